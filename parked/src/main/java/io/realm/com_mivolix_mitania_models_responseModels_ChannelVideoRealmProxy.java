/*
 * Binds the ChannelVideo model to rows of a Realm table with eleven string columns, where id is
 * the primary key. An instance works as a managed proxy: its getters and setters check that the
 * realm is still valid, then read or write the bound row rather than any Java field. The realm,
 * row, column indexes and flags reach a proxy through the thread-local BaseRealm.objectContext,
 * which the static factories fill just before creating a proxy and clear right after, and which
 * realm$injectObjectContext reads. Data enters through JSON (createOrUpdateUsingJsonObject), from
 * other ChannelVideo objects (copyOrUpdate, which hands off to update or copy), or through direct
 * table writes (insert, insertOrUpdate); createDetachedCopy turns a row back into a plain
 * ChannelVideo. Existing rows are always looked up by the id column, and cache maps keep an object
 * seen twice in one run tied to a single row.
 */
package io.realm;

import com.melvonia.internal.ColumnInfo;
import com.melvonia.internal.RealmObjectProxy;
import com.melvonia.internal.Row;
import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmModel;
import com.melvonia.model.RealmObject;
import com.melvonia.model.com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface;
import com.mivolix.mitania.models.responseModels.ChannelVideo;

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
 * Subclasses ChannelVideo and overrides its realmGet$ and realmSet$ accessors, so code holding a
 * ChannelVideo reference transparently reads and writes the database row when the object is one of
 * these proxies.
 */
