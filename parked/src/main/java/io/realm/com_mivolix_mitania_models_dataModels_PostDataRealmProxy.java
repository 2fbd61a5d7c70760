/*
 * Maps the PostData model onto a stored table row. The overridden realmGet$/realmSet$ accessors
 * read and write proxyState's row, at column indexes held in columnInfo, instead of Java fields.
 * PostDataColumnInfo resolves those indexes from the schema, using the same ten field names that
 * createExpectedObjectSchemaInfo declares. The static methods turn plain PostData objects or JSON
 * into rows, write rows directly through native calls, or copy a row back into a plain object;
 * linked Channel, User and Category objects go to those types' proxy classes. A cache map threaded
 * through each static path makes sure shared or circular references are handled once.
 */
package io.realm;

import com.melvonia.internal.ColumnInfo;
import com.melvonia.internal.RealmObjectProxy;
import com.melvonia.internal.Row;
import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.ProxyUtils;
import com.melvonia.model.RealmList;
import com.melvonia.model.RealmModel;
import com.melvonia.model.RealmObject;
import com.mivolix.mitania.models.dataModels.PostData;
import com.mivolix.mitania.models.responseModels.Category;
import com.mivolix.mitania.models.responseModels.Channel;
import com.mivolix.mitania.models.responseModels.User;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsList;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends PostData, so code holding a PostData reference gets the row-backed accessors below. It
 * implements RealmObjectProxy so other proxies can reach its state through b().
 */
