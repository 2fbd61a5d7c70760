/*
 * Shows one prompt's header and a paged list of the post sections made for it, and lets the user
 * save, share, report or answer the prompt. onViewCreated reads a VideoCreationParcel or a bare
 * prompt id from the activity intent, then shows the loading state and calls fetchSections. The
 * first result fills the adapter, builds the parcel if none came in, and fills the counts, save
 * and lock views from model.feedPrompt. Any non-null assignment to videoCreationParcel draws the
 * header, attaches the listeners and sets up the recycler view, so the view must already exist at
 * that point. Scrolling the nested scroll view to its bottom pulls further posts from
 * model.morePosts, and an upload callback refetches when a new post belongs to this prompt.
 */
package com.mivolix.mitania.views.prompts.promptTitleScreen

import io.reactivex.rxkotlin.plusAssign
import android.animation.Animator
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.mivolix.mitania.R
import com.mivolix.mitania.color
import com.mivolix.mitania.font
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.Constants
import com.mivolix.mitania.helpers.FireBaseUtils
import com.mivolix.mitania.helpers.ImageResolution
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.disable
import com.mivolix.mitania.helpers.enable
import com.mivolix.mitania.helpers.fadedHide
import com.mivolix.mitania.helpers.fadedShow
import com.mivolix.mitania.helpers.formatCool
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.load
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.setPropertyAndText
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.showIf
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.Progress
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.UPLOAD_STATE
import com.mivolix.mitania.models.UploadListener
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.dataModels.VideoCreationParcel
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.requestModels.SHARING_OBJECT
import com.mivolix.mitania.models.responseModels.CommonSectionResponse
import com.mivolix.mitania.viewModels.PromptTitleViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity.SNACK
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.commonSectionAdapter.CommonSectionAdapter
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.mivolix.mitania.views.customViews.RizzleBottomSheetItem
import com.mivolix.mitania.views.customViews.VerifiedUserTextView
import com.mivolix.mitania.views.draftVideos.getDefaultChannelId
import com.mivolix.mitania.views.hashtag.HashTagActivity
import com.mivolix.mitania.views.prompts.util.getVideoCreationData
import com.mivolix.mitania.views.userProfile.UserProfileActivity

import io.github.armcha.autolink.AutoLinkTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import timber.log.Timber.d

class PromptTitleFragment : BaseFragment(), UploadListener {

    /**
     * Comes from the intent extra "video_creation_parcel", or is built from the first fetch
     * result; it is later passed unchanged to VideoCreationActivity.
     */
    var videoCreationParcel : VideoCreationParcel? = null
        set(value) {
            field = value
            // the header can only be drawn once the parcel is known
            if (value != null) {
                showHeaderLayout()
            }
        }
    /**
     * Author id of model.feedPrompt, set on every fetch; isValidAuthorId checks it and
     * launchUserProfile sends it as the "user" extra.
     */
    private var profileUserID : String? = null
    var isCurrentUser = false
    /**
     * Its noMoreData flag is what stops the nested scroll listener from requesting further pages.
     */
    private val adapter : CommonSectionAdapter = CommonSectionAdapter(this)
    val model by viewModels<PromptTitleViewModel>()
    /**
     * Fallback id from the "prompt" extra, used only when no parcel was passed; when it is empty
     * as well, the activity is finished.
     */
    private var promptID: String = ""

    /**
     * Hands the section list, which may be null, to the adapter and switches to LOADED, where an
     * adapter with zero items gets the no-posts text.
     */
    private fun setPostData(feedData: CommonSectionResponse) {
        adapter.setData(feedData.sections?.toMutableList())
        setState(UI_STATE.LOADED)
    }

