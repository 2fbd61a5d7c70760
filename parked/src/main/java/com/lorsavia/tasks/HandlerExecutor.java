package com.lorsavia.tasks;

import java.util.concurrent.Executor;

/** Wrap handler thread into a java Executor. */
public enum HandlerExecutor implements Executor {
  INSTANCE;

  @Override
  public final void execute(Runnable command) {
    // Each call goes through the MLHandler singleton, creating its thread on first use.
    MLHandler.getHandler(MLHandler.getInstance()).post(command);
  }
}