public class com_mivolix_mitania_models_dataModels_PostDataRealmProxy extends PostData
    implements RealmObjectProxy {

    /**
     * Holds one column index per stored PostData field. copy, update, the JSON path and the insert
     * methods all find columns through an instance of it, either passed in or obtained with
     * realm.K0().h(PostData.class).
     */
    public static final class PostDataColumnInfo extends ColumnInfo {
        public long idIndex;
        public long titleIndex;
        public long tagsIndex;
        public long submitToOtherChannelIndex;
        public long selectedUsersIndex;
        public long scheduledTimeIndex;
        public long typeIndex;
        public long collabScopeIndex;
        public long categoriesIndex;
        public long shareTypeIndex;

        public PostDataColumnInfo(OsSchemaInfo schemaInfo) {
            // The count passed to the superclass equals the ten index fields filled below. Adding
            // or removing a stored field means changing this number together with the lookups and
            // with createExpectedObjectSchemaInfo.
            super(10);
            // The schema entry is fetched once by the name "PostData". Each lookup below passes a
            // field name twice plus this entry, and each name must match one declared in
            // createExpectedObjectSchemaInfo.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("PostData");
            this.idIndex = b("id", "id", objectSchemaInfo);
            this.titleIndex = b("title", "title", objectSchemaInfo);
            this.tagsIndex = b("tags", "tags", objectSchemaInfo);
            this.submitToOtherChannelIndex = b("submitToOtherChannel", "submitToOtherChannel", objectSchemaInfo);
            this.selectedUsersIndex = b("selectedUsers", "selectedUsers", objectSchemaInfo);
            this.scheduledTimeIndex = b("scheduledTime", "scheduledTime", objectSchemaInfo);
            this.typeIndex = b("type", "type", objectSchemaInfo);
            this.collabScopeIndex = b("collabScope", "collabScope", objectSchemaInfo);
            this.categoriesIndex = b("categories", "categories", objectSchemaInfo);
            this.shareTypeIndex = b("shareType", "shareType", objectSchemaInfo);
        }

        /**
         * Copies all ten indexes from src to dst field by field. Both arguments are cast before
         * any copying, so column info of another model type throws ClassCastException and leaves
         * dst unchanged.
         */
        @Override
        public final void c(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PostDataColumnInfo src = (PostDataColumnInfo) rawSrc;
            final PostDataColumnInfo dst = (PostDataColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.titleIndex = src.titleIndex;
            dst.tagsIndex = src.tagsIndex;
            dst.submitToOtherChannelIndex = src.submitToOtherChannelIndex;
            dst.selectedUsersIndex = src.selectedUsersIndex;
            dst.scheduledTimeIndex = src.scheduledTimeIndex;
            dst.typeIndex = src.typeIndex;
            dst.collabScopeIndex = src.collabScopeIndex;
            dst.categoriesIndex = src.categoriesIndex;
            dst.shareTypeIndex = src.shareTypeIndex;
        }
    }

    /**
     * Built once when the class is initialised; getExpectedObjectSchemaInfo hands out this same
     * instance on every call instead of building a new one.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Assigned only in a(), from the context's column info; every accessor takes its column index
     * from here.
     */
    public PostDataColumnInfo columnInfo;
    /**
     * Assigned only in a(), which leaves it alone once it is non-null. Every accessor reads or
     * writes the Row that g() returns.
     */
    public ProxyState<PostData> proxyState;
    /**
     * These three lists start null and are filled by the matching getters the first time those
     * run. Later calls return the cached wrapper, and the setters write to the native list without
     * replacing these fields.
     */
    public RealmList<String> tagsList;
    public RealmList<User> selectedUsersList;
    public RealmList<Category> categoriesList;

    public com_mivolix_mitania_models_dataModels_PostDataRealmProxy() {
        proxyState.p();
    }

    /**
     * Sets up columnInfo and proxyState for a new proxy from the shared context object.
     */
    @Override
    public void a() {
        // Returns at once when proxyState is already set, so calling a() again never replaces the
        // state or column info of an existing proxy.
        if (this.proxyState != null) {
            return;
        }
        // createProxyFromRow, copyOrUpdate and createOrUpdateUsingJsonObject call context.g(...)
        // just before the constructor and context.a() just after. a() must run inside that window
        // for the values read here to be the ones those callers supplied.
        final BaseRealm.RealmContext context = BaseRealm.B.get();
        this.columnInfo = (PostDataColumnInfo) context.c();
        this.proxyState = new ProxyState<>(this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    @Override
    public String realmGet$id() {
        // Each accessor first calls F() on the object from proxyState.f() and only then touches
        // its column; the string getters then pass their index from columnInfo to T() on the row.
        proxyState.f().F();
        return proxyState.g().T(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        // When proxyState.i() is true the call is ignored, so the id set at creation stays. In
        // every other case F() runs and then RealmException is thrown, so a value can only be
        // given when a row is built, as copy, the JSON path and the insert methods do.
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
        // The nullable string setters share this shape. When proxyState.i() is true, nothing is
        // written unless d() is also true; the write then goes to the table from row.j() at index
        // row.d0() with a final true argument. Otherwise F() runs, a null value goes to L() on the
        // row and any other value goes to h().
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
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.titleIndex);
            } else {
                proxyState.g().h(columnInfo.titleIndex, value);
            }
        }
    }

    @Override
    public RealmList<String> realmGet$tags() {
        // The native list is wrapped only on the first call, but F() still runs on every call,
        // including those that return the cached wrapper.
        proxyState.f().F();
        if (tagsList != null) {
            return tagsList;
        } else {
            OsList osList = proxyState.g().U(columnInfo.tagsIndex,
                    RealmFieldType.STRING_LIST);
            tagsList = new RealmList<>(String.class, osList, proxyState.f());
            return tagsList;
        }
    }

    @Override
    public void realmSet$tags(RealmList<String> value) {
        // Besides the d() check, the first branch skips the write when "tags" is in the collection
        // returned by proxyState.e(). The other link and list setters make the same check with
        // their own field names.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            if (proxyState.e().contains("tags")) {
                return;
            }
        }

        proxyState.f().F();
        OsList osList = proxyState.g().U(columnInfo.tagsIndex, RealmFieldType.STRING_LIST);
        // The stored list is emptied before the null check, so passing null leaves an empty list,
        // not the old tags. For example, ["a", null, "b"] ends up as three entries: the middle one
        // is added through h() and the other two through l().
        osList.L();
        if (value == null) {
            return;
        }
        for (String item : value) {
            if (item == null) {
                osList.h();
            } else {
                osList.l(item);
            }
        }
    }

    @Override
    public Channel realmGet$submitToOtherChannel() {
        proxyState.f().F();
        // When K() on the link column is true, the getter returns null without building a Channel.
        // Otherwise the value that Q() reads from that column is passed to v0 with Channel.class,
        // false and an empty list to get the object.
        if (proxyState.g().K(columnInfo.submitToOtherChannelIndex)) {
            return null;
        }
        return proxyState.f().v0(Channel.class, proxyState.g().Q(columnInfo.submitToOtherChannelIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$submitToOtherChannel(Channel value) {
        Realm realm = (Realm) proxyState.f();
        if (proxyState.i()) {
            if (!proxyState.d() || proxyState.e().contains("submitToOtherChannel")) {
                return;
            }
            // In the first branch, a Channel that is not managed is passed through realm.b1 first
            // and the result replaces value. The link below therefore points at what b1 returns,
            // not at the caller's object.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.b1(value);
            }
            Row row = proxyState.g();
            if (value == null) {
                row.D(columnInfo.submitToOtherChannelIndex);
                return;
            }
            // proxyState.c(value) runs before the link is written in both branches. The row index
            // written is read from the linked object's own proxy state, so value must be a
            // RealmObjectProxy by this point or the cast fails.
            proxyState.c(value);
            row.j().N(columnInfo.submitToOtherChannelIndex, row.d0(), ((RealmObjectProxy) value).b().g().d0(), true);
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().D(columnInfo.submitToOtherChannelIndex);
                return;
            }
            proxyState.c(value);
            proxyState.g().t(columnInfo.submitToOtherChannelIndex, ((RealmObjectProxy) value).b().g().d0());
        }
    }

    @Override
    public RealmList<User> realmGet$selectedUsers() {
        proxyState.f().F();
        if (selectedUsersList != null) {
            return selectedUsersList;
        } else {
            // Link lists are opened with u() on the row. The string list in realmGet$tags instead
            // uses U() with RealmFieldType.STRING_LIST.
            OsList osList = proxyState.g().u(columnInfo.selectedUsersIndex);
            selectedUsersList = new RealmList<User>(User.class, osList, proxyState.f());
            return selectedUsersList;
        }
    }

    @Override
    public void realmSet$selectedUsers(RealmList<User> value) {
        if (proxyState.i()) {
            if (!proxyState.d() || proxyState.e().contains("selectedUsers")) {
                return;
            }
            // In the first branch, when o() on the incoming list is false, a new list is built in
            // the same order. Null and managed users are kept as they are, and each unmanaged user
            // is replaced by what realm.b1 returns; the caller's list is not modified.
            if (value != null && !value.o()) {
                Realm realm = (Realm) proxyState.f();
                RealmList<User> original = value;
                value = new RealmList<User>();
                for (User item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.b1(item));
                    }
                }
            }
        }

        proxyState.f().F();
        OsList osList = proxyState.g().u(columnInfo.selectedUsersIndex);
        // Equal sizes take the in-place path: with 3 stored users and a new list of 3, W(i, ...)
        // overwrites positions 0 to 2 and nothing is removed. A new list of 4 or 2 empties the
        // stored list with L() and appends each item with k(). A null value empties the list and
        // stops.
        if (value != null && value.size() == osList.Z()) {
            // Update Existing List.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.c(linkedObject);
                osList.W(i, ((RealmObjectProxy) linkedObject).b().g().d0());
            }
        } else {
            // Delete all of the existing elements and add the new ones
            osList.L();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.c(linkedObject);
                osList.k(((RealmObjectProxy) linkedObject).b().g().d0());
            }
        }
    }

    @Override
    public String realmGet$scheduledTime() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.scheduledTimeIndex);
    }

    @Override
    public void realmSet$scheduledTime(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.scheduledTimeIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.scheduledTimeIndex, row.d0(), value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.scheduledTimeIndex);
            } else {
                proxyState.g().h(columnInfo.scheduledTimeIndex, value);
            }
        }
    }

    @Override
    public String realmGet$type() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.typeIndex);
    }

    @Override
    public void realmSet$type(String value) {
        // This is the only setter here that checks for null and throws IllegalArgumentException.
        // In the first branch the d() check comes first, so a null passed there while d() is false
        // is silently ignored rather than rejected.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
            }
            row.j().Q(columnInfo.typeIndex, row.d0(), value, true);
        } else {
            proxyState.f().F();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
            }
            proxyState.g().h(columnInfo.typeIndex, value);
        }
    }

    @Override
    public String realmGet$collabScope() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.collabScopeIndex);
    }

    @Override
    public void realmSet$collabScope(String value) {
        // Same shape as realmSet$title, storing null for a null value.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.collabScopeIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.collabScopeIndex, row.d0(), value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.collabScopeIndex);
            } else {
                proxyState.g().h(columnInfo.collabScopeIndex, value);
            }
        }
    }

    @Override
    public RealmList<Category> realmGet$categories() {
        proxyState.f().F();
        if (categoriesList != null) {
            return categoriesList;
        } else {
            // Opened and cached the same way as selectedUsers, holding Category objects.
            OsList osList = proxyState.g().u(columnInfo.categoriesIndex);
            categoriesList = new RealmList<Category>(Category.class, osList, proxyState.f());
            return categoriesList;
        }
    }

    @Override
    public void realmSet$categories(RealmList<Category> value) {
        // Same steps as realmSet$selectedUsers. Unmanaged categories pass through realm.b1 in the
        // first branch; then an equal-length list is overwritten by position, and any other list
        // is cleared and refilled.
        if (proxyState.i()) {
            if (!proxyState.d() || proxyState.e().contains("categories")) {
                return;
            }
            if (value != null && !value.o()) {
                Realm realm = (Realm) proxyState.f();
                RealmList<Category> original = value;
                value = new RealmList<Category>();
                for (Category item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.b1(item));
                    }
                }
            }
        }

        proxyState.f().F();
        OsList osList = proxyState.g().u(columnInfo.categoriesIndex);
        if (value != null && value.size() == osList.Z()) {
            // Update Existing List.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.c(linkedObject);
                osList.W(i, ((RealmObjectProxy) linkedObject).b().g().d0());
            }
        } else {
            // Delete all of the existing elements and add the new ones
            osList.L();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.c(linkedObject);
                osList.k(((RealmObjectProxy) linkedObject).b().g().d0());
            }
        }
    }

    @Override
    public String realmGet$shareType() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.shareTypeIndex);
    }

    @Override
    public void realmSet$shareType(String value) {
        // Same shape as realmSet$title, for the shareType column.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.shareTypeIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.shareTypeIndex, row.d0(), value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.shareTypeIndex);
            } else {
                proxyState.g().h(columnInfo.shareTypeIndex, value);
            }
        }
    }

    /**
     * Declares the ten stored fields under the same names PostDataColumnInfo looks up. Plain
     * strings use c(...), the tags string list uses d(...), and the Channel link and the two link
     * lists use b(...) with the target class name. The id and type entries carry a different flag
     * pattern from the other four string fields.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "PostData", false, 10, 0);
        builder.c("", "id", RealmFieldType.STRING, true, false, true);
        builder.c("", "title", RealmFieldType.STRING, false, false, false);
        builder.d("", "tags", RealmFieldType.STRING_LIST, false);
        builder.b("", "submitToOtherChannel", RealmFieldType.OBJECT, "Channel");
        builder.b("", "selectedUsers", RealmFieldType.LIST, "User");
        builder.c("", "scheduledTime", RealmFieldType.STRING, false, false, false);
        builder.c("", "type", RealmFieldType.STRING, false, false, true);
        builder.c("", "collabScope", RealmFieldType.STRING, false, false, false);
        builder.b("", "categories", RealmFieldType.LIST, "Category");
        builder.c("", "shareType", RealmFieldType.STRING, false, false, false);
        return builder.e();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a new column info on each call, resolving indexes against whatever schema is passed
     * in.
     */
    public static PostDataColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PostDataColumnInfo(schemaInfo);
    }

    /**
     * Other proxies reach this object's row through this method, just as the setters here reach
     * Channel, User and Category values through ((RealmObjectProxy) value).b().
     */
    @Override
    public ProxyState<?> b() {
        return proxyState;
    }

    @Override
    public boolean equals(Object o) {
        // Two proxies are equal only when both are exactly this class and share the same realm
        // path (two null paths count as equal), the same N0() result, the same version ID, the
        // same table name and the same row index from d0(). The same row seen through two
        // different versions is therefore unequal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_mivolix_mitania_models_dataModels_PostDataRealmProxy aPostData = (com_mivolix_mitania_models_dataModels_PostDataRealmProxy)o;

        BaseRealm realm = proxyState.f();
        BaseRealm otherRealm = aPostData.proxyState.f();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.N0() != otherRealm.N0()) return false;
        if (!realm.v.getVersionID().equals(otherRealm.v.getVersionID())) return false;

        String tableName = proxyState.g().j().v();
        String otherTableName = aPostData.proxyState.g().j().v();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;
        if (proxyState.g().d0() != aPostData.proxyState.g().d0()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Mixes path, table name and row index with the 17/31 scheme, folding the long index by
        // XOR of its high and low 32 bits. With a null path and table name and row index 5: 31*17
        // = 527, then 31*527 = 16337, then 31*16337 + 5 = 506452. The version is left out, so
        // objects that are equal under equals always share a hash.
        String path = proxyState.f().getPath();
        String tableName = proxyState.g().j().v();
        long rowIndex = proxyState.g().d0();

        int result = 17;
        result = 31 * result + ((path != null) ? path.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Creates a new PostData row from an unmanaged source object and returns the proxy for it.
     * Linked objects are reused from cache or copied through their own proxy classes, and the
     * update flag is passed down to them.
     */
    public static PostData copy(Realm realm, PostDataColumnInfo columnInfo, PostData newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A source object already copied in this pass returns its managed copy at once, which is
        // what lets circular references end.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PostData) cachedRealmObject;
        }

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Table table = realm.r1(PostData.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Only id, the five plain strings and the tags list go into the builder. The Channel link
        // and both link lists are set after the row exists.
        builder.k1(columnInfo.idIndex, newObject.realmGet$id());

        builder.k1(columnInfo.titleIndex, newObject.realmGet$title());

        builder.l1(columnInfo.tagsIndex, newObject.realmGet$tags());

        builder.k1(columnInfo.scheduledTimeIndex, newObject.realmGet$scheduledTime());

        builder.k1(columnInfo.typeIndex, newObject.realmGet$type());

        builder.k1(columnInfo.collabScopeIndex, newObject.realmGet$collabScope());

        builder.k1(columnInfo.shareTypeIndex, newObject.realmGet$shareType());

        // The builder's result is turned into a proxy and cached under the source object before
        // any link is followed.
        com_mivolix_mitania_models_dataModels_PostDataRealmProxy realmObjectCopy = createProxyFromRow(realm, builder.m1());
        cache.put(newObject, realmObjectCopy);

        // A null Channel clears the link explicitly. Otherwise, a Channel already in cache is
        // linked directly, and any other is copied or updated by the Channel proxy class with the
        // same update flag, cache and flags.
        Channel submitToOtherChannelObj = newObject.realmGet$submitToOtherChannel();
        if (submitToOtherChannelObj == null) {
            realmObjectCopy.realmSet$submitToOtherChannel(null);
        } else {
            Channel cachesubmitToOtherChannel = (Channel) cache.get(submitToOtherChannelObj);
            if (cachesubmitToOtherChannel != null) {
                realmObjectCopy.realmSet$submitToOtherChannel(cachesubmitToOtherChannel);
            } else {
                realmObjectCopy.realmSet$submitToOtherChannel(com_mivolix_mitania_models_responseModels_ChannelRealmProxy.copyOrUpdate(realm, (io.realm.ChannelColumnInfo) realm.K0().h(Channel.class), submitToOtherChannelObj, update, cache, flags));
            }
        }

        // When the source list is null, the new row keeps the list it was created with. Otherwise
        // the managed list is cleared and refilled in source order, reusing cached copies, so a
        // User listed twice is added twice as one managed object.
        RealmList<User> selectedUsersList = newObject.realmGet$selectedUsers();
        if (selectedUsersList != null) {
            RealmList<User> selectedUsersRealmList = realmObjectCopy.realmGet$selectedUsers();
            selectedUsersRealmList.clear();
            for (int i = 0; i < selectedUsersList.size(); i++) {
                User selectedUsersItem = selectedUsersList.get(i);
                User cacheselectedUsers = (User) cache.get(selectedUsersItem);
                if (cacheselectedUsers != null) {
                    selectedUsersRealmList.add(cacheselectedUsers);
                } else {
                    selectedUsersRealmList.add(com_mivolix_mitania_models_responseModels_UserRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_UserRealmProxy.UserColumnInfo) realm.K0().h(User.class), selectedUsersItem, update, cache, flags));
                }
            }
        }

        // Categories follow the same steps as selectedUsers, through the Category proxy class.
        RealmList<Category> categoriesList = newObject.realmGet$categories();
        if (categoriesList != null) {
            RealmList<Category> categoriesRealmList = realmObjectCopy.realmGet$categories();
            categoriesRealmList.clear();
            for (int i = 0; i < categoriesList.size(); i++) {
                Category categoriesItem = categoriesList.get(i);
                Category cachecategories = (Category) cache.get(categoriesItem);
                if (cachecategories != null) {
                    categoriesRealmList.add(cachecategories);
                } else {
                    categoriesRealmList.add(com_mivolix_mitania_models_responseModels_CategoryRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_CategoryRealmProxy.CategoryColumnInfo) realm.K0().h(Category.class), categoriesItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Copies a managed PostData into a new plain PostData, following links until currentDepth
     * passes maxDepth. Each link or list step passes currentDepth + 1.
     */
    public static PostData createDetachedCopy(PostData realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Returns null past the depth limit or for a null input.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        PostData unmanagedObject;
        // The cache stores each detached object with the depth it was reached at. A repeat visit
        // at the same or greater depth returns the earlier copy. A visit at a smaller depth reuses
        // that copy, lowers its recorded depth and fills it again. For example, with maxDepth 1, a
        // PostData first reached at depth 1 gets null lists; a later visit at depth 0 refills the
        // same object with its users and categories.
        if (cachedObject == null) {
            unmanagedObject = new PostData();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else if (currentDepth >= cachedObject.a) {
            return (PostData) cachedObject.b;
        } else {
            unmanagedObject = (PostData) cachedObject.b;
            cachedObject.a = currentDepth;
        }

        Realm realm = (Realm) ((RealmObjectProxy) realmObject).b().f();

        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$title(realmObject.realmGet$title());

        // Tags are added into a new list, so the detached object does not hold the managed list
        // itself.
        unmanagedObject.realmSet$tags(new RealmList<String>());
        unmanagedObject.realmGet$tags().addAll(realmObject.realmGet$tags());

        // Deep copy of submitToOtherChannel
        unmanagedObject.realmSet$submitToOtherChannel(com_mivolix_mitania_models_responseModels_ChannelRealmProxy.createDetachedCopy(realmObject.realmGet$submitToOtherChannel(), currentDepth + 1, maxDepth, cache));

        // Deep copy of selectedUsers
        if (currentDepth == maxDepth) {
            // At the depth limit both link lists become null rather than empty. With maxDepth 0,
            // the result has its strings and tags copied but null selectedUsers and categories.
            unmanagedObject.realmSet$selectedUsers(null);
        } else {
            RealmList<User> managedselectedUsersList = realmObject.realmGet$selectedUsers();
            RealmList<User> unmanagedselectedUsersList = new RealmList<User>();
            // The empty list is attached before it is filled. Each user is copied at nextDepth
            // through the User proxy class with the shared cache, so a cycle leading back here
            // meets the cache entry made above.
            unmanagedObject.realmSet$selectedUsers(unmanagedselectedUsersList);
            int nextDepth = currentDepth + 1;
            int size = managedselectedUsersList.size();
            for (int i = 0; i < size; i++) {
                User item = com_mivolix_mitania_models_responseModels_UserRealmProxy.createDetachedCopy(managedselectedUsersList.get(i), nextDepth, maxDepth, cache);
                unmanagedselectedUsersList.add(item);
            }
        }

        unmanagedObject.realmSet$scheduledTime(realmObject.realmGet$scheduledTime());
        unmanagedObject.realmSet$type(realmObject.realmGet$type());
        unmanagedObject.realmSet$collabScope(realmObject.realmGet$collabScope());

        // Deep copy of categories
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$categories(null);
        } else {
            RealmList<Category> managedcategoriesList = realmObject.realmGet$categories();
            RealmList<Category> unmanagedcategoriesList = new RealmList<Category>();
            unmanagedObject.realmSet$categories(unmanagedcategoriesList);
            int nextDepth = currentDepth + 1;
            int size = managedcategoriesList.size();
            for (int i = 0; i < size; i++) {
                Category item = com_mivolix_mitania_models_responseModels_CategoryRealmProxy.createDetachedCopy(managedcategoriesList.get(i), nextDepth, maxDepth, cache);
                unmanagedcategoriesList.add(item);
            }
        }

        unmanagedObject.realmSet$shareType(realmObject.realmGet$shareType());

        return unmanagedObject;
    }

    /**
     * Fills a builder for the PostData table with every field of newObject, ends with
     * builder.n1(), and returns realmObject, the proxy that copyOrUpdate made for the matching
     * row.
     */
    public static PostData update(Realm realm, PostDataColumnInfo columnInfo, PostData realmObject, PostData newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.r1(PostData.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.k1(columnInfo.idIndex, newObject.realmGet$id());
        builder.k1(columnInfo.titleIndex, newObject.realmGet$title());
        builder.l1(columnInfo.tagsIndex, newObject.realmGet$tags());

        // Unlike copy, a null Channel is passed to h1 and a null list is sent to the builder as an
        // empty one. Non-null children are copied or updated with update forced to true.
        Channel submitToOtherChannelObj = newObject.realmGet$submitToOtherChannel();
        if (submitToOtherChannelObj == null) {
            builder.h1(columnInfo.submitToOtherChannelIndex);
        } else {
            Channel cachesubmitToOtherChannel = (Channel) cache.get(submitToOtherChannelObj);
            if (cachesubmitToOtherChannel != null) {
                builder.i1(columnInfo.submitToOtherChannelIndex, cachesubmitToOtherChannel);
            } else {
                builder.i1(columnInfo.submitToOtherChannelIndex, com_mivolix_mitania_models_responseModels_ChannelRealmProxy.copyOrUpdate(realm, (io.realm.ChannelColumnInfo) realm.K0().h(Channel.class), submitToOtherChannelObj, true, cache, flags));
            }
        }

        RealmList<User> selectedUsersList = newObject.realmGet$selectedUsers();
        if (selectedUsersList != null) {
            RealmList<User> selectedUsersManagedList = new RealmList<User>();
            for (int i = 0; i < selectedUsersList.size(); i++) {
                User selectedUsersItem = selectedUsersList.get(i);
                User cacheselectedUsers = (User) cache.get(selectedUsersItem);
                if (cacheselectedUsers != null) {
                    selectedUsersManagedList.add(cacheselectedUsers);
                } else {
                    selectedUsersManagedList.add(com_mivolix_mitania_models_responseModels_UserRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_UserRealmProxy.UserColumnInfo) realm.K0().h(User.class), selectedUsersItem, true, cache, flags));
                }
            }
            builder.j1(columnInfo.selectedUsersIndex, selectedUsersManagedList);
        } else {
            builder.j1(columnInfo.selectedUsersIndex, new RealmList<User>());
        }

        builder.k1(columnInfo.scheduledTimeIndex, newObject.realmGet$scheduledTime());
        builder.k1(columnInfo.typeIndex, newObject.realmGet$type());
        builder.k1(columnInfo.collabScopeIndex, newObject.realmGet$collabScope());

        RealmList<Category> categoriesList = newObject.realmGet$categories();
        if (categoriesList != null) {
            RealmList<Category> categoriesManagedList = new RealmList<Category>();
            for (int i = 0; i < categoriesList.size(); i++) {
                Category categoriesItem = categoriesList.get(i);
                Category cachecategories = (Category) cache.get(categoriesItem);
                if (cachecategories != null) {
                    categoriesManagedList.add(cachecategories);
                } else {
                    categoriesManagedList.add(com_mivolix_mitania_models_responseModels_CategoryRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_CategoryRealmProxy.CategoryColumnInfo) realm.K0().h(Category.class), categoriesItem, true, cache, flags));
                }
            }
            builder.j1(columnInfo.categoriesIndex, categoriesManagedList);
        } else {
            builder.j1(columnInfo.categoriesIndex, new RealmList<Category>());
        }

        builder.k1(columnInfo.shareTypeIndex, newObject.realmGet$shareType());

        builder.n1();
        return realmObject;
    }

    /**
     * Creates a PostData from JSON or, with update set, fills the row already stored under the
     * JSON id. Then it applies each key the JSON contains, including nested objects and arrays.
     */
    public static PostData createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Initial capacity 4 matches the four link and list keys that may be added below.
        final List<String> excludeFields = new ArrayList<String>(4);
        com_mivolix_mitania_models_dataModels_PostDataRealmProxy obj = null;
        // With update set, an existing row is looked up by the JSON id. A missing or JSON-null id
        // leaves rowIndex at -1, so no existing row is reused.
        if (update) {
            Table table = realm.r1(PostData.class);
            PostDataColumnInfo columnInfo = (PostDataColumnInfo) realm.K0().h(PostData.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = -1L;
            if (!json.isNull("id")) {
                rowIndex = table.k(pkColumnIndex, json.getString("id"));
            }
            if (rowIndex != -1L) {
                BaseRealm.RealmContext context = BaseRealm.B.get();
                try {
                    // The context holds the found row and PostData's column info only for the
                    // constructor call. context.a() runs in finally, so it also runs when
                    // construction throws.
                    context.g(realm, table.y(rowIndex), realm.K0().h(PostData.class), false, Collections.<String> emptyList());
                    obj = new com_mivolix_mitania_models_dataModels_PostDataRealmProxy();
                } finally {
                    context.a();
                }
            }
        }
        if (obj == null) {
            // Link and list keys present in the JSON are collected and passed to realm.i1 when a
            // new object is created; their values are filled in further down.
            if (json.has("tags")) {
                excludeFields.add("tags");
            }
            if (json.has("submitToOtherChannel")) {
                excludeFields.add("submitToOtherChannel");
            }
            if (json.has("selectedUsers")) {
                excludeFields.add("selectedUsers");
            }
            if (json.has("categories")) {
                excludeFields.add("categories");
            }
            // Creating a new object requires the "id" key. Without it, IllegalArgumentException is
            // thrown, including after an update lookup that found no row. A JSON null id is passed
            // to i1 as a null key.
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            } else if (json.isNull("id")) {
                obj = (com_mivolix_mitania_models_dataModels_PostDataRealmProxy) realm.i1(PostData.class, null, true, excludeFields);
            } else {
                obj = (com_mivolix_mitania_models_dataModels_PostDataRealmProxy) realm.i1(PostData.class, json.getString("id"), true, excludeFields);
            }
        }

        // Each scalar key below is applied only when present. An absent key leaves the field as it
        // is, and a JSON null writes null. For type, a JSON null goes to realmSet$type, which
        // rejects null whenever it writes.
        if (json.has("title")) {
            if (json.isNull("title")) {
                obj.realmSet$title(null);
            } else {
                obj.realmSet$title((String) json.getString("title"));
            }
        }
        // Tags are handed to ProxyUtils.b whether or not the key is present, with the same update
        // flag.
        ProxyUtils.b(realm, obj.realmGet$tags(), json, "tags", update);
        if (json.has("submitToOtherChannel")) {
            if (json.isNull("submitToOtherChannel")) {
                obj.realmSet$submitToOtherChannel(null);
            } else {
                Channel submitToOtherChannelObj = com_mivolix_mitania_models_responseModels_ChannelRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("submitToOtherChannel"), update);
                obj.realmSet$submitToOtherChannel(submitToOtherChannelObj);
            }
        }
        // A present list key replaces the whole list: the list is cleared, then each JSON element
        // is created or updated through the User proxy class with the same update flag and
        // appended in array order. A JSON null goes to realmSet$selectedUsers(null).
        if (json.has("selectedUsers")) {
            if (json.isNull("selectedUsers")) {
                obj.realmSet$selectedUsers(null);
            } else {
                obj.realmGet$selectedUsers().clear();
                JSONArray array = json.getJSONArray("selectedUsers");
                for (int i = 0; i < array.length(); i++) {
                    User item = com_mivolix_mitania_models_responseModels_UserRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.realmGet$selectedUsers().add(item);
                }
            }
        }
        if (json.has("scheduledTime")) {
            if (json.isNull("scheduledTime")) {
                obj.realmSet$scheduledTime(null);
            } else {
                obj.realmSet$scheduledTime((String) json.getString("scheduledTime"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                obj.realmSet$type(null);
            } else {
                obj.realmSet$type((String) json.getString("type"));
            }
        }
        if (json.has("collabScope")) {
            if (json.isNull("collabScope")) {
                obj.realmSet$collabScope(null);
            } else {
                obj.realmSet$collabScope((String) json.getString("collabScope"));
            }
        }
        // Categories follow the same steps, through the Category proxy class.
        if (json.has("categories")) {
            if (json.isNull("categories")) {
                obj.realmSet$categories(null);
            } else {
                obj.realmGet$categories().clear();
                JSONArray array = json.getJSONArray("categories");
                for (int i = 0; i < array.length(); i++) {
                    Category item = com_mivolix_mitania_models_responseModels_CategoryRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.realmGet$categories().add(item);
                }
            }
        }
        if (json.has("shareType")) {
            if (json.isNull("shareType")) {
                obj.realmSet$shareType(null);
            } else {
                obj.realmSet$shareType((String) json.getString("shareType"));
            }
        }
        return obj;
    }

    /**
     * Returns a managed PostData for object: the object itself, a cached result, an updated
     * existing row, or a new copy.
     */
    public static PostData copyOrUpdate(Realm realm, PostDataColumnInfo columnInfo, PostData object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A non-frozen proxy whose state holds a realm is checked first. Differing s values throw
        // IllegalArgumentException, and the same realm path returns the object unchanged. An
        // object from another path with an equal s value goes on to be copied.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.b().f() != null) {
                BaseRealm otherRealm = proxy.b().f();
                if (otherRealm.s != realm.s) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmContext context = BaseRealm.B.get();
        // The cache check comes after those checks, so an object already handled in this pass
        // returns its earlier result.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PostData) cachedRealmObject;
        }
        com_mivolix_mitania_models_dataModels_PostDataRealmProxy realmObject = null;
        boolean canUpdate = update;
        // With update set, the id is looked up. No match turns the call into a plain copy. A match
        // builds a proxy for that row inside the context window, caches it under the source object
        // and passes it to update. The update flag itself still goes to copy, so linked objects
        // may be updated.
        if (update) {
            Table table = realm.r1(PostData.class);
            long rowIndex = table.k(columnInfo.idIndex, object.realmGet$id());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    context.g(realm, table.y(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_mivolix_mitania_models_dataModels_PostDataRealmProxy();
                    cache.put(object, realmObject);
                } finally {
                    context.a();
                }
            }
        }
        return canUpdate ?
            update(realm, columnInfo, realmObject, object, cache, flags) :
            copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Writes object straight into the table through native calls and returns its row index,
     * recording every row it writes in cache.
     */
    public static long insert(Realm realm, PostData object, Map<RealmModel,Long> cache) {
        // An object already managed by this realm path and not frozen is not written again; its
        // existing row index is returned.
        if (object instanceof RealmObjectProxy
                && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).b().f() != null
                && ((RealmObjectProxy) object).b().f().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).b().g().d0();
        }
        Table table = realm.r1(PostData.class);
        long tableNativePtr = table.getNativePtr();
        PostDataColumnInfo columnInfo = (PostDataColumnInfo) realm.K0().h(PostData.class);
        long pkColumnIndex = columnInfo.idIndex;
        // A null id skips the lookup, so createRowWithPrimaryKey is called with a null key.
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // A new row is created only when no row matches. When one does, the key is passed to
        // Table.S, and the matched row index is kept for the writes below.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.S(primaryKeyValue);
        }
        // The row index is cached before linked objects are inserted, so a link cycle back to this
        // object finds the index instead of recursing.
        cache.put(object, rowIndex);
        String realmGet$title = object.realmGet$title();
        if (realmGet$title != null) {
            // Null strings are skipped here rather than written, unlike insertOrUpdate, which
            // writes null for them.
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        }

        RealmList<String> realmGet$tags = object.realmGet$tags();
        if (realmGet$tags != null) {
            long tagsIndex = columnInfo.tagsIndex;
            // Tags are appended to the row's list without clearing it first, and a null tags list
            // is skipped.
            OsList tagsOsList = new OsList(table.y(rowIndex), tagsIndex);
            for (String tagsItem : realmGet$tags) {
                if (tagsItem == null) {
                    tagsOsList.h();
                } else {
                    tagsOsList.l(tagsItem);
                }
            }
        }

        // A Channel already in the cache reuses its row index. Otherwise the Channel proxy class
        // inserts it with the same cache before the link is set.
        Channel submitToOtherChannelObj = object.realmGet$submitToOtherChannel();
        if (submitToOtherChannelObj != null) {
            Long cachesubmitToOtherChannel = cache.get(submitToOtherChannelObj);
            if (cachesubmitToOtherChannel == null) {
                cachesubmitToOtherChannel = com_mivolix_mitania_models_responseModels_ChannelRealmProxy.insert(realm, submitToOtherChannelObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.submitToOtherChannelIndex, rowIndex, cachesubmitToOtherChannel, false);
        }

        RealmList<User> realmGet$selectedUsers = object.realmGet$selectedUsers();
        // Users are appended in list order, each inserted through the User proxy class unless the
        // cache already holds its row index. The Category list below is handled the same way.
        if (realmGet$selectedUsers != null) {
            OsList selectedUsersOsList = new OsList(table.y(rowIndex), columnInfo.selectedUsersIndex);
            for (User selectedUsersItem : realmGet$selectedUsers) {
                Long cacheItemIndexselectedUsers = cache.get(selectedUsersItem);
                if (cacheItemIndexselectedUsers == null) {
                    cacheItemIndexselectedUsers = com_mivolix_mitania_models_responseModels_UserRealmProxy.insert(realm, selectedUsersItem, cache);
                }
                selectedUsersOsList.k(cacheItemIndexselectedUsers);
            }
        }

        String realmGet$scheduledTime = object.realmGet$scheduledTime();
        if (realmGet$scheduledTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.scheduledTimeIndex, rowIndex, realmGet$scheduledTime, false);
        }
        String realmGet$type = object.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        }
        String realmGet$collabScope = object.realmGet$collabScope();
        if (realmGet$collabScope != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.collabScopeIndex, rowIndex, realmGet$collabScope, false);
        }

        RealmList<Category> realmGet$categories = object.realmGet$categories();
        if (realmGet$categories != null) {
            OsList categoriesOsList = new OsList(table.y(rowIndex), columnInfo.categoriesIndex);
            for (Category categoriesItem : realmGet$categories) {
                Long cacheItemIndexcategories = cache.get(categoriesItem);
                if (cacheItemIndexcategories == null) {
                    cacheItemIndexcategories = com_mivolix_mitania_models_responseModels_CategoryRealmProxy.insert(realm, categoriesItem, cache);
                }
                categoriesOsList.k(cacheItemIndexcategories);
            }
        }

        String realmGet$shareType = object.realmGet$shareType();
        if (realmGet$shareType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shareTypeIndex, rowIndex, realmGet$shareType, false);
        }
        return rowIndex;
    }

    /**
     * Unlike insert, an existing row with the same id is reused without the Table.S call, and
     * every field is written even when null. Strings get nativeSetNull, a null Channel nullifies
     * the link, and the tags list is cleared before refilling.
     */
    public static long insertOrUpdate(Realm realm, PostData object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
                && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).b().f() != null
                && ((RealmObjectProxy) object).b().f().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).b().g().d0();
        }
        Table table = realm.r1(PostData.class);
        long tableNativePtr = table.getNativePtr();
        PostDataColumnInfo columnInfo = (PostDataColumnInfo) realm.K0().h(PostData.class);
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
        String realmGet$title = object.realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
        }

        long tagsOsListIndex = columnInfo.tagsIndex;
        OsList tagsOsList = new OsList(table.y(rowIndex), tagsOsListIndex);
        tagsOsList.L();
        RealmList<String> realmGet$tags = object.realmGet$tags();
        if (realmGet$tags != null) {
            for (String tagsItem : realmGet$tags) {
                if (tagsItem == null) {
                    tagsOsList.h();
                } else {
                    tagsOsList.l(tagsItem);
                }
            }
        }

        Channel submitToOtherChannelObj = object.realmGet$submitToOtherChannel();
        if (submitToOtherChannelObj != null) {
            Long cachesubmitToOtherChannel = cache.get(submitToOtherChannelObj);
            if (cachesubmitToOtherChannel == null) {
                cachesubmitToOtherChannel = com_mivolix_mitania_models_responseModels_ChannelRealmProxy.insertOrUpdate(realm, submitToOtherChannelObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.submitToOtherChannelIndex, rowIndex, cachesubmitToOtherChannel, false);
        } else {
            // A missing Channel clears any link the row already had, a step insert never takes.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.submitToOtherChannelIndex, rowIndex);
        }

        long selectedUsersOsListIndex = columnInfo.selectedUsersIndex;
        OsList selectedUsersOsList = new OsList(table.y(rowIndex), selectedUsersOsListIndex);
        RealmList<User> selectedUsersList = object.realmGet$selectedUsers();
        // Equal sizes overwrite by position with W(i, ...). Any other size, or a null source list,
        // first clears the stored list with L(), so null leaves it empty. For example, 2 stored
        // users and a source of 2 means two W calls; a source of 3 means L() followed by three k()
        // appends.
        if (selectedUsersList != null && selectedUsersList.size() == selectedUsersOsList.Z()) {
            // Lists of equal length are updated element by element.
            int objects = selectedUsersList.size();
            for (int i = 0; i < objects; i++) {
                User selectedUsersItem = selectedUsersList.get(i);
                Long cacheItemIndexselectedUsers = cache.get(selectedUsersItem);
                if (cacheItemIndexselectedUsers == null) {
                    cacheItemIndexselectedUsers = com_mivolix_mitania_models_responseModels_UserRealmProxy.insertOrUpdate(realm, selectedUsersItem, cache);
                }
                selectedUsersOsList.W(i, cacheItemIndexselectedUsers);
            }
        } else {
            selectedUsersOsList.L();
            if (selectedUsersList != null) {
                for (User selectedUsersItem : selectedUsersList) {
                    Long cacheItemIndexselectedUsers = cache.get(selectedUsersItem);
                    if (cacheItemIndexselectedUsers == null) {
                        cacheItemIndexselectedUsers = com_mivolix_mitania_models_responseModels_UserRealmProxy.insertOrUpdate(realm, selectedUsersItem, cache);
                    }
                    selectedUsersOsList.k(cacheItemIndexselectedUsers);
                }
            }
        }

        String realmGet$scheduledTime = object.realmGet$scheduledTime();
        if (realmGet$scheduledTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.scheduledTimeIndex, rowIndex, realmGet$scheduledTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.scheduledTimeIndex, rowIndex, false);
        }
        String realmGet$type = object.realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
        }
        String realmGet$collabScope = object.realmGet$collabScope();
        if (realmGet$collabScope != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.collabScopeIndex, rowIndex, realmGet$collabScope, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.collabScopeIndex, rowIndex, false);
        }

        long categoriesOsListIndex = columnInfo.categoriesIndex;
        OsList categoriesOsList = new OsList(table.y(rowIndex), categoriesOsListIndex);
        RealmList<Category> categoriesList = object.realmGet$categories();
        if (categoriesList != null && categoriesList.size() == categoriesOsList.Z()) {
            // Lists of equal length are updated element by element.
            int objects = categoriesList.size();
            for (int i = 0; i < objects; i++) {
                Category categoriesItem = categoriesList.get(i);
                Long cacheItemIndexcategories = cache.get(categoriesItem);
                if (cacheItemIndexcategories == null) {
                    cacheItemIndexcategories = com_mivolix_mitania_models_responseModels_CategoryRealmProxy.insertOrUpdate(realm, categoriesItem, cache);
                }
                categoriesOsList.W(i, cacheItemIndexcategories);
            }
        } else {
            categoriesOsList.L();
            if (categoriesList != null) {
                for (Category categoriesItem : categoriesList) {
                    Long cacheItemIndexcategories = cache.get(categoriesItem);
                    if (cacheItemIndexcategories == null) {
                        cacheItemIndexcategories = com_mivolix_mitania_models_responseModels_CategoryRealmProxy.insertOrUpdate(realm, categoriesItem, cache);
                    }
                    categoriesOsList.k(cacheItemIndexcategories);
                }
            }
        }

        String realmGet$shareType = object.realmGet$shareType();
        if (realmGet$shareType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shareTypeIndex, rowIndex, realmGet$shareType, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.shareTypeIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. The table, native pointer and column info are looked up once,
     * then each object runs the same steps as the single-object version inline.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.r1(PostData.class);
        long tableNativePtr = table.getNativePtr();
        PostDataColumnInfo columnInfo = (PostDataColumnInfo) realm.K0().h(PostData.class);
        long pkColumnIndex = columnInfo.idIndex;
        PostData object = null;
        while (objects.hasNext()) {
            object = (PostData) objects.next();
            // Objects already in cache are skipped, so an object repeated in the iterator, or
            // inserted earlier as another object's link, is written only once. A managed object
            // from this realm path only has its row index recorded.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                        && !RealmObject.isFrozen(object)
                        && ((RealmObjectProxy) object).b().f() != null
                        && ((RealmObjectProxy) object).b().f().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).b().g().d0());
                    continue;
                }
                String primaryKeyValue = object.realmGet$id();
                long rowIndex = -1L;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$title = object.realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
                }

                long tagsOsListIndex = columnInfo.tagsIndex;
                OsList tagsOsList = new OsList(table.y(rowIndex), tagsOsListIndex);
                tagsOsList.L();
                RealmList<String> realmGet$tags = object.realmGet$tags();
                if (realmGet$tags != null) {
                    for (String tagsItem : realmGet$tags) {
                        if (tagsItem == null) {
                            tagsOsList.h();
                        } else {
                            tagsOsList.l(tagsItem);
                        }
                    }
                }

                Channel submitToOtherChannelObj = object.realmGet$submitToOtherChannel();
                if (submitToOtherChannelObj != null) {
                    Long cachesubmitToOtherChannel = cache.get(submitToOtherChannelObj);
                    if (cachesubmitToOtherChannel == null) {
                        cachesubmitToOtherChannel = com_mivolix_mitania_models_responseModels_ChannelRealmProxy.insertOrUpdate(realm, submitToOtherChannelObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.submitToOtherChannelIndex, rowIndex, cachesubmitToOtherChannel, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.submitToOtherChannelIndex, rowIndex);
                }

                long selectedUsersOsListIndex = columnInfo.selectedUsersIndex;
                OsList selectedUsersOsList = new OsList(table.y(rowIndex), selectedUsersOsListIndex);
                RealmList<User> selectedUsersList = object.realmGet$selectedUsers();
                if (selectedUsersList != null && selectedUsersList.size() == selectedUsersOsList.Z()) {
                    // Lists of equal length are updated element by element.
                    int objectsCount = selectedUsersList.size();
                    // objectsCount is used here because the name objects already refers to the
                    // iterator parameter.
                    for (int i = 0; i < objectsCount; i++) {
                        User selectedUsersItem = selectedUsersList.get(i);
                        Long cacheItemIndexselectedUsers = cache.get(selectedUsersItem);
                        if (cacheItemIndexselectedUsers == null) {
                            cacheItemIndexselectedUsers = com_mivolix_mitania_models_responseModels_UserRealmProxy.insertOrUpdate(realm, selectedUsersItem, cache);
                        }
                        selectedUsersOsList.W(i, cacheItemIndexselectedUsers);
                    }
                } else {
                    selectedUsersOsList.L();
                    if (selectedUsersList != null) {
                        for (User selectedUsersItem : selectedUsersList) {
                            Long cacheItemIndexselectedUsers = cache.get(selectedUsersItem);
                            if (cacheItemIndexselectedUsers == null) {
                                cacheItemIndexselectedUsers = com_mivolix_mitania_models_responseModels_UserRealmProxy.insertOrUpdate(realm, selectedUsersItem, cache);
                            }
                            selectedUsersOsList.k(cacheItemIndexselectedUsers);
                        }
                    }
                }

                String realmGet$scheduledTime = object.realmGet$scheduledTime();
                if (realmGet$scheduledTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.scheduledTimeIndex, rowIndex, realmGet$scheduledTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.scheduledTimeIndex, rowIndex, false);
                }
                String realmGet$type = object.realmGet$type();
                if (realmGet$type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
                }
                String realmGet$collabScope = object.realmGet$collabScope();
                if (realmGet$collabScope != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.collabScopeIndex, rowIndex, realmGet$collabScope, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.collabScopeIndex, rowIndex, false);
                }

                long categoriesOsListIndex = columnInfo.categoriesIndex;
                OsList categoriesOsList = new OsList(table.y(rowIndex), categoriesOsListIndex);
                RealmList<Category> categoriesList = object.realmGet$categories();
                if (categoriesList != null && categoriesList.size() == categoriesOsList.Z()) {
                    // Lists of equal length are updated element by element.
                    int objectsCount = categoriesList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        Category categoriesItem = categoriesList.get(i);
                        Long cacheItemIndexcategories = cache.get(categoriesItem);
                        if (cacheItemIndexcategories == null) {
                            cacheItemIndexcategories = com_mivolix_mitania_models_responseModels_CategoryRealmProxy.insertOrUpdate(realm, categoriesItem, cache);
                        }
                        categoriesOsList.W(i, cacheItemIndexcategories);
                    }
                } else {
                    categoriesOsList.L();
                    if (categoriesList != null) {
                        for (Category categoriesItem : categoriesList) {
                            Long cacheItemIndexcategories = cache.get(categoriesItem);
                            if (cacheItemIndexcategories == null) {
                                cacheItemIndexcategories = com_mivolix_mitania_models_responseModels_CategoryRealmProxy.insertOrUpdate(realm, categoriesItem, cache);
                            }
                            categoriesOsList.k(cacheItemIndexcategories);
                        }
                    }
                }

                String realmGet$shareType = object.realmGet$shareType();
                if (realmGet$shareType != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.shareTypeIndex, rowIndex, realmGet$shareType, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.shareTypeIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Sets the context to the given row and PostData's column info, constructs the proxy so a()
     * can read them, then calls context.a(). copy uses this for the row its builder produced.
     */
    public static com_mivolix_mitania_models_dataModels_PostDataRealmProxy createProxyFromRow(BaseRealm realm, Row row) {
        BaseRealm.RealmContext context = BaseRealm.B.get();
        context.g(realm, row, realm.K0().h(PostData.class), false, Collections.<String>emptyList());
        com_mivolix_mitania_models_dataModels_PostDataRealmProxy realmObjectTarget = new com_mivolix_mitania_models_dataModels_PostDataRealmProxy();
        context.a();
        return realmObjectTarget;
    }
}
