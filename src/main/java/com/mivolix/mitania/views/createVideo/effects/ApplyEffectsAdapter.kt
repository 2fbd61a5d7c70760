/*
 * Shows a list of video effects as thumbnail rows and turns raw touches on each row into gestures
 * that it reports to an EffectActionListener, together with the adapter's filterType. Holding a
 * row for 300 ms runs the long-press runnable, which applies the effect or shows the
 * incompatibility dialog, and the release that follows confirms the apply. A second press within
 * 300 ms selects the effect instead, and a plain tap applies only effects that still need
 * downloading. selectedPosition records the row last acted on, and updateDownloadStatus later
 * redraws that same row's progress, so the two must stay in step. While downloadStatus is
 * DOWNLOADING, every row ignores touches.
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.app.resources.getString2
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.dialog.DialogActionListener
import com.dialog.StatusType
import com.nexus.math.AppUtils
import com.nexus.math.ImageSize
import com.nexus.math.dpToPx
import com.nexus.math.hideView
import com.nexus.math.loadUrlImageDefault
import com.nexus.math.performHapticFeedback
import com.nexus.math.replaceAll
import com.nexus.math.setVisibilityStateDefault
import com.nexus.math.showView
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.StoppableLinearLayoutManager
import com.mivolix.mitania.models.Progress
import com.mivolix.mitania.models.responseModels.FilterType
import com.mivolix.mitania.models.responseModels.VideoEffect
import com.mivolix.mitania.views.baseViews.BaseAdapter

/**
 * fragment supplies the host activity for the dialog and the handler that every row posts its
 * long-press runnable to; filterType is passed unchanged with every selected or applied effect.
 */
