/*
 * Maps the Sticker model onto a Realm table with ten columns: a string primary key "id", three
 * other string columns, two long columns and four float columns. A proxy instance reads and writes
 * its row through proxyState, using the column indexes held in StickerColumnInfo. The instance
 * takes both from the context returned by BaseRealm.B.get() in a(), and the static helpers fill
 * that context just before they construct a proxy. The static helpers bring data in from a
 * JSONObject, through an OsObjectBuilder (copyOrUpdate, copy, update) or by writing native table
 * cells directly (insert, insertOrUpdate), and createDetachedCopy copies a row back out to a plain
 * Sticker. The copy and insert helpers record each object they handle in a caller-supplied cache
 * map, so an object met twice maps to one result.
 */
package io.realm;

import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmModel;
import com.melvonia.model.RealmObjectUtils;
import com.mivolix.mitania.models.dataModels.Sticker;
import com.internal.ColumnInfo;
import com.internal.RealmObjectProxy;
import com.internal.Row;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class com_mivolix_mitania_models_dataModels_StickerRealmProxy extends Sticker
    implements RealmObjectProxy {

  /**
   * Built once when the class loads; getExpectedObjectSchemaInfo returns this same instance rather
   * than building a new one.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Both fields stay null until a() runs, and every accessor below dereferences both, so a() must
   * have run before any getter or setter is called.
   */
  public StickerColumnInfo columnInfo;
  public ProxyState<Sticker> proxyState;

  @SuppressWarnings("unused")
  public static final class StickerColumnInfo extends ColumnInfo {
    public long idIndex;
    public long videoIdIndex;
    public long pathIndex;
    public long typeIndex;
    public long startTimeIndex;
    public long durationIndex;
    public long scaleIndex;
    public long rotationIndex;
    public long translateXIndex;
    public long translateYIndex;

    public StickerColumnInfo(OsSchemaInfo schemaInfo) {
      super(10);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("Sticker");
      // Each call passes the same string as the Java field name and the column name, and the
      // returned index is what every accessor and static helper uses to address that column.
      this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
      this.videoIdIndex = addColumnDetails("videoId", "videoId", objectSchemaInfo);
      this.pathIndex = addColumnDetails("path", "path", objectSchemaInfo);
      this.typeIndex = addColumnDetails("type", "type", objectSchemaInfo);
      this.startTimeIndex = addColumnDetails("startTime", "startTime", objectSchemaInfo);
      this.durationIndex = addColumnDetails("duration", "duration", objectSchemaInfo);
      this.scaleIndex = addColumnDetails("scale", "scale", objectSchemaInfo);
      this.rotationIndex = addColumnDetails("rotation", "rotation", objectSchemaInfo);
      this.translateXIndex = addColumnDetails("translateX", "translateX", objectSchemaInfo);
      this.translateYIndex = addColumnDetails("translateY", "translateY", objectSchemaInfo);
    }

    @Override
    public final void c(ColumnInfo src, ColumnInfo dst) {
      final StickerColumnInfo srcInfo = (StickerColumnInfo) src;
      final StickerColumnInfo dstInfo = (StickerColumnInfo) dst;
      dstInfo.idIndex = srcInfo.idIndex;
      dstInfo.videoIdIndex = srcInfo.videoIdIndex;
      dstInfo.pathIndex = srcInfo.pathIndex;
      dstInfo.typeIndex = srcInfo.typeIndex;
      dstInfo.startTimeIndex = srcInfo.startTimeIndex;
      dstInfo.durationIndex = srcInfo.durationIndex;
      dstInfo.scaleIndex = srcInfo.scaleIndex;
      dstInfo.rotationIndex = srcInfo.rotationIndex;
      dstInfo.translateXIndex = srcInfo.translateXIndex;
      dstInfo.translateYIndex = srcInfo.translateYIndex;
    }
  }

  public com_mivolix_mitania_models_dataModels_StickerRealmProxy() {
    proxyState.p();
  }

  @SuppressWarnings("cast")
  @Override
  public void a() {
    if (this.proxyState != null) {
      return;
    }

    final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
    this.columnInfo = (StickerColumnInfo) context.c();
    this.proxyState = new ProxyState<Sticker>(this);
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
  @Override
  public String realmGet$id() {
    // Each getter first calls proxyState.f().F(), then reads the cell at this field's column index
    // from the row that proxyState.g() returns; the cast narrows the untyped result to String.
    proxyState.f().F();
    return (java.lang.String) proxyState.g().T(columnInfo.idIndex);
  }

  @Override
  public void realmSet$id(String value) {
    if (proxyState.i()) {
      // Primary Key
      return;
    }

    proxyState.f().F();
    throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$videoId() {
    proxyState.f().F();
    return (java.lang.String) proxyState.g().T(columnInfo.videoIdIndex);
  }

  @Override
  public void realmSet$videoId(String value) {
    // Each setter has two branches chosen by proxyState.i(). When it is true, the setter returns
    // without writing if proxyState.d() is false; otherwise it writes through row.j(), using
    // row.d0() as the row argument. When it is false, the setter calls F() and then writes
    // directly on the row from proxyState.g().
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      // Sets the value on the native RealmObject
      Row row = proxyState.g();
      // For string columns a null value goes through P/L and a non-null value through Q/h, so the
      // two cases use separate calls in both branches.
      if (value == null) {
        row.j().P(columnInfo.videoIdIndex, row.d0(), true);
      } else {
        row.j().Q(columnInfo.videoIdIndex, row.d0(), value, true);
      }
      return;
    }

    proxyState.f().F();
    if (value == null) {
      proxyState.g().L(columnInfo.videoIdIndex);
    } else {
      proxyState.g().h(columnInfo.videoIdIndex, value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$path() {
    proxyState.f().F();
    return (java.lang.String) proxyState.g().T(columnInfo.pathIndex);
  }

  @Override
  public void realmSet$path(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      // Sets the value on the native RealmObject
      Row row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.pathIndex, row.d0(), true);
      } else {
        row.j().Q(columnInfo.pathIndex, row.d0(), value, true);
      }
      return;
    }

    proxyState.f().F();
    if (value == null) {
      proxyState.g().L(columnInfo.pathIndex);
    } else {
      proxyState.g().h(columnInfo.pathIndex, value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public String realmGet$type() {
    proxyState.f().F();
    return (java.lang.String) proxyState.g().T(columnInfo.typeIndex);
  }

  @Override
  public void realmSet$type(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      // Sets the value on the native RealmObject
      Row row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.typeIndex, row.d0(), true);
      } else {
        row.j().Q(columnInfo.typeIndex, row.d0(), value, true);
      }
      return;
    }

    proxyState.f().F();
    if (value == null) {
      proxyState.g().L(columnInfo.typeIndex);
    } else {
      proxyState.g().h(columnInfo.typeIndex, value);
    }
  }

  @SuppressWarnings("cast")
  @Override
  public long realmGet$startTime() {
    proxyState.f().F();
    // The cast narrows the value from s() to long; startTime and duration are both registered as
    // INTEGER columns, which is why they are read with s().
    return (long) proxyState.g().s(columnInfo.startTimeIndex);
  }

  @Override
  public void realmSet$startTime(long value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      // Sets the value on the native RealmObject
      Row row = proxyState.g();
      // A long primitive cannot be null, so unlike the string setters each branch has a single
      // write call, O in the first branch and v in the second.
      row.j().O(columnInfo.startTimeIndex, row.d0(), value, true);
      return;
    }

    proxyState.f().F();
    proxyState.g().v(columnInfo.startTimeIndex, value);
  }

  @SuppressWarnings("cast")
  @Override
  public long realmGet$duration() {
    proxyState.f().F();
    return (long) proxyState.g().s(columnInfo.durationIndex);
  }

  @Override
  public void realmSet$duration(long value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      // Sets the value on the native RealmObject
      Row row = proxyState.g();
      row.j().O(columnInfo.durationIndex, row.d0(), value, true);
      return;
    }

    proxyState.f().F();
    proxyState.g().v(columnInfo.durationIndex, value);
  }

  @SuppressWarnings("cast")
  @Override
  public float realmGet$scale() {
    proxyState.f().F();
    // The four float fields are read with R() and written with M or i, matching their FLOAT
    // registration in createExpectedObjectSchemaInfo.
    return (float) proxyState.g().R(columnInfo.scaleIndex);
  }

  @Override
  public void realmSet$scale(float value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      // Sets the value on the native RealmObject
      Row row = proxyState.g();
      // There is no null case, because a float primitive cannot be null.
      row.j().M(columnInfo.scaleIndex, row.d0(), value, true);
      return;
    }

    proxyState.f().F();
    proxyState.g().i(columnInfo.scaleIndex, value);
  }

  @SuppressWarnings("cast")
  @Override
  public float realmGet$rotation() {
    proxyState.f().F();
    return (float) proxyState.g().R(columnInfo.rotationIndex);
  }

  @Override
  public void realmSet$rotation(float value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      // Sets the value on the native RealmObject
      Row row = proxyState.g();
      row.j().M(columnInfo.rotationIndex, row.d0(), value, true);
      return;
    }

    proxyState.f().F();
    proxyState.g().i(columnInfo.rotationIndex, value);
  }

  @SuppressWarnings("cast")
  @Override
  public float realmGet$translateX() {
    proxyState.f().F();
    return (float) proxyState.g().R(columnInfo.translateXIndex);
  }

  @Override
  public void realmSet$translateX(float value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      // Sets the value on the native RealmObject
      Row row = proxyState.g();
      row.j().M(columnInfo.translateXIndex, row.d0(), value, true);
      return;
    }

    proxyState.f().F();
    proxyState.g().i(columnInfo.translateXIndex, value);
  }

  @SuppressWarnings("cast")
  @Override
  public float realmGet$translateY() {
    proxyState.f().F();
    return (float) proxyState.g().R(columnInfo.translateYIndex);
  }

  @Override
  public void realmSet$translateY(float value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      // Sets the value on the native RealmObject
      Row row = proxyState.g();
      row.j().M(columnInfo.translateYIndex, row.d0(), value, true);
      return;
    }

    proxyState.f().F();
    proxyState.g().i(columnInfo.translateYIndex, value);
  }

  public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // The builder is given the class name "Sticker" and 10, which matches the ten c(...) calls
    // below, one per column. The types registered here must agree with the accessors: STRING
    // columns are read with T(), INTEGER with s() and FLOAT with R().
    OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "Sticker", false, 10, 0);
    // id is the only column whose first boolean is true. The other three string columns pass false
    // for all three booleans, and every numeric column passes true as its last boolean.
    builder.c("", "id", RealmFieldType.STRING, true, false, true);
    builder.c("", "videoId", RealmFieldType.STRING, false, false, false);
    builder.c("", "path", RealmFieldType.STRING, false, false, false);
    builder.c("", "type", RealmFieldType.STRING, false, false, false);
    builder.c("", "startTime", RealmFieldType.INTEGER, false, false, true);
    builder.c("", "duration", RealmFieldType.INTEGER, false, false, true);
    builder.c("", "scale", RealmFieldType.FLOAT, false, false, true);
    builder.c("", "rotation", RealmFieldType.FLOAT, false, false, true);
    builder.c("", "translateX", RealmFieldType.FLOAT, false, false, true);
    builder.c("", "translateY", RealmFieldType.FLOAT, false, false, true);
    return builder.e();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  public static StickerColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    // Resolves a fresh set of column indexes against the given schema; the constructor throws if
    // the schema lacks a column it looks up.
    return new StickerColumnInfo(schemaInfo);
  }

  @SuppressWarnings("cast")
  public static Sticker createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) {
    try {
      Sticker obj = null;
      if (update) {
        Table table = realm.r1(Sticker.class);
        StickerColumnInfo columnInfo = (StickerColumnInfo) realm.K0().h(Sticker.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = -1L;
        // org.json isNull is true both for a missing key and for an explicit JSON null, so in
        // either case rowIndex stays -1 and the creation branch below runs.
        if (!json.isNull("id")) {
          rowIndex = table.k(pkColumnIndex, json.getString("id"));
        }
        if (rowIndex != -1L) {
          final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
          try {
            // a() on the new proxy reads this context, so the context is filled immediately before
            // construction, and the finally runs context.a() even if construction throws.
            context.g(realm, table.y(rowIndex), realm.K0().h(Sticker.class), false, Collections.<String> emptyList());
            obj = new io.realm.com_mivolix_mitania_models_dataModels_StickerRealmProxy();
          } finally {
            context.a();
          }
        }
      }
      if (obj == null) {
        // A missing "id" key throws IllegalArgumentException, while an "id" key holding JSON null
        // still creates an object, passing null as the key.
        if (json.has("id")) {
          if (json.isNull("id")) {
            obj = (io.realm.com_mivolix_mitania_models_dataModels_StickerRealmProxy) realm.i1(Sticker.class, null, true, Collections.<String>emptyList());
          } else {
            obj = (io.realm.com_mivolix_mitania_models_dataModels_StickerRealmProxy) realm.i1(Sticker.class, json.getString("id"), true, Collections.<String>emptyList());
          }
        } else {
          throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
      }
      if (json.has("videoId")) {
        // For the three string fields, a JSON null stores null. For every numeric field below, a
        // JSON null throws IllegalArgumentException instead, because those fields are primitives.
        if (json.isNull("videoId")) {
          obj.realmSet$videoId(null);
        } else {
          obj.realmSet$videoId((String) json.getString("videoId"));
        }
      }
      if (json.has("path")) {
        if (json.isNull("path")) {
          obj.realmSet$path(null);
        } else {
          obj.realmSet$path((String) json.getString("path"));
        }
      }
      if (json.has("type")) {
        if (json.isNull("type")) {
          obj.realmSet$type(null);
        } else {
          obj.realmSet$type((String) json.getString("type"));
        }
      }
      if (json.has("startTime")) {
        if (json.isNull("startTime")) {
          throw new IllegalArgumentException("Trying to set non-nullable field 'startTime' to null.");
        } else {
          // org.json getLong accepts numbers and numeric strings and throws JSONException
          // otherwise; that checked exception leaves through the catch below.
          obj.realmSet$startTime((long) json.getLong("startTime"));
        }
      }
      if (json.has("duration")) {
        if (json.isNull("duration")) {
          throw new IllegalArgumentException("Trying to set non-nullable field 'duration' to null.");
        } else {
          obj.realmSet$duration((long) json.getLong("duration"));
        }
      }
      if (json.has("scale")) {
        if (json.isNull("scale")) {
          throw new IllegalArgumentException("Trying to set non-nullable field 'scale' to null.");
        } else {
          // getDouble returns a double and the cast rounds it to the nearest float, so 0.1 is
          // stored as roughly 0.100000001.
          obj.realmSet$scale((float) json.getDouble("scale"));
        }
      }
      if (json.has("rotation")) {
        if (json.isNull("rotation")) {
          throw new IllegalArgumentException("Trying to set non-nullable field 'rotation' to null.");
        } else {
          obj.realmSet$rotation((float) json.getDouble("rotation"));
        }
      }
      if (json.has("translateX")) {
        if (json.isNull("translateX")) {
          throw new IllegalArgumentException("Trying to set non-nullable field 'translateX' to null.");
        } else {
          obj.realmSet$translateX((float) json.getDouble("translateX"));
        }
      }
      if (json.has("translateY")) {
        if (json.isNull("translateY")) {
          throw new IllegalArgumentException("Trying to set non-nullable field 'translateY' to null.");
        } else {
          obj.realmSet$translateY((float) json.getDouble("translateY"));
        }
      }
      return obj;
    } catch (Throwable thrown) {
      // throwUnchecked never returns normally; the throw keyword tells the compiler that this path
      // ends, so no return value is needed after the catch.
      throw throwUnchecked(thrown);
    }
  }

  /**
   * Returns object itself when it is a non-frozen proxy whose realm has the same path as realm,
   * returns the earlier result on a cache hit, and otherwise either updates a row found by id or
   * makes a new row with copy.
   */
  public static Sticker copyOrUpdate(Realm realm, StickerColumnInfo columnInfo, Sticker object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
      RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
      if (realmObjectProxy.b().f() != null) {
        final BaseRealm otherRealm = realmObjectProxy.b().f();
        // The two realms' s fields are compared before their paths, so an object whose realm has a
        // different s is rejected even when the paths match.
        if (otherRealm.s != realm.s) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (Sticker) cachedRealmObject;
    }

    Sticker realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.r1(Sticker.class);
      long pkColumnIndex = columnInfo.idIndex;
      // table.k returns -1 when no row holds this id; in that case canUpdate becomes false and the
      // call falls through to copy.
      long rowIndex = table.k(pkColumnIndex, object.realmGet$id());
      if (rowIndex == -1L) {
        canUpdate = false;
      } else {
        try {
          objectContext.g(realm, table.y(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new io.realm.com_mivolix_mitania_models_dataModels_StickerRealmProxy();
          // The proxy is cached before update runs, so a later lookup of the same source object
          // during this import returns this proxy.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.a();
        }
      }
    }
    // copy still receives the caller's update flag. For example, with update true and an id that
    // has no row, canUpdate is false and copy(..., true, ...) is called.
    return canUpdate ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * Collects all ten values, including the key, into one OsObjectBuilder that also carries flags.
   * m1() yields the new row, and newProxyInstance wraps it in a proxy.
   */
  public static Sticker copy(Realm realm, StickerColumnInfo columnInfo, Sticker newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (Sticker) cachedRealmObject;
    }

    Table table = realm.r1(Sticker.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.k1(columnInfo.idIndex, newObject.realmGet$id());
    builder.k1(columnInfo.videoIdIndex, newObject.realmGet$videoId());
    builder.k1(columnInfo.pathIndex, newObject.realmGet$path());
    builder.k1(columnInfo.typeIndex, newObject.realmGet$type());
    builder.e1(columnInfo.startTimeIndex, newObject.realmGet$startTime());
    builder.e1(columnInfo.durationIndex, newObject.realmGet$duration());
    builder.b1(columnInfo.scaleIndex, newObject.realmGet$scale());
    builder.b1(columnInfo.rotationIndex, newObject.realmGet$rotation());
    builder.b1(columnInfo.translateXIndex, newObject.realmGet$translateX());
    builder.b1(columnInfo.translateYIndex, newObject.realmGet$translateY());
    com_mivolix_mitania_models_dataModels_StickerRealmProxy realmObject = newProxyInstance(realm, builder.m1());
    // Cached only after the row exists, so a source object that repeats within the same import
    // resolves to this proxy instead of creating a second row.
    cache.put(newObject, realmObject);
    return realmObject;
  }

  /**
   * Writes the object straight into native table cells and returns its row index. An object that
   * is already a non-frozen proxy in a realm with the same path returns its own row index, and
   * nothing is written.
   */
  public static long insert(Realm realm, Sticker object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
      RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
      if (realmObjectProxy.b().f() != null && realmObjectProxy.b().f().getPath().equals(realm.getPath())) {
        return realmObjectProxy.b().g().d0();
      }
    }
    Table table = realm.r1(Sticker.class);
    long tableNativePtr = table.getNativePtr();
    StickerColumnInfo columnInfo = (StickerColumnInfo) realm.K0().h(Sticker.class);
    long pkColumnIndex = columnInfo.idIndex;
    String primaryKeyValue = object.realmGet$id();
    long rowIndex = -1L;
    // A null id skips the search, so rowIndex stays -1 and createRowWithPrimaryKey is called with
    // a null key.
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    } else {
      // Here insert differs from insertOrUpdate: when the key is already present, the key is
      // passed to Table.S before any field is written.
      Table.S(primaryKeyValue);
    }
    cache.put(object, rowIndex);
    String realmGet$videoId = object.realmGet$videoId();
    // Null strings are skipped rather than written, so a null field leaves that cell as it already
    // is.
    if (realmGet$videoId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.videoIdIndex, rowIndex, realmGet$videoId, false);
    }
    String realmGet$path = object.realmGet$path();
    if (realmGet$path != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.pathIndex, rowIndex, realmGet$path, false);
    }
    String realmGet$type = object.realmGet$type();
    if (realmGet$type != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.startTimeIndex, rowIndex, object.realmGet$startTime(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, object.realmGet$duration(), false);
    Table.nativeSetFloat(tableNativePtr, columnInfo.scaleIndex, rowIndex, object.realmGet$scale(), false);
    Table.nativeSetFloat(tableNativePtr, columnInfo.rotationIndex, rowIndex, object.realmGet$rotation(), false);
    Table.nativeSetFloat(tableNativePtr, columnInfo.translateXIndex, rowIndex, object.realmGet$translateX(), false);
    Table.nativeSetFloat(tableNativePtr, columnInfo.translateYIndex, rowIndex, object.realmGet$translateY(), false);
    return rowIndex;
  }

  /**
   * Same lookup as insert, but a row already holding the key is reused directly, and every string
   * column is written, including nulls through nativeSetNull. For example, for an existing row "a"
   * with path "x", an object with id "a" and a null path leaves path null.
   */
  public static long insertOrUpdate(Realm realm, Sticker object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
      RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
      if (realmObjectProxy.b().f() != null && realmObjectProxy.b().f().getPath().equals(realm.getPath())) {
        return realmObjectProxy.b().g().d0();
      }
    }
    Table table = realm.r1(Sticker.class);
    long tableNativePtr = table.getNativePtr();
    StickerColumnInfo columnInfo = (StickerColumnInfo) realm.K0().h(Sticker.class);
    long pkColumnIndex = columnInfo.idIndex;
    String primaryKeyValue = object.realmGet$id();
    long rowIndex = -1L;
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    }
    cache.put(object, rowIndex);
    String realmGet$videoId = object.realmGet$videoId();
    if (realmGet$videoId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.videoIdIndex, rowIndex, realmGet$videoId, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.videoIdIndex, rowIndex, false);
    }
    String realmGet$path = object.realmGet$path();
    if (realmGet$path != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.pathIndex, rowIndex, realmGet$path, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.pathIndex, rowIndex, false);
    }
    String realmGet$type = object.realmGet$type();
    if (realmGet$type != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.startTimeIndex, rowIndex, object.realmGet$startTime(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, object.realmGet$duration(), false);
    Table.nativeSetFloat(tableNativePtr, columnInfo.scaleIndex, rowIndex, object.realmGet$scale(), false);
    Table.nativeSetFloat(tableNativePtr, columnInfo.rotationIndex, rowIndex, object.realmGet$rotation(), false);
    Table.nativeSetFloat(tableNativePtr, columnInfo.translateXIndex, rowIndex, object.realmGet$translateX(), false);
    Table.nativeSetFloat(tableNativePtr, columnInfo.translateYIndex, rowIndex, object.realmGet$translateY(), false);
    return rowIndex;
  }

  /**
   * Looks up the table, native pointer and column info once for the whole batch. Each element is
   * cast to Sticker, so the iterator must yield only Sticker instances or a ClassCastException
   * stops the loop partway.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel,Long> cache) {
    Table table = realm.r1(Sticker.class);
    long tableNativePtr = table.getNativePtr();
    StickerColumnInfo columnInfo = (StickerColumnInfo) realm.K0().h(Sticker.class);
    long pkColumnIndex = columnInfo.idIndex;
    Sticker object = null;
    while (objects.hasNext()) {
      object = (Sticker) objects.next();
      // Objects already in the cache are skipped, so a duplicate in the iterator is written once.
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
          RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
          if (realmObjectProxy.b().f() != null && realmObjectProxy.b().f().getPath().equals(realm.getPath())) {
            // A non-frozen proxy whose realm has the same path is recorded with its existing row
            // index and is not rewritten.
            cache.put(object, realmObjectProxy.b().g().d0());
            continue;
          }
        }
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$videoId = object.realmGet$videoId();
        if (realmGet$videoId != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.videoIdIndex, rowIndex, realmGet$videoId, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.videoIdIndex, rowIndex, false);
        }
        String realmGet$path = object.realmGet$path();
        if (realmGet$path != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.pathIndex, rowIndex, realmGet$path, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.pathIndex, rowIndex, false);
        }
        String realmGet$type = object.realmGet$type();
        if (realmGet$type != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.typeIndex, rowIndex, realmGet$type, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.typeIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.startTimeIndex, rowIndex, object.realmGet$startTime(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, object.realmGet$duration(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.scaleIndex, rowIndex, object.realmGet$scale(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.rotationIndex, rowIndex, object.realmGet$rotation(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.translateXIndex, rowIndex, object.realmGet$translateX(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.translateYIndex, rowIndex, object.realmGet$translateY(), false);
      }
    }
  }

  public static Sticker createDetachedCopy(Sticker realmObject, int currentDepth, int maxDepth,
      Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    Sticker unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new Sticker();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // A copy made at the same or a shallower depth is returned as it is. For example, if a copy
      // was cached at depth 1 and the object is reached again at depth 3, then 3 >= 1 holds and
      // the cached copy is returned.
      if (currentDepth >= cachedObject.a) {
        return (Sticker) cachedObject.b;
      }
      // Reuse the cached object at the shallower depth; its data is refreshed below.
      unmanagedObject = (Sticker) cachedObject.b;
      // Recording the shallower depth means a later visit at the same or greater depth takes the
      // early return above.
      cachedObject.a = currentDepth;
    }
    Realm realm = (Realm) ((RealmObjectProxy) realmObject).b().f();
    // Sticker has no link columns, so every field is a direct value copy, and the depth limit only
    // caps when null is returned.
    unmanagedObject.realmSet$id(realmObject.realmGet$id());
    unmanagedObject.realmSet$videoId(realmObject.realmGet$videoId());
    unmanagedObject.realmSet$path(realmObject.realmGet$path());
    unmanagedObject.realmSet$type(realmObject.realmGet$type());
    unmanagedObject.realmSet$startTime(realmObject.realmGet$startTime());
    unmanagedObject.realmSet$duration(realmObject.realmGet$duration());
    unmanagedObject.realmSet$scale(realmObject.realmGet$scale());
    unmanagedObject.realmSet$rotation(realmObject.realmGet$rotation());
    unmanagedObject.realmSet$translateX(realmObject.realmGet$translateX());
    unmanagedObject.realmSet$translateY(realmObject.realmGet$translateY());
    return unmanagedObject;
  }

  /**
   * realmObject must already be bound to the row being updated, as copyOrUpdate arranges. All ten
   * values from newObject, the key included, go into the builder, and n1() applies them, so every
   * column is overwritten, not only the ones that changed.
   */
  public static Sticker update(Realm realm, StickerColumnInfo columnInfo, Sticker realmObject, Sticker newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    Table table = realm.r1(Sticker.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.k1(columnInfo.idIndex, newObject.realmGet$id());
    builder.k1(columnInfo.videoIdIndex, newObject.realmGet$videoId());
    builder.k1(columnInfo.pathIndex, newObject.realmGet$path());
    builder.k1(columnInfo.typeIndex, newObject.realmGet$type());
    builder.e1(columnInfo.startTimeIndex, newObject.realmGet$startTime());
    builder.e1(columnInfo.durationIndex, newObject.realmGet$duration());
    builder.b1(columnInfo.scaleIndex, newObject.realmGet$scale());
    builder.b1(columnInfo.rotationIndex, newObject.realmGet$rotation());
    builder.b1(columnInfo.translateXIndex, newObject.realmGet$translateX());
    builder.b1(columnInfo.translateYIndex, newObject.realmGet$translateY());
    builder.n1();
    return realmObject;
  }

  /**
   * Fills the shared context with this realm, the row and Sticker's column info, so that a() on
   * the new proxy can read them, then calls objectContext.a() once the proxy exists.
   */
  public static com_mivolix_mitania_models_dataModels_StickerRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
    objectContext.g(realm, row, realm.K0().h(Sticker.class), false, Collections.<String>emptyList());
    com_mivolix_mitania_models_dataModels_StickerRealmProxy proxy = new com_mivolix_mitania_models_dataModels_StickerRealmProxy();
    objectContext.a();
    return proxy;
  }

  // Rethrows checked exceptions (from JSON parsing) without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
    // Because generics are erased, the cast to T performs no check at run time, so the original
    // Throwable, checked or not, propagates unchanged; callers let T be inferred as
    // RuntimeException.
    throw (T) thrown;
  }
}
