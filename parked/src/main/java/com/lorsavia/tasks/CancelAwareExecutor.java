/*
 * Executor wrapper that RefCountedResource.schedule builds so that a submission the real executor
 * refuses still settles the caller's task. If the caller's token already asks for cancellation,
 * the task is cancelled; otherwise it fails with the thrown RuntimeException.
 */
package com.lorsavia.tasks;

import com.tasks.CancellationToken;
import com.tasks.CancellationTokenSource;
import com.tasks.TaskCompletionSource;

import java.util.concurrent.Executor;

public final class CancelAwareExecutor implements Executor {
  public final Executor delegate;
  public final CancellationToken cancellationToken;
  public final CancellationTokenSource cancelSource;
  public final TaskCompletionSource taskSource;

  public CancelAwareExecutor(
      Executor delegate,
          CancellationToken cancellationToken,
      CancellationTokenSource cancelSource,
      TaskCompletionSource taskSource) {
    this.delegate = delegate;
    this.cancellationToken = cancellationToken;
    this.cancelSource = cancelSource;
    this.taskSource = taskSource;
  }

  @Override
  public final void execute(Runnable task) {
    try {
      delegate.execute(task);
    } catch (RuntimeException e) {
      if (cancellationToken.isCancellationRequested()) {
        cancelSource.cancel();
      } else {
        taskSource.setException(e);
      }
      // Rethrown so that the submitter, such as SerialTaskQueue.dispatch, still sees the
      // rejection.
      throw e;
    }
  }
}
