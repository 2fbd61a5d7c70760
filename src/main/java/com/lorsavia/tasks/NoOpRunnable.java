/*
 * Runnable that does nothing; ReferenceCleaner registers NO_OP against the cleaner itself.
 */
package com.lorsavia.tasks;

public final class NoOpRunnable implements Runnable {

  public static final Runnable NO_OP = new NoOpRunnable();

  public NoOpRunnable() {}

  @Override
  public final void run() {
    // no-op
  }
}
