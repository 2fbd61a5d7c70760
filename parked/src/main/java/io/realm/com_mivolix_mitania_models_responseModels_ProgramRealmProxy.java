/*
 * Subclass of Program that keeps its six fields in a table row instead of Java fields, plus static
 * helpers that create, copy, insert and detach Program objects. ProgramColumnInfo resolves one
 * column key per field from the "Program" schema, and every accessor reads or writes the Row held
 * by proxyState using those keys. Proxies are built by filling the context returned by
 * BaseRealm.B.get() with g(...), constructing the proxy, then calling a() on that context. Inside
 * the constructor path, the override a() copies column info and proxy state out of that context,
 * so the fill must come before the construction. Linked ProgramVideo values go through the
 * ProgramVideo proxy's matching helper with the same cache map, so each source object maps to one
 * row or copy per operation.
 */
package io.realm;

import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmModel;
import com.melvonia.model.RealmObjectUtils;
import com.mivolix.mitania.models.responseModels.Program;
import com.mivolix.mitania.models.responseModels.ProgramVideo;
import com.proxy.ColumnInfo;
import com.proxy.RealmObjectProxy;
import com.proxy.Row;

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
 * Accessors override the Program getters and setters, so code holding a Program reference reads
 * and writes row data through these overrides.
 */
