/*
 * Click handler whose invoke ignores the clicked view and does nothing.
 */
package com.mivolix.mitania.views.userProfile

import android.view.View

internal object EmptyViewClick : (View) -> Unit {
    override fun invoke(it: View) {

    }
}
