/*
 * Connects the MitaniaEventsEntity model, which holds a single list of strings named eventList, to
 * a stored table row. Instances read and write eventList through a ProxyState bound to that row.
 * Static helpers describe the schema, build column info, fill objects from JSON, copy unmanaged
 * objects into a Realm, insert rows one by one or in bulk, and make detached copies. createProxy
 * must fill the per-thread context in BaseRealm.B before it constructs a proxy, because a() takes
 * the column info and proxy state from that context. Identity maps passed in by callers make each
 * source object map to one result within a call.
 */
package io.realm;

import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.ProxyUtils;
import com.melvonia.model.RealmList;
import com.melvonia.model.RealmModel;
import com.melvonia.model.RealmObject;
import com.mivolix.mitania.analytics.MitaniaEventsEntity;
import com.vq.ColumnInfo;
import com.vq.RealmObjectProxy;
import com.vq.Row;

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

import org.json.JSONObject;

public class com_mivolix_mitania_analytics_MitaniaEventsEntityRealmProxy extends MitaniaEventsEntity implements RealmObjectProxy {
 /**
  * Built once when the class loads, and getExpectedObjectSchemaInfo hands back this same instance.
  */
 public static final OsObjectSchemaInfo SCHEMA_INFO = createExpectedObjectSchemaInfo();
 /**
  * Holds the column key that every read and write of eventList uses; a() assigns it from the
  * per-thread context.
  */
 public MitaniaEventsEntityColumnInfo columnInfo;
 public ProxyState<MitaniaEventsEntity> proxyState;
 /**
  * Created on the first read of eventList and returned by every later read, so repeated calls give
  * the same RealmList instance.
  */
 public RealmList<String> eventListCache;

 public com_mivolix_mitania_analytics_MitaniaEventsEntityRealmProxy() {
  proxyState.p();
 }

