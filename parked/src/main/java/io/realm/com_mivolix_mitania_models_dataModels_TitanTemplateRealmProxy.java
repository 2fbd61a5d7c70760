/*
 * Maps TitanTemplate objects onto rows of the "TitanTemplate" table. The nested column-info class
 * holds one column index per field. The proxy's realmGet$/realmSet$ overrides read and write the
 * current row through proxyState rather than through Java fields. Static helpers move data in and
 * out: createOrUpdateUsingJsonObject finds or makes a row from JSON, copyOrUpdate chooses between
 * copy (new row) and update (existing row with the same id), insert and insertOrUpdate write
 * straight through native Table calls, and createDetachedCopy builds plain TitanTemplate objects.
 * Every helper that follows the sticker and category links passes the same cache map to the
 * Sticker or GarvivikCategory proxy class, so shared or cyclic references end up as one row or one
 * copy.
 */
package io.realm;

import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmModel;
import com.melvonia.RealmObject;
import com.realminternal.ColumnInfo;
import com.realminternal.RealmObjectProxy;
import com.realminternal.Row;
import com.mivolix.mitania.models.dataModels.Sticker;
import com.mivolix.mitania.models.dataModels.TitanTemplate;
import com.mivolix.mitania.models.responseModels.GarvivikCategory;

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
 * Because it extends TitanTemplate, callers that hold a TitanTemplate can be handed this proxy.
 * Each realmGet$/realmSet$ override below then reaches the row through proxyState, using column
 * numbers from columnInfo. Both fields stay null until a() runs.
 */
