/*
 * Base for resources that load lazily and unload when their last user lets go. Callers retain
 * before scheduling. Both schedule and release go through one SerialTaskQueue, so loading, work
 * and unloading run one at a time in submission order. Each scheduled callable checks the caller's
 * token before loading, before running and after finishing, and cancels the returned task instead
 * of delivering a stale result.
 */
package com.lorsavia.tasks;

import androidx.annotation.RecentlyNonNull;

import com.common.Preconditions;
import com.google.mlkit.common.MlKitException;
import com.tasks.CancellationToken;
import com.tasks.CancellationTokenSource;
import com.tasks.Task;
import com.tasks.TaskCompletionSource;
import com.tasks.Tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class RefCountedResource {

  /**
   * Number of outstanding retain calls; release decrements it only when its queued task runs.
   */
  public final AtomicInteger refCount = new AtomicInteger(0);

  @RecentlyNonNull
  public final SerialTaskQueue taskQueue = new SerialTaskQueue();

  /**
   * Set after a successful load and cleared after unload, so a failed load is retried by the next
   * scheduled task.
   */
  public final AtomicBoolean loaded = new AtomicBoolean(false);

  public abstract void load() throws MlKitException;

  public abstract void unload();

  /**
   * Runs the {@code callable} on the {@code executor}, in order with other work of this resource,
   * after loading the resource if needed. The {@code callable} is not started, and its result is
   * not delivered, once {@code isDiscardedCheck} reports cancellation.
   */
  @RecentlyNonNull
  public <T> Task<T> schedule(
      @RecentlyNonNull Executor executor,
      @RecentlyNonNull Callable<T> callable,
      @RecentlyNonNull CancellationToken isDiscardedCheck) {
    // Scheduling without a prior retain fails here, since the count is still zero.
    Preconditions.checkState(refCount.get() > 0);
    if (isDiscardedCheck.isCancellationRequested()) {
      return Tasks.forCanceled();
    }

    CancellationTokenSource cancellationTokenSource = new CancellationTokenSource();
    TaskCompletionSource<T> taskCompletionSource =
        new TaskCompletionSource<>(cancellationTokenSource.getToken());
    // Wrapping the executor lets a rejected submission settle this task, as cancelled or failed,
    // before the queue moves on.
    CancelAwareExecutor taskExecutor =
        new CancelAwareExecutor(executor, isDiscardedCheck, cancellationTokenSource, taskCompletionSource);
    this.taskQueue.execute(
        taskExecutor,
        () -> {
          if (isDiscardedCheck.isCancellationRequested()) {
            cancellationTokenSource.cancel();
            return;
          }
          try {
            T result;
            try {
              if (!loaded.get()) {
                load();
                loaded.set(true);
              }

              if (isDiscardedCheck.isCancellationRequested()) {
                cancellationTokenSource.cancel();
                return;
              }

              result = callable.call();
            } catch (RuntimeException e) {
              // Runtime errors become an MlKitException with code 13, so the outer catch reports
              // them like checked failures.
              throw new MlKitException("Internal error has occurred when executing ML Kit tasks", 13, e);
            }

            if (isDiscardedCheck.isCancellationRequested()) {
              cancellationTokenSource.cancel();
              return;
            }

            taskCompletionSource.setResult(result);
          } catch (Exception e) {
            if (isDiscardedCheck.isCancellationRequested()) {
              cancellationTokenSource.cancel();
              return;
            }
            taskCompletionSource.setException(e);
          }
        });
    return taskCompletionSource.getTask();
  }

  public void retain() {
    refCount.incrementAndGet();
  }

  public void release(@RecentlyNonNull Executor executor) {
    Preconditions.checkState(refCount.get() > 0);
    this.taskQueue.execute(
        executor,
        () -> {
          // The decrement happens on the queue, so work scheduled before this release still sees a
          // loaded resource.
          int newCounter = refCount.decrementAndGet();
          Preconditions.checkState(newCounter >= 0);
          if (newCounter == 0) {
            unload();
            loaded.set(false);
          }
        });
  }
}
