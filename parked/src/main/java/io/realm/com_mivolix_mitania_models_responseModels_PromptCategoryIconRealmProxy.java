/*
 * Maps PromptCategoryIcon objects, which carry two nullable string fields (id and url), onto rows
 * of a database table. The proxy subclass reads and writes its row through proxyState, which a()
 * fills in from the object context that newProxy sets just before construction and clears right
 * after. Static helpers build the expected schema, resolve column indices, and move data in and
 * out of the table. createFromJson and copy produce managed proxies, the insert methods write raw
 * rows, and createDetachedCopy copies a proxy back into a plain object. Cache maps passed through
 * copy, insert and detach make each source object map to a single result within one operation.
 */
package io.realm;

import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmModel;
import com.melvonia.model.RealmObjectUtils;
import com.mivolix.mitania.models.responseModels.PromptCategoryIcon;
import com.melvonia.proxy.ColumnInfo;
import com.melvonia.proxy.RealmObjectProxy;
import com.melvonia.proxy.Row;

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

public class com_mivolix_mitania_models_responseModels_PromptCategoryIconRealmProxy extends PromptCategoryIcon implements RealmObjectProxy {
  /**
   * Built once when the class loads; createExpectedObjectSchemaInfo reads no other static state,
   * so this initializer does not depend on field order.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Holds the table column indices for id and url, looked up by property name in the
   * "PromptCategoryIcon" schema entry; the 2 passed to super matches the two columns resolved
   * here.
   */
  public static final class PromptCategoryIconColumnInfo extends ColumnInfo {
    public long idColumnIndex;

    public long urlColumnIndex;

    public PromptCategoryIconColumnInfo(OsSchemaInfo schemaInfo) {
      super(2);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PromptCategoryIcon");
      this.idColumnIndex = b("id", "id", objectSchemaInfo);
      this.urlColumnIndex = b("url", "url", objectSchemaInfo);
    }

    // Copies the column indices from one column info to another.
    @Override
    public final void c(ColumnInfo rawSrc, ColumnInfo rawDst) {
      // Both arguments must be PromptCategoryIconColumnInfo instances, or these casts throw
      // ClassCastException before any index is copied.
      final PromptCategoryIconColumnInfo src = (PromptCategoryIconColumnInfo) rawSrc;
      final PromptCategoryIconColumnInfo dst = (PromptCategoryIconColumnInfo) rawDst;
      dst.idColumnIndex = src.idColumnIndex;
      dst.urlColumnIndex = src.urlColumnIndex;
    }
  }

  /**
   * Null until a() binds this proxy; every getter and setter below dereferences it, so accessors
   * can only run after binding.
   */
  public PromptCategoryIconColumnInfo columnInfo;

  public ProxyState<PromptCategoryIcon> proxyState;

  public com_mivolix_mitania_models_responseModels_PromptCategoryIconRealmProxy() {
    proxyState.p();
  }

