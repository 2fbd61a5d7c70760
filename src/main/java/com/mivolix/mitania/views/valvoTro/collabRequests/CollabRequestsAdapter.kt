/*
 * Shows collab request feeds as RecyclerView rows with a cover thumbnail, prompt text, scene count
 * and duration, an optional expiry time, an optional username and an optional record button. Three
 * constructor flags, fixed for the adapter's life, choose the row layout and what a tap does: open
 * the main feed at the tapped item, start the collab responder flow, or open the collab template
 * screen. Items arrive through addFeeds, either directly or from onSectionSelected. removeFeed
 * drops one item by id and asks the hosting fragment to remove the section once the list is empty.
 * Tap handlers read holder.adapterPosition at tap time, so they follow rows that moved or were
 * removed after binding.
 */
package com.mivolix.mitania.views.valvoTro.collabRequests

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mivolix.mitania.views.valvoTro.ValvoTroFragment
import com.mivolix.mitania.views.userProfile.UserProfileFragment
import com.ixnelio.SectionClickListener
import com.app.resources.getString2
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.CommonSection
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.collabTemplate.CollabTemplateActivity
import com.mivolix.mitania.views.mainFeed.MainActivity
import com.nexus.math.DateUtils
import com.nexus.math.ImageSize
import com.nexus.math.addJsonString
import com.nexus.math.dpToPx
import com.nexus.math.hideView
import com.nexus.math.loadUrlImageDefault
import com.nexus.math.replaceAll
import com.nexus.math.setTouchHighlightDefault
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.showView

