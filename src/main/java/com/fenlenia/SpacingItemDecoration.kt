package com.fenlenia

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Puts a left gap before every item except the first; other edges stay zero.
 */
class SpacingItemDecoration(private val spacing: Float) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // No gap before the first item
        if (parent.getChildAdapterPosition(view) != 0) {
            // The spacing is in pixels and becomes the inset directly.
            outRect.left = spacing.toInt()
        }

    }
}
