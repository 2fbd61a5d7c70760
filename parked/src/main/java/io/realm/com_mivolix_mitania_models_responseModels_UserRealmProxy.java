/*
 * Maps the User model onto a Realm table row. The proxy subclass overrides each
 * realmGet$/realmSet$ accessor so that it reads and writes a bound Row through proxyState, using
 * the column keys that UserColumnInfo resolves for the 15 properties declared in
 * createExpectedObjectSchemaInfo. Static helpers bring data in: createOrUpdateUsingJsonObject
 * fills a row from JSON, copyOrUpdate routes an object to copy (new row) or update (existing row
 * found by the "id" key), and insert, insertOrUpdate and insertOrUpdateList write straight through
 * native table calls. createDetachedCopy goes the other way, into a plain User. Every path that
 * builds a proxy stores a thread-local context in BaseRealm.B just before construction and clears
 * it afterwards, because injectObjectContext reads from that context. The five links are delegated
 * to the linked types' own proxies, with a shared identity cache so that each source object maps
 * to one row.
 */
package io.realm;

import com.melvonia.model.ImportFlag;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmModel;
import com.melvonia.model.RealmObjectUtils;
import com.mivolix.mitania.models.Language;
import com.mivolix.mitania.models.responseModels.User;
import com.mivolix.mitania.models.responseModels.UserContext;
import com.mivolix.mitania.models.responseModels.UserMeta;
import com.mivolix.mitania.models.responseModels.UserProfileImage;
import com.mivolix.mitania.models.responseModels.UserSocialLinks;
import com.vq.ColumnInfo;
import com.vq.RealmObjectProxy;
import com.vq.Row;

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

import org.json.JSONObject;

/**
 * Every accessor override goes through proxyState and columnInfo, so both fields must be set
 * before any accessor runs; calling one earlier throws NullPointerException.
 */
