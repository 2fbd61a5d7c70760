/*
 * Shows a user's contest posts as grid cards, with one extra footer row that shows either a
 * progress bar or the end-of-list state. UserContestPostsFragment feeds it with setPosts for a
 * full replace and addPosts for appended pages. Tapping a card collects all non-empty post ids,
 * bundles the contest id, user id and the fragment's current paging cursor, and hands them to
 * MainActivity.launchWithPostIds. Post rows and the footer are told apart by view type, with 999
 * reserved for the footer.
 */
package com.mivolix.mitania.views.contest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.resources.getColor
import com.app.resources.getDimension2
import com.app.resources.getString2
import com.bumptech.glide.Glide
import com.alrario.UserContestPostsFragment
import com.nexus.math.AppUtils
import com.nexus.math.ImageSize
import com.nexus.math.disableView
import com.nexus.math.formatCompactNumber
import com.nexus.math.hideView
import com.nexus.math.loadUrlImageDefault
import com.nexus.math.makeInvisible
import com.nexus.math.replaceAll
import com.nexus.math.resetViewState
import com.nexus.math.setTouchHighlight
import com.nexus.math.showView
import com.mivolix.mitania.R
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.mainFeed.MainActivity
import kotlinx.android.synthetic.main.item_channel_page_post.view.*
import kotlinx.android.synthetic.main.item_loading.view.*

class UserAllContestPostAdapter(
        private val fragment: UserContestPostsFragment
) : BaseAdapter<UserAllContestPostAdapter.ViewHolder>(fragment) {

    private val posts = mutableListOf<ForYouFeed>()
    var postViewType = 0
        private set

    // The footer exists only when there is at least one post: 3 posts give 4 rows, with the footer
    // at position 3.
    override fun getItemCount() = if (posts.isEmpty()) 0 else posts.size + 1

    override fun getItemViewType(position: Int): Int {
        // the last row is the loading / no-more-data footer
        return if (position == itemCount - 1) 999 else postViewType
    }

    fun addPosts(newPosts: List<ForYouFeed>) {
        val oldSize = posts.size
        posts.addAll(newPosts)
        // Going from zero posts also brings in the footer row, so a full refresh is used instead
        // of a range insert.
        if (oldSize == 0) notifyDataSetChanged()
        else notifyItemRangeInserted(oldSize, newPosts.size)
    }

    private fun openPost(position: Int) {
        val postIds = ArrayList<String>()
        val currentPost = posts[position]

        // Posts with empty ids are left out, so the index passed on counts only kept posts: for
        // ids [a, "", b], tapping b at position 2 gives index 1.
        postIds.addAll(posts.toList().filter { it.id.isNotEmpty() }.map { it.id })
        val currentPosition = postIds.indexOf(currentPost.id)

        val data = Bundle().apply {
            putString("JOURNEY_ID", fragment.journeyId)
            putString("user", fragment.userId)
            // The cursor is whatever endCursor the fragment's query state holds at tap time,
            // passed so the opened screen can continue from there.
            putString("FEED_VIDEO_CURSOR", fragment.viewModel.queryState.endCursor)
            putString("NAVIGATED_FROM", "USER_POST_CONTEST_SCREEN")
        }

        val provenanceType = Queries.PROVENANCE_TYPE.USER_POST_CONTEST_SCREEN
        MainActivity.launchWithPostIds(
            fragment.hostActivity,
            postIds,
            currentPosition,
            data,
            provenanceType
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder.itemViewType) {
            postViewType -> {
                with(holder) {
                    itemView.resetViewState()
                    val post = posts[position]

                    val displayCount = post.meta?.viewCount
                    // A null view count hides the whole subtitle layout instead of showing an
                    // empty count.
                    if(displayCount!=null) itemView.view_count_text.text = displayCount.formatCompactNumber()
                    else itemView.sub_title_text_layout.hideView()

                    val url = post.video?.glideUrl
                    itemView.grid_card_view.setCardBackgroundColor(AppUtils.getGrayDarkColor())
                    Glide.with(fragment).loadUrlImageDefault(url, imageSize = ImageSize.GRID_4_4)
                        .into(itemView.image_view_post)
                    itemView.bindEpisodeText(post)

                    // Voted Text View
                    itemView.chip_text?.let {
                        // Only an explicit true counts as voted; a null context or false hides the
                        // chip.
                        if (post.context?.isVoted == true) {
                            it.showView()
                            it.setTextColor(getColor(R.color.white))
                            it.setBackgroundResource(R.drawable.round_cornor_voted_post)
                            it.text = getString2(R.string.text_voted)
                        } else it.hideView()
                    }

                }
            }
            999 -> {
                with(holder) {
                    // noMoreData comes from BaseAdapter; when set, the progress bar is made
                    // invisible and the text view is shown with an empty string.
                    if (noMoreData) {
                        itemView.progress_bar.makeInvisible()
                        itemView.text_no_more_data.showView()
                        itemView.text_no_more_data.text = ""
                    } else {
                        itemView.progress_bar.showView()
                        itemView.text_no_more_data.makeInvisible()
                    }
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rootView = when (viewType) {
            postViewType -> LayoutInflater.from(parent.context)
                .inflate(R.layout.item_channel_page_post, parent, false)

            999 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.item_loading, parent, false)

            else -> LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_channel_page_post, parent, false)
        }
        val holder = ViewHolder(rootView)
        when (viewType) {
            // Only post rows get the width and click setup; the footer row has no click action.
            postViewType -> with(rootView.grid_card_view) {
                layoutParams =
                    (layoutParams as ViewGroup.MarginLayoutParams).apply{
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        // Margins are added on the start and top only, using the padding_8
                        // dimension.
                        setMargins(getDimension2(R.dimen.padding_8).toInt(),getDimension2(R.dimen.padding_8).toInt(),0,0)
                    }
                rootView.setTouchHighlight(false) {
                    disableView(it)
                    // The position is read at click time from the holder, not from the bind call.
                    openPost(holder.bindingAdapterPosition)
                }
            }
        }
        return holder
    }

    fun setPosts(newPosts: List<ForYouFeed>) {
        // Full replace with a full redraw; the footer appears or disappears with the list.
        posts.replaceAll(newPosts)
        notifyDataSetChanged()
    }

    fun View.bindEpisodeText(post: ForYouFeed) {
        // Hidden when the episode number is null or 0, or when isGuestPost is anything but an
        // explicit false, including a null postStatus.
        if (post.episodeNum == null
            || post.episodeNum == 0
            || post.postStatus?.isGuestPost != false
        ) {
            // The text is cleared before hiding so a reused row cannot carry an old episode label.
            episode_text.text = ""
            episode_text.hideView()
        } else {
            // For example, episodeNum 3 with isGuestPost false fills the episode format with "3".
            episode_text.text = String.format(getString2(R.string.episode_format_text), post.episodeNum.toString())
            episode_text.showView()
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
