/*
 * Binds PromptsData objects to a Realm table named "PromptsData" that has one column, "nodes", a
 * list of links to Prompt objects. PromptsDataColumnInfo resolves that column's index from the
 * schema. Each proxy gets its proxyState and columnInfo from the per-thread context that
 * newProxyInstance fills, and it reads and writes "nodes" through an OsList. The static helpers
 * copy, insert, build from JSON and detach objects, and they pass the nodes elements to the Prompt
 * proxy's matching helper. A cache map is shared across those calls, so a source object reached
 * twice maps to one result and circular references end.
 */
package io.realm;

import com.melvonia.model.i2;
import com.melvonia.model.m2;
import com.melvonia.model.r0;
import com.melvonia.model.s2;
import com.melvonia.model.u1;
import com.mivolix.mitania.models.responseModels.Prompt;
import com.mivolix.mitania.models.responseModels.PromptsData;
import com.vq.k;
import com.vq.m;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class com_mivolix_mitania_models_responseModels_PromptsDataRealmProxy extends PromptsData
    implements k {

    /**
     * Holds the native index of the "nodes" column, which the constructor takes from the
     * "PromptsData" entry of the schema passed in.
     */
    public static final class PromptsDataColumnInfo extends com.vq.c {
        public long nodesColumnIndex;

        public PromptsDataColumnInfo(OsSchemaInfo schemaInfo) {
            super(1);
            final OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("PromptsData");
            this.nodesColumnIndex = b("nodes", "nodes", objectSchemaInfo);
        }

        /**
         * Copies the single column index from src to dst; both arguments must be
         * PromptsDataColumnInfo instances, otherwise the casts throw ClassCastException.
         */
        @Override
        public final void c(com.vq.c rawSrc, com.vq.c rawDst) {
            final PromptsDataColumnInfo src = (PromptsDataColumnInfo) rawSrc;
            final PromptsDataColumnInfo dst = (PromptsDataColumnInfo) rawDst;
            dst.nodesColumnIndex = src.nodesColumnIndex;
        }
    }

    /**
     * Built once when the class loads and then only returned by getExpectedObjectSchemaInfo, so
     * every caller gets the same instance.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set by a(), together with proxyState, from the per-thread object context.
     */
    public PromptsDataColumnInfo columnInfo;
    public u1<PromptsData> proxyState;
    /**
     * Holds the list wrapper made by the first realmGet$nodes call, so later reads return that
     * same object instead of building a new one.
     */
    public i2<Prompt> nodesCache;

    public com_mivolix_mitania_models_responseModels_PromptsDataRealmProxy() {
        proxyState.p();
    }

    /**
     * Does its work only once: when proxyState is already set it returns, so the first context it
     * saw stays in place. Otherwise it reads the column info and four more values from the context
     * that newProxyInstance loads with objectContext.g(...) before it constructs the proxy.
     */
    @Override
    public void a() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        this.columnInfo = (PromptsDataColumnInfo) context.c();
        this.proxyState = new u1<PromptsData>(this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    @Override
    public i2<Prompt> realmGet$nodes() {
        proxyState.f().F();
        if (nodesCache != null) {
            return nodesCache;
        }
        OsList osList = proxyState.g().u(columnInfo.nodesColumnIndex);
        nodesCache = new i2<Prompt>(Prompt.class, osList, proxyState.f());
        return nodesCache;
    }

    @Override
    public void realmSet$nodes(i2<Prompt> value) {
        // When proxyState.i() is true, the set is ignored if d() is false or "nodes" is listed in
        // e(). If value is not o(), a new list replaces it: null entries and entries that
        // s2.isManaged accepts are kept as they are, and the rest are passed through realm.b1. The
        // caller's own list is left unchanged.
        if (proxyState.i()) {
            if (!proxyState.d() || proxyState.e().contains("nodes")) {
                return;
            }
            if (value != null && !value.o()) {
                final Realm realm = (Realm) proxyState.f();
                final i2<Prompt> original = value;
                value = new i2<Prompt>();
                for (Prompt item : original) {
                    if (item == null || s2.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.b1(item));
                    }
                }
            }
        }

        proxyState.f().F();
        OsList osList = proxyState.g().u(columnInfo.nodesColumnIndex);
        // Equal sizes overwrite each slot in place with W. For example, 3 stored links and 3 new
        // elements give three W calls and no clear. Any other size clears the list with L and then
        // appends with k, so 2 stored links and 3 new elements give L plus three k calls.
        if (value != null && value.size() == osList.Z()) {
            // For lists of equal lengths, set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Prompt linkedObject = value.get(i);
                // Each element goes through proxyState.c before the cast to k. Elements must
                // implement k, or the cast throws ClassCastException.
                proxyState.c( linkedObject);
                osList.W(i, ((k) linkedObject).b().g().d0());
            }
        } else {
            osList.L();
            // A null value leaves the stored list empty, because L has already run.
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                Prompt linkedObject = value.get(i);
                proxyState.c( linkedObject);
                osList.k(((k) linkedObject).b().g().d0());
            }
        }
    }

    /**
     * Declares a class named "PromptsData" whose only property, "nodes", is a LIST column that
     * links to "Prompt".
     */
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "PromptsData", false, 1, 0);
        builder.b("", "nodes", RealmFieldType.LIST, "Prompt");
        return builder.e();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static PromptsDataColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new PromptsDataColumnInfo(osSchemaInfo);
    }

    /**
     * Puts "nodes" into excludeFields when the JSON has that key, so realm.j1 creates the object
     * without it. The list is then filled here. An explicit JSON null sets nodes to null. An array
     * clears the list and adds one Prompt per element, each built by the Prompt proxy with the
     * same update flag. A missing key leaves nodes as j1 created it.
     */
    public static PromptsData createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
                                                            boolean update)
            throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("nodes")) {
            excludeFields.add("nodes");
        }
        PromptsData obj = realm.j1(PromptsData.class, true, excludeFields);

        if (json.has("nodes")) {
            if (json.isNull("nodes")) {
                obj.realmSet$nodes(null);
            } else {
                obj.realmGet$nodes().clear();
                JSONArray array = json.getJSONArray("nodes");
                // getJSONObject throws JSONException when an array element is not an object, and
                // that ends the whole call.
                for (int i = 0; i < array.length(); i++) {
                    Prompt item = com_mivolix_mitania_models_responseModels_PromptRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.realmGet$nodes().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * An object that implements k, is not frozen and has a realm is checked first. If its realm's
     * s field differs from this realm's s, the call throws. If both realms have the same path, the
     * object is returned without copying. Otherwise the cache is checked, and only a miss reaches
     * copy.
     */
    public static PromptsData copyOrUpdate(Realm realm, PromptsDataColumnInfo columnInfo, PromptsData object, boolean update, Map<m2, k> cache, Set<r0> flags) {
        if (object instanceof k && !s2.isFrozen(object)) {
            final BaseRealm otherRealm = ((k)object).b().f();
            if (otherRealm != null) {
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
            return (PromptsData) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Returns the cached copy when newObject was already handled. Otherwise it creates the new
     * object and its proxy first and caches the proxy before it walks nodes. A Prompt that leads
     * back to this object then finds the proxy in the cache instead of recursing without end.
     */
    public static PromptsData copy(Realm realm, PromptsDataColumnInfo columnInfo, PromptsData newObject, boolean update, Map<m2, k> cache, Set<r0> flags) {
        k cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PromptsData) cachedRealmObject;
        }

        Table table = realm.r1(PromptsData.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        m row = builder.m1();
        com_mivolix_mitania_models_responseModels_PromptsDataRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        i2<Prompt> nodesList = newObject.realmGet$nodes();
        // A null source list leaves the copy's list as created. A non-null list is cleared and
        // refilled in source order.
        if (nodesList != null) {
            i2<Prompt> nodesRealmList = realmObjectCopy.realmGet$nodes();
            nodesRealmList.clear();
            for (int i = 0; i < nodesList.size(); i++) {
                Prompt nodesItem = nodesList.get(i);
                Prompt cachenodes = (Prompt) cache.get(nodesItem);
                // A Prompt already in the cache is linked as is. Any other Prompt is passed to the
                // Prompt proxy's copyOrUpdate with Prompt's column info from realm.K0().h, which
                // may add it to the cache for later elements.
                if (cachenodes != null) {
                    nodesRealmList.add(cachenodes);
                } else {
                    nodesRealmList.add(com_mivolix_mitania_models_responseModels_PromptRealmProxy.copyOrUpdate(realm, (io.realm.PromptColumnInfo) realm.K0().h(Prompt.class), nodesItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * A non-frozen proxy whose realm has the same path as this realm is not inserted again; its
     * existing d0 value is returned. In every other case a new row is created. That row is
     * recorded in the cache before nodes are walked, so nested inserts that reach this object
     * again get this row.
     */
    public static long insert(Realm realm, PromptsData object, Map<m2, Long> cache) {
        if (object instanceof k && !s2.isFrozen(object)) {
            k objProxy = (k) object;
            if (objProxy.b().f() != null && objProxy.b().f().getPath().equals(realm.getPath())) {
                return objProxy.b().g().d0();
            }
        }
        Table table = realm.r1(PromptsData.class);
        long tableNativePtr = table.getNativePtr();
        PromptsDataColumnInfo columnInfo = (PromptsDataColumnInfo) realm.K0().h(PromptsData.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        i2<Prompt> nodesList = object.realmGet$nodes();
        if (nodesList != null) {
            OsList nodesOsList = new OsList(table.y(rowIndex), columnInfo.nodesColumnIndex);
            // Each Prompt uses its cached row index when one exists. Otherwise Prompt's insert
            // runs, and the index it returns is appended with k in list order.
            for (Prompt nodesItem : nodesList) {
                Long cacheItemIndexnodes = cache.get(nodesItem);
                if (cacheItemIndexnodes == null) {
                    cacheItemIndexnodes = com_mivolix_mitania_models_responseModels_PromptRealmProxy.insert(realm, nodesItem, cache);
                }
                nodesOsList.k(cacheItemIndexnodes);
            }
        }
        return rowIndex;
    }

    /**
     * Has the same shortcut for same-path proxies as insert. Otherwise it always creates a new row
     * and caches it before the links are written.
     */
    public static long insertOrUpdate(Realm realm, PromptsData object, Map<m2, Long> cache) {
        if (object instanceof k && !s2.isFrozen(object)) {
            k objProxy = (k) object;
            if (objProxy.b().f() != null && objProxy.b().f().getPath().equals(realm.getPath())) {
                return objProxy.b().g().d0();
            }
        }
        Table table = realm.r1(PromptsData.class);
        long tableNativePtr = table.getNativePtr();
        PromptsDataColumnInfo columnInfo = (PromptsDataColumnInfo) realm.K0().h(PromptsData.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        OsList nodesOsList = new OsList(table.y(rowIndex), columnInfo.nodesColumnIndex);
        i2<Prompt> nodesList = object.realmGet$nodes();
        // The size test decides between writing in place and rebuilding, as in realmSet$nodes:
        // equal sizes use W at each index, and any other size clears with L and then appends with
        // k. A null nodesList only clears.
        if (nodesList != null && nodesList.size() == nodesOsList.Z()) {
            int objects = nodesList.size();
            for (int i = 0; i < objects; i++) {
                Prompt nodesItem = nodesList.get(i);
                Long cacheItemIndexnodes = cache.get(nodesItem);
                if (cacheItemIndexnodes == null) {
                    cacheItemIndexnodes = com_mivolix_mitania_models_responseModels_PromptRealmProxy.insertOrUpdate(realm, nodesItem, cache);
                }
                nodesOsList.W(i, cacheItemIndexnodes);
            }
        } else {
            nodesOsList.L();
            if (nodesList != null) {
                for (Prompt nodesItem : nodesList) {
                    Long cacheItemIndexnodes = cache.get(nodesItem);
                    if (cacheItemIndexnodes == null) {
                        cacheItemIndexnodes = com_mivolix_mitania_models_responseModels_PromptRealmProxy.insertOrUpdate(realm, nodesItem, cache);
                    }
                    nodesOsList.k(cacheItemIndexnodes);
                }
            }
        }
        return rowIndex;
    }

    /**
     * Fetches the table and column info once for the whole batch. Objects already in the cache are
     * skipped. Same-path proxies are recorded under their existing d0 value with no new row. All
     * others get a new row and their nodes written as in the single-object insertOrUpdate. Nothing
     * is returned; the cache holds each object's row index.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends m2> objects, Map<m2, Long> cache) {
        Table table = realm.r1(PromptsData.class);
        long tableNativePtr = table.getNativePtr();
        PromptsDataColumnInfo columnInfo = (PromptsDataColumnInfo) realm.K0().h(PromptsData.class);
        PromptsData object = null;
        while (objects.hasNext()) {
            object = (PromptsData) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof k && !s2.isFrozen(object)) {
                k objProxy = (k) object;
                if (objProxy.b().f() != null && objProxy.b().f().getPath().equals(realm.getPath())) {
                    cache.put(object, objProxy.b().g().d0());
                    continue;
                }
            }
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            OsList nodesOsList = new OsList(table.y(rowIndex), columnInfo.nodesColumnIndex);
            i2<Prompt> nodesList = object.realmGet$nodes();
            if (nodesList != null && nodesList.size() == nodesOsList.Z()) {
                int objectsCount = nodesList.size();
                for (int i = 0; i < objectsCount; i++) {
                    Prompt nodesItem = nodesList.get(i);
                    Long cacheItemIndexnodes = cache.get(nodesItem);
                    if (cacheItemIndexnodes == null) {
                        cacheItemIndexnodes = com_mivolix_mitania_models_responseModels_PromptRealmProxy.insertOrUpdate(realm, nodesItem, cache);
                    }
                    nodesOsList.W(i, cacheItemIndexnodes);
                }
            } else {
                nodesOsList.L();
                if (nodesList != null) {
                    for (Prompt nodesItem : nodesList) {
                        Long cacheItemIndexnodes = cache.get(nodesItem);
                        if (cacheItemIndexnodes == null) {
                            cacheItemIndexnodes = com_mivolix_mitania_models_responseModels_PromptRealmProxy.insertOrUpdate(realm, nodesItem, cache);
                        }
                        nodesOsList.k(cacheItemIndexnodes);
                    }
                }
            }
        }
    }

    /**
     * Returns null past maxDepth or for a null input. The cache maps each source object to its
     * copy and the depth where the copy was made.
     */
    public static PromptsData createDetachedCopy(PromptsData realmObject, int currentDepth, int maxDepth, Map<m2, k.a<m2>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        k.a<m2> cachedObject = cache.get(realmObject);
        PromptsData unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new PromptsData();
            cache.put(realmObject, new k.a<m2>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (PromptsData) cachedObject.b;
            } else {
                unmanagedObject = (PromptsData) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        Realm realm = (Realm) ((k)realmObject).b().f();
        // At maxDepth the list is set to null rather than empty, so the copy does not go deeper
        // than maxDepth. Below it, each Prompt is copied at currentDepth + 1 and added in order.
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$nodes(null);
        } else {
            i2<Prompt> managednodesList = realmObject.realmGet$nodes();
            i2<Prompt> unmanagednodesList = new i2<Prompt>();
            unmanagedObject.realmSet$nodes(unmanagednodesList);
            int nextDepth = currentDepth + 1;
            int size = managednodesList.size();
            for (int i = 0; i < size; i++) {
                Prompt item = com_mivolix_mitania_models_responseModels_PromptRealmProxy.createDetachedCopy(managednodesList.get(i), nextDepth, maxDepth, cache);
                unmanagednodesList.add(item);
            }
        }
        return unmanagedObject;
    }

    /**
     * Loads the per-thread context with the realm, the row, PromptsData's column info, false and
     * an empty list before the constructor runs. objectContext.a() is called only after the new
     * proxy exists.
     */
    public static com_mivolix_mitania_models_responseModels_PromptsDataRealmProxy newProxyInstance(BaseRealm realm, m row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        objectContext.g(realm, row, realm.K0().h(PromptsData.class), false, Collections.<String>emptyList());
        com_mivolix_mitania_models_responseModels_PromptsDataRealmProxy obj = new com_mivolix_mitania_models_responseModels_PromptsDataRealmProxy();
        objectContext.a();
        return obj;
    }

    /**
     * The static helpers reach this state through ((k) object).b() to get an object's realm and
     * its d0 value.
     */
    @Override
    public u1<?> b() {
        return proxyState;
    }

    /**
     * Two proxies are equal only if they have the same class, realm path, N0() result, realm
     * version ID, table name and d0 value. So proxies for the same d0 value taken from different
     * versions are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_mivolix_mitania_models_responseModels_PromptsDataRealmProxy aPromptsData = (com_mivolix_mitania_models_responseModels_PromptsDataRealmProxy)o;

        final BaseRealm realm = proxyState.f();
        final BaseRealm otherRealm = aPromptsData.proxyState.f();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
        if (realm.N0() != otherRealm.N0()) return false;
        if (!realm.v.getVersionID().equals(otherRealm.v.getVersionID())) return false;

        String tableName = proxyState.g().j().v();
        String otherTableName = aPromptsData.proxyState.g().j().v();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.g().d0() != aPromptsData.proxyState.g().d0()) return false;

        return true;
    }

    /**
     * Combines the path, table name and d0 value with the usual 17/31 scheme. The long is folded
     * by xoring its high and low halves; rowIndex 5 contributes 5. Equal proxies share all three
     * inputs, so they hash alike.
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
     * Returns "Invalid object" when s2.isValid(this) fails. Otherwise it prints only the list's
     * size: three links give "PromptsData = proxy[{nodes:RealmList<Prompt>[3]}]".
     */
    @Override
    public String toString() {
        if (!s2.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PromptsData = proxy[");
        {
            stringBuilder.append("{nodes:");
            stringBuilder.append("RealmList<");
            stringBuilder.append("Prompt");
            stringBuilder.append(">[");
            stringBuilder.append(realmGet$nodes().size());
            stringBuilder.append("]");
            stringBuilder.append("}");
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
