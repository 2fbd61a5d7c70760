/*
 * Maps the VideoCreationParcel model onto a Realm table row: the proxy subclass reads and writes
 * each of its 28 columns through proxyState, using column indexes looked up once into
 * VideoCreationParcelColumnInfo from the schema entry named "VideoCreationParcel". Static helpers
 * bring data in: createOrUpdateUsingJsonObject fills a row from a JSONObject, copyOrUpdate chooses
 * between copy (a new row through OsObjectBuilder) and update (the row whose string primary key id
 * matches), and the insert family writes straight to the native table by row index.
 * createDetachedCopy goes the other way and builds a plain VideoCreationParcel from a managed one.
 * A proxy works only after a() has bound it, so every factory fills the shared context from
 * io.realm.a.B with g, constructs the proxy, then calls the context's a. Identity, in equals and
 * hashCode, rests on realm path, table name and row index, not on field values.
 */
package io.realm;

import com.melvonia.model.i2;
import com.melvonia.model.m2;
import com.melvonia.model.r0;
import com.melvonia.model.s2;
import com.melvonia.model.u1;
import com.melvonia.model.v1;
import com.mivolix.mitania.models.dataModels.VideoCreationParcel;
import com.vq.k;
import com.vq.m;

import io.realm.exceptions.RealmException;
import io.realm.internal.OsList;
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

import org.json.JSONObject;

/**
 * Subclasses the model so a proxy can be handed out wherever a VideoCreationParcel is expected;
 * each realmGet$/realmSet$ override sends the value to or from the bound row instead of a Java
 * field, while the static helpers read the same accessors on the source object they copy from.
 */
