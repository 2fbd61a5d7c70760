/*
 * Describes one bottom-sheet row: its label, an optional icon or icon URL, and its click behavior.
 */
package com.belvitro

data class RizzleBottomSheetItem(
    val icon: Int?,
    val text: String,
    val clickAction: () -> Unit,
    val autoDismiss: Boolean = true,
    val disabled: Boolean = false,
    val iconUrl: String? = null,
)
