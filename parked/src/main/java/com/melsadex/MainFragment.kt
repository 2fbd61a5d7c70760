/*
 * Hosts the main screen. It is a swipe-locked view pager that always has the home tab and has a
 * second tab only when the host intent sets SHOW_BOTTOM_TAB. The bottom bar buttons switch pages
 * through selectPageAndRefresh, which keeps an ordered page history; isPlaybackReady walks that
 * history back. Upload callbacks arrive on any thread and are posted to the main handler. From
 * there they go through updateUploadUi, which drives the progress bar, the first-run tooltip, the
 * failure snackbars and the share sheet. bindFeed fills the bottom call-to-action from a feed
 * item's subscription state and reaction type. showBottomTab must be read in onCreate before
 * onViewCreated builds the pages.
 */
package com.melsadex

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.mivolix.mitania.databinding.UploadDownloadTooltipBinding
import com.alverio.HomePagerFragment
import com.belvitra.ShareSheetDialog
import com.ixnelio.ExploreFragment
import com.zalvovel.MainScreenViewModel
import com.feedui.createAlphaFadeAnimator
import com.feedui.createFadeVisibilityAnimator
import com.feedui.hasValidChannelId
import com.google.android.material.snackbar.Snackbar
import com.logging.Logger
import com.login.BaseLoginSheet
import com.belrivio.NotificationFragment
import com.parcels.createParcel
import com.prefs.PrefsHelper
import com.quabetra.getColor
import com.quabetra.getDrawable
import com.quabetra.getString2
import com.belvitro.TooltipHelper
import com.share.ShareOption
import com.share.ShareSheetFragment
import com.evvalia.BaseActivity
import com.evvalia.BaseUploadFragment
import com.evvalia.PlaybackReady
import com.evvalia.TabFragmentAdapter
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.AppReview
import com.mivolix.mitania.models.UPLOAD_STATE
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.WrapperUploadListener
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.getPost
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.services.VideoUploadForegroundService
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.customViews.LockableViewPager
import com.mivolix.mitania.views.customViews.SwipeToRefreshLayout
import com.mivolix.mitania.views.customViews.uploadDownloadProgressbar.RizzleProgressView
import com.mivolix.mitania.views.customViews.uploadDownloadProgressbar.UploadProgressbar
import com.mivolix.mitania.views.mainFeed.MainActivity
import com.nexus.math.DeviceHelper
import com.nexus.math.UploadState
import com.nexus.math.ViewKind
import com.utils.addDisposable
import com.utils.addJsonString
import com.utils.disableView
import com.utils.enableView
import com.utils.hideView
import com.utils.isVisible
import com.utils.makeInvisible
import com.utils.setTouchScaleFeedbackDefault
import com.utils.setVisibilityStateDefault
import com.utils.setupFragmentClickDefault
import com.utils.setupFragmentNav
import com.utils.showView
import com.utils.toErrorMessage
import java.io.File

/**
 * Receives upload events as a WrapperUploadListener. The upload fields below hold state across
 * those callbacks, so their order of arrival matters.
 */
class MainFragment:BaseUploadFragment(), WrapperUploadListener{

    // region props
    private var screenTitle: String? = null
    /**
     * Set once in onCreate from the SHOW_BOTTOM_TAB intent extra. It decides whether pages gets a
     * second entry, whether the bottom layout is visible, and whether the launch position argument
     * is honored.
     */
    private var showBottomTab = false
    /**
     * Segment that is currently being uploaded
     */
    private var currentSegment: SegmentWrapper? = null
    /**
     * Makes the progress bar setup and the tooltip check in updateUploadUi run once per active
     * upload. It is cleared in onPause and 1600 ms after a new segment appears in onProgress, so
     * the next UPLOADING call binds the bar again.
     */
    private var isUploadActive = false
    /**
     * Incremented by every startUploadService call and reset to 0 on FINISH. For example, a first
     * failure at 0 offers tap-to-retry; the retry raises it to 1, so a second failure only reports
     * that a draft was saved.
     */
    private var uploadRetryCount = 0
    /**
     * Holds the most recent state passed to updateUploadUi.
     */
    private var uploadState: UploadState? = null
    /**
     * Filled by onPostCreate after a 1600 ms delay, so a share sent before then passes whatever
     * value was there earlier, possibly null.
     */
    private var postedFeed: ForYouFeed? = null
    /**
     * Null until the first UPLOADING state binds it. Until then the FAILED and FINISH branches do
     * nothing to the bar, and FAILED shows no snackbar, because both go through this reference
     * with ?.
     */
    private var uploadProgressBar: UploadProgressbar? = null
    /**
     * Keeps a repeated FAILED state from showing the failure UI twice. It is cleared by a new
     * segment in onProgress, by the retry action and by FINISH.
     */
    private var uploadFailed = false

    /**
     * Its order is the pager order: index 0 is homeTab, and index 1 is feedTab only when
     * showBottomTab is true. isPlaybackReady indexes it with the pager's current item, so the two
     * must stay in step.
     */
    private val pages = mutableListOf<Fragment>()
    private val feedTab: HomePagerFragment = HomePagerFragment()
    private val discoverTab: ExploreFragment = ExploreFragment()
    val profileTab: NotificationFragment = NotificationFragment()

