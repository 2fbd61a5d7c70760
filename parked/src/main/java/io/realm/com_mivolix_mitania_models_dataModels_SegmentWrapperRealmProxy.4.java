/*
 * Writes a SegmentWrapper and the objects it references into a Realm table, and returns the key of
 * the row it wrote. insert finds or creates the row by its string id primary key and stores that
 * key in the caller's cache map. It then writes scalar columns, single links and list columns one
 * field at a time. Each linked object is looked up in the same cache first and passed to its own
 * proxy's insert or insertRow only when no key is found there. This lets one map carry row keys
 * through the whole object graph. getSchemaInfo exposes the static schema description.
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
import java.util.Map;

/**
 * Proxy subclass of SegmentWrapper that also implements k. The static methods shown here read data
 * only through the realmGet$ accessors, so they take any SegmentWrapper, whether or not it is a
 * proxy.
 */
public class com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy extends SegmentWrapper
    implements k {

  /**
   * Built once when the class is initialized. getSchemaInfo hands back this same instance on every
   * call.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo =
      createExpectedObjectSchema();
  /**
   * Per-instance column indexes. The static insert below does not read this field; it gets its own
   * copy from realm.K0().h(SegmentWrapper.class).
   */
  public SegmentWrapperColumnInfo columnInfo;
  public u1<SegmentWrapper> proxyState;
  /**
   * Per-instance i2 holders, one for each list column. The static insert reads lists through the
   * realmGet$ accessors and does not touch these fields.
   */
  public i2<VideoSegment> segmentsRealmList;
  public i2<Scene> scenesRealmList;
  public i2<SoundEffect> soundEffectsRealmList;
  public i2<VoiceOver> voiceOversRealmList;
  public i2<Label> labelsRealmList;
  public i2<RenderFilter> videoFiltersRealmList;
  public i2<Sticker> stickersRealmList;
  public i2<VideoSegment> remixRecordedSegmentsRealmList;
  public i2<GarvivikPlusEffect> garvivikPlusEffectsRealmList;
  public i2<String> appliedGarvivikPlusEffectIdsRealmList;
  public i2<Float> beatsRealmList;

  public static OsObjectSchemaInfo getSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Copies object into realm and returns its row key. cache maps objects already written to their
   * row keys, so callers should pass one map for a whole graph. A reused map makes shared children
   * resolve to the same rows instead of duplicates. Null reference fields and null boxed values
   * write nothing. The other scalar fields are written without any null check.
   */
  public static long insert(c realm, SegmentWrapper object, Map<m2, Long> cache) {
    // Short-circuit: the object implements k, s2.isFrozen reports it is not frozen, and b().f() is
    // non-null with the same path as realm. In that case its key from b().g().d0() is returned at
    // once, with no writes and no cache entry. A non-null b().f() with a different path falls
    // through and the object is copied like plain data.
    if (object instanceof k && !s2.isFrozen(object)) {
      k realmObjectProxy = (k) object;
      if (realmObjectProxy.b().f() != null && realmObjectProxy.b().f().getPath().equals(realm.getPath())) {
        return realmObjectProxy.b().g().d0();
      }
    }
    // The table and its native pointer are fetched once and reused by every static native setter
    // below.
    Table table = realm.r1(SegmentWrapper.class);
    long tableNativePtr = table.getNativePtr();
    SegmentWrapperColumnInfo columnInfo = (SegmentWrapperColumnInfo) realm.K0().h(SegmentWrapper.class);
    long idIndex = columnInfo.idIndex;
    String primaryKeyValue = object.realmGet$id();
    long objKey;
    // A null id skips the lookup and is treated as not found, so it always leads to
    // createRowWithPrimaryKey. Example: id "abc" already stored at row key 7 gives objKey 7 and
    // that row is written over. If "abc" is absent the lookup gives -1 and a new row is created.
    if (primaryKeyValue != null) {
      objKey = Table.nativeFindFirstString(tableNativePtr, idIndex, primaryKeyValue);
    } else {
      objKey = -1L;
    }
    if (objKey == -1L) {
      objKey = OsObject.createRowWithPrimaryKey(table, idIndex, primaryKeyValue);
    } else {
      Table.S(primaryKeyValue);
    }
    // The key is cached before any child is written. A later cache lookup for this same object,
    // reached through its children, then returns objKey instead of inserting it again.
    cache.put(object, objKey);
    // versionCode is written with no null check. The same holds for isVideoProcessed,
    // isCoverImageChanged, createdAt, maxDurationResponderFlow, the boolean flags and
    // motionTrackingAlpha below.
    Table.nativeSetLong(tableNativePtr, columnInfo.versionCodeIndex, objKey, object.realmGet$versionCode(), false);
    String realmGet$userId = object.realmGet$userId();
    // A null string writes nothing to its column in this call. The same null-skip rule repeats for
    // every String, Number, Long and Float field below.
    if (realmGet$userId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.userIdIndex, objKey, realmGet$userId, false);
    }
    i2<VideoSegment> realmGet$segments = object.realmGet$segments();
    if (realmGet$segments != null) {
      // The OsList is built from table.y(objKey) and the column index, so it can only be made
      // after objKey is settled. Each item's key is passed to k in iteration order. Example:
      // segments [A, B, A] with nothing cached inserts A once and B once, then passes A's cached
      // key again for the third entry.
      OsList segmentsOsList = new OsList(table.y(objKey), columnInfo.segmentsIndex);
      for (VideoSegment segmentsItem : realmGet$segments) {
        // A hit means the item was already written through this cache, for instance a VideoSegment
        // that also sits in remixRecordedSegments. Its key is reused rather than creating a second
        // row.
        Long cacheItemIndexsegments = cache.get(segmentsItem);
        if (cacheItemIndexsegments == null) {
          cacheItemIndexsegments = com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.insert(realm, segmentsItem, cache);
        }
        segmentsOsList.k(cacheItemIndexsegments);
      }
    }
    VideoCreationParcel realmGet$videoCreationParcel = object.realmGet$videoCreationParcel();
    // Single links follow the same cache-then-insert rule and then store the child's row key in
    // the link column. A null reference leaves the link column unwritten.
    if (realmGet$videoCreationParcel != null) {
      Long cacheItemIndexvideoCreationParcel = cache.get(realmGet$videoCreationParcel);
      if (cacheItemIndexvideoCreationParcel == null) {
        cacheItemIndexvideoCreationParcel = com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy.insert(realm, realmGet$videoCreationParcel, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.videoCreationParcelIndex, objKey, cacheItemIndexvideoCreationParcel, false);
    }
    PostData realmGet$postData = object.realmGet$postData();
    if (realmGet$postData != null) {
      Long cacheItemIndexpostData = cache.get(realmGet$postData);
      if (cacheItemIndexpostData == null) {
        cacheItemIndexpostData = com_mivolix_mitania_models_dataModels_PostDataRealmProxy.insert(realm, realmGet$postData, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.postDataIndex, objKey, cacheItemIndexpostData, false);
    }
    String realmGet$baseDirectoryPath = object.realmGet$baseDirectoryPath();
    if (realmGet$baseDirectoryPath != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.baseDirectoryPathIndex, objKey, realmGet$baseDirectoryPath, false);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isVideoProcessedIndex, objKey, object.realmGet$isVideoProcessed(), false);
    // coverImageStartTime is typed Number, so any boxed numeric type is narrowed through
    // longValue(). A Double 2.9 would be stored as 2. errorCode below is handled the same way.
    Number realmGet$coverImageStartTime = object.realmGet$coverImageStartTime();
    if (realmGet$coverImageStartTime != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.coverImageStartTimeIndex, objKey, realmGet$coverImageStartTime.longValue(), false);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isCoverImageChangedIndex, objKey, object.realmGet$isCoverImageChanged(), false);
    String realmGet$creationSource = object.realmGet$creationSource();
    if (realmGet$creationSource != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.creationSourceIndex, objKey, realmGet$creationSource, false);
    }
    String realmGet$creationMode = object.realmGet$creationMode();
    if (realmGet$creationMode != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.creationModeIndex, objKey, realmGet$creationMode, false);
    }
    String realmGet$status = object.realmGet$status();
    if (realmGet$status != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.statusIndex, objKey, realmGet$status, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.createdAtIndex, objKey, object.realmGet$createdAt(), false);
    // The Long is unboxed only after the null check, so a missing lastEditedAt is skipped rather
    // than failing.
    Long realmGet$lastEditedAt = object.realmGet$lastEditedAt();
    if (realmGet$lastEditedAt != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.lastEditedAtIndex, objKey, realmGet$lastEditedAt.longValue(), false);
    }
    Long realmGet$addedToDraftAt = object.realmGet$addedToDraftAt();
    if (realmGet$addedToDraftAt != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.addedToDraftAtIndex, objKey, realmGet$addedToDraftAt.longValue(), false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.maxDurationResponderFlowIndex, objKey, object.realmGet$maxDurationResponderFlow(), false);
    String realmGet$thumbnailUrl = object.realmGet$thumbnailUrl();
    if (realmGet$thumbnailUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.thumbnailUrlIndex, objKey, realmGet$thumbnailUrl, false);
    }
    String realmGet$coverImageUrl = object.realmGet$coverImageUrl();
    if (realmGet$coverImageUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.coverImageUrlIndex, objKey, realmGet$coverImageUrl, false);
    }
    String realmGet$videoUrl = object.realmGet$videoUrl();
    if (realmGet$videoUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.videoUrlIndex, objKey, realmGet$videoUrl, false);
    }
    Number realmGet$errorCode = object.realmGet$errorCode();
    if (realmGet$errorCode != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.errorCodeIndex, objKey, realmGet$errorCode.longValue(), false);
    }
    i2<Scene> realmGet$scenes = object.realmGet$scenes();
    if (realmGet$scenes != null) {
      // Same list pattern as segments, bound to the scenes column, with SceneRealmProxy.insert
      // called for uncached items.
      OsList scenesOsList = new OsList(table.y(objKey), columnInfo.scenesIndex);
      for (Scene scenesItem : realmGet$scenes) {
        Long cacheItemIndexscenes = cache.get(scenesItem);
        if (cacheItemIndexscenes == null) {
          cacheItemIndexscenes = com_mivolix_mitania_models_dataModels_SceneRealmProxy.insert(realm, scenesItem, cache);
        }
        scenesOsList.k(cacheItemIndexscenes);
      }
    }
    i2<SoundEffect> realmGet$soundEffects = object.realmGet$soundEffects();
    if (realmGet$soundEffects != null) {
      OsList soundEffectsOsList = new OsList(table.y(objKey), columnInfo.soundEffectsIndex);
      for (SoundEffect soundEffectsItem : realmGet$soundEffects) {
        Long cacheItemIndexsoundEffects = cache.get(soundEffectsItem);
        if (cacheItemIndexsoundEffects == null) {
          // SoundEffect items go through insertRow rather than insert, as do RenderFilter, Sticker
          // and TransitionPost below. Both forms take realm and the shared cache, and their result
          // is used as the child's row key.
          cacheItemIndexsoundEffects = com_mivolix_mitania_models_dataModels_SoundEffectRealmProxy.insertRow(realm, soundEffectsItem, cache);
        }
        soundEffectsOsList.k(cacheItemIndexsoundEffects);
      }
    }
    i2<VoiceOver> realmGet$voiceOvers = object.realmGet$voiceOvers();
    if (realmGet$voiceOvers != null) {
      OsList voiceOversOsList = new OsList(table.y(objKey), columnInfo.voiceOversIndex);
      for (VoiceOver voiceOversItem : realmGet$voiceOvers) {
        Long cacheItemIndexvoiceOvers = cache.get(voiceOversItem);
        if (cacheItemIndexvoiceOvers == null) {
          cacheItemIndexvoiceOvers = com_mivolix_mitania_models_dataModels_VoiceOverRealmProxy.insert(realm, voiceOversItem, cache);
        }
        voiceOversOsList.k(cacheItemIndexvoiceOvers);
      }
    }
    // normalCameraMusicTrack, transitionMusicTrack and loopsMusicTrack share one cache. If two of
    // these fields hold the same Track object, the second lookup hits and both link columns point
    // at one row.
    Track realmGet$normalCameraMusicTrack = object.realmGet$normalCameraMusicTrack();
    if (realmGet$normalCameraMusicTrack != null) {
      Long cacheItemIndexnormalCameraMusicTrack = cache.get(realmGet$normalCameraMusicTrack);
      if (cacheItemIndexnormalCameraMusicTrack == null) {
        cacheItemIndexnormalCameraMusicTrack = com_mivolix_mitania_models_responseModels_TrackRealmProxy.insert(realm, realmGet$normalCameraMusicTrack, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.normalCameraMusicTrackIndex, objKey, cacheItemIndexnormalCameraMusicTrack, false);
    }
    Track realmGet$transitionMusicTrack = object.realmGet$transitionMusicTrack();
    if (realmGet$transitionMusicTrack != null) {
      Long cacheItemIndextransitionMusicTrack = cache.get(realmGet$transitionMusicTrack);
      if (cacheItemIndextransitionMusicTrack == null) {
        cacheItemIndextransitionMusicTrack = com_mivolix_mitania_models_responseModels_TrackRealmProxy.insert(realm, realmGet$transitionMusicTrack, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.transitionMusicTrackIndex, objKey, cacheItemIndextransitionMusicTrack, false);
    }
    Track realmGet$loopsMusicTrack = object.realmGet$loopsMusicTrack();
    if (realmGet$loopsMusicTrack != null) {
      Long cacheItemIndexloopsMusicTrack = cache.get(realmGet$loopsMusicTrack);
      if (cacheItemIndexloopsMusicTrack == null) {
        cacheItemIndexloopsMusicTrack = com_mivolix_mitania_models_responseModels_TrackRealmProxy.insert(realm, realmGet$loopsMusicTrack, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.loopsMusicTrackIndex, objKey, cacheItemIndexloopsMusicTrack, false);
    }
    i2<Label> realmGet$labels = object.realmGet$labels();
    if (realmGet$labels != null) {
      // Labels follow the same list pattern. An empty list still creates the OsList but passes no
      // keys.
      OsList labelsOsList = new OsList(table.y(objKey), columnInfo.labelsIndex);
      for (Label labelsItem : realmGet$labels) {
        Long cacheItemIndexlabels = cache.get(labelsItem);
        if (cacheItemIndexlabels == null) {
          cacheItemIndexlabels = com_mivolix_mitania_models_dataModels_LabelRealmProxy.insert(realm, labelsItem, cache);
        }
        labelsOsList.k(cacheItemIndexlabels);
      }
    }
    // Float volumes are unboxed only when present; a null level leaves its column unwritten.
    Float realmGet$micVolLevel = object.realmGet$micVolLevel();
    if (realmGet$micVolLevel != null) {
      Table.nativeSetFloat(tableNativePtr, columnInfo.micVolLevelIndex, objKey, realmGet$micVolLevel, false);
    }
    Float realmGet$trackVolLevel = object.realmGet$trackVolLevel();
    if (realmGet$trackVolLevel != null) {
      Table.nativeSetFloat(tableNativePtr, columnInfo.trackVolLevelIndex, objKey, realmGet$trackVolLevel, false);
    }
    i2<RenderFilter> realmGet$videoFilters = object.realmGet$videoFilters();
    if (realmGet$videoFilters != null) {
      // Filters are inserted with RenderFilterRealmProxy.insertRow when uncached, and their keys
      // are passed to k in list order.
      OsList videoFiltersOsList = new OsList(table.y(objKey), columnInfo.videoFiltersIndex);
      for (RenderFilter videoFiltersItem : realmGet$videoFilters) {
        Long cacheItemIndexvideoFilters = cache.get(videoFiltersItem);
        if (cacheItemIndexvideoFilters == null) {
          cacheItemIndexvideoFilters = com_mivolix_mitania_models_dataModels_RenderFilterRealmProxy.insertRow(realm, videoFiltersItem, cache);
        }
        videoFiltersOsList.k(cacheItemIndexvideoFilters);
      }
    }
    PipVideoInfo realmGet$pipReactVideoInfo = object.realmGet$pipReactVideoInfo();
    if (realmGet$pipReactVideoInfo != null) {
      Long cacheItemIndexpipReactVideoInfo = cache.get(realmGet$pipReactVideoInfo);
      if (cacheItemIndexpipReactVideoInfo == null) {
        cacheItemIndexpipReactVideoInfo = com_mivolix_mitania_models_dataModels_PipVideoInfoRealmProxy.insert(realm, realmGet$pipReactVideoInfo, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.pipReactVideoInfoIndex, objKey, cacheItemIndexpipReactVideoInfo, false);
    }
    // The garvivikTemplate link is resolved like the other single links, with
    // GarvivikTemplateRealmProxy.insert used for a miss.
    GarvivikTemplate realmGet$garvivikTemplate = object.realmGet$garvivikTemplate();
    if (realmGet$garvivikTemplate != null) {
      Long cacheItemIndexfilmiTemplate = cache.get(realmGet$garvivikTemplate);
      if (cacheItemIndexfilmiTemplate == null) {
        cacheItemIndexfilmiTemplate = com_mivolix_mitania_models_responseModels_GarvivikTemplateRealmProxy.insert(realm, realmGet$garvivikTemplate, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.garvivikTemplateIndex, objKey, cacheItemIndexfilmiTemplate, false);
    }
    String realmGet$slideshowTemplateId = object.realmGet$slideshowTemplateId();
    if (realmGet$slideshowTemplateId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.slideshowTemplateIdIndex, objKey, realmGet$slideshowTemplateId, false);
    }
    String realmGet$slideshowTemplateCategory = object.realmGet$slideshowTemplateCategory();
    if (realmGet$slideshowTemplateCategory != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.slideshowTemplateCategoryIndex, objKey, realmGet$slideshowTemplateCategory, false);
    }
    // The titanTemplate link follows the same cache-then-insert rule, ending with a nativeSetLink
    // on titanTemplateIndex.
    TitanTemplate realmGet$titanTemplate = object.realmGet$titanTemplate();
    if (realmGet$titanTemplate != null) {
      Long cacheItemIndextitanTemplate = cache.get(realmGet$titanTemplate);
      if (cacheItemIndextitanTemplate == null) {
        cacheItemIndextitanTemplate = com_mivolix_mitania_models_dataModels_TitanTemplateRealmProxy.insert(realm, realmGet$titanTemplate, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.titanTemplateIndex, objKey, cacheItemIndextitanTemplate, false);
    }
    i2<Sticker> realmGet$stickers = object.realmGet$stickers();
    if (realmGet$stickers != null) {
      OsList stickersOsList = new OsList(table.y(objKey), columnInfo.stickersIndex);
      for (Sticker stickersItem : realmGet$stickers) {
        Long cacheItemIndexstickers = cache.get(stickersItem);
        if (cacheItemIndexstickers == null) {
          cacheItemIndexstickers = com_mivolix_mitania_models_dataModels_StickerRealmProxy.insertRow(realm, stickersItem, cache);
        }
        stickersOsList.k(cacheItemIndexstickers);
      }
    }
    // This list uses the same VideoSegment insert as segments. A segment that appears in both
    // lists is written once, and both lists get its single row key.
    i2<VideoSegment> realmGet$remixRecordedSegments = object.realmGet$remixRecordedSegments();
    if (realmGet$remixRecordedSegments != null) {
      OsList remixRecordedSegmentsOsList = new OsList(table.y(objKey), columnInfo.remixRecordedSegmentsIndex);
      for (VideoSegment remixRecordedSegmentsItem : realmGet$remixRecordedSegments) {
        Long cacheItemIndexremixRecordedSegments = cache.get(remixRecordedSegmentsItem);
        if (cacheItemIndexremixRecordedSegments == null) {
          cacheItemIndexremixRecordedSegments = com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.insert(realm, remixRecordedSegmentsItem, cache);
        }
        remixRecordedSegmentsOsList.k(cacheItemIndexremixRecordedSegments);
      }
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isCameraRecordingRequestedIndex, objKey, object.realmGet$isCameraRecordingRequested(), false);
    // The TransitionPost link uses insertRow on a cache miss and then sets
    // cameraTransitionPostIndex.
    TransitionPost realmGet$cameraTransitionPost = object.realmGet$cameraTransitionPost();
    if (realmGet$cameraTransitionPost != null) {
      Long cacheItemIndexcameraTransitionPost = cache.get(realmGet$cameraTransitionPost);
      if (cacheItemIndexcameraTransitionPost == null) {
        cacheItemIndexcameraTransitionPost = com_mivolix_mitania_models_responseModels_TransitionPostRealmProxy.insertRow(realm, realmGet$cameraTransitionPost, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.cameraTransitionPostIndex, objKey, cacheItemIndexcameraTransitionPost, false);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isTransitionDisabledFromMasterPanelIndex, objKey, object.realmGet$isTransitionDisabledFromMasterPanel(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.garvivikPlusEnabledIndex, objKey, object.realmGet$garvivikPlusEnabled(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.motionTrackingEnabledIndex, objKey, object.realmGet$motionTrackingEnabled(), false);
    // motionTrackingAlpha is written with nativeSetFloat with no null check, unlike the boxed
    // micVolLevel and trackVolLevel above.
    Table.nativeSetFloat(tableNativePtr, columnInfo.motionTrackingAlphaIndex, objKey, object.realmGet$motionTrackingAlpha(), false);
    i2<GarvivikPlusEffect> realmGet$garvivikPlusEffects = object.realmGet$garvivikPlusEffects();
    if (realmGet$garvivikPlusEffects != null) {
      // GarvivikPlusEffect items are resolved through the cache and
      // GarvivikPlusEffectRealmProxy.insert, in iteration order.
      OsList garvivikPlusEffectsOsList = new OsList(table.y(objKey), columnInfo.garvivikPlusEffectsIndex);
      for (GarvivikPlusEffect garvivikPlusEffectsItem : realmGet$garvivikPlusEffects) {
        Long cacheItemIndexfilmiPlusEffects = cache.get(garvivikPlusEffectsItem);
        if (cacheItemIndexfilmiPlusEffects == null) {
          cacheItemIndexfilmiPlusEffects = com_mivolix_mitania_models_dataModels_GarvivikPlusEffectRealmProxy.insert(realm, garvivikPlusEffectsItem, cache);
        }
        garvivikPlusEffectsOsList.k(cacheItemIndexfilmiPlusEffects);
      }
    }
    // The elements are strings, not objects, so there is no cache lookup. Null elements go to h()
    // and the rest to l(), giving one call per element in list order.
    i2<String> realmGet$appliedGarvivikPlusEffectIds = object.realmGet$appliedGarvivikPlusEffectIds();
    if (realmGet$appliedGarvivikPlusEffectIds != null) {
      OsList appliedGarvivikPlusEffectIdsOsList = new OsList(table.y(objKey), columnInfo.appliedGarvivikPlusEffectIdsIndex);
      for (String appliedGarvivikPlusEffectIdsItem : realmGet$appliedGarvivikPlusEffectIds) {
        if (appliedGarvivikPlusEffectIdsItem == null) {
          appliedGarvivikPlusEffectIdsOsList.h();
        } else {
          appliedGarvivikPlusEffectIdsOsList.l(appliedGarvivikPlusEffectIdsItem);
        }
      }
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.reComputeGarvivikPlusIndex, objKey, object.realmGet$reComputeGarvivikPlus(), false);
    i2<Float> realmGet$beats = object.realmGet$beats();
    if (realmGet$beats != null) {
      // Same value-list handling for floats. Example: beats [0.5, null, 1.0] leads to f(0.5), then
      // h(), then f(1.0).
      OsList beatsOsList = new OsList(table.y(objKey), columnInfo.beatsIndex);
      for (Float beatsItem : realmGet$beats) {
        if (beatsItem == null) {
          beatsOsList.h();
        } else {
          beatsOsList.f(beatsItem);
        }
      }
    }
    // These two flags are written without a null check, after the beats list.
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isUserDisabledGarvivikPlusIndex, objKey, object.realmGet$isUserDisabledGarvivikPlus(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isConvertToGarvivikPlusFlowIndex, objKey, object.realmGet$isConvertToGarvivikPlusFlow(), false);
    // Last link written. It resolves the LoopPost through the cache before setting
    // cameraLoopPostIndex.
    LoopPost realmGet$cameraLoopPost = object.realmGet$cameraLoopPost();
    if (realmGet$cameraLoopPost != null) {
      Long cacheItemIndexcameraLoopPost = cache.get(realmGet$cameraLoopPost);
      if (cacheItemIndexcameraLoopPost == null) {
        cacheItemIndexcameraLoopPost = com_mivolix_mitania_models_responseModels_LoopPostRealmProxy.insert(realm, realmGet$cameraLoopPost, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.cameraLoopPostIndex, objKey, cacheItemIndexcameraLoopPost, false);
    }
    // This is the key of the row found or created above, the same value stored in cache for
    // object.
    return objKey;
  }

}
