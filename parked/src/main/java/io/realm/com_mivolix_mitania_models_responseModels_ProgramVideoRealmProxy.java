/*
 * Maps ProgramVideo objects onto a four-column string table keyed by id. It works both as a live
 * proxy, whose getters and setters go through the bound row, and as static helpers that copy,
 * insert, upsert and detach objects. The schema built once by j() and the indices in
 * ProgramVideoColumnInfo are shared by every path, so the column names there and in the JSON and
 * insert helpers must stay in step. A proxy takes its column info and state in a(), from the
 * context object returned by BaseRealm.B.get(). For that reason the helpers that build proxies
 * call context.g before the constructor and context.a after it.
 */
package io.realm;

import com.internal.ColumnInfo;
import com.internal.RealmObjectProxy;
import com.internal.RealmObjectProxy.CacheEntry;
import com.internal.Row;
import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmModel;
import com.model.RealmObject;
import com.model.com_mivolix_rumbl_models_responseModels_ProgramVideoRealmProxyInterface;
import com.mivolix.mitania.models.responseModels.ProgramVideo;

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

/** Proxy that reads and writes {@link ProgramVideo} fields through a Realm row. */
@SuppressWarnings("all")
public class com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy extends ProgramVideo
    implements RealmObjectProxy {

  /**
   * Built once when the class loads; getExpectedObjectSchemaInfo returns this same instance.
   */
  public static final OsObjectSchemaInfo schemaInfo = j();

  /**
   * Holds the column index of each of the four ProgramVideo fields, resolved by name against the
   * live schema, so the accessors and insert helpers can address columns by index.
   */
  public static final class ProgramVideoColumnInfo extends ColumnInfo {
    public long idIndex;
    public long originalUrlIndex;
    public long encodeUrlIndex;
    public long thumbnailUrlIndex;

    /**
     * super(4) and the four lookups must agree with the four fields declared in j(); all lookups
     * use the "ProgramVideo" object schema, so a renamed field must change here and in j()
     * together.
     */
    public ProgramVideoColumnInfo(OsSchemaInfo schemaInfo) {
      super(4);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("ProgramVideo");
      this.idIndex = this.b("id", "id", objectSchemaInfo);
      this.originalUrlIndex = this.b("originalUrl", "originalUrl", objectSchemaInfo);
      this.encodeUrlIndex = this.b("encodeUrl", "encodeUrl", objectSchemaInfo);
      this.thumbnailUrlIndex = this.b("thumbnailUrl", "thumbnailUrl", objectSchemaInfo);
    }

    /**
     * Copies all four indices from src to dst; both arguments are cast to ProgramVideoColumnInfo,
     * so any other ColumnInfo subclass throws ClassCastException.
     */
    @Override
    public final void c(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final ProgramVideoColumnInfo src = (ProgramVideoColumnInfo) rawSrc;
      final ProgramVideoColumnInfo dst = (ProgramVideoColumnInfo) rawDst;
      dst.idIndex = src.idIndex;
      dst.originalUrlIndex = src.originalUrlIndex;
      dst.encodeUrlIndex = src.encodeUrlIndex;
      dst.thumbnailUrlIndex = src.thumbnailUrlIndex;
    }
  }

  /**
   * Only a() assigns these two fields, so both stay null until it has run.
   */
  public com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy.ProgramVideoColumnInfo columnInfo;
  public ProxyState<ProgramVideo> proxyState;

  public com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy() {
    proxyState.p();
  }

  /**
   * Returns at once if proxyState is already set, so repeat calls keep the first state. Otherwise
   * it casts context.c() to ProgramVideoColumnInfo and copies four more values from the context
   * into a new ProxyState bound to this proxy. Those values come only from that context object, so
   * it has to hold this proxy's data when a() runs.
   */
  @Override
  public void a() {
    if (proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
    this.columnInfo = (ProgramVideoColumnInfo) context.c();
    this.proxyState = new ProxyState<ProgramVideo>(this);
    proxyState.r(context.e());
    proxyState.s(context.f());
    proxyState.o(context.b());
    proxyState.q(context.d());
  }

  @Override
  public ProxyState<?> b() {
    return proxyState;
  }

  /**
   * Reads the id column by the index cached in columnInfo, after the proxyState.f().F() call that
   * every accessor in this class makes first.
   */
  public String realmGet$id() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.idIndex);
  }

  /**
   * id is the column every primary-key lookup below searches, so it is never rewritten here: when
   * proxyState.i() is true the call returns silently, otherwise it ends in a RealmException.
   */
  public void realmSet$id(String value) {
    if (proxyState.i()) {
      // Primary Key
      return;
    }

    proxyState.f().F();
    throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  /**
   * Same pattern as realmGet$id, on the originalUrl column.
   */
  public String realmGet$originalUrl() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.originalUrlIndex);
  }

  /**
   * Two write paths. When proxyState.i() is true, the write happens only if proxyState.d() is also
   * true, and goes through row.j() with the index from row.d0(), using P for null and Q for a
   * value. Otherwise it writes through the row itself, using L for null and h for a value.
   * realmSet$encodeUrl and realmSet$thumbnailUrl repeat this exactly on their own columns.
   */
  public void realmSet$originalUrl(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }

      Row row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.originalUrlIndex, row.d0(), true);
      } else {
        row.j().Q(columnInfo.originalUrlIndex, row.d0(), value, true);
      }
      return;
    }

    proxyState.f().F();
    if (value == null) {
      proxyState.g().L(columnInfo.originalUrlIndex);
    } else {
      proxyState.g().h(columnInfo.originalUrlIndex, value);
    }
  }

  /**
   * Same pattern as realmGet$id, on the encodeUrl column.
   */
  public String realmGet$encodeUrl() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.encodeUrlIndex);
  }

  /**
   * Same two-path write as realmSet$originalUrl, on encodeUrlIndex.
   */
  public void realmSet$encodeUrl(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }

      Row row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.encodeUrlIndex, row.d0(), true);
      } else {
        row.j().Q(columnInfo.encodeUrlIndex, row.d0(), value, true);
      }
      return;
    }

    proxyState.f().F();
    if (value == null) {
      proxyState.g().L(columnInfo.encodeUrlIndex);
    } else {
      proxyState.g().h(columnInfo.encodeUrlIndex, value);
    }
  }

  /**
   * Same pattern as realmGet$id, on the thumbnailUrl column.
   */
  public String realmGet$thumbnailUrl() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.thumbnailUrlIndex);
  }

  /**
   * Same two-path write as realmSet$originalUrl, on thumbnailUrlIndex.
   */
  public void realmSet$thumbnailUrl(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }

      Row row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.thumbnailUrlIndex, row.d0(), true);
      } else {
        row.j().Q(columnInfo.thumbnailUrlIndex, row.d0(), value, true);
      }
      return;
    }

    proxyState.f().F();
    if (value == null) {
      proxyState.g().L(columnInfo.thumbnailUrlIndex);
    } else {
      proxyState.g().h(columnInfo.thumbnailUrlIndex, value);
    }
  }

  /**
   * Declares the "ProgramVideo" schema with four string columns, matching the count and names in
   * ProgramVideoColumnInfo; id is the only column given true in the first flag.
   */
  public static OsObjectSchemaInfo j() {
    OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "ProgramVideo", false, 4, 0);
    builder.c("", "id", RealmFieldType.STRING, true, false, false);
    builder.c("", "originalUrl", RealmFieldType.STRING, false, false, false);
    builder.c("", "encodeUrl", RealmFieldType.STRING, false, false, false);
    builder.c("", "thumbnailUrl", RealmFieldType.STRING, false, false, false);
    return builder.e();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return schemaInfo;
  }

  /**
   * Resolves fresh indices from the given schema on each call; nothing is cached here.
   */
  public static ProgramVideoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new ProgramVideoColumnInfo(schemaInfo);
  }

  /**
   * Builds an unmanaged ProgramVideo holding the same four values, or returns null when
   * realmObject is null or currentDepth exceeds maxDepth. The cache maps each source to its copy
   * and the shallowest depth at which it was reached, so a source seen more than once shares one
   * copy.
   */
  public static ProgramVideo createDetachedCopy(ProgramVideo realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheEntry<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    CacheEntry<RealmModel> cachedObject = cache.get(realmObject);
    ProgramVideo unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new ProgramVideo();
      cache.put(realmObject, new RealmObjectProxy.CacheEntry<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reached again at the same or a deeper level, the stored copy is returned as is. Reached at
      // a shallower one, for example depth 1 after depth 2, the same copy is reused, its depth is
      // set to 1 and its fields are copied again.
      if (currentDepth >= cachedObject.a) {
        return  (ProgramVideo) cachedObject.b;
      }
      unmanagedObject =  (ProgramVideo) cachedObject.b;
      cachedObject.a = currentDepth;
    }
    // realmObject must be a RealmObjectProxy, or this cast throws ClassCastException.
    Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).b().f();
    unmanagedObject.realmSet$id(realmObject.realmGet$id());
    unmanagedObject.realmSet$originalUrl(realmObject.realmGet$originalUrl());
    unmanagedObject.realmSet$encodeUrl(realmObject.realmGet$encodeUrl());
    unmanagedObject.realmSet$thumbnailUrl(realmObject.realmGet$thumbnailUrl());
    return unmanagedObject;
  }

  /**
   * Writes all four values of newObject through an OsObjectBuilder created with the caller's flags
   * and finished by n1(). It returns the existing proxy realmObject, not a new one. The id written
   * is the same key copyOrUpdate used to find the row.
   */
  public static ProgramVideo update(Realm realm, com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy.ProgramVideoColumnInfo columnInfo, ProgramVideo realmObject, ProgramVideo newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    Table table = realm.r1(ProgramVideo.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Add all non-"object reference" fields
    builder.k1(columnInfo.idIndex, newObject.realmGet$id());
    builder.k1(columnInfo.originalUrlIndex, newObject.realmGet$originalUrl());
    builder.k1(columnInfo.encodeUrlIndex, newObject.realmGet$encodeUrl());
    builder.k1(columnInfo.thumbnailUrlIndex, newObject.realmGet$thumbnailUrl());

    builder.n1();
    return realmObject;
  }

  /**
   * Returns "Invalid object" when RealmObject.isValid rejects this proxy. Otherwise an object with
   * id abc and only originalUrl u set reads ProgramVideo =
   * proxy[{id:abc},{originalUrl:u},{encodeUrl:null},{thumbnailUrl:null}]. Each getter runs twice
   * per field.
   */
  @Override
  @SuppressWarnings("ArrayToString")
  public String toString() {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("ProgramVideo = proxy[");
    stringBuilder.append("{id:");
    stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{originalUrl:");
    stringBuilder.append(realmGet$originalUrl() != null ? realmGet$originalUrl() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{encodeUrl:");
    stringBuilder.append(realmGet$encodeUrl() != null ? realmGet$encodeUrl() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{thumbnailUrl:");
    stringBuilder.append(realmGet$thumbnailUrl() != null ? realmGet$thumbnailUrl() : "null");
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  /**
   * Combines the realm path, table name and row index with the 17/31 scheme; equals compares these
   * same three, so equal proxies hash alike. The long row index is folded by XOR of its halves:
   * 2^32 + 3 shifted gives 1, and (2^32 + 3) ^ 1 = 2^32 + 2, which casts to 2.
   */
  @Override
  public int hashCode() {
    String realmName = proxyState.f().getPath();
    String tableName = proxyState.g().j().v();
    long rowIndex = proxyState.g().d0();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Equal only when both objects share the exact proxy class, realm path, N0() result, version ID,
   * table name and row index. A plain ProgramVideo never equals a proxy, since getClass must
   * match, and two null paths or two null table names count as a match.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy aProgramVideo = (com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy)o;

    BaseRealm realm = this.proxyState.f();
    BaseRealm otherRealm = aProgramVideo.proxyState.f();
    String path = realm.getPath();
    String otherPath = otherRealm.getPath();
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    if (realm.N0() != otherRealm.N0()) return false;
    // Proxies for the same row read at different versions compare unequal here, even when path,
    // table and row all match.
    if (!realm.v.getVersionID().equals(otherRealm.v.getVersionID())) return false;

    String tableName = proxyState.g().j().v();
    String otherTableName = aProgramVideo.proxyState.g().j().v();
    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    if (proxyState.g().d0() != aProgramVideo.proxyState.g().d0()) return false;

    return true;
  }

  /**
   * Finds or creates a managed ProgramVideo from a JSON object and applies its fields. With update
   * true the row is looked up by "id". JSONObject.isNull is true both for a missing key and for an
   * explicit JSON null, so either case takes the null-key lookup. If nothing is found, or update
   * is false, "id" must be present or IllegalArgumentException is thrown. JSONException is
   * rethrown unchecked through sneakyThrow.
   */
  public static ProgramVideo createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) {
    try {
      ProgramVideo obj = null;
      List<String> excludeFields = Collections.<String> emptyList();
      if (update) {
        Table table = realm.r1(ProgramVideo.class);
        // No ColumnInfo is passed in, so the id index comes from the column info the realm holds
        // for ProgramVideo.
        long pkColumnIndex = ((ProgramVideoColumnInfo) realm.K0().h(ProgramVideo.class)).idIndex;
        long rowIndex = -1L;
        if (json.isNull("id")) {
          rowIndex = table.j(pkColumnIndex);
        } else {
          rowIndex = table.k(pkColumnIndex, json.getString("id"));
        }
        // A result of -1 means no row matched; obj stays null and the create branch below runs.
        if (rowIndex != -1L) {
          final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
          try {
            context.g(realm, table.y(rowIndex), realm.K0().h(ProgramVideo.class), false, Collections.<String> emptyList());
            obj = new io.realm.com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy();
          } finally {
            // Running in finally pairs this context.a() with the context.g above, even if
            // constructing the proxy throws.
            context.a();
          }
        }
      }
      if (obj == null) {
        if (json.has("id")) {
          if (json.isNull("id")) {
            obj = (io.realm.com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy) realm.i1(ProgramVideo.class, null, true, excludeFields);
          } else {
            obj = (io.realm.com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy) realm.i1(ProgramVideo.class, json.getString("id"), true, excludeFields);
          }
        } else {
          throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
      }
      // An absent key leaves the stored value untouched, a key holding JSON null sets the field to
      // null, and any other value goes through getString; encodeUrl and thumbnailUrl below follow
      // the same rule.
      if (json.has("originalUrl")) {
        if (json.isNull("originalUrl")) {
          ((com_mivolix_rumbl_models_responseModels_ProgramVideoRealmProxyInterface) obj).realmSet$originalUrl(null);
        } else {
          ((com_mivolix_rumbl_models_responseModels_ProgramVideoRealmProxyInterface) obj).realmSet$originalUrl((String) json.getString("originalUrl"));
        }
      }
      if (json.has("encodeUrl")) {
        if (json.isNull("encodeUrl")) {
          ((com_mivolix_rumbl_models_responseModels_ProgramVideoRealmProxyInterface) obj).realmSet$encodeUrl(null);
        } else {
          ((com_mivolix_rumbl_models_responseModels_ProgramVideoRealmProxyInterface) obj).realmSet$encodeUrl((String) json.getString("encodeUrl"));
        }
      }
      if (json.has("thumbnailUrl")) {
        if (json.isNull("thumbnailUrl")) {
          ((com_mivolix_rumbl_models_responseModels_ProgramVideoRealmProxyInterface) obj).realmSet$thumbnailUrl(null);
        } else {
          ((com_mivolix_rumbl_models_responseModels_ProgramVideoRealmProxyInterface) obj).realmSet$thumbnailUrl((String) json.getString("thumbnailUrl"));
        }
      }
      return obj;
    } catch (JSONException e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Returns object unchanged when it is an unfrozen proxy from a realm with the same path, and
   * throws when that realm's s differs from realm.s. A proxy already cached for object is returned
   * as is. With update true it searches by id, using the null-key lookup for a null id. On a hit
   * it binds a proxy to the found row, caches it and overwrites the fields through update(). On a
   * miss, or with update false, it falls back to copy().
   */
  public static ProgramVideo copyOrUpdate(Realm realm, ProgramVideoColumnInfo columnInfo, ProgramVideo object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
      final BaseRealm otherRealm = realmObjectProxy.b().f();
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
    final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (ProgramVideo) cachedRealmObject;
    }

    com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.r1(ProgramVideo.class);
      long pkColumnIndex = columnInfo.idIndex;
      String value = object.realmGet$id();
      long rowIndex;
      if (value == null) {
        rowIndex = table.j(pkColumnIndex);
      } else {
        rowIndex = table.k(pkColumnIndex, value);
      }
      // -1 from either lookup means no row holds this key, so canUpdate turns false and copy
      // creates a new row instead.
      if (rowIndex == -1L) {
        canUpdate = false;
      } else {
        try {
          context.g(realm, table.y(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new io.realm.com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy();
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          context.a();
        }
      }
    }

    return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * Returns the cached proxy if newObject was already copied in this pass. Otherwise it loads the
   * four values into an OsObjectBuilder, builds from builder.m1() and wraps the result with
   * createProxyFromRow. The new proxy is cached under newObject, so later references to the same
   * source reuse it.
   */
  public static ProgramVideo copy(Realm realm, ProgramVideoColumnInfo columnInfo, ProgramVideo newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (ProgramVideo) cachedRealmObject;
    }

    OsObjectBuilder builder = new OsObjectBuilder(realm.r1(ProgramVideo.class), flags);

    // Add all non-"object reference" fields
    builder.k1(columnInfo.idIndex, newObject.realmGet$id());
    builder.k1(columnInfo.originalUrlIndex, newObject.realmGet$originalUrl());
    builder.k1(columnInfo.encodeUrlIndex, newObject.realmGet$encodeUrl());
    builder.k1(columnInfo.thumbnailUrlIndex, newObject.realmGet$thumbnailUrl());

    // Create the underlying object and cache it
    com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy realmObject = createProxyFromRow(realm, builder.m1());
    cache.put(newObject, realmObject);

    return realmObject;
  }

  /**
   * Writes object straight to the table without building a proxy and returns its row index. An
   * unfrozen proxy from a realm with the same path returns its existing row index and writes
   * nothing. Otherwise the row is found by id, or created with that id when the search gives -1.
   * Only non-null string fields are written; unlike insertOrUpdate, null fields are skipped rather
   * than set to null.
   */
  public static long insert(Realm realm, ProgramVideo object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
      final BaseRealm otherRealm = realmObjectProxy.b().f();
      if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
        return realmObjectProxy.b().g().d0();
      }
    }
    Table table = realm.r1(ProgramVideo.class);
    long tableNativePtr = table.getNativePtr();
    ProgramVideoColumnInfo columnInfo = (ProgramVideoColumnInfo) realm.K0().h(ProgramVideo.class);
    long pkColumnIndex = columnInfo.idIndex;
    String primaryKeyValue = ((com_mivolix_rumbl_models_responseModels_ProgramVideoRealmProxyInterface) object).realmGet$id();
    long rowIndex = -1L;
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    } else {
      Table.S(primaryKeyValue);
    }
    // The row index is recorded under the source object before any field is written.
    cache.put(object, rowIndex);
    String realmGet$originalUrl = ((com_mivolix_rumbl_models_responseModels_ProgramVideoRealmProxyInterface) object).realmGet$originalUrl();
    if (realmGet$originalUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.originalUrlIndex, rowIndex, realmGet$originalUrl, false);
    }
    String realmGet$encodeUrl = ((com_mivolix_rumbl_models_responseModels_ProgramVideoRealmProxyInterface) object).realmGet$encodeUrl();
    if (realmGet$encodeUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.encodeUrlIndex, rowIndex, realmGet$encodeUrl, false);
    }
    String realmGet$thumbnailUrl = ((com_mivolix_rumbl_models_responseModels_ProgramVideoRealmProxyInterface) object).realmGet$thumbnailUrl();
    if (realmGet$thumbnailUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.thumbnailUrlIndex, rowIndex, realmGet$thumbnailUrl, false);
    }
    return rowIndex;
  }

  /**
   * Same lookup-or-create as insert, but a null field is written with nativeSetNull, so the row
   * ends with exactly the object's values. For example, an object with only id and thumbnailUrl
   * set nulls originalUrl and encodeUrl on an existing row. Same-path proxies return their row
   * index with no writes.
   */
  public static long insertOrUpdate(Realm realm, ProgramVideo object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
      final BaseRealm otherRealm = realmObjectProxy.b().f();
      if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
        return realmObjectProxy.b().g().d0();
      }
    }
    Table table = realm.r1(ProgramVideo.class);
    long tableNativePtr = table.getNativePtr();
    ProgramVideoColumnInfo columnInfo = (ProgramVideoColumnInfo) realm.K0().h(ProgramVideo.class);
    long pkColumnIndex = columnInfo.idIndex;
    String primaryKeyValue = ((com_mivolix_rumbl_models_responseModels_ProgramVideoRealmProxyInterface) object).realmGet$id();
    long rowIndex = -1L;
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    }
    cache.put(object, rowIndex);
    String realmGet$originalUrl = ((com_mivolix_rumbl_models_responseModels_ProgramVideoRealmProxyInterface) object).realmGet$originalUrl();
    if (realmGet$originalUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.originalUrlIndex, rowIndex, realmGet$originalUrl, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.originalUrlIndex, rowIndex, false);
    }
    String realmGet$encodeUrl = ((com_mivolix_rumbl_models_responseModels_ProgramVideoRealmProxyInterface) object).realmGet$encodeUrl();
    if (realmGet$encodeUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.encodeUrlIndex, rowIndex, realmGet$encodeUrl, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.encodeUrlIndex, rowIndex, false);
    }
    String realmGet$thumbnailUrl = ((com_mivolix_rumbl_models_responseModels_ProgramVideoRealmProxyInterface) object).realmGet$thumbnailUrl();
    if (realmGet$thumbnailUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.thumbnailUrlIndex, rowIndex, realmGet$thumbnailUrl, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.thumbnailUrlIndex, rowIndex, false);
    }
    return rowIndex;
  }

  /**
   * Upserts each ProgramVideo from the iterator with the same per-object rules as insertOrUpdate.
   * The table, native pointer and column info are looked up once for the whole batch. Objects
   * already keyed in cache are skipped, so one that appears twice is written once, and same-path
   * proxies only record their row index. Each element is cast to ProgramVideo, so any other model
   * type throws ClassCastException.
   */
  public static void insertOrUpdateList(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel,Long> cache) {
    Table table = realm.r1(ProgramVideo.class);
    long tableNativePtr = table.getNativePtr();
    ProgramVideoColumnInfo columnInfo = (ProgramVideoColumnInfo) realm.K0().h(ProgramVideo.class);
    long pkColumnIndex = columnInfo.idIndex;
    ProgramVideo object = null;
    while (objects.hasNext()) {
      object = (ProgramVideo) objects.next();
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
        RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
        final BaseRealm otherRealm = realmObjectProxy.b().f();
        if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
          cache.put(object, realmObjectProxy.b().g().d0());
          continue;
        }
      }
      String primaryKeyValue = ((com_mivolix_rumbl_models_responseModels_ProgramVideoRealmProxyInterface) object).realmGet$id();
      long rowIndex = -1L;
      if (primaryKeyValue == null) {
        rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
      } else {
        rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
      }
      if (rowIndex == -1L) {
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
      }
      cache.put(object, rowIndex);
      String realmGet$originalUrl = ((com_mivolix_rumbl_models_responseModels_ProgramVideoRealmProxyInterface) object).realmGet$originalUrl();
      if (realmGet$originalUrl != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.originalUrlIndex, rowIndex, realmGet$originalUrl, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.originalUrlIndex, rowIndex, false);
      }
      String realmGet$encodeUrl = ((com_mivolix_rumbl_models_responseModels_ProgramVideoRealmProxyInterface) object).realmGet$encodeUrl();
      if (realmGet$encodeUrl != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.encodeUrlIndex, rowIndex, realmGet$encodeUrl, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.encodeUrlIndex, rowIndex, false);
      }
      String realmGet$thumbnailUrl = ((com_mivolix_rumbl_models_responseModels_ProgramVideoRealmProxyInterface) object).realmGet$thumbnailUrl();
      if (realmGet$thumbnailUrl != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.thumbnailUrlIndex, rowIndex, realmGet$thumbnailUrl, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.thumbnailUrlIndex, rowIndex, false);
      }
    }
  }

  /**
   * The constructor must run between context.g and context.a(), since the proxy's a() takes its
   * column info and state from that same context object.
   */
  public static com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy createProxyFromRow(BaseRealm baseRealm, Row row) {
    final io.realm.BaseRealm.RealmObjectContext context = BaseRealm.B.get();
    context.g(baseRealm, row, baseRealm.K0().h(ProgramVideo.class), false, Collections.<String> emptyList());
    com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy obj = new com_mivolix_mitania_models_responseModels_ProgramVideoRealmProxy();
    context.a();
    return obj;
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is erased, so the cast is never checked at run time and the original exception leaves
    // unchanged; callers write throw sneakyThrow(e) so the statement still ends the method.
    throw (T) thrown;
  }
}