  // Binds this proxy to the realm, row and column info of the current object context.
  @Override
  @SuppressWarnings("cast")
  public void a() {
    // Binding happens at most once, so a later call cannot repoint an already bound proxy at a
    // different row.
    if (proxyState != null) {
      return;
    }
    // The context is the one newProxy populates just before constructing a proxy, so this only
    // yields a row while that window is open.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    columnInfo = (PromptCategoryIconColumnInfo) context.getColumnInfo();
    proxyState = new ProxyState<PromptCategoryIcon>(this);
    proxyState.r(context.getRealm());
    proxyState.s(context.getRow());
    proxyState.o(context.getAcceptDefaultValue());
    proxyState.q(context.getExcludeFields());
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$id() {
    // The realm is checked before the column read; a null cell comes back as a null String.
    proxyState.f().checkIfValid();
    return (java.lang.String) proxyState.g().T(columnInfo.idColumnIndex);
  }

  @Override
  public void realmSet$id(String value) {
    // When i() is true the string is written through the row's table using the row index, and the
    // assignment is silently dropped if d() is false. Otherwise the realm is validated and the row
    // is written directly, with null mapped to L and any other value to h.
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final Row row = proxyState.g();
      if (value == null) {
        row.j().setNull(columnInfo.idColumnIndex, row.d0(), true);
        return;
      }
      row.j().setString(columnInfo.idColumnIndex, row.d0(), value, true);
      return;
    }
    proxyState.f().checkIfValid();
    if (value == null) {
      proxyState.g().L(columnInfo.idColumnIndex);
      return;
    }
    proxyState.g().h(columnInfo.idColumnIndex, value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$url() {
    proxyState.f().checkIfValid();
    return (java.lang.String) proxyState.g().T(columnInfo.urlColumnIndex);
  }

  @Override
  public void realmSet$url(String value) {
    // Same two write paths as the id setter, aimed at the url column.
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final Row row = proxyState.g();
      if (value == null) {
        row.j().setNull(columnInfo.urlColumnIndex, row.d0(), true);
        return;
      }
      row.j().setString(columnInfo.urlColumnIndex, row.d0(), value, true);
      return;
    }
    proxyState.f().checkIfValid();
    if (value == null) {
      proxyState.g().L(columnInfo.urlColumnIndex);
      return;
    }
    proxyState.g().h(columnInfo.urlColumnIndex, value);
  }

  @Override
  public ProxyState<?> b() {
    return proxyState;
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // The count of 2 matches the two properties added below.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "PromptCategoryIcon", false, 2, 0);
    // The three false flags leave id without a primary key or index and nullable, which is why the
    // setters and inserts handle null.
    builder.addPersistedProperty("", "id", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "url", RealmFieldType.STRING, false, false, false);
    return builder.build();
  }

  public static PromptCategoryIconColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new PromptCategoryIconColumnInfo(schemaInfo);
  }

  /**
   * Always creates a new object, then sets only the keys present in the JSON. An explicit JSON
   * null stores null, while an absent key leaves the field as created. For example, {"url":"a"}
   * sets url to "a" and never touches id.
   */
  public static PromptCategoryIcon createFromJson(Realm realm, JSONObject json, boolean update) throws JSONException {
    PromptCategoryIcon obj = realm.createObjectInternal(PromptCategoryIcon.class, true, Collections.<String>emptyList());
    if (json.has("id")) {
      if (json.isNull("id")) {
        obj.realmSet$id(null);
      } else {
        obj.realmSet$id(json.getString("id"));
      }
    }
    if (json.has("url")) {
      if (json.isNull("url")) {
        obj.realmSet$url(null);
      } else {
        obj.realmSet$url(json.getString("url"));
      }
    }
    return obj;
  }

