/*
 * Shows a user's profile screen: a header built from a cached User, an action button whose role
 * depends on whether the profile is the viewer's own, blocked, followed or following, and a paged
 * list of content sections loaded through ProfileViewModel into CommonSectionAdapter. onCreate
 * picks the profile id and the ViewModel scope. onViewCreated wires the views and binds any cached
 * user. onResume starts the section load. Every screen mode goes through showState, which shows or
 * hides the loader, the error layouts, the refresh container and the list together. Block, unblock
 * and follow change local state first and then send the request, undoing the change or re-enabling
 * the button when the request ends.
 */
package com.alverio

import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.ListPopupWindow
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mivolix.mitania.helpers.Constants
import com.mivolix.mitania.views.channelPage.ChannelPagerFragment
import com.lanranex.createParcel
import com.dialog.DialogActionListener
import com.dialog.DismissListener
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.dialog.StatusType
import com.google.android.material.appbar.AppBarLayout
import com.logging.Logger
import com.app.resources.getColor
import com.app.resources.getDimension
import com.app.resources.getDrawable
import com.app.resources.getStringRes
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.mivolix.mitania.views.customViews.RizzleBottomSheetItem
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseActivity.SnackType
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.analytics.logProfileEvent
import com.mivolix.mitania.models.ApiErrorException
import com.mivolix.mitania.models.AppReview
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.UPLOAD_STATE
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.WrapperUploadListener
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.requestModels.SocialAccountType
import com.mivolix.mitania.models.responseModels.CommonLayoutType
import com.mivolix.mitania.models.responseModels.CommonSection
import com.mivolix.mitania.models.responseModels.CommonSectionId
import com.mivolix.mitania.models.responseModels.CommonSectionType
import com.mivolix.mitania.models.responseModels.FeedDataResponse
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.views.award.AwardsActivity
import com.mivolix.mitania.views.channelPage.ChannelCreationActivity
import com.mivolix.mitania.views.channelPremium.earnings.EarningsActivity
import com.mivolix.mitania.views.valvoTro.collabs.CollabsActivity
import com.mivolix.mitania.views.commonSectionAdapter.CommonSectionAdapter
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.exploreScreen.viewAllChannels.ViewAllChannelsActivity
import com.mivolix.mitania.views.userProfile.EditProfileActivity
import com.mivolix.mitania.views.userProfile.CurrentUserViewPagerFragment
import com.mivolix.mitania.views.userProfile.UserSettingsFragment
import com.nexus.math.ImageSize
import com.nexus.math.ReportOptions
import com.nexus.math.addJsonBoolean
import com.nexus.math.addJsonString
import com.nexus.math.attachSectionAnalytics
import com.nexus.math.disable
import com.nexus.math.enable
import com.nexus.math.formatCompactNumber
import com.nexus.math.formatCurrency
import com.nexus.math.getErrorMessageDefault
import com.nexus.math.hide
import com.nexus.math.loadUrlImage
import com.nexus.math.makeInvisible
import com.nexus.math.performHapticFeedback
import io.reactivex.rxkotlin.plusAssign
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setOnPaginationListener
import com.nexus.math.setupFragmentNav
import com.nexus.math.show
import com.nexus.math.setVisibilityState
import com.zalvovel.ProfileViewModel
import com.mivolix.mitania.views.customViews.LockableViewPager
import kotlinx.android.synthetic.main.fragment_user_profile.*
import com.app.resources.getString
import com.nexus.math.getApiErrorMessage
import com.mivolix.mitania.models.responseModels.BooleanResponse
import com.mivolix.mitania.models.responseModels.CommonSectionResponse
import com.mivolix.mitania.models.responseModels.ReportModel
import com.mivolix.mitania.models.responseModels.ShareableLinkResponse

/**
 * Upload callbacks arrive through WrapperUploadListener, and they only affect the screen when this
 * is the viewer's own profile.
 */
class ProfileFragment : BaseFragment(), WrapperUploadListener {
    private val screenName = "ProfileScreen"

    lateinit var profileModel: ProfileViewModel
    var isOwnProfile = false
    var profileUserId = ""
    private var userName = ""
    private var user: User? = null
    /**
     * One adapter instance lives as long as the fragment, across view recreations. onDestroyView
     * detaches it and setupSectionRecycler attaches it again.
     */
    private var sectionAdapter = CommonSectionAdapter(this)
    /**
     * Holds the last social-account popup so that onPause and SocialAccountsAdapter can dismiss
     * it. Only this class can replace it.
     */
    var popupMenu: ListPopupWindow? = null
        private set
    /**
     * Keeps the profile-view analytics event to one per fragment instance, since nothing sets it
     * back to false.
     */
    private var analyticsLogged: Boolean = false

