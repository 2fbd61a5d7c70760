/*
 * Maps the UserMeta model onto one row of the UserMeta table in a Realm database, and moves data
 * between that row and plain objects or JSON. copyOrUpdate chooses between copy, which builds a
 * new row, and update, which overwrites the row found by id. insert and insertOrUpdate write
 * straight to native columns, and createOrUpdateUsingJsonObject parses a JSONObject.
 * createDetachedCopy moves data back out into plain UserMeta objects. A proxy instance is a
 * managed view whose realmGet$ and realmSet$ methods read and write its row through proxyState and
 * the column keys kept in UserMetaColumnInfo; the recursive paths share a cache keyed by source
 * object, so an object met twice reuses its first result.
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
import com.mivolix.mitania.models.responseModels.Category;
import com.mivolix.mitania.models.responseModels.UserMeta;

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
import org.json.JSONObject;

/**
 * Extends UserMeta so callers keep the model type while every accessor is redirected to a database
 * row. The public fields below are per-instance state that realm$injectObjectContext fills in from
 * the thread's object context, plus list wrappers that the getters create on first use.
 */
@SuppressWarnings("all")
public class com_mivolix_mitania_models_responseModels_UserMetaRealmProxy extends UserMeta
  implements RealmObjectProxy {

    /**
     * Built once when the class is loaded. getExpectedObjectSchemaInfo hands out this same
     * instance, so the expected table layout is described in exactly one place.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for this table, taken from the thread's object context when the proxy is set up.
     * Every getter and setter indexes the row with these fields instead of searching for a column
     * by name, so a proxy must never be used before this is assigned.
     */
    public UserMetaColumnInfo columnInfo;
    /**
     * Holds the Realm, the Row, the construction flag, the accept-default-values flag and the
     * excluded field names for this instance. It stays null until realm$injectObjectContext runs,
     * which is why that method returns early once it is set.
     */
    public ProxyState<UserMeta> proxyState;
    /**
     * These three lists start as null and are created by the matching getter on its first call,
     * then reused, so repeated gets on one proxy return the same RealmList object that tracks the
     * row's list column.
     */
    public RealmList<String> privilegesRealmList;
    public RealmList<String> languagesRealmList;
    /**
     * Unlike the two string lists, this one holds links to Category rows, so its getter reads it
     * with getModelList rather than getValueList.
     */
    public RealmList<Category> categoriesRealmList;

    /**
     * The body dereferences proxyState, so it must already be set when the constructor runs;
     * proxies are built only while the thread's object context holds a row, as in newProxyInstance
     * and copyOrUpdate. Marking construction finished switches every setter from the table-level
     * default-value path to the checked Row path, and from then on realmSet$id throws.
     */
    public com_mivolix_mitania_models_responseModels_UserMetaRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Creates a new row from an object that is not yet in this Realm. Scalar and string-list
     * values are staged in an OsObjectBuilder and written in one createNewObject call. Category
     * links are added afterwards, because each linked Category may itself need copying, and the
     * new proxy has to be in the cache first so that any nested copy that meets newObject again
     * reuses this proxy rather than making a second row.
     */
    public static UserMeta copy(Realm realm, UserMetaColumnInfo columnInfo, UserMeta newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A source object already copied earlier in the same operation returns that earlier copy,
        // so each source object produces at most one row per call.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (UserMeta) cachedRealmObject;
        }
        Table table = realm.getTable(UserMeta.class);
        // The import flags go to the builder unchanged, and the same flags are forwarded to every
        // nested Category copy below.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idIndex, newObject.realmGet$id());
        builder.addInteger(columnInfo.followerCountIndex, newObject.realmGet$followerCount());
        builder.addInteger(columnInfo.followingCountIndex, newObject.realmGet$followingCount());
        builder.addString(columnInfo.profileLevelEnumIndex, newObject.realmGet$profileLevelEnum());
        builder.addInteger(columnInfo.postCountIndex, newObject.realmGet$postCount());
        // earnings and earningsLocal are FLOAT columns, so addFloat stores them in single
        // precision; a null Float from the model is staged as a null column value.
        builder.addFloat(columnInfo.earningsIndex, newObject.realmGet$earnings());
        builder.addFloat(columnInfo.earningsLocalIndex, newObject.realmGet$earningsLocal());
        builder.addString(columnInfo.displayEarningsIndex, newObject.realmGet$displayEarnings());
        builder.addBoolean(columnInfo.isLikedVideosPrivateIndex, newObject.realmGet$isLikedVideosPrivate());
        builder.addBoolean(columnInfo.isSharedVideosPrivateIndex, newObject.realmGet$isSharedVideosPrivate());
        builder.addString(columnInfo.tagPermissionIndex, newObject.realmGet$tagPermission());
        builder.addString(columnInfo.currencySymbolIndex, newObject.realmGet$currencySymbol());
        builder.addString(columnInfo.defaultCurrencySymbolIndex, newObject.realmGet$defaultCurrencySymbol());
        // A string list is staged together with the scalars, since its items are stored as values
        // in the row. Only the Category links, which point to other rows, must wait until the row
        // exists.
        builder.addStringList(columnInfo.privilegesIndex, newObject.realmGet$privileges());
        builder.addInteger(columnInfo.affinityCountIndex, newObject.realmGet$affinityCount());
        builder.addInteger(columnInfo.lastActiveTimeIndex, newObject.realmGet$lastActiveTime());
        builder.addString(columnInfo.userVerificationStatusIndex, newObject.realmGet$userVerificationStatus());
        builder.addInteger(columnInfo.collaborationCountIndex, newObject.realmGet$collaborationCount());
        builder.addInteger(columnInfo.templateCountIndex, newObject.realmGet$templateCount());
        builder.addBoolean(columnInfo.collabEligibilityIndex, newObject.realmGet$collabEligibility());
        builder.addStringList(columnInfo.languagesIndex, newObject.realmGet$languages());
        builder.addString(columnInfo.journeyWinnerStatusIndex, newObject.realmGet$journeyWinnerStatus());
        builder.addInteger(columnInfo.totalAwardsWonIndex, newObject.realmGet$totalAwardsWon());
        builder.addInteger(columnInfo.totalBountiesWonIndex, newObject.realmGet$totalBountiesWon());
        builder.addInteger(columnInfo.totalAwardsAvailableIndex, newObject.realmGet$totalAwardsAvailable());
        builder.addBoolean(columnInfo.askForReviewIndex, newObject.realmGet$askForReview());
        builder.addString(columnInfo.viewCountDisplayIndex, newObject.realmGet$viewCountDisplay());

        // createNewObject writes all staged values and returns the new Row; newProxyInstance then
        // wraps that Row in a managed proxy using this table's column info.
        com_mivolix_mitania_models_responseModels_UserMetaRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Registered before the links are walked, so any nested copy in this operation that meets
        // newObject again gets this proxy rather than starting a second copy of it.
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<Category> categoriesList = newObject.realmGet$categories();
        // A null source list leaves the new row's category list empty. A non-null list, even an
        // empty one, goes through the clear and rebuild below, keeping the source order.
        if (categoriesList != null) {
            RealmList<Category> categoriesRealmList = realmObjectCopy.realmGet$categories();
            // The list is cleared first so that after the loop it holds exactly the source's
            // items, in the same order and with the same count.
            categoriesRealmList.clear();
            for (int i = 0; i < categoriesList.size(); i++) {
                Category categoriesItem = categoriesList.get(i);
                // Items the shared cache already maps are linked to that managed Category
                // directly. Others go through the Category proxy's copyOrUpdate with the same
                // update flag, cache and flags, and the managed object it returns is linked
                // instead of the source item.
                Category cacheCategories = (Category) cache.get(categoriesItem);
                if (cacheCategories != null) {
                    categoriesRealmList.add(cacheCategories);
                } else {
                    categoriesRealmList.add(com_mivolix_mitania_models_responseModels_CategoryRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_CategoryRealmProxy.CategoryColumnInfo) realm.getSchema().getColumnInfo(Category.class), categoriesItem, update, cache, flags));
                }
            }
        }

        // Returns the managed proxy, not newObject; the argument stays unmanaged, so callers must
        // use the return value to see the stored row.
        return realmObjectCopy;
    }

    /**
     * Returns a managed UserMeta for object. An object that is already a live managed object of
     * this Realm's file is returned as it is. Otherwise, with update true, the row that has the
     * same id is overwritten through update, and when no row has that id, or update is false, a
     * new row is made through copy. Both routes record their result in the cache.
     */
    public static UserMeta copyOrUpdate(Realm realm, UserMetaColumnInfo columnInfo, UserMeta object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this block and fall through to the cache, update or copy steps
        // below, even when they come from the same file.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = objProxy.realmGet$proxyState().getRealm$realm();
                // A managed object that belongs to a Realm instance on another thread is rejected
                // with IllegalArgumentException before anything is written.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // Same thread and same file means the object already lives in this Realm, so it is
                // returned unchanged with no copy. A managed object from a different file on the
                // same thread goes on to be copied like an unmanaged one.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        // The thread-local context is fetched up front, because building a proxy for an existing
        // row needs that context set around the constructor call.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // An object already handled earlier in the same operation returns that result at once,
        // before any lookup by id.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (UserMeta) cachedRealmObject;
        }
        com_mivolix_mitania_models_responseModels_UserMetaRealmProxy realmObject = null;
        // canUpdate starts from the caller's flag and falls to false when no row has this id.
        // Example: update true and id "u1" absent, findFirstString returns -1, canUpdate becomes
        // false and copy creates the row.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(UserMeta.class);
            long rowIndex = table.findFirstString(columnInfo.idIndex, object.realmGet$id());
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    // realm$injectObjectContext reads realm, row and column info from this context
                    // while the new proxy is being built. The finally block clears the context
                    // even if construction fails, so no stale row is left for the next proxy built
                    // on this thread.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_mivolix_mitania_models_responseModels_UserMetaRealmProxy();
                    // The proxy for the existing row goes into the cache before update walks the
                    // categories, matching what copy does for a new row.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Either branch returns a managed UserMeta: update returns the proxy of the found row
        // after overwriting it, and copy returns the proxy of a newly created row.
        return canUpdate ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Resolves every column key by property name from the given schema info; the work is done in
     * the UserMetaColumnInfo constructor.
     */
    public static UserMetaColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new UserMetaColumnInfo(schemaInfo);
    }

    /**
     * Builds a plain UserMeta holding the managed object's values and follows category links down
     * to maxDepth. The root is at currentDepth and each Category sits one level deeper. Past
     * maxDepth, or for a null input, the result is null; at exactly maxDepth categories is set to
     * null instead of being copied. The cache maps each managed object to its copy and to the
     * smallest depth at which that copy has been filled.
     */
    public static UserMeta createDetachedCopy(UserMeta realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Example with maxDepth 3: a copy first filled at depth 2 followed links only to depth 3.
        // Meeting the same object again at depth 1 finds minDepth 2, so the same instance is
        // filled again from depth 1 and minDepth becomes 1; meeting it at depth 2 or deeper
        // returns it as it is.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        UserMeta unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new UserMeta();
            // The copy is cached before its fields are filled, so a link path that leads back to
            // this object returns this instance instead of recursing without end.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (UserMeta) cachedObject.object;
            }
            unmanagedObject = (UserMeta) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Each persisted scalar is read through the managed getter and written to the plain
        // object's setter, so the copy holds values only and keeps no tie to the row.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$followerCount(realmObject.realmGet$followerCount());
        unmanagedObject.realmSet$followingCount(realmObject.realmGet$followingCount());
        unmanagedObject.realmSet$profileLevelEnum(realmObject.realmGet$profileLevelEnum());
        unmanagedObject.realmSet$postCount(realmObject.realmGet$postCount());
        unmanagedObject.realmSet$earnings(realmObject.realmGet$earnings());
        unmanagedObject.realmSet$earningsLocal(realmObject.realmGet$earningsLocal());
        unmanagedObject.realmSet$displayEarnings(realmObject.realmGet$displayEarnings());
        unmanagedObject.realmSet$isLikedVideosPrivate(realmObject.realmGet$isLikedVideosPrivate());
        unmanagedObject.realmSet$isSharedVideosPrivate(realmObject.realmGet$isSharedVideosPrivate());
        unmanagedObject.realmSet$tagPermission(realmObject.realmGet$tagPermission());
        unmanagedObject.realmSet$currencySymbol(realmObject.realmGet$currencySymbol());
        unmanagedObject.realmSet$defaultCurrencySymbol(realmObject.realmGet$defaultCurrencySymbol());
        // A new unmanaged RealmList is created and filled with addAll, so the detached object does
        // not share the managed list; string items are copied as values.
        unmanagedObject.realmSet$privileges(new RealmList<String>());
        unmanagedObject.realmGet$privileges().addAll(realmObject.realmGet$privileges());
        unmanagedObject.realmSet$affinityCount(realmObject.realmGet$affinityCount());
        unmanagedObject.realmSet$lastActiveTime(realmObject.realmGet$lastActiveTime());
        unmanagedObject.realmSet$userVerificationStatus(realmObject.realmGet$userVerificationStatus());
        unmanagedObject.realmSet$collaborationCount(realmObject.realmGet$collaborationCount());
        unmanagedObject.realmSet$templateCount(realmObject.realmGet$templateCount());
        unmanagedObject.realmSet$collabEligibility(realmObject.realmGet$collabEligibility());
        // Same handling as privileges: a fresh unmanaged list receives every string of the managed
        // languages list.
        unmanagedObject.realmSet$languages(new RealmList<String>());
        unmanagedObject.realmGet$languages().addAll(realmObject.realmGet$languages());

        // Deep copy of categories
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$categories(null);
        } else {
            RealmList<Category> managedCategoriesList = realmObject.realmGet$categories();
            RealmList<Category> unmanagedCategoriesList = new RealmList<Category>();
            // The empty list is attached before the loop fills it, so the object already points at
            // its final list while nested copies are made.
            unmanagedObject.realmSet$categories(unmanagedCategoriesList);
            int nextDepth = currentDepth + 1;
            int size = managedCategoriesList.size();
            for (int i = 0; i < size; i++) {
                // Each Category is detached one level deeper with the same cache and maxDepth;
                // since currentDepth is below maxDepth here, nextDepth never passes it.
                unmanagedCategoriesList.add(com_mivolix_mitania_models_responseModels_CategoryRealmProxy.createDetachedCopy(managedCategoriesList.get(i), nextDepth, maxDepth, cache));
            }
        }
        // The remaining scalars are copied after the link walk; they do not depend on the
        // categories, so this order does not change the result.
        unmanagedObject.realmSet$journeyWinnerStatus(realmObject.realmGet$journeyWinnerStatus());
        unmanagedObject.realmSet$totalAwardsWon(realmObject.realmGet$totalAwardsWon());
        unmanagedObject.realmSet$totalBountiesWon(realmObject.realmGet$totalBountiesWon());
        unmanagedObject.realmSet$totalAwardsAvailable(realmObject.realmGet$totalAwardsAvailable());
        unmanagedObject.realmSet$askForReview(realmObject.realmGet$askForReview());
        unmanagedObject.realmSet$viewCountDisplay(realmObject.realmGet$viewCountDisplay());
        return unmanagedObject;
    }

    /**
     * Declares the table this class expects: 28 persisted properties in declared order, the same
     * 28 passed to the builder here and to the UserMetaColumnInfo constructor. The property names
     * must match those UserMetaColumnInfo looks up, or its column keys cannot be found.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "UserMeta", false, 28, 0);
        // id is the primary key and the only property added with the first flag set; it is the
        // column every findFirstString lookup in this class searches.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, true);
        builder.addPersistedProperty("", "followerCount", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "followingCount", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "profileLevelEnum", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "postCount", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "earnings", RealmFieldType.FLOAT, false, false, false);
        builder.addPersistedProperty("", "earningsLocal", RealmFieldType.FLOAT, false, false, false);
        builder.addPersistedProperty("", "displayEarnings", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "isLikedVideosPrivate", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "isSharedVideosPrivate", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "tagPermission", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "currencySymbol", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "defaultCurrencySymbol", RealmFieldType.STRING, false, false, false);
        // String lists use addPersistedValueListProperty with type STRING_LIST, so their items
        // live in the row as values and not as links to another table.
        builder.addPersistedValueListProperty("", "privileges", RealmFieldType.STRING_LIST, false);
        builder.addPersistedProperty("", "affinityCount", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "lastActiveTime", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "userVerificationStatus", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "collaborationCount", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "templateCount", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "collabEligibility", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedValueListProperty("", "languages", RealmFieldType.STRING_LIST, false);
        // categories is the one link property: a LIST of rows of the table named Category, and the
        // only field that needs recursion in the copy, update, insert and detach paths.
        builder.addPersistedLinkProperty("", "categories", RealmFieldType.LIST, "Category");
        builder.addPersistedProperty("", "journeyWinnerStatus", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "totalAwardsWon", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "totalBountiesWon", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "totalAwardsAvailable", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "askForReview", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "viewCountDisplay", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Writes one JSON object into this Realm and returns the managed UserMeta. With update true, a
     * non-null id that matches an existing row selects that row; otherwise a new row is created
     * with the id taken from the JSON. Each other field is written only when its key is present:
     * an explicit JSON null stores null, and a missing key leaves the current or default value.
     */
    public static UserMeta createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        try {
            // Collects the list fields the JSON will supply, so the list setters ignore them while
            // a new object is under construction; the JSON values are written to the lists
            // afterwards.
            final List<String> excludeFields = new ArrayList<String>(3);
            com_mivolix_mitania_models_responseModels_UserMetaRealmProxy obj = null;
            if (update) {
                Table table = realm.getTable(UserMeta.class);
                long pkColumnIndex = ((UserMetaColumnInfo) realm.getSchema().getColumnInfo(UserMeta.class)).idIndex;
                long rowIndex = -1L;
                // isNull is true both for a JSON null and for a missing key, so either case keeps
                // rowIndex at -1 and the code falls through to creating a row.
                if (!json.isNull("id")) {
                    rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
                }
                if (rowIndex != -1L) {
                    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                    try {
                        // The context must hold the row and column info only while the proxy is
                        // built; the finally block clears it even if the constructor fails.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(UserMeta.class), false, Collections.<String> emptyList());
                        obj = new com_mivolix_mitania_models_responseModels_UserMetaRealmProxy();
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            // Reached when update is false or no row matched. When an existing row was found, the
            // exclude list and the id checks are skipped.
            if (obj == null) {
                if (json.has("privileges")) {
                    excludeFields.add("privileges");
                }
                if (json.has("languages")) {
                    excludeFields.add("languages");
                }
                if (json.has("categories")) {
                    excludeFields.add("categories");
                }
                // Example: update true and no id key, the lookup is skipped, obj is still null and
                // this check throws. An explicit JSON null id passes here and reaches
                // createObjectInternal with a null key.
                if (!json.has("id")) {
                    throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
                }
                if (json.isNull("id")) {
                    obj = (com_mivolix_mitania_models_responseModels_UserMetaRealmProxy) realm.createObjectInternal(UserMeta.class, null, true, excludeFields);
                } else {
                    obj = (com_mivolix_mitania_models_responseModels_UserMetaRealmProxy) realm.createObjectInternal(UserMeta.class, json.getString("id"), true, excludeFields);
                }
            }

            // For each field below, has tests presence and isNull separates a JSON null from a
            // value; a present value of the wrong type makes the typed getter throw JSONException,
            // which the catch below rethrows.
            if (json.has("followerCount")) {
                if (json.isNull("followerCount")) {
                    obj.realmSet$followerCount(null);
                } else {
                    obj.realmSet$followerCount(json.getLong("followerCount"));
                }
            }
            if (json.has("followingCount")) {
                if (json.isNull("followingCount")) {
                    obj.realmSet$followingCount(null);
                } else {
                    obj.realmSet$followingCount(json.getLong("followingCount"));
                }
            }
            if (json.has("profileLevelEnum")) {
                if (json.isNull("profileLevelEnum")) {
                    obj.realmSet$profileLevelEnum(null);
                } else {
                    obj.realmSet$profileLevelEnum(json.getString("profileLevelEnum"));
                }
            }
            if (json.has("postCount")) {
                if (json.isNull("postCount")) {
                    obj.realmSet$postCount(null);
                } else {
                    obj.realmSet$postCount(json.getLong("postCount"));
                }
            }
            if (json.has("earnings")) {
                if (json.isNull("earnings")) {
                    obj.realmSet$earnings(null);
                } else {
                    // The value is read as double and then cast to float, so precision is reduced;
                    // for example 12.345678901 is stored as the nearest float, about 12.345679.
                    obj.realmSet$earnings((float) json.getDouble("earnings"));
                }
            }
            if (json.has("earningsLocal")) {
                if (json.isNull("earningsLocal")) {
                    obj.realmSet$earningsLocal(null);
                } else {
                    // Same double to float narrowing as earnings.
                    obj.realmSet$earningsLocal((float) json.getDouble("earningsLocal"));
                }
            }
            if (json.has("displayEarnings")) {
                if (json.isNull("displayEarnings")) {
                    obj.realmSet$displayEarnings(null);
                } else {
                    obj.realmSet$displayEarnings(json.getString("displayEarnings"));
                }
            }
            if (json.has("isLikedVideosPrivate")) {
                if (json.isNull("isLikedVideosPrivate")) {
                    obj.realmSet$isLikedVideosPrivate(null);
                } else {
                    // getBoolean accepts a JSON boolean; any other value makes it throw
                    // JSONException, and the row keeps whatever was already written before that
                    // point.
                    obj.realmSet$isLikedVideosPrivate(json.getBoolean("isLikedVideosPrivate"));
                }
            }
            if (json.has("isSharedVideosPrivate")) {
                if (json.isNull("isSharedVideosPrivate")) {
                    obj.realmSet$isSharedVideosPrivate(null);
                } else {
                    obj.realmSet$isSharedVideosPrivate(json.getBoolean("isSharedVideosPrivate"));
                }
            }
            if (json.has("tagPermission")) {
                if (json.isNull("tagPermission")) {
                    obj.realmSet$tagPermission(null);
                } else {
                    obj.realmSet$tagPermission(json.getString("tagPermission"));
                }
            }
            if (json.has("currencySymbol")) {
                if (json.isNull("currencySymbol")) {
                    obj.realmSet$currencySymbol(null);
                } else {
                    obj.realmSet$currencySymbol(json.getString("currencySymbol"));
                }
            }
            if (json.has("defaultCurrencySymbol")) {
                if (json.isNull("defaultCurrencySymbol")) {
                    obj.realmSet$defaultCurrencySymbol(null);
                } else {
                    obj.realmSet$defaultCurrencySymbol(json.getString("defaultCurrencySymbol"));
                }
            }
            // The privileges list is handed to ProxyUtils together with the update flag; the call
            // is made whether or not the key is present in the JSON.
            ProxyUtils.setRealmListWithJsonObject(realm, obj.realmGet$privileges(), json, "privileges", update);
            if (json.has("affinityCount")) {
                if (json.isNull("affinityCount")) {
                    obj.realmSet$affinityCount(null);
                } else {
                    // affinityCount is read with getInt because the model property is an Integer,
                    // while the other counts use getLong.
                    obj.realmSet$affinityCount(json.getInt("affinityCount"));
                }
            }
            if (json.has("lastActiveTime")) {
                if (json.isNull("lastActiveTime")) {
                    obj.realmSet$lastActiveTime(null);
                } else {
                    obj.realmSet$lastActiveTime(json.getLong("lastActiveTime"));
                }
            }
            if (json.has("userVerificationStatus")) {
                if (json.isNull("userVerificationStatus")) {
                    obj.realmSet$userVerificationStatus(null);
                } else {
                    obj.realmSet$userVerificationStatus(json.getString("userVerificationStatus"));
                }
            }
            if (json.has("collaborationCount")) {
                if (json.isNull("collaborationCount")) {
                    obj.realmSet$collaborationCount(null);
                } else {
                    obj.realmSet$collaborationCount(json.getLong("collaborationCount"));
                }
            }
            if (json.has("templateCount")) {
                if (json.isNull("templateCount")) {
                    obj.realmSet$templateCount(null);
                } else {
                    obj.realmSet$templateCount(json.getLong("templateCount"));
                }
            }
            if (json.has("collabEligibility")) {
                if (json.isNull("collabEligibility")) {
                    obj.realmSet$collabEligibility(null);
                } else {
                    obj.realmSet$collabEligibility(json.getBoolean("collabEligibility"));
                }
            }
            // Same list handling as privileges, for languages.
            ProxyUtils.setRealmListWithJsonObject(realm, obj.realmGet$languages(), json, "languages", update);
            // A JSON null clears the link list through realmSet$categories. An array replaces the
            // list: it is cleared first, then one Category per element is created or updated
            // recursively with the same update flag and appended in array order. Elements must be
            // JSON objects, since getJSONObject throws otherwise.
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
            if (json.has("journeyWinnerStatus")) {
                if (json.isNull("journeyWinnerStatus")) {
                    obj.realmSet$journeyWinnerStatus(null);
                } else {
                    obj.realmSet$journeyWinnerStatus(json.getString("journeyWinnerStatus"));
                }
            }
            if (json.has("totalAwardsWon")) {
                if (json.isNull("totalAwardsWon")) {
                    obj.realmSet$totalAwardsWon(null);
                } else {
                    obj.realmSet$totalAwardsWon(json.getLong("totalAwardsWon"));
                }
            }
            if (json.has("totalBountiesWon")) {
                if (json.isNull("totalBountiesWon")) {
                    obj.realmSet$totalBountiesWon(null);
                } else {
                    obj.realmSet$totalBountiesWon(json.getLong("totalBountiesWon"));
                }
            }
            if (json.has("totalAwardsAvailable")) {
                if (json.isNull("totalAwardsAvailable")) {
                    obj.realmSet$totalAwardsAvailable(null);
                } else {
                    obj.realmSet$totalAwardsAvailable(json.getLong("totalAwardsAvailable"));
                }
            }
            if (json.has("askForReview")) {
                if (json.isNull("askForReview")) {
                    obj.realmSet$askForReview(null);
                } else {
                    obj.realmSet$askForReview(json.getBoolean("askForReview"));
                }
            }
            if (json.has("viewCountDisplay")) {
                if (json.isNull("viewCountDisplay")) {
                    obj.realmSet$viewCountDisplay(null);
                } else {
                    obj.realmSet$viewCountDisplay(json.getString("viewCountDisplay"));
                }
            }
            // Returns the proxy of the found or created row, now holding every value the JSON
            // supplied.
            return obj;
        } catch (Throwable thrown) {
            // Any failure, including the checked JSONException, is rethrown unchanged through
            // sneakyThrow, so the method needs no throws clause; the outer throw never runs and
            // only gives the statement a form that ends the method.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the shared instance built when the class was loaded.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Appends a new row by writing each value with native Table calls, without going through a
     * proxy, and returns its key. Unlike insertOrUpdate it refuses an id that already exists and
     * skips null values, leaving those columns at the new row's defaults. The cache maps each
     * written source object to its row key so that an object already written in the same call is
     * linked rather than written again.
     */
    public static long insert(Realm realm, UserMeta object, Map<RealmModel, Long> cache) {
        // A live managed object of this same file is not written again; its existing object key is
        // returned.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(UserMeta.class);
        long tableNativePtr = table.getNativePtr();
        UserMetaColumnInfo columnInfo = (UserMetaColumnInfo) realm.getSchema().getColumnInfo(UserMeta.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1L;
        String primaryKeyValue = object.realmGet$id();
        // A null id skips the search, so rowIndex stays -1 and the row is created with a null
        // primary key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // An existing id is an error here: throwDuplicatePrimaryKeyException is called instead
            // of reusing the row, which is the main difference from insertOrUpdate.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the lists and links are written, so any later lookup of this object in the
        // same call reuses rowIndex.
        cache.put(object, rowIndex);
        Number realmGetterTemp$followerCount = object.realmGet$followerCount();
        // Nulls are skipped rather than written, since the row is new; each number is widened to
        // long through longValue before nativeSetLong.
        if (realmGetterTemp$followerCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.followerCountIndex, rowIndex, realmGetterTemp$followerCount.longValue(), false);
        }
        Number realmGetterTemp$followingCount = object.realmGet$followingCount();
        if (realmGetterTemp$followingCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.followingCountIndex, rowIndex, realmGetterTemp$followingCount.longValue(), false);
        }
        String realmGetterTemp$profileLevelEnum = object.realmGet$profileLevelEnum();
        if (realmGetterTemp$profileLevelEnum != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.profileLevelEnumIndex, rowIndex, realmGetterTemp$profileLevelEnum, false);
        }
        Number realmGetterTemp$postCount = object.realmGet$postCount();
        if (realmGetterTemp$postCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.postCountIndex, rowIndex, realmGetterTemp$postCount.longValue(), false);
        }
        Float realmGetterTemp$earnings = object.realmGet$earnings();
        if (realmGetterTemp$earnings != null) {
            // The Float is unboxed only after the null test, so a null earnings value never
            // reaches nativeSetFloat.
            Table.nativeSetFloat(tableNativePtr, columnInfo.earningsIndex, rowIndex, realmGetterTemp$earnings, false);
        }
        Float realmGetterTemp$earningsLocal = object.realmGet$earningsLocal();
        if (realmGetterTemp$earningsLocal != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.earningsLocalIndex, rowIndex, realmGetterTemp$earningsLocal, false);
        }
        String realmGetterTemp$displayEarnings = object.realmGet$displayEarnings();
        if (realmGetterTemp$displayEarnings != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.displayEarningsIndex, rowIndex, realmGetterTemp$displayEarnings, false);
        }
        Boolean realmGetterTemp$isLikedVideosPrivate = object.realmGet$isLikedVideosPrivate();
        if (realmGetterTemp$isLikedVideosPrivate != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isLikedVideosPrivateIndex, rowIndex, realmGetterTemp$isLikedVideosPrivate, false);
        }
        Boolean realmGetterTemp$isSharedVideosPrivate = object.realmGet$isSharedVideosPrivate();
        if (realmGetterTemp$isSharedVideosPrivate != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isSharedVideosPrivateIndex, rowIndex, realmGetterTemp$isSharedVideosPrivate, false);
        }
        String realmGetterTemp$tagPermission = object.realmGet$tagPermission();
        if (realmGetterTemp$tagPermission != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tagPermissionIndex, rowIndex, realmGetterTemp$tagPermission, false);
        }
        String realmGetterTemp$currencySymbol = object.realmGet$currencySymbol();
        if (realmGetterTemp$currencySymbol != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.currencySymbolIndex, rowIndex, realmGetterTemp$currencySymbol, false);
        }
        String realmGetterTemp$defaultCurrencySymbol = object.realmGet$defaultCurrencySymbol();
        if (realmGetterTemp$defaultCurrencySymbol != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.defaultCurrencySymbolIndex, rowIndex, realmGetterTemp$defaultCurrencySymbol, false);
        }

        RealmList<String> privilegesList = object.realmGet$privileges();
        // A null list writes nothing; null items inside the list are kept as null entries rather
        // than dropped, and item order is preserved.
        if (privilegesList != null) {
            OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.privilegesIndex);
            for (String privilegesItem : privilegesList) {
                if (privilegesItem == null) {
                    osList.addNull();
                } else {
                    osList.addString(privilegesItem);
                }
            }
        }

        Number realmGetterTemp$affinityCount = object.realmGet$affinityCount();
        if (realmGetterTemp$affinityCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.affinityCountIndex, rowIndex, realmGetterTemp$affinityCount.longValue(), false);
        }
        Number realmGetterTemp$lastActiveTime = object.realmGet$lastActiveTime();
        if (realmGetterTemp$lastActiveTime != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.lastActiveTimeIndex, rowIndex, realmGetterTemp$lastActiveTime.longValue(), false);
        }
        String realmGetterTemp$userVerificationStatus = object.realmGet$userVerificationStatus();
        if (realmGetterTemp$userVerificationStatus != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userVerificationStatusIndex, rowIndex, realmGetterTemp$userVerificationStatus, false);
        }
        Number realmGetterTemp$collaborationCount = object.realmGet$collaborationCount();
        if (realmGetterTemp$collaborationCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.collaborationCountIndex, rowIndex, realmGetterTemp$collaborationCount.longValue(), false);
        }
        Number realmGetterTemp$templateCount = object.realmGet$templateCount();
        if (realmGetterTemp$templateCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.templateCountIndex, rowIndex, realmGetterTemp$templateCount.longValue(), false);
        }
        Boolean realmGetterTemp$collabEligibility = object.realmGet$collabEligibility();
        if (realmGetterTemp$collabEligibility != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.collabEligibilityIndex, rowIndex, realmGetterTemp$collabEligibility, false);
        }

        RealmList<String> languagesList = object.realmGet$languages();
        if (languagesList != null) {
            // Same as privileges: each string, or null, is appended to the new row's languages
            // list.
            OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.languagesIndex);
            for (String languagesItem : languagesList) {
                if (languagesItem == null) {
                    osList.addNull();
                } else {
                    osList.addString(languagesItem);
                }
            }
        }

        RealmList<Category> categoriesList = object.realmGet$categories();
        if (categoriesList != null) {
            OsList categoriesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.categoriesIndex);
            for (Category categoriesItem : categoriesList) {
                // A Category already written in this call reuses its cached key; any other is
                // inserted through the Category proxy's insert with the same cache, and the
                // returned key is linked.
                Long cacheItemIndexcategories = cache.get(categoriesItem);
                if (cacheItemIndexcategories == null) {
                    cacheItemIndexcategories = com_mivolix_mitania_models_responseModels_CategoryRealmProxy.insert(realm, categoriesItem, cache);
                }
                categoriesOsList.addRow(cacheItemIndexcategories);
            }
        }

        String realmGetterTemp$journeyWinnerStatus = object.realmGet$journeyWinnerStatus();
        if (realmGetterTemp$journeyWinnerStatus != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.journeyWinnerStatusIndex, rowIndex, realmGetterTemp$journeyWinnerStatus, false);
        }
        Number realmGetterTemp$totalAwardsWon = object.realmGet$totalAwardsWon();
        if (realmGetterTemp$totalAwardsWon != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.totalAwardsWonIndex, rowIndex, realmGetterTemp$totalAwardsWon.longValue(), false);
        }
        Number realmGetterTemp$totalBountiesWon = object.realmGet$totalBountiesWon();
        if (realmGetterTemp$totalBountiesWon != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.totalBountiesWonIndex, rowIndex, realmGetterTemp$totalBountiesWon.longValue(), false);
        }
        Number realmGetterTemp$totalAwardsAvailable = object.realmGet$totalAwardsAvailable();
        if (realmGetterTemp$totalAwardsAvailable != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.totalAwardsAvailableIndex, rowIndex, realmGetterTemp$totalAwardsAvailable.longValue(), false);
        }
        Boolean realmGetterTemp$askForReview = object.realmGet$askForReview();
        if (realmGetterTemp$askForReview != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.askForReviewIndex, rowIndex, realmGetterTemp$askForReview, false);
        }
        String realmGetterTemp$viewCountDisplay = object.realmGet$viewCountDisplay();
        if (realmGetterTemp$viewCountDisplay != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.viewCountDisplayIndex, rowIndex, realmGetterTemp$viewCountDisplay, false);
        }
        // Returns the key of the created row.
        return rowIndex;
    }

    /**
     * Like insert, but a row with the same id is reused and every column is overwritten: nulls are
     * written explicitly, string lists are emptied and refilled, and the category links are
     * rewritten. An existing id therefore never throws here.
     */
    public static long insertOrUpdate(Realm realm, UserMeta object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            // Same early return as insert: a live managed object of this file keeps its row
            // untouched and its key is returned.
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(UserMeta.class);
        long tableNativePtr = table.getNativePtr();
        UserMetaColumnInfo columnInfo = (UserMetaColumnInfo) realm.getSchema().getColumnInfo(UserMeta.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1L;
        String primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only a failed lookup creates a row; a found row keeps its key and is overwritten below.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Number realmGetterTemp$followerCount = object.realmGet$followerCount();
        if (realmGetterTemp$followerCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.followerCountIndex, rowIndex, realmGetterTemp$followerCount.longValue(), false);
        } else {
            // Unlike insert, a null value clears the column, so after the call the row matches the
            // object field for field.
            Table.nativeSetNull(tableNativePtr, columnInfo.followerCountIndex, rowIndex, false);
        }
        Number realmGetterTemp$followingCount = object.realmGet$followingCount();
        if (realmGetterTemp$followingCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.followingCountIndex, rowIndex, realmGetterTemp$followingCount.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.followingCountIndex, rowIndex, false);
        }
        String realmGetterTemp$profileLevelEnum = object.realmGet$profileLevelEnum();
        if (realmGetterTemp$profileLevelEnum != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.profileLevelEnumIndex, rowIndex, realmGetterTemp$profileLevelEnum, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.profileLevelEnumIndex, rowIndex, false);
        }
        Number realmGetterTemp$postCount = object.realmGet$postCount();
        if (realmGetterTemp$postCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.postCountIndex, rowIndex, realmGetterTemp$postCount.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.postCountIndex, rowIndex, false);
        }
        Float realmGetterTemp$earnings = object.realmGet$earnings();
        if (realmGetterTemp$earnings != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.earningsIndex, rowIndex, realmGetterTemp$earnings, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.earningsIndex, rowIndex, false);
        }
        Float realmGetterTemp$earningsLocal = object.realmGet$earningsLocal();
        if (realmGetterTemp$earningsLocal != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.earningsLocalIndex, rowIndex, realmGetterTemp$earningsLocal, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.earningsLocalIndex, rowIndex, false);
        }
        String realmGetterTemp$displayEarnings = object.realmGet$displayEarnings();
        if (realmGetterTemp$displayEarnings != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.displayEarningsIndex, rowIndex, realmGetterTemp$displayEarnings, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.displayEarningsIndex, rowIndex, false);
        }
        Boolean realmGetterTemp$isLikedVideosPrivate = object.realmGet$isLikedVideosPrivate();
        if (realmGetterTemp$isLikedVideosPrivate != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isLikedVideosPrivateIndex, rowIndex, realmGetterTemp$isLikedVideosPrivate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isLikedVideosPrivateIndex, rowIndex, false);
        }
        Boolean realmGetterTemp$isSharedVideosPrivate = object.realmGet$isSharedVideosPrivate();
        if (realmGetterTemp$isSharedVideosPrivate != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isSharedVideosPrivateIndex, rowIndex, realmGetterTemp$isSharedVideosPrivate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isSharedVideosPrivateIndex, rowIndex, false);
        }
        String realmGetterTemp$tagPermission = object.realmGet$tagPermission();
        if (realmGetterTemp$tagPermission != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tagPermissionIndex, rowIndex, realmGetterTemp$tagPermission, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tagPermissionIndex, rowIndex, false);
        }
        String realmGetterTemp$currencySymbol = object.realmGet$currencySymbol();
        if (realmGetterTemp$currencySymbol != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.currencySymbolIndex, rowIndex, realmGetterTemp$currencySymbol, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.currencySymbolIndex, rowIndex, false);
        }
        String realmGetterTemp$defaultCurrencySymbol = object.realmGet$defaultCurrencySymbol();
        if (realmGetterTemp$defaultCurrencySymbol != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.defaultCurrencySymbolIndex, rowIndex, realmGetterTemp$defaultCurrencySymbol, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.defaultCurrencySymbolIndex, rowIndex, false);
        }

        // removeAll runs before the null check, so a null list on the object leaves the stored
        // list empty rather than unchanged.
        OsList privilegesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.privilegesIndex);
        privilegesOsList.removeAll();
        RealmList<String> privilegesList = object.realmGet$privileges();
        if (privilegesList != null) {
            for (String privilegesItem : privilegesList) {
                if (privilegesItem == null) {
                    privilegesOsList.addNull();
                } else {
                    privilegesOsList.addString(privilegesItem);
                }
            }
        }

        Number realmGetterTemp$affinityCount = object.realmGet$affinityCount();
        if (realmGetterTemp$affinityCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.affinityCountIndex, rowIndex, realmGetterTemp$affinityCount.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.affinityCountIndex, rowIndex, false);
        }
        Number realmGetterTemp$lastActiveTime = object.realmGet$lastActiveTime();
        if (realmGetterTemp$lastActiveTime != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.lastActiveTimeIndex, rowIndex, realmGetterTemp$lastActiveTime.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lastActiveTimeIndex, rowIndex, false);
        }
        String realmGetterTemp$userVerificationStatus = object.realmGet$userVerificationStatus();
        if (realmGetterTemp$userVerificationStatus != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userVerificationStatusIndex, rowIndex, realmGetterTemp$userVerificationStatus, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userVerificationStatusIndex, rowIndex, false);
        }
        Number realmGetterTemp$collaborationCount = object.realmGet$collaborationCount();
        if (realmGetterTemp$collaborationCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.collaborationCountIndex, rowIndex, realmGetterTemp$collaborationCount.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.collaborationCountIndex, rowIndex, false);
        }
        Number realmGetterTemp$templateCount = object.realmGet$templateCount();
        if (realmGetterTemp$templateCount != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.templateCountIndex, rowIndex, realmGetterTemp$templateCount.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.templateCountIndex, rowIndex, false);
        }
        Boolean realmGetterTemp$collabEligibility = object.realmGet$collabEligibility();
        if (realmGetterTemp$collabEligibility != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.collabEligibilityIndex, rowIndex, realmGetterTemp$collabEligibility, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.collabEligibilityIndex, rowIndex, false);
        }

        // Same clear-then-refill rule as privileges.
        OsList languagesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.languagesIndex);
        languagesOsList.removeAll();
        RealmList<String> languagesList = object.realmGet$languages();
        if (languagesList != null) {
            for (String languagesItem : languagesList) {
                if (languagesItem == null) {
                    languagesOsList.addNull();
                } else {
                    languagesOsList.addString(languagesItem);
                }
            }
        }

        // The link list is opened before the size comparison, because its current length decides
        // between rewriting in place and rebuilding.
        OsList categoriesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.categoriesIndex);
        RealmList<Category> categoriesList = object.realmGet$categories();
        // Same-length lists are rewritten slot by slot with setRow; any other length, or a null
        // list, removes all links and then re-adds. Example: 3 stored links and a new list of 3
        // give three setRow calls; a new list of 2 gives removeAll and then two addRow calls.
        if (categoriesList != null && categoriesList.size() == categoriesOsList.size()) {
            // lists of equal length are updated in place
            int objects = categoriesList.size();
            for (int i = 0; i < objects; i++) {
                Category categoriesItem = categoriesList.get(i);
                Long cacheItemIndexcategories = cache.get(categoriesItem);
                if (cacheItemIndexcategories == null) {
                    // A Category not yet written in this call goes through the Category proxy's
                    // insertOrUpdate, which shares the cache; its returned key is what gets
                    // linked.
                    cacheItemIndexcategories = com_mivolix_mitania_models_responseModels_CategoryRealmProxy.insertOrUpdate(realm, categoriesItem, cache);
                }
                categoriesOsList.setRow(i, cacheItemIndexcategories);
            }
        } else {
            // Covers both a changed length and a null list; with a null list the links are removed
            // and nothing is added.
            categoriesOsList.removeAll();
            if (categoriesList != null) {
                for (Category categoriesItem : categoriesList) {
                    Long cacheItemIndexcategories = cache.get(categoriesItem);
                    if (cacheItemIndexcategories == null) {
                        cacheItemIndexcategories = com_mivolix_mitania_models_responseModels_CategoryRealmProxy.insertOrUpdate(realm, categoriesItem, cache);
                    }
                    categoriesOsList.addRow(cacheItemIndexcategories);
                }
            }
        }

        String realmGetterTemp$journeyWinnerStatus = object.realmGet$journeyWinnerStatus();
        if (realmGetterTemp$journeyWinnerStatus != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.journeyWinnerStatusIndex, rowIndex, realmGetterTemp$journeyWinnerStatus, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.journeyWinnerStatusIndex, rowIndex, false);
        }
        Number realmGetterTemp$totalAwardsWon = object.realmGet$totalAwardsWon();
        if (realmGetterTemp$totalAwardsWon != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.totalAwardsWonIndex, rowIndex, realmGetterTemp$totalAwardsWon.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.totalAwardsWonIndex, rowIndex, false);
        }
        Number realmGetterTemp$totalBountiesWon = object.realmGet$totalBountiesWon();
        if (realmGetterTemp$totalBountiesWon != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.totalBountiesWonIndex, rowIndex, realmGetterTemp$totalBountiesWon.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.totalBountiesWonIndex, rowIndex, false);
        }
        Number realmGetterTemp$totalAwardsAvailable = object.realmGet$totalAwardsAvailable();
        if (realmGetterTemp$totalAwardsAvailable != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.totalAwardsAvailableIndex, rowIndex, realmGetterTemp$totalAwardsAvailable.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.totalAwardsAvailableIndex, rowIndex, false);
        }
        Boolean realmGetterTemp$askForReview = object.realmGet$askForReview();
        if (realmGetterTemp$askForReview != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.askForReviewIndex, rowIndex, realmGetterTemp$askForReview, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.askForReviewIndex, rowIndex, false);
        }
        String realmGetterTemp$viewCountDisplay = object.realmGet$viewCountDisplay();
        if (realmGetterTemp$viewCountDisplay != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.viewCountDisplayIndex, rowIndex, realmGetterTemp$viewCountDisplay, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.viewCountDisplayIndex, rowIndex, false);
        }
        // Returns the key of the found or created row.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: the table, native pointer and column info are looked up once,
     * then the same per-object steps run for each item the iterator yields. Nothing is returned;
     * afterwards the cache maps every processed object to its row key.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(UserMeta.class);
        long tableNativePtr = table.getNativePtr();
        UserMetaColumnInfo columnInfo = (UserMetaColumnInfo) realm.getSchema().getColumnInfo(UserMeta.class);
        long pkColumnIndex = columnInfo.idIndex;
        UserMeta object = null;
        while (objects.hasNext()) {
            // Each item is cast to UserMeta, so the iterator must yield only this type or a
            // ClassCastException stops the loop partway.
            object = (UserMeta) objects.next();
            // Objects already in the cache, such as repeats within the iterator or ones already
            // written with this cache, are skipped entirely.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A managed object of this file is only recorded with its key; its row is
                        // not rewritten, and continue moves on to the next item.
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = -1L;
                String primaryKeyValue = object.realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    // As in the single-object form, only a missing id creates a row; a match is
                    // overwritten in place.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Number realmGetterTemp$followerCount = object.realmGet$followerCount();
                if (realmGetterTemp$followerCount != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.followerCountIndex, rowIndex, realmGetterTemp$followerCount.longValue(), false);
                } else {
                    // A null value clears the column, as in the single-object insertOrUpdate.
                    Table.nativeSetNull(tableNativePtr, columnInfo.followerCountIndex, rowIndex, false);
                }
                Number realmGetterTemp$followingCount = object.realmGet$followingCount();
                if (realmGetterTemp$followingCount != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.followingCountIndex, rowIndex, realmGetterTemp$followingCount.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.followingCountIndex, rowIndex, false);
                }
                String realmGetterTemp$profileLevelEnum = object.realmGet$profileLevelEnum();
                if (realmGetterTemp$profileLevelEnum != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.profileLevelEnumIndex, rowIndex, realmGetterTemp$profileLevelEnum, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.profileLevelEnumIndex, rowIndex, false);
                }
                Number realmGetterTemp$postCount = object.realmGet$postCount();
                if (realmGetterTemp$postCount != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.postCountIndex, rowIndex, realmGetterTemp$postCount.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.postCountIndex, rowIndex, false);
                }
                Float realmGetterTemp$earnings = object.realmGet$earnings();
                if (realmGetterTemp$earnings != null) {
                    Table.nativeSetFloat(tableNativePtr, columnInfo.earningsIndex, rowIndex, realmGetterTemp$earnings, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.earningsIndex, rowIndex, false);
                }
                Float realmGetterTemp$earningsLocal = object.realmGet$earningsLocal();
                if (realmGetterTemp$earningsLocal != null) {
                    Table.nativeSetFloat(tableNativePtr, columnInfo.earningsLocalIndex, rowIndex, realmGetterTemp$earningsLocal, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.earningsLocalIndex, rowIndex, false);
                }
                String realmGetterTemp$displayEarnings = object.realmGet$displayEarnings();
                if (realmGetterTemp$displayEarnings != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.displayEarningsIndex, rowIndex, realmGetterTemp$displayEarnings, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.displayEarningsIndex, rowIndex, false);
                }
                Boolean realmGetterTemp$isLikedVideosPrivate = object.realmGet$isLikedVideosPrivate();
                if (realmGetterTemp$isLikedVideosPrivate != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isLikedVideosPrivateIndex, rowIndex, realmGetterTemp$isLikedVideosPrivate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isLikedVideosPrivateIndex, rowIndex, false);
                }
                Boolean realmGetterTemp$isSharedVideosPrivate = object.realmGet$isSharedVideosPrivate();
                if (realmGetterTemp$isSharedVideosPrivate != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.isSharedVideosPrivateIndex, rowIndex, realmGetterTemp$isSharedVideosPrivate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isSharedVideosPrivateIndex, rowIndex, false);
                }
                String realmGetterTemp$tagPermission = object.realmGet$tagPermission();
                if (realmGetterTemp$tagPermission != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tagPermissionIndex, rowIndex, realmGetterTemp$tagPermission, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.tagPermissionIndex, rowIndex, false);
                }
                String realmGetterTemp$currencySymbol = object.realmGet$currencySymbol();
                if (realmGetterTemp$currencySymbol != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.currencySymbolIndex, rowIndex, realmGetterTemp$currencySymbol, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.currencySymbolIndex, rowIndex, false);
                }
                String realmGetterTemp$defaultCurrencySymbol = object.realmGet$defaultCurrencySymbol();
                if (realmGetterTemp$defaultCurrencySymbol != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.defaultCurrencySymbolIndex, rowIndex, realmGetterTemp$defaultCurrencySymbol, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.defaultCurrencySymbolIndex, rowIndex, false);
                }

                OsList privilegesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.privilegesIndex);
                // The stored list is emptied before the null check, so a null list on the object
                // leaves it empty.
                privilegesOsList.removeAll();
                RealmList<String> privilegesList = object.realmGet$privileges();
                if (privilegesList != null) {
                    for (String privilegesItem : privilegesList) {
                        if (privilegesItem == null) {
                            privilegesOsList.addNull();
                        } else {
                            privilegesOsList.addString(privilegesItem);
                        }
                    }
                }

                Number realmGetterTemp$affinityCount = object.realmGet$affinityCount();
                if (realmGetterTemp$affinityCount != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.affinityCountIndex, rowIndex, realmGetterTemp$affinityCount.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.affinityCountIndex, rowIndex, false);
                }
                Number realmGetterTemp$lastActiveTime = object.realmGet$lastActiveTime();
                if (realmGetterTemp$lastActiveTime != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.lastActiveTimeIndex, rowIndex, realmGetterTemp$lastActiveTime.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.lastActiveTimeIndex, rowIndex, false);
                }
                String realmGetterTemp$userVerificationStatus = object.realmGet$userVerificationStatus();
                if (realmGetterTemp$userVerificationStatus != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.userVerificationStatusIndex, rowIndex, realmGetterTemp$userVerificationStatus, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.userVerificationStatusIndex, rowIndex, false);
                }
                Number realmGetterTemp$collaborationCount = object.realmGet$collaborationCount();
                if (realmGetterTemp$collaborationCount != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.collaborationCountIndex, rowIndex, realmGetterTemp$collaborationCount.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.collaborationCountIndex, rowIndex, false);
                }
                Number realmGetterTemp$templateCount = object.realmGet$templateCount();
                if (realmGetterTemp$templateCount != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.templateCountIndex, rowIndex, realmGetterTemp$templateCount.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.templateCountIndex, rowIndex, false);
                }
                Boolean realmGetterTemp$collabEligibility = object.realmGet$collabEligibility();
                if (realmGetterTemp$collabEligibility != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.collabEligibilityIndex, rowIndex, realmGetterTemp$collabEligibility, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.collabEligibilityIndex, rowIndex, false);
                }

                OsList languagesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.languagesIndex);
                languagesOsList.removeAll();
                RealmList<String> languagesList = object.realmGet$languages();
                if (languagesList != null) {
                    for (String languagesItem : languagesList) {
                        if (languagesItem == null) {
                            languagesOsList.addNull();
                        } else {
                            languagesOsList.addString(languagesItem);
                        }
                    }
                }

                // Same in-place versus rebuild rule as the single-object form, based on the
                // current length of the stored link list.
                OsList categoriesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.categoriesIndex);
                RealmList<Category> categoriesList = object.realmGet$categories();
                if (categoriesList != null && categoriesList.size() == categoriesOsList.size()) {
                    // lists of equal length are updated in place
                    int objectCount = categoriesList.size();
                    for (int i = 0; i < objectCount; i++) {
                        Category categoriesItem = categoriesList.get(i);
                        Long cacheItemIndexcategories = cache.get(categoriesItem);
                        if (cacheItemIndexcategories == null) {
                            // Nested Categories share the batch cache, so one written by an
                            // earlier item is linked by key instead of written again.
                            cacheItemIndexcategories = com_mivolix_mitania_models_responseModels_CategoryRealmProxy.insertOrUpdate(realm, categoriesItem, cache);
                        }
                        categoriesOsList.setRow(i, cacheItemIndexcategories);
                    }
                } else {
                    categoriesOsList.removeAll();
                    if (categoriesList != null) {
                        for (Category categoriesItem : categoriesList) {
                            Long cacheItemIndexcategories = cache.get(categoriesItem);
                            if (cacheItemIndexcategories == null) {
                                cacheItemIndexcategories = com_mivolix_mitania_models_responseModels_CategoryRealmProxy.insertOrUpdate(realm, categoriesItem, cache);
                            }
                            categoriesOsList.addRow(cacheItemIndexcategories);
                        }
                    }
                }

                String realmGetterTemp$journeyWinnerStatus = object.realmGet$journeyWinnerStatus();
                if (realmGetterTemp$journeyWinnerStatus != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.journeyWinnerStatusIndex, rowIndex, realmGetterTemp$journeyWinnerStatus, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.journeyWinnerStatusIndex, rowIndex, false);
                }
                Number realmGetterTemp$totalAwardsWon = object.realmGet$totalAwardsWon();
                if (realmGetterTemp$totalAwardsWon != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.totalAwardsWonIndex, rowIndex, realmGetterTemp$totalAwardsWon.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.totalAwardsWonIndex, rowIndex, false);
                }
                Number realmGetterTemp$totalBountiesWon = object.realmGet$totalBountiesWon();
                if (realmGetterTemp$totalBountiesWon != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.totalBountiesWonIndex, rowIndex, realmGetterTemp$totalBountiesWon.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.totalBountiesWonIndex, rowIndex, false);
                }
                Number realmGetterTemp$totalAwardsAvailable = object.realmGet$totalAwardsAvailable();
                if (realmGetterTemp$totalAwardsAvailable != null) {
                    Table.nativeSetLong(tableNativePtr, columnInfo.totalAwardsAvailableIndex, rowIndex, realmGetterTemp$totalAwardsAvailable.longValue(), false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.totalAwardsAvailableIndex, rowIndex, false);
                }
                Boolean realmGetterTemp$askForReview = object.realmGet$askForReview();
                if (realmGetterTemp$askForReview != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.askForReviewIndex, rowIndex, realmGetterTemp$askForReview, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.askForReviewIndex, rowIndex, false);
                }
                String realmGetterTemp$viewCountDisplay = object.realmGet$viewCountDisplay();
                if (realmGetterTemp$viewCountDisplay != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.viewCountDisplayIndex, rowIndex, realmGetterTemp$viewCountDisplay, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.viewCountDisplayIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Wraps an existing Row in a proxy: the thread-local context is filled with the row and this
     * table's column info, the constructor runs and picks them up, and the context is cleared so
     * the next proxy built on this thread starts empty.
     */
    public static com_mivolix_mitania_models_responseModels_UserMetaRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(UserMeta.class), false, Collections.<String> emptyList());
        com_mivolix_mitania_models_responseModels_UserMetaRealmProxy obj = new com_mivolix_mitania_models_responseModels_UserMetaRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Overwrites the existing row for realmObject with every value of newObject in one
     * OsObjectBuilder call and returns realmObject as the managed handle. Unlike copy, categories
     * is staged in the builder, and a null list is staged as an empty one, so an update always
     * replaces the stored links.
     */
    public static UserMeta update(Realm realm, UserMetaColumnInfo columnInfo, UserMeta realmObject, UserMeta newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.getTable(UserMeta.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The id is staged along with the other values; it is the value copyOrUpdate used to find
        // this row.
        builder.addString(columnInfo.idIndex, newObject.realmGet$id());
        builder.addInteger(columnInfo.followerCountIndex, newObject.realmGet$followerCount());
        builder.addInteger(columnInfo.followingCountIndex, newObject.realmGet$followingCount());
        builder.addString(columnInfo.profileLevelEnumIndex, newObject.realmGet$profileLevelEnum());
        builder.addInteger(columnInfo.postCountIndex, newObject.realmGet$postCount());
        builder.addFloat(columnInfo.earningsIndex, newObject.realmGet$earnings());
        builder.addFloat(columnInfo.earningsLocalIndex, newObject.realmGet$earningsLocal());
        builder.addString(columnInfo.displayEarningsIndex, newObject.realmGet$displayEarnings());
        builder.addBoolean(columnInfo.isLikedVideosPrivateIndex, newObject.realmGet$isLikedVideosPrivate());
        builder.addBoolean(columnInfo.isSharedVideosPrivateIndex, newObject.realmGet$isSharedVideosPrivate());
        builder.addString(columnInfo.tagPermissionIndex, newObject.realmGet$tagPermission());
        builder.addString(columnInfo.currencySymbolIndex, newObject.realmGet$currencySymbol());
        builder.addString(columnInfo.defaultCurrencySymbolIndex, newObject.realmGet$defaultCurrencySymbol());
        builder.addStringList(columnInfo.privilegesIndex, newObject.realmGet$privileges());
        builder.addInteger(columnInfo.affinityCountIndex, newObject.realmGet$affinityCount());
        builder.addInteger(columnInfo.lastActiveTimeIndex, newObject.realmGet$lastActiveTime());
        builder.addString(columnInfo.userVerificationStatusIndex, newObject.realmGet$userVerificationStatus());
        builder.addInteger(columnInfo.collaborationCountIndex, newObject.realmGet$collaborationCount());
        builder.addInteger(columnInfo.templateCountIndex, newObject.realmGet$templateCount());
        builder.addBoolean(columnInfo.collabEligibilityIndex, newObject.realmGet$collabEligibility());
        builder.addStringList(columnInfo.languagesIndex, newObject.realmGet$languages());

        RealmList<Category> categoriesList = newObject.realmGet$categories();
        if (categoriesList != null) {
            // Linked Categories are resolved first: cached ones are reused, and others go through
            // copyOrUpdate with update forced to true, so nested objects are updated as well even
            // though this method takes no update flag.
            RealmList<Category> categoriesRealmList = new RealmList<Category>();
            for (int i = 0; i < categoriesList.size(); i++) {
                Category categoriesItem = categoriesList.get(i);
                Category cachecategories = (Category) cache.get(categoriesItem);
                if (cachecategories != null) {
                    categoriesRealmList.add(cachecategories);
                } else {
                    categoriesRealmList.add(com_mivolix_mitania_models_responseModels_CategoryRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_CategoryRealmProxy.CategoryColumnInfo) realm.getSchema().getColumnInfo(Category.class), categoriesItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.categoriesIndex, categoriesRealmList);
        } else {
            // A null categories list becomes an empty list, which removes every stored link.
            builder.addObjectList(columnInfo.categoriesIndex, new RealmList<Category>());
        }
        builder.addString(columnInfo.journeyWinnerStatusIndex, newObject.realmGet$journeyWinnerStatus());
        builder.addInteger(columnInfo.totalAwardsWonIndex, newObject.realmGet$totalAwardsWon());
        builder.addInteger(columnInfo.totalBountiesWonIndex, newObject.realmGet$totalBountiesWon());
        builder.addInteger(columnInfo.totalAwardsAvailableIndex, newObject.realmGet$totalAwardsAvailable());
        builder.addBoolean(columnInfo.askForReviewIndex, newObject.realmGet$askForReview());
        builder.addString(columnInfo.viewCountDisplayIndex, newObject.realmGet$viewCountDisplay());

        // Writes all staged values at once to the existing object; unlike copy, no new row is made
        // and no new proxy is built.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Fills proxyState from the thread's object context: realm, row, whether default values are
     * accepted, and the excluded fields. The null check makes a second call do nothing, so state
     * set once is never replaced.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The column info comes from the context rather than from the schema, so a proxy built for
        // another table's context would receive the wrong keys; callers set it with UserMeta's
        // column info.
        this.columnInfo = (UserMetaColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<UserMeta>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Two proxies are equal only when they view the same row at the same snapshot: same file path,
     * same realm version and versionID, same table name and same object key. Unmanaged objects and
     * other classes never equal a proxy, since getClass must match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_mivolix_mitania_models_responseModels_UserMetaRealmProxy aUserMeta = (com_mivolix_mitania_models_responseModels_UserMetaRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aUserMeta.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        // Paths are compared with a null-safe test, so two null paths count as equal.
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // The version checks make views of the same row taken from different snapshots unequal.
        if (realm.getVersion() != otherRealm.getVersion()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aUserMeta.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // The object key identifies the row within the table; with path and table matched, equal
        // keys mean the same row.
        if (proxyState.getRow$realm().getObjectKey() != aUserMeta.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Mixes path, table name and object key with the usual 17 and 31 scheme; versions are left
     * out, which is allowed because equal proxies share all three inputs. The long key is folded
     * to int by XOR of its high and low halves: key 0x100000002 gives 1 ^ 2 = 3.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Every getter first calls checkIfValid on the Realm, then reads the row through the cached
     * column key. Nullable columns are tested with isNull, so a stored null comes back as null
     * instead of a number; affinityCount is read as long and cast to int to match its Integer
     * type.
     */
    @Override
    public Integer realmGet$affinityCount() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.affinityCountIndex)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.affinityCountIndex);
    }

    /**
     * Boolean columns follow the same pattern: isNull first, so a stored null is returned as null
     * rather than false.
     */
    @Override
    public Boolean realmGet$askForReview() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.askForReviewIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.askForReviewIndex);
    }

    /**
     * Returns a live list backed by the row's link list; it is created on the first call and kept
     * in categoriesRealmList, so later calls return the same object.
     */
    @Override
    public RealmList<Category> realmGet$categories() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (categoriesRealmList != null) {
            return categoriesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.categoriesIndex);
            categoriesRealmList = new RealmList<Category>(Category.class, osList, proxyState.getRealm$realm());
            return categoriesRealmList;
        }
    }

    /**
     * Null-aware boolean read, as in realmGet$askForReview.
     */
    @Override
    public Boolean realmGet$collabEligibility() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.collabEligibilityIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.collabEligibilityIndex);
    }

    /**
     * Nullable INTEGER column returned as a boxed Long, null when the column holds null.
     */
    @Override
    public Long realmGet$collaborationCount() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.collaborationCountIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getLong(columnInfo.collaborationCountIndex);
    }

    /**
     * String getters return getString directly, with no isNull test, unlike the boxed numeric and
     * boolean getters.
     */
    @Override
    public String realmGet$currencySymbol() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.currencySymbolIndex);
    }

    @Override
    public String realmGet$defaultCurrencySymbol() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.defaultCurrencySymbolIndex);
    }

    @Override
    public String realmGet$displayEarnings() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.displayEarningsIndex);
    }

    /**
     * FLOAT column read as Float; a stored null returns null, as with the integer columns.
     */
    @Override
    public Float realmGet$earnings() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.earningsIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getFloat(columnInfo.earningsIndex);
    }

    @Override
    public Float realmGet$earningsLocal() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.earningsLocalIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getFloat(columnInfo.earningsLocalIndex);
    }

    /**
     * Same nullable Long read as the other count columns.
     */
    @Override
    public Long realmGet$followerCount() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.followerCountIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getLong(columnInfo.followerCountIndex);
    }

    @Override
    public Long realmGet$followingCount() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.followingCountIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getLong(columnInfo.followingCountIndex);
    }

    /**
     * The primary key is read like any string column; the matching setter never writes it after
     * creation.
     */
    @Override
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.idIndex);
    }

    @Override
    public Boolean realmGet$isLikedVideosPrivate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isLikedVideosPrivateIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.isLikedVideosPrivateIndex);
    }

    @Override
    public Boolean realmGet$isSharedVideosPrivate() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.isSharedVideosPrivateIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getBoolean(columnInfo.isSharedVideosPrivateIndex);
    }

    @Override
    public String realmGet$journeyWinnerStatus() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.journeyWinnerStatusIndex);
    }

    /**
     * A value list of strings, wrapped once per proxy from getValueList with type STRING_LIST;
     * because the wrapper is backed by the row's list, it shows later writes made through this
     * proxy.
     */
    @Override
    public RealmList<String> realmGet$languages() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (languagesRealmList != null) {
            return languagesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.languagesIndex, RealmFieldType.STRING_LIST);
            languagesRealmList = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return languagesRealmList;
        }
    }

    /**
     * Stored as a plain nullable INTEGER; nothing here gives it a unit.
     */
    @Override
    public Long realmGet$lastActiveTime() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lastActiveTimeIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getLong(columnInfo.lastActiveTimeIndex);
    }

    @Override
    public Long realmGet$postCount() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.postCountIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getLong(columnInfo.postCountIndex);
    }

    /**
     * Same caching rule as languages; the STRING_LIST type passed here must agree with the type
     * declared for privileges in the schema.
     */
    @Override
    public RealmList<String> realmGet$privileges() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (privilegesRealmList != null) {
            return privilegesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.privilegesIndex, RealmFieldType.STRING_LIST);
            privilegesRealmList = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return privilegesRealmList;
        }
    }

    /**
     * Plain string column; the value is returned as stored, with no check against a fixed set of
     * values.
     */
    @Override
    public String realmGet$profileLevelEnum() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.profileLevelEnumIndex);
    }

    @Override
    public String realmGet$tagPermission() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.tagPermissionIndex);
    }

    @Override
    public Long realmGet$templateCount() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.templateCountIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getLong(columnInfo.templateCountIndex);
    }

    /**
     * Same nullable Long pattern as the other counts.
     */
    @Override
    public Long realmGet$totalAwardsAvailable() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.totalAwardsAvailableIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getLong(columnInfo.totalAwardsAvailableIndex);
    }

    @Override
    public Long realmGet$totalAwardsWon() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.totalAwardsWonIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getLong(columnInfo.totalAwardsWonIndex);
    }

    @Override
    public Long realmGet$totalBountiesWon() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.totalBountiesWonIndex)) {
            return null;
        }
        return proxyState.getRow$realm().getLong(columnInfo.totalBountiesWonIndex);
    }

    /**
     * String column returned as stored, null included.
     */
    @Override
    public String realmGet$userVerificationStatus() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.userVerificationStatusIndex);
    }

    @Override
    public String realmGet$viewCountDisplay() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.viewCountDisplayIndex);
    }

    /**
     * Setters have two paths. While the proxy is under construction, a value is written only if
     * the context accepts default values, and then through the Table with the trailing true flag;
     * otherwise it is dropped. After construction the Realm is checked and the value goes to the
     * row, a null becoming a column null. affinityCount writes value.intValue(), which setLong
     * widens to long.
     */
    @Override
    public void realmSet$affinityCount(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.affinityCountIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.affinityCountIndex, row.getObjectKey(), value.intValue(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.affinityCountIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.affinityCountIndex, value.intValue());
    }

    /**
     * Boolean setter with the same two paths; a null Boolean is written as a column null, never
     * unboxed.
     */
    @Override
    public void realmSet$askForReview(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.askForReviewIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.askForReviewIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.askForReviewIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.askForReviewIndex, value);
    }

    /**
     * Replaces the row's Category links with value. During construction an unmanaged list is first
     * rebuilt, copying each unmanaged item into the Realm with copyToRealm and keeping managed or
     * null items; outside construction the list is used as given, and each item must pass
     * checkValidObject before its key is read.
     */
    @Override
    public void realmSet$categories(RealmList<Category> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // A field listed in the excluded fields during construction is left to be written
            // later, as createOrUpdateUsingJsonObject does for categories.
            if (proxyState.getExcludeFields$realm().contains("categories")) {
                return;
            }
            // if the list contains unmanaged RealmObjects, convert them to managed.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Category> original = value;
                value = new RealmList<Category>();
                for (Category item : original) {
                    if (item != null && !RealmObject.isManaged(item)) {
                        value.add(realm.copyToRealm(item));
                    } else {
                        value.add(item);
                    }
                }
            }
        }

        // Example: 2 stored links and a value of 2 items, each slot is set in place. A value of 0
        // items: sizes 2 and 0 differ, so all links are removed and none added. A null value:
        // links removed and the method returns.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.categoriesIndex);
        // lists of equal length are updated in place
        if (value != null && value.size() == osList.size()) {
            int i = 0;
            for (Category linkedObject : value) {
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
                i++;
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (Category linkedObject : value) {
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Same two-path write as realmSet$askForReview, for collabEligibility.
     */
    @Override
    public void realmSet$collabEligibility(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.collabEligibilityIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.collabEligibilityIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.collabEligibilityIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.collabEligibilityIndex, value);
    }

    /**
     * Long setter: the null branch returns before value is unboxed for setLong.
     */
    @Override
    public void realmSet$collaborationCount(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.collaborationCountIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.collaborationCountIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.collaborationCountIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.collaborationCountIndex, value);
    }

    /**
     * String setter with the same two paths; during construction the value goes through the Table
     * with the trailing true flag, afterwards through the checked Row.
     */
    @Override
    public void realmSet$currencySymbol(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.currencySymbolIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.currencySymbolIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.currencySymbolIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.currencySymbolIndex, value);
    }

    @Override
    public void realmSet$defaultCurrencySymbol(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.defaultCurrencySymbolIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.defaultCurrencySymbolIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.defaultCurrencySymbolIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.defaultCurrencySymbolIndex, value);
    }

    @Override
    public void realmSet$displayEarnings(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.displayEarningsIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.displayEarningsIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.displayEarningsIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.displayEarningsIndex, value);
    }

    /**
     * The Float is unboxed for setFloat only after the null branch has returned, so a null never
     * causes an unboxing failure.
     */
    @Override
    public void realmSet$earnings(Float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.earningsIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setFloat(columnInfo.earningsIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.earningsIndex);
            return;
        }
        proxyState.getRow$realm().setFloat(columnInfo.earningsIndex, value);
    }

    @Override
    public void realmSet$earningsLocal(Float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.earningsLocalIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setFloat(columnInfo.earningsLocalIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.earningsLocalIndex);
            return;
        }
        proxyState.getRow$realm().setFloat(columnInfo.earningsLocalIndex, value);
    }

    /**
     * Long values reach setLong only after the null branch has returned, in both the construction
     * path and the normal path.
     */
    @Override
    public void realmSet$followerCount(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.followerCountIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.followerCountIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.followerCountIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.followerCountIndex, value);
    }

    @Override
    public void realmSet$followingCount(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.followingCountIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.followingCountIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.followingCountIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.followingCountIndex, value);
    }

    /**
     * The primary key is fixed when the row is created. During construction this setter accepts
     * the call and writes nothing; afterwards it checks the Realm and always throws
     * RealmException.
     */
    @Override
    public void realmSet$id(String value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * Same two-path boolean write as the other boolean setters.
     */
    @Override
    public void realmSet$isLikedVideosPrivate(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isLikedVideosPrivateIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.isLikedVideosPrivateIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isLikedVideosPrivateIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.isLikedVideosPrivateIndex, value);
    }

    @Override
    public void realmSet$isSharedVideosPrivate(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isSharedVideosPrivateIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.isSharedVideosPrivateIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isSharedVideosPrivateIndex);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.isSharedVideosPrivateIndex, value);
    }

    @Override
    public void realmSet$journeyWinnerStatus(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.journeyWinnerStatusIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.journeyWinnerStatusIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.journeyWinnerStatusIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.journeyWinnerStatusIndex, value);
    }

    /**
     * String list setters clear the stored list first, then copy the items one by one, with null
     * items stored as nulls; a null value leaves the list empty. Unlike categories there is no
     * in-place path, so every call rewrites the whole list.
     */
    @Override
    public void realmSet$languages(RealmList<String> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Skipped during construction when createOrUpdateUsingJsonObject has listed languages,
            // so the JSON value set later is the only one written.
            if (proxyState.getExcludeFields$realm().contains("languages")) {
                return;
            }
        }
        proxyState.getRealm$realm().checkIfValid();

        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.languagesIndex, RealmFieldType.STRING_LIST);
        osList.removeAll();
        if (value == null) {
            return;
        }

        for (String value1 : value) {
            if (value1 == null) {
                osList.addNull();
            } else {
                osList.addString(value1);
            }
        }
    }

    /**
     * Nullable Long setter with the usual construction and normal paths.
     */
    @Override
    public void realmSet$lastActiveTime(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lastActiveTimeIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.lastActiveTimeIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lastActiveTimeIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.lastActiveTimeIndex, value);
    }

    @Override
    public void realmSet$postCount(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.postCountIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.postCountIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.postCountIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.postCountIndex, value);
    }

    /**
     * Same clear-then-refill rule as realmSet$languages, for privileges.
     */
    @Override
    public void realmSet$privileges(RealmList<String> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("privileges")) {
                return;
            }
        }
        proxyState.getRealm$realm().checkIfValid();

        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.privilegesIndex, RealmFieldType.STRING_LIST);
        osList.removeAll();
        if (value == null) {
            return;
        }

        for (String value1 : value) {
            if (value1 == null) {
                osList.addNull();
            } else {
                osList.addString(value1);
            }
        }
    }

    /**
     * Stores the string as given; no check is made against any fixed set of values.
     */
    @Override
    public void realmSet$profileLevelEnum(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.profileLevelEnumIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.profileLevelEnumIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.profileLevelEnumIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.profileLevelEnumIndex, value);
    }

    @Override
    public void realmSet$tagPermission(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tagPermissionIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.tagPermissionIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tagPermissionIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.tagPermissionIndex, value);
    }

    /**
     * Same nullable Long setter pattern as realmSet$postCount.
     */
    @Override
    public void realmSet$templateCount(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.templateCountIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.templateCountIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.templateCountIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.templateCountIndex, value);
    }

    @Override
    public void realmSet$totalAwardsAvailable(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.totalAwardsAvailableIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.totalAwardsAvailableIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.totalAwardsAvailableIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.totalAwardsAvailableIndex, value);
    }

    /**
     * Same nullable Long setter pattern as the other counts.
     */
    @Override
    public void realmSet$totalAwardsWon(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.totalAwardsWonIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.totalAwardsWonIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.totalAwardsWonIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.totalAwardsWonIndex, value);
    }

    @Override
    public void realmSet$totalBountiesWon(Long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.totalBountiesWonIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.totalBountiesWonIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.totalBountiesWonIndex);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.totalBountiesWonIndex, value);
    }

    /**
     * String setter with the usual two paths.
     */
    @Override
    public void realmSet$userVerificationStatus(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.userVerificationStatusIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.userVerificationStatusIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.userVerificationStatusIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.userVerificationStatusIndex, value);
    }

    /**
     * Last setter; same two-path string write as the others.
     */
    @Override
    public void realmSet$viewCountDisplay(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.viewCountDisplayIndex, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.viewCountDisplayIndex, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.viewCountDisplayIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.viewCountDisplayIndex, value);
    }

    /**
     * Returns "Invalid object" when the proxy is no longer valid, instead of touching the row.
     * Otherwise each field appears as {name:value} in declared order, with lists shown only by
     * element type and size, for example {privileges:RealmList<String>[2]}.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("UserMeta = proxy[");
        // id is appended without a null test; StringBuilder prints a null String as the text null,
        // so the output looks the same as for the other fields.
        stringBuilder.append("{id:").append(realmGet$id()).append("}").append(",");
        stringBuilder.append("{followerCount:").append(realmGet$followerCount() != null ? realmGet$followerCount() : "null").append("}").append(",");
        stringBuilder.append("{followingCount:").append(realmGet$followingCount() != null ? realmGet$followingCount() : "null").append("}").append(",");
        stringBuilder.append("{profileLevelEnum:").append(realmGet$profileLevelEnum() != null ? realmGet$profileLevelEnum() : "null").append("}").append(",");
        stringBuilder.append("{postCount:").append(realmGet$postCount() != null ? realmGet$postCount() : "null").append("}").append(",");
        stringBuilder.append("{earnings:").append(realmGet$earnings() != null ? realmGet$earnings() : "null").append("}").append(",");
        stringBuilder.append("{earningsLocal:").append(realmGet$earningsLocal() != null ? realmGet$earningsLocal() : "null").append("}").append(",");
        stringBuilder.append("{displayEarnings:").append(realmGet$displayEarnings() != null ? realmGet$displayEarnings() : "null").append("}").append(",");
        stringBuilder.append("{isLikedVideosPrivate:").append(realmGet$isLikedVideosPrivate() != null ? realmGet$isLikedVideosPrivate() : "null").append("}").append(",");
        stringBuilder.append("{isSharedVideosPrivate:").append(realmGet$isSharedVideosPrivate() != null ? realmGet$isSharedVideosPrivate() : "null").append("}").append(",");
        stringBuilder.append("{tagPermission:").append(realmGet$tagPermission() != null ? realmGet$tagPermission() : "null").append("}").append(",");
        stringBuilder.append("{currencySymbol:").append(realmGet$currencySymbol() != null ? realmGet$currencySymbol() : "null").append("}").append(",");
        stringBuilder.append("{defaultCurrencySymbol:").append(realmGet$defaultCurrencySymbol() != null ? realmGet$defaultCurrencySymbol() : "null").append("}").append(",");
        stringBuilder.append("{privileges:").append("RealmList<String>[").append(realmGet$privileges().size()).append("]").append("}").append(",");
        stringBuilder.append("{affinityCount:").append(realmGet$affinityCount() != null ? realmGet$affinityCount() : "null").append("}").append(",");
        stringBuilder.append("{lastActiveTime:").append(realmGet$lastActiveTime() != null ? realmGet$lastActiveTime() : "null").append("}").append(",");
        stringBuilder.append("{userVerificationStatus:").append(realmGet$userVerificationStatus() != null ? realmGet$userVerificationStatus() : "null").append("}").append(",");
        stringBuilder.append("{collaborationCount:").append(realmGet$collaborationCount() != null ? realmGet$collaborationCount() : "null").append("}").append(",");
        stringBuilder.append("{templateCount:").append(realmGet$templateCount() != null ? realmGet$templateCount() : "null").append("}").append(",");
        stringBuilder.append("{collabEligibility:").append(realmGet$collabEligibility() != null ? realmGet$collabEligibility() : "null").append("}").append(",");
        stringBuilder.append("{languages:").append("RealmList<String>[").append(realmGet$languages().size()).append("]").append("}").append(",");
        // Reads the link list only for its size; the linked Category rows are not printed.
        stringBuilder.append("{categories:").append("RealmList<Category>[").append(realmGet$categories().size()).append("]").append("}").append(",");
        stringBuilder.append("{journeyWinnerStatus:").append(realmGet$journeyWinnerStatus() != null ? realmGet$journeyWinnerStatus() : "null").append("}").append(",");
        stringBuilder.append("{totalAwardsWon:").append(realmGet$totalAwardsWon() != null ? realmGet$totalAwardsWon() : "null").append("}").append(",");
        stringBuilder.append("{totalBountiesWon:").append(realmGet$totalBountiesWon() != null ? realmGet$totalBountiesWon() : "null").append("}").append(",");
        stringBuilder.append("{totalAwardsAvailable:").append(realmGet$totalAwardsAvailable() != null ? realmGet$totalAwardsAvailable() : "null").append("}").append(",");
        stringBuilder.append("{askForReview:").append(realmGet$askForReview() != null ? realmGet$askForReview() : "null").append("}").append(",");
        stringBuilder.append("{viewCountDisplay:").append(realmGet$viewCountDisplay() != null ? realmGet$viewCountDisplay() : "null").append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable propagates unchanged,
        // checked or not; callers write throw sneakyThrow(...) only so the statement ends the
        // method.
        throw (T) thrown;
    }

    /**
     * Holds the column key of each persisted property, looked up by name once per schema. Every
     * accessor, JSON, copy and insert path reads these fields instead of searching columns by
     * name.
     */
    public static final class UserMetaColumnInfo extends ColumnInfo {
        public long idIndex;
        public long followerCountIndex;
        public long followingCountIndex;
        public long profileLevelEnumIndex;
        public long postCountIndex;
        public long earningsIndex;
        public long earningsLocalIndex;
        public long displayEarningsIndex;
        public long isLikedVideosPrivateIndex;
        public long isSharedVideosPrivateIndex;
        public long tagPermissionIndex;
        public long currencySymbolIndex;
        public long defaultCurrencySymbolIndex;
        public long privilegesIndex;
        public long affinityCountIndex;
        public long lastActiveTimeIndex;
        public long userVerificationStatusIndex;
        public long collaborationCountIndex;
        public long templateCountIndex;
        public long collabEligibilityIndex;
        public long languagesIndex;
        public long categoriesIndex;
        public long journeyWinnerStatusIndex;
        public long totalAwardsWonIndex;
        public long totalBountiesWonIndex;
        public long totalAwardsAvailableIndex;
        public long askForReviewIndex;
        public long viewCountDisplayIndex;

        /**
         * super(28) matches the 28 properties declared in createExpectedObjectSchemaInfo. Each
         * addColumnDetails call maps a Java field name to the stored property name, identical in
         * every case here, and returns that column's key from the UserMeta schema.
         */
        public UserMetaColumnInfo(OsSchemaInfo schemaInfo) {
            super(28);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("UserMeta");
            idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            followerCountIndex = addColumnDetails("followerCount", "followerCount", objectSchemaInfo);
            followingCountIndex = addColumnDetails("followingCount", "followingCount", objectSchemaInfo);
            profileLevelEnumIndex = addColumnDetails("profileLevelEnum", "profileLevelEnum", objectSchemaInfo);
            postCountIndex = addColumnDetails("postCount", "postCount", objectSchemaInfo);
            earningsIndex = addColumnDetails("earnings", "earnings", objectSchemaInfo);
            earningsLocalIndex = addColumnDetails("earningsLocal", "earningsLocal", objectSchemaInfo);
            displayEarningsIndex = addColumnDetails("displayEarnings", "displayEarnings", objectSchemaInfo);
            isLikedVideosPrivateIndex = addColumnDetails("isLikedVideosPrivate", "isLikedVideosPrivate", objectSchemaInfo);
            isSharedVideosPrivateIndex = addColumnDetails("isSharedVideosPrivate", "isSharedVideosPrivate", objectSchemaInfo);
            tagPermissionIndex = addColumnDetails("tagPermission", "tagPermission", objectSchemaInfo);
            currencySymbolIndex = addColumnDetails("currencySymbol", "currencySymbol", objectSchemaInfo);
            defaultCurrencySymbolIndex = addColumnDetails("defaultCurrencySymbol", "defaultCurrencySymbol", objectSchemaInfo);
            privilegesIndex = addColumnDetails("privileges", "privileges", objectSchemaInfo);
            affinityCountIndex = addColumnDetails("affinityCount", "affinityCount", objectSchemaInfo);
            lastActiveTimeIndex = addColumnDetails("lastActiveTime", "lastActiveTime", objectSchemaInfo);
            userVerificationStatusIndex = addColumnDetails("userVerificationStatus", "userVerificationStatus", objectSchemaInfo);
            collaborationCountIndex = addColumnDetails("collaborationCount", "collaborationCount", objectSchemaInfo);
            templateCountIndex = addColumnDetails("templateCount", "templateCount", objectSchemaInfo);
            collabEligibilityIndex = addColumnDetails("collabEligibility", "collabEligibility", objectSchemaInfo);
            languagesIndex = addColumnDetails("languages", "languages", objectSchemaInfo);
            categoriesIndex = addColumnDetails("categories", "categories", objectSchemaInfo);
            journeyWinnerStatusIndex = addColumnDetails("journeyWinnerStatus", "journeyWinnerStatus", objectSchemaInfo);
            totalAwardsWonIndex = addColumnDetails("totalAwardsWon", "totalAwardsWon", objectSchemaInfo);
            totalBountiesWonIndex = addColumnDetails("totalBountiesWon", "totalBountiesWon", objectSchemaInfo);
            totalAwardsAvailableIndex = addColumnDetails("totalAwardsAvailable", "totalAwardsAvailable", objectSchemaInfo);
            askForReviewIndex = addColumnDetails("askForReview", "askForReview", objectSchemaInfo);
            viewCountDisplayIndex = addColumnDetails("viewCountDisplay", "viewCountDisplay", objectSchemaInfo);
        }

        /**
         * Copies every key from src to dst; both arguments must be UserMetaColumnInfo, since the
         * casts throw ClassCastException otherwise. A property added to this class needs a line
         * here too, or dst keeps an outdated key for it.
         */
        @Override
        public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final UserMetaColumnInfo src = (UserMetaColumnInfo) rawSrc;
            final UserMetaColumnInfo dst = (UserMetaColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.followerCountIndex = src.followerCountIndex;
            dst.followingCountIndex = src.followingCountIndex;
            dst.profileLevelEnumIndex = src.profileLevelEnumIndex;
            dst.postCountIndex = src.postCountIndex;
            dst.earningsIndex = src.earningsIndex;
            dst.earningsLocalIndex = src.earningsLocalIndex;
            dst.displayEarningsIndex = src.displayEarningsIndex;
            dst.isLikedVideosPrivateIndex = src.isLikedVideosPrivateIndex;
            dst.isSharedVideosPrivateIndex = src.isSharedVideosPrivateIndex;
            dst.tagPermissionIndex = src.tagPermissionIndex;
            dst.currencySymbolIndex = src.currencySymbolIndex;
            dst.defaultCurrencySymbolIndex = src.defaultCurrencySymbolIndex;
            dst.privilegesIndex = src.privilegesIndex;
            dst.affinityCountIndex = src.affinityCountIndex;
            dst.lastActiveTimeIndex = src.lastActiveTimeIndex;
            dst.userVerificationStatusIndex = src.userVerificationStatusIndex;
            dst.collaborationCountIndex = src.collaborationCountIndex;
            dst.templateCountIndex = src.templateCountIndex;
            dst.collabEligibilityIndex = src.collabEligibilityIndex;
            dst.languagesIndex = src.languagesIndex;
            dst.categoriesIndex = src.categoriesIndex;
            dst.journeyWinnerStatusIndex = src.journeyWinnerStatusIndex;
            dst.totalAwardsWonIndex = src.totalAwardsWonIndex;
            dst.totalBountiesWonIndex = src.totalBountiesWonIndex;
            dst.totalAwardsAvailableIndex = src.totalAwardsAvailableIndex;
            dst.askForReviewIndex = src.askForReviewIndex;
            dst.viewCountDisplayIndex = src.viewCountDisplayIndex;
        }
    }
}
