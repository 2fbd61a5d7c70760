/*
 * Builds or refreshes a stored SegmentWrapper from a JSONObject. The single static method first
 * picks the target object. With update set, it looks up a row by the string primary key "id" and
 * wraps it in a proxy; otherwise, or when no row matches, it creates a new object under that id.
 * It then walks the JSON key by key, copying scalars through the proxy's realmSet$ accessors. Each
 * nested object or array element goes to the matching child proxy's JSON method with the same
 * realm and update flag.
 */
package io.realm;

import com.melvonia.model.i2;
import com.melvonia.model.v1;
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
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy subclass of SegmentWrapper that also implements k. The method below casts whatever
 * realm.i1 returns to this type, so realm.i1 must return instances of this class for
 * SegmentWrapper, or the cast fails with ClassCastException.
 */
public class com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy extends SegmentWrapper implements k {

  public i2<GarvivikPlusEffect> garvivikPlusEffectsRealmList;
  public i2<RenderFilter> videoFiltersRealmList;

  /**
   * Returns the object for the JSON's id. It is either the row already stored under that id (only
   * when update is true) or a newly created one. A missing "id" key on the creation path throws
   * IllegalArgumentException. JSONException propagates from any getter that meets the wrong value
   * type, such as a string where getJSONArray or getBoolean is expected. Writes made before such a
   * throw are not undone by this method.
   */
  public static SegmentWrapper createOrUpdateUsingJsonObject(Realm realm,
      JSONObject json, boolean update) throws JSONException {
    // Collects the names of link and list fields that the JSON will set itself. The initial
    // capacity 21 equals the number of such keys checked below, so the list never has to grow.
    List<String> excludeFields = new ArrayList<String>(21);

    com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy obj = null;
    // Only the update path reads the table. With update false, every call goes to realm.i1 to
    // create an object, and whatever realm.i1 does with an id that is already stored decides that
    // case.
    if (update) {
      // Look up an existing row by primary key
      Table table = realm.r1(SegmentWrapper.class);
      // The primary key column index comes from the realm's column info for SegmentWrapper, cast
      // to SegmentWrapperColumnInfo to reach idIndex.
      long pkColumnIndex = ((SegmentWrapperColumnInfo) realm.K0().h(SegmentWrapper.class)).idIndex;
      long rowIndex = -1L;
      // json.isNull is true both for an explicit null and for an absent key, so in either case
      // rowIndex stays -1 and control falls through to creation. For example, {"id": "a1"}
      // searches for "a1", while {} skips the search and later throws because "id" is missing.
      if (!json.isNull("id")) {
        rowIndex = table.k(pkColumnIndex, json.getString("id"));
      }
      // -1 is the not-found result of the lookup; any other value is the index of the matching
      // row.
      if (rowIndex != -1L) {
        // The object context is filled with the realm, the found row and the column info before
        // the proxy is constructed. It is cleared in finally, so the construction runs while that
        // context is set, and the context is cleared even if construction throws.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        try {
          objectContext.g(realm, table.y(rowIndex), realm.K0().h(SegmentWrapper.class), false, Collections.<String> emptyList());
          obj = new com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy();
        } finally {
          objectContext.a();
        }
      }
    }
    // Reached when update is false, when no row matched, or when the id was null or absent on the
    // update path.
    if (obj == null) {
      // Fields present in the JSON are not filled with defaults on creation
      if (json.has("segments")) {
        excludeFields.add("segments");
      }
      if (json.has("videoCreationParcel")) {
        excludeFields.add("videoCreationParcel");
      }
      if (json.has("postData")) {
        excludeFields.add("postData");
      }
      if (json.has("scenes")) {
        excludeFields.add("scenes");
      }
      if (json.has("soundEffects")) {
        excludeFields.add("soundEffects");
      }
      if (json.has("voiceOvers")) {
        excludeFields.add("voiceOvers");
      }
      if (json.has("normalCameraMusicTrack")) {
        excludeFields.add("normalCameraMusicTrack");
      }
      if (json.has("transitionMusicTrack")) {
        excludeFields.add("transitionMusicTrack");
      }
      if (json.has("loopsMusicTrack")) {
        excludeFields.add("loopsMusicTrack");
      }
      if (json.has("labels")) {
        excludeFields.add("labels");
      }
      if (json.has("videoFilters")) {
        excludeFields.add("videoFilters");
      }
      if (json.has("pipReactVideoInfo")) {
        excludeFields.add("pipReactVideoInfo");
      }
      if (json.has("garvivikTemplate")) {
        excludeFields.add("garvivikTemplate");
      }
      if (json.has("titanTemplate")) {
        excludeFields.add("titanTemplate");
      }
      if (json.has("stickers")) {
        excludeFields.add("stickers");
      }
      if (json.has("remixRecordedSegments")) {
        excludeFields.add("remixRecordedSegments");
      }
      if (json.has("cameraTransitionPost")) {
        excludeFields.add("cameraTransitionPost");
      }
      if (json.has("garvivikPlusEffects")) {
        excludeFields.add("garvivikPlusEffects");
      }
      if (json.has("appliedGarvivikPlusEffectIds")) {
        excludeFields.add("appliedGarvivikPlusEffectIds");
      }
      if (json.has("beats")) {
        excludeFields.add("beats");
      }
      if (json.has("cameraLoopPost")) {
        excludeFields.add("cameraLoopPost");
      }
      // A present but null id creates the object with a null primary key, and a string id creates
      // it under that id. Both pass true and the exclusion list to realm.i1.
      if (json.has("id")) {
        if (json.isNull("id")) {
          obj = (com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy) realm.i1(SegmentWrapper.class, null, true, excludeFields);
        } else {
          obj = (com_mivolix_mitania_models_dataModels_SegmentWrapperRealmProxy) realm.i1(SegmentWrapper.class, json.getString("id"), true, excludeFields);
        }
      } else {
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
      }
    }

