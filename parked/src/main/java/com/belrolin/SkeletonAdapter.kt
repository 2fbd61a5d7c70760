/*
 * Supplies a fixed number of identical rows, each inflated from one layout resource and passed
 * with skeletonConfig through h.e.
 */
package com.belrolin

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.p6.f
import com.p6.g
import com.p6.h

internal class SkeletonAdapter(
    @LayoutRes private val layoutResId: Int,
    private val itemCount: Int,
    private val skeletonConfig: f
) : RecyclerView.h<SkeletonViewHolder>() {

    override fun C(parent: ViewGroup, viewType: Int): SkeletonViewHolder {
        // Passing parent with attachToRoot false gives the inflated layout params suited to the
        // parent without adding it there.
        val layout = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        val skeleton = h.e(layout, skeletonConfig) as g
        // Keeps the sizing declared in the layout resource for the row.
        skeleton.layoutParams = layout.layoutParams
        skeleton.b()
        return SkeletonViewHolder(skeleton)
    }

    override fun l() = itemCount

    // Skeleton rows carry no data to bind
    override fun A(holder: SkeletonViewHolder, position: Int) {}
}