    /**
     * Registered in onStart and removed in onStop, so feed-position broadcasts only reach a
     * started fragment.
     */
    private val positionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Logger.log("onReceive received change")
            // A missing extra falls back to 2, so the adapter is stopped for any position other
            // than 1. At position 1 the list scrolls to the top only when TAPPED_ON_SELECTED is
            // true.
            val newPosition = intent?.extras?.getInt("CURRENT_BOTTOM_BAR_POSITION") ?: 2
            if (newPosition != 1) {
                sectionAdapter.handleStop()
            } else if (intent?.getBooleanExtra("TAPPED_ON_SELECTED", false) == true) {
                scrollToTop()
            }
        }
    }

    private var animator: ValueAnimator? = null
    var isTrackedScreen = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getString with a default returns "" also when the key holds null, so
        // newInstance(userId = null) leaves profileUserId empty and isOwnProfile false.
        arguments?.let {
            profileUserId = it.getString("user", "")
            if (profileUserId.isNotEmpty()) {
                isOwnProfile = profileUserId == UserManager.userId
            }
            userName = it.getString("user_name", "")
        }
        // The viewer's own profile shares the activity-scoped ViewModel, so other fragments of
        // that activity see the same user and cursor state. Any other profile gets a
        // fragment-scoped instance. A profile opened by user name alone always lands in the
        // fragment scope here, even if loadUserData later resolves the name to the viewer's id.
        profileModel = if (isOwnProfile) {
            ViewModelProvider(requireActivity()).get(ProfileViewModel::class.java)
        } else {
            ViewModelProvider(this).get(ProfileViewModel::class.java)
        }
    }

    override fun getScreenName() = screenName

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_user_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ThirdPartyAnalytics.setKey("profile_screen_shown", true)
        // The loading state is set first, so bindHeader in loadUserIfMissing can replace it right
        // away when a cached user exists. Sections are not requested here; onResume does that.
        showState(LoadState.LOADING)
        observeUser()
        setupSectionRecycler()
        setupListeners()
        loadUserIfMissing()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the adapter and detaches it from the recycler once the view is gone.
        // setupSectionRecycler reattaches it on the next view.
        clearSections()
    }

    // A post id returned with request code 3 is dropped from the sections
    override fun onBaseActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onBaseActivityResult(requestCode, resultCode, data)
        // Only a cancelled result that carries a post id removes that post. Every other code or
        // result only reaches the base class.
        if (requestCode == 3 && resultCode == Activity.RESULT_CANCELED && data != null) {
            data.getStringExtra("post")?.let {
                sectionAdapter.removePost(it)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Coming back from EditProfileActivity always re-binds the header, whatever the result
        // code. The success snack appears only on RESULT_OK.
        if (requestCode == Constants.LAUNCH_EDIT_PROFILE) {
            bindHeader()
            if (resultCode == Activity.RESULT_OK) {
                showSnack(R.string.profile_update_success, SnackType.SUCCESS)
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onProgress(wrapper: SegmentWrapper, progress: Int) {
        if (!isOwnProfile) return
        // Adapter updates are posted to mainHandler instead of being applied on the thread that
        // delivered the callback.
        mainHandler.post {
            sectionAdapter.updateUploadProgress(wrapper, progress)
        }
    }

    override fun onStateUpdate(wrapper: SegmentWrapper, state: UPLOAD_STATE) {
        if (!isOwnProfile) return
        mainHandler.post {
            sectionAdapter.updateUploadState(wrapper, state)
            // After a successful upload, sections refresh 1800 ms later. Readiness is checked
            // again inside the delayed block because the view can be destroyed during the wait.
            if (isFragmentReady() && state == UPLOAD_STATE.SUCCESS) {
                mainHandler.postDelayed({
                    if (isFragmentReady()) {
                        refreshUpdatedSections()
                    }
                }, 1800)
            }
        }
    }

    /**
     * Sets the visible state of the screen
     */
    private fun showState(loadState: LoadState,
                          errorMsg: String = getStringRes(R.string.network_error_text)) {
        // Each case touches only the views it names and leaves the rest as they were, so the
        // result depends on the previous state; EMPTY_USER, for example, changes nothing but
        // right_icon. errorMsg is read only by SECTION_ERROR and PROFILE_ERROR.
        when (loadState) {
            LoadState.LOADING -> {
                postShowCommonLoader()
                profile_error_layout.hide()
                section_error_layout.hide()
            }
            LoadState.LOADED_DB_DATA -> {
                postHideCommonLoader()
                profile_error_layout.hide()
                swipe_to_refresh_container.show()
                right_icon.show()
            }
            LoadState.SECTION_ERROR -> {
                postHideCommonLoader()
                section_error_layout.show()
                // Emptying the adapter here means the next onResume sees zero items and reloads
                // everything.
                sectionAdapter.clearSections()
                section_error_layout.findViewById<android.widget.TextView>(R.id.tvSectionErrorMessage).text = errorMsg
                section_recycler_view.hide()
                swipe_to_refresh_container.isRefreshing = false
            }
            LoadState.PROFILE_ERROR -> {
                postHideCommonLoader()
                profile_error_layout.show()
                swipe_to_refresh_container.hide()
                profile_error_layout.findViewById<android.widget.TextView>(R.id.tvErrorMessage).text = errorMsg
                swipe_to_refresh_container.isRefreshing = false
                showEmptyAvatar()
            }
            LoadState.LOADED_SECTION_DATA -> {
                profile_error_layout.hide()
                swipe_to_refresh_container.show()
                section_error_layout.hide()
                postHideCommonLoader()
                section_recycler_view.show()
                swipe_to_refresh_container.isRefreshing = false
            }
            LoadState.LOADING_SECTION_DATA -> {
                profile_error_layout.hide()
                swipe_to_refresh_container.show()
                section_error_layout.hide()
                postShowCommonLoader()
                section_recycler_view.hide()
            }
            LoadState.EMPTY_SECTION -> {
                profile_error_layout.hide()
                swipe_to_refresh_container.show()
                section_recycler_view.hide()
                postHideCommonLoader()
                // no_post_yet stays visible until updatePostsEmptyState, showEmptyPosts or
                // restorePosts hides it.
                no_post_yet.show()
            }
            LoadState.EMPTY_USER -> {
                showEmptyAvatar()
            }
            // Reached from a 404 in loadSections. The blocked message replaces the profile only
            // when no user is cached; otherwise the header stays and only the grids and the list
            // go away.
            LoadState.BLOCKED_USER -> {
                hideGrids()
                updateActionButton()
                if (user == null) {
                    profile_error_layout.show()
                    profile_error_layout.findViewById<android.widget.TextView>(R.id.tvErrorMessage).text =
                            getStringRes(R.string.user_blocked_error_text)
                }
                section_recycler_view.hide()
                postHideCommonLoader()
            }
        }
    }

    enum class LoadState {
        LOADING,
        LOADING_SECTION_DATA,
        LOADED_DB_DATA,
        LOADED_SECTION_DATA,
        EMPTY_USER,
        PROFILE_ERROR,
        SECTION_ERROR,
        EMPTY_SECTION,
        BLOCKED_USER,
    }

    private fun setupSectionRecycler() {
        section_recycler_view.layoutManager = LinearLayoutManager(context)
        // The adapter's load-more callback and the scroll pagination both call loadSections
        // without refresh, so both continue from profileModel.cursorState.
        section_recycler_view.adapter = sectionAdapter.setLoadMoreCallback {
            loadSections()
        }
        // shouldPaginate is computed once, when the listener is attached, and is not re-read on
        // each scroll.
        section_recycler_view.setOnPaginationListener(shouldPaginate = swipe_to_refresh_container?.isRefreshing == false) {
            loadSections()
        }
        section_recycler_view.attachSectionAnalytics()
    }

    private fun observeUser() {
        // Emissions for other ids are ignored, which matters when the ViewModel is shared with the
        // activity. The comparison is case-sensitive. A null user compares as "", so it only
        // matches when profileUserId is empty too, and then bindHeader shows EMPTY_USER.
        profileModel.userLiveData.observe(viewLifecycleOwner) { liveUser ->
            if (profileUserId.equals(liveUser?.id ?: "", false)) {
                user = liveUser
                bindHeader()
            }
        }
    }

    private fun bindUserDetails() {
        // Without a user, the header is left unfilled and only the EMPTY_USER state is applied.
        if (user == null) {
            showState(LoadState.EMPTY_USER, getStringRes(R.string.network_error_text))
            return
        }
        showState(LoadState.LOADED_DB_DATA)
        updateActionButton()
        // Missing earnings show as formatted 0, and the earnings text is visible only on the
        // viewer's own profile.
        if (user?.meta?.earningsLocal == null) {
            header_left_text_view.text = formatCurrency(0f)
        } else {
            header_left_text_view.text = formatCurrency(user?.meta?.earningsLocal)
        }
        header_left_text_view.setVisibilityState(isOwnProfile)
        var website = user?.website
        if (website != null && website.startsWith("https://", true)) {
            website = website.removePrefix("https://")
        } else if (website != null && website.startsWith("http://", true)) {
            website = website.removePrefix("http://")
        }
        if (!website.isNullOrEmpty()) {
            user_website_text_view.show()
            user_website_text_view.text = website
            user_website_text_view.setDebouncedClickAction {
                try {
                    hostActivity?.openUrlInBrowser("https://" + website)
                    eventParams.addJsonString("reason_left", "website_clicked")
                } catch (e: Exception) {
                    showSnack(R.string.website_wrong_url_text, SnackType.ERROR)
                }
            }
        } else {
            user_website_text_view.hide()
        }
        // The back icon is hidden only for the viewer's own profile inside
        // CurrentUserViewPagerFragment. Everywhere else it forces a back press.
        if (isOwnProfile && parentFragment is CurrentUserViewPagerFragment) {
            left_icon.hide()
        } else {
            left_icon.setDebouncedClickAction {
                hostActivity?.forceBackPress()
            }
            left_icon.show()
        }
        // A blank bio leaves the old text in place, but the view is hidden on the next line.
        if (user?.bio.isNullOrBlank().not()) {
            user_bio_text.text = user?.bio
        }
        user_bio_text.setVisibilityState(user?.bio.isNullOrBlank().not())
        user_profile_username.text = String.format(getStringRes(R.string.at_format_string), user?.username)
        updatePostCount()
        loadProfileImage(user?.profileImage?.originalUrl)
        // Social links icon

        btn_social_links_layout.setVisibilityState(hasSocialLinks())

        // With exactly one account, the button shows that network's icon; an unknown name keeps
        // the current image. With several accounts it shows the generic link icon. In both cases a
        // tap opens the account menu.
        if (hasSocialLinks()) {
            val accountList = SocialAccountType.getSocialAccounts(user)
            val account = accountList.first()
            if (accountList.size == 1) {
                when (account.accountName) {
                    "Spotify" -> R.drawable.ic_spotify_inactive
                    "Facebook" -> R.drawable.facebook_disabled
                    "Youtube" -> R.drawable.youtube_disabled
                    "Twitter" -> R.drawable.twitter_disabled
                    "Instagram" -> R.drawable.ic_insta_icon
                    else -> null
                }?.let { res ->
                    btn_social_links.setImageResource(res)
                }
            } else {
                btn_social_links.setImageResource(R.drawable.ic_social_link)
            }
            btn_social_links.setDebouncedClickAction {
                showSocialAccountMenu(it, accountList)
            }
        }
        name_text_view.setName(name = user?.name,
                isVerified = user?.isVerified,
                color = getColor(R.color.white),
                textSize = getDimension(R.dimen.profile_name_text_size))
    }

    /**
     * Checks whether the user has any social link.
     *
     * @return true if at least one social link is set
     */
    private fun hasSocialLinks(): Boolean {
        // A blank string counts as unset, and any one of the five links is enough.
        return user?.socialLinks?.facebook.isNullOrBlank().not() ||
                user?.socialLinks?.twitter.isNullOrBlank().not() ||
                user?.socialLinks?.youtube.isNullOrBlank().not() ||
                user?.socialLinks?.instagram.isNullOrBlank().not() ||
                user?.socialLinks?.spotify.isNullOrBlank().not()
    }

    /**
     * Only right_icon is toggled: the settings entry stays for the own profile and is hidden for
     * others.
     */
    private fun showEmptyAvatar() {
        if (isOwnProfile) right_icon.show()
        else right_icon.hide()
    }

    private fun setupListeners() {
        left_icon.setDebouncedClickAction {
            hostActivity?.forceBackPress()
        }
        // Both retry buttons call loadUserData. The profile retry shows the full loading state,
        // while the section retry shows only the section loading state.
        profile_error_layout.findViewById<android.widget.TextView>(R.id.error_action_btn).setDebouncedClickAction {
            showState(LoadState.LOADING)
            loadUserData()
        }
        section_error_layout.findViewById<android.widget.TextView>(R.id.refresh_text_view).setDebouncedClickAction {
            showState(LoadState.LOADING_SECTION_DATA)
            loadUserData()
        }
        // Pull-to-refresh works only while the app bar is fully expanded (offset 0). Once it
        // collapses, the container is disabled, unless a refresh is already running, in which case
        // it is left alone.
        user_profile_display_app_bar_layout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (verticalOffset == 0) {
                swipe_to_refresh_container?.enable()
            } else if (swipe_to_refresh_container?.isRefreshing == false) {
                swipe_to_refresh_container?.isRefreshing = false
                swipe_to_refresh_container?.disable()
            }
        })
        swipe_to_refresh_container.setOnRefreshListener {
            swipe_to_refresh_container.performHapticFeedback()
            loadUserData()
        }
    }

    /**
     * The popup is half the display width (1080 px gives 540) and opens 48 px below the anchor,
     * aligned to the end. It is stored in popupMenu so it can be dismissed later.
     */
    private fun showSocialAccountMenu(anchor: View, accounts: List<SocialAccountType>) {
        val adapter = SocialAccountsAdapter(this, accounts.toMutableList())
        val popup = ListPopupWindow(requireContext())
        popupMenu = popup
        popup.setBackgroundDrawable(getDrawable(R.drawable.curved_rect_gray_bottom))
        popup.setDropDownGravity(Gravity.END)
        popup.setAdapter(adapter)
        val metrics = DisplayMetrics()
        hostActivity?.windowManager?.defaultDisplay?.getMetrics(metrics)
        popup.width = metrics.widthPixels / 2
        popup.verticalOffset = 48
        popup.anchorView = anchor
        popup.show()
    }

    override fun onResume() {
        super.onResume()
        // An empty adapter or an invalid cached user triggers a full load. Otherwise, the own
        // profile applies pending section updates from UserManager. The profile view is logged and
        // the button refreshed only for a valid user.
        if (sectionAdapter.itemCount == 0) {
            loadUserData()
        } else {
            if (user?.isValid == false) {
                loadUserData()
            } else if (isOwnProfile) {
                refreshUpdatedSections()
            }
        }
        sectionAdapter.handleStart()
        // Click handlers disable the action button, so re-enabling it here restores it after
        // returning from screens such as EditProfileActivity.
        profile_action_button.enable()
        if (user?.isValid == true) {
            logProfileView()
            updateActionButton()
        }
    }

    override fun onStart() {
        super.onStart()
        context?.let { LocalBroadcastManager.getInstance(it).registerReceiver(positionReceiver, IntentFilter("MAIN_FEED_POSITION_CHANGED")) }
    }

    override fun onStop() {
        super.onStop()
        context?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(positionReceiver) }
        // is_current_user is added to eventParams before the time-spent event is logged, so that
        // event carries it.
        eventParams.addJsonBoolean("is_current_user", isOwnProfile)
        logTimeSpentEvent(RizzleEvent.in_profile)
    }

    /**
     * Scrolls the recycler view for the sections
     * to the top.
     * Called when the already selected tab is tapped again.
     */
    private fun scrollToTop() {
        section_recycler_view?.smoothScrollToPosition(0)
        user_profile_display_app_bar_layout?.setExpanded(true)
    }

    fun openViewAllChannels(section: CommonSection) {
        startActivityWithTransition(ViewAllChannelsActivity.createIntent(requireContext(), section, profileUserId))
    }

    fun openCreateChannel() {
        val intent = ChannelCreationActivity.createIntentForMode(hostActivity, 6)
        hostActivity?.launchIntent(intent)
    }

    fun openVideoCreation() {
        val intent = Intent(hostActivity, VideoCreationActivity::class.java)
        // The creation screen receives a parcel tagged with the CURRENT_USER_PROFILE_CREATE
        // provenance and a source-screen extra.
        val remixParcel = createParcel(provenance = Queries.PROVENANCE_TYPE.CURRENT_USER_PROFILE_CREATE)
        intent.putExtra("video_creation_parcel", remixParcel)
        intent.putExtra("SOURCE_SCREEN", "CURRENT_USER_PROFILE")
        hostActivity?.startVideoCreationForResult(intent)
    }

    fun openAwards() {
        startActivityWithTransition(AwardsActivity.createIntent(requireContext(), profileUserId))
    }

    fun openCollabs() {
        // Without a loaded user, the collab screen receives an empty id.
        hostActivity?.launchIntent(CollabsActivity.createIntent(requireContext(), user?.id
                ?: ""))
    }

    private fun loadUserData() {
        // A known id loads sections as a refresh. With only a user name, the id is resolved first,
        // isOwnProfile is recomputed, and then sections load. With neither, nothing happens. A
        // failed lookup shows the profile error when no user is cached, otherwise the section
        // error with the server message.
        when {
            profileUserId.isNotEmpty() -> loadSections(true)
            userName.isNotEmpty() -> {
                disposables += profileModel.getIdFromUserName(userName).subscribe({
                    profileUserId = it
                    isOwnProfile = profileUserId == UserManager.userId
                    loadSections(true)
                }, {
                    if (user == null) {
                        showState(LoadState.PROFILE_ERROR)
                    } else {
                        showState(LoadState.SECTION_ERROR, it.getErrorMessageDefault())
                    }
                })
            }
        }
    }

    private fun bindHeader() {
        // Header controls are rebuilt on every call; bindUserDetails and logProfileView then run.
        // Logging does nothing until the fragment is resumed with a user id.
        if (parentFragment is CurrentUserViewPagerFragment) {
            blank_space.show()
        } else {
            blank_space.hide()
        }

        if (isOwnProfile) {
            right_icon.setImageResource(R.drawable.ic_settings)
            right_icon.setDebouncedClickAction {
                // Inside the pager, settings is page 1 of the parent's main_view_pager. Anywhere
                // else, UserSettingsFragment replaces this screen.
                if (parentFragment is CurrentUserViewPagerFragment) {
                    (parentFragment as CurrentUserViewPagerFragment).requireView().findViewById<LockableViewPager>(R.id.main_view_pager).currentItem = 1
                } else {
                    hostActivity?.replaceFragment(UserSettingsFragment(), BaseActivity.TransitionType.NONE)
                }
            }
            header_left_text_view.setDebouncedClickAction {
                eventParams.addJsonString("reason_left", "earnings_clicked")
                startActivityWithTransition(EarningsActivity.newInstance(requireContext(), getScreenName()))
            }
        } else {
            right_icon.setImageResource(R.drawable.ic_more_black)
            // The sheet is rebuilt on every tap, so the block or unblock row follows the current
            // isBlocked flag. The moderate row appears only for moderators.
            right_icon?.setDebouncedClickAction { v ->
                val bottomSheet = RizzleBottomSheet(v.context)
                val rowList = ArrayList<RizzleBottomSheetItem>()
                rowList.add(RizzleBottomSheetItem(R.drawable.ic_share_white, getStringRes(R.string.share_profile_text), {
                    ShareLinkRequest(this).requestShareLink()
                }))
                if (user?.context?.isBlocked == true) {
                    rowList.add(RizzleBottomSheetItem(R.drawable.ic_block, getStringRes(R.string.text_unblock), {
                        showUnblockDialog()
                    }))
                } else {
                    rowList.add(RizzleBottomSheetItem(R.drawable.ic_block, getStringRes(R.string.text_block), {
                        showBlockDialog()
                    }))
                }
                rowList.add(RizzleBottomSheetItem(R.drawable.ic_report, getStringRes(R.string.title_report), {
                    showReportMenu(v)
                }))
                if (UserManager.isModerator()) {
                    rowList.add(RizzleBottomSheetItem(R.drawable.ic_thanos, getStringRes(R.string.text_moderate), {
                        showModerateMenu()
                    }))
                }
                bottomSheet.addRows(rowList)
                bottomSheet.show()
            }
        }

        bindUserDetails()
        logProfileView()
    }

    private fun updateActionButton() {
        // Picks one of five buttons: Edit for the own profile; Unblock when the viewer blocked
        // this user, which also hides the grids; Following, where a tap unfollows; Follow back
        // when this user follows the viewer; otherwise Follow. Each tap disables the button first.
        // It is enabled again in onResume, after toggleFollow finishes, or when the unblock dialog
        // closes.
        if (isOwnProfile) {
            //If the user is visiting his profile, the button name now becomes edit
            with(profile_action_button) {
                setBackgroundResource(R.drawable.curved_grey_bg)
                text = getStringRes(R.string.text_edit)
                setTextColor(getColor(R.color.white))
                setupFragmentNav(this@ProfileFragment) {
                    eventParams.addJsonString("reason_left", "action_button_clicked")
                    it.disable()
                    openEditProfile()
                }
            }
        } else {
            Logger.log("setFollowOrUnfollowImage ${user?.context?.isFollowed}")
            //If blocked by me
            if (user?.context?.isBlocked == true) {
                with(profile_action_button) {
                    setBackgroundResource(R.drawable.curved_rect_red_solid)
                    setTextColor(getColor(R.color.white))
                    text = getStringRes(R.string.text_unblock)
                    hideGrids()
                    setupFragmentNav(this@ProfileFragment) {
                        it.disable()
                        showUnblockDialog()
                    }
                }
            } else {
                // showGrids also brings back the social button and app bar dragging that hideGrids
                // removed.
                showGrids()
                //If profile was followed
                if (user?.context?.isFollowed == true) {
                    with(profile_action_button) {
                        background = getDrawable(R.drawable.curved_grey_bg)
                        setTextColor(getColor(R.color.white))
                        text = getStringRes(R.string.text_following)
                        setupFragmentNav(this@ProfileFragment) {
                            it.disable()
                            toggleFollow(false)
                        }
                    }
                } else {
                    //If follower
                    if (user?.context?.isFollowing == true) {
                        profile_action_button.text = getStringRes(R.string.text_follow_back)
                        showFollowButton()
                    } else {
                        profile_action_button.text = getStringRes(R.string.text_follow)
                        showFollowButton()
                    }
                }
            }
        }
    }

    private fun openEditProfile() {
        val intent = Intent(hostActivity, EditProfileActivity::class.java).apply {
            putExtra("EDIT_TYPE", "EDIT_USER_DATA")
        }
        // Launched for a result with LAUNCH_EDIT_PROFILE so that onActivityResult re-binds the
        // header afterwards.
        startActivityForResult(intent, Constants.LAUNCH_EDIT_PROFILE)
    }

    /**
     * Shared by the Follow and Follow back labels: a tap always follows.
     */
    fun showFollowButton() {
        profile_action_button.setTextColor(getColor(R.color.white))
        profile_action_button.background = getDrawable(R.drawable.curved_rect_follow_blue)
        profile_action_button.setupFragmentNav(this) {
            it.disable()
            toggleFollow(true)
        }
    }

    companion object {
        /**
         * userId and source are always stored, possibly as null. user_name is stored only when it
         * is non-empty.
         */
        fun newInstance(userId: String? = null, userName: String? = null, source: String? = null): ProfileFragment {
            val profileFragment = ProfileFragment()
            val args = Bundle()
            args.putString("user", userId)
            args.putString("SOURCE_SCREEN", source)
            if (!userName.isNullOrEmpty()) {
                args.putString("user_name", userName)
            }
            profileFragment.arguments = args
            return profileFragment
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancels the animator and closes an open social popup so neither outlives the visible
        // screen.
        animator?.cancel()
        animator = null
        if (popupMenu?.isShowing == true) {
            popupMenu?.dismiss()
        }
    }

    private fun updatePostCount() {
        // Uses the compact count, or "-" when the user or the count is missing.
        user_profile_post_count.text = user?.meta?.postCount?.formatCompactNumber() ?: "-"
    }

    fun logProfileView() {
        // Logs at most once per instance, only while resumed and only once a user id is known. The
        // event differs for the own profile and other profiles.
        if (isResumed && !analyticsLogged) {
            user?.id?.let {
                val bundle = Bundle().apply {
                    putString("userId", it)
                }
                (if (isOwnProfile) RizzleEvent.current_user_profile else RizzleEvent.other_user_profile).log(bundle)
                analyticsLogged = true
            }
        }
    }

    private fun loadSections(isCausedByRefresh: Boolean = false) {

        // A refresh shows the section loading state unless the swipe spinner is already visible.
        // It saves the current cursor query, resets the cursor and clears noMoreData. The results
        // then replace the list on a refresh and are appended otherwise.
        if (isCausedByRefresh && swipe_to_refresh_container.isRefreshing.not())
            showState(LoadState.LOADING_SECTION_DATA)

        var availableCursor: String? = null
        if (isCausedByRefresh) {
            availableCursor = profileModel.cursorState.query
            profileModel.cursorState.reset()
            sectionAdapter.noMoreData = false
        }
        disposables += profileModel.getUserSections(profileUserId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ sections ->
                    if (isCausedByRefresh) {
                        sectionAdapter.clearSections()
                    }
                    sectionAdapter.appendSections(sections.sections?.toMutableList<Any>())
                    showState(LoadState.LOADED_SECTION_DATA)
                    updatePostsEmptyState()
                }, {
                    // If a pull-to-refresh fails, the spinner stops and the saved cursor is
                    // restored, so paging goes on from where it was. ErrorNoMoreData marks the end
                    // of the list. A 404 is treated as a blocked profile. Any other error changes
                    // the screen only when the cursor query is exactly ""; a null query skips the
                    // block.
                    it.printStackTrace()
                    if (swipe_to_refresh_container.isRefreshing) {
                        swipe_to_refresh_container.isRefreshing = false
                        profileModel.cursorState.query = availableCursor
                        Logger.log("user_profile_ptr : refresh is over and resetting cursor $availableCursor")
                    } else if (it is ErrorNoMoreData) {
                        sectionAdapter.noMoreData = true
                    } else if (it is ApiErrorException && it.error.code == 404) {
                        showState(LoadState.BLOCKED_USER)
                    } else {
                        if (profileModel.cursorState.query?.length == 0) {
                            // On the own profile with a draft, an empty posts section is shown.
                            // With no cached user, the whole profile errors. Otherwise only the
                            // sections error.
                            if (isOwnProfile && profileModel.getMostRecentDraft() != null) {
                                showEmptyPosts()
                            } else if (user == null) {
                                showState(LoadState.PROFILE_ERROR)
                            } else {
                                showState(LoadState.SECTION_ERROR, it.getErrorMessageDefault())
                            }
                        }
                    }
                })
    }

    private fun showEmptyPosts() {
        // Puts in an empty USER_POSTS long-list section with noMoreData set, so the list is shown
        // instead of no_post_yet and paging stops.
        sectionAdapter.clearSections()
        no_post_yet.hide()
        val section = CommonSection().apply {
            sectionId = "USER_POSTS"
            posts = FeedDataResponse().apply {
                nodes = arrayListOf()
            }
            type = CommonSectionType.POST
            layoutType = CommonLayoutType.LONG_LIST
        }
        sectionAdapter.noMoreData = true
        sectionAdapter.appendSections(mutableListOf(section))
        showState(LoadState.LOADED_SECTION_DATA)
    }

    private fun showGrids() {
        Logger.log("showGrids")
        posts_holder_id.show()
        btn_social_links_layout.setVisibilityState(hasSocialLinks())
        setAppBarDraggable(true)
    }

    private fun showUnblockDialog() {
        // The title uses firstName. Confirming shows the grids, sends the unblock, rebuilds the
        // button and reloads posts if the list is empty. The dismiss listener re-enables the
        // action button whichever choice was made.
        val dialog = RizzleDialog.newInstance(hostActivity, StatusType.SUCCESS)
        dialog.setTitle(String.format(getStringRes(R.string.dialog_unblock_title), user?.firstName))
                .setMessage(getStringRes(R.string.unblock_dialog_text))
                .setPositiveText(getStringRes(R.string.text_unblock))
                .setNegativeText(getStringRes(R.string.text_cancel))
                .setListener(object : DialogActionListener {
                    override fun onPositiveAction(dialog: RizzleDialog) {
                        showGrids()
                        setBlocked(false)
                        updateActionButton()
                        restorePosts()
                    }

                    override fun onNegativeAction(dialog: RizzleDialog) {
                    }
                })
                .showInActivity()
        dialog.setOnDismissListener(object : DismissListener {
            override fun onDismiss(dialog: RizzleDialog) {
                profile_action_button.enable()
            }
        })
    }

    private fun showBlockDialog() {
        RizzleDialog.newInstance(hostActivity, StatusType.ERROR)
                .setTitle(String.format(getStringRes(R.string.dialog_block_title), user?.name))
                .setMessage(getStringRes(R.string.dialog_block_message))
                .setPositiveText(getStringRes(R.string.text_block))
                .setNegativeText(getStringRes(R.string.text_cancel))
                .setListener(object : DialogActionListener {
                    override fun onPositiveAction(dialog: RizzleDialog) {
                        // The app bar is expanded before hideGrids turns off dragging, so the
                        // header stays fully open while it is locked.
                        user_profile_display_app_bar_layout.setExpanded(true)
                        setBlocked(true)
                        hideGrids()
                        showSnack(String.format(getStringRes(R.string.snack_block_success), user?.name), SnackType.NEUTRAL)
                        updateActionButton()
                        section_recycler_view.hide()
                    }

                    override fun onNegativeAction(dialog: RizzleDialog) {
                        // no - op
                    }
                })
                .showInActivity()
    }

    private fun showModerateMenu() {
        val rowList = ArrayList<RizzleBottomSheetItem>()
        // Adds one row per MODERATE_USER value, labelled with the enum name. The result comes back
        // on the main thread as a snack.
        Queries.MODERATE_USER.values().forEach { moderation ->
            val information = moderation.name
            rowList.add(RizzleBottomSheetItem(null, information, {
                disposables += profileModel.moderateUser(profileUserId, moderation).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe({
                            showSnack(moderation.name, SnackType.SUCCESS)
                        }, {
                            showSnack(it.getErrorMessageDefault(), SnackType.ERROR)
                        })
            }))
        }
        val bottomSheet = RizzleBottomSheet(requireContext())
        bottomSheet.addRows(rowList)
        bottomSheet.show()
    }

    private fun setBlocked(isBlocked: Boolean) {
        // The blocked flag changes locally before the request is sent. A user id of null is sent
        // as "". Success does nothing more, and failure goes to handleBlockError.
        profileModel.setUserBlocked(user, isBlocked)
        disposables += (if (isBlocked)
            profileModel.sendBlockRequest(user?.id.orEmpty())
                    .subscribe({}, { handleBlockError(isBlocked, it) })
        else
            profileModel.sendUnblockRequest(user?.id.orEmpty())
                    .subscribe({}, {
                        handleBlockError(isBlocked, it)
                    }))
    }

    private fun handleBlockError(isBlocked: Boolean, error: Throwable) {
        // Reverts the flag and the screen. A failed block shows the list and grids again; a failed
        // unblock makes the list invisible and hides the grids. Then the button is rebuilt and the
        // error shown.
        profileModel.setUserBlocked(user, !isBlocked)
        if (isBlocked) {
            section_recycler_view.show()
            showGrids()
        } else {
            section_recycler_view.makeInvisible()
            hideGrids()
        }
        updateActionButton()
        showSnack(error.getErrorMessageDefault(), SnackType.ERROR)
    }

    fun applyFilter(filter: String) {
        sectionAdapter.removeSection(filter)
    }

    fun clearSections() {
        sectionAdapter.releaseResources()
        // Resources are released before the adapter is detached. onDestroyView calls this.
        section_recycler_view.adapter = null
    }

    private fun hideGrids() {
        Logger.log("hideGrids")
        // makeInvisible keeps the posts holder's space, while the social button is removed with
        // hide.
        posts_holder_id.makeInvisible()
        btn_social_links_layout.hide()
        setAppBarDraggable(false)
    }

    private fun setAppBarDraggable(isDraggable: Boolean) {
        ((user_profile_display_app_bar_layout
                .layoutParams as CoordinatorLayout.LayoutParams).behavior as AppBarLayout.Behavior?)
                ?.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                        return isDraggable
                    }
                })
    }

    private fun restorePosts() {
        // Used after unblocking: an empty adapter triggers a refreshing load, and otherwise the
        // existing list is shown again.
        if (sectionAdapter.itemCount == 0) {
            postShowCommonLoader()
            loadSections(true)
        } else {
            section_recycler_view.show()
            no_post_yet.hide()
        }
    }

    private fun showReportMenu(v: View) {
        val bottomSheet = RizzleBottomSheet(v.context)
        val rowList = ArrayList<RizzleBottomSheetItem>()
        // Adds one row per report option, and tapping a row submits that option's label as the
        // reason.
        for (reportOption in ReportOptions.getReportProfileOptions()) {
            val information = reportOption.label
            rowList.add(RizzleBottomSheetItem(null, information, {
                reportUser(reportOption.label)
            }))
        }
        bottomSheet.addRows(rowList)
        bottomSheet.show()
    }

    private fun submitReport(reason: String) {
        disposables += profileModel.sendReportRequest(profileUserId, reason).subscribe({
            showSnack(R.string.report_success_snack, SnackType.SUCCESS)
        }, {
            showSnack(it.getErrorMessageDefault(), SnackType.ERROR)
        })
    }

    private fun reportUser(message: String) {
        submitReport(message)
    }

    private fun loadUserIfMissing() {
        // The cached user is read by id only when none is held yet. bindHeader runs even if the
        // lookup returns null, which ends in EMPTY_USER.
        if (user != null) {
            return
        }
        user = profileModel.getUserById(profileUserId)
        bindHeader()
    }

    private fun updatePostsEmptyState() {
        // With no items, the screen shows EMPTY_SECTION and locks dragging so the header cannot
        // collapse over an empty list.
        if (sectionAdapter.itemCount > 0) {
            no_post_yet.hide()
            setAppBarDraggable(true)
        } else {
            showState(LoadState.EMPTY_SECTION)
            setAppBarDraggable(false)
        }
    }

    fun refreshUpdatedSections() {
        // Handles section ids queued in UserManager. With one id: COMPLETE_PROFILE_UPDATE starts a
        // refresh through the swipe container, UPDATE_PROFILE_FROM_DB re-binds the header, and any
        // other id refreshes that section by name. Two or more ids start a full refresh. CLEAR is
        // then handed to addSectionToUpdate.
        val set = UserManager.sectionIdsToUpdate
        when (set.size) {
            0 -> Logger.log("onResume nothing to update in this case")
            1 -> when (val sectionId = set.first()) {
                CommonSectionId.COMPLETE_PROFILE_UPDATE -> {
                    swipe_to_refresh_container.setRefreshingNotify(true, true)
                }
                CommonSectionId.UPDATE_PROFILE_FROM_DB -> {
                    bindHeader()
                }
                else -> sectionAdapter.refreshSection(sectionId.name)
            }
            else -> {
                swipe_to_refresh_container.setRefreshingNotify(true, true)
            }
        }
        UserManager.addSectionToUpdate(CommonSectionId.CLEAR)
    }

    private fun showCommunityCard() {
        sectionAdapter.addCommunityCard("COMMUNITY_CARD")
    }

    fun loadProfileImage(path: String?) {
        // A null path skips loading, but the click handler is still set. Other users' images open
        // in a cancelable dialog, loaded at OTHER_USER_PROFILE_PIC size.
        path?.let {
            Glide.with(this)
                    .loadUrlImage(path, RequestOptions(), ImageSize.PROFILE_PIC_BIG)
                    .placeholder(R.drawable.ic_profile_placeholder)
                    .into(user_image_view)
        }
        if (isOwnProfile) {
            user_image_view.setDebouncedClickAction {
                openEditProfile()
            }
        } else {
            user_image_view.setDebouncedClickAction {
                with(Dialog(requireActivity())) {
                    setContentView(R.layout.layout_profile_image)
                    setCancelable(true)
                    show()

                    findViewById<ImageView>(R.id.big_profile_image_view)?.let { imageView ->
                        Glide
                                .with(this@ProfileFragment)
                                .loadUrlImage(path, RequestOptions(), ImageSize.OTHER_USER_PROFILE_PIC)
                                .into(imageView)
                    }
                }
            }
        }
    }

    private fun toggleFollow(followUser: Boolean) {
        // followToggle works from the user object. followUser only picks the label and the
        // analytics action. doAfterSuccess runs after the success callback below, so its Following
        // or Follow text replaces the label updateActionButton just set. doFinally re-enables the
        // button after success or error.
        disposables += profileModel.followToggle(user).doAfterSuccess {
            profile_action_button.text = getStringRes(if (followUser) R.string.text_following else R.string.text_follow)
        }.doFinally {
            profile_action_button.enable()
        }.subscribe({
            updateActionButton()
            updatePostCount()
            // postId is added only when the parent is a ChannelPagerFragment that returns a feed
            // post id. Only a follow counts toward the in-app review prompt.
            val bundle = Bundle().apply {
                putString("profile_id", user?.id)
                putString("action", if (followUser) "follow" else "unfollow")
                (parentFragment as? ChannelPagerFragment)?.getFeedPostId()?.let {
                    putString("postId", it)
                }
            }
            RizzleEvent.profile_follow.logProfileEvent(bundle)
            if (followUser)
                AppReview.ReviewData.incFollowCountAndCheck(hostActivity, AppReview.InAppRatingSource.FROM_PROFILE)
        }, {
            showSnack(it.getErrorMessageDefault(), SnackType.ERROR)
        })
    }


  /**
   * Accepts a string and discards it.
   */
  object NoOpStringConsumer : (String) -> Unit {
    override fun invoke(s: String) {}
  }

  /**
   * Matches the success path of loadSections, except that noMoreData comes from a blank cursor
   * query, the empty-list check runs only on a refresh, and the own profile may show the review
   * dialog.
   */
  class SectionsLoadedHandler(private val refresh: Boolean,
                              private val profile: ProfileFragment) : (CommonSectionResponse) -> Unit {
    override fun invoke(response: CommonSectionResponse) {
      if (refresh) {
        profile.sectionAdapter.clearSections()
      }
      profile.sectionAdapter.appendSections(response.sections?.toMutableList<Any>())
      profile.sectionAdapter.noMoreData = profile.profileModel.cursorState.isQueryBlank()
      profile.showState(LoadState.LOADED_SECTION_DATA)
      if (refresh) {
        profile.updatePostsEmptyState()
      }
      /**
       * Check for review rating dialog
       */
      if (profile.isOwnProfile) {
        AppReview.showRatingDialogIfApplicable(profile.hostActivity, AppReview.InAppRatingSource.FROM_PROFILE)
      }
    }
  }

  /**
   * Wraps the share-link request as a callable object.
   */
  class ShareProfileAction(private val profile: ProfileFragment) : () -> Unit {
    override fun invoke() {
      ShareLinkRequest(profile).requestShareLink()
    }
  }

  class BlockUserAction(private val profile: ProfileFragment) : () -> Unit {
    override fun invoke() {
      // The confirm action goes to runWhenAttached under the tag "block_cta" and only opens the
      // block dialog when invoked.
      profile.runWhenAttached("block_cta", BlockUserConfirmAction(profile))
    }

    class BlockUserConfirmAction(private val profile: ProfileFragment) : () -> Unit {
      override fun invoke() {
        profile.showBlockDialog()
      }
    }
  }

  class ReportUserAction(private val profile: ProfileFragment,
                         private val view: View) : () -> Unit {
    override fun invoke() {
      // Passes the report menu to runWhenAttached under "report_cta", together with the view whose
      // context the sheet uses.
      profile.runWhenAttached("report_cta", ReportUserConfirmAction(profile, view))
    }

    class ReportUserConfirmAction(private val profile: ProfileFragment,
                                  private val view: View): () -> Unit {
      override fun invoke() {
        profile.showReportMenu(view)
      }
    }
  }

  /**
   * Opens the moderation sheet when invoked.
   */
  class OtherMenuAction(private val profile: ProfileFragment) : () -> Unit {
    override fun invoke() {
      profile.showModerateMenu()
    }
  }

  class ShareLinkRequest(private val profile: ProfileFragment) : () -> Unit {
    override fun invoke() {
      requestShareLink()
    }

    fun requestShareLink() {
      // Requests a link for the current user. Success shares text formatted with the user's name
      // and then the link; an error is only printed.
      profile.disposables += profile.profileModel.getShareLink(profile.user)
          .subscribe(ShareLinkResponseHandler(profile), PrintErrorHandler)
    }

    class ShareLinkResponseHandler(private val profile: ProfileFragment) : (ShareableLinkResponse) -> Unit {
      fun onResponse(response: ShareableLinkResponse) {
        val shareTitle = getString(R.string.text_share_other_user)
                .format(profile.user?.name, response.link)
        profile.hostActivity?.shareText(shareTitle)
      }

      override fun invoke(response: ShareableLinkResponse) {
        onResponse(response)
      }
    }

    object PrintErrorHandler : (Throwable) -> Unit {
      override fun invoke(e: Throwable) {
        e.printStackTrace()
      }
    }
  }

  class BooleanResponseHandler(private val refresh: Boolean,
                               private val profile: ProfileFragment) : (BooleanResponse) -> Unit {
    /**
     * Reopens the unblock dialog only when refresh is true. The response itself is not read.
     */
    fun onResponse(response: BooleanResponse) {
      if (refresh) {
        profile.showUnblockDialog()
      }
    }

    override fun invoke(response: BooleanResponse) {
      onResponse(response)
    }
  }

  class ModerateUserSuccessHandler(private val profile: ProfileFragment,
                                   private val user: Queries.MODERATE_USER) :
      (BooleanResponse) -> Unit {
    /**
     * The success snack shows the moderation enum name.
     */
    fun onModerated(response: BooleanResponse) {
      profile.showSnack(user.name, BaseActivity.SnackType.SUCCESS)
    }

    override fun invoke(response: BooleanResponse) {
      onModerated(response)
    }
  }

  class ModerateUserErrorHandler(private val profile: ProfileFragment) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
      // Errors are shown through getApiErrorMessage, unlike the other handlers, which use
      // getErrorMessageDefault.
      profile.showSnack(error.getApiErrorMessage(), BaseActivity.SnackType.ERROR)
    }
  }

  class OpenReportLinkAction(private val model: ReportModel,
                             private val profile: ProfileFragment) : () -> Unit {
    override fun invoke() {
      // Without a web link, the report is sent with model.enum as the reason. With a link, the
      // browser opens and nothing is sent.
      if (model.webLink.isNullOrEmpty()) {
        profile.reportUser(model.enum)
      } else {
        model.webLink?.let { profile.hostActivity?.openUrlInBrowser(it) }
      }
    }
  }

  object NoOpStringHandler : (String) -> Unit {
    override fun invoke(s: String) {}
  }

  class AccountClickHandler(private val accounts: MutableList<SocialAccountType>,
                            private val account: SocialAccountType,
                            private val profile: ProfileFragment) : (View) -> Unit {
    override fun invoke(view: View) {
      // A single account opens directly, and the handler returns quietly when accountId is null.
      // Several accounts open the menu.
      if (accounts.size == 1) {
        profile.openSocialNetworkApp(account.accountName, account.accountId ?: return)
      } else {
        // More than one account: let the user pick one
        profile.showSocialAccountMenu(view, accounts)
      }
    }
  }

  /**
   * Gives a fixed drag answer, set at construction.
   */
  class FixedDragBehavior(private val canDrag: Boolean) : AppBarLayout.Behavior.DragCallback() {
    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
      return canDrag
    }
  }
}
