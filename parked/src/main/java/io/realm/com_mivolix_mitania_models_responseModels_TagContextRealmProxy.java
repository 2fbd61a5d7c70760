/*
 * Maps the TagContext model onto a table with a string "id" column and an integer "sequenceNo"
 * column. It moves the two values between plain TagContext objects, JSON and stored rows. The
 * nested column-info class finds both column indices in the schema, and the proxy's getters and
 * setters use those indices through proxyState. newProxyInstance fills the shared context in
 * io.realm.a.B before constructing a proxy, and a() copies values from that context into
 * columnInfo and a new proxyState. The static copy, insert and detached-copy helpers each take a
 * cache map keyed by the source object, so an object seen twice gives one result.
 */
package io.realm;

import com.melvonia.model.m2;
import com.melvonia.model.r0;
import com.melvonia.model.s2;
import com.melvonia.model.u1;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Realm proxy for TagContext that maps its fields to the "id" and "sequenceNo" columns.
 */
public class com_mivolix_mitania_models_responseModels_TagContextRealmProxy extends com.mivolix.mitania.models.responseModels.TagContext
  implements k {

  /**
   * Holds the two column indices for TagContext, looked up by name from the schema passed in.
   */
  public static final class TagContextColumnInfo extends com.vq.c {
    public long idIndex;
    public long sequenceNoIndex;

    public TagContextColumnInfo(OsSchemaInfo schemaInfo) {
      // The 2 matches the two indices set below.
      super(2);
      final OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("TagContext");
      this.idIndex = b("id", "id", objectSchemaInfo);
      this.sequenceNoIndex = b("sequenceNo", "sequenceNo", objectSchemaInfo);
    }

    @Override
    public final void c(com.vq.c src, com.vq.c dst) {
      // Both casts throw ClassCastException if either argument is some other column-info type.
      final TagContextColumnInfo src2 = (TagContextColumnInfo) src;
      final TagContextColumnInfo dst2 = (TagContextColumnInfo) dst;
      dst2.idIndex = src2.idIndex;
      dst2.sequenceNoIndex = src2.sequenceNoIndex;
    }
  }

  /**
   * Built once when the class loads, by createExpectedObjectSchemaInfo, and returned unchanged by
   * getExpectedObjectSchemaInfo.
   */
  public static final OsObjectSchemaInfo expectedSchemaInfo = createExpectedObjectSchemaInfo();

  public io.realm.TagContextColumnInfo columnInfo;
  public u1<com.mivolix.mitania.models.responseModels.TagContext> proxyState;

  public com_mivolix_mitania_models_responseModels_TagContextRealmProxy() {
    proxyState.p();
  }

  @Override
  public void a() {
    // Returns at once if proxyState is already set, so repeated calls keep the first columnInfo
    // and proxyState.
    if (proxyState != null) {
      return;
    }
    // Every value used below is read from the context in io.realm.a.B, which newProxyInstance
    // fills just before it constructs the proxy.
    final io.realm.a.e context = io.realm.a.B.get();
    columnInfo = (io.realm.TagContextColumnInfo) context.c();
    proxyState = new u1<com.mivolix.mitania.models.responseModels.TagContext>(this);
    proxyState.r(context.e());
    proxyState.s(context.f());
    proxyState.o(context.b());
    proxyState.q(context.d());
  }

  @Override
  public u1<?> b() {
    return proxyState;
  }

  @Override
  public String realmGet$id() {
    // proxyState.f().F() runs before the column is read, as it does before each direct row access
    // in this class.
    proxyState.f().F();
    return proxyState.g().T(columnInfo.idIndex);
  }

  @Override
  public void realmSet$id(String value) {
    // Two write paths: if proxyState.i() is true, nothing is written unless proxyState.d() is also
    // true, and the value goes through the row's table with row.d0() and a true flag. Otherwise
    // the value is set on the row directly.
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final m row = proxyState.g();
      // A null id is written as a null cell through P, not passed to Q as a string.
      if (value == null) {
        row.j().P(columnInfo.idIndex, row.d0(), true);
        return;
      }
      row.j().Q(columnInfo.idIndex, row.d0(), value, true);
      return;
    }
    proxyState.f().F();
    if (value == null) {
      proxyState.g().L(columnInfo.idIndex);
      return;
    }
    proxyState.g().h(columnInfo.idIndex, value);
  }

  @Override
  public Long realmGet$sequenceNo() {
    proxyState.f().F();
    // A null cell is returned as a null Long; otherwise the stored integer is boxed and returned.
    if (proxyState.g().z(columnInfo.sequenceNoIndex)) {
      return null;
    }
    return (long) proxyState.g().s(columnInfo.sequenceNoIndex);
  }

  @Override
  public void realmSet$sequenceNo(Long value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final m row = proxyState.g();
      // Null takes the P path and a number takes the O path, matching the two branches of the id
      // setter.
      if (value == null) {
        row.j().P(columnInfo.sequenceNoIndex, row.d0(), true);
        return;
      }
      row.j().O(columnInfo.sequenceNoIndex, row.d0(), value, true);
      return;
    }
    proxyState.f().F();
    if (value == null) {
      proxyState.g().L(columnInfo.sequenceNoIndex);
      return;
    }
    proxyState.g().v(columnInfo.sequenceNoIndex, value);
  }

  public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // The two property entries below must keep the names "id" and "sequenceNo" that
    // TagContextColumnInfo looks up, with STRING and INTEGER types.
    OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "TagContext", false, 2, 0);
    builder.c("", "id", RealmFieldType.STRING, false, false, false);
    builder.c("", "sequenceNo", RealmFieldType.INTEGER, false, false, false);
    return builder.e();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedSchemaInfo;
  }

  public static io.realm.TagContextColumnInfo createColumnInfo(
      OsSchemaInfo schemaInfo) {
    return new io.realm.TagContextColumnInfo(schemaInfo);
  }

  @SuppressWarnings("cast")
  public static com.mivolix.mitania.models.responseModels.TagContext createOrUpdateUsingJsonObject(c realm,
      JSONObject json, boolean update) throws JSONException {
    // The object is created with no excluded fields, then only keys present in the JSON are
    // applied. For example, {"id":null} sets id to null and leaves sequenceNo at whatever the new
    // object holds.
    final List<String> excludeFields = Collections.<String> emptyList();
    com.mivolix.mitania.models.responseModels.TagContext obj = realm.j1(com.mivolix.mitania.models.responseModels.TagContext.class, true, excludeFields);
    if (json.has("id")) {
      if (json.isNull("id")) {
        obj.realmSet$id(null);
      } else {
        obj.realmSet$id((String) json.getString("id"));
      }
    }
    if (json.has("sequenceNo")) {
      if (json.isNull("sequenceNo")) {
        obj.realmSet$sequenceNo(null);
      } else {
        // json.getLong throws JSONException if the value cannot be read as a long, which ends the
        // method through its throws clause.
        obj.realmSet$sequenceNo((long) json.getLong("sequenceNo"));
      }
    }
    return obj;
  }

  public static com.mivolix.mitania.models.responseModels.TagContext copyOrUpdate(c realm,
      io.realm.TagContextColumnInfo columnInfo,
      com.mivolix.mitania.models.responseModels.TagContext object, boolean update,
      Map<m2, k> cache, Set<r0> flags) {
    // This check comes before the same-path return below, so an object whose realm has a different
    // s value than this realm is rejected even when the paths match.
    if (object instanceof k && !s2.isFrozen(object)
        && ((k) object).b().f() != null && ((k) object).b().f().s != realm.s) {
      throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
          " threads cannot be copied into this Realm instance.");
    }
    // An unfrozen object whose realm has the same path as this realm is returned as it is, without
    // copying.
    if (object instanceof k && !s2.isFrozen(object)
        && ((k) object).b().f() != null && ((k) object).b().f().getPath().equals(realm.getPath())) {
      return object;
    }
    final io.realm.a.e objectContext = io.realm.a.B.get();
    // An object copied earlier in the same operation is reused from the cache, so shared
    // references stay shared.
    k cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (com.mivolix.mitania.models.responseModels.TagContext) cachedRealmObject;
    }
    return copy(realm, columnInfo, object, update, cache, flags);
  }

  public static com.mivolix.mitania.models.responseModels.TagContext copy(c realm,
      io.realm.TagContextColumnInfo columnInfo,
      com.mivolix.mitania.models.responseModels.TagContext newObject, boolean update,
      Map<m2, k> cache, Set<r0> flags) {
    k cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (com.mivolix.mitania.models.responseModels.TagContext) cachedRealmObject;
    }
    // Both field values from newObject are handed to the builder against their column indices, and
    // the row from builder.m1() becomes the new proxy.
    Table table = realm.r1(com.mivolix.mitania.models.responseModels.TagContext.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.k1(columnInfo.idIndex, newObject.realmGet$id());
    builder.e1(columnInfo.sequenceNoIndex, newObject.realmGet$sequenceNo());
    com_mivolix_mitania_models_responseModels_TagContextRealmProxy realmObjectCopy = newProxyInstance(realm, builder.m1());
    // Caching the source against its copy lets later copyOrUpdate or copy calls in the same pass
    // return this proxy.
    cache.put(newObject, realmObjectCopy);
    return realmObjectCopy;
  }

  public static long insert(c realm, com.mivolix.mitania.models.responseModels.TagContext object,
      Map<m2, Long> cache) {
    // An object already in this realm gets its existing row value from d0() back, and no row is
    // created.
    if (object instanceof k && !s2.isFrozen(object) && ((k) object).b().f() != null && ((k) object).b().f().getPath().equals(realm.getPath())) {
      return ((k) object).b().g().d0();
    }
    Table table = realm.r1(com.mivolix.mitania.models.responseModels.TagContext.class);
    long tableNativePtr = table.getNativePtr();
    io.realm.TagContextColumnInfo columnInfo = (io.realm.TagContextColumnInfo) realm.K0().h(com.mivolix.mitania.models.responseModels.TagContext.class);
    long rowIndex = OsObject.createRow(table);
    // The row is cached before its fields are written. Null fields are skipped here, so the new
    // row keeps its initial cell values for them.
    cache.put(object, rowIndex);
    String realmGet$id = object.realmGet$id();
    if (realmGet$id != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
    }
    Number realmGet$sequenceNo = object.realmGet$sequenceNo();
    if (realmGet$sequenceNo != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.sequenceNoIndex, rowIndex, realmGet$sequenceNo.longValue(), false);
    }
    return rowIndex;
  }

  public static long insertOrUpdate(c realm,
      com.mivolix.mitania.models.responseModels.TagContext object, Map<m2, Long> cache) {
    if (object instanceof k && !s2.isFrozen(object) && ((k) object).b().f() != null && ((k) object).b().f().getPath().equals(realm.getPath())) {
      return ((k) object).b().g().d0();
    }
    Table table = realm.r1(com.mivolix.mitania.models.responseModels.TagContext.class);
    long tableNativePtr = table.getNativePtr();
    io.realm.TagContextColumnInfo columnInfo = (io.realm.TagContextColumnInfo) realm.K0().h(com.mivolix.mitania.models.responseModels.TagContext.class);
    // Unlike insert, a null field is written as an explicit null cell instead of being skipped. A
    // new row is still created on each call that gets past the check above.
    long rowIndex = OsObject.createRow(table);
    cache.put(object, rowIndex);
    String realmGet$id = object.realmGet$id();
    if (realmGet$id != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, rowIndex, false);
    }
    Number realmGet$sequenceNo = object.realmGet$sequenceNo();
    if (realmGet$sequenceNo != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.sequenceNoIndex, rowIndex, realmGet$sequenceNo.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.sequenceNoIndex, rowIndex, false);
    }
    return rowIndex;
  }

  public static void insertOrUpdate(c realm, Iterator<? extends m2> objects,
      Map<m2, Long> cache) {
    // The table pointer and column info are looked up once and reused for every object in the
    // iterator.
    Table table = realm.r1(com.mivolix.mitania.models.responseModels.TagContext.class);
    long tableNativePtr = table.getNativePtr();
    io.realm.TagContextColumnInfo columnInfo = (io.realm.TagContextColumnInfo) realm.K0().h(com.mivolix.mitania.models.responseModels.TagContext.class);
    com.mivolix.mitania.models.responseModels.TagContext object = null;
    while (objects.hasNext()) {
      object = (com.mivolix.mitania.models.responseModels.TagContext) objects.next();
      // Objects already in the cache are skipped, so a duplicate in the iterator yields no second
      // row.
      if(!cache.containsKey(object)) {
        if (object instanceof k && !s2.isFrozen(object) && ((k) object).b().f() != null && ((k) object).b().f().getPath().equals(realm.getPath())) {
          // An object already in this realm is cached with its existing row value and no new row.
          cache.put(object, ((k) object).b().g().d0());
          continue;
        }
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$id = object.realmGet$id();
        if (realmGet$id != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, rowIndex, false);
        }
        Number realmGet$sequenceNo = object.realmGet$sequenceNo();
        if (realmGet$sequenceNo != null) {
          Table.nativeSetLong(tableNativePtr, columnInfo.sequenceNoIndex, rowIndex, realmGet$sequenceNo.longValue(), false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.sequenceNoIndex, rowIndex, false);
        }
      }
    }
  }

  /**
   * Builds a proxy bound to a given row by filling the shared context first; the constructor and
   * a() read from it.
   */
  public static com_mivolix_mitania_models_responseModels_TagContextRealmProxy newProxyInstance(io.realm.a realm, m row) {
    // The object context carries the realm and row into the proxy while it is constructed.
    final io.realm.a.e objectContext = io.realm.a.B.get();
    objectContext.g(realm, row, realm.K0().h(com.mivolix.mitania.models.responseModels.TagContext.class), false, Collections.emptyList());
    com_mivolix_mitania_models_responseModels_TagContextRealmProxy proxyObject = new com_mivolix_mitania_models_responseModels_TagContextRealmProxy();
    // Called once the proxy is constructed, so the context's contents serve only this one
    // construction.
    objectContext.a();
    return proxyObject;
  }

  public static com.mivolix.mitania.models.responseModels.TagContext createDetachedCopy(
      com.mivolix.mitania.models.responseModels.TagContext realmObject, int currentDepth,
      int maxDepth, Map<m2, k.a<m2>> cache) {
    // Beyond maxDepth, or for a null input, the result is null. For example, with maxDepth 2 a
    // call at depth 3 returns null.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    k.a<m2> cachedObject = cache.get(realmObject);
    com.mivolix.mitania.models.responseModels.TagContext unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new com.mivolix.mitania.models.responseModels.TagContext();
      cache.put(realmObject, new k.a<m2>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.a) {
        return (com.mivolix.mitania.models.responseModels.TagContext) cachedObject.b;
      }
      unmanagedObject = (com.mivolix.mitania.models.responseModels.TagContext) cachedObject.b;
      cachedObject.a = currentDepth;
    }
    c realm = (c) ((k) realmObject).b().f();
    // Only id and sequenceNo are copied, and the unmanaged object holds no link back to the stored
    // row.
    unmanagedObject.realmSet$id(realmObject.realmGet$id());
    unmanagedObject.realmSet$sequenceNo(realmObject.realmGet$sequenceNo());
    return unmanagedObject;
  }

  @Override
  public String toString() {
    // An object that s2.isValid rejects prints as "Invalid object", and no column is read.
    if (!s2.isValid(this)) {
      return "Invalid object";
    }
    // Produces text such as TagContext = proxy[{id:a1},{sequenceNo:7}], with null fields shown as
    // null.
    StringBuilder stringBuilder = new StringBuilder("TagContext = proxy[");
    stringBuilder.append("{id:");
    stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{sequenceNo:");
    stringBuilder.append(realmGet$sequenceNo() != null ? realmGet$sequenceNo() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // Only instances of exactly this proxy class can be equal, so a plain TagContext with the same
    // values never is.
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    com_mivolix_mitania_models_responseModels_TagContextRealmProxy otherProxy = (com_mivolix_mitania_models_responseModels_TagContextRealmProxy) o;

    io.realm.a realm = proxyState.f();
    io.realm.a otherRealm = otherProxy.proxyState.f();
    String path = realm.getPath();
    String otherPath = otherRealm.getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) {
      return false;
    }
    // Equal objects must also agree on N0() and on the version ID from each realm's v field, not
    // just on the path.
    if (realm.N0() != otherRealm.N0()) {
      return false;
    }
    if (!realm.v.getVersionID().equals(otherRealm.v.getVersionID())) {
      return false;
    }

    String tableName = proxyState.g().j().v();
    String otherTableName = otherProxy.proxyState.g().j().v();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
      return false;
    }

    // Last of all, the two proxies must point at the same d0() value within the same table.
    return proxyState.g().d0() == otherProxy.proxyState.g().d0();
  }

  @SuppressWarnings("unchecked")
  @Override
  public int hashCode() {
    // Combines path, table name and row value, each of which equals() also compares.
    String realmName = proxyState.f().getPath();
    String tableName = proxyState.g().j().v();
    long rowIndex = proxyState.g().d0();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // The long is folded to an int by XORing its high and low halves. With null path and table
    // name and row value 5, the result is 31*(31*(31*17)) + 5 = 506452.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }
}
