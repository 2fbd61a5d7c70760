/*
 * Holds one ReferenceCleaner, given at construction and never replaced.
 */
package com.lorsavia.tasks;

import androidx.annotation.RecentlyNonNull;

public class CleanerHolder {

  public final ReferenceCleaner cleaner;

  public CleanerHolder(@RecentlyNonNull ReferenceCleaner cleaner) {
    this.cleaner = cleaner;
  }
}
