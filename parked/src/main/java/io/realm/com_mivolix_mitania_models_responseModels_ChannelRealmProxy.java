/*
 * Binds the Channel model to its stored table, with each instance wrapping one row through
 * proxyState and columnInfo so its realmGet$/realmSet$ accessors read and write that row's columns
 * directly. Static methods move data in: copyOrUpdate picks between copy (a new row) and update
 * (an existing row found by id), createOrUpdateUsingJsonObject does the same from a JSONObject,
 * and insert/insertOrUpdate write straight to the native table and return the row's object key.
 * createDetachedCopy moves data out into a plain Channel down to a depth limit. Each path that
 * builds a proxy fills the thread's object context first, constructs the proxy, and clears the
 * context afterwards; realm$injectObjectContext reads the row, column keys, default-value flag and
 * excluded fields from that context. Linked objects and the categories list are passed to the
 * proxy class of their own type, sharing one identity cache so each source object maps to a single
 * row.
 */
package io.realm;

import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmList;
import com.melvonia.model.RealmModel;
import com.melvonia.RealmObject;
import com.melvonia.RealmResults;
import com.mivolix.mitania.models.dataModels.PostData;
import com.mivolix.mitania.models.responseModels.Category;
import com.mivolix.mitania.models.responseModels.Channel;
import com.mivolix.mitania.models.responseModels.ChannelContext;
import com.mivolix.mitania.models.responseModels.ChannelMeta;
import com.mivolix.mitania.models.responseModels.ChannelStatus;
import com.mivolix.mitania.models.responseModels.ChannelVideo;
import com.mivolix.mitania.models.responseModels.Journey;
import com.mivolix.mitania.models.responseModels.Program;
import com.mivolix.mitania.models.responseModels.User;
import com.realminternal.ColumnInfo;
import com.realminternal.RealmObjectProxy;
import com.realminternal.Row;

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
 * Each instance stands for one stored Channel row: column keys come from columnInfo, and the
 * owning Realm and row come from proxyState, so no accessor works until both have been injected.
 */
