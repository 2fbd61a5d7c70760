/*
 * Maps the TemplateCategory model onto a Realm table of three string columns: name (required), id
 * (required, used as the primary key), and iconUrl (nullable). Each proxy instance reads and
 * writes its row through proxyState and columnInfo, which a() fills from the context held in
 * BaseRealm.B; the static factories set that context just before constructing a proxy and clear it
 * afterwards. The static helpers copy unmanaged objects in (copyOrUpdate, copy, update), write
 * rows straight into the table keyed by id (insert, insertOrUpdate, insertList), build objects
 * from JSON, and make detached copies. Most of them take a cache keyed by source object, so an
 * object met twice in one call maps to one row.
 */
package io.realm;

import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmModel;
import com.melvonia.model.RealmObjectUtils;
import com.melvonia.model.RealmTemplateCategoryInterface;
import com.mivolix.mitania.models.responseModels.TemplateCategory;
import com.internal.ColumnInfo;
import com.internal.RealmObjectProxy;
import com.internal.RealmObjectProxy.CacheEntry;
import com.internal.Row;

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

public class com_mivolix_mitania_models_responseModels_TemplateCategoryRealmProxy extends TemplateCategory
    implements RealmObjectProxy {

    /**
     * Built once when the class initialises; getSchemaInfo returns this same instance rather than
     * building a new one.
     */
    public static final OsObjectSchemaInfo schemaInfo = createSchemaInfo();

    /**
     * Null until a() runs; the accessors below read it without a null check.
     */
    public TemplateCategoryColumnInfo columnInfo;
    /**
     * Null until a() runs, and a() treats a non-null value as "already initialised" and returns
     * early.
     */
    public ProxyState<TemplateCategory> proxyState;

    public com_mivolix_mitania_models_responseModels_TemplateCategoryRealmProxy() {
        proxyState.p();
    }

    @Override
    public void a() {
        if (proxyState != null) {
            return;
        }
        // Whatever context is current on BaseRealm.B at this moment supplies the column info and
        // proxy state, so this must run while a factory has the context set.
        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        columnInfo = (TemplateCategoryColumnInfo) context.c();
        proxyState = new ProxyState<TemplateCategory>(this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    /**
     * Other code reaches any proxy's state through b(), for example copyOrUpdate and insert
     * checking proxy.b().f() on an incoming object.
     */
    @Override
    public ProxyState<?> b() {
        return proxyState;
    }

    @Override
    public String realmGet$name() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.nameIndex);
    }

    /**
     * Takes one of two paths. When proxyState.i() is true, it writes through the row's table at
     * row.d0(). Otherwise it writes on the row directly after calling proxyState.f().F(). Both
     * paths reject null because name is declared required in createSchemaInfo.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.i()) {
            // During construction, values are only applied when default values are accepted.
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
            }
            row.j().Q(columnInfo.nameIndex, row.d0(), value, true);
        } else {
            proxyState.f().F();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
            }
            proxyState.g().h(columnInfo.nameIndex, value);
        }
    }

    @Override
    public String realmGet$id() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.idIndex);
    }

    /**
     * The id column cannot be changed through this setter. When proxyState.i() is true the call
     * does nothing, and otherwise it always throws. An id is therefore only ever supplied at row
     * creation, through realm.i1 or OsObjectBuilder.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.i()) {
            // The primary key is set when the object is created.
        } else {
            proxyState.f().F();
            // Primary Key
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public String realmGet$iconUrl() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.iconUrlIndex);
    }

    /**
     * Same two paths as realmSet$name, but because iconUrl is nullable, a null value writes a null
     * cell (P or L) instead of throwing.
     */
    @Override
    public void realmSet$iconUrl(String value) {
        if (proxyState.i()) {
            // During construction, values are only applied when default values are accepted.
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.iconUrlIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.iconUrlIndex, row.d0(), value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.iconUrlIndex);
            } else {
                proxyState.g().h(columnInfo.iconUrlIndex, value);
            }
        }
    }

    /**
     * The builder gets the three columns in the order name, id, iconUrl, which matches the count 3
     * it is given. The fourth argument of c() is true only for id, the column every lookup in this
     * class matches on. The last argument is true for name and id and false for iconUrl, which
     * lines up with which setters reject null.
     */
    public static OsObjectSchemaInfo createSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "TemplateCategory", false, 3, 0);

        builder.c("", "name", RealmFieldType.STRING, false, false, true);
        builder.c("", "id", RealmFieldType.STRING, true, false, true);
        builder.c("", "iconUrl", RealmFieldType.STRING, false, false, false);

        return builder.e();
    }

    public static OsObjectSchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    /**
     * Column indexes are looked up by name in the given schema, so they follow that schema's
     * layout rather than the order used in createSchemaInfo.
     */
    public static TemplateCategoryColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TemplateCategoryColumnInfo(schemaInfo);
    }

    /**
     * With update true and a non-null "id", it looks for an existing row with that id and, if
     * found, wraps it instead of creating one. Otherwise the JSON must contain an "id" key; a null
     * value passes null to realm.i1. Afterwards name and iconUrl are written only when their keys
     * are present, so an absent key leaves the field untouched. Example: {"id":"a","iconUrl":null}
     * with a row "a" already present wraps that row, keeps its name and sets iconUrl to null.
     * Every Throwable, including a checked JSONException from getString, is rethrown unchanged.
     */
    public static TemplateCategory createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        {
        try {
            final List<String> excludeFields = Collections.<String> emptyList();
            com_mivolix_mitania_models_responseModels_TemplateCategoryRealmProxy obj = null;
            if (update) {
                Table table = realm.r1(TemplateCategory.class);
                long pkColumnIndex = ((TemplateCategoryColumnInfo) realm.K0().h(TemplateCategory.class)).idIndex;
                // -1 means "no matching row"; it stays -1 when the JSON id is null, so a null id
                // never updates an existing row.
                long rowIndex = -1L;
                if (!json.isNull("id")) {
                    rowIndex = table.k(pkColumnIndex, json.getString("id"));
                }
                if (rowIndex != -1L) {
                    final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
                    try {
                        objectContext.g(realm, table.y(rowIndex), realm.K0().h(TemplateCategory.class), false, Collections.<String> emptyList());
                        obj = new io.realm.com_mivolix_mitania_models_responseModels_TemplateCategoryRealmProxy();
                    } finally {
                        objectContext.a();
                    }
                }
            }
            if (obj == null) {
                // A missing "id" key fails, while an explicit JSON null is allowed through as a
                // null key.
                if (!json.has("id")) {
                    throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
                } else if (json.isNull("id")) {
                    obj = (io.realm.com_mivolix_mitania_models_responseModels_TemplateCategoryRealmProxy) realm.i1(TemplateCategory.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_mivolix_mitania_models_responseModels_TemplateCategoryRealmProxy) realm.i1(TemplateCategory.class, json.getString("id"), true, excludeFields);
                }
            }
            if (json.has("name")) {
                if (json.isNull("name")) {
                    obj.realmSet$name(null);
                } else {
                    obj.realmSet$name((String) json.getString("name"));
                }
            }
            if (json.has("iconUrl")) {
                if (json.isNull("iconUrl")) {
                    obj.realmSet$iconUrl(null);
                } else {
                    obj.realmSet$iconUrl((String) json.getString("iconUrl"));
                }
            }
            return obj;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * When the object is already a live proxy, it is rejected if otherRealm.s differs from
     * realm.s, and returned as-is if its realm has the same path as the target. Otherwise the
     * cache is checked first. With update true, the method looks up a row by the object's id: a
     * match is wrapped, cached and overwritten through update, while no match falls back to copy.
     */
    public static TemplateCategory copyOrUpdate(Realm realm, TemplateCategoryColumnInfo columnInfo, TemplateCategory object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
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
        // A cache hit returns the managed object made earlier in this same call tree, so one
        // source object never produces two rows.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (TemplateCategory) cachedRealmObject;
        }

        com_mivolix_mitania_models_responseModels_TemplateCategoryRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (update) {
            Table table = realm.r1(TemplateCategory.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = table.k(pkColumnIndex, ((RealmTemplateCategoryInterface) object).realmGet$id());
            if (rowIndex != -1L) {
                try {
                    objectContext.g(realm, table.y(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_mivolix_mitania_models_responseModels_TemplateCategoryRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.a();
                }
            } else {
                // With no row for this id there is nothing to update, so the request becomes a
                // plain copy while update is still passed through.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Builds the row in one step: all three values, id included, go into OsObjectBuilder, and the
     * row returned by builder.m1() is wrapped by newProxyInstance. The proxy is cached only after
     * it is created, so the early cache check only finds objects handled by an earlier call.
     */
    public static TemplateCategory copy(Realm realm, TemplateCategoryColumnInfo columnInfo, TemplateCategory newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (TemplateCategory) cachedRealmObject;
        }

        RealmTemplateCategoryInterface realmObjectSource = (RealmTemplateCategoryInterface) newObject;

        Table table = realm.r1(TemplateCategory.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.k1(columnInfo.nameIndex, realmObjectSource.realmGet$name());
        builder.k1(columnInfo.idIndex, realmObjectSource.realmGet$id());
        builder.k1(columnInfo.iconUrlIndex, realmObjectSource.realmGet$iconUrl());

        com_mivolix_mitania_models_responseModels_TemplateCategoryRealmProxy realmObject = newProxyInstance(realm, builder.m1());
        cache.put(newObject, realmObject);
        return realmObject;
    }

    /**
     * An object already managed by a realm with the same path returns its existing row index
     * without writing anything. Otherwise it finds the row by id, or creates one when none matches
     * or the id is null. A found row goes through Table.S(primaryKeyValue) before any field is
     * written. Only non-null name and iconUrl values are written, so null fields keep the row's
     * current contents. The source object is mapped to its row index in the cache.
     */
    public static long insert(Realm realm, TemplateCategory object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.b().f() != null && proxy.b().f().getPath().equals(realm.getPath())) {
                return proxy.b().g().d0();
            }
        }
        Table table = realm.r1(TemplateCategory.class);
        long tableNativePtr = table.getNativePtr();
        TemplateCategoryColumnInfo columnInfo = (TemplateCategoryColumnInfo) realm.K0().h(TemplateCategory.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = ((RealmTemplateCategoryInterface) object).realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.S(primaryKeyValue);
        }
        cache.put(object, rowIndex);

        String realmGet$name = ((RealmTemplateCategoryInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }

        String realmGet$iconUrl = ((RealmTemplateCategoryInterface) object).realmGet$iconUrl();
        if (realmGet$iconUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconUrlIndex, rowIndex, realmGet$iconUrl, false);
        }
        return rowIndex;
    }

    /**
     * Works like insert, with two differences. A row found by id is reused without the Table.S
     * call, and null fields are written as null cells. An existing row is therefore fully
     * overwritten with the object's values.
     */
    public static long insertOrUpdate(Realm realm, TemplateCategory object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.b().f() != null && proxy.b().f().getPath().equals(realm.getPath())) {
                return proxy.b().g().d0();
            }
        }
        Table table = realm.r1(TemplateCategory.class);
        long tableNativePtr = table.getNativePtr();
        TemplateCategoryColumnInfo columnInfo = (TemplateCategoryColumnInfo) realm.K0().h(TemplateCategory.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = ((RealmTemplateCategoryInterface) object).realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);

        String realmGet$name = ((RealmTemplateCategoryInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }

        String realmGet$iconUrl = ((RealmTemplateCategoryInterface) object).realmGet$iconUrl();
        if (realmGet$iconUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconUrlIndex, rowIndex, realmGet$iconUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconUrlIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Resolves the table and column info once, then handles each object like insert: it calls
     * Table.S on a found id and writes null fields as null. Objects already in the cache are
     * skipped, so the same instance appearing twice in the iterator is written once. A live proxy
     * from a realm with the same path only has its current row index recorded.
     */
    public static void insertList(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.r1(TemplateCategory.class);
        long tableNativePtr = table.getNativePtr();
        TemplateCategoryColumnInfo columnInfo = (TemplateCategoryColumnInfo) realm.K0().h(TemplateCategory.class);
        long pkColumnIndex = columnInfo.idIndex;
        TemplateCategory object = null;
        while (objects.hasNext()) {
            object = (TemplateCategory) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.b().f() != null && proxy.b().f().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.b().g().d0());
                        continue;
                    }
                }
                String primaryKeyValue = ((RealmTemplateCategoryInterface) object).realmGet$id();
                long rowIndex = -1L;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    Table.S(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$name = ((RealmTemplateCategoryInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
                }
                String realmGet$iconUrl = ((RealmTemplateCategoryInterface) object).realmGet$iconUrl();
                if (realmGet$iconUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.iconUrlIndex, rowIndex, realmGet$iconUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.iconUrlIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Returns null past maxDepth or for a null input. Each cache entry holds the depth at which
     * the object was copied (a) and the copy (b). Example: an object copied first at depth 2 and
     * met again at depth 3 returns the cached copy unchanged. Met again at depth 1 instead, it
     * reuses the same copy, lowers the recorded depth to 1, and copies its fields again. All three
     * fields are strings, so nothing here recurses deeper.
     */
    public static TemplateCategory createDetachedCopy(TemplateCategory realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheEntry<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheEntry<RealmModel> cachedObject = cache.get(realmObject);
        TemplateCategory unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new TemplateCategory();
            cache.put(realmObject, new RealmObjectProxy.CacheEntry<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (TemplateCategory) cachedObject.b;
            } else {
                unmanagedObject = (TemplateCategory) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        RealmTemplateCategoryInterface unmanagedCopy = (RealmTemplateCategoryInterface) unmanagedObject;
        RealmTemplateCategoryInterface realmSource = (RealmTemplateCategoryInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).b().f();
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$iconUrl(realmSource.realmGet$iconUrl());
        return unmanagedObject;
    }

    /**
     * Column info comes from otherRealm.K0().h(TemplateCategory.class). The context is set with
     * g(...) immediately before construction and cleared with a() immediately after, so it is live
     * only while the new proxy initialises.
     */
    public static com_mivolix_mitania_models_responseModels_TemplateCategoryRealmProxy newProxyInstance(BaseRealm otherRealm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        objectContext.g(otherRealm, row, otherRealm.K0().h(TemplateCategory.class), false, Collections.<String>emptyList());
        com_mivolix_mitania_models_responseModels_TemplateCategoryRealmProxy obj = new com_mivolix_mitania_models_responseModels_TemplateCategoryRealmProxy();
        objectContext.a();
        return obj;
    }

    /**
     * Puts all three values from newObject into an OsObjectBuilder on the table and applies them
     * with n1(). It returns realmObject itself, which copyOrUpdate has already bound to the row
     * found by id.
     */
    public static TemplateCategory update(Realm realm, TemplateCategoryColumnInfo columnInfo, TemplateCategory realmObject, TemplateCategory newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.r1(TemplateCategory.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        RealmTemplateCategoryInterface realmObjectSource = (RealmTemplateCategoryInterface) newObject;
        builder.k1(columnInfo.nameIndex, realmObjectSource.realmGet$name());
        builder.k1(columnInfo.idIndex, realmObjectSource.realmGet$id());
        builder.k1(columnInfo.iconUrlIndex, realmObjectSource.realmGet$iconUrl());

        builder.n1();
        return realmObject;
    }

    /**
     * Hashes the same identity that equals compares: realm path, table name and row index,
     * combined with multiplier 31 starting from 17. The long row index is folded to an int by XOR
     * of its high and low halves; for example, row 5 contributes 5 ^ 0 = 5.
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
     * Equality is identity of the stored row, not of field values. The realm paths, table names
     * and row indexes must match, as must the N0() values and the getVersionID() values. Two
     * proxies of the same row can therefore be unequal if the last two differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_mivolix_mitania_models_responseModels_TemplateCategoryRealmProxy aTemplateCategory = (com_mivolix_mitania_models_responseModels_TemplateCategoryRealmProxy)o;

        String realmName = proxyState.f().getPath();
        String otherRealmName = aTemplateCategory.proxyState.f().getPath();
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) return false;
        if (proxyState.f().N0() != aTemplateCategory.proxyState.f().N0()) return false;
        if (!proxyState.f().v.getVersionID().equals(aTemplateCategory.proxyState.f().v.getVersionID())) return false;

        String tableName = proxyState.g().j().v();
        String otherTableName = aTemplateCategory.proxyState.g().j().v();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.g().d0() != aTemplateCategory.proxyState.g().d0()) return false;

        return true;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is rethrown as-is. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }

    /**
     * Holds one column index per field for a given schema; instances are built from an
     * OsSchemaInfo and can have their indexes copied between them through c().
     */
    public static final class TemplateCategoryColumnInfo extends ColumnInfo {
        public long nameIndex;
        public long idIndex;
        public long iconUrlIndex;

        public TemplateCategoryColumnInfo(OsSchemaInfo schemaInfo) {
            super(3);
            // The table is looked up by the name "TemplateCategory", the same name
            // createSchemaInfo gives it.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("TemplateCategory");
            this.nameIndex = b("name", "name", objectSchemaInfo);
            this.idIndex = b("id", "id", objectSchemaInfo);
            this.iconUrlIndex = b("iconUrl", "iconUrl", objectSchemaInfo);
        }

        @Override
        public final void c(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final TemplateCategoryColumnInfo src = (TemplateCategoryColumnInfo) rawSrc;
            final TemplateCategoryColumnInfo dst = (TemplateCategoryColumnInfo) rawDst;
            dst.nameIndex = src.nameIndex;
            dst.idIndex = src.idIndex;
            dst.iconUrlIndex = src.iconUrlIndex;
        }
    }
}
