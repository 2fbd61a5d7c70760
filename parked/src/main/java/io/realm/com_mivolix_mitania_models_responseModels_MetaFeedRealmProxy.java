/*
 * Maps the MetaFeed model onto a Realm table of twelve columns keyed by a string id, and supplies
 * the per-field getters and setters that a managed MetaFeed uses instead of plain fields.
 * MetaFeedColumnInfo resolves one column index per field from the schema, and every accessor reads
 * through those indexes and the instance's ProxyState, both taken from the thread's RealmContext
 * in a(). Objects enter the table in three ways: JSON import in createOrUpdateUsingJsonObject,
 * copy/copyOrUpdate/update, which build rows with OsObjectBuilder and return proxies, and
 * insert/insertOrUpdate, which write straight to the native table by pointer and return row
 * indexes. createDetachedCopy goes the other way, copying a managed row's values into a plain
 * MetaFeed, while equals and hashCode compare row identity, not data.
 */
package io.realm;

import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmModel;
import com.realmapi.RealmObject;
import com.mivolix.mitania.models.responseModels.MetaFeed;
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

public class com_mivolix_mitania_models_responseModels_MetaFeedRealmProxy extends MetaFeed implements RealmObjectProxy {

    /**
     * Built once when the class loads by createExpectedObjectSchemaInfo and handed out unchanged
     * by getExpectedObjectSchemaInfo, so every caller sees the same schema description of the
     * twelve columns.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column indexes used by every accessor of this instance; assigned in a() from the
     * RealmContext, so it stays null until a() has run.
     */
    public MetaFeedColumnInfo columnInfo;
    /**
     * Per-instance state that every getter and setter goes through; a() builds it, and its
     * non-null value is what stops a() from running a second time.
     */
    public ProxyState<MetaFeed> proxyState;

    @SuppressWarnings("all")
    public static final class MetaFeedColumnInfo extends ColumnInfo {
        /**
         * Index of the primary key column; the lookup-by-key code below uses it as pkColumnIndex.
         */
        public long idIndex;
        /**
         * Each remaining index belongs to the field of the same name and is resolved by name from
         * the schema, not by its position in this list.
         */
        public long likeCountIndex;
        public long shareCountIndex;
        public long viewCountIndex;
        public long immediateResponseCountIndex;
        public long totalResponseCountIndex;
        public long collabCountIndex;
        public long responseFeedCountIndex;
        public long isRemixAllowedIndex;
        public long trackStartTimeIndex;
        public long trackDurationIndex;
        public long artistMetaTagIndex;

        /**
         * Fetches the "MetaFeed" object schema with schemaInfo.b and resolves each index with the
         * inherited b, passing the field name twice; a field name spelled differently here than in
         * createExpectedObjectSchemaInfo would not match that schema's column.
         */
        public MetaFeedColumnInfo(OsSchemaInfo schemaInfo) {
            super(12);
            // Every lookup below reads from this single object schema, so it is fetched once.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("MetaFeed");
            this.idIndex = b("id", "id", objectSchemaInfo);
            this.likeCountIndex = b("likeCount", "likeCount", objectSchemaInfo);
            this.shareCountIndex = b("shareCount", "shareCount", objectSchemaInfo);
            this.viewCountIndex = b("viewCount", "viewCount", objectSchemaInfo);
            this.immediateResponseCountIndex = b("immediateResponseCount", "immediateResponseCount", objectSchemaInfo);
            this.totalResponseCountIndex = b("totalResponseCount", "totalResponseCount", objectSchemaInfo);
            this.collabCountIndex = b("collabCount", "collabCount", objectSchemaInfo);
            this.responseFeedCountIndex = b("responseFeedCount", "responseFeedCount", objectSchemaInfo);
            this.isRemixAllowedIndex = b("isRemixAllowed", "isRemixAllowed", objectSchemaInfo);
            this.trackStartTimeIndex = b("trackStartTime", "trackStartTime", objectSchemaInfo);
            this.trackDurationIndex = b("trackDuration", "trackDuration", objectSchemaInfo);
            this.artistMetaTagIndex = b("artistMetaTag", "artistMetaTag", objectSchemaInfo);
        }

        @Override
        public final void c(ColumnInfo src, ColumnInfo dst) {
            final MetaFeedColumnInfo srcInfo = (MetaFeedColumnInfo) src;
            final MetaFeedColumnInfo dstInfo = (MetaFeedColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.likeCountIndex = srcInfo.likeCountIndex;
            dstInfo.shareCountIndex = srcInfo.shareCountIndex;
            dstInfo.viewCountIndex = srcInfo.viewCountIndex;
            dstInfo.immediateResponseCountIndex = srcInfo.immediateResponseCountIndex;
            dstInfo.totalResponseCountIndex = srcInfo.totalResponseCountIndex;
            dstInfo.collabCountIndex = srcInfo.collabCountIndex;
            dstInfo.responseFeedCountIndex = srcInfo.responseFeedCountIndex;
            dstInfo.isRemixAllowedIndex = srcInfo.isRemixAllowedIndex;
            dstInfo.trackStartTimeIndex = srcInfo.trackStartTimeIndex;
            dstInfo.trackDurationIndex = srcInfo.trackDurationIndex;
            dstInfo.artistMetaTagIndex = srcInfo.artistMetaTagIndex;
        }
    }

