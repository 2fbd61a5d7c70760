/*
 * Allows the app bar to be dragged only when the flag fixed at construction is true.
 */
package com.mivolix.mitania.views.userProfile

import com.google.android.material.appbar.AppBarLayout

class AppBarDragCallback(private val isScrollEnable: Boolean) : AppBarLayout.Behavior.DragCallback() {
    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
        return isScrollEnable
    }
}