    // Every key from here on follows one rule. An absent key leaves the field as it was. Null
    // either clears a nullable field or throws IllegalArgumentException for a non-nullable one.
    // Any other value is read with the getter for the field type. For example, {"versionCode":
    // null} throws, while {"versionCode": 7} stores 7.
    if (json.has("versionCode")) {
      if (json.isNull("versionCode")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'versionCode' to null.");
      } else {

        obj.realmSet$versionCode((long) json.getLong("versionCode"));

      }
    }
    if (json.has("userId")) {
      if (json.isNull("userId")) {
        obj.realmSet$userId(null);
      } else {

        obj.realmSet$userId((String) json.getString("userId"));

      }
    }
    // List fields are replaced, not merged. A non-null array first clears the stored list, then
    // appends one child object per element in array order, so [] leaves an empty list and a
    // two-element array leaves exactly two entries. Each element must be a JSON object, or
    // getJSONObject throws JSONException.
    if (json.has("segments")) {
      if (json.isNull("segments")) {
        obj.realmSet$segments(null);
      } else {
        obj.realmGet$segments().clear();
        JSONArray array = json.getJSONArray("segments");
        for (int i = 0; i < array.length(); i++) {
          // The update flag is passed down, so each segment is created or updated by its own proxy
          // under the same rule as this object.
          VideoSegment item = com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          obj.realmGet$segments().add(item);
        }

      }
    }
    // A single link is replaced by the object the child proxy returns for the nested JSON, and a
    // null value unlinks it.
    if (json.has("videoCreationParcel")) {
      if (json.isNull("videoCreationParcel")) {
        obj.realmSet$videoCreationParcel(null);
      } else {
        VideoCreationParcel videoCreationParcelObj = com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("videoCreationParcel"), update);
        obj.realmSet$videoCreationParcel(videoCreationParcelObj);
      }
    }
    if (json.has("postData")) {
      if (json.isNull("postData")) {
        obj.realmSet$postData(null);
      } else {
        PostData postDataObj = com_mivolix_mitania_models_dataModels_PostDataRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("postData"), update);
        obj.realmSet$postData(postDataObj);
      }
    }
    if (json.has("baseDirectoryPath")) {
      if (json.isNull("baseDirectoryPath")) {
        obj.realmSet$baseDirectoryPath(null);
      } else {

        obj.realmSet$baseDirectoryPath((String) json.getString("baseDirectoryPath"));

      }
    }
    // getBoolean throws JSONException when the value is neither a boolean nor a string that
    // converts to one.
    if (json.has("isVideoProcessed")) {
      if (json.isNull("isVideoProcessed")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'isVideoProcessed' to null.");
      } else {

        obj.realmSet$isVideoProcessed((boolean) json.getBoolean("isVideoProcessed"));

      }
    }
    // coverImageStartTime accepts null even though it is read with getLong, like the non-nullable
    // versionCode. The null branch is the only difference between nullable and non-nullable
    // numeric fields here.
    if (json.has("coverImageStartTime")) {
      if (json.isNull("coverImageStartTime")) {
        obj.realmSet$coverImageStartTime(null);
      } else {

        obj.realmSet$coverImageStartTime((long) json.getLong("coverImageStartTime"));

      }
    }
    if (json.has("isCoverImageChanged")) {
      if (json.isNull("isCoverImageChanged")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'isCoverImageChanged' to null.");
      } else {

        obj.realmSet$isCoverImageChanged((boolean) json.getBoolean("isCoverImageChanged"));

      }
    }
    if (json.has("creationSource")) {
      if (json.isNull("creationSource")) {
        obj.realmSet$creationSource(null);
      } else {

        obj.realmSet$creationSource((String) json.getString("creationSource"));

      }
    }
    if (json.has("creationMode")) {
      if (json.isNull("creationMode")) {
        obj.realmSet$creationMode(null);
      } else {

        obj.realmSet$creationMode((String) json.getString("creationMode"));

      }
    }
    if (json.has("status")) {
      if (json.isNull("status")) {
        obj.realmSet$status(null);
      } else {

        obj.realmSet$status((String) json.getString("status"));

      }
    }
    // createdAt and maxDurationResponderFlow reject null, while lastEditedAt and addedToDraftAt,
    // read the same way, accept it.
    if (json.has("createdAt")) {
      if (json.isNull("createdAt")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'createdAt' to null.");
      } else {

        obj.realmSet$createdAt((long) json.getLong("createdAt"));

      }
    }
    if (json.has("lastEditedAt")) {
      if (json.isNull("lastEditedAt")) {
        obj.realmSet$lastEditedAt(null);
      } else {

        obj.realmSet$lastEditedAt((long) json.getLong("lastEditedAt"));

      }
    }
    if (json.has("addedToDraftAt")) {
      if (json.isNull("addedToDraftAt")) {
        obj.realmSet$addedToDraftAt(null);
      } else {

        obj.realmSet$addedToDraftAt((long) json.getLong("addedToDraftAt"));

      }
    }
    if (json.has("maxDurationResponderFlow")) {
      if (json.isNull("maxDurationResponderFlow")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'maxDurationResponderFlow' to null.");
      } else {

        obj.realmSet$maxDurationResponderFlow((long) json.getLong("maxDurationResponderFlow"));

      }
    }
    if (json.has("thumbnailUrl")) {
      if (json.isNull("thumbnailUrl")) {
        obj.realmSet$thumbnailUrl(null);
      } else {

        obj.realmSet$thumbnailUrl((String) json.getString("thumbnailUrl"));

      }
    }
    if (json.has("coverImageUrl")) {
      if (json.isNull("coverImageUrl")) {
        obj.realmSet$coverImageUrl(null);
      } else {

        obj.realmSet$coverImageUrl((String) json.getString("coverImageUrl"));

      }
    }
    if (json.has("videoUrl")) {
      if (json.isNull("videoUrl")) {
        obj.realmSet$videoUrl(null);
      } else {

        obj.realmSet$videoUrl((String) json.getString("videoUrl"));

      }
    }
    // errorCode is read with getInt, unlike the long-valued time fields, and null clears it.
    if (json.has("errorCode")) {
      if (json.isNull("errorCode")) {
        obj.realmSet$errorCode(null);
      } else {

        obj.realmSet$errorCode((int) json.getInt("errorCode"));

      }
    }
    // scenes, soundEffects, voiceOvers, labels, videoFilters, stickers, remixRecordedSegments and
    // garvivikPlusEffects all use the same clear-then-append handling as segments, each through
    // its own element proxy.
    if (json.has("scenes")) {
      if (json.isNull("scenes")) {
        obj.realmSet$scenes(null);
      } else {
        obj.realmGet$scenes().clear();
        JSONArray array = json.getJSONArray("scenes");
        for (int i = 0; i < array.length(); i++) {
          Scene item = com_mivolix_mitania_models_dataModels_SceneRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          obj.realmGet$scenes().add(item);
        }

      }
    }
    if (json.has("soundEffects")) {
      if (json.isNull("soundEffects")) {
        obj.realmSet$soundEffects(null);
      } else {
        obj.realmGet$soundEffects().clear();
        JSONArray array = json.getJSONArray("soundEffects");
        for (int i = 0; i < array.length(); i++) {
          SoundEffect item = com_mivolix_mitania_models_dataModels_SoundEffectRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          obj.realmGet$soundEffects().add(item);
        }

      }
    }
    if (json.has("voiceOvers")) {
      if (json.isNull("voiceOvers")) {
        obj.realmSet$voiceOvers(null);
      } else {
        obj.realmGet$voiceOvers().clear();
        JSONArray array = json.getJSONArray("voiceOvers");
        for (int i = 0; i < array.length(); i++) {
          VoiceOver item = com_mivolix_mitania_models_dataModels_VoiceOverRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          obj.realmGet$voiceOvers().add(item);
        }

      }
    }
    // normalCameraMusicTrack, transitionMusicTrack and loopsMusicTrack are each parsed from their
    // own nested JSON by the Track proxy. Supplying one of them leaves the other two as they were.
    if (json.has("normalCameraMusicTrack")) {
      if (json.isNull("normalCameraMusicTrack")) {
        obj.realmSet$normalCameraMusicTrack(null);
      } else {
        Track normalCameraMusicTrackObj = com_mivolix_mitania_models_responseModels_TrackRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("normalCameraMusicTrack"), update);
        obj.realmSet$normalCameraMusicTrack(normalCameraMusicTrackObj);
      }
    }
    if (json.has("transitionMusicTrack")) {
      if (json.isNull("transitionMusicTrack")) {
        obj.realmSet$transitionMusicTrack(null);
      } else {
        Track transitionMusicTrackObj = com_mivolix_mitania_models_responseModels_TrackRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("transitionMusicTrack"), update);
        obj.realmSet$transitionMusicTrack(transitionMusicTrackObj);
      }
    }
    if (json.has("loopsMusicTrack")) {
      if (json.isNull("loopsMusicTrack")) {
        obj.realmSet$loopsMusicTrack(null);
      } else {
        Track loopsMusicTrackObj = com_mivolix_mitania_models_responseModels_TrackRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("loopsMusicTrack"), update);
        obj.realmSet$loopsMusicTrack(loopsMusicTrackObj);
      }
    }
    if (json.has("labels")) {
      if (json.isNull("labels")) {
        obj.realmSet$labels(null);
      } else {
        obj.realmGet$labels().clear();
        JSONArray array = json.getJSONArray("labels");
        for (int i = 0; i < array.length(); i++) {
          Label item = com_mivolix_mitania_models_dataModels_LabelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          obj.realmGet$labels().add(item);
        }

      }
    }
    // getDouble's result is narrowed to float, so precision beyond float's range is lost; for
    // example, 0.1 is stored as the float nearest to 0.1.
    if (json.has("micVolLevel")) {
      if (json.isNull("micVolLevel")) {
        obj.realmSet$micVolLevel(null);
      } else {

        obj.realmSet$micVolLevel((float) json.getDouble("micVolLevel"));

      }
    }
    if (json.has("trackVolLevel")) {
      if (json.isNull("trackVolLevel")) {
        obj.realmSet$trackVolLevel(null);
      } else {

        obj.realmSet$trackVolLevel((float) json.getDouble("trackVolLevel"));

      }
    }
    if (json.has("videoFilters")) {
      if (json.isNull("videoFilters")) {
        obj.realmSet$videoFilters(null);
      } else {
        obj.realmGet$videoFilters().clear();
        JSONArray array = json.getJSONArray("videoFilters");
        for (int i = 0; i < array.length(); i++) {
          RenderFilter item = com_mivolix_mitania_models_dataModels_RenderFilterRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          obj.realmGet$videoFilters().add(item);
        }

      }
    }
    // pipReactVideoInfo goes through the child proxy's createOrUpdateFromJson entry point rather
    // than createOrUpdateUsingJsonObject, with the same three arguments.
    if (json.has("pipReactVideoInfo")) {
      if (json.isNull("pipReactVideoInfo")) {
        obj.realmSet$pipReactVideoInfo(null);
      } else {
        PipVideoInfo pipReactVideoInfoObj = com_mivolix_mitania_models_dataModels_PipVideoInfoRealmProxy.createOrUpdateFromJson(realm, json.getJSONObject("pipReactVideoInfo"), update);
        obj.realmSet$pipReactVideoInfo(pipReactVideoInfoObj);
      }
    }
    if (json.has("garvivikTemplate")) {
      if (json.isNull("garvivikTemplate")) {
        obj.realmSet$garvivikTemplate(null);
      } else {
        GarvivikTemplate garvivikTemplateObj = com_mivolix_mitania_models_responseModels_GarvivikTemplateRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("garvivikTemplate"), update);
        obj.realmSet$garvivikTemplate(garvivikTemplateObj);
      }
    }
    if (json.has("slideshowTemplateId")) {
      if (json.isNull("slideshowTemplateId")) {
        obj.realmSet$slideshowTemplateId(null);
      } else {

        obj.realmSet$slideshowTemplateId((String) json.getString("slideshowTemplateId"));

      }
    }
    if (json.has("slideshowTemplateCategory")) {
      if (json.isNull("slideshowTemplateCategory")) {
        obj.realmSet$slideshowTemplateCategory(null);
      } else {

        obj.realmSet$slideshowTemplateCategory((String) json.getString("slideshowTemplateCategory"));

      }
    }
    if (json.has("titanTemplate")) {
      if (json.isNull("titanTemplate")) {
        obj.realmSet$titanTemplate(null);
      } else {
        TitanTemplate titanTemplateObj = com_mivolix_mitania_models_dataModels_TitanTemplateRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("titanTemplate"), update);
        obj.realmSet$titanTemplate(titanTemplateObj);
      }
    }
    if (json.has("stickers")) {
      if (json.isNull("stickers")) {
        obj.realmSet$stickers(null);
      } else {
        obj.realmGet$stickers().clear();
        JSONArray array = json.getJSONArray("stickers");
        for (int i = 0; i < array.length(); i++) {
          Sticker item = com_mivolix_mitania_models_dataModels_StickerRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          obj.realmGet$stickers().add(item);
        }

      }
    }
    // remixRecordedSegments holds VideoSegment objects like segments, but it is a separate list,
    // so clearing and refilling one leaves the other unchanged.
    if (json.has("remixRecordedSegments")) {
      if (json.isNull("remixRecordedSegments")) {
        obj.realmSet$remixRecordedSegments(null);
      } else {
        obj.realmGet$remixRecordedSegments().clear();
        JSONArray array = json.getJSONArray("remixRecordedSegments");
        for (int i = 0; i < array.length(); i++) {
          VideoSegment item = com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          obj.realmGet$remixRecordedSegments().add(item);
        }

      }
    }
    if (json.has("isCameraRecordingRequested")) {
      if (json.isNull("isCameraRecordingRequested")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'isCameraRecordingRequested' to null.");
      } else {

        obj.realmSet$isCameraRecordingRequested((boolean) json.getBoolean("isCameraRecordingRequested"));

      }
    }
    // cameraTransitionPost, like pipReactVideoInfo, uses the createOrUpdateFromJson entry point of
    // its child proxy.
    if (json.has("cameraTransitionPost")) {
      if (json.isNull("cameraTransitionPost")) {
        obj.realmSet$cameraTransitionPost(null);
      } else {
        TransitionPost cameraTransitionPostObj = com_mivolix_mitania_models_responseModels_TransitionPostRealmProxy.createOrUpdateFromJson(realm, json.getJSONObject("cameraTransitionPost"), update);
        obj.realmSet$cameraTransitionPost(cameraTransitionPostObj);
      }
    }
    if (json.has("isTransitionDisabledFromMasterPanel")) {
      if (json.isNull("isTransitionDisabledFromMasterPanel")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'isTransitionDisabledFromMasterPanel' to null.");
      } else {

        obj.realmSet$isTransitionDisabledFromMasterPanel((boolean) json.getBoolean("isTransitionDisabledFromMasterPanel"));

      }
    }
    if (json.has("garvivikPlusEnabled")) {
      if (json.isNull("garvivikPlusEnabled")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'garvivikPlusEnabled' to null.");
      } else {

        obj.realmSet$garvivikPlusEnabled((boolean) json.getBoolean("garvivikPlusEnabled"));

      }
    }
    if (json.has("motionTrackingEnabled")) {
      if (json.isNull("motionTrackingEnabled")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'motionTrackingEnabled' to null.");
      } else {

        obj.realmSet$motionTrackingEnabled((boolean) json.getBoolean("motionTrackingEnabled"));

      }
    }
    // motionTrackingAlpha is the one non-nullable float field. Null throws, and any number is
    // narrowed from double to float.
    if (json.has("motionTrackingAlpha")) {
      if (json.isNull("motionTrackingAlpha")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'motionTrackingAlpha' to null.");
      } else {

        obj.realmSet$motionTrackingAlpha((float) json.getDouble("motionTrackingAlpha"));

      }
    }
    if (json.has("garvivikPlusEffects")) {
      if (json.isNull("garvivikPlusEffects")) {
        obj.realmSet$garvivikPlusEffects(null);
      } else {
        obj.realmGet$garvivikPlusEffects().clear();
        JSONArray array = json.getJSONArray("garvivikPlusEffects");
        for (int i = 0; i < array.length(); i++) {
          GarvivikPlusEffect item = com_mivolix_mitania_models_dataModels_GarvivikPlusEffectRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
          obj.realmGet$garvivikPlusEffects().add(item);
        }

      }
    }
    // Unlike every other key, this call is not guarded by json.has. Any handling of an absent or
    // null "appliedGarvivikPlusEffectIds" happens inside the helper. It receives the live list, so it
    // must run after obj exists.
    v1.b(realm, obj.realmGet$appliedGarvivikPlusEffectIds(), json, "appliedGarvivikPlusEffectIds", update);
    // Because keys are applied in this fixed sequence, a throw here leaves
    // appliedGarvivikPlusEffectIds already written and beats not yet processed.
    if (json.has("reComputeGarvivikPlus")) {
      if (json.isNull("reComputeGarvivikPlus")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'reComputeGarvivikPlus' to null.");
      } else {

        obj.realmSet$reComputeGarvivikPlus((boolean) json.getBoolean("reComputeGarvivikPlus"));

      }
    }
    // Same helper and the same unguarded call as appliedGarvivikPlusEffectIds, applied to "beats".
    v1.b(realm, obj.realmGet$beats(), json, "beats", update);
    if (json.has("isUserDisabledGarvivikPlus")) {
      if (json.isNull("isUserDisabledGarvivikPlus")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'isUserDisabledGarvivikPlus' to null.");
      } else {

        obj.realmSet$isUserDisabledGarvivikPlus((boolean) json.getBoolean("isUserDisabledGarvivikPlus"));

      }
    }
    if (json.has("isConvertToGarvivikPlusFlow")) {
      if (json.isNull("isConvertToGarvivikPlusFlow")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'isConvertToGarvivikPlusFlow' to null.");
      } else {

        obj.realmSet$isConvertToGarvivikPlusFlow((boolean) json.getBoolean("isConvertToGarvivikPlusFlow"));

      }
    }
    // cameraLoopPost is the last key applied. A failure on any earlier key ends the method before
    // this one is read.
    if (json.has("cameraLoopPost")) {
      if (json.isNull("cameraLoopPost")) {
        obj.realmSet$cameraLoopPost(null);
      } else {
        LoopPost cameraLoopPostObj = com_mivolix_mitania_models_responseModels_LoopPostRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("cameraLoopPost"), update);
        obj.realmSet$cameraLoopPost(cameraLoopPostObj);
      }
    }
    // obj is non-null here, because each path that would leave it null throws before reaching this
    // point.
    return obj;
  }

}
