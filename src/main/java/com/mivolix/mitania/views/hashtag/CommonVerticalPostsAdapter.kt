/*
 * Shows a grid of posts for a hashtag or music-track screen, followed by one loading-footer row,
 * and opens the full-screen feed when a post is tapped. The host screen calls updatePosts to
 * replace or extend the backing list. Binding then chooses between a post cell and the footer by
 * position. A tap turns the whole list into ordered post ids, plus a Bundle of paging data read
 * from the host fragment, so the feed can resume from the same cursor.
 */
package com.mivolix.mitania.views.hashtag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.bumptech.glide.Glide
import com.mitania.trackposts.TrackPostsFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.mainFeed.MainActivity
import com.nexus.math.AppUtils
import com.nexus.math.ImageSize
import com.nexus.math.formatCompactNumber
import com.nexus.math.hideView
import com.nexus.math.isValidPosition
import com.nexus.math.loadUrlImageDefault
import com.nexus.math.replaceAll
import com.nexus.math.setTouchHighlight
import com.nexus.math.setVisibilityStateDefault
import com.nexus.math.showView
import kotlinx.android.synthetic.main.item_loading.*
import kotlinx.android.synthetic.main.item_vertical_post.*

class CommonVerticalPostsAdapter(private val fragment: BaseFragment, private val justWatchedPostId: String?) :
        BaseAdapter<CommonVerticalPostsAdapter.PostViewHolder>(fragment) {

    // Backing list owned by this adapter; it is changed only through updatePosts.
    private val posts = mutableListOf<ForYouFeed>()

    // One extra item at the end for the loading footer
    override fun getItemCount(): Int = if (posts.isNullOrEmpty()) 0 else posts.size + 1

    // The footer is always the last position, so every earlier index maps directly into posts.
    override fun getItemViewType(position: Int) = if (position == itemCount - 1) LOADING_VIEW else POST_VIEW

    private fun launchFeed(post: ForYouFeed) {
        // Posts with an empty id are dropped, so the feed receives only ids it can load.
        val forYouPostIds = posts
                .filter { it.id.isNotEmpty() }
                .mapTo(mutableListOf()) { it.id }

        // The index is taken within the filtered list, so with ids ["a", "", "b"], tapping "b"
        // gives 1, not 2; a post whose own id is empty gives -1.
        val clickedPostIndex = forYouPostIds.indexOf(post.id)
        val fragmentData = Bundle().apply {
            // If the host is neither screen type, the Bundle stays empty.
            when(fragment) {
            is HashTagFragment -> {
                // A hashtag such as "#travel " is sent as "travel".
                putString("hashtag", fragment.hashtag.replace("#", "").trim())
                putString("FEED_PAGINATION_SECTION_ID", fragment.sectionId)
                putString("FEED_VIDEO_CURSOR", fragment.viewModel.cursor.query)
                putString("NAVIGATED_FROM", "HASHTAG_SCREEN")
            }
            is TrackPostsFragment -> {
                putString("MUSIC_TRACK_ID", fragment.trackId)
                // The cursor belongs to the fragment's current category and is null if that
                // category has no state yet.
                putString("FEED_VIDEO_CURSOR", fragment.viewModel.categoryStates[fragment.categoryId]?.query)
                putString("NAVIGATED_FROM", "MUSIC_TRACK")
            }
            }
        }

        MainActivity.launchWithPostIds(fragment.hostActivity, forYouPostIds, clickedPostIndex, fragmentData)
    }

    override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
        when(holder.itemViewType) {
            LOADING_VIEW -> holder.showLoading()
            POST_VIEW -> holder.bind(posts[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {
        return when(viewType) {
            LOADING_VIEW -> PostViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false))
            POST_VIEW -> createPostHolder(parent)
            else -> createPostHolder(parent)
        }
    }

    private fun createPostHolder(parent: ViewGroup): PostViewHolder {
        val holder = PostViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_vertical_post, parent, false))
        // Only post cells get a click handler; footer holders are built without one.
        holder.itemView.setTouchHighlight {
            // The position is read at click time rather than at creation, because recycled holders
            // move between rows.
            val position = holder.adapterPosition
            if(position.isValidPosition())
                launchFeed(posts[position])
        }
        return holder
    }

    fun updatePosts(newPosts: List<ForYouFeed>, append: Boolean) {
        if (append) {
            // Appending reopens paging, so the footer spinner shows again until noMoreData is set.
            noMoreData = false
            posts += newPosts
            // The range starts at the old size: with 10 posts and 5 new ones, posts.size is 15, so
            // items 10 to 14 are inserted and the footer moves to 15.
            notifyItemRangeInserted(posts.size - newPosts.size, newPosts.size)
        } else {
            posts.replaceAll(newPosts)
            // A full refresh is used because the replaced list can differ in length and order.
            notifyDataSetChanged()
        }
    }

    inner class PostViewHolder(itemView: View) : BaseViewHolder<ForYouFeed>(itemView) {
        override fun bind(data: ForYouFeed) {
            // The just-watched badge is set on every bind so that recycled cells don't keep it
            // from an earlier post.
            vertical_post_just_watched_layout.setVisibilityStateDefault(data.id == justWatchedPostId)
            // With no view count, the whole subtitle row is hidden instead of showing an empty
            // value.
            data.meta?.viewCount?.let {
                sub_title_text_layout.showView()
                mf_post_views_overlay_count.text = it.toLong().formatCompactNumber()
            } ?: sub_title_text_layout.hideView()
            cv_post_container.setCardBackgroundColor(AppUtils.getGrayDarkColor())
            Glide.with(fragment).loadUrlImageDefault(data.video?.glideUrl, imageSize = ImageSize.GRID_4_4)
                    .error(R.color.gray_dark).placeholder(R.color.gray_dark)
                    .into(iv_post)

            // On the track screen an artist tag overrides the just-watched badge. Every branch
            // sets the chip's visibility because holders are reused.
            if(fragment is TrackPostsFragment) {
                if (data.meta?.artistMetaTag != null) {
                    vertical_post_chip_text.showView()
                    vertical_post_chip_text.text = data.meta?.artistMetaTag
                    vertical_post_just_watched_layout.hideView()
                } else
                    vertical_post_chip_text.hideView()
            } else
                vertical_post_chip_text.hideView()
        }

        fun showLoading() {
            // The spinner is hidden once the owner marks that no more pages exist.
            progress_bar.setVisibilityStateDefault(!noMoreData)
        }
    }

    companion object {
        /**
         * Must differ from POST_VIEW, or getItemViewType could not tell the footer apart from
         * posts.
         */
        private const val LOADING_VIEW = 999
        private const val POST_VIEW = 0
    }
}
