/*
 * Stores and reads PromptCategoriesData objects as rows of a table with an integer primary key
 * column "id" and a list column "nodes" that links to PromptCategory rows. A managed instance is
 * bound to one row through proxyState, which a() fills from the per-thread BaseRealm.B context;
 * the getters and setters read and write through that state and keep the nodes list wrapper
 * cached. Static entry points create or update rows from JSON, from unmanaged objects
 * (copyOrUpdate, copy, update) or directly by row (insert, insertOrUpdate), and createDetachedCopy
 * turns a row back into a plain object. Each takes a cache map, so an object met twice in a graph
 * maps to the row or copy made the first time, and nested PromptCategory items are handed to the
 * matching PromptCategory proxy methods.
 */
package io.realm;

import com.melvonia.model.ImportFlag;
import com.melvonia.model.RealmList;
import com.melvonia.model.RealmModel;
import com.melvonia.model.RealmObjectUtils;
import com.melvonia.model.ProxyState;
import com.mivolix.mitania.models.responseModels.PromptCategoriesData;
import com.mivolix.mitania.models.responseModels.PromptCategory;
import com.melvonia.internal.ColumnInfo;
import com.melvonia.internal.RealmObjectProxy;
import com.melvonia.internal.Row;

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

public class com_mivolix_mitania_models_responseModels_PromptCategoriesDataRealmProxy extends PromptCategoriesData
    implements RealmObjectProxy {

  /**
   * Built once when the class loads; getExpectedObjectSchemaInfo returns this same instance
   * instead of building a new one.
   */
  public static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Holds the column keys of the two fields, looked up by name in the "PromptCategoriesData"
   * object schema; the 2 passed to super matches the two columns looked up here.
   */
  public static final class PromptCategoriesDataColumnInfo extends ColumnInfo {
    public long idColumnIndex;
    public long nodesColumnIndex;

    public PromptCategoriesDataColumnInfo(OsSchemaInfo schemaInfo) {
      super(2);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("PromptCategoriesData");
      this.idColumnIndex = b("id", "id", objectSchemaInfo);
      this.nodesColumnIndex = b("nodes", "nodes", objectSchemaInfo);
    }

    /**
     * Copies both column keys from src into dst; the casts throw ClassCastException if either
     * argument is another ColumnInfo subclass.
     */
    @Override
    public final void c(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final PromptCategoriesDataColumnInfo src = (PromptCategoriesDataColumnInfo) rawSrc;
      final PromptCategoriesDataColumnInfo dst = (PromptCategoriesDataColumnInfo) rawDst;
      dst.idColumnIndex = src.idColumnIndex;
      dst.nodesColumnIndex = src.nodesColumnIndex;
    }
  }

  /**
   * Stays null until a() runs, and every getter and setter dereferences it, so a() must run before
   * any field access.
   */
  public ProxyState<PromptCategoriesData> proxyState;
  public PromptCategoriesDataColumnInfo columnInfo;
  /**
   * Filled by the first realmGet$nodes call, so later reads return the same RealmList object
   * rather than a new wrapper each time.
   */
  public RealmList<PromptCategory> nodesList;

  public com_mivolix_mitania_models_responseModels_PromptCategoriesDataRealmProxy() {
    proxyState.p();
  }

  /**
   * Returns at once once proxyState exists, so repeated calls are harmless. Otherwise it reads the
   * column info and four values from the context held in BaseRealm.B for this thread; the static
   * factories fill that context with g(...) before constructing a proxy and clear it with a()
   * afterwards, so this has to run while the context is filled.
   */
  @Override
  public void a() {
    if (proxyState != null) {
      return;
    }
    final BaseRealm.RealmContext context = BaseRealm.B.get();
    columnInfo = (PromptCategoriesDataColumnInfo) context.c();
    proxyState = new ProxyState<PromptCategoriesData>(this);
    proxyState.r(context.e());
    proxyState.s(context.f());
    proxyState.o(context.b());
    proxyState.q(context.d());
  }

  @Override
  public ProxyState<?> b() {
    return proxyState;
  }

  @SuppressWarnings("cast")
  public int realmGet$id() {
    // F() is called on the BaseRealm from proxyState.f() before each field read or write in this
    // class.
    proxyState.f().F();
    // The row returns the key as a long, which is narrowed to int to match the field type.
    return (int) proxyState.g().s(columnInfo.idColumnIndex);
  }

  public void realmSet$id(int value) {
    // The only way out without an exception: when i() is false the method always throws below, so
    // the id can only be given when the row is created, as copy, update, insert and
    // createOrUpdateUsingJsonObject do.
    if (proxyState.i()) {
      // Primary key fields are not allowed to be changed after they have been set.
      // Ignoring the values just as if the setter was not found.
      return;
    }

    // This is the primary key.
    proxyState.f().F();
    throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  @SuppressWarnings("cast")
  public RealmList<PromptCategory> realmGet$nodes() {
    proxyState.f().F();
    // use the cached value if available
    if (nodesList != null) {
      return nodesList;
    } else {
      OsList osList = proxyState.g().u(columnInfo.nodesColumnIndex);
      nodesList = new RealmList<PromptCategory>(PromptCategory.class, osList, proxyState.f());
      return nodesList;
    }
  }

  /**
   * When i() is true, the method returns unless d() is true and "nodes" is absent from e(); in
   * that case a list for which o() is false is rebuilt into a fresh RealmList, with every non-null
   * item that isManaged rejects replaced by realm.b1(item), so the caller's list is left
   * untouched.
   */
  public void realmSet$nodes(RealmList<PromptCategory> value) {
    if (proxyState.i()) {
      if (!proxyState.d() || proxyState.e().contains("nodes")) {
        return;
      }
      if (value != null && !value.o()) {
        Realm realm = (Realm) proxyState.f();
        RealmList<PromptCategory> original = value;
        value = new RealmList<PromptCategory>();
        for (PromptCategory item : original) {
          if (item == null || RealmObjectUtils.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.b1(item));
          }
        }
      }
    }

    proxyState.f().F();
    OsList links = proxyState.g().u(columnInfo.nodesColumnIndex);
    // A null value counts as zero elements, so no loop below runs for it.
    int objects = (value == null) ? 0 : value.size();
    // When the new list has as many elements as the stored list, each position i is rewritten in
    // place through W; otherwise L() is called and the elements are appended with k. Example:
    // stored 3, new 3 gives three W calls; stored 3, new 2 gives L() then two k calls; null gives
    // L() and a return.
    if (value != null && value.size() == links.Z()) {
      // Update Mode
      for (int i=0; i<objects; i++) {
        PromptCategory linkedObject = value.get(i);
        // proxyState.c receives each element before the d0() value of its row is read and linked.
        proxyState.c(linkedObject);
        links.W(i, (((RealmObjectProxy) linkedObject).b().g().d0()));
      }
    } else {
      links.L();
      if (value == null) {
        return;
      }
      for (int i=0; i<objects; i++) {
        PromptCategory linkedObject = value.get(i);
        proxyState.c(linkedObject);
        links.k((((RealmObjectProxy) linkedObject).b().g().d0()));
      }
    }
  }

  @SuppressWarnings("cast")
  public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // The 2 matches the two properties added next; "nodes" is declared as a LIST whose elements
    // are rows of "PromptCategory".
    OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "PromptCategoriesData", false, 2, 0);
    builder.c("", "id", RealmFieldType.INTEGER, true, false, true);
    builder.b("", "nodes", RealmFieldType.LIST, "PromptCategory");
    return builder.e();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return schemaInfo;
  }

  public static PromptCategoriesDataColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new PromptCategoriesDataColumnInfo(schemaInfo);
  }

  /**
   * With update true and a non-null JSON id, an existing row with that id is wrapped and reused;
   * otherwise a new object is created through i1 with the id, or with null when the JSON id is
   * null. Example: {"id":7,"nodes":[...]} with update true and row 7 present reuses row 7, then
   * clears and refills its nodes. A missing "id" key throws IllegalArgumentException whenever no
   * existing row was found, and a missing "nodes" key leaves the list as it was.
   */
  public static PromptCategoriesData createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) {
    try {
      final List<String> excludeFields = new ArrayList<String>(1);
      PromptCategoriesData obj = null;
      if (update) {
        Table table = realm.r1(PromptCategoriesData.class);
        PromptCategoriesDataColumnInfo columnInfo = (PromptCategoriesDataColumnInfo) realm.K0().h(PromptCategoriesData.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        // Stays -1L unless table.i yields another value, and -1L sends the code to the create
        // branch below.
        long rowIndex = -1L;
        if (!json.isNull("id")) {
          rowIndex = table.i(pkColumnIndex, json.getLong("id"));
        }
        if (rowIndex != -1L) {
          final BaseRealm.RealmContext context = BaseRealm.B.get();
          try {
            // The context must be filled before the constructor so a() can read it; the finally
            // block clears it even if construction throws.
            context.g(realm, table.y(rowIndex), realm.K0().h(PromptCategoriesData.class), false, Collections.<String> emptyList());
            obj = new com_mivolix_mitania_models_responseModels_PromptCategoriesDataRealmProxy();
          } finally {
            context.a();
          }
        }
      }
      if (obj == null) {
        if (json.has("nodes")) {
          // Listing "nodes" here passes it to i1 in excludeFields whenever the JSON supplies that
          // key, because the list is filled by the code further down.
          excludeFields.add("nodes");
        }
        if (json.has("id")) {
          if (json.isNull("id")) {
            obj = (com_mivolix_mitania_models_responseModels_PromptCategoriesDataRealmProxy) realm.i1(PromptCategoriesData.class, null, true, excludeFields);
          } else {
            obj = (com_mivolix_mitania_models_responseModels_PromptCategoriesDataRealmProxy) realm.i1(PromptCategoriesData.class, json.getInt("id"), true, excludeFields);
          }
        } else {
          throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
      }
      if (json.has("nodes")) {
        if (json.isNull("nodes")) {
          // realmSet$nodes(null) calls L() on the stored list and returns, as its size-mismatch
          // branch shows.
          obj.realmSet$nodes(null);
        } else {
          // The list is cleared and rebuilt, each element created or updated recursively with the
          // same update flag.
          obj.realmGet$nodes().clear();
          JSONArray array = json.getJSONArray("nodes");
          for (int i = 0; i < array.length(); i++) {
            PromptCategory item = com_mivolix_mitania_models_responseModels_PromptCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
            obj.realmGet$nodes().add(item);
          }
        }
      }
      return obj;
    } catch (JSONException e) {
      // Turns the checked JSONException into an unchecked throw so this method needs no throws
      // clause.
      throw sneakyThrow(e);
    }
  }

  /**
   * A live proxy that is not frozen and belongs to a realm at the same path is returned as is, and
   * one whose realm has a different s value is rejected. Other objects are looked up in the cache;
   * with update true and an existing row for the id the row is wrapped and passed to update,
   * otherwise copy makes a new row.
   */
  public static PromptCategoriesData copyOrUpdate(Realm realm, PromptCategoriesDataColumnInfo columnInfo, PromptCategoriesData object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (!RealmObjectUtils.isFrozen(object) && proxy.b().f() != null) {
        final BaseRealm otherRealm = proxy.b().f();
        // Compares the s fields of the two BaseRealm instances; the message reports a mismatch as
        // objects from another thread.
        if (otherRealm.s != realm.s) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmContext objectContext = BaseRealm.B.get();
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (PromptCategoriesData) cachedRealmObject;
    } else {
      PromptCategoriesData realmObject = null;
      boolean canUpdate = update;
      if (canUpdate) {
        Table table = realm.r1(PromptCategoriesData.class);
        long pkColumnIndex = columnInfo.idColumnIndex;
        long rowIndex = table.i(pkColumnIndex, object.realmGet$id());
        if (rowIndex == -1L) {
          canUpdate = false;
        } else {
          try {
            objectContext.g(realm, table.y(rowIndex), columnInfo, false, Collections.<String> emptyList());
            realmObject = new com_mivolix_mitania_models_responseModels_PromptCategoriesDataRealmProxy();
            // Cached before update recurses into nodes, so a nested item that refers back to this
            // object finds this proxy instead of looping.
            cache.put(object, (RealmObjectProxy) realmObject);
          } finally {
            objectContext.a();
          }
        }
      }
      if (canUpdate) {
        return update(realm, columnInfo, realmObject, object, cache, flags);
      } else {
        return copy(realm, columnInfo, object, update, cache, flags);
      }
    }
  }

  /**
   * Creates the row from the id alone through the builder, wraps the result of m1() with
   * newProxyInstance, then fills nodes. If the source list is null the new row's list stays as
   * created.
   */
  public static PromptCategoriesData copy(Realm realm, PromptCategoriesDataColumnInfo columnInfo, PromptCategoriesData newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (PromptCategoriesData) cachedRealmObject;
    } else {
      Table table = realm.r1(PromptCategoriesData.class);
      OsObjectBuilder builder = new OsObjectBuilder(table, flags);
      builder.d1(columnInfo.idColumnIndex, newObject.realmGet$id());

      // The managed object is cached before its list references are copied
      com_mivolix_mitania_models_responseModels_PromptCategoriesDataRealmProxy realmObjectCopy = newProxyInstance(realm, builder.m1());
      // Must be cached before the list is copied, so that a cycle through nodes returns this copy
      // instead of recursing forever.
      cache.put(newObject, realmObjectCopy);

      RealmList<PromptCategory> nodesList = newObject.realmGet$nodes();
      if (nodesList != null) {
        RealmList<PromptCategory> nodesRealmList = realmObjectCopy.realmGet$nodes();
        // Clears the list of the new row so only the copied elements end up in it.
        nodesRealmList.clear();
        for (int i = 0; i < nodesList.size(); i++) {
          PromptCategory nodesItem = nodesList.get(i);
          PromptCategory cachenodes = (PromptCategory) cache.get(nodesItem);
          if (cachenodes != null) {
            nodesRealmList.add(cachenodes);
          } else {
            // Items not yet in the cache go through PromptCategory copyOrUpdate with the
            // PromptCategory column info and the same update flag.
            nodesRealmList.add(com_mivolix_mitania_models_responseModels_PromptCategoryRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_PromptCategoryRealmProxy.PromptCategoryColumnInfo) realm.K0().h(PromptCategory.class), nodesItem, update, cache, flags));
          }
        }
      }

      return realmObjectCopy;
    }
  }

  /**
   * Returns the d0() value of the object's own row when it is a live proxy of a realm at the same
   * path. Otherwise it finds the row by id or creates one, caches the result before touching
   * nodes, and appends every node's row with k without clearing the list first.
   */
  public static long insert(Realm realm, PromptCategoriesData object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object) && ((RealmObjectProxy) object).b().f() != null && ((RealmObjectProxy) object).b().f().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy) object).b().g().d0();
    }
    Table table = realm.r1(PromptCategoriesData.class);
    long tableNativePtr = table.getNativePtr();
    PromptCategoriesDataColumnInfo columnInfo = (PromptCategoriesDataColumnInfo) realm.K0().h(PromptCategoriesData.class);
    long pkColumnIndex = columnInfo.idColumnIndex;
    long rowIndex = -1L;
    Object primaryKeyValue = object.realmGet$id();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
    }
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
    } else {
      // Reached only when a row with this id already exists.
      Table.S(primaryKeyValue);
    }
    cache.put(object, rowIndex);

    RealmList<PromptCategory> nodesList = object.realmGet$nodes();
    if (nodesList != null) {
      OsList nodesOsList = new OsList(table.y(rowIndex), columnInfo.nodesColumnIndex);
      for (PromptCategory nodesItem : nodesList) {
        Long cacheItemIndexnodes = cache.get(nodesItem);
        if (cacheItemIndexnodes == null) {
          // Items not yet in the cache are inserted recursively and their row value is cached by
          // that call.
          cacheItemIndexnodes = com_mivolix_mitania_models_responseModels_PromptCategoryRealmProxy.insert(realm, nodesItem, cache);
        }
        nodesOsList.k(cacheItemIndexnodes);
      }
    }

    return rowIndex;
  }

  /**
   * Same lookup as insert, but an existing row is reused as is and its nodes list is rewritten the
   * way realmSet$nodes does it: with equal sizes each position is overwritten with W; otherwise
   * L() runs and the elements are appended, so a null source list ends with L() alone.
   */
  public static long insertOrUpdate(Realm realm, PromptCategoriesData object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object) && ((RealmObjectProxy) object).b().f() != null && ((RealmObjectProxy) object).b().f().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy) object).b().g().d0();
    }
    Table table = realm.r1(PromptCategoriesData.class);
    long tableNativePtr = table.getNativePtr();
    PromptCategoriesDataColumnInfo columnInfo = (PromptCategoriesDataColumnInfo) realm.K0().h(PromptCategoriesData.class);
    long pkColumnIndex = columnInfo.idColumnIndex;
    long rowIndex = -1L;
    Object primaryKeyValue = object.realmGet$id();
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
    }
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
    }
    cache.put(object, rowIndex);

    // Built from the row and the nodes column key before the source list is read, so its size Z()
    // can be compared with the source list's size.
    OsList nodesOsList = new OsList(table.y(rowIndex), columnInfo.nodesColumnIndex);
    RealmList<PromptCategory> nodesList = object.realmGet$nodes();
    if (nodesList != null && nodesList.size() == nodesOsList.Z()) {
      int objects = nodesList.size();
      for (int i = 0; i < objects; i++) {
        PromptCategory nodesItem = nodesList.get(i);
        Long cacheItemIndexnodes = cache.get(nodesItem);
        if (cacheItemIndexnodes == null) {
          cacheItemIndexnodes = com_mivolix_mitania_models_responseModels_PromptCategoryRealmProxy.insertOrUpdate(realm, nodesItem, cache);
        }
        nodesOsList.W(i, cacheItemIndexnodes);
      }
    } else {
      nodesOsList.L();
      if (nodesList != null) {
        for (PromptCategory nodesItem : nodesList) {
          Long cacheItemIndexnodes = cache.get(nodesItem);
          if (cacheItemIndexnodes == null) {
            cacheItemIndexnodes = com_mivolix_mitania_models_responseModels_PromptCategoryRealmProxy.insertOrUpdate(realm, nodesItem, cache);
          }
          nodesOsList.k(cacheItemIndexnodes);
        }
      }
    }

    return rowIndex;
  }

  /**
   * Repeats the single-object insertOrUpdate for each element, fetching the table and column info
   * once before the loop. Objects already in the cache are skipped, so an object that appears
   * twice is written once, and live proxies at the same path are only cached with their own d0()
   * value. Each element must be a PromptCategoriesData or the cast throws ClassCastException.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.r1(PromptCategoriesData.class);
    long tableNativePtr = table.getNativePtr();
    PromptCategoriesDataColumnInfo columnInfo = (PromptCategoriesDataColumnInfo) realm.K0().h(PromptCategoriesData.class);
    long pkColumnIndex = columnInfo.idColumnIndex;
    PromptCategoriesData object = null;
    while (objects.hasNext()) {
      object = (PromptCategoriesData) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object) && ((RealmObjectProxy) object).b().f() != null && ((RealmObjectProxy) object).b().f().getPath().equals(realm.getPath())) {
          cache.put(object, ((RealmObjectProxy) object).b().g().d0());
          continue;
        }
        long rowIndex = -1L;
        Object primaryKeyValue = object.realmGet$id();
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, object.realmGet$id());
        }
        if (rowIndex == -1L) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, object.realmGet$id());
        }
        cache.put(object, rowIndex);

        OsList nodesOsList = new OsList(table.y(rowIndex), columnInfo.nodesColumnIndex);
        RealmList<PromptCategory> nodesList = object.realmGet$nodes();
        if (nodesList != null && nodesList.size() == nodesOsList.Z()) {
          int objectsSize = nodesList.size();
          for (int i = 0; i < objectsSize; i++) {
            PromptCategory nodesItem = nodesList.get(i);
            Long cacheItemIndexnodes = cache.get(nodesItem);
            if (cacheItemIndexnodes == null) {
              cacheItemIndexnodes = com_mivolix_mitania_models_responseModels_PromptCategoryRealmProxy.insertOrUpdate(realm, nodesItem, cache);
            }
            nodesOsList.W(i, cacheItemIndexnodes);
          }
        } else {
          nodesOsList.L();
          if (nodesList != null) {
            for (PromptCategory nodesItem : nodesList) {
              Long cacheItemIndexnodes = cache.get(nodesItem);
              if (cacheItemIndexnodes == null) {
                cacheItemIndexnodes = com_mivolix_mitania_models_responseModels_PromptCategoryRealmProxy.insertOrUpdate(realm, nodesItem, cache);
              }
              nodesOsList.k(cacheItemIndexnodes);
            }
          }
        }

      }
    }
  }

  /**
   * Returns null for a null object or when currentDepth exceeds maxDepth. Example with maxDepth 1:
   * the root at depth 0 gets its id and a new nodes list whose items are copied at depth 1, and
   * each such PromptCategory copy is built by its own proxy method; with maxDepth 0 the root's
   * nodes are set to null.
   */
  public static PromptCategoriesData createDetachedCopy(PromptCategoriesData realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    PromptCategoriesData unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new PromptCategoriesData();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.a) {
        return (PromptCategoriesData) cachedObject.b;
      } else {
        unmanagedObject = (PromptCategoriesData) cachedObject.b;
        cachedObject.a = currentDepth;
      }
    }
    Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).b().f();

    // Deep copy of id
    unmanagedObject.realmSet$id(realmObject.realmGet$id());

    // Deep copy of nodes
    if (currentDepth == maxDepth) {
      unmanagedObject.realmSet$nodes(null);
    } else {
      // realmObject must be a managed proxy here, as the cast to RealmObjectProxy above shows.
      RealmList<PromptCategory> managednodesList = realmObject.realmGet$nodes();
      RealmList<PromptCategory> unmanagednodesList = new RealmList<PromptCategory>();
      unmanagedObject.realmSet$nodes(unmanagednodesList);
      int nextDepth = currentDepth + 1;
      int size = managednodesList.size();
      for (int i = 0; i < size; i++) {
        PromptCategory item = com_mivolix_mitania_models_responseModels_PromptCategoryRealmProxy.createDetachedCopy(managednodesList.get(i), nextDepth, maxDepth, cache);
        unmanagednodesList.add(item);
      }
    }

    return unmanagedObject;
  }

  /**
   * Fills the thread context with the row and the column info, constructs the proxy so a() can
   * read them, and then clears the context with a().
   */
  public static com_mivolix_mitania_models_responseModels_PromptCategoriesDataRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    final BaseRealm.RealmContext objectContext = BaseRealm.B.get();
    objectContext.g(realm, row, realm.K0().h(PromptCategoriesData.class), false, Collections.<String>emptyList());
    com_mivolix_mitania_models_responseModels_PromptCategoriesDataRealmProxy proxyObject = new com_mivolix_mitania_models_responseModels_PromptCategoriesDataRealmProxy();
    objectContext.a();
    return proxyObject;
  }

  /**
   * Writes the id and a rebuilt nodes list into a builder and applies it with n1(), then returns
   * the same realmObject that was passed in. A null source list is written as an empty list, and
   * uncached nested items go through PromptCategory copyOrUpdate with update forced to true.
   */
  public static PromptCategoriesData update(Realm realm, PromptCategoriesDataColumnInfo columnInfo, PromptCategoriesData realmObject, PromptCategoriesData newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    Table table = realm.r1(PromptCategoriesData.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.d1(columnInfo.idColumnIndex, newObject.realmGet$id());
    RealmList<PromptCategory> nodesList = newObject.realmGet$nodes();
    if (nodesList != null) {
      RealmList<PromptCategory> nodesManagedCopy = new RealmList<PromptCategory>();
      for (int i = 0; i < nodesList.size(); i++) {
        PromptCategory nodesItem = nodesList.get(i);
        PromptCategory cachenodes = (PromptCategory) cache.get(nodesItem);
        if (cachenodes != null) {
          nodesManagedCopy.add(cachenodes);
        } else {
          nodesManagedCopy.add(com_mivolix_mitania_models_responseModels_PromptCategoryRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_PromptCategoryRealmProxy.PromptCategoryColumnInfo) realm.K0().h(PromptCategory.class), nodesItem, true, cache, flags));
        }
      }
      builder.j1(columnInfo.nodesColumnIndex, nodesManagedCopy);
    } else {
      builder.j1(columnInfo.nodesColumnIndex, new RealmList<PromptCategory>());
    }

    builder.n1();
    return realmObject;
  }

  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    // Objects for which isValid is false print a fixed text and touch no field.
    if (!RealmObjectUtils.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("PromptCategoriesData = proxy[");
    stringBuilder.append("{id:");
    stringBuilder.append(realmGet$id());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{nodes:");
    // Only the list size is printed, not its items. Example: id 7 with three nodes gives
    // "PromptCategoriesData = proxy[{id:7},{nodes:RealmList<PromptCategory>[3]}]".
    stringBuilder.append("RealmList<PromptCategory>[").append(realmGet$nodes().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public int hashCode() {
    // The hash is built from the realm path, the table name from j().v() and the row's d0() value,
    // the same three items equals compares.
    String realmName = proxyState.f().getPath();
    String tableName = proxyState.g().j().v();
    long rowIndex = proxyState.g().d0();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit value into an int by xor of its two halves. Example: 5 stays 5, and
    // 4294967296 (2^32) becomes 1.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Two proxies are equal only when they are the same class and have the same realm path, the same
   * N0() result, equal version IDs of v, the same table name and the same row d0() value.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    com_mivolix_mitania_models_responseModels_PromptCategoriesDataRealmProxy aPromptCategoriesData = (com_mivolix_mitania_models_responseModels_PromptCategoriesDataRealmProxy)o;

    BaseRealm realm = proxyState.f();
    BaseRealm otherRealm = aPromptCategoriesData.proxyState.f();
    String path = realm.getPath();
    String otherPath = otherRealm.getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    if (realm.N0() != otherRealm.N0()) return false;
    if (!realm.v.getVersionID().equals(otherRealm.v.getVersionID())) return false;

    String tableName = proxyState.g().j().v();
    String otherTableName = aPromptCategoriesData.proxyState.g().j().v();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.g().d0() != aPromptCategoriesData.proxyState.g().d0()) return false;

    return true;
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Java checks exceptions only at compile time and the cast to T is erased, so the original
    // JSONException is thrown unchanged; the RuntimeException return type only lets callers write
    // throw sneakyThrow(e).
    throw (T) thrown;
  }
}
