/*
 * Backs a Subscription object with one row of the database's Subscription table, so field reads
 * and writes go to the row and not to the Java fields. Callers such as newProxyInstance,
 * copyOrUpdate and the JSON loader fill a per-thread object context. injectObjectContext copies
 * that context into proxyState and columnInfo, which all accessors share. The static methods move
 * plain Subscription objects or JSON into rows, finding an existing row by the string primary key
 * id, and createDetachedCopy turns a row back into a plain object. SubscriptionColumnInfo maps the
 * six property names to the column keys that the accessors and writers use.
 */
package io.realm;

import com.melvonia.model.ImportFlag;
import com.melvonia.model.RealmModel;
import com.melvonia.model.RealmObjectUtils;
import com.melvonia.model.ProxyState;
import com.mivolix.mitania.models.responseModels.Subscription;
import com.realminternal.ColumnInfo;
import com.realminternal.RealmObjectProxy;
import com.realminternal.Row;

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
 * Each instance is tied to one row, and equality and hashing go by database path, table name and
 * object key, not by field values.
 */
public class com_mivolix_mitania_models_responseModels_SubscriptionRealmProxy extends Subscription implements RealmObjectProxy {

    /**
     * Built once when the class loads, from createExpectedObjectSchemaInfo, and handed out
     * unchanged by getSchemaInfo.
     */
    public static final OsObjectSchemaInfo segments = createExpectedObjectSchemaInfo();

    /**
     * Column keys for the current schema, taken from the object context in injectObjectContext;
     * the getters and setters index the row with them.
     */
    public SubscriptionColumnInfo columnInfo;
    /**
     * Holds the database, row, default-value flag and excluded fields; it is null until
     * injectObjectContext runs, and accessors, equals and hashCode all read it.
     */
    public ProxyState<Subscription> proxyState;

    /**
     * Resolves each property name to its column key once, so the accessors need no name lookups on
     * each call.
     */
    public static final class SubscriptionColumnInfo extends ColumnInfo {
        public long idIndex;
        public long nameIndex;
        public long subscriptionProductIdIndex;
        public long amountIndex;
        public long durationIndex;
        public long orderIndex;

        public SubscriptionColumnInfo(OsSchemaInfo schemaInfo) {
            // Six matches the number of columns registered below.
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Subscription");
            // Each call looks up the named column in the Subscription object schema and returns
            // its key; the same name is passed as both arguments.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
            this.subscriptionProductIdIndex = addColumnDetails("subscriptionProductId", "subscriptionProductId", objectSchemaInfo);
            this.amountIndex = addColumnDetails("amount", "amount", objectSchemaInfo);
            this.durationIndex = addColumnDetails("duration", "duration", objectSchemaInfo);
            this.orderIndex = addColumnDetails("order", "order", objectSchemaInfo);
        }

        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final SubscriptionColumnInfo src = (SubscriptionColumnInfo) rawSrc;
            final SubscriptionColumnInfo dst = (SubscriptionColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.nameIndex = src.nameIndex;
            dst.subscriptionProductIdIndex = src.subscriptionProductIdIndex;
            dst.amountIndex = src.amountIndex;
            dst.durationIndex = src.durationIndex;
            dst.orderIndex = src.orderIndex;
        }
    }

    public com_mivolix_mitania_models_responseModels_SubscriptionRealmProxy() {
        // Marks construction as done, so from here on the setters skip their under-construction
        // branch and write straight to the row.
        this.proxyState.setConstructionFinished();
    }

    @Override
    public void injectObjectContext() {
        // A second call keeps the first context, so a proxy already bound to a row is not rebound
        // to another one.
        if (this.proxyState != null) {
            return;
        }
        // The context is a thread-local that callers set just before the constructor runs and
        // clear right after, so this must run between context.set and context.clear on the same
        // thread.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (SubscriptionColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Subscription>(this);
        proxyState.setRealm(context.getRealm());
        proxyState.setRow(context.getRow());
        proxyState.setAcceptDefaultValue(context.getAcceptDefaultValue());
        proxyState.setExcludeFields(context.getExcludeFields());
    }

