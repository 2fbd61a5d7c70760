/*
 * Makes pool threads for SerialExecutor; each thread installs a fresh thread-local ArrayDeque
 * before running its runnable, which drainQueue's null check requires.
 */
package com.lorsavia.tasks;

import java.util.concurrent.ThreadFactory;

public final class SerialThreadFactory implements ThreadFactory {

  public final ThreadFactory delegate;

  public SerialThreadFactory(ThreadFactory delegate) {
    this.delegate = delegate;
  }

  @Override
  public final Thread newThread(Runnable r) {
    return delegate.newThread(
        () -> {
          // Use the serialized queue when the task is executing.
          SerialExecutor.runInSerialContext(r);
        });
  }
}