public class com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxy extends ChannelVideo
    implements RealmObjectProxy {

  /**
   * Holds the table column index for each of the eleven fields, resolved by column name from the
   * schema, so that accessors and import methods can address columns by number instead of by name.
   */
  public static final class ChannelVideoColumnInfo extends ColumnInfo {
    /**
     * Index of the primary key column; the import methods copy it into pkColumnIndex for every row
     * lookup.
     */
    public long idIndex;
    public long originalUrlIndex;
    public long encodeUrlIndex;
    public long gridOriginalUrlIndex;
    public long gridEncodeUrlIndex;
    public long thumbnailUrlIndex;
    public long coverImageUrlIndex;
    public long gridThumbnailUrlIndex;
    public long gridCoverImageUrlIndex;
    public long gifThumbnailUrlIndex;
    public long gridGifThumbnailUrlIndex;

    /**
     * The count 11 passed to super must match the eleven addColumnDetails calls below and the
     * column count in createExpectedObjectSchemaInfo, so adding a field means changing all three
     * together.
     */
    public ChannelVideoColumnInfo(OsSchemaInfo schemaInfo) {
      super(11);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("ChannelVideo");
      // Each addColumnDetails call pairs a field with a column name and returns the index stored
      // in the matching field; the two names are identical for every column here.
      this.idIndex = this.addColumnDetails("id", "id", objectSchemaInfo);
      this.originalUrlIndex = this.addColumnDetails("originalUrl", "originalUrl", objectSchemaInfo);
      this.encodeUrlIndex = this.addColumnDetails("encodeUrl", "encodeUrl", objectSchemaInfo);
      this.gridOriginalUrlIndex = this.addColumnDetails("gridOriginalUrl", "gridOriginalUrl", objectSchemaInfo);
      this.gridEncodeUrlIndex = this.addColumnDetails("gridEncodeUrl", "gridEncodeUrl", objectSchemaInfo);
      this.thumbnailUrlIndex = this.addColumnDetails("thumbnailUrl", "thumbnailUrl", objectSchemaInfo);
      this.coverImageUrlIndex = this.addColumnDetails("coverImageUrl", "coverImageUrl", objectSchemaInfo);
      // The column name uses a lowercase t ("gridthumbnailUrl") while this Java field spells
      // gridThumbnailUrlIndex; the string must keep matching the name registered in
      // createExpectedObjectSchemaInfo, or the lookup will not find the column.
      this.gridThumbnailUrlIndex = this.addColumnDetails("gridthumbnailUrl", "gridthumbnailUrl", objectSchemaInfo);
      this.gridCoverImageUrlIndex = this.addColumnDetails("gridCoverImageUrl", "gridCoverImageUrl", objectSchemaInfo);
      this.gifThumbnailUrlIndex = this.addColumnDetails("gifThumbnailUrl", "gifThumbnailUrl", objectSchemaInfo);
      this.gridGifThumbnailUrlIndex = this.addColumnDetails("gridGifThumbnailUrl", "gridGifThumbnailUrl", objectSchemaInfo);
    }

    @Override
    public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      ChannelVideoColumnInfo src = (ChannelVideoColumnInfo) rawSrc;
      ChannelVideoColumnInfo dst = (ChannelVideoColumnInfo) rawDst;
      dst.idIndex = src.idIndex;
      dst.originalUrlIndex = src.originalUrlIndex;
      dst.encodeUrlIndex = src.encodeUrlIndex;
      dst.gridOriginalUrlIndex = src.gridOriginalUrlIndex;
      dst.gridEncodeUrlIndex = src.gridEncodeUrlIndex;
      dst.thumbnailUrlIndex = src.thumbnailUrlIndex;
      dst.coverImageUrlIndex = src.coverImageUrlIndex;
      dst.gridThumbnailUrlIndex = src.gridThumbnailUrlIndex;
      dst.gridCoverImageUrlIndex = src.gridCoverImageUrlIndex;
      dst.gifThumbnailUrlIndex = src.gifThumbnailUrlIndex;
      dst.gridGifThumbnailUrlIndex = src.gridGifThumbnailUrlIndex;
    }
  }

  /**
   * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo, so
   * the schema description is never rebuilt per call.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Column indexes this proxy uses for every get and set; assigned only in
   * realm$injectObjectContext from the thread-local context.
   */
  public ChannelVideoColumnInfo columnInfo;

  /**
   * Tracks the realm, row, construction state and default-value flag for this proxy; null until
   * realm$injectObjectContext runs, which that method uses as its "already bound" test.
   */
  public ProxyState<ChannelVideo> proxyState;

  public com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxy() {
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    // A proxy that already has state keeps it; a second call does not rebind it to a different
    // row.
    if (proxyState != null) {
      return;
    }
    // The context is thread-local, so the values read here are exactly those set by the same
    // thread just before the proxy was created.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    this.columnInfo = (ChannelVideoColumnInfo) context.getColumnInfo();
    this.proxyState = new ProxyState<ChannelVideo>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    // Copies the accept-default-value flag that the setters consult while the object is still
    // under construction.
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$id() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idIndex);
  }

  @Override
  public void realmSet$id(String value) {
    if (proxyState.isUnderConstruction()) {
      // Ignored while the object is under construction.
      return;
    } else {
      // The validity check runs before the throw, so a closed realm reports that problem rather
      // than the primary key message.
      proxyState.getRealm$realm().checkIfValid();
    }
    // Reached on every call after construction finished, whatever value is passed, including null
    // or the current id.
    throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$originalUrl() {
    // Reads the originalUrl column of the bound row after the validity check; null comes back when
    // the column holds null.
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.originalUrlIndex);
  }

  @Override
  public void realmSet$originalUrl(String value) {
    if (proxyState.isUnderConstruction()) {
      // When the context was set with acceptDefaultValue false, values assigned during
      // construction are dropped, so defaults cannot overwrite what the row already holds.
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      // The construction-time write goes through the row's table with this row's position and a
      // trailing true, using one table call for null and another for a string.
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().P(columnInfo.originalUrlIndex, row.d0(), true);
      } else {
        row.getTable().Q(columnInfo.originalUrlIndex, row.d0(), value, true);
      }
      return;
    }

    // After construction every write first checks the realm, then stores null with setNull or the
    // string with setString on the same column index.
    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.originalUrlIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.originalUrlIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$encodeUrl() {
    // Reads encodeUrl from the bound row; like every getter here it checks realm validity before
    // touching the row.
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.encodeUrlIndex);
  }

  @Override
  public void realmSet$encodeUrl(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().P(columnInfo.encodeUrlIndex, row.d0(), true);
      } else {
        row.getTable().Q(columnInfo.encodeUrlIndex, row.d0(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.encodeUrlIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.encodeUrlIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$gridOriginalUrl() {
    // Reads gridOriginalUrl from the bound row after the validity check.
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.gridOriginalUrlIndex);
  }

  @Override
  public void realmSet$gridOriginalUrl(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().P(columnInfo.gridOriginalUrlIndex, row.d0(), true);
      } else {
        row.getTable().Q(columnInfo.gridOriginalUrlIndex, row.d0(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.gridOriginalUrlIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.gridOriginalUrlIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$gridEncodeUrl() {
    // Reads gridEncodeUrl from the bound row after the validity check.
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.gridEncodeUrlIndex);
  }

  @Override
  public void realmSet$gridEncodeUrl(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().P(columnInfo.gridEncodeUrlIndex, row.d0(), true);
      } else {
        row.getTable().Q(columnInfo.gridEncodeUrlIndex, row.d0(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.gridEncodeUrlIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.gridEncodeUrlIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$thumbnailUrl() {
    // Reads thumbnailUrl from the bound row after the validity check.
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.thumbnailUrlIndex);
  }

  @Override
  public void realmSet$thumbnailUrl(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().P(columnInfo.thumbnailUrlIndex, row.d0(), true);
      } else {
        row.getTable().Q(columnInfo.thumbnailUrlIndex, row.d0(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.thumbnailUrlIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.thumbnailUrlIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$coverImageUrl() {
    // Reads coverImageUrl from the bound row after the validity check.
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.coverImageUrlIndex);
  }

  @Override
  public void realmSet$coverImageUrl(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().P(columnInfo.coverImageUrlIndex, row.d0(), true);
      } else {
        row.getTable().Q(columnInfo.coverImageUrlIndex, row.d0(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.coverImageUrlIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.coverImageUrlIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$gridthumbnailUrl() {
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.gridThumbnailUrlIndex);
  }

  @Override
  public void realmSet$gridthumbnailUrl(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().P(columnInfo.gridThumbnailUrlIndex, row.d0(), true);
      } else {
        row.getTable().Q(columnInfo.gridThumbnailUrlIndex, row.d0(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.gridThumbnailUrlIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.gridThumbnailUrlIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$gridCoverImageUrl() {
    // Reads gridCoverImageUrl from the bound row after the validity check.
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.gridCoverImageUrlIndex);
  }

  @Override
  public void realmSet$gridCoverImageUrl(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().P(columnInfo.gridCoverImageUrlIndex, row.d0(), true);
      } else {
        row.getTable().Q(columnInfo.gridCoverImageUrlIndex, row.d0(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.gridCoverImageUrlIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.gridCoverImageUrlIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$gifThumbnailUrl() {
    // Reads gifThumbnailUrl from the bound row after the validity check.
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.gifThumbnailUrlIndex);
  }

  @Override
  public void realmSet$gifThumbnailUrl(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().P(columnInfo.gifThumbnailUrlIndex, row.d0(), true);
      } else {
        row.getTable().Q(columnInfo.gifThumbnailUrlIndex, row.d0(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.gifThumbnailUrlIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.gifThumbnailUrlIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$gridGifThumbnailUrl() {
    // Reads gridGifThumbnailUrl from the bound row after the validity check.
    proxyState.getRealm$realm().checkIfValid();
    return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.gridGifThumbnailUrlIndex);
  }

  @Override
  public void realmSet$gridGifThumbnailUrl(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.getTable().P(columnInfo.gridGifThumbnailUrlIndex, row.d0(), true);
      } else {
        row.getTable().Q(columnInfo.gridGifThumbnailUrlIndex, row.d0(), value, true);
      }
      return;
    }

    proxyState.getRealm$realm().checkIfValid();
    if (value == null) {
      proxyState.getRow$realm().setNull(columnInfo.gridGifThumbnailUrlIndex);
    } else {
      proxyState.getRow$realm().setString(columnInfo.gridGifThumbnailUrlIndex, value);
    }
  }

  /**
   * Describes the "ChannelVideo" table as eleven STRING columns in the same order as the column
   * info fields; the column names here are the ones ChannelVideoColumnInfo resolves indexes by.
   */
  public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // The 11 here has to agree with super(11) in ChannelVideoColumnInfo and with the number of
    // columns added below.
    OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "ChannelVideo", false, 11, 0);
    // id is the only column whose first flag is true; the import methods treat it as the primary
    // key.
    builder.c("", "id", RealmFieldType.STRING,true, false, false);
    builder.c("", "originalUrl", RealmFieldType.STRING,false, false, false);
    builder.c("", "encodeUrl", RealmFieldType.STRING,false, false, false);
    builder.c("", "gridOriginalUrl", RealmFieldType.STRING,false, false, false);
    builder.c("", "gridEncodeUrl", RealmFieldType.STRING,false, false, false);
    builder.c("", "thumbnailUrl", RealmFieldType.STRING,false, false, false);
    builder.c("", "coverImageUrl", RealmFieldType.STRING,false, false, false);
    builder.c("", "gridthumbnailUrl", RealmFieldType.STRING,false, false, false);
    builder.c("", "gridCoverImageUrl", RealmFieldType.STRING,false, false, false);
    builder.c("", "gifThumbnailUrl", RealmFieldType.STRING,false, false, false);
    builder.c("", "gridGifThumbnailUrl", RealmFieldType.STRING,false, false, false);

    return builder.e();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Creates a fresh ChannelVideoColumnInfo whose indexes come from the given schema, so each
   * schema gets its own index set.
   */
  public static ChannelVideoColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new ChannelVideoColumnInfo(schemaInfo);
  }

  @SuppressWarnings("cast")
  public static ChannelVideo createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    final List<String> excludeFields = Collections.<String> emptyList();
    ChannelVideo obj = null;
    // Only the update path searches for an existing row; with update false a new object is always
    // created, so a duplicate id is left to createObjectInternal to handle.
    if (update) {
      Table table = realm.getTable(ChannelVideo.class);
      long rowIndex;
      ChannelVideoColumnInfo columnInfo = (ChannelVideoColumnInfo) realm.getSchema().getColumnInfo(ChannelVideo.class);
      long pkColumnIndex = columnInfo.idIndex;
      // org.json isNull is also true when the key is missing, so an update request without "id"
      // searches for the row whose id is null.
      if (!json.isNull("id")) {
        rowIndex = table.k(pkColumnIndex, json.getString("id"));
      } else {
        rowIndex = table.j(pkColumnIndex);
      }
      // -1 is the code's value for "no matching row"; in that case obj stays null and the creation
      // branch below runs.
      if (rowIndex != -1L) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
          // The context is set so the proxy built on the next line binds to the found row, and the
          // finally block clears it even if construction throws, so no row leaks into the next
          // proxy made on this thread.
          objectContext.set(realm, table.y(rowIndex), realm.getSchema().getColumnInfo(ChannelVideo.class), false, Collections.<String> emptyList());
          obj = new io.realm.com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxy();
        } finally {
          objectContext.clear();
        }
      }
    }
    if (obj == null) {
      // The key must exist to create a row; an explicit "id": null is accepted and creates the row
      // with a null primary key.
      if (!json.has("id")) {
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
      }
      if (json.isNull("id")) {
        obj = realm.createObjectInternal(ChannelVideo.class, null, true, excludeFields);
      } else {
        obj = realm.createObjectInternal(ChannelVideo.class, json.getString("id"), true, excludeFields);
      }
    }

    // An absent key leaves the column as it was, while a present null clears it. For example,
    // {"id":"7","thumbnailUrl":null} with no row for "7" creates that row, sets thumbnailUrl to
    // null and leaves the other nine columns untouched.
    if (json.has("originalUrl")) {
      if (json.isNull("originalUrl")) {
        ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) obj).realmSet$originalUrl(null);
      } else {
        ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) obj).realmSet$originalUrl((String) json.getString("originalUrl"));
      }
    }
    if (json.has("encodeUrl")) {
      if (json.isNull("encodeUrl")) {
        ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) obj).realmSet$encodeUrl(null);
      } else {
        ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) obj).realmSet$encodeUrl((String) json.getString("encodeUrl"));
      }
    }
    if (json.has("gridOriginalUrl")) {
      if (json.isNull("gridOriginalUrl")) {
        ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) obj).realmSet$gridOriginalUrl(null);
      } else {
        ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) obj).realmSet$gridOriginalUrl((String) json.getString("gridOriginalUrl"));
      }
    }
    if (json.has("gridEncodeUrl")) {
      if (json.isNull("gridEncodeUrl")) {
        ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) obj).realmSet$gridEncodeUrl(null);
      } else {
        ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) obj).realmSet$gridEncodeUrl((String) json.getString("gridEncodeUrl"));
      }
    }
    if (json.has("thumbnailUrl")) {
      if (json.isNull("thumbnailUrl")) {
        ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) obj).realmSet$thumbnailUrl(null);
      } else {
        ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) obj).realmSet$thumbnailUrl((String) json.getString("thumbnailUrl"));
      }
    }
    if (json.has("coverImageUrl")) {
      if (json.isNull("coverImageUrl")) {
        ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) obj).realmSet$coverImageUrl(null);
      } else {
        ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) obj).realmSet$coverImageUrl((String) json.getString("coverImageUrl"));
      }
    }
    if (json.has("gridthumbnailUrl")) {
      if (json.isNull("gridthumbnailUrl")) {
        ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) obj).realmSet$gridthumbnailUrl(null);
      } else {
        ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) obj).realmSet$gridthumbnailUrl((String) json.getString("gridthumbnailUrl"));
      }
    }
    if (json.has("gridCoverImageUrl")) {
      if (json.isNull("gridCoverImageUrl")) {
        ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) obj).realmSet$gridCoverImageUrl(null);
      } else {
        ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) obj).realmSet$gridCoverImageUrl((String) json.getString("gridCoverImageUrl"));
      }
    }
    if (json.has("gifThumbnailUrl")) {
      if (json.isNull("gifThumbnailUrl")) {
        ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) obj).realmSet$gifThumbnailUrl(null);
      } else {
        ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) obj).realmSet$gifThumbnailUrl((String) json.getString("gifThumbnailUrl"));
      }
    }
    if (json.has("gridGifThumbnailUrl")) {
      if (json.isNull("gridGifThumbnailUrl")) {
        ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) obj).realmSet$gridGifThumbnailUrl(null);
      } else {
        ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) obj).realmSet$gridGifThumbnailUrl((String) json.getString("gridGifThumbnailUrl"));
      }
    }
    // The returned object is always a managed proxy, either bound to the existing row or freshly
    // created.
    return obj;
  }

  /**
   * Turns a ChannelVideo into a managed object in realm. An unfrozen proxy already in the same
   * realm file is returned as is; a result already in cache is reused; with update true and a row
   * found by id, that row is updated; every other case copies into a new row.
   */
  public static ChannelVideo copyOrUpdate(Realm realm,
      io.realm.ChannelVideoColumnInfo columnInfo, ChannelVideo object, boolean update,
      Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // Frozen objects skip this shortcut and are treated like unmanaged ones, so they are always
    // copied or used to update a row.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null) {
        BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
        // A proxy owned by a realm on another thread is rejected with IllegalArgumentException
        // before any path comparison.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other" + " threads cannot be copied into this Realm instance.");
        }
        // Same file path means the object is already in this realm, so returning it avoids
        // creating a duplicate row.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // The cache maps source objects to their managed results, so the same instance reached twice
    // in one operation yields the same managed object.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (ChannelVideo) cachedRealmObject;
    }

    ChannelVideo realmObject = null;
    boolean canUpdate = update;
    // canUpdate begins as the caller's update flag and is reset to false when no row carries this
    // id, which sends the object to copy.
    if (canUpdate) {
      Table table = realm.getTable(ChannelVideo.class);
      long pkColumnIndex = columnInfo.idIndex;
      long rowIndex;
      String value = ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) object).realmGet$id();
      // A null id looks for the row whose id is null, mirroring the JSON path.
      if (value == null) {
        rowIndex = table.j(pkColumnIndex);
      } else {
        rowIndex = table.k(pkColumnIndex, value);
      }
      if (rowIndex != -1L) {
        try {
          objectContext.set(realm, table.y(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new io.realm.com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxy();
          // The new proxy is cached before update runs, so later references to the same source
          // object resolve to this row.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.clear();
        }
      } else {
        canUpdate = false;
      }
    }

    // Only an existing row goes through update; copy passes the original update flag along even
    // though it always creates a new row.
    if (canUpdate) {
      return update(realm, columnInfo, realmObject, object, cache, flags);
    } else {
      return copy(realm, columnInfo, object, update, cache, flags);
    }
  }

  /**
   * Creates a new row holding all eleven values of newObject and returns a proxy for it; a cached
   * result for the same source is returned unchanged instead.
   */
  public static ChannelVideo copy(Realm realm,
      io.realm.ChannelVideoColumnInfo columnInfo, ChannelVideo newObject,
      boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (ChannelVideo) cachedRealmObject;
    }

    com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface realmObjectSource = (com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) newObject;

    Table table = realm.getTable(ChannelVideo.class);
    // Every column, id included, is passed to the builder with its index, and the builder is
    // created with the caller's import flags.
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    builder.k1(columnInfo.idIndex, realmObjectSource.realmGet$id());
    builder.k1(columnInfo.originalUrlIndex, realmObjectSource.realmGet$originalUrl());
    builder.k1(columnInfo.encodeUrlIndex, realmObjectSource.realmGet$encodeUrl());
    builder.k1(columnInfo.gridOriginalUrlIndex, realmObjectSource.realmGet$gridOriginalUrl());
    builder.k1(columnInfo.gridEncodeUrlIndex, realmObjectSource.realmGet$gridEncodeUrl());
    builder.k1(columnInfo.thumbnailUrlIndex, realmObjectSource.realmGet$thumbnailUrl());
    builder.k1(columnInfo.coverImageUrlIndex, realmObjectSource.realmGet$coverImageUrl());
    builder.k1(columnInfo.gridThumbnailUrlIndex, realmObjectSource.realmGet$gridthumbnailUrl());
    builder.k1(columnInfo.gridCoverImageUrlIndex, realmObjectSource.realmGet$gridCoverImageUrl());
    builder.k1(columnInfo.gifThumbnailUrlIndex, realmObjectSource.realmGet$gifThumbnailUrl());
    builder.k1(columnInfo.gridGifThumbnailUrlIndex, realmObjectSource.realmGet$gridGifThumbnailUrl());

    // The builder's result is handed to newProxyInstance as the row, so the returned object is a
    // proxy bound to the newly written row.
    com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxy managedCopy = newProxyInstance(realm, builder.m1());
    // Caching after creation lets later references to newObject within the same operation resolve
    // to this proxy instead of making a second row.
    cache.put(newObject, managedCopy);
    return managedCopy;
  }

  /**
   * Wraps an existing row in a new proxy by loading the thread-local context with the realm, row
   * and column info, constructing the proxy, then clearing the context.
   */
  public static com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // acceptDefaultValue is false and no fields are excluded, so values assigned during
    // construction are not written to the row.
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(ChannelVideo.class), false, Collections.<String> emptyList());
    com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxy obj = new com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxy();
    // Clearing right away keeps this row from being picked up by a later proxy on the same thread.
    objectContext.clear();
    return obj;
  }

  /**
   * Writes object straight into the table and returns the row value; an unfrozen proxy already in
   * this realm file returns its own row without writing anything.
   */
  public static long insert(Realm realm, ChannelVideo object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return proxy.realmGet$proxyState().getRow$realm().d0();
      }
    }
    Table table = realm.getTable(ChannelVideo.class);
    long tableNativePtr = table.getNativePtr();
    ChannelVideoColumnInfo columnInfo = (ChannelVideoColumnInfo) realm.getSchema().getColumnInfo(ChannelVideo.class);
    long pkColumnIndex = columnInfo.idIndex;
    String primaryKeyValue = ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) object).realmGet$id();
    long rowIndex;
    // The row is looked up by primary key first: a null id finds the null-key row, otherwise the
    // row with the matching string.
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    // -1 means no row has this key, so a row is created with the key already set.
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    } else {
      Table.S(primaryKeyValue);
    }
    // The row is recorded in cache before the columns are filled, so callers can map this object
    // to its row.
    cache.put(object, rowIndex);
    String realmGet$originalUrl = ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) object).realmGet$originalUrl();
    // Only non-null values are written, so a null field leaves whatever the row already holds;
    // insertOrUpdate writes null in that case.
    if (realmGet$originalUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.originalUrlIndex, rowIndex, realmGet$originalUrl, false);
    }
    String realmGet$encodeUrl = ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) object).realmGet$encodeUrl();
    if (realmGet$encodeUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.encodeUrlIndex, rowIndex, realmGet$encodeUrl, false);
    }
    String realmGet$gridOriginalUrl = ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) object).realmGet$gridOriginalUrl();
    if (realmGet$gridOriginalUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.gridOriginalUrlIndex, rowIndex, realmGet$gridOriginalUrl, false);
    }
    String realmGet$gridEncodeUrl = ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) object).realmGet$gridEncodeUrl();
    if (realmGet$gridEncodeUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.gridEncodeUrlIndex, rowIndex, realmGet$gridEncodeUrl, false);
    }
    String realmGet$thumbnailUrl = ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) object).realmGet$thumbnailUrl();
    if (realmGet$thumbnailUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.thumbnailUrlIndex, rowIndex, realmGet$thumbnailUrl, false);
    }
    String realmGet$coverImageUrl = ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) object).realmGet$coverImageUrl();
    if (realmGet$coverImageUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.coverImageUrlIndex, rowIndex, realmGet$coverImageUrl, false);
    }
    String realmGet$gridthumbnailUrl = ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) object).realmGet$gridthumbnailUrl();
    if (realmGet$gridthumbnailUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.gridThumbnailUrlIndex, rowIndex, realmGet$gridthumbnailUrl, false);
    }
    String realmGet$gridCoverImageUrl = ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) object).realmGet$gridCoverImageUrl();
    if (realmGet$gridCoverImageUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.gridCoverImageUrlIndex, rowIndex, realmGet$gridCoverImageUrl, false);
    }
    String realmGet$gifThumbnailUrl = ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) object).realmGet$gifThumbnailUrl();
    if (realmGet$gifThumbnailUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.gifThumbnailUrlIndex, rowIndex, realmGet$gifThumbnailUrl, false);
    }
    String realmGet$gridGifThumbnailUrl = ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) object).realmGet$gridGifThumbnailUrl();
    if (realmGet$gridGifThumbnailUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.gridGifThumbnailUrlIndex, rowIndex, realmGet$gridGifThumbnailUrl, false);
    }

    // The return value is the row value found or created above, the same value stored in cache.
    return rowIndex;
  }

  /**
   * Like insert, but on an existing row every column is overwritten, with null fields written as
   * null, so the row ends up matching object exactly.
   */
  public static long insertOrUpdate(Realm realm, ChannelVideo object, Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return proxy.realmGet$proxyState().getRow$realm().d0();
      }
    }
    Table table = realm.getTable(ChannelVideo.class);
    long tableNativePtr = table.getNativePtr();
    ChannelVideoColumnInfo columnInfo = (ChannelVideoColumnInfo) realm.getSchema().getColumnInfo(ChannelVideo.class);
    long pkColumnIndex = columnInfo.idIndex;
    String primaryKeyValue = ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) object).realmGet$id();
    long rowIndex;
    if (primaryKeyValue == null) {
      rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
    } else {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    // With no existing row one is created; unlike insert, a found row is simply reused and
    // overwritten.
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    }
    cache.put(object, rowIndex);
    String realmGet$originalUrl = ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) object).realmGet$originalUrl();
    // For example, an object whose originalUrl is null updating a row that held a URL leaves that
    // column null afterwards.
    if (realmGet$originalUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.originalUrlIndex, rowIndex, realmGet$originalUrl, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.originalUrlIndex, rowIndex, false);
    }
    String realmGet$encodeUrl = ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) object).realmGet$encodeUrl();
    if (realmGet$encodeUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.encodeUrlIndex, rowIndex, realmGet$encodeUrl, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.encodeUrlIndex, rowIndex, false);
    }
    String realmGet$gridOriginalUrl = ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) object).realmGet$gridOriginalUrl();
    if (realmGet$gridOriginalUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.gridOriginalUrlIndex, rowIndex, realmGet$gridOriginalUrl, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.gridOriginalUrlIndex, rowIndex, false);
    }
    String realmGet$gridEncodeUrl = ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) object).realmGet$gridEncodeUrl();
    if (realmGet$gridEncodeUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.gridEncodeUrlIndex, rowIndex, realmGet$gridEncodeUrl, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.gridEncodeUrlIndex, rowIndex, false);
    }
    String realmGet$thumbnailUrl = ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) object).realmGet$thumbnailUrl();
    if (realmGet$thumbnailUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.thumbnailUrlIndex, rowIndex, realmGet$thumbnailUrl, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.thumbnailUrlIndex, rowIndex, false);
    }
    String realmGet$coverImageUrl = ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) object).realmGet$coverImageUrl();
    if (realmGet$coverImageUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.coverImageUrlIndex, rowIndex, realmGet$coverImageUrl, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.coverImageUrlIndex, rowIndex, false);
    }
    String realmGet$gridthumbnailUrl = ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) object).realmGet$gridthumbnailUrl();
    if (realmGet$gridthumbnailUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.gridThumbnailUrlIndex, rowIndex, realmGet$gridthumbnailUrl, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.gridThumbnailUrlIndex, rowIndex, false);
    }
    String realmGet$gridCoverImageUrl = ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) object).realmGet$gridCoverImageUrl();
    if (realmGet$gridCoverImageUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.gridCoverImageUrlIndex, rowIndex, realmGet$gridCoverImageUrl, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.gridCoverImageUrlIndex, rowIndex, false);
    }
    String realmGet$gifThumbnailUrl = ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) object).realmGet$gifThumbnailUrl();
    if (realmGet$gifThumbnailUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.gifThumbnailUrlIndex, rowIndex, realmGet$gifThumbnailUrl, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.gifThumbnailUrlIndex, rowIndex, false);
    }
    String realmGet$gridGifThumbnailUrl = ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) object).realmGet$gridGifThumbnailUrl();
    if (realmGet$gridGifThumbnailUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.gridGifThumbnailUrlIndex, rowIndex, realmGet$gridGifThumbnailUrl, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.gridGifThumbnailUrlIndex, rowIndex, false);
    }
    return rowIndex;
  }

  /**
   * Batch form of insertOrUpdate: the table, native pointer and column info are looked up once and
   * reused for every object in the iterator.
   */
  public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel, Long> cache) {
    Table table = realm.getTable(ChannelVideo.class);
    long tableNativePtr = table.getNativePtr();
    ChannelVideoColumnInfo columnInfo = (ChannelVideoColumnInfo) realm.getSchema().getColumnInfo(ChannelVideo.class);
    long pkColumnIndex = columnInfo.idIndex;
    ChannelVideo object = null;
    while (objects.hasNext()) {
      object = (ChannelVideo) objects.next();
      // Objects already in cache, whether from earlier in this batch or from the caller, are
      // skipped, so an object appearing twice is written once.
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
          RealmObjectProxy proxy = (RealmObjectProxy) object;
          // A proxy already in this realm file only has its row recorded in cache; continue skips
          // the writes.
          if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            cache.put(object, proxy.realmGet$proxyState().getRow$realm().d0());
            continue;
          }
        }
        String primaryKeyValue = ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) object).realmGet$id();
        long rowIndex;
        if (primaryKeyValue == null) {
          rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
          rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Missing keys get a new row; otherwise the found row is overwritten column by column
        // below, with nulls written as null.
        if (rowIndex == -1L) {
          rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$originalUrl = ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) object).realmGet$originalUrl();
        if (realmGet$originalUrl != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.originalUrlIndex, rowIndex, realmGet$originalUrl, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.originalUrlIndex, rowIndex, false);
        }
        String realmGet$encodeUrl = ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) object).realmGet$encodeUrl();
        if (realmGet$encodeUrl != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.encodeUrlIndex, rowIndex, realmGet$encodeUrl, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.encodeUrlIndex, rowIndex, false);
        }
        String realmGet$gridOriginalUrl = ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) object).realmGet$gridOriginalUrl();
        if (realmGet$gridOriginalUrl != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.gridOriginalUrlIndex, rowIndex, realmGet$gridOriginalUrl, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.gridOriginalUrlIndex, rowIndex, false);
        }
        String realmGet$gridEncodeUrl = ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) object).realmGet$gridEncodeUrl();
        if (realmGet$gridEncodeUrl != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.gridEncodeUrlIndex, rowIndex, realmGet$gridEncodeUrl, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.gridEncodeUrlIndex, rowIndex, false);
        }
        String realmGet$thumbnailUrl = ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) object).realmGet$thumbnailUrl();
        if (realmGet$thumbnailUrl != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.thumbnailUrlIndex, rowIndex, realmGet$thumbnailUrl, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.thumbnailUrlIndex, rowIndex, false);
        }
        String realmGet$coverImageUrl = ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) object).realmGet$coverImageUrl();
        if (realmGet$coverImageUrl != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.coverImageUrlIndex, rowIndex, realmGet$coverImageUrl, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.coverImageUrlIndex, rowIndex, false);
        }
        String realmGet$gridthumbnailUrl = ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) object).realmGet$gridthumbnailUrl();
        if (realmGet$gridthumbnailUrl != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.gridThumbnailUrlIndex, rowIndex, realmGet$gridthumbnailUrl, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.gridThumbnailUrlIndex, rowIndex, false);
        }
        String realmGet$gridCoverImageUrl = ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) object).realmGet$gridCoverImageUrl();
        if (realmGet$gridCoverImageUrl != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.gridCoverImageUrlIndex, rowIndex, realmGet$gridCoverImageUrl, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.gridCoverImageUrlIndex, rowIndex, false);
        }
        String realmGet$gifThumbnailUrl = ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) object).realmGet$gifThumbnailUrl();
        if (realmGet$gifThumbnailUrl != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.gifThumbnailUrlIndex, rowIndex, realmGet$gifThumbnailUrl, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.gifThumbnailUrlIndex, rowIndex, false);
        }
        String realmGet$gridGifThumbnailUrl = ((com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) object).realmGet$gridGifThumbnailUrl();
        if (realmGet$gridGifThumbnailUrl != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.gridGifThumbnailUrlIndex, rowIndex, realmGet$gridGifThumbnailUrl, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.gridGifThumbnailUrlIndex, rowIndex, false);
        }
      }
    }
  }

  /**
   * Builds a plain ChannelVideo holding the values of a managed one. Depths past maxDepth and a
   * null input give null, and cache keeps one detached copy per source along with the smallest
   * depth at which it was filled.
   */
  public static ChannelVideo createDetachedCopy(ChannelVideo realmObject, int currentDepth,
      int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    // For example, currentDepth 2 with maxDepth 1 returns null at once and nothing is cached.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    ChannelVideo unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new ChannelVideo();
      // A first visit records the new copy with its depth before the fields are filled.
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        // A copy made at this depth or a shallower one is returned as is; for example, cached at
        // minDepth 1 and now at depth 3, the cached object comes back.
        return (ChannelVideo)cachedObject.object;
      }
      // Reached at a shallower depth than before, the same copy is refilled below and minDepth is
      // lowered to the current depth.
      unmanagedObject = (ChannelVideo)cachedObject.object;
      cachedObject.minDepth = currentDepth;
    }
    Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
    com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface unmanagedCopy = (com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) unmanagedObject;
    com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface realmSource = (com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) realmObject;

    // All eleven values are read from the managed source and set on the plain copy, id included.
    unmanagedCopy.realmSet$id(realmSource.realmGet$id());
    unmanagedCopy.realmSet$originalUrl(realmSource.realmGet$originalUrl());
    unmanagedCopy.realmSet$encodeUrl(realmSource.realmGet$encodeUrl());
    unmanagedCopy.realmSet$gridOriginalUrl(realmSource.realmGet$gridOriginalUrl());
    unmanagedCopy.realmSet$gridEncodeUrl(realmSource.realmGet$gridEncodeUrl());
    unmanagedCopy.realmSet$thumbnailUrl(realmSource.realmGet$thumbnailUrl());
    unmanagedCopy.realmSet$coverImageUrl(realmSource.realmGet$coverImageUrl());
    unmanagedCopy.realmSet$gridthumbnailUrl(realmSource.realmGet$gridthumbnailUrl());
    unmanagedCopy.realmSet$gridCoverImageUrl(realmSource.realmGet$gridCoverImageUrl());
    unmanagedCopy.realmSet$gifThumbnailUrl(realmSource.realmGet$gifThumbnailUrl());
    unmanagedCopy.realmSet$gridGifThumbnailUrl(realmSource.realmGet$gridGifThumbnailUrl());

    return unmanagedObject;
  }

  /**
   * Overwrites the existing row behind realmObject with all eleven values of newObject and returns
   * realmObject, the managed proxy, rather than newObject.
   */
  public static ChannelVideo update(Realm realm,
      io.realm.ChannelVideoColumnInfo columnInfo, ChannelVideo realmObject,
      ChannelVideo newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface realmObjectSource = (com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxyInterface) newObject;
    Table table = realm.getTable(ChannelVideo.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Values are taken from newObject's accessors, which read its row when newObject is itself a
    // proxy.
    builder.k1(columnInfo.idIndex, realmObjectSource.realmGet$id());
    builder.k1(columnInfo.originalUrlIndex, realmObjectSource.realmGet$originalUrl());
    builder.k1(columnInfo.encodeUrlIndex, realmObjectSource.realmGet$encodeUrl());
    builder.k1(columnInfo.gridOriginalUrlIndex, realmObjectSource.realmGet$gridOriginalUrl());
    builder.k1(columnInfo.gridEncodeUrlIndex, realmObjectSource.realmGet$gridEncodeUrl());
    builder.k1(columnInfo.thumbnailUrlIndex, realmObjectSource.realmGet$thumbnailUrl());
    builder.k1(columnInfo.coverImageUrlIndex, realmObjectSource.realmGet$coverImageUrl());
    builder.k1(columnInfo.gridThumbnailUrlIndex, realmObjectSource.realmGet$gridthumbnailUrl());
    builder.k1(columnInfo.gridCoverImageUrlIndex, realmObjectSource.realmGet$gridCoverImageUrl());
    builder.k1(columnInfo.gifThumbnailUrlIndex, realmObjectSource.realmGet$gifThumbnailUrl());
    builder.k1(columnInfo.gridGifThumbnailUrlIndex, realmObjectSource.realmGet$gridGifThumbnailUrl());

    // The builder is finished on the existing row only after every column has been passed to it.
    builder.n1();
    return realmObject;
  }

  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  @Override
  public int hashCode() {
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().v();
    long rowIndex = proxyState.getRow$realm().d0();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // XOR with the upper 32 bits means rows whose values differ only above bit 31 still contribute
    // different bits after the int cast.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxy aChannelVideo = (com_mivolix_mitania_models_responseModels_ChannelVideoRealmProxy)o;

    BaseRealm realm = proxyState.getRealm$realm();
    BaseRealm otherRealm = aChannelVideo.proxyState.getRealm$realm();
    String path = realm.getPath();
    String otherPath = otherRealm.getPath();
    // Paths are compared null-safely, so two null paths count as equal.
    if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
    if (realm.N0() != otherRealm.N0()) return false;
    // Proxies from realms at different version IDs are unequal even on the same row, while
    // hashCode ignores the version, so equal hashes do not imply equality.
    if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

    String tableName = proxyState.getRow$realm().getTable().v();
    String otherTableName = aChannelVideo.proxyState.getRow$realm().getTable().v();

    if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

    // The row values are compared last, after the realm and table checks have passed.
    if (proxyState.getRow$realm().d0() != aChannelVideo.proxyState.getRow$realm().d0()) return false;

    return true;
  }
}
