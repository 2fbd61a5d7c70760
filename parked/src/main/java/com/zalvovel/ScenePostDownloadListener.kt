package com.zalvovel

import com.nexus.math.DownloadCallback
import com.quabetra.getString
import com.mivolix.mitania.R
import com.mivolix.mitania.models.Progress
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.PostScene

/**
 * Wraps a listener so that every update carries this scene's titled progress.
 */
class ScenePostDownloadListener(
  feed: ForYouFeed, scene: PostScene,
  private val listener: DownloadCallback?
) : DownloadCallback {
  // titled with the scene's position, reused for every progress update
  private val progress =
    Progress(
      title = String.format(
        getString(R.string.download_responder_title), feed.scenes
          ?.indexOf(scene)?.let { it + 1 }, feed.scenes?.size
      )
    )

  override fun downloadFailed(e: Exception) {
    listener?.downloadFailed(e)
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

  /**
   * Passes success and failure straight through, with no scene title.
   */
  override fun downloadSuccess(filePath: String, isProResDownload: Boolean) {
    listener?.downloadSuccess(filePath, isProResDownload)
  }

  override fun downloadUpdate(update: Progress) {
    // Only the percent is copied from the update, so the scene title set at construction is kept.
    progress.progressPercent = update.progressPercent
    // The listener receives the same Progress instance on every update.
    listener?.downloadUpdate(progress)
  }
}
