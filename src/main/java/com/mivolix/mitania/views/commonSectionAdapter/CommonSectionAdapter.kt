/*
 * Shows a vertical list of content sections, where each row holds its own nested RecyclerView fed
 * by a child adapter chosen from the section's type and layout. Rows enter `items` through
 * appendSections/setData and through loadSection/refreshSection, which fetch through
 * UserProfileFragment's model. A loading footer row always follows the rows whenever `items` is
 * not empty. onBindViewHolder sets up each nested list: its layout manager, snapping, a shared
 * view pool and saved scroll state. It also wires header actions that depend on which fragment
 * hosts the adapter, while lifecycle, playback and upload events from the host are passed on to
 * the child adapters stored in `items`.
 */
package com.mivolix.mitania.views.commonSectionAdapter

import android.graphics.drawable.ColorDrawable
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import com.fenrato.selection.AwardsFragment
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mivolix.mitania.views.channelPage.ChannelFragment
import com.nexus.math.PageIndicatorDecoration
import com.nexus.math.addItemSafely
import com.nexus.math.addJsonBoolean
import com.nexus.math.addJsonString
import com.nexus.math.getOrCreateJsonObject
import com.nexus.math.hideView
import com.nexus.math.incrementJsonInt
import com.nexus.math.jsonToBundle
import com.nexus.math.makeInvisible
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setTextOrHide
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.setVisibilityState
import com.nexus.math.showView
import com.ixnelio.ErrorListener
import com.mivolix.mitania.views.exploreScreen.newExplore.FragmentExplore
import com.mivolix.mitania.views.contest.ContestFragment
import com.mivolix.mitania.views.contest.ContestSelectionAdapter
import com.logging.Logger
import com.mivolix.mitania.views.userProfile.UserProfileFragment
import com.mivolix.mitania.views.prompts.promptTitleScreen.PromptTitleFragment
import com.app.resources.getColor
import com.app.resources.getDimension2
import com.app.resources.getString2
import com.mivolix.mitania.views.responseScreen.ResponsePageFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.mivolix.mitania.R
import com.mivolix.mitania.models.UPLOAD_STATE
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.models.responseModels.CommonLayoutType
import com.mivolix.mitania.models.responseModels.CommonSection
import com.mivolix.mitania.models.responseModels.CommonSectionType
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.views.award.AwardSectionActivity
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.valvoTro.collabRequests.CollabRequestsAdapter
import com.mivolix.mitania.views.contest.ContestActivity
import com.mivolix.mitania.views.contest.ContestLeaderBoardActivity
import com.mivolix.mitania.views.exploreScreen.newExplore.SectionTagsAdapter
import com.mivolix.mitania.views.exploreScreen.viewAllChannels.ViewAllChannelsActivity
import com.mivolix.mitania.views.hashtag.HashTagActivity
import com.mivolix.mitania.views.userProfile.adapters.CommonCommunityCardAdapter
import com.mivolix.mitania.views.userProfile.adapters.CommonRizzleCrewAdapter
import com.mivolix.mitania.views.userProfile.adapters.UserSectionAwardAdapter
import org.json.JSONObject

/**
 * The adapter is tied to one host fragment for its lifetime. Many branches test that fragment's
 * concrete class, so the same section can render or behave differently depending on which screen
 * holds the adapter.
 */
class CommonSectionAdapter(private val fragment: BaseFragment) : BaseAdapter<CommonSectionAdapter.SectionViewHolder>(fragment) {

    /**
     * Row view types returned by getItemViewType and read by onCreateViewHolder and
     * onBindViewHolder.
     */
    companion object {
        private const val ITEM_SECTION = 0
        private const val ITEM_CHANNEL_PROGRAM = 1
        private const val ITEM_WRAPPER_SECTION = 2
        private const val ITEM_CHANNEL_AGENT = 3
        /**
         * ITEM_LOADING only needs to differ from the other four values. It marks the extra footer
         * position, which has no entry in `items`.
         */
        private const val ITEM_LOADING = 999
    }

    /**
     * Pairs a fetched section with the child adapter built for it and with the nested list's saved
     * scroll state. The adapter can be cleared to null by releaseResources. The scroll state is
     * written when scrolling stops and when the row detaches, and it is read on bind.
     */
    class SectionData(private val section: CommonSection, private var adapter: BaseAdapter<*>?, private var layoutManagerState: Parcelable?) {
        fun getSection(): CommonSection {
            return section
        }

        fun getAdapter(): BaseAdapter<*>? {
            return adapter
        }

        fun getLayoutManagerState(): Parcelable? {
            return layoutManagerState
        }

        /**
         * The type is matched by enum name. For example, an AWARD section with no userAwards and 3
         * awards gives false, while the same section with 4 awards gives true. Any section that is
         * not AWARD always gives false.
         */
        fun shouldShowAwards(): Boolean {
            return ((section.userAwards?.nodes?.size ?: 0) > 0 || (section.awards?.nodes?.size ?: 0) > 3) && section.type?.name == "AWARD"
        }

        fun setAdapter(adapter: BaseAdapter<*>?) {
            this.adapter = adapter
        }

        fun setLayoutManagerState(layoutManagerState: Parcelable?) {
            this.layoutManagerState = layoutManagerState
        }

        /**
         * Drives the header's right_indicator and so decides whether tapping the header opens
         * anything. Any one condition is enough. For example, a section with no end cursors and
         * viewMore false still counts as having more when `views` is a non-empty string.
         */
        fun hasMorePages(): Boolean {
            return section.posts?.pageInfo?.endCursor.isNullOrEmpty()
                    .not() || section.collabs?.pageInfo?.endCursor.isNullOrEmpty()
                .not() || section.prompts?.pageInfo?.endCursor.isNullOrEmpty()
                .not() || section.channelsList?.pageInfo?.endCursor.isNullOrEmpty()
                .not() || section.viewMore == true || shouldShowAwards() || section.views.isNullOrEmpty()
                .not()
        }

        fun hasViewCount(): Boolean = !section.views.isNullOrEmpty()

        /**
         * Equality and hashCode include adapter and layoutManagerState, which both change through
         * setters. A SectionData therefore compares and hashes differently after setAdapter or
         * setLayoutManagerState, so don't keep one as a key across those calls.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SectionData) return false

            if (section != other.section) return false
            if (adapter != other.adapter) return false
            if (layoutManagerState != other.layoutManagerState) return false

            return true
        }

        /**
         * Combines the same three fields that equals compares, using the usual multiplier of 31,
         * and a null field adds 0, so objects that are equal get the same hash.
         */
        override fun hashCode(): Int {
            var result = section.hashCode()
            result = 31 * result + (adapter?.hashCode() ?: 0)
            result = 31 * result + (layoutManagerState?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "SectionData(section=$section, adapter=$adapter, layoutManagerState=$layoutManagerState)"
        }
    }