public class com_mivolix_mitania_models_dataModels_TitanTemplateRealmProxy extends TitanTemplate
    implements RealmObjectProxy {

    /**
     * Holds the column number of each of the nine TitanTemplate fields, looked up by name in the
     * schema. This lets the accessors and the static helpers address columns by number instead of
     * by name.
     */
    public static final class TitanTemplateColumnInfo extends ColumnInfo {
        public long idColumnIndex;
        public long actualIdColumnIndex;
        public long basePathColumnIndex;
        public long stickerColumnIndex;
        public long foregroundColumnIndex;
        public long framesColumnIndex;
        public long alignPathColumnIndex;
        public long cameraRecordTimeColumnIndex;
        public long categoryColumnIndex;

        public TitanTemplateColumnInfo(OsSchemaInfo schemaInfo) {
            // The 9 equals the number of addColumnDetails calls below and the property count given
            // to the builder in createExpectedObjectSchemaInfo.
            super(9);
            // Columns are looked up in the schema entry named "TitanTemplate", the same class name
            // that createExpectedObjectSchemaInfo declares.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("TitanTemplate");
            this.idColumnIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.actualIdColumnIndex = addColumnDetails("actualId", "actualId", objectSchemaInfo);
            this.basePathColumnIndex = addColumnDetails("basePath", "basePath", objectSchemaInfo);
            this.stickerColumnIndex = addColumnDetails("sticker", "sticker", objectSchemaInfo);
            this.foregroundColumnIndex = addColumnDetails("foreground", "foreground", objectSchemaInfo);
            this.framesColumnIndex = addColumnDetails("frames", "frames", objectSchemaInfo);
            this.alignPathColumnIndex = addColumnDetails("alignPath", "alignPath", objectSchemaInfo);
            this.cameraRecordTimeColumnIndex = addColumnDetails("cameraRecordTime", "cameraRecordTime", objectSchemaInfo);
            this.categoryColumnIndex = addColumnDetails("category", "category", objectSchemaInfo);
        }

        @Override
        public final void c(ColumnInfo src, ColumnInfo dst) {
            final TitanTemplateColumnInfo srcInfo = (TitanTemplateColumnInfo) src;
            final TitanTemplateColumnInfo dstInfo = (TitanTemplateColumnInfo) dst;
            dstInfo.idColumnIndex = srcInfo.idColumnIndex;
            dstInfo.actualIdColumnIndex = srcInfo.actualIdColumnIndex;
            dstInfo.basePathColumnIndex = srcInfo.basePathColumnIndex;
            dstInfo.stickerColumnIndex = srcInfo.stickerColumnIndex;
            dstInfo.foregroundColumnIndex = srcInfo.foregroundColumnIndex;
            dstInfo.framesColumnIndex = srcInfo.framesColumnIndex;
            dstInfo.alignPathColumnIndex = srcInfo.alignPathColumnIndex;
            dstInfo.cameraRecordTimeColumnIndex = srcInfo.cameraRecordTimeColumnIndex;
            dstInfo.categoryColumnIndex = srcInfo.categoryColumnIndex;
        }
    }

    /**
     * Built once, when the class is loaded. getExpectedObjectSchemaInfo returns this same instance
     * each time rather than building a new one.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Filled by a(). Every accessor reads its column number from here, so an accessor called
     * before a() has run fails on the null field.
     */
    public TitanTemplateColumnInfo columnInfo;
    /**
     * Also filled by a(). Every accessor goes through it: f() gives the owning BaseRealm and g()
     * gives the Row being read or written.
     */
    public ProxyState<TitanTemplate> proxyState;

    public com_mivolix_mitania_models_dataModels_TitanTemplateRealmProxy() {
        proxyState.p();
    }

    @Override
    public void a() {
        // Returns at once when proxyState is already set, so a second call keeps the first
        // columnInfo and state instead of reading the context again.
        if (this.proxyState != null) {
            return;
        }
        // Takes the column info and four settings for the new ProxyState from the object context.
        // Callers such as newProxyInstance and copyOrUpdate call g(...) on that context before
        // constructing a proxy and a() on it afterwards.
        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        this.columnInfo = (TitanTemplateColumnInfo) context.c();
        this.proxyState = new ProxyState<TitanTemplate>(this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        // Each accessor calls F() on the owning realm before it touches the row. The string is
        // then read from the id column with T() and cast.
        proxyState.f().F();
        return (java.lang.String) proxyState.g().T(columnInfo.idColumnIndex);
    }

    @Override
    public void realmSet$id(String value) {
        // When i() is true the primary key setter does nothing. Otherwise it calls F() and always
        // throws, so this proxy never changes id; rows get their id when they are created in copy,
        // insert, insertOrUpdate or createOrUpdateUsingJsonObject.
        if (proxyState.i()) {
            // Primary Key
            return;
        }

        proxyState.f().F();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$actualId() {
        proxyState.f().F();
        return (java.lang.String) proxyState.g().T(columnInfo.actualIdColumnIndex);
    }

    @Override
    public void realmSet$actualId(String value) {
        // On the i() path the value is written through the row's table j(), using the row index
        // d0(), rather than through the row itself. Nothing is written when d() is false.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            // actualId is declared required in the schema, so both paths refuse null before any
            // write and throw IllegalArgumentException.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'actualId' to null.");
            }
            row.j().Q(columnInfo.actualIdColumnIndex, row.d0(), value, true);
            return;
        }

        proxyState.f().F();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'actualId' to null.");
        }
        proxyState.g().h(columnInfo.actualIdColumnIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$basePath() {
        proxyState.f().F();
        return (java.lang.String) proxyState.g().T(columnInfo.basePathColumnIndex);
    }

    @Override
    public void realmSet$basePath(String value) {
        // basePath is optional. On this path null goes to P() on the table and a value to Q(); the
        // path below uses L() and h() on the row instead.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.basePathColumnIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.basePathColumnIndex, row.d0(), value, true);
            }
            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.basePathColumnIndex);
        } else {
            proxyState.g().h(columnInfo.basePathColumnIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Sticker realmGet$sticker() {
        proxyState.f().F();
        // The link column is tested with K() first. When that is true the getter returns null and
        // never calls v0.
        if (proxyState.g().K(columnInfo.stickerColumnIndex)) {
            return null;
        }
        // Otherwise the value that Q() reads from the link column is passed to v0 together with
        // Sticker.class, and the object v0 returns is handed back.
        return proxyState.f().v0(Sticker.class, proxyState.g().Q(columnInfo.stickerColumnIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$sticker(Sticker value) {
        // The cast to Realm runs before either branch, so it applies even on the path that never
        // uses realm.
        Realm realm = (Realm) proxyState.f();
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            // Returns without writing when the list from e() contains "sticker".
            // createOrUpdateUsingJsonObject adds this same name to its excludeFields whenever the
            // JSON carries a sticker key.
            if (proxyState.e().contains("sticker")) {
                return;
            }
            if (value != null) {
                boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    // An unmanaged Sticker is replaced by b1's result, so that the link below has
                    // a proxy whose row index d0() can be read.
                    value = realm.b1(value);
                }
            }

            Row row = proxyState.g();
            // null clears the link with D(). A non-null value is first passed to c(), and then
            // linked by the row index that its own proxyState reports.
            if (value == null) {
                row.D(columnInfo.stickerColumnIndex);
            } else {
                proxyState.c(value);
                RealmObjectProxy valueProxy = (RealmObjectProxy) value;
                row.j().N(columnInfo.stickerColumnIndex, row.d0(), valueProxy.b().g().d0(), true);
            }
            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().D(columnInfo.stickerColumnIndex);
        } else {
            // On this path no conversion is done, so value must already be a proxy whose row index
            // can be read through b().g().d0().
            proxyState.c(value);
            RealmObjectProxy valueProxy = (RealmObjectProxy) value;
            proxyState.g().t(columnInfo.stickerColumnIndex, valueProxy.b().g().d0());
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$foreground() {
        proxyState.f().F();
        // Nullable boolean: z() is checked first, so a null column is returned as null and the
        // Boolean is never unboxed.
        if (proxyState.g().z(columnInfo.foregroundColumnIndex)) {
            return null;
        }
        return (boolean) proxyState.g().r(columnInfo.foregroundColumnIndex);
    }

    @Override
    public void realmSet$foreground(Boolean value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                // null goes to P() on the table and a value goes to L(). The row-level path below
                // handles null with L() on the row.
                row.j().P(columnInfo.foregroundColumnIndex, row.d0(), true);
            } else {
                row.j().L(columnInfo.foregroundColumnIndex, row.d0(), value, true);
            }
            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.foregroundColumnIndex);
        } else {
            proxyState.g().l(columnInfo.foregroundColumnIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$frames() {
        proxyState.f().F();
        // Same null test as foreground. Non-null values are read with s() and cast to int before
        // being boxed as Integer.
        if (proxyState.g().z(columnInfo.framesColumnIndex)) {
            return null;
        }
        return (int) proxyState.g().s(columnInfo.framesColumnIndex);
    }

    @Override
    public void realmSet$frames(Integer value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                // frames is optional: null is written with P(), and an Integer is written with O()
                // on the table or with v() on the row below.
                row.j().P(columnInfo.framesColumnIndex, row.d0(), true);
            } else {
                row.j().O(columnInfo.framesColumnIndex, row.d0(), value, true);
            }
            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.framesColumnIndex);
        } else {
            proxyState.g().v(columnInfo.framesColumnIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$alignPath() {
        proxyState.f().F();
        // alignPath is read the same way as basePath, through T() on its own column.
        return (java.lang.String) proxyState.g().T(columnInfo.alignPathColumnIndex);
    }

    @Override
    public void realmSet$alignPath(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            // Same scheme as basePath: null is allowed and is written with P() here or with L()
            // below.
            if (value == null) {
                row.j().P(columnInfo.alignPathColumnIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.alignPathColumnIndex, row.d0(), value, true);
            }
            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.alignPathColumnIndex);
        } else {
            proxyState.g().h(columnInfo.alignPathColumnIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$cameraRecordTime() {
        proxyState.f().F();
        // Same read as frames: null when z() is true, otherwise s() cast to int.
        if (proxyState.g().z(columnInfo.cameraRecordTimeColumnIndex)) {
            return null;
        }
        return (int) proxyState.g().s(columnInfo.cameraRecordTimeColumnIndex);
    }

    @Override
    public void realmSet$cameraRecordTime(Integer value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                // Same write scheme as frames: P() or O() on the table here, L() or v() on the row
                // below.
                row.j().P(columnInfo.cameraRecordTimeColumnIndex, row.d0(), true);
            } else {
                row.j().O(columnInfo.cameraRecordTimeColumnIndex, row.d0(), value, true);
            }
            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.cameraRecordTimeColumnIndex);
        } else {
            proxyState.g().v(columnInfo.cameraRecordTimeColumnIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public GarvivikCategory realmGet$category() {
        proxyState.f().F();
        // Mirrors the sticker getter, passing GarvivikCategory.class to v0 for the linked row.
        if (proxyState.g().K(columnInfo.categoryColumnIndex)) {
            return null;
        }
        return proxyState.f().v0(GarvivikCategory.class, proxyState.g().Q(columnInfo.categoryColumnIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$category(GarvivikCategory value) {
        Realm realm = (Realm) proxyState.f();
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            // Returns without writing when e() lists "category". This is the same name
            // createOrUpdateUsingJsonObject puts in excludeFields.
            if (proxyState.e().contains("category")) {
                return;
            }
            if (value != null) {
                boolean isManaged = RealmObject.isManaged(value);
                if (!isManaged) {
                    // An unmanaged GarvivikCategory is replaced by b1's result, because the link
                    // below needs the target proxy's row index.
                    value = realm.b1(value);
                }
            }

            Row row = proxyState.g();
            if (value == null) {
                // null clears the link with D(). Otherwise c() receives the value before it is
                // linked by its row index.
                row.D(columnInfo.categoryColumnIndex);
            } else {
                proxyState.c(value);
                RealmObjectProxy valueProxy = (RealmObjectProxy) value;
                row.j().N(columnInfo.categoryColumnIndex, row.d0(), valueProxy.b().g().d0(), true);
            }
            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().D(columnInfo.categoryColumnIndex);
        } else {
            proxyState.c(value);
            // On this path the value must already be a RealmObjectProxy. A plain GarvivikCategory
            // fails this cast.
            RealmObjectProxy valueProxy = (RealmObjectProxy) value;
            proxyState.g().t(columnInfo.categoryColumnIndex, valueProxy.b().g().d0());
        }
    }

    /**
     * Declares the nine properties in the same order as the column-info constructor. In the c()
     * calls, the first flag is true only for id, the field the setter treats as the primary key.
     * The last flag is true only for id and actualId, the two fields whose setters never write
     * null.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 9 equals the property count declared below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "TitanTemplate", false, 9, 0);
        builder.c("", "id", RealmFieldType.STRING, true, false, true);
        builder.c("", "actualId", RealmFieldType.STRING, false, false, true);
        builder.c("", "basePath", RealmFieldType.STRING, false, false, false);
        // Link columns name their target class, Sticker here and GarvivikCategory below, rather than
        // giving nullability flags.
        builder.b("", "sticker", RealmFieldType.OBJECT, "Sticker");
        builder.c("", "foreground", RealmFieldType.BOOLEAN, false, false, false);
        builder.c("", "frames", RealmFieldType.INTEGER, false, false, false);
        builder.c("", "alignPath", RealmFieldType.STRING, false, false, false);
        builder.c("", "cameraRecordTime", RealmFieldType.INTEGER, false, false, false);
        builder.b("", "category", RealmFieldType.OBJECT, "GarvivikCategory");
        return builder.e();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Hands back the instance built once at class load, so callers share one schema object.
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates a fresh TitanTemplateColumnInfo from the given schema each time it is called.
     */
    public static TitanTemplateColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TitanTemplateColumnInfo(schemaInfo);
    }

    /**
     * The order matters: g() puts the realm, the row and TitanTemplate's column info into the
     * object context before the constructor runs, and a() is called on the context once the proxy
     * exists.
     */
    public static com_mivolix_mitania_models_dataModels_TitanTemplateRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        objectContext.g(realm, row, realm.K0().h(TitanTemplate.class), false, Collections.<String> emptyList());
        com_mivolix_mitania_models_dataModels_TitanTemplateRealmProxy obj = new com_mivolix_mitania_models_dataModels_TitanTemplateRealmProxy();
        objectContext.a();
        return obj;
    }

    /**
     * When update is true and the JSON id matches an existing row, that row is wrapped in a proxy.
     * Otherwise a new object is made through i1 with the JSON id. Each other key found in the JSON
     * is then applied through the setters. A key that is absent leaves its field untouched, while
     * an explicit JSON null writes null.
     */
    public static TitanTemplate createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 2 fits the two link fields, which are the only names ever added to this list.
        final List<String> excludeFields = new ArrayList<String>(2);
        com_mivolix_mitania_models_dataModels_TitanTemplateRealmProxy obj = null;
        if (update) {
            Table table = realm.r1(TitanTemplate.class);
            TitanTemplateColumnInfo columnInfo = (TitanTemplateColumnInfo) realm.K0().h(TitanTemplate.class);
            long pkColumnIndex = columnInfo.idColumnIndex;
            // rowIndex stays -1 when the JSON id is null, so a null id never matches a row here
            // and falls through to creation.
            long rowIndex = -1L;
            if (!json.isNull("id")) {
                rowIndex = table.k(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != -1L) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
                // The finally block makes sure a() is called on the context even when g() or the
                // constructor throws.
                try {
                    objectContext.g(realm, table.y(rowIndex), realm.K0().h(TitanTemplate.class), false, Collections.<String> emptyList());
                    obj = new com_mivolix_mitania_models_dataModels_TitanTemplateRealmProxy();
                } finally {
                    objectContext.a();
                }
            }
        }
        if (obj == null) {
            // Link keys present in the JSON are listed in excludeFields for i1. Those links are
            // set further down, once the linked objects have been built.
            if (json.has("sticker")) {
                excludeFields.add("sticker");
            }
            if (json.has("category")) {
                excludeFields.add("category");
            }
            // A JSON object without an "id" key is refused with IllegalArgumentException. An
            // explicit null id is passed on to i1 as null.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (com_mivolix_mitania_models_dataModels_TitanTemplateRealmProxy) realm.i1(TitanTemplate.class, null, true, excludeFields);
                } else {
                    obj = (com_mivolix_mitania_models_dataModels_TitanTemplateRealmProxy) realm.i1(TitanTemplate.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        if (json.has("actualId")) {
            if (json.isNull("actualId")) {
                // realmSet$actualId throws IllegalArgumentException for null on both of its
                // writing paths, so "actualId": null in the JSON usually fails here.
                obj.realmSet$actualId(null);
            } else {
                obj.realmSet$actualId((String) json.getString("actualId"));
            }
        }
        if (json.has("basePath")) {
            if (json.isNull("basePath")) {
                obj.realmSet$basePath(null);
            } else {
                obj.realmSet$basePath((String) json.getString("basePath"));
            }
        }
        if (json.has("sticker")) {
            if (json.isNull("sticker")) {
                obj.realmSet$sticker(null);
            } else {
                // The nested JSON is turned into a Sticker by the Sticker proxy with the same
                // update flag, and the result is then linked.
                Sticker stickerObj = com_mivolix_mitania_models_dataModels_StickerRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("sticker"), update);
                obj.realmSet$sticker(stickerObj);
            }
        }
        if (json.has("foreground")) {
            if (json.isNull("foreground")) {
                obj.realmSet$foreground(null);
            } else {
                // getBoolean and getInt throw JSONException when the value can't be converted. The
                // casts box the results for the Boolean and Integer setters.
                obj.realmSet$foreground((boolean)json.getBoolean("foreground"));
            }
        }
        if (json.has("frames")) {
            if (json.isNull("frames")) {
                obj.realmSet$frames(null);
            } else {
                obj.realmSet$frames((int)json.getInt("frames"));
            }
        }
        if (json.has("alignPath")) {
            if (json.isNull("alignPath")) {
                obj.realmSet$alignPath(null);
            } else {
                obj.realmSet$alignPath((String) json.getString("alignPath"));
            }
        }
        if (json.has("cameraRecordTime")) {
            if (json.isNull("cameraRecordTime")) {
                obj.realmSet$cameraRecordTime(null);
            } else {
                obj.realmSet$cameraRecordTime((int)json.getInt("cameraRecordTime"));
            }
        }
        if (json.has("category")) {
            if (json.isNull("category")) {
                obj.realmSet$category(null);
            } else {
                // The nested category JSON goes through GarvivikCategory's proxy with the same
                // update flag before it is linked.
                GarvivikCategory categoryObj = com_mivolix_mitania_models_responseModels_GarvivikCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("category"), update);
                obj.realmSet$category(categoryObj);
            }
        }
        return obj;
    }

    /**
     * Returns object itself when it is already a live proxy of a realm with the same path. It
     * throws IllegalArgumentException when the two realms' s fields differ. Otherwise the cache is
     * checked. With update set, a row holding the same id is wrapped, cached and overwritten
     * through update; without one, copy builds a new row.
     */
    public static TitanTemplate copyOrUpdate(Realm realm, TitanTemplateColumnInfo columnInfo, TitanTemplate object, boolean update, Map<RealmModel,RealmObjectProxy> cache,
                                             Set<ImportFlag> flags) {
        // Frozen objects, and proxies whose f() is null, skip this shortcut and go on to be
        // copied.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).b().f() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).b().f();
            if (otherRealm.s != realm.s) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        // A source already handled in this run returns its earlier result, which keeps shared and
        // cyclic references pointing at one target.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (TitanTemplate) cachedRealmObject;
        }

        com_mivolix_mitania_models_dataModels_TitanTemplateRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.r1(TitanTemplate.class);
            long pkColumnIndex = columnInfo.idColumnIndex;
            // The lookup uses the source's id. When no row has it, canUpdate becomes false and the
            // object is copied as new even though update was requested.
            long rowIndex = table.k(pkColumnIndex, object.realmGet$id());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.g(realm, table.y(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_mivolix_mitania_models_dataModels_TitanTemplateRealmProxy();
                    // The proxy is cached before update runs, so links that lead back to this
                    // source during update resolve to it instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Writes the seven plain fields through an OsObjectBuilder, creates the row with m1(), wraps
     * it with newProxyInstance and caches it, then sets the two links. A linked object already in
     * cache is reused. Otherwise the matching proxy class's copyOrUpdate copies it with the same
     * update flag, cache and flags.
     */
    public static TitanTemplate copy(Realm realm, TitanTemplateColumnInfo columnInfo, TitanTemplate newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache,
                                     Set<ImportFlag> flags) {
        // This check repeats the one in copyOrUpdate, so that callers who reach copy directly
        // still reuse an earlier result.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (TitanTemplate) cachedRealmObject;
        }

        // Create the the TitanTemplate RealmObject.
        Table table = realm.r1(TitanTemplate.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // Add all non-"object reference" fields
        builder.k1(columnInfo.idColumnIndex, newObject.realmGet$id());
        builder.k1(columnInfo.actualIdColumnIndex, newObject.realmGet$actualId());
        builder.k1(columnInfo.basePathColumnIndex, newObject.realmGet$basePath());
        builder.Z0(columnInfo.foregroundColumnIndex, newObject.realmGet$foreground());
        builder.d1(columnInfo.framesColumnIndex, newObject.realmGet$frames());
        builder.k1(columnInfo.alignPathColumnIndex, newObject.realmGet$alignPath());
        builder.d1(columnInfo.cameraRecordTimeColumnIndex, newObject.realmGet$cameraRecordTime());

        // Create the underlying object and cache it before setting any object references.
        Row row = builder.m1();
        com_mivolix_mitania_models_dataModels_TitanTemplateRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Caching the new copy before its links are followed lets a Sticker or GarvivikCategory that
        // leads back to this same source object resolve to this copy, rather than copying it again
        // without end.
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects

        Sticker stickerObj = newObject.realmGet$sticker();
        // A null source link is written as null through the new proxy's setter rather than being
        // left unset.
        if (stickerObj == null) {
            realmObjectCopy.realmSet$sticker(null);
        } else {
            // A Sticker already copied earlier in this run, for instance one shared with another
            // TitanTemplate, links to that copy.
            Sticker cachestickerobj = (Sticker) cache.get(stickerObj);
            if (cachestickerobj != null) {
                realmObjectCopy.realmSet$sticker(cachestickerobj);
            } else {
                realmObjectCopy.realmSet$sticker(com_mivolix_mitania_models_dataModels_StickerRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_StickerRealmProxy.StickerColumnInfo) realm.K0().h(Sticker.class), stickerObj, update, cache, flags));
            }
        }

        GarvivikCategory categoryObj = newObject.realmGet$category();
        if (categoryObj == null) {
            realmObjectCopy.realmSet$category(null);
        } else {
            // Same reuse rule for category: a cached copy is linked directly, and only an uncached
            // one is copied through GarvivikCategory's copyOrUpdate.
            GarvivikCategory cachecategoryobj = (GarvivikCategory) cache.get(categoryObj);
            if (cachecategoryobj != null) {
                realmObjectCopy.realmSet$category(cachecategoryobj);
            } else {
                realmObjectCopy.realmSet$category(com_mivolix_mitania_models_responseModels_GarvivikCategoryRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_GarvivikCategoryRealmProxy.GarvivikCategoryColumnInfo) realm.K0().h(GarvivikCategory.class), categoryObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes object straight into the native table and returns its row index. A live proxy from a
     * realm with the same path just returns its own row index. Otherwise the row is found by id or
     * created with it. Only non-null fields are written, so a null field leaves the column as it
     * was. Links are inserted through the linked class's insert unless the cache already holds
     * their row index.
     */
    public static long insert(Realm realm, TitanTemplate object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).b().f() != null && ((RealmObjectProxy) object).b().f().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).b().g().d0();
        }
        Table table = realm.r1(TitanTemplate.class);
        long tableNativePtr = table.getNativePtr();
        TitanTemplateColumnInfo columnInfo = (TitanTemplateColumnInfo) realm.K0().h(TitanTemplate.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            // A null id skips the search and goes straight to createRowWithPrimaryKey with null.
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // Unlike insertOrUpdate, finding an existing id leads to a Table.S call with that id.
            Table.S(primaryKeyValue);
        }
        // Cached before the links are followed, so a link chain leading back to object gets this
        // row index instead of inserting it again.
        cache.put(object, rowIndex);
        String realmGet$actualId = object.realmGet$actualId();
        if (realmGet$actualId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actualIdColumnIndex, rowIndex, realmGet$actualId, false);
        }
        String realmGet$basePath = object.realmGet$basePath();
        if (realmGet$basePath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.basePathColumnIndex, rowIndex, realmGet$basePath, false);
        }

        Sticker stickerObj = object.realmGet$sticker();
        if (stickerObj != null) {
            Long cachestickerobj = cache.get(stickerObj);
            if (cachestickerobj == null) {
                cachestickerobj = com_mivolix_mitania_models_dataModels_StickerRealmProxy.insert(realm, stickerObj, cache);
            }
            // The link stores the row index that came from the cache or from the nested insert.
            Table.nativeSetLink(tableNativePtr, columnInfo.stickerColumnIndex, rowIndex, cachestickerobj, false);
        }

        Boolean realmGet$foreground = object.realmGet$foreground();
        if (realmGet$foreground != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.foregroundColumnIndex, rowIndex, realmGet$foreground, false);
        }
        Integer realmGet$frames = object.realmGet$frames();
        if (realmGet$frames != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.framesColumnIndex, rowIndex, realmGet$frames.longValue(), false);
        }
        String realmGet$alignPath = object.realmGet$alignPath();
        if (realmGet$alignPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.alignPathColumnIndex, rowIndex, realmGet$alignPath, false);
        }
        Integer realmGet$cameraRecordTime = object.realmGet$cameraRecordTime();
        if (realmGet$cameraRecordTime != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cameraRecordTimeColumnIndex, rowIndex, realmGet$cameraRecordTime.longValue(), false);
        }

        GarvivikCategory categoryObj = object.realmGet$category();
        if (categoryObj != null) {
            Long cachecategoryobj = cache.get(categoryObj);
            if (cachecategoryobj == null) {
                cachecategoryobj = com_mivolix_mitania_models_responseModels_GarvivikCategoryRealmProxy.insert(realm, categoryObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.categoryColumnIndex, rowIndex, cachecategoryobj, false);
        }

        return rowIndex;
    }

    /**
     * Uses the same lookup as insert, but a found row is reused, and every field is written. Nulls
     * go through nativeSetNull and absent links through nativeNullifyLink, so old values in a
     * reused row are overwritten rather than kept.
     */
    public static long insertOrUpdate(Realm realm, TitanTemplate object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).b().f() != null && ((RealmObjectProxy) object).b().f().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).b().g().d0();
        }
        Table table = realm.r1(TitanTemplate.class);
        long tableNativePtr = table.getNativePtr();
        TitanTemplateColumnInfo columnInfo = (TitanTemplateColumnInfo) realm.K0().h(TitanTemplate.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // Caching before the links are written lets a cycle back to object reuse this row index.
        cache.put(object, rowIndex);
        String realmGet$actualId = object.realmGet$actualId();
        if (realmGet$actualId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actualIdColumnIndex, rowIndex, realmGet$actualId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.actualIdColumnIndex, rowIndex, false);
        }
        String realmGet$basePath = object.realmGet$basePath();
        if (realmGet$basePath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.basePathColumnIndex, rowIndex, realmGet$basePath, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.basePathColumnIndex, rowIndex, false);
        }

        Sticker stickerObj = object.realmGet$sticker();
        if (stickerObj != null) {
            Long cachestickerobj = cache.get(stickerObj);
            if (cachestickerobj == null) {
                cachestickerobj = com_mivolix_mitania_models_dataModels_StickerRealmProxy.insertOrUpdate(realm, stickerObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.stickerColumnIndex, rowIndex, cachestickerobj, false);
        } else {
            // Clearing the link here means an existing row loses its old sticker when the source
            // has none.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.stickerColumnIndex, rowIndex);
        }

        Boolean realmGet$foreground = object.realmGet$foreground();
        if (realmGet$foreground != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.foregroundColumnIndex, rowIndex, realmGet$foreground, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.foregroundColumnIndex, rowIndex, false);
        }
        Integer realmGet$frames = object.realmGet$frames();
        if (realmGet$frames != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.framesColumnIndex, rowIndex, realmGet$frames.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.framesColumnIndex, rowIndex, false);
        }
        String realmGet$alignPath = object.realmGet$alignPath();
        if (realmGet$alignPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.alignPathColumnIndex, rowIndex, realmGet$alignPath, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.alignPathColumnIndex, rowIndex, false);
        }
        Integer realmGet$cameraRecordTime = object.realmGet$cameraRecordTime();
        if (realmGet$cameraRecordTime != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.cameraRecordTimeColumnIndex, rowIndex, realmGet$cameraRecordTime.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cameraRecordTimeColumnIndex, rowIndex, false);
        }

        // Category follows the sticker pattern: a cached row index or a nested insertOrUpdate, and
        // an explicit nullify when the source has none.
        GarvivikCategory categoryObj = object.realmGet$category();
        if (categoryObj != null) {
            Long cachecategoryobj = cache.get(categoryObj);
            if (cachecategoryobj == null) {
                cachecategoryobj = com_mivolix_mitania_models_responseModels_GarvivikCategoryRealmProxy.insertOrUpdate(realm, categoryObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.categoryColumnIndex, rowIndex, cachecategoryobj, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.categoryColumnIndex, rowIndex);
        }

        return rowIndex;
    }

    /**
     * Runs the same per-object body as the single insertOrUpdate, but fetches the table pointer
     * and column info once for the whole batch. Each element is cast to TitanTemplate, so an
     * element of another model type throws ClassCastException.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.r1(TitanTemplate.class);
        long tableNativePtr = table.getNativePtr();
        TitanTemplateColumnInfo columnInfo = (TitanTemplateColumnInfo) realm.K0().h(TitanTemplate.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        TitanTemplate object = null;
        while (objects.hasNext()) {
            object = (TitanTemplate) objects.next();
            // Objects already in cache are skipped, whether they were cached by an earlier element
            // or reached through a link from one.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).b().f() != null && ((RealmObjectProxy) object).b().f().getPath().equals(realm.getPath())) {
                    // A proxy of this same realm is only recorded with its row index; its fields
                    // are not rewritten.
                    cache.put(object, ((RealmObjectProxy) object).b().g().d0());
                    continue;
                }
                String primaryKeyValue = object.realmGet$id();
                long rowIndex = -1L;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // As in the single form, a missing or null id creates a new row, while a found id
                // reuses and overwrites that row.
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$actualId = object.realmGet$actualId();
                if (realmGet$actualId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.actualIdColumnIndex, rowIndex, realmGet$actualId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.actualIdColumnIndex, rowIndex, false);
                }
                String realmGet$basePath = object.realmGet$basePath();
                if (realmGet$basePath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.basePathColumnIndex, rowIndex, realmGet$basePath, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.basePathColumnIndex, rowIndex, false);
                }

                Sticker stickerObj = object.realmGet$sticker();
                if (stickerObj != null) {
                    Long cachestickerobj = cache.get(stickerObj);
                    if (cachestickerobj == null) {
                        cachestickerobj = com_mivolix_mitania_models_dataModels_StickerRealmProxy.insertOrUpdate(realm, stickerObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.stickerColumnIndex, rowIndex, cachestickerobj, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.stickerColumnIndex, rowIndex);
                }

                Boolean realmGet$foreground = object.realmGet$foreground();
                if (realmGet$foreground != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.foregroundColumnIndex, rowIndex, realmGet$foreground, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.foregroundColumnIndex, rowIndex, false);
                }
                Integer realmGet$frames = object.realmGet$frames();
                if (realmGet$frames != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.framesColumnIndex, rowIndex, realmGet$frames.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.framesColumnIndex, rowIndex, false);
                }
                String realmGet$alignPath = object.realmGet$alignPath();
                if (realmGet$alignPath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.alignPathColumnIndex, rowIndex, realmGet$alignPath, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.alignPathColumnIndex, rowIndex, false);
                }
                Integer realmGet$cameraRecordTime = object.realmGet$cameraRecordTime();
                if (realmGet$cameraRecordTime != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.cameraRecordTimeColumnIndex, rowIndex, realmGet$cameraRecordTime.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cameraRecordTimeColumnIndex, rowIndex, false);
                }

                GarvivikCategory categoryObj = object.realmGet$category();
                if (categoryObj != null) {
                    Long cachecategoryobj = cache.get(categoryObj);
                    if (cachecategoryobj == null) {
                        cachecategoryobj = com_mivolix_mitania_models_responseModels_GarvivikCategoryRealmProxy.insertOrUpdate(realm, categoryObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.categoryColumnIndex, rowIndex, cachecategoryobj, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.categoryColumnIndex, rowIndex);
                }
            }
        }
    }

    public static TitanTemplate createDetachedCopy(TitanTemplate realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Returns null past maxDepth or for null input. For example, with maxDepth 1 the top
        // object at depth 0 asks for its sticker and category at depth 1, and any TitanTemplate
        // met at depth 2 returns null here.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        TitanTemplate unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new TitanTemplate();
            // Cached with its depth before its fields are filled, so a cycle back to realmObject
            // returns this same unfinished object instead of looping.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (TitanTemplate) cachedObject.object;
            }
            // Reached when the object was first met deeper down. The same object is filled again
            // and minDepth is lowered, so links cut off at the deeper depth can now be copied.
            unmanagedObject = (TitanTemplate) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).b().f();
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$actualId(realmObject.realmGet$actualId());
        unmanagedObject.realmSet$basePath(realmObject.realmGet$basePath());

        // Deep copy of sticker
        unmanagedObject.realmSet$sticker(com_mivolix_mitania_models_dataModels_StickerRealmProxy.createDetachedCopy(realmObject.realmGet$sticker(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.realmSet$foreground(realmObject.realmGet$foreground());
        unmanagedObject.realmSet$frames(realmObject.realmGet$frames());
        unmanagedObject.realmSet$alignPath(realmObject.realmGet$alignPath());
        unmanagedObject.realmSet$cameraRecordTime(realmObject.realmGet$cameraRecordTime());

        // Deep copy of category
        unmanagedObject.realmSet$category(com_mivolix_mitania_models_responseModels_GarvivikCategoryRealmProxy.createDetachedCopy(realmObject.realmGet$category(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Puts every field of newObject, links included, into an OsObjectBuilder and applies it with
     * n1(). It then returns realmObject, the proxy that copyOrUpdate made for the existing row.
     * Links not found in cache go through the linked class's copyOrUpdate with update forced to
     * true.
     */
    public static TitanTemplate update(Realm realm, TitanTemplateColumnInfo columnInfo, TitanTemplate realmObject, TitanTemplate newObject, Map<RealmModel, RealmObjectProxy> cache,
                                       Set<ImportFlag> flags) {
        Table table = realm.r1(TitanTemplate.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // id is written again with the same value the row was found by.
        builder.k1(columnInfo.idColumnIndex, newObject.realmGet$id());
        builder.k1(columnInfo.actualIdColumnIndex, newObject.realmGet$actualId());
        builder.k1(columnInfo.basePathColumnIndex, newObject.realmGet$basePath());

        Sticker stickerObj = newObject.realmGet$sticker();
        if (stickerObj == null) {
            // A null link is passed to h1() so the builder writes it, instead of leaving the old
            // link in place.
            builder.h1(columnInfo.stickerColumnIndex);
        } else {
            Sticker cachestickerobj = (Sticker) cache.get(stickerObj);
            if (cachestickerobj != null) {
                builder.i1(columnInfo.stickerColumnIndex, cachestickerobj);
            } else {
                builder.i1(columnInfo.stickerColumnIndex, com_mivolix_mitania_models_dataModels_StickerRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_StickerRealmProxy.StickerColumnInfo) realm.K0().h(Sticker.class), stickerObj, true, cache, flags));
            }
        }

        builder.Z0(columnInfo.foregroundColumnIndex, newObject.realmGet$foreground());
        builder.d1(columnInfo.framesColumnIndex, newObject.realmGet$frames());
        builder.k1(columnInfo.alignPathColumnIndex, newObject.realmGet$alignPath());
        builder.d1(columnInfo.cameraRecordTimeColumnIndex, newObject.realmGet$cameraRecordTime());

        GarvivikCategory categoryObj = newObject.realmGet$category();
        if (categoryObj == null) {
            builder.h1(columnInfo.categoryColumnIndex);
        } else {
            GarvivikCategory cachecategoryobj = (GarvivikCategory) cache.get(categoryObj);
            if (cachecategoryobj != null) {
                builder.i1(columnInfo.categoryColumnIndex, cachecategoryobj);
            } else {
                builder.i1(columnInfo.categoryColumnIndex, com_mivolix_mitania_models_responseModels_GarvivikCategoryRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_GarvivikCategoryRealmProxy.GarvivikCategoryColumnInfo) realm.K0().h(GarvivikCategory.class), categoryObj, true, cache, flags));
            }
        }

        // n1() runs only after all nine columns are in the builder, so the row is written in one
        // step.
        builder.n1();
        return realmObject;
    }

    @Override
    public ProxyState<?> b() {
        return proxyState;
    }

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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_mivolix_mitania_models_dataModels_TitanTemplateRealmProxy aTitanTemplate = (com_mivolix_mitania_models_dataModels_TitanTemplateRealmProxy)o;

        BaseRealm otherRealm = aTitanTemplate.proxyState.f();
        BaseRealm thisRealm = proxyState.f();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 != null ? !path1.equals(path2) : path2 != null) return false;
        if (thisRealm.N0() != otherRealm.N0()) return false;
        // Proxies of the same row taken from realms at different version ids are unequal.
        if (!thisRealm.v.getVersionID().equals(otherRealm.v.getVersionID())) return false;

        String tableName = proxyState.g().j().v();
        String otherTableName = aTitanTemplate.proxyState.g().j().v();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is the last test; by this point path, realm state and table already match.
        if (proxyState.g().d0() != aTitanTemplate.proxyState.g().d0()) return false;

        return true;
    }
}
