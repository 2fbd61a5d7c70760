/*
 * Maps JourneyMeta objects, which hold four Long counts that may be null, onto rows of a
 * JourneyMeta table in a Realm database and back. A static schema description declares four
 * INTEGER columns, and the nested column-info class looks up each column's index by name. Every
 * getter, setter and bulk writer reaches cells through those indexes. Objects enter a realm
 * through copyOrUpdate, which falls through to copy, through createOrUpdateUsingJsonObject, or
 * through the insert methods that write native cells directly; createDetachedCopy goes the other
 * way and builds a plain JourneyMeta. A proxy takes its realm, row and column info from the shared
 * BaseRealm.B context, which newProxyInstance fills before it constructs the proxy.
 */
package io.realm;

import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmModel;
import com.melvonia.model.RealmObject;
import com.mivolix.mitania.models.responseModels.JourneyMeta;
import com.vq.ColumnInfo;
import com.vq.RealmObjectProxy;
import com.vq.Row;

import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy extends JourneyMeta
    implements RealmObjectProxy {

  /**
   * Built once when the class is initialised; getExpectedObjectSchemaInfo returns this same
   * instance rather than building a new one.
   */
  public static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();

  public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // The 4 passed here must match the number of c calls below and the super(4) in
    // JourneyMetaColumnInfo, so a new field means changing all three together with every copy and
    // insert method.
    final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "JourneyMeta", false, 4, 0);
    builder.c("", "postCount", RealmFieldType.INTEGER, false, false, false);
    builder.c("", "viewCount", RealmFieldType.INTEGER, false, false, false);
    builder.c("", "likeCount", RealmFieldType.INTEGER, false, false, false);
    builder.c("", "participantCount", RealmFieldType.INTEGER, false, false, false);
    return builder.e();
  }

  /**
   * Set only in a(); every realmGet$ and realmSet$ method reads column indexes from it, so it must
   * be bound before any accessor runs.
   */
  public com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.JourneyMetaColumnInfo columnInfo;

  /**
   * a() assigns this only while it is still null, so the first binding is the one that stays.
   */
  public ProxyState<JourneyMeta> proxyState;

  public com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy() {
    proxyState.p();
  }

  public static JourneyMeta createDetachedCopy(JourneyMeta realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // Past the depth limit, or for a null input, no copy is made and the caller gets null.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    JourneyMeta unmanagedObject;
    // Cache entries record the shallowest depth at which an object was copied, so that each
    // managed object maps to a single detached instance.
    if (cachedObject == null) {
      // If the cache does not yet contain this object, create a new instance to store the unmanaged copy.
      unmanagedObject = new JourneyMeta();
      // Store the mapping between the managed and unmanaged versions.
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else if (currentDepth >= cachedObject.a) {
      // Object exists in cache and the cached object is more detailed.
      return (JourneyMeta) cachedObject.b;
    } else {
      // Object exists in cache and the cached object needs more detail. Reuse the existing instance.
      unmanagedObject = (JourneyMeta) cachedObject.b;
      cachedObject.a = currentDepth;
    }

    Realm realm = (Realm)(((RealmObjectProxy) realmObject).b().f());
    // Copy of all fields.
    unmanagedObject.realmSet$postCount((realmObject).realmGet$postCount());
    unmanagedObject.realmSet$viewCount((realmObject).realmGet$viewCount());
    unmanagedObject.realmSet$likeCount((realmObject).realmGet$likeCount());
    unmanagedObject.realmSet$participantCount((realmObject).realmGet$participantCount());
    return unmanagedObject;
  }

  public static JourneyMeta copy(Realm realm, com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.JourneyMetaColumnInfo columnInfo, JourneyMeta newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // Looking up the cache first means the same unmanaged object passed twice in one operation
    // yields one managed copy and not two rows.
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (JourneyMeta) cachedRealmObject;
    }

    Table table = realm.r1(JourneyMeta.class);
    // The four values are staged in the builder, and the builder's result is then handed to
    // newProxyInstance, so the proxy is only made once all columns are set.
    final OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.e1(columnInfo.postCountIndex, newObject.realmGet$postCount());
    builder.e1(columnInfo.viewCountIndex, newObject.realmGet$viewCount());
    builder.e1(columnInfo.likeCountIndex, newObject.realmGet$likeCount());
    builder.e1(columnInfo.participantCountIndex, newObject.realmGet$participantCount());
    com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy realmObjectCopy = newProxyInstance(realm, builder.m1());
    // Registering the new proxy under the source object lets later references to that source,
    // within the same call, resolve to this copy.
    cache.put(newObject, realmObjectCopy);
    return realmObjectCopy;
  }

  public static JourneyMeta createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
      throws JSONException {
    // The object comes from realm.j1 before any JSON is read, so it exists even when the JSON
    // holds none of the four keys.
    JourneyMeta obj = realm.j1(JourneyMeta.class, true, Collections.<String>emptyList());

    // Each key is handled in three ways: an absent key leaves the field untouched, an explicit
    // JSON null stores null, and any other value goes through getLong. Example: {"postCount":
    // null, "likeCount": 5} sets postCount to null and likeCount to 5 and leaves viewCount and
    // participantCount as they were.
    if (json.has("postCount")) {
      if (json.isNull("postCount")) {
        obj.realmSet$postCount(null);
      } else {
        // getLong throws JSONException when the value cannot be converted to a number, and that
        // exception propagates to the caller.
        obj.realmSet$postCount(json.getLong("postCount"));
      }
    }
    if (json.has("viewCount")) {
      if (json.isNull("viewCount")) {
        obj.realmSet$viewCount(null);
      } else {
        obj.realmSet$viewCount(json.getLong("viewCount"));
      }
    }
    if (json.has("likeCount")) {
      if (json.isNull("likeCount")) {
        obj.realmSet$likeCount(null);
      } else {
        obj.realmSet$likeCount(json.getLong("likeCount"));
      }
    }
    if (json.has("participantCount")) {
      if (json.isNull("participantCount")) {
        obj.realmSet$participantCount(null);
      } else {
        obj.realmSet$participantCount(json.getLong("participantCount"));
      }
    }
    return obj;
  }

  public static JourneyMeta copyOrUpdate(Realm realm, com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.JourneyMetaColumnInfo columnInfo, JourneyMeta object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // Only a non-frozen proxy whose proxy state has a realm gets the same-realm checks; any other
    // object goes straight to the cache and copy path.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).b().f() != null) {
      final BaseRealm otherRealm = ((RealmObjectProxy) object).b().f();
      // When field s differs between the two realms, copying is refused with
      // IllegalArgumentException instead of reading the object from the other realm.
      if (otherRealm.s != realm.s) {
        throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
      }
      // An object already managed by a realm with the same path is returned as is, so no duplicate
      // row is written.
      if (otherRealm.getPath().equals(realm.getPath())) {
        return object;
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
    // The cache hit returns the proxy already made for this object earlier in the same operation.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (JourneyMeta) cachedRealmObject;
    }

    return copy(realm, columnInfo, object, update, cache, flags);
  }

  public static com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.JourneyMetaColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
    return new com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.JourneyMetaColumnInfo(osSchemaInfo);
  }

  public static com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    // The context is filled before the proxy is constructed, because the proxy's a() reads its
    // column info, realm and row from this same context. context.a() runs after construction.
    BaseRealm.RealmObjectContext context = BaseRealm.B.get();
    context.g(realm, row, realm.K0().h(JourneyMeta.class), false, Collections.<String>emptyList());
    com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy obj = new com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy();
    context.a();
    return obj;
  }

  public static long insert(Realm realm, JourneyMeta object, Map<RealmModel,Long> cache) {
    // An object that is already managed in a realm with this path gets no new row; the long taken
    // from its own row is returned instead.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).b().f() != null && ((RealmObjectProxy) object).b().f().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy) object).b().g().d0();
    }
    Table table = realm.r1(JourneyMeta.class);
    long tableNativePtr = table.getNativePtr();
    com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.JourneyMetaColumnInfo columnInfo = (com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.JourneyMetaColumnInfo) realm.K0().h(JourneyMeta.class);
    // A new row is always created, since the table has no primary key to look up an existing row
    // by.
    long rowIndex = OsObject.createRow(table);
    // The cache entry is stored before any cell is written, so that callers sharing the cache can
    // map this object to its row.
    cache.put(object, rowIndex);
    Number realmGet$postCount = object.realmGet$postCount();
    // A null field is skipped here rather than written, so that cell keeps the value the new row
    // was created with; insertOrUpdate writes an explicit null instead.
    if (realmGet$postCount != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.postCountIndex, rowIndex, realmGet$postCount.longValue(), false);
    }
    Number realmGet$viewCount = object.realmGet$viewCount();
    if (realmGet$viewCount != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.viewCountIndex, rowIndex, realmGet$viewCount.longValue(), false);
    }
    Number realmGet$likeCount = object.realmGet$likeCount();
    if (realmGet$likeCount != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.likeCountIndex, rowIndex, realmGet$likeCount.longValue(), false);
    }
    Number realmGet$participantCount = object.realmGet$participantCount();
    if (realmGet$participantCount != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.participantCountIndex, rowIndex, realmGet$participantCount.longValue(), false);
    }
    return rowIndex;
  }

  public static long insertOrUpdate(Realm realm, JourneyMeta object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).b().f() != null && ((RealmObjectProxy) object).b().f().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy) object).b().g().d0();
    }
    Table table = realm.r1(JourneyMeta.class);
    long tableNativePtr = table.getNativePtr();
    com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.JourneyMetaColumnInfo columnInfo = (com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.JourneyMetaColumnInfo) realm.K0().h(JourneyMeta.class);
    // This creates a fresh row just as insert does; the difference lies only in how null fields
    // are written.
    long rowIndex = OsObject.createRow(table);
    cache.put(object, rowIndex);
    Number realmGet$postCount = object.realmGet$postCount();
    if (realmGet$postCount != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.postCountIndex, rowIndex, realmGet$postCount.longValue(), false);
    } else {
      // Writing an explicit null means every one of the four cells is set, whatever the new row
      // held when it was created.
      Table.nativeSetNull(tableNativePtr, columnInfo.postCountIndex, rowIndex, false);
    }
    Number realmGet$viewCount = object.realmGet$viewCount();
    if (realmGet$viewCount != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.viewCountIndex, rowIndex, realmGet$viewCount.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.viewCountIndex, rowIndex, false);
    }
    Number realmGet$likeCount = object.realmGet$likeCount();
    if (realmGet$likeCount != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.likeCountIndex, rowIndex, realmGet$likeCount.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.likeCountIndex, rowIndex, false);
    }
    Number realmGet$participantCount = object.realmGet$participantCount();
    if (realmGet$participantCount != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.participantCountIndex, rowIndex, realmGet$participantCount.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.participantCountIndex, rowIndex, false);
    }
    return rowIndex;
  }

  public static void insertOrUpdateAll(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel, Long> cache) {
    // The table, its native pointer and the column info are fetched once and reused for every
    // object in the loop.
    Table table = realm.r1(JourneyMeta.class);
    long tableNativePtr = table.getNativePtr();
    com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.JourneyMetaColumnInfo columnInfo = (com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.JourneyMetaColumnInfo) realm.K0().h(JourneyMeta.class);
    JourneyMeta object = null;
    while (objects.hasNext()) {
      object = (JourneyMeta) objects.next();
      // An object already in the cache was written earlier through this cache, so duplicates in
      // the iterator produce only one row.
      if(cache.containsKey(object)) {
        continue;
      }
      // An object already managed by a realm with this path has no new row written; the cache
      // records the long from its existing row, so later lookups through the cache still find it.
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).b().f() != null && ((RealmObjectProxy) object).b().f().getPath().equals(realm.getPath())) {
        cache.put(object, ((RealmObjectProxy) object).b().g().d0());
        continue;
      }
      long rowIndex = OsObject.createRow(table);
      cache.put(object, rowIndex);
      Number realmGet$postCount = object.realmGet$postCount();
      if (realmGet$postCount != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.postCountIndex, rowIndex, realmGet$postCount.longValue(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.postCountIndex, rowIndex, false);
      }
      Number realmGet$viewCount = object.realmGet$viewCount();
      if (realmGet$viewCount != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.viewCountIndex, rowIndex, realmGet$viewCount.longValue(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.viewCountIndex, rowIndex, false);
      }
      Number realmGet$likeCount = object.realmGet$likeCount();
      if (realmGet$likeCount != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.likeCountIndex, rowIndex, realmGet$likeCount.longValue(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.likeCountIndex, rowIndex, false);
      }
      Number realmGet$participantCount = object.realmGet$participantCount();
      if (realmGet$participantCount != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.participantCountIndex, rowIndex, realmGet$participantCount.longValue(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.participantCountIndex, rowIndex, false);
      }
    }
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return schemaInfo;
  }

  // Binds this proxy to the realm, row and column info of the current object context.
  @Override
  public void a() {
    // Returning early keeps a bound proxy from being rebound to whatever the shared context holds
    // later.
    if (this.proxyState != null) {
      return;
    }

    final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
    // The column info, realm, row and two further context values are all taken from the same
    // context object, so they must all be set there before this runs.
    this.columnInfo = (com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.JourneyMetaColumnInfo) objectContext.c();
    this.proxyState = new ProxyState<JourneyMeta>(this);
    proxyState.r(objectContext.e());
    proxyState.s(objectContext.f());
    proxyState.o(objectContext.b());
    proxyState.q(objectContext.d());
  }

  @Override
  public ProxyState<?> b() {
    return proxyState;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Only another proxy of exactly this class can be equal; a plain JourneyMeta is never equal to
    // a proxy.
    if (o == null || getClass() != o.getClass()) return false;

    com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy aJourneyMeta = (com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy)o;

    BaseRealm realm = proxyState.f();
    BaseRealm otherRealm = aJourneyMeta.proxyState.f();
    String path = realm.getPath();
    String otherPath = otherRealm.getPath();
    // Two proxies are equal only when the realm path, the N0() result, the version ID, the table
    // name and the row's long value all match.
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    if (realm.N0() != otherRealm.N0()) return false;
    if (!realm.v.getVersionID().equals(otherRealm.v.getVersionID())) return false;

    String tableName = proxyState.g().j().v();
    String otherTableName = aJourneyMeta.proxyState.g().j().v();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.g().d0() != aJourneyMeta.proxyState.g().d0()) return false;

    return true;
  }

  @Override
  public int hashCode() {
    String realmName = proxyState.f().getPath();
    String tableName = proxyState.g().j().v();
    long rowIndex = proxyState.g().d0();

    // The hash uses path, table name and row value, a subset of what equals compares, so equal
    // proxies always hash alike.
    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the long into an int by XOR of its high and low halves. Example: 4294967297 (2^32 + 1)
    // XOR 1 gives 4294967296, which casts to 0.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public Long realmGet$likeCount() {
    // Each getter calls F() on the realm before touching the row, and returns null when the row's
    // z test is true for the column instead of reading it with s.
    proxyState.f().F();
    if (proxyState.g().z(columnInfo.likeCountIndex)) {
      return null;
    }
    return proxyState.g().s(columnInfo.likeCountIndex);
  }

  @Override
  public Long realmGet$participantCount() {
    proxyState.f().F();
    if (proxyState.g().z(columnInfo.participantCountIndex)) {
      return null;
    }
    return proxyState.g().s(columnInfo.participantCountIndex);
  }

  @Override
  public Long realmGet$postCount() {
    proxyState.f().F();
    if (proxyState.g().z(columnInfo.postCountIndex)) {
      return null;
    }
    return proxyState.g().s(columnInfo.postCountIndex);
  }

  @Override
  public Long realmGet$viewCount() {
    proxyState.f().F();
    if (proxyState.g().z(columnInfo.viewCountIndex)) {
      return null;
    }
    return proxyState.g().s(columnInfo.viewCountIndex);
  }

  @Override
  public void realmSet$likeCount(Long value) {
    // Setters take one of two paths chosen by proxyState.i(). When d() is false on the first path,
    // the call returns without writing anything.
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        // On this path a null goes through the table's P and a value through O, each addressed by
        // column index and the row's long value, instead of through the row itself.
        row.j().P(columnInfo.likeCountIndex, row.d0(), true);
        return;
      }
      row.j().O(columnInfo.likeCountIndex, row.d0(), value, true);
      return;
    }
    // On the ordinary path the realm's F() runs first, then a null goes through the row's L and a
    // value through v.
    proxyState.f().F();
    if (value == null) {
      proxyState.g().L(columnInfo.likeCountIndex);
      return;
    }
    proxyState.g().v(columnInfo.likeCountIndex, value);
  }

  @Override
  public void realmSet$participantCount(Long value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.participantCountIndex, row.d0(), true);
        return;
      }
      row.j().O(columnInfo.participantCountIndex, row.d0(), value, true);
      return;
    }
    proxyState.f().F();
    if (value == null) {
      proxyState.g().L(columnInfo.participantCountIndex);
      return;
    }
    proxyState.g().v(columnInfo.participantCountIndex, value);
  }

  @Override
  public void realmSet$postCount(Long value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.postCountIndex, row.d0(), true);
        return;
      }
      row.j().O(columnInfo.postCountIndex, row.d0(), value, true);
      return;
    }
    proxyState.f().F();
    if (value == null) {
      proxyState.g().L(columnInfo.postCountIndex);
      return;
    }
    proxyState.g().v(columnInfo.postCountIndex, value);
  }

  @Override
  public void realmSet$viewCount(Long value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.viewCountIndex, row.d0(), true);
        return;
      }
      row.j().O(columnInfo.viewCountIndex, row.d0(), value, true);
      return;
    }
    proxyState.f().F();
    if (value == null) {
      proxyState.g().L(columnInfo.viewCountIndex);
      return;
    }
    proxyState.g().v(columnInfo.viewCountIndex, value);
  }

  @Override
  public String toString() {
    // An object that fails RealmObject.isValid is never read, and the fixed text "Invalid object"
    // is returned instead.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    // Output looks like JourneyMeta =
    // proxy[{postCount:3},{viewCount:null},{likeCount:0},{participantCount:1}], with the fields
    // always in this order.
    StringBuilder stringBuilder = new StringBuilder("JourneyMeta = proxy[");
    stringBuilder.append("{");
    stringBuilder.append("postCount:");
    stringBuilder.append(realmGet$postCount() != null ? realmGet$postCount() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{");
    stringBuilder.append("viewCount:");
    stringBuilder.append(realmGet$viewCount() != null ? realmGet$viewCount() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{");
    stringBuilder.append("likeCount:");
    stringBuilder.append(realmGet$likeCount() != null ? realmGet$likeCount() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{");
    stringBuilder.append("participantCount:");
    stringBuilder.append(realmGet$participantCount() != null ? realmGet$participantCount() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Holds the index of each of the four columns. The proxy methods address cells only through
   * these fields, never by column name.
   */
  public static final class JourneyMetaColumnInfo extends ColumnInfo {
    public long postCountIndex;
    public long viewCountIndex;
    public long likeCountIndex;
    public long participantCountIndex;

    public JourneyMetaColumnInfo(OsSchemaInfo schemaInfo) {
      super(4);
      // Each index is resolved by name from the JourneyMeta object schema, so the column names
      // here must match those declared in createExpectedObjectSchemaInfo.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("JourneyMeta");
      this.postCountIndex = b("postCount", "postCount", objectSchemaInfo);
      this.viewCountIndex = b("viewCount", "viewCount", objectSchemaInfo);
      this.likeCountIndex = b("likeCount", "likeCount", objectSchemaInfo);
      this.participantCountIndex = b("participantCount", "participantCount", objectSchemaInfo);
    }

    @Override
    public final void c(ColumnInfo src, ColumnInfo dst) {
      final com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.JourneyMetaColumnInfo srcInfo = (com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.JourneyMetaColumnInfo) src;
      final com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.JourneyMetaColumnInfo dstInfo = (com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.JourneyMetaColumnInfo) dst;
      dstInfo.postCountIndex = srcInfo.postCountIndex;
      dstInfo.viewCountIndex = srcInfo.viewCountIndex;
      dstInfo.likeCountIndex = srcInfo.likeCountIndex;
      dstInfo.participantCountIndex = srcInfo.participantCountIndex;
    }
  }
}
