/*
 * Stores PromptCategoryImage objects in a PromptCategoryImage table with two string columns, id
 * and url, and gives each managed instance a ProxyState that holds the realm and Row its accessors
 * use. Column keys are looked up once into PromptCategoryImageColumnInfo and shared by the
 * accessors and the static copy and insert helpers. Objects reach storage in three ways:
 * copyOrUpdate and copyToRealm build a row with OsObjectBuilder and wrap it through
 * newProxyInstance; insert, insertOrUpdate and insertOrUpdateAll write columns through Table
 * native setters and return row keys; createOrUpdateUsingJsonObject fills the object returned by
 * realm.j1 from JSON. createDetachedCopy copies values back into a plain PromptCategoryImage.
 * equals and hashCode compare realm path, table name and row key, not field values.
 */
package io.realm;

import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmModel;
import com.melvonia.model.RealmObjectUtils;
import com.mivolix.mitania.models.responseModels.PromptCategoryImage;
import com.internal.ColumnInfo;
import com.internal.RealmObjectProxy;
import com.internal.Row;

import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class com_mivolix_mitania_models_responseModels_PromptCategoryImageRealmProxy extends PromptCategoryImage
    implements RealmObjectProxy {

    /**
     * Holds the column keys for id and url, found by name in the PromptCategoryImage object
     * schema; the count 2 given to the base class matches the two columns looked up here.
     */
    public static final class PromptCategoryImageColumnInfo extends ColumnInfo {
        public long idColKey;
        public long urlColKey;

        public PromptCategoryImageColumnInfo(OsSchemaInfo schemaInfo) {
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("PromptCategoryImage");
            this.idColKey = b("id", "id", objectSchemaInfo);
            this.urlColKey = b("url", "url", objectSchemaInfo);
        }

        /**
         * Copies both keys from the first argument into the second. Both arguments must be
         * PromptCategoryImageColumnInfo instances, or the casts throw ClassCastException.
         */
        @Override
        public final void c(ColumnInfo columnInfo, ColumnInfo columnInfo2) {
            PromptCategoryImageColumnInfo promptCategoryImageColumnInfo = (PromptCategoryImageColumnInfo) columnInfo;
            PromptCategoryImageColumnInfo promptCategoryImageColumnInfo2 = (PromptCategoryImageColumnInfo) columnInfo2;
            promptCategoryImageColumnInfo2.idColKey = promptCategoryImageColumnInfo.idColKey;
            promptCategoryImageColumnInfo2.urlColKey = promptCategoryImageColumnInfo.urlColKey;
        }
    }

    /**
     * Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo, so
     * every caller shares the same schema object.
     */
    public static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Stays null until a() runs; every accessor reads its column keys from here.
     */
    public PromptCategoryImageColumnInfo columnInfo;
    /**
     * Also set only by a(). The accessors, toString, equals and hashCode all go through it to
     * reach the owning realm and row.
     */
    public ProxyState<PromptCategoryImage> proxyState;

    public com_mivolix_mitania_models_responseModels_PromptCategoryImageRealmProxy() {
        this.proxyState.p();
    }

    /**
     * Runs its setup only once: a second call returns at the null check. Column info and the proxy
     * state's values are taken from the context in BaseRealm.B. newProxyInstance hands the realm,
     * row and column info to that context before it builds a proxy, so a() has to read the context
     * while those values are still in place.
     */
    @Override
    public void a() {
        if (this.proxyState != null) {
            return;
        }
        BaseRealm.RealmObjectContext realmContext = BaseRealm.B.get();
        this.columnInfo = (PromptCategoryImageColumnInfo) realmContext.c();
        ProxyState<PromptCategoryImage> proxyState2 = new ProxyState<>(this);
        this.proxyState = proxyState2;
        proxyState2.r(realmContext.e());
        this.proxyState.s(realmContext.f());
        this.proxyState.o(realmContext.b());
        this.proxyState.q(realmContext.d());
    }

    @Override
    public ProxyState<?> b() {
        return this.proxyState;
    }

    /**
     * Calls F() on the owning realm first, then reads the string stored under idColKey in this
     * proxy's Row.
     */
    @Override
    public String realmGet$id() {
        this.proxyState.f().F();
        return this.proxyState.g().T(this.columnInfo.idColKey);
    }

    /**
     * Same read as realmGet$id, but from the url column.
     */
    @Override
    public String realmGet$url() {
        this.proxyState.f().F();
        return this.proxyState.g().T(this.columnInfo.urlColKey);
    }

    /**
     * Which branch writes depends on proxyState.i(). In the first branch the write happens only
     * when d() is also true, and it goes through the row's table using the row key from d0(); when
     * d() is false the value is dropped. In the other branch F() is called on the realm, and then
     * the Row itself is written.
     */
    @Override
    public void realmSet$id(String str) {
        if (this.proxyState.i()) {
            if (this.proxyState.d()) {
                Row row = this.proxyState.g();
                if (str == null) {
                    // A null value uses the separate P call with the row key, and the return keeps
                    // the string write below from also running.
                    row.j().P(this.columnInfo.idColKey, row.d0(), true);
                    return;
                }
                row.j().Q(this.columnInfo.idColKey, row.d0(), str, true);
            }
        } else {
            this.proxyState.f().F();
            if (str == null) {
                // Null goes through L rather than h, so a null string is never passed to h.
                this.proxyState.g().L(this.columnInfo.idColKey);
            } else {
                this.proxyState.g().h(this.columnInfo.idColKey, str);
            }
        }
    }

    /**
     * Same branching as realmSet$id, applied to urlColKey.
     */
    @Override
    public void realmSet$url(String str) {
        if (this.proxyState.i()) {
            if (this.proxyState.d()) {
                Row row = this.proxyState.g();
                if (str == null) {
                    row.j().P(this.columnInfo.urlColKey, row.d0(), true);
                    return;
                }
                row.j().Q(this.columnInfo.urlColKey, row.d0(), str, true);
            }
        } else {
            this.proxyState.f().F();
            if (str == null) {
                this.proxyState.g().L(this.columnInfo.urlColKey);
            } else {
                this.proxyState.g().h(this.columnInfo.urlColKey, str);
            }
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return schemaInfo;
    }

    /**
     * Declares the class name and two properties of type RealmFieldType.STRING; the 2 passed to
     * the builder equals the number of c calls that follow.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "PromptCategoryImage", false, 2, 0);
        RealmFieldType realmFieldType = RealmFieldType.STRING;
        builder.c("", "id", realmFieldType, false, false, false);
        builder.c("", "url", realmFieldType, false, false, false);
        return builder.e();
    }

    public static PromptCategoryImageColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new PromptCategoryImageColumnInfo(osSchemaInfo);
    }

    /**
     * Gives back the argument unchanged when it is an unfrozen proxy whose realm has the same path
     * as the target. It throws when that realm's s field differs from the target's. Otherwise it
     * returns a proxy already recorded in map for this object, and falls back to copyToRealm only
     * if there is none.
     */
    public static PromptCategoryImage copyOrUpdate(Realm realm, PromptCategoryImageColumnInfo promptCategoryImageColumnInfo, PromptCategoryImage promptCategoryImage, boolean z, Map<RealmModel, RealmObjectProxy> map, Set<ImportFlag> set) {
        if ((promptCategoryImage instanceof RealmObjectProxy) && !RealmObjectUtils.isFrozen(promptCategoryImage)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) promptCategoryImage;
            if (realmObjectProxy.b().f() != null) {
                BaseRealm objectRealm = realmObjectProxy.b().f();
                if (objectRealm.s != realm.s) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                } else if (objectRealm.getPath().equals(realm.getPath())) {
                    return promptCategoryImage;
                }
            }
        }
        BaseRealm.RealmObjectContext realmContext = BaseRealm.B.get();
        RealmObjectProxy realmObjectProxy2 = map.get(promptCategoryImage);
        if (realmObjectProxy2 != null) {
            return (PromptCategoryImage) realmObjectProxy2;
        }
        return copyToRealm(realm, promptCategoryImageColumnInfo, promptCategoryImage, z, map, set);
    }

    /**
     * map works as a per-operation cache keyed by the source object: if the same unmanaged object
     * is copied twice, the second call returns the first proxy instead of making a second row.
     */
    public static PromptCategoryImage copyToRealm(Realm realm, PromptCategoryImageColumnInfo promptCategoryImageColumnInfo, PromptCategoryImage promptCategoryImage, boolean z, Map<RealmModel, RealmObjectProxy> map, Set<ImportFlag> set) {
        RealmObjectProxy realmObjectProxy = map.get(promptCategoryImage);
        if (realmObjectProxy != null) {
            return (PromptCategoryImage) realmObjectProxy;
        }
        Table table = realm.r1(PromptCategoryImage.class);
        OsObjectBuilder osObjectBuilder = new OsObjectBuilder(table, set);
        osObjectBuilder.k1(promptCategoryImageColumnInfo.idColKey, promptCategoryImage.realmGet$id());
        osObjectBuilder.k1(promptCategoryImageColumnInfo.urlColKey, promptCategoryImage.realmGet$url());
        // Both values are set on the builder before m1() is called, so the new row holds id and
        // url when it is wrapped into a proxy.
        com_mivolix_mitania_models_responseModels_PromptCategoryImageRealmProxy newProxyInstance = newProxyInstance(realm, osObjectBuilder.m1());
        // Records the new proxy only after it exists; later calls with the same source object in
        // this operation are answered from the map at the top.
        map.put(promptCategoryImage, newProxyInstance);
        return newProxyInstance;
    }

    /**
     * A key missing from the JSON leaves that field as it is. An explicit JSON null stores null.
     * Any other value is read with getString.
     */
    public static PromptCategoryImage createOrUpdateUsingJsonObject(Realm realm, JSONObject jSONObject, boolean z) {
        try {
            PromptCategoryImage promptCategoryImage = realm.j1(PromptCategoryImage.class, true, Collections.emptyList());
            if (jSONObject.has("id")) {
                if (jSONObject.isNull("id")) {
                    promptCategoryImage.realmSet$id(null);
                } else {
                    promptCategoryImage.realmSet$id(jSONObject.getString("id"));
                }
            }
            if (jSONObject.has("url")) {
                if (jSONObject.isNull("url")) {
                    promptCategoryImage.realmSet$url(null);
                } else {
                    promptCategoryImage.realmSet$url(jSONObject.getString("url"));
                }
            }
            return promptCategoryImage;
        } catch (Throwable throwable) {
            // sneakyThrow always throws, so this throw only satisfies the compiler; a
            // JSONException from getString reaches the caller unchanged even though this method
            // declares no checked exceptions.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * map records, for each source, the copy and the smallest depth at which it was filled. For
     * example, with a cached minDepth of 1, a call at depth 2 returns the cached copy as it is. A
     * call at depth 0 reuses that copy, lowers minDepth to 0 and fills it again.
     */
    public static PromptCategoryImage createDetachedCopy(PromptCategoryImage promptCategoryImage, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheEntry<RealmModel>> map) {
        PromptCategoryImage promptCategoryImage2;
        // Returns null when the depth is greater than maxDepth or the source is null. For example,
        // currentDepth 3 with maxDepth 2 yields null.
        if (currentDepth > maxDepth || promptCategoryImage == null) {
            return null;
        }
        RealmObjectProxy.CacheEntry<RealmModel> cacheEntry = map.get(promptCategoryImage);
        if (cacheEntry == null) {
            promptCategoryImage2 = new PromptCategoryImage();
            // The entry is stored before the fields are copied, so a later lookup for the same
            // source during this copy finds it.
            map.put(promptCategoryImage, new RealmObjectProxy.CacheEntry<>(currentDepth, promptCategoryImage2));
        } else if (currentDepth >= cacheEntry.minDepth) {
            return (PromptCategoryImage) cacheEntry.object;
        } else {
            promptCategoryImage2 = (PromptCategoryImage) cacheEntry.object;
            cacheEntry.minDepth = currentDepth;
        }
        // The cast requires the source to be a RealmObjectProxy; a plain PromptCategoryImage makes
        // this line throw ClassCastException.
        Realm realm = (Realm) ((RealmObjectProxy) promptCategoryImage).b().f();
        promptCategoryImage2.realmSet$id(promptCategoryImage.realmGet$id());
        promptCategoryImage2.realmSet$url(promptCategoryImage.realmGet$url());
        return promptCategoryImage2;
    }

    /**
     * A non-frozen proxy that already lives in a realm with the same path is not copied; its
     * existing row key is returned. Any other object gets a new row, which is recorded in map
     * before the values are written. A null id or url is skipped, so that column keeps whatever
     * value the new row starts with.
     */
    public static long insert(Realm realm, PromptCategoryImage promptCategoryImage, Map<RealmModel, Long> map) {
        if ((promptCategoryImage instanceof RealmObjectProxy) && !RealmObjectUtils.isFrozen(promptCategoryImage)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) promptCategoryImage;
            if (realmObjectProxy.b().f() != null && realmObjectProxy.b().f().getPath().equals(realm.getPath())) {
                return realmObjectProxy.b().g().d0();
            }
        }
        Table table = realm.r1(PromptCategoryImage.class);
        long nativePtr = table.getNativePtr();
        PromptCategoryImageColumnInfo promptCategoryImageColumnInfo = (PromptCategoryImageColumnInfo) realm.K0().h(PromptCategoryImage.class);
        long createRow = OsObject.createRow(table);
        map.put(promptCategoryImage, createRow);
        String id = promptCategoryImage.realmGet$id();
        if (id != null) {
            Table.nativeSetString(nativePtr, promptCategoryImageColumnInfo.idColKey, createRow, id, false);
        }
        String url = promptCategoryImage.realmGet$url();
        if (url != null) {
            Table.nativeSetString(nativePtr, promptCategoryImageColumnInfo.urlColKey, createRow, url, false);
        }
        return createRow;
    }

    /**
     * Follows the same path as insert, except that a null field is written as an explicit null.
     * Every call that reaches OsObject.createRow adds a new row; no existing row is looked up by
     * id.
     */
    public static long insertOrUpdate(Realm realm, PromptCategoryImage promptCategoryImage, Map<RealmModel, Long> map) {
        if ((promptCategoryImage instanceof RealmObjectProxy) && !RealmObjectUtils.isFrozen(promptCategoryImage)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) promptCategoryImage;
            if (realmObjectProxy.b().f() != null && realmObjectProxy.b().f().getPath().equals(realm.getPath())) {
                return realmObjectProxy.b().g().d0();
            }
        }
        Table table = realm.r1(PromptCategoryImage.class);
        long nativePtr = table.getNativePtr();
        PromptCategoryImageColumnInfo promptCategoryImageColumnInfo = (PromptCategoryImageColumnInfo) realm.K0().h(PromptCategoryImage.class);
        long createRow = OsObject.createRow(table);
        map.put(promptCategoryImage, createRow);
        String id = promptCategoryImage.realmGet$id();
        if (id != null) {
            Table.nativeSetString(nativePtr, promptCategoryImageColumnInfo.idColKey, createRow, id, false);
        } else {
            Table.nativeSetNull(nativePtr, promptCategoryImageColumnInfo.idColKey, createRow, false);
        }
        String url = promptCategoryImage.realmGet$url();
        if (url != null) {
            Table.nativeSetString(nativePtr, promptCategoryImageColumnInfo.urlColKey, createRow, url, false);
        } else {
            Table.nativeSetNull(nativePtr, promptCategoryImageColumnInfo.urlColKey, createRow, false);
        }
        return createRow;
    }

    /**
     * The table, its native pointer and the column info are fetched once, before the loop. An
     * object already present in map is skipped, so an object repeated in the iterator is written
     * only once.
     */
    public static void insertOrUpdateAll(Realm realm, Iterator<? extends RealmModel> iterator, Map<RealmModel, Long> map) {
        Table table = realm.r1(PromptCategoryImage.class);
        long nativePtr = table.getNativePtr();
        PromptCategoryImageColumnInfo promptCategoryImageColumnInfo = (PromptCategoryImageColumnInfo) realm.K0().h(PromptCategoryImage.class);
        while (iterator.hasNext()) {
            PromptCategoryImage promptCategoryImage = (PromptCategoryImage) iterator.next();
            if (map.containsKey(promptCategoryImage)) {
                continue;
            }
            if ((promptCategoryImage instanceof RealmObjectProxy) && !RealmObjectUtils.isFrozen(promptCategoryImage)) {
                RealmObjectProxy realmObjectProxy = (RealmObjectProxy) promptCategoryImage;
                if (realmObjectProxy.b().f() != null && realmObjectProxy.b().f().getPath().equals(realm.getPath())) {
                    // Proxies from the same realm path get their existing row key in the map and
                    // get no new row.
                    map.put(promptCategoryImage, realmObjectProxy.b().g().d0());
                    continue;
                }
            }
            long createRow = OsObject.createRow(table);
            map.put(promptCategoryImage, createRow);
            String id = promptCategoryImage.realmGet$id();
            if (id != null) {
                Table.nativeSetString(nativePtr, promptCategoryImageColumnInfo.idColKey, createRow, id, false);
            } else {
                Table.nativeSetNull(nativePtr, promptCategoryImageColumnInfo.idColKey, createRow, false);
            }
            String url = promptCategoryImage.realmGet$url();
            if (url != null) {
                Table.nativeSetString(nativePtr, promptCategoryImageColumnInfo.urlColKey, createRow, url, false);
                // With url written, continue skips the null write below; that write runs only when
                // url is null.
                continue;
            }
            Table.nativeSetNull(nativePtr, promptCategoryImageColumnInfo.urlColKey, createRow, false);
        }
    }

    /**
     * Gives the realm, row and PromptCategoryImage column info to realmContext.g, then constructs
     * the proxy, and only afterwards calls realmContext.a(). Changing this order would mean the
     * proxy is built without its context in place.
     */
    public static com_mivolix_mitania_models_responseModels_PromptCategoryImageRealmProxy newProxyInstance(BaseRealm baseRealm, Row row) {
        BaseRealm.RealmObjectContext realmContext = BaseRealm.B.get();
        realmContext.g(baseRealm, row, baseRealm.K0().h(PromptCategoryImage.class), false, Collections.emptyList());
        com_mivolix_mitania_models_responseModels_PromptCategoryImageRealmProxy proxy = new com_mivolix_mitania_models_responseModels_PromptCategoryImageRealmProxy();
        realmContext.a();
        return proxy;
    }

    @Override
    public String toString() {
        // Checked first so that an invalid object is never read; it returns a fixed text instead.
        if (!RealmObjectUtils.isValid(this)) {
            return "Invalid object";
        }
        // For example, id "a" and a null url produce "PromptCategoryImage =
        // proxy[{id:a},{url:null}]".
        return new StringBuilder("PromptCategoryImage = proxy[").append("{id:")
                .append(realmGet$id() != null ? realmGet$id() : "null").append("}").append(",").append("{url:")
                .append(realmGet$url() != null ? realmGet$url() : "null").append("}").append("]").toString();
    }

    /**
     * Combines the path hash P, the table name hash T and the folded row key. For example, row key
     * 5 gives ((527 + P) * 31 + T) * 31 + 5, because 5 ^ (5 >>> 32) is 5. Field values play no
     * part, so editing id or url does not change the hash.
     */
    @Override
    public int hashCode() {
        String path = this.proxyState.f().getPath();
        String tableName = this.proxyState.g().j().v();
        long d0 = this.proxyState.g().d0();
        return ((((527 + (path != null ? path.hashCode() : 0)) * 31) + (tableName != null ? tableName.hashCode() : 0)) * 31) + ((int) (d0 ^ (d0 >>> 32)));
    }

    /**
     * Two proxies are equal only if they are of the same class, their realms have the same path
     * (two null paths count as equal), the same N0() result and the same version ID, their tables
     * have the same name, and their row keys match.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        com_mivolix_mitania_models_responseModels_PromptCategoryImageRealmProxy otherProxy = (com_mivolix_mitania_models_responseModels_PromptCategoryImageRealmProxy) obj;
        BaseRealm realm = this.proxyState.f();
        BaseRealm otherRealm = otherProxy.proxyState.f();
        String path = realm.getPath();
        String path2 = otherRealm.getPath();
        if (path != null) {
            if (!path.equals(path2)) {
                return false;
            }
        } else if (path2 != null) {
            return false;
        }
        // Because the version IDs are compared, the same row seen through realms at different
        // versions compares unequal.
        if (realm.N0() != otherRealm.N0() || !realm.v.getVersionID().equals(otherRealm.v.getVersionID())) {
            return false;
        }
        String tableName = this.proxyState.g().j().v();
        String otherTableName = otherProxy.proxyState.g().j().v();
        if (tableName != null) {
            if (!tableName.equals(otherTableName)) {
                return false;
            }
        } else if (otherTableName != null) {
            return false;
        }
        return this.proxyState.g().d0() == otherProxy.proxyState.g().d0();
    }

    // Rethrows checked exceptions (such as JSON parsing errors) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Type erasure means this cast is not checked at run time, so any Throwable is thrown as
        // it is and the compiler treats it as unchecked.
        throw (T) thrown;
    }
}
