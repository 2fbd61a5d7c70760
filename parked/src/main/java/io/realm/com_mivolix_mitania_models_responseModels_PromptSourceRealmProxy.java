/*
 * Maps PromptSource objects onto rows of a Realm table with a string primary key id, a nullable
 * string name and a link to a PromptImage row. Instance accessors read and write the row held by
 * proxyState, using the column keys stored in PromptSourceColumnInfo; a() fills both from the
 * context returned by BaseRealm.B.get(), which static helpers set with g(...) before building a
 * proxy and clear with a() afterwards. The static methods describe the schema, import JSON, copy
 * or update plain object graphs, bulk insert through native table calls, and build detached
 * copies. Each of them follows the image link into the PromptImage proxy and passes along one
 * shared cache map, so an object reached twice during one call resolves to a single row or copy.
 */
package io.realm;

import com.mivolix.mitania.models.responseModels.PromptImage;
import com.mivolix.mitania.models.responseModels.PromptSource;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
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
public class com_mivolix_mitania_models_responseModels_PromptSourceRealmProxy extends PromptSource
    implements RealmObjectProxy {

    /**
     * Holds the column keys of the three persisted fields, each looked up by field name in the
     * "PromptSource" entry of the schema; the 3 passed to super matches those three fields.
     */
    public static final class PromptSourceColumnInfo extends ColumnInfo {
        public long idIndex;
        public long nameIndex;
        public long imageIndex;

        public PromptSourceColumnInfo(OsSchemaInfo schemaInfo) {
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("PromptSource");

            this.idIndex = b("id", "id", objectSchemaInfo);
            this.nameIndex = b("name", "name", objectSchemaInfo);
            this.imageIndex = b("image", "image", objectSchemaInfo);
        }

        /**
         * Copies every column key from src to dst; both arguments must be PromptSourceColumnInfo
         * instances or the casts throw ClassCastException.
         */
        @Override
        public final void c(ColumnInfo rawSrc, ColumnInfo rawDst){
            final PromptSourceColumnInfo src = (PromptSourceColumnInfo) rawSrc;
            final PromptSourceColumnInfo dst = (PromptSourceColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.nameIndex = src.nameIndex;
            dst.imageIndex = src.imageIndex;
        }
    }

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo hands out this same instance on
     * every call.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Both fields stay null until a() runs, and every accessor below dereferences them.
     */
    public PromptSourceColumnInfo columnInfo;
    public ProxyState<PromptSource> proxyState;


    public com_mivolix_mitania_models_responseModels_PromptSourceRealmProxy() {
        proxyState.p();
    }

    /**
     * Returns at once when proxyState is already set, so the setup runs at most once per instance.
     * Otherwise it takes the column info and four further values from the current object context,
     * so that context must already have been filled for this row by a g(...) call, as in
     * createProxyFromRow.
     */
    @Override
    public void a() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        columnInfo = (PromptSourceColumnInfo) context.c();
        proxyState = new ProxyState<PromptSource>(this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$id() {
        proxyState.f().F();
        // Reads the string in the id column of the row returned by proxyState.g().
        return proxyState.g().T(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        if (proxyState.i()) {
            // Ignored while the object is under construction.
            return;
        }
        // Outside the ignored case this setter always throws, so id stays fixed once the row
        // exists.
        proxyState.f().F();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$name() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.nameIndex);
    }

    @Override
    public void realmSet$name(String value) {
        // On the direct path a null value goes through L at the name column and any other value
        // through h. Each branch returns, so the code below runs only when i() is true.
        if (!proxyState.i()) {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.nameIndex);
                return;
            }
            proxyState.g().h(columnInfo.nameIndex, value);
            return;
        }

        // When i() is true the write happens only if d() is also true. It then goes through the
        // row's table, keyed by the row's d0(); otherwise the value is dropped.
        if (proxyState.d()) {
            final Row obj = proxyState.g();
            if (value == null) {
                obj.j().P(columnInfo.nameIndex, obj.d0(), true);
            } else {
                obj.j().Q(columnInfo.nameIndex, obj.d0(), value, true);
            }
        }
    }

    @Override
    public PromptImage realmGet$image() {
        proxyState.f().F();
        // When K reports the link column as unset, the getter returns null. Otherwise it builds a
        // PromptImage over the key read with Q from the link column.
        if (proxyState.g().K(columnInfo.imageIndex)) {
            return null;
        }
        return proxyState.f().v0(PromptImage.class, proxyState.g().Q(columnInfo.imageIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$image(PromptImage value) {
        Realm realm = (Realm) proxyState.f();
        if (!proxyState.i()) {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().D(columnInfo.imageIndex);
                return;
            }
                // The value is passed to proxyState.c before its row key is read, and it must be a
                // RealmObjectProxy or the cast on the next line throws.
                proxyState.c(value);
            proxyState.g().t(columnInfo.imageIndex, ((RealmObjectProxy) value).b().g().d0());
            return;
        }

        if (proxyState.d()) {
            // When "image" is named in proxyState.e(), the setter leaves the link untouched.
            if (proxyState.e().contains("image")) {
                return;
            }
                // A value that Realm does not manage is first passed through realm.b1, and the
                // link then points at the row of the object that call returns.
                if (value != null && !RealmObject.isManaged(value)) {
                value = realm.b1(value);
            }

            final Row row = proxyState.g();
            if (value == null) {
                row.D(columnInfo.imageIndex);
            } else {
                proxyState.c(value);
                row.j().N(columnInfo.imageIndex, row.d0(), ((RealmObjectProxy) value).b().g().d0(), true);
            }
        }
    }

    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares the same three fields as the column info: id and name as strings, and image as
        // an object link whose target class is PromptImage.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "PromptSource", false, 3, 0);
        builder.c("", "id", RealmFieldType.STRING, true, false, false);
        builder.c("", "name", RealmFieldType.STRING, false, false, false);
        builder.b("", "image", RealmFieldType.OBJECT, "PromptImage");
        return builder.e();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static PromptSourceColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PromptSourceColumnInfo(schemaInfo);
    }

    @SuppressWarnings("cast")
    public static PromptSource createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        try {
            com_mivolix_mitania_models_responseModels_PromptSourceRealmProxy obj = null;
            if (update) {
                Table table = realm.r1(PromptSource.class);
                long pkColumnIndex = ((PromptSourceColumnInfo) realm.K0().h(PromptSource.class)).idIndex;
                long rowIndex = -1L;
                // JSONObject.isNull is also true when the key is absent, so on the update path a
                // JSON object without "id" looks up the first row whose id is null. If that row
                // exists, the missing-key exception below is never reached.
                if (json.isNull("id")) {
                    rowIndex = table.j(pkColumnIndex);
                } else {
                    rowIndex = table.k(pkColumnIndex, json.getString("id"));
                }
                if (rowIndex != -1L) {
                    final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
                    // The finally block clears the object context even when building the proxy
                    // throws, so no stale row is left in it for the next proxy.
                    try {
                        objectContext.g(realm, table.y(rowIndex), realm.K0().h(PromptSource.class), false, Collections.<String> emptyList());
                        obj = new com_mivolix_mitania_models_responseModels_PromptSourceRealmProxy();
                    } finally {
                        objectContext.a();
                    }
                }
            }
            if (obj == null) {
                // When the JSON carries "image", it is excluded from row creation and set at the
                // end of the method, after the nested object has been imported.
                List<String> excludeFields = new ArrayList<String>(1);
                if (json.has("image")) {
                    excludeFields.add("image");
                }
                if (json.has("id")) {
                    if (json.isNull("id")) {
                        obj = (com_mivolix_mitania_models_responseModels_PromptSourceRealmProxy) realm.i1(PromptSource.class, null, true, excludeFields);
                    } else {
                        obj = (com_mivolix_mitania_models_responseModels_PromptSourceRealmProxy) realm.i1(PromptSource.class, json.getString("id"), true, excludeFields);
                    }
                } else {
                    // Reached only on the create path, that is when update is false or no row
                    // matched.
                    throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
                }
            }

            if (json.has("name")) {
                if (json.isNull("name")) {
                    obj.realmSet$name(null);
                } else {
                    obj.realmSet$name((String) json.getString("name"));
                }
            }
            if (json.has("image")) {
                if (json.isNull("image")) {
                    obj.realmSet$image(null);
                } else {
                    // Imports the nested object with the same update flag, so an existing
                    // PromptImage row with a matching key can be updated in place rather than
                    // duplicated.
                    PromptImage imageObj = com_mivolix_mitania_models_responseModels_PromptImageRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("image"), update);
                    obj.realmSet$image(imageObj);
                }
            }
            return obj;
        } catch (Throwable thrown) {
            // Any failure, including a checked JSONException, is rethrown unchanged without being
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * An object that is already a live proxy is returned unchanged when its Realm has the same
     * path. When its Realm's s value differs from this Realm's, the method throws. After a cache
     * hit returns early, update mode looks for a stored row by id: a match is wrapped, cached and
     * overwritten by update, while a miss falls back to copy with a new row.
     */
    public static PromptSource copyOrUpdate(Realm realm, PromptSourceColumnInfo columnInfo, PromptSource object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (!RealmObject.isFrozen(object) && proxy.b().f() != null) {
                final BaseRealm otherRealm = ((RealmObjectProxy) object).b().f();
                if (otherRealm.s != realm.s) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        // The cache is checked before the primary key lookup, so an object met again while walking
        // one graph gets the same result as the first time.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PromptSource) cachedRealmObject;
        }

        PromptSource realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.r1(PromptSource.class);
            long pkColumnIndex = columnInfo.idIndex;
            String value = object.realmGet$id();
            long rowIndex = -1L;
            // A null id matches the first row whose id column is null, so null acts as an ordinary
            // key value here.
            if (value == null) {
                rowIndex = table.j(pkColumnIndex);
            } else {
                rowIndex = table.k(pkColumnIndex, value);
            }
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.g(realm, table.y(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_mivolix_mitania_models_responseModels_PromptSourceRealmProxy();
                    // The proxy is cached before update runs, so a link that leads back to this
                    // object finds the proxy instead of looking up the row again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from the plain object's id and name, then sets the image link. A cache hit
     * returns the earlier copy without creating another row.
     */
    public static PromptSource copy(Realm realm, PromptSourceColumnInfo columnInfo, PromptSource newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PromptSource) cachedRealmObject;
        }

        Table table = realm.r1(PromptSource.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.k1(columnInfo.idIndex, newObject.realmGet$id());
        builder.k1(columnInfo.nameIndex, newObject.realmGet$name());

        // Create the underlying object and cache it before setting any object references
        com_mivolix_mitania_models_responseModels_PromptSourceRealmProxy realmObjectCopy = createProxyFromRow(realm, builder.m1());
        // Caching the copy before following the image link means a cycle that leads back to
        // newObject resolves to this copy instead of recursing without end.
        cache.put(newObject, realmObjectCopy);

        // Finally set the field that references another Realm object
        PromptImage imageObj = newObject.realmGet$image();
        if (imageObj == null) {
            realmObjectCopy.realmSet$image(null);
        } else {
            PromptImage cachedimage = (PromptImage) cache.get(imageObj);
            if (cachedimage != null) {
                realmObjectCopy.realmSet$image(cachedimage);
            } else {
                // Recursion into PromptImage passes the same update flag and cache, so the whole
                // graph is copied, or updated, in one consistent mode.
                realmObjectCopy.realmSet$image(com_mivolix_mitania_models_responseModels_PromptImageRealmProxy.copyOrUpdate(realm, (io.realm.PromptImageColumnInfo) realm.K0().h(PromptImage.class), imageObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes the object through native table calls and returns the row key; an object already
     * managed by a Realm with the same path just returns its existing key. When the id is new, a
     * row is created with that key; when it already exists, Table.S is called with the key. Name
     * and image are written only when they are non-null, and the cache maps each written object to
     * its row key.
     */
    public static long insert(Realm realm, PromptSource object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).b().f() != null && ((RealmObjectProxy) object).b().f().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).b().g().d0();
        }
        Table table = realm.r1(PromptSource.class);
        long tableNativePtr = table.getNativePtr();
        PromptSourceColumnInfo columnInfo = (PromptSourceColumnInfo) realm.K0().h(PromptSource.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.S(primaryKeyValue);
        }
        // The row key is cached before the link is followed, so a PromptImage graph that refers
        // back to this object finds this row.
        cache.put(object, rowIndex);

        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }

        PromptImage imageObj = object.realmGet$image();
        if (imageObj != null) {
            Long cacheimage = cache.get(imageObj);
            // The nested insert runs only for an image not yet written in this call; otherwise the
            // cached row key is linked directly.
            if (cacheimage == null) {
                cacheimage = com_mivolix_mitania_models_responseModels_PromptImageRealmProxy.insert(realm, imageObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.imageIndex, rowIndex, cacheimage, false);
        }

        return rowIndex;
    }

    /**
     * Unlike insert, an existing row with the same id is reused and fully overwritten. A null name
     * is stored as null and a null image clears the link, so the row ends up matching the object
     * field for field.
     */
    public static long insertOrUpdate(Realm realm, PromptSource object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).b().f() != null && ((RealmObjectProxy) object).b().f().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).b().g().d0();
        }
        Table table = realm.r1(PromptSource.class);
        long tableNativePtr = table.getNativePtr();
        PromptSourceColumnInfo columnInfo = (PromptSourceColumnInfo) realm.K0().h(PromptSource.class);
        long pkColumnIndex = columnInfo.idIndex;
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

        PromptImage imageObj = object.realmGet$image();
        if (imageObj != null) {
            Long cacheimage = cache.get(imageObj);
            if (cacheimage == null) {
                cacheimage = com_mivolix_mitania_models_responseModels_PromptImageRealmProxy.insertOrUpdate(realm, imageObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.imageIndex, rowIndex, cacheimage, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.imageIndex, rowIndex);
        }

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate that fetches the table pointer and column keys once for the
     * whole iterator. Every element must be a PromptSource or the cast throws. An element already
     * in the cache is skipped, so one object that appears twice is written once.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.r1(PromptSource.class);
        long tableNativePtr = table.getNativePtr();
        PromptSourceColumnInfo columnInfo = (PromptSourceColumnInfo) realm.K0().h(PromptSource.class);
        long pkColumnIndex = columnInfo.idIndex;
        PromptSource object = null;
        while (objects.hasNext()) {
            object = (PromptSource) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                        && ((RealmObjectProxy) object).b().f() != null && ((RealmObjectProxy) object).b().f().getPath().equals(realm.getPath())) {
                    // A proxy that is already stored in the same Realm only records its row key,
                    // and no column is written.
                    cache.put(object, ((RealmObjectProxy) object).b().g().d0());
                    continue;
                }
            long rowIndex = -1L;
                String primaryKeyValue = object.realmGet$id();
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

                PromptImage imageObj = object.realmGet$image();
                if (imageObj != null) {
                    Long cacheimage = cache.get(imageObj);
                    if (cacheimage == null) {
                        cacheimage = com_mivolix_mitania_models_responseModels_PromptImageRealmProxy.insertOrUpdate(realm, imageObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.imageIndex, rowIndex, cacheimage, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.imageIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Sets the object context for this row, builds the proxy and then clears the context. The
     * proxy gets its row and column info from the context in a(), so construction must happen
     * between g(...) and a().
     */
    public static com_mivolix_mitania_models_responseModels_PromptSourceRealmProxy createProxyFromRow(BaseRealm realm,
                                                                                             Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        objectContext.g(realm, row, realm.K0().h(PromptSource.class), false, Collections.<String> emptyList());
        com_mivolix_mitania_models_responseModels_PromptSourceRealmProxy obj = new com_mivolix_mitania_models_responseModels_PromptSourceRealmProxy();
        objectContext.a();
        return obj;
    }

    /**
     * Builds a plain, unmanaged PromptSource with nested copies down to maxDepth, returning null
     * past that depth or for a null input. The cache records the depth at which each copy was
     * filled. For example, with maxDepth 1, an object first met at depth 1 gets a null image. If
     * the same object is later met at depth 0, its copy is refilled so that its image is copied at
     * depth 1.
     */
    public static PromptSource createDetachedCopy(PromptSource realmObject,
                                                  int currentDepth,
                                                  int maxDepth,
                                                  Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cacheEntry = cache.get(realmObject);
        PromptSource unmanagedObject;
        if (cacheEntry == null) {
                unmanagedObject = new PromptSource();
            cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
        } else {
            // A copy already filled at the same or a shallower depth is returned as it is, since
            // refilling it would not add any levels.
            if (currentDepth >= cacheEntry.a) {
                return (PromptSource) cacheEntry.b;
            }
            unmanagedObject = (PromptSource) cacheEntry.b;
            cacheEntry.a = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).b().f();

        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$name(realmObject.realmGet$name());
        // The image is copied one level deeper, so it comes back as null once currentDepth + 1
        // exceeds maxDepth.
        unmanagedObject.realmSet$image(com_mivolix_mitania_models_responseModels_PromptImageRealmProxy.createDetachedCopy(realmObject.realmGet$image(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Writes every field of newObject, including id, into the row of the given proxy through an
     * OsObjectBuilder, then applies the changes with n1 and returns that same proxy.
     */
    public static PromptSource update(Realm realm, PromptSourceColumnInfo columnInfo, PromptSource realmObject, PromptSource newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.r1(PromptSource.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.k1(columnInfo.idIndex, newObject.realmGet$id());
        builder.k1(columnInfo.nameIndex, newObject.realmGet$name());

        // Finally set the field that references another Realm object
        PromptImage imageObj = newObject.realmGet$image();
        if (imageObj == null) {
            // A null image clears the link, so the stored row drops any image it had before.
            builder.h1(columnInfo.imageIndex);
        } else {
            PromptImage cachedimage = (PromptImage) cache.get(imageObj);
            if (cachedimage != null) {
                builder.i1(columnInfo.imageIndex, cachedimage);
            } else {
                // Nested objects are always merged with update true here, whatever flag the caller
                // of copyOrUpdate was given.
                builder.i1(columnInfo.imageIndex, com_mivolix_mitania_models_responseModels_PromptImageRealmProxy.copyOrUpdate(realm, (io.realm.PromptImageColumnInfo) realm.K0().h(PromptImage.class), imageObj, true, cache, flags));
            }
        }

        builder.n1();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Gives a fixed text for an invalid object instead of reading its columns. A set image is
        // shown only by its type name, not by its contents.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PromptSource = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{image:");
        stringBuilder.append(realmGet$image() != null ? "PromptImage" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> b() {
        return proxyState;
    }

    /**
     * Combines the Realm path, the table name and the row key with the usual 17 and 31 scheme. The
     * XOR with the value shifted right by 32 folds the high half of the 64-bit key into the int
     * result.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.f().getPath();
        String tableName = proxyState.g().j().v();
        long rowIndex = proxyState.g().d0();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they have the same class, the same Realm path, the same N0()
     * value, the same version ID, the same table name and the same row key. Two proxies of one row
     * read at different versions are therefore unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_mivolix_mitania_models_responseModels_PromptSourceRealmProxy aPromptSource = (com_mivolix_mitania_models_responseModels_PromptSourceRealmProxy)o;

        BaseRealm realm = proxyState.f();
        BaseRealm otherRealm = aPromptSource.proxyState.f();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.N0() != otherRealm.N0()) return false;
        if (!realm.v.getVersionID().equals(otherRealm.v.getVersionID())) return false;

        String tableName = proxyState.g().j().v();
        String otherTableName = aPromptSource.proxyState.g().j().v();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.g().d0() != aPromptSource.proxyState.g().d0()) return false;

        return true;
    }

    // Rethrows checked JSON exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception leave a method that does not declare it. The
        // return type only lets callers write throw sneakyThrow(...), since this line always
        // throws.
        throw (T) thrown;
    }
}
