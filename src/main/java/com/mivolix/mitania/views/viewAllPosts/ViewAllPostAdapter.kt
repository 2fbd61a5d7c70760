/*
 * Shows a paged grid of posts for several screen types, with a header row before each added page
 * and a loading footer after the last item. Pages come in through addPosts, which inserts a
 * HeaderItem at the front of each page before appending it to the shared items list.
 * getItemViewType and onBindViewHolder both index into that list, so the footer is always the
 * extra position just past its end. Tapping a post either opens video creation for an episode slot
 * with no video or starts the player with every post id in the list. The fast scroller reads the
 * same list to build its popup text.
 */
package com.mivolix.mitania.views.viewAllPosts

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.lanranex.createParcel
import com.fo.EpisodesFragment
import com.app.resources.getString
import com.mivolix.mitania.R
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.customViews.RecyclerViewFastScroller
import com.mivolix.mitania.views.mainFeed.MainActivity
import com.nexus.math.ImageSize
import com.nexus.math.formatCompactNumber
import com.nexus.math.GRAY_DARK
import com.nexus.math.hideView
import com.nexus.math.loadUrlImage
import com.nexus.math.makeInvisible
import com.nexus.math.resetViewState
import com.nexus.math.setTouchHighlight
import com.nexus.math.setVisibilityStateDefault
import com.nexus.math.showView
import kotlinx.android.synthetic.main.item_episodes_page_header.view.*
import kotlinx.android.synthetic.main.item_episodes_page_post.view.*
import kotlinx.android.synthetic.main.item_loading.view.*

