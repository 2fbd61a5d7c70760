/*
 * Maps MusicMeta objects onto rows of a Realm "MusicMeta" table: videoId is a string primary key,
 * and there are six further nullable columns (five integers, one boolean). Column keys are
 * resolved once into MusicMetaColumnInfo. Each proxy instance reads and writes its row through
 * proxyState, which realm$injectObjectContext fills from the thread-local BaseRealm.objectContext
 * set just before construction. Static helpers cover the write paths, all keyed by videoId: JSON
 * import, copyOrUpdate choosing between insert and updateRow through an OsObjectBuilder, and bulk
 * insert and insertOrUpdate that write native columns directly. createDetachedCopy copies a row
 * back into a plain MusicMeta, and equals and hashCode identify a proxy by Realm path, table and
 * object key.
 */
package io.realm;

import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmModel;
import com.melvonia.RealmObject;
import com.mivolix.mitania.models.responseModels.MusicMeta;
import com.internal.ColumnInfo;
import com.internal.RealmObjectProxy;
import com.internal.Row;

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

@SuppressWarnings("all")
public class com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy extends MusicMeta
    implements RealmObjectProxy {

    /**
     * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo, so
     * the column names declared there must match the names MusicMetaColumnInfo looks up.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Assigned only in realm$injectObjectContext; every getter and setter reads its column keys
     * from here, so it must be set before any field access.
     */
    public MusicMetaColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs; afterwards it holds the Realm, the row, the
     * accept-default flag and the excluded fields for this instance.
     */
    public ProxyState<MusicMeta> proxyState;

    /**
     * Holds one native column key per persisted field, looked up by name in the table schema;
     * adding a field means adding an index here, a line in copy, and a property in
     * createExpectedObjectSchemaInfo.
     */
    public static final class MusicMetaColumnInfo extends ColumnInfo {
        public long videoIdIndex;
        public long viewCountIndex;
        public long likeCountIndex;
        public long postCountIndex;
        public long isRizzleOriginalIndex;
        public long trackStartTimeIndex;
        public long trackDurationIndex;

        public MusicMetaColumnInfo(OsSchemaInfo schemaInfo) {
            // The 7 passed here equals the number of addColumnDetails calls below.
            super(7);
            // The table is found by the name "MusicMeta", which must match the class name given to
            // the schema builder in createExpectedObjectSchemaInfo.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("MusicMeta");
            // Each call takes the field name and the stored column name, identical for every field
            // here, and returns the key later passed to Row and Table accessors.
            this.videoIdIndex = addColumnDetails("videoId", "videoId", objectSchemaInfo);
            this.viewCountIndex = addColumnDetails("viewCount", "viewCount", objectSchemaInfo);
            this.likeCountIndex = addColumnDetails("likeCount", "likeCount", objectSchemaInfo);
            this.postCountIndex = addColumnDetails("postCount", "postCount", objectSchemaInfo);
            this.isRizzleOriginalIndex = addColumnDetails("isRizzleOriginal", "isRizzleOriginal", objectSchemaInfo);
            this.trackStartTimeIndex = addColumnDetails("trackStartTime", "trackStartTime", objectSchemaInfo);
            this.trackDurationIndex = addColumnDetails("trackDuration", "trackDuration", objectSchemaInfo);
        }

        @Override
        public final void copy(ColumnInfo src, ColumnInfo dst) {
            final MusicMetaColumnInfo srcInfo = (MusicMetaColumnInfo) src;
            final MusicMetaColumnInfo dstInfo = (MusicMetaColumnInfo) dst;
            dstInfo.videoIdIndex = srcInfo.videoIdIndex;
            dstInfo.viewCountIndex = srcInfo.viewCountIndex;
            dstInfo.likeCountIndex = srcInfo.likeCountIndex;
            dstInfo.postCountIndex = srcInfo.postCountIndex;
            dstInfo.isRizzleOriginalIndex = srcInfo.isRizzleOriginalIndex;
            dstInfo.trackStartTimeIndex = srcInfo.trackStartTimeIndex;
            dstInfo.trackDurationIndex = srcInfo.trackDurationIndex;
        }
    }

    /**
     * proxyState is dereferenced here, so it must already be set when this body runs; every
     * construction in this file first places the row and column info in BaseRealm.objectContext.
     * Marking construction finished routes later setter calls to the live row instead of the
     * construction path.
     */
    public com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy() {
        this.proxyState.setConstructionFinished();
    }

    /**
     * The null check makes this a no-op after the first call, so an instance is bound to one row
     * for its lifetime.
     */
    @Override
    public void realm$injectObjectContext() {
        if (proxyState != null) {
            return;
        }
        // The context is a thread-local, so this must run on the thread that set it and before
        // that thread's objectContext.clear().
        final BaseRealm.RealmContext context = BaseRealm.objectContext.get();
        this.columnInfo = (MusicMetaColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<MusicMeta>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludedFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$videoId() {
        // Every accessor validates the owning Realm first, so use after it is no longer usable
        // fails here instead of inside the native row.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.videoIdIndex);
    }

    @Override
    public void realmSet$videoId(String value) {
        // During construction the call returns silently and changes nothing. Afterwards it always
        // throws, so the key can only be given when the row is created through
        // createObjectInternal, OsObjectBuilder or createRowWithPrimaryKey.
        if (proxyState.isUnderConstruction()) {
            // The primary key can only be set while the object is being constructed.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        throw new io.realm.exceptions.RealmException("Primary key field 'videoId' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
        @Override
    public Long realmGet$viewCount() {
        proxyState.getRealm$realm().checkIfValid();
        // The null test comes first because a boxed Long can report an empty cell as null, which a
        // plain getLong result cannot; a stored 0 and an empty cell therefore come back
        // differently.
        if (proxyState.getRow$realm().isNull(columnInfo.viewCountIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.viewCountIndex);
    }

    @Override
    public void realmSet$viewCount(Long value) {
        // There are two write paths. During construction, a value is written only when the context
        // allowed default values, directly through the table with the trailing true flag. After
        // construction, the Realm is validated and the write goes through the row. For example, a
        // live proxy given 42 stores 42, and given null it clears the cell.
        if (proxyState.isUnderConstruction()) {
           // Every objectContext.set call in this file passes false for default values, so
           // assignments made during construction are dropped and cannot overwrite what the row
           // already holds.
           if (!proxyState.getAcceptDefaultValue$realm()) return;
           Row row = proxyState.getRow$realm();
            
           if (value == null) {
               // The final true marks this write as a default value, unlike the plain row writes
               // used after construction.
               row.getTable().setNull(columnInfo.viewCountIndex, row.getObjectKey(), true);
           } else {
               row.getTable().setLong(columnInfo.viewCountIndex, row.getObjectKey(), value, true);
           }
           return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
           proxyState.getRow$realm().setNull(columnInfo.viewCountIndex);
        } else {
           // Unboxing happens only after the null branch, so the cast cannot throw a
           // NullPointerException.
           proxyState.getRow$realm().setLong(columnInfo.viewCountIndex, (long)value);
        }
    }

    @SuppressWarnings("cast")
        @Override
    public Long realmGet$likeCount() {
        proxyState.getRealm$realm().checkIfValid();
        // Same null-first read as viewCount, so an empty likeCount comes back as null rather than
        // 0.
        if (proxyState.getRow$realm().isNull(columnInfo.likeCountIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.likeCountIndex);
    }

    @Override
    public void realmSet$likeCount(Long value) {
        // Follows the viewCount setter exactly: construction-time writes depend on the
        // accept-default flag, and later writes go through the validated row.
        if (proxyState.isUnderConstruction()) {
           if (!proxyState.getAcceptDefaultValue$realm()) return;
           Row row = proxyState.getRow$realm();
            
           if (value == null) {
               row.getTable().setNull(columnInfo.likeCountIndex, row.getObjectKey(), true);
           } else {
               row.getTable().setLong(columnInfo.likeCountIndex, row.getObjectKey(), value, true);
           }
           return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
           proxyState.getRow$realm().setNull(columnInfo.likeCountIndex);
        } else {
           proxyState.getRow$realm().setLong(columnInfo.likeCountIndex, (long)value);
        }
    }

    @SuppressWarnings("cast")
        @Override
    public Long realmGet$postCount() {
        proxyState.getRealm$realm().checkIfValid();
        // An empty postCount cell is returned as null, distinct from a stored 0.
        if (proxyState.getRow$realm().isNull(columnInfo.postCountIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.postCountIndex);
    }

    @Override
    public void realmSet$postCount(Long value) {
        // Construction-time writes here use Table.setLong or setNull with the default flag; once
        // construction is finished, the row methods are used instead.
        if (proxyState.isUnderConstruction()) {
           if (!proxyState.getAcceptDefaultValue$realm()) return;
           Row row = proxyState.getRow$realm();
            
           if (value == null) {
               row.getTable().setNull(columnInfo.postCountIndex, row.getObjectKey(), true);
           } else {
               row.getTable().setLong(columnInfo.postCountIndex, row.getObjectKey(), value, true);
           }
           return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
           proxyState.getRow$realm().setNull(columnInfo.postCountIndex);
        } else {
           proxyState.getRow$realm().setLong(columnInfo.postCountIndex, (long)value);
        }
    }

    @SuppressWarnings("cast")
        @Override
    public Boolean realmGet$isRizzleOriginal() {
        proxyState.getRealm$realm().checkIfValid();
        // For the boolean column, the null check keeps an empty cell apart from a stored false.
        if (proxyState.getRow$realm().isNull(columnInfo.isRizzleOriginalIndex)) {
            return null;
        }
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.isRizzleOriginalIndex);
    }

    @Override
    public void realmSet$isRizzleOriginal(Boolean value) {
        // Same two-path structure as the integer setters, but writing through setBoolean; null
        // clears the cell on both paths.
        if (proxyState.isUnderConstruction()) {
           if (!proxyState.getAcceptDefaultValue$realm()) return;
           Row row = proxyState.getRow$realm();
            
           if (value == null) {
               row.getTable().setNull(columnInfo.isRizzleOriginalIndex, row.getObjectKey(), true);
           } else {
               row.getTable().setBoolean(columnInfo.isRizzleOriginalIndex, row.getObjectKey(), value, true);
           }
           return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
           proxyState.getRow$realm().setNull(columnInfo.isRizzleOriginalIndex);
        } else {
           // Unboxing to boolean is reached only when value is non-null.
           proxyState.getRow$realm().setBoolean(columnInfo.isRizzleOriginalIndex, (boolean)value);
        }
    }

    @SuppressWarnings("cast")
        @Override
    public Long realmGet$trackStartTime() {
        proxyState.getRealm$realm().checkIfValid();
        // An empty trackStartTime is returned as null rather than 0.
        if (proxyState.getRow$realm().isNull(columnInfo.trackStartTimeIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.trackStartTimeIndex);
    }

    @Override
    public void realmSet$trackStartTime(Long value) {
        // Construction-time writes are skipped unless default values were accepted; afterwards
        // null clears the column and any other value is stored as a long.
        if (proxyState.isUnderConstruction()) {
           if (!proxyState.getAcceptDefaultValue$realm()) return;
           Row row = proxyState.getRow$realm();
            
           if (value == null) {
               row.getTable().setNull(columnInfo.trackStartTimeIndex, row.getObjectKey(), true);
           } else {
               row.getTable().setLong(columnInfo.trackStartTimeIndex, row.getObjectKey(), value, true);
           }
           return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
           proxyState.getRow$realm().setNull(columnInfo.trackStartTimeIndex);
        } else {
           proxyState.getRow$realm().setLong(columnInfo.trackStartTimeIndex, (long)value);
        }
    }

    @SuppressWarnings("cast")
        @Override
    public Long realmGet$trackDuration() {
        proxyState.getRealm$realm().checkIfValid();
        // An empty trackDuration comes back as null, so callers can tell a missing duration from a
        // zero one.
        if (proxyState.getRow$realm().isNull(columnInfo.trackDurationIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.trackDurationIndex);
    }

    @Override
    public void realmSet$trackDuration(Long value) {
        // Same two-path write as the other Long setters, against the trackDuration column.
        if (proxyState.isUnderConstruction()) {
           if (!proxyState.getAcceptDefaultValue$realm()) return;
           Row row = proxyState.getRow$realm();
            
           if (value == null) {
               row.getTable().setNull(columnInfo.trackDurationIndex, row.getObjectKey(), true);
           } else {
               row.getTable().setLong(columnInfo.trackDurationIndex, row.getObjectKey(), value, true);
           }
           return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
           proxyState.getRow$realm().setNull(columnInfo.trackDurationIndex);
        } else {
           proxyState.getRow$realm().setLong(columnInfo.trackDurationIndex, (long)value);
        }
    }

    /**
     * The static helpers in this file call this to reach another object's Realm and row, for
     * example to return an existing object key instead of copying.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Declares the seven columns in the same order MusicMetaColumnInfo reads them; the 7 matches
     * the number of addPersistedProperty calls below.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "MusicMeta", false, 7, 0);
        // videoId is the primary key column that every lookup in this file searches. The nullable
        // getters below rely on the other six columns accepting null.
        builder.addPersistedProperty("", "videoId", RealmFieldType.STRING, true, false, true);
        builder.addPersistedProperty("", "viewCount", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "likeCount", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "postCount", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "isRizzleOriginal", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "trackStartTime", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "trackDuration", RealmFieldType.INTEGER, false, false, false);
        return builder.build();
    }

    /**
     * Returns the instance built at class load rather than building a new schema on each call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call resolves fresh column keys against the schema it is given.
     */
    public static MusicMetaColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new MusicMetaColumnInfo(schemaInfo);
    }

    /**
     * With update true, an existing row matching videoId is reused; otherwise a new row is created
     * with the key, which must be present in the JSON. Of the remaining six fields, an absent key
     * leaves the column as it was, a JSON null clears it, and any other value is converted and
     * stored. For example, {"videoId":"a","viewCount":3} with no row "a" creates that row and sets
     * viewCount to 3.
     */
    public static MusicMeta createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {

        final List<String> excludeFields = Collections.emptyList();
        com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(MusicMeta.class);
            MusicMetaColumnInfo columnInfo = (MusicMetaColumnInfo) realm.getSchema().getColumnInfo(MusicMeta.class);
            long colIndex = columnInfo.videoIdIndex;
            // rowIndex stays -1 when videoId is JSON null, so a null key never matches an existing
            // row on this path and falls through to creation.
            long rowIndex = -1;
            if (!json.isNull("videoId")) {
                rowIndex = table.findFirstString(colIndex, json.getString("videoId"));
            }
            if (rowIndex != -1) {
                final BaseRealm.RealmContext objectContext = BaseRealm.objectContext.get();
                // The context carries the found row into the constructor; clearing it in finally
                // keeps a failed construction from leaving this row in the thread's context for
                // the next object.
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(MusicMeta.class), false, Collections.<String> emptyList());
                    obj = new com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Whenever no row was reused, the key is mandatory, and a missing key throws
            // IllegalArgumentException before any row is created.
            if (!json.has("videoId")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'videoId'.");
            }
            if (json.isNull("videoId")) {
                // The key is supplied at creation, since realmSet$videoId refuses changes once
                // construction has finished.
                obj = (io.realm.com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy) realm.createObjectInternal(MusicMeta.class, null, true, excludeFields);
            } else {
                obj = (io.realm.com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy) realm.createObjectInternal(MusicMeta.class, json.getString("videoId"), true, excludeFields);
            }
        }

        // has and isNull separate three cases: key absent leaves the column alone, key present
        // with null clears it, and anything else goes through getLong, which throws JSONException
        // for a non-numeric value.
        if (json.has("viewCount")) {
            if (json.isNull("viewCount")) {
                obj.realmSet$viewCount(null);
            } else {
                obj.realmSet$viewCount((long) json.getLong("viewCount"));
            }
        }
        if (json.has("likeCount")) {
            if (json.isNull("likeCount")) {
                obj.realmSet$likeCount(null);
            } else {
                obj.realmSet$likeCount((long) json.getLong("likeCount"));
            }
        }
        if (json.has("postCount")) {
            if (json.isNull("postCount")) {
                obj.realmSet$postCount(null);
            } else {
                obj.realmSet$postCount((long) json.getLong("postCount"));
            }
        }
        if (json.has("isRizzleOriginal")) {
            if (json.isNull("isRizzleOriginal")) {
                obj.realmSet$isRizzleOriginal(null);
            } else {
                // getBoolean throws JSONException when the value cannot be read as a boolean,
                // which aborts the import partway with earlier fields already written.
                obj.realmSet$isRizzleOriginal((boolean) json.getBoolean("isRizzleOriginal"));
            }
        }
        if (json.has("trackStartTime")) {
            if (json.isNull("trackStartTime")) {
                obj.realmSet$trackStartTime(null);
            } else {
                obj.realmSet$trackStartTime((long) json.getLong("trackStartTime"));
            }
        }
        // trackDuration is handled last. The order only matters if a conversion throws, because
        // fields before it stay written.
        if (json.has("trackDuration")) {
            if (json.isNull("trackDuration")) {
                obj.realmSet$trackDuration(null);
            } else {
                obj.realmSet$trackDuration((long) json.getLong("trackDuration"));
            }
        }
        // The result is always a managed proxy, either the reused row or the new one.
        return obj;
    }

    /**
     * An object that is already a live, non-frozen proxy of this same Realm file is returned
     * unchanged; proxies from another thread are rejected. Otherwise the cache is checked, then an
     * existing row with the same videoId is updated when update is true, and in every other case a
     * new row is inserted.
     */
    public static MusicMeta copyOrUpdate(Realm realm, MusicMetaColumnInfo columnInfo, MusicMeta object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // The thread check comes before the path check, so a same-file proxy from another
                // thread still throws.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed copy, so an object met twice in one
        // copy operation yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (MusicMeta) cachedRealmObject;
        }

        com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy realmObject = null;
        if (update) {
            Table table = realm.getTable(MusicMeta.class);
            long pkColumnIndex = columnInfo.videoIdIndex;
            // When no row holds this videoId, update is turned off and the call falls through to
            // insert.
            long rowIndex = table.findFirstString(pkColumnIndex, object.realmGet$videoId());
            if (rowIndex == Table.NO_MATCH) {
                update = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy();
                    // The proxy is cached before updateRow runs, so the cache already points at
                    // the managed object during the update.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // insert receives update as false on every path that reaches it.
        return update ? updateRow(realm, columnInfo, realmObject, object, cache, flags) : insert(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * All seven fields, nulls included, go into one OsObjectBuilder, and createNewObject creates
     * the row with them in one step. The new proxy is cached against the source object, and a
     * repeat call with the same object returns the cached proxy.
     */
    public static MusicMeta insert(Realm realm, MusicMetaColumnInfo columnInfo, MusicMeta object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (MusicMeta) cachedRealmObject;
        }
        Table table = realm.getTable(MusicMeta.class);

        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addString(columnInfo.videoIdIndex, object.realmGet$videoId());
        builder.addInteger(columnInfo.viewCountIndex, object.realmGet$viewCount());
        builder.addInteger(columnInfo.likeCountIndex, object.realmGet$likeCount());
        builder.addInteger(columnInfo.postCountIndex, object.realmGet$postCount());
        builder.addBoolean(columnInfo.isRizzleOriginalIndex, object.realmGet$isRizzleOriginal());
        builder.addInteger(columnInfo.trackStartTimeIndex, object.realmGet$trackStartTime());
        builder.addInteger(columnInfo.trackDurationIndex, object.realmGet$trackDuration());

        // newProxyInstance binds a fresh proxy to the row just created.
        com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(object, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Returns the object's own key when it is already a live proxy in this Realm file. Otherwise
     * it creates a row for videoId and writes only the non-null fields, leaving null fields at the
     * new row's defaults. The result is the new row's object key.
     */
    public static long insert(Realm realm, MusicMeta object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
                if (objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
                }
            }
        }
        Table table = realm.getTable(MusicMeta.class);
        long tableNativePtr = table.getNativePtr();
        MusicMetaColumnInfo columnInfo = (MusicMetaColumnInfo) realm.getSchema().getColumnInfo(MusicMeta.class);
        long pkColumnIndex = columnInfo.videoIdIndex;
        String primaryKeyValue = object.realmGet$videoId();
        // A null key skips the search and goes straight to row creation with a null primary key.
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // An existing row with the same key raises the duplicate primary key exception, so
            // this path never overwrites a row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The cache records source object to row key before the field writes.
        cache.put(object, rowIndex);
        Long viewCountValue = object.realmGet$viewCount();
        if (viewCountValue != null) {
            // The final false flag marks an ordinary value, not a default.
            Table.nativeSetLong(tableNativePtr, columnInfo.viewCountIndex, rowIndex, viewCountValue, false);
        }
        Long likeCountValue = object.realmGet$likeCount();
        if (likeCountValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.likeCountIndex, rowIndex, likeCountValue, false);
        }
        Long postCountValue = object.realmGet$postCount();
        if (postCountValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.postCountIndex, rowIndex, postCountValue, false);
        }
        Boolean isRizzleOriginalValue = object.realmGet$isRizzleOriginal();
        if (isRizzleOriginalValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isRizzleOriginalIndex, rowIndex, isRizzleOriginalValue, false);
        }
        Long trackStartTimeValue = object.realmGet$trackStartTime();
        if (trackStartTimeValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.trackStartTimeIndex, rowIndex, trackStartTimeValue, false);
        }
        Long trackDurationValue = object.realmGet$trackDuration();
        if (trackDurationValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.trackDurationIndex, rowIndex, trackDurationValue, false);
        }
        return rowIndex;
    }

    /**
     * Differs from insert in two ways: an existing row with the same videoId is reused instead of
     * rejected, and null fields are written explicitly with nativeSetNull. For example, a row
     * holding viewCount 10 updated from an object whose viewCount is null ends with viewCount
     * null.
     */
    public static long insertOrUpdate(Realm realm, MusicMeta object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
                if (objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
                }
            }
        }
        Table table = realm.getTable(MusicMeta.class);
        long tableNativePtr = table.getNativePtr();
        MusicMetaColumnInfo columnInfo = (MusicMetaColumnInfo) realm.getSchema().getColumnInfo(MusicMeta.class);
        long pkColumnIndex = columnInfo.videoIdIndex;
        String primaryKeyValue = object.realmGet$videoId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // A new row is created only when no row matches, so repeated calls with the same
            // videoId keep writing into one row.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Long viewCountValue = object.realmGet$viewCount();
        if (viewCountValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.viewCountIndex, rowIndex, viewCountValue, false);
        } else {
            // Clearing the cell explicitly is what lets an update erase a previously stored value.
            Table.nativeSetNull(tableNativePtr, columnInfo.viewCountIndex, rowIndex, false);
        }
        Long likeCountValue = object.realmGet$likeCount();
        if (likeCountValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.likeCountIndex, rowIndex, likeCountValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.likeCountIndex, rowIndex, false);
        }
        Long postCountValue = object.realmGet$postCount();
        if (postCountValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.postCountIndex, rowIndex, postCountValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.postCountIndex, rowIndex, false);
        }
        Boolean isRizzleOriginalValue = object.realmGet$isRizzleOriginal();
        if (isRizzleOriginalValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isRizzleOriginalIndex, rowIndex, isRizzleOriginalValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isRizzleOriginalIndex, rowIndex, false);
        }
        Long trackStartTimeValue = object.realmGet$trackStartTime();
        if (trackStartTimeValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.trackStartTimeIndex, rowIndex, trackStartTimeValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.trackStartTimeIndex, rowIndex, false);
        }
        Long trackDurationValue = object.realmGet$trackDuration();
        if (trackDurationValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.trackDurationIndex, rowIndex, trackDurationValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.trackDurationIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Table, pointer and column info are resolved once for the whole batch. Each element is then
     * handled as in the single-object insertOrUpdate, except that objects already in the cache are
     * skipped, so an object repeated in the iterator is written once.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(MusicMeta.class);
        long tableNativePtr = table.getNativePtr();
        MusicMetaColumnInfo columnInfo = (MusicMetaColumnInfo) realm.getSchema().getColumnInfo(MusicMeta.class);
        long pkColumnIndex = columnInfo.videoIdIndex;
        MusicMeta object = null;
        while (objects.hasNext()) {
            // Each element is cast to MusicMeta, so an element of any other model class throws
            // ClassCastException.
            object = (MusicMeta) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
                        if (objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                            // A live proxy of this same file just records its existing key, and
                            // continue skips all field writes for it.
                            cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                            continue;
                        }
                    }
                }
                String primaryKeyValue = object.realmGet$videoId();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                // As in the single version, the cache entry is written before the fields, using
                // the row found or created above.
                cache.put(object, rowIndex);
                Long viewCountValue = object.realmGet$viewCount();
                if (viewCountValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.viewCountIndex, rowIndex, viewCountValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.viewCountIndex, rowIndex, false);
                }
                Long likeCountValue = object.realmGet$likeCount();
                if (likeCountValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.likeCountIndex, rowIndex, likeCountValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.likeCountIndex, rowIndex, false);
                }
                Long postCountValue = object.realmGet$postCount();
                if (postCountValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.postCountIndex, rowIndex, postCountValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.postCountIndex, rowIndex, false);
                }
                Boolean isRizzleOriginalValue = object.realmGet$isRizzleOriginal();
                if (isRizzleOriginalValue != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isRizzleOriginalIndex, rowIndex, isRizzleOriginalValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isRizzleOriginalIndex, rowIndex, false);
                }
                Long trackStartTimeValue = object.realmGet$trackStartTime();
                if (trackStartTimeValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.trackStartTimeIndex, rowIndex, trackStartTimeValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.trackStartTimeIndex, rowIndex, false);
                }
                Long trackDurationValue = object.realmGet$trackDuration();
                if (trackDurationValue != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.trackDurationIndex, rowIndex, trackDurationValue, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.trackDurationIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Returns null past maxDepth or for a null input; otherwise fills a plain MusicMeta from this
     * row. The cache keeps, per source object, the copy and the shallowest depth it was filled at.
     * A call at a depth not below that minDepth returns the cached copy as is. A shallower call
     * refills the same copy and lowers minDepth; for example, minDepth 2 and currentDepth 1
     * refills it and sets minDepth to 1.
     */
    public static MusicMeta createDetachedCopy(MusicMeta realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheEntry<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheEntry<RealmModel> cachedObject = cache.get(realmObject);
        MusicMeta unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new MusicMeta();
            cache.put(realmObject, new RealmObjectProxy.CacheEntry<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (MusicMeta) cachedObject.object;
            }
            unmanagedObject = (MusicMeta) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // realmObject must be a proxy, or this cast throws ClassCastException.
        Realm realm = (Realm)((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Each value is read through the proxy getters, so the Realm is validated on every read
        // and empty columns arrive as null.
        unmanagedObject.realmSet$videoId(realmObject.realmGet$videoId());
        unmanagedObject.realmSet$viewCount(realmObject.realmGet$viewCount());
        unmanagedObject.realmSet$likeCount(realmObject.realmGet$likeCount());
        unmanagedObject.realmSet$postCount(realmObject.realmGet$postCount());
        unmanagedObject.realmSet$isRizzleOriginal(realmObject.realmGet$isRizzleOriginal());
        unmanagedObject.realmSet$trackStartTime(realmObject.realmGet$trackStartTime());
        unmanagedObject.realmSet$trackDuration(realmObject.realmGet$trackDuration());
        return unmanagedObject;
    }

    /**
     * The constructor picks up this row from the thread-local context; clear() afterwards stops
     * the next construction on this thread from binding to the same row.
     */
    public static com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(MusicMeta.class), false, Collections.<String>emptyList());
        com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy obj = new com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Writes every field of newObject onto the existing row, nulls included, so fields missing
     * from newObject are cleared rather than kept. It returns the realmObject passed in, the proxy
     * copyOrUpdate bound to that row.
     */
    public static MusicMeta updateRow(Realm realm, MusicMetaColumnInfo columnInfo, MusicMeta realmObject, MusicMeta newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(MusicMeta.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // videoId gets the same value the row was found by, so the key itself does not change.
        builder.addString(columnInfo.videoIdIndex, newObject.realmGet$videoId());
        builder.addInteger(columnInfo.viewCountIndex, newObject.realmGet$viewCount());
        builder.addInteger(columnInfo.likeCountIndex, newObject.realmGet$likeCount());
        builder.addInteger(columnInfo.postCountIndex, newObject.realmGet$postCount());
        builder.addBoolean(columnInfo.isRizzleOriginalIndex, newObject.realmGet$isRizzleOriginal());
        builder.addInteger(columnInfo.trackStartTimeIndex, newObject.realmGet$trackStartTime());
        builder.addInteger(columnInfo.trackDurationIndex, newObject.realmGet$trackDuration());

        // This applies the collected values to the row that already exists instead of creating a
        // new one.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public String toString() {
        // The validity check comes first so that a closed Realm or a deleted row gives this text
        // instead of an exception from the getters.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MusicMeta = proxy[");
        stringBuilder.append("{videoId:");
        stringBuilder.append(realmGet$videoId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{viewCount:");
        stringBuilder.append(realmGet$viewCount() != null ? realmGet$viewCount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{likeCount:");
        stringBuilder.append(realmGet$likeCount() != null ? realmGet$likeCount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{postCount:");
        stringBuilder.append(realmGet$postCount() != null ? realmGet$postCount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isRizzleOriginal:");
        stringBuilder.append(realmGet$isRizzleOriginal() != null ? realmGet$isRizzleOriginal() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trackStartTime:");
        stringBuilder.append(realmGet$trackStartTime() != null ? realmGet$trackStartTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trackDuration:");
        stringBuilder.append(realmGet$trackDuration() != null ? realmGet$trackDuration() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int. For a key of 5 the high half is 0 and the term is 5;
        // for -1, -1 ^ (-1 >>> 32) is 0xFFFFFFFF00000000, whose low 32 bits give 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy aMusicMeta = (com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aMusicMeta.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Two proxies of the same row read at different versions of the Realm compare unequal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aMusicMeta.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Rows are finally compared by object key, which identifies the row within its table.
        if (proxyState.getRow$realm().getObjectKey() != aMusicMeta.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
