package com.mivolix.mitania.views.createVideo

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.media.playback.PlaybackSpeed
import com.app.resources.ViewIds
import com.quabetra.getDrawable
import com.evvalia.BaseUploadFragment
import com.evvalia.BaseViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.views.baseViews.BaseAdapter

class RecordingSpeedAdapter(val fragment: BaseUploadFragment, var speedSelector: (PlaybackSpeed) -> Unit): BaseAdapter<RecordingSpeedAdapter.SpeedViewHolder>() {

    /**
     * The list order fixes each speed's row position, and the default selectedIndex of 2 is NORMAL
     * only while this order holds.
     */
    private val speeds: List<PlaybackSpeed> = listOf(PlaybackSpeed.EXTRA_SLOW, PlaybackSpeed.SLOW, PlaybackSpeed.NORMAL, PlaybackSpeed.FAST, PlaybackSpeed.EXTRA_FAST)
    // Starts on PlaybackSpeed.NORMAL
    private var selectedIndex: Int = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpeedViewHolder {
        // With a null parent, layout params set on the root of item_speed are not applied to the
        // row.
        val view = View.inflate(parent.context, R.layout.item_speed, null)
        return SpeedViewHolder(view)
    }

    override fun onBindViewHolder(holder: SpeedViewHolder, position: Int) {
        holder.bind(speeds[position])
    }

    override fun getItemCount(): Int = speeds.size

    inner class SpeedViewHolder(private val view: View): BaseViewHolder<PlaybackSpeed>(view) {

        init {
            setDebouncedClickAction(view) {
                this@RecordingSpeedAdapter.selectedIndex = k()
                speedSelector(speeds[k()])
                // Every row is redrawn so the old selection dims and the new one gets the strip.
                notifyDataSetChanged()
            }
        }

        override fun bind(data: PlaybackSpeed) {
            val tvSpeed = view.findViewById<TextView>(ViewIds.tvSpeed)
            // This is an exhaustive when with no else, so a new PlaybackSpeed value won't compile
            // until it has a label here.
            tvSpeed.text = when (data) {
                PlaybackSpeed.EXTRA_SLOW -> "0.3x"
                PlaybackSpeed.SLOW -> "0.5x"
                PlaybackSpeed.NORMAL -> "1x"
                PlaybackSpeed.FAST -> "2x"
                PlaybackSpeed.EXTRA_FAST -> "3x"
            }
            // Only the selected row is fully opaque with the strip. All other rows are at half
            // alpha with no indicator.
            if (k() == selectedIndex) {
                view.alpha = 1f
                view.findViewById<AppCompatImageView>(ViewIds.ivSpeedIndicator).background = getDrawable(R.drawable.ic_white_strip)
            } else {
                view.alpha = 0.5f
                view.findViewById<AppCompatImageView>(ViewIds.ivSpeedIndicator).background = null
            }
        }
    }

}
