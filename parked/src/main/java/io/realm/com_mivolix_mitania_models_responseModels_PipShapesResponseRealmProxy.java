/*
 * Maps the PipShapesResponse model onto a table with three columns: a string primary key id, an
 * ordered list of links to PipShape rows, and a nullable integer storedTime. Each proxy instance
 * is a live view of one row: realm$injectObjectContext takes the realm, row and column indexes
 * from the thread-local object context, and each accessor then checks the realm and reads or
 * writes that row. Static helpers turn unmanaged objects or JSON into rows and rows back into
 * detached objects. They pass an identity cache so each source object maps to a single row, and
 * they hand PipShape children to the PipShape proxy. A proxy is bound to a row by filling the
 * object context just before construction and clearing it afterwards, as newInstance does.
 */
package io.realm;

import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmList;
import com.melvonia.model.RealmModel;
import com.realmapi.RealmObject;
import com.mivolix.mitania.models.responseModels.PipShape;
import com.mivolix.mitania.models.responseModels.PipShapesResponse;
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
import org.json.JSONObject;

public class com_mivolix_mitania_models_responseModels_PipShapesResponseRealmProxy extends PipShapesResponse
    implements RealmObjectProxy {

  /**
   * Built once when the class loads from the declaration in createExpectedObjectSchemaInfo;
   * getExpectedObjectSchemaInfo hands out this same instance.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Caches the column index of each property, looked up by name in the live schema, so accessors
   * index the row directly instead of resolving names on every call.
   */
  public static final class PipShapesResponseColumnInfo extends ColumnInfo {
    public long idIndex;
    public long pipsIndex;
    public long storedTimeIndex;

    public PipShapesResponseColumnInfo(OsSchemaInfo schemaInfo) {
      // The capacity of 3 matches the three addColumnDetails calls below.
      super(3);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PipShapesResponse");
      this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
      this.pipsIndex = addColumnDetails("pips", "pips", objectSchemaInfo);
      this.storedTimeIndex = addColumnDetails("storedTime", "storedTime", objectSchemaInfo);
    }

    @Override
    public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final PipShapesResponseColumnInfo src = (PipShapesResponseColumnInfo) rawSrc;
      final PipShapesResponseColumnInfo dst = (PipShapesResponseColumnInfo) rawDst;
      dst.idIndex = src.idIndex;
      dst.pipsIndex = src.pipsIndex;
      dst.storedTimeIndex = src.storedTimeIndex;
    }
  }

  /**
   * Assigned from the object context during injection; every accessor reads its indexes from here.
   */
  public PipShapesResponseColumnInfo columnInfo;
  /**
   * Stays null until injection; realm$injectObjectContext treats a non-null value as already
   * injected.
   */
  public ProxyState<PipShapesResponse> proxyState;
  /**
   * Created lazily by realmGet$pips and then reused, so repeated calls on one proxy return the
   * same RealmList over the row's link list.
   */
  public RealmList<PipShape> pipsCache;

  public com_mivolix_mitania_models_responseModels_PipShapesResponseRealmProxy() {
    // Ends the under-construction phase: from here on realmSet$id throws, and the pips and
    // storedTime setters write to the row directly instead of following the default-value rules.
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    // A second call keeps the first binding, so a proxy can never be rebound to another row.
    if (proxyState != null) {
      return;
    }
    // Filled by newInstance, createOrUpdateUsingJsonObject or copyOrUpdate just before they
    // construct a proxy.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    columnInfo = (PipShapesResponseColumnInfo) context.getColumnInfo();
    proxyState = new ProxyState<PipShapesResponse>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    // These two settings decide whether setters called during construction, such as field
    // initializers, reach the row.
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludedFields());
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  @Override
  public String realmGet$id() {
    // The realm is checked before the row is touched, so a realm that can no longer be used fails
    // here and not inside the row read.
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.idIndex);
  }

  @Override
  public void realmSet$id(String value) {
    // During construction the key was already supplied when the row was created, so the incoming
    // value is dropped.
    if (proxyState.isUnderConstruction()) {
      // Primary Key
      return;
    }

    // Outside construction every call throws after the validity check, even if the value equals
    // the stored key.
    proxyState.getRealm$realm().checkIfValid();
    throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  @Override
  public RealmList<PipShape> realmGet$pips() {
    proxyState.getRealm$realm().checkIfValid();
    // Returns the cached wrapper, so changes made through one returned list are visible through
    // later calls.
    if (pipsCache != null) {
      return pipsCache;
    }
    // Only reached on the first call for this proxy; the wrapper created here is then kept in
    // pipsCache.
    OsList osList = proxyState.getRow$realm().getModelList(columnInfo.pipsIndex);
    pipsCache = new RealmList<PipShape>(PipShape.class, osList, proxyState.getRealm$realm());
    return pipsCache;
  }

  @Override
  public void realmSet$pips(RealmList<PipShape> value) {
    if (proxyState.isUnderConstruction()) {
      // During construction the list is written only if default values are accepted and pips is
      // not excluded; createOrUpdateUsingJsonObject excludes pips when the JSON carries it, so an
      // initializer cannot override the JSON list.
      if (!proxyState.getAcceptDefaultValue$realm()
          || proxyState.getExcludeFields$realm().contains("pips")) {
        return;
      }
      // An unmanaged list is rebuilt so its items can be linked: null items and already-managed
      // items are kept as they are, and each other item is replaced by the result of realm.b1.
      if (value != null && !value.isManaged()) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        RealmList<PipShape> original = value;
        value = new RealmList<PipShape>();
        for (PipShape item : original) {
          if (item == null || RealmObject.isManaged(item)) {
            value.add(item);
          } else {
            value.add(realm.b1(item));
          }
        }
      }
    }

    proxyState.getRealm$realm().checkIfValid();
    OsList osList = proxyState.getRow$realm().getModelList(columnInfo.pipsIndex);
    // A null value counts as zero objects, so it takes the clearing branch below.
    int objects = (value == null) ? 0 : value.size();
    // Equal lengths overwrite each slot in place with setRow; any other case clears the list and
    // appends. Example: with 3 stored links, a value of 3 items gives three setRow calls, while a
    // value of 2 gives removeAll and two addRow calls.
    if ((value != null) && (objects == (long) osList.size())) {
      int i = 0;

      int size = value.size();
      while (i < size) {
        PipShape linkedObject = value.get(i);
        // checkValidObject runs before the cast and key read, so an unusable item is rejected
        // before any key is written into its slot.
        proxyState.checkValidObject(linkedObject);
        osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
        i++;
      }
    } else {
      // The list is cleared before the null check, so setting null leaves an empty list rather
      // than the old links.
      osList.removeAll();
      if (value == null) {
        return;
      }
      int i = 0;

      int size = value.size();
      while (i < size) {
        PipShape linkedObject = value.get(i);
        proxyState.checkValidObject(linkedObject);
        osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
        i++;
      }
    }
  }

  @Override
  public Long realmGet$storedTime() {
    proxyState.getRealm$realm().checkIfValid();
    // The null check is needed because getLong returns a primitive and cannot report an empty
    // column; without it an empty column would come back as a number instead of null.
    if (proxyState.getRow$realm().isNull(columnInfo.storedTimeIndex)) {
      return null;
    }
    return proxyState.getRow$realm().getLong(columnInfo.storedTimeIndex);
  }

  @Override
  public void realmSet$storedTime(Long value) {
    if (proxyState.isUnderConstruction()) {
      // While construction rejects default values, initializer writes to storedTime are ignored.
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // During construction the write goes through the table by object key, not through the row
      // accessor used in the else branch.
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.storedTimeIndex, row.getObjectKey(), true);
      } else {
        row.getTable().setLong(columnInfo.storedTimeIndex, row.getObjectKey(), value, true);
      }
    } else {
      // After construction a null value clears the column and any other value is stored as a long.
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.storedTimeIndex);
      } else {
        proxyState.getRow$realm().setLong(columnInfo.storedTimeIndex,  value);
      }
    }
  }

  public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // Declares the class PipShapesResponse as not embedded, with room for 3 persisted and 0
    // computed properties.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "PipShapesResponse", false, 3, 0);
    // The flags make id the primary key of the table.
    builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, true);
    builder.addPersistedLinkProperty("", "pips", RealmFieldType.LIST, "PipShape");
    // With all flags false, storedTime is a plain integer column that can hold null, which
    // realmGet$storedTime relies on.
    builder.addPersistedProperty("", "storedTime", RealmFieldType.INTEGER, false, false, false);
    return builder.build();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Resolves the column indexes against the given schema; the realm calls this per schema, not
   * once per proxy.
   */
  public static PipShapesResponseColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new PipShapesResponseColumnInfo(schemaInfo);
  }

  @SuppressWarnings("cast")
  public static PipShapesResponse createOrUpdateUsingJsonObject(Realm realm,
      JSONObject json, boolean update) {
    try {
      // If the JSON supplies pips, the field is excluded from default values, so only the JSON
      // list is written.
      final List<String> excludeFields = new ArrayList<String>(1);
      if (json.has("pips")) {
        excludeFields.add("pips");
      }
      PipShapesResponse obj = null;
      // With update, an existing row with the same id is reused; a JSON null id skips the lookup
      // and leaves rowIndex at -1.
      if (update) {
        Table table = realm.getTable(PipShapesResponse.class);
        final PipShapesResponseColumnInfo columnInfo = (PipShapesResponseColumnInfo) realm.getSchema().getColumnInfo(PipShapesResponse.class);

        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1L;
        if (!json.isNull("id")) {
          rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
        }
        if (rowIndex != -1L) {
          final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
          try {
            // The context is set just for the constructor and cleared in finally, so a failing
            // constructor does not leave this row in the thread-local context.
            objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(PipShapesResponse.class), false, Collections.<String> emptyList());
            obj = new com_mivolix_mitania_models_responseModels_PipShapesResponseRealmProxy();
          } finally {
            objectContext.clear();
          }
        }
      }
      // Reached when update is false or no row matched; a new row is then created with the key
      // from the JSON.
      if (obj == null) {
        // The id key must be present even when its value is null; a missing key throws
        // IllegalArgumentException before any row is created.
        if (!json.has("id")) {
          throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        if (json.isNull("id")) {
          obj = (com_mivolix_mitania_models_responseModels_PipShapesResponseRealmProxy) realm.createObjectInternal(PipShapesResponse.class, null, true, excludeFields);
        } else {
          obj = (com_mivolix_mitania_models_responseModels_PipShapesResponseRealmProxy) realm.createObjectInternal(PipShapesResponse.class, json.getString("id"), true, excludeFields);
        }
      }
      // An absent pips key leaves the list as it is, a JSON null clears it through the setter, and
      // an array replaces it: the list is cleared, then each element is created or updated by the
      // PipShape proxy with the same update flag and appended in order.
      if (json.has("pips")) {
        if (json.isNull("pips")) {
          obj.realmSet$pips(null);
        } else {
          obj.realmGet$pips().clear();
          JSONArray array = json.getJSONArray("pips");
          for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            PipShape pendingItem = com_mivolix_mitania_models_responseModels_PipShapeRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
            obj.realmGet$pips().add(pendingItem);
          }
        }
      }
      // An absent storedTime key leaves the column unchanged, while an explicit JSON null writes
      // null.
      if (json.has("storedTime")) {
        if (json.isNull("storedTime")) {
          obj.realmSet$storedTime(null);
        } else {
          obj.realmSet$storedTime((long) json.getLong("storedTime"));
        }
      }
      return obj;
    } catch (Throwable thrown) {
      // Any throwable, including a checked JSONException from getString or getJSONArray, leaves
      // this method unwrapped.
      throw rethrowUnchecked(thrown);
    }
  }

  public static PipShapesResponse copyOrUpdate(Realm realm, PipShapesResponseColumnInfo columnInfo, PipShapesResponse object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // For an unfrozen proxy that is already bound to a realm, a different thread is rejected and
    // the same path returns the object unchanged; a realm at another path falls through and gets
    // copied.
    if (object instanceof RealmObjectProxy
        && !RealmObject.isFrozen(object)
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
      final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
      if (otherRealm.threadId != realm.threadId) {
        throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
            " threads cannot be copied into this Realm instance.");
      }
      if (otherRealm.getPath().equals(realm.getPath())) {
        return object;
      }
    }
    final BaseRealm.RealmObjectContext threadContext = BaseRealm.objectContext.get();
    // The cache maps source objects to their managed results, so a source object met twice in one
    // call, even through a cycle, becomes one row.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (PipShapesResponse) cachedRealmObject;
    }

    PipShapesResponse realmObject = null;
    boolean canUpdate = update;
    // Update mode looks up the id; with no matching row it falls back to copy, and the update flag
    // passed on to copy still applies to the children.
    if (canUpdate) {
      Table table = realm.getTable(PipShapesResponse.class);
      long pkColumnIndex = columnInfo.idIndex;
      long rowIndex = table.findFirstString(pkColumnIndex, object.realmGet$id());
      if (rowIndex == -1L) {
        canUpdate = false;
      } else {
        try {
          threadContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new com_mivolix_mitania_models_responseModels_PipShapesResponseRealmProxy();
          // The proxy is cached before update runs, so nested references back to object resolve to
          // this same row.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          threadContext.clear();
        }
      }
    }

    return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags)
        : copy(realm, columnInfo, object, update, cache, flags);
  }

  public static PipShapesResponse copy(Realm realm, PipShapesResponseColumnInfo columnInfo, PipShapesResponse newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // A source already copied in this call is returned without a second row being written.
    RealmObjectProxy realmObject = cache.get(newObject);
    if (realmObject != null) {
      return (PipShapesResponse) realmObject;
    }

    PipShapesResponse realmObject2 = newObject;

    Table table = realm.getTable(PipShapesResponse.class);
    // id and storedTime go into one builder, so the row is created with both values in a single
    // createNewObject.
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.addString(columnInfo.idIndex, realmObject2.realmGet$id());
    builder.addInteger(columnInfo.storedTimeIndex, realmObject2.realmGet$storedTime());
    com_mivolix_mitania_models_responseModels_PipShapesResponseRealmProxy realmObjectCopy = newInstance(realm, builder.createNewObject());
    // Caching happens before the children are copied, so any nested copy that reaches newObject
    // again gets realmObjectCopy and the recursion ends.
    cache.put(newObject, realmObjectCopy);

    RealmList<PipShape> pipsList = realmObject2.realmGet$pips();
    if (pipsList != null) {
      RealmList<PipShape> pipsRealmList = realmObjectCopy.realmGet$pips();
      // The new row's list is cleared before items are appended, so it holds exactly the source
      // items in source order.
      pipsRealmList.clear();
      for (int i = 0; i < pipsList.size(); i++) {
        PipShape pipsItem = pipsList.get(i);
        // A child already copied in this call is linked again rather than copied a second time.
        PipShape cachepips = (PipShape) cache.get(pipsItem);
        if (cachepips != null) {
          pipsRealmList.add(cachepips);
        } else {
          pipsRealmList.add(com_mivolix_mitania_models_responseModels_PipShapeRealmProxy.copyOrUpdate(realm, (io.realm.PipShapeColumnInfo) realm.getSchema().getColumnInfo(PipShape.class), pipsItem, update, cache, flags));
        }
      }
    }

    return realmObjectCopy;
  }

  public static long insert(Realm realm, PipShapesResponse object, Map<RealmModel,Long> cache) {
    // An object already managed by a realm at the same path is not written again; its existing
    // object key is returned.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
    }
    Table table = realm.getTable(PipShapesResponse.class);
    long tableNativePtr = table.getNativePtr();
    PipShapesResponseColumnInfo columnInfo = (PipShapesResponseColumnInfo) realm.getSchema().getColumnInfo(PipShapesResponse.class);
    long pkColumnIndex = columnInfo.idIndex;
    Object primaryKeyValue = object.realmGet$id();
    long rowIndex = -1L;
    // A null key skips the lookup, so createRowWithPrimaryKey receives null as the key.
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
    }
    // Only a new key creates a row; an existing key is passed to
    // Table.throwDuplicatePrimaryKeyException instead.
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    } else {
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // The row is cached before the links are written, so children that refer back to object reuse
    // rowIndex.
    cache.put(object, rowIndex);
    RealmList<PipShape> pipsList = object.realmGet$pips();
    if (pipsList != null) {
      OsList pipsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pipsIndex);
      for (PipShape pipsItem : pipsList) {
        // A child already inserted in this call reuses its key; any other child is inserted
        // through the PipShape proxy first.
        Long cacheItemIndexpips = cache.get(pipsItem);
        if (cacheItemIndexpips == null) {
          cacheItemIndexpips = com_mivolix_mitania_models_responseModels_PipShapeRealmProxy.insert(realm, pipsItem, cache);
        }
        pipsOsList.addRow(cacheItemIndexpips);
      }
    }

    Number storedTime = object.realmGet$storedTime();
    // A null storedTime is not written, so the new row keeps the column as it was created.
    if (storedTime != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.storedTimeIndex, rowIndex, storedTime.longValue(), false);
    }
    return rowIndex;
  }

  public static long insertOrUpdate(Realm realm, PipShapesResponse object, Map<RealmModel,Long> cache) {
    // Unlike insert, this reuses a row with a matching key, rewrites the whole list, and writes
    // null for a missing storedTime.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
        && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
    }
    Table table = realm.getTable(PipShapesResponse.class);
    long tableNativePtr = table.getNativePtr();
    PipShapesResponseColumnInfo columnInfo = (PipShapesResponseColumnInfo) realm.getSchema().getColumnInfo(PipShapesResponse.class);
    long pkColumnIndex = columnInfo.idIndex;
    Object primaryKeyValue = object.realmGet$id();
    long rowIndex = -1L;
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
    }
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    }
    cache.put(object, rowIndex);
    // The list is opened even when pipsList is null, so the else branch can still clear it.
    OsList pipsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pipsIndex);
    RealmList<PipShape> pipsList = object.realmGet$pips();
    if (pipsList != null && pipsList.size() == pipsOsList.size()) {
      // Lists of equal length are overwritten element by element instead of being cleared first.
      int objects = pipsList.size();
      for (int i = 0; i < objects; i++) {
        PipShape pipsItem = pipsList.get(i);
        Long cacheItemIndexpips = cache.get(pipsItem);
        if (cacheItemIndexpips == null) {
          cacheItemIndexpips = com_mivolix_mitania_models_responseModels_PipShapeRealmProxy.insertOrUpdate(realm, pipsItem, cache);
        }
        pipsOsList.setRow(i, cacheItemIndexpips);
      }
    } else {
      // A null source list ends up as an empty link list on the row.
      pipsOsList.removeAll();
      if (pipsList != null) {
        for (PipShape pipsItem : pipsList) {
          Long cacheItemIndexpips = cache.get(pipsItem);
          if (cacheItemIndexpips == null) {
            cacheItemIndexpips = com_mivolix_mitania_models_responseModels_PipShapeRealmProxy.insertOrUpdate(realm, pipsItem, cache);
          }
          pipsOsList.addRow(cacheItemIndexpips);
        }
      }
    }

    Number storedTime = object.realmGet$storedTime();
    if (storedTime != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.storedTimeIndex, rowIndex, storedTime.longValue(), false);
    } else {
      // Writing null explicitly makes sure an update clears a storedTime left over from the
      // existing row.
      Table.nativeSetNull(tableNativePtr, columnInfo.storedTimeIndex, rowIndex, false);
    }
    return rowIndex;
  }

  public static void insertOrUpdateAll(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    // The table, native pointer and column info are looked up once for the whole iterator, not per
    // object.
    Table table = realm.getTable(PipShapesResponse.class);
    long tableNativePtr = table.getNativePtr();
    PipShapesResponseColumnInfo columnInfo = (PipShapesResponseColumnInfo) realm.getSchema().getColumnInfo(PipShapesResponse.class);
    long pkColumnIndex = columnInfo.idIndex;
    PipShapesResponse object = null;
    while (objects.hasNext()) {
      // Every element must be a PipShapesResponse; any other model type throws ClassCastException
      // on this cast.
      object = (PipShapesResponse) objects.next();
      // An object already in the cache, such as a duplicate in the iterator or a child written
      // earlier, is skipped, so each object is written once.
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          // A managed object from a realm at the same path is only recorded in the cache with its
          // existing key.
          cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
          continue;
      }
      Object primaryKeyValue = object.realmGet$id();
      long rowIndex = -1L;
      if (primaryKeyValue != null) {
        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
      }
      if (rowIndex == -1L) {
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
      }
      // Caching the row before writing its links lets child writes that point back to object find
      // rowIndex.
      cache.put(object, rowIndex);
      OsList pipsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pipsIndex);
      RealmList<PipShape> pipsList = object.realmGet$pips();
      if (pipsList != null && pipsList.size() == pipsOsList.size()) {
        // Lists of equal length are overwritten element by element instead of being cleared first.
        int objects2 = pipsList.size();
        for (int i = 0; i < objects2; i++) {
          PipShape pipsItem = pipsList.get(i);
          Long cacheItemIndexpips = cache.get(pipsItem);
          if (cacheItemIndexpips == null) {
            cacheItemIndexpips = com_mivolix_mitania_models_responseModels_PipShapeRealmProxy.insertOrUpdate(realm, pipsItem, cache);
          }
          pipsOsList.setRow(i, cacheItemIndexpips);
        }
      } else {
        pipsOsList.removeAll();
        if (pipsList != null) {
          for (PipShape pipsItem : pipsList) {
            Long cacheItemIndexpips = cache.get(pipsItem);
            if (cacheItemIndexpips == null) {
              cacheItemIndexpips = com_mivolix_mitania_models_responseModels_PipShapeRealmProxy.insertOrUpdate(realm, pipsItem, cache);
            }
            pipsOsList.addRow(cacheItemIndexpips);
          }
        }
      }

      Number storedTime = object.realmGet$storedTime();
      if (storedTime != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.storedTimeIndex, rowIndex, storedTime.longValue(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.storedTimeIndex, rowIndex, false);
      }
    }
  }

  public static PipShapesResponse createDetachedCopy(PipShapesResponse realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // Returns null past maxDepth or for a null input, so list items beyond the limit are not
    // copied.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    final RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    PipShapesResponse unmanagedObject = null;
    // minDepth records the shallowest depth at which an object was copied. A later visit at an
    // equal or greater depth reuses the copy; a shallower visit refills the same unmanaged object
    // so its links reach further. Example: with maxDepth 2, an object first reached at depth 2
    // gets pips null; if it is reached again at depth 1, minDepth becomes 1 and its pips are
    // filled from depth 2.
    if (cachedObject == null) {
      unmanagedObject = new PipShapesResponse();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      if (currentDepth >= cachedObject.minDepth) {
        return (PipShapesResponse) cachedObject.object;
      }
      unmanagedObject = (PipShapesResponse) cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
    unmanagedObject.realmSet$id(realmObject.realmGet$id());
    // At the depth limit pips is set to null rather than an empty list, so a list cut off by depth
    // can be told apart from an empty one.
    if (currentDepth == maxDepth) {
      unmanagedObject.realmSet$pips(null);
    } else {
      RealmList<PipShape> managedpipsList = realmObject.realmGet$pips();
      RealmList<PipShape> unmanagedpipsList = new RealmList<PipShape>();
      // The empty list is attached before it is filled; children are added into the same instance
      // afterwards.
      unmanagedObject.realmSet$pips(unmanagedpipsList);
      int nextDepth = currentDepth + 1;
      int size = managedpipsList.size();
      for (int i = 0; i < size; i++) {
        PipShape item = com_mivolix_mitania_models_responseModels_PipShapeRealmProxy.createDetachedCopy(managedpipsList.get(i), nextDepth, maxDepth, cache);
        unmanagedpipsList.add(item);
      }
    }
    unmanagedObject.realmSet$storedTime(realmObject.realmGet$storedTime());
    return unmanagedObject;
  }

  public static com_mivolix_mitania_models_responseModels_PipShapesResponseRealmProxy newInstance(BaseRealm realm, Row row) {
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The context is set only while the constructor runs and cleared straight after, so the
    // thread-local state holds this row for that one construction.
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(PipShapesResponse.class), false, Collections.<String> emptyList());
    com_mivolix_mitania_models_responseModels_PipShapesResponseRealmProxy obj = new com_mivolix_mitania_models_responseModels_PipShapesResponseRealmProxy();
    objectContext.clear();
    return obj;
  }

  /**
   * Rewrites every column of an existing row from newObject through one builder and returns the
   * proxy that is already bound to that row.
   */
  public static PipShapesResponse update(Realm realm, PipShapesResponseColumnInfo columnInfo, PipShapesResponse realmObject, PipShapesResponse newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {

    Table table = realm.getTable(PipShapesResponse.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.addString(columnInfo.idIndex, newObject.realmGet$id());
    RealmList<PipShape> pipsList = newObject.realmGet$pips();
    if (pipsList != null) {
      RealmList<PipShape> pipsManagedCopy = new RealmList<PipShape>();
      for (int i = 0; i < pipsList.size(); i++) {
        PipShape pipsItem = pipsList.get(i);
        PipShape cachepips = (PipShape) cache.get(pipsItem);
        if (cachepips != null) {
          pipsManagedCopy.add(cachepips);
        } else {
          // Children are always copied in update mode here, whatever flag was given to
          // copyOrUpdate.
          pipsManagedCopy.add(com_mivolix_mitania_models_responseModels_PipShapeRealmProxy.copyOrUpdate(realm, (io.realm.PipShapeColumnInfo) realm.getSchema().getColumnInfo(PipShape.class), pipsItem, true, cache, flags));
        }
      }
      builder.addObjectList(columnInfo.pipsIndex, pipsManagedCopy);
    } else {
      // A null source list writes an empty list, which clears the row's existing links.
      builder.addObjectList(columnInfo.pipsIndex, new RealmList<PipShape>());
    }
    builder.addInteger(columnInfo.storedTimeIndex, newObject.realmGet$storedTime());

    // Applies all the builder values to the row that has newObject's key.
    builder.updateExistingTopLevelObject();
    return realmObject;
  }

  @Override
  public String toString() {
    // An invalid object returns a fixed text without touching the row.
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("PipShapesResponse = proxy[");
    stringBuilder.append("{id:");
    stringBuilder.append(realmGet$id());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{pips:");
    // Only the list size is printed, for example RealmList<PipShape>[3], not the linked objects.
    stringBuilder.append("RealmList<PipShape>[").append(realmGet$pips().size()).append("]");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{storedTime:");
    stringBuilder.append(realmGet$storedTime() != null ? realmGet$storedTime() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public int hashCode() {
    // The hash uses the realm path, table name and object key, the same fields equals compares, so
    // equal proxies get equal hashes.
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getObjectKey();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the high 32 bits of the key into the low 32; for example, key 5 gives 5 ^ 0 = 5.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Only proxies of this exact class can be equal; an unmanaged PipShapesResponse never equals a
    // proxy.
    if (o == null || getClass() != o.getClass()) return false;
    com_mivolix_mitania_models_responseModels_PipShapesResponseRealmProxy aPipShapesResponse = (com_mivolix_mitania_models_responseModels_PipShapesResponseRealmProxy)o;

    BaseRealm realm = proxyState.getRealm$realm();
    BaseRealm otherRealm = aPipShapesResponse.proxyState.getRealm$realm();
    String path = realm.getPath();
    String otherPath = otherRealm.getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    // Proxies on the same row are unequal if their frozen states or their realm versions differ.
    if (realm.isFrozen() != otherRealm.isFrozen()) return false;
    if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aPipShapesResponse.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // Equal path, version, table and object key means both proxies view the same row.
    if (proxyState.getRow$realm().getObjectKey() != aPipShapesResponse.proxyState.getRow$realm().getObjectKey()) return false;

    return true;
  }

  // Rethrows checked exceptions (such as JSONException) without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call site, so no throws clause is needed; the cast
    // is erased, so the original throwable propagates unchanged, and the caller's throw only
    // satisfies flow analysis.
    throw (T) thrown;
  }
}