    /**
     * Full reload: resetting the query state and noMoreData first lets paging start again after an
     * earlier fetch reached the last page. The result is a pair whose first part is used to build
     * the parcel and whose second part holds the sections.
     */
    private fun fetchSections() {
        model.sectionsQueryState.reset()
        adapter.noMoreData = false
        subscriptions += model.getPromptSections(videoCreationParcel?.promptId ?: promptID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Cleared before the new data goes in, so a refetch from onPostCreated or the
                    // retry button does not leave the old sections in the list.
                    adapter.clear()
                    setPostData(it.second)
                    // On a start from a bare prompt id, this is where the parcel first exists;
                    // through the setter it draws the header and wires the listeners.
                    if (videoCreationParcel == null) {
                        videoCreationParcel = getVideoCreationData(it.first, channelId = getDefaultChannelId())
                    }
                    val promptId = model.feedPrompt?.author?.id
                    setIsCurrentUser(promptId)
                    // Set before initializeDynamicPromptData, because the header arrow there
                    // depends on isValidAuthorId, which reads this id.
                    profileUserID = model.feedPrompt?.author?.id
                    initializeDynamicPromptData()
                    // Read after the first page is loaded, so a single-page prompt never fires a
                    // pagination request.
                    adapter.noMoreData = model.sectionsQueryState.isLastCursor
                }, {
                    when {
                        // No more data only stops paging; an in-progress or pagination error is
                        // ignored and the screen is left as it is.
                        it is ErrorNoMoreData -> {
                            adapter.noMoreData = true
                        }
                        it is QueryAlreadyInProgress || it is PaginationError -> {
                        }
                        else -> {
                            // Shows the error layout, whose error_action_btn returns to LOADING
                            // and calls fetchSections again.
                            d("fetchSections show error layout")
                            setState(UI_STATE.ERROR)
                        }
                    }
                })
    }

    /**
     * The whole link text, including the '#', is passed as the tag.
     */
    private fun gotoHashTagActivity(tag: String) {
        val intent = HashTagActivity.createIntent(requireContext(), tag)
        activity?.launchActivity(intent)
    }

    /**
     * Fills the parts of the header that need model.feedPrompt, so it runs after every fetch,
     * while showHeaderLayout only needs the parcel.
     */
    private fun initializeDynamicPromptData() {
        requireView().findViewById<RelativeLayout>(R.id.counts).show()
        // Puts the "saved" label at the same start position that toggleBookmarkIcon restores after
        // its animation.
        requireView().findViewById<TextView>(R.id.prompt_saved_text).translationX = 10f
        requireView().findViewById<TextView>(R.id.prompt_saved_text).alpha = 0f
        requireView().findViewById<TextView>(R.id.episode_count_text_view).text = model.feedPrompt?.meta?.viewCountDisplay
        requireView().findViewById<TextView>(R.id.view_count_text_view).text = model.feedPrompt?.meta?.postsLikeCount?.let { formatCool(it) }
        requireView().findViewById<TextView>(R.id.subscribers_count_text_view).text = model.feedPrompt?.meta?.postCount?.let { formatCool(it) }
        // The tag "saved" or "unsaved" is the only save state the view keeps; toggleBookmarkIcon
        // and the save_prompt touch handler both read it.
        if (model.feedPrompt?.context?.isSaved == true) {
            requireView().findViewById<ImageView>(R.id.save_prompt).setImageResource(R.drawable.ic_bookmark_solid)
            requireView().findViewById<ImageView>(R.id.save_prompt).tag = "saved"
        } else {
            requireView().findViewById<ImageView>(R.id.save_prompt).setImageResource(R.drawable.ic_bookmark_stroke)
            requireView().findViewById<ImageView>(R.id.save_prompt).tag = "unsaved"
        }
        // The arrow appears only when tapping the name or image would actually open a profile.
        requireView().findViewById<AppCompatImageView>(R.id.header_arrow).showIf(isValidAuthorId())
        requireView().findViewById<VerifiedUserTextView>(R.id.username_with_verified_badge).setName(model.feedPrompt?.author?.name, model.feedPrompt?.isVerifiedAuthor(), showAtSymbol = false)
        val darkBlue = requireView().findViewById<LinearLayout>(R.id.prompt_talk_about_it_wrapper)
        // mutate() gives this background its own drawable state, so the tint below does not change
        // other views that share the same drawable resource.
        var drawable = DrawableCompat.wrap(darkBlue.background).mutate()
        // A locked prompt shows a grey button with a lock icon; the touch handler in setListeners
        // checks the same flag and shows a snack instead of opening creation.
        if (model.feedPrompt?.isPromptLocked == true) {
            requireView().findViewById<TextView>(R.id.prompt_talk_about_it).setText(R.string.text_locked)
            requireView().findViewById<ImageView>(R.id.locked_icon).setImageResource(R.drawable.ic_white_lock_icon)
            drawable.setTint(color(R.color.dark_mode_disable))
        } else {
            requireView().findViewById<TextView>(R.id.prompt_talk_about_it).setText(R.string.talk_about_it)
            requireView().findViewById<ImageView>(R.id.locked_icon).setImageResource(R.drawable.ic_video_white)
            drawable.setTint(color(R.color.colorPrimaryDark))
        }
    }

    /**
     * True only for a non-empty author id, an addedByType equal to the USER name, and an id other
     * than the two placeholder ids. For example, addedByType USER with id "DELETED_USER" gives
     * false, so the arrow stays hidden and taps do nothing.
     */
    private fun isValidAuthorId() : Boolean {
        if (!profileUserID.isNullOrEmpty() && model.feedPrompt?.addedByType != null) {
            if (model.feedPrompt?.addedByType == Queries.PROMPT_ADDED_BY_TYPE.USER.name && profileUserID != "DELETED_USER" && profileUserID != "PAUSED_USER") {
                return true
            }
        }
        return false
    }

    private fun launchUserProfile() {
        if (isValidAuthorId()) {
            val intent = Intent(getActivity(), UserProfileActivity::class.java)
            intent.putExtra("user", profileUserID)
            activity?.launchActivity(intent)
        }
    }

    /**
     * A null report type returns before anything is reported or any snack is shown.
     */
    private fun reportPrompt(reportType: String?) {
        model.reportPrompt(reportType ?: return)
        showSnack()
    }

    /**
     * Compares the prompt author's id with UserManager.userId.
     */
    private fun setIsCurrentUser(promptAuthorId : String ?) {
        isCurrentUser = promptAuthorId == UserManager.userId
    }

    /**
     * Called from showHeaderLayout, so the handlers are attached each time a non-null parcel is
     * assigned.
     */
    private fun setListeners() {
        requireView().findViewById<ImageView>(R.id.more_options).click {
            showBottomSheet()
        }
        // The button is disabled before the creation flow starts, so a second tap cannot launch it
        // twice; onResume enables it again.
        requireView().findViewById<LinearLayout>(R.id.prompt_talk_about_it_wrapper).touch { v ->
            if (model.feedPrompt?.isPromptLocked == true) {
                showSnack(R.string.lock_prompt, SNACK.NEUTRAL)
            } else {
                v.disable()
                startTalkingAboutPrompt()
            }
        }

        // Fades the floating "talk about it" button out over 400 ms while the list is dragged, and
        // back in once scrolling stops.
        requireView().findViewById<RecyclerView>(R.id.prompt_posts_rv).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    requireView().findViewById<LinearLayout>(R.id.prompt_talk_about_it_wrapper).fadedHide(400)
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    requireView().findViewById<LinearLayout>(R.id.prompt_talk_about_it_wrapper).fadedShow(400)
                }
            }
        })

        // The last child is the scrolled content, and the bottom is reached when scrollY is at
        // least its height minus the viewport height. For example, content 3000 px high in an 1800
        // px viewport triggers at scrollY ≥ 1200, only while scrolling down and only until
        // noMoreData is set.
        requireView().findViewById<NestedScrollView>(R.id.nested_scroll).setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            d("setListeners $scrollX $scrollY $oldScrollX $oldScrollY")
            if (v.getChildAt(v.childCount - 1) != null) {
                val bottomView = v.getChildAt(v.childCount - 1)
                if ( (scrollY >= (bottomView.measuredHeight - v.measuredHeight)) && scrollY > oldScrollY && !adapter.noMoreData ) {
                    d( "setListeners Fetch more data")
                    subscriptions += model.morePosts
                            .subscribe({
                                setPostData(it)
                            }, {
                                // Other paging failures are only logged. The list keeps what it has.
                                if (it is ErrorNoMoreData) adapter.noMoreData = true
                                d( "setListeners error in pagination call")
                            })
                }
            }
        })

        // The icon and tag are flipped first, so the flag passed to toggleSaveStatus is true when
        // this tap has just unsaved the prompt.
        requireView().findViewById<ImageView>(R.id.save_prompt).touch {
            toggleBookmarkIcon()
            model.toggleSaveStatus(requireView().findViewById<ImageView>(R.id.save_prompt).tag == "unsaved")
        }

        // The name and the author image both lead to the same profile check.
        requireView().findViewById<VerifiedUserTextView>(R.id.username_with_verified_badge).touch {
            launchUserProfile()
        }
        requireView().findViewById<ImageView>(R.id.author_image).touch {
            launchUserProfile()
        }
    }

    /**
     * LOADING and ERROR share error_loader_wrapper and hide the content: the progress bar shows
     * while loading and the error layout with its retry button shows on error. LOADED hides the
     * wrapper and shows the content.
     */
    private fun setState(newState: UI_STATE) {
        when(newState) {
            UI_STATE.LOADING -> {
                requireView().findViewById<LinearLayout>(R.id.error_loader_wrapper).show()
                requireView().findViewById<View>(R.id.error_layout).gone()
                requireView().findViewById<RelativeLayout>(R.id.progress_bar).show()
                requireView().findViewById<AppBarLayout>(R.id.app_bar_layout).hide()
                requireView().findViewById<NestedScrollView>(R.id.nested_scroll).hide()
            }
            UI_STATE.LOADED -> {
                if (adapter.itemCount == 0) {
                    requireView().findViewById<TextView>(R.id.status_text).setText(R.string.error_no_posts)
                } else requireView().findViewById<TextView>(R.id.status_text).hide()
                requireView().findViewById<LinearLayout>(R.id.error_loader_wrapper).gone()
                requireView().findViewById<AppBarLayout>(R.id.app_bar_layout).show()
                requireView().findViewById<NestedScrollView>(R.id.nested_scroll).show()
            }
            UI_STATE.ERROR -> {
                requireView().findViewById<LinearLayout>(R.id.error_loader_wrapper).show()
                requireView().findViewById<AppBarLayout>(R.id.app_bar_layout).hide()
                requireView().findViewById<NestedScrollView>(R.id.nested_scroll).hide()
                requireView().findViewById<View>(R.id.error_layout).show()
                requireView().findViewById<RelativeLayout>(R.id.progress_bar).gone()
            }
        }
    }

    /**
     * Gives the list a vertical LinearLayoutManager and the fragment's single adapter.
     */
    private fun setUpRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.prompt_posts_rv).show()
        requireView().findViewById<RecyclerView>(R.id.prompt_posts_rv).layoutManager = LinearLayoutManager(getActivity())
        requireView().findViewById<RecyclerView>(R.id.prompt_posts_rv).adapter = adapter
    }

    /**
     * The share row asks the model for a link for the prompt's id and passes it to the activity's
     * share sheet, with errors only printed. The report row opens the nested report options.
     */
    private fun showBottomSheet() {
        val sheet = RizzleBottomSheet(requireActivity())
        sheet.addRows(mutableListOf(
                RizzleBottomSheetItem(R.drawable.ic_share_white, string(R.string.text_share_title), {
                    model.getShareLink(model.feedPrompt?.id, SHARING_OBJECT.PROMPT).subscribe({
                        activity?.shareText(it.link)
                    }, { it.printStackTrace() })
                }),
                RizzleBottomSheetItem(R.drawable.ic_report, string(R.string.title_report), {
                    showNestedReportDialog()
                })))
        sheet.show()

    }

    /**
     * Link taps that contain '#' open the hashtag screen, and any other link text opens in a
     * browser tab.
     */
    private fun showHeaderLayout() {
        requireView().findViewById<AutoLinkTextView>(R.id.prompt_text).typeface = font(R.font.roboto_medium)
        requireView().findViewById<AutoLinkTextView>(R.id.prompt_text).setPropertyAndText(videoCreationParcel?.promptText ?: "", color(R.color.dark_mode_blue))
        requireView().findViewById<AutoLinkTextView>(R.id.prompt_text).onAutoLinkClick {
            if (it.originalText.isNotEmpty() && it.originalText.trim().contains("#")) {
                gotoHashTagActivity(it.originalText)
            } else {
                activity?.launchChromeTab(it.originalText.trim())
            }
        }
        // A circular crop with a person placeholder that is used both while loading and on error.
        val authorImageOptions = RequestOptions.circleCropTransform()
                .error(R.drawable.ic_person_placeholder)
                .placeholder(R.drawable.ic_person_placeholder)
        Glide.with(this).load(videoCreationParcel?.promptLeftIconUrl, authorImageOptions, ImageResolution.PROMPT_AUTHOR)
                .circleCrop()
                .into(requireView().findViewById<ImageView>(R.id.author_image))
        Glide.with(this).load(videoCreationParcel?.promptRightIconUrl, size = ImageResolution.PROMPT_AUTHOR)
                .into(requireView().findViewById<ImageView>(R.id.prompt_source_right_image))
        (requireView().findViewById(R.id.is_featured) as ImageView).gone()
        if (videoCreationParcel?.isPromptFeatured == true) {
            (requireView().findViewById(R.id.is_featured) as ImageView).show()
        }
        (requireView().findViewById(R.id.prompt_source_right_image) as ImageView).show()
        // Only an empty string hides the right icon; a null URL leaves the view shown.
        if(videoCreationParcel?.promptRightIconUrl?.isEmpty() == true)
            (requireView().findViewById(R.id.prompt_source_right_image) as ImageView).hide()
        // With no prompt image, the toolbar gets a solid dark background. With an image, the
        // toolbar goes transparent so it lies over the picture.
        if (videoCreationParcel?.promptImage.isNullOrEmpty()) {
            requireView().findViewById<ImageView>(R.id.prompt_image).gone()
            requireView().findViewById<Toolbar>(R.id.toolBar).setBackgroundColor(color(R.color.dark_background_main))
        } else {
            requireView().findViewById<Toolbar>(R.id.toolBar).setBackgroundColor(color(R.color.transparent))
            Glide.with(this)
                    .load(videoCreationParcel?.promptImage, size = ImageResolution.PROMPT_MAJOR_IMAGE)
                    .centerCrop()
                    .placeholder(ColorDrawable(color(R.color.prompt_bg_color)))
                    .into(requireView().findViewById<ImageView>(R.id.prompt_image))
            requireView().findViewById<ImageView>(R.id.prompt_image).show()
        }
        // These two calls run only once the parcel exists, which is why the header path, not
        // onViewCreated, wires them.
        setListeners()
        setUpRecyclerView()
    }

    /**
     * The rows come from FireBaseUtils.reportPromptOptions. An option with a webLink opens that
     * page, and only options without one send a report of their enum type.
     */
    private fun showNestedReportDialog() {
        val sheet = RizzleBottomSheet(requireActivity())
        sheet.addRows(FireBaseUtils.reportPromptOptions
                .map { reportModel ->
                    RizzleBottomSheetItem(null, reportModel.label, {
                        if (reportModel.webLink.isNullOrEmpty()) {
                            reportPrompt(reportModel.enum)
                        } else {
                            reportModel.webLink?.let { activity?.launchChromeTab(it) }
                        }
                    })
                }.toMutableList())
        sheet.show()
    }

    /**
     * The default text is the report-success message, shown with the SNACK.ERROR style.
     */
    private fun showSnack(snackText: String = string(R.string.report_success_snack)) = showSnack(snackText, SNACK.ERROR)


    /**
     * The parcel carries the provenance that onViewCreated set, and the source screen is recorded
     * as PROMPT_TITLE.
     */
    private fun startTalkingAboutPrompt() {
        d("startTalkingAboutPrompt")
        val intent = Intent(getActivity(), VideoCreationActivity::class.java)
        intent.putExtra("video_creation_parcel", videoCreationParcel)
        intent.putExtra("SOURCE_SCREEN", Constants.CreatePostSourceScreen.PROMPT_TITLE)
        activity?.launchCreationFlow(intent)
    }

    /**
     * The tag decides the direction. Saving swaps in the solid icon and slides the label 60 px
     * left while fading it in over 200 ms. Unsaving only swaps the icon back.
     */
    private fun toggleBookmarkIcon() {
        if (requireView().findViewById<ImageView>(R.id.save_prompt).tag == "unsaved") {
            requireView().findViewById<ImageView>(R.id.save_prompt).setImageResource(R.drawable.ic_bookmark_solid)
            requireView().findViewById<ImageView>(R.id.save_prompt).tag = "saved"
            requireView().findViewById<TextView>(R.id.prompt_saved_text).animate().alpha(1f).translationXBy(-60f).setDuration(200).setListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {}

                // 500 ms after the slide ends, the label is hidden and reset to translationX 10
                // and alpha 0, the same start position set in initializeDynamicPromptData, so the
                // next save animates from the same point.
                override fun onAnimationEnd(animation: Animator?) {
                    d( "onAnimationEnd ")
                    handler.postDelayed({
                        requireView().findViewById<TextView>(R.id.prompt_saved_text).hide()
                        requireView().findViewById<TextView>(R.id.prompt_saved_text).translationX = 10f
                        requireView().findViewById<TextView>(R.id.prompt_saved_text).alpha = 0f
                    }, 500)
                }

                override fun onAnimationCancel(animation: Animator?) {}

                override fun onAnimationStart(animation: Animator?) {}

            })
            requireView().findViewById<TextView>(R.id.prompt_saved_text).show()
        } else {
            requireView().findViewById<ImageView>(R.id.save_prompt).setImageResource(R.drawable.ic_bookmark_stroke)
            requireView().findViewById<ImageView>(R.id.save_prompt).tag = "unsaved"
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_prompt_title, container, false)
    }

    /**
     * The toolbar becomes the action bar with an up arrow and an empty title.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (getActivity() as? AppCompatActivity)?.let {
            it.setSupportActionBar(requireView().findViewById<Toolbar>(R.id.toolBar))
            it.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            it.supportActionBar?.setDisplayShowHomeEnabled(true)
            it.supportActionBar?.title = ""
        }
        // Assigning a non-null parcel here draws the header right away through the setter.
        videoCreationParcel = activity?.intent?.getParcelableExtra("video_creation_parcel")
        if(videoCreationParcel == null) {
            promptID = activity?.intent?.extras?.getString("prompt") ?: ""
            if (promptID.isEmpty()) {
                d("No prompt id provided")
                activity?.finish()
                return
            }
        }
        // Applied only to a parcel that came in with the intent; one built later in fetchSections
        // gets no provenance here. A parcel with isPromptTitle true is tagged TITLE_USER, and any
        // other parcel TITLE_SYSTEM.
        videoCreationParcel?.provenance = if(videoCreationParcel?.isPromptTitle == true){
             Queries.PROVENANCE_TYPE.TITLE_USER.name
        }else{
             Queries.PROVENANCE_TYPE.TITLE_SYSTEM.name
        }
        requireView().findViewById<TextView>(R.id.error_action_btn).touch {
            setState(UI_STATE.LOADING)
            fetchSections()
        }
        requireView().findViewById<ImageView>(R.id.left_icon).click{
            activity?.onLeftBackIconPressed()
        }
        requireView().findViewById<ImageView>(R.id.right_icon).hide()
        // The result is delivered through the main-thread scheduler, so it cannot arrive before
        // the LOADING state below is set, and LOADED always comes last.
        fetchSections()
        setState(UI_STATE.LOADING)

    }

    /**
     * The three screen states that setState switches between.
     */
    enum class UI_STATE {
        LOADING,
        LOADED,
        ERROR
    }
    /**
     * Only the first created post id is checked, and the check runs on a later main-thread
     * message; a match reloads the whole list.
     */
    override fun onPostCreated(postIds: List<String>){
        if(postIds.isEmpty()) return
        handler.post {
            if(model.isPostBelongingToCurrentPrompt(postIds.first())){
                fetchSections()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<LinearLayout>(R.id.prompt_talk_about_it_wrapper).enable()
    }

    /**
     * Upload progress, state and promo callbacks only forward to UploadListener's defaults; of the
     * listener methods overridden here, only onPostCreated acts.
     */
    override fun onProgressUpdated(
        segmentId: String,
        progress: Progress
    ) {
        super.onProgressUpdated(segmentId, progress)
    }

    override fun onStateUpdated(segmentId: String, state: UPLOAD_STATE) {
        super.onStateUpdated(segmentId, state)
    }

    override fun onPromoUpdated(channelId: String) {
        super.onPromoUpdated(channelId)
    }
}