class ApplyEffectsAdapter(
    val fragment: BaseFragment,
    private val listener: EffectActionListener,
    private val filterType: FilterType
) : BaseAdapter<ApplyEffectsAdapter.EffectViewHolder>() {

    companion object

    private val effects = mutableListOf<VideoEffect>()
    /**
     * Set only through updateDownloadStatus; it is null until the first update, and every check
     * here treats null as not downloading.
     */
    var downloadStatus: DownloadStatus? = null
        private set
    /**
     * -1 means no row has been picked yet, so findViewHolderForAdapterPosition finds no row and
     * download updates change nothing on screen.
     */
    var selectedPosition = -1
        private set
    override fun getItemCount() = effects.size
    override fun onBindViewHolder(holder: EffectViewHolder, position: Int) {
        holder.bind(effects[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EffectViewHolder {
        return EffectViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_cam_effect, parent, false)
        )
    }

    /**
     * Only a StoppableLinearLayoutManager can be switched; with any other layout manager, or while
     * recyclerView is null, the call does nothing.
     */
    fun setScrollEnabled(isScrollEnabled:Boolean){
        val layoutManager = recyclerView?.layoutManager
        if(layoutManager is StoppableLinearLayoutManager){
            layoutManager.setScrollEnabled(isScrollEnabled)
        }
    }

    /**
     * notifyDataSetChanged rebinds the visible rows, so their download icons are recomputed
     * against the current selectedPosition; selectedPosition itself is kept, even when the new
     * list is shorter.
     */
    fun setEffects(effects: List<VideoEffect>) {
        this.effects.replaceAll(effects)
        notifyDataSetChanged()
    }

    /**
     * Used for effects that still need downloading: it tells the listener first, then marks the
     * row so that the coming download updates land on it. It skips the scroll lock and vibration
     * that onItemClick and notifyEffectChosen add.
     */
    private fun applyEffect(effect: VideoEffect, position: Int) {
        listener.onEffectApplied(effect, filterType)
        selectedPosition = position
    }

    /**
     * Reached only from a double tap; an effect not yet downloaded, or any pick made during a
     * download, is dropped without telling the listener.
     */
    private fun selectEffect(effect: VideoEffect,filterType: FilterType) {
        if (!effect.needToDownload && downloadStatus != DownloadStatus.DOWNLOADING) {
            listener.onEffectSelected(effect,filterType)
        }
    }

    /**
     * The positive button calls the host activity's openPlayStore; the negative button is hidden,
     * so its callback stays empty.
     */
    fun showIncompatibleDialog() {
        RizzleDialog.newInstance(fragment.hostActivity,StatusType.NEUTRAL)
            .setTitle(getString2(R.string.incompatible_title))
            .setMessage(getString2(R.string.incompatible_message))
            .setHideNegativeText(true)
            .setListener(object : DialogActionListener {
                override fun onPositiveAction(dialog: RizzleDialog) {
                    fragment.hostActivity?.openPlayStore()
                }

                override fun onNegativeAction(dialog: RizzleDialog) {
                    //Ignore Negative Action
                }
            })
            .showInActivity()
    }

    /**
     * The status is stored even when the selected row is off screen, so later touches still see
     * it; only a visible row at selectedPosition is redrawn.
     */
    fun updateDownloadStatus(progress: Progress?, downloadStatus: DownloadStatus) {
        this.downloadStatus = downloadStatus
        val vh = recyclerView?.findViewHolderForAdapterPosition(selectedPosition)
        when (downloadStatus) {
            // The ripple and progress container replace the download icon. For progressPercent 45
            // the level is 45 * 10000 / 100 = 4500; multiplying first keeps integer division from
            // dropping the value to 0, and a null progress gives 0.
            DownloadStatus.DOWNLOADING -> {
                vh?.itemView?.findViewById<LottieAnimationView>(R.id.ripple)?.showView()
                vh?.itemView?.findViewById<ConstraintLayout>(R.id.ll_container)?.showView()
                val ll: ConstraintLayout? = vh?.itemView?.findViewById(R.id.ll_container)
                vh?.itemView?.findViewById<AppCompatImageView>(R.id.download_icon)?.hideView()
                // The container's background level (0..10000) shows the download progress
                ll?.background?.level = (progress?.progressPercent ?: 0) * 10000 / 100
            }
            // Success clears all three indicators, leaving only the thumbnail.
            DownloadStatus.SUCCESS -> {
                vh?.itemView?.findViewById<LottieAnimationView>(R.id.ripple)?.hideView()
                vh?.itemView?.findViewById<AppCompatImageView>(R.id.download_icon)?.hideView()
                vh?.itemView?.findViewById<ConstraintLayout>(R.id.ll_container)?.hideView()
            }
            // Failure hides the progress and brings the download icon back, so the row again looks
            // undownloaded.
            DownloadStatus.FAILED -> {
                vh?.itemView?.findViewById<LottieAnimationView>(R.id.ripple)?.hideView()
                vh?.itemView?.findViewById<ConstraintLayout>(R.id.ll_container)?.hideView()
                vh?.itemView?.findViewById<AppCompatImageView>(R.id.download_icon)?.showView()
            }
            else -> { }
        }
    }

    enum class DownloadStatus {
        DOWNLOADING, SUCCESS, FAILED
    }

    /**
     * Ends a long-press gesture: the listener confirms the apply, and list scrolling, turned off
     * when the effect was picked, comes back on.
     */
    private fun onApplyConfirmed(){
        listener.onEffectApplyConfirmed()
        setScrollEnabled(true)
    }

    private fun notifyEffectChosen(effect: VideoEffect) {
        listener.onEffectApplied(effect, filterType)
        AppUtils.vibrate(50, 20)
    }

    /**
     * Scrolling is turned off first, even when the effect proves incompatible, and
     * selectedPosition moves in all three branches, so an incompatible row also becomes the
     * selected one.
     */
    private fun onItemClick(effect: VideoEffect, position: Int) {
        setScrollEnabled(false)
        if(!effect.isCompatible){
            showIncompatibleDialog()
        }
        else if (position == selectedPosition) {
            // While the selected effect is still downloading, don't apply it again
            if (downloadStatus != DownloadStatus.DOWNLOADING)
                notifyEffectChosen(effect)
        } else
            notifyEffectChosen(effect)

        selectedPosition = position
    }

    /**
     * Each row keeps its own gesture state. The long-press runnable is a separate instance per
     * holder, so removeCallbacks cancels only this row's pending press on the shared fragment
     * handler.
     */
    inner class EffectViewHolder(itemView: View) : BaseViewHolder<VideoEffect>(itemView) {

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
         * Fires 300 ms after ACTION_DOWN unless cancelled. The position is checked again because
         * the row may have been rebound or removed in the meantime; setting longPressed tells the
         * coming release to confirm.
         */
        fun runLongPress() {
            val pos = adapterPosition
            if (!isValidPosition(pos)) return
            val item = effects[pos]

            if (item.needToDownload) applyEffect(item, pos)
            else onItemClick(item, pos)
            longPressed = true
        }

        /**
         * A double tap cancels the pending long press and selects the effect, also confirming if a
         * long press had already fired; a long press alone is confirmed; a short tap only cancels
         * the pending runnable. Returns false only when the row has no valid position, and in that
         * case longPressed is left as it was.
         */
        fun handleRelease() : Boolean {
            val pos = adapterPosition
            if (!isValidPosition(pos)) return false
            val item = effects[pos]
            if (isDoubleTap) {
                handler.removeCallbacks(longPressRunnable)
                selectEffect(item,filterType)
                if (longPressed) onApplyConfirmed()
            } else if (longPressed) {
                onApplyConfirmed()
            } else handler.removeCallbacks(longPressRunnable)
            longPressed = false
            return true
        }
        fun onTouch(view: View, event: MotionEvent): Boolean {

            // Returns before any gesture state changes, so during a download no long press is
            // posted and no press counts toward a double tap.
            if (downloadStatus == DownloadStatus.DOWNLOADING) return false
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Holding for 300 ms is a long press; two presses within 300 ms are a double tap
                    handler.postDelayed(longPressRunnable, 300)
                    downX = event.x
                    downY = event.y
                    val now = System.currentTimeMillis()
                    // Example: presses at 1000 and 1250 ms form a double tap, while presses at
                    // 1000 and 1400 ms do not. lastTapTime moves on every press, so a third quick
                    // press also counts as a double tap.
                    isDoubleTap = (now - lastTapTime) < 300
                    lastTapTime = now
                }
                // handleRelease runs first so it reads longPressed before the reset. Afterwards,
                // releasing on an effect that still needs downloading starts applying it, unless
                // a long press already applied it.
                MotionEvent.ACTION_UP -> {
                    val pos = adapterPosition
                    if (!isValidPosition(pos)) return false
                    val item = effects[pos]
                    val wasLongPressed = longPressed
                    val handled = handleRelease()
                    if (item.needToDownload && !wasLongPressed) {
                        itemView.performHapticFeedback()
                        applyEffect(item, pos)
                    }
                    return handled
                }
                MotionEvent.ACTION_MOVE -> {
                    val x = event.x
                    val y = event.y
                    // Only movement left or up counts. From downX 200, an x of 140 gives 60 > 50
                    // and cancels the long press, while 260 gives -60 and does not.
                    val diffX = downX - x > 50
                    val diffY = downY - y > 50
                    // A double tap always cancels the pending long press here; once a long press
                    // has fired, movement cancels nothing and the event is reported as unhandled.
                    if (isDoubleTap || (!longPressed && (diffX || diffY))) {
                        handler.removeCallbacks(longPressRunnable)
                    } else return false
                }
                // A cancelled or outside touch ends the gesture like a release, but skips the
                // download-apply step of ACTION_UP.
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_OUTSIDE-> return handleRelease()
            }
            return true
        }

        /**
         * Hides the progress views that a recycled row may still show from a download, then draws
         * this effect. The download icon stays hidden on the selected row, whose state
         * updateDownloadStatus manages.
         */
        override fun bind(data: VideoEffect) {
            itemView.findViewById<ConstraintLayout>(R.id.ll_container)?.hideView()
            itemView.findViewById<LottieAnimationView>(R.id.ripple)?.hideView()
            Glide.with(itemView).loadUrlImageDefault(data.thumbnailUrl, ImageSize.EFFECT_THUMBNAIL)
                .transform(CenterCrop(), RoundedCorners(2f.dpToPx()))
                .placeholder(R.color.gray_dark)
                .into(itemView.findViewById<AppCompatImageView>(R.id.iv_cam_effect_img))
            itemView.findViewById<AppCompatTextView>(R.id.txt_cam_effect_name).text = data.name
            itemView.findViewById<AppCompatImageView>(R.id.iv_cam_effect_img).background = null
            val downloadIcon = itemView.findViewById<AppCompatImageView>(R.id.download_icon)
            downloadIcon.setVisibilityStateDefault(data.needToDownload && selectedPosition != adapterPosition)
        }
    }

    /**
     * onEffectSelected comes from a double tap, onEffectApplied from a long press or a release on
     * an effect that needs downloading, and onEffectApplyConfirmed from the release after a long
     * press.
     */
    interface EffectActionListener {
        fun onEffectSelected(effect: VideoEffect, filterType: FilterType)
        fun onEffectApplied(effect: VideoEffect, filterType: FilterType)
        fun onEffectApplyConfirmed()
    }
}
