/*
 * Stands in for Realm's Java API (io.realm): Realm's native core cannot load on this JVM, so the
 * app's Realm calls run against a small in-memory object store written from those calls.
 */
package io.realm;

/** Told when the data behind a Realm, result or object changes (after each commit). */
public interface RealmChangeListener<T> {
    void onChange(T t);
}
