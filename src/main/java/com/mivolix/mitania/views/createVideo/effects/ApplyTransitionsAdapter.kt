/*
 * Shows transition effects as thumbnail rows and applies one when a finger lifts off a row. The
 * adapter-wide lastSelectTime throttles selection across all rows. A lift counts only if more than
 * 1500 ms have passed since the previous accepted one; then the listener is told and the device
 * vibrates. Thumbnails load through Glide on bind.
 */
package com.mivolix.mitania.views.createVideo.effects

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.nexus.math.ImageSize
import com.nexus.math.dpToPx
import com.nexus.math.hideView
import com.nexus.math.loadUrlImageDefault
import com.nexus.math.replaceAll
import com.nexus.math.vibrate
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.VideoEffect
import com.mivolix.mitania.views.baseViews.BaseAdapter
import kotlinx.android.synthetic.main.item_cam_effect.*

class ApplyTransitionsAdapter(private val hostFragment: BaseFragment, private val listener: TransitionListener) : BaseAdapter<ApplyTransitionsAdapter.TransitionViewHolder>() {
    companion object

    // Filled only by setEffects; positions index straight into it.
    private val effects = mutableListOf<VideoEffect>()

    /* time of the last selection; taps within 1.5 s of it are ignored */
    var lastSelectTime = 0L

    override fun getItemCount() = effects.size

    override fun onBindViewHolder(viewHolder: TransitionViewHolder, position: Int) {
        viewHolder.bind(effects[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TransitionViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_cam_effect, parent, false)
        return TransitionViewHolder(view)
    }

    private fun selectEffect(effect: VideoEffect) {
        listener.onTransitionApplied(effect)
        vibrate(50, 20)
    }

    // Replaces all entries and redraws every row.
    fun setEffects(list: List<VideoEffect>) {
        effects.replaceAll(list)
        notifyDataSetChanged()
    }

    inner class TransitionViewHolder(view: View) : BaseViewHolder<VideoEffect>(view) {

        override val containerView = view

        init {
            itemView.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    // Example: an accepted lift at t=10000 blocks lifts at 11000 and 11500, while
                    // one at 11501 is accepted. The new time is stamped after the listener
                    // returns.
                    if(System.currentTimeMillis() - lastSelectTime > 1500) {
                        // adapterPosition is read at the moment of the lift.
                        selectEffect(effects[adapterPosition])
                        lastSelectTime = System.currentTimeMillis()
                    }
                }
                // Every event is consumed, so the row view's own touch handling never receives it.
                return@setOnTouchListener true
            }
        }

        override fun bind(data: VideoEffect) {
            cl_download_info?.hideView()
            lottie_layer?.hideView()
            // The thumbnail is center-cropped with 2 dp rounded corners and shows the dark gray
            // color until the image arrives.
            Glide.with(itemView).loadUrlImageDefault(data.thumbnailUrl,ImageSize.EFFECT_THUMBNAIL)
                .transform(CenterCrop(),
                    RoundedCorners(2f.dpToPx()))
                .placeholder(R.color.gray_dark)
                .into(iv_effect_thumb)
            tv_name.text = data.name
            iv_effect_thumb.background = null
            download_icon.hideView()
        }

    }

    interface TransitionListener {
        fun onTransitionApplied(effect: VideoEffect)
    }
}
