/*
 * Maps the Track model onto a Realm table: each proxy instance reads and writes one stored row
 * through the ProxyState in s, using column keys held in r. Static helpers build the expected
 * 24-column schema and resolve column keys. They also move data into the table by several routes:
 * JSON import, copying objects, and direct native row writes that return row keys. Another helper
 * copies a managed Track back out into a plain one. Links to MusicMeta, MusicContext and
 * BountyStatus are handed to the matching proxy classes' methods of the same name. A cache map is
 * passed through the whole recursion so each source object is handled once and cyclic graphs end.
 * A proxy is bound to a row by filling the RealmObjectContext from BaseRealm.B before construction
 * and resetting it afterward; a() reads that context.
 */
package io.realm;

import com.melvonia.model.ImportFlag;
import com.melvonia.model.ManagedListHelper;
import com.melvonia.model.ProxyState;
import com.melvonia.model.RealmList;
import com.melvonia.model.RealmModel;
import com.melvonia.model.RealmObjectUtils;
import com.mivolix.mitania.models.responseModels.BountyStatus;
import com.mivolix.mitania.models.responseModels.MusicContext;
import com.mivolix.mitania.models.responseModels.MusicMeta;
import com.mivolix.mitania.models.responseModels.Track;
import com.proxy.ColumnInfo;
import com.proxy.RealmObjectProxy;
import com.proxy.Row;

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
 * Each proxy stands for one row of the Track table: every realmGet$ and realmSet$ override below
 * goes to that row through s rather than to a Java field, so a proxy without a bound state cannot
 * be read or written.
 */
