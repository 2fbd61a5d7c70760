/*
 * Shows one prompt's screen: a header built from a VideoCreationParcel, details read from
 * PromptViewModel, and a paged list of sections in a CommonSectionAdapter. onViewCreated takes the
 * parcel or a bare prompt id from the host intent and calls fetchSections. Assigning a non-null
 * parcel binds the header, which also wires the listeners and the recycler view. A successful
 * fetch fills the adapter, builds a parcel if none came in, and binds the details. Scrolling the
 * nested scroll view to its bottom appends more pages. Bookmark state lives in save_prompt's tag
 * as "saved" or "unsaved", which both the save button and the options sheet read and flip.
 */
package com.nn

import android.animation.Animator
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.resources.getColor
import com.app.resources.getString2
import com.app.resources.getTypeface
import com.ralreria.PromptBountyBottomSheet
import com.bumptech.glide.Glide
import com.lanranex.RemixParcelFactory
import com.zalvovel.PromptViewModel
import com.google.android.material.appbar.AppBarLayout
import com.gt.Logger
import com.nexus.math.ImageSize
import com.nexus.math.ReportOptions
import com.nexus.math.addItemSafely
import com.nexus.math.addJsonBoolean
import com.nexus.math.addJsonString
import com.nexus.math.disableView
import com.nexus.math.fadeIn
import com.nexus.math.fadeOut
import com.nexus.math.formatCompactNumber
import com.nexus.math.hideView
import com.nexus.math.loadUrlImage
import com.nexus.math.loadUrlImageDefault
import com.nexus.math.makeInvisible
import com.nexus.math.performHapticFeedback
import com.nexus.math.setDebouncedClickActionDefault
import com.nexus.math.setLinkifiedText
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.setVisibilityStateDefault
import com.nexus.math.setupFragmentClickDefault
import com.nexus.math.showView
import com.evvalia.BaseActivity
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.analytics.ThirdPartyEvent
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.WrapperUploadListener
import com.mivolix.mitania.models.dataModels.VideoCreationParcel
import com.mivolix.mitania.models.requestModels.SHARING_OBJECT
import com.mivolix.mitania.models.responseModels.CommonSectionResponse
import com.mivolix.mitania.models.responseModels.Prompt
import com.mivolix.mitania.views.bounty.BountyLeaderboardActivity
import com.mivolix.mitania.views.commonSectionAdapter.CommonSectionAdapter
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.hashtag.HashTagActivity
import com.mivolix.mitania.views.userProfile.UserProfileActivity
import com.belvitro.RizzleBottomSheet
import com.belvitro.RizzleBottomSheetItem
import kotlinx.android.synthetic.main.fragment_prompt_title.*

class PromptTitleFragment() : BaseUploadFragment(),WrapperUploadListener{

    // Also sent as the SOURCE_SCREEN extra when the author's profile is opened.
    override val screenName: String = "PromptTitle"

    companion object

    val viewModel: PromptViewModel by viewModels()
    // Shared by the full reload, which clears and then appends, and by paging, which only appends.
    private val adapter = CommonSectionAdapter(this)
    // Assigned in onViewCreated from the intent and in fetchSections from the response. Each
    // non-null assignment runs bindPromptHeader again, and null skips binding.
    var parcel : VideoCreationParcel? = null
        set(value) {
            field = value
            // Header can only be bound once the parcel is known
            if (value != null) bindPromptHeader()
        }
    // Taken from the loaded prompt's author after each successful fetch. It gates the profile link
    // and the header arrow through isPromptUserAuthored.
    private var authorId: String? = null
    // Only setOwnership writes it, after each successful fetch. It is true when the author id
    // equals UserManager.userId.
    var isOwnPrompt = false
        private set
    // Fallback id used only when no parcel arrived. It comes from the "prompt" extra, and an empty
    // value finishes the host before any fetch.
    private var promptId: String = ""

