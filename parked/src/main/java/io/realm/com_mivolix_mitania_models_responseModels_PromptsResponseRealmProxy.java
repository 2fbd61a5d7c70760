/*
 * Maps PromptsResponse objects onto rows of a Realm table with three columns: a link to a
 * PromptsData row, the string primary key categoryId, and the long timeStoredAt. Proxy instances
 * read and write their current row through proxyState, using the column keys held in
 * PromptsResponseColumnInfo. The static helpers copy, update, insert or build objects from JSON,
 * and they recurse into the PromptsData proxy for the link. Before constructing a proxy, callers
 * put a realm, a row and column info into BaseRealm.objectContext and clear it afterwards, because
 * injectObjectContext reads from that context. Identity caches map each source object to its
 * result, so an object reached twice is written only once.
 */
package io.realm;

import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmModel;
import com.melvonia.model.RealmObjectUtils;
import com.mivolix.mitania.models.responseModels.PromptsData;
import com.mivolix.mitania.models.responseModels.PromptsResponse;
import com.internal.ColumnInfo;
import com.internal.RealmObjectProxy;
import com.internal.Row;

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

import org.json.JSONException;
import org.json.JSONObject;

public class com_mivolix_mitania_models_responseModels_PromptsResponseRealmProxy extends PromptsResponse
    implements RealmObjectProxy {

  /**
   * Built once when the class is initialised; getExpectedObjectSchemaInfo hands out this same
   * instance rather than rebuilding it.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Both fields are filled by injectObjectContext from the shared object context, not by the
   * constructor; every getter and setter depends on them.
   */
  public PromptsResponseColumnInfo columnInfo;
  public ProxyState<PromptsResponse> proxyState;

  @SuppressWarnings("all")
  public com_mivolix_mitania_models_responseModels_PromptsResponseRealmProxy() {
    // From here on isUnderConstruction is false, so the realmSet$ methods take their normal path:
    // they check the realm and write through the row.
    proxyState.setConstructionFinished();
  }

  @Override
  public void injectObjectContext() {
    // A proxy that already has a state keeps its first realm and row, so a repeated call changes
    // nothing.
    if (this.proxyState != null) {
      return;
    }
    // Reads the context that newProxyInstance, copyOrUpdate or createOrUpdateUsingJsonObject set
    // just before calling the constructor; the realm, row, default-value flag and excluded fields
    // all come from it.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (PromptsResponseColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<PromptsResponse>(this);
    proxyState.setRealm(context.getRealm());
    proxyState.setRow(context.getRow());
    proxyState.setAcceptDefaultValue(context.getAcceptDefaultValue());
    proxyState.setExcludeFields(context.getExcludedFields());
  }

  @Override
  @SuppressWarnings("cast")
  public PromptsData realmGet$prompts() {
    proxyState.getRealm().checkIfValid();
    // A null link short-circuits to null instead of asking the realm for an object.
    if (proxyState.getRow().isNullLink(columnInfo.promptsIndex)) {
      return null;
    }
    // Builds a PromptsData proxy for the linked object key, with no default values and no excluded
    // fields, the same arguments newProxyInstance uses.
    return proxyState.getRealm().get(PromptsData.class, proxyState.getRow().getLink(columnInfo.promptsIndex), false, Collections.<String>emptyList());
  }

  @Override
  public void realmSet$prompts(PromptsData value) {
    // During construction the link is written through the table with a final flag of true, whereas
    // after construction it goes through the row setter.
    if (proxyState.isUnderConstruction()) {
      // Skips the write when defaults are off or when "prompts" is excluded;
      // createOrUpdateUsingJsonObject excludes it whenever the JSON has that key, so the JSON
      // value is applied later instead of the field default.
      if (!proxyState.getAcceptDefaultValue() || proxyState.getExcludeFields().contains("prompts")) {
        return;
      }
      @SuppressWarnings("cast")
      Realm realm = (Realm) proxyState.getRealm();
      // Only a non-null value that is not yet managed is passed to a1; null and managed values go
      // on unchanged.
      if (value != null && !RealmObjectUtils.isManaged(value)) {
        value = realm.a1(value);
      }

      Row row = proxyState.getRow();

      if (value == null) {
        row.nullifyLink(columnInfo.promptsIndex);
      } else {
        // The value must pass checkValidObject before its row's object key is read for the link.
        proxyState.checkValidObject(value);
        row.getTable().setLink(columnInfo.promptsIndex, row.getObjectKey(), ((RealmObjectProxy)value).getProxyState().getRow().getObjectKey(), true);
      }
    } else {
      proxyState.getRealm().checkIfValid();
      if (value == null) {
        proxyState.getRow().nullifyLink(columnInfo.promptsIndex);
      } else {
        proxyState.checkValidObject(value);
        // Stores only the target's object key, so the value passed in must already be a managed
        // proxy.
        proxyState.getRow().setLink(columnInfo.promptsIndex, ((RealmObjectProxy) value).getProxyState().getRow().getObjectKey());
      }
    }
  }

  @Override
  public String realmGet$categoryId() {
    proxyState.getRealm().checkIfValid();
    return proxyState.getRow().getString(columnInfo.categoryIdIndex);
  }

  @Override
  public void realmSet$categoryId(String value) {
    // categoryId is the primary key, so a call during construction is a no-op and any later call
    // throws RealmException once the realm has been checked.
    if (proxyState.isUnderConstruction()) {
      // The primary key is set when the row is created
      return;
    }
    proxyState.getRealm().checkIfValid();
    throw new RealmException("Primary key field 'categoryId' cannot be changed after object was created.");
  }

  @Override
  public long realmGet$timeStoredAt() {
    proxyState.getRealm().checkIfValid();
    return proxyState.getRow().getLong(columnInfo.timeStoredAtIndex);
  }

  @Override
  public void realmSet$timeStoredAt(long value) {
    if (proxyState.isUnderConstruction()) {
      // Unlike prompts, this field has no excluded-field check; only the default-value flag
      // decides whether the value is written during construction.
      if (!proxyState.getAcceptDefaultValue()) {
        return;
      }
      Row row = proxyState.getRow();
      row.getTable().setLong(columnInfo.timeStoredAtIndex, row.getObjectKey(), value, true);
    } else {
      proxyState.getRealm().checkIfValid();
      // The row setter follows the validity check, so a closed realm fails before anything is
      // written.
      proxyState.getRow().setLong(columnInfo.timeStoredAtIndex, value);
    }
  }

  public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "PromptsResponse", false, 3, 0);
    // Declares prompts as an object link whose target class is PromptsData;
    // PromptsResponseColumnInfo later finds the column under the same name.
    builder.addPersistedLinkProperty("", "prompts", RealmFieldType.OBJECT, "PromptsData");
    builder.addPersistedProperty("", "categoryId", RealmFieldType.STRING, true, false, true);
    builder.addPersistedProperty("", "timeStoredAt", RealmFieldType.INTEGER, false, false, true);
    return builder.build();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Resolves the three column keys against the given schema through the PromptsResponseColumnInfo
   * constructor.
   */
  public static PromptsResponseColumnInfo createColumnInfo(
      OsSchemaInfo schemaInfo) {
    return new PromptsResponseColumnInfo(schemaInfo);
  }

  /**
   * Holds the column keys for prompts, categoryId and timeStoredAt, each looked up by name in the
   * "PromptsResponse" object schema.
   */
  public static final class PromptsResponseColumnInfo extends ColumnInfo {
    public long promptsIndex;
    public long categoryIdIndex;
    public long timeStoredAtIndex;

    public PromptsResponseColumnInfo(OsSchemaInfo schemaInfo) {
      // Sized for the three columns registered just below.
      super(3);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PromptsResponse");
      this.promptsIndex = addColumnDetails("prompts", "prompts", objectSchemaInfo);
      this.categoryIdIndex = addColumnDetails("categoryId", "categoryId", objectSchemaInfo);
      this.timeStoredAtIndex = addColumnDetails("timeStoredAt", "timeStoredAt", objectSchemaInfo);
    }

    @Override
    public final void copyColumnInfo(ColumnInfo src, ColumnInfo dst) {
      final PromptsResponseColumnInfo src1 = (PromptsResponseColumnInfo) src;
      final PromptsResponseColumnInfo dst1 = (PromptsResponseColumnInfo) dst;
      dst1.promptsIndex = src1.promptsIndex;
      dst1.categoryIdIndex = src1.categoryIdIndex;
      dst1.timeStoredAtIndex = src1.timeStoredAtIndex;
    }
  }

  /**
   * Returns an existing managed object, an updated row or a fresh copy. Example: update true, and
   * a row with categoryId "x" exists, so a proxy is built on that row and update rewrites it; with
   * no such row, copy creates one.
   */
  @SuppressWarnings("unused")
  public static PromptsResponse copyOrUpdate(Realm realm,
      PromptsResponseColumnInfo columnInfo, PromptsResponse unmanagedObject, boolean update,
      Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // Frozen proxies skip this shortcut and are always copied or updated.
    if (unmanagedObject instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(unmanagedObject)) {
      final RealmObjectProxy cachedRealmObject = ((RealmObjectProxy)unmanagedObject);
      if (cachedRealmObject.getProxyState().getRealm() != null) {
        final BaseRealm otherRealm = cachedRealmObject.getProxyState().getRealm();
        // Proxies from a realm on another thread are rejected before any lookup or cache access.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other"
              + " threads cannot be copied into this Realm instance.");
        }
        // A proxy already in this realm's file is returned as is; one from a different path on the
        // same thread falls through and is copied.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return unmanagedObject;
        }
      }
    }
    BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // An object handled earlier in the same operation gets the same result back, so shared
    // references are not copied twice.
    RealmObjectProxy cachedRealmObject = cache.get(unmanagedObject);
    if (cachedRealmObject != null) {
      return (PromptsResponse) cachedRealmObject;
    }

    PromptsResponse realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(PromptsResponse.class);
      long pkColumnIndex = columnInfo.categoryIdIndex;
      // Looks the row up by categoryId; with no match, canUpdate becomes false and the object is
      // copied instead.
      long rowIndex = table.findFirstString(pkColumnIndex, unmanagedObject.realmGet$categoryId());
      if (rowIndex == Table.NO_MATCH) {
        canUpdate = false;
      } else {
        try {
          // The context must hold this row while the constructor runs; the finally block clears it
          // even if construction throws.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new com_mivolix_mitania_models_responseModels_PromptsResponseRealmProxy();
          // Caching before update runs lets a nested reference back to this object resolve to this
          // proxy instead of recursing.
          cache.put(unmanagedObject, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      }
    }

    return (canUpdate) ? update(realm, columnInfo, realmObject, unmanagedObject, cache, flags) : copy(realm, columnInfo, unmanagedObject, update, cache, flags);
  }

  public static PromptsResponse copy(Realm realm, PromptsResponseColumnInfo columnInfo,
      PromptsResponse newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (PromptsResponse) cachedRealmObject;
    }

    PromptsResponse realmObjectSource = newObject;

    // The builder writes the primary key and timeStoredAt as the new row is created; the link is
    // set later, through the proxy.
    Table table = realm.getTable(PromptsResponse.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.addString(columnInfo.categoryIdIndex, realmObjectSource.realmGet$categoryId());
    builder.addInteger(columnInfo.timeStoredAtIndex, realmObjectSource.realmGet$timeStoredAt());

    Row row = builder.createNewObject();
    com_mivolix_mitania_models_responseModels_PromptsResponseRealmProxy realmObjectCopy = newProxyInstance(realm, row);
    // The copy is cached before prompts is followed, so a PromptsData that leads back here finds
    // this copy in the cache.
    cache.put(newObject, realmObjectCopy);

    PromptsData promptsObj = realmObjectSource.realmGet$prompts();
    if (promptsObj == null) {
      realmObjectCopy.realmSet$prompts(null);
    } else {
      // A PromptsData already copied in this operation is linked directly.
      PromptsData cachepromptsObj = (PromptsData) cache.get(promptsObj);
      if (cachepromptsObj != null) {
        realmObjectCopy.realmSet$prompts(cachepromptsObj);
      } else {
        com_mivolix_mitania_models_responseModels_PromptsDataRealmProxy.PromptsDataColumnInfo promptsColumnInfo = (com_mivolix_mitania_models_responseModels_PromptsDataRealmProxy.PromptsDataColumnInfo) realm.getSchema().getColumnInfo(PromptsData.class);
        // The update flag is passed on, so the nested object is also matched by its own key when
        // update is true.
        realmObjectCopy.realmSet$prompts(com_mivolix_mitania_models_responseModels_PromptsDataRealmProxy.copyOrUpdate(realm, promptsColumnInfo, promptsObj, update, cache, flags));
      }
    }

    return realmObjectCopy;
  }

  /**
   * Writes the object through native table calls and returns its object key. It throws when a row
   * with the same categoryId already exists, and a null categoryId skips the search and creates a
   * row with a null key.
   */
  public static long insert(Realm realm, PromptsResponse object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
      RealmObjectProxy objProxy = (RealmObjectProxy) object;
      // An unfrozen proxy already in this realm's file is not written again; its existing key is
      // returned.
      if (objProxy.getProxyState().getRealm() != null && objProxy.getProxyState().getRealm().getPath().equals(realm.getPath())) {
        return objProxy.getProxyState().getRow().getObjectKey();
      }
    }
    Table table = realm.getTable(PromptsResponse.class);
    // The native pointer is fetched once and used for every direct setter below.
    long tableNativePtr = table.getNativePtr();
    PromptsResponseColumnInfo columnInfo = (PromptsResponseColumnInfo) realm.getSchema().getColumnInfo(PromptsResponse.class);
    long pkColumnIndex = columnInfo.categoryIdIndex;
    String primaryKeyValue = object.realmGet$categoryId();
    long rowIndex = -1;
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    if (rowIndex == -1) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    } else {
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // The key is cached before the link is followed so that nested references back to this object
    // reuse it.
    cache.put(object, rowIndex);
    PromptsData promptsObj = object.realmGet$prompts();
    if (promptsObj != null) {
      // A PromptsData inserted earlier in the same operation is linked by its cached key instead
      // of being inserted again.
      Long cache_prompts = cache.get(promptsObj);
      if (cache_prompts == null) {
        cache_prompts = com_mivolix_mitania_models_responseModels_PromptsDataRealmProxy.insert(realm, promptsObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.promptsIndex, rowIndex, cache_prompts, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.timeStoredAtIndex, rowIndex, object.realmGet$timeStoredAt(), false);
    return rowIndex;
  }

  /**
   * Works like insert, but a row found by categoryId is reused and overwritten instead of raising
   * a duplicate-key error.
   */
  public static long insertOrUpdate(Realm realm, PromptsResponse object,
      Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
      RealmObjectProxy objProxy = (RealmObjectProxy) object;
      if (objProxy.getProxyState().getRealm() != null && objProxy.getProxyState().getRealm().getPath().equals(realm.getPath())) {
        return objProxy.getProxyState().getRow().getObjectKey();
      }
    }
    Table table = realm.getTable(PromptsResponse.class);
    long tableNativePtr = table.getNativePtr();
    PromptsResponseColumnInfo columnInfo = (PromptsResponseColumnInfo) realm.getSchema().getColumnInfo(PromptsResponse.class);
    long pkColumnIndex = columnInfo.categoryIdIndex;
    String primaryKeyValue = object.realmGet$categoryId();
    long rowIndex = -1;
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    // A new row is created only when no row was found or the key is null.
    if (rowIndex == -1) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    }
    cache.put(object, rowIndex);
    PromptsData promptsObj = object.realmGet$prompts();
    if (promptsObj != null) {
      Long cache_prompts = cache.get(promptsObj);
      if (cache_prompts == null) {
        cache_prompts = com_mivolix_mitania_models_responseModels_PromptsDataRealmProxy.insertOrUpdate(realm, promptsObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.promptsIndex, rowIndex, cache_prompts, false);
    } else {
      // The row may already exist, so a null prompts must clear any link it holds.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.promptsIndex, rowIndex);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.timeStoredAtIndex, rowIndex, object.realmGet$timeStoredAt(), false);
    return rowIndex;
  }

  /**
   * Inserts each object from the iterator with the same rules as insert, sharing one cache and one
   * table lookup across all of them.
   */
  public static void insertList(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel, Long> cache) {
    Table table = realm.getTable(PromptsResponse.class);
    long tableNativePtr = table.getNativePtr();
    PromptsResponseColumnInfo columnInfo = (PromptsResponseColumnInfo) realm.getSchema().getColumnInfo(PromptsResponse.class);
    long pkColumnIndex = columnInfo.categoryIdIndex;
    PromptsResponse object = null;
    while (objects.hasNext()) {
      object = (PromptsResponse) objects.next();
      // Objects already in the cache, such as ones reached earlier through a link, are skipped.
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
        RealmObjectProxy objProxy = (RealmObjectProxy) object;
        if (objProxy.getProxyState().getRealm() != null && objProxy.getProxyState().getRealm().getPath().equals(realm.getPath())) {
          // A managed object from this realm is only recorded by its key so later links to it
          // resolve.
          cache.put(object, objProxy.getProxyState().getRow().getObjectKey());
          continue;
        }
      }
      String primaryKeyValue = object.realmGet$categoryId();
      long rowIndex = -1;
      if (primaryKeyValue != null) {
        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
      }
      // Existing rows are rejected rather than reused, matching insert rather than insertOrUpdate.
      if (rowIndex == -1) {
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
      } else {
        Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
      }
      cache.put(object, rowIndex);
      PromptsData promptsObj = object.realmGet$prompts();
      if (promptsObj != null) {
        Long cache_prompts = cache.get(promptsObj);
        if (cache_prompts == null) {
          cache_prompts = com_mivolix_mitania_models_responseModels_PromptsDataRealmProxy.insert(realm, promptsObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.promptsIndex, rowIndex, cache_prompts, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.promptsIndex, rowIndex);
      }
      Table.nativeSetLong(tableNativePtr, columnInfo.timeStoredAtIndex, rowIndex, object.realmGet$timeStoredAt(), false);
    }
  }

  /**
   * Example: with update true, the JSON {"categoryId":"a","timeStoredAt":5} and an existing row
   * "a", a proxy is bound to that row, timeStoredAt becomes 5 and prompts stays untouched; with no
   * such row, a new row keyed "a" is created.
   */
  public static PromptsResponse createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    final List<String> excludeFields = new ArrayList<String>(1);
    com_mivolix_mitania_models_responseModels_PromptsResponseRealmProxy obj = null;
    if (update) {
      Table table = realm.getTable(PromptsResponse.class);
      final PromptsResponseColumnInfo columnInfo = (PromptsResponseColumnInfo) realm.getSchema().getColumnInfo(PromptsResponse.class);
      long rowIndex = Table.NO_MATCH;
      // JSONObject.isNull is true for a missing key as well as an explicit null, so both skip the
      // lookup and fall through to creation.
      if (!json.isNull("categoryId")) {
        rowIndex = table.findFirstString(columnInfo.categoryIdIndex, json.getString("categoryId"));
      }
      if (rowIndex != Table.NO_MATCH) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(PromptsResponse.class), false, Collections.<String> emptyList());
          obj = new com_mivolix_mitania_models_responseModels_PromptsResponseRealmProxy();
        } finally {
          objectContext.clear();
        }
      }
    }
    if (obj == null) {
      if (json.has("prompts")) {
        // Excluding prompts stops the creation step from writing a default link that the JSON
        // value would replace.
        excludeFields.add("prompts");
      }
      if (json.has("categoryId")) {
        if (json.isNull("categoryId")) {
          // An explicit JSON null creates the row with a null primary key.
          obj = (com_mivolix_mitania_models_responseModels_PromptsResponseRealmProxy) realm.createObjectInternal(PromptsResponse.class, null, true, excludeFields);
        } else {
          obj = (com_mivolix_mitania_models_responseModels_PromptsResponseRealmProxy) realm.createObjectInternal(PromptsResponse.class, json.getString("categoryId"), true, excludeFields);
        }
      } else {
        // A missing key is only an error when no existing row was found, because an update that
        // matched never reaches this branch.
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'categoryId'.");
      }
    }
    if (json.has("prompts")) {
      if (json.isNull("prompts")) {
        obj.realmSet$prompts(null);
      } else {
        // The nested JSON object goes through the PromptsData proxy with the same update flag, and
        // the result is linked.
        PromptsData promptsObj = com_mivolix_mitania_models_responseModels_PromptsDataRealmProxy.createOrUpdateFromJson(realm, json.getJSONObject("prompts"), update);
        obj.realmSet$prompts(promptsObj);
      }
    }
    if (json.has("timeStoredAt")) {
      if (json.isNull("timeStoredAt")) {
        // timeStoredAt holds a primitive long, so an explicit JSON null is rejected, while a
        // missing key leaves the current value.
        throw new IllegalArgumentException("Trying to set non-nullable field 'timeStoredAt' to null.");
      } else {
        obj.realmSet$timeStoredAt((long) json.getLong("timeStoredAt"));
      }
    }
    return obj;
  }

  public static com_mivolix_mitania_models_responseModels_PromptsResponseRealmProxy newProxyInstance(
      BaseRealm realm, Row row) {
    // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // Binds the given row and the schema's column info for the constructor, which picks them up
    // through injectObjectContext.
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(PromptsResponse.class), false, Collections.<String> emptyList());
    com_mivolix_mitania_models_responseModels_PromptsResponseRealmProxy obj = new com_mivolix_mitania_models_responseModels_PromptsResponseRealmProxy();
    // Clearing right after construction keeps the next proxy built on this thread from reading
    // this row.
    objectContext.clear();
    return obj;
  }

  /**
   * Writes every column of newObject onto the row behind realmObject in one builder call and
   * returns realmObject itself.
   */
  public static PromptsResponse update(Realm realm, PromptsResponseColumnInfo columnInfo,
      PromptsResponse realmObject, PromptsResponse newObject,
      Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    PromptsResponse realmObjectSource = newObject;
    Table table = realm.getTable(PromptsResponse.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    PromptsData promptsObj = realmObjectSource.realmGet$prompts();
    if (promptsObj == null) {
      // A null prompts is written as a null link, so updating clears any existing link.
      builder.addNull(columnInfo.promptsIndex);
    } else {
      PromptsData cachepromptsObj = (PromptsData) cache.get(promptsObj);
      if (cachepromptsObj != null) {
        builder.addObject(columnInfo.promptsIndex, cachepromptsObj);
      } else {
        com_mivolix_mitania_models_responseModels_PromptsDataRealmProxy.PromptsDataColumnInfo promptsColumnInfo = (com_mivolix_mitania_models_responseModels_PromptsDataRealmProxy.PromptsDataColumnInfo) realm.getSchema().getColumnInfo(PromptsData.class);
        // The nested object is always copied with update true, so an existing PromptsData with the
        // same key is overwritten rather than duplicated.
        builder.addObject(columnInfo.promptsIndex, com_mivolix_mitania_models_responseModels_PromptsDataRealmProxy.copyOrUpdate(realm, promptsColumnInfo, promptsObj, true, cache, flags));
      }
    }
    builder.addString(columnInfo.categoryIdIndex, realmObjectSource.realmGet$categoryId());
    builder.addInteger(columnInfo.timeStoredAtIndex, realmObjectSource.realmGet$timeStoredAt());
    // All values collected above are written only here, onto the row matched by the primary key.
    builder.updateExistingTopLevelObject();
    return realmObject;
  }

  /**
   * Example: with maxDepth 0, a call at depth 0 copies categoryId and timeStoredAt, and the
   * prompts copy is requested at depth 1, which exceeds 0 and gives null.
   */
  public static PromptsResponse createDetachedCopy(PromptsResponse realmObject, int currentDepth, int maxDepth,
      Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    PromptsResponse unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new PromptsResponse();
      // The depth at which this copy was first made is recorded with it.
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // A copy made at the same or a shallower depth is reused as it is
      if (currentDepth >= cachedObject.minDepth) {
        return (PromptsResponse) cachedObject.object;
      }
      unmanagedObject = (PromptsResponse) cachedObject.object;
      // Reached at a shallower depth than before, so the existing copy is filled again and nested
      // links that were cut off by depth can now be included.
      cachedObject.minDepth = currentDepth;
    }
    Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).getProxyState().getRealm();
    // The nested copy is one level deeper, so it shares the same maxDepth limit and cache.
    unmanagedObject.realmSet$prompts(com_mivolix_mitania_models_responseModels_PromptsDataRealmProxy.createDetachedCopy(realmObject.realmGet$prompts(), currentDepth + 1, maxDepth, cache));
    unmanagedObject.realmSet$categoryId(realmObject.realmGet$categoryId());
    unmanagedObject.realmSet$timeStoredAt(realmObject.realmGet$timeStoredAt());
    return unmanagedObject;
  }

  @Override
  public String toString() {
    // An invalid proxy prints a fixed marker instead of reading its row.
    if (!RealmObjectUtils.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("PromptsResponse = proxy[");
    stringBuilder.append("{prompts:");
    // The linked object is shown only as its type name or null, so its fields are never printed.
    stringBuilder.append(realmGet$prompts() != null ? "PromptsData" : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{categoryId:");
    stringBuilder.append(realmGet$categoryId());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{timeStoredAt:");
    stringBuilder.append(realmGet$timeStoredAt());
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public ProxyState<?> getProxyState() {
    return proxyState;
  }

  @Override
  public int hashCode() {
    // The hash is built from the file path, table name and object key, the same values equals
    // compares, so equal proxies hash alike.
    String realmName = proxyState.getRealm().getPath();
    String tableName = proxyState.getRow().getTable().getName();
    long rowIndex = proxyState.getRow().getObjectKey();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit key into an int; for example, key 5 has zero high bits and contributes 5.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Only proxies of exactly this class can be equal.
    if (o == null || getClass() != o.getClass()) return false;

    com_mivolix_mitania_models_responseModels_PromptsResponseRealmProxy aPromptsResponse = (com_mivolix_mitania_models_responseModels_PromptsResponseRealmProxy)o;

    BaseRealm realm = this.proxyState.getRealm();
    BaseRealm otherRealm = aPromptsResponse.proxyState.getRealm();
    String path = realm.getPath();
    String otherPath = otherRealm.getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    // Proxies that share a row still differ if one realm is frozen and the other is not, or if
    // their realms are at different version IDs.
    if (realm.isFrozen() != otherRealm.isFrozen()) return false;
    if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

    String tableName = proxyState.getRow().getTable().getName();
    String otherTableName = aPromptsResponse.proxyState.getRow().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // Same file, frozen state, version, table and object key means the same stored object.
    if (proxyState.getRow().getObjectKey() != aPromptsResponse.proxyState.getRow().getObjectKey()) return false;

    return true;
  }
}
