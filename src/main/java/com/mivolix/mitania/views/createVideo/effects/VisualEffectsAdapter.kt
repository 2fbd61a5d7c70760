/*
 * Shows camera effects as a list of thumbnail rows, keeps one row selected and draws download
 * progress on that row. setEffects loads the list, and selectEffect or a row tap changes
 * selectedPosition. Outside code calls updateStatus to draw progress on whichever row is at
 * selectedPosition, and the stored status controls whether tapping the selected row again resets
 * the choice to the first effect. Taps report the chosen effect through listener, while
 * incompatible effects open a dialog whose positive action calls the host activity's
 * openPlayStore.
 */
package com.mivolix.mitania.views.createVideo.effects

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.app.resources.getDrawable
import com.app.resources.getString
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.dialog.DialogActionListener
import com.dialog.StatusType
import com.nexus.math.ImageSize
import com.nexus.math.dpToPx
import com.nexus.math.hideView
import com.nexus.math.loadUrlImageDefault
import com.nexus.math.makeInvisible
import com.nexus.math.replaceAll
import com.nexus.math.setVisibilityStateDefault
import com.nexus.math.showView
import com.mivolix.mitania.views.baseViews.BaseBottomSheetDialogFragment
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.models.Progress
import com.mivolix.mitania.models.responseModels.VideoEffect
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog

