/*
 * Maps VideoSegment model objects onto rows of a 33-column Realm table and back again. Data goes
 * in through several static methods: copyOrUpdate chooses between copy, which builds a new row
 * with OsObjectBuilder, and update, which rewrites a row found by videoSegmentId. Insert and
 * insertOrUpdate write straight through native Table setters, and createOrUpdateUsingJsonObject
 * reads a JSONObject, while createDetachedCopy copies data out into plain objects. The instance
 * methods are the realmGet$/realmSet$ overrides, which use the row held in proxyState at indices
 * from columnInfo; a() sets both fields from the RealmObjectContext that each static method loads
 * with realm, row and column info just before constructing a proxy. The single transition link is
 * handed to VideoEffect's matching proxy method, and the identity maps passed along as cache make
 * an object reached twice resolve to one result.
 */
package io.realm;

import com.melvonia.model.m2;
import com.melvonia.model.r0;
import com.melvonia.model.s2;
import com.melvonia.model.u1;
import com.mivolix.mitania.models.dataModels.VideoSegment;
import com.mivolix.mitania.models.responseModels.VideoEffect;
import com.vq.k;
import com.vq.m;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends VideoSegment so a managed instance can be used wherever a VideoSegment is expected; none
 * of the realmGet$/realmSet$ overrides below call super, so values live in the row behind
 * proxyState rather than in the model's own fields.
 */
