/*
 * Maps a GarvivikPlusEffect model onto a stored table with five columns: two required strings, two
 * nullable integers, and a link to a GarvivikPlusPreset row. createExpectedObjectSchemaInfo
 * declares those columns, ColumnInfo resolves their indexes from the live schema, and the instance
 * getters and setters read and write one row through proxyState using those indexes. The static
 * insert, insertOrUpdate, copy and copyOrUpdate methods write an object into a realm. They pass an
 * identity cache on to the preset proxy, so a preset reached twice with the same cache is written
 * once. createDetachedCopy builds plain objects from stored ones, and
 * createOrUpdateUsingJsonObject fills a new row from JSON.
 */
package io.realm;

import com.melvonia.model.m2;
import com.melvonia.model.r0;
import com.melvonia.model.s2;
import com.melvonia.model.u1;
import com.mivolix.mitania.models.dataModels.GarvivikPlusEffect;
import com.mivolix.mitania.models.dataModels.GarvivikPlusPreset;
import com.vq.k;
import com.vq.m;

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

@SuppressWarnings("all")
public class com_mivolix_mitania_models_dataModels_GarvivikPlusEffectRealmProxy extends GarvivikPlusEffect
    implements k {

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo hands out this same instance
     * rather than rebuilding it.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until a() assigns them, and every getter and setter below dereferences
     * them.
     */
    public ColumnInfo columnInfo;
    public u1<GarvivikPlusEffect> proxyState;

    /**
     * Holds one index per stored property, and every accessor and static writer in this file
     * addresses its columns through these fields.
     */
    @SuppressWarnings("unused")
    public static final class ColumnInfo extends com.vq.c {
        public long idIndex;
        public long videoIdIndex;
        public long startTimeIndex;
        public long endTimeIndex;
        public long presetIndex;

        /**
         * Each column is looked up by its property name in the "GarvivikPlusEffect" schema, so
         * indexes follow the stored table rather than the order of the fields.
         */
        public ColumnInfo(OsSchemaInfo schemaInfo) {
            // The count passed to super matches the five lookups below and the five properties in
            // createExpectedObjectSchemaInfo, so adding a property means changing all three
            // places.
            super(5);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("GarvivikPlusEffect");
            this.idIndex = b("id", "id", objectSchemaInfo);
            this.videoIdIndex = b("videoId", "videoId", objectSchemaInfo);
            this.startTimeIndex = b("startTime", "startTime", objectSchemaInfo);
            this.endTimeIndex = b("endTime", "endTime", objectSchemaInfo);
            this.presetIndex = b("preset", "preset", objectSchemaInfo);
        }

        /**
         * Copies every index field from src to dst. Both arguments are cast to ColumnInfo, so
         * passing any other subtype throws ClassCastException, and a new index field needs its own
         * line here.
         */
        @Override
        public final void c(com.vq.c rawSrc, com.vq.c rawDst) {
            final ColumnInfo src = (ColumnInfo) rawSrc;
            final ColumnInfo dst = (ColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.videoIdIndex = src.videoIdIndex;
            dst.startTimeIndex = src.startTimeIndex;
            dst.endTimeIndex = src.endTimeIndex;
            dst.presetIndex = src.presetIndex;
        }
    }

    public com_mivolix_mitania_models_dataModels_GarvivikPlusEffectRealmProxy() {
        proxyState.p();
    }

    /**
     * The early return makes repeated calls keep the first state. Otherwise it takes the column
     * info and four values from the context returned by io.realm.a.B.get() and places them in a
     * fresh u1.
     */
    @Override
    public void a() {
        if (this.proxyState != null) {
            return;
        }
        final io.realm.a.e context = io.realm.a.B.get();
        this.columnInfo = (ColumnInfo) context.c();
        this.proxyState = new u1<GarvivikPlusEffect>(this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        // F() is called on the owner before the read, as in every getter here. The result is cast
        // to String without a null check, and the schema declares this column required.
        proxyState.f().F();
        return (java.lang.String) proxyState.g().T(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        // The two paths are chosen by proxyState.i(). The first returns silently when d() is false
        // and writes through row.j().Q with the row key d0(); the second calls F() first and
        // writes through h.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            m row = proxyState.g();
            // Null is rejected before any write in both paths. This matches the required flag
            // given to id in createExpectedObjectSchemaInfo, and a rejected call leaves the stored
            // value unchanged.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
            }
            row.j().Q(columnInfo.idIndex, row.d0(), value, true);
        } else {
            proxyState.f().F();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
            }
            proxyState.g().h(columnInfo.idIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$videoId() {
        proxyState.f().F();
        return (java.lang.String) proxyState.g().T(columnInfo.videoIdIndex);
    }

    @Override
    public void realmSet$videoId(String value) {
        // Same two-path structure and null rejection as realmSet$id, aimed at the videoId column.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            m row = proxyState.g();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'videoId' to null.");
            }
            row.j().Q(columnInfo.videoIdIndex, row.d0(), value, true);
        } else {
            proxyState.f().F();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'videoId' to null.");
            }
            proxyState.g().h(columnInfo.videoIdIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Long realmGet$startTime() {
        proxyState.f().F();
        // z is checked first, so a null cell yields null without ever calling s. Unboxing would
        // fail if null reached the long cast below.
        if (proxyState.g().z(columnInfo.startTimeIndex)) {
            return null;
        }
        return (long) proxyState.g().s(columnInfo.startTimeIndex);
    }

    @Override
    public void realmSet$startTime(Long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            m row = proxyState.g();
            // startTime is declared nullable, so null is accepted here. In the i() branch it is
            // written through P and a number through O; in the other branch the same cases use L
            // and v.
            if (value == null) {
                row.j().P(columnInfo.startTimeIndex, row.d0(), true);
            } else {
                row.j().O(columnInfo.startTimeIndex, row.d0(), value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.startTimeIndex);
            } else {
                proxyState.g().v(columnInfo.startTimeIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Long realmGet$endTime() {
        proxyState.f().F();
        // Same null-first check as realmGet$startTime, so a null cell returns null instead of
        // reaching the long cast.
        if (proxyState.g().z(columnInfo.endTimeIndex)) {
            return null;
        }
        return (long) proxyState.g().s(columnInfo.endTimeIndex);
    }

    @Override
    public void realmSet$endTime(Long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            m row = proxyState.g();
            // endTime is nullable like startTime, so null goes through P or L and a number through
            // O or v, depending on the branch.
            if (value == null) {
                row.j().P(columnInfo.endTimeIndex, row.d0(), true);
            } else {
                row.j().O(columnInfo.endTimeIndex, row.d0(), value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.endTimeIndex);
            } else {
                proxyState.g().v(columnInfo.endTimeIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public GarvivikPlusPreset realmGet$preset() {
        proxyState.f().F();
        // When K reports the link column as empty, the getter returns null. Otherwise v0 builds a
        // GarvivikPlusPreset from the linked row key Q(presetIndex), with false and an empty field
        // list.
        if (proxyState.g().K(columnInfo.presetIndex)) {
            return null;
        }
        return (GarvivikPlusPreset) proxyState.f().v0(GarvivikPlusPreset.class, proxyState.g().Q(columnInfo.presetIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$preset(GarvivikPlusPreset value) {
        c realm = (c) proxyState.f();
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            // The string checked here is the same one createOrUpdateUsingJsonObject puts into
            // excludeFields when the JSON carries a preset. When proxyState.e() contains it, this
            // setter does nothing in the i() branch.
            if (proxyState.e().contains("preset")) {
                return;
            }
            // A preset that s2.isManaged reports as unmanaged is replaced by the object realm.a1
            // returns, and that object is what gets linked.
            if (value != null) {
                final boolean isManaged = s2.isManaged(value);
                if (!isManaged) {
                    value = (GarvivikPlusPreset) realm.a1((GarvivikPlusPreset) value);
                }
            }

            m row = proxyState.g();
            if (value == null) {
                row.D(columnInfo.presetIndex);
            } else {
                // proxyState.c(value) runs before the link is written, in both branches. The
                // target row key comes from the preset's own state via ((k) value).b().g().d0(),
                // so value must implement k at this point or the cast throws.
                proxyState.c(value);
                row.j().N(columnInfo.presetIndex, row.d0(), ((k) value).b().g().d0(), true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().D(columnInfo.presetIndex);
            } else {
                proxyState.c(value);
                proxyState.g().t(columnInfo.presetIndex, ((k) value).b().g().d0());
            }
        }
    }

    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares five properties and zero computed ones. Among the four c calls, only the last
        // flag differs: it is true for id and videoId, the two fields whose setters reject null,
        // and false for the two nullable times.
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "GarvivikPlusEffect", false, 5, 0);
        builder.c("", "id", RealmFieldType.STRING, false, false, true);
        builder.c("", "videoId", RealmFieldType.STRING, false, false, true);
        builder.c("", "startTime", RealmFieldType.INTEGER, false, false, false);
        builder.c("", "endTime", RealmFieldType.INTEGER, false, false, false);
        // The link property names the GarvivikPlusPreset class. That is the class realmGet$preset
        // materialises through v0 and realmSet$preset links to.
        builder.b("", "preset", RealmFieldType.OBJECT, "GarvivikPlusPreset");
        return builder.e();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a new ColumnInfo on each call; nothing here caches the result.
     */
    public static ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ColumnInfo(schemaInfo);
    }

    public static long insert(c realm, GarvivikPlusEffect object, Map<m2, Long> cache) {
        // A non-frozen object whose owner has the same path as realm is already stored there, so
        // its existing row key is returned and nothing is written.
        if ((object instanceof k) && !s2.isFrozen(object)
                && ((k) object).b().f() != null
                && ((k) object).b().f().getPath().equals(realm.getPath())) {
            return ((k) object).b().g().d0();
        }
        Table table = realm.r1(GarvivikPlusEffect.class);
        long tableNativePtr = table.getNativePtr();
        ColumnInfo columnInfo = (ColumnInfo) realm.K0().h(GarvivikPlusEffect.class);
        // A new row is created on every call that gets past the check above. The object's entry
        // goes into the cache before any field is written, so later lookups with this cache map
        // resolve to this row.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$id = object.realmGet$id();
        // A null field is skipped here rather than written, so the new row keeps whatever
        // createRow gave that column.
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
        }
        String realmGet$videoId = object.realmGet$videoId();
        if (realmGet$videoId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.videoIdIndex, rowIndex, realmGet$videoId, false);
        }
        Long realmGet$startTime = object.realmGet$startTime();
        if (realmGet$startTime != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.startTimeIndex, rowIndex, realmGet$startTime, false);
        }
        Long realmGet$endTime = object.realmGet$endTime();
        if (realmGet$endTime != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.endTimeIndex, rowIndex, realmGet$endTime, false);
        }

        GarvivikPlusPreset realmGet$preset = object.realmGet$preset();
        if (realmGet$preset != null) {
            // The preset's row is looked up in the cache first and inserted only on a miss. For
            // example, if two effects share one preset and the same cache is passed for both, the
            // second effect links to the preset row created for the first.
            Long cache_preset =  cache.get(realmGet$preset);
            if (cache_preset == null) {
            cache_preset = com_mivolix_mitania_models_dataModels_GarvivikPlusPresetRealmProxy.insert(realm, realmGet$preset, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.presetIndex, rowIndex, cache_preset, false);
        }
        return rowIndex;
    }

    /**
     * Follows insert step for step, with two differences: each null scalar is written with
     * nativeSetNull, and a null preset clears the link with nativeNullifyLink. It still creates a
     * fresh row instead of looking up an existing one.
     */
    public static long insertOrUpdate(c realm, GarvivikPlusEffect object, Map<m2, Long> cache) {
        if ((object instanceof k) && !s2.isFrozen(object)
                && ((k) object).b().f() != null
                && ((k) object).b().f().getPath().equals(realm.getPath())) {
            return ((k) object).b().g().d0();
        }
        Table table = realm.r1(GarvivikPlusEffect.class);
        long tableNativePtr = table.getNativePtr();
        ColumnInfo columnInfo = (ColumnInfo) realm.K0().h(GarvivikPlusEffect.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$id = object.realmGet$id();
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, rowIndex, false);
        }
        String realmGet$videoId = object.realmGet$videoId();
        if (realmGet$videoId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.videoIdIndex, rowIndex, realmGet$videoId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.videoIdIndex, rowIndex, false);
        }
        Long realmGet$startTime = object.realmGet$startTime();
        if (realmGet$startTime != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.startTimeIndex, rowIndex, realmGet$startTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startTimeIndex, rowIndex, false);
        }
        Long realmGet$endTime = object.realmGet$endTime();
        if (realmGet$endTime != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.endTimeIndex, rowIndex, realmGet$endTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.endTimeIndex, rowIndex, false);
        }

        GarvivikPlusPreset realmGet$preset = object.realmGet$preset();
        if (realmGet$preset != null) {
            Long cache_preset =  cache.get(realmGet$preset);
            if (cache_preset == null) {
            cache_preset = com_mivolix_mitania_models_dataModels_GarvivikPlusPresetRealmProxy.insertOrUpdate(realm, realmGet$preset, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.presetIndex, rowIndex, cache_preset, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.presetIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * The table, native pointer and column info are resolved once for the whole batch. Any object
     * already in the cache is skipped, so an iterator yielding e1, e1, e2 writes only two rows.
     */
    public static void insertOrUpdate(c realm, Iterator<? extends m2> objects, Map<m2, Long> cache) {
        Table table = realm.r1(GarvivikPlusEffect.class);
        long tableNativePtr = table.getNativePtr();
        ColumnInfo columnInfo = (ColumnInfo) realm.K0().h(GarvivikPlusEffect.class);
        while (objects.hasNext()) {
            GarvivikPlusEffect object = (GarvivikPlusEffect) objects.next();
            if(!cache.containsKey(object)) {
                // An object already stored in this realm is not rewritten; its existing row key
                // goes into the cache, so later presets and duplicates resolve to it.
                if ((object instanceof k) && !s2.isFrozen(object)
                && ((k) object).b().f() != null
                && ((k) object).b().f().getPath().equals(realm.getPath())) {
                    cache.put(object, ((k) object).b().g().d0());
                    continue;
                }
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$id = object.realmGet$id();
                if (realmGet$id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, rowIndex, false);
                }
                String realmGet$videoId = object.realmGet$videoId();
                if (realmGet$videoId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.videoIdIndex, rowIndex, realmGet$videoId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.videoIdIndex, rowIndex, false);
                }
                Long realmGet$startTime = object.realmGet$startTime();
                if (realmGet$startTime != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.startTimeIndex, rowIndex, realmGet$startTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.startTimeIndex, rowIndex, false);
                }
                Long realmGet$endTime = object.realmGet$endTime();
                if (realmGet$endTime != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.endTimeIndex, rowIndex, realmGet$endTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.endTimeIndex, rowIndex, false);
                }

                GarvivikPlusPreset realmGet$preset = object.realmGet$preset();
                if (realmGet$preset != null) {
                    // The cache is shared across the whole batch, so a preset linked by many
                    // effects in the batch gets one row and every effect links to it.
                    Long cache_preset =  cache.get(realmGet$preset);
                    if (cache_preset == null) {
                    cache_preset = com_mivolix_mitania_models_dataModels_GarvivikPlusPresetRealmProxy.insertOrUpdate(realm, realmGet$preset, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.presetIndex, rowIndex, cache_preset, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.presetIndex, rowIndex);
                }
            }
        }
    }

    public static GarvivikPlusEffect createDetachedCopy(GarvivikPlusEffect realmObject, int currentDepth, int maxDepth, Map<m2, k.a<m2>> cache) {
        // Returns null once the depth passes maxDepth, so with maxDepth 0 the effect is copied but
        // its preset is left null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        k.a<m2> cachedObject = cache.get(realmObject);
        GarvivikPlusEffect unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new GarvivikPlusEffect();
            cache.put(realmObject, new k.a<m2>(currentDepth, unmanagedObject));
        } else {
            // Each cache entry records the shallowest depth at which its copy was filled (a) and
            // the copy itself (b). When the object is reached again at the same or a deeper level,
            // the existing copy is returned. A shallower visit refills the same copy and lowers
            // the depth, so with maxDepth 1 an effect first met at depth 1 gets its preset once it
            // is met again at depth 0.
            if (currentDepth >= cachedObject.a) {
                return (GarvivikPlusEffect)cachedObject.b;
            }
            unmanagedObject = (GarvivikPlusEffect) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        c realm = (c) (((k) realmObject).b().f());
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$videoId(realmObject.realmGet$videoId());
        unmanagedObject.realmSet$startTime(realmObject.realmGet$startTime());
        unmanagedObject.realmSet$endTime(realmObject.realmGet$endTime());

        // The preset is copied one level deeper, so it becomes null whenever currentDepth + 1
        // exceeds maxDepth.
        unmanagedObject.realmSet$preset(
            com_mivolix_mitania_models_dataModels_GarvivikPlusPresetRealmProxy.createDetachedCopy(
                realmObject.realmGet$preset(),
                currentDepth + 1,
                maxDepth,
                cache
            )
        );

        return unmanagedObject;
    }

    @SuppressWarnings("cast")
    public static GarvivikPlusEffect createOrUpdateUsingJsonObject(c realm, JSONObject json, boolean update)
        throws JSONException {
        // When the JSON has a preset key, "preset" is passed in the excluded list to j1. The
        // nested object is then set explicitly further down.
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("preset")) {
            excludeFields.add("preset");
        }
        GarvivikPlusEffect obj = realm.j1(GarvivikPlusEffect.class, true, excludeFields);

        // Only keys present in the JSON are set, and an absent key leaves the new object's value
        // as j1 produced it.
        if (json.has("id")) {
            // An explicit JSON null for id reaches the setter, which throws
            // IllegalArgumentException because the field is required; the same holds for videoId
            // below.
            if (json.isNull("id")) {
                obj.realmSet$id(null);
            } else {
                obj.realmSet$id((String) json.getString("id"));
            }
        }
        if (json.has("videoId")) {
            if (json.isNull("videoId")) {
                obj.realmSet$videoId(null);
            } else {
                obj.realmSet$videoId((String) json.getString("videoId"));
            }
        }
        if (json.has("startTime")) {
            if (json.isNull("startTime")) {
                obj.realmSet$startTime(null);
            } else {
                // JSONObject.getLong accepts numbers and numeric strings and throws JSONException
                // for anything else, which aborts the whole method.
                obj.realmSet$startTime((long) json.getLong("startTime"));
            }
        }
        if (json.has("endTime")) {
            if (json.isNull("endTime")) {
                obj.realmSet$endTime(null);
            } else {
                obj.realmSet$endTime((long) json.getLong("endTime"));
            }
        }
        if (json.has("preset")) {
            if (json.isNull("preset")) {
                obj.realmSet$preset(null);
            } else {
                // The nested object goes through the preset proxy with the same update flag. Here
                // it is the only use of update.
                GarvivikPlusPreset presetObj = com_mivolix_mitania_models_dataModels_GarvivikPlusPresetRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("preset"), update);
                obj.realmSet$preset(presetObj);
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static GarvivikPlusEffect copy(c realm, ColumnInfo columnInfo, GarvivikPlusEffect newObject, boolean update, Map<m2, k> cache, Set<r0> flags) {
        // A cache hit returns the copy already made for this object, so an object reached twice
        // during one copy produces one row.
        k cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (GarvivikPlusEffect) cachedRealmObject;
        }

        Table table = realm.r1(GarvivikPlusEffect.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // The four scalar values are collected in the builder, together with flags, and written
        // when m1() builds the row.
        builder.k1(columnInfo.idIndex, newObject.realmGet$id());
        builder.k1(columnInfo.videoIdIndex, newObject.realmGet$videoId());
        builder.e1(columnInfo.startTimeIndex, newObject.realmGet$startTime());
        builder.e1(columnInfo.endTimeIndex, newObject.realmGet$endTime());

        com_mivolix_mitania_models_dataModels_GarvivikPlusEffectRealmProxy realmObjectCopy = newProxyInstance(realm, builder.m1());
        // The new proxy is cached before the preset is handled, so a preset copy using this cache
        // finds this effect's copy.
        cache.put(newObject, realmObjectCopy);

        GarvivikPlusPreset presetObj = newObject.realmGet$preset();
        if (presetObj == null) {
            realmObjectCopy.realmSet$preset(null);
        } else {
            // On a cache hit the preset copy already made is linked. Otherwise the preset proxy's
            // copyOrUpdate runs with that proxy's own column info and the same cache and flags.
            GarvivikPlusPreset cachepreset = (GarvivikPlusPreset) cache.get(presetObj);
            if (cachepreset != null) {
                realmObjectCopy.realmSet$preset(cachepreset);
            } else {
                realmObjectCopy.realmSet$preset(com_mivolix_mitania_models_dataModels_GarvivikPlusPresetRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_GarvivikPlusPresetRealmProxy.ColumnInfo) realm.K0().h(GarvivikPlusPreset.class), presetObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    public static GarvivikPlusEffect copyOrUpdate(c realm, ColumnInfo columnInfo, GarvivikPlusEffect object, boolean update, Map<m2, k> cache, Set<r0> flags) {
        // Only a non-frozen object with an owner is checked. A mismatch between the owners' s
        // fields throws, and an owner with the same path as realm means the object is returned as
        // it is.
        if ((object instanceof k)
                && !s2.isFrozen(object)
                && ((k) object).b().f() != null) {
            io.realm.a otherRealm = ((k) object).b().f();
            if (otherRealm.s != realm.s) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        // When the object was not already handled by this cache, the call goes on to copy.
        final io.realm.a.e objectContext = io.realm.a.B.get();
        k cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (GarvivikPlusEffect) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * The proxy is constructed between g(...) and a() on the object from io.realm.a.B.get(), the
     * same source the instance method a() reads its column info and state from. That order has to
     * be kept.
     */
    public static com_mivolix_mitania_models_dataModels_GarvivikPlusEffectRealmProxy newProxyInstance(io.realm.a realm, m row) {
        final io.realm.a.e objectContext = io.realm.a.B.get();
        objectContext.g(realm, row, realm.K0().h(GarvivikPlusEffect.class), false, Collections.<String> emptyList());
        com_mivolix_mitania_models_dataModels_GarvivikPlusEffectRealmProxy obj = new com_mivolix_mitania_models_dataModels_GarvivikPlusEffectRealmProxy();
        objectContext.a();
        return obj;
    }

    /**
     * Other code reaches an object's state through this method, as insert, copyOrUpdate and
     * realmSet$preset do with ((k) obj).b() to find the owner and the row key.
     */
    @Override
    public u1<?> b() {
        return proxyState;
    }
}
