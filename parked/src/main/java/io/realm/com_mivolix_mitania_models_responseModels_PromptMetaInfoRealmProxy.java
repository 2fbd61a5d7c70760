/*
 * Stores PromptMetaInfo values in a seven-column Realm table keyed by a string id, and lets a
 * proxy instance read and write one row of that table. A proxy is bound by
 * realm$injectObjectContext, which takes the realm, row and column keys from the thread's object
 * context; the callers here set that context just before constructing a proxy and clear it
 * afterwards. After binding, the overridden realmGet$/realmSet$ accessors work on the row itself
 * rather than on Java fields. The static helpers bring data in from JSON, from plain objects
 * (copyOrUpdate leading to copy or update) and through native bulk writes (insert,
 * insertOrUpdate), and they locate a row by id before writing; createDetachedCopy copies a row
 * back out into a plain object. The caches passed into these helpers map source objects to their
 * results, and equals and hashCode compare row identity rather than field values.
 */
package io.realm;

import com.internal.ColumnInfo;
import com.internal.RealmObjectProxy;
import com.internal.Row;
import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmModel;
import com.melvonia.RealmObject;
import com.mivolix.mitania.models.responseModels.PromptMetaInfo;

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

/**
 * Overrides the model's accessors so that, once bound, every property read or write goes to the
 * row held in proxyState.
 */