class CollabRequestsAdapter (
    fragment: BaseFragment,
    private val openMainFeed: Boolean = false,
    private val showUserName: Boolean = true,
    private val showRecordNow: Boolean = false
) : BaseAdapter<CollabRequestsAdapter.CollabRequestViewHolder>(), SectionClickListener {

    /**
     * The only backing list for the rows; each change to it is paired with a notify call so
     * RecyclerView positions match the list.
     */
    private val feeds: ArrayList<ForYouFeed> = arrayListOf()
    private val fragment = fragment

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollabRequestsAdapter.CollabRequestViewHolder =
        CollabRequestViewHolder(LayoutInflater.from (parent.context)
            .inflate (R.layout.item_collab_request, parent, false).apply {
                // The 12dp bottom margin is set once, when the row is created, and only when
                // usernames are shown.
                if(showUserName) (layoutParams as RecyclerView.LayoutParams).bottomMargin = 12f.dpToPx()
            }
        )

    override fun getItemCount() = feeds.size

    override fun onBindViewHolder(holder: CollabRequestsAdapter.CollabRequestViewHolder, position: Int) {
        holder.itemView.apply {
            val feed = feeds[position]
            Glide.with(fragment.requireContext())
                .loadUrlImageDefault(feed.video?.coverUrl, imageSize = ImageSize.SMALL_VIDEO_THUMBNAIL)
                .placeholder(R.color.placeholder_transparent)
                .error(R.color.placeholder_transparent)
                .into(findViewById<ImageView>(R.id.collab_request_thumbnail))

            findViewById<TextView>(R.id.collab_request_prompt).text = feed.prompt?.text
            // The format string receives the number of scenes and the video duration in seconds,
            // in that order.
            findViewById<TextView>(R.id.collab_request_details).text = getString2(R.string.collab_request_segment_and_duration)
                .format(feed.scenes?.size, feed.video?.durationInSecs)

            // The expiry row is shown only when collabExpireTime is non-null and hidden otherwise,
            // so a recycled row never keeps a stale time.
            feed.collabExpireTime?.let {
                findViewById<LinearLayout>(R.id.collab_request_expiry_layout).showView()
                findViewById<TextView>(R.id.collab_request_expiry_time).text = DateUtils.timeAgo(it, false)
            } ?: findViewById<LinearLayout>(R.id.collab_request_expiry_layout).hideView()

            // The username view is hidden here but never shown again; this is enough because
            // showUserName cannot change after construction.
            if(showUserName) findViewById<TextView>(R.id.collab_request_user_name).text =
                getString2(R.string.at_format_string).format(feed.user?.username)
            else findViewById<TextView>(R.id.collab_request_user_name).hideView()

            if (showRecordNow) {
                findViewById<Button>(R.id.collab_request_record_now).showView()
                // When the record button is visible, the details text gets a 38dp bottom margin.
                findViewById<TextView>(R.id.collab_request_details).apply {
                    layoutParams.let {
                        (it as ConstraintLayout.LayoutParams).bottomMargin = 38f.dpToPx()
                    }
                }
            } else findViewById<Button>(R.id.collab_request_record_now).hideView()

            findViewById<Button>(R.id.collab_request_record_now).setTouchScaleFeedbackDefault { if (showRecordNow) {
                fragment.eventParams.addJsonString("reason_left", "COLLAB_TEMPLATE")
                // The feed is looked up again through `holder.adapterPosition` when tapped, not taken from the
                // `feed` read at bind time.
                feeds.getOrNull(holder.adapterPosition)?.let(::startCollab)
            } }

            this.setTouchHighlightDefault {
                // NO_POSITION means the row has no valid place in the adapter, for example while
                // it is being removed; returning early avoids indexing feeds with -1.
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setTouchHighlightDefault
                fragment.eventParams.addJsonString("reason_left", "COLLAB_TEMPLATE")
                // Passes every feed id together with the tapped index, so tapping the third row
                // opens the main feed at index 2 of the full id list.
                if (openMainFeed) MainActivity.launchWithPostIds(fragment.hostActivity,
                    feeds.map { it.id }.toCollection(ArrayList()), holder.adapterPosition
                ) else if (showUserName) startCollab(feeds[holder.adapterPosition])
                else
                    fragment.hostActivity?.launchActivity(
                        CollabTemplateActivity.createIntent(
                            fragment.requireContext(),
                            feeds[holder.adapterPosition].id
                        )
                    )
            }
        }
    }

    override fun onSectionSelected(section: CommonSection?) {
        // Does nothing when the section or its collab nodes are null; otherwise the list is
        // replaced, because append defaults to false.
        section?.collabs?.nodes?.toMutableList()?.run(::addFeeds)
    }

    fun removeFeed(id: String?) {
        // Only the first feed with a matching id is removed; an id that is not in the list leaves
        // everything unchanged.
        feeds.indexOfFirst { it.id == id }
            .apply { if(this != -1) {
                feeds.removeAt(this)
                notifyItemRemoved(this)
                // An empty list makes the host remove the whole section; any host other than the
                // two fragment types shown throws NotImplementedError.
                if(feeds.size == 0) when (fragment) {
                    is ValvoTroFragment -> fragment.removeCollabRequestsSection()
                    is UserProfileFragment -> fragment.removeSection("COLLAB_TEMPLATE")
                    else -> throw NotImplementedError("Collab Requests section removal not implemented")
                }
            } }
    }

    private fun startCollab(feed: ForYouFeed) {
        // Record-button mode reports COLLAB_PROFILE as the provenance; every other mode reports
        // COLLAB_INVITATION.
        val provenance =
            if (showRecordNow) Queries.PROVENANCE_TYPE.COLLAB_PROFILE
            else Queries.PROVENANCE_TYPE.COLLAB_INVITATION
        fragment.hostActivity?.launchCollabResponderFlow(feed.id, provenance)
    }

    fun addFeeds(list: List<ForYouFeed>, append: Boolean = false) {
        // With 5 existing items and 3 new ones, the new items go to positions 5 to 7 and only that
        // range is notified.
        if (append) {
            val pos = this.feeds.size
            this.feeds.addAll(list)
            notifyItemRangeInserted(pos, list.size)
        } else {
            // Replacing the list redraws every row, because old and new positions are not
            // compared.
            this.feeds.replaceAll(list)
            notifyDataSetChanged()
        }
    }

    class CollabRequestViewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
}
