/*
 * Stands in for Realm's Java API (io.realm): Realm's native core cannot load on this JVM, so the
 * app's Realm calls run against a small in-memory object store written from those calls.
 */
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * The matches of a query, as a read-only list. The list is live: it runs its query again when
 * the store has changed (after each write or commit). Iterators walk a snapshot, so objects may
 * be deleted while iterating.
 */
public class RealmResults<E> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private List<E> matches;
    private long matchedAt = -1;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
        refresh();
    }

    private void refresh() {
        RealmStore store = query.store();
        matches = query.run();
        matchedAt = store == null ? 0 : store.version();
    }

    private List<E> matches() {
        RealmStore store = query.store();
        if (store != null && store.version() != matchedAt) refresh();
        return matches;
    }

    @Override
    public E get(int index) {
        return matches().get(index);
    }

    @Override
    public int size() {
        return matches().size();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(matches()).iterator();
    }

    @Override
    public ListIterator<E> listIterator(int index) {
        return new ArrayList<>(matches()).listIterator(index);
    }

    /**
     * Always true here, even for results from findAllAsync, which in Realm stay unloaded until the
     * background query finishes.
     */
    public boolean isLoaded() {
        return true;
    }

    public boolean load() {
        return true;
    }

    /**
     * Always true in this stub; Realm's results turn invalid once their Realm is closed.
     */
    public boolean isValid() {
        return true;
    }

    public boolean isManaged() {
        return true;
    }

    public E first() {
        List<E> all = matches();
        if (all.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return all.get(0);
    }

    public E first(E defaultValue) {
        List<E> all = matches();
        return all.isEmpty() ? defaultValue : all.get(0);
    }

    public E last() {
        List<E> all = matches();
        if (all.isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return all.get(all.size() - 1);
    }

    public E last(E defaultValue) {
        List<E> all = matches();
        return all.isEmpty() ? defaultValue : all.get(all.size() - 1);
    }

    /** Deletes every matching object from the store. */
    public boolean deleteAllFromRealm() {
        List<E> all = new ArrayList<>(matches());
        List<Object> stored = new ArrayList<>();
        for (E item : all) {
            if (item instanceof DynamicRealmObject) {
                RealmObject.deleteFromRealm((RealmModel) item);
            } else if (item instanceof RealmModel && RealmStore.storeOf(item) != null) {
                stored.add(item);
            }
        }
        RealmStore store = query.store();
        if (store != null) {
            store.removeEach(stored);
        } else {
            for (Object item : stored) RealmObject.deleteFromRealm((RealmModel) item);
        }
        return !all.isEmpty();
    }

    public boolean deleteFirstFromRealm() {
        List<E> all = matches();
        if (all.isEmpty()) return false;
        RealmObject.deleteFromRealm((RealmModel) all.get(0));
        return true;
    }

    public boolean deleteLastFromRealm() {
        List<E> all = matches();
        if (all.isEmpty()) return false;
        RealmObject.deleteFromRealm((RealmModel) all.get(all.size() - 1));
        return true;
    }

    public void deleteFromRealm(int location) {
        RealmObject.deleteFromRealm((RealmModel) matches().get(location));
    }

    /** A query over these results. */
    public RealmQuery<E> where() {
        return new RealmQuery<>(query.store(), () -> new ArrayList<Object>(matches()));
    }

    public RealmResults<E> sort(String fieldName) {
        return where().sort(fieldName).findAll();
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return where().sort(fieldName, sortOrder).findAll();
    }

    public RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders) {
        return where().sort(fieldNames, sortOrders).findAll();
    }

    public Number max(String fieldName) {
        return where().max(fieldName);
    }

    public Number min(String fieldName) {
        return where().min(fieldName);
    }

    public Number sum(String fieldName) {
        return where().sum(fieldName);
    }

    public double average(String fieldName) {
        return where().average(fieldName);
    }
}
