/*
 * Backs the ChannelStatus model with a database row in Realm, so that its three fields (id,
 * isFeatured, guestPostStatus) are read from and written to table columns through a ProxyState
 * that holds the row and the realm. Column positions come from ChannelStatusColumnInfo, resolved
 * by name against the live schema, and id is the primary key. Static helpers turn JSON or plain
 * objects into managed rows (copyOrUpdate picks update or copy), write rows directly through
 * native table calls (insert, insertOrUpdate), and build unmanaged detached copies. A new proxy
 * takes its row, realm and column info from the thread-local BaseRealm.objectContext, so callers
 * set that context just before construction and clear it afterwards.
 */
package io.realm;

import com.melvonia.model.ChannelStatusRealmProxyInterface;
import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmModel;
import com.melvonia.model.RealmObjectUtils;
import com.melvonia.proxy.ColumnInfo;
import com.melvonia.proxy.RealmObjectProxy;
import com.melvonia.proxy.Row;
import com.mivolix.mitania.models.responseModels.ChannelStatus;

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

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class com_mivolix_mitania_models_responseModels_ChannelStatusRealmProxy extends ChannelStatus
    implements RealmObjectProxy {

  /**
   * Maps each field of the model to its column index in the opened schema, so that accessors
   * address columns by number instead of by name.
   */
  public static final class ChannelStatusColumnInfo extends ColumnInfo {
    public long idColumnIndex;
    public long isFeaturedColumnIndex;
    public long guestPostStatusColumnIndex;

    /**
     * The count passed to super is 3, one slot per persisted field; each addColumnDetails call
     * looks up a field by name in the ChannelStatus object schema and returns that column's index.
     */
    public ChannelStatusColumnInfo(OsSchemaInfo schemaInfo) {
      super(3);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ChannelStatus");
      this.idColumnIndex = addColumnDetails("id", "id", objectSchemaInfo);
      this.isFeaturedColumnIndex = addColumnDetails("isFeatured", "isFeatured", objectSchemaInfo);
      this.guestPostStatusColumnIndex = addColumnDetails("guestPostStatus", "guestPostStatus", objectSchemaInfo);
    }

    /**
     * Copies every index from src to dst, so one info object can take on the indexes of another;
     * both arguments must be this subclass or the casts throw ClassCastException.
     */
    @Override
    public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final ChannelStatusColumnInfo src = (ChannelStatusColumnInfo) rawSrc;
      final ChannelStatusColumnInfo dst = (ChannelStatusColumnInfo) rawDst;
      dst.idColumnIndex = src.idColumnIndex;
      dst.isFeaturedColumnIndex = src.isFeaturedColumnIndex;
      dst.guestPostStatusColumnIndex = src.guestPostStatusColumnIndex;
    }
  }

  /**
   * Built once when the class loads, from createExpectedObjectSchemaInfo, and returned unchanged
   * by getExpectedObjectSchemaInfo.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Both fields stay null until injectObjectContext runs; every accessor dereferences them, so a
   * proxy used before injection throws NullPointerException.
   */
  public ChannelStatusColumnInfo columnInfo;
  public ProxyState<ChannelStatus> proxyState;

  /**
   * Ends the construction phase right away, so setter calls made after this point write straight
   * to the row and no longer take the under-construction branch.
   */
  public com_mivolix_mitania_models_responseModels_ChannelStatusRealmProxy() {
    proxyState.finishConstruction();
  }

  /**
   * Returns early when proxyState is already set, so a second call cannot swap the proxy onto
   * another row.
   */
  @Override
  public void injectObjectContext() {
    if (this.proxyState != null) {
      return;
    }
    // Reads the per-thread context that newProxyInstance, copyOrUpdate and
    // createOrUpdateUsingJsonObject fill just before they construct a proxy; if it is empty, the
    // proxy gets no row.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (ChannelStatusColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<ChannelStatus>(this);
    proxyState.setRow(context.getRow());
    proxyState.setRealm(context.getRealm());
    proxyState.setAcceptDefaultValue(context.getAcceptDefaultValue());
    proxyState.setExcludeFields(context.getExcludeFields());
  }

  /**
   * Checks that the realm is still usable before reading, then returns the id column of the bound
   * row as a string.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$id() {
    proxyState.getRealm().checkIfValid();
    return (java.lang.String) proxyState.getRow().getString(columnInfo.idColumnIndex);
  }

  @Override
  public void realmSet$id(String value) {
    if (proxyState.isUnderConstruction()) {
      // default value of the primary key is always ignored.
      return;
    }

    // After construction the key is immutable: the realm is checked first, so a closed realm
    // reports that error, and otherwise the RealmException is thrown.
    proxyState.getRealm().checkIfValid();
    throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  /**
   * Returns null for a null cell because the column is nullable; otherwise it boxes the stored
   * boolean.
   */
  @Override
  @SuppressWarnings("cast")
  public Boolean realmGet$isFeatured() {
    proxyState.getRealm().checkIfValid();
    if (proxyState.getRow().isNull(columnInfo.isFeaturedColumnIndex)) {
      return null;
    }
    return (boolean) proxyState.getRow().getBoolean(columnInfo.isFeaturedColumnIndex);
  }

  @Override
  public void realmSet$isFeatured(Boolean value) {
    // During construction, writes go through the table with the final true flag, which marks the
    // value as a default, and only when the proxy state accepts default values; otherwise the call
    // is dropped.
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue()) {
        return;
      }
      final Row row = proxyState.getRow();
      if (value == null) {
        row.getTable().setNull(columnInfo.isFeaturedColumnIndex, row.getIndex(), true);
      } else {
        row.getTable().setBoolean(columnInfo.isFeaturedColumnIndex, row.getIndex(), value, true);
      }
      return;
    }

    // Outside construction, a null value clears the cell and any other value stores the unboxed
    // boolean.
    proxyState.getRealm().checkIfValid();
    if (value == null) {
      proxyState.getRow().setNull(columnInfo.isFeaturedColumnIndex);
    } else {
      proxyState.getRow().setBoolean(columnInfo.isFeaturedColumnIndex, (boolean) value);
    }
  }

  /**
   * Same shape as the id getter, but for a plain nullable string column with no key rules.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$guestPostStatus() {
    proxyState.getRealm().checkIfValid();
    return (java.lang.String) proxyState.getRow().getString(columnInfo.guestPostStatusColumnIndex);
  }

  /**
   * Follows the same two-phase rule as realmSet$isFeatured: during construction, it writes only
   * when defaults are accepted; after construction, null clears the cell and any other value is
   * stored.
   */
  @Override
  public void realmSet$guestPostStatus(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue()) {
        return;
      }
      final Row row = proxyState.getRow();
      if (value == null) {
        row.getTable().setNull(columnInfo.guestPostStatusColumnIndex, row.getIndex(), true);
      } else {
        row.getTable().setString(columnInfo.guestPostStatusColumnIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm().checkIfValid();
    if (value == null) {
      proxyState.getRow().setNull(columnInfo.guestPostStatusColumnIndex);
    } else {
      proxyState.getRow().setString(columnInfo.guestPostStatusColumnIndex, value);
    }
  }

  /**
   * Describes the schema the code expects: three persisted properties and no computed ones,
   * matching the 3 and 0 given to the builder.
   */
  @SuppressWarnings("cast")
  public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "ChannelStatus", false, 3, 0);
    // The three booleans after the type are primary key, indexed and required; only id is the
    // primary key, and no field is marked required, so each may hold null.
    builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, false);
    builder.addPersistedProperty("", "isFeatured", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("", "guestPostStatus", RealmFieldType.STRING, false, false, false);
    return builder.build();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Resolves the column indexes against a concrete schema; used where a realm needs this type's
   * ChannelStatusColumnInfo.
   */
  public static ChannelStatusColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new ChannelStatusColumnInfo(schemaInfo);
  }

  /**
   * With update true, it first looks for an existing row whose key matches json "id" and binds a
   * proxy to it; if no row is found, or update is false, it creates a new row keyed by that id. It
   * then sets only the fields present in the JSON, so absent keys leave existing values unchanged.
   */
  @SuppressWarnings("cast")
  public static ChannelStatus createOrUpdateUsingJsonObject(Realm realm,
      JSONObject json, boolean update) throws JSONException {
    final List<String> excludeFields = Collections.<String> emptyList();
    ChannelStatus obj = null;
    if (update) {
      Table table = realm.getTable(ChannelStatus.class);
      ChannelStatusColumnInfo columnInfo = (ChannelStatusColumnInfo) realm.getSchema().getColumnInfo(ChannelStatus.class);
      long pkColumnIndex = columnInfo.idColumnIndex;
      long rowIndex = Table.NO_MATCH;
      // A JSON null id is matched against a null key cell, so a row keyed by null can also be
      // found and updated.
      if (json.isNull("id")) {
        rowIndex = table.findFirstNull(pkColumnIndex);
      } else {
        rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
      }
      if (rowIndex != Table.NO_MATCH) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          // Binds the found row through the thread-local context; the finally block clears it even
          // if construction throws, so no later proxy on this thread picks up the row.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(ChannelStatus.class), false, Collections.<String> emptyList());
          obj = new com_mivolix_mitania_models_responseModels_ChannelStatusRealmProxy();
        } finally {
          objectContext.clear();
        }
      }
    }
    if (obj == null) {
      // Creating a row needs the key up front, so JSON with no "id" entry at all is rejected,
      // while an explicit null id creates a row keyed by null.
      if (json.has("id")) {
        if (json.isNull("id")) {
          obj = (com_mivolix_mitania_models_responseModels_ChannelStatusRealmProxy) realm.createObjectInternal(ChannelStatus.class, null, true, excludeFields);
        } else {
          obj = (com_mivolix_mitania_models_responseModels_ChannelStatusRealmProxy) realm.createObjectInternal(ChannelStatus.class, json.getString("id"), true, excludeFields);
        }
      } else {
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
      }
    }

    // A present but null "isFeatured" clears the column, and a missing key skips the write; for
    // example, the JSON object holding only "id" leaves both fields as they were.
    if (json.has("isFeatured")) {
      if (json.isNull("isFeatured")) {
        ((ChannelStatusRealmProxyInterface) obj).realmSet$isFeatured(null);
      } else {
        ((ChannelStatusRealmProxyInterface) obj).realmSet$isFeatured((boolean) json.getBoolean("isFeatured"));
      }
    }
    if (json.has("guestPostStatus")) {
      if (json.isNull("guestPostStatus")) {
        ((ChannelStatusRealmProxyInterface) obj).realmSet$guestPostStatus(null);
      } else {
        ((ChannelStatusRealmProxyInterface) obj).realmSet$guestPostStatus((String) json.getString("guestPostStatus"));
      }
    }
    return obj;
  }

  /**
   * Wraps an existing row in a proxy: it fills the thread-local context, constructs the proxy,
   * which reads the context during injection, and clears the context again so the next
   * construction starts empty.
   */
  public static com_mivolix_mitania_models_responseModels_ChannelStatusRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    // Hands the row and column info to the new proxy through the thread-local context.
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(ChannelStatus.class), false, Collections.<String>emptyList());
    com_mivolix_mitania_models_responseModels_ChannelStatusRealmProxy proxyObject = new com_mivolix_mitania_models_responseModels_ChannelStatusRealmProxy();
    objectContext.clear();
    return proxyObject;
  }

  /**
   * Returns the object itself when it is already managed by a realm at the same path; rejects
   * objects managed on another thread; and returns the cached proxy for an object seen earlier in
   * this operation. Otherwise it updates the row with the same key when update is true and such a
   * row exists, and in every other case it copies the object into a new row.
   */
  public static ChannelStatus copyOrUpdate(Realm realm, ChannelStatusColumnInfo columnInfo,
      ChannelStatus object, boolean update, Map<RealmModel, RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    // Frozen objects skip this check and are treated like unmanaged input, so their values are
    // copied.
    if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
      final BaseRealm otherRealm = ((RealmObjectProxy) object).getProxyState().getRealm();
      if (otherRealm != null) {
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The cache maps each source object to its managed result, so one object met twice in a graph
    // yields one row.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (ChannelStatus) cachedRealmObject;
    }

    ChannelStatus realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(ChannelStatus.class);
      long pkColumnIndex = columnInfo.idColumnIndex;
      String value = ((ChannelStatusRealmProxyInterface) object).realmGet$id();
      long rowIndex = Table.NO_MATCH;
      if (value == null) {
        rowIndex = table.findFirstNull(pkColumnIndex);
      } else {
        rowIndex = table.findFirstString(pkColumnIndex, value);
      }
      // With no matching key, the call falls back to copy, which creates a new row; the update
      // flag is still passed on there.
      if (rowIndex == Table.NO_MATCH) {
        canUpdate = false;
      } else {
        try {
          objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new com_mivolix_mitania_models_responseModels_ChannelStatusRealmProxy();
          // Cached before update runs, so that a repeat of the same source during the update
          // resolves to this proxy.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      }
    }

    return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * Creates a new row from the source's three values, then wraps it with newProxyInstance; the
   * source is read through the proxy interface, so a plain model object or a proxy both work.
   */
  public static ChannelStatus copy(Realm realm, ChannelStatusColumnInfo columnInfo,
      ChannelStatus newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (ChannelStatus) cachedRealmObject;
    }

    ChannelStatusRealmProxyInterface unmanagedSource = (ChannelStatusRealmProxyInterface) newObject;
    Table table = realm.getTable(ChannelStatus.class);
    // Values are gathered into a builder and written in one createNewObject call, which also
    // places the key in the row; flags change how the builder writes.
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.addString(columnInfo.idColumnIndex, unmanagedSource.realmGet$id());
    builder.addBoolean(columnInfo.isFeaturedColumnIndex, unmanagedSource.realmGet$isFeatured());
    builder.addString(columnInfo.guestPostStatusColumnIndex, unmanagedSource.realmGet$guestPostStatus());

    com_mivolix_mitania_models_responseModels_ChannelStatusRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
    // Records the result so that later references to the same source return this copy instead of a
    // second row.
    cache.put(newObject, managedCopy);
    return managedCopy;
  }

  /**
   * Writes the object's values into a new row and returns its row index; an object already managed
   * at this realm's path returns its own index without writing.
   */
  public static long insert(Realm realm, ChannelStatus object,
      Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
      RealmObjectProxy objProxy = (RealmObjectProxy) object;
      if (objProxy.getProxyState().getRealm() != null && objProxy.getProxyState().getRealm().getPath().equals(realm.getPath())) {
        return objProxy.getProxyState().getRow().getIndex();
      }
    }
    Table table = realm.getTable(ChannelStatus.class);
    long tableNativePtr = table.getNativePtr();
    ChannelStatusColumnInfo columnInfo = (ChannelStatusColumnInfo) realm.getSchema().getColumnInfo(ChannelStatus.class);
    long pkColumnIndex = columnInfo.idColumnIndex;
    String primaryKeyValue = ((ChannelStatusRealmProxyInterface) object).realmGet$id();
    long rowIndex = Table.NO_MATCH;
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    // A key that already exists is an error here: throwDuplicatePrimaryKeyException is reached
    // only when a matching row was found, so insert adds rows and does not overwrite them.
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    } else {
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // The cache maps the source to its row index for the caller.
    cache.put(object, rowIndex);
    Boolean realmGet$isFeatured = ((ChannelStatusRealmProxyInterface) object).realmGet$isFeatured();
    // Null fields are skipped rather than written, so the new row keeps the column's initial value
    // for them.
    if (realmGet$isFeatured != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isFeaturedColumnIndex, rowIndex, realmGet$isFeatured, false);
    }
    String realmGet$guestPostStatus = ((ChannelStatusRealmProxyInterface) object).realmGet$guestPostStatus();
    if (realmGet$guestPostStatus != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.guestPostStatusColumnIndex, rowIndex, realmGet$guestPostStatus, false);
    }
    return rowIndex;
  }

  /**
   * Like insert, but a matching key reuses the existing row and every field is written, with null
   * values clearing their cells, so the row ends up matching the object exactly.
   */
  public static long insertOrUpdate(Realm realm, ChannelStatus object,
      Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
      RealmObjectProxy objProxy = (RealmObjectProxy) object;
      if (objProxy.getProxyState().getRealm() != null && objProxy.getProxyState().getRealm().getPath().equals(realm.getPath())) {
        return objProxy.getProxyState().getRow().getIndex();
      }
    }
    Table table = realm.getTable(ChannelStatus.class);
    long tableNativePtr = table.getNativePtr();
    ChannelStatusColumnInfo columnInfo = (ChannelStatusColumnInfo) realm.getSchema().getColumnInfo(ChannelStatus.class);
    long pkColumnIndex = columnInfo.idColumnIndex;
    String primaryKeyValue = ((ChannelStatusRealmProxyInterface) object).realmGet$id();
    long rowIndex = Table.NO_MATCH;
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    }
    cache.put(object, rowIndex);
    Boolean realmGet$isFeatured = ((ChannelStatusRealmProxyInterface) object).realmGet$isFeatured();
    if (realmGet$isFeatured != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isFeaturedColumnIndex, rowIndex, realmGet$isFeatured, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.isFeaturedColumnIndex, rowIndex, false);
    }
    String realmGet$guestPostStatus = ((ChannelStatusRealmProxyInterface) object).realmGet$guestPostStatus();
    if (realmGet$guestPostStatus != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.guestPostStatusColumnIndex, rowIndex, realmGet$guestPostStatus, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.guestPostStatusColumnIndex, rowIndex, false);
    }
    return rowIndex;
  }

  /**
   * Bulk form of insertOrUpdate: it resolves the table, column info and key column once, then
   * handles each object in turn; objects already in the cache are skipped, so duplicates in the
   * iterator are written once.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel, Long> cache) {
    Table table = realm.getTable(ChannelStatus.class);
    long tableNativePtr = table.getNativePtr();
    ChannelStatusColumnInfo columnInfo = (ChannelStatusColumnInfo) realm.getSchema().getColumnInfo(ChannelStatus.class);
    long pkColumnIndex = columnInfo.idColumnIndex;
    ChannelStatus object = null;
    while (objects.hasNext()) {
      object = (ChannelStatus) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
          RealmObjectProxy proxyObject = (RealmObjectProxy) object;
          // Objects already managed by this realm are only recorded with their current row index;
          // their values are not rewritten.
          if (proxyObject.getProxyState().getRealm() != null && proxyObject.getProxyState().getRealm().getPath().equals(realm.getPath())) {
            cache.put(object, proxyObject.getProxyState().getRow().getIndex());
            continue;
          }
        }
        String primaryKeyValue = ((ChannelStatusRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
          rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
          rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Boolean realmGet$isFeatured = ((ChannelStatusRealmProxyInterface) object).realmGet$isFeatured();
        if (realmGet$isFeatured != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.isFeaturedColumnIndex, rowIndex, realmGet$isFeatured, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.isFeaturedColumnIndex, rowIndex, false);
        }
        String realmGet$guestPostStatus = ((ChannelStatusRealmProxyInterface) object).realmGet$guestPostStatus();
        if (realmGet$guestPostStatus != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.guestPostStatusColumnIndex, rowIndex, realmGet$guestPostStatus, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.guestPostStatusColumnIndex, rowIndex, false);
        }
      }
    }
  }

  /**
   * Builds an unmanaged ChannelStatus with the same field values as the managed one; it returns
   * null for a null input or once currentDepth passes maxDepth, for example depth 3 with maxDepth
   * 2.
   */
  public static ChannelStatus createDetachedCopy(ChannelStatus realmObject, int currentDepth,
      int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    ChannelStatus unmanagedObject;
    // The first visit creates the copy and records the depth it was reached at, so later visits
    // can reuse it.
    if (cachedObject == null) {
      unmanagedObject = new ChannelStatus();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        return (ChannelStatus)cachedObject.object;
      }
      // Reached only when the object was cached at a greater depth than now; the same instance is
      // filled again, and the recorded minDepth is lowered to the current depth.
      unmanagedObject = (ChannelStatus)cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    ChannelStatusRealmProxyInterface unmanagedCopy = (ChannelStatusRealmProxyInterface) unmanagedObject;
    ChannelStatusRealmProxyInterface realmSource = (ChannelStatusRealmProxyInterface) realmObject;
    Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).getProxyState().getRealm();
    // On the plain model, this setter just stores the value, so the id is copied even though a
    // managed proxy would refuse to change it.
    unmanagedCopy.realmSet$id(realmSource.realmGet$id());
    unmanagedCopy.realmSet$isFeatured(realmSource.realmGet$isFeatured());
    unmanagedCopy.realmSet$guestPostStatus(realmSource.realmGet$guestPostStatus());

    return unmanagedObject;
  }

  /**
   * Writes all three source values into the existing row through a builder and returns the same
   * managed object; the id is included, and it equals the row's key because the row was found by
   * it.
   */
  public static ChannelStatus update(Realm realm, ChannelStatusColumnInfo columnInfo,
      ChannelStatus realmObject, ChannelStatus newObject, Map<RealmModel, RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    ChannelStatusRealmProxyInterface realmObjectTarget = (ChannelStatusRealmProxyInterface) realmObject;
    ChannelStatusRealmProxyInterface realmObjectSource = (ChannelStatusRealmProxyInterface) newObject;
    Table table = realm.getTable(ChannelStatus.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.addString(columnInfo.idColumnIndex, realmObjectSource.realmGet$id());
    builder.addBoolean(columnInfo.isFeaturedColumnIndex, realmObjectSource.realmGet$isFeatured());
    builder.addString(columnInfo.guestPostStatusColumnIndex, realmObjectSource.realmGet$guestPostStatus());

    // Applies the gathered values to the row that has the builder's key, instead of creating a new
    // one.
    builder.updateExistingTopLevelObject();
    return realmObject;
  }

  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    // Every getter checks the realm first, so an invalid object returns a fixed text instead of
    // reading any field.
    if (!RealmObjectUtils.isValid(this)) {
      return "Invalid object";
    }
    // Each field appears as {name:value} with commas between, for example ChannelStatus =
    // proxy[{id:a},{isFeatured:true},{guestPostStatus:null}].
    StringBuilder stringBuilder = new StringBuilder("ChannelStatus = proxy[");
    stringBuilder.append("{");
    stringBuilder.append("id:");
    stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{");
    stringBuilder.append("isFeatured:");
    stringBuilder.append(realmGet$isFeatured() != null ? realmGet$isFeatured() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{");
    stringBuilder.append("guestPostStatus:");
    stringBuilder.append(realmGet$guestPostStatus() != null ? realmGet$guestPostStatus() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public ProxyState<?> getProxyState() {
    return proxyState;
  }

  /**
   * Hashes the realm path, table name and row index, so two proxies on the same row hash alike
   * whatever their field values.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm().getPath();
    String tableName = proxyState.getRow().getTable().getName();
    long rowIndex = proxyState.getRow().getIndex();

    // Starts at 17 and multiplies by 31 before each term: with all-zero terms the result is 17 *
    // 31 * 31 * 31 = 506447.
    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit index into 32 bits by XOR with its high half; for index 5 the high half is
    // 0, so the term is 5.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Two proxies are equal when they point at the same row of the same table, in realms with the
   * same path, the same frozen state and the same version.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    com_mivolix_mitania_models_responseModels_ChannelStatusRealmProxy aChannelStatus = (com_mivolix_mitania_models_responseModels_ChannelStatusRealmProxy)o;

    final BaseRealm realm = proxyState.getRealm();
    final BaseRealm otherRealm = aChannelStatus.proxyState.getRealm();
    String path = realm.getPath();
    String otherPath = otherRealm.getPath();
    // Null-tolerant comparison: two null paths count as equal, and only one null path counts as
    // different.
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    if (realm.isFrozen() != otherRealm.isFrozen()) {
      return false;
    }
    // Proxies from different versions of the same database differ, even when they point at the
    // same row index.
    if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
      return false;
    }

    String tableName = proxyState.getRow().getTable().getName();
    String otherTableName = aChannelStatus.proxyState.getRow().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;
    // The last check compares row positions within the already matched table.
    if (proxyState.getRow().getIndex() != aChannelStatus.proxyState.getRow().getIndex()) return false;

    return true;
  }
}
