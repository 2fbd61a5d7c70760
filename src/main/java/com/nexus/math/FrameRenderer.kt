/*
 * Keeps one PortraitSegmenter, fetched asynchronously, and passes frames to it. startRenderer
 * re-attaches an existing instance; otherwise it disposes any pending request and subscribes anew,
 * posting true or false to the observer given to setReadyObserver. If a renderer already exists,
 * that observer receives no value. encodeFrame returns null until a subscription delivers. release
 * disposes, calls runAsync and drops the reference, so the next start fetches again.
 */
package com.nexus.math

import android.graphics.Bitmap
import com.logging.Logger
import com.prinetra.PortraitSegmenter
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.Disposable
import java.nio.FloatBuffer

class FrameRenderer {

    private var renderer: PortraitSegmenter? = null
    private var disposable: Disposable? = null
    private var readyState : MutableLiveData<Boolean>? = null

    fun hasRenderer() = renderer != null
    fun startRenderer() {
        if (renderer != null) {
            renderer!!.attachHandler()
            return
        }

        disposable?.dispose()
        disposable = PortraitSegmenter.getSegmenterAsync()
            .doOnSuccess { readyState?.postValue(true) }
            .doOnError { readyState?.postValue(false) }
            .subscribe({
                it.attachHandler()
                renderer = it
            }) { Logger.e(it) }
    }

    fun release() {
        disposable?.dispose()
        renderer?.runAsync()
        renderer = null
    }

    fun encodeFrame(frameBitmap: Bitmap): FloatBuffer? {
        return renderer?.processFrame(frameBitmap)
    }

    fun setReadyObserver(observer: MutableLiveData<Boolean>?){
        readyState = observer
        startRenderer()
    }
}