    val homeTab: MainViewPagerFragment = MainViewPagerFragment()
    /**
     * mutableSetOf keeps insertion order, so last() is the most recently visited page. It starts
     * as {0}, and selecting page 0 clears it back to {0}.
     */
    private val pageHistory: MutableSet<Int> = mutableSetOf(0)

    /**
     * Scoped to the activity, so other fragments of the same activity share this instance.
     */
    val viewModel: MainScreenViewModel by activityViewModels()

    companion object{
        // Stores the launch position in the arguments. getLaunchPosition ignores it unless the
        // bottom tab is shown.
        fun newInstance(launchPosition: Int):MainFragment{
            return MainFragment().apply {
                arguments = Bundle().apply {
                    putInt("FEED_LAUNCH_POSITION", launchPosition)
                }
            }
        }
    }

    // endregion

    private fun getCurrentPage(): Int {
        // Falls back to 0 when the view does not exist yet or has been destroyed.
        return view?.findViewById<ViewPager>(R.id.child_view_pager)?.currentItem ?: 0
    }


    /**
     * Returns the animator built by the helper on the bottom layout. requireView throws if called
     * when the fragment has no view.
     */
    fun animateBottomLayout(doFadeIn: Boolean) =
        requireView().findViewById<ConstraintLayout>(R.id.bottom_layout).createAlphaFadeAnimator(doFadeIn)

    /**
     * Same as animateBottomLayout, but for the bottom action layout, using the visibility variant
     * of the fade helper.
     */
    fun animateBottomActionLayout(doFadeIn: Boolean) =
        requireView().findViewById<View>(R.id.bottom_action_layout).createFadeVisibilityAnimator(doFadeIn)

    /**
     * Hides the onboarding animation together with the bar, so the record hint is not left showing
     * over the content.
     */
    fun hideBottomBar(){
        requireView().findViewById<ConstraintLayout>(R.id.bottom_layout).hideView()
        requireView().findViewById<LottieAnimationView>(R.id.start_rizzling_onborading).hideView()
    }

    fun hideBottomActionLayout(){
        requireView().findViewById<View>(R.id.bottom_action_layout).hideView()
    }

    /**
     * Pause action
     * When the fragment isn't focused anymore
     */
    override fun onPause() {
        super.onPause()
        isUploadActive = false
    }

    /**
     * handleRecordClick disables the create button before launching video creation. Enabling it
     * again here lets the user tap it after coming back.
     */
    override fun onResume() {
        super.onResume()
        view?.findViewById<ConstraintLayout>(R.id.action_create)?.enableView()
    }

    // Neither the home tab nor the profile tab is selected
    override fun isOnSecondaryTab(): Boolean {
        return requireView().findViewById<LockableViewPager>(R.id.child_view_pager).currentItem != 0 &&
            requireView().findViewById<LockableViewPager>(R.id.child_view_pager).currentItem != 1
    }


    // region Creation
    private fun sendShareToFeed(shareOption: ShareOption) {
        homeTab.feedFragment.feedAdapter?.bindJourneyFor(
            shareOption,
            "upload_progress",
            postedFeed
        )
    }


    /**
     * Opens video creation from the main camera on its most recent tab. Nothing launches if
     * hostActivity is null.
     */
    private fun startVideoCreation(){
        val intent = Intent(context, VideoCreationActivity::class.java)
        intent.putExtra("SOURCE_SCREEN", "HOME_SCREEN")
        intent.putExtra(
            "video_creation_parcel",
            createParcel(provenance_type = Queries.PROVENANCE_TYPE.MAIN_CAMERA)
        )
        intent.putExtra("LAUNCH_CAMERA_TRACK", false)
        intent.putExtra("LAUNCH_MOST_RECENT_TAB", true)
        hostActivity?.launchActivity(intent)
    }


    // endregion

    private fun updateBottomTabIcons(position: Int){
        val homeTabIcon: Int
        val profileTabIcon: Int

        when(position){
            0 -> {
                homeTabIcon = R.drawable.ic_home_white_filled
                profileTabIcon = -1
            }

            1 -> {
                profileTabIcon = R.drawable.ic_user_filled
                homeTabIcon = -1
            }

            else -> {
                homeTabIcon = -1
                profileTabIcon = -1
            }
        }

        requireView().findViewById<AppCompatImageView>(R.id.action_feed).setImageResource(
            if (homeTabIcon == -1) R.drawable.ic_home else homeTabIcon
        )
        requireView().findViewById<AppCompatImageView>(R.id.action_user_profile).setImageResource(
            if (profileTabIcon == -1) R.drawable.ic_user_unselected else profileTabIcon
        )
        requireView().findViewById<ConstraintLayout>(R.id.bottom_layout)
            .setBackgroundColor(getColor(R.color.transparent))
    }

    /**
     * For any page other than 0 the create button is bound to handleRecordClick again. Page 0
     * keeps the binding made in bindActionButtons.
     */
    private fun onPageChanged(position: Int){
        updateBottomTabIcons(position)
        if(position != 0){
            bindCreateClick()
        }
    }

