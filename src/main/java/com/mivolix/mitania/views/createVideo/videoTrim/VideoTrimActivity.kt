/*
 * Hosts a single VideoTrimFragment and returns its outcome to the caller. launchIntent packs input
 * and output paths, min and max trim durations and a launch-purpose code into extras, and onCreate
 * reads them back under the same keys. If a required value is missing, the activity finishes with
 * RESULT_CANCELED.
 */
package com.mivolix.mitania.views.createVideo.videoTrim

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.annotation.IntDef

import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.translucentStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity

class VideoTrimActivity : BaseActivity() {

    /**
     * Defaults give RESULT_OK with an empty Intent.
     */
    fun end(resultCode : Int = Activity.RESULT_OK, intent : Intent = Intent()) {
        setResult(resultCode, intent)
        finish()
    }
    fun exitTrimmingWithError() {
        val intent = Intent().apply {
            // The caller reads these two extras to show an error snackbar; the type is stored as
            // the enum name.
            putExtra("SNACK_MSG", string(R.string.error_unsupported_format))
            putExtra("SNACK_MSG_TYPE", SNACK.ERROR.name)
        }
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_trim)
        window?.translucentStatusBar()
        val inputPath = intent?.extras?.getString(INPUT_FILE)
        val outputPath = intent?.extras?.getString(OUTPUT_FILE)
        // getLong and getInt return 0 for a missing key, so these three are null only when the
        // extras bundle itself is null.
        val maxTrimDuration = intent?.extras?.getLong(MAX_TRIM_DUR)
        val minTrimDuration = intent?.extras?.getLong(MIN_TRIM_DUR)
        val launchedFor = intent?.extras?.getInt(LAUNCHED_FOR)
        if (inputPath != null && outputPath != null && maxTrimDuration != null && minTrimDuration != null && launchedFor != null) {
            // On recreation the fragment already exists, so it is added only on first creation to
            // avoid a duplicate; return skips the cancel below.
            if (savedInstanceState == null) addFragment(VideoTrimFragment.newInstance(inputPath, outputPath, maxTrimDuration, minTrimDuration, launchedFor), BaseActivity.TRANSITION.NONE, addToBackStack = false)
            return
        }
        // Reached when extras are absent or either path is missing.
        end(Activity.RESULT_CANCELED)
    }

    companion object {
        const val INPUT_FILE = "input_file"
        const val OUTPUT_FILE = "output_file"
        const val MAX_TRIM_DUR = "max_trim_duration"
        const val MIN_TRIM_DUR = "MIN_TRIM_DUR"
        const val LAUNCHED_FOR = "LAUNCHED_FOR"

        /**
         * outputPath may be null here, but onCreate then cancels. launchedFor follows a defaulted
         * parameter, so callers must pass it by name or pass minTrimDuration too.
         */
        fun launchIntent(context: Context?, inputPath: String, outputPath: String?, maxTrimDuration: Long, minTrimDuration : Long = 2*1000 ,launchedFor : Int): Intent {
            val intent = Intent(context, VideoTrimActivity::class.java)
            intent.putExtra(INPUT_FILE, inputPath)
            intent.putExtra(OUTPUT_FILE, outputPath)
            intent.putExtra(MAX_TRIM_DUR, maxTrimDuration)
            intent.putExtra(MIN_TRIM_DUR, minTrimDuration)
            intent.putExtra(LAUNCHED_FOR, launchedFor)
            return intent
        }

        /**
         * Source retention: the IntDef only drives lint checks and is not kept at runtime.
         */
        @IntDef(CHANNEL_PROMO, BROLL, FULL_GALLERY_UPLOAD, PIP, PIP_REACT)
        @Retention(AnnotationRetention.SOURCE)
        annotation class LaunchedFor

        const val CHANNEL_PROMO = 0
        const val BROLL = 1
        const val FULL_GALLERY_UPLOAD = 2
        const val PIP = 3
        const val PIP_REACT = 4
    }

}
