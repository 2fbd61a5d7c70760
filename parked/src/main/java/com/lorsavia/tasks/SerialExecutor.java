package com.lorsavia.tasks;

import androidx.annotation.RecentlyNonNull;

import com.common.Preconditions;
import com.support.DelegatingExecutorService;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** Serialized execution queue that maintains order of tasks submission. */
public class SerialExecutor extends DelegatingExecutorService {

  public final ThreadPoolExecutor executor;

  public static final ThreadLocal<Deque<Runnable>> localQueues =
      new ThreadLocal<>();

  public SerialExecutor() {
    ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    // Core and max sizes are both the CPU count, for example 8 on an 8-core device. With an
    // unbounded queue, the pool never grows past that.
    int numThreads = Runtime.getRuntime().availableProcessors();
    executor =

        new ThreadPoolExecutor(
            numThreads,
            numThreads,
            60L,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new SerialThreadFactory(defaultFactory));
    // Allow thread to die when inactive, so that a new thread would be created.
    executor.allowCoreThreadTimeOut(true);
  }

  /**
   * Runs command, then any Runnables added to the same deque while it ran, in FIFO order on this
   * thread. Only the outermost call loops.
   */
  public static void drainQueue(Deque<Runnable> localQueue, Runnable command) {
    Preconditions.checkNotNull(localQueue);

    localQueue.add(command);
    // if adding this Runnable to the local queue causes the size to be > 1, then this is a nested
    // unwinding call so we should not start invoking the Runnables
    if (localQueue.size() > 1) {
      return;
    }

    Runnable toRun = command;
    while (toRun != null) {
      toRun.run();

      // we are guaranteed that localQueue didn't become empty since this is the only place where
      // elements are removed
      localQueue.removeFirst();

      toRun = localQueue.peekFirst();
    }
  }

  @Override
  public final void execute(@RecentlyNonNull final Runnable command) {
    Deque<Runnable> localQueue = localQueues.get();
    // if the current thread is already in this SerialExecutor, then this is a nested call, so just
    // drain the local queue directly from this thread
    if (localQueue != null && localQueue.size() <= 1) {
      drainQueue(localQueue, command);
    } else {
      // else start off the execution of a new task in the thread pool
      executor.execute(
          new Runnable() {
            @Override
            public void run() {
              // This reads the pool thread's own deque, set by SerialThreadFactory. drainQueue
              // rejects null.
              drainQueue(localQueues.get(), command);
            }
          });
    }
  }

  public static final void runInSerialContext(Runnable r) {
    // A fresh deque is set before r runs and serves that thread for its whole life.
    localQueues.set(new ArrayDeque<>());
    r.run();
  }

  @Override
  @RecentlyNonNull
  public final Object delegate() {
    return executor;
  }

  @Override
  @RecentlyNonNull
  public final ExecutorService delegateExecutorService() {
    return executor;
  }
}
