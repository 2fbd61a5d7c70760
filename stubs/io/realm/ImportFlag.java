/*
 * Stands in for Realm's Java API (io.realm): Realm's native core cannot load on this JVM, so the
 * app's Realm calls run against a small in-memory object store written from those calls.
 */
package io.realm;

/** Options of copyToRealm/copyToRealmOrUpdate (the in-memory store always writes every field). */
public enum ImportFlag {
    CHECK_SAME_VALUES_BEFORE_SET
}
