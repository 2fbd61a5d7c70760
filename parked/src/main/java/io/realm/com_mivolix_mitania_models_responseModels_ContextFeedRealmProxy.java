/*
 * Maps ContextFeed records onto rows of a Realm table with eleven columns, keyed by the nullable
 * string primary key id. Instances are proxies: each getter and setter goes through proxyState,
 * which holds the realm and row, and columnInfo, which holds the column keys resolved for that
 * realm's schema. The static helpers bring data in from outside. copyOrUpdate, copy and update go
 * through an object builder, createOrUpdateFromJson reads a JSONObject, and insert and
 * insertOrUpdate write native table cells directly. createDetachedCopy goes the other way and
 * copies a managed object into a plain ContextFeed. Any code that constructs a proxy must first
 * fill BaseRealm.objectContext with the realm, row and column info, then clear it once
 * construction returns.
 */
package io.realm;

import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmModel;
import com.melvonia.model.RealmObjectUtils;
import com.mivolix.mitania.models.responseModels.ContextFeed;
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

import org.json.JSONObject;

/**
 * A ContextFeed subclass whose accessors read and write a database row instead of plain fields. An
 * instance is only usable once injectRealmContext has bound it to a realm, a row and the matching
 * column info.
 */
public class com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy extends ContextFeed
    implements RealmObjectProxy {

    /**
     * Built once when the class loads. It describes the eleven persisted properties this proxy
     * expects and is returned unchanged by getExpectedObjectSchemaInfo.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = buildExpectedSchemaInfo();

    /**
     * Column keys for the table this proxy's row lives in. Every accessor indexes the row through
     * it, so it must come from the same realm as the row, which injectRealmContext guarantees by
     * taking both from one context.
     */
    public com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy.ContextFeedColumnInfo columnInfo;
    /**
     * Holds the realm, the row, the default-value flag and the excluded fields of this proxy. It
     * stays null until injectRealmContext runs, which is why that method treats null as "not yet
     * bound".
     */
    public ProxyState<ContextFeed> proxyState;

    public com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy() {
        // After this call isUnderConstruction no longer holds, so setters stop taking their
        // construction branch: they write to the row directly, and realmSet$id starts throwing.
        proxyState.setConstructionFinished();
    }

    @Override
    public void injectRealmContext() {
        // Binding happens at most once. A second call returns here and leaves the existing realm,
        // row and column info untouched.
        if (!(this.proxyState == null)) return;
        // The context must already have been filled by objectContext.set, as newProxyInstance,
        // copyOrUpdate and createOrUpdateFromJson do just before constructing a proxy. They clear
        // it right after, so it only ever describes the proxy being built.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy.ContextFeedColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ContextFeed>(this);
        proxyState.setRealm(context.getRealm());
        proxyState.setRow(context.getRow());
        // This flag decides whether setters called during construction write anything. The three
        // constructing callers shown pass false, so their construction-time setter calls are
        // no-ops.
        proxyState.setAcceptDefaultValue(context.getAcceptDefaultValue());
        proxyState.setExcludeFields(context.getExcludedFields());
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$id() {
        // Throws if the realm is closed or used from the wrong thread, before the row is touched;
        // every getter below starts with the same check.
        proxyState.getRealm().checkIfValid();
        // id is a nullable string column, so this can return null. It is also the key that
        // copyOrUpdate, insert and insertOrUpdate search on.
        return proxyState.getRow().getString(columnInfo.idColumnIndex);
    }

    @Override
    public void realmSet$id(String value) {
        // During construction the value is dropped without a write, because the primary key was
        // already fixed when the row was created with it.
        if (proxyState.isUnderConstruction()) {
            return;
        }
        proxyState.getRealm().checkIfValid();
        // Once construction is over, any call throws, even one passing the current id. A row's
        // primary key therefore cannot change through a proxy; only unmanaged ContextFeed objects
        // accept a new id.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$isResponseToYou() {
        proxyState.getRealm().checkIfValid();
        // isResponseToYou is a required column, so it is read as a primitive with no null check.
        return (boolean) proxyState.getRow().getBoolean(columnInfo.isResponseToYouColumnIndex);
    }

    @Override
    public void realmSet$isResponseToYou(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // Construction-time writes happen only when defaults are accepted. They go through the
            // table with the row's object key, and the trailing true marks the value as a default;
            // otherwise the call does nothing.
            if (proxyState.getAcceptDefaultValue()) {
                Row row = proxyState.getRow();
                row.getTable().setBoolean(columnInfo.isResponseToYouColumnIndex, row.getObjectKey(), value, true);
            }
        } else {
            // After construction the write goes straight to the row, once the realm has been
            // checked as usable.
            proxyState.getRealm().checkIfValid();
            proxyState.getRow().setBoolean(columnInfo.isResponseToYouColumnIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$reason() {
        proxyState.getRealm().checkIfValid();
        return proxyState.getRow().getString(columnInfo.reasonColumnIndex);
    }

    @Override
    public void realmSet$reason(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue()) {
                Row row = proxyState.getRow();
                // reason is nullable, so a null value clears the cell with setNull instead of
                // being passed to setString.
                if (value == null) {
                    row.getTable().setNull(columnInfo.reasonColumnIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(columnInfo.reasonColumnIndex, row.getObjectKey(), value, true);
                }
            }
        } else {
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.reasonColumnIndex);
                // The return stops the setString below from running after null has been stored.
                return;
            }
            proxyState.getRow().setString(columnInfo.reasonColumnIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Boolean realmGet$isLiked() {
        proxyState.getRealm().checkIfValid();
        // isLiked is nullable: the cell is tested for null first, and a primitive is read only
        // when a value is present, so a stored null comes back as null rather than false.
        if (proxyState.getRow().isNull(columnInfo.isLikedColumnIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow().getBoolean(columnInfo.isLikedColumnIndex);
    }

    @Override
    public void realmSet$isLiked(Boolean value) {
        // Same scheme as the other nullable setters: during construction a write happens only with
        // defaults accepted, null becomes setNull, and any other value becomes setBoolean.
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue()) {
                Row row = proxyState.getRow();
                if (value == null) {
                    row.getTable().setNull(columnInfo.isLikedColumnIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setBoolean(columnInfo.isLikedColumnIndex, row.getObjectKey(), value, true);
                }
            }
        } else {
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.isLikedColumnIndex);
                return;
            }
            proxyState.getRow().setBoolean(columnInfo.isLikedColumnIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Boolean realmGet$isNewTemplate() {
        proxyState.getRealm().checkIfValid();
        // Like isLiked, this nullable column returns null for an empty cell and a boxed Boolean
        // otherwise.
        if (proxyState.getRow().isNull(columnInfo.isNewTemplateColumnIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow().getBoolean(columnInfo.isNewTemplateColumnIndex);
    }

    @Override
    public void realmSet$isNewTemplate(Boolean value) {
        // During construction with defaults accepted, null and non-null values go to different
        // table calls, both flagged as defaults by the trailing true.
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue()) {
                Row row = proxyState.getRow();
                if (value == null) {
                    row.getTable().setNull(columnInfo.isNewTemplateColumnIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setBoolean(columnInfo.isNewTemplateColumnIndex, row.getObjectKey(), value, true);
                }
            }
        } else {
            // The managed path needs a usable realm; a null value clears the column and returns
            // before setBoolean.
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.isNewTemplateColumnIndex);
                return;
            }
            proxyState.getRow().setBoolean(columnInfo.isNewTemplateColumnIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public boolean realmGet$isCollabForYou() {
        proxyState.getRealm().checkIfValid();
        // isCollabForYou is the other required column besides isResponseToYou, so it has no null
        // handling.
        return (boolean) proxyState.getRow().getBoolean(columnInfo.isCollabForYouColumnIndex);
    }

    @Override
    public void realmSet$isCollabForYou(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // Only accepted defaults are written during construction, and a primitive cannot be
            // null, so no null branch is needed.
            if (proxyState.getAcceptDefaultValue()) {
                Row row = proxyState.getRow();
                row.getTable().setBoolean(columnInfo.isCollabForYouColumnIndex, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm().checkIfValid();
            proxyState.getRow().setBoolean(columnInfo.isCollabForYouColumnIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$feedTitle() {
        proxyState.getRealm().checkIfValid();
        // feedTitle is nullable and may come back as null.
        return proxyState.getRow().getString(columnInfo.feedTitleColumnIndex);
    }

    @Override
    public void realmSet$feedTitle(String value) {
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue()) {
                Row row = proxyState.getRow();
                // A null title is stored as null during construction, as long as defaults are
                // accepted.
                if (value == null) {
                    row.getTable().setNull(columnInfo.feedTitleColumnIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setString(columnInfo.feedTitleColumnIndex, row.getObjectKey(), value, true);
                }
            }
        } else {
            proxyState.getRealm().checkIfValid();
            // After construction, null clears the column, and the return skips setString.
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.feedTitleColumnIndex);
                return;
            }
            proxyState.getRow().setString(columnInfo.feedTitleColumnIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Boolean realmGet$isVoted() {
        proxyState.getRealm().checkIfValid();
        // A null cell returns null; otherwise the boolean is boxed.
        if (proxyState.getRow().isNull(columnInfo.isVotedColumnIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow().getBoolean(columnInfo.isVotedColumnIndex);
    }

    @Override
    public void realmSet$isVoted(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // Without accepted defaults this construction branch writes nothing, whatever value is
            // passed.
            if (proxyState.getAcceptDefaultValue()) {
                Row row = proxyState.getRow();
                if (value == null) {
                    row.getTable().setNull(columnInfo.isVotedColumnIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setBoolean(columnInfo.isVotedColumnIndex, row.getObjectKey(), value, true);
                }
            }
        } else {
            proxyState.getRealm().checkIfValid();
            // A null vote clears the cell; any other value overwrites it.
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.isVotedColumnIndex);
                return;
            }
            proxyState.getRow().setBoolean(columnInfo.isVotedColumnIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Long realmGet$autoSecondaryFeed() {
        proxyState.getRealm().checkIfValid();
        // autoSecondaryFeed is a nullable integer column. A stored 42 comes back as Long 42, and
        // an empty cell comes back as null.
        if (proxyState.getRow().isNull(columnInfo.autoSecondaryFeedColumnIndex)) {
            return null;
        }
        return (long) proxyState.getRow().getLong(columnInfo.autoSecondaryFeedColumnIndex);
    }

    @Override
    public void realmSet$autoSecondaryFeed(Long value) {
        if (proxyState.isUnderConstruction()) {
            // During construction a null goes to setNull and a number goes to setLong, both as
            // defaults.
            if (proxyState.getAcceptDefaultValue()) {
                Row row = proxyState.getRow();
                if (value == null) {
                    row.getTable().setNull(columnInfo.autoSecondaryFeedColumnIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setLong(columnInfo.autoSecondaryFeedColumnIndex, row.getObjectKey(), value, true);
                }
            }
        } else {
            proxyState.getRealm().checkIfValid();
            // The managed path unboxes value for setLong only after the null case has returned.
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.autoSecondaryFeedColumnIndex);
                return;
            }
            proxyState.getRow().setLong(columnInfo.autoSecondaryFeedColumnIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Boolean realmGet$isTitleEditable() {
        proxyState.getRealm().checkIfValid();
        // Nullable boolean: the null test guards the primitive read.
        if (proxyState.getRow().isNull(columnInfo.isTitleEditableColumnIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow().getBoolean(columnInfo.isTitleEditableColumnIndex);
    }

    @Override
    public void realmSet$isTitleEditable(Boolean value) {
        // The construction branch writes only when defaults are accepted, using the table-level
        // setter with the default flag.
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue()) {
                Row row = proxyState.getRow();
                if (value == null) {
                    row.getTable().setNull(columnInfo.isTitleEditableColumnIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setBoolean(columnInfo.isTitleEditableColumnIndex, row.getObjectKey(), value, true);
                }
            }
        } else {
            proxyState.getRealm().checkIfValid();
            // A null clears the cell and returns; otherwise setBoolean stores the value.
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.isTitleEditableColumnIndex);
                return;
            }
            proxyState.getRow().setBoolean(columnInfo.isTitleEditableColumnIndex, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Boolean realmGet$isPostMetaEditable() {
        proxyState.getRealm().checkIfValid();
        // Same null-first read as the other nullable booleans.
        if (proxyState.getRow().isNull(columnInfo.isPostMetaEditableColumnIndex)) {
            return null;
        }
        return (boolean) proxyState.getRow().getBoolean(columnInfo.isPostMetaEditableColumnIndex);
    }

    @Override
    public void realmSet$isPostMetaEditable(Boolean value) {
        // Last nullable setter, with the same construction and managed paths as realmSet$isLiked.
        if (proxyState.isUnderConstruction()) {
            if (proxyState.getAcceptDefaultValue()) {
                Row row = proxyState.getRow();
                if (value == null) {
                    row.getTable().setNull(columnInfo.isPostMetaEditableColumnIndex, row.getObjectKey(), true);
                } else {
                    row.getTable().setBoolean(columnInfo.isPostMetaEditableColumnIndex, row.getObjectKey(), value, true);
                }
            }
        } else {
            // The realm is checked before either the null write or the boolean write.
            proxyState.getRealm().checkIfValid();
            if (value == null) {
                proxyState.getRow().setNull(columnInfo.isPostMetaEditableColumnIndex);
                return;
            }
            proxyState.getRow().setBoolean(columnInfo.isPostMetaEditableColumnIndex, value);
        }
    }

    @Override
    public ProxyState<?> getProxyState() {
        // Exposes the binding. The static helpers use it to tell whether an object is already
        // managed, which realm path and thread it belongs to, and its object key.
        return proxyState;
    }

    @SuppressWarnings("all")
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy.ContextFeedColumnInfo createColumnInfo(final OsSchemaInfo schemaInfo) {
        // Resolves column keys from a given schema; each call builds a new ContextFeedColumnInfo.
        return new com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy.ContextFeedColumnInfo(schemaInfo);
    }

    @SuppressWarnings("cast")
    public static ContextFeed createOrUpdateFromJson(Realm realm, JSONObject json,
        boolean update) {
        try {
            // JSON import never excludes fields, so this list is empty for every object it
            // creates.
            final List<String> excludeFields = Collections.<String> emptyList();
            ContextFeed obj = null;
            // With update, the row whose id matches the JSON is looked up and wrapped first.
            // Without it, a new object is always created.
            if (update) {
                Table table = realm.getTable(ContextFeed.class);
                long pkColumnIndex = ((com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy.ContextFeedColumnInfo) realm.getSchema().getColumnInfo(ContextFeed.class)).idColumnIndex;
                long rowIndex = Table.NO_MATCH;
                // org.json's isNull is also true for a missing key. In update mode, then, a JSON
                // object without id searches for the row whose id is null, and if that row exists,
                // the missing-key exception below is never reached.
                if (json.isNull("id")) {
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
                }
                if (rowIndex != Table.NO_MATCH) {
                    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                    try {
                        // The proxy is built against the matched row with defaults off. The
                        // finally block clears the shared context even if construction throws, so
                        // no later proxy can pick up this row.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(ContextFeed.class), false, Collections.<String> emptyList());
                        obj = new io.realm.com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy();
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            // Reached when update is false, or when no row matched the id.
            if (obj == null) {
                if (json.has("id")) {
                    if (json.isNull("id")) {
                        // A JSON null id creates the row with a null primary key. The true flag
                        // accepts defaults, so construction-time setter calls on this object can
                        // write.
                        obj = (io.realm.com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy) realm.createObjectInternal(ContextFeed.class, null, true, excludeFields);
                    } else {
                        obj = (io.realm.com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy) realm.createObjectInternal(ContextFeed.class, json.getString("id"), true, excludeFields);
                    }
                } else {
                    // With no id key at all, the row cannot be created, because its primary key
                    // must be known up front.
                    throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
                }
            }
            // Only keys present in the JSON are written, so absent keys leave the row's current or
            // default values. For example, {"id":"a","reason":null} stores null in reason and
            // touches no boolean column.
            if (json.has("isResponseToYou")) {
                if (json.isNull("isResponseToYou")) {
                    // isResponseToYou is required, so an explicit JSON null is rejected instead of
                    // being stored.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isResponseToYou' to null.");
                } else {
                    obj.realmSet$isResponseToYou((boolean) json.getBoolean("isResponseToYou"));
                }
            }
            if (json.has("reason")) {
                if (json.isNull("reason")) {
                    // reason is nullable, so a JSON null clears it.
                    obj.realmSet$reason(null);
                } else {
                    obj.realmSet$reason((String) json.getString("reason"));
                }
            }
            if (json.has("isLiked")) {
                if (json.isNull("isLiked")) {
                    obj.realmSet$isLiked(null);
                } else {
                    // getBoolean parses the JSON value as a boolean; the cast only feeds the boxed
                    // setter.
                    obj.realmSet$isLiked((boolean) json.getBoolean("isLiked"));
                }
            }
            if (json.has("isNewTemplate")) {
                if (json.isNull("isNewTemplate")) {
                    obj.realmSet$isNewTemplate(null);
                } else {
                    obj.realmSet$isNewTemplate((boolean) json.getBoolean("isNewTemplate"));
                }
            }
            if (json.has("isCollabForYou")) {
                if (json.isNull("isCollabForYou")) {
                    // Like isResponseToYou, this required field rejects an explicit JSON null.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isCollabForYou' to null.");
                } else {
                    obj.realmSet$isCollabForYou((boolean) json.getBoolean("isCollabForYou"));
                }
            }
            if (json.has("feedTitle")) {
                if (json.isNull("feedTitle")) {
                    // A JSON null title clears the stored title.
                    obj.realmSet$feedTitle(null);
                } else {
                    obj.realmSet$feedTitle((String) json.getString("feedTitle"));
                }
            }
            if (json.has("isVoted")) {
                if (json.isNull("isVoted")) {
                    obj.realmSet$isVoted(null);
                } else {
                    obj.realmSet$isVoted((boolean) json.getBoolean("isVoted"));
                }
            }
            if (json.has("autoSecondaryFeed")) {
                if (json.isNull("autoSecondaryFeed")) {
                    obj.realmSet$autoSecondaryFeed(null);
                } else {
                    // The JSON number is read with getLong and boxed for the nullable setter.
                    obj.realmSet$autoSecondaryFeed((long) json.getLong("autoSecondaryFeed"));
                }
            }
            if (json.has("isTitleEditable")) {
                if (json.isNull("isTitleEditable")) {
                    obj.realmSet$isTitleEditable(null);
                } else {
                    obj.realmSet$isTitleEditable((boolean) json.getBoolean("isTitleEditable"));
                }
            }
            if (json.has("isPostMetaEditable")) {
                if (json.isNull("isPostMetaEditable")) {
                    obj.realmSet$isPostMetaEditable(null);
                } else {
                    obj.realmSet$isPostMetaEditable((boolean) json.getBoolean("isPostMetaEditable"));
                }
            }
            // The object returned may be the proxy of an existing row, now with only the JSON's
            // keys changed, or a newly created row.
            return obj;
        } catch (Throwable throwable) {
            // Every failure, including a checked JSONException, leaves through rethrow unchanged,
            // so this method needs no throws clause.
            throw rethrow(throwable);
        }
    }

    public static ContextFeed copyOrUpdate(Realm realm, com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy.ContextFeedColumnInfo columnInfo, ContextFeed object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // An unfrozen managed object from a realm on another thread is refused before anything is
        // read from it.
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)
				&& ((RealmObjectProxy) object).getProxyState().getRealm() != null
				&& ((RealmObjectProxy) object).getProxyState().getRealm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // An unfrozen object already managed by a realm at the same path is returned as is, with
        // no copy and no update.
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)
				&& ((RealmObjectProxy) object).getProxyState().getRealm() != null
				&& ((RealmObjectProxy) object).getProxyState().getRealm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed counterparts for this run, so an object
        // reached twice yields the same managed instance.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ContextFeed) cachedRealmObject;
        }

        ContextFeed realmObject = null;
        boolean canUpdate = update;
        // update starts out as the wish to update. It is turned off below when no row with the
        // source's id exists.
        if (canUpdate) {
            Table table = realm.getTable(ContextFeed.class);
            long pkColumnIndex = columnInfo.idColumnIndex;
            String value = object.realmGet$id();
            long rowIndex = Table.NO_MATCH;
            // A null id searches for the single row whose primary key is null.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            // No matching row means there is nothing to update, so the call falls through to copy,
            // which creates the row.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The shared context is filled only for the constructor call, and the finally
                    // block clears it even if construction fails.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy();
                    // The source is cached before update runs, so any later lookup of the same
                    // source in this run returns this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // Example: with update true and id "a" already stored, update runs on that row. With
        // update false, or when "a" is absent, copy creates a new row.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    public static ContextFeed copy(Realm realm, com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy.ContextFeedColumnInfo columnInfo, ContextFeed newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // copy can also be called directly, so the cache is checked again here; a hit returns the
        // managed object made earlier.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ContextFeed) cachedRealmObject;
        }

        ContextFeed realmObject = newObject;

        Table table = realm.getTable(ContextFeed.class);
        // The flags passed in are handed to the builder, which collects all values before any row
        // is written.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColumnIndex, realmObject.realmGet$id());
        builder.addBoolean(columnInfo.isResponseToYouColumnIndex, realmObject.realmGet$isResponseToYou());
        builder.addString(columnInfo.reasonColumnIndex, realmObject.realmGet$reason());
        builder.addBoolean(columnInfo.isLikedColumnIndex, realmObject.realmGet$isLiked());
        builder.addBoolean(columnInfo.isNewTemplateColumnIndex, realmObject.realmGet$isNewTemplate());
        builder.addBoolean(columnInfo.isCollabForYouColumnIndex, realmObject.realmGet$isCollabForYou());
        builder.addString(columnInfo.feedTitleColumnIndex, realmObject.realmGet$feedTitle());
        builder.addBoolean(columnInfo.isVotedColumnIndex, realmObject.realmGet$isVoted());
        builder.addInteger(columnInfo.autoSecondaryFeedColumnIndex, realmObject.realmGet$autoSecondaryFeed());
        builder.addBoolean(columnInfo.isTitleEditableColumnIndex, realmObject.realmGet$isTitleEditable());
        builder.addBoolean(columnInfo.isPostMetaEditableColumnIndex, realmObject.realmGet$isPostMetaEditable());

        // createNewObject writes the collected values as one new row, and newProxyInstance then
        // wraps that row in a fresh proxy.
        com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy realmCopy = newProxyInstance(realm, builder.createNewObject());
        // Cached so other references to the same source in this run reuse the new row rather than
        // creating another.
        cache.put(newObject, realmCopy);
        return realmCopy;
    }

    public static ContextFeed createDetachedCopy(ContextFeed realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Depth limits the copy. With maxDepth 1, a call at depth 2 returns null, and a null
        // source always returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ContextFeed unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ContextFeed();
            // Cached with the depth at which it was first reached, so later visits can tell
            // whether a shallower path now reaches it.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: cached at minDepth 1 and reached again at depth 3, the earlier copy is
                // returned without copying fields again.
                return (ContextFeed)cachedObject.object;
            }
            // Reached at a smaller depth than before, say cached at 3 and now at 1: the same
            // unmanaged object is reused, its minDepth drops to 1, and its fields are copied again
            // below.
            unmanagedObject = (ContextFeed)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ContextFeed unmanagedCopy = unmanagedObject;
        ContextFeed realmSource = realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).getProxyState().getRealm();

        // Deep copy of this
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$isResponseToYou(realmSource.realmGet$isResponseToYou());
        unmanagedCopy.realmSet$reason(realmSource.realmGet$reason());
        unmanagedCopy.realmSet$isLiked(realmSource.realmGet$isLiked());
        unmanagedCopy.realmSet$isNewTemplate(realmSource.realmGet$isNewTemplate());
        unmanagedCopy.realmSet$isCollabForYou(realmSource.realmGet$isCollabForYou());
        unmanagedCopy.realmSet$feedTitle(realmSource.realmGet$feedTitle());
        unmanagedCopy.realmSet$isVoted(realmSource.realmGet$isVoted());
        unmanagedCopy.realmSet$autoSecondaryFeed(realmSource.realmGet$autoSecondaryFeed());
        unmanagedCopy.realmSet$isTitleEditable(realmSource.realmGet$isTitleEditable());
        unmanagedCopy.realmSet$isPostMetaEditable(realmSource.realmGet$isPostMetaEditable());

        // Returns the plain ContextFeed rather than a proxy, so the values it holds no longer
        // depend on the source row.
        return unmanagedObject;
    }

    public static ContextFeed update(Realm realm, com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy.ContextFeedColumnInfo columnInfo, ContextFeed realmObject, ContextFeed newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(ContextFeed.class);
        // Every field, id included, is read from newObject into a builder that uses the caller's
        // import flags.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idColumnIndex, newObject.realmGet$id());
        builder.addBoolean(columnInfo.isResponseToYouColumnIndex, newObject.realmGet$isResponseToYou());
        builder.addString(columnInfo.reasonColumnIndex, newObject.realmGet$reason());
        builder.addBoolean(columnInfo.isLikedColumnIndex, newObject.realmGet$isLiked());
        builder.addBoolean(columnInfo.isNewTemplateColumnIndex, newObject.realmGet$isNewTemplate());
        builder.addBoolean(columnInfo.isCollabForYouColumnIndex, newObject.realmGet$isCollabForYou());
        builder.addString(columnInfo.feedTitleColumnIndex, newObject.realmGet$feedTitle());
        builder.addBoolean(columnInfo.isVotedColumnIndex, newObject.realmGet$isVoted());
        builder.addInteger(columnInfo.autoSecondaryFeedColumnIndex, newObject.realmGet$autoSecondaryFeed());
        builder.addBoolean(columnInfo.isTitleEditableColumnIndex, newObject.realmGet$isTitleEditable());
        builder.addBoolean(columnInfo.isPostMetaEditableColumnIndex, newObject.realmGet$isPostMetaEditable());
        // The collected values are written over the existing row that copyOrUpdate found by id,
        // rather than being used to make a new row.
        builder.updateExistingTopLevelObject();
        // Returns the proxy of the existing row that copyOrUpdate wrapped, so callers keep that
        // managed instance.
        return realmObject;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another proxy of exactly this class can be equal, so a plain ContextFeed never
        // equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;
        com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy aContextFeed = (com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy) o;

        BaseRealm realm = proxyState.getRealm();
        BaseRealm otherRealm = aContextFeed.proxyState.getRealm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Different realm file paths, or one null path and one non-null path, mean different
        // objects.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // Both realms must be at the same version, so two proxies of one row are unequal while one
        // of them sits at an older or newer version than the other.
        if (realm.getVersion() != otherRealm.getVersion()) {
            return false;
        }
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow().getTable().getName();
        String otherTableName = aContextFeed.proxyState.getRow().getTable().getName();
        // Same file and version, but a different table, means unequal.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Last test: the row identity inside the table.
        if (proxyState.getRow().getObjectKey() != aContextFeed.proxyState.getRow().getObjectKey()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the realm path, table name and object key, which are the parts equals compares
        // apart from version, so equal proxies always get the same hash.
        String realmName = proxyState.getRealm().getPath();
        String tableName = proxyState.getRow().getTable().getName();
        long rowIndex = proxyState.getRow().getObjectKey();

        // 17 and 31 are the usual seed and multiplier for mixing several hashes; a null path or
        // table name contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits. For key 5 the term is 5; for key 4294967299, the high
        // half 1 XOR the whole gives 4294967298, which becomes 2 after the int cast.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Checked first so the getters below, which throw on an unusable realm, never run on a
        // deleted object or a closed realm.
        if (!RealmObjectUtils.isValid(this)) {
            return "Invalid object";
        }
        // Output looks like ContextFeed = proxy[{id:a},{isResponseToYou:false},{reason:null},...],
        // with each field in its own braces.
        StringBuilder stringBuilder = new StringBuilder("ContextFeed = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("id:");
        // Nullable fields print the word null when empty; the two required booleans always print
        // true or false.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isResponseToYou:");
        stringBuilder.append(realmGet$isResponseToYou());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{reason:");
        stringBuilder.append(realmGet$reason() != null ? realmGet$reason() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isLiked:");
        stringBuilder.append(realmGet$isLiked() != null ? realmGet$isLiked() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isNewTemplate:");
        stringBuilder.append(realmGet$isNewTemplate() != null ? realmGet$isNewTemplate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isCollabForYou:");
        stringBuilder.append(realmGet$isCollabForYou());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{feedTitle:");
        stringBuilder.append(realmGet$feedTitle() != null ? realmGet$feedTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isVoted:");
        stringBuilder.append(realmGet$isVoted() != null ? realmGet$isVoted() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{autoSecondaryFeed:");
        stringBuilder.append(realmGet$autoSecondaryFeed() != null ? realmGet$autoSecondaryFeed() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isTitleEditable:");
        stringBuilder.append(realmGet$isTitleEditable() != null ? realmGet$isTitleEditable() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isPostMetaEditable:");
        stringBuilder.append(realmGet$isPostMetaEditable() != null ? realmGet$isPostMetaEditable() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    public static OsObjectSchemaInfo buildExpectedSchemaInfo() {
        // 11 matches the eleven addPersistedProperty calls below, so the count must change
        // whenever a property is added or removed.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "ContextFeed", false, 11, 0);
        // The three flags after the type mark primary key, indexed and required. id is a primary
        // key that may be null, and isResponseToYou and isCollabForYou are the only required
        // properties, which matches their primitive getters.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, false);
        builder.addPersistedProperty("", "isResponseToYou", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "reason", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "isLiked", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "isNewTemplate", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "isCollabForYou", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "feedTitle", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "isVoted", RealmFieldType.BOOLEAN, false, false, false);
        // autoSecondaryFeed is the only integer property; the rest are strings or booleans.
        builder.addPersistedProperty("", "autoSecondaryFeed", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "isTitleEditable", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "isPostMetaEditable", RealmFieldType.BOOLEAN, false, false, false);
        return builder.build();
    }

    public static long insert(Realm realm, ContextFeed object, Map<RealmModel,Long> cache) {
        // An unfrozen object already managed by the same realm path is not inserted again; its
        // existing key is returned.
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)
				&& ((RealmObjectProxy) object).getProxyState().getRealm() != null
				&& ((RealmObjectProxy) object).getProxyState().getRealm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).getProxyState().getRow().getObjectKey();
        }
        Table table = realm.getTable(ContextFeed.class);
        // The raw table pointer feeds the static native setters below, which skip the per-call
        // proxy checks.
        long tableNativePtr = table.getNativePtr();
        com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy.ContextFeedColumnInfo columnInfo = (com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy.ContextFeedColumnInfo) realm.getSchema().getColumnInfo(ContextFeed.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            // A null id looks for a row whose primary key is null.
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // No match: a new row is created with its primary key already set.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // A match means the id is already taken. insert never overwrites a row; it raises the
            // duplicate-key error instead.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The source is mapped to its new row key before the fields are written.
        cache.put(object, rowIndex);
        // Required booleans are written unconditionally; the trailing false means this is not a
        // default value.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isResponseToYouColumnIndex, rowIndex, object.realmGet$isResponseToYou(), false);
        String realmGet$reason = object.realmGet$reason();
        // Null values are skipped. The row was just created, so its cells keep their initial
        // values and need no explicit clearing.
        if (realmGet$reason != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.reasonColumnIndex, rowIndex, realmGet$reason, false);
        }
        Boolean realmGet$isLiked = object.realmGet$isLiked();
        if (realmGet$isLiked != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isLikedColumnIndex, rowIndex, realmGet$isLiked, false);
        }
        Boolean realmGet$isNewTemplate = object.realmGet$isNewTemplate();
        if (realmGet$isNewTemplate != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isNewTemplateColumnIndex, rowIndex, realmGet$isNewTemplate, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCollabForYouColumnIndex, rowIndex, object.realmGet$isCollabForYou(), false);
        String realmGet$feedTitle = object.realmGet$feedTitle();
        if (realmGet$feedTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.feedTitleColumnIndex, rowIndex, realmGet$feedTitle, false);
        }
        Boolean realmGet$isVoted = object.realmGet$isVoted();
        if (realmGet$isVoted != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isVotedColumnIndex, rowIndex, realmGet$isVoted, false);
        }
        Long realmGet$autoSecondaryFeed = object.realmGet$autoSecondaryFeed();
        if (realmGet$autoSecondaryFeed != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.autoSecondaryFeedColumnIndex, rowIndex, realmGet$autoSecondaryFeed, false);
        }
        Boolean realmGet$isTitleEditable = object.realmGet$isTitleEditable();
        if (realmGet$isTitleEditable != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isTitleEditableColumnIndex, rowIndex, realmGet$isTitleEditable, false);
        }
        Boolean realmGet$isPostMetaEditable = object.realmGet$isPostMetaEditable();
        if (realmGet$isPostMetaEditable != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isPostMetaEditableColumnIndex, rowIndex, realmGet$isPostMetaEditable, false);
        }
        // Returns the key of the row just created.
        return rowIndex;
    }

    public static long insertOrUpdate(Realm realm, ContextFeed object, Map<RealmModel,Long> cache) {
        // A managed object of the same realm returns its own key without any writes.
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)
				&& ((RealmObjectProxy) object).getProxyState().getRealm() != null
				&& ((RealmObjectProxy) object).getProxyState().getRealm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).getProxyState().getRow().getObjectKey();
        }
        Table table = realm.getTable(ContextFeed.class);
        long tableNativePtr = table.getNativePtr();
        com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy.ContextFeedColumnInfo columnInfo = (com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy.ContextFeedColumnInfo) realm.getSchema().getColumnInfo(ContextFeed.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Unlike insert, an existing row with the same id is reused and overwritten instead of
        // rejected.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isResponseToYouColumnIndex, rowIndex, object.realmGet$isResponseToYou(), false);
        String realmGet$reason = object.realmGet$reason();
        if (realmGet$reason != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.reasonColumnIndex, rowIndex, realmGet$reason, false);
        } else {
            // Nulls are written explicitly here because the row may already exist. For example, a
            // stored reason "x" becomes null when the object's reason is null.
            Table.nativeSetNull(tableNativePtr, columnInfo.reasonColumnIndex, rowIndex, false);
        }
        Boolean realmGet$isLiked = object.realmGet$isLiked();
        if (realmGet$isLiked != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isLikedColumnIndex, rowIndex, realmGet$isLiked, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isLikedColumnIndex, rowIndex, false);
        }
        Boolean realmGet$isNewTemplate = object.realmGet$isNewTemplate();
        if (realmGet$isNewTemplate != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isNewTemplateColumnIndex, rowIndex, realmGet$isNewTemplate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isNewTemplateColumnIndex, rowIndex, false);
        }
        // The second required boolean is written unconditionally, like isResponseToYou.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCollabForYouColumnIndex, rowIndex, object.realmGet$isCollabForYou(), false);
        String realmGet$feedTitle = object.realmGet$feedTitle();
        if (realmGet$feedTitle != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.feedTitleColumnIndex, rowIndex, realmGet$feedTitle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.feedTitleColumnIndex, rowIndex, false);
        }
        Boolean realmGet$isVoted = object.realmGet$isVoted();
        if (realmGet$isVoted != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isVotedColumnIndex, rowIndex, realmGet$isVoted, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isVotedColumnIndex, rowIndex, false);
        }
        Long realmGet$autoSecondaryFeed = object.realmGet$autoSecondaryFeed();
        if (realmGet$autoSecondaryFeed != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.autoSecondaryFeedColumnIndex, rowIndex, realmGet$autoSecondaryFeed, false);
        } else {
            // An empty autoSecondaryFeed clears any number already stored in that row.
            Table.nativeSetNull(tableNativePtr, columnInfo.autoSecondaryFeedColumnIndex, rowIndex, false);
        }
        Boolean realmGet$isTitleEditable = object.realmGet$isTitleEditable();
        if (realmGet$isTitleEditable != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isTitleEditableColumnIndex, rowIndex, realmGet$isTitleEditable, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isTitleEditableColumnIndex, rowIndex, false);
        }
        Boolean realmGet$isPostMetaEditable = object.realmGet$isPostMetaEditable();
        if (realmGet$isPostMetaEditable != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isPostMetaEditableColumnIndex, rowIndex, realmGet$isPostMetaEditable, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isPostMetaEditableColumnIndex, rowIndex, false);
        }
        // Returns the key of the row that was created or overwritten.
        return rowIndex;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        // The table, pointer, column info and key column are resolved once and shared by every
        // object in the loop.
        Table table = realm.getTable(ContextFeed.class);
        long tableNativePtr = table.getNativePtr();
        com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy.ContextFeedColumnInfo columnInfo = (com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy.ContextFeedColumnInfo) realm.getSchema().getColumnInfo(ContextFeed.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        ContextFeed object = null;
        while (objects.hasNext()) {
            object = (ContextFeed) objects.next();
            // Objects already handled in this batch, or in an earlier call sharing the cache, are
            // skipped, so a duplicate in the iterator is written only once.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)
					&& ((RealmObjectProxy) object).getProxyState().getRealm() != null
					&& ((RealmObjectProxy) object).getProxyState().getRealm().getPath().equals(realm.getPath())) {
                // A managed object of this realm is not rewritten; only its key is recorded so
                // later lookups find it.
                cache.put(object, ((RealmObjectProxy) object).getProxyState().getRow().getObjectKey());
                continue;
            }
            String primaryKeyValue = object.realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            // As in the single-object insertOrUpdate, a missing id creates a row and a present one
            // is overwritten.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            }
            // Recorded before the field writes, mapping this source object to its row key.
            cache.put(object, rowIndex);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isResponseToYouColumnIndex, rowIndex, object.realmGet$isResponseToYou(), false);
            String realmGet$reason = object.realmGet$reason();
            if (realmGet$reason != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.reasonColumnIndex, rowIndex, realmGet$reason, false);
            } else {
                // Explicit nulls clear values left in an existing row by an earlier write.
                Table.nativeSetNull(tableNativePtr, columnInfo.reasonColumnIndex, rowIndex, false);
            }
            Boolean realmGet$isLiked = object.realmGet$isLiked();
            if (realmGet$isLiked != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isLikedColumnIndex, rowIndex, realmGet$isLiked, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.isLikedColumnIndex, rowIndex, false);
            }
            Boolean realmGet$isNewTemplate = object.realmGet$isNewTemplate();
            if (realmGet$isNewTemplate != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isNewTemplateColumnIndex, rowIndex, realmGet$isNewTemplate, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.isNewTemplateColumnIndex, rowIndex, false);
            }
            // The required boolean is written whatever was stored before.
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isCollabForYouColumnIndex, rowIndex, object.realmGet$isCollabForYou(), false);
            String realmGet$feedTitle = object.realmGet$feedTitle();
            if (realmGet$feedTitle != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.feedTitleColumnIndex, rowIndex, realmGet$feedTitle, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.feedTitleColumnIndex, rowIndex, false);
            }
            Boolean realmGet$isVoted = object.realmGet$isVoted();
            if (realmGet$isVoted != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isVotedColumnIndex, rowIndex, realmGet$isVoted, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.isVotedColumnIndex, rowIndex, false);
            }
            Long realmGet$autoSecondaryFeed = object.realmGet$autoSecondaryFeed();
            if (realmGet$autoSecondaryFeed != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.autoSecondaryFeedColumnIndex, rowIndex, realmGet$autoSecondaryFeed, false);
            } else {
                // An empty autoSecondaryFeed clears the cell rather than keeping an old number.
                Table.nativeSetNull(tableNativePtr, columnInfo.autoSecondaryFeedColumnIndex, rowIndex, false);
            }
            Boolean realmGet$isTitleEditable = object.realmGet$isTitleEditable();
            if (realmGet$isTitleEditable != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isTitleEditableColumnIndex, rowIndex, realmGet$isTitleEditable, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.isTitleEditableColumnIndex, rowIndex, false);
            }
            Boolean realmGet$isPostMetaEditable = object.realmGet$isPostMetaEditable();
            if (realmGet$isPostMetaEditable != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isPostMetaEditableColumnIndex, rowIndex, realmGet$isPostMetaEditable, false);
            } else {
                // After the last column the loop moves to the next object; nothing is returned,
                // and the keys are all in cache.
                Table.nativeSetNull(tableNativePtr, columnInfo.isPostMetaEditableColumnIndex, rowIndex, false);
            }

        }
    }

    public static com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // The shared context is filled with this realm, row and column info before the constructor
        // runs and cleared right after, so the new proxy binds to exactly this row.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(ContextFeed.class), false, Collections.<String>emptyList());
        com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy obj = new com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy();
        objectContext.clear();
        return obj;
    }

    // Lets a checked exception pass through a method that does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site in createOrUpdateFromJson, T is inferred as RuntimeException, so the
        // compiler demands no throws clause. The throwable itself, for example a JSONException, is
        // thrown unchanged, and the declared return value never occurs; it only lets callers write
        // throw rethrow(...).
        throw (T) thrown;
    }

    /**
     * Holds the key of each ContextFeed column in one realm's schema. Proxies and static helpers
     * index rows only through these fields.
     */
    public static final class ContextFeedColumnInfo extends ColumnInfo {
        public long idColumnIndex;
        public long isResponseToYouColumnIndex;
        public long reasonColumnIndex;
        public long isLikedColumnIndex;
        public long isNewTemplateColumnIndex;
        public long isCollabForYouColumnIndex;
        public long feedTitleColumnIndex;
        public long isVotedColumnIndex;
        public long autoSecondaryFeedColumnIndex;
        public long isTitleEditableColumnIndex;
        public long isPostMetaEditableColumnIndex;

        public ContextFeedColumnInfo(OsSchemaInfo schemaInfo) {
            // 11 matches the eleven addColumnDetails calls below.
            super(11);
            // The table's schema is looked up by its name, ContextFeed. Each addColumnDetails call
            // takes the field name and the column name, identical here, and returns that column's
            // key.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ContextFeed");
            this.idColumnIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.isResponseToYouColumnIndex = addColumnDetails("isResponseToYou", "isResponseToYou", objectSchemaInfo);
            this.reasonColumnIndex = addColumnDetails("reason", "reason", objectSchemaInfo);
            this.isLikedColumnIndex = addColumnDetails("isLiked", "isLiked", objectSchemaInfo);
            this.isNewTemplateColumnIndex = addColumnDetails("isNewTemplate", "isNewTemplate", objectSchemaInfo);
            this.isCollabForYouColumnIndex = addColumnDetails("isCollabForYou", "isCollabForYou", objectSchemaInfo);
            this.feedTitleColumnIndex = addColumnDetails("feedTitle", "feedTitle", objectSchemaInfo);
            this.isVotedColumnIndex = addColumnDetails("isVoted", "isVoted", objectSchemaInfo);
            this.autoSecondaryFeedColumnIndex = addColumnDetails("autoSecondaryFeed", "autoSecondaryFeed", objectSchemaInfo);
            this.isTitleEditableColumnIndex = addColumnDetails("isTitleEditable", "isTitleEditable", objectSchemaInfo);
            this.isPostMetaEditableColumnIndex = addColumnDetails("isPostMetaEditable", "isPostMetaEditable", objectSchemaInfo);
        }

        @Override
        public final void copy(ColumnInfo src, ColumnInfo dst) {
            final com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy.ContextFeedColumnInfo src1 = (com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy.ContextFeedColumnInfo) src;
            final com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy.ContextFeedColumnInfo dst1 = (com_mivolix_mitania_models_responseModels_ContextFeedRealmProxy.ContextFeedColumnInfo) dst;
            dst1.idColumnIndex = src1.idColumnIndex;
            dst1.isResponseToYouColumnIndex = src1.isResponseToYouColumnIndex;
            dst1.reasonColumnIndex = src1.reasonColumnIndex;
            dst1.isLikedColumnIndex = src1.isLikedColumnIndex;
            dst1.isNewTemplateColumnIndex = src1.isNewTemplateColumnIndex;
            dst1.isCollabForYouColumnIndex = src1.isCollabForYouColumnIndex;
            dst1.feedTitleColumnIndex = src1.feedTitleColumnIndex;
            dst1.isVotedColumnIndex = src1.isVotedColumnIndex;
            dst1.autoSecondaryFeedColumnIndex = src1.autoSecondaryFeedColumnIndex;
            dst1.isTitleEditableColumnIndex = src1.isTitleEditableColumnIndex;
            dst1.isPostMetaEditableColumnIndex = src1.isPostMetaEditableColumnIndex;
        }
    }
}
