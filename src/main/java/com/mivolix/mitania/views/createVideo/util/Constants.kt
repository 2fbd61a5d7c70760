/*
 * Holds the limits used when building a video (scene, segment and b-roll counts, durations in
 * milliseconds, default mix volumes) and the checks that picked clips must pass.
 * validateVideoSpecs is the entry point: its Completable first rejects paths from two specific
 * content-provider authorities. It then reads width, height and duration with
 * MediaMetadataRetriever and picks one of three validators by BROLL_TYPE. A validator's typed
 * exception becomes the Completable's error.
 */
package com.mivolix.mitania.views.createVideo.util

import android.media.MediaMetadataRetriever
import android.net.Uri

import com.mivolix.mitania.BuildConfig
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.SystemUtils
import com.mivolix.mitania.models.InvalidBRollDurationException
import com.mivolix.mitania.models.InvalidBRollResolutionException
import com.mivolix.mitania.models.InvalidGalleryDurationException
import com.mivolix.mitania.models.InvalidGalleryResolutionException
import com.mivolix.mitania.models.InvalidPipDurationException
import com.mivolix.mitania.models.NonLocalFilePicked

import io.reactivex.Completable
import timber.log.Timber

import java.io.File

const val MAX_SCENES = 10
/**
 * Value is in milliseconds, not seconds: 60 * 1000 = 60000.
 */
const val MAX_SECONDS : Long = 60 * 1000
const val MAX_SEGMENTS = 30
const val BUFFER_SECONDS : Long = 2 * 1000
const val MAX_SECONDS_FOR_SONG_VIDEO : Long = 15 * 1000
const val MIN_SIZE_SEGMENT = 500

const val MAX_BROLL_ALLOWED = 30
const val MIN_WIDTH = 230
const val MIN_HEIGHT = 230
const val MIN_BROLL_DURATION = 2 * 1000L
const val MAX_BROLL_DURATION = 60 * 1000L

// Evaluated once from the build type
val MIN_SECOND_COUNT : Int = if (BuildConfig.BUILD_TYPE.contentEquals("debug")) 1000 else 3000

/**
 * A getter, so SystemUtils.isDebugMode is read on each access: 1000 ms in debug mode, otherwise
 * 10000 ms.
 */
val MIN_GALLERY_VIDEO_DURATION
    get() = if (SystemUtils.isDebugMode) 1000L else 10000L

const val RECOMMENDED_SECOND_COUNT = 15000

// Milliseconds
const val SOUND_EFFECT_RUNNABLE_TIME_DIFF : Long = 15

const val DEFAULT_SONG_MUSIC_VOL = 1F
const val DEFAULT_BG_MUSIC_VOL = 0.5f
const val DEFAULT_MIC_VOL = 1f
const val DEFAULT_SOUND_EFFECTS_VOL = 1F

/**
 * Resolution is checked before duration, so a clip failing both reports resolution; e.g. 1920x1080
 * at 1500 ms passes resolution and throws the duration exception carrying 1500.
 */
fun validateBroll(width: Int, height: Int, duration: Int) {
    if (width < MIN_WIDTH || height < MIN_HEIGHT)
        throw InvalidBRollResolutionException()
    if (duration < MIN_BROLL_DURATION)
        throw InvalidBRollDurationException(duration.toLong())
}

/**
 * Same resolution floor as b-roll, but the duration floor comes from the debug-dependent
 * MIN_GALLERY_VIDEO_DURATION getter.
 */
fun validateGallery(width: Int, height: Int, duration: Int) {
    if (width < MIN_WIDTH || height < MIN_HEIGHT)
        throw InvalidGalleryResolutionException()
    if (duration < MIN_GALLERY_VIDEO_DURATION)
        throw InvalidGalleryDurationException()
}

/**
 * Picture-in-picture clips are checked for duration only; any resolution passes.
 */
fun validatePIP(duration: Int) {
    if (duration < MIN_BROLL_DURATION)
        throw InvalidPipDurationException()
}

/**
 * Nothing runs until subscribed; any exception thrown inside the callable is delivered as onError.
 */
fun validateVideoSpecs(path: String, brollType : BROLL_TYPE): Completable {
    return Completable.fromCallable {
        Timber.d("validateVideoSpecs for $path")
        // Plain substring match on the path, done before any metadata is read.
        if (path.contains("com.google.android.apps.docs.storage"))
            throw NonLocalFilePicked(string(R.string.error_google_drive))
        if (path.contains("com.google.android.apps.photos.contentprovider"))
            throw NonLocalFilePicked(string(R.string.error_google_photos))
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(RizzleApplication.getInstance(), Uri.fromFile(File(path)))
            // Missing width or height becomes -1 and missing duration becomes 0, so absent
            // metadata fails the later minimum checks; a non-numeric value throws
            // NumberFormatException instead.
            val retrievedWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toInt() ?: -1
            val retrievedHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toInt() ?: -1
            val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toInt() ?: 0
            Timber.d("processBRollVideo width $retrievedWidth height $retrievedHeight duration $duration")

            when (brollType) {
                BROLL_TYPE.SEGMENT_BROLL -> {
                    validateBroll(retrievedWidth, retrievedHeight, duration)
                }
                BROLL_TYPE.GALLERY_BROLL -> {
                    validateGallery(retrievedWidth, retrievedHeight, duration)
                }
                // PIP and PIP_REACT share the same duration-only check.
                BROLL_TYPE.PIP,
                BROLL_TYPE.PIP_REACT -> {
                    validatePIP(duration)
                }
            }
        } finally {
            // Runs in finally so the retriever is freed even when a validator or setDataSource
            // throws.
            retriever.release()
        }
    }
}
