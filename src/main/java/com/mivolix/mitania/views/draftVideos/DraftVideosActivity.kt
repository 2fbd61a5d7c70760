/*
 * Shows saved drafts by placing DraftsFragment in a generic layout, and starts the video upload
 * foreground service each time it is created. A back press from the last activity of the task
 * opens the main feed instead of closing the app.
 */
package com.mivolix.mitania.views.draftVideos

import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.services.VideoUploadForegroundService
import com.mivolix.mitania.views.mainFeed.MainActivity

class DraftVideosActivity : BaseActivity() {

    /**
     * Left empty so no intent snack is shown on this screen.
     */
    override fun showIntentSnack(intent: Intent?) {
        /* do nothing */
    }

    override fun onBackPressed() {
        if (isTaskRoot) {
            // Task root means activity we are currently at is last activity so on back pressed go to feed
            MainActivity.launchWithTransition(this)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.setLightStatusBar()
        setContentView(R.layout.activity_generic_layout)
        // Skipped after recreation, where the fragment manager restores DraftsFragment itself.
        if (savedInstanceState == null) replaceFragment(DraftsFragment(), Transition.NONE, addToBackStack = false)
        // Runs on every creation, including recreation, using the application context and the
        // action string the service receives.
        ContextCompat.startForegroundService(RizzleApplication.instance, Intent(RizzleApplication.instance, VideoUploadForegroundService::class.java).apply {
            action = "ACTION_START_FOREGROUND_SERVICE"
        })
    }
}
