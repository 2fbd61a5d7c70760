/*
 * Stores RenderFilter values in a Realm table of ten columns keyed by the string id, and serves
 * managed instances whose getters and setters read and write a table row through proxyState
 * instead of Java fields. buildSchemaInfo declares the columns once into the static schemaInfo,
 * and RenderFilterColumnInfo resolves their indexes; every accessor and bulk method addresses
 * columns only through those indexes. Values enter the table from JSON, through copyOrUpdate,
 * which picks copy or update by primary-key lookup, or through the insert methods, which write
 * natively by row index. createDetachedCopy goes the other way and fills a plain RenderFilter.
 * Each path that wraps a row calls objectContext.g with the realm, the row and the column info
 * just before running the constructor, and calls objectContext.a() afterwards, because a() reads
 * that same thread context to build proxyState.
 */
package io.realm;

import com.melvonia.model.m2;
import com.melvonia.model.r0;
import com.melvonia.model.s2;
import com.melvonia.model.u1;
import com.mivolix.mitania.models.dataModels.RenderFilter;
import com.vq.k;
import com.vq.m;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class com_mivolix_mitania_models_dataModels_RenderFilterRealmProxy extends RenderFilter
    implements k {
  /**
   * Built once when the class loads; getSchemaInfo hands out this same instance rather than
   * calling buildSchemaInfo again.
   */
  public static final OsObjectSchemaInfo schemaInfo = buildSchemaInfo();

  /**
   * Assigned in a() from the thread's realm context; all getters and setters use its indexes to
   * address columns, so they depend on a() having run first.
   */
  public RenderFilterColumnInfo columnInfo;

  /**
   * Created lazily in a(); every accessor goes through it for both the row and the per-call
   * checks.
   */
  public u1<RenderFilter> proxyState;

  public com_mivolix_mitania_models_dataModels_RenderFilterRealmProxy() {
    proxyState.p();
  }

  /**
   * The early return keeps the first proxyState, so calling this again has no effect. On the first
   * call it takes the column info from context.c(), cast to RenderFilterColumnInfo, so the context
   * must have been given this class's column info beforehand; the four remaining context values
   * are copied into a fresh u1.
   */
  @Override
  public void a() {
    if (proxyState != null) {
      return;
    }
    BaseRealm.RealmContext context = BaseRealm.B.get();
    columnInfo = (RenderFilterColumnInfo) context.c();
    proxyState = new u1<RenderFilter>(this);
    proxyState.r(context.e());
    proxyState.s(context.f());
    proxyState.o(context.b());
    proxyState.q(context.d());
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$id() {
    // Every getter calls proxyState.f().F() before it reads, and then reads the column at this
    // field's index from proxyState.g().
    proxyState.f().F();
    return (java.lang.String) proxyState.g().T(columnInfo.idIndex);
  }

  /**
   * When proxyState.i() is true the call does nothing. Otherwise it always throws, because id is
   * the primary key. The JSON and copy paths pass id when they create the row and never use this
   * setter for it.
   */
  @Override
  public void realmSet$id(String value) {
    if (proxyState.i()) {
      return;
    }

    proxyState.f().F();
    throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  @SuppressWarnings("cast")
  @Override
  public long realmGet$startTime() {
    proxyState.f().F();
    return (long) proxyState.g().s(columnInfo.startTimeIndex);
  }

  /**
   * Setters share one shape. When proxyState.i() is true, nothing is written unless proxyState.d()
   * is also true, and the write goes through the row's j() with row.d0() as the row index and a
   * final true. Otherwise proxyState.f().F() is called first and the value is written straight
   * into proxyState.g().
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

  @SuppressWarnings("cast")
  @Override
  public long realmGet$endTime() {
    proxyState.f().F();
    return (long) proxyState.g().s(columnInfo.endTimeIndex);
  }

  @Override
  public void realmSet$endTime(long value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      row.j().O(columnInfo.endTimeIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      proxyState.g().v(columnInfo.endTimeIndex, value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$type() {
    proxyState.f().F();
    return (java.lang.String) proxyState.g().T(columnInfo.typeIndex);
  }

  /**
   * Null is rejected in both branches before any write. This matches the required flag that
   * buildSchemaInfo sets for type, so a null never reaches the table through this setter.
   */
  @Override
  public void realmSet$type(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      if (value == null) {
        throw new java.lang.IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
      }
      row.j().Q(columnInfo.typeIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      if (value == null) {
        throw new java.lang.IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
      }
      proxyState.g().h(columnInfo.typeIndex, value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$typeValue() {
    proxyState.f().F();
    return (java.lang.String) proxyState.g().T(columnInfo.typeValueIndex);
  }

  @Override
  public void realmSet$typeValue(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      if (value == null) {
        throw new java.lang.IllegalArgumentException("Trying to set non-nullable field 'typeValue' to null.");
      }
      row.j().Q(columnInfo.typeValueIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      if (value == null) {
        throw new java.lang.IllegalArgumentException("Trying to set non-nullable field 'typeValue' to null.");
      }
      proxyState.g().h(columnInfo.typeValueIndex, value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$fragmentShader() {
    proxyState.f().F();
    return (java.lang.String) proxyState.g().T(columnInfo.fragmentShaderIndex);
  }

  @Override
  public void realmSet$fragmentShader(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      if (value == null) {
        throw new java.lang.IllegalArgumentException("Trying to set non-nullable field 'fragmentShader' to null.");
      }
      row.j().Q(columnInfo.fragmentShaderIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      if (value == null) {
        throw new java.lang.IllegalArgumentException("Trying to set non-nullable field 'fragmentShader' to null.");
      }
      proxyState.g().h(columnInfo.fragmentShaderIndex, value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$overlayFilePath() {
    proxyState.f().F();
    return (java.lang.String) proxyState.g().T(columnInfo.overlayFilePathIndex);
  }

  @Override
  public void realmSet$overlayFilePath(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      if (value == null) {
        throw new java.lang.IllegalArgumentException("Trying to set non-nullable field 'overlayFilePath' to null.");
      }
      row.j().Q(columnInfo.overlayFilePathIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      if (value == null) {
        throw new java.lang.IllegalArgumentException("Trying to set non-nullable field 'overlayFilePath' to null.");
      }
      proxyState.g().h(columnInfo.overlayFilePathIndex, value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$blendMode() {
    proxyState.f().F();
    return (java.lang.String) proxyState.g().T(columnInfo.blendModeIndex);
  }

  /**
   * blendMode is the only nullable string column. Here null is routed to P or L to store a null
   * rather than throwing, as the other string setters do.
   */
  @Override
  public void realmSet$blendMode(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.blendModeIndex, row.d0(), true);
      } else {
        row.j().Q(columnInfo.blendModeIndex, row.d0(), value, true);
      }
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.blendModeIndex);
      } else {
        proxyState.g().h(columnInfo.blendModeIndex, value);
      }
    }
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$name() {
    proxyState.f().F();
    return (java.lang.String) proxyState.g().T(columnInfo.nameIndex);
  }

  @Override
  public void realmSet$name(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      if (value == null) {
        throw new java.lang.IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
      }
      row.j().Q(columnInfo.nameIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      if (value == null) {
        throw new java.lang.IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
      }
      proxyState.g().h(columnInfo.nameIndex, value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public float realmGet$speed() {
    proxyState.f().F();
    // The float is read through R and cast, so speed stays a float column end to end. The JSON
    // path narrows a double into it.
    return (float) proxyState.g().R(columnInfo.speedIndex);
  }

  @Override
  public void realmSet$speed(float value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      row.j().M(columnInfo.speedIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      proxyState.g().i(columnInfo.speedIndex, value);
    }
  }

  /**
   * Declares ten properties, matching the 10 given to the Builder and the super(10) in
   * RenderFilterColumnInfo. Only id has true in the fourth argument, and id is the key the lookups
   * search. The last argument is true for every field except blendMode, mirroring the setters'
   * null checks. Adding a field means updating both counts, this list, the column info, and each
   * copy, update and insert method.
   */
  public static OsObjectSchemaInfo buildSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "RenderFilter", false, 10, 0);
    builder.c("", "id", RealmFieldType.STRING, true, false, true);
    builder.c("", "startTime", RealmFieldType.INTEGER, false, false, true);
    builder.c("", "endTime", RealmFieldType.INTEGER, false, false, true);
    builder.c("", "type", RealmFieldType.STRING, false, false, true);
    builder.c("", "typeValue", RealmFieldType.STRING, false, false, true);
    builder.c("", "fragmentShader", RealmFieldType.STRING, false, false, true);
    builder.c("", "overlayFilePath", RealmFieldType.STRING, false, false, true);
    builder.c("", "blendMode", RealmFieldType.STRING, false, false, false);
    builder.c("", "name", RealmFieldType.STRING, false, false, true);
    builder.c("", "speed", RealmFieldType.FLOAT, false, false, true);

    return builder.e();
  }

  public static OsObjectSchemaInfo getSchemaInfo() {
    return schemaInfo;
  }

  /**
   * Builds a column-index table from a given schema. Index values come from that schema, not from
   * schemaInfo above.
   */
  public static RenderFilterColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new RenderFilterColumnInfo(schemaInfo);
  }

  /**
   * With update set, looks for an existing row by id and wraps it. Otherwise it creates a row
   * through realm.i1 with the JSON id, or with null when the id is JSON null, and throws if the id
   * key is absent. Only keys present in the JSON are then written; absent keys leave the row
   * untouched. Example: {"id":"a","speed":1.5} with update true and row "a" present changes only
   * speed to 1.5f.
   */
  @SuppressWarnings("cast")
  public static RenderFilter createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) {
    try {
      final List<String> excludeFields =  Collections.<String> emptyList();
      com_mivolix_mitania_models_dataModels_RenderFilterRealmProxy obj = null;
      if (update) {
        Table table = realm.r1(RenderFilter.class);
        RenderFilterColumnInfo columnInfo = (RenderFilterColumnInfo) realm.K0().h(RenderFilter.class);
        long pkColumnIndex = columnInfo.idIndex;
        // -1 means no matching row. It also stays -1 when the JSON id is null, so a null id never
        // matches an existing row here and always leads to creation below.
        long rowIndex = -1L;
        if (!json.isNull("id")) {
          rowIndex = table.k(pkColumnIndex, json.getString("id"));
        }
        if (rowIndex != -1L) {
          final BaseRealm.RealmContext objectContext = BaseRealm.B.get();
          // objectContext.a() runs in finally, so it is called even when the constructor throws.
          try {
            objectContext.g(realm, table.y(rowIndex), realm.K0().h(RenderFilter.class), false, Collections.<String> emptyList());
            obj = new com_mivolix_mitania_models_dataModels_RenderFilterRealmProxy();
          } finally {
            objectContext.a();
          }
        }
      }
      if (obj == null) {
        if (!json.has("id")) {
          throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        } else if (json.isNull("id")) {
          obj = (com_mivolix_mitania_models_dataModels_RenderFilterRealmProxy) realm.i1(RenderFilter.class, null, true, excludeFields);
        } else {
          obj = (com_mivolix_mitania_models_dataModels_RenderFilterRealmProxy) realm.i1(RenderFilter.class, json.getString("id"), true, excludeFields);
        }
      }
      // A JSON null for startTime, endTime or speed throws here. A JSON null for a required string
      // is passed to the setter, which throws instead, while null for blendMode is stored.
      if (json.has("startTime")) {
        if (json.isNull("startTime")) {
          throw new IllegalArgumentException("Trying to set non-nullable field 'startTime' to null.");
        } else {
          obj.realmSet$startTime((long) json.getLong("startTime"));
        }
      }
      if (json.has("endTime")) {
        if (json.isNull("endTime")) {
          throw new IllegalArgumentException("Trying to set non-nullable field 'endTime' to null.");
        } else {
          obj.realmSet$endTime((long) json.getLong("endTime"));
        }
      }
      if (json.has("type")) {
        if (json.isNull("type")) {
          obj.realmSet$type(null);
        } else {
          obj.realmSet$type((java.lang.String) json.getString("type"));
        }
      }
      if (json.has("typeValue")) {
        if (json.isNull("typeValue")) {
          obj.realmSet$typeValue(null);
        } else {
          obj.realmSet$typeValue((java.lang.String) json.getString("typeValue"));
        }
      }
      if (json.has("fragmentShader")) {
        if (json.isNull("fragmentShader")) {
          obj.realmSet$fragmentShader(null);
        } else {
          obj.realmSet$fragmentShader((java.lang.String) json.getString("fragmentShader"));
        }
      }
      if (json.has("overlayFilePath")) {
        if (json.isNull("overlayFilePath")) {
          obj.realmSet$overlayFilePath(null);
        } else {
          obj.realmSet$overlayFilePath((java.lang.String) json.getString("overlayFilePath"));
        }
      }
      if (json.has("blendMode")) {
        if (json.isNull("blendMode")) {
          obj.realmSet$blendMode(null);
        } else {
          obj.realmSet$blendMode((java.lang.String) json.getString("blendMode"));
        }
      }
      if (json.has("name")) {
        if (json.isNull("name")) {
          obj.realmSet$name(null);
        } else {
          obj.realmSet$name((java.lang.String) json.getString("name"));
        }
      }
      if (json.has("speed")) {
        if (json.isNull("speed")) {
          throw new IllegalArgumentException("Trying to set non-nullable field 'speed' to null.");
        } else {
          // getDouble returns a double that is narrowed to float, so, for example, 0.1 is stored
          // as the nearest float value rather than exactly.
          obj.realmSet$speed((float) json.getDouble("speed"));
        }
      }
      return obj;
    } catch (Throwable thrown) {
      // Any failure, including a checked JSONException from getString or getLong, leaves as the
      // original throwable and is not wrapped.
      throw rethrow(thrown);
    }
  }

  /**
   * A proxy for which s2.isFrozen is false and whose state reports a realm is checked first. A
   * differing s value on the two realms throws, and an equal path returns the object unchanged.
   * Anything else goes through the cache and then, when update is set, a lookup by id. A hit wraps
   * the existing row and overwrites it via update, and a miss falls back to copy.
   */
  public static RenderFilter copyOrUpdate(Realm realm, RenderFilterColumnInfo columnInfo, RenderFilter object, boolean update, Map<m2,k> cache, Set<r0> flags) {
    if (object instanceof k && !s2.isFrozen(object)) {
      k proxy = (k) object;
      if (proxy.b().f() != null) {
        final BaseRealm otherRealm = proxy.b().f();
        if (otherRealm.s != realm.s) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
              " threads cannot be copied into this Realm instance.");
        }
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmContext objectContext = BaseRealm.B.get();
    // A cache hit returns the managed object made earlier in the same operation, so one source
    // object maps to one managed object.
    k cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (RenderFilter) cachedRealmObject;
    } else {
      RenderFilter realmObject = null;
      boolean canUpdate = update;
      if (canUpdate) {
        Table table = realm.r1(RenderFilter.class);
        long pkColumnIndex = columnInfo.idIndex;
        // Searches the id column for the object's id. -1 flips canUpdate to false so the ternary
        // below calls copy and creates a new row.
        long rowIndex = table.k(pkColumnIndex, object.realmGet$id());
        if (rowIndex == -1L) {
          canUpdate = false;
        } else {
          try {
            objectContext.g(realm, table.y(rowIndex), columnInfo, false, Collections.<String> emptyList());
            realmObject = new com_mivolix_mitania_models_dataModels_RenderFilterRealmProxy();
            // The wrapper is cached before update runs, so a later lookup of the same source in
            // this operation reuses it.
            cache.put(object, (k) realmObject);
          } finally {
            objectContext.a();
          }
        }
      }
      return canUpdate ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }
  }

  /**
   * Stages all ten columns, including id, in an OsObjectBuilder built with the caller's flags.
   * builder.m1() then yields the row that newProxyInstance wraps. The result is cached against
   * newObject so repeated copies of one source share a row.
   */
  public static RenderFilter copy(Realm realm, RenderFilterColumnInfo columnInfo, RenderFilter newObject, boolean update, Map<m2,k> cache, Set<r0> flags) {
    k cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (RenderFilter) cachedRealmObject;
    } else {
      Table table = realm.r1(RenderFilter.class);
      OsObjectBuilder builder = new OsObjectBuilder(table, flags);
      builder.k1(columnInfo.idIndex, newObject.realmGet$id());
      builder.e1(columnInfo.startTimeIndex, newObject.realmGet$startTime());
      builder.e1(columnInfo.endTimeIndex, newObject.realmGet$endTime());
      builder.k1(columnInfo.typeIndex, newObject.realmGet$type());
      builder.k1(columnInfo.typeValueIndex, newObject.realmGet$typeValue());
      builder.k1(columnInfo.fragmentShaderIndex, newObject.realmGet$fragmentShader());
      builder.k1(columnInfo.overlayFilePathIndex, newObject.realmGet$overlayFilePath());
      builder.k1(columnInfo.blendModeIndex, newObject.realmGet$blendMode());
      builder.k1(columnInfo.nameIndex, newObject.realmGet$name());
      builder.b1(columnInfo.speedIndex, newObject.realmGet$speed());
      com_mivolix_mitania_models_dataModels_RenderFilterRealmProxy realmObject = newProxyInstance(realm, builder.m1());
      cache.put(newObject, realmObject);
      return realmObject;
    }
  }

  /**
   * A non-frozen proxy already in a realm with this path returns its own row index without any
   * writes. Otherwise the row is found by id or created with that key, and a null id skips the
   * lookup and goes straight to createRowWithPrimaryKey. Null strings are skipped here, leaving
   * those columns as the row had them, unlike insertOrUpdate, which writes nulls.
   */
  public static long insert(Realm realm, RenderFilter object, Map<m2,Long> cache) {
    if (object instanceof k && !s2.isFrozen(object)) {
      k proxy = (k) object;
      if (proxy.b().f() != null && proxy.b().f().getPath().equals(realm.getPath())) {
        return proxy.b().g().d0();
      }
    }
    Table table = realm.r1(RenderFilter.class);
    long tableNativePtr = table.getNativePtr();
    RenderFilterColumnInfo columnInfo = (RenderFilterColumnInfo) realm.K0().h(RenderFilter.class);
    long pkColumnIndex = columnInfo.idIndex;
    String primaryKeyValue = object.realmGet$id();
    long rowIndex = -1L;
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    } else {
      Table.S(primaryKeyValue);
    }
    // The row index is cached before the columns are written, so the cache holds the object's row
    // even if a later column write throws.
    cache.put(object, rowIndex);
    Table.nativeSetLong(tableNativePtr, columnInfo.startTimeIndex, rowIndex, object.realmGet$startTime(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.endTimeIndex, rowIndex, object.realmGet$endTime(), false);
    String realmGet$type = object.realmGet$type();
    if (realmGet$type != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
    }
    String realmGet$typeValue = object.realmGet$typeValue();
    if (realmGet$typeValue != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.typeValueIndex, rowIndex, realmGet$typeValue, false);
    }
    String realmGet$fragmentShader = object.realmGet$fragmentShader();
    if (realmGet$fragmentShader != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.fragmentShaderIndex, rowIndex, realmGet$fragmentShader, false);
    }
    String realmGet$overlayFilePath = object.realmGet$overlayFilePath();
    if (realmGet$overlayFilePath != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.overlayFilePathIndex, rowIndex, realmGet$overlayFilePath, false);
    }
    String realmGet$blendMode = object.realmGet$blendMode();
    if (realmGet$blendMode != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.blendModeIndex, rowIndex, realmGet$blendMode, false);
    }
    String realmGet$name = object.realmGet$name();
    if (realmGet$name != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
    }
    Table.nativeSetFloat(tableNativePtr, columnInfo.speedIndex, rowIndex, object.realmGet$speed(), false);
    return rowIndex;
  }

  /**
   * Same lookup as insert, but a found row is reused and overwritten. Every nullable path writes
   * either the value or an explicit null, so after the call each column equals the source's field.
   */
  public static long insertOrUpdate(Realm realm, RenderFilter object, Map<m2,Long> cache) {
    if (object instanceof k && !s2.isFrozen(object)) {
      k proxy = (k) object;
      if (proxy.b().f() != null && proxy.b().f().getPath().equals(realm.getPath())) {
        return proxy.b().g().d0();
      }
    }
    Table table = realm.r1(RenderFilter.class);
    long tableNativePtr = table.getNativePtr();
    RenderFilterColumnInfo columnInfo = (RenderFilterColumnInfo) realm.K0().h(RenderFilter.class);
    long pkColumnIndex = columnInfo.idIndex;
    String primaryKeyValue = object.realmGet$id();
    long rowIndex = -1L;
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    }
    cache.put(object, rowIndex);
    Table.nativeSetLong(tableNativePtr, columnInfo.startTimeIndex, rowIndex, object.realmGet$startTime(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.endTimeIndex, rowIndex, object.realmGet$endTime(), false);
    String realmGet$type = object.realmGet$type();
    if (realmGet$type != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
    }
    String realmGet$typeValue = object.realmGet$typeValue();
    if (realmGet$typeValue != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.typeValueIndex, rowIndex, realmGet$typeValue, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.typeValueIndex, rowIndex, false);
    }
    String realmGet$fragmentShader = object.realmGet$fragmentShader();
    if (realmGet$fragmentShader != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.fragmentShaderIndex, rowIndex, realmGet$fragmentShader, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.fragmentShaderIndex, rowIndex, false);
    }
    String realmGet$overlayFilePath = object.realmGet$overlayFilePath();
    if (realmGet$overlayFilePath != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.overlayFilePathIndex, rowIndex, realmGet$overlayFilePath, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.overlayFilePathIndex, rowIndex, false);
    }
    String realmGet$blendMode = object.realmGet$blendMode();
    if (realmGet$blendMode != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.blendModeIndex, rowIndex, realmGet$blendMode, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.blendModeIndex, rowIndex, false);
    }
    String realmGet$name = object.realmGet$name();
    if (realmGet$name != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
    }
    Table.nativeSetFloat(tableNativePtr, columnInfo.speedIndex, rowIndex, object.realmGet$speed(), false);
    return rowIndex;
  }

  /**
   * The table, native pointer and column info are resolved once for the whole iterator. Objects
   * already in the cache are skipped, so a duplicate in the iterator is written once. Managed
   * objects in the same-path realm only record their row index and are not rewritten.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends m2> objects, Map<m2,Long> cache) {
    Table table = realm.r1(RenderFilter.class);
    long tableNativePtr = table.getNativePtr();
    RenderFilterColumnInfo columnInfo = (RenderFilterColumnInfo) realm.K0().h(RenderFilter.class);
    long pkColumnIndex = columnInfo.idIndex;
    RenderFilter object = null;
    while (objects.hasNext()) {
      object = (RenderFilter) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof k && !s2.isFrozen(object)) {
          k proxy = (k) object;
          if (proxy.b().f() != null && proxy.b().f().getPath().equals(realm.getPath())) {
            cache.put(object, proxy.b().g().d0());
            continue;
          }
        }
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetLong(tableNativePtr, columnInfo.startTimeIndex, rowIndex, object.realmGet$startTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.endTimeIndex, rowIndex, object.realmGet$endTime(), false);
        String realmGet$type = object.realmGet$type();
        if (realmGet$type != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
        }
        String realmGet$typeValue = object.realmGet$typeValue();
        if (realmGet$typeValue != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.typeValueIndex, rowIndex, realmGet$typeValue, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.typeValueIndex, rowIndex, false);
        }
        String realmGet$fragmentShader = object.realmGet$fragmentShader();
        if (realmGet$fragmentShader != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.fragmentShaderIndex, rowIndex, realmGet$fragmentShader, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.fragmentShaderIndex, rowIndex, false);
        }
        String realmGet$overlayFilePath = object.realmGet$overlayFilePath();
        if (realmGet$overlayFilePath != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.overlayFilePathIndex, rowIndex, realmGet$overlayFilePath, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.overlayFilePathIndex, rowIndex, false);
        }
        String realmGet$blendMode = object.realmGet$blendMode();
        if (realmGet$blendMode != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.blendModeIndex, rowIndex, realmGet$blendMode, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.blendModeIndex, rowIndex, false);
        }
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        Table.nativeSetFloat(tableNativePtr, columnInfo.speedIndex, rowIndex, object.realmGet$speed(), false);
      }
    }
  }

  /**
   * Passes the realm, row and this class's column info to objectContext.g, then constructs the
   * proxy so a() can read them, then calls objectContext.a(). Here a() runs without a finally
   * block, unlike the lookup paths.
   */
  public static com_mivolix_mitania_models_dataModels_RenderFilterRealmProxy newProxyInstance(BaseRealm realm, m row) {
    final BaseRealm.RealmContext objectContext = BaseRealm.B.get();
    objectContext.g(realm, row, realm.K0().h(RenderFilter.class), false, Collections.<String>emptyList());
    com_mivolix_mitania_models_dataModels_RenderFilterRealmProxy proxy = new com_mivolix_mitania_models_dataModels_RenderFilterRealmProxy();
    objectContext.a();
    return proxy;
  }

  /**
   * Returns null once currentDepth passes maxDepth, or for a null input. The cache stores each
   * copy with the depth it was made at. A later visit at the same or greater depth returns that
   * copy as is. A shallower visit reuses it and records the lower depth; for example, seen first
   * at depth 2 and then at 1, the fields are copied again and the stored depth becomes 1.
   */
  public static RenderFilter createDetachedCopy(RenderFilter realmObject, int currentDepth,
      int maxDepth, Map<m2, k.a<m2>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    k.a<m2> cachedObject = cache.get(realmObject);
    RenderFilter unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new RenderFilter();
      cache.put(realmObject, new k.a<m2>(currentDepth, unmanagedObject));
    } else {
      if (currentDepth >= cachedObject.a) {
        return (RenderFilter)cachedObject.b;
      }
      unmanagedObject = (RenderFilter) cachedObject.b;
      cachedObject.a = currentDepth;
    }
    // The cast requires realmObject to implement k, which holds for proxies from this class.
    Realm realm = (Realm)((k)realmObject).b().f();
    // The copy is a new, plain RenderFilter, so these setters reach RenderFilter's own code, not
    // the row-backed versions above.
    unmanagedObject.realmSet$id(realmObject.realmGet$id());
    unmanagedObject.realmSet$startTime(realmObject.realmGet$startTime());
    unmanagedObject.realmSet$endTime(realmObject.realmGet$endTime());
    unmanagedObject.realmSet$type(realmObject.realmGet$type());
    unmanagedObject.realmSet$typeValue(realmObject.realmGet$typeValue());
    unmanagedObject.realmSet$fragmentShader(realmObject.realmGet$fragmentShader());
    unmanagedObject.realmSet$overlayFilePath(realmObject.realmGet$overlayFilePath());
    unmanagedObject.realmSet$blendMode(realmObject.realmGet$blendMode());
    unmanagedObject.realmSet$name(realmObject.realmGet$name());
    unmanagedObject.realmSet$speed(realmObject.realmGet$speed());
    return unmanagedObject;
  }

  /**
   * Writes all ten columns from newObject, including id, to the row through builder.n1(). It
   * returns the realmObject passed in, which copyOrUpdate created around that row.
   */
  public static RenderFilter update(Realm realm, RenderFilterColumnInfo columnInfo, RenderFilter realmObject, RenderFilter newObject, Map<m2, k> cache, Set<r0> flags) {
    Table table = realm.r1(RenderFilter.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.k1(columnInfo.idIndex, newObject.realmGet$id());
    builder.e1(columnInfo.startTimeIndex, newObject.realmGet$startTime());
    builder.e1(columnInfo.endTimeIndex, newObject.realmGet$endTime());
    builder.k1(columnInfo.typeIndex, newObject.realmGet$type());
    builder.k1(columnInfo.typeValueIndex, newObject.realmGet$typeValue());
    builder.k1(columnInfo.fragmentShaderIndex, newObject.realmGet$fragmentShader());
    builder.k1(columnInfo.overlayFilePathIndex, newObject.realmGet$overlayFilePath());
    builder.k1(columnInfo.blendModeIndex, newObject.realmGet$blendMode());
    builder.k1(columnInfo.nameIndex, newObject.realmGet$name());
    builder.b1(columnInfo.speedIndex, newObject.realmGet$speed());
    builder.n1();
    return realmObject;
  }

  /**
   * Exposes proxyState. copyOrUpdate and the insert methods call this on other objects to learn
   * their realm and row index.
   */
  @Override
  public u1<?> b() {
    return proxyState;
  }

  // Rethrows checked exceptions (such as JSON parsing errors) without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Holds one column index per field, resolved by name from the RenderFilter schema. super(10)
   * must match the number of fields declared in buildSchemaInfo.
   */
  public static final class RenderFilterColumnInfo extends com.vq.c {
    public long idIndex;

    public long startTimeIndex;

    public long endTimeIndex;

    public long typeIndex;

    public long typeValueIndex;

    public long fragmentShaderIndex;

    public long overlayFilePathIndex;

    public long blendModeIndex;

    public long nameIndex;

    public long speedIndex;

    /**
     * Each b call looks up one property in objectSchemaInfo, which comes from the RenderFilter
     * entry of the given schema, and stores the result as that field's index.
     */
    public RenderFilterColumnInfo(OsSchemaInfo schemaInfo) {
      super(10);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("RenderFilter");
      this.idIndex = b("id", "id", objectSchemaInfo);
      this.startTimeIndex = b("startTime", "startTime", objectSchemaInfo);
      this.endTimeIndex = b("endTime", "endTime", objectSchemaInfo);
      this.typeIndex = b("type", "type", objectSchemaInfo);
      this.typeValueIndex = b("typeValue", "typeValue", objectSchemaInfo);
      this.fragmentShaderIndex = b("fragmentShader", "fragmentShader", objectSchemaInfo);
      this.overlayFilePathIndex = b("overlayFilePath", "overlayFilePath", objectSchemaInfo);
      this.blendModeIndex = b("blendMode", "blendMode", objectSchemaInfo);
      this.nameIndex = b("name", "name", objectSchemaInfo);
      this.speedIndex = b("speed", "speed", objectSchemaInfo);
    }

    /**
     * Copies all ten indexes from src into dst. Both must be RenderFilterColumnInfo, or the casts
     * throw ClassCastException.
     */
    @Override
    public final void c(com.vq.c src, com.vq.c dst) {
      final RenderFilterColumnInfo srcInfo = (RenderFilterColumnInfo) src;
      final RenderFilterColumnInfo dstInfo = (RenderFilterColumnInfo) dst;
      dstInfo.idIndex = srcInfo.idIndex;
      dstInfo.startTimeIndex = srcInfo.startTimeIndex;
      dstInfo.endTimeIndex = srcInfo.endTimeIndex;
      dstInfo.typeIndex = srcInfo.typeIndex;
      dstInfo.typeValueIndex = srcInfo.typeValueIndex;
      dstInfo.fragmentShaderIndex = srcInfo.fragmentShaderIndex;
      dstInfo.overlayFilePathIndex = srcInfo.overlayFilePathIndex;
      dstInfo.blendModeIndex = srcInfo.blendModeIndex;
      dstInfo.nameIndex = srcInfo.nameIndex;
      dstInfo.speedIndex = srcInfo.speedIndex;
    }
  }
}
