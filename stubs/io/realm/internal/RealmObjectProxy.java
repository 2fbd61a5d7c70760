/*
 * Stands in for Realm's Java API (io.realm): Realm's native core cannot load on this JVM, so the
 * app's Realm calls run against a small in-memory object store written from those calls.
 */
package io.realm.internal;

/**
 * Implemented by Realm's generated proxy classes. The in-memory store keeps plain model objects,
 * so no object here is a proxy; models that test for it keep compiling.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
