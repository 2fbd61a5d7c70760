/*
 * Backs the PersonalisedTemplateIds model with a Realm row whose only column is a list of strings,
 * and moves such objects into, out of and between Realm instances. newProxyInstance fills the
 * thread-local object context so that initialize can take the row, realm and column info from it;
 * the accessors then read and rewrite the string list through that row. The copy, insert and JSON
 * paths create new rows in the PersonalisedTemplateIds table and record each source object in a
 * cache map, so an object met twice in one operation maps to one row or proxy. createDetachedCopy
 * works the other way and builds a plain unmanaged object. The nested column-info class holds the
 * column key that every one of these paths uses to reach the list.
 */
package io.realm;

import com.melvonia.model.ImportFlag;
import com.melvonia.model.ManagedListHelper;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmList;
import com.melvonia.model.RealmModel;
import com.melvonia.model.RealmObjectUtils;
import com.mivolix.mitania.models.responseModels.PersonalisedTemplateIds;
import com.melvonia.internal.RealmObjectProxy;
import com.melvonia.internal.Row;

import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class com_mivolix_mitania_models_responseModels_PersonalisedTemplateIdsRealmProxy extends PersonalisedTemplateIds
   implements RealmObjectProxy {
   /**
    * Built once when the class loads; getExpectedObjectSchemaInfo returns this same instance.
    */
   public static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchemaInfo();
   /**
    * Caches the managed list wrapper: the first realmGet$templateIds builds it and later calls
    * return the same object, which reads the live list in the row.
    */
   public RealmList<String> templateIdsList;
   /**
    * Set only in initialize; supplies the column key used for every list access on this proxy.
    */
   public com_mivolix_mitania_models_responseModels_PersonalisedTemplateIdsRealmProxy.PersonalisedTemplateIdsColumnInfo columnInfo;
   public ProxyState<PersonalisedTemplateIds> proxyState;

   public com_mivolix_mitania_models_responseModels_PersonalisedTemplateIdsRealmProxy() {
      // proxyState must already be set by initialize() when this line runs, or it throws
      // NullPointerException.
      this.proxyState.setConstructionFinished();
   }

   // Takes the row, realm and column info that newProxyInstance placed in the thread-local context.
   @Override
   public void initialize() {
      // The null check makes initialize run its body once, so a later call keeps the first row and
      // realm instead of reading a context that newProxyInstance clears right after construction.
      if (this.proxyState == null) {
         BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext)BaseRealm.objectContext.get();
         this.columnInfo = (com_mivolix_mitania_models_responseModels_PersonalisedTemplateIdsRealmProxy.PersonalisedTemplateIdsColumnInfo)context.getColumnInfo();
         this.proxyState = new ProxyState<>(this);
         this.proxyState.setRow$realm(context.getRow());
         this.proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
         this.proxyState.setRealm$realm(context.getRealm());
         this.proxyState.setExcludeFields$realm(context.getExcludeFields());
      }
   }

   @Override
   public ProxyState<?> getProxyState() {
      return this.proxyState;
   }

   @Override
   public RealmList<String> realmGet$templateIds() {
      // The validity check runs on every read, including when the cached list is returned.
      this.proxyState.getRealm$realm().checkIfValid();
      if (this.templateIdsList != null) {
         return this.templateIdsList;
      } else {
         // The list is fetched as STRING_LIST, matching the type declared in
         // createExpectedObjectSchemaInfo.
         OsList osList = this.proxyState.getRow$realm().getValueList(this.columnInfo.templateIdsColumn, RealmFieldType.STRING_LIST);
         this.templateIdsList = new RealmList<>(String.class, osList, this.proxyState.getRealm$realm());
         return this.templateIdsList;
      }
   }

   @Override
   public void realmSet$templateIds(RealmList<String> templateIds) {
      // During construction, setter calls made by the model's own constructor are dropped unless
      // default values are accepted, and are also dropped for excluded fields;
      // createOrUpdateUsingJsonObject excludes "templateIds" when its JSON has that key.
      if (this.proxyState.isUnderConstruction()) {
         if (!this.proxyState.getAcceptDefaultValue$realm()) {
            return;
         }

         if (this.proxyState.getExcludeFields$realm().contains("templateIds")) {
            return;
         }
      }

      this.proxyState.getRealm$realm().checkIfValid();
      OsList osList = this.proxyState.getRow$realm().getValueList(this.columnInfo.templateIdsColumn, RealmFieldType.STRING_LIST);
      // The stored list is cleared first, so setting replaces rather than appends; a null argument
      // leaves an empty list. Example: stored ["a","b"], set to ["c", null], gives ["c", null].
      osList.removeAll();
      if (templateIds != null) {
         Iterator iterator = templateIds.iterator();

         while(iterator.hasNext()) {
            String item = (String)iterator.next();
            // Null elements are written as null entries, so positions match the source list.
            if (item == null) {
               osList.addNull();
            } else {
               osList.addString(item);
            }
         }
      }

   }

   public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
      // Declares one persisted property, the string list added on the next line.
      OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "PersonalisedTemplateIds", false, 1, 0);
      builder.addPersistedValueListProperty("", "templateIds", RealmFieldType.STRING_LIST, false);
      return builder.build();
   }

   public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
      return schemaInfo;
   }

   /**
    * Always creates a new object; update is passed only to the list population step.
    */
   public static PersonalisedTemplateIds createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
      ArrayList excludeFields = new ArrayList(1);
      // Excluding the key when the JSON has it stops the model's constructor from writing a
      // default list that populateList would then have to deal with.
      if (json.has("templateIds")) {
         excludeFields.add("templateIds");
      }

      PersonalisedTemplateIds obj = (PersonalisedTemplateIds)realm.createObjectInternal(PersonalisedTemplateIds.class, true, excludeFields);
      ManagedListHelper.populateList(realm, obj.realmGet$templateIds(), json, "templateIds", update);
      return obj;
   }

   public static PersonalisedTemplateIds copyOrUpdate(Realm realm, com_mivolix_mitania_models_responseModels_PersonalisedTemplateIdsRealmProxy.PersonalisedTemplateIdsColumnInfo columnInfo, PersonalisedTemplateIds object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
      // An unfrozen managed object already stored in this realm is returned as is; frozen objects
      // and objects from other realms go on to be copied.
      if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
         RealmObjectProxy proxy = (RealmObjectProxy)object;
         if (proxy.getProxyState().getRealm$realm() != null) {
            BaseRealm otherRealm = proxy.getProxyState().getRealm$realm();
            // This thread check comes before the path comparison, so an object from another thread
            // is rejected even when it comes from the same file.
            if (otherRealm.threadId != realm.threadId) {
               throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }

            if (otherRealm.getPath().equals(realm.getPath())) {
               return object;
            }
         }
      }

      BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext)BaseRealm.objectContext.get();
      // The cache maps source objects to proxies already made during this operation, so a repeated
      // source yields the same proxy.
      RealmObjectProxy cachedProxy = (RealmObjectProxy)cache.get(object);
      PersonalisedTemplateIds result;
      if (cachedProxy != null) {
         result = (PersonalisedTemplateIds)cachedProxy;
      } else {
         result = copy(realm, columnInfo, object, update, cache, flags);
      }

      return result;
   }

   public static PersonalisedTemplateIds copy(Realm realm, com_mivolix_mitania_models_responseModels_PersonalisedTemplateIdsRealmProxy.PersonalisedTemplateIdsColumnInfo columnInfo, PersonalisedTemplateIds newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
      // The cache is checked again here because copy can also be called directly, not only through
      // copyOrUpdate.
      RealmObjectProxy cachedProxy = (RealmObjectProxy)cache.get(newObject);
      if (cachedProxy != null) {
          return (PersonalisedTemplateIds)cachedProxy;
      } else {
          Table table = realm.getTable(PersonalisedTemplateIds.class);
          OsObjectBuilder builder = new OsObjectBuilder(table, flags);
          // The whole list is staged in the builder; createNewObject then writes the row in one
          // step.
          builder.addStringList(columnInfo.templateIdsColumn, newObject.realmGet$templateIds());
          com_mivolix_mitania_models_responseModels_PersonalisedTemplateIdsRealmProxy proxy = newProxyInstance(realm, builder.createNewObject());
          // Recording the proxy straight after creation lets later references to the same source
          // reuse this row.
          cache.put(newObject, proxy);
          return proxy;
      }
   }

   /**
    * Returns a row index instead of a proxy; the cache is written here but not read before the row
    * is created.
    */
   public static long insert(Realm realm, PersonalisedTemplateIds object, Map<RealmModel,Long> cache) {
      if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
         RealmObjectProxy proxy = (RealmObjectProxy)object;
         if (proxy.getProxyState().getRealm$realm() != null && proxy.getProxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return proxy.getProxyState().getRow$realm().getIndex();
         }
      }

      Table table = realm.getTable(PersonalisedTemplateIds.class);
      long tableNativePtr = table.getNativePtr();
      com_mivolix_mitania_models_responseModels_PersonalisedTemplateIdsRealmProxy.PersonalisedTemplateIdsColumnInfo columnInfo = (com_mivolix_mitania_models_responseModels_PersonalisedTemplateIdsRealmProxy.PersonalisedTemplateIdsColumnInfo)realm.getSchema().getColumnInfo(PersonalisedTemplateIds.class);
      // The row is created before the list is filled, because the OsList below is bound to that
      // row.
      long rowIndex = OsObject.createRow(table);
      cache.put(object, rowIndex);
      RealmList templateIds = object.realmGet$templateIds();
      // A null list leaves the new row's list empty.
      if (templateIds != null) {
         OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.templateIdsColumn);
         Iterator iterator = templateIds.iterator();

         while(iterator.hasNext()) {
            String item = (String)iterator.next();
            if (item == null) {
               osList.addNull();
            } else {
               osList.addString(item);
            }
         }
      }

      return rowIndex;
   }

   /**
    * Follows the same steps as insert, except that the row's list is cleared before the source
    * elements are appended.
    */
   public static long insertWithEmptyList(Realm realm, PersonalisedTemplateIds object, Map<RealmModel,Long> cache) {
      if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
         RealmObjectProxy proxy = (RealmObjectProxy)object;
         if (proxy.getProxyState().getRealm$realm() != null && proxy.getProxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return proxy.getProxyState().getRow$realm().getIndex();
         }
      }

      Table table = realm.getTable(PersonalisedTemplateIds.class);
      long tableNativePtr = table.getNativePtr();
      com_mivolix_mitania_models_responseModels_PersonalisedTemplateIdsRealmProxy.PersonalisedTemplateIdsColumnInfo columnInfo = (com_mivolix_mitania_models_responseModels_PersonalisedTemplateIdsRealmProxy.PersonalisedTemplateIdsColumnInfo)realm.getSchema().getColumnInfo(PersonalisedTemplateIds.class);
      long rowIndex = OsObject.createRow(table);
      cache.put(object, rowIndex);
      OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.templateIdsColumn);
      // Clearing first means the list holds exactly the source elements, in source order.
      osList.removeAll();
      RealmList templateIds = object.realmGet$templateIds();
      if (templateIds != null) {
         Iterator iterator = templateIds.iterator();

         while(iterator.hasNext()) {
            String item = (String)iterator.next();
            if (item == null) {
               osList.addNull();
            } else {
               osList.addString(item);
            }
         }
      }

      return rowIndex;
   }

   /**
    * Fetches the table and column info once for the whole batch. Objects already in the cache are
    * skipped, so if the iterator yields A, B, A, two rows are created.
    */
   public static void insertAll(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
      Table table = realm.getTable(PersonalisedTemplateIds.class);
      long tableNativePtr = table.getNativePtr();
      com_mivolix_mitania_models_responseModels_PersonalisedTemplateIdsRealmProxy.PersonalisedTemplateIdsColumnInfo columnInfo = (com_mivolix_mitania_models_responseModels_PersonalisedTemplateIdsRealmProxy.PersonalisedTemplateIdsColumnInfo)realm.getSchema().getColumnInfo(PersonalisedTemplateIds.class);

        while(true) {
         while(objects.hasNext()) {
            PersonalisedTemplateIds object = (PersonalisedTemplateIds)objects.next();
            if (!cache.containsKey(object)) {
               if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
                  RealmObjectProxy proxy = (RealmObjectProxy)object;
                  if (proxy.getProxyState().getRealm$realm() != null && proxy.getProxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                     // A managed object already in this realm is recorded with its existing row
                     // index and is not copied.
                     cache.put(object, proxy.getProxyState().getRow$realm().getIndex());
                     continue;
                  }
               }

               long rowIndex = OsObject.createRow(table);
               cache.put(object, rowIndex);
               OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.templateIdsColumn);
               osList.removeAll();
               RealmList templateIds = object.realmGet$templateIds();
               if (templateIds != null) {
                  Iterator iterator = templateIds.iterator();

                  while(iterator.hasNext()) {
                     String item = (String)iterator.next();
                     if (item == null) {
                        osList.addNull();
                     } else {
                        osList.addString(item);
                     }
                  }
               }
            }
         }

         // Reached once the iterator is exhausted; this is the only way out of the outer loop.
         return;
      }
   }

   // Builds an unmanaged copy, reusing one already made at a shallower depth.
   public static PersonalisedTemplateIds createDetachedCopy(PersonalisedTemplateIds realmObject, int currentDepth, int maxDepth, Map<RealmModel,RealmObjectProxy.CacheData<RealmModel>> cache) {
      // Returns null for a null object or when currentDepth passes maxDepth; with maxDepth 0, only
      // the object at depth 0 is copied.
      if (currentDepth <= maxDepth && realmObject != null) {
         RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
         PersonalisedTemplateIds unmanagedObject;
         if (cachedObject == null) {
            unmanagedObject = new PersonalisedTemplateIds();
            cache.put(realmObject, new RealmObjectProxy.CacheData<>(currentDepth, unmanagedObject));
         } else {
            // A copy made at a shallower or equal depth is returned unchanged, e.g. cached at
            // depth 1 and reached again at 2. If it is reached at 0 after being cached at 2, it is
            // refilled and minDepth drops to 0.
            if (currentDepth >= cachedObject.minDepth) {
               return (PersonalisedTemplateIds)cachedObject.object;
            }

            unmanagedObject = (PersonalisedTemplateIds)cachedObject.object;
            cachedObject.minDepth = currentDepth;
         }

         Realm objectRealm = (Realm)((RealmObjectProxy)realmObject).getProxyState().getRealm$realm();
         // The copy gets its own new list, so later changes to the stored row do not show through
         // it.
         unmanagedObject.realmSet$templateIds(new RealmList<>());
         unmanagedObject.realmGet$templateIds().addAll(realmObject.realmGet$templateIds());
         return unmanagedObject;
      } else {
         return null;
      }
   }

   public static com_mivolix_mitania_models_responseModels_PersonalisedTemplateIdsRealmProxy newProxyInstance(BaseRealm realm, Row row) {
      BaseRealm.RealmObjectContext context = (BaseRealm.RealmObjectContext)BaseRealm.objectContext.get();
      // Default values are refused and no fields are excluded, so setter calls from the model's
      // constructor do not overwrite the list already stored in the row.
      context.set(realm, row, realm.getSchema().getColumnInfo(PersonalisedTemplateIds.class), false, Collections.emptyList());
      com_mivolix_mitania_models_responseModels_PersonalisedTemplateIdsRealmProxy proxy = new com_mivolix_mitania_models_responseModels_PersonalisedTemplateIdsRealmProxy();
      // Clearing right after construction keeps this row from being picked up by the next proxy
      // built on this thread.
      context.clear();
      return proxy;
   }

   /**
    * Builds the column info from the schema; it resolves the templateIds column key by name.
    */
   public static com_mivolix_mitania_models_responseModels_PersonalisedTemplateIdsRealmProxy.PersonalisedTemplateIdsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
      return new com_mivolix_mitania_models_responseModels_PersonalisedTemplateIdsRealmProxy.PersonalisedTemplateIdsColumnInfo(schemaInfo);
   }

   @Override
   public boolean equals(Object other) {
      // Two proxies are equal only when the realm path, frozen state, realm version, table name
      // and row index all match, so the same row read at two versions is not equal.
      if (this == other) {
         return true;
      } else if (other != null && this.getClass() == other.getClass()) {
         com_mivolix_mitania_models_responseModels_PersonalisedTemplateIdsRealmProxy otherProxy = (com_mivolix_mitania_models_responseModels_PersonalisedTemplateIdsRealmProxy)other;
         BaseRealm realm = this.proxyState.getRealm$realm();
         BaseRealm otherRealm = otherProxy.proxyState.getRealm$realm();
         String name = realm.getPath();
         String otherName = otherRealm.getPath();
         if (name == null) {
            if (otherName != null) {
               return false;
            }
         } else if (!name.equals(otherName)) {
            return false;
         }

         if (realm.isFrozen() != otherRealm.isFrozen()) {
            return false;
         } else if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
         } else {
            name = this.proxyState.getRow$realm().getTable().getName();
            otherName = otherProxy.proxyState.getRow$realm().getTable().getName();
            if (name == null) {
               if (otherName != null) {
                  return false;
               }
            } else if (!name.equals(otherName)) {
               return false;
            }

            return this.proxyState.getRow$realm().getIndex() == otherProxy.proxyState.getRow$realm().getIndex();
         }
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      String realmPath = this.proxyState.getRealm$realm().getPath();
      String tableName = this.proxyState.getRow$realm().getTable().getName();
      long rowIndex = this.proxyState.getRow$realm().getIndex();
      int pathHash;
      if (realmPath != null) {
         pathHash = realmPath.hashCode();
      } else {
         pathHash = 0;
      }

      int tableHash;
      if (tableName != null) {
         tableHash = tableName.hashCode();
      } else {
         tableHash = 0;
      }

      // Uses only the path, table name and row index, so proxies that equals treats as equal share
      // a hash. The row index is folded from 64 to 32 bits by XOR of its halves; row index 5
      // contributes 5.
      return ((527 + pathHash) * 31 + tableHash) * 31 + (int)(rowIndex ^ rowIndex >>> 32);
   }

   @Override
   public String toString() {
      // Prints only the list size, not its contents, for example "PersonalisedTemplateIds =
      // proxy[{templateIds:RealmList<String>[3]}]".
      if (!RealmObjectUtils.isValid(this)) {
         return "Invalid object";
      } else {
         StringBuilder builder = new StringBuilder();
         builder.append("PersonalisedTemplateIds = proxy[");
         builder.append("{templateIds:");
         builder.append("RealmList<String>[");
         builder.append(this.realmGet$templateIds().size());
         builder.append("]");
         builder.append("}");
         builder.append("]");
         return builder.toString();
      }
   }

   /**
    * Holds the column key for the templateIds list, resolved once from the schema and shared by
    * every proxy of this class.
    */
   public static final class PersonalisedTemplateIdsColumnInfo extends com.melvonia.internal.ColumnInfo {
      public long templateIdsColumn;

      public PersonalisedTemplateIdsColumnInfo(OsSchemaInfo schemaInfo) {
         // Sized for the single column registered below.
         super(1);
         // The key is looked up by the property name within the PersonalisedTemplateIds object
         // schema.
         this.templateIdsColumn = this.addColumnDetails("templateIds", "templateIds", schemaInfo.getObjectSchemaInfo("PersonalisedTemplateIds"));
      }

      @Override
      public final void copyColumnInfo(com.melvonia.internal.ColumnInfo other, com.melvonia.internal.ColumnInfo otherInfo) {
          com_mivolix_mitania_models_responseModels_PersonalisedTemplateIdsRealmProxy.PersonalisedTemplateIdsColumnInfo src = (com_mivolix_mitania_models_responseModels_PersonalisedTemplateIdsRealmProxy.PersonalisedTemplateIdsColumnInfo)other;
          com_mivolix_mitania_models_responseModels_PersonalisedTemplateIdsRealmProxy.PersonalisedTemplateIdsColumnInfo dst = (com_mivolix_mitania_models_responseModels_PersonalisedTemplateIdsRealmProxy.PersonalisedTemplateIdsColumnInfo)otherInfo;
         // Copies the key from the first argument into the second, so dst ends up pointing at the
         // same column as src.
         dst.templateIdsColumn = src.templateIdsColumn;
      }
   }
}
