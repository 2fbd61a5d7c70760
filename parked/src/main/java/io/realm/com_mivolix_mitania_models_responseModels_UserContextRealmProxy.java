/*
 * Maps the UserContext model onto a Realm table with a string primary key "id" and four nullable
 * Boolean columns, and moves data between that table, JSON objects and unmanaged UserContext
 * instances. UserContextColumnInfo resolves the column indices by name once, and every accessor
 * and static helper reads or writes columns through those indices. A proxy takes its realm, row
 * and column info from the context returned by BaseRealm.B.get(); the static factories fill that
 * context with g() before constructing a proxy and call a() on it afterwards. copyOrUpdate looks
 * up the id to choose between updating an existing row and building a new one, while the insert
 * methods write straight to the native table by row index. Cache maps passed in by callers make
 * sure each source object is handled at most once per operation.
 */
package io.realm;

import com.melvonia.model.m2;
import com.melvonia.model.r0;
import com.melvonia.model.s2;
import com.melvonia.model.u1;
import com.mivolix.mitania.models.responseModels.UserContext;
import com.vq.k;
import com.vq.m;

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
 * Managed counterpart of UserContext: every getter and setter is redirected to a table row instead
 * of the inherited fields.
 */
public class com_mivolix_mitania_models_responseModels_UserContextRealmProxy extends UserContext implements k {

    /**
     * Built once when the class is initialised; getExpectedObjectSchemaInfo hands out this same
     * instance on every call.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Null until a() runs; after that it holds the column indices that every accessor uses.
     */
    public UserContextColumnInfo columnInfo;
    /**
     * Set only by a(); the accessors, equals and hashCode all dereference it without a null check.
     */
    public u1<UserContext> proxyState;

    /**
     * Holds one column index per persisted field, looked up by name in the "UserContext" object
     * schema.
     */
    public static final class UserContextColumnInfo extends com.vq.c {
        public long idIndex;
        public long isFollowedIndex;
        public long isBlockedIndex;
        public long isFollowingIndex;
        public long isGuestUserIndex;

        /**
         * The 5 passed to the superclass matches the five columns resolved below.
         */
        public UserContextColumnInfo(OsSchemaInfo schemaInfo) {
            super(5);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("UserContext");
            // b() is given the same name twice because each field is stored under its own Java
            // name.
            this.idIndex = b("id", "id", objectSchemaInfo);
            this.isFollowedIndex = b("isFollowed", "isFollowed", objectSchemaInfo);
            this.isBlockedIndex = b("isBlocked", "isBlocked", objectSchemaInfo);
            this.isFollowingIndex = b("isFollowing", "isFollowing", objectSchemaInfo);
            this.isGuestUserIndex = b("isGuestUser", "isGuestUser", objectSchemaInfo);
        }

        /**
         * Copies all five indices from src into dst; both arguments must be UserContextColumnInfo,
         * or the casts throw ClassCastException.
         */
        @Override
        public final void c(com.vq.c rawSrc, com.vq.c rawDst) {
            final UserContextColumnInfo src = (UserContextColumnInfo) rawSrc;
            final UserContextColumnInfo dst = (UserContextColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.isFollowedIndex = src.isFollowedIndex;
            dst.isBlockedIndex = src.isBlockedIndex;
            dst.isFollowingIndex = src.isFollowingIndex;
            dst.isGuestUserIndex = src.isGuestUserIndex;
        }
    }

    /**
     * Relies on proxyState already being set when this body runs; a() is the method in this class
     * that sets it from the context.
     */
    public com_mivolix_mitania_models_responseModels_UserContextRealmProxy() {
        proxyState.p();
    }

    /**
     * Initialises the proxy from the current BaseRealm.B.get() context, so it must run while g()
     * has filled that context, as in newProxyInstance.
     */
    @Override
    public void a() {
        // A proxy that is already initialised keeps its state, so repeated calls do nothing.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmContext context = BaseRealm.B.get();
        // The context's c() value is the column info passed to g() by the factories below, which
        // is why the cast to UserContextColumnInfo holds.
        this.columnInfo = (UserContextColumnInfo) context.c();
        this.proxyState = new u1<UserContext>(this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    @Override
    public u1<?> b() {
        return proxyState;
    }

    /**
     * F() is called on the owning realm before each row read or write outside the i() branch of
     * the setters.
     */
    @Override
    public String realmGet$id() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.idIndex);
    }

