/*
 * Wraps another download listener for one scene of a feed. Failures, file sizes and successes are
 * passed straight through, while each progress update is copied onto one Progress object whose
 * text gives the scene's position and the scene count. A null wrapped listener turns every call
 * into a no-op. A scene missing from feed.scenes formats as position 0, since indexOf returns -1,
 * and a null scenes list formats both numbers as null.
 */
package com.zalvovel

import com.app.resources.getString
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.DownloadListener
import com.mivolix.mitania.models.Progress
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.PostScene

class ScenePostDownloadListener(
  feed: ForYouFeed, scene: PostScene,
  private val listener: DownloadListener?
) : DownloadListener {
  // titled with the scene's position, reused for every progress update
  private val progress =
    Progress(
      progressText = String.format(
        getString(R.string.download_responder_title), feed.scenes
          ?.indexOf(scene)?.let { it + 1 }, feed.scenes?.size
      )
    )

  override fun downloadFailed(error: Exception) {
    listener?.downloadFailed(error)
  }

  override fun fileSize(size: Float) {
    listener?.fileSize(size)
  }

  override fun downloadSuccess(path: String, isCached: Boolean) {
    listener?.downloadSuccess(path, isCached)
  }

  override fun updateProgress(progress: Progress) {
    // Only the percent is copied; the text set at construction stays, and the same object is sent
    // each time, so a listener keeping a reference sees its percent change.
    this.progress.progressPercent = progress.progressPercent
    listener?.updateProgress(this.progress)
  }
}
