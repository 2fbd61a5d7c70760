/*
 * Shows a hashtag screen: the tag's meta, a three-column grid of posts paged through the view
 * model's cursor, and a horizontal row of similar tags. initViews reads the arguments, shows
 * LOADING and calls loadHashtagScreen, whose one result binds the meta, the first page and the
 * similar tags. bindPosts stores sectionId and the end cursor, which loadPosts then uses for each
 * further page when the grid's pagination listener fires. setState is the one place that switches
 * loader, error, empty and content views. The record button opens a creation, remix or track
 * screen chosen by the trend type, and the share sheet offers sharing or reporting the tag.
 */
package com.mivolix.mitania.views.hashtag

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.lanranex.createParcel
import com.mivolix.mitania.databinding.HashtagLayoutBinding
import com.zalvovel.HashtagViewModel
import com.google.android.material.appbar.AppBarLayout
import com.logging.Logger
import com.nexus.math.ImageSize
import com.nexus.math.ReportOptions
import com.nexus.math.addItemSafely
import com.nexus.math.addJsonString
import com.nexus.math.disableView
import com.nexus.math.getErrorMessageDefault
import com.nexus.math.dropLastChar
import com.nexus.math.enableView
import com.nexus.math.hideView
import com.nexus.math.loadUrlImageDefault
import com.nexus.math.makeInvisible
import com.nexus.math.performHapticFeedback
import com.nexus.math.setDebouncedClickActionDefault
import com.nexus.math.setOnAnimationEnd
import com.nexus.math.setOnPaginationListenerDefault
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.setVisibilityStateDefault
import com.nexus.math.showView
import com.app.resources.getString2
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.mivolix.mitania.views.customViews.RizzleBottomSheetItem
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.evvalia.BaseBindingFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.UserProperty
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.analytics.set
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.CommonSection
import com.mivolix.mitania.models.responseModels.HashTag
import com.mivolix.mitania.models.responseModels.Trend
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.exploreScreen.newExplore.SectionTagsAdapter
import com.mivolix.mitania.views.musicTrack.TrackActivity
import com.mivolix.mitania.views.remix.RemixActivity
import java.util.Locale

class HashTagFragment : BaseBindingFragment<HashtagLayoutBinding>() {

    /**
     * Created in initViews before any load or view setup reads it; touching it earlier throws
     * because it is lateinit.
     */
    private lateinit var hashtagPostsAdapter: CommonVerticalPostsAdapter
    /**
     * Replaced by a new adapter each time bindSimilarTags runs.
     */
    private lateinit var similarTagsAdapter: SectionTagsAdapter
    /**
     * Taken from the first page's section in bindPosts and sent with every later page request;
     * stays null until then.
     */
    var sectionId: String? = null
        private set
    override fun getScreenName() = "HashtagScreen"
    /**
     * Read from the arguments, so it may carry a leading '#'; the places that need a bare name
     * strip every '#'.
     */
    var hashtag: String = ""
        private set
    override fun isTermsRequired() = true

    /**
     * Its cursor is shared: bindPosts seeds it with the first page's end cursor, and loadPosts
     * relies on it to fetch the next page.
     */
    val viewModel by viewModels<HashtagViewModel>()

