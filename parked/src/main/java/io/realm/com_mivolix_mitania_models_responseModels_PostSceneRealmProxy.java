/*
 * Maps the PostScene model onto a stored table with six nullable columns: two strings (id,
 * originalUrl) and four integers (width, height, duration, size). PostSceneColumnInfo looks up
 * each column key once for a schema. Every overridden getter and setter then uses those keys
 * through the proxyState field that a() binds. Static helpers move data into a Realm: copy builds
 * a row with OsObjectBuilder, while insert, insertOrUpdate and insertOrUpdateList write through
 * native Table setters. Other helpers make an unmanaged detached copy, or fill a new object from a
 * JSONObject. The cache map passed through a call lets copy and insertOrUpdateList reuse an object
 * already handled instead of writing it again.
 */
package io.realm;

import com.melvonia.model.m2;
import com.melvonia.model.r0;
import com.melvonia.model.s2;
import com.melvonia.model.u1;
import com.mivolix.mitania.models.responseModels.PostScene;
import com.vq.k;
import com.vq.m;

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

/**
 * Managed subclass of PostScene: each field accessor is overridden to read or write the bound row
 * through column keys, never calling the superclass, so values live in the table rather than in
 * Java fields.
 */
public class com_mivolix_mitania_models_responseModels_PostSceneRealmProxy extends PostScene implements k {
    /**
     * Built once when the class loads; createExpectedObjectSchemaInfo reads no static fields, so
     * the order of initialization does not matter.
     */
    public static final OsObjectSchemaInfo expectedSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Set by a(); every accessor indexes the row with these keys, so they must come from the same
     * schema as the bound row's table.
     */
    public PostSceneColumnInfo columnInfo;
    /**
     * Stays null until a() runs; a() only assigns it when null, so later calls keep the first
     * binding.
     */
    public u1<PostScene> proxyState;

    /**
     * Holds the numeric key of each PostScene column as resolved in one schema; createColumnInfo
     * builds a fresh instance per schema because keys from one schema are not looked up again for
     * another.
     */
    public static final class PostSceneColumnInfo extends com.vq.c {
        public long durationColumn;
        public long heightColumn;
        public long idColumn;
        public long originalUrlColumn;
        public long sizeColumn;
        public long widthColumn;

        public PostSceneColumnInfo(OsSchemaInfo schemaInfo) {
            // The 6 here matches the six lookups below and the six properties added in
            // createExpectedObjectSchemaInfo; adding a field means changing all three places.
            super(6);
            // Looks the class up by the name "PostScene", the same name the expected schema is
            // built with.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("PostScene");
            // Each lookup passes the Java field name and the column name, which are identical for
            // all six columns here.
            this.idColumn = b("id", "id", objectSchemaInfo);
            this.originalUrlColumn = b("originalUrl", "originalUrl", objectSchemaInfo);
            this.widthColumn = b("width", "width", objectSchemaInfo);
            this.heightColumn = b("height", "height", objectSchemaInfo);
            this.durationColumn = b("duration", "duration", objectSchemaInfo);
            this.sizeColumn = b("size", "size", objectSchemaInfo);
        }

        // Copies the column keys from one column info to another.
        @Override
        public final void c(com.vq.c rawSrc, com.vq.c rawDst) {
            // Both arguments are cast, so passing column info for another class throws
            // ClassCastException before any key is copied.
            PostSceneColumnInfo src = (PostSceneColumnInfo) rawSrc;
            PostSceneColumnInfo dst = (PostSceneColumnInfo) rawDst;
            dst.idColumn = src.idColumn;
            dst.originalUrlColumn = src.originalUrlColumn;
            dst.widthColumn = src.widthColumn;
            dst.heightColumn = src.heightColumn;
            dst.durationColumn = src.durationColumn;
            dst.sizeColumn = src.sizeColumn;
        }
    }

    public com_mivolix_mitania_models_responseModels_PostSceneRealmProxy() {
        this.proxyState.p();
    }

