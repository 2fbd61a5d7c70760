/*
 * Feeds a RecyclerView with one CommonSection's posts, mixed with synthetic tiles: a record tile,
 * a show-all tile, draft and scheduled entries, and an in-progress upload placeholder.
 * populateItems builds the list from the section's FeedDataResponse and the hosting fragment's
 * type; onBindViewHolder then picks which parts of the single shared layout each entry shows. Taps
 * go through handleItemClick to openPostAt, which builds a Bundle and provenance values for
 * MainActivity.launchWithPostIds. Upload callbacks are posted to the fragment's main handler and
 * drive updateUploadUi on the holder at position 0. They share uploadingSegment, needsRebind,
 * suppressFailure and retryCount.
 */
package com.mivolix.mitania.views.commonSectionAdapter

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.mivolix.mitania.views.channelPage.ChannelFragment
import com.mivolix.mitania.views.collabTemplate.CollabTemplateFragment
import com.mivolix.mitania.views.exploreScreen.newExplore.FragmentExplore
import com.ixnelio.SectionClickListener
import com.mivolix.mitania.views.contest.ContestFragment
import com.alrario.UserContestPostsFragment
import com.logging.Logger
import com.mivolix.mitania.views.prompts.promptTitleScreen.PromptTitleFragment
import com.mivolix.mitania.helpers.getPlaceholderColor
import com.app.resources.*
import com.mivolix.mitania.views.responseScreen.ResponsePageFragment
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.models.UPLOAD_STATE
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.getDraftsCount
import com.mivolix.mitania.models.responseModels.CommonLayoutType
import com.mivolix.mitania.models.responseModels.CommonSection
import com.mivolix.mitania.models.responseModels.CommonSectionId
import com.mivolix.mitania.models.responseModels.FeedDataResponse
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.services.VideoUploadForegroundService
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.customViews.ColorfulRingProgressView
import com.mivolix.mitania.views.draftVideos.DraftVideosActivity
import com.mivolix.mitania.views.hashtag.HashTagFragment
import com.mivolix.mitania.views.mainFeed.MainActivity
import com.mivolix.mitania.views.alvoVo.AlvoVoActivity
import com.mivolix.mitania.views.musicTrack.TrackFragment
import com.mivolix.mitania.views.userProfile.UserProfileFragment
import com.nexus.math.*
import java.io.File

/**
 * The concrete type of fragment decides which synthetic entries are added, which title each post
 * shows, what a tap launches and which extras go into the navigation Bundle. section supplies the
 * initial posts, the sectionId used in those checks, the layout type and the pagination cursor.
 */
