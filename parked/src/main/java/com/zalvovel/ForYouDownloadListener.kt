package com.zalvovel

import com.zalvovel.CreationViewModel.ExportListener
import com.gt.a
import com.nexus.math.DownloadCallback
import com.mivolix.mitania.models.Progress
import com.mivolix.mitania.models.responseModels.ForYouFeed

/**
 * Relays feed download progress to the export listener through dispatchFeedRequest.
 */
class ForYouDownloadListener(
  private val listener: ExportListener,
  private val creation: CreationViewModel,
  private val feed: ForYouFeed
) : DownloadCallback {
  /**
   * Failures are only logged; the export listener gets no callback here.
   */
  override fun downloadFailed(e: Exception) {
    a.e(e)
  }

  override fun downloadProgress(v: Long) {
    super.downloadProgress(v)
  }

  override fun downloadStarted() {
    super.downloadStarted()
  }

  override fun downloadCanceled() {
    super.downloadCanceled()
  }

  override fun downloadSuccess(filePath: String, isPRoDownload: Boolean) {
    // Only this kind of success reports 100 percent to the listener.
    if (isPRoDownload) {
      CreationViewModel.dispatchFeedRequest(listener, creation, feed, 100)
    }
    // Division runs first and is integer: completed 2, pending 4 gives 2 + 25 = 27; zero pending
    // throws ArithmeticException.
    creation.setSegmentIndex(creation.getCompletedCount() + 100 / creation.getPendingCount())
  }

  override fun downloadUpdate(update: Progress) {
    CreationViewModel.dispatchFeedRequest(listener, creation, feed, update.progressPercent)
  }
}
