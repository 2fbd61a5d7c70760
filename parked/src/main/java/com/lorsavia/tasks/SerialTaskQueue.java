package com.lorsavia.tasks;

import androidx.annotation.RecentlyNonNull;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicReference;

/** Helper class to run tasks in serial order. */
public class SerialTaskQueue {
  public final Object lock = new Object();
  public final Queue<QueuedTask> pendingTasks = new ArrayDeque<>();
  /**
   * Set by QueueLock to the thread running this queue's task. It is null between tasks.
   */
  public final AtomicReference<Thread> runnerThread = new AtomicReference<>();

  /**
   * Whether a task of this queue is currently running. Accesses must hold {@link #lock}. If running
   * is already true, someone else is draining pendingTasks. The lock is released before a task is
   * dispatched, so that tasks may enqueue more.
   */
  public boolean running = false;

  /**
   * Enqueues the given task to run on the given executor after any previously enqueued tasks have
   * completed.
   */
  public void execute(@RecentlyNonNull Executor executor, @RecentlyNonNull Runnable task) {
    synchronized (lock) {
      // running stays true from dispatch until drain finds nothing pending, so each task waits for
      // the previous one to finish.
      if (running) {
        pendingTasks.add(new QueuedTask(executor, task, null));
        return;
      }
      running = true;
    }
    // Dispatched outside the lock, because the executor may run the task inline and the task may
    // enqueue more.
    dispatch(executor, task);
  }

  /** Submits the given task, wrapped in a ScopedRunnable, to the given executor. */
  public final void dispatch(Executor executor, Runnable task) {
    ScopedRunnable scopedTask = new ScopedRunnable(this, task);
    try {
      executor.execute(scopedTask);
    } catch (RejectedExecutionException e) {
      // The task could not be started. Attempt the next task without propagating.
      drain();
    }
  }

  /**
   * Dispatches the next task in pendingTasks, or sets running to false if no task is pending.
   */
  public final void drain() {
    QueuedTask nextTask;
    synchronized (lock) {
      if (pendingTasks.isEmpty()) {
        running = false;
        return;
      }
      // Tasks leave in FIFO order.
      nextTask = pendingTasks.remove();
    }
    dispatch(nextTask.executor, nextTask.task);
  }
}