public class com_mivolix_mitania_models_responseModels_PromptMetaInfoRealmProxy extends PromptMetaInfo
    implements RealmObjectProxy {
  /**
   * Holds the realm, row, construction flag, default-value permission and excluded fields for this
   * proxy; it stays null until realm$injectObjectContext runs.
   */
  public ProxyState<PromptMetaInfo> proxyState;
  /**
   * Column keys for the bound row's table, taken from the object context at binding; every
   * accessor indexes the row with these.
   */
  public PromptMetaInfoColumnInfo columnInfo;
  /**
   * Built once at class load and shared by all proxies; it declares the table's seven properties
   * with id as the primary key.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Resolves each property name to its column key in the schema's "PromptMetaInfo" table, so
   * accessors can index a row without looking names up again.
   */
  public static final class PromptMetaInfoColumnInfo extends ColumnInfo {
    public long idColumn;
    public long isTitleColumn;
    public long postCountColumn;
    public long postsLikeCountColumn;
    public long statusTagColumn;
    public long contributorCountColumn;
    public long viewCountDisplayColumn;

    public PromptMetaInfoColumnInfo(OsSchemaInfo schemaInfo) {
      // The capacity of 7 matches the seven addColumnDetails calls below; adding a property means
      // changing both.
      super(7);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PromptMetaInfo");
      this.idColumn = addColumnDetails("id", "id", objectSchemaInfo);
      this.isTitleColumn = addColumnDetails("isTitle", "isTitle", objectSchemaInfo);
      this.postCountColumn = addColumnDetails("postCount", "postCount", objectSchemaInfo);
      this.postsLikeCountColumn = addColumnDetails("postsLikeCount", "postsLikeCount", objectSchemaInfo);
      this.statusTagColumn = addColumnDetails("statusTag", "statusTag", objectSchemaInfo);
      this.contributorCountColumn = addColumnDetails("contributorCount", "contributorCount", objectSchemaInfo);
      this.viewCountDisplayColumn = addColumnDetails("viewCountDisplay", "viewCountDisplay", objectSchemaInfo);
    }

    /**
     * Overwrites every key in dst with the one in src; both arguments must be
     * PromptMetaInfoColumnInfo, or the casts throw ClassCastException.
     */
    @Override
    @SuppressWarnings("unchecked")
    public final void copy(ColumnInfo rawSrc,
        ColumnInfo rawDst) {
      final PromptMetaInfoColumnInfo src = (PromptMetaInfoColumnInfo) rawSrc;
      final PromptMetaInfoColumnInfo dst = (PromptMetaInfoColumnInfo) rawDst;
      dst.idColumn = src.idColumn;
      dst.isTitleColumn = src.isTitleColumn;
      dst.postCountColumn = src.postCountColumn;
      dst.postsLikeCountColumn = src.postsLikeCountColumn;
      dst.statusTagColumn = src.statusTagColumn;
      dst.contributorCountColumn = src.contributorCountColumn;
      dst.viewCountDisplayColumn = src.viewCountDisplayColumn;
    }
  }

  /**
   * proxyState must already be set when this runs, because the only assignment shown is in
   * realm$injectObjectContext, fed from the context that callers set around construction;
   * finishing construction switches every setter from the default-value branch to the direct
   * row-write branch.
   */
  public com_mivolix_mitania_models_responseModels_PromptMetaInfoRealmProxy() {
    proxyState.setConstructionFinished();
  }

  /**
   * Binds the proxy to the row described by the thread's object context; the early return means a
   * second call keeps the first binding instead of rebinding to whatever the context holds now.
   */
  @Override
  public void realm$injectObjectContext() {
    if (proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (PromptMetaInfoColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<PromptMetaInfo>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  /**
   * Checks that the realm is still usable before reading; the id column is not marked required in
   * the schema, so the result can be null.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$id() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColumn);
  }

  /**
   * Outside construction the key can never be reassigned, so this setter never writes the row; the
   * key is set when the row is created by createObjectInternal, OsObjectBuilder or
   * createRowWithPrimaryKey.
   */
  @Override
  public void realmSet$id(String value) {
    if (proxyState.isUnderConstruction()) {
      // The primary key is only set while the object is being created
      return;
    }
    // The validity check runs first, so on a closed or invalid realm that error is reported before
    // the primary-key error.
    proxyState.getRealm$realm().checkIfValid();
    throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  /**
   * The null test must come first because getBoolean yields a primitive; without it a null cell
   * could not come back as a null Boolean.
   */
  @Override
  @SuppressWarnings("cast")
  public Boolean realmGet$isTitle() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.isTitleColumn)) {
      return null;
    }
    return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.isTitleColumn);
  }

  /**
   * While the proxy is still under construction, a write happens only if the context allowed
   * default values, and it goes through the table with the trailing true marking it as a default;
   * after construction it goes straight to the row once the realm has been checked.
   */
  @Override
  public void realmSet$isTitle(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      // Null is allowed here because the schema does not mark isTitle as required; a null value
      // clears the cell instead of storing false.
      if (value == null) {
        row.getTable().setNull(columnInfo.isTitleColumn, row.getObjectKey(), true);
      } else {
        row.getTable().setBoolean(columnInfo.isTitleColumn, row.getObjectKey(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.isTitleColumn);
      } else {
        proxyState.getRow$realm().setBoolean(columnInfo.isTitleColumn, value);
      }
    }
  }

  /**
   * Returns null for an empty cell and otherwise boxes the stored 64-bit value.
   */
  @Override
  @SuppressWarnings("cast")
  public Long realmGet$postCount() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.postCountColumn)) {
      return null;
    }
    return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.postCountColumn);
  }

  /**
   * Same two-branch shape as the isTitle setter: a conditional default write during construction,
   * a validated direct write after it.
   */
  @Override
  public void realmSet$postCount(Long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.postCountColumn, row.getObjectKey(), true);
      } else {
        row.getTable().setLong(columnInfo.postCountColumn, row.getObjectKey(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.postCountColumn);
      } else {
        proxyState.getRow$realm().setLong(columnInfo.postCountColumn, value);
      }
    }
  }

  /**
   * Nullable 64-bit read, handled like postCount.
   */
  @Override
  @SuppressWarnings("cast")
  public Long realmGet$postsLikeCount() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.postsLikeCountColumn)) {
      return null;
    }
    return (java.lang.Long) proxyState.getRow$realm().getLong(columnInfo.postsLikeCountColumn);
  }

  /**
   * Mirrors the postCount setter for the postsLikeCount column.
   */
  @Override
  public void realmSet$postsLikeCount(Long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.postsLikeCountColumn, row.getObjectKey(), true);
      } else {
        row.getTable().setLong(columnInfo.postsLikeCountColumn, row.getObjectKey(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.postsLikeCountColumn);
      } else {
        proxyState.getRow$realm().setLong(columnInfo.postsLikeCountColumn, value);
      }
    }
  }

  /**
   * No null test is needed because getString can return null itself for an empty string cell.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$statusTag() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.statusTagColumn);
  }

  /**
   * During construction a value is stored only when defaults are accepted; null clears the cell in
   * either branch.
   */
  @Override
  public void realmSet$statusTag(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.statusTagColumn, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.statusTagColumn, row.getObjectKey(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.statusTagColumn);
      } else {
        proxyState.getRow$realm().setString(columnInfo.statusTagColumn, value);
      }
    }
  }

  /**
   * The column is a 64-bit INTEGER, and the int cast keeps only the low 32 bits, so a stored
   * 4294967297 would read back as 1.
   */
  @Override
  @SuppressWarnings("cast")
  public Integer realmGet$contributorCount() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.contributorCountColumn)) {
      return null;
    }
    return (int) proxyState.getRow$realm().getLong(columnInfo.contributorCountColumn);
  }

  /**
   * Widens the Integer to long for storage, so every int value fits the column unchanged.
   */
  @Override
  public void realmSet$contributorCount(Integer value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.contributorCountColumn, row.getObjectKey(), true);
      } else {
        row.getTable().setLong(columnInfo.contributorCountColumn, row.getObjectKey(), value.longValue(), true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.contributorCountColumn);
      } else {
        proxyState.getRow$realm().setLong(columnInfo.contributorCountColumn, value.longValue());
      }
    }
  }

  /**
   * Like statusTag, this is a nullable string read with no separate null test.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$viewCountDisplay() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.viewCountDisplayColumn);
  }

  /**
   * Same construction and default rules as the other nullable string setter.
   */
  @Override
  public void realmSet$viewCountDisplay(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.viewCountDisplayColumn, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.viewCountDisplayColumn, row.getObjectKey(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.viewCountDisplayColumn);
      } else {
        proxyState.getRow$realm().setString(columnInfo.viewCountDisplayColumn, value);
      }
    }
  }

  /**
   * Gives static helpers such as copyOrUpdate and insert access to another proxy's realm and row
   * without casting to this class.
   */
  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * The capacities 7 and 0 match the seven persisted properties added below; only id is flagged as
   * primary key, and no property is marked required, so the null branches in the setters and
   * writers are valid for every column.
   */
  public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "PromptMetaInfo", false, 7, 0);
    builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, false);
    builder.addPersistedProperty("", "isTitle", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("", "postCount", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("", "postsLikeCount", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("", "statusTag", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "contributorCount", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("", "viewCountDisplay", RealmFieldType.STRING, false, false, false);
    return builder.build();
  }

  /**
   * Builds fresh column keys from the given schema; keys are resolved by name, so they follow the
   * columns of that schema's table.
   */
  public static PromptMetaInfoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new PromptMetaInfoColumnInfo(schemaInfo);
  }

  /**
   * With update set, an existing row whose id matches is reused; otherwise a new row is created
   * with the JSON id. Only keys present in the JSON are written, so {"id":"a","postCount":5}
   * against an existing row "a" changes postCount to 5 and leaves the other columns unchanged.
   */
  @SuppressWarnings("cast")
  public static PromptMetaInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    final List<String> excludeFields = Collections.<String> emptyList();
    com_mivolix_mitania_models_responseModels_PromptMetaInfoRealmProxy obj = null;
    if (update) {
      Table table = realm.getTable(PromptMetaInfo.class);
      final com_mivolix_mitania_models_responseModels_PromptMetaInfoRealmProxy.PromptMetaInfoColumnInfo columnInfo = (com_mivolix_mitania_models_responseModels_PromptMetaInfoRealmProxy.PromptMetaInfoColumnInfo) realm.getSchema().getColumnInfo(PromptMetaInfo.class);
      long pkColumnKey = columnInfo.idColumn;
      long rowIndex = Table.NO_MATCH;
      // JSONObject.isNull is also true when the key is missing, so with update set, JSON without
      // "id" looks for a row with a null key, and if one exists it is reused without raising the
      // missing-key error below.
      if (json.isNull("id")) {
        rowIndex = table.findFirstNull(pkColumnKey);
      } else {
        rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
      }
      if (rowIndex != Table.NO_MATCH) {
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        try {
          // Default values are turned off so that constructing the proxy cannot overwrite columns
          // of the existing row; the finally block clears the context even if construction fails,
          // so the next proxy on this thread does not pick up a stale row.
          context.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(PromptMetaInfo.class), false, Collections.<String> emptyList());
          obj = new io.realm.com_mivolix_mitania_models_responseModels_PromptMetaInfoRealmProxy();
        } finally {
          context.clear();
        }
      }
    }
    // obj is still null when update was false or no row matched, so a new row must be created, and
    // creating one needs an id.
    if (obj == null) {
      if (json.has("id")) {
        if (json.isNull("id")) {
          // Passing true lets the model's default values reach the new row during construction,
          // unlike the reuse path above.
          obj = (com_mivolix_mitania_models_responseModels_PromptMetaInfoRealmProxy) realm.createObjectInternal(PromptMetaInfo.class, null, true, excludeFields);
        } else {
          obj = (com_mivolix_mitania_models_responseModels_PromptMetaInfoRealmProxy) realm.createObjectInternal(PromptMetaInfo.class, json.getString("id"), true, excludeFields);
        }
      } else {
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
      }
    }
    // JSON values are applied through the managed setters after construction, so each one is
    // written directly to the row.
    if (json.has("isTitle")) {
      if (json.isNull("isTitle")) {
        obj.realmSet$isTitle(null);
      } else {
        obj.realmSet$isTitle((boolean) json.getBoolean("isTitle"));
      }
    }
    if (json.has("postCount")) {
      if (json.isNull("postCount")) {
        obj.realmSet$postCount(null);
      } else {
        obj.realmSet$postCount((long) json.getLong("postCount"));
      }
    }
    if (json.has("postsLikeCount")) {
      if (json.isNull("postsLikeCount")) {
        obj.realmSet$postsLikeCount(null);
      } else {
        obj.realmSet$postsLikeCount((long) json.getLong("postsLikeCount"));
      }
    }
    if (json.has("statusTag")) {
      if (json.isNull("statusTag")) {
        obj.realmSet$statusTag(null);
      } else {
        obj.realmSet$statusTag((String) json.getString("statusTag"));
      }
    }
    if (json.has("contributorCount")) {
      if (json.isNull("contributorCount")) {
        obj.realmSet$contributorCount(null);
      } else {
        // getInt throws JSONException if the value cannot be read as a number, which aborts the
        // import partway through.
        obj.realmSet$contributorCount((int) json.getInt("contributorCount"));
      }
    }
    if (json.has("viewCountDisplay")) {
      if (json.isNull("viewCountDisplay")) {
        obj.realmSet$viewCountDisplay(null);
      } else {
        obj.realmSet$viewCountDisplay((String) json.getString("viewCountDisplay"));
      }
    }
    return obj;
  }

  /**
   * Returns the argument itself if it is already a live proxy on this realm's file, and returns an
   * earlier result if the cache has one. Otherwise, with update set, a row whose id matches is
   * overwritten through update; in every other case copy inserts a new row.
   */
  public static PromptMetaInfo copyOrUpdate(Realm realm, PromptMetaInfoColumnInfo columnInfo,
      PromptMetaInfo object, boolean update, Map<RealmModel, RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    // Frozen objects skip the ownership checks, so even a frozen proxy of this same realm is
    // copied or updated rather than returned.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null) {
        BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
        // A proxy owned by a realm on another thread is rejected before any path comparison, so
        // such an object is never merged in.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    // The context is fetched before the cache check because the update lookup below uses it to
    // construct the proxy for the matching row.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(object);
    if (cachedRealmObject != null) {
      return (PromptMetaInfo) cachedRealmObject;
    }

    PromptMetaInfo realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(PromptMetaInfo.class);
      long pkColumnKey = columnInfo.idColumn;
      String pkValue = object.realmGet$id();
      long rowIndex = Table.NO_MATCH;
      if (pkValue == null) {
        rowIndex = table.findFirstNull(pkColumnKey);
      } else {
        rowIndex = table.findFirstString(pkColumnKey, pkValue);
      }
      // The found row is cached before update writes to it, so later lookups of the same source
      // object within this call chain get this proxy.
      if (rowIndex != Table.NO_MATCH) {
        try {
          context.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new io.realm.com_mivolix_mitania_models_responseModels_PromptMetaInfoRealmProxy();
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          context.clear();
        }
      } else {
        // No row has this id, so update falls back to copy, which creates a new row.
        canUpdate = false;
      }
    }

    if (canUpdate) {
      return update(realm, columnInfo, realmObject, object, cache, flags);
    } else {
      return copy(realm, columnInfo, object, update, cache, flags);
    }
  }

  /**
   * Reads all seven properties from the source into an OsObjectBuilder, creates one new row from
   * them, and wraps it in a proxy; a source already in the cache returns its earlier copy, so no
   * second row is created.
   */
  public static PromptMetaInfo copy(Realm realm, PromptMetaInfoColumnInfo columnInfo, PromptMetaInfo newObject,
      boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = (RealmObjectProxy) cache.get(newObject);
    if (cachedRealmObject != null) {
      return (PromptMetaInfo) cachedRealmObject;
    }

    Table table = realm.getTable(PromptMetaInfo.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.addString(columnInfo.idColumn, newObject.realmGet$id());
    builder.addBoolean(columnInfo.isTitleColumn, newObject.realmGet$isTitle());
    builder.addInteger(columnInfo.postCountColumn, newObject.realmGet$postCount());
    builder.addInteger(columnInfo.postsLikeCountColumn, newObject.realmGet$postsLikeCount());
    builder.addString(columnInfo.statusTagColumn, newObject.realmGet$statusTag());
    builder.addInteger(columnInfo.contributorCountColumn, newObject.realmGet$contributorCount());
    builder.addString(columnInfo.viewCountDisplayColumn, newObject.realmGet$viewCountDisplay());

    // Create the managed row and remember it for the source object
    com_mivolix_mitania_models_responseModels_PromptMetaInfoRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
    // Caching the proxy under the source object lets later copies in the same chain reuse it
    // rather than inserting again.
    cache.put(newObject, managedCopy);
    return managedCopy;
  }

  /**
   * Writes an object as a new row through native calls without creating a proxy, and returns the
   * row key. An object already managed by this realm file returns its own key with no write. An id
   * that already exists makes throwDuplicatePrimaryKeyException raise an error instead of
   * returning.
   */
  public static long insert(Realm realm, PromptMetaInfo object,
      Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(PromptMetaInfo.class);
    long tableNativePtr = table.getNativePtr();
    PromptMetaInfoColumnInfo columnInfo = (PromptMetaInfoColumnInfo) realm.getSchema().getColumnInfo(PromptMetaInfo.class);
    long pkColumnKey = columnInfo.idColumn;
    String primaryKeyValue = object.realmGet$id();
    long rowIndex = Table.NO_MATCH;
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
    }
    // NO_MATCH means the id is free, so the row is created with its key in place; a match,
    // including a second null id, is treated as a duplicate.
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
    } else {
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // The row key is cached before the field writes; insert does not read this cache itself, so a
    // source is only skipped if the caller checks it.
    cache.put(object, rowIndex);
    // Null properties are skipped here, so the new row keeps its initial value for those columns,
    // unlike insertOrUpdate, which writes null explicitly.
    Boolean realmGet$isTitle = object.realmGet$isTitle();
    if (realmGet$isTitle != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isTitleColumn, rowIndex, realmGet$isTitle, false);
    }
    Long realmGet$postCount = object.realmGet$postCount();
    if (realmGet$postCount != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.postCountColumn, rowIndex, realmGet$postCount, false);
    }
    Long realmGet$postsLikeCount = object.realmGet$postsLikeCount();
    if (realmGet$postsLikeCount != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.postsLikeCountColumn, rowIndex, realmGet$postsLikeCount, false);
    }
    String realmGet$statusTag = object.realmGet$statusTag();
    if (realmGet$statusTag != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.statusTagColumn, rowIndex, realmGet$statusTag, false);
    }
    Integer realmGet$contributorCount = object.realmGet$contributorCount();
    if (realmGet$contributorCount != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.contributorCountColumn, rowIndex, realmGet$contributorCount, false);
    }
    String realmGet$viewCountDisplay = object.realmGet$viewCountDisplay();
    if (realmGet$viewCountDisplay != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.viewCountDisplayColumn, rowIndex, realmGet$viewCountDisplay, false);
    }
    return rowIndex;
  }

  /**
   * Like insert, but an existing row with the same id is reused rather than rejected, and every
   * non-key column is overwritten. A null property writes null, so a stored postCount of 5 becomes
   * null when the source's postCount is null.
   */
  public static long insertOrUpdate(Realm realm, PromptMetaInfo object,
      Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(PromptMetaInfo.class);
    long tableNativePtr = table.getNativePtr();
    PromptMetaInfoColumnInfo columnInfo = (PromptMetaInfoColumnInfo) realm.getSchema().getColumnInfo(PromptMetaInfo.class);
    long pkColumnKey = columnInfo.idColumn;
    String primaryKeyValue = object.realmGet$id();
    long rowIndex = Table.NO_MATCH;
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
    }
    // A row is created only when the id is new; otherwise rowIndex already points at the row to
    // overwrite.
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
    }
    cache.put(object, rowIndex);
    Boolean realmGet$isTitle = object.realmGet$isTitle();
    if (realmGet$isTitle != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isTitleColumn, rowIndex, realmGet$isTitle, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.isTitleColumn, rowIndex, false);
    }
    Long realmGet$postCount = object.realmGet$postCount();
    if (realmGet$postCount != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.postCountColumn, rowIndex, realmGet$postCount, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.postCountColumn, rowIndex, false);
    }
    Long realmGet$postsLikeCount = object.realmGet$postsLikeCount();
    if (realmGet$postsLikeCount != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.postsLikeCountColumn, rowIndex, realmGet$postsLikeCount, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.postsLikeCountColumn, rowIndex, false);
    }
    String realmGet$statusTag = object.realmGet$statusTag();
    if (realmGet$statusTag != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.statusTagColumn, rowIndex, realmGet$statusTag, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.statusTagColumn, rowIndex, false);
    }
    Integer realmGet$contributorCount = object.realmGet$contributorCount();
    if (realmGet$contributorCount != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.contributorCountColumn, rowIndex, realmGet$contributorCount, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.contributorCountColumn, rowIndex, false);
    }
    String realmGet$viewCountDisplay = object.realmGet$viewCountDisplay();
    if (realmGet$viewCountDisplay != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.viewCountDisplayColumn, rowIndex, realmGet$viewCountDisplay, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.viewCountDisplayColumn, rowIndex, false);
    }
    return rowIndex;
  }

  /**
   * Bulk form of insertOrUpdate: the table, native pointer and column keys are resolved once, then
   * each element is written by the same find-or-create-and-overwrite steps. Elements must be
   * PromptMetaInfo, or the cast throws ClassCastException.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
	      Map<RealmModel, Long> cache) {
	    Table table = realm.getTable(PromptMetaInfo.class);
	    long tableNativePtr = table.getNativePtr();
	    PromptMetaInfoColumnInfo columnInfo = (PromptMetaInfoColumnInfo) realm.getSchema().getColumnInfo(PromptMetaInfo.class);
	    long pkColumnKey = columnInfo.idColumn;
	    PromptMetaInfo object = null;
	    while (objects.hasNext()) {
	      object = (PromptMetaInfo) objects.next();
	      // An object already in the cache was handled earlier in this run, so it is skipped and a
	      // repeated element produces only one write.
	      if(cache.containsKey(object)) {
	        continue;
	      }
	      // A live proxy of this realm file is recorded with its own key but not rewritten,
	      // because its row already holds its values.
	      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
	              && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
	              && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
	        cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
	        continue;
	      }
	      String primaryKeyValue = object.realmGet$id();
	      long rowIndex = Table.NO_MATCH;
	      if (primaryKeyValue == null) {
	        rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
	      } else {
	        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
	      }
	      if (rowIndex == Table.NO_MATCH) {
	        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
	      }
	      // The cache entry is added before the field writes, so a repeat of this object later in
	      // the iterator is skipped.
	      cache.put(object, rowIndex);
	      Boolean realmGet$isTitle = object.realmGet$isTitle();
	      if (realmGet$isTitle != null) {
	        Table.nativeSetBoolean(tableNativePtr, columnInfo.isTitleColumn, rowIndex, realmGet$isTitle, false);
	      } else {
	        Table.nativeSetNull(tableNativePtr, columnInfo.isTitleColumn, rowIndex, false);
	      }
	      Long realmGet$postCount = object.realmGet$postCount();
	      if (realmGet$postCount != null) {
	        Table.nativeSetLong(tableNativePtr, columnInfo.postCountColumn, rowIndex, realmGet$postCount, false);
	      } else {
	        Table.nativeSetNull(tableNativePtr, columnInfo.postCountColumn, rowIndex, false);
	      }
	      Long realmGet$postsLikeCount = object.realmGet$postsLikeCount();
	      if (realmGet$postsLikeCount != null) {
	        Table.nativeSetLong(tableNativePtr, columnInfo.postsLikeCountColumn, rowIndex, realmGet$postsLikeCount, false);
	      } else {
	        Table.nativeSetNull(tableNativePtr, columnInfo.postsLikeCountColumn, rowIndex, false);
	      }
	      String realmGet$statusTag = object.realmGet$statusTag();
	      if (realmGet$statusTag != null) {
	        Table.nativeSetString(tableNativePtr, columnInfo.statusTagColumn, rowIndex, realmGet$statusTag, false);
	      } else {
	        Table.nativeSetNull(tableNativePtr, columnInfo.statusTagColumn, rowIndex, false);
	      }
	      Integer realmGet$contributorCount = object.realmGet$contributorCount();
	      if (realmGet$contributorCount != null) {
	        Table.nativeSetLong(tableNativePtr, columnInfo.contributorCountColumn, rowIndex, realmGet$contributorCount, false);
	      } else {
	        Table.nativeSetNull(tableNativePtr, columnInfo.contributorCountColumn, rowIndex, false);
	      }
	      String realmGet$viewCountDisplay = object.realmGet$viewCountDisplay();
	      if (realmGet$viewCountDisplay != null) {
	        Table.nativeSetString(tableNativePtr, columnInfo.viewCountDisplayColumn, rowIndex, realmGet$viewCountDisplay, false);
	      } else {
	        Table.nativeSetNull(tableNativePtr, columnInfo.viewCountDisplayColumn, rowIndex, false);
	      }
	    }
	  }

  /**
   * Sets the thread's object context to the given row, constructs the proxy, which binds itself to
   * that row from the context, then clears the context so no later construction reuses it.
   */
  @SuppressWarnings("cast")
  public static com_mivolix_mitania_models_responseModels_PromptMetaInfoRealmProxy newProxyInstance(final BaseRealm realm,
      final Row row) {
    final BaseRealm.RealmObjectContext realmContext = BaseRealm.objectContext.get();
    realmContext.set(
         realm,
         row,
         realm.getSchema().getColumnInfo(PromptMetaInfo.class),
         false,
         Collections.<String> emptyList());
    com_mivolix_mitania_models_responseModels_PromptMetaInfoRealmProxy obj = new io.realm.com_mivolix_mitania_models_responseModels_PromptMetaInfoRealmProxy();
    realmContext.clear();
    return obj;
  }

  /**
   * Copies a managed object into a new plain PromptMetaInfo. Null input, or a depth beyond
   * maxDepth, returns null. The cache keeps one plain copy per source along with the smallest
   * depth it was reached at.
   */
  public static PromptMetaInfo createDetachedCopy(PromptMetaInfo realmObject, int currentDepth,
      int maxDepth, Map<RealmModel, CacheEntry<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    CacheEntry<RealmModel> cachedObject = cache.get(realmObject);
    PromptMetaInfo unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new PromptMetaInfo();
      cache.put(realmObject, new CacheEntry<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // A copy already made at this depth or a shallower one is returned as is. If the source is
      // now reached at a shallower depth, the same plain object is refilled and its minDepth
      // lowered; for example, a copy first made at depth 2 and reached again at depth 1 is
      // refilled and recorded at depth 1.
      if (currentDepth >= cachedObject.minDepth) {
        return (PromptMetaInfo) cachedObject.object;
      } else {
        unmanagedObject = (PromptMetaInfo) cachedObject.object;
        cachedObject.minDepth = currentDepth;
      }
    }
    // The cast requires realmObject to be a proxy; a plain model object here throws
    // ClassCastException.
    Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

    // All seven values are read through the managed getters, so the source's realm must still be
    // valid at this point.
    unmanagedObject.realmSet$id(realmObject.realmGet$id());
    unmanagedObject.realmSet$isTitle(realmObject.realmGet$isTitle());
    unmanagedObject.realmSet$postCount(realmObject.realmGet$postCount());
    unmanagedObject.realmSet$postsLikeCount(realmObject.realmGet$postsLikeCount());
    unmanagedObject.realmSet$statusTag(realmObject.realmGet$statusTag());
    unmanagedObject.realmSet$contributorCount(realmObject.realmGet$contributorCount());
    unmanagedObject.realmSet$viewCountDisplay(realmObject.realmGet$viewCountDisplay());

    return unmanagedObject;
  }

  /**
   * Overwrites all seven columns of the row behind realmObject with the values of newObject and
   * returns the existing proxy. The id written is the one copyOrUpdate used to find this row, so
   * the key itself does not change.
   */
  public static PromptMetaInfo update(Realm realm, PromptMetaInfoColumnInfo columnInfo, PromptMetaInfo realmObject,
      PromptMetaInfo newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    Table table = realm.getTable(PromptMetaInfo.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.addString(columnInfo.idColumn, newObject.realmGet$id());
    builder.addBoolean(columnInfo.isTitleColumn, newObject.realmGet$isTitle());
    builder.addInteger(columnInfo.postCountColumn, newObject.realmGet$postCount());
    builder.addInteger(columnInfo.postsLikeCountColumn, newObject.realmGet$postsLikeCount());
    builder.addString(columnInfo.statusTagColumn, newObject.realmGet$statusTag());
    builder.addInteger(columnInfo.contributorCountColumn, newObject.realmGet$contributorCount());
    builder.addString(columnInfo.viewCountDisplayColumn, newObject.realmGet$viewCountDisplay());

    // Writes the collected values onto the existing row whose key matches, instead of creating a
    // new row as copy does.
    builder.updateExistingTopLevelObject();
    return realmObject;
  }

  /**
   * The hash is built from the realm path, table name and object key rather than field values, so
   * editing a property does not change it, while two proxies of one row in one file hash the same.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getObjectKey();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit key into an int by XOR-ing its high half with its low half, the same way
    // Long.hashCode does.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Two proxies are equal only if they share a class, realm path, frozen state, realm version,
   * table name and object key; proxies for one row read at two versions are therefore unequal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    com_mivolix_mitania_models_responseModels_PromptMetaInfoRealmProxy aPromptMetaInfo = (com_mivolix_mitania_models_responseModels_PromptMetaInfoRealmProxy)o;

    BaseRealm realm = proxyState.getRealm$realm();
    BaseRealm otherRealm = aPromptMetaInfo.proxyState.getRealm$realm();
    String path = realm.getPath();
    String otherPath = otherRealm.getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    if (realm.isFrozen() != otherRealm.isFrozen()) return false;
    // Comparing versions keeps a proxy from a frozen snapshot unequal to a proxy of the same row
    // at a different point in time.
    if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
      return false;
    }

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aPromptMetaInfo.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.getRow$realm().getObjectKey() != aPromptMetaInfo.proxyState.getRow$realm().getObjectKey()) return false;

    return true;
  }

  /**
   * Reports "Invalid object" once the row or realm is no longer valid, since reading the getters
   * then would fail; otherwise it gives text such as PromptMetaInfo =
   * proxy[{id:a},{isTitle:null},...].
   */
  @Override
  public String toString() {
    if (!RealmObject.isValid(this)) {
        return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("PromptMetaInfo = proxy[");
    stringBuilder.append("{id:");
    // Each getter is called twice, once for the null test and once for the value, and a null value
    // is written as the text null.
    stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isTitle:");
    stringBuilder.append(realmGet$isTitle() != null ? realmGet$isTitle() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{postCount:");
    stringBuilder.append(realmGet$postCount() != null ? realmGet$postCount() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{postsLikeCount:");
    stringBuilder.append(realmGet$postsLikeCount() != null ? realmGet$postsLikeCount() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{statusTag:");
    stringBuilder.append(realmGet$statusTag() != null ? realmGet$statusTag() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{contributorCount:");
    stringBuilder.append(realmGet$contributorCount() != null ? realmGet$contributorCount() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{viewCountDisplay:");
    stringBuilder.append(realmGet$viewCountDisplay() != null ? realmGet$viewCountDisplay() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }
}
