/*
 * Maps the Label model onto a Realm table and back. A proxy instance reads and writes one stored
 * row through proxyState and the column keys in columnInfo. Both are filled from the thread's
 * object context by realm$injectObjectContext before the constructor finishes. copyOrUpdate
 * chooses between copy, which builds a new row, and update, which overwrites the row found by the
 * id primary key; insert, insertOrUpdate and insertOrUpdateList write straight to the native
 * table, and createOrUpdateUsingJsonObject fills a proxy from JSON. createDetachedCopy goes the
 * other way, into a plain Label, and ColumnInfo resolves the sixteen column keys that all these
 * paths read through.
 */
package io.realm;

import com.melvonia.core.RealmObjectProxy;
import com.melvonia.core.Row;
import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmModel;
import com.melvonia.model.RealmObjectUtils;
import com.mivolix.mitania.models.dataModels.Label;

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
 * Extends Label so a managed object can stand wherever a Label is expected, while each
 * realmGet$/realmSet$ override sends the field to the stored row.
 */
public class com_mivolix_mitania_models_dataModels_LabelRealmProxy extends Label
    implements RealmObjectProxy {

  /**
   * Built once when the class loads; getExpectedObjectSchemaInfo hands out this same instance
   * rather than calling createSchemaInfo again.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createSchemaInfo();

  /**
   * Column keys for the Label table, taken from the thread's object context in
   * realm$injectObjectContext; every getter and setter indexes the row with these keys.
   */
  public com_mivolix_mitania_models_dataModels_LabelRealmProxy.ColumnInfo columnInfo;

  /**
   * Null until realm$injectObjectContext runs; afterwards it holds the owning realm, the row, the
   * accept-default flag and the excluded fields.
   */
  public ProxyState<Label> proxyState;

  /**
   * Marks construction as over, which moves the setters from their under-construction branch to
   * the checked row writes; proxyState must already be non-null here, so the object context has to
   * be injected first.
   */
  public com_mivolix_mitania_models_dataModels_LabelRealmProxy() {
    proxyState.setConstructionFinished();
  }

  @Override
  public void realm$injectObjectContext() {
    // Returns early so a second call keeps the first realm and row instead of taking whatever the
    // thread's context holds at that moment.
    if (proxyState != null) {
      return;
    }
    // The context is thread-local and filled by callers such as newProxyInstance right before they
    // construct a proxy, so its contents apply only to that construction.
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    // Cast to this proxy's ColumnInfo; a context filled for another model class would make this
    // cast throw ClassCastException.
    columnInfo = (com_mivolix_mitania_models_dataModels_LabelRealmProxy.ColumnInfo) context.getColumnInfo();
    proxyState = new ProxyState<Label>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    // The setters check this flag only while the object is under construction, to decide whether a
    // value may be written at all.
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  /**
   * Each getter first checks that the realm is still valid, so reading a proxy after its realm is
   * closed fails instead of touching the row; the value then comes straight from the row at this
   * column.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$id() {
    proxyState.getRealm$realm().checkIfValid();
    return (String) proxyState.getRow$realm().getString(columnInfo.idIndex);
  }

  /**
   * id is the primary key. During construction the call is ignored because the key is given when
   * the row is created, as in copy and createOrUpdateUsingJsonObject. Afterwards any value, even
   * one equal to the current id, ends in a RealmException after the validity check.
   */
  @Override
  public void realmSet$id(String value) {
    if (proxyState.isUnderConstruction()) {
      // Primary Key
      return;
    }
    proxyState.getRealm$realm().checkIfValid();
    // This is a primary key field, don't set it.
    throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$text() {
    proxyState.getRealm$realm().checkIfValid();
    return (String) proxyState.getRow$realm().getString(columnInfo.textIndex);
  }

  /**
   * While under construction the setters write only if the context accepted default values, going
   * through the table with the row's object key. Once built, they check the realm and write
   * through the row.
   */
  @Override
  public void realmSet$text(String value) {
    if (proxyState.isUnderConstruction()) {
      // With defaults not accepted the value is dropped silently and the column is not written.
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      // The null check comes before any write, so a null throws and leaves the column as it was;
      // text is a required column.
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'text' to null.");
      }
      // The final true flags this as a default-value write made while the row is being set up; the
      // row write in the other branch carries no such flag.
      row.getTable().setString(columnInfo.textIndex, row.getObjectKey(), value, true);
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'text' to null.");
      }
      proxyState.getRow$realm().setString(columnInfo.textIndex, value);
    }
  }

  /**
   * Stored in a 64-bit integer column; the (int) cast keeps only the low 32 bits, so a stored
   * 4294967306 reads back as 10.
   */
  @Override
  public int realmGet$textSize() {
    proxyState.getRealm$realm().checkIfValid();
    return (int) proxyState.getRow$realm().getLong(columnInfo.textSizeIndex);
  }

  /**
   * The int is widened to the long the column stores, so every int value round-trips unchanged
   * through realmGet$textSize.
   */
  @Override
  public void realmSet$textSize(int value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.textSizeIndex, row.getObjectKey(), value, true);
    } else {
      proxyState.getRealm$realm().checkIfValid();
      proxyState.getRow$realm().setLong(columnInfo.textSizeIndex, value);
    }
  }

  /**
   * startTime and duration use the full 64-bit column, so neither the read nor the write narrows
   * the value.
   */
  @Override
  public long realmGet$startTime() {
    proxyState.getRealm$realm().checkIfValid();
    return (long) proxyState.getRow$realm().getLong(columnInfo.startTimeIndex);
  }

  @Override
  public void realmSet$startTime(long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.startTimeIndex, row.getObjectKey(), value, true);
    } else {
      proxyState.getRealm$realm().checkIfValid();
      proxyState.getRow$realm().setLong(columnInfo.startTimeIndex, value);
    }
  }

  @Override
  public long realmGet$duration() {
    proxyState.getRealm$realm().checkIfValid();
    return (long) proxyState.getRow$realm().getLong(columnInfo.durationIndex);
  }

  @Override
  public void realmSet$duration(long value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      row.getTable().setLong(columnInfo.durationIndex, row.getObjectKey(), value, true);
    } else {
      proxyState.getRealm$realm().checkIfValid();
      proxyState.getRow$realm().setLong(columnInfo.durationIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$startColor() {
    proxyState.getRealm$realm().checkIfValid();
    return (String) proxyState.getRow$realm().getString(columnInfo.startColorIndex);
  }

  /**
   * startColor, endColor, boxMode, boxType, bgResourceId and alignmentType follow the same
   * required-String pattern as text: a null throws IllegalArgumentException on both branches.
   */
  @Override
  public void realmSet$startColor(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'startColor' to null.");
      }
      row.getTable().setString(columnInfo.startColorIndex, row.getObjectKey(), value, true);
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'startColor' to null.");
      }
      proxyState.getRow$realm().setString(columnInfo.startColorIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$endColor() {
    proxyState.getRealm$realm().checkIfValid();
    return (String) proxyState.getRow$realm().getString(columnInfo.endColorIndex);
  }

  @Override
  public void realmSet$endColor(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'endColor' to null.");
      }
      row.getTable().setString(columnInfo.endColorIndex, row.getObjectKey(), value, true);
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'endColor' to null.");
      }
      proxyState.getRow$realm().setString(columnInfo.endColorIndex, value);
    }
  }

  /**
   * Float columns return float directly, so the cast changes nothing and no rounding through
   * double happens on this path.
   */
  @Override
  public float realmGet$scale() {
    proxyState.getRealm$realm().checkIfValid();
    return (float) proxyState.getRow$realm().getFloat(columnInfo.scaleIndex);
  }

  @Override
  public void realmSet$scale(float value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      row.getTable().setFloat(columnInfo.scaleIndex, row.getObjectKey(), value, true);
    } else {
      proxyState.getRealm$realm().checkIfValid();
      proxyState.getRow$realm().setFloat(columnInfo.scaleIndex, value);
    }
  }

  @Override
  public float realmGet$rotation() {
    proxyState.getRealm$realm().checkIfValid();
    return (float) proxyState.getRow$realm().getFloat(columnInfo.rotationIndex);
  }

  @Override
  public void realmSet$rotation(float value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      row.getTable().setFloat(columnInfo.rotationIndex, row.getObjectKey(), value, true);
    } else {
      proxyState.getRealm$realm().checkIfValid();
      proxyState.getRow$realm().setFloat(columnInfo.rotationIndex, value);
    }
  }

  @Override
  public float realmGet$translateX() {
    proxyState.getRealm$realm().checkIfValid();
    return (float) proxyState.getRow$realm().getFloat(columnInfo.translateXIndex);
  }

  @Override
  public void realmSet$translateX(float value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      row.getTable().setFloat(columnInfo.translateXIndex, row.getObjectKey(), value, true);
    } else {
      proxyState.getRealm$realm().checkIfValid();
      proxyState.getRow$realm().setFloat(columnInfo.translateXIndex, value);
    }
  }

  @Override
  public float realmGet$translateY() {
    proxyState.getRealm$realm().checkIfValid();
    return (float) proxyState.getRow$realm().getFloat(columnInfo.translateYIndex);
  }

  @Override
  public void realmSet$translateY(float value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      row.getTable().setFloat(columnInfo.translateYIndex, row.getObjectKey(), value, true);
    } else {
      proxyState.getRealm$realm().checkIfValid();
      proxyState.getRow$realm().setFloat(columnInfo.translateYIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$boxMode() {
    proxyState.getRealm$realm().checkIfValid();
    return (String) proxyState.getRow$realm().getString(columnInfo.boxModeIndex);
  }

  @Override
  public void realmSet$boxMode(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'boxMode' to null.");
      }
      row.getTable().setString(columnInfo.boxModeIndex, row.getObjectKey(), value, true);
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'boxMode' to null.");
      }
      proxyState.getRow$realm().setString(columnInfo.boxModeIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$boxType() {
    proxyState.getRealm$realm().checkIfValid();
    return (String) proxyState.getRow$realm().getString(columnInfo.boxTypeIndex);
  }

  @Override
  public void realmSet$boxType(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'boxType' to null.");
      }
      row.getTable().setString(columnInfo.boxTypeIndex, row.getObjectKey(), value, true);
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'boxType' to null.");
      }
      proxyState.getRow$realm().setString(columnInfo.boxTypeIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$bgResourceId() {
    proxyState.getRealm$realm().checkIfValid();
    return (String) proxyState.getRow$realm().getString(columnInfo.bgResourceIdIndex);
  }

  @Override
  public void realmSet$bgResourceId(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'bgResourceId' to null.");
      }
      row.getTable().setString(columnInfo.bgResourceIdIndex, row.getObjectKey(), value, true);
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'bgResourceId' to null.");
      }
      proxyState.getRow$realm().setString(columnInfo.bgResourceIdIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$alignmentType() {
    proxyState.getRealm$realm().checkIfValid();
    return (String) proxyState.getRow$realm().getString(columnInfo.alignmentTypeIndex);
  }

  @Override
  public void realmSet$alignmentType(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'alignmentType' to null.");
      }
      row.getTable().setString(columnInfo.alignmentTypeIndex, row.getObjectKey(), value, true);
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'alignmentType' to null.");
      }
      proxyState.getRow$realm().setString(columnInfo.alignmentTypeIndex, value);
    }
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$videoId() {
    proxyState.getRealm$realm().checkIfValid();
    return (String) proxyState.getRow$realm().getString(columnInfo.videoIdIndex);
  }

  /**
   * videoId is the only String field that accepts null, matching the false last flag it gets in
   * createSchemaInfo; a null becomes a stored null instead of an exception.
   */
  @Override
  public void realmSet$videoId(String value) {
    if (proxyState.isUnderConstruction()) {
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Row row = proxyState.getRow$realm();
      if (value == null) {
        // A null is written with the same default flag as the string branch, so both outcomes
        // count as default writes while under construction.
        row.getTable().setNull(columnInfo.videoIdIndex, row.getObjectKey(), true);
      } else {
        row.getTable().setString(columnInfo.videoIdIndex, row.getObjectKey(), value, true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().setNull(columnInfo.videoIdIndex);
      } else {
        proxyState.getRow$realm().setString(columnInfo.videoIdIndex, value);
      }
    }
  }

  /**
   * Lets the static helpers reach the realm and row behind any Label that is really a proxy, as
   * copyOrUpdate and the insert methods do through the RealmObjectProxy interface.
   */
  @Override
  public ProxyState<?> realmGet$proxyState() {
    return proxyState;
  }

  /**
   * Delegates to Label's cloneLabel; no row or proxyState handling happens here.
   */
  @SuppressWarnings("unchecked")
  @Override
  public Object clone() {
    return super.cloneLabel();
  }

  /**
   * Builds the table description: sixteen properties in a fixed order, with id flagged as the
   * primary key. The last flag on each property is false only for videoId, the one field whose
   * setter accepts null.
   */
  public static OsObjectSchemaInfo createSchemaInfo() {
    // The 16 matches the sixteen addPersistedProperty calls below and the super(16) in ColumnInfo;
    // a new field has to be added in all three places.
    final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "Label", false, 16, 0);
    builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, false, true);
    builder.addPersistedProperty("", "text", RealmFieldType.STRING, false, false, true);
    builder.addPersistedProperty("", "textSize", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("", "startTime", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("", "duration", RealmFieldType.INTEGER, false, false, true);
    builder.addPersistedProperty("", "startColor", RealmFieldType.STRING, false, false, true);
    builder.addPersistedProperty("", "endColor", RealmFieldType.STRING, false, false, true);
    builder.addPersistedProperty("", "scale", RealmFieldType.FLOAT, false, false, true);
    builder.addPersistedProperty("", "rotation", RealmFieldType.FLOAT, false, false, true);
    builder.addPersistedProperty("", "translateX", RealmFieldType.FLOAT, false, false, true);
    builder.addPersistedProperty("", "translateY", RealmFieldType.FLOAT, false, false, true);
    builder.addPersistedProperty("", "boxMode", RealmFieldType.STRING, false, false, true);
    builder.addPersistedProperty("", "boxType", RealmFieldType.STRING, false, false, true);
    builder.addPersistedProperty("", "bgResourceId", RealmFieldType.STRING, false, false, true);
    builder.addPersistedProperty("", "alignmentType", RealmFieldType.STRING, false, false, true);
    builder.addPersistedProperty("", "videoId", RealmFieldType.STRING, false, false, false);
    return builder.build();
  }

  /**
   * Returns the instance cached in expectedObjectSchemaInfo, so repeated calls see the same
   * object.
   */
  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Each call resolves fresh column keys from the given schema; nothing is cached here.
   */
  public static com_mivolix_mitania_models_dataModels_LabelRealmProxy.ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new com_mivolix_mitania_models_dataModels_LabelRealmProxy.ColumnInfo(schemaInfo);
  }

  /**
   * Fills a managed Label from a JSON object. With update set it first looks for an existing row
   * whose id matches and wraps it; otherwise, or if none matches, it creates a new row keyed by
   * the JSON id. Fields then go through the proxy setters one by one, and keys absent from the
   * JSON are left alone.
   */
  public static Label createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) throws JSONException {
    final List<String> excludeFields = Collections.<String> emptyList();
    Label obj = null;
    if (update) {
      Table table = realm.getTable(Label.class);
      com_mivolix_mitania_models_dataModels_LabelRealmProxy.ColumnInfo columnInfo = (com_mivolix_mitania_models_dataModels_LabelRealmProxy.ColumnInfo) realm.getSchema().getColumnInfo(Label.class);
      long pkColumnKey = columnInfo.idIndex;
      long rowIndex = -1L;
      // isNull is true both for an explicit JSON null and for a missing key, so in either case no
      // lookup runs and rowIndex stays -1.
      if (!json.isNull("id")) {
        rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
      }
      // A match is wrapped as a proxy under the thread's object context with defaults not
      // accepted; the finally block clears the context even if construction throws, so a later
      // proxy on this thread does not pick up this row.
      if (rowIndex != -1L) {
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        try {
          context.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Label.class), false, Collections.<String> emptyList());
          obj = new com_mivolix_mitania_models_dataModels_LabelRealmProxy();
        } finally {
          context.clear();
        }
      }
    }
    // Reached when update is false, the id is null or missing, or no row has that id. Example:
    // update true with id "a1" absent from the table leaves obj null, so a new row keyed "a1" is
    // created.
    if (obj == null) {
      if (json.has("id")) {
        if (json.isNull("id")) {
          obj = (com_mivolix_mitania_models_dataModels_LabelRealmProxy) realm.createObjectInternal(Label.class, null, true, excludeFields);
        } else {
          obj = (com_mivolix_mitania_models_dataModels_LabelRealmProxy) realm.createObjectInternal(Label.class, json.getString("id"), true, excludeFields);
        }
      } else {
        // A missing id key always ends here: isNull skipped the lookup above, and has is false.
        throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
      }
    }
    // Each field is copied only when its key is present, so a partial JSON on the update path
    // changes just the columns it names.
    if (json.has("text")) {
      if (json.isNull("text")) {
        // A JSON null for a required String field is passed on and the setter throws
        // IllegalArgumentException; for the number fields below the same case throws here
        // directly.
        obj.realmSet$text(null);
      } else {
        obj.realmSet$text((String) json.getString("text"));
      }
    }
    if (json.has("textSize")) {
      if (json.isNull("textSize")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'textSize' to null.");
      } else {
        obj.realmSet$textSize((int) json.getInt("textSize"));
      }
    }
    if (json.has("startTime")) {
      if (json.isNull("startTime")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'startTime' to null.");
      } else {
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
    if (json.has("startColor")) {
      if (json.isNull("startColor")) {
        obj.realmSet$startColor(null);
      } else {
        obj.realmSet$startColor((String) json.getString("startColor"));
      }
    }
    if (json.has("endColor")) {
      if (json.isNull("endColor")) {
        obj.realmSet$endColor(null);
      } else {
        obj.realmSet$endColor((String) json.getString("endColor"));
      }
    }
    if (json.has("scale")) {
      if (json.isNull("scale")) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'scale' to null.");
      } else {
        // getDouble then narrowing to float, so 0.1 in the JSON is stored as the nearest float,
        // about 0.100000001.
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
    if (json.has("boxMode")) {
      if (json.isNull("boxMode")) {
        obj.realmSet$boxMode(null);
      } else {
        obj.realmSet$boxMode((String) json.getString("boxMode"));
      }
    }
    if (json.has("boxType")) {
      if (json.isNull("boxType")) {
        obj.realmSet$boxType(null);
      } else {
        obj.realmSet$boxType((String) json.getString("boxType"));
      }
    }
    if (json.has("bgResourceId")) {
      if (json.isNull("bgResourceId")) {
        obj.realmSet$bgResourceId(null);
      } else {
        obj.realmSet$bgResourceId((String) json.getString("bgResourceId"));
      }
    }
    if (json.has("alignmentType")) {
      if (json.isNull("alignmentType")) {
        obj.realmSet$alignmentType(null);
      } else {
        obj.realmSet$alignmentType((String) json.getString("alignmentType"));
      }
    }
    // Unlike the other String fields, a JSON null here clears the column through the nullable
    // setter.
    if (json.has("videoId")) {
      if (json.isNull("videoId")) {
        obj.realmSet$videoId(null);
      } else {
        obj.realmSet$videoId((String) json.getString("videoId"));
      }
    }
    // obj is a managed proxy here, either wrapped around the found row or freshly created.
    return obj;
  }

  /**
   * Wraps an existing row in a proxy by loading realm, row and column keys into the thread's
   * object context, constructing, then clearing the context; defaults are not accepted, so any
   * setter called during construction drops its value.
   */
  public static com_mivolix_mitania_models_dataModels_LabelRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    context.set(realm, row, realm.getSchema().getColumnInfo(Label.class), false, Collections.<String> emptyList());
    com_mivolix_mitania_models_dataModels_LabelRealmProxy proxyObject = new com_mivolix_mitania_models_dataModels_LabelRealmProxy();
    context.clear();
    return proxyObject;
  }

  /**
   * Brings a Label into this realm. A live proxy from the same file is returned as it is, and one
   * from another thread is refused. Otherwise, with update set and a row carrying the same id,
   * that row is overwritten by update; in the other cases copy makes a new row. The cache maps
   * each source object to its result so one source gives one managed object.
   */
  public static Label copyOrUpdate(Realm realm, com_mivolix_mitania_models_dataModels_LabelRealmProxy.ColumnInfo columnInfo,
      Label object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // Frozen proxies skip this shortcut and take the lookup and copy path like unmanaged objects.
    if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
      RealmObjectProxy objectProxy = (RealmObjectProxy) object;
      if (objectProxy.realmGet$proxyState().getRealm$realm() != null) {
        BaseRealm otherRealm = objectProxy.realmGet$proxyState().getRealm$realm();
        // Checked before the path comparison, so a proxy from another thread throws even when both
        // realms use the same file.
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Same file and same thread: the object is already managed here, so no copy is made and
        // the cache is not touched.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    // Returns the earlier result for an object already handled in this operation, which keeps
    // repeated references from making a second row.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (Label) cachedRealmObject;
    }

    Label realmObject = null;
    // canUpdate starts as the caller's update flag and drops to false when no row has this id,
    // which sends the call to copy instead.
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.getTable(Label.class);
      long pkColumnKey = columnInfo.idIndex;
      String value = object.realmGet$id();
      // findFirstString returns -1 when no row matches; reading the id from a proxy source goes
      // through its getter, so that source's realm must be valid.
      long rowIndex = table.findFirstString(pkColumnKey, value);
      if (rowIndex == -1L) {
        canUpdate = false;
      } else {
        try {
          context.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new com_mivolix_mitania_models_dataModels_LabelRealmProxy();
          // Cached before update runs, so a later visit to the same source in this operation
          // returns this proxy.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          context.clear();
        }
      }
    }

    // Example: update true and a stored row with id "x" gives update on that row; update false, or
    // no row with id "x", gives copy.
    return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * Creates a new row holding all sixteen values of newObject, the id included as primary key,
   * then wraps it in a proxy. An object already in the cache returns its earlier copy.
   */
  public static Label copy(Realm realm, com_mivolix_mitania_models_dataModels_LabelRealmProxy.ColumnInfo columnInfo, Label newObject,
      boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (Label) cachedRealmObject;
    }

    // The builder gathers every column value first and writes them to the table in one
    // createNewObject call; flags come from the caller.
    OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(Label.class), flags);
    builder.addString(columnInfo.idIndex, newObject.realmGet$id());
    builder.addString(columnInfo.textIndex, newObject.realmGet$text());
    builder.addInteger(columnInfo.textSizeIndex, newObject.realmGet$textSize());
    builder.addInteger(columnInfo.startTimeIndex, newObject.realmGet$startTime());
    builder.addInteger(columnInfo.durationIndex, newObject.realmGet$duration());
    builder.addString(columnInfo.startColorIndex, newObject.realmGet$startColor());
    builder.addString(columnInfo.endColorIndex, newObject.realmGet$endColor());
    builder.addFloat(columnInfo.scaleIndex, newObject.realmGet$scale());
    builder.addFloat(columnInfo.rotationIndex, newObject.realmGet$rotation());
    builder.addFloat(columnInfo.translateXIndex, newObject.realmGet$translateX());
    builder.addFloat(columnInfo.translateYIndex, newObject.realmGet$translateY());
    builder.addString(columnInfo.boxModeIndex, newObject.realmGet$boxMode());
    builder.addString(columnInfo.boxTypeIndex, newObject.realmGet$boxType());
    builder.addString(columnInfo.bgResourceIdIndex, newObject.realmGet$bgResourceId());
    builder.addString(columnInfo.alignmentTypeIndex, newObject.realmGet$alignmentType());
    builder.addString(columnInfo.videoIdIndex, newObject.realmGet$videoId());

    // newProxyInstance wraps the new row so the result reads and writes through the database.
    com_mivolix_mitania_models_dataModels_LabelRealmProxy realmCopy = newProxyInstance(realm, builder.createNewObject());

    // Recorded so later references to newObject in the same operation reuse this row.
    cache.put(newObject, realmCopy);
    return realmCopy;
  }

  /**
   * Writes a Label straight to the native table without building a proxy and returns the row key.
   * A String field that is null is not written at all, so that column stays as
   * createRowWithPrimaryKey left it.
   */
  public static long insert(Realm realm, Label object, Map<RealmModel,Long> cache) {
    // A live proxy from the same file already has a row; its key is returned and nothing is
    // written or cached.
    if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
      RealmObjectProxy objectProxy = (RealmObjectProxy) object;
      if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(Label.class);
    long nativePtr = table.getNativePtr();
    com_mivolix_mitania_models_dataModels_LabelRealmProxy.ColumnInfo columnInfo = (com_mivolix_mitania_models_dataModels_LabelRealmProxy.ColumnInfo) realm.getSchema().getColumnInfo(Label.class);
    long pkColumnKey = columnInfo.idIndex;
    String primaryKeyValue = object.realmGet$id();
    long rowIndex = -1L;
    // A null id skips the lookup and goes straight to row creation with a null key.
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(nativePtr, pkColumnKey, primaryKeyValue);
    }
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
    } else {
      // An existing id goes to throwDuplicatePrimaryKeyException instead of row creation;
      // insertOrUpdate reuses the row at this point.
      Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
    }
    // Maps the object to its row key in the caller's cache; insertOrUpdateList checks the same
    // kind of map to skip objects it has already seen.
    cache.put(object, rowIndex);
    String realmGet$text = object.realmGet$text();
    // Each write passes false as the default flag because these are explicit values; a null String
    // skips its write.
    if (realmGet$text != null) {
      Table.nativeSetString(nativePtr, columnInfo.textIndex, rowIndex, realmGet$text, false);
    }
    // Primitive fields have no null case, so they are written every time.
    Table.nativeSetLong(nativePtr, columnInfo.textSizeIndex, rowIndex, object.realmGet$textSize(), false);
    Table.nativeSetLong(nativePtr, columnInfo.startTimeIndex, rowIndex, object.realmGet$startTime(), false);
    Table.nativeSetLong(nativePtr, columnInfo.durationIndex, rowIndex, object.realmGet$duration(), false);
    String realmGet$startColor = object.realmGet$startColor();
    if (realmGet$startColor != null) {
      Table.nativeSetString(nativePtr, columnInfo.startColorIndex, rowIndex, realmGet$startColor, false);
    }
    String realmGet$endColor = object.realmGet$endColor();
    if (realmGet$endColor != null) {
      Table.nativeSetString(nativePtr, columnInfo.endColorIndex, rowIndex, realmGet$endColor, false);
    }
    Table.nativeSetFloat(nativePtr, columnInfo.scaleIndex, rowIndex, object.realmGet$scale(), false);
    Table.nativeSetFloat(nativePtr, columnInfo.rotationIndex, rowIndex, object.realmGet$rotation(), false);
    Table.nativeSetFloat(nativePtr, columnInfo.translateXIndex, rowIndex, object.realmGet$translateX(), false);
    Table.nativeSetFloat(nativePtr, columnInfo.translateYIndex, rowIndex, object.realmGet$translateY(), false);
    String realmGet$boxMode = object.realmGet$boxMode();
    if (realmGet$boxMode != null) {
      Table.nativeSetString(nativePtr, columnInfo.boxModeIndex, rowIndex, realmGet$boxMode, false);
    }
    String realmGet$boxType = object.realmGet$boxType();
    if (realmGet$boxType != null) {
      Table.nativeSetString(nativePtr, columnInfo.boxTypeIndex, rowIndex, realmGet$boxType, false);
    }
    String realmGet$bgResourceId = object.realmGet$bgResourceId();
    if (realmGet$bgResourceId != null) {
      Table.nativeSetString(nativePtr, columnInfo.bgResourceIdIndex, rowIndex, realmGet$bgResourceId, false);
    }
    String realmGet$alignmentType = object.realmGet$alignmentType();
    if (realmGet$alignmentType != null) {
      Table.nativeSetString(nativePtr, columnInfo.alignmentTypeIndex, rowIndex, realmGet$alignmentType, false);
    }
    String realmGet$videoId = object.realmGet$videoId();
    if (realmGet$videoId != null) {
      Table.nativeSetString(nativePtr, columnInfo.videoIdIndex, rowIndex, realmGet$videoId, false);
    }
    return rowIndex;
  }

  /**
   * Same steps as insert, except that a row with a matching id is reused and overwritten, and null
   * Strings are written as nulls so every column ends up matching the object.
   */
  public static long insertOrUpdate(Realm realm, Label object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
      RealmObjectProxy objectProxy = (RealmObjectProxy) object;
      if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
        return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
      }
    }
    Table table = realm.getTable(Label.class);
    long nativePtr = table.getNativePtr();
    com_mivolix_mitania_models_dataModels_LabelRealmProxy.ColumnInfo columnInfo = (com_mivolix_mitania_models_dataModels_LabelRealmProxy.ColumnInfo) realm.getSchema().getColumnInfo(Label.class);
    long pkColumnKey = columnInfo.idIndex;
    String primaryKeyValue = object.realmGet$id();
    long rowIndex = -1L;
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(nativePtr, pkColumnKey, primaryKeyValue);
    }
    // Only an unmatched id creates a row; a found row is updated in place with no error.
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
    }
    cache.put(object, rowIndex);
    String realmGet$text = object.realmGet$text();
    if (realmGet$text != null) {
      Table.nativeSetString(nativePtr, columnInfo.textIndex, rowIndex, realmGet$text, false);
    } else {
      Table.nativeSetNull(nativePtr, columnInfo.textIndex, rowIndex, false);
    }
    Table.nativeSetLong(nativePtr, columnInfo.textSizeIndex, rowIndex, object.realmGet$textSize(), false);
    Table.nativeSetLong(nativePtr, columnInfo.startTimeIndex, rowIndex, object.realmGet$startTime(), false);
    Table.nativeSetLong(nativePtr, columnInfo.durationIndex, rowIndex, object.realmGet$duration(), false);
    String realmGet$startColor = object.realmGet$startColor();
    if (realmGet$startColor != null) {
      Table.nativeSetString(nativePtr, columnInfo.startColorIndex, rowIndex, realmGet$startColor, false);
    } else {
      Table.nativeSetNull(nativePtr, columnInfo.startColorIndex, rowIndex, false);
    }
    String realmGet$endColor = object.realmGet$endColor();
    if (realmGet$endColor != null) {
      Table.nativeSetString(nativePtr, columnInfo.endColorIndex, rowIndex, realmGet$endColor, false);
    } else {
      Table.nativeSetNull(nativePtr, columnInfo.endColorIndex, rowIndex, false);
    }
    Table.nativeSetFloat(nativePtr, columnInfo.scaleIndex, rowIndex, object.realmGet$scale(), false);
    Table.nativeSetFloat(nativePtr, columnInfo.rotationIndex, rowIndex, object.realmGet$rotation(), false);
    Table.nativeSetFloat(nativePtr, columnInfo.translateXIndex, rowIndex, object.realmGet$translateX(), false);
    Table.nativeSetFloat(nativePtr, columnInfo.translateYIndex, rowIndex, object.realmGet$translateY(), false);
    String realmGet$boxMode = object.realmGet$boxMode();
    if (realmGet$boxMode != null) {
      Table.nativeSetString(nativePtr, columnInfo.boxModeIndex, rowIndex, realmGet$boxMode, false);
    } else {
      Table.nativeSetNull(nativePtr, columnInfo.boxModeIndex, rowIndex, false);
    }
    String realmGet$boxType = object.realmGet$boxType();
    if (realmGet$boxType != null) {
      Table.nativeSetString(nativePtr, columnInfo.boxTypeIndex, rowIndex, realmGet$boxType, false);
    } else {
      Table.nativeSetNull(nativePtr, columnInfo.boxTypeIndex, rowIndex, false);
    }
    String realmGet$bgResourceId = object.realmGet$bgResourceId();
    if (realmGet$bgResourceId != null) {
      Table.nativeSetString(nativePtr, columnInfo.bgResourceIdIndex, rowIndex, realmGet$bgResourceId, false);
    } else {
      Table.nativeSetNull(nativePtr, columnInfo.bgResourceIdIndex, rowIndex, false);
    }
    String realmGet$alignmentType = object.realmGet$alignmentType();
    if (realmGet$alignmentType != null) {
      Table.nativeSetString(nativePtr, columnInfo.alignmentTypeIndex, rowIndex, realmGet$alignmentType, false);
    } else {
      Table.nativeSetNull(nativePtr, columnInfo.alignmentTypeIndex, rowIndex, false);
    }
    String realmGet$videoId = object.realmGet$videoId();
    if (realmGet$videoId != null) {
      Table.nativeSetString(nativePtr, columnInfo.videoIdIndex, rowIndex, realmGet$videoId, false);
    } else {
      Table.nativeSetNull(nativePtr, columnInfo.videoIdIndex, rowIndex, false);
    }
    return rowIndex;
  }

  /**
   * Applies the insertOrUpdate steps to each Label from the iterator, resolving the table, native
   * pointer and column keys once for the whole batch. Objects already in the cache are skipped,
   * and managed proxies from the same file only have their row key recorded.
   */
  public static void insertOrUpdateList(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel,Long> cache) {
    Table table = realm.getTable(Label.class);
    long nativePtr = table.getNativePtr();
    com_mivolix_mitania_models_dataModels_LabelRealmProxy.ColumnInfo columnInfo = (com_mivolix_mitania_models_dataModels_LabelRealmProxy.ColumnInfo) realm.getSchema().getColumnInfo(Label.class);
    long pkColumnKey = columnInfo.idIndex;
    Label object = null;
    while (objects.hasNext()) {
      object = (Label) objects.next();
      // Skipping cached objects means a Label repeated in the iterator is written once, on its
      // first occurrence.
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
        RealmObjectProxy objectProxy = (RealmObjectProxy) object;
        if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
          // Unlike insertOrUpdate, the key of an already-managed object goes into the cache here,
          // so a repeat of it is skipped by the check above.
          cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
          continue;
        }
      }
      long rowIndex = -1L;
      String primaryKeyValue = object.realmGet$id();
      if (primaryKeyValue != null) {
        rowIndex = Table.nativeFindFirstString(nativePtr, pkColumnKey, primaryKeyValue);
      }
      if (rowIndex == -1L) {
        rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
      }
      // Cached before the field writes, in the same order as insertOrUpdate.
      cache.put(object, rowIndex);
      String realmGet$text = object.realmGet$text();
      if (realmGet$text != null) {
        Table.nativeSetString(nativePtr, columnInfo.textIndex, rowIndex, realmGet$text, false);
      } else {
        Table.nativeSetNull(nativePtr, columnInfo.textIndex, rowIndex, false);
      }
      Table.nativeSetLong(nativePtr, columnInfo.textSizeIndex, rowIndex, object.realmGet$textSize(), false);
      Table.nativeSetLong(nativePtr, columnInfo.startTimeIndex, rowIndex, object.realmGet$startTime(), false);
      Table.nativeSetLong(nativePtr, columnInfo.durationIndex, rowIndex, object.realmGet$duration(), false);
      String realmGet$startColor = object.realmGet$startColor();
      if (realmGet$startColor != null) {
        Table.nativeSetString(nativePtr, columnInfo.startColorIndex, rowIndex, realmGet$startColor, false);
      } else {
        Table.nativeSetNull(nativePtr, columnInfo.startColorIndex, rowIndex, false);
      }
      String realmGet$endColor = object.realmGet$endColor();
      if (realmGet$endColor != null) {
        Table.nativeSetString(nativePtr, columnInfo.endColorIndex, rowIndex, realmGet$endColor, false);
      } else {
        Table.nativeSetNull(nativePtr, columnInfo.endColorIndex, rowIndex, false);
      }
      Table.nativeSetFloat(nativePtr, columnInfo.scaleIndex, rowIndex, object.realmGet$scale(), false);
      Table.nativeSetFloat(nativePtr, columnInfo.rotationIndex, rowIndex, object.realmGet$rotation(), false);
      Table.nativeSetFloat(nativePtr, columnInfo.translateXIndex, rowIndex, object.realmGet$translateX(), false);
      Table.nativeSetFloat(nativePtr, columnInfo.translateYIndex, rowIndex, object.realmGet$translateY(), false);
      String realmGet$boxMode = object.realmGet$boxMode();
      if (realmGet$boxMode != null) {
        Table.nativeSetString(nativePtr, columnInfo.boxModeIndex, rowIndex, realmGet$boxMode, false);
      } else {
        Table.nativeSetNull(nativePtr, columnInfo.boxModeIndex, rowIndex, false);
      }
      String realmGet$boxType = object.realmGet$boxType();
      if (realmGet$boxType != null) {
        Table.nativeSetString(nativePtr, columnInfo.boxTypeIndex, rowIndex, realmGet$boxType, false);
      } else {
        Table.nativeSetNull(nativePtr, columnInfo.boxTypeIndex, rowIndex, false);
      }
      String realmGet$bgResourceId = object.realmGet$bgResourceId();
      if (realmGet$bgResourceId != null) {
        Table.nativeSetString(nativePtr, columnInfo.bgResourceIdIndex, rowIndex, realmGet$bgResourceId, false);
      } else {
        Table.nativeSetNull(nativePtr, columnInfo.bgResourceIdIndex, rowIndex, false);
      }
      String realmGet$alignmentType = object.realmGet$alignmentType();
      if (realmGet$alignmentType != null) {
        Table.nativeSetString(nativePtr, columnInfo.alignmentTypeIndex, rowIndex, realmGet$alignmentType, false);
      } else {
        Table.nativeSetNull(nativePtr, columnInfo.alignmentTypeIndex, rowIndex, false);
      }
      String realmGet$videoId = object.realmGet$videoId();
      if (realmGet$videoId != null) {
        Table.nativeSetString(nativePtr, columnInfo.videoIdIndex, rowIndex, realmGet$videoId, false);
      } else {
        Table.nativeSetNull(nativePtr, columnInfo.videoIdIndex, rowIndex, false);
      }
    }
  }

  /**
   * Copies a managed Label into a plain Label, up to maxDepth levels. The cache holds each
   * source's copy with the smallest depth it was reached at, so one source yields one copy per
   * call.
   */
  public static Label createDetachedCopy(Label realmObject, int currentDepth, int maxDepth,
      Map<RealmModel, RealmObjectProxy.CacheEntry<RealmModel>> cache) {
    // Beyond the allowed depth the result is null, as for a null source. Example: maxDepth 0
    // copies the object at depth 0 and returns null at depth 1.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheEntry<RealmModel> cachedObject = cache.get(realmObject);
    Label unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new Label();
      cache.put(realmObject, new RealmObjectProxy.CacheEntry<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minimumDepth) {
        // Example: cached at depth 1 and met again at depth 2 returns the cached copy unchanged,
        // since it was already filled.
        return (Label) cachedObject.object;
      } else {
        // Example: cached at depth 2 and met at depth 1 keeps the same instance, lowers
        // minimumDepth to 1 and refills the fields below.
        unmanagedObject = (Label) cachedObject.object;
        cachedObject.minimumDepth = currentDepth;
      }
    }
    // Each field below is read through the proxy's getters, which check that the realm is valid,
    // and stored through the plain object's setters; Strings are shared rather than duplicated,
    // which is harmless because they are immutable.
    Label unmanagedCopy = unmanagedObject;
    Label realmSource = realmObject;
    Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

    // Deep copy of id
    unmanagedCopy.realmSet$id(realmSource.realmGet$id());

    // Deep copy of text
    unmanagedCopy.realmSet$text(realmSource.realmGet$text());

    // Deep copy of textSize
    unmanagedCopy.realmSet$textSize(realmSource.realmGet$textSize());

    // Deep copy of startTime
    unmanagedCopy.realmSet$startTime(realmSource.realmGet$startTime());

    // Deep copy of duration
    unmanagedCopy.realmSet$duration(realmSource.realmGet$duration());

    // Deep copy of startColor
    unmanagedCopy.realmSet$startColor(realmSource.realmGet$startColor());

    // Deep copy of endColor
    unmanagedCopy.realmSet$endColor(realmSource.realmGet$endColor());

    // Deep copy of scale
    unmanagedCopy.realmSet$scale(realmSource.realmGet$scale());

    // Deep copy of rotation
    unmanagedCopy.realmSet$rotation(realmSource.realmGet$rotation());

    // Deep copy of translateX
    unmanagedCopy.realmSet$translateX(realmSource.realmGet$translateX());

    // Deep copy of translateY
    unmanagedCopy.realmSet$translateY(realmSource.realmGet$translateY());

    // Deep copy of boxMode
    unmanagedCopy.realmSet$boxMode(realmSource.realmGet$boxMode());

    // Deep copy of boxType
    unmanagedCopy.realmSet$boxType(realmSource.realmGet$boxType());

    // Deep copy of bgResourceId
    unmanagedCopy.realmSet$bgResourceId(realmSource.realmGet$bgResourceId());

    // Deep copy of alignmentType
    unmanagedCopy.realmSet$alignmentType(realmSource.realmGet$alignmentType());

    // Deep copy of videoId
    unmanagedCopy.realmSet$videoId(realmSource.realmGet$videoId());

    // unmanagedCopy and unmanagedObject are the same instance, so this returns the filled copy.
    return unmanagedObject;
  }

  /**
   * Overwrites the row behind realmObject with every value from newObject and returns realmObject
   * itself. All sixteen columns are sent, including the id that copyOrUpdate matched on.
   */
  public static Label update(Realm realm, com_mivolix_mitania_models_dataModels_LabelRealmProxy.ColumnInfo columnInfo, Label realmObject,
      Label newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    OsObjectBuilder builder = new OsObjectBuilder(realm.getTable(Label.class), flags);
    builder.addString(columnInfo.idIndex, newObject.realmGet$id());
    builder.addString(columnInfo.textIndex, newObject.realmGet$text());
    builder.addInteger(columnInfo.textSizeIndex, newObject.realmGet$textSize());
    builder.addInteger(columnInfo.startTimeIndex, newObject.realmGet$startTime());
    builder.addInteger(columnInfo.durationIndex, newObject.realmGet$duration());
    builder.addString(columnInfo.startColorIndex, newObject.realmGet$startColor());
    builder.addString(columnInfo.endColorIndex, newObject.realmGet$endColor());
    builder.addFloat(columnInfo.scaleIndex, newObject.realmGet$scale());
    builder.addFloat(columnInfo.rotationIndex, newObject.realmGet$rotation());
    builder.addFloat(columnInfo.translateXIndex, newObject.realmGet$translateX());
    builder.addFloat(columnInfo.translateYIndex, newObject.realmGet$translateY());
    builder.addString(columnInfo.boxModeIndex, newObject.realmGet$boxMode());
    builder.addString(columnInfo.boxTypeIndex, newObject.realmGet$boxType());
    builder.addString(columnInfo.bgResourceIdIndex, newObject.realmGet$bgResourceId());
    builder.addString(columnInfo.alignmentTypeIndex, newObject.realmGet$alignmentType());
    builder.addString(columnInfo.videoIdIndex, newObject.realmGet$videoId());
    // Writes the gathered values to the existing row; realmObject stays bound to that row and
    // reads the new values from it.
    builder.updateExistingObject();
    return realmObject;
  }

  /**
   * Holds the column key for each Label field, resolved by name from the schema; the proxy and the
   * static writers use these keys instead of looking columns up on each access.
   */
  public static final class ColumnInfo extends com.melvonia.core.ColumnInfo {
    public long idIndex;

    public long textIndex;

    public long textSizeIndex;

    public long startTimeIndex;

    public long durationIndex;

    public long startColorIndex;

    public long endColorIndex;

    public long scaleIndex;

    public long rotationIndex;

    public long translateXIndex;

    public long translateYIndex;

    public long boxModeIndex;

    public long boxTypeIndex;

    public long bgResourceIdIndex;

    public long alignmentTypeIndex;

    public long videoIdIndex;

    public ColumnInfo(OsSchemaInfo schemaInfo) {
      // 16 is the column count and must match the addColumnDetails calls below and the properties
      // in createSchemaInfo.
      super(16);
      // Looks up the Label class by its schema name; each addColumnDetails call takes the Java
      // field name and the stored column name, which are identical for every field here.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Label");
      this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
      this.textIndex = addColumnDetails("text", "text", objectSchemaInfo);
      this.textSizeIndex = addColumnDetails("textSize", "textSize", objectSchemaInfo);
      this.startTimeIndex = addColumnDetails("startTime", "startTime", objectSchemaInfo);
      this.durationIndex = addColumnDetails("duration", "duration", objectSchemaInfo);
      this.startColorIndex = addColumnDetails("startColor", "startColor", objectSchemaInfo);
      this.endColorIndex = addColumnDetails("endColor", "endColor", objectSchemaInfo);
      this.scaleIndex = addColumnDetails("scale", "scale", objectSchemaInfo);
      this.rotationIndex = addColumnDetails("rotation", "rotation", objectSchemaInfo);
      this.translateXIndex = addColumnDetails("translateX", "translateX", objectSchemaInfo);
      this.translateYIndex = addColumnDetails("translateY", "translateY", objectSchemaInfo);
      this.boxModeIndex = addColumnDetails("boxMode", "boxMode", objectSchemaInfo);
      this.boxTypeIndex = addColumnDetails("boxType", "boxType", objectSchemaInfo);
      this.bgResourceIdIndex = addColumnDetails("bgResourceId", "bgResourceId", objectSchemaInfo);
      this.alignmentTypeIndex = addColumnDetails("alignmentType", "alignmentType", objectSchemaInfo);
      this.videoIdIndex = addColumnDetails("videoId", "videoId", objectSchemaInfo);
    }

    /**
     * Copies every key from src to dst; both must be this ColumnInfo type or the casts throw
     * ClassCastException, and a field added to the class needs a line here as well.
     */
    @Override
    public final void copy(com.melvonia.core.ColumnInfo src, com.melvonia.core.ColumnInfo dst) {
      final ColumnInfo srcInfo = (ColumnInfo) src;
      final ColumnInfo dstInfo = (ColumnInfo) dst;
      dstInfo.idIndex = srcInfo.idIndex;
      dstInfo.textIndex = srcInfo.textIndex;
      dstInfo.textSizeIndex = srcInfo.textSizeIndex;
      dstInfo.startTimeIndex = srcInfo.startTimeIndex;
      dstInfo.durationIndex = srcInfo.durationIndex;
      dstInfo.startColorIndex = srcInfo.startColorIndex;
      dstInfo.endColorIndex = srcInfo.endColorIndex;
      dstInfo.scaleIndex = srcInfo.scaleIndex;
      dstInfo.rotationIndex = srcInfo.rotationIndex;
      dstInfo.translateXIndex = srcInfo.translateXIndex;
      dstInfo.translateYIndex = srcInfo.translateYIndex;
      dstInfo.boxModeIndex = srcInfo.boxModeIndex;
      dstInfo.boxTypeIndex = srcInfo.boxTypeIndex;
      dstInfo.bgResourceIdIndex = srcInfo.bgResourceIdIndex;
      dstInfo.alignmentTypeIndex = srcInfo.alignmentTypeIndex;
      dstInfo.videoIdIndex = srcInfo.videoIdIndex;
    }
  }
}