    /**
     * Writes the leaving reason into the feed's event parameters before navigating away. The
     * button is disabled to block repeated taps until onResume enables it again.
     */
    private fun handleRecordClick(){
        homeTab.feedFragment.eventParams.addJsonString(
            "reason_left",
            "record_clicked"
        )
        requireView().findViewById<ConstraintLayout>(R.id.action_create).disableView()
        startVideoCreation()
        if (requireView().findViewById<LottieAnimationView>(R.id.start_rizzling_onborading)?.isVisible == true){
            requireView().findViewById<LottieAnimationView>(R.id.start_rizzling_onborading).hideView()
        }
    }

    /**
     * The order matters here. The pages are built before the adapter, and the launch page is set
     * and passed to onPageChanged by hand before the listener is attached, so the first selection
     * sends no position broadcast. The buttons are bound last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // region create tabs bar
        requireView().findViewById<ConstraintLayout>(R.id.bottom_layout)?.setVisibilityStateDefault(showBottomTab)
        // endregion


        pages.clear()
        // Clearing first keeps pages from growing when the view is created again for the same
        // fragment instance.
        pages.add(0, homeTab)

        if(showBottomTab) {
            pages.add(1, feedTab)
        }

        requireView().findViewById<LockableViewPager>(R.id.child_view_pager).apply {
            // Keeping as many pages off screen as there are tabs means no tab fragment is
            // destroyed when switching. Locked swiping leaves the bottom buttons as the only way
            // to change pages.
            offscreenPageLimit = pages.size
            setSwipeLocked(true)
        }

        TabFragmentAdapter(childFragmentManager).also {
            pages.forEach { fragment ->
                it.addFragment(fragment, fragment::class.java.simpleName)
            }
            requireView().findViewById<LockableViewPager>(R.id.child_view_pager).adapter = it
            // For example, newInstance(1) with SHOW_BOTTOM_TAB true opens on page 1 and shows the
            // filled user icon; without the extra it opens on page 0.
            getLaunchPosition().apply {
                requireView().findViewById<LockableViewPager>(R.id.child_view_pager).currentItem = this
                onPageChanged(this)
            }
            requireView().findViewById<LockableViewPager>(R.id.child_view_pager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int, positionOffset: Float, positionOffsetPixels: Int
                ) {
                }

                // ViewPager also calls this for setCurrentItem from selectPageAndRefresh, so
                // programmatic switches broadcast the position too, without the tapped flag.
                override fun onPageSelected(position: Int) {
                    onPageChanged(position)
                    broadcastBottomBarPosition(position)
                }
            })
        }

        bindActionButtons()
    }

    /**
     * Binds the create button again with the scale-feedback touch handler, which leads to
     * handleRecordClick.
     */
    private fun bindCreateClick(){
        requireView().findViewById<ConstraintLayout>(R.id.action_create).setTouchScaleFeedbackDefault {
            handleRecordClick()
        }
    }

    /**
     * The retry count rises before the service starts, so the next failure sees the updated value.
     * The service is started from the application context with the current segment's id, which is
     * null if no segment has reported progress. The bar is then found directly in the layout
     * rather than through uploadProgressBar.
     */
    private fun startUploadService(){
        uploadRetryCount += 1
        RizzleApplication.getAppContext().run {
            ContextCompat.startForegroundService(
                this,
                Intent(this, VideoUploadForegroundService::class.java).apply {
                    action = "ACTION_START_FOREGROUND_SERVICE"
                    putExtra("DRAFT_ID", currentSegment?.id)
                }
            )
        }

        requireView().findViewById<UploadProgressbar>(R.id.customProgressBar).updateProgressState(
            RizzleProgressView.ProgressState.PROGRESS) {}
    }

    /**
     * Public entry for other screens to switch pages. It behaves exactly like tapping the matching
     * bottom button.
     */
    fun selectPageIndex(index: Int) {
        requireView().findViewById<LockableViewPager>(R.id.child_view_pager).selectPageAndRefresh(index)
    }

    /**
     * Works in three cases. Tapping home while already on page 0 starts a pull-to-refresh unless
     * one is running. Selecting another page switches without animation and moves that index to
     * the end of the history. Selecting the current page broadcasts a reselect with
     * TAPPED_ON_SELECTED true. On page 0 with index 0, both the refresh and the reselect broadcast
     * happen.
     */
    private fun LockableViewPager.selectPageAndRefresh(index: Int) {

        if ((getCurrentPage() == 0) && index == 0
            && requireView().findViewById<SwipeToRefreshLayout>(R.id.pullToCreate)?.isRefreshing == false
        ) {
            requireView().findViewById<SwipeToRefreshLayout>(R.id.pullToCreate)?.setRefreshingNotify(true, true)
        }

        if(getCurrentPage() != index){
            setCurrentItem(index, false)
            // add our current page to stack
            pageHistory.run {
                Logger.logger.log("before $pageHistory ")
                if (contains(index)) remove(index)
                if (index == 0) clear() // clear the history
                add(index)
                Logger.logger.log("after $pageHistory ")
            }
        } else {
            broadcastBottomBarPosition(getCurrentPage(), true)
        }
    }

