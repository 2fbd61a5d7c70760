/*
 * Runs a Callable and settles a TaskCompletionSource with its outcome; MLHandler.callAsync posts
 * one of these to its handler thread and returns the source's Task.
 */
package com.lorsavia.tasks;

import com.google.mlkit.common.MlKitException;
import com.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;

/** Runnable that executes a callable and makes its result available via a TaskCompletionSource. */
public final class CallableRunnable<ResultT> implements Runnable {
  public final Callable<ResultT> callable;
  public final TaskCompletionSource<ResultT> taskSource;

  public CallableRunnable(Callable<ResultT> callable, TaskCompletionSource<ResultT> taskSource) {
    this.callable = callable;
    this.taskSource = taskSource;
  }

  @Override
  public final void run() {
    ResultT result;
    try {
      result = callable.call();
    } catch (MlKitException mlkE) {
      // An MlKitException passes through unchanged; any other Exception is wrapped below with code
      // 13 and kept as the cause.
      taskSource.setException(mlkE);
      return;
    } catch (Exception e) {
      taskSource.setException(new MlKitException("Internal error has occurred when executing ML Kit tasks", 13, e));
      return;
    }
    taskSource.setResult(result);
  }
}
