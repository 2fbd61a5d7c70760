/*
 * Maps the MusicContext model onto a table with a string primary key, videoId, and two nullable
 * Boolean columns, isSaved and isTrackAvailable. Column indices are resolved into a
 * MusicContextColumnInfo and read by every accessor through the shared columnInfo and proxyState
 * fields, which a() fills from the object returned by BaseRealm.B.get(). The static helpers
 * construct proxies only after calling g(...) on that same kind of context object, and call its
 * a() afterwards. copyOrUpdate chooses between update of an existing row and copy into a new one,
 * insert and insertOrUpdate write through native Table calls, and createDetachedCopy builds an
 * unmanaged MusicContext. The copy, insert and detach helpers record each handled object in a
 * caller-supplied cache map, so an object met again is resolved from the map.
 */
package io.realm;

import com.melvonia.internal.ColumnInfo;
import com.melvonia.internal.RealmObjectProxy;
import com.melvonia.internal.Row;
import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmModel;
import com.melvonia.model.RealmObjectUtils;
import com.mivolix.mitania.models.responseModels.MusicContext;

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

/**
 * Subclasses the model so that its realmGet$ and realmSet$ accessors can be overridden to read and
 * write the backing Row instead of plain fields.
 */
public class com_mivolix_mitania_models_responseModels_MusicContextRealmProxy extends MusicContext
        implements RealmObjectProxy {

    /**
     * Holds the column index of each MusicContext property, looked up by name in the schema for
     * the "MusicContext" table, so the accessors never search by name.
     */
    public static final class MusicContextColumnInfo extends ColumnInfo {
        public long videoIdIndex;
        public long isSavedIndex;
        public long isTrackAvailableIndex;

        public MusicContextColumnInfo(OsSchemaInfo schemaInfo) {
            // The single argument is passed straight to the ColumnInfo constructor, which is not
            // shown.
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("MusicContext");
            this.videoIdIndex = b("videoId", "videoId", objectSchemaInfo);
            this.isSavedIndex = b("isSaved", "isSaved", objectSchemaInfo);
            this.isTrackAvailableIndex = b("isTrackAvailable", "isTrackAvailable", objectSchemaInfo);
        }

        @Override
        public final void c(ColumnInfo src, ColumnInfo dst) {
            final MusicContextColumnInfo srcInfo = (MusicContextColumnInfo) src;
            final MusicContextColumnInfo dstInfo = (MusicContextColumnInfo) dst;
            dstInfo.videoIdIndex = srcInfo.videoIdIndex;
            dstInfo.isSavedIndex = srcInfo.isSavedIndex;
            dstInfo.isTrackAvailableIndex = srcInfo.isTrackAvailableIndex;
        }
    }

    /**
     * Built once, when the class loads, by createExpectedObjectSchemaInfo, and then handed out
     * unchanged by getExpectedObjectSchemaInfo.
     */
    public static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only in a(). Every getter and setter dereferences it, so a() must have run before any
     * accessor is used.
     */
    public MusicContextColumnInfo columnInfo;
    /**
     * Non-null once a(), shown below, has run. The guard in a() uses this to make repeated calls
     * do nothing.
     */
    public ProxyState<MusicContext> proxyState;

    // The proxy state is injected by a() while the model constructor runs.
    public com_mivolix_mitania_models_responseModels_MusicContextRealmProxy() {
        proxyState.p();
    }

    @Override
    public void a() {
        if (proxyState != null) {
            return;
        }
        // The callers shown here fill this context through g(realm, row, columnInfo, ...) before
        // constructing the proxy, so its c() is expected to be a MusicContextColumnInfo. The cast
        // fails otherwise.
        final BaseRealm.e context = BaseRealm.B.get();
        columnInfo = (MusicContextColumnInfo) context.c();
        proxyState = new ProxyState<MusicContext>(this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    @Override
    public ProxyState<?> b() {
        return proxyState;
    }

    @Override
    public Boolean realmGet$isSaved() {
        // Maps a null column to a null Boolean: when z(...) is true for isSavedIndex the getter
        // returns null without calling r(...).
        proxyState.f().F();
        return proxyState.g().z(columnInfo.isSavedIndex)
                ? null
                : proxyState.g().r(columnInfo.isSavedIndex);
    }

    @Override
    public void realmSet$isSaved(Boolean value) {
        if (proxyState.i()) {
            if (proxyState.d()) {
                final Row row = proxyState.g();
                if (value == null) {
                    row.j().P(columnInfo.isSavedIndex, row.d0(), true);
                } else {
                    row.j().L(columnInfo.isSavedIndex, row.d0(), value, true);
                }
            }
            // Ends the i() path here so the direct Row write below never also runs.
            return;
        }
        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.isSavedIndex);
        } else {
            proxyState.g().l(columnInfo.isSavedIndex, value);
        }
    }

    @Override
    public Boolean realmGet$isTrackAvailable() {
        proxyState.f().F();
        return proxyState.g().z(columnInfo.isTrackAvailableIndex)
                ? null
                : proxyState.g().r(columnInfo.isTrackAvailableIndex);
    }

    @Override
    public void realmSet$isTrackAvailable(Boolean value) {
        if (proxyState.i()) {
            if (proxyState.d()) {
                final Row row = proxyState.g();
                if (value == null) {
                    row.j().P(columnInfo.isTrackAvailableIndex, row.d0(), true);
                } else {
                    row.j().L(columnInfo.isTrackAvailableIndex, row.d0(), value, true);
                }
            }
            return;
        }
        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.isTrackAvailableIndex);
        } else {
            proxyState.g().l(columnInfo.isTrackAvailableIndex, value);
        }
    }

    @Override
    public String realmGet$videoId() {
        proxyState.f().F();
        // Has no null check, unlike the Boolean getters. Whatever T(...) returns for the key
        // column is passed through.
        return proxyState.g().T(columnInfo.videoIdIndex);
    }

    @Override
    public void realmSet$videoId(String value) {
        if (!proxyState.i()) {
            proxyState.f().F();
            throw new RealmException("Primary key field 'videoId' cannot be changed after object was created.");
        }
        // Do nothing
    }

    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares the three persisted properties. videoId is the only one declared with the
        // STRING type and different flag values from the two BOOLEAN properties. Any change here
        // must keep the names in step with the lookups in MusicContextColumnInfo.
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "MusicContext", false, 3, 0);
        builder.c("", "videoId", RealmFieldType.STRING, true, false, true);
        builder.c("", "isSaved", RealmFieldType.BOOLEAN, false, false, false);
        builder.c("", "isTrackAvailable", RealmFieldType.BOOLEAN, false, false, false);
        return builder.e();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return schemaInfo;
    }

    /**
     * Returns a new MusicContextColumnInfo each time. Indices are resolved against whatever schema
     * is passed in.
     */
    public static MusicContextColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new MusicContextColumnInfo(schemaInfo);
    }

    /**
     * Reuses the row whose videoId matches only when update is true; otherwise a new object is
     * created. A JSON key that is absent leaves the field untouched, while an explicit JSON null
     * writes null. Any throwable, checked or not, is rethrown through sneakyThrow without
     * wrapping.
     */
    public static MusicContext createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        try {
            final List<String> excludeFields = Collections.<String> emptyList();
            com_mivolix_mitania_models_responseModels_MusicContextRealmProxy obj = null;
            if (update) {
                Table table = realm.r1(MusicContext.class);
                long pkColumnIndex = ((MusicContextColumnInfo) realm.K0().h(MusicContext.class)).videoIdIndex;
                long objKey = -1L;
                // JSONObject.isNull is true both for a missing key and for an explicit null. In
                // either case no lookup runs and objKey stays at -1, which sends control to the
                // creation branch below.
                if (!json.isNull("videoId")) {
                    objKey = table.k(pkColumnIndex, json.getString("videoId"));
                }
                // -1 means that no row holds this videoId. The proxy constructor runs between
                // objectContext.g(...) and objectContext.a(), and the finally block makes the a()
                // call even if construction throws.
                if (objKey != -1L) {
                    final BaseRealm.e objectContext = BaseRealm.B.get();
                    try {
                        objectContext.g(realm, table.y(objKey), realm.K0().h(MusicContext.class), false, Collections.<String> emptyList());
                        obj = new com_mivolix_mitania_models_responseModels_MusicContextRealmProxy();
                    } finally {
                        objectContext.a();
                    }
                }
            }
            if (obj == null) {
                // Example: {"isSaved":true} passed with update true skips the lookup above,
                // because isNull is true, and then fails here because has("videoId") is false.
                // With {"videoId":null}, the call gets past this check and creates an object with
                // a null key.
                if (!json.has("videoId")) {
                    throw new IllegalArgumentException("JSON object doesn't have the primary key field 'videoId'.");
                }
                if (json.isNull("videoId")) {
                    obj = (com_mivolix_mitania_models_responseModels_MusicContextRealmProxy) realm.i1(MusicContext.class, null, true, excludeFields);
                } else {
                    obj = (com_mivolix_mitania_models_responseModels_MusicContextRealmProxy) realm.i1(MusicContext.class, json.getString("videoId"), true, excludeFields);
                }
            }
            // Only keys present in the JSON are applied, so updating an existing row with
            // {"videoId":"a"} leaves its isSaved and isTrackAvailable values as they were.
            if (json.has("isSaved")) {
                if (json.isNull("isSaved")) {
                    obj.realmSet$isSaved(null);
                } else {
                    obj.realmSet$isSaved(json.getBoolean("isSaved"));
                }
            }
            if (json.has("isTrackAvailable")) {
                if (json.isNull("isTrackAvailable")) {
                    obj.realmSet$isTrackAvailable(null);
                } else {
                    obj.realmSet$isTrackAvailable(json.getBoolean("isTrackAvailable"));
                }
            }
            return obj;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Fills the context with the row and the MusicContext column info before construction, since
     * the proxy's a() reads from BaseRealm.B.get() during that constructor.
     */
    public static com_mivolix_mitania_models_responseModels_MusicContextRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.e objectContext = BaseRealm.B.get();
        objectContext.g(realm, row, realm.K0().h(MusicContext.class), false, Collections.<String> emptyList());
        com_mivolix_mitania_models_responseModels_MusicContextRealmProxy proxyObject = new com_mivolix_mitania_models_responseModels_MusicContextRealmProxy();
        objectContext.a();
        return proxyObject;
    }

    /**
     * Creates a new row from newObject's three values through OsObjectBuilder, wraps it in a
     * proxy, and caches that proxy under newObject. The update argument is not read here.
     */
    public static MusicContext copy(Realm realm, MusicContextColumnInfo columnInfo, MusicContext newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Returns the proxy already made for this exact object, so an object reachable twice in
        // one copy is stored only once.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (MusicContext) cachedRealmObject;
        }

        Table table = realm.r1(MusicContext.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.k1(columnInfo.videoIdIndex, newObject.realmGet$videoId());
        builder.Z0(columnInfo.isSavedIndex, newObject.realmGet$isSaved());
        builder.Z0(columnInfo.isTrackAvailableIndex, newObject.realmGet$isTrackAvailable());

        // m1() yields the Row that is then wrapped. The cache entry is added only after that Row
        // exists.
        com_mivolix_mitania_models_responseModels_MusicContextRealmProxy realmObjectCopy = newProxyInstance(realm, builder.m1());
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Returns the object itself when it is already managed by a realm with the same path. It
     * throws when its realm differs from this one in s. Otherwise it updates the row matching
     * videoId or copies into a new row.
     */
    public static MusicContext copyOrUpdate(Realm realm, MusicContextColumnInfo columnInfo, MusicContext object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this guard entirely and always go on to the copy or update path.
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.b().f() != null) {
                BaseRealm otherRealm = proxy.b().f();
                if (otherRealm.s != realm.s) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // The context is fetched before the cache check, but is used only if an existing row is
        // found.
        final BaseRealm.e context = BaseRealm.B.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (MusicContext) cachedRealmObject;
        }

        MusicContext realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.r1(MusicContext.class);
            // Although named as a column index, the value is the key of the first row whose
            // videoId matches, or -1 if none does.
            long pkColumnIndex = table.k(columnInfo.videoIdIndex, object.realmGet$videoId());
            // With no matching row, update silently falls back to copy, so copyOrUpdate with
            // update true still inserts a new object.
            if (pkColumnIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    context.g(realm, table.y(pkColumnIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_mivolix_mitania_models_responseModels_MusicContextRealmProxy();
                    // Caches the proxy before update copies the values in, so any lookup of the
                    // same object during that copy finds this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    context.a();
                }
            }
        }

        // Example: with update true and an existing row for videoId "x", update rewrites that row.
        // If "x" is absent, or if update is false, copy creates a new row.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Returns the key of the row written. An object already managed by a realm with the same path
     * is not written again; its existing row key is returned.
     */
    public static long insert(Realm realm, MusicContext object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.b().f() != null && proxy.b().f().getPath().equals(realm.getPath())) {
                return proxy.b().g().d0();
            }
        }
        Table table = realm.r1(MusicContext.class);
        long tableNativePtr = table.getNativePtr();
        MusicContextColumnInfo columnInfo = (MusicContextColumnInfo) realm.K0().h(MusicContext.class);
        long pkColumnIndex = columnInfo.videoIdIndex;
        String primaryKeyValue = object.realmGet$videoId();
        long objKey = -1L;
        // A null videoId skips the lookup, so objKey stays at -1 and createRowWithPrimaryKey is
        // called with a null key.
        if (primaryKeyValue != null) {
            objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // A row is created only when the lookup found none. When the key already exists, Table.S
        // is called with it instead, and no new row is made.
        if (objKey == -1L) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // The primary key is already taken
            Table.S(primaryKeyValue);
        }
        cache.put(object, objKey);
        // Only non-null Booleans are written. A null leaves the column as the new row holds it,
        // unlike insertOrUpdate, which writes null explicitly.
        Boolean isSaved = object.realmGet$isSaved();
        if (isSaved != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isSavedIndex, objKey, isSaved, false);
        }
        Boolean isTrackAvailable = object.realmGet$isTrackAvailable();
        if (isTrackAvailable != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isTrackAvailableIndex, objKey, isTrackAvailable, false);
        }
        return objKey;
    }

    /**
     * Behaves like insert, except that an existing row with the same videoId is reused and
     * overwritten instead of being passed to Table.S.
     */
    public static long insertOrUpdate(Realm realm, MusicContext object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.b().f() != null && proxy.b().f().getPath().equals(realm.getPath())) {
                return proxy.b().g().d0();
            }
        }
        Table table = realm.r1(MusicContext.class);
        long tableNativePtr = table.getNativePtr();
        MusicContextColumnInfo columnInfo = (MusicContextColumnInfo) realm.K0().h(MusicContext.class);
        long pkColumnIndex = columnInfo.videoIdIndex;
        String primaryKeyValue = object.realmGet$videoId();
        long objKey = -1L;
        if (primaryKeyValue != null) {
            objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (objKey == -1L) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, objKey);
        // Writes null explicitly for a null Boolean, so a value stored earlier in a reused row is
        // cleared rather than kept.
        Boolean isSaved = object.realmGet$isSaved();
        if (isSaved != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isSavedIndex, objKey, isSaved, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isSavedIndex, objKey, false);
        }
        Boolean isTrackAvailable = object.realmGet$isTrackAvailable();
        if (isTrackAvailable != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isTrackAvailableIndex, objKey, isTrackAvailable, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isTrackAvailableIndex, objKey, false);
        }
        return objKey;
    }

    /**
     * Resolves the table, column info and key index once for the whole batch, then applies the
     * same per-object logic as the single-object insertOrUpdate.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.r1(MusicContext.class);
        long tableNativePtr = table.getNativePtr();
        MusicContextColumnInfo columnInfo = (MusicContextColumnInfo) realm.K0().h(MusicContext.class);
        long pkColumnIndex = columnInfo.videoIdIndex;
        while (objects.hasNext()) {
            MusicContext object = (MusicContext) objects.next();
            // Skips objects already in the cache, so an object that appears twice in the iterator,
            // or that was written by an earlier call sharing this map, is written once.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                // Objects managed by a realm with the same path are only recorded with their
                // existing row key, and their columns are not rewritten.
                if (proxy.b().f() != null && proxy.b().f().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.b().g().d0());
                    continue;
                }
            }
            // Every element is cast to MusicContext without a check, so an iterator mixing other
            // model types throws ClassCastException here.
            String primaryKeyValue = object.realmGet$videoId();
            long objKey = -1L;
            if (primaryKeyValue != null) {
                objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            if (objKey == -1L) {
                objKey = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            }
            cache.put(object, objKey);
            Boolean isSaved = object.realmGet$isSaved();
            if (isSaved != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isSavedIndex, objKey, isSaved, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.isSavedIndex, objKey, false);
            }
            Boolean isTrackAvailable = object.realmGet$isTrackAvailable();
            if (isTrackAvailable != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isTrackAvailableIndex, objKey, isTrackAvailable, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.isTrackAvailableIndex, objKey, false);
            }
        }
    }

    /**
     * Copies the three values into an unmanaged MusicContext. The depth bookkeeping makes an
     * object reached at several depths share one copy, refilled at the shallowest depth seen.
     */
    public static MusicContext createDetachedCopy(MusicContext realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A depth past maxDepth, or a null input, yields null rather than a copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        MusicContext unmanagedObject;
        // The first visit records currentDepth as the minimum depth at which this object was
        // copied.
        if (cachedObject == null) {
            unmanagedObject = new MusicContext();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Example: cached with minDepth 2, a visit at depth 3 returns the cached copy
            // unchanged. A visit at depth 1 refills the same copy and lowers minDepth to 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (MusicContext)cachedObject.object;
            }
            unmanagedObject = (MusicContext) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).b().f();
        // The plain MusicContext setters are used here, not this proxy's, so the primary-key guard
        // in realmSet$videoId does not apply to the unmanaged copy.
        unmanagedObject.realmSet$videoId(realmObject.realmGet$videoId());
        unmanagedObject.realmSet$isSaved(realmObject.realmGet$isSaved());
        unmanagedObject.realmSet$isTrackAvailable(realmObject.realmGet$isTrackAvailable());
        return unmanagedObject;
    }

    /**
     * Rewrites all three columns from newObject through an OsObjectBuilder built on the
     * MusicContext table, then returns realmObject, the proxy that copyOrUpdate created for the
     * matching row.
     */
    public static MusicContext update(Realm realm, MusicContextColumnInfo columnInfo, MusicContext realmObject, MusicContext newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.r1(MusicContext.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.k1(columnInfo.videoIdIndex, newObject.realmGet$videoId());
        builder.Z0(columnInfo.isSavedIndex, newObject.realmGet$isSaved());
        builder.Z0(columnInfo.isTrackAvailableIndex, newObject.realmGet$isTrackAvailable());
        builder.n1();
        return realmObject;
    }

    @Override
    public String toString() {
        // Returns a fixed text instead of calling the getters when RealmObjectUtils.isValid
        // reports this object as not valid.
        if (!RealmObjectUtils.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MusicContext = proxy[");
        stringBuilder.append("{videoId:");
        stringBuilder.append(realmGet$videoId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSaved:");
        // Prints a null Boolean as the text "null". videoId is appended directly, which
        // StringBuilder also renders as "null" when it is null.
        stringBuilder.append(realmGet$isSaved() != null ? realmGet$isSaved() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isTrackAvailable:");
        stringBuilder.append(realmGet$isTrackAvailable() != null ? realmGet$isTrackAvailable() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.f().getPath();
        String tableName = proxyState.g().j().v();
        long rowIndex = proxyState.g().d0();

        int result = 17;
        // A null path or table name contributes 0 instead of throwing.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int. Key 5 contributes 5, while key 4294967297 (high and
        // low halves both 1) contributes 5 ^ ... no, 0, since the two halves cancel. Starting from
        // 17, the path step computes 31 * 17 = 527 plus the path's hash.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an unmanaged MusicContext is never equal to a
        // proxy, even with the same values.
        if (o == null || getClass() != o.getClass()) return false;

        com_mivolix_mitania_models_responseModels_MusicContextRealmProxy aMusicContext = (com_mivolix_mitania_models_responseModels_MusicContextRealmProxy)o;

        BaseRealm realm = proxyState.f();
        BaseRealm otherRealm = aMusicContext.proxyState.f();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.N0() != otherRealm.N0()) return false;
        if (!realm.v.getVersionID().equals(otherRealm.v.getVersionID())) return false;

        String tableName = proxyState.g().j().v();
        String otherTableName = aMusicContext.proxyState.g().j().v();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.g().d0() != aMusicContext.proxyState.g().d0()) return false;

        return true;
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked, so it never fails. The method never returns normally, and its
        // RuntimeException return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
