/*
 * Runs one queue task inside a QueueLock, whose close dispatches the next pending task even when
 * this task throws.
 */
package com.lorsavia.tasks;

public final class ScopedRunnable implements Runnable {
  public final SerialTaskQueue queue;
  public final Runnable task;

  public ScopedRunnable(SerialTaskQueue queue, Runnable task) {
    this.queue = queue;
    this.task = task;
  }

  @Override
  public final void run() {
    // Ensure that queue lock is closed.
    try (QueueLock ignored = new QueueLock(this.queue, null)) {
      task.run();
    }
  }
}
