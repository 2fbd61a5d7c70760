package com.dalnevio

/**
 * this is represent the status of the Progress for morphing
 */
enum class MorphStatus(val status: Int) {
  /**
   * Only IN_PROGRESS is queued by renderFrames. Each entry's numeric code is fixed.
   */
  IN_PROGRESS(0),
  FAILURE(-1),
  SUCCESS(1)
}
