/*
 * Maps a Scene to a row of the "Scene" table and serves every field from that row, not from the
 * object's own fields. SceneColumnInfo resolves each property name to a column index once, and the
 * realmGet$ and realmSet$ accessors use those indices through proxyState. Static helpers move
 * whole object graphs into and out of the table: JSON import, copyOrUpdate (which picks copy or
 * update), insert and insertOrUpdate (which write rows through native calls), and
 * createDetachedCopy (which builds plain Scene objects). The recursive helpers share a
 * caller-supplied identity cache, so each source object is handled once even when lists share it
 * or lead back to it. Each proxy built here is constructed just after a factory loads
 * BaseRealm.B's context with a row through g(...), and objectContext.a() is called once the
 * constructor returns.
 */
package io.realm;

import com.melvonia.model.i2;
import com.melvonia.model.m2;
import com.melvonia.model.r0;
import com.melvonia.model.s2;
import com.melvonia.model.u1;
import com.mivolix.mitania.models.dataModels.Scene;
import com.mivolix.mitania.models.dataModels.SoundEffect;
import com.mivolix.mitania.models.dataModels.VideoSegment;
import com.mivolix.mitania.models.dataModels.VoiceOver;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of Scene whose accessors never touch the inherited fields; they read and write the row
 * held by proxyState instead. Implementing k lets other code reach that state through b().
 */
