/*
 * Runs whenever the terms sheet closes, by any route: if the terms were not accepted, it clears
 * the post-gallery video and navigates back through the host BaseActivity.
 */
package com.mivolix.mitania.views.createVideo

import android.content.Context
import android.content.DialogInterface
import com.mivolix.mitania.views.baseViews.BaseActivity

class PreviewFragmentTermsDismissListener(val context: Context, val fragment: PreviewFragment) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(p0: DialogInterface?) {
        if (!fragment.model.segmentWrapper.termsAccepted) {
            fragment.model.clearPostGalleryVideo()
            (fragment.activity as? BaseActivity)?.onBackPressed()
        }

    }
}
