/*
 * Binds the LoopPost model to a table of thirteen columns: eight scalar columns, four links to
 * User, Track, LoopVideo and LoopPostMeta, and one list of longs. createExpectedObjectSchemaInfo
 * describes that table, LoopPostColumnInfo resolves each column's index by name, and the realmGet$
 * and realmSet$ overrides read and write the bound row through proxyState instead of the inherited
 * fields. The static methods move data into and out of that table: copy and copyOrUpdate build a
 * row with OsObjectBuilder, insert and insertOrUpdate write through native Table calls,
 * createOrUpdateUsingJsonObject fills an object from a JSONObject, and createDetachedCopy makes
 * plain LoopPost copies down to a depth limit. Each link is delegated to the linked type's own
 * proxy class, and the same identity map is passed along, so an object met twice maps to one
 * result. columnInfo and proxyState are set only in a(), from the context returned by
 * BaseRealm.B.get(), and every accessor reads them.
 */
package io.realm;

import com.melvonia.internal.ColumnInfo;
import com.melvonia.internal.RealmObjectProxy;
import com.melvonia.internal.Row;
import com.melvonia.model.ImportFlag;
import com.melvonia.model.ManagedListHelper;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmList;
import com.melvonia.model.RealmModel;
import com.melvonia.model.RealmObjectUtils;
import com.mivolix.mitania.models.responseModels.LoopPost;
import com.mivolix.mitania.models.responseModels.LoopPostMeta;
import com.mivolix.mitania.models.responseModels.LoopVideo;
import com.mivolix.mitania.models.responseModels.Track;
import com.mivolix.mitania.models.responseModels.User;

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
 * Extends LoopPost so an instance can be used wherever a LoopPost is expected while its accessor
 * overrides go to the row. The static methods test for RealmObjectProxy with instanceof to tell
 * such instances apart from plain LoopPost objects.
 */
