/*
 * Backs the TransitionBreakPoint model with a row in a Realm table, so its getters and setters
 * read and write six columns instead of Java fields. A new proxy takes its realm, row and column
 * indexes from the thread-local object context, which the factories here set just before
 * construction and clear afterwards. Setters act differently while the proxy is still under
 * construction: they write through the table by row key and obey the accept-default and
 * excluded-field settings. The static methods bring data in from JSON, from unmanaged objects
 * through an object builder, or through direct native table calls, and each one recurses into the
 * linked VideoEffect with a shared cache so that one source object maps to one row.
 * createDetachedCopy goes the other way and builds unmanaged copies down to a depth limit.
 */
package io.realm;

import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmModel;
import com.melvonia.model.RealmObject;
import com.mivolix.mitania.models.responseModels.TransitionBreakPoint;
import com.mivolix.mitania.models.responseModels.VideoEffect;
import com.melvonia.proxy.Row;
import com.melvonia.proxy.RealmObjectProxy;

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

/** Realm proxy object for the TransitionBreakPoint model. */
public class com_mivolix_mitania_models_responseModels_TransitionBreakPointRealmProxy extends com.mivolix.mitania.models.responseModels.TransitionBreakPoint
    implements RealmObjectProxy {
  /**
   * Built once when the class loads, so getExpectedObjectSchemaInfo returns the same instance on
   * every call.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
  /**
   * Both this and proxyState stay null until injectObjectContext runs, and every accessor below
   * dereferences them.
   */
  public TransitionBreakPointColumnInfo columnInfo;
  public ProxyState<com.mivolix.mitania.models.responseModels.TransitionBreakPoint> proxyState;

  /**
   * Holds the column index of each of the six properties, looked up by name in the live schema. A
   * new property needs a field here, a line in the constructor, a line in copy and a line in
   * createExpectedObjectSchemaInfo.
   */
  @SuppressWarnings("unused")
  public static final class TransitionBreakPointColumnInfo extends com.melvonia.proxy.ColumnInfo {

    public long idIndex;
    public long breakPointStartTimeIndex;
    public long durationIndex;
    public long effectIndex;
    public long selectedIndex;
    public long breakPointStartTimeModifiedIndex;

    /**
     * The 6 passed to super must equal the number of addColumnDetails calls that follow. Each name
     * must exist in the "TransitionBreakPoint" object schema.
     */
    public TransitionBreakPointColumnInfo(OsSchemaInfo schemaInfo) {
      super(6);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TransitionBreakPoint");
      this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
      this.breakPointStartTimeIndex = addColumnDetails("breakPointStartTime", "breakPointStartTime", objectSchemaInfo);
      this.durationIndex = addColumnDetails("duration", "duration", objectSchemaInfo);
      this.effectIndex = addColumnDetails("effect", "effect", objectSchemaInfo);
      this.selectedIndex = addColumnDetails("selected", "selected", objectSchemaInfo);
      this.breakPointStartTimeModifiedIndex = addColumnDetails("breakPointStartTimeModified", "breakPointStartTimeModified", objectSchemaInfo);
    }

    /**
     * Overwrites every index in dst with the one in src, so both must be this column-info type or
     * the casts throw ClassCastException.
     */
    @Override
    public final void copy(com.melvonia.proxy.ColumnInfo rawSrc, com.melvonia.proxy.ColumnInfo rawDst) {
      final com_mivolix_mitania_models_responseModels_TransitionBreakPointRealmProxy.TransitionBreakPointColumnInfo src = (com_mivolix_mitania_models_responseModels_TransitionBreakPointRealmProxy.TransitionBreakPointColumnInfo) rawSrc;
      final com_mivolix_mitania_models_responseModels_TransitionBreakPointRealmProxy.TransitionBreakPointColumnInfo dst = (com_mivolix_mitania_models_responseModels_TransitionBreakPointRealmProxy.TransitionBreakPointColumnInfo) rawDst;
      dst.idIndex = src.idIndex;
      dst.breakPointStartTimeIndex = src.breakPointStartTimeIndex;
      dst.durationIndex = src.durationIndex;
      dst.effectIndex = src.effectIndex;
      dst.selectedIndex = src.selectedIndex;
      dst.breakPointStartTimeModifiedIndex = src.breakPointStartTimeModifiedIndex;
    }
  }

  /**
   * From here on setters take the checked path instead of the construction path, and realmSet$id
   * starts to throw.
   */
  public com_mivolix_mitania_models_responseModels_TransitionBreakPointRealmProxy() {
    proxyState.setConstructionFinished();
  }

  /**
   * Returns early when proxyState is already set, so a second call keeps the first realm and row.
   * Otherwise it copies realm, row, column info, accept-default flag and excluded fields from the
   * context that newProxyInstance, copyOrUpdate or createOrUpdateUsingJsonObject set on this
   * thread.
   */
  @Override
  public void injectObjectContext() {
    if (this.proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (TransitionBreakPointColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<com.mivolix.mitania.models.responseModels.TransitionBreakPoint>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  /**
   * Each getter checks that the realm is still valid before it reads the row.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$id() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idIndex);
  }

  /**
   * {@inheritDoc}
   * @throws RealmException
   *                      when attempting to set the primary key field.
   */
  @Override
  public void realmSet$id(String value) {
    // This is the primary key: Enforcing it to be immutable after creation.
    if (!proxyState.isUnderConstruction()) {
      proxyState.getRealm$realm().checkIfValid();
      // During construction the call returns without writing, so the key given when the row was
      // created stays. After construction any value, even the current one, ends in this exception.
      throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
    }
  }

  @Override
  @SuppressWarnings("cast")
  public Long realmGet$breakPointStartTime() {
    proxyState.getRealm$realm().checkIfValid();
    // The column is nullable but getLong returns a primitive, so null has to be tested first.
    // Without this test a null cell would come back as a number.
    if (proxyState.getRow$realm().isNull(columnInfo.breakPointStartTimeIndex)) {
      return null;
    }
    return (Long) proxyState.getRow$realm().getLong(columnInfo.breakPointStartTimeIndex);
  }

  /**
   * Under construction, writes go to the table by object key with true as the final flag, and
   * nothing is written at all when accept-default is off. After construction the realm is
   * validity-checked and the row is written directly.
   */
  @Override
  public void realmSet$breakPointStartTime(Long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.breakPointStartTimeIndex, row.getObjectKey(), true);
      } else {
        row.getTable().setLong(columnInfo.breakPointStartTimeIndex, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.breakPointStartTimeIndex);
    } else {
      proxyState.getRow$realm().setLong(columnInfo.breakPointStartTimeIndex, value);
    }
  }

  /**
   * Same null handling as breakPointStartTime: a null cell returns null, not zero.
   */
  @Override
  @SuppressWarnings("cast")
  public Long realmGet$duration() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.durationIndex)) {
      return null;
    }
    return (Long) proxyState.getRow$realm().getLong(columnInfo.durationIndex);
  }

  /**
   * Follows the same two paths as realmSet$breakPointStartTime, on the duration column.
   */
  @Override
  public void realmSet$duration(Long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.durationIndex, row.getObjectKey(), true);
      } else {
        row.getTable().setLong(columnInfo.durationIndex, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.durationIndex);
    } else {
      proxyState.getRow$realm().setLong(columnInfo.durationIndex, value);
    }
  }

  /**
   * A null link returns null. Otherwise the linked row's key is resolved through the realm into a
   * VideoEffect object.
   */
  @Override
  @SuppressWarnings("cast")
  public com.mivolix.mitania.models.responseModels.VideoEffect realmGet$effect() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNullLink(columnInfo.effectIndex)) {
      return null;
    }
    return proxyState.getRealm$realm().get(com.mivolix.mitania.models.responseModels.VideoEffect.class, proxyState.getRow$realm().getLink(columnInfo.effectIndex), false, Collections.<String>emptyList());
  }

  /**
   * The realm is cast to Realm before any branch, because the construction path may need
   * copyToRealm.
   */
  @Override
  public void realmSet$effect(com.mivolix.mitania.models.responseModels.VideoEffect value) {
    Realm realm = (Realm) proxyState.getRealm$realm();
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // createOrUpdateUsingJsonObject adds "effect" here when the JSON carries it, so a default
      // link is not written and then overwritten.
      if (proxyState.getExcludeFields$realm().contains("effect")) {
        return;
      }
      // A link can only point to a stored row, so an unmanaged VideoEffect is first copied into
      // this realm and the managed copy is linked.
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.copyToRealm(value);
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.effectIndex);
      } else {
        // Rejects a value whose proxy state fails validation before its row key is used as the
        // link target.
        proxyState.checkValidObject(value);
        row.getTable().setLink(columnInfo.effectIndex, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      }
      return;
    }

    // After construction an unmanaged value is not copied in; it goes straight to
    // checkValidObject.
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().nullifyLink(columnInfo.effectIndex);
      return;
    }
    proxyState.checkValidObject(value);
    proxyState.getRow$realm().setLink(columnInfo.effectIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
  }

  /**
   * Not nullable: no null test, so the cell's boolean comes back unchanged.
   */
  @Override
  @SuppressWarnings("cast")
  public boolean realmGet$selected() {
    proxyState.getRealm$realm().checkIfValid();
    return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.selectedIndex);
  }

  /**
   * Takes a primitive, so there is no null branch. The construction path still respects
   * accept-default.
   */
  @Override
  public void realmSet$selected(boolean value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      row.getTable().setBoolean(columnInfo.selectedIndex, row.getObjectKey(), value, true);
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    proxyState.getRow$realm().setBoolean(columnInfo.selectedIndex, value);
  }

  /**
   * Nullable like the other Long columns: a null cell returns null, not zero.
   */
  @Override
  @SuppressWarnings("cast")
  public Long realmGet$breakPointStartTimeModified() {
    proxyState.getRealm$realm().checkIfValid();
    if (proxyState.getRow$realm().isNull(columnInfo.breakPointStartTimeModifiedIndex)) {
      return null;
    }
    return (Long) proxyState.getRow$realm().getLong(columnInfo.breakPointStartTimeModifiedIndex);
  }

  /**
   * Same two-path write as the other Long setters, on breakPointStartTimeModified.
   */
  @Override
  public void realmSet$breakPointStartTimeModified(Long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().setNull(columnInfo.breakPointStartTimeModifiedIndex, row.getObjectKey(), true);
      } else {
        row.getTable().setLong(columnInfo.breakPointStartTimeModifiedIndex, row.getObjectKey(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.breakPointStartTimeModifiedIndex);
    } else {
      proxyState.getRow$realm().setLong(columnInfo.breakPointStartTimeModifiedIndex, value);
    }
  }

  /**
   * Describes the class's schema: id as STRING, three INTEGER columns, selected as BOOLEAN, and
   * effect as an OBJECT link to "VideoEffect". The boolean flags differ by column: id sets the
   * first and last, selected only the last, the Long columns none.
   */
  public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // The 6 here must match the number of properties added below and the count in the column-info
    // constructor.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "TransitionBreakPoint", false, 6, 0);
    builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, true);
    builder.addPersistedProperty("", "breakPointStartTime", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedProperty("", "duration", RealmFieldType.INTEGER, false, false, false);
    builder.addPersistedLinkProperty("", "effect", RealmFieldType.OBJECT, "VideoEffect");
    builder.addPersistedProperty("", "selected", RealmFieldType.BOOLEAN, false, false, true);
    builder.addPersistedProperty("", "breakPointStartTimeModified", RealmFieldType.INTEGER, false, false, false);
    return builder.build();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * The column indexes come from the schema passed in, not from the expected schema above.
   */
  public static TransitionBreakPointColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new TransitionBreakPointColumnInfo(schemaInfo);
  }

  /**
   * When update is true and a row with the JSON id exists, that row is wrapped and its fields are
   * overwritten. Otherwise a new row is created with the JSON id. Only keys present in the JSON
   * are written, so absent keys leave existing or default values.
   */
  @SuppressWarnings("cast")
  public static TransitionBreakPoint createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    // Collects field names the construction setters must skip. Only "effect" is ever added.
    final List<String> excludeFields = new ArrayList<String>(1);
    TransitionBreakPoint obj = null;
    if (update) {
      Table table = realm.getTable(TransitionBreakPoint.class);
      TransitionBreakPointColumnInfo columnInfo = (TransitionBreakPointColumnInfo) realm.getSchema().getColumnInfo(TransitionBreakPoint.class);
      long pkColumnIndex = columnInfo.idIndex;
      long rowIndex = Table.NO_MATCH;
      // org.json isNull is true for a missing key and for an explicit null, so in both cases the
      // lookup is skipped and a new object is made below.
      if (!json.isNull("id")) {
        rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
      }
      if (rowIndex != Table.NO_MATCH) {
        // The proxy constructor reads this thread-local context, and the finally block clears it
        // even when construction throws.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(TransitionBreakPoint.class), false, Collections.<String> emptyList());
          obj = new io.realm.com_mivolix_mitania_models_responseModels_TransitionBreakPointRealmProxy();
        } finally {
          objectContext.clear();
        }
      }
    }
    // Reached when update is false or no row matched. An existing match leaves excludeFields
    // empty.
    if (obj == null) {
      if (json.has("effect")) {
        excludeFields.add("effect");
      }
      // A missing id is rejected, but an explicit null id is allowed and creates an object with a
      // null key.
      if (!json.has("id")) {
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
      }
      if (json.isNull("id")) {
        obj = (io.realm.com_mivolix_mitania_models_responseModels_TransitionBreakPointRealmProxy) realm.createObjectInternal(TransitionBreakPoint.class, null, true, excludeFields);
      } else {
        obj = (io.realm.com_mivolix_mitania_models_responseModels_TransitionBreakPointRealmProxy) realm.createObjectInternal(TransitionBreakPoint.class, json.getString("id"), true, excludeFields);
      }
    }
    // Each optional field is written only if the key is present. A JSON null clears a nullable
    // column.
    if (json.has("breakPointStartTime")) {
      if (json.isNull("breakPointStartTime")) {
        obj.realmSet$breakPointStartTime(null);
      } else {
        obj.realmSet$breakPointStartTime((long) json.getLong("breakPointStartTime"));
      }
    }
    if (json.has("duration")) {
      if (json.isNull("duration")) {
        obj.realmSet$duration(null);
      } else {
        obj.realmSet$duration((long) json.getLong("duration"));
      }
    }
    if (json.has("effect")) {
      if (json.isNull("effect")) {
        obj.realmSet$effect(null);
      } else {
        // The nested object is created or updated with the same update flag before it is linked,
        // so that it is managed by the time realmSet$effect runs.
        com.mivolix.mitania.models.responseModels.VideoEffect effectObj = com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("effect"), update);
        obj.realmSet$effect(effectObj);
      }
    }
    // selected is not nullable, so an explicit null throws, and this can happen after the row was
    // already created above.
    if (json.has("selected")) {
      if (json.isNull("selected")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'selected' to null.");
      } else {
        obj.realmSet$selected((boolean) json.getBoolean("selected"));
      }
    }
    if (json.has("breakPointStartTimeModified")) {
      if (json.isNull("breakPointStartTimeModified")) {
        obj.realmSet$breakPointStartTimeModified(null);
      } else {
        obj.realmSet$breakPointStartTimeModified((long) json.getLong("breakPointStartTimeModified"));
      }
    }
    // Returns the proxy, which is always managed by this realm whether it was found or newly
    // created.
    return obj;
  }

  /**
   * Returns the object unchanged if it is already managed by this realm on this thread. Otherwise
   * it finds a row with the same id when update is true, and then either overwrites that row or
   * copies the object into a new one.
   */
  public static TransitionBreakPoint copyOrUpdate(Realm realm, TransitionBreakPointColumnInfo columnInfo,
      TransitionBreakPoint object, boolean update, Map<RealmModel,RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    // Frozen objects skip this shortcut and are copied like unmanaged ones.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy objectProxy = (RealmObjectProxy) object;
      if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
        final BaseRealm otherRealm = objectProxy.realmGet$proxyState().getRealm$realm();
        // Only the thread IDs are compared, so any object from another thread is refused, whatever
        // realm file it belongs to.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same thread and same file means it is already stored here, so nothing is copied.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The cache maps source objects to managed results. It stops an object met twice in one graph
    // from being copied twice.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (TransitionBreakPoint) cachedRealmObject;
    }

    com_mivolix_mitania_models_responseModels_TransitionBreakPointRealmProxy realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(TransitionBreakPoint.class);
      String value = object.realmGet$id();
      // A null id is looked up with findFirstNull, so a stored row with a null key can be updated
      // too.
      long rowIndex = (value == null) ? table.findFirstNull(columnInfo.idIndex) : table.findFirstString(columnInfo.idIndex, value);
      if (rowIndex == Table.NO_MATCH) {
        canUpdate = false;
      } else {
        try {
          // The row is cached before update runs, so a link back to this object during update
          // resolves to it.
          objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new io.realm.com_mivolix_mitania_models_responseModels_TransitionBreakPointRealmProxy();
          cache.put(object, realmObject);
        } finally {
          objectContext.clear();
        }
      }
    }

    // canUpdate is false when update was false or when no row matched, and both cases create a new
    // row.
    if (canUpdate) {
      return update(realm, columnInfo, realmObject, object, cache, flags);
    } else {
      return copy(realm, columnInfo, object, update, cache, flags);
    }
  }

  /**
   * Creates a new row from newObject's scalar fields, then sets the effect link through the proxy
   * setter.
   */
  public static TransitionBreakPoint copy(Realm realm, TransitionBreakPointColumnInfo columnInfo,
      TransitionBreakPoint newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    // Checked again because copy can be reached from other callers that did not go through
    // copyOrUpdate.
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (TransitionBreakPoint) cachedRealmObject;
    }

    Table table = realm.getTable(TransitionBreakPoint.class);
    // The flags passed by the caller go to the builder unchanged.
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    builder.addString(columnInfo.idIndex, newObject.realmGet$id());
    builder.addInteger(columnInfo.breakPointStartTimeIndex, newObject.realmGet$breakPointStartTime());
    builder.addInteger(columnInfo.durationIndex, newObject.realmGet$duration());
    builder.addBoolean(columnInfo.selectedIndex, newObject.realmGet$selected());
    builder.addInteger(columnInfo.breakPointStartTimeModifiedIndex, newObject.realmGet$breakPointStartTimeModified());

    // The new proxy is cached before the link is followed, so a VideoEffect graph that points back
    // here reuses this row and does not recurse forever.
    com_mivolix_mitania_models_responseModels_TransitionBreakPointRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
    cache.put(newObject, realmObject);

    // Construction is finished by now, so realmSet$effect takes its post-construction path with
    // checkIfValid and checkValidObject.
    com.mivolix.mitania.models.responseModels.VideoEffect effectObj = newObject.realmGet$effect();
    if (effectObj == null) {
      realmObject.realmSet$effect(null);
    } else {
      com.mivolix.mitania.models.responseModels.VideoEffect cacheeffect = (com.mivolix.mitania.models.responseModels.VideoEffect) cache.get(effectObj);
      if (cacheeffect != null) {
        realmObject.realmSet$effect(cacheeffect);
      } else {
        // An uncached effect is copied or updated with the same update flag, and it shares the
        // cache.
        realmObject.realmSet$effect(com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.copyOrUpdate(realm, (io.realm.VideoEffectColumnInfo) realm.getSchema().getColumnInfo(com.mivolix.mitania.models.responseModels.VideoEffect.class), effectObj, update, cache, flags));
      }
    }

    return realmObject;
  }

  /**
   * Writes the object with direct native table calls and returns its row key. It never updates: a
   * found id is reported as a duplicate.
   */
  public static long insert(Realm realm, TransitionBreakPoint object, Map<RealmModel,Long> cache) {
    // An unfrozen proxy already stored in this realm's file only returns its existing row key.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
    }
    Table table = realm.getTable(TransitionBreakPoint.class);
    long tableNativePtr = table.getNativePtr();
    TransitionBreakPointColumnInfo columnInfo = (TransitionBreakPointColumnInfo) realm.getSchema().getColumnInfo(TransitionBreakPoint.class);
    long pkColumnIndex = columnInfo.idIndex;
    String primaryKeyValue = object.realmGet$id();
    long rowIndex = Table.NO_MATCH;
    // A null key skips the lookup, so a new row is always created for it.
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    } else {
      // Unlike insertOrUpdate, a found row is handed to throwDuplicatePrimaryKeyException instead
      // of being reused.
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // The key is cached before the link is followed, so a cycle back to this object reuses the
    // row.
    cache.put(object, rowIndex);
    Number realmGet$breakPointStartTime = object.realmGet$breakPointStartTime();
    // Nulls are skipped instead of written, because the row was just created and has no old value
    // to clear.
    if (realmGet$breakPointStartTime != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.breakPointStartTimeIndex, rowIndex, realmGet$breakPointStartTime.longValue(), false);
    }
    Number realmGet$duration = object.realmGet$duration();
    if (realmGet$duration != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, realmGet$duration.longValue(), false);
    }

    com.mivolix.mitania.models.responseModels.VideoEffect effectObj = object.realmGet$effect();
    if (effectObj != null) {
      // A linked VideoEffect already inserted in this batch reuses its row key; otherwise it is
      // inserted now and its key is used.
      Long cacheeffect = cache.get(effectObj);
      if (cacheeffect == null) {
        cacheeffect = com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.insert(realm, effectObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.effectIndex, rowIndex, cacheeffect, false);
    }
    // Always written, because a primitive boolean cannot be null.
    Table.nativeSetBoolean(tableNativePtr, columnInfo.selectedIndex, rowIndex, object.realmGet$selected(), false);
    Number realmGet$breakPointStartTimeModified = object.realmGet$breakPointStartTimeModified();
    if (realmGet$breakPointStartTimeModified != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.breakPointStartTimeModifiedIndex, rowIndex, realmGet$breakPointStartTimeModified.longValue(), false);
    }
    return rowIndex;
  }

  /**
   * Like insert, except that a row with the same id is reused and overwritten instead of rejected.
   */
  public static long insertOrUpdate(Realm realm, TransitionBreakPoint object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
      return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
    }
    Table table = realm.getTable(TransitionBreakPoint.class);
    long tableNativePtr = table.getNativePtr();
    TransitionBreakPointColumnInfo columnInfo = (TransitionBreakPointColumnInfo) realm.getSchema().getColumnInfo(TransitionBreakPoint.class);
    long pkColumnIndex = columnInfo.idIndex;
    String primaryKeyValue = object.realmGet$id();
    long rowIndex = Table.NO_MATCH;
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    // Only a missing id creates a row. A match falls through and has all its columns rewritten.
    if (rowIndex == Table.NO_MATCH) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    }
    cache.put(object, rowIndex);
    Number realmGet$breakPointStartTime = object.realmGet$breakPointStartTime();
    if (realmGet$breakPointStartTime != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.breakPointStartTimeIndex, rowIndex, realmGet$breakPointStartTime.longValue(), false);
    } else {
      // Nulls are written explicitly here, unlike in insert, because a reused row may still hold
      // older values.
      Table.nativeSetNull(tableNativePtr, columnInfo.breakPointStartTimeIndex, rowIndex, false);
    }
    Number realmGet$duration = object.realmGet$duration();
    if (realmGet$duration != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, realmGet$duration.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.durationIndex, rowIndex, false);
    }

    com.mivolix.mitania.models.responseModels.VideoEffect effectObj = object.realmGet$effect();
    if (effectObj != null) {
      Long cacheeffect = cache.get(effectObj);
      if (cacheeffect == null) {
        cacheeffect = com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.insertOrUpdate(realm, effectObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.effectIndex, rowIndex, cacheeffect, false);
    } else {
      // For the same reason, a null effect clears any link left from before.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.effectIndex, rowIndex);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.selectedIndex, rowIndex, object.realmGet$selected(), false);
    Number realmGet$breakPointStartTimeModified = object.realmGet$breakPointStartTimeModified();
    if (realmGet$breakPointStartTimeModified != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.breakPointStartTimeModifiedIndex, rowIndex, realmGet$breakPointStartTimeModified.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.breakPointStartTimeModifiedIndex, rowIndex, false);
    }
    return rowIndex;
  }

  /**
   * Runs insertOrUpdate over each object in the iterator, resolving the table, pointer and column
   * info only once for the whole batch.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(TransitionBreakPoint.class);
    long tableNativePtr = table.getNativePtr();
    TransitionBreakPointColumnInfo columnInfo = (TransitionBreakPointColumnInfo) realm.getSchema().getColumnInfo(TransitionBreakPoint.class);
    long pkColumnIndex = columnInfo.idIndex;
    TransitionBreakPoint object = null;
    while (objects.hasNext()) {
      object = (TransitionBreakPoint) objects.next();
      // Objects already in the cache, from earlier in this batch or from a link, are skipped
      // completely.
      if(!cache.containsKey(object)) {
        // Managed objects from this realm's file only record their row key and write nothing.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
          continue;
        }
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // Cached before the fields are written, so links reaching this object from later objects
        // in the batch reuse the row.
        cache.put(object, rowIndex);
        Number realmGet$breakPointStartTime = object.realmGet$breakPointStartTime();
        if (realmGet$breakPointStartTime != null) {
          Table.nativeSetLong(tableNativePtr, columnInfo.breakPointStartTimeIndex, rowIndex, realmGet$breakPointStartTime.longValue(), false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.breakPointStartTimeIndex, rowIndex, false);
        }
        Number realmGet$duration = object.realmGet$duration();
        if (realmGet$duration != null) {
          Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, realmGet$duration.longValue(), false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.durationIndex, rowIndex, false);
        }

        com.mivolix.mitania.models.responseModels.VideoEffect effectObj = object.realmGet$effect();
        if (effectObj != null) {
          Long cacheeffect = cache.get(effectObj);
          if (cacheeffect == null) {
            cacheeffect = com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.insertOrUpdate(realm, effectObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.effectIndex, rowIndex, cacheeffect, false);
        } else {
          Table.nativeNullifyLink(tableNativePtr, columnInfo.effectIndex, rowIndex);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.selectedIndex, rowIndex, object.realmGet$selected(), false);
        Number realmGet$breakPointStartTimeModified = object.realmGet$breakPointStartTimeModified();
        if (realmGet$breakPointStartTimeModified != null) {
          Table.nativeSetLong(tableNativePtr, columnInfo.breakPointStartTimeModifiedIndex, rowIndex, realmGet$breakPointStartTimeModified.longValue(), false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.breakPointStartTimeModifiedIndex, rowIndex, false);
        }
      }
    }
  }

  /**
   * Wraps an existing row in a new proxy by placing realm, row and column info in the thread-local
   * context that the constructor reads, then clears it.
   */
  public static com_mivolix_mitania_models_responseModels_TransitionBreakPointRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(TransitionBreakPoint.class), false, Collections.<String>emptyList());
    io.realm.com_mivolix_mitania_models_responseModels_TransitionBreakPointRealmProxy obj = new io.realm.com_mivolix_mitania_models_responseModels_TransitionBreakPointRealmProxy();
    objectContext.clear();
    return obj;
  }

  /**
   * Builds an unmanaged TransitionBreakPoint holding the managed object's values. Links are
   * followed only while currentDepth is at most maxDepth. For example, with maxDepth 0 the nested
   * call runs at depth 1 and returns null, so the copy has no effect.
   */
  public static TransitionBreakPoint createDetachedCopy(TransitionBreakPoint realmObject,
      int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // Null input or a depth past the limit yields null, which the caller stores as the link value.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    TransitionBreakPoint unmanagedObject;
    // The first time an object is seen it is cached with its depth, so links to the same object
    // share one unmanaged copy.
    if (cachedObject == null) {
      unmanagedObject = new TransitionBreakPoint();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        return (TransitionBreakPoint)cachedObject.object;
      }
      unmanagedObject = (TransitionBreakPoint)cachedObject.object;
      // Reached when the object is met again closer to the root. For example, cached at depth 2
      // and now at depth 1, the copy is refilled with minDepth 1 so that its effect can go one
      // level deeper.
      cachedObject.minDepth = currentDepth;
    }
    Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
    unmanagedObject.realmSet$id(realmObject.realmGet$id());
    unmanagedObject.realmSet$breakPointStartTime(realmObject.realmGet$breakPointStartTime());
    unmanagedObject.realmSet$duration(realmObject.realmGet$duration());

    // Deep copy of effect
    unmanagedObject.realmSet$effect(com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.createDetachedCopy(realmObject.realmGet$effect(), currentDepth + 1, maxDepth, cache));
    unmanagedObject.realmSet$selected(realmObject.realmGet$selected());
    unmanagedObject.realmSet$breakPointStartTimeModified(realmObject.realmGet$breakPointStartTimeModified());

    return unmanagedObject;
  }

  /**
   * Overwrites every column of the existing row from newObject through a builder and returns the
   * proxy that was already in the cache.
   */
  public static TransitionBreakPoint update(Realm realm, TransitionBreakPointColumnInfo columnInfo,
      TransitionBreakPoint realmObject, TransitionBreakPoint newObject,
      Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    Table table = realm.getTable(TransitionBreakPoint.class);
    // The id is added like any other column, and the row it matched already has that value.
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    builder.addString(columnInfo.idIndex, newObject.realmGet$id());
    builder.addInteger(columnInfo.breakPointStartTimeIndex, newObject.realmGet$breakPointStartTime());
    builder.addInteger(columnInfo.durationIndex, newObject.realmGet$duration());

    com.mivolix.mitania.models.responseModels.VideoEffect effectObj = newObject.realmGet$effect();
    if (effectObj == null) {
      // A null effect is written as null, clearing any earlier link.
      builder.addNull(columnInfo.effectIndex);
    } else {
      com.mivolix.mitania.models.responseModels.VideoEffect cacheeffect = (com.mivolix.mitania.models.responseModels.VideoEffect) cache.get(effectObj);
      if (cacheeffect != null) {
        builder.addObject(columnInfo.effectIndex, cacheeffect);
      } else {
        // The nested VideoEffect is always copied or updated with update set to true, whatever
        // flag the outer call had.
        builder.addObject(columnInfo.effectIndex, com_mivolix_mitania_models_responseModels_VideoEffectRealmProxy.copyOrUpdate(realm, (io.realm.VideoEffectColumnInfo) realm.getSchema().getColumnInfo(com.mivolix.mitania.models.responseModels.VideoEffect.class), effectObj, true, cache, flags));
      }
    }

    builder.addBoolean(columnInfo.selectedIndex, newObject.realmGet$selected());
    builder.addInteger(columnInfo.breakPointStartTimeModifiedIndex, newObject.realmGet$breakPointStartTimeModified());

    // Builds nothing new: it writes the gathered values into the existing object. Without this
    // call every add above is lost.
    builder.updateExistingTopLevelObject();
    return realmObject;
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * Hashes the realm path, table name and row key, so proxies for the same row hash alike. For
   * example, with null path and table name and row key 5: 31 × 17 = 527, 31 × 527 = 16337, and
   * 16337 + 5 = 16342.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getObjectKey();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit key into 32 bits by XORing its high half into its low half.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Two proxies are equal only when they share the realm path, frozen state, realm version, table
   * name and row key.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    com_mivolix_mitania_models_responseModels_TransitionBreakPointRealmProxy aTransitionBreakPoint = (com_mivolix_mitania_models_responseModels_TransitionBreakPointRealmProxy)o;

    String path = proxyState.getRealm$realm().getPath();
    String otherPath = aTransitionBreakPoint.proxyState.getRealm$realm().getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    if (proxyState.getRealm$realm().isFrozen() != aTransitionBreakPoint.proxyState.getRealm$realm().isFrozen()) return false;
    // The realm version is part of the test, so two proxies for one row read at different versions
    // are not equal, although their hashCode values can match.
    if (proxyState.getRealm$realm().sharedRealm.getVersionID().equals(aTransitionBreakPoint.proxyState.getRealm$realm().sharedRealm.getVersionID()) == false) return false;

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aTransitionBreakPoint.proxyState.getRow$realm().getTable().getName();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // The object key is compared last, once both proxies are known to be in the same realm and
    // table.
    if (proxyState.getRow$realm().getObjectKey() != aTransitionBreakPoint.proxyState.getRow$realm().getObjectKey()) return false;

    return true;
  }
}
