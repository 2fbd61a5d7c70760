/*
 * Makes a stored ContextAward record act like a plain ContextAward object with three nullable
 * fields: a Boolean, isUserAwardedPost, and two Longs, totalCountForPost and
 * totalAvailableForUser. createExpectedObjectSchemaInfo declares those columns, and
 * ContextAwardColumnInfo resolves their indices from a schema. The static copy, insert and JSON
 * methods move data from plain objects or JSON into table rows. The instance getters and setters
 * read and write the bound row through proxyState, using the indices held in columnInfo. Both
 * fields stay null until a() runs, so a() must come before any getter or setter call.
 */
package io.realm;

import com.melvonia.model.m2;
import com.melvonia.model.r0;
import com.melvonia.model.s2;
import com.melvonia.model.u1;
import com.mivolix.mitania.models.responseModels.ContextAward;
import com.vq.k;
import com.vq.m;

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

/**
 * Overrides every getter and setter of ContextAward so that reads and writes go to the row bound
 * in proxyState instead of to the superclass fields.
 */
public class com_mivolix_mitania_models_responseModels_ContextAwardRealmProxy extends ContextAward
    implements k {

  /**
   * Built once when the class is loaded, so every call to getExpectedObjectSchemaInfo returns the
   * same instance.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Column indices used by every getter and setter; a() sets this from the object context.
   */
  public ContextAwardColumnInfo columnInfo;
  /**
   * Holds the row binding that every accessor dereferences; it is null until a() assigns it.
   */
  public u1<ContextAward> proxyState;

  public com_mivolix_mitania_models_responseModels_ContextAwardRealmProxy() {
    proxyState.p();
  }

  /**
   * Fills columnInfo and proxyState from the context returned by BaseRealm.B.get(). The early
   * return makes repeated calls harmless, because the first state is kept. The context must
   * therefore hold this object's values when a() first runs, which createProxy arranges by calling
   * g() before constructing the object.
   */
  @Override
  public void a() {
    if (this.proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
    this.columnInfo = (ContextAwardColumnInfo) context.c();
    this.proxyState = new u1<ContextAward>(this);
    proxyState.r(context.e());
    proxyState.s(context.f());
    proxyState.o(context.b());
    proxyState.q(context.d());
  }

  @Override
  public u1<?> b() {
    return proxyState;
  }

  /**
   * Two proxies are equal only when all of these match: the class, the path of their BaseRealm,
   * the N0() result, the version ID, the table name and the d0() value. The d0() value is the key
   * that insert returns for an object it does not re-insert.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    com_mivolix_mitania_models_responseModels_ContextAwardRealmProxy that = (com_mivolix_mitania_models_responseModels_ContextAwardRealmProxy) o;

    BaseRealm realm = proxyState.f();
    BaseRealm otherRealm = that.proxyState.f();
    String path = realm.getPath();
    String otherPath = otherRealm.getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    // The path check alone is not enough: two objects from the same path but with different N0()
    // results or versions are treated as different.
    if (realm.N0() != otherRealm.N0()) return false;
    if (!realm.v.getVersionID().equals(otherRealm.v.getVersionID())) return false;

    String tableName = proxyState.g().j().v();
    String otherTableName = that.proxyState.g().j().v();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.g().d0() != that.proxyState.g().d0()) return false;

    return true;
  }

  /**
   * Combines the path, table name and d0() value with the usual 17/31 scheme. It leaves out the
   * version and N0(), so any two objects that equals accepts still get the same hash.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.f().getPath();
    String tableName = proxyState.g().j().v();
    long rowIndex = proxyState.g().d0();

    int result = 17;
    result = 31 * result + (realmName != null ? realmName.hashCode() : 0);
    result = 31 * result + (tableName != null ? tableName.hashCode() : 0);
    // Folds the 64-bit key into an int. For example, a key of 2^32 + 5 gives (2^32 + 5) ^ 1 = 2^32
    // + 4, and the int cast keeps only the low word, which is 4.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Each getter calls F() on the BaseRealm first, then checks z() on the column so that a null
   * cell comes back as null instead of being read as a primitive.
   */
  @SuppressWarnings("cast")
  @Override
  public Boolean realmGet$isUserAwardedPost() {
    proxyState.f().F();
    if (proxyState.g().z(columnInfo.isUserAwardedPostIndex)) {
      return null;
    }
    return (boolean) proxyState.g().r(columnInfo.isUserAwardedPostIndex);
  }

  @SuppressWarnings("cast")
  @Override
  public Long realmGet$totalAvailableForUser() {
    proxyState.f().F();
    if (proxyState.g().z(columnInfo.totalAvailableForUserIndex)) {
      return null;
    }
    return (long) proxyState.g().s(columnInfo.totalAvailableForUserIndex);
  }

  @SuppressWarnings("cast")
  @Override
  public Long realmGet$totalCountForPost() {
    proxyState.f().F();
    if (proxyState.g().z(columnInfo.totalCountForPostIndex)) {
      return null;
    }
    return (long) proxyState.g().s(columnInfo.totalCountForPostIndex);
  }

  /**
   * Setters have two paths. When i() is true, the value goes through the row's table j() with the
   * d0() key, and nothing is written at all if d() is false. Otherwise F() runs first and the
   * value is set on the row directly.
   */
  @Override
  public void realmSet$isUserAwardedPost(Boolean value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final m row = proxyState.g();
      // A null value is stored with a separate null call (P or L) rather than with the value
      // setter.
      if (value == null) {
        row.j().P(columnInfo.isUserAwardedPostIndex, row.d0(), true);
      } else {
        row.j().L(columnInfo.isUserAwardedPostIndex, row.d0(), value, true);
      }
      return;
    }

    proxyState.f().F();
    if (value == null) {
      proxyState.g().L(columnInfo.isUserAwardedPostIndex);
    } else {
      proxyState.g().l(columnInfo.isUserAwardedPostIndex, value);
    }
  }

  /**
   * Uses the same two-path layout as realmSet$isUserAwardedPost, but calls O and v for the long
   * value.
   */
  @Override
  public void realmSet$totalAvailableForUser(Long value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.totalAvailableForUserIndex, row.d0(), true);
      } else {
        row.j().O(columnInfo.totalAvailableForUserIndex, row.d0(), value, true);
      }
      return;
    }

    proxyState.f().F();
    if (value == null) {
      proxyState.g().L(columnInfo.totalAvailableForUserIndex);
    } else {
      proxyState.g().v(columnInfo.totalAvailableForUserIndex, value);
    }
  }

  /**
   * Mirrors realmSet$totalAvailableForUser for the totalCountForPost column.
   */
  @Override
  public void realmSet$totalCountForPost(Long value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.totalCountForPostIndex, row.d0(), true);
      } else {
        row.j().O(columnInfo.totalCountForPostIndex, row.d0(), value, true);
      }
      return;
    }

    proxyState.f().F();
    if (value == null) {
      proxyState.g().L(columnInfo.totalCountForPostIndex);
    } else {
      proxyState.g().v(columnInfo.totalCountForPostIndex, value);
    }
  }

  /**
   * The 3 passed to the builder matches the three c() calls below and the super(3) in
   * ContextAwardColumnInfo. Adding a column means changing all of them together.
   */
  public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "ContextAward", false, 3, 0);
    builder.c("", "isUserAwardedPost", RealmFieldType.BOOLEAN, false, false, false);
    builder.c("", "totalCountForPost", RealmFieldType.INTEGER, false, false, false);
    builder.c("", "totalAvailableForUser", RealmFieldType.INTEGER, false, false, false);
    return builder.e();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  public static ContextAwardColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new ContextAwardColumnInfo(schemaInfo);
  }

  /**
   * A key missing from the JSON leaves that field at its new-object value. A JSON null stores
   * null. getBoolean and getLong throw JSONException when the value cannot be read as that type,
   * for example the string "abc" for a count.
   */
  public static ContextAward createOrUpdateFromJson(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    // The object is created before any key is read, so a JSONException part-way through still
    // leaves a row with the fields set so far.
    ContextAward obj = realm.j1(ContextAward.class, true, Collections.<String> emptyList());
    if (json.has("isUserAwardedPost")) {
      if (json.isNull("isUserAwardedPost")) {
        obj.realmSet$isUserAwardedPost(null);
      } else {
        obj.realmSet$isUserAwardedPost((boolean) json.getBoolean("isUserAwardedPost"));
      }
    }
    if (json.has("totalCountForPost")) {
      if (json.isNull("totalCountForPost")) {
        obj.realmSet$totalCountForPost(null);
      } else {
        obj.realmSet$totalCountForPost((long) json.getLong("totalCountForPost"));
      }
    }
    if (json.has("totalAvailableForUser")) {
      if (json.isNull("totalAvailableForUser")) {
        obj.realmSet$totalAvailableForUser(null);
      } else {
        obj.realmSet$totalAvailableForUser((long) json.getLong("totalAvailableForUser"));
      }
    }
    return obj;
  }

  /**
   * Returns the same object when it is an unfrozen proxy whose BaseRealm has the same path as the
   * target. It throws when the two realms' s fields differ. Otherwise it returns a copy already
   * made in this pass, or makes a new one.
   */
  public static ContextAward copyOrUpdate(Realm realm, ContextAwardColumnInfo columnInfo, ContextAward object, boolean update, Map<m2,k> cache, Set<r0> flags) {
    if (object instanceof k && !s2.isFrozen(object)) {
      final k objectProxy = (k) object;
      if (objectProxy.b().f() != null) {
        final BaseRealm otherRealm = objectProxy.b().f();
        // The thread check comes before the path check, so an object from another thread is
        // refused even when both realms share a path.
        if (otherRealm.s != realm.s) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
              " threads cannot be copied into this Realm instance.");
        }
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
    k cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (ContextAward) cachedRealmObject;
    }

    return copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * The cache maps each source object to its new proxy. If the same source appears twice in one
   * copy pass, the second request returns the first proxy instead of creating another row.
   */
  public static ContextAward copy(Realm realm, ContextAwardColumnInfo columnInfo, ContextAward newObject, boolean update, Map<m2,k> cache, Set<r0> flags) {
    k cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (ContextAward) cachedRealmObject;
    }

    Table table = realm.r1(ContextAward.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Null values pass straight to the builder, so a null field in the source stays null in the
    // new row.
    builder.Z0(columnInfo.isUserAwardedPostIndex, newObject.realmGet$isUserAwardedPost());
    builder.e1(columnInfo.totalCountForPostIndex, newObject.realmGet$totalCountForPost());
    builder.e1(columnInfo.totalAvailableForUserIndex, newObject.realmGet$totalAvailableForUser());

    com_mivolix_mitania_models_responseModels_ContextAwardRealmProxy realmObject = createProxy(realm, builder.m1());
    cache.put(newObject, realmObject);
    return realmObject;
  }

  /**
   * An unfrozen proxy already stored at the same path is not inserted again; its existing key is
   * returned. Null fields are skipped, so they keep whatever value the new row starts with.
   */
  public static long insert(Realm realm, ContextAward object, Map<m2,Long> cache) {
    if (object instanceof k && !s2.isFrozen(object)) {
      final k objectProxy = (k) object;
      if (objectProxy.b().f() != null && objectProxy.b().f().getPath().equals(realm.getPath())) {
        return objectProxy.b().g().d0();
      }
    }
    Table table = realm.r1(ContextAward.class);
    long tableNativePtr = table.getNativePtr();
    ContextAwardColumnInfo columnInfo = (ContextAwardColumnInfo) realm.K0().h(ContextAward.class);
    long objKey = OsObject.createRow(table);
    // The new key is put in the cache before the fields are written, so any lookup of this object
    // during the writes already finds its key.
    cache.put(object, objKey);
    Boolean realmGet$isUserAwardedPost = object.realmGet$isUserAwardedPost();
    if (realmGet$isUserAwardedPost != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isUserAwardedPostIndex, objKey, realmGet$isUserAwardedPost, false);
    }
    Long realmGet$totalCountForPost = object.realmGet$totalCountForPost();
    if (realmGet$totalCountForPost != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.totalCountForPostIndex, objKey, realmGet$totalCountForPost, false);
    }
    Long realmGet$totalAvailableForUser = object.realmGet$totalAvailableForUser();
    if (realmGet$totalAvailableForUser != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.totalAvailableForUserIndex, objKey, realmGet$totalAvailableForUser, false);
    }
    return objKey;
  }

  /**
   * Matches insert except that null fields are written out as explicit nulls instead of being
   * skipped.
   */
  public static long insertOrUpdate(Realm realm, ContextAward object, Map<m2,Long> cache) {
    if (object instanceof k && !s2.isFrozen(object)) {
      final k objectProxy = (k) object;
      if (objectProxy.b().f() != null && objectProxy.b().f().getPath().equals(realm.getPath())) {
        return objectProxy.b().g().d0();
      }
    }
    Table table = realm.r1(ContextAward.class);
    long tableNativePtr = table.getNativePtr();
    ContextAwardColumnInfo columnInfo = (ContextAwardColumnInfo) realm.K0().h(ContextAward.class);
    long objKey = OsObject.createRow(table);
    cache.put(object, objKey);
    Boolean realmGet$isUserAwardedPost = object.realmGet$isUserAwardedPost();
    if (realmGet$isUserAwardedPost != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isUserAwardedPostIndex, objKey, realmGet$isUserAwardedPost, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.isUserAwardedPostIndex, objKey, false);
    }
    Long realmGet$totalCountForPost = object.realmGet$totalCountForPost();
    if (realmGet$totalCountForPost != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.totalCountForPostIndex, objKey, realmGet$totalCountForPost, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.totalCountForPostIndex, objKey, false);
    }
    Long realmGet$totalAvailableForUser = object.realmGet$totalAvailableForUser();
    if (realmGet$totalAvailableForUser != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.totalAvailableForUserIndex, objKey, realmGet$totalAvailableForUser, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.totalAvailableForUserIndex, objKey, false);
    }
    return objKey;
  }

  /**
   * The table and column info are looked up once, outside the loop. Every element must be a
   * ContextAward, or the cast throws ClassCastException.
   */
  public static void insertOrUpdateAll(Realm realm, Iterator<? extends m2> objects,
      Map<m2,Long> cache) {
    Table table = realm.r1(ContextAward.class);
    long tableNativePtr = table.getNativePtr();
    ContextAwardColumnInfo columnInfo = (ContextAwardColumnInfo) realm.K0().h(ContextAward.class);
    ContextAward object = null;
    while (objects.hasNext()) {
      object = (ContextAward) objects.next();
      // An object that appears twice in the iterator, or that an earlier call already added to the
      // cache, gets only one row.
      if (cache.containsKey(object)) {
        continue;
      }
      // An already stored object maps to its existing key, so later cache lookups return that key
      // without a new row being created.
      if (object instanceof k && !s2.isFrozen(object)) {
        final k objectProxy = (k) object;
        if (objectProxy.b().f() != null && objectProxy.b().f().getPath().equals(realm.getPath())) {
          cache.put(object, objectProxy.b().g().d0());
          continue;
        }
      }
      long objKey = OsObject.createRow(table);
      cache.put(object, objKey);
      Boolean realmGet$isUserAwardedPost = object.realmGet$isUserAwardedPost();
      if (realmGet$isUserAwardedPost != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isUserAwardedPostIndex, objKey, realmGet$isUserAwardedPost, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.isUserAwardedPostIndex, objKey, false);
      }
      Long realmGet$totalCountForPost = object.realmGet$totalCountForPost();
      if (realmGet$totalCountForPost != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.totalCountForPostIndex, objKey, realmGet$totalCountForPost, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.totalCountForPostIndex, objKey, false);
      }
      Long realmGet$totalAvailableForUser = object.realmGet$totalAvailableForUser();
      if (realmGet$totalAvailableForUser != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.totalAvailableForUserIndex, objKey, realmGet$totalAvailableForUser, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.totalAvailableForUserIndex, objKey, false);
      }
    }
  }

  /**
   * Depth is counted from the starting object. A call with currentDepth equal to maxDepth still
   * copies; only a deeper call returns null, as does a null input.
   */
  public static ContextAward createDetachedCopy(ContextAward realmObject, int currentDepth,
      int maxDepth, Map<m2, k.a<m2>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    k.a<m2> cachedObject = cache.get(realmObject);
    ContextAward unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new ContextAward();
      cache.put(realmObject, new k.a<m2>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.a) {
        return (ContextAward) cachedObject.b;
      }
      unmanagedObject = (ContextAward) cachedObject.b;
      cachedObject.a = currentDepth;
    }
    Realm objectRealm = (Realm) ((k) realmObject).b().f();
    // Only plain values are copied here, so the detached object has no link back to the row.
    unmanagedObject.realmSet$isUserAwardedPost(realmObject.realmGet$isUserAwardedPost());
    unmanagedObject.realmSet$totalCountForPost(realmObject.realmGet$totalCountForPost());
    unmanagedObject.realmSet$totalAvailableForUser(realmObject.realmGet$totalAvailableForUser());
    return unmanagedObject;
  }

  /**
   * g() loads the context with this realm, row and column info before the constructor runs,
   * because a() later reads these values back from the context. context.a() runs after
   * construction.
   */
  public static com_mivolix_mitania_models_responseModels_ContextAwardRealmProxy createProxy(BaseRealm realmObject, m row) {
    BaseRealm.RealmObjectContext context = BaseRealm.B.get();
    context.g(realmObject, row, realmObject.K0().h(ContextAward.class), false, Collections.emptyList());
    com_mivolix_mitania_models_responseModels_ContextAwardRealmProxy obj = new com_mivolix_mitania_models_responseModels_ContextAwardRealmProxy();
    context.a();
    return obj;
  }

  /**
   * Example output: ContextAward =
   * proxy[{isUserAwardedPost:true},{totalCountForPost:5},{totalAvailableForUser:null}]. Each
   * getter is called twice, once for the null test and once for the value.
   */
  @Override
  public String toString() {
    // When s2.isValid(this) is false, the method returns this fixed text and reads no field.
    if (!s2.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("ContextAward = proxy[");
    stringBuilder.append("{");
    stringBuilder.append("isUserAwardedPost:");
    stringBuilder.append(realmGet$isUserAwardedPost() != null ? realmGet$isUserAwardedPost() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{");
    stringBuilder.append("totalCountForPost:");
    stringBuilder.append(realmGet$totalCountForPost() != null ? realmGet$totalCountForPost() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{");
    stringBuilder.append("totalAvailableForUser:");
    stringBuilder.append(realmGet$totalAvailableForUser() != null ? realmGet$totalAvailableForUser() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Holds one long index per column. The index order matches the fields declared in
   * createExpectedObjectSchemaInfo.
   */
  public static final class ContextAwardColumnInfo extends com.vq.c {
    public long isUserAwardedPostIndex;
    public long totalCountForPostIndex;
    public long totalAvailableForUserIndex;

    /**
     * Looks up the ContextAward entry in the given schema, then resolves each column index by name
     * from that entry.
     */
    public ContextAwardColumnInfo(OsSchemaInfo schemaInfo) {
      super(3);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("ContextAward");
      this.isUserAwardedPostIndex = this.b("isUserAwardedPost", "isUserAwardedPost", objectSchemaInfo);
      this.totalCountForPostIndex = this.b("totalCountForPost", "totalCountForPost", objectSchemaInfo);
      this.totalAvailableForUserIndex = this.b("totalAvailableForUser", "totalAvailableForUser", objectSchemaInfo);
    }

    /**
     * Copies all three indices from src to dst. Both arguments are cast, so passing any other
     * column-info type throws ClassCastException.
     */
    @Override
    public final void c(com.vq.c rawSrc, com.vq.c rawDst) {
      final ContextAwardColumnInfo src = (ContextAwardColumnInfo) rawSrc;
      final ContextAwardColumnInfo dst = (ContextAwardColumnInfo) rawDst;
      dst.isUserAwardedPostIndex = src.isUserAwardedPostIndex;
      dst.totalCountForPostIndex = src.totalCountForPostIndex;
      dst.totalAvailableForUserIndex = src.totalAvailableForUserIndex;
    }
  }
}
