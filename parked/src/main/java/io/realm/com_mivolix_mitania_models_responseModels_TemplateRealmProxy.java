/*
 * Keeps a Template object and one row of the "Template" table in step, using column indices
 * resolved once per schema. An instance works as a live view of a row: a() fills columnInfo and
 * proxyState, and every accessor goes through them. The static helpers move whole objects into the
 * table from JSON, from other objects or from an iterator, and back out as detached copies. For
 * the video and meta links they recurse into the TemplateVideo and TemplateMeta proxies. The
 * recursion passes along an identity cache, so each source object ends up as one row even when
 * objects share or cycle through links.
 */
package io.realm;

import com.melvonia.model.m2;
import com.melvonia.model.r0;
import com.melvonia.model.s2;
import com.melvonia.model.u1;
import com.mivolix.mitania.models.responseModels.Template;
import com.mivolix.mitania.models.responseModels.TemplateMeta;
import com.mivolix.mitania.models.responseModels.TemplateVideo;
import com.vq.k;
import com.vq.m;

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
 * Subclasses Template so that a Template reference can point at a row. Each realmGet$/realmSet$
 * override swaps the plain field for a column read or write. The class implements k so that the
 * static helpers can reach any object's state through b().
 */
public class com_mivolix_mitania_models_responseModels_TemplateRealmProxy extends Template
        implements k {

    /**
     * Holds one column index per Template field, eight in all, which matches the count passed to
     * super. The accessors and static helpers never look columns up by name. They always use these
     * long fields.
     */
    public static final class TemplateColumnInfo extends com.vq.c {
        public long idIndex;
        public long templateZipUrlIndex;
        public long typeIndex;
        public long titleIndex;
        public long videoIndex;
        public long imageCountIndex;
        public long metaIndex;
        public long recentSearchTimeIndex;

        /**
         * Each index comes from b(...) with the field name given twice and the "Template" object
         * schema taken from schemaInfo. A renamed field must change both strings here and the
         * matching builder call in createExpectedObjectSchemaInfo.
         */
        public TemplateColumnInfo(OsSchemaInfo schemaInfo) {
            super(8);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("Template");
            this.idIndex = b("id", "id", objectSchemaInfo);
            this.templateZipUrlIndex = b("templateZipUrl", "templateZipUrl", objectSchemaInfo);
            this.typeIndex = b("type", "type", objectSchemaInfo);
            this.titleIndex = b("title", "title", objectSchemaInfo);
            this.videoIndex = b("video", "video", objectSchemaInfo);
            this.imageCountIndex = b("imageCount", "imageCount", objectSchemaInfo);
            this.metaIndex = b("meta", "meta", objectSchemaInfo);
            this.recentSearchTimeIndex = b("recentSearchTime", "recentSearchTime", objectSchemaInfo);
        }

        /**
         * Copies all eight indices from src to dst field by field. Both arguments must really be
         * TemplateColumnInfo, or the casts throw ClassCastException. A new field has to be added
         * here as well, or dst keeps its old index for it.
         */
        @Override
        public final void c(com.vq.c rawSrc, com.vq.c rawDst) {
            final TemplateColumnInfo src = (TemplateColumnInfo) rawSrc;
            final TemplateColumnInfo dst = (TemplateColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.templateZipUrlIndex = src.templateZipUrlIndex;
            dst.typeIndex = src.typeIndex;
            dst.titleIndex = src.titleIndex;
            dst.videoIndex = src.videoIndex;
            dst.imageCountIndex = src.imageCountIndex;
            dst.metaIndex = src.metaIndex;
            dst.recentSearchTimeIndex = src.recentSearchTimeIndex;
        }
    }

    /**
     * Built once when the class loads, by createExpectedObjectSchemaInfo.
     * getExpectedObjectSchemaInfo then hands out this same instance on every call.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only by a(). Every accessor reads indices from it, so it must not be used before a() has
     * run.
     */
    public TemplateColumnInfo columnInfo;
    /**
     * Null until a() runs. The accessors, hashCode and equals all dereference it without a null
     * check.
     */
    public u1<Template> proxyState;

    public com_mivolix_mitania_models_responseModels_TemplateRealmProxy() {
        proxyState.p();
    }

    /**
     * Sets up columnInfo and proxyState once from the context returned by BaseRealm.B.get(). The
     * early return makes any later call a no-op, so the state first taken from the context is
     * never replaced. The new u1 receives, in this order, the results of the context's e(), f(),
     * b() and d() calls.
     */
    @Override
    public void a() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.e context = BaseRealm.B.get();
        this.columnInfo = (TemplateColumnInfo) context.c();
        this.proxyState = new u1<Template>(this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    /**
     * Exposes proxyState. The static helpers use ((k) x).b() to reach the row and BaseRealm of
     * another proxy, for example in the cache and path checks.
     */
    @Override
    public u1<?> b() {
        return proxyState;
    }

    /**
     * Like the other getters, it first calls F() on the BaseRealm from proxyState.f(), then reads
     * the string through the row returned by g(), at the id column index.
     */
    @Override
    public String realmGet$id() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.idIndex);
    }

    /**
     * When proxyState.i() is false, this setter never returns normally: after F() it always
     * throws. The id can therefore only be given when the row is created, as in the i1 call in
     * createOrUpdateUsingJsonObject or the builder in copy.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.i()) {
            // default value of the primary key is always ignored.
            return;
        }

        proxyState.f().F();
        // Primary Key
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Reads the string at templateZipUrlIndex in the same way as the id getter.
     */
    @Override
    public String realmGet$templateZipUrl() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.templateZipUrlIndex);
    }

    /**
     * Has two write paths chosen by proxyState.i(). When i() is true and d() is false, the value
     * is dropped silently. When both are true, the write goes through the row's j() object with
     * the row's d0() and a final true, using P for null and Q for text. Otherwise F() runs first,
     * and then L clears the column for null or h stores the string.
     */
    @Override
    public void realmSet$templateZipUrl(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final m row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.templateZipUrlIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.templateZipUrlIndex, row.d0(), value, true);
            }
            return;
        }
        // Only the path where i() is false calls F() before writing. The path above writes with no
        // such call.
        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.templateZipUrlIndex);
            return;
        }
        proxyState.g().h(columnInfo.templateZipUrlIndex, value);
    }

    /**
     * Same read pattern as the id getter, at typeIndex.
     */
    @Override
    public String realmGet$type() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.typeIndex);
    }

    /**
     * Follows the same two-path rule as realmSet$templateZipUrl, at typeIndex.
     */
    @Override
    public void realmSet$type(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final m row = proxyState.g();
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
            return;
        }
        proxyState.g().h(columnInfo.typeIndex, value);
    }

    /**
     * Same read pattern as the id getter, at titleIndex.
     */
    @Override
    public String realmGet$title() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.titleIndex);
    }

    /**
     * Follows the same two-path rule as realmSet$templateZipUrl, at titleIndex.
     */
    @Override
    public void realmSet$title(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final m row = proxyState.g();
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
     * Returns null when K(videoIndex) reports true. Otherwise it asks the BaseRealm's v0 for a
     * TemplateVideo, using the link value Q(videoIndex), false, and an empty name list. The result
     * is built on each call and not stored in this proxy.
     */
    @Override
    public TemplateVideo realmGet$video() {
        proxyState.f().F();
        if (proxyState.g().K(columnInfo.videoIndex)) {
            return null;
        }
        return proxyState.f().v0(com.mivolix.mitania.models.responseModels.TemplateVideo.class, proxyState.g().Q(columnInfo.videoIndex), false, Collections.<String>emptyList());
    }

    /**
     * Links this row to another row instead of storing a value. The result is written as the
     * target's row index, d0() of ((k) value).b().g().
     */
    @Override
    public void realmSet$video(TemplateVideo value) {
        final Realm realmBase = (Realm) proxyState.f();
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            // "video" is the same name createOrUpdateUsingJsonObject adds to excludeFields when
            // the JSON carries that key. While it is listed, this path ignores the value.
            if (proxyState.e().contains("video")) {
                return;
            }
            // When isManaged reports false, value is first passed through realmBase.b1 and the
            // result is linked instead. A null value skips this step and goes to D below.
            if (value != null && !s2.isManaged(value)) {
                value = realmBase.b1(value);
            }

            final m row = proxyState.g();
            if (value == null) {
                row.D(columnInfo.videoIndex);
                return;
            }
            // proxyState.c(value) runs before the link is written. The cast to k that follows
            // requires value to be a proxy at this point.
            proxyState.c(value);
            row.j().N(columnInfo.videoIndex, row.d0(),
                    ((k) value).b().g().d0(), true);
            return;
        }

        proxyState.f().F();
        // On this path, value is not converted first. A non-null TemplateVideo that is not a k
        // fails the cast below with ClassCastException.
        if (value == null) {
            proxyState.g().D(columnInfo.videoIndex);
            return;
        }
        proxyState.c(value);
        proxyState.g().t(columnInfo.videoIndex,
                ((k) value).b().g().d0());
    }

    /**
     * Returns null when z(imageCountIndex) reports true. Otherwise it takes the long from s() and
     * narrows it to int.
     */
    @Override
    public Integer realmGet$imageCount() {
        proxyState.f().F();
        if (proxyState.g().z(columnInfo.imageCountIndex)) {
            return null;
        }
        // The (int) cast keeps only the low 32 bits. A stored 4294967297 reads back as 1, and
        // 2147483648 reads back as -2147483648.
        return (int) proxyState.g().s(columnInfo.imageCountIndex);
    }

    /**
     * Uses the same two-path layout as the string setters, but non-null values go to O or v as int
     * values through intValue(). A null Integer still goes to P or L, so it is never unboxed.
     */
    @Override
    public void realmSet$imageCount(Integer value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final m row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.imageCountIndex, row.d0(), true);
            } else {
                row.j().O(columnInfo.imageCountIndex, row.d0(), value.intValue(), true);
            }
            return;
        }
        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.imageCountIndex);
            return;
        }
        proxyState.g().v(columnInfo.imageCountIndex, value.intValue());
    }

    /**
     * Same pattern as realmGet$video: null when K(metaIndex) is true, otherwise a TemplateMeta
     * from v0 for the link at metaIndex.
     */
    @Override
    public TemplateMeta realmGet$meta() {
        proxyState.f().F();
        if (proxyState.g().K(columnInfo.metaIndex)) {
            return null;
        }
        return proxyState.f().v0(com.mivolix.mitania.models.responseModels.TemplateMeta.class, proxyState.g().Q(columnInfo.metaIndex), false, Collections.<String>emptyList());
    }

    /**
     * Mirrors realmSet$video for the meta column. The exclude check looks for "meta", and a
     * non-null value must end up as a k whose row index is stored as the link.
     */
    @Override
    public void realmSet$meta(TemplateMeta value) {
        final Realm realmBase = (Realm) proxyState.f();
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            if (proxyState.e().contains("meta")) {
                return;
            }
            if (value != null && !s2.isManaged(value)) {
                value = realmBase.b1(value);
            }

            final m row = proxyState.g();
            if (value == null) {
                row.D(columnInfo.metaIndex);
                return;
            }
            proxyState.c(value);
            row.j().N(columnInfo.metaIndex, row.d0(),
                    ((k) value).b().g().d0(), true);
            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().D(columnInfo.metaIndex);
            return;
        }
        proxyState.c(value);
        proxyState.g().t(columnInfo.metaIndex,
                ((k) value).b().g().d0());
    }

    /**
     * Like realmGet$imageCount but with no narrowing: the long from s() is boxed into a Long as it
     * is.
     */
    @Override
    public Long realmGet$recentSearchTime() {
        proxyState.f().F();
        if (proxyState.g().z(columnInfo.recentSearchTimeIndex)) {
            return null;
        }
        return proxyState.g().s(columnInfo.recentSearchTimeIndex);
    }

    /**
     * The Long is unboxed when passed to O or v. This only happens after the null check, so a null
     * value reaches P or L and never throws NullPointerException.
     */
    @Override
    public void realmSet$recentSearchTime(Long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final m row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.recentSearchTimeIndex, row.d0(), true);
            } else {
                row.j().O(columnInfo.recentSearchTimeIndex, row.d0(), value, true);
            }
            return;
        }
        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.recentSearchTimeIndex);
            return;
        }
        proxyState.g().v(columnInfo.recentSearchTimeIndex, value);
    }

    /**
     * Returns the shared instance made at class load, never a fresh one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Returns a new TemplateColumnInfo bound to the given schema on each call. Nothing here caches
     * it.
     */
    public static TemplateColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TemplateColumnInfo(schemaInfo);
    }

    /**
     * Declares the eight Template fields in the same order as TemplateColumnInfo. Four are
     * strings, two are integers and two are object links, so any change must be kept in step with
     * the column info and the accessors.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 8 here is the number of fields declared below.
        final OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "Template", false, 8, 0);
        builder.c("", "id", RealmFieldType.STRING, true, false, true);
        builder.c("", "templateZipUrl", RealmFieldType.STRING, false, false, false);
        builder.c("", "type", RealmFieldType.STRING, false, false, false);
        builder.c("", "title", RealmFieldType.STRING, false, false, false);
        // Link fields name their target class, "TemplateVideo" here and "TemplateMeta" below,
        // rather than a field type option.
        builder.b("", "video", RealmFieldType.OBJECT, "TemplateVideo");
        builder.c("", "imageCount", RealmFieldType.INTEGER, false, false, false);
        builder.b("", "meta", RealmFieldType.OBJECT, "TemplateMeta");
        builder.c("", "recentSearchTime", RealmFieldType.INTEGER, false, false, false);

        return builder.e();
    }

    /**
     * Turns one JSON object into a Template. With update true, it reuses the row whose id matches;
     * otherwise, or when no row matches, it makes a new row through i1. Then it applies only the
     * keys that are present: a JSON null clears the field, and a missing key leaves it as it is.
     * For example, {"id":"a","title":null} with update false makes a row with id "a", sets title
     * to null and leaves the other fields unset.
     */
    public static Template createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        try {
            final List<String> excludeFields = new ArrayList<>(2);
            Template obj = null;
            // With update true, a null or absent "id" leaves rowIndex at -1L, so the code falls
            // through to the create branch below.
            if (update) {
                Table table = realm.r1(Template.class);
                long pkColumnIndex = ((TemplateColumnInfo) realm.K0().h(Template.class)).idIndex;
                long rowIndex = -1L;
                // table.k returns -1L when no row has this id. The lookup is skipped entirely for
                // a JSON null id.
                if (!json.isNull("id")) {
                    rowIndex = table.k(pkColumnIndex, json.getString("id"));
                }
                if (rowIndex != -1L) {
                    final BaseRealm.e objectContext = BaseRealm.B.get();
                    // The context is filled for the found row just before the proxy is built, and
                    // a() in the finally clears it even if construction throws.
                    try {
                        objectContext.g(realm, table.y(rowIndex), realm.K0().h(Template.class), false, Collections.<String>emptyList());
                        obj = new io.realm.com_mivolix_mitania_models_responseModels_TemplateRealmProxy();
                    } finally {
                        objectContext.a();
                    }
                }
            }
            // Reached when update is false or no row matched. The link keys are listed in
            // excludeFields before i1 so that the object is created without them, and the nested
            // handling further down sets them.
            if (obj == null) {
                if (json.has("video")) {
                    excludeFields.add("video");
                }
                if (json.has("meta")) {
                    excludeFields.add("meta");
                }
                // An object with no "id" key cannot create a row and throws below. An explicit
                // JSON null id is passed to i1 as a null key.
                if (json.has("id")) {
                    if (json.isNull("id")) {
                        obj = (io.realm.com_mivolix_mitania_models_responseModels_TemplateRealmProxy) realm.i1(Template.class, null, true, excludeFields);
                    } else {
                        obj = (io.realm.com_mivolix_mitania_models_responseModels_TemplateRealmProxy) realm.i1(Template.class, json.getString("id"), true, excludeFields);
                    }
                } else {
                    throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
                }
            }
            // Each scalar block has three cases: key absent, so skip; JSON null, so pass null to
            // the setter; anything else, so read it with getString, getInt or getLong.
            if (json.has("templateZipUrl")) {
                if (json.isNull("templateZipUrl")) {
                    obj.realmSet$templateZipUrl(null);
                } else {
                    obj.realmSet$templateZipUrl(json.getString("templateZipUrl"));
                }
            }
            if (json.has("type")) {
                if (json.isNull("type")) {
                    obj.realmSet$type(null);
                } else {
                    obj.realmSet$type(json.getString("type"));
                }
            }
            if (json.has("title")) {
                if (json.isNull("title")) {
                    obj.realmSet$title(null);
                } else {
                    obj.realmSet$title(json.getString("title"));
                }
            }
            // A nested JSON object is first created or updated through the TemplateVideo proxy,
            // with the same update flag, and the returned object is linked. A JSON null unlinks
            // instead.
            if (json.has("video")) {
                if (json.isNull("video")) {
                    obj.realmSet$video(null);
                } else {
                    TemplateVideo videoObj = com_mivolix_mitania_models_responseModels_TemplateVideoRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("video"), update);
                    obj.realmSet$video(videoObj);
                }
            }
            if (json.has("imageCount")) {
                if (json.isNull("imageCount")) {
                    obj.realmSet$imageCount(null);
                } else {
                    // getInt throws JSONException for a value that cannot be read as an int. The
                    // catch below rethrows it unchanged.
                    obj.realmSet$imageCount(json.getInt("imageCount"));
                }
            }
            if (json.has("meta")) {
                if (json.isNull("meta")) {
                    obj.realmSet$meta(null);
                } else {
                    TemplateMeta metaObj = com_mivolix_mitania_models_responseModels_TemplateMetaRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("meta"), update);
                    obj.realmSet$meta(metaObj);
                }
            }
            if (json.has("recentSearchTime")) {
                if (json.isNull("recentSearchTime")) {
                    obj.realmSet$recentSearchTime(null);
                } else {
                    obj.realmSet$recentSearchTime(json.getLong("recentSearchTime"));
                }
            }
            return obj;
        } catch (Throwable thrown) {
            // Any failure, including JSONException, leaves this method as the original Throwable.
            // It is not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns a Template backed by this table for the given object. A proxy from another thread's
     * instance is rejected. A proxy already in this instance's path is returned as it is. An
     * object already in cache returns its earlier result. Otherwise update true plus a row with
     * the same id leads to update, and every other case leads to copy.
     */
    public static Template copyOrUpdate(Realm realm, TemplateColumnInfo columnInfo, Template object, boolean update, Map<m2, k> cache, Set<r0> flags) {
        // Frozen objects and plain Template objects skip these identity checks and are always
        // copied or updated.
        if (object instanceof k && !s2.isFrozen(object)) {
            k objectProxy = (k) object;
            if (objectProxy.b().f() != null) {
                BaseRealm otherRealm = objectProxy.b().f();
                // Compares the s fields of the two BaseRealm instances. When they differ, it
                // throws IllegalArgumentException before anything is written.
                if (otherRealm.s != realm.s) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // An object already in this instance's path is returned unchanged. No row is
                // written and the cache is not touched.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.e realmContext = BaseRealm.B.get();
        // The cache lookup comes after the identity checks, so an object seen earlier in the same
        // copy maps to the same result instead of a second row.
        k cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Template) cachedRealmObject;
        }

        com_mivolix_mitania_models_responseModels_TemplateRealmProxy realmObject = null;
        boolean canUpdate = update;
        // canUpdate starts as update and drops to false when no row matches the id. For example,
        // update true with an id that has no row goes to copy, still with update true.
        if (canUpdate) {
            Table table = realm.r1(Template.class);
            long rowIndex = table.k(columnInfo.idIndex, object.realmGet$id());
            // -1L from table.k means the id was not found.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    realmContext.g(realm, table.y(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_mivolix_mitania_models_responseModels_TemplateRealmProxy();
                    cache.put(object, realmObject);
                } finally {
                    realmContext.a();
                }
            }
        }

        // The found row is wrapped and cached before update runs, so nested links back to this
        // object find it in the cache.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding all of newObject's values. The cache is checked first, so the same
     * source object is never copied twice within one call tree.
     */
    public static Template copy(Realm realm, TemplateColumnInfo columnInfo, Template newObject, boolean update, Map<m2, k> cache, Set<r0> flags) {
        k cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Template) cachedRealmObject;
        }

        Table table = realm.r1(Template.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.k1(columnInfo.idIndex, newObject.realmGet$id());
        builder.k1(columnInfo.templateZipUrlIndex, newObject.realmGet$templateZipUrl());
        builder.k1(columnInfo.typeIndex, newObject.realmGet$type());
        builder.k1(columnInfo.titleIndex, newObject.realmGet$title());
        builder.d1(columnInfo.imageCountIndex, newObject.realmGet$imageCount());
        builder.e1(columnInfo.recentSearchTimeIndex, newObject.realmGet$recentSearchTime());

        // Create the underlying object and cache it before setting any object references
        // This will allow us to break any circular dependencies by using the object cache.
        com_mivolix_mitania_models_responseModels_TemplateRealmProxy realmObjectCopy = newInstanceFromRow(realm, builder.m1());
        // newInstanceFromRow wraps the row returned by m1() before any link is set.
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects
        TemplateVideo videoObj = newObject.realmGet$video();
        if (videoObj == null) {
            realmObjectCopy.realmSet$video(null);
        } else {
            // A link target already in the cache is reused. Otherwise it is copied or updated
            // recursively, with the caller's update flag passed through.
            TemplateVideo cachedvideo = (TemplateVideo) cache.get(videoObj);
            if (cachedvideo != null) {
                realmObjectCopy.realmSet$video(cachedvideo);
            } else {
                realmObjectCopy.realmSet$video(com_mivolix_mitania_models_responseModels_TemplateVideoRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_TemplateVideoRealmProxy.TemplateVideoColumnInfo) realm.K0().h(TemplateVideo.class), videoObj, update, cache, flags));
            }
        }

        TemplateMeta metaObj = newObject.realmGet$meta();
        if (metaObj == null) {
            realmObjectCopy.realmSet$meta(null);
        } else {
            TemplateMeta cachedmeta = (TemplateMeta) cache.get(metaObj);
            if (cachedmeta != null) {
                realmObjectCopy.realmSet$meta(cachedmeta);
            } else {
                realmObjectCopy.realmSet$meta(com_mivolix_mitania_models_responseModels_TemplateMetaRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_TemplateMetaRealmProxy.TemplateMetaColumnInfo) realm.K0().h(TemplateMeta.class), metaObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Wraps an existing row in a new proxy. The context is filled with g(...) just before
     * construction and cleared with a() just after, with no finally around these steps.
     */
    public static com_mivolix_mitania_models_responseModels_TemplateRealmProxy newInstanceFromRow(BaseRealm realm, m row) {
        final BaseRealm.e objectContext = BaseRealm.B.get();
        objectContext.g(realm, row, realm.K0().h(Template.class), false, Collections.<String>emptyList());
        com_mivolix_mitania_models_responseModels_TemplateRealmProxy proxy = new com_mivolix_mitania_models_responseModels_TemplateRealmProxy();
        objectContext.a();
        return proxy;
    }

    /**
     * Writes object as a row through the native table calls without building proxies, and returns
     * the row index. It records each object in cache so that shared or cyclic links reuse that row
     * index. Only non-null values are written, so on a new row a null field is simply left
     * unwritten.
     */
    public static long insert(Realm realm, Template object, Map<m2, Long> cache) {
        // A non-frozen proxy that belongs to this same path is not written again. Its existing row
        // index is returned.
        if (object instanceof k && !s2.isFrozen(object) && ((k) object).b().f() != null && ((k) object).b().f().getPath().equals(realm.getPath())) {
            return ((k) object).b().g().d0();
        }
        Table table = realm.r1(Template.class);
        long tableNativePtr = table.getNativePtr();
        TemplateColumnInfo columnInfo = (TemplateColumnInfo) realm.K0().h(Template.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = -1L;
        // A null id skips the search, so rowIndex stays -1L and a new row is made with a null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // nativeFindFirstString gives -1L when no row has this id. Only then is a row created with
        // the key.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // When a row with this id already exists, the method calls Table.S with the key
            // instead of creating a row. The field writes below run only if S returns.
            Table.S(primaryKeyValue);
        }
        // The object is cached before its links are followed, so a nested insert that reaches this
        // object again gets this row index.
        cache.put(object, rowIndex);
        // Null strings are skipped, not written as null. This differs from insertOrUpdate, which
        // clears the column.
        String realmGetter$templateZipUrl = object.realmGet$templateZipUrl();
        if (realmGetter$templateZipUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.templateZipUrlIndex, rowIndex, realmGetter$templateZipUrl, false);
        }
        String realmGetter$type = object.realmGet$type();
        if (realmGetter$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGetter$type, false);
        }
        String realmGetter$title = object.realmGet$title();
        if (realmGetter$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGetter$title, false);
        }

        // A link target found in the cache reuses its row index. Otherwise the nested insert adds
        // it and returns its index. A null video leaves the link unwritten.
        TemplateVideo videoObj = object.realmGet$video();
        if (videoObj != null) {
            Long cacheitem_videoIndex = cache.get(videoObj);
            if (cacheitem_videoIndex == null) {
                cacheitem_videoIndex = com_mivolix_mitania_models_responseModels_TemplateVideoRealmProxy.insert(realm, videoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.videoIndex, rowIndex, cacheitem_videoIndex, false);
        }
        Integer realmGetter$imageCount = object.realmGet$imageCount();
        if (realmGetter$imageCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.imageCountIndex, rowIndex, realmGetter$imageCount.longValue(), false);
        }

        TemplateMeta metaObj = object.realmGet$meta();
        if (metaObj != null) {
            Long cacheitem_metaIndex = cache.get(metaObj);
            if (cacheitem_metaIndex == null) {
                cacheitem_metaIndex = com_mivolix_mitania_models_responseModels_TemplateMetaRealmProxy.insert(realm, metaObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.metaIndex, rowIndex, cacheitem_metaIndex, false);
        }
        Long realmGetter$recentSearchTime = object.realmGet$recentSearchTime();
        if (realmGetter$recentSearchTime != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.recentSearchTimeIndex, rowIndex, realmGetter$recentSearchTime.longValue(), false);
        }
        return rowIndex;
    }

    /**
     * Like insert, but a row with the same id is written over instead of being passed to Table.S.
     * Every field is written, with null values cleared and null links nullified. For example, an
     * existing row with title "x" and an object with title null ends with title null here, while
     * insert would not touch that column.
     */
    public static long insertOrUpdate(Realm realm, Template object, Map<m2, Long> cache) {
        if (object instanceof k && !s2.isFrozen(object) && ((k) object).b().f() != null && ((k) object).b().f().getPath().equals(realm.getPath())) {
            return ((k) object).b().g().d0();
        }
        Table table = realm.r1(Template.class);
        long tableNativePtr = table.getNativePtr();
        TemplateColumnInfo columnInfo = (TemplateColumnInfo) realm.K0().h(Template.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        // The else branches matter for existing rows: without nativeSetNull, an old value would
        // stay when the object's field is null.
        String realmGetter$templateZipUrl = object.realmGet$templateZipUrl();
        if (realmGetter$templateZipUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.templateZipUrlIndex, rowIndex, realmGetter$templateZipUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.templateZipUrlIndex, rowIndex, false);
        }
        String realmGetter$type = object.realmGet$type();
        if (realmGetter$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGetter$type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
        }
        String realmGetter$title = object.realmGet$title();
        if (realmGetter$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGetter$title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
        }

        // Nested objects go through insertOrUpdate too, so a linked TemplateVideo with an existing
        // id is overwritten rather than passed to Table.S.
        TemplateVideo videoObj = object.realmGet$video();
        if (videoObj != null) {
            Long cacheitem_videoIndex = cache.get(videoObj);
            if (cacheitem_videoIndex == null) {
                cacheitem_videoIndex = com_mivolix_mitania_models_responseModels_TemplateVideoRealmProxy.insertOrUpdate(realm, videoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.videoIndex, rowIndex, cacheitem_videoIndex, false);
        } else {
            // nativeNullifyLink removes any earlier video link from a reused row when the object
            // has none.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.videoIndex, rowIndex);
        }
        Integer realmGetter$imageCount = object.realmGet$imageCount();
        if (realmGetter$imageCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.imageCountIndex, rowIndex, realmGetter$imageCount.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.imageCountIndex, rowIndex, false);
        }

        TemplateMeta metaObj = object.realmGet$meta();
        if (metaObj != null) {
            Long cacheitem_metaIndex = cache.get(metaObj);
            if (cacheitem_metaIndex == null) {
                cacheitem_metaIndex = com_mivolix_mitania_models_responseModels_TemplateMetaRealmProxy.insertOrUpdate(realm, metaObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.metaIndex, rowIndex, cacheitem_metaIndex, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.metaIndex, rowIndex);
        }
        Long realmGetter$recentSearchTime = object.realmGet$recentSearchTime();
        if (realmGetter$recentSearchTime != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.recentSearchTimeIndex, rowIndex, realmGetter$recentSearchTime.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.recentSearchTimeIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Applies insertOrUpdate to each element, looking up the table, native pointer and column info
     * once for the whole batch. Each element must be a Template, or the cast throws
     * ClassCastException. An empty iterator writes nothing.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends m2> objects, Map<m2, Long> cache) {
        Table table = realm.r1(Template.class);
        long tableNativePtr = table.getNativePtr();
        TemplateColumnInfo columnInfo = (TemplateColumnInfo) realm.K0().h(Template.class);
        long pkColumnIndex = columnInfo.idIndex;
        Template object = null;
        while (objects.hasNext()) {
            object = (Template) objects.next();
            // An object already in the cache, whether earlier in this batch or reached through a
            // link, is skipped. Repeats in the iterator are written only once.
            if (cache.containsKey(object)) {
                continue;
            }
            // Same-path proxies just record their row index in the cache, so later links to them
            // resolve without any write.
            if (object instanceof k && !s2.isFrozen(object) && ((k) object).b().f() != null && ((k) object).b().f().getPath().equals(realm.getPath())) {
                cache.put(object, ((k) object).b().g().d0());
                continue;
            }
            // From here on, each element goes through the same find-or-create and full overwrite
            // steps as the single-object insertOrUpdate.
            String primaryKeyValue = object.realmGet$id();
            long rowIndex = -1L;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == -1L) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGetter$templateZipUrl = object.realmGet$templateZipUrl();
            if (realmGetter$templateZipUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.templateZipUrlIndex, rowIndex, realmGetter$templateZipUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.templateZipUrlIndex, rowIndex, false);
            }
            String realmGetter$type = object.realmGet$type();
            if (realmGetter$type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGetter$type, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
            }
            String realmGetter$title = object.realmGet$title();
            if (realmGetter$title != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGetter$title, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
            }

            TemplateVideo videoObj = object.realmGet$video();
            if (videoObj != null) {
                Long cacheitem_videoIndex = cache.get(videoObj);
                if (cacheitem_videoIndex == null) {
                    cacheitem_videoIndex = com_mivolix_mitania_models_responseModels_TemplateVideoRealmProxy.insertOrUpdate(realm, videoObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.videoIndex, rowIndex, cacheitem_videoIndex, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.videoIndex, rowIndex);
            }
            Integer realmGetter$imageCount = object.realmGet$imageCount();
            if (realmGetter$imageCount != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.imageCountIndex, rowIndex, realmGetter$imageCount.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.imageCountIndex, rowIndex, false);
            }

            TemplateMeta metaObj = object.realmGet$meta();
            if (metaObj != null) {
                Long cacheitem_metaIndex = cache.get(metaObj);
                if (cacheitem_metaIndex == null) {
                    cacheitem_metaIndex = com_mivolix_mitania_models_responseModels_TemplateMetaRealmProxy.insertOrUpdate(realm, metaObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.metaIndex, rowIndex, cacheitem_metaIndex, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.metaIndex, rowIndex);
            }
            Long realmGetter$recentSearchTime = object.realmGet$recentSearchTime();
            if (realmGetter$recentSearchTime != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.recentSearchTimeIndex, rowIndex, realmGetter$recentSearchTime.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.recentSearchTimeIndex, rowIndex, false);
            }
        }
    }

    /**
     * Builds a plain Template with values copied out of a row, following links until maxDepth. The
     * cache maps each source object to its copy and the depth at which it was filled.
     */
    public static Template createDetachedCopy(Template realmObject, int currentDepth, int maxDepth, Map<m2, k.a<m2>> cache) {
        // Depth counts from the caller's start and rises by one per link. With maxDepth 0, the
        // Template itself is copied and both video and meta come back as null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        k.a<m2> cachedObject = cache.get(realmObject);
        Template unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Template();
            cache.put(realmObject, new k.a<m2>(currentDepth, unmanagedObject));
        } else {
            // Reuse the cached object; refill it when it is now reached at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (Template) cachedObject.b;
            }
            // The existing instance is reused so that copies already holding a reference to it see
            // the refilled values.
            unmanagedObject = (Template) cachedObject.b;
            cachedObject.a = currentDepth;
        }

        Realm realm = (Realm) ((k) realmObject).b().f();
        // unmanagedObject is a plain Template, so its own realmSet$id runs here, not this class's
        // version that throws.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$templateZipUrl(realmObject.realmGet$templateZipUrl());
        unmanagedObject.realmSet$type(realmObject.realmGet$type());
        unmanagedObject.realmSet$title(realmObject.realmGet$title());

        // Deep copy of video
        unmanagedObject.realmSet$video(com_mivolix_mitania_models_responseModels_TemplateVideoRealmProxy.createDetachedCopy(realmObject.realmGet$video(), currentDepth + 1, maxDepth, cache));
        // Scalar fields are copied as they are. Only the two links go through the nested
        // createDetachedCopy at currentDepth + 1.
        unmanagedObject.realmSet$imageCount(realmObject.realmGet$imageCount());
        // Deep copy of meta
        unmanagedObject.realmSet$meta(com_mivolix_mitania_models_responseModels_TemplateMetaRealmProxy.createDetachedCopy(realmObject.realmGet$meta(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.realmSet$recentSearchTime(realmObject.realmGet$recentSearchTime());

        return unmanagedObject;
    }

    /**
     * Overwrites the row behind realmObject with all of newObject's values through a builder, then
     * returns realmObject itself. Link targets are always resolved with update true, whatever flag
     * the caller started with.
     */
    public static Template update(Realm realm, TemplateColumnInfo columnInfo, Template realmObject, Template newObject, Map<m2, k> cache, Set<r0> flags) {
        Table table = realm.r1(Template.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The id is written together with the other fields, using the same key that copyOrUpdate
        // used to find this row.
        builder.k1(columnInfo.idIndex, newObject.realmGet$id());
        builder.k1(columnInfo.templateZipUrlIndex, newObject.realmGet$templateZipUrl());
        builder.k1(columnInfo.typeIndex, newObject.realmGet$type());
        builder.k1(columnInfo.titleIndex, newObject.realmGet$title());

        // A null link is passed to h1 for the column. Otherwise a cached target is reused, or the
        // target is copied or updated recursively with update true.
        TemplateVideo videoObj = newObject.realmGet$video();
        if (videoObj == null) {
            builder.h1(columnInfo.videoIndex);
        } else {
            TemplateVideo cachevideo = (TemplateVideo) cache.get(videoObj);
            if (cachevideo != null) {
                builder.i1(columnInfo.videoIndex, cachevideo);
            } else {
                builder.i1(columnInfo.videoIndex, com_mivolix_mitania_models_responseModels_TemplateVideoRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_TemplateVideoRealmProxy.TemplateVideoColumnInfo) realm.K0().h(TemplateVideo.class), videoObj, true, cache, flags));
            }
        }
        builder.d1(columnInfo.imageCountIndex, newObject.realmGet$imageCount());

        TemplateMeta metaObj = newObject.realmGet$meta();
        if (metaObj == null) {
            builder.h1(columnInfo.metaIndex);
        } else {
            TemplateMeta cachemeta = (TemplateMeta) cache.get(metaObj);
            if (cachemeta != null) {
                builder.i1(columnInfo.metaIndex, cachemeta);
            } else {
                builder.i1(columnInfo.metaIndex, com_mivolix_mitania_models_responseModels_TemplateMetaRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_TemplateMetaRealmProxy.TemplateMetaColumnInfo) realm.K0().h(TemplateMeta.class), metaObj, true, cache, flags));
            }
        }
        // builder.n1() runs only after every field and link has been added to the builder.
        builder.e1(columnInfo.recentSearchTimeIndex, newObject.realmGet$recentSearchTime());
        builder.n1();
        return realmObject;
    }

    /**
     * Combines the instance path, table name and row index with the usual 17/31 scheme. Objects
     * equal under equals share all three, so they hash alike. The version is left out, so proxies
     * of one row at different versions still share a hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.f().getPath();
        String tableName = proxyState.g().j().v();
        long rowIndex = proxyState.g().d0();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int. Row 5 gives 5, and row 4294967296 (2^32) gives
        // 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they have the same class, instance path, N0() result,
     * version ID, table name and row index. Field values are never compared, so two rows holding
     * the same data are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass check means a plain Template never equals a proxy, even one over the same
        // row.
        if (o == null || getClass() != o.getClass()) return false;
        com_mivolix_mitania_models_responseModels_TemplateRealmProxy aTemplate = (com_mivolix_mitania_models_responseModels_TemplateRealmProxy) o;

        BaseRealm realm = proxyState.f();
        BaseRealm otherRealm = aTemplate.proxyState.f();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // The N0() results of the two BaseRealm instances must match as well as their paths.
        if (realm.N0() != otherRealm.N0()) return false;
        // Compares the getVersionID() of each instance's v field. Two proxies of one row read at
        // different versions are not equal.
        if (!realm.v.getVersionID().equals(otherRealm.v.getVersionID())) {
            return false;
        }

        String tableName = proxyState.g().j().v();
        String otherTableName = aTemplate.proxyState.g().j().v();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Only after all the other checks does the row index decide the result.
        if (proxyState.g().d0() != aTemplate.proxyState.g().d0()) return false;

        return true;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At a call site like throw sneakyThrow(thrown), T is inferred as RuntimeException, and
        // the unchecked cast has no effect at run time, so the original Throwable propagates
        // unchanged. The RuntimeException return type only lets callers write the throw statement.
        throw (T) thrown;
    }
}