    /**
     * Drops the newest entry only while more than one remains, then selects the new last entry.
     * For example, {0,1} on page 1 becomes {0} and switches to page 0. The caller must ensure the
     * history is not empty, because last() throws on an empty set.
     */
    private fun LockableViewPager.goToPreviousPage() {
        if (pageHistory.size > 1) with(pageHistory) { remove(last()) }
        selectPageAndRefresh(pageHistory.last())
    }

    /**
     * Without the bottom tab there is only one page, so any stored launch position other than 0
     * would be out of range.
     */
    private fun getLaunchPosition(): Int{
        return if(showBottomTab) {
            arguments?.getInt("FEED_LAUNCH_POSITION", 0) ?: 0
        } else {
            0
        }
    }

    /**
     * The host must be a MainActivity, because the cast throws otherwise. A pending deep link
     * takes priority over a shared video, and only when neither applies is the sign-in snackbar
     * shown, with the current user's name formatted in. The base class handler runs last in every
     * case.
     */
    override fun onLoginResult(needRefresh: Boolean, signUpType: BaseLoginSheet.SheetType) {
        val activity = hostActivity as MainActivity
        if (activity.hasLaunchSource()) {
            activity.handleDeepLinkIntent()
        } else if (activity.isShareIntent()) {
            activity.handleSharedVideo(activity.intent)
        } else {
            showSnack(
                String.format(
                    if (needRefresh) {
                        getString2(R.string.signed_in_as)
                    } else {
                        getString2(R.string.welcome_back)
                    }, UserManager.getCurrentUser()?.name
                ), BaseActivity.SnackType.SUCCESS
            )
        }

        super.onLoginResult(needRefresh, signUpType)
    }

    // region events
    private fun broadcastHeatmapCamera() {
        val intent = Intent("HEATMAP_ACTION")
        intent.putExtra("HEATMAP_ACTION", Queries.HEATMAP_ACTION.CAMERA)
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
    }

    /**
     * Every tracked tap on the bottom call-to-action also sends the heatmap camera broadcast
     * before the event is logged through the home feed fragment.
     */
    private fun trackEvent(event: RizzleEvent, params: Bundle?) {
        broadcastHeatmapCamera()
        homeTab.feedFragment.logEvent(event, params)
    }
    // endregion

    // region interfaces
    override fun isPlaybackReady(): Boolean {
        // on a secondary tab the tab handles it first, otherwise go back to the previous tab
        if(getCurrentPage() != 0 && showBottomTab && pageHistory.isNotEmpty()){
            // getCurrentPage must be a valid index into pages; the adapter is filled from pages,
            // so the two match.
            val currentFragment = pages[getCurrentPage()]
            if(!(currentFragment is PlaybackReady && currentFragment.isPlaybackReady())){
                requireView().findViewById<LockableViewPager>(R.id.child_view_pager).goToPreviousPage()
            }
            return true
        }

        // otherwise delegate to the current tab
        return (pages[getCurrentPage()] as? PlaybackReady)?.isPlaybackReady() == true
    }
    // endregion

    // region layouts
    private fun bindActionButtons() {

        // HOME tab
        requireView().findViewById<AppCompatImageView>(R.id.action_feed).setTouchScaleFeedbackDefault (
            type = ViewKind.ICON
        ) {
            requireView().findViewById<LockableViewPager>(R.id.child_view_pager).selectPageAndRefresh(0)
        }

        // RECORD button
        requireView().findViewById<ConstraintLayout>(R.id.action_create).setTouchScaleFeedbackDefault (
            type = ViewKind.ICON
        ) {
            handleRecordClick()
        }


        // PROFILE tab
        requireView().findViewById<AppCompatImageView>(R.id.action_user_profile).setupFragmentNav (
            onNavStarted = this,
            basis = ViewKind.ICON
        ) {
            // The start-record hint is marked as seen only when it is actually shown. If the
            // bottom layout is hidden 2000 ms later, the hint stays eligible for a later switch.
            if (TooltipHelper.shouldShow(TooltipHelper.TooltipId.START_RECORD) && !DeviceHelper.shouldSkipTooltips()) {
                // show the record hint a moment after switching tabs
                mainHandler.postDelayed({
                    // The delayed block can run after the fragment has paused or lost its view.
                    // Checking isResumed first keeps requireView from running in that state.
                    if(!isResumed) return@postDelayed
                    if(requireView().findViewById<ConstraintLayout>(R.id.bottom_layout).isVisible){
                        requireView().findViewById<LottieAnimationView>(R.id.start_rizzling_onborading).showView()
                        requireView().findViewById<LottieAnimationView>(R.id.start_rizzling_onborading).setTouchScaleFeedbackDefault {
                            it.hideView()
                            startVideoCreation()
                        }
                        TooltipHelper.markSeen(TooltipHelper.TooltipId.START_RECORD)
                    }
                }, 2000L)
            }
            // Records why the user left the feed before the switch, so the reason is in place when
            // the page changes.
            homeTab.feedFragment.eventParams.addJsonString(
                "reason_left",
                "switched_to_user_profile"
            )
            requireView().findViewById<LockableViewPager>(R.id.child_view_pager).selectPageAndRefresh(1)
        }
    }
    // endregion

