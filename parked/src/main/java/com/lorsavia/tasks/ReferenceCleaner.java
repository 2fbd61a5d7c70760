package com.lorsavia.tasks;

import androidx.annotation.RecentlyNonNull;

import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Registrations stay in cleanables until cleaned. CleanerTask keeps running only while at least
 * one registration remains.
 */
public class ReferenceCleaner {

  public final ReferenceQueue<Object> referenceQueue = new ReferenceQueue<>();
  public final Set<CleanableRef> cleanables =
      Collections.synchronizedSet(new HashSet<CleanableRef>());

  @RecentlyNonNull
  public static ReferenceCleaner createCleaner() {
    // The cleaner registers itself before the thread starts. This keeps cleanables non-empty, so
    // CleanerTask's loop does not exit at once. It also lets the thread stop after the cleaner
    // itself is collected.
    ReferenceCleaner cleaner = new ReferenceCleaner();
    cleaner.register(cleaner, NoOpRunnable.NO_OP); // Create a ref to this Cleaner, so
    // that if the cleaner is eligible to be GCed, the CleanerTask
    // will be notified and terminated.

    Thread thread =
        new Thread(new CleanerTask(cleaner.referenceQueue, cleaner.cleanables), "MlKitCleaner");
    // The JVM can exit even the thread is running, so make it as a daemon thread.
    thread.setDaemon(true);
    thread.start();
    return cleaner;
  }

  /**
   * Register the object that is being protected, and register a runnable which will be invoked on
   * the objects AFTER they are collected by GC.
   *
   * @param object the reference of the object that is being protected by the cleaner
   * @param runnable the runnable which is executed after the GCable <code>object</code> becomes
   *     phantom reachable.
   * @return the Cleanable which is used to allow early cleanup.
   */
  @RecentlyNonNull
  public Cleanable register(@RecentlyNonNull Object object, @RecentlyNonNull Runnable runnable) {
    // Adding the ref to cleanables keeps it strongly reachable. Without that, the ref could be
    // collected before its object is, and the action would never run.
    Cleanable cleanableRef = new CleanableRef(object, referenceQueue, cleanables, runnable, null);
    cleanables.add((CleanableRef) cleanableRef);
    return cleanableRef;
  }

  /**
   * The Cleanable which helps invoke the cleanup actions. May be used as a handle to coordinate
   * with the cleanup infrastructure by signaling that the cleanup action has been processed, so the
   * underlying resources are cleaned up.
   */
  public interface Cleanable {

    /**
     * Unregister this object and perform the cleanup action. The cleanup action is performed at
     * most once. Once {@code clean} has been called, subsequent calls have no effect.
     */
    void clean();
  }
}