public class com_mivolix_mitania_models_dataModels_SceneRealmProxy extends Scene
    implements k {

    /**
     * Holds the column index of each of the eight Scene properties, looked up by name in the
     * "Scene" object schema. Because the indices are resolved by name, the accessors hard-code no
     * column positions.
     */
    public static final class SceneColumnInfo extends com.vq.c {
        public long filePathIndex;
        public long videoIdIndex;
        public long segmentsIndex;
        public long soundEffectsIndex;
        public long voiceOversIndex;
        public long originalUrlIndex;
        public long durationIndex;
        public long sceneOrderIndex;

        public SceneColumnInfo(OsSchemaInfo schemaInfo) {
            // The 8 passed to the superclass matches the eight index fields resolved below and the
            // eight properties declared in createExpectedObjectSchemaInfo.
            super(8);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("Scene");
            this.filePathIndex = this.b("filePath", "filePath", objectSchemaInfo);
            this.videoIdIndex = this.b("videoId", "videoId", objectSchemaInfo);
            this.segmentsIndex = this.b("segments", "segments", objectSchemaInfo);
            this.soundEffectsIndex = this.b("soundEffects", "soundEffects", objectSchemaInfo);
            this.voiceOversIndex = this.b("voiceOvers", "voiceOvers", objectSchemaInfo);
            this.originalUrlIndex = this.b("originalUrl", "originalUrl", objectSchemaInfo);
            this.durationIndex = this.b("duration", "duration", objectSchemaInfo);
            this.sceneOrderIndex = this.b("sceneOrder", "sceneOrder", objectSchemaInfo);
        }

        /**
         * Copies all eight indices from one column-info object to another. Both arguments are cast
         * to SceneColumnInfo first, so column info for any other model fails with
         * ClassCastException before anything is copied.
         */
        @Override
        public final void c(com.vq.c rawSrc, com.vq.c rawDst) {
            final SceneColumnInfo src = (SceneColumnInfo) rawSrc;
            final SceneColumnInfo dst = (SceneColumnInfo) rawDst;
            dst.filePathIndex = src.filePathIndex;
            dst.videoIdIndex = src.videoIdIndex;
            dst.segmentsIndex = src.segmentsIndex;
            dst.soundEffectsIndex = src.soundEffectsIndex;
            dst.voiceOversIndex = src.voiceOversIndex;
            dst.originalUrlIndex = src.originalUrlIndex;
            dst.durationIndex = src.durationIndex;
            dst.sceneOrderIndex = src.sceneOrderIndex;
        }
    }

    /**
     * Built once when the class is initialized, so getExpectedObjectSchemaInfo hands out the same
     * instance on every call.
     */
    public static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    public SceneColumnInfo columnInfo;
    public u1<Scene> proxyState;
    /**
     * Each list field starts null and is set on the first call to its realmGet$ accessor; after
     * that the accessor keeps returning the same wrapper object.
     */
    public i2<VideoSegment> segmentsRealmList;
    public i2<SoundEffect> soundEffectsRealmList;
    public i2<VoiceOver> voiceOversRealmList;

    public com_mivolix_mitania_models_dataModels_SceneRealmProxy() {
        proxyState.p();
    }

    /**
     * Sets up proxyState from the object context that a static factory in this class loaded just
     * before constructing the proxy. columnInfo comes from that same context, which is why it is
     * cast to SceneColumnInfo.
     */
    @Override
    public void a() {
        // A second call returns here and leaves the state set by the first call untouched.
        if (this.proxyState != null) {
            return;
        }
        // Reads the context that objectContext.g(...) filled in newProxy, copyOrUpdate or
        // createOrUpdateUsingJsonObject. Those callers call objectContext.a() right after
        // construction, so the four values are copied into proxyState here.
        final BaseRealm.RealmObjectContext context = BaseRealm.B.get();
        this.columnInfo = (SceneColumnInfo) context.c();
        this.proxyState = new u1<Scene>(this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    /**
     * Exposes this proxy's state. Code in this class reaches another object's row key as ((k)
     * obj).b().g().d0() and its BaseRealm as b().f().
     */
    @Override
    public u1<?> b() {
        return proxyState;
    }

    /**
     * Every getter first calls F() on the BaseRealm from proxyState.f(). It then reads from the
     * row returned by proxyState.g(), at the column index stored in columnInfo.
     */
    @Override
    public String realmGet$filePath() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.filePathIndex);
    }

    /**
     * filePath is the key that every lookup in this class searches on, so this setter never writes
     * it. It returns silently while proxyState.i() is true and throws otherwise.
     */
    @Override
    public void realmSet$filePath(String value) {
        // In this branch the method returns without touching the row, whatever the value, null
        // included.
        if (proxyState.i()) {
            // Primary Key
            return;
        }

        // F() runs before the exception is built, so if F() throws, that exception propagates
        // instead of this RealmException.
        proxyState.f().F();
        throw new RealmException("Primary key field 'filePath' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$videoId() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.videoIdIndex);
    }

    /**
     * videoId is the one nullable string here. A null is stored through L(...) on the row rather
     * than rejected, unlike originalUrl.
     */
    @Override
    public void realmSet$videoId(String value) {
        // When proxyState.i() is false, the value goes straight to the row from proxyState.g(), at
        // the videoId column.
        if (!proxyState.i()) {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.videoIdIndex);
                return;
            }
            proxyState.g().h(columnInfo.videoIdIndex, value);
            return;
        } else if (proxyState.d()) {
            final m row = proxyState.g();
            if (value == null) {
                // A null here goes to P(...) on the table rather than Q(...), the same split as L
                // and h in the branch above.
                row.j().P(columnInfo.videoIdIndex, row.d0(), true);
                return;
            }
            row.j().Q(columnInfo.videoIdIndex, row.d0(), value, true);
        }
    }

    /**
     * The wrapper is built over the row's OsList for the segments column, with VideoSegment.class
     * and the BaseRealm from proxyState.f(). It is kept in segmentsRealmList, so every later call
     * shares it.
     */
    @Override
    public i2<VideoSegment> realmGet$segments() {
        proxyState.f().F();
        if (segmentsRealmList != null) {
            return segmentsRealmList;
        } else {
            OsList osList = proxyState.g().u(columnInfo.segmentsIndex);
            segmentsRealmList = new i2<VideoSegment>(VideoSegment.class, osList, proxyState.f());
            return segmentsRealmList;
        }
    }

    /**
     * Replaces the stored segments with the given list. List positions are reused when the lengths
     * match and the list is rebuilt otherwise; null leaves the list empty.
     */
    @Override
    public void realmSet$segments(i2<VideoSegment> value) {
        // While proxyState.i() is true, the list is written only if d() is true and e() does not
        // contain "segments". Otherwise the call returns with nothing changed.
        if (proxyState.i()) {
            if (!proxyState.d() || proxyState.e().contains("segments")) {
                return;
            }
            // A list for which o() is false is rebuilt into a new list. Null items and items that
            // s2.isManaged accepts are kept as they are; every other item is replaced by what
            // realm.b1 returns for it. The list passed in is only iterated, never added to.
            if (value != null && !value.o()) {
                final Realm realm = (Realm) this.proxyState.f();
                i2<VideoSegment> original = value;
                value = new i2<>();
                for (VideoSegment item : original) {
                    if (item == null || s2.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.b1(item));
                    }
                }
            }
        }

        proxyState.f().F();
        OsList osList = proxyState.g().u(columnInfo.segmentsIndex);
        // Example: the stored list holds 3 rows and value has 3 items, so three W(i, key) calls
        // overwrite positions 0 to 2. If value had 2 items instead, the list is emptied with L()
        // and two keys are appended with k(...).
        if (value != null && value.size() == osList.Z()) {
            // Lists of equal length are updated element by element.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                VideoSegment linkedObject = value.get(i);
                // Each item is passed to proxyState.c before its key is read. It is then cast to k
                // to reach b().g().d0(), so every element must implement k by this point.
                proxyState.c(linkedObject);
                osList.W(i, ((k) linkedObject).b().g().d0());
            }
        } else {
            osList.L();
            // Null ends here, after L() has already run, so setting null leaves an empty list
            // rather than the old rows.
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                VideoSegment linkedObject = value.get(i);
                proxyState.c(linkedObject);
                osList.k(((k) linkedObject).b().g().d0());
            }
        }
    }

    /**
     * Same lazy wrapper as realmGet$segments, over the soundEffects column with SoundEffect.class.
     */
    @Override
    public i2<SoundEffect> realmGet$soundEffects() {
        proxyState.f().F();
        if (soundEffectsRealmList != null) {
            return soundEffectsRealmList;
        } else {
            OsList osList = proxyState.g().u(columnInfo.soundEffectsIndex);
            soundEffectsRealmList = new i2<SoundEffect>(SoundEffect.class, osList, proxyState.f());
            return soundEffectsRealmList;
        }
    }

    /**
     * Same steps as realmSet$segments, applied to the soundEffects column, with "soundEffects"
     * checked against e().
     */
    @Override
    public void realmSet$soundEffects(i2<SoundEffect> value) {
        if (proxyState.i()) {
            if (!proxyState.d() || proxyState.e().contains("soundEffects")) {
                return;
            }
            if (value != null && !value.o()) {
                final Realm realm = (Realm) this.proxyState.f();
                i2<SoundEffect> original = value;
                value = new i2<>();
                for (SoundEffect item : original) {
                    if (item == null || s2.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.b1(item));
                    }
                }
            }
        }

        proxyState.f().F();
        OsList osList = proxyState.g().u(columnInfo.soundEffectsIndex);
        if (value != null && value.size() == osList.Z()) {
            // Lists of equal length are updated element by element.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                SoundEffect linkedObject = value.get(i);
                proxyState.c(linkedObject);
                osList.W(i, ((k) linkedObject).b().g().d0());
            }
        } else {
            osList.L();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                SoundEffect linkedObject = value.get(i);
                proxyState.c(linkedObject);
                osList.k(((k) linkedObject).b().g().d0());
            }
        }
    }

    /**
     * Same lazy wrapper as realmGet$segments, over the voiceOvers column with VoiceOver.class.
     */
    @Override
    public i2<VoiceOver> realmGet$voiceOvers() {
        proxyState.f().F();
        if (voiceOversRealmList != null) {
            return voiceOversRealmList;
        } else {
            OsList osList = proxyState.g().u(columnInfo.voiceOversIndex);
            voiceOversRealmList = new i2<VoiceOver>(VoiceOver.class, osList, proxyState.f());
            return voiceOversRealmList;
        }
    }

    /**
     * Same steps as realmSet$segments, applied to the voiceOvers column, with "voiceOvers" checked
     * against e().
     */
    @Override
    public void realmSet$voiceOvers(i2<VoiceOver> value) {
        if (proxyState.i()) {
            if (!proxyState.d() || proxyState.e().contains("voiceOvers")) {
                return;
            }
            if (value != null && !value.o()) {
                final Realm realm = (Realm) this.proxyState.f();
                i2<VoiceOver> original = value;
                value = new i2<>();
                for (VoiceOver item : original) {
                    if (item == null || s2.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.b1(item));
                    }
                }
            }
        }

        proxyState.f().F();
        OsList osList = proxyState.g().u(columnInfo.voiceOversIndex);
        if (value != null && value.size() == osList.Z()) {
            // Lists of equal length are updated element by element.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                VoiceOver linkedObject = value.get(i);
                proxyState.c(linkedObject);
                osList.W(i, ((k) linkedObject).b().g().d0());
            }
        } else {
            osList.L();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                VoiceOver linkedObject = value.get(i);
                proxyState.c(linkedObject);
                osList.k(((k) linkedObject).b().g().d0());
            }
        }
    }

    @Override
    public String realmGet$originalUrl() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.originalUrlIndex);
    }

    /**
     * originalUrl is declared required in the schema, so both write branches reject null with
     * IllegalArgumentException before touching the row. When i() is true and d() is false, the
     * call does nothing, even for null.
     */
    @Override
    public void realmSet$originalUrl(String value) {
        if (!proxyState.i()) {
            proxyState.f().F();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'originalUrl' to null.");
            }
            proxyState.g().h(columnInfo.originalUrlIndex, value);
            return;
        } else if (proxyState.d()) {
            final m row = proxyState.g();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'originalUrl' to null.");
            }
            row.j().Q(columnInfo.originalUrlIndex, row.d0(), value, true);
        }
    }

    /**
     * Reads the integer column as a long through s(...), with the same F() call first as every
     * other getter.
     */
    @Override
    public long realmGet$duration() {
        proxyState.f().F();
        return proxyState.g().s(columnInfo.durationIndex);
    }

    /**
     * Follows the same two-branch pattern as realmSet$videoId: v(...) for the direct write and
     * O(...) through the table. There is no null case because the parameter is a primitive.
     */
    @Override
    public void realmSet$duration(long value) {
        if (!proxyState.i()) {
            proxyState.f().F();
            proxyState.g().v(columnInfo.durationIndex, value);
            return;
        } else if (proxyState.d()) {
            final m row = proxyState.g();
            row.j().O(columnInfo.durationIndex, row.d0(), value, true);
        }
    }

    /**
     * The column is read as a long and narrowed to int. Every write of sceneOrder in this class
     * starts from an int, so a value written through this class comes back unchanged.
     */
    @Override
    public int realmGet$sceneOrder() {
        proxyState.f().F();
        return (int) proxyState.g().s(columnInfo.sceneOrderIndex);
    }

    /**
     * The int is widened to long for both v(...) and O(...), so any int value, negative ones
     * included, is stored exactly.
     */
    @Override
    public void realmSet$sceneOrder(int value) {
        if (!proxyState.i()) {
            proxyState.f().F();
            proxyState.g().v(columnInfo.sceneOrderIndex, value);
            return;
        } else if (proxyState.d()) {
            final m row = proxyState.g();
            row.j().O(columnInfo.sceneOrderIndex, row.d0(), value, true);
        }
    }

    /**
     * Declares the shape the stored "Scene" table is expected to have. There are five value
     * properties added through c(...) and three list properties added through b(...), each list
     * naming its element class; eight in all, matching the 8 given to the builder.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "Scene", false, 8, 0);
        // filePath is the only property whose first flag is true, and it is the column every key
        // lookup in this class searches.
        builder.c("", "filePath", RealmFieldType.STRING, true, false, true);
        // videoId is the only value property whose last flag is false, and realmSet$videoId is the
        // only setter here that stores a null.
        builder.c("", "videoId", RealmFieldType.STRING, false, false, false);
        // Each list names its element class as a string, the same class its realmGet$ accessor
        // uses when building the wrapper.
        builder.b("", "segments", RealmFieldType.LIST, "VideoSegment");
        builder.b("", "soundEffects", RealmFieldType.LIST, "SoundEffect");
        builder.b("", "voiceOvers", RealmFieldType.LIST, "VoiceOver");
        builder.c("", "originalUrl", RealmFieldType.STRING, false, false, true);
        builder.c("", "duration", RealmFieldType.INTEGER, false, false, true);
        builder.c("", "sceneOrder", RealmFieldType.INTEGER, false, false, true);
        return builder.e();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates fresh column info for the given schema; each call resolves all eight indices again
     * instead of reusing earlier ones.
     */
    public static SceneColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SceneColumnInfo(schemaInfo);
    }

    /**
     * Builds or updates a managed Scene from a JSON object. With update set, a row with the same
     * "filePath" string is found and reused; otherwise a new object is created through realm.i1
     * with that key. Every key present in the JSON is then written through the setters, and absent
     * keys leave the current value alone. Example: with update true,
     * {"filePath":"a.mp4","duration":1200} on an existing row changes duration only, and all three
     * lists keep their contents.
     */
    public static Scene createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        com_mivolix_mitania_models_dataModels_SceneRealmProxy obj = null;
        if (update) {
            Table table = realm.r1(Scene.class);
            long pkColumnIndex = ((SceneColumnInfo) realm.K0().h(Scene.class)).filePathIndex;
            long rowIndex = -1L;
            // A JSON null for filePath leaves rowIndex at -1, so no search is made and the method
            // goes on to create a new object.
            if (!json.isNull("filePath")) {
                rowIndex = table.k(pkColumnIndex, json.getString("filePath"));
            }
            // When table.k finds no row for the key, rowIndex stays -1, obj stays null, and the
            // creation path below runs.
            if (rowIndex != -1L) {
                BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
                // g(...) loads the context with the found row just before the proxy is
                // constructed. a() sits in finally, so it is called even if construction throws.
                try {
                    objectContext.g(realm, table.y(rowIndex), realm.K0().h(Scene.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_mivolix_mitania_models_dataModels_SceneRealmProxy();
                } finally {
                    objectContext.a();
                }
            }
        }
        if (obj == null) {
            // Lists present in the JSON are named in excludeFields when the object is created and
            // are filled from the JSON afterwards. The capacity of 3 covers the three list
            // properties.
            List<String> excludeFields = new ArrayList<String>(3);
            if (json.has("segments")) {
                excludeFields.add("segments");
            }
            if (json.has("soundEffects")) {
                excludeFields.add("soundEffects");
            }
            if (json.has("voiceOvers")) {
                excludeFields.add("voiceOvers");
            }
            // The key must be present: a missing "filePath" throws IllegalArgumentException before
            // anything is created. An explicit JSON null is passed on to realm.i1 as a null key.
            if (json.has("filePath")) {
                if (json.isNull("filePath")) {
                    obj = (io.realm.com_mivolix_mitania_models_dataModels_SceneRealmProxy) realm.i1(Scene.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_mivolix_mitania_models_dataModels_SceneRealmProxy) realm.i1(Scene.class, json.getString("filePath"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'filePath'.");
            }
        }

        // For videoId and the three lists, a JSON null goes through the setter as null. Any other
        // value is read with the matching JSONObject getter.
        if (json.has("videoId")) {
            if (json.isNull("videoId")) {
                obj.realmSet$videoId(null);
            } else {
                obj.realmSet$videoId(json.getString("videoId"));
            }
        }
        if (json.has("segments")) {
            if (json.isNull("segments")) {
                obj.realmSet$segments(null);
            } else {
                // The existing list is emptied first, so the array replaces the list rather than
                // being appended to it. Each element becomes its own object through the
                // VideoSegment proxy's JSON factory, with the same update flag, and is then
                // appended in array order.
                obj.realmGet$segments().clear();
                JSONArray array = json.getJSONArray("segments");
                for (int i = 0; i < array.length(); i++) {
                    VideoSegment item = com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.realmGet$segments().add(item);
                }
            }
        }
        if (json.has("soundEffects")) {
            if (json.isNull("soundEffects")) {
                obj.realmSet$soundEffects(null);
            } else {
                obj.realmGet$soundEffects().clear();
                JSONArray array = json.getJSONArray("soundEffects");
                for (int i = 0; i < array.length(); i++) {
                    SoundEffect item = com_mivolix_mitania_models_dataModels_SoundEffectRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.realmGet$soundEffects().add(item);
                }
            }
        }
        if (json.has("voiceOvers")) {
            if (json.isNull("voiceOvers")) {
                obj.realmSet$voiceOvers(null);
            } else {
                obj.realmGet$voiceOvers().clear();
                JSONArray array = json.getJSONArray("voiceOvers");
                for (int i = 0; i < array.length(); i++) {
                    VoiceOver item = com_mivolix_mitania_models_dataModels_VoiceOverRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    obj.realmGet$voiceOvers().add(item);
                }
            }
        }
        // A null originalUrl is still handed to the setter, which throws IllegalArgumentException
        // because the field is required.
        if (json.has("originalUrl")) {
            if (json.isNull("originalUrl")) {
                obj.realmSet$originalUrl(null);
            } else {
                obj.realmSet$originalUrl(json.getString("originalUrl"));
            }
        }
        // duration and sceneOrder reject null here, since their setters take primitives. Fields
        // written earlier in this method stay written when the exception is thrown.
        if (json.has("duration")) {
            if (json.isNull("duration")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'duration' to null.");
            } else {
                obj.realmSet$duration(json.getLong("duration"));
            }
        }
        if (json.has("sceneOrder")) {
            if (json.isNull("sceneOrder")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'sceneOrder' to null.");
            } else {
                obj.realmSet$sceneOrder(json.getInt("sceneOrder"));
            }
        }
        return obj;
    }

    /**
     * Wraps an existing row in a new proxy. The object context is loaded with the realm, the row
     * and the Scene column info, the constructor runs, and objectContext.a() is called before the
     * proxy is returned.
     */
    public static com_mivolix_mitania_models_dataModels_SceneRealmProxy newProxy(BaseRealm realm, m row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        objectContext.g(realm, row, realm.K0().h(Scene.class), false, Collections.<String> emptyList());
        io.realm.com_mivolix_mitania_models_dataModels_SceneRealmProxy proxyObject = new io.realm.com_mivolix_mitania_models_dataModels_SceneRealmProxy();
        objectContext.a();
        return proxyObject;
    }

    /**
     * Returns a managed Scene for object. That is the object itself if it already belongs to a
     * realm at the same path, or an earlier result from cache. Otherwise it is the existing row,
     * updated with the object's values, when update is set and a row with the same filePath
     * exists, or else a new copy.
     */
    public static Scene copyOrUpdate(Realm realm, SceneColumnInfo columnInfo,
                                     Scene object, boolean update, Map<m2, k> cache, Set<r0> flags) {
        // Only non-frozen objects that implement k are checked for an owning realm. Frozen proxies
        // and plain Scene objects go straight on to the cache and copy steps.
        if (object instanceof k && !s2.isFrozen(object)) {
            k realmObjectProxy = (k) object;
            if (realmObjectProxy.b().f() != null) {
                BaseRealm otherRealm = realmObjectProxy.b().f();
                // The s fields of the two realms are compared before the paths, so an object whose
                // realm has a different s is rejected even when both realms share a path.
                if (otherRealm.s != realm.s) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A matching path means the object is already stored where it would be copied to,
                // so it is returned unchanged and nothing is written.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.B.get();
        // The cache maps each source object to the proxy already made for it in this operation, so
        // an object reached twice through lists gives back the same proxy.
        k realmModel = cache.get(object);
        if (realmModel != null) {
            return (Scene) realmModel;
        }

        io.realm.com_mivolix_mitania_models_dataModels_SceneRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.r1(Scene.class);
            long pkColumnIndex = columnInfo.filePathIndex;
            String value = object.realmGet$filePath();
            long rowIndex = table.k(pkColumnIndex, value);
            // With no row for this filePath there is nothing to update, so canUpdate becomes false
            // and the object is copied into a new row.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.g(realm, table.y(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_mivolix_mitania_models_dataModels_SceneRealmProxy();
                    // The proxy is cached before update runs, so list items whose graph leads back
                    // to object resolve to this proxy instead of being copied again.
                    cache.put(object, realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }

        // copy receives the original update flag, not canUpdate, so nested objects reached from a
        // fresh copy are still updated when rows with their own keys already exist.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags)
            : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from newObject's values and fills its three lists. The scalars are staged
     * in an OsObjectBuilder with the flags, and the row that m1() returns is wrapped by newProxy.
     * Each list item is then taken from cache or passed to its own proxy's copyOrUpdate.
     */
    public static Scene copy(Realm realm, SceneColumnInfo columnInfo,
                             Scene newObject, boolean update, Map<m2, k> cache, Set<r0> flags) {
        // A cache hit returns the proxy made earlier in this operation, so the same Scene is never
        // copied into two rows.
        k cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Scene) cachedRealmObject;
        }

        Table table = realm.r1(Scene.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.k1(columnInfo.filePathIndex, newObject.realmGet$filePath());
        builder.k1(columnInfo.videoIdIndex, newObject.realmGet$videoId());
        builder.k1(columnInfo.originalUrlIndex, newObject.realmGet$originalUrl());
        builder.e1(columnInfo.durationIndex, newObject.realmGet$duration());
        builder.d1(columnInfo.sceneOrderIndex, newObject.realmGet$sceneOrder());

        // The proxy goes into the cache before any list is filled. An item whose graph refers back
        // to newObject then finds this proxy rather than starting a second copy.
        io.realm.com_mivolix_mitania_models_dataModels_SceneRealmProxy realmObjectCopy = newProxy(realm, builder.m1());
        cache.put(newObject, realmObjectCopy);

        i2<VideoSegment> segmentsList = newObject.realmGet$segments();
        // A null source list leaves the new row's list as it was created. A non-null one is first
        // emptied and then filled in source order.
        if (segmentsList != null) {
            i2<VideoSegment> segmentsRealmList = realmObjectCopy.realmGet$segments();
            segmentsRealmList.clear();
            for (int i = 0; i < segmentsList.size(); i++) {
                VideoSegment segmentsItem = segmentsList.get(i);
                // Items already handled in this operation, through this list, another list or
                // another Scene, are reused from the cache rather than copied again.
                VideoSegment cacheitem = (VideoSegment) cache.get(segmentsItem);
                if (cacheitem != null) {
                    segmentsRealmList.add(cacheitem);
                } else {
                    // Uncached items take the same update flag as this call, and the VideoSegment
                    // column info is fetched from the realm for each one.
                    segmentsRealmList.add(com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy
                                              .copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.VideoSegmentColumnInfo) realm
                                                  .K0().h(VideoSegment.class),
                                                            segmentsItem, update, cache, flags));
                }
            }
        }

        i2<SoundEffect> soundEffectsList = newObject.realmGet$soundEffects();
        if (soundEffectsList != null) {
            i2<SoundEffect> soundEffectsRealmList = realmObjectCopy
                .realmGet$soundEffects();
            soundEffectsRealmList.clear();
            for (int i = 0; i < soundEffectsList.size(); i++) {
                SoundEffect soundEffectsItem = soundEffectsList.get(i);
                SoundEffect cacheitem = (SoundEffect) cache.get(soundEffectsItem);
                if (cacheitem != null) {
                    soundEffectsRealmList.add(cacheitem);
                } else {
                    soundEffectsRealmList.add(com_mivolix_mitania_models_dataModels_SoundEffectRealmProxy
                                                  .copyOrUpdate(realm, (io.realm.SoundEffectColumnInfo) realm
                                                      .K0().h(SoundEffect.class),
                                                                soundEffectsItem, update, cache, flags));
                }
            }
        }

        i2<VoiceOver> voiceOversList = newObject.realmGet$voiceOvers();
        if (voiceOversList != null) {
            i2<VoiceOver> voiceOversRealmList = realmObjectCopy.realmGet$voiceOvers();
            voiceOversRealmList.clear();
            for (int i = 0; i < voiceOversList.size(); i++) {
                VoiceOver voiceOversItem = voiceOversList.get(i);
                VoiceOver cacheitem = (VoiceOver) cache.get(voiceOversItem);
                if (cacheitem != null) {
                    voiceOversRealmList.add(cacheitem);
                } else {
                    voiceOversRealmList.add(com_mivolix_mitania_models_dataModels_VoiceOverRealmProxy
                                                .copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_VoiceOverRealmProxy.VoiceOverColumnInfo) realm
                                                    .K0().h(VoiceOver.class),
                                                              voiceOversItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes object into the Scene table through native calls, without building a proxy, and
     * returns its row index. cache records the row index of every object written in this
     * operation, so list items shared between scenes are written once.
     */
    public static long insert(Realm realm, Scene object, Map<m2, Long> cache) {
        // An object that already belongs to a realm at the same path is not written again; the row
        // key from its own b().g().d0() is returned.
        if (object instanceof k
            && !s2.isFrozen(object)) {
            k realmObjectProxy = (k) object;
            if (realmObjectProxy.b().f() != null && realmObjectProxy.b().f().getPath()
                .equals(realm.getPath())) {
                return realmObjectProxy.b().g().d0();
            }
        }
        Table table = realm.r1(Scene.class);
        long tableNativePtr = table.getNativePtr();
        SceneColumnInfo columnInfo = (SceneColumnInfo) realm.K0().h(Scene.class);
        long pkColumnIndex = columnInfo.filePathIndex;
        long rowIndex = -1L;
        String primaryKeyValue = object.realmGet$filePath();
        // A null key skips the search, so rowIndex stays -1 and a row is created with a null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // nativeFindFirstString gives -1 when no row holds the key, and only then is a new row
        // created with that key.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // A key that already has a row is handed to Table.S instead of a row being created.
            // This branch is the only point where insert and insertOrUpdate differ in how the row
            // is chosen.
            Table.S(primaryKeyValue);
        }
        // The row is recorded before the lists are written, so a list item that leads back to this
        // object finds its row in the cache instead of inserting it again.
        cache.put(object, rowIndex);

        String realmGet$videoId = object.realmGet$videoId();
        // Null strings are skipped here, whereas insertOrUpdate writes them with nativeSetNull.
        if (realmGet$videoId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.videoIdIndex, rowIndex, realmGet$videoId, false);
        }

        i2<VideoSegment> segmentsList = object.realmGet$segments();
        // Each non-null list gets an OsList over this row's column. Items are appended with k(...)
        // in source order, and the list is not emptied first.
        if (segmentsList != null) {
            OsList segmentsOsList = new OsList(table.y(rowIndex),
                                               columnInfo.segmentsIndex);
            for (VideoSegment segmentsItem : segmentsList) {
                Long cacheItemIndexSegments = cache.get(segmentsItem);
                if (cacheItemIndexSegments == null) {
                    cacheItemIndexSegments = com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy
                        .insert(realm, segmentsItem, cache);
                }
                // Example: for two items where the first was already written earlier in this call,
                // one index comes from the cache and one from insert, and both are appended in
                // order.
                segmentsOsList.k(cacheItemIndexSegments);
            }
        }

        i2<SoundEffect> soundEffectsList = object.realmGet$soundEffects();
        if (soundEffectsList != null) {
            OsList soundEffectsOsList = new OsList(table.y(rowIndex),
                                                   columnInfo.soundEffectsIndex);
            for (SoundEffect soundEffectsItem : soundEffectsList) {
                Long cacheItemIndexSoundEffects = cache.get(soundEffectsItem);
                if (cacheItemIndexSoundEffects == null) {
                    // SoundEffect items are written through insertRow on that proxy class, while
                    // the other two lists call insert.
                    cacheItemIndexSoundEffects = com_mivolix_mitania_models_dataModels_SoundEffectRealmProxy
                        .insertRow(realm, soundEffectsItem, cache);
                }
                soundEffectsOsList.k(cacheItemIndexSoundEffects);
            }
        }

        i2<VoiceOver> voiceOversList = object.realmGet$voiceOvers();
        if (voiceOversList != null) {
            OsList voiceOversOsList = new OsList(table.y(rowIndex),
                                                 columnInfo.voiceOversIndex);
            for (VoiceOver voiceOversItem : voiceOversList) {
                Long cacheItemIndexVoiceOvers = cache.get(voiceOversItem);
                if (cacheItemIndexVoiceOvers == null) {
                    cacheItemIndexVoiceOvers = com_mivolix_mitania_models_dataModels_VoiceOverRealmProxy
                        .insert(realm, voiceOversItem, cache);
                }
                voiceOversOsList.k(cacheItemIndexVoiceOvers);
            }
        }

        String realmGet$originalUrl = object.realmGet$originalUrl();
        if (realmGet$originalUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.originalUrlIndex, rowIndex, realmGet$originalUrl, false);
        }
        // duration and sceneOrder are written unconditionally, since primitives cannot be null.
        long durationValue = object.realmGet$duration();
        Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, durationValue, false);
        long sceneOrderValue = object.realmGet$sceneOrder();
        Table.nativeSetLong(tableNativePtr, columnInfo.sceneOrderIndex, rowIndex, sceneOrderValue, false);
        return rowIndex;
    }

    /**
     * Writes object into the row whose filePath matches, or into a new row, and overwrites every
     * column so the stored row carries object's values. It returns the row index.
     */
    public static long insertOrUpdate(Realm realm, Scene object,
                                      Map<m2, Long> cache) {
        if (object instanceof k
            && !s2.isFrozen(object)) {
            k realmObjectProxy = (k) object;
            if (realmObjectProxy.b().f() != null && realmObjectProxy.b().f().getPath()
                .equals(realm.getPath())) {
                return realmObjectProxy.b().g().d0();
            }
        }
        Table table = realm.r1(Scene.class);
        long tableNativePtr = table.getNativePtr();
        SceneColumnInfo columnInfo = (SceneColumnInfo) realm.K0().h(Scene.class);
        long pkColumnIndex = columnInfo.filePathIndex;
        String primaryKeyValue = object.realmGet$filePath();
        long rowIndex = -1L;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Unlike insert, a row found for the key is simply reused and written over.
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);

        String realmGet$videoId = object.realmGet$videoId();
        // A null videoId is written explicitly with nativeSetNull, so a value left in a reused row
        // is cleared.
        if (realmGet$videoId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.videoIdIndex, rowIndex, realmGet$videoId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.videoIdIndex, rowIndex, false);
        }

        // The OsList is opened even when the source list is null, because a null source must still
        // empty the stored list.
        OsList segmentsOsList = new OsList(table.y(rowIndex), columnInfo.segmentsIndex);
        i2<VideoSegment> segmentsList = object.realmGet$segments();
        // Example: with a stored list of 3, a source of 3 gives three W calls in place. A source
        // of 5 gives L() and then five k calls, and a null source gives L() alone.
        if (segmentsList != null && segmentsList.size() == segmentsOsList.Z()) {
            // Lists of equal length are updated element by element.
            int objects = segmentsList.size();
            for (int i = 0; i < objects; i++) {
                VideoSegment segmentsItem = segmentsList.get(i);
                Long cacheItemIndexSegments = cache.get(segmentsItem);
                if (cacheItemIndexSegments == null) {
                    cacheItemIndexSegments = com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy
                        .insertOrUpdate(realm, segmentsItem, cache);
                }
                segmentsOsList.W(i, cacheItemIndexSegments);
            }
        } else {
            segmentsOsList.L();
            if (segmentsList != null) {
                for (VideoSegment segmentsItem : segmentsList) {
                    Long cacheItemIndexSegments = cache.get(segmentsItem);
                    if (cacheItemIndexSegments == null) {
                        cacheItemIndexSegments = com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy
                            .insertOrUpdate(realm, segmentsItem, cache);
                    }
                    segmentsOsList.k(cacheItemIndexSegments);
                }
            }
        }

        OsList soundEffectsOsList = new OsList(table.y(rowIndex), columnInfo.soundEffectsIndex);
        i2<SoundEffect> soundEffectsList = object.realmGet$soundEffects();
        if (soundEffectsList != null && soundEffectsList.size() == soundEffectsOsList.Z()) {
            // Lists of equal length are updated element by element.
            int objects = soundEffectsList.size();
            for (int i = 0; i < objects; i++) {
                SoundEffect soundEffectsItem = soundEffectsList.get(i);
                Long cacheItemIndexSoundEffects = cache.get(soundEffectsItem);
                if (cacheItemIndexSoundEffects == null) {
                    // SoundEffect items use insertOrUpdateRow on that proxy class; the other two
                    // lists use insertOrUpdate.
                    cacheItemIndexSoundEffects = com_mivolix_mitania_models_dataModels_SoundEffectRealmProxy
                        .insertOrUpdateRow(realm, soundEffectsItem, cache);
                }
                soundEffectsOsList.W(i, cacheItemIndexSoundEffects);
            }
        } else {
            soundEffectsOsList.L();
            if (soundEffectsList != null) {
                for (SoundEffect soundEffectsItem : soundEffectsList) {
                    Long cacheItemIndexSoundEffects = cache.get(soundEffectsItem);
                    if (cacheItemIndexSoundEffects == null) {
                        cacheItemIndexSoundEffects = com_mivolix_mitania_models_dataModels_SoundEffectRealmProxy
                            .insertOrUpdateRow(realm, soundEffectsItem, cache);
                    }
                    soundEffectsOsList.k(cacheItemIndexSoundEffects);
                }
            }
        }

        OsList voiceOversOsList = new OsList(table.y(rowIndex), columnInfo.voiceOversIndex);
        i2<VoiceOver> voiceOversList = object.realmGet$voiceOvers();
        if (voiceOversList != null && voiceOversList.size() == voiceOversOsList.Z()) {
            // Lists of equal length are updated element by element.
            int objects = voiceOversList.size();
            for (int i = 0; i < objects; i++) {
                VoiceOver voiceOversItem = voiceOversList.get(i);
                Long cacheItemIndexVoiceOvers = cache.get(voiceOversItem);
                if (cacheItemIndexVoiceOvers == null) {
                    cacheItemIndexVoiceOvers = com_mivolix_mitania_models_dataModels_VoiceOverRealmProxy
                        .insertOrUpdate(realm, voiceOversItem, cache);
                }
                voiceOversOsList.W(i, cacheItemIndexVoiceOvers);
            }
        } else {
            voiceOversOsList.L();
            if (voiceOversList != null) {
                for (VoiceOver voiceOversItem : voiceOversList) {
                    Long cacheItemIndexVoiceOvers = cache.get(voiceOversItem);
                    if (cacheItemIndexVoiceOvers == null) {
                        cacheItemIndexVoiceOvers = com_mivolix_mitania_models_dataModels_VoiceOverRealmProxy
                            .insertOrUpdate(realm, voiceOversItem, cache);
                    }
                    voiceOversOsList.k(cacheItemIndexVoiceOvers);
                }
            }
        }

        String realmGet$originalUrl = object.realmGet$originalUrl();
        if (realmGet$originalUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.originalUrlIndex, rowIndex, realmGet$originalUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.originalUrlIndex, rowIndex, false);
        }
        // Both integer columns are written on every call, so a reused row always takes object's
        // duration and sceneOrder.
        long durationValue = object.realmGet$duration();
        Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, durationValue, false);
        long sceneOrderValue = object.realmGet$sceneOrder();
        Table.nativeSetLong(tableNativePtr, columnInfo.sceneOrderIndex, rowIndex, sceneOrderValue, false);
        return rowIndex;
    }

    /**
     * Applies the single-object insertOrUpdate steps to each element of the iterator. One table
     * lookup, native pointer and column info serve the whole loop. Nothing is returned; each
     * object's row index is left in cache.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends m2> objects, Map<m2, Long> cache) {
        Table table = realm.r1(Scene.class);
        long tableNativePtr = table.getNativePtr();
        SceneColumnInfo columnInfo = (SceneColumnInfo) realm.K0().h(Scene.class);
        long pkColumnIndex = columnInfo.filePathIndex;
        Scene object = null;
        while (objects.hasNext()) {
            // Every element must be a Scene, since it is cast before any other check.
            object = (Scene) objects.next();
            // Objects already in cache were written earlier, by a previous iteration or as list
            // items of another object, and are skipped entirely.
            if (!cache.containsKey(object)) {
                if (object instanceof k
                    && !s2.isFrozen(object)) {
                    k realmObjectProxy = (k) object;
                    // An object that already belongs to a realm at the same path only has its row
                    // key recorded; continue skips every write for it.
                    if (realmObjectProxy.b().f() != null && realmObjectProxy.b().f().getPath()
                        .equals(realm.getPath())) {
                        cache.put(object, realmObjectProxy.b().g().d0());
                        continue;
                    }
                }
                String primaryKeyValue = object.realmGet$filePath();
                long rowIndex = -1L;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                // Recording the row before the lists lets items reached later in the same batch
                // see this object as already written.
                cache.put(object, rowIndex);

                String realmGet$videoId = object.realmGet$videoId();
                if (realmGet$videoId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.videoIdIndex, rowIndex, realmGet$videoId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.videoIdIndex, rowIndex, false);
                }

                OsList segmentsOsList = new OsList(table.y(rowIndex), columnInfo.segmentsIndex);
                i2<VideoSegment> segmentsList = object.realmGet$segments();
                if (segmentsList != null && segmentsList.size() == segmentsOsList.Z()) {
                    // Lists of equal length are updated element by element.
                    int objectsSize = segmentsList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        VideoSegment segmentsItem = segmentsList.get(i);
                        Long cacheItemIndexSegments = cache.get(segmentsItem);
                        if (cacheItemIndexSegments == null) {
                            cacheItemIndexSegments = com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy
                                .insertOrUpdate(realm, segmentsItem, cache);
                        }
                        segmentsOsList.W(i, cacheItemIndexSegments);
                    }
                } else {
                    segmentsOsList.L();
                    if (segmentsList != null) {
                        for (VideoSegment segmentsItem : segmentsList) {
                            Long cacheItemIndexSegments = cache.get(segmentsItem);
                            if (cacheItemIndexSegments == null) {
                                cacheItemIndexSegments = com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy
                                    .insertOrUpdate(realm, segmentsItem, cache);
                            }
                            segmentsOsList.k(cacheItemIndexSegments);
                        }
                    }
                }

                OsList soundEffectsOsList = new OsList(table.y(rowIndex), columnInfo.soundEffectsIndex);
                i2<SoundEffect> soundEffectsList = object.realmGet$soundEffects();
                if (soundEffectsList != null && soundEffectsList.size() == soundEffectsOsList.Z()) {
                    // Lists of equal length are updated element by element.
                    int objectsSize = soundEffectsList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        SoundEffect soundEffectsItem = soundEffectsList.get(i);
                        Long cacheItemIndexSoundEffects = cache.get(soundEffectsItem);
                        if (cacheItemIndexSoundEffects == null) {
                            cacheItemIndexSoundEffects = com_mivolix_mitania_models_dataModels_SoundEffectRealmProxy
                                .insertOrUpdateRow(realm, soundEffectsItem, cache);
                        }
                        soundEffectsOsList.W(i, cacheItemIndexSoundEffects);
                    }
                } else {
                    soundEffectsOsList.L();
                    if (soundEffectsList != null) {
                        for (SoundEffect soundEffectsItem : soundEffectsList) {
                            Long cacheItemIndexSoundEffects = cache.get(soundEffectsItem);
                            if (cacheItemIndexSoundEffects == null) {
                                cacheItemIndexSoundEffects = com_mivolix_mitania_models_dataModels_SoundEffectRealmProxy
                                    .insertOrUpdateRow(realm, soundEffectsItem, cache);
                            }
                            soundEffectsOsList.k(cacheItemIndexSoundEffects);
                        }
                    }
                }

                OsList voiceOversOsList = new OsList(table.y(rowIndex), columnInfo.voiceOversIndex);
                i2<VoiceOver> voiceOversList = object.realmGet$voiceOvers();
                if (voiceOversList != null && voiceOversList.size() == voiceOversOsList.Z()) {
                    // Lists of equal length are updated element by element.
                    int objectsSize = voiceOversList.size();
                    for (int i = 0; i < objectsSize; i++) {
                        VoiceOver voiceOversItem = voiceOversList.get(i);
                        Long cacheItemIndexVoiceOvers = cache.get(voiceOversItem);
                        if (cacheItemIndexVoiceOvers == null) {
                            cacheItemIndexVoiceOvers = com_mivolix_mitania_models_dataModels_VoiceOverRealmProxy
                                .insertOrUpdate(realm, voiceOversItem, cache);
                        }
                        voiceOversOsList.W(i, cacheItemIndexVoiceOvers);
                    }
                } else {
                    voiceOversOsList.L();
                    if (voiceOversList != null) {
                        for (VoiceOver voiceOversItem : voiceOversList) {
                            Long cacheItemIndexVoiceOvers = cache.get(voiceOversItem);
                            if (cacheItemIndexVoiceOvers == null) {
                                cacheItemIndexVoiceOvers = com_mivolix_mitania_models_dataModels_VoiceOverRealmProxy
                                    .insertOrUpdate(realm, voiceOversItem, cache);
                            }
                            voiceOversOsList.k(cacheItemIndexVoiceOvers);
                        }
                    }
                }

                String realmGet$originalUrl = object.realmGet$originalUrl();
                if (realmGet$originalUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.originalUrlIndex, rowIndex, realmGet$originalUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.originalUrlIndex, rowIndex, false);
                }
                long durationValue = object.realmGet$duration();
                Table.nativeSetLong(tableNativePtr, columnInfo.durationIndex, rowIndex, durationValue, false);
                long sceneOrderValue = object.realmGet$sceneOrder();
                Table.nativeSetLong(tableNativePtr, columnInfo.sceneOrderIndex, rowIndex, sceneOrderValue, false);
            }
        }
    }

    /**
     * Builds an unmanaged Scene from a managed one, copying lists down to maxDepth. cache maps
     * each managed object to an entry made from a depth and the copy, so shared or cyclic
     * references produce one copy.
     */
    public static Scene createDetachedCopy(Scene realmObject,
                                           int currentDepth, int maxDepth, Map<m2, k.a<m2>> cache) {
        // A null input, or any depth past maxDepth, yields null without touching the cache.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The entry stored below is created with the current depth and the new copy; its field a
        // is later compared against the depth of each new visit.
        k.a<m2> cachedObject = cache.get(realmObject);
        Scene unmanagedObject;
        // A managed object seen for the first time gets a new Scene. It is cached before its
        // fields are copied, so references back to it reuse this copy.
        if (cachedObject == null) {
            unmanagedObject = new Scene();
            cache.put(realmObject, new k.a<m2>(currentDepth, unmanagedObject));
        } else {
            // A copy already made at this depth or a shallower one is returned as it stands.
            if (currentDepth >= cachedObject.a) {
                return (Scene) cachedObject.b;
            } else {
                // When the object is reached again at a shallower depth, the same copy is reused,
                // its recorded depth is lowered and its fields are filled again, so its lists can
                // now go deeper. Example with maxDepth 2: first reached at depth 2, it gets null
                // lists; reached later at depth 1, its lists are refilled with items copied at
                // depth 2.
                unmanagedObject = (Scene) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        }
        Realm objectRealm = (Realm) ((k) realmObject).b().f();
        unmanagedObject.realmSet$filePath(realmObject.realmGet$filePath());
        unmanagedObject.realmSet$videoId(realmObject.realmGet$videoId());

        // Lists are not copied below the maximum depth.
        if (currentDepth == maxDepth) {
            // At maxDepth each list is set to null rather than to an empty list, which is what a
            // list with no items would produce.
            unmanagedObject.realmSet$segments(null);
        } else {
            i2<VideoSegment> managedsegmentsList = realmObject
                .realmGet$segments();
            // The new list is attached before it is filled, so the copy already holds it while
            // items are copied recursively at currentDepth + 1.
            i2<VideoSegment> unmanagedsegmentsList = new i2<VideoSegment>();
            unmanagedObject.realmSet$segments(unmanagedsegmentsList);
            int nextDepth = currentDepth + 1;
            int size = managedsegmentsList.size();
            for (int i = 0; i < size; i++) {
                VideoSegment item = com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy
                    .createDetachedCopy(managedsegmentsList.get(i), nextDepth, maxDepth, cache);
                unmanagedsegmentsList.add(item);
            }
        }

        // The same depth rule as for segments decides whether soundEffects is copied or set to
        // null.
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$soundEffects(null);
        } else {
            i2<SoundEffect> managedsoundEffectsList = realmObject
                .realmGet$soundEffects();
            i2<SoundEffect> unmanagedsoundEffectsList = new i2<SoundEffect>();
            unmanagedObject.realmSet$soundEffects(unmanagedsoundEffectsList);
            int nextDepth = currentDepth + 1;
            int size = managedsoundEffectsList.size();
            for (int i = 0; i < size; i++) {
                SoundEffect item = com_mivolix_mitania_models_dataModels_SoundEffectRealmProxy
                    .createDetachedCopy(managedsoundEffectsList.get(i), nextDepth, maxDepth, cache);
                unmanagedsoundEffectsList.add(item);
            }
        }

        // The same depth rule decides whether voiceOvers is copied or set to null.
        if (currentDepth == maxDepth) {
            unmanagedObject.realmSet$voiceOvers(null);
        } else {
            i2<VoiceOver> managedvoiceOversList = realmObject
                .realmGet$voiceOvers();
            i2<VoiceOver> unmanagedvoiceOversList = new i2<VoiceOver>();
            unmanagedObject.realmSet$voiceOvers(unmanagedvoiceOversList);
            int nextDepth = currentDepth + 1;
            int size = managedvoiceOversList.size();
            for (int i = 0; i < size; i++) {
                VoiceOver item = com_mivolix_mitania_models_dataModels_VoiceOverRealmProxy
                    .createDetachedCopy(managedvoiceOversList.get(i), nextDepth, maxDepth, cache);
                unmanagedvoiceOversList.add(item);
            }
        }

        unmanagedObject.realmSet$originalUrl(realmObject.realmGet$originalUrl());
        unmanagedObject.realmSet$duration(realmObject.realmGet$duration());
        unmanagedObject.realmSet$sceneOrder(realmObject.realmGet$sceneOrder());

        return unmanagedObject;
    }

    /**
     * Writes newObject's values into the existing row behind realmObject and returns realmObject.
     * Every column, filePath included, is staged in an OsObjectBuilder, and n1() is called once at
     * the end.
     */
    public static Scene update(Realm realm, SceneColumnInfo columnInfo,
                               Scene realmObject, Scene newObject,
                               Map<m2, k> cache, Set<r0> flags) {
        Table table = realm.r1(Scene.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.k1(columnInfo.filePathIndex, newObject.realmGet$filePath());
        builder.k1(columnInfo.videoIdIndex, newObject.realmGet$videoId());

        // Each list is rebuilt from cached or newly handled items. Nested items always go through
        // copyOrUpdate with update true, whatever flag the outer call had.
        i2<VideoSegment> segmentsList = newObject.realmGet$segments();
        if (segmentsList != null) {
            i2<VideoSegment> segmentsManagedCopy = new i2<VideoSegment>();
            for (int i = 0; i < segmentsList.size(); i++) {
                VideoSegment segmentsItem = segmentsList.get(i);
                VideoSegment cacheitem = (VideoSegment) cache.get(segmentsItem);
                if (cacheitem != null) {
                    segmentsManagedCopy.add(cacheitem);
                } else {
                    segmentsManagedCopy
                        .add(com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.copyOrUpdate(
                                 realm,
                                 (com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxy.VideoSegmentColumnInfo) realm.K0()
                                 .h(VideoSegment.class),
                                 segmentsItem, true, cache, flags));
                }
            }
            builder.j1(columnInfo.segmentsIndex, segmentsManagedCopy);
        } else {
            // A null source list is staged as an empty list, so update empties the stored list
            // rather than keeping it.
            builder.j1(columnInfo.segmentsIndex, new i2<VideoSegment>());
        }

        i2<SoundEffect> soundEffectsList = newObject.realmGet$soundEffects();
        if (soundEffectsList != null) {
            i2<SoundEffect> soundEffectsManagedCopy = new i2<SoundEffect>();
            for (int i = 0; i < soundEffectsList.size(); i++) {
                SoundEffect soundEffectsItem = soundEffectsList.get(i);
                SoundEffect cacheitem = (SoundEffect) cache.get(soundEffectsItem);
                if (cacheitem != null) {
                    soundEffectsManagedCopy.add(cacheitem);
                } else {
                    soundEffectsManagedCopy
                        .add(com_mivolix_mitania_models_dataModels_SoundEffectRealmProxy.copyOrUpdate(realm, (io.realm.SoundEffectColumnInfo) realm
                                 .K0().h(SoundEffect.class),
                                 soundEffectsItem, true, cache, flags));
                }
            }
            builder.j1(columnInfo.soundEffectsIndex, soundEffectsManagedCopy);
        } else {
            builder.j1(columnInfo.soundEffectsIndex, new i2<SoundEffect>());
        }

        i2<VoiceOver> voiceOversList = newObject.realmGet$voiceOvers();
        if (voiceOversList != null) {
            i2<VoiceOver> voiceOversManagedCopy = new i2<VoiceOver>();
            for (int i = 0; i < voiceOversList.size(); i++) {
                VoiceOver voiceOversItem = voiceOversList.get(i);
                VoiceOver cacheitem = (VoiceOver) cache.get(voiceOversItem);
                if (cacheitem != null) {
                    voiceOversManagedCopy.add(cacheitem);
                } else {
                    voiceOversManagedCopy
                        .add(com_mivolix_mitania_models_dataModels_VoiceOverRealmProxy.copyOrUpdate(realm, (com_mivolix_mitania_models_dataModels_VoiceOverRealmProxy.VoiceOverColumnInfo) realm
                                 .K0().h(VoiceOver.class), voiceOversItem,
                                 true, cache, flags));
                }
            }
            builder.j1(columnInfo.voiceOversIndex, voiceOversManagedCopy);
        } else {
            builder.j1(columnInfo.voiceOversIndex, new i2<VoiceOver>());
        }

        builder.k1(columnInfo.originalUrlIndex, newObject.realmGet$originalUrl());
        builder.e1(columnInfo.durationIndex, newObject.realmGet$duration());
        builder.d1(columnInfo.sceneOrderIndex, newObject.realmGet$sceneOrder());

        // n1() is called only after all eight columns are staged, and realmObject is returned
        // without being rebuilt.
        builder.n1();
        return realmObject;
    }

    /**
     * Formats the scene field by field, showing only the size of each list. Example: "Scene =
     * proxy[{filePath:a.mp4},{videoId:null},{segments:RealmList<VideoSegment>[2]},{soundEffects:RealmList<SoundEffect>[0]},{voiceOvers:RealmList<VoiceOver>[1]},{originalUrl:x},{duration:1200},{sceneOrder:3}]".
     */
    @Override
    public String toString() {
        // An object that fails s2.isValid yields "Invalid object" without reading any column.
        if (!s2.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Scene = proxy[");
        stringBuilder.append("{").append("filePath").append(":");
        stringBuilder.append(realmGet$filePath());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("videoId").append(":");
        // videoId is the only field given an explicit "null" text, though StringBuilder appends
        // the same four characters for a null String anyway.
        stringBuilder.append(realmGet$videoId() != null ? realmGet$videoId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("segments").append(":");
        stringBuilder.append("RealmList<VideoSegment>[").append(realmGet$segments().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("soundEffects").append(":");
        stringBuilder.append("RealmList<SoundEffect>[").append(realmGet$soundEffects().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("voiceOvers").append(":");
        stringBuilder.append("RealmList<VoiceOver>[").append(realmGet$voiceOvers().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("originalUrl").append(":");
        stringBuilder.append(realmGet$originalUrl());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("duration").append(":");
        stringBuilder.append(realmGet$duration());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{").append("sceneOrder").append(":");
        stringBuilder.append(realmGet$sceneOrder());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

}
