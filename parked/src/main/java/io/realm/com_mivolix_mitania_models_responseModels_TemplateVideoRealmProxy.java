/*
 * Binds the TemplateVideo model to a Realm table with two string columns, id (the primary key) and
 * thumbnailUrl. Static methods build the expected schema and column info, then move data in from
 * JSON, from a plain object through OsObjectBuilder, or straight into the native table by column
 * index in insert and insertOrUpdate. Each managed proxy is constructed between a call to the
 * thread-local RealmContext's g(...), which takes the realm, row and column info, and a call to
 * its a(). The a() method reads columnInfo and ProxyState from that context. createDetachedCopy
 * goes the other way, into a plain TemplateVideo, while equals and hashCode identify a proxy by
 * realm path, table name and row index.
 */
package io.realm;

import com.melvonia.internal.ColumnInfo;
import com.melvonia.internal.RealmObjectProxy;
import com.melvonia.internal.Row;
import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmModel;
import com.melvonia.model.RealmObjectUtils;
import com.mivolix.mitania.models.responseModels.TemplateVideo;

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

/**
 * Extends TemplateVideo and overrides its realmGet$/realmSet$ accessors so reads and writes go to
 * a table row through proxyState and columnInfo instead of the plain object.
 */
public class com_mivolix_mitania_models_responseModels_TemplateVideoRealmProxy extends TemplateVideo
    implements RealmObjectProxy {

    /**
     * Built once when the class loads and returned by getExpectedObjectSchemaInfo, so every call
     * hands out the same instance.
     */
    public static final OsObjectSchemaInfo segments = createExpectedObjectSchema();

    public TemplateVideoColumnInfo columnInfo;
    /**
     * Accessors, toString, hashCode and equals all dereference this field, so they rely on a()
     * having run first.
     */
    public ProxyState<TemplateVideo> proxyState;

    /**
     * Holds the column indexes of the TemplateVideo table, looked up by name from the schema so
     * the accessors can address columns by number.
     */
    public static final class TemplateVideoColumnInfo extends ColumnInfo {
        public long idColumnIndex;
        public long thumbnailUrlColumnIndex;

        public TemplateVideoColumnInfo(OsSchemaInfo schemaInfo) {
            // The 2 matches the two columns looked up below.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("TemplateVideo");
            // The Java field name and the column name are both "id", so the two name arguments are
            // equal.
            this.idColumnIndex = b( "id", "id", objectSchemaInfo);
            this.thumbnailUrlColumnIndex = b( "thumbnailUrl", "thumbnailUrl", objectSchemaInfo);
        }

        @Override
        public final void c(
            ColumnInfo source, ColumnInfo dest) {
            // Both arguments must be TemplateVideoColumnInfo, or these casts throw
            // ClassCastException.
            final TemplateVideoColumnInfo src = (TemplateVideoColumnInfo) source;
            final TemplateVideoColumnInfo dst = (TemplateVideoColumnInfo) dest;
            dst.idColumnIndex = src.idColumnIndex;
            dst.thumbnailUrlColumnIndex = src.thumbnailUrlColumnIndex;
        }
    }

    public com_mivolix_mitania_models_responseModels_TemplateVideoRealmProxy() {
        proxyState.p();
    }

    /**
     * Returns at once when proxyState is already set, so repeated calls are harmless. The first
     * call has to come while the thread's RealmContext holds values for this object, since every
     * field set here is read from it.
     */
    @Override
    public void a() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmContext context = BaseRealm.B.get();
        // The cast requires the context to hold TemplateVideo column info, as the factory methods
        // below supply; any other ColumnInfo type throws ClassCastException.
        columnInfo = (TemplateVideoColumnInfo) context.c();
        proxyState = new ProxyState<TemplateVideo>(this);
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
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.f().F();
        // Reads the id cell of the bound row by the index cached in columnInfo and casts the
        // result to String.
        return (java.lang.String) proxyState.g().T(columnInfo.idColumnIndex);
    }

    @Override
    public void realmSet$id(String value) {
        // The primary key may only be set while the object is under construction.
        if (!proxyState.i()) {
            proxyState.f().F();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$thumbnailUrl() {
        proxyState.f().F();
        return (java.lang.String) proxyState.g().T(columnInfo.thumbnailUrlColumnIndex);
    }

    /**
     * Two paths, chosen by proxyState.i(). When it is false, the value goes straight to the bound
     * row: null through L(...), a string through h(...). When it is true, nothing is written
     * unless proxyState.d() holds, and then the write goes to the row's table by row index: P for
     * null, Q for a string.
     */
    @Override
    public void realmSet$thumbnailUrl(String value) {
        if (!proxyState.i()) {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.thumbnailUrlColumnIndex);
                return;
            }
            proxyState.g().h(columnInfo.thumbnailUrlColumnIndex, value);
            return;
        }
        if (!proxyState.d()) {
            return;
        }
        Row row = proxyState.g();
        if (value == null) {
            row.j().P(columnInfo.thumbnailUrlColumnIndex, row.d0(), true);
        } else {
            row.j().Q(columnInfo.thumbnailUrlColumnIndex, row.d0(), value, true);
        }
    }

    /**
     * Must register the same two column names that TemplateVideoColumnInfo looks up; the 2 in the
     * builder header matches that count.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchema() {
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "TemplateVideo", false, 2, 0);
        builder.c("", "id", RealmFieldType.STRING,true, false, true);
        builder.c("", "thumbnailUrl", RealmFieldType.STRING,false, false, false);
        return builder.e();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return segments;
    }

    public static TemplateVideoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TemplateVideoColumnInfo(schemaInfo);
    }

    /**
     * With update true, an existing row whose id matches the JSON is wrapped in a proxy.
     * Otherwise, or when no row matches, a new object is created through realm.i1 with the key
     * from the JSON. Example: update=true and {"id":"a1"} with no row "a1" gives rowIndex -1, so
     * obj stays null and a new object with key "a1" is made. thumbnailUrl is set only if the key
     * is present, so an absent key leaves the field untouched.
     */
    @SuppressWarnings("cast")
    public static TemplateVideo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        TemplateVideo obj = null;
        if (update) {
            Table table = realm.r1(TemplateVideo.class);
            TemplateVideoColumnInfo columnInfo = (TemplateVideoColumnInfo) realm.K0().h(TemplateVideo.class);
            long pkColumnIndex = columnInfo.idColumnIndex;
            long rowIndex = -1L;
            // JSONObject.isNull is true for both a missing and a null "id", so either case skips
            // the lookup and keeps rowIndex at -1.
            if (!json.isNull("id")) {
                rowIndex = table.k(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != -1L) {
                final BaseRealm.RealmContext context = BaseRealm.B.get();
                // The finally block makes context.a() run even if constructing the proxy throws,
                // so the thread-local context does not keep this row for the next proxy.
                try {
                    context.g(realm, table.y(rowIndex), realm.K0().h(TemplateVideo.class), false, Collections.<String>emptyList());
                    obj = new io.realm.com_mivolix_mitania_models_responseModels_TemplateVideoRealmProxy();
                } finally {
                    context.a();
                }
            }
        }
        if (obj == null) {
            // A missing "id" key is rejected, but an explicit JSON null is passed to i1 as a null
            // key.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_mivolix_mitania_models_responseModels_TemplateVideoRealmProxy) realm.i1(TemplateVideo.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_mivolix_mitania_models_responseModels_TemplateVideoRealmProxy) realm.i1(TemplateVideo.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        if (json.has("thumbnailUrl")) {
            if (json.isNull("thumbnailUrl")) {
                obj.realmSet$thumbnailUrl(null);
            } else {
                obj.realmSet$thumbnailUrl((String) json.getString("thumbnailUrl"));
            }
        }
        return obj;
    }

    /**
     * An unfrozen proxy from a realm with the same path is returned unchanged, while one whose
     * realm has a different s value throws. Otherwise the cache is consulted, then, with update
     * true, the row with the same id is wrapped, cached and filled by update. If no row has that
     * id, canUpdate drops to false and copy creates a new row.
     */
    public static TemplateVideo copyOrUpdate(Realm realm, TemplateVideoColumnInfo columnInfo, TemplateVideo object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = proxy.b().f();
            if (otherRealm != null) {
                if (otherRealm.s != realm.s) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmContext objectContext = BaseRealm.B.get();
        // Consulted before any table lookup, so a source object already handled in this copy
        // yields its earlier result.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (TemplateVideo) cachedRealmObject;
        }

        TemplateVideo realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.r1(TemplateVideo.class);
            long pkColumnIndex = columnInfo.idColumnIndex;
            String primaryKeyValue = object.realmGet$id();
            long rowIndex = table.k(pkColumnIndex, primaryKeyValue);
            // A result of -1 is taken as no row with this key, which turns the update into a plain
            // copy.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.g(realm, table.y(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_mivolix_mitania_models_responseModels_TemplateVideoRealmProxy();
                    // Caching before update runs means a later reference to the same source object
                    // within this copy gets this proxy instead of a second lookup.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Builds the new row from both field values in one OsObjectBuilder pass. It wraps the row
     * returned by m1() in a proxy and caches it under the source object, so copying that source
     * again in one call returns the same proxy.
     */
    public static TemplateVideo copy(Realm realm, TemplateVideoColumnInfo columnInfo, TemplateVideo newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (TemplateVideo) cachedRealmObject;
        }

        OsObjectBuilder builder = new OsObjectBuilder(realm.r1(TemplateVideo.class), flags);

        // Add all non-"object reference" fields
        builder.k1(columnInfo.idColumnIndex, newObject.realmGet$id());
        builder.k1(columnInfo.thumbnailUrlColumnIndex, newObject.realmGet$thumbnailUrl());

        com_mivolix_mitania_models_responseModels_TemplateVideoRealmProxy realmObjectProxy = (com_mivolix_mitania_models_responseModels_TemplateVideoRealmProxy) newProxyInstance(realm, builder.m1());
        cache.put(newObject, realmObjectProxy);
        return realmObjectProxy;
    }

    // Creates a managed proxy bound to the given row of the realm.
    public static com_mivolix_mitania_models_responseModels_TemplateVideoRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // The context holds this realm, row and the TemplateVideo column info around the
        // constructor call and is cleared with a() right after, the same pattern copyOrUpdate
        // follows.
        final BaseRealm.RealmContext objectContext = BaseRealm.B.get();
        objectContext.g(realm, row, realm.K0().h(TemplateVideo.class), false, Collections.<String>emptyList());
        com_mivolix_mitania_models_responseModels_TemplateVideoRealmProxy proxyObject = new io.realm.com_mivolix_mitania_models_responseModels_TemplateVideoRealmProxy();
        objectContext.a();
        return proxyObject;
    }

    /**
     * Writes directly to the native table and returns the row index; an unfrozen proxy already in
     * a realm with this path just returns its own row index. A non-null id is searched first. With
     * no match, a new row is created with that key; otherwise Table.S is called with the key.
     * thumbnailUrl is written only when non-null.
     */
    public static long insert(Realm realm, TemplateVideo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)
                && ((RealmObjectProxy) object).b().f() != null
                && ((RealmObjectProxy) object).b().f().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).b().g().d0();
        }
        Table table = realm.r1(TemplateVideo.class);
        long tableNativePtr = table.getNativePtr();
        TemplateVideoColumnInfo columnInfo = (TemplateVideoColumnInfo) realm.K0().h(TemplateVideo.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = -1L;
        // A null id skips the search, so a row is created with a null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.S(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$thumbnailUrl = object.realmGet$thumbnailUrl();
        if (realmGet$thumbnailUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thumbnailUrlColumnIndex, rowIndex, realmGet$thumbnailUrl, false);
        }
        return rowIndex;
    }

    /**
     * Same lookup as insert, but an existing row with the same id is reused without calling
     * Table.S, and thumbnailUrl is always written. Example: existing row "a1" holding a URL,
     * updated from an object with id "a1" and a null thumbnailUrl, ends with a null thumbnailUrl.
     */
    public static long insertOrUpdate(Realm realm, TemplateVideo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)
                && ((RealmObjectProxy) object).b().f() != null
                && ((RealmObjectProxy) object).b().f().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).b().g().d0();
        }
        Table table = realm.r1(TemplateVideo.class);
        long tableNativePtr = table.getNativePtr();
        TemplateVideoColumnInfo columnInfo = (TemplateVideoColumnInfo) realm.K0().h(TemplateVideo.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$thumbnailUrl = object.realmGet$thumbnailUrl();
        if (realmGet$thumbnailUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thumbnailUrlColumnIndex, rowIndex, realmGet$thumbnailUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.thumbnailUrlColumnIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Applies the single-object insertOrUpdate logic to each element, resolving the table and
     * column info once before the loop. Objects already in the cache are skipped, so a duplicate
     * in the iterator is written once. Each element is cast to TemplateVideo, so another model
     * type throws ClassCastException.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.r1(TemplateVideo.class);
        long tableNativePtr = table.getNativePtr();
        TemplateVideoColumnInfo columnInfo = (TemplateVideoColumnInfo) realm.K0().h(TemplateVideo.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        TemplateVideo object = null;
        while (objects.hasNext()) {
            object = (TemplateVideo) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)
                        && ((RealmObjectProxy) object).b().f() != null
                        && ((RealmObjectProxy) object).b().f().getPath().equals(realm.getPath())) {
                    // A proxy already in a realm with this path is only recorded with its existing
                    // row index; none of its values are written.
                    cache.put(object, ((RealmObjectProxy) object).b().g().d0());
                    continue;
                }
                String primaryKeyValue = object.realmGet$id();
                long rowIndex = -1L;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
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
     * Returns null past maxDepth or for a null input. The cache keeps one unmanaged copy per
     * managed object, paired with the depth it was reached at.
     */
    public static TemplateVideo createDetachedCopy(TemplateVideo realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        TemplateVideo unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new TemplateVideo();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (TemplateVideo) cachedObject.b;
            } else {
                unmanagedObject = (TemplateVideo) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).b().f();
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$thumbnailUrl(realmObject.realmGet$thumbnailUrl());
        return unmanagedObject;
    }

    /**
     * Writes both values of newObject into the table through an OsObjectBuilder finished with
     * n1(). It then returns realmObject as given, which copyOrUpdate passes as the proxy already
     * bound to the row with that id.
     */
    public static TemplateVideo update(Realm realm, TemplateVideoColumnInfo columnInfo, TemplateVideo realmObject, TemplateVideo newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        OsObjectBuilder builder = new OsObjectBuilder(realm.r1(TemplateVideo.class), flags);
        builder.k1(columnInfo.idColumnIndex, newObject.realmGet$id());
        builder.k1(columnInfo.thumbnailUrlColumnIndex, newObject.realmGet$thumbnailUrl());
        builder.n1();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object returns early, before any getter runs.
        if (!RealmObjectUtils.isValid(this)) {
            return "Invalid object";
        }
        // Example output for id "a1" and no URL: TemplateVideo =
        // proxy[{id:a1},{thumbnailUrl:null}].
        StringBuilder stringBuilder = new StringBuilder("TemplateVideo = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("id");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("thumbnailUrl");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$thumbnailUrl() != null ? realmGet$thumbnailUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.f().getPath();
        String tableName = proxyState.g().j().v();
        long rowIndex = proxyState.g().d0();

        // Uses the 17/31 scheme over path, table name and row index; the row index is folded to
        // int by XORing its high and low halves, so row 5 adds 5. Field values play no part, so
        // proxies of one row hash alike, in line with equals.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_mivolix_mitania_models_responseModels_TemplateVideoRealmProxy aTemplateVideo = (com_mivolix_mitania_models_responseModels_TemplateVideoRealmProxy)o;

        BaseRealm realm = proxyState.f();
        BaseRealm otherRealm = aTemplateVideo.proxyState.f();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.N0() != otherRealm.N0()) return false;
        // Proxies of the same row read at different versions count as unequal.
        if (!realm.v.getVersionID().equals(otherRealm.v.getVersionID())) return false;

        String tableName = proxyState.g().j().v();
        String otherTableName = aTemplateVideo.proxyState.g().j().v();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.g().d0() != aTemplateVideo.proxyState.g().d0()) return false;

        return true;
    }
}
