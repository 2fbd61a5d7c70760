/*
 * Maps the ChannelMeta model onto a Realm table of six columns: an id string used as primary key,
 * three nullable integer counts and two nullable strings. Each proxy instance wraps one native
 * row, and its getters and setters read and write that row through ChannelMetaColumnInfo keys.
 * injectObjectContext takes those keys, the Realm and the row from a thread-local context that the
 * static factories fill just before construction and clear just after. The static methods bring
 * data in from JSON, from plain objects copied or updated through OsObjectBuilder, or by writing
 * straight to the native table, with the id deciding whether an existing row is reused.
 * createDetachedCopy moves data back out into a plain ChannelMeta, and equals and hashCode
 * identify a proxy by Realm path, table and object key.
 */
package io.realm;

import com.melvonia.internal.ColumnInfo;
import com.melvonia.internal.RealmObjectProxy;
import com.melvonia.internal.Row;
import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmModel;
import com.melvonia.model.RealmObject;
import com.mivolix.mitania.models.responseModels.ChannelMeta;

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

import org.json.JSONObject;

/**
 * Realm proxy for ChannelMeta that reads and writes its fields through a native row.
 */
public class com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy extends ChannelMeta
    implements RealmObjectProxy {

  /**
   * Built once when the class loads; getExpectedObjectSchemaInfo hands out this same instance
   * instead of describing the table again.
   */
  public static final OsObjectSchemaInfo SCHEMA_INFO = createExpectedObjectSchemaInfo();

  /**
   * Column keys for the Realm this proxy belongs to; set by injectObjectContext and used by every
   * accessor to address columns of the wrapped row.
   */
  public ChannelMetaColumnInfo columnInfo;
  /**
   * Holds the Realm, row, default-value flag and excluded fields for this instance; it is null
   * until injectObjectContext runs, and the accessors dereference it without a check.
   */
  public ProxyState<ChannelMeta> proxyState;

  /**
   * Resolves each field name to its column key in one schema, so the accessors can address columns
   * by key instead of by name.
   */
  public static final class ChannelMetaColumnInfo extends ColumnInfo {
    public long idColumnKey;
    public long subscriptionCountColumnKey;
    public long episodeCountColumnKey;
    public long inclusiveEpisodeCountColumnKey;
    public long editNameMinDateColumnKey;
    public long viewCountDisplayColumnKey;

    public ChannelMetaColumnInfo(OsSchemaInfo schemaInfo) {
      super(6);
      // The lookup is by class name, which matches the name given to the builder in
      // createExpectedObjectSchemaInfo.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ChannelMeta");
      // Each field is registered under the same Java and schema name, and the returned key is kept
      // for column access.
      this.idColumnKey = addColumnDetails("id", "id", objectSchemaInfo);
      this.subscriptionCountColumnKey = addColumnDetails("subscriptionCount", "subscriptionCount", objectSchemaInfo);
      this.episodeCountColumnKey = addColumnDetails("episodeCount", "episodeCount", objectSchemaInfo);
      this.inclusiveEpisodeCountColumnKey = addColumnDetails("inclusiveEpisodeCount", "inclusiveEpisodeCount", objectSchemaInfo);
      this.editNameMinDateColumnKey = addColumnDetails("editNameMinDate", "editNameMinDate", objectSchemaInfo);
      this.viewCountDisplayColumnKey = addColumnDetails("viewCountDisplay", "viewCountDisplay", objectSchemaInfo);
    }

    /**
     * Overwrites every column key in dst with the one in src; both must be ChannelMetaColumnInfo,
     * or the casts throw ClassCastException.
     */
    @Override
    public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final ChannelMetaColumnInfo src = (ChannelMetaColumnInfo) rawSrc;
      final ChannelMetaColumnInfo dst = (ChannelMetaColumnInfo) rawDst;
      dst.idColumnKey = src.idColumnKey;
      dst.subscriptionCountColumnKey = src.subscriptionCountColumnKey;
      dst.episodeCountColumnKey = src.episodeCountColumnKey;
      dst.inclusiveEpisodeCountColumnKey = src.inclusiveEpisodeCountColumnKey;
      dst.editNameMinDateColumnKey = src.editNameMinDateColumnKey;
      dst.viewCountDisplayColumnKey = src.viewCountDisplayColumnKey;
    }
  }

  /**
   * proxyState must already be set when this body runs; the static factories fill
   * BaseRealm.objectContext right before calling this constructor so injectObjectContext can build
   * it. Marking construction finished ends the window in which setters are ignored or written as
   * defaults.
   */
  public com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy() {
    proxyState.setConstructionFinished();
  }

  /**
   * Reads the realm, row, column info and flags from the thread-local context once; a second call
   * returns early, so a proxy never moves to another row.
   */
  @Override
  public void injectObjectContext() {
    if (this.proxyState != null) {
      return;
    }
    // The context is per thread, so the set, construct and clear sequence used by the factories
    // works only on the thread that builds the proxy.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (ChannelMetaColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<ChannelMeta>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  /**
   * Reads the primary key straight from the row; the Realm is checked first, before any native
   * read.
   */
  @SuppressWarnings("cast")
  public String realmGet$id() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColumnKey);
  }

  /**
   * While the object is being built the call is ignored, because the id was already written when
   * the row was created with its primary key; once construction is finished every call throws,
   * even when value equals the stored id.
   */
  public void realmSet$id(String value) {
    if (proxyState.isUnderConstruction()) {
      return;
    }

    // This is the actual primary key. It can only be set once when the object is created.
    proxyState.getRealm$realm().checkIfValid();
    throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  /**
   * Returns null when the column holds null; otherwise the stored 64-bit value is boxed without
   * narrowing.
   */
  @SuppressWarnings("cast")
  public Long realmGet$subscriptionCount() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.subscriptionCountColumnKey)) {
      return null;
    }
    return (long) proxyState.getRow$realm().getLong(columnInfo.subscriptionCountColumnKey);
  }

  /**
   * Under construction with acceptDefaultValue false, as in every objectContext.set call in this
   * file, the value is dropped, so building a proxy over an existing row cannot overwrite what is
   * stored.
   */
  public void realmSet$subscriptionCount(Long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }

      // Values set while the object is built are written as defaults.
      final Row row = proxyState.getRow$realm();
      // A null argument stores null rather than zero, keeping the column nullable as the schema
      // declares it.
      if (value == null) {
        row.getTable().setNull(columnInfo.subscriptionCountColumnKey, row.getObjectKey(), true);
      } else {
        row.getTable().setLong(columnInfo.subscriptionCountColumnKey, row.getObjectKey(), value, true);
      }
      return;
    }

    // After construction the write goes to the live row and replaces whatever is stored there,
    // null included.
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.subscriptionCountColumnKey);
    } else {
      proxyState.getRow$realm().setLong(columnInfo.subscriptionCountColumnKey, value);
    }
  }

  /**
   * The column holds 64-bit values and the getter narrows them with a plain int cast, which keeps
   * the low 32 bits: a stored 4294967297 reads as 1.
   */
  @SuppressWarnings("cast")
  public Integer realmGet$episodeCount() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.episodeCountColumnKey)) {
      return null;
    }
    return (int) proxyState.getRow$realm().getLong(columnInfo.episodeCountColumnKey);
  }

  /**
   * Same construction rules as realmSet$subscriptionCount; the Integer is widened to long for the
   * 64-bit column.
   */
  public void realmSet$episodeCount(Integer value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }

      // Values set while the object is built are written as defaults.
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.episodeCountColumnKey, row.getObjectKey(), true);
      } else {
        row.getTable().setLong(columnInfo.episodeCountColumnKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.episodeCountColumnKey);
    } else {
      proxyState.getRow$realm().setLong(columnInfo.episodeCountColumnKey, value);
    }
  }

  /**
   * A null column reads as null; as with episodeCount, the long value is narrowed to int by cast.
   */
  @SuppressWarnings("cast")
  public Integer realmGet$inclusiveEpisodeCount() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.inclusiveEpisodeCountColumnKey)) {
      return null;
    }
    return (int) proxyState.getRow$realm().getLong(columnInfo.inclusiveEpisodeCountColumnKey);
  }

  /**
   * Follows realmSet$episodeCount step for step, but for the inclusiveEpisodeCount column key.
   */
  public void realmSet$inclusiveEpisodeCount(Integer value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }

      // Values set while the object is built are written as defaults.
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.inclusiveEpisodeCountColumnKey, row.getObjectKey(), true);
      } else {
        row.getTable().setLong(columnInfo.inclusiveEpisodeCountColumnKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.inclusiveEpisodeCountColumnKey);
    } else {
      proxyState.getRow$realm().setLong(columnInfo.inclusiveEpisodeCountColumnKey, value);
    }
  }

  /**
   * Reads the string column after the Realm check, without its own null branch, unlike the integer
   * getters.
   */
  @SuppressWarnings("cast")
  public String realmGet$editNameMinDate() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.editNameMinDateColumnKey);
  }

  /**
   * String form of the integer setters: the same construction handling, with setString in place of
   * setLong.
   */
  public void realmSet$editNameMinDate(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }

      // Values set while the object is built are written as defaults.
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.editNameMinDateColumnKey, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.editNameMinDateColumnKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.editNameMinDateColumnKey);
    } else {
      proxyState.getRow$realm().setString(columnInfo.editNameMinDateColumnKey, value);
    }
  }

  @SuppressWarnings("cast")
  public String realmGet$viewCountDisplay() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.viewCountDisplayColumnKey);
  }

  /**
   * Same steps as realmSet$editNameMinDate, applied to the viewCountDisplay column.
   */
  public void realmSet$viewCountDisplay(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }

      // Values set while the object is built are written as defaults.
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.viewCountDisplayColumnKey, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.viewCountDisplayColumnKey, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.viewCountDisplayColumnKey);
    } else {
      proxyState.getRow$realm().setString(columnInfo.viewCountDisplayColumnKey, value);
    }
  }

  /**
   * Gives code that only knows the RealmObjectProxy interface access to the Realm and row, as
   * copyOrUpdate and insert use for objects passed in to them.
   */
  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return SCHEMA_INFO;
  }

  /**
   * Builds fresh column keys for one schema; the result is only valid for the schema it was read
   * from.
   */
  public static ChannelMetaColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new ChannelMetaColumnInfo(schemaInfo);
  }

  /**
   * Describes the ChannelMeta table with six persisted properties in the same order as the column
   * info; id is the only one with the first flag set, and the rest of this class treats it as the
   * primary key.
   */
  public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "ChannelMeta", false, 6, 0);
    builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, false);
    builder.addPersistedProperty("", "subscriptionCount", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("", "episodeCount", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("", "inclusiveEpisodeCount", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("", "editNameMinDate", RealmFieldType.STRING, false, false, false);
    builder.addPersistedProperty("", "viewCountDisplay", RealmFieldType.STRING, false, false, false);
    return builder.build();
  }

  /**
   * Fills a ChannelMeta from JSON, reusing the row whose id matches when update is true and
   * creating a row otherwise. Only keys present in the JSON are written, so absent keys keep the
   * row's current or default values, while a key holding JSON null writes null.
   */
  public static ChannelMeta createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) {
    try {
      final List<String> excludeFields = Collections.<String> emptyList();
      com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy obj = null;
      if (update) {
        Table table = realm.getTable(ChannelMeta.class);
        long pkColumnKey = ((ChannelMetaColumnInfo) realm.getSchema().getColumnInfo(ChannelMeta.class)).idColumnKey;
        long rowIndex = -1L;
        // JSONObject.isNull is also true when the key is missing, so JSON without an id looks up
        // the row whose id is null.
        if (json.isNull("id")) {
          rowIndex = table.findFirstNull(pkColumnKey);
        } else {
          rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
        }
        // A found row is wrapped with acceptDefaultValue false; the finally clears the
        // thread-local context even if construction throws, so a later construction cannot pick up
        // this row.
        if (rowIndex != -1L) {
          final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
          try {
            objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(ChannelMeta.class), false, Collections.<String> emptyList());
            obj = new io.realm.com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy();
          } finally {
            objectContext.clear();
          }
        }
      }
      // With no reused row, the id goes to createObjectInternal so the primary key is set at
      // creation, which is why realmSet$id is not called here. Example:
      // {"id":"a1","episodeCount":3} creates row a1 and then writes 3 to episodeCount.
      if (obj == null) {
        if (json.has("id")) {
          if (json.isNull("id")) {
            obj = (io.realm.com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy) realm.createObjectInternal(ChannelMeta.class, null, true, excludeFields);
          } else {
            obj = (io.realm.com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy) realm.createObjectInternal(ChannelMeta.class, json.getString("id"), true, excludeFields);
          }
        } else {
          // A new object cannot exist without its primary key, so JSON lacking id fails here
          // rather than creating a row.
          throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
      }
      if (json.has("subscriptionCount")) {
        if (json.isNull("subscriptionCount")) {
          obj.realmSet$subscriptionCount(null);
        } else {
          // getLong accepts numbers and numeric strings; any other value throws JSONException,
          // which the catch below passes on.
          obj.realmSet$subscriptionCount((long) json.getLong("subscriptionCount"));
        }
      }
      if (json.has("episodeCount")) {
        if (json.isNull("episodeCount")) {
          obj.realmSet$episodeCount(null);
        } else {
          // getInt takes the integer part of a fractional JSON number, so 3.7 is stored as 3.
          obj.realmSet$episodeCount((int) json.getInt("episodeCount"));
        }
      }
      if (json.has("inclusiveEpisodeCount")) {
        if (json.isNull("inclusiveEpisodeCount")) {
          obj.realmSet$inclusiveEpisodeCount(null);
        } else {
          obj.realmSet$inclusiveEpisodeCount((int) json.getInt("inclusiveEpisodeCount"));
        }
      }
      if (json.has("editNameMinDate")) {
        if (json.isNull("editNameMinDate")) {
          obj.realmSet$editNameMinDate(null);
        } else {
          obj.realmSet$editNameMinDate((String) json.getString("editNameMinDate"));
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
    } catch (Throwable thrown) {
      // Every failure, including a checked JSONException from the getters, leaves unchanged
      // through rethrowUnchecked, so the method declares no checked exceptions.
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Returns a managed ChannelMeta for object: the object itself if this Realm file already manages
   * it, a cached result if it was seen earlier in the same call graph, the existing row updated
   * when update is true and the id matches, or a new row otherwise.
   */
  public static ChannelMeta copyOrUpdate(Realm realm, ChannelMetaColumnInfo columnInfo, ChannelMeta object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // Frozen objects skip this shortcut and are copied or updated like plain objects.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null) {
        final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
        // A live proxy owned by a Realm on another thread cannot be read here, so the copy is
        // refused with IllegalArgumentException.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same thread and same file means the object already lives in this Realm, so it is
        // returned without copying.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The cache maps source objects to proxies already produced, so an object reached twice yields
    // one row and one proxy.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (ChannelMeta) cachedRealmObject;
    }

    com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(ChannelMeta.class);
      long pkColumnKey = columnInfo.idColumnKey;
      String value = object.realmGet$id();
      long rowIndex = -1L;
      // A null id is looked up as the row whose id is null, matching how such an id would be
      // stored.
      if (value == null) {
        rowIndex = table.findFirstNull(pkColumnKey);
      } else {
        rowIndex = table.findFirstString(pkColumnKey, value);
      }
      // Without a matching row the update turns into a plain copy.
      if (rowIndex == -1L) {
        canUpdate = false;
      } else {
        try {
          objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new io.realm.com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy();
          // The proxy is cached before update writes any values, so a repeat visit of the same
          // source object returns it directly.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      }
    }

    // update rewrites all six columns of the found row; copy creates a new row.
    return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * Creates a new row holding all six values of newObject, nulls included, and returns its proxy;
   * the update flag is not read here.
   */
  public static ChannelMeta copy(Realm realm, ChannelMetaColumnInfo columnInfo, ChannelMeta newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (ChannelMeta) cachedRealmObject;
    }

    Table table = realm.getTable(ChannelMeta.class);
    // The builder gathers all column values and writes them in one native step, instead of one
    // setter call per field.
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.addString(columnInfo.idColumnKey, newObject.realmGet$id());
    builder.addInteger(columnInfo.subscriptionCountColumnKey, newObject.realmGet$subscriptionCount());
    builder.addInteger(columnInfo.episodeCountColumnKey, newObject.realmGet$episodeCount());
    builder.addInteger(columnInfo.inclusiveEpisodeCountColumnKey, newObject.realmGet$inclusiveEpisodeCount());
    builder.addString(columnInfo.editNameMinDateColumnKey, newObject.realmGet$editNameMinDate());
    builder.addString(columnInfo.viewCountDisplayColumnKey, newObject.realmGet$viewCountDisplay());

    // createNewObject creates the row from the gathered values, and newProxyInstance wraps the
    // returned row.
    com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
    // Caching by the source object lets copyOrUpdate and later copy calls return this proxy for
    // the same input.
    cache.put(newObject, realmObject);
    return realmObject;
  }

  /**
   * Writes object into a new row straight through the native table, without building a proxy, and
   * returns its object key. An object this Realm file already manages returns its own key; an id
   * already present in the table raises a duplicate primary key exception.
   */
  public static long insert(Realm realm, ChannelMeta object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(ChannelMeta.class);
    long tableNativePtr = table.getNativePtr();
    ChannelMetaColumnInfo columnInfo = (ChannelMetaColumnInfo) realm.getSchema().getColumnInfo(ChannelMeta.class);
    long pkColumnKey = columnInfo.idColumnKey;
    String primaryKeyValue = object.realmGet$id();
    long rowIndex = -1L;
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
    }
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
    } else {
      // Unlike insertOrUpdate, an existing row with the same id is an error here rather than a
      // target.
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // The key is cached by source object before any field is written.
    cache.put(object, rowIndex);
    Long realmGet$subscriptionCount = object.realmGet$subscriptionCount();
    // Null fields are not written here, which leaves that column of the new row as created;
    // insertOrUpdate writes null explicitly instead.
    if (realmGet$subscriptionCount != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.subscriptionCountColumnKey, rowIndex, realmGet$subscriptionCount.longValue(), false);
    }
    Integer realmGet$episodeCount = object.realmGet$episodeCount();
    if (realmGet$episodeCount != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.episodeCountColumnKey, rowIndex, realmGet$episodeCount.longValue(), false);
    }
    Integer realmGet$inclusiveEpisodeCount = object.realmGet$inclusiveEpisodeCount();
    if (realmGet$inclusiveEpisodeCount != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.inclusiveEpisodeCountColumnKey, rowIndex, realmGet$inclusiveEpisodeCount.longValue(), false);
    }
    String realmGet$editNameMinDate = object.realmGet$editNameMinDate();
    if (realmGet$editNameMinDate != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.editNameMinDateColumnKey, rowIndex, realmGet$editNameMinDate, false);
    }
    String realmGet$viewCountDisplay = object.realmGet$viewCountDisplay();
    if (realmGet$viewCountDisplay != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.viewCountDisplayColumnKey, rowIndex, realmGet$viewCountDisplay, false);
    }
    return rowIndex;
  }

  /**
   * Like insert, but a row with a matching id is reused and overwritten instead of raising an
   * error.
   */
  public static long insertOrUpdate(Realm realm, ChannelMeta object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(ChannelMeta.class);
    long tableNativePtr = table.getNativePtr();
    ChannelMetaColumnInfo columnInfo = (ChannelMetaColumnInfo) realm.getSchema().getColumnInfo(ChannelMeta.class);
    long pkColumnKey = columnInfo.idColumnKey;
    String primaryKeyValue = object.realmGet$id();
    long rowIndex = -1L;
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
    }
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
    }
    cache.put(object, rowIndex);
    Long realmGet$subscriptionCount = object.realmGet$subscriptionCount();
    if (realmGet$subscriptionCount != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.subscriptionCountColumnKey, rowIndex, realmGet$subscriptionCount.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.subscriptionCountColumnKey, rowIndex, false);
    }
    Integer realmGet$episodeCount = object.realmGet$episodeCount();
    if (realmGet$episodeCount != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.episodeCountColumnKey, rowIndex, realmGet$episodeCount.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.episodeCountColumnKey, rowIndex, false);
    }
    Integer realmGet$inclusiveEpisodeCount = object.realmGet$inclusiveEpisodeCount();
    if (realmGet$inclusiveEpisodeCount != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.inclusiveEpisodeCountColumnKey, rowIndex, realmGet$inclusiveEpisodeCount.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.inclusiveEpisodeCountColumnKey, rowIndex, false);
    }
    String realmGet$editNameMinDate = object.realmGet$editNameMinDate();
    if (realmGet$editNameMinDate != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.editNameMinDateColumnKey, rowIndex, realmGet$editNameMinDate, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.editNameMinDateColumnKey, rowIndex, false);
    }
    String realmGet$viewCountDisplay = object.realmGet$viewCountDisplay();
    if (realmGet$viewCountDisplay != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.viewCountDisplayColumnKey, rowIndex, realmGet$viewCountDisplay, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.viewCountDisplayColumnKey, rowIndex, false);
    }
    return rowIndex;
  }

  /**
   * Batch form of insertOrUpdate: the table, its native pointer and the column info are looked up
   * once, then each object is handled as in the single-object form.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel,Long> cache) {
    Table table = realm.getTable(ChannelMeta.class);
    long tableNativePtr = table.getNativePtr();
    ChannelMetaColumnInfo columnInfo = (ChannelMetaColumnInfo) realm.getSchema().getColumnInfo(ChannelMeta.class);
    long pkColumnKey = columnInfo.idColumnKey;
    ChannelMeta object = null;
    while (objects.hasNext()) {
      object = (ChannelMeta) objects.next();
      // Objects already in the cache were written earlier in this batch or graph and are skipped,
      // so an object that appears twice in the iterator is written once.
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
        RealmObjectProxy proxy = (RealmObjectProxy) object;
        // A proxy this Realm file already manages is not rewritten; only its key is recorded so
        // later lookups find it.
        if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
          continue;
        }
      }
      String primaryKeyValue = object.realmGet$id();
      long rowIndex = -1L;
      if (primaryKeyValue == null) {
        rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnKey);
      } else {
        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
      }
      if (rowIndex == -1L) {
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
      }
      cache.put(object, rowIndex);
      Long realmGet$subscriptionCount = object.realmGet$subscriptionCount();
      if (realmGet$subscriptionCount != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.subscriptionCountColumnKey, rowIndex, realmGet$subscriptionCount.longValue(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.subscriptionCountColumnKey, rowIndex, false);
      }
      Integer realmGet$episodeCount = object.realmGet$episodeCount();
      if (realmGet$episodeCount != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.episodeCountColumnKey, rowIndex, realmGet$episodeCount.longValue(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.episodeCountColumnKey, rowIndex, false);
      }
      Integer realmGet$inclusiveEpisodeCount = object.realmGet$inclusiveEpisodeCount();
      if (realmGet$inclusiveEpisodeCount != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.inclusiveEpisodeCountColumnKey, rowIndex, realmGet$inclusiveEpisodeCount.longValue(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.inclusiveEpisodeCountColumnKey, rowIndex, false);
      }
      String realmGet$editNameMinDate = object.realmGet$editNameMinDate();
      if (realmGet$editNameMinDate != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.editNameMinDateColumnKey, rowIndex, realmGet$editNameMinDate, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.editNameMinDateColumnKey, rowIndex, false);
      }
      String realmGet$viewCountDisplay = object.realmGet$viewCountDisplay();
      if (realmGet$viewCountDisplay != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.viewCountDisplayColumnKey, rowIndex, realmGet$viewCountDisplay, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.viewCountDisplayColumnKey, rowIndex, false);
      }
    }
  }

  /**
   * Builds a proxy for an existing row by filling the thread-local context, constructing, and
   * clearing it; acceptDefaultValue is false, so construction leaves the row untouched.
   */
  public static com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(ChannelMeta.class), false, Collections.<String> emptyList());
    com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy proxy = new com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy();
    objectContext.clear();
    return proxy;
  }

  /**
   * Copies a managed ChannelMeta into a plain, unmanaged ChannelMeta. The cache records the
   * shallowest depth at which each source was copied, so repeated references share one copy.
   */
  public static ChannelMeta createDetachedCopy(ChannelMeta realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // Past maxDepth nothing is copied: with maxDepth 0 a call at depth 0 copies, while one at
    // depth 1 returns null.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    ChannelMeta unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new ChannelMeta();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        return (ChannelMeta) cachedObject.object;
      }
      // Reached at a shallower depth than before, the same unmanaged object is filled again and
      // its minDepth lowered, for example from 2 to 0, so later deeper visits reuse it.
      unmanagedObject = (ChannelMeta) cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
    unmanagedObject.realmSet$id(realmObject.realmGet$id());
    unmanagedObject.realmSet$subscriptionCount(realmObject.realmGet$subscriptionCount());
    unmanagedObject.realmSet$episodeCount(realmObject.realmGet$episodeCount());
    unmanagedObject.realmSet$inclusiveEpisodeCount(realmObject.realmGet$inclusiveEpisodeCount());
    unmanagedObject.realmSet$editNameMinDate(realmObject.realmGet$editNameMinDate());
    unmanagedObject.realmSet$viewCountDisplay(realmObject.realmGet$viewCountDisplay());

    return unmanagedObject;
  }

  /**
   * Overwrites every column of the row behind realmObject with newObject's values, nulls included,
   * and returns realmObject; the id is written again with the same value that located the row.
   */
  public static ChannelMeta update(Realm realm, ChannelMetaColumnInfo columnInfo, ChannelMeta realmObject, ChannelMeta newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    Table table = realm.getTable(ChannelMeta.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.addString(columnInfo.idColumnKey, newObject.realmGet$id());
    builder.addInteger(columnInfo.subscriptionCountColumnKey, newObject.realmGet$subscriptionCount());
    builder.addInteger(columnInfo.episodeCountColumnKey, newObject.realmGet$episodeCount());
    builder.addInteger(columnInfo.inclusiveEpisodeCountColumnKey, newObject.realmGet$inclusiveEpisodeCount());
    builder.addString(columnInfo.editNameMinDateColumnKey, newObject.realmGet$editNameMinDate());
    builder.addString(columnInfo.viewCountDisplayColumnKey, newObject.realmGet$viewCountDisplay());
    builder.updateExistingObject();
    return realmObject;
  }

  /**
   * Produces text such as ChannelMeta = proxy[{id:a1},{subscriptionCount:null},...] with the six
   * fields in schema order; a proxy that is no longer valid prints Invalid object without touching
   * the row.
   */
  @Override
  public String toString() {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("ChannelMeta = proxy[");
    stringBuilder.append("{id:");
    stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{subscriptionCount:");
    stringBuilder.append(realmGet$subscriptionCount() != null ? realmGet$subscriptionCount() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{episodeCount:");
    stringBuilder.append(realmGet$episodeCount() != null ? realmGet$episodeCount() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{inclusiveEpisodeCount:");
    stringBuilder.append(realmGet$inclusiveEpisodeCount() != null ? realmGet$inclusiveEpisodeCount() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{editNameMinDate:");
    stringBuilder.append(realmGet$editNameMinDate() != null ? realmGet$editNameMinDate() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{viewCountDisplay:");
    stringBuilder.append(realmGet$viewCountDisplay() != null ? realmGet$viewCountDisplay() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Hashes the identity of the row, not its field values: Realm path, table name and object key,
   * so the hash stays the same while the fields change.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getObjectKey();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit key into an int by xoring its halves: for key 5 the term is 5, and for 2^32
    // it is 1.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Two proxies are equal only when they point to the same object key in the same table of the
   * same Realm file at the same version; field values are not compared.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy aChannelMeta = (com_mivolix_mitania_models_responseModels_ChannelMetaRealmProxy)o;

    BaseRealm realm = proxyState.getRealm$realm();
    BaseRealm otherRealm = aChannelMeta.proxyState.getRealm$realm();
    String path = realm.getPath();
    String otherPath = otherRealm.getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    // Both version checks must match, so proxies of one row read at different versions are unequal
    // even though their hash codes agree.
    if (realm.getVersion() != otherRealm.getVersion()) return false;
    if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aChannelMeta.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.getRow$realm().getObjectKey() != aChannelMeta.proxyState.getRow$realm().getObjectKey()) return false;

    return true;
  }

  // Rethrows checked JSON exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the original Throwable is thrown as it is while the
    // caller need not declare it; the RuntimeException return type lets callers write throw
    // rethrowUnchecked(thrown).
    throw (T) thrown;
  }
}
