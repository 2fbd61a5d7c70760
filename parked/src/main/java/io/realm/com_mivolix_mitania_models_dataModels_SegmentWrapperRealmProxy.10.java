/*
 * Maps the setters of a SegmentWrapper subclass onto columns of a stored row, and resolves the
 * column keys those setters use. Each realmSet$ method takes its column key from columnInfo and
 * picks one of two write paths by testing proxyState.i(). When that test is false, it calls
 * proxyState.f().F() and writes through the Row from proxyState.g(). When it is true, the setter
 * returns early unless proxyState.d() holds, and then writes through row.j() with the row key d0()
 * and a trailing true. SegmentWrapperColumnInfo fills one key per property from the
 * "SegmentWrapper" object schema, and its copy method moves all of those keys into another
 * instance.
 */
package io.realm;

import com.melvonia.core.ColumnInfo;
import com.melvonia.core.RealmObjectProxy;
import com.melvonia.core.Row;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmList;
import com.melvonia.model.RealmObject;
import com.mivolix.mitania.models.dataModels.GarvivikPlusEffect;
import com.mivolix.mitania.models.dataModels.Label;
import com.mivolix.mitania.models.dataModels.RenderFilter;
import com.mivolix.mitania.models.dataModels.Scene;
import com.mivolix.mitania.models.dataModels.SegmentWrapper;
import com.mivolix.mitania.models.dataModels.SoundEffect;
import com.mivolix.mitania.models.dataModels.Sticker;
import com.mivolix.mitania.models.dataModels.TitanTemplate;
import com.mivolix.mitania.models.dataModels.VideoCreationParcel;
import com.mivolix.mitania.models.dataModels.VideoSegment;
import com.mivolix.mitania.models.dataModels.VoiceOver;
import com.mivolix.mitania.models.responseModels.Track;
import io.realm.internal.OsList;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;

/**
 * Extends SegmentWrapper so it can stand wherever that model is expected. The setters shown here
 * write to the row through proxyState and never assign inherited fields.
 */
