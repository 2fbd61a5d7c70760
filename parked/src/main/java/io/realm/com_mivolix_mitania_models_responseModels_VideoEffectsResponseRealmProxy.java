/*
 * Binds the VideoEffectsResponse model to a stored table row. Each field accessor reads or writes
 * a column through a ProxyState, whose row, realm and column indices come from the thread-local
 * RealmContext. Static helpers move data in: createOrUpdateUsingJsonObject builds rows from JSON,
 * copyOrUpdate chooses between copy (a new row) and update (an existing row found by the string
 * id), and insert, insertOrUpdate and insertOrUpdateAll write columns directly through the table
 * pointer. createDetachedCopy goes the other way, making unmanaged copies down to a depth limit.
 * The effects list links to VideoEffect rows, so each path hands every element to the matching
 * VideoEffect proxy method and passes along one identity cache, so that repeated or cyclic objects
 * map to a single row.
 */
package io.realm;

import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmList;
import com.melvonia.model.RealmModel;
import com.melvonia.RealmObject;
import com.mivolix.mitania.models.responseModels.VideoEffect;
import com.mivolix.mitania.models.responseModels.VideoEffectsResponse;
import com.internal.ColumnInfo;
import com.internal.RealmObjectProxy;
import com.internal.Row;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsList;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance stands for one managed row. It must be constructed while the thread-local context
 * holds that row, because injectContext reads the row from the context at that moment.
 */
