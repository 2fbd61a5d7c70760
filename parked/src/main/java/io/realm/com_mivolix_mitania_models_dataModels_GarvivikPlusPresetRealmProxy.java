/*
 * Maps the GarvivikPlusPreset model onto a storage table of nine columns: two required strings
 * (id, videoId), five optional strings and two optional integers (time, version). The nested
 * column-info class resolves each column's key from the schema, and every getter and setter reads
 * or writes the proxy's row through those keys. newProxyInstance fills a shared object context,
 * constructs the proxy so that realm$injectObjectContext can take the realm, row and column info
 * from it, and then clears the context. Static helpers bring data in from JSON and from plain
 * instances (copy, insert, insertOrUpdate, insertOrUpdateAll) and take it out as detached copies.
 * Each helper uses a caller-supplied map, so an object met twice in one call chain maps to one row
 * or one copy.
 */
package io.realm;

import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmModel;
import com.melvonia.model.RealmObject;
import com.mivolix.mitania.models.dataModels.GarvivikPlusPreset;
import com.internal.ColumnInfo;
import com.internal.RealmObjectProxy;
import com.internal.Row;

import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

@SuppressWarnings("all")
public class com_mivolix_mitania_models_dataModels_GarvivikPlusPresetRealmProxy extends GarvivikPlusPreset
    implements RealmObjectProxy {

  /**
   * Holds one column key per persisted field. These keys are resolved once against a schema and
   * then used by every accessor and static writer in this class.
   */
  public static final class GarvivikPlusPresetColumnInfo extends ColumnInfo {
    public long idIndex;
    public long videoIdIndex;
    public long nameIndex;
    public long zipUrlIndex;
    public long intensityIndex;
    public long typeIndex;
    public long layerTypeIndex;
    public long timeIndex;
    public long versionIndex;

    public GarvivikPlusPresetColumnInfo(OsSchemaInfo schemaInfo) {
      // The nine passed here equals the number of addColumnDetails calls below, and the builder in
      // createExpectedObjectSchemaInfo is given the same nine.
      super(9);
      // The schema is looked up by the model name, which is the same string the builder in
      // createExpectedObjectSchemaInfo registers. If the two diverge, the lookup targets a
      // different object schema.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("GarvivikPlusPreset");
      // Each call passes the field name twice and keeps the returned key in the matching field.
      // Getters, setters and the native writers all index columns through these fields.
      this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
      this.videoIdIndex = addColumnDetails("videoId", "videoId", objectSchemaInfo);
      this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
      this.zipUrlIndex = addColumnDetails("zipUrl", "zipUrl", objectSchemaInfo);
      this.intensityIndex = addColumnDetails("intensity", "intensity", objectSchemaInfo);
      this.typeIndex = addColumnDetails("type", "type", objectSchemaInfo);
      this.layerTypeIndex = addColumnDetails("layerType", "layerType", objectSchemaInfo);
      this.timeIndex = addColumnDetails("time", "time", objectSchemaInfo);
      this.versionIndex = addColumnDetails("version", "version", objectSchemaInfo);
    }

    /**
     * Overwrites every key in rawDst with the one in rawSrc. Both arguments are cast to this
     * class, so passing column info of another model throws ClassCastException before any key
     * changes.
     */
    @Override
    public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final GarvivikPlusPresetColumnInfo src = (GarvivikPlusPresetColumnInfo) rawSrc;
      final GarvivikPlusPresetColumnInfo dst = (GarvivikPlusPresetColumnInfo) rawDst;
      dst.idIndex = src.idIndex;
      dst.videoIdIndex = src.videoIdIndex;
      dst.nameIndex = src.nameIndex;
      dst.zipUrlIndex = src.zipUrlIndex;
      dst.intensityIndex = src.intensityIndex;
      dst.typeIndex = src.typeIndex;
      dst.layerTypeIndex = src.layerTypeIndex;
      dst.timeIndex = src.timeIndex;
      dst.versionIndex = src.versionIndex;
    }
  }

  /**
   * Column keys read by every accessor. The field is null until realm$injectObjectContext assigns
   * it from the object context.
   */
  public GarvivikPlusPresetColumnInfo columnInfo;
  /**
   * Carries the realm, the row and the construction flags. It is assigned only in
   * realm$injectObjectContext, and each getter and setter dereferences it.
   */
  public ProxyState<GarvivikPlusPreset> proxyState;
  /**
   * Built once during class initialization. getExpectedObjectSchemaInfo returns this single
   * instance rather than building a new one.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  public com_mivolix_mitania_models_dataModels_GarvivikPlusPresetRealmProxy() {
    // proxyState is assigned only in realm$injectObjectContext and has no initializer, so that
    // method must already have run when this body executes. Marking construction finished switches
    // every setter from its under-construction branch to its normal branch.
    proxyState.setConstructionFinished();
  }

  /**
   * Attaches the proxy to the realm, row and column info that newProxyInstance put into the shared
   * context just before constructing it.
   */
  @Override
  public void realm$injectObjectContext() {
    // Returning early when state already exists keeps a second call from replacing the realm and
    // row already bound to this proxy.
    if (this.proxyState != null) {
      return;
    }
    // Everything below is read from the shared context, so this must run while the context is set,
    // before newProxyInstance calls context.clear().
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (GarvivikPlusPresetColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<GarvivikPlusPreset>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    // The acceptDefaultValue flag copied here decides whether setters called before construction
    // finishes write anything. newProxyInstance passes false.
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$id() {
    // Each String getter checks the realm first and then reads its column through the key held in
    // columnInfo.
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idIndex);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$videoId() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.videoIdIndex);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$name() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameIndex);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$zipUrl() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.zipUrlIndex);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$intensity() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.intensityIndex);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$type() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.typeIndex);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$layerType() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.layerTypeIndex);
  }

  @Override
  @SuppressWarnings("cast")
  public Long realmGet$time() {
    proxyState.getRealm$realm().checkIfValid();
    // getLong returns a primitive, so a null cell is detected with isNull first and returned as a
    // null Long instead of a boxed number.
    if (proxyState.getRow$realm().isNull(columnInfo.timeIndex)) {
      return null;
    }
    return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.timeIndex);
  }

  @Override
  @SuppressWarnings("cast")
  public Long realmGet$version() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.versionIndex)) {
      return null;
    }
    return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.versionIndex);
  }

  @Override
  public void realmSet$id(String value) {
    // isUnderConstruction holds until the constructor body calls setConstructionFinished. Any
    // setter call made while the superclass part is still being built therefore takes this branch.
    if (proxyState.isUnderConstruction()) {
      // default value of the field is used
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // Under construction the value is written through the row's table by object key, and the
      // realm is not checked first.
      Row row = proxyState.getRow$realm();
      // id is a required column. Under construction, though, this null test comes after the
      // acceptDefaultValue test, so a null passed while defaults are refused is ignored instead of
      // raising.
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
      }
      row.getTable().setString(columnInfo.idIndex, row.getObjectKey(), value, true);
    } else {
      proxyState.getRealm$realm().checkIfValid();
      // After construction the realm check runs before the null test. A null id then raises
      // IllegalArgumentException, and the row is left unchanged.
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
      }
      proxyState.getRow$realm().setString(columnInfo.idIndex, value);
    }
  }

  @Override
  public void realmSet$videoId(String value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the field is used
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'videoId' to null.");
      }
      row.getTable().setString(columnInfo.videoIdIndex, row.getObjectKey(), value, true);
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'videoId' to null.");
      }
      proxyState.getRow$realm().setString(columnInfo.videoIdIndex, value);
    }
  }

  /**
   * name is an optional column, so null turns into an explicit setNull in both branches instead of
   * an exception. zipUrl, intensity, type and layerType follow the same pattern.
   */
  @Override
  public void realmSet$name(String value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the field is used
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.nameIndex, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.nameIndex, row.getObjectKey(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.nameIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
      }
    }
  }

  @Override
  public void realmSet$zipUrl(String value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the field is used
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.zipUrlIndex, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.zipUrlIndex, row.getObjectKey(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.zipUrlIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.zipUrlIndex, value);
      }
    }
  }

  @Override
  public void realmSet$intensity(String value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the field is used
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.intensityIndex, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.intensityIndex, row.getObjectKey(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.intensityIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.intensityIndex, value);
      }
    }
  }

  @Override
  public void realmSet$type(String value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the field is used
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.typeIndex, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.typeIndex, row.getObjectKey(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.typeIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.typeIndex, value);
      }
    }
  }

  @Override
  public void realmSet$layerType(String value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the field is used
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.layerTypeIndex, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.layerTypeIndex, row.getObjectKey(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.layerTypeIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.layerTypeIndex, value);
      }
    }
  }

  /**
   * A null Long is stored with setNull and a value with setLong. For example, realmSet$time(null)
   * makes realmGet$time() return null, while realmSet$time(0L) makes it return 0L, because only a
   * null cell trips the getter's isNull check.
   */
  @Override
  public void realmSet$time(Long value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the field is used
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.timeIndex, row.getObjectKey(), true);
      } else {
        row.getTable().setLong(columnInfo.timeIndex, row.getObjectKey(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.timeIndex);
      } else {
        proxyState.getRow$realm().setLong(columnInfo.timeIndex, value);
      }
    }
  }

  @Override
  public void realmSet$version(Long value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the field is used
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.versionIndex, row.getObjectKey(), true);
      } else {
        row.getTable().setLong(columnInfo.versionIndex, row.getObjectKey(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.versionIndex);
      } else {
        proxyState.getRow$realm().setLong(columnInfo.versionIndex, value);
      }
    }
  }

  /**
   * Describes the table this proxy expects: its model name and, for each of its nine persisted
   * columns, the name, type and flags.
   */
  public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "GarvivikPlusPreset", false, 9, 0);
    // The final flag is true only for id and videoId, the two columns whose setters reject null.
    // The other seven columns pass false and accept null.
    builder.addPersistedProperty("", "id", RealmFieldType.STRING, false, false, true);
    builder.addPersistedProperty("", "videoId", RealmFieldType.STRING, false, false, true);
    builder.addPersistedProperty("", "name", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "zipUrl", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "intensity", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "type", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "layerType", RealmFieldType.STRING, false, false, false);
    // time and version are INTEGER columns, and the Long getters and setters read and write them
    // with getLong and setLong.
    builder.addPersistedProperty("", "time", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("", "version", RealmFieldType.INTEGER, false, false, false);
    return builder.build();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Thin factory that resolves all nine column keys against the given schema through the
   * column-info constructor.
   */
  public static GarvivikPlusPresetColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new GarvivikPlusPresetColumnInfo(schemaInfo);
  }

  /**
   * Builds a new object from a JSON object, copying only the keys it finds. The update argument is
   * passed through, but the body below does not read it.
   */
  public static GarvivikPlusPreset createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
    try {
      // The object is created first and is then filled field by field. For {"id":"a","name":null},
      // id becomes "a", name becomes null, and the other seven fields keep whatever the new object
      // started with.
      GarvivikPlusPreset obj = realm.createObjectInternal(GarvivikPlusPreset.class, true, Collections.emptyList());
      if (json.has("id")) {
        if (json.isNull("id")) {
          // An explicit JSON null for id is handed to realmSet$id, which refuses null for this
          // required field. videoId is handled the same way.
          obj.realmSet$id(null);
        } else {
          obj.realmSet$id(json.getString("id"));
        }
      }
      if (json.has("videoId")) {
        if (json.isNull("videoId")) {
          obj.realmSet$videoId(null);
        } else {
          obj.realmSet$videoId(json.getString("videoId"));
        }
      }
      if (json.has("name")) {
        if (json.isNull("name")) {
          obj.realmSet$name(null);
        } else {
          obj.realmSet$name(json.getString("name"));
        }
      }
      if (json.has("zipUrl")) {
        if (json.isNull("zipUrl")) {
          obj.realmSet$zipUrl(null);
        } else {
          obj.realmSet$zipUrl(json.getString("zipUrl"));
        }
      }
      if (json.has("intensity")) {
        if (json.isNull("intensity")) {
          obj.realmSet$intensity(null);
        } else {
          obj.realmSet$intensity(json.getString("intensity"));
        }
      }
      if (json.has("type")) {
        if (json.isNull("type")) {
          obj.realmSet$type(null);
        } else {
          obj.realmSet$type(json.getString("type"));
        }
      }
      if (json.has("layerType")) {
        if (json.isNull("layerType")) {
          obj.realmSet$layerType(null);
        } else {
          obj.realmSet$layerType(json.getString("layerType"));
        }
      }
      if (json.has("time")) {
        if (json.isNull("time")) {
          obj.realmSet$time(null);
        } else {
          // getLong turns the JSON value into a long, and that value is boxed into the Long the
          // setter takes.
          obj.realmSet$time(json.getLong("time"));
        }
      }
      if (json.has("version")) {
        if (json.isNull("version")) {
          obj.realmSet$version(null);
        } else {
          obj.realmSet$version(json.getLong("version"));
        }
      }
      return obj;
    } catch (Throwable thrown) {
      // Any throwable from the block, checked JSON errors included, passes through
      // rethrowUnchecked unchanged. The throw keyword only lets the compiler see that this path
      // ends.
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Decides whether object can be returned as it is, taken from the cache, or must be copied in
   * through copy.
   */
  public static GarvivikPlusPreset copyOrUpdate(Realm realm, GarvivikPlusPresetColumnInfo columnInfo, GarvivikPlusPreset object,
      boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // Only live managed proxies can take the shortcuts below. Frozen objects and plain instances
    // go straight to the cache lookup and copy path.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null) {
        BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
        // A managed object whose realm belongs to another thread is rejected with
        // IllegalArgumentException and is never copied.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same thread and same file path means the object already lives in this realm, so it is
        // returned unchanged. A managed object from a different path on the same thread falls
        // through and is copied.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    // A cache hit means this object was already copied during the current operation, so the
    // earlier managed copy is reused.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (GarvivikPlusPreset) cachedRealmObject;
    }
    return copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * Writes all nine fields of newObject into a new row and returns a managed proxy for that row.
   */
  public static GarvivikPlusPreset copy(Realm realm, GarvivikPlusPresetColumnInfo columnInfo, GarvivikPlusPreset newObject,
      boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // Checked again here because copy can also be called directly, without going through
    // copyOrUpdate.
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (GarvivikPlusPreset) cachedRealmObject;
    }
    Table table = realm.getTable(GarvivikPlusPreset.class);
    // The builder collects all nine values before any row exists. createNewObject then makes the
    // row with every column already set, including nulls from optional fields.
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.addString(columnInfo.idIndex, newObject.realmGet$id());
    builder.addString(columnInfo.videoIdIndex, newObject.realmGet$videoId());
    builder.addString(columnInfo.nameIndex, newObject.realmGet$name());
    builder.addString(columnInfo.zipUrlIndex, newObject.realmGet$zipUrl());
    builder.addString(columnInfo.intensityIndex, newObject.realmGet$intensity());
    builder.addString(columnInfo.typeIndex, newObject.realmGet$type());
    builder.addString(columnInfo.layerTypeIndex, newObject.realmGet$layerType());
    builder.addInteger(columnInfo.timeIndex, newObject.realmGet$time());
    builder.addInteger(columnInfo.versionIndex, newObject.realmGet$version());
    // newProxyInstance wraps the new row in a proxy through the shared object context.
    com_mivolix_mitania_models_dataModels_GarvivikPlusPresetRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
    // Storing the copy under the source object makes any later request for the same source return
    // this proxy and not a second row.
    cache.put(newObject, managedCopy);
    return managedCopy;
  }

  // Null fields are left unset on the new row.
  public static long insert(Realm realm, GarvivikPlusPreset object, Map<RealmModel, Long> cache) {
    // An object already managed in a realm with the same path is not inserted again. Its existing
    // object key is returned instead.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null
          && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(GarvivikPlusPreset.class);
    long tableNativePtr = table.getNativePtr();
    GarvivikPlusPresetColumnInfo columnInfo = (GarvivikPlusPresetColumnInfo) realm.getSchema().getColumnInfo(GarvivikPlusPreset.class);
    // A new row is created for every object that reaches this point, so calling insert twice with
    // the same plain object produces two rows.
    long objKey = OsObject.createRow(table);
    // The key is recorded in the caller's map before the fields are written. Callers such as
    // insertOrUpdateAll check that map to skip objects already handled.
    cache.put(object, objKey);
    String idValue = object.realmGet$id();
    if (idValue != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.idIndex, objKey, idValue, false);
    }
    String videoIdValue = object.realmGet$videoId();
    if (videoIdValue != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.videoIdIndex, objKey, videoIdValue, false);
    }
    String nameValue = object.realmGet$name();
    if (nameValue != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, objKey, nameValue, false);
    }
    String zipUrlValue = object.realmGet$zipUrl();
    if (zipUrlValue != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.zipUrlIndex, objKey, zipUrlValue, false);
    }
    String intensityValue = object.realmGet$intensity();
    if (intensityValue != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.intensityIndex, objKey, intensityValue, false);
    }
    String typeValue = object.realmGet$type();
    if (typeValue != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, objKey, typeValue, false);
    }
    String layerTypeValue = object.realmGet$layerType();
    if (layerTypeValue != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.layerTypeIndex, objKey, layerTypeValue, false);
    }
    // Typing the value as Number lets the boxed Long be unpacked with longValue when it is
    // present.
    Number timeValue = object.realmGet$time();
    if (timeValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.timeIndex, objKey, timeValue.longValue(), false);
    }
    Number versionValue = object.realmGet$version();
    if (versionValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.versionIndex, objKey, versionValue.longValue(), false);
    }
    return objKey;
  }

  /**
   * Follows the same steps as insert, but a null field is written as an explicit null instead of
   * being skipped. This call also creates a new row for each object that is not already managed at
   * the same path.
   */
  public static long insertOrUpdate(Realm realm, GarvivikPlusPreset object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null
          && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(GarvivikPlusPreset.class);
    long tableNativePtr = table.getNativePtr();
    GarvivikPlusPresetColumnInfo columnInfo = (GarvivikPlusPresetColumnInfo) realm.getSchema().getColumnInfo(GarvivikPlusPreset.class);
    long objKey = OsObject.createRow(table);
    cache.put(object, objKey);
    String idValue = object.realmGet$id();
    if (idValue != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.idIndex, objKey, idValue, false);
    } else {
      // Writing null explicitly means each of the nine columns is assigned on the new row,
      // whatever the object holds.
      Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, objKey, false);
    }
    String videoIdValue = object.realmGet$videoId();
    if (videoIdValue != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.videoIdIndex, objKey, videoIdValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.videoIdIndex, objKey, false);
    }
    String nameValue = object.realmGet$name();
    if (nameValue != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, objKey, nameValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, objKey, false);
    }
    String zipUrlValue = object.realmGet$zipUrl();
    if (zipUrlValue != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.zipUrlIndex, objKey, zipUrlValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.zipUrlIndex, objKey, false);
    }
    String intensityValue = object.realmGet$intensity();
    if (intensityValue != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.intensityIndex, objKey, intensityValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.intensityIndex, objKey, false);
    }
    String typeValue = object.realmGet$type();
    if (typeValue != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, objKey, typeValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, objKey, false);
    }
    String layerTypeValue = object.realmGet$layerType();
    if (layerTypeValue != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.layerTypeIndex, objKey, layerTypeValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.layerTypeIndex, objKey, false);
    }
    Number timeValue = object.realmGet$time();
    if (timeValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.timeIndex, objKey, timeValue.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.timeIndex, objKey, false);
    }
    Number versionValue = object.realmGet$version();
    if (versionValue != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.versionIndex, objKey, versionValue.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.versionIndex, objKey, false);
    }
    return objKey;
  }

  /**
   * Batch form of insertOrUpdate. The table, its native pointer and the column info are looked up
   * once, before the loop, and then reused for each element.
   */
  public static void insertOrUpdateAll(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
    Table table = realm.getTable(GarvivikPlusPreset.class);
    long tableNativePtr = table.getNativePtr();
    GarvivikPlusPresetColumnInfo columnInfo = (GarvivikPlusPresetColumnInfo) realm.getSchema().getColumnInfo(GarvivikPlusPreset.class);
    while (objects.hasNext()) {
      // Every element is cast to GarvivikPlusPreset, so an element of another model type throws
      // ClassCastException.
      GarvivikPlusPreset object = (GarvivikPlusPreset) objects.next();
      // An object already in the cache was handled earlier in this batch or by a previous call, so
      // it gets no second row.
      if (cache.containsKey(object)) {
        continue;
      }
      // A live proxy at the same path only has its existing key recorded and nothing is written.
      // Frozen or foreign objects are inserted as new rows.
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
        RealmObjectProxy proxy = (RealmObjectProxy) object;
        if (proxy.realmGet$proxyState().getRealm$realm() != null
            && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
          continue;
        }
      }
      // From here on, each element is written exactly as insertOrUpdate writes it: a new row, then
      // all nine columns, with null written explicitly.
      long objKey = OsObject.createRow(table);
      cache.put(object, objKey);
      String idValue = object.realmGet$id();
      if (idValue != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.idIndex, objKey, idValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, objKey, false);
      }
      String videoIdValue = object.realmGet$videoId();
      if (videoIdValue != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.videoIdIndex, objKey, videoIdValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.videoIdIndex, objKey, false);
      }
      String nameValue = object.realmGet$name();
      if (nameValue != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, objKey, nameValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, objKey, false);
      }
      String zipUrlValue = object.realmGet$zipUrl();
      if (zipUrlValue != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.zipUrlIndex, objKey, zipUrlValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.zipUrlIndex, objKey, false);
      }
      String intensityValue = object.realmGet$intensity();
      if (intensityValue != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.intensityIndex, objKey, intensityValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.intensityIndex, objKey, false);
      }
      String typeValue = object.realmGet$type();
      if (typeValue != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, objKey, typeValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, objKey, false);
      }
      String layerTypeValue = object.realmGet$layerType();
      if (layerTypeValue != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.layerTypeIndex, objKey, layerTypeValue, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.layerTypeIndex, objKey, false);
      }
      Number timeValue = object.realmGet$time();
      if (timeValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.timeIndex, objKey, timeValue.longValue(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.timeIndex, objKey, false);
      }
      Number versionValue = object.realmGet$version();
      if (versionValue != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.versionIndex, objKey, versionValue.longValue(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.versionIndex, objKey, false);
      }
    }
  }

  /**
   * Copies a managed object into a plain GarvivikPlusPreset. The cache is keyed by source object
   * and remembers the shallowest depth at which each copy was filled.
   */
  public static GarvivikPlusPreset createDetachedCopy(GarvivikPlusPreset realmObject, int currentDepth, int maxDepth,
      Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // Past the depth limit, or for a null source, the result is null. With maxDepth 0, a call at
    // depth 0 returns a copy and a call at depth 1 returns null.
    if (currentDepth <= maxDepth && realmObject != null) {
      RealmObjectProxy.CacheData cachedObject = cache.get(realmObject);
      GarvivikPlusPreset unmanagedObject;
      if (cachedObject == null) {
        unmanagedObject = new GarvivikPlusPreset();
        // A new copy is cached before its fields are filled, so a later lookup for the same source
        // finds this copy.
        cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
      } else {
        // Reuse the cached copy unless it was made at a deeper level
        if (currentDepth >= cachedObject.minDepth) {
          return (GarvivikPlusPreset) cachedObject.object;
        }
        unmanagedObject = (GarvivikPlusPreset) cachedObject.object;
        // The source was seen before at a deeper level, for example depth 2, and is now reached at
        // depth 1. The same plain object is refilled below, and minDepth drops to 1.
        cachedObject.minDepth = currentDepth;
      }
      Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
      // All nine values are copied through the getters, so each read goes through the source
      // proxy's realm check.
      unmanagedObject.realmSet$id(realmObject.realmGet$id());
      unmanagedObject.realmSet$videoId(realmObject.realmGet$videoId());
      unmanagedObject.realmSet$name(realmObject.realmGet$name());
      unmanagedObject.realmSet$zipUrl(realmObject.realmGet$zipUrl());
      unmanagedObject.realmSet$intensity(realmObject.realmGet$intensity());
      unmanagedObject.realmSet$type(realmObject.realmGet$type());
      unmanagedObject.realmSet$layerType(realmObject.realmGet$layerType());
      unmanagedObject.realmSet$time(realmObject.realmGet$time());
      unmanagedObject.realmSet$version(realmObject.realmGet$version());
      return unmanagedObject;
    }
    return null;
  }

  /**
   * Creates a proxy bound to an existing row. The row's data is never copied into Java fields; it
   * is read from the row on demand.
   */
  public static com_mivolix_mitania_models_dataModels_GarvivikPlusPresetRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    // Passing false for default values makes every setter run during construction return early.
    // Field initializers in GarvivikPlusPreset then cannot overwrite data already stored in the row.
    context.set(realm, row, realm.getSchema().getColumnInfo(GarvivikPlusPreset.class), false, Collections.emptyList());
    // The constructor reaches realm$injectObjectContext, which reads the realm, row and column
    // info set just above.
    com_mivolix_mitania_models_dataModels_GarvivikPlusPresetRealmProxy obj = new com_mivolix_mitania_models_dataModels_GarvivikPlusPresetRealmProxy();
    // Clearing the shared context right after construction stops a later construction from picking
    // up this realm and row.
    context.clear();
    return obj;
  }

  /**
   * Gives static helpers access to the realm and row of any proxy through the RealmObjectProxy
   * interface.
   */
  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * Two proxies are equal only when they refer to the same row of the same table, in the same
   * file, at the same frozen state and the same snapshot version.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // getClass comparison means a plain GarvivikPlusPreset is never equal to a proxy, even when
    // every field matches.
    if (o == null || getClass() != o.getClass()) return false;

    com_mivolix_mitania_models_dataModels_GarvivikPlusPresetRealmProxy object = (com_mivolix_mitania_models_dataModels_GarvivikPlusPresetRealmProxy)o;

    BaseRealm realm = proxyState.getRealm$realm();
    BaseRealm otherRealm = object.proxyState.getRealm$realm();
    String path = realm.getPath();
    String otherPath = otherRealm.getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    // A frozen and a live proxy of the same row count as different objects.
    if (realm.isFrozen() != otherRealm.isFrozen()) return false;
    // Proxies of one row read at different versions of the realm are unequal, even though path,
    // table and key all match.
    if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
      return false;
    }

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = object.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // The object key decides row identity once the realm and table match.
    if (proxyState.getRow$realm().getObjectKey() != object.proxyState.getRow$realm().getObjectKey()) {
      return false;
    }

    return true;
  }

  /**
   * Combines only the path, table name and object key. Every pair that equals accepts shares these
   * three values, so equal proxies always get equal hashes.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getObjectKey();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // XOR with the upper half folds all 64 bits of the key into the int. A key of 4294967297 (1
    // shifted left 32, plus 1) gives 4294967297 ^ 1 = 4294967296 and contributes 0, where a plain
    // cast would contribute 1.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  // Rethrows a checked exception (such as a JSON parse error) without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call site and the cast is erased, so the original
    // throwable propagates with its type and stack trace unchanged. The RuntimeException return
    // type lets the caller write throw rethrowUnchecked(thrown).
    throw (T) thrown;
  }
}
