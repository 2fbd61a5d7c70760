/*
 * Stands in for Realm's Java API (io.realm): Realm's native core cannot load on this JVM, so the
 * app's Realm calls run against a small in-memory object store written from those calls.
 */
package io.realm;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Closeable;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One open handle on a store (see RealmStore): queries, transactions, copies in and out. Every
 * instance opened with the same file name sees the same data. Writes need a transaction, as in
 * Realm. executeTransactionAsync runs the transaction at once on the calling thread and then
 * calls its callbacks: the in-memory store needs no background writer.
 */
public class Realm implements Closeable {

    private static volatile Context applicationContext;
    private static volatile RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    private final RealmStore store;
    private boolean closed;
    private final List<RealmChangeListener<Realm>> listeners = new CopyOnWriteArrayList<>();

    /** Runs inside a write transaction. */
    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    private Realm(RealmConfiguration configuration, RealmStore store) {
        this.configuration = configuration;
        this.store = store;
    }

    // ---------------------------------------------------------------- opening

    public static synchronized void init(Context context) {
        if (context == null) throw new IllegalArgumentException("Non-null context required.");
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    /** Directory the configurations name files in (the app's files directory once init ran). */
    static File filesDir() {
        Context context = applicationContext;
        if (context == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
        return context.getFilesDir();
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        defaultConfiguration = configuration;
    }

    public static RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration = defaultConfiguration;
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        RealmStore store = RealmStore.forPath(configuration.getPath());
        Realm realm = new Realm(configuration, store);
        synchronized (store) {
            // Only the first configuration opened on a path sets the schema version here; a later
            // configuration with another version or migration is accepted as it is, and no
            // migration ever runs. Realm runs the migration or throws when the schema version
            // differs.
            if (store.schemaVersion < 0) store.schemaVersion = configuration.getSchemaVersion();
            store.openInstances.add(realm);
        }
        return realm;
    }

    /** An instance on the store that holds an object (RealmObject.getRealm). */
    static Realm instanceOn(RealmStore store) {
        synchronized (store) {
            for (Realm r : store.openInstances) {
                if (!r.closed) return r;
            }
        }
        RealmConfiguration configuration = defaultConfiguration;
        return configuration == null ? null : getInstance(configuration);
    }

    /** Drops all data of the configuration's store. No instance on it may be open. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        return RealmStore.delete(configuration.getPath());
    }

    public static boolean compactRealm(RealmConfiguration configuration) {
        // Does nothing and reports success. Realm rewrites the file to shrink it, and returns
        // false if it could not.
        return true;
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    public String getPath() {
        return configuration.getPath();
    }

    public long getVersion() {
        return store.schemaVersion;
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        if (closed) return;
        if (store.inTransaction()) store.cancel();
        closed = true;
        synchronized (store) {
            store.openInstances.remove(this);
        }
        listeners.clear();
    }

    /**
     * Checks only that the instance is open. Realm also throws IllegalStateException when an
     * instance is used from a thread other than the one that opened it.
     */
    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public boolean isEmpty() {
        checkOpen();
        return store.isEmpty();
    }

    public boolean refresh() {
        checkOpen();
        return true;
    }

    public boolean isAutoRefresh() {
        // Always true here. Realm gives true only for an instance opened on a thread with a
        // Looper.
        return true;
    }

    // ---------------------------------------------------------------- listeners

    public void addChangeListener(RealmChangeListener<Realm> listener) {
        checkOpen();
        if (listener == null) throw new IllegalArgumentException("Listener should not be null");
        listeners.add(listener);
    }

    public void removeChangeListener(RealmChangeListener<Realm> listener) {
        listeners.remove(listener);
    }

    public void removeAllChangeListeners() {
        listeners.clear();
    }

    /** Tells the listeners of every open instance on the store about a commit. */
    private void notifyCommit() {
        List<Realm> open;
        synchronized (store) {
            open = new ArrayList<>(store.openInstances);
        }
        for (Realm r : open) {
            for (RealmChangeListener<Realm> l : r.listeners) l.onChange(r);
        }
    }

    // ---------------------------------------------------------------- transactions

    public void beginTransaction() {
        checkOpen();
        store.begin();
    }

    public void commitTransaction() {
        checkOpen();
        store.commit();
        notifyCommit();
    }

    public void cancelTransaction() {
        checkOpen();
        store.cancel();
    }

    public boolean isInTransaction() {
        return !closed && store.inTransaction();
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            if (isInTransaction()) cancelTransaction();
            throw e;
        }
        if (isInTransaction()) commitTransaction();
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction) {
        return executeTransactionAsync(transaction, null, null);
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess) {
        return executeTransactionAsync(transaction, onSuccess, null);
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnError onError) {
        return executeTransactionAsync(transaction, null, onError);
    }