class CommonPostAdapter(private val fragment: BaseFragment, val section: CommonSection) :
    BaseAdapter<CommonPostAdapter.PostViewHolder>(fragment), SectionClickListener {

    /**
     * View types are chosen once for the whole section from its layoutType, not per item. They
     * only change the card's size in onCreateViewHolder and are read back in onViewRecycled.
     */
    companion object {
        const val POST_ITEM = 1
        const val GRID_ITEM = 2
    }

    /**
     * Holds a mix of types: ForYouFeed posts, SegmentWrapper upload placeholders, RecordPostItem
     * and ShowAllItem markers, plus whatever the profile model's scheduled and draft getters
     * return. onBindViewHolder dispatches on the runtime type, and any type it does not match
     * falls into its last branch.
     */
    private val items = ArrayList<Any>()
    /**
     * Counts retry taps for the current upload. It is 0 before any retry, becomes 1 after the only
     * allowed retry, and is reset to 0 when a later failure gives up on the upload.
     */
    private var retryCount = 0
    /**
     * The segment last reported by onUploadProgress, compared by equality to detect a new upload.
     * It is read for the upload thumbnail, for the delete dialog, for the DRAFT_ID of a retry and
     * for removal once the upload finishes or fails.
     */
    private var uploadingSegment: SegmentWrapper? = null
    /**
     * Set when the user deletes the uploading draft from the progress tile. The next FAILED state
     * is then swallowed once, and the flag is cleared rather than showing the retry UI.
     */
    private var suppressFailure = false
    /**
     * While true, the next UPLOADING update rebuilds the whole progress tile at position 0 (views,
     * thumbnail, tap handler). Otherwise only the percentage changes. It is set by init, by
     * binding a SegmentWrapper or draft, and by a new segment, and cleared after a rebuild.
     */
    private var needsRebind = false
    /**
     * Highest position that has played the entry animation, so scrolling back to earlier rows does
     * not replay it.
     */
    private var lastAnimatedPosition = 0

    /**
     * needsRebind starts true so the first progress update after construction sets up the upload
     * tile fully.
     */
    init {
        populateItems(section.posts)
        needsRebind = true
    }

    /**
     * Rebuilds the list from scratch, so stale synthetic entries never survive. A null response
     * leaves it empty, with no show-all tile. The order is fixed: nodes first, then the scheduled
     * entry at 0, then the draft at 0 (ahead of it), then the record tile and show-all at the end.
     * Example: nodes [A, B] on the current user's USER_POSTS with a draft D, a scheduled entry S
     * and a cursor gives [D, S, A, B, Record, ShowAll].
     */
    private fun populateItems(response: FeedDataResponse?) {
        items.clear()
        response ?: return
        response.nodes?.let { items.addAll(it) }

        // Only the profile and channel screens add synthetic entries. Every other fragment gets
        // just the nodes plus the optional show-all tile.
        when (fragment) {
            is UserProfileFragment -> {
                // Applies only to the viewer's own profile in the USER_POSTS section. A different
                // sectionId or another user's profile skips the draft, scheduled and record
                // entries.
                if (section.sectionId == "USER_POSTS" && fragment.isCurrentUser) {
                    fragment.model.getScheduledPostItem()?.let { items.add(0, it) }
                    fragment.model.getMostRecentDraftVideo()?.let { items.add(0, it) }
                    // Counts only the server nodes, not the draft and scheduled entries inserted
                    // just above. With 0, 1 or 2 nodes the record tile is appended; with 3 or more
                    // it is not.
                    if ((response.nodes?.size ?: 0) <= 2) {
                        items.add(RecordPostItem())
                    }
                }
            }
            is ChannelFragment -> {
                // Same record-tile rule for the NEW_EPISODES section of the viewer's own channel.
                // No draft or scheduled entries are added here.
                if (section.sectionId == "NEW_EPISODES"
                    && fragment.isCurrentUserChannel()
                ) {
                    if ((response.nodes?.size ?: 0) <= 2) {
                        items.add(RecordPostItem())
                    }
                }
            }
        }

        // Reads the end cursor from the adapter's own section property, not from response. Any
        // non-null, non-empty cursor appends the show-all tile as the last entry.
        if (!section.posts?.pageInfo?.endCursor.isNullOrEmpty()) {
            items.add(ShowAllItem())
        }
    }

    /**
     * Every entry uses the same layout, and the view type only resizes grid_card_view. POST_ITEM
     * fixes the width to post_item_width; GRID_ITEM stretches the card to the parent's width and
     * adds a padding_8 top margin.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_channel_page_post, parent, false)
        val holder = PostViewHolder(itemView)

        if (viewType == POST_ITEM) {
            val width = getDimension2(R.dimen.post_item_width).toInt()
            holder.itemView.findViewById<CardView>(R.id.grid_card_view).run {
                layoutParams = layoutParams.apply { this.width = width }
            }
        } else if (viewType == GRID_ITEM) {
            // Assumes the card's layout params are MarginLayoutParams, so the margins can be set.
            // The modified params are set back on the card so the change is applied.
            val params =
                holder.itemView.findViewById<CardView>(R.id.grid_card_view)?.layoutParams
                    as ViewGroup.MarginLayoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.setMargins(0, getDimension2(R.dimen.padding_8).toInt(), 0, 0)
            holder.itemView.findViewById<CardView>(R.id.grid_card_view)?.layoutParams = params
        }
        return holder
    }

    /**
     * Holders are reused across entry types, and each branch toggles its own subset of the shared
     * layout. So every branch has to set each view it depends on explicitly, or state from the
     * previous entry shows through.
     */
    override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
        Logger.log("onBindViewHolder binding channel view")
        hideView(holder.itemView.findViewById<RelativeLayout>(R.id.record_layout))
        hideView(holder.itemView.findViewById<ConstraintLayout>(R.id.post_upload_progress_layout))
        hideView(holder.itemView.findViewById<AppCompatImageView>(R.id.audio_copyright_ic))

        when (val item = items[position]) {
            is SegmentWrapper -> {
                needsRebind = true
                holder.itemView.findViewById<CardView>(R.id.grid_card_view).disableView()
                hideView(holder.itemView.findViewById<ConstraintLayout>(R.id.post_item_layout))
                showView(holder.itemView.findViewById<ConstraintLayout>(R.id.post_upload_progress_layout))
            }
            is RecordPostItem -> {
                holder.itemView.findViewById<ConstraintLayout>(R.id.post_item_layout)?.let { showView(it) }
                showView(holder.itemView.findViewById<RelativeLayout>(R.id.record_layout))
                hideView(holder.itemView.findViewById<TextView>(R.id.show_all_text_view))
                hideView(holder.itemView.findViewById<AppCompatImageView>(R.id.featured_image_view))
                holder.itemView.findViewById<RelativeLayout>(R.id.record_layout).enableView()
                hideView(holder.itemView.findViewById<LinearLayout>(R.id.draft_item_layout))
                hideView(holder.itemView.findViewById<TextView>(R.id.episode_text))
                makeInvisible(holder.itemView.findViewById<ImageView>(R.id.image_view_post))
                makeInvisible(holder.itemView.findViewById<ConstraintLayout>(R.id.sub_title_text_layout))
                makeInvisible(holder.itemView.findViewById<TextView>(R.id.title_text))
                hideView(holder.itemView.findViewById<TextView>(R.id.chip_text))
                hideView(holder.itemView.findViewById<LinearLayout>(R.id.response_layout))
                hideView(holder.itemView.findViewById<LinearLayout>(R.id.scheduled_item_layout))
                // Position 0 means nothing precedes the tile, as on an empty own profile, and
                // shows the record icon. At any later position the plus icon is used.
                if (position == 0) {
                    holder.itemView
                        .findViewById<AppCompatImageView>(R.id.record_image_view)
                        .setImageResource(R.drawable.ic_record_grey)
                } else {
                    holder.itemView
                        .findViewById<AppCompatImageView>(R.id.record_image_view)
                        .setImageResource(R.drawable.ic_plus_grey)
                }
                holder.itemView
                    .findViewById<CardView>(R.id.grid_card_view)
                    .setCardBackgroundColor(getColor(R.color.gray_main))
                holder.itemView.findViewById<CardView>(R.id.grid_card_view).enableView()
                // On tap the section id is stored in the fragment's eventParams as reason_left and
                // the card is disabled before launching. Only the profile and channel screens add
                // this tile, and they start video creation with and without the false argument
                // respectively.
                holder.itemView.findViewById<View>(R.id.grid_card_view).setTouchHighlight {
                    fragment.eventParams.addJsonString("reason_left", section.sectionId)
                    it?.disableView()
                    when (fragment) {
                        is UserProfileFragment -> {
                            fragment.launchVideoCreation()
                        }
                        is ChannelFragment -> {
                            fragment.launchVideoCreation(false)
                        }
                    }
                }
            }
            is ShowAllItem -> {
                holder.itemView.findViewById<ConstraintLayout>(R.id.post_item_layout)?.let { showView(it) }
                showView(holder.itemView.findViewById<RelativeLayout>(R.id.record_layout))
                holder.itemView
                    .findViewById<AppCompatImageView>(R.id.record_image_view)
                    .setImageResource(R.drawable.ic_matrix)
                showView(holder.itemView.findViewById<TextView>(R.id.show_all_text_view))
                hideView(holder.itemView.findViewById<TextView>(R.id.episode_text))
                hideView(holder.itemView.findViewById<ConstraintLayout>(R.id.sub_title_text_layout))
                hideView(holder.itemView.findViewById<TextView>(R.id.title_text))
                hideView(holder.itemView.findViewById<AppCompatImageView>(R.id.featured_image_view))
                holder.itemView.findViewById<RelativeLayout>(R.id.record_layout).enableView()
                makeInvisible(holder.itemView.findViewById<ImageView>(R.id.image_view_post))
                hideView(holder.itemView.findViewById<TextView>(R.id.chip_text))
                hideView(holder.itemView.findViewById<LinearLayout>(R.id.scheduled_item_layout))
                hideView(holder.itemView.findViewById<LinearLayout>(R.id.response_layout))
                hideView(holder.itemView.findViewById<LinearLayout>(R.id.draft_item_layout))
                holder.itemView
                    .findViewById<CardView>(R.id.grid_card_view)
                    .setCardBackgroundColor(getColor(R.color.gray_main))
                holder.itemView.findViewById<CardView>(R.id.grid_card_view).enableView()
                // Records the section id as reason_left, disables the card and opens the full list
                // for this section through the fragment's launchViewAllPosts.
                holder.itemView.findViewById<View>(R.id.grid_card_view).setTouchHighlight {
                    fragment.eventParams.addJsonString("reason_left", section.sectionId)
                    it?.disableView()
                    fragment.launchViewAllPosts(section)
                }
            }
            is ForYouFeed -> {
                holder.itemView.findViewById<ConstraintLayout>(R.id.post_item_layout)?.let { showView(it) }
                holder.itemView
                    .findViewById<ImageView>(R.id.image_view_post)
                    .run {
                        enableView()
                        showView(this)
                    }
                holder.itemView.findViewById<AppCompatImageView>(R.id.audio_copyright_ic).apply {
                    setVisibilityState(item.audioStatus == "COPYRIGHT_INFRINGEMENT")
                }
                when {
                    item.isDraft() -> {
                        // Draft entries sit at position 0 where the upload tile is drawn, so the
                        // upload UI is marked for a rebuild on its next update.
                        needsRebind = true
                        showView(holder.itemView.findViewById<LinearLayout>(R.id.draft_item_layout))
                        hideView(holder.itemView.findViewById<ConstraintLayout>(R.id.sub_title_text_layout))
                        hideView(holder.itemView.findViewById<TextView>(R.id.title_text))
                        hideView(holder.itemView.findViewById<TextView>(R.id.episode_text))
                        hideView(holder.itemView.findViewById<LinearLayout>(R.id.scheduled_item_layout))
                        hideView(holder.itemView.findViewById<AppCompatImageView>(R.id.featured_image_view))
                        hideView(holder.itemView.findViewById<TextView>(R.id.chip_text))
                        hideView(holder.itemView.findViewById<LinearLayout>(R.id.response_layout))
                        holder.itemView.findViewById<CardView>(R.id.grid_card_view).enableView()
                        // Routes through handleItemClick with isDraft. At adapter position 0 this
                        // opens the drafts screen; elsewhere it falls through to openPostAt.
                        holder.itemView.findViewById<View>(R.id.grid_card_view).setTouchHighlight {
                            it?.disableView()
                            handleItemClick(
                                holder.adapterPosition,
                                holder.itemView.findViewById<ImageView>(R.id.image_view_post),
                                isDraft = true
                            )
                        }
                        // The draft thumbnail skips both the disk and the memory cache, so it is
                        // fetched again on each bind. A missing or failing URL shows gray_dark.
                        val options =
                            RequestOptions()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .setSize(ImageSize.SMALL_VIDEO_THUMBNAIL)
                                .placeholder(R.color.gray_dark)
                                .error(R.color.gray_dark)
                        Glide.with(fragment)
                            .load(item.video?.glideUrl)
                            .apply(options)
                            .into(holder.itemView.findViewById<ImageView>(R.id.image_view_post))
                        if (fragment is UserProfileFragment) {
                            // The first value of the pair picks the plural form and fills the
                            // first format argument; the second value fills the second. Only the
                            // profile screen sets this text.
                            val draftsCnt = fragment.model.getDraftInfo()
                            val draftsText =
                                String.format(
                                    getQuantityString(R.plurals.quantity_draft, draftsCnt.first),
                                    draftsCnt.first,
                                    draftsCnt.second
                                )
                            holder.itemView.findViewById<TextView>(R.id.draft_count_text).text = draftsText
                        }
                    }
                    // Compared with true, so a null isScheduled counts as not scheduled and falls
                    // through to the regular branch.
                    item.isScheduled == true -> {
                        showView(holder.itemView.findViewById<LinearLayout>(R.id.scheduled_item_layout))
                        hideView(holder.itemView.findViewById<LinearLayout>(R.id.draft_item_layout))
                        hideView(holder.itemView.findViewById<ConstraintLayout>(R.id.sub_title_text_layout))
                        hideView(holder.itemView.findViewById<TextView>(R.id.title_text))
                        hideView(holder.itemView.findViewById<TextView>(R.id.episode_text))
                        hideView(holder.itemView.findViewById<AppCompatImageView>(R.id.featured_image_view))
                        hideView(holder.itemView.findViewById<TextView>(R.id.chip_text))
                        hideView(holder.itemView.findViewById<LinearLayout>(R.id.response_layout))
                        holder.itemView.enableView()
                        Glide.with(fragment)
                            .loadUrlImage(
                                item.video?.glideUrl,
                                size = ImageSize.SMALL_VIDEO_THUMBNAIL
                            )
                            .placeholder(R.color.gray_dark)
                            .error(R.color.gray_dark)
                            .into(holder.itemView.findViewById<ImageView>(R.id.image_view_post))
                        if (fragment is UserProfileFragment) {
                            // Reads the count from the second value of getAlvoVoInfo. A count of
                            // exactly 1 gives "1 Post"; any other value, such as 4, gives "4
                            // Posts".
                            val postCount = fragment.model.getAlvoVoInfo()?.second
                            holder.itemView
                                .findViewById<LinearLayout>(R.id.scheduled_item_layout)
                                .findViewById<TextView>(R.id.scheduled_count_text)
                                .text = if (postCount == 1) "1 Post" else "$postCount Posts"
                        }
                        holder.itemView.findViewById<CardView>(R.id.grid_card_view).enableView()
                        // Scheduled entries always open the scheduled-posts screen, whatever their
                        // position, because isScheduled takes precedence in handleItemClick.
                        holder.itemView.findViewById<View>(R.id.grid_card_view).setTouchHighlight {
                            it?.disableView()
                            handleItemClick(
                                holder.adapterPosition,
                                holder.itemView.findViewById<ImageView>(R.id.image_view_post),
                                isScheduled = true
                            )
                        }
                    }
                    else -> {
                        showView(holder.itemView.findViewById<ImageView>(R.id.image_view_post))
                        showView(holder.itemView.findViewById<TextView>(R.id.title_text))
                        showView(holder.itemView.findViewById<ConstraintLayout>(R.id.sub_title_text_layout))
                        hideView(holder.itemView.findViewById<LinearLayout>(R.id.scheduled_item_layout))
                        hideView(holder.itemView.findViewById<LinearLayout>(R.id.draft_item_layout))
                        hideView(holder.itemView.findViewById<AppCompatImageView>(R.id.featured_image_view))
                        hideView(holder.itemView.findViewById<TextView>(R.id.episode_text))
                        hideView(holder.itemView.findViewById<LinearLayout>(R.id.response_layout))
                        // The regular thumbnail is loaded without transformations and uses
                        // getPlaceholderColor as a solid placeholder while the image loads.
                        val options =
                            RequestOptions.noTransformation()
                                .placeholder(ColorDrawable(getPlaceholderColor()))
                        Glide.with(fragment)
                            .loadUrlImage(
                                item.video?.glideUrl,
                                options,
                                ImageSize.SMALL_VIDEO_THUMBNAIL
                            )
                            .into(holder.itemView.findViewById<ImageView>(R.id.image_view_post))
                        // Formats the view count compactly. A missing meta or viewCount leaves the
                        // text empty rather than keeping the previous post's count.
                        holder.itemView.findViewById<TextView>(R.id.view_count_text).text =
                            item.meta?.viewCount?.formatCompactNumber()?.toString() ?: ""

                        holder.itemView.findViewById<CardView>(R.id.grid_card_view).enableView()
                        holder.itemView.findViewById<View>(R.id.grid_card_view).setTouchHighlight {
                            it?.disableView()
                            // The holder can have no adapter position while it is being removed or
                            // rebound. The tap is then dropped after the card is disabled, so
                            // items is never indexed with -1.
                            val adapterPosition = holder.adapterPosition
                            if (adapterPosition == RecyclerView.NO_POSITION) return@setTouchHighlight
                            handleItemClick(
                                adapterPosition,
                                holder.itemView.findViewById<ImageView>(R.id.image_view_post)
                            )
                        }
                        // The title source depends on the screen. The prompt and hashtag screens
                        // use different precedences between prompt text and channel title (see the
                        // two helpers below), and the collab screen shows the username. Channel,
                        // profile, contest and explore screens also show the episode number.
                        // Unlisted fragments get an empty title.
                        holder.itemView.findViewById<TextView>(R.id.title_text).text =
                            when (fragment) {
                                is PromptTitleFragment -> {
                                    item.getChannelOrPromptTitle()
                                }
                                is HashTagFragment -> {
                                    item.getFeedSubtitle()
                                }
                                is CollabTemplateFragment -> {
                                    item.user?.usernameAtFormat.orEmpty()
                                }
                                is ChannelFragment -> {
                                    bindEpisodeNumber(holder.itemView, item)
                                    item.getFeedSubtitle()
                                }
                                is UserProfileFragment, is ContestFragment, is UserContestPostsFragment -> {
                                    bindEpisodeNumber(holder.itemView, item)
                                    item.getChannelOrPromptTitle()
                                }
                                is FragmentExplore -> {
                                    bindEpisodeNumber(holder.itemView, item)
                                    holder.itemView
                                        .findViewById<LinearLayout>(R.id.response_layout)
                                        .apply {
                                            // Explore only: a null response count hides the
                                            // response row. A count of 0 hides it too; any
                                            // positive count shows it with the compact number,
                                            // e.g. 1500 formatted by formatCompactNumber.
                                            val responseCount =
                                                item.meta?.responseFeedCount?.toLong()
                                            if (responseCount != null) {
                                                setVisibilityState(responseCount > 0)
                                                holder.itemView.findViewById<TextView>(R.id.response_count_text).text =
                                                    responseCount.formatCompactNumber()
                                            } else {
                                                hideView(this)
                                            }
                                        }
                                    item.getFeedSubtitle()
                                }
                                else -> ""
                            }
                        val postStatusView = holder.itemView.findViewById<TextView>(R.id.chip_text)
                        postStatusView?.run {
                            // Only the first matching chip rule wins, in this order: rejected,
                            // featured, new, prompt tag (prompt screen only), guest post (sections
                            // allowed by CommonSectionId), otherwise hidden. Featured hides the
                            // chip and shows the featured badge instead.
                            when {
                                item.postStatus?.isRejected == true -> {
                                    showView(this)
                                    setTextColor(getColor(R.color.colorPrimaryDark))
                                    setBackgroundResource(R.drawable.round_cornor_reject_post)
                                    text = getString2(R.string.text_rejected)
                                }
                                item.postStatus?.isFeatured == true -> {
                                    hideView(this)
                                    showView(holder.itemView.findViewById<AppCompatImageView>(R.id.featured_image_view))
                                }
                                item.postStatus?.isNew == true -> {
                                    showView(this)
                                    setTextColor(getColor(R.color.accent_blue_dark))
                                    setBackgroundResource(R.drawable.round_corner_new_post)
                                    text = getString2(R.string.text_new)
                                }
                                item.promptTag != null && fragment is PromptTitleFragment -> {
                                    showView(this)
                                    setBackgroundResource(R.drawable.round_corner_original_post)
                                    setTextColor(getColor(R.color.original_post_text_color))
                                    // The chip is shown and styled before the tag is checked. Only
                                    // FIRST_POST and ORIGINAL_POST give it text; any other tag
                                    // hides it again.
                                    when (item.promptTag) {
                                        "FIRST_POST" -> {
                                            text = getString2(R.string.text_first_post)
                                        }
                                        "ORIGINAL_POST" -> {
                                            text = getString2(R.string.text_original)
                                        }
                                        else -> {
                                            hideView(this)
                                        }
                                    }
                                }
                                // The guest chip replaces the episode label, which is hidden even
                                // if bindEpisodeNumber showed it earlier in this bind. The
                                // username is inserted into guest_post_format.
                                item.postStatus?.isGuestPost == true &&
                                    CommonSectionId.showGuestPostTagInSection(section.sectionId) -> {
                                    showView(this)
                                    text =
                                        String.format(
                                            getString2(R.string.guest_post_format),
                                            item.user?.username
                                        )
                                    setTextColor(getColor(R.color.guest_post_text_color))
                                    setBackgroundResource(R.drawable.round_corner_guest_post)
                                    hideView(holder.itemView.findViewById<TextView>(R.id.episode_text))
                                }
                                else -> {
                                    hideView(this)
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // Any unmatched entry type gets an empty tap handler, which replaces whatever
                // handler the recycled card had from a previous entry.
                holder.itemView.findViewById<CardView>(R.id.grid_card_view).setTouchHighlight {}
            }
        }
        // Runs for every entry type once its content is bound.
        holder.itemView.animateEntry(position)
    }

    /**
     * Animates only past the first four positions and only when moving beyond the furthest
     * position animated so far. Example: binding 5 animates and stores 5; later binding 4 or 5
     * again does nothing; binding 6 animates.
     */
    private fun View.animateEntry(position: Int) {
        if (position > 3 && position > lastAnimatedPosition) {
            startAnimation(
                AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.come_from_right)
            )
            lastAnimatedPosition = position
        }
    }

    private fun bindEpisodeNumber(view: View, forYouFeed: ForYouFeed) {
        // A null or zero episode number returns early and leaves episode_text as the calling
        // branch set it, which was hidden.
        if (forYouFeed.episodeNum?.takeIf { it != 0 } == null) return
        String.format(getString2(R.string.episode_format_text), forYouFeed.episodeNum)
            .also { view.findViewById<TextView>(R.id.episode_text).text = it }
        showView(view.findViewById<TextView>(R.id.episode_text))
    }

    /**
     * Prompt text wins over the channel title. A post with prompt text "X" and channel title "Y"
     * gives "X"; with no prompt text and a non-empty channel id it gives "Y"; otherwise "".
     */
    private fun ForYouFeed.getFeedSubtitle(): String {
        return when {
            prompt != null && !prompt!!.text.isNullOrEmpty() -> prompt?.text ?: ""
            channel?.id?.isNotEmpty() == true -> channel?.title ?: ""
            else -> ""
        }
    }

    /**
     * Reverse precedence of getFeedSubtitle: the channel title is used whenever the channel id is
     * non-empty, and prompt text only when there is no channel. The same post as above gives "Y".
     */
    private fun ForYouFeed.getChannelOrPromptTitle(): String {
        return when {
            channel?.id?.isNotEmpty() == true -> channel?.title ?: ""
            prompt != null && prompt?.text?.isNotEmpty() == true -> {
                prompt?.text ?: ""
            }
            else -> ""
        }
    }

    /**
     * Records reason_left and disables the tapped image before routing. A draft at position 0
     * opens the drafts activity. A scheduled entry opens the scheduled-posts activity at any
     * position. Everything else, including a draft at a later position, goes to openPostAt.
     */
    private fun handleItemClick(
        position: Int,
        view: ImageView,
        isDraft: Boolean = false,
        isScheduled: Boolean = false
    ) {
        fragment.eventParams.addJsonString("reason_left", section.sectionId)
        view.disableView()
        when {
            isDraft && position == 0 -> {
                fragment.hostActivity?.launchActivity(
                    Intent(fragment.hostActivity, DraftVideosActivity::class.java)
                )
            }
            isScheduled -> {
                fragment.hostActivity?.launchActivity(
                    Intent(fragment.hostActivity, AlvoVoActivity::class.java)
                )
            }
            else -> {
                openPostAt(position)
            }
        }
    }

    /**
     * The launched feed is built from every ForYouFeed in the adapter with a non-empty id, in list
     * order. So the start position is the tapped post's index in that list, not its adapter index.
     * Example: if the entry at 0 had an empty id, [X, A, B] gives ids [A, B], and tapping B at
     * adapter index 2 starts at 1.
     */
    private fun openPostAt(index: Int) {
        if (!isValidPosition(index)) return
        val feeds = arrayListOf<String>()
        val feed = items[index] as ForYouFeed
        feeds.addAll(
            items
                .filterIsInstance<ForYouFeed>()
                .filter { it.id.isNotEmpty() }
                .map { it.id }
        )
        val position = feeds.indexOf(feed.id)
        // Passes the section's end cursor and id so the opened feed can keep paging the same
        // section.
        val bundle =
            Bundle().apply {
                putString(
                    "FEED_VIDEO_CURSOR",
                    section.posts?.pageInfo?.endCursor
                )
                putString("FEED_PAGINATION_SECTION_ID", section.sectionId)
            }
        // provenance describes the tapped post and stays null for screens that do not set it.
        // provenanceType is a default: the host activity's value is kept when present, and each
        // screen fills its own only when the host has none.
        var provenance: Queries.PROVENANCE_TYPE? = null
        var provenanceType: Queries.PROVENANCE_TYPE? = fragment.hostActivity?.provenanceType
        when (fragment) {
            is HashTagFragment -> {
                bundle.apply {
                    putString("hashtag", fragment.hashtag)
                    putString("NAVIGATED_FROM", "HASHTAG_SCREEN")
                }
                provenance = Queries.PROVENANCE_TYPE.HASHTAG_SCREEN
                if (provenanceType == null) {
                    provenanceType = provenance
                }
            }
            is PromptTitleFragment -> {
                bundle.apply {
                    putString("prompt", fragment.videoCreationParcel?.promptId)
                    putBoolean("prompt_click_finish", true)
                    putString("NAVIGATED_FROM", "PROMPTS_TITLE")
                }
                provenance =
                    when {
                        fragment.videoCreationParcel?.isPromptTitle == true ->
                            Queries.PROVENANCE_TYPE.TITLE_USER_RESPONSE
                        else -> Queries.PROVENANCE_TYPE.TITLE_SYSTEM_RESPONSE
                    }
                if (provenanceType == null) {
                    provenanceType = Queries.PROVENANCE_TYPE.TITLE_SCREEN
                }
            }
            is UserProfileFragment -> {
                bundle.apply {
                    putString("user", fragment.profileUserID)
                    putString("NAVIGATED_FROM", "USER_PROFILE")
                }
                // Only the viewer's own profile adds SKIP_DB_DATA and the current-user provenance;
                // any other profile gets the other-user value.
                if (fragment.isCurrentUser) {
                    bundle.putBoolean("SKIP_DB_DATA", true)
                    provenance = Queries.PROVENANCE_TYPE.CURRENT_USER_PROFILE_RESPONSE
                } else provenance = Queries.PROVENANCE_TYPE.OTHER_USER_PROFILE_RESPONSE
                if (provenanceType == null) {
                    provenanceType = Queries.PROVENANCE_TYPE.PROFILE_SCREEN
                }
            }
            is ChannelFragment -> {
                bundle.apply {
                    // Only the FROM_BEGINNING section sorts oldest first; every other channel
                    // section sorts newest first.
                    putString(
                        "CHANNEL_SORT_TYPE",
                        when (section.sectionId) {
                            "FROM_BEGINNING" -> "CHANNEL_SORT_OLDEST"
                            else -> "CHANNEL_SORT_NEWEST"
                        }
                    )
                    putString(
                        "channel",
                        fragment.model.channel?.id
                    )
                    putString(
                        "NAVIGATED_FROM",
                        "CHANNEL_SCREEN"
                    )

                    // The flag is written only as false for ineligible sections. For eligible ones
                    // the key is absent, not true.
                    if (!CommonSectionId.isEligibleForSecondaryFeed(section.sectionId)) {
                        putBoolean("SECONDARY_FEED_ELIGIBLE", false)
                    }

                    if (fragment.model.channel?.isPlayList == true) {
                        putBoolean("IS_PLAYLIST", true)
                    }

                    // Forwards SECTION_ID from the host activity's intent extras when it is
                    // present; otherwise the key is not added.
                    fragment.hostActivity
                        ?.intent
                        ?.extras
                        ?.getString("SECTION_ID")
                        ?.let {
                            putString(
                                "SECTION_ID",
                                it
                            )
                        }
                    if (provenanceType == null) {
                        provenanceType = Queries.PROVENANCE_TYPE.CHANNEL_SCREEN
                    }
                }
            }
            is ContestFragment -> {
                bundle.apply {
                    putString(
                        "JOURNEY_ID",
                        fragment.journeyId
                    )
                    putString("NAVIGATED_FROM", "CONTEST_SCREEN")
                }
                provenance = Queries.PROVENANCE_TYPE.CONTEST_SCREEN
                if (provenanceType == null) {
                    provenanceType = provenance
                }
            }
            is ResponsePageFragment -> {
                when {
                    provenanceType == null -> provenanceType = Queries.PROVENANCE_TYPE.RESPONSES_SCREEN
                }
                bundle.apply {
                    putString("NAVIGATED_FROM", "RESPONSE_SCREEN")
                    putString("post", fragment.postId)
                }
            }
            is TrackFragment -> {
                when {
                    provenanceType == null -> provenanceType = Queries.PROVENANCE_TYPE.TRACK_SCREEN
                }
                bundle.apply {
                    putString("NAVIGATED_FROM", "TRACK_SCREEN")
                    putString("MUSIC_TRACK_ID", fragment.trackId)
                }
            }
            is FragmentExplore -> {
                when {
                    provenanceType == null -> provenanceType = Queries.PROVENANCE_TYPE.EXPLORE_SCREEN
                }
            }
            is CollabTemplateFragment -> {
                when {
                    provenanceType == null -> provenanceType = Queries.PROVENANCE_TYPE.COLLAB_SCREEN
                }
            }
        }
        // Calls launchWithPostIds on MainActivity's companion with the id list, the start index,
        // the extras and both provenance values.
        with(MainActivity) {
            launchWithPostIds(
                fragment.hostActivity,
                feeds,
                position,
                bundle,
                initialProvenance = provenance,
                defaultProvenanceType = provenanceType
            )
        }
    }

    override fun getItemCount() = items.size

    /**
     * Ignores position: every entry shares the section's view type, GRID for grid sections and
     * POST for any other layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (section.layoutType) {
            CommonLayoutType.GRID -> GRID_ITEM
            else -> POST_ITEM
        }
    }

    /**
     * Rebuilds from the selected section's posts and refreshes everything, since the whole list
     * may change. The parameter shadows the property, so the adapter's own section, used for
     * sectionId checks, the show-all cursor and layoutType, stays the one given at construction.
     */
    override fun onSectionSelected(section: CommonSection?) {
        populateItems(section?.posts)
        notifyDataSetChanged()
    }

    /**
     * Cancels the Glide load on the post image of a recycled holder, so a late result cannot land
     * in a view already bound to another entry.
     */
    override fun onViewRecycled(holder: PostViewHolder) {
        when (holder.itemViewType) {
            POST_ITEM -> {
                Glide.with(fragment).clear(holder.itemView.findViewById<ImageView>(R.id.image_view_post))
            }
            GRID_ITEM -> {
                Glide.with(fragment).clear(holder.itemView.findViewById<ImageView>(R.id.image_view_post))
            }
        }
    }

    /**
     * A 3-entry list ending in the record tile drops that tile before the new post is added at the
     * top. Example: [A, B, Record] removes Record, notifies removal at index 2 (the size after
     * removal), then becomes [New, A, B]. The list then scrolls to show the new post.
     */
    fun prependFeed(forYouFeed: ForYouFeed) {
        if (items.size == 3 && items.lastOrNull() is RecordPostItem) {
            items.removeLastOrNull()?.also { notifyItemRemoved(items.size) }
        }
        items.add(0, forYouFeed)
        notifyItemInserted(0)
        recyclerView?.scrollToPosition(0)
    }

    class PostViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class RecordPostItem

    class ShowAllItem

    /**
     * Removes only the first post with that id; if none matches, nothing changes.
     */
    fun removePost(postId: String) {
        val index = items.indexOfFirst { it is ForYouFeed && it.id == postId }
        if (index >= 0) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * After 1600 ms, the same delay as the uploaded-state removal, the post id is added to the
     * channel's all-episodes section, provided the fragment is still ready. Other screens do
     * nothing here.
     */
    fun onPostUploaded(post: ForYouFeed) {
        fragment.mainHandler.postDelayed({
            if (!fragment.isFragmentReady()) return@postDelayed
            if (fragment is ChannelFragment) {
                fragment.addPostInAllEpisodesSection(post.id)
            }
        }, 1600L)
    }

    /**
     * Posted to the fragment's main handler, so list changes and view updates run in order with
     * the other upload callbacks. Each call is dropped if the fragment is no longer ready.
     */
    fun onUploadProgress(segment: SegmentWrapper, progress: Int) {
        fragment.mainHandler.post {
            if (!fragment.isFragmentReady()) return@post
            // A new segment starts a rebuild. On the profile, needsRebind is raised after 1600 ms
            // and the segment is not inserted into the list. Elsewhere it is raised at once, and
            // only a channel screen inserts the segment at the top, once, and scrolls to it.
            if (uploadingSegment != segment) {
                uploadingSegment = segment
                when (fragment) {
                    is UserProfileFragment -> {
                        fragment.mainHandler.postDelayed({ needsRebind = true }, 1600L)
                    }
                    else -> {
                        needsRebind = true
                        if (items.contains(segment).not() && fragment is ChannelFragment) {
                            items.add(0, segment)
                            notifyItemInserted(0)
                            recyclerView?.scrollToPosition(0)
                        }
                    }
                }
            }
            // Runs on every progress call, so the ring advances even when the segment is
            // unchanged.
            updateUploadUi(UploadState.UPLOADING, progress)
        }
    }

    /**
     * A FAILED state right after a user deletion is swallowed once and clears suppressFailure.
     * SUCCESS shows the finished state at 100%, and every other state is ignored.
     */
    fun onUploadStateChanged(state: UPLOAD_STATE) {
        fragment.mainHandler.post {
            if (!fragment.isFragmentReady()) return@post
            when (state) {
                UPLOAD_STATE.FAILED -> {
                    if (suppressFailure.not()) {
                        updateUploadUi(UploadState.FAILED)
                    } else {
                        suppressFailure = false
                    }
                }
                UPLOAD_STATE.SUCCESS -> {
                    updateUploadUi(UploadState.FINISH, 100)
                }
                else -> {}
            }
        }
    }

    /**
     * Always works on the holder at adapter position 0. If that row is not laid out, for example
     * scrolled off or the list is empty, the update is skipped. progress defaults to -1 when a
     * caller gives none.
     */
    private fun updateUploadUi(state: UploadState, progress: Int = -1) {
        val holder =
            recyclerView
                ?.findViewHolderForAdapterPosition(0)
                ?: return
        holder.itemView.findViewById<ConstraintLayout>(R.id.post_upload_progress_layout)?.let { showView(it) }
        when (state) {
            UploadState.UPLOADING -> {
                // The full setup runs once per rebuild request; later UPLOADING calls only move
                // the percentage.
                if (needsRebind) {
                    // On the profile the upload overlay sits on top of a visible image with the
                    // post's other overlays hidden; elsewhere the whole post layout is hidden
                    // behind it.
                    if (fragment is UserProfileFragment) {
                        listOf<View>(
                                holder.itemView.findViewById(R.id.sub_title_text_layout),
                                holder.itemView.findViewById(R.id.title_text),
                                holder.itemView.findViewById(R.id.episode_text),
                                holder.itemView.findViewById(R.id.scheduled_item_layout),
                                holder.itemView.findViewById(R.id.featured_image_view),
                                holder.itemView.findViewById(R.id.chip_text),
                                holder.itemView.findViewById(R.id.response_layout),
                                holder.itemView.findViewById(R.id.draft_item_layout)
                            )
                            .hide()
                        holder.itemView
                            .findViewById<ImageView>(R.id.image_view_post)
                            ?.let { showView(it) }
                    } else {
                        holder.itemView
                            .findViewById<ConstraintLayout>(R.id.post_item_layout)
                            ?.let { hideView(it) }
                    }
                    // The thumbnail comes from the segment's local cover image file; with no
                    // current segment, the previous thumbnail stays.
                    uploadingSegment?.let {
                        Glide.with(fragment)
                            .loadFileImage(
                                File(it.coverImagePath()),
                                size = ImageSize.SMALL_VIDEO_THUMBNAIL
                            )
                            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.post_upload_thumbnail))
                    }
                    holder.itemView.findViewById<ImageView>(R.id.post_ic_retry)?.let { hideView(it) }
                    holder.itemView.findViewById<ConstraintLayout>(R.id.post_uploaded_indicator_layout)?.let { hideView(it) }
                    holder.itemView.findViewById<ConstraintLayout>(R.id.post_upload_progress_layout)?.let { showView(it) }
                    holder.itemView.findViewById<ConstraintLayout>(R.id.post_progress_bar_layout)?.let { showView(it) }
                    holder.itemView
                        .findViewById<TextView>(R.id.post_upload_status_text)
                        ?.apply { text = getString2(R.string.uploading_text) }
                    // Tapping the progress bar offers deletion of the uploading draft. On
                    // confirmation the failure that follows is flagged to be ignored, and removal
                    // runs 1000 ms later using whatever uploadingSegment is at that moment.
                    holder.itemView
                        .findViewById<ConstraintLayout>(R.id.post_progress_bar_layout)
                        ?.setTouchScaleFeedback {
                            fragment.showDeleteDraftDialog(uploadingSegment) {
                                // Ignore the failure callback caused by the deletion
                                suppressFailure = true
                                fragment.mainHandler.postDelayed(
                                    { removeSegment(uploadingSegment) },
                                    1000L
                                )
                            }
                        }
                    needsRebind = false
                }
                holder.itemView
                    .findViewById<ColorfulRingProgressView>(R.id.post_upload_progress_view)
                    ?.setPercent(progress)
            }
            UploadState.FINISH -> {
                // Captures the segment now, so the delayed removal 1600 ms later targets the
                // upload that finished even if uploadingSegment changes in between.
                val segment = uploadingSegment
                holder.itemView.findViewById<ImageView>(R.id.post_ic_retry)?.let { hideView(it) }
                // Animates the swap from progress bar to uploaded indicator within the parent of
                // the progress overlay.
                TransitionManager.beginDelayedTransition(
                    holder.itemView.findViewById<ConstraintLayout>(R.id.post_upload_progress_layout)?.parent as
                        ViewGroup?
                )
                holder.itemView.findViewById<ConstraintLayout>(R.id.post_progress_bar_layout)?.let { makeInvisible(it) }
                holder.itemView.findViewById<ConstraintLayout>(R.id.post_uploaded_indicator_layout)?.let { showView(it) }
                holder.itemView
                    .findViewById<TextView>(R.id.post_upload_status_text)
                    ?.apply { text = getString2(R.string.text_uploaded) }
                fragment.mainHandler.postDelayed({ removeSegment(segment) }, 1600L)
            }
            UploadState.FAILED -> {
                // The first failure (retryCount 0) offers a retry. A failure after one retry
                // (retryCount 1) resets the count, shows an error snack and removes the
                // placeholder. Trace: fail, tap retry (count 1), fail again, snack (count 0).
                if (retryCount >= 1) {
                    retryCount = 0
                    fragment.showSnack(
                        R.string.upload_failed_message,
                        BaseActivity.SnackType.ERROR
                    )
                    removeSegment(uploadingSegment)
                } else {
                    holder.itemView
                        .findViewById<ColorfulRingProgressView>(R.id.post_upload_progress_view)
                        ?.setPercent(progress)
                    holder.itemView.findViewById<ImageView>(R.id.post_ic_retry)?.let { showView(it) }
                    holder.itemView.findViewById<ConstraintLayout>(R.id.post_progress_bar_layout)?.let { makeInvisible(it) }
                    holder.itemView
                        .findViewById<TextView>(R.id.post_upload_status_text)
                        ?.apply { text = getString2(R.string.text_retry) }
                    holder.itemView.findViewById<ImageView>(R.id.post_ic_retry)?.setDebouncedClickAction {
                        // Allows one retry: the count is raised, the placeholder is removed and
                        // the upload service is restarted with the draft id. removeSegment does
                        // not change uploadingSegment, so its id is still available when the
                        // intent is built.
                        if (retryCount < 1) {
                            retryCount++
                            removeSegment(uploadingSegment)
                            val intent =
                                Intent(RizzleApplication.instance, VideoUploadForegroundService::class.java).also {
                                    it.action = "ACTION_START_FOREGROUND_SERVICE"
                                    it.putExtra("DRAFT_ID", uploadingSegment?.id)
                                }
                            ContextCompat.startForegroundService(
                                RizzleApplication.instance,
                                intent
                            )
                        }
                    }
                }
            }
            else -> {}
        }
    }

    /**
     * The profile never holds the segment in items, so it reconciles the top draft entry instead.
     * Other screens remove the segment by equality if present; a null or absent segment changes
     * nothing.
     */
    private fun removeSegment(segment: SegmentWrapper?) {
        when (fragment) {
            is UserProfileFragment -> {
                removeStaleDraft()
            }
            else -> {
                if (segment != null) {
                    val index = items.indexOf(segment)
                    if (index >= 0) {
                        items.removeAt(index)
                        notifyItemRemoved(index)
                    }
                }
            }
        }
    }

    /**
     * Looks only at the first entry. A draft there with zero stored drafts is removed; a draft
     * there with drafts remaining is refreshed to the latest. Any other first entry gets a draft
     * inserted when drafts exist. An empty list is left as is.
     */
    internal fun removeStaleDraft() {
        when {
            // if the first item is draft video remove/insert depending on draft count
            items.isNotEmpty() -> {
                with(items.firstOrNull()) {
                    when {
                        this is ForYouFeed && isDraft() -> {
                            if (getDraftsCount() == 0L) {
                                items.remove(this)
                                notifyItemRemoved(0)
                            } else {
                                insertDraftAtTop()
                            }
                        }
                        // Reached only when the first entry is not a draft; a positive stored
                        // draft count puts the latest draft on top.
                        getDraftsCount() > 0L -> insertDraftAtTop()
                    }
                }
            }
        }
    }

    /**
     * Only acts on the profile, with a non-empty list and an existing latest draft. An existing
     * draft at 0 is replaced in place and notified as changed. A regular post or record tile at 0
     * gets the draft inserted before it. A show-all tile or any other first entry leaves the list
     * unchanged.
     */
    private fun insertDraftAtTop() {
        when (fragment) {
            is UserProfileFragment -> {
                // on the profile screen the latest draft item is shown on top
                val lastDraft = fragment.model.getMostRecentDraftVideo()
                if (items.isEmpty().not() && lastDraft != null) {
                    val data = items.firstOrNull()
                    when {
                        data is ForYouFeed && data.isDraft() -> {
                            items[0] = lastDraft
                            notifyItemChanged(0)
                        }
                        data is ForYouFeed || data is RecordPostItem -> {
                            items.add(0, lastDraft)
                            notifyItemInserted(0)
                        }
                    }
                }
            }
        }
    }
}
