/*
 * Opens the terms page through the host BaseActivity, and does nothing when the activity is null
 * or of another type.
 */
package com.mivolix.mitania.views.createVideo

import android.content.Context
import com.mivolix.mitania.views.baseViews.BaseActivity

class PreviewFragmentOpenTermsAction(val context: Context, val fragment: PreviewFragment) :
    () -> Unit {
    override fun invoke() {
        (fragment.activity as? BaseActivity)?.launchChromeTab("https://terms.example/tos")
    }
}
