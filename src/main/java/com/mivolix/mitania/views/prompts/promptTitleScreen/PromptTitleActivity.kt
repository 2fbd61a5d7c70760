/*
 * Shows the prompt-title screen: a generic layout holding a PromptTitleFragment, with a light
 * status bar and the toolbar home button sent to forceBackPress. Launcher.createIntent builds the
 * launch intent and packs the prompt text and a VideoCreationParcel into it as extras.
 */
package com.mivolix.mitania.views.prompts.promptTitleScreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R
import com.mivolix.mitania.models.dataModels.VideoCreationParcel

class PromptTitleActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_generic_layout)
        window.setLightStatusBar()
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the existing one and adding it again would stack a second copy.
        if (savedInstanceState == null) addFragment(PromptTitleFragment(), BaseActivity.FragmentAnimation.NONE, addToBackStack = false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // After the home (up) arrow is handled, control still falls through to super, and super's
        // result is what this method returns.
        if (item.itemId == android.R.id.home)
            forceBackPress()
        return super.onOptionsItemSelected(item)
    }

    companion object Launcher {
        fun createIntent(
            context: Context,
            prompt: String?,
            data: VideoCreationParcel?
        ): Intent {
            val intent = Intent(context, PromptTitleActivity::class.java)
            intent.putExtra("prompt", prompt)
            intent.putExtra("video_creation_parcel", data)
            return intent
        }
    }
}
