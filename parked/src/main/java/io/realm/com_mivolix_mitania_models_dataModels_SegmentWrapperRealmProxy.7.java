/*
 * Copies every property of a plain SegmentWrapper onto an already stored SegmentWrapper row, and
 * creates proxies that stand for such rows. update reads each property of newObject in turn and
 * queues it on one OsObjectBuilder: scalars go in directly, and primitive lists go in whole. Each
 * linked object, single or in a list, is either found in the shared cache or copied in through the
 * linked type's own proxy copyOrUpdate, which gets the same realm, cache and flags. The queued
 * values reach the stored object only at the final updateExistingObject call. newProxyInstance
 * must set the thread's object context before the constructor runs and clear it right after.
 */
package io.realm;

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
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Extends SegmentWrapper so a row-backed object can be handed out wherever the model type is
 * expected, while RealmObjectProxy marks it as managed rather than a plain in-memory instance.
 */
public class com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy
        extends SegmentWrapper implements RealmObjectProxy {

    /**
     * Built once when the class is initialized and shared by all instances, so the expected schema
     * for SegmentWrapper is computed a single time per process.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchema();
    /**
     * Column keys for this proxy's row; update takes its own columnInfo parameter, which shadows
     * this field, so the field plays no part there.
     */
    public SegmentWrapperColumnInfo columnInfo;
    /**
     * Holds the proxy's binding to its realm and row; newProxyInstance does not set it directly
     * but leaves it to the constructor, which runs while the object context is filled.
     */
    public ProxyState<SegmentWrapper> proxyState;
    /**
     * One field per list-valued property of SegmentWrapper, typed to match each property; update
     * neither reads nor assigns any of them because it writes lists through the builder instead.
     */
    public RealmList<VideoSegment> segmentsRealmList;
    public RealmList<Scene> scenesRealmList;
    public RealmList<SoundEffect> soundEffectsRealmList;
    public RealmList<VoiceOver> voiceOversRealmList;
    public RealmList<Label> labelsRealmList;
    public RealmList<RenderFilter> videoFiltersRealmList;
    public RealmList<Sticker> stickersRealmList;
    public RealmList<VideoSegment> remixRecordedSegmentsRealmList;
    public RealmList<GarvivikPlusEffect> garvivikPlusEffectsRealmList;
    public RealmList<String> appliedGarvivikPlusEffectIdsRealmList;
    public RealmList<Float> beatsRealmList;

    // Creates a proxy bound to the given row, using the thread's object context while it is constructed.
    public static com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // The context is per thread, so filling it here cannot leak the row into a proxy being
        // built on another thread at the same time.
        BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // Passes the row and the SegmentWrapper column info looked up from the realm's schema,
        // with default values not accepted and an empty excluded-field list, so the new proxy
        // binds to every column.
        context.set(realm, row, realm.getSchema().getColumnInfo(SegmentWrapper.class), false, Collections.<String> emptyList());
        com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy obj = new com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy();
        // Cleared right after construction so that a later proxy built on this thread does not
        // pick up this realm and row by mistake.
        context.clear();
        return obj;
    }

    // Writes every field of newObject onto the existing row; linked objects are taken from the cache or copied in.
    public static SegmentWrapper update(Realm realm, SegmentWrapperColumnInfo columnInfo, SegmentWrapper realmObject, SegmentWrapper newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The builder targets the SegmentWrapper table, and flags are handed to it and to every
        // nested copyOrUpdate so all objects in this write follow the same import rules.
        Table table = realm.getTable(SegmentWrapper.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // The id is queued first together with the rest; nothing is written to the stored row
        // until updateExistingObject runs at the end.
        builder.addString(columnInfo.idIndex, newObject.realmGet$id());

        builder.addInteger(columnInfo.versionCodeIndex, newObject.realmGet$versionCode());

        builder.addString(columnInfo.userIdIndex, newObject.realmGet$userId());

        // A null list on newObject does not leave the stored list untouched: the else branch
        // queues an empty list, so the stored list is cleared.
        RealmList<VideoSegment> segmentsList = newObject.realmGet$segments();
        if (segmentsList != null) {
            // A fresh list collects managed objects only, because the builder links rows and
            // cannot take the plain items from newObject.
            RealmList<VideoSegment> segmentsManagedCopy = new RealmList<VideoSegment>();
            for (int i = 0; i < segmentsList.size(); i++) {
                VideoSegment segmentsItem = segmentsList.get(i);
                // The cache maps plain objects already handled during this operation to their
                // managed proxies; a hit reuses that proxy instead of copying the item a second
                // time.
                VideoSegment cacheitem = (VideoSegment) cache.get(segmentsItem);
                if (cacheitem != null) {
                    segmentsManagedCopy.add(cacheitem);
                } else {
                    // On a cache miss the VideoSegment proxy copies or updates the item (the true
                    // argument selects update) and returns a managed object, passing the same
                    // cache down so nested links share it too.
                    segmentsManagedCopy.add(com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.VideoSegmentColumnInfo) realm.getSchema().getColumnInfo(VideoSegment.class), segmentsItem, true, cache, flags));
                }
            }
            // Example: with three segments where the second is already cached, the list gets the
            // cached proxy in position two and copyOrUpdate results in positions one and three,
            // keeping the original order.
            builder.addObjectList(columnInfo.segmentsIndex, segmentsManagedCopy);
        } else {
            builder.addObjectList(columnInfo.segmentsIndex, new RealmList<VideoSegment>());
        }

        // Single links follow the same rule as lists: null clears the link, a cached object is
        // reused, and otherwise the linked type's proxy copies it in.
        VideoCreationParcel videoCreationParcelObj = newObject.realmGet$videoCreationParcel();
        if (videoCreationParcelObj == null) {
            // Queuing null here unlinks any VideoCreationParcel that was stored before; the
            // parcel's own row is not deleted by this call.
            builder.addNull(columnInfo.videoCreationParcelIndex);
        } else {
            VideoCreationParcel cachevideoCreationParcel = (VideoCreationParcel) cache.get(videoCreationParcelObj);
            if (cachevideoCreationParcel != null) {
                builder.addObject(columnInfo.videoCreationParcelIndex, cachevideoCreationParcel);
            } else {
                // The returned managed parcel, not the plain one from newObject, is what gets
                // linked, because only a managed object has a row to point at.
                builder.addObject(columnInfo.videoCreationParcelIndex, com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy.copyOrUpdate(realm, (io.realm.VideoCreationParcelColumnInfo) realm.getSchema().getColumnInfo(VideoCreationParcel.class), videoCreationParcelObj, true, cache, flags));
            }
        }

        // PostData is handled exactly like VideoCreationParcel: null clears the link, a cache hit
        // is reused, and a miss goes through the PostData proxy with update set to true.
        PostData postDataObj = newObject.realmGet$postData();
        if (postDataObj == null) {
            builder.addNull(columnInfo.postDataIndex);
        } else {
            PostData cachepostData = (PostData) cache.get(postDataObj);
            if (cachepostData != null) {
                builder.addObject(columnInfo.postDataIndex, cachepostData);
            } else {
                builder.addObject(columnInfo.postDataIndex, com_mivolix_mitania_models_dataModels_PostDataRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_PostDataRealmProxy.PostDataColumnInfo) realm.getSchema().getColumnInfo(PostData.class), postDataObj, true, cache, flags));
            }
        }

        // Plain scalar properties are copied straight from the getters with no cache lookup, since
        // they hold values rather than links to other rows.
        builder.addString(columnInfo.baseDirectoryPathIndex, newObject.realmGet$baseDirectoryPath());

        builder.addBoolean(columnInfo.isVideoProcessedIndex, newObject.realmGet$isVideoProcessed());

        builder.addInteger(columnInfo.coverImageStartTimeIndex, newObject.realmGet$coverImageStartTime());

        builder.addBoolean(columnInfo.isCoverImageChangedIndex, newObject.realmGet$isCoverImageChanged());

        builder.addString(columnInfo.creationSourceIndex, newObject.realmGet$creationSource());

        builder.addString(columnInfo.creationModeIndex, newObject.realmGet$creationMode());

        builder.addString(columnInfo.statusIndex, newObject.realmGet$status());

        builder.addInteger(columnInfo.createdAtIndex, newObject.realmGet$createdAt());

        builder.addInteger(columnInfo.lastEditedAtIndex, newObject.realmGet$lastEditedAt());

        builder.addInteger(columnInfo.addedToDraftAtIndex, newObject.realmGet$addedToDraftAt());

        builder.addInteger(columnInfo.maxDurationResponderFlowIndex, newObject.realmGet$maxDurationResponderFlow());

        builder.addString(columnInfo.thumbnailUrlIndex, newObject.realmGet$thumbnailUrl());

        builder.addString(columnInfo.coverImageUrlIndex, newObject.realmGet$coverImageUrl());

        builder.addString(columnInfo.videoUrlIndex, newObject.realmGet$videoUrl());

        builder.addInteger(columnInfo.errorCodeIndex, newObject.realmGet$errorCode());

        // Scenes, like segments, become an empty stored list when newObject holds null, and each
        // item is resolved through the cache before any copy is made.
        RealmList<Scene> scenesList = newObject.realmGet$scenes();
        if (scenesList != null) {
            RealmList<Scene> scenesManagedCopy = new RealmList<Scene>();
            for (int i = 0; i < scenesList.size(); i++) {
                Scene scenesItem = scenesList.get(i);
                Scene cacheitem = (Scene) cache.get(scenesItem);
                if (cacheitem != null) {
                    scenesManagedCopy.add(cacheitem);
                } else {
                    scenesManagedCopy.add(com_mivolix_mitania_models_dataModels_SceneRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_SceneRealmProxy.SceneColumnInfo) realm.getSchema().getColumnInfo(Scene.class), scenesItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.scenesIndex, scenesManagedCopy);
        } else {
            builder.addObjectList(columnInfo.scenesIndex, new RealmList<Scene>());
        }

        // Sound effects go through the same cache-then-copyOrUpdate loop, with their column info
        // cast to the type the SoundEffect proxy expects.
        RealmList<SoundEffect> soundEffectsList = newObject.realmGet$soundEffects();
        if (soundEffectsList != null) {
            RealmList<SoundEffect> soundEffectsManagedCopy = new RealmList<SoundEffect>();
            for (int i = 0; i < soundEffectsList.size(); i++) {
                SoundEffect soundEffectsItem = soundEffectsList.get(i);
                SoundEffect cacheitem = (SoundEffect) cache.get(soundEffectsItem);
                if (cacheitem != null) {
                    soundEffectsManagedCopy.add(cacheitem);
                } else {
                    soundEffectsManagedCopy.add(com_mivolix_mitania_models_dataModels_SoundEffectRealmProxy.copyOrUpdate(realm, (io.realm.SoundEffectColumnInfo) realm.getSchema().getColumnInfo(SoundEffect.class), soundEffectsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.soundEffectsIndex, soundEffectsManagedCopy);
        } else {
            builder.addObjectList(columnInfo.soundEffectsIndex, new RealmList<SoundEffect>());
        }

        // Voice overs are resolved item by item the same way; a voice over already reached earlier
        // in this call comes back from the cache.
        RealmList<VoiceOver> voiceOversList = newObject.realmGet$voiceOvers();
        if (voiceOversList != null) {
            RealmList<VoiceOver> voiceOversManagedCopy = new RealmList<VoiceOver>();
            for (int i = 0; i < voiceOversList.size(); i++) {
                VoiceOver voiceOversItem = voiceOversList.get(i);
                VoiceOver cacheitem = (VoiceOver) cache.get(voiceOversItem);
                if (cacheitem != null) {
                    voiceOversManagedCopy.add(cacheitem);
                } else {
                    voiceOversManagedCopy.add(com_mivolix_mitania_models_dataModels_VoiceOverRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_VoiceOverRealmProxy.VoiceOverColumnInfo) realm.getSchema().getColumnInfo(VoiceOver.class), voiceOversItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.voiceOversIndex, voiceOversManagedCopy);
        } else {
            builder.addObjectList(columnInfo.voiceOversIndex, new RealmList<VoiceOver>());
        }

        // Three separate Track links follow. Each is resolved on its own, so if one plain Track
        // sits in two of these fields, the first copy is cached and the second field reuses that
        // managed Track.
        Track normalCameraMusicTrackObj = newObject.realmGet$normalCameraMusicTrack();
        if (normalCameraMusicTrackObj == null) {
            builder.addNull(columnInfo.normalCameraMusicTrackIndex);
        } else {
            Track cachenormalCameraMusicTrack = (Track) cache.get(normalCameraMusicTrackObj);
            if (cachenormalCameraMusicTrack != null) {
                builder.addObject(columnInfo.normalCameraMusicTrackIndex, cachenormalCameraMusicTrack);
            } else {
                builder.addObject(columnInfo.normalCameraMusicTrackIndex, com_mivolix_mitania_models_responseModels_TrackRealmProxy.copyOrUpdate(realm, (io.realm.TrackColumnInfo) realm.getSchema().getColumnInfo(Track.class), normalCameraMusicTrackObj, true, cache, flags));
            }
        }

        // The transition music track uses the same Track proxy and column info as the normal
        // camera track; null clears only this link.
        Track transitionMusicTrackObj = newObject.realmGet$transitionMusicTrack();
        if (transitionMusicTrackObj == null) {
            builder.addNull(columnInfo.transitionMusicTrackIndex);
        } else {
            Track cachetransitionMusicTrack = (Track) cache.get(transitionMusicTrackObj);
            if (cachetransitionMusicTrack != null) {
                builder.addObject(columnInfo.transitionMusicTrackIndex, cachetransitionMusicTrack);
            } else {
                builder.addObject(columnInfo.transitionMusicTrackIndex, com_mivolix_mitania_models_responseModels_TrackRealmProxy.copyOrUpdate(realm, (io.realm.TrackColumnInfo) realm.getSchema().getColumnInfo(Track.class), transitionMusicTrackObj, true, cache, flags));
            }
        }

        // The loops music track is the last of the three Track links and is resolved independently
        // of the other two.
        Track loopsMusicTrackObj = newObject.realmGet$loopsMusicTrack();
        if (loopsMusicTrackObj == null) {
            builder.addNull(columnInfo.loopsMusicTrackIndex);
        } else {
            Track cacheloopsMusicTrack = (Track) cache.get(loopsMusicTrackObj);
            if (cacheloopsMusicTrack != null) {
                builder.addObject(columnInfo.loopsMusicTrackIndex, cacheloopsMusicTrack);
            } else {
                builder.addObject(columnInfo.loopsMusicTrackIndex, com_mivolix_mitania_models_responseModels_TrackRealmProxy.copyOrUpdate(realm, (io.realm.TrackColumnInfo) realm.getSchema().getColumnInfo(Track.class), loopsMusicTrackObj, true, cache, flags));
            }
        }

        // Labels are copied element by element through the cache into a managed list; a null list
        // stores an empty one.
        RealmList<Label> labelsList = newObject.realmGet$labels();
        if (labelsList != null) {
            RealmList<Label> labelsManagedCopy = new RealmList<Label>();
            for (int i = 0; i < labelsList.size(); i++) {
                Label labelsItem = labelsList.get(i);
                Label cacheitem = (Label) cache.get(labelsItem);
                if (cacheitem != null) {
                    labelsManagedCopy.add(cacheitem);
                } else {
                    labelsManagedCopy.add(com_mivolix_mitania_models_dataModels_LabelRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_LabelRealmProxy.LabelColumnInfo) realm.getSchema().getColumnInfo(Label.class), labelsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.labelsIndex, labelsManagedCopy);
        } else {
            builder.addObjectList(columnInfo.labelsIndex, new RealmList<Label>());
        }

        // Both volume levels are written as floats exactly as the getters return them; this method
        // checks no range.
        builder.addFloat(columnInfo.micVolLevelIndex, newObject.realmGet$micVolLevel());

        builder.addFloat(columnInfo.trackVolLevelIndex, newObject.realmGet$trackVolLevel());

        // Video filters go through the RenderFilter proxy, with the same cache and flags shared by
        // every other link in this update.
        RealmList<RenderFilter> videoFiltersList = newObject.realmGet$videoFilters();
        if (videoFiltersList != null) {
            RealmList<RenderFilter> videoFiltersManagedCopy = new RealmList<RenderFilter>();
            for (int i = 0; i < videoFiltersList.size(); i++) {
                RenderFilter videoFiltersItem = videoFiltersList.get(i);
                RenderFilter cacheitem = (RenderFilter) cache.get(videoFiltersItem);
                if (cacheitem != null) {
                    videoFiltersManagedCopy.add(cacheitem);
                } else {
                    videoFiltersManagedCopy.add(com_mivolix_mitania_models_dataModels_RenderFilterRealmProxy.copyOrUpdate(realm, (io.realm.RenderFilterColumnInfo) realm.getSchema().getColumnInfo(RenderFilter.class), videoFiltersItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.videoFiltersIndex, videoFiltersManagedCopy);
        } else {
            builder.addObjectList(columnInfo.videoFiltersIndex, new RealmList<RenderFilter>());
        }

        // The picture-in-picture info link is cleared on null, reused from the cache on a hit, and
        // otherwise copied in through the PipVideoInfo proxy.
        PipVideoInfo pipReactVideoInfoObj = newObject.realmGet$pipReactVideoInfo();
        if (pipReactVideoInfoObj == null) {
            builder.addNull(columnInfo.pipReactVideoInfoIndex);
        } else {
            PipVideoInfo cachepipReactVideoInfo = (PipVideoInfo) cache.get(pipReactVideoInfoObj);
            if (cachepipReactVideoInfo != null) {
                builder.addObject(columnInfo.pipReactVideoInfoIndex, cachepipReactVideoInfo);
            } else {
                builder.addObject(columnInfo.pipReactVideoInfoIndex, com_mivolix_mitania_models_dataModels_PipVideoInfoRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_PipVideoInfoRealmProxy.PipVideoInfoColumnInfo) realm.getSchema().getColumnInfo(PipVideoInfo.class), pipReactVideoInfoObj, true, cache, flags));
            }
        }

        // The GarvivikTemplate link is looked up in the cache under its plain object before any
        // copy, like every other single link here.
        GarvivikTemplate garvivikTemplateObj = newObject.realmGet$garvivikTemplate();
        if (garvivikTemplateObj == null) {
            builder.addNull(columnInfo.garvivikTemplateIndex);
        } else {
            GarvivikTemplate cachefilmiTemplate = (GarvivikTemplate) cache.get(garvivikTemplateObj);
            if (cachefilmiTemplate != null) {
                builder.addObject(columnInfo.garvivikTemplateIndex, cachefilmiTemplate);
            } else {
                builder.addObject(columnInfo.garvivikTemplateIndex, com_mivolix_mitania_models_responseModels_GarvivikTemplateRealmProxy.copyOrUpdate(realm, (io.realm.GarvivikTemplateColumnInfo) realm.getSchema().getColumnInfo(GarvivikTemplate.class), garvivikTemplateObj, true, cache, flags));
            }
        }

        builder.addString(columnInfo.slideshowTemplateIdIndex, newObject.realmGet$slideshowTemplateId());

        builder.addString(columnInfo.slideshowTemplateCategoryIndex, newObject.realmGet$slideshowTemplateCategory());

        // TitanTemplate is handled the same way, through its own proxy and column info.
        TitanTemplate titanTemplateObj = newObject.realmGet$titanTemplate();
        if (titanTemplateObj == null) {
            builder.addNull(columnInfo.titanTemplateIndex);
        } else {
            TitanTemplate cachetitanTemplate = (TitanTemplate) cache.get(titanTemplateObj);
            if (cachetitanTemplate != null) {
                builder.addObject(columnInfo.titanTemplateIndex, cachetitanTemplate);
            } else {
                builder.addObject(columnInfo.titanTemplateIndex, com_mivolix_mitania_models_dataModels_TitanTemplateRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_TitanTemplateRealmProxy.TitanTemplateColumnInfo) realm.getSchema().getColumnInfo(TitanTemplate.class), titanTemplateObj, true, cache, flags));
            }
        }

        // Stickers are rebuilt into a managed list in the same order as on newObject; the loop
        // keeps every element, duplicates included.
        RealmList<Sticker> stickersList = newObject.realmGet$stickers();
        if (stickersList != null) {
            RealmList<Sticker> stickersManagedCopy = new RealmList<Sticker>();
            for (int i = 0; i < stickersList.size(); i++) {
                Sticker stickersItem = stickersList.get(i);
                Sticker cacheitem = (Sticker) cache.get(stickersItem);
                if (cacheitem != null) {
                    stickersManagedCopy.add(cacheitem);
                } else {
                    stickersManagedCopy.add(com_mivolix_mitania_models_dataModels_StickerRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_StickerRealmProxy.StickerColumnInfo) realm.getSchema().getColumnInfo(Sticker.class), stickersItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.stickersIndex, stickersManagedCopy);
        } else {
            builder.addObjectList(columnInfo.stickersIndex, new RealmList<Sticker>());
        }

        // Remix segments share the VideoSegment proxy and the one cache with the main segments
        // list, so a plain segment that appears in both lists maps to a single managed segment
        // once it has been copied.
        RealmList<VideoSegment> remixRecordedSegmentsList = newObject.realmGet$remixRecordedSegments();
        if (remixRecordedSegmentsList != null) {
            RealmList<VideoSegment> remixRecordedSegmentsManagedCopy = new RealmList<VideoSegment>();
            for (int i = 0; i < remixRecordedSegmentsList.size(); i++) {
                VideoSegment remixRecordedSegmentsItem = remixRecordedSegmentsList.get(i);
                VideoSegment cacheitem = (VideoSegment) cache.get(remixRecordedSegmentsItem);
                if (cacheitem != null) {
                    remixRecordedSegmentsManagedCopy.add(cacheitem);
                } else {
                    remixRecordedSegmentsManagedCopy.add(com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.VideoSegmentColumnInfo) realm.getSchema().getColumnInfo(VideoSegment.class), remixRecordedSegmentsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.remixRecordedSegmentsIndex, remixRecordedSegmentsManagedCopy);
        } else {
            builder.addObjectList(columnInfo.remixRecordedSegmentsIndex, new RealmList<VideoSegment>());
        }

        builder.addBoolean(columnInfo.isCameraRecordingRequestedIndex, newObject.realmGet$isCameraRecordingRequested());

        // The camera transition post link is resolved through the cache and the TransitionPost
        // proxy; null clears it.
        TransitionPost cameraTransitionPostObj = newObject.realmGet$cameraTransitionPost();
        if (cameraTransitionPostObj == null) {
            builder.addNull(columnInfo.cameraTransitionPostIndex);
        } else {
            TransitionPost cachecameraTransitionPost = (TransitionPost) cache.get(cameraTransitionPostObj);
            if (cachecameraTransitionPost != null) {
                builder.addObject(columnInfo.cameraTransitionPostIndex, cachecameraTransitionPost);
            } else {
                builder.addObject(columnInfo.cameraTransitionPostIndex, com_mivolix_mitania_models_responseModels_TransitionPostRealmProxy.copyOrUpdate(realm, (io.realm.TransitionPostColumnInfo) realm.getSchema().getColumnInfo(TransitionPost.class), cameraTransitionPostObj, true, cache, flags));
            }
        }

        builder.addBoolean(columnInfo.isTransitionDisabledFromMasterPanelIndex, newObject.realmGet$isTransitionDisabledFromMasterPanel());

        builder.addBoolean(columnInfo.garvivikPlusEnabledIndex, newObject.realmGet$garvivikPlusEnabled());

        builder.addBoolean(columnInfo.motionTrackingEnabledIndex, newObject.realmGet$motionTrackingEnabled());

        builder.addFloat(columnInfo.motionTrackingAlphaIndex, newObject.realmGet$motionTrackingAlpha());

        // Garvivik Plus effects follow the list pattern: null becomes an empty stored list, and
        // cached effects are reused instead of copied again.
        RealmList<GarvivikPlusEffect> garvivikPlusEffectsList = newObject.realmGet$garvivikPlusEffects();
        if (garvivikPlusEffectsList != null) {
            RealmList<GarvivikPlusEffect> garvivikPlusEffectsManagedCopy = new RealmList<GarvivikPlusEffect>();
            for (int i = 0; i < garvivikPlusEffectsList.size(); i++) {
                GarvivikPlusEffect garvivikPlusEffectsItem = garvivikPlusEffectsList.get(i);
                GarvivikPlusEffect cacheitem = (GarvivikPlusEffect) cache.get(garvivikPlusEffectsItem);
                if (cacheitem != null) {
                    garvivikPlusEffectsManagedCopy.add(cacheitem);
                } else {
                    garvivikPlusEffectsManagedCopy.add(com_mivolix_mitania_models_dataModels_GarvivikPlusEffectRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_GarvivikPlusEffectRealmProxy.GarvivikPlusEffectColumnInfo) realm.getSchema().getColumnInfo(GarvivikPlusEffect.class), garvivikPlusEffectsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.garvivikPlusEffectsIndex, garvivikPlusEffectsManagedCopy);
        } else {
            builder.addObjectList(columnInfo.garvivikPlusEffectsIndex, new RealmList<GarvivikPlusEffect>());
        }

        // A string list needs no cache or copy because its items are values, so the list from
        // newObject is handed straight to the builder.
        builder.addStringList(columnInfo.appliedGarvivikPlusEffectIdsIndex, newObject.realmGet$appliedGarvivikPlusEffectIds());

        builder.addBoolean(columnInfo.reComputeGarvivikPlusIndex, newObject.realmGet$reComputeGarvivikPlus());

        // Beats are likewise a value list of floats and go to the builder without any per-item
        // lookup.
        builder.addFloatList(columnInfo.beatsIndex, newObject.realmGet$beats());

        builder.addBoolean(columnInfo.isUserDisabledGarvivikPlusIndex, newObject.realmGet$isUserDisabledGarvivikPlus());

        builder.addBoolean(columnInfo.isConvertToGarvivikPlusFlowIndex, newObject.realmGet$isConvertToGarvivikPlusFlow());

        // The camera loop post is the last link resolved, through the cache or the LoopPost proxy,
        // before the queued values are applied.
        LoopPost cameraLoopPostObj = newObject.realmGet$cameraLoopPost();
        if (cameraLoopPostObj == null) {
            builder.addNull(columnInfo.cameraLoopPostIndex);
        } else {
            LoopPost cachecameraLoopPost = (LoopPost) cache.get(cameraLoopPostObj);
            if (cachecameraLoopPost != null) {
                builder.addObject(columnInfo.cameraLoopPostIndex, cachecameraLoopPost);
            } else {
                builder.addObject(columnInfo.cameraLoopPostIndex, com_mivolix_mitania_models_responseModels_LoopPostRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_LoopPostRealmProxy.LoopPostColumnInfo) realm.getSchema().getColumnInfo(LoopPost.class), cameraLoopPostObj, true, cache, flags));
            }
        }

        // Applies every queued value to the stored SegmentWrapper in one step; until this call
        // none of the earlier add calls has reached the stored data.
        builder.updateExistingObject();
        // Returns the managed object passed in rather than newObject, so the caller keeps holding
        // the row-backed instance, which now shows the copied values.
        return realmObject;
    }

}
