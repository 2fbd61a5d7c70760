/*
 * Maps the ChannelContext model onto a stored table with a string id column and two nullable
 * boolean columns, and moves data between plain objects, JSON and stored rows. Instances are
 * proxies whose accessors read and write the bound row through proxyState, using column indexes
 * held in a ChannelContextColumnInfo. a() fills both of these from the object returned by
 * BaseRealm.B.get(). The static factories fill that same object with objectContext.g before
 * constructing a proxy and call objectContext.a afterwards. copyOrUpdate, copy and update go
 * through OsObjectBuilder, while insert and both insertOrUpdate overloads write straight to the
 * native table and return row indexes; the lookups by id treat -1 as not found, and methods taking
 * a cache record each source object against its result.
 */
package io.realm;

import com.melvonia.model.m2;
import com.melvonia.model.r0;
import com.melvonia.model.s2;
import com.melvonia.model.u1;
import com.mivolix.mitania.models.responseModels.ChannelContext;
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

import org.json.JSONException;
import org.json.JSONObject;

public class com_mivolix_mitania_models_responseModels_ChannelContextRealmProxy extends ChannelContext implements k {

    /**
     * Binds this proxy the first time it runs and returns at once when proxyState is already set,
     * so later calls keep the first binding. The column indexes and the four values handed to
     * proxyState all come from the context returned by BaseRealm.B.get(). The factories in this
     * class fill that same context object with objectContext.g just before constructing a proxy.
     */
    @Override
    public void a() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        // The cast throws ClassCastException if the context holds column info of another model
        // class.
        this.columnInfo = (ChannelContextColumnInfo) context.c();
        this.proxyState = new u1<ChannelContext>(this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    /**
     * Holds the table column index of each field, so the accessors pass a number to the row
     * instead of a name. The 3 passed to super equals the number of indexes stored here.
     */
    public static final class ChannelContextColumnInfo extends com.vq.c {

        public long idIndex;
        public long isSubscribedIndex;
        public long isReportedIndex;

        public ChannelContextColumnInfo(OsSchemaInfo schemaInfo) {
            super(3);
            // Looks the class up under the name "ChannelContext", the same name
            // createExpectedObjectSchemaInfo declares, so the two must be changed together.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("ChannelContext");
            this.idIndex = b("id", "id", objectSchemaInfo);
            this.isSubscribedIndex = b("isSubscribed", "isSubscribed", objectSchemaInfo);
            this.isReportedIndex = b("isReported", "isReported", objectSchemaInfo);
        }

        /**
         * Copies all three indexes from src into dst. Both arguments are cast, so column info of
         * any other model class throws ClassCastException.
         */
        @Override
        public final void c(com.vq.c src, com.vq.c dst) {
            final ChannelContextColumnInfo srcInfo = (ChannelContextColumnInfo) src;
            final ChannelContextColumnInfo dstInfo = (ChannelContextColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.isSubscribedIndex = srcInfo.isSubscribedIndex;
            dstInfo.isReportedIndex = srcInfo.isReportedIndex;
        }
    }

    /**
     * Built once during class initialisation and handed out unchanged by
     * getExpectedObjectSchemaInfo.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column indexes used by every accessor; assigned only in a().
     */
    public ChannelContextColumnInfo columnInfo;
    /**
     * Reached by other code through b(); f() on it gives the BaseRealm and g() gives the row.
     * Assigned only in a().
     */
    public u1<ChannelContext> proxyState;

    public com_mivolix_mitania_models_responseModels_ChannelContextRealmProxy() {
        this.proxyState.p();
    }

    /**
     * Reads the string at idIndex from the bound row, calling F() on the realm first, as every
     * getter here does.
     */
    @Override
    public String realmGet$id() {
        this.proxyState.f().F();
        return (java.lang.String) this.proxyState.g().T(this.columnInfo.idIndex);
    }

    /**
     * Once i() is false, any call calls F() on the realm and then throws, so the primary key
     * cannot change. When i() is true, nothing is written.
     */
    @Override
    public void realmSet$id(String value) {
        if (!this.proxyState.i()) {
            this.proxyState.f().F();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * Returns null when z() reports the column as null for this row; otherwise returns the stored
     * value boxed by r(). Callers must therefore handle a null Boolean.
     */
    @Override
    public Boolean realmGet$isSubscribed() {
        this.proxyState.f().F();
        if (this.proxyState.g().z(this.columnInfo.isSubscribedIndex)) {
            return null;
        }
        return (java.lang.Boolean) this.proxyState.g().r(this.columnInfo.isSubscribedIndex);
    }

    /**
     * The route depends on proxyState.i(). When i() is true, the value goes through the row's
     * table j() at position d0(), and the write is skipped entirely when d() is false. Otherwise
     * F() runs first and the value is written straight to the row. In both routes null takes the P
     * call (or the row's L) and a non-null value is unboxed for L (or l).
     */
    @Override
    public void realmSet$isSubscribed(Boolean value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            m row = proxyState.g();
            if (value == null) {
                row.j().P(this.columnInfo.isSubscribedIndex, row.d0(), true);
            } else {
                row.j().L(this.columnInfo.isSubscribedIndex, row.d0(), (boolean) value, true);
            }
        } else {
            this.proxyState.f().F();
            if (value == null) {
                this.proxyState.g().L(this.columnInfo.isSubscribedIndex);
            } else {
                this.proxyState.g().l(this.columnInfo.isSubscribedIndex, (boolean) value);
            }
        }
    }

    /**
     * Same null handling as realmGet$isSubscribed, applied to isReportedIndex.
     */
    @Override
    public Boolean realmGet$isReported() {
        this.proxyState.f().F();
        if (this.proxyState.g().z(this.columnInfo.isReportedIndex)) {
            return null;
        }
        return (java.lang.Boolean) this.proxyState.g().r(this.columnInfo.isReportedIndex);
    }

    /**
     * Mirrors realmSet$isSubscribed on isReportedIndex; the two setters must stay in step when
     * either changes.
     */
    @Override
    public void realmSet$isReported(Boolean value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            m row = proxyState.g();
            if (value == null) {
                row.j().P(this.columnInfo.isReportedIndex, row.d0(), true);
            } else {
                row.j().L(this.columnInfo.isReportedIndex, row.d0(), (boolean) value, true);
            }
        } else {
            this.proxyState.f().F();
            if (value == null) {
                this.proxyState.g().L(this.columnInfo.isReportedIndex);
            } else {
                this.proxyState.g().l(this.columnInfo.isReportedIndex, (boolean) value);
            }
        }
    }

    /**
     * Declares the class "ChannelContext" with three columns, matching the 3 passed to the
     * builder: a STRING id and two BOOLEAN columns. Only id gets true as the first flag; the
     * booleans get false for every flag.
     */
    @SuppressWarnings("cast")
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "ChannelContext", false, 3, 0);
        builder.c("", "id", RealmFieldType.STRING, true, false, false);
        builder.c("", "isSubscribed", RealmFieldType.BOOLEAN, false, false, false);
        builder.c("", "isReported", RealmFieldType.BOOLEAN, false, false, false);
        return builder.e();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Returns a new index holder resolved against schemaInfo at call time.
     */
    public static ChannelContextColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ChannelContextColumnInfo(schemaInfo);
    }