    private fun loadPosts() {
        // Reset before each request so the adapter doesn't keep a stale "last page" flag while a
        // fetch is running.
        hashtagPostsAdapter.noMoreData = false
        disposables.addItemSafely(viewModel.fetchHashtagPosts(hashtag, sectionId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    // Passes true here, where bindPosts passes false for the first page.
                    hashtagPostsAdapter.updatePosts(it.toMutableList(), true)
                    // A blank cursor query after the fetch is treated as the last page, which
                    // stops further pagination calls.
                    hashtagPostsAdapter.noMoreData = viewModel.cursor.isQueryBlank()
                }, {
                    // A failed later page must not hide posts already shown, so the error layout
                    // appears only when the list is still empty; duplicate requests and pagination
                    // errors are ignored.
                    when (it) {
                        is ErrorNoMoreData -> hashtagPostsAdapter.noMoreData = true
                        is QueryAlreadyInProgress, is PaginationError -> {
                        }
                        else ->  if (hashtagPostsAdapter.itemCount == 0) setState(LoadState.ERROR)
                    }
                })
        )
    }


    private fun loadHashtagScreen() {
        // Reset here as well because a retry from the error layout runs this method again.
        hashtagPostsAdapter.noMoreData = false
        disposables.addItemSafely(
            viewModel.fetchHashtagScreen(hashtag)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    // The order matters: bindPosts stores the end cursor that the noMoreData check
                    // below reads.
                    bindTag(it.hashtagMeta)
                    bindPosts(it.hashtagPosts)
                    bindSimilarTags(it.similarTags)
                    hashtagPostsAdapter.noMoreData = viewModel.cursor.isQueryBlank()
                }, {
                    Logger.log("fetchSections show error layout")
                    // Any failure of the first load replaces the content with the error layout,
                    // whose button retries this method.
                    setState(LoadState.ERROR)
                })
        )
    }

    private fun openVideoCreation() {
        // The provenance and the "#"-prefixed tag travel to the creation screen inside the parcel
        // extra.
        val parcel =
            createParcel(provenance = Queries.PROVENANCE_TYPE.HASHTAG_SCREEN, trendingFeedSource = "#$hashtag")
        val intent = Intent(context, VideoCreationActivity::class.java).apply {
            putExtra("video_creation_parcel", parcel)
        }
        // Nothing starts while the fragment has no host activity.
        hostActivity?.startVideoCreationForResult(intent)
    }

    private fun reportHashtag(reportReason: String) {
        // Every '#' is removed before trimming, so "#dance " is reported as "dance".
        viewModel.reportHashtag(hashtag.replace("#", "").trim(), reportReason)
        // The success snack shows right away; this method does not wait for any result of the
        // report call.
        showSuccessSnack()
    }

    /**
     * Converting AppBarLayout to a Non-draggable view
     */
    private fun makeAppBarNonDraggable(){
        val params: CoordinatorLayout.LayoutParams = binding.appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        // A fresh Behavior replaces the one set in the layout, and its drag callback refuses every
        // drag, so touches cannot expand or collapse the app bar.
        val behavior = AppBarLayout.Behavior()
        behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return false
            }
        })
        params.behavior = behavior
    }

    private fun bindTag(tag: HashTag?) {
        binding.viewCountText.text = String.format(
            getString2(R.string.views_count),
            tag?.meta?.viewCountDisplay
        )
        // Only a null description hides the view; an empty string still shows it.
        binding.description.setVisibilityStateDefault(tag?.description != null)
        binding.description.text = tag?.description
        // The second trending animation is set and played only when the first one reports its end.
        if (tag?.trend != null) {
            binding.commonTrending.apply {
                animationLayout.showView()
                trendingAnimPart1.setAnimation("lottie_files/trending_animation_part_1.json")
                trendingAnimPart1.setOnAnimationEnd {
                    trendingAnimPart2.setAnimation("lottie_files/trending_animation_part_2.json")
                    trendingAnimPart2.playAnimation()
                }
            }
        }
        // Without an image URL the image view is left as it is and no load starts.
        tag?.imageUrl?.let {
            Glide.with(this)
                .loadUrlImageDefault(
                    it,
                    imageSize = ImageSize.GRID_4_4
                )
                .into(binding.hashtagImage)
            binding.hashtagImage.showView()
        }
        // Each tap picks its target from the trend's object type; a tag without a trend falls to
        // the else branch.
        binding.recordVideoLayout.root.setTouchScaleFeedbackDefault {
            it.performHapticFeedback()
            if (tag?.trend != null) {
                // Set only for tags that carry a trend, whatever type it has.
                UserProperty.is_trends_tried.set(true)
            }
            when (tag?.trend?.objectType) {
                // Assumes the fragment's context is a BaseActivity; the cast throws
                // ClassCastException otherwise.
                Trend.Type.TEMPLATE ->  hostActivity?.startVideoCreationForResult(
                    VideoCreationActivity.createSingleTemplateIntent(
                        context as BaseActivity,
                        tag.trend?.objectId,
                        Queries.PROVENANCE_TYPE.HASHTAG_SCREEN,
                        Queries.NEXUS_POST_ORIGIN_TYPE.HASHTAG,
                        null,
                        "#$hashtag"
                    )
                )
                Trend.Type.GARVIVIK -> hostActivity?.startVideoCreationForResult(
                    VideoCreationActivity.createGarvivikTemplateIntent(
                        context as BaseActivity,
                        tag.trend?.objectId,
                        Queries.PROVENANCE_TYPE.HASHTAG_SCREEN,
                        trendingFeedSource = "#$hashtag"
                    )
                )
                // PROMPT, RIMIX and TRACK do nothing when objectId is null. TEMPLATE and GARVIVIK
                // pass the id on even when it is null.
                Trend.Type.PROMPT -> {
                    // The button is disabled on subscribe and enabled again in doFinally, which
                    // runs on success, error or disposal, so repeated taps cannot start a second
                    // fetch.
                    tag.trend?.objectId?.let { promptId ->
                        disposables.addItemSafely(
                            viewModel.fetchPrompt(promptId)
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .doOnSubscribe { binding.recordVideoLayout.root.disableView() }
                                .doFinally { binding.recordVideoLayout.root.enableView() }
                                .subscribe(
                                    { prompt ->
                                        val intent = VideoCreationActivity.createPromptIntent(
                                            context as BaseActivity,
                                            prompt,
                                            Queries.PROVENANCE_TYPE.HASHTAG_SCREEN,
                                            trendingFeedSource = "#$hashtag"
                                        )
                                        // Launched through launchIntent instead of
                                        // startVideoCreationForResult, unlike the TEMPLATE and
                                        // GARVIVIK branches.
                                        hostActivity?.launchIntent(intent)
                                    },
                                    { exp ->
                                        showSnack(
                                            exp.getErrorMessageDefault(),
                                            BaseActivity.SnackType.ERROR
                                        )
                                    }
                                )
                        )
                    }
                }
                Trend.Type.RIMIX -> {
                    tag.trend?.objectId?.let {
                        hostActivity?.launchIntent(
                            RemixActivity.createIntent(
                                requireContext(),
                                it,
                                provenanceType = Queries.PROVENANCE_TYPE.HASHTAG_SCREEN,
                                hashtagInput = "#$hashtag"
                            )
                        )
                    }
                }
                Trend.Type.TRACK -> {
                    tag.trend?.objectId?.let {
                        hostActivity?.launchIntent(
                            TrackActivity.createAutoSelectIntent(requireContext(), it, hashtags = "#$hashtag")
                        )
                    }
                }
                else ->  openVideoCreation()
            }
        }
    }

    private fun bindPosts(section: CommonSection?) {
        // A null section or an empty node list gives EMPTY_LIST; any other section gives LOADED.
        if (section?.posts?.nodes?.isEmpty() == true || section == null) {
            setState(LoadState.EMPTY_LIST)
        } else {
            setState(LoadState.LOADED)
        }
        // A null section still clears the adapter with an empty list.
        hashtagPostsAdapter.updatePosts(section?.posts?.nodes ?: emptyList(), false)
        sectionId = section?.sectionId
        // Seeds pagination: a null end cursor leaves nothing for loadPosts to continue from.
        viewModel.cursor.query = section?.posts?.pageInfo?.endCursor
    }

    private fun setState(state: LoadState) {
        // Each state sets the visibility of every view it uses, so the result does not depend on
        // the state before it.
        when (state) {
            LoadState.LOADING -> {
                postShowCommonLoader()
                binding.noHashtagAvailable.hideView()
                binding.recordVideoLayout.root.hideView()
                binding.hashtagMetaLayout.hideView()
                binding.headerRow.header.hideView()
                // hashtagMetaLayout is hidden while loading and shown again by LOADED or
                // EMPTY_LIST.
                binding.errorLayout.root.hideView()
            }
            LoadState.ERROR -> {
                // Only the header and the error layout are shown, so the user can still go back or
                // retry.
                postHideCommonLoader()
                binding.noHashtagAvailable.hideView()
                binding.recordVideoLayout.root.hideView()
                binding.headerRow.header.showView()
                binding.errorLayout.root.showView()
            }
            LoadState.LOADED -> {
                postHideCommonLoader()
                binding.noHashtagAvailable.hideView()
                binding.recordVideoLayout.root.showView()
                binding.hashtagMetaLayout.showView()
                binding.headerRow.header.showView()
                binding.errorLayout.root.hideView()
            }
            LoadState.EMPTY_LIST -> {
                postHideCommonLoader()
                binding.noHashtagAvailable.showView()
                binding.recordVideoLayout.root.showView()
                binding.hashtagMetaLayout.showView()
                binding.headerRow.header.showView()
                binding.errorLayout.root.hideView()
                // Disabling scrolling on RecyclerView if posts are 0
                makeAppBarNonDraggable()
                // Replaces the three-column grid set in setUpPostsViews; nothing in this file sets
                // the grid back.
                binding.postsRecyclerView.layoutManager = object : LinearLayoutManager(context) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
            }
        }
    }

    private fun bindSimilarTags(section: CommonSection?) {
        // A null section or null tag list gives an adapter with no items, so the row is empty
        // instead of failing.
        similarTagsAdapter = SectionTagsAdapter(this, section?.tags?.nodes ?: emptyList())
        binding.tagsRecyclerView.adapter = similarTagsAdapter
    }

    private fun setUpPostsViews() {
        val gridLayoutManager = GridLayoutManager(context, 3)
        // View type 0 takes one of the three columns; every other type spans the full width, so a
        // row holds three type-0 posts or one other item.
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if (hashtagPostsAdapter.getItemViewType(position) == 0) {
                    return 1
                }
                return 3
            }
        }
        binding.postsRecyclerView.layoutManager = gridLayoutManager
        binding.postsRecyclerView.adapter = hashtagPostsAdapter
        // Each pagination callback calls loadPosts, which relies on the cursor and sectionId left
        // by bindPosts.
        binding.postsRecyclerView.setOnPaginationListenerDefault {
            loadPosts()
        }
    }

    private fun setUpSimilarTagsView() {
        binding.tagsRecyclerView.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun onStop() {
        super.onStop()
        // Added before the time-spent event is logged, so that event carries the hashtag.
        eventParams.addJsonString("hashtag_screen_for", hashtag)
        logTimeSpentEvent(RizzleEvent.in_hashtags)
    }

    private fun showShareSheet() {
        RizzleBottomSheet(requireActivity()).apply {
            val items = mutableListOf<RizzleBottomSheetItem>()
            items.add(RizzleBottomSheetItem(
                R.drawable.ic_share_white,
                getString2(R.string.share_hashtag),
                {
                    val hashTagWithoutHash = hashtag.replace("#", "")
                    // The second argument is a link built from the name with every '#' removed and
                    // trimmed, while the first keeps the hashtag as given.
                    val shareText = String.format(
                        getString2(R.string.text_share_hashtag),
                        hashtag,
                        "https://app.example/h/${hashTagWithoutHash.trim()}"
                    )
                    hostActivity?.shareText(shareText)
                }
            ))
            items.add(RizzleBottomSheetItem(
                R.drawable.ic_report,
                getString2(R.string.title_report),
                {
                    // The report sheet is opened through runWhenAttached under the key
                    // "report_cta".
                    runWhenAttached("report_cta") {
                        showReportSheet()
                    }
                }
            ))
            addRows(items)
        }.show()
    }

    private fun showReportSheet() {
        RizzleBottomSheet(requireActivity()).apply {
            val items = mutableListOf<RizzleBottomSheetItem>()
            val reportOptions = ReportOptions.getReportHashtagOptions()
            for (option in reportOptions) {
                // One row per report option: the label is shown and the option's enum is what gets
                // reported.
                items.add(RizzleBottomSheetItem(
                    null,
                    option.label,
                    {
                        // Qualified because inside apply `this` is the bottom sheet, not the
                        // fragment.
                        this@HashTagFragment.reportHashtag(option.enum)
                    }
                ))
            }
            addRows(items)
        }.show()
    }

    /**
     * The report success message is the default, so reportHashtag calls it with no argument.
     */
    private fun showSuccessSnack(message: String = getString2(R.string.report_success_snack)) {
        showSnack(message, BaseActivity.SnackType.SUCCESS)
    }

    override val bindingInflater: (inflater: LayoutInflater, container: ViewGroup?, b: Boolean) -> HashtagLayoutBinding =
        HashtagLayoutBinding::inflate

    override fun initViews() {
        // A missing argument gives an empty hashtag instead of null.
        hashtag = arguments?.getString("hashtag").orEmpty()
        // Must come before loadHashtagScreen and setUpPostsViews below, which both use the
        // adapter.
        hashtagPostsAdapter = CommonVerticalPostsAdapter(this, arguments?.getString("JUST_WATCHED_POST_ID"))
        arguments?.apply {
            // The screen event is logged only when a provenance was passed in the arguments.
            getSerializable("PROVENANCE_VALUE")?.let {
                RizzleEvent.screen_hashtag.log(Bundle().apply {
                    putSerializable("provenance", it)
                    putString("name", hashtag)
                })
            }
        }
        // A TextView must be selected for a marquee ellipsis, if the layout sets one, to scroll.
        binding.hashtagName.isSelected = true
        // The layout's "hash" view draws the '#', so the name is shown without the one callers may give.
        binding.hashtagName.text = hashtag.replace("#", "")
        binding.headerRow.apply {
            // Invisible rather than gone, so it keeps its space until setState shows it.
            header.makeInvisible()
            // Lowercased and shortened by its last character, so a resource reading "Hashtags"
            // would show as "hashtag".
            header.text = getString2(R.string.hashtags).lowercase(Locale.ROOT).dropLastChar()
            header.isSelected = true
            leftIcon.setDebouncedClickActionDefault { hostActivity?.forceBackPress() }
            right.setDebouncedClickActionDefault { showShareSheet() }
        }
        binding.errorLayout.errorActionBtn.setTouchScaleFeedbackDefault {
            // Shows the loader first, then repeats the whole first-page load.
            setState(LoadState.LOADING)
            loadHashtagScreen()
        }
        binding.recordVideoLayout.textRecordVideo.text = getString2(R.string.create_now)
        // The result comes back through the main thread after initViews returns, so the LOADING
        // state set next is in place before any result is bound.
        loadHashtagScreen()
        setState(LoadState.LOADING)
        setUpSimilarTagsView()
        // Attaches the grid and pagination before the first page arrives; an EMPTY_LIST result
        // later swaps the layout manager.
        setUpPostsViews()
    }

    /**
     * setState maps each value to one set of visible views: loader, content, error layout, or
     * empty message with content.
     */
    enum class LoadState {
        LOADING,
        LOADED,
        ERROR,
        EMPTY_LIST;
    }

    companion object {
        /**
         * The argument keys must match the ones initViews reads; a null hashtag becomes an empty
         * string there, and a null provenance skips the screen event.
         */
        fun newInstance(hashtag: String?, justWatchedPostId: String?, type: Queries.PROVENANCE_TYPE?) =
            HashTagFragment().apply {
                arguments = Bundle().apply {
                    putString("hashtag", hashtag)
                    putString("JUST_WATCHED_POST_ID", justWatchedPostId)
                    putSerializable("PROVENANCE_VALUE", type)
                }
            }
    }
}