    private fun updateUploadUi(type: UploadState, progress: Int = -1) {
        when (type) {
            UploadState.UPLOADING -> {
                uploadState = type
                if (!isUploadActive) {
                    isUploadActive = true
                    uploadProgressBar =
                        requireView().findViewById<UploadProgressbar>(R.id.customProgressBar).apply {
                            setLifecycle(this@MainFragment.lifecycle)
                            setProgressType(RizzleProgressView.ProgressType.PRIMARY)
                            withDismissOnPause(true)
                            withLifecycleOwner(this@MainFragment)
                        }
                    // The stored count is incremented from inside the tooltip builder block. For
                    // example, with 2 stored the tooltip shows and 3 is written, so later uploads
                    // skip it.
                    val shownCount = RizzleApplication.getPreferences().getInt("UPLOAD_IN_PROGRESS", 0)
                    if (shownCount < 3) {
                        if (progress == 0) {
                            val binding = UploadDownloadTooltipBinding.inflate(LayoutInflater.from(requireContext()))
                            binding.titleText.text = getString2(R.string.upload_in_progress)
                            val balloon = TooltipHelper.createBasicTooltip(this) {
                                setLayout(binding)
                                y2(252)
                                v1(70)
                                c1(getColor(R.color.transparent))
                                i1(R.anim.tooltip_vertical_bounce)
                                a1(3000L)
                                F1(false)
                                V1 {
                                    PrefsHelper.set(
                                        RizzleApplication.getPreferences(),
                                        "UPLOAD_IN_PROGRESS" to shownCount + 1
                                    )
                                }
                            }
                            // The tooltip is attached to the progress bar.
                            uploadProgressBar?.let { balloon.M0(it) }
                        }
                    }
                }
                // The progress value is divided by 10 before animating, so 50 becomes 5.0f. Calls
                // without a progress value pass the default -1 and leave the bar as it is.
                if (progress >= 0) uploadProgressBar?.animateToProgress(progress / 10f)
            }
            // Both snackbars are shown only from the bar's FAILED callback. The retry action
            // starts the service again and clears uploadFailed, so a later failure is reported
            // again.
            UploadState.FAILED -> {
                uploadFailed = true
                uploadState = type
                uploadProgressBar?.updateProgressState(RizzleProgressView.ProgressState.FAILED) {
                    if (uploadRetryCount >= 1) {
                        showSnack(
                            R.string.upload_failed_saved_draft,
                            BaseActivity.SnackType.ERROR,
                            duration = Snackbar.LENGTH_SHORT
                        )
                    } else {
                        showSnack(
                            R.string.upload_failed_tap_to_retry,
                            BaseActivity.SnackType.ERROR,
                            duration = Snackbar.LENGTH_INDEFINITE,
                            iconRes = R.drawable.ic_retry_upload_download,
                            actionCallback = {
                                startUploadService()
                                uploadFailed = false
                            }
                        )
                    }
                }
            }
            // The share sheet cannot be cancelled and opens from the bar's SUCCESS callback. Each
            // choice goes to shareSegment.
            UploadState.FINISH -> {
                uploadState = type
                uploadRetryCount = 0
                uploadFailed = false
                uploadProgressBar?.apply {
                    updateProgressState(RizzleProgressView.ProgressState.SUCCESS) {
                        val dialog2 = ShareSheetDialog(requireContext())
                        dialog2.showProgressSheet(
                            ShareSheetDialog.ProgressType.UPLOADING
                        ) { shareType ->
                            shareSegment(shareType)
                        }
                        dialog2.setCancelable(false)
                        dialog2.show()

                    }
                }

                // The foreground upload is stopped right after the success state is requested,
                // without waiting for the bar's callback, and even when the bar was never bound.
                uploadService?.stopForegroundUpload()
            }
            else -> {}
        }
    }

    /**
     * Resets feedTab to its first page.
     */
    fun refreshFeed() {
        feedTab.resetToFirstPage()
    }

    /**
     * Tells the feed adapter about the share before opening the share sheet. A missing media path
     * logs a non-fatal error that includes the segment's string form and opens no sheet.
     */
    private fun shareSegment(shareOption: ShareOption) {
        sendShareToFeed(shareOption)

        currentSegment?.postData?.shareMediaPath?.let {

            val uri = DeviceHelper.getFileUri(File(it))
            showSheet(ShareSheetFragment.newInstance(uri, shareOption))
        } ?: run {
            ThirdPartyAnalytics.logNonFatalError(
                IllegalStateException("Null share path $currentSegment")
            )
        }
    }

    /**
     * Called when the upload is ready to share, and passed on to showUploadSuccessDialog.
     */
    override fun onUploadReady() {
        showUploadSuccessDialog()
    }

    /**
     * Shows the bottom action layout.
     */
    fun showBottomActionLayout() =
        requireView().findViewById<View>(R.id.bottom_action_layout).showView()

    /**
     * Without the bottom tab the bar stays hidden, matching the single-page setup made in
     * onViewCreated.
     */
    fun showBottomLayout(){
        if(showBottomTab){
            requireView().findViewById<ConstraintLayout>(R.id.bottom_layout).showView()
        }
    }