  /**
   * The context is set before construction so the new proxy can bind to this row via a(). It is
   * cleared afterwards so no later object picks up this row by mistake.
   */
  public static com_mivolix_mitania_models_responseModels_PromptCategoryIconRealmProxy newProxy(BaseRealm realm, Row row) {
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(PromptCategoryIcon.class), false, Collections.<String>emptyList());
    com_mivolix_mitania_models_responseModels_PromptCategoryIconRealmProxy proxyObject = new com_mivolix_mitania_models_responseModels_PromptCategoryIconRealmProxy();
    objectContext.clear();
    return proxyObject;
  }

  @SuppressWarnings("cast")
  public static PromptCategoryIcon copyOrUpdate(Realm realm, PromptCategoryIconColumnInfo columnInfo, PromptCategoryIcon object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // A non-frozen proxy from a realm on another thread is rejected with IllegalArgumentException.
    // One already in a realm with the same path is returned unchanged. Frozen proxies skip both
    // checks and are copied like unmanaged objects.
    if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
      RealmObjectProxy objectProxy = (RealmObjectProxy) object;
      if (objectProxy.b().f() != null) {
        final BaseRealm otherRealm = objectProxy.b().f();
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other" + " threads cannot be copied into this Realm instance.");
        }
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (PromptCategoryIcon) cachedRealmObject;
    }

    return copy(realm, columnInfo, object, update, cache, flags);
  }

  @SuppressWarnings("cast")
  public static PromptCategoryIcon copy(Realm realm, PromptCategoryIconColumnInfo columnInfo, PromptCategoryIcon newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // The cache check is repeated here because copy can be called directly, not only through
    // copyOrUpdate.
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (PromptCategoryIcon) cachedRealmObject;
    }

    Table table = realm.getTable(PromptCategoryIcon.class);
    // Values are collected first and written together when createNewObject creates the row.
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    builder.addString(columnInfo.idColumnIndex, newObject.realmGet$id());

    builder.addString(columnInfo.urlColumnIndex, newObject.realmGet$url());

    com_mivolix_mitania_models_responseModels_PromptCategoryIconRealmProxy realmObject = newProxy(realm, builder.createNewObject());
    // Recording the source lets later references to the same object within this operation reuse
    // this proxy instead of creating a second row.
    cache.put(newObject, realmObject);
    return realmObject;
  }

  public static long insert(Realm realm, PromptCategoryIcon object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
      RealmObjectProxy objectProxy = (RealmObjectProxy) object;
      // A proxy that already lives in a realm at this path is not written again; its existing row
      // index is returned.
      if ( objectProxy.b().f() !=null && objectProxy.b().f().getPath().equals(realm.getPath())) {
        return objectProxy.b().g().d0();
      }
    }
    Table table = realm.getTable(PromptCategoryIcon.class);
    long tableNativePtr = table.getNativePtr();
    PromptCategoryIconColumnInfo columnInfo = (PromptCategoryIconColumnInfo) realm.getSchema().getColumnInfo(PromptCategoryIcon.class);
    long rowIndex = OsObject.createRow(table);
    // The index is cached before the fields are written, so the source object is recorded even if
    // a later field write fails.
    cache.put(object, rowIndex);
    String realmGet$id = object.realmGet$id();
    // Null values are skipped here, leaving the column as the new row had it.
    if (realmGet$id != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.idColumnIndex, rowIndex, realmGet$id, false);
    }
    String realmGet$url = object.realmGet$url();
    if (realmGet$url != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.urlColumnIndex, rowIndex, realmGet$url, false);
    }
    return rowIndex;
  }

  /**
   * Like insert, but a null field is written as an explicit null. No existing row is looked up, so
   * each object that is not already managed here gets a freshly created row.
   */
  public static long insertOrUpdate(Realm realm, PromptCategoryIcon object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
      RealmObjectProxy objectProxy = (RealmObjectProxy) object;
      if ( objectProxy.b().f() !=null && objectProxy.b().f().getPath().equals(realm.getPath())) {
        return objectProxy.b().g().d0();
      }
    }
    Table table = realm.getTable(PromptCategoryIcon.class);
    long tableNativePtr = table.getNativePtr();
    PromptCategoryIconColumnInfo columnInfo = (PromptCategoryIconColumnInfo) realm.getSchema().getColumnInfo(PromptCategoryIcon.class);
    long rowIndex = OsObject.createRow(table);
    cache.put(object, rowIndex);
    String realmGet$id = object.realmGet$id();
    if (realmGet$id != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.idColumnIndex, rowIndex, realmGet$id, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.idColumnIndex, rowIndex, false);
    }
    String realmGet$url = object.realmGet$url();
    if (realmGet$url != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.urlColumnIndex, rowIndex, realmGet$url, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.urlColumnIndex, rowIndex, false);
    }
    return rowIndex;
  }

  /**
   * The table and column info are resolved once for the whole batch. Objects already in the cache
   * are skipped, so an iterator yielding [a, a, b] with a and b unmanaged creates two rows and
   * leaves a and b in the cache. An element of another model type fails the cast below with
   * ClassCastException.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
    Table table = realm.getTable(PromptCategoryIcon.class);
    long tableNativePtr = table.getNativePtr();
    PromptCategoryIconColumnInfo columnInfo = (PromptCategoryIconColumnInfo) realm.getSchema().getColumnInfo(PromptCategoryIcon.class);
    PromptCategoryIcon object = null;
    while (objects.hasNext()) {
      object = (PromptCategoryIcon) objects.next();
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
        RealmObjectProxy objectProxy = (RealmObjectProxy) object;
        if ( objectProxy.b().f() !=null && objectProxy.b().f().getPath().equals(realm.getPath())) {
          // Managed objects from the same realm path only record their current row index and get
          // no new row.
          cache.put(object, objectProxy.b().g().d0());
          continue;
        }
      }
      long rowIndex = OsObject.createRow(table);
      cache.put(object, rowIndex);
      String realmGet$id = object.realmGet$id();
      if (realmGet$id != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.idColumnIndex, rowIndex, realmGet$id, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.idColumnIndex, rowIndex, false);
      }
      String realmGet$url = object.realmGet$url();
      if (realmGet$url != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.urlColumnIndex, rowIndex, realmGet$url, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.urlColumnIndex, rowIndex, false);
      }
    }
  }

  public static PromptCategoryIcon createDetachedCopy(PromptCategoryIcon realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.a<RealmModel>> cache) {
    // Returns null past the depth limit; for example, currentDepth 3 with maxDepth 2 yields null.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    // see if it's already cached
    RealmObjectProxy.a<RealmModel> cachedObject = cache.get(realmObject);
    PromptCategoryIcon unmanagedObject;
    if (cachedObject == null) {
      // not in cache; create a new one
      unmanagedObject = new PromptCategoryIcon();
      cache.put(realmObject, new RealmObjectProxy.a<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // already in cache
      if (currentDepth >= cachedObject.a) {
        return (PromptCategoryIcon) cachedObject.b;
      }
      unmanagedObject = (PromptCategoryIcon) cachedObject.b;
      cachedObject.a = currentDepth;
    }
    // realmObject must be a proxy here; a plain PromptCategoryIcon fails this cast with
    // ClassCastException.
    Realm realm = (Realm) ((RealmObjectProxy) realmObject).b().f();
    // Deep copy of id
    unmanagedObject.realmSet$id(realmObject.realmGet$id());
    // Deep copy of url
    unmanagedObject.realmSet$url(realmObject.realmGet$url());
    return unmanagedObject;
  }

  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    // This exits before the getters, which validate the realm on each call. A valid object prints
    // like PromptCategoryIcon = proxy[{id:abc},{url:null}].
    if (!RealmObjectUtils.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("PromptCategoryIcon = proxy[");
    stringBuilder.append("{id:");
    stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{url:");
    stringBuilder.append(realmGet$url() != null ? realmGet$url() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public int hashCode() {
    // The hash is built only from the realm path, the table name and the row index, all of which
    // equals also compares, so equal proxies hash alike.
    String realmName = proxyState.f().getPath();
    String tableName = proxyState.g().j().getName();
    long rowIndex = proxyState.g().d0();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit index into an int by XORing its high and low halves; an index of 5
    // contributes 5.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // An exact class match is required, so a plain PromptCategoryIcon never equals a proxy, even
    // with the same field values.
    if (o == null || getClass() != o.getClass()) return false;

    com_mivolix_mitania_models_responseModels_PromptCategoryIconRealmProxy aPromptCategoryIcon = (com_mivolix_mitania_models_responseModels_PromptCategoryIconRealmProxy)o;

    final BaseRealm otherRealm = aPromptCategoryIcon.proxyState.f();
    final BaseRealm thisRealm = proxyState.f();
    final String path1 = thisRealm.getPath();
    final String path2 = otherRealm.getPath();
    if (path1 == null ? path2 != null : !path1.equals(path2)) return false;

    // Two proxies for the same row are still unequal if one realm is frozen and the other is not,
    // or if their realm versions differ.
    if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;

    if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
      return false;
    }

    String tableName = proxyState.g().j().getName();
    String otherTableName = aPromptCategoryIcon.proxyState.g().j().getName();
    if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

    // Identity ends with the row index; field values are never compared.
    if (proxyState.g().d0() != aPromptCategoryIcon.proxyState.g().d0()) return false;

    return true;
  }
}
