/*
 * Download lifecycle callbacks; all but one have empty default bodies, so implementers override
 * only what they need.
 */
package com.nexus.math

import com.mivolix.mitania.models.Progress

interface DownloadCallback {
  fun downloadStarted() {}

  fun downloadProgress(progress: Long) {}

  /**
   * No default body, so every implementer must override this.
   */
  fun downloadUpdate(progress: Progress)

  fun downloadCanceled() {}

  fun downloadFailed(e: Exception) {}

  fun downloadSuccess(filePath: String, needCaching: Boolean = false) {}
}
