/*
 * Backs PromptContext with a database row of three columns: the string primary key id and the
 * nullable booleans isFollowed and isSaved. Instance accessors read and write that row through the
 * state s, using the column keys held in r. The static methods build the table schema, import from
 * JSON, copy objects in (d picks between updating an existing row with s or inserting with c),
 * write rows directly (o, p, q) and make unmanaged copies (i). Every proxy is built the same way:
 * the caller stores realm, row and column info in the object context from BaseRealm.B, constructs
 * the proxy, then clears the context.
 */
package io.realm;

import com.melvonia.model.m2;
import com.melvonia.model.r0;
import com.melvonia.model.s2;
import com.melvonia.model.u1;
import com.mivolix.mitania.models.responseModels.PromptContext;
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

@SuppressWarnings("all")
public class com_mivolix_mitania_models_responseModels_PromptContextRealmProxy extends PromptContext
    implements k {

  // Column keys of the PromptContext table: e = id, f = isFollowed, g = isSaved.
  public static final class a extends com.vq.c {
    public long e;

    public long f;

    public long g;

    /**
     * Looks up the "PromptContext" schema and resolves each column key by name. The 3 passed to
     * super matches the three columns, and the names must match those declared in j.
     */
    public a(OsSchemaInfo schemaInfo) {
      super(3);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("PromptContext");
      this.e = b("id", "id", objectSchemaInfo);
      this.f = b("isFollowed", "isFollowed", objectSchemaInfo);
      this.g = b("isSaved", "isSaved", objectSchemaInfo);
    }

    @Override
    public final void c(com.vq.c rawSrc, com.vq.c rawDst) {
      a src = (a) rawSrc;
      a dst = (a) rawDst;
      dst.e = src.e;
      dst.f = src.f;
      dst.g = src.g;
    }
  }

  // Expected schema of the PromptContext table.
  public static final OsObjectSchemaInfo t = j();

  // Column keys of this object.
  public a r;

  // State of this managed object.
  public u1<PromptContext> s;

  public com_mivolix_mitania_models_responseModels_PromptContextRealmProxy() {
    s.p();
  }

  @Override
  public void a() {
    if (this.s != null) {
      return;
    }

    final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
    this.r = (a) context.c();
    this.s = new u1<PromptContext>(this);
    s.r(context.e());
    s.s(context.f());
    s.o(context.b());
    s.q(context.d());
  }

  @SuppressWarnings("cast")
  public String realmGet$id() {
    // Each accessor calls F() on the owning realm before it touches the row.
    s.f().F();
    return (java.lang.String) s.g().T(r.e);
  }

  public void realmSet$id(String value) {
    // The primary key can only be set while the object is being created.
    if (!s.i()) {
      s.f().F();
      throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }
  }

  @SuppressWarnings("cast")
  public Boolean realmGet$isFollowed() {
    s.f().F();
    // A stored null is reported as null rather than false, so the getter has three results: null,
    // true or false.
    if (s.g().z(r.f)) {
      return null;
    }
    return (boolean) s.g().r(r.f);
  }

  public void realmSet$isFollowed(Boolean value) {
    // When s.i() is true the value is written through the row's table using the row key d0(), and
    // the call is silently ignored if s.d() is false. Otherwise F() is called and the value goes
    // straight to the row. Null and non-null values go to different methods on both paths.
    if (s.i()) {
      if (!s.d()) {
        return;
      }
      m row = s.g();
      if (value == null) {
        row.j().P(r.f, row.d0(), true);
      } else {
        row.j().L(r.f, row.d0(), value, true);
      }
    } else {
      s.f().F();
      if (value == null) {
        s.g().L(r.f);
      } else {
        s.g().l(r.f, value);
      }
    }
  }

  @SuppressWarnings("cast")
  public Boolean realmGet$isSaved() {
    s.f().F();
    if (s.g().z(r.g)) {
      return null;
    }
    return (boolean) s.g().r(r.g);
  }

  public void realmSet$isSaved(Boolean value) {
    // Same two paths as realmSet$isFollowed, but on column r.g.
    if (s.i()) {
      if (!s.d()) {
        return;
      }
      m row = s.g();
      if (value == null) {
        row.j().P(r.g, row.d0(), true);
      } else {
        row.j().L(r.g, row.d0(), value, true);
      }
    } else {
      s.f().F();
      if (value == null) {
        s.g().L(r.g);
      } else {
        s.g().l(r.g, value);
      }
    }
  }

  @SuppressWarnings("cast")
  public static OsObjectSchemaInfo j() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "PromptContext", false, 3, 0);
    builder.c("", "id", RealmFieldType.STRING, true, false, false);
    builder.c("", "isFollowed", RealmFieldType.BOOLEAN, false, false, false);
    builder.c("", "isSaved", RealmFieldType.BOOLEAN, false, false, false);
    return builder.e();
  }

  /**
   * Returns the schema built once by j when the class was loaded.
   */
  public static OsObjectSchemaInfo n() {
    return t;
  }

  /**
   * Returns fresh column keys resolved against the given schema.
   */
  public static a f(OsSchemaInfo schemaInfo) {
    return new a(schemaInfo);
  }

  @SuppressWarnings("cast")
  public static PromptContext k(Realm realm, JSONObject json,
      boolean update) {
    try {
      final List<String> excludeFields = Collections.<String> emptyList();
      PromptContext obj = null;
      if (update) {
        Table table = realm.r1(PromptContext.class);
        a columnInfo = (a) realm.K0().h(PromptContext.class);
        long pkColumnIndex = columnInfo.e;
        long rowIndex;
        if (json.isNull("id")) {
          rowIndex = table.j(pkColumnIndex);
        } else {
          rowIndex = table.k(pkColumnIndex, json.getString("id"));
        }
        if (rowIndex != -1L) {
          final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
          try {
            objectContext.g(realm, table.y(rowIndex), realm.K0().h(PromptContext.class), false, Collections.<String> emptyList());
            obj = new io.realm.com_mivolix_mitania_models_responseModels_PromptContextRealmProxy();
          } finally {
            // Clearing the context in finally means it is not left set even if the proxy
            // constructor throws.
            objectContext.a();
          }
        }
      }
      if (obj == null) {
        if (json.has("id")) {
          if (json.isNull("id")) {
            obj = (io.realm.com_mivolix_mitania_models_responseModels_PromptContextRealmProxy) realm.i1(PromptContext.class, null, true, excludeFields);
          } else {
            obj = (io.realm.com_mivolix_mitania_models_responseModels_PromptContextRealmProxy) realm.i1(PromptContext.class, json.getString("id"), true, excludeFields);
          }
        } else {
          throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
      }

      // An absent key leaves the field unchanged, while an explicit JSON null stores null.
      if (json.has("isFollowed")) {
        if (json.isNull("isFollowed")) {
          obj.realmSet$isFollowed(null);
        } else {
          obj.realmSet$isFollowed((boolean) json.getBoolean("isFollowed"));
        }
      }
      if (json.has("isSaved")) {
        if (json.isNull("isSaved")) {
          obj.realmSet$isSaved(null);
        } else {
          obj.realmSet$isSaved((boolean) json.getBoolean("isSaved"));
        }
      }
      return obj;
    } catch (Throwable thrown) {
      // Rethrows any Throwable unchanged, including a checked JSONException, without wrapping it.
      throw rethrow(thrown);
    }
  }

  public static PromptContext d(Realm realm, a columnInfo,
      PromptContext object, boolean update, Map<m2, k> cache,
      Set<r0> flags) {
    // A non-frozen proxy with a realm is refused if its realm's s differs from this realm's s. If
    // both realms have the same path, the object is returned as is and nothing is copied.
    if (object instanceof k && !s2.isFrozen(object)) {
      k proxy = (k) object;
      if (proxy.b().f() != null) {
        BaseRealm realm$realm = proxy.b().f();
        if (realm$realm.s != realm.s) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other"
          + " threads cannot be copied into this Realm instance.");
        }
        if (realm$realm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
    // A source object already copied in this run returns its earlier copy, so one object copied
    // twice maps to one row.
    k cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (PromptContext) cachedRealmObject;
    }

    PromptContext realmObject = null;
    boolean canUpdate = update;
    // The existing-row proxy is cached before s() writes into it.
    if (canUpdate) {
      Table table = realm.r1(PromptContext.class);
      long pkColumnIndex = columnInfo.e;
      String value = object.realmGet$id();
      long rowIndex;
      if (value == null) {
        rowIndex = table.j(pkColumnIndex);
      } else {
        rowIndex = table.k(pkColumnIndex, value);
      }
      if (rowIndex == -1L) {
        canUpdate = false;
      } else {
        try {
          objectContext.g(realm, table.y(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new io.realm.com_mivolix_mitania_models_responseModels_PromptContextRealmProxy();
          cache.put(object, (k) realmObject);
        } finally {
          objectContext.a();
        }
      }
    }

    // For example, with update true and id "a" already stored, the row is overwritten by s(). With
    // update false, or when "a" is not found, a new row is inserted by c().
    return (canUpdate) ? s(realm, columnInfo, realmObject, object, cache, flags) : c(realm, columnInfo, object, update, cache, flags);
  }

  public static PromptContext c(Realm realm, a columnInfo,
      PromptContext newObject, boolean update, Map<m2, k> cache,
      Set<r0> flags) {
    // The cache is keyed by the source object, so shared references in an object graph produce one
    // row.
    k cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (PromptContext) cachedRealmObject;
    }

    Table table = realm.r1(PromptContext.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.k1(columnInfo.e, newObject.realmGet$id());
    builder.Z0(columnInfo.f, newObject.realmGet$isFollowed());
    builder.Z0(columnInfo.g, newObject.realmGet$isSaved());

    // m1() creates the row from the builder, and r wraps that row as a proxy.
    com_mivolix_mitania_models_responseModels_PromptContextRealmProxy realmObjectCopy = r(realm, builder.m1());
    cache.put(newObject, realmObjectCopy);
    return realmObjectCopy;
  }

  /**
   * Returns the row key of a non-frozen proxy that already lives in a realm with this path,
   * without writing. Otherwise it finds the row by id, or creates one if none exists, and records
   * the row key in cache. Null booleans are skipped here, so an existing row keeps its old values,
   * unlike p.
   */
  public static long o(Realm realm, PromptContext object, Map<m2, Long> cache) {
    if (object instanceof k && !s2.isFrozen(object)) {
      k proxy = (k) object;
      if (proxy.b().f() != null && proxy.b().f().getPath().equals(realm.getPath())) {
        return proxy.b().g().d0();
      }
    }
    Table table = realm.r1(PromptContext.class);
    long tableNativePtr = table.getNativePtr();
    a columnInfo = (a) realm.K0().h(PromptContext.class);
    long pkColumnIndex = columnInfo.e;
    String primaryKeyValue = object.realmGet$id();
    long rowIndex;
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    } else {
      // Only reached when a row with this id already exists.
      Table.S(primaryKeyValue);
    }
    cache.put(object, rowIndex);
    Boolean realmGet$isFollowed = object.realmGet$isFollowed();
    if (realmGet$isFollowed != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.f, rowIndex, realmGet$isFollowed, false);
    }
    Boolean realmGet$isSaved = object.realmGet$isSaved();
    if (realmGet$isSaved != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.g, rowIndex, realmGet$isSaved, false);
    }
    return rowIndex;
  }

  /**
   * Works like o, but an existing row is reused without the Table.S call, and both booleans are
   * always written. A null field stores null in its column instead of keeping the old value.
   */
  public static long p(Realm realm, PromptContext object,
      Map<m2, Long> cache) {
    if (object instanceof k && !s2.isFrozen(object)) {
      k proxy = (k) object;
      if (proxy.b().f() != null && proxy.b().f().getPath().equals(realm.getPath())) {
        return proxy.b().g().d0();
      }
    }
    Table table = realm.r1(PromptContext.class);
    long tableNativePtr = table.getNativePtr();
    a columnInfo = (a) realm.K0().h(PromptContext.class);
    long pkColumnIndex = columnInfo.e;
    String primaryKeyValue = object.realmGet$id();
    long rowIndex;
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    }
    cache.put(object, rowIndex);
    Boolean realmGet$isFollowed = object.realmGet$isFollowed();
    if (realmGet$isFollowed != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.f, rowIndex, realmGet$isFollowed, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
    }
    Boolean realmGet$isSaved = object.realmGet$isSaved();
    if (realmGet$isSaved != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.g, rowIndex, realmGet$isSaved, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
    }
    return rowIndex;
  }

  /**
   * A bulk form of p that resolves the table, table pointer and column keys once for the whole
   * iterator. Objects already in cache are skipped, so if A appears twice only its first
   * occurrence is written. Proxies from a realm with the same path are recorded by their row key
   * without writing.
   */
  public static void q(Realm realm, Iterator<? extends m2> objects,
      Map<m2, Long> cache) {
    Table table = realm.r1(PromptContext.class);
    long tableNativePtr = table.getNativePtr();
    a columnInfo = (a) realm.K0().h(PromptContext.class);
    long pkColumnIndex = columnInfo.e;
    PromptContext object = null;
    while (objects.hasNext()) {
      object = (PromptContext) objects.next();
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof k && !s2.isFrozen(object)) {
        k proxy = (k) object;
        if (proxy.b().f() != null && proxy.b().f().getPath().equals(realm.getPath())) {
          cache.put(object, proxy.b().g().d0());
          continue;
        }
      }
      String primaryKeyValue = object.realmGet$id();
      long rowIndex;
      if (primaryKeyValue == null) {
        rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
      } else {
        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
      }
      if (rowIndex == -1L) {
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
      }
      cache.put(object, rowIndex);
      Boolean realmGet$isFollowed = object.realmGet$isFollowed();
      if (realmGet$isFollowed != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.f, rowIndex, realmGet$isFollowed, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
      }
      Boolean realmGet$isSaved = object.realmGet$isSaved();
      if (realmGet$isSaved != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.g, rowIndex, realmGet$isSaved, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.g, rowIndex, false);
      }
    }
  }

  public static com_mivolix_mitania_models_responseModels_PromptContextRealmProxy r(
      BaseRealm realm, m row) {
    // Fills the context with this realm's column info for PromptContext so the new proxy's a() can
    // read it, and clears it once the proxy is built.
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
    objectContext.g(realm, row, realm.K0().h(PromptContext.class), false, Collections.<String> emptyList());
    io.realm.com_mivolix_mitania_models_responseModels_PromptContextRealmProxy obj = new io.realm.com_mivolix_mitania_models_responseModels_PromptContextRealmProxy();
    objectContext.a();
    return obj;
  }

  public static PromptContext i(PromptContext realmObject, int currentDepth,
      int maxDepth, Map<m2, k.a<m2>> cache) {
    // Returns null for a null input or once currentDepth passes maxDepth.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    // Check if object is already in the cache.
    k.a<m2> cachedObject = cache.get(realmObject);
    PromptContext unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new PromptContext();
      cache.put(realmObject, new k.a<m2>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.a) {
        return (PromptContext)cachedObject.b;
      }
      unmanagedObject = (PromptContext) cachedObject.b;
      cachedObject.a = currentDepth;
    }
    // Copy the field values into the unmanaged object.
    Realm realm = (Realm) ((k) realmObject).b().f();
    unmanagedObject.realmSet$id(realmObject.realmGet$id());
    unmanagedObject.realmSet$isFollowed(realmObject.realmGet$isFollowed());
    unmanagedObject.realmSet$isSaved(realmObject.realmGet$isSaved());
    return unmanagedObject;
  }

  /**
   * Writes all three columns of newObject into the existing row through the builder's n1(), null
   * booleans included, and returns the proxy passed in for that row.
   */
  public static PromptContext s(Realm realm, a columnInfo, PromptContext realmObject, PromptContext newObject, Map<m2, k> cache, Set<r0> flags) {
    Table table = realm.r1(PromptContext.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.k1(columnInfo.e, newObject.realmGet$id());
    builder.Z0(columnInfo.f, newObject.realmGet$isFollowed());
    builder.Z0(columnInfo.g, newObject.realmGet$isSaved());
    builder.n1();
    return realmObject;
  }

  @Override
  public u1<?> b() {
    return s;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true; 
    if (o == null || getClass() != o.getClass()) return false;

    com_mivolix_mitania_models_responseModels_PromptContextRealmProxy aPromptContext = (com_mivolix_mitania_models_responseModels_PromptContextRealmProxy)o;

    BaseRealm realm = this.s.f();
    BaseRealm otherRealm = aPromptContext.s.f();
    String path = realm.getPath();
    String otherPath = otherRealm.getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    if (realm.N0() != otherRealm.N0()) return false;
    if (!realm.v.getVersionID().equals(otherRealm.v.getVersionID())) return false;

    String tableName = s.g().j().v();
    String otherTableName = aPromptContext.s.g().j().v();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (s.g().d0() != aPromptContext.s.g().d0()) return false;

    return true;
  }

  @Override
  public int hashCode() {
    String realmName = s.f().getPath();
    String tableName = s.g().j().v();
    long rowIndex = s.g().d0();

    // Mixes path, table name and row key with multiplier 31, folding the long row key to an int by
    // XOR of its halves, so a row key of 5 contributes 5. The version is left out, which stays
    // consistent with equals because equal objects share all three inputs.
    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public String toString() {
    // Otherwise builds text such as "PromptContext =
    // proxy[{id:x},{isFollowed:null},{isSaved:true}]", calling each getter twice.
    if (!s2.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("PromptContext = proxy[");
    stringBuilder.append("{id:");
    stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isFollowed:");
    stringBuilder.append(realmGet$isFollowed() != null ? realmGet$isFollowed() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isSaved:");
    stringBuilder.append(realmGet$isSaved() != null ? realmGet$isSaved() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
