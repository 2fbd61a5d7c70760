/*
 * Backs the Video model with a table of ten nullable columns, seven strings and three integers
 * (duration, height, width), and moves values between Video objects, that table, JSON and
 * unmanaged copies. VideoColumnInfo resolves each field's column key by name from the schema, and
 * the per-field getters and setters read and write the proxy's row through those keys via
 * proxyState. Each instance gets columnInfo and proxyState in a(), which reads the context that
 * BaseRealm.B.get() returns. newProxyInstance calls g on that context with the realm, row and
 * column info before it constructs the proxy, and calls a on the context afterwards. The copy
 * helpers and the batch insertOrUpdate consult a cache map supplied by the caller, so a source
 * object met twice with one cache yields one row.
 */
package io.realm;

import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmModel;
import com.melvonia.RealmObject;
import com.mivolix.mitania.models.responseModels.Video;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends Video so a proxy can be used wherever a Video is expected, and overrides all ten
 * realmGet$/realmSet$ pairs so that reads and writes go to the row held by proxyState instead of
 * to Video's own implementation.
 */
public class com_mivolix_mitania_models_responseModels_VideoRealmProxy extends Video
        implements RealmObjectProxy {

    /**
     * Reads the string column through the row from proxyState.g(), after proxyState.f().F() has
     * run. Every getter in this class makes that F() call first, so no read happens without it.
     * The result of T for the column key is returned unchanged.
     */
    @Override
    public String realmGet$coverImageUrl() {
        this.proxyState.f().F();
        return this.proxyState.g().T(columnInfo.coverImageUrlIndex);
    }

    /**
     * Writes take one of two paths, chosen by proxyState.i(). When i() is true and d() is false,
     * the call returns with nothing written and no error. When both are true, the value goes
     * through the row's j() with the row key d0() and a final true. Otherwise F() runs first and
     * the row is written directly. On both paths null goes to a separate call (P or L) from a
     * present value (Q or h).
     */
    @Override
    public void realmSet$coverImageUrl(String value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.coverImageUrlIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.coverImageUrlIndex, row.d0(), value, true);
            }
        } else {
            this.proxyState.f().F();
            if (value == null) {
                this.proxyState.g().L(columnInfo.coverImageUrlIndex);
            } else {
                this.proxyState.g().h(columnInfo.coverImageUrlIndex, value);
            }
        }
    }

    /**
     * Integer columns are read as long. z decides null, and otherwise the long from s is narrowed
     * to int by the cast, which keeps only the low 32 bits, so a stored 4294967297 would read back
     * as 1.
     */
    @Override
    public Integer realmGet$duration() {
        this.proxyState.f().F();
        if (this.proxyState.g().z(columnInfo.durationIndex)) {
            return null;
        }
        return (int) this.proxyState.g().s(columnInfo.durationIndex);
    }

    /**
     * Follows the two paths of the string setter. A present value is unboxed and widened to long
     * by the cast (42 becomes 42L) and sent to O or v. The null test has to come first, because
     * (long) applied to a null Integer throws NullPointerException.
     */
    @Override
    public void realmSet$duration(Integer value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.durationIndex, row.d0(), true);
            } else {
                row.j().O(columnInfo.durationIndex, row.d0(), (long) value, true);
            }
        } else {
            this.proxyState.f().F();
            if (value == null) {
                this.proxyState.g().L(columnInfo.durationIndex);
            } else {
                this.proxyState.g().v(columnInfo.durationIndex, (long) value);
            }
        }
    }

    /**
     * Same read as the other string getters, keyed by fullShareUrlIndex from columnInfo.
     */
    @Override
    public String realmGet$fullShareUrl() {
        this.proxyState.f().F();
        return this.proxyState.g().T(columnInfo.fullShareUrlIndex);
    }

    /**
     * Same two-path write as the coverImageUrl setter. When i() is true but d() is false, the URL
     * is dropped without an exception.
     */
    @Override
    public void realmSet$fullShareUrl(String value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.fullShareUrlIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.fullShareUrlIndex, row.d0(), value, true);
            }
        } else {
            this.proxyState.f().F();
            if (value == null) {
                this.proxyState.g().L(columnInfo.fullShareUrlIndex);
            } else {
                this.proxyState.g().h(columnInfo.fullShareUrlIndex, value);
            }
        }
    }

    /**
     * Reads gifThumbnailUrl as coverImageUrl is read, keyed by gifThumbnailUrlIndex.
     */
    @Override
    public String realmGet$gifThumbnailUrl() {
        this.proxyState.f().F();
        return this.proxyState.g().T(columnInfo.gifThumbnailUrlIndex);
    }

    /**
     * A null URL takes the P or L branch and is never handed to Q or h.
     */
    @Override
    public void realmSet$gifThumbnailUrl(String value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.gifThumbnailUrlIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.gifThumbnailUrlIndex, row.d0(), value, true);
            }
        } else {
            this.proxyState.f().F();
            if (value == null) {
                this.proxyState.g().L(columnInfo.gifThumbnailUrlIndex);
            } else {
                this.proxyState.g().h(columnInfo.gifThumbnailUrlIndex, value);
            }
        }
    }

    /**
     * Like duration: null when z reports the column null, and otherwise the stored long narrowed
     * to int.
     */
    @Override
    public Integer realmGet$height() {
        this.proxyState.f().F();
        if (this.proxyState.g().z(columnInfo.heightIndex)) {
            return null;
        }
        return (int) this.proxyState.g().s(columnInfo.heightIndex);
    }

    /**
     * Stores height as a long. As in the duration setter, the null branch avoids unboxing a null
     * Integer.
     */
    @Override
    public void realmSet$height(Integer value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.heightIndex, row.d0(), true);
            } else {
                row.j().O(columnInfo.heightIndex, row.d0(), (long) value, true);
            }
        } else {
            this.proxyState.f().F();
            if (value == null) {
                this.proxyState.g().L(columnInfo.heightIndex);
            } else {
                this.proxyState.g().v(columnInfo.heightIndex, (long) value);
            }
        }
    }

    /**
     * id is one of the plain nullable string columns and is the first field printed by toString.
     */
    @Override
    public String realmGet$id() {
        this.proxyState.f().F();
        return this.proxyState.g().T(columnInfo.idIndex);
    }

    /**
     * Uses the same two paths as every setter in this class. createOrUpdateUsingJsonObject calls
     * this setter before any other field.
     */
    @Override
    public void realmSet$id(String value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.idIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.idIndex, row.d0(), value, true);
            }
        } else {
            this.proxyState.f().F();
            if (value == null) {
                this.proxyState.g().L(columnInfo.idIndex);
            } else {
                this.proxyState.g().h(columnInfo.idIndex, value);
            }
        }
    }

    /**
     * Reads iosUrl through the row, keyed by iosUrlIndex.
     */
    @Override
    public String realmGet$iosUrl() {
        this.proxyState.f().F();
        return this.proxyState.g().T(columnInfo.iosUrlIndex);
    }

    /**
     * Writes iosUrl on the same two paths as the other string setters.
     */
    @Override
    public void realmSet$iosUrl(String value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.iosUrlIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.iosUrlIndex, row.d0(), value, true);
            }
        } else {
            this.proxyState.f().F();
            if (value == null) {
                this.proxyState.g().L(columnInfo.iosUrlIndex);
            } else {
                this.proxyState.g().h(columnInfo.iosUrlIndex, value);
            }
        }
    }

    /**
     * Reads originalUrl, keyed by originalUrlIndex.
     */
    @Override
    public String realmGet$originalUrl() {
        this.proxyState.f().F();
        return this.proxyState.g().T(columnInfo.originalUrlIndex);
    }

    /**
     * Writes originalUrl. The d() check on the first path can end the call before anything is
     * written.
     */
    @Override
    public void realmSet$originalUrl(String value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.originalUrlIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.originalUrlIndex, row.d0(), value, true);
            }
        } else {
            this.proxyState.f().F();
            if (value == null) {
                this.proxyState.g().L(columnInfo.originalUrlIndex);
            } else {
                this.proxyState.g().h(columnInfo.originalUrlIndex, value);
            }
        }
    }

    /**
     * Reads thumbnailUrl, keyed by thumbnailUrlIndex.
     */
    @Override
    public String realmGet$thumbnailUrl() {
        this.proxyState.f().F();
        return this.proxyState.g().T(columnInfo.thumbnailUrlIndex);
    }

    /**
     * Writes thumbnailUrl on the same two paths as coverImageUrl.
     */
    @Override
    public void realmSet$thumbnailUrl(String value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.thumbnailUrlIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.thumbnailUrlIndex, row.d0(), value, true);
            }
        } else {
            this.proxyState.f().F();
            if (value == null) {
                this.proxyState.g().L(columnInfo.thumbnailUrlIndex);
            } else {
                this.proxyState.g().h(columnInfo.thumbnailUrlIndex, value);
            }
        }
    }

    /**
     * width is the third integer column. Like duration and height, its getter returns null rather
     * than 0 when z reports the column null.
     */
    @Override
    public Integer realmGet$width() {
        this.proxyState.f().F();
        if (this.proxyState.g().z(columnInfo.widthIndex)) {
            return null;
        }
        return (int) this.proxyState.g().s(columnInfo.widthIndex);
    }

    /**
     * Widening on write and narrowing on read return any int unchanged: -1 is stored as -1L and
     * reads back as -1.
     */
    @Override
    public void realmSet$width(Integer value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            Row row = this.proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.widthIndex, row.d0(), true);
            } else {
                row.j().O(columnInfo.widthIndex, row.d0(), (long) value, true);
            }
        } else {
            this.proxyState.f().F();
            if (value == null) {
                this.proxyState.g().L(columnInfo.widthIndex);
            } else {
                this.proxyState.g().v(columnInfo.widthIndex, (long) value);
            }
        }
    }

    /**
     * Holds the column key of each Video field, resolved once per schema, so the accessors and
     * insert helpers can address columns by key instead of by name.
     */
    public static final class VideoColumnInfo extends ColumnInfo {
        /**
         * One long key per field. All ten are set in the constructor and copied together in c, so
         * a new field needs an entry in both places and in the schema builder below.
         */
        public long coverImageUrlIndex;
        public long durationIndex;
        public long fullShareUrlIndex;
        public long gifThumbnailUrlIndex;
        public long heightIndex;
        public long idIndex;
        public long iosUrlIndex;
        public long originalUrlIndex;
        public long thumbnailUrlIndex;
        public long widthIndex;

        public VideoColumnInfo(OsSchemaInfo schemaInfo) {
            // 10 matches the ten key fields declared above.
            super(10);
            // Column lookups are scoped to the object schema named "Video", the same name the
            // schema builder uses, so the two must stay in step.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("Video");
            // Each key comes from b with the field name passed twice. The lookups run in a
            // different sequence from the field declarations, which has no effect because each
            // result goes to its own field.
            this.idIndex = b("id", "id", objectSchemaInfo);
            this.durationIndex = b("duration", "duration", objectSchemaInfo);
            this.heightIndex = b("height", "height", objectSchemaInfo);
            this.originalUrlIndex = b("originalUrl", "originalUrl", objectSchemaInfo);
            this.thumbnailUrlIndex = b("thumbnailUrl", "thumbnailUrl", objectSchemaInfo);
            this.coverImageUrlIndex = b("coverImageUrl", "coverImageUrl", objectSchemaInfo);
            this.gifThumbnailUrlIndex = b("gifThumbnailUrl", "gifThumbnailUrl", objectSchemaInfo);
            this.iosUrlIndex = b("iosUrl", "iosUrl", objectSchemaInfo);
            this.fullShareUrlIndex = b("fullShareUrl", "fullShareUrl", objectSchemaInfo);
            this.widthIndex = b("width", "width", objectSchemaInfo);
        }

        /**
         * Copies every key from src to dst field by field. Both arguments must be VideoColumnInfo
         * or the casts throw ClassCastException, and a field left out here would keep dst's
         * previous key.
         */
        @Override
        public final void c(ColumnInfo src, ColumnInfo dst) {
            VideoColumnInfo src2 = (VideoColumnInfo) src;
            VideoColumnInfo dst2 = (VideoColumnInfo) dst;
            dst2.idIndex = src2.idIndex;
            dst2.durationIndex = src2.durationIndex;
            dst2.heightIndex = src2.heightIndex;
            dst2.originalUrlIndex = src2.originalUrlIndex;
            dst2.thumbnailUrlIndex = src2.thumbnailUrlIndex;
            dst2.coverImageUrlIndex = src2.coverImageUrlIndex;
            dst2.gifThumbnailUrlIndex = src2.gifThumbnailUrlIndex;
            dst2.iosUrlIndex = src2.iosUrlIndex;
            dst2.fullShareUrlIndex = src2.fullShareUrlIndex;
            dst2.widthIndex = src2.widthIndex;
        }
    }

    /**
     * Built once when the class loads, so getExpectedObjectSchemaInfo returns the same instance on
     * every call.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Both fields stay null until a() runs. Every accessor dereferences them, so an accessor
     * called earlier throws NullPointerException.
     */
    public VideoColumnInfo columnInfo;
    public ProxyState<Video> proxyState;

    public com_mivolix_mitania_models_responseModels_VideoRealmProxy() {
        this.proxyState.p();
    }

    // Initializes the proxy state from the pending object context, once per instance.
    @Override
    public void a() {
        // Returning early keeps the values from the first context. A second call never reads
        // BaseRealm.B again, even if its context has changed since.
        if (this.proxyState != null) {
            return;
        }
        // newProxyInstance calls g on the context from B.get() before constructing the proxy, so
        // that call comes before this read.
        BaseRealm.RealmContext context = BaseRealm.B.get();
        // The cast assumes the context's c() holds a VideoColumnInfo; any other type throws
        // ClassCastException here.
        this.columnInfo = (VideoColumnInfo) context.c();
        this.proxyState = new ProxyState<>(this);
        this.proxyState.r(context.e());
        this.proxyState.s(context.f());
        this.proxyState.o(context.b());
        this.proxyState.q(context.d());
    }

    /**
     * Returns null if a() has not yet run. The static helpers call b().f() on other proxies to
     * compare realm paths.
     */
    @Override
    public ProxyState<?> b() {
        return this.proxyState;
    }

    /**
     * Makes a new VideoColumnInfo on each call and resolves all ten keys against the given schema.
     */
    public static VideoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new VideoColumnInfo(schemaInfo);
    }

    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The name "Video" matches the one VideoColumnInfo looks up, and 10 matches the ten c
        // calls below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Video", false, 10, 0);
        // Each property is given a name and a RealmFieldType. The three flags are the same for all
        // ten, so the properties differ only in name and type. The INTEGER columns back the
        // Integer fields, which the accessors store as long.
        builder.c("", "id", RealmFieldType.STRING, false, false, false);
        builder.c("", "duration", RealmFieldType.INTEGER, false, false, false);
        builder.c("", "height", RealmFieldType.INTEGER, false, false, false);
        builder.c("", "originalUrl", RealmFieldType.STRING, false, false, false);
        builder.c("", "thumbnailUrl", RealmFieldType.STRING, false, false, false);
        builder.c("", "coverImageUrl", RealmFieldType.STRING, false, false, false);
        builder.c("", "gifThumbnailUrl", RealmFieldType.STRING, false, false, false);
        builder.c("", "iosUrl", RealmFieldType.STRING, false, false, false);
        builder.c("", "fullShareUrl", RealmFieldType.STRING, false, false, false);
        builder.c("", "width", RealmFieldType.INTEGER, false, false, false);
        return builder.e();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Fills a newly created Video from json key by key. A missing key leaves that field as the new
     * object has it, and a JSON null sets null. Other values are converted by org.json: getString
     * turns 7 into "7", and getInt turns 12.9 into 12 and "42" into 42. A value getInt can't
     * convert throws JSONException partway through, after the earlier fields have been set.
     */
    @SuppressWarnings("cast")
    public static Video createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        final Video obj = realm.j1(Video.class, true, Collections.<String>emptyList());
        if (json.has("id")) {
            if (json.isNull("id")) {
                obj.realmSet$id(null);
            } else {
                obj.realmSet$id((String) json.getString("id"));
            }
        }
        // getInt already returns int, so the cast changes nothing; autoboxing supplies the Integer
        // the setter takes.
        if (json.has("duration")) {
            if (json.isNull("duration")) {
                obj.realmSet$duration(null);
            } else {
                obj.realmSet$duration((int) json.getInt("duration"));
            }
        }
        if (json.has("height")) {
            if (json.isNull("height")) {
                obj.realmSet$height(null);
            } else {
                obj.realmSet$height((int) json.getInt("height"));
            }
        }
        if (json.has("originalUrl")) {
            if (json.isNull("originalUrl")) {
                obj.realmSet$originalUrl(null);
            } else {
                obj.realmSet$originalUrl((String) json.getString("originalUrl"));
            }
        }
        if (json.has("thumbnailUrl")) {
            if (json.isNull("thumbnailUrl")) {
                obj.realmSet$thumbnailUrl(null);
            } else {
                obj.realmSet$thumbnailUrl((String) json.getString("thumbnailUrl"));
            }
        }
        if (json.has("coverImageUrl")) {
            if (json.isNull("coverImageUrl")) {
                obj.realmSet$coverImageUrl(null);
            } else {
                obj.realmSet$coverImageUrl((String) json.getString("coverImageUrl"));
            }
        }
        if (json.has("gifThumbnailUrl")) {
            if (json.isNull("gifThumbnailUrl")) {
                obj.realmSet$gifThumbnailUrl(null);
            } else {
                obj.realmSet$gifThumbnailUrl((String) json.getString("gifThumbnailUrl"));
            }
        }
        if (json.has("iosUrl")) {
            if (json.isNull("iosUrl")) {
                obj.realmSet$iosUrl(null);
            } else {
                obj.realmSet$iosUrl((String) json.getString("iosUrl"));
            }
        }
        if (json.has("fullShareUrl")) {
            if (json.isNull("fullShareUrl")) {
                obj.realmSet$fullShareUrl(null);
            } else {
                obj.realmSet$fullShareUrl((String) json.getString("fullShareUrl"));
            }
        }
        if (json.has("width")) {
            if (json.isNull("width")) {
                obj.realmSet$width(null);
            } else {
                obj.realmSet$width((int) json.getInt("width"));
            }
        }
        return obj;
    }

    /**
     * Returns object itself when it is a live proxy already stored at realm's path. Otherwise it
     * returns the copy cached for object, and failing that makes a new copy.
     */
    public static Video copyOrUpdate(Realm realm, VideoColumnInfo columnInfo, Video object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen proxies skip the same-realm shortcut and go through the cache or copy.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.b().f() != null) {
                final BaseRealm otherRealm = objProxy.b().f();
                // s is compared by reference. If the two s values differ, the whole copy fails
                // with IllegalArgumentException, before any path check.
                if (otherRealm.s != realm.s) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // Equal s but a different path falls through to copying, so an object from a realm
                // at another path gets a new row here.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmContext realmContext = BaseRealm.B.get();
        // A hit means this source object was copied earlier with this cache, and reusing the
        // result keeps one row per source object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Video) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Gathers all ten values into one OsObjectBuilder and creates the row with a single m1 call,
     * unlike insert, which creates the row and then writes field by field.
     */
    public static Video copy(Realm realm, VideoColumnInfo columnInfo, Video newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The cache check is repeated here, so a direct call that bypasses copyOrUpdate still
        // returns the earlier copy for a known source.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Video) cachedRealmObject;
        }

        Table table = realm.r1(Video.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // k1 takes the string columns and d1 the integer ones. Null values are passed to the
        // builder as they are.
        builder.k1(columnInfo.idIndex, newObject.realmGet$id());
        builder.d1(columnInfo.durationIndex, newObject.realmGet$duration());
        builder.d1(columnInfo.heightIndex, newObject.realmGet$height());
        builder.k1(columnInfo.originalUrlIndex, newObject.realmGet$originalUrl());
        builder.k1(columnInfo.thumbnailUrlIndex, newObject.realmGet$thumbnailUrl());
        builder.k1(columnInfo.coverImageUrlIndex, newObject.realmGet$coverImageUrl());
        builder.k1(columnInfo.gifThumbnailUrlIndex, newObject.realmGet$gifThumbnailUrl());
        builder.k1(columnInfo.iosUrlIndex, newObject.realmGet$iosUrl());
        builder.k1(columnInfo.fullShareUrlIndex, newObject.realmGet$fullShareUrl());
        builder.d1(columnInfo.widthIndex, newObject.realmGet$width());

        Row row = builder.m1();
        com_mivolix_mitania_models_responseModels_VideoRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // The source is mapped to its copy once the row exists, so a later lookup with this cache
        // returns this proxy instead of making a second row.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Adds object as a new row through direct native setters and returns the row's key. A live
     * proxy already at this realm's path returns its existing key, and nothing is written.
     */
    public static long insert(Realm realm, Video object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.b().f() != null && objProxy.b().f().getPath().equals(realm.getPath())) {
                return objProxy.b().g().d0();
            }
        }
        Table table = realm.r1(Video.class);
        long tableNativePtr = table.getNativePtr();
        VideoColumnInfo columnInfo = (VideoColumnInfo) realm.K0().h(Video.class);
        // The key is cached before any field is written, so the map holds it even if a write below
        // throws.
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$id = object.realmGet$id();
        // Null fields are skipped rather than written, so those columns keep whatever the new row
        // starts with. insertOrUpdate below writes the nulls explicitly.
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idIndex, objKey, realmGet$id, false);
        }
        // Integers are read as Number and passed to nativeSetLong through longValue; a duration of
        // 90 is stored as 90L.
        Number realmGet$duration = object.realmGet$duration();
        if (realmGet$duration != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, objKey, realmGet$duration.longValue(), false);
        }
        Number realmGet$height = object.realmGet$height();
        if (realmGet$height != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.heightIndex, objKey, realmGet$height.longValue(), false);
        }
        String realmGet$originalUrl = object.realmGet$originalUrl();
        if (realmGet$originalUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.originalUrlIndex, objKey, realmGet$originalUrl, false);
        }
        String realmGet$thumbnailUrl = object.realmGet$thumbnailUrl();
        if (realmGet$thumbnailUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thumbnailUrlIndex, objKey, realmGet$thumbnailUrl, false);
        }
        String realmGet$coverImageUrl = object.realmGet$coverImageUrl();
        if (realmGet$coverImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.coverImageUrlIndex, objKey, realmGet$coverImageUrl, false);
        }
        String realmGet$gifThumbnailUrl = object.realmGet$gifThumbnailUrl();
        if (realmGet$gifThumbnailUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gifThumbnailUrlIndex, objKey, realmGet$gifThumbnailUrl, false);
        }
        String realmGet$iosUrl = object.realmGet$iosUrl();
        if (realmGet$iosUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iosUrlIndex, objKey, realmGet$iosUrl, false);
        }
        String realmGet$fullShareUrl = object.realmGet$fullShareUrl();
        if (realmGet$fullShareUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fullShareUrlIndex, objKey, realmGet$fullShareUrl, false);
        }
        Number realmGet$width = object.realmGet$width();
        if (realmGet$width != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.widthIndex, objKey, realmGet$width.longValue(), false);
        }
        return objKey;
    }

    /**
     * Differs from insert only in calling nativeSetNull for each null field, so all ten columns of
     * the new row get a value written.
     */
    public static long insertOrUpdate(Realm realm, Video object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.b().f() != null && objProxy.b().f().getPath().equals(realm.getPath())) {
                return objProxy.b().g().d0();
            }
        }
        Table table = realm.r1(Video.class);
        long tableNativePtr = table.getNativePtr();
        VideoColumnInfo columnInfo = (VideoColumnInfo) realm.K0().h(Video.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$id = object.realmGet$id();
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idIndex, objKey, realmGet$id, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, objKey, false);
        }
        Number realmGet$duration = object.realmGet$duration();
        if (realmGet$duration != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, objKey, realmGet$duration.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.durationIndex, objKey, false);
        }
        Number realmGet$height = object.realmGet$height();
        if (realmGet$height != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.heightIndex, objKey, realmGet$height.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.heightIndex, objKey, false);
        }
        String realmGet$originalUrl = object.realmGet$originalUrl();
        if (realmGet$originalUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.originalUrlIndex, objKey, realmGet$originalUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.originalUrlIndex, objKey, false);
        }
        String realmGet$thumbnailUrl = object.realmGet$thumbnailUrl();
        if (realmGet$thumbnailUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thumbnailUrlIndex, objKey, realmGet$thumbnailUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.thumbnailUrlIndex, objKey, false);
        }
        String realmGet$coverImageUrl = object.realmGet$coverImageUrl();
        if (realmGet$coverImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.coverImageUrlIndex, objKey, realmGet$coverImageUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.coverImageUrlIndex, objKey, false);
        }
        String realmGet$gifThumbnailUrl = object.realmGet$gifThumbnailUrl();
        if (realmGet$gifThumbnailUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gifThumbnailUrlIndex, objKey, realmGet$gifThumbnailUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.gifThumbnailUrlIndex, objKey, false);
        }
        String realmGet$iosUrl = object.realmGet$iosUrl();
        if (realmGet$iosUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iosUrlIndex, objKey, realmGet$iosUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iosUrlIndex, objKey, false);
        }
        String realmGet$fullShareUrl = object.realmGet$fullShareUrl();
        if (realmGet$fullShareUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fullShareUrlIndex, objKey, realmGet$fullShareUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fullShareUrlIndex, objKey, false);
        }
        Number realmGet$width = object.realmGet$width();
        if (realmGet$width != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.widthIndex, objKey, realmGet$width.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.widthIndex, objKey, false);
        }
        return objKey;
    }

    /**
     * Batch form of insertOrUpdate. The table, native pointer and column info are looked up once,
     * and each object then goes through the same steps as in the single insertOrUpdate.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.r1(Video.class);
        long tableNativePtr = table.getNativePtr();
        VideoColumnInfo columnInfo = (VideoColumnInfo) realm.K0().h(Video.class);
        Video object = null;
        while (objects.hasNext()) {
            // Each element is cast to Video, so an element of another model type throws
            // ClassCastException.
            object = (Video) objects.next();
            // An object already in the cache was handled earlier in this batch or by the caller,
            // so a duplicate in the iterator produces one row, not two.
            if (cache.containsKey(object)) {
                continue;
            }
            // A live proxy already at this path is recorded with its existing key and not
            // rewritten.
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objProxy = (RealmObjectProxy) object;
                if (objProxy.b().f() != null && objProxy.b().f().getPath().equals(realm.getPath())) {
                    cache.put(object, objProxy.b().g().d0());
                    continue;
                }
            }
            // The key is cached before any field is written, as in insert, so a repeat of this
            // object later in the iterator is skipped.
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            String realmGet$id = object.realmGet$id();
            if (realmGet$id != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.idIndex, objKey, realmGet$id, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, objKey, false);
            }
            Number realmGet$duration = object.realmGet$duration();
            if (realmGet$duration != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, objKey, realmGet$duration.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.durationIndex, objKey, false);
            }
            Number realmGet$height = object.realmGet$height();
            if (realmGet$height != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.heightIndex, objKey, realmGet$height.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.heightIndex, objKey, false);
            }
            String realmGet$originalUrl = object.realmGet$originalUrl();
            if (realmGet$originalUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.originalUrlIndex, objKey, realmGet$originalUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.originalUrlIndex, objKey, false);
            }
            String realmGet$thumbnailUrl = object.realmGet$thumbnailUrl();
            if (realmGet$thumbnailUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.thumbnailUrlIndex, objKey, realmGet$thumbnailUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.thumbnailUrlIndex, objKey, false);
            }
            String realmGet$coverImageUrl = object.realmGet$coverImageUrl();
            if (realmGet$coverImageUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.coverImageUrlIndex, objKey, realmGet$coverImageUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.coverImageUrlIndex, objKey, false);
            }
            String realmGet$gifThumbnailUrl = object.realmGet$gifThumbnailUrl();
            if (realmGet$gifThumbnailUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.gifThumbnailUrlIndex, objKey, realmGet$gifThumbnailUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.gifThumbnailUrlIndex, objKey, false);
            }
            String realmGet$iosUrl = object.realmGet$iosUrl();
            if (realmGet$iosUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.iosUrlIndex, objKey, realmGet$iosUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.iosUrlIndex, objKey, false);
            }
            String realmGet$fullShareUrl = object.realmGet$fullShareUrl();
            if (realmGet$fullShareUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fullShareUrlIndex, objKey, realmGet$fullShareUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fullShareUrlIndex, objKey, false);
            }
            Number realmGet$width = object.realmGet$width();
            if (realmGet$width != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.widthIndex, objKey, realmGet$width.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.widthIndex, objKey, false);
            }
        }
    }

    /**
     * Returns an unmanaged Video holding the ten values read from realmObject. currentDepth and
     * maxDepth bound the depth, and cache records the lowest depth at which each source was
     * reached.
     */
    public static Video createDetachedCopy(Video realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past the depth limit the result is null. With maxDepth 0, a call at depth 0 copies and a
        // call at depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already in the cache.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Video unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Video();
            // Cache the new object before its fields are filled in.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse the cached object, or refill it because it is now reached at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Video) cachedObject.object;
            }
            // Example: an object cached at minDepth 2 and now reached at depth 1 fails the test 1
            // >= 2, so the same object is refilled and minDepth drops to 1. Reached again at depth
            // 3, it would be returned as it is.
            unmanagedObject = (Video) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // realmObject must implement RealmObjectProxy, or this cast throws ClassCastException
        // before any field is copied.
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).b().f();
        // Each value is read through realmObject's getter, and so from its row, and written
        // through the setter of the new Video.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$duration(realmObject.realmGet$duration());
        unmanagedObject.realmSet$height(realmObject.realmGet$height());
        unmanagedObject.realmSet$originalUrl(realmObject.realmGet$originalUrl());
        unmanagedObject.realmSet$thumbnailUrl(realmObject.realmGet$thumbnailUrl());
        unmanagedObject.realmSet$coverImageUrl(realmObject.realmGet$coverImageUrl());
        unmanagedObject.realmSet$gifThumbnailUrl(realmObject.realmGet$gifThumbnailUrl());
        unmanagedObject.realmSet$iosUrl(realmObject.realmGet$iosUrl());
        unmanagedObject.realmSet$fullShareUrl(realmObject.realmGet$fullShareUrl());
        unmanagedObject.realmSet$width(realmObject.realmGet$width());

        return unmanagedObject;
    }

    /**
     * Builds a proxy for an existing row. g is called on the context with the realm, the row, the
     * column info K0().h gives for Video, false and an empty list; then the proxy is constructed,
     * and then a is called on the context. Keep this order, because the proxy's a() reads the
     * context from B.get().
     */
    public static com_mivolix_mitania_models_responseModels_VideoRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        BaseRealm.RealmContext objectContext = BaseRealm.B.get();
        objectContext.g(realm, row, realm.K0().h(Video.class), false, Collections.<String>emptyList());
        com_mivolix_mitania_models_responseModels_VideoRealmProxy obj = new com_mivolix_mitania_models_responseModels_VideoRealmProxy();
        objectContext.a();
        return obj;
    }

    @SuppressWarnings("cast")
    @Override
    public boolean equals(Object o) {
        // Two proxies are equal only when they are of the same class and share the realm path,
        // N0(), version ID, table name and row key. A plain Video never equals a proxy, because
        // getClass() differs.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_mivolix_mitania_models_responseModels_VideoRealmProxy aVideo = (com_mivolix_mitania_models_responseModels_VideoRealmProxy)o;

        BaseRealm otherRealm = aVideo.proxyState.f();
        BaseRealm realm = this.proxyState.f();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // The path test treats a null on both sides as equal and a null on only one side as
        // unequal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.N0() != otherRealm.N0()) return false;
        // Proxies whose realms' v.getVersionID() values differ are unequal, even when the row key
        // matches.
        if (!realm.v.getVersionID().equals(otherRealm.v.getVersionID())) return false;

        String tableName = this.proxyState.g().j().v();
        String otherTableName = aVideo.proxyState.g().j().v();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (this.proxyState.g().d0() != aVideo.proxyState.g().d0()) return false;

        return true;
    }

    /**
     * Mixes the path, table name and row key with the usual 17/31 scheme. equals also requires all
     * three to match, so equal proxies always hash alike; N0() and the version ID are left out.
     */
    @SuppressWarnings("cast")
    @Override
    public int hashCode() {
        String realmName = this.proxyState.f().getPath();
        String tableName = this.proxyState.g().j().v();
        long rowIndex = this.proxyState.g().d0();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long key is folded into an int by XOR of its two halves. Key 5 gives 5, and key
        // 4294967297 (high half 1, low half 1) gives 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Produces text such as Video = proxy[{id:abc},{duration:null},{height:720},...,{width:1280}],
     * with fields in schema order and the literal text null for missing values.
     */
    @Override
    public String toString() {
        // An object that fails RealmObject.isValid yields the fixed text "Invalid object", and no
        // getter is called.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Video = proxy[");
        stringBuilder.append("{id:");
        // Each getter runs twice per field, once for the null test and once for the value.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{duration:");
        stringBuilder.append(realmGet$duration() != null ? realmGet$duration() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{height:");
        stringBuilder.append(realmGet$height() != null ? realmGet$height() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{originalUrl:");
        stringBuilder.append(realmGet$originalUrl() != null ? realmGet$originalUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{thumbnailUrl:");
        stringBuilder.append(realmGet$thumbnailUrl() != null ? realmGet$thumbnailUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{coverImageUrl:");
        stringBuilder.append(realmGet$coverImageUrl() != null ? realmGet$coverImageUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{gifThumbnailUrl:");
        stringBuilder.append(realmGet$gifThumbnailUrl() != null ? realmGet$gifThumbnailUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iosUrl:");
        stringBuilder.append(realmGet$iosUrl() != null ? realmGet$iosUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fullShareUrl:");
        stringBuilder.append(realmGet$fullShareUrl() != null ? realmGet$fullShareUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{width:");
        stringBuilder.append(realmGet$width() != null ? realmGet$width() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

}
