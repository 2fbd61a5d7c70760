/*
 * Shows the five recording speeds as a fixed list and tracks which one is selected. A click stores
 * the item's position as the selection, reports the matching Speed through the speedSelector
 * callback and redraws every item. Bind then dims all items except the selected one and gives only
 * that item the indicator strip. The selection lives only in this adapter, and the callback is how
 * the owner learns of each change.
 */
package com.mivolix.mitania.views.createVideo

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.mivolix.mitania.videoProcessing.camerarecorder.capture.Speed
import com.app.resources.getDrawable
import com.nexus.math.setDebouncedClickAction
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.views.baseViews.BaseAdapter

class RecordingSpeedAdapter(val fragment: RecordVideoFragment, var speedSelector: (Speed) -> Unit): BaseAdapter<RecordingSpeedAdapter.SpeedViewHolder>() {

    /**
     * This order sets both the on-screen order and the meaning of selectedIndex, so index 2 maps
     * to NORMAL.
     */
    private val speeds: List<Speed> = listOf(Speed.EXTRA_SLOW, Speed.SLOW, Speed.NORMAL, Speed.FAST, Speed.EXTRA_FAST)
    // Starts on Speed.NORMAL
    private var selectedIndex: Int = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpeedViewHolder {
        val view = View.inflate(parent.context, R.layout.item_speed, null)
        return SpeedViewHolder(view)
    }

    override fun onBindViewHolder(holder: SpeedViewHolder, position: Int) {
        holder.bind(speeds[position])
    }

    override fun getItemCount(): Int = speeds.size

    inner class SpeedViewHolder(private val view: View): BaseViewHolder<Speed>(view) {

        init {
            view.setDebouncedClickAction {
                this@RecordingSpeedAdapter.selectedIndex = adapterPosition
                speedSelector(speeds[adapterPosition])
                // The whole list is redrawn, not just the old and new items, because bind decides
                // each highlight by comparing that holder's position with selectedIndex.
                notifyDataSetChanged()
            }
        }

        override fun bind(data: Speed) {
            val tvSpeed = view.findViewById<TextView>(R.id.tvSpeed)
            // This is an exhaustive when with no else, so a new Speed value won't compile
            // until it has a label here.
            tvSpeed.text = when (data) {
                Speed.EXTRA_SLOW -> "0.3x"
                Speed.SLOW -> "0.5x"
                Speed.NORMAL -> "1x"
                Speed.FAST -> "2x"
                Speed.EXTRA_FAST -> "3x"
            }
            // For example, after a tap on the fourth item selectedIndex is 3, so only the FAST
            // item gets alpha 1 and the white strip.
            if (adapterPosition == selectedIndex) {
                view.alpha = 1f
                view.findViewById<AppCompatImageView>(R.id.ivSpeedIndicator).background = getDrawable(R.drawable.ic_white_strip)
            } else {
                view.alpha = 0.5f
                view.findViewById<AppCompatImageView>(R.id.ivSpeedIndicator).background = null
            }
        }
    }

}
