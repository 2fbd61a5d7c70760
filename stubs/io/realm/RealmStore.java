/*
 * Stands in for Realm's Java API (io.realm): Realm's native core cannot load on this JVM, so the
 * app's Realm calls run against a small in-memory object store written from those calls.
 */
package io.realm;

import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The data of one configured Realm (one per file name), kept in memory for the life of the
 * process: a list of objects per model class, in insertion order. Stored objects are the model
 * objects themselves ("managed"), so writes to their fields inside a transaction are the stored
 * data; copyFromRealm hands out detached copies.
 */
final class RealmStore {

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    /** Every managed object, by identity, with the store that holds it. */
    private static final Map<Object, RealmStore> MANAGED = new IdentityHashMap<>();
    /** Objects deleted from a store: no longer valid. */
    private static final Map<Object, Boolean> DELETED = new IdentityHashMap<>();

    final String path;
    final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    private Map<Class<?>, List<Object>> beforeTransaction;
    private volatile long version;
    long schemaVersion = -1;
    final List<Realm> openInstances = new ArrayList<>();

    private RealmStore(String path) {
        this.path = path;
    }

    static synchronized RealmStore forPath(String path) {
        RealmStore store = STORES.get(path);
        if (store == null) {
            store = new RealmStore(path);
            STORES.put(path, store);
        }
        return store;
    }

    /** Drops the data of the store at a path (Realm.deleteRealm). */
    static synchronized boolean delete(String path) {
        RealmStore store = STORES.get(path);
        if (store == null) return false;
        synchronized (store) {
            if (!store.openInstances.isEmpty()) {
                throw new IllegalStateException("It's not allowed to delete the file associated with an open Realm. Remember to close() all the instances of the Realm before deleting its file: " + path);
            }
            for (List<Object> table : store.tables.values()) {
                for (Object o : table) markDeleted(o);
            }
            store.tables.clear();
        }
        STORES.remove(path);
        return true;
    }

    static RealmStore storeOf(Object obj) {
        synchronized (MANAGED) {
            return MANAGED.get(obj);
        }
    }

    static boolean isDeleted(Object obj) {
        synchronized (MANAGED) {
            return DELETED.containsKey(obj);
        }
    }

    private static void markDeleted(Object obj) {
        synchronized (MANAGED) {
            MANAGED.remove(obj);
            DELETED.put(obj, Boolean.TRUE);
        }
    }

    private void markManaged(Object obj) {
        synchronized (MANAGED) {
            MANAGED.put(obj, this);
            DELETED.remove(obj);
        }
    }

    long version() {
        return version;
    }

    // ---------------------------------------------------------------- transactions

