/*
 * Handles a failed remix video download by reporting it as a non-fatal RemixProcessingFailure and
 * then telling the listener it finished.
 */
package com.zalvovel

import com.zalvovel.CreationViewModel.ExportListener
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.RemixProcessingFailure

class RemixDownloadFailureHandler(
  private val listener: ExportListener?
) : (Throwable) -> Unit {
  override fun invoke(it: Throwable) {
    ThirdPartyAnalytics.logNonFatalError(
      RemixProcessingFailure(
        "Remix video download failed",
        it
      )
    )
    // Passes true to onFinished; a null listener skips only this call, and the analytics report
    // above is still sent.
    listener?.onFinished(true)
  }
}
