/*
 * Hosts the sound effect picker: it reads a required duration, a path and an optional category id
 * from its launch intent and places a SoundEffectPagerFragment built from them into the generic
 * layout.
 */
package com.mivolix.mitania.views.createVideo.soundEffects

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.transparentStatusBarColor
import com.mivolix.mitania.views.baseViews.BaseActivity

class SoundEffectSelectionActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generic_layout)


        window?.let { it.transparentStatusBarColor() }
        val duration = intent.getLongExtra(REQUIRED_DURATION, -1);
        val path = intent.getStringExtra(PATH)!!
        val catID = intent.getStringExtra(CATEGORY_ID) ?: "";
        // Adds the pager only on a first create, because after recreation the fragment manager
        // restores the existing one and adding it again would stack a duplicate.
        if (savedInstanceState == null) addFragment(SoundEffectPagerFragment.newInstance(duration, path, catID), TRANSITION.NONE,addToBackStack = false);
    }

    companion object {
        private const val REQUIRED_DURATION = "REQUIRED_DURATION";
        private const val PATH = "PATH"
        private const val CATEGORY_ID = "CATEGORY_ID"
        /**
         * Every extra is always written, so PATH is present when the activity is launched this
         * way, and a null catID reaches onCreate as the empty string.
         */
        fun launchIntent(context: Context, duration: Long = -1, path: String = "",catID  : String? = null) = Intent(context, SoundEffectSelectionActivity::class.java)
                .apply {
                    putExtra(REQUIRED_DURATION, duration);
                    putExtra(PATH, path)
                    putExtra(CATEGORY_ID,catID)
                }
    }

}