public class com_mivolix_mitania_models_responseModels_TrackRealmProxy extends Track
    implements RealmObjectProxy {

    /**
     * Column keys of the Track table, in schema order: e videoId, f id, g trackName, h category,
     * i duration, j artist, k lyrics, l provider, m albumArtUrl, n language, o type, p addedBy,
     * q trackUrl, r meta, s context, t maxAllowedDuration, u garvivikTemplateId, v hotspots,
     * w bounty, x recentSearchTime, y trimmedLocalPath, z trimEndTime, A trimStartTime,
     * B startTime.
     */
    public static final class a extends ColumnInfo {
        public long e;
        public long f;
        public long g;
        public long h;
        public long i;
        public long j;
        public long k;
        public long l;
        public long m;
        public long n;
        public long o;
        public long p;
        public long q;
        public long r;
        public long s;
        public long t;
        public long u;
        public long v;
        public long w;
        public long x;
        public long y;
        public long z;
        public long A;
        public long B;

        /**
         * super(24) must match the 24 lookups below. Each b call passes the column name twice, and
         * its result is stored as that column's key. The assignment order here has to follow the
         * field list in the class comment, and a new column needs a line here, one in c and one in
         * j().
         */
        public a(OsSchemaInfo schemaInfo) {
            super(24);
            // The Track object schema is fetched once, and every key lookup below reads from it.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("Track");
            this.e = b("videoId", "videoId", objectSchemaInfo);
            this.f = b("id", "id", objectSchemaInfo);
            this.g = b("trackName", "trackName", objectSchemaInfo);
            this.h = b("category", "category", objectSchemaInfo);
            this.i = b("duration", "duration", objectSchemaInfo);
            this.j = b("artist", "artist", objectSchemaInfo);
            this.k = b("lyrics", "lyrics", objectSchemaInfo);
            this.l = b("provider", "provider", objectSchemaInfo);
            this.m = b("albumArtUrl", "albumArtUrl", objectSchemaInfo);
            this.n = b("language", "language", objectSchemaInfo);
            this.o = b("type", "type", objectSchemaInfo);
            this.p = b("addedBy", "addedBy", objectSchemaInfo);
            this.q = b("trackUrl", "trackUrl", objectSchemaInfo);
            this.r = b("meta", "meta", objectSchemaInfo);
            this.s = b("context", "context", objectSchemaInfo);
            this.t = b("maxAllowedDuration", "maxAllowedDuration", objectSchemaInfo);
            this.u = b("garvivikTemplateId", "garvivikTemplateId", objectSchemaInfo);
            this.v = b("hotspots", "hotspots", objectSchemaInfo);
            this.w = b("bounty", "bounty", objectSchemaInfo);
            this.x = b("recentSearchTime", "recentSearchTime", objectSchemaInfo);
            this.y = b("trimmedLocalPath", "trimmedLocalPath", objectSchemaInfo);
            this.z = b("trimEndTime", "trimEndTime", objectSchemaInfo);
            this.A = b("trimStartTime", "trimStartTime", objectSchemaInfo);
            this.B = b("startTime", "startTime", objectSchemaInfo);
        }

        @Override
        public final void c(ColumnInfo src, ColumnInfo dst) {
            final a source = (a) src;
            final a target = (a) dst;
            target.e = source.e;
            target.f = source.f;
            target.g = source.g;
            target.h = source.h;
            target.i = source.i;
            target.j = source.j;
            target.k = source.k;
            target.l = source.l;
            target.m = source.m;
            target.n = source.n;
            target.o = source.o;
            target.p = source.p;
            target.q = source.q;
            target.r = source.r;
            target.s = source.s;
            target.t = source.t;
            target.u = source.u;
            target.v = source.v;
            target.w = source.w;
            target.x = source.x;
            target.y = source.y;
            target.z = source.z;
            target.A = source.A;
            target.B = source.B;
        }
    }

    // Expected schema of the Track table
    public static final OsObjectSchemaInfo u = j();

    // Column keys, state of this managed object and the cached hotspots list
    public a r;
    public ProxyState<Track> s;
    /**
     * Stays null until realmGet$hotspots first wraps the stored list; from then on every call
     * returns this same RealmList instance.
     */
    public RealmList<Long> t;

    public com_mivolix_mitania_models_responseModels_TrackRealmProxy() {
        s.p();
    }

    @SuppressWarnings("cast")
    @Override
    public void a() {
        if (this.s != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        // The cast assumes the context was filled with Track column info, as r, k and d do with
        // realm.K0().h(Track.class) or columnInfo; column info of another model would throw
        // ClassCastException here.
        this.r = (a) context.c();

        this.s = new ProxyState<Track>(this);
        s.r(context.e());
        s.s(context.f());
        s.o(context.b());
        s.q(context.d());
    }

    @Override
    public ProxyState<?> b() {
        return s;
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$videoId() {
        s.f().F();
        return (java.lang.String) s.g().T(r.e);
    }

    @Override
    public void realmSet$videoId(String value) {
        if (s.i()) {
            // Primary Key
            return;
        }

        s.f().F();
        throw new RealmException("Primary key field 'videoId' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$id() {
        s.f().F();
        return (java.lang.String) s.g().T(r.f);
    }

    @Override
    public void realmSet$id(String value) {
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            final Row row = s.g();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
            }
            row.j().Q(r.f, row.d0(), value, true);
        } else {
            s.f().F();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
            }
            s.g().h(r.f, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$trackName() {
        s.f().F();
        return (java.lang.String) s.g().T(r.g);
    }

    @Override
    public void realmSet$trackName(String value) {
        if (s.i()) {
            // When s.i() holds but s.d() does not, the value is dropped without any error; every
            // setter in this class has this guard.
            if (!s.d()) {
                return;
            }
            final Row row = s.g();
            if (value == null) {
                row.j().P(r.g, row.d0(), true);
            } else {
                row.j().Q(r.g, row.d0(), value, true);
            }
        } else {
            s.f().F();
            if (value == null) {
                s.g().L(r.g);
            } else {
                s.g().h(r.g, value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$category() {
        s.f().F();
        return (java.lang.String) s.g().T(r.h);
    }

    @Override
    public void realmSet$category(String value) {
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            final Row row = s.g();
            if (value == null) {
                row.j().P(r.h, row.d0(), true);
            } else {
                row.j().Q(r.h, row.d0(), value, true);
            }
        } else {
            s.f().F();
            if (value == null) {
                s.g().L(r.h);
            } else {
                s.g().h(r.h, value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Long realmGet$duration() {
        s.f().F();
        if (s.g().z(r.i)) {
            return null;
        }
        return (java.lang.Long) s.g().s(r.i);
    }

    @Override
    public void realmSet$duration(Long value) {
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            final Row row = s.g();
            if (value == null) {
                row.j().P(r.i, row.d0(), true);
            } else {
                row.j().O(r.i, row.d0(), value, true);
            }
        } else {
            s.f().F();
            if (value == null) {
                s.g().L(r.i);
            } else {
                s.g().v(r.i, value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$artist() {
        s.f().F();
        return (java.lang.String) s.g().T(r.j);
    }

    @Override
    public void realmSet$artist(String value) {
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            final Row row = s.g();
            if (value == null) {
                row.j().P(r.j, row.d0(), true);
            } else {
                row.j().Q(r.j, row.d0(), value, true);
            }
        } else {
            s.f().F();
            if (value == null) {
                s.g().L(r.j);
            } else {
                s.g().h(r.j, value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$lyrics() {
        s.f().F();
        return (java.lang.String) s.g().T(r.k);
    }

    @Override
    public void realmSet$lyrics(String value) {
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            final Row row = s.g();
            if (value == null) {
                row.j().P(r.k, row.d0(), true);
            } else {
                row.j().Q(r.k, row.d0(), value, true);
            }
        } else {
            s.f().F();
            if (value == null) {
                s.g().L(r.k);
            } else {
                s.g().h(r.k, value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$provider() {
        s.f().F();
        return (java.lang.String) s.g().T(r.l);
    }

    @Override
    public void realmSet$provider(String value) {
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            final Row row = s.g();
            if (value == null) {
                row.j().P(r.l, row.d0(), true);
            } else {
                row.j().Q(r.l, row.d0(), value, true);
            }
        } else {
            s.f().F();
            if (value == null) {
                s.g().L(r.l);
            } else {
                s.g().h(r.l, value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$albumArtUrl() {
        s.f().F();
        return (java.lang.String) s.g().T(r.m);
    }

    @Override
    public void realmSet$albumArtUrl(String value) {
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            final Row row = s.g();
            if (value == null) {
                row.j().P(r.m, row.d0(), true);
            } else {
                row.j().Q(r.m, row.d0(), value, true);
            }
        } else {
            s.f().F();
            if (value == null) {
                s.g().L(r.m);
            } else {
                s.g().h(r.m, value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$language() {
        s.f().F();
        return (java.lang.String) s.g().T(r.n);
    }

    @Override
    public void realmSet$language(String value) {
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            final Row row = s.g();
            if (value == null) {
                row.j().P(r.n, row.d0(), true);
            } else {
                row.j().Q(r.n, row.d0(), value, true);
            }
        } else {
            s.f().F();
            if (value == null) {
                s.g().L(r.n);
            } else {
                s.g().h(r.n, value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$type() {
        s.f().F();
        return (java.lang.String) s.g().T(r.o);
    }

    @Override
    public void realmSet$type(String value) {
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            final Row row = s.g();
            if (value == null) {
                row.j().P(r.o, row.d0(), true);
            } else {
                row.j().Q(r.o, row.d0(), value, true);
            }
        } else {
            s.f().F();
            if (value == null) {
                s.g().L(r.o);
            } else {
                s.g().h(r.o, value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$addedBy() {
        s.f().F();
        return (java.lang.String) s.g().T(r.p);
    }

    @Override
    public void realmSet$addedBy(String value) {
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            final Row row = s.g();
            if (value == null) {
                row.j().P(r.p, row.d0(), true);
            } else {
                row.j().Q(r.p, row.d0(), value, true);
            }
        } else {
            s.f().F();
            if (value == null) {
                s.g().L(r.p);
            } else {
                s.g().h(r.p, value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$trackUrl() {
        s.f().F();
        return (java.lang.String) s.g().T(r.q);
    }

    @Override
    public void realmSet$trackUrl(String value) {
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            final Row row = s.g();
            if (value == null) {
                row.j().P(r.q, row.d0(), true);
            } else {
                row.j().Q(r.q, row.d0(), value, true);
            }
        } else {
            s.f().F();
            if (value == null) {
                s.g().L(r.q);
            } else {
                s.g().h(r.q, value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public MusicMeta realmGet$meta() {
        s.f().F();
        if (s.g().K(r.r)) {
            return null;
        }
        return s.f().v0(MusicMeta.class, s.g().Q(r.r), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$meta(MusicMeta value) {
        final Realm realm = (Realm) s.f();
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            if (s.e().contains("meta")) {
                return;
            }
            if (value != null && !RealmObjectUtils.isManaged(value)) {
                value = realm.b1(value);
            }
            final Row row = s.g();
            if (value == null) {
                row.D(r.r);
            } else {
                s.c(value);
                final RealmObjectProxy linkedObject = (RealmObjectProxy) value;
                row.j().N(r.r, row.d0(), linkedObject.b().g().d0(), true);
            }
        } else {
            s.f().F();
            if (value == null) {
                s.g().D(r.r);
            } else {
                s.c(value);
                // No b1 conversion happens in this branch, so value must already be a
                // RealmObjectProxy or this cast throws ClassCastException.
                final RealmObjectProxy linkedObject = (RealmObjectProxy) value;
                s.g().t(r.r, linkedObject.b().g().d0());
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public MusicContext realmGet$context() {
        s.f().F();
        if (s.g().K(r.s)) {
            return null;
        }
        return s.f().v0(MusicContext.class, s.g().Q(r.s), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$context(MusicContext value) {
        final Realm realm = (Realm) s.f();
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            if (s.e().contains("context")) {
                return;
            }
            if (value != null && !RealmObjectUtils.isManaged(value)) {
                value = realm.b1(value);
            }
            final Row row = s.g();
            if (value == null) {
                row.D(r.s);
            } else {
                s.c(value);
                final RealmObjectProxy linkedObject = (RealmObjectProxy) value;
                row.j().N(r.s, row.d0(), linkedObject.b().g().d0(), true);
            }
        } else {
            s.f().F();
            if (value == null) {
                s.g().D(r.s);
            } else {
                s.c(value);
                final RealmObjectProxy linkedObject = (RealmObjectProxy) value;
                s.g().t(r.s, linkedObject.b().g().d0());
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$maxAllowedDuration() {
        s.f().F();
        if (s.g().z(r.t)) {
            return null;
        }
        return (int) s.g().s(r.t);
    }

    @Override
    public void realmSet$maxAllowedDuration(Integer value) {
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            final Row row = s.g();
            if (value == null) {
                row.j().P(r.t, row.d0(), true);
            } else {
                row.j().O(r.t, row.d0(), value, true);
            }
        } else {
            s.f().F();
            if (value == null) {
                s.g().L(r.t);
            } else {
                s.g().v(r.t, value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$garvivikTemplateId() {
        s.f().F();
        return (java.lang.String) s.g().T(r.u);
    }

    @Override
    public void realmSet$garvivikTemplateId(String value) {
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            final Row row = s.g();
            if (value == null) {
                row.j().P(r.u, row.d0(), true);
            } else {
                row.j().Q(r.u, row.d0(), value, true);
            }
        } else {
            s.f().F();
            if (value == null) {
                s.g().L(r.u);
            } else {
                s.g().h(r.u, value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public RealmList<Long> realmGet$hotspots() {
        s.f().F();
        // use the cached value if available
        if (t != null) {
            return t;
        } else {
            OsList osList = s.g().U(r.v, RealmFieldType.INTEGER_LIST);
            t = new RealmList<Long>(Long.class, osList, s.f());
            return t;
        }
    }

    @SuppressWarnings("cast")
    @Override
    public void realmSet$hotspots(RealmList<Long> value) {
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            if (s.e().contains("hotspots")) {
                return;
            }
        }

        s.f().F();
        OsList osList = s.g().U(r.v, RealmFieldType.INTEGER_LIST);

        osList.L();
        if (value == null) {
            return;
        }
        for (Object item : value) {
            // Items are iterated as Object and cast to Long, so a RealmList<Long> holding anything
            // else would throw ClassCastException here.
            if (item == null) {
                osList.h();
            } else {
                osList.g((Long) item);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public BountyStatus realmGet$bounty() {
        s.f().F();
        if (s.g().K(r.w)) {
            return null;
        }
        return s.f().v0(BountyStatus.class, s.g().Q(r.w), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$bounty(BountyStatus value) {
        final Realm realm = (Realm) s.f();
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            if (s.e().contains("bounty")) {
                return;
            }
            if (value != null && !RealmObjectUtils.isManaged(value)) {
                value = realm.b1(value);
            }
            final Row row = s.g();
            if (value == null) {
                row.D(r.w);
            } else {
                s.c(value);
                final RealmObjectProxy linkedObject = (RealmObjectProxy) value;
                row.j().N(r.w, row.d0(), linkedObject.b().g().d0(), true);
            }
        } else {
            s.f().F();
            if (value == null) {
                s.g().D(r.w);
            } else {
                s.c(value);
                final RealmObjectProxy linkedObject = (RealmObjectProxy) value;
                s.g().t(r.w, linkedObject.b().g().d0());
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Long realmGet$recentSearchTime() {
        s.f().F();
        if (s.g().z(r.x)) {
            return null;
        }
        return (java.lang.Long) s.g().s(r.x);
    }

    @Override
    public void realmSet$recentSearchTime(Long value) {
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            final Row row = s.g();
            if (value == null) {
                row.j().P(r.x, row.d0(), true);
            } else {
                row.j().O(r.x, row.d0(), value, true);
            }
        } else {
            s.f().F();
            if (value == null) {
                s.g().L(r.x);
            } else {
                s.g().v(r.x, value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$trimmedLocalPath() {
        s.f().F();
        return (java.lang.String) s.g().T(r.y);
    }

    @Override
    public void realmSet$trimmedLocalPath(String value) {
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            final Row row = s.g();
            if (value == null) {
                row.j().P(r.y, row.d0(), true);
            } else {
                row.j().Q(r.y, row.d0(), value, true);
            }
        } else {
            s.f().F();
            if (value == null) {
                s.g().L(r.y);
            } else {
                s.g().h(r.y, value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Long realmGet$trimEndTime() {
        s.f().F();
        if (s.g().z(r.z)) {
            return null;
        }
        return (java.lang.Long) s.g().s(r.z);
    }

    @Override
    public void realmSet$trimEndTime(Long value) {
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            final Row row = s.g();
            if (value == null) {
                row.j().P(r.z, row.d0(), true);
            } else {
                row.j().O(r.z, row.d0(), value, true);
            }
        } else {
            s.f().F();
            if (value == null) {
                s.g().L(r.z);
            } else {
                s.g().v(r.z, value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Long realmGet$trimStartTime() {
        s.f().F();
        if (s.g().z(r.A)) {
            return null;
        }
        return (java.lang.Long) s.g().s(r.A);
    }

    @Override
    public void realmSet$trimStartTime(Long value) {
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            final Row row = s.g();
            if (value == null) {
                row.j().P(r.A, row.d0(), true);
            } else {
                row.j().O(r.A, row.d0(), value, true);
            }
        } else {
            s.f().F();
            if (value == null) {
                s.g().L(r.A);
            } else {
                s.g().v(r.A, value);
            }
        }
    }

    @SuppressWarnings("cast")
    @Override
    public long realmGet$startTime() {
        s.f().F();
        return (long) s.g().s(r.B);
    }

    @Override
    public void realmSet$startTime(long value) {
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            final Row row = s.g();
            row.j().O(r.B, row.d0(), value, true);
        } else {
            s.f().F();
            s.g().v(r.B, value);
        }
    }

    /**
     * Builds the expected schema of the Track table.
     */
    public static OsObjectSchemaInfo j() {
        // The 24 here, like super(24) in class a, has to match the number of columns added below.
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "Track", false, 24, 0);
        builder.c("", "videoId", RealmFieldType.STRING, true, false, true);
        builder.c("", "id", RealmFieldType.STRING, false, false, true);
        builder.c("", "trackName", RealmFieldType.STRING, false, false, false);
        builder.c("", "category", RealmFieldType.STRING, false, false, false);
        builder.c("", "duration", RealmFieldType.INTEGER, false, false, false);
        builder.c("", "artist", RealmFieldType.STRING, false, false, false);
        builder.c("", "lyrics", RealmFieldType.STRING, false, false, false);
        builder.c("", "provider", RealmFieldType.STRING, false, false, false);
        builder.c("", "albumArtUrl", RealmFieldType.STRING, false, false, false);
        builder.c("", "language", RealmFieldType.STRING, false, false, false);
        builder.c("", "type", RealmFieldType.STRING, false, false, false);
        builder.c("", "addedBy", RealmFieldType.STRING, false, false, false);
        builder.c("", "trackUrl", RealmFieldType.STRING, false, false, false);
        builder.b("", "meta", RealmFieldType.OBJECT, "MusicMeta");
        builder.b("", "context", RealmFieldType.OBJECT, "MusicContext");
        builder.c("", "maxAllowedDuration", RealmFieldType.INTEGER, false, false, false);
        builder.c("", "garvivikTemplateId", RealmFieldType.STRING, false, false, false);
        builder.d("", "hotspots", RealmFieldType.INTEGER_LIST, false);
        builder.b("", "bounty", RealmFieldType.OBJECT, "BountyStatus");
        builder.c("", "recentSearchTime", RealmFieldType.INTEGER, false, false, false);
        builder.c("", "trimmedLocalPath", RealmFieldType.STRING, false, false, false);
        builder.c("", "trimEndTime", RealmFieldType.INTEGER, false, false, false);
        builder.c("", "trimStartTime", RealmFieldType.INTEGER, false, false, false);
        builder.c("", "startTime", RealmFieldType.INTEGER, false, false, true);
        return builder.e();
    }

    /**
     * Returns the expected schema of the Track table.
     */
    public static OsObjectSchemaInfo n() {
        // Returns the single instance built by j() when the class loads, so every caller gets the
        // same object.
        return u;
    }

    /**
     * Returns the column information for the model.
     */
    public static a f(OsSchemaInfo schemaInfo) {
        // Builds a fresh set of column keys from the given schema on each call; nothing is cached
        // here.
        return new a(schemaInfo);
    }

    /**
     * Creates a managed Track from JSON, or updates the one with the same videoId when
     * update is set.
     */
    public static Track k(Realm realm, JSONObject json, boolean update) {
        try {
            final List<String> excludeFields = new ArrayList<String>(4);
            com_mivolix_mitania_models_responseModels_TrackRealmProxy obj;
            if (update) {
                Table table = realm.r1(Track.class);
                long pkColumnKey = ((a) realm.K0().h(Track.class)).e;
                long objKey = -1L;
                // isNull is also true when the key is missing. Such input skips the lookup and
                // later reaches the has() check, which throws IllegalArgumentException.
                if (!json.isNull("videoId")) {
                    objKey = table.k(pkColumnKey, json.getString("videoId"));
                }
                // -1 is the lookup's not-found value; it sends even an update call down the create
                // path.
                if (objKey != -1L) {
                    final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
                    // g(...) fills the shared context so that the constructor binds the new proxy
                    // to row objKey. The finally block resets the context with a() even when
                    // construction throws.
                    try {
                        objectContext.g(realm, table.y(objKey), realm.K0().h(Track.class), false, Collections.<String>emptyList());
                        obj = new com_mivolix_mitania_models_responseModels_TrackRealmProxy();
                    } finally {
                        objectContext.a();
                    }
                } else {
                    obj = null;
                }
            } else {
                obj = null;
            }
            // The exclusion list is built only when a new row is created. It names the link and
            // list fields the JSON carries; those fields are set later in this method through
            // their own setters.
            if (obj == null) {
                if (json.has("meta")) {
                    excludeFields.add("meta");
                }
                if (json.has("context")) {
                    excludeFields.add("context");
                }
                if (json.has("hotspots")) {
                    excludeFields.add("hotspots");
                }
                if (json.has("bounty")) {
                    excludeFields.add("bounty");
                }
                // Checked only on the create path: an update that found its row already used
                // videoId, while a new row cannot be made without the key being present.
                if (!json.has("videoId")) {
                    throw new IllegalArgumentException("JSON object doesn't have the primary key field 'videoId'.");
                }
                if (json.isNull("videoId")) {
                    obj = (com_mivolix_mitania_models_responseModels_TrackRealmProxy) realm.i1(Track.class, null,
                            true, excludeFields);
                } else {
                    obj = (com_mivolix_mitania_models_responseModels_TrackRealmProxy) realm.i1(Track.class,
                            json.getString("videoId"), true, excludeFields);
                }
            }
            // From here on every field is optional: has() decides whether it is touched, and
            // isNull() whether null or a value is written. For id, the null case reaches
            // realmSet$id, which throws IllegalArgumentException.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj.realmSet$id(null);
                } else {
                    obj.realmSet$id(json.getString("id"));
                }
            }
            if (json.has("trackName")) {
                if (json.isNull("trackName")) {
                    obj.realmSet$trackName(null);
                } else {
                    obj.realmSet$trackName(json.getString("trackName"));
                }
            }
            if (json.has("category")) {
                if (json.isNull("category")) {
                    obj.realmSet$category(null);
                } else {
                    obj.realmSet$category(json.getString("category"));
                }
            }
            if (json.has("duration")) {
                if (json.isNull("duration")) {
                    obj.realmSet$duration(null);
                } else {
                    // org.json's getLong also accepts a numeric string such as "215". Any other
                    // non-number throws JSONException, which leaves through the catch at the end.
                    obj.realmSet$duration(json.getLong("duration"));
                }
            }
            if (json.has("artist")) {
                if (json.isNull("artist")) {
                    obj.realmSet$artist(null);
                } else {
                    obj.realmSet$artist(json.getString("artist"));
                }
            }
            if (json.has("lyrics")) {
                if (json.isNull("lyrics")) {
                    obj.realmSet$lyrics(null);
                } else {
                    obj.realmSet$lyrics(json.getString("lyrics"));
                }
            }
            if (json.has("provider")) {
                if (json.isNull("provider")) {
                    obj.realmSet$provider(null);
                } else {
                    obj.realmSet$provider(json.getString("provider"));
                }
            }
            if (json.has("albumArtUrl")) {
                if (json.isNull("albumArtUrl")) {
                    obj.realmSet$albumArtUrl(null);
                } else {
                    obj.realmSet$albumArtUrl(json.getString("albumArtUrl"));
                }
            }
            if (json.has("language")) {
                if (json.isNull("language")) {
                    obj.realmSet$language(null);
                } else {
                    obj.realmSet$language(json.getString("language"));
                }
            }
            if (json.has("type")) {
                if (json.isNull("type")) {
                    obj.realmSet$type(null);
                } else {
                    obj.realmSet$type(json.getString("type"));
                }
            }
            if (json.has("addedBy")) {
                if (json.isNull("addedBy")) {
                    obj.realmSet$addedBy(null);
                } else {
                    obj.realmSet$addedBy(json.getString("addedBy"));
                }
            }
            if (json.has("trackUrl")) {
                if (json.isNull("trackUrl")) {
                    obj.realmSet$trackUrl(null);
                } else {
                    obj.realmSet$trackUrl(json.getString("trackUrl"));
                }
            }
            if (json.has("meta")) {
                if (json.isNull("meta")) {
                    obj.realmSet$meta(null);
                } else {
                    // The nested JSON object is imported first by the MusicMeta proxy's k with the
                    // same update flag, and the managed object it returns becomes the link.
                    obj.realmSet$meta(com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy.k(realm,
                            json.getJSONObject("meta"), update));
                }
            }
            if (json.has("context")) {
                if (json.isNull("context")) {
                    obj.realmSet$context(null);
                } else {
                    obj.realmSet$context(com_mivolix_mitania_models_responseModels_MusicContextRealmProxy.k(realm,
                            json.getJSONObject("context"), update));
                }
            }
            if (json.has("maxAllowedDuration")) {
                if (json.isNull("maxAllowedDuration")) {
                    obj.realmSet$maxAllowedDuration(null);
                } else {
                    // getInt yields an int, which realmSet$maxAllowedDuration boxes to Integer and
                    // stores through O or v.
                    obj.realmSet$maxAllowedDuration(json.getInt("maxAllowedDuration"));
                }
            }
            if (json.has("garvivikTemplateId")) {
                if (json.isNull("garvivikTemplateId")) {
                    obj.realmSet$garvivikTemplateId(null);
                } else {
                    obj.realmSet$garvivikTemplateId(json.getString("garvivikTemplateId"));
                }
            }
            // Unlike the other fields there is no has() check here. The json, the key name and the
            // update flag are passed along with the managed list from the getter, and
            // ManagedListHelper handles them.
            ManagedListHelper.setListFromJson(realm, obj.realmGet$hotspots(), json, "hotspots", update);
            if (json.has("bounty")) {
                if (json.isNull("bounty")) {
                    obj.realmSet$bounty(null);
                } else {
                    obj.realmSet$bounty(com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy.k(realm,
                            json.getJSONObject("bounty"), update));
                }
            }
            if (json.has("recentSearchTime")) {
                if (json.isNull("recentSearchTime")) {
                    obj.realmSet$recentSearchTime(null);
                } else {
                    obj.realmSet$recentSearchTime(json.getLong("recentSearchTime"));
                }
            }
            if (json.has("trimmedLocalPath")) {
                if (json.isNull("trimmedLocalPath")) {
                    obj.realmSet$trimmedLocalPath(null);
                } else {
                    obj.realmSet$trimmedLocalPath(json.getString("trimmedLocalPath"));
                }
            }
            if (json.has("trimEndTime")) {
                if (json.isNull("trimEndTime")) {
                    obj.realmSet$trimEndTime(null);
                } else {
                    obj.realmSet$trimEndTime(json.getLong("trimEndTime"));
                }
            }
            if (json.has("trimStartTime")) {
                if (json.isNull("trimStartTime")) {
                    obj.realmSet$trimStartTime(null);
                } else {
                    obj.realmSet$trimStartTime(json.getLong("trimStartTime"));
                }
            }
            // startTime is required: a JSON null throws, while a missing key leaves the column as
            // it was.
            if (json.has("startTime")) {
                if (json.isNull("startTime")) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'startTime' to null.");
                }
                obj.realmSet$startTime(json.getLong("startTime"));
            }
            return obj;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Returns a copy of this unmanaged object This will recursively copy this object and its
     * children as well.
     */
    public static Track i(Track realmObject, int currDepth, int maxDepth,
                                                    Map<RealmModel, RealmObjectProxy.a<RealmModel>> cache) {
        if (currDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already in the cache
        RealmObjectProxy.a<RealmModel> cachedObject = cache.get(realmObject);
        Track unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Track();
            // Put the new object in the cache, even if it hasn't been populated - this prevents
            // infinite loops when there is a cyclic graph in the model.
            cache.put(realmObject, new RealmObjectProxy.a<RealmModel>(currDepth, unmanagedObject));
        } else {
            // A copy already filled at this depth or a shallower one is returned as it is. When
            // the source is reached again at a shallower depth, for example cached at 3 and now
            // seen at 1, the same copy is filled again and its depth lowered, so its children get
            // more room under maxDepth.
            if (currDepth >= cachedObject.a) {
                return (Track) cachedObject.b;
            }
            unmanagedObject = (Track) cachedObject.b;
            cachedObject.a = currDepth;
        }

        Realm realm = (Realm) ((RealmObjectProxy) realmObject).b().f();
        // The target is a plain new Track, so this goes to Track's own setter rather than the
        // proxy override that throws for videoId.
        unmanagedObject.realmSet$videoId(realmObject.realmGet$videoId());
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$trackName(realmObject.realmGet$trackName());
        unmanagedObject.realmSet$category(realmObject.realmGet$category());
        unmanagedObject.realmSet$duration(realmObject.realmGet$duration());
        unmanagedObject.realmSet$artist(realmObject.realmGet$artist());
        unmanagedObject.realmSet$lyrics(realmObject.realmGet$lyrics());
        unmanagedObject.realmSet$provider(realmObject.realmGet$provider());
        unmanagedObject.realmSet$albumArtUrl(realmObject.realmGet$albumArtUrl());
        unmanagedObject.realmSet$language(realmObject.realmGet$language());
        unmanagedObject.realmSet$type(realmObject.realmGet$type());
        unmanagedObject.realmSet$addedBy(realmObject.realmGet$addedBy());
        unmanagedObject.realmSet$trackUrl(realmObject.realmGet$trackUrl());

        // Deep copy of meta
        unmanagedObject.realmSet$meta(com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy.i(realmObject.realmGet$meta(), currDepth + 1, maxDepth, cache));

        // Deep copy of context
        unmanagedObject.realmSet$context(com_mivolix_mitania_models_responseModels_MusicContextRealmProxy.i(realmObject.realmGet$context(), currDepth + 1, maxDepth, cache));
        unmanagedObject.realmSet$maxAllowedDuration(realmObject.realmGet$maxAllowedDuration());
        unmanagedObject.realmSet$garvivikTemplateId(realmObject.realmGet$garvivikTemplateId());
        // A new RealmList receives the source elements through addAll, so the copy gets its own
        // list rather than the managed one.
        unmanagedObject.realmSet$hotspots(new RealmList<Long>());
        unmanagedObject.realmGet$hotspots().addAll(realmObject.realmGet$hotspots());

        // Deep copy of bounty
        unmanagedObject.realmSet$bounty(com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy.i(realmObject.realmGet$bounty(), currDepth + 1, maxDepth, cache));
        unmanagedObject.realmSet$recentSearchTime(realmObject.realmGet$recentSearchTime());
        unmanagedObject.realmSet$trimmedLocalPath(realmObject.realmGet$trimmedLocalPath());
        unmanagedObject.realmSet$trimEndTime(realmObject.realmGet$trimEndTime());
        unmanagedObject.realmSet$trimStartTime(realmObject.realmGet$trimStartTime());
        unmanagedObject.realmSet$startTime(realmObject.realmGet$startTime());
        return unmanagedObject;
    }

    /**
     * Copies the object into the Realm, updating the stored object with the same videoId when
     * update is set. Objects already managed by this Realm are returned as they are.
     */
    public static Track d(Realm realm, a columnInfo, Track object, boolean update,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and are always copied.
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.b().f() != null) {
                final BaseRealm otherRealm = proxy.b().f();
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
            return (Track) cachedRealmObject;
        }

        com_mivolix_mitania_models_responseModels_TrackRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.r1(Track.class);
            long objKey = table.k(columnInfo.e, object.realmGet$videoId());
            if (objKey == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.g(realm, table.y(objKey), columnInfo, false, Collections.<String>emptyList());
                    realmObject = new com_mivolix_mitania_models_responseModels_TrackRealmProxy();
                    // Caching before s runs means that links leading back to this Track resolve to
                    // the same proxy instead of recursing again.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }

        return canUpdate ? s(realm, columnInfo, realmObject, object, cache, flags) : c(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new managed object holding the values of newObject.
     */
    public static Track c(Realm realm, a columnInfo, Track newObject, boolean update,
            Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Track) cachedRealmObject;
        }

        Table table = realm.r1(Track.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.k1(columnInfo.e, newObject.realmGet$videoId());
        builder.k1(columnInfo.f, newObject.realmGet$id());
        builder.k1(columnInfo.g, newObject.realmGet$trackName());
        builder.k1(columnInfo.h, newObject.realmGet$category());
        // e1 takes the Long fields and d1 the Integer field. startTime's primitive long is boxed
        // on its way to e1 at the end.
        builder.e1(columnInfo.i, newObject.realmGet$duration());
        builder.k1(columnInfo.j, newObject.realmGet$artist());
        builder.k1(columnInfo.k, newObject.realmGet$lyrics());
        builder.k1(columnInfo.l, newObject.realmGet$provider());
        builder.k1(columnInfo.m, newObject.realmGet$albumArtUrl());
        builder.k1(columnInfo.n, newObject.realmGet$language());
        builder.k1(columnInfo.o, newObject.realmGet$type());
        builder.k1(columnInfo.p, newObject.realmGet$addedBy());
        builder.k1(columnInfo.q, newObject.realmGet$trackUrl());
        builder.d1(columnInfo.t, newObject.realmGet$maxAllowedDuration());
        builder.k1(columnInfo.u, newObject.realmGet$garvivikTemplateId());
        builder.g1(columnInfo.v, newObject.realmGet$hotspots());
        builder.e1(columnInfo.x, newObject.realmGet$recentSearchTime());
        builder.k1(columnInfo.y, newObject.realmGet$trimmedLocalPath());
        builder.e1(columnInfo.z, newObject.realmGet$trimEndTime());
        builder.e1(columnInfo.A, newObject.realmGet$trimStartTime());
        builder.e1(columnInfo.B, newObject.realmGet$startTime());

        com_mivolix_mitania_models_responseModels_TrackRealmProxy realmObjectCopy = r(realm, builder.m1());
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        MusicMeta metaObj = newObject.realmGet$meta();
        if (metaObj == null) {
            realmObjectCopy.realmSet$meta(null);
        } else {
            MusicMeta cacheMeta = (MusicMeta) cache.get(metaObj);
            // A cached child is linked as it is. Otherwise it is copied through the MusicMeta
            // proxy's d with the same update flag, cache and flags.
            if (cacheMeta != null) {
                realmObjectCopy.realmSet$meta(cacheMeta);
            } else {
                realmObjectCopy.realmSet$meta(com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy.d(realm, (com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy.a) realm.K0().h(MusicMeta.class), metaObj, update, cache, flags));
            }
        }

        MusicContext contextObj = newObject.realmGet$context();
        if (contextObj == null) {
            realmObjectCopy.realmSet$context(null);
        } else {
            MusicContext cacheContext = (MusicContext) cache.get(contextObj);
            if (cacheContext != null) {
                realmObjectCopy.realmSet$context(cacheContext);
            } else {
                realmObjectCopy.realmSet$context(com_mivolix_mitania_models_responseModels_MusicContextRealmProxy.d(realm, (com_mivolix_mitania_models_responseModels_MusicContextRealmProxy.a) realm.K0().h(MusicContext.class), contextObj, update, cache, flags));
            }
        }

        BountyStatus bountyObj = newObject.realmGet$bounty();
        if (bountyObj == null) {
            realmObjectCopy.realmSet$bounty(null);
        } else {
            BountyStatus cacheBounty = (BountyStatus) cache.get(bountyObj);
            if (cacheBounty != null) {
                realmObjectCopy.realmSet$bounty(cacheBounty);
            } else {
                realmObjectCopy.realmSet$bounty(com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy.d(realm, (com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy.a) realm.K0().h(BountyStatus.class), bountyObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes the object into its table without clearing unset fields; returns the row key.
     * Throws when a row with the same videoId already exists.
     */
    public static long o(Realm realm, Track object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.b().f() != null && proxy.b().f().getPath().equals(realm.getPath())) {
                return proxy.b().g().d0();
            }
        }
        Table table = realm.r1(Track.class);
        long tableNativePtr = table.getNativePtr();
        a columnInfo = (a) realm.K0().h(Track.class);
        long pkColumnKey = columnInfo.e;
        String primaryKeyValue = object.realmGet$videoId();
        long objKey = -1L;
        if (primaryKeyValue != null) {
            // A null videoId is never searched, so it always goes to createRowWithPrimaryKey with
            // null as the key.
            objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (objKey == -1L) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.S(primaryKeyValue);
        }
        // Cached before any link is followed, so a child that refers back to this Track reuses
        // objKey instead of writing it again.
        cache.put(object, objKey);
        String idValue = object.realmGet$id();
        if (idValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, objKey, idValue, false);
        }
        String trackNameValue = object.realmGet$trackName();
        if (trackNameValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, objKey, trackNameValue, false);
        }
        String categoryValue = object.realmGet$category();
        if (categoryValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h, objKey, categoryValue, false);
        }
        // Boxed numbers are read as Number and written with longValue(), so a Long 90 is stored as
        // 90.
        Number durationValue = object.realmGet$duration();
        if (durationValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.i, objKey, durationValue.longValue(), false);
        }
        String artistValue = object.realmGet$artist();
        if (artistValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.j, objKey, artistValue, false);
        }
        String lyricsValue = object.realmGet$lyrics();
        if (lyricsValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.k, objKey, lyricsValue, false);
        }
        String providerValue = object.realmGet$provider();
        if (providerValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.l, objKey, providerValue, false);
        }
        String albumArtUrlValue = object.realmGet$albumArtUrl();
        if (albumArtUrlValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m, objKey, albumArtUrlValue, false);
        }
        String languageValue = object.realmGet$language();
        if (languageValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.n, objKey, languageValue, false);
        }
        String typeValue = object.realmGet$type();
        if (typeValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.o, objKey, typeValue, false);
        }
        String addedByValue = object.realmGet$addedBy();
        if (addedByValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.p, objKey, addedByValue, false);
        }
        String trackUrlValue = object.realmGet$trackUrl();
        if (trackUrlValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.q, objKey, trackUrlValue, false);
        }

        MusicMeta metaObj = object.realmGet$meta();
        if (metaObj != null) {
            // A child already written in this pass reuses its row key from the cache; otherwise
            // the MusicMeta proxy's o writes it and returns the key.
            Long cacheMeta = cache.get(metaObj);
            if (cacheMeta == null) {
                cacheMeta = com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy.o(realm, metaObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.r, objKey, cacheMeta, false);
        }

        MusicContext contextObj = object.realmGet$context();
        if (contextObj != null) {
            Long cacheContext = cache.get(contextObj);
            if (cacheContext == null) {
                cacheContext = com_mivolix_mitania_models_responseModels_MusicContextRealmProxy.o(realm, contextObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.s, objKey, cacheContext, false);
        }
        Number maxAllowedDurationValue = object.realmGet$maxAllowedDuration();
        if (maxAllowedDurationValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.t, objKey, maxAllowedDurationValue.longValue(), false);
        }
        String garvivikTemplateIdValue = object.realmGet$garvivikTemplateId();
        if (garvivikTemplateIdValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.u, objKey, garvivikTemplateIdValue, false);
        }

        // Elements are appended with g, or with h for a null element. No L() call comes before
        // them here, unlike in p.
        RealmList<Long> hotspotsList = object.realmGet$hotspots();
        if (hotspotsList != null) {
            OsList hotspotsOsList = new OsList(table.y(objKey), columnInfo.v);
            for (Long hotspotsItem : hotspotsList) {
                if (hotspotsItem == null) {
                    hotspotsOsList.h();
                } else {
                    hotspotsOsList.g(hotspotsItem);
                }
            }
        }

        BountyStatus bountyObj = object.realmGet$bounty();
        if (bountyObj != null) {
            Long cacheBounty = cache.get(bountyObj);
            if (cacheBounty == null) {
                cacheBounty = com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy.o(realm, bountyObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.w, objKey, cacheBounty, false);
        }
        Number recentSearchTimeValue = object.realmGet$recentSearchTime();
        if (recentSearchTimeValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.x, objKey, recentSearchTimeValue.longValue(), false);
        }
        String trimmedLocalPathValue = object.realmGet$trimmedLocalPath();
        if (trimmedLocalPathValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.y, objKey, trimmedLocalPathValue, false);
        }
        Number trimEndTimeValue = object.realmGet$trimEndTime();
        if (trimEndTimeValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.z, objKey, trimEndTimeValue.longValue(), false);
        }
        Number trimStartTimeValue = object.realmGet$trimStartTime();
        if (trimStartTimeValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.A, objKey, trimStartTimeValue.longValue(), false);
        }
        // startTime is primitive, so it is the one field always written, whatever its value.
        Table.nativeSetLong(tableNativePtr, columnInfo.B, objKey, object.realmGet$startTime(), false);
        return objKey;
    }

    /**
     * Writes the object into its table, creating or overwriting the row with the same videoId;
     * returns the row key.
     */
    public static long p(Realm realm, Track object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.b().f() != null && proxy.b().f().getPath().equals(realm.getPath())) {
                return proxy.b().g().d0();
            }
        }
        Table table = realm.r1(Track.class);
        long tableNativePtr = table.getNativePtr();
        a columnInfo = (a) realm.K0().h(Track.class);
        long pkColumnKey = columnInfo.e;
        String primaryKeyValue = object.realmGet$videoId();
        long objKey = -1L;
        if (primaryKeyValue != null) {
            objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // Found or just created, objKey names the row that every write below targets.
        if (objKey == -1L) {
            objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, objKey);
        String idValue = object.realmGet$id();
        if (idValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, objKey, idValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.f, objKey, false);
        }
        String trackNameValue = object.realmGet$trackName();
        if (trackNameValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, objKey, trackNameValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.g, objKey, false);
        }
        String categoryValue = object.realmGet$category();
        if (categoryValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h, objKey, categoryValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.h, objKey, false);
        }
        Number durationValue = object.realmGet$duration();
        if (durationValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.i, objKey, durationValue.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i, objKey, false);
        }
        String artistValue = object.realmGet$artist();
        if (artistValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.j, objKey, artistValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.j, objKey, false);
        }
        String lyricsValue = object.realmGet$lyrics();
        if (lyricsValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.k, objKey, lyricsValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.k, objKey, false);
        }
        String providerValue = object.realmGet$provider();
        if (providerValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.l, objKey, providerValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.l, objKey, false);
        }
        String albumArtUrlValue = object.realmGet$albumArtUrl();
        if (albumArtUrlValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m, objKey, albumArtUrlValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.m, objKey, false);
        }
        String languageValue = object.realmGet$language();
        if (languageValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.n, objKey, languageValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.n, objKey, false);
        }
        String typeValue = object.realmGet$type();
        if (typeValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.o, objKey, typeValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.o, objKey, false);
        }
        String addedByValue = object.realmGet$addedBy();
        if (addedByValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.p, objKey, addedByValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.p, objKey, false);
        }
        String trackUrlValue = object.realmGet$trackUrl();
        if (trackUrlValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.q, objKey, trackUrlValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.q, objKey, false);
        }

        MusicMeta metaObj = object.realmGet$meta();
        if (metaObj != null) {
            Long cacheMeta = cache.get(metaObj);
            if (cacheMeta == null) {
                cacheMeta = com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy.p(realm, metaObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.r, objKey, cacheMeta, false);
        } else {
            // A null link is written with nativeNullifyLink rather than skipped, so a link set by
            // an earlier write does not survive.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.r, objKey);
        }

        MusicContext contextObj = object.realmGet$context();
        if (contextObj != null) {
            Long cacheContext = cache.get(contextObj);
            if (cacheContext == null) {
                cacheContext = com_mivolix_mitania_models_responseModels_MusicContextRealmProxy.p(realm, contextObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.s, objKey, cacheContext, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.s, objKey);
        }
        Number maxAllowedDurationValue = object.realmGet$maxAllowedDuration();
        if (maxAllowedDurationValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.t, objKey, maxAllowedDurationValue.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.t, objKey, false);
        }
        String garvivikTemplateIdValue = object.realmGet$garvivikTemplateId();
        if (garvivikTemplateIdValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.u, objKey, garvivikTemplateIdValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.u, objKey, false);
        }

        // L() runs even when the source list is null. In that case nothing is appended after it.
        OsList hotspotsOsList = new OsList(table.y(objKey), columnInfo.v);
        hotspotsOsList.L();
        RealmList<Long> hotspotsList = object.realmGet$hotspots();
        if (hotspotsList != null) {
            for (Long hotspotsItem : hotspotsList) {
                if (hotspotsItem == null) {
                    hotspotsOsList.h();
                } else {
                    hotspotsOsList.g(hotspotsItem);
                }
            }
        }

        BountyStatus bountyObj = object.realmGet$bounty();
        if (bountyObj != null) {
            Long cacheBounty = cache.get(bountyObj);
            if (cacheBounty == null) {
                cacheBounty = com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy.p(realm, bountyObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.w, objKey, cacheBounty, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.w, objKey);
        }
        Number recentSearchTimeValue = object.realmGet$recentSearchTime();
        if (recentSearchTimeValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.x, objKey, recentSearchTimeValue.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.x, objKey, false);
        }
        String trimmedLocalPathValue = object.realmGet$trimmedLocalPath();
        if (trimmedLocalPathValue != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.y, objKey, trimmedLocalPathValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.y, objKey, false);
        }
        Number trimEndTimeValue = object.realmGet$trimEndTime();
        if (trimEndTimeValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.z, objKey, trimEndTimeValue.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.z, objKey, false);
        }
        Number trimStartTimeValue = object.realmGet$trimStartTime();
        if (trimStartTimeValue != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.A, objKey, trimStartTimeValue.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.A, objKey, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.B, objKey, object.realmGet$startTime(), false);
        return objKey;
    }

    /**
     * Writes every object of the iterator into the table, creating or overwriting rows by videoId.
     */
    public static void q(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.r1(Track.class);
        long tableNativePtr = table.getNativePtr();
        a columnInfo = (a) realm.K0().h(Track.class);
        long pkColumnKey = columnInfo.e;
        while (objects.hasNext()) {
            Track object = (Track) objects.next();
            // Duplicates in the iterator, and objects already written as some child, are skipped
            // here.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObjectUtils.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                // A live proxy of this Realm only has its existing row key recorded and is not
                // rewritten.
                if (proxy.b().f() != null && proxy.b().f().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.b().g().d0());
                    continue;
                }
            }
            String primaryKeyValue = object.realmGet$videoId();
            long objKey = -1L;
            if (primaryKeyValue != null) {
                objKey = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
            }
            if (objKey == -1L) {
                objKey = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, objKey);
            String idValue = object.realmGet$id();
            if (idValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.f, objKey, idValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.f, objKey, false);
            }
            String trackNameValue = object.realmGet$trackName();
            if (trackNameValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.g, objKey, trackNameValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.g, objKey, false);
            }
            String categoryValue = object.realmGet$category();
            if (categoryValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.h, objKey, categoryValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.h, objKey, false);
            }
            Number durationValue = object.realmGet$duration();
            if (durationValue != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.i, objKey, durationValue.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.i, objKey, false);
            }
            String artistValue = object.realmGet$artist();
            if (artistValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.j, objKey, artistValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.j, objKey, false);
            }
            String lyricsValue = object.realmGet$lyrics();
            if (lyricsValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.k, objKey, lyricsValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.k, objKey, false);
            }
            String providerValue = object.realmGet$provider();
            if (providerValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.l, objKey, providerValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.l, objKey, false);
            }
            String albumArtUrlValue = object.realmGet$albumArtUrl();
            if (albumArtUrlValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.m, objKey, albumArtUrlValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.m, objKey, false);
            }
            String languageValue = object.realmGet$language();
            if (languageValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.n, objKey, languageValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.n, objKey, false);
            }
            String typeValue = object.realmGet$type();
            if (typeValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.o, objKey, typeValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.o, objKey, false);
            }
            String addedByValue = object.realmGet$addedBy();
            if (addedByValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.p, objKey, addedByValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.p, objKey, false);
            }
            String trackUrlValue = object.realmGet$trackUrl();
            if (trackUrlValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.q, objKey, trackUrlValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.q, objKey, false);
            }

            MusicMeta metaObj = object.realmGet$meta();
            if (metaObj != null) {
                Long cacheMeta = cache.get(metaObj);
                if (cacheMeta == null) {
                    cacheMeta = com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy.p(realm, metaObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.r, objKey, cacheMeta, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.r, objKey);
            }

            MusicContext contextObj = object.realmGet$context();
            if (contextObj != null) {
                Long cacheContext = cache.get(contextObj);
                if (cacheContext == null) {
                    cacheContext = com_mivolix_mitania_models_responseModels_MusicContextRealmProxy.p(realm, contextObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.s, objKey, cacheContext, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.s, objKey);
            }
            Number maxAllowedDurationValue = object.realmGet$maxAllowedDuration();
            if (maxAllowedDurationValue != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.t, objKey, maxAllowedDurationValue.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.t, objKey, false);
            }
            String garvivikTemplateIdValue = object.realmGet$garvivikTemplateId();
            if (garvivikTemplateIdValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.u, objKey, garvivikTemplateIdValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.u, objKey, false);
            }

            OsList hotspotsOsList = new OsList(table.y(objKey), columnInfo.v);
            hotspotsOsList.L();
            RealmList<Long> hotspotsList = object.realmGet$hotspots();
            if (hotspotsList != null) {
                for (Long hotspotsItem : hotspotsList) {
                    if (hotspotsItem == null) {
                        hotspotsOsList.h();
                    } else {
                        hotspotsOsList.g(hotspotsItem);
                    }
                }
            }

            BountyStatus bountyObj = object.realmGet$bounty();
            if (bountyObj != null) {
                Long cacheBounty = cache.get(bountyObj);
                if (cacheBounty == null) {
                    cacheBounty = com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy.p(realm, bountyObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.w, objKey, cacheBounty, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.w, objKey);
            }
            Number recentSearchTimeValue = object.realmGet$recentSearchTime();
            if (recentSearchTimeValue != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.x, objKey, recentSearchTimeValue.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.x, objKey, false);
            }
            String trimmedLocalPathValue = object.realmGet$trimmedLocalPath();
            if (trimmedLocalPathValue != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.y, objKey, trimmedLocalPathValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.y, objKey, false);
            }
            Number trimEndTimeValue = object.realmGet$trimEndTime();
            if (trimEndTimeValue != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.z, objKey, trimEndTimeValue.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.z, objKey, false);
            }
            Number trimStartTimeValue = object.realmGet$trimStartTime();
            if (trimStartTimeValue != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.A, objKey, trimStartTimeValue.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.A, objKey, false);
            }
            // startTime is written last for each object before the loop moves on.
            Table.nativeSetLong(tableNativePtr, columnInfo.B, objKey, object.realmGet$startTime(), false);
        }
    }

    /**
     * Creates a proxy bound to the given row.
     */
    public static com_mivolix_mitania_models_responseModels_TrackRealmProxy r(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        objectContext.g(realm, row, realm.K0().h(Track.class), false, Collections.<String>emptyList());
        com_mivolix_mitania_models_responseModels_TrackRealmProxy obj = new com_mivolix_mitania_models_responseModels_TrackRealmProxy();
        objectContext.a();
        return obj;
    }

    /**
     * Overwrites the stored realmObject with the values of newObject.
     */
    public static Track s(Realm realm, a columnInfo, Track realmObject, Track newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        Table table = realm.r1(Track.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.k1(columnInfo.e, newObject.realmGet$videoId());
        builder.k1(columnInfo.f, newObject.realmGet$id());
        builder.k1(columnInfo.g, newObject.realmGet$trackName());
        builder.k1(columnInfo.h, newObject.realmGet$category());
        builder.e1(columnInfo.i, newObject.realmGet$duration());
        builder.k1(columnInfo.j, newObject.realmGet$artist());
        builder.k1(columnInfo.k, newObject.realmGet$lyrics());
        builder.k1(columnInfo.l, newObject.realmGet$provider());
        builder.k1(columnInfo.m, newObject.realmGet$albumArtUrl());
        builder.k1(columnInfo.n, newObject.realmGet$language());
        builder.k1(columnInfo.o, newObject.realmGet$type());
        builder.k1(columnInfo.p, newObject.realmGet$addedBy());
        builder.k1(columnInfo.q, newObject.realmGet$trackUrl());

        // Add "object reference" fields
        MusicMeta metaObj = newObject.realmGet$meta();
        if (metaObj == null) {
            builder.h1(columnInfo.r);
        } else {
            MusicMeta metaCache = (MusicMeta) cache.get(metaObj);
            if (metaCache != null) {
                builder.i1(columnInfo.r, metaCache);
            } else {
                builder.i1(columnInfo.r, com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy.d(realm, (com_mivolix_mitania_models_responseModels_MusicMetaRealmProxy.a) realm.K0().h(MusicMeta.class), metaObj, true, cache, flags));
            }
        }
        MusicContext contextObj = newObject.realmGet$context();
        if (contextObj == null) {
            builder.h1(columnInfo.s);
        } else {
            MusicContext contextCache = (MusicContext) cache.get(contextObj);
            if (contextCache != null) {
                builder.i1(columnInfo.s, contextCache);
            } else {
                builder.i1(columnInfo.s, com_mivolix_mitania_models_responseModels_MusicContextRealmProxy.d(realm, (com_mivolix_mitania_models_responseModels_MusicContextRealmProxy.a) realm.K0().h(MusicContext.class), contextObj, true, cache, flags));
            }
        }
        builder.d1(columnInfo.t, newObject.realmGet$maxAllowedDuration());
        builder.k1(columnInfo.u, newObject.realmGet$garvivikTemplateId());
        builder.g1(columnInfo.v, newObject.realmGet$hotspots());

        BountyStatus bountyObj = newObject.realmGet$bounty();
        if (bountyObj == null) {
            builder.h1(columnInfo.w);
        } else {
            BountyStatus bountyCache = (BountyStatus) cache.get(bountyObj);
            if (bountyCache != null) {
                builder.i1(columnInfo.w, bountyCache);
            } else {
                builder.i1(columnInfo.w, com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy.d(realm, (com_mivolix_mitania_models_responseModels_BountyStatusRealmProxy.a) realm.K0().h(BountyStatus.class), bountyObj, true, cache, flags));
            }
        }
        builder.e1(columnInfo.x, newObject.realmGet$recentSearchTime());
        builder.k1(columnInfo.y, newObject.realmGet$trimmedLocalPath());
        builder.e1(columnInfo.z, newObject.realmGet$trimEndTime());
        builder.e1(columnInfo.A, newObject.realmGet$trimStartTime());
        // The builder receives all 24 columns, so a field that is null in newObject is written as
        // null rather than kept.
        builder.e1(columnInfo.B, newObject.realmGet$startTime());

        builder.n1();
        return realmObject;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_mivolix_mitania_models_responseModels_TrackRealmProxy aTrack = (com_mivolix_mitania_models_responseModels_TrackRealmProxy)o;

        BaseRealm realm = s.f();
        BaseRealm otherRealm = aTrack.s.f();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (realm.N0() != otherRealm.N0()) return false;
        // Version IDs come from each realm's v, so two proxies on the same path and row but at
        // different versions compare unequal.
        if (!realm.v.getVersionID().equals(otherRealm.v.getVersionID())) return false;

        String tableName = s.g().j().v();
        String otherTableName = aTrack.s.g().j().v();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (s.g().d0() != aTrack.s.g().d0()) return false;

        return true;
    }

    @Override
    public int hashCode() {
        String path = s.f().getPath();
        String tableName = s.g().j().v();
        long rowIndex = s.g().d0();

        int result = 17;
        result = 31 * result + ((path != null) ? path.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown unchanged.
        // The RuntimeException return type lets k write throw rethrow$(thrown) without declaring
        // checked exceptions such as JSONException.
        throw (T) thrown;
    }
}
