/*
 * Body of the daemon cleaner thread: it blocks on the reference queue and cleans each enqueued
 * CleanableRef until the registered set is empty.
 */
package com.lorsavia.tasks;

import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class CleanerTask implements Runnable {

  public final ReferenceQueue referenceQueue;
  public final Set cleanables;

  public CleanerTask(ReferenceQueue referenceQueue, Set cleanables) {
    this.referenceQueue = referenceQueue;
    this.cleanables = cleanables;
  }

  @Override
  public final void run() {
    // The cleaner registers itself first, so the set is non-empty when this starts.
    while (!cleanables.isEmpty()) {
      try {
        ((CleanableRef) referenceQueue.remove()).clean();
      } catch (InterruptedException e) {
        // Keep waiting while references remain registered.
      }
    }
  }
}
