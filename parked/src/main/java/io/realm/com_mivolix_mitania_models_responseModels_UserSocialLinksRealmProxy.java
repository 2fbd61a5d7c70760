/*
 * Maps UserSocialLinks objects onto a stored table of six string fields, where id is the primary
 * key and the other five setters accept null. Instance getters and setters go through proxyState
 * and the column indexes in columnInfo, and a() fills both from the context that static helpers
 * prepare before building a proxy. Data comes in four ways: createOrUpdateUsingJsonObject reads
 * JSON, insert and the two insertOrUpdate overloads write native table cells, and copyOrUpdate,
 * copy and update use an OsObjectBuilder. createDetachedCopy copies data out into a plain
 * UserSocialLinks. Each helper's cache map makes sure a source object is written or copied once
 * per call.
 */
package io.realm;

import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmModel;
import com.melvonia.model.RealmObjectUtils;
import com.melvonia.com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface;
import com.mivolix.mitania.models.responseModels.UserSocialLinks;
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
 * Proxy class for UserSocialLinks.
 */
public class com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy extends UserSocialLinks
        implements RealmObjectProxy {
    
    /**
     * Runs its setup at most once: when proxyState is already set, the call returns at once.
     * Otherwise it takes columnInfo and four more values from the context that BaseRealm.B.get()
     * returns. That context must have been filled beforehand, as newProxyInstance,
     * createOrUpdateUsingJsonObject and copyOrUpdate do with objectContext.g, or the proxy picks
     * up whatever that context holds.
     */
    @Override
    public void a() {
        if (proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        columnInfo = (com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy.UserSocialLinksColumnInfo) context.c();
        proxyState = new ProxyState<UserSocialLinks>(this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    /**
     * Returns the proxyState set up by a(). insert, insertOrUpdate and copyOrUpdate call this on
     * other objects to compare their realm path and read their row index.
     */
    @Override
    public ProxyState<?> b() {
        return proxyState;
    }

    /**
     * Holds one column index for each of the six fields, looked up by field name in the
     * "UserSocialLinks" entry of the given schema. The 6 passed to super equals the number of
     * indexes assigned below, and it must stay equal to the field count declared in
     * createExpectedSchemaInfo.
     */
    public static final class UserSocialLinksColumnInfo extends ColumnInfo {

        /**
         * Each index is the value b returned for that field name in the constructor. The getters,
         * setters and static helpers pass these indexes as the column argument of every row and
         * table call.
         */
        public long idIndex;
        public long facebookIndex;
        public long instagramIndex;
        public long twitterIndex;
        public long youtubeIndex;
        public long spotifyIndex;

        public UserSocialLinksColumnInfo(OsSchemaInfo schemaInfo) {
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("UserSocialLinks");
            this.idIndex = b("id", "id", objectSchemaInfo);
            this.facebookIndex = b("facebook", "facebook", objectSchemaInfo);
            this.instagramIndex = b("instagram", "instagram", objectSchemaInfo);
            this.twitterIndex = b("twitter", "twitter", objectSchemaInfo);
            this.youtubeIndex = b("youtube", "youtube", objectSchemaInfo);
            this.spotifyIndex = b("spotify", "spotify", objectSchemaInfo);
        }

        /**
         * Copies all six indexes from src into dst, so dst then points at the same columns. Both
         * arguments are cast to UserSocialLinksColumnInfo, so passing any other ColumnInfo
         * subclass throws ClassCastException.
         */
        @Override
        public final void c(ColumnInfo src, ColumnInfo dst) {
                final UserSocialLinksColumnInfo srcCasted = (UserSocialLinksColumnInfo) src;
                final UserSocialLinksColumnInfo dstCasted = (UserSocialLinksColumnInfo) dst;
                dstCasted.idIndex = srcCasted.idIndex;
                dstCasted.facebookIndex = srcCasted.facebookIndex;
                dstCasted.instagramIndex = srcCasted.instagramIndex;
                dstCasted.twitterIndex = srcCasted.twitterIndex;
                dstCasted.youtubeIndex = srcCasted.youtubeIndex;
                dstCasted.spotifyIndex = srcCasted.spotifyIndex;
        }
    }

    /**
     * Built once, when the class is initialised, by createExpectedSchemaInfo.
     * getExpectedObjectSchemaInfo returns this same instance every time.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedSchemaInfo();
    /**
     * Stays null until a() runs. Every getter and setter reads an index from it, so accessing a
     * field before a() has run throws NullPointerException.
     */
    public com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy.UserSocialLinksColumnInfo columnInfo;
    /**
     * a() is the only method in this class that assigns this field. Everything else, the
     * constructor included, uses it without checking for null.
     */
    public ProxyState<UserSocialLinks> proxyState;

    /**
     * The body calls a method on proxyState, so proxyState must already be non-null when the body
     * runs.
     */
    public com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy() {
        proxyState.p();
    }

    /**
     * Calls proxyState.f().F() first and only then reads the value at idIndex from proxyState.g(),
     * cast to String. The facebook, instagram, twitter, youtube and spotify getters repeat these
     * two steps with their own index.
     */
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.f().F();
        return (java.lang.String) proxyState.g().T(columnInfo.idIndex);
    }

    /**
     * The id can never be changed through this proxy. When proxyState.i() is true the method
     * returns and ignores the value. Otherwise it makes the same F() call the getters make and
     * then always throws RealmException.
     */
    public void realmSet$id(String value) {
        if (proxyState.i()) {
            // Primary Key
            return;
        }

        proxyState.f().F();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$facebook() {
        proxyState.f().F();
        return (java.lang.String) proxyState.g().T(columnInfo.facebookIndex);
    }

    /**
     * The path is chosen by proxyState.i(). On the true path the method does nothing unless
     * proxyState.d() is also true, and then it writes through the table returned by row.j(), keyed
     * by row.d0(). On the false path it makes the F() call first and then writes on the row
     * itself.
     */
    public void realmSet$facebook(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            // A null value goes through P and a non-null value through Q. Both calls pass the
            // row's d0() as the row position and true as their last argument.
            if (value == null) {
                row.j().P(columnInfo.facebookIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.facebookIndex, row.d0(), value, true);
            }
        } else {
            proxyState.f().F();
            // Null clears the cell with L, and any other value, including an empty string, is
            // stored with h.
            if (value == null) {
                proxyState.g().L(columnInfo.facebookIndex);
            } else {
                proxyState.g().h(columnInfo.facebookIndex, value);
            }
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$instagram() {
        proxyState.f().F();
        return (java.lang.String) proxyState.g().T(columnInfo.instagramIndex);
    }

    /**
     * Follows the same two paths as realmSet$facebook, using instagramIndex in every call.
     */
    public void realmSet$instagram(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.instagramIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.instagramIndex, row.d0(), value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.instagramIndex);
            } else {
                proxyState.g().h(columnInfo.instagramIndex, value);
            }
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$twitter() {
        proxyState.f().F();
        return (java.lang.String) proxyState.g().T(columnInfo.twitterIndex);
    }

    /**
     * Follows the same two paths as realmSet$facebook, using twitterIndex.
     */
    public void realmSet$twitter(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.twitterIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.twitterIndex, row.d0(), value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.twitterIndex);
            } else {
                proxyState.g().h(columnInfo.twitterIndex, value);
            }
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$youtube() {
        proxyState.f().F();
        return (java.lang.String) proxyState.g().T(columnInfo.youtubeIndex);
    }

    /**
     * Follows the same two paths as realmSet$facebook, using youtubeIndex.
     */
    public void realmSet$youtube(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.youtubeIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.youtubeIndex, row.d0(), value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.youtubeIndex);
            } else {
                proxyState.g().h(columnInfo.youtubeIndex, value);
            }
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$spotify() {
        proxyState.f().F();
        return (java.lang.String) proxyState.g().T(columnInfo.spotifyIndex);
    }

    /**
     * Follows the same two paths as realmSet$facebook, using spotifyIndex.
     */
    public void realmSet$spotify(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.spotifyIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.spotifyIndex, row.d0(), value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.spotifyIndex);
            } else {
                proxyState.g().h(columnInfo.spotifyIndex, value);
            }
        }
    }

    /**
     * Returns a new UserSocialLinksColumnInfo on every call, with indexes resolved against the
     * schemaInfo passed in. Nothing is shared with columnInfo objects created earlier.
     */
    public static UserSocialLinksColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new UserSocialLinksColumnInfo(schemaInfo);
    }

    /**
     * Declares the six STRING fields in the same order in which UserSocialLinksColumnInfo resolves
     * them. The 6 given to the builder equals the number of c calls that follow. id is the only
     * field declared with its first and last flags set to true, and the other five use false for
     * all three flags.
     */
    public static OsObjectSchemaInfo createExpectedSchemaInfo() {
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "UserSocialLinks", false, 6, 0);
        builder.c("", "id", RealmFieldType.STRING, true, false, true);
        builder.c("", "facebook", RealmFieldType.STRING, false, false, false);
        builder.c("", "instagram", RealmFieldType.STRING, false, false, false);
        builder.c("", "twitter", RealmFieldType.STRING, false, false, false);
        builder.c("", "youtube", RealmFieldType.STRING, false, false, false);
        builder.c("", "spotify", RealmFieldType.STRING, false, false, false);

        return builder.e();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * With update true, the method first looks for an existing row whose id equals the JSON "id"
     * and wraps that row in a proxy. When no row is found, or update is false, it creates an
     * object with realm.i1 using the JSON id, which may be null. After that, each of the five
     * other keys present in the JSON is written through its setter. Example: with update true and
     * {"id":"u1","twitter":null}, a match for "u1" is wrapped, twitter becomes null, and the four
     * other fields stay as they were.
     */
    public static UserSocialLinks createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        try {
            final List<String> excludeFields = Collections.<String> emptyList();
            com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy obj = null;
            if (update) {
                Table table = realm.r1(UserSocialLinks.class);
                long pkColumnIndex = ((UserSocialLinksColumnInfo) realm.K0().h(UserSocialLinks.class)).idIndex;
                long rowIndex = -1L;
                // A missing key and an explicit JSON null both leave rowIndex at -1. The method
                // then goes on to the creation branch below instead of matching a row.
                if (!json.isNull("id")) {
                    rowIndex = table.k(pkColumnIndex, json.getString("id"));
                }
                if (rowIndex != -1L) {
                    final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
                    try {
                        // objectContext.g is called right before the constructor, so the proxy's
                        // a() reads this row and this column info. The finally block makes sure
                        // objectContext.a() runs even when the constructor throws.
                        objectContext.g(realm, table.y(rowIndex), realm.K0().h(UserSocialLinks.class), false, Collections.<String> emptyList());
                        obj = new io.realm.com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy();
                    } finally {
                        objectContext.a();
                    }
                }
            }
            if (obj == null) {
                // This check is reached only when no existing row was wrapped. A JSON object
                // without an "id" key is then rejected with IllegalArgumentException, while "id":
                // null creates an object with a null id.
                if (json.has("id")) {
                    if (json.isNull("id")) {
                        obj = (io.realm.com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy) realm.i1(UserSocialLinks.class, null, true, excludeFields);
                    } else {
                        obj = (io.realm.com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy) realm.i1(UserSocialLinks.class, json.getString("id"), true, excludeFields);
                    }
                } else {
                    throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
                }
            }
            // A key that is missing from the JSON leaves the field untouched, while a JSON null
            // stores null. For a wrapped existing row, this means that absent keys keep their
            // stored values.
            if (json.has("facebook")) {
                if (json.isNull("facebook")) {
                    ((com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface) obj).realmSet$facebook(null);
                } else {
                    ((com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface) obj).realmSet$facebook((String) json.getString("facebook"));
                }
            }
            if (json.has("instagram")) {
                if (json.isNull("instagram")) {
                    ((com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface) obj).realmSet$instagram(null);
                } else {
                    ((com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface) obj).realmSet$instagram((String) json.getString("instagram"));
                }
            }
            if (json.has("twitter")) {
                if (json.isNull("twitter")) {
                    ((com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface) obj).realmSet$twitter(null);
                } else {
                    ((com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface) obj).realmSet$twitter((String) json.getString("twitter"));
                }
            }
            if (json.has("youtube")) {
                if (json.isNull("youtube")) {
                    ((com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface) obj).realmSet$youtube(null);
                } else {
                    ((com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface) obj).realmSet$youtube((String) json.getString("youtube"));
                }
            }
            if (json.has("spotify")) {
                if (json.isNull("spotify")) {
                    ((com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface) obj).realmSet$spotify(null);
                } else {
                    ((com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface) obj).realmSet$spotify((String) json.getString("spotify"));
                }
            }
            return obj;
        } catch (Throwable thrown) {
            // JSON errors are passed on unchanged without being declared
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the proxy's own row index without writing anything when object is a non-frozen proxy
     * whose realm has the same path as realm. In every other case it looks up or creates a row by
     * id, records that row in cache, and writes only the fields that are not null. A null field
     * leaves the row's existing value in place.
     */
    public static long insert(Realm realm, UserSocialLinks object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object) && ((RealmObjectProxy)object).b().f() != null && ((RealmObjectProxy)object).b().f().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).b().g().d0();
        }
        Table table = realm.r1(UserSocialLinks.class);
        long tableNativePtr = table.getNativePtr();
        UserSocialLinksColumnInfo columnInfo = (UserSocialLinksColumnInfo) realm.K0().h(UserSocialLinks.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = ((com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface) object).realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            // The search runs only for a non-null id, and the code treats a result of -1 as
            // meaning that no row holds this id.
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // When no row holds this id, a new row is created with the id already set. When a row is
        // found, the id is passed to Table.S instead, and no new row is created.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.S(primaryKeyValue);
        }
        // The row index is cached before any field is written. Later lookups in the same call can
        // then find this object in cache and reuse its row.
        cache.put(object, rowIndex);
        String realmGet$facebook = ((com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface) object).realmGet$facebook();
        if (realmGet$facebook != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.facebookIndex, rowIndex, realmGet$facebook, false);
        }
        String realmGet$instagram = ((com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface) object).realmGet$instagram();
        if (realmGet$instagram != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instagramIndex, rowIndex, realmGet$instagram, false);
        }
        String realmGet$twitter = ((com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface) object).realmGet$twitter();
        if (realmGet$twitter != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.twitterIndex, rowIndex, realmGet$twitter, false);
        }
        String realmGet$youtube = ((com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface) object).realmGet$youtube();
        if (realmGet$youtube != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.youtubeIndex, rowIndex, realmGet$youtube, false);
        }
        String realmGet$spotify = ((com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface) object).realmGet$spotify();
        if (realmGet$spotify != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.spotifyIndex, rowIndex, realmGet$spotify, false);
        }
        return rowIndex;
    }

    /**
     * Works like insert, with two differences. A row found by id is reused without calling
     * Table.S, and a null field is written as null instead of being skipped. Example: a stored row
     * "u1" has facebook "fb", and the object has id "u1" with facebook null; this method clears
     * facebook, while insert would pass "u1" to Table.S and never reach the field writes.
     */
    public static long insertOrUpdate(Realm realm, UserSocialLinks object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object) && ((RealmObjectProxy)object).b().f() != null && ((RealmObjectProxy)object).b().f().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).b().g().d0();
        }
        Table table = realm.r1(UserSocialLinks.class);
        long tableNativePtr = table.getNativePtr();
        UserSocialLinksColumnInfo columnInfo = (UserSocialLinksColumnInfo) realm.K0().h(UserSocialLinks.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = ((com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface) object).realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$facebook = ((com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface) object).realmGet$facebook();
        if (realmGet$facebook != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.facebookIndex, rowIndex, realmGet$facebook, false);
        } else {
            // Writing null here clears a value left over from an earlier write to the same row,
            // which is what makes this method overwrite every field.
            Table.nativeSetNull(tableNativePtr, columnInfo.facebookIndex, rowIndex, false);
        }
        String realmGet$instagram = ((com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface) object).realmGet$instagram();
        if (realmGet$instagram != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.instagramIndex, rowIndex, realmGet$instagram, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.instagramIndex, rowIndex, false);
        }
        String realmGet$twitter = ((com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface) object).realmGet$twitter();
        if (realmGet$twitter != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.twitterIndex, rowIndex, realmGet$twitter, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.twitterIndex, rowIndex, false);
        }
        String realmGet$youtube = ((com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface) object).realmGet$youtube();
        if (realmGet$youtube != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.youtubeIndex, rowIndex, realmGet$youtube, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.youtubeIndex, rowIndex, false);
        }
        String realmGet$spotify = ((com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface) object).realmGet$spotify();
        if (realmGet$spotify != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.spotifyIndex, rowIndex, realmGet$spotify, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.spotifyIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * The batch form of insertOrUpdate, which writes each object in the same way but returns
     * nothing. It fetches the table, its native pointer and the column info once, before the loop
     * starts. Every element is cast to UserSocialLinks, so an iterator that yields any other
     * RealmModel throws ClassCastException.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.r1(UserSocialLinks.class);
        long tableNativePtr = table.getNativePtr();
        UserSocialLinksColumnInfo columnInfo = (UserSocialLinksColumnInfo) realm.K0().h(UserSocialLinks.class);
        long pkColumnIndex = columnInfo.idIndex;
        UserSocialLinks object = null;
        while (objects.hasNext()) {
            object = (UserSocialLinks) objects.next();
            // An object that already has an entry in cache is skipped. When the same object
            // appears twice in the iterator, only its first occurrence is written.
            if(!cache.containsKey(object)) {
                // A non-frozen proxy that belongs to a realm with the same path is only recorded
                // in cache, with its existing row index, and none of its fields are written.
                if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object) && ((RealmObjectProxy)object).b().f() != null && ((RealmObjectProxy)object).b().f().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).b().g().d0());
                    continue;
                }
                // From here on, each object goes through the same find-or-create and field-write
                // steps as the single-object insertOrUpdate.
                String primaryKeyValue = ((com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface) object).realmGet$id();
                long rowIndex = -1L;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$facebook = ((com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface) object).realmGet$facebook();
                if (realmGet$facebook != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.facebookIndex, rowIndex, realmGet$facebook, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.facebookIndex, rowIndex, false);
                }
                String realmGet$instagram = ((com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface) object).realmGet$instagram();
                if (realmGet$instagram != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.instagramIndex, rowIndex, realmGet$instagram, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.instagramIndex, rowIndex, false);
                }
                String realmGet$twitter = ((com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface) object).realmGet$twitter();
                if (realmGet$twitter != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.twitterIndex, rowIndex, realmGet$twitter, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.twitterIndex, rowIndex, false);
                }
                String realmGet$youtube = ((com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface) object).realmGet$youtube();
                if (realmGet$youtube != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.youtubeIndex, rowIndex, realmGet$youtube, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.youtubeIndex, rowIndex, false);
                }
                String realmGet$spotify = ((com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface) object).realmGet$spotify();
                if (realmGet$spotify != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.spotifyIndex, rowIndex, realmGet$spotify, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.spotifyIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Calls objectContext.g with the row and this class's column info, builds the proxy, and then
     * calls objectContext.a(). The proxy's a() therefore reads this row's values from the context.
     * copy uses this method to wrap the row returned by builder.m1().
     */
    public static com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        objectContext.g(realm, row, realm.K0().h(UserSocialLinks.class), false, Collections.<String>emptyList());
        com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy obj = new io.realm.com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy();
        objectContext.a();
        return obj;
    }

    /**
     * A non-frozen proxy whose realm differs from realm in its s field causes
     * IllegalArgumentException. A proxy whose realm shares realm's path is returned unchanged.
     * Otherwise the cache is checked first. With update true and a stored row matching the
     * object's id, that row is wrapped and handed to update; in every other case the object goes
     * to copy. Example: the id "u1" matches row 4, so a proxy over row 4 is cached against object
     * and then overwritten with object's values.
     */
    public static UserSocialLinks copyOrUpdate(Realm realm, UserSocialLinksColumnInfo columnInfo, UserSocialLinks object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).b().f();
            if (otherRealm != null) {
                if (otherRealm.s != realm.s) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        // When this source object has already been handled during the current call, the proxy
        // recorded for it is returned, and no second lookup or write is made.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (UserSocialLinks) cachedRealmObject;
        }

        UserSocialLinks realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.r1(UserSocialLinks.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = table.k(pkColumnIndex, ((com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface) object).realmGet$id());
            // A -1 result means no stored row holds this id, so canUpdate is set to false and the
            // object is copied as a new row instead.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.g(realm, table.y(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy();
                    // The proxy is cached before update runs, so any later reference to the same
                    // source object in this call gets this proxy back.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }

        if (canUpdate) {
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Returns the cached proxy when newObject has already been copied in this call. Otherwise it
     * passes all six source values to builder.k1 in column order, wraps the result of builder.m1()
     * with newProxyInstance, and records that proxy in cache against newObject before returning
     * it.
     */
    public static UserSocialLinks copy(Realm realm, UserSocialLinksColumnInfo columnInfo, UserSocialLinks newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (UserSocialLinks) cachedRealmObject;
        }

        com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface realmObjectSource = (com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface) newObject;
        Table table = realm.r1(UserSocialLinks.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.k1(columnInfo.idIndex, realmObjectSource.realmGet$id());
        builder.k1(columnInfo.facebookIndex, realmObjectSource.realmGet$facebook());
        builder.k1(columnInfo.instagramIndex, realmObjectSource.realmGet$instagram());
        builder.k1(columnInfo.twitterIndex, realmObjectSource.realmGet$twitter());
        builder.k1(columnInfo.youtubeIndex, realmObjectSource.realmGet$youtube());
        builder.k1(columnInfo.spotifyIndex, realmObjectSource.realmGet$spotify());

        com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy managedCopy = newProxyInstance(realm, builder.m1());
        // A later copy or copyOrUpdate call in the same operation that receives the same source
        // object finds this entry and returns the managed copy without building another row.
        cache.put(newObject, managedCopy);
        return managedCopy;
    }

    /**
     * Copies a managed object into a new plain UserSocialLinks. It returns null when realmObject
     * is null or currentDepth is greater than maxDepth; with maxDepth 0, depth 0 is copied and
     * depth 1 gives null. The cache maps each source object to its plain copy and the depth at
     * which that copy was made.
     */
    public static UserSocialLinks createDetachedCopy(UserSocialLinks realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheEntry<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        UserSocialLinks unmanagedObject;
        RealmObjectProxy.CacheEntry<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            unmanagedObject = new UserSocialLinks();
            cache.put(realmObject, new RealmObjectProxy.CacheEntry<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // An entry cached at the same depth or a shallower one is returned as it is. Example:
            // an entry cached at depth 1 is reused as is for a request at depth 3, while a request
            // at depth 1 for an entry cached at depth 2 refills that entry below and records depth
            // 1.
            if (currentDepth >= cachedObject.a) {
                return (UserSocialLinks) cachedObject.b;
            }
            // Reuse the cached object and record the lower depth it is now copied at.
            unmanagedObject = (UserSocialLinks) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface unmanagedCopy = (com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface) unmanagedObject;
        com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface realmSource = (com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).b().f();

        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$facebook(realmSource.realmGet$facebook());
        unmanagedCopy.realmSet$instagram(realmSource.realmGet$instagram());
        unmanagedCopy.realmSet$twitter(realmSource.realmGet$twitter());
        unmanagedCopy.realmSet$youtube(realmSource.realmGet$youtube());
        unmanagedCopy.realmSet$spotify(realmSource.realmGet$spotify());

        return unmanagedObject;
    }

    /**
     * Writes the six values from newObject into the row behind realmObject. All six, id and null
     * fields included, are passed to builder.k1, and builder.n1() then applies them. The method
     * returns realmObject, the managed target, not newObject.
     */
    public static UserSocialLinks update(Realm realm, UserSocialLinksColumnInfo columnInfo, UserSocialLinks realmObject, UserSocialLinks newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface realmObjectTarget = (com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface) realmObject;
        com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface realmObjectSource = (com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxyInterface) newObject;
        Table table = realm.r1(UserSocialLinks.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // The id is passed even though the row was found by this same id, so the builder always
        // receives the full set of six columns.
        builder.k1(columnInfo.idIndex, realmObjectSource.realmGet$id());
        builder.k1(columnInfo.facebookIndex, realmObjectSource.realmGet$facebook());
        builder.k1(columnInfo.instagramIndex, realmObjectSource.realmGet$instagram());
        builder.k1(columnInfo.twitterIndex, realmObjectSource.realmGet$twitter());
        builder.k1(columnInfo.youtubeIndex, realmObjectSource.realmGet$youtube());
        builder.k1(columnInfo.spotifyIndex, realmObjectSource.realmGet$spotify());

        builder.n1();
        return realmObject;
    }

    /**
     * Returns "Invalid object" when RealmObjectUtils.isValid reports that this proxy is not valid.
     * Otherwise it lists every field, for example "UserSocialLinks =
     * proxy[{id:u1},{facebook:null},{instagram:ig},{twitter:null},{youtube:null},{spotify:null}]".
     */
    @Override
    public String toString() {
        if (!RealmObjectUtils.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("UserSocialLinks = proxy[");
        stringBuilder.append("{id:");
        // Unlike the other fields, id is appended without a null check. StringBuilder writes a
        // null String as "null", so the output has the same form either way.
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{facebook:");
        stringBuilder.append(realmGet$facebook() != null ? realmGet$facebook() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{instagram:");
        stringBuilder.append(realmGet$instagram() != null ? realmGet$instagram() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{twitter:");
        stringBuilder.append(realmGet$twitter() != null ? realmGet$twitter() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{youtube:");
        stringBuilder.append(realmGet$youtube() != null ? realmGet$youtube() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{spotify:");
        stringBuilder.append(realmGet$spotify() != null ? realmGet$spotify() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Two proxies are equal only when they are of the same class and match on five points: the
     * path of their realm, the result of N0(), the version ID of realm.v, the name of their row's
     * table and their row's d0(). Two proxies over the same row are therefore not equal if their
     * realms report different version IDs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy other = (com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy) o;

        BaseRealm realm = proxyState.f();
        BaseRealm otherRealm = other.proxyState.f();
        String realmName = realm.getPath();
        String otherRealmName = otherRealm.getPath();
        // A null path on both sides counts as a match. A null path on only one side makes the two
        // proxies unequal.
        if (realmName != null ? !realmName.equals(otherRealmName) : otherRealmName != null) {
            return false;
        }
        if (realm.N0() != otherRealm.N0()) {
            return false;
        }
        if (!realm.v.getVersionID().equals(otherRealm.v.getVersionID())) {
            return false;
        }

        String tableName = proxyState.g().j().v();
        String otherTableName = other.proxyState.g().j().v();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
            return false;
        }

        return proxyState.g().d0() == other.proxyState.g().d0();
    }

    /**
     * Combines the realm path, the table name and the row's d0() with the usual 17 and 31 steps,
     * and a null path or table name adds 0. equals requires all three of these to match, so equal
     * proxies always get equal hashes. The version is left out, so proxies that differ only in
     * version share a hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.f().getPath();
        String tableName = proxyState.g().j().v();
        long rowIndex = proxyState.g().d0();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR-ing its high half into its low half. For
        // row 5 the high half is 0, so the result is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * The cast to T is erased when the code runs, so the original Throwable is thrown as it is,
     * checked or not, without being wrapped. The RuntimeException return type lets callers write
     * "throw sneakyThrow(thrown)", but the method itself never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
