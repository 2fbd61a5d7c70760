/*
 * Maps the PipShape model onto a Realm table of five columns: the string primary key id, a
 * nullable integer version and three nullable string URL columns. PipShapeColumnInfo resolves each
 * column's index from the schema once, and every accessor reads or writes through proxyState using
 * those indices. The static methods move data into the table from JSON, from unmanaged objects
 * (copy, update, insert, insertOrUpdate) and back out as unmanaged copies. Building a proxy over
 * an existing row needs a fixed order: fill BaseRealm.localContext with the realm, row and column
 * info, construct the proxy, then clear the context.
 */
package io.realm;

import com.melvonia.model.m2;
import com.melvonia.model.r0;
import com.melvonia.model.s2;
import com.melvonia.model.u1;
import com.mivolix.mitania.models.responseModels.PipShape;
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

import org.json.JSONException;
import org.json.JSONObject;

public class com_mivolix_mitania_models_responseModels_PipShapeRealmProxy extends PipShape
        implements k {

    /**
     * Holds the resolved index of each of the five PipShape columns, so accessors don't look
     * columns up by name on every read or write.
     */
    public static final class PipShapeColumnInfo extends com.vq.c {
        public long idColumnIndex;
        public long versionColumnIndex;
        public long bgImageUrlColumnIndex;
        public long shapeImageUrlColumnIndex;
        public long thumbnailUrlColumnIndex;

        /**
         * Passes 5 to the superclass because exactly five columns are registered below. A column
         * added to the schema needs both a new lookup here and a matching copy line in c.
         */
        public PipShapeColumnInfo(OsSchemaInfo schemaInfo) {
            super(5);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("PipShape");
            this.idColumnIndex = b("id", "id", objectSchemaInfo);
            this.versionColumnIndex = b("version", "version", objectSchemaInfo);
            this.bgImageUrlColumnIndex = b("bgImageUrl", "bgImageUrl", objectSchemaInfo);
            this.shapeImageUrlColumnIndex = b("shapeImageUrl", "shapeImageUrl", objectSchemaInfo);
            this.thumbnailUrlColumnIndex = b("thumbnailUrl", "thumbnailUrl", objectSchemaInfo);
        }

        /**
         * Copies all five indices from src to dst. Both arguments must be PipShapeColumnInfo, or
         * the casts throw ClassCastException, and a field missing from this list would keep a
         * stale index in dst.
         */
        @Override
        public final void c(com.vq.c rawSrc, com.vq.c rawDst) {
            final PipShapeColumnInfo src = (PipShapeColumnInfo) rawSrc;
            final PipShapeColumnInfo dst = (PipShapeColumnInfo) rawDst;
            dst.idColumnIndex = src.idColumnIndex;
            dst.versionColumnIndex = src.versionColumnIndex;
            dst.bgImageUrlColumnIndex = src.bgImageUrlColumnIndex;
            dst.shapeImageUrlColumnIndex = src.shapeImageUrlColumnIndex;
            dst.thumbnailUrlColumnIndex = src.thumbnailUrlColumnIndex;
        }
    }

    /**
     * Built once when the class loads. Each caller of getExpectedObjectSchemaInfo gets this same
     * instance.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Filled by a() from the thread-local context and not changed afterwards by this class.
     */
    public PipShapeColumnInfo columnInfo;
    public u1<PipShape> proxyState;

    /**
     * Calls proxyState.p() directly, so proxyState must already be non-null when this constructor
     * body runs, or it throws NullPointerException.
     */
    public com_mivolix_mitania_models_responseModels_PipShapeRealmProxy() {
        proxyState.p();
    }

    /**
     * Returns at once if proxyState is already set, so a second call keeps the first state.
     * Otherwise it takes the column info and the row data from BaseRealm.localContext, which the
     * static factories fill just before they construct a proxy.
     */
    @Override
    public void a() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.localContext.get();
        this.columnInfo = (PipShapeColumnInfo) context.getColumnInfo();
        this.proxyState = new u1<PipShape>(this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    /**
     * Checks the owning realm first, then reads the id string at the resolved column index.
     */
    @Override
    public String realmGet$id() {
        proxyState.f().checkIfValid();
        return proxyState.g().T(columnInfo.idColumnIndex);
    }

    /**
     * Never writes the column. The id is stored only when a row is created, by the
     * createObjectInternal calls, OsObjectBuilder in copy and createRowWithPrimaryKey in the
     * inserts. When proxyState.i() is false, any call throws RealmException after the validity
     * check, so an existing row's key can't change.
     */
    @Override
    public void realmSet$id(String value) {
        if (!proxyState.i()) {
            proxyState.f().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * A null column comes back as null rather than 0. A stored value is cast from long to int, so
     * only values that fit in an int come back unchanged.
     */
    @Override
    public Integer realmGet$version() {
        proxyState.f().checkIfValid();
        if (proxyState.g().z(columnInfo.versionColumnIndex)) {
            return null;
        }
        return (int) proxyState.g().s(columnInfo.versionColumnIndex);
    }

    /**
     * Takes one of two write paths. When proxyState.i() is true, it returns without writing unless
     * proxyState.d() is also true, and then writes through the row's table by row key. Otherwise
     * it checks the realm and writes straight on the row. A null value clears the column in both
     * paths.
     */
    @Override
    public void realmSet$version(Integer value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            m row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.versionColumnIndex, row.d0(), true);
            } else {
                row.j().O(columnInfo.versionColumnIndex, row.d0(), value.intValue(), true);
            }
        } else {
            proxyState.f().checkIfValid();
            if (value == null) {
                proxyState.g().L(columnInfo.versionColumnIndex);
            } else {
                proxyState.g().v(columnInfo.versionColumnIndex, value.intValue());
            }
        }
    }

    /**
     * Returns whatever string the column holds, null included, after the realm validity check.
     */
    @Override
    public String realmGet$bgImageUrl() {
        proxyState.f().checkIfValid();
        return proxyState.g().T(columnInfo.bgImageUrlColumnIndex);
    }

    /**
     * Same two-path write as realmSet$version: null clears the column and anything else is stored
     * as a string.
     */
    @Override
    public void realmSet$bgImageUrl(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            m row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.bgImageUrlColumnIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.bgImageUrlColumnIndex, row.d0(), value, true);
            }
        } else {
            proxyState.f().checkIfValid();
            if (value == null) {
                proxyState.g().L(columnInfo.bgImageUrlColumnIndex);
            } else {
                proxyState.g().h(columnInfo.bgImageUrlColumnIndex, value);
            }
        }
    }

    /**
     * Reads shapeImageUrl at its resolved index after the realm validity check.
     */
    @Override
    public String realmGet$shapeImageUrl() {
        proxyState.f().checkIfValid();
        return proxyState.g().T(columnInfo.shapeImageUrlColumnIndex);
    }

    /**
     * Mirrors realmSet$bgImageUrl for the shapeImageUrl column.
     */
    @Override
    public void realmSet$shapeImageUrl(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            m row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.shapeImageUrlColumnIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.shapeImageUrlColumnIndex, row.d0(), value, true);
            }
        } else {
            proxyState.f().checkIfValid();
            if (value == null) {
                proxyState.g().L(columnInfo.shapeImageUrlColumnIndex);
            } else {
                proxyState.g().h(columnInfo.shapeImageUrlColumnIndex, value);
            }
        }
    }

    /**
     * Reads thumbnailUrl at its resolved index after the realm validity check.
     */
    @Override
    public String realmGet$thumbnailUrl() {
        proxyState.f().checkIfValid();
        return proxyState.g().T(columnInfo.thumbnailUrlColumnIndex);
    }

    /**
     * Mirrors realmSet$bgImageUrl for the thumbnailUrl column.
     */
    @Override
    public void realmSet$thumbnailUrl(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            m row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.thumbnailUrlColumnIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.thumbnailUrlColumnIndex, row.d0(), value, true);
            }
        } else {
            proxyState.f().checkIfValid();
            if (value == null) {
                proxyState.g().L(columnInfo.thumbnailUrlColumnIndex);
            } else {
                proxyState.g().h(columnInfo.thumbnailUrlColumnIndex, value);
            }
        }
    }

    /**
     * Declares 5 properties under the class name PipShape. The names registered here must match
     * the five looked up in PipShapeColumnInfo, or those lookups have nothing to resolve. Only id
     * is registered with a set of flags that differs from the other four.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "PipShape", false, 5, 0);
        builder.c("", "id", RealmFieldType.STRING, true, false, true);
        builder.c("", "version", RealmFieldType.INTEGER, false, false, false);
        builder.c("", "bgImageUrl", RealmFieldType.STRING, false, false, false);
        builder.c("", "shapeImageUrl", RealmFieldType.STRING, false, false, false);
        builder.c("", "thumbnailUrl", RealmFieldType.STRING, false, false, false);
        return builder.e();
    }

    public static PipShapeColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PipShapeColumnInfo(schemaInfo);
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Returns a managed PipShape filled from json. With update set and a non-null id that matches
     * a row, that row is reused. Otherwise a new row is created with the JSON id, so a key missing
     * from json throws IllegalArgumentException. After that, only the keys present in json are
     * written. For example, {"id":"a","version":null} sets version to null and leaves the three
     * URL columns as they were.
     */
    public static PipShape createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        com_mivolix_mitania_models_responseModels_PipShapeRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(PipShape.class);
            PipShapeColumnInfo columnInfo = (PipShapeColumnInfo) realm.getSchema().getColumnInfo(PipShape.class);
            long pkColumnIndex = columnInfo.idColumnIndex;
            // -1 means no matching row. It stays -1 when id is null or absent, because org.json's
            // isNull also returns true for a missing key.
            long rowIndex = -1L;
            if (!json.isNull("id")) {
                rowIndex = table.k(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.localContext.get();
                // The finally block clears the context even if construction throws, so a failed
                // build leaves no row data behind for the next proxy made on this thread.
                try {
                    objectContext.set(realm, table.y(rowIndex), realm.getSchema().getColumnInfo(PipShape.class), false, Collections.<String> emptyList());
                    obj = new com_mivolix_mitania_models_responseModels_PipShapeRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. The id is given at creation time because
        // the id setter never writes it.
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (com_mivolix_mitania_models_responseModels_PipShapeRealmProxy) realm.createObjectInternal(PipShape.class, null, true, excludeFields);
                } else {
                    obj = (com_mivolix_mitania_models_responseModels_PipShapeRealmProxy) realm.createObjectInternal(PipShape.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        if (json.has("version")) {
            if (json.isNull("version")) {
                obj.realmSet$version(null);
            } else {
                obj.realmSet$version(json.getInt("version"));
            }
        }
        if (json.has("bgImageUrl")) {
            if (json.isNull("bgImageUrl")) {
                obj.realmSet$bgImageUrl(null);
            } else {
                obj.realmSet$bgImageUrl(json.getString("bgImageUrl"));
            }
        }
        if (json.has("shapeImageUrl")) {
            if (json.isNull("shapeImageUrl")) {
                obj.realmSet$shapeImageUrl(null);
            } else {
                obj.realmSet$shapeImageUrl(json.getString("shapeImageUrl"));
            }
        }
        if (json.has("thumbnailUrl")) {
            if (json.isNull("thumbnailUrl")) {
                obj.realmSet$thumbnailUrl(null);
            } else {
                obj.realmSet$thumbnailUrl(json.getString("thumbnailUrl"));
            }
        }
        return obj;
    }

    /**
     * Sets the context, constructs, then clears. The proxy's a() reads its realm, row and column
     * info from this same thread-local context. There is no finally here, so an exception in the
     * constructor leaves the context set.
     */
    public static com_mivolix_mitania_models_responseModels_PipShapeRealmProxy newProxyInstance(BaseRealm realm, m row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.localContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(PipShape.class), false, Collections.<String> emptyList());
        com_mivolix_mitania_models_responseModels_PipShapeRealmProxy obj = new com_mivolix_mitania_models_responseModels_PipShapeRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * An unfrozen proxy from a realm on another thread is rejected. One from a realm at the same
     * path is returned as it is, with nothing copied. Otherwise the cache is checked so an object
     * seen earlier in the same operation maps to one proxy. With update set, a row found by id is
     * overwritten through update; with no match, a new row is made through copy.
     */
    public static PipShape copyOrUpdate(Realm realm, PipShapeColumnInfo columnInfo, PipShape object, boolean update, Map<m2, k> cache, Set<r0> flags) {
        if (object instanceof k && !s2.isFrozen(object)) {
            final k proxy = (k) object;
            if (proxy.b().f() != null) {
                final BaseRealm otherRealm = proxy.b().f();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.localContext.get();
        k cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PipShape) cachedRealmObject;
        }

        com_mivolix_mitania_models_responseModels_PipShapeRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(PipShape.class);
            long pkColumnIndex = columnInfo.idColumnIndex;
            long rowIndex = table.k(pkColumnIndex, object.realmGet$id());
            // No row has this id, so falling back to copy creates one instead of failing.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.y(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_mivolix_mitania_models_responseModels_PipShapeRealmProxy();
                    // Caching before update runs means a later lookup of the same object in this
                    // operation returns this proxy.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Returns the cached proxy if newObject was already handled in this operation. Otherwise all
     * five values, the id included, go into one OsObjectBuilder, so the row is created with its
     * key already in place. The new proxy is cached under newObject.
     */
    public static PipShape copy(Realm realm, PipShapeColumnInfo columnInfo, PipShape newObject, boolean update, Map<m2, k> cache, Set<r0> flags) {
        k cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PipShape) cachedRealmObject;
        }

        Table table = realm.getTable(PipShape.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.k1(columnInfo.idColumnIndex, newObject.realmGet$id());
        builder.d1(columnInfo.versionColumnIndex, newObject.realmGet$version());
        builder.k1(columnInfo.bgImageUrlColumnIndex, newObject.realmGet$bgImageUrl());
        builder.k1(columnInfo.shapeImageUrlColumnIndex, newObject.realmGet$shapeImageUrl());
        builder.k1(columnInfo.thumbnailUrlColumnIndex, newObject.realmGet$thumbnailUrl());

        com_mivolix_mitania_models_responseModels_PipShapeRealmProxy realmObject = newProxyInstance(realm, builder.m1());
        cache.put(newObject, realmObject);

        return realmObject;
    }

    /**
     * Returns the existing row key, with no writes, for an unfrozen proxy of a realm at the same
     * path. Otherwise it finds or creates the row by id and writes only non-null fields. Null
     * fields are left untouched, unlike insertOrUpdate, which writes nulls explicitly.
     */
    public static long insert(Realm realm, PipShape object, Map<m2, Long> cache) {
        if (object instanceof k && !s2.isFrozen(object)) {
            k proxy = (k) object;
            if (proxy.b().f() != null
                && proxy.b().f().getPath().equals(realm.getPath())) {
                return proxy.b().g().d0();
            }
        }
        Table table = realm.getTable(PipShape.class);
        long tableNativePtr = table.getNativePtr();
        PipShapeColumnInfo columnInfo = (PipShapeColumnInfo) realm.getSchema().getColumnInfo(PipShape.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        long rowIndex = -1L;
        String primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Reached when id is null or no row holds it, so createRowWithPrimaryKey also gets called
        // with a null key.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.S(primaryKeyValue);
        }
        // Records the row key before the fields are written, so the caller's map links this object
        // to its row.
        cache.put(object, rowIndex);
        Integer realmGet$version = object.realmGet$version();
        if (realmGet$version != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.versionColumnIndex, rowIndex, realmGet$version.longValue(), false);
        }
        String realmGet$bgImageUrl = object.realmGet$bgImageUrl();
        if (realmGet$bgImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bgImageUrlColumnIndex, rowIndex, realmGet$bgImageUrl, false);
        }
        String realmGet$shapeImageUrl = object.realmGet$shapeImageUrl();
        if (realmGet$shapeImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shapeImageUrlColumnIndex, rowIndex, realmGet$shapeImageUrl, false);
        }
        String realmGet$thumbnailUrl = object.realmGet$thumbnailUrl();
        if (realmGet$thumbnailUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thumbnailUrlColumnIndex, rowIndex, realmGet$thumbnailUrl, false);
        }
        return rowIndex;
    }

    /**
     * Differs from insert in two ways. An existing row with the same id is reused without the
     * Table.S call. Every null field is written as null, so for example an object whose bgImageUrl
     * is null clears that column on the stored row.
     */
    public static long insertOrUpdate(Realm realm, PipShape object, Map<m2, Long> cache) {
        if (object instanceof k && !s2.isFrozen(object)) {
            k proxy = (k) object;
            if (proxy.b().f() != null
                && proxy.b().f().getPath().equals(realm.getPath())) {
                return proxy.b().g().d0();
            }
        }
        Table table = realm.getTable(PipShape.class);
        long tableNativePtr = table.getNativePtr();
        PipShapeColumnInfo columnInfo = (PipShapeColumnInfo) realm.getSchema().getColumnInfo(PipShape.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        long rowIndex = -1L;
        String primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Integer realmGet$version = object.realmGet$version();
        if (realmGet$version != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.versionColumnIndex, rowIndex, realmGet$version.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.versionColumnIndex, rowIndex, false);
        }
        String realmGet$bgImageUrl = object.realmGet$bgImageUrl();
        if (realmGet$bgImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bgImageUrlColumnIndex, rowIndex, realmGet$bgImageUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bgImageUrlColumnIndex, rowIndex, false);
        }
        String realmGet$shapeImageUrl = object.realmGet$shapeImageUrl();
        if (realmGet$shapeImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shapeImageUrlColumnIndex, rowIndex, realmGet$shapeImageUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.shapeImageUrlColumnIndex, rowIndex, false);
        }
        String realmGet$thumbnailUrl = object.realmGet$thumbnailUrl();
        if (realmGet$thumbnailUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thumbnailUrlColumnIndex, rowIndex, realmGet$thumbnailUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.thumbnailUrlColumnIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Walks the iterator once, reading the table, native pointer and column info a single time for
     * all objects. An object already in cache is skipped, so a sequence A, A writes A only once.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends m2> objects, Map<m2, Long> cache) {
        Table table = realm.getTable(PipShape.class);
        long tableNativePtr = table.getNativePtr();
        PipShapeColumnInfo columnInfo = (PipShapeColumnInfo) realm.getSchema().getColumnInfo(PipShape.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        PipShape object = null;
        while (objects.hasNext()) {
            object = (PipShape) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof k && !s2.isFrozen(object)) {
                    k proxy = (k) object;
                    if (proxy.b().f() != null
                        && proxy.b().f().getPath().equals(realm.getPath())) {
                        // A proxy of a realm at the same path is only recorded with its own row
                        // key. Its fields are not rewritten.
                        cache.put(object, proxy.b().g().d0());
                        continue;
                    }
                }
                long rowIndex = -1L;
                String primaryKeyValue = object.realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Integer realmGet$version = object.realmGet$version();
                if (realmGet$version != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.versionColumnIndex, rowIndex, realmGet$version.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.versionColumnIndex, rowIndex, false);
                }
                String realmGet$bgImageUrl = object.realmGet$bgImageUrl();
                if (realmGet$bgImageUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bgImageUrlColumnIndex, rowIndex, realmGet$bgImageUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bgImageUrlColumnIndex, rowIndex, false);
                }
                String realmGet$shapeImageUrl = object.realmGet$shapeImageUrl();
                if (realmGet$shapeImageUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.shapeImageUrlColumnIndex, rowIndex, realmGet$shapeImageUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.shapeImageUrlColumnIndex, rowIndex, false);
                }
                String realmGet$thumbnailUrl = object.realmGet$thumbnailUrl();
                if (realmGet$thumbnailUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.thumbnailUrlColumnIndex, rowIndex, realmGet$thumbnailUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.thumbnailUrlColumnIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Returns null past maxDepth or for null input. The cache stores each copy with the shallowest
     * depth at which it was met. If an object is cached at depth 2 and met again at depth 3, the
     * cached copy is returned as it is. If it is met again at depth 1, the same copy has its depth
     * set to 1 and its fields copied again.
     */
    public static PipShape createDetachedCopy(PipShape realmObject, int currentDepth, int maxDepth, Map<m2, k.a<m2>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        k.a<m2> cachedObject = cache.get(realmObject);
        PipShape unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new PipShape();
            cache.put(realmObject, new k.a<m2>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (PipShape) cachedObject.b;
            }
            unmanagedObject = (PipShape) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        Realm objectRealm = (Realm) ((k) realmObject).b().f();

        // Deep copy of id
        unmanagedObject.realmSet$id(realmObject.realmGet$id());

        // Deep copy of version
        unmanagedObject.realmSet$version(realmObject.realmGet$version());

        // Deep copy of bgImageUrl
        unmanagedObject.realmSet$bgImageUrl(realmObject.realmGet$bgImageUrl());

        // Deep copy of shapeImageUrl
        unmanagedObject.realmSet$shapeImageUrl(realmObject.realmGet$shapeImageUrl());

        // Deep copy of thumbnailUrl
        unmanagedObject.realmSet$thumbnailUrl(realmObject.realmGet$thumbnailUrl());

        return unmanagedObject;
    }

    /**
     * Writes all five values from newObject onto the row behind realmObject through n1(), the id
     * included, which this row already holds. It returns the proxy that was passed in rather than
     * building a new one.
     */
    public static PipShape update(Realm realm, PipShapeColumnInfo columnInfo, PipShape realmObject, PipShape newObject, Map<m2, k> cache, Set<r0> flags) {
        Table table = realm.getTable(PipShape.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.k1(columnInfo.idColumnIndex, newObject.realmGet$id());
        builder.d1(columnInfo.versionColumnIndex, newObject.realmGet$version());
        builder.k1(columnInfo.bgImageUrlColumnIndex, newObject.realmGet$bgImageUrl());
        builder.k1(columnInfo.shapeImageUrlColumnIndex, newObject.realmGet$shapeImageUrl());
        builder.k1(columnInfo.thumbnailUrlColumnIndex, newObject.realmGet$thumbnailUrl());

        builder.n1();

        return realmObject;
    }

    /**
     * Returns "Invalid object" when s2.isValid is false, so no getter runs on such a proxy.
     * Otherwise it gives text like PipShape =
     * proxy[{id:a},{version:null},{bgImageUrl:null},{shapeImageUrl:null},{thumbnailUrl:null}].
     */
    @Override
    public String toString() {
        if (!s2.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PipShape = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{version:");
        stringBuilder.append(realmGet$version() != null ? (Object) realmGet$version() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bgImageUrl:");
        stringBuilder.append(realmGet$bgImageUrl() != null ? realmGet$bgImageUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shapeImageUrl:");
        stringBuilder.append(realmGet$shapeImageUrl() != null ? realmGet$shapeImageUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{thumbnailUrl:");
        stringBuilder.append(realmGet$thumbnailUrl() != null ? realmGet$thumbnailUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns the same proxyState that a() set. copyOrUpdate, insert and insertOrUpdate call this
     * on other proxies to compare realm paths and read row keys.
     */
    @Override
    public u1<?> b() {
        return proxyState;
    }
}
