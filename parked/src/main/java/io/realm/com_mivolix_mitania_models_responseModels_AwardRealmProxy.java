/*
 * Maps the Award model onto a Realm table. A proxy subclass of Award reads and writes the columns
 * of one database row through its getters and setters, instead of using Java fields.
 * AwardColumnInfo resolves the seven column indices from the schema. Every accessor goes through
 * proxyState, which holds the Realm, the row and the construction flags that injectObjectContext
 * puts in place. copyOrUpdate, copy and update build managed copies through OsObjectBuilder,
 * insert and the two insertOrUpdate methods write straight into the native table, and
 * createOrUpdateUsingJsonObject fills a row from JSON. createDetachedCopy goes the other way and
 * produces plain Award objects, and every path hands the linked ContextAward to the matching
 * ContextAward proxy with a shared cache.
 */
package io.realm;

import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmModel;
import com.melvonia.model.RealmObjectUtils;
import com.mivolix.mitania.models.responseModels.Award;
import com.mivolix.mitania.models.responseModels.ContextAward;
import com.internal.ColumnInfo;
import com.internal.RealmObjectProxy;
import com.internal.Row;

import io.realm.exceptions.RealmException;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * id is the primary key: its setter refuses changes once construction ends, and every write path
 * below looks a row up by id before creating one.
 */