    /**
     * Exposes the shared state so that static helpers can check which database and row this object
     * belongs to.
     */
    @Override
    public ProxyState<?> getProxyState() {
        return proxyState;
    }

    @Override
    public String realmGet$id() {
        // Throws if the database is not usable from here, before any row access; the other getters
        // follow the same order.
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        // After construction every call throws, even when the value equals the stored key; the
        // validity check runs first, so an unusable database reports that problem first.
        if (proxyState.isUnderConstruction()) {
            // The primary key can only be set while the object is being constructed.
            return;
        }
        proxyState.getRealm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$name() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.nameIndex);
    }

    @Override
    public void realmSet$name(String value) {
        // While constructing, a value is written only if the context accepts default values; the
        // table-level write passes true as its last argument so the value is flagged as a default,
        // and it skips the validity check.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.nameIndex, row.getObjectKey(), value, true);
            }
            return;
        }
        // Outside construction a null clears the column and any other string replaces it.
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.nameIndex);
        } else {
            proxyState.getRow().setString(columnInfo.nameIndex, value);
        }
    }

    @Override
    public String realmGet$subscriptionProductId() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.subscriptionProductIdIndex);
    }

    @Override
    public void realmSet$subscriptionProductId(String value) {
        // Same construction rules as realmSet$name: the value is ignored unless default values are
        // accepted, and otherwise it is written with the default flag.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.subscriptionProductIdIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.subscriptionProductIdIndex, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.subscriptionProductIdIndex);
        } else {
            proxyState.getRow().setString(columnInfo.subscriptionProductIdIndex, value);
        }
    }

    @Override
    public Integer realmGet$amount() {
        proxyState.getRealm().checkIfValid();
        // The column is nullable, so a null cell is returned as null before any numeric read is
        // made.
        if (proxyState.getRow().isNull(columnInfo.amountIndex)) {
            return null;
        }
        // The stored long is narrowed to int, so a stored 4294967297 would read back as 1.
        return (int) proxyState.getRow().getLong(columnInfo.amountIndex);
    }

    @Override
    public void realmSet$amount(Integer value) {
        // Same construction and null rules as the string setters, applied to an integer column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.amountIndex, row.getObjectKey(), true);
            } else {
                // The Integer unboxes and widens to long, so every int value is stored exactly.
                row.getTable().setLong(columnInfo.amountIndex, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.amountIndex);
        } else {
            proxyState.getRow().setLong(columnInfo.amountIndex, value);
        }
    }

    @Override
    public Integer realmGet$duration() {
        proxyState.getRealm().checkIfValid();
        // Same null check and int narrowing as realmGet$amount.
        if (proxyState.getRow().isNull(columnInfo.durationIndex)) {
            return null;
        }
        return (int) proxyState.getRow().getLong(columnInfo.durationIndex);
    }

    @Override
    public void realmSet$duration(Integer value) {
        // Same construction rules as realmSet$amount.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.durationIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.durationIndex, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.durationIndex);
        } else {
            proxyState.getRow().setLong(columnInfo.durationIndex, value);
        }
    }

    @Override
    public Integer realmGet$order() {
        proxyState.getRealm().checkIfValid();
        // Same null check and int narrowing as realmGet$amount.
        if (proxyState.getRow().isNull(columnInfo.orderIndex)) {
            return null;
        }
        return (int) proxyState.getRow().getLong(columnInfo.orderIndex);
    }

    @Override
    public void realmSet$order(Integer value) {
        // Same construction rules as realmSet$amount.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.orderIndex, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.orderIndex, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.orderIndex);
        } else {
            proxyState.getRow().setLong(columnInfo.orderIndex, value);
        }
    }

    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Describes the table this code expects: class name Subscription with six persisted
        // properties, matching the six columns in SubscriptionColumnInfo.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Subscription", false, 6, 0);
        // Only id has the first flag set, and it is the column that each primary-key lookup in
        // this class searches; those lookups also accept a null id.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "subscriptionProductId", RealmFieldType.STRING, false, false, false);
        // The three integer properties are stored as INTEGER and come back as Integer, so each can
        // hold null.
        builder.addPersistedProperty("", "amount", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "duration", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "order", RealmFieldType.INTEGER, false, false, false);
        return builder.build();
    }

    /**
     * Returns the same instance on each call and never builds a new one.
     */
    public static OsObjectSchemaInfo getSchemaInfo() {
        return segments;
    }

    /**
     * Resolves the column keys against the given schema on each call.
     */
    public static SubscriptionColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SubscriptionColumnInfo(schemaInfo);
    }

    /**
     * Loads one JSON object into a row. With update set, it first reuses the row whose id matches;
     * otherwise it creates a new row keyed by id. It then copies whichever of the other five keys
     * are present.
     */
    @SuppressWarnings("cast")
    public static Subscription createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
                                                             boolean update) {
        try {
            // No fields are excluded when the object is created.
            final List<String> excludeFields = Collections.<String> emptyList();
            Subscription obj = null;
            if (update) {
                Table table = realm.getTable(Subscription.class);
                SubscriptionColumnInfo columnInfo = (SubscriptionColumnInfo) realm.getSchema().getColumnInfo(Subscription.class);
                long pkColumnIndex = columnInfo.idIndex;
                long rowIndex = -1L;
                // The org.json isNull check is also true when the key is absent, so in update mode
                // a JSON object without id searches for the row whose key is null.
                if (json.isNull("id")) {
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
                }
                // When a row is found, the proxy is built over it inside a context set for this
                // thread; clear runs in finally, so a failing constructor leaves no stale context
                // behind.
                if (rowIndex != -1L) {
                    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
                    try {
                        context.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Subscription.class), false, Collections.<String> emptyList());
                        obj = new com_mivolix_mitania_models_responseModels_SubscriptionRealmProxy();
                    } finally {
                        context.clear();
                    }
                }
            }
            // Reached when update is false or no row matched; id must then be present as a key,
            // though it may be null, in which case the row is created with a null primary key.
            if (obj == null) {
                if (!json.has("id")) {
                    throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
                }
                if (json.isNull("id")) {
                    obj = (com_mivolix_mitania_models_responseModels_SubscriptionRealmProxy) realm.createObjectInternal(Subscription.class, null, true, excludeFields);
                } else {
                    obj = (com_mivolix_mitania_models_responseModels_SubscriptionRealmProxy) realm.createObjectInternal(Subscription.class, json.getString("id"), true, excludeFields);
                }
            }

            // These setters run after construction has finished, so each writes straight to the
            // row. A key missing from the JSON leaves its column untouched, while an explicit null
            // clears it. For example, {"id":"a","amount":null} on an existing row a sets amount to
            // null and keeps name.
            com_mivolix_mitania_models_responseModels_SubscriptionRealmProxy objProxy = (com_mivolix_mitania_models_responseModels_SubscriptionRealmProxy) obj;
            if (json.has("name")) {
                if (json.isNull("name")) {
                    objProxy.realmSet$name(null);
                } else {
                    objProxy.realmSet$name((String) json.getString("name"));
                }
            }
            if (json.has("subscriptionProductId")) {
                if (json.isNull("subscriptionProductId")) {
                    objProxy.realmSet$subscriptionProductId(null);
                } else {
                    objProxy.realmSet$subscriptionProductId((String) json.getString("subscriptionProductId"));
                }
            }
            if (json.has("amount")) {
                if (json.isNull("amount")) {
                    objProxy.realmSet$amount(null);
                } else {
                    // getInt throws if the value cannot be read as an int, and the catch below
                    // rethrows that exception.
                    objProxy.realmSet$amount((int) json.getInt("amount"));
                }
            }
            if (json.has("duration")) {
                if (json.isNull("duration")) {
                    objProxy.realmSet$duration(null);
                } else {
                    objProxy.realmSet$duration((int) json.getInt("duration"));
                }
            }
            if (json.has("order")) {
                if (json.isNull("order")) {
                    objProxy.realmSet$order(null);
                } else {
                    objProxy.realmSet$order((int) json.getInt("order"));
                }
            }
            return obj;
        } catch (Throwable thrown) {
            // JSONException is checked, so it is rethrown through sneakyThrow unwrapped, and the
            // method still declares no exception.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns a managed Subscription for object. That is the object itself if this database
     * already manages it, the cached proxy if this operation already handled it, the existing row
     * updated when update is set and id matches, or otherwise a new row from copy.
     */
    public static Subscription copyOrUpdate(Realm realm, SubscriptionColumnInfo columnInfo, Subscription object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and are copied like plain objects.
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.getProxyState().getRealm() != null) {
                final BaseRealm otherRealm = ((RealmObjectProxy)object).getProxyState().getRealm();
                // A live object from a database instance on another thread is rejected and never
                // read across threads.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // The same file path means the object already lives here, so nothing is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cache maps source objects to the proxies already made for them in this operation, so
        // an object reached twice maps to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Subscription) cachedRealmObject;
        }

        Subscription realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Subscription.class);
            long pkColumnIndex = columnInfo.idIndex;
            String value = object.realmGet$id();
            long rowIndex;
            // A null id is a valid key here, so the search looks for the row whose key is null.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            // A key with no matching row turns the update into a plain copy, so update set to true
            // does not fail on a missing row.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    context.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String>emptyList());
                    realmObject = new com_mivolix_mitania_models_responseModels_SubscriptionRealmProxy();
                    // Cached before update runs, so later references to the same source object
                    // reuse this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    context.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from all six fields of newObject and wraps it in a proxy; the id is
     * written together with the other five values in one builder.
     */
    public static Subscription copy(Realm realm, SubscriptionColumnInfo columnInfo, Subscription newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A source already copied in this operation returns its earlier proxy and no second row is
        // made.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Subscription) cachedRealmObject;
        }

        Table table = realm.getTable(Subscription.class);
        // The flags are passed to the builder, and this method does not read them.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idIndex, newObject.realmGet$id());
        builder.addString(columnInfo.nameIndex, newObject.realmGet$name());
        builder.addString(columnInfo.subscriptionProductIdIndex, newObject.realmGet$subscriptionProductId());
        builder.addInteger(columnInfo.amountIndex, newObject.realmGet$amount());
        builder.addInteger(columnInfo.durationIndex, newObject.realmGet$duration());
        builder.addInteger(columnInfo.orderIndex, newObject.realmGet$order());

        // createNewObject inserts the row, and newProxyInstance then binds a proxy to it through
        // the thread context.
        com_mivolix_mitania_models_responseModels_SubscriptionRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
        // Caching after creation lets copyOrUpdate return this same proxy if newObject appears
        // again.
        cache.put(newObject, realmObject);
        return realmObject;
    }

    /**
     * Writes object into a new row without building a proxy and returns the row key; if the key is
     * already taken it throws and does not overwrite.
     */
    public static long insert(Realm realm, Subscription object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            // A live object already stored in this database file is not inserted again, and its
            // existing key is returned.
            if (proxy.getProxyState().getRealm() != null && proxy.getProxyState().getRealm().getPath().equals(realm.getPath())) {
                return proxy.getProxyState().getRow().getObjectKey();
            }
        }
        Table table = realm.getTable(Subscription.class);
        long tableNativePtr = table.getNativePtr();
        SubscriptionColumnInfo columnInfo = (SubscriptionColumnInfo) realm.getSchema().getColumnInfo(Subscription.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue == null) {
            // A null id is searched for as a null key, the same as in copyOrUpdate.
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // Inserting two objects that both have id a stops here on the second one.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the field writes so that callers sharing the cache map this object to
        // its row.
        cache.put(object, rowIndex);
        String realmGet$name = object.realmGet$name();
        // Null fields are skipped and not written, which leaves those columns as the new row
        // created them.
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }
        String realmGet$subscriptionProductId = object.realmGet$subscriptionProductId();
        if (realmGet$subscriptionProductId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subscriptionProductIdIndex, rowIndex, realmGet$subscriptionProductId, false);
        }
        // Integer values are read through Number and widened to long for the native setter.
        Number realmGet$amount = object.realmGet$amount();
        if (realmGet$amount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.amountIndex, rowIndex, realmGet$amount.longValue(), false);
        }
        Number realmGet$duration = object.realmGet$duration();
        if (realmGet$duration != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, realmGet$duration.longValue(), false);
        }
        Number realmGet$order = object.realmGet$order();
        if (realmGet$order != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.orderIndex, rowIndex, realmGet$order.longValue(), false);
        }
        return rowIndex;
    }

    /**
     * Works like insert, but an existing row with the same id is reused and overwritten, and null
     * fields are written as null so older values are cleared.
     */
    public static long insertOrUpdate(Realm realm, Subscription object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.getProxyState().getRealm() != null && proxy.getProxyState().getRealm().getPath().equals(realm.getPath())) {
                return proxy.getProxyState().getRow().getObjectKey();
            }
        }
        Table table = realm.getTable(Subscription.class);
        long tableNativePtr = table.getNativePtr();
        SubscriptionColumnInfo columnInfo = (SubscriptionColumnInfo) realm.getSchema().getColumnInfo(Subscription.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only a missing key creates a row; a match is updated in place and raises no duplicate
        // error.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            // The explicit null write matters because the row may hold older data: a stored name x
            // becomes null when the object's name is null.
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        String realmGet$subscriptionProductId = object.realmGet$subscriptionProductId();
        if (realmGet$subscriptionProductId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.subscriptionProductIdIndex, rowIndex, realmGet$subscriptionProductId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.subscriptionProductIdIndex, rowIndex, false);
        }
        Number realmGet$amount = object.realmGet$amount();
        if (realmGet$amount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.amountIndex, rowIndex, realmGet$amount.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.amountIndex, rowIndex, false);
        }
        Number realmGet$duration = object.realmGet$duration();
        if (realmGet$duration != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, realmGet$duration.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.durationIndex, rowIndex, false);
        }
        Number realmGet$order = object.realmGet$order();
        if (realmGet$order != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.orderIndex, rowIndex, realmGet$order.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.orderIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. The table, native pointer and column keys are looked up once,
     * then each object goes through the same find-or-create step and full overwrite.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Subscription.class);
        long tableNativePtr = table.getNativePtr();
        SubscriptionColumnInfo columnInfo = (SubscriptionColumnInfo) realm.getSchema().getColumnInfo(Subscription.class);
        long pkColumnIndex = columnInfo.idIndex;
        Subscription object = null;
        while (objects.hasNext()) {
            // Each element is cast to Subscription, so an iterator holding another type throws
            // ClassCastException at the first such element.
            object = (Subscription) objects.next();
            // Objects already written in this batch, or in earlier calls sharing the cache, are
            // skipped, so a repeated object in the iterator is written once.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
                final RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.getProxyState().getRealm() != null && proxy.getProxyState().getRealm().getPath().equals(realm.getPath())) {
                    // Live objects from this same file are only recorded with their existing key
                    // and are never rewritten.
                    cache.put(object, proxy.getProxyState().getRow().getObjectKey());
                    continue;
                }
            }
            String primaryKeyValue = object.realmGet$id();
            long rowIndex = -1L;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$name = object.realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
            }
            String realmGet$subscriptionProductId = object.realmGet$subscriptionProductId();
            if (realmGet$subscriptionProductId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.subscriptionProductIdIndex, rowIndex, realmGet$subscriptionProductId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.subscriptionProductIdIndex, rowIndex, false);
            }
            Number realmGet$amount = object.realmGet$amount();
            if (realmGet$amount != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.amountIndex, rowIndex, realmGet$amount.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.amountIndex, rowIndex, false);
            }
            Number realmGet$duration = object.realmGet$duration();
            if (realmGet$duration != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, realmGet$duration.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.durationIndex, rowIndex, false);
            }
            Number realmGet$order = object.realmGet$order();
            if (realmGet$order != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.orderIndex, rowIndex, realmGet$order.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.orderIndex, rowIndex, false);
            }
        }
    }

    /**
     * Builds a plain Subscription that holds the row's current values. The cache keeps one plain
     * object per managed object and remembers the shallowest depth at which it was filled.
     */
    public static Subscription createDetachedCopy(Subscription realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheEntry<RealmModel>> cache) {
        // Beyond maxDepth, or for a null object, the result is null; a call at depth 3 with
        // maxDepth 2 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheEntry<RealmModel> cachedObject = cache.get(realmObject);
        Subscription unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Subscription();
            cache.put(realmObject, new RealmObjectProxy.CacheEntry<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A cached copy made at the same or a shallower depth is returned as is, so one cached
            // at depth 1 is reused when reached again at depth 2.
            if (currentDepth >= cachedObject.minDepth) {
                return (Subscription) cachedObject.object;
            }
            // When the object is reached at a shallower depth than before, such as 0 after 2, the
            // same plain object is refilled and its recorded depth is lowered to 0.
            unmanagedObject = (Subscription) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).getProxyState().getRealm();
        // Every field is read from the row and set on the plain object; that object is a new
        // Subscription and not this proxy, so the proxy's primary-key rule does not apply to it.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$name(realmObject.realmGet$name());
        unmanagedObject.realmSet$subscriptionProductId(realmObject.realmGet$subscriptionProductId());
        unmanagedObject.realmSet$amount(realmObject.realmGet$amount());
        unmanagedObject.realmSet$duration(realmObject.realmGet$duration());
        unmanagedObject.realmSet$order(realmObject.realmGet$order());

        return unmanagedObject;
    }

    /**
     * Sets the thread context, runs the constructor, then clears the context so the next proxy
     * made on this thread does not pick up this row; default values are not accepted and no fields
     * are excluded.
     */
    public static com_mivolix_mitania_models_responseModels_SubscriptionRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        context.set(realm, row, realm.getSchema().getColumnInfo(Subscription.class), false, Collections.<String>emptyList());
        com_mivolix_mitania_models_responseModels_SubscriptionRealmProxy obj = new com_mivolix_mitania_models_responseModels_SubscriptionRealmProxy();
        context.clear();
        return obj;
    }

    /**
     * Overwrites the existing row found by copyOrUpdate with all six values of newObject, nulls
     * included, and returns the proxy that was passed in, not a new one.
     */
    public static Subscription update(Realm realm, SubscriptionColumnInfo columnInfo, Subscription realmObject, Subscription newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(Subscription.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idIndex, newObject.realmGet$id());
        builder.addString(columnInfo.nameIndex, newObject.realmGet$name());
        builder.addString(columnInfo.subscriptionProductIdIndex, newObject.realmGet$subscriptionProductId());
        builder.addInteger(columnInfo.amountIndex, newObject.realmGet$amount());
        builder.addInteger(columnInfo.durationIndex, newObject.realmGet$duration());
        builder.addInteger(columnInfo.orderIndex, newObject.realmGet$order());
        // The collected values are applied only when this call runs, and nothing before it touches
        // the row.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_mivolix_mitania_models_responseModels_SubscriptionRealmProxy aSubscription = (com_mivolix_mitania_models_responseModels_SubscriptionRealmProxy)o;

        final BaseRealm realm = this.proxyState.getRealm();
        final BaseRealm otherRealm = aSubscription.proxyState.getRealm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Objects read at different versions of the same database are unequal, even for the same
        // row.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = this.proxyState.getRow().getTable().getName();
        String otherTableName = aSubscription.proxyState.getRow().getTable().getName();

        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (this.proxyState.getRow().getObjectKey() != aSubscription.proxyState.getRow().getObjectKey()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        String realmName = this.proxyState.getRealm().getPath();
        String tableName = this.proxyState.getRow().getTable().getName();
        long rowIndex = this.proxyState.getRow().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int: key 5 gives 5, while key 4294967297 gives 0, because
        // its high and low halves are both 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // An invalid object is not read at all, which stops the getters' validity checks from
        // throwing here.
        if (!RealmObjectUtils.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Subscription = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{subscriptionProductId:");
        stringBuilder.append(realmGet$subscriptionProductId() != null ? realmGet$subscriptionProductId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{amount:");
        stringBuilder.append(realmGet$amount() != null ? realmGet$amount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{duration:");
        stringBuilder.append(realmGet$duration() != null ? realmGet$duration() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{order:");
        stringBuilder.append(realmGet$order() != null ? realmGet$order() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException and the cast is unchecked, so the
        // original throwable escapes unchanged; the declared return type lets callers write throw
        // sneakyThrow(thrown).
        throw (T) thrown;
    }
}
