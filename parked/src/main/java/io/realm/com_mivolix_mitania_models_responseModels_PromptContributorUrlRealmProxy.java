/*
 * Maps the PromptContributorUrl model, which has two string columns, onto a native table. A
 * managed proxy subclass reads and writes each field straight through its row, while static
 * helpers copy objects into the realm, insert rows without proxies and detach plain copies. Column
 * indices live in PromptContributorUrlColumnInfo, built from the schema that
 * createExpectedObjectSchemaInfo describes, and every accessor and writer addresses cells through
 * them. newProxyInstance puts realm, row and column info in the thread's object context before
 * constructing a proxy and clears it afterwards, so injectObjectContext can read them. The copy
 * and insert paths share a caller-supplied cache keyed by source object, so repeated sources reuse
 * one row.
 */
package io.realm;

import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmModel;
import com.melvonia.model.RealmObjectUtils;
import com.melvonia.model.ImportFlag;
import com.mivolix.mitania.models.responseModels.PromptContributorUrl;
import com.melvonia.internal.ColumnInfo;
import com.melvonia.internal.RealmObjectProxy;
import com.melvonia.internal.Row;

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

/**
 * Managed view of one stored row, whose getters and setters override the model's to go through
 * proxyState instead of plain fields.
 */
public class com_mivolix_mitania_models_responseModels_PromptContributorUrlRealmProxy extends PromptContributorUrl
        implements RealmObjectProxy {

    /**
     * Built once when the class loads and handed out by getExpectedObjectSchemaInfo, so every
     * caller sees the same schema object.
     */
    public static final OsObjectSchemaInfo segments = createExpectedObjectSchemaInfo();

    /**
     * Column keys for this row's table, copied from the object context in injectObjectContext;
     * every getter and setter indexes cells with them.
     */
    public com_mivolix_mitania_models_responseModels_PromptContributorUrlRealmProxy.PromptContributorUrlColumnInfo columnInfo;
    /**
     * Holds the realm, row, default-value flag and excluded fields; injectObjectContext fills it
     * only while it is still null.
     */
    public ProxyState<PromptContributorUrl> proxyState;

    @SuppressWarnings("all")
    public com_mivolix_mitania_models_responseModels_PromptContributorUrlRealmProxy() {
        // After this, setters leave the under-construction branch and write through the row after
        // the realm validity check.
        proxyState.setConstructionFinished();
    }

    /**
     * Builds a new row from the source's two values, unless the cache already maps the source, in
     * which case the earlier proxy is returned unchanged.
     */
    public static PromptContributorUrl copy(Realm realm, com_mivolix_mitania_models_responseModels_PromptContributorUrlRealmProxy.PromptContributorUrlColumnInfo columnInfo, PromptContributorUrl newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PromptContributorUrl) cachedRealmObject;
        }
        Table table = realm.getTable(PromptContributorUrl.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // Both values go into the builder before createNewObject, so the row is created already
        // holding them rather than being filled cell by cell.
        builder.addString(columnInfo.idIndex, newObject.realmGet$id());
        builder.addString(columnInfo.originalUrlIndex, newObject.realmGet$originalUrl());
        com_mivolix_mitania_models_responseModels_PromptContributorUrlRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
        // Caching the new proxy under the source object lets a later reference to the same source
        // in this copy reuse the row instead of making a second one.
        cache.put(newObject, realmObject);
        return realmObject;
    }

    /**
     * Returns the object itself when it is an unfrozen proxy of a realm with the same path, throws
     * for a realm on another thread, and otherwise copies via the cache or copy.
     */
    public static PromptContributorUrl copyOrUpdate(Realm realm, com_mivolix_mitania_models_responseModels_PromptContributorUrlRealmProxy.PromptContributorUrlColumnInfo columnInfo, PromptContributorUrl object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm();
                // The thread check comes before the path check, so an object from the same file
                // opened on another thread still throws instead of being returned.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PromptContributorUrl) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    public static com_mivolix_mitania_models_responseModels_PromptContributorUrlRealmProxy.PromptContributorUrlColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new com_mivolix_mitania_models_responseModels_PromptContributorUrlRealmProxy.PromptContributorUrlColumnInfo(osSchemaInfo);
    }

    /**
     * Produces a plain unmanaged PromptContributorUrl, returning null for a null input or when
     * currentDepth exceeds maxDepth.
     */
    public static PromptContributorUrl createDetachedCopy(PromptContributorUrl realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheEntry<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheEntry<RealmModel> cachedObject = cache.get(realmObject);
        PromptContributorUrl unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new PromptContributorUrl();
            cache.put(realmObject, new RealmObjectProxy.CacheEntry<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // With a cached entry at minDepth 2, reaching it again at depth 3 returns the cached
            // copy as is, while reaching it at depth 1 reuses that same copy, lowers minDepth to 1
            // and refills it.
            if (currentDepth >= cachedObject.minDepth) {
                return (PromptContributorUrl) cachedObject.object;
            }
            unmanagedObject = (PromptContributorUrl) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm();
        // Both fields are read from the managed object and set on the unmanaged one, so the copy
        // holds plain values with no link to the row.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$originalUrl(realmObject.realmGet$originalUrl());
        return unmanagedObject;
    }

    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The count 2 matches the two addPersistedProperty calls below; adding or removing a field
        // means changing both.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "PromptContributorUrl", false, 2, 0);
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "originalUrl", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Creates a fresh object and then sets only the keys present in the JSON. For {"id":"a"}, id
     * becomes "a" and originalUrl is never set, while {"id":null} writes null explicitly.
     */
    public static PromptContributorUrl createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        try {
            PromptContributorUrl obj = realm.createObjectInternal(PromptContributorUrl.class, true, Collections.<String>emptyList());
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj.realmSet$id(null);
                } else {
                    obj.realmSet$id(json.getString("id"));
                }
            }
            if (json.has("originalUrl")) {
                if (json.isNull("originalUrl")) {
                    obj.realmSet$originalUrl(null);
                } else {
                    obj.realmSet$originalUrl(json.getString("originalUrl"));
                }
            }
            return obj;
        } catch (Throwable ex) {
            // Any failure, including a checked JSON exception, propagates as is without being
            // wrapped.
            throw rethrowUnchecked(ex);
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return segments;
    }

    /**
     * Writes a row directly, without a proxy, and returns its object key. An unfrozen managed
     * object of a realm with the same path returns its existing key instead.
     */
    public static long insert(Realm realm, PromptContributorUrl object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm() != null && proxy.realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow().getObjectKey();
            }
        }
        Table table = realm.getTable(PromptContributorUrl.class);
        long tableNativePtr = table.getNativePtr();
        com_mivolix_mitania_models_responseModels_PromptContributorUrlRealmProxy.PromptContributorUrlColumnInfo columnInfo = (com_mivolix_mitania_models_responseModels_PromptContributorUrlRealmProxy.PromptContributorUrlColumnInfo) realm.getSchema().getColumnInfo(PromptContributorUrl.class);
        long objKey = OsObject.createRow(table);
        // The key is cached before the fields are written, so other paths that consult this cache
        // find this object's row.
        cache.put(object, objKey);
        String realmGet$id = object.realmGet$id();
        // A null field is skipped, so that cell keeps whatever the freshly created row holds
        // instead of getting an explicit null.
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idIndex, objKey, realmGet$id, false);
        }
        String realmGet$originalUrl = object.realmGet$originalUrl();
        if (realmGet$originalUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.originalUrlIndex, objKey, realmGet$originalUrl, false);
        }
        return objKey;
    }

    /**
     * Like insert, but each null field gets an explicit null; when no early return happens, a new
     * row is created.
     */
    public static long insertOrUpdate(Realm realm, PromptContributorUrl object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm() != null && proxy.realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow().getObjectKey();
            }
        }
        Table table = realm.getTable(PromptContributorUrl.class);
        long tableNativePtr = table.getNativePtr();
        com_mivolix_mitania_models_responseModels_PromptContributorUrlRealmProxy.PromptContributorUrlColumnInfo columnInfo = (com_mivolix_mitania_models_responseModels_PromptContributorUrlRealmProxy.PromptContributorUrlColumnInfo) realm.getSchema().getColumnInfo(PromptContributorUrl.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$id = object.realmGet$id();
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idIndex, objKey, realmGet$id, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, objKey, false);
        }
        String realmGet$originalUrl = object.realmGet$originalUrl();
        if (realmGet$originalUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.originalUrlIndex, objKey, realmGet$originalUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.originalUrlIndex, objKey, false);
        }
        return objKey;
    }

    /**
     * Bulk form of the same row writes: the table pointer and column info are looked up once and
     * reused for every object in the iterator.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(PromptContributorUrl.class);
        long tableNativePtr = table.getNativePtr();
        com_mivolix_mitania_models_responseModels_PromptContributorUrlRealmProxy.PromptContributorUrlColumnInfo columnInfo = (com_mivolix_mitania_models_responseModels_PromptContributorUrlRealmProxy.PromptContributorUrlColumnInfo) realm.getSchema().getColumnInfo(PromptContributorUrl.class);
        PromptContributorUrl object = null;
        while (objects.hasNext()) {
            object = (PromptContributorUrl) objects.next();
            // An object already in the cache, for example one that appears twice in the iterator,
            // is skipped, so it gets only one row.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm() != null && proxy.realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
                    // A managed object of this realm's path records its existing key, so its key
                    // still reaches the cache even though no row is written.
                    cache.put(object, proxy.realmGet$proxyState().getRow().getObjectKey());
                    continue;
                }
            }
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            String realmGet$id = object.realmGet$id();
            if (realmGet$id != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.idIndex, objKey, realmGet$id, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, objKey, false);
            }
            String realmGet$originalUrl = object.realmGet$originalUrl();
            if (realmGet$originalUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.originalUrlIndex, objKey, realmGet$originalUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.originalUrlIndex, objKey, false);
            }
        }
    }

    /**
     * Builds a proxy over an existing row by putting realm, row and column info in the
     * thread-local object context, with default values refused and no excluded fields.
     */
    public static com_mivolix_mitania_models_responseModels_PromptContributorUrlRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(PromptContributorUrl.class), false, Collections.<String>emptyList());
        com_mivolix_mitania_models_responseModels_PromptContributorUrlRealmProxy obj = new com_mivolix_mitania_models_responseModels_PromptContributorUrlRealmProxy();
        // Clearing the context stops a later construction on this thread from picking up this row.
        objectContext.clear();
        return obj;
    }

    @Override
    public void injectObjectContext() {
        // This guard means the context is read at most once per instance; later calls leave the
        // existing state alone.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (com_mivolix_mitania_models_responseModels_PromptContributorUrlRealmProxy.PromptContributorUrlColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<PromptContributorUrl>(this);
        proxyState.setRealm(context.getRealm());
        proxyState.setRow(context.getRow());
        // This flag decides whether setters called while the object is under construction write
        // their value or drop it.
        proxyState.setAcceptDefaultValue(context.getAcceptDefaultValue());
        proxyState.setExcludeFields(context.getExcludeFields());
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        com_mivolix_mitania_models_responseModels_PromptContributorUrlRealmProxy aPromptContributorUrl = (com_mivolix_mitania_models_responseModels_PromptContributorUrlRealmProxy)o;

        BaseRealm realm = this.proxyState.getRealm();
        BaseRealm otherRealm = aPromptContributorUrl.proxyState.getRealm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.getVersion() != otherRealm.getVersion()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = this.proxyState.getRow().getTable().getName();
        String otherTableName = aPromptContributorUrl.proxyState.getRow().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (this.proxyState.getRow().getObjectKey() != aPromptContributorUrl.proxyState.getRow().getObjectKey()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        String realmName = this.proxyState.getRealm().getPath();
        String tableName = this.proxyState.getRow().getTable().getName();
        long objKey = this.proxyState.getRow().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by XOR-ing its high half into the low half; a key of 5
        // contributes 5, and 2^32 contributes 1.
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));

        return result;
    }

    @Override
    public String realmGet$id() {
        // The realm validity check runs before the row is read, so a getter never reads the row
        // while skipping it.
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.idIndex);
    }

    @Override
    public String realmGet$originalUrl() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.originalUrlIndex);
    }

    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.acceptDefaultValue()) {
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.idIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.idIndex, row.getObjectKey(), value, true);
            return;
        }

        // Outside construction, the realm validity check comes first, and then null writes a null
        // cell while any other value writes a string.
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.idIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.idIndex, value);
    }

    @Override
    public void realmSet$originalUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.acceptDefaultValue()) {
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.originalUrlIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.originalUrlIndex, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.originalUrlIndex);
            return;
        }
        proxyState.getRow().setString(columnInfo.originalUrlIndex, value);
    }

    @Override
    public String toString() {
        if (!RealmObjectUtils.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PromptContributorUrl = proxy[");
        stringBuilder.append("{id:");
        // Each getter is called twice here, once for the null test and once for the value, so each
        // call reads the row again.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{originalUrl:");
        stringBuilder.append(realmGet$originalUrl() != null ? realmGet$originalUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable ex) throws T {
      // The cast to T is erased, so the throwable leaves unchanged; the declared RuntimeException
      // return lets callers write throw rethrowUnchecked(ex), as the JSON method does.
      throw (T)ex;
    }

    /**
     * Caches the two column keys for the PromptContributorUrl table so accessors avoid name
     * lookups on each access.
     */
    public static final class PromptContributorUrlColumnInfo extends ColumnInfo {
        public long idIndex;
        public long originalUrlIndex;

        public PromptContributorUrlColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity 2 matches the two addColumnDetails calls below.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PromptContributorUrl");
            // Each key is resolved by column name in the PromptContributorUrl schema entry, so a
            // renamed field needs matching names here and in the schema builder.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.originalUrlIndex = addColumnDetails("originalUrl", "originalUrl", objectSchemaInfo);
        }

        @Override
        public final void copyColumnInfo(ColumnInfo src, ColumnInfo dst) {
            final PromptContributorUrlColumnInfo src1 = (PromptContributorUrlColumnInfo) src;
            final PromptContributorUrlColumnInfo dst1 = (PromptContributorUrlColumnInfo) dst;
            dst1.idIndex = src1.idIndex;
            dst1.originalUrlIndex = src1.originalUrlIndex;
        }
    }
}
