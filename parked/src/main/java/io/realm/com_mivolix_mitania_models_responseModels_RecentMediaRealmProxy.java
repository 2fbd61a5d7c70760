/*
 * Binds the RecentMedia model, an int primary key "id" plus a list of strings "paths", to a stored
 * table and moves its data in and out. RecentMediaColumnInfo resolves the two column keys from the
 * schema, and each proxy instance reads and writes its row through proxyState using those keys.
 * The static factories (JSON import, copyOrUpdate, copy, insert, insertOrUpdate, insertList,
 * newProxyInstance) all build proxies the same way: fill the context held by BaseRealm.B with
 * g(...), construct, then call a() on it, so that the proxy's a() can pick the context up.
 * createDetachedCopy goes the other way, turning a managed object into a plain RecentMedia.
 */
package io.realm;

import com.melvonia.model.ImportFlag;
import com.melvonia.model.ManagedListHelper;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmList;
import com.melvonia.model.RealmModel;
import com.melvonia.model.RealmObjectUtils;
import com.realminternal.ColumnInfo;
import com.realminternal.RealmObjectProxy;
import com.realminternal.Row;
import com.mivolix.mitania.models.responseModels.RecentMedia;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class com_mivolix_mitania_models_responseModels_RecentMediaRealmProxy extends RecentMedia implements RealmObjectProxy {

    /**
     * Holds the column keys for the "RecentMedia" object schema; super(2) sizes the base for the
     * two columns looked up here.
     */
    public static final class RecentMediaColumnInfo extends ColumnInfo {
        public long idIndex;
        public long pathsIndex;

        public RecentMediaColumnInfo(OsSchemaInfo schemaInfo) {
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("RecentMedia");
            this.idIndex = b("id", "id", objectSchemaInfo);
            this.pathsIndex = b("paths", "paths", objectSchemaInfo);
        }

        @Override
        public final void c(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final RecentMediaColumnInfo src = (RecentMediaColumnInfo) rawSrc;
            final RecentMediaColumnInfo dst = (RecentMediaColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.pathsIndex = src.pathsIndex;
        }
    }

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo hands out this same instance.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set in a() from the context, never in the constructor.
     */
    public RecentMediaColumnInfo columnInfo;
    public ProxyState<RecentMedia> proxyState;
    /**
     * Filled on the first realmGet$paths call and returned unchanged afterwards, so every caller
     * shares one list object.
     */
    public RealmList<String> pathsCache;

    public com_mivolix_mitania_models_responseModels_RecentMediaRealmProxy() {
        proxyState.p();
    }

    @Override
    public void a() {
        if (this.proxyState != null) {
            return;
        }
        // Only valid while a factory has filled this context, which is why factories construct the
        // proxy between context.g(...) and context.a().
        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        this.columnInfo = (RecentMediaColumnInfo) context.c();
        this.proxyState = new ProxyState<RecentMedia>(this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    @Override
    public int realmGet$id() {
        proxyState.f().F();
        // The column value is read as a long and narrowed to int, so stored ids must fit the int
        // range or they come back truncated.
        return (int) proxyState.g().s(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(int value) {
        // When i() is true the call is silently ignored; in every other case it fails, so a stored
        // object's id can never be reassigned.
        if (proxyState.i()) {
            // Primary Key
            return;
        }

        proxyState.f().F();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public RealmList<String> realmGet$paths() {
        proxyState.f().F();
        // use the cached value if available
        if (pathsCache != null) {
            return pathsCache;
        } else {
            // The OsList is fetched only on a cache miss; the RealmList built around it is kept in
            // pathsCache for all later calls.
            OsList osList = proxyState.g().U(columnInfo.pathsIndex, RealmFieldType.STRING_LIST);
            pathsCache = new RealmList<String>(String.class, osList, proxyState.f());
            return pathsCache;
        }
    }

    @Override
    public void realmSet$paths(RealmList<String> value) {
        // Returns without writing when i() is true and either d() is false or "paths" is listed in
        // e().
        if (proxyState.i()) {
            if (!proxyState.d() || proxyState.e().contains("paths")) {
                return;
            }
        }
        proxyState.f().F();
        OsList osList = proxyState.g().U(columnInfo.pathsIndex, RealmFieldType.STRING_LIST);
        // L() is called before the null check, so a null value still goes through L() and then
        // stops without appending anything.
        osList.L();
        if (value == null) {
            return;
        }
        // Elements keep their order; null entries go through h() and the rest through l(), so
        // nulls are kept in the list rather than dropped.
        for (String linkedObject : value) {
            if (linkedObject == null) {
                osList.h();
            } else {
                osList.l(linkedObject);
            }
        }
    }

    public static RecentMediaColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RecentMediaColumnInfo(schemaInfo);
    }

    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares the schema this proxy expects: "id" as an integer property and "paths" as a
        // string list, two properties in all.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "RecentMedia", false, 2, 0);
        builder.c("", "id", RealmFieldType.INTEGER, true, false, true);
        builder.d("", "paths", RealmFieldType.STRING_LIST, false);
        return builder.e();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static RecentMedia createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // "paths" is left out of row creation when the JSON has it; ManagedListHelper.b fills it
        // at the end instead.
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("paths")) {
            excludeFields.add("paths");
        }
        com_mivolix_mitania_models_responseModels_RecentMediaRealmProxy obj = null;
        if (update) {
            Table table = realm.r1(RecentMedia.class);
            long pkColumnIndex = ((RecentMediaColumnInfo) realm.K0().h(RecentMedia.class)).idIndex;
            long rowIndex = -1L;
            // A JSON null id skips the lookup, so update mode then falls through to creating a new
            // object with a null key.
            if (!json.isNull("id")) {
                rowIndex = table.i(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
                try {
                    // The context is filled just for the constructor and reset in finally, even if
                    // construction throws.
                    context.g(realm, table.y(rowIndex), realm.K0().h(RecentMedia.class), false, Collections.<String> emptyList());
                    obj = new com_mivolix_mitania_models_responseModels_RecentMediaRealmProxy();
                } finally {
                    context.a();
                }
            }
        }

        // Reached when update is false or no row matches; e.g. {"id":5,"paths":["a"]} with update
        // true and no row 5 creates a row with id 5, then fills paths.
        if (obj == null) {
            if (!json.has("id")) {
                // A missing "id" key is rejected, while an explicit null is passed on as a null
                // primary key.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            if (json.isNull("id")) {
                obj = (com_mivolix_mitania_models_responseModels_RecentMediaRealmProxy) realm.i1(RecentMedia.class, null, true, excludeFields);
            } else {
                obj = (com_mivolix_mitania_models_responseModels_RecentMediaRealmProxy) realm.i1(RecentMedia.class, json.getInt("id"), true, excludeFields);
            }
        }

        // Runs on both the found and the created object, so paths from the JSON are applied in
        // either case.
        ManagedListHelper.b(realm, obj.realmGet$paths(), json, "paths", update);
        return obj;
    }

    public static RecentMedia copyOrUpdate(Realm realm, RecentMediaColumnInfo columnInfo, RecentMedia object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A live proxy already stored under the same realm path is returned as is; one whose realm
        // has a different s value is rejected.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (!RealmObjectUtils.isFrozen(object) && cachedRealmObject.b().f() != null) {
                final BaseRealm otherRealm = cachedRealmObject.b().f();
                if (otherRealm.s != realm.s) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        // The cache maps source objects to their results, so an object seen twice in one copy pass
        // yields the same result.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RecentMedia) cachedRealmObject;
        } else {
            RecentMedia realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.r1(RecentMedia.class);
                long pkColumnIndex = columnInfo.idIndex;
                // Looks up an existing row with the same id; none found means the object is copied
                // in as a new row even in update mode.
                long rowIndex = table.i(pkColumnIndex, object.realmGet$id());
                if (rowIndex == -1L) {
                    canUpdate = false;
                } else {
                    try {
                        context.g(realm, table.y(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        realmObject = new com_mivolix_mitania_models_responseModels_RecentMediaRealmProxy();
                        // Cached before update runs, so a repeated reference to the same source
                        // object reuses this proxy.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        context.a();
                    }
                }
            }

            if (canUpdate) {
                return update(realm, columnInfo, realmObject, object, cache, flags);
            }
            else {
                return copy(realm, columnInfo, object, update, cache, flags);
            }
        }
    }

    public static RecentMedia copy(Realm realm, RecentMediaColumnInfo columnInfo, RecentMedia newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RecentMedia) cachedRealmObject;
        }

        // Both fields are written through the builder, then m1() yields the row that
        // newProxyInstance wraps.
        OsObjectBuilder builder = new OsObjectBuilder(realm.r1(RecentMedia.class), flags);

        // Add all non-"object reference" fields
        builder.d1(columnInfo.idIndex, newObject.realmGet$id());
        builder.l1(columnInfo.pathsIndex, newObject.realmGet$paths());

        com_mivolix_mitania_models_responseModels_RecentMediaRealmProxy realmObjectCopy = newProxyInstance(realm, builder.m1());
        // Caching the new proxy keeps later references to newObject from creating a second row.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    public static long insert(Realm realm, RecentMedia object, Map<RealmModel,Long> cache) {
        // An object already stored under this realm's path is not inserted again; its existing
        // d0() value is returned as the row index.
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)
                && ((RealmObjectProxy) object).b().f() != null
                && ((RealmObjectProxy) object).b().f().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).b().g().d0();
        }
        Table table = realm.r1(RecentMedia.class);
        long tableNativePtr = table.getNativePtr();
        RecentMediaColumnInfo columnInfo = (RecentMediaColumnInfo) realm.K0().h(RecentMedia.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1L;
        Object primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        // A row is created with the object's id only when no row has that id yet.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        } else {
            Table.S(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        RealmList<String> pathsList = object.realmGet$paths();
        // Unlike insertOrUpdate, nothing is called on the list before appending, and a null paths
        // list leaves the row's list untouched.
        if (pathsList != null) {
            OsList pathsOsList = new OsList(table.y(rowIndex), columnInfo.pathsIndex);
            for (String pathsItem : pathsList) {
                if (pathsItem == null) {
                    pathsOsList.h();
                } else {
                    pathsOsList.l(pathsItem);
                }
            }
        }
        return rowIndex;
    }

    public static long insertOrUpdate(Realm realm, RecentMedia object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)
                && ((RealmObjectProxy) object).b().f() != null
                && ((RealmObjectProxy) object).b().f().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).b().g().d0();
        }
        Table table = realm.r1(RecentMedia.class);
        long tableNativePtr = table.getNativePtr();
        RecentMediaColumnInfo columnInfo = (RecentMediaColumnInfo) realm.K0().h(RecentMedia.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1L;
        Object primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        cache.put(object, rowIndex);
        // Here L() is called for every row, even when the object's paths is null, before any items
        // are appended.
        OsList pathsOsList = new OsList(table.y(rowIndex), columnInfo.pathsIndex);
        pathsOsList.L();
        RealmList<String> pathsList = object.realmGet$paths();
        if (pathsList != null) {
            for (String pathsItem : pathsList) {
                if (pathsItem == null) {
                    pathsOsList.h();
                } else {
                    pathsOsList.l(pathsItem);
                }
            }
        }
        return rowIndex;
    }

    /**
     * Inserts many objects with one table lookup and column info for the whole run, writing each
     * row like insert plus a list reset.
     */
    public static void insertList(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.r1(RecentMedia.class);
        long tableNativePtr = table.getNativePtr();
        RecentMediaColumnInfo columnInfo = (RecentMediaColumnInfo) realm.K0().h(RecentMedia.class);
        long pkColumnIndex = columnInfo.idIndex;
        RecentMedia object = null;
        while (objects.hasNext()) {
            object = (RecentMedia) objects.next();
            // Objects already in the cache are skipped, so an object that appears twice in the
            // iterator is written only once.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)
                    && ((RealmObjectProxy) object).b().f() != null
                    && ((RealmObjectProxy) object).b().f().getPath().equals(realm.getPath())) {
                // Stored objects are recorded with their existing row index, so later lookups in
                // the cache still find them.
                cache.put(object, ((RealmObjectProxy) object).b().g().d0());
                continue;
            }
            long rowIndex = -1L;
            Object primaryKeyValue = object.realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
            } else {
                Table.S(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            OsList pathsOsList = new OsList(table.y(rowIndex), columnInfo.pathsIndex);
            // L() runs before appending, as in insertOrUpdate, on both new and existing rows.
            pathsOsList.L();
            RealmList<String> pathsList = object.realmGet$paths();
            if (pathsList != null) {
                for (String pathsItem : pathsList) {
                    if (pathsItem == null) {
                        pathsOsList.h();
                    } else {
                        pathsOsList.l(pathsItem);
                    }
                }
            }
        }
    }

    /**
     * The proxy's constructor and a() need the context filled here; unlike the other factories,
     * context.a() is not in a finally block.
     */
    public static com_mivolix_mitania_models_responseModels_RecentMediaRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        context.g(realm, row, realm.K0().h(RecentMedia.class), false, Collections.<String>emptyList());
        com_mivolix_mitania_models_responseModels_RecentMediaRealmProxy obj = new com_mivolix_mitania_models_responseModels_RecentMediaRealmProxy();
        context.a();
        return obj;
    }

    public static RecentMedia createDetachedCopy(RecentMedia realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheEntry<RealmModel>> cache) {
        // Depth starts at the caller's value; past maxDepth, or for a null object, the result is
        // null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheEntry<RealmModel> cachedObject = cache.get(realmObject);
        RecentMedia unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new RecentMedia();
            // A new unmanaged object, a regular RealmObject, not a RealmProxy.
            cache.put(realmObject, new RealmObjectProxy.CacheEntry<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // The cached object can be an unmanaged RealmModel or a RealmProxy.
            if (currentDepth >= cachedObject.a) {
                return (RecentMedia) cachedObject.b;
            } else {
                unmanagedObject = (RecentMedia) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        // Assumes realmObject is a proxy; a plain RecentMedia would fail this cast.
        final Realm baseRealmSource = (Realm) ((RealmObjectProxy) realmObject).b().f();
        unmanagedObject.realmSet$id(realmObject.realmGet$id());

        // Deep copy of paths
        unmanagedObject.realmSet$paths(new RealmList<String>());
        unmanagedObject.realmGet$paths().addAll(realmObject.realmGet$paths());

        return unmanagedObject;
    }

    public static RecentMedia update(Realm realm, RecentMediaColumnInfo columnInfo, RecentMedia realmObject, RecentMedia newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.r1(RecentMedia.class);
        // The builder is given the table and flags only, then takes both fields from newObject
        // before n1() is called.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.d1(columnInfo.idIndex, newObject.realmGet$id());
        builder.l1(columnInfo.pathsIndex, newObject.realmGet$paths());

        builder.n1();
        // Returns the realmObject passed in, not a new proxy.
        return realmObject;
    }

    @Override
    public ProxyState<?> b() {
        return proxyState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_mivolix_mitania_models_responseModels_RecentMediaRealmProxy aRecentMedia = (com_mivolix_mitania_models_responseModels_RecentMediaRealmProxy)o;

        final BaseRealm realm = proxyState.f();
        final BaseRealm otherRealm = aRecentMedia.proxyState.f();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.N0() != otherRealm.N0()) return false;
        if (!realm.v.getVersionID().equals(otherRealm.v.getVersionID())) return false;

        String tableName = proxyState.g().j().v();
        String otherTableName = aRecentMedia.proxyState.g().j().v();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Two proxies for the same row in the same realm state are equal even though they are
        // distinct Java objects.
        return proxyState.g().d0() == aRecentMedia.proxyState.g().d0();
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.f().getPath();
        String tableName = proxyState.g().j().v();
        long rowIndex = proxyState.g().d0();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XOR with the upper 32 bits folds the 64-bit row index into an int so both halves affect
        // the hash.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public String toString() {
        if (!RealmObjectUtils.isValid(this)) {
            return "Invalid object";
        }
        // Shows the list size, not its items; e.g. id 5 with two paths gives "RecentMedia =
        // proxy[{id:5},{paths:RealmList<String>[2]}]".
        StringBuilder stringBuilder = new StringBuilder("RecentMedia = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{paths:");
        stringBuilder.append("RealmList<String>[");
        stringBuilder.append(realmGet$paths().size());
        stringBuilder.append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
