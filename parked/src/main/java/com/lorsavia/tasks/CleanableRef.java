package com.lorsavia.tasks;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

/**
 * A strong reference to the cleanup action, but a phantom reference to the watched object. This
 * ensures that the watched object can be collected when no longer in use, while still maintaining a
 * strong reference to the cleanup action to ensure it stays active.
 */
public final class CleanableRef extends PhantomReference<Object> implements ReferenceCleaner.Cleanable {

  public final Set<CleanableRef> registry;
  public final Runnable cleanupAction;

  public CleanableRef(
      Object object,
      ReferenceQueue referenceQueue,
      Set registry,
      Runnable cleanupAction,
      CleanerMarker cleanerMarker) {
    super(object, referenceQueue);
    this.registry = registry;
    this.cleanupAction = cleanupAction;
  }

  @Override
  public final void clean() {
    // Only the caller that removes the ref from the registry runs the action. This makes clean at
    // most once across threads and across GC enqueueing.
    if (!registry.remove(this)) {
      // this was already cleaned
      return;
    }
    // Clearing the referent after an early clean leaves the collector nothing to enqueue for this
    // ref.
    clear();
    cleanupAction.run();
  }
}
