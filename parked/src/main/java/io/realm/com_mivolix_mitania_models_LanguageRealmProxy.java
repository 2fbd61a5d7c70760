/*
 * Maps the Language model onto a Realm table with three columns: a string primary key name, a
 * nullable string text and a boolean isDeviceSelected. The schema built here and the index lookups
 * in LanguageColumnInfo give the column positions that every accessor and bulk method uses.
 * Objects enter the table in three ways: copy and copyOrUpdate build rows with OsObjectBuilder and
 * wrap them with newProxy, the insert methods write native columns directly and return row keys,
 * and the JSON import fills a proxy through its setters. createDetachedCopy goes the other way,
 * into a plain Language. Each proxy here is constructed only after the context from
 * io.realm.a.B.get() has been filled with g, and a() reads its state back from that context.
 */
package io.realm;

import com.melvonia.model.m2;
import com.melvonia.model.r0;
import com.melvonia.model.s2;
import com.melvonia.model.s3;
import com.melvonia.model.u1;
import com.mivolix.mitania.models.Language;
import com.vq.k;
import com.vq.m;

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

import org.json.JSONObject;

/**
 * Subclass of Language whose accessors read and write the row held in proxyState instead of plain
 * fields. Implementing k exposes that state through b().
 */
public class com_mivolix_mitania_models_LanguageRealmProxy extends Language
    implements k {

    /**
     * Resolves the three column indices by property name from the Language object schema. super(3)
     * matches the three properties declared in createExpectedObjectSchema.
     */
    public static final class LanguageColumnInfo extends com.vq.c {
        public long nameIndex;
        public long textIndex;
        public long isDeviceSelectedIndex;

        public LanguageColumnInfo(OsSchemaInfo schemaInfo) {
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.b("Language");
            this.nameIndex = b("name", "name", objectSchemaInfo);
            this.textIndex = b("text", "text", objectSchemaInfo);
            this.isDeviceSelectedIndex = b("isDeviceSelected", "isDeviceSelected", objectSchemaInfo);
        }

        /**
         * Copies every index from src into dst. Both must be LanguageColumnInfo, or the casts
         * throw ClassCastException.
         */
        @Override
        public final void c(com.vq.c src,
                            com.vq.c dst) {
            final LanguageColumnInfo srcInfo = (LanguageColumnInfo) src;
            final LanguageColumnInfo dstInfo = (LanguageColumnInfo) dst;
            dstInfo.nameIndex = srcInfo.nameIndex;
            dstInfo.textIndex = srcInfo.textIndex;
            dstInfo.isDeviceSelectedIndex = srcInfo.isDeviceSelectedIndex;
        }
    }

    /**
     * Built once when the class loads. getSchemaInfo hands out this same instance.
     */
    public static final OsObjectSchemaInfo schemaInfo = createExpectedObjectSchema();

    /**
     * Both fields are filled by a(), and every accessor dereferences them, so they must be set
     * before any getter or setter runs.
     */
    public LanguageColumnInfo columnInfo;
    public u1<Language> proxyState;

    public com_mivolix_mitania_models_LanguageRealmProxy() {
        proxyState.p();
    }

    /**
     * A non-null proxyState means setup already ran, so this body executes at most once per proxy.
     * It takes the column info and four further values from the context that newProxy and the copy
     * paths fill with g just before construction. It therefore relies on those values still being
     * in place.
     */
    @Override
    public void a() {
        if (proxyState != null) {
            return;
        }
        final io.realm.a.e context = io.realm.a.B.get();
        columnInfo = (LanguageColumnInfo) context.c();
        proxyState = new u1<Language>(this);
        proxyState.r(context.e());
        proxyState.s(context.f());
        proxyState.o(context.b());
        proxyState.q(context.d());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$name() {
        // Each getter first calls proxyState.f().F(), then reads the column through proxyState.g()
        // at the index held in columnInfo.
        proxyState.f().F();
        return proxyState.g().T(columnInfo.nameIndex);
    }

    @Override
    public void realmSet$name(String value) {
        // Outside the construction case this always throws, so the primary key of an existing
        // proxy can never be changed. Inside that case the passed value is dropped.
        if (!proxyState.i()) {
            proxyState.f().F();
            throw new RealmException("Primary key field 'name' cannot be changed after object was created.");
        }
        // The primary key is ignored while the object is under construction
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$text() {
        proxyState.f().F();
        return proxyState.g().T(columnInfo.textIndex);
    }

    @Override
    public void realmSet$text(String value) {
        // When proxyState.i() is true, the write goes through the row's table with a trailing true
        // flag, and it is skipped entirely if proxyState.d() is false. Otherwise F() is called
        // first and the row is written directly. Null goes to P or L and non-null goes to Q or h,
        // so text accepts null.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final m row = proxyState.g();
            if (value == null) {
                row.j().P(columnInfo.textIndex, row.d0(), true);
            } else {
                row.j().Q(columnInfo.textIndex, row.d0(), value, true);
            }
        } else {
            proxyState.f().F();
            if (value == null) {
                proxyState.g().L(columnInfo.textIndex);
            } else {
                proxyState.g().h(columnInfo.textIndex, value);
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$isDeviceSelected() {
        proxyState.f().F();
        return proxyState.g().r(columnInfo.isDeviceSelectedIndex);
    }

    @Override
    public void realmSet$isDeviceSelected(boolean value) {
        // Same two-branch pattern as realmSet$text, but a primitive boolean has no null case.
        if (proxyState.i()) {
            if (!proxyState.d()) {
                return;
            }
            final m row = proxyState.g();
            row.j().L(columnInfo.isDeviceSelectedIndex, row.d0(), value, true);
        } else {
            proxyState.f().F();
            proxyState.g().l(columnInfo.isDeviceSelectedIndex, value);
        }
    }

    /**
     * Lets other code reach this proxy's state through the k interface. The static methods below
     * use b().f() to find the owning Realm and b().g() to reach the row.
     */
    @Override
    public u1<?> b() {
        return proxyState;
    }

    public static OsObjectSchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    public static LanguageColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new LanguageColumnInfo(schemaInfo);
    }

    /**
     * Writes all three values, primary key included, onto a new builder for the table and then
     * calls n1. The realmObject argument is returned unchanged, so callers get back the proxy they
     * built for the existing row. cache is not consulted here.
     */
    public static Language update(c realm, LanguageColumnInfo columnInfo, Language realmObject, Language newObject, Map<m2, k> cache, Set<r0> flags) {
        Table table = realm.r1(Language.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.k1(columnInfo.nameIndex, newObject.realmGet$name());
        builder.k1(columnInfo.textIndex, newObject.realmGet$text());
        builder.Z0(columnInfo.isDeviceSelectedIndex, newObject.realmGet$isDeviceSelected());
        builder.n1();
        return realmObject;
    }

    /**
     * Declares three persisted properties and no computed ones. Only name has the first flag set,
     * which matches the primary-key messages elsewhere. Only isDeviceSelected has the last flag
     * set, which matches the non-nullable check in the JSON import.
     */
    public static OsObjectSchemaInfo createExpectedObjectSchema() {
        OsObjectSchemaInfo.b builder = new OsObjectSchemaInfo.b("", "Language", false, 3, 0);
        builder.c("", "name", RealmFieldType.STRING, true, false, false);
        builder.c("", "text", RealmFieldType.STRING, false, false, false);
        builder.c("", "isDeviceSelected", RealmFieldType.BOOLEAN, false, false, true);
        return builder.e();
    }

    /**
     * Worked case: update is true, the JSON is {"name":"en","isDeviceSelected":true}, and no
     * stored row has the name en. The lookup gives -1, so a new object keyed en is created. text
     * is left untouched because its key is absent, and isDeviceSelected becomes true.
     */
    public static Language createOrUpdateUsingJsonObject(c realm, JSONObject json, boolean update)
        {
        try {
            List<String> excludeFields = Collections.emptyList();
            Language obj = null;
            if (update) {
                Table table = realm.r1(Language.class);
                long pkColumnIndex = ((LanguageColumnInfo) realm.K0().h(Language.class)).nameIndex;
                long rowIndex;
                // A JSON null name searches for the row whose key is null, rather than reading a
                // string.
                if (json.isNull("name")) {
                    rowIndex = table.j(pkColumnIndex);
                } else {
                    rowIndex = table.k(pkColumnIndex, json.getString("name"));
                }
                // -1 means no row has this key, so the object is created further down instead.
                if (rowIndex != -1L) {
                    final io.realm.a.e objectContext = io.realm.a.B.get();
                    try {
                        objectContext.g(realm, table.y(rowIndex), realm.K0().h(Language.class), false, Collections.<String> emptyList());
                        obj = new com_mivolix_mitania_models_LanguageRealmProxy();
                    } finally {
                        // Placing a() in finally means it is called even when g or the constructor
                        // throws.
                        objectContext.a();
                    }
                }
            }
            if (obj == null) {
                // Creating a row needs the key up front. A missing name fails here, while a name
                // present as null creates the row with a null key.
                if (!json.has("name")) {
                    throw new IllegalArgumentException("JSON object doesn't have the primary key field 'name'.");
                }
                if (json.isNull("name")) {
                    obj = (com_mivolix_mitania_models_LanguageRealmProxy) realm.i1(Language.class, null, true, excludeFields);
                } else {
                    obj = (com_mivolix_mitania_models_LanguageRealmProxy) realm.i1(Language.class, json.getString("name"), true, excludeFields);
                }
            }

            final s3 objProxy = (s3) obj;
            // Fields absent from the JSON keep their current values. A text that is present may be
            // null.
            if (json.has("text")) {
                if (json.isNull("text")) {
                    objProxy.realmSet$text(null);
                } else {
                    objProxy.realmSet$text((String) json.getString("text"));
                }
            }
            if (json.has("isDeviceSelected")) {
                if (json.isNull("isDeviceSelected")) {
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isDeviceSelected' to null.");
                } else {
                    objProxy.realmSet$isDeviceSelected((boolean) json.getBoolean("isDeviceSelected"));
                }
            }
            return obj;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as those from JSONObject) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Trace with maxDepth 3. A call at depth 4 returns null at once. Suppose the cache holds a
     * copy made at depth 2 and the object now appears at depth 1: the same copy is refilled and
     * its stored depth lowered to 1. If it appears again at depth 3, then 3 >= 1 and it is
     * returned as it is. cache maps each source to one copy, so shared references produce a single
     * copy.
     */
    public static Language createDetachedCopy(Language realmObject, int currentDepth, int maxDepth, Map<m2, k.a<m2>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        Language unmanagedObject;
        final k.a<m2> cachedEntry = cache.get(realmObject);
        if (cachedEntry != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedEntry.a) {
                return (Language) cachedEntry.b;
            } else {
                unmanagedObject = (Language) cachedEntry.b;
                cachedEntry.a = currentDepth;
            }
        } else {
            unmanagedObject = new Language();
            cache.put(realmObject, new k.a<m2>(currentDepth, unmanagedObject));
        }
        s3 unmanagedCopy = (s3) unmanagedObject;
        s3 realmSource = (s3) realmObject;
        c realm;
        realm = (c) ((k) realmSource).b().f();
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$text(realmSource.realmGet$text());
        unmanagedCopy.realmSet$isDeviceSelected(realmSource.realmGet$isDeviceSelected());
        return unmanagedObject;
    }

    /**
     * A same-thread, non-frozen proxy that already belongs to a Realm at this path is returned as
     * it is, with nothing copied. Frozen objects and plain objects go on to be copied.
     */
    public static Language copyOrUpdate(c realm, LanguageColumnInfo columnInfo, Language newObject, boolean update, Map<m2, k> cache, Set<r0> flags) {
        if (newObject instanceof k && !s2.isFrozen(newObject)) {
            final k objectProxy = (k) newObject;
            if (objectProxy.b().f() != null) {
                final io.realm.a otherRealm = ((k) newObject).b().f();
                // Comparing the s field of both Realms rejects a proxy whose Realm instance
                // differs in that field, which the message reports as another thread.
                if (otherRealm.s != realm.s) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return newObject;
                }
            }
        }
        final io.realm.a.e objectContext = io.realm.a.B.get();
        k cachedRealmObject = cache.get(newObject);
        // A source already handled in this pass returns its earlier result, so shared references
        // are not copied twice.
        if (cachedRealmObject != null) {
            return (Language) cachedRealmObject;
        }

        Language realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.r1(Language.class);
            long pkColumnIndex = columnInfo.nameIndex;
            long rowIndex;
            String value = newObject.realmGet$name();
            if (value == null) {
                rowIndex = table.j(pkColumnIndex);
            } else {
                rowIndex = table.k(pkColumnIndex, value);
            }
            // When no row has this key, the update becomes a plain copy, so copyOrUpdate with
            // update true still inserts new keys.
            if (rowIndex == -1L) {
                canUpdate = false;
            } else {
                try {
                    objectContext.g(realm, table.y(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new com_mivolix_mitania_models_LanguageRealmProxy();
                    // The proxy is cached before update fills it, so the source maps to the proxy
                    // of the existing row.
                    cache.put(newObject, (k) realmObject);
                } finally {
                    objectContext.a();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, newObject, cache, flags) : copy(realm, columnInfo, newObject, update, cache, flags);
    }

    /**
     * Builds a new row from the three values via m1 and wraps it with newProxy. The result is
     * cached against the source, so a second call for the same source returns the same proxy.
     */
    public static Language copy(c realm, LanguageColumnInfo columnInfo, Language newObject, boolean update, Map<m2, k> cache, Set<r0> flags) {
        k cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Language) cachedRealmObject;
        }

        Table table = realm.r1(Language.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.k1(columnInfo.nameIndex, newObject.realmGet$name());
        builder.k1(columnInfo.textIndex, newObject.realmGet$text());
        builder.Z0(columnInfo.isDeviceSelectedIndex, newObject.realmGet$isDeviceSelected());

        com_mivolix_mitania_models_LanguageRealmProxy realmObjectCopy = newProxy(realm, builder.m1());
        cache.put(newObject, realmObjectCopy);
        return realmObjectCopy;
    }

    /**
     * Writes natively without building a proxy and returns the row key. A non-frozen proxy of a
     * Realm at the same path just returns its own row's d0() value. When the key matches an
     * existing row, Table.S is called with the key before that row is written. A null text is
     * skipped, so an existing row keeps its stored text, unlike insertOrUpdate.
     */
    public static long insert(c realm, Language object, Map<m2, Long> cache) {
        if (object instanceof k && !s2.isFrozen(object)) {
            final k objectProxy = (k) object;
            if (objectProxy.b().f() != null && objectProxy.b().f().getPath().equals(realm.getPath())) {
                return objectProxy.b().g().d0();
            }
        }
        Table table = realm.r1(Language.class);
        long tableNativePtr = table.getNativePtr();
        LanguageColumnInfo columnInfo = (LanguageColumnInfo) realm.K0().h(Language.class);
        long colKey = columnInfo.nameIndex;
        String primaryKeyValue = object.realmGet$name();
        long rowIndex;
        // A null key needs the separate null search, because the string search takes a value.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, colKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, colKey, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, colKey, primaryKeyValue);
        } else {
            Table.S(primaryKeyValue);
        }
        cache.put(object, rowIndex);
        s3 realmSource = (s3) object;
        String realmGet$text = realmSource.realmGet$text();
        if (realmGet$text != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.textIndex, rowIndex, realmGet$text, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDeviceSelectedIndex, rowIndex, realmSource.realmGet$isDeviceSelected(), false);
        return rowIndex;
    }

    /**
     * Like insert, but an existing row is always overwritten and a null text is written as null
     * rather than skipped. Trace: source name en with text null. If a row en exists, its text
     * becomes null; otherwise a row keyed en is created with null text.
     */
    public static long insertOrUpdate(c realm, Language object, Map<m2, Long> cache) {
        if (object instanceof k && !s2.isFrozen(object)) {
            final k objectProxy = (k) object;
            if (objectProxy.b().f() != null && objectProxy.b().f().getPath().equals(realm.getPath())) {
                return objectProxy.b().g().d0();
            }
        }
        Table table = realm.r1(Language.class);
        long tableNativePtr = table.getNativePtr();
        LanguageColumnInfo columnInfo = (LanguageColumnInfo) realm.K0().h(Language.class);
        long colKey = columnInfo.nameIndex;
        String primaryKeyValue = object.realmGet$name();
        long rowIndex;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, colKey);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, colKey, primaryKeyValue);
        }
        if (rowIndex == -1L) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, colKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        s3 realmSource = (s3) object;
        String realmGet$text = realmSource.realmGet$text();
        if (realmGet$text != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.textIndex, rowIndex, realmGet$text, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.textIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDeviceSelectedIndex, rowIndex, realmSource.realmGet$isDeviceSelected(), false);
        return rowIndex;
    }

    /**
     * Resolves the table, native pointer and column info once for the whole batch.
     */
    public static void insertOrUpdate(c realm, Iterator<? extends m2> objects, Map<m2, Long> cache) {
        Table table = realm.r1(Language.class);
        long tableNativePtr = table.getNativePtr();
        LanguageColumnInfo columnInfo = (LanguageColumnInfo) realm.K0().h(Language.class);
        long colKey = columnInfo.nameIndex;
        Language object = null;
        while (objects.hasNext()) {
            object = (Language) objects.next();
            // Objects already in cache are skipped, so a source repeated in the iterator is
            // written only once.
            if(!cache.containsKey(object)) {
                if (object instanceof k && !s2.isFrozen(object)) {
                    final k objectProxy = (k) object;
                    // A proxy of a Realm at this same path records its own row key and is not
                    // rewritten.
                    if (objectProxy.b().f() != null && objectProxy.b().f().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.b().g().d0());
                        continue;
                    }
                }
                String primaryKeyValue = object.realmGet$name();
                long rowIndex;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, colKey);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, colKey, primaryKeyValue);
                }
                if (rowIndex == -1L) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, colKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                s3 realmSource = (s3) object;
                String realmGet$text = realmSource.realmGet$text();
                if (realmGet$text != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.textIndex, rowIndex, realmGet$text, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.textIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isDeviceSelectedIndex, rowIndex, realmSource.realmGet$isDeviceSelected(), false);
            }
        }
    }

    /**
     * Fills the shared context with the realm, the row and the Language column info before the
     * constructor runs. It calls a() on the context once the proxy exists.
     */
    @SuppressWarnings("cast")
    public static com_mivolix_mitania_models_LanguageRealmProxy newProxy(io.realm.a realm, m row) {
        final io.realm.a.e objectContext = io.realm.a.B.get();
        objectContext.g(realm, row, realm.K0().h(Language.class), false, Collections.<String> emptyList());
        com_mivolix_mitania_models_LanguageRealmProxy obj = new com_mivolix_mitania_models_LanguageRealmProxy();
        objectContext.a();
        return obj;
    }
}
