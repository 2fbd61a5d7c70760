/*
 * Maps a LoopVideo model onto a Realm table with six nullable string columns and one nullable
 * integer column. The static helpers move data in several ways. copyOrUpdate hands off to copy,
 * which builds the row and wraps it through newProxyInstance. insert, insertOrUpdate and
 * insertList write rows straight through the native Table calls. createOrUpdateUsingJsonObject
 * fills a new object from JSON, and createDetachedCopy turns a managed object back into a plain
 * LoopVideo. A proxy instance reads and writes the Row held in proxyState, using the column keys
 * in columnInfo; a() sets both from the shared BaseRealm.B context. createExpectedObjectSchemaInfo
 * and LoopVideoColumnInfo must name the same seven fields.
 */
package io.realm;

import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmModel;
import com.melvonia.model.RealmObject;
import com.melvonia.proxy.ColumnInfo;
import com.melvonia.proxy.RealmObjectProxy;
import com.melvonia.proxy.Row;
import com.mivolix.mitania.models.responseModels.LoopVideo;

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

public class com_mivolix_mitania_models_responseModels_LoopVideoRealmProxy extends LoopVideo
        implements RealmObjectProxy {

    /**
     * Built once when the class is initialised and returned unchanged by getSchemaInfo, so every
     * caller shares the same schema object.
     */
    public static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();

    @Override
    public void a() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext realmContext = BaseRealm.B.get();
        columnInfo = (LoopVideoColumnInfo) realmContext.c();
        proxyState = new ProxyState<LoopVideo>(this);
        proxyState.r(realmContext.e());
        proxyState.s(realmContext.f());
        proxyState.o(realmContext.b());
        proxyState.q(realmContext.d());
    }
    /**
     * Neither field has an initializer, so a value assigned to them before this class's field
     * initializers run is not reset to null afterwards.
     */
    public LoopVideoColumnInfo columnInfo;
    public ProxyState<LoopVideo> proxyState;

    /**
     * The body dereferences proxyState, so proxyState must already be set by the time it runs;
     * with a null proxyState this throws NullPointerException.
     */
    public com_mivolix_mitania_models_responseModels_LoopVideoRealmProxy() {
        proxyState.p();
    }

    /**
     * Builds a new managed row from an unmanaged LoopVideo and returns the proxy for it. The cache
     * is checked first and filled afterwards, so the same source object reached twice in one copy
     * operation yields one row, not two. All seven fields are handed to the builder in one pass
     * before m1() produces the Row that newProxyInstance wraps.
     */
    public static LoopVideo copy(Realm realm,
                                       LoopVideoColumnInfo columnInfo,
                                       LoopVideo newObject,
                                       boolean update,
                                       Map<RealmModel, RealmObjectProxy> cache,
                                       Set<ImportFlag> flags) {
        // Keyed by the source object itself, so a hit returns the proxy made earlier in this same
        // operation.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (LoopVideo) cachedRealmObject;
        }

        Table table = realm.r1(LoopVideo.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.k1(columnInfo.originalUrlColKey, newObject.realmGet$originalUrl());
        builder.k1(columnInfo.encodeUrlColKey, newObject.realmGet$encodeUrl());
        builder.k1(columnInfo.shareUrlColKey, newObject.realmGet$shareUrl());
        builder.k1(columnInfo.thumbnailUrlColKey, newObject.realmGet$thumbnailUrl());
        builder.k1(columnInfo.firstFrameUrlColKey, newObject.realmGet$firstFrameUrl());
        builder.k1(columnInfo.thumbnailGifUrlColKey, newObject.realmGet$thumbnailGifUrl());
        // duration is a nullable Long, so it goes through e1 rather than the string overload used
        // for the six URL fields.
        builder.e1(columnInfo.durationColKey, newObject.realmGet$duration());

        // Create the underlying object and cache it
        com_mivolix_mitania_models_responseModels_LoopVideoRealmProxy realmObjectCopy = newProxyInstance(realm, builder.m1());
        // Caching after creation lets later references to newObject in the same operation resolve
        // to this copy.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Decides whether a copy is needed at all. A non-frozen proxy whose realm f() is non-null is
     * checked against this realm. A mismatched s value throws, and a matching path returns the
     * object itself unchanged. Everything else goes to the cache and then to copy.
     */
    public static LoopVideo copyOrUpdate(Realm realm,
                                              LoopVideoColumnInfo columnInfo,
                                              LoopVideo object,
                                              boolean update,
                                              Map<RealmModel, RealmObjectProxy> cache,
                                              Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy
                && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).b().f() != null) {
            BaseRealm otherRealm = ((RealmObjectProxy) object).b().f();
            // The error text ties a mismatch in s to objects held by a realm instance on another
            // thread; such objects are rejected rather than copied.
            if (otherRealm.s != realm.s) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
            }
            // Same file path means the object already lives in this realm, so it is returned as is
            // and no row is written.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext currentContext = BaseRealm.B.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (LoopVideo) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    public static LoopVideoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new LoopVideoColumnInfo(schemaInfo);
    }

    /**
     * Produces an unmanaged LoopVideo holding the field values of a managed one, limited to
     * maxDepth. The cache records, per source object, the shallowest depth it has been copied at.
     * Example: cached at depth 2 and reached again at depth 1, 1 >= 2 is false, so the same
     * unmanaged object is reused, its depth lowered to 1 and its fields refilled. Reached again at
     * depth 3, the cached copy is returned untouched.
     */
    public static LoopVideo createDetachedCopy(LoopVideo realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Null input, or a depth past the limit, gives null rather than an empty object. With
        // maxDepth 0 only depth 0 is copied.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        LoopVideo unmanagedObject;
        if (cachedObject == null) {
            // First visit: a fresh unmanaged instance is registered before its fields are filled.
            unmanagedObject = new LoopVideo();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.a) {
                return (LoopVideo) cachedObject.b;
            }
            unmanagedObject = (LoopVideo) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        // The cast assumes realmObject is a proxy whose f() is a Realm; passing an unmanaged
        // LoopVideo fails with ClassCastException here.
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).b().f();

        unmanagedObject.realmSet$originalUrl(realmObject.realmGet$originalUrl());
        unmanagedObject.realmSet$encodeUrl(realmObject.realmGet$encodeUrl());
        unmanagedObject.realmSet$shareUrl(realmObject.realmGet$shareUrl());
        unmanagedObject.realmSet$thumbnailUrl(realmObject.realmGet$thumbnailUrl());
        unmanagedObject.realmSet$firstFrameUrl(realmObject.realmGet$firstFrameUrl());
        unmanagedObject.realmSet$thumbnailGifUrl(realmObject.realmGet$thumbnailGifUrl());
        unmanagedObject.realmSet$duration(realmObject.realmGet$duration());

        return unmanagedObject;
    }

    public static OsObjectSchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 7 passed here matches the seven fields added below; adding or removing a field means
        // changing both this count and the super(7) in LoopVideoColumnInfo.
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "LoopVideo", false, 7, 0);
        // Each string field is declared with the same three flags; only duration differs, by its
        // INTEGER type.
        builder.c("", "originalUrl", RealmFieldType.STRING, false, false, false);
        builder.c("", "encodeUrl", RealmFieldType.STRING, false, false, false);
        builder.c("", "shareUrl", RealmFieldType.STRING, false, false, false);
        builder.c("", "thumbnailUrl", RealmFieldType.STRING, false, false, false);
        builder.c("", "firstFrameUrl", RealmFieldType.STRING, false, false, false);
        builder.c("", "thumbnailGifUrl", RealmFieldType.STRING, false, false, false);
        builder.c("", "duration", RealmFieldType.INTEGER, false, false, false);
        return builder.e();
    }

    /**
     * Creates one new managed LoopVideo through j1 and copies whichever of the seven keys the JSON
     * contains. The update flag is not consulted. The exclude list is empty, so no field is
     * skipped.
     */
    @SuppressWarnings("cast")
    public static LoopVideo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        try {
            final List<String> excludeFields = Collections.emptyList();
            LoopVideo obj = realm.j1(LoopVideo.class, true, excludeFields);
            // A key that is absent leaves the field at whatever j1 produced. A key present with
            // JSON null sets the field to null. Only a present, non-null value is read with
            // getString.
            if (json.has("originalUrl")) {
                if (json.isNull("originalUrl")) {
                    obj.realmSet$originalUrl(null);
                } else {
                    obj.realmSet$originalUrl((String) json.getString("originalUrl"));
                }
            }
            if (json.has("encodeUrl")) {
                if (json.isNull("encodeUrl")) {
                    obj.realmSet$encodeUrl(null);
                } else {
                    obj.realmSet$encodeUrl((String) json.getString("encodeUrl"));
                }
            }
            if (json.has("shareUrl")) {
                if (json.isNull("shareUrl")) {
                    obj.realmSet$shareUrl(null);
                } else {
                    obj.realmSet$shareUrl((String) json.getString("shareUrl"));
                }
            }
            if (json.has("thumbnailUrl")) {
                if (json.isNull("thumbnailUrl")) {
                    obj.realmSet$thumbnailUrl(null);
                } else {
                    obj.realmSet$thumbnailUrl((String) json.getString("thumbnailUrl"));
                }
            }
            if (json.has("firstFrameUrl")) {
                if (json.isNull("firstFrameUrl")) {
                    obj.realmSet$firstFrameUrl(null);
                } else {
                    obj.realmSet$firstFrameUrl((String) json.getString("firstFrameUrl"));
                }
            }
            if (json.has("thumbnailGifUrl")) {
                if (json.isNull("thumbnailGifUrl")) {
                    obj.realmSet$thumbnailGifUrl(null);
                } else {
                    obj.realmSet$thumbnailGifUrl((String) json.getString("thumbnailGifUrl"));
                }
            }
            if (json.has("duration")) {
                if (json.isNull("duration")) {
                    obj.realmSet$duration(null);
                } else {
                    // getLong comes from org.json and throws JSONException when the value cannot
                    // be read as a number. The (long) cast is then boxed to Long for the setter.
                    obj.realmSet$duration((long) json.getLong("duration"));
                }
            }
            return obj;
        } catch (Throwable throwable) {
            // Any failure, checked or not, is rethrown unchanged; the throw keyword lets the
            // compiler see that this path never falls through to a return.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Writes one LoopVideo as a new row through the native Table calls and returns the value
     * cached for it. A non-frozen proxy already in a realm with this path is not written again;
     * the d0() of its Row is returned instead. Null fields are skipped rather than written, so
     * they keep whatever OsObject.createRow left in the column.
     */
    public static long insert(Realm realm, LoopVideo object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).b().f() != null && ((RealmObjectProxy) object).b().f().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).b().g().d0();
        }
        Table table = realm.r1(LoopVideo.class);
        long tableNativePtr = table.getNativePtr();
        // Column keys come from this realm's own K0() lookup rather than a proxy's columnInfo,
        // since the object being inserted may be unmanaged.
        LoopVideoColumnInfo columnInfo = (LoopVideoColumnInfo) realm.K0().h(LoopVideo.class);
        long rowIndex = OsObject.createRow(table);
        // The row is cached before its fields are written, so the cache already maps object to
        // rowIndex while the values are still being set.
        cache.put(object, rowIndex);
        String realmGet$originalUrl = object.realmGet$originalUrl();
        if (realmGet$originalUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.originalUrlColKey, rowIndex, realmGet$originalUrl, false);
        }
        String realmGet$encodeUrl = object.realmGet$encodeUrl();
        if (realmGet$encodeUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.encodeUrlColKey, rowIndex, realmGet$encodeUrl, false);
        }
        String realmGet$shareUrl = object.realmGet$shareUrl();
        if (realmGet$shareUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shareUrlColKey, rowIndex, realmGet$shareUrl, false);
        }
        String realmGet$thumbnailUrl = object.realmGet$thumbnailUrl();
        if (realmGet$thumbnailUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thumbnailUrlColKey, rowIndex, realmGet$thumbnailUrl, false);
        }
        String realmGet$firstFrameUrl = object.realmGet$firstFrameUrl();
        if (realmGet$firstFrameUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.firstFrameUrlColKey, rowIndex, realmGet$firstFrameUrl, false);
        }
        String realmGet$thumbnailGifUrl = object.realmGet$thumbnailGifUrl();
        if (realmGet$thumbnailGifUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thumbnailGifUrlColKey, rowIndex, realmGet$thumbnailGifUrl, false);
        }
        Number realmGet$duration = object.realmGet$duration();
        // Example: duration 30 is written as the primitive 30L through longValue(); a null
        // duration writes nothing.
        if (realmGet$duration != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, rowIndex, realmGet$duration.longValue(), false);
        }
        return rowIndex;
    }

    /**
     * Same flow as insert, with two differences. Every null field is written explicitly with
     * nativeSetNull, and update is not a separate path. With no primary key declared in the
     * schema, a new row is created each time, just as in insert.
     */
    public static long insertOrUpdate(Realm realm, LoopVideo object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).b().f() != null && ((RealmObjectProxy) object).b().f().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).b().g().d0();
        }
        Table table = realm.r1(LoopVideo.class);
        long tableNativePtr = table.getNativePtr();
        LoopVideoColumnInfo columnInfo = (LoopVideoColumnInfo) realm.K0().h(LoopVideo.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$originalUrl = object.realmGet$originalUrl();
        if (realmGet$originalUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.originalUrlColKey, rowIndex, realmGet$originalUrl, false);
        } else {
            // Writing null explicitly makes the stored column match the object's null even where
            // the new row's default differs.
            Table.nativeSetNull(tableNativePtr, columnInfo.originalUrlColKey, rowIndex, false);
        }
        String realmGet$encodeUrl = object.realmGet$encodeUrl();
        if (realmGet$encodeUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.encodeUrlColKey, rowIndex, realmGet$encodeUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.encodeUrlColKey, rowIndex, false);
        }
        String realmGet$shareUrl = object.realmGet$shareUrl();
        if (realmGet$shareUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shareUrlColKey, rowIndex, realmGet$shareUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.shareUrlColKey, rowIndex, false);
        }
        String realmGet$thumbnailUrl = object.realmGet$thumbnailUrl();
        if (realmGet$thumbnailUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thumbnailUrlColKey, rowIndex, realmGet$thumbnailUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.thumbnailUrlColKey, rowIndex, false);
        }
        String realmGet$firstFrameUrl = object.realmGet$firstFrameUrl();
        if (realmGet$firstFrameUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.firstFrameUrlColKey, rowIndex, realmGet$firstFrameUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.firstFrameUrlColKey, rowIndex, false);
        }
        String realmGet$thumbnailGifUrl = object.realmGet$thumbnailGifUrl();
        if (realmGet$thumbnailGifUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thumbnailGifUrlColKey, rowIndex, realmGet$thumbnailGifUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.thumbnailGifUrlColKey, rowIndex, false);
        }
        Number realmGet$duration = object.realmGet$duration();
        if (realmGet$duration != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, rowIndex, realmGet$duration.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.durationColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate over an iterator. Table, native pointer and column keys are
     * looked up once for the whole batch. Objects already in the cache are skipped, so a duplicate
     * in the iterator or one written by an earlier call produces no second row. A non-frozen proxy
     * already in a realm with this path only has its d0() recorded.
     */
    public static void insertList(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.r1(LoopVideo.class);
        long tableNativePtr = table.getNativePtr();
        LoopVideoColumnInfo columnInfo = (LoopVideoColumnInfo) realm.K0().h(LoopVideo.class);
        LoopVideo object = null;
        while (objects.hasNext()) {
            // object is reset to null at the end of every branch, so each pass of the loop takes
            // the next element.
            if (object == null) {
                object = (LoopVideo) objects.next();
            }
            if (cache.containsKey(object)) {
                object = null;
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).b().f() != null && ((RealmObjectProxy) object).b().f().getPath().equals(realm.getPath())) {
                // The existing row's value is cached so later lookups in the same batch resolve to
                // it without a write.
                cache.put(object, ((RealmObjectProxy) object).b().g().d0());
                object = null;
                continue;
            }
            // Only objects that passed both checks above reach here, and each gets exactly one new
            // row.
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            String realmGet$originalUrl = object.realmGet$originalUrl();
            if (realmGet$originalUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.originalUrlColKey, rowIndex, realmGet$originalUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.originalUrlColKey, rowIndex, false);
            }
            String realmGet$encodeUrl = object.realmGet$encodeUrl();
            if (realmGet$encodeUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.encodeUrlColKey, rowIndex, realmGet$encodeUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.encodeUrlColKey, rowIndex, false);
            }
            String realmGet$shareUrl = object.realmGet$shareUrl();
            if (realmGet$shareUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.shareUrlColKey, rowIndex, realmGet$shareUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.shareUrlColKey, rowIndex, false);
            }
            String realmGet$thumbnailUrl = object.realmGet$thumbnailUrl();
            if (realmGet$thumbnailUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.thumbnailUrlColKey, rowIndex, realmGet$thumbnailUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.thumbnailUrlColKey, rowIndex, false);
            }
            String realmGet$firstFrameUrl = object.realmGet$firstFrameUrl();
            if (realmGet$firstFrameUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.firstFrameUrlColKey, rowIndex, realmGet$firstFrameUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.firstFrameUrlColKey, rowIndex, false);
            }
            String realmGet$thumbnailGifUrl = object.realmGet$thumbnailGifUrl();
            if (realmGet$thumbnailGifUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.thumbnailGifUrlColKey, rowIndex, realmGet$thumbnailGifUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.thumbnailGifUrlColKey, rowIndex, false);
            }
            Number realmGet$duration = object.realmGet$duration();
            if (realmGet$duration != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.durationColKey, rowIndex, realmGet$duration.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.durationColKey, rowIndex, false);
            }
            // Clearing object makes the next pass pull a new element; once hasNext() is false the
            // loop ends with nothing left pending.
            object = null;
        }
    }

    /**
     * Wraps an existing Row in a new proxy. The shared context is filled with realm, row and this
     * type's column info before construction, because a() copies its fields from that same
     * context. realmContext.a() is called afterwards, once the proxy exists.
     */
    public static com_mivolix_mitania_models_responseModels_LoopVideoRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext realmContext = BaseRealm.B.get();
        realmContext.g(realm, row, realm.K0().h(LoopVideo.class), false, Collections.<String>emptyList());
        com_mivolix_mitania_models_responseModels_LoopVideoRealmProxy obj = new com_mivolix_mitania_models_responseModels_LoopVideoRealmProxy();
        realmContext.a();
        return obj;
    }

    @Override
    public ProxyState<?> b() {
        return proxyState;
    }

    /**
     * Each getter calls F() on the realm from f() before reading the column from the Row in
     * proxyState.
     */
    @Override
    public String realmGet$originalUrl() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.originalUrlColKey);
    }

    @Override
    public void realmSet$originalUrl(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.originalUrlColKey, row.d0(), true);
            } else {
                row.j().Q(columnInfo.originalUrlColKey, row.d0(), value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.originalUrlColKey);
            } else {
                proxyState.g().h(columnInfo.originalUrlColKey, value);
            }
        }
    }

    @Override
    public String realmGet$encodeUrl() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.encodeUrlColKey);
    }

    @Override
    public void realmSet$encodeUrl(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.encodeUrlColKey, row.d0(), true);
            } else {
                row.j().Q(columnInfo.encodeUrlColKey, row.d0(), value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.encodeUrlColKey);
            } else {
                proxyState.g().h(columnInfo.encodeUrlColKey, value);
            }
        }
    }

    @Override
    public String realmGet$shareUrl() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.shareUrlColKey);
    }

    @Override
    public void realmSet$shareUrl(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.shareUrlColKey, row.d0(), true);
            } else {
                row.j().Q(columnInfo.shareUrlColKey, row.d0(), value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.shareUrlColKey);
            } else {
                proxyState.g().h(columnInfo.shareUrlColKey, value);
            }
        }
    }

    @Override
    public String realmGet$thumbnailUrl() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.thumbnailUrlColKey);
    }

    @Override
    public void realmSet$thumbnailUrl(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.thumbnailUrlColKey, row.d0(), true);
            } else {
                row.j().Q(columnInfo.thumbnailUrlColKey, row.d0(), value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.thumbnailUrlColKey);
            } else {
                proxyState.g().h(columnInfo.thumbnailUrlColKey, value);
            }
        }
    }

    @Override
    public String realmGet$firstFrameUrl() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.firstFrameUrlColKey);
    }

    @Override
    public void realmSet$firstFrameUrl(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.firstFrameUrlColKey, row.d0(), true);
            } else {
                row.j().Q(columnInfo.firstFrameUrlColKey, row.d0(), value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.firstFrameUrlColKey);
            } else {
                proxyState.g().h(columnInfo.firstFrameUrlColKey, value);
            }
        }
    }

    @Override
    public String realmGet$thumbnailGifUrl() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.thumbnailGifUrlColKey);
    }

    @Override
    public void realmSet$thumbnailGifUrl(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.thumbnailGifUrlColKey, row.d0(), true);
            } else {
                row.j().Q(columnInfo.thumbnailGifUrlColKey, row.d0(), value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.thumbnailGifUrlColKey);
            } else {
                proxyState.g().h(columnInfo.thumbnailGifUrlColKey, value);
            }
        }
    }

    /**
     * Unlike the string columns, the stored long cannot carry null itself, so z() is tested first
     * and a true result returns null instead of reading s().
     */
    @Override
    public Long realmGet$duration() {
        proxyState.f().F();
        if (proxyState.g().z(columnInfo.durationColKey)) {
            return null;
        }
        return proxyState.g().s(columnInfo.durationColKey);
    }

    @Override
    public void realmSet$duration(Long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.durationColKey, row.d0(), true);
            } else {
                row.j().O(columnInfo.durationColKey, row.d0(), value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.durationColKey);
            } else {
                proxyState.g().v(columnInfo.durationColKey, value);
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && getClass() == obj.getClass()) {
            com_mivolix_mitania_models_responseModels_LoopVideoRealmProxy other = (com_mivolix_mitania_models_responseModels_LoopVideoRealmProxy) obj;
            BaseRealm realm = this.proxyState.f();
            BaseRealm otherRealm = other.proxyState.f();
            String path = realm.getPath();
            String otherPath = otherRealm.getPath();
            // Null-aware comparison: a null path equals only another null path.
            if (path != null ? !path.equals(otherPath) : otherPath != null) {
                return false;
            }
            if (realm.N0() != otherRealm.N0()) {
                return false;
            }
            if (!realm.v.getVersionID().equals(otherRealm.v.getVersionID())) {
                return false;
            }
            String tableName = this.proxyState.g().j().v();
            String otherTableName = other.proxyState.g().j().v();
            if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
                return false;
            }
            return this.proxyState.g().d0() == other.proxyState.g().d0();
        }
        return false;
    }

    @Override
    public int hashCode() {
        String realmName = this.proxyState.f().getPath();
        String tableName = this.proxyState.g().j().v();
        long objKey = this.proxyState.g().d0();
        // Folding the high 32 bits of objKey into the low 32 keeps keys that differ only above bit
        // 31 from colliding after the int cast.
        return ((527 + (realmName != null ? realmName.hashCode() : 0)) * 31 + (tableName != null ? tableName.hashCode() : 0)) * 31
                + (int) (objKey >>> 32 ^ objKey);
    }

    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("LoopVideo = proxy[");
        stringBuilder.append("{originalUrl:");
        stringBuilder.append(realmGet$originalUrl() != null ? realmGet$originalUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{encodeUrl:");
        stringBuilder.append(realmGet$encodeUrl() != null ? realmGet$encodeUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shareUrl:");
        stringBuilder.append(realmGet$shareUrl() != null ? realmGet$shareUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{thumbnailUrl:");
        stringBuilder.append(realmGet$thumbnailUrl() != null ? realmGet$thumbnailUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{firstFrameUrl:");
        stringBuilder.append(realmGet$firstFrameUrl() != null ? realmGet$firstFrameUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{thumbnailGifUrl:");
        stringBuilder.append(realmGet$thumbnailGifUrl() != null ? realmGet$thumbnailGifUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{duration:");
        stringBuilder.append(realmGet$duration() != null ? realmGet$duration() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so it never throws ClassCastException.
        // The original Throwable reaches the caller with its own type, and callers see only a
        // RuntimeException return type.
        throw (T) thrown;
    }

    /**
     * Holds the column key for each of the seven LoopVideo fields, resolved by name against the
     * realm's schema. Proxies use these keys for every read and write.
     */
    public static final class LoopVideoColumnInfo extends ColumnInfo {
        public long originalUrlColKey;
        public long encodeUrlColKey;
        public long shareUrlColKey;
        public long thumbnailUrlColKey;
        public long firstFrameUrlColKey;
        public long thumbnailGifUrlColKey;
        public long durationColKey;

        public LoopVideoColumnInfo(OsSchemaInfo schemaInfo) {
            // The 7 must stay equal to the number of keys resolved below and to the field count
            // given in createExpectedObjectSchemaInfo.
            super(7);
            // Looks up the LoopVideo table's schema in the given OsSchemaInfo; every key below is
            // resolved against that one object.
            OsObjectSchemaInfo objectSchemaInfo  = schemaInfo.b("LoopVideo");
            this.originalUrlColKey = b("originalUrl", "originalUrl", objectSchemaInfo);
            this.encodeUrlColKey = b("encodeUrl", "encodeUrl", objectSchemaInfo);
            this.shareUrlColKey = b("shareUrl", "shareUrl", objectSchemaInfo);
            this.thumbnailUrlColKey = b("thumbnailUrl", "thumbnailUrl", objectSchemaInfo);
            this.firstFrameUrlColKey = b("firstFrameUrl", "firstFrameUrl", objectSchemaInfo);
            this.thumbnailGifUrlColKey = b("thumbnailGifUrl", "thumbnailGifUrl", objectSchemaInfo);
            this.durationColKey = b("duration", "duration", objectSchemaInfo);
        }

        @Override
        public final void c(ColumnInfo src, ColumnInfo dst) {
            final LoopVideoColumnInfo srcInfo = (LoopVideoColumnInfo) src;
            final LoopVideoColumnInfo dstInfo = (LoopVideoColumnInfo) dst;
            dstInfo.originalUrlColKey = srcInfo.originalUrlColKey;
            dstInfo.encodeUrlColKey = srcInfo.encodeUrlColKey;
            dstInfo.shareUrlColKey = srcInfo.shareUrlColKey;
            dstInfo.thumbnailUrlColKey = srcInfo.thumbnailUrlColKey;
            dstInfo.firstFrameUrlColKey = srcInfo.firstFrameUrlColKey;
            dstInfo.thumbnailGifUrlColKey = srcInfo.thumbnailGifUrlColKey;
            dstInfo.durationColKey = srcInfo.durationColKey;
        }
    }
}