public class com_mivolix_mitania_models_responseModels_ChannelRealmProxy extends Channel
    implements RealmObjectProxy {

  /**
   * Cached RealmList over the row's categories list column, created on the first
   * realmGet$categories call and returned as the same instance on every later call.
   */
  public RealmList<Category> categoriesList;
  /**
   * Built once when the class loads and shared by every caller; it describes the 21 stored
   * properties and the one computed backlink this class expects the Channel table to have.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Column keys of the Channel table in this proxy's Realm, taken from the object context in
   * realm$injectObjectContext; every accessor finds its column through this object.
   */
  public ChannelColumnInfo columnInfo;
  /**
   * Holds the owning Realm, the row, the default-value flag and the excluded fields; it stays null
   * until realm$injectObjectContext runs, and once it is set realm$injectObjectContext leaves it
   * alone.
   */
  public ProxyState<Channel> proxyState;
  /**
   * Cached results of PostData rows whose submitToOtherChannel link points at this row, built on
   * the first realmGet$postDataObjects call and reused afterwards.
   */
  public RealmResults<PostData> postDataObjectsList;

  /**
   * Marks construction finished, so from here on every setter skips its construction branch and
   * writes to the row after a validity check. Proxies are built between context.set and
   * context.clear, as in newProxyInstance, so the row and column keys are in the context at this
   * point.
   */
  public com_mivolix_mitania_models_responseModels_ChannelRealmProxy() {
    proxyState.setConstructionFinished();
  }

  /**
   * Wraps an existing row in a new proxy. The thread-local context gets the row, the Channel
   * column keys, default values refused (false) and no excluded fields; it is cleared right after
   * construction so the next proxy built on this thread cannot pick up this row.
   */
  public static com_mivolix_mitania_models_responseModels_ChannelRealmProxy newProxyInstance(
      BaseRealm realm, Row row) {
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    context.set(realm, row, realm.getSchema().getColumnInfo(Channel.class), false, Collections.<String> emptyList());
    com_mivolix_mitania_models_responseModels_ChannelRealmProxy obj = new com_mivolix_mitania_models_responseModels_ChannelRealmProxy();
    context.clear();
    return obj;
  }

  /**
   * Returns a managed Channel for object, reusing what it can. A live proxy from a Realm at the
   * same path is returned unchanged, and one owned by another thread is refused. A source already
   * in cache returns its earlier result, which also ends link cycles. With update true, the id is
   * looked up: a hit is overwritten in place by update, and a miss falls back to copy. Example:
   * update true with id "a" absent gives rowIndex -1, so canUpdate becomes false and copy creates
   * the row.
   */
  @SuppressWarnings("cast")
  public static Channel copyOrUpdate(Realm realm, ChannelColumnInfo columnInfo, Channel object,
      boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // Frozen proxies and unmanaged objects skip this shortcut and are always copied into this
    // Realm.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null) {
        final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
        // The thread check runs before the path comparison, so a proxy from another thread is
        // rejected even when it points at the same file.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    // The cache maps each source object to the managed object already produced for it in this same
    // call tree; a hit means this object was reached earlier through another link.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (Channel) cachedRealmObject;
    }

    com_mivolix_mitania_models_responseModels_ChannelRealmProxy realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(Channel.class);
      // Primary key lookup on the id column; -1 means no row holds this id.
      long rowIndex = table.findFirstString(columnInfo.idColumnKey, object.realmGet$id());
      if (rowIndex == -1L) {
        canUpdate = false;
      } else {
        try {
          // The proxy for the found row is cached before update runs, so links that lead back to
          // this channel resolve to it instead of starting another lookup; the finally block
          // clears the context even if construction throws.
          context.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new com_mivolix_mitania_models_responseModels_ChannelRealmProxy();
          cache.put(object, realmObject);
        } finally {
          context.clear();
        }
      }
    }

    // update keeps the found row and overwrites its columns, while copy creates a new row;
    // canUpdate is true only when update was requested and the id lookup found a row.
    return canUpdate ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * Creates a new row from newObject and returns its proxy. Scalars are staged in an
   * OsObjectBuilder and written by one createNewObject call; each link and list item is then taken
   * from cache or produced by the linked type's copyOrUpdate, with update and flags passed on so
   * nested objects follow the same create-or-update choice.
   */
  public static Channel copy(Realm realm, ChannelColumnInfo columnInfo, Channel newObject,
      boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // Guards against copying the same source twice within one call tree, which would otherwise
    // create a second row for it.
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (Channel) cachedRealmObject;
    }

    // plain values go through the builder, linked objects are set on the new proxy afterwards
    Table table = realm.getTable(Channel.class);
    // The import flags go to the builder, so they apply to this row's write.
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // The primary key is staged with the other scalars, so the row is created already holding its
    // id.
    builder.addString(columnInfo.idColumnKey, newObject.realmGet$id());
    builder.addString(columnInfo.templateIdColumnKey, newObject.realmGet$templateId());
    builder.addString(columnInfo.titleColumnKey, newObject.realmGet$title());
    builder.addString(columnInfo.descriptionColumnKey, newObject.realmGet$description());
    builder.addString(columnInfo.connectorColumnKey, newObject.realmGet$connector());
    builder.addBoolean(columnInfo.isArchivedColumnKey, newObject.realmGet$isArchived());
    builder.addBoolean(columnInfo.isProfanityWordFoundColumnKey, newObject.realmGet$isProfanityWordFound());
    builder.addBoolean(columnInfo.isPlayListColumnKey, newObject.realmGet$isPlayList());
    builder.addInteger(columnInfo.dateColumnKey, newObject.realmGet$date());
    builder.addString(columnInfo.premiumLevelColumnKey, newObject.realmGet$premiumLevel());
    builder.addInteger(columnInfo.latestEpisodeNumberColumnKey, newObject.realmGet$latestEpisodeNumber());
    builder.addInteger(columnInfo.recentSearchTimeColumnKey, newObject.realmGet$recentSearchTime());
    builder.addString(columnInfo.channelEngagementColumnKey, newObject.realmGet$channelEngagement());

    // createNewObject inserts the row and newProxyInstance wraps it; construction is finished by
    // then, so the link setters below write straight to the row.
    com_mivolix_mitania_models_responseModels_ChannelRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
    // Cached before any link is followed: if a linked object leads back to newObject, the lookup
    // returns this copy instead of recursing without end.
    cache.put(newObject, realmObjectCopy);

    // Each link follows one pattern: a null source clears the link, a source already in cache
    // reuses its managed object, and anything else goes through its own type's copyOrUpdate with
    // the same cache.
    User userObj = newObject.realmGet$user();
    if (userObj == null) {
      realmObjectCopy.realmSet$user(null);
    } else {
      User cacheuser = (User) cache.get(userObj);
      if (cacheuser != null) {
        realmObjectCopy.realmSet$user(cacheuser);
      } else {
        realmObjectCopy.realmSet$user(com_mivolix_mitania_models_responseModels_UserRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_UserRealmProxy.UserColumnInfo) realm.getSchema().getColumnInfo(User.class), userObj, update, cache, flags));
      }
    }

    ChannelMeta metaObj = newObject.realmGet$meta();
    if (metaObj == null) {
      realmObjectCopy.realmSet$meta(null);
    } else {
      ChannelMeta cachemeta = (ChannelMeta) cache.get(metaObj);
      if (cachemeta != null) {
        realmObjectCopy.realmSet$meta(cachemeta);
      } else {
        realmObjectCopy.realmSet$meta(com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy.copyOrUpdate(realm, (io.realm.ChannelMetaColumnInfo) realm.getSchema().getColumnInfo(ChannelMeta.class), metaObj, update, cache, flags));
      }
    }

    ChannelContext contextObj = newObject.realmGet$context();
    if (contextObj == null) {
      realmObjectCopy.realmSet$context(null);
    } else {
      ChannelContext cachecontext = (ChannelContext) cache.get(contextObj);
      if (cachecontext != null) {
        realmObjectCopy.realmSet$context(cachecontext);
      } else {
        realmObjectCopy.realmSet$context(com_mivolix_mitania_models_responseModels_ChannelContextRealmProxy.copyOrUpdate(realm, (io.realm.ChannelContextColumnInfo) realm.getSchema().getColumnInfo(ChannelContext.class), contextObj, update, cache, flags));
      }
    }

    ChannelVideo videoObj = newObject.realmGet$video();
    if (videoObj == null) {
      realmObjectCopy.realmSet$video(null);
    } else {
      ChannelVideo cachevideo = (ChannelVideo) cache.get(videoObj);
      if (cachevideo != null) {
        realmObjectCopy.realmSet$video(cachevideo);
      } else {
        realmObjectCopy.realmSet$video(com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxy.copyOrUpdate(realm, (io.realm.ChannelVideoColumnInfo) realm.getSchema().getColumnInfo(ChannelVideo.class), videoObj, update, cache, flags));
      }
    }

    ChannelStatus channelStatusObj = newObject.realmGet$channelStatus();
    if (channelStatusObj == null) {
      realmObjectCopy.realmSet$channelStatus(null);
    } else {
      ChannelStatus cachechannelStatus = (ChannelStatus) cache.get(channelStatusObj);
      if (cachechannelStatus != null) {
        realmObjectCopy.realmSet$channelStatus(cachechannelStatus);
      } else {
        realmObjectCopy.realmSet$channelStatus(com_mivolix_mitania_models_responseModels_ChannelStatusRealmProxy.copyOrUpdate(realm, (io.realm.ChannelStatusColumnInfo) realm.getSchema().getColumnInfo(ChannelStatus.class), channelStatusObj, update, cache, flags));
      }
    }

    Program programObj = newObject.realmGet$program();
    if (programObj == null) {
      realmObjectCopy.realmSet$program(null);
    } else {
      Program cacheprogram = (Program) cache.get(programObj);
      if (cacheprogram != null) {
        realmObjectCopy.realmSet$program(cacheprogram);
      } else {
        realmObjectCopy.realmSet$program(com_mivolix_mitania_models_responseModels_ProgramRealmProxy.copyOrUpdate(realm, (io.realm.ProgramColumnInfo) realm.getSchema().getColumnInfo(Program.class), programObj, update, cache, flags));
      }
    }

    Journey journeyObj = newObject.realmGet$journey();
    if (journeyObj == null) {
      realmObjectCopy.realmSet$journey(null);
    } else {
      Journey cachejourney = (Journey) cache.get(journeyObj);
      if (cachejourney != null) {
        realmObjectCopy.realmSet$journey(cachejourney);
      } else {
        realmObjectCopy.realmSet$journey(com_mivolix_mitania_models_responseModels_JourneyRealmProxy.copyOrUpdate(realm, (io.realm.JourneyColumnInfo) realm.getSchema().getColumnInfo(Journey.class), journeyObj, update, cache, flags));
      }
    }

    // A null source list leaves the new row's list as created; a non-null one rebuilds it in
    // source order.
    RealmList<Category> categoriesList = newObject.realmGet$categories();
    if (categoriesList != null) {
      RealmList<Category> categoriesRealmList = realmObjectCopy.realmGet$categories();
      // Cleared first so the list ends up holding exactly the source items and nothing else.
      categoriesRealmList.clear();
      for (int i = 0; i < categoriesList.size(); i++) {
        Category categoriesItem = categoriesList.get(i);
        // An item already handled in this call tree, such as a category listed twice, reuses the
        // same managed object and so links to the same row.
        Category cachecategories = (Category) cache.get(categoriesItem);
        if (cachecategories != null) {
          categoriesRealmList.add(cachecategories);
        } else {
          categoriesRealmList.add(com_mivolix_mitania_models_responseModels_CategoryRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_CategoryRealmProxy.CategoryColumnInfo) realm.getSchema().getColumnInfo(Category.class), categoriesItem, update, cache, flags));
        }
      }
    }

    return realmObjectCopy;
  }

  /**
   * Overwrites every column of the existing row that was found by newObject's id, and returns the
   * realmObject proxy passed in. All 21 properties, nulls included, are staged in one builder and
   * applied together by updateExistingTopLevelObject. Nested objects go through their own
   * copyOrUpdate with update forced to true, whatever flag the top-level call started with.
   */
  public static Channel update(Realm realm, ChannelColumnInfo columnInfo,
      Channel realmObject, Channel newObject, Map<RealmModel, RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    Table table = realm.getTable(Channel.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // The staged id equals the id of the row being updated, since copyOrUpdate found that row by
    // it.
    builder.addString(columnInfo.idColumnKey, newObject.realmGet$id());
    builder.addString(columnInfo.templateIdColumnKey, newObject.realmGet$templateId());
    builder.addString(columnInfo.titleColumnKey, newObject.realmGet$title());
    builder.addString(columnInfo.descriptionColumnKey, newObject.realmGet$description());
    builder.addString(columnInfo.connectorColumnKey, newObject.realmGet$connector());
    builder.addBoolean(columnInfo.isArchivedColumnKey, newObject.realmGet$isArchived());

    User userObj = newObject.realmGet$user();
    if (userObj == null) {
      // A null link is staged as an explicit null, so any link the row held before is cleared
      // rather than kept.
      builder.addNull(columnInfo.userColumnKey);
    } else {
      User cacheuser = (User) cache.get(userObj);
      if (cacheuser != null) {
        builder.addObject(columnInfo.userColumnKey, cacheuser);
      } else {
        builder.addObject(columnInfo.userColumnKey, com_mivolix_mitania_models_responseModels_UserRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_UserRealmProxy.UserColumnInfo) realm.getSchema().getColumnInfo(User.class), userObj, true, cache, flags));
      }
    }

    ChannelMeta metaObj = newObject.realmGet$meta();
    if (metaObj == null) {
      builder.addNull(columnInfo.metaColumnKey);
    } else {
      ChannelMeta cachemeta = (ChannelMeta) cache.get(metaObj);
      if (cachemeta != null) {
        builder.addObject(columnInfo.metaColumnKey, cachemeta);
      } else {
        builder.addObject(columnInfo.metaColumnKey, com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy.copyOrUpdate(realm, (io.realm.ChannelMetaColumnInfo) realm.getSchema().getColumnInfo(ChannelMeta.class), metaObj, true, cache, flags));
      }
    }

    // Scalars and links are staged in declaration order; no column of the row changes until
    // updateExistingTopLevelObject runs.
    builder.addBoolean(columnInfo.isProfanityWordFoundColumnKey, newObject.realmGet$isProfanityWordFound());

    ChannelContext contextObj = newObject.realmGet$context();
    if (contextObj == null) {
      builder.addNull(columnInfo.contextColumnKey);
    } else {
      ChannelContext cachecontext = (ChannelContext) cache.get(contextObj);
      if (cachecontext != null) {
        builder.addObject(columnInfo.contextColumnKey, cachecontext);
      } else {
        builder.addObject(columnInfo.contextColumnKey, com_mivolix_mitania_models_responseModels_ChannelContextRealmProxy.copyOrUpdate(realm, (io.realm.ChannelContextColumnInfo) realm.getSchema().getColumnInfo(ChannelContext.class), contextObj, true, cache, flags));
      }
    }

    ChannelVideo videoObj = newObject.realmGet$video();
    if (videoObj == null) {
      builder.addNull(columnInfo.videoColumnKey);
    } else {
      ChannelVideo cachevideo = (ChannelVideo) cache.get(videoObj);
      if (cachevideo != null) {
        builder.addObject(columnInfo.videoColumnKey, cachevideo);
      } else {
        builder.addObject(columnInfo.videoColumnKey, com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxy.copyOrUpdate(realm, (io.realm.ChannelVideoColumnInfo) realm.getSchema().getColumnInfo(ChannelVideo.class), videoObj, true, cache, flags));
      }
    }

    ChannelStatus channelStatusObj = newObject.realmGet$channelStatus();
    if (channelStatusObj == null) {
      builder.addNull(columnInfo.channelStatusColumnKey);
    } else {
      ChannelStatus cachechannelStatus = (ChannelStatus) cache.get(channelStatusObj);
      if (cachechannelStatus != null) {
        builder.addObject(columnInfo.channelStatusColumnKey, cachechannelStatus);
      } else {
        builder.addObject(columnInfo.channelStatusColumnKey, com_mivolix_mitania_models_responseModels_ChannelStatusRealmProxy.copyOrUpdate(realm, (io.realm.ChannelStatusColumnInfo) realm.getSchema().getColumnInfo(ChannelStatus.class), channelStatusObj, true, cache, flags));
      }
    }

    builder.addBoolean(columnInfo.isPlayListColumnKey, newObject.realmGet$isPlayList());
    builder.addInteger(columnInfo.dateColumnKey, newObject.realmGet$date());
    builder.addString(columnInfo.premiumLevelColumnKey, newObject.realmGet$premiumLevel());
    builder.addInteger(columnInfo.latestEpisodeNumberColumnKey, newObject.realmGet$latestEpisodeNumber());

    Program programObj = newObject.realmGet$program();
    if (programObj == null) {
      builder.addNull(columnInfo.programColumnKey);
    } else {
      Program cacheprogram = (Program) cache.get(programObj);
      if (cacheprogram != null) {
        builder.addObject(columnInfo.programColumnKey, cacheprogram);
      } else {
        builder.addObject(columnInfo.programColumnKey, com_mivolix_mitania_models_responseModels_ProgramRealmProxy.copyOrUpdate(realm, (io.realm.ProgramColumnInfo) realm.getSchema().getColumnInfo(Program.class), programObj, true, cache, flags));
      }
    }

    Journey journeyObj = newObject.realmGet$journey();
    if (journeyObj == null) {
      builder.addNull(columnInfo.journeyColumnKey);
    } else {
      Journey cachejourney = (Journey) cache.get(journeyObj);
      if (cachejourney != null) {
        builder.addObject(columnInfo.journeyColumnKey, cachejourney);
      } else {
        builder.addObject(columnInfo.journeyColumnKey, com_mivolix_mitania_models_responseModels_JourneyRealmProxy.copyOrUpdate(realm, (io.realm.JourneyColumnInfo) realm.getSchema().getColumnInfo(Journey.class), journeyObj, true, cache, flags));
      }
    }

    builder.addInteger(columnInfo.recentSearchTimeColumnKey, newObject.realmGet$recentSearchTime());

    // Unlike copy, a new RealmList of managed items is built and staged whole, replacing whatever
    // the row's list held.
    RealmList<Category> categoriesList = newObject.realmGet$categories();
    if (categoriesList != null) {
      RealmList<Category> categoriesManagedCopy = new RealmList<Category>();
      for (int i = 0; i < categoriesList.size(); i++) {
        Category categoriesItem = categoriesList.get(i);
        Category cachecategories = (Category) cache.get(categoriesItem);
        if (cachecategories != null) {
          categoriesManagedCopy.add(cachecategories);
        } else {
          categoriesManagedCopy.add(com_mivolix_mitania_models_responseModels_CategoryRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_CategoryRealmProxy.CategoryColumnInfo) realm.getSchema().getColumnInfo(Category.class), categoriesItem, true, cache, flags));
        }
      }
      // Each staged item is managed by now, either from the cache or returned by Category's
      // copyOrUpdate.
      builder.addObjectList(columnInfo.categoriesColumnKey, categoriesManagedCopy);
    } else {
      // A null source list stages an empty list, so updating with null empties the stored
      // categories instead of leaving them.
      builder.addObjectList(columnInfo.categoriesColumnKey, new RealmList<Category>());
    }

    builder.addString(columnInfo.channelEngagementColumnKey, newObject.realmGet$channelEngagement());

    // Applies every staged value to the existing row at once; without this call none of the
    // staging above has any effect.
    builder.updateExistingTopLevelObject();
    // Returns the proxy built in copyOrUpdate, which now reads the updated values from its row.
    return realmObject;
  }

  /**
   * Builds an unmanaged Channel copy of a managed one, following links only down to maxDepth, with
   * each link and list item copied one level deeper. The cache maps each managed object to its
   * copy and the shallowest depth it was reached at, so shared objects are copied once and cycles
   * end. Example: maxDepth 1 at depth 0 copies every scalar, copies each linked object at depth 1,
   * where that object's own links come back null because depth 2 exceeds the limit, and fills
   * categories with copies made at depth 1.
   */
  @SuppressWarnings("cast")
  public static Channel createDetachedCopy(Channel realmObject, int currentDepth, int maxDepth,
      Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // Past the depth limit, or for a null link, the caller gets null, which is how links below
    // maxDepth come out empty.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    Channel unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new Channel();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        // A copy made at the same or a shallower depth already has at least as many levels filled
        // in, so it is returned unchanged.
        return (Channel)cachedObject.object;
      }
      // Reached now at a shallower depth than before: the same unmanaged object is refilled below
      // so it gains the extra levels, and minDepth records the new depth.
      unmanagedObject = (Channel)cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
    unmanagedObject.realmSet$id(realmObject.realmGet$id());
    unmanagedObject.realmSet$templateId(realmObject.realmGet$templateId());
    unmanagedObject.realmSet$title(realmObject.realmGet$title());
    unmanagedObject.realmSet$description(realmObject.realmGet$description());
    unmanagedObject.realmSet$connector(realmObject.realmGet$connector());
    // Scalars are copied by value through the managed getters, so nullable Booleans and Longs keep
    // their null state in the copy.
    unmanagedObject.realmSet$isArchived(realmObject.realmGet$isArchived());

    // Deep copy of user
    unmanagedObject.realmSet$user(com_mivolix_mitania_models_responseModels_UserRealmProxy.createDetachedCopy(realmObject.realmGet$user(), currentDepth + 1, maxDepth, cache));

    // Deep copy of meta
    unmanagedObject.realmSet$meta(com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy.createDetachedCopy(realmObject.realmGet$meta(), currentDepth + 1, maxDepth, cache));
    // Link copies are returned by the linked type's createDetachedCopy, which also consults and
    // updates the shared cache.
    unmanagedObject.realmSet$isProfanityWordFound(realmObject.realmGet$isProfanityWordFound());

    // Deep copy of context
    unmanagedObject.realmSet$context(com_mivolix_mitania_models_responseModels_ChannelContextRealmProxy.createDetachedCopy(realmObject.realmGet$context(), currentDepth + 1, maxDepth, cache));

    // Deep copy of video
    unmanagedObject.realmSet$video(com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxy.createDetachedCopy(realmObject.realmGet$video(), currentDepth + 1, maxDepth, cache));

    // Deep copy of channelStatus
    unmanagedObject.realmSet$channelStatus(com_mivolix_mitania_models_responseModels_ChannelStatusRealmProxy.createDetachedCopy(realmObject.realmGet$channelStatus(), currentDepth + 1, maxDepth, cache));
    unmanagedObject.realmSet$isPlayList(realmObject.realmGet$isPlayList());
    unmanagedObject.realmSet$date(realmObject.realmGet$date());
    unmanagedObject.realmSet$premiumLevel(realmObject.realmGet$premiumLevel());
    unmanagedObject.realmSet$latestEpisodeNumber(realmObject.realmGet$latestEpisodeNumber());

    // Deep copy of program
    unmanagedObject.realmSet$program(com_mivolix_mitania_models_responseModels_ProgramRealmProxy.createDetachedCopy(realmObject.realmGet$program(), currentDepth + 1, maxDepth, cache));

    // Deep copy of journey
    unmanagedObject.realmSet$journey(com_mivolix_mitania_models_responseModels_JourneyRealmProxy.createDetachedCopy(realmObject.realmGet$journey(), currentDepth + 1, maxDepth, cache));
    unmanagedObject.realmSet$recentSearchTime(realmObject.realmGet$recentSearchTime());

    // Deep copy of categories
    if (currentDepth == maxDepth) {
      // At the depth limit the list is set to null, not to an empty list; below it every item is
      // copied at the next depth.
      unmanagedObject.realmSet$categories(null);
    } else {
      RealmList<Category> managedcategoriesList = realmObject.realmGet$categories();
      RealmList<Category> unmanagedcategoriesList = new RealmList<Category>();
      // The new list is attached to the copy before the loop fills it, and items are added in the
      // managed list's order.
      unmanagedObject.realmSet$categories(unmanagedcategoriesList);
      int nextDepth = currentDepth + 1;
      int size = managedcategoriesList.size();
      for (int i = 0; i < size; i++) {
        Category item = com_mivolix_mitania_models_responseModels_CategoryRealmProxy.createDetachedCopy(managedcategoriesList.get(i), nextDepth, maxDepth, cache);
        unmanagedcategoriesList.add(item);
      }
    }
    // The last property is copied after categories; fields are copied in the same order as the
    // schema declares them.
    unmanagedObject.realmSet$channelEngagement(realmObject.realmGet$channelEngagement());

    return unmanagedObject;
  }

  /**
   * Creates or updates a managed Channel from a JSONObject. With update true and a non-null id
   * that matches a row, that row is wrapped and updated; otherwise a new row is created with the
   * JSON id, and JSON without an "id" key throws IllegalArgumentException. Each property is
   * written only when its key is present: an explicit JSON null stores null, and an absent key
   * leaves the row's value as it was. Nested objects and category items recurse into their own
   * proxies with the same update flag.
   */
  @SuppressWarnings("cast")
  public static Channel createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    com_mivolix_mitania_models_responseModels_ChannelRealmProxy obj = null;
    if (update) {
      Table table = realm.getTable(Channel.class);
      ChannelColumnInfo columnInfo = (ChannelColumnInfo) realm.getSchema().getColumnInfo(Channel.class);
      long pkColumnKey = columnInfo.idColumnKey;
      long rowIndex = -1L;
      // A JSON null id skips the lookup, so rowIndex stays -1 and the create branch below runs
      // even when update is true.
      if (!json.isNull("id")) {
        rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
      }
      if (rowIndex != -1L) {
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        try {
          // Default values are refused (false), so while the proxy is under construction its
          // setters drop assignments and the found row keeps its stored values until the JSON
          // values below are written.
          context.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Channel.class), false, Collections.<String> emptyList());
          obj = new com_mivolix_mitania_models_responseModels_ChannelRealmProxy();
        } finally {
          context.clear();
        }
      }
    }
    if (obj == null) {
      // Link and list fields the JSON supplies are recorded here; their setters skip them while
      // the new object is under construction, so only the JSON value written below reaches the
      // row. The capacity of 8 matches the eight link and list keys checked.
      final List<String> excludeFields = new ArrayList<String>(8);
      if (json.has("user")) {
        excludeFields.add("user");
      }
      if (json.has("meta")) {
        excludeFields.add("meta");
      }
      if (json.has("context")) {
        excludeFields.add("context");
      }
      if (json.has("video")) {
        excludeFields.add("video");
      }
      if (json.has("channelStatus")) {
        excludeFields.add("channelStatus");
      }
      if (json.has("program")) {
        excludeFields.add("program");
      }
      if (json.has("journey")) {
        excludeFields.add("journey");
      }
      if (json.has("categories")) {
        excludeFields.add("categories");
      }
      // The id key is required only on the create path; an update that found its row never reaches
      // this check.
      if (json.has("id")) {
        if (json.isNull("id")) {
          // A JSON null id creates the row with a null primary key.
          obj = (com_mivolix_mitania_models_responseModels_ChannelRealmProxy) realm.createObjectInternal(Channel.class, null, true, excludeFields);
        } else {
          obj = (com_mivolix_mitania_models_responseModels_ChannelRealmProxy) realm.createObjectInternal(Channel.class, json.getString("id"), true, excludeFields);
        }
      } else {
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
      }
    }
    // Each scalar key follows the same three cases: absent leaves the column alone, JSON null
    // stores null, and any other value is converted by the matching org.json getter.
    if (json.has("templateId")) {
      if (json.isNull("templateId")) {
        obj.realmSet$templateId(null);
      } else {
        // getString also converts non-string JSON values, such as numbers, to their string form.
        obj.realmSet$templateId((String) json.getString("templateId"));
      }
    }
    if (json.has("title")) {
      if (json.isNull("title")) {
        obj.realmSet$title(null);
      } else {
        obj.realmSet$title((String) json.getString("title"));
      }
    }
    if (json.has("description")) {
      if (json.isNull("description")) {
        obj.realmSet$description(null);
      } else {
        obj.realmSet$description((String) json.getString("description"));
      }
    }
    if (json.has("connector")) {
      if (json.isNull("connector")) {
        obj.realmSet$connector(null);
      } else {
        obj.realmSet$connector((String) json.getString("connector"));
      }
    }
    if (json.has("isArchived")) {
      if (json.isNull("isArchived")) {
        obj.realmSet$isArchived(null);
      } else {
        // org.json's getBoolean accepts JSON booleans and the strings "true" and "false" in any
        // case, and throws JSONException for anything else.
        obj.realmSet$isArchived((boolean) json.getBoolean("isArchived"));
      }
    }
    // When the new object was created, "user" was excluded, so this is the only write to the link
    // on the create path.
    if (json.has("user")) {
      if (json.isNull("user")) {
        obj.realmSet$user(null);
      } else {
        // The nested object is created or updated through User's own JSON method with the same
        // update flag, and the returned managed object is linked.
        User userObj = com_mivolix_mitania_models_responseModels_UserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("user"), update);
        obj.realmSet$user(userObj);
      }
    }
    if (json.has("meta")) {
      if (json.isNull("meta")) {
        obj.realmSet$meta(null);
      } else {
        ChannelMeta metaObj = com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("meta"), update);
        obj.realmSet$meta(metaObj);
      }
    }
    if (json.has("isProfanityWordFound")) {
      if (json.isNull("isProfanityWordFound")) {
        obj.realmSet$isProfanityWordFound(null);
      } else {
        obj.realmSet$isProfanityWordFound((boolean) json.getBoolean("isProfanityWordFound"));
      }
    }
    if (json.has("context")) {
      if (json.isNull("context")) {
        obj.realmSet$context(null);
      } else {
        ChannelContext contextObj = com_mivolix_mitania_models_responseModels_ChannelContextRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("context"), update);
        obj.realmSet$context(contextObj);
      }
    }
    if (json.has("video")) {
      if (json.isNull("video")) {
        obj.realmSet$video(null);
      } else {
        ChannelVideo videoObj = com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("video"), update);
        obj.realmSet$video(videoObj);
      }
    }
    if (json.has("channelStatus")) {
      if (json.isNull("channelStatus")) {
        obj.realmSet$channelStatus(null);
      } else {
        ChannelStatus channelStatusObj = com_mivolix_mitania_models_responseModels_ChannelStatusRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("channelStatus"), update);
        obj.realmSet$channelStatus(channelStatusObj);
      }
    }
    if (json.has("isPlayList")) {
      if (json.isNull("isPlayList")) {
        obj.realmSet$isPlayList(null);
      } else {
        obj.realmSet$isPlayList((boolean) json.getBoolean("isPlayList"));
      }
    }
    if (json.has("date")) {
      if (json.isNull("date")) {
        obj.realmSet$date(null);
      } else {
        // getLong converts a JSON number or numeric string to long and throws JSONException for
        // other values.
        obj.realmSet$date((long) json.getLong("date"));
      }
    }
    if (json.has("premiumLevel")) {
      if (json.isNull("premiumLevel")) {
        obj.realmSet$premiumLevel(null);
      } else {
        obj.realmSet$premiumLevel((String) json.getString("premiumLevel"));
      }
    }
    if (json.has("latestEpisodeNumber")) {
      if (json.isNull("latestEpisodeNumber")) {
        obj.realmSet$latestEpisodeNumber(null);
      } else {
        // getInt yields an int, matching the Integer property that realmGet$latestEpisodeNumber
        // reads back as int.
        obj.realmSet$latestEpisodeNumber((int) json.getInt("latestEpisodeNumber"));
      }
    }
    if (json.has("program")) {
      if (json.isNull("program")) {
        obj.realmSet$program(null);
      } else {
        Program programObj = com_mivolix_mitania_models_responseModels_ProgramRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("program"), update);
        obj.realmSet$program(programObj);
      }
    }
    if (json.has("journey")) {
      if (json.isNull("journey")) {
        obj.realmSet$journey(null);
      } else {
        Journey journeyObj = com_mivolix_mitania_models_responseModels_JourneyRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("journey"), update);
        obj.realmSet$journey(journeyObj);
      }
    }
    if (json.has("recentSearchTime")) {
      if (json.isNull("recentSearchTime")) {
        obj.realmSet$recentSearchTime(null);
      } else {
        obj.realmSet$recentSearchTime((long) json.getLong("recentSearchTime"));
      }
    }
    if (json.has("categories")) {
      if (json.isNull("categories")) {
        // Passing null to the setter empties the stored list, since realmSet$categories removes
        // all entries and stops on null.
        obj.realmSet$categories(null);
      } else {
        RealmList<Category> categoriesList = obj.realmGet$categories();
        // The stored list is cleared and refilled in JSON array order; every element must be a
        // JSON object, otherwise getJSONObject throws JSONException.
        categoriesList.clear();
        JSONArray array = json.getJSONArray("categories");
        for (int i = 0; i < array.length(); i++) {
          JSONObject item = array.getJSONObject(i);
          // Each category goes through Category's own JSON method, so with update true a matching
          // existing category row is updated rather than duplicated.
          Category categoriesItem = com_mivolix_mitania_models_responseModels_CategoryRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
          categoriesList.add(categoriesItem);
        }
      }
    }
    if (json.has("channelEngagement")) {
      if (json.isNull("channelEngagement")) {
        obj.realmSet$channelEngagement(null);
      } else {
        obj.realmSet$channelEngagement((String) json.getString("channelEngagement"));
      }
    }
    // obj is never null here: either the update lookup found a row or the create branch built one,
    // and the create branch throws when the id key is missing.
    return obj;
  }

  /**
   * Writes object as a new row straight to the native table, without building proxies, and returns
   * its object key. A live proxy of a Realm at the same path returns its own key and nothing is
   * written. An existing row with the same id makes throwDuplicatePrimaryKeyException throw. Only
   * non-null values are written, since the row is new; linked objects come from cache or from a
   * recursive insert.
   */
  public static long insert(Realm realm, Channel object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
    }
    Table table = realm.getTable(Channel.class);
    long tableNativePtr = table.getNativePtr();
    ChannelColumnInfo columnInfo = (ChannelColumnInfo) realm.getSchema().getColumnInfo(Channel.class);
    long pkColumnKey = columnInfo.idColumnKey;
    String primaryKeyValue = object.realmGet$id();
    long rowIndex = -1L;
    // A null id skips the lookup, so rowIndex stays -1 and a row with a null primary key is
    // created.
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
    }
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
    } else {
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // Cached right after the row exists and before any link is followed, so a link cycle back to
    // this object reuses rowIndex instead of inserting it again.
    cache.put(object, rowIndex);
    String realmGet$templateId = object.realmGet$templateId();
    if (realmGet$templateId != null) {
      // The trailing false marks this as an ordinary write rather than a default-value write.
      Table.nativeSetString(tableNativePtr, columnInfo.templateIdColumnKey, rowIndex, realmGet$templateId, false);
    }
    String realmGet$title = object.realmGet$title();
    if (realmGet$title != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.titleColumnKey, rowIndex, realmGet$title, false);
    }
    String realmGet$description = object.realmGet$description();
    if (realmGet$description != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.descriptionColumnKey, rowIndex, realmGet$description, false);
    }
    String realmGet$connector = object.realmGet$connector();
    if (realmGet$connector != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.connectorColumnKey, rowIndex, realmGet$connector, false);
    }
    Boolean realmGet$isArchived = object.realmGet$isArchived();
    if (realmGet$isArchived != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isArchivedColumnKey, rowIndex, realmGet$isArchived, false);
    }

    // An unset link is simply not written, since a fresh row starts with no link; insertOrUpdate
    // nullifies it instead.
    User userObj = object.realmGet$user();
    if (userObj != null) {
      // A linked object already written in this call tree reuses its cached key, so it is inserted
      // only once however many channels link to it.
      Long cacheuser = cache.get(userObj);
      if (cacheuser == null) {
        cacheuser = com_mivolix_mitania_models_responseModels_UserRealmProxy.insert(realm, userObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.userColumnKey, rowIndex, cacheuser, false);
    }

    ChannelMeta metaObj = object.realmGet$meta();
    if (metaObj != null) {
      Long cachemeta = cache.get(metaObj);
      if (cachemeta == null) {
        cachemeta = com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy.insert(realm, metaObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.metaColumnKey, rowIndex, cachemeta, false);
    }
    Boolean realmGet$isProfanityWordFound = object.realmGet$isProfanityWordFound();
    if (realmGet$isProfanityWordFound != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isProfanityWordFoundColumnKey, rowIndex, realmGet$isProfanityWordFound, false);
    }

    ChannelContext contextObj = object.realmGet$context();
    if (contextObj != null) {
      Long cachecontext = cache.get(contextObj);
      if (cachecontext == null) {
        cachecontext = com_mivolix_mitania_models_responseModels_ChannelContextRealmProxy.insert(realm, contextObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.contextColumnKey, rowIndex, cachecontext, false);
    }

    ChannelVideo videoObj = object.realmGet$video();
    if (videoObj != null) {
      Long cachevideo = cache.get(videoObj);
      if (cachevideo == null) {
        cachevideo = com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxy.insert(realm, videoObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.videoColumnKey, rowIndex, cachevideo, false);
    }

    ChannelStatus channelStatusObj = object.realmGet$channelStatus();
    if (channelStatusObj != null) {
      Long cachechannelStatus = cache.get(channelStatusObj);
      if (cachechannelStatus == null) {
        cachechannelStatus = com_mivolix_mitania_models_responseModels_ChannelStatusRealmProxy.insert(realm, channelStatusObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.channelStatusColumnKey, rowIndex, cachechannelStatus, false);
    }
    Boolean realmGet$isPlayList = object.realmGet$isPlayList();
    if (realmGet$isPlayList != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isPlayListColumnKey, rowIndex, realmGet$isPlayList, false);
    }
    Number realmGet$date = object.realmGet$date();
    if (realmGet$date != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.dateColumnKey, rowIndex, realmGet$date.longValue(), false);
    }
    String realmGet$premiumLevel = object.realmGet$premiumLevel();
    if (realmGet$premiumLevel != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.premiumLevelColumnKey, rowIndex, realmGet$premiumLevel, false);
    }
    Number realmGet$latestEpisodeNumber = object.realmGet$latestEpisodeNumber();
    if (realmGet$latestEpisodeNumber != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.latestEpisodeNumberColumnKey, rowIndex, realmGet$latestEpisodeNumber.longValue(), false);
    }

    Program programObj = object.realmGet$program();
    if (programObj != null) {
      Long cacheprogram = cache.get(programObj);
      if (cacheprogram == null) {
        cacheprogram = com_mivolix_mitania_models_responseModels_ProgramRealmProxy.insert(realm, programObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.programColumnKey, rowIndex, cacheprogram, false);
    }

    Journey journeyObj = object.realmGet$journey();
    if (journeyObj != null) {
      Long cachejourney = cache.get(journeyObj);
      if (cachejourney == null) {
        cachejourney = com_mivolix_mitania_models_responseModels_JourneyRealmProxy.insert(realm, journeyObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.journeyColumnKey, rowIndex, cachejourney, false);
    }
    Number realmGet$recentSearchTime = object.realmGet$recentSearchTime();
    if (realmGet$recentSearchTime != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.recentSearchTimeColumnKey, rowIndex, realmGet$recentSearchTime.longValue(), false);
    }

    // Items are appended to the new row's list in source order; an item whose key is already in
    // cache is not inserted again.
    RealmList<Category> categoriesList = object.realmGet$categories();
    if (categoriesList != null) {
      OsList categoriesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.categoriesColumnKey);
      for (Category categoriesItem : categoriesList) {
        Long cache1 = cache.get(categoriesItem);
        if (cache1 == null) {
          cache1 = com_mivolix_mitania_models_responseModels_CategoryRealmProxy.insert(realm, categoriesItem, cache);
        }
        categoriesOsList.addRow(cache1);
      }
    }
    String realmGet$channelEngagement = object.realmGet$channelEngagement();
    if (realmGet$channelEngagement != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.channelEngagementColumnKey, rowIndex, realmGet$channelEngagement, false);
    }
    // The returned value is the new row's key, the same value stored in cache for object.
    return rowIndex;
  }

  /**
   * Like insert, but an existing row with the same id is reused instead of raising an error, and
   * every column is written, nulls included, so values left from the reused row's earlier state
   * are cleared. Returns the row's object key; a live proxy of a Realm at the same path returns
   * its own key without any write.
   */
  public static long insertOrUpdate(Realm realm, Channel object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
    }
    Table table = realm.getTable(Channel.class);
    long tableNativePtr = table.getNativePtr();
    ChannelColumnInfo columnInfo = (ChannelColumnInfo) realm.getSchema().getColumnInfo(Channel.class);
    long pkColumnKey = columnInfo.idColumnKey;
    String primaryKeyValue = object.realmGet$id();
    long rowIndex = -1L;
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
    }
    // Only a missing id creates a row; a found row is overwritten field by field below.
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
    }
    cache.put(object, rowIndex);
    String realmGet$templateId = object.realmGet$templateId();
    if (realmGet$templateId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.templateIdColumnKey, rowIndex, realmGet$templateId, false);
    } else {
      // The explicit null is needed because the row may be an existing one still holding an older
      // value.
      Table.nativeSetNull(tableNativePtr, columnInfo.templateIdColumnKey, rowIndex, false);
    }
    String realmGet$title = object.realmGet$title();
    if (realmGet$title != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.titleColumnKey, rowIndex, realmGet$title, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.titleColumnKey, rowIndex, false);
    }
    String realmGet$description = object.realmGet$description();
    if (realmGet$description != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.descriptionColumnKey, rowIndex, realmGet$description, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.descriptionColumnKey, rowIndex, false);
    }
    String realmGet$connector = object.realmGet$connector();
    if (realmGet$connector != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.connectorColumnKey, rowIndex, realmGet$connector, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.connectorColumnKey, rowIndex, false);
    }
    Boolean realmGet$isArchived = object.realmGet$isArchived();
    if (realmGet$isArchived != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isArchivedColumnKey, rowIndex, realmGet$isArchived, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.isArchivedColumnKey, rowIndex, false);
    }

    User userObj = object.realmGet$user();
    if (userObj != null) {
      Long cacheuser = cache.get(userObj);
      if (cacheuser == null) {
        // Nested objects also go through insertOrUpdate, so linked rows with existing keys are
        // overwritten rather than rejected.
        cacheuser = com_mivolix_mitania_models_responseModels_UserRealmProxy.insertOrUpdate(realm, userObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.userColumnKey, rowIndex, cacheuser, false);
    } else {
      // nativeNullifyLink clears any link the reused row still held.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.userColumnKey, rowIndex);
    }

    ChannelMeta metaObj = object.realmGet$meta();
    if (metaObj != null) {
      Long cachemeta = cache.get(metaObj);
      if (cachemeta == null) {
        cachemeta = com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy.insertOrUpdate(realm, metaObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.metaColumnKey, rowIndex, cachemeta, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.metaColumnKey, rowIndex);
    }
    Boolean realmGet$isProfanityWordFound = object.realmGet$isProfanityWordFound();
    if (realmGet$isProfanityWordFound != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isProfanityWordFoundColumnKey, rowIndex, realmGet$isProfanityWordFound, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.isProfanityWordFoundColumnKey, rowIndex, false);
    }

    ChannelContext contextObj = object.realmGet$context();
    if (contextObj != null) {
      Long cachecontext = cache.get(contextObj);
      if (cachecontext == null) {
        cachecontext = com_mivolix_mitania_models_responseModels_ChannelContextRealmProxy.insertOrUpdate(realm, contextObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.contextColumnKey, rowIndex, cachecontext, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.contextColumnKey, rowIndex);
    }

    ChannelVideo videoObj = object.realmGet$video();
    if (videoObj != null) {
      Long cachevideo = cache.get(videoObj);
      if (cachevideo == null) {
        cachevideo = com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxy.insertOrUpdate(realm, videoObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.videoColumnKey, rowIndex, cachevideo, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.videoColumnKey, rowIndex);
    }

    ChannelStatus channelStatusObj = object.realmGet$channelStatus();
    if (channelStatusObj != null) {
      Long cachechannelStatus = cache.get(channelStatusObj);
      if (cachechannelStatus == null) {
        cachechannelStatus = com_mivolix_mitania_models_responseModels_ChannelStatusRealmProxy.insertOrUpdate(realm, channelStatusObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.channelStatusColumnKey, rowIndex, cachechannelStatus, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.channelStatusColumnKey, rowIndex);
    }
    Boolean realmGet$isPlayList = object.realmGet$isPlayList();
    if (realmGet$isPlayList != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isPlayListColumnKey, rowIndex, realmGet$isPlayList, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.isPlayListColumnKey, rowIndex, false);
    }
    Number realmGet$date = object.realmGet$date();
    if (realmGet$date != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.dateColumnKey, rowIndex, realmGet$date.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.dateColumnKey, rowIndex, false);
    }
    String realmGet$premiumLevel = object.realmGet$premiumLevel();
    if (realmGet$premiumLevel != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.premiumLevelColumnKey, rowIndex, realmGet$premiumLevel, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.premiumLevelColumnKey, rowIndex, false);
    }
    Number realmGet$latestEpisodeNumber = object.realmGet$latestEpisodeNumber();
    if (realmGet$latestEpisodeNumber != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.latestEpisodeNumberColumnKey, rowIndex, realmGet$latestEpisodeNumber.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.latestEpisodeNumberColumnKey, rowIndex, false);
    }

    Program programObj = object.realmGet$program();
    if (programObj != null) {
      Long cacheprogram = cache.get(programObj);
      if (cacheprogram == null) {
        cacheprogram = com_mivolix_mitania_models_responseModels_ProgramRealmProxy.insertOrUpdate(realm, programObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.programColumnKey, rowIndex, cacheprogram, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.programColumnKey, rowIndex);
    }

    Journey journeyObj = object.realmGet$journey();
    if (journeyObj != null) {
      Long cachejourney = cache.get(journeyObj);
      if (cachejourney == null) {
        cachejourney = com_mivolix_mitania_models_responseModels_JourneyRealmProxy.insertOrUpdate(realm, journeyObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.journeyColumnKey, rowIndex, cachejourney, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.journeyColumnKey, rowIndex);
    }
    Number realmGet$recentSearchTime = object.realmGet$recentSearchTime();
    if (realmGet$recentSearchTime != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.recentSearchTimeColumnKey, rowIndex, realmGet$recentSearchTime.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.recentSearchTimeColumnKey, rowIndex, false);
    }

    OsList categoriesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.categoriesColumnKey);
    RealmList<Category> categoriesList = object.realmGet$categories();
    // The new list is compared by size with what the row already holds: equal sizes are
    // overwritten slot by slot with setRow, otherwise the stored list is emptied and refilled.
    // Example: stored [A,B,C] with new [D,E,F] gives three setRow calls; new [D,E] gives removeAll
    // then two addRow calls; new null gives removeAll only.
    if (categoriesList != null && categoriesList.size() == categoriesOsList.size()) {
      int objectCount = categoriesList.size();
      for (int i = 0; i < objectCount; i++) {
        Category categoriesItem = categoriesList.get(i);
        Long cache1 = cache.get(categoriesItem);
        if (cache1 == null) {
          cache1 = com_mivolix_mitania_models_responseModels_CategoryRealmProxy.insertOrUpdate(realm, categoriesItem, cache);
        }
        categoriesOsList.setRow(i, cache1);
      }
    } else {
      categoriesOsList.removeAll();
      if (categoriesList != null) {
        for (Category categoriesItem : categoriesList) {
          Long cache1 = cache.get(categoriesItem);
          if (cache1 == null) {
            cache1 = com_mivolix_mitania_models_responseModels_CategoryRealmProxy.insertOrUpdate(realm, categoriesItem, cache);
          }
          categoriesOsList.addRow(cache1);
        }
      }
    }
    String realmGet$channelEngagement = object.realmGet$channelEngagement();
    if (realmGet$channelEngagement != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.channelEngagementColumnKey, rowIndex, realmGet$channelEngagement, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.channelEngagementColumnKey, rowIndex, false);
    }
    // The key is also in cache, which the batch version below relies on to skip repeats.
    return rowIndex;
  }

  /**
   * Writes many Channel objects the way the single-object insertOrUpdate does, but fetches the
   * table, native pointer and column keys once for the whole batch. Objects already in cache,
   * whether repeated in the iterator or written earlier through a link, are skipped. Live proxies
   * of a Realm at the same path are recorded with their own key and skipped. Nothing is returned;
   * callers read the keys from cache.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel,Long> cache) {
    Table table = realm.getTable(Channel.class);
    long tableNativePtr = table.getNativePtr();
    ChannelColumnInfo columnInfo = (ChannelColumnInfo) realm.getSchema().getColumnInfo(Channel.class);
    long pkColumnKey = columnInfo.idColumnKey;
    while (objects.hasNext()) {
      // Every element must be a Channel; any other model type fails this cast with
      // ClassCastException.
      Channel object = (Channel) objects.next();
      if (cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        // Recording the key lets later links to this object resolve from cache without another
        // lookup.
        cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
        continue;
      }
      String primaryKeyValue = object.realmGet$id();
      long rowIndex = -1L;
      if (primaryKeyValue != null) {
        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
      }
      if (rowIndex == -1L) {
        // As in the single version, a null id skips the lookup and creates a row with a null
        // primary key.
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
      }
      // Cached before links are followed, so a cycle that leads back to this object finds its key.
      cache.put(object, rowIndex);
      String realmGet$templateId = object.realmGet$templateId();
      if (realmGet$templateId != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.templateIdColumnKey, rowIndex, realmGet$templateId, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.templateIdColumnKey, rowIndex, false);
      }
      String realmGet$title = object.realmGet$title();
      if (realmGet$title != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.titleColumnKey, rowIndex, realmGet$title, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.titleColumnKey, rowIndex, false);
      }
      String realmGet$description = object.realmGet$description();
      if (realmGet$description != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.descriptionColumnKey, rowIndex, realmGet$description, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.descriptionColumnKey, rowIndex, false);
      }
      String realmGet$connector = object.realmGet$connector();
      if (realmGet$connector != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.connectorColumnKey, rowIndex, realmGet$connector, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.connectorColumnKey, rowIndex, false);
      }
      Boolean realmGet$isArchived = object.realmGet$isArchived();
      if (realmGet$isArchived != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isArchivedColumnKey, rowIndex, realmGet$isArchived, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.isArchivedColumnKey, rowIndex, false);
      }
      User userObj = object.realmGet$user();
      if (userObj != null) {
        Long cacheuser = cache.get(userObj);
        if (cacheuser == null) {
          cacheuser = com_mivolix_mitania_models_responseModels_UserRealmProxy.insertOrUpdate(realm, userObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.userColumnKey, rowIndex, cacheuser, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.userColumnKey, rowIndex);
      }

      ChannelMeta metaObj = object.realmGet$meta();
      if (metaObj != null) {
        Long cachemeta = cache.get(metaObj);
        if (cachemeta == null) {
          cachemeta = com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy.insertOrUpdate(realm, metaObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.metaColumnKey, rowIndex, cachemeta, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.metaColumnKey, rowIndex);
      }
      Boolean realmGet$isProfanityWordFound = object.realmGet$isProfanityWordFound();
      if (realmGet$isProfanityWordFound != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isProfanityWordFoundColumnKey, rowIndex, realmGet$isProfanityWordFound, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.isProfanityWordFoundColumnKey, rowIndex, false);
      }
      ChannelContext contextObj = object.realmGet$context();
      if (contextObj != null) {
        Long cachecontext = cache.get(contextObj);
        if (cachecontext == null) {
          cachecontext = com_mivolix_mitania_models_responseModels_ChannelContextRealmProxy.insertOrUpdate(realm, contextObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.contextColumnKey, rowIndex, cachecontext, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.contextColumnKey, rowIndex);
      }

      ChannelVideo videoObj = object.realmGet$video();
      if (videoObj != null) {
        Long cachevideo = cache.get(videoObj);
        if (cachevideo == null) {
          cachevideo = com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxy.insertOrUpdate(realm, videoObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.videoColumnKey, rowIndex, cachevideo, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.videoColumnKey, rowIndex);
      }

      ChannelStatus channelStatusObj = object.realmGet$channelStatus();
      if (channelStatusObj != null) {
        Long cachechannelStatus = cache.get(channelStatusObj);
        if (cachechannelStatus == null) {
          cachechannelStatus = com_mivolix_mitania_models_responseModels_ChannelStatusRealmProxy.insertOrUpdate(realm, channelStatusObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.channelStatusColumnKey, rowIndex, cachechannelStatus, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.channelStatusColumnKey, rowIndex);
      }
      Boolean realmGet$isPlayList = object.realmGet$isPlayList();
      if (realmGet$isPlayList != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isPlayListColumnKey, rowIndex, realmGet$isPlayList, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.isPlayListColumnKey, rowIndex, false);
      }
      Number realmGet$date = object.realmGet$date();
      if (realmGet$date != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.dateColumnKey, rowIndex, realmGet$date.longValue(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.dateColumnKey, rowIndex, false);
      }
      String realmGet$premiumLevel = object.realmGet$premiumLevel();
      if (realmGet$premiumLevel != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.premiumLevelColumnKey, rowIndex, realmGet$premiumLevel, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.premiumLevelColumnKey, rowIndex, false);
      }
      Number realmGet$latestEpisodeNumber = object.realmGet$latestEpisodeNumber();
      if (realmGet$latestEpisodeNumber != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.latestEpisodeNumberColumnKey, rowIndex, realmGet$latestEpisodeNumber.longValue(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.latestEpisodeNumberColumnKey, rowIndex, false);
      }
      Program programObj = object.realmGet$program();
      if (programObj != null) {
        Long cacheprogram = cache.get(programObj);
        if (cacheprogram == null) {
          cacheprogram = com_mivolix_mitania_models_responseModels_ProgramRealmProxy.insertOrUpdate(realm, programObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.programColumnKey, rowIndex, cacheprogram, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.programColumnKey, rowIndex);
      }

      Journey journeyObj = object.realmGet$journey();
      if (journeyObj != null) {
        Long cachejourney = cache.get(journeyObj);
        if (cachejourney == null) {
          cachejourney = com_mivolix_mitania_models_responseModels_JourneyRealmProxy.insertOrUpdate(realm, journeyObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.journeyColumnKey, rowIndex, cachejourney, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.journeyColumnKey, rowIndex);
      }
      Number realmGet$recentSearchTime = object.realmGet$recentSearchTime();
      if (realmGet$recentSearchTime != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.recentSearchTimeColumnKey, rowIndex, realmGet$recentSearchTime.longValue(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.recentSearchTimeColumnKey, rowIndex, false);
      }

      // Same size-based choice as the single-object version: equal sizes are overwritten in place,
      // anything else is cleared and refilled.
      OsList categoriesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.categoriesColumnKey);
      RealmList<Category> categoriesList = object.realmGet$categories();
      if (categoriesList != null && categoriesList.size() == categoriesOsList.size()) {
        int objectCount = categoriesList.size();
        for (int i = 0; i < objectCount; i++) {
          Category categoriesItem = categoriesList.get(i);
          Long cache1 = cache.get(categoriesItem);
          if (cache1 == null) {
            cache1 = com_mivolix_mitania_models_responseModels_CategoryRealmProxy.insertOrUpdate(realm, categoriesItem, cache);
          }
          categoriesOsList.setRow(i, cache1);
        }
      } else {
        categoriesOsList.removeAll();
        if (categoriesList != null) {
          for (Category categoriesItem : categoriesList) {
            Long cache1 = cache.get(categoriesItem);
            if (cache1 == null) {
              cache1 = com_mivolix_mitania_models_responseModels_CategoryRealmProxy.insertOrUpdate(realm, categoriesItem, cache);
            }
            categoriesOsList.addRow(cache1);
          }
        }
      }
      String realmGet$channelEngagement = object.realmGet$channelEngagement();
      if (realmGet$channelEngagement != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.channelEngagementColumnKey, rowIndex, realmGet$channelEngagement, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.channelEngagementColumnKey, rowIndex, false);
      }
    }
  }

  /**
   * Returns the instance built at class load; it is not rebuilt per call, so callers share one
   * object.
   */
  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Resolves the Channel column keys against schemaInfo by property name; see ChannelColumnInfo.
   */
  public static ChannelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new ChannelColumnInfo(schemaInfo);
  }

  /**
   * Declares the expected Channel schema; the builder is sized for 21 persisted properties and 1
   * computed one, and the add calls below supply exactly those, in column order. Link properties
   * name their target class, categories is a LIST of Category, and postDataObjects is a computed
   * backlink over PostData.submitToOtherChannel that takes no column in this table.
   */
  public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Channel", false, 21, 1);
    // id is the primary key used by every lookup in this class, and the only property whose flags
    // differ from the rest.
    builder.addPersistedProperty("", "id", RealmFieldType.STRING, true,  false,  true );
    builder.addPersistedProperty("", "templateId", RealmFieldType.STRING, false,  false,  false );
    builder.addPersistedProperty("", "title", RealmFieldType.STRING, false,  false,  false );
    builder.addPersistedProperty("", "description", RealmFieldType.STRING, false,  false,  false );
    builder.addPersistedProperty("", "connector", RealmFieldType.STRING, false,  false,  false );
    builder.addPersistedProperty("", "isArchived", RealmFieldType.BOOLEAN, false,  false,  false );
    builder.addPersistedLinkProperty("", "user", RealmFieldType.OBJECT, "User");
    builder.addPersistedLinkProperty("", "meta", RealmFieldType.OBJECT, "ChannelMeta");
    builder.addPersistedProperty("", "isProfanityWordFound", RealmFieldType.BOOLEAN, false,  false,  false );
    builder.addPersistedLinkProperty("", "context", RealmFieldType.OBJECT, "ChannelContext");
    builder.addPersistedLinkProperty("", "video", RealmFieldType.OBJECT, "ChannelVideo");
    builder.addPersistedLinkProperty("", "channelStatus", RealmFieldType.OBJECT, "ChannelStatus");
    builder.addPersistedProperty("", "isPlayList", RealmFieldType.BOOLEAN, false,  false,  false );
    builder.addPersistedProperty("", "date", RealmFieldType.INTEGER, false,  false,  false );
    builder.addPersistedProperty("", "premiumLevel", RealmFieldType.STRING, false,  false,  false );
    builder.addPersistedProperty("", "latestEpisodeNumber", RealmFieldType.INTEGER, false,  false,  false );
    builder.addPersistedLinkProperty("", "program", RealmFieldType.OBJECT, "Program");
    builder.addPersistedLinkProperty("", "journey", RealmFieldType.OBJECT, "Journey");
    builder.addPersistedProperty("", "recentSearchTime", RealmFieldType.INTEGER, false,  false,  false );
    builder.addPersistedLinkProperty("", "categories", RealmFieldType.LIST, "Category");
    builder.addPersistedProperty("", "channelEngagement", RealmFieldType.STRING, false,  false,  false );
    // The backlink is computed when read: realmGet$postDataObjects queries PostData rows whose
    // submitToOtherChannel points here.
    builder.addComputedLinkProperty("postDataObjects", "PostData", "submitToOtherChannel");
    return builder.build();
  }

  /**
   * Attaches this proxy to the row described by the thread's object context. It returns at once if
   * proxyState is already set, so a later call cannot rebind the proxy to another row. It has to
   * run while the context holds the intended row, between context.set and context.clear as in
   * newProxyInstance.
   */
  @Override
  @SuppressWarnings("cast")
  public void realm$injectObjectContext() {
    if (this.proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (ChannelColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<Channel>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    // The default-value flag decides whether setters called during construction write at all.
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    // Excluded fields are kept so the link and list setters can skip them while the object is
    // under construction.
    proxyState.setExcludeFields$realm(context.getExcludedFields());
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  @Override
  public String realmGet$id() {
    // Every accessor first checks that the owning Realm is still usable, so a read on a closed
    // Realm fails here instead of touching a stale row.
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColumnKey);
  }

  /**
   * The primary key can never change through this proxy: during construction the call is a no-op,
   * and afterwards it throws RealmException.
   */
  @Override
  public void realmSet$id(String value) {
    if (proxyState.isUnderConstruction()) {
      // the primary key is fixed when the row is created
      return;
    } else {
      // The validity check runs first, so a closed Realm reports that error rather than the
      // primary-key one.
      proxyState.getRealm$realm().checkIfValid();
      throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }
  }

  @Override
  public String realmGet$templateId() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.templateIdColumnKey);
  }

  /**
   * String setters share one pattern. During construction a value is written only if the context
   * allowed default values, and it goes through the table by object key with the default-value
   * flag set to true; after construction the write goes through the row after a validity check. A
   * null value stores null, since the column is nullable.
   */
  @Override
  public void realmSet$templateId(String value) {
    if (proxyState.isUnderConstruction()) {
      // With default values refused, as when an existing row is wrapped, the assignment is dropped
      // so the stored value stays as it was.
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.templateIdColumnKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.templateIdColumnKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.templateIdColumnKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.templateIdColumnKey, value);
  }

  /**
   * Returns null when the stored string is null; the cast only restates the type.
   */
  @Override
  public String realmGet$title() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.titleColumnKey);
  }

  @Override
  public void realmSet$title(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.titleColumnKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.titleColumnKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.titleColumnKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.titleColumnKey, value);
  }

  @Override
  public String realmGet$description() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.descriptionColumnKey);
  }

  @Override
  public void realmSet$description(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.descriptionColumnKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.descriptionColumnKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.descriptionColumnKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.descriptionColumnKey, value);
  }

  @Override
  public String realmGet$connector() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.connectorColumnKey);
  }

  @Override
  public void realmSet$connector(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.connectorColumnKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.connectorColumnKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.connectorColumnKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.connectorColumnKey, value);
  }

  /**
   * The column is nullable, so a stored null comes back as null rather than being read as false.
   */
  @Override
  public Boolean realmGet$isArchived() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.isArchivedColumnKey)) {
      return null;
    }
    return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.isArchivedColumnKey);
  }

  /**
   * Nullable Boolean setter: null clears the column, and any other value is unboxed and stored.
   */
  @Override
  public void realmSet$isArchived(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.isArchivedColumnKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setBoolean(columnInfo.isArchivedColumnKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.isArchivedColumnKey);
      return;
    }
    proxyState.getRow$realm().setBoolean(columnInfo.isArchivedColumnKey, value);
  }

  @Override
  public RealmList<Category> realmGet$categories() {
    proxyState.getRealm$realm().checkIfValid();
    // use the cached value if available
    if (categoriesList != null) {
      // The cached list is returned without checking the row again, after the validity check
      // above.
      return categoriesList;
    } else {
      // Builds the RealmList over the row's list column on first use; the same instance is
      // returned on every later call.
      OsList osList = proxyState.getRow$realm().getModelList(columnInfo.categoriesColumnKey);
      categoriesList = new RealmList<Category>(Category.class, osList, proxyState.getRealm$realm());
      return categoriesList;
    }
  }

  /**
   * Replaces the stored categories with value. Unlike the scalar setters, the construction branch
   * does not return after preparing value; it falls through to the same write path used
   * afterwards. A null value empties the stored list.
   */
  @Override
  public void realmSet$categories(RealmList<Category> value) {
    // while the object is under construction, unmanaged items are copied into the Realm first
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // An excluded list is left for its caller to fill, as createOrUpdateUsingJsonObject does
      // after creating the object.
      if (proxyState.getExcludeFields$realm().contains("categories")) {
        return;
      }
      // Unmanaged items are copied in with copyToRealm, while null and managed items are kept as
      // they are; the items go into a new list so the caller's list is left unchanged. A managed
      // input list is used as is.
      if (value != null && !value.isManaged()) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        RealmList<Category> original = value;
        value = new RealmList<Category>();
        for (Category item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.copyToRealm(item));
          }
        }
      }
    }

    proxyState.getRealm$realm().checkIfValid();
    {
      // same size: overwrite in place, otherwise clear and refill
      OsList links = proxyState.getRow$realm().getModelList(columnInfo.categoriesColumnKey);
      // Example: stored 2 entries and value of 3 gives removeAll then three addRow calls; value of
      // 2 gives two setRow calls; null gives removeAll and a return.
      if (value == null || value.size() != links.size()) {
        links.removeAll();
        if (value == null) {
          return;
        }
        int objectCount = value.size();
        for (int i = 0; i < objectCount; i++) {
          RealmModel linkedObject = value.get(i);
          // Each item goes through checkValidObject before its object key is read, and the cast
          // below needs every item to be a managed proxy.
          proxyState.checkValidObject(linkedObject);
          links.addRow((((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getObjectKey()));
        }
      } else {
        int objectCount = value.size();
        for (int i = 0; i < objectCount; i++) {
          RealmModel linkedObject = value.get(i);
          proxyState.checkValidObject(linkedObject);
          links.setRow(i, (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getObjectKey()));
        }
      }
    }
  }

  /**
   * Link getters return null for an empty link; otherwise each call fetches the target by the
   * stored object key as a managed User.
   */
  @Override
  public User realmGet$user() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.userColumnKey)) {
      return null;
    }
    return proxyState.getRealm$realm().get(User.class, proxyState.getRow$realm().getLink(columnInfo.userColumnKey), false, Collections.<String> emptyList());
  }

  /**
   * Link setters share one pattern. During construction the call is ignored if default values are
   * refused or the field is excluded, and an unmanaged value is first copied into this Realm with
   * copyToRealm before the link is set through the table. After construction, value goes through
   * checkValidObject and is cast to a proxy, so it must already be managed; null clears the link.
   */
  @Override
  public void realmSet$user(User value) {
    // Fetched up front because the construction branch may need it for copyToRealm.
    Realm realm = (Realm) proxyState.getRealm$realm();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("user")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        // The copy replaces value, so the link points at the new managed row rather than at the
        // caller's object.
        value = realm.copyToRealm(value);
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.userColumnKey);
        return;
      }
      proxyState.checkValidObject(value);
      // The link stores the target's object key, not the target object itself.
      row.getTable().setLink(columnInfo.userColumnKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.userColumnKey);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.getRow$realm().setLink(columnInfo.userColumnKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
  }

  /**
   * Same lookup as realmGet$user, against the meta column and the ChannelMeta class.
   */
  @Override
  public ChannelMeta realmGet$meta() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.metaColumnKey)) {
      return null;
    }
    return proxyState.getRealm$realm().get(ChannelMeta.class, proxyState.getRow$realm().getLink(columnInfo.metaColumnKey), false, Collections.<String> emptyList());
  }

  /**
   * Same construction and write rules as realmSet$user, with its own "meta" exclusion check.
   */
  @Override
  public void realmSet$meta(ChannelMeta value) {
    Realm realm = (Realm) proxyState.getRealm$realm();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("meta")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.copyToRealm(value);
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.metaColumnKey);
        return;
      }
      proxyState.checkValidObject(value);
      row.getTable().setLink(columnInfo.metaColumnKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.metaColumnKey);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.getRow$realm().setLink(columnInfo.metaColumnKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
  }

  /**
   * Nullable Boolean: a stored null comes back as null.
   */
  @Override
  public Boolean realmGet$isProfanityWordFound() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.isProfanityWordFoundColumnKey)) {
      return null;
    }
    return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.isProfanityWordFoundColumnKey);
  }

  @Override
  public void realmSet$isProfanityWordFound(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.isProfanityWordFoundColumnKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setBoolean(columnInfo.isProfanityWordFoundColumnKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.isProfanityWordFoundColumnKey);
      return;
    }
    proxyState.getRow$realm().setBoolean(columnInfo.isProfanityWordFoundColumnKey, value);
  }

  /**
   * Checks that the Realm is usable and the row is still attached before building results, then
   * builds the backlink results once and reuses them; they reflect the PostData rows linking to
   * this channel through submitToOtherChannel.
   */
  @Override
  public RealmResults<PostData> realmGet$postDataObjects() {
    final BaseRealm realm = proxyState.getRealm$realm();
    realm.checkIfValid();

    proxyState.getRow$realm().checkIfAttached();
    if (postDataObjectsList == null) {
      postDataObjectsList = RealmResults.createBacklinkResults(realm, proxyState.getRow$realm(), PostData.class, "submitToOtherChannel");
    }
    return postDataObjectsList;
  }

  /**
   * Same lookup as the other link getters, against the context column and the ChannelContext
   * class.
   */
  @Override
  public ChannelContext realmGet$context() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.contextColumnKey)) {
      return null;
    }
    return proxyState.getRealm$realm().get(ChannelContext.class, proxyState.getRow$realm().getLink(columnInfo.contextColumnKey), false, Collections.<String> emptyList());
  }

  /**
   * Same construction and write rules as realmSet$user, with its own "context" exclusion check.
   */
  @Override
  public void realmSet$context(ChannelContext value) {
    Realm realm = (Realm) proxyState.getRealm$realm();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("context")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.copyToRealm(value);
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.contextColumnKey);
        return;
      }
      proxyState.checkValidObject(value);
      row.getTable().setLink(columnInfo.contextColumnKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.contextColumnKey);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.getRow$realm().setLink(columnInfo.contextColumnKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
  }

  /**
   * Same lookup as the other link getters, against the video column and the ChannelVideo class.
   */
  @Override
  public ChannelVideo realmGet$video() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.videoColumnKey)) {
      return null;
    }
    return proxyState.getRealm$realm().get(ChannelVideo.class, proxyState.getRow$realm().getLink(columnInfo.videoColumnKey), false, Collections.<String> emptyList());
  }

  /**
   * Same construction and write rules as realmSet$user, with its own "video" exclusion check.
   */
  @Override
  public void realmSet$video(ChannelVideo value) {
    Realm realm = (Realm) proxyState.getRealm$realm();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("video")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.copyToRealm(value);
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.videoColumnKey);
        return;
      }
      proxyState.checkValidObject(value);
      row.getTable().setLink(columnInfo.videoColumnKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.videoColumnKey);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.getRow$realm().setLink(columnInfo.videoColumnKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
  }

  /**
   * Same lookup as the other link getters, against the channelStatus column and the ChannelStatus
   * class.
   */
  @Override
  public ChannelStatus realmGet$channelStatus() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.channelStatusColumnKey)) {
      return null;
    }
    return proxyState.getRealm$realm().get(ChannelStatus.class, proxyState.getRow$realm().getLink(columnInfo.channelStatusColumnKey), false, Collections.<String> emptyList());
  }

  /**
   * Same construction and write rules as realmSet$user, with its own "channelStatus" exclusion
   * check.
   */
  @Override
  public void realmSet$channelStatus(ChannelStatus value) {
    Realm realm = (Realm) proxyState.getRealm$realm();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("channelStatus")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.copyToRealm(value);
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.channelStatusColumnKey);
        return;
      }
      proxyState.checkValidObject(value);
      row.getTable().setLink(columnInfo.channelStatusColumnKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.channelStatusColumnKey);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.getRow$realm().setLink(columnInfo.channelStatusColumnKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
  }

  /**
   * Nullable Boolean: a stored null comes back as null.
   */
  @Override
  public Boolean realmGet$isPlayList() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.isPlayListColumnKey)) {
      return null;
    }
    return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.isPlayListColumnKey);
  }

  @Override
  public void realmSet$isPlayList(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.isPlayListColumnKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setBoolean(columnInfo.isPlayListColumnKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.isPlayListColumnKey);
      return;
    }
    proxyState.getRow$realm().setBoolean(columnInfo.isPlayListColumnKey, value);
  }

  /**
   * The integer column is nullable; a stored null comes back as null, and anything else is boxed
   * as Long.
   */
  @Override
  public Long realmGet$date() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.dateColumnKey)) {
      return null;
    }
    return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.dateColumnKey);
  }

  @Override
  public void realmSet$date(Long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.dateColumnKey, row.getObjectKey(), true);
        return;
      }
      // The Long is unboxed here; the null case has already returned above.
      row.getTable().setLong(columnInfo.dateColumnKey, row.getObjectKey(), value,  true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.dateColumnKey);
      return;
    }
    proxyState.getRow$realm().setLong(columnInfo.dateColumnKey, value);
  }

  @Override
  public String realmGet$premiumLevel() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.premiumLevelColumnKey);
  }

  @Override
  public void realmSet$premiumLevel(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.premiumLevelColumnKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.premiumLevelColumnKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.premiumLevelColumnKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.premiumLevelColumnKey, value);
  }

  @Override
  public Integer realmGet$latestEpisodeNumber() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.latestEpisodeNumberColumnKey)) {
      return null;
    }
    // Stored as a 64-bit integer and narrowed to int on read; the setter writes value.intValue(),
    // so values written through this class fit in int.
    return (int) proxyState.getRow$realm().getLong(columnInfo.latestEpisodeNumberColumnKey);
  }

  /**
   * Integer setter: null clears the column, and any other value is written as its intValue into
   * the integer column.
   */
  @Override
  public void realmSet$latestEpisodeNumber(Integer value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.latestEpisodeNumberColumnKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setLong(columnInfo.latestEpisodeNumberColumnKey, row.getObjectKey(), value.intValue(), true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.latestEpisodeNumberColumnKey);
      return;
    }
    proxyState.getRow$realm().setLong(columnInfo.latestEpisodeNumberColumnKey, value.intValue());
  }

  /**
   * Same lookup as the other link getters, against the program column and the Program class.
   */
  @Override
  public Program realmGet$program() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.programColumnKey)) {
      return null;
    }
    return proxyState.getRealm$realm().get(Program.class, proxyState.getRow$realm().getLink(columnInfo.programColumnKey), false, Collections.<String> emptyList());
  }

  /**
   * Same construction and write rules as realmSet$user, with its own "program" exclusion check.
   */
  @Override
  public void realmSet$program(Program value) {
    Realm realm = (Realm) proxyState.getRealm$realm();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("program")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.copyToRealm(value);
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.programColumnKey);
        return;
      }
      proxyState.checkValidObject(value);
      row.getTable().setLink(columnInfo.programColumnKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.programColumnKey);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.getRow$realm().setLink(columnInfo.programColumnKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
  }

  /**
   * Same lookup as the other link getters, against the journey column and the Journey class.
   */
  @Override
  public Journey realmGet$journey() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.journeyColumnKey)) {
      return null;
    }
    return proxyState.getRealm$realm().get(Journey.class, proxyState.getRow$realm().getLink(columnInfo.journeyColumnKey), false, Collections.<String> emptyList());
  }

  /**
   * Same construction and write rules as realmSet$user, with its own "journey" exclusion check.
   */
  @Override
  public void realmSet$journey(Journey value) {
    Realm realm = (Realm) proxyState.getRealm$realm();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      if (proxyState.getExcludeFields$realm().contains("journey")) {
        return;
      }
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.copyToRealm(value);
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.journeyColumnKey);
        return;
      }
      proxyState.checkValidObject(value);
      row.getTable().setLink(columnInfo.journeyColumnKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.journeyColumnKey);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.getRow$realm().setLink(columnInfo.journeyColumnKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
  }

  /**
   * Nullable Long: a stored null comes back as null.
   */
  @Override
  public Long realmGet$recentSearchTime() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.recentSearchTimeColumnKey)) {
      return null;
    }
    return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.recentSearchTimeColumnKey);
  }

  @Override
  public void realmSet$recentSearchTime(Long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.recentSearchTimeColumnKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setLong(columnInfo.recentSearchTimeColumnKey, row.getObjectKey(), value,  true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.recentSearchTimeColumnKey);
      return;
    }
    proxyState.getRow$realm().setLong(columnInfo.recentSearchTimeColumnKey, value);
  }

  @Override
  public String realmGet$channelEngagement() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.channelEngagementColumnKey);
  }

  /**
   * Same rules as the other String setters; this is the last column in the schema order.
   */
  @Override
  public void realmSet$channelEngagement(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.channelEngagementColumnKey, row.getObjectKey(), true);
        return;
      }
      row.getTable().setString(columnInfo.channelEngagementColumnKey, row.getObjectKey(), value, true);
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.channelEngagementColumnKey);
      return;
    }
    proxyState.getRow$realm().setString(columnInfo.channelEngagementColumnKey, value);
  }

  /**
   * Two proxies are equal only when both Realms have the same path, the same frozen state and the
   * same version, and both rows share a table name and object key. Example: a live and a frozen
   * proxy of one row are not equal, and neither are two frozen proxies taken at different
   * versions.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;

    // The getClass comparison means an unmanaged Channel is never equal to a proxy, even with
    // identical field values.
    if (o == null || getClass() != o.getClass()) return false;

    com_mivolix_mitania_models_responseModels_ChannelRealmProxy aChannel = (com_mivolix_mitania_models_responseModels_ChannelRealmProxy)o;

    BaseRealm realm = proxyState.getRealm$realm();
    BaseRealm otherRealm = aChannel.proxyState.getRealm$realm();
    String path = realm.getPath();
    String otherPath = otherRealm.getPath();
    // Null-safe comparison: two null paths count as equal, and a null against a non-null path does
    // not.
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    if (realm.isFrozen() != otherRealm.isFrozen()) {
      return false;
    }
    // Compares the versions the two Realms are reading, so proxies at different points in the
    // data's history are not equal.
    if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
      return false;
    }

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aChannel.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // Object keys are compared last, once Realm and table are known to match.
    if (proxyState.getRow$realm().getObjectKey() != aChannel.proxyState.getRow$realm().getObjectKey()) return false;

    return true;
  }

  /**
   * Combines path, table name and object key with the usual 31 multiplier starting from 17. Frozen
   * state and version are left out, which still gives equal proxies equal hashes, since equals
   * requires path, table and key to match.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getObjectKey();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit key into 32 bits with key ^ (key >>> 32); for key 5 the high half is 0, so
    // the term is 5.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Holds the column key of each of the 21 Channel properties for one schema, resolved by name
   * once at construction so accessors never look names up.
   */
  public static final class ChannelColumnInfo extends ColumnInfo {
    public long idColumnKey;
    public long templateIdColumnKey;
    public long titleColumnKey;
    public long descriptionColumnKey;
    public long connectorColumnKey;
    public long isArchivedColumnKey;
    public long userColumnKey;
    public long metaColumnKey;
    public long isProfanityWordFoundColumnKey;
    public long contextColumnKey;
    public long videoColumnKey;
    public long channelStatusColumnKey;
    public long isPlayListColumnKey;
    public long dateColumnKey;
    public long premiumLevelColumnKey;
    public long latestEpisodeNumberColumnKey;
    public long programColumnKey;
    public long journeyColumnKey;
    public long recentSearchTimeColumnKey;
    public long categoriesColumnKey;
    public long channelEngagementColumnKey;

    @SuppressWarnings("cast")
    public ChannelColumnInfo(OsSchemaInfo dstSchemaInfo) {
      // 21 is the number of column details registered below; the backlink is registered separately
      // and has no key field.
      super(21);
      OsObjectSchemaInfo objectSchemaInfo = dstSchemaInfo.getObjectSchemaInfo("Channel");
      // Each call registers a property under its Java name and its column name, identical for
      // every property here, and returns the key found in the schema.
      idColumnKey = addColumnDetails("id", "id", objectSchemaInfo);
      templateIdColumnKey = addColumnDetails("templateId", "templateId", objectSchemaInfo);
      titleColumnKey = addColumnDetails("title", "title", objectSchemaInfo);
      descriptionColumnKey = addColumnDetails("description", "description", objectSchemaInfo);
      connectorColumnKey = addColumnDetails("connector", "connector", objectSchemaInfo);
      isArchivedColumnKey = addColumnDetails("isArchived", "isArchived", objectSchemaInfo);
      userColumnKey = addColumnDetails("user", "user", objectSchemaInfo);
      metaColumnKey = addColumnDetails("meta", "meta", objectSchemaInfo);
      isProfanityWordFoundColumnKey = addColumnDetails("isProfanityWordFound", "isProfanityWordFound", objectSchemaInfo);
      contextColumnKey = addColumnDetails("context", "context", objectSchemaInfo);
      videoColumnKey = addColumnDetails("video", "video", objectSchemaInfo);
      channelStatusColumnKey = addColumnDetails("channelStatus", "channelStatus", objectSchemaInfo);
      isPlayListColumnKey = addColumnDetails("isPlayList", "isPlayList", objectSchemaInfo);
      dateColumnKey = addColumnDetails("date", "date", objectSchemaInfo);
      premiumLevelColumnKey = addColumnDetails("premiumLevel", "premiumLevel", objectSchemaInfo);
      latestEpisodeNumberColumnKey = addColumnDetails("latestEpisodeNumber", "latestEpisodeNumber", objectSchemaInfo);
      programColumnKey = addColumnDetails("program", "program", objectSchemaInfo);
      journeyColumnKey = addColumnDetails("journey", "journey", objectSchemaInfo);
      recentSearchTimeColumnKey = addColumnDetails("recentSearchTime", "recentSearchTime", objectSchemaInfo);
      categoriesColumnKey = addColumnDetails("categories", "categories", objectSchemaInfo);
      channelEngagementColumnKey = addColumnDetails("channelEngagement", "channelEngagement", objectSchemaInfo);
      // Registers postDataObjects as a backlink from PostData.submitToOtherChannel; it has no key
      // field here because it is not stored in this table.
      addBacklinkDetails(dstSchemaInfo, "postDataObjects", "PostData", "submitToOtherChannel");
    }

    /**
     * Overwrites every key in rawDst with the one in rawSrc; both must be ChannelColumnInfo, or
     * the casts throw ClassCastException. A new key field added to this class must also be copied
     * here, or dst keeps its old value for it.
     */
    @Override
    public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final ChannelColumnInfo src = (ChannelColumnInfo) rawSrc;
      final ChannelColumnInfo dst = (ChannelColumnInfo) rawDst;
      dst.idColumnKey = src.idColumnKey;
      dst.templateIdColumnKey = src.templateIdColumnKey;
      dst.titleColumnKey = src.titleColumnKey;
      dst.descriptionColumnKey = src.descriptionColumnKey;
      dst.connectorColumnKey = src.connectorColumnKey;
      dst.isArchivedColumnKey = src.isArchivedColumnKey;
      dst.userColumnKey = src.userColumnKey;
      dst.metaColumnKey = src.metaColumnKey;
      dst.isProfanityWordFoundColumnKey = src.isProfanityWordFoundColumnKey;
      dst.contextColumnKey = src.contextColumnKey;
      dst.videoColumnKey = src.videoColumnKey;
      dst.channelStatusColumnKey = src.channelStatusColumnKey;
      dst.isPlayListColumnKey = src.isPlayListColumnKey;
      dst.dateColumnKey = src.dateColumnKey;
      dst.premiumLevelColumnKey = src.premiumLevelColumnKey;
      dst.latestEpisodeNumberColumnKey = src.latestEpisodeNumberColumnKey;
      dst.programColumnKey = src.programColumnKey;
      dst.journeyColumnKey = src.journeyColumnKey;
      dst.recentSearchTimeColumnKey = src.recentSearchTimeColumnKey;
      dst.categoriesColumnKey = src.categoriesColumnKey;
      dst.channelEngagementColumnKey = src.channelEngagementColumnKey;
    }
  }
}
