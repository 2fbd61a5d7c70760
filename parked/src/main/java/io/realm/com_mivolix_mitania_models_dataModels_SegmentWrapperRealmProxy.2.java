/*
 * Maps the SegmentWrapper model to and from its stored table. copyOrUpdate brings a given
 * SegmentWrapper into a Realm: an object already in that Realm comes back unchanged, a stored row
 * with the same id is reused when updating is asked for, and anything else goes to copy.
 * copyDetached works the other way, building plain SegmentWrapper objects from stored ones and
 * recursing through the linked types' proxies down to a depth limit. createExpectedObjectSchema
 * lists the 51 stored properties with their types and flags, and createColumnInfo builds the
 * column lookup that copyOrUpdate reads the id column from. Both copy paths take an identity map
 * from the caller, so an object reached twice during one call maps to the same result.
 */
package io.realm;

import com.melvonia.model.i2;
import com.melvonia.model.m2;
import com.melvonia.model.r0;
import com.melvonia.model.s2;
import com.melvonia.model.u1;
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
import com.mivolix.mitania.models.responseModels.GarvivikTemplate;
import com.mivolix.mitania.models.responseModels.LoopPost;
import com.mivolix.mitania.models.responseModels.Track;
import com.mivolix.mitania.models.responseModels.TransitionPost;
import com.vq.k;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Both copyOrUpdate and copyDetached cast an incoming object to k to reach the BaseRealm returned
 * by b().f(). copyOrUpdate also uses instanceof k to tell an object that may already belong to a
 * realm from a plain SegmentWrapper.
 */
public class com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy extends SegmentWrapper implements k {
    public i2<GarvivikPlusEffect> garvivikPlusEffectsRealmList;
    public u1<SegmentWrapper> proxyState;
    public i2<VoiceOver> voiceOversRealmList;
    public i2<RenderFilter> videoFiltersRealmList;