public class com_mivolix_mitania_models_responseModels_AwardRealmProxy extends Award
    implements RealmObjectProxy {

    /**
     * Built once when the class loads, and getExpectedObjectSchemaInfo returns this same instance
     * on every call.
     */
    public static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column indices for this row's table; null until injectObjectContext assigns it from the
     * thread's object context.
     */
    public AwardColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, the default-value flag and the excluded field names; every
     * accessor dereferences it, so it must be set before any getter or setter runs.
     */
    public ProxyState<Award> proxyState;

    /**
     * Records the column index found in the live schema for each Award property, so accessors
     * never look columns up by name.
     */
    public static final class AwardColumnInfo extends ColumnInfo {
        public long idIndex;
        public long iconUrlIndex;
        public long iconURLnoBgIndex;
        public long nameIndex;
        public long descriptionIndex;
        public long contextIndex;
        public long moneyIconUrlIndex;

        public AwardColumnInfo(OsSchemaInfo schemaInfo) {
            // 7 equals the count of addColumnDetails calls below and the property count given in
            // createExpectedObjectSchemaInfo, so adding a property means changing all three
            // places.
            super(7);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("Award");
            this.idIndex = this.addColumnDetails("id", "id", objectSchemaInfo);
            this.iconUrlIndex = this.addColumnDetails("iconUrl", "iconUrl", objectSchemaInfo);
            this.iconURLnoBgIndex = this.addColumnDetails("iconURLnoBg", "iconURLnoBg", objectSchemaInfo);
            this.nameIndex = this.addColumnDetails("name", "name", objectSchemaInfo);
            this.descriptionIndex = this.addColumnDetails("description", "description", objectSchemaInfo);
            this.contextIndex = this.addColumnDetails("context", "context", objectSchemaInfo);
            this.moneyIconUrlIndex = this.addColumnDetails("moneyIconUrl", "moneyIconUrl", objectSchemaInfo);
        }

        @Override
        public final void copyColumnInfo(ColumnInfo src, ColumnInfo dst) {
            final AwardColumnInfo realmSrc = (AwardColumnInfo) src;
            final AwardColumnInfo realmDst = (AwardColumnInfo) dst;
            realmDst.idIndex = realmSrc.idIndex;
            realmDst.iconUrlIndex = realmSrc.iconUrlIndex;
            realmDst.iconURLnoBgIndex = realmSrc.iconURLnoBgIndex;
            realmDst.nameIndex = realmSrc.nameIndex;
            realmDst.descriptionIndex = realmSrc.descriptionIndex;
            realmDst.contextIndex = realmSrc.contextIndex;
            realmDst.moneyIconUrlIndex = realmSrc.moneyIconUrlIndex;
        }
    }

    public com_mivolix_mitania_models_responseModels_AwardRealmProxy() {
        // Needs proxyState to be non-null already, and only injectObjectContext sets it; after
        // construction is marked finished, the setters take their normal branch and the id setter
        // throws.
        proxyState.setConstructionFinished();
    }

    @Override
    public void injectObjectContext() {
        // Returns early when state already exists, so repeated calls keep the first context;
        // otherwise everything is taken from the thread-local object context, which
        // newProxyInstance, copyOrUpdate and createOrUpdateUsingJsonObject set just before calling
        // the constructor and clear right after.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (AwardColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Award>(this);
        proxyState.setRealm(context.getRealm());
        proxyState.setRow(context.getRow());
        proxyState.setAcceptDefaultValue(context.getAcceptDefaultValue());
        proxyState.setExcludeFields(context.getExcludeFields());
    }

    //region realmGet$<fieldName>/realmSet$<fieldName> override methods
    @Override
    public String realmGet$id() {
        // Each getter reads the current value from the backing row at the index held in
        // columnInfo; nothing is cached in this object, so the next call sees a later write to the
        // row.
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        // While the object is being constructed the value is dropped; after that any call, even
        // one with the current value, ends in the validity check or the RealmException below.
        if (proxyState.isUnderConstruction()) {
            // The primary key is left unchanged while the object is under construction.
            return;
        }
        proxyState.getRealm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$iconUrl() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.iconUrlIndex);
    }

    @Override
    public void realmSet$iconUrl(String value) {
        // Under construction a value reaches the row only when the context accepts default values;
        // otherwise it is dropped and the column keeps what the row already holds.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.acceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.iconUrlIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.iconUrlIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm().checkIfValid();
        // After construction a null clears the column and any other string replaces it.
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.iconUrlIndex);
        } else {
            proxyState.getRow().setString(columnInfo.iconUrlIndex, value);
        }
    }

    @Override
    public String realmGet$iconURLnoBg() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.iconURLnoBgIndex);
    }

    @Override
    public void realmSet$iconURLnoBg(String value) {
        // Same construction rule as realmSet$iconUrl: the value is dropped unless default values
        // are accepted.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.acceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.iconURLnoBgIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.iconURLnoBgIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.iconURLnoBgIndex);
        } else {
            proxyState.getRow().setString(columnInfo.iconURLnoBgIndex, value);
        }
    }

    @Override
    public String realmGet$name() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.nameIndex);
    }

    @Override
    public void realmSet$name(String value) {
        // Same construction rule as the other string setters; the null and non-null branches
        // differ only in which table call they make.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.acceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.nameIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.nameIndex);
        } else {
            proxyState.getRow().setString(columnInfo.nameIndex, value);
        }
    }

    @Override
    public String realmGet$description() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.descriptionIndex);
    }

    @Override
    public void realmSet$description(String value) {
        // Same construction rule as the other string setters.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.acceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.descriptionIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.descriptionIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.descriptionIndex);
        } else {
            proxyState.getRow().setString(columnInfo.descriptionIndex, value);
        }
    }

    @Override
    public ContextAward realmGet$context() {
        proxyState.getRealm().checkIfValid();
        // An empty link gives null; otherwise a ContextAward is fetched from the Realm for the row
        // index stored in the link column.
        if (proxyState.getRow().isNull(columnInfo.contextIndex)) {
            return null;
        }
        return proxyState.getRealm().get(ContextAward.class, proxyState.getRow().getLink(columnInfo.contextIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$context(ContextAward value) {
        // The cast requires the proxy's Realm to be a Realm; it runs before the construction
        // check, so it applies on both paths.
        Realm realm = (Realm) proxyState.getRealm();

        if (proxyState.isUnderConstruction()) {
            if (!proxyState.acceptDefaultValue()) {
                return;
            }
            // Skipping an excluded field lets createOrUpdateUsingJsonObject set context from the
            // JSON later instead of taking a default here.
            if (proxyState.getExcludeFields().contains("context")) {
                return;
            }
            // A link needs a row index, so an unmanaged ContextAward is first copied into this
            // Realm and the managed copy is linked.
            if (value != null && !RealmObjectUtils.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.nullifyLink(columnInfo.contextIndex);
                return;
            }
            proxyState.setParent(value);
            row.getTable().setLink(columnInfo.contextIndex, row.getIndex(),
                 (((RealmObjectProxy)value).getProxyState()).getRow().getIndex(), true);
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().nullifyLink(columnInfo.contextIndex);
        } else {
            // On this path value is cast to RealmObjectProxy and its row index is read, so it must
            // already be a managed object; an unmanaged ContextAward is not copied here.
            proxyState.setParent(value);
            proxyState.getRow().setLink(columnInfo.contextIndex, ((RealmObjectProxy) value).getProxyState().getRow().getIndex());
        }
    }

    @Override
    public String realmGet$moneyIconUrl() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.moneyIconUrlIndex);
    }

    @Override
    public void realmSet$moneyIconUrl(String value) {
        // Same construction rule as the other string setters.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.acceptDefaultValue()) {
                return;
            }
            Row row = proxyState.getRow();
            if (value == null) {
                row.getTable().setNull(columnInfo.moneyIconUrlIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.moneyIconUrlIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm().checkIfValid();
        if (value == null) {
            proxyState.getRow().setNull(columnInfo.moneyIconUrlIndex);
        } else {
            proxyState.getRow().setString(columnInfo.moneyIconUrlIndex, value);
        }
    }

    @Override
    public ProxyState<?> getProxyState() {
        // Returns the state object itself, so callers share the row and Realm of this proxy.
        return proxyState;
    }
    //endregion

    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // context is declared as RealmFieldType.OBJECT naming ContextAward and the other six as
        // RealmFieldType.STRING; id is the only entry whose first flag argument is true. The names
        // here must match those AwardColumnInfo looks up.
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "Award", false, 7, 0);
        builder.c("", "id", RealmFieldType.STRING, true, false, false);
        builder.c("", "iconUrl", RealmFieldType.STRING, false, false, false);
        builder.c("", "iconURLnoBg", RealmFieldType.STRING, false, false, false);
        builder.c("", "name", RealmFieldType.STRING, false, false, false);
        builder.c("", "description", RealmFieldType.STRING, false, false, false);
        builder.b("", "context", RealmFieldType.OBJECT, "ContextAward");
        builder.c("", "moneyIconUrl", RealmFieldType.STRING, false, false, false);
        return builder.e();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return schemaInfo;
    }

    public static AwardColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Indices come from the schema passed in, not from the static schemaInfo above.
        return new AwardColumnInfo(schemaInfo);
    }

    public static com_mivolix_mitania_models_responseModels_AwardRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Puts realm and row into the thread-local context so the constructor's
        // injectObjectContext can pick them up, then clears it so the next construction does not
        // inherit them.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Award.class), false, Collections.<String>emptyList());
        com_mivolix_mitania_models_responseModels_AwardRealmProxy obj = new com_mivolix_mitania_models_responseModels_AwardRealmProxy();
        objectContext.clear();
        return obj;
    }

    public static Award copyOrUpdate(Realm realm, AwardColumnInfo columnInfo, Award object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Returns object unchanged when it is a live proxy of a Realm at the same path, and throws
        // when that Realm runs on another thread; frozen proxies skip both checks and are copied.
        // Next the cache is checked. Only with update true is the table searched by id: a hit
        // wraps the row in a new proxy and overwrites it through update, and a miss falls through
        // to copy.
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.getProxyState().getRealm() != null) {
                final BaseRealm otherRealm = proxy.getProxyState().getRealm();
                // The thread check comes before the path check, so an object from the same file
                // opened on another thread is rejected rather than returned.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source object already handled in this operation maps to the proxy made for it, so
        // repeated or cyclic references give one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Award) cachedRealmObject;
        }

        Award realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Award.class);
            long pkColumnIndex = columnInfo.idIndex;
            String value = object.realmGet$id();
            long rowIndex;
            if (value == null) {
                rowIndex = table.j(pkColumnIndex);
            } else {
                rowIndex = table.k(pkColumnIndex, value);
            }
            // -1 means no row holds this id; canUpdate then drops to false and the object is
            // copied into a new row instead.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.y(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_mivolix_mitania_models_responseModels_AwardRealmProxy();
                    // Caching the proxy for the existing row before update runs lets nested
                    // references back to this object resolve to it.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    public static Award copy(Realm realm, AwardColumnInfo columnInfo, Award newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Example: an unmanaged Award whose context is an unmanaged, uncached ContextAward gets a
        // new row from its string fields. Then the ContextAward proxy's copyOrUpdate runs with the
        // same update flag and cache, and its result is linked.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Award) cachedRealmObject;
        }


        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(Award.class), flags);

        // Add all non-"object reference" fields
        builder.k1(columnInfo.idIndex, newObject.realmGet$id());
        builder.k1(columnInfo.iconUrlIndex, newObject.realmGet$iconUrl());
        builder.k1(columnInfo.iconURLnoBgIndex, newObject.realmGet$iconURLnoBg());
        builder.k1(columnInfo.nameIndex, newObject.realmGet$name());
        builder.k1(columnInfo.descriptionIndex, newObject.realmGet$description());
        builder.k1(columnInfo.moneyIconUrlIndex, newObject.realmGet$moneyIconUrl());

        // Create the underlying object and cache it before setting any object references
        Row row = builder.m1();
        com_mivolix_mitania_models_responseModels_AwardRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Registering the copy before context is handled lets a ContextAward that refers back to
        // this Award find the copy in cache instead of copying newObject again.
        cache.put(newObject, realmObjectCopy);

        // Finally add the fields that reference other Realm objects
        ContextAward contextObj = newObject.realmGet$context();
        if (contextObj == null) {
            // realmObjectCopy is a finished proxy, so realmSet$context takes its normal branch;
            // each value passed here is null, a cached proxy, or the result of copyOrUpdate.
            realmObjectCopy.realmSet$context(null);
        } else {
            ContextAward cachecontext = (ContextAward) cache.get(contextObj);
            if (cachecontext != null) {
                realmObjectCopy.realmSet$context(cachecontext);
            } else {
                    realmObjectCopy.realmSet$context(com_mivolix_mitania_models_responseModels_ContextAwardRealmProxy.copyOrUpdate(realm, (io.realm.ContextAwardColumnInfo) realm.getSchema().getColumnInfo(ContextAward.class), contextObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    public static long insert(Realm realm, Award object, Map<RealmModel,Long> cache) {
        // Writes object straight into the native table and returns its row index without making a
        // proxy; a live proxy of a Realm at this path just returns its own row index.
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)
                && ((RealmObjectProxy)object).getProxyState().getRealm() != null
                && ((RealmObjectProxy)object).getProxyState().getRealm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).getProxyState().getRow().getIndex();
        }
        Table table = realm.getTable(Award.class);
        long tableNativePtr = table.getNativePtr();
        AwardColumnInfo columnInfo = (AwardColumnInfo) realm.getSchema().getColumnInfo(Award.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = ((Award) object).realmGet$id();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // -1 means no row has this id, so a new row is created with the key already set.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.S(primaryKeyValue);
        }
        // The row index is cached before context is inserted, so a ContextAward linking back to
        // this object resolves to rowIndex rather than being inserted again.
        cache.put(object, rowIndex);
        String realmGet$iconUrl = ((Award) object).realmGet$iconUrl();
        // Only non-null values are written on this path; a null leaves the column untouched.
        if (realmGet$iconUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconUrlIndex, rowIndex, realmGet$iconUrl, false);
        }
        String realmGet$iconURLnoBg = ((Award) object).realmGet$iconURLnoBg();
        if (realmGet$iconURLnoBg != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconURLnoBgIndex, rowIndex, realmGet$iconURLnoBg, false);
        }
        String realmGet$name = ((Award) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }
        String realmGet$description = ((Award) object).realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
        }

        ContextAward contextObj = ((Award) object).realmGet$context();
        if (contextObj != null) {
            Long cachecontext = cache.get(contextObj);
            // Example: two Awards sharing one ContextAward. The first call inserts it and caches
            // its row index, and the second finds that index in cache and only sets the link.
            if (cachecontext == null) {
                cachecontext = com_mivolix_mitania_models_responseModels_ContextAwardRealmProxy.insert(realm, contextObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.contextIndex, rowIndex, cachecontext, false);
        }

        String realmGet$moneyIconUrl = ((Award) object).realmGet$moneyIconUrl();
        if (realmGet$moneyIconUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.moneyIconUrlIndex, rowIndex, realmGet$moneyIconUrl, false);
        }
        return rowIndex;
    }

    public static long insertOrUpdate(Realm realm, Award object, Map<RealmModel,Long> cache) {
        // Like insert, but every column is written: a null clears its column and a missing context
        // clears the link, so the row mirrors object. Example: an existing row holding name "x"
        // and an object whose name is null ends with a null name.
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)
                && ((RealmObjectProxy)object).getProxyState().getRealm() != null
                && ((RealmObjectProxy)object).getProxyState().getRealm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).getProxyState().getRow().getIndex();
        }
        Table table = realm.getTable(Award.class);
        long tableNativePtr = table.getNativePtr();
        AwardColumnInfo columnInfo = (AwardColumnInfo) realm.getSchema().getColumnInfo(Award.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = ((Award) object).realmGet$id();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // Cached before the nested context write, for the same back-reference reason as in insert.
        cache.put(object, rowIndex);
        String realmGet$iconUrl = ((Award) object).realmGet$iconUrl();
        if (realmGet$iconUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconUrlIndex, rowIndex, realmGet$iconUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconUrlIndex, rowIndex, false);
        }
        String realmGet$iconURLnoBg = ((Award) object).realmGet$iconURLnoBg();
        if (realmGet$iconURLnoBg != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconURLnoBgIndex, rowIndex, realmGet$iconURLnoBg, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconURLnoBgIndex, rowIndex, false);
        }
        String realmGet$name = ((Award) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        String realmGet$description = ((Award) object).realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
        }

        ContextAward contextObj = ((Award) object).realmGet$context();
        if (contextObj != null) {
            Long cachecontext = cache.get(contextObj);
            if (cachecontext == null) {
                cachecontext = com_mivolix_mitania_models_responseModels_ContextAwardRealmProxy.insertOrUpdate(realm, contextObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.contextIndex, rowIndex, cachecontext, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.contextIndex, rowIndex);
        }

        String realmGet$moneyIconUrl = ((Award) object).realmGet$moneyIconUrl();
        if (realmGet$moneyIconUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.moneyIconUrlIndex, rowIndex, realmGet$moneyIconUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.moneyIconUrlIndex, rowIndex, false);
        }
        return rowIndex;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        // The table, column info and native pointer are fetched once for the whole loop.
        Table table = realm.getTable(Award.class);
        long tableNativePtr = table.getNativePtr();
        AwardColumnInfo columnInfo = (AwardColumnInfo) realm.getSchema().getColumnInfo(Award.class);
        long pkColumnIndex = columnInfo.idIndex;
        Award object = null;
        while (objects.hasNext()) {
            object = (Award) objects.next();
            // Objects already in cache are skipped, whether they appear twice in the iterator or
            // were written earlier through a nested reference.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)
                        && ((RealmObjectProxy)object).getProxyState().getRealm() != null
                        && ((RealmObjectProxy)object).getProxyState().getRealm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).getProxyState().getRow().getIndex());
                    // Managed objects at this Realm's path only have their row index recorded;
                    // their fields are not rewritten.
                    continue;
                }
                String primaryKeyValue = object.realmGet$id();
                long rowIndex;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$iconUrl = object.realmGet$iconUrl();
                if (realmGet$iconUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.iconUrlIndex, rowIndex, realmGet$iconUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.iconUrlIndex, rowIndex, false);
                }
                String realmGet$iconURLnoBg = object.realmGet$iconURLnoBg();
                if (realmGet$iconURLnoBg != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.iconURLnoBgIndex, rowIndex, realmGet$iconURLnoBg, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.iconURLnoBgIndex, rowIndex, false);
                }
                String realmGet$name = object.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
                }
                String realmGet$description = object.realmGet$description();
                if (realmGet$description != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
                }

                ContextAward contextObj = object.realmGet$context();
                if (contextObj != null) {
                    Long cachecontext = cache.get(contextObj);
                    if (cachecontext == null) {
                        cachecontext = com_mivolix_mitania_models_responseModels_ContextAwardRealmProxy.insertOrUpdate(realm, contextObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.contextIndex, rowIndex, cachecontext, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.contextIndex, rowIndex);
                }

                String realmGet$moneyIconUrl = object.realmGet$moneyIconUrl();
                if (realmGet$moneyIconUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.moneyIconUrlIndex, rowIndex, realmGet$moneyIconUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.moneyIconUrlIndex, rowIndex, false);
                }
            }
        }
    }

    public static Award createDetachedCopy(Award realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Builds an unmanaged Award with the same values, following context one level deeper each
        // time; null input or a depth beyond maxDepth gives null. The cache records each copy and
        // the smallest depth it was reached at.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Award unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Award();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Award) cachedObject.object;
            }
            unmanagedObject = (Award) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).getProxyState().getRealm();
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$iconUrl(realmObject.realmGet$iconUrl());
        unmanagedObject.realmSet$iconURLnoBg(realmObject.realmGet$iconURLnoBg());
        unmanagedObject.realmSet$name(realmObject.realmGet$name());
        unmanagedObject.realmSet$description(realmObject.realmGet$description());

        // Deep copy of context
        unmanagedObject.realmSet$context(com_mivolix_mitania_models_responseModels_ContextAwardRealmProxy.createDetachedCopy(realmObject.realmGet$context(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.realmSet$moneyIconUrl(realmObject.realmGet$moneyIconUrl());

        return unmanagedObject;
    }

    public static Award update(Realm realm, AwardColumnInfo columnInfo, Award realmObject, Award newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Passes every field of newObject, nulls included, to an OsObjectBuilder on the Award
        // table, resolving context first. realmObject, the proxy for the row copyOrUpdate found,
        // is returned as the result.
        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(Award.class), flags);
        builder.k1(columnInfo.idIndex, newObject.realmGet$id());
        builder.k1(columnInfo.iconUrlIndex, newObject.realmGet$iconUrl());
        builder.k1(columnInfo.iconURLnoBgIndex, newObject.realmGet$iconURLnoBg());
        builder.k1(columnInfo.nameIndex, newObject.realmGet$name());
        builder.k1(columnInfo.descriptionIndex, newObject.realmGet$description());

        ContextAward contextObj = newObject.realmGet$context();
        if (contextObj == null) {
            // A missing context on newObject is handled here rather than by keeping the row's old
            // link.
            builder.h1(columnInfo.contextIndex);
        } else {
            ContextAward cachecontext = (ContextAward) cache.get(contextObj);
            if (cachecontext != null) {
                builder.i1(columnInfo.contextIndex, cachecontext);
            } else {
                // Here update is forced to true for the nested ContextAward, unlike copy, which
                // passes its caller's flag.
                builder.i1(columnInfo.contextIndex, com_mivolix_mitania_models_responseModels_ContextAwardRealmProxy.copyOrUpdate(realm, (io.realm.ContextAwardColumnInfo) realm.getSchema().getColumnInfo(ContextAward.class), contextObj, true, cache, flags));
            }
        }
        builder.k1(columnInfo.moneyIconUrlIndex, newObject.realmGet$moneyIconUrl());

        builder.n1();
        return realmObject;
    }

    @Override
    public String toString() {
        if (!RealmObjectUtils.isValid(this)) {
            return "Invalid object";
        }
        // Each field is read twice, once for the null test and once to append; context is shown
        // only as the word ContextAward or null, never its own fields.
        StringBuilder stringBuilder = new StringBuilder("Award = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iconUrl:");
        stringBuilder.append(realmGet$iconUrl() != null ? realmGet$iconUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iconURLnoBg:");
        stringBuilder.append(realmGet$iconURLnoBg() != null ? realmGet$iconURLnoBg() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{context:");
        stringBuilder.append(realmGet$context() != null ? "ContextAward" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{moneyIconUrl:");
        stringBuilder.append(realmGet$moneyIconUrl() != null ? realmGet$moneyIconUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    public static Award createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        // With update true, an existing row is found by the JSON id and wrapped; otherwise, or
        // when nothing matches, a row keyed by id is created. Then each property key present in
        // the JSON is applied: a JSON null clears the column, a value replaces it, and absent keys
        // leave the row alone.
        try {
            final List<String> excludeFields = new ArrayList<String>(1);
            com_mivolix_mitania_models_responseModels_AwardRealmProxy obj = null;
            if (update) {
                Table table = realm.getTable(Award.class);
                AwardColumnInfo columnInfo = (AwardColumnInfo) realm.getSchema().getColumnInfo(Award.class);
                long pkColumnIndex = columnInfo.idIndex;
                long rowIndex;
                // JSONObject.isNull is true both for a null value and for a missing key, so an
                // update with no id key searches for the row whose id is null.
                if (json.isNull("id")) {
                    rowIndex = table.j(pkColumnIndex);
                } else {
                    rowIndex = table.k(pkColumnIndex, json.getString("id"));
                }
                if (rowIndex != -1L) {
                    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                    try {
                        objectContext.set(realm, table.y(rowIndex), realm.getSchema().getColumnInfo(Award.class), false, Collections.<String> emptyList());
                        obj = new com_mivolix_mitania_models_responseModels_AwardRealmProxy();
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            if (obj == null) {
                if (json.has("context")) {
                    // Excluding context stops the creation step from setting it, because it is set
                    // from the JSON further down.
                    excludeFields.add("context");
                }
                if (json.has("id")) {
                    if (json.isNull("id")) {
                        obj = (io.realm.com_mivolix_mitania_models_responseModels_AwardRealmProxy) realm.createObjectInternal(Award.class, null, true, excludeFields);
                    } else {
                        obj = (io.realm.com_mivolix_mitania_models_responseModels_AwardRealmProxy) realm.createObjectInternal(Award.class, json.getString("id"), true, excludeFields);
                    }
                } else {
                    // Only reached when no existing row was used; with update true and a matching
                    // row, the id key need not be present.
                    throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
                }
            }

            if (json.has("iconUrl")) {
                if (json.isNull("iconUrl")) {
                    obj.realmSet$iconUrl(null);
                } else {
                    obj.realmSet$iconUrl((String) json.getString("iconUrl"));
                }
            }
            if (json.has("iconURLnoBg")) {
                if (json.isNull("iconURLnoBg")) {
                    obj.realmSet$iconURLnoBg(null);
                } else {
                    obj.realmSet$iconURLnoBg((String) json.getString("iconURLnoBg"));
                }
            }
            if (json.has("name")) {
                if (json.isNull("name")) {
                    obj.realmSet$name(null);
                } else {
                    obj.realmSet$name((String) json.getString("name"));
                }
            }
            if (json.has("description")) {
                if (json.isNull("description")) {
                    obj.realmSet$description(null);
                } else {
                    obj.realmSet$description((String) json.getString("description"));
                }
            }
            if (json.has("context")) {
                if (json.isNull("context")) {
                    obj.realmSet$context(null);
                } else {
                    // The nested object is created or updated with the same update flag before it
                    // is linked.
                    ContextAward contextObj = com_mivolix_mitania_models_responseModels_ContextAwardRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("context"), update);
                    obj.realmSet$context(contextObj);
                }
            }
            if (json.has("moneyIconUrl")) {
                if (json.isNull("moneyIconUrl")) {
                    obj.realmSet$moneyIconUrl(null);
                } else {
                    obj.realmSet$moneyIconUrl((String) json.getString("moneyIconUrl"));
                }
            }
            return obj;
        } catch (JSONException e) {
            // The throw here only tells the compiler this branch ends; sneakyThrow itself throws
            // e.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it does nothing at runtime. The call site
        // infers T as RuntimeException, which lets a JSONException leave without a throws clause,
        // and the method never returns normally.
        throw (T) thrown;
    }

}
