/*
 * Maps the VideoEffect model onto an eighteen-column Realm table whose string column id is the
 * primary key, and moves data between plain VideoEffect objects, JSON and stored rows.
 * VideoEffectColumnInfo resolves each column's index from the schema by name, and every
 * realmGet$/realmSet$ accessor reads or writes the Row held in proxyState at those indexes. The
 * static methods copy, update, insert and insertOrUpdate push whole objects into a Realm,
 * createOrUpdateUsingJsonObject fills a proxy key by key from JSON, and createDetachedCopy copies
 * a stored row back into a new plain VideoEffect. The accessors depend on columnInfo and
 * proxyState, which only a() sets.
 */
package io.realm;

import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmModel;
import com.realmapi.RealmObject;
import com.mivolix.mitania.models.responseModels.VideoEffect;
import com.realminternal.ColumnInfo;
import com.realminternal.RealmObjectProxy;
import com.realminternal.Row;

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
 * Subclasses VideoEffect so a stored object can be passed wherever a VideoEffect is expected; each
 * realmGet$/realmSet$ override goes to the row tracked by proxyState instead of to fields of the
 * plain object.
 */
public class com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy extends VideoEffect
    implements RealmObjectProxy {

    /**
     * Holds the column index of each VideoEffect field as a long, looked up by name when
     * constructed and copied wholesale by c; the accessors and static writers of the outer class
     * address columns only through these fields.
     */
    public static final class VideoEffectColumnInfo extends ColumnInfo {
        /**
         * Primary-key column index; the lookups by id in createOrUpdateUsingJsonObject,
         * copyOrUpdate, insert and insertOrUpdate all search this column.
         */
        public long idIndex;
        public long actualIdIndex;
        public long versionIndex;
        public long nameIndex;
        public long originalUrlIndex;
        public long thumbnailUrlIndex;
        public long typeIndex;
        public long fragmentShaderIndex;
        public long levelIndex;
        /**
         * Index of the only float column; its getter and setter have no null handling because the
         * Java type is a primitive float.
         */
        public long speedIndex;
        public long startTimeIndex;
        public long blendModeIndex;
        public long durationIndex;
        public long zipUrlIndex;
        public long gifPreviewUrlIndex;
        /**
         * Index of the one string column whose setter refuses null, unlike the other string
         * columns.
         */
        public long localFilePathIndex;
        public long shaderPathIndex;
        /**
         * Index of the single boolean column, which takes null through its Boolean setter.
         */
        public long eligibleForRemixIndex;

        public VideoEffectColumnInfo(OsSchemaInfo schemaInfo) {
            // 18 equals the number of index fields above and of columns resolved below, and the
            // schema builder in createExpectedObjectSchemaInfo is given the same count; adding a
            // column means raising all of these together and extending c as well.
            super(18);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("VideoEffect");
            // Each name is passed twice and the resulting long stored in the matching field; these
            // names must match those in createExpectedObjectSchemaInfo and the JSON keys read by
            // createOrUpdateUsingJsonObject, so renaming a column touches all three places.
            this.idIndex = this.b("id", "id", objectSchemaInfo);
            this.actualIdIndex = this.b("actualId", "actualId", objectSchemaInfo);
            this.versionIndex = this.b("version", "version", objectSchemaInfo);
            this.nameIndex = this.b("name", "name", objectSchemaInfo);
            this.originalUrlIndex = this.b("originalUrl", "originalUrl", objectSchemaInfo);
            this.thumbnailUrlIndex = this.b("thumbnailUrl", "thumbnailUrl", objectSchemaInfo);
            this.typeIndex = this.b("type", "type", objectSchemaInfo);
            this.fragmentShaderIndex = this.b("fragmentShader", "fragmentShader", objectSchemaInfo);
            this.levelIndex = this.b("level", "level", objectSchemaInfo);
            this.speedIndex = this.b("speed", "speed", objectSchemaInfo);
            this.startTimeIndex = this.b("startTime", "startTime", objectSchemaInfo);
            this.blendModeIndex = this.b("blendMode", "blendMode", objectSchemaInfo);
            this.durationIndex = this.b("duration", "duration", objectSchemaInfo);
            this.zipUrlIndex = this.b("zipUrl", "zipUrl", objectSchemaInfo);
            this.gifPreviewUrlIndex = this.b("gifPreviewUrl", "gifPreviewUrl", objectSchemaInfo);
            this.localFilePathIndex = this.b("localFilePath", "localFilePath", objectSchemaInfo);
            this.shaderPathIndex = this.b("shaderPath", "shaderPath", objectSchemaInfo);
            this.eligibleForRemixIndex = this.b("eligibleForRemix", "eligibleForRemix", objectSchemaInfo);
        }

        @Override
        public final void c(ColumnInfo src, ColumnInfo dst) {
            final VideoEffectColumnInfo srcInfo = (VideoEffectColumnInfo) src;
            final VideoEffectColumnInfo dstInfo = (VideoEffectColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.actualIdIndex = srcInfo.actualIdIndex;
            dstInfo.versionIndex = srcInfo.versionIndex;
            dstInfo.nameIndex = srcInfo.nameIndex;
            dstInfo.originalUrlIndex = srcInfo.originalUrlIndex;
            dstInfo.thumbnailUrlIndex = srcInfo.thumbnailUrlIndex;
            dstInfo.typeIndex = srcInfo.typeIndex;
            dstInfo.fragmentShaderIndex = srcInfo.fragmentShaderIndex;
            dstInfo.levelIndex = srcInfo.levelIndex;
            dstInfo.speedIndex = srcInfo.speedIndex;
            dstInfo.startTimeIndex = srcInfo.startTimeIndex;
            dstInfo.blendModeIndex = srcInfo.blendModeIndex;
            dstInfo.durationIndex = srcInfo.durationIndex;
            dstInfo.zipUrlIndex = srcInfo.zipUrlIndex;
            dstInfo.gifPreviewUrlIndex = srcInfo.gifPreviewUrlIndex;
            dstInfo.localFilePathIndex = srcInfo.localFilePathIndex;
            dstInfo.shaderPathIndex = srcInfo.shaderPathIndex;
            dstInfo.eligibleForRemixIndex = srcInfo.eligibleForRemixIndex;
        }
    }

    /**
     * Built once when the class is initialised; getExpectedObjectSchemaInfo hands out this same
     * instance on every call instead of rebuilding it.
     */
    public static final OsObjectSchemaInfo SCHEMA_INFO = com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until a() runs; every accessor dereferences proxyState, and every
     * getter and setter also reads columnInfo, so none of them may run on a proxy whose a() has
     * not been called.
     */
    public io.realm.VideoEffectColumnInfo columnInfo;
    public ProxyState<VideoEffect> proxyState;

    public com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy() {
        proxyState.p();
    }

    /**
     * Initialises columnInfo and proxyState from the context object returned by BaseRealm.B.get();
     * the early return turns later calls into no-ops, so the context is read only on the first
     * call and later changes to it do not reach this proxy.
     */
    @Override
    public void a() {
        if (proxyState != null) {
            return;
        }
        // The context has to be filled beforehand, as createProxy, copyOrUpdate and
        // createOrUpdateUsingJsonObject do through its g(...) call, because columnInfo is cast
        // from its c() and the four calls below copy further values from it.
        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        columnInfo = (io.realm.VideoEffectColumnInfo) context.c();
        // The proxy passes itself to the new ProxyState first, so proxyState exists but is only
        // partly configured until the last of the following four calls has run.
        proxyState = new ProxyState<VideoEffect>(this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    /**
     * Returns proxyState as it stands, so it is null before a() has run; the static methods call
     * b().f() to get an object's BaseRealm and b().g() to get its Row.
     */
    @Override
    public ProxyState<?> b() {
        return proxyState;
    }

    /**
     * Like every getter here, runs proxyState.f().F() before reading, then reads this proxy's Row
     * at the index held in columnInfo; the same T(...) call serves every String column.
     */
    @Override
    public String realmGet$id() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.idIndex);
    }

    /**
     * The primary key cannot be changed through this setter: when proxyState.i() is true it
     * returns without writing, and otherwise it throws RealmException; id values reach the table
     * only through copy, update, insert, insertOrUpdate or createOrUpdateUsingJsonObject.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.i()) {
            // Primary Key
            return;
        }

        // F() runs before the throw, so any exception it raises is the one the caller sees instead
        // of the RealmException.
        proxyState.f().F();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$actualId() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.actualIdIndex);
    }

    /**
     * Shows the two write paths every nullable setter follows: when proxyState.i() is true the
     * value is written through row.j() at row.d0() with a trailing true, and nothing is written at
     * all if proxyState.d() is false; otherwise proxyState.f().F() runs and the Row itself is
     * written.
     */
    @Override
    public void realmSet$actualId(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            // On the table path null goes through P(...) and a string through Q(...); the same
            // P(...) call handles null for the nullable columns of every type in the other
            // setters.
            if (value == null) {
                row.j().P(columnInfo.actualIdIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.actualIdIndex, row.d0(), value, true);
            }
            return;
        }

        proxyState.f().F();
        // On the Row path L(...) handles null and h(...) stores a string; the Row's L(...) is also
        // the null branch for the Integer, Long and Boolean columns.
        if (value == null) {
            proxyState.g().L(columnInfo.actualIdIndex);
        } else {
            proxyState.g().h(columnInfo.actualIdIndex, value);
        }
    }

    /**
     * Integer columns are nullable, so z(...) is checked first and null returned when it is true;
     * otherwise the long from s(...) is narrowed to int, which leaves values written from an
     * Integer unchanged, e.g. 42 stored by realmSet$version(42) reads back as 42.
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
     * Integer values take O(...) on the table path and v(...) on the Row path, with null handled
     * by P(...) and L(...) as for strings; the null branch comes first, so O(...) and v(...) only
     * ever receive a non-null Integer.
     */
    @Override
    public void realmSet$version(Integer value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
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
        } else {
            proxyState.g().v(columnInfo.versionIndex, value);
        }
    }

    /**
     * String getters make no separate z(...) check, unlike the Integer, Long and Boolean getters,
     * so the result is whatever T(...) yields for the cell.
     */
    @Override
    public String realmGet$name() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.nameIndex);
    }

    /**
     * Same two paths as realmSet$actualId, writing the name column; null is accepted on both.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.nameIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.nameIndex, row.d0(), value, true);
            }
            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.nameIndex);
        } else {
            proxyState.g().h(columnInfo.nameIndex, value);
        }
    }

    @Override
    public String realmGet$originalUrl() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.originalUrlIndex);
    }

    /**
     * Accepts null on both paths, so createOrUpdateUsingJsonObject can clear this column when the
     * JSON holds "originalUrl": null.
     */
    @Override
    public void realmSet$originalUrl(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.originalUrlIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.originalUrlIndex, row.d0(), value, true);
            }
            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.originalUrlIndex);
        } else {
            proxyState.g().h(columnInfo.originalUrlIndex, value);
        }
    }

    @Override
    public String realmGet$thumbnailUrl() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.thumbnailUrlIndex);
    }

    /**
     * When proxyState.i() is true but proxyState.d() is false the call returns without writing, so
     * the new value is dropped and nothing records it for later.
     */
    @Override
    public void realmSet$thumbnailUrl(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.thumbnailUrlIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.thumbnailUrlIndex, row.d0(), value, true);
            }
            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.thumbnailUrlIndex);
        } else {
            proxyState.g().h(columnInfo.thumbnailUrlIndex, value);
        }
    }

    @Override
    public String realmGet$type() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.typeIndex);
    }

    /**
     * Only the Row path runs proxyState.f().F() before writing, matching the getters; the table
     * path taken when proxyState.i() is true skips that call.
     */
    @Override
    public void realmSet$type(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.typeIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.typeIndex, row.d0(), value, true);
            }
            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.typeIndex);
        } else {
            proxyState.g().h(columnInfo.typeIndex, value);
        }
    }

    @Override
    public String realmGet$fragmentShader() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.fragmentShaderIndex);
    }

    /**
     * The string is stored as given with no length or format check; the same holds for every
     * string setter in this class.
     */
    @Override
    public void realmSet$fragmentShader(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.fragmentShaderIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.fragmentShaderIndex, row.d0(), value, true);
            }
            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.fragmentShaderIndex);
        } else {
            proxyState.g().h(columnInfo.fragmentShaderIndex, value);
        }
    }

    /**
     * Same null check and int narrowing as realmGet$version, reading the level column.
     */
    @Override
    public Integer realmGet$level() {
        proxyState.f().F();
        if (proxyState.g().z(columnInfo.levelIndex)) {
            return null;
        }
        return (int) proxyState.g().s(columnInfo.levelIndex);
    }

    @Override
    public void realmSet$level(Integer value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.levelIndex, row.d0(), true);
            } else {
                row.j().O(columnInfo.levelIndex, row.d0(), value, true);
            }
            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.levelIndex);
        } else {
            proxyState.g().v(columnInfo.levelIndex, value);
        }
    }

    /**
     * No z(...) check: the column backs a primitive float, and R(...) supplies the value returned
     * directly.
     */
    @Override
    public float realmGet$speed() {
        proxyState.f().F();
        return proxyState.g().R(columnInfo.speedIndex);
    }

    /**
     * Has no null branch since a float cannot be null; the table path writes with M(...) and the
     * Row path with i(...).
     */
    @Override
    public void realmSet$speed(float value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            row.j().M(columnInfo.speedIndex, row.d0(), value, true);
            return;
        }

        proxyState.f().F();
        proxyState.g().i(columnInfo.speedIndex, value);
    }

    /**
     * Narrowed to int like version and level, whereas duration is returned as a full long.
     */
    @Override
    public Integer realmGet$startTime() {
        proxyState.f().F();
        if (proxyState.g().z(columnInfo.startTimeIndex)) {
            return null;
        }
        return (int) proxyState.g().s(columnInfo.startTimeIndex);
    }

    @Override
    public void realmSet$startTime(Integer value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.startTimeIndex, row.d0(), true);
            } else {
                row.j().O(columnInfo.startTimeIndex, row.d0(), value, true);
            }
            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.startTimeIndex);
        } else {
            proxyState.g().v(columnInfo.startTimeIndex, value);
        }
    }

    @Override
    public String realmGet$blendMode() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.blendModeIndex);
    }

    @Override
    public void realmSet$blendMode(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.blendModeIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.blendModeIndex, row.d0(), value, true);
            }
            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.blendModeIndex);
        } else {
            proxyState.g().h(columnInfo.blendModeIndex, value);
        }
    }

    /**
     * Returns the long from s(...) without narrowing, so values beyond the int range, such as
     * 5000000000, come back intact, unlike the Integer columns.
     */
    @Override
    public Long realmGet$duration() {
        proxyState.f().F();
        if (proxyState.g().z(columnInfo.durationIndex)) {
            return null;
        }
        return proxyState.g().s(columnInfo.durationIndex);
    }

    /**
     * Long values use the same O(...) and v(...) calls as the Integer columns, with the null
     * branch taken first.
     */
    @Override
    public void realmSet$duration(Long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.durationIndex, row.d0(), true);
            } else {
                row.j().O(columnInfo.durationIndex, row.d0(), value, true);
            }
            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.durationIndex);
        } else {
            proxyState.g().v(columnInfo.durationIndex, value);
        }
    }

    @Override
    public String realmGet$zipUrl() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.zipUrlIndex);
    }

    @Override
    public void realmSet$zipUrl(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.zipUrlIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.zipUrlIndex, row.d0(), value, true);
            }
            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.zipUrlIndex);
        } else {
            proxyState.g().h(columnInfo.zipUrlIndex, value);
        }
    }

    @Override
    public String realmGet$gifPreviewUrl() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.gifPreviewUrlIndex);
    }

    @Override
    public void realmSet$gifPreviewUrl(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.gifPreviewUrlIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.gifPreviewUrlIndex, row.d0(), value, true);
            }
            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.gifPreviewUrlIndex);
        } else {
            proxyState.g().h(columnInfo.gifPreviewUrlIndex, value);
        }
    }

    @Override
    public String realmGet$localFilePath() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.localFilePathIndex);
    }

    /**
     * The only string setter that throws IllegalArgumentException on null. On the table path the
     * proxyState.d() check comes first, so a null is silently ignored when d() is false and
     * rejected only when a write would otherwise happen.
     */
    @Override
    public void realmSet$localFilePath(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'localFilePath' to null.");
            }
            row.j().Q(columnInfo.localFilePathIndex, row.d0(), value, true);
            return;
        }

        // On the Row path F() runs before the null check, so any exception it raises wins over the
        // IllegalArgumentException.
        proxyState.f().F();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'localFilePath' to null.");
        }
        proxyState.g().h(columnInfo.localFilePathIndex, value);
    }

    @Override
    public String realmGet$shaderPath() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.shaderPathIndex);
    }

    /**
     * Unlike realmSet$localFilePath, takes null on both paths and clears the column.
     */
    @Override
    public void realmSet$shaderPath(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.shaderPathIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.shaderPathIndex, row.d0(), value, true);
            }
            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.shaderPathIndex);
        } else {
            proxyState.g().h(columnInfo.shaderPathIndex, value);
        }
    }

    /**
     * The Boolean is nullable: z(...) true yields null, otherwise r(...) supplies the value.
     */
    @Override
    public Boolean realmGet$eligibleForRemix() {
        proxyState.f().F();
        if (proxyState.g().z(columnInfo.eligibleForRemixIndex)) {
            return null;
        }
        return proxyState.g().r(columnInfo.eligibleForRemixIndex);
    }

    /**
     * Booleans are written with L(...) on row.j() and l(...) on the Row; that table-side L(...) is
     * called on a different receiver from the Row's L(...) used for nulls, so the two are
     * different methods.
     */
    @Override
    public void realmSet$eligibleForRemix(Boolean value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.eligibleForRemixIndex, row.d0(), true);
            } else {
                row.j().L(columnInfo.eligibleForRemixIndex, row.d0(), value, true);
            }
            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.eligibleForRemixIndex);
        } else {
            proxyState.g().l(columnInfo.eligibleForRemixIndex, value);
        }
    }

    /**
     * Describes the 18 columns in the same order and with the same names as VideoEffectColumnInfo;
     * each c(...) call gives a name, a RealmFieldType and three booleans.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "VideoEffect", false, 18, 0);
        // id is the only column whose first boolean is true, and it is the column realmSet$id
        // refuses to change and every lookup by key searches.
        builder.c("", "id", RealmFieldType.STRING, true, false, true);
        builder.c("", "actualId", RealmFieldType.STRING, false, false, false);
        builder.c("", "version", RealmFieldType.INTEGER, false, false, false);
        builder.c("", "name", RealmFieldType.STRING, false, false, false);
        builder.c("", "originalUrl", RealmFieldType.STRING, false, false, false);
        builder.c("", "thumbnailUrl", RealmFieldType.STRING, false, false, false);
        builder.c("", "type", RealmFieldType.STRING, false, false, false);
        builder.c("", "fragmentShader", RealmFieldType.STRING, false, false, false);
        builder.c("", "level", RealmFieldType.INTEGER, false, false, false);
        // The last boolean is true for id, speed and localFilePath only: speed is a primitive
        // float, realmSet$localFilePath throws on null and realmSet$id never writes, so these are
        // the columns the setters never set to null.
        builder.c("", "speed", RealmFieldType.FLOAT, false, false, true);
        builder.c("", "startTime", RealmFieldType.INTEGER, false, false, false);
        builder.c("", "blendMode", RealmFieldType.STRING, false, false, false);
        // duration is declared INTEGER like version, level and startTime; only its accessors
        // differ, carrying a Long instead of an Integer.
        builder.c("", "duration", RealmFieldType.INTEGER, false, false, false);
        builder.c("", "zipUrl", RealmFieldType.STRING, false, false, false);
        builder.c("", "gifPreviewUrl", RealmFieldType.STRING, false, false, false);
        builder.c("", "localFilePath", RealmFieldType.STRING, false, false, true);
        builder.c("", "shaderPath", RealmFieldType.STRING, false, false, false);
        builder.c("", "eligibleForRemix", RealmFieldType.BOOLEAN, false, false, false);
        return builder.e();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return SCHEMA_INFO;
    }

    /**
     * Builds a fresh column-info object against the given schema on each call; nothing is cached
     * here, unlike SCHEMA_INFO.
     */
    public static io.realm.VideoEffectColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new io.realm.VideoEffectColumnInfo(schemaInfo);
    }

    /**
     * Returns a VideoEffect proxy filled from json: with update true it first looks for a row
     * whose id equals json's id and wraps it; otherwise, or on a miss, it creates a row with that
     * id through realm.i1(...). The remaining keys are then applied one at a time through this
     * class's setters, so their null rules apply to JSON input too. Worked example:
     * {"id":"a","speed":1.5} with update true and no row "a" finds nothing, creates row "a" and
     * sets speed to 1.5f, touching no other column.
     */
    public static VideoEffect createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
        boolean update) {
        try {
            final List<String> excludeFields = Collections.emptyList();
            com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy obj = null;
            // A miss, a null id or update false all leave obj null and fall through to creating a
            // row below.
            if (update) {
                Table table = realm.r1(VideoEffect.class);
                long pkColumnIndex = ((VideoEffectColumnInfo) realm.K0().h(VideoEffect.class)).idIndex;
                long rowIndex = Table.NO_MATCH;
                // org.json's isNull is also true when the key is missing, so an absent id skips
                // the lookup and then fails the has("id") check below.
                if (!json.isNull("id")) {
                    rowIndex = table.k(pkColumnIndex, json.getString("id"));
                }
                if (rowIndex != Table.NO_MATCH) {
                    // The context is filled for the found row before the proxy is constructed, and
                    // objectContext.a() sits in finally so it runs even if the constructor throws.
                    final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
                    try {
                        objectContext.g(realm, table.y(rowIndex), realm.K0().h(VideoEffect.class), false, Collections.emptyList());
                        obj = new io.realm.com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy();
                    } finally {
                        objectContext.a();
                    }
                }
            }
            if (obj == null) {
                // A key holding JSON null passes this check and reaches realm.i1(...) with a null
                // id, while a missing key is rejected with IllegalArgumentException.
                if (!json.has("id")) {
                    throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
                }
                if (json.isNull("id")) {
                    obj = (io.realm.com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy) realm.i1(VideoEffect.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy) realm.i1(VideoEffect.class, json.getString("id"), true, excludeFields);
                }
            }

            // From here each field is applied only if its key is present: absent keys leave the
            // column as it is, and JSON null is passed to the setter as null. Example:
            // {"id":"a","name":null} clears name and leaves every other column alone.
            if (json.has("actualId")) {
                if (json.isNull("actualId")) {
                    obj.realmSet$actualId(null);
                } else {
                    obj.realmSet$actualId(json.getString("actualId"));
                }
            }
            if (json.has("version")) {
                if (json.isNull("version")) {
                    obj.realmSet$version(null);
                } else {
                    // getInt converts numeric values with Number.intValue, so 2.9 is stored as 2,
                    // and throws JSONException for text that is not a number.
                    obj.realmSet$version(json.getInt("version"));
                }
            }
            if (json.has("name")) {
                if (json.isNull("name")) {
                    obj.realmSet$name(null);
                } else {
                    obj.realmSet$name(json.getString("name"));
                }
            }
            if (json.has("originalUrl")) {
                if (json.isNull("originalUrl")) {
                    obj.realmSet$originalUrl(null);
                } else {
                    obj.realmSet$originalUrl(json.getString("originalUrl"));
                }
            }
            if (json.has("thumbnailUrl")) {
                if (json.isNull("thumbnailUrl")) {
                    obj.realmSet$thumbnailUrl(null);
                } else {
                    obj.realmSet$thumbnailUrl(json.getString("thumbnailUrl"));
                }
            }
            if (json.has("type")) {
                if (json.isNull("type")) {
                    obj.realmSet$type(null);
                } else {
                    obj.realmSet$type(json.getString("type"));
                }
            }
            if (json.has("fragmentShader")) {
                if (json.isNull("fragmentShader")) {
                    obj.realmSet$fragmentShader(null);
                } else {
                    obj.realmSet$fragmentShader(json.getString("fragmentShader"));
                }
            }
            if (json.has("level")) {
                if (json.isNull("level")) {
                    obj.realmSet$level(null);
                } else {
                    obj.realmSet$level(json.getInt("level"));
                }
            }
            if (json.has("speed")) {
                if (json.isNull("speed")) {
                    // speed cannot hold null, so an explicit JSON null is rejected here before any
                    // setter runs, while a missing speed key leaves the column untouched.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'speed' to null.");
                } else {
                    // The double is narrowed to float, so 0.1 is stored as the nearest float,
                    // about 0.100000001.
                    obj.realmSet$speed((float) json.getDouble("speed"));
                }
            }
            if (json.has("startTime")) {
                if (json.isNull("startTime")) {
                    obj.realmSet$startTime(null);
                } else {
                    obj.realmSet$startTime(json.getInt("startTime"));
                }
            }
            if (json.has("blendMode")) {
                if (json.isNull("blendMode")) {
                    obj.realmSet$blendMode(null);
                } else {
                    obj.realmSet$blendMode(json.getString("blendMode"));
                }
            }
            if (json.has("duration")) {
                if (json.isNull("duration")) {
                    obj.realmSet$duration(null);
                } else {
                    // Read as a long, matching realmSet$duration(Long), so large values keep their
                    // full range.
                    obj.realmSet$duration(json.getLong("duration"));
                }
            }
            if (json.has("zipUrl")) {
                if (json.isNull("zipUrl")) {
                    obj.realmSet$zipUrl(null);
                } else {
                    obj.realmSet$zipUrl(json.getString("zipUrl"));
                }
            }
            if (json.has("gifPreviewUrl")) {
                if (json.isNull("gifPreviewUrl")) {
                    obj.realmSet$gifPreviewUrl(null);
                } else {
                    obj.realmSet$gifPreviewUrl(json.getString("gifPreviewUrl"));
                }
            }
            if (json.has("localFilePath")) {
                if (json.isNull("localFilePath")) {
                    // This null reaches realmSet$localFilePath, which throws
                    // IllegalArgumentException unless its table path returns first.
                    obj.realmSet$localFilePath(null);
                } else {
                    obj.realmSet$localFilePath(json.getString("localFilePath"));
                }
            }
            if (json.has("shaderPath")) {
                if (json.isNull("shaderPath")) {
                    obj.realmSet$shaderPath(null);
                } else {
                    obj.realmSet$shaderPath(json.getString("shaderPath"));
                }
            }
            if (json.has("eligibleForRemix")) {
                if (json.isNull("eligibleForRemix")) {
                    obj.realmSet$eligibleForRemix(null);
                } else {
                    // getBoolean also accepts the strings "true" and "false" in any letter case;
                    // other values throw JSONException.
                    obj.realmSet$eligibleForRemix(json.getBoolean("eligibleForRemix"));
                }
            }
            return obj;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns a managed VideoEffect for object: one already in this realm is returned as is, one
     * already handled in this operation comes from cache, and otherwise the row with the same id
     * is updated when update is true and a row is found, or a new row is copied in.
     */
    public static VideoEffect copyOrUpdate(Realm realm, io.realm.VideoEffectColumnInfo columnInfo, VideoEffect object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.b().f() != null) {
                final BaseRealm realm$realm = objProxy.b().f();
                // Two realms with different s values are refused with IllegalArgumentException, as
                // the message states, before any path comparison.
                if (realm$realm.s != realm.s) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same path means the object already lives in this realm file, so no copy is made;
                // a managed object from another path falls through and is copied like a plain one.
                if (realm$realm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext realmObjectContext = BaseRealm.B.get();
        // Looking in cache first lets one object reached several times in one operation resolve to
        // a single managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (VideoEffect) cachedRealmObject;
        }
        com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy realmObject = null;
        // canUpdate starts as update and is cleared when no row has this id, so update true with
        // id "x" missing from the table ends in copy(..., update, ...) with update still true.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.r1(VideoEffect.class);
            long rowIndex = Table.NO_MATCH;
            long pkColumnIndex = columnInfo.idIndex;
            String value = object.realmGet$id();
            rowIndex = table.k(pkColumnIndex, value);
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    realmObjectContext.g(realm, table.y(rowIndex), columnInfo, false, Collections.emptyList());
                    realmObject = new io.realm.com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy();
                    // The proxy is cached before update(...) runs so later references to the same
                    // object reuse it.
                    cache.put(object, realmObject);
                } finally {
                    realmObjectContext.a();
                }
            }
        }
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding all 18 fields of newObject and returns a proxy over it, caching
     * the pair so a second request for the same object returns the same proxy. The builder call
     * follows each field's Java type: k1 for String, d1 for Integer, b1 for float, e1 for Long and
     * Z0 for Boolean.
     */
    public static VideoEffect copy(Realm realm, io.realm.VideoEffectColumnInfo columnInfo, VideoEffect newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (VideoEffect) cachedRealmObject;
        }

        Table table = realm.r1(VideoEffect.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // id is written with the other fields and no lookup by key happens here; copyOrUpdate
        // calls copy only when update was false or its lookup found no row.
        builder.k1(columnInfo.idIndex, newObject.realmGet$id());
        builder.k1(columnInfo.actualIdIndex, newObject.realmGet$actualId());
        builder.d1(columnInfo.versionIndex, newObject.realmGet$version());
        builder.k1(columnInfo.nameIndex, newObject.realmGet$name());
        builder.k1(columnInfo.originalUrlIndex, newObject.realmGet$originalUrl());
        builder.k1(columnInfo.thumbnailUrlIndex, newObject.realmGet$thumbnailUrl());
        builder.k1(columnInfo.typeIndex, newObject.realmGet$type());
        builder.k1(columnInfo.fragmentShaderIndex, newObject.realmGet$fragmentShader());
        builder.d1(columnInfo.levelIndex, newObject.realmGet$level());
        builder.b1(columnInfo.speedIndex, newObject.realmGet$speed());
        builder.d1(columnInfo.startTimeIndex, newObject.realmGet$startTime());
        builder.k1(columnInfo.blendModeIndex, newObject.realmGet$blendMode());
        builder.e1(columnInfo.durationIndex, newObject.realmGet$duration());
        builder.k1(columnInfo.zipUrlIndex, newObject.realmGet$zipUrl());
        builder.k1(columnInfo.gifPreviewUrlIndex, newObject.realmGet$gifPreviewUrl());
        builder.k1(columnInfo.localFilePathIndex, newObject.realmGet$localFilePath());
        builder.k1(columnInfo.shaderPathIndex, newObject.realmGet$shaderPath());
        builder.Z0(columnInfo.eligibleForRemixIndex, newObject.realmGet$eligibleForRemix());

        // builder.m1() supplies the Row handed to createProxy; cache.put comes after it, so if
        // either call throws nothing is cached for newObject.
        com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy realmObject = createProxy(realm, builder.m1());
        cache.put(newObject, realmObject);
        return realmObject;
    }

    /**
     * Writes object into the table without building a proxy and returns its row index. A
     * non-frozen proxy already in a realm with this path returns its own row index unchanged;
     * otherwise the row is found by id or created, and only non-null fields are written, so null
     * fields leave whatever the row already held.
     */
    public static long insert(Realm realm, VideoEffect object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.b().f() != null && objProxy.b().f().getPath().equals(realm.getPath())) {
                return objProxy.b().g().d0();
            }
        }
        Table table = realm.r1(VideoEffect.class);
        long tableNativePtr = table.getNativePtr();
        io.realm.VideoEffectColumnInfo columnInfo = (io.realm.VideoEffectColumnInfo) realm.K0().h(VideoEffect.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        // A null id skips the search and goes straight to createRowWithPrimaryKey with null.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Missing rows are created with the key already set, so the field writes below never touch
        // the id column; found rows take the else branch, which insertOrUpdate lacks.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.S(primaryKeyValue);
        }
        // The cache maps object to its row index, the same map the batch insertOrUpdate reads to
        // skip objects already written.
        cache.put(object, rowIndex);
        String realmGet$actualId = object.realmGet$actualId();
        if (realmGet$actualId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actualIdIndex, rowIndex, realmGet$actualId, false);
        }
        Integer realmGet$version = object.realmGet$version();
        if (realmGet$version != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.versionIndex, rowIndex, realmGet$version.longValue(), false);
        }
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }
        String realmGet$originalUrl = object.realmGet$originalUrl();
        if (realmGet$originalUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.originalUrlIndex, rowIndex, realmGet$originalUrl, false);
        }
        String realmGet$thumbnailUrl = object.realmGet$thumbnailUrl();
        if (realmGet$thumbnailUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thumbnailUrlIndex, rowIndex, realmGet$thumbnailUrl, false);
        }
        String realmGet$type = object.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        }
        String realmGet$fragmentShader = object.realmGet$fragmentShader();
        if (realmGet$fragmentShader != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fragmentShaderIndex, rowIndex, realmGet$fragmentShader, false);
        }
        Integer realmGet$level = object.realmGet$level();
        if (realmGet$level != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.levelIndex, rowIndex, realmGet$level.longValue(), false);
        }
        // speed is written unconditionally because its float getter cannot return null.
        Table.nativeSetFloat(tableNativePtr, columnInfo.speedIndex, rowIndex, object.realmGet$speed(), false);
        Integer realmGet$startTime = object.realmGet$startTime();
        if (realmGet$startTime != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.startTimeIndex, rowIndex, realmGet$startTime.longValue(), false);
        }
        String realmGet$blendMode = object.realmGet$blendMode();
        if (realmGet$blendMode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.blendModeIndex, rowIndex, realmGet$blendMode, false);
        }
        Long realmGet$duration = object.realmGet$duration();
        if (realmGet$duration != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, realmGet$duration.longValue(), false);
        }
        String realmGet$zipUrl = object.realmGet$zipUrl();
        if (realmGet$zipUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.zipUrlIndex, rowIndex, realmGet$zipUrl, false);
        }
        String realmGet$gifPreviewUrl = object.realmGet$gifPreviewUrl();
        if (realmGet$gifPreviewUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gifPreviewUrlIndex, rowIndex, realmGet$gifPreviewUrl, false);
        }
        String realmGet$localFilePath = object.realmGet$localFilePath();
        if (realmGet$localFilePath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.localFilePathIndex, rowIndex, realmGet$localFilePath, false);
        }
        String realmGet$shaderPath = object.realmGet$shaderPath();
        if (realmGet$shaderPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shaderPathIndex, rowIndex, realmGet$shaderPath, false);
        }
        Boolean realmGet$eligibleForRemix = object.realmGet$eligibleForRemix();
        if (realmGet$eligibleForRemix != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.eligibleForRemixIndex, rowIndex, realmGet$eligibleForRemix, false);
        }
        return rowIndex;
    }

    /**
     * Differs from insert by writing null into each nullable column whose getter returns null, so
     * the row ends up matching object field for field. Example: an existing row with name "x" and
     * an object whose name is null keeps "x" after insert but ends with null after insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, VideoEffect object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.b().f() != null && objProxy.b().f().getPath().equals(realm.getPath())) {
                return objProxy.b().g().d0();
            }
        }
        Table table = realm.r1(VideoEffect.class);
        long tableNativePtr = table.getNativePtr();
        io.realm.VideoEffectColumnInfo columnInfo = (io.realm.VideoEffectColumnInfo) realm.K0().h(VideoEffect.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only a missing row is created; an existing row with this id is written over in place.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$actualId = object.realmGet$actualId();
        if (realmGet$actualId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actualIdIndex, rowIndex, realmGet$actualId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.actualIdIndex, rowIndex, false);
        }
        Integer realmGet$version = object.realmGet$version();
        if (realmGet$version != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.versionIndex, rowIndex, realmGet$version.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.versionIndex, rowIndex, false);
        }
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        String realmGet$originalUrl = object.realmGet$originalUrl();
        if (realmGet$originalUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.originalUrlIndex, rowIndex, realmGet$originalUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.originalUrlIndex, rowIndex, false);
        }
        String realmGet$thumbnailUrl = object.realmGet$thumbnailUrl();
        if (realmGet$thumbnailUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thumbnailUrlIndex, rowIndex, realmGet$thumbnailUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.thumbnailUrlIndex, rowIndex, false);
        }
        String realmGet$type = object.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
        }
        String realmGet$fragmentShader = object.realmGet$fragmentShader();
        if (realmGet$fragmentShader != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fragmentShaderIndex, rowIndex, realmGet$fragmentShader, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fragmentShaderIndex, rowIndex, false);
        }
        Integer realmGet$level = object.realmGet$level();
        if (realmGet$level != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.levelIndex, rowIndex, realmGet$level.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.levelIndex, rowIndex, false);
        }
        Table.nativeSetFloat(tableNativePtr, columnInfo.speedIndex, rowIndex, object.realmGet$speed(), false);
        Integer realmGet$startTime = object.realmGet$startTime();
        if (realmGet$startTime != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.startTimeIndex, rowIndex, realmGet$startTime.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startTimeIndex, rowIndex, false);
        }
        String realmGet$blendMode = object.realmGet$blendMode();
        if (realmGet$blendMode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.blendModeIndex, rowIndex, realmGet$blendMode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.blendModeIndex, rowIndex, false);
        }
        Long realmGet$duration = object.realmGet$duration();
        if (realmGet$duration != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, realmGet$duration.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.durationIndex, rowIndex, false);
        }
        String realmGet$zipUrl = object.realmGet$zipUrl();
        if (realmGet$zipUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.zipUrlIndex, rowIndex, realmGet$zipUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.zipUrlIndex, rowIndex, false);
        }
        String realmGet$gifPreviewUrl = object.realmGet$gifPreviewUrl();
        if (realmGet$gifPreviewUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gifPreviewUrlIndex, rowIndex, realmGet$gifPreviewUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.gifPreviewUrlIndex, rowIndex, false);
        }
        String realmGet$localFilePath = object.realmGet$localFilePath();
        if (realmGet$localFilePath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.localFilePathIndex, rowIndex, realmGet$localFilePath, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.localFilePathIndex, rowIndex, false);
        }
        String realmGet$shaderPath = object.realmGet$shaderPath();
        if (realmGet$shaderPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shaderPathIndex, rowIndex, realmGet$shaderPath, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.shaderPathIndex, rowIndex, false);
        }
        Boolean realmGet$eligibleForRemix = object.realmGet$eligibleForRemix();
        if (realmGet$eligibleForRemix != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.eligibleForRemixIndex, rowIndex, realmGet$eligibleForRemix, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.eligibleForRemixIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: the table pointer, column info and key column are fetched once
     * and reused for every object. Objects already in cache, including duplicates earlier in the
     * same iterator, are skipped, and non-frozen proxies in a realm with this path are recorded
     * with their own row index without being written.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.r1(VideoEffect.class);
        long tableNativePtr = table.getNativePtr();
        io.realm.VideoEffectColumnInfo columnInfo = (io.realm.VideoEffectColumnInfo) realm.K0().h(VideoEffect.class);
        long pkColumnIndex = columnInfo.idIndex;
        VideoEffect object = null;
        while (objects.hasNext()) {
            // Every element is cast to VideoEffect, so the iterator must yield only VideoEffect
            // instances; anything else throws ClassCastException.
            object = (VideoEffect) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objProxy = (RealmObjectProxy) object;
                if (objProxy.b().f() != null && objProxy.b().f().getPath().equals(realm.getPath())) {
                    cache.put(object, objProxy.b().g().d0());
                    continue;
                }
            }
            // From here each object follows the same find-or-create and field-by-field write,
            // nulls included, as the single-object insertOrUpdate.
            String primaryKeyValue = object.realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$actualId = object.realmGet$actualId();
            if (realmGet$actualId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.actualIdIndex, rowIndex, realmGet$actualId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.actualIdIndex, rowIndex, false);
            }
            Integer realmGet$version = object.realmGet$version();
            if (realmGet$version != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.versionIndex, rowIndex, realmGet$version.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.versionIndex, rowIndex, false);
            }
            String realmGet$name = object.realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
            }
            String realmGet$originalUrl = object.realmGet$originalUrl();
            if (realmGet$originalUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.originalUrlIndex, rowIndex, realmGet$originalUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.originalUrlIndex, rowIndex, false);
            }
            String realmGet$thumbnailUrl = object.realmGet$thumbnailUrl();
            if (realmGet$thumbnailUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.thumbnailUrlIndex, rowIndex, realmGet$thumbnailUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.thumbnailUrlIndex, rowIndex, false);
            }
            String realmGet$type = object.realmGet$type();
            if (realmGet$type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
            }
            String realmGet$fragmentShader = object.realmGet$fragmentShader();
            if (realmGet$fragmentShader != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.fragmentShaderIndex, rowIndex, realmGet$fragmentShader, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.fragmentShaderIndex, rowIndex, false);
            }
            Integer realmGet$level = object.realmGet$level();
            if (realmGet$level != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.levelIndex, rowIndex, realmGet$level.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.levelIndex, rowIndex, false);
            }
            Table.nativeSetFloat(tableNativePtr, columnInfo.speedIndex, rowIndex, object.realmGet$speed(), false);
            Integer realmGet$startTime = object.realmGet$startTime();
            if (realmGet$startTime != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.startTimeIndex, rowIndex, realmGet$startTime.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.startTimeIndex, rowIndex, false);
            }
            String realmGet$blendMode = object.realmGet$blendMode();
            if (realmGet$blendMode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.blendModeIndex, rowIndex, realmGet$blendMode, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.blendModeIndex, rowIndex, false);
            }
            Long realmGet$duration = object.realmGet$duration();
            if (realmGet$duration != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, realmGet$duration.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.durationIndex, rowIndex, false);
            }
            String realmGet$zipUrl = object.realmGet$zipUrl();
            if (realmGet$zipUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.zipUrlIndex, rowIndex, realmGet$zipUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.zipUrlIndex, rowIndex, false);
            }
            String realmGet$gifPreviewUrl = object.realmGet$gifPreviewUrl();
            if (realmGet$gifPreviewUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.gifPreviewUrlIndex, rowIndex, realmGet$gifPreviewUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.gifPreviewUrlIndex, rowIndex, false);
            }
            String realmGet$localFilePath = object.realmGet$localFilePath();
            if (realmGet$localFilePath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.localFilePathIndex, rowIndex, realmGet$localFilePath, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.localFilePathIndex, rowIndex, false);
            }
            String realmGet$shaderPath = object.realmGet$shaderPath();
            if (realmGet$shaderPath != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.shaderPathIndex, rowIndex, realmGet$shaderPath, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.shaderPathIndex, rowIndex, false);
            }
            Boolean realmGet$eligibleForRemix = object.realmGet$eligibleForRemix();
            if (realmGet$eligibleForRemix != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.eligibleForRemixIndex, rowIndex, realmGet$eligibleForRemix, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.eligibleForRemixIndex, rowIndex, false);
            }
        }
    }

    /**
     * Builds a plain VideoEffect holding the values of a stored one, bounded by maxDepth. cache
     * maps each source object to its copy and a depth, so an object reached again at the same or a
     * greater depth reuses its copy, while one reached at a shallower depth is refilled.
     */
    public static VideoEffect createDetachedCopy(VideoEffect realmObject, int currentDepth,
        int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Null input or currentDepth above maxDepth yields null; with maxDepth 0 a call at depth 0
        // copies and a call at depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        final RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        final VideoEffect unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new VideoEffect();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy cached at this depth or shallower is returned as is; e.g. cached with a of 1
            // and reached again at depth 2, 2 >= 1 returns it without refilling.
            if (currentDepth >= cachedObject.a) {
                return (VideoEffect) cachedObject.b;
            }
            // Reached at a shallower depth than before: the same copy object is refilled below and
            // the entry's a lowered to currentDepth.
            unmanagedObject = (VideoEffect) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        final Realm realm = (Realm) ((RealmObjectProxy) realmObject).b().f();
        // All 18 fields are read through the source's getters and passed to the plain object's
        // setters, id included.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$actualId(realmObject.realmGet$actualId());
        unmanagedObject.realmSet$version(realmObject.realmGet$version());
        unmanagedObject.realmSet$name(realmObject.realmGet$name());
        unmanagedObject.realmSet$originalUrl(realmObject.realmGet$originalUrl());
        unmanagedObject.realmSet$thumbnailUrl(realmObject.realmGet$thumbnailUrl());
        unmanagedObject.realmSet$type(realmObject.realmGet$type());
        unmanagedObject.realmSet$fragmentShader(realmObject.realmGet$fragmentShader());
        unmanagedObject.realmSet$level(realmObject.realmGet$level());
        unmanagedObject.realmSet$speed(realmObject.realmGet$speed());
        unmanagedObject.realmSet$startTime(realmObject.realmGet$startTime());
        unmanagedObject.realmSet$blendMode(realmObject.realmGet$blendMode());
        unmanagedObject.realmSet$duration(realmObject.realmGet$duration());
        unmanagedObject.realmSet$zipUrl(realmObject.realmGet$zipUrl());
        unmanagedObject.realmSet$gifPreviewUrl(realmObject.realmGet$gifPreviewUrl());
        unmanagedObject.realmSet$localFilePath(realmObject.realmGet$localFilePath());
        unmanagedObject.realmSet$shaderPath(realmObject.realmGet$shaderPath());
        unmanagedObject.realmSet$eligibleForRemix(realmObject.realmGet$eligibleForRemix());
        return unmanagedObject;
    }

    /**
     * Fills an OsObjectBuilder for the table with all 18 of newObject's values, id included, in
     * the same order and with the same calls as copy, then finishes with builder.n1() instead of
     * m1(); the result is realmObject, the proxy copyOrUpdate found by id, not newObject.
     */
    public static VideoEffect update(Realm realm, io.realm.VideoEffectColumnInfo columnInfo, VideoEffect realmObject, VideoEffect newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.r1(VideoEffect.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.k1(columnInfo.idIndex, newObject.realmGet$id());
        builder.k1(columnInfo.actualIdIndex, newObject.realmGet$actualId());
        builder.d1(columnInfo.versionIndex, newObject.realmGet$version());
        builder.k1(columnInfo.nameIndex, newObject.realmGet$name());
        builder.k1(columnInfo.originalUrlIndex, newObject.realmGet$originalUrl());
        builder.k1(columnInfo.thumbnailUrlIndex, newObject.realmGet$thumbnailUrl());
        builder.k1(columnInfo.typeIndex, newObject.realmGet$type());
        builder.k1(columnInfo.fragmentShaderIndex, newObject.realmGet$fragmentShader());
        builder.d1(columnInfo.levelIndex, newObject.realmGet$level());
        builder.b1(columnInfo.speedIndex, newObject.realmGet$speed());
        builder.d1(columnInfo.startTimeIndex, newObject.realmGet$startTime());
        builder.k1(columnInfo.blendModeIndex, newObject.realmGet$blendMode());
        builder.e1(columnInfo.durationIndex, newObject.realmGet$duration());
        builder.k1(columnInfo.zipUrlIndex, newObject.realmGet$zipUrl());
        builder.k1(columnInfo.gifPreviewUrlIndex, newObject.realmGet$gifPreviewUrl());
        builder.k1(columnInfo.localFilePathIndex, newObject.realmGet$localFilePath());
        builder.k1(columnInfo.shaderPathIndex, newObject.realmGet$shaderPath());
        builder.Z0(columnInfo.eligibleForRemixIndex, newObject.realmGet$eligibleForRemix());
        builder.n1();
        return realmObject;
    }

    /**
     * Wraps an existing Row in a new proxy: objectContext.g(...) receives the realm, the row and
     * VideoEffect's column info before the constructor runs, and objectContext.a() runs after it,
     * the order copyOrUpdate and createOrUpdateUsingJsonObject also use.
     */
    public static com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy createProxy(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        objectContext.g(realm, row, realm.K0().h(VideoEffect.class), false, Collections.emptyList());
        io.realm.com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy obj = new io.realm.com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy();
        objectContext.a();
        return obj;
    }

    // Rethrows a checked exception (such as a JSON parse error) without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is unchecked because of
        // erasure, so the original exception object, checked or not, is thrown unchanged; callers
        // write throw rethrow(...) so the compiler sees the statement cannot complete normally.
        throw (T) thrown;
    }
}