    /**
     * Whatever the value, nothing is written: when i() is true the call is silently ignored,
     * otherwise it throws after F().
     */
    @Override
    public void realmSet$id(String value) {
        /*
         NOTE: PrimaryKey field shouldn't be able to modify after the model is copied/updated into realm and
         it's still managed. */

        if (!proxyState.i()) {
            proxyState.f().F();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * A null row column (z() true) comes back as null; otherwise the r() value is boxed, so
     * callers must be ready for a null result.
     */
    @Override
    public Boolean realmGet$isFollowed() {
        proxyState.f().F();
        if (proxyState.g().z(columnInfo.isFollowedIndex)) {
            return null;
          }
        return (proxyState.g().r(columnInfo.isFollowedIndex));
    }

    /**
     * Two write paths: when i() is true the value goes through the row's table j() at row index
     * d0(), and is dropped when d() is false; otherwise F() runs first and the row is written
     * directly.
     */
    @Override
    public void realmSet$isFollowed(Boolean value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final m row = proxyState.g();
            if (value == null) {
                // A null value is written as a column null rather than false, keeping the three
                // states true, false and unset apart.
                row.j().P(columnInfo.isFollowedIndex, row.d0(), true);
            } else {
                row.j().L(columnInfo.isFollowedIndex, row.d0(), value, true);
            }
            return;
        }

        // Check comes before the row write, matching the order used by every getter.
        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.isFollowedIndex);
        } else {
            proxyState.g().l(columnInfo.isFollowedIndex, value);
        }
    }

    /**
     * Same null handling as realmGet$isFollowed, on the isBlocked column.
     */
    @Override
    public Boolean realmGet$isBlocked() {
        proxyState.f().F();
        if (proxyState.g().z(columnInfo.isBlockedIndex)) {
            return null;
          }
        return (proxyState.g().r(columnInfo.isBlockedIndex));
    }

