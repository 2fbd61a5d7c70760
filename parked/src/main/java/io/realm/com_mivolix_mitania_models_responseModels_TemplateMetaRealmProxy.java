/*
 * Stores TemplateMeta objects as rows of a Realm table with a string primary key id and a string
 * viewCountDisplay. The static methods move data in. copy and update build a row through an
 * OsObjectBuilder, and copyOrUpdate chooses between them after looking up the id.
 * createOrUpdateUsingJsonObject reads a JSONObject, while insert, insertOrUpdate and insertList
 * write straight to the native table and record each object's row in a caller's map.
 * createDetachedCopy moves data out into a plain TemplateMeta. Instance accessors work through
 * proxyState and ColumnInfo; a() loads both from the context object returned by BaseRealm.B.get(),
 * which the creating paths fill right before constructing a proxy.
 */
package io.realm;

import com.melvonia.model.m2;
import com.melvonia.model.r0;
import com.melvonia.model.s2;
import com.melvonia.model.u1;
import com.mivolix.mitania.models.responseModels.TemplateMeta;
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

public class com_mivolix_mitania_models_responseModels_TemplateMetaRealmProxy extends TemplateMeta implements k {
    /**
     * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Both fields stay null until a() runs, and every accessor below dereferences them.
     */
    public ColumnInfo columnInfo;
    public u1<TemplateMeta> proxyState;

    /**
     * Holds the column indices of the two fields, looked up by name in the "TemplateMeta" object
     * schema.
     */
    public static final class ColumnInfo extends com.vq.c {
        public long idIndex;
        public long viewCountDisplayIndex;

        public ColumnInfo(OsSchemaInfo osSchemaInfo) {
            super(2);
            OsObjectSchemaInfo schemaInfo = osSchemaInfo.b("TemplateMeta");
            this.idIndex = b("id", "id", schemaInfo);
            this.viewCountDisplayIndex = b("viewCountDisplay", "viewCountDisplay", schemaInfo);
        }

        @Override
        public final void c(com.vq.c source, com.vq.c target) {
            ColumnInfo sourceInfo = (ColumnInfo) source;
            ColumnInfo targetInfo = (ColumnInfo) target;
            targetInfo.idIndex = sourceInfo.idIndex;
            targetInfo.viewCountDisplayIndex = sourceInfo.viewCountDisplayIndex;
        }
    }

    public com_mivolix_mitania_models_responseModels_TemplateMetaRealmProxy() {
        this.proxyState.p();
    }

    /**
     * A source already recorded in map returns its earlier proxy, so an object reached twice
     * yields one row. Otherwise a new row is built from the source's id and viewCountDisplay,
     * wrapped by newInstance and recorded in map. updateExisting is not read here.
     */
    public static TemplateMeta copy(Realm realm, ColumnInfo columnInfo, TemplateMeta templateMeta, boolean updateExisting, Map<m2, k> map, Set<r0> set) {
        k realmObjectProxy = map.get(templateMeta);
        if (realmObjectProxy != null) {
            return (TemplateMeta) realmObjectProxy;
        }
        Table table = realm.r1(TemplateMeta.class);
        OsObjectBuilder osObjectBuilder = new OsObjectBuilder(table, set);
        osObjectBuilder.k1(columnInfo.idIndex, templateMeta.realmGet$id());
        osObjectBuilder.k1(columnInfo.viewCountDisplayIndex, templateMeta.realmGet$viewCountDisplay());
        com_mivolix_mitania_models_responseModels_TemplateMetaRealmProxy newInstance = newInstance(realm, osObjectBuilder.m1());
        map.put(templateMeta, newInstance);
        return newInstance;
    }

