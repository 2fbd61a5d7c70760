/*
 * Shows a section's banners as a list that scrolls to the next banner every 3 seconds while the
 * fragment is resumed. The scroll runnable reposts itself on the fragment's main handler, so each
 * scheduling removes any pending copy first, and pausing removes it. Tapping a banner either hands
 * its data to MainActivity as a message action and logs a click event, or opens its actionUrl. The
 * logged event includes the highest position bound so far, which onBindViewHolder keeps up to
 * date.
 */
package com.mivolix.mitania.views.commonSectionAdapter

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.resources.getColor
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.nexus.math.ImageSize
import com.nexus.math.jsonToBundle
import com.nexus.math.loadUrlImage
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.models.responseModels.Banner
import com.mivolix.mitania.models.responseModels.CommonSection
import com.mivolix.mitania.models.responseModels.MESSAGE_CLICK_TYPE
import com.mivolix.mitania.models.responseModels.MessageAction
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.customViews.RoundRectCornerImageView
import com.mivolix.mitania.views.mainFeed.MainActivity
import kotlin.math.max

class CommonBannersAdapter(
    val fragment: BaseFragment,
    section: CommonSection
) : BaseAdapter<CommonBannersAdapter.BannerViewHolder>(fragment) {
    /**
     * A null banners object or null nodes gives an empty list, so the adapter shows no rows.
     */
    private val banners = section.banners?.nodes.orEmpty()
    private var maxSwipedPosition = 0

    override fun getItemCount() = banners.size

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        // This value only grows: binding positions 0, 1 and 2 and then 1 again leaves it at 2, the
        // farthest banner reached.
        maxSwipedPosition = max(maxSwipedPosition, position)
        holder.bind(banners[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BannerViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_banner, parent, false)
    )

    // Advances to the next banner every 3 seconds, wrapping around after the last one
    private val autoScrollRunnable = object : Runnable {
        override fun run() {
            // Returning here skips the postDelayed below, so the loop stops until
            // scheduleAutoScroll runs again.
            val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager ?: return
            val lastVisibleItemPosition =
                layoutManager.findLastVisibleItemPosition().takeIf { it != RecyclerView.NO_POSITION }
                    ?: return
            // With 5 banners, a last visible index of 4 jumps back to 0, while index 2 moves on to
            // 3.
            if (lastVisibleItemPosition == itemCount - 1) {
                recyclerView?.smoothScrollToPosition(0)
            } else {
                recyclerView?.smoothScrollToPosition(lastVisibleItemPosition + 1)
            }
            // This repost is what repeats the scroll, and removeCallbacks in cancelAutoScroll is
            // what ends it.
            fragment.mainHandler.postDelayed(this, 3000)
        }

    }

    override fun handlePause() {
        super.handlePause()
        cancelAutoScroll()
    }

    override fun handleResume() {
        super.handleResume()
        scheduleAutoScroll()
    }

    fun scheduleAutoScroll() {
        // Clearing the pending post first means that resume and attach can both call this and
        // still leave only one 3-second loop.
        cancelAutoScroll()
        // BaseAdapter's init already delivers the fragment's current state (handleResume) before
        // this class's fields are set: nothing is scheduled then, onAttachedToRecyclerView does it.
        fragment?.mainHandler?.postDelayed(autoScrollRunnable, 3000)
    }

    fun cancelAutoScroll() = fragment?.mainHandler?.removeCallbacks(autoScrollRunnable)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        scheduleAutoScroll()
    }

    inner class BannerViewHolder(private val view: View) : BaseViewHolder<Banner>(view) {
        init {
            click(view) {
                val item = banners[adapterPosition]
                // A banner with data is routed through MainActivity's message handling and logged.
                // A banner without data opens its actionUrl, if it has one, in the browser through
                // the host activity.
                item.data?.let {
                    (fragment.hostActivity as? MainActivity)
                        ?.handleMessageAction(
                            MessageAction(
                                it.jsonToBundle(),
                                MESSAGE_CLICK_TYPE.BANNER
                            )
                        )
                    RizzleEvent.banner_clicked.log(Bundle().apply {
                        putString("creativeUrl", item.imageUrl)
                        // positionClicked is 1-based, while maxSwiped stays the 0-based bound
                        // position.
                        putInt("positionClicked", adapterPosition + 1)
                        putInt("maxSwiped", maxSwipedPosition)
                    })
                }?: item.actionUrl?.let { fragment?.hostActivity?.apply { openUrlInBrowser(it) } }
            }
        }

        /**
         * The gray placeholder shows until the banner-sized image loads into the rounded image
         * view.
         */
        override fun bind(data: Banner) {
            Glide.with(view)
                .loadUrlImage(
                    data.imageUrl,
                    RequestOptions().placeholder(ColorDrawable(getColor(R.color.gray_dark))),
                    ImageSize.BANNER
                )
                .into(view.findViewById<RoundRectCornerImageView>(R.id.banner_image))
        }
    }

    companion object
}
