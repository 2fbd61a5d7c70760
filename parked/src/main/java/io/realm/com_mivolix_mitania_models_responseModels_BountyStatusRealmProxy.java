/*
 * Maps BountyStatus objects onto a Realm table with three columns: a string key bountyId, a
 * nullable integer and a nullable boolean. Instance accessors read and write the backing row
 * through proxyState, and the static methods bring data in from unmanaged objects, from JSON or by
 * direct native inserts, or copy a row back out as a plain object. Each way of building a proxy
 * fills the thread-local context BaseRealm.B with g(...), runs the constructor (which reaches a()
 * and reads that context), then clears it with a(). The cache maps passed through copy, insert and
 * detach calls ensure that each input object is written or copied only once per call graph.
 */
package io.realm;

import com.melvonia.model.m2;
import com.melvonia.model.r0;
import com.melvonia.model.s2;
import com.melvonia.model.u1;
import com.mivolix.mitania.models.responseModels.BountyStatus;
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

/**
 * Proxy subclass whose getters and setters go to a stored row, not to fields of BountyStatus;
 * columnInfo and proxyState stay null until a() runs.
 */
@SuppressWarnings("all")
public class com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy extends BountyStatus
    implements k {

  /**
   * Built once when the class loads; createExpectedObjectSchemaInfo declares the same three
   * properties that BountyStatusColumnInfo looks up by name.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Caches the column index of each of the three fields so that accessors and inserts never look
   * up a column by name.
   */
  public static final class BountyStatusColumnInfo extends com.vq.c {
    public long bountyIdIndex;
    public long bountyGoalCountIndex;
    public long isBountyActiveIndex;

    public BountyStatusColumnInfo(OsSchemaInfo schemaInfo) {
      // The 3 matches the three b(...) lookups below and the property count given to the schema
      // builder in createExpectedObjectSchemaInfo.
      super(3);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("BountyStatus");
      this.bountyIdIndex = b("bountyId", "bountyId", objectSchemaInfo);
      this.bountyGoalCountIndex = b("bountyGoalCount", "bountyGoalCount", objectSchemaInfo);
      this.isBountyActiveIndex = b("isBountyActive", "isBountyActive", objectSchemaInfo);
    }

    @Override
    @SuppressWarnings("EmptyCatchBlock")
    public final void c(com.vq.c rawSrc, com.vq.c rawDst) {
      final BountyStatusColumnInfo src = (BountyStatusColumnInfo) rawSrc;
      final BountyStatusColumnInfo dst = (BountyStatusColumnInfo) rawDst;
      dst.bountyIdIndex = src.bountyIdIndex;
      dst.bountyGoalCountIndex = src.bountyGoalCountIndex;
      dst.isBountyActiveIndex = src.isBountyActiveIndex;
    }
  }

  public BountyStatusColumnInfo columnInfo;
  public u1<BountyStatus> proxyState;

  public com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy() {
    // proxyState must already be set by a() when this body runs; otherwise this line throws
    // NullPointerException.
    proxyState.p();
  }

  @Override
  public void a() {
    if (proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
    columnInfo = (BountyStatusColumnInfo) context.c();

    proxyState = new u1<BountyStatus>(this);
    proxyState.r(context.e());
    proxyState.s(context.f());
    proxyState.o(context.b());
    proxyState.q(context.d());
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$bountyId() {
    proxyState.f().F();
    return (java.lang.String) proxyState.g().T(columnInfo.bountyIdIndex);
  }

  @Override
  public void realmSet$bountyId(String value) {
    if (proxyState.i()) {
      // Primary key is only set while the object is being created
      return;
    }
    proxyState.f().F();
    // The exception is thrown for any value, including one equal to the stored key, so the key can
    // only be given while i() is true.
    throw new RealmException("Primary key field 'bountyId' cannot be changed after object was created.");
  }

  @Override
  @SuppressWarnings("cast")
  public Long realmGet$bountyGoalCount() {
    proxyState.f().F();
    // A null column is returned as null rather than 0, which is why the getter returns Long
    // instead of long.
    if (proxyState.g().z(columnInfo.bountyGoalCountIndex)) {
      return null;
    }
    return (long) proxyState.g().s(columnInfo.bountyGoalCountIndex);
  }

  @Override
  public void realmSet$bountyGoalCount(Long value) {
    // While i() holds, the value goes to the table through row.j() at the row's key d0() instead
    // of through the row itself; when d() is false the value is dropped.
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.bountyGoalCountIndex, row.d0(), true);
      } else {
        row.j().O(columnInfo.bountyGoalCountIndex, row.d0(), value, true);
      }
      return;
    }
    proxyState.f().F();
    // A null argument clears the column with L instead of storing 0.
    if (value == null) {
      proxyState.g().L(columnInfo.bountyGoalCountIndex);
    } else {
      proxyState.g().v(columnInfo.bountyGoalCountIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public Boolean realmGet$isBountyActive() {
    proxyState.f().F();
    // As with bountyGoalCount, a null column is returned as null, never as false.
    if (proxyState.g().z(columnInfo.isBountyActiveIndex)) {
      return null;
    }
    return (boolean) proxyState.g().r(columnInfo.isBountyActiveIndex);
  }

  @Override
  public void realmSet$isBountyActive(Boolean value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.isBountyActiveIndex, row.d0(), true);
      } else {
        row.j().L(columnInfo.isBountyActiveIndex, row.d0(), value, true);
      }
      return;
    }
    proxyState.f().F();
    // A null argument clears the column; any non-null Boolean is stored with l.
    if (value == null) {
      proxyState.g().L(columnInfo.isBountyActiveIndex);
    } else {
      proxyState.g().l(columnInfo.isBountyActiveIndex, value);
    }
  }

  @Override
  public u1<?> b() {
    return proxyState;
  }

  @SuppressWarnings("all")
  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // The fourth argument, 3, must equal the number of c(...) calls that follow.
    OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "BountyStatus", false, 3, 0);
    // Only bountyId gets true as its first flag, and it is the column every key lookup in this
    // file searches.
    builder.c("", "bountyId", RealmFieldType.STRING, true, false, true);
    builder.c("", "bountyGoalCount", RealmFieldType.INTEGER, false, false, false);
    builder.c("", "isBountyActive", RealmFieldType.BOOLEAN, false, false, false);
    return builder.e();
  }

  public static BountyStatusColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new BountyStatusColumnInfo(schemaInfo);
  }

  /**
   * With update true, an existing row whose bountyId matches is wrapped and then changed;
   * otherwise a new row is made through i1. Keys absent from the JSON leave their column
   * untouched, while an explicit JSON null stores null. For example,
   * {"bountyId":"a","isBountyActive":true} with update false creates row "a" and never touches
   * bountyGoalCount.
   */
  public static BountyStatus createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
    try {
      final List<String> excludeFields = Collections.<String> emptyList();
      com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy obj = null;
      if (update) {
        Table table = realm.r1(BountyStatus.class);
        long pkColumnIndex = ((BountyStatusColumnInfo) realm.K0().h(BountyStatus.class)).bountyIdIndex;
        long rowIndex = -1L;
        // org.json isNull is also true for a missing key, so a JSON object without bountyId skips
        // this lookup and then fails at the has check below.
        if (!json.isNull("bountyId")) {
          rowIndex = table.k(pkColumnIndex, json.getString("bountyId"));
        }
        if (rowIndex != -1L) {
          final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
          try {
            objectContext.g(realm, table.y(rowIndex), realm.K0().h(BountyStatus.class), false, Collections.<String> emptyList());
            obj = new com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy();
          } finally {
            // The finally block clears the context even if the constructor throws, so no row is
            // left in it for the next proxy made on this thread.
            objectContext.a();
          }
        }
      }
      if (obj == null) {
        // Without the key no row can be made, so this throws before any field is written.
        if (!json.has("bountyId")) {
          throw new IllegalArgumentException("JSON object doesn't have the primary key field 'bountyId'.");
        }
        if (json.isNull("bountyId")) {
          obj = (com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy) realm.i1(BountyStatus.class, null, true, excludeFields);
        } else {
          obj = (com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy) realm.i1(BountyStatus.class, json.getString("bountyId"), true, excludeFields);
        }
      }
      if (json.has("bountyGoalCount")) {
        if (json.isNull("bountyGoalCount")) {
          obj.realmSet$bountyGoalCount(null);
        } else {
          obj.realmSet$bountyGoalCount(json.getLong("bountyGoalCount"));
        }
      }
      if (json.has("isBountyActive")) {
        if (json.isNull("isBountyActive")) {
          obj.realmSet$isBountyActive(null);
        } else {
          obj.realmSet$isBountyActive(json.getBoolean("isBountyActive"));
        }
      }
      return obj;
    } catch (Throwable thrown) {
      // Any failure, including a JSONException from getLong or getBoolean on a value of the wrong
      // type, is rethrown unchanged without being wrapped.
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows checked JSON exceptions without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Generics are erased, so the cast does nothing at run time and the original throwable leaves
    // unchanged; the return type only lets callers write throw sneakyThrow(...).
    throw (T) thrown;
  }

  /**
   * Wraps an existing row in a proxy by filling the context with the row and this class's column
   * info, constructing, then clearing the context.
   */
  public static com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy newProxyInstance(BaseRealm realm, m row) {
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
    objectContext.g(realm, row, realm.K0().h(BountyStatus.class), false, Collections.<String> emptyList());
    com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy proxyObject = new com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy();
    objectContext.a();
    return proxyObject;
  }

  /**
   * A managed object from a realm with the same path is returned unchanged, and one whose realm
   * has a different s value is rejected. An object already in cache returns its earlier copy.
   * Otherwise update decides: with update true and a row holding the same bountyId, that row is
   * overwritten, and in every other case copy makes a new row.
   */
  public static BountyStatus copyOrUpdate(Realm realm, BountyStatusColumnInfo columnInfo,
      BountyStatus object, boolean update, Map<m2,k> cache,
      Set<r0> flags) {
    if (object instanceof k && !s2.isFrozen(object)) {
      k objectProxy = (k) object;
      if (objectProxy.b().f() != null) {
        BaseRealm otherRealm = objectProxy.b().f();
        if (otherRealm.s != realm.s) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other"
              + " threads cannot be copied into this Realm instance.");
        }
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
    // The cache is keyed by the input object, so an object that is reached twice in one call
    // resolves to the same managed object.
    k cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (BountyStatus) cachedRealmObject;
    }

    BountyStatus realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.r1(BountyStatus.class);
      long pkColumnIndex = columnInfo.bountyIdIndex;
      long rowIndex = table.k(pkColumnIndex, object.realmGet$bountyId());
      if (rowIndex == -1L) {
        // No row has that key, so the call falls back to copy and inserts a new row even though
        // update was requested.
        canUpdate = false;
      } else {
        try {
          objectContext.g(realm, table.y(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy();
          // The proxy is cached before update writes to it, so a second reference to the same
          // input is not updated a second time.
          cache.put(object, (k) realmObject);
        } finally {
          objectContext.a();
        }
      }
    }

    return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
  }

  public static BountyStatus copy(Realm realm, BountyStatusColumnInfo columnInfo,
      BountyStatus newObject, boolean update, Map<m2,k> cache,
      Set<r0> flags) {
    k cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (BountyStatus) cachedRealmObject;
    }

    // Every field, key included, goes through the builder, and m1() creates the row in one step
    // before the row is wrapped and cached.
    Table table = realm.r1(BountyStatus.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Add all non-"object reference" fields
    builder.k1(columnInfo.bountyIdIndex, newObject.realmGet$bountyId());
    builder.e1(columnInfo.bountyGoalCountIndex, newObject.realmGet$bountyGoalCount());
    builder.Z0(columnInfo.isBountyActiveIndex, newObject.realmGet$isBountyActive());

    com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy realmObjectCopy = newProxyInstance(realm, builder.m1());
    cache.put(newObject, realmObjectCopy);
    return realmObjectCopy;
  }

  /**
   * Writes straight to the native table and returns the row key; it makes no proxy. A null key
   * skips the lookup, so a new row with a null key is created. A null bountyGoalCount or
   * isBountyActive is skipped, leaving that column as it was; insertOrUpdate writes null instead.
   */
  public static long insert(Realm realm, BountyStatus object,
      Map<m2,Long> cache) {
    if (object instanceof k && !s2.isFrozen(object)) {
      k realmProxy = (k) object;
      if (realmProxy.b().f() != null && realmProxy.b().f().getPath().equals(realm.getPath())) {
        // An object that is already managed by a realm at the same path is not written again; its
        // own row key is returned.
        return realmProxy.b().g().d0();
      }
    }
    Table table = realm.r1(BountyStatus.class);
    long tableNativePtr = table.getNativePtr();
    BountyStatusColumnInfo columnInfo = (BountyStatusColumnInfo) realm.K0().h(BountyStatus.class);
    long pkColumnIndex = columnInfo.bountyIdIndex;
    String primaryKeyValue = object.realmGet$bountyId();
    long rowIndex = -1L;
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    } else {
      // When the key already exists, Table.S is called with that key and no new row is created.
      Table.S(primaryKeyValue);
    }
    cache.put(object, rowIndex);
    Long realmGet$bountyGoalCount = object.realmGet$bountyGoalCount();
    if (realmGet$bountyGoalCount != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.bountyGoalCountIndex, rowIndex, realmGet$bountyGoalCount, false);
    }
    Boolean realmGet$isBountyActive = object.realmGet$isBountyActive();
    if (realmGet$isBountyActive != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isBountyActiveIndex, rowIndex, realmGet$isBountyActive, false);
    }
    return rowIndex;
  }

  /**
   * Same lookup as insert, but an existing key simply reuses its row, and null fields are written
   * as null so the row ends up matching the object.
   */
  public static long insertOrUpdate(Realm realm, BountyStatus object,
      Map<m2,Long> cache) {
    if (object instanceof k && !s2.isFrozen(object)) {
      k realmProxy = (k) object;
      if (realmProxy.b().f() != null && realmProxy.b().f().getPath().equals(realm.getPath())) {
        return realmProxy.b().g().d0();
      }
    }
    Table table = realm.r1(BountyStatus.class);
    long tableNativePtr = table.getNativePtr();
    BountyStatusColumnInfo columnInfo = (BountyStatusColumnInfo) realm.K0().h(BountyStatus.class);
    long pkColumnIndex = columnInfo.bountyIdIndex;
    String primaryKeyValue = object.realmGet$bountyId();
    long rowIndex = -1L;
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    }
    cache.put(object, rowIndex);
    Long realmGet$bountyGoalCount = object.realmGet$bountyGoalCount();
    if (realmGet$bountyGoalCount != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.bountyGoalCountIndex, rowIndex, realmGet$bountyGoalCount, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.bountyGoalCountIndex, rowIndex, false);
    }
    Boolean realmGet$isBountyActive = object.realmGet$isBountyActive();
    if (realmGet$isBountyActive != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isBountyActiveIndex, rowIndex, realmGet$isBountyActive, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.isBountyActiveIndex, rowIndex, false);
    }
    return rowIndex;
  }

  /**
   * Table, pointer and column info are looked up once for the whole batch. Objects already in
   * cache are skipped, so an object that appears twice in the iterator is written once.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends m2> objects,
      Map<m2,Long> cache) {
    Table table = realm.r1(BountyStatus.class);
    long tableNativePtr = table.getNativePtr();
    BountyStatusColumnInfo columnInfo = (BountyStatusColumnInfo) realm.K0().h(BountyStatus.class);
    long pkColumnIndex = columnInfo.bountyIdIndex;
    BountyStatus object = null;
    while (objects.hasNext()) {
      object = (BountyStatus) objects.next();
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof k && !s2.isFrozen(object)) {
        k realmProxy = (k) object;
        if (realmProxy.b().f() != null && realmProxy.b().f().getPath().equals(realm.getPath())) {
          // A managed object from the same realm only records its existing row key and is not
          // written.
          cache.put(object, realmProxy.b().g().d0());
          continue;
        }
      }
      String primaryKeyValue = object.realmGet$bountyId();
      long rowIndex = -1L;
      if (primaryKeyValue != null) {
        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
      }
      if (rowIndex == -1L) {
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
      }
      cache.put(object, rowIndex);
      Long realmGet$bountyGoalCount = object.realmGet$bountyGoalCount();
      if (realmGet$bountyGoalCount != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.bountyGoalCountIndex, rowIndex, realmGet$bountyGoalCount, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.bountyGoalCountIndex, rowIndex, false);
      }
      Boolean realmGet$isBountyActive = object.realmGet$isBountyActive();
      if (realmGet$isBountyActive != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isBountyActiveIndex, rowIndex, realmGet$isBountyActive, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.isBountyActiveIndex, rowIndex, false);
      }
    }
  }

  /**
   * Returns a plain BountyStatus that holds the row's current values. It returns null once
   * currentDepth passes maxDepth, for example depth 1 with maxDepth 0, and also returns null for a
   * null input.
   */
  public static BountyStatus createDetachedCopy(BountyStatus realmObject, int currentDepth,
      int maxDepth, Map<m2, k.a<m2>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    k.a<m2> cachedObject = cache.get(realmObject);
    BountyStatus unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new BountyStatus();
      cache.put(realmObject, new k.a<m2>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.a) {
        return (BountyStatus) cachedObject.b;
      }
      unmanagedObject = (BountyStatus) cachedObject.b;
      cachedObject.a = currentDepth;
    }
    Realm objectRealm = (Realm) ((k) realmObject).b().f();
    unmanagedObject.realmSet$bountyId(realmObject.realmGet$bountyId());
    unmanagedObject.realmSet$bountyGoalCount(realmObject.realmGet$bountyGoalCount());
    unmanagedObject.realmSet$isBountyActive(realmObject.realmGet$isBountyActive());
    return unmanagedObject;
  }

  /**
   * Overwrites every column of the existing row, key included, with newObject's values, null ones
   * too; n1() applies the builder to that row. The returned object is the proxy made in
   * copyOrUpdate.
   */
  public static BountyStatus update(Realm realm, BountyStatusColumnInfo columnInfo, BountyStatus realmObject,
      BountyStatus newObject, Map<m2, k> cache,
      Set<r0> flags) {
    Table table = realm.r1(BountyStatus.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.k1(columnInfo.bountyIdIndex, newObject.realmGet$bountyId());
    builder.e1(columnInfo.bountyGoalCountIndex, newObject.realmGet$bountyGoalCount());
    builder.Z0(columnInfo.isBountyActiveIndex, newObject.realmGet$isBountyActive());
    builder.n1();
    return realmObject;
  }

  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    // For a row that is no longer valid this returns a fixed text and reads no fields, since the
    // getters need a valid row.
    if (!s2.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("BountyStatus = proxy[");
    stringBuilder.append("{bountyId:");
    stringBuilder.append(realmGet$bountyId());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{bountyGoalCount:");
    stringBuilder.append(realmGet$bountyGoalCount() != null ? realmGet$bountyGoalCount() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isBountyActive:");
    stringBuilder.append(realmGet$isBountyActive() != null ? realmGet$isBountyActive() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public int hashCode() {
    // The hash uses only the realm path, table name and row key, never field values, so two
    // proxies of one row have equal hashes. For example, with both names null and row key 5: 17
    // becomes 527, then 16337, then 31 × 16337 + 5 = 506452.
    String realmName = proxyState.f().getPath();
    String tableName = proxyState.g().j().v();
    long rowIndex = proxyState.g().d0();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit row key into an int the way Long.hashCode does, by XOR of its high and low
    // halves.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    // Two proxies are equal when realm path, N0(), version ID, table name and row key all match;
    // field values are not compared. Proxies of one row read at different versions are not equal,
    // though they hash the same.
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy aBountyStatus = (com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy)o;

    BaseRealm realm = proxyState.f();
    BaseRealm otherRealm = aBountyStatus.proxyState.f();
    String path1 = realm.getPath();
    String path2 = otherRealm.getPath();
    if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
    if (realm.N0() != otherRealm.N0()) return false;
    if (!realm.v.getVersionID().equals(otherRealm.v.getVersionID())) return false;

    String tableName = proxyState.g().j().v();
    String otherTableName = aBountyStatus.proxyState.g().j().v();
    if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

    if (proxyState.g().d0() != aBountyStatus.proxyState.g().d0()) return false;

    return true;
  }
}
