/*
 * Adapter for segment rows built from item_seg_transition, tracking the chosen row in
 * selectedIndex. A tap on a row's transition_layout selects any row that isn't already selected. A
 * tap on the segment image does the same except on row 0. selectSegment stores the new index, then
 * calls m with the old index and then the new one.
 */
package com.mivolix.mitania.views.createVideo.transistions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.mivolix.mitania.R
import com.mivolix.mitania.models.dataModels.VideoSegment
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.baseViews.BaseViewHolder

class TransitionSegAdapter : BaseAdapter() {

    /**
     * Row index of the current selection; starts at row 0.
     */
    var selectedIndex = 0

    override fun getItemCount(): Int {
        throw NullPointerException()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return SegViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_seg_transition, parent, false))
    }

    override fun onBindViewHolder(viewHolder: BaseViewHolder<*>, position: Int) {
        viewHolder as SegViewHolder
        throw NullPointerException()
    }

    inner class SegViewHolder(val view: View) : BaseViewHolder<VideoSegment>(view) {

        init {
            val parentView = itemView.findViewById<ConstraintLayout>(R.id.transition_layout)
            setClickAction(parentView) {
                if (f() != selectedIndex) {
                    selectSegment(f())
                }
            }

            val segmentView = itemView.findViewById<AppCompatImageView>(R.id.segment_iv)
            setClickAction(segmentView) {
                // Row 0 is excluded from image taps, so it can be picked only through
                // transition_layout.
                if (f() != 0 && f() != selectedIndex) {
                    selectSegment(f())
                }
            }
        }

        fun selectSegment(position: Int) {
            // The old index is read before the field is overwritten, so both the previous row and
            // the new row are passed to m.
            val oldSelection = selectedIndex
            selectedIndex = position
            this@TransitionSegAdapter.m(oldSelection)
            this@TransitionSegAdapter.m(selectedIndex)
            throw NullPointerException()
        }
    }
}
