package com.s5

/**
 * Enum that holds various instances that can trigger an event flush
 */
internal enum class FlushTrigger {
  /**
   * Declaration order fixes each ordinal, so add new triggers after the existing ones.
   */
  EXPLICIT,
  TIMER,
  SESSION_CHANGE,
  PERSISTED_EVENTS,
  EVENT_THRESHOLD,
  EAGER_FLUSHING_EVENT
}