public class com_mivolix_mitania_models_responseModels_UserRealmProxy extends User
    implements RealmObjectProxy {

  /**
   * Caches the column key of each User property, resolved by name from the "User" object schema,
   * so that accessors and insert methods address columns by long key instead of by name on every
   * access.
   */
  public static final class UserColumnInfo extends ColumnInfo {
    /**
     * Key of the id column; createOrUpdateUsingJsonObject, copyOrUpdate and the insert methods
     * search this column for an existing row before creating one.
     */
    public long idIndex;
    public long bioIndex;
    public long dateOfBirthIndex;
    public long emailIndex;
    public long websiteIndex;
    public long userNameUpdatedIndex;
    /**
     * metaIndex, contextIndex, profileImageIndex, socialLinksIndex and defaultLanguageIndex
     * address link columns; the other ten keys address plain value columns.
     */
    public long metaIndex;
    public long contextIndex;
    public long nameIndex;
    public long phoneIndex;
    public long profileImageIndex;
    public long socialLinksIndex;
    public long usernameIndex;
    public long recentSearchTimeIndex;
    public long defaultLanguageIndex;

    public UserColumnInfo(OsSchemaInfo schemaInfo) {
      // The capacity 15 equals the number of addColumnDetails calls below and the property count
      // given to the schema builder in createExpectedObjectSchemaInfo, so a new property has to be
      // added in all three places.
      super(15);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("User");
      // Both name arguments are the same string for every property here; the key each call returns
      // stays in its field unless copy overwrites it.
      this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
      this.bioIndex = addColumnDetails("bio", "bio", objectSchemaInfo);
      this.dateOfBirthIndex = addColumnDetails("dateOfBirth", "dateOfBirth", objectSchemaInfo);
      this.emailIndex = addColumnDetails("email", "email", objectSchemaInfo);
      this.websiteIndex = addColumnDetails("website", "website", objectSchemaInfo);
      this.userNameUpdatedIndex = addColumnDetails("userNameUpdated", "userNameUpdated", objectSchemaInfo);
      this.metaIndex = addColumnDetails("meta", "meta", objectSchemaInfo);
      this.contextIndex = addColumnDetails("context", "context", objectSchemaInfo);
      this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
      this.phoneIndex = addColumnDetails("phone", "phone", objectSchemaInfo);
      this.profileImageIndex = addColumnDetails("profileImage", "profileImage", objectSchemaInfo);
      this.socialLinksIndex = addColumnDetails("socialLinks", "socialLinks", objectSchemaInfo);
      this.usernameIndex = addColumnDetails("username", "username", objectSchemaInfo);
      this.recentSearchTimeIndex = addColumnDetails("recentSearchTime", "recentSearchTime", objectSchemaInfo);
      this.defaultLanguageIndex = addColumnDetails("defaultLanguage", "defaultLanguage", objectSchemaInfo);
    }

    /**
     * Copies all 15 keys from rawSrc into rawDst. Both arguments are cast to UserColumnInfo
     * without a check, so passing another model's column info throws ClassCastException, and a key
     * left out of this list would keep its old value in rawDst.
     */
    @Override
    public final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final UserColumnInfo src = (UserColumnInfo) rawSrc;
      final UserColumnInfo dst = (UserColumnInfo) rawDst;
      dst.idIndex = src.idIndex;
      dst.bioIndex = src.bioIndex;
      dst.dateOfBirthIndex = src.dateOfBirthIndex;
      dst.emailIndex = src.emailIndex;
      dst.websiteIndex = src.websiteIndex;
      dst.userNameUpdatedIndex = src.userNameUpdatedIndex;
      dst.metaIndex = src.metaIndex;
      dst.contextIndex = src.contextIndex;
      dst.nameIndex = src.nameIndex;
      dst.phoneIndex = src.phoneIndex;
      dst.profileImageIndex = src.profileImageIndex;
      dst.socialLinksIndex = src.socialLinksIndex;
      dst.usernameIndex = src.usernameIndex;
      dst.recentSearchTimeIndex = src.recentSearchTimeIndex;
      dst.defaultLanguageIndex = src.defaultLanguageIndex;
    }
  }

  /**
   * Built once when the class loads, then shared by every caller of getExpectedObjectSchemaInfo.
   */
  public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Assigned only in injectObjectContext, from the thread-local context; every accessor reads its
   * column key from here.
   */
  public UserColumnInfo columnInfo;
  /**
   * Stays null until injectObjectContext runs; that method's null check limits its setup to one
   * run per instance.
   */
  public ProxyState<User> proxyState;

  /**
   * The body calls p on proxyState, so proxyState must already be non-null when it runs; the only
   * assignment to it in this class is in injectObjectContext.
   */
  public com_mivolix_mitania_models_responseModels_UserRealmProxy() {
    proxyState.p();
  }

  /**
   * Builds the proxy state from the context that newProxyInstance, createOrUpdateUsingJsonObject
   * and copyOrUpdate store in BaseRealm.B just before they construct a proxy. The column info from
   * the context is cast to UserColumnInfo, so that context must have been set with User's column
   * info.
   */
  @Override
  public void injectObjectContext() {
    // A second call leaves the existing state and column info untouched.
    if (this.proxyState != null) {
      return;
    }
    final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
    this.columnInfo = (UserColumnInfo) context.c();
    this.proxyState = new ProxyState<User>(this);
    // The four values taken from the context are copied into the new ProxyState before any
    // accessor can use it.
    proxyState.r(context.e());
    proxyState.s(context.f());
    proxyState.o(context.b());
    proxyState.q(context.d());
  }

  @Override
  public ProxyState<?> getProxyState() {
    return proxyState;
  }

  /**
   * Every accessor calls F on proxyState.f() before it touches the row; this one then reads the
   * string held under idIndex.
   */
  @Override
  public String realmGet$id() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.idIndex);
  }

  /**
   * Never writes. The id column is the key that every lookup in this class searches, so when i()
   * is false the call throws RealmException instead of re-keying the row, and when i() is true it
   * returns with no effect.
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
  public String realmGet$bio() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.bioIndex);
  }

  /**
   * Writes bio in one of two ways. When i() is true, the write is skipped unless d() is also true;
   * it then goes through the row's table, addressed by row.d0() with a trailing true flag, with
   * null going to P and text to Q. When i() is false, F runs first and the row itself is written:
   * L for null, h for text. The other nullable setters below follow the same split.
   */
  @Override
  public void realmSet$bio(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.bioIndex, row.d0(), true);
      } else {
        row.j().Q(columnInfo.bioIndex, row.d0(), value, true);
      }
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.bioIndex);
      } else {
        proxyState.g().h(columnInfo.bioIndex, value);
      }
    }
  }

  @Override
  public String realmGet$dateOfBirth() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.dateOfBirthIndex);
  }

  /**
   * Same two-branch write as realmSet$bio, for dateOfBirth; the string is stored exactly as given,
   * with no date parsing or validation.
   */
  @Override
  public void realmSet$dateOfBirth(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.dateOfBirthIndex, row.d0(), true);
      } else {
        row.j().Q(columnInfo.dateOfBirthIndex, row.d0(), value, true);
      }
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.dateOfBirthIndex);
      } else {
        proxyState.g().h(columnInfo.dateOfBirthIndex, value);
      }
    }
  }

  @Override
  public String realmGet$email() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.emailIndex);
  }

  /**
   * Same pattern for email; no format check is made before storing.
   */
  @Override
  public void realmSet$email(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.emailIndex, row.d0(), true);
      } else {
        row.j().Q(columnInfo.emailIndex, row.d0(), value, true);
      }
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.emailIndex);
      } else {
        proxyState.g().h(columnInfo.emailIndex, value);
      }
    }
  }

  @Override
  public String realmGet$website() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.websiteIndex);
  }

  /**
   * Same pattern for website; the value is stored verbatim.
   */
  @Override
  public void realmSet$website(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.websiteIndex, row.d0(), true);
      } else {
        row.j().Q(columnInfo.websiteIndex, row.d0(), value, true);
      }
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.websiteIndex);
      } else {
        proxyState.g().h(columnInfo.websiteIndex, value);
      }
    }
  }

  /**
   * The z check on the column comes first and returns null, so an unset flag is never reported as
   * false; otherwise the r value is cast to boolean and auto-boxed.
   */
  @Override
  public Boolean realmGet$userNameUpdated() {
    proxyState.f().F();
    if (proxyState.g().z(columnInfo.userNameUpdatedIndex)) {
      return null;
    }
    return (boolean) proxyState.g().r(columnInfo.userNameUpdatedIndex);
  }

  /**
   * Null takes its own path in both branches (P on the table or L on the row), so the Boolean is
   * only unboxed, for L on the table or l on the row, when it is non-null.
   */
  @Override
  public void realmSet$userNameUpdated(Boolean value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.userNameUpdatedIndex, row.d0(), true);
      } else {
        row.j().L(columnInfo.userNameUpdatedIndex, row.d0(), value, true);
      }
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.userNameUpdatedIndex);
      } else {
        proxyState.g().l(columnInfo.userNameUpdatedIndex, (boolean) value);
      }
    }
  }

  /**
   * Returns null when K holds for the link column; otherwise the realm's v0 builds a UserMeta for
   * the value Q returns for this row, passing false and an empty field list.
   */
  @Override
  public UserMeta realmGet$meta() {
    proxyState.f().F();
    if (proxyState.g().K(columnInfo.metaIndex)) {
      return null;
    }
    return proxyState.f().v0(UserMeta.class, proxyState.g().Q(columnInfo.metaIndex), false, Collections.<String>emptyList());
  }

  /**
   * Sets or clears the meta link. In the i() branch the call is ignored unless d() is true and
   * "meta" is absent from e(); a plain UserMeta is first passed through realm.b1, and the link is
   * written through the row's table from the target's row d0(). In the other branch the link is
   * written on the row with t. A null value clears the link with D in both branches.
   */
  @Override
  public void realmSet$meta(UserMeta value) {
    Realm realm = (Realm) proxyState.f();
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      // createOrUpdateUsingJsonObject puts "meta" into the excluded list it gives realm.i1
      // whenever its JSON carries that key; when e() contains the name, this branch leaves the
      // link alone.
      if (proxyState.e().contains("meta")) {
        return;
      }
      // An unmanaged value is replaced by the result of realm.b1, because the cast to
      // RealmObjectProxy below needs a proxy; a managed value is used as is.
      if (value != null && !RealmObjectUtils.isManaged(value)) {
        value = realm.b1(value);
      }
      final Row row = proxyState.g();
      if (value == null) {
        row.D(columnInfo.metaIndex);
      } else {
        // proxyState.c receives the value before the link is written, in both branches.
        proxyState.c(value);
        row.j().N(columnInfo.metaIndex, row.d0(), ((RealmObjectProxy)value).getProxyState().g().d0(), true);
      }
    } else {
      // Here value is cast to RealmObjectProxy with no isManaged check, so it must be null or an
      // object that is already a proxy.
      proxyState.f().F();
      if (value == null) {
        proxyState.g().D(columnInfo.metaIndex);
      } else {
        proxyState.c(value);
        proxyState.g().t(columnInfo.metaIndex, ((RealmObjectProxy)value).getProxyState().g().d0());
      }
    }
  }

  /**
   * Same lookup as realmGet$meta, resolving the link to a UserContext.
   */
  @Override
  public UserContext realmGet$context() {
    proxyState.f().F();
    if (proxyState.g().K(columnInfo.contextIndex)) {
      return null;
    }
    return proxyState.f().v0(UserContext.class, proxyState.g().Q(columnInfo.contextIndex), false, Collections.<String>emptyList());
  }

  /**
   * Same link-setting logic as realmSet$meta, skipped in the i() branch when e() contains
   * "context".
   */
  @Override
  public void realmSet$context(UserContext value) {
    Realm realm = (Realm) proxyState.f();
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      if (proxyState.e().contains("context")) {
        return;
      }
      if (value != null && !RealmObjectUtils.isManaged(value)) {
        value = realm.b1(value);
      }
      final Row row = proxyState.g();
      if (value == null) {
        row.D(columnInfo.contextIndex);
      } else {
        proxyState.c(value);
        row.j().N(columnInfo.contextIndex, row.d0(), ((RealmObjectProxy)value).getProxyState().g().d0(), true);
      }
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().D(columnInfo.contextIndex);
      } else {
        proxyState.c(value);
        proxyState.g().t(columnInfo.contextIndex, ((RealmObjectProxy)value).getProxyState().g().d0());
      }
    }
  }

  @Override
  public String realmGet$name() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.nameIndex);
  }

  /**
   * Same nullable string pattern as realmSet$bio, for name.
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
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.nameIndex);
      } else {
        proxyState.g().h(columnInfo.nameIndex, value);
      }
    }
  }

  @Override
  public String realmGet$phone() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.phoneIndex);
  }

  /**
   * Same pattern for phone; it is stored as free text, with no normalisation of the number.
   */
  @Override
  public void realmSet$phone(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.phoneIndex, row.d0(), true);
      } else {
        row.j().Q(columnInfo.phoneIndex, row.d0(), value, true);
      }
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.phoneIndex);
      } else {
        proxyState.g().h(columnInfo.phoneIndex, value);
      }
    }
  }

  /**
   * Same lookup as realmGet$meta, resolving the link to a UserProfileImage.
   */
  @Override
  public UserProfileImage realmGet$profileImage() {
    proxyState.f().F();
    if (proxyState.g().K(columnInfo.profileImageIndex)) {
      return null;
    }
    return proxyState.f().v0(UserProfileImage.class, proxyState.g().Q(columnInfo.profileImageIndex), false, Collections.<String>emptyList());
  }

  /**
   * Same link-setting logic as realmSet$meta, skipped in the i() branch when e() contains
   * "profileImage".
   */
  @Override
  public void realmSet$profileImage(UserProfileImage value) {
    Realm realm = (Realm) proxyState.f();
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      if (proxyState.e().contains("profileImage")) {
        return;
      }
      if (value != null && !RealmObjectUtils.isManaged(value)) {
        value = realm.b1(value);
      }
      final Row row = proxyState.g();
      if (value == null) {
        row.D(columnInfo.profileImageIndex);
      } else {
        proxyState.c(value);
        row.j().N(columnInfo.profileImageIndex, row.d0(), ((RealmObjectProxy)value).getProxyState().g().d0(), true);
      }
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().D(columnInfo.profileImageIndex);
      } else {
        proxyState.c(value);
        proxyState.g().t(columnInfo.profileImageIndex, ((RealmObjectProxy)value).getProxyState().g().d0());
      }
    }
  }

  /**
   * Same lookup as realmGet$meta, resolving the link to a UserSocialLinks.
   */
  @Override
  public UserSocialLinks realmGet$socialLinks() {
    proxyState.f().F();
    if (proxyState.g().K(columnInfo.socialLinksIndex)) {
      return null;
    }
    return proxyState.f().v0(UserSocialLinks.class, proxyState.g().Q(columnInfo.socialLinksIndex), false, Collections.<String>emptyList());
  }

  /**
   * Same link-setting logic as realmSet$meta, skipped in the i() branch when e() contains
   * "socialLinks".
   */
  @Override
  public void realmSet$socialLinks(UserSocialLinks value) {
    Realm realm = (Realm) proxyState.f();
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      if (proxyState.e().contains("socialLinks")) {
        return;
      }
      if (value != null && !RealmObjectUtils.isManaged(value)) {
        value = realm.b1(value);
      }
      final Row row = proxyState.g();
      if (value == null) {
        row.D(columnInfo.socialLinksIndex);
      } else {
        proxyState.c(value);
        row.j().N(columnInfo.socialLinksIndex, row.d0(), ((RealmObjectProxy)value).getProxyState().g().d0(), true);
      }
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().D(columnInfo.socialLinksIndex);
      } else {
        proxyState.c(value);
        proxyState.g().t(columnInfo.socialLinksIndex, ((RealmObjectProxy)value).getProxyState().g().d0());
      }
    }
  }

  @Override
  public String realmGet$username() {
    proxyState.f().F();
    return proxyState.g().T(columnInfo.usernameIndex);
  }

  /**
   * Unlike id, username is an ordinary nullable column, so it can be changed or cleared after the
   * object is created.
   */
  @Override
  public void realmSet$username(String value) {
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      Row row = proxyState.g();
      if (value == null) {
        row.j().P(columnInfo.usernameIndex, row.d0(), true);
      } else {
        row.j().Q(columnInfo.usernameIndex, row.d0(), value, true);
      }
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.usernameIndex);
      } else {
        proxyState.g().h(columnInfo.usernameIndex, value);
      }
    }
  }

  /**
   * Same null-first check as realmGet$userNameUpdated; the s value is cast to long and boxed, so a
   * null column returns null rather than 0.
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
   * A non-null Long goes to O on the table or to v on the row; null takes the P or L path, as for
   * the string columns.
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
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().L(columnInfo.recentSearchTimeIndex);
      } else {
        proxyState.g().v(columnInfo.recentSearchTimeIndex, value);
      }
    }
  }

  /**
   * Same lookup as realmGet$meta, resolving the link to a Language.
   */
  @Override
  public Language realmGet$defaultLanguage() {
    proxyState.f().F();
    if (proxyState.g().K(columnInfo.defaultLanguageIndex)) {
      return null;
    }
    return proxyState.f().v0(Language.class, proxyState.g().Q(columnInfo.defaultLanguageIndex), false, Collections.<String>emptyList());
  }

  /**
   * Same link-setting logic as realmSet$meta, skipped in the i() branch when e() contains
   * "defaultLanguage".
   */
  @Override
  public void realmSet$defaultLanguage(Language value) {
    Realm realm = (Realm) proxyState.f();
    if (proxyState.i()) {
      if (!proxyState.d()) {
        return;
      }
      if (proxyState.e().contains("defaultLanguage")) {
        return;
      }
      if (value != null && !RealmObjectUtils.isManaged(value)) {
        value = realm.b1(value);
      }
      final Row row = proxyState.g();
      if (value == null) {
        row.D(columnInfo.defaultLanguageIndex);
      } else {
        proxyState.c(value);
        row.j().N(columnInfo.defaultLanguageIndex, row.d0(), ((RealmObjectProxy)value).getProxyState().g().d0(), true);
      }
    } else {
      proxyState.f().F();
      if (value == null) {
        proxyState.g().D(columnInfo.defaultLanguageIndex);
      } else {
        proxyState.c(value);
        proxyState.g().t(columnInfo.defaultLanguageIndex, ((RealmObjectProxy)value).getProxyState().g().d0());
      }
    }
  }

  /**
   * Declares the 15 User properties in the same order as UserColumnInfo: ten value properties
   * through c, each with a RealmFieldType and three flags, and five links through b, each naming
   * its target class by string. Of the value properties, only "id" carries a different flag set.
   * The count 15 passed to the builder must match the number of properties added.
   */
  public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "User", false, 15, 0);

    builder.c("", "id", RealmFieldType.STRING, true, false, true);
    builder.c("", "bio", RealmFieldType.STRING, false, false, false);
    builder.c("", "dateOfBirth", RealmFieldType.STRING, false, false, false);
    builder.c("", "email", RealmFieldType.STRING, false, false, false);
    builder.c("", "website", RealmFieldType.STRING, false, false, false);
    builder.c("", "userNameUpdated", RealmFieldType.BOOLEAN, false, false, false);
    builder.b("", "meta", RealmFieldType.OBJECT, "UserMeta");
    builder.b("", "context", RealmFieldType.OBJECT, "UserContext");
    builder.c("", "name", RealmFieldType.STRING, false, false, false);
    builder.c("", "phone", RealmFieldType.STRING, false, false, false);
    builder.b("", "profileImage", RealmFieldType.OBJECT, "UserProfileImage");
    builder.b("", "socialLinks", RealmFieldType.OBJECT, "UserSocialLinks");
    builder.c("", "username", RealmFieldType.STRING, false, false, false);
    builder.c("", "recentSearchTime", RealmFieldType.INTEGER, false, false, false);
    builder.b("", "defaultLanguage", RealmFieldType.OBJECT, "Language");

    return builder.e();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  /**
   * Each call resolves fresh keys against schemaInfo; nothing is cached here.
   */
  public static UserColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new UserColumnInfo(schemaInfo);
  }

  /**
   * Fills a User row from a JSON object. It creates the row, or, when update is true, reuses the
   * row whose id matches. Only keys present in json are written: a missing key leaves its column
   * as it was, and an explicit JSON null clears it. Linked objects are built by the linked type's
   * own createOrUpdateUsingJsonObject with the same update flag. Any Throwable, including a
   * JSONException from a wrongly typed value, leaves through sneakyThrow unwrapped.
   */
  public static User createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
    try {
      // Capacity 5 matches the five link properties, the only names ever added to this list.
      final List<String> excludeFields = new ArrayList<String>(5);
      com_mivolix_mitania_models_responseModels_UserRealmProxy obj = null;
      if (update) {
        Table table = realm.r1(User.class);
        long pkColumnIndex = ((UserColumnInfo) realm.K0().h(User.class)).idIndex;
        long rowIndex = -1L;
        // org.json's isNull is true both for a missing key and for an explicit null, so either
        // case skips the lookup and leaves rowIndex at -1.
        if (!json.isNull("id")) {
          rowIndex = table.k(pkColumnIndex, json.getString("id"));
        }
        // Example: with update true, json {"id":"u1"} and a stored u1 row, that row is wrapped;
        // with {"id":null}, rowIndex stays -1 and a new object is created below.
        if (rowIndex != -1L) {
          // The context has to be set before the constructor runs because injectObjectContext
          // reads it; the finally block clears it even if construction throws.
          final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
          try {
            objectContext.g(realm, table.y(rowIndex), realm.K0().h(User.class), false, Collections.<String> emptyList());
            obj = new io.realm.com_mivolix_mitania_models_responseModels_UserRealmProxy();
          } finally {
            objectContext.a();
          }
        }
      }
      // Creation path, taken when update is false or when no row matched.
      if (obj == null) {
        // Each link key present in the JSON is recorded in excludeFields before the call to i1;
        // the link values themselves are set further down.
        if (json.has("meta")) {
          excludeFields.add("meta");
        }
        if (json.has("context")) {
          excludeFields.add("context");
        }
        if (json.has("profileImage")) {
          excludeFields.add("profileImage");
        }
        if (json.has("socialLinks")) {
          excludeFields.add("socialLinks");
        }
        if (json.has("defaultLanguage")) {
          excludeFields.add("defaultLanguage");
        }
        // A JSON null id passes null as the key; a JSON with no "id" key at all is rejected.
        if (json.has("id")) {
          if (json.isNull("id")) {
            obj = (io.realm.com_mivolix_mitania_models_responseModels_UserRealmProxy) realm.i1(User.class, null, true, excludeFields);
          } else {
            obj = (io.realm.com_mivolix_mitania_models_responseModels_UserRealmProxy) realm.i1(User.class, json.getString("id"), true, excludeFields);
          }
        } else {
          throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
      }
      // From here on obj is a proxy on either path, and each key follows one rule: missing means
      // no write, null means clear, anything else is converted by the typed org.json getter.
      if (json.has("bio")) {
        if (json.isNull("bio")) {
          obj.realmSet$bio(null);
        } else {
          obj.realmSet$bio(json.getString("bio"));
        }
      }
      if (json.has("dateOfBirth")) {
        if (json.isNull("dateOfBirth")) {
          obj.realmSet$dateOfBirth(null);
        } else {
          obj.realmSet$dateOfBirth(json.getString("dateOfBirth"));
        }
      }
      if (json.has("email")) {
        if (json.isNull("email")) {
          obj.realmSet$email(null);
        } else {
          obj.realmSet$email(json.getString("email"));
        }
      }
      if (json.has("website")) {
        if (json.isNull("website")) {
          obj.realmSet$website(null);
        } else {
          obj.realmSet$website(json.getString("website"));
        }
      }
      if (json.has("userNameUpdated")) {
        if (json.isNull("userNameUpdated")) {
          obj.realmSet$userNameUpdated(null);
        } else {
          // getBoolean also accepts the strings "true" and "false" in any case; any other value
          // throws JSONException.
          obj.realmSet$userNameUpdated(json.getBoolean("userNameUpdated"));
        }
      }
      if (json.has("meta")) {
        if (json.isNull("meta")) {
          obj.realmSet$meta(null);
        } else {
          // The nested object is created or updated first and then linked, so the User points at
          // whatever row that call returns.
          UserMeta metaObj = com_mivolix_mitania_models_responseModels_UserMetaRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("meta"), update);
          obj.realmSet$meta(metaObj);
        }
      }
      if (json.has("context")) {
        if (json.isNull("context")) {
          obj.realmSet$context(null);
        } else {
          UserContext contextObj = com_mivolix_mitania_models_responseModels_UserContextRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("context"), update);
          obj.realmSet$context(contextObj);
        }
      }
      if (json.has("name")) {
        if (json.isNull("name")) {
          obj.realmSet$name(null);
        } else {
          obj.realmSet$name(json.getString("name"));
        }
      }
      if (json.has("phone")) {
        if (json.isNull("phone")) {
          obj.realmSet$phone(null);
        } else {
          obj.realmSet$phone(json.getString("phone"));
        }
      }
      if (json.has("profileImage")) {
        if (json.isNull("profileImage")) {
          obj.realmSet$profileImage(null);
        } else {
          UserProfileImage profileImageObj = com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("profileImage"), update);
          obj.realmSet$profileImage(profileImageObj);
        }
      }
      if (json.has("socialLinks")) {
        if (json.isNull("socialLinks")) {
          obj.realmSet$socialLinks(null);
        } else {
          UserSocialLinks socialLinksObj = com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("socialLinks"), update);
          obj.realmSet$socialLinks(socialLinksObj);
        }
      }
      if (json.has("username")) {
        if (json.isNull("username")) {
          obj.realmSet$username(null);
        } else {
          obj.realmSet$username(json.getString("username"));
        }
      }
      if (json.has("recentSearchTime")) {
        if (json.isNull("recentSearchTime")) {
          obj.realmSet$recentSearchTime(null);
        } else {
          // getLong converts numbers and numeric strings; a fractional value such as 1.9 is
          // truncated to 1.
          obj.realmSet$recentSearchTime(json.getLong("recentSearchTime"));
        }
      }
      if (json.has("defaultLanguage")) {
        if (json.isNull("defaultLanguage")) {
          obj.realmSet$defaultLanguage(null);
        } else {
          Language defaultLanguageObj = com_mivolix_mitania_models_LanguageRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("defaultLanguage"), update);
          obj.realmSet$defaultLanguage(defaultLanguageObj);
        }
      }
      return obj;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Binds a new proxy to an existing row. The row and User's column info go into the thread-local
   * context before the constructor runs, and a() clears it afterwards, the same window that
   * injectObjectContext reads from. copy passes the row produced by the builder's m1.
   */
  public static com_mivolix_mitania_models_responseModels_UserRealmProxy newProxyInstance(BaseRealm realm, Row row) {
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
    objectContext.g(realm, row, realm.K0().h(User.class), false, Collections.<String>emptyList());
    com_mivolix_mitania_models_responseModels_UserRealmProxy obj = new com_mivolix_mitania_models_responseModels_UserRealmProxy();
    objectContext.a();
    return obj;
  }

  /**
   * Returns a managed User for object in realm. A non-frozen proxy whose realm has the same path
   * is returned unchanged, and one whose realm's s differs from realm.s is rejected. Otherwise the
   * cache is checked; then, if update is true, the table is searched by id: a hit wraps the
   * existing row and goes to update, a miss falls back to copy. copy still receives the original
   * update value, so linked objects may be updated even when the User itself is new.
   */
  public static User copyOrUpdate(Realm realm, UserColumnInfo columnInfo, User object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.getProxyState().f() != null) {
        final BaseRealm otherRealm = proxy.getProxyState().f();
        if (otherRealm.s != realm.s) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
              " threads cannot be copied into this Realm instance.");
        }
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
    // The cache maps each source object to the proxy already produced in this operation, so an
    // object reached twice through links yields one row.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (User) cachedRealmObject;
    }

    com_mivolix_mitania_models_responseModels_UserRealmProxy realmObject = null;
    boolean canUpdate = update;
    if (canUpdate) {
      Table table = realm.r1(User.class);
      long pkColumnIndex = columnInfo.idIndex;
      String value = object.realmGet$id();
      long rowIndex = table.k(pkColumnIndex, value);
      // Example: update is true but no row has this id, so canUpdate becomes false and copy
      // creates the row.
      if (rowIndex == -1L) {
        canUpdate = false;
      } else {
        try {
          objectContext.g(realm, table.y(rowIndex), columnInfo, false, Collections.<String> emptyList());
          realmObject = new io.realm.com_mivolix_mitania_models_responseModels_UserRealmProxy();
          // Cached before update runs, so a chain of links that leads back to this object resolves
          // to this proxy instead of recursing.
          cache.put(object, (RealmObjectProxy) realmObject);
        } finally {
          objectContext.a();
        }
      }
    }

    return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * Creates a new row for newObject. The ten value columns, id among them, go into an
   * OsObjectBuilder; m1 yields the row and newProxyInstance wraps it. Links are set afterwards
   * through the new proxy's setters, each taken from the cache or produced by the linked type's
   * copyOrUpdate with the same update flag.
   */
  public static User copy(Realm realm, UserColumnInfo columnInfo, User newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (User) cachedRealmObject;
    }

    Table table = realm.r1(User.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    builder.k1(columnInfo.idIndex, newObject.realmGet$id());
    builder.k1(columnInfo.bioIndex, newObject.realmGet$bio());
    builder.k1(columnInfo.dateOfBirthIndex, newObject.realmGet$dateOfBirth());
    builder.k1(columnInfo.emailIndex, newObject.realmGet$email());
    builder.k1(columnInfo.websiteIndex, newObject.realmGet$website());
    builder.Z0(columnInfo.userNameUpdatedIndex, newObject.realmGet$userNameUpdated());
    builder.k1(columnInfo.nameIndex, newObject.realmGet$name());
    builder.k1(columnInfo.phoneIndex, newObject.realmGet$phone());
    builder.k1(columnInfo.usernameIndex, newObject.realmGet$username());
    builder.e1(columnInfo.recentSearchTimeIndex, newObject.realmGet$recentSearchTime());

    com_mivolix_mitania_models_responseModels_UserRealmProxy realmObjectCopy = newProxyInstance(realm, builder.m1());
    // The copy is cached before any link is followed, so a cycle that leads back to newObject
    // reuses this proxy instead of creating a second row.
    cache.put(newObject, realmObjectCopy);

    UserMeta metaObj = newObject.realmGet$meta();
    // A null link on the source clears the link on the copy.
    if (metaObj == null) {
      realmObjectCopy.realmSet$meta(null);
    } else {
      UserMeta cachemeta = (UserMeta) cache.get(metaObj);
      if (cachemeta != null) {
        realmObjectCopy.realmSet$meta(cachemeta);
      } else {
        realmObjectCopy.realmSet$meta(com_mivolix_mitania_models_responseModels_UserMetaRealmProxy.copyOrUpdate(realm, (io.realm.UserMetaColumnInfo) realm.K0().h(UserMeta.class), metaObj, update, cache, flags));
      }
    }

    UserContext contextObj = newObject.realmGet$context();
    if (contextObj == null) {
      realmObjectCopy.realmSet$context(null);
    } else {
      UserContext cachecontext = (UserContext) cache.get(contextObj);
      if (cachecontext != null) {
        realmObjectCopy.realmSet$context(cachecontext);
      } else {
        realmObjectCopy.realmSet$context(com_mivolix_mitania_models_responseModels_UserContextRealmProxy.copyOrUpdate(realm, (io.realm.UserContextColumnInfo) realm.K0().h(UserContext.class), contextObj, update, cache, flags));
      }
    }

    UserProfileImage profileImageObj = newObject.realmGet$profileImage();
    if (profileImageObj == null) {
      realmObjectCopy.realmSet$profileImage(null);
    } else {
      UserProfileImage cacheprofileImage = (UserProfileImage) cache.get(profileImageObj);
      if (cacheprofileImage != null) {
        realmObjectCopy.realmSet$profileImage(cacheprofileImage);
      } else {
        realmObjectCopy.realmSet$profileImage(com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.UserProfileImageColumnInfo) realm.K0().h(UserProfileImage.class), profileImageObj, update, cache, flags));
      }
    }

    UserSocialLinks socialLinksObj = newObject.realmGet$socialLinks();
    if (socialLinksObj == null) {
      realmObjectCopy.realmSet$socialLinks(null);
    } else {
      UserSocialLinks cachesocialLinks = (UserSocialLinks) cache.get(socialLinksObj);
      if (cachesocialLinks != null) {
        realmObjectCopy.realmSet$socialLinks(cachesocialLinks);
      } else {
        realmObjectCopy.realmSet$socialLinks(com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy.UserSocialLinksColumnInfo) realm.K0().h(UserSocialLinks.class), socialLinksObj, update, cache, flags));
      }
    }

    Language defaultLanguageObj = newObject.realmGet$defaultLanguage();
    if (defaultLanguageObj == null) {
      realmObjectCopy.realmSet$defaultLanguage(null);
    } else {
      Language cachedefaultLanguage = (Language) cache.get(defaultLanguageObj);
      if (cachedefaultLanguage != null) {
        realmObjectCopy.realmSet$defaultLanguage(cachedefaultLanguage);
      } else {
        realmObjectCopy.realmSet$defaultLanguage(com_mivolix_mitania_models_LanguageRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_LanguageRealmProxy.LanguageColumnInfo) realm.K0().h(Language.class), defaultLanguageObj, update, cache, flags));
      }
    }
    return realmObjectCopy;
  }

  /**
   * Writes object straight into the table through native calls and returns its row key, creating
   * no proxies. A managed, non-frozen proxy whose realm has the same path only reports its own row
   * key. A row with the same id is searched for unless the id is null; when one is found, its key
   * is passed to Table.S instead of being reused, unlike in insertOrUpdate. Only non-null values
   * and links are written, so null fields leave their columns untouched.
   */
  public static long insert(Realm realm, User object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.getProxyState().f() != null && proxy.getProxyState().f().getPath().equals(realm.getPath())) {
        return proxy.getProxyState().g().d0();
      }
    }
    Table table = realm.r1(User.class);
    long tableNativePtr = table.getNativePtr();
    UserColumnInfo columnInfo = (UserColumnInfo) realm.K0().h(User.class);
    long pkColumnIndex = columnInfo.idIndex;
    String primaryKeyValue = object.realmGet$id();
    long rowIndex = -1L;
    if (primaryKeyValue != null) {
      rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
    }
    if (rowIndex == -1L) {
      rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
    } else {
      Table.S(primaryKeyValue);
    }
    // The row is cached before links are followed, so linked objects that point back here reuse
    // this row key.
    cache.put(object, rowIndex);
    String realmGet$bio = object.realmGet$bio();
    if (realmGet$bio != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.bioIndex, rowIndex, realmGet$bio, false);
    }
    String realmGet$dateOfBirth = object.realmGet$dateOfBirth();
    if (realmGet$dateOfBirth != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.dateOfBirthIndex, rowIndex, realmGet$dateOfBirth, false);
    }
    String realmGet$email = object.realmGet$email();
    if (realmGet$email != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.emailIndex, rowIndex, realmGet$email, false);
    }
    String realmGet$website = object.realmGet$website();
    if (realmGet$website != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.websiteIndex, rowIndex, realmGet$website, false);
    }
    Boolean realmGet$userNameUpdated = object.realmGet$userNameUpdated();
    if (realmGet$userNameUpdated != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.userNameUpdatedIndex, rowIndex, realmGet$userNameUpdated, false);
    }

    UserMeta metaObj = object.realmGet$meta();
    if (metaObj != null) {
      // A linked object already written in this operation reuses its cached row key; otherwise the
      // linked type's insert writes it and returns its key.
      Long cacheuserMeta = cache.get(metaObj);
      if (cacheuserMeta == null) {
        cacheuserMeta = com_mivolix_mitania_models_responseModels_UserMetaRealmProxy.insert(realm, metaObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.metaIndex, rowIndex, cacheuserMeta, false);
    }

    UserContext contextObj = object.realmGet$context();
    if (contextObj != null) {
      Long cacheuserContext = cache.get(contextObj);
      if (cacheuserContext == null) {
        cacheuserContext = com_mivolix_mitania_models_responseModels_UserContextRealmProxy.insert(realm, contextObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.contextIndex, rowIndex, cacheuserContext, false);
    }
    String realmGet$name = object.realmGet$name();
    if (realmGet$name != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
    }
    String realmGet$phone = object.realmGet$phone();
    if (realmGet$phone != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.phoneIndex, rowIndex, realmGet$phone, false);
    }

    UserProfileImage profileImageObj = object.realmGet$profileImage();
    if (profileImageObj != null) {
      Long cacheuserProfileImage = cache.get(profileImageObj);
      if (cacheuserProfileImage == null) {
        cacheuserProfileImage = com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.insert(realm, profileImageObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.profileImageIndex, rowIndex, cacheuserProfileImage, false);
    }

    UserSocialLinks socialLinksObj = object.realmGet$socialLinks();
    if (socialLinksObj != null) {
      Long cacheuserSocialLinks = cache.get(socialLinksObj);
      if (cacheuserSocialLinks == null) {
        cacheuserSocialLinks = com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy.insert(realm, socialLinksObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.socialLinksIndex, rowIndex, cacheuserSocialLinks, false);
    }
    String realmGet$username = object.realmGet$username();
    if (realmGet$username != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.usernameIndex, rowIndex, realmGet$username, false);
    }
    // The Long is read through Number and passed on with longValue, so the native call receives a
    // primitive.
    Number realmGet$recentSearchTime = object.realmGet$recentSearchTime();
    if (realmGet$recentSearchTime != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.recentSearchTimeIndex, rowIndex, realmGet$recentSearchTime.longValue(), false);
    }

    Language defaultLanguageObj = object.realmGet$defaultLanguage();
    if (defaultLanguageObj != null) {
      Long cachedefaultLanguage = cache.get(defaultLanguageObj);
      if (cachedefaultLanguage == null) {
        cachedefaultLanguage = com_mivolix_mitania_models_LanguageRealmProxy.insert(realm, defaultLanguageObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.defaultLanguageIndex, rowIndex, cachedefaultLanguage, false);
    }
    return rowIndex;
  }

  /**
   * Like insert, but an existing row with the same id is overwritten in place, and a null field
   * clears its column or link, so the row ends up matching object exactly. Linked objects are
   * written with the linked types' insertOrUpdate. Example: an object with id "u1" and bio null,
   * written over a stored u1 row that has a bio, leaves that row with bio null.
   */
  public static long insertOrUpdate(Realm realm, User object, Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
      RealmObjectProxy proxy = (RealmObjectProxy) object;
      if (proxy.getProxyState().f() != null && proxy.getProxyState().f().getPath().equals(realm.getPath())) {
        return proxy.getProxyState().g().d0();
      }
    }
    Table table = realm.r1(User.class);
    long tableNativePtr = table.getNativePtr();
    UserColumnInfo columnInfo = (UserColumnInfo) realm.K0().h(User.class);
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
    String realmGet$bio = object.realmGet$bio();
    if (realmGet$bio != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.bioIndex, rowIndex, realmGet$bio, false);
    } else {
      // Value columns are cleared with nativeSetNull; link columns use nativeNullifyLink instead.
      Table.nativeSetNull(tableNativePtr, columnInfo.bioIndex, rowIndex, false);
    }
    String realmGet$dateOfBirth = object.realmGet$dateOfBirth();
    if (realmGet$dateOfBirth != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.dateOfBirthIndex, rowIndex, realmGet$dateOfBirth, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.dateOfBirthIndex, rowIndex, false);
    }
    String realmGet$email = object.realmGet$email();
    if (realmGet$email != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.emailIndex, rowIndex, realmGet$email, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.emailIndex, rowIndex, false);
    }
    String realmGet$website = object.realmGet$website();
    if (realmGet$website != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.websiteIndex, rowIndex, realmGet$website, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.websiteIndex, rowIndex, false);
    }
    Boolean realmGet$userNameUpdated = object.realmGet$userNameUpdated();
    if (realmGet$userNameUpdated != null) {
      Table.nativeSetBoolean(tableNativePtr, columnInfo.userNameUpdatedIndex, rowIndex, realmGet$userNameUpdated, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.userNameUpdatedIndex, rowIndex, false);
    }

    UserMeta metaObj = object.realmGet$meta();
    if (metaObj != null) {
      Long cacheuserMeta = cache.get(metaObj);
      if (cacheuserMeta == null) {
        cacheuserMeta = com_mivolix_mitania_models_responseModels_UserMetaRealmProxy.insertOrUpdate(realm, metaObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.metaIndex, rowIndex, cacheuserMeta, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.metaIndex, rowIndex);
    }

    UserContext contextObj = object.realmGet$context();
    if (contextObj != null) {
      Long cacheuserContext = cache.get(contextObj);
      if (cacheuserContext == null) {
        cacheuserContext = com_mivolix_mitania_models_responseModels_UserContextRealmProxy.insertOrUpdate(realm, contextObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.contextIndex, rowIndex, cacheuserContext, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.contextIndex, rowIndex);
    }
    String realmGet$name = object.realmGet$name();
    if (realmGet$name != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
    }
    String realmGet$phone = object.realmGet$phone();
    if (realmGet$phone != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.phoneIndex, rowIndex, realmGet$phone, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.phoneIndex, rowIndex, false);
    }

    UserProfileImage profileImageObj = object.realmGet$profileImage();
    if (profileImageObj != null) {
      Long cacheuserProfileImage = cache.get(profileImageObj);
      if (cacheuserProfileImage == null) {
        cacheuserProfileImage = com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.insertOrUpdate(realm, profileImageObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.profileImageIndex, rowIndex, cacheuserProfileImage, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.profileImageIndex, rowIndex);
    }

    UserSocialLinks socialLinksObj = object.realmGet$socialLinks();
    if (socialLinksObj != null) {
      Long cacheuserSocialLinks = cache.get(socialLinksObj);
      if (cacheuserSocialLinks == null) {
        cacheuserSocialLinks = com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy.insertOrUpdate(realm, socialLinksObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.socialLinksIndex, rowIndex, cacheuserSocialLinks, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.socialLinksIndex, rowIndex);
    }
    String realmGet$username = object.realmGet$username();
    if (realmGet$username != null) {
      Table.nativeSetString(tableNativePtr, columnInfo.usernameIndex, rowIndex, realmGet$username, false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.usernameIndex, rowIndex, false);
    }
    Number realmGet$recentSearchTime = object.realmGet$recentSearchTime();
    if (realmGet$recentSearchTime != null) {
      Table.nativeSetLong(tableNativePtr, columnInfo.recentSearchTimeIndex, rowIndex, realmGet$recentSearchTime.longValue(), false);
    } else {
      Table.nativeSetNull(tableNativePtr, columnInfo.recentSearchTimeIndex, rowIndex, false);
    }

    Language defaultLanguageObj = object.realmGet$defaultLanguage();
    if (defaultLanguageObj != null) {
      Long cachedefaultLanguage = cache.get(defaultLanguageObj);
      if (cachedefaultLanguage == null) {
        cachedefaultLanguage = com_mivolix_mitania_models_LanguageRealmProxy.insertOrUpdate(realm, defaultLanguageObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.defaultLanguageIndex, rowIndex, cachedefaultLanguage, false);
    } else {
      Table.nativeNullifyLink(tableNativePtr, columnInfo.defaultLanguageIndex, rowIndex);
    }
    return rowIndex;
  }

  /**
   * Bulk form of insertOrUpdate for an iterator of User objects, with the table pointer and column
   * info fetched once for the whole batch. An object already in the cache is skipped, so a
   * duplicate in the iterator is written only once. A managed proxy whose realm has the same path
   * is recorded with its own row key and not rewritten. Nothing is returned; callers read each row
   * key from the cache.
   */
  public static void insertOrUpdateList(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.r1(User.class);
    long tableNativePtr = table.getNativePtr();
    UserColumnInfo columnInfo = (UserColumnInfo) realm.K0().h(User.class);
    long pkColumnIndex = columnInfo.idIndex;
    User object = null;
    while (objects.hasNext()) {
      // Each element is cast to User, so any other model type in the iterator throws
      // ClassCastException.
      object = (User) objects.next();
      if(cache.containsKey(object)) {
        continue;
      }
      if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
        RealmObjectProxy proxy = (RealmObjectProxy) object;
        if (proxy.getProxyState().f() != null && proxy.getProxyState().f().getPath().equals(realm.getPath())) {
          cache.put(object, proxy.getProxyState().g().d0());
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
      // Recorded before the links are written, as in insertOrUpdate, so a link cycle back to this
      // object finds its row key.
      cache.put(object, rowIndex);
      String realmGet$bio = object.realmGet$bio();
      if (realmGet$bio != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.bioIndex, rowIndex, realmGet$bio, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.bioIndex, rowIndex, false);
      }
      String realmGet$dateOfBirth = object.realmGet$dateOfBirth();
      if (realmGet$dateOfBirth != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.dateOfBirthIndex, rowIndex, realmGet$dateOfBirth, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.dateOfBirthIndex, rowIndex, false);
      }
      String realmGet$email = object.realmGet$email();
      if (realmGet$email != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.emailIndex, rowIndex, realmGet$email, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.emailIndex, rowIndex, false);
      }
      String realmGet$website = object.realmGet$website();
      if (realmGet$website != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.websiteIndex, rowIndex, realmGet$website, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.websiteIndex, rowIndex, false);
      }
      Boolean realmGet$userNameUpdated = object.realmGet$userNameUpdated();
      if (realmGet$userNameUpdated != null) {
        Table.nativeSetBoolean(tableNativePtr, columnInfo.userNameUpdatedIndex, rowIndex, realmGet$userNameUpdated, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.userNameUpdatedIndex, rowIndex, false);
      }

      UserMeta metaObj = object.realmGet$meta();
      if (metaObj != null) {
        Long cacheuserMeta = cache.get(metaObj);
        if (cacheuserMeta == null) {
          cacheuserMeta = com_mivolix_mitania_models_responseModels_UserMetaRealmProxy.insertOrUpdate(realm, metaObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.metaIndex, rowIndex, cacheuserMeta, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.metaIndex, rowIndex);
      }

      UserContext contextObj = object.realmGet$context();
      if (contextObj != null) {
        Long cacheuserContext = cache.get(contextObj);
        if (cacheuserContext == null) {
          cacheuserContext = com_mivolix_mitania_models_responseModels_UserContextRealmProxy.insertOrUpdate(realm, contextObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.contextIndex, rowIndex, cacheuserContext, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.contextIndex, rowIndex);
      }
      String realmGet$name = object.realmGet$name();
      if (realmGet$name != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
      }
      String realmGet$phone = object.realmGet$phone();
      if (realmGet$phone != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.phoneIndex, rowIndex, realmGet$phone, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.phoneIndex, rowIndex, false);
      }

      UserProfileImage profileImageObj = object.realmGet$profileImage();
      if (profileImageObj != null) {
        Long cacheuserProfileImage = cache.get(profileImageObj);
        if (cacheuserProfileImage == null) {
          cacheuserProfileImage = com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.insertOrUpdate(realm, profileImageObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.profileImageIndex, rowIndex, cacheuserProfileImage, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.profileImageIndex, rowIndex);
      }

      UserSocialLinks socialLinksObj = object.realmGet$socialLinks();
      if (socialLinksObj != null) {
        Long cacheuserSocialLinks = cache.get(socialLinksObj);
        if (cacheuserSocialLinks == null) {
          cacheuserSocialLinks = com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy.insertOrUpdate(realm, socialLinksObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.socialLinksIndex, rowIndex, cacheuserSocialLinks, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.socialLinksIndex, rowIndex);
      }
      String realmGet$username = object.realmGet$username();
      if (realmGet$username != null) {
        Table.nativeSetString(tableNativePtr, columnInfo.usernameIndex, rowIndex, realmGet$username, false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.usernameIndex, rowIndex, false);
      }
      Number realmGet$recentSearchTime = object.realmGet$recentSearchTime();
      if (realmGet$recentSearchTime != null) {
        Table.nativeSetLong(tableNativePtr, columnInfo.recentSearchTimeIndex, rowIndex, realmGet$recentSearchTime.longValue(), false);
      } else {
        Table.nativeSetNull(tableNativePtr, columnInfo.recentSearchTimeIndex, rowIndex, false);
      }

      Language defaultLanguageObj = object.realmGet$defaultLanguage();
      if (defaultLanguageObj != null) {
        Long cachedefaultLanguage = cache.get(defaultLanguageObj);
        if (cachedefaultLanguage == null) {
          cachedefaultLanguage = com_mivolix_mitania_models_LanguageRealmProxy.insertOrUpdate(realm, defaultLanguageObj, cache);
        }
        Table.nativeSetLink(tableNativePtr, columnInfo.defaultLanguageIndex, rowIndex, cachedefaultLanguage, false);
      } else {
        Table.nativeNullifyLink(tableNativePtr, columnInfo.defaultLanguageIndex, rowIndex);
      }
    }
  }

  /**
   * Builds a plain User from a managed one, copying links down to maxDepth. A null source, or a
   * currentDepth above maxDepth, yields null, and linked objects are requested at currentDepth +
   * 1. The cache holds one plain copy per source: when the cached a is at most currentDepth, that
   * copy is returned untouched; when this visit is shallower, the same copy is refilled and its a
   * lowered to currentDepth, so links cut off on the deeper visit can now be reached.
   */
  public static User createDetachedCopy(User realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
    User unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new User();
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Example: a User cached at depth 2 and reached again at depth 1 is refilled from depth 1,
      // while a later visit at depth 3 returns it as is.
      if (currentDepth >= cachedObject.a) {
        return (User) cachedObject.b;
      }
      unmanagedObject = (User) cachedObject.b;
      cachedObject.a = currentDepth;
    }
    // the source must be managed by a Realm
    Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).getProxyState().f();
    // unmanagedObject is a plain User, so these setters are User's own rather than this proxy's
    // accessors.
    unmanagedObject.realmSet$id(realmObject.realmGet$id());
    unmanagedObject.realmSet$bio(realmObject.realmGet$bio());
    unmanagedObject.realmSet$dateOfBirth(realmObject.realmGet$dateOfBirth());
    unmanagedObject.realmSet$email(realmObject.realmGet$email());
    unmanagedObject.realmSet$website(realmObject.realmGet$website());
    unmanagedObject.realmSet$userNameUpdated(realmObject.realmGet$userNameUpdated());

    // Deep copy of meta
    unmanagedObject.realmSet$meta(com_mivolix_mitania_models_responseModels_UserMetaRealmProxy.createDetachedCopy(realmObject.realmGet$meta(), currentDepth + 1, maxDepth, cache));

    // Deep copy of context
    unmanagedObject.realmSet$context(com_mivolix_mitania_models_responseModels_UserContextRealmProxy.createDetachedCopy(realmObject.realmGet$context(), currentDepth + 1, maxDepth, cache));
    unmanagedObject.realmSet$name(realmObject.realmGet$name());
    unmanagedObject.realmSet$phone(realmObject.realmGet$phone());

    // Deep copy of profileImage
    unmanagedObject.realmSet$profileImage(com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.createDetachedCopy(realmObject.realmGet$profileImage(), currentDepth + 1, maxDepth, cache));

    // Deep copy of socialLinks
    unmanagedObject.realmSet$socialLinks(com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy.createDetachedCopy(realmObject.realmGet$socialLinks(), currentDepth + 1, maxDepth, cache));
    unmanagedObject.realmSet$username(realmObject.realmGet$username());
    unmanagedObject.realmSet$recentSearchTime(realmObject.realmGet$recentSearchTime());

    // Deep copy of defaultLanguage
    unmanagedObject.realmSet$defaultLanguage(com_mivolix_mitania_models_LanguageRealmProxy.createDetachedCopy(realmObject.realmGet$defaultLanguage(), currentDepth + 1, maxDepth, cache));

    return unmanagedObject;
  }

  /**
   * Overwrites the existing row behind realmObject with every column of newObject, links included.
   * A null link goes to h1 and a cached one goes to i1 directly; any other link is first passed to
   * the linked type's copyOrUpdate with update forced to true. The method returns the realmObject
   * it was given, not a new proxy.
   */
  public static User update(Realm realm, UserColumnInfo columnInfo, User realmObject, User newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
    Table table = realm.r1(User.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);
    // id is written too; it holds the same value that copyOrUpdate used to find this row.
    builder.k1(columnInfo.idIndex, newObject.realmGet$id());
    builder.k1(columnInfo.bioIndex, newObject.realmGet$bio());
    builder.k1(columnInfo.dateOfBirthIndex, newObject.realmGet$dateOfBirth());
    builder.k1(columnInfo.emailIndex, newObject.realmGet$email());
    builder.k1(columnInfo.websiteIndex, newObject.realmGet$website());
    builder.Z0(columnInfo.userNameUpdatedIndex, newObject.realmGet$userNameUpdated());

    UserMeta metaObj = newObject.realmGet$meta();
    if (metaObj == null) {
      builder.h1(columnInfo.metaIndex);
    } else {
      UserMeta cachemeta = (UserMeta) cache.get(metaObj);
      if (cachemeta != null) {
        builder.i1(columnInfo.metaIndex, cachemeta);
      } else {
        builder.i1(columnInfo.metaIndex, com_mivolix_mitania_models_responseModels_UserMetaRealmProxy.copyOrUpdate(realm, (io.realm.UserMetaColumnInfo) realm.K0().h(UserMeta.class), metaObj, true, cache, flags));
      }
    }

    UserContext contextObj = newObject.realmGet$context();
    if (contextObj == null) {
      builder.h1(columnInfo.contextIndex);
    } else {
      UserContext cachecontext = (UserContext) cache.get(contextObj);
      if (cachecontext != null) {
        builder.i1(columnInfo.contextIndex, cachecontext);
      } else {
        builder.i1(columnInfo.contextIndex, com_mivolix_mitania_models_responseModels_UserContextRealmProxy.copyOrUpdate(realm, (io.realm.UserContextColumnInfo) realm.K0().h(UserContext.class), contextObj, true, cache, flags));
      }
    }
    builder.k1(columnInfo.nameIndex, newObject.realmGet$name());
    builder.k1(columnInfo.phoneIndex, newObject.realmGet$phone());

    UserProfileImage profileImageObj = newObject.realmGet$profileImage();
    if (profileImageObj == null) {
      builder.h1(columnInfo.profileImageIndex);
    } else {
      UserProfileImage cacheprofileImage = (UserProfileImage) cache.get(profileImageObj);
      if (cacheprofileImage != null) {
        builder.i1(columnInfo.profileImageIndex, cacheprofileImage);
      } else {
        builder.i1(columnInfo.profileImageIndex, com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_UserProfileImageRealmProxy.UserProfileImageColumnInfo) realm.K0().h(UserProfileImage.class), profileImageObj, true, cache, flags));
      }
    }

    UserSocialLinks socialLinksObj = newObject.realmGet$socialLinks();
    if (socialLinksObj == null) {
      builder.h1(columnInfo.socialLinksIndex);
    } else {
      UserSocialLinks cachesocialLinks = (UserSocialLinks) cache.get(socialLinksObj);
      if (cachesocialLinks != null) {
        builder.i1(columnInfo.socialLinksIndex, cachesocialLinks);
      } else {
        builder.i1(columnInfo.socialLinksIndex, com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_UserSocialLinksRealmProxy.UserSocialLinksColumnInfo) realm.K0().h(UserSocialLinks.class), socialLinksObj, true, cache, flags));
      }
    }
    builder.k1(columnInfo.usernameIndex, newObject.realmGet$username());
    builder.e1(columnInfo.recentSearchTimeIndex, newObject.realmGet$recentSearchTime());

    Language defaultLanguageObj = newObject.realmGet$defaultLanguage();
    if (defaultLanguageObj == null) {
      builder.h1(columnInfo.defaultLanguageIndex);
    } else {
      Language cachedefaultLanguage = (Language) cache.get(defaultLanguageObj);
      if (cachedefaultLanguage != null) {
        builder.i1(columnInfo.defaultLanguageIndex, cachedefaultLanguage);
      } else {
        builder.i1(columnInfo.defaultLanguageIndex, com_mivolix_mitania_models_LanguageRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_LanguageRealmProxy.LanguageColumnInfo) realm.K0().h(Language.class), defaultLanguageObj, true, cache, flags));
      }
    }

    // n1 runs only after every link has been resolved through the cache or copyOrUpdate.
    builder.n1();
    return realmObject;
  }

  // rethrows checked JSON errors without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is unchecked and erased at run time, so the original Throwable is thrown
    // unwrapped; the RuntimeException return type lets callers write throw sneakyThrow(t), so the
    // compiler treats the call site as ending the method.
    throw (T) thrown;
  }

}
