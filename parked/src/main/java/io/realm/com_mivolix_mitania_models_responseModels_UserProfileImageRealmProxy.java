/*
 * Backs a stored UserProfileImage record that has two string properties, id (the primary key) and
 * originalUrl, by mapping each field to a column of a table row. Static methods move data into the
 * store in three ways: JSON import, copy or update through an OsObjectBuilder, and bulk insert
 * through native table calls keyed by id. Each records the objects it handles in a caller-supplied
 * cache map, so a repeated object resolves to one row. Instances are bound by a(), which takes
 * column indices and state from the context in BaseRealm.B; the builders fill that context with
 * objectContext.g before creating a proxy. The getters and setters then work on the bound row, and
 * equals, hashCode and toString identify an object by store path, table and row index.
 */
package io.realm;

import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmModel;
import com.melvonia.RealmObject;
import com.mivolix.mitania.models.responseModels.UserProfileImage;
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

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy extends UserProfileImage
        implements RealmObjectProxy{

    /**
     * Schema description for the two properties, built once in the static initializer and returned
     * unchanged by getSchemaInfo.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo;

    /**
     * Both fields stay null until a() runs. The accessors dereference them without checks, so a()
     * must have bound the proxy before any field is read or written.
     */
    public com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.UserProfileImageColumnInfo columnInfo;
    public ProxyState<UserProfileImage> proxyState;

    static {
        expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    }

    public com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy() {
        proxyState.p();
    }

    /**
     * Binds the proxy only once: if proxyState is already set the call returns, so a second call
     * cannot replace the row or column mapping. Otherwise the column info is cast from
     * context.c(), and the new ProxyState receives the context's e(), f(), b() and d() values in
     * that order.
     */
    @Override
    public void a() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        columnInfo = (com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.UserProfileImageColumnInfo) context.c();
        proxyState = new ProxyState<UserProfileImage>(this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    /**
     * Reads id from the bound row at idColumnIndex. proxyState.f().F() is called first, as in
     * every accessor here that touches the row.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.f().F();
        return (java.lang.String) proxyState.g().T(columnInfo.idColumnIndex);
    }

    /**
     * The id column is fixed once written. When proxyState.i() is false, any call throws
     * RealmException whatever the value; when it is true, the value is dropped without a write.
     */
    @Override
    public void realmSet$id(String value) {
        if (!proxyState.i()) {
            // Primary Key
            proxyState.f().F();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$originalUrl() {
        proxyState.f().F();
        return (java.lang.String) proxyState.g().T(columnInfo.originalUrlColumnIndex);
    }

    /**
     * There are two write paths. When i() is true, nothing happens unless d() also holds, and the
     * write goes through the row's table j() at the row's d0() index with a trailing true flag.
     * Otherwise F() runs on the store first and the row itself is updated. On both paths null
     * takes a separate call (P or L) rather than a string write.
     */
    @Override
    public void realmSet$originalUrl(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.originalUrlColumnIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.originalUrlColumnIndex, row.d0(), value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.originalUrlColumnIndex);
            } else {
                proxyState.g().h(columnInfo.originalUrlColumnIndex, value);
            }
        }
    }

    @Override
    public ProxyState<?> b() {
        return proxyState;
    }

    public static OsObjectSchemaInfo getSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Holds the resolved column index of each property for the UserProfileImage table. super(2)
     * sizes it for the two columns, and each index is looked up by name in the schema passed in.
     */
    public static final class UserProfileImageColumnInfo extends com.realminternal.ColumnInfo {
        public long idColumnIndex;
        public long originalUrlColumnIndex;

        public UserProfileImageColumnInfo(OsSchemaInfo schemaInfo) {
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("UserProfileImage");
            this.idColumnIndex = b("id", "id", objectSchemaInfo);
            this.originalUrlColumnIndex = b("originalUrl", "originalUrl", objectSchemaInfo);
        }

        /**
         * Copies both indices from src to dst. Both arguments must be UserProfileImageColumnInfo
         * or the casts throw ClassCastException.
         */
        @Override
        public final void c(com.realminternal.ColumnInfo src, com.realminternal.ColumnInfo dst) {
            final com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.UserProfileImageColumnInfo srcInfo = (com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.UserProfileImageColumnInfo) src;
            final com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.UserProfileImageColumnInfo dstInfo = (com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.UserProfileImageColumnInfo) dst;
            dstInfo.idColumnIndex = srcInfo.idColumnIndex;
            dstInfo.originalUrlColumnIndex = srcInfo.originalUrlColumnIndex;
        }
    }

    /**
     * Describes the table as the store expects it: the name UserProfileImage, 2 properties to
     * match the two c() calls, and 0 in the last slot. Both properties are STRING; id is added
     * with true in its first and last flags, and originalUrl with false in all three.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "UserProfileImage", false, 2, 0);
        builder.c("", "id", RealmFieldType.STRING, true, false, true);
        builder.c("", "originalUrl", RealmFieldType.STRING, false, false, false);
        return builder.e();
    }

    public static com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.UserProfileImageColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.UserProfileImageColumnInfo(schemaInfo);
    }


    /**
     * With update true, an existing row whose id equals the JSON id is reused; otherwise a new
     * object is created through realm.i1 with the JSON id. For example, {"id":"a1"} with a stored
     * row a1 returns that row's proxy and leaves its originalUrl unchanged, because originalUrl is
     * written only when its key is present.
     */
    public static UserProfileImage createOrUpdateFromJson(Realm realm,
            JSONObject json, boolean update) throws JSONException {
final List<String> excludeFields = Collections.<String> emptyList();
        com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy obj = null;
        if (update) {
            Table table = realm.r1(UserProfileImage.class);
            long pkColumnIndex = ((com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.UserProfileImageColumnInfo) realm.K0().h(UserProfileImage.class)).idColumnIndex;
            long rowIndex = Table.NO_MATCH;
            // A JSON null id skips the lookup, which leaves rowIndex at NO_MATCH so the code falls
            // through to creation.
            if (!json.isNull("id")) {
                rowIndex = table.k(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
                // The context is filled with the found row before the proxy is constructed, and
                // objectContext.a() runs in finally even if construction throws.
                try {
                    objectContext.g(realm, table.y(rowIndex), realm.K0().h(UserProfileImage.class), false, Collections.<String> emptyList());
                    obj = new com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy();
                } finally {
                    objectContext.a();
                }
            }
        }
        // Reached when update is false or no row matched. A missing id key throws
        // IllegalArgumentException, while an explicit null id is passed on to i1 as null.
        if (obj == null) {
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            if (json.isNull("id")) {
                obj = (com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy) realm.i1(UserProfileImage.class, null, true, excludeFields);
            } else {
                obj = (com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy) realm.i1(UserProfileImage.class, json.getString("id"), true, excludeFields);
            }
        }
        // An absent originalUrl key leaves the field untouched; an explicit JSON null sets it to
        // null.
        if (json.has("originalUrl")) {
            if (json.isNull("originalUrl")) {
                obj.realmSet$originalUrl(null);
            } else {
                obj.realmSet$originalUrl(json.getString("originalUrl"));
            }
        }
        return obj;
    }

    /**
     * Chooses between four outcomes: returning the object itself, reusing a cached result,
     * updating the row with the same id, or copying into a new row.
     */
    public static UserProfileImage copyOrUpdate(Realm realm, com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.UserProfileImageColumnInfo columnInfo, UserProfileImage object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A live managed object is checked first. One whose store's s field differs from realm.s
        // is rejected, and one from a store with the same path is returned as it is, with no copy.
        // A frozen or unmanaged object, or one from another path, goes on to the copy logic.
        if (object instanceof RealmObjectProxy
                && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).b().f() != null) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy)object;
            if (realmObjectProxy.b().f().s != realm.s) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            } else if (realmObjectProxy.b().f().getPath().equals(realm.getPath())) {
                return object;
            }
        }

        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        // The cache maps source objects to results already produced in this operation, so an
        // object met twice yields one managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (UserProfileImage) cachedRealmObject;
        } else {
            UserProfileImage realmObject = null;
            boolean canUpdate = update;
            // When update is requested but no row has the object's id, canUpdate turns false and
            // the object is copied instead. For example, if id b2 is absent the object is copied;
            // if b2 is present, update runs on a proxy bound to that row.
            if (canUpdate) {
                Table table = realm.r1(UserProfileImage.class);
                long pkColumnIndex = columnInfo.idColumnIndex;
                long rowIndex = table.k(pkColumnIndex, object.realmGet$id());
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        objectContext.g(realm, table.y(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        realmObject = new io.realm.com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy();
                        // The proxy is cached under the source object before update runs, so later
                        // lookups of the same source get this row's proxy.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.a();
                    }
                }
            }

            if (canUpdate) {
                return update(realm, columnInfo, realmObject, object, cache,  flags);
            } else {
                return copy(realm, columnInfo, object, update, cache,  flags);
            }
        }
    }

    @SuppressWarnings("cast")
    public static io.realm.com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy createFromRow(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        objectContext.g(realm, row, realm.K0().h(UserProfileImage.class), false, Collections.<String>emptyList());
        io.realm.com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy obj = new io.realm.com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy();
        objectContext.a();
        return obj;
    }

    /**
     * Returns the cached result if newObject was already handled. Otherwise both property values
     * go into a new OsObjectBuilder, m1() yields the row, and createFromRow wraps it; the result
     * is cached under newObject before it is returned.
     */
    public static UserProfileImage copy(Realm realm, com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.UserProfileImageColumnInfo columnInfo, UserProfileImage newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (UserProfileImage) cachedRealmObject;
        } else {
            Table table = realm.r1(UserProfileImage.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);

            builder.k1(columnInfo.idColumnIndex, newObject.realmGet$id());
            builder.k1(columnInfo.originalUrlColumnIndex, newObject.realmGet$originalUrl());

            io.realm.com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy realmObject = createFromRow(realm, builder.m1());
            cache.put(newObject, realmObject);
            return realmObject;
        }
    }

    /**
     * Writes both values from newObject through an OsObjectBuilder and n1(), then returns the
     * realmObject passed in. The id is written too, but the row was found by this same id, so its
     * value does not change.
     */
    public static UserProfileImage update(Realm realm, com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.UserProfileImageColumnInfo columnInfo, UserProfileImage realmObject, UserProfileImage newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.r1(UserProfileImage.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.k1(columnInfo.idColumnIndex, newObject.realmGet$id());
        builder.k1(columnInfo.originalUrlColumnIndex, newObject.realmGet$originalUrl());

        builder.n1();
        return realmObject;
    }

    /**
     * Adds the object through native table calls and returns its row index. A managed, non-frozen
     * object from the same path returns its current index without any write. A null id skips the
     * search, so a new row is created with a null key.
     */
    public static long insert(Realm realm, UserProfileImage object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
                && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).b().f() != null
                && ((RealmObjectProxy) object).b().f().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).b().g().d0();
        }
        Table table = realm.r1(UserProfileImage.class);
        long tableNativePtr = table.getNativePtr();
        io.realm.com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.UserProfileImageColumnInfo columnInfo = (io.realm.com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.UserProfileImageColumnInfo) realm.K0().h(UserProfileImage.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // The found-row case differs from insertOrUpdate only by this Table.S call with the
            // key before the write.
            Table.S(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$originalUrl = object.realmGet$originalUrl();
        // Only a non-null originalUrl is written, so a null leaves whatever value the row already
        // holds.
        if (realmGet$originalUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.originalUrlColumnIndex, rowIndex, realmGet$originalUrl, false);
        }
        return rowIndex;
    }

    /**
     * Follows the same flow as insert, except that an existing row with the same id is reused
     * directly. A null originalUrl is also written as null, so any URL stored earlier is cleared.
     */
    public static long insertOrUpdate(Realm realm, UserProfileImage object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
                && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).b().f() != null
                && ((RealmObjectProxy) object).b().f().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).b().g().d0();
        }
        Table table = realm.r1(UserProfileImage.class);
        long tableNativePtr = table.getNativePtr();
        io.realm.com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.UserProfileImageColumnInfo columnInfo = (io.realm.com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.UserProfileImageColumnInfo) realm.K0().h(UserProfileImage.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$originalUrl = object.realmGet$originalUrl();
        if (realmGet$originalUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.originalUrlColumnIndex, rowIndex, realmGet$originalUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.originalUrlColumnIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: the table, native pointer and column info are resolved once,
     * before the loop. Objects already in the cache are skipped, so a repeated element is written
     * only once. Managed objects from the same path are only recorded with their current row
     * index.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.r1(UserProfileImage.class);
        long tableNativePtr = table.getNativePtr();
        io.realm.com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.UserProfileImageColumnInfo columnInfo = (io.realm.com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.UserProfileImageColumnInfo) realm.K0().h(UserProfileImage.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        UserProfileImage object = null;
        while (objects.hasNext()) {
            RealmModel next = objects.next();

            if(cache.containsKey(next)) {
                continue;
            }
            if (next instanceof RealmObjectProxy
                    && !RealmObject.isFrozen(next)
                    && ((RealmObjectProxy) next).b().f() != null
                    && ((RealmObjectProxy) next).b().f().getPath().equals(realm.getPath())) {
                cache.put(next, ((RealmObjectProxy)next).b().g().d0());
                continue;
            }
            // Any other element is cast to UserProfileImage, so an element of another model type
            // throws ClassCastException here.
            object = (UserProfileImage) next;
            String primaryKeyValue = object.realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$originalUrl = object.realmGet$originalUrl();
            if (realmGet$originalUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.originalUrlColumnIndex, rowIndex, realmGet$originalUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.originalUrlColumnIndex, rowIndex, false);
            }
        }
    }

    /**
     * Makes an unmanaged copy, with a depth limit and a cache shared across the object graph. A
     * depth beyond maxDepth or a null input gives null; for example, with maxDepth 0 the copy is
     * made at depth 0 but null is returned at depth 1.
     */
    public static UserProfileImage createDetachedCopy(UserProfileImage realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        UserProfileImage unmanagedObject;
        if (cachedObject != null) {
            // A reachable object was cached. Check if it can be reused or if it needs updating.
            if (currentDepth >= cachedObject.minDepth) {
                // A copy cached at depth 2 and reached again at depth 3 is returned as it is.
                // Reached at depth 1, it is reused, its fields are set again, and minDepth becomes
                // 1.
                return (UserProfileImage) cachedObject.object;
            }
            unmanagedObject = (UserProfileImage) cachedObject.object;
            cachedObject.minDepth = currentDepth; // Update depth as the previous one is not valid
        } else {
            unmanagedObject = new UserProfileImage();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).b().f();
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$originalUrl(realmObject.realmGet$originalUrl());
        return unmanagedObject;
    }

    /**
     * Two proxies are equal only when they share the store path, the N0() value, the version ID of
     * v, the table name from the row's j().v(), and the row index d0(). A null or an object of
     * another class is unequal, and the null checks let two null paths or two null names match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        io.realm.com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy aClass = (io.realm.com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy)o;

        BaseRealm realm = proxyState.f();
        BaseRealm otherRealm = aClass.proxyState.f();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.N0() != otherRealm.N0()) return false;
        if (!realm.v.getVersionID().equals(otherRealm.v.getVersionID())) return false;

        String tableName = proxyState.g().j().v();
        String otherTableName = aClass.proxyState.g().j().v();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        return proxyState.g().d0() == aClass.proxyState.g().d0();
    }

    /**
     * Combines the store path, table name and row index, which equals also compares, so equal
     * proxies hash alike. The long index is folded to an int by XOR of its two halves: index 5
     * contributes 5, and index 2^32 contributes 1.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.f().getPath();
        String tableName = proxyState.g().j().v();
        long rowIndex = proxyState.g().d0();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * An invalid object prints as Invalid object without reading its row. Otherwise the form is
     * UserProfileImage = proxy[{id:a1},{originalUrl:null}], with a null URL shown as null.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("");
        stringBuilder.append("UserProfileImage = proxy[");
        {
            stringBuilder.append("{id:");
            stringBuilder.append(realmGet$id());
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{originalUrl:");
            stringBuilder.append(realmGet$originalUrl() != null ? realmGet$originalUrl() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

}
