/*
 * Lazily creates one process-wide MLHandler backed by a started HandlerThread and exposes it as an
 * Executor. callAsync wraps a Callable in a CallableRunnable and posts it. HandlerExecutor fetches
 * the singleton's Handler and posts there, so all work runs in order on that one thread.
 */
package com.lorsavia.tasks;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.RecentlyNonNull;

import com.support.LooperHandler;
import com.tasks.Task;
import com.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public class MLHandler {

  public static final Object lock = new Object();
  public static MLHandler instance;

  public Handler handler;

  public MLHandler(Looper looper) {
    this.handler = new LooperHandler(looper);
  }

  @RecentlyNonNull
  public static MLHandler getInstance() {
    // The lock keeps concurrent first calls from starting two threads.
    synchronized (lock) {
      if (instance == null) {
        HandlerThread thread = new HandlerThread("MLHandler", 9);
        thread.start();
        Looper looper = thread.getLooper();
        instance = new MLHandler(looper);
      }
      return instance;
    }
  }

  /** Returns an executor that posts to the dedicated MLHandler thread. */
  @RecentlyNonNull
  public static Executor getExecutor() {
    return HandlerExecutor.INSTANCE;
  }

  /** Configures an asynchronous computation to be run by the MLKit background thread. */
  @RecentlyNonNull
  public <ResultT> Task<ResultT> callAsync(@RecentlyNonNull Callable<ResultT> callable) {
    TaskCompletionSource<ResultT> taskSource = new TaskCompletionSource<>();
    // Posting goes through the static executor, which targets the singleton rather than this
    // object's own handler.
    post(new CallableRunnable<>(callable, taskSource));
    return taskSource.getTask();
  }

  public void post(@RecentlyNonNull Runnable command) {
    getExecutor().execute(command);
  }

  public static Handler getHandler(MLHandler mlHandler) {
    return mlHandler.handler;
  }
}
