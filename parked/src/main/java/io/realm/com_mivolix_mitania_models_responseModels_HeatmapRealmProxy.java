/*
 * Maps the seven fields of a Heatmap model onto one table row, and moves Heatmap data into, out of
 * and between stores. Getters and setters reach the row through proxyState, using column keys held
 * in a HeatmapColumnInfo built from the "Heatmap" object schema that getExpectedObjectSchemaInfo
 * describes. Data enters in three ways: from a JSON object; through copy/copyOrUpdate, which stage
 * values in an OsObjectBuilder and wrap the result with newProxy; or through
 * insert/insertOrUpdate, whose native setters write straight into a new row. createDetachedCopy
 * goes the other way, into a plain Heatmap. newProxy must fill the object context from
 * BaseRealm.B.get() before constructing a proxy, because a() reads its state from that context.
 * equals and hashCode identify a proxy by store path, table name and the row's d0() value, not by
 * its field values.
 */
package io.realm;

import com.melvonia.internal.ColumnInfo;
import com.melvonia.internal.RealmObjectProxy;
import com.melvonia.internal.Row;
import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmModel;
import com.melvonia.model.RealmObject;
import com.mivolix.mitania.models.responseModels.Heatmap;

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

public class com_mivolix_mitania_models_responseModels_HeatmapRealmProxy extends Heatmap
        implements RealmObjectProxy {

    /**
     * Built once when the class is initialised, so getSchemaInfo hands every caller this same
     * instance.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = getExpectedObjectSchemaInfo();
    /**
     * Column keys for the seven fields, set by a() from the object context; every getter and
     * setter reads its column key from here, so they depend on a() having run.
     */
    public com_mivolix_mitania_models_responseModels_HeatmapRealmProxy.HeatmapColumnInfo columnInfo;
    /**
     * Holds what this proxy reads and writes through: f() on it yields the BaseRealm used in
     * equals and copyOrUpdate, g() yields the Row, and b() exposes the whole state to other code.
     */
    public ProxyState<Heatmap> proxyState;

    /**
     * The body uses proxyState at once, so it relies on the state being set during superclass
     * construction as the comment below says; newProxy is the caller shown here, and it fills the
     * object context before invoking this constructor.
     */
    public com_mivolix_mitania_models_responseModels_HeatmapRealmProxy() {
        // The proxy state is injected while the superclass is constructed.
        proxyState.p();
    }

    @Override
    public void a() {
        // The guard makes a() idempotent: a second call keeps the first ProxyState and column info
        // instead of rebuilding them from whatever the context holds at that moment.
        if (proxyState != null) return;
        // a() copies the column info and four further values out of this context into a fresh
        // ProxyState; newProxy fills the context with g(...) just before construction for this
        // reason.
        final BaseRealm.RealmObjectContext realmContext = BaseRealm.B.get();
        // The cast throws ClassCastException if the context carries column info for a different
        // model.
        columnInfo = (com_mivolix_mitania_models_responseModels_HeatmapRealmProxy.HeatmapColumnInfo) realmContext.c();
        proxyState = new ProxyState<Heatmap>(this);
        proxyState.r(realmContext.e());
        proxyState.s(realmContext.f());
        proxyState.o(realmContext.b());
        proxyState.q(realmContext.d());
    }

    @Override
    public ProxyState<?> b() {
        // Returns the ProxyState created by a(), or null if a() has not run; copyOrUpdate, insert
        // and createDetachedCopy reach another object's store and row through it.
        return proxyState;
    }

    @Override
    public String realmGet$postId() {
        // Each getter calls F() on the store before touching the row; the String getters hand back
        // T()'s result unchanged.
        proxyState.f().F();
        return proxyState.g().T(columnInfo.postIdIndex);
    }

    @Override
    public void realmSet$postId(String value) {
        // Setters take one of two paths chosen by proxyState.i(). When it holds, the value goes
        // through the row's table j(), addressed by the row's d0() value, and is written only if
        // proxyState.d() also holds; the method then returns either way. Otherwise F() is called
        // and the value is written on the row itself.
        if (proxyState.i()) {
            if (proxyState.d()) {
                final Row row = proxyState.g();
                if (value == null) {
                    row.j().P(columnInfo.postIdIndex, row.d0(), true);
                } else {
                    row.j().Q(columnInfo.postIdIndex, row.d0(), value, true);
                }
            }

            return;
        }

        // On the direct path, a null argument clears the column through L(...), while any other
        // string goes through h(...).
        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.postIdIndex);
        } else {
            proxyState.g().h(columnInfo.postIdIndex, value);
        }
    }

    @Override
    public String realmGet$action() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.actionIndex);
    }

    @Override
    public void realmSet$action(String value) {
        // Same two-path write as realmSet$postId, on the action column.
        if (proxyState.i()) {
            if (proxyState.d()) {
                final Row row = proxyState.g();
                if (value == null) {
                    row.j().P(columnInfo.actionIndex, row.d0(), true);
                } else {
                    row.j().Q(columnInfo.actionIndex, row.d0(), value, true);
                }
            }

            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.actionIndex);
        } else {
            proxyState.g().h(columnInfo.actionIndex, value);
        }
    }

    @Override
    public Integer realmGet$startTime() {
        proxyState.f().F();
        // When z() reports true for the column, the getter returns null without reading s().
        // Otherwise the long from s() is narrowed by the int cast, which keeps only the low 32
        // bits: a stored 4294967297 (2^32 + 1) comes back as 1.
        if (proxyState.g().z(columnInfo.startTimeIndex)) {
            return null;
        }
        return (int) proxyState.g().s(columnInfo.startTimeIndex);
    }

    @Override
    public void realmSet$startTime(Integer value) {
        // Integer setters follow the String pattern, but write non-null values with O(...) on the
        // table path and with v(...) on the row.
        if (proxyState.i()) {
            if (proxyState.d()) {
                final Row row = proxyState.g();
                if (value == null) {
                    row.j().P(columnInfo.startTimeIndex, row.d0(), true);
                } else {
                    row.j().O(columnInfo.startTimeIndex, row.d0(), value, true);
                }
            }

            return;
        }

        // Direct path for Integer values: v(...) receives a non-null value and L(...) clears on
        // null, both after the store's F() call.
        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.startTimeIndex);
        } else {
            proxyState.g().v(columnInfo.startTimeIndex, value);
        }
    }

    @Override
    public Integer realmGet$duration() {
        proxyState.f().F();
        // Same null check and int narrowing as startTime, on the duration column.
        if (proxyState.g().z(columnInfo.durationIndex)) {
            return null;
        }
        return (int) proxyState.g().s(columnInfo.durationIndex);
    }

    @Override
    public void realmSet$duration(Integer value) {
        if (proxyState.i()) {
            if (proxyState.d()) {
                final Row row = proxyState.g();
                if (value == null) {
                    row.j().P(columnInfo.durationIndex, row.d0(), true);
                } else {
                    row.j().O(columnInfo.durationIndex, row.d0(), value, true);
                }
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
    public Integer realmGet$opacity() {
        proxyState.f().F();
        // Same null check and int narrowing as startTime, on the opacity column.
        if (proxyState.g().z(columnInfo.opacityIndex)) {
            return null;
        }
        return (int) proxyState.g().s(columnInfo.opacityIndex);
    }

    @Override
    public void realmSet$opacity(Integer value) {
        if (proxyState.i()) {
            if (proxyState.d()) {
                final Row row = proxyState.g();
                if (value == null) {
                    row.j().P(columnInfo.opacityIndex, row.d0(), true);
                } else {
                    row.j().O(columnInfo.opacityIndex, row.d0(), value, true);
                }
            }

            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.opacityIndex);
        } else {
            proxyState.g().v(columnInfo.opacityIndex, value);
        }
    }

    @Override
    public String realmGet$iconUrl() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.iconUrlIndex);
    }

    @Override
    public void realmSet$iconUrl(String value) {
        // Same two-path String write as postId, on the iconUrl column.
        if (proxyState.i()) {
            if (proxyState.d()) {
                final Row row = proxyState.g();
                if (value == null) {
                    row.j().P(columnInfo.iconUrlIndex, row.d0(), true);
                } else {
                    row.j().Q(columnInfo.iconUrlIndex, row.d0(), value, true);
                }
            }

            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.iconUrlIndex);
        } else {
            proxyState.g().h(columnInfo.iconUrlIndex, value);
        }
    }

    @Override
    public String realmGet$hexColorCode() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.hexColorCodeIndex);
    }

    @Override
    public void realmSet$hexColorCode(String value) {
        // Same two-path String write as postId, on the hexColorCode column.
        if (proxyState.i()) {
            if (proxyState.d()) {
                final Row row = proxyState.g();
                if (value == null) {
                    row.j().P(columnInfo.hexColorCodeIndex, row.d0(), true);
                } else {
                    row.j().Q(columnInfo.hexColorCodeIndex, row.d0(), value, true);
                }
            }

            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.hexColorCodeIndex);
        } else {
            proxyState.g().h(columnInfo.hexColorCodeIndex, value);
        }
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // The 7 passed here equals the number of c(...) entries that follow and the super(7) in
        // HeatmapColumnInfo, so adding a field means changing all three together.
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "Heatmap", false, 7, 0);
        // Each entry pairs a field name with its RealmFieldType; the three counters are INTEGER
        // and the other four are STRING, matching the Integer and String accessors above.
        builder.c("", "postId", RealmFieldType.STRING, false, false, false);
        builder.c("", "action", RealmFieldType.STRING, false, false, false);
        builder.c("", "startTime", RealmFieldType.INTEGER, false, false, false);
        builder.c("", "duration", RealmFieldType.INTEGER, false, false, false);
        builder.c("", "opacity", RealmFieldType.INTEGER, false, false, false);
        builder.c("", "iconUrl", RealmFieldType.STRING, false, false, false);
        builder.c("", "hexColorCode", RealmFieldType.STRING, false, false, false);
        return builder.e();
    }

    public static com_mivolix_mitania_models_responseModels_HeatmapRealmProxy.HeatmapColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // The column keys come from the schemaInfo passed in, not from expectedObjectSchemaInfo.
        return new com_mivolix_mitania_models_responseModels_HeatmapRealmProxy.HeatmapColumnInfo(schemaInfo);
    }

    public static OsObjectSchemaInfo getSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static Heatmap createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        try {
            // j1(...) yields the Heatmap before any JSON is read, so a JSON object with none of
            // the seven keys still produces an object that none of the setters below have touched.
            Heatmap obj = realm.j1(Heatmap.class, true, Collections.<String>emptyList());
            // Each key has three cases: if the key is absent the field is left as is, an explicit
            // JSON null stores null, and any other value is read with getString or getInt. For
            // example, {"postId":null} clears postId, while {} leaves it untouched.
            if (json.has("postId")) {
                if (json.isNull("postId")) {
                    obj.realmSet$postId(null);
                } else {
                    obj.realmSet$postId((String) json.getString("postId"));
                }
            }
            if (json.has("action")) {
                if (json.isNull("action")) {
                    obj.realmSet$action(null);
                } else {
                    obj.realmSet$action((String) json.getString("action"));
                }
            }
            if (json.has("startTime")) {
                if (json.isNull("startTime")) {
                    obj.realmSet$startTime(null);
                } else {
                    // getInt throws a JSONException when the value cannot be read as an int, for
                    // example "startTime":"abc"; the catch below passes that exception on.
                    obj.realmSet$startTime((int) json.getInt("startTime"));
                }
            }
            if (json.has("duration")) {
                if (json.isNull("duration")) {
                    obj.realmSet$duration(null);
                } else {
                    obj.realmSet$duration((int) json.getInt("duration"));
                }
            }
            if (json.has("opacity")) {
                if (json.isNull("opacity")) {
                    obj.realmSet$opacity(null);
                } else {
                    obj.realmSet$opacity((int) json.getInt("opacity"));
                }
            }
            if (json.has("iconUrl")) {
                if (json.isNull("iconUrl")) {
                    obj.realmSet$iconUrl(null);
                } else {
                    obj.realmSet$iconUrl((String) json.getString("iconUrl"));
                }
            }
            if (json.has("hexColorCode")) {
                if (json.isNull("hexColorCode")) {
                    obj.realmSet$hexColorCode(null);
                } else {
                    obj.realmSet$hexColorCode((String) json.getString("hexColorCode"));
                }
            }
            return obj;
        } catch (Throwable thrown) {
            // Any Throwable, including the checked JSONException, leaves through sneakyThrow
            // without wrapping; the throw keyword only satisfies the compiler, because sneakyThrow
            // itself throws.
            throw sneakyThrow(thrown);
        }
    }

    public static Heatmap copyOrUpdate(Realm realm, com_mivolix_mitania_models_responseModels_HeatmapRealmProxy.HeatmapColumnInfo columnInfo, Heatmap object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // An unfrozen proxy that already has a store is checked first: a store whose s field
        // differs is rejected, and one at the same path is returned as is, without copying.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy objProxy = (RealmObjectProxy)object;
            if (objProxy.b().f() != null) {
                final BaseRealm otherRealm = ((RealmObjectProxy)object).b().f();
                // The message calls a differing s field another thread. This check runs before the
                // path test, so a different s is rejected even when the paths match.
                if (otherRealm.s != realm.s) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext realmContext = BaseRealm.B.get();
        // The cache maps each source object to the proxy already made for it, so an object reached
        // twice in one copy yields one row, not two.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Heatmap) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    public static Heatmap copy(Realm realm, com_mivolix_mitania_models_responseModels_HeatmapRealmProxy.HeatmapColumnInfo columnInfo, Heatmap newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The cache is checked again here because copy can be called without going through
        // copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);

        if (cachedRealmObject != null) {
            return (Heatmap) cachedRealmObject;
        }

        Table table = realm.r1(Heatmap.class);
        // Values are staged in the builder with the given flags and only become a row at m1();
        // newProxy then wraps that Row.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.k1(columnInfo.postIdIndex, newObject.realmGet$postId());
        builder.k1(columnInfo.actionIndex, newObject.realmGet$action());
        builder.d1(columnInfo.startTimeIndex, newObject.realmGet$startTime());
        builder.d1(columnInfo.durationIndex, newObject.realmGet$duration());
        builder.d1(columnInfo.opacityIndex, newObject.realmGet$opacity());
        builder.k1(columnInfo.iconUrlIndex, newObject.realmGet$iconUrl());
        builder.k1(columnInfo.hexColorCodeIndex, newObject.realmGet$hexColorCode());

        com_mivolix_mitania_models_responseModels_HeatmapRealmProxy realmObject = newProxy(realm, builder.m1());
        // The original is mapped to the new proxy once the row exists, which lets later cache
        // lookups in copyOrUpdate and copy return it.
        cache.put(newObject, realmObject);

        return realmObject;
    }

    public static long insert(Realm realm, Heatmap object, Map<RealmModel, Long> cache) {
        // An unfrozen proxy from a store at the same path is not written again; its row's d0()
        // value is returned in place of a new key from createRow.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy objProxy = (RealmObjectProxy)object;
            if (objProxy.b().f() != null && objProxy.b().f().getPath().equals(realm.getPath())) {
                return objProxy.b().g().d0();
            }
        }
        Table table = realm.r1(Heatmap.class);
        long tableNativePtr = table.getNativePtr();
        // Column keys come from K0().h(...) on the store, because no proxy, and so no columnInfo
        // field, exists for the row being created.
        final HeatmapColumnInfo columnInfo = (HeatmapColumnInfo) realm.K0().h(Heatmap.class);
        long objKey = OsObject.createRow(table);
        // The object is cached under its new key before any field is written, so the caller's map
        // already holds it if a later setter throws.
        cache.put(object, objKey);
        String realmGet$postId = object.realmGet$postId();
        // Only non-null values are written; a null field is skipped, and that column keeps
        // whatever createRow left in it.
        if (realmGet$postId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.postIdIndex, objKey, realmGet$postId, false);
        }
        String realmGet$action = object.realmGet$action();
        if (realmGet$action != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actionIndex, objKey, realmGet$action, false);
        }
        Number realmGet$startTime = object.realmGet$startTime();
        if (realmGet$startTime != null) {
            // longValue() widens the Integer without loss, so 300 is written as 300L.
            Table.nativeSetLong(tableNativePtr, columnInfo.startTimeIndex, objKey, realmGet$startTime.longValue(), false);
        }
        Number realmGet$duration = object.realmGet$duration();
        if (realmGet$duration != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, objKey, realmGet$duration.longValue(), false);
        }
        Number realmGet$opacity = object.realmGet$opacity();
        if (realmGet$opacity != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.opacityIndex, objKey, realmGet$opacity.longValue(), false);
        }
        String realmGet$iconUrl = object.realmGet$iconUrl();
        if (realmGet$iconUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconUrlIndex, objKey, realmGet$iconUrl, false);
        }
        String realmGet$hexColorCode = object.realmGet$hexColorCode();
        if (realmGet$hexColorCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.hexColorCodeIndex, objKey, realmGet$hexColorCode, false);
        }
        return objKey;
    }

    public static long insertOrUpdate(Realm realm, Heatmap object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy objProxy = (RealmObjectProxy)object;
            if (objProxy.b().f() != null && objProxy.b().f().getPath().equals(realm.getPath())) {
                return objProxy.b().g().d0();
            }
        }
        Table table = realm.r1(Heatmap.class);
        long tableNativePtr = table.getNativePtr();
        final HeatmapColumnInfo columnInfo = (HeatmapColumnInfo) realm.K0().h(Heatmap.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$postId = object.realmGet$postId();
        // Unlike insert, a null field is written explicitly with nativeSetNull, so all seven
        // columns are set on the new row.
        if (realmGet$postId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.postIdIndex, objKey, realmGet$postId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.postIdIndex, objKey, false);
        }
        String realmGet$action = object.realmGet$action();
        if (realmGet$action != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.actionIndex, objKey, realmGet$action, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.actionIndex, objKey, false);
        }
        Number realmGet$startTime = object.realmGet$startTime();
        if (realmGet$startTime != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.startTimeIndex, objKey, realmGet$startTime.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startTimeIndex, objKey, false);
        }
        Number realmGet$duration = object.realmGet$duration();
        if (realmGet$duration != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, objKey, realmGet$duration.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.durationIndex, objKey, false);
        }
        Number realmGet$opacity = object.realmGet$opacity();
        if (realmGet$opacity != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.opacityIndex, objKey, realmGet$opacity.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.opacityIndex, objKey, false);
        }
        String realmGet$iconUrl = object.realmGet$iconUrl();
        if (realmGet$iconUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconUrlIndex, objKey, realmGet$iconUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconUrlIndex, objKey, false);
        }
        String realmGet$hexColorCode = object.realmGet$hexColorCode();
        if (realmGet$hexColorCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.hexColorCodeIndex, objKey, realmGet$hexColorCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.hexColorCodeIndex, objKey, false);
        }
        return objKey;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // The table pointer and column keys are fetched once before the loop and reused for every
        // object.
        Table table = realm.r1(Heatmap.class);
        long tableNativePtr = table.getNativePtr();
        HeatmapColumnInfo columnInfo = (HeatmapColumnInfo) realm.K0().h(Heatmap.class);
        while (objects.hasNext()) {
            // Each element is cast to Heatmap, so an iterator that yields another model type fails
            // with ClassCastException.
            Heatmap object = (Heatmap) objects.next();
            // An object already in the cache, from an earlier element or an earlier call, is
            // skipped, so a duplicate in the iterator produces one row.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                final RealmObjectProxy objProxy = (RealmObjectProxy)object;
                if (objProxy.b().f() != null && objProxy.b().f().getPath().equals(realm.getPath())) {
                    // A proxy from the same path is recorded in the cache under its existing d0()
                    // value and is not written; the single-object variants only return that value.
                    cache.put(object, objProxy.b().g().d0());
                    continue;
                }
            }
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            String realmGet$postId = object.realmGet$postId();
            if (realmGet$postId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.postIdIndex, objKey, realmGet$postId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.postIdIndex, objKey, false);
            }
            String realmGet$action = object.realmGet$action();
            if (realmGet$action != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.actionIndex, objKey, realmGet$action, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.actionIndex, objKey, false);
            }
            Number realmGet$startTime = object.realmGet$startTime();
            if (realmGet$startTime != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.startTimeIndex, objKey, realmGet$startTime.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.startTimeIndex, objKey, false);
            }
            Number realmGet$duration = object.realmGet$duration();
            if (realmGet$duration != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, objKey, realmGet$duration.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.durationIndex, objKey, false);
            }
            Number realmGet$opacity = object.realmGet$opacity();
            if (realmGet$opacity != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.opacityIndex, objKey, realmGet$opacity.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.opacityIndex, objKey, false);
            }
            String realmGet$iconUrl = object.realmGet$iconUrl();
            if (realmGet$iconUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.iconUrlIndex, objKey, realmGet$iconUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.iconUrlIndex, objKey, false);
            }
            String realmGet$hexColorCode = object.realmGet$hexColorCode();
            if (realmGet$hexColorCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.hexColorCodeIndex, objKey, realmGet$hexColorCode, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.hexColorCodeIndex, objKey, false);
            }
        }
    }

    public static com_mivolix_mitania_models_responseModels_HeatmapRealmProxy newProxy(BaseRealm realm, Row row) {
        BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        // The context is filled before the constructor runs because a() reads its column info and
        // state values from BaseRealm.B.get(). The column info passed is the one
        // K0().h(Heatmap.class) returns, and the name list is empty.
        objectContext.g(realm, row, realm.K0().h(Heatmap.class), false, Collections.<String>emptyList());
        com_mivolix_mitania_models_responseModels_HeatmapRealmProxy obj = new com_mivolix_mitania_models_responseModels_HeatmapRealmProxy();
        objectContext.a();
        return obj;
    }

    public static Heatmap createDetachedCopy(Heatmap realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheEntry<RealmModel>> cache) {
        // With maxDepth 1, a call at currentDepth 2 returns null; a null source returns null at
        // any depth.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheEntry<RealmModel> cachedObject = cache.get(realmObject);
        Heatmap unmanagedObject;
        // The first visit records the new plain Heatmap with its depth before copying, so a later
        // visit finds it in the cache.
        if (cachedObject == null) {
            unmanagedObject = new Heatmap();
            cache.put(realmObject, new RealmObjectProxy.CacheEntry<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (Heatmap)cachedObject.object;
            }
            // Reached at a lower depth than before, the same object is refilled and its minDepth
            // lowered: an entry with minDepth 2 reached at depth 1 gets minDepth 1, while one
            // reached at depth 3 was returned above.
            unmanagedObject = (Heatmap)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        // This cast requires realmObject to be a proxy; a plain Heatmap passed here fails with
        // ClassCastException.
        Realm realm = (Realm) ((RealmObjectProxy)realmObject).b().f();

        // All seven fields are copied as getter and setter pairs, so each value is read from the
        // source proxy's row.
        unmanagedObject.realmSet$postId(realmObject.realmGet$postId());
        unmanagedObject.realmSet$action(realmObject.realmGet$action());
        unmanagedObject.realmSet$startTime(realmObject.realmGet$startTime());
        unmanagedObject.realmSet$duration(realmObject.realmGet$duration());
        unmanagedObject.realmSet$opacity(realmObject.realmGet$opacity());
        unmanagedObject.realmSet$iconUrl(realmObject.realmGet$iconUrl());
        unmanagedObject.realmSet$hexColorCode(realmObject.realmGet$hexColorCode());
        return unmanagedObject;
    }

    @Override
    public boolean equals(Object o) {
        // Two proxies are equal only when both are this exact class and agree on store path, the
        // N0() result, the store's v.getVersionID(), the table name from j().v() and the row's
        // d0() value; field values are not compared.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_mivolix_mitania_models_responseModels_HeatmapRealmProxy aHeatmap = (com_mivolix_mitania_models_responseModels_HeatmapRealmProxy)o;

        BaseRealm realm = proxyState.f();
        BaseRealm otherRealm = aHeatmap.proxyState.f();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // The path and table-name tests treat two null values as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.N0() != otherRealm.N0()) return false;
        // The same store and row seen at different v.getVersionID() values compare unequal.
        if (!realm.v.getVersionID().equals(otherRealm.v.getVersionID())) return false;

        String tableName = proxyState.g().j().v();
        String otherTableName = aHeatmap.proxyState.g().j().v();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.g().d0() != aHeatmap.proxyState.g().d0()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // hashCode uses the path, table name and d0() value, all of which equals also checks, so
        // equal proxies get equal hashes.
        String realmName = proxyState.f().getPath();
        String tableName = proxyState.g().j().v();
        long rowIndex = proxyState.g().d0();

        // Uses the usual 17/31 combination: with a null path and table name and a d0() value of 5,
        // the result is 31*(31*(31*17+0)+0)+5 = 506452.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // XOR with the upper 32 bits folds the long into an int; for values below 2^32 it changes
        // nothing, so 5 stays 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // An object that fails RealmObject.isValid prints fixed text without calling any getter.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output looks like Heatmap =
        // proxy[{postId:p1},{action:null},{startTime:10},...,{hexColorCode:null}], with null
        // fields shown as the word null; each getter is called twice per field.
        StringBuilder stringBuilder = new StringBuilder("Heatmap = proxy[");
        stringBuilder.append("{postId:");
        stringBuilder.append(realmGet$postId() != null ? realmGet$postId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{action:");
        stringBuilder.append(realmGet$action() != null ? realmGet$action() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startTime:");
        stringBuilder.append(realmGet$startTime() != null ? realmGet$startTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{duration:");
        stringBuilder.append(realmGet$duration() != null ? realmGet$duration() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{opacity:");
        stringBuilder.append(realmGet$opacity() != null ? realmGet$opacity() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{iconUrl:");
        stringBuilder.append(realmGet$iconUrl() != null ? realmGet$iconUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hexColorCode:");
        stringBuilder.append(realmGet$hexColorCode() != null ? realmGet$hexColorCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    // Rethrows any throwable without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original Throwable is thrown as
        // is; the method never returns, and its RuntimeException return type lets callers write
        // throw sneakyThrow(...).
        throw (T) thrown;
    }

    /**
     * Holds the seven column keys for the Heatmap table; a() obtains an instance from the object
     * context, and the insert methods obtain one from K0().h(...).
     */
    public static final class HeatmapColumnInfo extends ColumnInfo {
        public long postIdIndex;
        public long actionIndex;
        public long startTimeIndex;
        public long durationIndex;
        public long opacityIndex;
        public long iconUrlIndex;
        public long hexColorCodeIndex;

        public HeatmapColumnInfo(OsSchemaInfo schemaInfo) {
            // super(7) must match the seven keys looked up below.
            super(7);
            // Each key is the value b(...) returns for that field in the "Heatmap" object schema
            // taken from schemaInfo; the Java field name and the schema name are the same string
            // in every call.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("Heatmap");
            this.postIdIndex = b("postId", "postId", objectSchemaInfo);
            this.actionIndex = b("action", "action", objectSchemaInfo);
            this.startTimeIndex = b("startTime", "startTime", objectSchemaInfo);
            this.durationIndex = b("duration", "duration", objectSchemaInfo);
            this.opacityIndex = b("opacity", "opacity", objectSchemaInfo);
            this.iconUrlIndex = b("iconUrl", "iconUrl", objectSchemaInfo);
            this.hexColorCodeIndex = b("hexColorCode", "hexColorCode", objectSchemaInfo);
        }

        @Override
        public final void c(ColumnInfo src, ColumnInfo dst) {
            // c copies all seven keys from src into dst. Both must be HeatmapColumnInfo or the
            // casts throw ClassCastException, and any new key has to be copied here too.
            final HeatmapColumnInfo srcInfo = (HeatmapColumnInfo) src;
            final HeatmapColumnInfo dstInfo = (HeatmapColumnInfo) dst;
            dstInfo.postIdIndex = srcInfo.postIdIndex;
            dstInfo.actionIndex = srcInfo.actionIndex;
            dstInfo.startTimeIndex = srcInfo.startTimeIndex;
            dstInfo.durationIndex = srcInfo.durationIndex;
            dstInfo.opacityIndex = srcInfo.opacityIndex;
            dstInfo.iconUrlIndex = srcInfo.iconUrlIndex;
            dstInfo.hexColorCodeIndex = srcInfo.hexColorCodeIndex;
        }
    }
}
