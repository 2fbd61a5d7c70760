/*
 * Stands in for Realm's Java API (io.realm): Realm's native core cannot load on this JVM, so the
 * app's Realm calls run against a small in-memory object store written from those calls.
 */
package io.realm;

/** Moves a stored schema from an older version to the configured one. */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
