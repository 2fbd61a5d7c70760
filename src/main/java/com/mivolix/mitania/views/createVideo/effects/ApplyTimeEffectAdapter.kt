/*
 * Shows a list of time effects where row 0 is a header that reports plain clicks, and each other
 * row applies its effect only while it is held. A press that lasts 300 ms runs a task posted on
 * the host fragment's main handler. That task freezes list scrolling, hands the effect to the
 * listener and vibrates. Lifting, cancelling or leaving the row then ends the hold and turns
 * scrolling back on. Each view holder keeps the state of its own gesture, while the effect list
 * and the scroll switch belong to the adapter. The list stays empty until setEffects fills it.
 */
package com.mivolix.mitania.views.createVideo.effects

import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.nexus.math.hideView
import com.nexus.math.replaceAll
import com.nexus.math.setTouchHighlightDefault
import com.nexus.math.vibrate
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.StoppableLinearLayoutManager
import com.mivolix.mitania.models.responseModels.VideoEffect
import com.mivolix.mitania.views.baseViews.BaseAdapter
import kotlinx.android.synthetic.main.item_cam_effect.*

class ApplyTimeEffectAdapter(val hostFragment: BaseFragment, val listener: TimeEffectListener) : BaseAdapter<ApplyTimeEffectAdapter.TimeEffectViewHolder>() {
    companion object

    var headerViewType = 0
    val itemViewType = 1
    private val effects = mutableListOf<VideoEffect>()

    override fun getItemCount() = effects.size

    // Position alone decides the type: with the default values, position 0 gives 0 (header) and
    // any other position gives 1, so the first entry of the list is drawn as the header.
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) headerViewType else itemViewType
    }

    override fun onBindViewHolder(viewHolder: TimeEffectViewHolder, position: Int) {
        viewHolder.bind(effects[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeEffectViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_cam_effect, parent, false)
        return TimeEffectViewHolder(view, viewType)
    }

    // Runs from the long-press task. Scrolling is frozen first so the list cannot move under the
    // finger while the effect is held, and it stays frozen until finishLongPress.
    private fun selectEffect(effect: VideoEffect) {
        setScrollEnabled(false)
        listener.onTimeEffectApplied(effect)
        vibrate(50, 20)
    }

    // Called on release after a long press has fired; tells the listener the hold ended, then lets
    // the list scroll again.
    private fun finishLongPress(){
        listener.onLongPressEnd()
        setScrollEnabled(true)
    }

    // Changes nothing when there is no attached recyclerView or when its layout manager is not a
    // StoppableLinearLayoutManager.
    private fun setScrollEnabled(enabled: Boolean) {
        val layoutManager = recyclerView?.layoutManager
        if (layoutManager is StoppableLinearLayoutManager) {
            layoutManager.setScrollEnabled(enabled)
        }
    }

    // Replaces the whole list and redraws every row, so positions, including which entry is the
    // header, follow the new list.
    fun setEffects(list: List<VideoEffect>) {
        effects.replaceAll(list)
        notifyDataSetChanged()
    }

    inner class TimeEffectViewHolder(view: View, private val viewType: Int) :
        BaseViewHolder<VideoEffect>(view) {

        /**
         * Where the current touch went down and when the previous one did; used to tell swipes and
         * double taps apart from a hold.
         */
        private var touchDownX = 0f
        private var touchDownY = 0f
        private var lastTapTime = 0L
        private var doubleTap = false

        override val containerView = view

        /**
         * True once the long-press task has run for this touch; reset on every release.
         */
        private var longPressed = false

        /**
         * Reads adapterPosition when it runs, 300 ms after the touch went down, so the effect is
         * the one at the row's position at that moment.
         */
        private val longPressRunnable = Runnable {
            selectEffect(effects[adapterPosition])
            longPressed = true
        }

        init {
            if (viewType == headerViewType) {
                itemView.setTouchHighlightDefault {
                    listener.onHeaderClick()
                }
            } else if (viewType == itemViewType) {
                itemView.setOnTouchListener { _, ev ->
                    when (ev.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // The long-press timer starts at once, and a cancelling move or an
                            // early release removes it. Example: down at t=1000 and up at t=1200
                            // removes the task, so nothing is applied.
                            handler.postDelayed(longPressRunnable, 300)
                            touchDownX = ev.x
                            touchDownY = ev.y
                            val currTime = System.currentTimeMillis()
                            // A second down within 300 ms of the previous one on this row marks a
                            // double tap; for example, downs at 1000 and 1250 give 250 < 300.
                            doubleTap = currTime - lastTapTime < 300
                            lastTapTime = currTime
                        }
                        MotionEvent.ACTION_MOVE -> {
                            val currentTouchX = ev.x
                            val currentTouchY = ev.y
                            // A double tap, or a swipe of more than 50px before the long press fired, cancels the pending long press
                            if (doubleTap || !longPressed && (touchDownX - currentTouchX > 50 || touchDownY - currentTouchY > 50)) {
                                handler.removeCallbacks(longPressRunnable)
                                return@setOnTouchListener true
                            }
                            // Unlike the other branches, this return leaves the move unconsumed.
                            return@setOnTouchListener false
                        }
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                            // A fired hold must end through finishLongPress so the listener hears
                            // of it and scrolling resumes; otherwise the pending task is removed
                            // so a short tap applies nothing.
                            if (longPressed) {
                                finishLongPress()
                            } else {
                                handler.removeCallbacks(longPressRunnable)
                            }
                            longPressed = false
                        }
                    }
                    // Down, release and any other events are consumed.
                    return@setOnTouchListener true
                }
            }
        }

        /**
         * Read from the host fragment on every access; both posting and removing the long-press
         * task go through it.
         */
        val handler: Handler
            get() = hostFragment.mainHandler

        /**
         * Hides the download and animation layers and the download icon. Only positions 0 and 1
         * set an image here: the none icon and the slow-motion icon.
         */
        override fun bind(data: VideoEffect) {
            cl_download_info?.hideView()
            lottie_layer?.hideView()
            tv_name.text = data.name
            iv_effect_thumb.background = null
            when (adapterPosition) {
                0 -> {
                    iv_effect_thumb.setImageResource(R.drawable.ic_none)
                }
                1 -> {
                    iv_effect_thumb.setImageResource(R.drawable.ic_slow_motion)
                }
            }
            download_icon.hideView()
        }

    }

    // onTimeEffectApplied arrives when a hold starts, onLongPressEnd when it ends, and
    // onHeaderClick for taps on the header row.
    interface TimeEffectListener {
        fun onLongPressEnd()
        fun onHeaderClick()
        fun onTimeEffectApplied(effect: VideoEffect)
    }
}