    /**
     * Returns a SegmentWrapper that belongs to realm for the given object. The cache maps source
     * objects already handled in this operation to their results, so a graph that reaches the same
     * object twice, or loops back to it, yields one result. When update is true and a stored row
     * has the object's id, that row is wrapped and handed to update. In every other case the
     * object goes to copy, which receives the caller's original update flag rather than canUpdate.
     */
    public static SegmentWrapper copyOrUpdate(Realm realm, io.realm.SegmentWrapperColumnInfo columnInfo, SegmentWrapper object, boolean update, Map<m2, k> cache, Set<r0> flags) {
        // An object already managed by this same Realm is returned as it is
        if (object instanceof k) {
            k proxy = (k)object;
            // Frozen objects, and objects for which b().f() is null, skip both checks and fall
            // through to the cache and copy steps below.
            if (!s2.isFrozen(object) && proxy.b().f() != null) {
                BaseRealm otherRealm = proxy.b().f();
                // The thread check runs before the path check, so crossing threads is refused with
                // an IllegalArgumentException even when both instances open the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // On the same thread but with a different file path, the object is not returned
                // here and is copied into this realm like an unmanaged one.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // The context is filled only around the proxy construction below and emptied in the
        // finally block, so an exception during construction does not leave the realm, row and
        // column info set in it.
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Checked before any database lookup, so an object already handled earlier in the same
        // operation returns its earlier result without another row search.
        k cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (SegmentWrapper) cachedRealmObject;
        }
        com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy realmObject = null;
        // Starts as the caller's flag and drops to false when no row matches, which switches the
        // final call from update to copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(SegmentWrapper.class);
            long pkColumnIndex = columnInfo.idIndex;
            // Searches the id column, which is the only property flagged as primary key in
            // createExpectedObjectSchema. Example: with update true, an id that is already stored
            // finds its row; an id that is not stored gives Table.NO_MATCH.
            long rowIndex = table.findFirstString(pkColumnIndex, object.realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy();
                    // Cached before update runs, so any later lookup of the same source object in
                    // this cache during that update finds this proxy instead of searching the
                    // table again.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Example: update false always goes to copy; update true with no matching row also goes to
        // copy, and copy still receives update as true.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * copyOrUpdate reads the position of the id column from the returned object as idIndex.
     */
    public static io.realm.SegmentWrapperColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new io.realm.SegmentWrapperColumnInfo(schemaInfo);
    }

    // Builds an unmanaged copy, following links no deeper than maxDepth
    public static SegmentWrapper copyDetached(SegmentWrapper realmObject, int currentDepth, int maxDepth, Map<m2, k.a<m2>> cache) {
        // A null link yields null, and so does anything reached beyond maxDepth. Example: with
        // maxDepth 0, the top object keeps its plain fields, every link list is set to null, and
        // each single link is passed on with depth 1.
        if ((currentDepth > maxDepth) || (realmObject == null)) {
            return null;
        }
        // Each cache entry pairs the depth an object was copied at (a) with its copy (b) and is
        // keyed by the managed object.
        k.a<m2> cachedEntry = cache.get(realmObject);
        SegmentWrapper unmanagedObject;
        if (cachedEntry == null) {
            unmanagedObject = new SegmentWrapper();
            // The copy is registered before any field is filled. A link that leads back here at
            // the same or a deeper depth therefore finds this entry and returns the partly built
            // copy instead of recursing without end.
            cache.put(realmObject, new k.a<>(currentDepth, unmanagedObject));
        } else {
            // An earlier copy made at the same or a shallower depth already covers at least as
            // much of the graph, so it is reused as is. If the earlier copy was made deeper, that
            // same object is refilled from this shallower depth and the entry's depth is lowered,
            // so links that were cut off before can now be copied. Example: maxDepth 2, first
            // reached at depth 2 with its lists set to null, then reached again at depth 1: since
            // 1 is less than 2, the lists get filled.
            if (currentDepth >= cachedEntry.a) {
                return (SegmentWrapper) cachedEntry.b;
            }
            unmanagedObject = (SegmentWrapper) cachedEntry.b;
            cachedEntry.a = currentDepth;
        }
        Realm realm = (Realm) ((k) realmObject).b().f();
        int nextDepth = currentDepth + 1;
        // Plain values such as strings, numbers and flags are copied at every depth; only links
        // are limited by maxDepth.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$versionCode(realmObject.realmGet$versionCode());
        unmanagedObject.realmSet$userId(realmObject.realmGet$userId());
        // At the last level the list is set to null, not to an empty list, so a null list on a
        // copy can mean it was cut off by depth rather than stored empty.
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$segments(null);
        } else {
            i2<VideoSegment> managedsegmentsList = realmObject.realmGet$segments();
            i2<VideoSegment> unmanagedsegmentsList = new i2<VideoSegment>();
            unmanagedObject.realmSet$segments(unmanagedsegmentsList);
            int nextDepth1 = currentDepth + 1;
            // Items are copied in index order, so the new list keeps the stored order and length;
            // each item is copied one level deeper than this object.
            int size = managedsegmentsList.size();
            for (int i = 0; i < size; i++) {
                VideoSegment item = managedsegmentsList.get(i);
                // The same cache map is passed to every linked type's copy, so the whole detached
                // graph is built against one identity map.
                VideoSegment unmanagedItem = com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.createDetachedCopy(item, nextDepth1, maxDepth, cache);
                unmanagedsegmentsList.add(unmanagedItem);
            }
        }
        VideoCreationParcel managedvideoCreationParcel = realmObject.realmGet$videoCreationParcel();

        // Single links do not get the currentDepth == maxDepth check that the lists have. At the
        // last level they are still handed to the linked type's createDetachedCopy, with a depth
        // already past maxDepth.
        VideoCreationParcel unmanagedvideoCreationParcel = com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy.createDetachedCopy(managedvideoCreationParcel, nextDepth, maxDepth, cache);
        unmanagedObject.realmSet$videoCreationParcel(unmanagedvideoCreationParcel);
        PostData managedpostData = realmObject.realmGet$postData();

        PostData unmanagedpostData = com_mivolix_mitania_models_dataModels_PostDataRealmProxy.createDetachedCopy(managedpostData, nextDepth, maxDepth, cache);
        unmanagedObject.realmSet$postData(unmanagedpostData);
        unmanagedObject.realmSet$baseDirectoryPath(realmObject.realmGet$baseDirectoryPath());
        unmanagedObject.realmSet$isVideoProcessed(realmObject.realmGet$isVideoProcessed());
        unmanagedObject.realmSet$coverImageStartTime(realmObject.realmGet$coverImageStartTime());
        unmanagedObject.realmSet$isCoverImageChanged(realmObject.realmGet$isCoverImageChanged());
        unmanagedObject.realmSet$creationSource(realmObject.realmGet$creationSource());
        unmanagedObject.realmSet$creationMode(realmObject.realmGet$creationMode());
        unmanagedObject.realmSet$status(realmObject.realmGet$status());
        unmanagedObject.realmSet$createdAt(realmObject.realmGet$createdAt());
        unmanagedObject.realmSet$lastEditedAt(realmObject.realmGet$lastEditedAt());
        unmanagedObject.realmSet$addedToDraftAt(realmObject.realmGet$addedToDraftAt());
        unmanagedObject.realmSet$maxDurationResponderFlow(realmObject.realmGet$maxDurationResponderFlow());
        unmanagedObject.realmSet$thumbnailUrl(realmObject.realmGet$thumbnailUrl());
        unmanagedObject.realmSet$coverImageUrl(realmObject.realmGet$coverImageUrl());
        unmanagedObject.realmSet$videoUrl(realmObject.realmGet$videoUrl());
        unmanagedObject.realmSet$errorCode(realmObject.realmGet$errorCode());
        // Scenes, sound effects, voice overs, labels, video filters, stickers, remix segments and
        // plus effects all follow the same cut-off and item-by-item pattern as segments.
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$scenes(null);
        } else {
            i2<Scene> managedscenesList = realmObject.realmGet$scenes();
            i2<Scene> unmanagedscenesList = new i2<Scene>();
            unmanagedObject.realmSet$scenes(unmanagedscenesList);
            int nextDepth1 = currentDepth + 1;
            int size = managedscenesList.size();
            for (int i = 0; i < size; i++) {
                Scene item = managedscenesList.get(i);
                Scene unmanagedItem = com_mivolix_mitania_models_dataModels_SceneRealmProxy.createDetachedCopy(item, nextDepth1, maxDepth, cache);
                unmanagedscenesList.add(unmanagedItem);
            }
        }
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$soundEffects(null);
        } else {
            i2<SoundEffect> managedsoundEffectsList = realmObject.realmGet$soundEffects();
            i2<SoundEffect> unmanagedsoundEffectsList = new i2<SoundEffect>();
            unmanagedObject.realmSet$soundEffects(unmanagedsoundEffectsList);
            int nextDepth1 = currentDepth + 1;
            int size = managedsoundEffectsList.size();
            for (int i = 0; i < size; i++) {
                SoundEffect item = managedsoundEffectsList.get(i);
                SoundEffect unmanagedItem = com_mivolix_mitania_models_dataModels_SoundEffectRealmProxy.createDetachedCopy(item, nextDepth1, maxDepth, cache);
                unmanagedsoundEffectsList.add(unmanagedItem);
            }
        }
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$voiceOvers(null);
        } else {
            i2<VoiceOver> managedvoiceOversList = realmObject.realmGet$voiceOvers();
            i2<VoiceOver> unmanagedvoiceOversList = new i2<VoiceOver>();
            unmanagedObject.realmSet$voiceOvers(unmanagedvoiceOversList);
            int nextDepth1 = currentDepth + 1;
            int size = managedvoiceOversList.size();
            for (int i = 0; i < size; i++) {
                VoiceOver item = managedvoiceOversList.get(i);
                VoiceOver unmanagedItem = com_mivolix_mitania_models_dataModels_VoiceOverRealmProxy.createDetachedCopy(item, nextDepth1, maxDepth, cache);
                unmanagedvoiceOversList.add(unmanagedItem);
            }
        }
        Track managednormalCameraMusicTrack = realmObject.realmGet$normalCameraMusicTrack();

        // The three Track links, normal camera, transition and loops, all go through the Track
        // proxy one after another with the same cache map.
        Track unmanagednormalCameraMusicTrack = com_mivolix_mitania_models_responseModels_TrackRealmProxy.createDetachedCopy(managednormalCameraMusicTrack, nextDepth, maxDepth, cache);
        unmanagedObject.realmSet$normalCameraMusicTrack(unmanagednormalCameraMusicTrack);
        Track managedtransitionMusicTrack = realmObject.realmGet$transitionMusicTrack();

        Track unmanagedtransitionMusicTrack = com_mivolix_mitania_models_responseModels_TrackRealmProxy.createDetachedCopy(managedtransitionMusicTrack, nextDepth, maxDepth, cache);
        unmanagedObject.realmSet$transitionMusicTrack(unmanagedtransitionMusicTrack);
        Track managedloopsMusicTrack = realmObject.realmGet$loopsMusicTrack();

        Track unmanagedloopsMusicTrack = com_mivolix_mitania_models_responseModels_TrackRealmProxy.createDetachedCopy(managedloopsMusicTrack, nextDepth, maxDepth, cache);
        unmanagedObject.realmSet$loopsMusicTrack(unmanagedloopsMusicTrack);
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$labels(null);
        } else {
            i2<Label> managedlabelsList = realmObject.realmGet$labels();
            i2<Label> unmanagedlabelsList = new i2<Label>();
            unmanagedObject.realmSet$labels(unmanagedlabelsList);
            int nextDepth1 = currentDepth + 1;
            int size = managedlabelsList.size();
            for (int i = 0; i < size; i++) {
                Label item = managedlabelsList.get(i);
                Label unmanagedItem = com_mivolix_mitania_models_dataModels_LabelRealmProxy.createDetachedCopy(item, nextDepth1, maxDepth, cache);
                unmanagedlabelsList.add(unmanagedItem);
            }
        }
        unmanagedObject.realmSet$micVolLevel(realmObject.realmGet$micVolLevel());
        unmanagedObject.realmSet$trackVolLevel(realmObject.realmGet$trackVolLevel());
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$videoFilters(null);
        } else {
            i2<RenderFilter> managedvideoFiltersList = realmObject.realmGet$videoFilters();
            i2<RenderFilter> unmanagedvideoFiltersList = new i2<RenderFilter>();
            unmanagedObject.realmSet$videoFilters(unmanagedvideoFiltersList);
            int nextDepth1 = currentDepth + 1;
            int size = managedvideoFiltersList.size();
            for (int i = 0; i < size; i++) {
                RenderFilter item = managedvideoFiltersList.get(i);
                RenderFilter unmanagedItem = com_mivolix_mitania_models_dataModels_RenderFilterRealmProxy.createDetachedCopy(item, nextDepth1, maxDepth, cache);
                unmanagedvideoFiltersList.add(unmanagedItem);
            }
        }
        PipVideoInfo managedpipReactVideoInfo = realmObject.realmGet$pipReactVideoInfo();

        PipVideoInfo unmanagedpipReactVideoInfo = com_mivolix_mitania_models_dataModels_PipVideoInfoRealmProxy.createDetachedCopy(managedpipReactVideoInfo, nextDepth, maxDepth, cache);
        unmanagedObject.realmSet$pipReactVideoInfo(unmanagedpipReactVideoInfo);
        GarvivikTemplate managedfilmiTemplate = realmObject.realmGet$garvivikTemplate();

        GarvivikTemplate unmanagedfilmiTemplate = com_mivolix_mitania_models_responseModels_GarvivikTemplateRealmProxy.createDetachedCopy(managedfilmiTemplate, nextDepth, maxDepth, cache);
        unmanagedObject.realmSet$garvivikTemplate(unmanagedfilmiTemplate);
        unmanagedObject.realmSet$slideshowTemplateId(realmObject.realmGet$slideshowTemplateId());
        unmanagedObject.realmSet$slideshowTemplateCategory(realmObject.realmGet$slideshowTemplateCategory());
        TitanTemplate managedtitanTemplate = realmObject.realmGet$titanTemplate();

        TitanTemplate unmanagedtitanTemplate = com_mivolix_mitania_models_dataModels_TitanTemplateRealmProxy.createDetachedCopy(managedtitanTemplate, nextDepth, maxDepth, cache);
        unmanagedObject.realmSet$titanTemplate(unmanagedtitanTemplate);
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$stickers(null);
        } else {
            i2<Sticker> managedstickersList = realmObject.realmGet$stickers();
            i2<Sticker> unmanagedstickersList = new i2<Sticker>();
            unmanagedObject.realmSet$stickers(unmanagedstickersList);
            int nextDepth1 = currentDepth + 1;
            int size = managedstickersList.size();
            for (int i = 0; i < size; i++) {
                Sticker item = managedstickersList.get(i);
                Sticker unmanagedItem = com_mivolix_mitania_models_dataModels_StickerRealmProxy.createDetachedCopy(item, nextDepth1, maxDepth, cache);
                unmanagedstickersList.add(unmanagedItem);
            }
        }
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$remixRecordedSegments(null);
        } else {
            // Holds the same VideoSegment type as segments and is copied the same way, but into
            // its own new list.
            i2<VideoSegment> managedremixRecordedSegmentsList = realmObject.realmGet$remixRecordedSegments();
            i2<VideoSegment> unmanagedremixRecordedSegmentsList = new i2<VideoSegment>();
            unmanagedObject.realmSet$remixRecordedSegments(unmanagedremixRecordedSegmentsList);
            int nextDepth1 = currentDepth + 1;
            int size = managedremixRecordedSegmentsList.size();
            for (int i = 0; i < size; i++) {
                VideoSegment item = managedremixRecordedSegmentsList.get(i);
                VideoSegment unmanagedItem = com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.createDetachedCopy(item, nextDepth1, maxDepth, cache);
                unmanagedremixRecordedSegmentsList.add(unmanagedItem);
            }
        }
        unmanagedObject.realmSet$isCameraRecordingRequested(realmObject.realmGet$isCameraRecordingRequested());
        TransitionPost managedcameraTransitionPost = realmObject.realmGet$cameraTransitionPost();

        TransitionPost unmanagedcameraTransitionPost = com_mivolix_mitania_models_responseModels_TransitionPostRealmProxy.createDetachedCopy(managedcameraTransitionPost, nextDepth, maxDepth, cache);
        unmanagedObject.realmSet$cameraTransitionPost(unmanagedcameraTransitionPost);
        unmanagedObject.realmSet$isTransitionDisabledFromMasterPanel(realmObject.realmGet$isTransitionDisabledFromMasterPanel());
        unmanagedObject.realmSet$garvivikPlusEnabled(realmObject.realmGet$garvivikPlusEnabled());
        unmanagedObject.realmSet$motionTrackingEnabled(realmObject.realmGet$motionTrackingEnabled());
        unmanagedObject.realmSet$motionTrackingAlpha(realmObject.realmGet$motionTrackingAlpha());
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$garvivikPlusEffects(null);
        } else {
            i2<GarvivikPlusEffect> managedfilmiPlusEffectsList = realmObject.realmGet$garvivikPlusEffects();
            i2<GarvivikPlusEffect> unmanagedfilmiPlusEffectsList = new i2<GarvivikPlusEffect>();
            unmanagedObject.realmSet$garvivikPlusEffects(unmanagedfilmiPlusEffectsList);
            int nextDepth1 = currentDepth + 1;
            int size = managedfilmiPlusEffectsList.size();
            for (int i = 0; i < size; i++) {
                GarvivikPlusEffect item = managedfilmiPlusEffectsList.get(i);
                GarvivikPlusEffect unmanagedItem = com_mivolix_mitania_models_dataModels_GarvivikPlusEffectRealmProxy.createDetachedCopy(item, nextDepth1, maxDepth, cache);
                unmanagedfilmiPlusEffectsList.add(unmanagedItem);
            }
        }
        // Value lists have no depth check, since their elements are plain strings and floats
        // rather than links. Each one is set to a new list on the copy and filled with addAll from
        // the stored list, keeping order.
        unmanagedObject.realmSet$appliedGarvivikPlusEffectIds(new i2<String>());
        unmanagedObject.realmGet$appliedGarvivikPlusEffectIds().addAll(realmObject.realmGet$appliedGarvivikPlusEffectIds());
        unmanagedObject.realmSet$reComputeGarvivikPlus(realmObject.realmGet$reComputeGarvivikPlus());
        // Same approach as the effect ids above, for the float beats list.
        unmanagedObject.realmSet$beats(new i2<Float>());
        unmanagedObject.realmGet$beats().addAll(realmObject.realmGet$beats());
        unmanagedObject.realmSet$isUserDisabledGarvivikPlus(realmObject.realmGet$isUserDisabledGarvivikPlus());
        unmanagedObject.realmSet$isConvertToGarvivikPlusFlow(realmObject.realmGet$isConvertToGarvivikPlusFlow());
        LoopPost managedcameraLoopPost = realmObject.realmGet$cameraLoopPost();

        LoopPost unmanagedcameraLoopPost = com_mivolix_mitania_models_responseModels_LoopPostRealmProxy.createDetachedCopy(managedcameraLoopPost, nextDepth, maxDepth, cache);
        unmanagedObject.realmSet$cameraLoopPost(unmanagedcameraLoopPost);

        // In the refill case this is the object taken from the cache entry, so the caller gets
        // back the same instance that the earlier, deeper call returned.
        return unmanagedObject;
    }

    /**
     * Describes the table this proxy expects, with one property per stored field, in the same
     * order that copyDetached copies them.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchema() {
        // The 51 and 0 are the persisted and computed property counts. Exactly 51 add calls
        // follow, so this number has to stay in step when a field is added or removed.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "SegmentWrapper", false, 51, 0);
        // The three flags after the type mark primary key, indexed and required. id is the only
        // property flagged as primary key, which is what lets copyOrUpdate find an existing row
        // with findFirstString on it.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, true);
        builder.addPersistedProperty("", "versionCode", RealmFieldType.INTEGER, false, false, true);
        // Required false leaves a column nullable. Here that applies to userId, and further down
        // to columns such as coverImageStartTime, lastEditedAt and errorCode, while versionCode
        // and createdAt must always hold a value.
        builder.addPersistedProperty("", "userId", RealmFieldType.STRING, false, false, false);
        // Link properties name their target class last. LIST is a to-many link, and OBJECT is a
        // single link that can be null, which copyDetached passes on to the linked type's proxy.
        builder.addPersistedLinkProperty("", "segments", RealmFieldType.LIST, "VideoSegment");
        builder.addPersistedLinkProperty("", "videoCreationParcel", RealmFieldType.OBJECT, "VideoCreationParcel");
        builder.addPersistedLinkProperty("", "postData", RealmFieldType.OBJECT, "PostData");
        builder.addPersistedProperty("", "baseDirectoryPath", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "isVideoProcessed", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "coverImageStartTime", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "isCoverImageChanged", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "creationSource", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "creationMode", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "status", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "createdAt", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "lastEditedAt", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "addedToDraftAt", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "maxDurationResponderFlow", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "thumbnailUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "coverImageUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "videoUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "errorCode", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedLinkProperty("", "scenes", RealmFieldType.LIST, "Scene");
        builder.addPersistedLinkProperty("", "soundEffects", RealmFieldType.LIST, "SoundEffect");
        builder.addPersistedLinkProperty("", "voiceOvers", RealmFieldType.LIST, "VoiceOver");
        // Three separate single links point at the same Track class, and segments and
        // remixRecordedSegments both point at VideoSegment; each one is still its own column.
        builder.addPersistedLinkProperty("", "normalCameraMusicTrack", RealmFieldType.OBJECT, "Track");
        builder.addPersistedLinkProperty("", "transitionMusicTrack", RealmFieldType.OBJECT, "Track");
        builder.addPersistedLinkProperty("", "loopsMusicTrack", RealmFieldType.OBJECT, "Track");
        builder.addPersistedLinkProperty("", "labels", RealmFieldType.LIST, "Label");
        // micVolLevel and trackVolLevel are nullable floats, unlike motionTrackingAlpha further
        // down, which is required.
        builder.addPersistedProperty("", "micVolLevel", RealmFieldType.FLOAT, false, false, false);
        builder.addPersistedProperty("", "trackVolLevel", RealmFieldType.FLOAT, false, false, false);
        builder.addPersistedLinkProperty("", "videoFilters", RealmFieldType.LIST, "RenderFilter");
        builder.addPersistedLinkProperty("", "pipReactVideoInfo", RealmFieldType.OBJECT, "PipVideoInfo");
        builder.addPersistedLinkProperty("", "garvivikTemplate", RealmFieldType.OBJECT, "GarvivikTemplate");
        builder.addPersistedProperty("", "slideshowTemplateId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "slideshowTemplateCategory", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("", "titanTemplate", RealmFieldType.OBJECT, "TitanTemplate");
        builder.addPersistedLinkProperty("", "stickers", RealmFieldType.LIST, "Sticker");
        builder.addPersistedLinkProperty("", "remixRecordedSegments", RealmFieldType.LIST, "VideoSegment");
        builder.addPersistedProperty("", "isCameraRecordingRequested", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedLinkProperty("", "cameraTransitionPost", RealmFieldType.OBJECT, "TransitionPost");
        builder.addPersistedProperty("", "isTransitionDisabledFromMasterPanel", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "garvivikPlusEnabled", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "motionTrackingEnabled", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "motionTrackingAlpha", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedLinkProperty("", "garvivikPlusEffects", RealmFieldType.LIST, "GarvivikPlusEffect");
        // Value lists of plain strings and floats rather than links; the false leaves their
        // elements nullable.
        builder.addPersistedValueListProperty("", "appliedGarvivikPlusEffectIds", RealmFieldType.STRING_LIST, false);
        builder.addPersistedProperty("", "reComputeGarvivikPlus", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedValueListProperty("", "beats", RealmFieldType.FLOAT_LIST, false);
        builder.addPersistedProperty("", "isUserDisabledGarvivikPlus", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "isConvertToGarvivikPlusFlow", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedLinkProperty("", "cameraLoopPost", RealmFieldType.OBJECT, "LoopPost");
        return builder.build();
    }
}
