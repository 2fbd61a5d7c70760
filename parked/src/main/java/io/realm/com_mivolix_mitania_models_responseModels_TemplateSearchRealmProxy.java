/*
 * Backs the TemplateSearch model, whose int primary key is id and whose history field is a list of
 * strings, with a proxy that reads and writes both fields through its ProxyState instead of plain
 * Java fields. Static helpers describe the expected schema, build column index info, import from
 * JSON, copy or update objects into a Realm, insert rows directly by primary key, and produce
 * unmanaged detached copies. Every proxy here is constructed between objectContext.g(...) and
 * objectContext.a() on the context from BaseRealm.B, and the proxy's a() then takes columnInfo and
 * its ProxyState from that context. toString, hashCode and equals identify an object by Realm
 * path, table name and row index, not by field values.
 */
package io.realm;

import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.realmcore.ProxyUtils;
import com.melvonia.model.RealmList;
import com.melvonia.model.RealmModel;
import com.realmcore.RealmObject;
import com.realminternal.ColumnInfo;
import com.realminternal.RealmObjectProxy;
import com.realminternal.Row;
import com.mivolix.mitania.models.responseModels.TemplateSearch;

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

import org.json.JSONObject;

public class com_mivolix_mitania_models_responseModels_TemplateSearchRealmProxy extends TemplateSearch
    implements RealmObjectProxy {

    /**
     * Holds the column indexes of the two TemplateSearch fields; the accessors and the static copy
     * and insert helpers read idColumnIndex and historyColumnIndex from here instead of looking
     * columns up by name.
     */
    public static final class TemplateSearchColumnInfo extends ColumnInfo {
        public long idColumnIndex;
        public long historyColumnIndex;

        public TemplateSearchColumnInfo(OsSchemaInfo schemaInfo) {
            // The 2 equals the number of index fields below and the field count passed to the
            // builder in createExpectedObjectSchemaInfo; keep all three in step when a field is
            // added.
            super(2);
            // The name TemplateSearch must match the class name given to the schema builder in
            // createExpectedObjectSchemaInfo.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("TemplateSearch");
            this.idColumnIndex = b("id", "id", objectSchemaInfo);
            this.historyColumnIndex = b("history", "history", objectSchemaInfo);
        }

        @Override
        public final void c(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final TemplateSearchColumnInfo src = (TemplateSearchColumnInfo) rawSrc;
            final TemplateSearchColumnInfo dst = (TemplateSearchColumnInfo) rawDst;
            dst.idColumnIndex = src.idColumnIndex;
            dst.historyColumnIndex = src.historyColumnIndex;
        }
    }

    /**
     * Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Stays null until a() runs; every accessor reads an index from it, so none may be called
     * before a().
     */
    public TemplateSearchColumnInfo columnInfo;
    public ProxyState<TemplateSearch> proxyState;
    /**
     * Caches the RealmList wrapping the history column after the first realmGet$history call, so
     * later calls return the same instance.
     */
    public RealmList<String> historyList;

    public com_mivolix_mitania_models_responseModels_TemplateSearchRealmProxy() {
        proxyState.p();
    }

    @Override
    public void a() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        // Throws ClassCastException if the context holds column info of a different model.
        columnInfo = (TemplateSearchColumnInfo) context.c();
        proxyState = new ProxyState<>(this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$id() {
        proxyState.f().F();
        // The stored value is a long narrowed to int, so a value outside int range wraps:
        // 4294967297 would come back as 1.
        return (int) proxyState.g().s(columnInfo.idColumnIndex);
    }

    @Override
    public void realmSet$id(int value) {
        // When proxyState.i() holds the call is ignored; otherwise it always throws, so this
        // setter can never rewrite the primary key of the object.
        if (proxyState.i()) {
            // Primary Key
            return;
        }
        proxyState.f().F();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<String> realmGet$history() {
        // The list is built once from the history column as a STRING_LIST; later calls return the
        // cached instance without reading the column again.
        proxyState.f().F();
        // use the cached value if available
        if (historyList != null) {
            return historyList;
        } else {
            OsList osList = proxyState.g().U(columnInfo.historyColumnIndex, RealmFieldType.STRING_LIST);
            historyList = new RealmList<String>(String.class, osList, proxyState.f());
            return historyList;
        }
    }

    @Override
    public void realmSet$history(RealmList<String> value) {
        // With proxyState.i() true, the call is ignored unless proxyState.d() is true and history
        // is not listed in proxyState.e(); in every other case the stored list is rewritten from
        // value.
        if (proxyState.i()) {
            if (!proxyState.d() || proxyState.e().contains("history")) {
                return;
            }
        }
        proxyState.f().F();
        OsList osList  = proxyState.g().U(columnInfo.historyColumnIndex, RealmFieldType.STRING_LIST);
        // Runs before the null check, so a null value still reaches this step and then returns
        // without writing any element.
        osList.L();
        if (value == null) {
            return;
        }
        // Elements are written in iteration order, and null elements take a separate call from
        // non-null ones, so ["a", null, "b"] makes three calls in that order and keeps the null in
        // place.
        for (String linkedObject : value) {
            if (linkedObject == null) {
                osList.h();
            } else {
                osList.l(linkedObject);
            }
        }
    }

    @Override
    public ProxyState<?> b() {
        return this.proxyState;
    }

    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares TemplateSearch with two fields; the 2 must match the fields added below and the
        // count in TemplateSearchColumnInfo.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "TemplateSearch", false, 2, 0);
        // id is declared INTEGER and history STRING_LIST; these types must agree with how the
        // accessors read the columns.
        builder.c("", "id", RealmFieldType.INTEGER, true, false, true);
        builder.d("", "history", RealmFieldType.STRING_LIST, false);
        return builder.e();
    }

    public static io.realm.com_mivolix_mitania_models_responseModels_TemplateSearchRealmProxy.TemplateSearchColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        // Builds a fresh TemplateSearchColumnInfo holding the id and history indexes found in the
        // given schema.
        return new com_mivolix_mitania_models_responseModels_TemplateSearchRealmProxy.TemplateSearchColumnInfo(osSchemaInfo);
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * With update true, first looks for an existing row whose id equals the JSON id and wraps it
     * in a proxy; when none is found, or update is false, a new object is created with the JSON
     * id. history from the JSON is then handed on for both found and created objects. Any
     * throwable, checked ones included, leaves unwrapped through sneakyThrow.
     */
    public static TemplateSearch createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        try {
            TemplateSearch obj = null;
            if (update) {
                Table table = realm.r1(TemplateSearch.class);
                long pkColumnIndex = ((com_mivolix_mitania_models_responseModels_TemplateSearchRealmProxy.TemplateSearchColumnInfo) realm.K0().h(TemplateSearch.class)).idColumnIndex;
                // -1 marks no row; it stays -1 when the JSON id is null, so the lookup is skipped
                // and the object is created instead.
                long rowIndex = -1L;
                if (!json.isNull("id")) {
                    rowIndex = table.i(pkColumnIndex, json.getLong("id"));
                }
                if (rowIndex != -1L) {
                    final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
                    try {
                        // The finally makes sure objectContext.a() still follows
                        // objectContext.g(...) if constructing the proxy throws.
                        objectContext.g(realm, table.y(rowIndex), realm.K0().h(TemplateSearch.class), false, Collections.<String> emptyList());
                        obj = new io.realm.com_mivolix_mitania_models_responseModels_TemplateSearchRealmProxy();
                    } finally {
                        objectContext.a();
                    }
                }
            }
            if (obj == null) {
                // history is listed in excludeFields only when the JSON has that key; the list
                // goes to realm.i1 together with the new key.
                List<String> excludeFields = new ArrayList<String>(1);
                if (json.has("history")) {
                    excludeFields.add("history");
                }
                if (json.has("id")) {
                    // A present but null id still creates an object, with a null key; only a
                    // missing id key is rejected.
                    if (json.isNull("id")) {
                        obj = (io.realm.com_mivolix_mitania_models_responseModels_TemplateSearchRealmProxy) realm.i1(TemplateSearch.class, null, true, excludeFields);
                    } else {
                        obj = (io.realm.com_mivolix_mitania_models_responseModels_TemplateSearchRealmProxy) realm.i1(TemplateSearch.class, json.getInt("id"), true, excludeFields);
                    }
                } else {
                    throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
                }
            }
            // Reached by both the update path and the create path, with the update flag passed
            // through unchanged.
            ProxyUtils.b(realm, obj.realmGet$history(), json, "history", update);
            return obj;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked at run time, so the original throwable is rethrown
        // as is; the RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }

    public static TemplateSearch copyOrUpdate(Realm realm, TemplateSearchColumnInfo columnInfo, TemplateSearch object, boolean update,
                                              Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // An unfrozen proxy whose Realm has the same path is returned unchanged; if that Realm's s
        // differs from this Realm's s, IllegalArgumentException is thrown instead. Otherwise the
        // cache is checked, then with update a row is looked up by id.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.b().f() != null) {
                io.realm.BaseRealm otherRealm = proxy.b().f();
                if (otherRealm.s != realm.s) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        // Checked only after the same-Realm shortcut, so a proxy already in this Realm is returned
        // without touching the cache.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (TemplateSearch) cachedRealmObject;
        }

        TemplateSearch realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.r1(TemplateSearch.class);
            // Searches the id column for the object's id; -1 means no such row, which turns
            // canUpdate off so the object is copied as a new row.
            long rowIndex = table.i(columnInfo.idColumnIndex, object.realmGet$id());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.g(realm, table.y(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_mivolix_mitania_models_responseModels_TemplateSearchRealmProxy();
                    // Cached under the source object before update runs, so a repeat of the same
                    // source in this call returns this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }

        // For example, with update true and id 7 already stored, update writes onto row 7; with id
        // 7 absent, or update false, copy creates a new row.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    public static TemplateSearch copy(Realm realm, TemplateSearchColumnInfo columnInfo, TemplateSearch newObject, boolean update,
                                      Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A source object already copied during this operation returns its first copy, so each
        // source yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (TemplateSearch) cachedRealmObject;
        }

        Table table = realm.r1(TemplateSearch.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.d1(columnInfo.idColumnIndex, newObject.realmGet$id());
        // Both fields are handed to the builder before m1() is called on it below, so the row
        // takes id and history as they are in newObject at this moment.
        builder.l1(columnInfo.historyColumnIndex, newObject.realmGet$history());

        com_mivolix_mitania_models_responseModels_TemplateSearchRealmProxy managedCopy = newProxyInstance(realm, builder.m1());
        // Cached under newObject after the proxy is made, so later lookups for the same source
        // reuse this copy.
        cache.put(newObject, managedCopy);

        return managedCopy;
    }

    /**
     * Writes object straight into the table without building a proxy and returns its row index. An
     * unfrozen proxy already in a Realm with this path returns its own row index and writes
     * nothing. Otherwise the row with a matching id is reused if one exists, or created, and the
     * index is recorded in cache.
     */
    public static long insert(Realm realm, TemplateSearch object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.b().f() != null && proxy.b().f().getPath().equals(realm.getPath())) {
                return proxy.b().g().d0();
            }
        }
        Table table = realm.r1(TemplateSearch.class);
        long tableNativePtr = table.getNativePtr();
        TemplateSearchColumnInfo columnInfo = (TemplateSearchColumnInfo) realm.K0().h(TemplateSearch.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        // The int is autoboxed, so primaryKeyValue is never null and the id lookup below always
        // runs.
        Object primaryKeyValue = object.realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        } else {
            Table.S(primaryKeyValue);
        }
        cache.put(object, rowIndex);

        RealmList<String> historyList = object.realmGet$history();
        // A null history list leaves the column untouched here; otherwise its elements are written
        // in order, nulls with their own call.
        if (historyList != null) {
            OsList historyOsList = new OsList(table.y(rowIndex), columnInfo.historyColumnIndex);
            for (String historyItem : historyList) {
                if (historyItem == null) {
                    historyOsList.h();
                } else {
                    historyOsList.l(historyItem);
                }
            }
        }
        return rowIndex;
    }

    /**
     * Uses the same lookup-or-create by id as insert, but a found row is reused without the extra
     * Table call insert makes for it, and L() runs on the history list before any element is
     * written, even when the object's list is null.
     */
    public static long insertOrUpdate(Realm realm, TemplateSearch object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.b().f() != null && proxy.b().f().getPath().equals(realm.getPath())) {
                return proxy.b().g().d0();
            }
        }
        Table table = realm.r1(TemplateSearch.class);
        long tableNativePtr = table.getNativePtr();
        TemplateSearchColumnInfo columnInfo = (TemplateSearchColumnInfo) realm.K0().h(TemplateSearch.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        long rowIndex = -1L;
        Object primaryKeyValue = Integer.valueOf(object.realmGet$id());
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        cache.put(object, rowIndex);

        OsList historyOsList = new OsList(table.y(rowIndex), columnInfo.historyColumnIndex);
        historyOsList.L();
        RealmList<String> historyList = object.realmGet$history();
        if (historyList != null) {
            for (String historyItem : historyList) {
                if (historyItem == null) {
                    historyOsList.h();
                } else {
                    historyOsList.l(historyItem);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Applies the single-object insertOrUpdate steps to each object from the iterator, sharing one
     * table, native pointer and column info across the loop. Objects already keyed in cache are
     * skipped, so an object that appears twice is written once; an unfrozen proxy of a Realm with
     * this path only has its own row index cached.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.r1(TemplateSearch.class);
        long tableNativePtr = table.getNativePtr();
        TemplateSearchColumnInfo columnInfo = (TemplateSearchColumnInfo) realm.K0().h(TemplateSearch.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        TemplateSearch object = null;
        while (objects.hasNext()) {
            // Throws ClassCastException if the iterator yields another model type.
            object = (TemplateSearch) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.b().f() != null && proxy.b().f().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.b().g().d0());
                        continue;
                    }
                }
                long rowIndex = -1L;
                Object primaryKeyValue = Integer.valueOf(object.realmGet$id());
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
                }
                cache.put(object, rowIndex);
                OsList historyOsList = new OsList(table.y(rowIndex), columnInfo.historyColumnIndex);
                historyOsList.L();
                RealmList<String> historyList = object.realmGet$history();
                if (historyList != null) {
                    for (String historyItem : historyList) {
                        if (historyItem == null) {
                            historyOsList.h();
                        } else {
                            historyOsList.l(historyItem);
                        }
                    }
                }
            }
        }
    }

    /**
     * Wraps an existing row in a new proxy: objectContext.g(...) gets this Realm, the row and the
     * TemplateSearch column info before construction, and objectContext.a() follows it.
     */
    public static com_mivolix_mitania_models_responseModels_TemplateSearchRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        objectContext.g(realm, row, realm.K0().h(TemplateSearch.class), false, Collections.<String>emptyList());
        com_mivolix_mitania_models_responseModels_TemplateSearchRealmProxy obj = new com_mivolix_mitania_models_responseModels_TemplateSearchRealmProxy();
        objectContext.a();
        return obj;
    }

    public static TemplateSearch createDetachedCopy(TemplateSearch realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Returns null past maxDepth or for null input, e.g. currentDepth 3 with maxDepth 2 gives
        // null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already in the cache.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        TemplateSearch unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new TemplateSearch();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (TemplateSearch)cachedObject.b;
            }
            unmanagedObject = (TemplateSearch) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        // The cast requires realmObject to be a RealmObjectProxy, so only managed objects can be
        // detached here.
        final Realm oldRealm = (Realm) ((RealmObjectProxy) realmObject).b().f();

        // Deep copy of id
        unmanagedObject.realmSet$id(realmObject.realmGet$id());

        // Deep copy of history
        unmanagedObject.realmSet$history(new RealmList<String>());
        // history gets a new unmanaged RealmList holding all elements of the managed list, so the
        // copy does not share the managed list.
        unmanagedObject.realmGet$history().addAll(realmObject.realmGet$history());

        return unmanagedObject;
    }

    public static TemplateSearch update(Realm realm, TemplateSearchColumnInfo columnInfo, TemplateSearch realmObject, TemplateSearch newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Writes both fields of newObject onto the row behind realmObject; n1() is called instead
        // of m1(), and no new proxy is made, so the same realmObject is returned.
        Table table = realm.r1(TemplateSearch.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.d1(columnInfo.idColumnIndex, newObject.realmGet$id());
        builder.l1(columnInfo.historyColumnIndex, newObject.realmGet$history());

        builder.n1();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object prints as Invalid object before any field is read.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // For id 5 with two history entries the result is TemplateSearch =
        // proxy[{id:5},{history:RealmList<String>[2]}]; list contents are never printed, only
        // their count.
        StringBuilder stringBuilder = new StringBuilder("TemplateSearch = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{history:");
        stringBuilder.append("RealmList<String>[").append(realmGet$history().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Combines Realm path, table name and row index, the fields equals compares, starting at
        // 17 with multiplier 31; a null path or table name contributes 0.
        String realmName = proxyState.f().getPath();
        String tableName = proxyState.g().j().v();
        long rowIndex = proxyState.g().d0();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the long row index into an int by XOR of its upper and lower halves, so row 5
        // contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means only this exact proxy class can be equal, never a plain
        // TemplateSearch.
        if (o == null || getClass() != o.getClass()) return false;

        com_mivolix_mitania_models_responseModels_TemplateSearchRealmProxy aTemplateSearch = (com_mivolix_mitania_models_responseModels_TemplateSearchRealmProxy)o;

        BaseRealm otherRealm = aTemplateSearch.proxyState.f();

        BaseRealm thisRealm = proxyState.f();

        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;

        // Beyond equal paths, both Realms must agree on N0() and on the version ID in v before
        // table names and row indexes are compared.
        if (thisRealm.N0() != otherRealm.N0()) return false;

        if (!thisRealm.v.getVersionID().equals(otherRealm.v.getVersionID())) return false;

        String tableName = proxyState.g().j().v();
        String otherTableName = aTemplateSearch.proxyState.g().j().v();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.g().d0() != aTemplateSearch.proxyState.g().d0()) return false;

        return true;
    }
}
