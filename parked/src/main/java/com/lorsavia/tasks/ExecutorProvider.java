/*
 * Chooses an executor for a caller: a non-null given executor is returned as is; otherwise the
 * Provider's get is called each time.
 */
package com.lorsavia.tasks;

import androidx.annotation.RecentlyNonNull;

import com.inject.Provider;

import java.util.concurrent.Executor;

public class ExecutorProvider {

  public final Provider<? extends Executor> executorSupplier;

  public ExecutorProvider(@RecentlyNonNull Provider<? extends Executor> executorSupplier) {
    this.executorSupplier = executorSupplier;
  }

  @RecentlyNonNull
  public Executor getExecutorOrDefault(Executor options) {
    if (options != null) {
      return options;
    }
    return this.executorSupplier.get();
  }
}