class ViewAllPostAdapter(val fragment: EpisodesFragment) :
    BaseAdapter<ViewAllPostAdapter.PostViewHolder>(), RecyclerViewFastScroller.OnPopupTextUpdate {

    // View type codes returned by getItemViewType; LOADING is also the fallback for positions that
    // are neither a header nor a post.
    companion object {
        private const val ITEM_POST = 0
        private const val ITEM_HEADER = 2
        private const val LOADING = 999
    }

    // Holds HeaderItem and ForYouFeed objects mixed in display order; adapter positions below
    // items.size map directly onto it.
    private val items = mutableListOf<Any>()
    // Running count of posts added under "Posts" headers, used to number the next page; only
    // addPosts and clearPosts change it.
    private var postCount = 0

    // Only reached for posts with no video: a post saved as a draft reopens that draft, and any
    // other post starts a new creation for its episode slot.
    private fun openItem(item: ForYouFeed) {
        if (item.isPostInDraft) openDraft(item)
        else openVideoCreation(item)
    }

    private fun openDraft(item: ForYouFeed) {
        // The draft is looked up by this fragment's genericId together with the post's episode
        // number.
        val draftId = fragment.viewModel.getDraftId(fragment.genericId, item.episodeNum)
        val intent = Intent(fragment.hostActivity, VideoCreationActivity::class.java)
        intent.putExtra("DRAFT_ID", draftId)
        intent.putExtra("NAVIGATED_FROM", "DRAFT_SCREEN")
        fragment.hostActivity?.launchActivity(intent)
    }

    // one extra row for the loading footer
    override fun getItemCount() = if (items.isEmpty()) 0 else items.size + 1
    // The last position is checked first because it lies one past the end of items and must not be
    // indexed.
    override fun getItemViewType(position: Int) = when {
        position == itemCount - 1 -> LOADING
        items[position] is HeaderItem -> ITEM_HEADER
        items[position] is ForYouFeed -> ITEM_POST
        else -> LOADING
    }

    // Builds the fast scroller popup from the visible range. Both ends must fall inside items and
    // be posts, so a header or the footer at either edge yields the plain label. For example, on
    // the channel screen, if the first visible post is episode 4 and the last is episode 9, the
    // popup shows "Episodes 4 - 9".
    override fun onChange(position: Int): CharSequence {
        val lps = fragment.layoutManager
        val lastVisibleItem = lps.findLastVisibleItemPosition()
        val firstVisibleItem = lps.findFirstVisibleItemPosition()

        return if (fragment.screenId == "CHANNEL_SCREEN") {
            if (firstVisibleItem < items.size && items[firstVisibleItem] is ForYouFeed &&
                lastVisibleItem < items.size && items[lastVisibleItem] is ForYouFeed
            ) {
                "Episodes ${(items[firstVisibleItem] as ForYouFeed).episodeNum} - ${(items[lastVisibleItem] as ForYouFeed).episodeNum}"
            } else "Episodes"

        } else {
            // Outside the channel screen the range shows adapter positions rather than episode
            // numbers.
            if (firstVisibleItem < items.size && items[firstVisibleItem] is ForYouFeed &&
                lastVisibleItem < items.size && items[lastVisibleItem] is ForYouFeed
            ) {
                "Posts $firstVisibleItem - $lastVisibleItem"
            } else "Posts "
        }
    }

    // Mutates the caller's list by inserting the header at index 0 before appending it. An empty
    // list adds nothing, but notifyDataSetChanged still runs.
    fun addPosts(postsList: MutableList<Any>) {
        if (shouldShowEpisodeHeader(postsList)) {
            // Episode header spans the first and last non-guest posts of this page, e.g. non-guest
            // episodes 3, 4 and 5 give "Episodes 3 - 5". A post whose postStatus is null is also
            // left out by the == false test. If every post is a guest post, first() throws
            // NoSuchElementException and the header falls back to "Episodes".
            postsList.add(
                0, HeaderItem(
                    header = try {
                        "Episodes ${
                            postsList.filterIsInstance<ForYouFeed>()
                                .filter { it.postStatus?.isGuestPost == false }
                                .first().episodeNum ?: ""
                        } - ${
                            postsList.filterIsInstance<ForYouFeed>()
                                .filter { it.postStatus?.isGuestPost == false }
                                .last().episodeNum ?: ""
                        }"

                    } catch (e: NoSuchElementException) {
                        "Episodes"
                    }
                )
            )
        } else if (postsList.isNotEmpty()) {
            // Numbers continue across pages: with postCount 0 and 20 posts the header reads "Posts
            // 1 - 20" and postCount becomes 20, so the next page of 20 reads "Posts 21 - 40".
            val header = "Posts ${postCount + 1} - ${postCount + postsList.size}"
            val day = HeaderItem(header)
            postCount += postsList.size
            postsList.add(0, day)
        }
        items.addAll(postsList)
        notifyDataSetChanged()
    }

    // Resetting postCount here keeps page numbering starting from 1 after a refresh.
    fun clearPosts() {
        items.clear()
        postCount = 0
        notifyDataSetChanged()
    }

    // Episode-style headers apply only to a non-empty page on the channel screen that is neither
    // the guest-post section nor a playlist.
    private fun shouldShowEpisodeHeader(list: List<Any>?) =
        fragment.screenId == "CHANNEL_SCREEN"
                && !list.isNullOrEmpty()
                && fragment.sectionId != "GUEST_POST"
                && !fragment.isPlaylist

    // A post whose postStatus is null counts as eligible here, unlike the header filter in
    // addPosts.
    private fun isEpisodeEligible(feed: ForYouFeed) =
        feed.episodeNum != null && feed.episodeNum != 0 && feed.postStatus?.isGuestPost != true

    private fun openVideoCreation(feed: ForYouFeed) {
        val intent = Intent(fragment.hostActivity, VideoCreationActivity::class.java)
        // The parcel ties the new video to this fragment's genericId and the tapped post's episode
        // number.
        intent.putExtra(
            "video_creation_parcel", createParcel(
                provenance = Queries.PROVENANCE_TYPE.CHANNEL_SCREEN,
                chapterId = fragment.genericId,
                episodeNumber = feed.episodeNum
            )
        )
        fragment.hostActivity?.launchActivity(intent)
    }

    private fun launchPlayer(feed: ForYouFeed) {
        // Collects every post in the list that has a non-empty id, so the player can page through
        // all loaded posts.
        val ids = ArrayList<String>().apply {
            addAll(items.filterIsInstance<ForYouFeed>()
                .filter { it.id.isNotEmpty() }
                .map { it.id })
        }

        // Gives -1 if the tapped post's id is empty, since such posts are filtered out of ids.
        val position = ids.indexOf(feed.id)
        val mBundle = Bundle()
        // Each screen passes its genericId under its own key; any other screenId is treated as a
        // channel and also passes its sort type.
        when (fragment.screenId) {
            "USER_PROFILE" -> {
                mBundle.putString("user", fragment.genericId)
            }

            "TRACK_SCREEN" -> {
                mBundle.putString("MUSIC_TRACK_ID", fragment.genericId)
            }

            "PROMPTS_TITLE" -> {
                mBundle.putString("prompt", fragment.genericId)
            }

            "CONTEST_SCREEN" -> {
                mBundle.putString("JOURNEY_ID", fragment.genericId)
            }

            "RESPONSE_SCREEN" -> {
                mBundle.putString("post", fragment.genericId)
            }
            "HASHTAG_SCREEN" -> mBundle.putString("hashtag", fragment.genericId)
            else -> {
                mBundle.apply {
                    putString("CHANNEL_SORT_TYPE", fragment.sortType)
                    putBoolean("SECONDARY_FEED_ELIGIBLE", false)
                    putString("channel", fragment.genericId)
                }
            }
        }

        // Cursor and section id are passed on so the player can request more of the same feed.
        mBundle.putString("FEED_VIDEO_CURSOR", fragment.viewModel.cursorStore.query)
        mBundle.putString("NAVIGATED_FROM", fragment.screenId)
        mBundle.putString("FEED_PAGINATION_SECTION_ID", fragment.sectionId)

        // open the player in playlist mode when the fragment was opened for a playlist
        if (fragment.arguments?.getBoolean("IS_PLAYLIST") == true)
            mBundle.putBoolean("IS_PLAYLIST", true)

        MainActivity.launchWithPostIds(fragment.hostActivity, ids, position, mBundle)
    }

    // Holders are recycled, so every view whose visibility depends on the post is set explicitly
    // on each bind.
    override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
        when (holder.itemViewType) {
            ITEM_POST -> {
                val feed = items[position] as ForYouFeed
                // When viewCount is null, the whole subtitle layout is hidden rather than just the
                // count.
                feed.meta?.viewCount?.let {
                    holder.itemView.txtViewCount.text = it.toLong().formatCompactNumber()
                } ?: holder.itemView.sub_title_text_layout.hideView()
                val coverUrl = feed.video?.coverUrl
                holder.itemView.thumbnailCard.setCardBackgroundColor(GRAY_DARK)
                Glide.with(fragment).loadUrlImage(coverUrl, size = ImageSize.GRID_4_4)
                    .into(holder.itemView.thumbnailImage)
                holder.itemView.resetViewState()
                holder.itemView.featured_image_view.hideView()
                holder.itemView.guest_post_icon.hideView()

                if (feed.video == null) {
                    holder.itemView.add_episode.showView()
                } else {
                    holder.itemView.add_episode.hideView()
                }
                holder.itemView.saved_in_drafts.setVisibilityStateDefault(feed.isPostInDraft)
                // Featured takes precedence: a post that is both featured and a guest post shows
                // only the featured icon.
                if (feed.postStatus?.isFeatured == true) holder.itemView.featured_image_view.showView()
                else if (feed.postStatus?.isGuestPost == true) holder.itemView.guest_post_icon.showView()
                if (fragment.screenId == "CHANNEL_SCREEN" && !fragment.isPlaylist && isEpisodeEligible(
                        feed
                    )
                ) {
                    // The episode label uses the same three conditions as the episode header, plus
                    // isEpisodeEligible for this post.
                    holder.itemView.episode_text.text = String.format(
                        getString(R.string.episode_format_text),
                        feed.episodeNum.toString()
                    )
                    holder.itemView.episode_text.showView()

                } else {
                    holder.itemView.episode_text.hideView()
                    holder.itemView.episode_text.text = ""
                }
            }
            ITEM_HEADER -> {
                // A safe cast, so a non-header item here leaves the title null instead of
                // throwing.
                holder.itemView.headerTitle.text = (items[position] as? HeaderItem)?.header
            }
            LOADING -> {
                // noMoreData decides whether the footer shows the spinner or the end-of-data text
                // view.
                if (noMoreData) {
                    holder.itemView.progress_bar.makeInvisible()
                    holder.itemView.text_no_more_data.showView()
                    holder.itemView.text_no_more_data.text = ""
                } else {
                    holder.itemView.progress_bar.showView()
                    holder.itemView.text_no_more_data.makeInvisible()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {
        return when (viewType) {
            ITEM_POST -> createPostViewHolder(parent)
            ITEM_HEADER -> createHeaderViewHolder(parent)
            LOADING -> createLoadingViewHolder(parent)
            else -> createLoadingViewHolder(parent)
        }
    }

    private fun createPostViewHolder(parent: ViewGroup): PostViewHolder {
        val holder = PostViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_episodes_page_post, parent, false)
        )

        // The listener is set once per holder and reads the holder's current position on each tap,
        // so it stays correct after rebinding.
        holder.itemView.setTouchHighlight(false) {
            // -1 means the holder is no longer bound to a position, for example just after
            // notifyDataSetChanged, so the tap is ignored.
            if (holder.adapterPosition == -1) return@setTouchHighlight
            val item = (items[holder.adapterPosition] as ForYouFeed)
            if (item.video == null) {
                openItem(items[holder.adapterPosition] as ForYouFeed)
            } else {
                launchPlayer(items[holder.adapterPosition] as ForYouFeed)

            }
        }
        return holder
    }

    private fun createHeaderViewHolder(parent: ViewGroup): PostViewHolder {
        return PostViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_episodes_page_header, parent, false)
        )
    }

    private fun createLoadingViewHolder(parent: ViewGroup): PostViewHolder {
        return PostViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false)
        )
    }

    // Marker item for header rows; its text is built in addPosts.
    class HeaderItem(val header: String = "")

    // A single holder class serves all three layouts. The view type determines which synthetic
    // views exist in itemView.
    class PostViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
