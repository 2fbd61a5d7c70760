/*
 * Loads OpenCV, then builds one PreviewFaceTracker and caches it so later calls share it until
 * clear releases it. getPreviewFaceTracker chains the library load before the tracker step.
 * Creation and clear are both synchronized on the repo, so a release cannot interleave with a
 * load.
 */
package com.mivolix.mitania.models

import android.content.Context
import com.garnoria.PreviewFaceTracker
import com.opencv.wrapper.OpenCvLoader
import io.reactivex.Completable
import io.reactivex.Single

class MediapipeRepo : BaseRepo() {

    private var previewFaceTrackerManager: PreviewFaceTracker? = null

    @Synchronized
    override fun clear() {
        // The tracker is released before the reference is dropped, so the next load builds a fresh
        // one.
        previewFaceTrackerManager?.release()
        previewFaceTrackerManager = null
    }

    fun getPreviewFaceTracker(context: Context): Single<PreviewFaceTracker> {
        return Completable.fromCallable {
            OpenCvLoader.loadOpenCv()
        }.andThen(
                Single.defer {
                    // defer delays creating the tracker until subscription, after the OpenCV load
                    // has completed.
                    Single.just(loadPreviewFaceTrackerManager(context))
                }
        )
    }

    // Creates the manager once and reuses it until clear() is called
    @Synchronized
    fun loadPreviewFaceTrackerManager(context: Context): PreviewFaceTracker {
        previewFaceTrackerManager?.let { return it }
        try {
            println("Loading mediapipe manager")
            previewFaceTrackerManager = PreviewFaceTracker(context)
        } catch (e: Exception) {
            e.printStackTrace()
            "Error while loading preview mediapipe manager ${e.message}".let {
                // The failure is rethrown with a message and its original cause, and the cache
                // stays null, so the next call tries again.
                throw Exception(it, e)
            }
        }
        return previewFaceTrackerManager!!
    }
}
