/*
 * Lists video segments, each with a thumbnail loaded from its file and an icon showing whether it
 * has a transition, and tracks one selected segment by index. Taps on a row's breakpoint layout,
 * or on its thumbnail when k() is not 0, go through selectAndNotify. That method updates
 * selectedIndex, calls r for the old and new index, then calls onSegmentSelected.
 * updateTransitionPreview changes only the icon of the holder that a0 returns for selectedIndex.
 */
package com.mivolix.mitania.views.transition.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.nexus.hideView
import com.nexus.showView
import com.quabetra.getDrawable
import com.evvalia.BaseViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.models.dataModels.VideoSegment
import com.mivolix.mitania.models.responseModels.VideoEffect
import com.mivolix.mitania.views.baseViews.BaseAdapter
import kotlinx.android.synthetic.main.item_seg_transition.*
import kotlinx.android.synthetic.main.item_seg_transition.view.*
import java.io.File

class TransitionSegmentAdapter(
    private val segments: List<VideoSegment>,
    val onSegmentSelected: (Int) -> Unit
) : BaseAdapter<TransitionSegmentAdapter.SegmentViewHolder>() {

    /**
     * Starts at 1 rather than 0, which fits bindSegment hiding the breakpoint layout when k() is
     * 0.
     */
    var selectedIndex = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SegmentViewHolder {
        return SegmentViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_seg_transition, parent, false)
        )
    }

    override fun getItemCount() = segments.size

    override fun onBindViewHolder(viewHolder: SegmentViewHolder, position: Int) {
        viewHolder.bindSegment(segments[position])
    }

    /**
     * A non-null effect shows the preview icon and null shows the none icon. Nothing changes in
     * segments, so a later bind sets the icon from renderTransition again.
     */
    fun updateTransitionPreview(effect: VideoEffect?) {
        getRecyclerView()?.a0(selectedIndex).let { holder ->
            if (effect != null) {
                holder?.itemView?.iv_transition_selected?.setImageResource(
                    R.drawable.ic_transition_preview
                )
            } else {
                holder?.itemView?.iv_transition_selected?.setImageResource(
                    R.drawable.ic_transition_none
                )
            }
        }
    }

    inner class SegmentViewHolder(itemView: View) : BaseViewHolder<VideoSegment>(itemView) {

        private val view: View = itemView

        init {
            bindClickListener(itemView.transition_breakpoints_layout) {
                if (k() != selectedIndex) {
                    selectAndNotify(k())
                }
            }

            bindClickListener(itemView.segment_iv) {
                // Thumbnail taps are ignored when k() is 0; otherwise they select the same way as
                // breakpoint taps.
                if (k() == 0) {
                    return@bindClickListener
                } else {
                    if (k() != selectedIndex) {
                        selectAndNotify(k())
                    }
                }
            }
        }

        override fun bindSegment(data: VideoSegment) {
            if (k() == 0) {
                itemView.transition_breakpoints_layout.hideView()
            } else {
                itemView.transition_breakpoints_layout.showView()
            }
            // The icon depends on whether renderTransition is set, not on the selection.
            if (data.renderTransition != null) {
                itemView.iv_transition_selected.setImageResource(R.drawable.ic_transition_preview)
            } else {
                itemView.iv_transition_selected.setImageResource(R.drawable.ic_transition_none)
            }
            // The thumbnail is loaded again from actualFilePath on every bind.
            Glide.with(itemView).load(File(data.actualFilePath))
                .b0(R.color.gray_dark)
                .into(segment_iv)


            // The blue background is the only mark of the selected row, so it has to be cleared on
            // the other rows.
            if (k() == selectedIndex) {
                iv_transition_selected.background = getDrawable(R.drawable.curved_rect_blue_solid)
            } else {
                iv_transition_selected.background = null
            }
        }

        private fun selectAndNotify(index: Int) {
            // The old index is kept so both rows go to r; for example, going from 1 to 3 calls
            // r(1), then r(3), then onSegmentSelected(3).
            val oldPos = selectedIndex
            selectedIndex = index
            r(oldPos)
            r(selectedIndex)
            onSegmentSelected(selectedIndex)
        }
    }
}
