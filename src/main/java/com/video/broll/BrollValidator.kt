/*
 * Checks a chosen video file against per-kind resolution and duration rules, throwing a typed
 * exception on failure. validateVideoSpecs refuses paths from two cloud providers. It then reads
 * width, height and duration with MediaMetadataRetriever and dispatches on BrollType to one of the
 * validate functions. validateVideoAsync defers that call until subscription. The timeout getters
 * return values that depend on the build type.
 */
package com.video.broll

import android.media.MediaMetadataRetriever
import android.net.Uri
import com.app.resources.getString
import timber.log.Timber
import io.reactivex.Completable
import com.mivolix.mitania.BuildConfig
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.models.InvalidBRollDurationException
import com.mivolix.mitania.models.InvalidBRollResolutionException
import com.mivolix.mitania.models.InvalidPipDurationException
import com.mivolix.mitania.models.NonLocalFilePicked
import java.io.File

/**
 * Debug builds use 1000 ms for both timeouts. Other builds get 10000 ms here and 3000 ms for the
 * short timeout, which is an Int.
 */
private val longTimeoutMs = if (BuildConfig.BUILD_TYPE.contentEquals("debug")) { 1000L } else { 10000L }
private val shortTimeoutMs = if (BuildConfig.BUILD_TYPE.contentEquals("debug")) { 1000 } else { 3000 }

fun getLongTimeoutMs() = longTimeoutMs
fun getShortTimeoutMs() = shortTimeoutMs

@Throws
fun validateSegment(width: Int, height: Int, duration: Int) {
    // Both sides need at least 230 pixels; a dimension missing from the metadata arrives as -1 and
    // fails here.
    if (width < 230 || height < 230) {
        throw InvalidBRollResolutionException()
    }
    // Durations are in milliseconds, so anything under 3000 ms fails, including a missing duration
    // read as 0.
    if (duration < 3000L) {
        throw InvalidBRollDurationException(3000L)
    }
}

@Throws
fun validateGreenScreen(duration: Int) {
    // Green-screen clips only need 1000 ms and get no resolution check, and a failure is reported
    // with the PIP exception.
    if (duration < 1000L) {
        throw InvalidPipDurationException()
    }
}

@Throws
fun validateLoops(width: Int, height: Int, duration: Int, limit: Long) {
    if (width < 230 || height < 230) {
        throw InvalidBRollResolutionException()
    }
    // The caller supplies limit; for example, duration 2500 with limit 3000 throws an exception
    // that carries 3000.
    if (duration < limit) {
        throw InvalidBRollDurationException(limit)
    }
}

@Throws
fun validatePip(duration: Int) {
    if (duration < 3000L) {
        throw InvalidPipDurationException()
    }
}

@Throws
fun validateTitan(width: Int, height: Int, duration: Int, limit: Long) {
    // Same checks as validateLoops; validateVideoSpecs defaults this limit to 10000 ms.
    if (width < 230 || height < 230) {
        throw InvalidBRollResolutionException()
    }
    if (duration < limit) {
        throw InvalidBRollDurationException(limit)
    }
}

@Throws
fun validateTransition(width: Int, height: Int, duration: Int, limit: Long) {
    if (width < 230 || height < 230) {
        throw InvalidBRollResolutionException()
    }
    if (duration < limit) {
        throw InvalidBRollDurationException(limit)
    }
}

/**
 * Runs the video validation lazily, when the result is subscribed to
 */
fun validateVideoAsync(path : String, brollType : BrollType, brollAllowedLimit : Long? = null) : Completable {
    // Any exception thrown by the validation becomes the Completable's error signal.
    return Completable.fromAction {
        validateVideoSpecs(path, brollType, brollAllowedLimit)
    }
}

@Throws
fun validateVideoSpecs(path: String, brollType : BrollType, brollAllowedLimit : Long?) {
    Timber.d("validateVideoSpecs for $path")
    // Paths from these providers are refused before any metadata is read, each with its own
    // localized message.
    if (path.contains("com.google.android.apps.docs.storage")) {
        val errorMessage: String = getString(R.string.error_google_drive)
        throw NonLocalFilePicked(errorMessage)
    }else if (path.contains("com.google.android.apps.photos.contentprovider")) {
        val errorMessage: String = getString(R.string.error_google_photos)
        throw NonLocalFilePicked(errorMessage)
    }else{
        val retriever = MediaMetadataRetriever()
        try {
            // The path is used as a local file path and wrapped as a file Uri.
            retriever.setDataSource(RizzleApplication.getInstance(), Uri.fromFile(File(path)))
            // toInt throws NumberFormatException if a metadata value is not numeric.
            var width = retriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                ?.toInt() ?: -1
            val height = retriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                ?.toInt() ?: -1
            val duration = retriever
                .extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.toInt() ?: 0
            Timber.d("processBRollVideo width ${width} height ${height} duration $duration")
            //Validate video for given specification
            when (brollType) {
                BrollType.SEGMENT_BROLL -> {
                    validateSegment(width, height, duration)
                }
                BrollType.PIP -> {
                    validatePip(duration)
                }
                BrollType.PIP_REACT -> {
                    // PIP_REACT shares the PIP 3000 ms minimum.
                    validatePip(duration)
                }
                BrollType.TITAN -> {
                    validateTitan(width, height, duration, brollAllowedLimit ?: 10000L)
                }
                BrollType.GREEN_SCREEN -> {
                    validateGreenScreen(duration)
                }
                BrollType.TRANSITION -> {
                    validateTransition(width, height, duration, brollAllowedLimit ?: 3000L)
                }
                BrollType.LOOPS -> {
                    validateLoops(width, height, duration, brollAllowedLimit?: 3000L)
                }
                else -> {
                    // TEMPLATE is the only kind that reaches here, so it always fails.
                    throw IllegalStateException()
                }
            }
        } finally {
            // Runs whether validation passes or throws, freeing the retriever.
            retriever.release()
        }
    }
}