 @Override
 public void a() {
  // A non-null proxyState means the proxy is already set up, so calling a() again changes nothing.
  if (proxyState != null) {
   return;
  }
  // This context is the one createProxy filled just before constructing the proxy, so a() depends
  // on running in that window.
  final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
  columnInfo = (MitaniaEventsEntityColumnInfo) context.c();
  proxyState = new ProxyState<MitaniaEventsEntity>(this);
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
 public RealmList<String> realmGet$eventList() {
  // The owning Realm gets its F() call before the cache check, so even a cached list is only
  // returned after that call.
  proxyState.f().F();
  if (eventListCache != null) {
   return eventListCache;
  }
  // The column is opened as STRING_LIST and wrapped together with the owning Realm, and the
  // wrapper is then kept in eventListCache.
  OsList osList = proxyState.g().U(columnInfo.eventListColumn, RealmFieldType.STRING_LIST);
  eventListCache = new RealmList<String>(String.class, osList, proxyState.f());
  return eventListCache;
 }

 @Override
 public void realmSet$eventList(RealmList<String> value) {
  // When i() holds, the write is dropped unless d() holds and "eventList" is missing from e().
  if (proxyState.i()) {
   if (!proxyState.d() || proxyState.e().contains("eventList")) {
    return;
   }
  }
  proxyState.f().F();
  OsList osList = proxyState.g().U(columnInfo.eventListColumn, RealmFieldType.STRING_LIST);
  // L() runs before the null check, so a null value still goes through it and then adds no items.
  osList.L();
  if (value == null) {
   return;
  }
  Iterator<String> it = value.iterator();
  while (it.hasNext()) {
   String linkedObject = it.next();
   // Null and non-null items take separate calls, so nulls stay in their place: ["a", null]
   // becomes l("a") followed by h().
   if (linkedObject == null) {
    osList.h();
   } else {
    osList.l(linkedObject);
   }
  }
 }

 public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
  // The class name "MitaniaEventsEntity" and the field name "eventList" must stay in step with the
  // names the column info looks up.
  OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "MitaniaEventsEntity", false, 1, 0);
  builder.d("", "eventList", RealmFieldType.STRING_LIST, false);
  return builder.e();
 }

 public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
  return SCHEMA_INFO;
 }

 public static MitaniaEventsEntityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
  return new MitaniaEventsEntityColumnInfo(schemaInfo);
 }

 public static MitaniaEventsEntity createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
     boolean update) {
  // When the JSON has an eventList key, that field is left out of the field set given to j1, and
  // ProxyUtils.b then receives the new object's list along with the JSON and the update flag.
  final List<String> excludeFields = new ArrayList<String>(1);
  if (json.has("eventList")) {
   excludeFields.add("eventList");
  }
  MitaniaEventsEntity obj = realm.j1(MitaniaEventsEntity.class, true, excludeFields);
  ProxyUtils.b(realm, obj.realmGet$eventList(), json, "eventList", update);
  return obj;
 }

 @SuppressWarnings("cast")
 public static MitaniaEventsEntity copyOrUpdate(Realm realm, MitaniaEventsEntityColumnInfo columnInfo,
     MitaniaEventsEntity object, boolean update, Map<RealmModel, RealmObjectProxy> cache,
     Set<ImportFlag> flags) {
  // A non-frozen managed object whose Realm has a different s throws; if s matches and the path is
  // the same, it is returned unchanged; frozen or unmanaged objects go on to the cache check or a
  // copy.
  if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
   final BaseRealm otherRealm = ((RealmObjectProxy)object).b().f();
   if (otherRealm != null) {
    if (otherRealm.s != realm.s) {
     throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
         " threads cannot be copied into this Realm instance.");
    }
    if (otherRealm.getPath().equals(realm.getPath())) {
     return object;
    }
   }
  }
  final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
  // A source that was already copied during this call returns its earlier copy, so one source
  // never produces two rows.
  RealmObjectProxy cachedRealmObject = cache.get(object);
  if (cachedRealmObject != null) {
   return (MitaniaEventsEntity) cachedRealmObject;
  } else {
   return copy(realm, columnInfo, object, update, cache, flags);
  }
 }

 @SuppressWarnings("cast")
 public static MitaniaEventsEntity copy(Realm realm, MitaniaEventsEntityColumnInfo columnInfo,
     MitaniaEventsEntity newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache,
     Set<ImportFlag> flags) {
  RealmObjectProxy cachedRealmObject = cache.get(newObject);
  if (cachedRealmObject != null) {
   return (MitaniaEventsEntity) cachedRealmObject;
  }

  // The builder takes the list values, m1() gives the new row, and createProxy wraps it; the cache
  // entry is made only once the proxy exists.
  Table table = realm.r1(MitaniaEventsEntity.class);
  OsObjectBuilder builder = new OsObjectBuilder(table, flags);

  builder.l1(columnInfo.eventListColumn, newObject.realmGet$eventList());

  com_mivolix_mitania_analytics_MitaniaEventsEntityRealmProxy realmObject = (com_mivolix_mitania_analytics_MitaniaEventsEntityRealmProxy) createProxy(realm, builder.m1());
  cache.put(newObject, realmObject);
  return realmObject;
 }

 public static com_mivolix_mitania_analytics_MitaniaEventsEntityRealmProxy createProxy(BaseRealm realm, Row row) {
  final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
  // The context has to be filled before the constructor runs, since the new proxy's a() reads it;
  // objectContext.a() is called after construction.
  objectContext.g(realm, row, realm.K0().h(MitaniaEventsEntity.class), false, Collections.<String>emptyList());
  com_mivolix_mitania_analytics_MitaniaEventsEntityRealmProxy obj = new com_mivolix_mitania_analytics_MitaniaEventsEntityRealmProxy();
  objectContext.a();
  return obj;
 }

 public static long insert(Realm realm, MitaniaEventsEntity object,
     Map<RealmModel, Long> cache) {
  // An object already managed by a Realm at this path gives back its current row key d0() and
  // writes nothing.
  if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
   RealmObjectProxy proxy = (RealmObjectProxy)object;
   if (proxy.b().f() != null && proxy.b().f().getPath().equals(realm.getPath())) {
    return proxy.b().g().d0();
   }
  }
  Table table = realm.r1(MitaniaEventsEntity.class);
  long tableNativePtr = table.getNativePtr();
  MitaniaEventsEntityColumnInfo columnInfo = (MitaniaEventsEntityColumnInfo) realm.K0().h(MitaniaEventsEntity.class);
  long rowIndex = OsObject.createRow(table);
  // The row is recorded in the cache before its list is filled.
  cache.put(object, rowIndex);
  RealmList<String> eventListList = object.realmGet$eventList();
  // A null list leaves the new row's list with no items, and unlike the other insert paths this
  // one skips L().
  if (eventListList != null) {
   OsList eventListOsList = new OsList(table.y(rowIndex), columnInfo.eventListColumn);
   for (String eventListItem : eventListList) {
    if (eventListItem == null) {
     eventListOsList.h();
    } else {
     eventListOsList.l(eventListItem);
    }
   }
  }
  return rowIndex;
 }

 public static long insertOrUpdate(Realm realm, MitaniaEventsEntity object,
     Map<RealmModel, Long> cache) {
  if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
   RealmObjectProxy proxy = (RealmObjectProxy)object;
   if (proxy.b().f() != null && proxy.b().f().getPath().equals(realm.getPath())) {
    return proxy.b().g().d0();
   }
  }
  Table table = realm.r1(MitaniaEventsEntity.class);
  long tableNativePtr = table.getNativePtr();
  MitaniaEventsEntityColumnInfo columnInfo = (MitaniaEventsEntityColumnInfo) realm.K0().h(MitaniaEventsEntity.class);
  // A new row is created for every object not already in this Realm, so calling this twice on one
  // unmanaged object produces two rows.
  long rowIndex = OsObject.createRow(table);
  cache.put(object, rowIndex);
  OsList eventListOsList = new OsList(table.y(rowIndex), columnInfo.eventListColumn);
  eventListOsList.L();
  RealmList<String> eventListList = object.realmGet$eventList();
  if (eventListList != null) {
   for (String eventListItem : eventListList) {
    if (eventListItem == null) {
     eventListOsList.h();
    } else {
     eventListOsList.l(eventListItem);
    }
   }
  }
  return rowIndex;
 }

 public static void insert(Realm realm, Iterator<? extends RealmModel> objects,
     Map<RealmModel, Long> cache) {
  Table table = realm.r1(MitaniaEventsEntity.class);
  long tableNativePtr = table.getNativePtr();
  MitaniaEventsEntityColumnInfo columnInfo = (MitaniaEventsEntityColumnInfo) realm.K0().h(MitaniaEventsEntity.class);
  MitaniaEventsEntity object = null;
  while (objects.hasNext()) {
   object = (MitaniaEventsEntity) objects.next();
   // Objects already in the cache are skipped, so an object that appears twice in the iterator
   // gets only one row; managed objects at this path are recorded under their existing row key and
   // not written again.
   if(!cache.containsKey(object)) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
     RealmObjectProxy proxy = (RealmObjectProxy)object;
     if (proxy.b().f() != null && proxy.b().f().getPath().equals(realm.getPath())) {
      cache.put(object, proxy.b().g().d0());
      continue;
     }
    }
    long rowIndex = OsObject.createRow(table);
    cache.put(object, rowIndex);
    OsList eventListOsList = new OsList(table.y(rowIndex), columnInfo.eventListColumn);
    eventListOsList.L();
    RealmList<String> eventListList = object.realmGet$eventList();
    if (eventListList != null) {
     for (String eventListItem : eventListList) {
      if (eventListItem == null) {
       eventListOsList.h();
      } else {
       eventListOsList.l(eventListItem);
      }
     }
    }
   }
  }
 }

 public static MitaniaEventsEntity createDetachedCopy(MitaniaEventsEntity realmObject, int currentDepth,
     int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
  // Going deeper than maxDepth returns null: with maxDepth 0, a call at currentDepth 1 returns
  // null.
  if (currentDepth > maxDepth || realmObject == null) {
   return null;
  }
  RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
  MitaniaEventsEntity unmanagedObject;
  if (cachedObject == null) {
   unmanagedObject = new MitaniaEventsEntity();
   cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
  } else {
   // A cached copy found at the same or a greater depth is returned as it is; one found at a
   // shallower depth is reused, has its depth lowered, and gets its list filled again.
   if (currentDepth >= cachedObject.a) {
    return (MitaniaEventsEntity) cachedObject.b;
   }
   unmanagedObject = (MitaniaEventsEntity) cachedObject.b;
   cachedObject.a = currentDepth;
  }
  Realm realm = (Realm) ((RealmObjectProxy) realmObject).b().f();
  // A new RealmList receives the items through addAll, so the detached copy owns its own list
  // instead of sharing the managed one.
  unmanagedObject.realmSet$eventList(new RealmList<String>());
  unmanagedObject.realmGet$eventList().addAll(realmObject.realmGet$eventList());
  return unmanagedObject;
 }

 @Override
 public boolean equals(Object o) {
  if (this == o) {
   return true;
  }
  // Comparing getClass() means only two instances of this proxy class can ever be equal.
  if (o == null || getClass() != o.getClass()) {
   return false;
  }
  com_mivolix_mitania_analytics_MitaniaEventsEntityRealmProxy other = (com_mivolix_mitania_analytics_MitaniaEventsEntityRealmProxy) o;
  BaseRealm realm = proxyState.f();
  BaseRealm otherRealm = other.proxyState.f();
  String path = realm.getPath();
  String otherPath = otherRealm.getPath();
  // Equality requires, in order, the same path, the same N0(), the same version ID, the same table
  // name and the same row key.
  if (path != null ? !path.equals(otherPath) : otherPath != null) {
   return false;
  }
  if (realm.N0() != otherRealm.N0()) {
   return false;
  }
  if (!realm.v.getVersionID().equals(otherRealm.v.getVersionID())) {
   return false;
  }
  String tableName = proxyState.g().j().v();
  String otherTableName = other.proxyState.g().j().v();
  if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) {
   return false;
  }
  return proxyState.g().d0() == other.proxyState.g().d0();
 }

 @Override
 public int hashCode() {
  String realmName = proxyState.f().getPath();
  String tableName = proxyState.g().j().v();
  // Mixes path, table name and row key with the 17/31 scheme; the long key is folded by xor of its
  // upper and lower 32 bits, so 5 stays 5 and 2^32 becomes 1.
  long rowIndex = proxyState.g().d0();
  int result = 17;
  result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
  result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
  result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
  return result;
 }

 @Override
 public String toString() {
  // Objects that are no longer valid print a fixed text; otherwise only the list size is shown, so
  // three items print "...RealmList<String>[3]}]".
  if (!RealmObject.isValid(this)) {
   return "Invalid object";
  }
  return "MitaniaEventsEntity = proxy[{eventList:RealmList<String>[" + realmGet$eventList().size() + "]}]";
 }

 /**
  * Holds the single column key for eventList, found by name in the "MitaniaEventsEntity" schema.
  */
 public static final class MitaniaEventsEntityColumnInfo extends ColumnInfo {
  public long eventListColumn;

  public MitaniaEventsEntityColumnInfo(OsSchemaInfo schemaInfo) {
   super(1);
   OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("MitaniaEventsEntity");
   this.eventListColumn = b("eventList", "eventList", objectSchemaInfo);
  }

  @Override
  public final void c(ColumnInfo rawSrc, ColumnInfo rawDst) {
   final MitaniaEventsEntityColumnInfo src = (MitaniaEventsEntityColumnInfo) rawSrc;
   final MitaniaEventsEntityColumnInfo dst = (MitaniaEventsEntityColumnInfo) rawDst;
   dst.eventListColumn = src.eventListColumn;
  }
 }
}
