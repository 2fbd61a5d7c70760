/*
 * Stands in for Realm's Java API (io.realm): Realm's native core cannot load on this JVM, so the
 * app's Realm calls run against a small in-memory object store written from those calls.
 */
package io.realm;

/**
 * Base class of stored models. An object is managed once the store holds it (copyToRealm,
 * createObject, a query result); it stops being valid when it is deleted. Unmanaged objects are
 * always valid.
 */
public abstract class RealmObject implements RealmModel {

    public final boolean isValid() {
        return isValid(this);
    }

    public final boolean isManaged() {
        return isManaged(this);
    }

    public final boolean isLoaded() {
        return true;
    }

    public final boolean load() {
        return true;
    }

    public final boolean isFrozen() {
        return false;
    }

    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    public final Realm getRealm() {
        return getRealm(this);
    }

    public static <E extends RealmModel> boolean isValid(E object) {
        if (object == null) return false;
        return RealmStore.storeOf(object) != null || !RealmStore.isDeleted(object);
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        if (object instanceof DynamicRealmObject) return true;
        return object != null && RealmStore.storeOf(object) != null;
    }

    public static <E extends RealmModel> boolean isLoaded(E object) {
        return true;
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        if (object instanceof DynamicRealmObject) {
            ((DynamicRealmObject) object).realm.remove((DynamicRealmObject) object);
            return;
        }
        RealmStore store = RealmStore.storeOf(object);
        if (store == null) {
            if (RealmStore.isDeleted(object)) {
                throw new IllegalStateException("Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()");
            }
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        store.remove(object);
    }

    /** A Realm instance on the store that holds the object, or null for unmanaged objects. */
    public static Realm getRealm(RealmModel object) {
        RealmStore store = RealmStore.storeOf(object);
        return store == null ? null : Realm.instanceOn(store);
    }
}
