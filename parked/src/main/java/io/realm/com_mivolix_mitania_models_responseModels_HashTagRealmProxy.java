/*
 * Realm proxy for HashTag rows. Its static part declares the seven-column table schema (name,
 * description, links to TagMeta and TagContext, imageUrl, id, recentSearchTime). It moves HashTag
 * data into a Realm by JSON import, by object-builder copy, or by direct native row inserts, and
 * it copies managed objects back out to unmanaged ones up to a depth limit. An instance wraps one
 * row: a() takes its column keys r and its state s from the context returned by
 * io.realm.a.B.get(), and every accessor then reaches the row through s.g() with a key from r. The
 * cache maps passed through the static methods are also handed to the TagMeta and TagContext
 * proxies, so an object reached twice in one call graph is written or copied once.
 */
package io.realm;

import com.melvonia.model.m2;
import com.melvonia.model.r0;
import com.melvonia.model.s2;
import com.melvonia.model.u1;
import com.mivolix.mitania.models.responseModels.HashTag;
import com.mivolix.mitania.models.responseModels.TagContext;
import com.mivolix.mitania.models.responseModels.TagMeta;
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
public class com_mivolix_mitania_models_responseModels_HashTagRealmProxy extends HashTag
    implements k {

    // Column keys of the HashTag table.
    public static final class a extends com.vq.c {
        /**
         * Each key is looked up by field name in the live schema, so a column that is renamed in
         * j() must also be renamed here.
         */
        public long e; // name
        public long f; // description
        public long g; // meta
        public long h; // context
        public long i; // imageUrl
        public long j; // id
        public long k; // recentSearchTime

        /**
         * The 7 passed to super is the number of keys resolved below and matches the field count
         * given to the builder in j().
         */
        public a(OsSchemaInfo schemaInfo) {
            super(7);
            // The class name "HashTag" must match the name that j() registers, or the lookups
            // below find no columns.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("HashTag");
            this.e = b("name", "name", objectSchemaInfo);
            this.f = b("description", "description", objectSchemaInfo);
            this.g = b("meta", "meta", objectSchemaInfo);
            this.h = b("context", "context", objectSchemaInfo);
            this.i = b("imageUrl", "imageUrl", objectSchemaInfo);
            this.j = b("id", "id", objectSchemaInfo);
            this.k = b("recentSearchTime", "recentSearchTime", objectSchemaInfo);
        }

        /**
         * Overwrites every key in dst with the key from src. Both arguments are cast to a, so
         * passing column info of another class throws ClassCastException.
         */
        @Override
        public final void c(com.vq.c rawSrc, com.vq.c rawDst) {
            final a src = (a) rawSrc;
            final a dst = (a) rawDst;
            dst.e = src.e;
            dst.f = src.f;
            dst.g = src.g;
            dst.h = src.h;
            dst.i = src.i;
            dst.j = src.j;
            dst.k = src.k;
        }
    }

    /**
     * Built once when the class loads; n() hands out this instance instead of rebuilding the
     * schema.
     */
    public static final OsObjectSchemaInfo t = j();

    /**
     * Neither r nor s is set by the field declarations, and the accessors dereference both without
     * null checks, so a() must have filled them before any accessor runs.
     */
    public a r;
    public u1<HashTag> s;

    public com_mivolix_mitania_models_responseModels_HashTagRealmProxy() {
        s.p();
    }

    @Override
    public void a() {
        if (this.s != null) {
            return;
        }
        final io.realm.a.e context = io.realm.a.B.get();
        // The cast assumes the context's c() holds HashTag column info of class a; any other kind
        // fails here with ClassCastException.
        this.r = (a) context.c();
        this.s = new u1<HashTag>(this);
        s.r(context.e());
        s.s(context.f());
        s.o(context.b());
        s.q(context.d());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$name() {
        // Every getter calls F() on s.f() before it reads the row. name is the one string column
        // built as required in j(), so T is not expected to return null here.
        s.f().F();
        return (java.lang.String) s.g().T(r.e);
    }

    @Override
    public void realmSet$name(String value) {
        // Setters take one of two paths. When s.i() holds, they write through the row's table with
        // the row key d0(), and only if s.d() also holds; otherwise they return without writing.
        // When s.i() is false, they call F() and write on the row directly.
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            m row = s.g();
            // A null name is rejected in both branches with IllegalArgumentException, matching the
            // required flag that j() gives name.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
            }
            row.j().Q(r.e, row.d0(), value, true);
            return;
        }
        s.f().F();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
        }
        s.g().h(r.e, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$description() {
        s.f().F();
        return (java.lang.String) s.g().T(r.f);
    }

    @Override
    public void realmSet$description(String value) {
        // Same two paths as realmSet$name, but description accepts null.
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            m row = s.g();
            if (value == null) {
                // A null takes its own call (P through the table, L on the row), because Q and h
                // receive the string value.
                row.j().P(r.f, row.d0(), true);
                return;
            }
            row.j().Q(r.f, row.d0(), value, true);
            return;
        }
        s.f().F();
        if (value == null) {
            s.g().L(r.f);
            return;
        }
        s.g().h(r.f, value);
    }

    @Override
    @SuppressWarnings("cast")
    public TagMeta realmGet$meta() {
        s.f().F();
        // A link column that K reports as set to nothing yields null. Otherwise v0 builds a
        // TagMeta for the row key that Q reads from the link column.
        if (s.g().K(r.g)) {
            return null;
        }
        return (TagMeta) s.f().v0(TagMeta.class, s.g().Q(r.g), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$meta(TagMeta value) {
        c realm = (c) s.f();
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            // Inside the s.i() path, a "meta" entry in s.e() makes the call return without writing
            // the link.
            if (s.e().contains("meta")) {
                return;
            }
            if (value != null) {
                // In the s.i() path an unmanaged TagMeta is first replaced by realm.a1(value),
                // because the link write below needs the target's row key from ((k)
                // value).b().g().d0().
                boolean isManaged = s2.isManaged(value);
                if (!isManaged) {
                    value = realm.a1(value);
                }
            }
            m row = s.g();
            if (value == null) {
                row.D(r.g);
                return;
            }
            // s.c(value) is called before the link is written, in both branches.
            s.c(value);
            row.j().N(r.g, row.d0(), ((k) value).b().g().d0(), true);
            return;
        }
        // This path does not pass value through a1, so a non-null value must already implement k;
        // otherwise the cast on the next lines throws ClassCastException.
        s.f().F();
        if (value == null) {
            s.g().D(r.g);
            return;
        }
        s.c(value);
        s.g().t(r.g, ((k) value).b().g().d0());
    }

    @Override
    @SuppressWarnings("cast")
    public TagContext realmGet$context() {
        s.f().F();
        // Mirrors realmGet$meta for the context link column.
        if (s.g().K(r.h)) {
            return null;
        }
        return (TagContext) s.f().v0(TagContext.class, s.g().Q(r.h), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$context(TagContext value) {
        // Mirrors realmSet$meta for the context column, with "context" as the entry in s.e() that
        // stops the write.
        c realm = (c) s.f();
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            if (s.e().contains("context")) {
                return;
            }
            if (value != null) {
                boolean isManaged = s2.isManaged(value);
                if (!isManaged) {
                    value = realm.a1(value);
                }
            }
            m row = s.g();
            if (value == null) {
                row.D(r.h);
                return;
            }
            s.c(value);
            row.j().N(r.h, row.d0(), ((k) value).b().g().d0(), true);
            return;
        }
        s.f().F();
        if (value == null) {
            s.g().D(r.h);
            return;
        }
        s.c(value);
        s.g().t(r.h, ((k) value).b().g().d0());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$imageUrl() {
        s.f().F();
        return (java.lang.String) s.g().T(r.i);
    }

    @Override
    public void realmSet$imageUrl(String value) {
        // Same nullable-string pattern as realmSet$description, applied to imageUrl.
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            m row = s.g();
            if (value == null) {
                row.j().P(r.i, row.d0(), true);
                return;
            }
            row.j().Q(r.i, row.d0(), value, true);
            return;
        }
        s.f().F();
        if (value == null) {
            s.g().L(r.i);
            return;
        }
        s.g().h(r.i, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        s.f().F();
        return (java.lang.String) s.g().T(r.j);
    }

    @Override
    public void realmSet$id(String value) {
        // id is written like description; j() gives it no required flag, so null is stored here as
        // well.
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            m row = s.g();
            if (value == null) {
                row.j().P(r.j, row.d0(), true);
                return;
            }
            row.j().Q(r.j, row.d0(), value, true);
            return;
        }
        s.f().F();
        if (value == null) {
            s.g().L(r.j);
            return;
        }
        s.g().h(r.j, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Long realmGet$recentSearchTime() {
        s.f().F();
        // z reports a null integer cell; otherwise s reads it as a long and it is boxed to Long,
        // so callers see null rather than 0 for an unset time.
        if (s.g().z(r.k)) {
            return null;
        }
        return (java.lang.Long) s.g().s(r.k);
    }

    @Override
    public void realmSet$recentSearchTime(Long value) {
        // The Long value is unboxed by O in the table path and by v on the row. Null goes through
        // P or L, as for the string columns.
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            m row = s.g();
            if (value == null) {
                row.j().P(r.k, row.d0(), true);
                return;
            }
            row.j().O(r.k, row.d0(), value, true);
            return;
        }
        s.f().F();
        if (value == null) {
            s.g().L(r.k);
            return;
        }
        s.g().v(r.k, value);
    }

    // Builds the expected schema of the HashTag table.
    public static OsObjectSchemaInfo j() {
        // The 7 counts the fields added below. Among the c() calls, only name's last flag is true,
        // which matches its setter rejecting null.
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "HashTag", false, 7, 0);
        builder.c("", "name", RealmFieldType.STRING, false, false, true);
        builder.c("", "description", RealmFieldType.STRING, false, false, false);
        // Link columns name their target class, and "TagMeta" and "TagContext" must equal the
        // names those classes register in their own schemas.
        builder.b("", "meta", RealmFieldType.OBJECT, "TagMeta");
        builder.b("", "context", RealmFieldType.OBJECT, "TagContext");
        builder.c("", "imageUrl", RealmFieldType.STRING, false, false, false);
        builder.c("", "id", RealmFieldType.STRING, false, false, false);
        builder.c("", "recentSearchTime", RealmFieldType.INTEGER, false, false, false);
        return builder.e();
    }

    public static OsObjectSchemaInfo n() {
        return t;
    }

    /**
     * A new a is built each time, so every schema passed in gets its own set of resolved column
     * keys.
     */
    public static a f(OsSchemaInfo schemaInfo) {
        return new a(schemaInfo);
    }

    // Creates a managed HashTag from the fields present in the JSON object.
    public static HashTag k(c realm, JSONObject json, boolean update)
        throws JSONException {
        // Link keys present in the JSON are collected, at most two, and passed to j1 together with
        // true when the row is created.
        final List<String> excludeFields = new ArrayList<String>(2);
        if (json.has("meta")) {
            excludeFields.add("meta");
        }
        if (json.has("context")) {
            excludeFields.add("context");
        }
        HashTag obj = realm.j1(HashTag.class, true, excludeFields);
        // Only keys present in the JSON are applied; absent keys leave the values the row got from
        // j1. A JSON null becomes a null setter call, which throws for name. Example:
        // {"name":"java","recentSearchTime":5} sets name to "java" and recentSearchTime to 5 and
        // touches nothing else.
        if (json.has("name")) {
            if (json.isNull("name")) {
                obj.realmSet$name(null);
            } else {
                obj.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("description")) {
            if (json.isNull("description")) {
                obj.realmSet$description(null);
            } else {
                obj.realmSet$description((String) json.getString("description"));
            }
        }
        if (json.has("meta")) {
            if (json.isNull("meta")) {
                obj.realmSet$meta(null);
            } else {
                // Nested objects are created by the TagMeta proxy's own k with the same realm and
                // update flag, then linked.
                TagMeta metaObj = com_mivolix_mitania_models_responseModels_TagMetaRealmProxy.k(realm, json.getJSONObject("meta"), update);
                obj.realmSet$meta(metaObj);
            }
        }
        if (json.has("context")) {
            if (json.isNull("context")) {
                obj.realmSet$context(null);
            } else {
                TagContext contextObj = com_mivolix_mitania_models_responseModels_TagContextRealmProxy.k(realm, json.getJSONObject("context"), update);
                obj.realmSet$context(contextObj);
            }
        }
        if (json.has("imageUrl")) {
            if (json.isNull("imageUrl")) {
                obj.realmSet$imageUrl(null);
            } else {
                obj.realmSet$imageUrl((String) json.getString("imageUrl"));
            }
        }
        if (json.has("id")) {
            if (json.isNull("id")) {
                obj.realmSet$id(null);
            } else {
                obj.realmSet$id((String) json.getString("id"));
            }
        }
        if (json.has("recentSearchTime")) {
            if (json.isNull("recentSearchTime")) {
                obj.realmSet$recentSearchTime(null);
            } else {
                // getLong reads the value as a long, and the setter stores it boxed.
                obj.realmSet$recentSearchTime((long) json.getLong("recentSearchTime"));
            }
        }
        return obj;
    }

    // Returns the object itself when it already belongs to this Realm, otherwise copies it.
    public static HashTag d(c realm, a columnInfo, HashTag object, boolean update, Map<m2, k> cache, Set<r0> flags) {
        // A proxy that is not frozen and whose s.f() is non-null is checked against this realm. A
        // realm with a different s field throws, and one with the same path returns the object
        // itself, so nothing is copied.
        if (object instanceof k && !s2.isFrozen(object)) {
            k cachedRealmObject = (k) object;
            if (cachedRealmObject.b().f() != null) {
                io.realm.a otherRealm = ((k) cachedRealmObject).b().f();
                if (otherRealm.s != realm.s) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        io.realm.a.e realmObjectContext = io.realm.a.B.get();
        // An object already copied during this call is answered from the cache; otherwise c()
        // performs the copy.
        k realmModel = cache.get(object);
        if (realmModel != null) {
            return (HashTag) realmModel;
        } else {
            return c(realm, columnInfo, object, update, cache, flags);
        }
    }

    // Copies an unmanaged HashTag and its linked objects into the Realm.
    public static HashTag c(c realm, a columnInfo, HashTag newObject, boolean update, Map<m2, k> cache, Set<r0> flags) {
        // c is public and can be entered directly, so it checks the cache again before creating a
        // row.
        k cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (HashTag) cachedRealmObject;
        }
        Table table = realm.r1(HashTag.class);
        // Only the scalar columns go into the builder; the two links are set after the row exists,
        // because they need row keys of linked objects.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.k1(columnInfo.e, newObject.realmGet$name());
        builder.k1(columnInfo.f, newObject.realmGet$description());
        builder.k1(columnInfo.i, newObject.realmGet$imageUrl());
        builder.k1(columnInfo.j, newObject.realmGet$id());
        builder.e1(columnInfo.k, newObject.realmGet$recentSearchTime());

        // The new proxy is put in the cache before the links are followed, so any lookup of
        // newObject during the nested copies finds this proxy instead of creating another row.
        com_mivolix_mitania_models_responseModels_HashTagRealmProxy realmObject = r(realm, builder.m1());
        cache.put(newObject, realmObject);

        TagMeta metaObj = newObject.realmGet$meta();
        if (metaObj == null) {
            // A null link is written as null explicitly on the new object.
            realmObject.realmSet$meta(null);
        } else {
            TagMeta cachemeta = (TagMeta) cache.get(metaObj);
            if (cachemeta != null) {
                realmObject.realmSet$meta(cachemeta);
            } else {
                // An uncached TagMeta is copied through its proxy's d, using TagMeta column info
                // from realm.K0() and sharing the same cache and flags.
                realmObject.realmSet$meta(com_mivolix_mitania_models_responseModels_TagMetaRealmProxy.d(realm, (com_mivolix_mitania_models_responseModels_TagMetaRealmProxy.a) realm.K0().h(TagMeta.class), metaObj, update, cache, flags));
            }
        }

        TagContext contextObj = newObject.realmGet$context();
        if (contextObj == null) {
            realmObject.realmSet$context(null);
        } else {
            TagContext cachecontext = (TagContext) cache.get(contextObj);
            if (cachecontext != null) {
                realmObject.realmSet$context(cachecontext);
            } else {
                realmObject.realmSet$context(com_mivolix_mitania_models_responseModels_TagContextRealmProxy.d(realm, (com_mivolix_mitania_models_responseModels_TagContextRealmProxy.a) realm.K0().h(TagContext.class), contextObj, update, cache, flags));
            }
        }
        return realmObject;
    }

    // Inserts a new row; null fields are left untouched.
    public static long o(c realm, HashTag object, Map<m2, Long> cache) {
        // An object that already lives in a realm with this path is not inserted; its existing row
        // key is returned.
        if (object instanceof k && !s2.isFrozen(object)) {
            k proxy = (k) object;
            if (proxy.b().f() != null && proxy.b().f().getPath().equals(realm.getPath())) {
                return proxy.b().g().d0();
            }
        }
        Table table = realm.r1(HashTag.class);
        long tableNativePtr = table.getNativePtr();
        a columnInfo = (a) realm.K0().h(HashTag.class);
        // The cache entry is added right after the row is created and before any link is followed,
        // so a nested insert that reaches this object again gets this row key.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.e, rowIndex, realmGet$name, false);
        }
        String realmGet$description = object.realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$description, false);
        }

        TagMeta metaObj = object.realmGet$meta();
        if (metaObj != null) {
            Long cachemeta = cache.get(metaObj);
            if (cachemeta == null) {
                cachemeta = com_mivolix_mitania_models_responseModels_TagMetaRealmProxy.o(realm, metaObj, cache);
            }
            // The link uses the row key already cached for the TagMeta, or else inserts it through
            // the TagMeta proxy's o first. Two HashTags sharing one TagMeta in the same cache
            // therefore link to a single row.
            Table.nativeSetLink(tableNativePtr, columnInfo.g, rowIndex, cachemeta, false);
        }

        TagContext contextObj = object.realmGet$context();
        if (contextObj != null) {
            Long cachecontext = cache.get(contextObj);
            if (cachecontext == null) {
                cachecontext = com_mivolix_mitania_models_responseModels_TagContextRealmProxy.o(realm, contextObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.h, rowIndex, cachecontext, false);
        }
        String realmGet$imageUrl = object.realmGet$imageUrl();
        if (realmGet$imageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$imageUrl, false);
        }
        String realmGet$id = object.realmGet$id();
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$id, false);
        }
        Long realmGet$recentSearchTime = object.realmGet$recentSearchTime();
        if (realmGet$recentSearchTime != null) {
            // The boxed Long is unboxed only after the null check, so a missing time never throws
            // here.
            Table.nativeSetLong(tableNativePtr, columnInfo.k, rowIndex, realmGet$recentSearchTime.longValue(), false);
        }
        return rowIndex;
    }

    // Inserts a new row, writing every field including nulls.
    public static long p(c realm, HashTag object, Map<m2, Long> cache) {
        // Works like o, except that each null field is written as null or as a cleared link rather
        // than skipped.
        if (object instanceof k && !s2.isFrozen(object)) {
            k proxy = (k) object;
            if (proxy.b().f() != null && proxy.b().f().getPath().equals(realm.getPath())) {
                return proxy.b().g().d0();
            }
        }
        Table table = realm.r1(HashTag.class);
        long tableNativePtr = table.getNativePtr();
        a columnInfo = (a) realm.K0().h(HashTag.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.e, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.e, rowIndex, false);
        }
        String realmGet$description = object.realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$description, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
        }

        TagMeta metaObj = object.realmGet$meta();
        if (metaObj != null) {
            Long cachemeta = cache.get(metaObj);
            if (cachemeta == null) {
                // Nested objects are inserted with the TagMeta proxy's p rather than o, so the
                // whole graph is written with explicit nulls.
                cachemeta = com_mivolix_mitania_models_responseModels_TagMetaRealmProxy.p(realm, metaObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.g, rowIndex, cachemeta, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.g, rowIndex);
        }

        TagContext contextObj = object.realmGet$context();
        if (contextObj != null) {
            Long cachecontext = cache.get(contextObj);
            if (cachecontext == null) {
                cachecontext = com_mivolix_mitania_models_responseModels_TagContextRealmProxy.p(realm, contextObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.h, rowIndex, cachecontext, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.h, rowIndex);
        }
        String realmGet$imageUrl = object.realmGet$imageUrl();
        if (realmGet$imageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$imageUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
        }
        String realmGet$id = object.realmGet$id();
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$id, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.j, rowIndex, false);
        }
        Long realmGet$recentSearchTime = object.realmGet$recentSearchTime();
        if (realmGet$recentSearchTime != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.k, rowIndex, realmGet$recentSearchTime.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.k, rowIndex, false);
        }
        return rowIndex;
    }

    // Same as p for each object not yet in the cache.
    public static void q(c realm, Iterator<? extends m2> objects, Map<m2, Long> cache) {
        // The table, native pointer and column info are looked up once for the whole iterator
        // rather than once per object.
        Table table = realm.r1(HashTag.class);
        long tableNativePtr = table.getNativePtr();
        a columnInfo = (a) realm.K0().h(HashTag.class);
        HashTag object = null;
        while (objects.hasNext()) {
            object = (HashTag) objects.next();
            // An object already in the cache is skipped entirely, so an object repeated in the
            // iterator produces a single row.
            if(!cache.containsKey(object)) {
                if (object instanceof k && !s2.isFrozen(object)) {
                    k proxy = (k) object;
                    // A proxy of a realm with this path only records its existing row key, so
                    // later links to it resolve without inserting a row.
                    if (proxy.b().f() != null && proxy.b().f().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.b().g().d0());
                        continue;
                    }
                }
                // From here each object is written exactly as p writes it.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$name = object.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.e, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.e, rowIndex, false);
                }
                String realmGet$description = object.realmGet$description();
                if (realmGet$description != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.f, rowIndex, realmGet$description, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.f, rowIndex, false);
                }

                TagMeta metaObj = object.realmGet$meta();
                if (metaObj != null) {
                    Long cachemeta = cache.get(metaObj);
                    if (cachemeta == null) {
                        cachemeta = com_mivolix_mitania_models_responseModels_TagMetaRealmProxy.p(realm, metaObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.g, rowIndex, cachemeta, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.g, rowIndex);
                }

                TagContext contextObj = object.realmGet$context();
                if (contextObj != null) {
                    Long cachecontext = cache.get(contextObj);
                    if (cachecontext == null) {
                        cachecontext = com_mivolix_mitania_models_responseModels_TagContextRealmProxy.p(realm, contextObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.h, rowIndex, cachecontext, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.h, rowIndex);
                }
                String realmGet$imageUrl = object.realmGet$imageUrl();
                if (realmGet$imageUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.i, rowIndex, realmGet$imageUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.i, rowIndex, false);
                }
                String realmGet$id = object.realmGet$id();
                if (realmGet$id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.j, rowIndex, realmGet$id, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.j, rowIndex, false);
                }
                Long realmGet$recentSearchTime = object.realmGet$recentSearchTime();
                if (realmGet$recentSearchTime != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.k, rowIndex, realmGet$recentSearchTime.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.k, rowIndex, false);
                }
            }
        }
    }

    // Wraps an existing row in a new proxy.
    public static com_mivolix_mitania_models_responseModels_HashTagRealmProxy r(io.realm.a realm, m row) {
        // Setter calls made while the proxy is constructed are ignored
        final io.realm.a.e objectContext = io.realm.a.B.get();
        // g fills the context with this realm, the row and the HashTag column info from
        // realm.K0(). a() on a proxy takes its column info from io.realm.a.B.get(), which returns
        // this context.
        objectContext.g(realm, row, realm.K0().h(HashTag.class), false, Collections.<String>emptyList());
        com_mivolix_mitania_models_responseModels_HashTagRealmProxy obj = new com_mivolix_mitania_models_responseModels_HashTagRealmProxy();
        objectContext.a();
        return obj;
    }

    // Makes an unmanaged copy, following links up to maxDepth.
    public static HashTag i(HashTag realmObject, int currentDepth, int maxDepth, Map<m2, k.a<m2>> cache) {
        // Links deeper than maxDepth come back as null. Example: with maxDepth 0 the HashTag is
        // copied at depth 0, but meta is requested at depth 1 > 0 and is set to null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        k.a<m2> cachedObject = cache.get(realmObject);
        HashTag unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new HashTag();
            cache.put(realmObject, new k.a<m2>(currentDepth, unmanagedObject));
        } else {
            // An object already copied at the same or a shallower depth is reused as it is. One
            // reached before only at a deeper depth is refilled at this shallower depth, so more
            // of its links fit under maxDepth. Example: first seen at depth 2 with maxDepth 2,
            // then reached at depth 1, it is refilled and its links are copied at depth 2.
            if (currentDepth >= cachedObject.a) {
                return (HashTag) cachedObject.b;
            }
            unmanagedObject = (HashTag) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        c realm = (c) ((k) realmObject).b().f();
        unmanagedObject.realmSet$name(realmObject.realmGet$name());
        unmanagedObject.realmSet$description(realmObject.realmGet$description());
        unmanagedObject.realmSet$meta(com_mivolix_mitania_models_responseModels_TagMetaRealmProxy.i(realmObject.realmGet$meta(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.realmSet$context(com_mivolix_mitania_models_responseModels_TagContextRealmProxy.i(realmObject.realmGet$context(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.realmSet$imageUrl(realmObject.realmGet$imageUrl());
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$recentSearchTime(realmObject.realmGet$recentSearchTime());
        return unmanagedObject;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another instance of this exact proxy class can be equal.
        if (o == null || getClass() != o.getClass()) return false;
        com_mivolix_mitania_models_responseModels_HashTagRealmProxy aHashTag = (com_mivolix_mitania_models_responseModels_HashTagRealmProxy)o;

        io.realm.a realm = s.f();
        io.realm.a otherRealm = aHashTag.s.f();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Two proxies are equal only if they share the same realm path, equal N0() results, the
        // same version ID, the same table name and the same row key.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.N0() != otherRealm.N0()) {
            return false;
        }
        if (!realm.v.getVersionID().equals(otherRealm.v.getVersionID())) {
            return false;
        }

        String tableName = s.g().j().v();
        String otherTableName = aHashTag.s.g().j().v();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (s.g().d0() != aHashTag.s.g().d0()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        String realmName = s.f().getPath();
        String tableName = s.g().j().v();
        long rowIndex = s.g().d0();

        // Combines path, table name and row key with the 17/31 scheme. The version is left out,
        // which still gives equal objects equal hashes.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit row key is folded to an int by XOR-ing its upper and lower halves; for
        // example row key 5 contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public u1<?> b() {
        return s;
    }

        @Override
        public String toString() {
            // An object that is not valid is described without reading any of its fields.
            if (!s2.isValid(this)) {
                return "Invalid object";
            }
            StringBuilder stringBuilder = new StringBuilder("HashTag = proxy[");
            stringBuilder.append("{name:");
            // name is appended without a null check because its column is required. The links are
            // shown only as their class name or "null", so their contents are never printed.
            // Example: "HashTag =
            // proxy[{name:java},{description:null},{meta:null},{context:null},{imageUrl:null},{id:null},{recentSearchTime:5}]".
            stringBuilder.append(realmGet$name());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{description:");
            stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{meta:");
            stringBuilder.append(realmGet$meta() != null ? "TagMeta" : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{context:");
            stringBuilder.append(realmGet$context() != null ? "TagContext" : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{imageUrl:");
            stringBuilder.append(realmGet$imageUrl() != null ? realmGet$imageUrl() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{id:");
            stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{recentSearchTime:");
            stringBuilder.append(realmGet$recentSearchTime() != null ? (Object) realmGet$recentSearchTime() : "null");
            stringBuilder.append("}");
            stringBuilder.append("]");
            return stringBuilder.toString();
        }

}
