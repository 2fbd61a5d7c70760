/*
 * Shows one row per video segment with its bitmap and a transition icon, and tracks a single
 * selected position. A tap on a row's transition area, or on its image past the first row, moves
 * the selection, redraws the old and new rows and reports the new position to the listener.
 * updateTransition then changes the icon on the selected row. bitmaps is indexed by the same
 * positions as segments, so it needs at least as many entries.
 */
package com.mivolix.mitania.views.createVideo

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.mivolix.mitania.R
import com.mivolix.mitania.drawable
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.models.dataModels.VideoSegment
import com.mivolix.mitania.models.responseModels.VideoEffect
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import kotlinx.android.synthetic.main.item_seg_transition.view.*

class TransitionSegmentAdapter(private val segments: List<VideoSegment>, val bitmaps: List<Bitmap>, val listener: (Int) -> Unit) : BaseAdapter<TransitionSegmentAdapter.ViewHolder>() {

    // Starts at 1 because row 0 hides its transition area and ignores image taps, so it cannot be
    // picked by tapping.
    var selectedPosition = 1

    override fun getItemCount(): Int {
        return segments.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(segments[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_seg_transition, parent, false))
    }

    fun getSegments(): List<VideoSegment>{
        return segments
    }

    fun updateTransition(transition: VideoEffect?){
        // Only a holder that is currently laid out is updated; otherwise the icon comes from
        // the segment's transition on the next bind.
        val viewHolder = recyclerView?.findViewHolderForAdapterPosition(selectedPosition)
        if(transition != null)
            viewHolder?.itemView?.transition_icon?.setImageResource(R.drawable.ic_transition)
        else
            viewHolder?.itemView?.transition_icon?.setImageResource(R.drawable.ic_transition_none)
    }

    inner class ViewHolder(val itemView: View) : BaseViewHolder<VideoSegment>(itemView) {
        init {
            itemView.transition_layout.click{
                // Tapping the row that is already selected does nothing, so the listener fires
                // only when the selection changes.
                if (adapterPosition != selectedPosition) {
                    selectTransition(adapterPosition)
                }
            }

            itemView.segment_iv.click{
                // The first segment has no transition to select
                if(adapterPosition == 0) return@click
                if (adapterPosition != selectedPosition) {
                    selectTransition(adapterPosition)
                }
            }
        }
        /**
         * Both old and new positions are redrawn so the blue highlight moves; e.g. going from 1 to
         * 3 rebinds rows 1 and 3.
         */
        fun selectTransition(adapterPosition: Int) {
            val lastPosition = selectedPosition
            selectedPosition = adapterPosition
            notifyItemChanged(lastPosition)
            notifyItemChanged(selectedPosition)
            listener.invoke(selectedPosition)
        }

        override fun bind(data: VideoSegment) {
            // Row 0 hides its transition area, in line with its ignored image tap.
            if(adapterPosition == 0) itemView.transition_layout.gone()
            else itemView.transition_layout.show()
            if(data.transition != null)
                itemView.transition_icon.setImageResource(R.drawable.ic_transition)
            else
                itemView.transition_icon.setImageResource(R.drawable.ic_transition_none)

            // Loads the bitmap at this row's position, showing the prompt background color until
            // it is ready.
            Glide.with(itemView)
                .load(bitmaps[adapterPosition])
                .placeholder(R.color.prompt_bg_color)
                .into(containerView.segment_iv)
            if(adapterPosition == selectedPosition) containerView.transition_icon.background = drawable(R.drawable.curved_rect_blue_solid)
            else containerView.transition_icon.background = null
        }
    }
}
