/*
 * Backs a Journey with a row of the Realm table "Journey". It is a subclass that overrides every
 * realmGet$/realmSet$ accessor to read and write that row, and it supplies the static helpers
 * Realm calls for this type. Unmanaged Journey objects reach the table through o (insert, skipping
 * null fields), p (insert or overwrite, nulls included) and q (p over an iterator), or through d,
 * which picks c to build a new row or s to overwrite the row found by id; k does the same from a
 * JSONObject, and i copies a managed object back into a plain Journey. The links meta and context
 * go to the JourneyMeta and JourneyContext proxies' methods of the same names, which receive the
 * same cache map for the whole call. A proxy instance depends on the per-thread context
 * BaseRealm.B.get(): a factory fills it with g(...), constructs the proxy, then calls the
 * context's a(), because the instance's a() copies its column keys r and its state s out of that
 * context.
 */
package io.realm;

import com.melvonia.model.m2;
import com.melvonia.model.r0;
import com.melvonia.model.s2;
import com.melvonia.model.u1;
import com.mivolix.mitania.models.responseModels.Journey;
import com.mivolix.mitania.models.responseModels.JourneyContext;
import com.mivolix.mitania.models.responseModels.JourneyMeta;
import com.vq.k;
import com.vq.m;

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

public class com_mivolix_mitania_models_responseModels_JourneyRealmProxy extends Journey
        implements k {

    /**
     * Schema description built once by j() when the class is initialised; n() returns this same
     * instance instead of rebuilding it.
     */
    public static final OsObjectSchemaInfo t = j();
    /**
     * Column keys of the Journey table for this instance, cast from the per-thread context in a();
     * every accessor indexes the row with them, for example r.i for category and r.o for the
     * context link.
     */
    public a r;
    /**
     * Per-object state, assigned in this class only by a() and returned by b(); accessors take the
     * realm from s.f() and the row from s.g(), and other proxies read this object's row key
     * through it.
     */
    public u1<Journey> s;

    /**
     * s.p() dereferences s, and within this class s is assigned only by a(), so a() must already
     * have run for this instance when this line executes; a() returns early once s is set, so a
     * repeated call does not replace it.
     */
    public com_mivolix_mitania_models_responseModels_JourneyRealmProxy() {
        s.p();
    }

    /**
     * Inserts one object without overwriting with nulls and returns its row key. A proxy that is
     * not frozen and belongs to a realm with this realm's path is already stored, so its own row
     * key is returned and nothing is written. Otherwise the row is looked up by id and created if
     * absent; if it already exists, the id is passed to Table.S before anything is written.
     * Example: {id "j1", title "Run", meta M} on an empty table creates row "j1", sets the title
     * and links M's row key.
     */
    public static long o(Realm realm, Journey object, Map<m2, Long> cache) {
        if (object instanceof k && !s2.isFrozen(object) && ((k)object).b().f() != null && ((k)object).b().f().getPath().equals(realm.getPath())) {
            return ((k)object).b().g().d0();
        }
        Table table = realm.getTable(Journey.class);
        long tableNativePtr = table.getNativePtr();
        // The cast requires the realm's column info for Journey to be this class's nested a, whose
        // field e is the id column searched below.
        a columnInfo = (a) realm.K0().h(Journey.class);
        long primaryKeyColumnKey = columnInfo.e;
        String primaryKeyValue = ((Journey) object).realmGet$id();
        long objKey;
        // Both lookups report "no row" as -1, which the next check turns into a new row keyed by
        // the id; a null id is searched with the null variant, so an object without an id maps to
        // the row whose id column is null.
        if (primaryKeyValue == null) {
            objKey = Table.nativeFindFirstNull(tableNativePtr, primaryKeyColumnKey);
        } else {
            objKey = Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnKey, primaryKeyValue);
        }
        if (objKey == -1) {
            objKey = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnKey, primaryKeyValue);
        } else {
            Table.S(primaryKeyValue);
        }
        // The key is stored before the links are written, so any later lookup of this object in
        // the map returns this key and no second insert is needed. This includes lookups by the
        // caller and by the nested calls below, which receive the same map.
        cache.put(object, objKey);
        String realmGet$title = ((Journey)object).realmGet$title();
        // Null values, strings and the Boolean alike, are skipped in this method rather than
        // written; p writes them as null and also clears null links.
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, objKey, realmGet$title, false);
        }
        String realmGet$websiteLink = ((Journey)object).realmGet$websiteLink();
        if (realmGet$websiteLink != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, objKey, realmGet$websiteLink, false);
        }
        String realmGet$description = ((Journey)object).realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h, objKey, realmGet$description, false);
        }
        String realmGet$category = ((Journey)object).realmGet$category();
        if (realmGet$category != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i, objKey, realmGet$category, false);
        }
        String realmGet$journeyOngoingImageUrl = ((Journey)object).realmGet$journeyOngoingImageUrl();
        if (realmGet$journeyOngoingImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.j, objKey, realmGet$journeyOngoingImageUrl, false);
        }
        String realmGet$participatedImageUrl = ((Journey)object).realmGet$participatedImageUrl();
        if (realmGet$participatedImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.k, objKey, realmGet$participatedImageUrl, false);
        }
        String realmGet$journeyIconUrl = ((Journey)object).realmGet$journeyIconUrl();
        if (realmGet$journeyIconUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.l, objKey, realmGet$journeyIconUrl, false);
        }
        String realmGet$expireTime = ((Journey)object).realmGet$expireTime();
        if (realmGet$expireTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m, objKey, realmGet$expireTime, false);
        }
        JourneyMeta realmGet$meta = ((Journey)object).realmGet$meta();
        if (realmGet$meta != null) {
            // A linked JourneyMeta already in the map is linked by its cached key; otherwise it is
            // inserted through its own proxy's o with the same map, and the key that returns is
            // linked.
            Long cacheMeta = cache.get(realmGet$meta);
            if (cacheMeta == null) {
                cacheMeta = com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.o(realm, realmGet$meta, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.n, objKey, cacheMeta, false);
        }
        JourneyContext realmGet$context = ((Journey)object).realmGet$context();
        if (realmGet$context != null) {
            Long cacheContext = cache.get(realmGet$context);
            if (cacheContext == null) {
                cacheContext = com_mivolix_mitania_models_responseModels_JourneyContextRealmProxy.o(realm, realmGet$context, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.o, objKey, cacheContext, false);
        }
        Boolean realmGet$votingEnabled = ((Journey)object).realmGet$votingEnabled();
        if (realmGet$votingEnabled != null) {
            // The Boolean is unboxed into nativeSetBoolean; a null votingEnabled never reaches
            // this call because of the check above.
            Table.nativeSetBoolean(tableNativePtr, columnInfo.p, objKey, realmGet$votingEnabled, false);
        }
        String realmGet$scheduleStatus = ((Journey)object).realmGet$scheduleStatus();
        if (realmGet$scheduleStatus != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.q, objKey, realmGet$scheduleStatus, false);
        }
        return objKey;
    }

    /**
     * Inserts or overwrites one object and returns its row key, writing every column. The early
     * return for a proxy of this realm and the lookup by id match o. A row that already exists is
     * reused without passing the id to Table.S. Null fields are written as null and null links are
     * cleared, so the row ends up matching the object. Example: row "j1" holds title "Run" and a
     * meta link; passing {id "j1", title null, meta null} leaves the title null and the link
     * empty, whereas o skips both null fields.
     */
    public static long p(Realm realm, Journey object, Map<m2, Long> cache) {
        if (object instanceof k && !s2.isFrozen(object) && ((k)object).b().f() != null && ((k)object).b().f().getPath().equals(realm.getPath())) {
            return ((k)object).b().g().d0();
        }
        Table table = realm.getTable(Journey.class);
        long tableNativePtr = table.getNativePtr();
        a columnInfo = (a) realm.K0().h(Journey.class);
        long primaryKeyColumnKey = columnInfo.e;
        String primaryKeyValue = ((Journey) object).realmGet$id();
        long objKey;
        if (primaryKeyValue == null) {
            objKey = Table.nativeFindFirstNull(tableNativePtr, primaryKeyColumnKey);
        } else {
            objKey = Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnKey, primaryKeyValue);
        }
        // With no else branch, a found row is simply overwritten by the writes below.
        if (objKey == -1) {
            objKey = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnKey, primaryKeyValue);
        }
        cache.put(object, objKey);
        String realmGet$title = ((Journey)object).realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.f, objKey, realmGet$title, false);
        } else {
            // Writing null clears any earlier value; without this branch a title from an older
            // insert would survive when the object's title is null.
            Table.nativeSetNull(tableNativePtr, columnInfo.f, objKey, false);
        }
        String realmGet$websiteLink = ((Journey)object).realmGet$websiteLink();
        if (realmGet$websiteLink != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.g, objKey, realmGet$websiteLink, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.g, objKey, false);
        }
        String realmGet$description = ((Journey)object).realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.h, objKey, realmGet$description, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.h, objKey, false);
        }
        String realmGet$category = ((Journey)object).realmGet$category();
        if (realmGet$category != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.i, objKey, realmGet$category, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.i, objKey, false);
        }
        String realmGet$journeyOngoingImageUrl = ((Journey)object).realmGet$journeyOngoingImageUrl();
        if (realmGet$journeyOngoingImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.j, objKey, realmGet$journeyOngoingImageUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.j, objKey, false);
        }
        String realmGet$participatedImageUrl = ((Journey)object).realmGet$participatedImageUrl();
        if (realmGet$participatedImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.k, objKey, realmGet$participatedImageUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.k, objKey, false);
        }
        String realmGet$journeyIconUrl = ((Journey)object).realmGet$journeyIconUrl();
        if (realmGet$journeyIconUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.l, objKey, realmGet$journeyIconUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.l, objKey, false);
        }
        String realmGet$expireTime = ((Journey)object).realmGet$expireTime();
        if (realmGet$expireTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.m, objKey, realmGet$expireTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.m, objKey, false);
        }
        JourneyMeta realmGet$meta = ((Journey)object).realmGet$meta();
        if (realmGet$meta != null) {
            Long cacheMeta = cache.get(realmGet$meta);
            if (cacheMeta == null) {
                // Nested objects go through the JourneyMeta proxy's p as well, so the whole graph
                // is written with p's rules rather than o's.
                cacheMeta = com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.p(realm, realmGet$meta, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.n, objKey, cacheMeta, false);
        } else {
            // A null meta clears the link column instead of leaving the previous link in place.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.n, objKey);
        }
        JourneyContext realmGet$context = ((Journey)object).realmGet$context();
        if (realmGet$context != null) {
            Long cacheContext = cache.get(realmGet$context);
            if (cacheContext == null) {
                cacheContext = com_mivolix_mitania_models_responseModels_JourneyContextRealmProxy.p(realm, realmGet$context, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.o, objKey, cacheContext, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.o, objKey);
        }
        Boolean realmGet$votingEnabled = ((Journey)object).realmGet$votingEnabled();
        if (realmGet$votingEnabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.p, objKey, realmGet$votingEnabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.p, objKey, false);
        }
        String realmGet$scheduleStatus = ((Journey)object).realmGet$scheduleStatus();
        if (realmGet$scheduleStatus != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.q, objKey, realmGet$scheduleStatus, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.q, objKey, false);
        }
        return objKey;
    }

    /**
     * Applies p's rules to a sequence of objects. The table, its native pointer and the column
     * keys are fetched once for the whole loop rather than once per object. Objects already in the
     * map are skipped, which covers repeats in the iterator and objects an earlier step of the
     * same call already put there. Example: for [A, B, A], A is written with its links, then B,
     * and the second A stops at the containsKey check. Nothing is returned; the row keys are left
     * in the map.
     */
    public static void q(Realm realm, Iterator<? extends m2> objects, Map<m2, Long> cache) {
        Table table = realm.getTable(Journey.class);
        long tableNativePtr = table.getNativePtr();
        a columnInfo = (a) realm.K0().h(Journey.class);
        long primaryKeyColumnKey = columnInfo.e;
        while (objects.hasNext()) {
            Journey object = (Journey) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            // A proxy already stored in this realm is recorded with its own row key and not
            // written, matching the early return in o and p.
            if (object instanceof k && !s2.isFrozen(object) && ((k)object).b().f() != null && ((k)object).b().f().getPath().equals(realm.getPath())) {
                cache.put(object, ((k)object).b().g().d0());
                continue;
            }
            String primaryKeyValue = object.realmGet$id();
            long objKey;
            if (primaryKeyValue == null) {
                objKey = Table.nativeFindFirstNull(tableNativePtr, primaryKeyColumnKey);
            } else {
                objKey = Table.nativeFindFirstString(tableNativePtr, primaryKeyColumnKey, primaryKeyValue);
            }
            // Same create-if-absent step as p; the rest of the loop body repeats p's field writes
            // for the current object.
            if (objKey == -1) {
                objKey = OsObject.createRowWithPrimaryKey(table, primaryKeyColumnKey, primaryKeyValue);
            }
            cache.put(object, objKey);
            String realmGet$title = object.realmGet$title();
            if (realmGet$title != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.f, objKey, realmGet$title, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.f, objKey, false);
            }
            String realmGet$websiteLink = object.realmGet$websiteLink();
            if (realmGet$websiteLink != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.g, objKey, realmGet$websiteLink, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.g, objKey, false);
            }
            String realmGet$description = object.realmGet$description();
            if (realmGet$description != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.h, objKey, realmGet$description, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.h, objKey, false);
            }
            String realmGet$category = object.realmGet$category();
            if (realmGet$category != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.i, objKey, realmGet$category, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.i, objKey, false);
            }
            String realmGet$journeyOngoingImageUrl = object.realmGet$journeyOngoingImageUrl();
            if (realmGet$journeyOngoingImageUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.j, objKey, realmGet$journeyOngoingImageUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.j, objKey, false);
            }
            String realmGet$participatedImageUrl = object.realmGet$participatedImageUrl();
            if (realmGet$participatedImageUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.k, objKey, realmGet$participatedImageUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.k, objKey, false);
            }
            String realmGet$journeyIconUrl = object.realmGet$journeyIconUrl();
            if (realmGet$journeyIconUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.l, objKey, realmGet$journeyIconUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.l, objKey, false);
            }
            String realmGet$expireTime = object.realmGet$expireTime();
            if (realmGet$expireTime != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.m, objKey, realmGet$expireTime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.m, objKey, false);
            }
            JourneyMeta realmGet$meta = object.realmGet$meta();
            if (realmGet$meta != null) {
                Long cacheMeta = cache.get(realmGet$meta);
                if (cacheMeta == null) {
                    cacheMeta = com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.p(realm, realmGet$meta, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.n, objKey, cacheMeta, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.n, objKey);
            }
            JourneyContext realmGet$context = object.realmGet$context();
            if (realmGet$context != null) {
                Long cacheContext = cache.get(realmGet$context);
                if (cacheContext == null) {
                    cacheContext = com_mivolix_mitania_models_responseModels_JourneyContextRealmProxy.p(realm, realmGet$context, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.o, objKey, cacheContext, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.o, objKey);
            }
            Boolean realmGet$votingEnabled = object.realmGet$votingEnabled();
            if (realmGet$votingEnabled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.p, objKey, realmGet$votingEnabled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.p, objKey, false);
            }
            String realmGet$scheduleStatus = object.realmGet$scheduleStatus();
            if (realmGet$scheduleStatus != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.q, objKey, realmGet$scheduleStatus, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.q, objKey, false);
            }
        }
    }

    /**
     * Wraps an existing row in a new proxy. The context is filled with the realm, the row, the
     * Journey column keys from K0().h, false and an empty list before the constructor runs, so
     * they are in place when the instance's a() reads them. The context's a() is called
     * afterwards. Unlike d and k, there is no finally here, so that call is skipped if
     * construction throws.
     */
    public static com_mivolix_mitania_models_responseModels_JourneyRealmProxy r(BaseRealm baseRealm, m row) {
        BaseRealm.e realmObjectContext = BaseRealm.B.get();
        realmObjectContext.g(baseRealm, row, baseRealm.K0().h(Journey.class), false, Collections.<String>emptyList());
        com_mivolix_mitania_models_responseModels_JourneyRealmProxy obj = new com_mivolix_mitania_models_responseModels_JourneyRealmProxy();
        realmObjectContext.a();
        return obj;
    }

    /**
     * Creates a new managed row from an unmanaged object and returns its proxy. A proxy already
     * cached for newObject is returned unchanged, so an object reached twice in one copy gets one
     * row. All scalar columns, the id included, go into one OsObjectBuilder, and m1() yields the
     * row that r wraps. The two link columns are not in the builder; they are set afterwards
     * through the new proxy's setters. The update flag is not used for this row but is passed to
     * the nested d calls.
     */
    public static Journey c(Realm realm, a columnInfo, Journey newObject, boolean update, Map<m2, k> cache, Set<r0> flags) {
        k cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Journey) cachedRealmObject;
        }
        Table table = realm.getTable(Journey.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.k1(columnInfo.e, newObject.realmGet$id());
        builder.k1(columnInfo.f, newObject.realmGet$title());
        builder.k1(columnInfo.g, newObject.realmGet$websiteLink());
        builder.k1(columnInfo.h, newObject.realmGet$description());
        builder.k1(columnInfo.i, newObject.realmGet$category());
        builder.k1(columnInfo.j, newObject.realmGet$journeyOngoingImageUrl());
        builder.k1(columnInfo.k, newObject.realmGet$participatedImageUrl());
        builder.k1(columnInfo.l, newObject.realmGet$journeyIconUrl());
        builder.k1(columnInfo.m, newObject.realmGet$expireTime());
        builder.Z0(columnInfo.p, newObject.realmGet$votingEnabled());
        builder.k1(columnInfo.q, newObject.realmGet$scheduleStatus());
        com_mivolix_mitania_models_responseModels_JourneyRealmProxy realmObject = r(realm, builder.m1());
        // The proxy is cached before the links are copied, so from here on any lookup of newObject
        // in the map, including one made by the nested d calls, returns this proxy.
        cache.put(newObject, realmObject);

        JourneyMeta realmGet$meta = newObject.realmGet$meta();
        if (realmGet$meta == null) {
            realmObject.realmSet$meta(null);
        } else {
            // A cached entry is a proxy created earlier in this same call; the cast to JourneyMeta
            // relies on the map holding, for each key, a proxy of that key's own type.
            JourneyMeta cacheMeta = (JourneyMeta) cache.get(realmGet$meta);
            if (cacheMeta != null) {
                realmObject.realmSet$meta(cacheMeta);
            } else {
                realmObject.realmSet$meta(com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.d(realm, (com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.a) realm.K0().h(JourneyMeta.class), realmGet$meta, update, cache, flags));
            }
        }

        // Same three cases as meta: null clears the link, a cached proxy is reused, and anything
        // else is copied through the JourneyContext proxy's d with the same map and flags.
        JourneyContext realmGet$context = newObject.realmGet$context();
        if (realmGet$context == null) {
            realmObject.realmSet$context(null);
        } else {
            JourneyContext cacheContext = (JourneyContext) cache.get(realmGet$context);
            if (cacheContext != null) {
                realmObject.realmSet$context(cacheContext);
            } else {
                realmObject.realmSet$context(com_mivolix_mitania_models_responseModels_JourneyContextRealmProxy.d(realm, (com_mivolix_mitania_models_responseModels_JourneyContextRealmProxy.a) realm.K0().h(JourneyContext.class), realmGet$context, update, cache, flags));
            }
        }
        return realmObject;
    }

    /**
     * Overwrites the row behind realmObject with every field of newObject, links included, and
     * returns realmObject itself. All values go into one OsObjectBuilder, which n1() then applies.
     * The id is written back too; in this class only d calls this method, and only after finding
     * the row by that same id. Unlike c, the links go into the builder: h1 for a null link, i1
     * with a cached proxy, or i1 with a nested copy made by d with update fixed to true, so nested
     * copies are also made in update mode.
     */
    public static Journey s(Realm realm, a columnInfo, Journey realmObject, Journey newObject, Map<m2, k> cache, Set<r0> flags) {
        Table table = realm.getTable(Journey.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.k1(columnInfo.e, newObject.realmGet$id());
        builder.k1(columnInfo.f, newObject.realmGet$title());
        builder.k1(columnInfo.g, newObject.realmGet$websiteLink());
        builder.k1(columnInfo.h, newObject.realmGet$description());
        builder.k1(columnInfo.i, newObject.realmGet$category());
        builder.k1(columnInfo.j, newObject.realmGet$journeyOngoingImageUrl());
        builder.k1(columnInfo.k, newObject.realmGet$participatedImageUrl());
        builder.k1(columnInfo.l, newObject.realmGet$journeyIconUrl());
        builder.k1(columnInfo.m, newObject.realmGet$expireTime());

        // A null meta gives h1 only the column key, while a non-null one gives i1 the column key
        // and a proxy.
        JourneyMeta realmGet$meta = newObject.realmGet$meta();
        if (realmGet$meta == null) {
            builder.h1(columnInfo.n);
        } else {
            JourneyMeta cacheMeta = (JourneyMeta) cache.get(realmGet$meta);
            if (cacheMeta != null) {
                builder.i1(columnInfo.n, cacheMeta);
            } else {
                builder.i1(columnInfo.n, com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.d(realm, (com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.a) realm.K0().h(JourneyMeta.class), realmGet$meta, true, cache, flags));
            }
        }

        JourneyContext realmGet$context = newObject.realmGet$context();
        if (realmGet$context == null) {
            builder.h1(columnInfo.o);
        } else {
            JourneyContext cacheContext = (JourneyContext) cache.get(realmGet$context);
            if (cacheContext != null) {
                builder.i1(columnInfo.o, cacheContext);
            } else {
                builder.i1(columnInfo.o, com_mivolix_mitania_models_responseModels_JourneyContextRealmProxy.d(realm, (com_mivolix_mitania_models_responseModels_JourneyContextRealmProxy.a) realm.K0().h(JourneyContext.class), realmGet$context, true, cache, flags));
            }
        }

        builder.Z0(columnInfo.p, newObject.realmGet$votingEnabled());
        builder.k1(columnInfo.q, newObject.realmGet$scheduleStatus());
        builder.n1();
        return realmObject;
    }

    /**
     * Builds the column-key set for Journey from the given schema; a's constructor resolves each
     * property's key by name.
     */
    public static a f(OsSchemaInfo schemaInfo) {
        return new a(schemaInfo);
    }

    /**
     * Copies an object into the realm and returns the managed proxy, overwriting the row with the
     * same id when update is true. A non-frozen proxy tied to a realm is checked first: if the two
     * realms differ in their s field, an IllegalArgumentException is thrown; if they share a path,
     * the object already lives here and is returned as is. A cached copy is returned next. With
     * update, a row found by id is wrapped, cached and overwritten by s, and a miss falls through
     * to c. Example: with update true and row "j1" present, every field of that row is rewritten;
     * with update false, c always runs.
     */
    public static Journey d(Realm realm, a columnInfo, Journey realmObject, boolean update, Map<m2, k> cache, Set<r0> flags) {
        if (realmObject instanceof k && !s2.isFrozen(realmObject)) {
            k proxy = (k) realmObject;
            if (proxy.b().f() != null) {
                BaseRealm baseRealm = proxy.b().f();
                if (baseRealm.s != realm.s) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (baseRealm.getPath().equals(realm.getPath())) {
                    return realmObject;
                }
            }
        }
        // The context is fetched before the cache check but is used only when an existing row is
        // wrapped below.
        BaseRealm.e realmObjectContext = BaseRealm.B.get();
        k cachedRealmObject = cache.get(realmObject);
        if (cachedRealmObject != null) {
            return (Journey) cachedRealmObject;
        }

        Journey realmSource = realmObject;
        com_mivolix_mitania_models_responseModels_JourneyRealmProxy managedCopy = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Journey.class);
            long pkColumnKey = columnInfo.e;
            long rowIndex;
            String value = realmSource.realmGet$id();
            // A null id and a string id take different lookups; -1 means no row matched, which
            // sends the copy to c.
            if (value == null) {
                rowIndex = table.j(pkColumnKey);
            } else {
                rowIndex = table.k(pkColumnKey, value);
            }
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                // The finally block ensures the context's a() is called even when the proxy
                // constructor throws.
                try {
                    realmObjectContext.g(realm, table.y(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    managedCopy = new com_mivolix_mitania_models_responseModels_JourneyRealmProxy();
                    // The existing proxy is cached before s runs, so a nested copy that reaches
                    // realmSource through the same map gets this proxy rather than a new row.
                    cache.put(realmSource, managedCopy);
                } finally {
                    realmObjectContext.a();
                }
            }
        }

        // canUpdate is false both when update was false and when no row had this id, and either
        // way c creates the row; c still receives the caller's update, so nested objects are
        // copied in the mode the caller asked for.
        return canUpdate ? s(realm, columnInfo, managedCopy, realmSource, cache, flags) : c(realm, columnInfo, realmSource, update, cache, flags);
    }

    /**
     * Makes an unmanaged Journey holding the values of a managed one, following links up to
     * maxDepth levels. It returns null for a null input or when currentDepth exceeds maxDepth. The
     * map pairs each managed object with the depth at which it was copied and with its copy. A
     * copy made at the same or a shallower depth is returned as is. A copy made deeper is refilled
     * here and its recorded depth lowered, because a copy made near maxDepth has its links cut
     * off. Example: with maxDepth 0, the scalar fields are copied and the links are requested at
     * depth 1.
     */
    @SuppressWarnings("cast")
    public static Journey i(Journey realmObject, int currentDepth, int maxDepth, Map<m2, k.a<m2>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        Journey unmanagedObject;
        k.a<m2> cachedObject = cache.get(realmObject);
        if (cachedObject == null) {
            unmanagedObject = new Journey();
            cache.put(realmObject, new k.a<m2>(currentDepth, unmanagedObject));
        } else {
            // Example: an object first copied at depth 2 and met again at depth 1 fails this test
            // (1 < 2), so it is refilled at depth 1 and its links reach one level further; met
            // again at depth 3, it is returned unchanged.
            if (currentDepth >= cachedObject.a) {
                return (Journey) cachedObject.b;
            }
            unmanagedObject = (Journey) cachedObject.b;
            cachedObject.a = currentDepth;
        }
        Realm realm = (Realm) ((k) realmObject).b().f();
        unmanagedObject.realmSet$id(realmObject.realmGet$id());
        unmanagedObject.realmSet$title(realmObject.realmGet$title());
        unmanagedObject.realmSet$websiteLink(realmObject.realmGet$websiteLink());
        unmanagedObject.realmSet$description(realmObject.realmGet$description());
        unmanagedObject.realmSet$category(realmObject.realmGet$category());
        unmanagedObject.realmSet$journeyOngoingImageUrl(realmObject.realmGet$journeyOngoingImageUrl());
        unmanagedObject.realmSet$participatedImageUrl(realmObject.realmGet$participatedImageUrl());
        unmanagedObject.realmSet$journeyIconUrl(realmObject.realmGet$journeyIconUrl());
        unmanagedObject.realmSet$expireTime(realmObject.realmGet$expireTime());
        // Links are copied one level deeper through the linked proxies' i, which receive the same
        // map, so one detach shares a single map across all three types.
        unmanagedObject.realmSet$meta(com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.i(realmObject.realmGet$meta(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.realmSet$context(com_mivolix_mitania_models_responseModels_JourneyContextRealmProxy.i(realmObject.realmGet$context(), currentDepth + 1, maxDepth, cache));
        unmanagedObject.realmSet$votingEnabled(realmObject.realmGet$votingEnabled());
        unmanagedObject.realmSet$scheduleStatus(realmObject.realmGet$scheduleStatus());
        return unmanagedObject;
    }

    /**
     * Fills r and s from the per-thread context, once; the early return keeps a second call from
     * replacing the state. The context must already hold the realm, row and column info set by
     * g(...) in r, d or k. Its column info must be this class's a, or the cast fails. s is created
     * around this instance and then given four further values from the context.
     */
    @Override
    public void a() {
        if (this.s != null) {
            return;
        }
        final BaseRealm.e realmObjectContext = BaseRealm.B.get();
        this.r = (a) realmObjectContext.c();
        this.s = new u1<Journey>(this);
        this.s.r(realmObjectContext.e());
        this.s.s(realmObjectContext.f());
        this.s.o(realmObjectContext.b());
        this.s.q(realmObjectContext.d());
    }

    /**
     * Describes the "Journey" class to Realm with 13 properties, the same count that a passes to
     * super and matches with its 13 key fields; a property added here needs a key field and a
     * lookup in a and a line in a.c. meta and context are OBJECT links naming their target
     * classes. id is the only property whose first flag is true, and it is the column the rest of
     * this class searches as the primary key.
     */
    @SuppressWarnings("all")
    public static OsObjectSchemaInfo j() {
        final OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "Journey", false, 13, 0);
        builder.c("", "id", RealmFieldType.STRING, true, false, false);
        builder.c("", "title", RealmFieldType.STRING, false, false, false);
        builder.c("", "websiteLink", RealmFieldType.STRING, false, false, false);
        builder.c("", "description", RealmFieldType.STRING, false, false, false);
        builder.c("", "category", RealmFieldType.STRING, false, false, false);
        builder.c("", "journeyOngoingImageUrl", RealmFieldType.STRING, false, false, false);
        builder.c("", "participatedImageUrl", RealmFieldType.STRING, false, false, false);
        builder.c("", "journeyIconUrl", RealmFieldType.STRING, false, false, false);
        builder.c("", "expireTime", RealmFieldType.STRING, false, false, false);
        builder.b("", "meta", RealmFieldType.OBJECT, "JourneyMeta");
        builder.b("", "context", RealmFieldType.OBJECT, "JourneyContext");
        builder.c("", "votingEnabled", RealmFieldType.BOOLEAN, false, false, false);
        builder.c("", "scheduleStatus", RealmFieldType.STRING, false, false, false);
        return builder.e();
    }

    /**
     * Returns the schema cached in t rather than calling j() again.
     */
    public static OsObjectSchemaInfo n() {
        return t;
    }

    /**
     * Creates or updates a Journey from a JSONObject and returns its proxy. With update, the row
     * whose id matches json "id" is wrapped, and a JSON null id is matched as a null id. Otherwise
     * realm.i1 creates the object with that id, and a missing "id" key raises
     * IllegalArgumentException. Each remaining key that is present is then applied: JSON null sets
     * null, and any other value is read with getString or getBoolean. Absent keys leave the column
     * as it was. Example: update true, row "j1" present, {"id":"j1","title":null} clears the title
     * and leaves every other column untouched.
     */
    public static Journey k(Realm realm, JSONObject json, boolean update) {
        try {
            // Names of the link fields present in the JSON, passed to i1 when the object is
            // created here; those fields are filled below from the nested JSON objects.
            final List<String> excludeFields = new ArrayList<String>(2);
            boolean canUpdate = update;
            com_mivolix_mitania_models_responseModels_JourneyRealmProxy objProxy = null;
            if (canUpdate) {
                Table table = realm.getTable(Journey.class);
                long pkColumnKey = ((a) realm.K0().h(Journey.class)).e;
                long rowIndex;
                if (json.isNull("id")) {
                    rowIndex = table.j(pkColumnKey);
                } else {
                    rowIndex = table.k(pkColumnKey, json.getString("id"));
                }
                // When no row matches, objProxy stays null and the creation branch below runs, as
                // it does when update is false.
                if (rowIndex != -1L) {
                    final BaseRealm.e realmObjectContext = BaseRealm.B.get();
                    try {
                        realmObjectContext.g(realm, table.y(rowIndex), realm.K0().h(Journey.class), false, Collections.<String> emptyList());
                        objProxy = new com_mivolix_mitania_models_responseModels_JourneyRealmProxy();
                    } finally {
                        realmObjectContext.a();
                    }
                }
            }
            if (objProxy == null) {
                if (json.has("meta")) {
                    excludeFields.add("meta");
                }
                if (json.has("context")) {
                    excludeFields.add("context");
                }
                if (json.has("id")) {
                    if (json.isNull("id")) {
                        objProxy = (com_mivolix_mitania_models_responseModels_JourneyRealmProxy) realm.i1(Journey.class, null, true, excludeFields);
                    } else {
                        objProxy = (com_mivolix_mitania_models_responseModels_JourneyRealmProxy) realm.i1(Journey.class, json.getString("id"), true, excludeFields);
                    }
                } else {
                    throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
                }
            }
            if (json.has("title")) {
                if (json.isNull("title")) {
                    objProxy.realmSet$title(null);
                } else {
                    objProxy.realmSet$title((String) json.getString("title"));
                }
            }
            if (json.has("websiteLink")) {
                if (json.isNull("websiteLink")) {
                    objProxy.realmSet$websiteLink(null);
                } else {
                    objProxy.realmSet$websiteLink((String) json.getString("websiteLink"));
                }
            }
            if (json.has("description")) {
                if (json.isNull("description")) {
                    objProxy.realmSet$description(null);
                } else {
                    objProxy.realmSet$description((String) json.getString("description"));
                }
            }
            if (json.has("category")) {
                if (json.isNull("category")) {
                    objProxy.realmSet$category(null);
                } else {
                    objProxy.realmSet$category((String) json.getString("category"));
                }
            }
            if (json.has("journeyOngoingImageUrl")) {
                if (json.isNull("journeyOngoingImageUrl")) {
                    objProxy.realmSet$journeyOngoingImageUrl(null);
                } else {
                    objProxy.realmSet$journeyOngoingImageUrl((String) json.getString("journeyOngoingImageUrl"));
                }
            }
            if (json.has("participatedImageUrl")) {
                if (json.isNull("participatedImageUrl")) {
                    objProxy.realmSet$participatedImageUrl(null);
                } else {
                    objProxy.realmSet$participatedImageUrl((String) json.getString("participatedImageUrl"));
                }
            }
            if (json.has("journeyIconUrl")) {
                if (json.isNull("journeyIconUrl")) {
                    objProxy.realmSet$journeyIconUrl(null);
                } else {
                    objProxy.realmSet$journeyIconUrl((String) json.getString("journeyIconUrl"));
                }
            }
            if (json.has("expireTime")) {
                if (json.isNull("expireTime")) {
                    objProxy.realmSet$expireTime(null);
                } else {
                    objProxy.realmSet$expireTime((String) json.getString("expireTime"));
                }
            }
            if (json.has("meta")) {
                if (json.isNull("meta")) {
                    objProxy.realmSet$meta(null);
                } else {
                    // The nested JSON object goes through the JourneyMeta proxy's k with the same
                    // update flag, and the object it returns is linked.
                    JourneyMeta metaObj = com_mivolix_mitania_models_responseModels_JourneyMetaRealmProxy.k(realm, json.getJSONObject("meta"), update);
                    objProxy.realmSet$meta(metaObj);
                }
            }
            if (json.has("context")) {
                if (json.isNull("context")) {
                    objProxy.realmSet$context(null);
                } else {
                    JourneyContext contextObj = com_mivolix_mitania_models_responseModels_JourneyContextRealmProxy.k(realm, json.getJSONObject("context"), update);
                    objProxy.realmSet$context(contextObj);
                }
            }
            if (json.has("votingEnabled")) {
                if (json.isNull("votingEnabled")) {
                    objProxy.realmSet$votingEnabled(null);
                } else {
                    // A value that is neither a boolean nor the text true or false makes
                    // getBoolean throw JSONException, which leaves through rethrow below.
                    objProxy.realmSet$votingEnabled((boolean) json.getBoolean("votingEnabled"));
                }
            }
            if (json.has("scheduleStatus")) {
                if (json.isNull("scheduleStatus")) {
                    objProxy.realmSet$scheduleStatus(null);
                } else {
                    objProxy.realmSet$scheduleStatus((String) json.getString("scheduleStatus"));
                }
            }
            return objProxy;
        } catch (Throwable error) {
            // JSONException is a checked exception, so rethrow lets it leave unwrapped from a
            // method with no throws clause; the throw keyword in front tells the compiler this
            // path does not return.
            throw rethrow(error);
        }
    }

    /**
     * Exposes s; o, p, q, d and the link setters read another proxy's realm through b().f() and
     * its row key through b().g().d0().
     */
    @SuppressWarnings("cast")
    @Override
    public u1<?> b() {
        return s;
    }

    /**
     * Two proxies are equal when they are of this exact class and share the realm path, the N0()
     * result, the version ID of v, the table name and the row key. Example: two proxies built
     * separately for row key 7 of "Journey" at the same version are equal, while the same row read
     * at two different versions is not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_mivolix_mitania_models_responseModels_JourneyRealmProxy aJourney = (com_mivolix_mitania_models_responseModels_JourneyRealmProxy)o;

        BaseRealm realm = s.f();
        BaseRealm otherRealm = aJourney.s.f();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Paths are compared null-safely: two null paths count as equal, and a null path never
        // matches a non-null one.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.N0() != otherRealm.N0()) return false;
        if (!realm.v.getVersionID().equals(otherRealm.v.getVersionID())) {
            return false;
        }

        String tableName = s.g().j().v();
        String otherTableName = aJourney.s.g().j().v();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        return s.g().d0() == aJourney.s.g().d0();
    }

    /**
     * Combines realm path, table name and row key with the 17/31 scheme; each of these is also
     * compared in equals, so equal proxies get equal hashes. The 64-bit key is folded by XOR of
     * its halves: key 0x100000002 gives 1 ^ 2 = 3.
     */
    @Override
    public int hashCode() {
        BaseRealm realm = s.f();
        String realmName = realm.getPath();
        String tableName = s.g().j().v();
        long rowIndex = s.g().d0();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Each getter first calls F() on the realm from s, then reads the column whose key r holds,
     * here r.i.
     */
    @Override
    public String realmGet$category() {
        s.f().F();
        return s.g().T(r.i);
    }

    /**
     * A true K(r.o) returns null; otherwise v0 on the realm builds a JourneyContext for the row
     * key that Q(r.o) returns, with false and an empty list.
     */
    @Override
    public JourneyContext realmGet$context() {
        s.f().F();
        if (s.g().K(r.o)) {
            return null;
        }
        return s.f().v0(JourneyContext.class, s.g().Q(r.o), false, Collections.<String>emptyList());
    }

    @Override
    public String realmGet$description() {
        s.f().F();
        return s.g().T(r.h);
    }

    @Override
    public String realmGet$expireTime() {
        s.f().F();
        return s.g().T(r.m);
    }

    /**
     * This reads column e, the id that o, p, q, d and k all search by.
     */
    @Override
    public String realmGet$id() {
        s.f().F();
        return s.g().T(r.e);
    }

    @Override
    public String realmGet$journeyIconUrl() {
        s.f().F();
        return s.g().T(r.l);
    }

    @Override
    public String realmGet$journeyOngoingImageUrl() {
        s.f().F();
        return s.g().T(r.j);
    }

    /**
     * Same pattern as the context getter, using the meta column n and building a JourneyMeta.
     */
    @Override
    public JourneyMeta realmGet$meta() {
        s.f().F();
        if (s.g().K(r.n)) {
            return null;
        }
        return s.f().v0(JourneyMeta.class, s.g().Q(r.n), false, Collections.<String>emptyList());
    }

    @Override
    public String realmGet$participatedImageUrl() {
        s.f().F();
        return s.g().T(r.k);
    }

    @Override
    public String realmGet$scheduleStatus() {
        s.f().F();
        return s.g().T(r.q);
    }

    @Override
    public String realmGet$title() {
        s.f().F();
        return s.g().T(r.f);
    }

    /**
     * z(r.p) is tested first so the result can be null; r(r.p) is reached only when that test is
     * false.
     */
    @Override
    public Boolean realmGet$votingEnabled() {
        s.f().F();
        if (s.g().z(r.p)) {
            return null;
        }
        return s.g().r(r.p);
    }

    @Override
    public String realmGet$websiteLink() {
        s.f().F();
        return s.g().T(r.g);
    }

    /**
     * The path depends on s.i(). When it is true, nothing is written unless s.d() is true; the
     * write then goes through the row's table j() with the row key and a final true, P for null
     * and Q for a string. When it is false, F() is called on the realm and the row is written
     * directly, L for null and h for a string. Every string setter below follows this pattern with
     * its own key from r.
     */
    @Override
    public void realmSet$category(String value) {
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            m row = s.g();
            if (value == null) {
                row.j().P(r.i, row.d0(), true);
                return;
            }
            row.j().Q(r.i, row.d0(), value, true);
            return;
        }
        s.f().F();
        if (value == null) {
            s.g().L(r.i);
            return;
        }
        s.g().h(r.i, value);
    }

    /**
     * On the s.i() path, a list from s.e() that contains "context" makes the setter return without
     * writing. On that path, an unmanaged value is first passed through realm.a1, so its row key
     * can be read through b() below. On both paths null clears the link with D. Otherwise
     * s.c(value) is called before the link is set to the value's row key.
     */
    @Override
    public void realmSet$context(JourneyContext value) {
        Realm realm = (Realm) s.f();
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            if (s.e().contains("context")) {
                return;
            }
            if (value != null && !s2.isManaged(value)) {
                value = realm.a1(value);
            }
            m row = s.g();
            if (value == null) {
                row.D(r.o);
                return;
            }
            s.c(value);
            row.j().N(r.o, row.d0(), ((k) value).b().g().d0(), true);
            return;
        }
        s.f().F();
        if (value == null) {
            s.g().D(r.o);
            return;
        }
        s.c(value);
        s.g().t(r.o, ((k) value).b().g().d0());
    }

    @Override
    public void realmSet$description(String value) {
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            m row = s.g();
            if (value == null) {
                row.j().P(r.h, row.d0(), true);
                return;
            }
            row.j().Q(r.h, row.d0(), value, true);
            return;
        }
        s.f().F();
        if (value == null) {
            s.g().L(r.h);
            return;
        }
        s.g().h(r.h, value);
    }

    @Override
    public void realmSet$expireTime(String value) {
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            m row = s.g();
            if (value == null) {
                row.j().P(r.m, row.d0(), true);
                return;
            }
            row.j().Q(r.m, row.d0(), value, true);
            return;
        }
        s.f().F();
        if (value == null) {
            s.g().L(r.m);
            return;
        }
        s.g().h(r.m, value);
    }

    /**
     * Once s.i() is false, the id cannot be changed through a proxy: F() runs and a RealmException
     * is thrown. On the s.i() path the call is ignored, so the value passed has no effect either
     * way.
     */
    @Override
    public void realmSet$id(String value) {
        if (!s.i()) {
            s.f().F();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    public void realmSet$journeyIconUrl(String value) {
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            m row = s.g();
            if (value == null) {
                row.j().P(r.l, row.d0(), true);
                return;
            }
            row.j().Q(r.l, row.d0(), value, true);
            return;
        }
        s.f().F();
        if (value == null) {
            s.g().L(r.l);
            return;
        }
        s.g().h(r.l, value);
    }

    @Override
    public void realmSet$journeyOngoingImageUrl(String value) {
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            m row = s.g();
            if (value == null) {
                row.j().P(r.j, row.d0(), true);
                return;
            }
            row.j().Q(r.j, row.d0(), value, true);
            return;
        }
        s.f().F();
        if (value == null) {
            s.g().L(r.j);
            return;
        }
        s.g().h(r.j, value);
    }

    /**
     * Same as the context setter, with key n and the name "meta". The skip by name and the a1 call
     * happen only on the s.i() path, so on the other path value must already be a proxy, because
     * its row key is read through a cast to k.
     */
    @Override
    public void realmSet$meta(JourneyMeta value) {
        Realm realm = (Realm) s.f();
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            if (s.e().contains("meta")) {
                return;
            }
            if (value != null && !s2.isManaged(value)) {
                value = realm.a1(value);
            }
            m row = s.g();
            if (value == null) {
                row.D(r.n);
                return;
            }
            s.c(value);
            row.j().N(r.n, row.d0(), ((k) value).b().g().d0(), true);
            return;
        }
        s.f().F();
        if (value == null) {
            s.g().D(r.n);
            return;
        }
        s.c(value);
        s.g().t(r.n, ((k) value).b().g().d0());
    }

    @Override
    public void realmSet$participatedImageUrl(String value) {
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            m row = s.g();
            if (value == null) {
                row.j().P(r.k, row.d0(), true);
                return;
            }
            row.j().Q(r.k, row.d0(), value, true);
            return;
        }
        s.f().F();
        if (value == null) {
            s.g().L(r.k);
            return;
        }
        s.g().h(r.k, value);
    }

    @Override
    public void realmSet$scheduleStatus(String value) {
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            m row = s.g();
            if (value == null) {
                row.j().P(r.q, row.d0(), true);
                return;
            }
            row.j().Q(r.q, row.d0(), value, true);
            return;
        }
        s.f().F();
        if (value == null) {
            s.g().L(r.q);
            return;
        }
        s.g().h(r.q, value);
    }

    @Override
    public void realmSet$title(String value) {
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            m row = s.g();
            if (value == null) {
                row.j().P(r.f, row.d0(), true);
                return;
            }
            row.j().Q(r.f, row.d0(), value, true);
            return;
        }
        s.f().F();
        if (value == null) {
            s.g().L(r.f);
            return;
        }
        s.g().h(r.f, value);
    }

    /**
     * Same two paths as the string setters, with L on the table and l on the row taking the
     * Boolean; null uses the same P and L calls as for strings.
     */
    @Override
    public void realmSet$votingEnabled(Boolean value) {
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            m row = s.g();
            if (value == null) {
                row.j().P(r.p, row.d0(), true);
                return;
            }
            row.j().L(r.p, row.d0(), value, true);
            return;
        }
        s.f().F();
        if (value == null) {
            s.g().L(r.p);
            return;
        }
        s.g().l(r.p, value);
    }

    @Override
    public void realmSet$websiteLink(String value) {
        if (s.i()) {
            if (!s.d()) {
                return;
            }
            m row = s.g();
            if (value == null) {
                row.j().P(r.g, row.d0(), true);
                return;
            }
            row.j().Q(r.g, row.d0(), value, true);
            return;
        }
        s.f().F();
        if (value == null) {
            s.g().L(r.g);
            return;
        }
        s.g().h(r.g, value);
    }

    /**
     * Returns "Invalid object" when s2.isValid reports false. Otherwise each property is listed as
     * {name:value} in schema order inside "Journey = proxy[...]", with null shown as "null" and
     * links only by class name. Example: "Journey =
     * proxy[{id:j1},{title:null},...,{meta:JourneyMeta},{context:null},...]". Each non-null field
     * is read twice, once for the test and once to append.
     */
    @Override
    public String toString() {
        if (!s2.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Journey = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("id");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("title");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("websiteLink");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$websiteLink() != null ? realmGet$websiteLink() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("description");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$description() != null ? realmGet$description() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("category");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$category() != null ? realmGet$category() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("journeyOngoingImageUrl");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$journeyOngoingImageUrl() != null ? realmGet$journeyOngoingImageUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("participatedImageUrl");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$participatedImageUrl() != null ? realmGet$participatedImageUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("journeyIconUrl");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$journeyIconUrl() != null ? realmGet$journeyIconUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("expireTime");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$expireTime() != null ? realmGet$expireTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("meta");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$meta() != null ? "JourneyMeta" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("context");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$context() != null ? "JourneyContext" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("votingEnabled");
        stringBuilder.append(":");
        // The cast to Object makes the conditional pick append(Object), which prints true or
        // false.
        stringBuilder.append(realmGet$votingEnabled() != null ? (Object) realmGet$votingEnabled() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{");
        stringBuilder.append("scheduleStatus");
        stringBuilder.append(":");
        stringBuilder.append(realmGet$scheduleStatus() != null ? realmGet$scheduleStatus() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred at the call site and the cast to it is erased, so it never fails and the
        // original throwable is thrown with its type unchanged; the RuntimeException return type
        // exists only so callers can write throw rethrow(e).
        throw (T) thrown;
    }

    /**
     * Holds the column keys of the Journey table, one long per property: e id, f title, g
     * websiteLink, h description, i category, j journeyOngoingImageUrl, k participatedImageUrl, l
     * journeyIconUrl, m expireTime, n meta, o context, p votingEnabled, q scheduleStatus;
     * super(13) matches the 13 properties declared in j.
     */
    public static final class a extends com.vq.c {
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

        /**
         * Each key is resolved by property name in the "Journey" object schema through the
         * inherited b(...), which receives the name twice; the names here must match those given
         * in j.
         */
        public a(OsSchemaInfo schemaInfo) {
            super(13);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("Journey");
            this.e = b("id", "id", objectSchemaInfo);
            this.f = b("title", "title", objectSchemaInfo);
            this.g = b("websiteLink", "websiteLink", objectSchemaInfo);
            this.h = b("description", "description", objectSchemaInfo);
            this.i = b("category", "category", objectSchemaInfo);
            this.j = b("journeyOngoingImageUrl", "journeyOngoingImageUrl", objectSchemaInfo);
            this.k = b("participatedImageUrl", "participatedImageUrl", objectSchemaInfo);
            this.l = b("journeyIconUrl", "journeyIconUrl", objectSchemaInfo);
            this.m = b("expireTime", "expireTime", objectSchemaInfo);
            this.n = b("meta", "meta", objectSchemaInfo);
            this.o = b("context", "context", objectSchemaInfo);
            this.p = b("votingEnabled", "votingEnabled", objectSchemaInfo);
            this.q = b("scheduleStatus", "scheduleStatus", objectSchemaInfo);
        }

        /**
         * Copies all 13 keys from src to dst. Both arguments must be this class's a, or the casts
         * throw ClassCastException. A key field left out here would keep dst's old value.
         */
        @Override
        public final void c(com.vq.c rawSrc, com.vq.c rawDst) {
            final a src = (a) rawSrc;
            final a dst = (a) rawDst;
            dst.e = src.e;
            dst.f = src.f;
            dst.g = src.g;
            dst.h = src.h;
            dst.i = src.i;
            dst.j = src.j;
            dst.k = src.k;
            dst.l = src.l;
            dst.m = src.m;
            dst.n = src.n;
            dst.o = src.o;
            dst.p = src.p;
            dst.q = src.q;
        }
    }
}
