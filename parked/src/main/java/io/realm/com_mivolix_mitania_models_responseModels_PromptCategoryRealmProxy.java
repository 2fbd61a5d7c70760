/*
 * Maps the PromptCategory model onto a Realm table row through a subclass proxy whose getters and
 * setters read and write six columns: four strings, including the id primary key, and two links to
 * icon and image objects. The accessors share a ProxyState and a cached set of column indices.
 * Static helpers build or update objects from JSON, copy objects into a Realm (copyOrUpdate, copy,
 * update), write them straight through native table calls (insert, insertOrUpdate), and build
 * unmanaged copies up to a depth limit. Each helper recurses into the icon and image proxies for
 * linked objects and passes along an identity cache, so an object reached twice maps to one row or
 * copy. A proxy is built by filling the thread-local object context, constructing the proxy, then
 * clearing the context; a() reads that context, and setters behave differently until construction
 * is marked finished.
 */
package io.realm;

import com.melvonia.internal.ColumnInfo;
import com.melvonia.internal.RealmObjectProxy;
import com.melvonia.internal.Row;
import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmModel;
import com.melvonia.model.RealmObject;
import com.mivolix.mitania.models.responseModels.PromptCategory;
import com.mivolix.mitania.models.responseModels.PromptCategoryIcon;
import com.mivolix.mitania.models.responseModels.PromptCategoryImage;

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

import org.json.JSONObject;

