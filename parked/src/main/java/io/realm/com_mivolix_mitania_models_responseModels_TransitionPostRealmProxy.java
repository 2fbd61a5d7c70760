/*
 * Maps the TransitionPost model onto a stored Realm row. Each realmGet$ and realmSet$ override
 * reads or writes that row at the column positions held in TransitionPostColumnInfo, going through
 * proxyState, which stays null until a() fills it from the context returned by BaseRealm.B.get().
 * Every site that builds a proxy hands that context a realm, a row and column info before the
 * constructor runs. The static helpers move whole objects: copyOrUpdate picks copy or update,
 * createOrUpdateFromJson reads JSON, insert and insertOrUpdate write through native table calls,
 * and createDetachedCopy builds plain objects. Identity maps shared with the User, Track and
 * TransitionBreakPoint proxies stop one source object being written twice.
 */
package io.realm;

import com.melvonia.model.i2;
import com.melvonia.model.m2;
import com.melvonia.model.r0;
import com.melvonia.model.s2;
import com.melvonia.model.u1;
import com.melvonia.model.v1;
import com.mivolix.mitania.models.responseModels.Track;
import com.mivolix.mitania.models.responseModels.TransitionBreakPoint;
import com.mivolix.mitania.models.responseModels.TransitionPost;
import com.mivolix.mitania.models.responseModels.User;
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

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("all")
public class com_mivolix_mitania_models_responseModels_TransitionPostRealmProxy extends TransitionPost
        implements k {

    /**
     * Holds one column position per persisted property, so accessors and static helpers never
     * hardcode where a value lives; a field added to the model needs an index here, a lookup in
     * the constructor and a copy line in c.
     */
    public static final class TransitionPostColumnInfo extends com.vq.c {
        public long idIndex;
        public long titleIndex;
        public long trackStartTimeIndex;
        public long trackDurationIndex;
        public long userIndex;
        public long trackIndex;
        public long transitionBreakPointsIndex;
        public long inflectionPointsIndex;
        public long isNewTransitionPostIndex;

        /**
         * Each index is looked up by property name in the object schema registered as
         * "TransitionPost", so these names must match the ones declared in createSchemaInfo or the
         * index will point at the wrong column.
         */
        public TransitionPostColumnInfo(OsSchemaInfo schemaInfo) {
            super(9);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("TransitionPost");
            this.idIndex = this.b("id", "id", objectSchemaInfo);
            this.titleIndex = this.b("title", "title", objectSchemaInfo);
            this.trackStartTimeIndex = this.b("trackStartTime", "trackStartTime", objectSchemaInfo);
            this.trackDurationIndex = this.b("trackDuration", "trackDuration", objectSchemaInfo);
            this.userIndex = this.b("user", "user", objectSchemaInfo);
            this.trackIndex = this.b("track", "track", objectSchemaInfo);
            this.transitionBreakPointsIndex = this.b("transitionBreakPoints", "transitionBreakPoints", objectSchemaInfo);
            this.inflectionPointsIndex = this.b("inflectionPoints", "inflectionPoints", objectSchemaInfo);
            this.isNewTransitionPostIndex = this.b("isNewTransitionPost", "isNewTransitionPost", objectSchemaInfo);
        }

        @Override
        public final void c(com.vq.c src, com.vq.c dst) {
            final TransitionPostColumnInfo srcInfo = (TransitionPostColumnInfo) src;
            final TransitionPostColumnInfo dstInfo = (TransitionPostColumnInfo) dst;
            dstInfo.idIndex = srcInfo.idIndex;
            dstInfo.titleIndex = srcInfo.titleIndex;
            dstInfo.trackStartTimeIndex = srcInfo.trackStartTimeIndex;
            dstInfo.trackDurationIndex = srcInfo.trackDurationIndex;
            dstInfo.userIndex = srcInfo.userIndex;
            dstInfo.trackIndex = srcInfo.trackIndex;
            dstInfo.transitionBreakPointsIndex = srcInfo.transitionBreakPointsIndex;
            dstInfo.inflectionPointsIndex = srcInfo.inflectionPointsIndex;
            dstInfo.isNewTransitionPostIndex = srcInfo.isNewTransitionPostIndex;
        }
    }

    /**
     * Built once when the class initialises, so getSchemaInfo hands every caller the same instance
     * rather than rebuilding the schema on each call.
     */
    public static final OsObjectSchemaInfo schemaInfo = createSchemaInfo();

    public io.realm.TransitionPostColumnInfo columnInfo;
    /**
     * Null until a() runs; every accessor dereferences it, so no getter or setter may be called on
     * a proxy before a() has set it up.
     */
    public u1<TransitionPost> proxyState;
    /**
     * Filled lazily by realmGet$transitionBreakPoints and then reused, so repeated calls return
     * the same list object rather than wrapping the stored list again.
     */
    public i2<TransitionBreakPoint> transitionBreakPointsList;
    /**
     * Same lazy caching as transitionBreakPointsList, but for the integer list read with
     * RealmFieldType.INTEGER_LIST.
     */
    public i2<Long> inflectionPointsList;

    public com_mivolix_mitania_models_responseModels_TransitionPostRealmProxy() {
        this.proxyState.p();
    }

    @Override
    public void a() {
        if (this.proxyState != null) {
            return;
        }

        // The context must already hold the realm, row and column info for this object;
        // copyOrUpdate, createOrUpdateFromJson and newProxyFromRow pass those to context.g just
        // before they construct a proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        this.columnInfo = (io.realm.TransitionPostColumnInfo) context.c();
        // proxyState is created first because the four setter calls below all store their context
        // values on it.
        this.proxyState = new u1<>(this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    @Override
    public String realmGet$id() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(String value) {
        if (proxyState.i()) {
            // Primary Key
            return;
        }
        // F() runs before the throw, so if F() itself throws, that exception surfaces instead of
        // the RealmException.
        proxyState.f().F();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$title() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.titleIndex);
    }

    @Override
    public void realmSet$title(String value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            m row = proxyState.g();
            // A null title takes the P call rather than Q, since Q is handed the string itself.
            if (value == null) {
                row.j().P(columnInfo.titleIndex, row.d0(), true);
                return;
            }
            row.j().Q(columnInfo.titleIndex, row.d0(), value, true);
            return;
        }

        proxyState.f().F();
        // On the direct path null goes to L and a non-null value to h, matching the P and Q split
        // above.
        if (value == null) {
            proxyState.g().L(columnInfo.titleIndex);
            return;
        }
        proxyState.g().h(columnInfo.titleIndex, value);
    }

    @Override
    public Integer realmGet$trackStartTime() {
        proxyState.f().F();
        if (proxyState.g().z(columnInfo.trackStartTimeIndex)) {
            return null;
        }
        // The read value is narrowed by the int cast, so a stored number above Integer.MAX_VALUE,
        // for example 2147483648, reads back as -2147483648.
        return (int) proxyState.g().s(columnInfo.trackStartTimeIndex);
    }

    @Override
    public void realmSet$trackStartTime(Integer value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            m row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.trackStartTimeIndex, row.d0(), true);
                return;
            }
            row.j().O(columnInfo.trackStartTimeIndex, row.d0(), value.intValue(), true);
            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.trackStartTimeIndex);
            return;
        }
        proxyState.g().v(columnInfo.trackStartTimeIndex, value.intValue());
    }

    @Override
    public Integer realmGet$trackDuration() {
        proxyState.f().F();
        if (proxyState.g().z(columnInfo.trackDurationIndex)) {
            return null;
        }
        return (int) proxyState.g().s(columnInfo.trackDurationIndex);
    }

    @Override
    public void realmSet$trackDuration(Integer value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            m row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.trackDurationIndex, row.d0(), true);
                return;
            }
            row.j().O(columnInfo.trackDurationIndex, row.d0(), value.intValue(), true);
            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().L(columnInfo.trackDurationIndex);
            return;
        }
        proxyState.g().v(columnInfo.trackDurationIndex, value.intValue());
    }

    @Override
    public User realmGet$user() {
        proxyState.f().F();
        if (proxyState.g().K(columnInfo.userIndex)) {
            return null;
        }
        return proxyState.f().v0(User.class, proxyState.g().Q(columnInfo.userIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$user(User value) {
        Realm realm = (Realm) proxyState.f();
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            // When "user" is in the list from proxyState.e(), the whole write is skipped and the
            // call returns without touching the row.
            if (!proxyState.e().contains("user")) {
                // A value that s2.isManaged reports as unmanaged is first passed through realm.b1,
                // so the later cast to k is applied to the object that call returns.
                if (value != null && !s2.isManaged(value)) {
                    final User $user = value;
                    value = realm.b1($user);
                }

                final m row = proxyState.g();
                if (value == null) {
                    row.D(columnInfo.userIndex);
                } else {
                    // proxyState.c(value) runs before the link is written on both paths, so
                    // whatever it checks happens before the row changes.
                    proxyState.c(value);
                    // The link target is the linked object's own row key, read from its proxy
                    // state, so value must be a k at this point.
                    row.j().N(columnInfo.userIndex, row.d0(), ((k) value).b().g().d0(), true);
                }
            }
            return;
        }

        proxyState.f().F();
        if (value == null) {
            // On the direct path a null user goes to D on the row rather than to t.
            proxyState.g().D(columnInfo.userIndex);
            return;
        }
        proxyState.c(value);
        proxyState.g().t(columnInfo.userIndex, ((k) value).b().g().d0());
    }

    @Override
    public Track realmGet$track() {
        proxyState.f().F();
        if (proxyState.g().K(columnInfo.trackIndex)) {
            return null;
        }
        return proxyState.f().v0(Track.class, proxyState.g().Q(columnInfo.trackIndex), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$track(Track value) {
        Realm realm = (Realm) proxyState.f();
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            if (!proxyState.e().contains("track")) {
                if (value != null && !s2.isManaged(value)) {
                    final Track $track = value;
                    value = realm.b1($track);
                }

                final m row = proxyState.g();
                if (value == null) {
                    row.D(columnInfo.trackIndex);
                } else {
                    proxyState.c(value);
                    row.j().N(columnInfo.trackIndex, row.d0(), ((k) value).b().g().d0(), true);
                }
            }
            return;
        }

        proxyState.f().F();
        if (value == null) {
            proxyState.g().D(columnInfo.trackIndex);
            return;
        }
        proxyState.c(value);
        proxyState.g().t(columnInfo.trackIndex, ((k) value).b().g().d0());
    }

    @Override
    public i2<TransitionBreakPoint> realmGet$transitionBreakPoints() {
        proxyState.f().F();
        if (transitionBreakPointsList != null) {
            return transitionBreakPointsList;
        } else {
            OsList osList = proxyState.g().u(columnInfo.transitionBreakPointsIndex);
            transitionBreakPointsList = new i2<>(TransitionBreakPoint.class, osList, proxyState.f());
            return transitionBreakPointsList;
        }
    }

    @Override
    public void realmSet$transitionBreakPoints(i2<TransitionBreakPoint> value) {
        if (proxyState.i()) {
            if (!proxyState.d() || proxyState.e().contains("transitionBreakPoints")) {
                return;
            } else if (value != null && !value.o()) {
                Realm realm = (Realm) proxyState.f();
                i2<TransitionBreakPoint> original = value;
                value = new i2<>();
                for (TransitionBreakPoint item : original) {
                    // Null entries and entries s2.isManaged reports as managed are kept as they
                    // are, while each other entry is replaced by the result of realm.b1, in the
                    // original order.
                    if (item == null || s2.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.b1(item));
                    }
                }
            }
        }

        proxyState.f().F();
        OsList osList = proxyState.g().u(columnInfo.transitionBreakPointsIndex);
        // Equal sizes rewrite each slot with W at the same index, for example three stored and
        // three new entries set slots 0, 1 and 2; any other size, or a null value, takes the else
        // branch.
        if (value != null && value.size() == osList.Z()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                TransitionBreakPoint linkedObject = value.get(i);
                proxyState.c(linkedObject);
                osList.W(i,  ((k) linkedObject).b().g().d0());
            }
        } else {
            // L() runs before the null check, so a null argument still reaches L() and then
            // returns; otherwise each entry's row key is passed to k in list order.
            osList.L();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                TransitionBreakPoint linkedObject = value.get(i);
                proxyState.c(linkedObject);
                osList.k(((k) linkedObject).b().g().d0());
            }
        }
    }

    @Override
    public i2<Long> realmGet$inflectionPoints() {
        proxyState.f().F();
        if (inflectionPointsList != null) {
            return inflectionPointsList;
        } else {
            OsList osList = proxyState.g().U(columnInfo.inflectionPointsIndex, RealmFieldType.INTEGER_LIST);
            inflectionPointsList = new i2<>(Long.class, osList, proxyState.f());
            return inflectionPointsList;
        }
    }

    @Override
    public void realmSet$inflectionPoints(i2<Long> value) {
        if (proxyState.i()) {
            if (!proxyState.d() || proxyState.e().contains("inflectionPoints")) {
                return;
            }
        }

        proxyState.f().F();
        OsList osList = proxyState.g().U(columnInfo.inflectionPointsIndex, RealmFieldType.INTEGER_LIST);
        // L() runs before the null check, so a null argument reaches L() and then returns with no
        // g or h calls.
        osList.L();

        if (value == null) {
            return;
        }

        // Null elements are kept in position by calling h() for them, while every other value is
        // passed to g.
        for (Long item : value) {
            if (item == null) {
                osList.h();
            } else {
                osList.g(item);
            }
        }
    }

    @Override
    public boolean realmGet$isNewTransitionPost() {
        proxyState.f().F();
        return proxyState.g().r(columnInfo.isNewTransitionPostIndex);
    }

    @Override
    public void realmSet$isNewTransitionPost(boolean value) {
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            proxyState.g().j().L(columnInfo.isNewTransitionPostIndex, proxyState.g().d0(), value, true);
            return;
        }

        proxyState.f().F();
        proxyState.g().l(columnInfo.isNewTransitionPostIndex, value);
    }

    /**
     * Declares the nine properties in the order the column info resolves them; each name, type and
     * link target here must agree with TransitionPostColumnInfo and with the User, Track and
     * TransitionBreakPoint schemas.
     */
    public static OsObjectSchemaInfo createSchemaInfo() {
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "TransitionPost", false, 9, 0);
        // "id" is the column that createOrUpdateFromJson, copyOrUpdate, insert and insertOrUpdate
        // all look up rows by and pass as the key when a row is created.
        builder.c("", "id", RealmFieldType.STRING, true, false, true);
        builder.c("", "title", RealmFieldType.STRING, false, false, false);
        builder.c("", "trackStartTime", RealmFieldType.INTEGER, false, false, false);
        builder.c("", "trackDuration", RealmFieldType.INTEGER, false, false, false);
        // Link properties name their target schema, here "User" and "Track", and those names must
        // match the schemas those proxies register.
        builder.b("", "user", RealmFieldType.OBJECT, "User");
        builder.b("", "track", RealmFieldType.OBJECT, "Track");
        // The break point list names "TransitionBreakPoint" as its element schema, while
        // inflectionPoints below is a plain integer list with no target.
        builder.b("", "transitionBreakPoints", RealmFieldType.LIST, "TransitionBreakPoint");
        builder.d("", "inflectionPoints", RealmFieldType.INTEGER_LIST, false);
        builder.c("", "isNewTransitionPost", RealmFieldType.BOOLEAN, false, false, true);
        return builder.e();
    }

    public static OsObjectSchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    /**
     * Finds or creates the row first, then applies only the JSON keys that are present; nested
     * objects reuse their own proxies' createOrUpdateFromJson with the same update flag.
     */
    public static TransitionPost createOrUpdateFromJson(Realm realm, JSONObject json, boolean update) {
        try {
            // Collects the link and list fields present in the JSON so i1 can leave them out when
            // creating the row; they are set afterwards through the setters.
            final List<String> excludeFields = new ArrayList<>(4);
            TransitionPost obj = null;
            // Only with update set is an existing row looked up by id; without it a new row is
            // always requested from i1.
            if (update) {
                Table table = realm.r1(TransitionPost.class);
                long pkColumnIndex = ((io.realm.TransitionPostColumnInfo) realm.K0().h(TransitionPost.class)).idIndex;
                long rowIndex = -1L;
                // An explicit JSON null id leaves rowIndex at -1, so the method falls through to
                // creating a row whose id is null.
                if (!json.isNull("id")) {
                    rowIndex = table.k(pkColumnIndex, json.getString("id"));
                }
                if (rowIndex != -1L) {
                    final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
                    try {
                        // The context must be filled before the proxy is constructed, and the
                        // finally block calls a() on it even if the constructor throws.
                        objectContext.g(realm, table.y(rowIndex), realm.K0().h(TransitionPost.class), false, Collections.<String> emptyList());
                        obj = new io.realm.com_mivolix_mitania_models_responseModels_TransitionPostRealmProxy();
                    } finally {
                        objectContext.a();
                    }
                }
            }
            // Reached when update is false or no row matched; obj is still null only in that case.
            if (obj == null) {
                if (json.has("user")) {
                    excludeFields.add("user");
                }
                if (json.has("track")) {
                    excludeFields.add("track");
                }
                if (json.has("transitionBreakPoints")) {
                    excludeFields.add("transitionBreakPoints");
                }
                if (json.has("inflectionPoints")) {
                    excludeFields.add("inflectionPoints");
                }
                // A JSON null id and a string id both reach i1, but a missing "id" key is rejected
                // below.
                if (json.has("id")) {
                    if (json.isNull("id")) {
                        obj = (io.realm.com_mivolix_mitania_models_responseModels_TransitionPostRealmProxy) realm.i1(TransitionPost.class, null, true, excludeFields);
                    } else {
                        obj = (io.realm.com_mivolix_mitania_models_responseModels_TransitionPostRealmProxy) realm.i1(TransitionPost.class, json.getString("id"), true, excludeFields);
                    }
                } else {
                    // Without the key no row can be found or created, so the whole call fails
                    // before any field is written.
                    throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
                }
            }

            // A key that is absent leaves the column unchanged, while an explicit JSON null sets
            // it to null; the same rule holds for each optional field below.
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
                    // getInt throws JSONException for a value it cannot read as a number; the
                    // catch below rethrows it unchanged through sneakyThrow.
                    obj.realmSet$trackStartTime(json.getInt("trackStartTime"));
                }
            }
            if (json.has("trackDuration")) {
                if (json.isNull("trackDuration")) {
                    obj.realmSet$trackDuration(null);
                } else {
                    obj.realmSet$trackDuration(json.getInt("trackDuration"));
                }
            }
            if (json.has("user")) {
                if (json.isNull("user")) {
                    obj.realmSet$user(null);
                } else {
                    // The nested user object is created or updated first, then linked, so its row
                    // exists before realmSet$user runs.
                    User userObj = com_mivolix_mitania_models_responseModels_UserRealmProxy.createOrUpdateFromJson(realm, json.getJSONObject("user"), update);
                    obj.realmSet$user(userObj);
                }
            }
            if (json.has("track")) {
                if (json.isNull("track")) {
                    obj.realmSet$track(null);
                } else {
                    Track trackObj = com_mivolix_mitania_models_responseModels_TrackRealmProxy.createOrUpdateFromJson(realm, json.getJSONObject("track"), update);
                    obj.realmSet$track(trackObj);
                }
            }
            if (json.has("transitionBreakPoints")) {
                if (json.isNull("transitionBreakPoints")) {
                    obj.realmSet$transitionBreakPoints(null);
                } else {
                    // Empties the stored list and then adds each nested object in JSON order, so
                    // the stored order matches the array; an empty array leaves the list empty.
                    obj.realmGet$transitionBreakPoints().clear();
                    JSONArray array = json.getJSONArray("transitionBreakPoints");
                    for (int i = 0; i < array.length(); i++) {
                        TransitionBreakPoint item = com_mivolix_mitania_models_responseModels_TransitionBreakPointRealmProxy.createOrUpdateFromJson(realm, array.getJSONObject(i), update);
                        obj.realmGet$transitionBreakPoints().add(item);
                    }
                }
            }
            // v1.b is handed the list, the JSON, the key and the update flag, unlike the fields
            // above, which are handled inline here.
            v1.b(realm, obj.realmGet$inflectionPoints(), json, "inflectionPoints", update);

            if (json.has("isNewTransitionPost")) {
                if (json.isNull("isNewTransitionPost")) {
                    // The boolean column cannot hold null, so an explicit JSON null is rejected,
                    // while an absent key leaves the stored value unchanged.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isNewTransitionPost' to null.");
                } else {
                    obj.realmSet$isNewTransitionPost(json.getBoolean("isNewTransitionPost"));
                }
            }
            return obj;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns an object already held by this realm's path unchanged, otherwise the cached copy if
     * any, then either updates the row matching the id or copies the object into a new row.
     */
    public static TransitionPost copyOrUpdate(Realm realm, TransitionPostColumnInfo columnInfo, TransitionPost object, boolean update, Map<m2, k> cache, Set<r0> flags) {
        // Frozen proxies skip this shortcut and are copied like unmanaged objects.
        if (object instanceof k && !s2.isFrozen(object)) {
            k realmObjectProxy = (k) object;
            if (realmObjectProxy.b().f() != null) {
                BaseRealm otherRealm = realmObjectProxy.b().f();
                // Objects whose realm has a different s value are rejected rather than copied.
                if (otherRealm.s != realm.s) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same path means the object is already stored in this realm, so no copy is made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        // The cache maps each source object to its result, so an object reached twice through
        // links, or through a cycle, is written only once.
        k cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (TransitionPost) cachedRealmObject;
        }

        TransitionPost realmObject = null;
        boolean canUpdate = update;
        // A lookup with no match turns canUpdate off, so the call copies the object instead of
        // failing.
        if (canUpdate) {
            Table table = realm.r1(TransitionPost.class);
            long pkColumnIndex = columnInfo.idIndex;
            String value = object.realmGet$id();
            long rowIndex = table.k(pkColumnIndex, value);
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.g(realm, table.y(rowIndex), columnInfo, false, Collections.<String>emptyList());
                    realmObject = new com_mivolix_mitania_models_responseModels_TransitionPostRealmProxy();
                    // The new proxy is cached before update() runs, so links that lead back to
                    // this object resolve to it instead of copying it again.
                    cache.put(object, (k) realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }

        // Passes the original update flag to copy, so nested objects reached from a new row can
        // still update existing rows of their own.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Writes the scalar columns and the integer list in one builder pass, creates the row, and
     * only then sets the two links and the break point list through the new proxy's setters.
     */
    public static TransitionPost copy(Realm realm, io.realm.TransitionPostColumnInfo columnInfo, TransitionPost newObject, boolean update, Map<m2, k> cache, Set<r0> flags) {
        k cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (TransitionPost) cachedRealmObject;
        }

        Table table = realm.r1(TransitionPost.class);
        // The links and the break point list are left out of the builder and written after the row
        // exists.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.k1(columnInfo.idIndex, newObject.realmGet$id());
        builder.k1(columnInfo.titleIndex, newObject.realmGet$title());
        builder.d1(columnInfo.trackStartTimeIndex, newObject.realmGet$trackStartTime());
        builder.d1(columnInfo.trackDurationIndex, newObject.realmGet$trackDuration());
        builder.g1(columnInfo.inflectionPointsIndex, newObject.realmGet$inflectionPoints());
        builder.Z0(columnInfo.isNewTransitionPostIndex, newObject.realmGet$isNewTransitionPost());

        // m1 produces the row and newProxyFromRow wraps it, so the setters below act on that new
        // row.
        com_mivolix_mitania_models_responseModels_TransitionPostRealmProxy realmObjectCopy = newProxyFromRow(realm, builder.m1());
        // Cached before any link is followed, so a linked object pointing back to this one gets
        // this copy instead of a second row.
        cache.put(newObject, realmObjectCopy);

        User userObj = newObject.realmGet$user();
        if (userObj == null) {
            realmObjectCopy.realmSet$user(null);
        } else {
            // A linked user already handled in this pass is reused from the cache; otherwise
            // copyOrUpdate is called with the same update flag and shared cache.
            User cachedrealmGet$user = (User) cache.get(userObj);
            if (cachedrealmGet$user != null) {
                realmObjectCopy.realmSet$user(cachedrealmGet$user);
            } else {
                realmObjectCopy.realmSet$user(com_mivolix_mitania_models_responseModels_UserRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_UserRealmProxy.UserColumnInfo) realm.K0().h(User.class), userObj, update, cache, flags));
            }
        }

        Track trackObj = newObject.realmGet$track();
        if (trackObj == null) {
            realmObjectCopy.realmSet$track(null);
        } else {
            Track cachedrealmGet$track = (Track) cache.get(trackObj);
            if (cachedrealmGet$track != null) {
                realmObjectCopy.realmSet$track(cachedrealmGet$track);
            } else {
                realmObjectCopy.realmSet$track(com_mivolix_mitania_models_responseModels_TrackRealmProxy.copyOrUpdate(realm, (io.realm.TrackColumnInfo) realm.K0().h(Track.class), trackObj, update, cache, flags));
            }
        }

        i2<TransitionBreakPoint> transitionBreakPointsList = newObject.realmGet$transitionBreakPoints();
        // A null source list leaves the new row's list as the builder created it; otherwise the
        // list is cleared and refilled in the same order.
        if (transitionBreakPointsList != null) {
            i2<TransitionBreakPoint> transitionBreakPointsRealmList = realmObjectCopy.realmGet$transitionBreakPoints();
            transitionBreakPointsRealmList.clear();
            for (int i = 0; i < transitionBreakPointsList.size(); i++) {
                TransitionBreakPoint transitionBreakPointsItem = transitionBreakPointsList.get(i);
                TransitionBreakPoint cachetransitionBreakPoints = (TransitionBreakPoint) cache.get(transitionBreakPointsItem);
                if (cachetransitionBreakPoints != null) {
                    transitionBreakPointsRealmList.add(cachetransitionBreakPoints);
                } else {
                    // Each uncached element goes through copyOrUpdate, so elements may update
                    // existing rows or create new ones depending on update.
                    transitionBreakPointsRealmList.add(com_mivolix_mitania_models_responseModels_TransitionBreakPointRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_TransitionBreakPointRealmProxy.TransitionBreakPointColumnInfo) realm.K0().h(TransitionBreakPoint.class), transitionBreakPointsItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Builds a plain TransitionPost from a stored one, following links down to maxDepth; the cache
     * maps each stored object to its copy and the depth at which that copy was filled.
     */
    public static TransitionPost createDetachedCopy(TransitionPost realmObject, int currentDepth, int maxDepth, Map<m2, k.a<m2>> cache) {
        // Null input, or any level past maxDepth, yields null, which is how links beyond the limit
        // end up null in the copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        k.a<m2> cachedObject = cache.get(realmObject);
        TransitionPost unmanagedObject;
        // A first visit registers the new object before its fields are filled, so a cycle back to
        // it returns this copy instead of recursing forever.
        if (cachedObject == null) {
            unmanagedObject = new TransitionPost();
            cache.put(realmObject, new k.a<>(currentDepth, unmanagedObject));
        } else {
            // Reuse the earlier copy unless this visit is shallower than the cached one
            if (currentDepth >= cachedObject.a) {
                return (TransitionPost) cachedObject.b;
            }
            unmanagedObject = (TransitionPost) cachedObject.b;
            // Storing the shallower depth means the fields below are refilled, so links that were
            // cut off at the deeper visit can now be followed.
            cachedObject.a = currentDepth;
        }
        Realm objectRealm = (Realm) ((k) realmObject).b().f();
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$title(realmObject.realmGet$title());
        unmanagedObject.realmSet$trackStartTime(realmObject.realmGet$trackStartTime());
        unmanagedObject.realmSet$trackDuration(realmObject.realmGet$trackDuration());
        User userObj = realmObject.realmGet$user();
        // Links are copied one level deeper; with maxDepth 1 and a start at 0, user and track are
        // copied with depth 1.
        int nextDepth = currentDepth + 1;
        unmanagedObject.realmSet$user(com_mivolix_mitania_models_responseModels_UserRealmProxy.createDetachedCopy(userObj, nextDepth, maxDepth, cache));
        unmanagedObject.realmSet$track(com_mivolix_mitania_models_responseModels_TrackRealmProxy.createDetachedCopy(realmObject.realmGet$track(), nextDepth, maxDepth, cache));

        // At the last level the list is set to null instead of being filled, since each element
        // would sit at depth maxDepth + 1.
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$transitionBreakPoints(null);
        } else {
            i2<TransitionBreakPoint> managedTransitionBreakPointsList = realmObject.realmGet$transitionBreakPoints();
            i2<TransitionBreakPoint> unmanagedTransitionBreakPointsList = new i2<>();
            // The new list is attached before it is filled, so the object holds the same list that
            // the loop then adds to.
            unmanagedObject.realmSet$transitionBreakPoints(unmanagedTransitionBreakPointsList);
            int size = managedTransitionBreakPointsList.size();
            for (int i = 0; i < size; i++) {
                unmanagedTransitionBreakPointsList.add(com_mivolix_mitania_models_responseModels_TransitionBreakPointRealmProxy.createDetachedCopy(managedTransitionBreakPointsList.get(i), nextDepth, maxDepth, cache));
            }
        }

        // The integer list is copied at every depth, including maxDepth, because its elements are
        // plain values and not linked objects.
        unmanagedObject.realmSet$inflectionPoints(new i2<>());
        unmanagedObject.realmGet$inflectionPoints().addAll(realmObject.realmGet$inflectionPoints());
        unmanagedObject.realmSet$isNewTransitionPost(realmObject.realmGet$isNewTransitionPost());
        return unmanagedObject;
    }

    /**
     * Writes one object through native table calls and returns its row index; the cache maps each
     * source object to its row so repeated or cyclic links reuse that row.
     */
    public static long insert(Realm realm, TransitionPost object, Map<m2, Long> cache) {
        if (object instanceof k && !s2.isFrozen(object)) {
            k realmObjectProxy = (k) object;
            // An object already stored under this realm's path is not written again; the row key
            // of its existing row is returned.
            if (realmObjectProxy.b().f() != null && realmObjectProxy.b().f().getPath().equals(realm.getPath())) {
                return realmObjectProxy.b().g().d0();
            }
        }
        Table table = realm.r1(TransitionPost.class);
        long tableNativePtr = table.getNativePtr();
        TransitionPostColumnInfo columnInfo = (TransitionPostColumnInfo) realm.K0().h(TransitionPost.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = -1L;
        // A null id skips the lookup, so createRowWithPrimaryKey is called with null.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // The primary key is already taken
            Table.S(primaryKeyValue);
        }
        // Cached before links are followed, so a linked object pointing back here resolves to this
        // row.
        cache.put(object, rowIndex);

        // Only non-null scalars are written; nulls are not written at all, unlike insertOrUpdate,
        // which writes them explicitly.
        String titleValue = object.realmGet$title();
        if (titleValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, titleValue, false);
        }
        Number trackStartTimeValue = object.realmGet$trackStartTime();
        if (trackStartTimeValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.trackStartTimeIndex, rowIndex, trackStartTimeValue.longValue(), false);
        }
        Number trackDurationValue = object.realmGet$trackDuration();
        if (trackDurationValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.trackDurationIndex, rowIndex, trackDurationValue.longValue(), false);
        }

        User userObj = object.realmGet$user();
        if (userObj != null) {
            Long cacheuser = cache.get(userObj);
            // A user not yet in the cache is inserted first, and the row index that insert returns
            // becomes the link target.
            if (cacheuser == null) {
                cacheuser = com_mivolix_mitania_models_responseModels_UserRealmProxy.insert(realm, userObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.userIndex, rowIndex, cacheuser, false);
        }

        Track trackObj = object.realmGet$track();
        if (trackObj != null) {
            Long cachetrack = cache.get(trackObj);
            if (cachetrack == null) {
                cachetrack = com_mivolix_mitania_models_responseModels_TrackRealmProxy.insert(realm, trackObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.trackIndex, rowIndex, cachetrack, false);
        }

        i2<TransitionBreakPoint> transitionBreakPointsList = object.realmGet$transitionBreakPoints();
        // Each element is taken from the cache or inserted, then its row index is passed to k in
        // list order; a null list writes nothing.
        if (transitionBreakPointsList != null) {
            OsList transitionBreakPointsOsList = new OsList(table.y(rowIndex), columnInfo.transitionBreakPointsIndex);
            for (TransitionBreakPoint transitionBreakPointsItem : transitionBreakPointsList) {
                Long cacheItemIndextransitionBreakPoints = cache.get(transitionBreakPointsItem);
                if (cacheItemIndextransitionBreakPoints == null) {
                    cacheItemIndextransitionBreakPoints = com_mivolix_mitania_models_responseModels_TransitionBreakPointRealmProxy.insert(realm, transitionBreakPointsItem, cache);
                }
                transitionBreakPointsOsList.k(cacheItemIndextransitionBreakPoints);
            }
        }

        i2<Long> inflectionPointsList = object.realmGet$inflectionPoints();
        // Null elements go to h() and others to g, keeping their positions in the stored list.
        if (inflectionPointsList != null) {
            OsList inflectionPointsOsList = new OsList(table.y(rowIndex), columnInfo.inflectionPointsIndex);
            for (Long inflectionPointsItem : inflectionPointsList) {
                if (inflectionPointsItem == null) {
                    inflectionPointsOsList.h();
                } else {
                    inflectionPointsOsList.g(inflectionPointsItem);
                }
            }
        }
        // The boolean is always written since a primitive cannot be null.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isNewTransitionPostIndex, rowIndex, object.realmGet$isNewTransitionPost(), false);
        return rowIndex;
    }

    /**
     * Like insert, but an existing row with the same id is reused and overwritten, and null values
     * are written explicitly so stale data does not survive.
     */
    public static long insertOrUpdate(Realm realm, TransitionPost object, Map<m2, Long> cache) {
        if (object instanceof k && !s2.isFrozen(object)) {
            k realmObjectProxy = (k) object;
            if (realmObjectProxy.b().f() != null && realmObjectProxy.b().f().getPath().equals(realm.getPath())) {
                return realmObjectProxy.b().g().d0();
            }
        }
        Table table = realm.r1(TransitionPost.class);
        long tableNativePtr = table.getNativePtr();
        TransitionPostColumnInfo columnInfo = (TransitionPostColumnInfo) realm.K0().h(TransitionPost.class);
        long pkColumnIndex = columnInfo.idIndex;
        String primaryKeyValue = object.realmGet$id();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // An id not found creates a row; a match reuses it with no error, unlike insert.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);

        String titleValue = object.realmGet$title();
        if (titleValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, titleValue, false);
        } else {
            // Writing null here clears a title left over from an earlier write of the same row.
            Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
        }
        Number trackStartTimeValue = object.realmGet$trackStartTime();
        if (trackStartTimeValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.trackStartTimeIndex, rowIndex, trackStartTimeValue.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.trackStartTimeIndex, rowIndex, false);
        }
        Number trackDurationValue = object.realmGet$trackDuration();
        if (trackDurationValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.trackDurationIndex, rowIndex, trackDurationValue.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.trackDurationIndex, rowIndex, false);
        }

        User userObj = object.realmGet$user();
        if (userObj != null) {
            Long cacheuser = cache.get(userObj);
            if (cacheuser == null) {
                cacheuser = com_mivolix_mitania_models_responseModels_UserRealmProxy.insertOrUpdate(realm, userObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.userIndex, rowIndex, cacheuser, false);
        } else {
            // A null user clears any existing link rather than leaving the old target in place.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.userIndex, rowIndex);
        }

        Track trackObj = object.realmGet$track();
        if (trackObj != null) {
            Long cachetrack = cache.get(trackObj);
            if (cachetrack == null) {
                cachetrack = com_mivolix_mitania_models_responseModels_TrackRealmProxy.insertOrUpdate(realm, trackObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.trackIndex, rowIndex, cachetrack, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.trackIndex, rowIndex);
        }

        OsList transitionBreakPointsOsList = new OsList(table.y(rowIndex), columnInfo.transitionBreakPointsIndex);
        i2<TransitionBreakPoint> transitionBreakPointsList = object.realmGet$transitionBreakPoints();
        // Same size rewrites each slot in place with W; any other size, or a null list, calls L()
        // first and refills from the source, so a null list ends with only L() applied.
        if (transitionBreakPointsList != null && transitionBreakPointsList.size() == transitionBreakPointsOsList.Z()) {
            // Same size: overwrite the links in place
            int objects = transitionBreakPointsList.size();
            for (int i = 0; i < objects; i++) {
                TransitionBreakPoint transitionBreakPointsItem = transitionBreakPointsList.get(i);
                Long cacheItemIndextransitionBreakPoints = cache.get(transitionBreakPointsItem);
                if (cacheItemIndextransitionBreakPoints == null) {
                    cacheItemIndextransitionBreakPoints = com_mivolix_mitania_models_responseModels_TransitionBreakPointRealmProxy.insertOrUpdate(realm, transitionBreakPointsItem, cache);
                }
                transitionBreakPointsOsList.W(i, cacheItemIndextransitionBreakPoints);
            }
        } else {
            transitionBreakPointsOsList.L();
            if (transitionBreakPointsList != null) {
                for (TransitionBreakPoint transitionBreakPointsItem : transitionBreakPointsList) {
                    Long cacheItemIndextransitionBreakPoints = cache.get(transitionBreakPointsItem);
                    if (cacheItemIndextransitionBreakPoints == null) {
                        cacheItemIndextransitionBreakPoints = com_mivolix_mitania_models_responseModels_TransitionBreakPointRealmProxy.insertOrUpdate(realm, transitionBreakPointsItem, cache);
                    }
                    transitionBreakPointsOsList.k(cacheItemIndextransitionBreakPoints);
                }
            }
        }

        OsList inflectionPointsOsList = new OsList(table.y(rowIndex), columnInfo.inflectionPointsIndex);
        // L() always runs first, so the stored values are always rewritten from the source list
        // rather than merged with them.
        inflectionPointsOsList.L();
        i2<Long> inflectionPointsList = object.realmGet$inflectionPoints();
        if (inflectionPointsList != null) {
            for (Long inflectionPointsItem : inflectionPointsList) {
                if (inflectionPointsItem == null) {
                    inflectionPointsOsList.h();
                } else {
                    inflectionPointsOsList.g(inflectionPointsItem);
                }
            }
        }

        // Written last, after all links and lists, with the same boolean rule as insert.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isNewTransitionPostIndex, rowIndex, object.realmGet$isNewTransitionPost(), false);
        return rowIndex;
    }

    /**
     * Applies the insertOrUpdate logic to each object from the iterator, with the table, its
     * native pointer and the column info looked up once before the loop.
     */
    public static void insertOrUpdateAll(Realm realm, Iterator<? extends m2> objects, Map<m2, Long> cache) {
        Table table = realm.r1(TransitionPost.class);
        long tableNativePtr = table.getNativePtr();
        TransitionPostColumnInfo columnInfo = (TransitionPostColumnInfo) realm.K0().h(TransitionPost.class);
        long pkColumnIndex = columnInfo.idIndex;
        while (objects.hasNext()) {
            // Every element is cast to TransitionPost, so an iterator that yields another model
            // type throws ClassCastException partway through.
            TransitionPost object = (TransitionPost) objects.next();
            // Objects already in the cache, such as ones written as links of earlier elements, are
            // skipped so each is written once.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof k && !s2.isFrozen(object)) {
                k realmObjectProxy = (k) object;
                if (realmObjectProxy.b().f() != null && realmObjectProxy.b().f().getPath().equals(realm.getPath())) {
                    // A proxy already stored under this path is recorded with its existing row key
                    // and not written again.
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
            // Cached before any links are followed, as in insertOrUpdate, so back-references
            // resolve to this row.
            cache.put(object, rowIndex);

            String titleValue = object.realmGet$title();
            if (titleValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, titleValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
            }
            Number trackStartTimeValue = object.realmGet$trackStartTime();
            if (trackStartTimeValue != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.trackStartTimeIndex, rowIndex, trackStartTimeValue.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.trackStartTimeIndex, rowIndex, false);
            }
            Number trackDurationValue = object.realmGet$trackDuration();
            if (trackDurationValue != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.trackDurationIndex, rowIndex, trackDurationValue.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.trackDurationIndex, rowIndex, false);
            }

            User userObj = object.realmGet$user();
            if (userObj != null) {
                Long cacheuser = cache.get(userObj);
                if (cacheuser == null) {
                    cacheuser = com_mivolix_mitania_models_responseModels_UserRealmProxy.insertOrUpdate(realm, userObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.userIndex, rowIndex, cacheuser, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.userIndex, rowIndex);
            }

            Track trackObj = object.realmGet$track();
            if (trackObj != null) {
                Long cachetrack = cache.get(trackObj);
                if (cachetrack == null) {
                    cachetrack = com_mivolix_mitania_models_responseModels_TrackRealmProxy.insertOrUpdate(realm, trackObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.trackIndex, rowIndex, cachetrack, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.trackIndex, rowIndex);
            }

            OsList transitionBreakPointsOsList = new OsList(table.y(rowIndex), columnInfo.transitionBreakPointsIndex);
            i2<TransitionBreakPoint> transitionBreakPointsList = object.realmGet$transitionBreakPoints();
            // Same list handling as insertOrUpdate: equal sizes rewrite in place with W, any other
            // size calls L() and refills, and a null list leaves only the L() call.
            if (transitionBreakPointsList != null && transitionBreakPointsList.size() == transitionBreakPointsOsList.Z()) {
                // Same size: overwrite the links in place
                int objectCount = transitionBreakPointsList.size();
                for (int i = 0; i < objectCount; i++) {
                    TransitionBreakPoint transitionBreakPointsItem = transitionBreakPointsList.get(i);
                    Long cacheItemIndextransitionBreakPoints = cache.get(transitionBreakPointsItem);
                    if (cacheItemIndextransitionBreakPoints == null) {
                        cacheItemIndextransitionBreakPoints = com_mivolix_mitania_models_responseModels_TransitionBreakPointRealmProxy.insertOrUpdate(realm, transitionBreakPointsItem, cache);
                    }
                    transitionBreakPointsOsList.W(i, cacheItemIndextransitionBreakPoints);
                }
            } else {
                transitionBreakPointsOsList.L();
                if (transitionBreakPointsList != null) {
                    for (TransitionBreakPoint transitionBreakPointsItem : transitionBreakPointsList) {
                        Long cacheItemIndextransitionBreakPoints = cache.get(transitionBreakPointsItem);
                        if (cacheItemIndextransitionBreakPoints == null) {
                            cacheItemIndextransitionBreakPoints = com_mivolix_mitania_models_responseModels_TransitionBreakPointRealmProxy.insertOrUpdate(realm, transitionBreakPointsItem, cache);
                        }
                        transitionBreakPointsOsList.k(cacheItemIndextransitionBreakPoints);
                    }
                }
            }

            OsList inflectionPointsOsList = new OsList(table.y(rowIndex), columnInfo.inflectionPointsIndex);
            // L() runs before the values are written again, so the source list fully replaces the
            // stored integers.
            inflectionPointsOsList.L();
            i2<Long> inflectionPointsList = object.realmGet$inflectionPoints();
            if (inflectionPointsList != null) {
                for (Long inflectionPointsItem : inflectionPointsList) {
                    if (inflectionPointsItem == null) {
                        inflectionPointsOsList.h();
                    } else {
                        inflectionPointsOsList.g(inflectionPointsItem);
                    }
                }
            }

            Table.nativeSetBoolean(tableNativePtr, columnInfo.isNewTransitionPostIndex, rowIndex, object.realmGet$isNewTransitionPost(), false);
        }
    }

    /**
     * Rewrites every column of the existing row from newObject in one builder pass, including
     * nulls, and returns the proxy for that row that copyOrUpdate created.
     */
    public static TransitionPost update(Realm realm, io.realm.TransitionPostColumnInfo columnInfo, TransitionPost realmObject, TransitionPost newObject, Map<m2, k> cache, Set<r0> flags) {
        Table table = realm.r1(TransitionPost.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // The id is written again with its current value; copyOrUpdate found this row by that same
        // id.
        builder.k1(columnInfo.idIndex, newObject.realmGet$id());
        builder.k1(columnInfo.titleIndex, newObject.realmGet$title());
        builder.d1(columnInfo.trackStartTimeIndex, newObject.realmGet$trackStartTime());
        builder.d1(columnInfo.trackDurationIndex, newObject.realmGet$trackDuration());

        User userObj = newObject.realmGet$user();
        if (userObj == null) {
            // A null link is passed to h1 rather than skipped, so the stored link is replaced
            // instead of left as it was.
            builder.h1(columnInfo.userIndex);
        } else {
            User cachedrealmGet$user = (User) cache.get(userObj);
            if (cachedrealmGet$user != null) {
                builder.i1(columnInfo.userIndex, cachedrealmGet$user);
            } else {
                // Nested objects are always processed with update set to true, whatever flag the
                // top-level call received.
                builder.i1(columnInfo.userIndex, com_mivolix_mitania_models_responseModels_UserRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_UserRealmProxy.UserColumnInfo) realm.K0().h(User.class), userObj, true, cache, flags));
            }
        }

        Track trackObj = newObject.realmGet$track();
        if (trackObj == null) {
            builder.h1(columnInfo.trackIndex);
        } else {
            Track cachedrealmGet$track = (Track) cache.get(trackObj);
            if (cachedrealmGet$track != null) {
                builder.i1(columnInfo.trackIndex, cachedrealmGet$track);
            } else {
                builder.i1(columnInfo.trackIndex, com_mivolix_mitania_models_responseModels_TrackRealmProxy.copyOrUpdate(realm, (io.realm.TrackColumnInfo) realm.K0().h(Track.class), trackObj, true, cache, flags));
            }
        }

        i2<TransitionBreakPoint> transitionBreakPointsList = newObject.realmGet$transitionBreakPoints();
        if (transitionBreakPointsList != null) {
            // Elements are resolved into a separate list first, from the cache or copyOrUpdate,
            // and the list is handed to j1 whole.
            i2<TransitionBreakPoint> transitionBreakPointsManagedCopy = new i2<TransitionBreakPoint>();
            for (int i = 0; i < transitionBreakPointsList.size(); i++) {
                TransitionBreakPoint transitionBreakPointsItem = transitionBreakPointsList.get(i);
                TransitionBreakPoint cachetransitionBreakPoints = (TransitionBreakPoint) cache.get(transitionBreakPointsItem);
                if (cachetransitionBreakPoints != null) {
                    transitionBreakPointsManagedCopy.add(cachetransitionBreakPoints);
                } else {
                    transitionBreakPointsManagedCopy.add(com_mivolix_mitania_models_responseModels_TransitionBreakPointRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_responseModels_TransitionBreakPointRealmProxy.TransitionBreakPointColumnInfo) realm.K0().h(TransitionBreakPoint.class), transitionBreakPointsItem, true, cache, flags));
                }
            }
            builder.j1(columnInfo.transitionBreakPointsIndex, transitionBreakPointsManagedCopy);
        } else {
            // A null source list is passed as an empty list, so it is handled the same way as an
            // empty one.
            builder.j1(columnInfo.transitionBreakPointsIndex, new i2<TransitionBreakPoint>());
        }
        builder.g1(columnInfo.inflectionPointsIndex, newObject.realmGet$inflectionPoints());
        builder.Z0(columnInfo.isNewTransitionPostIndex, newObject.realmGet$isNewTransitionPost());
        // n1 is called only after every column has been set, and realmObject is returned without
        // being rebuilt.
        builder.n1();
        return realmObject;
    }

    /**
     * Builds a fresh column info from the given schema; column positions are resolved again on
     * each call.
     */
    public static TransitionPostColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        return new TransitionPostColumnInfo(osSchemaInfo);
    }

    @Override
    @SuppressWarnings("unchecked")
    public u1<?> b() {
        return proxyState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass() is compared rather than instanceof, so only proxies of exactly this class can
        // be equal.
        if (o == null || getClass() != o.getClass()) return false;

        com_mivolix_mitania_models_responseModels_TransitionPostRealmProxy aTransitionPost = (com_mivolix_mitania_models_responseModels_TransitionPostRealmProxy)o;

        final BaseRealm realm = proxyState.f();
        final BaseRealm otherRealm = aTransitionPost.proxyState.f();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Null paths are handled on both sides: two null paths count as equal, and one null path
        // does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.N0() != otherRealm.N0()) return false;
        if (!realm.v.getVersionID().equals(otherRealm.v.getVersionID())) return false;

        String tableName = proxyState.g().j().v();
        String otherTableName = aTransitionPost.proxyState.g().j().v();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row key from d0() is compared last, after the realm and table checks have passed.
        if (proxyState.g().d0() != aTransitionPost.proxyState.g().d0()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.f().getPath();
        String tableName = proxyState.g().j().v();
        long rowIndex = proxyState.g().d0();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int: for rowIndex 4294967299, shifting gives 1, XOR gives
        // 4294967298, and the int cast leaves 2.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    public static com_mivolix_mitania_models_responseModels_TransitionPostRealmProxy newProxyFromRow(
            BaseRealm realm,
            m row) {
        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        context.g(realm,
                row,
                realm.K0().h(TransitionPost.class),
                false,
                Collections.<String>emptyList());
        com_mivolix_mitania_models_responseModels_TransitionPostRealmProxy object = new com_mivolix_mitania_models_responseModels_TransitionPostRealmProxy();
        context.a();
        return object;
    }

    @Override
    public String toString() {
        // Invalid objects print a fixed string, since reading their fields through the getters
        // would not work.
        if (!s2.isValid(this)) {
            return "Invalid object";
        }
        // With id "a", no title, start 5 and no other values the output begins TransitionPost =
        // proxy[{id:a},{title:null},{trackStartTime:5}, and continues in the same form.
        StringBuilder stringBuilder = new StringBuilder("TransitionPost = proxy[");

        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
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
        // Links print only their type name or null, so printing never walks into the linked
        // objects.
        stringBuilder.append(realmGet$user() != null ? "User" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{track:");
        stringBuilder.append(realmGet$track() != null ? "Track" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{transitionBreakPoints:");
        // Lists print only their size, for example RealmList<TransitionBreakPoint>[3].
        stringBuilder.append("RealmList<TransitionBreakPoint>[").append(realmGet$transitionBreakPoints().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{inflectionPoints:");
        stringBuilder.append("RealmList<Long>[").append(realmGet$inflectionPoints().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isNewTransitionPost:");
        stringBuilder.append(realmGet$isNewTransitionPost());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it never fails and the original Throwable is
        // thrown without a checked-exception declaration.
        throw (T) thrown;
    }

}