    /**
     * Does nothing unless the upload service holds a pending share. This path stops the foreground
     * upload only when the dialog appears. A share choice opens the share sheet only if the shared
     * file still exists; otherwise the choice is dropped silently.
     */
    private fun showUploadSuccessDialog() {
        uploadService?.pendingShare?.let { share ->

            uploadProgressBar?.apply {
                updateProgressState(RizzleProgressView.ProgressState.SUCCESS) {
                    val dialog2 = ShareSheetDialog(requireContext())
                    dialog2.showProgressSheet(
                        ShareSheetDialog.ProgressType.UPLOADING
                    ) { shareType ->
                        val file = File(share.filePath)
                        if (file.exists()) {
                            val uri = DeviceHelper.getFileUri(file)
                            showSheet(ShareSheetFragment.newInstance(uri, shareType))
                        }
                    }
                    dialog2.setCancelable(false)
                    dialog2.setOnShowListener {
                        uploadService?.stopForegroundUpload()
                    }
                    dialog2.show()
                }
            }
        }
    }

    // Subscribes to the feed's channel and rebinds the bottom action afterwards
    private fun bindFeedItem(feed: ForYouFeed) {
        // The subscription is added to compositeDisposable, so it is released with the fragment's
        // other work. On success the call-to-action is rebound 2000 ms later; on error the error
        // message is shown in a snackbar.
        compositeDisposable.addDisposable(
            viewModel.subscribeToChannel(feed.channel).subscribe({
                mainHandler.postDelayed({
                    bindFeed(feed)
                    // bindFeed only shows the subscribed icon when the channel reports a
                    // subscription. This shows it as well when the screen was reached from the
                    // channel screen.
                    if (hostActivity?.intent?.extras?.getString("NAVIGATED_FROM", null)
                            .equals("CHANNEL_SCREEN")
                    ) {
                        view?.findViewById<AppCompatImageView>(R.id.subscribed_iv)?.showView()
                    }
                }, 2000L)
            }, {
                showSnack(it.toErrorMessage())
            })
        )
    }