    // Binds this proxy to the realm, row and column info of the current object context.
    @Override
    public void a() {
        if (this.proxyState == null) {
            BaseRealm.e context = BaseRealm.B.get();
            this.columnInfo = (PostSceneColumnInfo) context.c();
            // A new proxyState is created here and filled from the context in four steps, which
            // all come before any accessor can run.
            this.proxyState = new u1<>(this);
            this.proxyState.r(context.e());
            this.proxyState.s(context.f());
            this.proxyState.o(context.b());
            this.proxyState.q(context.d());
        }
    }

    @Override
    public u1<?> b() {
        // The static helpers call this to reach the proxyState and its realm, which decides
        // whether an object is already stored in the target realm.
        return this.proxyState;
    }

    @Override
    public Long realmGet$duration() {
        // Every getter and setter on a managed object makes this call first, before it touches the
        // row.
        this.proxyState.f().F();
        // When z(...) is true for the column the getter returns null instead of a number;
        // otherwise the stored long is boxed as it is.
        if (this.proxyState.g().z(this.columnInfo.durationColumn)) {
            return null;
        }
        return Long.valueOf(this.proxyState.g().s(this.columnInfo.durationColumn));
    }

    @Override
    public void realmSet$duration(Long value) {
        // Each setter has two paths. While i() is true, a false d() silently drops the write;
        // otherwise the value goes to the row's table with d0() as the row key. When i() is false,
        // the value goes straight to the row: L(...) for null, v(...) or h(...) for a value.
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            if (value == null) {
                this.proxyState.g().j().P(this.columnInfo.durationColumn, this.proxyState.g().d0(), true);
                return;
            } else {
                this.proxyState.g().j().O(this.columnInfo.durationColumn, this.proxyState.g().d0(), value.longValue(), true);
                return;
            }
        }
        this.proxyState.f().F();
        if (value == null) {
            this.proxyState.g().L(this.columnInfo.durationColumn);
        } else {
            this.proxyState.g().v(this.columnInfo.durationColumn, value.longValue());
        }
    }

    @Override
    public Integer realmGet$height() {
        this.proxyState.f().F();
        if (this.proxyState.g().z(this.columnInfo.heightColumn)) {
            return null;
        }
        // Stored as a long and narrowed to int, so a value outside the int range wraps: 4294967297
        // reads back as 1.
        return Integer.valueOf((int) this.proxyState.g().s(this.columnInfo.heightColumn));
    }

    @Override
    public void realmSet$height(Integer value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            if (value == null) {
                this.proxyState.g().j().P(this.columnInfo.heightColumn, this.proxyState.g().d0(), true);
                return;
            } else {
                // The Integer is widened to long without loss; null is routed to the null branch
                // above, so intValue() never sees null.
                this.proxyState.g().j().O(this.columnInfo.heightColumn, this.proxyState.g().d0(), (long) value.intValue(), true);
                return;
            }
        }
        this.proxyState.f().F();
        if (value == null) {
            this.proxyState.g().L(this.columnInfo.heightColumn);
        } else {
            this.proxyState.g().v(this.columnInfo.heightColumn, (long) value.intValue());
        }
    }

    @Override
    public String realmGet$id() {
        this.proxyState.f().F();
        // Returns whatever T(...) yields for the column, with no z(...) check like the numeric
        // getters use.
        return this.proxyState.g().T(this.columnInfo.idColumn);
    }

    @Override
    public void realmSet$id(String value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            if (value == null) {
                this.proxyState.g().j().P(this.columnInfo.idColumn, this.proxyState.g().d0(), true);
                return;
            } else {
                this.proxyState.g().j().Q(this.columnInfo.idColumn, this.proxyState.g().d0(), value, true);
                return;
            }
        }
        this.proxyState.f().F();
        if (value == null) {
            this.proxyState.g().L(this.columnInfo.idColumn);
        } else {
            // Strings go through h(...), while the numeric setters use v(...).
            this.proxyState.g().h(this.columnInfo.idColumn, value);
        }
    }

    @Override
    public String realmGet$originalUrl() {
        this.proxyState.f().F();
        return this.proxyState.g().T(this.columnInfo.originalUrlColumn);
    }

    @Override
    public void realmSet$originalUrl(String value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            if (value == null) {
                this.proxyState.g().j().P(this.columnInfo.originalUrlColumn, this.proxyState.g().d0(), true);
                return;
            } else {
                this.proxyState.g().j().Q(this.columnInfo.originalUrlColumn, this.proxyState.g().d0(), value, true);
                return;
            }
        }
        this.proxyState.f().F();
        if (value == null) {
            this.proxyState.g().L(this.columnInfo.originalUrlColumn);
        } else {
            this.proxyState.g().h(this.columnInfo.originalUrlColumn, value);
        }
    }

    @Override
    public Integer realmGet$size() {
        this.proxyState.f().F();
        if (this.proxyState.g().z(this.columnInfo.sizeColumn)) {
            return null;
        }
        // Same int narrowing as height: a stored size above Integer.MAX_VALUE reads back wrapped.
        return Integer.valueOf((int) this.proxyState.g().s(this.columnInfo.sizeColumn));
    }

    @Override
    public void realmSet$size(Integer value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            if (value == null) {
                this.proxyState.g().j().P(this.columnInfo.sizeColumn, this.proxyState.g().d0(), true);
                return;
            } else {
                this.proxyState.g().j().O(this.columnInfo.sizeColumn, this.proxyState.g().d0(), (long) value.intValue(), true);
                return;
            }
        }
        this.proxyState.f().F();
        if (value == null) {
            this.proxyState.g().L(this.columnInfo.sizeColumn);
        } else {
            // Stored as a long column value; reading it back narrows to int again.
            this.proxyState.g().v(this.columnInfo.sizeColumn, (long) value.intValue());
        }
    }

    @Override
    public Integer realmGet$width() {
        this.proxyState.f().F();
        if (this.proxyState.g().z(this.columnInfo.widthColumn)) {
            return null;
        }
        // Width follows the same null check and int narrowing as height and size.
        return Integer.valueOf((int) this.proxyState.g().s(this.columnInfo.widthColumn));
    }

    @Override
    public void realmSet$width(Integer value) {
        if (this.proxyState.i()) {
            if (!this.proxyState.d()) {
                return;
            }
            if (value == null) {
                this.proxyState.g().j().P(this.columnInfo.widthColumn, this.proxyState.g().d0(), true);
                return;
            } else {
                this.proxyState.g().j().O(this.columnInfo.widthColumn, this.proxyState.g().d0(), (long) value.intValue(), true);
                return;
            }
        }
        this.proxyState.f().F();
        if (value == null) {
            this.proxyState.g().L(this.columnInfo.widthColumn);
        } else {
            // Same two-path pattern as the other setters, here for width.
            this.proxyState.g().v(this.columnInfo.widthColumn, (long) value.intValue());
        }
    }

    @Override
    public boolean equals(Object o) {
        // Starts true and only the row-key comparison at the end can clear it, once every earlier
        // check has passed.
        boolean sameRow = true;
        if (this == o) {
            return true;
        }
        // A plain PostScene never equals a proxy, because the classes differ.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        com_mivolix_mitania_models_responseModels_PostSceneRealmProxy aPostScene = (com_mivolix_mitania_models_responseModels_PostSceneRealmProxy) o;
        // otherRealm holds this object's realm and thisRealm the argument's; each comparison is
        // symmetric, so the swapped names do not change the result.
        BaseRealm otherRealm = this.proxyState.f();
        BaseRealm thisRealm = aPostScene.proxyState.f();
        String path = otherRealm.getPath();
        String otherPath = thisRealm.getPath();
        // Paths compare null-safely: two null paths count as equal, but null against a non-null
        // path does not.
        if (path == null) {
            if (otherPath != null) {
                return false;
            }
        } else if (!path.equals(otherPath)) {
            return false;
        }
        if (otherRealm.N0() != thisRealm.N0()) {
            return false;
        }
        // Proxies of the same row read at different realm versions compare unequal.
        if (!otherRealm.v.getVersionID().equals(thisRealm.v.getVersionID())) {
            return false;
        }
        String tableName = this.proxyState.g().j().v();
        String otherTableName = aPostScene.proxyState.g().j().v();
        if (tableName == null) {
            if (otherTableName != null) {
                return false;
            }
        } else if (!tableName.equals(otherTableName)) {
            return false;
        }
        // After realm, version and table match, identity comes down to the row key d0().
        if (this.proxyState.g().d0() != aPostScene.proxyState.g().d0()) {
            sameRow = false;
        }
        return sameRow;
    }

    @Override
    public int hashCode() {
        int rowHash;
        // The hash uses path, table name and row key, all of which equals requires to match, so
        // equal proxies get equal hashes; the version is left out, which only allows more
        // collisions.
        String realmName = this.proxyState.f().getPath();
        String tableName = this.proxyState.g().j().v();
        long rowIndex = this.proxyState.g().d0();
        int hashCode = realmName != null ? realmName.hashCode() : 0;
        // Worked example: with null path and table, result is (0 + 527) * 31 = 16337; for row key
        // 5, rowHash is (5 >>> 32) ^ 5 = 5, giving 16337 * 31 + 5 = 506452.
        int result = ((hashCode + 527) * 31) + (tableName != null ? tableName.hashCode() : 0);
        // The zero branch gives the same value the formula would, since (0 >>> 32) ^ 0 is 0.
        if (rowIndex != 0) {
            rowHash = (int) ((rowIndex >>> 32) ^ rowIndex);
        } else {
            rowHash = 0;
        }
        return (result * 31) + rowHash;
    }

    @Override
    public String toString() {
        String str = "null";
        // When s2.isValid(this) is false, the text is "Invalid object" and no getter runs.
        if (!s2.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PostScene = proxy[");
        stringBuilder.append("{id:");
        // Each getter is called twice per field, and a null value prints as null, e.g. PostScene =
        // proxy[{id:a},{originalUrl:null},{width:640},{height:480},{duration:null},{size:null}].
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : str);
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{originalUrl:");
        stringBuilder.append(realmGet$originalUrl() != null ? realmGet$originalUrl() : str);
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{width:");
        stringBuilder.append(realmGet$width() != null ? realmGet$width() : str);
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{height:");
        stringBuilder.append(realmGet$height() != null ? realmGet$height() : str);
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{duration:");
        stringBuilder.append(realmGet$duration() != null ? realmGet$duration() : str);
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{size:");
        stringBuilder.append(realmGet$size() != null ? realmGet$size() : str);
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 6 passed here matches the six c(...) calls below and the super(6) in
        // PostSceneColumnInfo.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "PostScene", false, 6, 0);
        RealmFieldType realmFieldType = RealmFieldType.STRING;
        // Columns are added in the order id, originalUrl, width, height, duration, size, using the
        // same names PostSceneColumnInfo looks up.
        builder.c("", "id", realmFieldType, false, false, false);
        builder.c("", "originalUrl", realmFieldType, false, false, false);
        // All four numbers use INTEGER. width, height and size are Integer in Java and are
        // narrowed when read, while duration is Long.
        realmFieldType = RealmFieldType.INTEGER;
        builder.c("", "width", realmFieldType, false, false, false);
        builder.c("", "height", realmFieldType, false, false, false);
        builder.c("", "duration", realmFieldType, false, false, false);
        builder.c("", "size", realmFieldType, false, false, false);
        return builder.e();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Returns the instance built once at class load rather than building a new one.
        return expectedSchemaInfo;
    }

    /**
     * Each call builds new column info, resolving the keys against the given schema.
     */
    public static PostSceneColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PostSceneColumnInfo(schemaInfo);
    }

    public static PostScene copyOrUpdate(Realm realm, PostSceneColumnInfo columnInfo, PostScene object, boolean update, Map<m2, k> cache, Set<r0> flags) {
        // A managed, non-frozen object is checked first. A frozen or unmanaged object skips this
        // and is copied below.
        if ((object instanceof k) && !s2.isFrozen(object)) {
            k aRealmObject = (k) object;
            if (aRealmObject.b().f() != null) {
                BaseRealm otherRealm = aRealmObject.b().f();
                // An object whose realm differs from the target in the s field makes the copy fail
                // with IllegalArgumentException.
                if (otherRealm.s != realm.s) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                } else if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.B.get();
        // A source object already copied in this call returns its earlier copy, so one object
        // referenced twice yields one row.
        k realmModel = cache.get(object);
        if (realmModel != null) {
            return (PostScene) realmModel;
        }
        // update is only forwarded here; copy builds a new row with the same six values either
        // way.
        return copy(realm, columnInfo, object, update, cache, flags);
    }

    public static PostScene copy(Realm realm, PostSceneColumnInfo columnInfo, PostScene newObject, boolean update, Map<m2, k> cache, Set<r0> set) {
        // copy checks the cache itself as well, so a direct call also yields one row per source
        // object.
        k aRealmObject = cache.get(newObject);
        if (aRealmObject != null) {
            return (PostScene) aRealmObject;
        }
        PostScene realmObject = newObject;
        // The builder targets the PostScene table; the flags set is handed to it unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(realm.r1(PostScene.class), set);
        builder.k1(columnInfo.idColumn, realmObject.realmGet$id());
        builder.k1(columnInfo.originalUrlColumn, realmObject.realmGet$originalUrl());
        // The builder method follows the Java type: k1 for the String columns, d1 for the Integer
        // columns and e1 for the Long duration.
        builder.d1(columnInfo.widthColumn, realmObject.realmGet$width());
        builder.d1(columnInfo.heightColumn, realmObject.realmGet$height());
        builder.e1(columnInfo.durationColumn, realmObject.realmGet$duration());
        builder.d1(columnInfo.sizeColumn, realmObject.realmGet$size());
        // m1() creates the row from the gathered values, and newProxyInstance wraps it in a proxy
        // bound to that row.
        com_mivolix_mitania_models_responseModels_PostSceneRealmProxy realmCopy = newProxyInstance(realm, builder.m1());
        // The cache entry is added only after the row exists, keyed by the unmanaged source
        // object.
        cache.put(newObject, realmCopy);
        return realmCopy;
    }

    // Writes only the non-null values of a new row.
    public static long insert(Realm realm, PostScene object, Map<m2, Long> cache) {
        // A managed, non-frozen object in a realm with the same path returns its existing row key
        // without writing. The cache is never read here, so inserting the same unmanaged object
        // twice creates two rows.
        if ((object instanceof k) && !s2.isFrozen(object)) {
            k aRealmObject = (k) object;
            if (aRealmObject.b().f() != null && aRealmObject.b().f().getPath().equals(realm.getPath())) {
                return aRealmObject.b().g().d0();
            }
        }
        Table table = realm.r1(PostScene.class);
        long nativePtr = table.getNativePtr();
        PostSceneColumnInfo columnInfo = (PostSceneColumnInfo) realm.K0().h(PostScene.class);
        // The row is created, and its key recorded in the cache, before any value is written to
        // it.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, Long.valueOf(rowIndex));
        String realmGet$id = object.realmGet$id();
        if (realmGet$id != null) {
            Table.nativeSetString(nativePtr, columnInfo.idColumn, rowIndex, realmGet$id, false);
        }
        // realmGet$id is reused to hold originalUrl; it is the same String slot, not the id.
        realmGet$id = object.realmGet$originalUrl();
        if (realmGet$id != null) {
            Table.nativeSetString(nativePtr, columnInfo.originalUrlColumn, rowIndex, realmGet$id, false);
        }
        // realmGet$width is typed Number so it can hold the Integer columns and the Long duration
        // in turn. It is reused below for height, duration and size.
        Number realmGet$width = object.realmGet$width();
        if (realmGet$width != null) {
            Table.nativeSetLong(nativePtr, columnInfo.widthColumn, rowIndex, realmGet$width.longValue(), false);
        }
        realmGet$width = object.realmGet$height();
        if (realmGet$width != null) {
            Table.nativeSetLong(nativePtr, columnInfo.heightColumn, rowIndex, realmGet$width.longValue(), false);
        }
        realmGet$width = object.realmGet$duration();
        if (realmGet$width != null) {
            Table.nativeSetLong(nativePtr, columnInfo.durationColumn, rowIndex, realmGet$width.longValue(), false);
        }
        realmGet$width = object.realmGet$size();
        if (realmGet$width != null) {
            Table.nativeSetLong(nativePtr, columnInfo.sizeColumn, rowIndex, realmGet$width.longValue(), false);
        }
        return rowIndex;
    }

    // Writes every value of a new row, storing null where a value is missing.
    public static long insertOrUpdate(Realm realm, PostScene object, Map<m2, Long> cache) {
        // Same early return for objects already stored in a realm with this path. Otherwise a new
        // row is created on each call; there is no lookup by id or any other column.
        if ((object instanceof k) && !s2.isFrozen(object)) {
            k aRealmObject = (k) object;
            if (aRealmObject.b().f() != null && aRealmObject.b().f().getPath().equals(realm.getPath())) {
                return aRealmObject.b().g().d0();
            }
        }
        Table table = realm.r1(PostScene.class);
        long nativePtr = table.getNativePtr();
        PostSceneColumnInfo columnInfo = (PostSceneColumnInfo) realm.K0().h(PostScene.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, Long.valueOf(rowIndex));
        String realmGet$id = object.realmGet$id();
        if (realmGet$id != null) {
            Table.nativeSetString(nativePtr, columnInfo.idColumn, rowIndex, realmGet$id, false);
        } else {
            // Unlike insert, a null value is written as an explicit null instead of leaving the
            // column as the new row set it.
            Table.nativeSetNull(nativePtr, columnInfo.idColumn, rowIndex, false);
        }
        realmGet$id = object.realmGet$originalUrl();
        if (realmGet$id != null) {
            Table.nativeSetString(nativePtr, columnInfo.originalUrlColumn, rowIndex, realmGet$id, false);
        } else {
            Table.nativeSetNull(nativePtr, columnInfo.originalUrlColumn, rowIndex, false);
        }
        Number realmGet$width = object.realmGet$width();
        if (realmGet$width != null) {
            Table.nativeSetLong(nativePtr, columnInfo.widthColumn, rowIndex, realmGet$width.longValue(), false);
        } else {
            Table.nativeSetNull(nativePtr, columnInfo.widthColumn, rowIndex, false);
        }
        realmGet$width = object.realmGet$height();
        if (realmGet$width != null) {
            Table.nativeSetLong(nativePtr, columnInfo.heightColumn, rowIndex, realmGet$width.longValue(), false);
        } else {
            Table.nativeSetNull(nativePtr, columnInfo.heightColumn, rowIndex, false);
        }
        realmGet$width = object.realmGet$duration();
        if (realmGet$width != null) {
            Table.nativeSetLong(nativePtr, columnInfo.durationColumn, rowIndex, realmGet$width.longValue(), false);
        } else {
            Table.nativeSetNull(nativePtr, columnInfo.durationColumn, rowIndex, false);
        }
        realmGet$width = object.realmGet$size();
        if (realmGet$width != null) {
            Table.nativeSetLong(nativePtr, columnInfo.sizeColumn, rowIndex, realmGet$width.longValue(), false);
        } else {
            Table.nativeSetNull(nativePtr, columnInfo.sizeColumn, rowIndex, false);
        }
        return rowIndex;
    }

    public static void insertOrUpdateList(Realm realm, Iterator<? extends m2> objects, Map<m2, Long> cache) {
        // Table, native pointer and column info are fetched once for the whole iterator. An empty
        // iterator still does these lookups but writes nothing.
        Table table = realm.r1(PostScene.class);
        long nativePtr = table.getNativePtr();
        PostSceneColumnInfo columnInfo = (PostSceneColumnInfo) realm.K0().h(PostScene.class);
        while (objects.hasNext()) {
            // Each element is cast to PostScene, so an element of another model type throws
            // ClassCastException.
            PostScene object = (PostScene) objects.next();
            // Elements already in the cache are skipped, so an object that appears twice in the
            // iterator gets one row.
            if (!cache.containsKey(object)) {
                if ((object instanceof k) && !s2.isFrozen(object)) {
                    k aRealmObject = (k) object;
                    if (aRealmObject.b().f() != null && aRealmObject.b().f().getPath().equals(realm.getPath())) {
                        // A managed, non-frozen element in a realm with this path records its
                        // existing row key in the cache instead of getting a new row.
                        cache.put(object, Long.valueOf(aRealmObject.b().g().d0()));
                        continue;
                    }
                }
                // Each remaining element gets a new row, written with the same null-aware logic as
                // insertOrUpdate.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, Long.valueOf(rowIndex));
                String realmGet$id = object.realmGet$id();
                if (realmGet$id != null) {
                    Table.nativeSetString(nativePtr, columnInfo.idColumn, rowIndex, realmGet$id, false);
                } else {
                    Table.nativeSetNull(nativePtr, columnInfo.idColumn, rowIndex, false);
                }
                realmGet$id = object.realmGet$originalUrl();
                if (realmGet$id != null) {
                    Table.nativeSetString(nativePtr, columnInfo.originalUrlColumn, rowIndex, realmGet$id, false);
                } else {
                    Table.nativeSetNull(nativePtr, columnInfo.originalUrlColumn, rowIndex, false);
                }
                Number realmGet$width = object.realmGet$width();
                if (realmGet$width != null) {
                    Table.nativeSetLong(nativePtr, columnInfo.widthColumn, rowIndex, realmGet$width.longValue(), false);
                } else {
                    Table.nativeSetNull(nativePtr, columnInfo.widthColumn, rowIndex, false);
                }
                realmGet$width = object.realmGet$height();
                if (realmGet$width != null) {
                    Table.nativeSetLong(nativePtr, columnInfo.heightColumn, rowIndex, realmGet$width.longValue(), false);
                } else {
                    Table.nativeSetNull(nativePtr, columnInfo.heightColumn, rowIndex, false);
                }
                realmGet$width = object.realmGet$duration();
                if (realmGet$width != null) {
                    Table.nativeSetLong(nativePtr, columnInfo.durationColumn, rowIndex, realmGet$width.longValue(), false);
                } else {
                    Table.nativeSetNull(nativePtr, columnInfo.durationColumn, rowIndex, false);
                }
                realmGet$width = object.realmGet$size();
                if (realmGet$width != null) {
                    Table.nativeSetLong(nativePtr, columnInfo.sizeColumn, rowIndex, realmGet$width.longValue(), false);
                } else {
                    Table.nativeSetNull(nativePtr, columnInfo.sizeColumn, rowIndex, false);
                }
            }
        }
    }

    public static PostScene createDetachedCopy(PostScene realmObject, int currentDepth, int maxDepth, Map<m2, k.a<m2>> cache) {
        // Past maxDepth, or for a null input, the result is null; with maxDepth 0 a call at depth
        // 0 copies and a call at depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        k.a<m2> cachedObject = cache.get(realmObject);
        PostScene unmanagedObject;
        // On the first visit an empty PostScene is made and cached together with the depth it was
        // reached at.
        if (cachedObject == null) {
            unmanagedObject = new PostScene();
            cache.put(realmObject, new k.a<>(currentDepth, unmanagedObject));
        } else if (currentDepth >= cachedObject.a) {
            return (PostScene) cachedObject.b;
        } else {
            // On a revisit at a shallower depth, the cached copy is reused, its recorded depth is
            // lowered, and its fields are copied again.
            unmanagedObject = (PostScene) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        Realm realm = (Realm) ((k) realmObject).b().f();
        // Values pass from the managed getters to the unmanaged setters, so nulls carry over
        // unchanged.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$originalUrl(realmObject.realmGet$originalUrl());
        unmanagedObject.realmSet$width(realmObject.realmGet$width());
        unmanagedObject.realmSet$height(realmObject.realmGet$height());
        unmanagedObject.realmSet$duration(realmObject.realmGet$duration());
        unmanagedObject.realmSet$size(realmObject.realmGet$size());
        return unmanagedObject;
    }

    public static com_mivolix_mitania_models_responseModels_PostSceneRealmProxy newProxyInstance(BaseRealm realm, m row) {
        BaseRealm.e context = BaseRealm.B.get();
        // The context is filled with the realm, the row and PostScene's column info before the
        // constructor runs.
        context.g(realm, row, realm.K0().h(PostScene.class), false, Collections.emptyList());
        com_mivolix_mitania_models_responseModels_PostSceneRealmProxy obj = new com_mivolix_mitania_models_responseModels_PostSceneRealmProxy();
        // context.a() runs only after the proxy is constructed, so the filled values stay in place
        // during construction.
        context.a();
        return obj;
    }

    public static PostScene createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        try {
            // A new PostScene row is created first; each column is then set only if its key is
            // present in the JSON.
            PostScene obj = (PostScene) realm.j1(PostScene.class, true, Collections.emptyList());
            PostScene realmObject = obj;
            // A missing key leaves the column as the new row set it, while a key with JSON null
            // writes null. For {"id":"a","width":640,"size":null}: id becomes "a", width 640 and
            // size null, and the other three columns are left alone.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    realmObject.realmSet$id(null);
                } else {
                    realmObject.realmSet$id(json.getString("id"));
                }
            }
            if (json.has("originalUrl")) {
                if (json.isNull("originalUrl")) {
                    realmObject.realmSet$originalUrl(null);
                } else {
                    realmObject.realmSet$originalUrl(json.getString("originalUrl"));
                }
            }
            if (json.has("width")) {
                if (json.isNull("width")) {
                    realmObject.realmSet$width(null);
                } else {
                    // org.json getInt also accepts a numeric string such as "640"; a non-numeric
                    // value throws JSONException.
                    realmObject.realmSet$width(Integer.valueOf(json.getInt("width")));
                }
            }
            if (json.has("height")) {
                if (json.isNull("height")) {
                    realmObject.realmSet$height(null);
                } else {
                    realmObject.realmSet$height(Integer.valueOf(json.getInt("height")));
                }
            }
            if (json.has("duration")) {
                if (json.isNull("duration")) {
                    realmObject.realmSet$duration(null);
                } else {
                    // getLong is used so durations beyond the int range are read in full.
                    realmObject.realmSet$duration(Long.valueOf(json.getLong("duration")));
                }
            }
            if (json.has("size")) {
                if (json.isNull("size")) {
                    realmObject.realmSet$size(null);
                } else {
                    realmObject.realmSet$size(Integer.valueOf(json.getInt("size")));
                }
            }
            return obj;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as it is.
        // Callers write throw sneakyThrow(...) so the compiler sees the statement end the method.
        throw (T) thrown;
    }
}
