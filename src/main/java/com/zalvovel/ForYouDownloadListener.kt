package com.zalvovel

import com.zalvovel.CreationViewModel.ExportListener
import com.mivolix.mitania.helpers.DownloadListener
import com.mivolix.mitania.models.Progress
import com.mivolix.mitania.models.responseModels.ForYouFeed
import timber.log.Timber

/**
 * Relays a remix post's download progress to the export listener through reportRemixProgress.
 */
class ForYouDownloadListener(
  private val listener: ExportListener?,
  private val creation: CreationViewModel,
  private val feed: ForYouFeed
) : DownloadListener {
  /**
   * Failures are only logged; the export listener gets no callback here.
   */
  override fun downloadFailed(error: Exception) {
    Timber.e(error)
  }

  override fun downloadSuccess(path: String, isCached: Boolean) {
    // Only this kind of success reports 100 percent to the listener.
    if (isCached) {
      CreationViewModel.reportRemixProgress(listener, creation, feed, 100)
    }
    // Division runs first and is integer: completed 2, total 4 gives 2 + 25 = 27; a zero total
    // throws ArithmeticException.
    creation.completedCount = creation.completedCount + 100 / creation.totalCount
  }

  override fun updateProgress(progress: Progress) {
    CreationViewModel.reportRemixProgress(listener, creation, feed, progress.progressPercent)
  }
}