    /**
     * Returns early when there is no feed or the fragment is not ready. Otherwise it sets the
     * background, then the channel and episode header, then one call-to-action chosen by
     * subscription state and reaction type.
     */
    private fun bindFeed(feed: ForYouFeed?) {

        if(feed == null || !isFragmentReady()) return

        requireView().findViewById<ConstraintLayout>(R.id.tap_to_action_parent).background = getDrawable(R.drawable.curved_pink)

        // One bundle per bind is shared by every branch. The TEMPLATE branch adds template_id to
        // it on each tap.
        val eventParamBundle: Bundle = Bundle().apply {
            putString("source", "bottom_cta")
        }

        // The channel header is shown when the screen was opened from the channel screen or the
        // feed has a valid channel id. Otherwise the header views become invisible but still take
        // their space.
        if(
            hostActivity?.intent?.extras?.getString("NAVIGATED_FROM",null)
                .equals("CHANNEL_SCREEN") || feed.hasValidChannelId()) {
            requireView().findViewById<TextView>(R.id.action_episode_name).showView()
            requireView().findViewById<TextView>(R.id.action_channel_name).showView()
            feed.channel?.title?.let { channelTitle ->
                requireView().findViewById<TextView>(R.id.action_channel_name).let {
                    it.text = channelTitle

                    // An empty or missing prompt gives the episode number alone; otherwise the
                    // prompt text is added to the episode number.
                    requireView().findViewById<TextView>(R.id.action_episode_name).text =
                        if(feed.prompt?.text.isNullOrEmpty()){
                            String.format(getString2(R.string.text_episode_number), feed.episodeNum)
                        } else {
                            String.format(
                                getString2(R.string.text_episode_number_name),
                                feed.episodeNum, feed.prompt?.text
                            )
                        }


                    if(feed.channel?.context?.isSubscribed == true){
                        requireView().findViewById<AppCompatImageView>(R.id.subscribed_iv).showView()
                    }
                }
            }
        } else {
            requireView().findViewById<TextView>(R.id.action_episode_name).makeInvisible()
            requireView().findViewById<TextView>(R.id.action_channel_name).makeInvisible()
            requireView().findViewById<AppCompatImageView>(R.id.subscribed_iv).makeInvisible()
        }


        // Both values must be exactly false. A null subscription context or a null user skips the
        // subscribe button and falls through to the reaction-type button.
        if(feed.channel?.context?.isSubscribed == false && feed.user?.isMySelf == false){
            setActionIconAndText(
                R.drawable.ic_subscribe_transparent_plus,
                getString2(R.string.text_subscribe)
            )
            requireView().findViewById<AppCompatImageView>(R.id.subscribed_iv).makeInvisible()
            // On tap the button switches to the subscribed look at once, before the request made
            // by bindFeedItem completes. The tap also counts toward the in-app review prompt.
            requireView().findViewById<ConstraintLayout>(R.id.tap_to_action_parent).setupFragmentClickDefault(this) {
                setActionIconAndText(
                    R.drawable.ic_subscribed,
                    getString2(R.string.text_subscribed)
                )
                requireView().findViewById<ConstraintLayout>(R.id.tap_to_action_parent).background = getDrawable(R.drawable.curved_outlined_white_grey)

                bindFeedItem(feed)
                AppReview.ReviewData.incSubscribeCountAndCheck(hostActivity, AppReview.InAppRatingSource.FROM_CHANNEL)
            }
        } else {
            // Each reaction type sets its own icon and text and binds a tap. The tap first logs
            // its event, which also sends the heatmap broadcast, and then opens the matching
            // creation flow through the home feed adapter.
            when(feed.reactionType){
                ForYouFeed.ReactionType.COLLAB -> {
                    setActionIconAndText(
                        R.drawable.ic_collab_main_feed,
                        getString2(R.string.text_tap_to_collab)
                    )
                    requireView().findViewById<ConstraintLayout>(R.id.tap_to_action_parent).setTouchScaleFeedbackDefault {
                        trackEvent(RizzleEvent.collab_tapped, eventParamBundle)
                        (pages[0] as? MainViewPagerFragment)?.apply {
                            eventParams?.addJsonString("reason_left",
                                "collab_button_click"
                            )
                            refreshFeed()
                        }
                    }
                }

                ForYouFeed.ReactionType.REMIX -> {
                    setActionIconAndText(
                        R.drawable.ic_remix,
                        String.format(
                            getString2(R.string.text_tap_to_remix),
                            feed.user?.usernameAtFormat
                        )
                    )
                    requireView().findViewById<ConstraintLayout>(R.id.tap_to_action_parent).setTouchScaleFeedbackDefault {
                        trackEvent(RizzleEvent.rimix_tapped, eventParamBundle)
                        // call on remix Click
                        homeTab.feedFragment.feedAdapter?.openRemix(
                            provenance_type = Queries.PROVENANCE_TYPE.RIMIX_ICON
                        )
                    }
                }

                ForYouFeed.ReactionType.REACT -> {
                    setActionIconAndText(
                        R.drawable.ic_feed_react,
                        getString2(R.string.text_tap_to_react)
                    )
                    requireView().findViewById<ConstraintLayout>(R.id.tap_to_action_parent).setTouchScaleFeedbackDefault {
                        trackEvent(RizzleEvent.react_tapped, eventParamBundle)
                        homeTab.feedFragment.feedAdapter?.onReactIconClicked()
                    }
                }

                ForYouFeed.ReactionType.TEMPLATE -> {
                    setActionIconAndText(R.drawable.ic_templates, getString2(R.string.create_now))
                    requireView().findViewById<ConstraintLayout>(R.id.tap_to_action_parent).setTouchScaleFeedbackDefault {
                        // apply changes the shared bundle and returns it, so the same bundle with
                        // template_id is logged.
                        trackEvent(RizzleEvent.template_tapped, eventParamBundle.apply { putString("template_id",
                            feed.slideshowTemplateId
                        ) })
                        homeTab.feedFragment.feedAdapter?.openFeedFromOrigin(origin_type = Queries.NEXUS_POST_ORIGIN_TYPE.NEXUS_SECONDARY_FEED)
                    }
                }

                ForYouFeed.ReactionType.GARVIVIK -> {
                    setActionIconAndText(R.drawable.ic_garvivik, getString2(R.string.create_garvivik))
                    requireView().findViewById<ConstraintLayout>(R.id.tap_to_action_parent).setTouchScaleFeedbackDefault {
                        trackEvent(RizzleEvent.garvivik_tapped, eventParamBundle)
                        homeTab.feedFragment.feedAdapter?.openGarvivik()
                    }
                }

                ForYouFeed.ReactionType.GARVIVIK_PLUS -> {
                    setActionIconAndText(
                        R.drawable.ic_garvivik_plus,
                        getString2(R.string.create_garvivik_plus)
                    )
                    requireView().findViewById<ConstraintLayout>(R.id.tap_to_action_parent).setTouchScaleFeedbackDefault {
                        trackEvent(RizzleEvent.garvivik_plus_tapped, eventParamBundle)
                        homeTab.feedFragment.feedAdapter?.openGarvivikPlus()
                    }
                }

                ForYouFeed.ReactionType.LOOP -> {
                    setActionIconAndText(R.drawable.ic_loops, getString2(R.string.create_a_loop))
                    requireView().findViewById<ConstraintLayout>(R.id.tap_to_action_parent).setTouchScaleFeedbackDefault {
                        trackEvent(RizzleEvent.loop_tapped, eventParamBundle)
                        homeTab.feedFragment.feedAdapter?.reactToPost()
                    }
                }

                ForYouFeed.ReactionType.TRANSITION -> {
                    setActionIconAndText(
                        R.drawable.ic_transition,
                        getString2(R.string.create_a_transition)
                    )
                    requireView().findViewById<ConstraintLayout>(R.id.tap_to_action_parent).setTouchScaleFeedbackDefault {
                        trackEvent(RizzleEvent.transitions_tapped, eventParamBundle)

                        homeTab.feedFragment.feedAdapter?.openReaction()
                    }
                }

                ForYouFeed.ReactionType.MOTION_TRACKING ->{
                    setActionIconAndText(
                        R.drawable.ic_motion_tracking,
                        getString2(R.string.create_motion_tracking)
                    )
                    requireView().findViewById<ConstraintLayout>(R.id.tap_to_action_parent).setTouchScaleFeedbackDefault {
                        trackEvent(RizzleEvent.motion_tracking_tapped, eventParamBundle)

                        homeTab.feedFragment.feedAdapter?.openReactionCreation()
                    }
                }

                // handle cases where we don't know what action to bind to the bottom CTA
                else -> {
                    // Feeds with no known reaction type get the garvivik-plus prompt when eligible,
                    // and otherwise the plain respond prompt.
                    if(feed.isEligibleForConvertToGarvivikPlus()) {
                        // This branch opens the respond flow before logging the event, the reverse
                        // of the other branches.
                        setActionIconAndText(R.drawable.ic_garvivik_plus, getString2(R.string.add_garvivik_plus))
                        requireView().findViewById<ConstraintLayout>(R.id.tap_to_action_parent).setTouchScaleFeedbackDefault {
                            homeTab.feedFragment.feedAdapter?.openRespond()
                            trackEvent(RizzleEvent.respond_tapped, eventParamBundle)
                        }
                    } else {
                        showRespondPrompt(eventParamBundle)
                    }
                }
            }
        }
    }

