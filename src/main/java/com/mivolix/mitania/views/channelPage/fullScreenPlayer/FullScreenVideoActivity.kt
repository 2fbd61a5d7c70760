/*
 * Activity that only hosts FullScreenVideoFragment. newInstance packs the video details into
 * intent extras under string keys. onCreate reads them back and adds the fragment on first
 * creation. On back press, launch mode 7 reports RESULT_OK to the caller.
 */
package com.mivolix.mitania.views.channelPage.fullScreenPlayer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.R

class FullScreenVideoActivity : BaseActivity() {
    companion object {
        /**
         * These keys must stay in step with the reads in onCreate and onBackPressed; null strings
         * are stored as given.
         */
        fun newInstance(context: Context, videoUrl: String?, thumbUrl: String?, launchMode: Int, channelId: String? = null,
                        postId: String? = null, becauseUserTapped: Boolean = false): Intent {
            val intent = Intent(context, FullScreenVideoActivity::class.java)
            intent.putExtra("videoUrl", videoUrl)
            intent.putExtra("thumbUrl", thumbUrl)
            intent.putExtra("channelId", channelId)
            intent.putExtra("postId", postId)
            intent.putExtra("LAUNCH_MODE", launchMode)
            intent.putExtra("becauseUserTapped", becauseUserTapped)
            return intent
        }
    }

    override fun onBackPressed() {
        val extras = intent.extras
        if(extras!=null){
            // Returns 0 when the extra is absent.
            val launchMode = extras.getInt("LAUNCH_MODE")
            if(launchMode == 7){
                // Other modes leave the result unset, which a caller waiting for a result sees as
                // RESULT_CANCELED.
                setResult(Activity.RESULT_OK, Intent())
            }
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setLightStatusBar()
        setContentView(R.layout.activity_generic_layout)
        // Without extras only the empty layout is shown.
        intent?.extras?.run {
            // Missing URLs become empty strings, while channelId and postId stay nullable.
            val videoUrl = getString("videoUrl").orEmpty()
            val previewImg = getString("thumbUrl").orEmpty()
            val channelId = getString("channelId")
            val postId = getString("postId")
            val launchMode = getInt("LAUNCH_MODE")
            val becauseUserTapped = getBoolean("becauseUserTapped")
            // After recreation the FragmentManager restores the fragment, so adding it again would
            // stack a duplicate.
            if (savedInstanceState == null) replaceFragment(FullScreenVideoFragment.newInstance(videoUrl,previewImg,channelId,postId,launchMode),
                BaseActivity.AnimationType.NONE, addToBackStack = false)
        }
    }

}
