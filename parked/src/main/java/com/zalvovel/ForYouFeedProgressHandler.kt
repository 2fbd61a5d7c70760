/*
 * Built with downloading true, each call cancels the overlay task and then calls initDetector on
 * the face detector; built with false, calls do nothing.
 */
package com.zalvovel

import io.reactivex.disposables.Disposable

class ForYouFeedProgressHandler(
  private val downloading: Boolean,
  private val creation: CreationViewModel
) : (c) -> Unit {
  override fun invoke(subscription: c) {
    if (downloading) {
      creation.getOverlayTask().cancel()
      com.calrilix.FaceDetector.instance.initDetector()
    }
  }
}
