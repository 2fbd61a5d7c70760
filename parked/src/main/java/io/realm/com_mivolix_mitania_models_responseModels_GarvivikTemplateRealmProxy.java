/*
 * Maps GarvivikTemplate objects onto rows of the "GarvivikTemplate" table. The nested column-info
 * class finds eight column indices by name, and the proxy's getters and setters read and write
 * those columns on the row held in its ProxyState instead of the superclass fields. Static helpers
 * bring data in: copyOrUpdate and createOrUpdateUsingJsonObject find a row by the string id or
 * create one, while insert and insertOrUpdate write straight to the table through native calls.
 * All of them hand the category link to the matching GarvivikCategory proxy helper and share a
 * cache, so each source object ends up as one row. createDetachedCopy goes the other way and
 * builds unmanaged copies down to a depth limit. A proxy gets its state from a(), which reads the
 * thread's BaseRealm.B context, so the factories fill that context with g(...) before constructing
 * a proxy.
 */
package io.realm;

import com.internal.ColumnInfo;
import com.internal.RealmObjectProxy;
import com.internal.Row;
import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmModel;
import com.melvonia.RealmObject;
import com.mivolix.mitania.models.responseModels.GarvivikCategory;
import com.mivolix.mitania.models.responseModels.GarvivikTemplate;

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

/**
 * Proxy for GarvivikTemplate in which every field is read from and written to the Row given by
 * proxyState.g(), not the superclass fields.
 */
