/*
 * Maps FrameData objects onto a Realm table with four columns: the integers time, totalPixelCount
 * and darkPixelCount, and the string id. FrameDataColumnInfo resolves each column key by name from
 * the schema, and the proxy's getters and setters read and write the current row through
 * proxyState using those keys. Static helpers build the expected schema, import JSON, copy objects
 * into a Realm, insert rows directly through native Table calls, and build detached copies. A
 * shared cache map passed through copy, insert and detach calls makes an object that appears
 * several times in one call graph map to a single result.
 */
package io.realm;

import com.melvonia.model.m2;
import com.melvonia.model.r0;
import com.melvonia.model.s2;
import com.melvonia.model.u1;
import com.mivolix.mitania.models.dataModels.FrameData;
import com.vq.k;
import com.vq.m;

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

/**
 * Realm-managed proxy for {@link FrameData}.
 */
@SuppressWarnings("all")
public class com_mivolix_mitania_models_dataModels_FrameDataRealmProxy extends FrameData
    implements k {

  /**
   * Holds the column key of each of the four FrameData fields. super(4) reserves room for exactly
   * four columns, matching the four lookups below.
   */
  public static final class FrameDataColumnInfo extends com.vq.c {
    public long timeColumnIndex;

    public long totalPixelCountColumnIndex;

    public long darkPixelCountColumnIndex;

    public long idColumnIndex;

    public FrameDataColumnInfo(OsSchemaInfo schemaInfo) {
      super(4);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("FrameData");
      // Each lookup passes the same name twice and must match a field name registered in
      // createExpectedObjectSchemaInfo, or the key will not resolve to the intended column.
      this.timeColumnIndex = b("time", "time", objectSchemaInfo);
      this.totalPixelCountColumnIndex = b("totalPixelCount", "totalPixelCount", objectSchemaInfo);
      this.darkPixelCountColumnIndex = b("darkPixelCount", "darkPixelCount", objectSchemaInfo);
      this.idColumnIndex = b("id", "id", objectSchemaInfo);
    }

    /**
     * Copies all four keys from src to dst. Both arguments are cast to FrameDataColumnInfo, so
     * passing column info of another model throws ClassCastException before anything is copied.
     */
    @Override
    @SuppressWarnings(value={"array", "resource"})
    public final void c(com.vq.c rawSrc, com.vq.c rawDst) {
      final FrameDataColumnInfo src = (FrameDataColumnInfo) rawSrc;
      final FrameDataColumnInfo dst = (FrameDataColumnInfo) rawDst;
      dst.timeColumnIndex = src.timeColumnIndex;
      dst.totalPixelCountColumnIndex = src.totalPixelCountColumnIndex;
      dst.darkPixelCountColumnIndex = src.darkPixelCountColumnIndex;
      dst.idColumnIndex = src.idColumnIndex;
    }
  }

  /**
   * Built once when the class is initialized, so every caller of getExpectedObjectSchemaInfo gets
   * this same instance.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Set by a() from the context's column info; every getter and setter indexes the row with these
   * keys.
   */
  public FrameDataColumnInfo columnInfo;

  /**
   * Null until a() runs; every accessor dereferences it, so it must be set before any field is
   * read or written.
   */
  public u1<FrameData> proxyState;

  public com_mivolix_mitania_models_dataModels_FrameDataRealmProxy() {
    proxyState.p();
  }

  @Override
  public void a() {
    // Returns early once proxyState exists, so repeated calls keep the first state and do not
    // rebind the proxy to a new row.
    if (this.proxyState != null) {
      return;
    }
    final BaseRealm.e context = BaseRealm.B.get();
    this.columnInfo = (FrameDataColumnInfo) context.getColumnInfo();
    this.proxyState = new u1<FrameData>(this);
    proxyState.r(context.getRealm());
    proxyState.s(context.getRow());
    proxyState.o(context.getAcceptDefaultValue());
    proxyState.q(context.getExcludeFields());
  }

  @Override
  @SuppressWarnings("cast")
  public long realmGet$time() {
    // checkIfValid on the owning realm runs before the read, so a read from an invalid realm fails
    // instead of returning a stale value.
    proxyState.f().checkIfValid();
    return (long) proxyState.g().s(columnInfo.timeColumnIndex);
  }

  @Override
  public void realmSet$time(long value) {
    // The write takes one of two paths, chosen by proxyState.i(). When i() is true and d() is
    // false, the value is dropped silently and no exception is raised. Otherwise the value goes
    // through the row's j() object, keyed by the row's d0() value.
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      row.j().O(columnInfo.timeColumnIndex, row.d0(), value, true);
    } else {
      // This path validates the realm first, as the getter does, then stores the long in the
      // column.
      proxyState.f().checkIfValid();
      proxyState.g().v(columnInfo.timeColumnIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public long realmGet$totalPixelCount() {
    proxyState.f().checkIfValid();
    return (long) proxyState.g().s(columnInfo.totalPixelCountColumnIndex);
  }

  @Override
  public void realmSet$totalPixelCount(long value) {
    // Same two-path write as realmSet$time, applied to the totalPixelCount column.
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      row.j().O(columnInfo.totalPixelCountColumnIndex, row.d0(), value, true);
    } else {
      proxyState.f().checkIfValid();
      proxyState.g().v(columnInfo.totalPixelCountColumnIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public long realmGet$darkPixelCount() {
    proxyState.f().checkIfValid();
    return (long) proxyState.g().s(columnInfo.darkPixelCountColumnIndex);
  }

  @Override
  public void realmSet$darkPixelCount(long value) {
    // Same two-path write as realmSet$time, applied to the darkPixelCount column.
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      row.j().O(columnInfo.darkPixelCountColumnIndex, row.d0(), value, true);
    } else {
      proxyState.f().checkIfValid();
      proxyState.g().v(columnInfo.darkPixelCountColumnIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$id() {
    proxyState.f().checkIfValid();
    return (java.lang.String) proxyState.g().T(columnInfo.idColumnIndex);
  }

  @Override
  public void realmSet$id(String value) {
    // Unlike the integer setters, both paths reject null with IllegalArgumentException before
    // anything is written, so a failed call leaves the stored id unchanged.
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
      }
      row.j().Q(columnInfo.idColumnIndex, row.d0(), value, true);
    } else {
      proxyState.f().checkIfValid();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
      }
      proxyState.g().h(columnInfo.idColumnIndex, value);
    }
  }

  @SuppressWarnings("cast")
  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // The count 4 passed to the builder matches the four c(...) calls below; adding a field means
    // changing both, plus FrameDataColumnInfo.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "FrameData", false, 4, 0);
    builder.c("", "time", RealmFieldType.INTEGER, false, false, true);
    builder.c("", "totalPixelCount", RealmFieldType.INTEGER, false, false, true);
    builder.c("", "darkPixelCount", RealmFieldType.INTEGER, false, false, true);
    builder.c("", "id", RealmFieldType.STRING, false, false, true);
    return builder.e();
  }

  @SuppressWarnings("cast")
  public static FrameDataColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new FrameDataColumnInfo(schemaInfo);
  }

  public static FrameData createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) {
    try {
      // Throwables from this block are caught and passed to rethrow, so a checked JSONException
      // from getLong or getString escapes unchanged even though this method declares none. A key
      // that is absent leaves that field as the new object has it. For example, {"time": 5} sets
      // only time, to 5.
      final List<String> excludeFields = Collections.<String> emptyList();
      FrameData obj = realm.j1(FrameData.class, true, excludeFields);
      if (json.has("time")) {
        // An explicit JSON null for any of the three integer fields is rejected rather than
        // converted to 0.
        if (json.isNull("time")) {
          throw new IllegalArgumentException("Trying to set non-nullable field 'time' to null.");
        } else {
          obj.realmSet$time((long) json.getLong("time"));
        }
      }
      if (json.has("totalPixelCount")) {
        if (json.isNull("totalPixelCount")) {
          throw new IllegalArgumentException("Trying to set non-nullable field 'totalPixelCount' to null.");
        } else {
          obj.realmSet$totalPixelCount((long) json.getLong("totalPixelCount"));
        }
      }
      if (json.has("darkPixelCount")) {
        if (json.isNull("darkPixelCount")) {
          throw new IllegalArgumentException("Trying to set non-nullable field 'darkPixelCount' to null.");
        } else {
          obj.realmSet$darkPixelCount((long) json.getLong("darkPixelCount"));
        }
      }
      if (json.has("id")) {
        if (json.isNull("id")) {
          // A JSON null id is forwarded as null; on this proxy class realmSet$id throws
          // IllegalArgumentException for null.
          obj.realmSet$id(null);
        } else {
          obj.realmSet$id((String) json.getString("id"));
        }
      }
      return obj;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @SuppressWarnings("cast")
  public static FrameData copyOrUpdate(Realm realm, FrameDataColumnInfo columnInfo,
      FrameData object, boolean update, Map<m2, k> cache,
      Set<r0> flags) {
    // A non-frozen proxy whose realm is non-null is checked against the target realm. A realm on
    // another thread raises an exception, and the same path returns the object itself with nothing
    // copied.
    if (object instanceof k && !s2.isFrozen(object)) {
      final k realmObjectProxy = (k) object;
      final u1<?> proxyState = realmObjectProxy.b();
      if (proxyState.f() != null) {
        final BaseRealm otherRealm = proxyState.f();
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    BaseRealm.e realmContext = BaseRealm.B.get();
    // An object already copied earlier in the same operation returns that earlier copy, so shared
    // references stay shared in the target.
    k cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (FrameData) cachedRealmObject;
    }

    return copy(realm, columnInfo, object, update, cache, flags);
  }

  public static FrameData copy(Realm realm, FrameDataColumnInfo columnInfo, FrameData newObject,
      boolean update, Map<m2, k> cache,
      Set<r0> flags) {

    // Checked again here because copy can also be called directly, without going through
    // copyOrUpdate.
    k realmObjectProxy = cache.get(newObject);
    if (realmObjectProxy != null) {
      return (FrameData) realmObjectProxy;
    }

    Table table = realm.getTable(FrameData.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // All four values are read from the source object and staged in the builder before the row is
    // created by builder.m1() below.
    builder.addInteger(columnInfo.timeColumnIndex, newObject.realmGet$time());
    builder.addInteger(columnInfo.totalPixelCountColumnIndex, newObject.realmGet$totalPixelCount());
    builder.addInteger(columnInfo.darkPixelCountColumnIndex, newObject.realmGet$darkPixelCount());
    builder.addString(columnInfo.idColumnIndex, newObject.realmGet$id());

    com_mivolix_mitania_models_dataModels_FrameDataRealmProxy realmObjectCopy = newProxyInstance(realm, builder.m1());
    // The copy is recorded under the source object so that later lookups for it during the same
    // call return this proxy.
    cache.put(newObject, realmObjectCopy);
    return realmObjectCopy;
  }

  public static long insert(Realm realm, FrameData object,
      Map<m2, Long> cache) {
    // An object already managed by a realm with the same path is not written again; its existing
    // row key is returned.
    if (object instanceof k && !s2.isFrozen(object)) {
      k realmObjectProxy = (k)object;
      if (realmObjectProxy.b().f() != null && realmObjectProxy.b().f().getPath().equals(realm.getPath())) {
        return realmObjectProxy.b().g().d0();
      }
    }
    Table table = realm.getTable(FrameData.class);
    long tableNativePtr = table.getNativePtr();
    FrameDataColumnInfo columnInfo = (FrameDataColumnInfo) realm.getSchema().getColumnInfo(FrameData.class);
    // A new row is created on every call; the id value is never looked up to find an existing row.
    long objKey = OsObject.createRow(table);
    // The key is cached before the fields are written, so the mapping exists even if a later
    // native set throws.
    cache.put(object, objKey);
    Table.nativeSetLong(tableNativePtr, columnInfo.timeColumnIndex, objKey, object.realmGet$time(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.totalPixelCountColumnIndex, objKey, object.realmGet$totalPixelCount(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.darkPixelCountColumnIndex, objKey, object.realmGet$darkPixelCount(), false);
    String realmGet$id = object.realmGet$id();
    // A null id leaves the column untouched here, whereas insertOrUpdate writes an explicit null.
    if (realmGet$id != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.idColumnIndex, objKey, realmGet$id, false);
    }
    return objKey;
  }

  public static long insertOrUpdate(Realm realm, FrameData object,
      Map<m2, Long> cache) {
    if (object instanceof k && !s2.isFrozen(object)) {
      k realmObjectProxy = (k)object;
      if (realmObjectProxy.b().f() != null && realmObjectProxy.b().f().getPath().equals(realm.getPath())) {
        return realmObjectProxy.b().g().d0();
      }
    }
    Table table = realm.getTable(FrameData.class);
    long tableNativePtr = table.getNativePtr();
    FrameDataColumnInfo columnInfo = (FrameDataColumnInfo) realm.getSchema().getColumnInfo(FrameData.class);
    long objKey = OsObject.createRow(table);
    cache.put(object, objKey);
    Table.nativeSetLong(tableNativePtr, columnInfo.timeColumnIndex, objKey, object.realmGet$time(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.totalPixelCountColumnIndex, objKey, object.realmGet$totalPixelCount(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.darkPixelCountColumnIndex, objKey, object.realmGet$darkPixelCount(), false);
    String realmGet$id = object.realmGet$id();
    if (realmGet$id != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.idColumnIndex, objKey, realmGet$id, false);
    } else {
      // The id column is written explicitly as null, which differs from insert.
      Table.nativeSetNull(tableNativePtr, columnInfo.idColumnIndex, objKey, false);
    }
    return objKey;
  }

  public static void insertOrUpdate(Realm realm, Iterator<? extends m2> objects,
      Map<m2, Long> cache) {
    // The table pointer and column info are resolved once, before the loop, and reused for every
    // object.
    Table table = realm.getTable(FrameData.class);
    long tableNativePtr = table.getNativePtr();
    FrameDataColumnInfo columnInfo = (FrameDataColumnInfo) realm.getSchema().getColumnInfo(FrameData.class);
    FrameData object = null;
    while (objects.hasNext()) {
      object = (FrameData) objects.next();
      // Objects already in the cache are skipped, so a duplicate in the iterator produces only one
      // row.
      if(!cache.containsKey(object)) {
        if (object instanceof k && !s2.isFrozen(object)) {
          k realmObjectProxy = (k)object;
          if (realmObjectProxy.b().f() != null && realmObjectProxy.b().f().getPath().equals(realm.getPath())) {
            // A same-path managed object is recorded with its existing key and no row is created
            // for it.
            cache.put(object, realmObjectProxy.b().g().d0());
            continue;
          }
        }
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        Table.nativeSetLong(tableNativePtr, columnInfo.timeColumnIndex, objKey, object.realmGet$time(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.totalPixelCountColumnIndex, objKey, object.realmGet$totalPixelCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.darkPixelCountColumnIndex, objKey, object.realmGet$darkPixelCount(), false);
        String realmGet$id = object.realmGet$id();
        if (realmGet$id != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.idColumnIndex, objKey, realmGet$id, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.idColumnIndex, objKey, false);
        }
      }
    }
  }

  public static FrameData createDetachedCopy(FrameData realmObject, int currentDepth,
      int maxDepth, Map<m2, k.a<m2>> cache) {
    // Copying stops beyond maxDepth. With maxDepth 0, the call at depth 0 copies, while a call at
    // depth 1 returns null.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    k.a<m2> cachedObject = cache.get(realmObject);
    FrameData unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new FrameData();
      // The new unmanaged object is cached before its fields are filled, with the depth at which
      // it was first reached.
      cache.put(realmObject, new k.a<m2>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.a) {
        // If the object was cached at depth 2 and is now reached at depth 1, then 1 < 2, so its
        // fields are refilled and the recorded depth drops to 1; at depth 3 the cached copy is
        // returned as is.
        return (FrameData)cachedObject.b;
      } else {
        unmanagedObject = (FrameData) cachedObject.b;
        cachedObject.a = currentDepth;
      }
    }
    // The cast requires realmObject to be a proxy; a plain FrameData throws ClassCastException
    // here.
    Realm objectRealm = (Realm) ((k) realmObject).b().f();
    unmanagedObject.realmSet$time(realmObject.realmGet$time());
    unmanagedObject.realmSet$totalPixelCount(realmObject.realmGet$totalPixelCount());
    unmanagedObject.realmSet$darkPixelCount(realmObject.realmGet$darkPixelCount());
    unmanagedObject.realmSet$id(realmObject.realmGet$id());
    return unmanagedObject;
  }

  public static com_mivolix_mitania_models_dataModels_FrameDataRealmProxy newProxyInstance(
      BaseRealm realm, m row) {
    // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
    BaseRealm.e objectContext = BaseRealm.B.get();
    // The context receives the realm, the row and the column info, with false and an empty list,
    // immediately before the constructor runs.
    objectContext.g(realm, row, realm.getSchema().getColumnInfo(FrameData.class), false, Collections.<String>emptyList());
    com_mivolix_mitania_models_dataModels_FrameDataRealmProxy obj = new com_mivolix_mitania_models_dataModels_FrameDataRealmProxy();
    // clear() runs right after construction, so the values just set are in the context only while
    // the constructor runs.
    objectContext.clear();
    return obj;
  }

  @Override
  public u1<?> b() {
    return proxyState;
  }

  @Override
  public boolean equals(Object o) {
    // Two proxies are equal only when they have the same class, realm path, realm version and
    // version ID, table name and row key, in that order of checks.
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    com_mivolix_mitania_models_dataModels_FrameDataRealmProxy aFrameData = (com_mivolix_mitania_models_dataModels_FrameDataRealmProxy)o;

    BaseRealm otherRealm = aFrameData.proxyState.f();
    BaseRealm thisRealm = proxyState.f();
    String otherPath = otherRealm.getPath();
    String thisPath = thisRealm.getPath();
    if (otherPath != null ? !otherPath.equals(thisPath) : thisPath != null) return false;
    if (otherRealm.getVersion() != thisRealm.getVersion()) return false;
    if (!otherRealm.sharedRealm.getVersionID().equals(thisRealm.sharedRealm.getVersionID())) {
      return false;
    }

    String tableName = proxyState.g().j().getName();
    String otherTableName = aFrameData.proxyState.g().j().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.g().d0() != aFrameData.proxyState.g().d0()) return false;

    return true;
  }

  @Override
  public int hashCode() {
    // The hash uses the path, the table name and the row key, a subset of what equals compares, so
    // equal proxies always hash alike.
    String realmName = proxyState.f().getPath();
    String tableName = proxyState.g().j().getName();
    long objKey = proxyState.g().d0();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // The 64-bit key is folded into an int. For a key of 0x100000003, the shifted value is 1, the
    // XOR gives 0x100000002, and the int cast keeps 2.
    result = 31 * result + (int) (objKey ^ (objKey >>> 32));
    return result;
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The unchecked cast lets T be inferred as an unchecked type at the call site, so the original
    // throwable is thrown as is. The declared RuntimeException return is never produced; it only
    // lets callers write throw rethrow(...).
    throw (T) thrown;
  }
}