public class com_mivolix_mitania_models_responseModels_LoopPostRealmProxy extends LoopPost
        implements RealmObjectProxy {

    /**
     * Built once by createExpectedObjectSchemaInfo when the class is initialised.
     * getExpectedObjectSchemaInfo returns this same instance on every call, so all callers share
     * one schema description.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Holds one column index for each of the thirteen LoopPost fields. A field added to the model
     * needs an index field here, a lookup in the constructor, a copy line in c, and an entry in
     * createExpectedObjectSchemaInfo. Without all four, the accessors would address a wrong or
     * unresolved column.
     */
    public static final class LoopPostColumnInfo extends ColumnInfo {
        /**
         * Each index is a long looked up by column name. The proxy passes these values as the
         * column argument of every row, table and builder call.
         */
        public long idIndex;
        public long titleIndex;
        public long trackStartTimeIndex;
        public long trackDurationIndex;
        public long userIndex;
        public long trackIndex;
        public long videoIndex;
        public long loopBreakPointIndex;
        public long segmentPointsIndex;
        public long metaIndex;
        public long isEnabledIndex;
        public long isCameraAudioFlowIndex;
        public long isCustomLoopFlowIndex;

        public LoopPostColumnInfo(OsSchemaInfo schemaInfo) {
            // The 13 given to the superclass equals the number of index fields below and the
            // column count passed to the schema builder.
            super(13);
            // All lookups use the schema entry named LoopPost, which is the class name
            // createExpectedObjectSchemaInfo declares. Each b call below receives the field name
            // twice, together with this entry.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("LoopPost");
            this.idIndex = b("id", "id", objectSchemaInfo);
            this.titleIndex = b("title", "title", objectSchemaInfo);
            this.trackStartTimeIndex = b("trackStartTime", "trackStartTime", objectSchemaInfo);
            this.trackDurationIndex = b("trackDuration", "trackDuration", objectSchemaInfo);
            this.userIndex = b("user", "user", objectSchemaInfo);
            this.trackIndex = b("track", "track", objectSchemaInfo);
            this.videoIndex = b("video", "video", objectSchemaInfo);
            this.loopBreakPointIndex = b("loopBreakPoint", "loopBreakPoint", objectSchemaInfo);
            this.segmentPointsIndex = b("segmentPoints", "segmentPoints", objectSchemaInfo);
            this.metaIndex = b("meta", "meta", objectSchemaInfo);
            this.isEnabledIndex = b("isEnabled", "isEnabled", objectSchemaInfo);
            this.isCameraAudioFlowIndex = b("isCameraAudioFlow", "isCameraAudioFlow", objectSchemaInfo);
            this.isCustomLoopFlowIndex = b("isCustomLoopFlow", "isCustomLoopFlow", objectSchemaInfo);
        }

        /**
         * Copies all thirteen indexes from src to dst, leaving src unchanged. Both arguments are
         * cast first, so passing any other ColumnInfo subclass throws ClassCastException before
         * any index is copied.
         */
        @Override
        public final void c(ColumnInfo src, ColumnInfo dst) {
            final LoopPostColumnInfo src_ = (LoopPostColumnInfo) src;
            final LoopPostColumnInfo dst_ = (LoopPostColumnInfo) dst;
            dst_.idIndex = src_.idIndex;
            dst_.titleIndex = src_.titleIndex;
            dst_.trackStartTimeIndex = src_.trackStartTimeIndex;
            dst_.trackDurationIndex = src_.trackDurationIndex;
            dst_.userIndex = src_.userIndex;
            dst_.trackIndex = src_.trackIndex;
            dst_.videoIndex = src_.videoIndex;
            dst_.loopBreakPointIndex = src_.loopBreakPointIndex;
            dst_.segmentPointsIndex = src_.segmentPointsIndex;
            dst_.metaIndex = src_.metaIndex;
            dst_.isEnabledIndex = src_.isEnabledIndex;
            dst_.isCameraAudioFlowIndex = src_.isCameraAudioFlowIndex;
            dst_.isCustomLoopFlowIndex = src_.isCustomLoopFlowIndex;
        }
    }

    /**
     * Assigned in a() from the context object. Every accessor override reads its column index from
     * here.
     */
    public LoopPostColumnInfo columnInfo;
    /**
     * Assigned in a(), and its null check there keeps a() from repeating its setup. b() returns
     * it, and the link setters read a linked object's row through that object's b().
     */
    public ProxyState<LoopPost> proxyState;
    /**
     * Built lazily by realmGet$segmentPoints and returned on every later call. All callers
     * therefore share one RealmList bound to this row's list column, until the proxy itself is
     * discarded.
     */
    public RealmList<Long> segmentPointsCache;

    /**
     * Within this file, only newProxyInstance constructs the proxy, and it does so after handing
     * the realm, row and column info to the context object.
     */
    public com_mivolix_mitania_models_responseModels_LoopPostRealmProxy() {
        proxyState.p();
    }

    /**
     * Fills columnInfo and proxyState from the context returned by BaseRealm.B.get().
     * newProxyInstance hands that context the realm, row and LoopPost column info before
     * constructing the proxy. Because of the early return, a second call leaves the values from
     * the first call in place.
     */
    @Override
    public void a() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        // The cast assumes the context holds LoopPostColumnInfo. Column info of another model
        // would throw ClassCastException here.
        this.columnInfo = (LoopPostColumnInfo) context.c();
        // proxyState is created before the four values are copied into it, because each of them is
        // passed to a method on it.
        this.proxyState = new ProxyState<LoopPost>(this);
        // The values come from the context's e, f, b and d, in that order, and go to r, s, o and
        // q.
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    /**
     * Like every accessor in this class, it calls F on proxyState.f() before touching the row. It
     * returns T's result for idIndex with no null check of its own, unlike the Long getters.
     */
    @Override
    public String realmGet$id() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.idIndex);
    }

    /**
     * The write takes one of two paths chosen by proxyState.i(). When i() is true and d() is
     * false, nothing is written. When both are true, the write goes through the row's table, with
     * the row's d0 and a final true. When i() is false, F is called and the row is written
     * directly.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.i()) {
            // default value of the field is used
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            // A null value takes P on the table path, or L on the row path, instead of the string
            // write. The string calls are therefore never given null.
            if (value == null) {
                row.j().P(columnInfo.idIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.idIndex, row.d0(), value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.idIndex);
            } else {
                proxyState.g().h(columnInfo.idIndex, value);
            }
        }
    }

    @Override
    public String realmGet$title() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.titleIndex);
    }

    /**
     * Same two-path scheme as realmSet$id, applied to titleIndex.
     */
    @Override
    public void realmSet$title(String value) {
        if (proxyState.i()) {
            // default value of the field is used
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.titleIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.titleIndex, row.d0(), value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.titleIndex);
            } else {
                proxyState.g().h(columnInfo.titleIndex, value);
            }
        }
    }

    /**
     * Checks z for the column first and returns null when it reports true, so the boxed result can
     * be null. Otherwise the long from s is autoboxed. The other Long getters repeat this pattern.
     */
    @Override
    public Long realmGet$trackStartTime() {
        proxyState.f().F();
        if (proxyState.g().z(columnInfo.trackStartTimeIndex)) {
            return null;
        }
        return proxyState.g().s(columnInfo.trackStartTimeIndex);
    }

    /**
     * Long counterpart of realmSet$id. A non-null value goes through O on the table path or v on
     * the row path. A null value goes through P or L, exactly as for the string columns.
     */
    @Override
    public void realmSet$trackStartTime(Long value) {
        if (proxyState.i()) {
            // default value of the field is used
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.trackStartTimeIndex, row.d0(), true);
            } else {
                row.j().O(columnInfo.trackStartTimeIndex, row.d0(), value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.trackStartTimeIndex);
            } else {
                proxyState.g().v(columnInfo.trackStartTimeIndex, value);
            }
        }
    }

    /**
     * Same null-aware read as realmGet$trackStartTime, for trackDurationIndex.
     */
    @Override
    public Long realmGet$trackDuration() {
        proxyState.f().F();
        if (proxyState.g().z(columnInfo.trackDurationIndex)) {
            return null;
        }
        return proxyState.g().s(columnInfo.trackDurationIndex);
    }

    /**
     * Same two-path write as realmSet$trackStartTime, for trackDurationIndex.
     */
    @Override
    public void realmSet$trackDuration(Long value) {
        if (proxyState.i()) {
            // default value of the field is used
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.trackDurationIndex, row.d0(), true);
            } else {
                row.j().O(columnInfo.trackDurationIndex, row.d0(), value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.trackDurationIndex);
            } else {
                proxyState.g().v(columnInfo.trackDurationIndex, value);
            }
        }
    }

    /**
     * Returns null when K reports true for the link column. Otherwise it asks proxyState.f()
     * through v0 for a User built from the row's Q value, passing false and an empty string list.
     * Each call goes through v0 again instead of keeping an earlier result.
     */
    @Override
    public User realmGet$user() {
        proxyState.f().F();
        if (proxyState.g().K(columnInfo.userIndex)) {
            return null;
        }
        return proxyState.f().v0(User.class, proxyState.g().Q(columnInfo.userIndex), false, Collections.<String>emptyList());
    }

    /**
     * realm is cast from proxyState.f() before either path runs, so the setter requires that value
     * to be a Realm. The cast result is used only when an unmanaged value is converted.
     */
    @Override
    public void realmSet$user(User value) {
        Realm realm = (Realm) this.proxyState.f();
        if (this.proxyState.i()) {
            // default value of the field is used
            if (!this.proxyState.d()) {
                return;
            }
            // On the i() path, a field whose name appears in proxyState.e() is left unchanged. The
            // scalar setters have no such check.
            if (this.proxyState.e().contains("user")) {
                return;
            }
            // A User that RealmObjectUtils does not report as managed is passed to realm.b1 first,
            // and the result replaces it. The link is then made to what b1 returns, not to the
            // caller's object.
            if (value != null && !RealmObjectUtils.isManaged(value)) {
                value = realm.b1(value);
            }

            final Row row = this.proxyState.g();
            if (value == null) {
                // Null clears the link with D on both paths.
                row.D(columnInfo.userIndex);
            } else {
                // proxyState.c receives the value before the link is written. The stored link is
                // the d0 of the value's own row, read through its b().
                this.proxyState.c(value);
                row.j().N(columnInfo.userIndex, row.d0(), ((RealmObjectProxy) value).b().g().d0(), true);
            }
        } else {
            // This path does no conversion, so the cast below requires the value to be a
            // RealmObjectProxy. A plain User here would throw ClassCastException.
            this.proxyState.f().F();
            if (value == null) {
                this.proxyState.g().D(columnInfo.userIndex);
            } else {
                this.proxyState.c(value);
                this.proxyState.g().t(columnInfo.userIndex, ((RealmObjectProxy) value).b().g().d0());
            }
        }
    }

    /**
     * Same lookup as realmGet$user, for Track at trackIndex.
     */
    @Override
    public Track realmGet$track() {
        proxyState.f().F();
        if (proxyState.g().K(columnInfo.trackIndex)) {
            return null;
        }
        return proxyState.f().v0(Track.class, proxyState.g().Q(columnInfo.trackIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same scheme as realmSet$user, checking the name track in e() and converting unmanaged values
     * with realm.b1.
     */
    @Override
    public void realmSet$track(Track value) {
        Realm realm = (Realm) this.proxyState.f();
        if (this.proxyState.i()) {
            // default value of the field is used
            if (!this.proxyState.d()) {
                return;
            }
            if (this.proxyState.e().contains("track")) {
                return;
            }
            if (value != null && !RealmObjectUtils.isManaged(value)) {
                value = realm.b1(value);
            }

            final Row row = this.proxyState.g();
            if (value == null) {
                row.D(columnInfo.trackIndex);
            } else {
                this.proxyState.c(value);
                row.j().N(columnInfo.trackIndex, row.d0(), ((RealmObjectProxy) value).b().g().d0(), true);
            }
        } else {
            this.proxyState.f().F();
            if (value == null) {
                this.proxyState.g().D(columnInfo.trackIndex);
            } else {
                this.proxyState.c(value);
                this.proxyState.g().t(columnInfo.trackIndex, ((RealmObjectProxy) value).b().g().d0());
            }
        }
    }

    /**
     * Same lookup as realmGet$user, for LoopVideo at videoIndex.
     */
    @Override
    public LoopVideo realmGet$video() {
        proxyState.f().F();
        if (proxyState.g().K(columnInfo.videoIndex)) {
            return null;
        }
        return proxyState.f().v0(LoopVideo.class, proxyState.g().Q(columnInfo.videoIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$video(LoopVideo value) {
        Realm realm = (Realm) this.proxyState.f();
        if (this.proxyState.i()) {
            // default value of the field is used
            if (!this.proxyState.d()) {
                return;
            }
            if (this.proxyState.e().contains("video")) {
                return;
            }
            // Unlike the user and track setters, unmanaged values here go through realm.a1, as
            // they do in realmSet$meta.
            if (value != null && !RealmObjectUtils.isManaged(value)) {
                value = realm.a1(value);
            }

            final Row row = this.proxyState.g();
            if (value == null) {
                row.D(columnInfo.videoIndex);
            } else {
                this.proxyState.c(value);
                row.j().N(columnInfo.videoIndex, row.d0(), ((RealmObjectProxy) value).b().g().d0(), true);
            }
        } else {
            this.proxyState.f().F();
            if (value == null) {
                this.proxyState.g().D(columnInfo.videoIndex);
            } else {
                this.proxyState.c(value);
                this.proxyState.g().t(columnInfo.videoIndex, ((RealmObjectProxy) value).b().g().d0());
            }
        }
    }

    /**
     * Same null-aware read as realmGet$trackStartTime, for loopBreakPointIndex.
     */
    @Override
    public Long realmGet$loopBreakPoint() {
        proxyState.f().F();
        if (proxyState.g().z(columnInfo.loopBreakPointIndex)) {
            return null;
        }
        return proxyState.g().s(columnInfo.loopBreakPointIndex);
    }

    /**
     * Same two-path write as realmSet$trackStartTime, for loopBreakPointIndex.
     */
    @Override
    public void realmSet$loopBreakPoint(Long value) {
        if (proxyState.i()) {
            // default value of the field is used
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.loopBreakPointIndex, row.d0(), true);
            } else {
                row.j().O(columnInfo.loopBreakPointIndex, row.d0(), value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.loopBreakPointIndex);
            } else {
                proxyState.g().v(columnInfo.loopBreakPointIndex, value);
            }
        }
    }

    /**
     * F runs before the cache check, so even a cached list is returned only after that call.
     */
    @Override
    public RealmList<Long> realmGet$segmentPoints() {
        proxyState.f().F();
        // use the cached value if available
        if (segmentPointsCache != null) {
            return segmentPointsCache;
        } else {
            // U fetches the row's list for the column, typed as INTEGER_LIST. Wrapping it with
            // proxyState.f() gives the RealmList<Long> that is then cached.
            OsList osList = proxyState.g().U(columnInfo.segmentPointsIndex, RealmFieldType.INTEGER_LIST);
            segmentPointsCache = new RealmList<Long>(Long.class, osList, proxyState.f());
            return segmentPointsCache;
        }
    }

    /**
     * Unlike the other setters, both states share one write path. The i() checks only decide
     * whether to return early; after that, F is called and the row's list is rewritten.
     */
    @Override
    public void realmSet$segmentPoints(RealmList<Long> value) {
        if (proxyState.i()) {
            // default value of the field is used
            if (!proxyState.d()) {
                return;
            }
            // As with the link setters, a name listed in proxyState.e() leaves the list untouched
            // on the i() path.
            if (proxyState.e().contains("segmentPoints")) {
                return;
            }
        }

        proxyState.f().F();
        OsList osList = proxyState.g().U(columnInfo.segmentPointsIndex, RealmFieldType.INTEGER_LIST);
        // L runs before the null check. A null argument still reaches L, then returns with nothing
        // appended.
        osList.L();
        if (value == null) {
            return;
        }
        // Elements are appended in iteration order. A null element takes h() and any other takes
        // g(), so [3, null, 7] gives g(3), h(), g(7).
        for (Long linkedObject : value) {
            if (linkedObject == null) {
                osList.h();
            } else {
                osList.g(linkedObject);
            }
        }
    }

    /**
     * Same lookup as realmGet$user, for LoopPostMeta at metaIndex.
     */
    @Override
    public LoopPostMeta realmGet$meta() {
        proxyState.f().F();
        if (proxyState.g().K(columnInfo.metaIndex)) {
            return null;
        }
        return proxyState.f().v0(LoopPostMeta.class, proxyState.g().Q(columnInfo.metaIndex), false, Collections.<String>emptyList());
    }

    /**
     * Same scheme as realmSet$video, checking the name meta in e() and converting unmanaged values
     * with realm.a1.
     */
    @Override
    public void realmSet$meta(LoopPostMeta value) {
        Realm realm = (Realm) this.proxyState.f();
        if (this.proxyState.i()) {
            // default value of the field is used
            if (!this.proxyState.d()) {
                return;
            }
            if (this.proxyState.e().contains("meta")) {
                return;
            }
            if (value != null && !RealmObjectUtils.isManaged(value)) {
                value = realm.a1(value);
            }

            final Row row = this.proxyState.g();
            if (value == null) {
                row.D(columnInfo.metaIndex);
            } else {
                this.proxyState.c(value);
                row.j().N(columnInfo.metaIndex, row.d0(), ((RealmObjectProxy) value).b().g().d0(), true);
            }
        } else {
            this.proxyState.f().F();
            if (value == null) {
                this.proxyState.g().D(columnInfo.metaIndex);
            } else {
                this.proxyState.c(value);
                this.proxyState.g().t(columnInfo.metaIndex, ((RealmObjectProxy) value).b().g().d0());
            }
        }
    }

    /**
     * Returns r for the column with no null check. The three boolean columns are the only ones
     * declared with a final true in the schema builder, and the JSON import refuses null for
     * exactly these three.
     */
    @Override
    public boolean realmGet$isEnabled() {
        proxyState.f().F();
        return proxyState.g().r(columnInfo.isEnabledIndex);
    }

    /**
     * A primitive needs no null branch. The table path passes the value to L with the row's d0 and
     * true; the row path passes it to l after F.
     */
    @Override
    public void realmSet$isEnabled(boolean value) {
        if (proxyState.i()) {
            // default value of the field is used
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            row.j().L(columnInfo.isEnabledIndex, row.d0(), value, true);
        } else {
            proxyState.f().F();
            proxyState.g().l(columnInfo.isEnabledIndex, value);
        }
    }

    /**
     * Same read as realmGet$isEnabled, for isCameraAudioFlowIndex.
     */
    @Override
    public boolean realmGet$isCameraAudioFlow() {
        proxyState.f().F();
        return proxyState.g().r(columnInfo.isCameraAudioFlowIndex);
    }

    /**
     * Same write as realmSet$isEnabled, for isCameraAudioFlowIndex.
     */
    @Override
    public void realmSet$isCameraAudioFlow(boolean value) {
        if (proxyState.i()) {
            // default value of the field is used
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            row.j().L(columnInfo.isCameraAudioFlowIndex, row.d0(), value, true);
        } else {
            proxyState.f().F();
            proxyState.g().l(columnInfo.isCameraAudioFlowIndex, value);
        }
    }

    /**
     * Same read as realmGet$isEnabled, for isCustomLoopFlowIndex.
     */
    @Override
    public boolean realmGet$isCustomLoopFlow() {
        proxyState.f().F();
        return proxyState.g().r(columnInfo.isCustomLoopFlowIndex);
    }

    /**
     * Same write as realmSet$isEnabled, for isCustomLoopFlowIndex.
     */
    @Override
    public void realmSet$isCustomLoopFlow(boolean value) {
        if (proxyState.i()) {
            // default value of the field is used
            if (!proxyState.d()) {
                return;
            }
            final Row row = proxyState.g();
            row.j().L(columnInfo.isCustomLoopFlowIndex, row.d0(), value, true);
        } else {
            proxyState.f().F();
            proxyState.g().l(columnInfo.isCustomLoopFlowIndex, value);
        }
    }

    /**
     * Describes the table this proxy expects: the class name, then each column in the same order
     * as the index fields of LoopPostColumnInfo.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Class name LoopPost and a column count of 13, matching super(13) in LoopPostColumnInfo,
        // followed by a final 0.
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "LoopPost", false, 13, 0);
        // c declares the eight scalar columns, b the four links with their target class names, and
        // d the one integer list. That gives 8 + 4 + 1 = 13 columns.
        builder.c("", "id", RealmFieldType.STRING, false, false, false);
        builder.c("", "title", RealmFieldType.STRING, false, false, false);
        builder.c("", "trackStartTime", RealmFieldType.INTEGER, false, false, false);
        builder.c("", "trackDuration", RealmFieldType.INTEGER, false, false, false);
        builder.b("", "user", RealmFieldType.OBJECT, "User");
        builder.b("", "track", RealmFieldType.OBJECT, "Track");
        builder.b("", "video", RealmFieldType.OBJECT, "LoopVideo");
        builder.c("", "loopBreakPoint", RealmFieldType.INTEGER, false, false, false);
        builder.d("", "segmentPoints", RealmFieldType.INTEGER_LIST, false);
        builder.b("", "meta", RealmFieldType.OBJECT, "LoopPostMeta");
        // Booleans pass true as the last flag, while the string and integer columns pass false.
        builder.c("", "isEnabled", RealmFieldType.BOOLEAN, false, false, true);
        builder.c("", "isCameraAudioFlow", RealmFieldType.BOOLEAN, false, false, true);
        builder.c("", "isCustomLoopFlow", RealmFieldType.BOOLEAN, false, false, true);
        // e produces the finished description, which is kept in expectedObjectSchemaInfo.
        return builder.e();
    }

    /**
     * Returns the shared instance built at class initialisation, not a new one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh LoopPostColumnInfo, which looks up every index in the given schema.
     */
    public static LoopPostColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new LoopPostColumnInfo(schemaInfo);
    }

    /**
     * Builds or fills a LoopPost from JSON. Absent keys leave fields alone, JSON nulls clear
     * nullable fields, and nested objects go through the linked types' own JSON methods with the
     * same update flag.
     */
    public static LoopPost createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) {
        try {
            // The capacity 5 matches the five keys that can be added below: the four links and the
            // list.
            final List<String> excludeFields = new ArrayList<String>(5);
            if (json.has("user")) {
                excludeFields.add("user");
            }
            if (json.has("track")) {
                excludeFields.add("track");
            }
            if (json.has("video")) {
                excludeFields.add("video");
            }
            if (json.has("segmentPoints")) {
                excludeFields.add("segmentPoints");
            }
            if (json.has("meta")) {
                excludeFields.add("meta");
            }
            // LoopPost.class, true and the exclusion list go to j1, and the object it returns is
            // then filled field by field.
            LoopPost obj = realm.j1(LoopPost.class, true, excludeFields);
            // An absent key leaves the field untouched, while a key with JSON null sets null. So
            // {"title": null} clears title, whereas {} changes nothing.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj.realmSet$id(null);
                } else {
                    obj.realmSet$id(json.getString("id"));
                }
            }
            if (json.has("title")) {
                if (json.isNull("title")) {
                    obj.realmSet$title(null);
                } else {
                    obj.realmSet$title(json.getString("title"));
                }
            }
            if (json.has("trackStartTime")) {
                if (json.isNull("trackStartTime")) {
                    obj.realmSet$trackStartTime(null);
                } else {
                    obj.realmSet$trackStartTime(json.getLong("trackStartTime"));
                }
            }
            if (json.has("trackDuration")) {
                if (json.isNull("trackDuration")) {
                    obj.realmSet$trackDuration(null);
                } else {
                    obj.realmSet$trackDuration(json.getLong("trackDuration"));
                }
            }
            if (json.has("user")) {
                if (json.isNull("user")) {
                    obj.realmSet$user(null);
                } else {
                    // The nested JSON object is handed to the User proxy's own JSON method with
                    // the same realm and update flag, and its result becomes the link.
                    obj.realmSet$user(com_mivolix_mitania_models_responseModels_UserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("user"), update));
                }
            }
            if (json.has("track")) {
                if (json.isNull("track")) {
                    obj.realmSet$track(null);
                } else {
                    obj.realmSet$track(com_mivolix_mitania_models_responseModels_TrackRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("track"), update));
                }
            }
            if (json.has("video")) {
                if (json.isNull("video")) {
                    obj.realmSet$video(null);
                } else {
                    obj.realmSet$video(com_mivolix_mitania_models_responseModels_LoopVideoRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("video"), update));
                }
            }
            if (json.has("loopBreakPoint")) {
                if (json.isNull("loopBreakPoint")) {
                    obj.realmSet$loopBreakPoint(null);
                } else {
                    obj.realmSet$loopBreakPoint(json.getLong("loopBreakPoint"));
                }
            }
            // Unlike the keyed blocks around it, this call is made whether or not segmentPoints is
            // present. ManagedListHelper.b receives the list from the getter, the JSON, the key
            // and the update flag.
            ManagedListHelper.b(realm, obj.realmGet$segmentPoints(), json, "segmentPoints", update);
            if (json.has("meta")) {
                if (json.isNull("meta")) {
                    obj.realmSet$meta(null);
                } else {
                    obj.realmSet$meta(com_mivolix_mitania_models_responseModels_LoopPostMetaRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("meta"), update));
                }
            }
            // A primitive boolean cannot hold null, so a JSON null throws IllegalArgumentException
            // instead of being stored. An absent key keeps the current value.
            if (json.has("isEnabled")) {
                if (json.isNull("isEnabled")) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isEnabled' to null.");
                }
                obj.realmSet$isEnabled(json.getBoolean("isEnabled"));
            }
            if (json.has("isCameraAudioFlow")) {
                if (json.isNull("isCameraAudioFlow")) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isCameraAudioFlow' to null.");
                }
                obj.realmSet$isCameraAudioFlow(json.getBoolean("isCameraAudioFlow"));
            }
            if (json.has("isCustomLoopFlow")) {
                if (json.isNull("isCustomLoopFlow")) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isCustomLoopFlow' to null.");
                }
                obj.realmSet$isCustomLoopFlow(json.getBoolean("isCustomLoopFlow"));
            }
            // Fields are set in declaration order. If a later key fails, earlier setters have
            // already run on obj.
            return obj;
        } catch (Throwable thrown) {
            // Any Throwable, including a checked JSONException from getString, getLong, getBoolean
            // or getJSONObject, goes to rethrow, which throws it unchanged. The throw statement
            // only means no return is needed after the call, since rethrow never returns normally.
            throw rethrow(thrown);
        }
    }

    /**
     * Writes a plain object into a new row and returns that row's index. A non-frozen proxy
     * already in a realm with the same path is not copied: its own row index is returned and
     * nothing is written. Frozen proxies and proxies from other paths are copied like plain
     * objects.
     */
    public static long insert(Realm realm, LoopPost object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            BaseRealm observableRealm = objectProxy.b().f();
            if (observableRealm != null && observableRealm.getPath().equals(realm.getPath())) {
                return objectProxy.b().g().d0();
            }
        }
        // The Table, its native pointer and the column info are looked up per call. The batch
        // insertOrUpdate instead looks them up once for all objects.
        Table table = realm.r1(LoopPost.class);
        long tableNativePtr = table.getNativePtr();
        // Indexes come from realm.K0().h for LoopPost.class and are cast to this proxy's column
        // info type.
        LoopPostColumnInfo columnInfo = (LoopPostColumnInfo) realm.K0().h(LoopPost.class);
        // Every object that reaches this point gets a fresh row from OsObject.createRow.
        long rowIndex = OsObject.createRow(table);
        // The object-to-row mapping is recorded before any link is written. A later lookup of this
        // object in the same map, from a nested insert, then finds this row instead of creating
        // another.
        cache.put(object, rowIndex);
        String realmGet$id = object.realmGet$id();
        // Only non-null values are written. A null id, title or number leaves that column of the
        // new row as createRow made it.
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
        }
        String realmGet$title = object.realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        }
        Long realmGet$trackStartTime = object.realmGet$trackStartTime();
        if (realmGet$trackStartTime != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.trackStartTimeIndex, rowIndex, realmGet$trackStartTime.longValue(), false);
        }
        Long realmGet$trackDuration = object.realmGet$trackDuration();
        if (realmGet$trackDuration != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.trackDurationIndex, rowIndex, realmGet$trackDuration.longValue(), false);
        }
        User realmGet$user = object.realmGet$user();
        if (realmGet$user != null) {
            // A User already in the map reuses its row index. Otherwise the User proxy's insert
            // writes it into the same map and the returned index is linked. Two posts sharing one
            // User object therefore link to one User row.
            Long cacheuser = cache.get(realmGet$user);
            if (cacheuser == null) {
                cacheuser = (Long) com_mivolix_mitania_models_responseModels_UserRealmProxy.insert(realm, realmGet$user, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.userIndex, rowIndex, cacheuser, false);
        }
        Track realmGet$track = object.realmGet$track();
        if (realmGet$track != null) {
            // Same reuse-or-insert step as for user, using the Track proxy.
            Long cachetrack = cache.get(realmGet$track);
            if (cachetrack == null) {
                cachetrack = (Long) com_mivolix_mitania_models_responseModels_TrackRealmProxy.insert(realm, realmGet$track, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.trackIndex, rowIndex, cachetrack, false);
        }
        LoopVideo realmGet$video = object.realmGet$video();
        if (realmGet$video != null) {
            // Same reuse-or-insert step as for user, using the LoopVideo proxy.
            Long cachevideo = cache.get(realmGet$video);
            if (cachevideo == null) {
                cachevideo = (Long) com_mivolix_mitania_models_responseModels_LoopVideoRealmProxy.insert(realm, realmGet$video, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.videoIndex, rowIndex, cachevideo, false);
        }
        Long realmGet$loopBreakPoint = object.realmGet$loopBreakPoint();
        if (realmGet$loopBreakPoint != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.loopBreakPointIndex, rowIndex, realmGet$loopBreakPoint.longValue(), false);
        }
        RealmList<Long> realmGet$segmentPoints = object.realmGet$segmentPoints();
        if (realmGet$segmentPoints != null) {
            // The list is opened on the new row's column through table.y(rowIndex). A null source
            // list writes nothing, and an empty one adds no entries.
            OsList segmentPointsOsList = new OsList(table.y(rowIndex), columnInfo.segmentPointsIndex);
            // Entries are appended in order, with null entries going through h() and others
            // through g(), as in realmSet$segmentPoints.
            for (Long segmentPointsItem : realmGet$segmentPoints) {
                if (segmentPointsItem == null) {
                    segmentPointsOsList.h();
                } else {
                    segmentPointsOsList.g(segmentPointsItem);
                }
            }
        }
        LoopPostMeta realmGet$meta = object.realmGet$meta();
        if (realmGet$meta != null) {
            // Same reuse-or-insert step as for user, using the LoopPostMeta proxy.
            Long cachemeta = cache.get(realmGet$meta);
            if (cachemeta == null) {
                cachemeta = (Long) com_mivolix_mitania_models_responseModels_LoopPostMetaRealmProxy.insert(realm, realmGet$meta, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.metaIndex, rowIndex, cachemeta, false);
        }
        // The three booleans are written unconditionally, since the primitive getters cannot
        // report an absent value.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isEnabledIndex, rowIndex, object.realmGet$isEnabled(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCameraAudioFlowIndex, rowIndex, object.realmGet$isCameraAudioFlow(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCustomLoopFlowIndex, rowIndex, object.realmGet$isCustomLoopFlow(), false);
        // The returned index is the same value stored in cache for object.
        return rowIndex;
    }

    /**
     * Same flow as insert, but every column is written. Nulls go through nativeSetNull, missing
     * links through nativeNullifyLink, and the list is passed to L before it is refilled. Nested
     * objects go to the linked proxies' insertOrUpdate rather than their insert.
     */
    public static long insertOrUpdate(Realm realm, LoopPost object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            BaseRealm observableRealm = objectProxy.b().f();
            if (observableRealm != null && observableRealm.getPath().equals(realm.getPath())) {
                return objectProxy.b().g().d0();
            }
        }
        Table table = realm.r1(LoopPost.class);
        long tableNativePtr = table.getNativePtr();
        LoopPostColumnInfo columnInfo = (LoopPostColumnInfo) realm.K0().h(LoopPost.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$id = object.realmGet$id();
        if (realmGet$id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
        } else {
            // Writing null explicitly, instead of skipping the column, is what separates this
            // method from insert for a null id.
            Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, rowIndex, false);
        }
        String realmGet$title = object.realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
        }
        Long realmGet$trackStartTime = object.realmGet$trackStartTime();
        if (realmGet$trackStartTime != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.trackStartTimeIndex, rowIndex, realmGet$trackStartTime.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.trackStartTimeIndex, rowIndex, false);
        }
        Long realmGet$trackDuration = object.realmGet$trackDuration();
        if (realmGet$trackDuration != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.trackDurationIndex, rowIndex, realmGet$trackDuration.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.trackDurationIndex, rowIndex, false);
        }
        User realmGet$user = object.realmGet$user();
        if (realmGet$user != null) {
            Long cacheuser = cache.get(realmGet$user);
            if (cacheuser == null) {
                cacheuser = (Long) com_mivolix_mitania_models_responseModels_UserRealmProxy.insertOrUpdate(realm, realmGet$user, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.userIndex, rowIndex, cacheuser, false);
        } else {
            // A missing User link is written as nativeNullifyLink instead of being left as
            // created.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.userIndex, rowIndex);
        }
        Track realmGet$track = object.realmGet$track();
        if (realmGet$track != null) {
            Long cachetrack = cache.get(realmGet$track);
            if (cachetrack == null) {
                cachetrack = (Long) com_mivolix_mitania_models_responseModels_TrackRealmProxy.insertOrUpdate(realm, realmGet$track, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.trackIndex, rowIndex, cachetrack, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.trackIndex, rowIndex);
        }
        LoopVideo realmGet$video = object.realmGet$video();
        if (realmGet$video != null) {
            Long cachevideo = cache.get(realmGet$video);
            if (cachevideo == null) {
                cachevideo = (Long) com_mivolix_mitania_models_responseModels_LoopVideoRealmProxy.insertOrUpdate(realm, realmGet$video, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.videoIndex, rowIndex, cachevideo, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.videoIndex, rowIndex);
        }
        Long realmGet$loopBreakPoint = object.realmGet$loopBreakPoint();
        if (realmGet$loopBreakPoint != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.loopBreakPointIndex, rowIndex, realmGet$loopBreakPoint.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.loopBreakPointIndex, rowIndex, false);
        }
        OsList segmentPointsOsList = new OsList(table.y(rowIndex), columnInfo.segmentPointsIndex);
        // L is called whether or not the source list is null. With a null source, nothing is
        // appended afterwards.
        segmentPointsOsList.L();
        RealmList<Long> realmGet$segmentPoints = object.realmGet$segmentPoints();
        if (realmGet$segmentPoints != null) {
            for (Long segmentPointsItem : realmGet$segmentPoints) {
                if (segmentPointsItem == null) {
                    segmentPointsOsList.h();
                } else {
                    segmentPointsOsList.g(segmentPointsItem);
                }
            }
        }
        LoopPostMeta realmGet$meta = object.realmGet$meta();
        if (realmGet$meta != null) {
            Long cachemeta = cache.get(realmGet$meta);
            if (cachemeta == null) {
                cachemeta = (Long) com_mivolix_mitania_models_responseModels_LoopPostMetaRealmProxy.insertOrUpdate(realm, realmGet$meta, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.metaIndex, rowIndex, cachemeta, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.metaIndex, rowIndex);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isEnabledIndex, rowIndex, object.realmGet$isEnabled(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCameraAudioFlowIndex, rowIndex, object.realmGet$isCameraAudioFlow(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCustomLoopFlowIndex, rowIndex, object.realmGet$isCustomLoopFlow(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. The Table, native pointer and column info are fetched once for
     * the whole iterator, and each element then follows the single-object steps.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.r1(LoopPost.class);
        long tableNativePtr = table.getNativePtr();
        LoopPostColumnInfo columnInfo = (LoopPostColumnInfo) realm.K0().h(LoopPost.class);
        LoopPost object = null;
        while (objects.hasNext()) {
            // Each element is cast to LoopPost, so any other RealmModel type in the iterator
            // throws ClassCastException.
            object = (LoopPost) objects.next();
            // Objects already in the map are skipped, so duplicates are written once. For an
            // iterator [a, b, a] of plain objects, a and b each get a row and the second a is
            // skipped.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
                RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                BaseRealm observableRealm = objectProxy.b().f();
                if (observableRealm != null && observableRealm.getPath().equals(realm.getPath())) {
                    // A proxy already in a realm with the same path is recorded under its existing
                    // row index, so later links to it in this batch reuse that row.
                    cache.put(object, objectProxy.b().g().d0());
                    continue;
                }
            }
            long rowIndex = OsObject.createRow(table);
            // The mapping is stored before links are written, as in insert, so nested calls given
            // this map find the row.
            cache.put(object, rowIndex);
            String realmGet$id = object.realmGet$id();
            if (realmGet$id != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.idIndex, rowIndex, realmGet$id, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.idIndex, rowIndex, false);
            }
            String realmGet$title = object.realmGet$title();
            if (realmGet$title != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
            }
            Long realmGet$trackStartTime = object.realmGet$trackStartTime();
            if (realmGet$trackStartTime != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.trackStartTimeIndex, rowIndex, realmGet$trackStartTime.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.trackStartTimeIndex, rowIndex, false);
            }
            Long realmGet$trackDuration = object.realmGet$trackDuration();
            if (realmGet$trackDuration != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.trackDurationIndex, rowIndex, realmGet$trackDuration.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.trackDurationIndex, rowIndex, false);
            }
            User realmGet$user = object.realmGet$user();
            if (realmGet$user != null) {
                Long cacheuser = cache.get(realmGet$user);
                if (cacheuser == null) {
                    cacheuser = (Long) com_mivolix_mitania_models_responseModels_UserRealmProxy.insertOrUpdate(realm, realmGet$user, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.userIndex, rowIndex, cacheuser, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.userIndex, rowIndex);
            }
            Track realmGet$track = object.realmGet$track();
            if (realmGet$track != null) {
                Long cachetrack = cache.get(realmGet$track);
                if (cachetrack == null) {
                    cachetrack = (Long) com_mivolix_mitania_models_responseModels_TrackRealmProxy.insertOrUpdate(realm, realmGet$track, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.trackIndex, rowIndex, cachetrack, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.trackIndex, rowIndex);
            }
            LoopVideo realmGet$video = object.realmGet$video();
            if (realmGet$video != null) {
                Long cachevideo = cache.get(realmGet$video);
                if (cachevideo == null) {
                    cachevideo = (Long) com_mivolix_mitania_models_responseModels_LoopVideoRealmProxy.insertOrUpdate(realm, realmGet$video, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.videoIndex, rowIndex, cachevideo, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.videoIndex, rowIndex);
            }
            Long realmGet$loopBreakPoint = object.realmGet$loopBreakPoint();
            if (realmGet$loopBreakPoint != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.loopBreakPointIndex, rowIndex, realmGet$loopBreakPoint.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.loopBreakPointIndex, rowIndex, false);
            }
            OsList segmentPointsOsList = new OsList(table.y(rowIndex), columnInfo.segmentPointsIndex);
            segmentPointsOsList.L();
            RealmList<Long> realmGet$segmentPoints = object.realmGet$segmentPoints();
            if (realmGet$segmentPoints != null) {
                for (Long segmentPointsItem : realmGet$segmentPoints) {
                    if (segmentPointsItem == null) {
                        segmentPointsOsList.h();
                    } else {
                        segmentPointsOsList.g(segmentPointsItem);
                    }
                }
            }
            LoopPostMeta realmGet$meta = object.realmGet$meta();
            if (realmGet$meta != null) {
                Long cachemeta = cache.get(realmGet$meta);
                if (cachemeta == null) {
                    cachemeta = (Long) com_mivolix_mitania_models_responseModels_LoopPostMetaRealmProxy.insertOrUpdate(realm, realmGet$meta, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.metaIndex, rowIndex, cachemeta, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.metaIndex, rowIndex);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isEnabledIndex, rowIndex, object.realmGet$isEnabled(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isCameraAudioFlowIndex, rowIndex, object.realmGet$isCameraAudioFlow(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isCustomLoopFlowIndex, rowIndex, object.realmGet$isCustomLoopFlow(), false);
        }
    }

    /**
     * Builds a plain LoopPost from a managed one, following links up to maxDepth. It returns null
     * when realmObject is null or currentDepth exceeds maxDepth, so a call with currentDepth 2 and
     * maxDepth 1 yields null.
     */
    public static LoopPost createDetachedCopy(LoopPost realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The map pairs each source object with its copy and the depth at which that copy was last
        // filled.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        LoopPost unmanagedObject;
        if (cachedObject == null) {
            // If the cache does not contain the current object, we can deeply copy the
            // object which is being added to the cache.
            unmanagedObject = new LoopPost();
            // The copy is cached before its fields are filled, so a later call with the same map
            // for this object gets the same copy instead of a new one.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Object was already in the cache so there is no need to check any of
            // the fields in the object.
            // The minimum depth for this cached copy should be changed to  the
            // smallest found of the two so the user gets at least this level
            // of detail.
            if(currentDepth >= cachedObject.a){
                // A copy filled at the same or a smaller depth is returned as is. For example, a
                // copy cached at depth 1 and met again at depth 3 already went at least as deep.
                return (LoopPost) cachedObject.b;
            }
            // When the object is met at a smaller depth than before, for example cached at 3 and
            // now at 1, the same copy is refilled below and its recorded depth lowered to 1, so
            // links are followed further than the first time.
            unmanagedObject = (LoopPost) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        Realm originalRealm = (Realm) ((RealmObjectProxy) realmObject).b().f();
        // Scalars are copied directly; links are passed to the linked proxies with currentDepth +
        // 1 and the same map.
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$title(realmObject.realmGet$title());
        unmanagedObject.realmSet$trackStartTime(realmObject.realmGet$trackStartTime());
        unmanagedObject.realmSet$trackDuration(realmObject.realmGet$trackDuration());

        // Deep copy of user
        unmanagedObject.realmSet$user(com_mivolix_mitania_models_responseModels_UserRealmProxy.createDetachedCopy(realmObject.realmGet$user(), currentDepth + 1, maxDepth, cache));

        // Deep copy of track
        unmanagedObject.realmSet$track(com_mivolix_mitania_models_responseModels_TrackRealmProxy.createDetachedCopy(realmObject.realmGet$track(), currentDepth + 1, maxDepth, cache));

        // Deep copy of video
        unmanagedObject.realmSet$video(com_mivolix_mitania_models_responseModels_LoopVideoRealmProxy.createDetachedCopy(realmObject.realmGet$video(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.realmSet$loopBreakPoint(realmObject.realmGet$loopBreakPoint());
        // A fresh RealmList is set and then filled through addAll from the managed list. The copy
        // therefore holds its own list object rather than the row's list.
        unmanagedObject.realmSet$segmentPoints(new RealmList<Long>());
        unmanagedObject.realmGet$segmentPoints().addAll(realmObject.realmGet$segmentPoints());

        // Deep copy of meta
        unmanagedObject.realmSet$meta(com_mivolix_mitania_models_responseModels_LoopPostMetaRealmProxy.createDetachedCopy(realmObject.realmGet$meta(), currentDepth + 1, maxDepth, cache));
        // Booleans are copied at every depth that reaches this point, since they need no link
        // traversal.
        unmanagedObject.realmSet$isEnabled(realmObject.realmGet$isEnabled());
        unmanagedObject.realmSet$isCameraAudioFlow(realmObject.realmGet$isCameraAudioFlow());
        unmanagedObject.realmSet$isCustomLoopFlow(realmObject.realmGet$isCustomLoopFlow());
        return unmanagedObject;
    }

    /**
     * Returns a managed LoopPost for object. A non-frozen proxy whose realm's s differs from the
     * target's throws IllegalArgumentException before paths are compared; one whose realm has the
     * same path is returned unchanged. Otherwise an earlier result from the map is reused, or copy
     * does the work. The update flag is only forwarded.
     */
    public static LoopPost copyOrUpdate(Realm realm, LoopPostColumnInfo columnInfo, LoopPost object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.b().f() != null) {
                final BaseRealm otherRealm = objectProxy.b().f();
                if (otherRealm.s != realm.s) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        // The map lookup comes after the realm checks, so a proxy already in this realm never
        // needs an entry.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (LoopPost) cachedRealmObject;
        }
        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Builds the new row in one step. OsObjectBuilder receives the scalar columns and the list,
     * the row from m1 is wrapped by newProxyInstance, and the four links are set afterwards
     * through the new proxy's setters.
     */
    public static LoopPost copy(Realm realm, LoopPostColumnInfo columnInfo, LoopPost newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Repeats the map lookup, so callers that invoke copy directly still get an earlier result
        // for the same object.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (LoopPost) cachedRealmObject;
        }
        Table table = realm.r1(LoopPost.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // k1 takes the strings, e1 the nullable longs, g1 the integer list and Z0 the booleans,
        // each addressed by its column index.
        builder.k1(columnInfo.idIndex, newObject.realmGet$id());
        builder.k1(columnInfo.titleIndex, newObject.realmGet$title());
        builder.e1(columnInfo.trackStartTimeIndex, newObject.realmGet$trackStartTime());
        builder.e1(columnInfo.trackDurationIndex, newObject.realmGet$trackDuration());
        builder.e1(columnInfo.loopBreakPointIndex, newObject.realmGet$loopBreakPoint());
        builder.g1(columnInfo.segmentPointsIndex, newObject.realmGet$segmentPoints());
        builder.Z0(columnInfo.isEnabledIndex, newObject.realmGet$isEnabled());
        builder.Z0(columnInfo.isCameraAudioFlowIndex, newObject.realmGet$isCameraAudioFlow());
        builder.Z0(columnInfo.isCustomLoopFlowIndex, newObject.realmGet$isCustomLoopFlow());

        com_mivolix_mitania_models_responseModels_LoopPostRealmProxy realmObjectCopy = newProxyInstance(realm, builder.m1());
        // The new proxy is cached under the source object before the links are resolved. A nested
        // copy that reaches newObject again through the same map gets this proxy instead of a
        // second row.
        cache.put(newObject, realmObjectCopy);

        // The link setters run on a proxy built from a new row, so which of their two paths
        // applies depends on that proxy's proxyState.i().
        User userObj = newObject.realmGet$user();
        if (userObj == null) {
            realmObjectCopy.realmSet$user(null);
        } else {
            // A linked object already in the map is linked directly. The cast requires the map
            // value for a User key to be a User.
            User cachedext = (User) cache.get(userObj);
            if (cachedext != null) {
                realmObjectCopy.realmSet$user(cachedext);
            } else {
                // Otherwise the User proxy's copyOrUpdate runs with its column info taken from
                // realm.K0().h, the same update flag, map and flags.
                realmObjectCopy.realmSet$user(com_mivolix_mitania_models_responseModels_UserRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_UserRealmProxy.UserColumnInfo) realm.K0().h(User.class), userObj, update, cache, flags));
            }
        }

        Track trackObj = newObject.realmGet$track();
        if (trackObj == null) {
            realmObjectCopy.realmSet$track(null);
        } else {
            // Same reuse-or-copy step as for user, using Track and the Track proxy.
            Track cachedext = (Track) cache.get(trackObj);
            if (cachedext != null) {
                realmObjectCopy.realmSet$track(cachedext);
            } else {
                realmObjectCopy.realmSet$track(com_mivolix_mitania_models_responseModels_TrackRealmProxy.copyOrUpdate(realm, (io.realm.TrackColumnInfo) realm.K0().h(Track.class), trackObj, update, cache, flags));
            }
        }

        LoopVideo videoObj = newObject.realmGet$video();
        if (videoObj == null) {
            realmObjectCopy.realmSet$video(null);
        } else {
            // Same reuse-or-copy step as for user, using LoopVideo and the LoopVideo proxy.
            LoopVideo cachedext = (LoopVideo) cache.get(videoObj);
            if (cachedext != null) {
                realmObjectCopy.realmSet$video(cachedext);
            } else {
                realmObjectCopy.realmSet$video(com_mivolix_mitania_models_responseModels_LoopVideoRealmProxy.copyOrUpdate(realm, (io.realm.LoopVideoColumnInfo) realm.K0().h(LoopVideo.class), videoObj, update, cache, flags));
            }
        }

        LoopPostMeta metaObj = newObject.realmGet$meta();
        if (metaObj == null) {
            realmObjectCopy.realmSet$meta(null);
        } else {
            // Same reuse-or-copy step as for user, using LoopPostMeta and the LoopPostMeta proxy.
            LoopPostMeta cachedext = (LoopPostMeta) cache.get(metaObj);
            if (cachedext != null) {
                realmObjectCopy.realmSet$meta(cachedext);
            } else {
                realmObjectCopy.realmSet$meta(com_mivolix_mitania_models_responseModels_LoopPostMetaRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_LoopPostMetaRealmProxy.LoopPostMetaColumnInfo) realm.K0().h(LoopPostMeta.class), metaObj, update, cache, flags));
            }
        }
        return realmObjectCopy;
    }

    /**
     * Wraps an existing row in a new proxy.
     */
    public static com_mivolix_mitania_models_responseModels_LoopPostRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        // The realm, row, LoopPost column info, false and an empty list go to the context through
        // g before the proxy is constructed. a() later reads its values from BaseRealm.B.get().
        objectContext.g(realm, row, realm.K0().h(LoopPost.class), false, Collections.<String>emptyList());
        com_mivolix_mitania_models_responseModels_LoopPostRealmProxy proxyObject = new com_mivolix_mitania_models_responseModels_LoopPostRealmProxy();
        // a is called on the context only after construction has finished.
        objectContext.a();
        return proxyObject;
    }

    /**
     * Describes the object without expanding nested objects: links print only their type name or
     * null, and the list prints only its size, as in {segmentPoints:RealmList<Long>[3]}.
     */
    @Override
    public String toString() {
        // A proxy that RealmObjectUtils reports as invalid prints "Invalid object" without reading
        // any column.
        if (!RealmObjectUtils.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("LoopPost = proxy[");
        stringBuilder.append("{id:");
        // Each getter is called twice when its value is non-null, once for the test and once for
        // the append.
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trackStartTime:");
        stringBuilder.append(realmGet$trackStartTime() != null ? realmGet$trackStartTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{trackDuration:");
        stringBuilder.append(realmGet$trackDuration() != null ? realmGet$trackDuration() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{user:");
        stringBuilder.append(realmGet$user() != null ? "User" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{track:");
        stringBuilder.append(realmGet$track() != null ? "Track" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{video:");
        stringBuilder.append(realmGet$video() != null ? "LoopVideo" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{loopBreakPoint:");
        stringBuilder.append(realmGet$loopBreakPoint() != null ? realmGet$loopBreakPoint() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{segmentPoints:");
        stringBuilder.append("RealmList<Long>[").append(realmGet$segmentPoints().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{meta:");
        stringBuilder.append(realmGet$meta() != null ? "LoopPostMeta" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isEnabled:");
        stringBuilder.append(realmGet$isEnabled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isCameraAudioFlow:");
        stringBuilder.append(realmGet$isCameraAudioFlow());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isCustomLoopFlow:");
        stringBuilder.append(realmGet$isCustomLoopFlow());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns proxyState. The link setters, insert methods, copyOrUpdate and createDetachedCopy
     * call this on other proxies to reach their realm and row.
     */
    @Override
    public ProxyState<?> b() {
        return proxyState;
    }

    /**
     * Two proxies are equal when they share realm path, N0, version ID, table name and row index.
     * Objects of any other class, plain LoopPost objects included, are never equal to a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_mivolix_mitania_models_responseModels_LoopPostRealmProxy aLoopPost = (com_mivolix_mitania_models_responseModels_LoopPostRealmProxy)o;

        BaseRealm realm = proxyState.f();
        BaseRealm otherRealm = aLoopPost.proxyState.f();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Two null paths count as equal, and a null path against a non-null one does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // N0 of the two realms is compared with != after the paths match.
        if (realm.N0() != otherRealm.N0()) return false;
        // Proxies on the same row but seen through realms whose version IDs differ are not equal.
        if (!realm.v.getVersionID().equals(otherRealm.v.getVersionID())) {
            return false;
        }
        String tableName = proxyState.g().j().v();
        String otherTableName = aLoopPost.proxyState.g().j().v();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;
        // The row comparison runs last, after the realm and table checks have passed.
        if (proxyState.g().d0() != aLoopPost.proxyState.g().d0()) return false;

        return true;
    }

    /**
     * Hashes only path, table name and row index, a subset of what equals compares, so equal
     * proxies always get equal hash codes.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.f().getPath();
        String tableName = proxyState.g().j().v();
        long rowIndex = proxyState.g().d0();

        // The usual 17 and 31 mix. With null path and table name, and row index 5, the result is
        // 31 * (31 * 17) + 5 = 16342.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the high 32 bits into the low ones. For row index 4294967297 (2^32 + 1), the shift
        // gives 1, the XOR gives 2^32, and the int cast yields 0, the same value as row 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    // Rethrows a checked exception (from JSON parsing) without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so thrown leaves as its own type. T is inferred
        // at the call site, which therefore needs no throws clause.
        throw (T) thrown;
    }
}
