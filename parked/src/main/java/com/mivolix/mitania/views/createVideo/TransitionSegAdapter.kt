/*
 * Shows one thumbnail per video segment, with a transition marker before every segment except the
 * first, and tracks which segment's incoming transition is selected. A tap on a marker or
 * thumbnail moves the selection, rebinds the old and new rows so the blue highlight follows, and
 * reports the new position to the listener. updateTransition later swaps the selected row's icon
 * once a transition is chosen or cleared.
 */
package com.mivolix.mitania.views.createVideo

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.mivolix.mitania.R
import com.mivolix.mitania.drawable
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.models.dataModels.VideoSegment
import com.mivolix.mitania.videoProcessing.transitions.VideoTransition
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.baseViews.BaseViewHolder

class TransitionSegAdapter(val segments: List<VideoSegment>, val bitmaps: List<Bitmap>, val listener: (Int) -> Unit) : BaseAdapter<TransitionSegAdapter.ViewHolder>() {
    /**
     * Starts at 1 because row 0 hides its transition marker and ignores thumbnail taps, so the
     * first segment can never be selected.
     */
    var selectedPosition = 1

    fun updateTransition(transition: VideoTransition?) {
        // This returns null when the selected row is not laid out. The icon is then left alone and
        // is set from the segment's transitionName on its next bind.
        val viewHolder = rv?.findViewHolderForAdapterPosition(selectedPosition)
        if(transition != null)
            viewHolder?.itemView?.findViewById<AppCompatImageView>(R.id.transition_icon)?.setImageResource(R.drawable.ic_transition)
        else
            viewHolder?.itemView?.findViewById<AppCompatImageView>(R.id.transition_icon)?.setImageResource(R.drawable.ic_transition_none)
    }

    override fun getItemCount(): Int = segments.size

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.bind(segments[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_seg_transition, parent, false))
    }

    inner class ViewHolder(val itemView: View): BaseViewHolder<VideoSegment>(itemView) {

        init{
            itemView.findViewById<ConstraintLayout>(R.id.transition_layout).click {
                if(adapterPosition != selectedPosition) {
                    selectTransition(adapterPosition)
                }
            }
            itemView.findViewById<AppCompatImageView>(R.id.segment_iv).click {
                // The first segment has no incoming transition, so its thumbnail is not
                // selectable.
                if(adapterPosition == 0)
                    return@click
                if(adapterPosition != selectedPosition) {
                    selectTransition(adapterPosition)
                }
            }
        }

        internal fun selectTransition( position: Int ) {
            val prevSelectedPosition = selectedPosition
            selectedPosition = position
            // Both rows are rebound through bind, which clears the highlight from the previous row
            // and draws it on the new one. Both callers skip equal positions, so a tap never
            // notifies one row twice.
            notifyItemChanged(prevSelectedPosition)
            notifyItemChanged(selectedPosition)
            listener.invoke(selectedPosition)
        }

        override fun bind(data: VideoSegment) {
            if(adapterPosition == 0) {
                itemView.findViewById<ConstraintLayout>(R.id.transition_layout).gone()
            } else {
                itemView.findViewById<ConstraintLayout>(R.id.transition_layout).show()
            }
            if(data.transitionName != null)
                itemView.findViewById<AppCompatImageView>(R.id.transition_icon).setImageResource(R.drawable.ic_transition)
            else
                itemView.findViewById<AppCompatImageView>(R.id.transition_icon).setImageResource(R.drawable.ic_transition_none)
            // The thumbnail comes from bitmaps at the same index as the segment, so bitmaps must
            // hold at least as many entries as segments.
            Glide.with(itemView)
                .load(bitmaps[adapterPosition])
                .placeholder(R.color.prompt_bg_color)
                .into(containerView.findViewById<AppCompatImageView>(R.id.segment_iv))
            if(adapterPosition == selectedPosition)
                containerView.findViewById<ImageView>(R.id.transition_icon).background = drawable(R.drawable.curved_rect_blue_solid)
            else
                containerView.findViewById<ImageView>(R.id.transition_icon).background = null
        }
    }
}
