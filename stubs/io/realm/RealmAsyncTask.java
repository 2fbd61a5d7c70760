/*
 * Stands in for Realm's Java API (io.realm): Realm's native core cannot load on this JVM, so the
 * app's Realm calls run against a small in-memory object store written from those calls.
 */
package io.realm;

/** Handle of an asynchronous transaction; the in-memory store has always finished it already. */
public interface RealmAsyncTask {

    RealmAsyncTask DONE = new RealmAsyncTask() {
        @Override
        public void cancel() {
        }

        @Override
        public boolean isCancelled() {
            return false;
        }
    };

    void cancel();

    boolean isCancelled();
}
