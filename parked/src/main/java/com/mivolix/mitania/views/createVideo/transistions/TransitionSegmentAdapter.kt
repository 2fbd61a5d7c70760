/*
 * Shows video segments as thumbnail rows, with bitmaps matched to segments by position. Each row
 * shows ic_transition when its segment has a transition and ic_transition_none when it doesn't.
 * The first row hides its transition_layout. The selected row gets a blue solid background on its
 * transition icon. Tapping a row runs selectSegment, which calls m for the old and new positions
 * and then passes the new index to onSegmentSelected.
 */
package com.mivolix.mitania.views.createVideo.transistions

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.mivolix.mitania.JsonProvider
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.models.dataModels.VideoSegment
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.baseViews.BaseViewHolder

class TransitionSegmentAdapter(val segments: List<VideoSegment>,
                               val bitmaps: List<Bitmap>, val onSegmentSelected: (index: Int) -> Unit) : BaseAdapter() {

    /**
     * Starts at 1, the first row whose transition area is shown.
     */
    var selectedPosition = 1

    override fun getItemCount(): Int {
        return segments.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return SegmentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_seg_transition, parent, false))
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, i: Int) {
        val segmentViewHolder = holder as SegmentViewHolder
        val segment = segments[i]

        // Only the first row hides the transition area; every other row shows it again, because
        // recycled holders may have it hidden.
        if (segmentViewHolder.f() == 0) {
            hide(segmentViewHolder.view.findViewById(R.id.transition_layout))
        } else {
            show(segmentViewHolder.view.findViewById(R.id.transition_layout))
        }


        if (segment.transition != null) {
            segmentViewHolder.view.findViewById<AppCompatImageView>(R.id.transition_icon).apply {
                setImageResource(R.drawable.ic_transition)
            }
        } else {
            segmentViewHolder.view.findViewById<AppCompatImageView>(R.id.transition_icon).apply {
                setImageResource(R.drawable.ic_transition_none)
            }
        }

        // The thumbnail comes from bitmaps at the row position, so bitmaps needs an entry for
        // every segment index or this throws IndexOutOfBoundsException.
        val requestBuilder = Glide.with(segmentViewHolder.view).load(bitmaps[segmentViewHolder.f()]).v(R.color.gray_dark)

        requestBuilder.into(segmentViewHolder.itemView.findViewById(R.id.segment_iv) as ImageView)


        // Each bind resets the background so a recycled holder doesn't keep the highlight from
        // another row.
        if (segmentViewHolder.f() == selectedPosition) {
            segmentViewHolder.itemView.findViewById<AppCompatImageView>(R.id.transition_icon).apply {
                background = JsonProvider.getDrawable(R.drawable.curved_rect_blue_solid)
            }
        } else {
            segmentViewHolder.itemView.findViewById<AppCompatImageView>(R.id.transition_icon).apply {
                background = null
            }
        }

    }

    inner class SegmentViewHolder(val view: View) : BaseViewHolder<VideoSegment>(view) {

        init {
            val parentView = itemView.findViewById<ConstraintLayout>(R.id.transition_layout)
            setClickAction(parentView) {
                if (f() != selectedPosition) {
                    selectSegment(f())
                }
            }

            val segmentView = itemView.findViewById<AppCompatImageView>(R.id.segment_iv)
            setClickAction(segmentView) {
                // Taps on row 0's image are ignored, and tapping the row that is already selected
                // does nothing.
                if (f() != 0 && f() != selectedPosition) {
                    selectSegment(f())
                }
            }
        }

        fun selectSegment(position: Int) {
            // The old position is read before the field changes so both rows are passed to m. The
            // callback runs last, so the listener already sees the new selectedPosition.
            val oldSelection = selectedPosition
            selectedPosition = position
            this@TransitionSegmentAdapter.m(oldSelection)
            this@TransitionSegmentAdapter.m(selectedPosition)
            onSegmentSelected(selectedPosition)
        }

    }

}
