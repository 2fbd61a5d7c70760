/*
 * Returns the enabled filters among the first 30 VideoFilter values, indices 0 through 29,
 * optionally also requiring preview support.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.videoProcessing.camerarecorder.VideoFilter
import java.util.concurrent.Callable

class FetchFiltersCallable(private val forPreview: Boolean?) : Callable<List<VideoFilter>> {
    /**
     * Any non-null forPreview, false included, requires isEnabledForPreview. Only null skips that
     * check.
     */
    override fun call(): List<VideoFilter> = VideoFilter.values().slice(
        0..29
    ).filter { f -> f.isEnabled && forPreview?.let { f.isEnabledForPreview } ?: true }
}
