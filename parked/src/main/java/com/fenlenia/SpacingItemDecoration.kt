package com.fenlenia

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.nexus.math.pxToDp

/**
 * Puts a left gap before every item except the first; other edges stay zero.
 */
class SpacingItemDecoration(private val spacing: Float) : RecyclerView.o() {

    override fun g(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.b0
    ) {
        // No gap before the first item
        if (parent.h0(view) != 0) {
            // The spacing goes through pxToDp before it becomes the inset.
            outRect.left = pxToDp(spacing)
        }

    }
}
