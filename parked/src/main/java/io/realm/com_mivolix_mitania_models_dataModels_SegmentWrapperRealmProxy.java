/*
 * Writes a SegmentWrapper and the objects it links to into a Realm. The static copy method first
 * checks a cache shared by the caller. It then writes every scalar column and the two value lists
 * through an OsObjectBuilder and records the new proxy in that cache. Only after that does it fill
 * the single links and the object lists, handing each child not yet in the cache to that child's
 * own proxy copyOrUpdate. Every nested call gets the same realm, update flag, cache and import
 * flags, so the cache is the state the whole nested copy shares.
 */
package io.realm;

import com.internal.RealmObjectProxy;
import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmList;
import com.melvonia.model.RealmModel;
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
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;
import java.util.Map;
import java.util.Set;

    /**
     * Managed subclass of SegmentWrapper. copy writes a SegmentWrapper together with
     * everything it links to, keeping one managed object per input object.
     */
    public class com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy extends com.mivolix.mitania.models.dataModels.SegmentWrapper
        implements RealmObjectProxy {

        /**
         * Built once, when the class is initialised, because it is a static final field set by
         * createExpectedObjectSchema.
         */
        public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchema();

        /**
         * Column indexes for this class's table. The static copy method gets its column info as a
         * parameter and never reads this instance field.
         */
        public SegmentWrapperColumnInfo columnInfo;
        public ProxyState<com.mivolix.mitania.models.dataModels.SegmentWrapper> proxyState;
        /**
         * These list fields are instance state of a managed proxy. The locals with the same names
         * inside copy are separate variables: copy is static and cannot see these fields.
         */
        public RealmList<VideoSegment> segmentsRealmList;
        public RealmList<VideoSegment> remixRecordedSegmentsRealmList;
        public RealmList<com.mivolix.mitania.models.dataModels.Scene> scenesRealmList;
        public RealmList<com.mivolix.mitania.models.dataModels.SoundEffect> soundEffectsRealmList;
        public RealmList<VoiceOver> voiceOversRealmList;
        public RealmList<com.mivolix.mitania.models.dataModels.Label> labelsRealmList;
        public RealmList<RenderFilter> videoFiltersRealmList;
        public RealmList<com.mivolix.mitania.models.dataModels.GarvivikPlusEffect> garvivikPlusEffectsRealmList;
        /**
         * The two value lists, appliedGarvivikPlusEffectIds of String and beats of Float, hold
         * values and not links to other objects. Copying them needs no cache handling.
         */
        public RealmList<String> appliedGarvivikPlusEffectIdsRealmList;
        public RealmList<com.mivolix.mitania.models.dataModels.Sticker> stickersRealmList;
        public RealmList<Float> beatsRealmList;

        public com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy() {
            proxyState.p();
        }

        // Writes the given object into the Realm and links its children, reusing objects already in the cache.
        public static com.mivolix.mitania.models.dataModels.SegmentWrapper copy(Realm realm, SegmentWrapperColumnInfo columnInfo, com.mivolix.mitania.models.dataModels.SegmentWrapper object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
            // This lookup is the only early exit. If the cache already holds an entry for this
            // input, that entry is returned as is: no row is built and no links are rewritten.
            // Finding the input depends on the Map's own key lookup.
            RealmObjectProxy cachedRealmObject = cache.get(object);
            if (cachedRealmObject != null) {
                // The cast holds only if callers store a SegmentWrapper proxy under every
                // SegmentWrapper key. Any other value type here throws ClassCastException.
                return (com.mivolix.mitania.models.dataModels.SegmentWrapper) cachedRealmObject;
            }

            // All scalar columns go into one builder before any managed object exists. Links are
            // left for after the object exists, because they are set on the proxy returned further
            // down.
            Table table = realm.getTable(com.mivolix.mitania.models.dataModels.SegmentWrapper.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);
            // Each column index comes from the columnInfo argument. The caller must therefore pass
            // column info that describes this same SegmentWrapper table, or values land in the
            // wrong columns.
            builder.addString(columnInfo.idIndex, object.realmGet$id());
            builder.addInteger(columnInfo.versionCodeIndex, object.realmGet$versionCode());
            builder.addString(columnInfo.userIdIndex, object.realmGet$userId());
            builder.addString(columnInfo.baseDirectoryPathIndex, object.realmGet$baseDirectoryPath());
            builder.addBoolean(columnInfo.isVideoProcessedIndex, object.realmGet$isVideoProcessed());
            builder.addInteger(columnInfo.coverImageStartTimeIndex, object.realmGet$coverImageStartTime());
            builder.addBoolean(columnInfo.isCoverImageChangedIndex, object.realmGet$isCoverImageChanged());
            builder.addString(columnInfo.creationSourceIndex, object.realmGet$creationSource());
            builder.addString(columnInfo.creationModeIndex, object.realmGet$creationMode());
            builder.addString(columnInfo.statusIndex, object.realmGet$status());
            builder.addInteger(columnInfo.createdAtIndex, object.realmGet$createdAt());
            builder.addInteger(columnInfo.lastEditedAtIndex, object.realmGet$lastEditedAt());
            builder.addInteger(columnInfo.addedToDraftAtIndex, object.realmGet$addedToDraftAt());
            builder.addInteger(columnInfo.maxDurationResponderFlowIndex, object.realmGet$maxDurationResponderFlow());
            builder.addString(columnInfo.thumbnailUrlIndex, object.realmGet$thumbnailUrl());
            builder.addString(columnInfo.coverImageUrlIndex, object.realmGet$coverImageUrl());
            builder.addString(columnInfo.videoUrlIndex, object.realmGet$videoUrl());
            builder.addInteger(columnInfo.errorCodeIndex, object.realmGet$errorCode());
            builder.addFloat(columnInfo.micVolLevelIndex, object.realmGet$micVolLevel());
            builder.addFloat(columnInfo.trackVolLevelIndex, object.realmGet$trackVolLevel());
            builder.addString(columnInfo.slideshowTemplateIdIndex, object.realmGet$slideshowTemplateId());
            builder.addString(columnInfo.slideshowTemplateCategoryIndex, object.realmGet$slideshowTemplateCategory());
            builder.addBoolean(columnInfo.isCameraRecordingRequestedIndex, object.realmGet$isCameraRecordingRequested());
            builder.addBoolean(columnInfo.isTransitionDisabledFromMasterPanelIndex, object.realmGet$isTransitionDisabledFromMasterPanel());
            builder.addBoolean(columnInfo.garvivikPlusEnabledIndex, object.realmGet$garvivikPlusEnabled());
            builder.addBoolean(columnInfo.motionTrackingEnabledIndex, object.realmGet$motionTrackingEnabled());
            builder.addFloat(columnInfo.motionTrackingAlphaIndex, object.realmGet$motionTrackingAlpha());
            // appliedGarvivikPlusEffectIds holds plain strings. It is written whole by the builder
            // and never passes through the cache, since values have no identity to share.
            builder.addStringList(columnInfo.appliedGarvivikPlusEffectIdsIndex, object.realmGet$appliedGarvivikPlusEffectIds());
            builder.addBoolean(columnInfo.reComputeGarvivikPlusIndex, object.realmGet$reComputeGarvivikPlus());
            // Like the string list above, beats is handed to the builder in one call. It is not
            // walked item by item through the cache.
            builder.addFloatList(columnInfo.beatsIndex, object.realmGet$beats());
            builder.addBoolean(columnInfo.isUserDisabledGarvivikPlusIndex, object.realmGet$isUserDisabledGarvivikPlus());
            builder.addBoolean(columnInfo.isConvertToGarvivikPlusFlowIndex, object.realmGet$isConvertToGarvivikPlusFlow());

            // newProxy receives the realm and the builder's result. The proxy it returns is the
            // object that every link below is set on.
            com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy realmObjectCopy = newProxy(realm, builder.m1());
            // The copy goes into the cache before any child is visited. A nested copy that is
            // given this cache and looks up this same input therefore gets this proxy back instead
            // of starting a second copy.
            cache.put(object, realmObjectCopy);

            // Object-list pattern, used the same way for segments, scenes, soundEffects,
            // voiceOvers, labels, videoFilters, stickers, remixRecordedSegments and
            // garvivikPlusEffects. A null source list leaves the managed list untouched. A
            // non-null source list is first cleared and then refilled in the source order, so an
            // empty source list leaves it empty.
            RealmList<VideoSegment> segmentsList = object.realmGet$segments();
            if (segmentsList != null) {
                RealmList<VideoSegment> segmentsRealmList = realmObjectCopy.realmGet$segments();
                // Clearing first means the managed list ends up with exactly the source items in
                // source order. Without it, new items would be appended after whatever the managed
                // list already held.
                segmentsRealmList.clear();
                for (int i = 0; i < segmentsList.size(); i++) {
                    VideoSegment segmentsItem = segmentsList.get(i);
                    // Example with three source items where only the second is already in the
                    // cache: item one is copied, item two reuses its cached proxy, and item three
                    // is copied. The result is three entries in the original order.
                    VideoSegment cachesegments = (VideoSegment) cache.get(segmentsItem);
                    if (cachesegments != null) {
                        segmentsRealmList.add(cachesegments);
                    } else {
                        // The child's copyOrUpdate gets the same update flag, cache and flags. The
                        // cast to VideoSegmentColumnInfo must match the object the column-info
                        // lookup returns for VideoSegment, or a ClassCastException is thrown.
                        segmentsRealmList.add(com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.VideoSegmentColumnInfo) realm.K0().h(VideoSegment.class), segmentsItem, update, cache, flags));
                    }
                }
            }

            // Single-link pattern. Unlike a list, a null source here is actively written as null,
            // so the managed link is cleared rather than left as it was.
            VideoCreationParcel videoCreationParcelObj = object.realmGet$videoCreationParcel();
            if (videoCreationParcelObj == null) {
                realmObjectCopy.realmSet$videoCreationParcel(null);
            } else {
                // A cache hit links to the proxy that was already made, so the same parcel object
                // reached from two places does not become two managed objects.
                VideoCreationParcel cachevideoCreationParcel = (VideoCreationParcel) cache.get(videoCreationParcelObj);
                if (cachevideoCreationParcel != null) {
                    realmObjectCopy.realmSet$videoCreationParcel(cachevideoCreationParcel);
                } else {
                    realmObjectCopy.realmSet$videoCreationParcel(com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy.copyOrUpdate(realm, (io.realm.VideoCreationParcelColumnInfo) realm.K0().h(VideoCreationParcel.class), videoCreationParcelObj, update, cache, flags));
                }
            }

            PostData postDataObj = object.realmGet$postData();
            if (postDataObj == null) {
                realmObjectCopy.realmSet$postData(null);
            } else {
                PostData cachepostData = (PostData) cache.get(postDataObj);
                if (cachepostData != null) {
                    realmObjectCopy.realmSet$postData(cachepostData);
                } else {
                    realmObjectCopy.realmSet$postData(com_mivolix_mitania_models_dataModels_PostDataRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_PostDataRealmProxy.PostDataColumnInfo) realm.K0().h(PostData.class), postDataObj, update, cache, flags));
                }
            }

            // Scenes follow the list pattern. Each item is looked up in the cache separately, so a
            // scene that repeats in the list is copied only if the nested copy records it in this
            // cache.
            RealmList<Scene> scenesList = object.realmGet$scenes();
            if (scenesList != null) {
                RealmList<Scene> scenesRealmList = realmObjectCopy.realmGet$scenes();
                scenesRealmList.clear();
                for (int i = 0; i < scenesList.size(); i++) {
                    Scene scenesItem = scenesList.get(i);
                    Scene cachescenes = (Scene) cache.get(scenesItem);
                    if (cachescenes != null) {
                        scenesRealmList.add(cachescenes);
                    } else {
                        scenesRealmList.add(com_mivolix_mitania_models_dataModels_SceneRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_SceneRealmProxy.SceneColumnInfo) realm.K0().h(Scene.class), scenesItem, update, cache, flags));
                    }
                }
            }

            RealmList<com.mivolix.mitania.models.dataModels.SoundEffect> soundEffectsList = object.realmGet$soundEffects();
            if (soundEffectsList != null) {
                RealmList<com.mivolix.mitania.models.dataModels.SoundEffect> soundEffectsRealmList = realmObjectCopy.realmGet$soundEffects();
                soundEffectsRealmList.clear();
                for (int i = 0; i < soundEffectsList.size(); i++) {
                    SoundEffect soundEffectsItem = soundEffectsList.get(i);
                    SoundEffect cachesoundEffects = (SoundEffect) cache.get(soundEffectsItem);
                    if (cachesoundEffects != null) {
                        soundEffectsRealmList.add(cachesoundEffects);
                    } else {
                        soundEffectsRealmList.add(com_mivolix_mitania_models_dataModels_SoundEffectRealmProxy.copyOrUpdate(realm, (io.realm.SoundEffectColumnInfo) realm.K0().h(SoundEffect.class), soundEffectsItem, update, cache, flags));
                    }
                }
            }

            RealmList<VoiceOver> voiceOversList = object.realmGet$voiceOvers();
            if (voiceOversList != null) {
                RealmList<VoiceOver> voiceOversRealmList = realmObjectCopy.realmGet$voiceOvers();
                voiceOversRealmList.clear();
                for (int i = 0; i < voiceOversList.size(); i++) {
                    VoiceOver voiceOversItem = voiceOversList.get(i);
                    VoiceOver cachevoiceOvers = (VoiceOver) cache.get(voiceOversItem);
                    if (cachevoiceOvers != null) {
                        voiceOversRealmList.add(cachevoiceOvers);
                    } else {
                        voiceOversRealmList.add(com_mivolix_mitania_models_dataModels_VoiceOverRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_VoiceOverRealmProxy.VoiceOverColumnInfo) realm.K0().h(VoiceOver.class), voiceOversItem, update, cache, flags));
                    }
                }
            }

            // The three Track links are checked in this order: normal camera, transition, loops.
            // If one Track object fills more than one of them, the later links can reuse the first
            // copy, as long as the first copyOrUpdate recorded it in the cache.
            Track normalCameraMusicTrackObj = object.realmGet$normalCameraMusicTrack();
            if (normalCameraMusicTrackObj == null) {
                realmObjectCopy.realmSet$normalCameraMusicTrack(null);
            } else {
                Track cachenormalCameraMusicTrack = (Track) cache.get(normalCameraMusicTrackObj);
                if (cachenormalCameraMusicTrack != null) {
                    realmObjectCopy.realmSet$normalCameraMusicTrack(cachenormalCameraMusicTrack);
                } else {
                    realmObjectCopy.realmSet$normalCameraMusicTrack(com_mivolix_mitania_models_responseModels_TrackRealmProxy.copyOrUpdate(realm, (io.realm.TrackColumnInfo) realm.K0().h(Track.class), normalCameraMusicTrackObj, update, cache, flags));
                }
            }

            Track transitionMusicTrackObj = object.realmGet$transitionMusicTrack();
            if (transitionMusicTrackObj == null) {
                realmObjectCopy.realmSet$transitionMusicTrack(null);
            } else {
                Track cachetransitionMusicTrack = (Track) cache.get(transitionMusicTrackObj);
                if (cachetransitionMusicTrack != null) {
                    realmObjectCopy.realmSet$transitionMusicTrack(cachetransitionMusicTrack);
                } else {
                    realmObjectCopy.realmSet$transitionMusicTrack(com_mivolix_mitania_models_responseModels_TrackRealmProxy.copyOrUpdate(realm, (io.realm.TrackColumnInfo) realm.K0().h(Track.class), transitionMusicTrackObj, update, cache, flags));
                }
            }

            Track loopsMusicTrackObj = object.realmGet$loopsMusicTrack();
            if (loopsMusicTrackObj == null) {
                realmObjectCopy.realmSet$loopsMusicTrack(null);
            } else {
                Track cacheloopsMusicTrack = (Track) cache.get(loopsMusicTrackObj);
                if (cacheloopsMusicTrack != null) {
                    realmObjectCopy.realmSet$loopsMusicTrack(cacheloopsMusicTrack);
                } else {
                    realmObjectCopy.realmSet$loopsMusicTrack(com_mivolix_mitania_models_responseModels_TrackRealmProxy.copyOrUpdate(realm, (io.realm.TrackColumnInfo) realm.K0().h(Track.class), loopsMusicTrackObj, update, cache, flags));
                }
            }

            // Labels use the same clear-and-refill pattern. A null labels list on the source keeps
            // whatever labels the managed object already had.
            RealmList<com.mivolix.mitania.models.dataModels.Label> labelsList = object.realmGet$labels();
            if (labelsList != null) {
                RealmList<com.mivolix.mitania.models.dataModels.Label> labelsRealmList = realmObjectCopy.realmGet$labels();
                labelsRealmList.clear();
                for (int i = 0; i < labelsList.size(); i++) {
                    Label labelsItem = labelsList.get(i);
                    Label cachelabels = (Label) cache.get(labelsItem);
                    if (cachelabels != null) {
                        labelsRealmList.add(cachelabels);
                    } else {
                        labelsRealmList.add(com_mivolix_mitania_models_dataModels_LabelRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_LabelRealmProxy.LabelColumnInfo) realm.K0().h(Label.class), labelsItem, update, cache, flags));
                    }
                }
            }

            // Video filters are copied one by one through RenderFilter's proxy. The list order
            // gives the order of the managed list.
            RealmList<RenderFilter> videoFiltersList = object.realmGet$videoFilters();
            if (videoFiltersList != null) {
                RealmList<RenderFilter> videoFiltersRealmList = realmObjectCopy.realmGet$videoFilters();
                videoFiltersRealmList.clear();
                for (int i = 0; i < videoFiltersList.size(); i++) {
                    RenderFilter videoFiltersItem = videoFiltersList.get(i);
                    RenderFilter cachevideoFilters = (RenderFilter) cache.get(videoFiltersItem);
                    if (cachevideoFilters != null) {
                        videoFiltersRealmList.add(cachevideoFilters);
                    } else {
                        videoFiltersRealmList.add(com_mivolix_mitania_models_dataModels_RenderFilterRealmProxy.copyOrUpdate(realm, (io.realm.RenderFilterColumnInfo) realm.K0().h(RenderFilter.class), videoFiltersItem, update, cache, flags));
                    }
                }
            }

            // The PiP info link follows the single-link pattern: null clears the link, a cache hit
            // is reused, and anything else is copied.
            PipVideoInfo pipReactVideoInfoObj = object.realmGet$pipReactVideoInfo();
            if (pipReactVideoInfoObj == null) {
                realmObjectCopy.realmSet$pipReactVideoInfo(null);
            } else {
                PipVideoInfo cachepipReactVideoInfo = (PipVideoInfo) cache.get(pipReactVideoInfoObj);
                if (cachepipReactVideoInfo != null) {
                    realmObjectCopy.realmSet$pipReactVideoInfo(cachepipReactVideoInfo);
                } else {
                    realmObjectCopy.realmSet$pipReactVideoInfo(com_mivolix_mitania_models_dataModels_PipVideoInfoRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_PipVideoInfoRealmProxy.PipVideoInfoColumnInfo) realm.K0().h(PipVideoInfo.class), pipReactVideoInfoObj, update, cache, flags));
                }
            }

            // The garvivikTemplate and titanTemplate links follow the same null and cache rules as
            // the other single links.
            GarvivikTemplate garvivikTemplateObj = object.realmGet$garvivikTemplate();
            if (garvivikTemplateObj == null) {
                realmObjectCopy.realmSet$garvivikTemplate(null);
            } else {
                GarvivikTemplate cachefilmiTemplate = (GarvivikTemplate) cache.get(garvivikTemplateObj);
                if (cachefilmiTemplate != null) {
                    realmObjectCopy.realmSet$garvivikTemplate(cachefilmiTemplate);
                } else {
                    realmObjectCopy.realmSet$garvivikTemplate(com_mivolix_mitania_models_responseModels_GarvivikTemplateRealmProxy.copyOrUpdate(realm, (io.realm.GarvivikTemplateColumnInfo) realm.K0().h(GarvivikTemplate.class), garvivikTemplateObj, update, cache, flags));
                }
            }

            // TitanTemplate gets its column info through the same per-class lookup as the other
            // links. The cast target is TitanTemplateColumnInfo.
            TitanTemplate titanTemplateObj = object.realmGet$titanTemplate();
            if (titanTemplateObj == null) {
                realmObjectCopy.realmSet$titanTemplate(null);
            } else {
                TitanTemplate cachetitanTemplate = (TitanTemplate) cache.get(titanTemplateObj);
                if (cachetitanTemplate != null) {
                    realmObjectCopy.realmSet$titanTemplate(cachetitanTemplate);
                } else {
                    realmObjectCopy.realmSet$titanTemplate(com_mivolix_mitania_models_dataModels_TitanTemplateRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_TitanTemplateRealmProxy.TitanTemplateColumnInfo) realm.K0().h(TitanTemplate.class), titanTemplateObj, update, cache, flags));
                }
            }

            // Stickers follow the list pattern. Each item without a cache entry is copied through
            // StickerRealmProxy.copyOrUpdate.
            RealmList<com.mivolix.mitania.models.dataModels.Sticker> stickersList = object.realmGet$stickers();
            if (stickersList != null) {
                RealmList<com.mivolix.mitania.models.dataModels.Sticker> stickersRealmList = realmObjectCopy.realmGet$stickers();
                stickersRealmList.clear();
                for (int i = 0; i < stickersList.size(); i++) {
                    Sticker stickersItem = stickersList.get(i);
                    Sticker cachestickers = (Sticker) cache.get(stickersItem);
                    if (cachestickers != null) {
                        stickersRealmList.add(cachestickers);
                    } else {
                        stickersRealmList.add(com_mivolix_mitania_models_dataModels_StickerRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_StickerRealmProxy.StickerColumnInfo) realm.K0().h(Sticker.class), stickersItem, update, cache, flags));
                    }
                }
            }

            // This list holds the same VideoSegment type as segments. A segment object that
            // appears in both lists can resolve to one managed copy through the shared cache, if
            // the first copy recorded it.
            RealmList<VideoSegment> remixRecordedSegmentsList = object.realmGet$remixRecordedSegments();
            if (remixRecordedSegmentsList != null) {
                RealmList<VideoSegment> remixRecordedSegmentsRealmList = realmObjectCopy.realmGet$remixRecordedSegments();
                remixRecordedSegmentsRealmList.clear();
                for (int i = 0; i < remixRecordedSegmentsList.size(); i++) {
                    VideoSegment remixRecordedSegmentsItem = remixRecordedSegmentsList.get(i);
                    VideoSegment cacheremixRecordedSegments = (VideoSegment) cache.get(remixRecordedSegmentsItem);
                    if (cacheremixRecordedSegments != null) {
                        remixRecordedSegmentsRealmList.add(cacheremixRecordedSegments);
                    } else {
                        remixRecordedSegmentsRealmList.add(com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.VideoSegmentColumnInfo) realm.K0().h(VideoSegment.class), remixRecordedSegmentsItem, update, cache, flags));
                    }
                }
            }

            // The camera transition post is set after the lists above. Its cache lookup can
            // therefore find objects that those earlier nested copies recorded.
            TransitionPost cameraTransitionPostObj = object.realmGet$cameraTransitionPost();
            if (cameraTransitionPostObj == null) {
                realmObjectCopy.realmSet$cameraTransitionPost(null);
            } else {
                TransitionPost cachecameraTransitionPost = (TransitionPost) cache.get(cameraTransitionPostObj);
                if (cachecameraTransitionPost != null) {
                    realmObjectCopy.realmSet$cameraTransitionPost(cachecameraTransitionPost);
                } else {
                    realmObjectCopy.realmSet$cameraTransitionPost(com_mivolix_mitania_models_responseModels_TransitionPostRealmProxy.copyOrUpdate(realm, (io.realm.TransitionPostColumnInfo) realm.K0().h(TransitionPost.class), cameraTransitionPostObj, update, cache, flags));
                }
            }

            // Effects are copied after stickers and remix segments. The string list of applied
            // effect ids was written earlier by the builder and is not tied to these objects by
            // this code.
            RealmList<com.mivolix.mitania.models.dataModels.GarvivikPlusEffect> garvivikPlusEffectsList = object.realmGet$garvivikPlusEffects();
            if (garvivikPlusEffectsList != null) {
                RealmList<com.mivolix.mitania.models.dataModels.GarvivikPlusEffect> garvivikPlusEffectsRealmList = realmObjectCopy.realmGet$garvivikPlusEffects();
                garvivikPlusEffectsRealmList.clear();
                for (int i = 0; i < garvivikPlusEffectsList.size(); i++) {
                    GarvivikPlusEffect garvivikPlusEffectsItem = garvivikPlusEffectsList.get(i);
                    GarvivikPlusEffect cachefilmiPlusEffects = (GarvivikPlusEffect) cache.get(garvivikPlusEffectsItem);
                    if (cachefilmiPlusEffects != null) {
                        garvivikPlusEffectsRealmList.add(cachefilmiPlusEffects);
                    } else {
                        garvivikPlusEffectsRealmList.add(com_mivolix_mitania_models_dataModels_GarvivikPlusEffectRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_GarvivikPlusEffectRealmProxy.GarvivikPlusEffectColumnInfo) realm.K0().h(GarvivikPlusEffect.class), garvivikPlusEffectsItem, update, cache, flags));
                    }
                }
            }

            // The camera loop post is the last link filled. It follows the single-link rules.
            LoopPost cameraLoopPostObj = object.realmGet$cameraLoopPost();
            if (cameraLoopPostObj == null) {
                realmObjectCopy.realmSet$cameraLoopPost(null);
            } else {
                LoopPost cachecameraLoopPost = (LoopPost) cache.get(cameraLoopPostObj);
                if (cachecameraLoopPost != null) {
                    realmObjectCopy.realmSet$cameraLoopPost(cachecameraLoopPost);
                } else {
                    realmObjectCopy.realmSet$cameraLoopPost(com_mivolix_mitania_models_responseModels_LoopPostRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_LoopPostRealmProxy.LoopPostColumnInfo) realm.K0().h(LoopPost.class), cameraLoopPostObj, update, cache, flags));
                }
            }

            // The returned proxy is the same object recorded in the cache at the start. Callers
            // holding that cache see one result for this input.
            return realmObjectCopy;
        }

    }
