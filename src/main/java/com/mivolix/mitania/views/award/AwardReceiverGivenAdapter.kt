/*
 * Feeds a RecyclerView with the award rows of AwardGiveReceiveFragment: a special-award row, post
 * rows, and a loading footer after them. bindResponse fills the shared items list from a first
 * response, addItems appends later pages, and getItemCount/getItemViewType append the footer once
 * any item exists. ViewHolder.bind draws each row from its item and the shared award icon. A tap
 * on a post row calls openFeed, which hands every listed post id, the tapped index and the tab's
 * cursor to MainActivity.
 */
package com.mivolix.mitania.views.award

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.fenrato.selection.AwardGiveReceiveFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.nexus.math.ImageSize
import com.nexus.math.hideView
import com.nexus.math.loadUrlImage
import com.nexus.math.makeInvisible
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.showView
import com.app.resources.getColor
import com.app.resources.getDimension
import com.app.resources.getString
import com.app.resources.getTypeface
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.Award
import com.mivolix.mitania.models.responseModels.AwardReceiverOrGivenResponse
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.PostAward
import com.mivolix.mitania.models.responseModels.SpecialAward
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.customViews.RoundRectCornerImageView
import com.mivolix.mitania.views.mainFeed.MainActivity

class AwardReceiverGivenAdapter(private val fragment: AwardGiveReceiveFragment) : BaseAdapter<AwardReceiverGivenAdapter.ViewHolder>(fragment) {

    /**
     * Holds PostAward and SpecialAward objects in display order, so rows are typed at bind time
     * rather than by a common type.
     */
    private val items = mutableListOf<Any>()
    /**
     * Set by bindResponse; every post and special row shows this award's icon.
     */
    private var award: Award? = null
    private var specialAward: SpecialAward? = null

    /**
     * One gray drawable serves as both the loading placeholder and the error image for post
     * covers.
     */
    private val placeholderDrawable = ColorDrawable(getColor(R.color.gray_dark))
    private val requestOptions = RequestOptions()
            .error(placeholderDrawable).placeholder(placeholderDrawable)

    /**
     * An empty list gives no rows at all, not even a footer. With 5 items the count is 6, and
     * position 5 is the footer.
     */
    override fun getItemCount(): Int {
        // one extra row for the loading footer
        return when {
            items.isEmpty() -> 0
            else -> {
                items.size + 1
            }
        }
    }

    /**
     * Only the position just past the last item is the footer, which matches the single extra row
     * counted in getItemCount.
     */
    override fun getItemViewType(position: Int): Int = if (position == items.size) LOADING else POST_ITEM_VIEW

    /**
     * Appends a page and signals only the new range, which starts at the old size. A null list
     * changes nothing.
     */
    fun addItems(list: List<PostAward>?) {
        val rangeStart = items.size
        list?.also {
            items.addAll(it)
            notifyItemRangeInserted(rangeStart, it.size)
        }
    }

    fun getFragment(): AwardGiveReceiveFragment {
        return fragment
    }

    /**
     * Gathers the posts of all PostAward items, keeps those with non-empty ids, and opens the feed
     * at the tapped post's place in that id list. For items [special, A, B], tapping B gives ids
     * [A, B] and index 1. If the tapped post has no id or an empty one, indexOf returns -1.
     */
    private fun openFeed(position: Int) {
        val postIds = arrayListOf<String>()
        val posts = arrayListOf<ForYouFeed>()
        items.forEach { data ->
            if (data is PostAward) {
                data.post?.also {
                    posts.add(it)
                }
            }
        }
        (items[position] as? PostAward)?.also { postAward ->
            val tappedPost = postAward.post
            postIds.addAll(posts.toList().filter { it.id.isNotEmpty() }.map { it.id })
            val index = postIds.indexOf(tappedPost?.id)

            val bundle = Bundle()
            // Tab 0 is the received list and any other tab is given. The cursor's query lets the
            // opened feed carry on paging from the same list.
            val cursor =
                    if (fragment.selectedTab == 0) fragment.viewModel.receivedCursor else fragment.viewModel.givenCursor
            bundle.putString("FEED_VIDEO_CURSOR", cursor.query)
            bundle.putString("NAVIGATED_FROM", "AWARD_SCREEN")
            bundle.putString("post", tappedPost?.id)
            MainActivity.launchWithPostIds(fragment.hostActivity, postIds, index, bundle, Queries.PROVENANCE_TYPE.AWARD_SCREEN)
        }
    }