@SuppressWarnings("all")
public class com_mivolix_mitania_models_responseModels_PromptCategoryRealmProxy extends PromptCategory
    implements RealmObjectProxy {

    /**
     * Holds the column index of each PromptCategory property as found in the open file's schema.
     * Getters, setters and the static writers address columns by these numbers rather than by
     * name, so any added or renamed property needs a matching field here, a line in the
     * constructor, and a line in c.
     */
    public static final class PromptCategoryColumnInfo extends ColumnInfo {
        public long descriptionIndex;
        public long headerIndex;
        public long iconIndex;
        public long imageIndex;
        public long nameIndex;
        public long idIndex;

        public PromptCategoryColumnInfo(OsSchemaInfo schemaInfo) {
            // Six matches the six addColumnDetails calls below, and the two must change together.
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("PromptCategory");
            // Each property is registered with the same name in both name arguments, and the index
            // returned is kept in the matching field.
            this.descriptionIndex = addColumnDetails("description", "description", objectSchemaInfo);
            this.headerIndex = addColumnDetails("header", "header", objectSchemaInfo);
            this.iconIndex = addColumnDetails("icon", "icon", objectSchemaInfo);
            this.imageIndex = addColumnDetails("image", "image", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
        }

        /**
         * Copies every index from src to dst. Both must be this class or the casts throw
         * ClassCastException, and a field left out here would keep its old index in dst.
         */
        @Override
        public final void c(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PromptCategoryColumnInfo src = (PromptCategoryColumnInfo) rawSrc;
            final PromptCategoryColumnInfo dst = (PromptCategoryColumnInfo) rawDst;
            dst.descriptionIndex = src.descriptionIndex;
            dst.headerIndex = src.headerIndex;
            dst.iconIndex = src.iconIndex;
            dst.imageIndex = src.imageIndex;
            dst.nameIndex = src.nameIndex;
            dst.idIndex = src.idIndex;
        }
    }

    /**
     * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until a() fills them from the thread-local object context, and every
     * accessor dereferences them.
     */
    public PromptCategoryColumnInfo columnInfo;
    public ProxyState<PromptCategory> proxyState;

    /**
     * The body relies on proxyState being set already. Marking construction finished moves every
     * setter from the default-value path to the checked write path.
     */
    public com_mivolix_mitania_models_responseModels_PromptCategoryRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Has effect only once per proxy, because the null check turns later calls into no-ops. It
     * copies the realm, row, default-value flag and excluded fields from the context that
     * newProxyFromRow, copyOrUpdate and createOrUpdateUsingJsonObject fill just before
     * constructing, so it must run while that context is still set.
     */
    @Override
    public void a() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.LOCAL_CONTEXT.get();
        columnInfo = (PromptCategoryColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<PromptCategory>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * The static helpers call this on other proxies to reach their realm and row.
     */
    @Override
    public ProxyState<?> b() {
        return proxyState;
    }

    @Override
    public String realmGet$description() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.descriptionIndex);
    }

    @Override
    public void realmSet$description(String value) {
        // While the object is under construction, a value is written only when default values are
        // accepted; otherwise the call is dropped and the row keeps what it had.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // During construction, writes go through the row's table rather than through the row,
            // with null sent to P and a string sent to Q.
            if (value == null) {
                row.getTable().P(columnInfo.descriptionIndex, row.d0(), true);
            } else {
                row.getTable().Q(columnInfo.descriptionIndex, row.d0(), value, true);
            }
            return;
        }

        // After construction a write first needs a usable realm, and null is cleared with setNull
        // instead of being passed to setString.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.descriptionIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.descriptionIndex, value);
    }

    @Override
    public String realmGet$header() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.headerIndex);
    }

    @Override
    public void realmSet$header(String value) {
        // Same two-phase rule as realmSet$description, applied to the header column.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().P(columnInfo.headerIndex, row.d0(), true);
            } else {
                row.getTable().Q(columnInfo.headerIndex, row.d0(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.headerIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.headerIndex, value);
    }

    @Override
    public PromptCategoryIcon realmGet$icon() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().K(columnInfo.iconIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(PromptCategoryIcon.class, proxyState.getRow$realm().getLink(columnInfo.iconIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$icon(PromptCategoryIcon value) {
        // The realm is cast to Realm up front, so this setter needs a proxy held by a Realm
        // instance. During construction, links named in the excluded fields are skipped.
        // createOrUpdateUsingJsonObject lists icon there whenever its JSON carries one, so no
        // default is written before the JSON value.
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("icon")) {
                return;
            }
            // An unmanaged icon is first passed to realm.a1, and the result is what gets linked.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.a1(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.iconIndex);
            } else {
                // The linked object must pass checkValidObject before its row's d0() value is
                // written into this row's icon column.
                proxyState.checkValidObject(value);
                row.getTable().N(columnInfo.iconIndex, row.d0(), ((RealmObjectProxy) value).b().getRow$realm().d0(), true);
            }
            return;
        }

        // After construction, null clears the link and any other value must pass checkValidObject;
        // unlike the construction path, no a1 call is made here.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.iconIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.iconIndex, ((RealmObjectProxy) value).b().getRow$realm().d0());
    }

    @Override
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // The primary key is already set while the object is under construction.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public PromptCategoryImage realmGet$image() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().K(columnInfo.imageIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(PromptCategoryImage.class, proxyState.getRow$realm().getLink(columnInfo.imageIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$image(PromptCategoryImage value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("image")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.a1(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.imageIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().N(columnInfo.imageIndex, row.d0(), ((RealmObjectProxy) value).b().getRow$realm().d0(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.imageIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.imageIndex, ((RealmObjectProxy) value).b().getRow$realm().d0());
    }

    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameIndex);
    }

    @Override
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().P(columnInfo.nameIndex, row.d0(), true);
            } else {
                row.getTable().Q(columnInfo.nameIndex, row.d0(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
    }

    /**
     * Lists the six properties in the same order as the column info fields: four string properties
     * and two object links, each naming its target class. The id entry is the only string whose
     * flags differ from the rest, which fits its use as the key found through idIndex elsewhere in
     * this class.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "PromptCategory", false, 6, 0);
        builder.c("", "description", RealmFieldType.STRING, false, false, false);
        builder.c("", "header", RealmFieldType.STRING, false, false, false);
        builder.b("", "icon", RealmFieldType.OBJECT, "PromptCategoryIcon");
        builder.b("", "image", RealmFieldType.OBJECT, "PromptCategoryImage");
        builder.c("", "name", RealmFieldType.STRING, false, false, false);
        builder.c("", "id", RealmFieldType.STRING, true, false, true);
        return builder.e();
    }

    /**
     * Every caller receives the same instance, the one built at class load.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh index info for the given schema on each call.
     */
    public static PromptCategoryColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PromptCategoryColumnInfo(schemaInfo);
    }

    /**
     * Builds or updates one object from JSON. With update set, a non-null "id" is looked up first:
     * a matching row is reused through a new proxy, and otherwise a new object is created with
     * that id as its key. Keys absent from the JSON leave their columns untouched, while keys that
     * are present, explicit nulls included, are written. Nested icon and image objects are created
     * or updated recursively with the same update flag.
     */
    public static PromptCategory createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        try {
            // A capacity of two fits the only entries ever added, icon and image.
            final List<String> excludeFields = new ArrayList<String>(2);
            PromptCategory obj = null;
            if (update) {
                Table table = realm.getTable(PromptCategory.class);
                final PromptCategoryColumnInfo columnInfo = (PromptCategoryColumnInfo) realm.getSchema().getColumnInfo(PromptCategory.class);
                long pkColumnIndex = columnInfo.idIndex;
                long rowIndex = -1L;
                // isNull is also true for a missing key, so {"name":"x"} with update set skips the
                // lookup here and is then rejected below for lacking an id.
                if (!json.isNull("id")) {
                    rowIndex = table.k(pkColumnIndex, json.getString("id"));
                }
                if (rowIndex != -1L) {
                    // a() reads realm and row from this thread-local context, so the context is
                    // filled right before the proxy is built and cleared in finally even if
                    // building throws.
                    final BaseRealm.RealmObjectContext objectContext = BaseRealm.LOCAL_CONTEXT.get();
                    try {
                        // Passing false for default values makes any setter called during
                        // construction a no-op on this existing row.
                        objectContext.set(realm, table.y(rowIndex), realm.getSchema().getColumnInfo(PromptCategory.class), false, Collections.<String> emptyList());
                        obj = new io.realm.com_mivolix_mitania_models_responseModels_PromptCategoryRealmProxy();
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            // Links present in the JSON are excluded from defaults while the object is created, so
            // realmSet$icon and realmSet$image leave them alone until the JSON values are applied
            // below.
            if (obj == null) {
                if (json.has("icon")) {
                    excludeFields.add("icon");
                }
                if (json.has("image")) {
                    excludeFields.add("image");
                }
                // A present but null id creates the object with a null key. A missing id is
                // refused: {"name":"x"} throws IllegalArgumentException.
                if (json.has("id")) {
                    if (json.isNull("id")) {
                        obj = (io.realm.com_mivolix_mitania_models_responseModels_PromptCategoryRealmProxy) realm.createObjectInternal(PromptCategory.class, null, true, excludeFields);
                    } else {
                        obj = (io.realm.com_mivolix_mitania_models_responseModels_PromptCategoryRealmProxy) realm.createObjectInternal(PromptCategory.class, json.getString("id"), true, excludeFields);
                    }
                } else {
                    throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
                }
            }

            // By this point obj is fully built, so each setter takes its post-construction path.
            if (json.has("description")) {
                if (json.isNull("description")) {
                    obj.realmSet$description(null);
                } else {
                    obj.realmSet$description(json.getString("description"));
                }
            }
            if (json.has("header")) {
                if (json.isNull("header")) {
                    obj.realmSet$header(null);
                } else {
                    obj.realmSet$header(json.getString("header"));
                }
            }
            if (json.has("icon")) {
                if (json.isNull("icon")) {
                    obj.realmSet$icon(null);
                } else {
                    // The nested object is created or updated in the same realm before it is
                    // linked, so it is already managed when realmSet$icon validates it.
                    PromptCategoryIcon iconObj = com_mivolix_mitania_models_responseModels_PromptCategoryIconRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("icon"), update);
                    obj.realmSet$icon(iconObj);
                }
            }
            if (json.has("image")) {
                if (json.isNull("image")) {
                    obj.realmSet$image(null);
                } else {
                    PromptCategoryImage imageObj = com_mivolix_mitania_models_responseModels_PromptCategoryImageRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("image"), update);
                    obj.realmSet$image(imageObj);
                }
            }
            if (json.has("name")) {
                if (json.isNull("name")) {
                    obj.realmSet$name(null);
                } else {
                    obj.realmSet$name(json.getString("name"));
                }
            }
            return obj;
        } catch (Throwable thrown) {
            // Any Throwable, including a checked JSONException from getString or getJSONObject,
            // passes through rethrow unwrapped, so callers see the original exception type.
            throw rethrow(thrown);
        }
    }

    /**
     * Returns a managed PromptCategory for object. A live proxy from a realm with the same path
     * comes back as is, and one from another thread's realm is refused. Otherwise the identity
     * cache is checked first. With update set the id is then looked up, and a found row is updated
     * from object; every other case goes to copy. Frozen objects skip the first check and are
     * handled like unmanaged ones.
     */
    public static PromptCategory copyOrUpdate(Realm realm, PromptCategoryColumnInfo columnInfo, PromptCategory object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = objectProxy.b().getRealm$realm();
            if (otherRealm != null) {
                // The thread check comes before the path check, so a same-path object from another
                // thread still throws.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.LOCAL_CONTEXT.get();
        // The cache maps source objects to the managed copies made so far in this operation, so a
        // graph that reaches this object twice, or through a cycle, yields one copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PromptCategory) cachedRealmObject;
        }

        com_mivolix_mitania_models_responseModels_PromptCategoryRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(PromptCategory.class);
            long pkColumnIndex = columnInfo.idIndex;
            String value = object.realmGet$id();
            // The code treats -1 as no matching row: canUpdate becomes false and copy runs, still
            // receiving update for its nested objects.
            long rowIndex = table.k(pkColumnIndex, value);
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.y(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_mivolix_mitania_models_responseModels_PromptCategoryRealmProxy();
                    // The proxy is cached before update runs, so links that lead back to object
                    // resolve to this row instead of recursing again.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from newObject. The four string columns, id included, go into one builder
     * whose m1() row becomes the proxy. The two links are then set on that proxy, each using a
     * cached managed copy or a recursive call to the linked class's copyOrUpdate.
     */
    public static PromptCategory copy(Realm realm, PromptCategoryColumnInfo columnInfo, PromptCategory newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PromptCategory) cachedRealmObject;
        }

        OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(PromptCategory.class), flags);

        builder.k1(columnInfo.descriptionIndex, newObject.realmGet$description());
        builder.k1(columnInfo.headerIndex, newObject.realmGet$header());
        builder.k1(columnInfo.nameIndex, newObject.realmGet$name());
        builder.k1(columnInfo.idIndex, newObject.realmGet$id());

        com_mivolix_mitania_models_responseModels_PromptCategoryRealmProxy realmObjectCopy = newProxyFromRow(realm, builder.m1());
        // The new proxy is cached before links are followed, so a linked object that points back
        // to newObject resolves to this copy instead of creating another.
        cache.put(newObject, realmObjectCopy);

        // Then set the fields that reference other Realm objects
        PromptCategoryIcon iconObj = newObject.realmGet$icon();
        // realmObjectCopy is fully built, so these setters take the checked path and need a
        // managed value, either a cached copy or the result of copyOrUpdate.
        if (iconObj == null) {
            realmObjectCopy.realmSet$icon(null);
        } else {
            PromptCategoryIcon cachePromptCategoryIcon = (PromptCategoryIcon) cache.get(iconObj);
            if (cachePromptCategoryIcon != null) {
                realmObjectCopy.realmSet$icon(cachePromptCategoryIcon);
            } else {
                realmObjectCopy.realmSet$icon(com_mivolix_mitania_models_responseModels_PromptCategoryIconRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_PromptCategoryIconRealmProxy.PromptCategoryIconColumnInfo) realm.getSchema().getColumnInfo(PromptCategoryIcon.class), iconObj, update, cache, flags));
            }
        }

        PromptCategoryImage imageObj = newObject.realmGet$image();
        if (imageObj == null) {
            realmObjectCopy.realmSet$image(null);
        } else {
            PromptCategoryImage cachePromptCategoryImage = (PromptCategoryImage) cache.get(imageObj);
            if (cachePromptCategoryImage != null) {
                realmObjectCopy.realmSet$image(cachePromptCategoryImage);
            } else {
                realmObjectCopy.realmSet$image(com_mivolix_mitania_models_responseModels_PromptCategoryImageRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_PromptCategoryImageRealmProxy.PromptCategoryImageColumnInfo) realm.getSchema().getColumnInfo(PromptCategoryImage.class), imageObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes object straight into the table through native calls and returns its row value without
     * building proxies. A live proxy from a realm with the same path returns its own row's d0()
     * value and nothing is written. Only non-null strings and links are written; null fields are
     * skipped, so their columns keep whatever they already hold.
     */
    public static long insert(Realm realm, PromptCategory object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.b().getRealm$realm() != null && objectProxy.b().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.b().getRow$realm().d0();
            }
        }
        Table table = realm.getTable(PromptCategory.class);
        long tableNativePtr = table.getNativePtr();
        PromptCategoryColumnInfo columnInfo = (PromptCategoryColumnInfo) realm.getSchema().getColumnInfo(PromptCategory.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = -1L;
        // A null id skips the search and goes straight to createRowWithPrimaryKey with a null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // An id that already has a row is passed to Table.S instead of having a second row
            // created.
            Table.S(primaryKeyValue);
        }
        // The row is cached before links are followed, so a linked object that points back here
        // gets this row rather than a second insert.
        cache.put(object, rowIndex);
        String realmGet$description = object.realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
        }
        String realmGet$header = object.realmGet$header();
        if (realmGet$header != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.headerIndex, rowIndex, realmGet$header, false);
        }

        PromptCategoryIcon iconObj = object.realmGet$icon();
        if (iconObj != null) {
            // An icon already written in this operation reuses its cached row; otherwise it is
            // inserted first, recursively, and its row is then linked.
            Long cacheFieldIcon = cache.get(iconObj);
            if (cacheFieldIcon == null) {
                cacheFieldIcon = com_mivolix_mitania_models_responseModels_PromptCategoryIconRealmProxy.insert(realm, iconObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.iconIndex, rowIndex, cacheFieldIcon, false);
        }

        PromptCategoryImage imageObj = object.realmGet$image();
        if (imageObj != null) {
            Long cacheFieldImage = cache.get(imageObj);
            if (cacheFieldImage == null) {
                cacheFieldImage = com_mivolix_mitania_models_responseModels_PromptCategoryImageRealmProxy.insert(realm, imageObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.imageIndex, rowIndex, cacheFieldImage, false);
        }
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }
        return rowIndex;
    }

    /**
     * Works like insert, except that a row with the same id is reused without complaint and every
     * non-key column is written. Null strings become null and a null link is cleared, so no value
     * from an earlier write survives.
     */
    public static long insertOrUpdate(Realm realm, PromptCategory object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.b().getRealm$realm() != null && objectProxy.b().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.b().getRow$realm().d0();
            }
        }
        Table table = realm.getTable(PromptCategory.class);
        long tableNativePtr = table.getNativePtr();
        PromptCategoryColumnInfo columnInfo = (PromptCategoryColumnInfo) realm.getSchema().getColumnInfo(PromptCategory.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$description = object.realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
        }
        String realmGet$header = object.realmGet$header();
        if (realmGet$header != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.headerIndex, rowIndex, realmGet$header, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.headerIndex, rowIndex, false);
        }

        PromptCategoryIcon iconObj = object.realmGet$icon();
        if (iconObj != null) {
            Long cacheFieldIcon = cache.get(iconObj);
            if (cacheFieldIcon == null) {
                // Nested objects are also written with insertOrUpdate, so a linked icon whose id
                // already has a row updates that row.
                cacheFieldIcon = com_mivolix_mitania_models_responseModels_PromptCategoryIconRealmProxy.insertOrUpdate(realm, iconObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.iconIndex, rowIndex, cacheFieldIcon, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.iconIndex, rowIndex);
        }

        PromptCategoryImage imageObj = object.realmGet$image();
        if (imageObj != null) {
            Long cacheFieldImage = cache.get(imageObj);
            if (cacheFieldImage == null) {
                cacheFieldImage = com_mivolix_mitania_models_responseModels_PromptCategoryImageRealmProxy.insertOrUpdate(realm, imageObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.imageIndex, rowIndex, cacheFieldImage, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.imageIndex, rowIndex);
        }
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Writes a sequence of PromptCategory objects under the same rules as the single-object
     * insertOrUpdate. The table, its native pointer and the column info are fetched once for the
     * whole loop.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(PromptCategory.class);
        long tableNativePtr = table.getNativePtr();
        PromptCategoryColumnInfo columnInfo = (PromptCategoryColumnInfo) realm.getSchema().getColumnInfo(PromptCategory.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (objects.hasNext()) {
            // Every element must be a PromptCategory, and any other model type fails this cast.
            PromptCategory object = (PromptCategory) objects.next();
            // Objects already in the cache, whether from earlier in this batch or from linked
            // writes, are skipped, so none is written twice.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.b().getRealm$realm() != null && objectProxy.b().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A live proxy from the same-path realm is only recorded, with its own
                        // row's d0() value, so later links to it point at that row.
                        cache.put(object, objectProxy.b().getRow$realm().d0());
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
                String realmGet$description = object.realmGet$description();
                if (realmGet$description != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
                }
                String realmGet$header = object.realmGet$header();
                if (realmGet$header != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.headerIndex, rowIndex, realmGet$header, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.headerIndex, rowIndex, false);
                }

                PromptCategoryIcon iconObj = object.realmGet$icon();
                if (iconObj != null) {
                    Long cacheFieldIcon = cache.get(iconObj);
                    if (cacheFieldIcon == null) {
                        cacheFieldIcon = com_mivolix_mitania_models_responseModels_PromptCategoryIconRealmProxy.insertOrUpdate(realm, iconObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.iconIndex, rowIndex, cacheFieldIcon, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.iconIndex, rowIndex);
                }

                PromptCategoryImage imageObj = object.realmGet$image();
                if (imageObj != null) {
                    Long cacheFieldImage = cache.get(imageObj);
                    if (cacheFieldImage == null) {
                        cacheFieldImage = com_mivolix_mitania_models_responseModels_PromptCategoryImageRealmProxy.insertOrUpdate(realm, imageObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.imageIndex, rowIndex, cacheFieldImage, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.imageIndex, rowIndex);
                }
                String realmGet$name = object.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Wraps an existing row in a new proxy. The context is filled for a() to read during
     * construction, with default values refused and nothing excluded, and is cleared afterwards.
     */
    public static com_mivolix_mitania_models_responseModels_PromptCategoryRealmProxy newProxyFromRow(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.LOCAL_CONTEXT.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(PromptCategory.class), false, Collections.<String>emptyList());
        com_mivolix_mitania_models_responseModels_PromptCategoryRealmProxy obj = new com_mivolix_mitania_models_responseModels_PromptCategoryRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Builds an unmanaged PromptCategory from a managed one, following links down to maxDepth.
     * Depth 0 is the object asked for, so with maxDepth 1 its icon and image are copied but their
     * own links come back null. A null input, or a depth past maxDepth, gives null.
     */
    public static PromptCategory createDetachedCopy(PromptCategory realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Each cache entry records the shallowest depth at which a source was copied, so shared or
        // cyclic links reuse a single copy.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        PromptCategory unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new PromptCategory();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Meeting a cached object again at the same or a deeper depth adds nothing, so the
            // earlier copy is returned. For example, an object first copied at depth 2 and then
            // met at depth 1 has 1 < 2, so its fields are copied again and its links get one more
            // level of room.
            if (currentDepth >= cachedObject.minDepth) {
                return (PromptCategory) cachedObject.object;
            }
            // Reuse the cached object, now reached at a lower depth.
            unmanagedObject = (PromptCategory) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).b().getRealm$realm();
        unmanagedObject.realmSet$description(realmObject.realmGet$description());
        unmanagedObject.realmSet$header(realmObject.realmGet$header());

        // Deep copy of icon
        unmanagedObject.realmSet$icon(com_mivolix_mitania_models_responseModels_PromptCategoryIconRealmProxy.createDetachedCopy(realmObject.realmGet$icon(), currentDepth + 1, maxDepth, cache));

        // Deep copy of image
        unmanagedObject.realmSet$image(com_mivolix_mitania_models_responseModels_PromptCategoryImageRealmProxy.createDetachedCopy(realmObject.realmGet$image(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.realmSet$name(realmObject.realmGet$name());
        unmanagedObject.realmSet$id(realmObject.realmGet$id());

        return unmanagedObject;
    }

    /**
     * Adds every column of newObject to a builder for the PromptCategory table, calls n1 once all
     * of them are added, and returns realmObject itself. Null links go to h1 and non-null ones to
     * i1. A linked object is taken from the cache when present, or otherwise passed to its class's
     * copyOrUpdate with update forced to true.
     */
    public static PromptCategory update(Realm realm, PromptCategoryColumnInfo columnInfo, PromptCategory realmObject, PromptCategory newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(PromptCategory.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.k1(columnInfo.descriptionIndex, newObject.realmGet$description());
        builder.k1(columnInfo.headerIndex, newObject.realmGet$header());

        PromptCategoryIcon iconObj = newObject.realmGet$icon();
        if (iconObj == null) {
            builder.h1(columnInfo.iconIndex);
        } else {
            PromptCategoryIcon cachePromptCategoryIcon = (PromptCategoryIcon) cache.get(iconObj);
            if (cachePromptCategoryIcon != null) {
                builder.i1(columnInfo.iconIndex, cachePromptCategoryIcon);
            } else {
                builder.i1(columnInfo.iconIndex, com_mivolix_mitania_models_responseModels_PromptCategoryIconRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_PromptCategoryIconRealmProxy.PromptCategoryIconColumnInfo) realm.getSchema().getColumnInfo(PromptCategoryIcon.class), iconObj, true, cache, flags));
            }
        }

        PromptCategoryImage imageObj = newObject.realmGet$image();
        if (imageObj == null) {
            builder.h1(columnInfo.imageIndex);
        } else {
            PromptCategoryImage cachePromptCategoryImage = (PromptCategoryImage) cache.get(imageObj);
            if (cachePromptCategoryImage != null) {
                builder.i1(columnInfo.imageIndex, cachePromptCategoryImage);
            } else {
                builder.i1(columnInfo.imageIndex, com_mivolix_mitania_models_responseModels_PromptCategoryImageRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_PromptCategoryImageRealmProxy.PromptCategoryImageColumnInfo) realm.getSchema().getColumnInfo(PromptCategoryImage.class), imageObj, true, cache, flags));
            }
        }
        builder.k1(columnInfo.nameIndex, newObject.realmGet$name());
        // When reached through copyOrUpdate, this id equals the value that found the row.
        builder.k1(columnInfo.idIndex, newObject.realmGet$id());

        builder.n1();
        return realmObject;
    }

    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PromptCategory = proxy[");
        stringBuilder.append("{description:");
        stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{header:");
        stringBuilder.append(realmGet$header() != null ? realmGet$header() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{icon:");
        stringBuilder.append(realmGet$icon() != null ? "PromptCategoryIcon" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{image:");
        stringBuilder.append(realmGet$image() != null ? "PromptCategoryImage" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{id:");
        // StringBuilder.append prints "null" for a null String, so id needs no separate null
        // check.
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().v();
        long rowIndex = proxyState.getRow$realm().d0();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row value into 32 bits by xoring its two halves; for a value of 5 the
        // high half is 0, so the term is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_mivolix_mitania_models_responseModels_PromptCategoryRealmProxy aPromptCategory = (com_mivolix_mitania_models_responseModels_PromptCategoryRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aPromptCategory.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.getVersion() != otherRealm.getVersion()) {
            return false;
        }
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().v();
        String otherTableName = aPromptCategory.proxyState.getRow$realm().getTable().v();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().d0() != aPromptCategory.proxyState.getRow$realm().d0()) return false;

        return true;
    }

    // Rethrows checked JSON exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