public class com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy extends VideoSegment
    implements k {

  /**
   * Column indices for this proxy's table, assigned in a(); every accessor takes its column index
   * from here, so a() must have run before any realmGet$ or realmSet$ call on the instance.
   */
  public VideoSegmentColumnInfo columnInfo;
  /**
   * Source of the Realm (f()) and row (g()) that every accessor uses; a() builds it only while it
   * is still null, which is what makes a() run its body at most once per proxy.
   */
  public u1<VideoSegment> proxyState;

  /**
   * Each construction of this class in the methods shown happens after objectContext.g(...) has
   * been given a realm, row and column info and before objectContext.a() is called: in
   * copyOrUpdate, createOrUpdateUsingJsonObject and newProxyInstance.
   */
  public com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy() {
    this.proxyState.p();
  }

  /**
   * Resolves all 33 VideoSegment column indices from the given schema by name; the work is done in
   * the VideoSegmentColumnInfo constructor at the end of this class.
   */
  public static VideoSegmentColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new VideoSegmentColumnInfo(schemaInfo);
  }

  /**
   * Returns a plain VideoSegment filled from a managed one, following the transition link one
   * level deeper per step. The cache keys source objects to their copy and the depth it was made
   * at, so an object reached twice yields one copy. Example with maxDepth 0: the segment is copied
   * at depth 0, the transition call runs at depth 1, 1 > 0 returns null, so the copy's transition
   * is null.
   */
  public static VideoSegment createDetachedCopy(VideoSegment realmObject, int currentDepth,
      int maxDepth, Map<m2, k.a<m2>> cache) {
    // A null source or a depth past maxDepth gives null; the caller stores that null as the value
    // of the link, so a cut-off branch simply reads as no transition.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    k.a<m2> cachedEntry = cache.get(realmObject);
    VideoSegment unmanagedObject;
    // On a first visit the empty copy is put in the cache before any value is set, so a cycle that
    // leads back to this source during the transition copy gets this same instance.
    if (cachedEntry == null) {
      unmanagedObject = new VideoSegment();
      cache.put(realmObject, new k.a<m2>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at an earlier depth.
      if (currentDepth >= cachedEntry.a) {
        // Example: an object cached at depth 1 and met again at depth 2 passes 2 >= 1 and the
        // stored copy comes back as it is, with no values read again.
        return (VideoSegment) cachedEntry.b;
      }
      // Met at a shallower depth than before: the same instance is kept, its recorded depth is
      // lowered, and the code below refills it so links that were cut off at the deeper depth can
      // now reach further.
      unmanagedObject = (VideoSegment) cachedEntry.b;
      cachedEntry.a = currentDepth;
    }
    Realm realm = (Realm) ((k) realmObject).b().f();
    // The primary key is copied like any other value; the receiver is a plain VideoSegment, so
    // this calls the model's own setter and not this proxy's primary key guard.
    unmanagedObject.realmSet$videoSegmentId(realmObject.realmGet$videoSegmentId());
    unmanagedObject.realmSet$filePath(realmObject.realmGet$filePath());
    unmanagedObject.realmSet$trimmedFileValid(realmObject.realmGet$trimmedFileValid());
    unmanagedObject.realmSet$videoId(realmObject.realmGet$videoId());
    unmanagedObject.realmSet$notchType(realmObject.realmGet$notchType());
    unmanagedObject.realmSet$startTime(realmObject.realmGet$startTime());
    unmanagedObject.realmSet$recordStartTime(realmObject.realmGet$recordStartTime());
    unmanagedObject.realmSet$duration(realmObject.realmGet$duration());
    unmanagedObject.realmSet$trimStartTime(realmObject.realmGet$trimStartTime());
    unmanagedObject.realmSet$trimDuration(realmObject.realmGet$trimDuration());
    unmanagedObject.realmSet$maxRecordingDuration(realmObject.realmGet$maxRecordingDuration());
    unmanagedObject.realmSet$segmentState(realmObject.realmGet$segmentState());
    unmanagedObject.realmSet$originalWidth(realmObject.realmGet$originalWidth());
    unmanagedObject.realmSet$originalHeight(realmObject.realmGet$originalHeight());
    unmanagedObject.realmSet$sampleRate(realmObject.realmGet$sampleRate());
    unmanagedObject.realmSet$channelType(realmObject.realmGet$channelType());
    unmanagedObject.realmSet$originalPath(realmObject.realmGet$originalPath());
    unmanagedObject.realmSet$cameraFacing(realmObject.realmGet$cameraFacing());
    unmanagedObject.realmSet$filter(realmObject.realmGet$filter());
    unmanagedObject.realmSet$effect(realmObject.realmGet$effect());
    unmanagedObject.realmSet$isCameraTransitionEnabled(realmObject.realmGet$isCameraTransitionEnabled());

    // Deep copy of transition
    unmanagedObject.realmSet$transition(com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.createDetachedCopy(realmObject.realmGet$transition(), currentDepth + 1, maxDepth, cache));
    // Values after the transition are still copied when the transition came back null, because the
    // null result only affects that one link.
    unmanagedObject.realmSet$isSegmentJustBeforeTransitionBreakpoint(realmObject.realmGet$isSegmentJustBeforeTransitionBreakpoint());
    unmanagedObject.realmSet$isSegmentJustAfterTransitionBreakpoint(realmObject.realmGet$isSegmentJustAfterTransitionBreakpoint());
    unmanagedObject.realmSet$addedBy(realmObject.realmGet$addedBy());
    unmanagedObject.realmSet$sceneNumber(realmObject.realmGet$sceneNumber());
    unmanagedObject.realmSet$sceneMarker(realmObject.realmGet$sceneMarker());
    unmanagedObject.realmSet$processed(realmObject.realmGet$processed());
    unmanagedObject.realmSet$cumulativeAudioDelay(realmObject.realmGet$cumulativeAudioDelay());
    unmanagedObject.realmSet$recordingSpeed(realmObject.realmGet$recordingSpeed());
    unmanagedObject.realmSet$isMuted(realmObject.realmGet$isMuted());
    unmanagedObject.realmSet$pipScreenCoverage(realmObject.realmGet$pipScreenCoverage());
    unmanagedObject.realmSet$postId(realmObject.realmGet$postId());
    // The copy holds String, primitive and boxed values plus its own detached transition, and it
    // is not tied to any row, so later writes to the managed source do not show up in it.
    return unmanagedObject;
  }

  /**
   * Finds or creates a managed VideoSegment for a JSON object and then writes each key that is
   * present. Absent keys leave the column as it was; JSON null clears nullable columns and throws
   * IllegalArgumentException for primitive ones. With update false no lookup by key happens, so
   * the object always comes from realm.i1.
   */
  public static VideoSegment createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    // excludeFields holds "transition" only when the JSON has that key; it is passed to realm.i1
    // when a new object is made, while the lookup path below passes Collections.emptyList()
    // instead.
    final List<String> excludeFields = new ArrayList<String>(1);
    if (json.has("transition")) {
      excludeFields.add("transition");
    }
    com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy obj = null;
    // Only in update mode is an existing row searched for by videoSegmentId; a result of -1L from
    // table.k is treated as no match and falls through to creation below.
    if (update) {
      Table table = realm.r1(VideoSegment.class);
      long pkColumnIndex = ((VideoSegmentColumnInfo) realm.K0().h(VideoSegment.class)).videoSegmentIdIndex;
      long rowIndex = -1L;
      // A JSON null key skips the search, so rowIndex stays -1L and the object is created below
      // with a null primary key.
      if (!json.isNull("videoSegmentId")) {
        rowIndex = table.k(pkColumnIndex, json.getString("videoSegmentId"));
      }
      if (rowIndex != -1L) {
        // objectContext.a() sits in a finally block so it is reached even when construction of the
        // proxy throws.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        try {
          objectContext.g(realm, table.y(rowIndex), realm.K0().h(VideoSegment.class), false, Collections.<String> emptyList());
          obj = new com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy();
        } finally {
          objectContext.a();
        }
      }
    }

    // Reached when update is false, when the key was null, or when no row held the key.
    if (obj == null) {
      // The key must appear in the JSON, even as null; a missing key throws
      // IllegalArgumentException before any field is touched, so no partial object is created.
      if (json.has("videoSegmentId")) {
        if (json.isNull("videoSegmentId")) {
          obj = (com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy) realm.i1(VideoSegment.class, null, true, excludeFields);
        } else {
          obj = (com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy) realm.i1(VideoSegment.class, json.getString("videoSegmentId"), true, excludeFields);
        }
      } else {
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'videoSegmentId'.");
      }
    }

    // Every field below follows one pattern: an absent key is skipped, null either clears or
    // throws, and otherwise the typed JSON value goes through this proxy's setter. For filePath a
    // JSON null reaches realmSet$filePath(null), whose null check throws IllegalArgumentException.
    if (json.has("filePath")) {
      if (json.isNull("filePath")) {
        obj.realmSet$filePath(null);
      } else {
        obj.realmSet$filePath((String) json.getString("filePath"));
      }
    }
    // trimmedFileValid is a primitive boolean on the model, so JSON null cannot be stored and
    // throws; a non-boolean value makes getBoolean throw JSONException.
    if (json.has("trimmedFileValid")) {
      if (json.isNull("trimmedFileValid")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'trimmedFileValid' to null.");
      } else {
        obj.realmSet$trimmedFileValid((boolean) json.getBoolean("trimmedFileValid"));
      }
    }
    if (json.has("videoId")) {
      if (json.isNull("videoId")) {
        obj.realmSet$videoId(null);
      } else {
        obj.realmSet$videoId((String) json.getString("videoId"));
      }
    }
    if (json.has("notchType")) {
      if (json.isNull("notchType")) {
        obj.realmSet$notchType(null);
      } else {
        obj.realmSet$notchType((String) json.getString("notchType"));
      }
    }
    // startTime and the four long fields after it use getLong; a value that is not a number throws
    // JSONException, and a null throws IllegalArgumentException before getLong is reached.
    if (json.has("startTime")) {
      if (json.isNull("startTime")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'startTime' to null.");
      } else {
        obj.realmSet$startTime((long) json.getLong("startTime"));
      }
    }
    if (json.has("recordStartTime")) {
      if (json.isNull("recordStartTime")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'recordStartTime' to null.");
      } else {
        obj.realmSet$recordStartTime((long) json.getLong("recordStartTime"));
      }
    }
    if (json.has("duration")) {
      if (json.isNull("duration")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'duration' to null.");
      } else {
        obj.realmSet$duration((long) json.getLong("duration"));
      }
    }
    if (json.has("trimStartTime")) {
      if (json.isNull("trimStartTime")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'trimStartTime' to null.");
      } else {
        obj.realmSet$trimStartTime((long) json.getLong("trimStartTime"));
      }
    }
    if (json.has("trimDuration")) {
      if (json.isNull("trimDuration")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'trimDuration' to null.");
      } else {
        obj.realmSet$trimDuration((long) json.getLong("trimDuration"));
      }
    }
    if (json.has("maxRecordingDuration")) {
      if (json.isNull("maxRecordingDuration")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'maxRecordingDuration' to null.");
      } else {
        obj.realmSet$maxRecordingDuration((long) json.getLong("maxRecordingDuration"));
      }
    }
    // Like filePath, a JSON null here is passed to realmSet$segmentState, whose null check throws
    // IllegalArgumentException on both setter paths.
    if (json.has("segmentState")) {
      if (json.isNull("segmentState")) {
        obj.realmSet$segmentState(null);
      } else {
        obj.realmSet$segmentState((String) json.getString("segmentState"));
      }
    }
    // originalWidth, originalHeight and sampleRate are boxed Integer fields, so JSON null stores a
    // null; a number is read with getInt and boxed on the way into the setter.
    if (json.has("originalWidth")) {
      if (json.isNull("originalWidth")) {
        obj.realmSet$originalWidth(null);
      } else {
        obj.realmSet$originalWidth((int) json.getInt("originalWidth"));
      }
    }
    if (json.has("originalHeight")) {
      if (json.isNull("originalHeight")) {
        obj.realmSet$originalHeight(null);
      } else {
        obj.realmSet$originalHeight((int) json.getInt("originalHeight"));
      }
    }
    if (json.has("sampleRate")) {
      if (json.isNull("sampleRate")) {
        obj.realmSet$sampleRate(null);
      } else {
        obj.realmSet$sampleRate((int) json.getInt("sampleRate"));
      }
    }
    // The nullable String fields channelType, originalPath, cameraFacing, filter and effect all
    // accept JSON null and store it as null.
    if (json.has("channelType")) {
      if (json.isNull("channelType")) {
        obj.realmSet$channelType(null);
      } else {
        obj.realmSet$channelType((String) json.getString("channelType"));
      }
    }
    if (json.has("originalPath")) {
      if (json.isNull("originalPath")) {
        obj.realmSet$originalPath(null);
      } else {
        obj.realmSet$originalPath((String) json.getString("originalPath"));
      }
    }
    if (json.has("cameraFacing")) {
      if (json.isNull("cameraFacing")) {
        obj.realmSet$cameraFacing(null);
      } else {
        obj.realmSet$cameraFacing((String) json.getString("cameraFacing"));
      }
    }
    if (json.has("filter")) {
      if (json.isNull("filter")) {
        obj.realmSet$filter(null);
      } else {
        obj.realmSet$filter((String) json.getString("filter"));
      }
    }
    if (json.has("effect")) {
      if (json.isNull("effect")) {
        obj.realmSet$effect(null);
      } else {
        obj.realmSet$effect((String) json.getString("effect"));
      }
    }
    // isCameraTransitionEnabled is primitive, so JSON null throws here while an absent key leaves
    // the stored value as it is.
    if (json.has("isCameraTransitionEnabled")) {
      if (json.isNull("isCameraTransitionEnabled")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'isCameraTransitionEnabled' to null.");
      } else {
        obj.realmSet$isCameraTransitionEnabled((boolean) json.getBoolean("isCameraTransitionEnabled"));
      }
    }
    // A nested transition object is passed to VideoEffect's own JSON method with the same update
    // flag, so in update mode a VideoEffect with a matching key is reused; its result is then
    // linked through realmSet$transition, which returns early when proxyState.e() contains
    // "transition".
    if (json.has("transition")) {
      if (json.isNull("transition")) {
        obj.realmSet$transition(null);
      } else {
        VideoEffect transitionObj = com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("transition"), update);
        obj.realmSet$transition(transitionObj);
      }
    }
    // The two breakpoint flags, sceneMarker and processed are primitive booleans and share the
    // throw-on-null rule.
    if (json.has("isSegmentJustBeforeTransitionBreakpoint")) {
      if (json.isNull("isSegmentJustBeforeTransitionBreakpoint")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'isSegmentJustBeforeTransitionBreakpoint' to null.");
      } else {
        obj.realmSet$isSegmentJustBeforeTransitionBreakpoint((boolean) json.getBoolean("isSegmentJustBeforeTransitionBreakpoint"));
      }
    }
    if (json.has("isSegmentJustAfterTransitionBreakpoint")) {
      if (json.isNull("isSegmentJustAfterTransitionBreakpoint")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'isSegmentJustAfterTransitionBreakpoint' to null.");
      } else {
        obj.realmSet$isSegmentJustAfterTransitionBreakpoint((boolean) json.getBoolean("isSegmentJustAfterTransitionBreakpoint"));
      }
    }
    if (json.has("addedBy")) {
      if (json.isNull("addedBy")) {
        obj.realmSet$addedBy(null);
      } else {
        obj.realmSet$addedBy((String) json.getString("addedBy"));
      }
    }
    // sceneNumber is a boxed Integer, so unlike sceneMarker just below, JSON null is accepted and
    // stored.
    if (json.has("sceneNumber")) {
      if (json.isNull("sceneNumber")) {
        obj.realmSet$sceneNumber(null);
      } else {
        obj.realmSet$sceneNumber((int) json.getInt("sceneNumber"));
      }
    }
    if (json.has("sceneMarker")) {
      if (json.isNull("sceneMarker")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'sceneMarker' to null.");
      } else {
        obj.realmSet$sceneMarker((boolean) json.getBoolean("sceneMarker"));
      }
    }
    if (json.has("processed")) {
      if (json.isNull("processed")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'processed' to null.");
      } else {
        obj.realmSet$processed((boolean) json.getBoolean("processed"));
      }
    }
    // cumulativeAudioDelay is a primitive long: null throws, and a number goes in through getLong.
    if (json.has("cumulativeAudioDelay")) {
      if (json.isNull("cumulativeAudioDelay")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'cumulativeAudioDelay' to null.");
      } else {
        obj.realmSet$cumulativeAudioDelay((long) json.getLong("cumulativeAudioDelay"));
      }
    }
    if (json.has("recordingSpeed")) {
      if (json.isNull("recordingSpeed")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'recordingSpeed' to null.");
      } else {
        // recordingSpeed is read as a double and narrowed to float; JSON 1.1 is stored as the
        // nearest float, about 1.10000002.
        obj.realmSet$recordingSpeed((float) json.getDouble("recordingSpeed"));
      }
    }
    // isMuted is a boxed Boolean, so unlike the other flags it accepts JSON null.
    if (json.has("isMuted")) {
      if (json.isNull("isMuted")) {
        obj.realmSet$isMuted(null);
      } else {
        obj.realmSet$isMuted((boolean) json.getBoolean("isMuted"));
      }
    }
    // pipScreenCoverage and postId are nullable and close the list; any JSON key not named in this
    // method is never read.
    if (json.has("pipScreenCoverage")) {
      if (json.isNull("pipScreenCoverage")) {
        obj.realmSet$pipScreenCoverage(null);
      } else {
        obj.realmSet$pipScreenCoverage((int) json.getInt("pipScreenCoverage"));
      }
    }
    if (json.has("postId")) {
      if (json.isNull("postId")) {
        obj.realmSet$postId(null);
      } else {
        obj.realmSet$postId((String) json.getString("postId"));
      }
    }
    // On the lookup path, fields absent from the JSON keep whatever the row already held, so a
    // partial JSON object changes only the columns it names.
    return obj;
  }

  /**
   * Returns a managed VideoSegment for this Realm: the same object when it already belongs to a
   * Realm at this path, the cached result when this call tree met the object before, the existing
   * row rewritten when update is set and the key matches, or else a fresh copy.
   */
  public static VideoSegment copyOrUpdate(Realm realm, VideoSegmentColumnInfo columnInfo,
      VideoSegment object, boolean update, Map<m2, k> cache,
      Set<r0> flags) {
    // Only a proxy that s2.isFrozen reports as not frozen and that has a Realm gets the ownership
    // checks; plain objects and frozen ones go straight to the cache lookup and then to update or
    // copy.
    if (object instanceof k && !s2.isFrozen(object)
        && ((k) object).b().f() != null) {
      BaseRealm otherRealm = ((k) object).b().f();
      // The s fields of the two Realms are compared and a mismatch throws before anything is
      // written.
      if (otherRealm.s != realm.s) {
        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
      }
      // A matching path means the object is already in this Realm, so it is returned as it is and
      // its values are not rewritten, even with update true.
      if (otherRealm.getPath().equals(realm.getPath())) {
        return object;
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
    // The cache is shared by the whole recursive call, so a VideoSegment reached twice in one copy
    // maps to one managed object.
    k cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (VideoSegment) cachedRealmObject;
    }

    com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy realmObject = null;
    // canUpdate starts as update and drops to false when no row has the key, so an update call
    // with a new key still ends in copy, which then receives the original update flag.
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.r1(VideoSegment.class);
      long pkColumnIndex = columnInfo.videoSegmentIdIndex;
      // The key is read without a null check and passed to table.k; -1L is taken to mean no row
      // holds it.
      long rowIndex = table.k(pkColumnIndex, object.realmGet$videoSegmentId());
      if (rowIndex == -1L) {
        canUpdate = false;
      } else {
        try {
          objectContext.g(realm, table.y(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy();
          // The proxy for the found row is cached before update runs, so a link back to this
          // segment met during the transition update resolves to this same proxy.
          cache.put(object, realmObject);
        } finally {
          objectContext.a();
        }
      }
    }

    // update receives the proxy built from the existing row; copy receives only the source object
    // and builds a new row itself.
    return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * Builds a new row from newObject's values and returns its proxy. All 32 non-link columns, the
   * primary key included, are staged in one OsObjectBuilder before the row exists; the transition
   * link is set afterwards on the new proxy.
   */
  public static VideoSegment copy(Realm realm, VideoSegmentColumnInfo columnInfo,
      VideoSegment newObject, boolean update, Map<m2, k> cache,
      Set<r0> flags) {
    // A second request for the same source within one call tree returns the managed object made
    // the first time, so no duplicate row is created.
    k cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (VideoSegment) cachedRealmObject;
    }
    Table table = realm.r1(VideoSegment.class);
    // flags is handed to the builder unchanged and is later passed on to VideoEffect's
    // copyOrUpdate for the transition.
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Add all non-"object reference" fields
    builder.k1(columnInfo.videoSegmentIdIndex, newObject.realmGet$videoSegmentId());
    // The builder method follows the Java type of each value: k1 for String, Z0 for boolean and
    // Boolean, e1 for long, d1 for Integer and b1 for float.
    builder.k1(columnInfo.filePathIndex, newObject.realmGet$filePath());
    builder.Z0(columnInfo.trimmedFileValidIndex, newObject.realmGet$trimmedFileValid());
    builder.k1(columnInfo.videoIdIndex, newObject.realmGet$videoId());
    builder.k1(columnInfo.notchTypeIndex, newObject.realmGet$notchType());
    builder.e1(columnInfo.startTimeIndex, newObject.realmGet$startTime());
    builder.e1(columnInfo.recordStartTimeIndex, newObject.realmGet$recordStartTime());
    builder.e1(columnInfo.durationIndex, newObject.realmGet$duration());
    builder.e1(columnInfo.trimStartTimeIndex, newObject.realmGet$trimStartTime());
    builder.e1(columnInfo.trimDurationIndex, newObject.realmGet$trimDuration());
    builder.e1(columnInfo.maxRecordingDurationIndex, newObject.realmGet$maxRecordingDuration());
    builder.k1(columnInfo.segmentStateIndex, newObject.realmGet$segmentState());
    builder.d1(columnInfo.originalWidthIndex, newObject.realmGet$originalWidth());
    builder.d1(columnInfo.originalHeightIndex, newObject.realmGet$originalHeight());
    builder.d1(columnInfo.sampleRateIndex, newObject.realmGet$sampleRate());
    builder.k1(columnInfo.channelTypeIndex, newObject.realmGet$channelType());
    builder.k1(columnInfo.originalPathIndex, newObject.realmGet$originalPath());
    builder.k1(columnInfo.cameraFacingIndex, newObject.realmGet$cameraFacing());
    builder.k1(columnInfo.filterIndex, newObject.realmGet$filter());
    builder.k1(columnInfo.effectIndex, newObject.realmGet$effect());
    builder.Z0(columnInfo.isCameraTransitionEnabledIndex, newObject.realmGet$isCameraTransitionEnabled());
    builder.Z0(columnInfo.isSegmentJustBeforeTransitionBreakpointIndex, newObject.realmGet$isSegmentJustBeforeTransitionBreakpoint());
    builder.Z0(columnInfo.isSegmentJustAfterTransitionBreakpointIndex, newObject.realmGet$isSegmentJustAfterTransitionBreakpoint());
    builder.k1(columnInfo.addedByIndex, newObject.realmGet$addedBy());
    builder.d1(columnInfo.sceneNumberIndex, newObject.realmGet$sceneNumber());
    builder.Z0(columnInfo.sceneMarkerIndex, newObject.realmGet$sceneMarker());
    builder.Z0(columnInfo.processedIndex, newObject.realmGet$processed());
    builder.e1(columnInfo.cumulativeAudioDelayIndex, newObject.realmGet$cumulativeAudioDelay());
    builder.b1(columnInfo.recordingSpeedIndex, newObject.realmGet$recordingSpeed());
    builder.Z0(columnInfo.isMutedIndex, newObject.realmGet$isMuted());
    builder.d1(columnInfo.pipScreenCoverageIndex, newObject.realmGet$pipScreenCoverage());
    builder.k1(columnInfo.postIdIndex, newObject.realmGet$postId());

    // Create the underlying object and cache it before setting any object references.
    // This will allow us to break any circular dependencies by using the object cache.
    m row = builder.m1();
    // The row returned by builder.m1() is wrapped through newProxyInstance, which loads the object
    // context and constructs the proxy.
    com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy realmObjectCopy = newProxyInstance(realm, row);
    cache.put(newObject, realmObjectCopy);

    // Finally add all fields that reference other Realm objects
    VideoEffect transitionObj = newObject.realmGet$transition();
    // A null transition goes through the proxy's setter, which on the non-i() path clears the link
    // with D.
    if (transitionObj == null) {
      realmObjectCopy.realmSet$transition(null);
    } else {
      // A transition already handled in this call tree is linked to its existing managed object
      // and not copied again.
      VideoEffect cachetransition = (VideoEffect) cache.get(transitionObj);
      if (cachetransition != null) {
        realmObjectCopy.realmSet$transition(cachetransition);
      } else {
        // An unhandled transition is copied or updated with the caller's update flag, using
        // VideoEffect's column info from realm.K0().h(VideoEffect.class), and the result becomes
        // the link.
        realmObjectCopy.realmSet$transition(com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.copyOrUpdate(realm, (io.realm.VideoEffectColumnInfo) realm.K0().h(VideoEffect.class), transitionObj, update, cache, flags));
      }
    }

    // The returned proxy is the one stored in the cache above, so other references to newObject in
    // the same call resolve to it.
    return realmObjectCopy;
  }

  /**
   * Wraps an existing row in a new proxy: the realm, row and VideoSegment column info go to
   * objectContext.g, the proxy is constructed, and objectContext.a() is called afterwards.
   */
  public static com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy newProxyInstance(BaseRealm realm, m row) {
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
    objectContext.g(realm, row, realm.K0().h(VideoSegment.class), false, Collections.<String>emptyList());
    com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy obj = new com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy();
    objectContext.a();
    return obj;
  }

  /**
   * Writes object into the table through native Table setters without creating a proxy and returns
   * its row index. Null String and boxed values are skipped rather than written as null, and a
   * null transition sets no link.
   */
  public static long insert(Realm realm, VideoSegment object, Map<m2, Long> cache) {
    // An object already managed by a Realm at this path is not written again; the index of its own
    // row is returned.
    if (object instanceof k && !s2.isFrozen(object)
        && ((k) object).b().f() != null
        && ((k) object).b().f().getPath().equals(realm.getPath())) {
      return ((k) object).b().g().d0();
    }
    Table table = realm.r1(VideoSegment.class);
    long tableNativePtr = table.getNativePtr();
    VideoSegmentColumnInfo columnInfo = (VideoSegmentColumnInfo) realm.K0().h(VideoSegment.class);
    long pkColumnIndex = columnInfo.videoSegmentIdIndex;
    String primaryKeyValue = object.realmGet$videoSegmentId();
    long rowIndex = -1L;
    // A null key skips the search, so rowIndex stays -1L and createRowWithPrimaryKey is called
    // with null as the key.
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    } else {
      // When the key already has a row, no new row is made and Table.S receives the key; if that
      // call returns, the writes below go to the found row.
      Table.S(primaryKeyValue);
    }
    // The row index is cached before the transition is inserted, so a cycle back to this object
    // gets the index from the cache instead of inserting it again.
    cache.put(object, rowIndex);
    String realmGet$filePath = object.realmGet$filePath();
    if (realmGet$filePath != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.filePathIndex, rowIndex, realmGet$filePath, false);
    }
    // Primitive columns are always written; only String, Integer and Boolean values can be skipped
    // when null.
    Table.nativeSetBoolean(tableNativePtr, columnInfo.trimmedFileValidIndex, rowIndex, object.realmGet$trimmedFileValid(), false);
    String realmGet$videoId = object.realmGet$videoId();
    if (realmGet$videoId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.videoIdIndex, rowIndex, realmGet$videoId, false);
    }
    String realmGet$notchType = object.realmGet$notchType();
    if (realmGet$notchType != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.notchTypeIndex, rowIndex, realmGet$notchType, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.startTimeIndex, rowIndex, object.realmGet$startTime(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.recordStartTimeIndex, rowIndex, object.realmGet$recordStartTime(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, object.realmGet$duration(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.trimStartTimeIndex, rowIndex, object.realmGet$trimStartTime(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.trimDurationIndex, rowIndex, object.realmGet$trimDuration(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.maxRecordingDurationIndex, rowIndex, object.realmGet$maxRecordingDuration(), false);
    String realmGet$segmentState = object.realmGet$segmentState();
    if (realmGet$segmentState != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.segmentStateIndex, rowIndex, realmGet$segmentState, false);
    }
    Number realmGet$originalWidth = object.realmGet$originalWidth();
    if (realmGet$originalWidth != null) {
      // Integer values are widened with longValue() because integer columns, boxed or primitive,
      // are written through nativeSetLong.
      Table.nativeSetLong(tableNativePtr, columnInfo.originalWidthIndex, rowIndex, realmGet$originalWidth.longValue(), false);
    }
    Number realmGet$originalHeight = object.realmGet$originalHeight();
    if (realmGet$originalHeight != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.originalHeightIndex, rowIndex, realmGet$originalHeight.longValue(), false);
    }
    Number realmGet$sampleRate = object.realmGet$sampleRate();
    if (realmGet$sampleRate != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.sampleRateIndex, rowIndex, realmGet$sampleRate.longValue(), false);
    }
    String realmGet$channelType = object.realmGet$channelType();
    if (realmGet$channelType != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.channelTypeIndex, rowIndex, realmGet$channelType, false);
    }
    String realmGet$originalPath = object.realmGet$originalPath();
    if (realmGet$originalPath != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.originalPathIndex, rowIndex, realmGet$originalPath, false);
    }
    String realmGet$cameraFacing = object.realmGet$cameraFacing();
    if (realmGet$cameraFacing != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.cameraFacingIndex, rowIndex, realmGet$cameraFacing, false);
    }
    String realmGet$filter = object.realmGet$filter();
    if (realmGet$filter != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.filterIndex, rowIndex, realmGet$filter, false);
    }
    String realmGet$effect = object.realmGet$effect();
    if (realmGet$effect != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.effectIndex, rowIndex, realmGet$effect, false);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isCameraTransitionEnabledIndex, rowIndex, object.realmGet$isCameraTransitionEnabled(), false);

    // A transition already in the cache is linked by its cached row index; otherwise VideoEffect's
    // insert adds it and its returned row index becomes the link target.
    VideoEffect transitionObj = object.realmGet$transition();
    if (transitionObj != null) {
      Long cacheitem_transition = cache.get(transitionObj);
      if (cacheitem_transition == null) {
        cacheitem_transition = com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.insert(realm, transitionObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.transitionIndex, rowIndex, cacheitem_transition, false);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isSegmentJustBeforeTransitionBreakpointIndex, rowIndex, object.realmGet$isSegmentJustBeforeTransitionBreakpoint(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isSegmentJustAfterTransitionBreakpointIndex, rowIndex, object.realmGet$isSegmentJustAfterTransitionBreakpoint(), false);
    String realmGet$addedBy = object.realmGet$addedBy();
    if (realmGet$addedBy != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.addedByIndex, rowIndex, realmGet$addedBy, false);
    }
    Number realmGet$sceneNumber = object.realmGet$sceneNumber();
    if (realmGet$sceneNumber != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.sceneNumberIndex, rowIndex, realmGet$sceneNumber.longValue(), false);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.sceneMarkerIndex, rowIndex, object.realmGet$sceneMarker(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.processedIndex, rowIndex, object.realmGet$processed(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.cumulativeAudioDelayIndex, rowIndex, object.realmGet$cumulativeAudioDelay(), false);
    // recordingSpeed is the only float column and the only one written through nativeSetFloat.
    Table.nativeSetFloat(tableNativePtr, columnInfo.recordingSpeedIndex, rowIndex, object.realmGet$recordingSpeed(), false);
    Boolean realmGet$isMuted = object.realmGet$isMuted();
    if (realmGet$isMuted != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isMutedIndex, rowIndex, realmGet$isMuted, false);
    }
    Number realmGet$pipScreenCoverage = object.realmGet$pipScreenCoverage();
    if (realmGet$pipScreenCoverage != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.pipScreenCoverageIndex, rowIndex, realmGet$pipScreenCoverage.longValue(), false);
    }
    String realmGet$postId = object.realmGet$postId();
    if (realmGet$postId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.postIdIndex, rowIndex, realmGet$postId, false);
    }
    // The returned index is the same value stored in the cache for this object.
    return rowIndex;
  }

  /**
   * Same flow as insert, but a found key is reused as the target row and nulls are written:
   * nativeSetNull for null String and boxed values and nativeNullifyLink for a null transition, so
   * each column ends equal to the object's value. Example: a stored filter "sepia" and an object
   * with filter null end with filter null, where insert would write nothing for it.
   */
  public static long insertOrUpdate(Realm realm, VideoSegment object,
      Map<m2, Long> cache) {
    if (object instanceof k && !s2.isFrozen(object)
        && ((k) object).b().f() != null
        && ((k) object).b().f().getPath().equals(realm.getPath())) {
      return ((k) object).b().g().d0();
    }
    Table table = realm.r1(VideoSegment.class);
    long tableNativePtr = table.getNativePtr();
    VideoSegmentColumnInfo columnInfo = (VideoSegmentColumnInfo) realm.K0().h(VideoSegment.class);
    long pkColumnIndex = columnInfo.videoSegmentIdIndex;
    String primaryKeyValue = object.realmGet$videoSegmentId();
    long rowIndex = -1L;
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    // A found row is reused as the target, with no branch like insert's call to Table.S.
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    }
    // Cached before the nested transition is written, for the same cycle reason as in insert.
    cache.put(object, rowIndex);
    String realmGet$filePath = object.realmGet$filePath();
    if (realmGet$filePath != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.filePathIndex, rowIndex, realmGet$filePath, false);
    } else {
      // Writing an explicit null here is what clears a value left over from an earlier write to
      // the same row.
      Table.nativeSetNull(tableNativePtr, columnInfo.filePathIndex, rowIndex, false);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.trimmedFileValidIndex, rowIndex, object.realmGet$trimmedFileValid(), false);
    String realmGet$videoId = object.realmGet$videoId();
    if (realmGet$videoId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.videoIdIndex, rowIndex, realmGet$videoId, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.videoIdIndex, rowIndex, false);
    }
    String realmGet$notchType = object.realmGet$notchType();
    if (realmGet$notchType != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.notchTypeIndex, rowIndex, realmGet$notchType, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.notchTypeIndex, rowIndex, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.startTimeIndex, rowIndex, object.realmGet$startTime(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.recordStartTimeIndex, rowIndex, object.realmGet$recordStartTime(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, object.realmGet$duration(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.trimStartTimeIndex, rowIndex, object.realmGet$trimStartTime(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.trimDurationIndex, rowIndex, object.realmGet$trimDuration(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.maxRecordingDurationIndex, rowIndex, object.realmGet$maxRecordingDuration(), false);
    String realmGet$segmentState = object.realmGet$segmentState();
    if (realmGet$segmentState != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.segmentStateIndex, rowIndex, realmGet$segmentState, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.segmentStateIndex, rowIndex, false);
    }
    Number realmGet$originalWidth = object.realmGet$originalWidth();
    if (realmGet$originalWidth != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.originalWidthIndex, rowIndex, realmGet$originalWidth.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.originalWidthIndex, rowIndex, false);
    }
    Number realmGet$originalHeight = object.realmGet$originalHeight();
    if (realmGet$originalHeight != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.originalHeightIndex, rowIndex, realmGet$originalHeight.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.originalHeightIndex, rowIndex, false);
    }
    Number realmGet$sampleRate = object.realmGet$sampleRate();
    if (realmGet$sampleRate != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.sampleRateIndex, rowIndex, realmGet$sampleRate.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.sampleRateIndex, rowIndex, false);
    }
    String realmGet$channelType = object.realmGet$channelType();
    if (realmGet$channelType != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.channelTypeIndex, rowIndex, realmGet$channelType, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.channelTypeIndex, rowIndex, false);
    }
    String realmGet$originalPath = object.realmGet$originalPath();
    if (realmGet$originalPath != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.originalPathIndex, rowIndex, realmGet$originalPath, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.originalPathIndex, rowIndex, false);
    }
    String realmGet$cameraFacing = object.realmGet$cameraFacing();
    if (realmGet$cameraFacing != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.cameraFacingIndex, rowIndex, realmGet$cameraFacing, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.cameraFacingIndex, rowIndex, false);
    }
    String realmGet$filter = object.realmGet$filter();
    if (realmGet$filter != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.filterIndex, rowIndex, realmGet$filter, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.filterIndex, rowIndex, false);
    }
    String realmGet$effect = object.realmGet$effect();
    if (realmGet$effect != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.effectIndex, rowIndex, realmGet$effect, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.effectIndex, rowIndex, false);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isCameraTransitionEnabledIndex, rowIndex, object.realmGet$isCameraTransitionEnabled(), false);

    VideoEffect transitionObj = object.realmGet$transition();
    if (transitionObj != null) {
      Long cacheitem_transition = cache.get(transitionObj);
      if (cacheitem_transition == null) {
        // The nested object goes through VideoEffect's insertOrUpdate, so a transition with an
        // existing key is also rewritten rather than only added.
        cacheitem_transition = com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.insertOrUpdate(realm, transitionObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.transitionIndex, rowIndex, cacheitem_transition, false);
    } else {
      // A null transition removes any existing link, so a row that pointed to a VideoEffect before
      // no longer does.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.transitionIndex, rowIndex);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isSegmentJustBeforeTransitionBreakpointIndex, rowIndex, object.realmGet$isSegmentJustBeforeTransitionBreakpoint(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isSegmentJustAfterTransitionBreakpointIndex, rowIndex, object.realmGet$isSegmentJustAfterTransitionBreakpoint(), false);
    String realmGet$addedBy = object.realmGet$addedBy();
    if (realmGet$addedBy != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.addedByIndex, rowIndex, realmGet$addedBy, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.addedByIndex, rowIndex, false);
    }
    Number realmGet$sceneNumber = object.realmGet$sceneNumber();
    if (realmGet$sceneNumber != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.sceneNumberIndex, rowIndex, realmGet$sceneNumber.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.sceneNumberIndex, rowIndex, false);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.sceneMarkerIndex, rowIndex, object.realmGet$sceneMarker(), false);
    Table.nativeSetBoolean(tableNativePtr, columnInfo.processedIndex, rowIndex, object.realmGet$processed(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.cumulativeAudioDelayIndex, rowIndex, object.realmGet$cumulativeAudioDelay(), false);
    Table.nativeSetFloat(tableNativePtr, columnInfo.recordingSpeedIndex, rowIndex, object.realmGet$recordingSpeed(), false);
    Boolean realmGet$isMuted = object.realmGet$isMuted();
    if (realmGet$isMuted != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isMutedIndex, rowIndex, realmGet$isMuted, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.isMutedIndex, rowIndex, false);
    }
    Number realmGet$pipScreenCoverage = object.realmGet$pipScreenCoverage();
    if (realmGet$pipScreenCoverage != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.pipScreenCoverageIndex, rowIndex, realmGet$pipScreenCoverage.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.pipScreenCoverageIndex, rowIndex, false);
    }
    String realmGet$postId = object.realmGet$postId();
    if (realmGet$postId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.postIdIndex, rowIndex, realmGet$postId, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.postIdIndex, rowIndex, false);
    }
    // The index is of a new row or of the found row, whichever was chosen above.
    return rowIndex;
  }

  /**
   * Upserts each object the iterator yields, looking up the table pointer and column info once for
   * the whole loop. The per-object writes match the single insertOrUpdate. Example: an iterator
   * yielding A, B, A writes A and B once each, because the second A is found by cache.containsKey.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends m2> objects,
      Map<m2, Long> cache) {
    Table table = realm.r1(VideoSegment.class);
    long tableNativePtr = table.getNativePtr();
    VideoSegmentColumnInfo columnInfo = (VideoSegmentColumnInfo) realm.K0().h(VideoSegment.class);
    long pkColumnIndex = columnInfo.videoSegmentIdIndex;
    VideoSegment object = null;
    while (objects.hasNext()) {
      // Each element is cast to VideoSegment, so an element of another model class throws
      // ClassCastException and stops the loop, leaving earlier objects already written.
      object = (VideoSegment) objects.next();
      if (cache.containsKey(object)) {
        continue;
      }
      // An object already managed at this path is not rewritten; its own row index goes into the
      // cache so later links to it can find it.
      if (object instanceof k && !s2.isFrozen(object)
          && ((k) object).b().f() != null
          && ((k) object).b().f().getPath().equals(realm.getPath())) {
        cache.put(object, ((k) object).b().g().d0());
        continue;
      }
      String primaryKeyValue = object.realmGet$videoSegmentId();
      long rowIndex = -1L;
      if (primaryKeyValue != null) {
        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
      }
      // As in the single-object upsert, a missing key creates a row, and a found key is written
      // over.
      if (rowIndex == -1L) {
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
      }
      // Cached before the transition is written, so a link that loops back to this object reuses
      // this row index.
      cache.put(object, rowIndex);
      String realmGet$filePath = object.realmGet$filePath();
      if (realmGet$filePath != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.filePathIndex, rowIndex, realmGet$filePath, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.filePathIndex, rowIndex, false);
      }
      Table.nativeSetBoolean(tableNativePtr, columnInfo.trimmedFileValidIndex, rowIndex, object.realmGet$trimmedFileValid(), false);
      String realmGet$videoId = object.realmGet$videoId();
      if (realmGet$videoId != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.videoIdIndex, rowIndex, realmGet$videoId, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.videoIdIndex, rowIndex, false);
      }
      String realmGet$notchType = object.realmGet$notchType();
      if (realmGet$notchType != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.notchTypeIndex, rowIndex, realmGet$notchType, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.notchTypeIndex, rowIndex, false);
      }
      Table.nativeSetLong(tableNativePtr, columnInfo.startTimeIndex, rowIndex, object.realmGet$startTime(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.recordStartTimeIndex, rowIndex, object.realmGet$recordStartTime(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, object.realmGet$duration(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.trimStartTimeIndex, rowIndex, object.realmGet$trimStartTime(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.trimDurationIndex, rowIndex, object.realmGet$trimDuration(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.maxRecordingDurationIndex, rowIndex, object.realmGet$maxRecordingDuration(), false);
      String realmGet$segmentState = object.realmGet$segmentState();
      if (realmGet$segmentState != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.segmentStateIndex, rowIndex, realmGet$segmentState, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.segmentStateIndex, rowIndex, false);
      }
      Number realmGet$originalWidth = object.realmGet$originalWidth();
      if (realmGet$originalWidth != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.originalWidthIndex, rowIndex, realmGet$originalWidth.longValue(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.originalWidthIndex, rowIndex, false);
      }
      Number realmGet$originalHeight = object.realmGet$originalHeight();
      if (realmGet$originalHeight != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.originalHeightIndex, rowIndex, realmGet$originalHeight.longValue(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.originalHeightIndex, rowIndex, false);
      }
      Number realmGet$sampleRate = object.realmGet$sampleRate();
      if (realmGet$sampleRate != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.sampleRateIndex, rowIndex, realmGet$sampleRate.longValue(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.sampleRateIndex, rowIndex, false);
      }
      String realmGet$channelType = object.realmGet$channelType();
      if (realmGet$channelType != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.channelTypeIndex, rowIndex, realmGet$channelType, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.channelTypeIndex, rowIndex, false);
      }
      String realmGet$originalPath = object.realmGet$originalPath();
      if (realmGet$originalPath != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.originalPathIndex, rowIndex, realmGet$originalPath, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.originalPathIndex, rowIndex, false);
      }
      String realmGet$cameraFacing = object.realmGet$cameraFacing();
      if (realmGet$cameraFacing != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.cameraFacingIndex, rowIndex, realmGet$cameraFacing, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.cameraFacingIndex, rowIndex, false);
      }
      String realmGet$filter = object.realmGet$filter();
      if (realmGet$filter != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.filterIndex, rowIndex, realmGet$filter, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.filterIndex, rowIndex, false);
      }
      String realmGet$effect = object.realmGet$effect();
      if (realmGet$effect != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.effectIndex, rowIndex, realmGet$effect, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.effectIndex, rowIndex, false);
      }
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isCameraTransitionEnabledIndex, rowIndex, object.realmGet$isCameraTransitionEnabled(), false);

      // The cache is the same map for the whole batch, so a VideoEffect shared by several segments
      // is upserted once and then only linked.
      VideoEffect transitionObj = object.realmGet$transition();
      if (transitionObj != null) {
        Long cacheitem_transition = cache.get(transitionObj);
        if (cacheitem_transition == null) {
          cacheitem_transition = com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.insertOrUpdate(realm, transitionObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.transitionIndex, rowIndex, cacheitem_transition, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.transitionIndex, rowIndex);
      }
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isSegmentJustBeforeTransitionBreakpointIndex, rowIndex, object.realmGet$isSegmentJustBeforeTransitionBreakpoint(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isSegmentJustAfterTransitionBreakpointIndex, rowIndex, object.realmGet$isSegmentJustAfterTransitionBreakpoint(), false);
      String realmGet$addedBy = object.realmGet$addedBy();
      if (realmGet$addedBy != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.addedByIndex, rowIndex, realmGet$addedBy, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.addedByIndex, rowIndex, false);
      }
      Number realmGet$sceneNumber = object.realmGet$sceneNumber();
      if (realmGet$sceneNumber != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.sceneNumberIndex, rowIndex, realmGet$sceneNumber.longValue(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.sceneNumberIndex, rowIndex, false);
      }
      Table.nativeSetBoolean(tableNativePtr, columnInfo.sceneMarkerIndex, rowIndex, object.realmGet$sceneMarker(), false);
      Table.nativeSetBoolean(tableNativePtr, columnInfo.processedIndex, rowIndex, object.realmGet$processed(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.cumulativeAudioDelayIndex, rowIndex, object.realmGet$cumulativeAudioDelay(), false);
      Table.nativeSetFloat(tableNativePtr, columnInfo.recordingSpeedIndex, rowIndex, object.realmGet$recordingSpeed(), false);
      // isMuted is nullable, so a null clears the column instead of storing a boolean.
      Boolean realmGet$isMuted = object.realmGet$isMuted();
      if (realmGet$isMuted != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isMutedIndex, rowIndex, realmGet$isMuted, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.isMutedIndex, rowIndex, false);
      }
      Number realmGet$pipScreenCoverage = object.realmGet$pipScreenCoverage();
      if (realmGet$pipScreenCoverage != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.pipScreenCoverageIndex, rowIndex, realmGet$pipScreenCoverage.longValue(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.pipScreenCoverageIndex, rowIndex, false);
      }
      String realmGet$postId = object.realmGet$postId();
      if (realmGet$postId != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.postIdIndex, rowIndex, realmGet$postId, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.postIdIndex, rowIndex, false);
      }
    }
  }

  /**
   * Rewrites every column of the existing managed row behind realmObject from newObject through
   * one OsObjectBuilder, then returns realmObject. newObject's primary key is staged as well; it
   * is the key copyOrUpdate used to find the row, so the stored key does not change.
   */
  public static VideoSegment update(Realm realm, VideoSegmentColumnInfo columnInfo,
      VideoSegment realmObject, VideoSegment newObject, Map<m2, k> cache,
      Set<r0> flags) {
    Table table = realm.r1(VideoSegment.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    builder.k1(columnInfo.videoSegmentIdIndex, newObject.realmGet$videoSegmentId());
    builder.k1(columnInfo.filePathIndex, newObject.realmGet$filePath());
    builder.Z0(columnInfo.trimmedFileValidIndex, newObject.realmGet$trimmedFileValid());
    builder.k1(columnInfo.videoIdIndex, newObject.realmGet$videoId());
    builder.k1(columnInfo.notchTypeIndex, newObject.realmGet$notchType());
    builder.e1(columnInfo.startTimeIndex, newObject.realmGet$startTime());
    builder.e1(columnInfo.recordStartTimeIndex, newObject.realmGet$recordStartTime());
    builder.e1(columnInfo.durationIndex, newObject.realmGet$duration());
    builder.e1(columnInfo.trimStartTimeIndex, newObject.realmGet$trimStartTime());
    builder.e1(columnInfo.trimDurationIndex, newObject.realmGet$trimDuration());
    builder.e1(columnInfo.maxRecordingDurationIndex, newObject.realmGet$maxRecordingDuration());
    builder.k1(columnInfo.segmentStateIndex, newObject.realmGet$segmentState());
    builder.d1(columnInfo.originalWidthIndex, newObject.realmGet$originalWidth());
    builder.d1(columnInfo.originalHeightIndex, newObject.realmGet$originalHeight());
    builder.d1(columnInfo.sampleRateIndex, newObject.realmGet$sampleRate());
    builder.k1(columnInfo.channelTypeIndex, newObject.realmGet$channelType());
    builder.k1(columnInfo.originalPathIndex, newObject.realmGet$originalPath());
    builder.k1(columnInfo.cameraFacingIndex, newObject.realmGet$cameraFacing());
    builder.k1(columnInfo.filterIndex, newObject.realmGet$filter());
    builder.k1(columnInfo.effectIndex, newObject.realmGet$effect());
    builder.Z0(columnInfo.isCameraTransitionEnabledIndex, newObject.realmGet$isCameraTransitionEnabled());

    VideoEffect transitionObj = newObject.realmGet$transition();
    if (transitionObj == null) {
      // A null transition goes to builder.h1 with the link column, and the two other cases go to
      // builder.i1 with a VideoEffect.
      builder.h1(columnInfo.transitionIndex);
    } else {
      // A transition already handled in this call tree is reused from the cache instead of being
      // copied a second time.
      VideoEffect cachetransition = (VideoEffect) cache.get(transitionObj);
      if (cachetransition != null) {
        builder.i1(columnInfo.transitionIndex, cachetransition);
      } else {
        // update is only reached from copyOrUpdate with update true, so passing true here matches
        // the caller's flag.
        builder.i1(columnInfo.transitionIndex, com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.copyOrUpdate(realm, (io.realm.VideoEffectColumnInfo) realm.K0().h(VideoEffect.class), transitionObj, true, cache, flags));
      }
    }

    builder.Z0(columnInfo.isSegmentJustBeforeTransitionBreakpointIndex, newObject.realmGet$isSegmentJustBeforeTransitionBreakpoint());
    builder.Z0(columnInfo.isSegmentJustAfterTransitionBreakpointIndex, newObject.realmGet$isSegmentJustAfterTransitionBreakpoint());
    builder.k1(columnInfo.addedByIndex, newObject.realmGet$addedBy());
    builder.d1(columnInfo.sceneNumberIndex, newObject.realmGet$sceneNumber());
    builder.Z0(columnInfo.sceneMarkerIndex, newObject.realmGet$sceneMarker());
    builder.Z0(columnInfo.processedIndex, newObject.realmGet$processed());
    builder.e1(columnInfo.cumulativeAudioDelayIndex, newObject.realmGet$cumulativeAudioDelay());
    builder.b1(columnInfo.recordingSpeedIndex, newObject.realmGet$recordingSpeed());
    builder.Z0(columnInfo.isMutedIndex, newObject.realmGet$isMuted());
    builder.d1(columnInfo.pipScreenCoverageIndex, newObject.realmGet$pipScreenCoverage());
    builder.k1(columnInfo.postIdIndex, newObject.realmGet$postId());

    // builder.n1() runs after every column has been staged; realmObject is returned rather than a
    // new proxy, which is the proxy copyOrUpdate placed in the cache.
    builder.n1();
    return realmObject;
  }

  /**
   * Fills columnInfo and proxyState from the RealmObjectContext obtained from BaseRealm.B; the
   * proxy constructors in this class run between objectContext.g and objectContext.a so the
   * context holds this proxy's values.
   */
  @Override
  public void a() {
    // Later calls return at once, so the values taken from the context on the first call are kept
    // for the life of the proxy.
    if (proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
    // The cast requires the context's column info to be a VideoSegmentColumnInfo; column info for
    // another class would throw ClassCastException here.
    columnInfo = (VideoSegmentColumnInfo) context.c();
    proxyState = new u1<VideoSegment>(this);
    proxyState.r(context.e());
    proxyState.s(context.f());
    proxyState.o(context.b());
    proxyState.q(context.d());
  }

  /**
   * Exposes proxyState; copyOrUpdate, insert and realmSet$transition call b().f() and b().g() on
   * proxies to reach their Realm and row.
   */
  @Override
  public u1<?> b() {
    return proxyState;
  }

  /**
   * Each getter calls proxyState.f().F() first and then reads its column from proxyState.g() at
   * the index held in columnInfo.
   */
  @Override
  public String realmGet$videoSegmentId() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.videoSegmentIdIndex);
  }

  /**
   * The primary key cannot be set through this proxy: when proxyState.i() is false the call throws
   * RealmException, and when it is true the setter returns without touching the row, so the value
   * is ignored in both cases.
   */
  @Override
  public void realmSet$videoSegmentId(String value) {
    // Primary Key
    if (!proxyState.i()) {
      proxyState.f().F();
      throw new RealmException("Primary key field 'videoSegmentId' cannot be changed after object was created.");
    }
  }

  @Override
  public String realmGet$filePath() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.filePathIndex);
  }

  /**
   * Setters split on proxyState.i(). When true, nothing happens unless proxyState.d() is true, and
   * the write goes through the table from row.j() at row.d0(); when false, proxyState.f().F() is
   * called and the write goes to the row directly. filePath rejects null on both paths with
   * IllegalArgumentException.
   */
  @Override
  public void realmSet$filePath(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      // The null check comes after the d() check, so on the i() path a null is dropped without an
      // exception when d() is false.
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'filePath' to null.");
      }
      row.j().Q(columnInfo.filePathIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'filePath' to null.");
      }
      proxyState.g().h(columnInfo.filePathIndex, value);
    }
  }

  @Override
  public boolean realmGet$trimmedFileValid() {
    proxyState.f().F();
    return proxyState.g().r(columnInfo.trimmedFileValidIndex);
  }

  /**
   * Boolean columns take the same two paths, with L on the table and l on the row; there is no
   * null check because the value is primitive.
   */
  @Override
  public void realmSet$trimmedFileValid(boolean value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      row.j().L(columnInfo.trimmedFileValidIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      proxyState.g().l(columnInfo.trimmedFileValidIndex, value);
    }
  }

  @Override
  public String realmGet$videoId() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.videoIdIndex);
  }

  /**
   * A nullable String: null goes to P on the table path or L on the row path instead of a string
   * write.
   */
  @Override
  public void realmSet$videoId(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.videoIdIndex, row.d0(), true);
      } else {
        row.j().Q(columnInfo.videoIdIndex, row.d0(), value, true);
      }
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.videoIdIndex);
      } else {
        proxyState.g().h(columnInfo.videoIdIndex, value);
      }
    }
  }

  @Override
  public String realmGet$notchType() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.notchTypeIndex);
  }

  @Override
  public void realmSet$notchType(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.notchTypeIndex, row.d0(), true);
      } else {
        row.j().Q(columnInfo.notchTypeIndex, row.d0(), value, true);
      }
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.notchTypeIndex);
      } else {
        proxyState.g().h(columnInfo.notchTypeIndex, value);
      }
    }
  }

  @Override
  public long realmGet$startTime() {
    proxyState.f().F();
    return proxyState.g().s(columnInfo.startTimeIndex);
  }

  /**
   * startTime, recordStartTime, duration, trimStartTime, trimDuration, maxRecordingDuration and
   * cumulativeAudioDelay all use this shape, O on the table path and v on the row path; only the
   * column index differs.
   */
  @Override
  public void realmSet$startTime(long value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      row.j().O(columnInfo.startTimeIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      proxyState.g().v(columnInfo.startTimeIndex, value);
    }
  }

  @Override
  public long realmGet$recordStartTime() {
    proxyState.f().F();
    return proxyState.g().s(columnInfo.recordStartTimeIndex);
  }

  @Override
  public void realmSet$recordStartTime(long value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      row.j().O(columnInfo.recordStartTimeIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      proxyState.g().v(columnInfo.recordStartTimeIndex, value);
    }
  }

  @Override
  public long realmGet$duration() {
    proxyState.f().F();
    return proxyState.g().s(columnInfo.durationIndex);
  }

  @Override
  public void realmSet$duration(long value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      row.j().O(columnInfo.durationIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      proxyState.g().v(columnInfo.durationIndex, value);
    }
  }

  @Override
  public long realmGet$trimStartTime() {
    proxyState.f().F();
    return proxyState.g().s(columnInfo.trimStartTimeIndex);
  }

  @Override
  public void realmSet$trimStartTime(long value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      row.j().O(columnInfo.trimStartTimeIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      proxyState.g().v(columnInfo.trimStartTimeIndex, value);
    }
  }

  @Override
  public long realmGet$trimDuration() {
    proxyState.f().F();
    return proxyState.g().s(columnInfo.trimDurationIndex);
  }

  @Override
  public void realmSet$trimDuration(long value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      row.j().O(columnInfo.trimDurationIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      proxyState.g().v(columnInfo.trimDurationIndex, value);
    }
  }

  @Override
  public long realmGet$maxRecordingDuration() {
    proxyState.f().F();
    return proxyState.g().s(columnInfo.maxRecordingDurationIndex);
  }

  @Override
  public void realmSet$maxRecordingDuration(long value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      row.j().O(columnInfo.maxRecordingDurationIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      proxyState.g().v(columnInfo.maxRecordingDurationIndex, value);
    }
  }

  @Override
  public String realmGet$segmentState() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.segmentStateIndex);
  }

  /**
   * Like filePath, segmentState refuses null on both paths, which matches the required flag it has
   * in createExpectedObjectSchema.
   */
  @Override
  public void realmSet$segmentState(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'segmentState' to null.");
      }
      row.j().Q(columnInfo.segmentStateIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'segmentState' to null.");
      }
      proxyState.g().h(columnInfo.segmentStateIndex, value);
    }
  }

  /**
   * z(index) is checked first because a null column cannot be returned as an int; the stored long
   * is then cast to int, so a stored 4294967297 (2^32 + 1) would come back as 1.
   */
  @Override
  public Integer realmGet$originalWidth() {
    proxyState.f().F();
    if (proxyState.g().z(columnInfo.originalWidthIndex)) {
      return null;
    }
    return (int) proxyState.g().s(columnInfo.originalWidthIndex);
  }

  /**
   * The boxed value is unboxed with intValue() and stored in the long column, so any int fits
   * without loss.
   */
  @Override
  public void realmSet$originalWidth(Integer value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.originalWidthIndex, row.d0(), true);
      } else {
        row.j().O(columnInfo.originalWidthIndex, row.d0(), value.intValue(), true);
      }
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.originalWidthIndex);
      } else {
        proxyState.g().v(columnInfo.originalWidthIndex, value.intValue());
      }
    }
  }

  @Override
  public Integer realmGet$originalHeight() {
    proxyState.f().F();
    if (proxyState.g().z(columnInfo.originalHeightIndex)) {
      return null;
    }
    return (int) proxyState.g().s(columnInfo.originalHeightIndex);
  }

  @Override
  public void realmSet$originalHeight(Integer value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.originalHeightIndex, row.d0(), true);
      } else {
        row.j().O(columnInfo.originalHeightIndex, row.d0(), value.intValue(), true);
      }
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.originalHeightIndex);
      } else {
        proxyState.g().v(columnInfo.originalHeightIndex, value.intValue());
      }
    }
  }

  @Override
  public Integer realmGet$sampleRate() {
    proxyState.f().F();
    if (proxyState.g().z(columnInfo.sampleRateIndex)) {
      return null;
    }
    return (int) proxyState.g().s(columnInfo.sampleRateIndex);
  }

  @Override
  public void realmSet$sampleRate(Integer value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.sampleRateIndex, row.d0(), true);
      } else {
        row.j().O(columnInfo.sampleRateIndex, row.d0(), value.intValue(), true);
      }
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.sampleRateIndex);
      } else {
        proxyState.g().v(columnInfo.sampleRateIndex, value.intValue());
      }
    }
  }

  @Override
  public String realmGet$channelType() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.channelTypeIndex);
  }

  @Override
  public void realmSet$channelType(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.channelTypeIndex, row.d0(), true);
      } else {
        row.j().Q(columnInfo.channelTypeIndex, row.d0(), value, true);
      }
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.channelTypeIndex);
      } else {
        proxyState.g().h(columnInfo.channelTypeIndex, value);
      }
    }
  }

  @Override
  public String realmGet$originalPath() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.originalPathIndex);
  }

  @Override
  public void realmSet$originalPath(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.originalPathIndex, row.d0(), true);
      } else {
        row.j().Q(columnInfo.originalPathIndex, row.d0(), value, true);
      }
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.originalPathIndex);
      } else {
        proxyState.g().h(columnInfo.originalPathIndex, value);
      }
    }
  }

  @Override
  public String realmGet$cameraFacing() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.cameraFacingIndex);
  }

  @Override
  public void realmSet$cameraFacing(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.cameraFacingIndex, row.d0(), true);
      } else {
        row.j().Q(columnInfo.cameraFacingIndex, row.d0(), value, true);
      }
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.cameraFacingIndex);
      } else {
        proxyState.g().h(columnInfo.cameraFacingIndex, value);
      }
    }
  }

  @Override
  public String realmGet$filter() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.filterIndex);
  }

  @Override
  public void realmSet$filter(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.filterIndex, row.d0(), true);
      } else {
        row.j().Q(columnInfo.filterIndex, row.d0(), value, true);
      }
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.filterIndex);
      } else {
        proxyState.g().h(columnInfo.filterIndex, value);
      }
    }
  }

  @Override
  public String realmGet$effect() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.effectIndex);
  }

  @Override
  public void realmSet$effect(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.effectIndex, row.d0(), true);
      } else {
        row.j().Q(columnInfo.effectIndex, row.d0(), value, true);
      }
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.effectIndex);
      } else {
        proxyState.g().h(columnInfo.effectIndex, value);
      }
    }
  }

  @Override
  public boolean realmGet$isCameraTransitionEnabled() {
    proxyState.f().F();
    return proxyState.g().r(columnInfo.isCameraTransitionEnabledIndex);
  }

  @Override
  public void realmSet$isCameraTransitionEnabled(boolean value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      row.j().L(columnInfo.isCameraTransitionEnabledIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      proxyState.g().l(columnInfo.isCameraTransitionEnabledIndex, value);
    }
  }

  /**
   * K(index) true gives null; otherwise the value from Q(index) is passed to proxyState.f().v0
   * with VideoEffect.class, and the result is returned.
   */
  @Override
  public VideoEffect realmGet$transition() {
    proxyState.f().F();
    if (proxyState.g().K(columnInfo.transitionIndex)) {
      return null;
    }
    return proxyState.f().v0(VideoEffect.class, proxyState.g().Q(columnInfo.transitionIndex), false, Collections.<String>emptyList());
  }

  /**
   * Links this segment to a VideoEffect or clears the link. The method casts proxyState.f() to
   * Realm first, so it needs that Realm on both paths.
   */
  @Override
  public void realmSet$transition(VideoEffect value) {
    Realm realm = (Realm) proxyState.f();
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      // On the i() path, a name list from proxyState.e() that contains "transition" makes the call
      // a no-op.
      if (proxyState.e().contains("transition")) {
        return;
      }
      // Only on the i() path is a value that s2.isManaged rejects replaced by realm.b1(value)
      // before linking.
      if (value != null && !s2.isManaged(value)) {
        value = realm.b1(value);
      }
      m row = proxyState.g();
      if (value == null) {
        row.D(columnInfo.transitionIndex);
      } else {
        // proxyState.c(value) runs before the link is written; the linked row index is read from
        // the value's own proxy state.
        proxyState.c(value);
        row.j().N(columnInfo.transitionIndex, row.d0(), ((k) value).b().g().d0(), true);
      }
    } else {
      // This path has no isManaged step and casts value to k, so value must already be a k
      // instance.
      proxyState.f().F();
      if (value == null) {
        // A null clears the link with D and returns before the cast, so null is accepted on both
        // paths.
        proxyState.g().D(columnInfo.transitionIndex);
        return;
      } else {
        proxyState.c(value);
        proxyState.g().t(columnInfo.transitionIndex, ((k) value).b().g().d0());
      }
    }
  }

  @Override
  public boolean realmGet$isSegmentJustBeforeTransitionBreakpoint() {
    proxyState.f().F();
    return proxyState.g().r(columnInfo.isSegmentJustBeforeTransitionBreakpointIndex);
  }

  @Override
  public void realmSet$isSegmentJustBeforeTransitionBreakpoint(boolean value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      row.j().L(columnInfo.isSegmentJustBeforeTransitionBreakpointIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      proxyState.g().l(columnInfo.isSegmentJustBeforeTransitionBreakpointIndex, value);
    }
  }

  @Override
  public boolean realmGet$isSegmentJustAfterTransitionBreakpoint() {
    proxyState.f().F();
    return proxyState.g().r(columnInfo.isSegmentJustAfterTransitionBreakpointIndex);
  }

  @Override
  public void realmSet$isSegmentJustAfterTransitionBreakpoint(boolean value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      row.j().L(columnInfo.isSegmentJustAfterTransitionBreakpointIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      proxyState.g().l(columnInfo.isSegmentJustAfterTransitionBreakpointIndex, value);
    }
  }

  @Override
  public String realmGet$addedBy() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.addedByIndex);
  }

  @Override
  public void realmSet$addedBy(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.addedByIndex, row.d0(), true);
      } else {
        row.j().Q(columnInfo.addedByIndex, row.d0(), value, true);
      }
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.addedByIndex);
      } else {
        proxyState.g().h(columnInfo.addedByIndex, value);
      }
    }
  }

  /**
   * sceneNumber is nullable, so the z() check comes first, and the long is then cast to int as for
   * originalWidth.
   */
  @Override
  public Integer realmGet$sceneNumber() {
    proxyState.f().F();
    if (proxyState.g().z(columnInfo.sceneNumberIndex)) {
      return null;
    }
    return (int) proxyState.g().s(columnInfo.sceneNumberIndex);
  }

  @Override
  public void realmSet$sceneNumber(Integer value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.sceneNumberIndex, row.d0(), true);
      } else {
        row.j().O(columnInfo.sceneNumberIndex, row.d0(), value.intValue(), true);
      }
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.sceneNumberIndex);
      } else {
        proxyState.g().v(columnInfo.sceneNumberIndex, value.intValue());
      }
    }
  }

  /**
   * sceneMarker and processed are primitive, so their getters skip the z() check used by the boxed
   * columns.
   */
  @Override
  public boolean realmGet$sceneMarker() {
    proxyState.f().F();
    return proxyState.g().r(columnInfo.sceneMarkerIndex);
  }

  @Override
  public void realmSet$sceneMarker(boolean value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      row.j().L(columnInfo.sceneMarkerIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      proxyState.g().l(columnInfo.sceneMarkerIndex, value);
    }
  }

  @Override
  public boolean realmGet$processed() {
    proxyState.f().F();
    return proxyState.g().r(columnInfo.processedIndex);
  }

  @Override
  public void realmSet$processed(boolean value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      row.j().L(columnInfo.processedIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      proxyState.g().l(columnInfo.processedIndex, value);
    }
  }

  @Override
  public long realmGet$cumulativeAudioDelay() {
    proxyState.f().F();
    return proxyState.g().s(columnInfo.cumulativeAudioDelayIndex);
  }

  @Override
  public void realmSet$cumulativeAudioDelay(long value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      row.j().O(columnInfo.cumulativeAudioDelayIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      proxyState.g().v(columnInfo.cumulativeAudioDelayIndex, value);
    }
  }

  /**
   * The only float column; R reads it and M or i write it, with no null handling because the model
   * uses a primitive float.
   */
  @Override
  public float realmGet$recordingSpeed() {
    proxyState.f().F();
    return proxyState.g().R(columnInfo.recordingSpeedIndex);
  }

  @Override
  public void realmSet$recordingSpeed(float value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      row.j().M(columnInfo.recordingSpeedIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      proxyState.g().i(columnInfo.recordingSpeedIndex, value);
    }
  }

  /**
   * Unlike the other boolean getters, isMuted checks z() first so a stored null comes back as
   * null.
   */
  @Override
  public Boolean realmGet$isMuted() {
    proxyState.f().F();
    if (proxyState.g().z(columnInfo.isMutedIndex)) {
      return null;
    }
    return proxyState.g().r(columnInfo.isMutedIndex);
  }

  @Override
  public void realmSet$isMuted(Boolean value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.isMutedIndex, row.d0(), true);
      } else {
        row.j().L(columnInfo.isMutedIndex, row.d0(), value, true);
      }
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.isMutedIndex);
      } else {
        proxyState.g().l(columnInfo.isMutedIndex, value);
      }
    }
  }

  @Override
  public Integer realmGet$pipScreenCoverage() {
    proxyState.f().F();
    if (proxyState.g().z(columnInfo.pipScreenCoverageIndex)) {
      return null;
    }
    return (int) proxyState.g().s(columnInfo.pipScreenCoverageIndex);
  }

  @Override
  public void realmSet$pipScreenCoverage(Integer value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.pipScreenCoverageIndex, row.d0(), true);
      } else {
        row.j().O(columnInfo.pipScreenCoverageIndex, row.d0(), value.intValue(), true);
      }
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.pipScreenCoverageIndex);
      } else {
        proxyState.g().v(columnInfo.pipScreenCoverageIndex, value.intValue());
      }
    }
  }

  @Override
  public String realmGet$postId() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.postIdIndex);
  }

  @Override
  public void realmSet$postId(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.postIdIndex, row.d0(), true);
      } else {
        row.j().Q(columnInfo.postIdIndex, row.d0(), value, true);
      }
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.postIdIndex);
      } else {
        proxyState.g().h(columnInfo.postIdIndex, value);
      }
    }
  }

  /**
   * Describes the table this class expects: 33 columns in the same order as the fields of
   * VideoSegmentColumnInfo, one of them the transition link to VideoEffect.
   */
  public static OsObjectSchemaInfo createExpectedObjectSchema() {
    // 33 here matches super(33) in VideoSegmentColumnInfo and the count of properties added below.
    OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "VideoSegment", false, 33, 0);
    // videoSegmentId is the only column with the first flag true, and it is also the column every
    // lookup in this class searches by key.
    builder.c("", "videoSegmentId", RealmFieldType.STRING ,
        true, false, true);
    // The last flag is true for videoSegmentId and for each column whose setter rejects null or
    // whose Java type is primitive, and false for the nullable String, Integer and Boolean
    // columns.
    builder.c("", "filePath", RealmFieldType.STRING ,
        false, false, true);
    builder.c("", "trimmedFileValid", RealmFieldType.BOOLEAN ,
        false, false, true);
    builder.c("", "videoId", RealmFieldType.STRING ,
        false, false, false);
    builder.c("", "notchType", RealmFieldType.STRING ,
        false, false, false);
    builder.c("", "startTime", RealmFieldType.INTEGER ,
        false, false, true);
    builder.c("", "recordStartTime", RealmFieldType.INTEGER ,
        false, false, true);
    builder.c("", "duration", RealmFieldType.INTEGER ,
        false, false, true);
    builder.c("", "trimStartTime", RealmFieldType.INTEGER ,
        false, false, true);
    builder.c("", "trimDuration", RealmFieldType.INTEGER ,
        false, false, true);
    builder.c("", "maxRecordingDuration", RealmFieldType.INTEGER ,
        false, false, true);
    builder.c("", "segmentState", RealmFieldType.STRING ,
        false, false, true);
    builder.c("", "originalWidth", RealmFieldType.INTEGER ,
        false, false, false);
    builder.c("", "originalHeight", RealmFieldType.INTEGER ,
        false, false, false);
    builder.c("", "sampleRate", RealmFieldType.INTEGER ,
        false, false, false);
    builder.c("", "channelType", RealmFieldType.STRING ,
        false, false, false);
    builder.c("", "originalPath", RealmFieldType.STRING ,
        false, false, false);
    builder.c("", "cameraFacing", RealmFieldType.STRING ,
        false, false, false);
    builder.c("", "filter", RealmFieldType.STRING ,
        false, false, false);
    builder.c("", "effect", RealmFieldType.STRING ,
        false, false, false);
    builder.c("", "isCameraTransitionEnabled", RealmFieldType.BOOLEAN ,
        false, false, true);
    // The link column goes through builder.b with the target class name "VideoEffect" and no
    // flags, unlike the value columns.
    builder.b("", "transition", RealmFieldType.OBJECT ,
        "VideoEffect");
    builder.c("", "isSegmentJustBeforeTransitionBreakpoint", RealmFieldType.BOOLEAN ,
        false, false, true);
    builder.c("", "isSegmentJustAfterTransitionBreakpoint", RealmFieldType.BOOLEAN ,
        false, false, true);
    builder.c("", "addedBy", RealmFieldType.STRING ,
        false, false, false);
    builder.c("", "sceneNumber", RealmFieldType.INTEGER ,
        false, false, false);
    builder.c("", "sceneMarker", RealmFieldType.BOOLEAN ,
        false, false, true);
    builder.c("", "processed", RealmFieldType.BOOLEAN ,
        false, false, true);
    builder.c("", "cumulativeAudioDelay", RealmFieldType.INTEGER ,
        false, false, true);
    builder.c("", "recordingSpeed", RealmFieldType.FLOAT ,
        false, false, true);
    builder.c("", "isMuted", RealmFieldType.BOOLEAN ,
        false, false, false);
    builder.c("", "pipScreenCoverage", RealmFieldType.INTEGER ,
        false, false, false);
    builder.c("", "postId", RealmFieldType.STRING ,
        false, false, false);
    return builder.e();
  }

  /**
   * Returns the one instance built at class initialization, so repeated calls do not rebuild the
   * schema.
   */
  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return SCHEMA_INFO;
  }

  /**
   * Built when the class is initialized, by one call to createExpectedObjectSchema.
   */
  public static final OsObjectSchemaInfo SCHEMA_INFO = createExpectedObjectSchema();

  /**
   * Holds one column index per persisted field, 33 in all, read by the static methods and
   * accessors through columnInfo.
   */
  public static final class VideoSegmentColumnInfo extends com.vq.c {

    public long videoSegmentIdIndex;
    public long filePathIndex;
    public long trimmedFileValidIndex;
    public long videoIdIndex;
    public long notchTypeIndex;
    public long startTimeIndex;
    public long recordStartTimeIndex;
    public long durationIndex;
    public long trimStartTimeIndex;
    public long trimDurationIndex;
    public long maxRecordingDurationIndex;
    public long segmentStateIndex;
    public long originalWidthIndex;
    public long originalHeightIndex;
    public long sampleRateIndex;
    public long channelTypeIndex;
    public long originalPathIndex;
    public long cameraFacingIndex;
    public long filterIndex;
    public long effectIndex;
    public long isCameraTransitionEnabledIndex;
    public long transitionIndex;
    public long isSegmentJustBeforeTransitionBreakpointIndex;
    public long isSegmentJustAfterTransitionBreakpointIndex;
    public long addedByIndex;
    public long sceneNumberIndex;
    public long sceneMarkerIndex;
    public long processedIndex;
    public long cumulativeAudioDelayIndex;
    public long recordingSpeedIndex;
    public long isMutedIndex;
    public long pipScreenCoverageIndex;
    public long postIdIndex;

    /**
     * super(33) gives room for 33 columns, the same count as the schema and the fields below.
     */
    public VideoSegmentColumnInfo(OsSchemaInfo schemaInfo) {
      super(33);
      // schemaInfo.b("VideoSegment") selects this class's entry; each this.b(name, name, info)
      // call then supplies the index kept in the field, and both name arguments are the same
      // string for every column.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("VideoSegment");
      this.videoSegmentIdIndex = this.b("videoSegmentId", "videoSegmentId", objectSchemaInfo);
      this.filePathIndex = this.b("filePath", "filePath", objectSchemaInfo);
      this.trimmedFileValidIndex = this.b("trimmedFileValid", "trimmedFileValid", objectSchemaInfo);
      this.videoIdIndex = this.b("videoId", "videoId", objectSchemaInfo);
      this.notchTypeIndex = this.b("notchType", "notchType", objectSchemaInfo);
      this.startTimeIndex = this.b("startTime", "startTime", objectSchemaInfo);
      this.recordStartTimeIndex = this.b("recordStartTime", "recordStartTime", objectSchemaInfo);
      this.durationIndex = this.b("duration", "duration", objectSchemaInfo);
      this.trimStartTimeIndex = this.b("trimStartTime", "trimStartTime", objectSchemaInfo);
      this.trimDurationIndex = this.b("trimDuration", "trimDuration", objectSchemaInfo);
      this.maxRecordingDurationIndex = this.b("maxRecordingDuration", "maxRecordingDuration", objectSchemaInfo);
      this.segmentStateIndex = this.b("segmentState", "segmentState", objectSchemaInfo);
      this.originalWidthIndex = this.b("originalWidth", "originalWidth", objectSchemaInfo);
      this.originalHeightIndex = this.b("originalHeight", "originalHeight", objectSchemaInfo);
      this.sampleRateIndex = this.b("sampleRate", "sampleRate", objectSchemaInfo);
      this.channelTypeIndex = this.b("channelType", "channelType", objectSchemaInfo);
      this.originalPathIndex = this.b("originalPath", "originalPath", objectSchemaInfo);
      this.cameraFacingIndex = this.b("cameraFacing", "cameraFacing", objectSchemaInfo);
      this.filterIndex = this.b("filter", "filter", objectSchemaInfo);
      this.effectIndex = this.b("effect", "effect", objectSchemaInfo);
      this.isCameraTransitionEnabledIndex = this.b("isCameraTransitionEnabled", "isCameraTransitionEnabled", objectSchemaInfo);
      this.transitionIndex = this.b("transition", "transition", objectSchemaInfo);
      this.isSegmentJustBeforeTransitionBreakpointIndex = this.b("isSegmentJustBeforeTransitionBreakpoint", "isSegmentJustBeforeTransitionBreakpoint", objectSchemaInfo);
      this.isSegmentJustAfterTransitionBreakpointIndex = this.b("isSegmentJustAfterTransitionBreakpoint", "isSegmentJustAfterTransitionBreakpoint", objectSchemaInfo);
      this.addedByIndex = this.b("addedBy", "addedBy", objectSchemaInfo);
      this.sceneNumberIndex = this.b("sceneNumber", "sceneNumber", objectSchemaInfo);
      this.sceneMarkerIndex = this.b("sceneMarker", "sceneMarker", objectSchemaInfo);
      this.processedIndex = this.b("processed", "processed", objectSchemaInfo);
      this.cumulativeAudioDelayIndex = this.b("cumulativeAudioDelay", "cumulativeAudioDelay", objectSchemaInfo);
      this.recordingSpeedIndex = this.b("recordingSpeed", "recordingSpeed", objectSchemaInfo);
      this.isMutedIndex = this.b("isMuted", "isMuted", objectSchemaInfo);
      this.pipScreenCoverageIndex = this.b("pipScreenCoverage", "pipScreenCoverage", objectSchemaInfo);
      this.postIdIndex = this.b("postId", "postId", objectSchemaInfo);
    }

    /**
     * Copies all 33 indices from src to dst; both are cast to VideoSegmentColumnInfo, so either
     * one being another class's column info throws ClassCastException.
     */
    @Override
    public final void c(com.vq.c src, com.vq.c dst) {
      final VideoSegmentColumnInfo srcInfo = (VideoSegmentColumnInfo) src;
      final VideoSegmentColumnInfo dstInfo = (VideoSegmentColumnInfo) dst;
      dstInfo.videoSegmentIdIndex = srcInfo.videoSegmentIdIndex;
      dstInfo.filePathIndex = srcInfo.filePathIndex;
      dstInfo.trimmedFileValidIndex = srcInfo.trimmedFileValidIndex;
      dstInfo.videoIdIndex = srcInfo.videoIdIndex;
      dstInfo.notchTypeIndex = srcInfo.notchTypeIndex;
      dstInfo.startTimeIndex = srcInfo.startTimeIndex;
      dstInfo.recordStartTimeIndex = srcInfo.recordStartTimeIndex;
      dstInfo.durationIndex = srcInfo.durationIndex;
      dstInfo.trimStartTimeIndex = srcInfo.trimStartTimeIndex;
      dstInfo.trimDurationIndex = srcInfo.trimDurationIndex;
      dstInfo.maxRecordingDurationIndex = srcInfo.maxRecordingDurationIndex;
      dstInfo.segmentStateIndex = srcInfo.segmentStateIndex;
      dstInfo.originalWidthIndex = srcInfo.originalWidthIndex;
      dstInfo.originalHeightIndex = srcInfo.originalHeightIndex;
      dstInfo.sampleRateIndex = srcInfo.sampleRateIndex;
      dstInfo.channelTypeIndex = srcInfo.channelTypeIndex;
      dstInfo.originalPathIndex = srcInfo.originalPathIndex;
      dstInfo.cameraFacingIndex = srcInfo.cameraFacingIndex;
      dstInfo.filterIndex = srcInfo.filterIndex;
      dstInfo.effectIndex = srcInfo.effectIndex;
      dstInfo.isCameraTransitionEnabledIndex = srcInfo.isCameraTransitionEnabledIndex;
      dstInfo.transitionIndex = srcInfo.transitionIndex;
      dstInfo.isSegmentJustBeforeTransitionBreakpointIndex = srcInfo.isSegmentJustBeforeTransitionBreakpointIndex;
      dstInfo.isSegmentJustAfterTransitionBreakpointIndex = srcInfo.isSegmentJustAfterTransitionBreakpointIndex;
      dstInfo.addedByIndex = srcInfo.addedByIndex;
      dstInfo.sceneNumberIndex = srcInfo.sceneNumberIndex;
      dstInfo.sceneMarkerIndex = srcInfo.sceneMarkerIndex;
      dstInfo.processedIndex = srcInfo.processedIndex;
      dstInfo.cumulativeAudioDelayIndex = srcInfo.cumulativeAudioDelayIndex;
      dstInfo.recordingSpeedIndex = srcInfo.recordingSpeedIndex;
      dstInfo.isMutedIndex = srcInfo.isMutedIndex;
      dstInfo.pipScreenCoverageIndex = srcInfo.pipScreenCoverageIndex;
      dstInfo.postIdIndex = srcInfo.postIdIndex;
    }
  }
}