    public RealmAsyncTask executeTransactionAsync(Transaction transaction, Transaction.OnSuccess onSuccess, Transaction.OnError onError) {
        checkOpen();
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        Realm background = getInstance(configuration);
        try {
            background.executeTransaction(transaction);
        } catch (Throwable e) {
            background.close();
            if (onError != null) {
                onError.onError(e);
                return RealmAsyncTask.DONE;
            }
            throw e;
        }
        background.close();
        if (onSuccess != null) onSuccess.onSuccess();
        return RealmAsyncTask.DONE;
    }

    // ---------------------------------------------------------------- reading

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return RealmQuery.forClass(store, clazz);
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        return copyFromRealm(realmObject, Integer.MAX_VALUE);
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject, int maxDepth) {
        checkOpen();
        checkManaged(realmObject);
        return Models.detach(realmObject, 0, maxDepth, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        return copyFromRealm(realmObjects, Integer.MAX_VALUE);
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects, int maxDepth) {
        checkOpen();
        List<E> out = new ArrayList<>();
        if (realmObjects == null) return out;
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        for (E o : realmObjects) {
            checkManaged(o);
            out.add(Models.detach(o, 0, maxDepth, done));
        }
        return out;
    }

    private static void checkManaged(Object o) {
        if (o == null || RealmStore.storeOf(o) == null) {
            if (o != null && RealmStore.isDeleted(o)) {
                throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
            }
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
    }

    // ---------------------------------------------------------------- writing

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkOpen();
        return store.create(clazz, null, false);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkOpen();
        return store.create(clazz, primaryKeyValue, true);
    }

    public <E extends RealmModel> E copyToRealm(E object, ImportFlag... flags) {
        checkOpen();
        // The import flags are ignored by every copy and insert method here. Realm uses them, for
        // example to skip writing fields whose values have not changed.
        return store.store(object, false, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects, ImportFlag... flags) {
        checkOpen();
        List<E> out = new ArrayList<>();
        if (objects == null) return out;
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        for (E o : objects) out.add(store.store(o, false, done));
        return out;
    }

    public <E extends RealmModel> E copyToRealmOrUpdate(E object, ImportFlag... flags) {
        checkOpen();
        return store.store(object, true, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects, ImportFlag... flags) {
        checkOpen();
        List<E> out = new ArrayList<>();
        if (objects == null) return out;
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        for (E o : objects) out.add(store.store(o, true, done));
        return out;
    }

    public void insert(RealmModel object) {
        copyToRealm(object);
    }

    public void insert(Collection<? extends RealmModel> objects) {
        checkOpen();
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        for (RealmModel o : objects) store.store(o, false, done);
    }

    public void insertOrUpdate(RealmModel object) {
        copyToRealmOrUpdate(object);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        checkOpen();
        IdentityHashMap<Object, Object> done = new IdentityHashMap<>();
        for (RealmModel o : objects) store.store(o, true, done);
    }

    public <E extends RealmModel> E createObjectFromJson(Class<E> clazz, JSONObject json) {
        checkOpen();
        if (json == null) return null;
        return store.fromJson(clazz, json, false);
    }

    public <E extends RealmModel> E createObjectFromJson(Class<E> clazz, String json) {
        return createObjectFromJson(clazz, parse(json));
    }

    public <E extends RealmModel> E createOrUpdateObjectFromJson(Class<E> clazz, JSONObject json) {
        checkOpen();
        if (json == null) return null;
        return store.fromJson(clazz, json, true);
    }

    public <E extends RealmModel> E createOrUpdateObjectFromJson(Class<E> clazz, String json) {
        return createOrUpdateObjectFromJson(clazz, parse(json));
    }

    public <E extends RealmModel> void createAllFromJson(Class<E> clazz, JSONArray json) {
        checkOpen();
        if (json == null) return;
        for (int i = 0; i < json.length(); i++) {
            JSONObject item = json.optJSONObject(i);
            if (item != null) store.fromJson(clazz, item, false);
        }
    }

    public <E extends RealmModel> void createOrUpdateAllFromJson(Class<E> clazz, JSONArray json) {
        checkOpen();
        if (json == null) return;
        for (int i = 0; i < json.length(); i++) {
            JSONObject item = json.optJSONObject(i);
            if (item != null) store.fromJson(clazz, item, true);
        }
    }

    private static JSONObject parse(String json) {
        if (json == null) return null;
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            throw new io.realm.exceptions.RealmException("Could not create JSON object from string", e);
        }
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkOpen();
        store.removeAll(clazz);
    }

    public void deleteAll() {
        checkOpen();
        store.removeEverything();
    }
}
