/*
 * Backs the LoopPostMeta model with a stored row that has two nullable columns: an integer
 * postCount and a string viewCountDisplay. The columns are declared in a schema, and ColumnInfo
 * resolves them to column keys that every getter and setter reads through proxyState. Static
 * helpers move data both ways: they fill new rows from JSON or plain objects, write batches
 * straight to the native table, and copy rows back into plain LoopPostMeta objects. Callers pass a
 * cache map between these helpers so each source object is written once and its result reused.
 */
package io.realm;

import com.melvonia.model.m2;
import com.melvonia.model.r0;
import com.melvonia.model.s2;
import com.melvonia.model.u1;
import com.mivolix.mitania.models.responseModels.LoopPostMeta;
import com.vq.k;
import com.vq.m;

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

/**
 * Realm proxy for LoopPostMeta that reads and writes its fields through the managed row
 * and copies objects into and out of the Realm table.
 */
public class com_mivolix_mitania_models_responseModels_LoopPostMetaRealmProxy extends LoopPostMeta
    implements k {

    /**
     * Built once at class load by createExpectedObjectSchemaInfo and handed back unchanged by
     * getSchemaInfo.
     */
    public static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Holds the column keys used by every getter and setter; assigned in a() from the context held
     * in io.realm.a.B.
     */
    public ColumnInfo columnInfo;
    /**
     * Stays null until a() runs, and a() returns early once it is set, so the context is read at
     * most once per instance.
     */
    public u1<LoopPostMeta> proxyState;

    /**
     * Maps the two field names to column keys looked up in the schema's LoopPostMeta entry; the 2
     * given to super matches the two lookups below.
     */
    public static final class ColumnInfo extends com.vq.c {
        public long postCountIndex;
        public long viewCountDisplayIndex;

        public ColumnInfo(OsSchemaInfo schemaInfo) {
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("LoopPostMeta");
            // The field name and the column name are passed separately but are the same string
            // here.
            this.postCountIndex = b("postCount", "postCount", objectSchemaInfo);
            this.viewCountDisplayIndex = b("viewCountDisplay", "viewCountDisplay", objectSchemaInfo);
        }

        /**
         * Copies both keys from src into dst so an existing ColumnInfo can be refreshed in place;
         * both arguments must be this ColumnInfo type or the casts throw ClassCastException.
         */
        @Override
        public final void c(com.vq.c src, com.vq.c dst) {
            ColumnInfo src2 = (ColumnInfo) src;
            ColumnInfo dstInfo = (ColumnInfo) dst;
            dstInfo.postCountIndex = src2.postCountIndex;
            dstInfo.viewCountDisplayIndex = src2.viewCountDisplayIndex;
        }
    }

    public com_mivolix_mitania_models_responseModels_LoopPostMetaRealmProxy() {
        proxyState.p();
    }

    /**
     * Wires this instance to the context that newProxyInstance sets up with g() before
     * constructing it: column info first, then a new proxyState filled from four values read from
     * that context.
     */
    @Override
    @SuppressWarnings("cast")
    public void a() {
        if (proxyState != null) {
            return;
        }
        // B is read for the current thread, so this must run on the same thread that called g() on
        // the context and before that context's a() is called.
        final io.realm.a.e context = io.realm.a.B.get();
        columnInfo = (ColumnInfo) context.c();
        proxyState = new u1<LoopPostMeta>(this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    /**
     * The static helpers reach the owning realm and row of a managed object through b().f() and
     * b().g().
     */
    @Override
    public u1<?> b() {
        return proxyState;
    }

    @Override
    public Long realmGet$postCount() {
        proxyState.f().F();
        // A null cell becomes a null Long because the column is nullable; otherwise the stored
        // long from s() is boxed and returned.
        if (proxyState.g().z(columnInfo.postCountIndex)) {
            return null;
        }
        return (long) proxyState.g().s(columnInfo.postCountIndex);
    }

    @Override
    public void realmSet$postCount(Long value) {
        // When i() is true the write goes to the row's table through j(), keyed by the row's d0()
        // value with true as the last argument. When d() is false in that branch, the value is
        // dropped without any write.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            m row = proxyState.g();
            // Null clears the cell with P; a non-null Long is unboxed into O.
            if (value == null) {
                row.j().P(columnInfo.postCountIndex, row.d0(), true);
            } else {
                row.j().O(columnInfo.postCountIndex, row.d0(), value, true);
            }
            return;
        }
        proxyState.f().F();
        // Outside the i() branch, null is written with L on the row and any other value with v
        // after unboxing.
        if (value == null) {
            proxyState.g().L(columnInfo.postCountIndex);
            return;
        }
        proxyState.g().v(columnInfo.postCountIndex, (long) value);
    }

    @Override
    public String realmGet$viewCountDisplay() {
        proxyState.f().F();
        // Returns T()'s result for the string column directly, with no separate null check as
        // postCount has.
        return proxyState.g().T(columnInfo.viewCountDisplayIndex);
    }

    @Override
    public void realmSet$viewCountDisplay(String value) {
        // Same two-branch shape as realmSet$postCount, but a non-null string goes through Q on the
        // table or h on the row.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            m row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.viewCountDisplayIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.viewCountDisplayIndex, row.d0(), value, true);
            }
            return;
        }
        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.viewCountDisplayIndex);
            return;
        }
        proxyState.g().h(columnInfo.viewCountDisplayIndex, value);
    }

    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 2 here matches the two c() calls that follow.
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "LoopPostMeta", false, 2, 0);
        // Column types must agree with the accessors: INTEGER pairs with the Long getter and
        // setter, STRING with the String ones.
        builder.c("", "postCount", RealmFieldType.INTEGER, false, false, false);
        builder.c("", "viewCountDisplay", RealmFieldType.STRING, false, false, false);
        return builder.e();
    }

    public static OsObjectSchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    public static ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ColumnInfo(schemaInfo);
    }

    /**
     * Creates a LoopPostMeta through realm.j1 and copies only the keys present in the JSON. An
     * absent key leaves that field as j1 created it, and an explicit JSON null writes null. For
     * example, {"postCount":5} sets postCount to 5 and leaves viewCountDisplay untouched.
     */
    @SuppressWarnings("cast")
    public static LoopPostMeta createOrUpdateFromJson(c realm, JSONObject json,
                                                          boolean update)
        {
        try {
            final List<String> excludeFields = Collections.emptyList();
            final LoopPostMeta obj = realm.j1(LoopPostMeta.class, true, excludeFields);
            if (json.has("postCount")) {
                if (json.isNull("postCount")) {
                    obj.realmSet$postCount(null);
                } else {
                    // getLong throws JSONException when the value cannot be read as a long, and
                    // the catch below rethrows it.
                    obj.realmSet$postCount((long) json.getLong("postCount"));
                }
            }
            if (json.has("viewCountDisplay")) {
                if (json.isNull("viewCountDisplay")) {
                    obj.realmSet$viewCountDisplay(null);
                } else {
                    obj.realmSet$viewCountDisplay((String) json.getString("viewCountDisplay"));
                }
            }
            return obj;
        } catch (Throwable thrown) {
            // Any Throwable, including a checked JSONException, leaves unchanged through
            // sneakyThrow, so callers see the original exception type.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns a plain LoopPostMeta holding the two field values, or null when currentDepth exceeds
     * maxDepth or the input is null. The cache pairs each source with its copy and the shallowest
     * depth it was made at. A hit at the same or deeper depth is returned as is, while a hit at a
     * shallower depth reuses the copy, records the new depth and refills it. For example, a copy
     * cached at depth 2 is returned directly at depth 3 but refilled at depth 1.
     */
    @SuppressWarnings("cast")
    public static LoopPostMeta createDetachedCopy(LoopPostMeta realmObject, int currentDepth, int maxDepth, Map<m2, k.a<m2>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        final k.a<m2> cachedObject = cache.get(realmObject);
        final LoopPostMeta unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new LoopPostMeta();
            cache.put(realmObject, new k.a<>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= ((int) cachedObject.a)) {
                return (LoopPostMeta) cachedObject.b;
            } else {
                unmanagedObject = (LoopPostMeta) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        final c currentRealm = (c) ((k) realmObject).b().f();
        unmanagedObject.realmSet$postCount(realmObject.realmGet$postCount());
        unmanagedObject.realmSet$viewCountDisplay(realmObject.realmGet$viewCountDisplay());
        return unmanagedObject;
    }

    /**
     * A non-frozen k already attached to a realm with the same path comes back unchanged. If that
     * realm's s differs from the target's, it throws IllegalArgumentException before the path is
     * checked. Any other object is taken from the cache or written by insert.
     */
    public static LoopPostMeta copyOrUpdate(c realm, ColumnInfo columnInfo, LoopPostMeta object, boolean update, Map<m2, k> cache, Set<r0> flags) {
        if (object instanceof k && !s2.isFrozen(object)) {
            final k cachedRealmObject = (k) object;
            if (cachedRealmObject.b().f() != null) {
                final io.realm.a otherRealm = cachedRealmObject.b().f();
                if (otherRealm.s != realm.s) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final io.realm.a.e realmContext = io.realm.a.B.get();
        // Repeated calls with the same map and object return the first copy rather than adding a
        // second row.
        k cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (LoopPostMeta) cachedRealmObject;
        } else {
            return insert(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Builds one row from the object's two values with OsObjectBuilder, wraps it with
     * newProxyInstance and records source and copy in the cache; flags goes to the builder as
     * given.
     */
    public static LoopPostMeta insert(c realm, ColumnInfo columnInfo, LoopPostMeta object, boolean update, Map<m2, k> cache, Set<r0> flags) {
        final Table table = realm.r1(LoopPostMeta.class);
        final OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.e1(columnInfo.postCountIndex, object.realmGet$postCount());
        builder.k1(columnInfo.viewCountDisplayIndex, object.realmGet$viewCountDisplay());
        com_mivolix_mitania_models_responseModels_LoopPostMetaRealmProxy realmObjectCopy = newProxyInstance(realm, builder.m1());
        cache.put(object, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes the object as a new row with native setters and returns the key from createRow. An
     * object already managed in a realm with the same path returns its existing row's d0() value
     * and writes nothing. Null fields are skipped, so those cells keep whatever createRow left in
     * them.
     */
    public static long insert(c realm, LoopPostMeta object, Map<m2, Long> cache)
        {
        if (object instanceof k && !s2.isFrozen(object)) {
            k proxy = (k) object;
            if (proxy.b().f() != null && proxy.b().f().getPath().equals(realm.getPath())) {
                return proxy.b().g().d0();
            }
        }
        Table table = realm.r1(LoopPostMeta.class);
        long tableNativePtr = table.getNativePtr();
        // Column keys come from the realm's schema lookup here, not from a ColumnInfo argument.
        ColumnInfo columnInfo = (ColumnInfo) realm.K0().h(LoopPostMeta.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Number postCountValue = object.realmGet$postCount();
        if (postCountValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.postCountIndex, rowIndex, postCountValue.longValue(), false);
        }
        String realmGet$viewCountDisplay = object.realmGet$viewCountDisplay();
        if (realmGet$viewCountDisplay != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.viewCountDisplayIndex, rowIndex, realmGet$viewCountDisplay, false);
        }
        return rowIndex;
    }

    /**
     * Follows the single-object insert step for step, except that a null field is written as an
     * explicit null with nativeSetNull instead of being skipped.
     */
    public static long insertOrUpdate(c realm, LoopPostMeta object, Map<m2, Long> cache)
        {
        if (object instanceof k && !s2.isFrozen(object)) {
            k proxy = (k) object;
            if (proxy.b().f() != null && proxy.b().f().getPath().equals(realm.getPath())) {
                return proxy.b().g().d0();
            }
        }
        Table table = realm.r1(LoopPostMeta.class);
        long tableNativePtr = table.getNativePtr();
        ColumnInfo columnInfo = (ColumnInfo) realm.K0().h(LoopPostMeta.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Number postCountValue = object.realmGet$postCount();
        if (postCountValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.postCountIndex, rowIndex, postCountValue.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.postCountIndex, rowIndex, false);
        }
        String realmGet$viewCountDisplay = object.realmGet$viewCountDisplay();
        if (realmGet$viewCountDisplay != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.viewCountDisplayIndex, rowIndex, realmGet$viewCountDisplay, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.viewCountDisplayIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: the table, native pointer and column keys are fetched once,
     * then each object is handled like the single-object version. Objects already in the cache are
     * skipped, so a duplicate in the iterator yields one row. Objects managed in a realm with the
     * same path are cached with their existing row's d0() value and not rewritten.
     */
    public static void insertOrUpdate(c realm, Iterator<? extends m2> objects, Map<m2, Long> cache)
        {
        Table table = realm.r1(LoopPostMeta.class);
        long tableNativePtr = table.getNativePtr();
        ColumnInfo columnInfo = (ColumnInfo) realm.K0().h(LoopPostMeta.class);
        LoopPostMeta object = null;
        while (objects.hasNext()) {
            // The cast throws ClassCastException if the iterator yields any m2 that is not a
            // LoopPostMeta.
            object = (LoopPostMeta) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof k && !s2.isFrozen(object)) {
                    k proxy = (k) object;
                    if (proxy.b().f() != null && proxy.b().f().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.b().g().d0());
                        continue;
                    }
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                Number postCountValue = object.realmGet$postCount();
                if (postCountValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.postCountIndex, rowIndex, postCountValue.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.postCountIndex, rowIndex, false);
                }
                String realmGet$viewCountDisplay = object.realmGet$viewCountDisplay();
                if (realmGet$viewCountDisplay != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.viewCountDisplayIndex, rowIndex, realmGet$viewCountDisplay, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.viewCountDisplayIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Creates a managed instance for an existing row. The realm, the row and LoopPostMeta's column
     * info go into this thread's context with g(), the constructor runs, and then context.a() is
     * called, so the context is only filled while the instance is being created.
     */
    public static com_mivolix_mitania_models_responseModels_LoopPostMetaRealmProxy newProxyInstance(io.realm.a realm, m row) {
        final io.realm.a.e context = io.realm.a.B.get();
        context.g(realm, row, realm.K0().h(LoopPostMeta.class), false, Collections.emptyList());
        com_mivolix_mitania_models_responseModels_LoopPostMetaRealmProxy obj = new com_mivolix_mitania_models_responseModels_LoopPostMetaRealmProxy();
        context.a();
        return obj;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_mivolix_mitania_models_responseModels_LoopPostMetaRealmProxy aLoopPostMeta = (com_mivolix_mitania_models_responseModels_LoopPostMetaRealmProxy)o;

        final io.realm.a realm = this.proxyState.f();
        final io.realm.a otherRealm = aLoopPostMeta.proxyState.f();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Null-safe comparison: two null paths count as equal, one null and one not do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.N0() != otherRealm.N0()) return false;
        if (!realm.v.getVersionID().equals(otherRealm.v.getVersionID())) {
            return false;
        }

        String tableName = this.proxyState.g().j().v();
        String otherTableName = aLoopPostMeta.proxyState.g().j().v();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (this.proxyState.g().d0() != aLoopPostMeta.proxyState.g().d0()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        String realmName = this.proxyState.f().getPath();
        String tableName = this.proxyState.g().j().v();
        long rowIndex = this.proxyState.g().d0();

        int result = 17;
        result = 31 * result + (realmName != null ? realmName.hashCode() : 0);
        result = 31 * result + (tableName != null ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // An invalid object prints a fixed message without reading its columns. A valid one prints
        // as LoopPostMeta = proxy[{postCount:5},{viewCountDisplay:null}].
        if (!s2.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("LoopPostMeta = proxy[");
            stringBuilder.append("{");
                stringBuilder.append("postCount:");
                stringBuilder.append(realmGet$postCount() != null ? realmGet$postCount() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{");
                stringBuilder.append("viewCountDisplay:");
                stringBuilder.append(realmGet$viewCountDisplay() != null ? realmGet$viewCountDisplay() : "null");
            stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    // Rethrows checked JSON exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
