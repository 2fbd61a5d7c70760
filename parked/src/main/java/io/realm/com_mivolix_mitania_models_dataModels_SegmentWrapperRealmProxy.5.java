/*
 * Copies a SegmentWrapper into a Realm table row keyed by its string id, and through the linked
 * types' own insertOrUpdate methods copies each non-null object it links to. insertOrUpdate first
 * checks whether the object already belongs to the target realm and, if so, returns its existing
 * row key without writing. Otherwise it finds or creates the row for the id and overwrites its
 * columns. Scalars and strings are set directly and single links are resolved to child row keys.
 * Link lists follow a size-based rule that either rewrites positions in place or clears and
 * re-appends. The cache map is shared by the whole recursive call tree and maps each model already
 * written to its row key, so a model reached twice resolves to one row.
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
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import java.util.Map;

/**
 * A Realm proxy type for SegmentWrapper. Because it implements RealmObjectProxy, an instance
 * passed to insertOrUpdate can take the early-return path when it is bound to the same realm file.
 */
public class com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy extends SegmentWrapper
    implements RealmObjectProxy {

    /**
     * Built once, during class initialisation, by the static createExpectedObjectSchema, and
     * shared by all instances. It is a static final, so it cannot be replaced at runtime.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchema();

    /**
     * Holds column keys for this model type. It has the same type that insertOrUpdate fetches from
     * the realm's schema, but insertOrUpdate reads its own local copy rather than this field.
     */
    public SegmentWrapperColumnInfo columnInfo;
    /**
     * Per-instance proxy state parameterised on SegmentWrapper. insertOrUpdate reads the same kind
     * of state from its argument, through realmGet$proxyState, to find the owning realm and row.
     */
    public ProxyState<SegmentWrapper> proxyState;
    /**
     * One list field per list-typed column of the model. segments and remixRecordedSegments both
     * hold VideoSegment links. appliedGarvivikPlusEffectIds and beats hold plain String and Float
     * values rather than links.
     */
    public RealmList<VideoSegment> segments;
    public RealmList<GarvivikPlusEffect> garvivikPlusEffects;
    public RealmList<VideoSegment> remixRecordedSegments;
    public RealmList<Scene> scenes;
    public RealmList<SoundEffect> soundEffects;
    public RealmList<VoiceOver> voiceOvers;
    public RealmList<Label> labels;
    public RealmList<RenderFilter> videoFilters;
    public RealmList<Sticker> stickers;
    public RealmList<String> appliedGarvivikPlusEffectIds;
    public RealmList<Float> beats;

    // Writes the object and its linked objects into the realm, reusing row keys already in the cache; returns the row key.
    public static long insertOrUpdate(Realm realm, SegmentWrapper object, Map<RealmModel, Long> cache) {
        // Frozen objects are excluded from the shortcut even when they come from the same file. A
        // frozen proxy, an unmanaged SegmentWrapper, or a proxy from another realm all fall
        // through and are written as a copy located by id.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            // The match is made on the realm file path, not on the Realm instance, so a proxy
            // opened through a different instance of the same file still counts as already stored.
            // The null check guards proxies that are not bound to any realm.
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null && realmObjectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                // On this path nothing is written and nothing is added to the cache. The caller
                // gets the object's current row key as is, even if its fields differ from what an
                // unmanaged copy would hold.
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        // Table, native pointer and column keys all come from the target realm. Every native
        // setter below is addressed by this pointer plus a column key from this columnInfo.
        Table table = realm.getTable(SegmentWrapper.class);
        long tableNativePtr = table.getNativePtr();
        SegmentWrapperColumnInfo columnInfo = (SegmentWrapperColumnInfo) realm.getSchema().getColumnInfo(SegmentWrapper.class);
        // The row is found by its string id. A null id looks up the row whose primary key is null.
        // When a row with this id exists it is updated in place,
        // so every column below is overwritten, including links and lists.
        long primaryKeyColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long objKey = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            objKey = Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnIndex, primaryKeyValue);
        } else {
            objKey = Table.nativeFindFirstNull(tableNativePtr, primaryKeyColumnIndex);
        }
        // NO_MATCH means no row was found for this id.
        if (objKey == Table.NO_MATCH) {
            // The primary key is set at creation. For example, an id "x" with no matching row
            // yields a new row whose id column is already "x". A null id with no null-keyed row
            // yields a row keyed by null.
            objKey = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, primaryKeyValue);
        }
        // The key is registered before any link or list is written. Within this call tree, a later
        // cache lookup for this same object returns objKey instead of triggering another
        // insertOrUpdate of it. This is why every nested write below checks the cache first.
        cache.put(object, objKey);
        // Plain values such as versionCode are written without a null branch. The row always takes
        // whatever the getter returns.
        Table.nativeSetLong(tableNativePtr, columnInfo.versionCodeIndex, objKey, object.realmGet$versionCode(), false);
        // For nullable strings, null is stored explicitly as a null cell, so a value left in the
        // row from an earlier update is cleared.
        String realmGet$userId = object.realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdIndex, objKey, realmGet$userId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userIdIndex, objKey, false);
        }
        // The OsList is a live view of the segments column on the row just found or created, so
        // its size is the stored length before this update.
        OsList segmentsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.segmentsIndex);
        RealmList<VideoSegment> segmentsList = object.realmGet$segments();
        // In-place path, taken only when lengths match. For example, 3 stored links and 3 incoming
        // segments give three setRow calls, one per index. With 2 incoming segments against 3
        // stored, or with a null list, the else branch runs instead.
        if (segmentsList != null && segmentsList.size() == segmentsOsList.size()) {
            int objects = segmentsList.size();
            for (int i = 0; i < objects; i++) {
                VideoSegment segmentsItem = segmentsList.get(i);
                // Each item is resolved to a row key. The cache hit covers items already written
                // in this call tree, for instance a VideoSegment that also appears in
                // remixRecordedSegments. On a miss, VideoSegment's own insertOrUpdate writes the
                // item and returns its key.
                Long cacheItemIndexsegments = cache.get(segmentsItem);
                if (cacheItemIndexsegments == null) {
                    cacheItemIndexsegments = com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.insertOrUpdate(realm, segmentsItem, cache);
                }
                // setRow replaces the link at position i, so the stored order ends up matching the
                // incoming list index for index.
                segmentsOsList.setRow(i, cacheItemIndexsegments);
            }
        } else {
            // Clearing first keeps old links from surviving past the new length. For example, 3
            // stored and 2 incoming become exactly 2 links, in incoming order. A null incoming
            // list leaves the column empty.
            segmentsOsList.removeAll();
            if (segmentsList != null) {
                for (VideoSegment segmentsItem : segmentsList) {
                    Long cacheItemIndexsegments = cache.get(segmentsItem);
                    if (cacheItemIndexsegments == null) {
                        cacheItemIndexsegments = com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.insertOrUpdate(realm, segmentsItem, cache);
                    }
                    segmentsOsList.addRow(cacheItemIndexsegments);
                }
            }
        }

        // Single links follow one pattern. A non-null object is resolved to a row key through the
        // cache, or else through its type's insertOrUpdate, and the link is set. A null object
        // clears the link with nativeNullifyLink, so an older link on an updated row does not
        // remain.
        VideoCreationParcel videoCreationParcelObj = object.realmGet$videoCreationParcel();
        if (videoCreationParcelObj != null) {
            Long cacheVideoCreationParcel = cache.get(videoCreationParcelObj);
            if (cacheVideoCreationParcel == null) {
                cacheVideoCreationParcel = com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy.insertOrUpdate(realm, videoCreationParcelObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.videoCreationParcelIndex, objKey, cacheVideoCreationParcel, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.videoCreationParcelIndex, objKey);
        }

        PostData postDataObj = object.realmGet$postData();
        if (postDataObj != null) {
            Long cachePostData = cache.get(postDataObj);
            if (cachePostData == null) {
                cachePostData = com_mivolix_mitania_models_dataModels_PostDataRealmProxy.insertOrUpdate(realm, postDataObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.postDataIndex, objKey, cachePostData, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.postDataIndex, objKey);
        }
        // Same null handling as userId: null becomes a null cell, and anything else is stored as
        // given.
        String realmGet$baseDirectoryPath = object.realmGet$baseDirectoryPath();
        if (realmGet$baseDirectoryPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.baseDirectoryPathIndex, objKey, realmGet$baseDirectoryPath, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.baseDirectoryPathIndex, objKey, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isVideoProcessedIndex, objKey, object.realmGet$isVideoProcessed(), false);
        // Nullable numbers are read as Number and stored through longValue(). For example, a value
        // of 1500 is stored as 1500, and null writes a null cell rather than 0.
        Number realmGet$coverImageStartTime = object.realmGet$coverImageStartTime();
        if (realmGet$coverImageStartTime != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.coverImageStartTimeIndex, objKey, realmGet$coverImageStartTime.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.coverImageStartTimeIndex, objKey, false);
        }
        // Booleans are written with no null branch, so each update sets them to the getter's
        // current value.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCoverImageChangedIndex, objKey, object.realmGet$isCoverImageChanged(), false);
        String realmGet$creationSource = object.realmGet$creationSource();
        if (realmGet$creationSource != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.creationSourceIndex, objKey, realmGet$creationSource, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.creationSourceIndex, objKey, false);
        }
        String realmGet$creationMode = object.realmGet$creationMode();
        if (realmGet$creationMode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.creationModeIndex, objKey, realmGet$creationMode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.creationModeIndex, objKey, false);
        }
        String realmGet$status = object.realmGet$status();
        if (realmGet$status != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.statusIndex, objKey, realmGet$status, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.statusIndex, objKey, false);
        }
        // createdAt has no null branch, unlike lastEditedAt and addedToDraftAt below, which can
        // hold a null cell.
        Table.nativeSetLong(tableNativePtr, columnInfo.createdAtIndex, objKey, object.realmGet$createdAt(), false);
        Number realmGet$lastEditedAt = object.realmGet$lastEditedAt();
        if (realmGet$lastEditedAt != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.lastEditedAtIndex, objKey, realmGet$lastEditedAt.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastEditedAtIndex, objKey, false);
        }
        Number realmGet$addedToDraftAt = object.realmGet$addedToDraftAt();
        if (realmGet$addedToDraftAt != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.addedToDraftAtIndex, objKey, realmGet$addedToDraftAt.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.addedToDraftAtIndex, objKey, false);
        }
        // maxDurationResponderFlow is written directly, like versionCode, with no null check.
        Table.nativeSetLong(tableNativePtr, columnInfo.maxDurationResponderFlowIndex, objKey, object.realmGet$maxDurationResponderFlow(), false);
        String realmGet$thumbnailUrl = object.realmGet$thumbnailUrl();
        if (realmGet$thumbnailUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thumbnailUrlIndex, objKey, realmGet$thumbnailUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.thumbnailUrlIndex, objKey, false);
        }
        String realmGet$coverImageUrl = object.realmGet$coverImageUrl();
        if (realmGet$coverImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.coverImageUrlIndex, objKey, realmGet$coverImageUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.coverImageUrlIndex, objKey, false);
        }
        String realmGet$videoUrl = object.realmGet$videoUrl();
        if (realmGet$videoUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.videoUrlIndex, objKey, realmGet$videoUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.videoUrlIndex, objKey, false);
        }
        // errorCode follows the nullable-number pattern. A null leaves the column null rather than
        // storing 0.
        Number realmGet$errorCode = object.realmGet$errorCode();
        if (realmGet$errorCode != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.errorCodeIndex, objKey, realmGet$errorCode.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.errorCodeIndex, objKey, false);
        }
        // scenes uses the same size-based rule as segments. Items are written through Scene's
        // insertOrUpdate when they are not cached.
        OsList scenesOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.scenesIndex);
        RealmList<Scene> scenesList = object.realmGet$scenes();
        if (scenesList != null && scenesList.size() == scenesOsList.size()) {
            int objects = scenesList.size();
            for (int i = 0; i < objects; i++) {
                Scene scenesItem = scenesList.get(i);
                Long cacheItemIndexscenes = cache.get(scenesItem);
                if (cacheItemIndexscenes == null) {
                    cacheItemIndexscenes = com_mivolix_mitania_models_dataModels_SceneRealmProxy.insertOrUpdate(realm, scenesItem, cache);
                }
                scenesOsList.setRow(i, cacheItemIndexscenes);
            }
        } else {
            scenesOsList.removeAll();
            if (scenesList != null) {
                for (Scene scenesItem : scenesList) {
                    Long cacheItemIndexscenes = cache.get(scenesItem);
                    if (cacheItemIndexscenes == null) {
                        cacheItemIndexscenes = com_mivolix_mitania_models_dataModels_SceneRealmProxy.insertOrUpdate(realm, scenesItem, cache);
                    }
                    scenesOsList.addRow(cacheItemIndexscenes);
                }
            }
        }

        // soundEffects follows the same rule. Equal lengths rewrite each position, and any other
        // case clears the list and re-appends, or leaves it empty when the list is null.
        OsList soundEffectsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.soundEffectsIndex);
        RealmList<SoundEffect> soundEffectsList = object.realmGet$soundEffects();
        if (soundEffectsList != null && soundEffectsList.size() == soundEffectsOsList.size()) {
            int objects = soundEffectsList.size();
            for (int i = 0; i < objects; i++) {
                SoundEffect soundEffectsItem = soundEffectsList.get(i);
                Long cacheItemIndexsoundEffects = cache.get(soundEffectsItem);
                if (cacheItemIndexsoundEffects == null) {
                    cacheItemIndexsoundEffects = com_mivolix_mitania_models_dataModels_SoundEffectRealmProxy.insertOrUpdate(realm, soundEffectsItem, cache);
                }
                soundEffectsOsList.setRow(i, cacheItemIndexsoundEffects);
            }
        } else {
            soundEffectsOsList.removeAll();
            if (soundEffectsList != null) {
                for (SoundEffect soundEffectsItem : soundEffectsList) {
                    Long cacheItemIndexsoundEffects = cache.get(soundEffectsItem);
                    if (cacheItemIndexsoundEffects == null) {
                        cacheItemIndexsoundEffects = com_mivolix_mitania_models_dataModels_SoundEffectRealmProxy.insertOrUpdate(realm, soundEffectsItem, cache);
                    }
                    soundEffectsOsList.addRow(cacheItemIndexsoundEffects);
                }
            }
        }

        // voiceOvers follows the same rule, with items resolved through VoiceOver's
        // insertOrUpdate.
        OsList voiceOversOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.voiceOversIndex);
        RealmList<VoiceOver> voiceOversList = object.realmGet$voiceOvers();
        if (voiceOversList != null && voiceOversList.size() == voiceOversOsList.size()) {
            int objects = voiceOversList.size();
            for (int i = 0; i < objects; i++) {
                VoiceOver voiceOversItem = voiceOversList.get(i);
                Long cacheItemIndexvoiceOvers = cache.get(voiceOversItem);
                if (cacheItemIndexvoiceOvers == null) {
                    cacheItemIndexvoiceOvers = com_mivolix_mitania_models_dataModels_VoiceOverRealmProxy.insertOrUpdate(realm, voiceOversItem, cache);
                }
                voiceOversOsList.setRow(i, cacheItemIndexvoiceOvers);
            }
        } else {
            voiceOversOsList.removeAll();
            if (voiceOversList != null) {
                for (VoiceOver voiceOversItem : voiceOversList) {
                    Long cacheItemIndexvoiceOvers = cache.get(voiceOversItem);
                    if (cacheItemIndexvoiceOvers == null) {
                        cacheItemIndexvoiceOvers = com_mivolix_mitania_models_dataModels_VoiceOverRealmProxy.insertOrUpdate(realm, voiceOversItem, cache);
                    }
                    voiceOversOsList.addRow(cacheItemIndexvoiceOvers);
                }
            }
        }

        // All three Track links below go through Track's insertOrUpdate and the shared cache. If
        // normalCameraMusicTrack and loopsMusicTrack are the same Track instance, the first write
        // caches its key. The second link then reuses that key without writing again, so both
        // columns point to one row.
        Track normalCameraMusicTrackObj = object.realmGet$normalCameraMusicTrack();
        if (normalCameraMusicTrackObj != null) {
            Long cacheNormalCameraMusicTrack = cache.get(normalCameraMusicTrackObj);
            if (cacheNormalCameraMusicTrack == null) {
                cacheNormalCameraMusicTrack = com_mivolix_mitania_models_responseModels_TrackRealmProxy.insertOrUpdate(realm, normalCameraMusicTrackObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.normalCameraMusicTrackIndex, objKey, cacheNormalCameraMusicTrack, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.normalCameraMusicTrackIndex, objKey);
        }

        Track transitionMusicTrackObj = object.realmGet$transitionMusicTrack();
        if (transitionMusicTrackObj != null) {
            Long cacheTransitionMusicTrack = cache.get(transitionMusicTrackObj);
            if (cacheTransitionMusicTrack == null) {
                cacheTransitionMusicTrack = com_mivolix_mitania_models_responseModels_TrackRealmProxy.insertOrUpdate(realm, transitionMusicTrackObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.transitionMusicTrackIndex, objKey, cacheTransitionMusicTrack, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.transitionMusicTrackIndex, objKey);
        }

        Track loopsMusicTrackObj = object.realmGet$loopsMusicTrack();
        if (loopsMusicTrackObj != null) {
            Long cacheLoopsMusicTrack = cache.get(loopsMusicTrackObj);
            if (cacheLoopsMusicTrack == null) {
                cacheLoopsMusicTrack = com_mivolix_mitania_models_responseModels_TrackRealmProxy.insertOrUpdate(realm, loopsMusicTrackObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.loopsMusicTrackIndex, objKey, cacheLoopsMusicTrack, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.loopsMusicTrackIndex, objKey);
        }

        // labels uses the same size-based list rule, resolved through Label's insertOrUpdate.
        OsList labelsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.labelsIndex);
        RealmList<Label> labelsList = object.realmGet$labels();
        if (labelsList != null && labelsList.size() == labelsOsList.size()) {
            int objects = labelsList.size();
            for (int i = 0; i < objects; i++) {
                Label labelsItem = labelsList.get(i);
                Long cacheItemIndexlabels = cache.get(labelsItem);
                if (cacheItemIndexlabels == null) {
                    cacheItemIndexlabels = com_mivolix_mitania_models_dataModels_LabelRealmProxy.insertOrUpdate(realm, labelsItem, cache);
                }
                labelsOsList.setRow(i, cacheItemIndexlabels);
            }
        } else {
            labelsOsList.removeAll();
            if (labelsList != null) {
                for (Label labelsItem : labelsList) {
                    Long cacheItemIndexlabels = cache.get(labelsItem);
                    if (cacheItemIndexlabels == null) {
                        cacheItemIndexlabels = com_mivolix_mitania_models_dataModels_LabelRealmProxy.insertOrUpdate(realm, labelsItem, cache);
                    }
                    labelsOsList.addRow(cacheItemIndexlabels);
                }
            }
        }

        // Float volume levels are nullable. A non-null value is unboxed into nativeSetFloat, and
        // null writes a null cell.
        Float realmGet$micVolLevel = object.realmGet$micVolLevel();
        if (realmGet$micVolLevel != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.micVolLevelIndex, objKey, realmGet$micVolLevel, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.micVolLevelIndex, objKey, false);
        }
        Float realmGet$trackVolLevel = object.realmGet$trackVolLevel();
        if (realmGet$trackVolLevel != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.trackVolLevelIndex, objKey, realmGet$trackVolLevel, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.trackVolLevelIndex, objKey, false);
        }
        // videoFilters uses the same size-based list rule with RenderFilter items.
        OsList videoFiltersOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.videoFiltersIndex);
        RealmList<RenderFilter> videoFiltersList = object.realmGet$videoFilters();
        if (videoFiltersList != null && videoFiltersList.size() == videoFiltersOsList.size()) {
            int objects = videoFiltersList.size();
            for (int i = 0; i < objects; i++) {
                RenderFilter videoFiltersItem = videoFiltersList.get(i);
                Long cacheItemIndexvideoFilters = cache.get(videoFiltersItem);
                if (cacheItemIndexvideoFilters == null) {
                    cacheItemIndexvideoFilters = com_mivolix_mitania_models_dataModels_RenderFilterRealmProxy.insertOrUpdate(realm, videoFiltersItem, cache);
                }
                videoFiltersOsList.setRow(i, cacheItemIndexvideoFilters);
            }
        } else {
            videoFiltersOsList.removeAll();
            if (videoFiltersList != null) {
                for (RenderFilter videoFiltersItem : videoFiltersList) {
                    Long cacheItemIndexvideoFilters = cache.get(videoFiltersItem);
                    if (cacheItemIndexvideoFilters == null) {
                        cacheItemIndexvideoFilters = com_mivolix_mitania_models_dataModels_RenderFilterRealmProxy.insertOrUpdate(realm, videoFiltersItem, cache);
                    }
                    videoFiltersOsList.addRow(cacheItemIndexvideoFilters);
                }
            }
        }

        // The pipReactVideoInfo link is cleared when the object's value is null, like the other
        // single links.
        PipVideoInfo pipReactVideoInfoObj = object.realmGet$pipReactVideoInfo();
        if (pipReactVideoInfoObj != null) {
            Long cachePipReactVideoInfo = cache.get(pipReactVideoInfoObj);
            if (cachePipReactVideoInfo == null) {
                cachePipReactVideoInfo = com_mivolix_mitania_models_dataModels_PipVideoInfoRealmProxy.insertOrUpdate(realm, pipReactVideoInfoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.pipReactVideoInfoIndex, objKey, cachePipReactVideoInfo, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.pipReactVideoInfoIndex, objKey);
        }

        GarvivikTemplate garvivikTemplateObj = object.realmGet$garvivikTemplate();
        if (garvivikTemplateObj != null) {
            Long cacheGarvivikTemplate = cache.get(garvivikTemplateObj);
            if (cacheGarvivikTemplate == null) {
                cacheGarvivikTemplate = com_mivolix_mitania_models_responseModels_GarvivikTemplateRealmProxy.insertOrUpdate(realm, garvivikTemplateObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.garvivikTemplateIndex, objKey, cacheGarvivikTemplate, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.garvivikTemplateIndex, objKey);
        }
        // Two nullable strings follow. Each stores null as a null cell.
        String realmGet$slideshowTemplateId = object.realmGet$slideshowTemplateId();
        if (realmGet$slideshowTemplateId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.slideshowTemplateIdIndex, objKey, realmGet$slideshowTemplateId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.slideshowTemplateIdIndex, objKey, false);
        }
        String realmGet$slideshowTemplateCategory = object.realmGet$slideshowTemplateCategory();
        if (realmGet$slideshowTemplateCategory != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.slideshowTemplateCategoryIndex, objKey, realmGet$slideshowTemplateCategory, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.slideshowTemplateCategoryIndex, objKey, false);
        }

        // The titanTemplate link uses the same single-link pattern, resolved through
        // TitanTemplate's insertOrUpdate.
        TitanTemplate titanTemplateObj = object.realmGet$titanTemplate();
        if (titanTemplateObj != null) {
            Long cacheTitanTemplate = cache.get(titanTemplateObj);
            if (cacheTitanTemplate == null) {
                cacheTitanTemplate = com_mivolix_mitania_models_dataModels_TitanTemplateRealmProxy.insertOrUpdate(realm, titanTemplateObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.titanTemplateIndex, objKey, cacheTitanTemplate, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.titanTemplateIndex, objKey);
        }

        // stickers uses the same size-based list rule, resolved through Sticker's insertOrUpdate.
        OsList stickersOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.stickersIndex);
        RealmList<Sticker> stickersList = object.realmGet$stickers();
        if (stickersList != null && stickersList.size() == stickersOsList.size()) {
            int objects = stickersList.size();
            for (int i = 0; i < objects; i++) {
                Sticker stickersItem = stickersList.get(i);
                Long cacheItemIndexstickers = cache.get(stickersItem);
                if (cacheItemIndexstickers == null) {
                    cacheItemIndexstickers = com_mivolix_mitania_models_dataModels_StickerRealmProxy.insertOrUpdate(realm, stickersItem, cache);
                }
                stickersOsList.setRow(i, cacheItemIndexstickers);
            }
        } else {
            stickersOsList.removeAll();
            if (stickersList != null) {
                for (Sticker stickersItem : stickersList) {
                    Long cacheItemIndexstickers = cache.get(stickersItem);
                    if (cacheItemIndexstickers == null) {
                        cacheItemIndexstickers = com_mivolix_mitania_models_dataModels_StickerRealmProxy.insertOrUpdate(realm, stickersItem, cache);
                    }
                    stickersOsList.addRow(cacheItemIndexstickers);
                }
            }
        }

        // A second VideoSegment list with the same rule as segments. Because the cache is shared,
        // a VideoSegment present in both lists is written once. Both lists then link to the same
        // row.
        OsList remixRecordedSegmentsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.remixRecordedSegmentsIndex);
        RealmList<VideoSegment> remixRecordedSegmentsList = object.realmGet$remixRecordedSegments();
        if (remixRecordedSegmentsList != null && remixRecordedSegmentsList.size() == remixRecordedSegmentsOsList.size()) {
            int objects = remixRecordedSegmentsList.size();
            for (int i = 0; i < objects; i++) {
                VideoSegment remixRecordedSegmentsItem = remixRecordedSegmentsList.get(i);
                Long cacheItemIndexremixRecordedSegments = cache.get(remixRecordedSegmentsItem);
                if (cacheItemIndexremixRecordedSegments == null) {
                    cacheItemIndexremixRecordedSegments = com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.insertOrUpdate(realm, remixRecordedSegmentsItem, cache);
                }
                remixRecordedSegmentsOsList.setRow(i, cacheItemIndexremixRecordedSegments);
            }
        } else {
            remixRecordedSegmentsOsList.removeAll();
            if (remixRecordedSegmentsList != null) {
                for (VideoSegment remixRecordedSegmentsItem : remixRecordedSegmentsList) {
                    Long cacheItemIndexremixRecordedSegments = cache.get(remixRecordedSegmentsItem);
                    if (cacheItemIndexremixRecordedSegments == null) {
                        cacheItemIndexremixRecordedSegments = com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.insertOrUpdate(realm, remixRecordedSegmentsItem, cache);
                    }
                    remixRecordedSegmentsOsList.addRow(cacheItemIndexremixRecordedSegments);
                }
            }
        }

        // isCameraRecordingRequested is written straight from its getter, with no null branch.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCameraRecordingRequestedIndex, objKey, object.realmGet$isCameraRecordingRequested(), false);

        // cameraTransitionPost follows the single-link pattern, resolved through TransitionPost's
        // insertOrUpdate.
        TransitionPost cameraTransitionPostObj = object.realmGet$cameraTransitionPost();
        if (cameraTransitionPostObj != null) {
            Long cacheCameraTransitionPost = cache.get(cameraTransitionPostObj);
            if (cacheCameraTransitionPost == null) {
                cacheCameraTransitionPost = com_mivolix_mitania_models_responseModels_TransitionPostRealmProxy.insertOrUpdate(realm, cameraTransitionPostObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.cameraTransitionPostIndex, objKey, cacheCameraTransitionPost, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.cameraTransitionPostIndex, objKey);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isTransitionDisabledFromMasterPanelIndex, objKey, object.realmGet$isTransitionDisabledFromMasterPanel(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.garvivikPlusEnabledIndex, objKey, object.realmGet$garvivikPlusEnabled(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.motionTrackingEnabledIndex, objKey, object.realmGet$motionTrackingEnabled(), false);
        // motionTrackingAlpha is written with nativeSetFloat and no null branch, unlike
        // micVolLevel and trackVolLevel.
        Table.nativeSetFloat(tableNativePtr, columnInfo.motionTrackingAlphaIndex, objKey, object.realmGet$motionTrackingAlpha(), false);
        // Same size-based rule as segments. A null list leaves garvivikPlusEffects empty.
        OsList garvivikPlusEffectsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.garvivikPlusEffectsIndex);
        RealmList<GarvivikPlusEffect> garvivikPlusEffectsList = object.realmGet$garvivikPlusEffects();
        if (garvivikPlusEffectsList != null && garvivikPlusEffectsList.size() == garvivikPlusEffectsOsList.size()) {
            int objects = garvivikPlusEffectsList.size();
            for (int i = 0; i < objects; i++) {
                GarvivikPlusEffect garvivikPlusEffectsItem = garvivikPlusEffectsList.get(i);
                // A cache hit reuses a key from earlier in this call tree. A miss hands the effect
                // to GarvivikPlusEffect's insertOrUpdate, which returns the key it wrote.
                Long cacheItemIndexfilmiPlusEffects = cache.get(garvivikPlusEffectsItem);
                if (cacheItemIndexfilmiPlusEffects == null) {
                    cacheItemIndexfilmiPlusEffects = com_mivolix_mitania_models_dataModels_GarvivikPlusEffectRealmProxy.insertOrUpdate(realm, garvivikPlusEffectsItem, cache);
                }
                garvivikPlusEffectsOsList.setRow(i, cacheItemIndexfilmiPlusEffects);
            }
        } else {
            garvivikPlusEffectsOsList.removeAll();
            if (garvivikPlusEffectsList != null) {
                for (GarvivikPlusEffect garvivikPlusEffectsItem : garvivikPlusEffectsList) {
                    Long cacheItemIndexfilmiPlusEffects = cache.get(garvivikPlusEffectsItem);
                    if (cacheItemIndexfilmiPlusEffects == null) {
                        cacheItemIndexfilmiPlusEffects = com_mivolix_mitania_models_dataModels_GarvivikPlusEffectRealmProxy.insertOrUpdate(realm, garvivikPlusEffectsItem, cache);
                    }
                    garvivikPlusEffectsOsList.addRow(cacheItemIndexfilmiPlusEffects);
                }
            }
        }

        // Value lists have no in-place path. The stored list is always cleared first and then
        // rebuilt from the object's list, whatever the two lengths are.
        OsList appliedGarvivikPlusEffectIdsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.appliedGarvivikPlusEffectIdsIndex);
        appliedGarvivikPlusEffectIdsOsList.removeAll();
        RealmList<String> appliedGarvivikPlusEffectIdsList = object.realmGet$appliedGarvivikPlusEffectIds();
        // Null elements are kept as null entries, not skipped. For example, an incoming list of
        // "a", null, "b" is stored as three entries with a null in the middle. A null list leaves
        // the column empty.
        if (appliedGarvivikPlusEffectIdsList != null) {
            for (String appliedGarvivikPlusEffectIdsItem : appliedGarvivikPlusEffectIdsList) {
                if (appliedGarvivikPlusEffectIdsItem == null) {
                    appliedGarvivikPlusEffectIdsOsList.addNull();
                } else {
                    appliedGarvivikPlusEffectIdsOsList.addString(appliedGarvivikPlusEffectIdsItem);
                }
            }
        }

        // reComputeGarvivikPlus is written directly from its getter.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.reComputeGarvivikPlusIndex, objKey, object.realmGet$reComputeGarvivikPlus(), false);
        // beats is cleared and rebuilt like appliedGarvivikPlusEffectIds. For example, incoming
        // floats 0.5, null and 1.25 become three stored entries, with the second one null.
        OsList beatsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.beatsIndex);
        beatsOsList.removeAll();
        RealmList<Float> beatsList = object.realmGet$beats();
        if (beatsList != null) {
            for (Float beatsItem : beatsList) {
                if (beatsItem == null) {
                    beatsOsList.addNull();
                } else {
                    beatsOsList.addFloat(beatsItem);
                }
            }
        }

        // Two more booleans are written straight from their getters.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isUserDisabledGarvivikPlusIndex, objKey, object.realmGet$isUserDisabledGarvivikPlus(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isConvertToGarvivikPlusFlowIndex, objKey, object.realmGet$isConvertToGarvivikPlusFlow(), false);

        // cameraLoopPost is the last single link. It follows the same pattern through LoopPost's
        // insertOrUpdate.
        LoopPost cameraLoopPostObj = object.realmGet$cameraLoopPost();
        if (cameraLoopPostObj != null) {
            Long cacheCameraLoopPost = cache.get(cameraLoopPostObj);
            if (cacheCameraLoopPost == null) {
                cacheCameraLoopPost = com_mivolix_mitania_models_responseModels_LoopPostRealmProxy.insertOrUpdate(realm, cameraLoopPostObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.cameraLoopPostIndex, objKey, cacheCameraLoopPost, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.cameraLoopPostIndex, objKey);
        }

        // Returns the key found or created above, the same key registered in the cache. Callers
        // such as a parent proxy can set a link or list entry to it.
        return objKey;
    }


}
