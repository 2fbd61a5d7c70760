/*
 * Binds the SoundEffect model to a 22-column table: a nested column-info type keeps one column key
 * per property, and the proxy overrides each accessor to read and write the row held by
 * proxyState. Static helpers describe the schema, fill rows from a JSONObject, copy unmanaged
 * objects in and managed ones out, and write rows in bulk through native Table calls. A proxy gets
 * its state only in a(), from the context returned by BaseRealm.B.get(), so helpers call that
 * context's g(...) before constructing one and its a() after. Caller-supplied caches map each
 * source object to its result so that each object is handled once per call.
 */
package io.realm;

import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmModel;
import com.melvonia.model.RealmObject;
import com.mivolix.mitania.models.dataModels.SoundEffect;
import com.melvonia.internal.ColumnInfo;
import com.melvonia.internal.RealmObjectProxy;
import com.melvonia.internal.Row;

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
 * Stands in for a SoundEffect: code typed against SoundEffect reaches these overrides, so values
 * are read from and written to the table row held by proxyState rather than the superclass's own
 * storage. It implements RealmObjectProxy through a() and b(), and the static helpers below call
 * b() on other proxies to inspect them.
 */
public class com_mivolix_mitania_models_dataModels_SoundEffectRealmProxy extends SoundEffect
    implements RealmObjectProxy {

  /**
   * Column keys for the SoundEffect table, looked up by property name once per schema. Accessors,
   * the object builder and the native Table setters all address columns through these fields, so
   * adding a property means adding a field, a lookup in the constructor and a copy line in c.
   */
  public static final class SoundEffectColumnInfo extends ColumnInfo {
    public long idIndex;
    public long originalSoundEffectIdIndex;
    public long videoIdIndex;
    public long filePathIndex;
    public long startTimeIndex;
    public long durationIndex;
    public long nameIndex;
    public long isBgMusicIndex;
    public long color1Index;
    public long color2Index;
    public long originalUrlIndex;
    public long thumbnailUrlIndex;
    public long emojiIndex;
    public long versionIndex;
    public long isSavedIndex;
    public long trimEndTimeIndex;
    public long trimStartTimeIndex;
    public long trimmedLocalPathIndex;
    public long recentSearchTimeIndex;
    public long volumeLevelIndex;
    public long maxTrimDurationIndex;
    public long inLayerIndex;

    public SoundEffectColumnInfo(OsSchemaInfo schemaInfo) {
      // The 22 passed up matches the 22 lookups below and the 22 properties declared in
      // createSchemaInfo; adding a property in one place but not the others puts these counts out
      // of step.
      super(22);
      // The object schema is found by the class name "SoundEffect", the same name createSchemaInfo
      // gives its builder; each following b(...) call passes the property name twice and stores
      // the key it returns in the matching field.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("SoundEffect");
      this.idIndex = this.b("id", "id", objectSchemaInfo);
      this.originalSoundEffectIdIndex = this.b("originalSoundEffectId", "originalSoundEffectId", objectSchemaInfo);
      this.videoIdIndex = this.b("videoId", "videoId", objectSchemaInfo);
      this.filePathIndex = this.b("filePath", "filePath", objectSchemaInfo);
      this.startTimeIndex = this.b("startTime", "startTime", objectSchemaInfo);
      this.durationIndex = this.b("duration", "duration", objectSchemaInfo);
      this.nameIndex = this.b("name", "name", objectSchemaInfo);
      this.isBgMusicIndex = this.b("isBgMusic", "isBgMusic", objectSchemaInfo);
      this.color1Index = this.b("color1", "color1", objectSchemaInfo);
      this.color2Index = this.b("color2", "color2", objectSchemaInfo);
      this.originalUrlIndex = this.b("originalUrl", "originalUrl", objectSchemaInfo);
      this.thumbnailUrlIndex = this.b("thumbnailUrl", "thumbnailUrl", objectSchemaInfo);
      this.emojiIndex = this.b("emoji", "emoji", objectSchemaInfo);
      this.versionIndex = this.b("version", "version", objectSchemaInfo);
      this.isSavedIndex = this.b("isSaved", "isSaved", objectSchemaInfo);
      this.trimEndTimeIndex = this.b("trimEndTime", "trimEndTime", objectSchemaInfo);
      this.trimStartTimeIndex = this.b("trimStartTime", "trimStartTime", objectSchemaInfo);
      this.trimmedLocalPathIndex = this.b("trimmedLocalPath", "trimmedLocalPath", objectSchemaInfo);
      this.recentSearchTimeIndex = this.b("recentSearchTime", "recentSearchTime", objectSchemaInfo);
      this.volumeLevelIndex = this.b("volumeLevel", "volumeLevel", objectSchemaInfo);
      this.maxTrimDurationIndex = this.b("maxTrimDuration", "maxTrimDuration", objectSchemaInfo);
      this.inLayerIndex = this.b("inLayer", "inLayer", objectSchemaInfo);
    }

    /**
     * Copies every column key from src into dest, field by field. Both arguments are cast to this
     * type, so passing any other ColumnInfo subclass throws ClassCastException before anything is
     * copied.
     */
    @Override
    public final void c(final ColumnInfo src, final ColumnInfo dest) {
      final SoundEffectColumnInfo srcInfo = (SoundEffectColumnInfo) src;
      final SoundEffectColumnInfo dstInfo = (SoundEffectColumnInfo) dest;
      dstInfo.idIndex = srcInfo.idIndex;
      dstInfo.originalSoundEffectIdIndex = srcInfo.originalSoundEffectIdIndex;
      dstInfo.videoIdIndex = srcInfo.videoIdIndex;
      dstInfo.filePathIndex = srcInfo.filePathIndex;
      dstInfo.startTimeIndex = srcInfo.startTimeIndex;
      dstInfo.durationIndex = srcInfo.durationIndex;
      dstInfo.nameIndex = srcInfo.nameIndex;
      dstInfo.isBgMusicIndex = srcInfo.isBgMusicIndex;
      dstInfo.color1Index = srcInfo.color1Index;
      dstInfo.color2Index = srcInfo.color2Index;
      dstInfo.originalUrlIndex = srcInfo.originalUrlIndex;
      dstInfo.thumbnailUrlIndex = srcInfo.thumbnailUrlIndex;
      dstInfo.emojiIndex = srcInfo.emojiIndex;
      dstInfo.versionIndex = srcInfo.versionIndex;
      dstInfo.isSavedIndex = srcInfo.isSavedIndex;
      dstInfo.trimEndTimeIndex = srcInfo.trimEndTimeIndex;
      dstInfo.trimStartTimeIndex = srcInfo.trimStartTimeIndex;
      dstInfo.trimmedLocalPathIndex = srcInfo.trimmedLocalPathIndex;
      dstInfo.recentSearchTimeIndex = srcInfo.recentSearchTimeIndex;
      dstInfo.volumeLevelIndex = srcInfo.volumeLevelIndex;
      dstInfo.maxTrimDurationIndex = srcInfo.maxTrimDurationIndex;
      dstInfo.inLayerIndex = srcInfo.inLayerIndex;
    }
  }

  /**
   * Built once when the class initializes, by createSchemaInfo; getSchemaInfo hands out this same
   * instance on every call rather than building a new one.
   */
  public static final OsObjectSchemaInfo schemaInfo = createSchemaInfo();

  /**
   * Set by a() from the context's c(); it is null until a() has run, and every getter and setter
   * dereferences it, so a proxy has to be initialized through a() before any accessor is used.
   */
  public SoundEffectColumnInfo columnInfo;

  /**
   * Created in a() and handed out by b(); every accessor reaches its BaseRealm through f() and its
   * Row through g() on this object.
   */
  public ProxyState<SoundEffect> proxyState;

  public com_mivolix_mitania_models_dataModels_SoundEffectRealmProxy() {
    proxyState.p();
  }

  /**
   * Fills columnInfo and proxyState from whatever the context returned by BaseRealm.B.get() holds
   * at that moment. It returns early once proxyState exists, so a second call keeps the first
   * state. The static helpers construct proxies only between calling that context's g(...) and its
   * a().
   */
  @Override
  public void a() {
    if (proxyState != null) {
      return;
    }
    final BaseRealm.RealmContext context = BaseRealm.B.get();
    this.columnInfo = (SoundEffectColumnInfo) context.c();
    this.proxyState = new ProxyState<SoundEffect>(this);
    // The four context values are handed to the new proxyState through r, s, o and q in this
    // order; nothing here checks them, so whatever the context holds is passed straight through.
    proxyState.r(context.e());
    proxyState.s(context.f());
    proxyState.o(context.b());
    proxyState.q(context.d());
  }

  /**
   * Returns the shared proxyState; copyOrUpdate, insertRow, insertOrUpdateRow and
   * insertOrUpdateList call b() on other proxies to reach their BaseRealm with f() and their row
   * key with g().d0().
   */
  @Override
  public ProxyState<?> b() {
    return proxyState;
  }

  /**
   * Every getter first calls proxyState.f().F(), then reads the column through proxyState.g()
   * using the key from columnInfo; string columns are read with T and cast to String.
   */
  @Override
  @SuppressWarnings("cast")
  public String realmGet$id() {
    proxyState.f().F();
    return (java.lang.String) proxyState.g().T(columnInfo.idIndex);
  }

  /**
   * When proxyState.i() is true the call returns without writing; otherwise it throws
   * RealmException after f().F(). Ids reach rows in this file through the object builder in insert
   * and update, through i1 in the JSON import, and through createRowWithPrimaryKey in the bulk
   * writers.
   */
  @Override
  public void realmSet$id(String value) {
    if (proxyState.i()) {
      // Primary Key
      return;
    }
    proxyState.f().F();
    throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$originalSoundEffectId() {
    proxyState.f().F();
    return (java.lang.String) proxyState.g().T(columnInfo.originalSoundEffectIdIndex);
  }

  /**
   * String setters share this shape. When proxyState.i() is true the call does nothing unless d()
   * is also true, and then writes through row.j() with the row key d0(), a null going to P and a
   * string to Q. Otherwise it runs f().F() and writes on the row directly, L(index) for null and
   * h(index, value) for a string. A null is accepted because originalSoundEffectId is declared
   * nullable in createSchemaInfo.
   */
  @Override
  public void realmSet$originalSoundEffectId(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.originalSoundEffectIdIndex, row.d0(), true);
      } else {
        row.j().Q(columnInfo.originalSoundEffectIdIndex, row.d0(), value, true);
      }
      return;
    }
    proxyState.f().F();
    if (value == null) {
      proxyState.g().L(columnInfo.originalSoundEffectIdIndex);
      return;
    }
    proxyState.g().h(columnInfo.originalSoundEffectIdIndex, value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$videoId() {
    proxyState.f().F();
    return (java.lang.String) proxyState.g().T(columnInfo.videoIdIndex);
  }

  /**
   * Same two-path write as the other nullable strings: a null is passed on to P or L rather than
   * rejected.
   */
  @Override
  public void realmSet$videoId(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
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
      return;
    }
    proxyState.g().h(columnInfo.videoIdIndex, value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$filePath() {
    proxyState.f().F();
    return (java.lang.String) proxyState.g().T(columnInfo.filePathIndex);
  }

  /**
   * filePath is the only string column other than id declared non-nullable, so null is rejected
   * with IllegalArgumentException on both paths before any write. In the i() branch the null check
   * comes after the d() test, so with i() true and d() false a null is ignored rather than
   * rejected.
   */
  @Override
  public void realmSet$filePath(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        throw new IllegalArgumentException("Trying to set non-nullable field 'filePath' to null.");
      }
      row.j().Q(columnInfo.filePathIndex, row.d0(), value, true);
      return;
    }
    proxyState.f().F();
    if (value == null) {
      throw new IllegalArgumentException("Trying to set non-nullable field 'filePath' to null.");
    }
    proxyState.g().h(columnInfo.filePathIndex, value);
  }

  /**
   * Long columns are read with s() and cast to long; there is no null check because the column is
   * declared non-nullable and the Java return type is primitive.
   */
  @Override
  public long realmGet$startTime() {
    proxyState.f().F();
    return (long) proxyState.g().s(columnInfo.startTimeIndex);
  }

  /**
   * Primitive setters have no null branch, since a long cannot be null. The i() path writes with
   * j().O and the direct path with v, both keyed by startTimeIndex.
   */
  @Override
  public void realmSet$startTime(long value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      row.j().O(columnInfo.startTimeIndex, row.d0(), value, true);
      return;
    }
    proxyState.f().F();
    proxyState.g().v(columnInfo.startTimeIndex, value);
  }

  @Override
  public long realmGet$duration() {
    proxyState.f().F();
    return (long) proxyState.g().s(columnInfo.durationIndex);
  }

  /**
   * Read and written like startTime, only through durationIndex; nothing here checks the range, so
   * a negative duration is stored as given.
   */
  @Override
  public void realmSet$duration(long value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      row.j().O(columnInfo.durationIndex, row.d0(), value, true);
      return;
    }
    proxyState.f().F();
    proxyState.g().v(columnInfo.durationIndex, value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$name() {
    proxyState.f().F();
    return (java.lang.String) proxyState.g().T(columnInfo.nameIndex);
  }

  /**
   * Nullable like originalSoundEffectId. The JSON import maps an explicit JSON null for "name" to
   * this setter with null, while an absent "name" key leaves the stored value alone.
   */
  @Override
  public void realmSet$name(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.nameIndex, row.d0(), true);
      } else {
        row.j().Q(columnInfo.nameIndex, row.d0(), value, true);
      }
      return;
    }
    proxyState.f().F();
    if (value == null) {
      proxyState.g().L(columnInfo.nameIndex);
      return;
    }
    proxyState.g().h(columnInfo.nameIndex, value);
  }

  /**
   * Boolean column read with r(); it is declared non-nullable, so the primitive result needs no
   * null test first.
   */
  @Override
  public boolean realmGet$isBgMusic() {
    proxyState.f().F();
    return (boolean) proxyState.g().r(columnInfo.isBgMusicIndex);
  }

  /**
   * Booleans use j().L with four arguments on the i() path and l on the direct path. That j().L
   * carries the value and is a different call from the one-argument g().L the string setters use
   * for null.
   */
  @Override
  public void realmSet$isBgMusic(boolean value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      row.j().L(columnInfo.isBgMusicIndex, row.d0(), value, true);
      return;
    }
    proxyState.f().F();
    proxyState.g().l(columnInfo.isBgMusicIndex, value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$color1() {
    proxyState.f().F();
    return (java.lang.String) proxyState.g().T(columnInfo.color1Index);
  }

  /**
   * color1 and color2 are independent nullable strings; nothing here checks their content, so any
   * text is stored as given.
   */
  @Override
  public void realmSet$color1(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.color1Index, row.d0(), true);
      } else {
        row.j().Q(columnInfo.color1Index, row.d0(), value, true);
      }
      return;
    }
    proxyState.f().F();
    if (value == null) {
      proxyState.g().L(columnInfo.color1Index);
      return;
    }
    proxyState.g().h(columnInfo.color1Index, value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$color2() {
    proxyState.f().F();
    return (java.lang.String) proxyState.g().T(columnInfo.color2Index);
  }

  /**
   * Same path as color1 but keyed by color2Index; since both columns are strings, swapping the two
   * index fields would go unnoticed at compile time and exchange the columns.
   */
  @Override
  public void realmSet$color2(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.color2Index, row.d0(), true);
      } else {
        row.j().Q(columnInfo.color2Index, row.d0(), value, true);
      }
      return;
    }
    proxyState.f().F();
    if (value == null) {
      proxyState.g().L(columnInfo.color2Index);
      return;
    }
    proxyState.g().h(columnInfo.color2Index, value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$originalUrl() {
    proxyState.f().F();
    return (java.lang.String) proxyState.g().T(columnInfo.originalUrlIndex);
  }

  /**
   * The URL is stored as a plain string; neither write path parses or checks it.
   */
  @Override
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
      return;
    }
    proxyState.g().h(columnInfo.originalUrlIndex, value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$thumbnailUrl() {
    proxyState.f().F();
    return (java.lang.String) proxyState.g().T(columnInfo.thumbnailUrlIndex);
  }

  /**
   * Nullable string like originalUrl, written through thumbnailUrlIndex on both paths.
   */
  @Override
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
      return;
    }
    proxyState.g().h(columnInfo.thumbnailUrlIndex, value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$emoji() {
    proxyState.f().F();
    return (java.lang.String) proxyState.g().T(columnInfo.emojiIndex);
  }

  /**
   * The emoji is stored as an ordinary nullable string column, with no length or character checks
   * on either path.
   */
  @Override
  public void realmSet$emoji(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.emojiIndex, row.d0(), true);
      } else {
        row.j().Q(columnInfo.emojiIndex, row.d0(), value, true);
      }
      return;
    }
    proxyState.f().F();
    if (value == null) {
      proxyState.g().L(columnInfo.emojiIndex);
      return;
    }
    proxyState.g().h(columnInfo.emojiIndex, value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$version() {
    proxyState.f().F();
    return (java.lang.String) proxyState.g().T(columnInfo.versionIndex);
  }

  /**
   * version is declared as a STRING column, not a number, and is written unchanged, null included.
   */
  @Override
  public void realmSet$version(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.versionIndex, row.d0(), true);
      } else {
        row.j().Q(columnInfo.versionIndex, row.d0(), value, true);
      }
      return;
    }
    proxyState.f().F();
    if (value == null) {
      proxyState.g().L(columnInfo.versionIndex);
      return;
    }
    proxyState.g().h(columnInfo.versionIndex, value);
  }

  /**
   * isSaved has three states: when z() is true for the column the getter returns null before
   * reading, otherwise r() gives true or false, autoboxed into the Boolean result.
   */
  @Override
  public Boolean realmGet$isSaved() {
    proxyState.f().F();
    if (proxyState.g().z(columnInfo.isSavedIndex)) {
      return null;
    }
    return (boolean) proxyState.g().r(columnInfo.isSavedIndex);
  }

  /**
   * The null test comes first so the non-null branch can unbox value for j().L or l without a
   * NullPointerException; null itself goes to P or to the one-argument L.
   */
  @Override
  public void realmSet$isSaved(Boolean value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.isSavedIndex, row.d0(), true);
      } else {
        row.j().L(columnInfo.isSavedIndex, row.d0(), value, true);
      }
      return;
    }
    proxyState.f().F();
    if (value == null) {
      proxyState.g().L(columnInfo.isSavedIndex);
      return;
    }
    proxyState.g().l(columnInfo.isSavedIndex, value);
  }

  @Override
  public long realmGet$trimEndTime() {
    proxyState.f().F();
    return (long) proxyState.g().s(columnInfo.trimEndTimeIndex);
  }

  /**
   * No check ties trimEndTime to trimStartTime or to maxTrimDuration; each setter writes only its
   * own column, so callers must keep whatever ordering they need between them.
   */
  @Override
  public void realmSet$trimEndTime(long value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      row.j().O(columnInfo.trimEndTimeIndex, row.d0(), value, true);
      return;
    }
    proxyState.f().F();
    proxyState.g().v(columnInfo.trimEndTimeIndex, value);
  }

  @Override
  public long realmGet$trimStartTime() {
    proxyState.f().F();
    return (long) proxyState.g().s(columnInfo.trimStartTimeIndex);
  }

  /**
   * Written independently of trimEndTime; a start later than the end is stored as given.
   */
  @Override
  public void realmSet$trimStartTime(long value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      row.j().O(columnInfo.trimStartTimeIndex, row.d0(), value, true);
      return;
    }
    proxyState.f().F();
    proxyState.g().v(columnInfo.trimStartTimeIndex, value);
  }

  @Override
  @SuppressWarnings("cast")
  public String realmGet$trimmedLocalPath() {
    proxyState.f().F();
    return (java.lang.String) proxyState.g().T(columnInfo.trimmedLocalPathIndex);
  }

  /**
   * Nullable string kept apart from filePath, which is non-nullable; setting this one to null is
   * allowed on both paths.
   */
  @Override
  public void realmSet$trimmedLocalPath(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.trimmedLocalPathIndex, row.d0(), true);
      } else {
        row.j().Q(columnInfo.trimmedLocalPathIndex, row.d0(), value, true);
      }
      return;
    }
    proxyState.f().F();
    if (value == null) {
      proxyState.g().L(columnInfo.trimmedLocalPathIndex);
      return;
    }
    proxyState.g().h(columnInfo.trimmedLocalPathIndex, value);
  }

  /**
   * Nullable long: z() is consulted first and null returned when it holds; otherwise s() is read,
   * cast to long and boxed into the Long result.
   */
  @Override
  public Long realmGet$recentSearchTime() {
    proxyState.f().F();
    if (proxyState.g().z(columnInfo.recentSearchTimeIndex)) {
      return null;
    }
    return (long) proxyState.g().s(columnInfo.recentSearchTimeIndex);
  }

  /**
   * value is unboxed from Long to long for O or v only after the null test, so 42L is written as
   * the long 42; null instead goes to P or L.
   */
  @Override
  public void realmSet$recentSearchTime(Long value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.recentSearchTimeIndex, row.d0(), true);
      } else {
        row.j().O(columnInfo.recentSearchTimeIndex, row.d0(), value, true);
      }
      return;
    }
    proxyState.f().F();
    if (value == null) {
      proxyState.g().L(columnInfo.recentSearchTimeIndex);
      return;
    }
    proxyState.g().v(columnInfo.recentSearchTimeIndex, value);
  }

  /**
   * Float column read with R() and cast to float, after the same z() test the other boxed fields
   * use.
   */
  @Override
  public Float realmGet$volumeLevel() {
    proxyState.f().F();
    if (proxyState.g().z(columnInfo.volumeLevelIndex)) {
      return null;
    }
    return (float) proxyState.g().R(columnInfo.volumeLevelIndex);
  }

  /**
   * Float values go through j().M or i after the null test; no range is enforced, so a negative
   * level or NaN is stored as given.
   */
  @Override
  public void realmSet$volumeLevel(Float value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.volumeLevelIndex, row.d0(), true);
      } else {
        row.j().M(columnInfo.volumeLevelIndex, row.d0(), value, true);
      }
      return;
    }
    proxyState.f().F();
    if (value == null) {
      proxyState.g().L(columnInfo.volumeLevelIndex);
      return;
    }
    proxyState.g().i(columnInfo.volumeLevelIndex, value);
  }

  @Override
  public long realmGet$maxTrimDuration() {
    proxyState.f().F();
    return (long) proxyState.g().s(columnInfo.maxTrimDurationIndex);
  }

  /**
   * Non-nullable long written like the trim times, with no comparison against them.
   */
  @Override
  public void realmSet$maxTrimDuration(long value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      row.j().O(columnInfo.maxTrimDurationIndex, row.d0(), value, true);
      return;
    }
    proxyState.f().F();
    proxyState.g().v(columnInfo.maxTrimDurationIndex, value);
  }

  /**
   * The column is INTEGER and read with the same s() as the long fields; the (int) cast narrows
   * the value, so a long 4294967297 keeps its low 32 bits and reads back as 1.
   */
  @Override
  public int realmGet$inLayer() {
    proxyState.f().F();
    return (int) proxyState.g().s(columnInfo.inLayerIndex);
  }

  /**
   * The int is widened to long for storage, so every int value round-trips exactly through this
   * setter and the getter.
   */
  @Override
  public void realmSet$inLayer(int value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      row.j().O(columnInfo.inLayerIndex, row.d0(), value, true);
      return;
    }
    proxyState.f().F();
    proxyState.g().v(columnInfo.inLayerIndex, (long) value);
  }

  /**
   * Declares the table with 22 properties in the same order as the column-info lookups. Of the
   * three flags after each type, only id has the first set, matching the setter that refuses to
   * change it; the last flag is set for id, filePath and each field backed by a Java primitive,
   * while the boxed Boolean, Long and Float fields and the other strings leave it false.
   */
  public static OsObjectSchemaInfo createSchemaInfo() {
    // The 22 here has to equal the number of c(...) calls that follow and the count passed to the
    // column-info constructor.
    OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "SoundEffect", false, 22, 0);
    builder.c("", "id", RealmFieldType.STRING, true, false, true);
    builder.c("", "originalSoundEffectId", RealmFieldType.STRING, false, false, false);
    builder.c("", "videoId", RealmFieldType.STRING, false, false, false);
    builder.c("", "filePath", RealmFieldType.STRING, false, false, true);
    builder.c("", "startTime", RealmFieldType.INTEGER, false, false, true);
    builder.c("", "duration", RealmFieldType.INTEGER, false, false, true);
    builder.c("", "name", RealmFieldType.STRING, false, false, false);
    builder.c("", "isBgMusic", RealmFieldType.BOOLEAN, false, false, true);
    builder.c("", "color1", RealmFieldType.STRING, false, false, false);
    builder.c("", "color2", RealmFieldType.STRING, false, false, false);
    builder.c("", "originalUrl", RealmFieldType.STRING, false, false, false);
    builder.c("", "thumbnailUrl", RealmFieldType.STRING, false, false, false);
    builder.c("", "emoji", RealmFieldType.STRING, false, false, false);
    builder.c("", "version", RealmFieldType.STRING, false, false, false);
    builder.c("", "isSaved", RealmFieldType.BOOLEAN, false, false, false);
    builder.c("", "trimEndTime", RealmFieldType.INTEGER, false, false, true);
    builder.c("", "trimStartTime", RealmFieldType.INTEGER, false, false, true);
    builder.c("", "trimmedLocalPath", RealmFieldType.STRING, false, false, false);
    builder.c("", "recentSearchTime", RealmFieldType.INTEGER, false, false, false);
    builder.c("", "volumeLevel", RealmFieldType.FLOAT, false, false, false);
    builder.c("", "maxTrimDuration", RealmFieldType.INTEGER, false, false, true);
    builder.c("", "inLayer", RealmFieldType.INTEGER, false, false, true);
    return builder.e();
  }

  public static OsObjectSchemaInfo getSchemaInfo() {
    return schemaInfo;
  }

  /**
   * Builds a fresh column-info from the given schema on each call; nothing is cached here.
   */
  public static SoundEffectColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new SoundEffectColumnInfo(schemaInfo);
  }

  /**
   * Builds or updates one managed SoundEffect from a JSON object. With update true it first looks
   * for a row whose id equals the JSON "id"; if found, it wraps that row in a new proxy, otherwise
   * it creates a row with i1. Each known key present in the JSON is then written through the
   * setters, so absent keys keep their old values on an update. A JSONException is rethrown
   * without wrapping.
   */
  @SuppressWarnings("cast")
  public static SoundEffect createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
      boolean update) {
    try {
      final List<String> excludeFields = Collections.<String> emptyList();
      SoundEffect obj = null;
      if (update) {
        Table table = realm.r1(SoundEffect.class);
        SoundEffectColumnInfo columnInfo = (SoundEffectColumnInfo) realm.K0().h(SoundEffect.class);
        long pkColumnIndex = columnInfo.idIndex;
        // -1 stands for no matching row; it stays -1 when "id" is null or missing, because
        // JSONObject.isNull is also true for an absent key, so the lookup with k is skipped.
        long rowIndex = -1L;
        if (!json.isNull("id")) {
          rowIndex = table.k(pkColumnIndex, json.getString("id"));
        }
        if (rowIndex != -1L) {
          // The context is prepared with g(...) around the construction and reset with a() in the
          // finally block, so it is reset even when construction throws.
          final BaseRealm.RealmContext context = BaseRealm.B.get();
          try {
            context.g(realm, table.y(rowIndex), realm.K0().h(SoundEffect.class), false, Collections.<String> emptyList());
            obj = new io.realm.com_mivolix_mitania_models_dataModels_SoundEffectRealmProxy();
          } finally {
            context.a();
          }
        }
      }
      // Reached for every insert, and for an update whose id matched no row. The "id" key must be
      // present: absent, the call throws; present but null, i1 receives a null primary key.
      if (obj == null) {
        if (json.has("id")) {
          if (json.isNull("id")) {
            obj = (io.realm.com_mivolix_mitania_models_dataModels_SoundEffectRealmProxy) realm.i1(SoundEffect.class, (Object) null, true, excludeFields);
          } else {
            obj = (io.realm.com_mivolix_mitania_models_dataModels_SoundEffectRealmProxy) realm.i1(SoundEffect.class, json.getString("id"), true, excludeFields);
          }
        } else {
          throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
      }
      // Nullable fields follow this pattern: an absent key means no write, JSON null means the
      // setter gets null, and anything else is read with the matching JSONObject getter.
      if (json.has("originalSoundEffectId")) {
        if (json.isNull("originalSoundEffectId")) {
          obj.realmSet$originalSoundEffectId(null);
        } else {
          obj.realmSet$originalSoundEffectId((String) json.getString("originalSoundEffectId"));
        }
      }
      if (json.has("videoId")) {
        if (json.isNull("videoId")) {
          obj.realmSet$videoId(null);
        } else {
          obj.realmSet$videoId((String) json.getString("videoId"));
        }
      }
      // An explicit null for filePath is not rejected here but reaches realmSet$filePath, which
      // throws IllegalArgumentException; that unchecked exception passes through the JSONException
      // catch.
      if (json.has("filePath")) {
        if (json.isNull("filePath")) {
          obj.realmSet$filePath(null);
        } else {
          obj.realmSet$filePath((String) json.getString("filePath"));
        }
      }
      // Non-nullable primitive fields reject an explicit JSON null here, before their setter runs;
      // fields already written earlier in this call are not undone.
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
      if (json.has("name")) {
        if (json.isNull("name")) {
          obj.realmSet$name(null);
        } else {
          obj.realmSet$name((String) json.getString("name"));
        }
      }
      if (json.has("isBgMusic")) {
        if (json.isNull("isBgMusic")) {
          throw new IllegalArgumentException("Trying to set non-nullable field 'isBgMusic' to null.");
        } else {
          obj.realmSet$isBgMusic((boolean) json.getBoolean("isBgMusic"));
        }
      }
      if (json.has("color1")) {
        if (json.isNull("color1")) {
          obj.realmSet$color1(null);
        } else {
          obj.realmSet$color1((String) json.getString("color1"));
        }
      }
      if (json.has("color2")) {
        if (json.isNull("color2")) {
          obj.realmSet$color2(null);
        } else {
          obj.realmSet$color2((String) json.getString("color2"));
        }
      }
      if (json.has("originalUrl")) {
        if (json.isNull("originalUrl")) {
          obj.realmSet$originalUrl(null);
        } else {
          obj.realmSet$originalUrl((String) json.getString("originalUrl"));
        }
      }
      if (json.has("thumbnailUrl")) {
        if (json.isNull("thumbnailUrl")) {
          obj.realmSet$thumbnailUrl(null);
        } else {
          obj.realmSet$thumbnailUrl((String) json.getString("thumbnailUrl"));
        }
      }
      if (json.has("emoji")) {
        if (json.isNull("emoji")) {
          obj.realmSet$emoji(null);
        } else {
          obj.realmSet$emoji((String) json.getString("emoji"));
        }
      }
      if (json.has("version")) {
        if (json.isNull("version")) {
          obj.realmSet$version(null);
        } else {
          obj.realmSet$version((String) json.getString("version"));
        }
      }
      if (json.has("isSaved")) {
        if (json.isNull("isSaved")) {
          obj.realmSet$isSaved(null);
        } else {
          // getBoolean yields a primitive, which is autoboxed for the Boolean setter.
          obj.realmSet$isSaved((boolean) json.getBoolean("isSaved"));
        }
      }
      if (json.has("trimEndTime")) {
        if (json.isNull("trimEndTime")) {
          throw new IllegalArgumentException("Trying to set non-nullable field 'trimEndTime' to null.");
        } else {
          obj.realmSet$trimEndTime((long) json.getLong("trimEndTime"));
        }
      }
      if (json.has("trimStartTime")) {
        if (json.isNull("trimStartTime")) {
          throw new IllegalArgumentException("Trying to set non-nullable field 'trimStartTime' to null.");
        } else {
          obj.realmSet$trimStartTime((long) json.getLong("trimStartTime"));
        }
      }
      if (json.has("trimmedLocalPath")) {
        if (json.isNull("trimmedLocalPath")) {
          obj.realmSet$trimmedLocalPath(null);
        } else {
          obj.realmSet$trimmedLocalPath((String) json.getString("trimmedLocalPath"));
        }
      }
      if (json.has("recentSearchTime")) {
        if (json.isNull("recentSearchTime")) {
          obj.realmSet$recentSearchTime(null);
        } else {
          // getLong's result is cast to long and autoboxed to Long for the nullable setter.
          obj.realmSet$recentSearchTime((long) json.getLong("recentSearchTime"));
        }
      }
      if (json.has("volumeLevel")) {
        if (json.isNull("volumeLevel")) {
          obj.realmSet$volumeLevel(null);
        } else {
          // JSON numbers are read as double and narrowed to float, so 0.1 is stored as the nearest
          // float, about 0.100000001.
          obj.realmSet$volumeLevel((float) json.getDouble("volumeLevel"));
        }
      }
      if (json.has("maxTrimDuration")) {
        if (json.isNull("maxTrimDuration")) {
          throw new IllegalArgumentException("Trying to set non-nullable field 'maxTrimDuration' to null.");
        } else {
          obj.realmSet$maxTrimDuration((long) json.getLong("maxTrimDuration"));
        }
      }
      if (json.has("inLayer")) {
        if (json.isNull("inLayer")) {
          throw new IllegalArgumentException("Trying to set non-nullable field 'inLayer' to null.");
        } else {
          // inLayer is the only field read with getInt; its setter then widens the int to long for
          // storage.
          obj.realmSet$inLayer((int) json.getInt("inLayer"));
        }
      }
      // obj is always a proxy here, either built around the matched row or returned by i1, never
      // an unmanaged SoundEffect.
      return obj;
    } catch (JSONException e) {
      // rethrow lets the checked JSONException leave a method that does not declare it; the throw
      // keyword only satisfies the compiler, since rethrow never returns normally.
      throw rethrow(e);
    }
  }

  /**
   * Returns a managed SoundEffect for object. A live proxy already in an instance with the same
   * path is returned as is, and one from an instance with a different s is refused. Otherwise the
   * cache is checked, then, with update true, the id is looked up: a match leads to update on a
   * proxy for that row, no match to insert. Example: update true and id "a1" absent gives rowIndex
   * -1, canUpdate false, so insert runs.
   */
  public static SoundEffect copyOrUpdate(Realm realm, SoundEffectColumnInfo columnInfo,
      SoundEffect object, boolean update, Map<RealmModel, RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    // Frozen proxies skip this block, so even one from the same path is copied like an unmanaged
    // object.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      final RealmObjectProxy proxy = (RealmObjectProxy) object;
      final BaseRealm otherRealm = proxy.b().f();
      if (otherRealm != null) {
        // This test runs before the path comparison, so a proxy whose instance has a different s
        // is refused even when both paths match.
        if (otherRealm.s != realm.s) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other" + " threads cannot be copied into this Realm instance.");
        }
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmContext objectContext = BaseRealm.B.get();
    // The cache is consulted after the managed checks; an object met earlier in the same copy
    // returns its first result, so one source maps to one managed copy.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (SoundEffect) cachedRealmObject;
    }

    com_mivolix_mitania_models_dataModels_SoundEffectRealmProxy realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.r1(SoundEffect.class);
      long pkColumnIndex = columnInfo.idIndex;
      String value = object.realmGet$id();
      long rowIndex = table.k(pkColumnIndex, value);
      // -1 from k means no row holds this id, and the update then turns into an insert of a new
      // row.
      if (rowIndex == -1L) {
        canUpdate = false;
      } else {
        try {
          objectContext.g(realm, table.y(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new io.realm.com_mivolix_mitania_models_dataModels_SoundEffectRealmProxy();
          // The proxy is cached before update writes, so the same source met again during this
          // copy maps to this proxy.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.a();
        }
      }
    }

    if (canUpdate) {
      return update(realm, columnInfo, realmObject, object, cache, flags);
    } else {
      return insert(realm, columnInfo, object, update, cache, flags);
    }
  }

  /**
   * Creates a row from every property of object through OsObjectBuilder, wraps the row that m1()
   * returns in a proxy and caches it under object. Because it checks the cache itself, repeating
   * the call with the same object and cache returns the first copy without building a second row.
   */
  public static SoundEffect insert(Realm realm, SoundEffectColumnInfo columnInfo, SoundEffect object,
      boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (SoundEffect) cachedRealmObject;
    }

    Table table = realm.r1(SoundEffect.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Add all non-"object reference" fields
    builder.k1(columnInfo.idIndex, object.realmGet$id());
    builder.k1(columnInfo.originalSoundEffectIdIndex, object.realmGet$originalSoundEffectId());
    builder.k1(columnInfo.videoIdIndex, object.realmGet$videoId());
    builder.k1(columnInfo.filePathIndex, object.realmGet$filePath());
    builder.e1(columnInfo.startTimeIndex, object.realmGet$startTime());
    builder.e1(columnInfo.durationIndex, object.realmGet$duration());
    builder.k1(columnInfo.nameIndex, object.realmGet$name());
    builder.Z0(columnInfo.isBgMusicIndex, object.realmGet$isBgMusic());
    builder.k1(columnInfo.color1Index, object.realmGet$color1());
    builder.k1(columnInfo.color2Index, object.realmGet$color2());
    builder.k1(columnInfo.originalUrlIndex, object.realmGet$originalUrl());
    builder.k1(columnInfo.thumbnailUrlIndex, object.realmGet$thumbnailUrl());
    builder.k1(columnInfo.emojiIndex, object.realmGet$emoji());
    builder.k1(columnInfo.versionIndex, object.realmGet$version());
    // Boxed values such as isSaved, recentSearchTime and volumeLevel are handed to the builder as
    // object references, so their nulls reach it as nulls.
    builder.Z0(columnInfo.isSavedIndex, object.realmGet$isSaved());
    builder.e1(columnInfo.trimEndTimeIndex, object.realmGet$trimEndTime());
    builder.e1(columnInfo.trimStartTimeIndex, object.realmGet$trimStartTime());
    builder.k1(columnInfo.trimmedLocalPathIndex, object.realmGet$trimmedLocalPath());
    builder.e1(columnInfo.recentSearchTimeIndex, object.realmGet$recentSearchTime());
    builder.b1(columnInfo.volumeLevelIndex, object.realmGet$volumeLevel());
    builder.e1(columnInfo.maxTrimDurationIndex, object.realmGet$maxTrimDuration());
    // inLayer uses d1 while the long fields use e1; the builder call for each field follows the
    // Java type its getter returns.
    builder.d1(columnInfo.inLayerIndex, object.realmGet$inLayer());

    // m1() yields the row that newProxyInstance wraps; the cache entry, keyed by the unmanaged
    // source, is written only after that.
    Row row = builder.m1();
    com_mivolix_mitania_models_dataModels_SoundEffectRealmProxy realmObjectCopy = newProxyInstance(realm, row);
    cache.put(object, realmObjectCopy);
    return realmObjectCopy;
  }

  /**
   * Copies a managed SoundEffect into a new plain SoundEffect by passing each getter's value to
   * the matching setter. Returns null for a null input or when currentDepth exceeds maxDepth. The
   * cache keeps the shallowest depth each source was copied at: a cached copy comes back as is
   * when the new depth is not smaller, and is refilled with its depth lowered when it is. Example:
   * cached at depth 2, called at depth 1, so it is refilled and set to 1; called at depth 3, it
   * returns untouched.
   */
  public static SoundEffect createDetachedCopy(SoundEffect realmObject, int currentDepth,
      int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    SoundEffect unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new SoundEffect();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      if (currentDepth >= cachedObject.a) {
        return (SoundEffect) cachedObject.b;
      } else {
        unmanagedObject = (SoundEffect) cachedObject.b;
        cachedObject.a = currentDepth;
      }
    }
    Realm realm$realm = (Realm) ((RealmObjectProxy) realmObject).b().f();
    // These setters belong to the new SoundEffect instance rather than to a proxy, so the copy
    // holds its values apart from any table.
    unmanagedObject.realmSet$id(realmObject.realmGet$id());
    unmanagedObject.realmSet$originalSoundEffectId(realmObject.realmGet$originalSoundEffectId());
    unmanagedObject.realmSet$videoId(realmObject.realmGet$videoId());
    unmanagedObject.realmSet$filePath(realmObject.realmGet$filePath());
    unmanagedObject.realmSet$startTime(realmObject.realmGet$startTime());
    unmanagedObject.realmSet$duration(realmObject.realmGet$duration());
    unmanagedObject.realmSet$name(realmObject.realmGet$name());
    unmanagedObject.realmSet$isBgMusic(realmObject.realmGet$isBgMusic());
    unmanagedObject.realmSet$color1(realmObject.realmGet$color1());
    unmanagedObject.realmSet$color2(realmObject.realmGet$color2());
    unmanagedObject.realmSet$originalUrl(realmObject.realmGet$originalUrl());
    unmanagedObject.realmSet$thumbnailUrl(realmObject.realmGet$thumbnailUrl());
    unmanagedObject.realmSet$emoji(realmObject.realmGet$emoji());
    unmanagedObject.realmSet$version(realmObject.realmGet$version());
    unmanagedObject.realmSet$isSaved(realmObject.realmGet$isSaved());
    unmanagedObject.realmSet$trimEndTime(realmObject.realmGet$trimEndTime());
    unmanagedObject.realmSet$trimStartTime(realmObject.realmGet$trimStartTime());
    unmanagedObject.realmSet$trimmedLocalPath(realmObject.realmGet$trimmedLocalPath());
    unmanagedObject.realmSet$recentSearchTime(realmObject.realmGet$recentSearchTime());
    unmanagedObject.realmSet$volumeLevel(realmObject.realmGet$volumeLevel());
    unmanagedObject.realmSet$maxTrimDuration(realmObject.realmGet$maxTrimDuration());
    unmanagedObject.realmSet$inLayer(realmObject.realmGet$inLayer());
    return unmanagedObject;
  }

  /**
   * Wraps an existing row in a new proxy for realm, using the column info that realm's K0()
   * returns for SoundEffect. The context is prepared with g(...) before the constructor and reset
   * with a() after it.
   */
  public static com_mivolix_mitania_models_dataModels_SoundEffectRealmProxy newProxyInstance(
      BaseRealm realm, Row row) {
    final BaseRealm.RealmContext objectContext = BaseRealm.B.get();
    objectContext.g(realm, row, realm.K0().h(SoundEffect.class), false, Collections.<String> emptyList());
    com_mivolix_mitania_models_dataModels_SoundEffectRealmProxy obj = new com_mivolix_mitania_models_dataModels_SoundEffectRealmProxy();
    objectContext.a();
    return obj;
  }

  /**
   * Writes object through native Table calls and returns its row key. A live proxy from the same
   * path returns its own row key without writing. Otherwise the row is looked up by id, created
   * with that id when missing, and each non-null value is written; null nullable fields are
   * skipped, so the row keeps whatever those columns already hold.
   */
  public static long insertRow(Realm realm, SoundEffect object,
      Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      final RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.b().f() != null && proxy.b().f().getPath().equals(realm.getPath())) {
        return proxy.b().g().d0();
      }
    }
    Table table = realm.r1(SoundEffect.class);
    long tableNativePtr = table.getNativePtr();
    SoundEffectColumnInfo columnInfo = (SoundEffectColumnInfo) realm.K0().h(SoundEffect.class);
    long pkColumnIndex = columnInfo.idIndex;
    String primaryKeyValue = object.realmGet$id();
    long rowIndex = -1L;
    if (primaryKeyValue != null) {
      // The lookup only runs for a non-null id; a null id always goes to createRowWithPrimaryKey.
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    } else {
      // When a row with this id is found, Table.S is called with the id before any field is
      // written.
      Table.S(primaryKeyValue);
    }
    // The cache entry maps the source object to its row key and is added before the fields are
    // written.
    cache.put(object, rowIndex);
    String realmGet$originalSoundEffectId = object.realmGet$originalSoundEffectId();
    if (realmGet$originalSoundEffectId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.originalSoundEffectIdIndex, rowIndex, realmGet$originalSoundEffectId, false);
    }
    String realmGet$videoId = object.realmGet$videoId();
    if (realmGet$videoId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.videoIdIndex, rowIndex, realmGet$videoId, false);
    }
    String realmGet$filePath = object.realmGet$filePath();
    if (realmGet$filePath != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.filePathIndex, rowIndex, realmGet$filePath, false);
    }
    // Primitive fields are written unconditionally; only string and boxed getters can return null
    // and need the guards.
    Table.nativeSetLong(tableNativePtr, columnInfo.startTimeIndex, rowIndex, object.realmGet$startTime(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, object.realmGet$duration(), false);
    String realmGet$name = object.realmGet$name();
    if (realmGet$name != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isBgMusicIndex, rowIndex, object.realmGet$isBgMusic(), false);
    String realmGet$color1 = object.realmGet$color1();
    if (realmGet$color1 != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.color1Index, rowIndex, realmGet$color1, false);
    }
    String realmGet$color2 = object.realmGet$color2();
    if (realmGet$color2 != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.color2Index, rowIndex, realmGet$color2, false);
    }
    String realmGet$originalUrl = object.realmGet$originalUrl();
    if (realmGet$originalUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.originalUrlIndex, rowIndex, realmGet$originalUrl, false);
    }
    String realmGet$thumbnailUrl = object.realmGet$thumbnailUrl();
    if (realmGet$thumbnailUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.thumbnailUrlIndex, rowIndex, realmGet$thumbnailUrl, false);
    }
    String realmGet$emoji = object.realmGet$emoji();
    if (realmGet$emoji != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.emojiIndex, rowIndex, realmGet$emoji, false);
    }
    String realmGet$version = object.realmGet$version();
    if (realmGet$version != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.versionIndex, rowIndex, realmGet$version, false);
    }
    Boolean realmGet$isSaved = object.realmGet$isSaved();
    if (realmGet$isSaved != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isSavedIndex, rowIndex, realmGet$isSaved, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.trimEndTimeIndex, rowIndex, object.realmGet$trimEndTime(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.trimStartTimeIndex, rowIndex, object.realmGet$trimStartTime(), false);
    String realmGet$trimmedLocalPath = object.realmGet$trimmedLocalPath();
    if (realmGet$trimmedLocalPath != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.trimmedLocalPathIndex, rowIndex, realmGet$trimmedLocalPath, false);
    }
    Number realmGet$recentSearchTime = object.realmGet$recentSearchTime();
    if (realmGet$recentSearchTime != null) {
      // The Long comes back typed as Number and is written with longValue().
      Table.nativeSetLong(tableNativePtr, columnInfo.recentSearchTimeIndex, rowIndex, realmGet$recentSearchTime.longValue(), false);
    }
    Float realmGet$volumeLevel = object.realmGet$volumeLevel();
    if (realmGet$volumeLevel != null) {
      Table.nativeSetFloat(tableNativePtr, columnInfo.volumeLevelIndex, rowIndex, realmGet$volumeLevel, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.maxTrimDurationIndex, rowIndex, object.realmGet$maxTrimDuration(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.inLayerIndex, rowIndex, object.realmGet$inLayer(), false);
    return rowIndex;
  }

  /**
   * Like insertRow, but a found row is reused without the Table.S call and every nullable field is
   * written either way: a null value calls nativeSetNull. Example: the row holds name "Beep" and
   * the object's name is null, so nativeSetNull is called for the name column instead of leaving
   * "Beep" in place.
   */
  public static long insertOrUpdateRow(Realm realm, SoundEffect object,
      Map<RealmModel, Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      final RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.b().f() != null && proxy.b().f().getPath().equals(realm.getPath())) {
        return proxy.b().g().d0();
      }
    }
    Table table = realm.r1(SoundEffect.class);
    long tableNativePtr = table.getNativePtr();
    SoundEffectColumnInfo columnInfo = (SoundEffectColumnInfo) realm.K0().h(SoundEffect.class);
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
    String realmGet$originalSoundEffectId = object.realmGet$originalSoundEffectId();
    if (realmGet$originalSoundEffectId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.originalSoundEffectIdIndex, rowIndex, realmGet$originalSoundEffectId, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.originalSoundEffectIdIndex, rowIndex, false);
    }
    String realmGet$videoId = object.realmGet$videoId();
    if (realmGet$videoId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.videoIdIndex, rowIndex, realmGet$videoId, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.videoIdIndex, rowIndex, false);
    }
    String realmGet$filePath = object.realmGet$filePath();
    if (realmGet$filePath != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.filePathIndex, rowIndex, realmGet$filePath, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.filePathIndex, rowIndex, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.startTimeIndex, rowIndex, object.realmGet$startTime(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, object.realmGet$duration(), false);
    String realmGet$name = object.realmGet$name();
    if (realmGet$name != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.isBgMusicIndex, rowIndex, object.realmGet$isBgMusic(), false);
    String realmGet$color1 = object.realmGet$color1();
    if (realmGet$color1 != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.color1Index, rowIndex, realmGet$color1, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.color1Index, rowIndex, false);
    }
    String realmGet$color2 = object.realmGet$color2();
    if (realmGet$color2 != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.color2Index, rowIndex, realmGet$color2, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.color2Index, rowIndex, false);
    }
    String realmGet$originalUrl = object.realmGet$originalUrl();
    if (realmGet$originalUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.originalUrlIndex, rowIndex, realmGet$originalUrl, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.originalUrlIndex, rowIndex, false);
    }
    String realmGet$thumbnailUrl = object.realmGet$thumbnailUrl();
    if (realmGet$thumbnailUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.thumbnailUrlIndex, rowIndex, realmGet$thumbnailUrl, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.thumbnailUrlIndex, rowIndex, false);
    }
    String realmGet$emoji = object.realmGet$emoji();
    if (realmGet$emoji != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.emojiIndex, rowIndex, realmGet$emoji, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.emojiIndex, rowIndex, false);
    }
    String realmGet$version = object.realmGet$version();
    if (realmGet$version != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.versionIndex, rowIndex, realmGet$version, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.versionIndex, rowIndex, false);
    }
    Boolean realmGet$isSaved = object.realmGet$isSaved();
    if (realmGet$isSaved != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isSavedIndex, rowIndex, realmGet$isSaved, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.isSavedIndex, rowIndex, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.trimEndTimeIndex, rowIndex, object.realmGet$trimEndTime(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.trimStartTimeIndex, rowIndex, object.realmGet$trimStartTime(), false);
    String realmGet$trimmedLocalPath = object.realmGet$trimmedLocalPath();
    if (realmGet$trimmedLocalPath != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.trimmedLocalPathIndex, rowIndex, realmGet$trimmedLocalPath, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.trimmedLocalPathIndex, rowIndex, false);
    }
    Number realmGet$recentSearchTime = object.realmGet$recentSearchTime();
    if (realmGet$recentSearchTime != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.recentSearchTimeIndex, rowIndex, realmGet$recentSearchTime.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.recentSearchTimeIndex, rowIndex, false);
    }
    Float realmGet$volumeLevel = object.realmGet$volumeLevel();
    if (realmGet$volumeLevel != null) {
      Table.nativeSetFloat(tableNativePtr, columnInfo.volumeLevelIndex, rowIndex, realmGet$volumeLevel, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.volumeLevelIndex, rowIndex, false);
    }
    Table.nativeSetLong(tableNativePtr, columnInfo.maxTrimDurationIndex, rowIndex, object.realmGet$maxTrimDuration(), false);
    Table.nativeSetLong(tableNativePtr, columnInfo.inLayerIndex, rowIndex, object.realmGet$inLayer(), false);
    return rowIndex;
  }

  /**
   * Applies the insertOrUpdateRow steps to each object from the iterator, with the table, native
   * pointer and column info fetched once before the loop. Objects already in cache are skipped, so
   * a duplicate in the sequence, or one written by an earlier call sharing the cache, is written
   * once. A live proxy from this path is cached with its own row key and not rewritten.
   */
  public static void insertOrUpdateList(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel, Long> cache) {
    Table table = realm.r1(SoundEffect.class);
    long tableNativePtr = table.getNativePtr();
    SoundEffectColumnInfo columnInfo = (SoundEffectColumnInfo) realm.K0().h(SoundEffect.class);
    long pkColumnIndex = columnInfo.idIndex;
    SoundEffect object = null;
    while (objects.hasNext()) {
      // The cast requires the iterator to yield SoundEffect instances; any other model type throws
      // ClassCastException here and stops the loop, leaving earlier objects written.
      object = (SoundEffect) objects.next();
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
        final RealmObjectProxy proxy = (RealmObjectProxy) object;
        if (proxy.b().f() != null && proxy.b().f().getPath().equals(realm.getPath())) {
          cache.put(object, proxy.b().g().d0());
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
      // Caching right after the row is found or created is what makes a later duplicate in the
      // iterator hit the containsKey test.
      cache.put(object, rowIndex);
      String realmGet$originalSoundEffectId = object.realmGet$originalSoundEffectId();
      if (realmGet$originalSoundEffectId != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.originalSoundEffectIdIndex, rowIndex, realmGet$originalSoundEffectId, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.originalSoundEffectIdIndex, rowIndex, false);
      }
      String realmGet$videoId = object.realmGet$videoId();
      if (realmGet$videoId != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.videoIdIndex, rowIndex, realmGet$videoId, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.videoIdIndex, rowIndex, false);
      }
      String realmGet$filePath = object.realmGet$filePath();
      if (realmGet$filePath != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.filePathIndex, rowIndex, realmGet$filePath, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.filePathIndex, rowIndex, false);
      }
      Table.nativeSetLong(tableNativePtr, columnInfo.startTimeIndex, rowIndex, object.realmGet$startTime(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, object.realmGet$duration(), false);
      String realmGet$name = object.realmGet$name();
      if (realmGet$name != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
      }
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isBgMusicIndex, rowIndex, object.realmGet$isBgMusic(), false);
      String realmGet$color1 = object.realmGet$color1();
      if (realmGet$color1 != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.color1Index, rowIndex, realmGet$color1, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.color1Index, rowIndex, false);
      }
      String realmGet$color2 = object.realmGet$color2();
      if (realmGet$color2 != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.color2Index, rowIndex, realmGet$color2, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.color2Index, rowIndex, false);
      }
      String realmGet$originalUrl = object.realmGet$originalUrl();
      if (realmGet$originalUrl != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.originalUrlIndex, rowIndex, realmGet$originalUrl, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.originalUrlIndex, rowIndex, false);
      }
      String realmGet$thumbnailUrl = object.realmGet$thumbnailUrl();
      if (realmGet$thumbnailUrl != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.thumbnailUrlIndex, rowIndex, realmGet$thumbnailUrl, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.thumbnailUrlIndex, rowIndex, false);
      }
      String realmGet$emoji = object.realmGet$emoji();
      if (realmGet$emoji != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.emojiIndex, rowIndex, realmGet$emoji, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.emojiIndex, rowIndex, false);
      }
      String realmGet$version = object.realmGet$version();
      if (realmGet$version != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.versionIndex, rowIndex, realmGet$version, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.versionIndex, rowIndex, false);
      }
      Boolean realmGet$isSaved = object.realmGet$isSaved();
      if (realmGet$isSaved != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isSavedIndex, rowIndex, realmGet$isSaved, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.isSavedIndex, rowIndex, false);
      }
      Table.nativeSetLong(tableNativePtr, columnInfo.trimEndTimeIndex, rowIndex, object.realmGet$trimEndTime(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.trimStartTimeIndex, rowIndex, object.realmGet$trimStartTime(), false);
      String realmGet$trimmedLocalPath = object.realmGet$trimmedLocalPath();
      if (realmGet$trimmedLocalPath != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.trimmedLocalPathIndex, rowIndex, realmGet$trimmedLocalPath, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.trimmedLocalPathIndex, rowIndex, false);
      }
      Number realmGet$recentSearchTime = object.realmGet$recentSearchTime();
      if (realmGet$recentSearchTime != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.recentSearchTimeIndex, rowIndex, realmGet$recentSearchTime.longValue(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.recentSearchTimeIndex, rowIndex, false);
      }
      Float realmGet$volumeLevel = object.realmGet$volumeLevel();
      if (realmGet$volumeLevel != null) {
        Table.nativeSetFloat(tableNativePtr, columnInfo.volumeLevelIndex, rowIndex, realmGet$volumeLevel, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.volumeLevelIndex, rowIndex, false);
      }
      Table.nativeSetLong(tableNativePtr, columnInfo.maxTrimDurationIndex, rowIndex, object.realmGet$maxTrimDuration(), false);
      Table.nativeSetLong(tableNativePtr, columnInfo.inLayerIndex, rowIndex, object.realmGet$inLayer(), false);
    }
  }

  /**
   * Overwrites the matched row with every property of newObject, primary key included, through
   * OsObjectBuilder finished by n1() instead of insert's m1(). It returns realmObject, the proxy
   * copyOrUpdate built for that row, so the caller gets the managed object and not newObject.
   */
  public static SoundEffect update(Realm realm, SoundEffectColumnInfo columnInfo,
      SoundEffect realmObject, SoundEffect newObject, Map<RealmModel, RealmObjectProxy> cache,
      Set<ImportFlag> flags) {
    Table table = realm.r1(SoundEffect.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // id is written back with the value the row was matched on, since copyOrUpdate found this row
    // through newObject's id.
    builder.k1(columnInfo.idIndex, newObject.realmGet$id());
    builder.k1(columnInfo.originalSoundEffectIdIndex, newObject.realmGet$originalSoundEffectId());
    builder.k1(columnInfo.videoIdIndex, newObject.realmGet$videoId());
    builder.k1(columnInfo.filePathIndex, newObject.realmGet$filePath());
    builder.e1(columnInfo.startTimeIndex, newObject.realmGet$startTime());
    builder.e1(columnInfo.durationIndex, newObject.realmGet$duration());
    builder.k1(columnInfo.nameIndex, newObject.realmGet$name());
    builder.Z0(columnInfo.isBgMusicIndex, newObject.realmGet$isBgMusic());
    builder.k1(columnInfo.color1Index, newObject.realmGet$color1());
    builder.k1(columnInfo.color2Index, newObject.realmGet$color2());
    builder.k1(columnInfo.originalUrlIndex, newObject.realmGet$originalUrl());
    builder.k1(columnInfo.thumbnailUrlIndex, newObject.realmGet$thumbnailUrl());
    builder.k1(columnInfo.emojiIndex, newObject.realmGet$emoji());
    builder.k1(columnInfo.versionIndex, newObject.realmGet$version());
    builder.Z0(columnInfo.isSavedIndex, newObject.realmGet$isSaved());
    builder.e1(columnInfo.trimEndTimeIndex, newObject.realmGet$trimEndTime());
    builder.e1(columnInfo.trimStartTimeIndex, newObject.realmGet$trimStartTime());
    builder.k1(columnInfo.trimmedLocalPathIndex, newObject.realmGet$trimmedLocalPath());
    builder.e1(columnInfo.recentSearchTimeIndex, newObject.realmGet$recentSearchTime());
    builder.b1(columnInfo.volumeLevelIndex, newObject.realmGet$volumeLevel());
    builder.e1(columnInfo.maxTrimDurationIndex, newObject.realmGet$maxTrimDuration());
    builder.d1(columnInfo.inLayerIndex, newObject.realmGet$inLayer());
    builder.n1();
    return realmObject;
  }

  /**
   * Defers to SoundEffect's clone; nothing about the row or proxyState is handled here.
   */
  @Override
  @SuppressWarnings("unchecked")
  public Object clone() {
    return super.clone();
  }

  /**
   * Returns "Invalid object" when RealmObject.isValid is false, without reading any column.
   * Otherwise each property is appended as {name:value}, comma separated, inside "SoundEffect =
   * proxy[...]", e.g. SoundEffect = proxy[{id:a1},{originalSoundEffectId:null},...,{inLayer:2}].
   */
  @Override
  public String toString() {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("SoundEffect = proxy[");
    stringBuilder.append("{");
    stringBuilder.append("id:");
    stringBuilder.append(realmGet$id());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{originalSoundEffectId:");
    // Nullable fields print the text null when absent; each such getter runs twice, once for the
    // test and once for the value.
    stringBuilder.append(realmGet$originalSoundEffectId() != null ? realmGet$originalSoundEffectId() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{videoId:");
    stringBuilder.append(realmGet$videoId() != null ? realmGet$videoId() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{filePath:");
    // id and filePath are appended without the guard; StringBuilder.append writes "null" for a
    // null String anyway.
    stringBuilder.append(realmGet$filePath());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{startTime:");
    stringBuilder.append(realmGet$startTime());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{duration:");
    stringBuilder.append(realmGet$duration());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{name:");
    stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isBgMusic:");
    stringBuilder.append(realmGet$isBgMusic());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{color1:");
    stringBuilder.append(realmGet$color1() != null ? realmGet$color1() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{color2:");
    stringBuilder.append(realmGet$color2() != null ? realmGet$color2() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{originalUrl:");
    stringBuilder.append(realmGet$originalUrl() != null ? realmGet$originalUrl() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{thumbnailUrl:");
    stringBuilder.append(realmGet$thumbnailUrl() != null ? realmGet$thumbnailUrl() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{emoji:");
    stringBuilder.append(realmGet$emoji() != null ? realmGet$emoji() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{version:");
    stringBuilder.append(realmGet$version() != null ? realmGet$version() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{isSaved:");
    stringBuilder.append(realmGet$isSaved() != null ? realmGet$isSaved() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{trimEndTime:");
    stringBuilder.append(realmGet$trimEndTime());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{trimStartTime:");
    stringBuilder.append(realmGet$trimStartTime());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{trimmedLocalPath:");
    stringBuilder.append(realmGet$trimmedLocalPath() != null ? realmGet$trimmedLocalPath() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{recentSearchTime:");
    stringBuilder.append(realmGet$recentSearchTime() != null ? realmGet$recentSearchTime() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{volumeLevel:");
    stringBuilder.append(realmGet$volumeLevel() != null ? realmGet$volumeLevel() : "null");
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{maxTrimDuration:");
    stringBuilder.append(realmGet$maxTrimDuration());
    stringBuilder.append("}");
    stringBuilder.append(",");
    stringBuilder.append("{inLayer:");
    stringBuilder.append(realmGet$inLayer());
    stringBuilder.append("}");
    stringBuilder.append("]");
    return stringBuilder.toString();
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so the throwable is thrown as it is: a JSONException
    // leaves createOrUpdateUsingJsonObject unwrapped even though no method here declares it.
    throw (T) thrown;
  }
}