public class com_mivolix_mitania_models_responseModels_VideoEffectsResponseRealmProxy extends VideoEffectsResponse
    implements RealmObjectProxy {

    /**
     * Holds the column index of each of the five persisted fields. The indices are resolved by
     * name from the live schema, so accessors need no name lookup on each read or write.
     */
    public static final class VideoEffectsResponseColumnInfo extends ColumnInfo {
        public long idIndex;
        public long effectsIndex;
        public long storedTimeIndex;
        public long typeIndex;
        public long levelIndex;

        public VideoEffectsResponseColumnInfo(OsSchemaInfo schemaInfo) {
            // Sized for the five columns registered below.
            super(5);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("VideoEffectsResponse");
            // Each call maps the field name to the schema column of the same name and returns that
            // column's index.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.effectsIndex = addColumnDetails("effects", "effects", objectSchemaInfo);
            this.storedTimeIndex = addColumnDetails("storedTime", "storedTime", objectSchemaInfo);
            this.typeIndex = addColumnDetails("type", "type", objectSchemaInfo);
            this.levelIndex = addColumnDetails("level", "level", objectSchemaInfo);
        }

        /**
         * Copies every index from src to dst. Both arguments must be this column-info type,
         * otherwise the casts throw ClassCastException.
         */
        @Override
        public final void copyColumnInfo(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final VideoEffectsResponseColumnInfo src = (VideoEffectsResponseColumnInfo) rawSrc;
            final VideoEffectsResponseColumnInfo dst = (VideoEffectsResponseColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.effectsIndex = src.effectsIndex;
            dst.storedTimeIndex = src.storedTimeIndex;
            dst.typeIndex = src.typeIndex;
            dst.levelIndex = src.levelIndex;
        }
    }

    /**
     * Built once when the class loads and returned as-is by getExpectedObjectSchemaInfo.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column indices for the realm this proxy is bound to; assigned only in injectContext.
     */
    public VideoEffectsResponseColumnInfo columnInfo;
    /**
     * Holds the row, realm, excluded fields and default-value flag for this proxy. It stays null
     * until injectContext runs, and that null check is how injectContext runs only once.
     */
    public ProxyState<VideoEffectsResponse> proxyState;
    /**
     * Lazily built wrapper around the row's effects link list, reused by every later
     * realmGet$effects call on this proxy.
     */
    public RealmList<VideoEffect> effectsList;

    /**
     * The body needs proxyState to be non-null already; injectContext is the only method here that
     * assigns it.
     */
    public com_mivolix_mitania_models_responseModels_VideoEffectsResponseRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the row, realm, column info, excluded fields and default-value flag from the
     * thread-local RealmContext. Callers must set that context before constructing a proxy and
     * clear it afterwards, as newProxyInstance does.
     */
    @Override
    public void injectContext() {
        // Second and later calls do nothing, so the first context this proxy sees stays bound.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmContext context = BaseRealm.LOCAL_REALM_CONTEXT.get();
        this.columnInfo = (VideoEffectsResponseColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<VideoEffectsResponse>(this);
        proxyState.setRow(context.getRow());
        proxyState.setRealm(context.getRealm());
        proxyState.setExcludeFields(context.getExcludeFields());
        proxyState.setAcceptDefaultValue(context.getAcceptDefaultValue());
    }

    @Override
    public ProxyState<?> getProxyState() {
        return proxyState;
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        // Every accessor checks the realm first, so a call through an invalid realm fails before
        // any column is read.
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.idIndex);
    }

    /**
     * During construction this returns without writing, because the id is supplied when the row is
     * created (createObjectInternal and createRowWithPrimaryKey both receive it). After
     * construction every call throws, even when the new value equals the stored one.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$id(String value) {
        // The primary key can only be set while the object is being constructed.
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * Repeated calls return the same RealmList instance, so a change made through one reference
     * shows through the others.
     */
    @Override
    public RealmList<VideoEffect> realmGet$effects() {
        proxyState.getRealm().checkIfValid();
        // use the cached value if available
        if (effectsList != null) {
            return effectsList;
        } else {
            OsList osList = proxyState.getRow().getModelList(columnInfo.effectsIndex);
            effectsList = new RealmList<VideoEffect>(VideoEffect.class, osList, proxyState.getRealm());
            return effectsList;
        }
    }

    /**
     * Replaces the whole link list. Example: the row holds 3 links; a 3-element value overwrites
     * positions 0 to 2 in place, a 2-element value clears the list and appends both, and null
     * clears it and leaves it empty.
     */
    @Override
    public void realmSet$effects(RealmList<VideoEffect> value) {
        if (proxyState.isUnderConstruction()) {
            // If default values are off, or effects is listed as excluded (as
            // createOrUpdateUsingJsonObject does when the JSON carries effects), construction
            // leaves the list untouched so the caller can fill it afterwards.
            if (!proxyState.getAcceptDefaultValue() || proxyState.getExcludeFields().contains("effects")) {
                return;
            }
            // An unmanaged list may hold unmanaged items. Each such item is first copied into this
            // realm, because only a managed row has an object key to link to; null items and items
            // that are already managed are kept as they are.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm();
                final RealmList<VideoEffect> original = value;
                value = new RealmList<VideoEffect>();
                for (VideoEffect item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // This check runs for both construction-time and later writes, after any unmanaged items
        // have been copied in.
        proxyState.getRealm().checkIfValid();
        OsList links = proxyState.getRow().getModelList(columnInfo.effectsIndex);
        int objectCount = links.size();
        if (value != null && value.size() == objectCount) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            objectCount = value.size();
            for (int i = 0; i < objectCount; i++) {
                RealmModel linkedObject = value.get(i);
                // Each element goes through checkValidObject before its object key is read and
                // linked.
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).getProxyState().getRow().getObjectKey());
            }
        } else {
            // A null value stops right after the clear, so passing null empties the list.
            links.removeAll();
            if (value == null) {
                return;
            }
            objectCount = value.size();
            for (int i = 0; i < objectCount; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).getProxyState().getRow().getObjectKey());
            }
        }
    }

    /**
     * Null is checked first because the column allows null, while getLong returns a primitive.
     */
    @Override
    @SuppressWarnings("cast")
    public Long realmGet$storedTime() {
        proxyState.getRealm().checkIfValid();
        if (proxyState.getRow().isNull(columnInfo.storedTimeIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow().getLong(columnInfo.storedTimeIndex);
    }

    /**
     * During construction the value is written through the table with the default flag set to
     * true, and the method returns early. If default values are not accepted, the
     * construction-time value is dropped. Later writes check the realm and set the row directly.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$storedTime(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.storedTimeIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.storedTimeIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.storedTimeIndex);
        } else {
            proxyState.getRow().setLong(columnInfo.storedTimeIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$type() {
        proxyState.getRealm().checkIfValid();
        return (java.lang.String) proxyState.getRow().getString(columnInfo.typeIndex);
    }

    /**
     * Follows the same construction and null rules as realmSet$storedTime, but stores a string.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$type(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.typeIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.typeIndex, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.typeIndex);
        } else {
            proxyState.getRow().setString(columnInfo.typeIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$level() {
        proxyState.getRealm().checkIfValid();
        if (proxyState.getRow().isNull(columnInfo.levelIndex)) {
            return null;
        }
        // The stored long is narrowed to int on return.
        return (int) proxyState.getRow().getLong(columnInfo.levelIndex);
    }

    /**
     * Follows the same construction and null rules as the other scalar setters; the Integer is
     * widened to long for storage.
     */
    @Override
    @SuppressWarnings("cast")
    public void realmSet$level(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            final Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.levelIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.levelIndex, row.getObjectKey(), value.longValue(), true);
            }
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.levelIndex);
        } else {
            proxyState.getRow().setLong(columnInfo.levelIndex, value);
        }
    }

    /**
     * Describes the table this proxy expects: five persisted properties, with effects as a list
     * link to the VideoEffect type and the other four as string or integer columns. Every lookup
     * below treats id as the primary-key column.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "VideoEffectsResponse", false, 5, 0);
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, true);
        builder.addPersistedLinkProperty("", "effects", RealmFieldType.LIST, "VideoEffect");
        builder.addPersistedProperty("", "storedTime", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "type", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "level", RealmFieldType.INTEGER, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Called with the live schema, so indices are resolved for each realm rather than fixed in
     * advance.
     */
    public static VideoEffectsResponseColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new VideoEffectsResponseColumnInfo(schemaInfo);
    }

    /**
     * With update true, an existing row whose id matches the JSON id is reused; otherwise a new
     * row is created with the JSON id. Keys absent from the JSON leave their field alone, while
     * keys present with JSON null set the field to null. The org.json getters throw JSONException
     * when a value has the wrong type.
     */
    @SuppressWarnings("cast")
    public static VideoEffectsResponse createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects the fields whose setters must skip writing while the new object is constructed;
        // effects is the only field ever added.
        final List<String> excludeFields = new ArrayList<String>(1);
        VideoEffectsResponse obj = null;
        if (update) {
            Table table = realm.getTable(VideoEffectsResponse.class);
            VideoEffectsResponseColumnInfo columnInfo = (VideoEffectsResponseColumnInfo) realm.getSchema().getColumnInfo(VideoEffectsResponse.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = -1L;
            // A missing or null id leaves rowIndex at -1, so that input always goes to the create
            // branch below.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != -1L) {
                final BaseRealm.RealmContext objectContext = BaseRealm.LOCAL_REALM_CONTEXT.get();
                try {
                    // Binds the found row through the thread-local context for the proxy
                    // constructor. The finally block clears the context even if construction
                    // throws, so no later constructor on this thread picks up this row.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(VideoEffectsResponse.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_mivolix_mitania_models_responseModels_VideoEffectsResponseRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Excluding effects during creation stops default values from being written into the
            // list before the JSON array replaces it below.
            if (json.has("effects")) {
                excludeFields.add("effects");
            }
            // A new row needs the id key to be present, though its value may be null. Example:
            // {"type":"x"} with update false throws IllegalArgumentException, and so does the same
            // input with update true, since no row can match.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_mivolix_mitania_models_responseModels_VideoEffectsResponseRealmProxy) realm.createObjectInternal(VideoEffectsResponse.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_mivolix_mitania_models_responseModels_VideoEffectsResponseRealmProxy) realm.createObjectInternal(VideoEffectsResponse.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        if (json.has("effects")) {
            if (json.isNull("effects")) {
                obj.realmSet$effects(null);
            } else {
                // The existing list is emptied first so the JSON array fully replaces it. Each
                // element is created or updated by the VideoEffect proxy with the same update
                // flag, in array order.
                obj.realmGet$effects().clear();
                JSONArray array = json.getJSONArray("effects");
                for (int i = 0; i < array.length(); i++) {
                    VideoEffect item = com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.realmGet$effects().add(item);
                }
            }
        }
        if (json.has("storedTime")) {
            if (json.isNull("storedTime")) {
                obj.realmSet$storedTime(null);
            } else {
                obj.realmSet$storedTime((long) json.getLong("storedTime"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                obj.realmSet$type(null);
            } else {
                obj.realmSet$type((String) json.getString("type"));
            }
        }
        if (json.has("level")) {
            if (json.isNull("level")) {
                obj.realmSet$level(null);
            } else {
                obj.realmSet$level((int) json.getInt("level"));
            }
        }
        return obj;
    }

    /**
     * Returns the argument unchanged when it is already managed by a realm at the same path, and
     * throws when its realm belongs to another thread. Otherwise it returns a copy this import
     * already produced, or updates the row whose id matches (when update is true), or copies into
     * a new row.
     */
    public static VideoEffectsResponse copyOrUpdate(Realm realm, VideoEffectsResponseColumnInfo columnInfo, VideoEffectsResponse object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and are always copied or updated like unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.getProxyState().getRealm() != null) {
                final BaseRealm otherRealm = proxy.getProxyState().getRealm();
                // The thread check runs before the path check, so an object from the same realm
                // file opened on another thread is still rejected.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmContext objectContext = BaseRealm.LOCAL_REALM_CONTEXT.get();
        // The cache maps each source object to its managed counterpart for the whole import, so an
        // object reached twice in one graph yields a single row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (VideoEffectsResponse) cachedRealmObject;
        }

        VideoEffectsResponse realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(VideoEffectsResponse.class);
            long pkColumnIndex = columnInfo.idIndex;
            String value = object.realmGet$id();
            long rowIndex = table.findFirstString(pkColumnIndex, value);
            if (rowIndex != -1L) {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_mivolix_mitania_models_responseModels_VideoEffectsResponseRealmProxy();
                    // Cached before update runs, so a list element that leads back to this object
                    // resolves to this proxy instead of recursing again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                // No row has this id, so the code falls through to copying into a new row.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row from newObject and returns its proxy. If the cache already holds a
     * counterpart, that counterpart is returned and nothing is written. The update flag is passed
     * on to each list element.
     */
    public static VideoEffectsResponse copy(Realm realm, VideoEffectsResponseColumnInfo columnInfo, VideoEffectsResponse newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (VideoEffectsResponse) cachedRealmObject;
        }

        // The id and scalar columns are staged first and then written together by createNewObject.
        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(VideoEffectsResponse.class), flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idIndex, newObject.realmGet$id());
        builder.addInteger(columnInfo.storedTimeIndex, newObject.realmGet$storedTime());
        builder.addString(columnInfo.typeIndex, newObject.realmGet$type());
        builder.addInteger(columnInfo.levelIndex, newObject.realmGet$level());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // newProxyInstance binds the proxy to the new row through the thread-local context.
        com_mivolix_mitania_models_responseModels_VideoEffectsResponseRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<VideoEffect> effectsList = newObject.realmGet$effects();
        if (effectsList != null) {
            RealmList<VideoEffect> effectsRealmList = realmObjectCopy.realmGet$effects();
            // Cleared so the new row's list holds exactly the source elements, in source order.
            effectsRealmList.clear();
            for (int i = 0; i < effectsList.size(); i++) {
                VideoEffect effectsItem = effectsList.get(i);
                // Elements already imported, including this object itself when a cycle leads back
                // to it, are linked through their cached counterpart instead of being imported
                // again.
                VideoEffect cacheeffects = (VideoEffect) cache.get(effectsItem);
                if (cacheeffects != null) {
                    effectsRealmList.add(cacheeffects);
                } else {
                    effectsRealmList.add(com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.copyOrUpdate(realm, (io.realm.VideoEffectColumnInfo) realm.getSchema().getColumnInfo(VideoEffect.class), effectsItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes the object straight through the table pointer and returns its object key; no proxy is
     * created. An id already present in the table raises a duplicate-primary-key exception. The
     * cache maps each written object to its key, so an element reached twice is linked rather than
     * inserted twice.
     */
    public static long insert(Realm realm, VideoEffectsResponse object, Map<RealmModel,Long> cache) {
        // An object already managed by a realm at the same path returns its existing key, and
        // nothing is written.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.getProxyState().getRealm() != null && proxy.getProxyState().getRealm().getPath().equals(realm.getPath())) {
                return proxy.getProxyState().getRow().getObjectKey();
            }
        }
        Table table = realm.getTable(VideoEffectsResponse.class);
        long tableNativePtr = table.getNativePtr();
        VideoEffectsResponseColumnInfo columnInfo = (VideoEffectsResponseColumnInfo) realm.getSchema().getColumnInfo(VideoEffectsResponse.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1L;
        String primaryKeyValue = object.realmGet$id();
        // A null id skips the lookup, so rowIndex stays -1 and a row is created with a null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the list is walked, so a VideoEffect graph that leads back here reuses
        // this key.
        cache.put(object, rowIndex);
        RealmList<VideoEffect> effectsList = object.realmGet$effects();
        if (effectsList != null) {
            OsList effectsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.effectsIndex);
            for (VideoEffect effectsItem : effectsList) {
                Long cacheItemIndexeffects = cache.get(effectsItem);
                if (cacheItemIndexeffects == null) {
                    cacheItemIndexeffects = com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.insert(realm, effectsItem, cache);
                }
                effectsOsList.addRow(cacheItemIndexeffects);
            }
        }

        // Only non-null values are written. This path never reuses an existing row, so a null
        // field simply keeps the freshly created row's initial value.
        Long storedTime = object.realmGet$storedTime();
        if (storedTime != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.storedTimeIndex, rowIndex, storedTime, false);
        }
        String type = object.realmGet$type();
        if (type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, type, false);
        }
        Integer level = object.realmGet$level();
        if (level != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.levelIndex, rowIndex, level, false);
        }
        return rowIndex;
    }

    /**
     * Works like insert, but an existing row with the same id is reused and overwritten. Every
     * scalar column is written, and a null field becomes an explicit null, so stale values from
     * the old row are cleared.
     */
    public static long insertOrUpdate(Realm realm, VideoEffectsResponse object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.getProxyState().getRealm() != null && proxy.getProxyState().getRealm().getPath().equals(realm.getPath())) {
                return proxy.getProxyState().getRow().getObjectKey();
            }
        }
        Table table = realm.getTable(VideoEffectsResponse.class);
        long tableNativePtr = table.getNativePtr();
        VideoEffectsResponseColumnInfo columnInfo = (VideoEffectsResponseColumnInfo) realm.getSchema().getColumnInfo(VideoEffectsResponse.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1L;
        String primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        // The list wrapper is taken from the row before the source list is read, because the size
        // comparison below needs the list's current length.
        OsList effectsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.effectsIndex);
        RealmList<VideoEffect> effectsList = object.realmGet$effects();
        if (effectsList != null && effectsList.size() == effectsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = effectsList.size();
            for (int i = 0; i < objects; i++) {
                VideoEffect effectsItem = effectsList.get(i);
                Long cacheItemIndexeffects = cache.get(effectsItem);
                if (cacheItemIndexeffects == null) {
                    cacheItemIndexeffects = com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.insertOrUpdate(realm, effectsItem, cache);
                }
                effectsOsList.setRow(i, cacheItemIndexeffects);
            }
        } else {
            // Example: the row has 4 links and the source has 2, so all 4 are removed and then 2
            // are appended. A null source list leaves the row's list empty.
            effectsOsList.removeAll();
            if (effectsList != null) {
                for (VideoEffect effectsItem : effectsList) {
                    Long cacheItemIndexeffects = cache.get(effectsItem);
                    if (cacheItemIndexeffects == null) {
                        cacheItemIndexeffects = com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.insertOrUpdate(realm, effectsItem, cache);
                    }
                    effectsOsList.addRow(cacheItemIndexeffects);
                }
            }
        }

        // Each scalar is set even when null, unlike insert, because the row may be an older one
        // holding earlier values.
        Long storedTime = object.realmGet$storedTime();
        if (storedTime != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.storedTimeIndex, rowIndex, storedTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.storedTimeIndex, rowIndex, false);
        }
        String type = object.realmGet$type();
        if (type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
        }
        Integer level = object.realmGet$level();
        if (level != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.levelIndex, rowIndex, level, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.levelIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Applies insertOrUpdate's logic to each object in turn, looking up the table, table pointer
     * and column info once for the whole batch. Objects already in the cache are skipped, so an
     * object repeated in the iterator, or reached earlier as a linked element, is written only
     * once.
     */
    public static void insertOrUpdateAll(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(VideoEffectsResponse.class);
        long tableNativePtr = table.getNativePtr();
        VideoEffectsResponseColumnInfo columnInfo = (VideoEffectsResponseColumnInfo) realm.getSchema().getColumnInfo(VideoEffectsResponse.class);
        long pkColumnIndex = columnInfo.idIndex;
        VideoEffectsResponse object = null;
        while (objects.hasNext()) {
            object = (VideoEffectsResponse) objects.next();
            if(!cache.containsKey(object)) {
                // For an object managed by a realm at the same path, only its existing key is
                // cached and nothing is written.
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.getProxyState().getRealm() != null && proxy.getProxyState().getRealm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.getProxyState().getRow().getObjectKey());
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
                OsList effectsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.effectsIndex);
                RealmList<VideoEffect> effectsList = object.realmGet$effects();
                if (effectsList != null && effectsList.size() == effectsOsList.size()) {
                    int objectsCount = effectsList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        VideoEffect effectsItem = effectsList.get(i);
                        Long cacheItemIndexeffects = cache.get(effectsItem);
                        if (cacheItemIndexeffects == null) {
                            cacheItemIndexeffects = com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.insertOrUpdate(realm, effectsItem, cache);
                        }
                        effectsOsList.setRow(i, cacheItemIndexeffects);
                    }
                } else {
                    effectsOsList.removeAll();
                    if (effectsList != null) {
                        for (VideoEffect effectsItem : effectsList) {
                            Long cacheItemIndexeffects = cache.get(effectsItem);
                            if (cacheItemIndexeffects == null) {
                                cacheItemIndexeffects = com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.insertOrUpdate(realm, effectsItem, cache);
                            }
                            effectsOsList.addRow(cacheItemIndexeffects);
                        }
                    }
                }

                Long storedTime = object.realmGet$storedTime();
                if (storedTime != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.storedTimeIndex, rowIndex, storedTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.storedTimeIndex, rowIndex, false);
                }
                String type = object.realmGet$type();
                if (type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, type, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
                }
                Integer level = object.realmGet$level();
                if (level != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.levelIndex, rowIndex, level, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.levelIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Returns an unmanaged copy of a managed object, following effects links down to maxDepth.
     * Example: currentDepth 0 and maxDepth 1 copy the scalars and the list, and each element
     * copied at depth 1 has its own links cut because it sits at maxDepth. Returns null when the
     * depth limit is exceeded or the input is null.
     */
    public static VideoEffectsResponse createDetachedCopy(VideoEffectsResponse realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // For each managed object, the cache records its copy and the shallowest depth at which it
        // was copied, so shared or cyclic references reuse one copy.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        VideoEffectsResponse unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new VideoEffectsResponse();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (VideoEffectsResponse) cachedObject.object;
            }
            // Example: an object cached at depth 2 and now reached at depth 1 reuses the same
            // copy, whose fields are rewritten below so its links reach one level further;
            // minDepth then records 1.
            unmanagedObject = (VideoEffectsResponse) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).getProxyState().getRealm();
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        // At the depth limit the list is set to null rather than to an empty list.
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$effects(null);
        } else {
                        RealmList<VideoEffect> managedeffectsList = realmObject.realmGet$effects();
                        RealmList<VideoEffect> unmanagedeffectsList = new RealmList<VideoEffect>();
                        // The new list is attached before it is filled. Its elements come from the
                        // VideoEffect proxy at the next depth and keep the managed list's order.
                        unmanagedObject.realmSet$effects(unmanagedeffectsList);
            int nextDepth = currentDepth + 1;
            int size = managedeffectsList.size();
            for (int i = 0; i < size; i++) {
                VideoEffect item = com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.createDetachedCopy(managedeffectsList.get(i), nextDepth, maxDepth, cache);
                unmanagedeffectsList.add(item);
            }
        }
        unmanagedObject.realmSet$storedTime(realmObject.realmGet$storedTime());
        unmanagedObject.realmSet$type(realmObject.realmGet$type());
        unmanagedObject.realmSet$level(realmObject.realmGet$level());
        return unmanagedObject;
    }

    /**
     * Sets the thread-local context, constructs the proxy so that injectContext can read the row
     * from the context, then clears the context. The column info comes from the realm's schema,
     * not from a caller argument.
     */
    public static com_mivolix_mitania_models_responseModels_VideoEffectsResponseRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmContext objectContext = BaseRealm.LOCAL_REALM_CONTEXT.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(VideoEffectsResponse.class), false, Collections.<String>emptyList());
        com_mivolix_mitania_models_responseModels_VideoEffectsResponseRealmProxy obj = new com_mivolix_mitania_models_responseModels_VideoEffectsResponseRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Overwrites every column of the existing row from newObject in one updateExistingObject call,
     * then returns the managed realmObject it was given. List elements are copied or updated with
     * update forced to true, and cached counterparts are reused.
     */
    public static VideoEffectsResponse update(Realm realm, VideoEffectsResponseColumnInfo columnInfo, VideoEffectsResponse realmObject, VideoEffectsResponse newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(VideoEffectsResponse.class), flags);
        builder.addString(columnInfo.idIndex, newObject.realmGet$id());
        RealmList<VideoEffect> effectsList = newObject.realmGet$effects();
        if (effectsList != null) {
            RealmList<VideoEffect> effectsRealmList = new RealmList<VideoEffect>();
            for (int i = 0; i < effectsList.size(); i++) {
                VideoEffect effectsItem = effectsList.get(i);
                VideoEffect cacheeffects = (VideoEffect) cache.get(effectsItem);
                if (cacheeffects != null) {
                    effectsRealmList.add(cacheeffects);
                } else {
                    effectsRealmList.add(com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.copyOrUpdate(realm, (io.realm.VideoEffectColumnInfo) realm.getSchema().getColumnInfo(VideoEffect.class), effectsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.effectsIndex, effectsRealmList);
        } else {
            // A null source list is written as an empty list, so the row loses all its links.
            builder.addObjectList(columnInfo.effectsIndex, new RealmList<VideoEffect>());
        }
        builder.addInteger(columnInfo.storedTimeIndex, newObject.realmGet$storedTime());
        builder.addString(columnInfo.typeIndex, newObject.realmGet$type());
        builder.addInteger(columnInfo.levelIndex, newObject.realmGet$level());
        builder.updateExistingObject();
        return realmObject;
    }

    /**
     * Shows the effects field by its size only, so printing never walks the linked objects.
     * Returns "Invalid object" when RealmObject.isValid reports the object as invalid.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("VideoEffectsResponse = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{effects:");
        stringBuilder.append("RealmList<VideoEffect>[").append(realmGet$effects().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{storedTime:");
        stringBuilder.append(realmGet$storedTime() != null ? realmGet$storedTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{level:");
        stringBuilder.append(realmGet$level() != null ? realmGet$level() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Combines the realm path, table name and object key with the usual 17/31 scheme. Unlike
     * equals, it ignores the realm version, so objects that are equal always hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm().getPath();
        String tableName = proxyState.getRow().getTable().getName();
        long rowIndex = proxyState.getRow().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XOR-ing its high half into its low half. Example:
        // key 5 gives 5 ^ 0 = 5, while a key above 2^32 mixes its upper bits into the result.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they share the class, realm path, realm version and version
     * ID, table name and object key. As a result, the same row seen at two different versions is
     * not equal to itself.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_mivolix_mitania_models_responseModels_VideoEffectsResponseRealmProxy aVideoEffectsResponse = (com_mivolix_mitania_models_responseModels_VideoEffectsResponseRealmProxy)o;

        BaseRealm otherRealm = aVideoEffectsResponse.proxyState.getRealm();
        BaseRealm thisRealm = proxyState.getRealm();
        String otherPath = otherRealm.getPath();
        String thisPath = thisRealm.getPath();
        if (otherPath == null ? thisPath != null : !otherPath.equals(thisPath)) return false;
        if (otherRealm.getVersion() != thisRealm.getVersion()) return false;
        if (!otherRealm.sharedRealm.getVersionID().equals(thisRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow().getTable().getName();
        String otherTableName = aVideoEffectsResponse.proxyState.getRow().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.getRow().getObjectKey() != aVideoEffectsResponse.proxyState.getRow().getObjectKey()) return false;

        return true;
    }

}
