/*
 * Maps the PromptContributors model, a string id plus one link to a PromptContributorUrl, onto a
 * Realm table row. Managed instances read and write their row through proxyState and the column
 * keys in columnInfo, both filled by realm$injectObjectContext from the thread's object context
 * that newProxy prepares. Static helpers copy unmanaged objects into a Realm (copyOrUpdate, copy,
 * insert, insertOrUpdate), build unmanaged copies (createDetachedCopy) or fill a new object from
 * JSON. Each helper keeps an identity cache so that an object reached twice maps to one row or
 * copy, and each hands the linked object to the matching helper of the PromptContributorUrl proxy.
 * equals and hashCode identify an object by Realm path, table name and object key rather than by
 * field values.
 */
package io.realm;

import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmModel;
import com.melvonia.model.RealmObjectUtils;
import com.mivolix.mitania.models.responseModels.PromptContributorUrl;
import com.mivolix.mitania.models.responseModels.PromptContributors;
import com.vq.ColumnInfo;
import com.vq.RealmObjectProxy;
import com.vq.Row;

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

import org.json.JSONObject;

/**
 * Subclass of the model used for managed instances: every accessor below replaces plain field
 * access with reads and writes on the backing row.
 */
public class com_mivolix_mitania_models_responseModels_PromptContributorsRealmProxy extends PromptContributors
    implements RealmObjectProxy {

    /**
     * Holds the column keys of the two fields, looked up by name in the "PromptContributors"
     * schema; the accessors use these keys, never the field names.
     */
    public static final class PromptContributorsColumnInfo extends ColumnInfo {
        public long idIndex;
        public long profileImageIndex;

        public PromptContributorsColumnInfo(OsSchemaInfo schemaInfo) {
            // The 2 is the column count and matches the two addColumnDetails calls below.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("PromptContributors");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.profileImageIndex = addColumnDetails("profileImage", "profileImage", objectSchemaInfo);
        }

        @Override
        public final void copy(ColumnInfo src, ColumnInfo dst) {
            final PromptContributorsColumnInfo srcInfo = (PromptContributorsColumnInfo) src;
            final PromptContributorsColumnInfo dstInfo = (PromptContributorsColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.profileImageIndex = srcInfo.profileImageIndex;
        }
    }

    /**
     * Built once when the class loads, so every call to getExpectedObjectSchemaInfo returns the
     * same instance.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Null until realm$injectObjectContext runs; every accessor dereferences it together with
     * proxyState.
     */
    public PromptContributorsColumnInfo columnInfo;
    public ProxyState<PromptContributors> proxyState;

    public com_mivolix_mitania_models_responseModels_PromptContributorsRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // The early return means the context is read only on the first call; later calls keep the
        // state already injected.
        if (proxyState != null) {
            return;
        }
        // The context is a thread-local that newProxy fills just before constructing a proxy, so
        // this must run on that same thread while the context is still set.
        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        columnInfo = (PromptContributorsColumnInfo) context.c();
        proxyState = new ProxyState<PromptContributors>(this);
        proxyState.setRealm(context.e());
        proxyState.setRow(context.f());
        proxyState.setAcceptDefaultValue(context.b());
        proxyState.setExcludeFields(context.d());
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @SuppressWarnings("cast")
    public String realmGet$id() {
        // F() on the owning realm is called before every row access in this class, in getters and
        // in post-construction setters alike.
        proxyState.getRealm().F();
        return proxyState.getRow().getString(columnInfo.idIndex);
    }

    public void realmSet$id(String value) {
        // While under construction, a refused default drops the value entirely; otherwise it is
        // written through the table with the trailing true flag instead of through the row.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().P(columnInfo.idIndex, row.getObjectKey(), true);
            } else {
                row.getTable().Q(columnInfo.idIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm().F();
            // After construction, null becomes setNull and any other string is stored as is.
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.idIndex);
            } else {
                proxyState.getRow().setString(columnInfo.idIndex, value);
            }
        }
    }

    @SuppressWarnings("cast")
    public PromptContributorUrl realmGet$profileImage() {
        proxyState.getRealm().F();
        // An empty link yields null instead of an object.
        if (proxyState.getRow().isNullLink(columnInfo.profileImageIndex)) {
            return null;
        }
        // Wraps the linked object key as a PromptContributorUrl through v0, with no excluded
        // fields.
        return proxyState.getRealm().v0(PromptContributorUrl.class, proxyState.getRow().getLink(columnInfo.profileImageIndex), false, Collections.<String>emptyList());
    }

    public void realmSet$profileImage(com.mivolix.mitania.models.responseModels.PromptContributorUrl value) {
        final Realm proxyRealm = (Realm) proxyState.getRealm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }

            // createOrUpdateFromJson puts "profileImage" in this list when its JSON has that key,
            // so a default assigned during construction is not written before the JSON value.
            if (proxyState.getExcludeFields().contains("profileImage")) {
                return;
            }

            // An unmanaged value is first passed to proxyRealm.a1 and replaced by the result, so
            // the cast to RealmObjectProxy below has a row to take the key from.
            if (value != null && !RealmObjectUtils.isManaged(value)) {
                value = proxyRealm.a1(value);
            }

            final Row row = proxyState.getRow();

            if (value == null) {
                row.nullifyLink(columnInfo.profileImageIndex);
            } else {
                // The value is checked before its row key is read; the key is then stored in the
                // link column of this row.
                proxyState.checkValidObject(value);
                row.getTable().N(columnInfo.profileImageIndex, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow().getObjectKey(), true);
            }
        } else {
            proxyState.getRealm().F();
            // After construction, null clears the link and returns early; any other value must
            // pass checkValidObject before its key is linked.
            if (value == null) {
                proxyState.getRow().nullifyLink(columnInfo.profileImageIndex);
                return;
            }
            proxyState.checkValidObject(value);
            proxyState.getRow().setLink(columnInfo.profileImageIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow().getObjectKey());
        }
    }

    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares the two properties that PromptContributorsColumnInfo looks up: id as STRING,
        // and profileImage as OBJECT linking to the PromptContributorUrl class.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "PromptContributors", false, 2, 0);
        builder.c("", "id", RealmFieldType.STRING, false, false, false);
        builder.b("", "profileImage", RealmFieldType.OBJECT, "PromptContributorUrl");
        return builder.e();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static PromptContributorsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PromptContributorsColumnInfo(schemaInfo);
    }

    public static long insert(Realm realm, PromptContributors object, Map<RealmModel, Long> cache) {
        // A non-frozen object already managed by a Realm at the same path is not copied; its
        // existing key is returned. A frozen object at the same path still gets a new row.
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow().getObjectKey();
        }
        Table table = realm.r1(PromptContributors.class);
        long tableNativePtr = table.getNativePtr();
        PromptContributorsColumnInfo columnInfo = (PromptContributorsColumnInfo) realm.K0().h(PromptContributors.class);
        long objKey = OsObject.createRow(table);
        // The key is cached before the link is followed, so a cycle that leads back to this object
        // finds its key instead of inserting it again.
        cache.put(object, objKey);
        String realmGet$id = object.realmGet$id();
        // A null id is not written, so the column keeps whatever the new row starts with.
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idIndex, objKey, realmGet$id, false);
        }

        PromptContributorUrl profileImageObj = object.realmGet$profileImage();
        // Example: for an object with id "a" and a profileImage u absent from the cache, row k is
        // created, cache becomes {object: k}, u is inserted through the PromptContributorUrl proxy
        // with key m, and k is linked to m.
        if (profileImageObj != null) {
            Long cacheprofileImage = cache.get(profileImageObj);
            if (cacheprofileImage == null) {
                cacheprofileImage = com_mivolix_mitania_models_responseModels_PromptContributorUrlRealmProxy.insert(realm, profileImageObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.profileImageIndex, objKey, cacheprofileImage, false);
        }
        return objKey;
    }

    /**
     * Like insert, but a null id is written as an explicit null and a null profileImage clears the
     * link. No existing row is looked up, so an unmanaged object always gets a new row.
     */
    public static long insertOrUpdate(Realm realm, PromptContributors object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow().getObjectKey();
        }
        Table table = realm.r1(PromptContributors.class);
        long tableNativePtr = table.getNativePtr();
        PromptContributorsColumnInfo columnInfo = (PromptContributorsColumnInfo) realm.K0().h(PromptContributors.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$id = object.realmGet$id();
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idIndex, objKey, realmGet$id, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, objKey, false);
        }

        PromptContributorUrl profileImageObj = object.realmGet$profileImage();
        if (profileImageObj != null) {
            Long cacheprofileImage = cache.get(profileImageObj);
            if (cacheprofileImage == null) {
                cacheprofileImage = com_mivolix_mitania_models_responseModels_PromptContributorUrlRealmProxy.insertOrUpdate(realm, profileImageObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.profileImageIndex, objKey, cacheprofileImage, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.profileImageIndex, objKey);
        }
        return objKey;
    }

    /**
     * Batch form of insertOrUpdate: the table and column info are fetched once outside the loop;
     * the cast throws ClassCastException if the iterator yields any other model.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.r1(PromptContributors.class);
        long tableNativePtr = table.getNativePtr();
        PromptContributorsColumnInfo columnInfo = (PromptContributorsColumnInfo) realm.K0().h(PromptContributors.class);
        PromptContributors object = null;
        while (objects.hasNext()) {
            object = (PromptContributors) objects.next();
            // An object already in the cache was written earlier in this batch or reached through
            // a link, so it is skipped.
            if (cache.containsKey(object)) {
                continue;
            }
            // A managed object at the same path only records its existing key in the cache, so
            // later links to it resolve without writing.
            if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow().getObjectKey());
                continue;
            }
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            String realmGet$id = object.realmGet$id();
            if (realmGet$id != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.idIndex, objKey, realmGet$id, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, objKey, false);
            }

            PromptContributorUrl profileImageObj = object.realmGet$profileImage();
            if (profileImageObj != null) {
                Long cacheprofileImage = cache.get(profileImageObj);
                if (cacheprofileImage == null) {
                    cacheprofileImage = com_mivolix_mitania_models_responseModels_PromptContributorUrlRealmProxy.insertOrUpdate(realm, profileImageObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.profileImageIndex, objKey, cacheprofileImage, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.profileImageIndex, objKey);
            }

        }
    }

    /**
     * Returns null past maxDepth or for a null input. The cache maps each managed object to its
     * unmanaged copy and the smallest depth it was reached at.
     */
    public static PromptContributors createDetachedCopy(PromptContributors realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheEntry<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheEntry<RealmModel> cachedObject = cache.get(realmObject);
        PromptContributors unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new PromptContributors();
            cache.put(realmObject, new RealmObjectProxy.CacheEntry<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy reached again at the same or a greater depth is returned as is; a shallower
            // visit refills it so its link can reach further.
            if (currentDepth >= cachedObject.minDepth) {
                return (PromptContributors) cachedObject.object;
            }
            unmanagedObject = (PromptContributors) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm();
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        // The link is copied one level deeper. Example with maxDepth 1: the top object at depth 0
        // copies its id and copies its profileImage at depth 1, and any link inside that copy, at
        // depth 2, comes back null.
        unmanagedObject.realmSet$profileImage(com_mivolix_mitania_models_responseModels_PromptContributorUrlRealmProxy.createDetachedCopy(realmObject.realmGet$profileImage(), currentDepth + 1, maxDepth, cache));
        return unmanagedObject;
    }

    public static com_mivolix_mitania_models_responseModels_PromptContributorsRealmProxy newProxy(BaseRealm realm, Row row) {
        BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        // The context must be filled before the constructor runs, since the proxy takes its realm,
        // row and column info from it; the call to a() follows construction.
        context.g(realm, row, realm.K0().h(PromptContributors.class), false, Collections.<String> emptyList());
        com_mivolix_mitania_models_responseModels_PromptContributorsRealmProxy obj = new com_mivolix_mitania_models_responseModels_PromptContributorsRealmProxy();
        context.a();
        return obj;
    }

    public static PromptContributors copyOrUpdate(Realm realm, PromptContributorsColumnInfo columnInfo, PromptContributors object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A frozen object skips these checks and is always copied.
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm();
            if (otherRealm != null) {
                // When the s fields of the two realms differ, the copy is refused with
                // IllegalArgumentException; a managed object at the same path is returned
                // unchanged.
                if (otherRealm.s != realm.s) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        // An object already copied in this call returns its cached proxy, so shared or cyclic
        // references map to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PromptContributors) cachedRealmObject;
        }

        PromptContributors realmObject = null;
        // update is not used here and only reaches the copyOrUpdate call for the linked
        // PromptContributorUrl.
        realmObject = copy(realm, columnInfo, object, update, cache, flags);
        return realmObject;
    }

    public static PromptContributors copy(Realm realm, PromptContributorsColumnInfo columnInfo, PromptContributors newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PromptContributors) cachedRealmObject;
        }

        Table table = realm.r1(PromptContributors.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // Only id goes through the builder; the link is set on the proxy after the row exists,
        // because the linked object may itself need copying.
        builder.k1(columnInfo.idIndex, newObject.realmGet$id());

        com_mivolix_mitania_models_responseModels_PromptContributorsRealmProxy realmObject = newProxy(realm, builder.m1());
        // The proxy is cached before the link is copied, so a cycle back to newObject reuses this
        // proxy.
        cache.put(newObject, realmObject);


        PromptContributorUrl profileImageObj = newObject.realmGet$profileImage();
        // Link resolution: null clears the link, a cached proxy is reused, and anything else is
        // copied through the PromptContributorUrl proxy with this call's cache and flags.
        if (profileImageObj == null) {
            realmObject.realmSet$profileImage(null);
        } else {
            PromptContributorUrl cacheprofileImage = (PromptContributorUrl) cache.get(profileImageObj);
            if (cacheprofileImage != null) {
                realmObject.realmSet$profileImage(cacheprofileImage);
            } else {
                realmObject.realmSet$profileImage(com_mivolix_mitania_models_responseModels_PromptContributorUrlRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_PromptContributorUrlRealmProxy.PromptContributorUrlColumnInfo) realm.K0().h(PromptContributorUrl.class), profileImageObj, update, cache, flags));
            }
        }

        return realmObject;
    }

    @SuppressWarnings("cast")
    public static PromptContributors createOrUpdateFromJson(Realm realm, JSONObject json, boolean update) {
        try {
            // The capacity is 1 because profileImage is the only field that can be excluded.
            final List<String> excludeFields = new ArrayList<String>(1);
            if (json.has("profileImage")) {
                excludeFields.add("profileImage");
            }
            // The object is created before any JSON value is read; a key missing from the JSON
            // leaves that field at whatever creation gave it.
            PromptContributors obj = realm.j1(PromptContributors.class, true, excludeFields);

            // Example: {"id":"7"} sets id to "7" and leaves the link untouched, while
            // {"profileImage":null} clears the link.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj.realmSet$id(null);
                } else {
                    obj.realmSet$id((String) json.getString("id"));
                }
            }
            if (json.has("profileImage")) {
                if (json.isNull("profileImage")) {
                    obj.realmSet$profileImage(null);
                } else {
                    // A nested JSON object is turned into its own PromptContributorUrl with the
                    // same update flag, then linked.
                    PromptContributorUrl profileImageObj = com_mivolix_mitania_models_responseModels_PromptContributorUrlRealmProxy.createOrUpdateFromJson(realm, json.getJSONObject("profileImage"), update);
                    obj.realmSet$profileImage(profileImageObj);
                }
            }
            return obj;
        } catch (Throwable thrown) {
            // Any Throwable, including a checked JSONException, leaves this method unchanged
            // through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public String toString() {
        // An invalid object returns the fixed string and reads no fields.
        if (!RealmObjectUtils.isValid(this)) {
            return "Invalid object";
        }
        // Example output: PromptContributors = proxy[{id:7},{profileImage:PromptContributorUrl}].
        // The link prints only its class name, never its contents.
        StringBuilder stringBuilder = new StringBuilder("PromptContributors = proxy[");
        {
            stringBuilder.append("{id:");
            stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{profileImage:");
            stringBuilder.append(realmGet$profileImage() != null ? "PromptContributorUrl" : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only two proxies of exactly this class can be equal; an unmanaged PromptContributors is
        // never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;
        com_mivolix_mitania_models_responseModels_PromptContributorsRealmProxy aPromptContributors = (com_mivolix_mitania_models_responseModels_PromptContributorsRealmProxy)o;

        final BaseRealm realm = this.proxyState.getRealm();
        final BaseRealm otherRealm = aPromptContributors.proxyState.getRealm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // Besides the same path, both realms must give the same N0() result and the same version
        // ID, so one row read at two different versions compares unequal.
        if (realm.N0() != otherRealm.N0()) return false;
        if (!realm.v.getVersionID().equals(otherRealm.v.getVersionID())) return false;

        String tableName = proxyState.getRow().getTable().v();
        String otherTableName = aPromptContributors.proxyState.getRow().getTable().v();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The same table and object key finally mark the same row.
        if (proxyState.getRow().getObjectKey() != aPromptContributors.proxyState.getRow().getObjectKey()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses path, table name and object key but not the version, so equal objects always hash
        // alike.
        String realmName = proxyState.getRealm().getPath();
        String tableName = proxyState.getRow().getTable().v();
        long rowIndex = proxyState.getRow().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit object key into an int by XORing its high and low halves before mixing.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the unchecked cast passes and the
        // original throwable propagates; the return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
