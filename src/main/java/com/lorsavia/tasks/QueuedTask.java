package com.lorsavia.tasks;

import java.util.concurrent.Executor;

/** A task enqueued by SerialTaskQueue to run on another Executor. */
public final class QueuedTask {
  public final Executor executor;
  public final Runnable task;

  /**
   * marker is not stored. Only executor and task are kept.
   */
  public QueuedTask(Executor executor, Runnable task, ScopeMarker marker) {
    this.executor = executor;
    this.task = task;
  }
}