public class com_mivolix_mitania_models_responseModels_ProgramRealmProxy extends Program
        implements RealmObjectProxy {

    /**
     * One column key per Program field, looked up by field name in the "Program" object schema;
     * super(6) matches the six columns added below.
     */
    public static final class ProgramColumnInfo extends ColumnInfo {
        public long idIndex;
        public long titleIndex;
        public long programIconUrlIndex;
        public long websiteLinkIndex;
        public long descriptionIndex;
        public long videoIndex;

        public ProgramColumnInfo(OsSchemaInfo schemaInfo) {
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("Program");
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.titleIndex = addColumnDetails("title", "title", objectSchemaInfo);
            this.programIconUrlIndex = addColumnDetails("programIconUrl", "programIconUrl", objectSchemaInfo);
            this.websiteLinkIndex = addColumnDetails("websiteLink", "websiteLink", objectSchemaInfo);
            this.descriptionIndex = addColumnDetails("description", "description", objectSchemaInfo);
            this.videoIndex = addColumnDetails("video", "video", objectSchemaInfo);
        }

        /**
         * Copies all six keys from src to dst; both arguments must be ProgramColumnInfo instances
         * or the casts throw ClassCastException.
         */
        @Override
        public final void c(ColumnInfo src, ColumnInfo dst) {
            final ProgramColumnInfo srcInfo = (ProgramColumnInfo) src;
            final ProgramColumnInfo dstInfo = (ProgramColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.titleIndex = srcInfo.titleIndex;
            dstInfo.programIconUrlIndex = srcInfo.programIconUrlIndex;
            dstInfo.websiteLinkIndex = srcInfo.websiteLinkIndex;
            dstInfo.descriptionIndex = srcInfo.descriptionIndex;
            dstInfo.videoIndex = srcInfo.videoIndex;
        }
    }

    /**
     * Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only by a(); every accessor dereferences it, so it must be set before any getter or
     * setter runs.
     */
    public ProgramColumnInfo columnInfo;
    /**
     * Null until a() runs; the proxy's BaseRealm comes from f() and its Row from g().
     */
    public ProxyState<Program> proxyState;

    public com_mivolix_mitania_models_responseModels_ProgramRealmProxy() {
        // proxyState has no initializer, so it must already be set when this line runs; a() is
        // where this class assigns it.
        proxyState.p();
    }

    @Override
    public void a() {
        // Returns early once proxyState is set, so repeated calls keep the first context's values.
        if (proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        // Throws ClassCastException if the context was filled with column info of another type.
        columnInfo = (ProgramColumnInfo) context.c();
        proxyState = new ProxyState<Program>(this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    @Override
    public ProxyState<?> b() {
        return proxyState;
    }

    @Override
    public String realmGet$id() {
        // Every getter calls F() on proxyState.f() before reading the row, then reads by the
        // column key from columnInfo.
        proxyState.f().F();
        return proxyState.g().T(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        // When i() is true the assignment is silently ignored; otherwise every call throws after
        // F(), even when value equals the stored id, so id can only be set while the row is
        // created.
        if (proxyState.i()) {
            // Primary Key
            return;
        }

        proxyState.f().F();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$title() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.titleIndex);
    }

    @Override
    public void realmSet$title(String value) {
        // When i() is true, nothing is written if d() is false; otherwise the write goes through
        // the row's table at row key d0() with P for null or Q for a string, passing true as the
        // last argument. The same pattern is used by the other string setters.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }

            Row row = proxyState.g();

            if (value == null) {
                row.j().P(columnInfo.titleIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.titleIndex, row.d0(), value, true);
            }
            return;
        }

        // Otherwise the normal path calls F() first, then L clears the column for null and h
        // stores a non-null string.
        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.titleIndex);
        } else {
            proxyState.g().h(columnInfo.titleIndex, value);
        }
    }

    @Override
    public String realmGet$programIconUrl() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.programIconUrlIndex);
    }

    @Override
    public void realmSet$programIconUrl(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }

            Row row = proxyState.g();

            if (value == null) {
                row.j().P(columnInfo.programIconUrlIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.programIconUrlIndex, row.d0(), value, true);
            }
            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.programIconUrlIndex);
        } else {
            proxyState.g().h(columnInfo.programIconUrlIndex, value);
        }
    }

    @Override
    public String realmGet$websiteLink() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.websiteLinkIndex);
    }

    @Override
    public void realmSet$websiteLink(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }

            Row row = proxyState.g();

            if (value == null) {
                row.j().P(columnInfo.websiteLinkIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.websiteLinkIndex, row.d0(), value, true);
            }
            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.websiteLinkIndex);
        } else {
            proxyState.g().h(columnInfo.websiteLinkIndex, value);
        }
    }

    @Override
    public String realmGet$description() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.descriptionIndex);
    }

    @Override
    public void realmSet$description(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }

            Row row = proxyState.g();

            if (value == null) {
                row.j().P(columnInfo.descriptionIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.descriptionIndex, row.d0(), value, true);
            }
            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.descriptionIndex);
        } else {
            proxyState.g().h(columnInfo.descriptionIndex, value);
        }
    }

    @Override
    public ProgramVideo realmGet$video() {
        proxyState.f().F();
        // When K(videoIndex) is true the getter returns null without building a ProgramVideo.
        if (proxyState.g().K(columnInfo.videoIndex)) {
            return null;
        }
        // Otherwise the link's row key from Q(videoIndex) is handed to v0 with an empty
        // excluded-field list.
        return proxyState.f().v0(ProgramVideo.class, proxyState.g().Q(columnInfo.videoIndex), false, Collections
                .<String>emptyList());
    }

    @Override
    public void realmSet$video(ProgramVideo value) {
        // The cast runs before any branch, so any BaseRealm other than a Realm throws
        // ClassCastException here even when value is null.
        Realm realm = (Realm) proxyState.f();
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            // A field name present in the list from e() makes this setter return without writing
            // in this branch.
            if (proxyState.e().contains("video")) {
                return;
            }
            // An unmanaged value is copied into this Realm before it is linked
            if (value != null && !RealmObjectUtils.isManaged(value)) {
                value = realm.b1(value);
            }

            Row row = proxyState.g();
            if (value == null) {
                row.D(columnInfo.videoIndex);
                return;
            }
            // value must be a RealmObjectProxy from here on, since the stored link is the row key
            // d0() of its own row; c(value) is called before the link is written.
            proxyState.c(value);
            row.j().N(columnInfo.videoIndex, row.d0(), ((RealmObjectProxy) value).b().g().d0(), true);
            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().D(columnInfo.videoIndex);
        } else {
            // This branch has no copy step, so value must already be a proxy or the cast on the
            // next line throws.
            proxyState.c(value);
            proxyState.g().t(columnInfo.videoIndex, ((RealmObjectProxy) value).b().g().d0());
        }
    }

    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Six properties are declared, matching the six columns ProgramColumnInfo looks up; id is
        // the only one with true in the first flag, and the rest of the class treats id as the
        // primary key.
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "Program",false, 6, 0);
        builder.c("", "id", RealmFieldType.STRING, true, false, false);

        builder.c("", "title", RealmFieldType.STRING, false, false, false);
        builder.c("", "programIconUrl", RealmFieldType.STRING, false, false, false);
        builder.c("", "websiteLink", RealmFieldType.STRING, false, false, false);
        builder.c("", "description", RealmFieldType.STRING, false, false, false);
        // video is declared as an OBJECT link to the "ProgramVideo" schema rather than as a column
        // of its own type.
        builder.b("", "video", RealmFieldType.OBJECT, "ProgramVideo");
        return builder.e();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static ProgramColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ProgramColumnInfo(schemaInfo);
    }

    /**
     * With update true, an existing row whose id matches the JSON is reused; otherwise a new row
     * is created with that id. Example: {"id":"a1","title":null} with row "a1" present sets title
     * to null and leaves the other three string columns as they were.
     */
    public static Program createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        try {
            // Holds at most one name, "video", which is the only field skipped at creation.
            final List<String> excludeFields = new ArrayList<>(1);
            com_mivolix_mitania_models_responseModels_ProgramRealmProxy obj;
            if (update) {
                Table table = realm.r1(Program.class);
                long pkColumnIndex = ((ProgramColumnInfo) realm.K0().h(Program.class)).idIndex;
                long rowIndex;
                // org.json's isNull is also true when "id" is absent, so an update without "id"
                // searches with j for a row whose id column is null.
                if (json.isNull("id")) {
                    rowIndex = table.j(pkColumnIndex);
                } else {
                    rowIndex = table.k(pkColumnIndex, json.getString("id"));
                }
                // Before constructing, the proxy's context is filled with the found row; a() on
                // the context runs in finally even if construction throws.
                if (rowIndex != Table.NO_MATCH) {
                    final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
                    try {
                        objectContext.g(realm, table.y(rowIndex), realm.K0().h(Program.class), false, Collections.<String> emptyList());
                        obj = new com_mivolix_mitania_models_responseModels_ProgramRealmProxy();
                    } finally {
                        objectContext.a();
                    }
                } else {
                    obj = null;
                }
            } else {
                obj = null;
            }
            if (obj == null) {
                // "video" is left out when the row is created and set further down from the same
                // JSON key.
                if (json.has("video")) {
                    excludeFields.add("video");
                }
                // A new object needs the "id" key even when its value is null; {"id":null} passes
                // and creates a row with a null key, while a missing "id" throws here.
                if (!json.has("id")) {
                    throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
                }
                if (json.isNull("id")) {
                    obj = (com_mivolix_mitania_models_responseModels_ProgramRealmProxy) realm.i1(Program.class, null, true, excludeFields);
                } else {
                    obj = (com_mivolix_mitania_models_responseModels_ProgramRealmProxy) realm.i1(Program.class, json.getString("id"), true, excludeFields);
                }
            }
            // Only keys present in the JSON are written; an explicit JSON null stores null, and an
            // absent key leaves the column unchanged.
            if (json.has("title")) {
                if (json.isNull("title")) {
                    obj.realmSet$title(null);
                } else {
                    obj.realmSet$title(json.getString("title"));
                }
            }
            if (json.has("programIconUrl")) {
                if (json.isNull("programIconUrl")) {
                    obj.realmSet$programIconUrl(null);
                } else {
                    obj.realmSet$programIconUrl(json.getString("programIconUrl"));
                }
            }
            if (json.has("websiteLink")) {
                if (json.isNull("websiteLink")) {
                    obj.realmSet$websiteLink(null);
                } else {
                    obj.realmSet$websiteLink(json.getString("websiteLink"));
                }
            }
            if (json.has("description")) {
                if (json.isNull("description")) {
                    obj.realmSet$description(null);
                } else {
                    obj.realmSet$description(json.getString("description"));
                }
            }
            if (json.has("video")) {
                if (json.isNull("video")) {
                    obj.realmSet$video(null);
                } else {
                    // The nested object goes through the ProgramVideo proxy's JSON helper with the
                    // same update flag, and its result is linked through realmSet$video.
                    obj.realmSet$video(com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("video"), update));
                }
            }
            return obj;
        } catch (Throwable exception) {
            throw rethrow(exception);
        }
    }

    /**
     * Wraps an existing row from otherRealm in a new proxy, filling the context before
     * construction so a() can copy its values.
     */
    public static com_mivolix_mitania_models_responseModels_ProgramRealmProxy newProxyInstance(BaseRealm otherRealm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        objectContext.g(otherRealm, row, otherRealm.K0().h(Program.class), false, Collections.<String>emptyList());
        com_mivolix_mitania_models_responseModels_ProgramRealmProxy obj = new com_mivolix_mitania_models_responseModels_ProgramRealmProxy();
        objectContext.a();
        return obj;
    }

    public static Program copyOrUpdate(Realm realm, ProgramColumnInfo columnInfo, Program object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Only non-frozen proxies that report a BaseRealm get the thread and path checks; anything
        // else falls through to the cache lookup.
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.b().f() != null) {
                final BaseRealm otherRealm = objectProxy.b().f();
                // The two Realms' s fields are compared by reference; a mismatch throws
                // IllegalArgumentException.
                if (otherRealm.s != realm.s) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // An object already stored at this Realm's path is returned as is, with no copy
                // and no cache entry.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        // A cache hit returns the copy made earlier in the same operation, so an object reached
        // twice is copied once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Program) cachedRealmObject;
        }

        Program realmObject = null;
        boolean canUpdate = update;
        // With update true but no row matching the id, canUpdate turns false and copy is used.
        // Example: update true, id "p7" absent, so a new row is created while nested videos still
        // get update true.
        if (canUpdate) {
            Table table = realm.r1(Program.class);
            long pkColumnIndex = columnInfo.idIndex;
            String value = object.realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (value == null) {
                rowIndex = table.j(pkColumnIndex);
            } else {
                rowIndex = table.k(pkColumnIndex, value);
            }
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.g(realm, table.y(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_mivolix_mitania_models_responseModels_ProgramRealmProxy();
                    // The cache entry is added before update() runs, so nested references back to
                    // this object resolve to this existing row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Builds a new row from an unmanaged or foreign Program, with update passed on only to the
     * nested ProgramVideo copy.
     */
    public static Program copy(Realm realm, ProgramColumnInfo columnInfo, Program newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Program) cachedRealmObject;
        }

        Table table = realm.r1(Program.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.k1(columnInfo.idIndex, newObject.realmGet$id());
        // id goes through the builder with the string columns, so the row is created with its key
        // already set.
        builder.k1(columnInfo.titleIndex, newObject.realmGet$title());
        builder.k1(columnInfo.programIconUrlIndex, newObject.realmGet$programIconUrl());
        builder.k1(columnInfo.websiteLinkIndex, newObject.realmGet$websiteLink());
        builder.k1(columnInfo.descriptionIndex, newObject.realmGet$description());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        com_mivolix_mitania_models_responseModels_ProgramRealmProxy realmObjectCopy = newProxyInstance(realm, builder.m1());
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects
        ProgramVideo videoObj = newObject.realmGet$video();
        if (videoObj == null) {
            // A null video clears the link on the new proxy through the setter.
            realmObjectCopy.realmSet$video(null);
        } else {
            // A ProgramVideo already copied in this operation is linked directly instead of being
            // copied again.
            ProgramVideo cachevideo = (ProgramVideo) cache.get(videoObj);
            if (cachevideo != null) {
                realmObjectCopy.realmSet$video(cachevideo);
            } else {
                // Otherwise the video is copied or updated with the same flag, cache and import
                // flags, then linked.
                realmObjectCopy.realmSet$video(com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy.ProgramVideoColumnInfo) realm.K0().h(ProgramVideo.class), videoObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes through native table calls and returns the row key; an object already stored at this
     * Realm's path returns its own row key without writing anything.
     */
    public static long insert(Realm realm, Program object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object) && ((RealmObjectProxy) object).b().f() != null && ((RealmObjectProxy) object).b().f().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).b().g().d0();
        }
        Table table = realm.r1(Program.class);
        long tableNativePtr = table.getNativePtr();
        ProgramColumnInfo columnInfo = (ProgramColumnInfo) realm.K0().h(Program.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        // A null id is looked up with nativeFindFirstNull, so the null key also maps to at most
        // one found row.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // A missing row is created with the key already set, so the later setters only fill
            // the other columns.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // When a row with this id already exists, Table.S is called with the key;
            // insertOrUpdate skips this call and reuses the row.
            Table.S(primaryKeyValue);
        }
        // Cached before the video is inserted, so a nested path leading back to this object reuses
        // this row key.
        cache.put(object, rowIndex);
        String realmGet$title = object.realmGet$title();
        // Null strings are skipped here, so a new row keeps its columns as created instead of
        // having null written.
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        }
        String realmGet$programIconUrl = object.realmGet$programIconUrl();
        if (realmGet$programIconUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.programIconUrlIndex, rowIndex, realmGet$programIconUrl, false);
        }
        String realmGet$websiteLink = object.realmGet$websiteLink();
        if (realmGet$websiteLink != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.websiteLinkIndex, rowIndex, realmGet$websiteLink, false);
        }
        String realmGet$description = object.realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
        }

        ProgramVideo videoObj = object.realmGet$video();
        // A null video leaves the link column untouched; otherwise a cached row key is reused or
        // the video is inserted first.
        if (videoObj != null) {
            Long cachevideo = cache.get(videoObj);
            if (cachevideo == null) {
                cachevideo = com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy.insert(realm, videoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.videoIndex, rowIndex, cachevideo, false);
        }
        return rowIndex;
    }

    /**
     * Same flow as insert, but an existing row is reused and every column is overwritten, with
     * null written for null values.
     */
    public static long insertOrUpdate(Realm realm, Program object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object) && ((RealmObjectProxy) object).b().f() != null && ((RealmObjectProxy) object).b().f().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).b().g().d0();
        }
        Table table = realm.r1(Program.class);
        long tableNativePtr = table.getNativePtr();
        ProgramColumnInfo columnInfo = (ProgramColumnInfo) realm.K0().h(Program.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$title = object.realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        } else {
            // Unlike insert, null is written explicitly. Example: stored title "A", object title
            // null, so the title becomes null.
            Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
        }
        String realmGet$programIconUrl = object.realmGet$programIconUrl();
        if (realmGet$programIconUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.programIconUrlIndex, rowIndex, realmGet$programIconUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.programIconUrlIndex, rowIndex, false);
        }
        String realmGet$websiteLink = object.realmGet$websiteLink();
        if (realmGet$websiteLink != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.websiteLinkIndex, rowIndex, realmGet$websiteLink, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.websiteLinkIndex, rowIndex, false);
        }
        String realmGet$description = object.realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
        }

        ProgramVideo videoObj = object.realmGet$video();
        if (videoObj != null) {
            Long cachevideo = cache.get(videoObj);
            if (cachevideo == null) {
                cachevideo = com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy.insertOrUpdate(realm, videoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.videoIndex, rowIndex, cachevideo, false);
        } else {
            // A null video clears any existing link instead of leaving it as it was.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.videoIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Column info and the native table pointer are read once for the whole batch; each element
     * must be a Program or the cast throws ClassCastException.
     */
    public static void insertOrUpdateList(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.r1(Program.class);
        long tableNativePtr = table.getNativePtr();
        ProgramColumnInfo columnInfo = (ProgramColumnInfo) realm.K0().h(Program.class);
        long pkColumnIndex = columnInfo.idIndex;
        Program object = null;
        while (objects.hasNext()) {
            object = (Program) objects.next();
            // An object already in the cache, such as a duplicate in the iterator or one reached
            // earlier as a nested value, is written only once.
            if(cache.containsKey(object)) {
                continue;
            }
            // Objects already stored at this Realm's path are cached with their own row key and
            // not rewritten.
            if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object) && ((RealmObjectProxy) object).b().f() != null && ((RealmObjectProxy) object).b().f().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).b().g().d0());
                continue;
            }
            // From here each element follows the same lookup, create and overwrite steps as
            // insertOrUpdate.
            String primaryKeyValue = object.realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$title = object.realmGet$title();
            if (realmGet$title != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
            }
            String realmGet$programIconUrl = object.realmGet$programIconUrl();
            if (realmGet$programIconUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.programIconUrlIndex, rowIndex, realmGet$programIconUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.programIconUrlIndex, rowIndex, false);
            }
            String realmGet$websiteLink = object.realmGet$websiteLink();
            if (realmGet$websiteLink != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.websiteLinkIndex, rowIndex, realmGet$websiteLink, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.websiteLinkIndex, rowIndex, false);
            }
            String realmGet$description = object.realmGet$description();
            if (realmGet$description != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
            }

            ProgramVideo videoObj = object.realmGet$video();
            if (videoObj != null) {
                Long cachevideo = cache.get(videoObj);
                if (cachevideo == null) {
                    cachevideo = com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy.insertOrUpdate(realm, videoObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.videoIndex, rowIndex, cachevideo, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.videoIndex, rowIndex);
            }
        }
    }

    /**
     * Makes an unmanaged Program from a managed one, following links only down to maxDepth; the
     * cache maps each source to its copy and the depth it was filled at.
     */
    public static Program createDetachedCopy(Program realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Returns null past the depth limit. Example: currentDepth 2 with maxDepth 1 gives null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Program unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Program();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (Program) cachedObject.b;
            } else {
                unmanagedObject = (Program) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).b().f();

        // Deep copy of id
        unmanagedObject.realmSet$id(realmObject.realmGet$id());

        // Deep copy of title
        unmanagedObject.realmSet$title(realmObject.realmGet$title());

        // Deep copy of programIconUrl
        unmanagedObject.realmSet$programIconUrl(realmObject.realmGet$programIconUrl());

        // Deep copy of websiteLink
        unmanagedObject.realmSet$websiteLink(realmObject.realmGet$websiteLink());

        // Deep copy of description
        unmanagedObject.realmSet$description(realmObject.realmGet$description());

        // Deep copy of video
        unmanagedObject.realmSet$video(com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy.createDetachedCopy(realmObject.realmGet$video(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Overwrites the existing row in realmObject with every field of newObject and returns
     * realmObject, not newObject.
     */
    public static Program update(Realm realm, ProgramColumnInfo columnInfo, Program realmObject, Program newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.r1(Program.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.k1(columnInfo.idIndex, newObject.realmGet$id());
        builder.k1(columnInfo.titleIndex, newObject.realmGet$title());
        builder.k1(columnInfo.programIconUrlIndex, newObject.realmGet$programIconUrl());
        builder.k1(columnInfo.websiteLinkIndex, newObject.realmGet$websiteLink());
        builder.k1(columnInfo.descriptionIndex, newObject.realmGet$description());

        // Add all "object reference" fields
        ProgramVideo videoObj = newObject.realmGet$video();
        if (videoObj == null) {
            // A null video clears the link instead of keeping the old one.
            builder.h1(columnInfo.videoIndex);
        } else {
            ProgramVideo cachevideo = (ProgramVideo) cache.get(videoObj);
            if (cachevideo != null) {
                builder.i1(columnInfo.videoIndex, cachevideo);
            } else {
                // Nested videos here are always copied with update true, whatever flag the caller
                // passed to copyOrUpdate.
                builder.i1(columnInfo.videoIndex, com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy.ProgramVideoColumnInfo) realm.K0().h(ProgramVideo.class), videoObj, true, cache, flags));
            }
        }

        // n1() applies the collected values to the row; nothing set on the builder above is stored
        // before this call.
        builder.n1();
        return realmObject;
    }

    @Override
    public String toString() {
        // Invalid objects print a fixed text without touching the row.
        if (!RealmObjectUtils.isValid(this)) {
            return "Invalid object";
        }
        // Example: id "p1" and all other fields null give "Program =
        // proxy[{id:p1},{title:null},{programIconUrl:null},{websiteLink:null},{description:null},{video:null}]".
        StringBuilder stringBuilder = new StringBuilder("Program = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{programIconUrl:");
        stringBuilder.append(realmGet$programIconUrl() != null ? realmGet$programIconUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{websiteLink:");
        stringBuilder.append(realmGet$websiteLink() != null ? realmGet$websiteLink() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{description:");
        stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{video:");
        // A linked video is shown only as its type name, not its field values.
        stringBuilder.append(realmGet$video() != null ? "ProgramVideo" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Hashes the same path, table name and row key that equals compares, so equal proxies hash
        // alike.
        String realmName = proxyState.f().getPath();
        String tableName = proxyState.g().j().v();
        long rowIndex = proxyState.g().d0();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row key into an int by XOR of its high and low halves. Example: row key
        // 5 gives 5 ^ 0 = 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same proxy class, so a plain Program is never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        com_mivolix_mitania_models_responseModels_ProgramRealmProxy aProgram = (com_mivolix_mitania_models_responseModels_ProgramRealmProxy)o;

        BaseRealm realm = proxyState.f();
        BaseRealm otherRealm = aProgram.proxyState.f();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // Besides path, the two Realms must agree on N0() and on the getVersionID() read through
        // field v, so the same row seen at different versions is unequal.
        if (realm.N0() != otherRealm.N0()) return false;
        if (!realm.v.getVersionID().equals(otherRealm.v.getVersionID())) {
            return false;
        }

        String tableName = proxyState.g().j().v();
        String otherTableName = aProgram.proxyState.g().j().v();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Finally the two row keys must match; a different table or row key gives false.
        if (proxyState.g().d0() != aProgram.proxyState.g().d0()) return false;

        return true;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable propagates unchanged, and
        // the RuntimeException return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
