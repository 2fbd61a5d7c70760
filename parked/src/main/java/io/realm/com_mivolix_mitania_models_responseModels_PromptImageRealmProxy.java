/*
 * Maps the PromptImage model onto a table with two string columns, id and url, where the url
 * column is the key used to find existing rows. PromptImageColumnInfo holds the two column
 * indices, and every accessor and static helper reads them either through the columnInfo field or
 * from the realm's schema. Instance getters and setters work on the row bound through proxyState.
 * The static methods build managed objects from JSON or from plain PromptImage objects (copy,
 * copyOrUpdate, update), write rows straight through the native table pointer (insert,
 * insertOrUpdate), or produce unmanaged copies (createDetachedCopy). Every path that wraps an
 * existing row calls g(...) on the thread's RealmObjectContext before constructing a proxy and
 * calls a() on that context afterwards.
 */
package io.realm;

import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmModel;
import com.melvonia.RealmObject;
import com.mivolix.mitania.models.responseModels.PromptImage;
import com.realminternal.ColumnInfo;
import com.realminternal.RealmObjectProxy;
import com.realminternal.Row;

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
public class com_mivolix_mitania_models_responseModels_PromptImageRealmProxy extends PromptImage
        implements RealmObjectProxy {

    /**
     * Holds the column indices of the two fields, resolved by field name from the PromptImage
     * entry of the given schema; the 2 passed to super matches the two columns read here.
     */
    public static final class PromptImageColumnInfo extends ColumnInfo {
        public long idIndex;
        public long urlIndex;

        public PromptImageColumnInfo(OsSchemaInfo schemaInfo) {
            super(2);
            OsObjectSchemaInfo info = schemaInfo.b("PromptImage");
            this.idIndex = b("id", "id", info);
            this.urlIndex = b("url", "url", info);
        }

        @Override
        public final void c(ColumnInfo src, ColumnInfo dst) {
            final PromptImageColumnInfo srcInfo = (PromptImageColumnInfo) src;
            final PromptImageColumnInfo dstInfo = (PromptImageColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.urlIndex = srcInfo.urlIndex;
        }
    }

    /**
     * Built once when the class loads; getSchemaInfo always hands out this same instance.
     */
    public static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Both fields stay null until a() runs.
     */
    public PromptImageColumnInfo columnInfo;
    public ProxyState<PromptImage> proxyState;

    public com_mivolix_mitania_models_responseModels_PromptImageRealmProxy() {
        proxyState.p();
    }

    // Binds this proxy to the object context of the realm that is creating it.
    @Override
    public void a() {
        // Returning early keeps the first binding, so a second call never replaces columnInfo or
        // proxyState.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext CONTEXT = BaseRealm.B.get();
        this.columnInfo = (PromptImageColumnInfo) CONTEXT.c();
        this.proxyState = new ProxyState<PromptImage>(this);
        proxyState.r(CONTEXT.e());
        proxyState.s(CONTEXT.f());
        proxyState.o(CONTEXT.b());
        proxyState.q(CONTEXT.d());
    }

    @Override
    public ProxyState<?> b() {
        return proxyState;
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        // Every getter first calls F() on the BaseRealm from proxyState.f(), then reads the column
        // at the index held in columnInfo and casts the value to String.
        proxyState.f().F();
        return (java.lang.String) proxyState.g().T(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        // When proxyState.i() is true, the write goes through the row's table by row index with a
        // trailing true argument, and it is dropped entirely when d() is false. Otherwise it
        // writes to the row directly. In both branches null takes its own call (P or L) instead of
        // being passed to the string setter.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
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
    @SuppressWarnings("cast")
    public String realmGet$url() {
        proxyState.f().F();
        return (java.lang.String) proxyState.g().T(columnInfo.urlIndex);
    }

    @Override
    public void realmSet$url(String value) {
        // When i() is true the call returns without effect; otherwise F() runs and the method
        // always throws RealmException, so the url column is never written through this setter.
        if (proxyState.i()) {
            return;
        }
        proxyState.f().F();
        throw new RealmException("Primary key field 'url' cannot be changed after object was created.");
    }

    @SuppressWarnings("all")
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The expected schema has exactly two string columns, id then url; they differ only in the
        // first boolean flag, which is true for url alone.
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "PromptImage", false, 2, 0);
        builder.c("", "id", RealmFieldType.STRING, false, false, false);
        builder.c("", "url", RealmFieldType.STRING, true, false, false);
        return builder.e();
    }

    public static OsObjectSchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    @SuppressWarnings("cast")
    public static io.realm.PromptImageColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new io.realm.PromptImageColumnInfo(schemaInfo);
    }

    @SuppressWarnings("cast")
    public static PromptImage createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        {
        // Any Throwable, including a JSONException from getString, is rethrown unchanged through
        // sneakyThrow, so the method needs no throws clause.
        try {
            final List<String> excludeFields = Collections.<String> emptyList();
            com_mivolix_mitania_models_responseModels_PromptImageRealmProxy obj = null;
            // With update set, a row whose url column equals the JSON url, or is null when the
            // JSON url is null, is reused. A row index of -1 means no match, and control falls
            // through to creation.
            if (update) {
                Table table = realm.r1(PromptImage.class);
                long pkColumnIndex = ((PromptImageColumnInfo) realm.K0().h(PromptImage.class)).urlIndex;
                long rowIndex = -1L;
                if (json.isNull("url")) {
                    rowIndex = table.j(pkColumnIndex);
                } else {
                    rowIndex = table.k(pkColumnIndex, json.getString("url"));
                }
                if (rowIndex != -1L) {
                    // The context is filled before the constructor runs, and a() sits in finally
                    // so it runs even when construction throws.
                    final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
                    try {
                        objectContext.g(realm, table.y(rowIndex), realm.K0().h(PromptImage.class), false, Collections.<String> emptyList());
                        obj = new com_mivolix_mitania_models_responseModels_PromptImageRealmProxy();
                    } finally {
                        objectContext.a();
                    }
                }
            }
            // Creation requires a url key in the JSON; a JSON null still counts as present and is
            // passed on as null. Without the key, the IllegalArgumentException is caught below and
            // rethrown unchanged.
            if (obj == null) {
                if (json.has("url")) {
                    if (json.isNull("url")) {
                        obj = (com_mivolix_mitania_models_responseModels_PromptImageRealmProxy) realm.i1(PromptImage.class, null, true, excludeFields);
                    } else {
                        obj = (com_mivolix_mitania_models_responseModels_PromptImageRealmProxy) realm.i1(PromptImage.class, json.getString("url"), true, excludeFields);
                    }
                } else {
                    throw new IllegalArgumentException("JSON object doesn't have the primary key field 'url'.");
                }
            }
            // id is only touched when the key exists, so on an update a missing id keeps the
            // stored value, while an explicit JSON null clears it.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj.realmSet$id(null);
                } else {
                    obj.realmSet$id((String) json.getString("id"));
                }
            }
            return obj;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the cached result when newObject was already copied during this operation, so an
     * object reached twice yields one row. Otherwise both field values are collected in an
     * OsObjectBuilder, the row is created with m1(), wrapped by newProxyInstance and cached under
     * newObject.
     */
    public static PromptImage copy(Realm realm, PromptImageColumnInfo columnInfo, PromptImage newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PromptImage) cachedRealmObject;
        }
        Table table = realm.r1(PromptImage.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.k1(columnInfo.idIndex, newObject.realmGet$id());
        builder.k1(columnInfo.urlIndex, newObject.realmGet$url());
        com_mivolix_mitania_models_responseModels_PromptImageRealmProxy managedCopy = newProxyInstance(realm, builder.m1());
        cache.put(newObject, managedCopy);
        return managedCopy;
    }

    public static PromptImage copyOrUpdate(Realm realm, PromptImageColumnInfo columnInfo, PromptImage object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A non-frozen proxy whose BaseRealm is not null is rejected when that realm's s differs
        // from this realm's s. It is returned as is when both realms share a path, so no copy is
        // made.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.b().f() != null) {
                final BaseRealm otherRealm = proxy.b().f();
                if (otherRealm.s != realm.s) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PromptImage) cachedRealmObject;
        }
        com_mivolix_mitania_models_responseModels_PromptImageRealmProxy realmObject = null;
        // canUpdate starts as update and drops to false when no row has the object's url. For
        // example, update=true with an unseen url still ends in copy, which inserts a new row
        // instead of failing.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.r1(PromptImage.class);
            long pkColumnIndex = columnInfo.urlIndex;
            String value = object.realmGet$url();
            long rowIndex = -1L;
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
                    realmObject = new com_mivolix_mitania_models_responseModels_PromptImageRealmProxy();
                    // The found row's proxy is cached before update runs, so the same object met
                    // again in this operation resolves to that proxy.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }
        return canUpdate ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Wraps an existing row: the thread's context gets the realm, the row and the PromptImage
     * column info before the constructor runs, and a() is called on the context after it.
     */
    public static com_mivolix_mitania_models_responseModels_PromptImageRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        objectContext.g(realm, row, realm.K0().h(PromptImage.class), false, Collections.<String> emptyList());
        com_mivolix_mitania_models_responseModels_PromptImageRealmProxy obj = new com_mivolix_mitania_models_responseModels_PromptImageRealmProxy();
        objectContext.a();
        return obj;
    }

    public static long insert(Realm realm, PromptImage object, Map<RealmModel, Long> cache) {
        // An object already managed by a realm with the same path is not written again; the d0()
        // value of its row is returned instead.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).b().f() != null && ((RealmObjectProxy)object).b().f().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).b().g().d0();
        }
        Table table = realm.r1(PromptImage.class);
        long tableNativePtr = table.getNativePtr();
        PromptImageColumnInfo columnInfo = (PromptImageColumnInfo) realm.K0().h(PromptImage.class);
        long pkColumnIndex = columnInfo.urlIndex;
        String primaryKeyValue = object.realmGet$url();
        long rowIndex = -1L;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // When no row has the url, a row keyed by it is created. When one exists, Table.S is
        // called with the url instead of reusing the row, which is where insert differs from
        // insertOrUpdate.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.S(primaryKeyValue);
        }
        // The object is recorded with its row index before its fields are written.
        cache.put(object, rowIndex);
        String realmGet$id = object.realmGet$id();
        // A null id writes nothing here, unlike insertOrUpdate, which writes an explicit null.
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
        }
        return rowIndex;
    }

    public static long insertOrUpdate(Realm realm, PromptImage object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).b().f() != null && ((RealmObjectProxy)object).b().f().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).b().g().d0();
        }
        Table table = realm.r1(PromptImage.class);
        long tableNativePtr = table.getNativePtr();
        PromptImageColumnInfo columnInfo = (PromptImageColumnInfo) realm.K0().h(PromptImage.class);
        long pkColumnIndex = columnInfo.urlIndex;
        String primaryKeyValue = object.realmGet$url();
        long rowIndex = -1L;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Unlike insert, a row that already has this url is reused and its fields are overwritten.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$id = object.realmGet$id();
        // Writing null when id is null clears any value left in a reused row.
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Fetches the table, pointer and column info once for the whole batch. Objects already present
     * as cache keys are skipped, so a duplicate in the iterator is written only once. An object
     * already managed by a realm with the same path is only recorded with the d0() value of its
     * row.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.r1(PromptImage.class);
        long tableNativePtr = table.getNativePtr();
        PromptImageColumnInfo columnInfo = (PromptImageColumnInfo) realm.K0().h(PromptImage.class);
        long pkColumnIndex = columnInfo.urlIndex;
        PromptImage object = null;
        while (objects.hasNext()) {
            object = (PromptImage) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy)object).b().f() != null && ((RealmObjectProxy)object).b().f().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).b().g().d0());
                    continue;
                }
                String primaryKeyValue = object.realmGet$url();
                long rowIndex = -1L;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$id = object.realmGet$id();
                if (realmGet$id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, rowIndex, false);
                }
            }
        }
    }

    public static PromptImage createDetachedCopy(PromptImage realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // A depth past maxDepth or a null object yields null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        PromptImage unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new PromptImage();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // The cache keeps the shallowest depth at which each object was copied. If the object
            // was cached at depth 2 and is met again at depth 3, the cached copy is returned as
            // is. Met at depth 1, the same copy is reused, its minDepth drops to 1 and its fields
            // are filled again.
            if (currentDepth >= cachedObject.minDepth) {
                return (PromptImage)cachedObject.object;
            }
            unmanagedObject = (PromptImage)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm realmObjectTemp = (Realm) ((RealmObjectProxy)realmObject).b().f();
        // Both values come from the managed getters, so this reads the source object's row at the
        // moment of the call.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$url(realmObject.realmGet$url());
        return unmanagedObject;
    }

    /**
     * Writes newObject's id and url through an OsObjectBuilder and n1(), then returns realmObject,
     * the proxy copyOrUpdate built for the row it found by that same url.
     */
    public static PromptImage update(Realm realm, PromptImageColumnInfo columnInfo, PromptImage realmObject, PromptImage newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.r1(PromptImage.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.k1(columnInfo.idIndex, newObject.realmGet$id());
        builder.k1(columnInfo.urlIndex, newObject.realmGet$url());
        builder.n1();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A proxy that RealmObject.isValid rejects is not read at all; only a fixed string is
        // returned.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PromptImage = proxy[");
        stringBuilder.append("{id:");
        // A null field is shown as the text null, giving for example PromptImage =
        // proxy[{id:null},{url:a}].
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
        String realmName = proxyState.f().getPath();
        String tableName = proxyState.g().j().v();
        long rowIndex = proxyState.g().d0();

        // Combines realm path, table name and row index with the 17/31 scheme. The last step folds
        // the 64-bit index into an int: rowIndex 5 contributes 5 ^ 0 = 5, while 2^32 contributes
        // (2^32 ^ 1) cast to int, which is 1.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Two proxies are equal only when they match on realm path, N0() value, version ID, table
        // name and row index. hashCode uses path, table name and index, so equal proxies always
        // hash alike.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_mivolix_mitania_models_responseModels_PromptImageRealmProxy aPromptImage = (com_mivolix_mitania_models_responseModels_PromptImageRealmProxy)o;

        BaseRealm realm = proxyState.f();
        BaseRealm otherRealm = aPromptImage.proxyState.f();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (realm.N0() != otherRealm.N0()) return false;
        if (!realm.v.getVersionID().equals(otherRealm.v.getVersionID())) return false;

        String tableName = proxyState.g().j().v();
        String otherTableName = aPromptImage.proxyState.g().j().v();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;
        return proxyState.g().d0() == aPromptImage.proxyState.g().d0();
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type variable T does nothing at run time, so the original throwable
        // propagates and no RuntimeException is ever returned; callers write throw
        // sneakyThrow(...) only to end the statement.
        throw (T) thrown;
    }
}
