package com.lorsavia.tasks;

import androidx.annotation.RecentlyNonNull;

/** Type of model. */
public enum ModelType {
  /** Unknown model. */
  @RecentlyNonNull
  UNKNOWN,

  /** Base model. */
  @RecentlyNonNull
  BASE,

  /** Translate model. */
  @RecentlyNonNull
  TRANSLATE,

  /** Entity extraction model. */
  @RecentlyNonNull
  ENTITY_EXTRACTION,

  /** Custom model. */
  @RecentlyNonNull
  CUSTOM,

  /** Digital ink model. */
  @RecentlyNonNull
  DIGITAL_INK,
}