    public com_mivolix_mitania_models_responseModels_MetaFeedRealmProxy() {
        this.proxyState.p();
    }

    @Override
    public void a() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmContext realmContext = BaseRealm.B.get();
        // The cast requires the context to hold MetaFeed column info; the factory methods pass
        // realm.K0().h(MetaFeed.class) or a MetaFeedColumnInfo into g(...) for this reason.
        this.columnInfo = (MetaFeedColumnInfo) realmContext.c();
        // The four values the context holds are handed to the new ProxyState in a fixed sequence:
        // e, f, b, then d.
        this.proxyState = new ProxyState<MetaFeed>(this);
        proxyState.r(realmContext.e());
        proxyState.s(realmContext.f());
        proxyState.o(realmContext.b());
        proxyState.q(realmContext.d());
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$id() {
        proxyState.f().F();
        return (java.lang.String) proxyState.g().T(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        if (proxyState.i()) {
            // Primary Key
            return;
        }
        proxyState.f().F();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    @Override
    public Long realmGet$likeCount() {
        proxyState.f().F();
        if (proxyState.g().z(columnInfo.likeCountIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.g().s(columnInfo.likeCountIndex);
    }

    @Override
    public void realmSet$likeCount(Long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            // The null test has to come before the (long) cast, because unboxing a null Long
            // throws NullPointerException; null goes to P on the table or to L on the row instead.
            if (value == null) {
                row.j().P(columnInfo.likeCountIndex, row.d0(), true);
            } else {
                row.j().O(columnInfo.likeCountIndex, row.d0(), (long)value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.likeCountIndex);
            } else {
                proxyState.g().v(columnInfo.likeCountIndex, (long) value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Long realmGet$shareCount() {
        proxyState.f().F();
        if (proxyState.g().z(columnInfo.shareCountIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.g().s(columnInfo.shareCountIndex);
    }

    @Override
    public void realmSet$shareCount(Long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.shareCountIndex, row.d0(), true);
            } else {
                row.j().O(columnInfo.shareCountIndex, row.d0(), (long)value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.shareCountIndex);
            } else {
                proxyState.g().v(columnInfo.shareCountIndex, (long) value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Long realmGet$viewCount() {
        proxyState.f().F();
        if (proxyState.g().z(columnInfo.viewCountIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.g().s(columnInfo.viewCountIndex);
    }

    @Override
    public void realmSet$viewCount(Long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.viewCountIndex, row.d0(), true);
            } else {
                row.j().O(columnInfo.viewCountIndex, row.d0(), (long)value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.viewCountIndex);
            } else {
                proxyState.g().v(columnInfo.viewCountIndex, (long) value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Long realmGet$immediateResponseCount() {
        proxyState.f().F();
        if (proxyState.g().z(columnInfo.immediateResponseCountIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.g().s(columnInfo.immediateResponseCountIndex);
    }

    @Override
    public void realmSet$immediateResponseCount(Long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.immediateResponseCountIndex, row.d0(), true);
            } else {
                row.j().O(columnInfo.immediateResponseCountIndex, row.d0(), (long)value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.immediateResponseCountIndex);
            } else {
                proxyState.g().v(columnInfo.immediateResponseCountIndex, (long) value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Long realmGet$totalResponseCount() {
        proxyState.f().F();
        if (proxyState.g().z(columnInfo.totalResponseCountIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.g().s(columnInfo.totalResponseCountIndex);
    }

    @Override
    public void realmSet$totalResponseCount(Long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.totalResponseCountIndex, row.d0(), true);
            } else {
                row.j().O(columnInfo.totalResponseCountIndex, row.d0(), (long)value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.totalResponseCountIndex);
            } else {
                proxyState.g().v(columnInfo.totalResponseCountIndex, (long) value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Long realmGet$collabCount() {
        proxyState.f().F();
        if (proxyState.g().z(columnInfo.collabCountIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.g().s(columnInfo.collabCountIndex);
    }

    @Override
    public void realmSet$collabCount(Long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.collabCountIndex, row.d0(), true);
            } else {
                row.j().O(columnInfo.collabCountIndex, row.d0(), (long)value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.collabCountIndex);
            } else {
                proxyState.g().v(columnInfo.collabCountIndex, (long) value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Long realmGet$responseFeedCount() {
        proxyState.f().F();
        if (proxyState.g().z(columnInfo.responseFeedCountIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.g().s(columnInfo.responseFeedCountIndex);
    }

    @Override
    public void realmSet$responseFeedCount(Long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.responseFeedCountIndex, row.d0(), true);
            } else {
                row.j().O(columnInfo.responseFeedCountIndex, row.d0(), (long)value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.responseFeedCountIndex);
            } else {
                proxyState.g().v(columnInfo.responseFeedCountIndex, (long) value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Boolean realmGet$isRemixAllowed() {
        proxyState.f().F();
        if (proxyState.g().z(columnInfo.isRemixAllowedIndex)) {
            return null;
        }
        return (java.lang.Boolean) proxyState.g().r(columnInfo.isRemixAllowedIndex);
    }

    @Override
    public void realmSet$isRemixAllowed(Boolean value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.isRemixAllowedIndex, row.d0(), true);
            } else {
                row.j().L(columnInfo.isRemixAllowedIndex, row.d0(), (boolean)value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.isRemixAllowedIndex);
            } else {
                proxyState.g().l(columnInfo.isRemixAllowedIndex, (boolean) value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Long realmGet$trackStartTime() {
        proxyState.f().F();
        if (proxyState.g().z(columnInfo.trackStartTimeIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.g().s(columnInfo.trackStartTimeIndex);
    }

    @Override
    public void realmSet$trackStartTime(Long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.trackStartTimeIndex, row.d0(), true);
            } else {
                row.j().O(columnInfo.trackStartTimeIndex, row.d0(), (long)value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.trackStartTimeIndex);
            } else {
                proxyState.g().v(columnInfo.trackStartTimeIndex, (long) value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Long realmGet$trackDuration() {
        proxyState.f().F();
        if (proxyState.g().z(columnInfo.trackDurationIndex)) {
            return null;
        }
        return (java.lang.Long) proxyState.g().s(columnInfo.trackDurationIndex);
    }

    @Override
    public void realmSet$trackDuration(Long value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.trackDurationIndex, row.d0(), true);
            } else {
                row.j().O(columnInfo.trackDurationIndex, row.d0(), (long)value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.trackDurationIndex);
            } else {
                proxyState.g().v(columnInfo.trackDurationIndex, (long) value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$artistMetaTag() {
        proxyState.f().F();
        return (java.lang.String) proxyState.g().T(columnInfo.artistMetaTagIndex);
    }

    @Override
    public void realmSet$artistMetaTag(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.artistMetaTagIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.artistMetaTagIndex, row.d0(), value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.artistMetaTagIndex);
            } else {
                proxyState.g().h(columnInfo.artistMetaTagIndex, value);
            }
        }
    }

    @Override
    public ProxyState<?> b() {
        return proxyState;
    }

    /**
     * Declares the columns in the same names the column info looks up. The 12 given to the builder
     * equals the number of c(...) calls below, so adding a column means changing both. id is the
     * only column given true as the fourth argument of c.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "MetaFeed", false, 12, 0);
        // One type constant serves both string columns (id and artistMetaTag) and the other serves
        // the nine integer columns; only isRemixAllowed names its type inline.
        final RealmFieldType realmFieldType5 = RealmFieldType.STRING;
        builder.c("", "id", realmFieldType5, true, false, false);
        final RealmFieldType realmFieldType3 = RealmFieldType.INTEGER;
        builder.c("", "likeCount", realmFieldType3, false, false, false);
        builder.c("", "shareCount", realmFieldType3, false, false, false);
        builder.c("", "viewCount", realmFieldType3, false, false, false);
        builder.c("", "immediateResponseCount", realmFieldType3, false, false, false);
        builder.c("", "totalResponseCount", realmFieldType3, false, false, false);
        builder.c("", "collabCount", realmFieldType3, false, false, false);
        builder.c("", "responseFeedCount", realmFieldType3, false, false, false);
        builder.c("", "isRemixAllowed", RealmFieldType.BOOLEAN, false, false, false);
        builder.c("", "trackStartTime", realmFieldType3, false, false, false);
        builder.c("", "trackDuration", realmFieldType3, false, false, false);
        builder.c("", "artistMetaTag", realmFieldType5, false, false, false);
        return builder.e();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call resolves all twelve indexes again from the given schema rather than returning
     * shared column info.
     */
    public static MetaFeedColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new MetaFeedColumnInfo(schemaInfo);
    }

    @SuppressWarnings("cast")
    public static MetaFeed createOrUpdateUsingJsonObject(Realm realm,
                                                         JSONObject json, boolean update) {
        try {
            // Handed to createObjectInternal so that no field is excluded when the new object is
            // created.
            final List<String> excludeFields = Collections.emptyList();
            com_mivolix_mitania_models_responseModels_MetaFeedRealmProxy obj = null;
            if (update) {
                Table table = realm.r1(MetaFeed.class);
                long pkColumnIndex = ((MetaFeedColumnInfo) realm.K0().h(MetaFeed.class)).idIndex;
                // -1 is the not-found value that the lookup methods return; any other value is a
                // row index.
                long rowIndex = -1L;
                // With org.json, isNull is also true when "id" is missing, so in update mode
                // {"likeCount":5} searches with j for a row whose key is null and, if one exists,
                // sets its likeCount to 5 instead of throwing.
                if (json.isNull("id")) {
                    rowIndex = table.j(pkColumnIndex);
                } else {
                    rowIndex = table.k(pkColumnIndex, json.getString("id"));
                }
                if (rowIndex != -1L) {
                    final BaseRealm.RealmContext objectContext = BaseRealm.B.get();
                    // The finally block releases the thread's context even if constructing the
                    // proxy throws, so a later proxy doesn't read this row.
                    try {
                        objectContext.g(realm, table.y(rowIndex), realm.K0().h(MetaFeed.class), false, Collections.<String> emptyList());
                        obj = new com_mivolix_mitania_models_responseModels_MetaFeedRealmProxy();
                    } finally {
                        objectContext.a();
                    }
                }
            }
            // obj is still null when update is false or no row matched, and only then is a new
            // object created.
            if (obj == null) {
                if (json.has("id")) {
                    if (json.isNull("id")) {
                        obj = (com_mivolix_mitania_models_responseModels_MetaFeedRealmProxy) realm.createObjectInternal(MetaFeed.class, null, true, excludeFields);
                    } else {
                        obj = (com_mivolix_mitania_models_responseModels_MetaFeedRealmProxy) realm.createObjectInternal(MetaFeed.class, json.getString("id"), true, excludeFields);
                    }
                } else {
                    // A missing id member is reached only here; an explicit "id":null is accepted
                    // and creates an object with a null key.
                    throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
                }
            }
            // Example: {"id":"a","likeCount":null,"viewCount":7} sets likeCount to null and
            // viewCount to 7 and leaves shareCount and every other absent field untouched.
            if (json.has("likeCount")) {
                if (json.isNull("likeCount")) {
                    obj.realmSet$likeCount(null);
                } else {
                    obj.realmSet$likeCount((long) json.getLong("likeCount"));
                }
            }
            if (json.has("shareCount")) {
                if (json.isNull("shareCount")) {
                    obj.realmSet$shareCount(null);
                } else {
                    obj.realmSet$shareCount((long) json.getLong("shareCount"));
                }
            }
            if (json.has("viewCount")) {
                if (json.isNull("viewCount")) {
                    obj.realmSet$viewCount(null);
                } else {
                    obj.realmSet$viewCount((long) json.getLong("viewCount"));
                }
            }
            if (json.has("immediateResponseCount")) {
                if (json.isNull("immediateResponseCount")) {
                    obj.realmSet$immediateResponseCount(null);
                } else {
                    obj.realmSet$immediateResponseCount((long) json.getLong("immediateResponseCount"));
                }
            }
            if (json.has("totalResponseCount")) {
                if (json.isNull("totalResponseCount")) {
                    obj.realmSet$totalResponseCount(null);
                } else {
                    obj.realmSet$totalResponseCount((long) json.getLong("totalResponseCount"));
                }
            }
            if (json.has("collabCount")) {
                if (json.isNull("collabCount")) {
                    obj.realmSet$collabCount(null);
                } else {
                    obj.realmSet$collabCount((long) json.getLong("collabCount"));
                }
            }
            if (json.has("responseFeedCount")) {
                if (json.isNull("responseFeedCount")) {
                    obj.realmSet$responseFeedCount(null);
                } else {
                    obj.realmSet$responseFeedCount((long) json.getLong("responseFeedCount"));
                }
            }
            if (json.has("isRemixAllowed")) {
                if (json.isNull("isRemixAllowed")) {
                    obj.realmSet$isRemixAllowed(null);
                } else {
                    // getBoolean takes a JSON boolean, or the strings "true" or "false" in any
                    // case; other values throw JSONException.
                    obj.realmSet$isRemixAllowed((boolean) json.getBoolean("isRemixAllowed"));
                }
            }
            if (json.has("trackStartTime")) {
                if (json.isNull("trackStartTime")) {
                    obj.realmSet$trackStartTime(null);
                } else {
                    obj.realmSet$trackStartTime((long) json.getLong("trackStartTime"));
                }
            }
            if (json.has("trackDuration")) {
                if (json.isNull("trackDuration")) {
                    obj.realmSet$trackDuration(null);
                } else {
                    obj.realmSet$trackDuration((long) json.getLong("trackDuration"));
                }
            }
            if (json.has("artistMetaTag")) {
                if (json.isNull("artistMetaTag")) {
                    obj.realmSet$artistMetaTag(null);
                } else {
                    // Strings go through the same setter path, so a JSON null here clears the
                    // column.
                    obj.realmSet$artistMetaTag((String) json.getString("artistMetaTag"));
                }
            }
            return obj;
        } catch (Throwable thrown) {
            // Checked exceptions from org.json escape unchanged, although this method declares
            // none.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressWarnings("cast")
    public static com_mivolix_mitania_models_responseModels_MetaFeedRealmProxy createProxy(BaseRealm realm, Row row) {
        final BaseRealm.RealmContext objectContext = BaseRealm.B.get();
        objectContext.g(realm, row, realm.K0().h(MetaFeed.class), false, Collections.emptyList());
        com_mivolix_mitania_models_responseModels_MetaFeedRealmProxy obj = new com_mivolix_mitania_models_responseModels_MetaFeedRealmProxy();
        objectContext.a();
        return obj;
    }

    @SuppressWarnings("cast")
    public static MetaFeed copyOrUpdate(Realm realm, MetaFeedColumnInfo columnInfo, MetaFeed object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = proxy.b().f();
            if (otherRealm != null) {
                // The s fields are compared first, so an object from a realm with a different s is
                // rejected even when the paths match.
                if (otherRealm.s != realm.s) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // Same path means the object already lives in this realm, so no copy is made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmContext objectContext = BaseRealm.B.get();
        // A source object that was already copied in this call tree returns its earlier copy
        // instead of writing a second row.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(object);
        if (cachedRealmObject != null) {
            return (MetaFeed) cachedRealmObject;
        }
        com_mivolix_mitania_models_responseModels_MetaFeedRealmProxy realmObjectCopy = null;
        if (update) {
            Table table = realm.r1(MetaFeed.class);
            long rowIndex = -1L;
            long pkColumnIndex = columnInfo.idIndex;
            String value = object.realmGet$id();
            // A null id searches for a null key with j; any other id is matched as a string with
            // k.
            if (value == null) {
                rowIndex = table.j(pkColumnIndex);
            } else {
                rowIndex = table.k(pkColumnIndex, value);
            }
            if (rowIndex != -1L) {
                try {
                    objectContext.g(realm, table.y(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObjectCopy = new com_mivolix_mitania_models_responseModels_MetaFeedRealmProxy();
                    // The cache entry is written before update runs, so later references to the
                    // same source object resolve to this proxy.
                    cache.put(object, realmObjectCopy);
                } finally {
                    objectContext.a();
                }
            } else {
                // Example: update true with id "x" and no row keyed "x" gives rowIndex -1, so
                // update becomes false and copy inserts a new row keyed "x".
                update = false;
            }
        }

        if (update) {
            return update(realm, columnInfo, realmObjectCopy, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    public static MetaFeed copy(Realm realm, MetaFeedColumnInfo columnInfo, MetaFeed newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Writes every field of newObject into a fresh row and wraps it with createProxy; a cache
        // hit returns the earlier copy and no row is written.
        RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(newObject);
        if (cachedRealmObject != null) {
            return (MetaFeed) cachedRealmObject;
        }

        Table table = realm.r1(MetaFeed.class);
        // The flags reach the builder unchanged; k1 takes the two strings, e1 the nine integers
        // and Z0 the Boolean, each at its column index.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.k1(columnInfo.idIndex, newObject.realmGet$id());
        builder.e1(columnInfo.likeCountIndex, newObject.realmGet$likeCount());
        builder.e1(columnInfo.shareCountIndex, newObject.realmGet$shareCount());
        builder.e1(columnInfo.viewCountIndex, newObject.realmGet$viewCount());
        builder.e1(columnInfo.immediateResponseCountIndex, newObject.realmGet$immediateResponseCount());
        builder.e1(columnInfo.totalResponseCountIndex, newObject.realmGet$totalResponseCount());
        builder.e1(columnInfo.collabCountIndex, newObject.realmGet$collabCount());
        builder.e1(columnInfo.responseFeedCountIndex, newObject.realmGet$responseFeedCount());
        builder.Z0(columnInfo.isRemixAllowedIndex, newObject.realmGet$isRemixAllowed());
        builder.e1(columnInfo.trackStartTimeIndex, newObject.realmGet$trackStartTime());
        builder.e1(columnInfo.trackDurationIndex, newObject.realmGet$trackDuration());
        builder.k1(columnInfo.artistMetaTagIndex, newObject.realmGet$artistMetaTag());

        // m1 yields the Row for the new object, and createProxy wraps it with this realm's
        // MetaFeed column info.
        com_mivolix_mitania_models_responseModels_MetaFeedRealmProxy realmObjectCopy = createProxy(realm, builder.m1());
        // Stored after creation so that other references to the same source object get this proxy
        // back.
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Writes an object's fields straight into the native table and returns its row index, creating
     * no proxy. A non-frozen proxy of a realm at the same path returns its own row index and
     * writes nothing.
     */
    public static long insert(Realm realm, MetaFeed object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            final BaseRealm realm1 = realmObjectProxy.b().f();
            if (realm1 != null && realm1.getPath().equals(realm.getPath())) {
                return realmObjectProxy.b().g().d0();
            }
        }
        Table table = realm.r1(MetaFeed.class);
        // Field writes below go through the native pointer and static Table methods instead of a
        // Row.
        long tableNativePtr = table.getNativePtr();
        MetaFeedColumnInfo columnInfo = (MetaFeedColumnInfo) realm.K0().h(MetaFeed.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = -1L;
        // A null key is searched with nativeFindFirstNull, any other with nativeFindFirstString on
        // the key column.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            // No row holds this key yet, so one is created with the key already set; the field
            // writes below target it.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // When the key already exists, insert passes it to Table.S rather than quietly reusing
            // the row as insertOrUpdate does; the field writes run only if S returns.
            Table.S(primaryKeyValue);
        }
        // The cache maps the source object to its row index and is filled before the field writes.
        cache.put(object, rowIndex);
        // Null fields are skipped, so a row created above keeps whatever values it started with in
        // those columns. Holding the value as Number lets every integer column use longValue() the
        // same way.
        Number realmGet$likeCount = object.realmGet$likeCount();
        if (realmGet$likeCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.likeCountIndex, rowIndex, realmGet$likeCount.longValue(), false);
        }
        Number realmGet$shareCount = object.realmGet$shareCount();
        if (realmGet$shareCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.shareCountIndex, rowIndex, realmGet$shareCount.longValue(), false);
        }
        Number realmGet$viewCount = object.realmGet$viewCount();
        if (realmGet$viewCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.viewCountIndex, rowIndex, realmGet$viewCount.longValue(), false);
        }
        Number realmGet$immediateResponseCount = object.realmGet$immediateResponseCount();
        if (realmGet$immediateResponseCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.immediateResponseCountIndex, rowIndex, realmGet$immediateResponseCount.longValue(), false);
        }
        Number realmGet$totalResponseCount = object.realmGet$totalResponseCount();
        if (realmGet$totalResponseCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.totalResponseCountIndex, rowIndex, realmGet$totalResponseCount.longValue(), false);
        }
        Number realmGet$collabCount = object.realmGet$collabCount();
        if (realmGet$collabCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.collabCountIndex, rowIndex, realmGet$collabCount.longValue(), false);
        }
        Number realmGet$responseFeedCount = object.realmGet$responseFeedCount();
        if (realmGet$responseFeedCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.responseFeedCountIndex, rowIndex, realmGet$responseFeedCount.longValue(), false);
        }
        Boolean realmGet$isRemixAllowed = object.realmGet$isRemixAllowed();
        if (realmGet$isRemixAllowed != null) {
            // The Boolean is unboxed straight into nativeSetBoolean; the null test above keeps a
            // null from reaching that unboxing.
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isRemixAllowedIndex, rowIndex, realmGet$isRemixAllowed, false);
        }
        Number realmGet$trackStartTime = object.realmGet$trackStartTime();
        if (realmGet$trackStartTime != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.trackStartTimeIndex, rowIndex, realmGet$trackStartTime.longValue(), false);
        }
        Number realmGet$trackDuration = object.realmGet$trackDuration();
        if (realmGet$trackDuration != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.trackDurationIndex, rowIndex, realmGet$trackDuration.longValue(), false);
        }
        String realmGet$artistMetaTag = object.realmGet$artistMetaTag();
        if (realmGet$artistMetaTag != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.artistMetaTagIndex, rowIndex, realmGet$artistMetaTag, false);
        }
        return rowIndex;
    }

    public static long insertOrUpdate(Realm realm, MetaFeed object, Map<RealmModel, Long> cache) {
        // Same lookup as insert, but an existing row is reused and every column is written.
        // Example: a row with likeCount 10 and an object with likeCount null ends with likeCount
        // null, because nativeSetNull runs for null fields.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            final BaseRealm realm1 = realmObjectProxy.b().f();
            if (realm1 != null && realm1.getPath().equals(realm.getPath())) {
                return realmObjectProxy.b().g().d0();
            }
        }
        Table table = realm.r1(MetaFeed.class);
        long tableNativePtr = table.getNativePtr();
        MetaFeedColumnInfo columnInfo = (MetaFeedColumnInfo) realm.K0().h(MetaFeed.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            // Only a missing key creates a row; a found row is overwritten in place with no call
            // to Table.S.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Number realmGet$likeCount = object.realmGet$likeCount();
        if (realmGet$likeCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.likeCountIndex, rowIndex, realmGet$likeCount.longValue(), false);
        } else {
            // Writing null explicitly is what makes the row match the object field for field
            // instead of keeping old values.
            Table.nativeSetNull(tableNativePtr, columnInfo.likeCountIndex, rowIndex, false);
        }
        Number realmGet$shareCount = object.realmGet$shareCount();
        if (realmGet$shareCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.shareCountIndex, rowIndex, realmGet$shareCount.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.shareCountIndex, rowIndex, false);
        }
        Number realmGet$viewCount = object.realmGet$viewCount();
        if (realmGet$viewCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.viewCountIndex, rowIndex, realmGet$viewCount.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.viewCountIndex, rowIndex, false);
        }
        Number realmGet$immediateResponseCount = object.realmGet$immediateResponseCount();
        if (realmGet$immediateResponseCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.immediateResponseCountIndex, rowIndex, realmGet$immediateResponseCount.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.immediateResponseCountIndex, rowIndex, false);
        }
        Number realmGet$totalResponseCount = object.realmGet$totalResponseCount();
        if (realmGet$totalResponseCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.totalResponseCountIndex, rowIndex, realmGet$totalResponseCount.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.totalResponseCountIndex, rowIndex, false);
        }
        Number realmGet$collabCount = object.realmGet$collabCount();
        if (realmGet$collabCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.collabCountIndex, rowIndex, realmGet$collabCount.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.collabCountIndex, rowIndex, false);
        }
        Number realmGet$responseFeedCount = object.realmGet$responseFeedCount();
        if (realmGet$responseFeedCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.responseFeedCountIndex, rowIndex, realmGet$responseFeedCount.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.responseFeedCountIndex, rowIndex, false);
        }
        Boolean realmGet$isRemixAllowed = object.realmGet$isRemixAllowed();
        if (realmGet$isRemixAllowed != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isRemixAllowedIndex, rowIndex, realmGet$isRemixAllowed, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isRemixAllowedIndex, rowIndex, false);
        }
        Number realmGet$trackStartTime = object.realmGet$trackStartTime();
        if (realmGet$trackStartTime != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.trackStartTimeIndex, rowIndex, realmGet$trackStartTime.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.trackStartTimeIndex, rowIndex, false);
        }
        Number realmGet$trackDuration = object.realmGet$trackDuration();
        if (realmGet$trackDuration != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.trackDurationIndex, rowIndex, realmGet$trackDuration.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.trackDurationIndex, rowIndex, false);
        }
        String realmGet$artistMetaTag = object.realmGet$artistMetaTag();
        if (realmGet$artistMetaTag != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.artistMetaTagIndex, rowIndex, realmGet$artistMetaTag, false);
        } else {
            // artistMetaTag is the last column written; after this every column of the row holds
            // the object's value or null.
            Table.nativeSetNull(tableNativePtr, columnInfo.artistMetaTagIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form that resolves the table pointer and column info once for the whole iterator. Each
     * element is cast to MetaFeed, so an iterator that yields another model type throws
     * ClassCastException partway through, after earlier elements have been written.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.r1(MetaFeed.class);
        long tableNativePtr = table.getNativePtr();
        MetaFeedColumnInfo columnInfo = (MetaFeedColumnInfo) realm.K0().h(MetaFeed.class);
        long pkColumnIndex = columnInfo.idIndex;
        MetaFeed object = null;
        while (objects.hasNext()) {
            object = (MetaFeed) objects.next();
            // Objects already in the cache are skipped, which also collapses repeats: for [a, b,
            // a], a is written once and its second occurrence is ignored.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                final BaseRealm realm1 = realmObjectProxy.b().f();
                if (realm1 != null && realm1.getPath().equals(realm.getPath())) {
                    // A proxy already in this realm only records its existing row index in the
                    // cache and writes nothing.
                    cache.put(object, realmObjectProxy.b().g().d0());
                    continue;
                }
            }
            String primaryKeyValue = object.realmGet$id();
            long rowIndex = -1L;
            if (primaryKeyValue == null) {
                rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
            } else {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
            }
            if (rowIndex == -1L) {
                // As in the single-object insertOrUpdate, a missing key creates a row and a found
                // one is overwritten.
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
            }
            // Cached before the field writes, matching the single-object form.
            cache.put(object, rowIndex);
            Number realmGet$likeCount = object.realmGet$likeCount();
            if (realmGet$likeCount != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.likeCountIndex, rowIndex, realmGet$likeCount.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.likeCountIndex, rowIndex, false);
            }
            Number realmGet$shareCount = object.realmGet$shareCount();
            if (realmGet$shareCount != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.shareCountIndex, rowIndex, realmGet$shareCount.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.shareCountIndex, rowIndex, false);
            }
            Number realmGet$viewCount = object.realmGet$viewCount();
            if (realmGet$viewCount != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.viewCountIndex, rowIndex, realmGet$viewCount.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.viewCountIndex, rowIndex, false);
            }
            Number realmGet$immediateResponseCount = object.realmGet$immediateResponseCount();
            if (realmGet$immediateResponseCount != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.immediateResponseCountIndex, rowIndex, realmGet$immediateResponseCount.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.immediateResponseCountIndex, rowIndex, false);
            }
            Number realmGet$totalResponseCount = object.realmGet$totalResponseCount();
            if (realmGet$totalResponseCount != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.totalResponseCountIndex, rowIndex, realmGet$totalResponseCount.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.totalResponseCountIndex, rowIndex, false);
            }
            Number realmGet$collabCount = object.realmGet$collabCount();
            if (realmGet$collabCount != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.collabCountIndex, rowIndex, realmGet$collabCount.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.collabCountIndex, rowIndex, false);
            }
            Number realmGet$responseFeedCount = object.realmGet$responseFeedCount();
            if (realmGet$responseFeedCount != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.responseFeedCountIndex, rowIndex, realmGet$responseFeedCount.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.responseFeedCountIndex, rowIndex, false);
            }
            Boolean realmGet$isRemixAllowed = object.realmGet$isRemixAllowed();
            if (realmGet$isRemixAllowed != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isRemixAllowedIndex, rowIndex, realmGet$isRemixAllowed, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.isRemixAllowedIndex, rowIndex, false);
            }
            Number realmGet$trackStartTime = object.realmGet$trackStartTime();
            if (realmGet$trackStartTime != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.trackStartTimeIndex, rowIndex, realmGet$trackStartTime.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.trackStartTimeIndex, rowIndex, false);
            }
            Number realmGet$trackDuration = object.realmGet$trackDuration();
            if (realmGet$trackDuration != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.trackDurationIndex, rowIndex, realmGet$trackDuration.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.trackDurationIndex, rowIndex, false);
            }
            String realmGet$artistMetaTag = object.realmGet$artistMetaTag();
            if (realmGet$artistMetaTag != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.artistMetaTagIndex, rowIndex, realmGet$artistMetaTag, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.artistMetaTagIndex, rowIndex, false);
            }
        }
    }

    /**
     * Returns null past maxDepth or for a null input. The cache maps each managed object to its
     * detached copy and the shallowest depth it was reached at. Example: first reached at depth 2,
     * then at depth 1, the same MetaFeed is refilled and depth 1 recorded; reached again at depth
     * 3, it is returned unchanged.
     */
    public static MetaFeed createDetachedCopy(MetaFeed realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
        MetaFeed standaloneObject;
        if (cachedObject == null) {
            standaloneObject = new MetaFeed();
            // A new copy is cached before it is filled, so a later visit to the same object finds
            // it.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        } else {
            // Equal or deeper depth returns the cached copy without copying anything again.
            if (currentDepth >= cachedObject.a) {
                return (MetaFeed) cachedObject.b;
            } else {
                standaloneObject = (MetaFeed) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        // The cast requires realmObject to be a managed proxy; a plain MetaFeed here throws
        // ClassCastException.
        final Realm realm = (Realm) ((RealmObjectProxy) realmObject).b().f();
        // All twelve fields go through the plain MetaFeed setters, so the copy is not tied to any
        // realm row.
        standaloneObject.realmSet$id(realmObject.realmGet$id());
        standaloneObject.realmSet$likeCount(realmObject.realmGet$likeCount());
        standaloneObject.realmSet$shareCount(realmObject.realmGet$shareCount());
        standaloneObject.realmSet$viewCount(realmObject.realmGet$viewCount());
        standaloneObject.realmSet$immediateResponseCount(realmObject.realmGet$immediateResponseCount());
        standaloneObject.realmSet$totalResponseCount(realmObject.realmGet$totalResponseCount());
        standaloneObject.realmSet$collabCount(realmObject.realmGet$collabCount());
        standaloneObject.realmSet$responseFeedCount(realmObject.realmGet$responseFeedCount());
        standaloneObject.realmSet$isRemixAllowed(realmObject.realmGet$isRemixAllowed());
        standaloneObject.realmSet$trackStartTime(realmObject.realmGet$trackStartTime());
        standaloneObject.realmSet$trackDuration(realmObject.realmGet$trackDuration());
        standaloneObject.realmSet$artistMetaTag(realmObject.realmGet$artistMetaTag());
        return standaloneObject;
    }

    @SuppressWarnings("cast")
    public static MetaFeed update(Realm realm, MetaFeedColumnInfo columnInfo, MetaFeed realmObject, MetaFeed newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.r1(MetaFeed.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.k1(columnInfo.idIndex, newObject.realmGet$id());
        builder.e1(columnInfo.likeCountIndex, newObject.realmGet$likeCount());
        builder.e1(columnInfo.shareCountIndex, newObject.realmGet$shareCount());
        builder.e1(columnInfo.viewCountIndex, newObject.realmGet$viewCount());
        builder.e1(columnInfo.immediateResponseCountIndex, newObject.realmGet$immediateResponseCount());
        builder.e1(columnInfo.totalResponseCountIndex, newObject.realmGet$totalResponseCount());
        builder.e1(columnInfo.collabCountIndex, newObject.realmGet$collabCount());
        builder.e1(columnInfo.responseFeedCountIndex, newObject.realmGet$responseFeedCount());
        builder.Z0(columnInfo.isRemixAllowedIndex, newObject.realmGet$isRemixAllowed());
        builder.e1(columnInfo.trackStartTimeIndex, newObject.realmGet$trackStartTime());
        builder.e1(columnInfo.trackDurationIndex, newObject.realmGet$trackDuration());
        builder.k1(columnInfo.artistMetaTagIndex, newObject.realmGet$artistMetaTag());
        // n1 applies everything collected above in a single step; nothing is written before this
        // call.
        builder.n1();
        return realmObject;
    }

    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_mivolix_mitania_models_responseModels_MetaFeedRealmProxy aMetaFeed = (com_mivolix_mitania_models_responseModels_MetaFeedRealmProxy)o;

        BaseRealm realm = proxyState.f();
        BaseRealm otherRealm = aMetaFeed.proxyState.f();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Compares the paths without calling equals on null: two null paths count as equal, one
        // null and one not as unequal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.N0() != otherRealm.N0()) return false;
        // Equal version ids are required too, so proxies of the same row read at different
        // versions are unequal.
        if (!realm.v.getVersionID().equals(otherRealm.v.getVersionID())) return false;

        String tableName = proxyState.g().j().v();
        String otherTableName = aMetaFeed.proxyState.g().j().v();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The last check is the row index, given that realm and table already match.
        if (proxyState.g().d0() != aMetaFeed.proxyState.g().d0()) return false;

        return true;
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
    public String toString()
    {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("MetaFeed = proxy[");
        stringBuilder.append("{id:");
        // Each non-null field's getter runs twice, once for the test and once for the value that
        // is appended.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{likeCount:");
        stringBuilder.append(realmGet$likeCount() != null ? realmGet$likeCount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shareCount:");
        stringBuilder.append(realmGet$shareCount() != null ? realmGet$shareCount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{viewCount:");
        stringBuilder.append(realmGet$viewCount() != null ? realmGet$viewCount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{immediateResponseCount:");
        stringBuilder.append(realmGet$immediateResponseCount() != null ? realmGet$immediateResponseCount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{totalResponseCount:");
        stringBuilder.append(realmGet$totalResponseCount() != null ? realmGet$totalResponseCount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{collabCount:");
        stringBuilder.append(realmGet$collabCount() != null ? realmGet$collabCount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{responseFeedCount:");
        stringBuilder.append(realmGet$responseFeedCount() != null ? realmGet$responseFeedCount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isRemixAllowed:");
        stringBuilder.append(realmGet$isRemixAllowed() != null ? realmGet$isRemixAllowed() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trackStartTime:");
        stringBuilder.append(realmGet$trackStartTime() != null ? realmGet$trackStartTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trackDuration:");
        stringBuilder.append(realmGet$trackDuration() != null ? realmGet$trackDuration() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{artistMetaTag:");
        stringBuilder.append(realmGet$artistMetaTag() != null ? realmGet$artistMetaTag() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    // Rethrows checked exceptions (such as JSON parse errors) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at run time and the
        // throwable leaves as is. The RuntimeException return type exists only so that callers can
        // write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