public class com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy extends com.mivolix.mitania.models.dataModels.SegmentWrapper
    implements RealmObjectProxy {

    /**
     * Built once when the class loads and shared by every instance, because it is static final.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    public RealmList<VideoSegment> remixRecordedSegmentsRealmList;
    public RealmList<GarvivikPlusEffect> garvivikPlusEffectsRealmList;
    public RealmList<String> appliedGarvivikPlusEffectIdsRealmList;
    public RealmList<Float> beatsRealmList;
    /**
     * Supplies the column key read by every setter; it must be assigned before any setter runs, or
     * the first columnInfo access throws NullPointerException.
     */
    public SegmentWrapperColumnInfo columnInfo;
    /**
     * Every setter dereferences this before anything else, so it must be set before any realmSet$
     * call.
     */
    public ProxyState<SegmentWrapper> proxyState;
    public RealmList<VideoSegment> segmentsRealmList;
    public RealmList<Scene> scenesRealmList;
    public RealmList<SoundEffect> soundEffectsRealmList;
    public RealmList<VoiceOver> voiceOversRealmList;
    public RealmList<Label> labelsRealmList;
    public RealmList<RenderFilter> videoFiltersRealmList;
    public RealmList<Sticker> stickersRealmList;

    @Override
    public void realmSet$status(String value) {
        // The first path covers i() being false; note the order there: F() runs before the null
        // check, so F() still runs when the call ends in an exception.
        if (!proxyState.i()) {
            this.proxyState.f().F();
            if (value == null) {
                // status is the non-nullable string column, unlike thumbnailUrl, userId and
                // videoUrl, which accept null by nulling the column instead of throwing.
                throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
            }
            this.proxyState.g().h(columnInfo.statusIndex, value);
            return;
        }

        // When d() is false the value is dropped with no error, and this return comes before the
        // null check below, so a null status is silently ignored on this path rather than
        // rejected.
        if (!this.proxyState.d()) return;

        Row row = this.proxyState.g();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'status' to null.");
        }
        // Passes the column key, this row's own key from d0(), the string, and true; the same
        // argument shape recurs in every setter's second path.
        row.j().Q(columnInfo.statusIndex, row.d0(), value, true);
    }

    @Override
    public void realmSet$stickers(RealmList<com.mivolix.mitania.models.dataModels.Sticker> value) {
        // List setters differ from scalar ones: the i() block only prepares the list and then
        // falls through, so both paths reach the F() call and the shared write code below.
        if (proxyState.i()) {
            if (!this.proxyState.d()) return;
            // A field name found in proxyState.e() makes the setter return without touching the
            // list; the match is on the literal string "stickers".
            if (this.proxyState.e().contains("stickers")) return;
            // A list is rebuilt only when it is non-null and value.o() is false; a null list, or
            // one where o() is true, goes on unchanged.
            if ((value != null && !value.o())) {
                final Realm realm = (Realm) proxyState.f();
                RealmList<com.mivolix.mitania.models.dataModels.Sticker> original = value;
                // Builds a fresh RealmList instead of editing the caller's list, so the list
                // passed in keeps its original elements; only the local variable is reassigned.
                value = new RealmList<>();
                for (com.mivolix.mitania.models.dataModels.Sticker element : original) {
                    // Null elements and elements RealmObject.isManaged accepts are kept as they
                    // are; each other element is replaced by what realm.b1 returns for it, so the
                    // new list holds the same count in the same order.
                    if (element == null || RealmObject.isManaged(element)) {
                        value.add(element);
                    } else {
                        value.add(realm.b1(element));
                    }
                }
            }
        }

        this.proxyState.f().F();
        OsList links = this.proxyState.g().u(columnInfo.stickersIndex);
        // The list length decides the write mode. Example: three stored links and three new items
        // give three W calls at positions 0, 1 and 2. Three stored and two new give L() and then
        // two k calls. A null value always fails this test and takes the else branch.
        if (value != null && value.size() == links.Z()) {
          int objects = value.size();
          for (int i = 0; i < objects; i++) {
            com.mivolix.mitania.models.dataModels.Sticker linkedObject = value.get(i);
            // Each element goes through proxyState.c before its key is read, and is then cast to
            // RealmObjectProxy, so every element must implement that interface or a
            // ClassCastException follows.
            this.proxyState.c(linkedObject);
            links.W(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().g().d0());
          }
        } else {
          // For a null value, L() runs and then the setter returns, so null still reaches the
          // stored list through L() instead of being skipped.
          links.L();
          if (value == null) return;
          int objects = value.size();
          for (int i = 0; i < objects; i++) {
            com.mivolix.mitania.models.dataModels.Sticker linkedObject = value.get(i);
            this.proxyState.c(linkedObject);
            links.k(((RealmObjectProxy) linkedObject).realmGet$proxyState().g().d0());
          }
        }
    }

    @Override
    public void realmSet$thumbnailUrl(String value) {
        if (!proxyState.i()) {
            this.proxyState.f().F();
            if (value == null) {
                // A null thumbnailUrl is written by L() on this path and by P() on the second
                // path; neither path throws.
                this.proxyState.g().L(columnInfo.thumbnailUrlIndex);
                return;
            }
            this.proxyState.g().h(columnInfo.thumbnailUrlIndex, value);
            return;
        }

        if (!this.proxyState.d()) return;

        Row row = this.proxyState.g();
        if (value == null) {
            row.j().P(columnInfo.thumbnailUrlIndex, row.d0(), true);
            return;
        }
        row.j().Q(columnInfo.thumbnailUrlIndex, row.d0(), value, true);
    }

    @Override
    public void realmSet$titanTemplate(TitanTemplate value) {
        // The cast runs at the top, before the path is chosen, so f() must return a Realm on both
        // paths even though only the first uses the variable; any other type throws
        // ClassCastException here.
        Realm realm = (Realm) this.proxyState.f();
        if (proxyState.i()) {
            if (!this.proxyState.d()) return;
            // Same name guard as the list setters, keyed on the literal "titanTemplate".
            if (this.proxyState.e().contains("titanTemplate")) return;
            // An unmanaged template is replaced by realm.b1(value) before linking, so the key
            // stored below comes from the object b1 returns, not from the caller's instance.
            if (value != null && !(RealmObject.isManaged(value))) {
                value = realm.b1(value);
            }

            Row row = this.proxyState.g();
            // Null writes through D() on the column and skips the proxyState.c check.
            if (value == null) {
                row.D(columnInfo.titanTemplateIndex);
                return;
            }

            this.proxyState.c(value);
            // Stores a link as a pair of row keys: this row's d0() and the target's d0(), reached
            // through the target's own proxy state; the cast requires the target to implement
            // RealmObjectProxy.
            row.j().N(columnInfo.titanTemplateIndex, row.d0(), ((RealmObjectProxy) value).realmGet$proxyState().g().d0(), true);
            return;
        }

        // The second path does no conversion by b1, so the value given here must already implement
        // RealmObjectProxy for the cast below to succeed.
        this.proxyState.f().F();
        if (value == null) {
            this.proxyState.g().D(columnInfo.titanTemplateIndex);
            return;
        }

        this.proxyState.c(value);
        this.proxyState.g().t(columnInfo.titanTemplateIndex, ((RealmObjectProxy) value).realmGet$proxyState().g().d0());
    }

    @Override
    public void realmSet$trackVolLevel(Float value) {
        if (!proxyState.i()) {
            this.proxyState.f().F();
            if (value == null) {
                this.proxyState.g().L(columnInfo.trackVolLevelIndex);
                return;
            }
            // A non-null Float goes to i() on this path and to M() on the second, while null goes
            // to L() or P(), as in the nullable string setters.
            this.proxyState.g().i(columnInfo.trackVolLevelIndex, value);
            return;
        }

        if (!this.proxyState.d()) return;

        Row row = this.proxyState.g();
        if (value == null) {
            row.j().P(columnInfo.trackVolLevelIndex, row.d0(), true);
            return;
        }
        row.j().M(columnInfo.trackVolLevelIndex, row.d0(), value, true);
    }

    @Override
    public void realmSet$transitionMusicTrack(Track value) {
        // Follows the same steps as realmSet$titanTemplate: a Realm cast up front, the name guard,
        // b1 for unmanaged values, D() for null, and N() or t() for the link.
        Realm realm = (Realm) this.proxyState.f();
        if (proxyState.i()) {
            if (!this.proxyState.d()) return;
            if (this.proxyState.e().contains("transitionMusicTrack")) return;
            if (value != null && !(RealmObject.isManaged(value))) {
                value = realm.b1(value);
            }

            Row row = this.proxyState.g();
            if (value == null) {
                row.D(columnInfo.transitionMusicTrackIndex);
                return;
            }

            this.proxyState.c(value);
            row.j().N(columnInfo.transitionMusicTrackIndex, row.d0(), ((RealmObjectProxy) value).realmGet$proxyState().g().d0(), true);
            return;
        }

        this.proxyState.f().F();
        if (value == null) {
            this.proxyState.g().D(columnInfo.transitionMusicTrackIndex);
            return;
        }

        this.proxyState.c(value);
        this.proxyState.g().t(columnInfo.transitionMusicTrackIndex, ((RealmObjectProxy) value).realmGet$proxyState().g().d0());
    }

    @Override
    public void realmSet$userId(String value) {
        if (!proxyState.i()) {
            this.proxyState.f().F();
            if (value == null) {
                // userId accepts null and nulls the column, unlike status.
                this.proxyState.g().L(columnInfo.userIdIndex);
                return;
            }
            this.proxyState.g().h(columnInfo.userIdIndex, value);
            return;
        }

        if (!this.proxyState.d()) return;

        Row row = this.proxyState.g();
        if (value == null) {
            row.j().P(columnInfo.userIdIndex, row.d0(), true);
            return;
        }
        row.j().Q(columnInfo.userIdIndex, row.d0(), value, true);
    }

    @Override
    public void realmSet$versionCode(long value) {
        // versionCode is a primitive long, so it has no null case; this path writes with v() and
        // the second writes with O().
        if (!proxyState.i()) {
            this.proxyState.f().F();
            this.proxyState.g().v(columnInfo.versionCodeIndex, value);
            return;
        }

        if (!this.proxyState.d()) return;

        Row row = this.proxyState.g();
        row.j().O(columnInfo.versionCodeIndex, row.d0(), value, true);

    }

    @Override
    public void realmSet$videoCreationParcel(VideoCreationParcel value) {
        // Same link steps as titanTemplate; the name checked in e() is "videoCreationParcel".
        Realm realm = (Realm) this.proxyState.f();
        if (proxyState.i()) {
            if (!this.proxyState.d()) return;
            if (this.proxyState.e().contains("videoCreationParcel")) return;
            if (value != null && !(RealmObject.isManaged(value))) {
                value = realm.b1(value);
            }

            Row row = this.proxyState.g();
            if (value == null) {
                row.D(columnInfo.videoCreationParcelIndex);
                return;
            }

            this.proxyState.c(value);
            row.j().N(columnInfo.videoCreationParcelIndex, row.d0(), ((RealmObjectProxy) value).realmGet$proxyState().g().d0(), true);
            return;
        }

        this.proxyState.f().F();
        if (value == null) {
            this.proxyState.g().D(columnInfo.videoCreationParcelIndex);
            return;
        }

        this.proxyState.c(value);
        this.proxyState.g().t(columnInfo.videoCreationParcelIndex, ((RealmObjectProxy) value).realmGet$proxyState().g().d0());
    }

    @Override
    public void realmSet$videoFilters(RealmList<com.mivolix.mitania.models.dataModels.RenderFilter> value) {
        // Same list steps as realmSet$stickers: the name guard "videoFilters", a rebuild through
        // b1 for unmanaged elements, then overwrite in place when sizes match or L() plus append
        // when they differ.
        if (proxyState.i()) {
            if (!this.proxyState.d()) return;
            if (this.proxyState.e().contains("videoFilters")) return;
            if ((value != null && !value.o())) {
                final Realm realm = (Realm) proxyState.f();
                RealmList<com.mivolix.mitania.models.dataModels.RenderFilter> original = value;
                value = new RealmList<>();
                for (com.mivolix.mitania.models.dataModels.RenderFilter element : original) {
                    if (element == null || RealmObject.isManaged(element)) {
                        value.add(element);
                    } else {
                        value.add(realm.b1(element));
                    }
                }
            }
        }

        this.proxyState.f().F();
        OsList links = this.proxyState.g().u(columnInfo.videoFiltersIndex);
        if (value != null && value.size() == links.Z()) {
          int objects = value.size();
          for (int i = 0; i < objects; i++) {
            com.mivolix.mitania.models.dataModels.RenderFilter linkedObject = value.get(i);
            this.proxyState.c(linkedObject);
            links.W(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().g().d0());
          }
        } else {
          links.L();
          if (value == null) return;
          int objects = value.size();
          for (int i = 0; i < objects; i++) {
            com.mivolix.mitania.models.dataModels.RenderFilter linkedObject = value.get(i);
            this.proxyState.c(linkedObject);
            links.k(((RealmObjectProxy) linkedObject).realmGet$proxyState().g().d0());
          }
        }
    }

    @Override
    public void realmSet$videoUrl(String value) {
        if (!proxyState.i()) {
            this.proxyState.f().F();
            if (value == null) {
                // videoUrl is nullable: null goes to L() here and to P() on the second path.
                this.proxyState.g().L(columnInfo.videoUrlIndex);
                return;
            }
            this.proxyState.g().h(columnInfo.videoUrlIndex, value);
            return;
        }

        if (!this.proxyState.d()) return;

        Row row = this.proxyState.g();
        if (value == null) {
            row.j().P(columnInfo.videoUrlIndex, row.d0(), true);
            return;
        }
        row.j().Q(columnInfo.videoUrlIndex, row.d0(), value, true);
    }

    @Override
    public void realmSet$voiceOvers(RealmList<com.mivolix.mitania.models.dataModels.VoiceOver> value) {
        // Same list steps as realmSet$stickers, guarded by the name "voiceOvers"; a null list ends
        // after L() with nothing appended.
        if (proxyState.i()) {
            if (!this.proxyState.d()) return;
            if (this.proxyState.e().contains("voiceOvers")) return;
            if ((value != null && !value.o())) {
                final Realm realm = (Realm) proxyState.f();
                RealmList<com.mivolix.mitania.models.dataModels.VoiceOver> original = value;
                value = new RealmList<>();
                for (com.mivolix.mitania.models.dataModels.VoiceOver element : original) {
                    if (element == null || RealmObject.isManaged(element)) {
                        value.add(element);
                    } else {
                        value.add(realm.b1(element));
                    }
                }
            }
        }

        this.proxyState.f().F();
        OsList links = this.proxyState.g().u(columnInfo.voiceOversIndex);
        if (value != null && value.size() == links.Z()) {
          int objects = value.size();
          for (int i = 0; i < objects; i++) {
            com.mivolix.mitania.models.dataModels.VoiceOver linkedObject = value.get(i);
            this.proxyState.c(linkedObject);
            links.W(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().g().d0());
          }
        } else {
          links.L();
          if (value == null) return;
          int objects = value.size();
          for (int i = 0; i < objects; i++) {
            com.mivolix.mitania.models.dataModels.VoiceOver linkedObject = value.get(i);
            this.proxyState.c(linkedObject);
            links.k(((RealmObjectProxy) linkedObject).realmGet$proxyState().g().d0());
          }
        }
    }

    // Throws any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it never throws ClassCastException. The declared
        // RuntimeException return type is never produced; it only lets a caller write throw in
        // front of the call so the compiler sees the path end.
        throw (T) thrown;
    }

    // Column keys of the "SegmentWrapper" table.
    public static final class SegmentWrapperColumnInfo extends ColumnInfo {
        /**
         * Each field holds the key that addColumnDetails returned for the property of the same
         * name; the setters pass these keys to every row call.
         */
        public long idIndex;
        public long versionCodeIndex;
        public long userIdIndex;
        public long segmentsIndex;
        public long videoCreationParcelIndex;
        public long postDataIndex;
        public long baseDirectoryPathIndex;
        public long isVideoProcessedIndex;
        public long coverImageStartTimeIndex;
        public long isCoverImageChangedIndex;
        public long creationSourceIndex;
        public long creationModeIndex;
        public long statusIndex;
        public long createdAtIndex;
        public long lastEditedAtIndex;
        public long addedToDraftAtIndex;
        public long maxDurationResponderFlowIndex;
        public long thumbnailUrlIndex;
        public long coverImageUrlIndex;
        public long videoUrlIndex;
        public long errorCodeIndex;
        public long scenesIndex;
        public long soundEffectsIndex;
        public long voiceOversIndex;
        public long normalCameraMusicTrackIndex;
        public long transitionMusicTrackIndex;
        public long loopsMusicTrackIndex;
        public long labelsIndex;
        public long micVolLevelIndex;
        public long trackVolLevelIndex;
        public long videoFiltersIndex;
        public long pipReactVideoInfoIndex;
        public long garvivikTemplateIndex;
        public long slideshowTemplateIdIndex;
        public long slideshowTemplateCategoryIndex;
        public long titanTemplateIndex;
        public long stickersIndex;
        public long remixRecordedSegmentsIndex;
        public long isCameraRecordingRequestedIndex;
        public long cameraTransitionPostIndex;
        public long isTransitionDisabledFromMasterPanelIndex;
        public long garvivikPlusEnabledIndex;
        public long motionTrackingEnabledIndex;
        public long motionTrackingAlphaIndex;
        public long garvivikPlusEffectsIndex;
        public long appliedGarvivikPlusEffectIdsIndex;
        public long reComputeGarvivikPlusIndex;
        public long beatsIndex;
        public long isUserDisabledGarvivikPlusIndex;
        public long isConvertToGarvivikPlusFlowIndex;
        public long cameraLoopPostIndex;

        public SegmentWrapperColumnInfo(OsSchemaInfo schemaInfo) {
            // The 51 matches the count of index fields above and of addColumnDetails calls below;
            // a property added to one place must be added to all three.
            super(51);
            // Every key below is resolved against this one object schema, found by the name
            // "SegmentWrapper", so the schema passed in must contain it.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("SegmentWrapper");
            // Each call passes the property name twice, in both argument slots; the calls run in
            // the same order as the field declarations.
            this.idIndex = this.addColumnDetails("id", "id", objectSchemaInfo);
            this.versionCodeIndex = this.addColumnDetails("versionCode", "versionCode", objectSchemaInfo);
            this.userIdIndex = this.addColumnDetails("userId", "userId", objectSchemaInfo);
            this.segmentsIndex = this.addColumnDetails("segments", "segments", objectSchemaInfo);
            this.videoCreationParcelIndex = this.addColumnDetails("videoCreationParcel", "videoCreationParcel", objectSchemaInfo);
            this.postDataIndex = this.addColumnDetails("postData", "postData", objectSchemaInfo);
            this.baseDirectoryPathIndex = this.addColumnDetails("baseDirectoryPath", "baseDirectoryPath", objectSchemaInfo);
            this.isVideoProcessedIndex = this.addColumnDetails("isVideoProcessed", "isVideoProcessed", objectSchemaInfo);
            this.coverImageStartTimeIndex = this.addColumnDetails("coverImageStartTime", "coverImageStartTime", objectSchemaInfo);
            this.isCoverImageChangedIndex = this.addColumnDetails("isCoverImageChanged", "isCoverImageChanged", objectSchemaInfo);
            this.creationSourceIndex = this.addColumnDetails("creationSource", "creationSource", objectSchemaInfo);
            this.creationModeIndex = this.addColumnDetails("creationMode", "creationMode", objectSchemaInfo);
            this.statusIndex = this.addColumnDetails("status", "status", objectSchemaInfo);
            this.createdAtIndex = this.addColumnDetails("createdAt", "createdAt", objectSchemaInfo);
            this.lastEditedAtIndex = this.addColumnDetails("lastEditedAt", "lastEditedAt", objectSchemaInfo);
            this.addedToDraftAtIndex = this.addColumnDetails("addedToDraftAt", "addedToDraftAt", objectSchemaInfo);
            this.maxDurationResponderFlowIndex = this.addColumnDetails("maxDurationResponderFlow", "maxDurationResponderFlow", objectSchemaInfo);
            this.thumbnailUrlIndex = this.addColumnDetails("thumbnailUrl", "thumbnailUrl", objectSchemaInfo);
            this.coverImageUrlIndex = this.addColumnDetails("coverImageUrl", "coverImageUrl", objectSchemaInfo);
            this.videoUrlIndex = this.addColumnDetails("videoUrl", "videoUrl", objectSchemaInfo);
            this.errorCodeIndex = this.addColumnDetails("errorCode", "errorCode", objectSchemaInfo);
            this.scenesIndex = this.addColumnDetails("scenes", "scenes", objectSchemaInfo);
            this.soundEffectsIndex = this.addColumnDetails("soundEffects", "soundEffects", objectSchemaInfo);
            this.voiceOversIndex = this.addColumnDetails("voiceOvers", "voiceOvers", objectSchemaInfo);
            this.normalCameraMusicTrackIndex = this.addColumnDetails("normalCameraMusicTrack", "normalCameraMusicTrack", objectSchemaInfo);
            this.transitionMusicTrackIndex = this.addColumnDetails("transitionMusicTrack", "transitionMusicTrack", objectSchemaInfo);
            this.loopsMusicTrackIndex = this.addColumnDetails("loopsMusicTrack", "loopsMusicTrack", objectSchemaInfo);
            this.labelsIndex = this.addColumnDetails("labels", "labels", objectSchemaInfo);
            this.micVolLevelIndex = this.addColumnDetails("micVolLevel", "micVolLevel", objectSchemaInfo);
            this.trackVolLevelIndex = this.addColumnDetails("trackVolLevel", "trackVolLevel", objectSchemaInfo);
            this.videoFiltersIndex = this.addColumnDetails("videoFilters", "videoFilters", objectSchemaInfo);
            this.pipReactVideoInfoIndex = this.addColumnDetails("pipReactVideoInfo", "pipReactVideoInfo", objectSchemaInfo);
            this.garvivikTemplateIndex = this.addColumnDetails("garvivikTemplate", "garvivikTemplate", objectSchemaInfo);
            this.slideshowTemplateIdIndex = this.addColumnDetails("slideshowTemplateId", "slideshowTemplateId", objectSchemaInfo);
            this.slideshowTemplateCategoryIndex = this.addColumnDetails("slideshowTemplateCategory", "slideshowTemplateCategory", objectSchemaInfo);
            this.titanTemplateIndex = this.addColumnDetails("titanTemplate", "titanTemplate", objectSchemaInfo);
            this.stickersIndex = this.addColumnDetails("stickers", "stickers", objectSchemaInfo);
            this.remixRecordedSegmentsIndex = this.addColumnDetails("remixRecordedSegments", "remixRecordedSegments", objectSchemaInfo);
            this.isCameraRecordingRequestedIndex = this.addColumnDetails("isCameraRecordingRequested", "isCameraRecordingRequested", objectSchemaInfo);
            this.cameraTransitionPostIndex = this.addColumnDetails("cameraTransitionPost", "cameraTransitionPost", objectSchemaInfo);
            this.isTransitionDisabledFromMasterPanelIndex = this.addColumnDetails("isTransitionDisabledFromMasterPanel", "isTransitionDisabledFromMasterPanel", objectSchemaInfo);
            this.garvivikPlusEnabledIndex = this.addColumnDetails("garvivikPlusEnabled", "garvivikPlusEnabled", objectSchemaInfo);
            this.motionTrackingEnabledIndex = this.addColumnDetails("motionTrackingEnabled", "motionTrackingEnabled", objectSchemaInfo);
            this.motionTrackingAlphaIndex = this.addColumnDetails("motionTrackingAlpha", "motionTrackingAlpha", objectSchemaInfo);
            this.garvivikPlusEffectsIndex = this.addColumnDetails("garvivikPlusEffects", "garvivikPlusEffects", objectSchemaInfo);
            this.appliedGarvivikPlusEffectIdsIndex = this.addColumnDetails("appliedGarvivikPlusEffectIds", "appliedGarvivikPlusEffectIds", objectSchemaInfo);
            this.reComputeGarvivikPlusIndex = this.addColumnDetails("reComputeGarvivikPlus", "reComputeGarvivikPlus", objectSchemaInfo);
            this.beatsIndex = this.addColumnDetails("beats", "beats", objectSchemaInfo);
            this.isUserDisabledGarvivikPlusIndex = this.addColumnDetails("isUserDisabledGarvivikPlus", "isUserDisabledGarvivikPlus", objectSchemaInfo);
            this.isConvertToGarvivikPlusFlowIndex = this.addColumnDetails("isConvertToGarvivikPlusFlow", "isConvertToGarvivikPlusFlow", objectSchemaInfo);
            this.cameraLoopPostIndex = this.addColumnDetails("cameraLoopPost", "cameraLoopPost", objectSchemaInfo);
        }

        @SuppressWarnings("UnnecessaryLocalVariable")
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final SegmentWrapperColumnInfo src = (SegmentWrapperColumnInfo) rawSrc;
            final SegmentWrapperColumnInfo dst = (SegmentWrapperColumnInfo) rawDst;
            // Copies every one of the 51 keys from src to dst; an index field that is left out
            // here keeps its old value in dst.
            dst.idIndex = src.idIndex;
            dst.versionCodeIndex = src.versionCodeIndex;
            dst.userIdIndex = src.userIdIndex;
            dst.segmentsIndex = src.segmentsIndex;
            dst.videoCreationParcelIndex = src.videoCreationParcelIndex;
            dst.postDataIndex = src.postDataIndex;
            dst.baseDirectoryPathIndex = src.baseDirectoryPathIndex;
            dst.isVideoProcessedIndex = src.isVideoProcessedIndex;
            dst.coverImageStartTimeIndex = src.coverImageStartTimeIndex;
            dst.isCoverImageChangedIndex = src.isCoverImageChangedIndex;
            dst.creationSourceIndex = src.creationSourceIndex;
            dst.creationModeIndex = src.creationModeIndex;
            dst.statusIndex = src.statusIndex;
            dst.createdAtIndex = src.createdAtIndex;
            dst.lastEditedAtIndex = src.lastEditedAtIndex;
            dst.addedToDraftAtIndex = src.addedToDraftAtIndex;
            dst.maxDurationResponderFlowIndex = src.maxDurationResponderFlowIndex;
            dst.thumbnailUrlIndex = src.thumbnailUrlIndex;
            dst.coverImageUrlIndex = src.coverImageUrlIndex;
            dst.videoUrlIndex = src.videoUrlIndex;
            dst.errorCodeIndex = src.errorCodeIndex;
            dst.scenesIndex = src.scenesIndex;
            dst.soundEffectsIndex = src.soundEffectsIndex;
            dst.voiceOversIndex = src.voiceOversIndex;
            dst.normalCameraMusicTrackIndex = src.normalCameraMusicTrackIndex;
            dst.transitionMusicTrackIndex = src.transitionMusicTrackIndex;
            dst.loopsMusicTrackIndex = src.loopsMusicTrackIndex;
            dst.labelsIndex = src.labelsIndex;
            dst.micVolLevelIndex = src.micVolLevelIndex;
            dst.trackVolLevelIndex = src.trackVolLevelIndex;
            dst.videoFiltersIndex = src.videoFiltersIndex;
            dst.pipReactVideoInfoIndex = src.pipReactVideoInfoIndex;
            dst.garvivikTemplateIndex = src.garvivikTemplateIndex;
            dst.slideshowTemplateIdIndex = src.slideshowTemplateIdIndex;
            dst.slideshowTemplateCategoryIndex = src.slideshowTemplateCategoryIndex;
            dst.titanTemplateIndex = src.titanTemplateIndex;
            dst.stickersIndex = src.stickersIndex;
            dst.remixRecordedSegmentsIndex = src.remixRecordedSegmentsIndex;
            dst.isCameraRecordingRequestedIndex = src.isCameraRecordingRequestedIndex;
            dst.cameraTransitionPostIndex = src.cameraTransitionPostIndex;
            dst.isTransitionDisabledFromMasterPanelIndex = src.isTransitionDisabledFromMasterPanelIndex;
            dst.garvivikPlusEnabledIndex = src.garvivikPlusEnabledIndex;
            dst.motionTrackingEnabledIndex = src.motionTrackingEnabledIndex;
            dst.motionTrackingAlphaIndex = src.motionTrackingAlphaIndex;
            dst.garvivikPlusEffectsIndex = src.garvivikPlusEffectsIndex;
            dst.appliedGarvivikPlusEffectIdsIndex = src.appliedGarvivikPlusEffectIdsIndex;
            dst.reComputeGarvivikPlusIndex = src.reComputeGarvivikPlusIndex;
            dst.beatsIndex = src.beatsIndex;
            dst.isUserDisabledGarvivikPlusIndex = src.isUserDisabledGarvivikPlusIndex;
            dst.isConvertToGarvivikPlusFlowIndex = src.isConvertToGarvivikPlusFlowIndex;
            dst.cameraLoopPostIndex = src.cameraLoopPostIndex;
        }
    }
}
