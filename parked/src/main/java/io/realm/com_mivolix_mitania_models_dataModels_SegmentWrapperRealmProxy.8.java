/*
 * Gives a SegmentWrapper its values through a Row instead of its own fields. a() binds the proxy
 * to the context held in BaseRealm.B, and from then on each getter reads, and each setter writes,
 * a column found through columnInfo on the row that proxyState.g() returns. Scalar getters return
 * the column value, or null where the column test says so. Link getters return null or an object
 * built by the realm's v0, and list getters build a RealmList once and keep it in a field. Each
 * setter first branches on proxyState.i(), and equals and hashCode identify a proxy by realm path,
 * table name and row index.
 */
package io.realm;

import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmList;
import com.melvonia.model.RealmObjectUtils;
import com.mivolix.mitania.models.dataModels.GarvivikPlusEffect;
import com.mivolix.mitania.models.dataModels.Label;
import com.mivolix.mitania.models.dataModels.PipVideoInfo;
import com.mivolix.mitania.models.dataModels.PostData;
import com.mivolix.mitania.models.dataModels.RenderFilter;
import com.mivolix.mitania.models.dataModels.Scene;
import com.mivolix.mitania.models.dataModels.SegmentWrapper;
import com.mivolix.mitania.models.dataModels.SoundEffect;
import com.mivolix.mitania.models.dataModels.Sticker;
import com.mivolix.mitania.models.dataModels.TitanTemplate;
import com.mivolix.mitania.models.dataModels.VideoCreationParcel;
import com.mivolix.mitania.models.dataModels.VideoSegment;
import com.mivolix.mitania.models.dataModels.VoiceOver;
import com.realmcore.RealmObjectProxy;
import com.realmcore.Row;
import io.realm.internal.OsList;
import java.util.Collections;

/**
 * Subclasses SegmentWrapper and overrides its realmGet$ and realmSet$ accessors, so code holding a
 * plain SegmentWrapper reference reaches the Row-based logic here.
 */
