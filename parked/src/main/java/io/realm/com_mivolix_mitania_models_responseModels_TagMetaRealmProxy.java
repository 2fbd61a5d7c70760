/*
 * Backs TagMeta objects with a table of three columns: id and viewCountDisplay as strings and
 * postCount as an integer, each written as null when the Java value is null. The nested
 * column-info class records each column's index. Every accessor reads or writes the proxy's row
 * through those indices, so a() must have filled columnInfo and proxyState before any accessor
 * runs. Static helpers move data into the realm: JSON import, copy and copyOrUpdate build managed
 * proxies through newProxyInstance, while insert and insertOrUpdate write rows with native table
 * calls, and createDetachedCopy produces plain TagMeta objects. equals and hashCode compare realm
 * path, table name and row index, with equals checking further realm state, rather than field
 * values.
 */
package io.realm;

import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmModel;
import com.realmmodel.RealmObject;
import com.mivolix.mitania.models.responseModels.TagMeta;
import com.realminternal.ColumnInfo;
import com.realminternal.RealmObjectProxy;
import com.realminternal.Row;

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

public class com_mivolix_mitania_models_responseModels_TagMetaRealmProxy extends TagMeta
    implements RealmObjectProxy {

    /**
     * Holds the column index of each of the three properties, as found in the schema given to the
     * constructor; accessors use these longs for every read and write.
     */
    public static final class TagMetaColumnInfo extends ColumnInfo {
        public long idIndex;
        public long viewCountDisplayIndex;
        public long postCountIndex;

        public TagMetaColumnInfo(OsSchemaInfo schemaInfo) {
            // The 3 passed to super matches the three columns registered below, so adding a
            // property means changing both.
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("TagMeta");
            // Each property uses the same name for the Java field and the column.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.viewCountDisplayIndex = addColumnDetails("viewCountDisplay", "viewCountDisplay", objectSchemaInfo);
            this.postCountIndex = addColumnDetails("postCount", "postCount", objectSchemaInfo);
        }

        @Override
        public final void c(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts throw ClassCastException if either argument is another model's column
            // info; only the three indices are copied.
            final TagMetaColumnInfo src = (TagMetaColumnInfo) rawSrc;
            final TagMetaColumnInfo dst = (TagMetaColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.viewCountDisplayIndex = src.viewCountDisplayIndex;
            dst.postCountIndex = src.postCountIndex;
        }
    }

    /**
     * Built once when the class loads and returned as is by getExpectedObjectSchemaInfo.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both are assigned only in a(), so they are null until it runs.
     */
    public TagMetaColumnInfo columnInfo;
    public ProxyState<TagMeta> proxyState;

    public com_mivolix_mitania_models_responseModels_TagMetaRealmProxy() {
        proxyState.p();
    }

    @Override
    public void a() {
        // A non-null proxyState means setup already ran, so a second call leaves the existing
        // state and column info untouched.
        if (this.proxyState != null) {
            return;
        }
        // Values come from the context returned by BaseRealm.B.get(), the same accessor
        // newProxyInstance fills just before building the proxy; the cast assumes that context
        // holds TagMeta column info.
        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        this.columnInfo = (TagMetaColumnInfo) context.c();
        this.proxyState = new ProxyState<>(this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    @Override
    public String realmGet$id() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        // Two write paths: when i() is true the value goes through the row's table j() keyed by
        // the row index d0(), and the write is dropped silently when d() is false; otherwise F()
        // runs on f() and the row is written directly.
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
        // Null goes through L() rather than h(), so the string writer never receives null.
        if (value == null) {
            proxyState.g().L(columnInfo.idIndex);
            return;
        }
        proxyState.g().h(columnInfo.idIndex, value);
    }

    @Override
    public String realmGet$viewCountDisplay() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.viewCountDisplayIndex);
    }

    @Override
    public void realmSet$viewCountDisplay(String value) {
        // Same two-path logic as realmSet$id, applied to the viewCountDisplay column.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.viewCountDisplayIndex, row.d0(), true);
                return;
            }
            row.j().Q(columnInfo.viewCountDisplayIndex, row.d0(), value, true);
            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.viewCountDisplayIndex);
            return;
        }
        proxyState.g().h(columnInfo.viewCountDisplayIndex, value);
    }

    @Override
    public Long realmGet$postCount() {
        proxyState.f().F();
        // When z() is true for the column the getter returns null without calling s(); otherwise
        // the long from s() is boxed as a Long.
        if (proxyState.g().z(columnInfo.postCountIndex)) {
            return null;
        }
        return (long) proxyState.g().s(columnInfo.postCountIndex);
    }

    @Override
    public void realmSet$postCount(Long value) {
        // Same two paths as the string setters, but a non-null count goes through O() on the table
        // or v() on the row, which take the long value.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.postCountIndex, row.d0(), true);
                return;
            }
            row.j().O(columnInfo.postCountIndex, row.d0(), value, true);
            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.postCountIndex);
            return;
        }
        proxyState.g().v(columnInfo.postCountIndex, value);
    }

    @Override
    public ProxyState<?> b() {
        return proxyState;
    }

    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 3 is the number of properties added below and must stay in step with
        // TagMetaColumnInfo; both text fields are STRING and postCount is INTEGER.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "TagMeta", false, 3, 0);
        RealmFieldType stringType = RealmFieldType.STRING;
        builder.c("", "id", stringType, false, false, false);
        builder.c("", "viewCountDisplay", stringType, false, false, false);
        builder.c("", "postCount", RealmFieldType.INTEGER, false, false, false);
        return builder.e();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static TagMetaColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TagMetaColumnInfo(schemaInfo);
    }

    /**
     * Updates only keys present in json: an absent key leaves the field as created, a JSON null
     * stores null, and any other value is read with getString or getLong. For example
     * {"id":"t1","postCount":null} sets id to t1 and postCount to null and leaves viewCountDisplay
     * untouched.
     */
    public static TagMeta createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        try {
            final List<String> excludeFields = Collections.<String> emptyList();
            TagMeta obj = realm.j1(TagMeta.class, true, excludeFields);

            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj.realmSet$id(null);
                } else {
                    obj.realmSet$id(json.getString("id"));
                }
            }
            if (json.has("viewCountDisplay")) {
                if (json.isNull("viewCountDisplay")) {
                    obj.realmSet$viewCountDisplay(null);
                } else {
                    obj.realmSet$viewCountDisplay(json.getString("viewCountDisplay"));
                }
            }
            if (json.has("postCount")) {
                if (json.isNull("postCount")) {
                    obj.realmSet$postCount(null);
                } else {
                    obj.realmSet$postCount(json.getLong("postCount"));
                }
            }
            return obj;
        } catch (Throwable thrown) {
            // Any throwable, checked or not, is passed on unchanged rather than wrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * Depth-limited copy into a plain TagMeta; the cache maps each source to its copy and the
     * depth at which that copy was made.
     */
    public static TagMeta createDetachedCopy(TagMeta realmObject, int currentDepth, int maxDepth,
                                             Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Example: maxDepth 2 with currentDepth 3 gives null, as does a null source.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        TagMeta unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new TagMeta();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy made at this depth or shallower is reused as is: cached at depth 1, a request
            // at depth 2 returns it. Cached at depth 2 and requested at depth 1, the same object
            // is refilled below and its recorded depth lowered to 1.
            if (currentDepth >= cachedObject.a) {
                return (TagMeta) cachedObject.b;
            }
            unmanagedObject = (TagMeta) cachedObject.b;
            // Reset object to be able to update from newer depth.
            cachedObject.a = currentDepth;
        }
        Realm localRealm = (Realm) ((RealmObjectProxy) realmObject).b().f();
        // All three properties are plain values, so they are copied directly with no recursion to
        // a deeper level.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$viewCountDisplay(realmObject.realmGet$viewCountDisplay());
        unmanagedObject.realmSet$postCount(realmObject.realmGet$postCount());

        return unmanagedObject;
    }

    public static TagMeta copy(Realm realm, TagMetaColumnInfo columnInfo,
                                         TagMeta newObject, boolean update,
                                         Map<RealmModel, RealmObjectProxy> cache,
                                         Set<ImportFlag> flags) {
        // A source already copied with this cache returns the earlier proxy, so repeated
        // references share one managed object.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (TagMeta) cachedRealmObject;
        }

        Table table = realm.r1(TagMeta.class);
        // The builder collects the values for a new row in the TagMeta table; that row comes from
        // builder.m1() and is wrapped by newProxyInstance.
        final OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.k1(columnInfo.idIndex, newObject.realmGet$id());
        builder.k1(columnInfo.viewCountDisplayIndex, newObject.realmGet$viewCountDisplay());
        builder.e1(columnInfo.postCountIndex, newObject.realmGet$postCount());

        com_mivolix_mitania_models_responseModels_TagMetaRealmProxy realmObjectCopy = newProxyInstance(realm, builder.m1());
        // Recorded after creation so later lookups of the same source in this cache reuse this
        // proxy.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    public static TagMeta copyOrUpdate(Realm realm, TagMetaColumnInfo columnInfo, TagMeta object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A live proxy is checked first: one tied to a realm whose s value differs is rejected,
        // and one from a realm with the same path is returned unchanged instead of copied.
        if (object instanceof RealmObjectProxy
                && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).b().f() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).b().f();
            if (otherRealm.s != realm.s) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        // Otherwise a cache hit returns the proxy made earlier with this cache, and only a miss
        // reaches copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (TagMeta) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Returns the row index written; a managed proxy in a realm with the same path is not
     * rewritten, and its own row index from d0() is returned.
     */
    public static long insert(Realm realm, TagMeta object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
            && !RealmObject.isFrozen(object)
            && ((RealmObjectProxy) object).b().f() != null
            && ((RealmObjectProxy) object).b().f().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).b().g().d0();
        }
        Table table = realm.r1(TagMeta.class);
        long tableNativePtr = table.getNativePtr();
        TagMetaColumnInfo columnInfo = (TagMetaColumnInfo) realm.K0().h(TagMeta.class);
        long rowIndex = OsObject.createRow(table);
        // The cache entry is added before any field is written.
        cache.put(object, rowIndex);
        String realmGet$id = object.realmGet$id();
        // Only non-null values are written, so a null property leaves the new row's column as
        // created; insertOrUpdate instead writes an explicit null.
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
        }
        String realmGet$viewCountDisplay = object.realmGet$viewCountDisplay();
        if (realmGet$viewCountDisplay != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.viewCountDisplayIndex, rowIndex, realmGet$viewCountDisplay, false);
        }
        Number realmGet$postCount = object.realmGet$postCount();
        if (realmGet$postCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.postCountIndex, rowIndex, realmGet$postCount.longValue(), false);
        }
        return rowIndex;
    }

    /**
     * Same as insert except that each null property is stored with nativeSetNull; a new row is
     * still created for any object not already managed under this realm path.
     */
    public static long insertOrUpdate(Realm realm, TagMeta object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy
            && !RealmObject.isFrozen(object)
            && ((RealmObjectProxy) object).b().f() != null
            && ((RealmObjectProxy) object).b().f().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).b().g().d0();
        }
        Table table = realm.r1(TagMeta.class);
        long tableNativePtr = table.getNativePtr();
        TagMetaColumnInfo columnInfo = (TagMetaColumnInfo) realm.K0().h(TagMeta.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$id = object.realmGet$id();
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, rowIndex, false);
        }
        String realmGet$viewCountDisplay = object.realmGet$viewCountDisplay();
        if (realmGet$viewCountDisplay != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.viewCountDisplayIndex, rowIndex, realmGet$viewCountDisplay, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.viewCountDisplayIndex, rowIndex, false);
        }
        Number realmGet$postCount = object.realmGet$postCount();
        if (realmGet$postCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.postCountIndex, rowIndex, realmGet$postCount.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.postCountIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form: the table, its native pointer and the column info are fetched once for all
     * objects; each element is cast to TagMeta, so another model type in the iterator throws
     * ClassCastException.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.r1(TagMeta.class);
        long tableNativePtr = table.getNativePtr();
        TagMetaColumnInfo columnInfo = (TagMetaColumnInfo) realm.K0().h(TagMeta.class);
        TagMeta object = null;
        while (objects.hasNext()) {
            object = (TagMeta) objects.next();
            // Objects already in the cache are skipped, so a duplicate in the iterator creates
            // only one row.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                    && !RealmObject.isFrozen(object)
                    && ((RealmObjectProxy) object).b().f() != null
                    && ((RealmObjectProxy) object).b().f().getPath().equals(realm.getPath())) {
                    // A managed object under this realm path is recorded with its existing row
                    // index and no row is created.
                    cache.put(object, ((RealmObjectProxy) object).b().g().d0());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$id = object.realmGet$id();
                if (realmGet$id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, rowIndex, false);
                }
                String realmGet$viewCountDisplay = object.realmGet$viewCountDisplay();
                if (realmGet$viewCountDisplay != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.viewCountDisplayIndex, rowIndex, realmGet$viewCountDisplay, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.viewCountDisplayIndex, rowIndex, false);
                }
                Number realmGet$postCount = object.realmGet$postCount();
                if (realmGet$postCount != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.postCountIndex, rowIndex, realmGet$postCount.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.postCountIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * The context is filled with this realm, the row and TagMeta's column info before the
     * constructor runs, because a() reads from the same BaseRealm.B.get() accessor;
     * objectContext.a() runs once the proxy exists.
     */
    public static com_mivolix_mitania_models_responseModels_TagMetaRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        objectContext.g(realm, row, realm.K0().h(TagMeta.class), false, Collections.emptyList());
        com_mivolix_mitania_models_responseModels_TagMetaRealmProxy proxyObject = new com_mivolix_mitania_models_responseModels_TagMetaRealmProxy();
        objectContext.a();
        return proxyObject;
    }

    @Override
    public String toString() {
        // An invalid object prints a fixed text without reading its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example: id t1, viewCountDisplay null and postCount 5 give TagMeta =
        // proxy[{id:t1},{viewCountDisplay:null},{postCount:5}].
        StringBuilder stringBuilder = new StringBuilder("TagMeta = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{viewCountDisplay:");
        stringBuilder.append(realmGet$viewCountDisplay() != null ? realmGet$viewCountDisplay() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{postCount:");
        stringBuilder.append(realmGet$postCount() != null ? realmGet$postCount() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // The hash mixes realm path, table name and row index, not field values, so it follows the
        // row rather than its contents.
        String realmName = proxyState.f().getPath();
        String tableName = proxyState.g().j().v();
        long rowIndex = proxyState.g().d0();

        int realmNameHashCode = realmName != null ? realmName.hashCode() : 0;
        int tableNameHashCode = tableName != null ? tableName.hashCode() : 0;

        int result = 17;
        result = 31 * result + realmNameHashCode;
        result = 31 * result + tableNameHashCode;
        // The row index is folded to 32 bits by XOR of its halves: row 5 gives 5, and row
        // 4294967297 (high and low words both 1) gives 0. With null path, null table name and row
        // 5 the result is ((17*31)*31)*31+5 = 506452.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another proxy of exactly this class can be equal; a plain TagMeta never is.
        if (o == null || getClass() != o.getClass()) return false;

        com_mivolix_mitania_models_responseModels_TagMetaRealmProxy aTagMeta = (com_mivolix_mitania_models_responseModels_TagMetaRealmProxy)o;

        BaseRealm realm = proxyState.f();
        BaseRealm otherRealm = aTagMeta.proxyState.f();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Null-safe path comparison: two null paths match, one null path does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // The N0() results and the version IDs read through each realm's v field must also agree,
        // so matching path, table and row still give false when either of these differs.
        if (realm.N0() != otherRealm.N0()) return false;
        if (!realm.v.getVersionID().equals(otherRealm.v.getVersionID())) return false;

        String tableName = proxyState.g().j().v();
        String otherTableName = aTagMeta.proxyState.g().j().v();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Finally both rows must have the same index from d0().
        if (proxyState.g().d0() != aTagMeta.proxyState.g().d0()) return false;

        return true;
    }

    // Throws any exception, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast checks nothing and the original throwable propagates; the
        // RuntimeException return type lets callers write throw rethrow(...) to satisfy the
        // compiler.
        throw (T) thrown;
    }
}