    /**
     * With update set, first searches the id column for the JSON id and wraps any row found in a
     * proxy. A missing or JSON-null id counts as a null key, since org.json isNull is true for
     * both. If nothing is found, or update is false, i1 creates the object, and then "id" must be
     * present. Example: update=false with {"isReported":true} throws IllegalArgumentException,
     * while {"id":"a","isSubscribed":null} creates row "a" with isSubscribed null.
     */
    @SuppressWarnings("cast")
    public static ChannelContext createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        ChannelContext obj = null;
        if (update) {
            Table table = realm.r1(ChannelContext.class);
            ChannelContextColumnInfo columnInfo = (ChannelContextColumnInfo) realm.K0().h(ChannelContext.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex;
            if (json.isNull("id")) {
                rowIndex = table.j(pkColumnIndex);
            } else {
                rowIndex = table.k(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
                try {
                    // The context must be filled before the constructor runs, and the finally
                    // block releases it even when construction throws.
                    objectContext.g(realm, table.y(rowIndex), realm.K0().h(ChannelContext.class), false, Collections.<String> emptyList());
                    obj = new com_mivolix_mitania_models_responseModels_ChannelContextRealmProxy();
                } finally {
                    objectContext.a();
                }
            }
        }
        // Reached when update is false or the lookup returned -1. With update true and no "id",
        // the null-key search has already run before this throws.
        if (obj == null) {
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            if (json.isNull("id")) {
                obj = (com_mivolix_mitania_models_responseModels_ChannelContextRealmProxy) realm.i1(ChannelContext.class, null, true, excludeFields);
            } else {
                obj = (com_mivolix_mitania_models_responseModels_ChannelContextRealmProxy) realm.i1(ChannelContext.class, json.getString("id"), true, excludeFields);
            }
        }
        // Fields absent from the JSON are left untouched, which keeps existing values on update. A
        // JSON null writes null, and a value getBoolean cannot read throws JSONException.
        if (json.has("isSubscribed")) {
            if (json.isNull("isSubscribed")) {
                obj.realmSet$isSubscribed(null);
            } else {
                obj.realmSet$isSubscribed((boolean) json.getBoolean("isSubscribed"));
            }
        }
        if (json.has("isReported")) {
            if (json.isNull("isReported")) {
                obj.realmSet$isReported(null);
            } else {
                obj.realmSet$isReported((boolean) json.getBoolean("isReported"));
            }
        }
        return obj;
    }

    /**
     * Unless s2.isFrozen(object) is true, a proxy whose realm shares realm's path is returned
     * unchanged, and one whose realm has a different s field throws. Otherwise a cached result is
     * returned when present. With update set, the row is then looked up by id: a hit goes to
     * update, while a miss (-1) or update false goes to copy with the original flag.
     */
    public static ChannelContext copyOrUpdate(Realm realm, ChannelContextColumnInfo columnInfo, ChannelContext object, boolean update, Map<m2,k> cache, Set<r0> flags) {
        if (object instanceof k && !s2.isFrozen(object)) {
            k proxy = (k) object;
            if (proxy.b().f() != null) {
                final BaseRealm otherRealm = proxy.b().f();
                if (otherRealm.s != realm.s) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // Used only on the update branch, to wrap the found row in a proxy; that branch releases
        // it in finally.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        k cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ChannelContext) cachedRealmObject;
        }

        ChannelContext realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.r1(ChannelContext.class);
            long pkColumnIndex = columnInfo.idIndex;
            String value = object.realmGet$id();
            long rowIndex;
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
                    realmObject = new com_mivolix_mitania_models_responseModels_ChannelContextRealmProxy();
                    // Cached before update runs, so a later reference to the same source object
                    // gets this proxy instead of a second copy.
                    cache.put(object, (k) realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }

        // update returns the existing proxy after passing it the new values; copy builds a new
        // row.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Passes newObject's id and both booleans, nulls included, to an OsObjectBuilder with flags,
     * then wraps the row returned by m1() in a new proxy. The cache check returns an earlier copy
     * of the same source, and the put afterwards records this one.
     */
    public static ChannelContext copy(Realm realm, ChannelContextColumnInfo columnInfo, ChannelContext newObject, boolean update, Map<m2,k> cache, Set<r0> flags) {
        k cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ChannelContext) cachedRealmObject;
        }

        OsObjectBuilder builder = new OsObjectBuilder(realm.r1(ChannelContext.class), flags);

        // Add all non-"object reference" fields
        builder.k1(columnInfo.idIndex, newObject.realmGet$id());
        builder.Z0(columnInfo.isSubscribedIndex, newObject.realmGet$isSubscribed());
        builder.Z0(columnInfo.isReportedIndex, newObject.realmGet$isReported());

        com_mivolix_mitania_models_responseModels_ChannelContextRealmProxy realmObject = newProxyInstance(realm, builder.m1());
        cache.put(newObject, realmObject);
        return realmObject;
    }

    /**
     * Writes object directly to the native table and returns its row index. A proxy in a realm
     * with the same path returns its own row's d0() without writing. Otherwise the row is found by
     * id (a null id is searched as null) or created with that key when the search gives -1; an
     * existing key is handed to Table.S. Only non-null booleans are written.
     */
    public static long insert(Realm realm, ChannelContext object, Map<m2,Long> cache) {
        if (object instanceof k && !s2.isFrozen(object)) {
            k proxy = (k) object;
            if (proxy.b().f() != null && proxy.b().f().getPath().equals(realm.getPath())) {
                return proxy.b().g().d0();
            }
        }
        Table table = realm.r1(ChannelContext.class);
        long tableNativePtr = table.getNativePtr();
        ChannelContextColumnInfo columnInfo = (ChannelContextColumnInfo) realm.K0().h(ChannelContext.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex;
        Object primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.S(primaryKeyValue);
        }
        // Cached before the field writes so the caller can map this object to its row.
        cache.put(object, rowIndex);
        Boolean realmGet$isSubscribed = object.realmGet$isSubscribed();
        if (realmGet$isSubscribed != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isSubscribedIndex, rowIndex, realmGet$isSubscribed, false);
        }
        Boolean realmGet$isReported = object.realmGet$isReported();
        if (realmGet$isReported != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isReportedIndex, rowIndex, realmGet$isReported, false);
        }
        return rowIndex;
    }

    /**
     * Like insert, but an existing row with the same id is reused, and null booleans are written
     * with nativeSetNull, so the row ends matching the object. Example: a stored row with
     * isReported true and an object with isReported null ends with null here, whereas insert only
     * writes non-null values.
     */
    public static long insertOrUpdate(Realm realm, ChannelContext object, Map<m2,Long> cache) {
        if (object instanceof k && !s2.isFrozen(object)) {
            k proxy = (k) object;
            if (proxy.b().f() != null && proxy.b().f().getPath().equals(realm.getPath())) {
                return proxy.b().g().d0();
            }
        }
        Table table = realm.r1(ChannelContext.class);
        long tableNativePtr = table.getNativePtr();
        ChannelContextColumnInfo columnInfo = (ChannelContextColumnInfo) realm.K0().h(ChannelContext.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex;
        Object primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Boolean realmGet$isSubscribed = object.realmGet$isSubscribed();
        if (realmGet$isSubscribed != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isSubscribedIndex, rowIndex, realmGet$isSubscribed, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isSubscribedIndex, rowIndex, false);
        }
        Boolean realmGet$isReported = object.realmGet$isReported();
        if (realmGet$isReported != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isReportedIndex, rowIndex, realmGet$isReported, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isReportedIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Resolves the table, its native pointer and the column indexes once, before the loop. Objects
     * already in cache are skipped, so an object appearing twice is written once. A proxy in a
     * realm with the same path is only cached with its row's d0(). Each element is cast to
     * ChannelContext, so an element of another model throws ClassCastException.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends m2> objects, Map<m2,Long> cache) {
        Table table = realm.r1(ChannelContext.class);
        long tableNativePtr = table.getNativePtr();
        ChannelContextColumnInfo columnInfo = (ChannelContextColumnInfo) realm.K0().h(ChannelContext.class);
        long pkColumnIndex = columnInfo.idIndex;
        ChannelContext object = null;
        while (objects.hasNext()) {
            object = (ChannelContext) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof k && !s2.isFrozen(object)) {
                    k proxy = (k) object;
                    if (proxy.b().f() != null && proxy.b().f().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.b().g().d0());
                        continue;
                    }
                }
                long rowIndex;
                Object primaryKeyValue = object.realmGet$id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Boolean realmGet$isSubscribed = object.realmGet$isSubscribed();
                if (realmGet$isSubscribed != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isSubscribedIndex, rowIndex, realmGet$isSubscribed, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isSubscribedIndex, rowIndex, false);
                }
                Boolean realmGet$isReported = object.realmGet$isReported();
                if (realmGet$isReported != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isReportedIndex, rowIndex, realmGet$isReported, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isReportedIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Fills the context with realm, row and this model's column info, constructs the proxy, then
     * calls a() on the context.
     */
    public static com_mivolix_mitania_models_responseModels_ChannelContextRealmProxy newProxyInstance(BaseRealm realm, m row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        objectContext.g(realm, row, realm.K0().h(ChannelContext.class), false, Collections.<String> emptyList());
        com_mivolix_mitania_models_responseModels_ChannelContextRealmProxy proxyObject = new com_mivolix_mitania_models_responseModels_ChannelContextRealmProxy();
        objectContext.a();
        return proxyObject;
    }

    /**
     * Builds a plain ChannelContext holding the current id and both booleans. It returns null when
     * realmObject is null or currentDepth exceeds maxDepth, for example depth 2 with maxDepth 1.
     * The cache maps each source object to its copy and the depth it was made at.
     */
    public static ChannelContext createDetachedCopy(ChannelContext realmObject, int currentDepth, int maxDepth, Map<m2, k.a<m2>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        k.a<m2> cachedObject = cache.get(realmObject);
        ChannelContext unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ChannelContext();
            cache.put(realmObject, new k.a<m2>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (ChannelContext)cachedObject.b;
            }
            unmanagedObject = (ChannelContext) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        Realm objectRealm = (Realm) ((k) realmObject).b().f();
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$isSubscribed(realmObject.realmGet$isSubscribed());
        unmanagedObject.realmSet$isReported(realmObject.realmGet$isReported());

        return unmanagedObject;
    }

    /**
     * Hands newObject's id and both booleans, nulls included, to an OsObjectBuilder on the
     * ChannelContext table and calls n1(). It then returns the realmObject reference it was given.
     */
    public static ChannelContext update(Realm realm, ChannelContextColumnInfo columnInfo, ChannelContext realmObject, ChannelContext newObject, Map<m2, k> cache, Set<r0> flags) {
        Table table = realm.r1(ChannelContext.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.k1(columnInfo.idIndex, newObject.realmGet$id());
        builder.Z0(columnInfo.isSubscribedIndex, newObject.realmGet$isSubscribed());
        builder.Z0(columnInfo.isReportedIndex, newObject.realmGet$isReported());
        builder.n1();
        return realmObject;
    }

    /**
     * Returns "Invalid object" when s2.isValid(this) is false, before any getter runs. Otherwise
     * the result looks like ChannelContext = proxy[{id:a1},{isSubscribed:true},{isReported:null}],
     * with null values printed as the text null.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!s2.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ChannelContext = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isSubscribed:");
        stringBuilder.append(realmGet$isSubscribed() != null ? realmGet$isSubscribed() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isReported:");
        stringBuilder.append(realmGet$isReported() != null ? realmGet$isReported() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes proxyState through k; copyOrUpdate and the insert methods call it on other proxies
     * to reach their realm and row.
     */
    @Override
    public u1<?> b() {
        return proxyState;
    }

    /**
     * Combines realm path, table name and row index, with a null counting as 0 and the long index
     * folded by rowIndex ^ (rowIndex >>> 32). Example: null path and table name with row 5 give
     * 31*(31*17)+5 = 16342. equals compares these three values and more, so equal proxies always
     * hash alike.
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
     * Equal only for the exact same class with matching realm path, N0() value, version ID of the
     * realm's v field, table name and row index. The same row seen at two versions is therefore
     * unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_mivolix_mitania_models_responseModels_ChannelContextRealmProxy aChannelContext = (com_mivolix_mitania_models_responseModels_ChannelContextRealmProxy)o;

        BaseRealm otherRealm = aChannelContext.proxyState.f();
        BaseRealm thisRealm = proxyState.f();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (thisRealm.N0() != otherRealm.N0()) return false;
        if (!thisRealm.v.getVersionID().equals(otherRealm.v.getVersionID())) return false;

        String tableName = proxyState.g().j().v();
        String otherTableName = aChannelContext.proxyState.g().j().v();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.g().d0() != aChannelContext.proxyState.g().d0()) return false;

        return true;
    }
}
