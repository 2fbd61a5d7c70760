/*
 * Turns any shuffle failure into an error snackbar with a fixed message, whatever the throwable.
 */
package com.dordavel

import com.evvalia.BaseActivity
import com.mivolix.mitania.R

class ShuffleFailureHandler(private val fragment: PreviewFragment) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        fragment.showSnackWithResource(R.string.remix_shuffle_failed, BaseActivity.SnackType.ERROR)
    }
}