    public static TemplateMeta copyOrUpdate(Realm realm, ColumnInfo columnInfo, TemplateMeta templateMeta, boolean updateExisting, Map<m2, k> map, Set<r0> set) {
        boolean canUpdate;
        // Frozen objects and plain TemplateMeta instances skip this block and are always copied or
        // updated below.
        if (templateMeta instanceof k && !s2.isFrozen(templateMeta)) {
            k realmObjectProxy = (k) templateMeta;
            if (realmObjectProxy.b().f() != null) {
                BaseRealm otherRealm = realmObjectProxy.b().f();
                // Unequal s values end in the exception; with equal s and the same path, the
                // object is returned as is and nothing is written.
                if (otherRealm.s != realm.s) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                } else if (otherRealm.getPath().equals(realm.getPath())) {
                    return templateMeta;
                }
            }
        }
        BaseRealm.RealmObjectContext realmContext = BaseRealm.B.get();
        k cachedProxy = map.get(templateMeta);
        if (cachedProxy != null) {
            return (TemplateMeta) cachedProxy;
        }
        com_mivolix_mitania_models_responseModels_TemplateMetaRealmProxy proxy = null;
        // With updateExisting, the id is looked up through table.k. A result of -1 falls back to
        // copy. Any other result binds a new proxy to that row and records it, then update
        // overwrites its columns. Example: id "a1" absent gives -1, so canUpdate is false and copy
        // makes a new row.
        if (updateExisting) {
            Table table = realm.r1(TemplateMeta.class);
            long rowIndex = table.k(columnInfo.idIndex, templateMeta.realmGet$id());
            if (rowIndex == -1) {
                canUpdate = false;
            } else {
                try {
                    realmContext.g(realm, table.y(rowIndex), columnInfo, false, Collections.emptyList());
                    proxy = new com_mivolix_mitania_models_responseModels_TemplateMetaRealmProxy();
                    map.put(templateMeta, proxy);
                } finally {
                    // Runs even if constructing the proxy throws, so a() is called on the context
                    // after every g call on this path.
                    realmContext.a();
                }
                canUpdate = updateExisting;
            }
        } else {
            canUpdate = updateExisting;
        }
        return canUpdate ? update(realm, columnInfo, proxy, templateMeta, map, set) : copy(realm, columnInfo, templateMeta, updateExisting, map, set);
    }

    public static ColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new ColumnInfo(osSchemaInfo);
    }

    /**
     * Returns null when the source is null or currentDepth exceeds maxDepth, e.g. currentDepth 1
     * with maxDepth 0. map keeps one copy per source with the shallowest depth seen.
     */
    public static TemplateMeta createDetachedCopy(TemplateMeta templateMeta, int currentDepth, int maxDepth, Map<m2, k.a<m2>> map) {
        if (currentDepth > maxDepth || templateMeta == null) {
            return null;
        }
        k.a cacheEntry = map.get(templateMeta);
        TemplateMeta detachedCopy;
        if (cacheEntry == null) {
            detachedCopy = new TemplateMeta();
            map.put(templateMeta, new k.a<>(currentDepth, detachedCopy));
        } else if (currentDepth >= cacheEntry.a) {
            return (TemplateMeta) cacheEntry.b;
        } else {
            detachedCopy = (TemplateMeta) cacheEntry.b;
            cacheEntry.a = currentDepth;
        }
        // The source must be a k, or this cast throws ClassCastException.
        Realm realm = (Realm) ((k) templateMeta).b().f();
        detachedCopy.realmSet$id(templateMeta.realmGet$id());
        detachedCopy.realmSet$viewCountDisplay(templateMeta.realmGet$viewCountDisplay());
        return detachedCopy;
    }

    /**
     * Declares two STRING properties, id and viewCountDisplay, which differ only in the three
     * boolean flags passed to c.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "TemplateMeta", false, 2, 0);
        RealmFieldType realmFieldType = RealmFieldType.STRING;
        builder.c("", "id", realmFieldType, true, false, true);
        builder.c("", "viewCountDisplay", realmFieldType, false, false, false);
        return builder.e();
    }

    /**
     * With updateExisting and a non-null "id" that matches a row, that row is bound to a new
     * proxy. Otherwise a new object is made through realm.i1 with the JSON id, which may be null.
     * viewCountDisplay changes only when its key is present, and an explicit null clears it.
     * Example: {"id":"x","viewCountDisplay":null} with updateExisting false creates "x" and sets
     * null.
     */
    public static TemplateMeta createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean updateExisting) {
        try {
            TemplateMeta templateMeta;
            List emptyList = Collections.emptyList();
            if (updateExisting) {
                long rowIndex;
                Table table = realm.r1(TemplateMeta.class);
                // The primary key column comes from the realm's cached ColumnInfo, not from a
                // parameter as in copyOrUpdate.
                long pkColumnIndex = ((ColumnInfo) realm.K0().h(TemplateMeta.class)).idIndex;
                if (json.isNull("id")) {
                    rowIndex = -1;
                } else {
                    rowIndex = table.k(pkColumnIndex, json.getString("id"));
                }
                if (rowIndex != -1) {
                    BaseRealm.RealmObjectContext realmContext = BaseRealm.B.get();
                    try {
                        realmContext.g(realm, table.y(rowIndex), realm.K0().h(TemplateMeta.class), false, Collections.emptyList());
                        templateMeta = new com_mivolix_mitania_models_responseModels_TemplateMetaRealmProxy();
                    } finally {
                        realmContext.a();
                    }
                } else {
                    templateMeta = null;
                }
            } else {
                templateMeta = null;
            }
            if (templateMeta == null) {
                // The key must exist even when its value is null; a missing "id" is rejected
                // before anything is created.
                if (!json.has("id")) {
                    throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
                } else if (json.isNull("id")) {
                    templateMeta = (com_mivolix_mitania_models_responseModels_TemplateMetaRealmProxy) realm.i1(TemplateMeta.class, null, true, emptyList);
                } else {
                    templateMeta = (com_mivolix_mitania_models_responseModels_TemplateMetaRealmProxy) realm.i1(TemplateMeta.class, json.getString("id"), true, emptyList);
                }
            }
            if (json.has("viewCountDisplay")) {
                if (json.isNull("viewCountDisplay")) {
                    templateMeta.realmSet$viewCountDisplay(null);
                } else {
                    templateMeta.realmSet$viewCountDisplay(json.getString("viewCountDisplay"));
                }
            }
            return templateMeta;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * A live proxy from a realm with the same path returns its existing row key and writes
     * nothing. Otherwise the row is found by id or created; a null id skips the lookup and reaches
     * createRowWithPrimaryKey with null.
     */
    public static long insert(Realm realm, TemplateMeta templateMeta, Map<m2, Long> map) {
        if (templateMeta instanceof k && !s2.isFrozen(templateMeta)) {
            k realmObjectProxy = (k) templateMeta;
            if (realmObjectProxy.b().f() != null && realmObjectProxy.b().f().getPath().equals(realm.getPath())) {
                return realmObjectProxy.b().g().d0();
            }
        }
        Table table = realm.r1(TemplateMeta.class);
        long nativePtr = table.getNativePtr();
        ColumnInfo columnInfo = (ColumnInfo) realm.K0().h(TemplateMeta.class);
        long pkColumnIndex = columnInfo.idIndex;
        String realmGet$id = templateMeta.realmGet$id();
        long nativeFindFirstString = realmGet$id != null ? Table.nativeFindFirstString(nativePtr, pkColumnIndex, realmGet$id) : -1;
        if (nativeFindFirstString == -1) {
            nativeFindFirstString = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, realmGet$id);
        } else {
            Table.S(realmGet$id);
        }
        long rowIndex = nativeFindFirstString;
        // The row is recorded in map before the remaining column is written.
        map.put(templateMeta, rowIndex);
        String realmGet$viewCountDisplay = templateMeta.realmGet$viewCountDisplay();
        // A null viewCountDisplay writes nothing to the column here, unlike insertOrUpdate.
        if (realmGet$viewCountDisplay != null) {
            Table.nativeSetString(nativePtr, columnInfo.viewCountDisplayIndex, rowIndex, realmGet$viewCountDisplay, false);
        }
        return rowIndex;
    }

    /**
     * Reuses the row whose id matches and overwrites it, so a null viewCountDisplay is written as
     * null. Example: row "a1" holds "12 views" and the object has null, so nativeSetNull clears
     * the column.
     */
    public static long insertOrUpdate(Realm realm, TemplateMeta templateMeta, Map<m2, Long> map) {
        if (templateMeta instanceof k && !s2.isFrozen(templateMeta)) {
            k realmObjectProxy = (k) templateMeta;
            if (realmObjectProxy.b().f() != null && realmObjectProxy.b().f().getPath().equals(realm.getPath())) {
                return realmObjectProxy.b().g().d0();
            }
        }
        Table table = realm.r1(TemplateMeta.class);
        long nativePtr = table.getNativePtr();
        ColumnInfo columnInfo = (ColumnInfo) realm.K0().h(TemplateMeta.class);
        long pkColumnIndex = columnInfo.idIndex;
        String realmGet$id = templateMeta.realmGet$id();
        long nativeFindFirstString = realmGet$id != null ? Table.nativeFindFirstString(nativePtr, pkColumnIndex, realmGet$id) : -1;
        if (nativeFindFirstString == -1) {
            nativeFindFirstString = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, realmGet$id);
        }
        long rowIndex = nativeFindFirstString;
        map.put(templateMeta, rowIndex);
        String realmGet$viewCountDisplay = templateMeta.realmGet$viewCountDisplay();
        if (realmGet$viewCountDisplay != null) {
            Table.nativeSetString(nativePtr, columnInfo.viewCountDisplayIndex, rowIndex, realmGet$viewCountDisplay, false);
        } else {
            Table.nativeSetNull(nativePtr, columnInfo.viewCountDisplayIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * The table, native pointer and column indices are fetched once for the whole iteration. Items
     * already in map are skipped, so an object repeated in the iterator is written once. Each item
     * must be a TemplateMeta, or the cast throws ClassCastException.
     */
    public static void insertList(Realm realm, Iterator<? extends m2> it, Map<m2, Long> map) {
        Table table = realm.r1(TemplateMeta.class);
        long nativePtr = table.getNativePtr();
        ColumnInfo columnInfo = (ColumnInfo) realm.K0().h(TemplateMeta.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (it.hasNext()) {
            TemplateMeta templateMeta = (TemplateMeta) it.next();
            if (!map.containsKey(templateMeta)) {
                if (templateMeta instanceof k && !s2.isFrozen(templateMeta)) {
                    k realmObjectProxy = (k) templateMeta;
                    // Same-realm live proxies are only recorded under their existing row key, with
                    // no write.
                    if (realmObjectProxy.b().f() != null && realmObjectProxy.b().f().getPath().equals(realm.getPath())) {
                        map.put(templateMeta, realmObjectProxy.b().g().d0());
                        continue;
                    }
                }
                long nativeFindFirstString;
                String realmGet$id = templateMeta.realmGet$id();
                if (realmGet$id != null) {
                    nativeFindFirstString = Table.nativeFindFirstString(nativePtr, pkColumnIndex, realmGet$id);
                } else {
                    nativeFindFirstString = -1;
                }
                if (nativeFindFirstString == -1) {
                    nativeFindFirstString = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, realmGet$id);
                }
                map.put(templateMeta, nativeFindFirstString);
                String realmGet$viewCountDisplay = templateMeta.realmGet$viewCountDisplay();
                if (realmGet$viewCountDisplay != null) {
                    Table.nativeSetString(nativePtr, columnInfo.viewCountDisplayIndex, nativeFindFirstString, realmGet$viewCountDisplay, false);
                } else {
                    Table.nativeSetNull(nativePtr, columnInfo.viewCountDisplayIndex, nativeFindFirstString, false);
                }
            }
        }
    }

    /**
     * The context is filled with the realm, row and the realm's ColumnInfo before the constructor
     * runs, and a() is called on it afterwards.
     */
    public static com_mivolix_mitania_models_responseModels_TemplateMetaRealmProxy newInstance(BaseRealm baseRealm, m row) {
        BaseRealm.RealmObjectContext realmContext = BaseRealm.B.get();
        realmContext.g(baseRealm, row, baseRealm.K0().h(TemplateMeta.class), false, Collections.emptyList());
        com_mivolix_mitania_models_responseModels_TemplateMetaRealmProxy proxy = new com_mivolix_mitania_models_responseModels_TemplateMetaRealmProxy();
        realmContext.a();
        return proxy;
    }

    /**
     * Writes both fields from newObject, including the id used for the lookup, and applies them
     * with n1. It returns templateMeta, the proxy copyOrUpdate bound to the found row, not
     * newObject.
     */
    public static TemplateMeta update(Realm realm, ColumnInfo columnInfo, TemplateMeta templateMeta, TemplateMeta newObject, Map<m2, k> map, Set<r0> set) {
        Table table = realm.r1(TemplateMeta.class);
        OsObjectBuilder osObjectBuilder = new OsObjectBuilder(table, set);
        osObjectBuilder.k1(columnInfo.idIndex, newObject.realmGet$id());
        osObjectBuilder.k1(columnInfo.viewCountDisplayIndex, newObject.realmGet$viewCountDisplay());
        osObjectBuilder.n1();
        return templateMeta;
    }

    @Override
    public void a() {
        if (this.proxyState == null) {
            BaseRealm.RealmObjectContext realmContext = BaseRealm.B.get();
            this.columnInfo = (ColumnInfo) realmContext.c();
            u1<TemplateMeta> proxyState = new u1<>(this);
            this.proxyState = proxyState;
            proxyState.r(realmContext.e());
            this.proxyState.s(realmContext.f());
            this.proxyState.o(realmContext.b());
            this.proxyState.q(realmContext.d());
        }
    }

    @Override
    public u1<?> b() {
        return this.proxyState;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        com_mivolix_mitania_models_responseModels_TemplateMetaRealmProxy other = (com_mivolix_mitania_models_responseModels_TemplateMetaRealmProxy) obj;
        BaseRealm realm = this.proxyState.f();
        BaseRealm otherRealm = other.proxyState.f();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null) {
            if (!path.equals(otherPath)) {
                return false;
            }
        } else if (otherPath != null) {
            return false;
        }
        if (realm.N0() != otherRealm.N0() || !realm.v.getVersionID().equals(otherRealm.v.getVersionID())) {
            return false;
        }
        String tableName = this.proxyState.g().j().v();
        String otherTableName = other.proxyState.g().j().v();
        if (tableName != null) {
            if (!tableName.equals(otherTableName)) {
                return false;
            }
        } else if (otherTableName != null) {
            return false;
        }
        return this.proxyState.g().d0() == other.proxyState.g().d0();
    }

    @Override
    public int hashCode() {
        String path = this.proxyState.f().getPath();
        String tableName = this.proxyState.g().j().v();
        long rowKey = this.proxyState.g().d0();
        return ((((((527 + (path != null ? path.hashCode() : 0)) * 31) + (tableName != null ? tableName.hashCode() : 0)) * 31) + ((int) (rowKey ^ (rowKey >>> 32)))));
    }

    @Override
    public String realmGet$id() {
        this.proxyState.f().F();
        return this.proxyState.g().T(this.columnInfo.idIndex);
    }

    @Override
    public String realmGet$viewCountDisplay() {
        this.proxyState.f().F();
        return this.proxyState.g().T(this.columnInfo.viewCountDisplayIndex);
    }

    @Override
    public void realmSet$id(String str) {
        if (!this.proxyState.i()) {
            this.proxyState.f().F();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public void realmSet$viewCountDisplay(String str) {
        if (!this.proxyState.i()) {
            this.proxyState.f().F();
            if (str == null) {
                this.proxyState.g().L(this.columnInfo.viewCountDisplayIndex);
            } else {
                this.proxyState.g().h(this.columnInfo.viewCountDisplayIndex, str);
            }
        } else if (this.proxyState.d()) {
            m row = this.proxyState.g();
            if (str == null) {
                row.j().P(this.columnInfo.viewCountDisplayIndex, row.d0(), true);
            } else {
                row.j().Q(this.columnInfo.viewCountDisplayIndex, row.d0(), str, true);
            }
        }
    }

    @Override
    public String toString() {
        // Example output: TemplateMeta = proxy[{id:a1},{viewCountDisplay:null}]; an object failing
        // s2.isValid gives "Invalid object".
        if (!s2.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("TemplateMeta = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{viewCountDisplay:");
        stringBuilder.append(realmGet$viewCountDisplay() != null ? realmGet$viewCountDisplay() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    // Rethrows checked exceptions (such as JSON parsing errors) without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the unchecked cast lets the
        // original exception escape unchanged. The return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