class VisualEffectsAdapter(
    val fragment: BaseBottomSheetDialogFragment,
    val listener: (VideoEffect) -> Unit
) : BaseAdapter<VisualEffectsAdapter.ViewHolder>() {

    /**
     * Holds only effects that passed the isEligibleOnCamera filter, so positions here can differ
     * from those in the list given to setEffects.
     */
    private val effects = mutableListOf<VideoEffect>()

    /**
     * Index into effects of the highlighted row; it starts at 0 and becomes -1 when selectEffect
     * gets an effect that is not in the list, because indexOf returns -1.
     */
    var selectedPosition = 0

    /**
     * Last status passed to updateStatus; callers can read it but only updateStatus sets it, and
     * changing the selection does not reset it.
     */
    var status: Status? = null
        private set

    override fun getItemCount() = effects.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(effects[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_cam_effect, parent, false))

    fun setEffects(list: List<VideoEffect>) {
        // The whole list is redrawn because filtering can shift every position.
        effects.replaceAll(list.filter { effect -> effect.isEligibleOnCamera })
        notifyDataSetChanged()
    }

    fun selectEffect(selectedEffect: VideoEffect) {
        // Scrolling is posted so it runs after the current main-thread work finishes.
        selectedPosition = effects.indexOf(selectedEffect)
        recyclerView?.post { scrollToSelected() }
    }

    fun updateStatus(progress: Progress?, status: Status) {
        this.status = status
        // The holder is null when the selected row is not currently laid out; then only the stored
        // status changes and no row is redrawn here.
        val holder = recyclerView?.findViewHolderForAdapterPosition(selectedPosition)
        when (status) {
            // The bar level comes from the percent, e.g. progressPercent 45 gives 45 * 10000 / 100
            // = 4500, and a null progress gives level 0.
            Status.DOWNLOADING -> {
                holder?.itemView?.findViewById<LottieAnimationView>(R.id.progress)?.showView()
                holder?.itemView?.findViewById<ConstraintLayout>(R.id.progressBackground)?.showView()
                // Drawable levels run from 0 to 10000
                holder?.itemView?.findViewById<ConstraintLayout>(R.id.progressBackground)
                    ?.background?.level = (progress?.progressPercent ?: 0) * 10000 / 100
            }
            // The download icon is hidden here as well; a later bind sets it again from
            // needToDownload and the selection.
            Status.SUCCESS -> {
                holder?.itemView?.findViewById<LottieAnimationView>(R.id.progress)?.hideView()
                holder?.itemView?.findViewById<AppCompatImageView>(R.id.download_icon)?.hideView()
                holder?.itemView?.findViewById<ConstraintLayout>(R.id.progressBackground)?.hideView()
            }
            // On failure the download icon is left as it was, so the row can still show that it
            // needs a download.
            Status.FAILED -> {
                holder?.itemView?.findViewById<LottieAnimationView>(R.id.progress)?.hideView()
                holder?.itemView?.findViewById<ConstraintLayout>(R.id.progressBackground)?.hideView()
            }
        }
    }

    private fun scrollToSelected() {
        // A -1 index from an effect missing in the list is skipped.
        if (selectedPosition >= 0) recyclerView?.smoothScrollToPosition(selectedPosition)
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder<VideoEffect>(itemView) {
        /**
         * Each holder keeps its own map from view id to child view.
         */
        private val cachedViews: MutableMap<Int, View> = LinkedHashMap()

        init {
            // Incompatible effects open a dialog instead; tapping the selected effect again
            // falls back to the first one unless it is still downloading
            click(itemView) {
                if (!effects[adapterPosition].isCompatible) {
                    showIncompatibleDialog()
                } else if (adapterPosition == selectedPosition) {
                    if (status != Status.DOWNLOADING) select(0)
                } else {
                    select(adapterPosition)
                }
            }
        }

        override fun bind(data: VideoEffect) {
            // Holders are recycled, so progress overlays are hidden on every bind and only come
            // back on the next updateStatus.
            findViewCached<ConstraintLayout>(R.id.progressBackground)?.hideView()
            findViewCached<LottieAnimationView>(R.id.progress)?.hideView()
            Glide.with(itemView)
                .loadUrlImageDefault(data.thumbnailUrl, imageSize = ImageSize.EFFECT_THUMBNAIL)
                .transform(CenterCrop(), RoundedCorners(dpToPx(2f)))
                .placeholder(R.color.gray_dark)
                .into(findViewCached<AppCompatImageView>(R.id.image)!!)
            findViewCached<AppCompatTextView>(R.id.cam_effect_name)?.makeInvisible()
            // Only the selected row gets the rect_bg background; all other rows get none.
            findViewCached<AppCompatImageView>(R.id.image)?.background =
                if (adapterPosition == selectedPosition) getDrawable(R.drawable.rect_bg) else null

            // The download icon shows only when the effect needs a download and its row is not the
            // selected one.
            findViewCached<AppCompatImageView>(R.id.download_icon)?.setVisibilityStateDefault(data.needToDownload && adapterPosition != selectedPosition)
        }

        private fun select(position: Int) {
            // The old position is kept before it is overwritten so both rows are redrawn.
            val oldPos = selectedPosition
            selectedPosition = position
            notifyItemChanged(oldPos)
            notifyItemChanged(selectedPosition)
            // Returning to position 0 does not scroll the list.
            if (selectedPosition != 0) {
                recyclerView?.smoothScrollToPosition(selectedPosition)
            }
            // The listener also fires when a tap on the selected row resets the choice to the
            // first effect.
            listener(effects[selectedPosition])
        }

        private fun showIncompatibleDialog() {
            RizzleDialog.create(fragment.hostActivity, StatusType.NEUTRAL)
                .setTitle(getString(R.string.incompatible_title))
                .setMessage(getString(R.string.incompatible_message))
                .setPositiveText(getString(R.string.incompatible_positive))
                .setListener(object : DialogActionListener {
                    // The negative action does nothing; the dialog is given only a positive text.
                    override fun onNegativeAction(dialog: RizzleDialog) {
                    }

                    override fun onPositiveAction(dialog: RizzleDialog) {
                        fragment.hostActivity?.openPlayStore()
                    }
                })
                .showInActivity()
        }

        // Looks a child view up once and keeps it for later binds
        private fun <T : View> findViewCached(id: Int): T? {
            @Suppress("UNCHECKED_CAST")
            cachedViews[id]?.let { return it as T }
            // A missing id returns null and is not cached, so later calls look it up again.
            val view = containerView?.findViewById<T>(id) ?: return null
            cachedViews[id] = view
            return view
        }
    }

    /**
     * Download states that updateStatus draws on the selected row.
     */
    enum class Status {
        DOWNLOADING,
        SUCCESS,
        FAILED
    }
}