    // showState maps each value to which of the loader, the error layout, the app bar and the
    // scroll content are visible.
    enum class LoadState{
        LOADING, LOADED, ERROR
    }

    // Full reload. Resetting the paginator and the end-of-data flag first makes a refresh
    // triggered by onPostCreate start again from the first page. The parcel's promptId wins over
    // the intent id.
    private fun fetchSections() {
        viewModel.paginator.reset()
        adapter.setNoMoreData(false)
        addItemSafely(
            disposables,
            viewModel.getPromptSections2(parcel?.promptId ?: promptId)
                .D(com.nq.a.d())
                .w(com.rp.b.e())
                .B({
                    // Clearing before binding makes a reload replace the list rather than
                    // duplicate it.
                    adapter.clearSections()
                    bindSections(it.second)
                    // With only an id from the intent, the parcel is built from the response's
                    // first element. That assignment binds the header, and provenance must be set
                    // afterwards because the new parcel has none yet.
                    if(parcel == null){
                        parcel = RemixParcelFactory.createParcel(it.first)
                        updateProvenance()
                    }
                    // Both values come from viewModel.getPrompt(), so they rely on the view model
                    // holding the prompt once this request succeeds.
                    setOwnership(viewModel.getPrompt()?.author?.id)
                    authorId = viewModel.getPrompt()?.author?.id
                    bindPromptDetails()
                    // If the first page is also the last, the footer switches to its no-more-data
                    // state straight away.
                    adapter.setNoMoreData(viewModel.paginator.isFinished)
                }, {
                    // A busy or pagination error leaves the screen as it is. Only unknown errors
                    // show the error layout, whose retry button calls fetchSections again.
                    when (it) {
                        is ErrorNoMoreData -> {
                            adapter.setNoMoreData(true)
                        }
                        is QueryAlreadyInProgress, is PaginationError -> {
                            // ignore
                        }
                        else -> {
                            Logger.e("fetchSections show error layout")
                            showState(LoadState.ERROR)
                        }
                    }
                })
        )
    }

    // The tapped text is passed untrimmed as the hashtag.
    private fun openHashtag(data: String) {
        val hashTag = data
        val intent = HashTagActivity.newIntent(requireContext(), hashTag)
        hostActivity?.launchActivity(intent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_prompt_title, container, false)
    }

    // The toolbar is set up before the parcel is read. Any early return below therefore leaves
    // only the toolbar configured.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (hostActivity as? com.i.b)?.l0(toolBar)
        (hostActivity as? com.i.b)?.d0()?.s(true)
        (hostActivity as? com.i.b)?.d0()?.t(true)
        (hostActivity as? com.i.b)?.d0()?.w("")

        // If the intent carries a parcel, this assignment binds the header at once. Otherwise the
        // header waits for fetchSections.
        parcel = hostActivity?.intent?.getParcelableExtra("video_creation_parcel")
        if (parcel == null) {
            // With neither a parcel nor a prompt id there is nothing to load, so the host is
            // finished and no fetch starts.
            promptId = hostActivity?.intent?.extras?.getString("prompt").orEmpty()
            if (promptId.isEmpty()) {
                Logger.e("No prompt id provided")
                hostActivity?.finish()
                return
            }
        }
        // Sets provenance on an intent parcel, and does nothing when the parcel is still null.
        updateProvenance()
        error_action_btn.setDebouncedClickActionDefault {
            showState(LoadState.LOADING)
            fetchSections()
        }
        left_icon.setTouchScaleFeedbackDefault { hostActivity?.navigateBack() }
        right_icon.makeInvisible()