    /**
     * A channel program row bound with ITEM_CHANNEL_PROGRAM. Only the image URL has a getter, and
     * it is the only value onBindViewHolder loads.
     */
    class ProgramSection(private val title: String?, private val subtitle: String?, private val imageUrl: String?) {
        fun getImageUrl(): String? = imageUrl
    }

    /**
     * The channel's agent row (ChannelFragment adds it after the last page of sections).
     */
    class AgentSection(private val agent: User?) {
        fun getAgent(): User? = agent
    }

    /**
     * The holder stores nothing; every bind looks up its views by id again.
     */
    class SectionViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * One shared pool for each kind of child section, so the nested RecyclerViews of all rows of
     * that kind reuse each other's item views. Keeping kinds apart stops holders from one child
     * adapter type being offered to another. `lazy` creates each pool only when a bind first needs
     * it.
     */
    val channelPool by lazy { RecyclerView.RecycledViewPool() }
    val journeyPool by lazy { RecyclerView.RecycledViewPool() }
    val communityPool by lazy { RecyclerView.RecycledViewPool() }
    val rizzleCrewPool by lazy { RecyclerView.RecycledViewPool() }
    val postPool by lazy { RecyclerView.RecycledViewPool() }
    val tagPool by lazy { RecyclerView.RecycledViewPool() }
    val promptPool by lazy { RecyclerView.RecycledViewPool() }
    val userPool by lazy { RecyclerView.RecycledViewPool() }
    val oneItemChannelPool by lazy { RecyclerView.RecycledViewPool() }
    val collabPool by lazy { RecyclerView.RecycledViewPool() }
    val bannerPool by lazy { RecyclerView.RecycledViewPool() }
    val awardPool by lazy { RecyclerView.RecycledViewPool() }
    val nexusPool by lazy { RecyclerView.RecycledViewPool() }

    /**
     * Holds SectionData, ProgramSection, AgentSection and SegmentWrapperSection objects. The loading row is
     * never stored here.
     */
    private val items = mutableListOf<Any>()
    private val snapHelper = PagerSnapHelper()
    /**
     * A single decoration instance shared by all STUDIO rows. Binding removes it before adding it
     * so that a rebound holder never carries it twice.
     */
    private val itemDecoration = PageIndicatorDecoration()

    /**
     * The upload row, bound as ITEM_WRAPPER_SECTION. Its adapter is released and then set to null
     * by releaseResources, and removeUploadingSection drops the first such row from `items`.
     */
    class SegmentWrapperSection {
        private var title: String? = null
        private var adapter: RecyclerView.Adapter<*>? = null

        fun getAdapter(): RecyclerView.Adapter<*>? {
            return adapter
        }

        fun getTitle(): String? {
            return title
        }

        fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
            this.adapter = adapter
        }
    }


    /**
     * Every setting a previous bind may have changed (snap helper, decoration, padding, margins,
     * touch listener, scroll listeners) is set again each time, because holders are recycled
     * between sections of different types.
     */
    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        when (holder.itemViewType) {
            ITEM_SECTION -> {
                val sectionData = items[position] as SectionData
                // The whole header is hidden when the section has no name. With the header hidden,
                // its click action and right-side views cannot be reached.
                if (sectionData.getSection().sectionName != null) {
                    holder.itemView.findViewById<RelativeLayout>(R.id.sectionLayout).showView()
                    holder.itemView.findViewById<TextView>(R.id.section_title).text =
                        sectionData.getSection().sectionName
                } else {
                    holder.itemView.findViewById<RelativeLayout>(R.id.sectionLayout).hideView()
                }

                // A RIZZLE_CREW section with a non-blank crew description shows that description
                // as its subtitle. All other cases fall back to sectionSubText, which
                // setTextOrHide hides when it has no text.
                if (sectionData.getSection().sectionId == "RIZZLE_CREW" && !sectionData.getSection().rizzleCrew?.description.isNullOrBlank()) {
                    holder.itemView.findViewById<TextView>(R.id.section_sub_title).showView()
                    holder.itemView.findViewById<TextView>(R.id.section_sub_title).text =
                        sectionData.getSection().rizzleCrew?.description
                } else {
                    holder.itemView.findViewById<TextView>(R.id.section_sub_title)
                        .setTextOrHide(sectionData.getSection().sectionSubText)
                }

                // These empty own-profile sections only reach this point because
                // createAdapterForSection builds adapters for an empty USER_POSTS or USER_CHANNELS
                // on the user's own profile. Their title is replaced with a prompt string.
                if (sectionData.getSection().sectionId == "USER_POSTS" && (sectionData.getSection().posts?.nodes?.isEmpty() == true) && isOwnProfile()) {
                    holder.itemView.findViewById<TextView>(R.id.section_title).text =
                        getString2(R.string.current_user_no_posted_videos_text)
                } else if (sectionData.getSection().sectionId == "USER_CHANNELS" && (sectionData.getSection().channelsList?.nodes?.isEmpty() == true) && isOwnProfile()) {
                    holder.itemView.findViewById<TextView>(R.id.section_title).text =
                        getString2(R.string.current_user_no_channels_text)
                }

                // STUDIO rows page one item at a time and show a page indicator. Any snap helper
                // already attached is detached first, because a SnapHelper refuses to attach to a
                // RecyclerView that already has an OnFlingListener.
                if (sectionData.getSection().type == CommonSectionType.STUDIO) {
                    holder.itemView.findViewById<RecyclerView>(R.id.recycler_view).clipToPadding = true
                    (holder.itemView.findViewById<RecyclerView>(R.id.recycler_view).onFlingListener as? PagerSnapHelper)?.attachToRecyclerView(null)
                    PagerSnapHelper().attachToRecyclerView(holder.itemView.findViewById(R.id.recycler_view))
                    holder.itemView.findViewById<RecyclerView>(R.id.recycler_view)
                        .removeItemDecoration(itemDecoration)
                    holder.itemView.findViewById<RecyclerView>(R.id.recycler_view)
                        .addItemDecoration(itemDecoration)
                } else {
                    // A recycled holder may still carry the snap helper and indicator from an
                    // earlier STUDIO bind, so both are taken off here.
                    holder.itemView.findViewById<RecyclerView>(R.id.recycler_view).clipToPadding = false
                    (holder.itemView.findViewById<RecyclerView>(R.id.recycler_view).onFlingListener as? PagerSnapHelper)?.attachToRecyclerView(null)
                    holder.itemView.findViewById<RecyclerView>(R.id.recycler_view)
                        .removeItemDecoration(itemDecoration)
                }

                // A fresh layout manager is created on every bind. GRID uses two columns with less
                // right padding (16 on the left, 8 on the right), and every other layout scrolls
                // horizontally with padding 16 on both sides.
                val layoutManager: RecyclerView.LayoutManager? = if (sectionData.getSection().layoutType == CommonLayoutType.GRID) {
                    holder.itemView.findViewById<RecyclerView>(R.id.recycler_view).setPadding(
                        getDimension2(R.dimen.padding_16).toInt(),
                        0,
                        getDimension2(R.dimen.padding_8).toInt(),
                        0
                    )

                    GridLayoutManager(fragment.requireContext(), 2).apply {
                        initialPrefetchItemCount = 4
                        recycleChildrenOnDetach = true
                    }.also {
                        // The row's bottom margin comes from new LayoutParams assigned here,
                        // replacing those the row was inflated with.
                        val params = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        )
                        params.setMargins(0, 0, 0, getDimension2(R.dimen.padding_24).toInt())
                        holder.itemView.layoutParams = params
                    }
                } else {
                    holder.itemView.findViewById<RecyclerView>(R.id.recycler_view).setPadding(
                        getDimension2(R.dimen.padding_16).toInt(),
                        0,
                        getDimension2(R.dimen.padding_16).toInt(),
                        0
                    )

                    LinearLayoutManager(fragment.requireContext(), LinearLayoutManager.HORIZONTAL, false).apply {
                        initialPrefetchItemCount = 4
                        recycleChildrenOnDetach = true
                    }.also {
                        holder.itemView.findViewById<RecyclerView>(R.id.recycler_view).requestLayout()

                        val params = RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT
                        )
                        // Horizontal AWARD rows get a smaller bottom gap (padding_16) than every
                        // other horizontal row (padding_24).
                        if (sectionData.getSection().type == CommonSectionType.AWARD) {
                            params.setMargins(0, 0, 0, getDimension2(R.dimen.padding_16).toInt())
                        } else {
                            params.setMargins(0, 0, 0, getDimension2(R.dimen.padding_24).toInt())
                        }
                        holder.itemView.layoutParams = params
                    }
                }
                holder.itemView.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager

                holder.itemView.findViewById<AppCompatImageView>(R.id.right_indicator)
                    .setVisibilityState(sectionData.hasMorePages())
                holder.itemView.findViewById<TextView>(R.id.section_header_views)
                    .setVisibilityState(sectionData.hasViewCount())
                holder.itemView.findViewById<TextView>(R.id.section_header_views).text =
                    sectionData.getSection().views

                // Only one right-side action is shown. Vote now has priority over Leaderboard, and
                // with neither the text is hidden and its touch listener cleared so that a
                // recycled holder keeps no old action.
                if (isVotingOpen(sectionData)) {
                    holder.itemView.findViewById<AppCompatTextView>(R.id.right_text).showView()
                    holder.itemView.findViewById<AppCompatTextView>(
                        R.id.right_text
                    ).text = getString2(R.string.text_vote_now)
                    holder.itemView.findViewById<AppCompatTextView>(
                        R.id.right_text
                    ).setTouchScaleFeedback {
                        showContestSelectionDialog(sectionData)
                    }
                } else if (isLeaderboardEnabled(sectionData)) {
                    holder.itemView.findViewById<AppCompatTextView>(R.id.right_text).showView()
                    holder.itemView.findViewById<AppCompatTextView>(
                        R.id.right_text
                    ).text = getString2(R.string.text_leaderboard)
                    holder.itemView.findViewById<AppCompatTextView>(
                        R.id.right_text
                    ).setTouchScaleFeedback {
                        // The reason is recorded in the fragment's eventParams before navigating.
                        // openLeaderboard only acts in a ContestFragment, which
                        // isLeaderboardEnabled already requires.
                        fragment.eventParams.addJsonString("reason_left", "to_leaderboard")
                        openLeaderboard()
                    }
                } else {
                    holder.itemView.findViewById<AppCompatTextView>(R.id.right_text).hideView()
                    holder.itemView.findViewById<AppCompatTextView>(
                        R.id.right_text
                    ).setOnTouchListener(null)
                }
                holder.itemView.findViewById<RelativeLayout>(R.id.sectionLayout).setDebouncedClickAction {
                    // header opens the full section only when the "more" indicator is shown
                    if (holder.itemView.findViewById<AppCompatImageView>(R.id.right_indicator).visibility == View.VISIBLE) {
                        if (sectionData.getSection().type == CommonSectionType.AWARD) {
                            // Only UserProfileFragment and AwardsFragment supply a user id. In any
                            // other fragment a null id means the award section is not opened.
                            val userId = (fragment as? UserProfileFragment)?.profileUserID
                                ?: (fragment as? AwardsFragment)?.getUserId()
                            if (userId != null) openAwardSection(userId, sectionData.getSection())
                        } else {
                            openSectionAction(sectionData.getSection())
                        }
                    }
                }
                // The state is null for a section that has just been added, and otherwise comes
                // from the scroll listener below or from onViewDetachedFromWindow, so each row
                // reopens where the user left it.
                val state = sectionData.getLayoutManagerState()
                holder.itemView.findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager?.onRestoreInstanceState(state)

