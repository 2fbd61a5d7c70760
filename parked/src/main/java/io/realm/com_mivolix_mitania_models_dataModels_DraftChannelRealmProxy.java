/*
 * Maps the DraftChannel model onto a Realm table of thirteen columns: a string primary key id, two
 * long counts and ten more strings, whose setters reject null for every string except templateId.
 * DraftChannelColumnInfo resolves each field's column index from the schema, and each proxy
 * instance reads and writes its one row through those indices after binding itself from the
 * thread's BaseRealm.RealmContext. The static methods move data into the table along several
 * paths: from JSON, by copy or update through OsObjectBuilder, by native inserts keyed on id, and
 * back out as detached copies up to a depth limit. Most of these paths share a cache keyed by the
 * source object, so an object met twice in one operation maps to one row or one copy. Each place
 * that fills the shared context with g() calls a() on it once the proxy is constructed.
 */
package io.realm;

import com.realminternal.ColumnInfo;
import com.realminternal.RealmObjectProxy;
import com.realminternal.Row;
import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmModel;
import com.melvonia.model.RealmObjectUtils;
import com.mivolix.mitania.models.dataModels.DraftChannel;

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
 * Extends the model class, so a managed instance can be passed wherever a DraftChannel is expected
 * while its realmGet$ and realmSet$ overrides go to the table row instead of plain fields.
 */
