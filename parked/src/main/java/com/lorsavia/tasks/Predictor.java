package com.lorsavia.tasks;

import androidx.annotation.RecentlyNonNull;

import com.google.mlkit.common.MlKitException;

/** Base class which wraps the ML model <code>predict</code>. */
public abstract class Predictor<T, S extends Options> extends RefCountedResource {
  /**
   * Run model prediction.
   *
   * @param input Input data from which the model can use to do the inference.
   */
  @RecentlyNonNull
  public abstract T predict(@RecentlyNonNull S input) throws MlKitException;
}