public class com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy extends VideoCreationParcel
    implements k {

  /**
   * Built once when the class is loaded, by createExpectedObjectSchemaInfo;
   * getExpectedObjectSchemaInfo returns this same instance on every call rather than building a
   * new one.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Holds one long per persisted property, resolved by name from the schema; every accessor and
   * every static writer takes its column position from here, so adding a property needs a field, a
   * lookup in the constructor and a line in c, or the new column is never addressed.
   */
  public static final class VideoCreationParcelColumnInfo extends com.vq.c {
    /**
     * Each index is set once by the constructor and changes afterwards only through c, which
     * overwrites it with the matching value from another instance of this class.
     */
    public long idIndex;
    public long promptIdIndex;
    public long promptLeftIconUrlIndex;
    public long promptRightIconUrlIndex;
    public long promptImageIndex;
    public long promptTitleIndex;
    public long promptTextIndex;
    public long promptAuthorIdIndex;
    public long promptAuthorUserNameIndex;
    public long isPromptTitleIndex;
    public long isPromptFeaturedIndex;
    public long lockedPromptIndex;
    public long provenanceIndex;
    public long parentFeedIdIndex;
    public long channelIdIndex;
    public long episodeIndex;
    public long collabPostIdIndex;
    public long collabCreatorIdIndex;
    public long collabCreatorNameIndex;
    public long collabCreatorProfileImageUrlIndex;
    public long collabResponderIdIndex;
    public long collabResponderNameIndex;
    public long collabResponderProfileImageUrlIndex;
    /**
     * hashtags is declared as a single STRING column, so it holds one string rather than a list of
     * tags.
     */
    public long hashtagsIndex;
    /**
     * remixPostIds is the only list column (STRING_LIST) and is read and written through OsList,
     * unlike the single-cell calls used for every other field.
     */
    public long remixPostIdsIndex;
    public long bountyIdIndex;
    public long nexusSourceIndex;
    public long garvivikPlusReCreationPostIdIndex;

    public VideoCreationParcelColumnInfo(OsSchemaInfo schemaInfo) {
      // The 28 matches the number of b lookups below and the number of properties declared in
      // createExpectedObjectSchemaInfo; the three must be kept in step when a field is added or
      // removed.
      super(28);
      // The schema is fetched by the literal class name, the same name
      // createExpectedObjectSchemaInfo registers, so the two strings have to agree.
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("VideoCreationParcel");
      // Both name arguments are the same string for every property; id is the column that the
      // JSON, copy and insert paths all search to locate an existing row.
      this.idIndex = b("id", "id", objectSchemaInfo);
      this.promptIdIndex = b("promptId", "promptId", objectSchemaInfo);
      this.promptLeftIconUrlIndex = b("promptLeftIconUrl", "promptLeftIconUrl", objectSchemaInfo);
      this.promptRightIconUrlIndex = b("promptRightIconUrl", "promptRightIconUrl", objectSchemaInfo);
      this.promptImageIndex = b("promptImage", "promptImage", objectSchemaInfo);
      this.promptTitleIndex = b("promptTitle", "promptTitle", objectSchemaInfo);
      this.promptTextIndex = b("promptText", "promptText", objectSchemaInfo);
      this.promptAuthorIdIndex = b("promptAuthorId", "promptAuthorId", objectSchemaInfo);
      this.promptAuthorUserNameIndex = b("promptAuthorUserName", "promptAuthorUserName", objectSchemaInfo);
      this.isPromptTitleIndex = b("isPromptTitle", "isPromptTitle", objectSchemaInfo);
      this.isPromptFeaturedIndex = b("isPromptFeatured", "isPromptFeatured", objectSchemaInfo);
      this.lockedPromptIndex = b("lockedPrompt", "lockedPrompt", objectSchemaInfo);
      this.provenanceIndex = b("provenance", "provenance", objectSchemaInfo);
      this.parentFeedIdIndex = b("parentFeedId", "parentFeedId", objectSchemaInfo);
      this.channelIdIndex = b("channelId", "channelId", objectSchemaInfo);
      this.episodeIndex = b("episode", "episode", objectSchemaInfo);
      this.collabPostIdIndex = b("collabPostId", "collabPostId", objectSchemaInfo);
      this.collabCreatorIdIndex = b("collabCreatorId", "collabCreatorId", objectSchemaInfo);
      this.collabCreatorNameIndex = b("collabCreatorName", "collabCreatorName", objectSchemaInfo);
      this.collabCreatorProfileImageUrlIndex = b("collabCreatorProfileImageUrl", "collabCreatorProfileImageUrl", objectSchemaInfo);
      this.collabResponderIdIndex = b("collabResponderId", "collabResponderId", objectSchemaInfo);
      this.collabResponderNameIndex = b("collabResponderName", "collabResponderName", objectSchemaInfo);
      this.collabResponderProfileImageUrlIndex = b("collabResponderProfileImageUrl", "collabResponderProfileImageUrl", objectSchemaInfo);
      this.hashtagsIndex = b("hashtags", "hashtags", objectSchemaInfo);
      this.remixPostIdsIndex = b("remixPostIds", "remixPostIds", objectSchemaInfo);
      this.bountyIdIndex = b("bountyId", "bountyId", objectSchemaInfo);
      this.nexusSourceIndex = b("nexusSource", "nexusSource", objectSchemaInfo);
      this.garvivikPlusReCreationPostIdIndex = b("garvivikPlusReCreationPostId", "garvivikPlusReCreationPostId", objectSchemaInfo);
    }

    @Override
    public final void c(com.vq.c src, com.vq.c dst) {
      // Both casts throw ClassCastException unless src and dst are VideoCreationParcelColumnInfo;
      // the copy is field by field, so afterwards dst holds exactly src's 28 indexes.
      final VideoCreationParcelColumnInfo src1 = (VideoCreationParcelColumnInfo) src;
      final VideoCreationParcelColumnInfo dst1 = (VideoCreationParcelColumnInfo) dst;
      dst1.idIndex = src1.idIndex;
      dst1.promptIdIndex = src1.promptIdIndex;
      dst1.promptLeftIconUrlIndex = src1.promptLeftIconUrlIndex;
      dst1.promptRightIconUrlIndex = src1.promptRightIconUrlIndex;
      dst1.promptImageIndex = src1.promptImageIndex;
      dst1.promptTitleIndex = src1.promptTitleIndex;
      dst1.promptTextIndex = src1.promptTextIndex;
      dst1.promptAuthorIdIndex = src1.promptAuthorIdIndex;
      dst1.promptAuthorUserNameIndex = src1.promptAuthorUserNameIndex;
      dst1.isPromptTitleIndex = src1.isPromptTitleIndex;
      dst1.isPromptFeaturedIndex = src1.isPromptFeaturedIndex;
      dst1.lockedPromptIndex = src1.lockedPromptIndex;
      dst1.provenanceIndex = src1.provenanceIndex;
      dst1.parentFeedIdIndex = src1.parentFeedIdIndex;
      dst1.channelIdIndex = src1.channelIdIndex;
      dst1.episodeIndex = src1.episodeIndex;
      dst1.collabPostIdIndex = src1.collabPostIdIndex;
      dst1.collabCreatorIdIndex = src1.collabCreatorIdIndex;
      dst1.collabCreatorNameIndex = src1.collabCreatorNameIndex;
      dst1.collabCreatorProfileImageUrlIndex = src1.collabCreatorProfileImageUrlIndex;
      dst1.collabResponderIdIndex = src1.collabResponderIdIndex;
      dst1.collabResponderNameIndex = src1.collabResponderNameIndex;
      dst1.collabResponderProfileImageUrlIndex = src1.collabResponderProfileImageUrlIndex;
      dst1.hashtagsIndex = src1.hashtagsIndex;
      dst1.remixPostIdsIndex = src1.remixPostIdsIndex;
      dst1.bountyIdIndex = src1.bountyIdIndex;
      dst1.nexusSourceIndex = src1.nexusSourceIndex;
      dst1.garvivikPlusReCreationPostIdIndex = src1.garvivikPlusReCreationPostIdIndex;
    }
  }

  /**
   * Assigned in a() from the shared context; every getter and setter reads its column index from
   * here, so it must be set before any accessor runs.
   */
  public VideoCreationParcelColumnInfo columnInfo;

  /**
   * Declared without an initializer: in Java a field initializer runs after the superclass
   * constructor, so one here would reset any value stored during that constructor; a() relies on
   * this field to decide whether binding already happened.
   */
  public u1<VideoCreationParcel> proxyState;

  /**
   * Built by the first realmGet$remixPostIds call and returned unchanged by every later call, so
   * all callers of one proxy share a single list wrapper; nothing in this class resets it.
   */
  public i2<String> remixPostIdsCache;

  public com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy() {
    // This body dereferences proxyState, so the state must already be non-null when it runs; the
    // factories below construct the proxy only between the context's g and a calls, and a() is
    // where the state is assigned.
    proxyState.p();
  }

  // Binds this proxy to the realm, row and column info prepared in the thread's object context.
  @Override
  public void a() {
    // The null check makes a second call to a() a no-op, keeping the first columnInfo and state
    // instead of reading the context again.
    if (this.proxyState != null) {
      return;
    }
    // The column info and all four values given to the new state come from this one context
    // object, which the factories fill through g just before constructing the proxy.
    final io.realm.a.e context = io.realm.a.B.get();
    // The cast throws ClassCastException if the context holds column info of a different model.
    this.columnInfo = (VideoCreationParcelColumnInfo) context.c();
    this.proxyState = new u1<>(this);
    proxyState.r(context.e());
    proxyState.s(context.f());
    proxyState.o(context.b());
    proxyState.q(context.d());
  }

  /**
   * Each getter first calls F on proxyState.f() and then reads the cell at this model's column
   * index from the row returned by proxyState.g(); T is the String read shared by all String
   * getters.
   */
  @Override
  public String realmGet$id() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.idIndex);
  }

  @Override
  public void realmSet$id(String value) {
    if (!proxyState.i()) {
      // F runs before the throw, the same call every getter makes first, so anything F raises
      // takes precedence over the RealmException.
      proxyState.f().F();
      throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }
  }

  /**
   * Same read as realmGet$id but on promptIdIndex; getters keep no copy, so each call goes to the
   * row again.
   */
  @Override
  public String realmGet$promptId() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.promptIdIndex);
  }

  /**
   * Pattern shared by every nullable setter below: proxyState.i() chooses the branch; the true
   * branch writes through the row's table j() using the row key d0() and a trailing true, the
   * false branch calls F and then writes through the row itself.
   */
  @Override
  public void realmSet$promptId(String value) {
    if (proxyState.i()) {
      // In the i() branch, d() being false ends the call with nothing written and no error raised.
      if (!proxyState.d()) {
        return;
      }
      final m row = proxyState.g();
      // Null takes its own call in both branches, P here and L in the other, so the value calls Q
      // and h only ever receive a non-null string.
      if (value == null) {
        row.j().P(columnInfo.promptIdIndex, row.d0(), true);
        return;
      }
      row.j().Q(columnInfo.promptIdIndex, row.d0(), value, true);
    } else {
      // Unlike the i() branch, this branch runs F before writing, the same first step the getters
      // take.
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.promptIdIndex);
        return;
      }
      proxyState.g().h(columnInfo.promptIdIndex, value);
    }
  }

  /**
   * Read on promptLeftIconUrlIndex exactly as the other String getters do; copy, update and insert
   * all call it on the source object to collect the value.
   */
  @Override
  public String realmGet$promptLeftIconUrl() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.promptLeftIconUrlIndex);
  }

  /**
   * Same two-branch write as realmSet$promptId; for example a null in the second branch reaches
   * L(promptLeftIconUrlIndex) after F and never calls h.
   */
  @Override
  public void realmSet$promptLeftIconUrl(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.promptLeftIconUrlIndex, row.d0(), true);
        return;
      }
      row.j().Q(columnInfo.promptLeftIconUrlIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.promptLeftIconUrlIndex);
        return;
      }
      proxyState.g().h(columnInfo.promptLeftIconUrlIndex, value);
    }
  }

  @Override
  public String realmGet$promptRightIconUrl() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.promptRightIconUrlIndex);
  }

  /**
   * promptRightIconUrl follows the promptId pattern; createOrUpdateUsingJsonObject calls it with
   * null when the JSON key is present but null, and not at all when the key is absent.
   */
  @Override
  public void realmSet$promptRightIconUrl(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.promptRightIconUrlIndex, row.d0(), true);
        return;
      }
      row.j().Q(columnInfo.promptRightIconUrlIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.promptRightIconUrlIndex);
        return;
      }
      proxyState.g().h(columnInfo.promptRightIconUrlIndex, value);
    }
  }

  @Override
  public String realmGet$promptImage() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.promptImageIndex);
  }

  /**
   * For promptImage, a non-null value in the first branch goes to Q with promptImageIndex, the row
   * key from d0() and true; if d() is false the call returns before the row is even fetched.
   */
  @Override
  public void realmSet$promptImage(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.promptImageIndex, row.d0(), true);
        return;
      }
      row.j().Q(columnInfo.promptImageIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.promptImageIndex);
        return;
      }
      proxyState.g().h(columnInfo.promptImageIndex, value);
    }
  }

  /**
   * Reads promptTitleIndex; copy and update pass this value to the builder's k1 and insertOrUpdate
   * passes it to nativeSetString or nativeSetNull.
   */
  @Override
  public String realmGet$promptTitle() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.promptTitleIndex);
  }

  /**
   * promptTitle setter, same structure; since null goes to P or L, setting "" and setting null are
   * two distinct calls on the row.
   */
  @Override
  public void realmSet$promptTitle(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.promptTitleIndex, row.d0(), true);
        return;
      }
      row.j().Q(columnInfo.promptTitleIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.promptTitleIndex);
        return;
      }
      proxyState.g().h(columnInfo.promptTitleIndex, value);
    }
  }

  @Override
  public String realmGet$promptText() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.promptTextIndex);
  }

  /**
   * promptText is written like promptId; a JSON string value arrives here through json.getString,
   * a JSON null as null.
   */
  @Override
  public void realmSet$promptText(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.promptTextIndex, row.d0(), true);
        return;
      }
      row.j().Q(columnInfo.promptTextIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.promptTextIndex);
        return;
      }
      proxyState.g().h(columnInfo.promptTextIndex, value);
    }
  }

  @Override
  public String realmGet$promptAuthorId() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.promptAuthorIdIndex);
  }

  /**
   * promptAuthorId follows the shared setter pattern; the i() check happens before any null test,
   * so a null value with i() true and d() false is dropped silently.
   */
  @Override
  public void realmSet$promptAuthorId(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.promptAuthorIdIndex, row.d0(), true);
        return;
      }
      row.j().Q(columnInfo.promptAuthorIdIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.promptAuthorIdIndex);
        return;
      }
      proxyState.g().h(columnInfo.promptAuthorIdIndex, value);
    }
  }

  @Override
  public String realmGet$promptAuthorUserName() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.promptAuthorUserNameIndex);
  }

  /**
   * promptAuthorUserName setter; the second branch always calls F first, even for a null value on
   * its way to L.
   */
  @Override
  public void realmSet$promptAuthorUserName(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.promptAuthorUserNameIndex, row.d0(), true);
        return;
      }
      row.j().Q(columnInfo.promptAuthorUserNameIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.promptAuthorUserNameIndex);
        return;
      }
      proxyState.g().h(columnInfo.promptAuthorUserNameIndex, value);
    }
  }

  /**
   * Nullable Boolean column: when z reports true for the column the getter returns null without
   * calling r; otherwise r's primitive result is boxed into the Boolean return value.
   */
  @Override
  public Boolean realmGet$isPromptTitle() {
    proxyState.f().F();
    if (proxyState.g().z(columnInfo.isPromptTitleIndex)) {
      return null;
    }
    return proxyState.g().r(columnInfo.isPromptTitleIndex);
  }

  /**
   * Boolean form of the String setters: null still goes to P or L, and a non-null value is unboxed
   * for the table's L or the row's l; unboxing cannot throw because null has already returned.
   */
  @Override
  public void realmSet$isPromptTitle(Boolean value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.isPromptTitleIndex, row.d0(), true);
        return;
      }
      row.j().L(columnInfo.isPromptTitleIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.isPromptTitleIndex);
        return;
      }
      proxyState.g().l(columnInfo.isPromptTitleIndex, value);
    }
  }

  /**
   * Same z-then-r read as realmGet$isPromptTitle, on isPromptFeaturedIndex.
   */
  @Override
  public Boolean realmGet$isPromptFeatured() {
    proxyState.f().F();
    if (proxyState.g().z(columnInfo.isPromptFeaturedIndex)) {
      return null;
    }
    return proxyState.g().r(columnInfo.isPromptFeaturedIndex);
  }

  /**
   * isPromptFeatured setter; JSON input reaches it through json.getBoolean, which accepts true or
   * false and their string forms, or as null for a JSON null.
   */
  @Override
  public void realmSet$isPromptFeatured(Boolean value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.isPromptFeaturedIndex, row.d0(), true);
        return;
      }
      row.j().L(columnInfo.isPromptFeaturedIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.isPromptFeaturedIndex);
        return;
      }
      proxyState.g().l(columnInfo.isPromptFeaturedIndex, value);
    }
  }

  /**
   * lockedPrompt is a primitive boolean, so r is called with no z check first; in the schema it is
   * the only property besides id whose last flag is true.
   */
  @Override
  public boolean realmGet$lockedPrompt() {
    proxyState.f().F();
    return proxyState.g().r(columnInfo.lockedPromptIndex);
  }

  /**
   * With a primitive parameter there is no null path, so both branches write the value directly;
   * createOrUpdateUsingJsonObject throws on a JSON null for this key before it could get here.
   */
  @Override
  public void realmSet$lockedPrompt(boolean value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final m row = proxyState.g();
      row.j().L(columnInfo.lockedPromptIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      proxyState.g().l(columnInfo.lockedPromptIndex, value);
    }
  }

  /**
   * Reads provenanceIndex with T like every other String column here.
   */
  @Override
  public String realmGet$provenance() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.provenanceIndex);
  }

  /**
   * provenance setter in the shared pattern; the column index comes from columnInfo, which a() set
   * from the context.
   */
  @Override
  public void realmSet$provenance(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.provenanceIndex, row.d0(), true);
        return;
      }
      row.j().Q(columnInfo.provenanceIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.provenanceIndex);
        return;
      }
      proxyState.g().h(columnInfo.provenanceIndex, value);
    }
  }

  @Override
  public String realmGet$parentFeedId() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.parentFeedIdIndex);
  }

  /**
   * parentFeedId setter; for example value "f1" with i() false runs F then h(parentFeedIdIndex,
   * "f1").
   */
  @Override
  public void realmSet$parentFeedId(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.parentFeedIdIndex, row.d0(), true);
        return;
      }
      row.j().Q(columnInfo.parentFeedIdIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.parentFeedIdIndex);
        return;
      }
      proxyState.g().h(columnInfo.parentFeedIdIndex, value);
    }
  }

  @Override
  public String realmGet$channelId() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.channelIdIndex);
  }

  /**
   * channelId setter, same branches; a null in the first branch calls P on the row's table with
   * channelIdIndex and d0().
   */
  @Override
  public void realmSet$channelId(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.channelIdIndex, row.d0(), true);
        return;
      }
      row.j().Q(columnInfo.channelIdIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.channelIdIndex);
        return;
      }
      proxyState.g().h(columnInfo.channelIdIndex, value);
    }
  }

  /**
   * Nullable Integer: z short-circuits to null, otherwise s's result is narrowed with (int); every
   * value this class writes comes from an Integer, so it fits, but a value outside the int range
   * would keep only its low 32 bits, e.g. 4294967297 would read back as 1.
   */
  @Override
  public Integer realmGet$episode() {
    proxyState.f().F();
    if (proxyState.g().z(columnInfo.episodeIndex)) {
      return null;
    }
    return (int) proxyState.g().s(columnInfo.episodeIndex);
  }

  /**
   * The Integer is unboxed with (int) only after the null check; for example realmSet$episode(3)
   * in the second branch runs F and then v(episodeIndex, 3), and in the first branch O receives 3.
   */
  @Override
  public void realmSet$episode(Integer value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.episodeIndex, row.d0(), true);
        return;
      }
      row.j().O(columnInfo.episodeIndex, row.d0(), (int) value, true);
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.episodeIndex);
        return;
      }
      proxyState.g().v(columnInfo.episodeIndex, (int) value);
    }
  }

  /**
   * Reads collabPostIdIndex; like the other getters it reads the row on every call.
   */
  @Override
  public String realmGet$collabPostId() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.collabPostIdIndex);
  }

  /**
   * collabPostId setter in the shared pattern, with no check on the string's content or length.
   */
  @Override
  public void realmSet$collabPostId(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.collabPostIdIndex, row.d0(), true);
        return;
      }
      row.j().Q(columnInfo.collabPostIdIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.collabPostIdIndex);
        return;
      }
      proxyState.g().h(columnInfo.collabPostIdIndex, value);
    }
  }

  @Override
  public String realmGet$collabCreatorId() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.collabCreatorIdIndex);
  }

  /**
   * collabCreatorId setter; JSON keys reach it one by one, so a JSON object carrying only this key
   * changes only this column of an existing row.
   */
  @Override
  public void realmSet$collabCreatorId(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.collabCreatorIdIndex, row.d0(), true);
        return;
      }
      row.j().Q(columnInfo.collabCreatorIdIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.collabCreatorIdIndex);
        return;
      }
      proxyState.g().h(columnInfo.collabCreatorIdIndex, value);
    }
  }

  @Override
  public String realmGet$collabCreatorName() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.collabCreatorNameIndex);
  }

  /**
   * collabCreatorName setter; as with the others, the i() branch passes d0() as the row key
   * instead of going through the row object.
   */
  @Override
  public void realmSet$collabCreatorName(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.collabCreatorNameIndex, row.d0(), true);
        return;
      }
      row.j().Q(columnInfo.collabCreatorNameIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.collabCreatorNameIndex);
        return;
      }
      proxyState.g().h(columnInfo.collabCreatorNameIndex, value);
    }
  }

  @Override
  public String realmGet$collabCreatorProfileImageUrl() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.collabCreatorProfileImageUrlIndex);
  }

  /**
   * collabCreatorProfileImageUrl setter, same structure; a null value never reaches Q or h.
   */
  @Override
  public void realmSet$collabCreatorProfileImageUrl(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.collabCreatorProfileImageUrlIndex, row.d0(), true);
        return;
      }
      row.j().Q(columnInfo.collabCreatorProfileImageUrlIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.collabCreatorProfileImageUrlIndex);
        return;
      }
      proxyState.g().h(columnInfo.collabCreatorProfileImageUrlIndex, value);
    }
  }

  @Override
  public String realmGet$collabResponderId() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.collabResponderIdIndex);
  }

  /**
   * collabResponderId setter; for example null with i() true and d() true calls
   * P(collabResponderIdIndex, d0(), true) and returns.
   */
  @Override
  public void realmSet$collabResponderId(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.collabResponderIdIndex, row.d0(), true);
        return;
      }
      row.j().Q(columnInfo.collabResponderIdIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.collabResponderIdIndex);
        return;
      }
      proxyState.g().h(columnInfo.collabResponderIdIndex, value);
    }
  }

  @Override
  public String realmGet$collabResponderName() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.collabResponderNameIndex);
  }

  /**
   * collabResponderName setter, the shared two-branch write on collabResponderNameIndex.
   */
  @Override
  public void realmSet$collabResponderName(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.collabResponderNameIndex, row.d0(), true);
        return;
      }
      row.j().Q(columnInfo.collabResponderNameIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.collabResponderNameIndex);
        return;
      }
      proxyState.g().h(columnInfo.collabResponderNameIndex, value);
    }
  }

  @Override
  public String realmGet$collabResponderProfileImageUrl() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.collabResponderProfileImageUrlIndex);
  }

  /**
   * collabResponderProfileImageUrl setter; its value is copied by copy, update, insert and
   * createDetachedCopy through the matching getter.
   */
  @Override
  public void realmSet$collabResponderProfileImageUrl(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.collabResponderProfileImageUrlIndex, row.d0(), true);
        return;
      }
      row.j().Q(columnInfo.collabResponderProfileImageUrlIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.collabResponderProfileImageUrlIndex);
        return;
      }
      proxyState.g().h(columnInfo.collabResponderProfileImageUrlIndex, value);
    }
  }

  @Override
  public String realmGet$hashtags() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.hashtagsIndex);
  }

  /**
   * hashtags setter; the whole string is stored in one cell, with nothing split or checked here.
   */
  @Override
  public void realmSet$hashtags(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.hashtagsIndex, row.d0(), true);
        return;
      }
      row.j().Q(columnInfo.hashtagsIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.hashtagsIndex);
        return;
      }
      proxyState.g().h(columnInfo.hashtagsIndex, value);
    }
  }

  @Override
  public i2<String> realmGet$remixPostIds() {
    proxyState.f().F();
    // use the cached value if available
    if (remixPostIdsCache != null) {
      return remixPostIdsCache;
    } else {
      // U is asked for the column as STRING_LIST, the type the schema gives remixPostIds, and the
      // wrapper keeps that OsList together with proxyState.f().
      OsList osList = proxyState.g().U(columnInfo.remixPostIdsIndex, RealmFieldType.STRING_LIST);
      remixPostIdsCache = new i2<>(String.class, osList, proxyState.f());
      return remixPostIdsCache;
    }
  }

  @Override
  public void realmSet$remixPostIds(i2<String> value) {
    // In the i() branch the list is left alone when d() is false or when the name list from
    // proxyState.e() contains "remixPostIds"; unlike the scalar setters there is no separate else
    // branch, so both modes fall through to the write below.
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      if (proxyState.e().contains("remixPostIds")) {
        return;
      }
    }
    // Because both modes reach this point, F runs here for the i() branch too, which the scalar
    // setters never do.
    proxyState.f().F();

    OsList osList = proxyState.g().U(columnInfo.remixPostIdsIndex, RealmFieldType.STRING_LIST);
    // L is called before the null check, so even realmSet$remixPostIds(null) reaches L; the
    // elements then follow in iteration order, nulls through h and others through l, e.g. ["a",
    // null, "b"] gives l("a"), h(), l("b").
    osList.L();
    if (value == null) {
      return;
    }
    for (String item : value) {
      if (item == null) {
        osList.h();
      } else {
        osList.l(item);
      }
    }
  }

  /**
   * Reads bountyIdIndex with T; no transformation is applied.
   */
  @Override
  public String realmGet$bountyId() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.bountyIdIndex);
  }

  /**
   * bountyId setter in the shared pattern; createOrUpdateUsingJsonObject calls it after the list
   * has been handled.
   */
  @Override
  public void realmSet$bountyId(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.bountyIdIndex, row.d0(), true);
        return;
      }
      row.j().Q(columnInfo.bountyIdIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.bountyIdIndex);
        return;
      }
      proxyState.g().h(columnInfo.bountyIdIndex, value);
    }
  }

  /**
   * nexusSource getter, same read as the other String columns.
   */
  @Override
  public String realmGet$nexusSource() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.nexusSourceIndex);
  }

  /**
   * nexusSource setter; a non-null value goes to Q in the first branch and h in the second.
   */
  @Override
  public void realmSet$nexusSource(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.nexusSourceIndex, row.d0(), true);
        return;
      }
      row.j().Q(columnInfo.nexusSourceIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.nexusSourceIndex);
        return;
      }
      proxyState.g().h(columnInfo.nexusSourceIndex, value);
    }
  }

  /**
   * Last String getter; its column is the last one declared in the schema as well.
   */
  @Override
  public String realmGet$garvivikPlusReCreationPostId() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.garvivikPlusReCreationPostIdIndex);
  }

  /**
   * garvivikPlusReCreationPostId setter, written like promptId; as elsewhere, d() false in the
   * first branch drops the value silently.
   */
  @Override
  public void realmSet$garvivikPlusReCreationPostId(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      final m row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.garvivikPlusReCreationPostIdIndex, row.d0(), true);
        return;
      }
      row.j().Q(columnInfo.garvivikPlusReCreationPostIdIndex, row.d0(), value, true);
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.garvivikPlusReCreationPostIdIndex);
        return;
      }
      proxyState.g().h(columnInfo.garvivikPlusReCreationPostIdIndex, value);
    }
  }

  /**
   * Declares the 28 properties in the same order as the index fields: 27 scalars through c with
   * three flags each and the single list through d; only id has the first flag true, and only id
   * and lockedPrompt have the third flag true.
   */
  public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // The 28 here must equal the number of c and d calls that follow.
    OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "VideoCreationParcel", false, 28, 0);
    builder.c("", "id", RealmFieldType.STRING, true, false, true);
    builder.c("", "promptId", RealmFieldType.STRING, false, false, false);
    builder.c("", "promptLeftIconUrl", RealmFieldType.STRING, false, false, false);
    builder.c("", "promptRightIconUrl", RealmFieldType.STRING, false, false, false);
    builder.c("", "promptImage", RealmFieldType.STRING, false, false, false);
    builder.c("", "promptTitle", RealmFieldType.STRING, false, false, false);
    builder.c("", "promptText", RealmFieldType.STRING, false, false, false);
    builder.c("", "promptAuthorId", RealmFieldType.STRING, false, false, false);
    builder.c("", "promptAuthorUserName", RealmFieldType.STRING, false, false, false);
    builder.c("", "isPromptTitle", RealmFieldType.BOOLEAN, false, false, false);
    builder.c("", "isPromptFeatured", RealmFieldType.BOOLEAN, false, false, false);
    builder.c("", "lockedPrompt", RealmFieldType.BOOLEAN, false, false, true);
    builder.c("", "provenance", RealmFieldType.STRING, false, false, false);
    builder.c("", "parentFeedId", RealmFieldType.STRING, false, false, false);
    builder.c("", "channelId", RealmFieldType.STRING, false, false, false);
    builder.c("", "episode", RealmFieldType.INTEGER, false, false, false);
    builder.c("", "collabPostId", RealmFieldType.STRING, false, false, false);
    builder.c("", "collabCreatorId", RealmFieldType.STRING, false, false, false);
    builder.c("", "collabCreatorName", RealmFieldType.STRING, false, false, false);
    builder.c("", "collabCreatorProfileImageUrl", RealmFieldType.STRING, false, false, false);
    builder.c("", "collabResponderId", RealmFieldType.STRING, false, false, false);
    builder.c("", "collabResponderName", RealmFieldType.STRING, false, false, false);
    builder.c("", "collabResponderProfileImageUrl", RealmFieldType.STRING, false, false, false);
    builder.c("", "hashtags", RealmFieldType.STRING, false, false, false);
    builder.d("", "remixPostIds", RealmFieldType.STRING_LIST, false);
    builder.c("", "bountyId", RealmFieldType.STRING, false, false, false);
    builder.c("", "nexusSource", RealmFieldType.STRING, false, false, false);
    builder.c("", "garvivikPlusReCreationPostId", RealmFieldType.STRING, false, false, false);
    return builder.e();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Builds a new column info on every call; unlike the schema info, nothing is kept here.
   */
  public static VideoCreationParcelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new VideoCreationParcelColumnInfo(schemaInfo);
  }

  /**
   * Fills a VideoCreationParcel row from JSON: with update true it first tries to reuse the row
   * whose id matches the JSON id, otherwise it creates one through realm.i1, and then each key
   * present in json goes through the proxy's setter, so absent keys leave their columns untouched.
   */
  public static VideoCreationParcel createOrUpdateUsingJsonObject(c realm, JSONObject json, boolean update) {
    try {
      // Capacity 1 because remixPostIds is the only name ever added.
      final List<String> excludeFields = new ArrayList<>(1);
      com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy obj;
      if (update) {
        Table table = realm.r1(VideoCreationParcel.class);
        long pkColumnIndex = ((VideoCreationParcelColumnInfo) realm.K0().h(VideoCreationParcel.class)).idIndex;
        long rowIndex = -1L;
        // org.json's isNull is also true when the key is missing, so a JSON without id skips the
        // lookup here and is rejected with IllegalArgumentException further down.
        if (!json.isNull("id")) {
          rowIndex = table.k(pkColumnIndex, json.getString("id"));
        }
        // A result of -1 from table.k is treated as no match; for example an id "v7" not present
        // in the table leaves rowIndex at -1 and falls through to creating a row.
        if (rowIndex != -1L) {
          final io.realm.a.e objectContext = io.realm.a.B.get();
          try {
            // g stores realm, row, column info and an empty list for the constructor to pick up;
            // the finally makes the context's a run even if construction throws.
            objectContext.g(realm, table.y(rowIndex), realm.K0().h(VideoCreationParcel.class), false, Collections.emptyList());
            obj = new com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy();
          } finally {
            objectContext.a();
          }
        } else {
          obj = null;
        }
      } else {
        obj = null;
      }
      if (obj == null) {
        // The list key is recorded only when a new object is created; an existing row found above
        // keeps excludeFields empty.
        if (json.has("remixPostIds")) {
          excludeFields.add("remixPostIds");
        }
        // With update false, a JSON lacking id fails here before any row is made, while a present
        // but null id goes to i1 with null as the key.
        if (!json.has("id")) {
          throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        if (json.isNull("id")) {
          obj = (com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy) realm.i1(VideoCreationParcel.class, null, true, excludeFields);
        } else {
          obj = (com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy) realm.i1(VideoCreationParcel.class, json.getString("id"), true, excludeFields);
        }
      }
      // Each block follows one rule: key missing means no call, JSON null means the setter gets
      // null, anything else goes through the typed getter; for example
      // {"id":"a","promptTitle":null} leaves promptId untouched and sets promptTitle to null.
      if (json.has("promptId")) {
        if (json.isNull("promptId")) {
          obj.realmSet$promptId(null);
        } else {
          obj.realmSet$promptId(json.getString("promptId"));
        }
      }
      if (json.has("promptLeftIconUrl")) {
        if (json.isNull("promptLeftIconUrl")) {
          obj.realmSet$promptLeftIconUrl(null);
        } else {
          obj.realmSet$promptLeftIconUrl(json.getString("promptLeftIconUrl"));
        }
      }
      if (json.has("promptRightIconUrl")) {
        if (json.isNull("promptRightIconUrl")) {
          obj.realmSet$promptRightIconUrl(null);
        } else {
          obj.realmSet$promptRightIconUrl(json.getString("promptRightIconUrl"));
        }
      }
      if (json.has("promptImage")) {
        if (json.isNull("promptImage")) {
          obj.realmSet$promptImage(null);
        } else {
          obj.realmSet$promptImage(json.getString("promptImage"));
        }
      }
      if (json.has("promptTitle")) {
        if (json.isNull("promptTitle")) {
          obj.realmSet$promptTitle(null);
        } else {
          obj.realmSet$promptTitle(json.getString("promptTitle"));
        }
      }
      if (json.has("promptText")) {
        if (json.isNull("promptText")) {
          obj.realmSet$promptText(null);
        } else {
          obj.realmSet$promptText(json.getString("promptText"));
        }
      }
      if (json.has("promptAuthorId")) {
        if (json.isNull("promptAuthorId")) {
          obj.realmSet$promptAuthorId(null);
        } else {
          obj.realmSet$promptAuthorId(json.getString("promptAuthorId"));
        }
      }
      if (json.has("promptAuthorUserName")) {
        if (json.isNull("promptAuthorUserName")) {
          obj.realmSet$promptAuthorUserName(null);
        } else {
          obj.realmSet$promptAuthorUserName(json.getString("promptAuthorUserName"));
        }
      }
      if (json.has("isPromptTitle")) {
        if (json.isNull("isPromptTitle")) {
          obj.realmSet$isPromptTitle(null);
        } else {
          // getBoolean, getInt and getString throw JSONException on values they cannot convert,
          // and that exception leaves through the catch below.
          obj.realmSet$isPromptTitle(json.getBoolean("isPromptTitle"));
        }
      }
      if (json.has("isPromptFeatured")) {
        if (json.isNull("isPromptFeatured")) {
          obj.realmSet$isPromptFeatured(null);
        } else {
          obj.realmSet$isPromptFeatured(json.getBoolean("isPromptFeatured"));
        }
      }
      if (json.has("lockedPrompt")) {
        if (json.isNull("lockedPrompt")) {
          // lockedPrompt is the only key whose JSON null is an error; the exception is raised
          // after the earlier keys have already gone through their setters.
          throw new IllegalArgumentException("Trying to set non-nullable field 'lockedPrompt' to null.");
        }
        obj.realmSet$lockedPrompt(json.getBoolean("lockedPrompt"));
      }
      if (json.has("provenance")) {
        if (json.isNull("provenance")) {
          obj.realmSet$provenance(null);
        } else {
          obj.realmSet$provenance(json.getString("provenance"));
        }
      }
      if (json.has("parentFeedId")) {
        if (json.isNull("parentFeedId")) {
          obj.realmSet$parentFeedId(null);
        } else {
          obj.realmSet$parentFeedId(json.getString("parentFeedId"));
        }
      }
      if (json.has("channelId")) {
        if (json.isNull("channelId")) {
          obj.realmSet$channelId(null);
        } else {
          obj.realmSet$channelId(json.getString("channelId"));
        }
      }
      if (json.has("episode")) {
        if (json.isNull("episode")) {
          obj.realmSet$episode(null);
        } else {
          // json.getInt narrows numbers to int, so under org.json's conversion {"episode":2.9}
          // arrives here as 2.
          obj.realmSet$episode(json.getInt("episode"));
        }
      }
      if (json.has("collabPostId")) {
        if (json.isNull("collabPostId")) {
          obj.realmSet$collabPostId(null);
        } else {
          obj.realmSet$collabPostId(json.getString("collabPostId"));
        }
      }
      if (json.has("collabCreatorId")) {
        if (json.isNull("collabCreatorId")) {
          obj.realmSet$collabCreatorId(null);
        } else {
          obj.realmSet$collabCreatorId(json.getString("collabCreatorId"));
        }
      }
      if (json.has("collabCreatorName")) {
        if (json.isNull("collabCreatorName")) {
          obj.realmSet$collabCreatorName(null);
        } else {
          obj.realmSet$collabCreatorName(json.getString("collabCreatorName"));
        }
      }
      if (json.has("collabCreatorProfileImageUrl")) {
        if (json.isNull("collabCreatorProfileImageUrl")) {
          obj.realmSet$collabCreatorProfileImageUrl(null);
        } else {
          obj.realmSet$collabCreatorProfileImageUrl(json.getString("collabCreatorProfileImageUrl"));
        }
      }
      if (json.has("collabResponderId")) {
        if (json.isNull("collabResponderId")) {
          obj.realmSet$collabResponderId(null);
        } else {
          obj.realmSet$collabResponderId(json.getString("collabResponderId"));
        }
      }
      if (json.has("collabResponderName")) {
        if (json.isNull("collabResponderName")) {
          obj.realmSet$collabResponderName(null);
        } else {
          obj.realmSet$collabResponderName(json.getString("collabResponderName"));
        }
      }
      if (json.has("collabResponderProfileImageUrl")) {
        if (json.isNull("collabResponderProfileImageUrl")) {
          obj.realmSet$collabResponderProfileImageUrl(null);
        } else {
          obj.realmSet$collabResponderProfileImageUrl(json.getString("collabResponderProfileImageUrl"));
        }
      }
      if (json.has("hashtags")) {
        if (json.isNull("hashtags")) {
          obj.realmSet$hashtags(null);
        } else {
          obj.realmSet$hashtags(json.getString("hashtags"));
        }
      }
      // The list is not set through realmSet$remixPostIds; v1.b receives the proxy's list wrapper,
      // the JSON, the key name and the update flag.
      v1.b(realm, obj.realmGet$remixPostIds(), json, "remixPostIds", update);
      if (json.has("bountyId")) {
        if (json.isNull("bountyId")) {
          obj.realmSet$bountyId(null);
        } else {
          obj.realmSet$bountyId(json.getString("bountyId"));
        }
      }
      if (json.has("nexusSource")) {
        if (json.isNull("nexusSource")) {
          obj.realmSet$nexusSource(null);
        } else {
          obj.realmSet$nexusSource(json.getString("nexusSource"));
        }
      }
      if (json.has("garvivikPlusReCreationPostId")) {
        if (json.isNull("garvivikPlusReCreationPostId")) {
          obj.realmSet$garvivikPlusReCreationPostId(null);
        } else {
          obj.realmSet$garvivikPlusReCreationPostId(json.getString("garvivikPlusReCreationPostId"));
        }
      }
      return obj;
    } catch (Throwable thrown) {
      // Any Throwable from the block, org.json's checked JSONException and the
      // IllegalArgumentExceptions above included, leaves this method as thrown, without being
      // wrapped.
      throw rethrowUnchecked(thrown);
    }
  }

  /**
   * Binds a new proxy to an existing row: g puts realm, row and this model's column info into the
   * context, the constructor picks them up through a(), and the context's a runs once the proxy
   * exists.
   */
  public static com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy newProxyInstance(
      io.realm.a realm, m row) {
    final io.realm.a.e objectContext = io.realm.a.B.get();
    objectContext.g(realm, row, realm.K0().h(VideoCreationParcel.class), false, Collections.emptyList());
    com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy obj = new com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy();
    objectContext.a();
    return obj;
  }

  /**
   * Returns a managed VideoCreationParcel for object: a live proxy whose realm has the same path
   * is returned as is, an object already handled comes from cache, and otherwise the row found by
   * id is updated when update is true and a match exists, or a new row is copied in.
   */
  public static VideoCreationParcel copyOrUpdate(c realm, VideoCreationParcelColumnInfo columnInfo, VideoCreationParcel object, boolean update, Map<m2, k> cache, Set<r0> flags) {
    // When s2.isFrozen reports true, this shortcut is skipped and the object is handled like a
    // plain one.
    if (object instanceof k && !s2.isFrozen(object)) {
      final k proxy = (k) object;
      if (proxy.b().f() != null) {
        final io.realm.a otherRealm = proxy.b().f();
        // The s fields of both realms are compared first; when they differ the copy is refused,
        // and only when they match does the path check decide whether object can be returned as
        // is.
        if (otherRealm.s != realm.s) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Equal paths end the call with the input object itself; a different path falls through to
        // the copy logic below.
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final io.realm.a.e objectContext = io.realm.a.B.get();
    // The cache maps source objects to proxies produced in the same pass, so an object reached
    // twice yields one row; both copy and the update branch store into it.
    k cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (VideoCreationParcel) cachedRealmObject;
    }

    com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.r1(VideoCreationParcel.class);
      long pkColumnIndex = columnInfo.idIndex;
      // realmGet$id is read from the source object; a null id is passed to table.k as is.
      long rowIndex = table.k(pkColumnIndex, object.realmGet$id());
      if (rowIndex == -1L) {
        canUpdate = false;
      } else {
        try {
          objectContext.g(realm, table.y(rowIndex), columnInfo, false, Collections.emptyList());
          realmObject = new com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy();
          // The cache entry is stored before update runs, so a later reference to the same object
          // in this pass returns this proxy.
          cache.put(object, realmObject);
        } finally {
          objectContext.a();
        }
      }
    }

    // canUpdate is false either because update was false or because no row had the id; for example
    // update true with an id "x" absent from the table leads to copy, with update still passed as
    // true.
    return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * Builds a new row from every accessor of newObject, id included, through an OsObjectBuilder on
   * the table with flags: k1 receives the String columns, Z0 the Boolean ones, d1 the Integer
   * episode and l1 the list; the row returned by m1 is bound to a fresh proxy through
   * newProxyInstance.
   */
  public static VideoCreationParcel copy(c realm, VideoCreationParcelColumnInfo columnInfo, VideoCreationParcel newObject, boolean update, Map<m2, k> cache, Set<r0> flags) {
    // Repeats the cache check, so a direct call to copy also returns the earlier proxy for an
    // object already handled.
    k cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (VideoCreationParcel) cachedRealmObject;
    }

    Table table = realm.r1(VideoCreationParcel.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.k1(columnInfo.idIndex, newObject.realmGet$id());
    builder.k1(columnInfo.promptIdIndex, newObject.realmGet$promptId());
    builder.k1(columnInfo.promptLeftIconUrlIndex, newObject.realmGet$promptLeftIconUrl());
    builder.k1(columnInfo.promptRightIconUrlIndex, newObject.realmGet$promptRightIconUrl());
    builder.k1(columnInfo.promptImageIndex, newObject.realmGet$promptImage());
    builder.k1(columnInfo.promptTitleIndex, newObject.realmGet$promptTitle());
    builder.k1(columnInfo.promptTextIndex, newObject.realmGet$promptText());
    builder.k1(columnInfo.promptAuthorIdIndex, newObject.realmGet$promptAuthorId());
    builder.k1(columnInfo.promptAuthorUserNameIndex, newObject.realmGet$promptAuthorUserName());
    builder.Z0(columnInfo.isPromptTitleIndex, newObject.realmGet$isPromptTitle());
    builder.Z0(columnInfo.isPromptFeaturedIndex, newObject.realmGet$isPromptFeatured());
    builder.Z0(columnInfo.lockedPromptIndex, newObject.realmGet$lockedPrompt());
    builder.k1(columnInfo.provenanceIndex, newObject.realmGet$provenance());
    builder.k1(columnInfo.parentFeedIdIndex, newObject.realmGet$parentFeedId());
    builder.k1(columnInfo.channelIdIndex, newObject.realmGet$channelId());
    builder.d1(columnInfo.episodeIndex, newObject.realmGet$episode());
    builder.k1(columnInfo.collabPostIdIndex, newObject.realmGet$collabPostId());
    builder.k1(columnInfo.collabCreatorIdIndex, newObject.realmGet$collabCreatorId());
    builder.k1(columnInfo.collabCreatorNameIndex, newObject.realmGet$collabCreatorName());
    builder.k1(columnInfo.collabCreatorProfileImageUrlIndex, newObject.realmGet$collabCreatorProfileImageUrl());
    builder.k1(columnInfo.collabResponderIdIndex, newObject.realmGet$collabResponderId());
    builder.k1(columnInfo.collabResponderNameIndex, newObject.realmGet$collabResponderName());
    builder.k1(columnInfo.collabResponderProfileImageUrlIndex, newObject.realmGet$collabResponderProfileImageUrl());
    builder.k1(columnInfo.hashtagsIndex, newObject.realmGet$hashtags());
    builder.l1(columnInfo.remixPostIdsIndex, newObject.realmGet$remixPostIds());
    builder.k1(columnInfo.bountyIdIndex, newObject.realmGet$bountyId());
    builder.k1(columnInfo.nexusSourceIndex, newObject.realmGet$nexusSource());
    builder.k1(columnInfo.garvivikPlusReCreationPostIdIndex, newObject.realmGet$garvivikPlusReCreationPostId());

    com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy realmObject = newProxyInstance(realm, builder.m1());
    // Stored after creation, so a repeat of newObject with the same map returns this proxy instead
    // of producing a second row.
    cache.put(newObject, realmObject);
    return realmObject;
  }

  /**
   * Writes object into the table without creating a proxy and returns its row index; a live proxy
   * from a realm with the same path returns its own row index d0() and nothing is written.
   */
  public static long insert(c realm, VideoCreationParcel object, Map<m2, Long> cache) {
    if (object instanceof k && !s2.isFrozen(object)) {
      k objectProxy = (k) object;
      if (objectProxy.b().f() != null && objectProxy.b().f().getPath().equals(realm.getPath())) {
        return objectProxy.b().g().d0();
      }
    }
    Table table = realm.r1(VideoCreationParcel.class);
    long tableNativePtr = table.getNativePtr();
    VideoCreationParcelColumnInfo columnInfo = (VideoCreationParcelColumnInfo) realm.K0().h(VideoCreationParcel.class);
    long pkColumnIndex = columnInfo.idIndex;
    String primaryKeyValue = object.realmGet$id();
    long rowIndex = -1L;
    // A null id skips the search and goes straight to createRowWithPrimaryKey with null as the
    // key.
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    // nativeFindFirstString gives -1 when nothing matches, so -1 leads to a new row; a match
    // instead sends the id to Table.S and no row is created.
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    } else {
      Table.S(primaryKeyValue);
    }
    // The row index is cached under the source object before any field is written.
    cache.put(object, rowIndex);
    // insert writes only non-null values: a null field gets no native call, so its cell keeps
    // whatever the row already held, while insertOrUpdate writes an explicit null instead.
    String realmGet$promptId = object.realmGet$promptId();
    if (realmGet$promptId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.promptIdIndex, rowIndex, realmGet$promptId, false);
    }
    String realmGet$promptLeftIconUrl = object.realmGet$promptLeftIconUrl();
    if (realmGet$promptLeftIconUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.promptLeftIconUrlIndex, rowIndex, realmGet$promptLeftIconUrl, false);
    }
    String realmGet$promptRightIconUrl = object.realmGet$promptRightIconUrl();
    if (realmGet$promptRightIconUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.promptRightIconUrlIndex, rowIndex, realmGet$promptRightIconUrl, false);
    }
    String realmGet$promptImage = object.realmGet$promptImage();
    if (realmGet$promptImage != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.promptImageIndex, rowIndex, realmGet$promptImage, false);
    }
    String realmGet$promptTitle = object.realmGet$promptTitle();
    if (realmGet$promptTitle != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.promptTitleIndex, rowIndex, realmGet$promptTitle, false);
    }
    String realmGet$promptText = object.realmGet$promptText();
    if (realmGet$promptText != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.promptTextIndex, rowIndex, realmGet$promptText, false);
    }
    String realmGet$promptAuthorId = object.realmGet$promptAuthorId();
    if (realmGet$promptAuthorId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.promptAuthorIdIndex, rowIndex, realmGet$promptAuthorId, false);
    }
    String realmGet$promptAuthorUserName = object.realmGet$promptAuthorUserName();
    if (realmGet$promptAuthorUserName != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.promptAuthorUserNameIndex, rowIndex, realmGet$promptAuthorUserName, false);
    }
    Boolean realmGet$isPromptTitle = object.realmGet$isPromptTitle();
    if (realmGet$isPromptTitle != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isPromptTitleIndex, rowIndex, realmGet$isPromptTitle, false);
    }
    Boolean realmGet$isPromptFeatured = object.realmGet$isPromptFeatured();
    if (realmGet$isPromptFeatured != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isPromptFeaturedIndex, rowIndex, realmGet$isPromptFeatured, false);
    }
    // lockedPrompt is primitive, so it is always written, whatever the other fields hold.
    Table.nativeSetBoolean(tableNativePtr, columnInfo.lockedPromptIndex, rowIndex, object.realmGet$lockedPrompt(), false);
    String realmGet$provenance = object.realmGet$provenance();
    if (realmGet$provenance != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.provenanceIndex, rowIndex, realmGet$provenance, false);
    }
    String realmGet$parentFeedId = object.realmGet$parentFeedId();
    if (realmGet$parentFeedId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.parentFeedIdIndex, rowIndex, realmGet$parentFeedId, false);
    }
    String realmGet$channelId = object.realmGet$channelId();
    if (realmGet$channelId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.channelIdIndex, rowIndex, realmGet$channelId, false);
    }
    // The Integer is read as a Number and stored with longValue, so episode 12 is written as 12L.
    Number realmGet$episode = object.realmGet$episode();
    if (realmGet$episode != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.episodeIndex, rowIndex, realmGet$episode.longValue(), false);
    }
    String realmGet$collabPostId = object.realmGet$collabPostId();
    if (realmGet$collabPostId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.collabPostIdIndex, rowIndex, realmGet$collabPostId, false);
    }
    String realmGet$collabCreatorId = object.realmGet$collabCreatorId();
    if (realmGet$collabCreatorId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.collabCreatorIdIndex, rowIndex, realmGet$collabCreatorId, false);
    }
    String realmGet$collabCreatorName = object.realmGet$collabCreatorName();
    if (realmGet$collabCreatorName != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.collabCreatorNameIndex, rowIndex, realmGet$collabCreatorName, false);
    }
    String realmGet$collabCreatorProfileImageUrl = object.realmGet$collabCreatorProfileImageUrl();
    if (realmGet$collabCreatorProfileImageUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.collabCreatorProfileImageUrlIndex, rowIndex, realmGet$collabCreatorProfileImageUrl, false);
    }
    String realmGet$collabResponderId = object.realmGet$collabResponderId();
    if (realmGet$collabResponderId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.collabResponderIdIndex, rowIndex, realmGet$collabResponderId, false);
    }
    String realmGet$collabResponderName = object.realmGet$collabResponderName();
    if (realmGet$collabResponderName != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.collabResponderNameIndex, rowIndex, realmGet$collabResponderName, false);
    }
    String realmGet$collabResponderProfileImageUrl = object.realmGet$collabResponderProfileImageUrl();
    if (realmGet$collabResponderProfileImageUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.collabResponderProfileImageUrlIndex, rowIndex, realmGet$collabResponderProfileImageUrl, false);
    }
    String realmGet$hashtags = object.realmGet$hashtags();
    if (realmGet$hashtags != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.hashtagsIndex, rowIndex, realmGet$hashtags, false);
    }
    // Items go into a new OsList over the row in order, without the L call insertOrUpdate makes
    // first, and nothing happens to the list when the source list is null.
    i2<String> remixPostIdsList = object.realmGet$remixPostIds();
    if (remixPostIdsList != null) {
      OsList remixPostIdsOsList = new OsList(table.y(rowIndex), columnInfo.remixPostIdsIndex);
      for (String remixPostIdsItem : remixPostIdsList) {
          if (remixPostIdsItem == null) {
              remixPostIdsOsList.h();
          } else {
              remixPostIdsOsList.l(remixPostIdsItem);
          }
      }
    }
    String realmGet$bountyId = object.realmGet$bountyId();
    if (realmGet$bountyId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.bountyIdIndex, rowIndex, realmGet$bountyId, false);
    }
    String realmGet$nexusSource = object.realmGet$nexusSource();
    if (realmGet$nexusSource != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nexusSourceIndex, rowIndex, realmGet$nexusSource, false);
    }
    String realmGet$garvivikPlusReCreationPostId = object.realmGet$garvivikPlusReCreationPostId();
    if (realmGet$garvivikPlusReCreationPostId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.garvivikPlusReCreationPostIdIndex, rowIndex, realmGet$garvivikPlusReCreationPostId, false);
    }
    return rowIndex;
  }

  /**
   * Same flow as insert, but a matching id simply selects the existing row and every column is
   * rewritten, with nulls stored through nativeSetNull instead of being skipped.
   */
  public static long insertOrUpdate(c realm, VideoCreationParcel object, Map<m2, Long> cache) {
    if (object instanceof k && !s2.isFrozen(object)) {
      k objectProxy = (k) object;
      if (objectProxy.b().f() != null && objectProxy.b().f().getPath().equals(realm.getPath())) {
        return objectProxy.b().g().d0();
      }
    }
    Table table = realm.r1(VideoCreationParcel.class);
    long tableNativePtr = table.getNativePtr();
    VideoCreationParcelColumnInfo columnInfo = (VideoCreationParcelColumnInfo) realm.K0().h(VideoCreationParcel.class);
    long pkColumnIndex = columnInfo.idIndex;
    String primaryKeyValue = object.realmGet$id();
    long rowIndex = -1L;
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    // There is no Table.S call here, unlike insert, so an existing row is overwritten rather than
    // handed to S.
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    }
    cache.put(object, rowIndex);
    String realmGet$promptId = object.realmGet$promptId();
    if (realmGet$promptId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.promptIdIndex, rowIndex, realmGet$promptId, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.promptIdIndex, rowIndex, false);
    }
    String realmGet$promptLeftIconUrl = object.realmGet$promptLeftIconUrl();
    if (realmGet$promptLeftIconUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.promptLeftIconUrlIndex, rowIndex, realmGet$promptLeftIconUrl, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.promptLeftIconUrlIndex, rowIndex, false);
    }
    String realmGet$promptRightIconUrl = object.realmGet$promptRightIconUrl();
    if (realmGet$promptRightIconUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.promptRightIconUrlIndex, rowIndex, realmGet$promptRightIconUrl, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.promptRightIconUrlIndex, rowIndex, false);
    }
    String realmGet$promptImage = object.realmGet$promptImage();
    if (realmGet$promptImage != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.promptImageIndex, rowIndex, realmGet$promptImage, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.promptImageIndex, rowIndex, false);
    }
    // Example of the difference from insert: a row holding promptTitle "Hello" and an object whose
    // promptTitle is null ends with null here, where insert would have kept "Hello".
    String realmGet$promptTitle = object.realmGet$promptTitle();
    if (realmGet$promptTitle != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.promptTitleIndex, rowIndex, realmGet$promptTitle, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.promptTitleIndex, rowIndex, false);
    }
    String realmGet$promptText = object.realmGet$promptText();
    if (realmGet$promptText != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.promptTextIndex, rowIndex, realmGet$promptText, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.promptTextIndex, rowIndex, false);
    }
    String realmGet$promptAuthorId = object.realmGet$promptAuthorId();
    if (realmGet$promptAuthorId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.promptAuthorIdIndex, rowIndex, realmGet$promptAuthorId, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.promptAuthorIdIndex, rowIndex, false);
    }
    String realmGet$promptAuthorUserName = object.realmGet$promptAuthorUserName();
    if (realmGet$promptAuthorUserName != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.promptAuthorUserNameIndex, rowIndex, realmGet$promptAuthorUserName, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.promptAuthorUserNameIndex, rowIndex, false);
    }
    Boolean realmGet$isPromptTitle = object.realmGet$isPromptTitle();
    if (realmGet$isPromptTitle != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isPromptTitleIndex, rowIndex, realmGet$isPromptTitle, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.isPromptTitleIndex, rowIndex, false);
    }
    Boolean realmGet$isPromptFeatured = object.realmGet$isPromptFeatured();
    if (realmGet$isPromptFeatured != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.isPromptFeaturedIndex, rowIndex, realmGet$isPromptFeatured, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.isPromptFeaturedIndex, rowIndex, false);
    }
    Table.nativeSetBoolean(tableNativePtr, columnInfo.lockedPromptIndex, rowIndex, object.realmGet$lockedPrompt(), false);
    String realmGet$provenance = object.realmGet$provenance();
    if (realmGet$provenance != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.provenanceIndex, rowIndex, realmGet$provenance, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.provenanceIndex, rowIndex, false);
    }
    String realmGet$parentFeedId = object.realmGet$parentFeedId();
    if (realmGet$parentFeedId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.parentFeedIdIndex, rowIndex, realmGet$parentFeedId, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.parentFeedIdIndex, rowIndex, false);
    }
    String realmGet$channelId = object.realmGet$channelId();
    if (realmGet$channelId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.channelIdIndex, rowIndex, realmGet$channelId, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.channelIdIndex, rowIndex, false);
    }
    Number realmGet$episode = object.realmGet$episode();
    if (realmGet$episode != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.episodeIndex, rowIndex, realmGet$episode.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.episodeIndex, rowIndex, false);
    }
    String realmGet$collabPostId = object.realmGet$collabPostId();
    if (realmGet$collabPostId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.collabPostIdIndex, rowIndex, realmGet$collabPostId, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.collabPostIdIndex, rowIndex, false);
    }
    String realmGet$collabCreatorId = object.realmGet$collabCreatorId();
    if (realmGet$collabCreatorId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.collabCreatorIdIndex, rowIndex, realmGet$collabCreatorId, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.collabCreatorIdIndex, rowIndex, false);
    }
    String realmGet$collabCreatorName = object.realmGet$collabCreatorName();
    if (realmGet$collabCreatorName != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.collabCreatorNameIndex, rowIndex, realmGet$collabCreatorName, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.collabCreatorNameIndex, rowIndex, false);
    }
    String realmGet$collabCreatorProfileImageUrl = object.realmGet$collabCreatorProfileImageUrl();
    if (realmGet$collabCreatorProfileImageUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.collabCreatorProfileImageUrlIndex, rowIndex, realmGet$collabCreatorProfileImageUrl, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.collabCreatorProfileImageUrlIndex, rowIndex, false);
    }
    String realmGet$collabResponderId = object.realmGet$collabResponderId();
    if (realmGet$collabResponderId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.collabResponderIdIndex, rowIndex, realmGet$collabResponderId, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.collabResponderIdIndex, rowIndex, false);
    }
    String realmGet$collabResponderName = object.realmGet$collabResponderName();
    if (realmGet$collabResponderName != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.collabResponderNameIndex, rowIndex, realmGet$collabResponderName, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.collabResponderNameIndex, rowIndex, false);
    }
    String realmGet$collabResponderProfileImageUrl = object.realmGet$collabResponderProfileImageUrl();
    if (realmGet$collabResponderProfileImageUrl != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.collabResponderProfileImageUrlIndex, rowIndex, realmGet$collabResponderProfileImageUrl, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.collabResponderProfileImageUrlIndex, rowIndex, false);
    }
    String realmGet$hashtags = object.realmGet$hashtags();
    if (realmGet$hashtags != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.hashtagsIndex, rowIndex, realmGet$hashtags, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.hashtagsIndex, rowIndex, false);
    }
    // The list column is always opened and L called on it, even when the object's list is null, in
    // which case the loop is then skipped.
    OsList remixPostIdsOsList = new OsList(table.y(rowIndex), columnInfo.remixPostIdsIndex);
    remixPostIdsOsList.L();
    i2<String> remixPostIdsList = object.realmGet$remixPostIds();
    if (remixPostIdsList != null) {
      for (String remixPostIdsItem : remixPostIdsList) {
          if (remixPostIdsItem == null) {
              remixPostIdsOsList.h();
          } else {
              remixPostIdsOsList.l(remixPostIdsItem);
          }
      }
    }
    String realmGet$bountyId = object.realmGet$bountyId();
    if (realmGet$bountyId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.bountyIdIndex, rowIndex, realmGet$bountyId, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.bountyIdIndex, rowIndex, false);
    }
    String realmGet$nexusSource = object.realmGet$nexusSource();
    if (realmGet$nexusSource != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nexusSourceIndex, rowIndex, realmGet$nexusSource, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.nexusSourceIndex, rowIndex, false);
    }
    String realmGet$garvivikPlusReCreationPostId = object.realmGet$garvivikPlusReCreationPostId();
    if (realmGet$garvivikPlusReCreationPostId != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.garvivikPlusReCreationPostIdIndex, rowIndex, realmGet$garvivikPlusReCreationPostId, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.garvivikPlusReCreationPostIdIndex, rowIndex, false);
    }
    return rowIndex;
  }

  /**
   * Batch form of insertOrUpdate: table, native pointer and column info are fetched once before
   * the loop, and each object not yet in cache is written the same way as insertOrUpdate writes a
   * single object.
   */
  public static void insertOrUpdateIterable(c realm, Iterator<? extends m2> objects, Map<m2, Long> cache) {
    Table table = realm.r1(VideoCreationParcel.class);
    long tableNativePtr = table.getNativePtr();
    VideoCreationParcelColumnInfo columnInfo = (VideoCreationParcelColumnInfo) realm.K0().h(VideoCreationParcel.class);
    long pkColumnIndex = columnInfo.idIndex;
    VideoCreationParcel object = null;
    while (objects.hasNext()) {
      // The cast throws ClassCastException for any element that is not a VideoCreationParcel.
      object = (VideoCreationParcel) objects.next();
      // An object already in cache, such as one appearing twice in the iterator, is skipped, so it
      // is written only once per call.
      if(!cache.containsKey(object)) {
        if (object instanceof k && !s2.isFrozen(object)) {
          k objectProxy = (k) object;
          if (objectProxy.b().f() != null && objectProxy.b().f().getPath().equals(realm.getPath())) {
            // Same-realm proxies only record their own row index and go on to the next element
            // with continue.
            cache.put(object, objectProxy.b().g().d0());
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
        String realmGet$promptId = object.realmGet$promptId();
        if (realmGet$promptId != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.promptIdIndex, rowIndex, realmGet$promptId, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.promptIdIndex, rowIndex, false);
        }
        String realmGet$promptLeftIconUrl = object.realmGet$promptLeftIconUrl();
        if (realmGet$promptLeftIconUrl != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.promptLeftIconUrlIndex, rowIndex, realmGet$promptLeftIconUrl, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.promptLeftIconUrlIndex, rowIndex, false);
        }
        String realmGet$promptRightIconUrl = object.realmGet$promptRightIconUrl();
        if (realmGet$promptRightIconUrl != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.promptRightIconUrlIndex, rowIndex, realmGet$promptRightIconUrl, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.promptRightIconUrlIndex, rowIndex, false);
        }
        String realmGet$promptImage = object.realmGet$promptImage();
        if (realmGet$promptImage != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.promptImageIndex, rowIndex, realmGet$promptImage, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.promptImageIndex, rowIndex, false);
        }
        String realmGet$promptTitle = object.realmGet$promptTitle();
        if (realmGet$promptTitle != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.promptTitleIndex, rowIndex, realmGet$promptTitle, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.promptTitleIndex, rowIndex, false);
        }
        String realmGet$promptText = object.realmGet$promptText();
        if (realmGet$promptText != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.promptTextIndex, rowIndex, realmGet$promptText, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.promptTextIndex, rowIndex, false);
        }
        String realmGet$promptAuthorId = object.realmGet$promptAuthorId();
        if (realmGet$promptAuthorId != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.promptAuthorIdIndex, rowIndex, realmGet$promptAuthorId, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.promptAuthorIdIndex, rowIndex, false);
        }
        String realmGet$promptAuthorUserName = object.realmGet$promptAuthorUserName();
        if (realmGet$promptAuthorUserName != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.promptAuthorUserNameIndex, rowIndex, realmGet$promptAuthorUserName, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.promptAuthorUserNameIndex, rowIndex, false);
        }
        Boolean realmGet$isPromptTitle = object.realmGet$isPromptTitle();
        if (realmGet$isPromptTitle != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.isPromptTitleIndex, rowIndex, realmGet$isPromptTitle, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.isPromptTitleIndex, rowIndex, false);
        }
        Boolean realmGet$isPromptFeatured = object.realmGet$isPromptFeatured();
        if (realmGet$isPromptFeatured != null) {
          Table.nativeSetBoolean(tableNativePtr, columnInfo.isPromptFeaturedIndex, rowIndex, realmGet$isPromptFeatured, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.isPromptFeaturedIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.lockedPromptIndex, rowIndex, object.realmGet$lockedPrompt(), false);
        String realmGet$provenance = object.realmGet$provenance();
        if (realmGet$provenance != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.provenanceIndex, rowIndex, realmGet$provenance, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.provenanceIndex, rowIndex, false);
        }
        String realmGet$parentFeedId = object.realmGet$parentFeedId();
        if (realmGet$parentFeedId != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.parentFeedIdIndex, rowIndex, realmGet$parentFeedId, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.parentFeedIdIndex, rowIndex, false);
        }
        String realmGet$channelId = object.realmGet$channelId();
        if (realmGet$channelId != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.channelIdIndex, rowIndex, realmGet$channelId, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.channelIdIndex, rowIndex, false);
        }
        Number realmGet$episode = object.realmGet$episode();
        if (realmGet$episode != null) {
          Table.nativeSetLong(tableNativePtr, columnInfo.episodeIndex, rowIndex, realmGet$episode.longValue(), false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.episodeIndex, rowIndex, false);
        }
        String realmGet$collabPostId = object.realmGet$collabPostId();
        if (realmGet$collabPostId != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.collabPostIdIndex, rowIndex, realmGet$collabPostId, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.collabPostIdIndex, rowIndex, false);
        }
        String realmGet$collabCreatorId = object.realmGet$collabCreatorId();
        if (realmGet$collabCreatorId != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.collabCreatorIdIndex, rowIndex, realmGet$collabCreatorId, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.collabCreatorIdIndex, rowIndex, false);
        }
        String realmGet$collabCreatorName = object.realmGet$collabCreatorName();
        if (realmGet$collabCreatorName != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.collabCreatorNameIndex, rowIndex, realmGet$collabCreatorName, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.collabCreatorNameIndex, rowIndex, false);
        }
        String realmGet$collabCreatorProfileImageUrl = object.realmGet$collabCreatorProfileImageUrl();
        if (realmGet$collabCreatorProfileImageUrl != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.collabCreatorProfileImageUrlIndex, rowIndex, realmGet$collabCreatorProfileImageUrl, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.collabCreatorProfileImageUrlIndex, rowIndex, false);
        }
        String realmGet$collabResponderId = object.realmGet$collabResponderId();
        if (realmGet$collabResponderId != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.collabResponderIdIndex, rowIndex, realmGet$collabResponderId, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.collabResponderIdIndex, rowIndex, false);
        }
        String realmGet$collabResponderName = object.realmGet$collabResponderName();
        if (realmGet$collabResponderName != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.collabResponderNameIndex, rowIndex, realmGet$collabResponderName, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.collabResponderNameIndex, rowIndex, false);
        }
        String realmGet$collabResponderProfileImageUrl = object.realmGet$collabResponderProfileImageUrl();
        if (realmGet$collabResponderProfileImageUrl != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.collabResponderProfileImageUrlIndex, rowIndex, realmGet$collabResponderProfileImageUrl, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.collabResponderProfileImageUrlIndex, rowIndex, false);
        }
        String realmGet$hashtags = object.realmGet$hashtags();
        if (realmGet$hashtags != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.hashtagsIndex, rowIndex, realmGet$hashtags, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.hashtagsIndex, rowIndex, false);
        }
        // As in insertOrUpdate, L runs on the list column before the source list is checked for
        // null.
        OsList remixPostIdsOsList = new OsList(table.y(rowIndex), columnInfo.remixPostIdsIndex);
        remixPostIdsOsList.L();
        i2<String> remixPostIdsList = object.realmGet$remixPostIds();
        if (remixPostIdsList != null) {
          for (String remixPostIdsItem : remixPostIdsList) {
              if (remixPostIdsItem == null) {
                  remixPostIdsOsList.h();
              } else {
                  remixPostIdsOsList.l(remixPostIdsItem);
              }
          }
        }
        String realmGet$bountyId = object.realmGet$bountyId();
        if (realmGet$bountyId != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.bountyIdIndex, rowIndex, realmGet$bountyId, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.bountyIdIndex, rowIndex, false);
        }
        String realmGet$nexusSource = object.realmGet$nexusSource();
        if (realmGet$nexusSource != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.nexusSourceIndex, rowIndex, realmGet$nexusSource, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.nexusSourceIndex, rowIndex, false);
        }
        String realmGet$garvivikPlusReCreationPostId = object.realmGet$garvivikPlusReCreationPostId();
        if (realmGet$garvivikPlusReCreationPostId != null) {
          Table.nativeSetString(tableNativePtr, columnInfo.garvivikPlusReCreationPostIdIndex, rowIndex, realmGet$garvivikPlusReCreationPostId, false);
        } else {
          Table.nativeSetNull(tableNativePtr, columnInfo.garvivikPlusReCreationPostIdIndex, rowIndex, false);
        }
      }
    }
  }

  /**
   * Produces a plain VideoCreationParcel with the managed object's values; the cache keeps one
   * copy per source object across a walk limited by maxDepth.
   */
  public static VideoCreationParcel createDetachedCopy(VideoCreationParcel realmObject, int currentDepth, int maxDepth, Map<m2, k.a<m2>> cache) {
    // Example: with maxDepth 1 a call at depth 0 or 1 produces a copy and a call at depth 2
    // returns null; a null object returns null at any depth.
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    k.a<m2> cachedObject = cache.get(realmObject);
    VideoCreationParcel unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new VideoCreationParcel();
      // The new copy is cached with its depth before any field is copied into it.
      cache.put(realmObject, new k.a<>(currentDepth, unmanagedObject));
    } else {
      // Reuse the cached copy unless this object is now reached at a lower depth.
      if (currentDepth >= cachedObject.a) {
        // A cached copy reached again at the same or a greater depth is returned as it stands.
        return (VideoCreationParcel) cachedObject.b;
      }
      // When reached at a lower depth than recorded, the same instance is refilled and the entry's
      // depth lowered, e.g. recorded at 3 and now reached at 1, a becomes 1.
      unmanagedObject = (VideoCreationParcel) cachedObject.b;
      cachedObject.a = currentDepth;
    }
    c realm = (c) ((k) realmObject).b().f();
    // unmanagedObject is a plain VideoCreationParcel, so realmSet$id here is the model's own
    // setter, not this proxy's override that throws.
    unmanagedObject.realmSet$id(realmObject.realmGet$id());
    unmanagedObject.realmSet$promptId(realmObject.realmGet$promptId());
    unmanagedObject.realmSet$promptLeftIconUrl(realmObject.realmGet$promptLeftIconUrl());
    unmanagedObject.realmSet$promptRightIconUrl(realmObject.realmGet$promptRightIconUrl());
    unmanagedObject.realmSet$promptImage(realmObject.realmGet$promptImage());
    unmanagedObject.realmSet$promptTitle(realmObject.realmGet$promptTitle());
    unmanagedObject.realmSet$promptText(realmObject.realmGet$promptText());
    unmanagedObject.realmSet$promptAuthorId(realmObject.realmGet$promptAuthorId());
    unmanagedObject.realmSet$promptAuthorUserName(realmObject.realmGet$promptAuthorUserName());
    unmanagedObject.realmSet$isPromptTitle(realmObject.realmGet$isPromptTitle());
    unmanagedObject.realmSet$isPromptFeatured(realmObject.realmGet$isPromptFeatured());
    unmanagedObject.realmSet$lockedPrompt(realmObject.realmGet$lockedPrompt());
    unmanagedObject.realmSet$provenance(realmObject.realmGet$provenance());
    unmanagedObject.realmSet$parentFeedId(realmObject.realmGet$parentFeedId());
    unmanagedObject.realmSet$channelId(realmObject.realmGet$channelId());
    unmanagedObject.realmSet$episode(realmObject.realmGet$episode());
    unmanagedObject.realmSet$collabPostId(realmObject.realmGet$collabPostId());
    unmanagedObject.realmSet$collabCreatorId(realmObject.realmGet$collabCreatorId());
    unmanagedObject.realmSet$collabCreatorName(realmObject.realmGet$collabCreatorName());
    unmanagedObject.realmSet$collabCreatorProfileImageUrl(realmObject.realmGet$collabCreatorProfileImageUrl());
    unmanagedObject.realmSet$collabResponderId(realmObject.realmGet$collabResponderId());
    unmanagedObject.realmSet$collabResponderName(realmObject.realmGet$collabResponderName());
    unmanagedObject.realmSet$collabResponderProfileImageUrl(realmObject.realmGet$collabResponderProfileImageUrl());
    unmanagedObject.realmSet$hashtags(realmObject.realmGet$hashtags());

    // Deep copy of remixPostIds
    unmanagedObject.realmSet$remixPostIds(new i2<>());
    // A new i2 is set on the copy first and the managed list's elements are added through addAll,
    // instead of handing over the managed list object itself.
    unmanagedObject.realmGet$remixPostIds().addAll(realmObject.realmGet$remixPostIds());

    unmanagedObject.realmSet$bountyId(realmObject.realmGet$bountyId());
    unmanagedObject.realmSet$nexusSource(realmObject.realmGet$nexusSource());
    unmanagedObject.realmSet$garvivikPlusReCreationPostId(realmObject.realmGet$garvivikPlusReCreationPostId());

    return unmanagedObject;
  }

  /**
   * Writes every field of newObject, id included, into a builder on the table with flags and
   * finishes with n1 rather than m1; realmObject, which copyOrUpdate bound to the row matching
   * newObject's id, is returned as is and no new proxy is made.
   */
  public static VideoCreationParcel update(c realm, VideoCreationParcelColumnInfo columnInfo, VideoCreationParcel realmObject, VideoCreationParcel newObject, Map<m2, k> cache, Set<r0> flags) {
    Table table = realm.r1(VideoCreationParcel.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.k1(columnInfo.idIndex, newObject.realmGet$id());
    builder.k1(columnInfo.promptIdIndex, newObject.realmGet$promptId());
    builder.k1(columnInfo.promptLeftIconUrlIndex, newObject.realmGet$promptLeftIconUrl());
    builder.k1(columnInfo.promptRightIconUrlIndex, newObject.realmGet$promptRightIconUrl());
    builder.k1(columnInfo.promptImageIndex, newObject.realmGet$promptImage());
    builder.k1(columnInfo.promptTitleIndex, newObject.realmGet$promptTitle());
    builder.k1(columnInfo.promptTextIndex, newObject.realmGet$promptText());
    builder.k1(columnInfo.promptAuthorIdIndex, newObject.realmGet$promptAuthorId());
    builder.k1(columnInfo.promptAuthorUserNameIndex, newObject.realmGet$promptAuthorUserName());
    builder.Z0(columnInfo.isPromptTitleIndex, newObject.realmGet$isPromptTitle());
    builder.Z0(columnInfo.isPromptFeaturedIndex, newObject.realmGet$isPromptFeatured());
    builder.Z0(columnInfo.lockedPromptIndex, newObject.realmGet$lockedPrompt());
    builder.k1(columnInfo.provenanceIndex, newObject.realmGet$provenance());
    builder.k1(columnInfo.parentFeedIdIndex, newObject.realmGet$parentFeedId());
    builder.k1(columnInfo.channelIdIndex, newObject.realmGet$channelId());
    builder.d1(columnInfo.episodeIndex, newObject.realmGet$episode());
    builder.k1(columnInfo.collabPostIdIndex, newObject.realmGet$collabPostId());
    builder.k1(columnInfo.collabCreatorIdIndex, newObject.realmGet$collabCreatorId());
    builder.k1(columnInfo.collabCreatorNameIndex, newObject.realmGet$collabCreatorName());
    builder.k1(columnInfo.collabCreatorProfileImageUrlIndex, newObject.realmGet$collabCreatorProfileImageUrl());
    builder.k1(columnInfo.collabResponderIdIndex, newObject.realmGet$collabResponderId());
    builder.k1(columnInfo.collabResponderNameIndex, newObject.realmGet$collabResponderName());
    builder.k1(columnInfo.collabResponderProfileImageUrlIndex, newObject.realmGet$collabResponderProfileImageUrl());
    builder.k1(columnInfo.hashtagsIndex, newObject.realmGet$hashtags());
    builder.l1(columnInfo.remixPostIdsIndex, newObject.realmGet$remixPostIds());
    builder.k1(columnInfo.bountyIdIndex, newObject.realmGet$bountyId());
    builder.k1(columnInfo.nexusSourceIndex, newObject.realmGet$nexusSource());
    builder.k1(columnInfo.garvivikPlusReCreationPostIdIndex, newObject.realmGet$garvivikPlusReCreationPostId());
    builder.n1();
    return realmObject;
  }

  @Override
  public u1<?> b() {
    // copyOrUpdate, insert, insertOrUpdate and insertOrUpdateIterable read a proxy's realm and row
    // through this same b().
    return proxyState;
  }

  @Override
  public int hashCode() {
    // Combines realm path, table name from the row's table v() and row index with the 17 and 31
    // scheme, folding the row index's high 32 bits into the low ones; for rowIndex 4294967297 that
    // gives 4294967297 ^ 1 = 4294967296, whose int cast is 0.
    String realmName = proxyState.f().getPath();
    String tableName = proxyState.g().j().v();
    long rowIndex = proxyState.g().d0();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    // Comparing getClass means a plain VideoCreationParcel never equals a proxy, even when all
    // values match.
    if (o == null || getClass() != o.getClass()) return false;

    com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy aVideoCreationParcel = (com_mivolix_mitania_models_dataModels_VideoCreationParcelRealmProxy)o;

    io.realm.a realm = proxyState.f();
    io.realm.a otherRealm = aVideoCreationParcel.proxyState.f();
    String path1 = realm.getPath();
    String path2 = otherRealm.getPath();
    if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
    // Beyond the path, the N0() results of both realms and the version IDs from realm.v must match
    // as well.
    if (realm.N0() != otherRealm.N0()) return false;
    // Two proxies on the same row but at different version IDs compare unequal while still sharing
    // a hash code, since hashCode leaves the version out.
    if (!realm.v.getVersionID().equals(otherRealm.v.getVersionID())) return false;

    String tableName = proxyState.g().j().v();
    String otherTableName = aVideoCreationParcel.proxyState.g().j().v();
    if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

    // The last test is the row index; field values are never compared.
    if (proxyState.g().d0() != aVideoCreationParcel.proxyState.g().d0()) return false;

    return true;
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
    // The cast to T is unchecked and erased to Throwable, so no check happens at run time and a
    // checked Throwable such as JSONException passes through unchanged; the RuntimeException
    // return type lets callers write throw rethrowUnchecked(...) so the compiler sees the branch
    // end.
    throw (T) thrown;
  }
}
