/*
 * Stands in for Realm's Java API (io.realm): Realm's native core cannot load on this JVM, so the
 * app's Realm calls run against a small in-memory object store written from those calls.
 */
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;

/**
 * A list field of a model: a plain mutable list. A list read from a stored object belongs to the
 * store (managed); its elements are stored objects or plain values. As in Realm, an unmanaged
 * object added to a managed list is stored first (updated by primary key when it has one) and the
 * stored object is what the list holds.
 */
public class RealmList<E> extends ArrayList<E> {

    /** The store holding the object this list belongs to; null for an unmanaged list. */
    transient RealmStore owner;

    public RealmList() {
        super();
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(Arrays.asList(objects));
    }

    public RealmList(Collection<? extends E> objects) {
        super(objects);
    }

    /** The stored form of an element added to a managed list. */
    @SuppressWarnings("unchecked")
    private E stored(E item) {
        if (owner != null && item instanceof RealmModel && !(item instanceof DynamicRealmObject)
                && RealmStore.storeOf(item) != owner) {
            boolean update = Models.primaryKey(item.getClass()) != null;
            return owner.store(item, update, new IdentityHashMap<>());
        }
        return item;
    }

    @Override
    public boolean add(E item) {
        return super.add(stored(item));
    }

    @Override
    public void add(int index, E item) {
        super.add(index, stored(item));
    }

    @Override
    public E set(int index, E item) {
        return super.set(index, stored(item));
    }

    @Override
    public boolean addAll(Collection<? extends E> items) {
        boolean changed = false;
        for (E item : new ArrayList<E>(items)) changed |= add(item);
        return changed;
    }

    @Override
    public boolean addAll(int index, Collection<? extends E> items) {
        int at = index;
        for (E item : new ArrayList<E>(items)) add(at++, item);
        return !items.isEmpty();
    }

    public boolean isManaged() {
        return owner != null;
    }

    public boolean isValid() {
        return true;
    }

    public boolean isLoaded() {
        return true;
    }

    public boolean load() {
        return true;
    }

    /** Moves the element at oldPos to newPos. */
    public void move(int oldPos, int newPos) {
        E item = remove(oldPos);
        add(newPos, item);
    }

    public E first() {
        if (isEmpty()) throw new IndexOutOfBoundsException("The list is empty.");
        return get(0);
    }

    public E first(E defaultValue) {
        return isEmpty() ? defaultValue : get(0);
    }

    public E last() {
        if (isEmpty()) throw new IndexOutOfBoundsException("The list is empty.");
        return get(size() - 1);
    }

    public E last(E defaultValue) {
        return isEmpty() ? defaultValue : get(size() - 1);
    }

    /** Deletes every stored element from the store and empties the list. */
    public boolean deleteAllFromRealm() {
        boolean any = !isEmpty();
        List<Object> stored = new ArrayList<>();
        for (E item : new ArrayList<>(this)) {
            if (item instanceof RealmModel && RealmStore.storeOf(item) != null) stored.add(item);
        }
        clear();
        if (owner != null) {
            owner.removeEach(stored);
        } else {
            for (Object item : stored) deleteStored(item);
        }
        return any;
    }

    public void deleteFromRealm(int location) {
        E item = remove(location);
        deleteStored(item);
    }

    public boolean deleteFirstFromRealm() {
        if (isEmpty()) return false;
        deleteFromRealm(0);
        return true;
    }

    public boolean deleteLastFromRealm() {
        if (isEmpty()) return false;
        deleteFromRealm(size() - 1);
        return true;
    }

    private static void deleteStored(Object item) {
        if (item instanceof RealmModel && RealmStore.storeOf(item) != null) {
            RealmObject.deleteFromRealm((RealmModel) item);
        }
    }

    /** A query over the elements of this list. */
    public RealmQuery<E> where() {
        return RealmQuery.over(this);
    }

    public RealmResults<E> sort(String fieldName) {
        return where().sort(fieldName).findAll();
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return where().sort(fieldName, sortOrder).findAll();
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
}