public class com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy extends com.mivolix.mitania.models.dataModels.SegmentWrapper
    implements RealmObjectProxy {

    /**
     * Holds the column indexes every accessor uses. Only a() assigns it, so any accessor called
     * before a() throws NullPointerException.
     */
    public SegmentWrapperColumnInfo columnInfo;
    /**
     * Only a() assigns this, so it stays null until then; equals, hashCode and every accessor
     * dereference it.
     */
    public ProxyState<SegmentWrapper> proxyState;
    /**
     * Each RealmList field below starts null and is filled on the first call to its getter; later
     * calls return that same instance. realmSet$appliedGarvivikPlusEffectIds and realmSet$beats
     * write through a freshly fetched OsList and leave these fields as they are.
     */
    public RealmList<String> appliedGarvivikPlusEffectIdsRealmList;
    public RealmList<VideoSegment> segmentsRealmList;
    public RealmList<VideoSegment> remixRecordedSegmentsRealmList;
    public RealmList<Float> beatsRealmList;
    public RealmList<GarvivikPlusEffect> garvivikPlusEffectsRealmList;
    public RealmList<Sticker> stickersRealmList;
    public RealmList<Scene> scenesRealmList;
    public RealmList<Label> labelsRealmList;
    public RealmList<RenderFilter> videoFiltersRealmList;
    public RealmList<SoundEffect> soundEffectsRealmList;
    public RealmList<VoiceOver> voiceOversRealmList;

    @Override
    public void a() {
        if (this.proxyState != null) {
            return;
        }
        BaseRealm.RealmObjectContext realmContext = BaseRealm.B.get();
        // The cast needs the context's column info to be a SegmentWrapperColumnInfo; any other
        // type raises ClassCastException here, before proxyState is created.
        this.columnInfo = (SegmentWrapperColumnInfo) realmContext.c();
        this.proxyState = new ProxyState<>(this);
        this.proxyState.r(realmContext.e());
        this.proxyState.s(realmContext.f());
        this.proxyState.o(realmContext.b());
        this.proxyState.q(realmContext.d());
    }

    @Override
    public ProxyState<?> b() {
        return proxyState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so an instance of a subclass never equals an instance
        // of this class.
        if (o == null || getClass() != o.getClass()) return false;

        com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy aSegmentWrapper = (com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy)o;

        BaseRealm realm = proxyState.f();
        BaseRealm otherRealm = aSegmentWrapper.proxyState.f();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Null-safe comparison: two null paths count as equal, while one null and one non-null
        // path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.N0() != otherRealm.N0()) return false;
        // N0 and the version ID are checked here but not used in hashCode. That is allowed,
        // because objects that pass this check also share path, table name and row index, so their
        // hashes still match.
        if (!realm.v.getVersionID().equals(otherRealm.v.getVersionID())) return false;

        String tableName = proxyState.g().j().v();
        String otherTableName = aSegmentWrapper.proxyState.g().j().v();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, after everything that locates the table.
        return proxyState.g().d0() == aSegmentWrapper.proxyState.g().d0();
    }

    @Override
    public int hashCode() {
        String path = proxyState.f().getPath();
        String tableName = proxyState.g().j().v();
        long rowIndex = proxyState.g().d0();

        int result = 17;
        result = 31 * result + ((path != null) ? path.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int by XORing its high half into its low half. For
        // 4294967297 (2^32 + 1) the shift gives 1, the XOR gives 4294967296, and the int cast
        // keeps 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @SuppressWarnings("cast")
    @Override
    public Long realmGet$addedToDraftAt() {
        // Every accessor calls proxyState.f().F() before touching the row, so this call comes
        // before any read or write.
        proxyState.f().F();
        if (proxyState.g().z(columnInfo.addedToDraftAtIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.g().s(columnInfo.addedToDraftAtIndex);
    }

    @Override
    public RealmList<String> realmGet$appliedGarvivikPlusEffectIds() {
        proxyState.f().F();
        if (appliedGarvivikPlusEffectIdsRealmList != null) {
            return appliedGarvivikPlusEffectIdsRealmList;
        } else {
            OsList osList = proxyState.g().U(columnInfo.appliedGarvivikPlusEffectIdsIndex, RealmFieldType.STRING_LIST);
            appliedGarvivikPlusEffectIdsRealmList = new RealmList<String>(java.lang.String.class, osList, proxyState.f());
            return appliedGarvivikPlusEffectIdsRealmList;
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$baseDirectoryPath() {
        proxyState.f().F();
        // Non-null String pattern with no null test: the result of T is cast and returned as is.
        // The same pattern serves coverImageUrl, creationMode, id, status, the URLs and userId.
        return (java.lang.String) proxyState.g().T(columnInfo.baseDirectoryPathIndex);
    }

    @Override
    public RealmList<Float> realmGet$beats() {
        proxyState.f().F();
        if (beatsRealmList != null) {
            return beatsRealmList;
        } else {
            // Same caching as the String list, but the OsList is requested with FLOAT_LIST and the
            // list is typed Float.
            OsList osList = proxyState.g().U(columnInfo.beatsIndex, RealmFieldType.FLOAT_LIST);
            beatsRealmList = new RealmList<Float>(java.lang.Float.class, osList, proxyState.f());
            return beatsRealmList;
        }
    }

    @SuppressWarnings("cast")
    @Override
    public com.mivolix.mitania.models.responseModels.LoopPost realmGet$cameraLoopPost() {
        proxyState.f().F();
        if (proxyState.g().K(columnInfo.cameraLoopPostIndex)) {
            return null;
        }
        return proxyState.f().v0(com.mivolix.mitania.models.responseModels.LoopPost.class, proxyState.g().Q(columnInfo.cameraLoopPostIndex), false, Collections.<String>emptyList());
    }

    @SuppressWarnings("cast")
    @Override
    public com.mivolix.mitania.models.responseModels.TransitionPost realmGet$cameraTransitionPost() {
        proxyState.f().F();
        if (proxyState.g().K(columnInfo.cameraTransitionPostIndex)) {
            return null;
        }
        return proxyState.f().v0(com.mivolix.mitania.models.responseModels.TransitionPost.class, proxyState.g().Q(columnInfo.cameraTransitionPostIndex), false, Collections.<String>emptyList());
    }

    @SuppressWarnings("cast")
    @Override
    public Long realmGet$coverImageStartTime() {
        proxyState.f().F();
        if (proxyState.g().z(columnInfo.coverImageStartTimeIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.g().s(columnInfo.coverImageStartTimeIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$coverImageUrl() {
        proxyState.f().F();
        return (java.lang.String) proxyState.g().T(columnInfo.coverImageUrlIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public long realmGet$createdAt() {
        proxyState.f().F();
        // Primitive long column: no null branch, the value from s is returned directly.
        return (long) proxyState.g().s(columnInfo.createdAtIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$creationMode() {
        proxyState.f().F();
        return (java.lang.String) proxyState.g().T(columnInfo.creationModeIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$creationSource() {
        proxyState.f().F();
        return (java.lang.String) proxyState.g().T(columnInfo.creationSourceIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$errorCode() {
        proxyState.f().F();
        if (proxyState.g().z(columnInfo.errorCodeIndex)) {
            return null;
        }
        // The long from s is narrowed to int, keeping the low 32 bits; a stored 4294967297 would
        // come back as 1.
        return (int) proxyState.g().s(columnInfo.errorCodeIndex);
    }

    @Override
    public RealmList<GarvivikPlusEffect> realmGet$garvivikPlusEffects() {
        proxyState.f().F();
        if (garvivikPlusEffectsRealmList != null) {
            return garvivikPlusEffectsRealmList;
        } else {
            // Object lists come from u with the column index alone, unlike the value lists, which
            // use U with a type tag. The same caching is used for labels, remixRecordedSegments,
            // scenes, segments, soundEffects, stickers, videoFilters and voiceOvers.
            garvivikPlusEffectsRealmList = new RealmList<GarvivikPlusEffect>(GarvivikPlusEffect.class, proxyState.g().u(columnInfo.garvivikPlusEffectsIndex), proxyState.f());
            return garvivikPlusEffectsRealmList;
        }
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$garvivikPlusEnabled() {
        proxyState.f().F();
        // Boolean columns are read through r with no null branch; every is-flag and enabled getter
        // below follows this pattern.
        return (boolean) proxyState.g().r(columnInfo.garvivikPlusEnabledIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public com.mivolix.mitania.models.responseModels.GarvivikTemplate realmGet$garvivikTemplate() {
        proxyState.f().F();
        if (proxyState.g().K(columnInfo.garvivikTemplateIndex)) {
            return null;
        }
        return proxyState.f().v0(com.mivolix.mitania.models.responseModels.GarvivikTemplate.class, proxyState.g().Q(columnInfo.garvivikTemplateIndex), false, Collections.<String>emptyList());
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$id() {
        proxyState.f().F();
        return (java.lang.String) proxyState.g().T(columnInfo.idIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$isCameraRecordingRequested() {
        proxyState.f().F();
        return (boolean) proxyState.g().r(columnInfo.isCameraRecordingRequestedIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$isConvertToGarvivikPlusFlow() {
        proxyState.f().F();
        return (boolean) proxyState.g().r(columnInfo.isConvertToGarvivikPlusFlowIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$isCoverImageChanged() {
        proxyState.f().F();
        return (boolean) proxyState.g().r(columnInfo.isCoverImageChangedIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$isTransitionDisabledFromMasterPanel() {
        proxyState.f().F();
        return (boolean) proxyState.g().r(columnInfo.isTransitionDisabledFromMasterPanelIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$isUserDisabledGarvivikPlus() {
        proxyState.f().F();
        return (boolean) proxyState.g().r(columnInfo.isUserDisabledGarvivikPlusIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$isVideoProcessed() {
        proxyState.f().F();
        return (boolean) proxyState.g().r(columnInfo.isVideoProcessedIndex);
    }

    @Override
    public RealmList<Label> realmGet$labels() {
        proxyState.f().F();
        if (labelsRealmList != null) {
            return labelsRealmList;
        } else {
            labelsRealmList = new RealmList<Label>(Label.class, proxyState.g().u(columnInfo.labelsIndex), proxyState.f());
            return labelsRealmList;
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Long realmGet$lastEditedAt() {
        proxyState.f().F();
        if (proxyState.g().z(columnInfo.lastEditedAtIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.g().s(columnInfo.lastEditedAtIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public com.mivolix.mitania.models.responseModels.Track realmGet$loopsMusicTrack() {
        proxyState.f().F();
        if (proxyState.g().K(columnInfo.loopsMusicTrackIndex)) {
            return null;
        }
        return proxyState.f().v0(com.mivolix.mitania.models.responseModels.Track.class, proxyState.g().Q(columnInfo.loopsMusicTrackIndex), false, Collections.<String>emptyList());
    }

    @SuppressWarnings("cast")
    @Override
    public long realmGet$maxDurationResponderFlow() {
        proxyState.f().F();
        return (long) proxyState.g().s(columnInfo.maxDurationResponderFlowIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public Float realmGet$micVolLevel() {
        proxyState.f().F();
        if (proxyState.g().z(columnInfo.micVolLevelIndex)) {
            return null;
        }
        // Nullable Float: the z check gives null, otherwise the float from R is boxed.
        // trackVolLevel uses the same pattern.
        return (java.lang.Float) proxyState.g().R(columnInfo.micVolLevelIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public float realmGet$motionTrackingAlpha() {
        proxyState.f().F();
        // Primitive float: no null check, the R value is returned directly.
        return (float) proxyState.g().R(columnInfo.motionTrackingAlphaIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$motionTrackingEnabled() {
        proxyState.f().F();
        return (boolean) proxyState.g().r(columnInfo.motionTrackingEnabledIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public com.mivolix.mitania.models.responseModels.Track realmGet$normalCameraMusicTrack() {
        proxyState.f().F();
        if (proxyState.g().K(columnInfo.normalCameraMusicTrackIndex)) {
            return null;
        }
        return proxyState.f().v0(com.mivolix.mitania.models.responseModels.Track.class, proxyState.g().Q(columnInfo.normalCameraMusicTrackIndex), false, Collections.<String>emptyList());
    }

    @SuppressWarnings("cast")
    @Override
    public PipVideoInfo realmGet$pipReactVideoInfo() {
        proxyState.f().F();
        if (proxyState.g().K(columnInfo.pipReactVideoInfoIndex)) {
            return null;
        }
        return proxyState.f().v0(PipVideoInfo.class, proxyState.g().Q(columnInfo.pipReactVideoInfoIndex), false, Collections.<String>emptyList());
    }

    @SuppressWarnings("cast")
    @Override
    public PostData realmGet$postData() {
        proxyState.f().F();
        if (proxyState.g().K(columnInfo.postDataIndex)) {
            return null;
        }
        return proxyState.f().v0(PostData.class, proxyState.g().Q(columnInfo.postDataIndex), false, Collections.<String>emptyList());
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$reComputeGarvivikPlus() {
        proxyState.f().F();
        return (boolean) proxyState.g().r(columnInfo.reComputeGarvivikPlusIndex);
    }

    @Override
    public RealmList<VideoSegment> realmGet$remixRecordedSegments() {
        proxyState.f().F();
        if (remixRecordedSegmentsRealmList != null) {
            return remixRecordedSegmentsRealmList;
        } else {
            remixRecordedSegmentsRealmList = new RealmList<VideoSegment>(VideoSegment.class, proxyState.g().u(columnInfo.remixRecordedSegmentsIndex), proxyState.f());
            return remixRecordedSegmentsRealmList;
        }
    }

    @Override
    public RealmList<Scene> realmGet$scenes() {
        proxyState.f().F();
        if (scenesRealmList != null) {
            return scenesRealmList;
        } else {
            scenesRealmList = new RealmList<Scene>(Scene.class, proxyState.g().u(columnInfo.scenesIndex), proxyState.f());
            return scenesRealmList;
        }
    }

    @Override
    public RealmList<VideoSegment> realmGet$segments() {
        proxyState.f().F();
        if (segmentsRealmList != null) {
            return segmentsRealmList;
        } else {
            segmentsRealmList = new RealmList<VideoSegment>(VideoSegment.class, proxyState.g().u(columnInfo.segmentsIndex), proxyState.f());
            return segmentsRealmList;
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$slideshowTemplateCategory() {
        proxyState.f().F();
        return (java.lang.String) proxyState.g().T(columnInfo.slideshowTemplateCategoryIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$slideshowTemplateId() {
        proxyState.f().F();
        return (java.lang.String) proxyState.g().T(columnInfo.slideshowTemplateIdIndex);
    }

    @Override
    public RealmList<SoundEffect> realmGet$soundEffects() {
        proxyState.f().F();
        if (soundEffectsRealmList != null) {
            return soundEffectsRealmList;
        } else {
            soundEffectsRealmList = new RealmList<SoundEffect>(SoundEffect.class, proxyState.g().u(columnInfo.soundEffectsIndex), proxyState.f());
            return soundEffectsRealmList;
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$status() {
        proxyState.f().F();
        return (java.lang.String) proxyState.g().T(columnInfo.statusIndex);
    }

    @Override
    public RealmList<Sticker> realmGet$stickers() {
        proxyState.f().F();
        if (stickersRealmList != null) {
            return stickersRealmList;
        } else {
            stickersRealmList = new RealmList<Sticker>(Sticker.class, proxyState.g().u(columnInfo.stickersIndex), proxyState.f());
            return stickersRealmList;
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$thumbnailUrl() {
        proxyState.f().F();
        return (java.lang.String) proxyState.g().T(columnInfo.thumbnailUrlIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public TitanTemplate realmGet$titanTemplate() {
        proxyState.f().F();
        if (proxyState.g().K(columnInfo.titanTemplateIndex)) {
            return null;
        }
        return proxyState.f().v0(TitanTemplate.class, proxyState.g().Q(columnInfo.titanTemplateIndex), false, Collections.<String>emptyList());
    }

    @SuppressWarnings("cast")
    @Override
    public Float realmGet$trackVolLevel() {
        proxyState.f().F();
        if (proxyState.g().z(columnInfo.trackVolLevelIndex)) {
            return null;
        }
        return (java.lang.Float) proxyState.g().R(columnInfo.trackVolLevelIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public com.mivolix.mitania.models.responseModels.Track realmGet$transitionMusicTrack() {
        proxyState.f().F();
        if (proxyState.g().K(columnInfo.transitionMusicTrackIndex)) {
            return null;
        }
        return proxyState.f().v0(com.mivolix.mitania.models.responseModels.Track.class, proxyState.g().Q(columnInfo.transitionMusicTrackIndex), false, Collections.<String>emptyList());
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$userId() {
        proxyState.f().F();
        return (java.lang.String) proxyState.g().T(columnInfo.userIdIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public long realmGet$versionCode() {
        proxyState.f().F();
        return (long) proxyState.g().s(columnInfo.versionCodeIndex);
    }

    @SuppressWarnings("cast")
    @Override
    public VideoCreationParcel realmGet$videoCreationParcel() {
        proxyState.f().F();
        if (proxyState.g().K(columnInfo.videoCreationParcelIndex)) {
            return null;
        }
        return proxyState.f().v0(VideoCreationParcel.class, proxyState.g().Q(columnInfo.videoCreationParcelIndex), false, Collections.<String>emptyList());
    }

    @Override
    public RealmList<RenderFilter> realmGet$videoFilters() {
        proxyState.f().F();
        if (videoFiltersRealmList != null) {
            return videoFiltersRealmList;
        } else {
            videoFiltersRealmList = new RealmList<RenderFilter>(RenderFilter.class, proxyState.g().u(columnInfo.videoFiltersIndex), proxyState.f());
            return videoFiltersRealmList;
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$videoUrl() {
        proxyState.f().F();
        return (java.lang.String) proxyState.g().T(columnInfo.videoUrlIndex);
    }

    @Override
    public RealmList<VoiceOver> realmGet$voiceOvers() {
        proxyState.f().F();
        if (voiceOversRealmList != null) {
            return voiceOversRealmList;
        } else {
            voiceOversRealmList = new RealmList<VoiceOver>(VoiceOver.class, proxyState.g().u(columnInfo.voiceOversIndex), proxyState.f());
            return voiceOversRealmList;
        }
    }

    @Override
    public void realmSet$addedToDraftAt(Long value) {
        if (proxyState.i()) {
            // When i() is true but d() is false, the setter returns without writing anything.
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                // A null value goes to P here, but to L on the other path.
                row.j().P(columnInfo.addedToDraftAtIndex, row.d0(), true);
            } else {
                row.j().O(columnInfo.addedToDraftAtIndex, row.d0(), value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.addedToDraftAtIndex);
            } else {
                proxyState.g().v(columnInfo.addedToDraftAtIndex, value);
            }
        }
    }

    @Override
    public void realmSet$appliedGarvivikPlusEffectIds(RealmList<String> value) {
        if (proxyState.i()) {
            if (!proxyState.d() || proxyState.e().contains("appliedGarvivikPlusEffectIds")) {
                return;
            }
        }
        proxyState.f().F();
        OsList osList = proxyState.g().U(columnInfo.appliedGarvivikPlusEffectIdsIndex, RealmFieldType.STRING_LIST);
        // L runs on the OsList before the null test, so a null argument still reaches L and then
        // returns without adding anything.
        osList.L();
        if (value == null) {
            return;
        }
        for (String linkedObject : value) {
            // Null entries go through h and non-null strings through l, one call per element in
            // the argument's iteration order.
            if (linkedObject == null) {
                osList.h();
            } else {
                osList.l(linkedObject);
            }
        }
    }

    @Override
    public void realmSet$baseDirectoryPath(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                // Non-nullable column: null throws IllegalArgumentException before any write on
                // either path. On the i() path the throw only happens once d() is true; when d()
                // is false, null is ignored without error.
                throw new IllegalArgumentException("Trying to set non-nullable field 'baseDirectoryPath' to null.");
            }
            row.j().Q(columnInfo.baseDirectoryPathIndex, row.d0(), value, true);
        } else {
            proxyState.f().F();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'baseDirectoryPath' to null.");
            }
            proxyState.g().h(columnInfo.baseDirectoryPathIndex, value);
        }
    }

    @Override
    public void realmSet$beats(RealmList<Float> value) {
        if (proxyState.i()) {
            if (!proxyState.d() || proxyState.e().contains("beats")) {
                return;
            }
        }
        proxyState.f().F();
        // Same order as the String list setter: OsList fetched with FLOAT_LIST, L, null test, then
        // h for null entries and f for the rest.
        OsList osList = proxyState.g().U(columnInfo.beatsIndex, RealmFieldType.FLOAT_LIST);
        osList.L();
        if (value == null) {
            return;
        }
        for (Float linkedObject : value) {
            if (linkedObject == null) {
                osList.h();
            } else {
                osList.f(linkedObject);
            }
        }
    }

    @Override
    public void realmSet$cameraLoopPost(com.mivolix.mitania.models.responseModels.LoopPost value) {
        // The cast to Realm runs before the branch, so both paths need proxyState.f() to return a
        // Realm.
        Realm realm = (Realm) proxyState.f();
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            // When e() already lists "cameraLoopPost", the i() path skips the write entirely.
            if (proxyState.e().contains("cameraLoopPost")) {
                return;
            }
            if (value != null && !RealmObjectUtils.isManaged(value)) {
                // A value that RealmObjectUtils reports as unmanaged is replaced by what realm.a1
                // returns, and that replacement is what gets linked.
                value = realm.a1(value);
            }
            Row row = proxyState.g();
            if (value == null) {
                row.D(columnInfo.cameraLoopPostIndex);
            } else {
                // proxyState.c receives the value before the link is written, on both paths.
                proxyState.c(value);
                // Stores the linked object's own row index, taken through its proxy state, into
                // this row's link column.
                row.j().N(columnInfo.cameraLoopPostIndex, row.d0(), ((RealmObjectProxy) value).b().g().d0(), true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                // A null value goes to D on both paths.
                proxyState.g().D(columnInfo.cameraLoopPostIndex);
            } else {
                proxyState.c(value);
                // This path does no unmanaged conversion, so the cast on this line requires the
                // value to already be a RealmObjectProxy.
                proxyState.g().t(columnInfo.cameraLoopPostIndex, ((RealmObjectProxy) value).b().g().d0());
            }
        }
    }

    @Override
    public void realmSet$cameraTransitionPost(com.mivolix.mitania.models.responseModels.TransitionPost value) {
        Realm realm = (Realm) proxyState.f();
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            if (proxyState.e().contains("cameraTransitionPost")) {
                return;
            }
            if (value != null && !RealmObjectUtils.isManaged(value)) {
                value = realm.b1(value);
            }
            Row row = proxyState.g();
            if (value == null) {
                row.D(columnInfo.cameraTransitionPostIndex);
            } else {
                proxyState.c(value);
                row.j().N(columnInfo.cameraTransitionPostIndex, row.d0(), ((RealmObjectProxy) value).b().g().d0(), true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().D(columnInfo.cameraTransitionPostIndex);
            } else {
                proxyState.c(value);
                proxyState.g().t(columnInfo.cameraTransitionPostIndex, ((RealmObjectProxy) value).b().g().d0());
            }
        }
    }

    @Override
    public void realmSet$coverImageStartTime(Long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.coverImageStartTimeIndex, row.d0(), true);
            } else {
                row.j().O(columnInfo.coverImageStartTimeIndex, row.d0(), value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.coverImageStartTimeIndex);
            } else {
                proxyState.g().v(columnInfo.coverImageStartTimeIndex, value);
            }
        }
    }

    @Override
    public void realmSet$coverImageUrl(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.coverImageUrlIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.coverImageUrlIndex, row.d0(), value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.coverImageUrlIndex);
            } else {
                proxyState.g().h(columnInfo.coverImageUrlIndex, value);
            }
        }
    }

    @Override
    public void realmSet$createdAt(long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.j().O(columnInfo.createdAtIndex, row.d0(), value, true);
        } else {
            proxyState.f().F();
            proxyState.g().v(columnInfo.createdAtIndex, value);
        }
    }

}