    /**
     * At the footer position no item exists, so an empty PostAward is passed. bind ignores data
     * for the LOADING type.
     */
    override fun onBindViewHolder(holder: AwardReceiverGivenAdapter.ViewHolder, position: Int) {
        holder.bind(if (items.size > position) items[position] else PostAward())
    }

    /**
     * Any unknown view type falls back to a post row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var holder = when (viewType) {
            LOADING -> {
                createLoadingViewHolder(parent)
            }
            POST_ITEM_VIEW -> {
                createPostViewHolder(parent)
            }
            else -> {
                createPostViewHolder(parent)
            }
        }
        return holder
    }

    private fun createPostViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_giver_received, parent, false)
        val viewHolder = ViewHolder(view)
        // The position is read when the tap happens, not when the holder is built, because holders
        // are recycled. getOrNull covers a position of -1 or the footer, and the type check keeps
        // special-award rows from opening the feed.
        viewHolder.itemView.findViewById<ConstraintLayout>(R.id.parent_layout).setDebouncedClickAction {
            val position = viewHolder.adapterPosition
            if (items.getOrNull(position) is PostAward) openFeed(position)
        }
        return viewHolder
    }

    private fun createLoadingViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false)
        val viewHolder = ViewHolder(view)
        return viewHolder
    }

    /**
     * Reads the response as the received list when givenPosts is null, and as the given list
     * otherwise. In the received case the special award goes first, and only when the received
     * nodes are non-null. Items are appended to what is already held, not replaced.
     */
    fun bindResponse(response: AwardReceiverOrGivenResponse) {
        this.award = response.award
        this.specialAward = response.receivedSpl
        if (response.givenPosts == null) {
            response.receivedPosts?.nodes?.let { posts ->
                specialAward?.let {
                    items.add(it)
                }
                items.addAll(posts)
            }
        } else {
            response.givenPosts?.nodes?.let { post ->
                items.addAll(post)
            }
        }
        notifyDataSetChanged()
    }

