/*
 * Binds the PostTag model to a Realm table whose two string columns, id and name, hold its fields.
 * Proxy instances read and write a live row through proxyState, using the column keys cached in
 * PostTagColumnInfo. newProxyInstance places the realm, row and column info in the thread's shared
 * object context, and injectObjectContext picks them up from there. Static helpers copy plain
 * PostTag objects into a realm (copy, copyOrUpdate, insert, insertOrUpdate), build one from JSON,
 * or copy a managed object back out as a plain PostTag. An identity cache passed through these
 * helpers lets a source object that is met again map to the proxy, copy or row already made for
 * it.
 */
package io.realm;

import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmModel;
import com.melvonia.model.RealmObjectUtils;
import com.realmcore.ColumnInfo;
import com.realmcore.RealmObjectProxy;
import com.realmcore.Row;
import com.mivolix.mitania.models.responseModels.PostTag;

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
 * Extends PostTag so a managed row can be handed out wherever a PostTag is expected. Field access
 * goes through this class's realmGet$ and realmSet$ accessors, which read and write the row
 * instead of Java fields.
 */
public class com_mivolix_mitania_models_responseModels_PostTagRealmProxy extends PostTag
    implements RealmObjectProxy {

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo returns this same instance on
     * every call.
     */
    public static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until injectObjectContext runs, and every accessor dereferences them,
     * so an instance is usable only after injection.
     */
    public PostTagColumnInfo columnInfo;
    public ProxyState<PostTag> proxyState;

    /**
     * Holds the column key of each PostTag property in one schema, so accessors can index the row
     * without looking up names.
     */
    public static final class PostTagColumnInfo extends ColumnInfo {
        public long idColumnIndex;
        public long nameColumnIndex;

        public PostTagColumnInfo(OsSchemaInfo schemaInfo) {
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PostTag");
            // addColumnDetails gets the Java field name and the stored column name, which are
            // identical for both columns here.
            this.idColumnIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.nameColumnIndex = addColumnDetails("name", "name", objectSchemaInfo);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PostTagColumnInfo src = (PostTagColumnInfo) rawSrc;
            final PostTagColumnInfo dst = (PostTagColumnInfo) rawDst;
            dst.idColumnIndex = src.idColumnIndex;
            dst.nameColumnIndex = src.nameColumnIndex;
        }
    }

    public com_mivolix_mitania_models_responseModels_PostTagRealmProxy() {
        // Ends the under-construction phase that the realmSet$ methods check, so setter calls
        // after this point write straight to the row.
        proxyState.setConstructionFinished();
    }

    @Override
    public void injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (PostTagColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<PostTag>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$id() {
        // The realm is validated before the read. The String cast does not change the value that
        // getString returns.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColumnIndex);
    }

    /**
     * There are two write paths. While the object is under construction, a value is written
     * through the Table with the default flag set, and only if acceptDefaultValue allows it;
     * otherwise the call does nothing. After construction the realm is validated and the value
     * goes to the row directly. In both paths a null value clears the column with setNull instead
     * of storing a string.
     */
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (value == null) {
                proxyState.getRow$realm().getTable().setNull(columnInfo.idColumnIndex, proxyState.getRow$realm().getObjectKey(), true);
            } else {
                proxyState.getRow$realm().getTable().setString(columnInfo.idColumnIndex, proxyState.getRow$realm().getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.idColumnIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.idColumnIndex, value);
            }
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameColumnIndex);
    }

    /**
     * Same two-path write as realmSet$id, applied to the name column.
     */
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (value == null) {
                proxyState.getRow$realm().getTable().setNull(columnInfo.nameColumnIndex, proxyState.getRow$realm().getObjectKey(), true);
            } else {
                proxyState.getRow$realm().getTable().setString(columnInfo.nameColumnIndex, proxyState.getRow$realm().getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.nameColumnIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.nameColumnIndex, value);
            }
        }
    }

    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The capacity 2 matches the two addPersistedProperty calls below, and no computed
        // properties are declared.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "PostTag", false, 2, 0);
        // The three false flags mark the column as not a primary key, not indexed and not
        // required, so both columns accept null.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "name", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return schemaInfo;
    }

    public static PostTagColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PostTagColumnInfo(schemaInfo);
    }

    /**
     * If this source object was already copied during the current operation, the cached proxy is
     * returned and no new row is made. Otherwise both fields are read from the source, written in
     * one OsObjectBuilder call into a new row, and wrapped in a proxy. That proxy is cached before
     * it is returned.
     */
    public static PostTag copy(Realm realm, PostTagColumnInfo columnInfo, PostTag newObject, boolean update,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PostTag) cachedRealmObject;
        }
        Table table = realm.getTable(PostTag.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idColumnIndex, newObject.realmGet$id());
        builder.addString(columnInfo.nameColumnIndex, newObject.realmGet$name());
        com_mivolix_mitania_models_responseModels_PostTagRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, managedCopy);
        return managedCopy;
    }

    /**
     * A live proxy from a realm with the same file path is returned unchanged. One owned by a
     * realm on another thread throws before any write. Frozen objects, plain objects and proxies
     * from another file all fall through to copy. For example, an object read from a realm at path
     * A and passed to a realm at path B gets a new row in B.
     */
    public static PostTag copyOrUpdate(Realm realm, PostTagColumnInfo columnInfo, PostTag object, boolean update,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
            final RealmObjectProxy $proxy = (RealmObjectProxy) object;
            if ($proxy.getProxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = $proxy.getProxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cache is checked again here because plain objects skip the early return above and
        // may already have been copied in this operation.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PostTag) cachedRealmObject;
        }
        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Copies a managed PostTag into a plain one, returning null for a null input or when
     * currentDepth exceeds maxDepth. With maxDepth 0, a call at depth 0 copies the object and a
     * call at depth 1 returns null.
     */
    public static PostTag createDetachedCopy(PostTag realmObject, int currentDepth, int maxDepth,
            Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        PostTag unmanagedObject;
        // A first visit records the new copy together with the depth it was reached at. A later
        // visit from a shallower depth, such as depth 1 after an earlier copy at depth 2, reuses
        // the same object, lowers minDepth to 1 and fills the fields again.
        if (cachedObject == null) {
            unmanagedObject = new PostTag();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy made at the same or a shallower depth can be reused as is
            if (currentDepth >= cachedObject.minDepth) {
                return (PostTag) cachedObject.object;
            }
            unmanagedObject = (PostTag) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).getProxyState().getRealm$realm();
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$name(realmObject.realmGet$name());
        return unmanagedObject;
    }

    /**
     * A live proxy already stored in a realm with the same file path just returns its existing
     * object key and writes nothing. Otherwise a new row is created and cached before its fields
     * are set. Null fields are skipped, so those columns keep whatever value a new row starts
     * with.
     */
    public static long insert(Realm realm, PostTag object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
            final RealmObjectProxy $proxy = (RealmObjectProxy) object;
            if ($proxy.getProxyState().getRealm$realm() != null && $proxy.getProxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return $proxy.getProxyState().getRow$realm().getObjectKey();
            }
        }
        final Table table = realm.getTable(PostTag.class);
        final long tableNativePtr = table.getNativePtr();
        final PostTagColumnInfo columnInfo = (PostTagColumnInfo) realm.getSchema().getColumnInfo(PostTag.class);
        long row = OsObject.createRow(table);
        cache.put(object, row);
        final String idValue = object.realmGet$id();
        if (idValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idColumnIndex, row, idValue, false);
        }
        final String nameValue = object.realmGet$name();
        if (nameValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, row, nameValue, false);
        }
        return row;
    }

    /**
     * Follows the same path as insert, also creating a fresh row with OsObject.createRow. The
     * difference is that a null field is written as an explicit null instead of being skipped.
     */
    public static long insertOrUpdate(Realm realm, PostTag object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
            final RealmObjectProxy $proxy = (RealmObjectProxy) object;
            if ($proxy.getProxyState().getRealm$realm() != null && $proxy.getProxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return $proxy.getProxyState().getRow$realm().getObjectKey();
            }
        }
        final Table table = realm.getTable(PostTag.class);
        final long tableNativePtr = table.getNativePtr();
        final PostTagColumnInfo columnInfo = (PostTagColumnInfo) realm.getSchema().getColumnInfo(PostTag.class);
        long row = OsObject.createRow(table);
        cache.put(object, row);
        final String idValue = object.realmGet$id();
        if (idValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idColumnIndex, row, idValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.idColumnIndex, row, false);
        }
        final String nameValue = object.realmGet$name();
        if (nameValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, row, nameValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColumnIndex, row, false);
        }
        return row;
    }

    /**
     * The table, its native pointer and the column info are looked up once for the whole batch.
     * Any element already in the cache, from this batch or an earlier call, is skipped, so an
     * object that repeats in the iterator yields one row. Each element is cast to PostTag, so an
     * element of another model type throws ClassCastException.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        final Table table = realm.getTable(PostTag.class);
        final long tableNativePtr = table.getNativePtr();
        final PostTagColumnInfo columnInfo = (PostTagColumnInfo) realm.getSchema().getColumnInfo(PostTag.class);
        PostTag object = null;
        while (objects.hasNext()) {
            object = (PostTag) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            // A live proxy stored in a realm with the same file path is only cached under its
            // existing key; no row is written.
            if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
                final RealmObjectProxy $proxy = (RealmObjectProxy) object;
                if ($proxy.getProxyState().getRealm$realm() != null && $proxy.getProxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, $proxy.getProxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long row = OsObject.createRow(table);
            cache.put(object, row);
            final String idValue = object.realmGet$id();
            if (idValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.idColumnIndex, row, idValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.idColumnIndex, row, false);
            }
            final String nameValue = object.realmGet$name();
            if (nameValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, row, nameValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nameColumnIndex, row, false);
            }
        }
    }

    /**
     * Fills the thread's object context with no default values and no excluded fields, then
     * constructs the proxy so its injectObjectContext reads that context. The context is cleared
     * afterwards so that the next proxy made on this thread cannot pick up this row.
     */
    public static com_mivolix_mitania_models_responseModels_PostTagRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        context.set(realm, row, realm.getSchema().getColumnInfo(PostTag.class), false, Collections.<String>emptyList());
        com_mivolix_mitania_models_responseModels_PostTagRealmProxy obj = new com_mivolix_mitania_models_responseModels_PostTagRealmProxy();
        context.clear();
        return obj;
    }

    /**
     * Creates a new managed PostTag and sets only the keys present in the JSON. A missing key
     * leaves the field as it was created, while a key holding JSON null sets the field to null.
     * For example, {"id":"7"} sets id and leaves name untouched.
     */
    public static PostTag createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        PostTag obj = realm.createObjectInternal(PostTag.class, true, excludeFields);
        if (json.has("id")) {
            if (json.isNull("id")) {
                obj.realmSet$id(null);
            } else {
                obj.realmSet$id((String) json.getString("id"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                obj.realmSet$name(null);
            } else {
                obj.realmSet$name((String) json.getString("name"));
            }
        }
        return obj;
    }

    @Override
    public ProxyState<?> getProxyState() {
        return proxyState;
    }

    /**
     * Two proxies are equal only when they share the realm path, frozen state, realm version,
     * table name and object key. The same row read from a live realm and from a frozen copy of it
     * is therefore unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_mivolix_mitania_models_responseModels_PostTagRealmProxy aPostTag = (com_mivolix_mitania_models_responseModels_PostTagRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aPostTag.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPostTag.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aPostTag.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Only the path, table name and object key feed the hash. Version and frozen state are
        // left out, and equals checks every input used here, so objects that are equal always hash
        // the same.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XORing its high 32 bits onto the low 32; a key of 5
        // contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // An invalid object returns a fixed string without touching its row. Otherwise null fields
        // print as null, for example PostTag = proxy[{id:7},{name:null}].
        if (!RealmObjectUtils.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PostTag = proxy[");
        {
            stringBuilder.append("{id:");
            stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{name:");
            stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
