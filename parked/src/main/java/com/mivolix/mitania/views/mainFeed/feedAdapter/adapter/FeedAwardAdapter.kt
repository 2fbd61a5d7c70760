/*
 * Shows at most three award icons for a feed post, taken from the feed's awardsReceived at
 * construction or from later addAwards calls. One spacing decoration is added to the RecyclerView
 * on attach and removed on detach. Each row loads its icon through Glide. When a row is tapped, it
 * asks the fragment's current feed adapter to show the award prompt for that adapter's current
 * view and feed.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenlenia.SpacingItemDecoration
import com.melsadex.MainFeedFragment2
import com.nexus.math.ImageSize
import com.nexus.math.loadUrlImageDefault
import com.nexus.math.replaceAll
import com.nexus.math.setTouchScaleFeedbackDefault
import com.evvalia.BaseViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.Award
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.views.baseViews.BaseAdapter
import kotlinx.android.synthetic.main.item_award_feed.*

class FeedAwardAdapter(val fragment: MainFeedFragment2, private val feed: ForYouFeed?) :
    BaseAdapter<FeedAwardAdapter.AwardViewHolder>(fragment) {

    // Only addAwards writes this list; getItemCount and onBindViewHolder read it.
    private val awards = mutableListOf<Award>()
    // Kept as a single instance so that the object added on attach is the same one removed on
    // detach.
    private val itemDecoration = SpacingItemDecoration(4f)

    // With a null feed or null awardsReceived the list stays empty and getItemCount returns 0.
    init {
        feed?.awardsReceived?.let { addAwards(it) }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeItemDecoration(itemDecoration)
    }

    override fun getItemCount(): Int {
        return awards.size
    }

    override fun onBindViewHolder(holder: AwardViewHolder, position: Int) {
        holder.bindAward(awards[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AwardViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_award_feed, parent, false)
        return AwardViewHolder(view)
    }

    // take(3) keeps only the first three awards: five awards give three rows, and two give two.
    fun addAwards(data: List<Award>) {
        awards.replaceAll(data.take(3))
        notifyDataSetChanged()
    }

    // Without the matching removal on detach, each reattach would add this decoration to the same
    // RecyclerView again.
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addItemDecoration(itemDecoration)
    }

    inner class AwardViewHolder(private val view: View) : BaseViewHolder<Award>(view) {
        init {
            view.setTouchScaleFeedbackDefault {
                // A missing adapter, current view or feed ends the tap without showing a prompt.
                val adapter = fragment.currentFeedAdapter ?: return@setTouchScaleFeedbackDefault
                val postView = adapter.getCurrentView() ?: return@setTouchScaleFeedbackDefault
                val feed = fragment.currentFeedAdapter?.getFeed() ?: return@setTouchScaleFeedbackDefault
                when {
                    // Awards with an id open the prompt with 1, the others with 0
                    awards[k()].id.isNullOrEmpty().not() -> {
                        fragment.currentFeedAdapter?.showAwardPrompt(1, postView, feed)
                    }
                    else -> {
                        fragment.currentFeedAdapter?.showAwardPrompt(0, postView, feed)
                    }
                }
            }
        }

        /**
         * Clearing matters because holders are reused: otherwise a row bound to an award with no
         * URL would keep the previous award's icon.
         */
        override fun bindAward(data: Award) {
            // Awards with no background-free icon URL have ivAward cleared.
            data.iconURLnoBg?.let {
                Glide.with(view)
                    .loadUrlImageDefault(it, size = ImageSize.AWARD_SMALL)
                    .j(R.drawable.ic_award_placeholder)
                    .into(ivAward)
            } ?: Glide.with(view).clear(ivAward)
        }
    }

    companion object
}