    void begin() {
        writeLock.lock();
        if (writeLock.getHoldCount() > 1) {
            writeLock.unlock();
            throw new IllegalStateException("The Realm is already in a write transaction in " + path);
        }
        synchronized (this) {
            beforeTransaction = new LinkedHashMap<>();
            for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
                beforeTransaction.put(e.getKey(), new ArrayList<>(e.getValue()));
            }
        }
    }

    void commit() {
        checkInTransaction();
        synchronized (this) {
            settleLinks();
            beforeTransaction = null;
            version++;
        }
        writeLock.unlock();
    }

    /**
     * What Realm's generated setters do at once, done at commit: unmanaged objects set on a stored
     * object's link or list are stored (updated by primary key when they have one) and the link
     * points at the stored object; links to deleted objects become null and deleted objects leave
     * lists.
     */
    private void settleLinks() {
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        for (Class<?> cls : new ArrayList<>(tables.keySet())) {
            for (Object o : new ArrayList<>(tables.get(cls))) {
                for (Field f : Models.fields(o.getClass())) {
                    Object v = Models.get(o, f);
                    if (v instanceof RealmModel) {
                        if (isDeleted(v)) {
                            Models.set(o, f, null);
                        } else if (storeOf(v) != this) {
                            Models.set(o, f, store(v, Models.primaryKey(v.getClass()) != null, done));
                        }
                    } else if (v instanceof RealmList) {
                        @SuppressWarnings("unchecked")
                        RealmList<Object> list = (RealmList<Object>) v;
                        list.owner = this;
                        for (int i = list.size() - 1; i >= 0; i--) {
                            Object item = list.get(i);
                            if (!(item instanceof RealmModel)) continue;
                            if (isDeleted(item)) list.remove(i);
                            else if (storeOf(item) != this) list.set(i, item);
                        }
                    }
                }
            }
        }
    }

    /** Drops the objects added and brings back the ones deleted since begin (field writes stay). */
    void cancel() {
        checkInTransaction();
        synchronized (this) {
            if (beforeTransaction != null) {
                for (List<Object> table : tables.values()) {
                    for (Object o : table) {
                        synchronized (MANAGED) {
                            MANAGED.remove(o);
                        }
                    }
                }
                tables.clear();
                tables.putAll(beforeTransaction);
                for (List<Object> table : tables.values()) {
                    for (Object o : table) markManaged(o);
                }
            }
            beforeTransaction = null;
            version++;
        }
        writeLock.unlock();
    }

    boolean inTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void checkInTransaction() {
        if (!writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    // ---------------------------------------------------------------- reading

    /** A snapshot of the objects of a class. */
    synchronized List<Object> all(Class<?> cls) {
        List<Object> table = tables.get(cls);
        return table == null ? new ArrayList<>() : new ArrayList<>(table);
    }

    synchronized boolean isEmpty() {
        for (List<Object> table : tables.values()) {
            if (!table.isEmpty()) return false;
        }
        return true;
    }

    synchronized Object findByPrimaryKey(Class<?> cls, Object key) {
        Field pk = Models.primaryKey(cls);
        if (pk == null) return null;
        List<Object> table = tables.get(cls);
        if (table == null) return null;
        Object k = Models.convert(key, pk.getType());
        for (Object o : table) {
            if (Models.same(Models.get(o, pk), k)) return o;
        }
        return null;
    }

    // ---------------------------------------------------------------- writing

    private synchronized void add(Object obj) {
        List<Object> table = tables.get(obj.getClass());
        if (table == null) {
            table = new ArrayList<>();
            tables.put(obj.getClass(), table);
        }
        table.add(obj);
        markManaged(obj);
        version++;
    }

    /**
     * Removes one object from its table. As in Realm, links to it become null and lists drop it
     * at once; the links and lists it holds itself stay as they are.
     */
    synchronized void remove(Object obj) {
        checkInTransaction();
        List<Object> table = tables.get(obj.getClass());
        if (table != null) {
            for (Iterator<Object> it = table.iterator(); it.hasNext(); ) {
                if (it.next() == obj) {
                    it.remove();
                    break;
                }
            }
        }
        markDeleted(obj);
        unlinkDeleted();
        version++;
    }

    /** Nulls links to deleted objects and takes deleted objects out of lists, in every table. */
    private void unlinkDeleted() {
        for (Map.Entry<Class<?>, List<Object>> e : tables.entrySet()) {
            if (!Models.hasLinks(e.getKey())) continue;
            for (Object o : e.getValue()) {
                for (Field f : Models.fields(o.getClass())) {
                    Object v = Models.get(o, f);
                    if (v instanceof RealmModel) {
                        if (isDeleted(v)) Models.set(o, f, null);
                    } else if (v instanceof RealmList) {
                        RealmList<?> list = (RealmList<?>) v;
                        for (int i = list.size() - 1; i >= 0; i--) {
                            if (list.get(i) instanceof RealmModel && isDeleted(list.get(i))) list.remove(i);
                        }
                    }
                }
            }
        }
    }

    synchronized void removeAll(Class<?> cls) {
        checkInTransaction();
        List<Object> table = tables.remove(cls);
        if (table != null) {
            for (Object o : table) markDeleted(o);
        }
        unlinkDeleted();
        version++;
    }

    /** Removes several objects, then unlinks them once. */
    synchronized void removeEach(List<?> objects) {
        checkInTransaction();
        for (Object obj : objects) {
            List<Object> table = tables.get(obj.getClass());
            if (table != null) {
                for (Iterator<Object> it = table.iterator(); it.hasNext(); ) {
                    if (it.next() == obj) {
                        it.remove();
                        break;
                    }
                }
            }
            markDeleted(obj);
        }
        if (!objects.isEmpty()) unlinkDeleted();
        version++;
    }

    synchronized void removeEverything() {
        checkInTransaction();
        for (List<Object> table : tables.values()) {
            for (Object o : table) markDeleted(o);
        }
        tables.clear();
        version++;
    }

    /** A new stored object of a class, with its primary key set when one is given. */
    <E> E create(Class<E> cls, Object primaryKey, boolean hasKey) {
        checkInTransaction();
        E obj = Models.newInstance(cls);
        if (hasKey) {
            Field pk = Models.primaryKey(cls);
            if (pk == null) {
                throw new IllegalStateException(cls.getSimpleName() + " does not have a primary key.");
            }
            if (findByPrimaryKey(cls, primaryKey) != null) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + primaryKey + " .");
            }
            Models.set(obj, pk, Models.convert(primaryKey, pk.getType()));
        }
        add(obj);
        adoptLists(obj);
        return obj;
    }

    /**
     * Stores an object and the objects it links to (copyToRealm / insert). With update, an object
     * whose primary key is already stored is updated in place and returned; without it, that is an
     * error. Objects already stored here are returned as they are.
     */
    @SuppressWarnings("unchecked")
    <E> E store(E obj, boolean update, IdentityHashMap<Object, Object> done) {
        if (obj == null) throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        if (storeOf(obj) == this) return obj;
        Object already = done.get(obj);
        if (already != null) return (E) already;
        checkInTransaction();
        Class<?> cls = obj.getClass();
        Field pk = Models.primaryKey(cls);
        Object existing = pk == null ? null : findByPrimaryKey(cls, Models.get(obj, pk));
        if (existing != null && !update) {
            throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + Models.get(obj, pk) + " .");
        }
        Object target = existing != null ? existing : Models.newInstance(cls);
        done.put(obj, target);
        for (Field f : Models.fields(cls)) {
            Models.set(target, f, storedValue(Models.get(obj, f), update, done));
        }
        if (existing == null) add(target);
        return (E) target;
    }

    private Object storedValue(Object v, boolean update, IdentityHashMap<Object, Object> done) {
        if (v instanceof RealmModel) return store(v, update, done);
        if (v instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object item : (RealmList<?>) v) {
                list.add(item instanceof RealmModel ? store(item, update, done) : item);
            }
            list.owner = this;
            return list;
        }
        return v;
    }

    /**
     * Creates or updates an object from JSON (createObjectFromJson / createOrUpdateObjectFromJson):
     * only the fields named in the JSON are written; linked objects and lists are built the same
     * way.
     */
    @SuppressWarnings("unchecked")
    <E> E fromJson(Class<E> cls, JSONObject json, boolean update) {
        checkInTransaction();
        Field pk = Models.primaryKey(cls);
        Object existing = null;
        if (pk != null && json.has(pk.getName()) && !json.isNull(pk.getName())) {
            existing = findByPrimaryKey(cls, json.opt(pk.getName()));
            if (existing != null && !update) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + json.opt(pk.getName()) + " .");
            }
        }
        E target = existing != null ? (E) existing : Models.newInstance(cls);
        for (Field f : Models.fields(cls)) {
            String name = f.getName();
            if (!json.has(name)) continue;
            Object raw = json.opt(name);
            boolean isNull = raw == null || raw == JSONObject.NULL;
            Class<?> type = f.getType();
            if (RealmModel.class.isAssignableFrom(type)) {
                Models.set(target, f, isNull || !(raw instanceof JSONObject) ? null
                        : fromJson((Class<Object>) type, (JSONObject) raw, update));
            } else if (RealmList.class.isAssignableFrom(type)) {
                RealmList<Object> list = new RealmList<>();
                list.owner = this;
                if (raw instanceof JSONArray) {
                    JSONArray array = (JSONArray) raw;
                    Class<?> element = Models.elementType(f);
                    for (int i = 0; i < array.length(); i++) {
                        Object item = array.opt(i);
                        if (RealmModel.class.isAssignableFrom(element)) {
                            if (item instanceof JSONObject) {
                                list.add(fromJson((Class<Object>) element, (JSONObject) item, update));
                            }
                        } else {
                            list.add(item == JSONObject.NULL ? null : Models.convert(item, element));
                        }
                    }
                }
                Models.set(target, f, list);
            } else if (isNull) {
                Models.set(target, f, null);
            } else {
                Models.set(target, f, Models.convert(raw, type));
            }
        }
        if (existing == null) {
            add(target);
        } else {
            synchronized (this) {
                version++;
            }
        }
        return target;
    }

    /** Marks a list as belonging to this store (lists of stored objects made by createObject). */
    void adoptLists(Object obj) {
        for (Field f : Models.fields(obj.getClass())) {
            Object v = Models.get(obj, f);
            if (v instanceof RealmList) ((RealmList<?>) v).owner = this;
        }
    }
}
