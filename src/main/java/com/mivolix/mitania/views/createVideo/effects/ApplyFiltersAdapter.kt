/*
 * Shows filter presets as rows and maps touches on each row to a FilterActionListener, with the
 * same 300 ms long-press and double-tap timing as the effects list but with no download handling.
 * Holding a row applies its filter, turns list scrolling off and vibrates; letting go then calls
 * onApply and turns scrolling back on. A second press within 300 ms reports the filter through
 * onFilterSelected, and a single short tap reports nothing.
 */
package com.mivolix.mitania.views.createVideo.effects

import android.os.Handler
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.camera.filter.FilterPresetType
import com.nexus.math.AppUtils
import com.nexus.math.hideView
import com.nexus.math.replaceAll
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.StoppableLinearLayoutManager
import com.mivolix.mitania.views.baseViews.BaseAdapter

/**
 * fragment only supplies the handler that the rows post their long-press runnable to.
 */
class ApplyFiltersAdapter(
    val fragment: BaseFragment,
    val listener: FilterActionListener,
) : BaseAdapter<ApplyFiltersAdapter.FilterViewHolder>() {

    companion object

    private val filters = mutableListOf<FilterPresetType>()

    override fun getItemCount() = filters.size

    override fun onBindViewHolder(holder: FilterViewHolder, position: Int) {
        holder.bind(filters[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder {
        return FilterViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_cam_effect, parent, false)
        )
    }

    fun setScrollEnabled(isScrollEnabled:Boolean){
        val layoutManager = recyclerView?.layoutManager
        if(layoutManager is StoppableLinearLayoutManager){
            layoutManager.setScrollEnabled(isScrollEnabled)
        }
    }
    /**
     * notifyDataSetChanged rebinds every visible row with the new presets.
     */
    fun setFilters(filters: List<FilterPresetType>) {
        this.filters.replaceAll(filters)
        notifyDataSetChanged()
    }

    /**
     * Scrolling stays off until onApplyConfirmed turns it back on at release.
     */
    private fun applyFilter(filter: FilterPresetType){
        setScrollEnabled(false)
        listener.onFilterApplied(filter)
        AppUtils.vibrate(50, 20)
    }

    private fun onApplyConfirmed(){
        listener.onApply()
        setScrollEnabled(true)
    }

    /**
     * Each holder owns one runnable instance, so removeCallbacks cancels only this row's pending
     * long press on the shared handler.
     */
    inner class FilterViewHolder(itemView: View) : BaseViewHolder<FilterPresetType>(itemView) {

        private var downY = 0f
        private var downX = 0f
        private var lastTapTime = 0L
        private var isDoubleTap = false
        private var longPressed = false
        private val handler: Handler
            get() = fragment.mainHandler
        private val longPressRunnable = Runnable { runLongPress() }

        init {
            itemView.setOnTouchListener { view, event -> onTouch(view, event) }
        }

        /**
         * The position is read without a check, so the row must still be bound when the runnable
         * fires 300 ms after the press.
         */
        fun runLongPress() {
            val item = filters[adapterPosition]
            applyFilter(item)
            longPressed = true
        }

        /**
         * A double tap cancels the pending long press, reports the filter, and confirms if a long
         * press had already fired; a long press alone is confirmed; a short tap only cancels the
         * runnable. longPressed is cleared in every case.
         */
        fun handleRelease() {
            if (isDoubleTap) {
                handler.removeCallbacks(longPressRunnable)
                listener.onFilterSelected(filters[adapterPosition])
                if (longPressed) onApplyConfirmed()
            } else if (longPressed) {
                onApplyConfirmed()
            } else handler.removeCallbacks(longPressRunnable)
            longPressed = false
        }

        fun onTouch(view: View, event: MotionEvent): Boolean {

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Holding for 300 ms is a long press; two presses within 300 ms are a double tap
                    handler.postDelayed(longPressRunnable, 300)
                    downX = event.x
                    downY = event.y
                    val now = System.currentTimeMillis()
                    isDoubleTap = (now - lastTapTime) < 300
                    lastTapTime = now
                }
                MotionEvent.ACTION_UP -> {
                    handleRelease()
                }
                MotionEvent.ACTION_MOVE -> {
                    val x = event.x
                    val y = event.y
                    // Only leftward or upward moves of more than 50 px cancel the long press, as
                    // in the effects list.
                    val diffX = downX - x > 50
                    val diffY = downY - y > 50
                    if (isDoubleTap || (!longPressed && (diffX || diffY))) {
                        handler.removeCallbacks(longPressRunnable)
                    } else return false
                }
                // A cancel or outside event ends the gesture exactly like ACTION_UP.
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_OUTSIDE-> { handleRelease() }
            }
            return true
        }

        /**
         * Filter images are loaded from imageRes, centered inside with no placeholder. The
         * progress views and download icon are always hidden, because filters need no download.
         */
        override fun bind(data: FilterPresetType) {
            itemView.findViewById<ConstraintLayout>(R.id.ll_container)?.hideView()
            itemView.findViewById<LottieAnimationView>(R.id.ripple)?.hideView()
            Glide.with(itemView).load(data.imageRes).centerInside()
                .into(itemView.findViewById<AppCompatImageView>(R.id.iv_cam_effect_img))
            itemView.findViewById<AppCompatTextView>(R.id.txt_cam_effect_name).text = data.filterName
            itemView.findViewById<AppCompatImageView>(R.id.iv_cam_effect_img).background = null
            itemView.findViewById<AppCompatImageView>(R.id.download_icon).hideView()
        }
    }


    /**
     * onFilterSelected comes from a double tap, onFilterApplied from a long press, and onApply
     * from the release that follows a long press.
     */
    interface FilterActionListener {
        fun onFilterSelected(filterType: FilterPresetType)
        fun onApply()
        fun onFilterApplied(filterType: FilterPresetType)
    }
}