                // The child adapter is null after releaseResources, which leaves the nested list
                // empty.
                holder.itemView.findViewById<RecyclerView>(R.id.recycler_view).adapter = sectionData.getAdapter()
                // A type with no case here never has setRecycledViewPool called, so the nested
                // list keeps whichever pool it already had.
                @Suppress("WHEN_ENUM_CAN_BE_NULL_IN_JAVA")
                when (sectionData.getSection().type) {
                    CommonSectionType.AWARD -> holder.itemView.findViewById<RecyclerView>(
                        R.id.recycler_view
                    ).setRecycledViewPool(awardPool)

                    CommonSectionType.POST -> holder.itemView.findViewById<RecyclerView>(
                        R.id.recycler_view
                    ).setRecycledViewPool(postPool)

                    CommonSectionType.TAG -> holder.itemView.findViewById<RecyclerView>(
                        R.id.recycler_view
                    ).setRecycledViewPool(tagPool)

                    CommonSectionType.PROMPT -> holder.itemView.findViewById<RecyclerView>(
                        R.id.recycler_view
                    ).setRecycledViewPool(promptPool)

                    CommonSectionType.JOURNEY -> holder.itemView.findViewById<RecyclerView>(
                        R.id.recycler_view
                    ).setRecycledViewPool(journeyPool)

                    CommonSectionType.COMMUNITY -> holder.itemView.findViewById<RecyclerView>(
                        R.id.recycler_view
                    ).setRecycledViewPool(communityPool)

                    CommonSectionType.RIZZLE_CREW -> holder.itemView.findViewById<RecyclerView>(
                        R.id.recycler_view
                    ).setRecycledViewPool(rizzleCrewPool)

                    CommonSectionType.PEOPLE, CommonSectionType.USER -> holder.itemView.findViewById<RecyclerView>(
                        R.id.recycler_view
                    ).setRecycledViewPool(userPool)

                    CommonSectionType.COLLAB_TEMPLATE -> holder.itemView.findViewById<RecyclerView>(
                        R.id.recycler_view
                    ).setRecycledViewPool(collabPool)

                    CommonSectionType.STUDIO -> holder.itemView.findViewById<RecyclerView>(
                        R.id.recycler_view
                    ).setRecycledViewPool(bannerPool)

                    // CHANNEL rows split by layout so that one-item channel views and regular
                    // channel views do not share a pool.
                    CommonSectionType.CHANNEL -> {
                        if (sectionData.getSection().layoutType == CommonLayoutType.ONE_ITEM) {
                            holder.itemView.findViewById<RecyclerView>(R.id.recycler_view)
                                .setRecycledViewPool(oneItemChannelPool)
                        } else {
                            holder.itemView.findViewById<RecyclerView>(R.id.recycler_view)
                                .setRecycledViewPool(channelPool)
                        }
                    }

                    CommonSectionType.NEXUS -> holder.itemView.findViewById<RecyclerView>(
                        R.id.recycler_view
                    ).setRecycledViewPool(nexusPool)
                    else -> {}
                }
                // Listeners from earlier binds are removed. Without this, a recycled holder would
                // also save scroll state into the SectionData it showed before.
                holder.itemView.findViewById<RecyclerView>(R.id.recycler_view).clearOnScrollListeners()
                holder.itemView.findViewById<RecyclerView>(R.id.recycler_view)
                    .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                            super.onScrollStateChanged(recyclerView, newState)
                            // Saving only when scrolling stops avoids writing state on every
                            // scroll frame.
                            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                sectionData.setLayoutManagerState(recyclerView.layoutManager?.onSaveInstanceState())
                            }
                        }
                    })
            }
            ITEM_CHANNEL_PROGRAM -> {
                val program = items[position] as ProgramSection
                // The same transparent drawable serves as placeholder and error image, so a
                // missing or failed image leaves the area blank.
                val drawable = ColorDrawable(getColor(R.color.transparent))
                Glide.with(fragment).load(program.getImageUrl())
                    .error(drawable)
                    .placeholder(drawable)
                    .into(holder.itemView.findViewById<AppCompatImageView>(R.id.program_image))
            }
            // A null agent loads a null URL and sets null text.
            ITEM_CHANNEL_AGENT -> {
                val agent = (items[position] as AgentSection).getAgent()
                Glide.with(fragment).load(agent?.profileImage?.originalUrl)
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.itemView.findViewById<AppCompatImageView>(R.id.user_icon))
                holder.itemView.findViewById<TextView>(R.id.name_text_view).text = agent?.name
            }
            // Upload rows reuse the section layout but never show the more indicator and have no
            // header action. swapAdapter is passed false, so the existing views are not removed
            // and recycled when the adapter is swapped.
            ITEM_WRAPPER_SECTION -> {
                val sec = items[position] as SegmentWrapperSection
                holder.itemView.findViewById<TextView>(R.id.section_title).text = sec.getTitle()
                holder.itemView.findViewById<AppCompatImageView>(R.id.right_indicator).hideView()
                holder.itemView.findViewById<RecyclerView>(R.id.recycler_view).layoutManager =
                    LinearLayoutManager(fragment.requireContext(), LinearLayoutManager.HORIZONTAL, false)
                holder.itemView.findViewById<RecyclerView>(R.id.recycler_view).swapAdapter(sec.getAdapter(), false)
            }
            ITEM_LOADING -> {
                // Only FragmentExplore shows the end text and records reached_end in eventParams;
                // other fragments show an empty end text.
                if (noMoreData) {
                    // The spinner is made invisible rather than hidden, so the footer row is not
                    // simply removed from the layout.
                    holder.itemView.findViewById<ProgressBar>(R.id.progress_bar).makeInvisible()
                    holder.itemView.findViewById<TextView>(R.id.text_no_more_data).showView()
                    if (fragment is FragmentExplore) {
                        holder.itemView.findViewById<TextView>(R.id.text_no_more_data).text =
                            getString2(R.string.that_is_it)
                        fragment.eventParams.addJsonBoolean("reached_end", true)
                    } else {
                        holder.itemView.findViewById<TextView>(R.id.text_no_more_data).text = ""
                    }
                } else {
                    holder.itemView.findViewById<ProgressBar>(R.id.progress_bar).showView()
                    holder.itemView.findViewById<TextView>(R.id.text_no_more_data).makeInvisible()
                }
            }
        }
    }

    /**
     * A new bottom sheet is built on each tap. It lists the section's contests, and picking one
     * records the reason in eventParams, opens ContestActivity with that contest's id, and closes
     * the sheet.
     */
    private fun showContestSelectionDialog(sectionData: SectionData) {
        val bottomDialog = BottomSheetDialog(fragment.requireContext())
        val v = View.inflate(fragment.requireContext(), R.layout.layout_contest_selection, null)
        v.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.contest_recycler_view).layoutManager =
            androidx.recyclerview.widget.LinearLayoutManager(bottomDialog.context)
        v.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.contest_recycler_view).adapter =
            ContestSelectionAdapter(
                fragment,
                sectionData.getSection()
            ) {
                fragment.eventParams.addJsonString("reason_left", "to_vote_now")
                val intent = ContestActivity.createIntent(fragment.requireContext(), it.id)
                fragment.baseActivity?.launchActivity(intent)
                bottomDialog.dismiss()
            }
        bottomDialog.setContentView(v)
        bottomDialog.show()
    }

    /**
     * The award screen receives the section's id and name together with the profile user id chosen
     * at the call site.
     */
    private fun openAwardSection(userId: String, section: CommonSection) {
        fragment.startActivityWithTransition(
            AwardSectionActivity.createIntent(
                fragment.baseActivity,
                section.sectionId,
                userId,
                section.sectionName
            )
        )

    }

    /**
     * Does nothing when the host is not a ContestFragment. Its one caller is reached only under
     * isLeaderboardEnabled, which already requires that host.
     */
    private fun openLeaderboard() {
        if (fragment is ContestFragment) {
            val intent = ContestLeaderBoardActivity.createIntent(fragment.requireContext(), fragment.journeyId)
            fragment.baseActivity?.launchActivity(intent)
        }
    }

    /**
     * With no action, the whole section is handed to ViewAllChannelsActivity. Otherwise the action
     * JSON is turned into a Bundle, and only its GOTO_HASHTAG value leads anywhere; any other
     * value is just logged.
     */
    private fun openSectionAction(section: CommonSection) {
        val action = section.action
        if (action.isNullOrEmpty()) {
            fragment.startActivityWithTransition(ViewAllChannelsActivity.createIntent(fragment.requireContext(), section))
        }
        else {
            val bundle = section.action?.jsonToBundle()
            when (bundle?.getString("action")) {
                "GOTO_HASHTAG" -> {
                    // The "tag" value is itself JSON text. Its actionLink field becomes the deep
                    // link for HashTagActivity, and constructing the JSONObject throws if that
                    // text is not valid JSON.
                    bundle?.getString("tag")?.let {
                        val deeplink = JSONObject(it).optString("actionLink")
                        fragment.startActivityWithTransition(
                            HashTagActivity.createIntent(fragment.requireContext(), deeplink)
                        )
                    }
                }
                else -> {
                Logger.i("Do nothing")}
            }
        }
    }

    /**
     * Leaderboard only applies to USER sections inside a ContestFragment, matching the only host
     * that createAdapterForSection gives a USER adapter.
     */
    private fun isLeaderboardEnabled(sectionData: SectionData): Boolean {
        return fragment is ContestFragment && (sectionData.getSection().type == CommonSectionType.USER)
    }

    /**
     * Each of the four hosts answers from its own flag or method, and any other host counts as not
     * the user's own profile.
     */
    private fun isOwnProfile(): Boolean {
        return when (fragment) {
            is UserProfileFragment -> fragment.isCurrentUser
            is PromptTitleFragment -> fragment.isCurrentUser
            is ResponsePageFragment -> fragment.isCurrentUser
            is ChannelFragment -> fragment.isCurrentUserChannel()
            else -> false
        }
    }

    /**
     * Linear scan by section id that stops at the first match. A null id matches a section whose
     * id is also null.
     */
    private fun containsSection(list: List<SectionData>, sectionId: String?): Boolean {
        var contains = false
        for (item in list) {
            if (item.getSection().sectionId == sectionId) {
                contains = true
                break
            }
        }
        return contains
    }

    /**
     * Does nothing if the sectionId is already present, and only UserProfileFragment fetches. pos is
     * an index into items; the section is inserted only if an adapter can be built for it.
     */
    fun loadSection(sectionId: String, pos: Int = 0) {
        val sectionsList = items.filterIsInstance<SectionData>()
        if (containsSection(sectionsList, sectionId)) {
            return
        }
        when (fragment) {
            is UserProfileFragment -> {
                // The request is added to the fragment's disposables, and its result is handled on
                // the main thread.
                fragment.disposables.addItemSafely(
                    fragment.model.getUserSectionById(
                        fragment.profileUserID,
                        sectionId
                    )
                        .observeOn(AndroidSchedulers.mainThread()).subscribe({ section ->
                            val adapter = createAdapterForSection(section)
                            adapter?.let {
                                // pos must lie between 0 and items.size, since inserting at any
                                // other index throws. The list then scrolls so that the new row is
                                // shown.
                                items.add(pos, SectionData(section, it, null))
                                notifyItemInserted(pos)
                                recyclerView?.scrollToPosition(pos)
                            }
                        }, {
                            fragment.showSnack(
                                R.string.network_error_text,
                                BaseActivity.SnackType.ERROR
                            )
                            Logger.i("update error $it")
                        })
                )
            }
            else -> {

            }
        }
    }

    /**
     * Returns null when the section has nothing to show or the current host cannot support its
     * type. appendSections, loadSection and refreshSection all skip a section whose adapter is
     * null.
     */
    private fun createAdapterForSection(section: CommonSection): BaseAdapter<*>? {

        @Suppress("WHEN_ENUM_CAN_BE_NULL_IN_JAVA")
        val adapter: BaseAdapter<*>? = when (section.type) {
            CommonSectionType.AWARD -> {
                // Award adapters exist only under UserProfileFragment or AwardsFragment. An
                // AwardsFragment with a null user id yields null.
                when (fragment) {
                    is UserProfileFragment -> UserSectionAwardAdapter(
                        fragment,
                        section,
                        fragment.profileUserID
                    )
                    is AwardsFragment -> {
                        fragment.getUserId()?.let {
                            CommonAwardsAdapter(
                                fragment,
                                section,
                                it
                            )
                        }
                    }
                    else -> null

                }

            }
            // A POST section with posts always gets an adapter. An empty one gets an adapter only
            // for USER_POSTS on the user's own profile, where onBindViewHolder shows an
            // empty-state title. For example, an empty USER_POSTS on someone else's profile yields
            // null.
            CommonSectionType.POST -> {
                if (section.posts?.nodes.isNullOrEmpty().not()) {
                    CommonPostAdapter(fragment, section)
                } else if (section.posts?.nodes?.isEmpty() == true && isOwnProfile() && section.sectionId == "USER_POSTS") {
                    CommonPostAdapter(fragment, section)
                } else null
            }
            // TAG is the only case whose adapter takes just the node list rather than the whole
            // section.
            CommonSectionType.TAG -> if (section.tags?.nodes.isNullOrEmpty()
                    .not()
            ) section.tags?.nodes?.let { SectionTagsAdapter(fragment, it) } else null
            CommonSectionType.PROMPT -> if (section.prompts?.nodes.isNullOrEmpty()
                    .not()
            ) CommonPromptAdapter(fragment, section) else null
            CommonSectionType.JOURNEY -> if (section.journeys?.nodes.isNullOrEmpty()
                    .not()
            ) CommonJourneysAdapter(fragment, section) else null
            // Community cards are built only inside UserProfileFragment.
            CommonSectionType.COMMUNITY -> if (fragment is UserProfileFragment) {
                if (section.communityGrowCards?.nodes.isNullOrEmpty()
                        .not()
                ) CommonCommunityCardAdapter(
                    fragment, section
                ) else null
            } else null
            CommonSectionType.RIZZLE_CREW -> if (section.rizzleCrew?.nodes.isNullOrEmpty()
                    .not()
            ) CommonRizzleCrewAdapter(fragment, section) else null
            // PEOPLE needs FragmentExplore and USER needs ContestFragment, because each reads that
            // fragment's view model.
            CommonSectionType.PEOPLE -> if (section.rumblrs?.nodes.isNullOrEmpty()
                    .not()
            ) {
                if (fragment is FragmentExplore) {
                    CommonRizzlersAdapter(
                        fragment,
                        section,
                        fragment.model
                    )
                } else null
            } else null
            CommonSectionType.USER -> if (section.rumblrs?.nodes.isNullOrEmpty()
                    .not()
            ) {
                if (fragment is ContestFragment) {
                    CommonRizzlersAdapter(
                        fragment,
                        section,
                        fragment.model
                    )
                } else null
            } else null
            // The collab adapter receives the own-profile flag and its negation as arguments, and
            // then the section's collab nodes through addFeeds.
            CommonSectionType.COLLAB_TEMPLATE -> if (section.collabs?.nodes.isNullOrEmpty()
                    .not()
            ) {
                CollabRequestsAdapter(
                    fragment,
                    isOwnProfile(),
                    false,
                    !isOwnProfile()
                ).apply {
                    addFeeds(
                        section.collabs?.nodes ?: mutableListOf()
                    )
                }
            } else null
            CommonSectionType.STUDIO -> if (section.banners?.nodes.isNullOrEmpty()
                    .not()
            ) CommonBannersAdapter(fragment, section) else null
            // Follows the same rule as POST, but uses channelsList and USER_CHANNELS.
            CommonSectionType.CHANNEL -> {
                if (section.channelsList?.nodes.isNullOrEmpty().not()) {
                    CommonChannelAdapter(fragment, section)
                }
                else if ((section.channelsList?.nodes?.isEmpty() == true) && isOwnProfile() && section.sectionId == "USER_CHANNELS"){
                    CommonChannelAdapter(fragment, section)
                }
                else null
                }
            CommonSectionType.NEXUS -> if (section.promos?.nodes.isNullOrEmpty()
                    .not()
            ) CommonTemplatesAdapter(fragment, section) else null
            else -> null
        }
        return adapter
    }

    /**
     * A new post is prepended only to the NEW_EPISODES section's post adapter, if that section
     * exists. When `items` is empty and the host is a ChannelFragment, the whole channel page is
     * loaded again.
     */
    fun updateNewEpisodes(forYouFeed: ForYouFeed) {
        val sectionsList = items.filterIsInstance<SectionData>()
        val newEpisodes =
            sectionsList.find { it.getSection().sectionId == "NEW_EPISODES" }
        (newEpisodes?.getAdapter() as? CommonPostAdapter)?.prependFeed(forYouFeed)
        // The check runs after the prepend attempt. With no sections there was nothing to prepend
        // to, so the page reload is what makes the post appear.
        if (items.size == 0) {
            (fragment as? ChannelFragment)?.loadChannelPageData()
        }
    }

    /**
     * Finds the sections that shouldReloadSection selects for the post's channel and passes the
     * uploaded post to each of them that has a CommonPostAdapter.
     */
    fun updateChannelPosts(post: ForYouFeed) {
        val sectionsList = items.filterIsInstance<SectionData>()
        sectionsList.filter {
            shouldReloadSection(
                it,
                post.channel?.id
            )
        }
            .map { it.getAdapter() }
            .filterIsInstance<CommonPostAdapter>()
            .forEach { it.onPostUploaded(post) }
    }

    /**
     * Sends the upload progress to the same sections that updateChannelPosts selects, using the
     * channel id from the wrapper.
     */
    fun updateUploadProgress(wrapper: SegmentWrapper, progress: Int) {
        val sectionsList = items.filterIsInstance<SectionData>()
        sectionsList.filter {
            shouldReloadSection(
                it,
                wrapper.channelId()
            )
        }
            .map { it.getAdapter() }
            .filterIsInstance<CommonPostAdapter>()
            .forEach { it.onUploadProgress(wrapper, progress) }
    }

    /**
     * Sends upload state changes to the same set of post adapters as updateUploadProgress.
     */
    fun updateUploadState(wrapper: SegmentWrapper, state: UPLOAD_STATE) {
        val sectionsList = items.filterIsInstance<SectionData>()
        sectionsList.filter {
            shouldReloadSection(
                it,
                wrapper.channelId()
            )
        }
            .map { it.getAdapter() }
            .filterIsInstance<CommonPostAdapter>()
            .forEach { it.onUploadStateChanged(state) }
    }

    /**
     * A USER_POSTS section is always selected, whatever the channelId. A FROM_BEGINNING section is
     * selected only on the user's own profile and when the channelId test passes.
     */
    private fun shouldReloadSection(sectionData: SectionData, channelId: String?): Boolean {
        return sectionData.getSection().sectionId == "USER_POSTS" || (channelId != "" && sectionData.getSection().sectionId == "FROM_BEGINNING" && isOwnProfile())
    }

    /**
     * Only the first visible single-item section is affected. Playback restarts only when the
     * caller reports that the list is visible and the fragment is resumed; otherwise that
     * adapter's resources are released.
     */
    fun updatePlayback(isVisible: Boolean) {
        Logger.i("updatePlayback fragment explore $isVisible")
        getVisibleSingleItemAdapter().run {
            if (isVisible && fragment.isResumed) {
                this?.restartPlayback()
            } else {
                this?.releaseResources()
            }

        }
    }

    /**
     * Upload row adapters are released and then cleared. SectionData adapters are only set to null
     * here, so their rows bind with no adapter until new sections are loaded.
     */
    fun releaseResources() {
        // release() must run before setAdapter(null), which drops the only reference this class
        // holds to those adapters.
        items.filterIsInstance<SegmentWrapperSection>()
            .map { it.getAdapter() }.filterIsInstance<BaseAdapter<*>>()
            .forEach { it.release() }
        items.filterIsInstance<SegmentWrapperSection>().forEach { it.setAdapter(null) }
        items.filterIsInstance<SectionData>()
            .forEach { it.setAdapter(null) }

    }

    fun releaseSubAdapters() {
        // Each sub-adapter is released, and the references are kept.
        items.filterIsInstance<SectionData>()
            .map { it.getAdapter() }.filterIsInstance<BaseAdapter<*>>()
            .forEach { it.release() }
    }

    /**
     * Scans the visible rows of the outer list from first to last and returns the first whose
     * child adapter is a CommonSingleItemAdapter. For example, with rows 2 to 4 visible and row 3
     * a one-item section, row 3's adapter is returned. Null comes back when nothing matches or the
     * outer layout manager is not linear.
     */
    private fun getVisibleSingleItemAdapter(): CommonSingleItemAdapter? {
        val lm = recyclerView?.layoutManager as? LinearLayoutManager
        lm?.let {
            val firstVisible = it.findFirstVisibleItemPosition()
            val lastVisible = it.findLastVisibleItemPosition()
            Logger.i("getVisibleSingleItemAdapter first $firstVisible $lastVisible")
            // NO_POSITION appears when no row is laid out, and then the scan is skipped.
            if (firstVisible != RecyclerView.NO_POSITION && lastVisible != RecyclerView.NO_POSITION) {
                for (i in firstVisible..lastVisible) {
                    if (isValidPosition(i)) {
                        val sectionData = items[i] as? SectionData
                        when (val adapter = sectionData?.getAdapter()) {
                            is CommonSingleItemAdapter -> return adapter
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * Excludes the loading footer, NO_POSITION and any index past the end of `items`. For example,
     * with 5 items, itemCount is 6, so positions 0 to 4 are valid and position 5 (the footer) is
     * not.
     */
    override fun isValidPosition(i: Int): Boolean {
        return (i != itemCount - 1) && i != RecyclerView.NO_POSITION && i < items.size
    }

    /**
     * Sub-adapters are released before the list is cleared, because once cleared this class holds
     * no reference to them.
     */
    fun clearSections() {
        releaseSubAdapters()
        items.clear()
        notifyDataSetChanged()
    }

    /**
     * Every child adapter redraws on resume. On the user's own profile, stale drafts are also
     * removed from USER_POSTS.
     */
    override fun handleResume() {
        items.filterIsInstance<SectionData>()
            .forEach {
                it.getAdapter()?.notifyDataSetChanged()
                if (it.getSection().sectionId == "USER_POSTS" && isOwnProfile())
                    (it.getAdapter() as? CommonPostAdapter)?.removeStaleDraft()
            }
    }

    /**
     * Start and stop are forwarded only to SectionData adapters. Upload rows and program or agent
     * rows do not receive them.
     */
    override fun handleStart() {
        items.filterIsInstance<SectionData>().forEach {
            it.getAdapter()?.handleStart()
        }
    }

    /**
     * The early return on an empty list gives the same false result as the loop below.
     */
    fun hasSectionId(sectionId: String?): Boolean {
        val sections = items.filterIsInstance<SectionData>()
        if (sections.isEmpty()) return false
        sections.forEach {
            if (it.getSection().sectionId == sectionId) return true
        }
        return false
    }

    fun hasSegmentWrappers() = items.filterIsInstance<SegmentWrapperSection>().isNotEmpty()

    /**
     * The upload row of a channel page goes away (its upload ended or was removed).
     */
    fun removeUploadingSection() {
        // Only the first upload row is removed, even if more than one exists.
        val index = items.indexOfFirst { it is SegmentWrapperSection }
        if (index >= 0) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * A post deleted elsewhere is dropped from every post section that lists it.
     */
    fun removePost(postId: String) {
        // Sections whose adapter is not a CommonPostAdapter are not affected.
        items.filterIsInstance<SectionData>()
            .mapNotNull { it.getAdapter() as? CommonPostAdapter }
            .forEach { it.removePost(postId) }
    }

    /**
     * The community card is a section of its own: it is fetched by id and shown at the top.
     */
    fun addCommunityCard(sectionId: String) = loadSection(sectionId)

    /**
     * Mirrors handleStart for the stop event.
     */
    override fun handleStop() {
        items.filterIsInstance<SectionData>().forEach {
            it.getAdapter()?.handleStop()
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The loading-row position is tested before items is indexed, because that position equals
        // items.size and items[position] would be out of range. Any object that is not one of the
        // four known row kinds falls back to ITEM_SECTION.
        return if (itemCount - 1 == position) {
            ITEM_LOADING
        } else if (items[position] is SectionData) ITEM_SECTION else if (items[position] is ProgramSection) {
            ITEM_CHANNEL_PROGRAM
        } else if (items[position] is SegmentWrapperSection) {
            ITEM_WRAPPER_SECTION
        } else if (items[position] is AgentSection) {
            ITEM_CHANNEL_AGENT
        } else {
            ITEM_SECTION
        }
    }

    /**
     * Upload rows reuse item_section, and any unknown view type also falls back to it, which
     * matches getItemViewType's fallback to ITEM_SECTION.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val layout = when (viewType) {
            ITEM_SECTION -> R.layout.item_section
            ITEM_CHANNEL_PROGRAM -> R.layout.item_channel_program
            ITEM_LOADING -> R.layout.item_loading
            ITEM_WRAPPER_SECTION -> R.layout.item_section
            ITEM_CHANNEL_AGENT -> R.layout.item_channel_agent
            else -> R.layout.item_section
        }
        val view = LayoutInflater
            .from(parent.context)
            .inflate(
                layout,
                parent,
                false
            )
        return SectionViewHolder(view)
    }

    // one extra row for the loading footer
    override fun getItemCount(): Int {
        // With no sections there is no footer at all. For example, 3 items give 4 rows, and 0
        // items give 0 rows.
        return if (items.isEmpty()) 0 else items.size + 1
    }

    /**
     * When a one-item section comes back on screen while the fragment is resumed, its playback
     * restarts. isValidPosition filters out the footer and a holder whose adapter position is
     * NO_POSITION.
     */
    override fun onViewAttachedToWindow(holder: SectionViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (isValidPosition(holder.adapterPosition) && fragment.isResumed) {
            (items[holder.adapterPosition] as? SectionData)?.getAdapter()
                .let { (it as? CommonSingleItemAdapter)?.restartPlayback() }
        }
    }

    override fun onViewDetachedFromWindow(holder: SectionViewHolder) {
        super.onViewDetachedFromWindow(holder)
        Logger.i("onViewDetachedFromWindow parent adapter ${holder.adapterPosition}")
        if (isValidPosition(holder.adapterPosition)) {
            (items[holder.adapterPosition] as? SectionData)?.getAdapter()?.let {
                (it as? CommonSingleItemAdapter)?.releaseResources()
            }
            (items[holder.adapterPosition] as? SectionData)?.setLayoutManagerState(holder.itemView.findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager?.onSaveInstanceState())
        }
    }

    private fun isVotingOpen(sectionData: SectionData): Boolean {
        // Requires FragmentExplore, a JOURNEY section, and at least one journey with voting
        // enabled.
        return fragment is FragmentExplore && sectionData.getSection().type == CommonSectionType.JOURNEY && sectionData.getSection().journeys?.nodes?.isNotEmpty() == true && sectionData.getSection().journeys?.nodes?.find { it.votingEnabled == true } != null
    }

    /**
     * Adds one to a per-section counter in the "sections_saw" object of eventParams for every
     * section currently visible. Each call counts again: A and B visible gives A:1 and B:1, and a
     * later call with B and C visible gives B:2 and C:1.
     */
    fun markVisibleSectionsSeen() {
        val lm = recyclerView?.layoutManager as LinearLayoutManager
        val firstVisible = lm.findFirstVisibleItemPosition()
        val lastVisible = lm.findLastVisibleItemPosition()
        val sectionIds = getSectionIdsInRange(firstVisible..lastVisible)
        sectionIds.forEach { sectionId ->
            fragment.eventParams.getOrCreateJsonObject("sections_saw").incrementJsonInt(sectionId)
        }
    }

    /**
     * Skips the footer, non-section rows and sections with a null id, keeping the order in which
     * the rows appear.
     */
    private fun getSectionIdsInRange(range: IntRange): List<String> {
        val sectionIds = mutableListOf<String>()
        for (i in range) {
            if (isValidPosition(i)) {
                (items[i] as? SectionData)?.getSection()?.sectionId?.let { sectionId ->
                    sectionIds.add(sectionId)
                }
            }
        }
        return sectionIds
    }

    /**
     * Only the first section with that id is removed. A null id matches a section whose id is
     * null.
     */
    fun removeSection(sectionId: String?) {
        val removeIndex = items.indexOfFirst { it is SectionData && it.getSection().sectionId == sectionId }
        if (removeIndex >= 0) {
            items.removeAt(removeIndex)
            notifyItemRemoved(removeIndex)
        }
    }

    /**
     * Acts on the first section whose adapter is a CollabRequestsAdapter and passes it the given
     * id to remove.
     */
    fun filterCollabRequests(sectionId: String?) {
        val sectionCollab = items.filterIsInstance<SectionData>()
            .find { it.getAdapter() is CollabRequestsAdapter }
        val sectionCollabAdapter = (sectionCollab?.getAdapter() as? CollabRequestsAdapter)
        sectionCollabAdapter?.removeFeed(sectionId)
    }

    /**
     * Looks the section up among SectionData rows only.
     */
    fun scrollToSection(sectionId: String?, templateId: String? = null) {
        Logger.i("scrollToSection $sectionId $templateId")
        val i = items.filterIsInstance<SectionData>().map { it.getSection().sectionId }.indexOf(sectionId)
        if (i == -1) return
        recyclerView?.scrollToPosition(i)
        // If the section's child adapter implements ErrorListener, it is handed templateId after
        // the scroll.
        val adapter = items.filterIsInstance<SectionData>()[i].getAdapter()
        (adapter as? ErrorListener)?.onError(templateId)
    }

    /**
     * This delegates to appendSections, so rows already in `items` stay unless clear() is called
     * first.
     */
    fun setData(sections: List<Any>?) = appendSections(sections?.toMutableList())

    fun clear() = clearSections()

    /**
     * Wraps each CommonSection with an adapter chosen from its layout type and adds program and
     * agent rows unchanged. Any other object is ignored, so upload rows never come in this way.
     */
    fun appendSections(sections: MutableList<Any>?) {
        val previousSize = items.size
        sections?.forEach { item ->
            if (item is CommonSection) {
                // ONE_ITEM and LONG_LIST_WITH_PLAY always produce an adapter. GRID tries posts
                // first and then channels, and LONG_LIST follows the type rules of
                // createAdapterForSection. A layout type with no case gives null.
                val adapter = @Suppress("WHEN_ENUM_CAN_BE_NULL_IN_JAVA") when (item.layoutType) {
                    CommonLayoutType.ONE_ITEM -> {
                        CommonSingleItemAdapter(fragment, item)
                    }
                    CommonLayoutType.GRID -> {
                        if ((item.posts?.nodes.isNullOrEmpty()
                                .not())
                        ) CommonPostAdapter(fragment, item) else if (item.channels?.nodes.isNullOrEmpty()
                                .not()
                        ) CommonChannelAdapter(fragment, item) else null
                    }
                    CommonLayoutType.LONG_LIST -> {
                        createAdapterForSection(item)
                    }
                    CommonLayoutType.LONG_LIST_WITH_PLAY -> {
                        CommonChannelAdapter(fragment, item)
                    }
                    else -> {
                        null
                    }
                }
                // The section list is rebuilt for every incoming item, so a repeated id later in
                // the same batch is also skipped, and a section whose adapter is null is dropped.
                val sectionsList = items.filterIsInstance<SectionData>()
                if (containsSection(
                        sectionsList,
                        item.sectionId
                    ).not() && adapter != null
                ) items.add(SectionData(item, adapter, null))
            } else if (item is ProgramSection || item is AgentSection)
                items.add(item)
        }
        // Starting from an empty list, the footer row also appears, because itemCount goes from 0
        // to items.size + 1, so the whole list is refreshed.
        if (previousSize == 0) {
            notifyDataSetChanged()
        } else {
            // Rows are inserted just before the footer. For example, with 3 rows, adding 2
            // notifies positions 3 and 4, and the footer moves from position 3 to position 5.
            notifyItemRangeInserted(previousSize, items.size - previousSize)
        }
    }

    fun startPeriodicDynamicRefresh() {
        when (fragment) {
            is FragmentExplore -> {
                // Posts a single refresh 500 ms later, and only for FragmentExplore. Nothing here
                // reposts it.
                fragment.mainHandler.postDelayed({ refreshDynamicSections(this) }, 500L)
            }
            else -> {}
        }
    }

    /**
     * Collects the ids of sections marked dynamic that have a non-null id and requests them
     * through FragmentExplore's model. The cast holds because this method is only posted from the
     * FragmentExplore branch above.
     */
    private fun refreshDynamicSections(adapter: CommonSectionAdapter) {
        val dynamicSectionIds = adapter.items
            .filterIsInstance<SectionData>()
            .filter { it.getSection().isDynamic == true }
            .mapNotNull { it.getSection().sectionId }

        adapter.fragment.disposables.addItemSafely(
            (adapter.fragment as FragmentExplore)
                .model
                .getSectionsByIds(dynamicSectionIds)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({

                }, {

                })
        )
    }

    /**
     * Fetches one section again by id, with two special cases handled before the fetch.
     */
    fun refreshSection(sectionId: String) {
        // UPDATE_DRAFTS is not a section. It only removes stale drafts from USER_POSTS post
        // adapters and returns without a network request.
        if (sectionId == "UPDATE_DRAFTS") {
            items.filterIsInstance<SectionData>().filter { it.getSection().sectionId == "USER_POSTS" }
                .forEach {
                    (it.getAdapter() as? CommonPostAdapter)?.removeStaleDraft()

                }
            return
        }
        // An id that is not present is loaded at the top only when it is RESPONSES_RECEIVED; any
        // other missing id is ignored.
        if (!containsSection(items.filterIsInstance<SectionData>(), sectionId)) {
            if (sectionId == "RESPONSES_RECEIVED") loadSection(sectionId, 0)
            return
        }
        val sectionData = items.filterIsInstance<SectionData>().find { it.getSection().sectionId == sectionId }
        // RESPONSES_RECEIVED also collapses the fragment's app bar and scrolls the list to bring
        // the section into view.
        if (sectionId == "RESPONSES_RECEIVED") {
            val index = items.filterIsInstance<SectionData>().indexOf(sectionData)
            if (index >= 0)
                fragment.view?.findViewById<com.google.android.material.appbar.AppBarLayout>(R.id.app_bar_layout)?.setExpanded(

                    false

                )
            recyclerView?.scrollToPosition(index)
        }
        when (fragment) {
            is UserProfileFragment -> {
                // Only UserProfileFragment refetches. On success, the refetched section takes the
                // old one's place, with its own adapter, as loadSection inserts a fetched one.
                fragment.disposables.addItemSafely(
                    fragment.model.getUserSectionById(
                        fragment.profileUserID,
                        sectionId
                    )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ section ->
                            val index = sectionData?.let { items.indexOf(it) } ?: -1
                            // The index is looked up again when the response arrives, because
                            // `items` may have changed in the meantime. If the old section is gone
                            // or the new one gets no adapter, nothing is replaced.
                            val adapter = createAdapterForSection(section)
                            if (index >= 0 && adapter != null) {
                                items[index] = SectionData(section, adapter, null)
                                notifyItemChanged(index)
                            }
                        }, {
                            fragment.showSnack(
                                R.string.network_error_text,
                                BaseActivity.SnackType.ERROR
                            )
                            Logger.i("update error $it")
                        })
                )
            }
            else -> {}
        }

    }
}