    inner class ViewHolder(itemView: View) : BaseViewHolder<Any>(itemView) {

        override fun bind(data: Any) {
            // Every view that one row type changes is set again for the other type, because a
            // recycled holder may keep the looks of whatever row it showed last.
            when (itemViewType) {
                POST_ITEM_VIEW -> {
                    var giverTypeface = getTypeface(R.font.roboto_medium)
                    val layoutParams =
                            itemView.findViewById<ConstraintLayout>(R.id.parent_layout).layoutParams as ViewGroup.MarginLayoutParams
                    // Both award images start hidden, and the matching branch then shows one of
                    // them.
                    itemView.findViewById<RoundRectCornerImageView>(R.id.post_award_pic).hideView()
                    itemView.findViewById<AppCompatImageView>(R.id.spl_award_pic).hideView()
                    when (data) {
                        is PostAward -> {
                            itemView.findViewById<RoundRectCornerImageView>(R.id.post_award_pic).showView()
                            itemView.findViewById<TextView>(R.id.sub_title).showView()
                            // Post rows get an 8-unit top and 16-unit bottom margin, while special
                            // rows get zero margins. The changed params are applied again at the
                            // end of bind.
                            layoutParams.setMargins(0, getDimension(R.dimen.padding_8).toInt(), 0, getDimension(R.dimen.padding_16).toInt())
                            itemView.findViewById<TextView>(R.id.tvSet).setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.toFloat())
                            val postAward = (data as PostAward)
                            // When the episode number is valid, the episode and channel title go
                            // into the format string. Otherwise the channel title is shown, or the
                            // generic profile-post text when there is no title.
                            if (postAward.post?.isValidEpNumber() == true) {
                                itemView.findViewById<TextView>(R.id.tvSet)
                                        .text = String.format(getString(R.string.episode_with_channel_format_text), postAward.post?.episodeNum, postAward.post?.channel?.title)
                            } else {
                                itemView.findViewById<TextView>(R.id.tvSet).text = postAward.post?.channel?.title
                                        ?: getString(R.string.text_profile_post)
                            }
                            itemView.findViewById<TextView>(R.id.sub_title).text = postAward.post?.prompt?.text

                            itemView.findViewById<TextView>(R.id.awardsCountView).text = postAward.count.toString()

                            // Falls back to the video thumbnail when there is no cover image, with
                            // gray shown while loading or on error.
                            Glide.with(fragment).loadUrlImage(
                                    postAward.post?.video?.coverImageUrl ?: postAward.post?.video?.thumbnailUrl,
                                    requestOptions,
                                    ImageSize.CHANNEL_PROMO_FEED
                            ).into(itemView.findViewById<RoundRectCornerImageView>(R.id.post_award_pic))
                        }
                        is SpecialAward -> {
                            layoutParams.setMargins(0, 0, 0, 0)
                            itemView.findViewById<AppCompatImageView>(R.id.spl_award_pic).showView()
                            itemView.findViewById<TextView>(R.id.sub_title).hideView()
                            giverTypeface = getTypeface(R.font.roboto)
                            itemView.findViewById<TextView>(R.id.tvSet).text = (data as SpecialAward).name
                            itemView.findViewById<TextView>(R.id.awardsCountView).text = data.count.toString()
                            itemView.findViewById<TextView>(R.id.tvSet).setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.toFloat())
                            // The special award's image is cropped to a circle, unlike the rounded
                            // post cover.
                            Glide.with(fragment).loadUrlImage(
                                    data.url,
                                    options = RequestOptions.circleCropTransform(),
                                    size = ImageSize.PROFILE_PIC_BIG
                            ).into(itemView.findViewById<AppCompatImageView>(R.id.spl_award_pic))
                        }
                    }
                    // The medium font is used for posts, and the special branch swaps in the
                    // regular font before this single assignment.
                    itemView.findViewById<TextView>(R.id.tvSet).typeface = giverTypeface
                    // Shows the award icon loaded through Glide, or the placeholder drawable if
                    // loading fails.
                    Glide.with(itemView).loadUrlImage(award?.iconURLnoBg, size = ImageSize.AWARD_BIG)
                            .error(R.drawable.ic_award_placeholder).into(itemView.findViewById<ImageView>(R.id.ivAward))
                    itemView.findViewById<ConstraintLayout>(R.id.parent_layout).showView()
                    itemView.findViewById<ConstraintLayout>(R.id.parent_layout).layoutParams = layoutParams
                }
                LOADING -> {
                    // Whether the footer shows a spinner or the end-of-list text depends on the
                    // noMoreData flag.
                    if (noMoreData) {
                        itemView.findViewById<ProgressBar>(R.id.progress_bar).makeInvisible()
                        itemView.findViewById<TextView>(R.id.text_no_more_data).showView()
                        itemView.findViewById<TextView>(R.id.text_no_more_data).text = ""
                    } else {
                        itemView.findViewById<ProgressBar>(R.id.progress_bar).showView()
                        itemView.findViewById<TextView>(R.id.text_no_more_data).makeInvisible()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * These view-type ids only need to differ from each other, and getItemViewType and
         * onCreateViewHolder compare against them.
         */
        private const val POST_ITEM_VIEW = 2
        private const val LOADING = 999
    }
}