public class com_mivolix_mitania_models_dataModels_DraftChannelRealmProxy extends com.mivolix.mitania.models.dataModels.DraftChannel
    implements RealmObjectProxy {

    /**
     * Holds one column index per persisted field, looked up once per schema, so accessors and the
     * static writers never resolve a column by name at runtime.
     */
    public static final class DraftChannelColumnInfo extends ColumnInfo {
        /**
         * Index of the primary key column; the JSON, copy and insert paths all look up existing
         * rows through this column before deciding whether to create one.
         */
        public long idColumnIndex;
        public long titleColumnIndex;
        public long userIdColumnIndex;
        public long usernameColumnIndex;
        public long nameColumnIndex;
        public long connectorColumnIndex;
        /**
         * The two count columns hold longs, so their accessors and writers use the integer calls
         * rather than the string ones used by the other columns.
         */
        public long postsViewCountColumnIndex;
        public long subscriptionCountColumnIndex;
        public long coverImageUrlColumnIndex;
        public long thumbnailUrlColumnIndex;
        public long gridCoverImageUrlColumnIndex;
        public long gridthumbnailUrlColumnIndex;
        /**
         * The only column besides id that is not guarded by a null check in its setter; a null
         * here is written as a null cell.
         */
        public long templateIdColumnIndex;

        /**
         * Resolves all thirteen indices from the schema for the "DraftChannel" table; every field
         * name passed here must match the name registered in createExpectedObjectSchemaInfo, or
         * the lookup will not find the column.
         */
        public DraftChannelColumnInfo(OsSchemaInfo schemaInfo) {
            // The 13 passed to the superclass matches the number of index fields resolved below;
            // adding or removing a column means changing this count, the count in the schema
            // builder and every per-column list in this class.
            super(13);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("DraftChannel");
            // Each index comes from b() with the field name given twice and the object schema just
            // fetched.
            this.idColumnIndex = b("id", "id", objectSchemaInfo);
            this.titleColumnIndex = b("title", "title", objectSchemaInfo);
            this.userIdColumnIndex = b("userId", "userId", objectSchemaInfo);
            this.usernameColumnIndex = b("username", "username", objectSchemaInfo);
            this.nameColumnIndex = b("name", "name", objectSchemaInfo);
            this.connectorColumnIndex = b("connector", "connector", objectSchemaInfo);
            this.postsViewCountColumnIndex = b("postsViewCount", "postsViewCount", objectSchemaInfo);
            this.subscriptionCountColumnIndex = b("subscriptionCount", "subscriptionCount", objectSchemaInfo);
            this.coverImageUrlColumnIndex = b("coverImageUrl", "coverImageUrl", objectSchemaInfo);
            this.thumbnailUrlColumnIndex = b("thumbnailUrl", "thumbnailUrl", objectSchemaInfo);
            this.gridCoverImageUrlColumnIndex = b("gridCoverImageUrl", "gridCoverImageUrl", objectSchemaInfo);
            // The lower-case t in gridthumbnailUrl is part of the column name itself and has to
            // stay identical here, in the schema builder and in the JSON key.
            this.gridthumbnailUrlColumnIndex = b("gridthumbnailUrl", "gridthumbnailUrl", objectSchemaInfo);
            this.templateIdColumnIndex = b("templateId", "templateId", objectSchemaInfo);
        }

        @Override
        public final void c(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final DraftChannelColumnInfo src = (DraftChannelColumnInfo) rawSrc;
            final DraftChannelColumnInfo dst = (DraftChannelColumnInfo) rawDst;
            dst.idColumnIndex = src.idColumnIndex;
            dst.titleColumnIndex = src.titleColumnIndex;
            dst.userIdColumnIndex = src.userIdColumnIndex;
            dst.usernameColumnIndex = src.usernameColumnIndex;
            dst.nameColumnIndex = src.nameColumnIndex;
            dst.connectorColumnIndex = src.connectorColumnIndex;
            dst.postsViewCountColumnIndex = src.postsViewCountColumnIndex;
            dst.subscriptionCountColumnIndex = src.subscriptionCountColumnIndex;
            dst.coverImageUrlColumnIndex = src.coverImageUrlColumnIndex;
            dst.thumbnailUrlColumnIndex = src.thumbnailUrlColumnIndex;
            dst.gridCoverImageUrlColumnIndex = src.gridCoverImageUrlColumnIndex;
            dst.gridthumbnailUrlColumnIndex = src.gridthumbnailUrlColumnIndex;
            dst.templateIdColumnIndex = src.templateIdColumnIndex;
        }
    }

    /**
     * Built once when the class loads and shared by all callers of getExpectedObjectSchemaInfo.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set by a() from the thread's RealmContext; every accessor reads column indices from it.
     */
    public com_mivolix_mitania_models_dataModels_DraftChannelRealmProxy.DraftChannelColumnInfo columnInfo;
    /**
     * Null until a() runs; a() uses that null as its marker for whether the proxy has already been
     * bound.
     */
    public ProxyState<com.mivolix.mitania.models.dataModels.DraftChannel> proxyState;

    /**
     * Takes no arguments: the realm and row this proxy stands for are placed in the thread's
     * RealmContext by the factory methods before they call new.
     */
    public com_mivolix_mitania_models_dataModels_DraftChannelRealmProxy() {
        proxyState.p();
    }

    // Binds this proxy to the realm, row and column info of the current thread's context.
    @Override
    public void a() {
        // Returning early keeps a second call from replacing the realm, row and column info
        // already bound to this proxy.
        if (this.proxyState != null) {
            return;
        }
        // The context is per thread, so binding only picks up values that the same thread placed
        // there with g() just before constructing the proxy.
        final BaseRealm.RealmContext context = BaseRealm.B.get();
        // The cast fails with ClassCastException if the context was filled with column info
        // belonging to another model.
        this.columnInfo = (com_mivolix_mitania_models_dataModels_DraftChannelRealmProxy.DraftChannelColumnInfo) context.c();
        // Four values from the context are copied into the new ProxyState; accessors rely on f()
        // and g() of that state, so binding has to finish before any getter or setter is called.
        this.proxyState = new ProxyState<com.mivolix.mitania.models.dataModels.DraftChannel>(this);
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
    @SuppressWarnings("cast")
    public String realmGet$id() {
        // Every getter and every managed-path setter calls F() on the owning realm before touching
        // the row, so that call runs before each read or write of a cell.
        proxyState.f().F();
        // The cell is read by column index from the bound Row; a proxy bound to a different table
        // would read whatever column sits at this index there.
        return (java.lang.String) proxyState.g().T(columnInfo.idColumnIndex);
    }

    @Override
    public void realmSet$id(String value) {
        // On the i() path the new id is ignored and nothing is written, which is the only way to
        // call this setter without an exception.
        if (proxyState.i()) {
            return;
        }

        // The primary key cannot change once the object exists.
        proxyState.f().F();
        // Even when the value equals the stored key this throws, so code that copies fields into a
        // managed proxy must skip id.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$title() {
        proxyState.f().F();
        return (java.lang.String) proxyState.g().T(columnInfo.titleColumnIndex);
    }

    /**
     * Setters take one of two routes: when i() is true the value goes through row.j().Q(...)
     * addressed by the row index from d0(), and only if d() is also true; otherwise F() runs and
     * the value is written with h() on the bound row.
     */
    @Override
    public void realmSet$title(String value) {
        if (proxyState.i()) {
            // When i() is true and d() is false the call returns silently and the value is
            // dropped, without a null check.
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            // Null is refused on both routes, so a JSON null for title or for any other guarded
            // string field ends as IllegalArgumentException from here.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'title' to null.");
            }
            // The trailing true is passed on this route only; the other route's h() call takes
            // just the index and value.
            row.j().Q(columnInfo.titleColumnIndex, row.d0(), value, true);
            return;
        }

        // The check comes after F(), so the realm-side call still runs even when a null value is
        // then rejected.
        proxyState.f().F();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'title' to null.");
        }
        proxyState.g().h(columnInfo.titleColumnIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$userId() {
        proxyState.f().F();
        return (java.lang.String) proxyState.g().T(columnInfo.userIdColumnIndex);
    }

    /**
     * Same two-route pattern as title; userId is not indexed or keyed, so any value, including
     * duplicates across rows, is accepted.
     */
    @Override
    public void realmSet$userId(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'userId' to null.");
            }
            row.j().Q(columnInfo.userIdColumnIndex, row.d0(), value, true);
            return;
        }

        proxyState.f().F();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'userId' to null.");
        }
        proxyState.g().h(columnInfo.userIdColumnIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$username() {
        proxyState.f().F();
        return (java.lang.String) proxyState.g().T(columnInfo.usernameColumnIndex);
    }

    /**
     * Follows the title pattern: silent drop when i() is true and d() false,
     * IllegalArgumentException on null, otherwise a string write to usernameColumnIndex.
     */
    @Override
    public void realmSet$username(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'username' to null.");
            }
            row.j().Q(columnInfo.usernameColumnIndex, row.d0(), value, true);
            return;
        }

        proxyState.f().F();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'username' to null.");
        }
        proxyState.g().h(columnInfo.usernameColumnIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.f().F();
        return (java.lang.String) proxyState.g().T(columnInfo.nameColumnIndex);
    }

    /**
     * Follows the title pattern for the name column; the null check is the only validation, so an
     * empty string is stored as given.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
            }
            row.j().Q(columnInfo.nameColumnIndex, row.d0(), value, true);
            return;
        }

        proxyState.f().F();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
        }
        proxyState.g().h(columnInfo.nameColumnIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$connector() {
        proxyState.f().F();
        return (java.lang.String) proxyState.g().T(columnInfo.connectorColumnIndex);
    }

    /**
     * Follows the title pattern for the connector column.
     */
    @Override
    public void realmSet$connector(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'connector' to null.");
            }
            row.j().Q(columnInfo.connectorColumnIndex, row.d0(), value, true);
            return;
        }

        proxyState.f().F();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'connector' to null.");
        }
        proxyState.g().h(columnInfo.connectorColumnIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$postsViewCount() {
        proxyState.f().F();
        return (long) proxyState.g().s(columnInfo.postsViewCountColumnIndex);
    }

    /**
     * A primitive long cannot be null, so neither route has a null check; O() and v() are the
     * integer counterparts of Q() and h() in the string setters.
     */
    @Override
    public void realmSet$postsViewCount(long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            // Any long is stored as is, including negative values; nothing here limits the range
            // of the count.
            row.j().O(columnInfo.postsViewCountColumnIndex, row.d0(), value, true);
            return;
        }

        proxyState.f().F();
        proxyState.g().v(columnInfo.postsViewCountColumnIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public long realmGet$subscriptionCount() {
        proxyState.f().F();
        return (long) proxyState.g().s(columnInfo.subscriptionCountColumnIndex);
    }

    /**
     * Same integer pattern as postsViewCount, writing to subscriptionCountColumnIndex.
     */
    @Override
    public void realmSet$subscriptionCount(long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            row.j().O(columnInfo.subscriptionCountColumnIndex, row.d0(), value, true);
            return;
        }

        proxyState.f().F();
        proxyState.g().v(columnInfo.subscriptionCountColumnIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$coverImageUrl() {
        proxyState.f().F();
        return (java.lang.String) proxyState.g().T(columnInfo.coverImageUrlColumnIndex);
    }

    /**
     * Follows the title pattern for coverImageUrl; no format check is made on the string.
     */
    @Override
    public void realmSet$coverImageUrl(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'coverImageUrl' to null.");
            }
            row.j().Q(columnInfo.coverImageUrlColumnIndex, row.d0(), value, true);
            return;
        }

        proxyState.f().F();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'coverImageUrl' to null.");
        }
        proxyState.g().h(columnInfo.coverImageUrlColumnIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$thumbnailUrl() {
        proxyState.f().F();
        return (java.lang.String) proxyState.g().T(columnInfo.thumbnailUrlColumnIndex);
    }

    /**
     * Follows the title pattern for thumbnailUrl.
     */
    @Override
    public void realmSet$thumbnailUrl(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'thumbnailUrl' to null.");
            }
            row.j().Q(columnInfo.thumbnailUrlColumnIndex, row.d0(), value, true);
            return;
        }

        proxyState.f().F();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'thumbnailUrl' to null.");
        }
        proxyState.g().h(columnInfo.thumbnailUrlColumnIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$gridCoverImageUrl() {
        proxyState.f().F();
        return (java.lang.String) proxyState.g().T(columnInfo.gridCoverImageUrlColumnIndex);
    }

    /**
     * Follows the title pattern for gridCoverImageUrl.
     */
    @Override
    public void realmSet$gridCoverImageUrl(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'gridCoverImageUrl' to null.");
            }
            row.j().Q(columnInfo.gridCoverImageUrlColumnIndex, row.d0(), value, true);
            return;
        }

        proxyState.f().F();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'gridCoverImageUrl' to null.");
        }
        proxyState.g().h(columnInfo.gridCoverImageUrlColumnIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$gridthumbnailUrl() {
        proxyState.f().F();
        return (java.lang.String) proxyState.g().T(columnInfo.gridthumbnailUrlColumnIndex);
    }

    /**
     * Follows the title pattern for gridthumbnailUrl; the setter name carries the same lower-case
     * t as the column.
     */
    @Override
    public void realmSet$gridthumbnailUrl(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'gridthumbnailUrl' to null.");
            }
            row.j().Q(columnInfo.gridthumbnailUrlColumnIndex, row.d0(), value, true);
            return;
        }

        proxyState.f().F();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'gridthumbnailUrl' to null.");
        }
        proxyState.g().h(columnInfo.gridthumbnailUrlColumnIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$templateId() {
        proxyState.f().F();
        return (java.lang.String) proxyState.g().T(columnInfo.templateIdColumnIndex);
    }

    /**
     * The nullable string setter: instead of throwing on null it takes a separate branch on each
     * route.
     */
    @Override
    public void realmSet$templateId(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                // With a null value the i() route calls P() with no value argument, where the
                // other string setters would have thrown.
                row.j().P(columnInfo.templateIdColumnIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.templateIdColumnIndex, row.d0(), value, true);
            }
            return;
        }

        proxyState.f().F();
        if (value == null) {
            // On the direct route a null goes to L() on the row and a non-null string to h(), as
            // in the other string setters.
            proxyState.g().L(columnInfo.templateIdColumnIndex);
        } else {
            proxyState.g().h(columnInfo.templateIdColumnIndex, value);
        }
    }

    /**
     * Declares the table layout this class expects: thirteen columns added one by one with c(),
     * each with a name, a RealmFieldType and three flags.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The table name matches the one the column info constructor looks up, and the 13 matches
        // the number of c() calls below.
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "DraftChannel", false, 13, 0);
        // Only id has the first flag set, matching its role as the key column that every lookup in
        // this class uses.
        builder.c("", "id", RealmFieldType.STRING, true, false, true);
        builder.c("", "title", RealmFieldType.STRING, false, false, true);
        builder.c("", "userId", RealmFieldType.STRING, false, false, true);
        builder.c("", "username", RealmFieldType.STRING, false, false, true);
        builder.c("", "name", RealmFieldType.STRING, false, false, true);
        builder.c("", "connector", RealmFieldType.STRING, false, false, true);
        // The two count columns are the only ones declared as RealmFieldType.INTEGER, which is why
        // their accessors use the long calls.
        builder.c("", "postsViewCount", RealmFieldType.INTEGER, false, false, true);
        builder.c("", "subscriptionCount", RealmFieldType.INTEGER, false, false, true);
        builder.c("", "coverImageUrl", RealmFieldType.STRING, false, false, true);
        builder.c("", "thumbnailUrl", RealmFieldType.STRING, false, false, true);
        builder.c("", "gridCoverImageUrl", RealmFieldType.STRING, false, false, true);
        builder.c("", "gridthumbnailUrl", RealmFieldType.STRING, false, false, true);
        // templateId is the only column whose last flag is false, in line with its setters being
        // the only string setters that accept null.
        builder.c("", "templateId", RealmFieldType.STRING, false, false, false);

        return builder.e();
    }

    /**
     * Returns the shared instance built at class load instead of building a new schema on each
     * call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates a fresh column info each time, resolving all indices against the given schema.
     */
    public static DraftChannelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DraftChannelColumnInfo(schemaInfo);
    }

    @SuppressWarnings("cast")
    public static com.mivolix.mitania.models.dataModels.DraftChannel createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        try {
            // Passed to i1() on the create path as an empty list, so no field is excluded when the
            // new object is made.
            final List<String> excludeFields = Collections.<String> emptyList();
            com.mivolix.mitania.models.dataModels.DraftChannel obj = null;
            // Only with update true is an existing row looked up; with false the method always
            // goes to the create path, even if a row with that id exists.
            if (update) {
                Table table = realm.r1(com.mivolix.mitania.models.dataModels.DraftChannel.class);
                DraftChannelColumnInfo columnInfo = (DraftChannelColumnInfo) realm.K0().h(com.mivolix.mitania.models.dataModels.DraftChannel.class);
                long pkColumnIndex = columnInfo.idColumnIndex;
                long rowIndex = -1L;
                // JSONObject.isNull is true both for an explicit null and for a missing key, so in
                // either case the lookup is skipped and rowIndex stays at -1, the not-found value
                // the next check tests for.
                if (!json.isNull("id")) {
                    rowIndex = table.k(pkColumnIndex, json.getString("id"));
                }
                // A found row is wrapped by filling the thread context with the realm, the row
                // from table.y(rowIndex) and the column info, then constructing a proxy.
                if (rowIndex != -1L) {
                    final BaseRealm.RealmContext context = BaseRealm.B.get();
                    try {
                        context.g(realm, table.y(rowIndex), realm.K0().h(com.mivolix.mitania.models.dataModels.DraftChannel.class), false, Collections.<String> emptyList());
                        obj = new io.realm.com_mivolix_mitania_models_dataModels_DraftChannelRealmProxy();
                    } finally {
                        // In finally, so a() runs on the context even when g() or the constructor
                        // throws.
                        context.a();
                    }
                }
            }
            // Reached when update is false, when id is null or absent, or when no row matched;
            // each leads to creating a new object.
            if (obj == null) {
                // Trace: with update true and no "id" key, the lookup above was skipped and this
                // check throws, so the primary key must always be present as a key, even if its
                // value is null.
                if (!json.has("id")) {
                    throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
                }
                if (json.isNull("id")) {
                    // A JSON null id is passed to i1() as a null key rather than rejected here;
                    // what happens to it is decided inside i1().
                    obj = realm.i1(com.mivolix.mitania.models.dataModels.DraftChannel.class, null, true, excludeFields);
                } else {
                    obj = realm.i1(com.mivolix.mitania.models.dataModels.DraftChannel.class, json.getString("id"), true, excludeFields);
                }
            }
            // The has() check leaves title untouched when the key is missing; an explicit null
            // reaches the setter, which throws because title is not nullable.
            if (json.has("title")) {
                if (json.isNull("title")) {
                    obj.realmSet$title(null);
                } else {
                    // getString converts a non-string JSON value such as a number to its string
                    // form; the cast on the result is redundant.
                    obj.realmSet$title((String) json.getString("title"));
                }
            }
            if (json.has("userId")) {
                if (json.isNull("userId")) {
                    obj.realmSet$userId(null);
                } else {
                    obj.realmSet$userId((String) json.getString("userId"));
                }
            }
            if (json.has("username")) {
                if (json.isNull("username")) {
                    obj.realmSet$username(null);
                } else {
                    obj.realmSet$username((String) json.getString("username"));
                }
            }
            if (json.has("name")) {
                if (json.isNull("name")) {
                    obj.realmSet$name(null);
                } else {
                    obj.realmSet$name((String) json.getString("name"));
                }
            }
            if (json.has("connector")) {
                if (json.isNull("connector")) {
                    obj.realmSet$connector(null);
                } else {
                    obj.realmSet$connector((String) json.getString("connector"));
                }
            }
            // The counts are checked here rather than in the setter, because a long setter has no
            // way to receive null.
            if (json.has("postsViewCount")) {
                if (json.isNull("postsViewCount")) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'postsViewCount' to null.");
                } else {
                    // getLong throws JSONException when the value cannot be read as a number; it
                    // is caught below and rethrown unchanged.
                    obj.realmSet$postsViewCount((long) json.getLong("postsViewCount"));
                }
            }
            if (json.has("subscriptionCount")) {
                if (json.isNull("subscriptionCount")) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'subscriptionCount' to null.");
                } else {
                    obj.realmSet$subscriptionCount((long) json.getLong("subscriptionCount"));
                }
            }
            if (json.has("coverImageUrl")) {
                if (json.isNull("coverImageUrl")) {
                    obj.realmSet$coverImageUrl(null);
                } else {
                    obj.realmSet$coverImageUrl((String) json.getString("coverImageUrl"));
                }
            }
            if (json.has("thumbnailUrl")) {
                if (json.isNull("thumbnailUrl")) {
                    obj.realmSet$thumbnailUrl(null);
                } else {
                    obj.realmSet$thumbnailUrl((String) json.getString("thumbnailUrl"));
                }
            }
            if (json.has("gridCoverImageUrl")) {
                if (json.isNull("gridCoverImageUrl")) {
                    obj.realmSet$gridCoverImageUrl(null);
                } else {
                    obj.realmSet$gridCoverImageUrl((String) json.getString("gridCoverImageUrl"));
                }
            }
            if (json.has("gridthumbnailUrl")) {
                if (json.isNull("gridthumbnailUrl")) {
                    obj.realmSet$gridthumbnailUrl(null);
                } else {
                    obj.realmSet$gridthumbnailUrl((String) json.getString("gridthumbnailUrl"));
                }
            }
            // templateId is the one field where a JSON null is passed on to the setter and stored
            // rather than causing an exception.
            if (json.has("templateId")) {
                if (json.isNull("templateId")) {
                    obj.realmSet$templateId(null);
                } else {
                    obj.realmSet$templateId((String) json.getString("templateId"));
                }
            }
            // Fields are applied in the order written above, so if a later field throws, the
            // writes made to earlier fields are not undone by this method.
            return obj;
        } catch (Throwable thrown) {
            // Every throwable, checked JSONException included, leaves through rethrow unchanged;
            // the throw keyword is there only so the compiler sees the block ending.
            throw rethrow(thrown);
        }
    }

    /**
     * Returns a managed DraftChannel for the given object: the object itself when it already lives
     * in this realm, a cached result when already handled in this operation, otherwise the result
     * of update() on the existing row or of copy() into a new one.
     */
    public static com.mivolix.mitania.models.dataModels.DraftChannel copyOrUpdate(Realm realm, DraftChannelColumnInfo columnInfo, com.mivolix.mitania.models.dataModels.DraftChannel object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen proxies skip this check entirely and are treated like unmanaged objects, so they
        // go on to be copied.
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.b().f() != null) {
                final BaseRealm otherRealm = proxy.b().f();
                // Compares the s fields of the two realms and throws when they differ, before the
                // paths are compared.
                if (otherRealm.s != realm.s) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                                       " threads cannot be copied into this Realm instance.");
                }
                // Same path means the object already belongs to the target realm file, so it is
                // returned as is and nothing is written.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmContext objectContext = BaseRealm.B.get();
        // The cache holds results produced earlier in the same operation, so two references to one
        // source object yield one managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.mivolix.mitania.models.dataModels.DraftChannel) cachedRealmObject;
        } else {
            com.mivolix.mitania.models.dataModels.DraftChannel realmObject = null;
            // canUpdate starts as the caller's update flag and drops to false when no row has this
            // id, turning the request into a plain copy.
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.r1(com.mivolix.mitania.models.dataModels.DraftChannel.class);
                long pkColumnIndex = columnInfo.idColumnIndex;
                // The lookup key comes from the source object's getter; -1 from table.k() means no
                // row has that id.
                long rowIndex = table.k(pkColumnIndex, object.realmGet$id());
                if (rowIndex == -1L) {
                    canUpdate = false;
                } else {
                    try {
                        // The context is filled with the found row and the given column info so
                        // the constructor that follows has them to bind from.
                        objectContext.g(realm, table.y(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        realmObject = new io.realm.com_mivolix_mitania_models_dataModels_DraftChannelRealmProxy();
                        // The existing-row proxy is cached before update() runs, so a later
                        // reference to the same source object returns it instead of looking it up
                        // again.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.a();
                    }
                }
            }
            // The original update flag is passed on to copy() even when it falls back after a
            // failed lookup, so the builder flags stay what the caller asked for.
            return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row from all thirteen field values of newObject and returns a proxy bound to
     * it, unless newObject already has a result in the cache.
     */
    public static com.mivolix.mitania.models.dataModels.DraftChannel copy(Realm realm, DraftChannelColumnInfo columnInfo, com.mivolix.mitania.models.dataModels.DraftChannel newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.mivolix.mitania.models.dataModels.DraftChannel) cachedRealmObject;
        } else {
            Table table = realm.r1(com.mivolix.mitania.models.dataModels.DraftChannel.class);
            // The builder gathers every column value first and writes the row in one step from
            // m1(), so a partly filled row is never visible to the proxy.
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);
            // id is set through the builder like any other column, so a duplicate key is handled
            // by the builder and the given flags, not by this method.
            builder.k1(columnInfo.idColumnIndex, newObject.realmGet$id());
            builder.k1(columnInfo.titleColumnIndex, newObject.realmGet$title());
            builder.k1(columnInfo.userIdColumnIndex, newObject.realmGet$userId());
            builder.k1(columnInfo.usernameColumnIndex, newObject.realmGet$username());
            builder.k1(columnInfo.nameColumnIndex, newObject.realmGet$name());
            builder.k1(columnInfo.connectorColumnIndex, newObject.realmGet$connector());
            // The counts go through e1() and the strings through k1(), matching the integer and
            // string column types.
            builder.e1(columnInfo.postsViewCountColumnIndex, newObject.realmGet$postsViewCount());
            builder.e1(columnInfo.subscriptionCountColumnIndex, newObject.realmGet$subscriptionCount());
            builder.k1(columnInfo.coverImageUrlColumnIndex, newObject.realmGet$coverImageUrl());
            builder.k1(columnInfo.thumbnailUrlColumnIndex, newObject.realmGet$thumbnailUrl());
            builder.k1(columnInfo.gridCoverImageUrlColumnIndex, newObject.realmGet$gridCoverImageUrl());
            builder.k1(columnInfo.gridthumbnailUrlColumnIndex, newObject.realmGet$gridthumbnailUrl());
            builder.k1(columnInfo.templateIdColumnIndex, newObject.realmGet$templateId());
            // m1() produces the Row that newProxyInstance binds the returned proxy to.
            com_mivolix_mitania_models_dataModels_DraftChannelRealmProxy realmObject = newProxyInstance(realm, builder.m1());
            // Cached under the source object so later references in the same operation reuse this
            // proxy instead of creating a second row.
            cache.put(newObject, realmObject);
            return realmObject;
        }
    }

    /**
     * Writes one object straight into the table through native calls and returns its row index;
     * unlike copy(), no proxy is created, and the caller's cache receives the row index instead.
     */
    public static long insert(Realm realm, com.mivolix.mitania.models.dataModels.DraftChannel object, Map<RealmModel, Long> cache) {
        // A non-frozen proxy already in this realm file is not written again; its current row
        // index is returned from d0() as is.
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.b().f() != null && proxy.b().f().getPath().equals(realm.getPath())) {
                return proxy.b().g().d0();
            }
        }
        Table table = realm.r1(com.mivolix.mitania.models.dataModels.DraftChannel.class);
        long tableNativePtr = table.getNativePtr();
        DraftChannelColumnInfo columnInfo = (DraftChannelColumnInfo) realm.K0().h(com.mivolix.mitania.models.dataModels.DraftChannel.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = -1L;
        // A null id skips the search, leaving rowIndex at -1, so a new row is created with a null
        // key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // A new row is created with its key set; when a row with this id exists, the key goes to
        // Table.S() instead of creating a second row.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.S(primaryKeyValue);
        }
        // Recorded before the columns are filled, so the cache already maps the object to its row
        // when the method returns.
        cache.put(object, rowIndex);
        String realmGet$title = object.realmGet$title();
        // Null strings are skipped, not written, so a new row keeps its default cell for that
        // column.
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleColumnIndex, rowIndex, realmGet$title, false);
        }
        String realmGet$userId = object.realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColumnIndex, rowIndex, realmGet$userId, false);
        }
        String realmGet$username = object.realmGet$username();
        if (realmGet$username != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.usernameColumnIndex, rowIndex, realmGet$username, false);
        }
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, realmGet$name, false);
        }
        String realmGet$connector = object.realmGet$connector();
        if (realmGet$connector != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.connectorColumnIndex, rowIndex, realmGet$connector, false);
        }
        // Counts are always written since a primitive long has no null case.
        Table.nativeSetLong(tableNativePtr, columnInfo.postsViewCountColumnIndex, rowIndex, object.realmGet$postsViewCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.subscriptionCountColumnIndex, rowIndex, object.realmGet$subscriptionCount(), false);
        String realmGet$coverImageUrl = object.realmGet$coverImageUrl();
        if (realmGet$coverImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.coverImageUrlColumnIndex, rowIndex, realmGet$coverImageUrl, false);
        }
        String realmGet$thumbnailUrl = object.realmGet$thumbnailUrl();
        if (realmGet$thumbnailUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thumbnailUrlColumnIndex, rowIndex, realmGet$thumbnailUrl, false);
        }
        String realmGet$gridCoverImageUrl = object.realmGet$gridCoverImageUrl();
        if (realmGet$gridCoverImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gridCoverImageUrlColumnIndex, rowIndex, realmGet$gridCoverImageUrl, false);
        }
        String realmGet$gridthumbnailUrl = object.realmGet$gridthumbnailUrl();
        if (realmGet$gridthumbnailUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gridthumbnailUrlColumnIndex, rowIndex, realmGet$gridthumbnailUrl, false);
        }
        String realmGet$templateId = object.realmGet$templateId();
        if (realmGet$templateId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.templateIdColumnIndex, rowIndex, realmGet$templateId, false);
        }
        // Returns the row index, either newly created or the one found by key, which is also the
        // value put in the cache.
        return rowIndex;
    }

    /**
     * Like insert(), but an existing row with the same id is reused silently and every column is
     * overwritten, nulls included, so the row ends up matching the object field by field.
     */
    public static long insertOrUpdate(Realm realm, com.mivolix.mitania.models.dataModels.DraftChannel object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.b().f() != null && proxy.b().f().getPath().equals(realm.getPath())) {
                return proxy.b().g().d0();
            }
        }
        Table table = realm.r1(com.mivolix.mitania.models.dataModels.DraftChannel.class);
        long tableNativePtr = table.getNativePtr();
        DraftChannelColumnInfo columnInfo = (DraftChannelColumnInfo) realm.K0().h(com.mivolix.mitania.models.dataModels.DraftChannel.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Unlike insert(), a found row goes on to be overwritten with no further check on the key.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // The cache maps the source object to the row index used for its writes.
        cache.put(object, rowIndex);
        String realmGet$title = object.realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleColumnIndex, rowIndex, realmGet$title, false);
        } else {
            // Writing null explicitly rather than skipping means a null field replaces an earlier
            // stored value instead of keeping it.
            Table.nativeSetNull(tableNativePtr, columnInfo.titleColumnIndex, rowIndex, false);
        }
        String realmGet$userId = object.realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColumnIndex, rowIndex, realmGet$userId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userIdColumnIndex, rowIndex, false);
        }
        String realmGet$username = object.realmGet$username();
        if (realmGet$username != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.usernameColumnIndex, rowIndex, realmGet$username, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.usernameColumnIndex, rowIndex, false);
        }
        String realmGet$name = object.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, false);
        }
        String realmGet$connector = object.realmGet$connector();
        if (realmGet$connector != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.connectorColumnIndex, rowIndex, realmGet$connector, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.connectorColumnIndex, rowIndex, false);
        }
        // Counts are written unconditionally on both insert paths.
        Table.nativeSetLong(tableNativePtr, columnInfo.postsViewCountColumnIndex, rowIndex, object.realmGet$postsViewCount(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.subscriptionCountColumnIndex, rowIndex, object.realmGet$subscriptionCount(), false);
        String realmGet$coverImageUrl = object.realmGet$coverImageUrl();
        if (realmGet$coverImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.coverImageUrlColumnIndex, rowIndex, realmGet$coverImageUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.coverImageUrlColumnIndex, rowIndex, false);
        }
        String realmGet$thumbnailUrl = object.realmGet$thumbnailUrl();
        if (realmGet$thumbnailUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thumbnailUrlColumnIndex, rowIndex, realmGet$thumbnailUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.thumbnailUrlColumnIndex, rowIndex, false);
        }
        String realmGet$gridCoverImageUrl = object.realmGet$gridCoverImageUrl();
        if (realmGet$gridCoverImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gridCoverImageUrlColumnIndex, rowIndex, realmGet$gridCoverImageUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.gridCoverImageUrlColumnIndex, rowIndex, false);
        }
        String realmGet$gridthumbnailUrl = object.realmGet$gridthumbnailUrl();
        if (realmGet$gridthumbnailUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.gridthumbnailUrlColumnIndex, rowIndex, realmGet$gridthumbnailUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.gridthumbnailUrlColumnIndex, rowIndex, false);
        }
        String realmGet$templateId = object.realmGet$templateId();
        // templateId follows the same write-or-null pattern as the other strings, which matches
        // its schema entry as the nullable column.
        if (realmGet$templateId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.templateIdColumnIndex, rowIndex, realmGet$templateId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.templateIdColumnIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Runs the insertOrUpdate logic for each object of an iterator, resolving the table, native
     * pointer and column info once for the whole batch instead of once per object.
     */
    public static void insertOrUpdateList(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.r1(com.mivolix.mitania.models.dataModels.DraftChannel.class);
        long tableNativePtr = table.getNativePtr();
        DraftChannelColumnInfo columnInfo = (DraftChannelColumnInfo) realm.K0().h(com.mivolix.mitania.models.dataModels.DraftChannel.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        com.mivolix.mitania.models.dataModels.DraftChannel object = null;
        while (objects.hasNext()) {
            // Each element is cast to DraftChannel, so an iterator carrying other model types
            // fails with ClassCastException.
            object = (com.mivolix.mitania.models.dataModels.DraftChannel) objects.next();
            // Objects already in the cache are skipped, so a duplicate in the iterator or an
            // object handled by an earlier call is written once only.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    // A non-frozen proxy already in this realm file records its own row index and
                    // gets no writes.
                    if (proxy.b().f() != null && proxy.b().f().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.b().g().d0());
                        continue;
                    }
                }
                // Example: two different objects with id "a" both find the same row, and the
                // second one's values overwrite the first one's.
                String primaryKeyValue = object.realmGet$id();
                long rowIndex = -1L;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                // As in insertOrUpdate, nulls below are written explicitly, so each row matches
                // the last object that carried its key.
                cache.put(object, rowIndex);
                String realmGet$title = object.realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titleColumnIndex, rowIndex, realmGet$title, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.titleColumnIndex, rowIndex, false);
                }
                String realmGet$userId = object.realmGet$userId();
                if (realmGet$userId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.userIdColumnIndex, rowIndex, realmGet$userId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.userIdColumnIndex, rowIndex, false);
                }
                String realmGet$username = object.realmGet$username();
                if (realmGet$username != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.usernameColumnIndex, rowIndex, realmGet$username, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.usernameColumnIndex, rowIndex, false);
                }
                String realmGet$name = object.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameColumnIndex, rowIndex, false);
                }
                String realmGet$connector = object.realmGet$connector();
                if (realmGet$connector != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.connectorColumnIndex, rowIndex, realmGet$connector, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.connectorColumnIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.postsViewCountColumnIndex, rowIndex, object.realmGet$postsViewCount(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.subscriptionCountColumnIndex, rowIndex, object.realmGet$subscriptionCount(), false);
                String realmGet$coverImageUrl = object.realmGet$coverImageUrl();
                if (realmGet$coverImageUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.coverImageUrlColumnIndex, rowIndex, realmGet$coverImageUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.coverImageUrlColumnIndex, rowIndex, false);
                }
                String realmGet$thumbnailUrl = object.realmGet$thumbnailUrl();
                if (realmGet$thumbnailUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.thumbnailUrlColumnIndex, rowIndex, realmGet$thumbnailUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.thumbnailUrlColumnIndex, rowIndex, false);
                }
                String realmGet$gridCoverImageUrl = object.realmGet$gridCoverImageUrl();
                if (realmGet$gridCoverImageUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.gridCoverImageUrlColumnIndex, rowIndex, realmGet$gridCoverImageUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.gridCoverImageUrlColumnIndex, rowIndex, false);
                }
                String realmGet$gridthumbnailUrl = object.realmGet$gridthumbnailUrl();
                if (realmGet$gridthumbnailUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.gridthumbnailUrlColumnIndex, rowIndex, realmGet$gridthumbnailUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.gridthumbnailUrlColumnIndex, rowIndex, false);
                }
                String realmGet$templateId = object.realmGet$templateId();
                if (realmGet$templateId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.templateIdColumnIndex, rowIndex, realmGet$templateId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.templateIdColumnIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged DraftChannel holding the field values of a managed one, with a cache
     * keyed by the source object that records the depth each copy was made at.
     */
    public static com.mivolix.mitania.models.dataModels.DraftChannel createDetachedCopy(com.mivolix.mitania.models.dataModels.DraftChannel realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Past the depth limit or for a null source the result is null; example: maxDepth 0 copies
        // only the top object, a call at depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.mivolix.mitania.models.dataModels.DraftChannel unmanagedObject;
        // First visit: the empty copy is cached with its depth before any field is filled.
        if (cachedObject == null) {
            unmanagedObject = new com.mivolix.mitania.models.dataModels.DraftChannel();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                // Example: an object first copied at depth 1 and met again at depth 3 returns the
                // existing copy; met again at depth 0 instead, the copy is refilled and its depth
                // lowered to 0.
                return (com.mivolix.mitania.models.dataModels.DraftChannel) cachedObject.b;
            }
            unmanagedObject = (com.mivolix.mitania.models.dataModels.DraftChannel) cachedObject.b;
            // Lowering the stored depth means a later visit at that depth or deeper reuses this
            // copy.
            cachedObject.a = currentDepth;
        }
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).b().f();
        // The target is a plain DraftChannel, not this proxy, so the proxy's id setter that throws
        // is not the one called here.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$title(realmObject.realmGet$title());
        unmanagedObject.realmSet$userId(realmObject.realmGet$userId());
        unmanagedObject.realmSet$username(realmObject.realmGet$username());
        unmanagedObject.realmSet$name(realmObject.realmGet$name());
        unmanagedObject.realmSet$connector(realmObject.realmGet$connector());
        unmanagedObject.realmSet$postsViewCount(realmObject.realmGet$postsViewCount());
        unmanagedObject.realmSet$subscriptionCount(realmObject.realmGet$subscriptionCount());
        unmanagedObject.realmSet$coverImageUrl(realmObject.realmGet$coverImageUrl());
        unmanagedObject.realmSet$thumbnailUrl(realmObject.realmGet$thumbnailUrl());
        unmanagedObject.realmSet$gridCoverImageUrl(realmObject.realmGet$gridCoverImageUrl());
        unmanagedObject.realmSet$gridthumbnailUrl(realmObject.realmGet$gridthumbnailUrl());
        unmanagedObject.realmSet$templateId(realmObject.realmGet$templateId());

        return unmanagedObject;
    }

    /**
     * Wraps an existing row in a new proxy by filling the thread context, constructing the proxy,
     * then calling a() on the context; the column info is looked up from the realm for the
     * DraftChannel class.
     */
    public static com_mivolix_mitania_models_dataModels_DraftChannelRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmContext objectContext = BaseRealm.B.get();
        objectContext.g(realm, row, realm.K0().h(com.mivolix.mitania.models.dataModels.DraftChannel.class), false, Collections.<String> emptyList());
        com_mivolix_mitania_models_dataModels_DraftChannelRealmProxy proxyObject = new com_mivolix_mitania_models_dataModels_DraftChannelRealmProxy();
        objectContext.a();
        return proxyObject;
    }

    /**
     * Writes every field of newObject onto the row behind realmObject through the builder, then
     * returns realmObject itself, so the caller keeps the same proxy it passed in.
     */
    public static com.mivolix.mitania.models.dataModels.DraftChannel update(Realm realm, DraftChannelColumnInfo columnInfo, com.mivolix.mitania.models.dataModels.DraftChannel realmObject, com.mivolix.mitania.models.dataModels.DraftChannel newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.r1(com.mivolix.mitania.models.dataModels.DraftChannel.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The id is fed to the builder together with the other columns, so the builder's update
        // step gets the row's key along with the new values.
        builder.k1(columnInfo.idColumnIndex, newObject.realmGet$id());
        builder.k1(columnInfo.titleColumnIndex, newObject.realmGet$title());
        builder.k1(columnInfo.userIdColumnIndex, newObject.realmGet$userId());
        builder.k1(columnInfo.usernameColumnIndex, newObject.realmGet$username());
        builder.k1(columnInfo.nameColumnIndex, newObject.realmGet$name());
        builder.k1(columnInfo.connectorColumnIndex, newObject.realmGet$connector());
        builder.e1(columnInfo.postsViewCountColumnIndex, newObject.realmGet$postsViewCount());
        builder.e1(columnInfo.subscriptionCountColumnIndex, newObject.realmGet$subscriptionCount());
        builder.k1(columnInfo.coverImageUrlColumnIndex, newObject.realmGet$coverImageUrl());
        builder.k1(columnInfo.thumbnailUrlColumnIndex, newObject.realmGet$thumbnailUrl());
        builder.k1(columnInfo.gridCoverImageUrlColumnIndex, newObject.realmGet$gridCoverImageUrl());
        builder.k1(columnInfo.gridthumbnailUrlColumnIndex, newObject.realmGet$gridthumbnailUrl());
        builder.k1(columnInfo.templateIdColumnIndex, newObject.realmGet$templateId());

        // n1() applies the gathered values; unlike m1() in copy(), its result is not used.
        builder.n1();
        return realmObject;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.f().getPath();
        String tableName = proxyState.g().j().v();
        long rowIndex = proxyState.g().d0();

        // Starts at 17 and folds each part in with a factor of 31; a null path or table name adds
        // 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into an int; example: rowIndex 4294967299 shifted right by 32 is
        // 1, XOR gives 4294967298, and the int cast keeps the low bits, 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null) return false;
        // getClass() rather than instanceof, so a plain DraftChannel holding the same values is
        // never equal to a proxy.
        if (getClass() != o.getClass()) return false;
        com_mivolix_mitania_models_dataModels_DraftChannelRealmProxy aDraftChannel = (com_mivolix_mitania_models_dataModels_DraftChannelRealmProxy)o;

        BaseRealm realm = proxyState.f();
        BaseRealm otherRealm = aDraftChannel.proxyState.f();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Two null paths count as equal; one null and one set path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.N0() != otherRealm.N0()) return false;
        // Proxies for the same row seen through realms at different version IDs are unequal, even
        // with the same path and index.
        if (!realm.v.getVersionID().equals(otherRealm.v.getVersionID())) { return false; }

        String tableName = proxyState.g().j().v();
        String otherTableName = aDraftChannel.proxyState.g().j().v();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index from d0() is the last check; all earlier ones must pass for true to be
        // returned.
        if (proxyState.g().d0() != aDraftChannel.proxyState.g().d0()) return false;

        return true;
    }

    // Rethrows checked JSON exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so this cast is not checked at runtime and the throwable leaves as it was
        // passed in, checked or not; the return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
