/*
 * Maps the two fields of JourneyContext, a nullable Boolean isContestEligible and a String
 * channelId, onto columns of the "JourneyContext" Realm table through a proxy subclass. The nested
 * column-info class looks up each field's column key by name, and the getters and setters then
 * read and write the row through proxyState using those keys. Static helpers move data into a
 * Realm: copyOrUpdate falls through to copy, which builds the row and wraps it via
 * newProxyInstance; JSON input, direct native-table inserts and detached copies are handled
 * separately. Every copying or inserting helper takes a cache map from the caller, so each source
 * object yields a single result per call.
 */
package io.realm;

import com.melvonia.model.m2;
import com.melvonia.model.r0;
import com.melvonia.model.s2;
import com.melvonia.model.u1;
import com.mivolix.mitania.models.responseModels.JourneyContext;
import com.vq.c;
import com.vq.k;
import com.vq.m;

import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class com_mivolix_mitania_models_responseModels_JourneyContextRealmProxy extends JourneyContext
    implements k {

    /**
     * Holds the column key of each proxied field, looked up by property name in the
     * "JourneyContext" schema entry, so the accessors never search for columns by name on each
     * read or write.
     */
    public static final class JourneyContextColumnInfo extends c {
        public long isContestEligibleIndex;
        public long channelIdIndex;

        public JourneyContextColumnInfo(OsSchemaInfo schemaInfo) {
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("JourneyContext");
            this.isContestEligibleIndex = b("isContestEligible", "isContestEligible", objectSchemaInfo);
            this.channelIdIndex = b("channelId", "channelId", objectSchemaInfo);
        }

        /**
         * Copies both keys from src into dst; both arguments must really be
         * JourneyContextColumnInfo, or the casts throw ClassCastException.
         */
        @Override
        public final void c(c src, c dst) {
            final JourneyContextColumnInfo srcInfo = (JourneyContextColumnInfo) src;
            final JourneyContextColumnInfo dstInfo = (JourneyContextColumnInfo) dst;
            dstInfo.isContestEligibleIndex = srcInfo.isContestEligibleIndex;
            dstInfo.channelIdIndex = srcInfo.channelIdIndex;
        }
    }

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo hands back this same instance
     * rather than rebuilding the schema.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchema();
    public JourneyContextColumnInfo columnInfo;
    public u1<JourneyContext> proxyState;

    public com_mivolix_mitania_models_responseModels_JourneyContextRealmProxy() {
        proxyState.p();
    }

    /**
     * Returns at once if proxyState is already set, so initialization happens at most once per
     * proxy. The column info and the four values passed to proxyState come from the context object
     * that newProxyInstance fills via g before it constructs the proxy.
     */
    @Override
    public void a() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        columnInfo = (JourneyContextColumnInfo) context.c();
        proxyState = new u1<JourneyContext>(this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    @Override
    public u1<?> b() {
        return proxyState;
    }

    /**
     * Returns null when z reports true for the column, otherwise the stored boolean from r; the
     * boxed return type is what lets callers see that null.
     */
    @Override
    public Boolean realmGet$isContestEligible() {
        proxyState.f().F();
        if (proxyState.g().z(columnInfo.isContestEligibleIndex)) {
            return null;
        }
        return proxyState.g().r(columnInfo.isContestEligibleIndex);
    }

    /**
     * Takes one of two paths depending on proxyState.i(). On the first, the write goes through the
     * row's table j() addressed by the row key d0(), and if d() is false the value is dropped
     * without any error. On the second, F() is called on the Realm before the row is touched. On
     * both paths null and non-null values use different calls, since a null Boolean cannot be
     * passed to the value setter.
     */
    @Override
    public void realmSet$isContestEligible(Boolean value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final m row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.isContestEligibleIndex, row.d0(), true);
            } else {
                row.j().L(columnInfo.isContestEligibleIndex, row.d0(), value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.isContestEligibleIndex);
            } else {
                proxyState.g().l(columnInfo.isContestEligibleIndex, value);
            }
        }
    }

    /**
     * Unlike the Boolean getter there is no separate null branch; whatever T returns for the
     * column, including null, goes straight to the caller.
     */
    @Override
    public String realmGet$channelId() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.channelIdIndex);
    }

    /**
     * Same two-path shape as the Boolean setter, with Q writing the string on the first path and h
     * on the second.
     */
    @Override
    public void realmSet$channelId(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final m row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.channelIdIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.channelIdIndex, row.d0(), value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.channelIdIndex);
            } else {
                proxyState.g().h(columnInfo.channelIdIndex, value);
            }
        }
    }

    public static JourneyContextColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new JourneyContextColumnInfo(schemaInfo);
    }

    public static OsObjectSchemaInfo createExpectedObjectSchema() {
        // The class name given here must match the "JourneyContext" name looked up by the
        // column-info constructor, or the column keys cannot be resolved; two properties follow,
        // in the same order as the column-info fields.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "JourneyContext", false, 2, 0);
        builder.c("", "isContestEligible", RealmFieldType.BOOLEAN, false, false, false);
        builder.c("", "channelId", RealmFieldType.STRING, false, false, false);
        return builder.e();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * A key absent from the JSON leaves that field as it is on the object obtained from j1, while
     * an explicit JSON null sets it to null. org.json's getBoolean accepts a boolean or the
     * strings "true"/"false" in any case and throws JSONException otherwise; that checked
     * exception is rethrown unchanged through sneakyThrow.
     */
    public static JourneyContext createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update) {
        try {
            JourneyContext obj = realm.j1(JourneyContext.class, true, Collections.emptyList());
            if (json.has("isContestEligible")) {
                if (json.isNull("isContestEligible")) {
                    obj.realmSet$isContestEligible(null);
                } else {
                    obj.realmSet$isContestEligible(json.getBoolean("isContestEligible"));
                }
            }
            if (json.has("channelId")) {
                if (json.isNull("channelId")) {
                    obj.realmSet$channelId(null);
                } else {
                    obj.realmSet$channelId(json.getString("channelId"));
                }
            }
            return obj;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * An unfrozen proxy whose Realm has the same path is returned as is, with no copy made. If its
     * Realm's s field differs from the target's, the call throws before any path check. Anything
     * else is looked up in the cache first and only copied when absent.
     */
    public static JourneyContext copyOrUpdate(Realm realm, JourneyContextColumnInfo columnInfo,
            JourneyContext object, boolean update, Map<m2, k> cache,
            Set<r0> flags) {
        if (object instanceof k && !s2.isFrozen(object)) {
            k cachedRealmObject = (k) object;
            if (cachedRealmObject.b().f() != null) {
                BaseRealm realm$realm = cachedRealmObject.b().f();
                if (realm$realm.s != realm.s) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (realm$realm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext realmContext = BaseRealm.B.get();
        k cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (JourneyContext) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Reads both fields through the source's getters, so the source may be a plain object or a
     * proxy, and writes them into one new row built by OsObjectBuilder.
     */
    public static JourneyContext copy(Realm realm, JourneyContextColumnInfo columnInfo,
            JourneyContext newObject, boolean update, Map<m2, k> cache,
            Set<r0> flags) {
        k cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (JourneyContext) cachedRealmObject;
        }
        Table table = realm.r1(JourneyContext.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.Z0(columnInfo.isContestEligibleIndex, newObject.realmGet$isContestEligible());
        builder.k1(columnInfo.channelIdIndex, newObject.realmGet$channelId());
        // The source is cached only after its row exists, so a later lookup of the same source in
        // this cache returns this proxy instead of creating a second row.
        com_mivolix_mitania_models_responseModels_JourneyContextRealmProxy realmObject = newProxyInstance(realm, builder.m1());
        cache.put(newObject, realmObject);
        return realmObject;
    }

    /**
     * Returns null once currentDepth exceeds maxDepth, so a call with currentDepth 3 and maxDepth
     * 2 yields null. A new copy is cached together with the depth at which it was made.
     */
    public static JourneyContext createDetachedCopy(JourneyContext realmObject, int currentDepth,
            int maxDepth, Map<m2, k.a<m2>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        k.a<m2> cachedObject = cache.get(realmObject);
        JourneyContext unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new JourneyContext();
            cache.put(realmObject, new k.a<m2>(currentDepth, unmanagedObject));
        } else {
            // A copy cached at depth 3 and reached again at depth 1 fails 1 >= 3, so its fields
            // are refilled and its stored depth lowered to 1; reached later at depth 4, the cached
            // copy is returned without being filled again.
            if (currentDepth >= cachedObject.a) {
                return (JourneyContext) cachedObject.b;
            }
            unmanagedObject = (JourneyContext) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        Realm realm = (Realm) ((k) realmObject).b().f();
        unmanagedObject.realmSet$isContestEligible(realmObject.realmGet$isContestEligible());
        unmanagedObject.realmSet$channelId(realmObject.realmGet$channelId());
        return unmanagedObject;
    }

    /**
     * The context is filled via g with the Realm, the row and the column info before the
     * constructor runs, so that a() on the new proxy finds them; context.a() runs only after the
     * proxy exists.
     */
    public static com_mivolix_mitania_models_responseModels_JourneyContextRealmProxy newProxyInstance(
            BaseRealm realm, m row) {
        BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        context.g(realm, row, realm.K0().h(JourneyContext.class), false, Collections.emptyList());
        com_mivolix_mitania_models_responseModels_JourneyContextRealmProxy obj = new com_mivolix_mitania_models_responseModels_JourneyContextRealmProxy();
        context.a();
        return obj;
    }

    /**
     * A proxy already bound to a Realm at the same path gets its existing row key back and no row
     * is written. Otherwise the row is created and cached before any field is set, and null fields
     * are skipped, leaving those columns as the new row has them.
     */
    public static long insert(Realm realm, JourneyContext object, Map<m2, Long> cache) {
        if (object instanceof k && !s2.isFrozen(object)) {
            k objProxy = (k) object;
            if (objProxy.b().f() != null && objProxy.b().f().getPath().equals(realm.getPath())) {
                return objProxy.b().g().d0();
            }
        }
        Table table = realm.r1(JourneyContext.class);
        long tableNativePtr = table.getNativePtr();
        JourneyContextColumnInfo columnInfo = (JourneyContextColumnInfo) realm.K0().h(JourneyContext.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Boolean realmGet$isContestEligible = object.realmGet$isContestEligible();
        if (realmGet$isContestEligible != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isContestEligibleIndex, rowIndex, realmGet$isContestEligible, false);
        }
        String realmGet$channelId = object.realmGet$channelId();
        if (realmGet$channelId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.channelIdIndex, rowIndex, realmGet$channelId, false);
        }
        return rowIndex;
    }

    /**
     * Matches insert except that null fields are written as explicit nulls with nativeSetNull
     * instead of being skipped.
     */
    public static long insertOrUpdate(Realm realm, JourneyContext object, Map<m2, Long> cache) {
        if (object instanceof k && !s2.isFrozen(object)) {
            k objProxy = (k) object;
            if (objProxy.b().f() != null && objProxy.b().f().getPath().equals(realm.getPath())) {
                return objProxy.b().g().d0();
            }
        }
        Table table = realm.r1(JourneyContext.class);
        long tableNativePtr = table.getNativePtr();
        JourneyContextColumnInfo columnInfo = (JourneyContextColumnInfo) realm.K0().h(JourneyContext.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        Boolean realmGet$isContestEligible = object.realmGet$isContestEligible();
        if (realmGet$isContestEligible != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isContestEligibleIndex, rowIndex, realmGet$isContestEligible, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isContestEligibleIndex, rowIndex, false);
        }
        String realmGet$channelId = object.realmGet$channelId();
        if (realmGet$channelId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.channelIdIndex, rowIndex, realmGet$channelId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.channelIdIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * The table and column info are looked up once before the loop. An object already in the
     * cache, from earlier in this iterator or from a previous call sharing the map, is skipped, so
     * duplicates are written once. Same-path proxies are cached with their existing row key and
     * get no new row.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends m2> objects,
            Map<m2, Long> cache) {
        Table table = realm.r1(JourneyContext.class);
        long tableNativePtr = table.getNativePtr();
        JourneyContextColumnInfo columnInfo = (JourneyContextColumnInfo) realm.K0().h(JourneyContext.class);
        JourneyContext object = null;
        while (objects.hasNext()) {
            object = (JourneyContext) objects.next();
            if (cache.containsKey(object)) {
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
            Boolean realmGet$isContestEligible = object.realmGet$isContestEligible();
            if (realmGet$isContestEligible != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isContestEligibleIndex, rowIndex, realmGet$isContestEligible, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.isContestEligibleIndex, rowIndex, false);
            }
            String realmGet$channelId = object.realmGet$channelId();
            if (realmGet$channelId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.channelIdIndex, rowIndex, realmGet$channelId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.channelIdIndex, rowIndex, false);
            }
        }
    }

    /**
     * For example, a valid proxy holding true and no channel prints JourneyContext =
     * proxy[{isContestEligible:true},{channelId:null}].
     */
    @Override
    public String toString() {
        if (!s2.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("JourneyContext = proxy[");
        stringBuilder.append("{isContestEligible:");
        stringBuilder.append(realmGet$isContestEligible() != null ? realmGet$isContestEligible() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{channelId:");
        stringBuilder.append(realmGet$channelId() != null ? realmGet$channelId() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Mixes the Realm path, the table name and the row key, starting from 17 with factor 31. The
     * row key folds its high half into the low half, so a key of 5 contributes 5 while a key of
     * 4294967297 (2^32+1) gives 4294967296, whose int cast is 0. These three inputs are all among
     * those equals compares, so equal proxies always hash alike.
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
     * Two proxies are equal only when they share the class, the Realm path, the N0() value, the
     * version ID, the table name and the row key, so field values play no part in the comparison.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        com_mivolix_mitania_models_responseModels_JourneyContextRealmProxy aJourneyContext = (com_mivolix_mitania_models_responseModels_JourneyContextRealmProxy)o;
        BaseRealm realm$realm = this.proxyState.f();
        BaseRealm otherRealm = aJourneyContext.proxyState.f();
        String path = realm$realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
        if (realm$realm.N0() != otherRealm.N0()) return false;
        if (!realm$realm.v.getVersionID().equals(otherRealm.v.getVersionID())) return false;

        String tableName = proxyState.g().j().v();
        String otherTableName = aJourneyContext.proxyState.g().j().v();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.g().d0() != aJourneyContext.proxyState.g().d0()) return false;

        return true;
    }

    // Rethrows any throwable, including checked JSON exceptions, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T erases to Throwable, so this unchecked cast never fails at runtime. The
        // RuntimeException return type exists only so callers can write throw sneakyThrow(...) and
        // satisfy the compiler's flow checks.
        throw (T) thrown;
    }
}
