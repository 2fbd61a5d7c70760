/*
 * Holds one bottom-sheet row: a label and a tap action, with optional icon, dismiss and dimming
 * settings.
 */
package com.mivolix.mitania.views.customViews

import androidx.annotation.DrawableRes

data class RizzleBottomSheetItem(
        @DrawableRes val icon: Int?,
        val text: String,
        val clickAction: () -> Unit,
        val autoDismiss: Boolean = true,
        val disabled : Boolean = false,
        val iconUrl : String? = null
)
