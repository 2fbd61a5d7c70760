/*
 * Binds a PostStatus-typed object to one row of a Realm table that has a string primary key column
 * id and five nullable boolean columns, so every getter and setter reads or writes that row rather
 * than Java fields. A thread-local object context carries the realm, row and column indices into
 * injectContext when a proxy is built. newProxy, copyOrUpdate and the JSON import fill that
 * context. Static helpers create or update rows in three ways: from JSON, from plain objects
 * through an object builder, or by writing straight through the native table pointer.
 * createDetachedCopy turns a managed row back into a plain object, and equality is decided by
 * realm path, version, table name and row index.
 */
package io.realm;

import com.melvonia.internal.ColumnInfo;
import com.melvonia.internal.RealmObjectProxy;
import com.melvonia.internal.Row;
import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmModel;
import com.melvonia.model.RealmObjectUtils;
import com.mivolix.mitania.models.responseModels.PostStatus;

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

public class com_mivolix_mitania_models_responseModels_PostStatusRealmProxy extends com.mivolix.mitania.models.responseModels.PostStatus
    implements RealmObjectProxy {
  /**
   * Holds the column index of each of the six properties as resolved from a realm's schema, so
   * accessors address columns by index instead of by name.
   */
  public static final class PostStatusColumnInfo extends ColumnInfo {
    public long idIndex;
    public long isFeaturedIndex;
    public long isTrendingIndex;
    public long isNewIndex;
    public long isGuestPostIndex;
    public long isRejectedIndex;

    /**
     * Looks up the PostStatus object schema once and resolves each property to its column; the 6
     * passed to super matches the six columns registered here, so a new property needs both a
     * field and an addColumnDetails call.
     */
    public PostStatusColumnInfo(OsSchemaInfo schemaInfo) {
      super(6);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PostStatus");
      this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
      this.isFeaturedIndex = addColumnDetails("isFeatured", "isFeatured", objectSchemaInfo);
      this.isTrendingIndex = addColumnDetails("isTrending", "isTrending", objectSchemaInfo);
      this.isNewIndex = addColumnDetails("isNew", "isNew", objectSchemaInfo);
      this.isGuestPostIndex = addColumnDetails("isGuestPost", "isGuestPost", objectSchemaInfo);
      this.isRejectedIndex = addColumnDetails("isRejected", "isRejected", objectSchemaInfo);
    }

    /**
     * Copies every index from one column-info to another; both casts throw ClassCastException if
     * either argument is a different ColumnInfo subclass.
     */
    @Override
    @SuppressWarnings("MethodLength")
    public final void copyColumnInfoFrom(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final PostStatusColumnInfo src = (PostStatusColumnInfo) rawSrc;
      final PostStatusColumnInfo dst = (PostStatusColumnInfo) rawDst;
      dst.idIndex = src.idIndex;
      dst.isFeaturedIndex = src.isFeaturedIndex;
      dst.isTrendingIndex = src.isTrendingIndex;
      dst.isNewIndex = src.isNewIndex;
      dst.isGuestPostIndex = src.isGuestPostIndex;
      dst.isRejectedIndex = src.isRejectedIndex;
    }
  }

  /**
   * Built once at class load from the static description below and shared by all instances; it
   * describes the expected layout, not the schema of any open realm.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Both fields are set only by injectContext, and the accessors below dereference them with no
   * null check.
   */
  public PostStatusColumnInfo columnInfo;
  public ProxyState<com.mivolix.mitania.models.responseModels.PostStatus> proxyState;

  /**
   * Marks construction finished; from then on the boolean setters write through the row, and
   * realmSet$id throws instead of ignoring the value.
   */
  public com_mivolix_mitania_models_responseModels_PostStatusRealmProxy() {
    proxyState.setConstructionFinished();
  }

  /**
   * Reads realm, row, column info, default-value policy and excluded fields from the thread-local
   * context the caller filled; the early return keeps a second call from rebinding a proxy that
   * already has a row.
   */
  @Override
  public void injectContext() {
    if (this.proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (PostStatusColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<com.mivolix.mitania.models.responseModels.PostStatus>(this);
    proxyState.setRow$realm(context.getRow());
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  /**
   * checkIfValid runs before the row is touched, so a closed realm or wrong-thread access fails
   * here rather than inside the native read.
   */
  @Override
  public String realmGet$id() {
    proxyState.getRealm$realm().checkIfValid();
    return proxyState.getRow$realm().getString(columnInfo.idIndex);
  }

  /**
   * id is the key every lookup in this class searches by. A write during construction is dropped,
   * and any later write throws RealmException once the validity check passes.
   */
  @Override
  public void realmSet$id(String value) {
    if (proxyState.isUnderConstruction()) {
      // The primary key is only written when the row is created
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  /**
   * A null column comes back as null rather than false, so callers can tell an unset flag from an
   * explicit false.
   */
  @Override
  @SuppressWarnings("cast")
  public Boolean realmGet$isFeatured() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.isFeaturedIndex)) {
      return null;
    }
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isFeaturedIndex);
  }

  /**
   * During construction, the value is written only when the context accepts default values, and
   * then through the table call whose last argument marks it as a default; otherwise the call does
   * nothing. After construction, null clears the column and any other value sets it.
   */
  @Override
  public void realmSet$isFeatured(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.isFeaturedIndex, row.getIndex(), true);
      } else {
        row.getTable().setBoolean(columnInfo.isFeaturedIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.isFeaturedIndex);
    } else {
      proxyState.getRow$realm().setBoolean(columnInfo.isFeaturedIndex, value);
    }
  }

  /**
   * Same null handling as realmGet$isFeatured, for the isTrending column.
   */
  @Override
  @SuppressWarnings("cast")
  public Boolean realmGet$isTrending() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.isTrendingIndex)) {
      return null;
    }
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isTrendingIndex);
  }

  /**
   * Same construction and post-construction rules as realmSet$isFeatured, applied to isTrending.
   */
  @Override
  public void realmSet$isTrending(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.isTrendingIndex, row.getIndex(), true);
      } else {
        row.getTable().setBoolean(columnInfo.isTrendingIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.isTrendingIndex);
    } else {
      proxyState.getRow$realm().setBoolean(columnInfo.isTrendingIndex, value);
    }
  }

  /**
   * Same null handling as realmGet$isFeatured, for the isNew column.
   */
  @Override
  @SuppressWarnings("cast")
  public Boolean realmGet$isNew() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.isNewIndex)) {
      return null;
    }
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isNewIndex);
  }

  /**
   * Same rules as realmSet$isFeatured, applied to isNew.
   */
  @Override
  public void realmSet$isNew(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.isNewIndex, row.getIndex(), true);
      } else {
        row.getTable().setBoolean(columnInfo.isNewIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.isNewIndex);
    } else {
      proxyState.getRow$realm().setBoolean(columnInfo.isNewIndex, value);
    }
  }

  /**
   * Same null handling as realmGet$isFeatured, for the isGuestPost column.
   */
  @Override
  @SuppressWarnings("cast")
  public Boolean realmGet$isGuestPost() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.isGuestPostIndex)) {
      return null;
    }
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isGuestPostIndex);
  }

  /**
   * Same rules as realmSet$isFeatured, applied to isGuestPost.
   */
  @Override
  public void realmSet$isGuestPost(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.isGuestPostIndex, row.getIndex(), true);
      } else {
        row.getTable().setBoolean(columnInfo.isGuestPostIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.isGuestPostIndex);
    } else {
      proxyState.getRow$realm().setBoolean(columnInfo.isGuestPostIndex, value);
    }
  }

  /**
   * Same null handling as realmGet$isFeatured, for the isRejected column.
   */
  @Override
  @SuppressWarnings("cast")
  public Boolean realmGet$isRejected() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.isRejectedIndex)) {
      return null;
    }
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isRejectedIndex);
  }

  /**
   * Same rules as realmSet$isFeatured, applied to isRejected.
   */
  @Override
  public void realmSet$isRejected(Boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.isRejectedIndex, row.getIndex(), true);
      } else {
        row.getTable().setBoolean(columnInfo.isRejectedIndex, row.getIndex(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.isRejectedIndex);
    } else {
      proxyState.getRow$realm().setBoolean(columnInfo.isRejectedIndex, value);
    }
  }

  /**
   * Describes the expected PostStatus layout; the 6 given to the builder matches the six
   * addPersistedProperty calls, and the property order follows the column-info fields.
   */
  public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "PostStatus", false, 6, 0);
    // id is the only property whose first boolean flag is true. The five flags below pass all
    // three flags false, which fits their columns accepting the nulls the setters write.
    builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, false);
    builder.addPersistedProperty("", "isFeatured", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("", "isTrending", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("", "isNew", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("", "isGuestPost", RealmFieldType.BOOLEAN, false, false, false);
    builder.addPersistedProperty("", "isRejected", RealmFieldType.BOOLEAN, false, false, false);
    return builder.build();
  }

  /**
   * Returns the instance built at class load, so every call sees the same object.
   */
  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Indices come from the schema passed in, so column info for two different schemas can hold
   * different indices.
   */
  public static PostStatusColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new PostStatusColumnInfo(schemaInfo);
  }

  /**
   * With update true, looks for the row whose id equals the JSON id and wraps it in a proxy. If
   * the JSON id is null or absent, it looks for a row with a null id, because JSONObject.isNull
   * treats both cases alike. Otherwise it creates a new object keyed by the JSON id. Only keys
   * present in the JSON are written, so an absent flag keeps its stored value on an existing row.
   */
  @SuppressWarnings("cast")
  public static com.mivolix.mitania.models.responseModels.PostStatus createOrUpdateUsingJsonObject(Realm realm,
      JSONObject json, boolean update) {
    try {
      final java.util.List<String> excludeFields = Collections.<String> emptyList();
      com.mivolix.mitania.models.responseModels.PostStatus obj = null;
      if (update) {
        Table table = realm.getTable(com.mivolix.mitania.models.responseModels.PostStatus.class);
        PostStatusColumnInfo columnInfo = (PostStatusColumnInfo) realm.getSchema().getColumnInfo(com.mivolix.mitania.models.responseModels.PostStatus.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        // Because isNull is also true for a missing key, JSON without id and with update true
        // reuses an existing null-id row instead of reaching the missing-key exception; for
        // example, {"isNew":true} updates that row if one exists.
        if (json.isNull("id")) {
          rowIndex = table.findFirstNull(pkColumnIndex);
        } else {
          rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
        }
        if (rowIndex != Table.NO_MATCH) {
          // The context is filled only around the constructor call and cleared in finally, so a
          // failing constructor does not leave this row in the thread-local.
          final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
          try {
            // Passing false for acceptDefaultValue turns any setter called while the proxy is
            // being built into a no-op, so field defaults cannot overwrite the stored values of
            // the existing row.
            objectContext.set(realm, table.getCheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.mivolix.mitania.models.responseModels.PostStatus.class), false, Collections.<String> emptyList());
            obj = new io.realm.com_mivolix_mitania_models_responseModels_PostStatusRealmProxy();
          } finally {
            objectContext.clear();
          }
        }
      }
      // Reached when update is false or no row matched. An id key holding JSON null creates a row
      // with a null key, while a missing id key throws IllegalArgumentException.
      if (obj == null) {
        if (json.has("id")) {
          if (json.isNull("id")) {
            obj = (io.realm.com_mivolix_mitania_models_responseModels_PostStatusRealmProxy) realm.createObjectInternal(com.mivolix.mitania.models.responseModels.PostStatus.class, null, true, excludeFields);
          } else {
            obj = (io.realm.com_mivolix_mitania_models_responseModels_PostStatusRealmProxy) realm.createObjectInternal(com.mivolix.mitania.models.responseModels.PostStatus.class, json.getString("id"), true, excludeFields);
          }
        } else {
          throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
      }
      // Every flag follows the same rule. An absent key leaves the column alone, and JSON null
      // clears it. Anything else goes through getBoolean, which throws JSONException for a value
      // it cannot read as a boolean; the catch below rethrows that exception unchecked.
      if (json.has("isFeatured")) {
        if (json.isNull("isFeatured")) {
          obj.realmSet$isFeatured(null);
        } else {
          obj.realmSet$isFeatured((boolean) json.getBoolean("isFeatured"));
        }
      }
      if (json.has("isTrending")) {
        if (json.isNull("isTrending")) {
          obj.realmSet$isTrending(null);
        } else {
          obj.realmSet$isTrending((boolean) json.getBoolean("isTrending"));
        }
      }
      if (json.has("isNew")) {
        if (json.isNull("isNew")) {
          obj.realmSet$isNew(null);
        } else {
          obj.realmSet$isNew((boolean) json.getBoolean("isNew"));
        }
      }
      if (json.has("isGuestPost")) {
        if (json.isNull("isGuestPost")) {
          obj.realmSet$isGuestPost(null);
        } else {
          obj.realmSet$isGuestPost((boolean) json.getBoolean("isGuestPost"));
        }
      }
      if (json.has("isRejected")) {
        if (json.isNull("isRejected")) {
          obj.realmSet$isRejected(null);
        } else {
          obj.realmSet$isRejected((boolean) json.getBoolean("isRejected"));
        }
      }
      return obj;
    } catch (Throwable thrown) {
      // JSON errors are passed on without being declared
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Decides how to bring an object into this realm. A live object managed by a realm on another
   * thread is rejected, and one already in a realm with this path is returned as is. Anything else
   * is resolved through the cache, then merged by update when update is true and a row with the
   * same id exists, or else copied.
   */
  public static com.mivolix.mitania.models.responseModels.PostStatus copyOrUpdate(Realm realm,
      PostStatusColumnInfo columnInfo,
      com.mivolix.mitania.models.responseModels.PostStatus object, boolean update,
      Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // Frozen objects skip this block, so even one read from this realm is treated as a source of
    // values and copied or merged.
    if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
      if (((RealmObjectProxy) object).getProxyState().getRealm$realm() != null) {
        final BaseRealm otherRealm = ((RealmObjectProxy) object).getProxyState().getRealm$realm();
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // An equal path means the object already lives in this realm file, so nothing is copied; a
        // managed object from a different file falls through and is copied by value.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The cache maps source objects to the proxies already produced in the current pass, so an
    // object reached twice yields one row, not two.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (com.mivolix.mitania.models.responseModels.PostStatus) cachedRealmObject;
    }

    com.mivolix.mitania.models.responseModels.PostStatus realmObject = null;
    // Set back to false when no row has the key, which sends the object to copy; copy still
    // receives the caller's original update flag.
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(com.mivolix.mitania.models.responseModels.PostStatus.class);
      long pkColumnIndex = columnInfo.idIndex;
      long rowIndex = Table.NO_MATCH;
      String primaryKeyValue = object.realmGet$id();
      if (primaryKeyValue == null) {
        rowIndex = table.findFirstNull(pkColumnIndex);
      } else {
        rowIndex = table.findFirstString(pkColumnIndex, primaryKeyValue);
      }
      if (rowIndex != Table.NO_MATCH) {
        try {
          objectContext.set(realm, table.getCheckedRow(rowIndex), columnInfo, false, Collections.<String>emptyList());
          realmObject = new io.realm.com_mivolix_mitania_models_responseModels_PostStatusRealmProxy();
          // Cached before update runs, so the same source object met again in this pass resolves
          // to this existing row.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      } else {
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
   * Creates one new row holding all six values and returns a proxy bound to it; a cache hit
   * returns the earlier proxy without touching the table.
   */
  public static com.mivolix.mitania.models.responseModels.PostStatus copy(Realm realm,
      PostStatusColumnInfo columnInfo,
      com.mivolix.mitania.models.responseModels.PostStatus newObject, boolean update,
      Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (com.mivolix.mitania.models.responseModels.PostStatus) cachedRealmObject;
    }

    Table table = realm.getTable(com.mivolix.mitania.models.responseModels.PostStatus.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Add all non-"object reference" fields
    builder.addString(columnInfo.idIndex, newObject.realmGet$id());
    builder.addBoolean(columnInfo.isFeaturedIndex, newObject.realmGet$isFeatured());
    builder.addBoolean(columnInfo.isTrendingIndex, newObject.realmGet$isTrending());
    builder.addBoolean(columnInfo.isNewIndex, newObject.realmGet$isNew());
    builder.addBoolean(columnInfo.isGuestPostIndex, newObject.realmGet$isGuestPost());
    builder.addBoolean(columnInfo.isRejectedIndex, newObject.realmGet$isRejected());

    // The row is created from all collected values at once, id included, so it never exists in a
    // half-filled state.
    Row row = builder.createNewObject();
    // newProxy binds the row through the thread-local context, and caching the result lets later
    // references to newObject resolve to the same row.
    io.realm.com_mivolix_mitania_models_responseModels_PostStatusRealmProxy realmObjectCopy = newProxy(realm, row);
    cache.put(newObject, (RealmObjectProxy) realmObjectCopy);

    return realmObjectCopy;
  }

  /**
   * Inserts without building proxies, writing through the native table pointer, and returns the
   * row index. An object already managed by this realm returns its own index, and an id already
   * present in the table goes to throwDuplicatePrimaryKeyException.
   */
  public static long insert(Realm realm, com.mivolix.mitania.models.responseModels.PostStatus object,
      Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
      RealmObjectProxy objectProxy = (RealmObjectProxy) object;
      if (objectProxy.getProxyState().getRealm$realm() != null && objectProxy.getProxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return objectProxy.getProxyState().getRow$realm().getIndex();
      }
    }
    Table table = realm.getTable(com.mivolix.mitania.models.responseModels.PostStatus.class);
    long tableNativePtr = table.getNativePtr();
    PostStatusColumnInfo columnInfo = (PostStatusColumnInfo) realm.getSchema().getColumnInfo(com.mivolix.mitania.models.responseModels.PostStatus.class);
    long pkColumnIndex = columnInfo.idIndex;
    long rowIndex = Table.NO_MATCH;
    String primaryKeyValue = object.realmGet$id();
    if (primaryKeyValue == null) {
      // A null id is looked up as a null key, so a second insert of an object with a null id finds
      // the first row and reaches the duplicate-key path.
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    } else {
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // Recorded before the columns are written, so callers sharing this map can resolve the object
    // to its row index.
    cache.put(object, rowIndex);
    // Null flags are skipped, so each such column keeps whatever value it got when the row was
    // created; insertOrUpdate writes an explicit null instead.
    Boolean realmGet$isFeatured = object.realmGet$isFeatured();
    if (realmGet$isFeatured != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isFeaturedIndex, rowIndex, realmGet$isFeatured, false);
    }
    Boolean realmGet$isTrending = object.realmGet$isTrending();
    if (realmGet$isTrending != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isTrendingIndex, rowIndex, realmGet$isTrending, false);
    }
    Boolean realmGet$isNew = object.realmGet$isNew();
    if (realmGet$isNew != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isNewIndex, rowIndex, realmGet$isNew, false);
    }
    Boolean realmGet$isGuestPost = object.realmGet$isGuestPost();
    if (realmGet$isGuestPost != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isGuestPostIndex, rowIndex, realmGet$isGuestPost, false);
    }
    Boolean realmGet$isRejected = object.realmGet$isRejected();
    if (realmGet$isRejected != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isRejectedIndex, rowIndex, realmGet$isRejected, false);
    }
    return rowIndex;
  }

  /**
   * Uses the same lookup as insert, but reuses a matching row instead of rejecting it and writes
   * every flag, null included. The row therefore ends up matching the object; for example, an
   * object with isNew null clears an isNew that was true.
   */
  public static long insertOrUpdate(Realm realm,
      com.mivolix.mitania.models.responseModels.PostStatus object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
      RealmObjectProxy objectProxy = (RealmObjectProxy) object;
      if (objectProxy.getProxyState().getRealm$realm() != null && objectProxy.getProxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return objectProxy.getProxyState().getRow$realm().getIndex();
      }
    }
    Table table = realm.getTable(com.mivolix.mitania.models.responseModels.PostStatus.class);
    long tableNativePtr = table.getNativePtr();
    PostStatusColumnInfo columnInfo = (PostStatusColumnInfo) realm.getSchema().getColumnInfo(com.mivolix.mitania.models.responseModels.PostStatus.class);
    long pkColumnIndex = columnInfo.idIndex;
    long rowIndex = Table.NO_MATCH;
    String primaryKeyValue = object.realmGet$id();
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    }
    cache.put(object, rowIndex);
    Boolean realmGet$isFeatured = object.realmGet$isFeatured();
    if (realmGet$isFeatured != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isFeaturedIndex, rowIndex, realmGet$isFeatured, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.isFeaturedIndex, rowIndex, false);
    }
    Boolean realmGet$isTrending = object.realmGet$isTrending();
    if (realmGet$isTrending != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isTrendingIndex, rowIndex, realmGet$isTrending, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.isTrendingIndex, rowIndex, false);
    }
    Boolean realmGet$isNew = object.realmGet$isNew();
    if (realmGet$isNew != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isNewIndex, rowIndex, realmGet$isNew, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.isNewIndex, rowIndex, false);
    }
    Boolean realmGet$isGuestPost = object.realmGet$isGuestPost();
    if (realmGet$isGuestPost != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isGuestPostIndex, rowIndex, realmGet$isGuestPost, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.isGuestPostIndex, rowIndex, false);
    }
    Boolean realmGet$isRejected = object.realmGet$isRejected();
    if (realmGet$isRejected != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isRejectedIndex, rowIndex, realmGet$isRejected, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.isRejectedIndex, rowIndex, false);
    }
    return rowIndex;
  }

  /**
   * Bulk form of insertOrUpdate, fetching the table pointer and column indices once. Each element
   * is cast to PostStatus, so the iterator must yield only that type. Objects already in the cache
   * are skipped, so a duplicate in the iterator is written once.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel, Long> cache) {
    Table table = realm.getTable(com.mivolix.mitania.models.responseModels.PostStatus.class);
    long tableNativePtr = table.getNativePtr();
    PostStatusColumnInfo columnInfo = (PostStatusColumnInfo) realm.getSchema().getColumnInfo(com.mivolix.mitania.models.responseModels.PostStatus.class);
    long pkColumnIndex = columnInfo.idIndex;
    com.mivolix.mitania.models.responseModels.PostStatus object = null;
    while (objects.hasNext()) {
      object = (com.mivolix.mitania.models.responseModels.PostStatus) objects.next();
      if(cache.containsKey(object)) {
        continue;
      }
      // A live object managed by this realm is not rewritten; only its row index is recorded.
      if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
        RealmObjectProxy objectProxy = (RealmObjectProxy) object;
        if (objectProxy.getProxyState().getRealm$realm() != null && objectProxy.getProxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, objectProxy.getProxyState().getRow$realm().getIndex());
          continue;
        }
      }
      long rowIndex = Table.NO_MATCH;
      String primaryKeyValue = object.realmGet$id();
      if (primaryKeyValue == null) {
        rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
      } else {
        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
      }
      // Unlike insert, an existing row with the same id is updated in place rather than rejected.
      if (rowIndex == Table.NO_MATCH) {
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
      }
      cache.put(object, rowIndex);
      // A null flag is written as an explicit null, so the row matches the object just as in the
      // single-object form.
      Boolean realmGet$isFeatured = object.realmGet$isFeatured();
      if (realmGet$isFeatured != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isFeaturedIndex, rowIndex, realmGet$isFeatured, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.isFeaturedIndex, rowIndex, false);
      }
      Boolean realmGet$isTrending = object.realmGet$isTrending();
      if (realmGet$isTrending != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isTrendingIndex, rowIndex, realmGet$isTrending, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.isTrendingIndex, rowIndex, false);
      }
      Boolean realmGet$isNew = object.realmGet$isNew();
      if (realmGet$isNew != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isNewIndex, rowIndex, realmGet$isNew, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.isNewIndex, rowIndex, false);
      }
      Boolean realmGet$isGuestPost = object.realmGet$isGuestPost();
      if (realmGet$isGuestPost != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isGuestPostIndex, rowIndex, realmGet$isGuestPost, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.isGuestPostIndex, rowIndex, false);
      }
      Boolean realmGet$isRejected = object.realmGet$isRejected();
      if (realmGet$isRejected != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isRejectedIndex, rowIndex, realmGet$isRejected, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.isRejectedIndex, rowIndex, false);
      }
    }
  }

  /**
   * Returns a plain object holding the row's values, or null when realmObject is null or the depth
   * limit is passed; for example, currentDepth 3 with maxDepth 2 returns null. The cache records
   * the shallowest depth at which each object was copied.
   */
  public static com.mivolix.mitania.models.responseModels.PostStatus createDetachedCopy(com.mivolix.mitania.models.responseModels.PostStatus realmObject,
      int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    com.mivolix.mitania.models.responseModels.PostStatus unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new com.mivolix.mitania.models.responseModels.PostStatus();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse the cached object; refill it when it was cached at a greater depth
      if (currentDepth >= cachedObject.minDepth) {
        // If minDepth is 2, a visit at depth 2 or 3 returns the cached copy, while a visit at
        // depth 1 refills it and lowers minDepth to 1.
        return (com.mivolix.mitania.models.responseModels.PostStatus) cachedObject.object;
      }
      unmanagedObject = (com.mivolix.mitania.models.responseModels.PostStatus) cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    Realm realm = (Realm) ((RealmObjectProxy) realmObject).getProxyState().getRealm$realm();

    // Deep copy of id
    unmanagedObject.realmSet$id(realmObject.realmGet$id());

    // Deep copy of isFeatured
    unmanagedObject.realmSet$isFeatured(realmObject.realmGet$isFeatured());

    // Deep copy of isTrending
    unmanagedObject.realmSet$isTrending(realmObject.realmGet$isTrending());

    // Deep copy of isNew
    unmanagedObject.realmSet$isNew(realmObject.realmGet$isNew());

    // Deep copy of isGuestPost
    unmanagedObject.realmSet$isGuestPost(realmObject.realmGet$isGuestPost());

    // Deep copy of isRejected
    unmanagedObject.realmSet$isRejected(realmObject.realmGet$isRejected());

    return unmanagedObject;
  }

  /**
   * Builds a proxy for an existing row. The row and its column info sit in the thread-local
   * context just long enough for the proxy to be constructed, then the context is cleared so the
   * next construction on this thread does not pick them up.
   */
  public static com_mivolix_mitania_models_responseModels_PostStatusRealmProxy newProxy(BaseRealm otherRealm, Row row) {
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    objectContext.set(otherRealm, row, otherRealm.getSchema().getColumnInfo(com.mivolix.mitania.models.responseModels.PostStatus.class), false, Collections.<String>emptyList());
    io.realm.com_mivolix_mitania_models_responseModels_PostStatusRealmProxy obj = new io.realm.com_mivolix_mitania_models_responseModels_PostStatusRealmProxy();
    objectContext.clear();
    return obj;
  }

  /**
   * Writes all six of newObject's values over the existing row in one builder call, id included
   * with its unchanged value, and returns the proxy already bound to that row.
   */
  public static com.mivolix.mitania.models.responseModels.PostStatus update(Realm realm,
      PostStatusColumnInfo columnInfo,
      com.mivolix.mitania.models.responseModels.PostStatus realmObject,
      com.mivolix.mitania.models.responseModels.PostStatus newObject,
      Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    Table table = realm.getTable(com.mivolix.mitania.models.responseModels.PostStatus.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.addString(columnInfo.idIndex, newObject.realmGet$id());
    builder.addBoolean(columnInfo.isFeaturedIndex, newObject.realmGet$isFeatured());
    builder.addBoolean(columnInfo.isTrendingIndex, newObject.realmGet$isTrending());
    builder.addBoolean(columnInfo.isNewIndex, newObject.realmGet$isNew());
    builder.addBoolean(columnInfo.isGuestPostIndex, newObject.realmGet$isGuestPost());
    builder.addBoolean(columnInfo.isRejectedIndex, newObject.realmGet$isRejected());
    builder.updateExistingObject();
    return realmObject;
  }

  /**
   * Returns "Invalid object" when the proxy is no longer valid; otherwise lists each column, for
   * example PostStatus =
   * proxy[{id:a1},{isFeatured:true},{isTrending:null},{isNew:false},{isGuestPost:false},{isRejected:null}].
   */
  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    if (!RealmObjectUtils.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("PostStatus = proxy[");
    stringBuilder.append("{id:");
    stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isFeatured:");
    stringBuilder.append(realmGet$isFeatured() != null ? realmGet$isFeatured() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isTrending:");
    stringBuilder.append(realmGet$isTrending() != null ? realmGet$isTrending() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isNew:");
    stringBuilder.append(realmGet$isNew() != null ? realmGet$isNew() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isGuestPost:");
    stringBuilder.append(realmGet$isGuestPost() != null ? realmGet$isGuestPost() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isRejected:");
    stringBuilder.append(realmGet$isRejected() != null ? realmGet$isRejected() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  @Override
  public ProxyState<?> getProxyState() {
    return proxyState;
  }

  /**
   * Hashes the realm path, table name and row index, values that equals also compares, so equal
   * proxies hash alike. The long index folds into an int by XORing its two halves; for example,
   * row 5 gives 5, since its high half is zero.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getIndex();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Two proxies are equal only when they are the same class, the same realm file at the same
   * version and version ID, the same table and the same row index; the same row read at two
   * different versions compares unequal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    com_mivolix_mitania_models_responseModels_PostStatusRealmProxy aPostStatus = (com_mivolix_mitania_models_responseModels_PostStatusRealmProxy)o;

    BaseRealm realm = proxyState.getRealm$realm();
    BaseRealm otherRealm = aPostStatus.proxyState.getRealm$realm();
    String path1 = realm.getPath();
    String path2 = otherRealm.getPath();
    if (path1 != null ? !path1.equals(path2) : path2 != null) return false;
    if (realm.getVersion() != otherRealm.getVersion()) {
      return false;
    }
    if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
      return false;
    }
    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aPostStatus.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.getRow$realm().getIndex() != aPostStatus.proxyState.getRow$realm().getIndex()) return false;

    return true;
  }

  /**
   * Rethrows any Throwable unchecked. T is inferred as RuntimeException at the call site, so a
   * checked exception such as JSONException escapes without a throws clause. The method never
   * returns normally, and its return type only lets callers write throw sneakyThrow(...).
   */
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
