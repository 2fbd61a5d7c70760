/*
 * Writes SegmentWrapper objects into their table, finding or creating one row per wrapper by its
 * string id and then writing every column that insert handles. The single insert method walks an
 * iterator of wrappers and shares one cache map, from object to row index, with each child insert
 * it calls for linked objects and list items. A child already in that map is linked to its
 * recorded row instead of being inserted again. Nullable values and null links are written out
 * explicitly, so a reused row keeps nothing from its earlier contents for the columns written
 * here. Object lists are filled in place by index when the source size matches the value Z gives
 * for the stored list; in every other case L is called first and the list is refilled item by
 * item.
 */
package io.realm;

import com.melvonia.model.i2;
import com.melvonia.model.m2;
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
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.Table;
import java.util.Iterator;
import java.util.Map;

/**
 * Extends SegmentWrapper, so an instance can be used wherever a SegmentWrapper is expected, and
 * also implements k; insert tests each incoming wrapper for k to tell objects already held in this
 * Realm apart from plain ones.
 */
public class com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy extends SegmentWrapper
    implements k {

    /**
     * Built once when the class is initialised, by createObjectSchemaInfo, and shared by every
     * instance because it is static and final.
     */
    public static final OsObjectSchemaInfo objectSchemaInfo = createObjectSchemaInfo();
    /**
     * Each i2 field here is typed by the element of one list property: the object lists carry
     * model types, while appliedGarvivikPlusEffectIds and beats carry String and Float values.
     */
    public i2<VideoSegment> remixRecordedSegmentsRealmList;
    public i2<GarvivikPlusEffect> garvivikPlusEffectsRealmList;
    public i2<String> appliedGarvivikPlusEffectIdsRealmList;
    public i2<Float> beatsRealmList;
    /**
     * Same type that insert casts the column info to when it reads the index of each property,
     * such as idColumnIndex or statusColumnIndex.
     */
    public SegmentWrapperColumnInfo columnInfo;
    public u1<SegmentWrapper> proxyState;
    public i2<VideoSegment> segmentsRealmList;
    public i2<Scene> scenesRealmList;
    public i2<SoundEffect> soundEffectsRealmList;
    public i2<VoiceOver> voiceOversRealmList;
    public i2<Label> labelsRealmList;
    public i2<RenderFilter> videoFiltersRealmList;
    public i2<Sticker> stickersRealmList;

    // Writes each wrapper's fields, links and lists into its table row; wrappers already managed
    // by this Realm only have their existing row recorded in the cache.
    public static void insert(Realm realm, Iterator<? extends m2> objects, Map<m2, Long> cache) {
        // The table, its native pointer and the column info are fetched once before the loop and
        // reused for every wrapper, so each pass only does row lookups and writes.
        Table table = realm.r1(SegmentWrapper.class);
        long tableNativePtr = table.getNativePtr();
        // All column indices used below come from this one object, cast from the value of K0().h
        // for SegmentWrapper.
        SegmentWrapperColumnInfo columnInfo = (SegmentWrapperColumnInfo) realm.K0().h(SegmentWrapper.class);
        // The id column is the key used both to search for an existing row and to create a new
        // one.
        long primaryKeyColumnIndex = columnInfo.idColumnIndex;
        // Each pass handles one wrapper. insert returns nothing, so the row chosen for each
        // wrapper is reported to the caller only through cache.
        while (objects.hasNext()) {
            // Each element is cast to SegmentWrapper, so an element of another m2 type fails here
            // with a ClassCastException before anything is written for it.
            SegmentWrapper object = (SegmentWrapper) objects.next();
            // An instance already in the map, whether put there by an earlier pass or by the
            // caller, is skipped, so the same instance appearing twice in the iterator is written
            // only once.
            if(cache.containsKey(object)) {
                continue;
            }
            // All four tests must hold for the short cut: the object implements k, s2.isFrozen is
            // false for it, b().f() is non-null, and that value's path equals this Realm's path. A
            // frozen object, or one whose path differs, falls through and is written field by
            // field into a row of this Realm.
            if (object instanceof k && !s2.isFrozen(object) && ((k) object).b().f() != null && ((k) object).b().f().getPath().equals(realm.getPath())) {
                // Only the value of b().g().d0() goes into cache here; none of this object's
                // fields, links or lists are read or written.
                cache.put(object, ((k) object).b().g().d0());
                continue;
            }
            String primaryKeyValue = object.realmGet$id();
            // -1 means no row was found. A null id is looked up as a null key, so an existing
            // null-id row is reused rather than created again.
            long rowIndex = -1L;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, primaryKeyColumnIndex);
            } else {
                // The search looks at the id column alone, so a match on id picks that row
                // whatever its other columns hold.
                rowIndex = Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnIndex, primaryKeyValue);
            }
            // A row is created only when neither search found one. When one is found, the code
            // below overwrites it, so inserting a wrapper whose id already exists updates that row
            // instead of adding a second. Two different instances with the same id, e.g. both "a",
            // end on one row, the later instance's values win, and both are mapped to that row in
            // cache.
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnIndex, primaryKeyValue);
            }
            // The row is recorded before any column is written, so a later pass that meets this
            // same instance stops at the cache check above.
            cache.put(object, rowIndex);
        // Primitive properties such as versionCode have no null branch; their value is written as
        // is on every pass.
        Table.nativeSetLong(tableNativePtr, columnInfo.versionCodeColumnIndex, rowIndex, object.realmGet$versionCode(), false);
            // Nullable strings write an explicit null when absent. Because a found row is reused,
            // skipping that write would leave the previous value in place; the same reason holds
            // for every null branch below.
            String realmGet$userId = object.realmGet$userId();
            if (realmGet$userId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userIdColumnIndex, rowIndex, realmGet$userId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.userIdColumnIndex, rowIndex, false);
            }
            // The OsList is made from table.y(rowIndex) and the segments column, tying it to this
            // wrapper's row and that one list property.
            OsList segmentsOsList = new OsList(table.y(rowIndex), columnInfo.segmentsColumnIndex);
            i2<VideoSegment> segmentsList = object.realmGet$segments();
            // Two ways to fill the stored list. If the source list is non-null and its size equals
            // segmentsOsList.Z(), each item is written at its own index through W. Otherwise L is
            // called and, for a non-null source, items go to k in iteration order. E.g. three
            // source items with Z() giving 3 mean W at 0, 1 and 2; with Z() giving 5, L runs and k
            // is called three times.
            if (segmentsList != null && segmentsList.size() == segmentsOsList.Z()) {
                int objectCount = segmentsList.size();
                for (int i = 0; i < objectCount; i++) {
                    VideoSegment segmentsItem = segmentsList.get(i);
                    // Each item is looked up in cache first; only an item not yet there is handed
                    // to the VideoSegment insert, which receives the same cache and returns the
                    // row index used here.
                    Long cacheItemIndexsegments = cache.get(segmentsItem);
                    if (cacheItemIndexsegments == null) {
                        cacheItemIndexsegments = com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.insert(realm, segmentsItem, cache);
                    }
                    // W receives the list position and the child row index, so the stored order
                    // follows the source order position for position.
                    segmentsOsList.W(i, cacheItemIndexsegments);
                }
            } else {
                // L runs before any item is added in this branch, both when the sizes differ and
                // when the source list is null; a null source list stops after L and adds nothing.
                segmentsOsList.L();
                if (segmentsList != null) {
                    for (VideoSegment segmentsItem : segmentsList) {
                        Long cacheItemIndexsegments = cache.get(segmentsItem);
                        if (cacheItemIndexsegments == null) {
                            cacheItemIndexsegments = com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.insert(realm, segmentsItem, cache);
                        }
                        segmentsOsList.k(cacheItemIndexsegments);
                    }
                }
            }

            // Single links follow one rule: a non-null object is linked through its cached row or
            // a fresh child insert, and a null object calls nativeNullifyLink, so a reused row
            // drops any link it held before.
            VideoCreationParcel videoCreationParcelObj = object.realmGet$videoCreationParcel();
            if (videoCreationParcelObj != null) {
                Long cachevideoCreationParcel = cache.get(videoCreationParcelObj);
                if (cachevideoCreationParcel == null) {
                    cachevideoCreationParcel = com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy.insert(realm, videoCreationParcelObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.videoCreationParcelColumnIndex, rowIndex, cachevideoCreationParcel, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.videoCreationParcelColumnIndex, rowIndex);
            }
            // PostData uses the same link rule with its own insert; the row index that insert
            // returns is what nativeSetLink stores in the postData column.
            PostData postDataObj = object.realmGet$postData();
            if (postDataObj != null) {
                Long cachepostData = cache.get(postDataObj);
                if (cachepostData == null) {
                    cachepostData = com_mivolix_mitania_models_dataModels_PostDataRealmProxy.insert(realm, postDataObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.postDataColumnIndex, rowIndex, cachepostData, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.postDataColumnIndex, rowIndex);
            }
            // baseDirectoryPath is stored as given; no check on its content is made here, only the
            // null branch.
            String realmGet$baseDirectoryPath = object.realmGet$baseDirectoryPath();
            if (realmGet$baseDirectoryPath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.baseDirectoryPathColumnIndex, rowIndex, realmGet$baseDirectoryPath, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.baseDirectoryPathColumnIndex, rowIndex, false);
            }
        // isVideoProcessed is a primitive boolean, so it is written on every pass and has no null
        // case.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isVideoProcessedColumnIndex, rowIndex, object.realmGet$isVideoProcessed(), false);
            // coverImageStartTime is a nullable Number stored through longValue. A fractional
            // value loses its fraction, e.g. a Double of 2.9 is stored as 2, while a null writes a
            // null cell.
            Number realmGet$coverImageStartTime = object.realmGet$coverImageStartTime();
            if (realmGet$coverImageStartTime != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.coverImageStartTimeColumnIndex, rowIndex, realmGet$coverImageStartTime.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.coverImageStartTimeColumnIndex, rowIndex, false);
            }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCoverImageChangedColumnIndex, rowIndex, object.realmGet$isCoverImageChanged(), false);
            // creationSource, creationMode and status below share the nullable-string pattern,
            // each writing to its own column.
            String realmGet$creationSource = object.realmGet$creationSource();
            if (realmGet$creationSource != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.creationSourceColumnIndex, rowIndex, realmGet$creationSource, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.creationSourceColumnIndex, rowIndex, false);
            }
            String realmGet$creationMode = object.realmGet$creationMode();
            if (realmGet$creationMode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.creationModeColumnIndex, rowIndex, realmGet$creationMode, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.creationModeColumnIndex, rowIndex, false);
            }
            String realmGet$status = object.realmGet$status();
            if (realmGet$status != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.statusColumnIndex, rowIndex, realmGet$status, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.statusColumnIndex, rowIndex, false);
            }
        // createdAt is a primitive long and always written, unlike lastEditedAt and addedToDraftAt
        // below, which may be null and then write a null cell.
        Table.nativeSetLong(tableNativePtr, columnInfo.createdAtColumnIndex, rowIndex, object.realmGet$createdAt(), false);
            Number realmGet$lastEditedAt = object.realmGet$lastEditedAt();
            if (realmGet$lastEditedAt != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.lastEditedAtColumnIndex, rowIndex, realmGet$lastEditedAt.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lastEditedAtColumnIndex, rowIndex, false);
            }
            // Like coverImageStartTime, a non-null value goes through longValue, so any fraction
            // is dropped.
            Number realmGet$addedToDraftAt = object.realmGet$addedToDraftAt();
            if (realmGet$addedToDraftAt != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.addedToDraftAtColumnIndex, rowIndex, realmGet$addedToDraftAt.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.addedToDraftAtColumnIndex, rowIndex, false);
            }
        // maxDurationResponderFlow is written as a primitive long with no null branch.
        Table.nativeSetLong(tableNativePtr, columnInfo.maxDurationResponderFlowColumnIndex, rowIndex, object.realmGet$maxDurationResponderFlow(), false);
            // The three URL strings that follow use the nullable-string pattern, each to its own
            // column.
            String realmGet$thumbnailUrl = object.realmGet$thumbnailUrl();
            if (realmGet$thumbnailUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.thumbnailUrlColumnIndex, rowIndex, realmGet$thumbnailUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.thumbnailUrlColumnIndex, rowIndex, false);
            }
            String realmGet$coverImageUrl = object.realmGet$coverImageUrl();
            if (realmGet$coverImageUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.coverImageUrlColumnIndex, rowIndex, realmGet$coverImageUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.coverImageUrlColumnIndex, rowIndex, false);
            }
            String realmGet$videoUrl = object.realmGet$videoUrl();
            if (realmGet$videoUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.videoUrlColumnIndex, rowIndex, realmGet$videoUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.videoUrlColumnIndex, rowIndex, false);
            }
            // errorCode goes through longValue like the other Number properties; a null writes a
            // null cell rather than zero.
            Number realmGet$errorCode = object.realmGet$errorCode();
            if (realmGet$errorCode != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.errorCodeColumnIndex, rowIndex, realmGet$errorCode.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.errorCodeColumnIndex, rowIndex, false);
            }
            // Scenes, sound effects, voice-overs, labels, video filters, stickers and GarvivikPlus
            // effects repeat the segments pattern, each with its own child insert. The same rules
            // on size match, null list and duplicate items apply to each.
            OsList scenesOsList = new OsList(table.y(rowIndex), columnInfo.scenesColumnIndex);
            i2<Scene> scenesList = object.realmGet$scenes();
            if (scenesList != null && scenesList.size() == scenesOsList.Z()) {
                int objectCount = scenesList.size();
                for (int i = 0; i < objectCount; i++) {
                    Scene scenesItem = scenesList.get(i);
                    Long cacheItemIndexscenes = cache.get(scenesItem);
                    if (cacheItemIndexscenes == null) {
                        // A Scene already present in cache is linked to its recorded row; only an
                        // absent one reaches SceneRealmProxy.insert.
                        cacheItemIndexscenes = com_mivolix_mitania_models_dataModels_SceneRealmProxy.insert(realm, scenesItem, cache);
                    }
                    scenesOsList.W(i, cacheItemIndexscenes);
                }
            } else {
                scenesOsList.L();
                if (scenesList != null) {
                    for (Scene scenesItem : scenesList) {
                        Long cacheItemIndexscenes = cache.get(scenesItem);
                        if (cacheItemIndexscenes == null) {
                            cacheItemIndexscenes = com_mivolix_mitania_models_dataModels_SceneRealmProxy.insert(realm, scenesItem, cache);
                        }
                        scenesOsList.k(cacheItemIndexscenes);
                    }
                }
            }

            OsList soundEffectsOsList = new OsList(table.y(rowIndex), columnInfo.soundEffectsColumnIndex);
            i2<SoundEffect> soundEffectsList = object.realmGet$soundEffects();
            if (soundEffectsList != null && soundEffectsList.size() == soundEffectsOsList.Z()) {
                int objectCount = soundEffectsList.size();
                for (int i = 0; i < objectCount; i++) {
                    SoundEffect soundEffectsItem = soundEffectsList.get(i);
                    Long cacheItemIndexsoundEffects = cache.get(soundEffectsItem);
                    if (cacheItemIndexsoundEffects == null) {
                        // Sound effects use their own insert but the same shared cache, so an
                        // instance recorded there earlier in the call is linked without another
                        // insert.
                        cacheItemIndexsoundEffects = com_mivolix_mitania_models_dataModels_SoundEffectRealmProxy.insert(realm, soundEffectsItem, cache);
                    }
                    soundEffectsOsList.W(i, cacheItemIndexsoundEffects);
                }
            } else {
                soundEffectsOsList.L();
                if (soundEffectsList != null) {
                    for (SoundEffect soundEffectsItem : soundEffectsList) {
                        Long cacheItemIndexsoundEffects = cache.get(soundEffectsItem);
                        if (cacheItemIndexsoundEffects == null) {
                            cacheItemIndexsoundEffects = com_mivolix_mitania_models_dataModels_SoundEffectRealmProxy.insert(realm, soundEffectsItem, cache);
                        }
                        soundEffectsOsList.k(cacheItemIndexsoundEffects);
                    }
                }
            }

            OsList voiceOversOsList = new OsList(table.y(rowIndex), columnInfo.voiceOversColumnIndex);
            i2<VoiceOver> voiceOversList = object.realmGet$voiceOvers();
            if (voiceOversList != null && voiceOversList.size() == voiceOversOsList.Z()) {
                int objectCount = voiceOversList.size();
                for (int i = 0; i < objectCount; i++) {
                    VoiceOver voiceOversItem = voiceOversList.get(i);
                    Long cacheItemIndexvoiceOvers = cache.get(voiceOversItem);
                    if (cacheItemIndexvoiceOvers == null) {
                        // Voice-overs follow the same lookup, with VoiceOverRealmProxy.insert
                        // called only for items absent from cache.
                        cacheItemIndexvoiceOvers = com_mivolix_mitania_models_dataModels_VoiceOverRealmProxy.insert(realm, voiceOversItem, cache);
                    }
                    voiceOversOsList.W(i, cacheItemIndexvoiceOvers);
                }
            } else {
                voiceOversOsList.L();
                if (voiceOversList != null) {
                    for (VoiceOver voiceOversItem : voiceOversList) {
                        Long cacheItemIndexvoiceOvers = cache.get(voiceOversItem);
                        if (cacheItemIndexvoiceOvers == null) {
                            cacheItemIndexvoiceOvers = com_mivolix_mitania_models_dataModels_VoiceOverRealmProxy.insert(realm, voiceOversItem, cache);
                        }
                        voiceOversOsList.k(cacheItemIndexvoiceOvers);
                    }
                }
            }

            // The three Track links below all use TrackRealmProxy.insert and one shared cache, so
            // a Track instance already in cache is linked to the same row from whichever slot
            // holds it.
            Track normalCameraMusicTrackObj = object.realmGet$normalCameraMusicTrack();
            if (normalCameraMusicTrackObj != null) {
                Long cachenormalCameraMusicTrack = cache.get(normalCameraMusicTrackObj);
                if (cachenormalCameraMusicTrack == null) {
                    cachenormalCameraMusicTrack = com_mivolix_mitania_models_responseModels_TrackRealmProxy.insert(realm, normalCameraMusicTrackObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.normalCameraMusicTrackColumnIndex, rowIndex, cachenormalCameraMusicTrack, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.normalCameraMusicTrackColumnIndex, rowIndex);
            }
            // transitionMusicTrack is handled independently of normalCameraMusicTrack; a null here
            // nullifies only this column.
            Track transitionMusicTrackObj = object.realmGet$transitionMusicTrack();
            if (transitionMusicTrackObj != null) {
                Long cachetransitionMusicTrack = cache.get(transitionMusicTrackObj);
                if (cachetransitionMusicTrack == null) {
                    cachetransitionMusicTrack = com_mivolix_mitania_models_responseModels_TrackRealmProxy.insert(realm, transitionMusicTrackObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.transitionMusicTrackColumnIndex, rowIndex, cachetransitionMusicTrack, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.transitionMusicTrackColumnIndex, rowIndex);
            }
            // loopsMusicTrack completes the three Track slots with the same rule.
            Track loopsMusicTrackObj = object.realmGet$loopsMusicTrack();
            if (loopsMusicTrackObj != null) {
                Long cacheloopsMusicTrack = cache.get(loopsMusicTrackObj);
                if (cacheloopsMusicTrack == null) {
                    cacheloopsMusicTrack = com_mivolix_mitania_models_responseModels_TrackRealmProxy.insert(realm, loopsMusicTrackObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.loopsMusicTrackColumnIndex, rowIndex, cacheloopsMusicTrack, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.loopsMusicTrackColumnIndex, rowIndex);
            }
            OsList labelsOsList = new OsList(table.y(rowIndex), columnInfo.labelsColumnIndex);
            i2<Label> labelsList = object.realmGet$labels();
            if (labelsList != null && labelsList.size() == labelsOsList.Z()) {
                int objectCount = labelsList.size();
                for (int i = 0; i < objectCount; i++) {
                    Label labelsItem = labelsList.get(i);
                    Long cacheItemIndexlabels = cache.get(labelsItem);
                    if (cacheItemIndexlabels == null) {
                        // Labels follow the object-list rule with LabelRealmProxy.insert as their
                        // child insert.
                        cacheItemIndexlabels = com_mivolix_mitania_models_dataModels_LabelRealmProxy.insert(realm, labelsItem, cache);
                    }
                    labelsOsList.W(i, cacheItemIndexlabels);
                }
            } else {
                labelsOsList.L();
                if (labelsList != null) {
                    for (Label labelsItem : labelsList) {
                        Long cacheItemIndexlabels = cache.get(labelsItem);
                        if (cacheItemIndexlabels == null) {
                            cacheItemIndexlabels = com_mivolix_mitania_models_dataModels_LabelRealmProxy.insert(realm, labelsItem, cache);
                        }
                        labelsOsList.k(cacheItemIndexlabels);
                    }
                }
            }

            // micVolLevel and trackVolLevel are nullable Float values; a non-null one is unboxed
            // for nativeSetFloat and a null one writes a null cell.
            Float realmGet$micVolLevel = object.realmGet$micVolLevel();
            if (realmGet$micVolLevel != null) {
                Table.nativeSetFloat(tableNativePtr, columnInfo.micVolLevelColumnIndex, rowIndex, realmGet$micVolLevel, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.micVolLevelColumnIndex, rowIndex, false);
            }
            Float realmGet$trackVolLevel = object.realmGet$trackVolLevel();
            if (realmGet$trackVolLevel != null) {
                Table.nativeSetFloat(tableNativePtr, columnInfo.trackVolLevelColumnIndex, rowIndex, realmGet$trackVolLevel, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.trackVolLevelColumnIndex, rowIndex, false);
            }
            OsList videoFiltersOsList = new OsList(table.y(rowIndex), columnInfo.videoFiltersColumnIndex);
            i2<RenderFilter> videoFiltersList = object.realmGet$videoFilters();
            if (videoFiltersList != null && videoFiltersList.size() == videoFiltersOsList.Z()) {
                int objectCount = videoFiltersList.size();
                for (int i = 0; i < objectCount; i++) {
                    RenderFilter videoFiltersItem = videoFiltersList.get(i);
                    Long cacheItemIndexvideoFilters = cache.get(videoFiltersItem);
                    if (cacheItemIndexvideoFilters == null) {
                        // Render filters fill the videoFilters column with
                        // RenderFilterRealmProxy.insert as the child insert.
                        cacheItemIndexvideoFilters = com_mivolix_mitania_models_dataModels_RenderFilterRealmProxy.insert(realm, videoFiltersItem, cache);
                    }
                    videoFiltersOsList.W(i, cacheItemIndexvideoFilters);
                }
            } else {
                videoFiltersOsList.L();
                if (videoFiltersList != null) {
                    for (RenderFilter videoFiltersItem : videoFiltersList) {
                        Long cacheItemIndexvideoFilters = cache.get(videoFiltersItem);
                        if (cacheItemIndexvideoFilters == null) {
                            cacheItemIndexvideoFilters = com_mivolix_mitania_models_dataModels_RenderFilterRealmProxy.insert(realm, videoFiltersItem, cache);
                        }
                        videoFiltersOsList.k(cacheItemIndexvideoFilters);
                    }
                }
            }

            // pipReactVideoInfo, garvivikTemplate, titanTemplate, cameraTransitionPost and
            // cameraLoopPost follow the same link rule: insert when not cached, nullify when null.
            PipVideoInfo pipReactVideoInfoObj = object.realmGet$pipReactVideoInfo();
            if (pipReactVideoInfoObj != null) {
                Long cachepipReactVideoInfo = cache.get(pipReactVideoInfoObj);
                if (cachepipReactVideoInfo == null) {
                    cachepipReactVideoInfo = com_mivolix_mitania_models_dataModels_PipVideoInfoRealmProxy.insert(realm, pipReactVideoInfoObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.pipReactVideoInfoColumnIndex, rowIndex, cachepipReactVideoInfo, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.pipReactVideoInfoColumnIndex, rowIndex);
            }
            GarvivikTemplate garvivikTemplateObj = object.realmGet$garvivikTemplate();
            if (garvivikTemplateObj != null) {
                Long cachefilmiTemplate = cache.get(garvivikTemplateObj);
                if (cachefilmiTemplate == null) {
                    cachefilmiTemplate = com_mivolix_mitania_models_responseModels_GarvivikTemplateRealmProxy.insert(realm, garvivikTemplateObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.garvivikTemplateColumnIndex, rowIndex, cachefilmiTemplate, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.garvivikTemplateColumnIndex, rowIndex);
            }
            // The two slideshow template values are plain nullable string columns, not links, so
            // no child insert runs for them.
            String realmGet$slideshowTemplateId = object.realmGet$slideshowTemplateId();
            if (realmGet$slideshowTemplateId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.slideshowTemplateIdColumnIndex, rowIndex, realmGet$slideshowTemplateId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.slideshowTemplateIdColumnIndex, rowIndex, false);
            }
            String realmGet$slideshowTemplateCategory = object.realmGet$slideshowTemplateCategory();
            if (realmGet$slideshowTemplateCategory != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.slideshowTemplateCategoryColumnIndex, rowIndex, realmGet$slideshowTemplateCategory, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.slideshowTemplateCategoryColumnIndex, rowIndex, false);
            }
            TitanTemplate titanTemplateObj = object.realmGet$titanTemplate();
            if (titanTemplateObj != null) {
                Long cachetitanTemplate = cache.get(titanTemplateObj);
                if (cachetitanTemplate == null) {
                    // titanTemplate follows the single-link rule with
                    // TitanTemplateRealmProxy.insert.
                    cachetitanTemplate = com_mivolix_mitania_models_dataModels_TitanTemplateRealmProxy.insert(realm, titanTemplateObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.titanTemplateColumnIndex, rowIndex, cachetitanTemplate, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.titanTemplateColumnIndex, rowIndex);
            }
            OsList stickersOsList = new OsList(table.y(rowIndex), columnInfo.stickersColumnIndex);
            i2<Sticker> stickersList = object.realmGet$stickers();
            if (stickersList != null && stickersList.size() == stickersOsList.Z()) {
                int objectCount = stickersList.size();
                for (int i = 0; i < objectCount; i++) {
                    Sticker stickersItem = stickersList.get(i);
                    Long cacheItemIndexstickers = cache.get(stickersItem);
                    if (cacheItemIndexstickers == null) {
                        // Stickers use StickerRealmProxy.insert and the same in-place-or-refill
                        // choice as the other object lists.
                        cacheItemIndexstickers = com_mivolix_mitania_models_dataModels_StickerRealmProxy.insert(realm, stickersItem, cache);
                    }
                    stickersOsList.W(i, cacheItemIndexstickers);
                }
            } else {
                stickersOsList.L();
                if (stickersList != null) {
                    for (Sticker stickersItem : stickersList) {
                        Long cacheItemIndexstickers = cache.get(stickersItem);
                        if (cacheItemIndexstickers == null) {
                            cacheItemIndexstickers = com_mivolix_mitania_models_dataModels_StickerRealmProxy.insert(realm, stickersItem, cache);
                        }
                        stickersOsList.k(cacheItemIndexstickers);
                    }
                }
            }

            // remixRecordedSegments holds VideoSegment items like segments and uses the same child
            // insert, so a VideoSegment instance already in cache from the segments list is linked
            // to that same row here instead of being inserted again.
            OsList remixRecordedSegmentsOsList = new OsList(table.y(rowIndex), columnInfo.remixRecordedSegmentsColumnIndex);
            i2<VideoSegment> remixRecordedSegmentsList = object.realmGet$remixRecordedSegments();
            if (remixRecordedSegmentsList != null && remixRecordedSegmentsList.size() == remixRecordedSegmentsOsList.Z()) {
                int objectCount = remixRecordedSegmentsList.size();
                for (int i = 0; i < objectCount; i++) {
                    VideoSegment remixRecordedSegmentsItem = remixRecordedSegmentsList.get(i);
                    Long cacheItemIndexremixRecordedSegments = cache.get(remixRecordedSegmentsItem);
                    if (cacheItemIndexremixRecordedSegments == null) {
                        cacheItemIndexremixRecordedSegments = com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.insert(realm, remixRecordedSegmentsItem, cache);
                    }
                    remixRecordedSegmentsOsList.W(i, cacheItemIndexremixRecordedSegments);
                }
            } else {
                remixRecordedSegmentsOsList.L();
                if (remixRecordedSegmentsList != null) {
                    for (VideoSegment remixRecordedSegmentsItem : remixRecordedSegmentsList) {
                        Long cacheItemIndexremixRecordedSegments = cache.get(remixRecordedSegmentsItem);
                        if (cacheItemIndexremixRecordedSegments == null) {
                            cacheItemIndexremixRecordedSegments = com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.insert(realm, remixRecordedSegmentsItem, cache);
                        }
                        remixRecordedSegmentsOsList.k(cacheItemIndexremixRecordedSegments);
                    }
                }
            }

        // isCameraRecordingRequested, like the three flags just after the link below, is a
        // primitive boolean written on every pass.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCameraRecordingRequestedColumnIndex, rowIndex, object.realmGet$isCameraRecordingRequested(), false);
            TransitionPost cameraTransitionPostObj = object.realmGet$cameraTransitionPost();
            if (cameraTransitionPostObj != null) {
                Long cachecameraTransitionPost = cache.get(cameraTransitionPostObj);
                if (cachecameraTransitionPost == null) {
                    cachecameraTransitionPost = com_mivolix_mitania_models_responseModels_TransitionPostRealmProxy.insert(realm, cameraTransitionPostObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.cameraTransitionPostColumnIndex, rowIndex, cachecameraTransitionPost, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.cameraTransitionPostColumnIndex, rowIndex);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isTransitionDisabledFromMasterPanelColumnIndex, rowIndex, object.realmGet$isTransitionDisabledFromMasterPanel(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.garvivikPlusEnabledColumnIndex, rowIndex, object.realmGet$garvivikPlusEnabled(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.motionTrackingEnabledColumnIndex, rowIndex, object.realmGet$motionTrackingEnabled(), false);
        // motionTrackingAlpha is a primitive float, so unlike micVolLevel it can't be null and is
        // always written.
        Table.nativeSetFloat(tableNativePtr, columnInfo.motionTrackingAlphaColumnIndex, rowIndex, object.realmGet$motionTrackingAlpha(), false);
            OsList garvivikPlusEffectsOsList = new OsList(table.y(rowIndex), columnInfo.garvivikPlusEffectsColumnIndex);
            i2<GarvivikPlusEffect> garvivikPlusEffectsList = object.realmGet$garvivikPlusEffects();
            if (garvivikPlusEffectsList != null && garvivikPlusEffectsList.size() == garvivikPlusEffectsOsList.Z()) {
                int objectCount = garvivikPlusEffectsList.size();
                for (int i = 0; i < objectCount; i++) {
                    GarvivikPlusEffect garvivikPlusEffectsItem = garvivikPlusEffectsList.get(i);
                    Long cacheItemIndexfilmiPlusEffects = cache.get(garvivikPlusEffectsItem);
                    if (cacheItemIndexfilmiPlusEffects == null) {
                        // GarvivikPlus effects use their own insert; an effect instance already in
                        // cache is linked to its row without another insert.
                        cacheItemIndexfilmiPlusEffects = com_mivolix_mitania_models_dataModels_GarvivikPlusEffectRealmProxy.insert(realm, garvivikPlusEffectsItem, cache);
                    }
                    garvivikPlusEffectsOsList.W(i, cacheItemIndexfilmiPlusEffects);
                }
            } else {
                garvivikPlusEffectsOsList.L();
                if (garvivikPlusEffectsList != null) {
                    for (GarvivikPlusEffect garvivikPlusEffectsItem : garvivikPlusEffectsList) {
                        Long cacheItemIndexfilmiPlusEffects = cache.get(garvivikPlusEffectsItem);
                        if (cacheItemIndexfilmiPlusEffects == null) {
                            cacheItemIndexfilmiPlusEffects = com_mivolix_mitania_models_dataModels_GarvivikPlusEffectRealmProxy.insert(realm, garvivikPlusEffectsItem, cache);
                        }
                        garvivikPlusEffectsOsList.k(cacheItemIndexfilmiPlusEffects);
                    }
                }
            }

            // Scalar lists have no in-place branch: L is always called, then the source values are
            // added one call per element.
            OsList appliedGarvivikPlusEffectIdsOsList = new OsList(table.y(rowIndex), columnInfo.appliedGarvivikPlusEffectIdsColumnIndex);
            // L runs before the source list is read, so a null source list still goes through L
            // and then adds nothing.
            appliedGarvivikPlusEffectIdsOsList.L();
            i2<String> appliedGarvivikPlusEffectIdsList = object.realmGet$appliedGarvivikPlusEffectIds();
            if (appliedGarvivikPlusEffectIdsList != null) {
                for (String appliedGarvivikPlusEffectIdsItem : appliedGarvivikPlusEffectIdsList) {
                    // A null element goes to h and a non-null one to l, one call per element in
                    // order. E.g. ids ["x", null, "y"] give l("x"), h(), l("y").
                    if (appliedGarvivikPlusEffectIdsItem == null) {
                        appliedGarvivikPlusEffectIdsOsList.h();
                    } else {
                        appliedGarvivikPlusEffectIdsOsList.l(appliedGarvivikPlusEffectIdsItem);
                    }
                }
            }

        // reComputeGarvivikPlus is a primitive boolean written on every pass.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.reComputeGarvivikPlusColumnIndex, rowIndex, object.realmGet$reComputeGarvivikPlus(), false);
            // beats follows the same scalar-list rule as the ids list, with Float values instead
            // of strings.
            OsList beatsOsList = new OsList(table.y(rowIndex), columnInfo.beatsColumnIndex);
            beatsOsList.L();
            i2<Float> beatsList = object.realmGet$beats();
            if (beatsList != null) {
                for (Float beatsItem : beatsList) {
                    // Each Float element gets one call in order: h for null, f with the value
                    // otherwise. E.g. beats [0.5, null, 1.25] give f(0.5), h(), f(1.25).
                    if (beatsItem == null) {
                        beatsOsList.h();
                    } else {
                        beatsOsList.f(beatsItem);
                    }
                }
            }

        // The two remaining flags are primitive booleans and are always written, with no null
        // branch.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isUserDisabledGarvivikPlusColumnIndex, rowIndex, object.realmGet$isUserDisabledGarvivikPlus(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isConvertToGarvivikPlusFlowColumnIndex, rowIndex, object.realmGet$isConvertToGarvivikPlusFlow(), false);
            // cameraLoopPost is the last column written for the wrapper and follows the link rule:
            // its cached row or LoopPostRealmProxy.insert when set, nativeNullifyLink when null.
            LoopPost cameraLoopPostObj = object.realmGet$cameraLoopPost();
            if (cameraLoopPostObj != null) {
                Long cachecameraLoopPost = cache.get(cameraLoopPostObj);
                if (cachecameraLoopPost == null) {
                    cachecameraLoopPost = com_mivolix_mitania_models_responseModels_LoopPostRealmProxy.insert(realm, cameraLoopPostObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.cameraLoopPostColumnIndex, rowIndex, cachecameraLoopPost, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.cameraLoopPostColumnIndex, rowIndex);
            }

        }
    }

}