    /**
     * Sets the call-to-action icon and label together, so the two always match.
     */
    private fun setActionIconAndText(drawableId: Int, actionText: String) {
        requireView().findViewById<AppCompatImageView>(R.id.respondActionIcon).setImageResource(drawableId)
        requireView().findViewById<TextView>(R.id.respondActionText).text = actionText
    }

    /**
     * postIds must not be empty, because first() throws inside the delayed block. A post that
     * cannot be found leaves postedFeed at its previous value.
     */
    override fun onPostCreate(postIds: List<String>) {
        mainHandler.postDelayed({
            viewModel.realm.getPost(postIds.first())?.let { postedFeed = it }
        }, 1600L)
    }

    /**
     * Moves onto the main thread and ignores updates while the fragment is not ready. A segment
     * that does not equal the current one becomes current and clears uploadFailed. It also
     * schedules isUploadActive to reset 1600 ms later, so the following progress update binds the
     * bar again.
     */
    override fun onProgress(wrapper: SegmentWrapper, progress: Int) {
        mainHandler.post {
            if(!isFragmentReady()) return@post
            if (currentSegment != wrapper) {
                currentSegment = wrapper
                uploadFailed = false
                mainHandler.postDelayed({
                    isUploadActive = false
                }, 1600L)
            }
            updateUploadUi(UploadState.UPLOADING, progress)
        }
    }

    /**
     * FAILED is shown only while uploadFailed is false. SUCCESS maps to FINISH, whose branch does
     * not use the 100 passed. UPLOADING is applied only for the current segment and with the
     * default -1, so the bar keeps its value.
     */
    override fun onStateUpdate(wrapper: SegmentWrapper, state: UPLOAD_STATE) {
        mainHandler.post {
            if(!isFragmentReady()) return@post
            when (state) {
                UPLOAD_STATE.FAILED -> {
                    if (!uploadFailed) {
                        updateUploadUi(UploadState.FAILED)
                    }
                }

                UPLOAD_STATE.SUCCESS -> {
                    updateUploadUi(UploadState.FINISH, 100)
                }

                UPLOAD_STATE.UPLOADING -> {
                    if (currentSegment == wrapper) {
                        updateUploadUi(UploadState.UPLOADING)
                    }
                }

                else -> {}
            }
        }
    }

    override fun getScreenName(): String? {
        return screenTitle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here because onViewCreated, which runs later, builds the pages from this flag.
        showBottomTab = hostActivity?.intent?.getBooleanExtra(
            "SHOW_BOTTOM_TAB", false) ?: false

        // a draft video was saved and Main Activity was opened from it
        val draftShow = hostActivity?.intent?.getBooleanExtra("main_activity_launched_from_draft_button_click", false) ?: false
        if(draftShow) showSnack(R.string.video_saved_successfully,BaseActivity.SnackType.SUCCESS)
    }

    /**
     * Inflates the layout that holds every view id this fragment looks up.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_main_screen, container, false)

    fun noOp() {}

    /**
     * The default call-to-action: the tap logs respond_tapped and hands the respond action to
     * homeTab.
     */
    private fun showRespondPrompt(eventParamBundle: Bundle) {
        setActionIconAndText(R.drawable.ic_respond, getString2(R.string.text_tap_to_respond))
        requireView().findViewById<ConstraintLayout>(R.id.tap_to_action_parent).setTouchScaleFeedbackDefault {
            trackEvent(RizzleEvent.respond_tapped, eventParamBundle)
            homeTab.onRespondClick()
        }
    }

    /**
     * Does nothing when the fragment has no context. TAPPED_ON_SELECTED is added only when a value
     * is given, so page-change broadcasts omit it and reselect broadcasts carry true.
     */
    private fun broadcastBottomBarPosition(position: Int, tappedOnSelected: Boolean? = null,){
        context?.let {
            LocalBroadcastManager.getInstance(it).sendBroadcast(
                Intent().setAction("MAIN_FEED_POSITION_CHANGED")
                    .putExtra("CURRENT_BOTTOM_BAR_POSITION", position).apply {
                        tappedOnSelected?.run {
                            putExtra("TAPPED_ON_SELECTED", this)
                        }
                    }
            )
        }
    }

}