    /**
     * Same two write paths as realmSet$isFollowed; only the column index differs.
     */
    @Override
    public void realmSet$isBlocked(Boolean value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final m row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.isBlockedIndex, row.d0(), true);
            } else {
                row.j().L(columnInfo.isBlockedIndex, row.d0(), value, true);
            }
            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.isBlockedIndex);
        } else {
            proxyState.g().l(columnInfo.isBlockedIndex, value);
        }
    }

    /**
     * Same null handling as realmGet$isFollowed, on the isFollowing column.
     */
    @Override
    public Boolean realmGet$isFollowing() {
        proxyState.f().F();
        if (proxyState.g().z(columnInfo.isFollowingIndex)) {
            return null;
          }
        return (proxyState.g().r(columnInfo.isFollowingIndex));
    }

    /**
     * Same two write paths as realmSet$isFollowed, applied to isFollowingIndex.
     */
    @Override
    public void realmSet$isFollowing(Boolean value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final m row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.isFollowingIndex, row.d0(), true);
            } else {
                row.j().L(columnInfo.isFollowingIndex, row.d0(), value, true);
            }
            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.isFollowingIndex);
        } else {
            proxyState.g().l(columnInfo.isFollowingIndex, value);
        }
    }

    /**
     * Same null handling as realmGet$isFollowed, on the isGuestUser column.
     */
    @Override
    public Boolean realmGet$isGuestUser() {
        proxyState.f().F();
        if (proxyState.g().z(columnInfo.isGuestUserIndex)) {
            return null;
          }
        return (proxyState.g().r(columnInfo.isGuestUserIndex));
    }

    /**
     * Same two write paths as realmSet$isFollowed, applied to isGuestUserIndex.
     */
    @Override
    public void realmSet$isGuestUser(Boolean value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final m row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.isGuestUserIndex, row.d0(), true);
            } else {
                row.j().L(columnInfo.isGuestUserIndex, row.d0(), value, true);
            }
            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.isGuestUserIndex);
        } else {
            proxyState.g().l(columnInfo.isGuestUserIndex, value);
        }
    }

    /**
     * Declares the five persisted properties in the same order UserContextColumnInfo resolves
     * them; the 5 given to the builder matches the five c() calls.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "UserContext", false, 5, 0);
        // id is the only STRING column and the only one whose first and last flags are true; the
        // four Boolean columns pass false for all three flags.
        builder.c("", "id", RealmFieldType.STRING, true, false , true);
        builder.c("", "isFollowed", RealmFieldType.BOOLEAN, false, false , false);
        builder.c("", "isBlocked", RealmFieldType.BOOLEAN, false, false , false);
        builder.c("", "isFollowing", RealmFieldType.BOOLEAN, false, false , false);
        builder.c("", "isGuestUser", RealmFieldType.BOOLEAN, false, false , false);
        return builder.e();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static UserContextColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new UserContextColumnInfo(schemaInfo);
    }

    /**
     * Builds or updates a managed UserContext from JSON: an existing row is reused only when
     * update is true and a row with the JSON id exists, otherwise a new object is created with the
     * JSON id.
     */
    public static UserContext createOrUpdateFromJson(Realm realm, JSONObject json, boolean update) {
        try {
            final List<String> excludeFields = Collections.emptyList();
            com_mivolix_mitania_models_responseModels_UserContextRealmProxy obj = null;
            if (update) {
                Table table = realm.r1(UserContext.class);
                long pkColumnIndex = ((UserContextColumnInfo) realm.K0().h(UserContext.class)).idIndex;
                long rowIndex = -1L;
                // org.json's isNull is true both for a missing key and for an explicit null, so
                // either case skips the lookup and leaves rowIndex at -1.
                if (!json.isNull("id")) {
                    rowIndex = table.k(pkColumnIndex, json.getString("id"));
                }
                // -1 means no row matched, so obj stays null and the creation branch below runs.
                if (rowIndex != -1L) {
                    final BaseRealm.RealmContext objectContext = BaseRealm.B.get();
                    try {
                        // The context must hold the realm, row and column info while the proxy is
                        // constructed; the finally block calls a() on it even if construction
                        // throws.
                        objectContext.g(realm, table.y(rowIndex), realm.K0().h(UserContext.class), false, Collections.<String> emptyList());
                        obj = new com_mivolix_mitania_models_responseModels_UserContextRealmProxy();
                    } finally {
                        objectContext.a();
                    }
                }
            }
            if (obj == null) {
                // A new object needs the id key present; an explicit JSON null is accepted and
                // passed on as a null primary key.
                if (!json.has("id")) {
                    throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
                }
                if (json.isNull("id")) {
                    obj = (com_mivolix_mitania_models_responseModels_UserContextRealmProxy) realm.i1(UserContext.class, null, true, excludeFields);
                } else {
                    obj = (com_mivolix_mitania_models_responseModels_UserContextRealmProxy) realm.i1(UserContext.class, json.getString("id"), true, excludeFields);
                }
            }
            // Each Boolean field follows the same rule: an absent key leaves the column unchanged,
            // JSON null writes null, and any other value goes through getBoolean, which throws for
            // values it cannot read as a boolean.
            if (json.has("isFollowed")) {
                if (json.isNull("isFollowed")) {
                    obj.realmSet$isFollowed(null);
                } else {
                    obj.realmSet$isFollowed(json.getBoolean("isFollowed"));
                }
            }
            if (json.has("isBlocked")) {
                if (json.isNull("isBlocked")) {
                    obj.realmSet$isBlocked(null);
                } else {
                    obj.realmSet$isBlocked(json.getBoolean("isBlocked"));
                }
            }
            if (json.has("isFollowing")) {
                if (json.isNull("isFollowing")) {
                    obj.realmSet$isFollowing(null);
                } else {
                    obj.realmSet$isFollowing(json.getBoolean("isFollowing"));
                }
            }
            if (json.has("isGuestUser")) {
                if (json.isNull("isGuestUser")) {
                    obj.realmSet$isGuestUser(null);
                } else {
                    obj.realmSet$isGuestUser(json.getBoolean("isGuestUser"));
                }
            }
            return obj;
        } catch (Throwable throwable) {
            // Any Throwable, including JSON parsing errors, leaves the method unchanged and
            // unwrapped.
            throw rethrowUnchecked(throwable);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked, so nothing is converted and the original throwable
        // propagates; the declared return value is never produced and only lets callers write
        // throw.
        throw (T) thrown;
    }

    /**
     * Wraps an existing row in a new proxy by filling the context with g(), constructing the proxy
     * so a() can pick the values up, then calling a() on the context.
     */
    public static com_mivolix_mitania_models_responseModels_UserContextRealmProxy newProxyInstance(BaseRealm realm, m row) {
        final BaseRealm.RealmContext objectContext = BaseRealm.B.get();
        objectContext.g(realm, row, realm.K0().h(UserContext.class), false, Collections.<String> emptyList());
        com_mivolix_mitania_models_responseModels_UserContextRealmProxy proxyObject = new com_mivolix_mitania_models_responseModels_UserContextRealmProxy();
        objectContext.a();
        return proxyObject;
    }

    /**
     * Returns a managed equivalent of object: the object itself if it is already a non-frozen
     * proxy of the same realm path, a cached result, an updated existing row, or a fresh copy.
     */
    public static UserContext copyOrUpdate(Realm realm, UserContextColumnInfo columnInfo, UserContext object, boolean update, Map<m2, k> cache, Set<r0> flags) {
        if (object instanceof k && !s2.isFrozen(object)) {
            final k proxy = (k) object;
            final BaseRealm otherRealm = proxy.b().f();
            if (otherRealm != null) {
                // Realms whose s values differ are rejected before any path comparison.
                if (otherRealm.s != realm.s) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A proxy from a realm with a different path falls through and is copied like an
                // unmanaged object.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
          }
        final BaseRealm.RealmContext realmObjectContext = BaseRealm.B.get();
        // The cache is keyed by the source object, so one object seen twice in an operation yields
        // the same managed result.
        k cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (UserContext) cachedRealmObject;
        }

        UserContext realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.r1(UserContext.class);
            long pkColumnIndex = columnInfo.idIndex;
            String value = object.realmGet$id();
            // With update true the id is looked up; a missing row switches the call to copy, which
            // inserts a new one.
            long rowIndex = table.k(pkColumnIndex, value);
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    realmObjectContext.g(realm, table.y(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_mivolix_mitania_models_responseModels_UserContextRealmProxy();
                    // The proxy is cached before update runs, so later lookups of this source
                    // object find it.
                    cache.put(object, (k) realmObject);
                } finally {
                    realmObjectContext.a();
                }
            }
        }

        // Example: update true and id "u1" found gives update(); update false, or "u1" not found,
        // gives copy().
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Writes all five values into a new row through OsObjectBuilder and returns a proxy for it, or
     * the cached result if newObject was already copied.
     */
    public static UserContext copy(Realm realm, UserContextColumnInfo columnInfo, UserContext newObject, boolean update, Map<m2, k> cache, Set<r0> flags) {
        k cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (UserContext) cachedRealmObject;
        }

        Table table = realm.r1(UserContext.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Values are read through newObject's getters, so a managed source is read from its own
        // row.
        builder.k1(columnInfo.idIndex, newObject.realmGet$id());
        builder.Z0(columnInfo.isFollowedIndex, newObject.realmGet$isFollowed());
        builder.Z0(columnInfo.isBlockedIndex, newObject.realmGet$isBlocked());
        builder.Z0(columnInfo.isFollowingIndex, newObject.realmGet$isFollowing());
        builder.Z0(columnInfo.isGuestUserIndex, newObject.realmGet$isGuestUser());

        // m1() on the builder yields the new row, which newProxyInstance wraps.
        com_mivolix_mitania_models_responseModels_UserContextRealmProxy realmObject = newProxyInstance(realm, builder.m1());
        cache.put(newObject, realmObject);

        return realmObject;
    }

    /**
     * Inserts object and returns its row index; a non-frozen proxy already in a realm with this
     * path returns its own row index without writing.
     */
    public static long insert(Realm realm, UserContext object, Map<m2, Long> cache) {
        if (object instanceof k && !s2.isFrozen(object) && ((k) object).b().f() != null && ((k) object).b().f().getPath().equals(realm.getPath())) {
            return ((k) object).b().g().d0();
        }
        Table table = realm.r1(UserContext.class);
        long tableNativePtr = table.getNativePtr();
        UserContextColumnInfo columnInfo = (UserContextColumnInfo) realm.K0().h(UserContext.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = -1L;
        // A null id skips the lookup, so a new row is always created for it.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // -1 from nativeFindFirstString means no match; otherwise Table.S is called with the id
        // and the row is left to the code that follows.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.S(primaryKeyValue);
        }
        // Recorded before the field writes, so callers can map this object to its row.
        cache.put(object, rowIndex);
        // Only non-null values are written; a null field leaves that column as the row already has
        // it, unlike insertOrUpdate, which writes an explicit null.
        Boolean realmGet$isFollowed = object.realmGet$isFollowed();
        if (realmGet$isFollowed != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isFollowedIndex, rowIndex, realmGet$isFollowed, false);
        }
        Boolean realmGet$isBlocked = object.realmGet$isBlocked();
        if (realmGet$isBlocked != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isBlockedIndex, rowIndex, realmGet$isBlocked, false);
        }
        Boolean realmGet$isFollowing = object.realmGet$isFollowing();
        if (realmGet$isFollowing != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isFollowingIndex, rowIndex, realmGet$isFollowing, false);
        }
        Boolean realmGet$isGuestUser = object.realmGet$isGuestUser();
        if (realmGet$isGuestUser != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isGuestUserIndex, rowIndex, realmGet$isGuestUser, false);
        }
        return rowIndex;
    }

    /**
     * Like insert, but an existing row with the same id is reused and all four Boolean columns are
     * overwritten.
     */
    public static long insertOrUpdate(Realm realm, UserContext object, Map<m2, Long> cache) {
        if (object instanceof k && !s2.isFrozen(object) && ((k) object).b().f() != null && ((k) object).b().f().getPath().equals(realm.getPath())) {
            return ((k) object).b().g().d0();
        }
        Table table = realm.r1(UserContext.class);
        long tableNativePtr = table.getNativePtr();
        UserContextColumnInfo columnInfo = (UserContextColumnInfo) realm.K0().h(UserContext.class);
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
        // Every column is written, so a null field clears any value stored earlier in the reused
        // row.
        Boolean realmGet$isFollowed = object.realmGet$isFollowed();
        if (realmGet$isFollowed != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isFollowedIndex, rowIndex, realmGet$isFollowed, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isFollowedIndex, rowIndex, false);
        }
        Boolean realmGet$isBlocked = object.realmGet$isBlocked();
        if (realmGet$isBlocked != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isBlockedIndex, rowIndex, realmGet$isBlocked, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isBlockedIndex, rowIndex, false);
        }
        Boolean realmGet$isFollowing = object.realmGet$isFollowing();
        if (realmGet$isFollowing != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isFollowingIndex, rowIndex, realmGet$isFollowing, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isFollowingIndex, rowIndex, false);
        }
        Boolean realmGet$isGuestUser = object.realmGet$isGuestUser();
        if (realmGet$isGuestUser != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isGuestUserIndex, rowIndex, realmGet$isGuestUser, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isGuestUserIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: the table, its native pointer and the column info are fetched
     * once before the loop, and each element is processed with the same rules.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends m2> objects, Map<m2, Long> cache) {
        Table table = realm.r1(UserContext.class);
        long tableNativePtr = table.getNativePtr();
        UserContextColumnInfo columnInfo = (UserContextColumnInfo) realm.K0().h(UserContext.class);
        long pkColumnIndex = columnInfo.idIndex;
        UserContext object = null;
        while (objects.hasNext()) {
            // Every element must be a UserContext, or this cast throws ClassCastException.
            object = (UserContext) objects.next();
            // Objects already in the cache, including duplicates within this iterator, are handled
            // only once.
            if(cache.containsKey(object)) {
                continue;
            }
            // Non-frozen proxies of a realm with the same path are recorded with their existing
            // row index and not rewritten.
            if (object instanceof k && !s2.isFrozen(object) && ((k) object).b().f() != null && ((k) object).b().f().getPath().equals(realm.getPath())) {
                cache.put(object, ((k) object).b().g().d0());
                continue;
            }
            String primaryKeyValue = object.realmGet$id();
            long rowIndex = -1L;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Boolean realmGet$isFollowed = object.realmGet$isFollowed();
            if (realmGet$isFollowed != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isFollowedIndex, rowIndex, realmGet$isFollowed, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.isFollowedIndex, rowIndex, false);
            }
            Boolean realmGet$isBlocked = object.realmGet$isBlocked();
            if (realmGet$isBlocked != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isBlockedIndex, rowIndex, realmGet$isBlocked, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.isBlockedIndex, rowIndex, false);
            }
            Boolean realmGet$isFollowing = object.realmGet$isFollowing();
            if (realmGet$isFollowing != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isFollowingIndex, rowIndex, realmGet$isFollowing, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.isFollowingIndex, rowIndex, false);
            }
            Boolean realmGet$isGuestUser = object.realmGet$isGuestUser();
            if (realmGet$isGuestUser != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isGuestUserIndex, rowIndex, realmGet$isGuestUser, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.isGuestUserIndex, rowIndex, false);
            }
        }
    }

    /**
     * Copies a managed object into a new unmanaged UserContext, respecting maxDepth and reusing
     * copies through the cache keyed by the managed object.
     */
    public static UserContext createDetachedCopy(UserContext realmObject, int currentDepth, int maxDepth, Map<m2, k.a<m2>> cache) {
        // Example: maxDepth 0 allows only currentDepth 0; at depth 1 the result is null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        k.a<m2> cachedObject = cache.get(realmObject);
        UserContext unmanagedObject;
        // A first visit creates the copy and records the depth at which it was made.
        if (cachedObject == null) {
            unmanagedObject = new UserContext();
            cache.put(realmObject, new k.a<m2>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                // Example: cached at depth 2 and met again at depth 3, the cached copy is returned
                // as is.
                return (UserContext) cachedObject.b;
            }
            // Example: cached at depth 2 but now met at depth 1, the same instance is reused, its
            // recorded depth drops to 1 and its fields are copied again.
            unmanagedObject = (UserContext) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        Realm objectRealm = (Realm) ((k) realmObject).b().f();
        // All five fields are scalar values, so they are copied directly with no deeper recursion.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$isFollowed(realmObject.realmGet$isFollowed());
        unmanagedObject.realmSet$isBlocked(realmObject.realmGet$isBlocked());
        unmanagedObject.realmSet$isFollowing(realmObject.realmGet$isFollowing());
        unmanagedObject.realmSet$isGuestUser(realmObject.realmGet$isGuestUser());

        return unmanagedObject;
    }

    /**
     * Overwrites the existing row of realmObject with all five values from newObject and returns
     * realmObject itself.
     */
    public static UserContext update(Realm realm, UserContextColumnInfo columnInfo, UserContext realmObject, UserContext newObject, Map<m2, k> cache, Set<r0> flags) {
        Table table = realm.r1(UserContext.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // The id is written back as well; copyOrUpdate found this row by that same id, so the
        // value matches the stored key.
        builder.k1(columnInfo.idIndex, newObject.realmGet$id());
        builder.Z0(columnInfo.isFollowedIndex, newObject.realmGet$isFollowed());
        builder.Z0(columnInfo.isBlockedIndex, newObject.realmGet$isBlocked());
        builder.Z0(columnInfo.isFollowingIndex, newObject.realmGet$isFollowing());
        builder.Z0(columnInfo.isGuestUserIndex, newObject.realmGet$isGuestUser());

        // n1() applies the collected values to the existing row instead of creating a new one as
        // m1() does in copy.
        builder.n1();
        return realmObject;
    }

    /**
     * Example output: UserContext =
     * proxy[{id:u1},{isFollowed:true},{isBlocked:null},{isFollowing:false},{isGuestUser:null}].
     */
    @Override
    public String toString() {
        // Checked first, so no getter runs on an invalid object.
        if (!s2.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("UserContext = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isFollowed:");
        // Null Booleans are printed as the text null; each getter is called twice, once for the
        // test and once for the value.
        stringBuilder.append(realmGet$isFollowed() != null ? realmGet$isFollowed() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isBlocked:");
        stringBuilder.append(realmGet$isBlocked() != null ? realmGet$isBlocked() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isFollowing:");
        stringBuilder.append(realmGet$isFollowing() != null ? realmGet$isFollowing() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isGuestUser:");
        stringBuilder.append(realmGet$isGuestUser() != null ? realmGet$isGuestUser() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hash built from the realm path, table name and row index, so proxies of the same row hash
     * alike; these inputs are also compared by equals, so equal proxies get equal hashes.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.f().getPath();
        String tableName = proxyState.g().j().v();
        long rowIndex = proxyState.g().d0();

        // Starts at 17 and multiplies by 31 before each term, so swapping path and table name
        // changes the result.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR of its high and low halves; example: row 5
        // gives 5 ^ 0 = 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only if they are of the same class and share realm path, N0() value,
     * version ID, table name and row index.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() means a plain UserContext never equals a proxy, even with the same
        // field values.
        if (o == null || getClass() != o.getClass()) return false;

        com_mivolix_mitania_models_responseModels_UserContextRealmProxy aUserContext = (com_mivolix_mitania_models_responseModels_UserContextRealmProxy)o;

        BaseRealm realm = proxyState.f();
        BaseRealm otherRealm = aUserContext.proxyState.f();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        // Null-aware comparison: two null paths count as equal.
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (realm.N0() != otherRealm.N0()) {
            return false;
        }
        // The getVersionID() values reached through each realm's v must match as well, so proxies
        // of the same row can be unequal when these differ.
        if (!realm.v.getVersionID().equals(otherRealm.v.getVersionID())) {
            return false;
        }

        String tableName = proxyState.g().j().v();
        String otherTableName = aUserContext.proxyState.g().j().v();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Row indices are compared last, after the realm and table checks.
        if (proxyState.g().d0() != aUserContext.proxyState.g().d0()) return false;
        return true;
    }
}