@SuppressWarnings("all")
public class com_mivolix_mitania_models_responseModels_GarvivikTemplateRealmProxy extends GarvivikTemplate
    implements RealmObjectProxy {

    /**
     * Holds the column index of each GarvivikTemplate field, looked up by name in the "GarvivikTemplate"
     * schema.
     */
    public static final class GarvivikTemplateColumnInfo extends ColumnInfo {
        /**
         * Column of the primary key "id". It is used for reads and writes, and also as the lookup
         * column when copyOrUpdate, createOrUpdateUsingJsonObject and the insert methods search
         * for an existing row.
         */
        public long idIndex;
        public long basePathIndex;
        public long titleIndex;
        public long categoryIndex;
        public long templateZipUrlIndex;
        public long versionIndex;
        public long isSavedIndex;
        public long actualIdIndex;

        /**
         * Each addColumnDetails call pairs a Java field name with the column of the same name in
         * the object schema that schemaInfo.b returns for "GarvivikTemplate". The result is kept
         * in the matching index field that the proxy methods read.
         */
        public GarvivikTemplateColumnInfo(OsSchemaInfo schemaInfo) {
            // The 8 must stay equal to the number of addColumnDetails calls below and to the field
            // count passed to the builder in createExpectedObjectSchemaInfo.
            super(8);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("GarvivikTemplate");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.basePathIndex = addColumnDetails("basePath", "basePath", objectSchemaInfo);
            this.titleIndex = addColumnDetails("title", "title", objectSchemaInfo);
            this.categoryIndex = addColumnDetails("category", "category", objectSchemaInfo);
            this.templateZipUrlIndex = addColumnDetails("templateZipUrl", "templateZipUrl", objectSchemaInfo);
            this.versionIndex = addColumnDetails("version", "version", objectSchemaInfo);
            this.isSavedIndex = addColumnDetails("isSaved", "isSaved", objectSchemaInfo);
            this.actualIdIndex = addColumnDetails("actualId", "actualId", objectSchemaInfo);
        }

        /**
         * Copies every index from src to dst. Both arguments must be GarvivikTemplateColumnInfo,
         * or the casts throw ClassCastException. A new column needs its own line here, or dst
         * keeps an old index for it.
         */
        @Override
        public final void c(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final GarvivikTemplateColumnInfo src = (GarvivikTemplateColumnInfo) rawSrc;
            final GarvivikTemplateColumnInfo dst = (GarvivikTemplateColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.basePathIndex = src.basePathIndex;
            dst.titleIndex = src.titleIndex;
            dst.categoryIndex = src.categoryIndex;
            dst.templateZipUrlIndex = src.templateZipUrlIndex;
            dst.versionIndex = src.versionIndex;
            dst.isSavedIndex = src.isSavedIndex;
            dst.actualIdIndex = src.actualIdIndex;
        }
    }

    /**
     * This is built once, when the class is initialised. The field order and count of 8 match
     * GarvivikTemplateColumnInfo.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until a() runs, and every accessor below dereferences proxyState.
     */
    public GarvivikTemplateColumnInfo columnInfo;
    public ProxyState<GarvivikTemplate> proxyState;

    public com_mivolix_mitania_models_responseModels_GarvivikTemplateRealmProxy() {
        proxyState.p();
    }

    /**
     * Returns at once when proxyState is already set, so a repeated call keeps the existing state.
     * Otherwise it builds the state from the thread's RealmObjectContext, which a factory such as
     * newProxyInstance must fill with g(...) before the proxy is constructed.
     */
    @Override
    public void a() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        // The cast requires the context to carry GarvivikTemplateColumnInfo. Context filled for a
        // different model class fails here with ClassCastException.
        this.columnInfo = (GarvivikTemplateColumnInfo) context.c();
        this.proxyState = new ProxyState<GarvivikTemplate>(this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    /**
     * Each getter follows the same order: F() on the BaseRealm from proxyState.f() first, then a
     * read from the row at the column index. A null string column comes back as null.
     */
    @Override
    public String realmGet$id() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.idIndex);
    }

    /**
     * While i() is true the call does nothing, so construction paths that set the id do not fail.
     * After construction it calls F() and then always throws, because id is the primary key and
     * has no writable path.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.i()) {
            // The primary key is already set while the object is being constructed.
            return;
        }

        proxyState.f().F();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$basePath() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.basePathIndex);
    }

    /**
     * Each nullable setter has two branches. When i() is true, it returns at once if d() is false,
     * and otherwise writes through the row's table, row.j(), at row.d0() with a trailing true.
     * When i() is false, it calls F() and writes through the row itself. A null value goes to P or
     * L, and a non-null value goes to Q or h.
     */
    @Override
    public void realmSet$basePath(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.basePathIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.basePathIndex, row.d0(), value, true);
            }
            return;
        }

        proxyState.f().F();
        if (value == null) {
            // The null path uses L rather than h. basePath is registered with its last schema flag
            // false, unlike actualId, whose setter rejects null.
            proxyState.g().L(columnInfo.basePathIndex);
            return;
        }

        proxyState.g().h(columnInfo.basePathIndex, value);
    }

    @Override
    public String realmGet$title() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.titleIndex);
    }

    /**
     * Same two-branch shape as realmSet$basePath, applied to the title column.
     */
    @Override
    public void realmSet$title(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.titleIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.titleIndex, row.d0(), value, true);
            }
            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.titleIndex);
            return;
        }

        proxyState.g().h(columnInfo.titleIndex, value);
    }

    /**
     * When K(...) reports the link column, it returns null without touching v0. Otherwise it asks
     * the realm for a GarvivikCategory at the long that Q(...) gives for the column, passing an
     * empty exclude list.
     */
    @Override
    public GarvivikCategory realmGet$category() {
        proxyState.f().F();
        if (proxyState.g().K(columnInfo.categoryIndex)) {
            return null;
        }
        return proxyState.f().v0(GarvivikCategory.class, proxyState.g().Q(columnInfo.categoryIndex), false, Collections.<String>emptyList());
    }

    /**
     * The cast to Realm throws ClassCastException if the proxy's realm is some other BaseRealm
     * type. The rest of the method mirrors the scalar setters, with extra handling for unmanaged
     * values.
     */
    @Override
    public void realmSet$category(GarvivikCategory value) {
        Realm realm = (Realm) proxyState.f();
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            // A "category" entry in e() makes the construction-time write a no-op, so the link is
            // left for a later call.
            if (proxyState.e().contains("category")) {
                return;
            }
            // An unmanaged category has no row to point at, so it is first passed through
            // realm.b1. The result must be a RealmObjectProxy for the cast that reads its row
            // below.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.b1(value);
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.D(columnInfo.categoryIndex);
            } else {
                // c(value) runs before the link is written. The stored link is the d0() of the
                // category's own row, reached through that object's ProxyState.
                proxyState.c(value);
                row.j().N(columnInfo.categoryIndex, row.d0(),
                    ((RealmObjectProxy) value).b().g().d0(), true);
            }
            return;
        }

        proxyState.f().F();
        if (value == null) {
            // A null category clears the link through D instead of writing a row value.
            proxyState.g().D(columnInfo.categoryIndex);
        } else {
            proxyState.c(value);
            proxyState.g().t(columnInfo.categoryIndex,
                ((RealmObjectProxy) value).b().g().d0());
        }
    }

    /**
     * Same read pattern as the other string getters, for templateZipUrl.
     */
    @Override
    public String realmGet$templateZipUrl() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.templateZipUrlIndex);
    }

    /**
     * Same two-branch shape as realmSet$basePath, applied to the templateZipUrl column.
     */
    @Override
    public void realmSet$templateZipUrl(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.templateZipUrlIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.templateZipUrlIndex, row.d0(), value, true);
            }
            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.templateZipUrlIndex);
            return;
        }

        proxyState.g().h(columnInfo.templateZipUrlIndex, value);
    }

    /**
     * z(...) is checked first so an empty column maps to a null Integer. Otherwise the long from
     * s(...) is narrowed to int. For example, a stored 5 returns 5, while 4294967301 (2^32 + 5)
     * keeps only its low 32 bits and also returns 5.
     */
    @Override
    public Integer realmGet$version() {
        proxyState.f().F();
        if (proxyState.g().z(columnInfo.versionIndex)) {
            return null;
        }
        return (int) proxyState.g().s(columnInfo.versionIndex);
    }

    /**
     * Null uses the shared null writers. A non-null Integer is auto-unboxed into O on the table
     * branch or v on the row branch.
     */
    @Override
    public void realmSet$version(Integer value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.versionIndex, row.d0(), true);
            } else {
                row.j().O(columnInfo.versionIndex, row.d0(), value, true);
            }
            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.versionIndex);
            return;
        }

        proxyState.g().v(columnInfo.versionIndex, value);
    }

    /**
     * As with version, the z(...) check turns an empty column into a null Boolean before r(...) is
     * read.
     */
    @Override
    public Boolean realmGet$isSaved() {
        proxyState.f().F();
        if (proxyState.g().z(columnInfo.isSavedIndex)) {
            return null;
        }
        return proxyState.g().r(columnInfo.isSavedIndex);
    }

    /**
     * Unlike the string setters, a non-null value goes to row.j().L, while row.L(...) elsewhere
     * stores null. The two calls live on different types and must not be swapped.
     */
    @Override
    public void realmSet$isSaved(Boolean value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.isSavedIndex, row.d0(), true);
            } else {
                row.j().L(columnInfo.isSavedIndex, row.d0(), value, true);
            }
            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.isSavedIndex);
            return;
        }

        proxyState.g().l(columnInfo.isSavedIndex, value);
    }

    @Override
    public String realmGet$actualId() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.actualIdIndex);
    }

    /**
     * Null is rejected with IllegalArgumentException before any write in both branches, matching
     * the required flag that actualId gets in createExpectedObjectSchemaInfo. When i() is true and
     * d() is false, the method returns before the null check, so null then passes silently.
     */
    @Override
    public void realmSet$actualId(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'actualId' to null.");
            } else {
                row.j().Q(columnInfo.actualIdIndex, row.d0(), value, true);
            }
            return;
        }

        proxyState.f().F();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'actualId' to null.");
        } else {
            proxyState.g().h(columnInfo.actualIdIndex, value);
        }
    }

    /**
     * Declares the table "GarvivikTemplate" with eight properties, matching the 8 passed to the
     * builder. Only id has the first flag set, which fits its immutable setter. id and actualId
     * have the last flag set, which fits actualId rejecting null. The link is declared separately
     * through b.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "GarvivikTemplate", false, 8, 0);
        builder.c("", "id", RealmFieldType.STRING, true, false, true);
        builder.c("", "basePath", RealmFieldType.STRING, false, false, false);
        builder.c("", "title", RealmFieldType.STRING, false, false, false);
        // The link target name has to match GarvivikCategory's schema name.
        builder.b("", "category", RealmFieldType.OBJECT, "GarvivikCategory");
        builder.c("", "templateZipUrl", RealmFieldType.STRING, false, false, false);
        builder.c("", "version", RealmFieldType.INTEGER, false, false, false);
        builder.c("", "isSaved", RealmFieldType.BOOLEAN, false, false, false);
        builder.c("", "actualId", RealmFieldType.STRING, false, false, true);
        return builder.e();
    }

    /**
     * Returns the schema built once in the static initialiser, so callers share one instance.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Column indices are resolved against the live schema each time, not taken from the expected
     * schema above.
     */
    public static GarvivikTemplateColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new GarvivikTemplateColumnInfo(schemaInfo);
    }

    /**
     * Called by copyOrUpdate once a row with the same id exists. It loads all eight fields of
     * newObject into a fresh OsObjectBuilder with the caller's flags and calls n1. It then returns
     * realmObject, the proxy copyOrUpdate already opened on that row and cached.
     */
    public static GarvivikTemplate update(Realm realm, GarvivikTemplateColumnInfo columnInfo,
        GarvivikTemplate realmObject, GarvivikTemplate newObject, Map<RealmModel, RealmObjectProxy> cache,
        Set<ImportFlag> flags) {
        final Table table = realm.r1(GarvivikTemplate.class);
        final OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.k1(columnInfo.idIndex, newObject.realmGet$id());
        builder.k1(columnInfo.basePathIndex, newObject.realmGet$basePath());
        builder.k1(columnInfo.titleIndex, newObject.realmGet$title());

        GarvivikCategory categoryObj = newObject.realmGet$category();
        if (categoryObj == null) {
            builder.h1(columnInfo.categoryIndex);
        } else {
            // The cache is checked first, so a category reached twice in one call graph maps to a
            // single managed object and cycles stop. An uncached category goes through the
            // category proxy's copyOrUpdate with update fixed to true.
            GarvivikCategory cachecategory = (GarvivikCategory) cache.get(categoryObj);
            if (cachecategory != null) {
                builder.i1(columnInfo.categoryIndex, cachecategory);
            } else {
                builder.i1(columnInfo.categoryIndex, com_mivolix_mitania_models_responseModels_GarvivikCategoryRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_GarvivikCategoryRealmProxy.GarvivikCategoryColumnInfo) realm.K0().h(GarvivikCategory.class), categoryObj, true, cache, flags));
            }
        }

        builder.k1(columnInfo.templateZipUrlIndex, newObject.realmGet$templateZipUrl());
        // version and isSaved use their own builder methods, d1 and Z0, since they are Integer and
        // Boolean rather than String.
        builder.d1(columnInfo.versionIndex, newObject.realmGet$version());
        builder.Z0(columnInfo.isSavedIndex, newObject.realmGet$isSaved());
        builder.k1(columnInfo.actualIdIndex, newObject.realmGet$actualId());
        builder.n1();
        return realmObject;
    }

    /**
     * With update set, it looks for a row whose id equals the JSON "id" and opens a proxy on it.
     * Otherwise it creates a new object through i1. Each key that follows is applied only if
     * present, so absent keys leave the field as it was, and a JSON null sets the field to null.
     * Any Throwable, including JSONException from the typed getters, is rethrown unchecked through
     * sneakyThrow.
     */
    @SuppressWarnings("cast")
    public static GarvivikTemplate createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
        boolean update) {
        try {
            final List<String> excludeFields = new ArrayList<String>(1);
            GarvivikTemplate obj = null;
            if (update) {
                Table table = realm.r1(GarvivikTemplate.class);
                long pkColumnIndex = ((GarvivikTemplateColumnInfo) realm.K0().h(GarvivikTemplate.class)).idIndex;
                // Starting at NO_MATCH means a JSON null id skips the lookup and falls through to
                // creating a new object.
                long rowIndex = Table.NO_MATCH;
                if (!json.isNull("id")) {
                    rowIndex = table.k(pkColumnIndex, json.getString("id"));
                }
                if (rowIndex != Table.NO_MATCH) {
                    final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
                    try {
                        // The context is filled before the proxy is constructed so that a() can
                        // pick up the row and column info. The finally block calls a() on the
                        // context even if construction throws.
                        objectContext.g(realm, table.y(rowIndex), realm.K0().h(GarvivikTemplate.class), false, Collections.<String> emptyList());
                        obj = new io.realm.com_mivolix_mitania_models_responseModels_GarvivikTemplateRealmProxy();
                    } finally {
                        objectContext.a();
                    }
                }
            }
            if (obj == null) {
                // When the key is present, "category" is put on the exclude list given to i1,
                // because the link is set later through realmSet$category.
                if (json.has("category")) {
                    excludeFields.add("category");
                }
                if (json.has("id")) {
                    if (json.isNull("id")) {
                        obj = (io.realm.com_mivolix_mitania_models_responseModels_GarvivikTemplateRealmProxy) realm.i1(GarvivikTemplate.class, null, true, excludeFields);
                    } else {
                        obj = (io.realm.com_mivolix_mitania_models_responseModels_GarvivikTemplateRealmProxy) realm.i1(GarvivikTemplate.class, json.getString("id"), true, excludeFields);
                    }
                } else {
                    // A missing key is different from a null value: no "id" key throws here, while
                    // "id": null creates an object with a null primary key.
                    throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
                }
            }
            if (json.has("basePath")) {
                if (json.isNull("basePath")) {
                    obj.realmSet$basePath(null);
                } else {
                    obj.realmSet$basePath((String) json.getString("basePath"));
                }
            }
            if (json.has("title")) {
                if (json.isNull("title")) {
                    obj.realmSet$title(null);
                } else {
                    obj.realmSet$title((String) json.getString("title"));
                }
            }
            if (json.has("category")) {
                if (json.isNull("category")) {
                    obj.realmSet$category(null);
                } else {
                    // A nested category object is created or matched by the category proxy with
                    // the same update flag before it is linked.
                    GarvivikCategory categoryObj = com_mivolix_mitania_models_responseModels_GarvivikCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("category"), update);
                    obj.realmSet$category(categoryObj);
                }
            }
            if (json.has("templateZipUrl")) {
                if (json.isNull("templateZipUrl")) {
                    obj.realmSet$templateZipUrl(null);
                } else {
                    obj.realmSet$templateZipUrl((String) json.getString("templateZipUrl"));
                }
            }
            if (json.has("version")) {
                if (json.isNull("version")) {
                    obj.realmSet$version(null);
                } else {
                    // org.json's getInt also accepts numeric strings and truncates fractions. For
                    // example, "7" gives 7 and 3.9 gives 3.
                    obj.realmSet$version((int) json.getInt("version"));
                }
            }
            if (json.has("isSaved")) {
                if (json.isNull("isSaved")) {
                    obj.realmSet$isSaved(null);
                } else {
                    // getBoolean accepts JSON booleans as well as the strings "true" and "false"
                    // in any case. Anything else throws JSONException, which the catch rethrows.
                    obj.realmSet$isSaved((boolean) json.getBoolean("isSaved"));
                }
            }
            if (json.has("actualId")) {
                if (json.isNull("actualId")) {
                    // A JSON null reaches the setter's null check, which throws
                    // IllegalArgumentException. The catch rethrows it unchanged.
                    obj.realmSet$actualId(null);
                } else {
                    obj.realmSet$actualId((String) json.getString("actualId"));
                }
            }
            return obj;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * An unfrozen proxy whose realm has the same path is returned as is. A different s value on
     * its realm throws, with a message that treats this as a cross-thread copy. Next the cache is
     * checked. With update, a row with a matching id sends the object to update(); otherwise it
     * goes to copy().
     */
    public static GarvivikTemplate copyOrUpdate(Realm realm, GarvivikTemplateColumnInfo columnInfo,
        GarvivikTemplate object, boolean update, Map<RealmModel, RealmObjectProxy> cache,
        Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.b().f() != null) {
                final BaseRealm otherRealm = proxy.b().f();
                if (otherRealm.s != realm.s) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
                }
                // Same path and same s means the object already lives in this Realm, so nothing is
                // copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext realmContext = BaseRealm.B.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (GarvivikTemplate) cachedRealmObject;
        }

        GarvivikTemplate realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.r1(GarvivikTemplate.class);
            long pkColumnIndex = columnInfo.idIndex;
            // No row with this id clears canUpdate, so the object is inserted through copy() even
            // though update was requested.
            long rowIndex = table.k(pkColumnIndex, object.realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    realmContext.g(realm, table.y(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_mivolix_mitania_models_responseModels_GarvivikTemplateRealmProxy();
                    // The cache entry is added before update() runs, so a nested category that
                    // leads back to this object finds it instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    realmContext.a();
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
     * Returns the cached copy if this object was already handled in the same operation. Otherwise
     * it builds a new row from the seven scalar fields, wraps it in a proxy through
     * newProxyInstance on the Row from m1(), caches it, and only then links the category.
     */
    public static GarvivikTemplate copy(Realm realm, GarvivikTemplateColumnInfo columnInfo,
        GarvivikTemplate newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache,
        Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (GarvivikTemplate) cachedRealmObject;
        }

        final Table table = realm.r1(GarvivikTemplate.class);
        final OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.k1(columnInfo.idIndex, newObject.realmGet$id());
        builder.k1(columnInfo.basePathIndex, newObject.realmGet$basePath());
        builder.k1(columnInfo.titleIndex, newObject.realmGet$title());
        builder.k1(columnInfo.templateZipUrlIndex, newObject.realmGet$templateZipUrl());
        builder.d1(columnInfo.versionIndex, newObject.realmGet$version());
        builder.Z0(columnInfo.isSavedIndex, newObject.realmGet$isSaved());
        builder.k1(columnInfo.actualIdIndex, newObject.realmGet$actualId());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        io.realm.com_mivolix_mitania_models_responseModels_GarvivikTemplateRealmProxy realmObjectCopy = newProxyInstance(realm, builder.m1());
        cache.put(newObject, realmObjectCopy);

        // Finally set any object/objectlist references
        GarvivikCategory categoryObj = newObject.realmGet$category();
        if (categoryObj == null) {
            realmObjectCopy.realmSet$category(null);
        } else {
            GarvivikCategory cachecategory = (GarvivikCategory) cache.get(categoryObj);
            if (cachecategory != null) {
                realmObjectCopy.realmSet$category(cachecategory);
            } else {
                // Unlike update(), which always passes true, this passes the caller's update flag
                // through to the category.
                realmObjectCopy.realmSet$category(com_mivolix_mitania_models_responseModels_GarvivikCategoryRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_GarvivikCategoryRealmProxy.GarvivikCategoryColumnInfo) realm.K0().h(GarvivikCategory.class), categoryObj, update, cache, flags));
            }
        }
        return realmObjectCopy;
    }

    /**
     * Returns the existing row index for an unfrozen proxy of the same Realm path. Otherwise it
     * finds or creates the row by id; a null id skips the search and creates a row with a null
     * key. Null fields are skipped rather than written, so nothing is cleared, which differs from
     * insertOrUpdate.
     */
    public static long insert(Realm realm, GarvivikTemplate object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.b().f() != null && objProxy.b().f().getPath().equals(realm.getPath())) {
                return objProxy.b().g().d0();
            }
        }
        Table table = realm.r1(GarvivikTemplate.class);
        long tableNativePtr = table.getNativePtr();
        GarvivikTemplateColumnInfo columnInfo = (GarvivikTemplateColumnInfo) realm.K0().h(GarvivikTemplate.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // When the id already exists, Table.S is called with it. The field writes below happen
            // only if that call returns.
            Table.S(primaryKeyValue);
        }
        // The row is cached before the category is handled, so a category that links back here
        // reuses this row instead of inserting again.
        cache.put(object, rowIndex);
        String realmGet$basePath = object.realmGet$basePath();
        if (realmGet$basePath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.basePathIndex, rowIndex, realmGet$basePath, false);
        }
        String realmGet$title = object.realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        }

        GarvivikCategory categoryObj = object.realmGet$category();
        if (categoryObj != null) {
            // The category's row index is reused from the cache when that category was already
            // inserted. Otherwise it is inserted recursively, and the returned index becomes the
            // link target.
            Long cacheFilter3 = cache.get(categoryObj);
            if (cacheFilter3 == null) {
                cacheFilter3 = com_mivolix_mitania_models_responseModels_GarvivikCategoryRealmProxy.insert(realm, categoryObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.categoryIndex, rowIndex, cacheFilter3, false);
        }

        String realmGet$templateZipUrl = object.realmGet$templateZipUrl();
        if (realmGet$templateZipUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.templateZipUrlIndex, rowIndex, realmGet$templateZipUrl, false);
        }
        Integer realmGet$version = object.realmGet$version();
        if (realmGet$version != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.versionIndex, rowIndex, realmGet$version.longValue(), false);
        }
        Boolean realmGet$isSaved = object.realmGet$isSaved();
        if (realmGet$isSaved != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isSavedIndex, rowIndex, realmGet$isSaved, false);
        }
        String realmGet$actualId = object.realmGet$actualId();
        if (realmGet$actualId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actualIdIndex, rowIndex, realmGet$actualId, false);
        }
        return rowIndex;
    }

    /**
     * Same lookup as insert, except that an existing row with the same id is reused and
     * overwritten. Every column is written: null values are stored as null and a null category
     * removes the link, so the row ends up matching the object exactly.
     */
    public static long insertOrUpdate(Realm realm, GarvivikTemplate object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.b().f() != null && objProxy.b().f().getPath().equals(realm.getPath())) {
                return objProxy.b().g().d0();
            }
        }
        Table table = realm.r1(GarvivikTemplate.class);
        long tableNativePtr = table.getNativePtr();
        GarvivikTemplateColumnInfo columnInfo = (GarvivikTemplateColumnInfo) realm.K0().h(GarvivikTemplate.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$basePath = object.realmGet$basePath();
        if (realmGet$basePath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.basePathIndex, rowIndex, realmGet$basePath, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.basePathIndex, rowIndex, false);
        }
        String realmGet$title = object.realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
        }

        GarvivikCategory categoryObj = object.realmGet$category();
        if (categoryObj != null) {
            Long cacheFilter3 = cache.get(categoryObj);
            if (cacheFilter3 == null) {
                cacheFilter3 = com_mivolix_mitania_models_responseModels_GarvivikCategoryRealmProxy.insertOrUpdate(realm, categoryObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.categoryIndex, rowIndex, cacheFilter3, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.categoryIndex, rowIndex);
        }

        String realmGet$templateZipUrl = object.realmGet$templateZipUrl();
        if (realmGet$templateZipUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.templateZipUrlIndex, rowIndex, realmGet$templateZipUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.templateZipUrlIndex, rowIndex, false);
        }
        Integer realmGet$version = object.realmGet$version();
        if (realmGet$version != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.versionIndex, rowIndex, realmGet$version.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.versionIndex, rowIndex, false);
        }
        Boolean realmGet$isSaved = object.realmGet$isSaved();
        if (realmGet$isSaved != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isSavedIndex, rowIndex, realmGet$isSaved, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isSavedIndex, rowIndex, false);
        }
        String realmGet$actualId = object.realmGet$actualId();
        if (realmGet$actualId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actualIdIndex, rowIndex, realmGet$actualId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.actualIdIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate that applies the same per-object writes.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // Table and column info are looked up once for the whole batch. Every element is cast to
        // GarvivikTemplate, so the iterator must hold only that type.
        Table table = realm.r1(GarvivikTemplate.class);
        long tableNativePtr = table.getNativePtr();
        GarvivikTemplateColumnInfo columnInfo = (GarvivikTemplateColumnInfo) realm.K0().h(GarvivikTemplate.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (objects.hasNext()) {
            GarvivikTemplate object = (GarvivikTemplate) objects.next();
            // An object already in the cache, for example one listed twice or already inserted as
            // a link target, is written only once.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objProxy = (RealmObjectProxy) object;
                // A proxy that already belongs to this Realm path is only recorded in the cache
                // with its own row index, and nothing is written.
                if (objProxy.b().f() != null && objProxy.b().f().getPath().equals(realm.getPath())) {
                    cache.put(object, objProxy.b().g().d0());
                    continue;
                }
            }
            String primaryKeyValue = object.realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$basePath = object.realmGet$basePath();
            if (realmGet$basePath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.basePathIndex, rowIndex, realmGet$basePath, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.basePathIndex, rowIndex, false);
            }
            String realmGet$title = object.realmGet$title();
            if (realmGet$title != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
            }

            GarvivikCategory categoryObj = object.realmGet$category();
            if (categoryObj != null) {
                Long cacheFilter3 = cache.get(categoryObj);
                if (cacheFilter3 == null) {
                    cacheFilter3 = com_mivolix_mitania_models_responseModels_GarvivikCategoryRealmProxy.insertOrUpdate(realm, categoryObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.categoryIndex, rowIndex, cacheFilter3, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.categoryIndex, rowIndex);
            }

            String realmGet$templateZipUrl = object.realmGet$templateZipUrl();
            if (realmGet$templateZipUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.templateZipUrlIndex, rowIndex, realmGet$templateZipUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.templateZipUrlIndex, rowIndex, false);
            }
            Integer realmGet$version = object.realmGet$version();
            if (realmGet$version != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.versionIndex, rowIndex, realmGet$version.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.versionIndex, rowIndex, false);
            }
            Boolean realmGet$isSaved = object.realmGet$isSaved();
            if (realmGet$isSaved != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isSavedIndex, rowIndex, realmGet$isSaved, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.isSavedIndex, rowIndex, false);
            }
            String realmGet$actualId = object.realmGet$actualId();
            if (realmGet$actualId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.actualIdIndex, rowIndex, realmGet$actualId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.actualIdIndex, rowIndex, false);
            }
        }
    }

    /**
     * Returns null beyond maxDepth or for a null input. For example, with maxDepth 1 the template
     * at depth 0 and its category at depth 1 are copied, and links from that category at depth 2
     * become null. realmObject must be a RealmObjectProxy because of the cast below.
     */
    public static GarvivikTemplate createDetachedCopy(GarvivikTemplate realmObject, int currentDepth,
        int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        GarvivikTemplate unmanagedObject;
        if (cachedObject == null) {
            // Not cached yet: create a new unmanaged instance
            unmanagedObject = new GarvivikTemplate();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (GarvivikTemplate) cachedObject.object;
            }
            unmanagedObject = (GarvivikTemplate) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).b().f();
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$basePath(realmObject.realmGet$basePath());
        unmanagedObject.realmSet$title(realmObject.realmGet$title());

        // Deep copy of category
        unmanagedObject.realmSet$category(com_mivolix_mitania_models_responseModels_GarvivikCategoryRealmProxy.createDetachedCopy(realmObject.realmGet$category(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.realmSet$templateZipUrl(realmObject.realmGet$templateZipUrl());
        unmanagedObject.realmSet$version(realmObject.realmGet$version());
        unmanagedObject.realmSet$isSaved(realmObject.realmGet$isSaved());
        unmanagedObject.realmSet$actualId(realmObject.realmGet$actualId());

        return unmanagedObject;
    }

    /**
     * Fills the thread context with this row and the GarvivikTemplate column info so the new
     * proxy's a() can read them, then calls a() on the context once the proxy exists.
     */
    public static com_mivolix_mitania_models_responseModels_GarvivikTemplateRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        objectContext.g(realm, row, realm.K0().h(GarvivikTemplate.class), false, Collections.<String> emptyList());
        io.realm.com_mivolix_mitania_models_responseModels_GarvivikTemplateRealmProxy proxyObject = new io.realm.com_mivolix_mitania_models_responseModels_GarvivikTemplateRealmProxy();
        objectContext.a();
        return proxyObject;
    }

    /**
     * Other proxies' helpers reach this object's realm and row through the returned state, as
     * copyOrUpdate and the insert methods do here.
     */
    @Override
    public ProxyState<?> b() {
        return proxyState;
    }

    /**
     * Two proxies are equal only if they share the Realm path, the same N0() value, the same
     * version ID of v, the same table name and the same row d0(). The same row seen from two realm
     * versions therefore compares unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only proxies of exactly this class compare equal; an unmanaged GarvivikTemplate never
        // equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        com_mivolix_mitania_models_responseModels_GarvivikTemplateRealmProxy aGarvivikTemplate = (com_mivolix_mitania_models_responseModels_GarvivikTemplateRealmProxy)o;

        BaseRealm realm = proxyState.f();
        BaseRealm otherRealm = aGarvivikTemplate.proxyState.f();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.N0() != otherRealm.N0()) return false;
        if (!realm.v.getVersionID().equals(otherRealm.v.getVersionID())) return false;

        String tableName = proxyState.g().j().v();
        String otherTableName = aGarvivikTemplate.proxyState.g().j().v();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        return proxyState.g().d0() == aGarvivikTemplate.proxyState.g().d0();
    }

    /**
     * Built from the path, table name and row index with the usual 17 and 31 factors. It leaves
     * out the version that equals checks, so equal proxies always hash the same. The long is
     * folded by XOR with its upper half: for 4294967297 (2^32 + 1), 1 XOR 1 clears the low bits
     * and the int cast gives 0. A null path or table name contributes 0.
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

    // Rethrows checked JSON exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
