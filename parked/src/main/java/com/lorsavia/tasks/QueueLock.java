package com.lorsavia.tasks;

import com.common.Preconditions;

import java.io.Closeable;

/**
 * Marks the current thread as the one running the queue's task. Closing it clears the mark and
 * dispatches the next pending task.
 */
public final class QueueLock implements Closeable {
  public final SerialTaskQueue queue;

  public QueueLock(SerialTaskQueue queue, ScopeMarker marker) {
    this.queue = queue;
    // Fails if another thread already holds the mark, so only one task of a queue runs at a time.
    Preconditions.checkState(queue.runnerThread.getAndSet(Thread.currentThread()) == null);
  }

  @Override
  public final void close() {
    // The mark is cleared before drain, because the next task may start on another thread and set
    // it again.
    queue.runnerThread.set(null);
    queue.drain();
  }
}