        fetchSections()
        showState(LoadState.LOADING)
    }

    // The bottom is reached when scrollY is at least the last child's height minus the view's
    // height. For example, a 3000px child in a 1800px view triggers paging from scrollY 1200, but
    // only while moving downward.
    private fun onScrollChanged(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        Logger.e("setListeners $scrollX $scrollY $oldScrollX $oldScrollY")
        // Guards against a scroll view with no children, where getChildAt returns null.
        if (v.getChildAt(v.childCount - 1) != null) {
            if (scrollY >= (v.getChildAt(v.childCount - 1).measuredHeight - v.measuredHeight) &&
                scrollY > oldScrollY
            ) {
                //code to fetch more data for endless scrolling
                Logger.e("setListeners Fetch more data")
                // Every downward scroll event past the bottom issues this call. Other paging
                // errors are only logged, so the list simply stops growing.
                addItemSafely(disposables, viewModel.getMoreSections().B({
                    bindSections(it)
                }, {
                    if (it is ErrorNoMoreData) adapter.setNoMoreData(true)
                    Logger.e("setListeners error in pagination call")
                }))
            }
        }
    }

    // Called from bindPromptHeader, so listeners are attached only after a parcel exists.
    private fun setupListeners(){
        more_options.setTouchScaleFeedbackDefault { showMoreOptions() }
        // The button is disabled on tap, including when the prompt is locked. onResume enables it
        // again.
        prompt_talk_about_it_wrapper.setDebouncedClickActionDefault {
            it.disableView()
            if(viewModel.getPrompt()?.isPromptLocked == true)
                showSnackResource(R.string.lock_prompt, BaseActivity.SnackType.NEUTRAL)
            else {
                it.performHapticFeedback()
                getEventParams().addJsonString("reason_left", "create_video")
                ThirdPartyAnalytics.log(ThirdPartyEvent.bounty_prompt_select)
                startTalkingAboutPrompt()
            }
        }
        // The create button fades out while the list is dragged and fades back in at idle. The
        // settling state leaves it unchanged.
        prompt_posts_rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        prompt_talk_about_it_wrapper.fadeOut(400)
                    }
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        prompt_talk_about_it_wrapper.fadeIn(400)
                    }
                }
            }
        })
        nested_scroll.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY -> onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY) })
        // updateBookmark runs before the toggle, so the argument reads the tag after it has
        // flipped. For example, a prompt that was "unsaved" becomes "saved" and the call receives
        // false.
        save_prompt.setupFragmentClickDefault(this){
            updateBookmark()
            viewModel.toggleSavePrompt(save_prompt.tag == "unsaved")
        }
        username_with_verified_badge.setDebouncedClickActionDefault {
            openUserProfile()
        }
        author_image.setDebouncedClickActionDefault { openUserProfile() }
    }

    // The toolbar shows only when the app bar is fully expanded, at offset 0.
    private fun onAppBarOffset(v: AppBarLayout?, verticalOffset: Int) {
        toolBar.setVisibilityStateDefault(verticalOffset == 0)
    }

    // Provenance depends on the parcel's isPromptTitle flag. Nothing happens while the parcel is
    // null.
    private fun updateProvenance() {
        parcel?.provenance = if (parcel?.isPromptTitle == true) {
            "TITLE_USER"
        } else "TITLE_SYSTEM"
    }

    // LOADING and ERROR both show the wrapper and hide the content. They differ in whether the
    // error layout or the common loader is visible.
    private fun showState(state: LoadState) {
        when (state) {
            LoadState.LOADING -> {
                error_loader_wrapper.showView()
                error_layout.hideView()
                showCommonLoader()
                app_bar_layout.makeInvisible()
                nested_scroll.makeInvisible()
            }
            LoadState.LOADED -> {
                // Checked after sections are appended, so an empty first page shows the no-posts
                // message.
                if (adapter.getItemCount() == 0) {
                    status_text.text = getString2(R.string.error_no_posts)
                } else {
                    status_text.makeInvisible()
                }
                error_loader_wrapper.hideView()
                hideCommonLoader()
                app_bar_layout.showView()
                nested_scroll.showView()
            }
            LoadState.ERROR -> {
                error_loader_wrapper.showView()
                app_bar_layout.makeInvisible()
                nested_scroll.makeInvisible()
                error_layout.showView()
                hideCommonLoader()
            }
        }
    }

    private fun setupRecyclerView(){
        prompt_posts_rv.showView()
        prompt_posts_rv.layoutManager = LinearLayoutManager(hostActivity)
        prompt_posts_rv.adapter = adapter
    }

    // Share and report rows are always present. The bookmark row appears only for bounty prompts,
    // because bindPromptDetails hides the save_prompt button for them.
    private fun showMoreOptions() {
        val bottomSheet = RizzleBottomSheet(requireActivity())
        val moreItems = mutableListOf<RizzleBottomSheetItem>()
        moreItems.add(RizzleBottomSheetItem(R.drawable.ic_share_white, getString2(R.string.text_share_title), {
            getEventParams().addJsonBoolean("share_tapped", true)
            // If the prompt has no author name, the app name is used in the share text.
            viewModel.getShareableLink2(viewModel.getPrompt()?.id, SHARING_OBJECT.PROMPT).B({ url ->
                val sharedBy = viewModel.getPrompt()?.author?.name ?: getString2(R.string.app_name)
                val shareText = String.format(getString2(R.string.text_share_prompt), sharedBy, url.link)
                hostActivity?.shareText(shareText)
            }, { it.printStackTrace() })
        }))
        moreItems.add(RizzleBottomSheetItem(R.drawable.ic_report, getString2(R.string.title_report), {
            getEventParams().addJsonBoolean("report_tapped", true)
            runWhenAttached("report_cta") { showReportOptions() }
        }))
        if (viewModel.getPrompt()?.bounty != null) {
            // The tag is still kept current by bindPromptDetails and updateBookmark while
            // save_prompt is hidden, so it is a valid source of state here.
            val isSelected = save_prompt.tag == "saved"
            val drawableId = if (isSelected) {
                R.drawable.ic_bookmark_solid
            } else R.drawable.ic_bookmark_stroke
            moreItems.add(RizzleBottomSheetItem(drawableId, getString2(if (isSelected) R.string.text_bookmarked else R.string.text_bookmark), {
                // A snack appears only when saving. updateBookmark(false) flips the state without
                // the label animation, and the toggle again reads the already-flipped tag.
                if (save_prompt.tag == "unsaved") showSnackMessage(getString2(R.string.successfully_bookmarked), type = BaseActivity.SnackType.SUCCESS)
                updateBookmark(false)
                viewModel.toggleSavePrompt(save_prompt.tag == "unsaved")
            }))
        }
        bottomSheet.populateRows(moreItems)
        bottomSheet.show()
    }

    // Used by both the first load and paging. Every call sets LOADED, which re-checks whether the
    // list is empty.
    private fun bindSections(response: CommonSectionResponse){
        adapter.appendSections(response.sections?.toMutableList())
        showState(LoadState.LOADED)
    }

    // Reads only the parcel, so it works before the prompt itself has loaded.
    private fun bindPromptHeader() {
        prompt_text.typeface = getTypeface(R.font.roboto_medium)
        prompt_text.setLinkifiedText(parcel?.promptText.orEmpty(), getColor(R.color.accent_blue_dark))
        prompt_text.r {
            // Text containing "#" opens the hashtag screen. Any other tapped text is trimmed and
            // opened in the browser.
            if (it.c().isNotEmpty() && it.c().trim().contains("#"))
                openHashtag(it.c())
            else hostActivity?.openUrlInBrowser(it.c().trim())
        }
        val avatarOptions = com.l5.i.v0()
            .j(R.drawable.ic_person_placeholder)
            .b0(R.drawable.ic_person_placeholder)
        Glide.with(this)
            .loadUrlImage(parcel?.promptLeftIconUrl, avatarOptions, ImageSize.PROMPT_AUTHOR)
            .d()
            .I0(author_image)
        Glide.with(this)
            .loadUrlImageDefault(parcel?.promptRightIconUrl, size = ImageSize.PROMPT_AUTHOR)
            .I0(prompt_source_right_image)
        is_featured.hideView()
        if(parcel?.isPromptFeatured == true)
            is_featured.showView()
        prompt_source_right_image.showView()
        // Only an empty URL makes the right image invisible. A null URL leaves it shown.
        if (parcel?.promptRightIconUrl?.isEmpty() == true) {
            prompt_source_right_image.makeInvisible()
        }
        // Without a prompt image the toolbar gets a solid gray background. With an image it turns
        // transparent over the picture.
        if (parcel?.promptImage.isNullOrEmpty()) {
            prompt_image.hideView()
            toolBar.setBackgroundColor(getColor(R.color.gray_main))
        } else {
            toolBar.setBackgroundColor(getColor(R.color.transparent))
            Glide.with(this)
                .loadUrlImageDefault(parcel?.promptImage, size = ImageSize.PROMPT_MAJOR_IMAGE)
                .c()
                .d0(ColorDrawable(getColor(R.color.gray_dark)))
                .I0(prompt_image)
            prompt_image.showView()
        }
        // A listener is added each time the header is bound.
        app_bar_layout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { v, verticalOffset -> onAppBarOffset(v, verticalOffset) })
        setupListeners()
        setupRecyclerView()
    }

    // Relies on viewModel.getPrompt() having been set by a successful fetch. It is called only
    // from fetchSections' success path.
    private fun bindPromptDetails(){
        counts.showView()
        // This is the label's resting position: 10px right and fully transparent. updateBookmark
        // animates it from here and restores these same values afterwards.
        prompt_bookmarked_text.translationX = 10f
        prompt_bookmarked_text.alpha = 0f
        views.text = viewModel.getPrompt()?.meta?.viewCountDisplay
        likes.text = viewModel.getPrompt()?.meta?.postsLikeCount?.formatCompactNumber()
        videoPosts.text = viewModel.getPrompt()?.meta?.postCount?.formatCompactNumber()
        // Sets the initial tag that every later bookmark toggle reads.
        if (viewModel.getPrompt()?.context?.isSaved == true) {
            save_prompt.setImageResource(R.drawable.ic_bookmark_solid)
            save_prompt.tag = "saved"
        } else {
            save_prompt.setImageResource(R.drawable.ic_bookmark_stroke)
            save_prompt.tag = "unsaved"
        }
        // Uses the same rule as openUserProfile, so the arrow appears exactly when tapping the
        // author leads somewhere.
        header_arrow.setVisibilityStateDefault(isPromptUserAuthored())
        username_with_verified_badge.bindName(viewModel.getPrompt()?.author?.name, viewModel.getPrompt()?.isVerifiedAuthor, animate = false)
        // The background is mutated so that tinting it does not change other drawables sharing its
        // state.
        val wrappedDrawable: Drawable =
            com.o0.a.r(prompt_talk_about_it_wrapper.background).mutate()
        if (viewModel.getPrompt()?.isPromptLocked == true) {
            talkAboutIt.text = getString2(R.string.text_locked)
            promptImagePlus.setImageResource(R.drawable.ic_white_lock_icon)
            com.o0.a.n(wrappedDrawable, getColor(R.color.colorPrimaryDark))
        } else {
            talkAboutIt.text = getString2(R.string.talk_about_it)
            promptImagePlus.setImageResource(R.drawable.ic_video_white)
            com.o0.a.n(wrappedDrawable, getColor(R.color.colorPrimaryDark))
        }
        // The bounty section needs a loaded prompt, and without one the method stops here.
        val prompt = viewModel.getPrompt() ?: return
        if (prompt.bounty != null) {
            save_prompt.hideView()
            promptImagePlus.setImageResource(R.drawable.ic_track_gift)
            // A bounty prompt without an image uses the gift item without image
            if (prompt.image?.url.isNullOrEmpty()) {
                bounty_on_prompt_without_image.showView()
            } else {
                bounty_on_prompt_with_image.showView()
            }
            bindBountyGift(prompt)
            // openBountyLeaderboard does nothing when the bounty has no id.
            bounty_leaderboard.setDebouncedClickActionDefault {
                openBountyLeaderboard(prompt.bounty?.bountyId)
            }
            bounty_on_prompt_without_image.setDebouncedClickActionDefault {
                // Tapping opens the bounty sheet only while the bounty is active. Otherwise the
                // tap does nothing.
                if (prompt.isPromptBountyActive)
                    showBountySheet(prompt.bounty?.bountyId)
            }
            bounty_on_prompt_with_image.setDebouncedClickActionDefault {
                if (prompt.isPromptBountyActive)
                    showBountySheet(prompt.bounty?.bountyId)
            }
            bounty_leaderboard.setVisibilityStateDefault(prompt.bounty != null)
        }
    }

    // The gift icon shows as disabled only when isPromptBountyActive is false. A missing prompt
    // falls to the active icon. The goal count is updated only on the variant matching whether the
    // prompt has an image, and it is visible only while the bounty is active.
    private fun bindBountyGift(prompt: Prompt) {
        if (viewModel.getPrompt()?.isPromptBountyActive == false) {
            bounty_on_prompt_without_image.findViewById<ImageView>(R.id.promptImageGift).setImageResource(R.drawable.ic_disable_gift_icon)
            bounty_on_prompt_with_image.findViewById<ImageView>(R.id.promptImageGift).setImageResource(R.drawable.ic_disable_gift_icon)
        } else {
            bounty_on_prompt_with_image.findViewById<ImageView>(R.id.promptImageGift).setImageResource(R.drawable.ic_track_gift)
            bounty_on_prompt_without_image.findViewById<ImageView>(R.id.promptImageGift).setImageResource(R.drawable.ic_track_gift)
        }
        if (prompt.image?.url.isNullOrEmpty()) {
            bounty_on_prompt_without_image.findViewById<TextView>(R.id.gift_count).setVisibilityStateDefault(viewModel.getPrompt()?.isPromptBountyActive == true)
            bounty_on_prompt_without_image.findViewById<TextView>(R.id.gift_count).text = prompt.bounty?.bountyGoalCount.toString()
        } else {
            bounty_on_prompt_with_image.findViewById<TextView>(R.id.gift_count).setVisibilityStateDefault(viewModel.getPrompt()?.isPromptBountyActive == true)
            bounty_on_prompt_with_image.findViewById<TextView>(R.id.gift_count).text = prompt.bounty?.bountyGoalCount.toString()
        }
    }


    // Logs a time-spent event each time the fragment stops.
    override fun onStop() {
        super.onStop()
        logTimeSpentEvent(RizzleEvent.in_title)
    }

    // Hands the current parcel, with its provenance, to VideoCreationActivity through the host's
    // for-result launch.
    private fun startTalkingAboutPrompt() {
        Logger.e("startTalkingAboutPrompt")
        val intent = Intent(hostActivity, VideoCreationActivity::class.java)
        intent.putExtra("video_creation_parcel", parcel)
        intent.putExtra("SOURCE_SCREEN", "PROMPT_TITLE")
        hostActivity?.startVideoCreationForResult(intent)
    }

    // Flips both the icon and the tag. When saving with showAnimation, the label slides 85px left
    // and fades in over 200ms. 500ms after the animation ends it is hidden and reset to 10px and
    // alpha 0.
    private fun updateBookmark(showAnimation: Boolean = true) {
        getEventParams().addJsonBoolean("save_tapped", true)
        if (save_prompt.tag == "unsaved") {
            save_prompt.setImageResource(R.drawable.ic_bookmark_solid)
            save_prompt.tag = "saved"
            val listener = object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    //unused
                }

                override fun onAnimationEnd(animation: Animator) {
                    Logger.e("onAnimationEnd ")
                    mainHandler.postDelayed({
                        prompt_bookmarked_text.makeInvisible()
                        prompt_bookmarked_text.translationX = 10f
                        prompt_bookmarked_text.alpha = 0f
                    }, 500)
                }

                override fun onAnimationCancel(animation: Animator) {
                    //unused
                }

                override fun onAnimationRepeat(animation: Animator) {
                    //unused
                }
            }
            if (showAnimation) {
                prompt_bookmarked_text.animate().alpha(1f).translationXBy(-85f).setDuration(200).setListener(
                    listener
                )
                prompt_bookmarked_text.showView()
            }
        } else {
            save_prompt.setImageResource(R.drawable.ic_bookmark_stroke)
            save_prompt.tag = "unsaved"
        }
    }

    // Requires a non-empty author id and an addedByType of "USER". It also excludes the
    // "DELETED_USER" and "PAUSED_USER" ids.
    private fun isPromptUserAuthored(): Boolean {
        return !authorId.isNullOrEmpty() && viewModel.getPrompt()?.addedByType != null &&
                viewModel.getPrompt()?.addedByType == "USER" &&
                authorId != "DELETED_USER" &&
                authorId != "PAUSED_USER"
    }

    // Does nothing for prompts that are not user-authored.
    private fun openUserProfile() {
        if (isPromptUserAuthored()) {
            val intent = Intent(hostActivity, UserProfileActivity::class.java)
            intent.putExtra("user", authorId)
            intent.putExtra("SOURCE_SCREEN", screenName)
            hostActivity?.launchActivity(intent)
        }
    }

    private fun showBountySheet(bountyId: String?) {
        // Shown on the child fragment manager, so the sheet is tied to this fragment. It receives
        // both the bounty id and the parcel.
        val args = PromptBountyBottomSheet.newInstance(bountyId, parcel)
        args.show(childFragmentManager, "PromptBountyBottomSheet")
    }

    private fun openBountyLeaderboard(bountyId: String?) {
        bountyId ?: return
        val activityIntent = BountyLeaderboardActivity.newInstance(
            requireContext(), bountyId = bountyId
        )
        startActivityFromFragment(activityIntent)
    }

    // Options with a web link open in the browser. All other options submit their enum as a
    // report.
    private fun showReportOptions() {
        val bottomSheet = RizzleBottomSheet(requireActivity())
        val moreItems = mutableListOf<RizzleBottomSheetItem>()
        ReportOptions.getReportPromptOptions().forEach { item ->
            moreItems.add(RizzleBottomSheetItem(null, item.label, {
                if (item.webLink.isNullOrEmpty()) {
                    submitReport(item.enum)
                } else {
                    hostActivity?.openUrlInBrowser(item.webLink)
                }
            }))
        }
        bottomSheet.populateRows(moreItems)
        bottomSheet.show()
    }

    // The success snack follows the reportPrompt call directly, and no result from it is read
    // here.
    private fun submitReport(reportEnum: String?) {
        viewModel.reportPrompt(reportEnum)
        showSuccessSnack()
    }

    private fun showSuccessSnack(title: String = getString2(R.string.report_success_snack)) {
        showSnackMessage(title, type = BaseActivity.SnackType.SUCCESS)
    }

    // Undoes the disableView from the create button's click when the user returns to this screen.
    override fun onResume() {
        super.onResume()
        prompt_talk_about_it_wrapper.showView()
        prompt_talk_about_it_wrapper.isEnabled = true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // An empty list is ignored. The refresh is posted to the main handler so it runs on the main
    // thread.
    override fun onPostCreate(postIds: List<String>) {
        if (postIds.isEmpty()) return
        mainHandler.post {
            refreshOnPostIds(postIds)
        }
    }

    private fun refreshOnPostIds(postIds: List<String>){
        // Only the first post id is checked. The screen reloads if that post belongs to the prompt
        // shown.
        if (viewModel.isCurrentPromptOfPost(postIds.first())) {
            fetchSections()
        }
    }

    // A null author id matches only when UserManager.userId is also null.
    private fun setOwnership(id: String?) {
        isOwnPrompt = id == UserManager.userId
    }
}
