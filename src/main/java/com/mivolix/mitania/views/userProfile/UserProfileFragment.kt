/*
 * Shows one user's profile: a header with name, bio, website, social icons and follower count,
 * plus earnings and a progress bar for the signed-in user, above a paged list of content sections
 * drawn by a CommonSectionAdapter. When the view is created it sets LOADING, observes the view
 * model's profile LiveData, sets up the list and click handlers, and draws any user already cached
 * in the database. onResume then loads the sections through loadData and fetchSections. setState
 * is the one switch for which spinner, error layout, list or empty message is visible, so most
 * flows end by calling it. Follow, block, report and fan-quest actions run as Rx calls on the view
 * model, kept in subscriptions, and their results redraw the action button through
 * updateFollowBtn.
 */
package com.mivolix.mitania.views.userProfile

import io.reactivex.rxkotlin.plusAssign
import android.animation.ValueAnimator
import android.app.Activity
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonObject
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleAnalytics
import com.mivolix.mitania.analytics.RizzleBaseEvent
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.color
import com.mivolix.mitania.dimen
import com.mivolix.mitania.drawable
import com.mivolix.mitania.helpers.Constants
import com.mivolix.mitania.helpers.FireBaseUtils
import com.mivolix.mitania.helpers.ImageResolution
import com.mivolix.mitania.helpers.attachPagination
import com.mivolix.mitania.helpers.attachSectionAnalytics
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.disable
import com.mivolix.mitania.helpers.enable
import com.mivolix.mitania.helpers.formatCool
import com.mivolix.mitania.helpers.getErrorMsg
import com.mivolix.mitania.helpers.getInCurrency
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.inc
import com.mivolix.mitania.helpers.load
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.ApiErrorException
import com.mivolix.mitania.models.AppReview
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.UPLOAD_STATE
import com.mivolix.mitania.models.UploadListener
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.CommonLayoutType
import com.mivolix.mitania.models.responseModels.CommonSection
import com.mivolix.mitania.models.responseModels.CommonSectionId
import com.mivolix.mitania.models.responseModels.CommonSectionType
import com.mivolix.mitania.models.responseModels.FeedDataResponse
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.string
import com.mivolix.mitania.viewModels.UserProfileViewModel
import com.mivolix.mitania.views.award.AwardsActivity
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.channelPage.ChannelCreationActivity
import com.mivolix.mitania.views.channelPage.ChannelPageActivity
import com.mivolix.mitania.views.channelPage.ChannelPagerFragment
import com.mivolix.mitania.views.channelPremium.earnings.EarningsActivity
import com.mivolix.mitania.views.valvoTro.collabs.CollabsActivity
import com.mivolix.mitania.views.commonSectionAdapter.CommonSectionAdapter
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.customViews.LockableViewPager
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.mivolix.mitania.views.customViews.RizzleBottomSheetItem
import com.mivolix.mitania.views.customViews.dialog.DialogListener
import com.mivolix.mitania.views.customViews.dialog.DismissListener
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.mivolix.mitania.views.fanQuest.FanQuestsActivity
import com.mivolix.mitania.views.followers.FollowFollowerActivity
import com.mivolix.mitania.views.mainFeed.MainActivity
import com.mivolix.mitania.views.prompts.util.getVideoCreationData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_user_profile.*
import kotlinx.android.synthetic.main.fragment_user_profile.view.*

import timber.log.Timber

/**
 * The profile identity (profileUserID, profileUserName, isCurrentUser) comes from the fragment
 * arguments read in onCreate. As an UploadListener, a successful upload for the signed-in user
 * triggers updateUserDataIfRequired.
 */
class UserProfileFragment : BaseFragment(), UploadListener {
    /**
     * Stays null until loadUserFromDB or the LiveData observer supplies a user. Error handling
     * checks it for null to choose between PROFILE_ERROR (no header to show) and SECTION_ERROR
     * (header is shown, only the list failed).
     */
    internal var userEntity: User? = null
    /**
     * Empty when the fragment was opened by username only; loadData then resolves it before any
     * section request.
     */
    internal var profileUserID: String = ""
    private var profileUserName: String = ""
    /**
     * True when the profile id equals UserManager.userId. It also decides in onCreate whether the
     * view model is scoped to the activity or to this fragment.
     */
    internal var isCurrentUser: Boolean = false
    /**
     * Keeps the profile-launch analytics event to a single firing per fragment instance;
     * fileProfileEvent sets it only after the event is actually logged.
     */
    private var launchEventFiled: Boolean = false
    /**
     * Assigned in onCreate, so any method that touches model must not run before onCreate.
     */
    lateinit var model: UserProfileViewModel
    /**
     * Holds the one running progress animation. onPause cancels it and sets it to null, which lets
     * setProfileProgress start a new one on the next resume.
     */
    private var progressAnimator: ValueAnimator? = null
    /**
     * Created together with the fragment, so it outlives the view. onDestroyView detaches it and
     * releases its resources. An itemCount of 0 is read as nothing loaded yet by onResume and
     * checkAdapterHaveItems.
     */
    private var adapter: CommonSectionAdapter = CommonSectionAdapter(this)

    /**
     * Listens for the local broadcast MAIN_FEED_POSITION_CHANGED. It is registered in onStart and
     * unregistered in onStop, so it only fires while the fragment is started.
     */
    private val bottomBarPositionChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Timber.d("onReceive received change")
            // Missing extras default to position 1, which falls into the else branch and calls
            // handleStop.
            val selectedPosition = intent?.extras?.getInt("CURRENT_BOTTOM_BAR_POSITION") ?: 1

            when (selectedPosition) {
                // Position 3 scrolls back to the top only when TAPPED_ON_SELECTED is true;
                // position 3 without that flag does nothing. Every other position calls
                // adapter.handleStop.
                3 -> {
                    if (intent?.getBooleanExtra("TAPPED_ON_SELECTED", false) == true) {
                        scrollToTop()
                    }
                }
                else -> {
                    adapter.handleStop()
                }
            }
        }
    }

    private fun addObserver() {
        // Tied to viewLifecycleOwner, so the observer goes away with the view. Emissions are
        // applied only when their id exactly matches profileUserID (case-sensitive). A null user
        // is compared as "", which matches only while profileUserID is still empty.
        model.userProfileData.observe(viewLifecycleOwner, Observer { user ->
            if (profileUserID.equals(user?.id ?: "", ignoreCase = false)) {
                userEntity = user
                displayUserData()
            }
        })
    }

    private fun changeRightIconVisiblity() {
        if (isCurrentUser) {
            requireView().right_icon.show()
        } else {
            requireView().right_icon.gone()
        }
    }

    /**
     * Used after an unblock. An empty list shows the spinner and reloads from the first page;
     * otherwise the existing list is shown again and the empty message is hidden.
     */
    private fun checkAdapterHaveItems() {
        if (adapter.itemCount == 0) {
            progress_bar.show()
            fetchSections(true)
        } else {
            section_recycler_view.show()
            no_post_yet.gone()
        }
    }

    /**
     * Called only after a first-page load. It also locks the app bar against dragging when there
     * is nothing to scroll, through handleAppBarBehaviour(false).
     */
    private fun checkSectionHaveData() {
        if (adapter.itemCount > 0) {
            no_post_yet.gone()
            handleAppBarBehaviour(true)
        } else {
            setState(VIEW_STATE.EMPTY_SECTION)
            handleAppBarBehaviour(false)
        }
    }

    /**
     * Releases the adapter and detaches it from the RecyclerView. The same adapter instance is
     * attached again by setUpSectionView if the view is recreated.
     */
    private fun cleanAdapters() {
        adapter.releaseResources()
        requireView().section_recycler_view.adapter = null
    }

    private fun displayUserData() {
        // The blank spacer is shown only when this profile is hosted inside
        // CurrentUserViewPagerFragment.
        if (parentFragment is CurrentUserViewPagerFragment) {
            requireView().blank_space.show()
        } else {
            requireView().blank_space.gone()
        }
        if (isCurrentUser) {
            requireView().right_icon.setImageResource(R.drawable.ic_settings)
            // Inside the pager, the settings icon switches the pager to
            // CURRENT_USER_SETTINGS_POSITION. Outside it, UserSettingsFragment is pushed onto the
            // host activity.
            requireView().right_icon.touch {
                if (parentFragment is CurrentUserViewPagerFragment) {
                    (parentFragment as CurrentUserViewPagerFragment).requireView()
                            .findViewById<LockableViewPager>(R.id.main_view_pager).currentItem = CURRENT_USER_SETTINGS_POSITION
                } else {
                    baseActivity?.addFragment(UserSettingsFragment(), BaseActivity.TRANSITION.NONE)
                }
            }
            requireView().header_left_text_view.touch {
                // reason_left goes into eventPayload, which onStop logs with the in_profile event.
                eventPayload.put("reason_left", "earnings_clicked")
                val intent = Intent(activity, EarningsActivity::class.java)
                startActivity(intent)
            }
        } else {
            requireView().right_icon.setImageResource(R.drawable.ic_more_black)
            requireView().right_icon?.touch(action = DisplayUserDataAction(this))
        }
        // Passes both the username and the profile id to the followers screen, and counts each tap
        // in eventPayload under tapped_on_followers.
        requireView().followers_holder_id?.touch {
            val intent = Intent(activity, FollowFollowerActivity::class.java)
            intent.putExtra("user_name", userEntity?.username)
            intent.putExtra("user", profileUserID)
            startActivity(intent)
            eventPayload.inc("tapped_on_followers")
        }
        // showUserData must come first. fileProfileEvent needs userEntity's id and the resumed
        // state, and otherwise does nothing.
        showUserData()
        fileProfileEvent()
    }

    /**
     * Called after a successful follow so the community card section is loaded into the list.
     */
    private fun fetchCommunityGrowSection() {
        adapter.loadSection(CommonSectionId.COMMUNITY_CARD.name)
    }

    /**
     * With clearAdapter true the list reloads from the first page: the cursor is saved, the query
     * state is reset and paging is re-armed. Old items are cleared only when the new response
     * arrives, so the current list stays visible until then. The full loading state is skipped
     * during pull-to-refresh, because the refresh container shows its own indicator.
     */
    private fun fetchSections(clearAdapter: Boolean = false) {
        if (clearAdapter && !requireView().swipe_to_refresh_container.isRefreshing) setState(VIEW_STATE.LOADING_SECTION_DATA)
        var oldCursorCopy: String? = null
        if (clearAdapter) {
            // The saved cursor lets a failed pull-to-refresh put paging back where it was, instead
            // of leaving it on the reset state.
            oldCursorCopy = model.sectionsQueryState.endCursor
            model.sectionsQueryState.reset()
            adapter.noMoreData = false
        }
        // The request runs on the io scheduler and results come back on the main thread, where the
        // adapter and views are updated.
        subscriptions += model.getUserSections(profileUserID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ sectionResponse ->
                    if (clearAdapter)
                        adapter.clear()
                    adapter.setData(sectionResponse.sections?.toMutableList())
                    // Paging stops once the query state reports the last cursor.
                    adapter.noMoreData = model.sectionsQueryState.isLastCursor
                    setState(VIEW_STATE.LOADED_SECTION_DATA)
                    if (clearAdapter)
                        // The empty check runs only on first-page loads; later pages just append
                        // to the list.
                        checkSectionHaveData()
                    if (isCurrentUser) {
                        AppReview.showRatingDialogIfApplicable(activity, AppReview.InAppRatingSource.FROM_PROFILE)
                    }
                }) { error ->
                    error.printStackTrace()
                    // Errors are checked in this order. During a refresh, the indicator stops and
                    // the cursor is restored while the current list stays. ErrorNoMoreData only
                    // stops paging. An ApiErrorException with code 404 shows the blocked state.
                    // Any other error changes the screen only when endCursor is an empty string,
                    // which means the first page failed; a failed later page leaves the list as it
                    // is.
                    if (requireView().swipe_to_refresh_container.isRefreshing) {
                        requireView().swipe_to_refresh_container.isRefreshing = false
                        model.sectionsQueryState.endCursor = oldCursorCopy
                        Timber.d("user_profile_ptr : refresh is over and resetting cursor $oldCursorCopy")
                    } else if (error is ErrorNoMoreData) {
                        adapter.noMoreData = true
                    } else {
                        if (error is ApiErrorException) {
                            if (error.error.code == 404) {
                                setState(VIEW_STATE.BLOCKED_USER)
                                return@subscribe
                            }
                        }
                        if (model.sectionsQueryState.endCursor?.isEmpty() == true) {
                            // If the first page fails, the signed-in user with a recent draft gets
                            // a placeholder list instead of an error. Without a loaded user the
                            // whole profile shows an error; otherwise only the section area does,
                            // with the error's message.
                            if (isCurrentUser && model.getMostRecentDraftVideo() != null) {
                                showDraft()
                            } else if (userEntity == null) {
                                setState(VIEW_STATE.PROFILE_ERROR)
                            } else {
                                setState(VIEW_STATE.SECTION_ERROR, error.getErrorMsg())
                            }
                        }
                    }
                }
    }

    private fun fileProfileEvent() {
        // Called from both displayUserData and onResume. Whichever of them runs last with the
        // fragment resumed and a user id present logs the event.
        if (isResumed && !launchEventFiled) {
            val profileUserId = userEntity?.id
            // log only if we have profile user id, otherwise skip the event
            profileUserId?.let { userId ->
                RizzleAnalytics.logRizzleEvent(RizzleBaseEvent(
                        if (isCurrentUser) RizzleEvent.current_user_profile else RizzleEvent.other_user_profile,
                        JsonObject().put("userId", userId)
                ))
                // The flag is set only after logging, so a call made before the user id is known
                // lets a later call try again.
                launchEventFiled = true
            }
        }
    }

    /**
     * Request code 19 is handled in onActivityResult, which redraws the header and shows a success
     * snack.
     */
    private fun gotoEditProfile() {
        val intent = Intent(activity, EditProfileActivity::class.java)
        intent.putExtra("EDIT_TYPE", "EDIT_USER_DATA")
        startActivityForResult(intent, 19)
    }

    private fun handleAppBarBehaviour(enable: Boolean) {
        // The cast expects the app bar to sit in a CoordinatorLayout. Each call replaces the drag
        // callback with a new one; with no behavior attached, nothing changes.
        val params = requireView().appbar.layoutParams as CoordinatorLayout.LayoutParams
        val behaviour = params.behavior as AppBarLayout.Behavior?
        behaviour?.let {
            // lets the app bar be dragged only while user content is shown
            it.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                override fun canDrag(appBarLayout: AppBarLayout): Boolean = enable
            })
        }
    }

    /**
     * Hides the followers block and locks app bar dragging; the section list is hidden separately
     * by the callers.
     */
    private fun hideUserContentForBlock() {
        Timber.d("hideGrids")
        requireView().followers_holder_id?.hide()
        handleAppBarBehaviour(false)
    }

    private fun initClickListeners() {
        requireView().left_icon.click {
            baseActivity?.onLeftBackIconPressed()
        }
        // The full-profile retry returns to the LOADING state. The section retry keeps the header
        // and only shows the section spinner. Both call loadData.
        requireView().profile_error_layout.findViewById<TextView>(R.id.error_action_btn).touch {
            setState(VIEW_STATE.LOADING)
            loadData()
        }
        requireView().section_error_layout.findViewById<TextView>(R.id.refresh_text_view).touch {
            setState(VIEW_STATE.LOADING_SECTION_DATA)
            loadData()
        }
        // The agent-nomination actions appear only when the host activity's intent has
        // SOURCE_SCREEN set to AGENT_NOMINATION_ACCEPT_SCREEN. Cancel finishes the host, and
        // approve shows the bottom sheet that leads to the channel page.
        val nominationFrom = activity?.intent?.getStringExtra("SOURCE_SCREEN")
        if (nominationFrom == "AGENT_NOMINATION_ACCEPT_SCREEN") {
            requireView().agent_action_layout.show()
            val channelId = activity?.intent?.getStringExtra("channel")
            requireView().cancel_btn.touch {
                baseActivity?.finish()
            }
            requireView().approve_btn.touch {
                showAgentNominationAcceptedSnack(channelId)
            }
        }
        // An offset of 0 means the app bar is fully expanded. Pull-to-refresh is enabled only
        // then, so a pull cannot start while the header is collapsed.
        requireView().appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, i ->
            if (i == 0) {
                // refresh enable
                requireView().swipe_to_refresh_container?.enable()
            } else {
                // Refresh is disabled only when none is running, so collapsing the bar does not
                // cut off a refresh in progress.
                if (requireView().swipe_to_refresh_container?.isRefreshing == false) {
                    requireView().swipe_to_refresh_container?.isRefreshing = false
                    // refresh disable
                    requireView().swipe_to_refresh_container?.disable()
                }
            }
        })
        // Pull-to-refresh goes through loadData, which reloads the sections from the first page.
        requireView().swipe_to_refresh_container.setOnRefreshListener {
            loadData()
        }
    }

    /**
     * The id takes priority over the name, and with both empty nothing happens. When the id is
     * resolved from a name, isCurrentUser is set there. The view model was already picked in
     * onCreate, so in that case it stays scoped to the fragment.
     */
    private fun loadData() {
        if (profileUserID.isNotEmpty()) {
            fetchSections(true)
        } else if (profileUserName.isNotEmpty()) {
            subscriptions += model.getUserIdFromUserName(profileUserName).subscribe({ userId ->
                profileUserID = userId
                isCurrentUser = (profileUserID == UserManager.userId)
                fetchSections(true)
            }, {
                // Uses the same choice as fetchSections: a whole-profile error when no user is
                // shown yet, otherwise a section error with the message.
                if (userEntity == null) {
                    setState(VIEW_STATE.PROFILE_ERROR)
                } else setState(VIEW_STATE.SECTION_ERROR, it.getErrorMsg())
            })
        }
    }

    /**
     * Does nothing if a user is already set, for example by the LiveData or a user kept from an
     * earlier view. Otherwise it reads the user from the model and redraws even when the result is
     * null, which gives the EMPTY_USER state.
     */
    private fun loadUserFromDB() {
        if (userEntity != null) return
        userEntity = model.getUser(profileUserID)
        displayUserData()
    }

    /**
     * Builds one bottom-sheet row per entry in FireBaseUtils.reportProfileOptions; each row passes
     * its enum value to reportUser as the report type.
     */
    internal fun openReportFragment(view: View) {
        val sheet = RizzleBottomSheet(view.context)
        val rows = ArrayList<RizzleBottomSheetItem>()
        FireBaseUtils.reportProfileOptions.forEach { row ->
            rows.add(RizzleBottomSheetItem(null, row.label, {
                reportUser(row.enum)
            }))
        }
        sheet.addRows(rows)
        sheet.show()
    }

    /**
     * Shown only for agents. The report is sent only on the positive action, and cancel leaves
     * everything unchanged.
     */
    private fun openReportUserAgentConfirmDialog(reportType: String) {
        RizzleDialog.newInstance(requireActivity())
                .setTitle(string(R.string.title_report))
                .setMessage(
                        String.format(
                                string(R.string.dialog_agent_report_body),
                                userEntity?.name
                        )
                )
                .setPositiveText(string(R.string.title_report))
                .destructivePositive()
                .setNegativeText(string(R.string.text_cancel))
                .setListener(object : DialogListener {
                    override fun onPositiveAction(dialog: RizzleDialog) {
                        sendReportUserRequest(reportType)
                    }

                    override fun onNegativeAction(dialog: RizzleDialog) {
                        // do nothing
                    }
                })
                .show()
    }

    /**
     * Reports against agents need the confirmation dialog; all other reports are sent at once.
     */
    fun reportUser(reportType: String) {
        if (userEntity?.context?.isAgent == true) {
            openReportUserAgentConfirmDialog(reportType)
        } else {
            sendReportUserRequest(reportType)
        }
    }

    /**
     * Also expands the app bar, so the header is visible again along with the first item.
     */
    private fun scrollToTop() {
        requireView().section_recycler_view?.scrollToPosition(0)
        requireView().appbar?.setExpanded(true)
    }

    /**
     * The report goes to profileUserID. Success shows a fixed snack; failure shows the error's own
     * message.
     */
    private fun sendReportUserRequest(reportType: String) {
        subscriptions += model.sendReportRequest(
                profileUserID,
                reportType
        ).subscribe({
            showSnack(R.string.report_success_snack, BaseActivity.SNACK.SUCCESS)
        }, {
            showSnack(it.getErrorMsg(), BaseActivity.SNACK.ERROR)
        })
    }

    /**
     * Only sets the colors, background and tap action; the caller sets the text (Follow or Follow
     * back) first.
     */
    private fun setFollowButton() {
        requireView().profile_action_button.setTextColor(color(R.color.dark_mode_common_white))
        requireView().profile_action_button.setBackground(drawable(R.drawable.curved_rect_follow_blue))
        requireView().profile_action_button.touch {
            updateFollowState(true)
        }
    }

    /**
     * Loads the small picture circle-cropped, with a placeholder for loading and for errors. The
     * signed-in user's tap opens profile editing. Other users' taps open a cancelable dialog with
     * the uncropped image at the other-user resolution.
     */
    private fun setProfilePic(profileImage: String?) {
        val options = RequestOptions
                .circleCropTransform()
                .error(R.drawable.ic_person_placeholder)
                .placeholder(R.drawable.ic_person_placeholder)
        Glide.with(this)
                .load(profileImage, options, ImageResolution.PROFILE_PIC_BIG)
                .into(requireView().user_image_view)
        if (isCurrentUser) {
            requireView().user_image_view.touch {
                gotoEditProfile()
            }
        } else {
            requireView().user_image_view.touch {
                val dialog = Dialog(requireActivity())
                dialog.setContentView(R.layout.layout_profile_image)
                val bigImageView = dialog.findViewById<ImageView>(R.id.big_profile_image_view)
                dialog.setCancelable(true)
                dialog.show()
                // The dialog layout is looked up at runtime, so the large image is loaded only
                // when the view was found.
                if (bigImageView != null) {
                    val bigOptions = RequestOptions()
                            .error(R.drawable.ic_person_placeholder)
                            .placeholder(R.drawable.ic_person_placeholder)
                    Glide.with(this)
                            .load(profileImage, bigOptions, ImageResolution.OTHER_USER_PROFILE_PIC)
                            .into(bigImageView)
                }
            }
        }
    }

    /**
     * Animates from 0 to the level score over 300 ms. It is skipped when the fragment is not
     * resumed, an animation is already running, or the bar already shows the score. For example, a
     * score of 40 with the bar at 40 does nothing, while a bar at 0 animates 0 to 40. A missing
     * meta counts as 0.
     */
    private fun setProfileProgress() {
        val levelScore = userEntity?.meta?.profileLevelScore ?: 0
        if (isResumed && (progressAnimator == null || progressAnimator?.isRunning != true)) {
            if (requireView().profile_progressbar?.progress != levelScore) {
                progressAnimator = ValueAnimator.ofInt(0, levelScore)
                progressAnimator?.duration = 300
                progressAnimator?.addUpdateListener {
                    // A non-Int animated value is drawn as 0.
                    requireView().profile_progressbar?.progress = (it.animatedValue as? Int)
                            ?: 0
                }
                progressAnimator?.start()
            }
        }
    }

    /**
     * Each state changes only some views and leaves the rest as they were, so the resulting screen
     * depends on the order of calls. errorMsg defaults to the network-error text and is read only
     * by PROFILE_ERROR and SECTION_ERROR.
     */
    private fun setState(state: VIEW_STATE, errorMsg: String = string(R.string.network_error_text)) {
        when (state) {
            VIEW_STATE.LOADING -> {
                requireView().progress_bar.show()
                requireView().profile_error_layout.gone()
                requireView().section_error_layout.gone()
            }
            VIEW_STATE.LOADING_SECTION_DATA -> {
                requireView().profile_error_layout.gone()
                requireView().swipe_to_refresh_container.show()
                requireView().section_error_layout.gone()
                requireView().progress_bar.show()
                requireView().section_recycler_view.gone()
            }
            // Drawn once the header has a user. It hides the spinner and shows the refresh
            // container and right icon, but leaves the section list and section error as they
            // were.
            VIEW_STATE.LOADED_DB_DATA -> {
                requireView().progress_bar.gone()
                requireView().profile_error_layout.gone()
                requireView().swipe_to_refresh_container.show()
                requireView().right_icon.show()
            }
            VIEW_STATE.LOADED_SECTION_DATA -> {
                requireView().profile_error_layout.gone()
                requireView().swipe_to_refresh_container.show()
                requireView().section_error_layout.gone()
                requireView().progress_bar.gone()
                requireView().section_recycler_view.show()
                requireView().swipe_to_refresh_container.isRefreshing = false
            }
            // Without a user only the right icon is adjusted; every other view keeps its current
            // state.
            VIEW_STATE.EMPTY_USER -> {
                changeRightIconVisiblity()
            }
            VIEW_STATE.PROFILE_ERROR -> {
                requireView().progress_bar.gone()
                requireView().profile_error_layout.show()
                requireView().swipe_to_refresh_container.gone()
                requireView().profile_error_layout.findViewById<TextView>(R.id.error_text).text = errorMsg
                requireView().swipe_to_refresh_container.isRefreshing = false
                changeRightIconVisiblity()
            }
            // Besides showing the half-screen error, this empties the adapter, so the next
            // onResume finds itemCount 0 and calls loadData again.
            VIEW_STATE.SECTION_ERROR -> {
                requireView().progress_bar.gone()
                requireView().section_error_layout.show()
                adapter.clear()
                requireView().section_error_layout.findViewById<TextView>(R.id.half_screen_error_text).text = errorMsg
                requireView().section_recycler_view.gone()
                requireView().swipe_to_refresh_container.isRefreshing = false
            }
            VIEW_STATE.EMPTY_SECTION -> {
                requireView().profile_error_layout.gone()
                requireView().swipe_to_refresh_container.show()
                requireView().section_recycler_view.gone()
                requireView().progress_bar.gone()
                requireView().no_post_yet.show()
            }
            // The error text is shown only when no user is loaded; with a user, the header stays
            // and only the list and spinner are hidden.
            VIEW_STATE.BLOCKED_USER -> {
                hideUserContentForBlock()
                updateFollowBtn()
                if (userEntity == null) {
                    requireView().profile_error_layout.show()
                    requireView().profile_error_layout.findViewById<TextView>(R.id.error_text).text = string(R.string.user_blocked_error_text)
                }
                requireView().section_recycler_view.gone()
                requireView().progress_bar.gone()
            }
        }
    }

    /**
     * The load-more callback and the scroll pagination both call fetchSections() without clearing,
     * which appends the next page. The second pagination argument is computed once here, when the
     * view is new.
     */
    private fun setUpSectionView() {
        requireView().section_recycler_view.layoutManager = LinearLayoutManager(context)
        requireView().section_recycler_view.adapter = adapter.setLoadMoreCallback {
            fetchSections()
        }
        requireView().section_recycler_view.attachPagination(
                0,
                (requireView().swipe_to_refresh_container != null) && (requireView().swipe_to_refresh_container?.isRefreshing == false)
        ) { fetchSections() }
        requireView().section_recycler_view.attachSectionAnalytics()
    }

    /**
     * Picks the icon by type, and any other type gets resource 0. A blank or null link hides the
     * icon; for example, type Twitter with link "" stays hidden. Tapping sets reason_left before
     * opening the network's app.
     */
    private fun setUpSocialLink(type: String, iconBtn: ImageView, link: String?) {
        val res = when (type) {
            "Spotify" -> R.drawable.ic_spotify
            "Facebook" -> R.drawable.ic_facebook
            "Youtube" -> R.drawable.ic_youtube
            "Twitter" -> R.drawable.ic_twitter
            "Instagram" -> R.drawable.ic_instagram
            else -> 0
        }
        if (link.isNullOrBlank()) {
            iconBtn.gone()
        } else {
            iconBtn.setImageResource(res)
            iconBtn.show()
            iconBtn.touch {
                eventPayload.put("reason_left", "social_icon_clicked")
                openSocialNetworkApp(type, link)
            }
        }
    }

    /**
     * Reads the icons' visibility, so it is only meaningful after setUpSocialLink has run for all
     * five icons.
     */
    private fun shallWeShowSocialRow(): Boolean {
        return (requireView().facebook_icon.visibility == View.VISIBLE
                || requireView().twitter_icon.visibility == View.VISIBLE
                || requireView().youtube_icon.visibility == View.VISIBLE
                || requireView().instagram_icon.visibility == View.VISIBLE
                || requireView().spotify_icon.visibility == View.VISIBLE
                )
    }

    /**
     * The action button closes the sheet, opens the channel page for channelId (which may be null)
     * and finishes the host activity.
     */
    fun showAgentNominationAcceptedSnack(channelId: String?) {
        val dialog = BottomSheetDialog(requireContext())
        val dialogView =
            LayoutInflater.from(activity)
                .inflate(R.layout.layout_you_accepted_agent_nomination, null)
        dialogView.findViewById<TextView>(R.id.action_btn).touch {
            dialog.dismiss()
            val intent = Intent(context, ChannelPageActivity::class.java)
            intent.putExtra("channel", channelId)
            baseActivity?.launchActivity(intent)
            baseActivity?.finish()
        }
        dialog.setContentView(dialogView)
        dialog.show()
    }

    /**
     * Undoes an optimistic block or unblock: the stored status is set back to !isBlocked and the
     * matching content is restored. For example, a failed block (isBlocked true) stores unblocked
     * and shows the list and followers again before the error snack.
     */
    private fun showBlockNetworkError(isBlocked: Boolean, e: Throwable) {
        model.updateBlockStatus(userEntity, !isBlocked)
        if (isBlocked) {
            requireView().section_recycler_view.show()
            showUserContentForUnblock()
        } else {
            requireView().section_recycler_view.hide()
            hideUserContentForBlock()
        }
        updateFollowBtn()
        showSnack(e.getErrorMsg(), BaseActivity.SNACK.ERROR)
    }

    /**
     * Agents get their own title and an empty message. On confirm the header is expanded, the
     * block is stored and sent, and content is hidden at once, before the server replies; a
     * failure is rolled back by showBlockNetworkError.
     */
    internal fun showBlockUserDialog() {
        RizzleDialog.newInstance(requireActivity())
                .setTitle(
                        if (userEntity?.context?.isAgent == true)
                            String.format(string(R.string.dialog_agent_block_title), userEntity?.name)
                        else
                            String.format(string(R.string.dialog_block_title), userEntity?.name)
                )
                .setMessage(if (userEntity?.context?.isAgent == true) "" else string(R.string.dialog_block_message))
                .setPositiveText(string(R.string.text_block))
                .destructivePositive()
                .setNegativeText(string(R.string.text_cancel))
                .setListener(object : DialogListener {
                    override fun onPositiveAction(dialog: RizzleDialog) {
                        requireView().appbar.setExpanded(true)
                        updateBlockedState(true)
                        hideUserContentForBlock()
                        showSnack(String.format(string(R.string.snack_block_success), userEntity?.name), BaseActivity.SNACK.NEUTRAL)
                        updateFollowBtn()
                        requireView().section_recycler_view.gone()
                    }

                    override fun onNegativeAction(dialog: RizzleDialog) {
                        // do nothing
                    }
                })
                .show()
    }

    /**
     * Replaces the list with a single USER_POSTS section whose post list is empty, and marks
     * noMoreData so paging does not ask for more.
     */
    private fun showDraft() {
        adapter.clear()
        no_post_yet.gone()
        val dummyDraftSection = CommonSection()
        dummyDraftSection.sectionId = CommonSectionId.USER_POSTS.name
        dummyDraftSection.posts = FeedDataResponse()
        dummyDraftSection.posts?.nodes = arrayListOf()
        dummyDraftSection.type = CommonSectionType.POST
        dummyDraftSection.layoutType = CommonLayoutType.LONG_LIST
        adapter.noMoreData = true
        adapter.setData(mutableListOf(dummyDraftSection))
        setState(VIEW_STATE.LOADED_SECTION_DATA)
    }

    /**
     * The action button was disabled by the tap that opened this dialog; dismissing the dialog
     * enables it again. Only the positive action unfollows.
     */
    private fun showUnFollowDialog() {
        val dialog = RizzleDialog.newInstance(requireActivity())
        dialog.setTitle(string(R.string.unfollow_dialog_header_text))
                .setMessage(
                        if (userEntity?.context?.isAgent == true) String.format(
                                string(R.string.dialog_agent_unfollow_body),
                                userEntity?.name
                        )
                        else String.format(string(R.string.dialog_unfollow_body), userEntity?.name)
                )
                .setPositiveText(string(R.string.text_unfollow))
                .setNegativeText(string(R.string.text_cancel))
                .setListener(object : DialogListener {
                    override fun onPositiveAction(dialog: RizzleDialog) {
                        updateFollowState(false)
                    }

                    override fun onNegativeAction(dialog: RizzleDialog) {
                        dialog.dismiss()
                    }
                })
                .show()
        dialog.onDismiss(object : DismissListener {
            override fun onDismiss(dialog: RizzleDialog) {
                requireView().profile_action_button?.enable()
            }
        })
    }

    /**
     * On confirm, content is shown, the unblock is stored and sent, the button is redrawn, and
     * sections are fetched if the list is empty. Dismissing re-enables the action button that the
     * tap disabled.
     */
    internal fun showUnblockDialog() {
        val dialog = RizzleDialog.newInstance(requireActivity())
        dialog.setTitle(String.format(string(R.string.dialog_unblock_title), userEntity?.name))
                .setMessage(String.format(string(R.string.unblock_dialog_text), userEntity?.name))
                .setPositiveText(string(R.string.text_unblock))
                .setNegativeText(string(R.string.text_cancel))
                .setListener(object : DialogListener {
                    override fun onPositiveAction(dialog: RizzleDialog) {
                        showUserContentForUnblock()
                        updateBlockedState(false)
                        updateFollowBtn()
                        checkAdapterHaveItems()
                    }

                    override fun onNegativeAction(dialog: RizzleDialog) {
                        // do nothing
                    }
                })
                .show()
        dialog.onDismiss(object : DismissListener {
            override fun onDismiss(dialog: RizzleDialog) {
                requireView().profile_action_button.enable()
            }
        })
    }

    private fun showUserContentForUnblock() {
        Timber.d("showGrids")
        requireView().followers_holder_id?.show()
        handleAppBarBehaviour(true)
    }

    /**
     * Without a user it sets EMPTY_USER and returns, so none of the header fields below are
     * touched.
     */
    private fun showUserData() {
        if (userEntity == null) {
            setState(VIEW_STATE.EMPTY_USER, string(R.string.network_error_text))
            return
        }
        setState(VIEW_STATE.LOADED_DB_DATA)
        updateFollowBtn()
        // A missing local earnings value shows as getInCurrency(0f).
        if (userEntity?.meta?.earningsLocal == null) {
            requireView().header_left_text_view.text = getInCurrency(0f)
        } else {
            requireView().header_left_text_view.text = userEntity?.meta?.earningsLocal?.let { getInCurrency(it) }
        }
        if (isCurrentUser) {
            requireView().progress_layout?.show()
            setProfileProgress()
            requireView().header_left_text_view.show()
        } else {
            requireView().progress_layout?.gone()
            requireView().header_left_text_view.gone()
        }
        // The back icon is hidden only for the signed-in user inside the pager; in every other
        // case it is shown and goes back.
        if (isCurrentUser && parentFragment is CurrentUserViewPagerFragment) {
            requireView().left_icon.gone()
        } else {
            requireView().left_icon.touch {
                baseActivity?.onLeftBackIconPressed()
            }
            requireView().left_icon.show()
        }
        var website = userEntity?.website

        if (website?.startsWith("https://", true) == true) {
            website = website.removePrefix("https://")
        } else if (website?.startsWith("http://", true) == true) {
            website = website.removePrefix("http://")
        }

        if (!website.isNullOrEmpty()) {
            requireView().user_website_text_view.show()
            requireView().user_website_text_view.text = website
            requireView().user_website_text_view.touch {
                // If launching the tab throws, a wrong-URL snack is shown instead.
                try {
                    baseActivity?.launchChromeTab("https://$website")
                    eventPayload.put("reason_left", "website_clicked")
                } catch (e: Exception) {
                    showSnack(R.string.website_wrong_url_text, BaseActivity.SNACK.ERROR)
                }
            }
        } else {
            requireView().user_website_text_view.gone()
        }

        // An empty bio becomes an add-bio prompt for the signed-in user; it opens the bio editor
        // with request code 19. For other users the bio view is hidden.
        if (userEntity?.bio.isNullOrBlank()) {
            if (isCurrentUser) {
                requireView().user_bio_text.text = string(R.string.add_bio_text)
                requireView().user_bio_text.touch {
                    val intent = Intent(activity, EditProfileActivity::class.java)
                    intent.putExtra("EDIT_TYPE", "EDIT_USER_DATA")
                    intent.putExtra("EDIT_DATA", "EDIT_BIO")
                    startActivityForResult(intent, 19)
                }
            } else {
                requireView().user_bio_text.touch {

                }
                requireView().user_bio_text.gone()
            }
        } else {
            requireView().user_bio_text.show()
            requireView().user_bio_text.text = userEntity?.bio
        }
        // Shows the username through the at_format_string resource.
        requireView().header_text_view.text = String.format(
                string(R.string.at_format_string),
                userEntity?.username
        )
        requireView().profile_progress_value_text.text = userEntity?.meta?.profileLevelEnum
        // A null count shows "-"; the server sends the count already formatted.
        requireView().episode_count_text_view.text = userEntity?.meta?.viewCountDisplay ?: "-"
        updateFollowersCount()
        val url = userEntity?.profileImage?.originalUrl
        setProfilePic(url)

        // All five links must be set up before shallWeShowSocialRow reads their visibility.
        setUpSocialLink("Facebook", requireView().facebook_icon, userEntity?.socialLinks?.facebook)
        setUpSocialLink("Twitter", requireView().twitter_icon, userEntity?.socialLinks?.twitter)
        setUpSocialLink("Youtube", requireView().youtube_icon, userEntity?.socialLinks?.youtube)
        setUpSocialLink("Instagram", requireView().instagram_icon, userEntity?.socialLinks?.instagram)
        setUpSocialLink("Spotify", requireView().spotify_icon, userEntity?.socialLinks?.spotify)

        if (shallWeShowSocialRow()) {
            requireView().social_icons_layout.show()
        } else {
            requireView().social_icons_layout.gone()
        }
        requireView().social_icons_layout.invalidate()

        requireView().name_text_view.setName(
                userEntity?.name,
                userEntity?.isVerified,
                color(R.color.dark_mode_text_color_main),
                dimen(R.dimen.profile_name_text_size)
        )
    }

    /**
     * The local block status is updated before the request is sent, so the UI changes at once. An
     * empty id is sent when no user is loaded. Only errors are handled, by rolling back through
     * showBlockNetworkError.
     */
    private fun updateBlockedState(blocked: Boolean) {
        model.updateBlockStatus(userEntity, blocked)
        subscriptions += if (blocked)
            model.sendBlockRequest(
                    userEntity?.id ?: ""
            ).subscribe({}) { error ->
                showBlockNetworkError(blocked, error)
            }
        else
            model.sendUnBlockRequest(
                    userEntity?.id ?: ""
            ).subscribe({}) { error ->
                showBlockNetworkError(blocked, error)
            }
    }

    /**
     * Picks one of four looks. The signed-in user gets Edit profile. A blocked user gets Unblock
     * and hidden content. A followed user gets Following, which opens the unfollow dialog. Anyone
     * else gets Follow, or Follow back when they follow you. Each tap disables the button to block
     * repeat taps, and onResume or dialog dismissal enables it again.
     */
    private fun updateFollowBtn() {
        if (isCurrentUser) {
            requireView().profile_action_button.setBackgroundResource(R.drawable.curved_rect_filled_gray)
            requireView().profile_action_button.text = string(R.string.edit_profile_text)
            requireView().profile_action_button.setTextColor(color(R.color.dark_mode_common_white))
            requireView().profile_action_button.touch {
                eventPayload.put("reason_left", "action_button_clicked")
                it.disable()
                gotoEditProfile()
            }
        } else {
            Timber.d("setFollowOrUnfollowImage ${userEntity?.context?.isFollowed}")
            if (userEntity?.context?.isBlocked == true) {
                requireView().profile_action_button.setBackgroundResource(R.drawable.curved_rect_red_solid)
                requireView().profile_action_button.setTextColor(color(R.color.dark_mode_common_white))
                requireView().profile_action_button.text = string(R.string.text_unblock)
                hideUserContentForBlock()
                requireView().profile_action_button.touch {
                    it.disable()
                    showUnblockDialog()
                }
            } else {
                showUserContentForUnblock()
                if (userEntity?.context?.isFollowed == true) {
                    requireView().profile_action_button?.let {
                        it.background = resources.getDrawable(R.drawable.curved_rect_filled_gray, null)
                    }
                    requireView().profile_action_button.setTextColor(color(R.color.dark_mode_common_white))
                    requireView().profile_action_button.text = string(R.string.text_following)
                    requireView().profile_action_button.touch {
                        it.disable()
                        showUnFollowDialog()
                    }
                } else {
                    if (userEntity?.context?.isFollowing == true) {
                        requireView().profile_action_button.text = string(R.string.text_follow_back)
                        setFollowButton()
                        AppReview.ReviewData.incFollowCountAndCheck(activity, AppReview.InAppRatingSource.FROM_PROFILE)
                    } else {
                        requireView().profile_action_button.text = string(R.string.text_follow)
                        setFollowButton()
                        AppReview.ReviewData.incFollowCountAndCheck(activity, AppReview.InAppRatingSource.FROM_PROFILE)
                    }
                }
            }
        }
    }

    /**
     * followToggle gets the current userEntity. doOnSuccess loads the community card after a
     * follow, before the success callback redraws the button and follower count. Inside a
     * ChannelPagerFragment, the parent is notified and a feed_engagement event with the feed post
     * id and follow or unfollow is logged.
     */
    private fun updateFollowState(isFollowing: Boolean) {
        subscriptions += model.followToggle(userEntity)
                .doOnSuccess {
                    if (isFollowing) fetchCommunityGrowSection()
                }.subscribe({
                    updateFollowBtn()
                    updateFollowersCount()
                    (parentFragment as? ChannelPagerFragment)?.let {
                        it.notifyChannelUpdate()
                        val postId = it.getFeedPostId()
                        postId?.let { feedPostId ->
                            val payload = JsonObject().put("postId", feedPostId)
                            payload.put("action", if (isFollowing) "follow" else "unfollow")
                            RizzleAnalytics.logRizzleEvent(
                                    RizzleBaseEvent(
                                            RizzleEvent.feed_engagement,
                                            payload
                                    )
                            )
                        }
                    }
                }, { error ->
                    showSnack(error.getErrorMsg(), BaseActivity.SNACK.ERROR)
                })
    }

    /**
     * A missing follower count shows "-".
     */
    private fun updateFollowersCount() {
        requireView().followers_count_text_view.text = userEntity?.meta?.followerCount?.let {
            formatCool(it)
        } ?: "-"
    }

    /**
     * Reads the section ids that UserManager marks as changed. None means nothing to do. A single
     * UPDATE_PROFILE_FROM_DB redraws the header, a single COMPLETE_PROFILE_UPDATE starts a full
     * refresh, and any other single id refreshes only that section. Two or more ids always give a
     * full refresh. CLEAR is passed back to UserManager afterwards.
     */
    private fun updateUserDataIfRequired() {
        val userManager = UserManager
        val sectionIdsToUpdate = userManager.sectionIdsToUpdate
        when (sectionIdsToUpdate.size) {
            0 -> Timber.d("onResume nothing to update in this case")
            1 -> {
                val sectionId = sectionIdsToUpdate.first()
                // UPDATE_PROFILE_FROM_DB asks for a profile redraw, COMPLETE_PROFILE_UPDATE for a full reload
                when (sectionId) {
                    CommonSectionId.UPDATE_PROFILE_FROM_DB -> {
                        displayUserData()
                    }
                    CommonSectionId.COMPLETE_PROFILE_UPDATE -> {
                        requireView().swipe_to_refresh_container.setRefreshingNotify(true, true)
                    }
                    else -> adapter.refreshSection(sectionId.name)
                }
            }
            else -> {
                requireView().swipe_to_refresh_container.setRefreshingNotify(true, true)
            }
        }
        userManager.addSectionToUpdate(CommonSectionId.CLEAR)
    }

    fun goToAwardFragment(section: CommonSection) {
        // Opens the awards screen for profileUserID.
        launchActivity(
                AwardsActivity.createIntent(requireContext(), profileUserID)
        )
    }

    /**
     * Returns early when either id is null or empty. Otherwise the matching posts are fetched on
     * the io scheduler, and their ids open a secondary feed on the main thread.
     */
    fun goToFanQuestPerformance(postID: String?, fanQuestOfferID: String?) {
        if (postID.isNullOrEmpty() || fanQuestOfferID.isNullOrEmpty())
            return
        subscriptions += model.postByUserOfTrack(postID, fanQuestOfferID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ feeds ->
                    MainActivity.launchSecondaryFeed(
                            activity as BaseActivity, feeds.map { it.id }
                    )
                }, { error ->
                    showSnack(error.getErrorMsg(), BaseActivity.SNACK.ERROR)
                })
    }

    fun goToMyFanQuestReceived() {
        startActivity(
                FanQuestsActivity.launchIntent(
                        requireContext(),
                        FanQuestsActivity.Type.CURRENT_USER_RECEIVED,
                        null
                )
        )
    }

    fun goToMyFanQuestSent() {
        startActivity(
                FanQuestsActivity.launchIntent(
                        requireContext(),
                        FanQuestsActivity.Type.CURRENT_USER_SENT,
                        null
                )
        )
    }

    fun goToThisUsersFanQuests() {
        startActivity(
                FanQuestsActivity.launchIntent(
                        requireContext(),
                        FanQuestsActivity.Type.OTHER_USER_FAN_QUESTS,
                        profileUserID
                )
        )
    }

    fun goToUserFanQuests(userId: String?) {
        startActivity(
                FanQuestsActivity.launchIntent(
                        requireContext(),
                        FanQuestsActivity.Type.OTHER_USER_FAN_QUESTS,
                        userId
                )
        )
    }

    /**
     * Passes "" when no user is loaded.
     */
    fun gotoSentCollabScreen() {
        baseActivity?.launchActivity(
                CollabsActivity.createIntent(requireContext(), userEntity?.id ?: "")
        )
    }

    fun launchChannelCreation() {
        val intent = ChannelCreationActivity.createIntentForMode(baseActivity, 6)
        baseActivity?.launchActivity(intent)
    }

    /**
     * Marks the creation flow as started from the signed-in user's profile, both in the creation
     * data and as SOURCE_SCREEN.
     */
    fun launchVideoCreation() {
        val intent = Intent(activity, VideoCreationActivity::class.java)
        intent.putExtra(
                "video_creation_parcel",
                getVideoCreationData(
                        type = Queries.PROVENANCE_TYPE.CURRENT_USER_PROFILE_CREATE
                )
        )
        intent.putExtra("SOURCE_SCREEN", Constants.CreatePostSourceScreen.CURRENT_USER_PROFILE)
        baseActivity?.launchCreationFlow(intent)
    }

    /**
     * Request code 19 always redraws the header, whatever the result; the success snack appears
     * only for RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 19) {
            displayUserData()
            if (resultCode == Activity.RESULT_OK)
                showSnack(R.string.profile_update_success, BaseActivity.SNACK.SUCCESS)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * A canceled request 3 that carries a post id removes the collab requests for that post from
     * the list.
     */
    override fun onBaseActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onBaseActivityResult(requestCode, resultCode, data)
        if (requestCode == 3 && resultCode == Activity.RESULT_CANCELED && data != null) {
            val post = data.getStringExtra("post")
            post?.let { postId ->
                adapter.filterCollabRequests(postId)
            }
        }
    }

    /**
     * isCurrentUser is set only when an id is given. The signed-in user's view model is scoped to
     * the activity and shared with other fragments there; other profiles get one scoped to this
     * fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getString with a default returns "" both when the key is missing and when it holds
            // null, as newInstance may store.
            profileUserID = it.getString("user", "")
            if (profileUserID.isNotEmpty()) {
                isCurrentUser = (profileUserID == UserManager.userId)
            }
            profileUserName = it.getString("user_name", "")
        }
        model = when {
            isCurrentUser -> {
                ViewModelProvider(requireActivity()).get(UserProfileViewModel::class.java)
            }
            else -> {
                ViewModelProvider(this).get(UserProfileViewModel::class.java)
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_user_profile, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super, so the adapter is released once the view is already destroyed.
        cleanAdapters()
    }

    override fun onPause() {
        super.onPause()
        // Cancelling without a restart leaves the bar at its current frame; the next resume can
        // animate again because the field is null.
        progressAnimator?.cancel()
        progressAnimator = null
    }

    override fun onResume() {
        super.onResume()
        // Reloads when nothing is listed or the cached user is no longer valid. Otherwise only the
        // signed-in user's pending updates are applied.
        if (adapter.itemCount == 0 || (userEntity?.isValid == false)) {
            loadData()
        } else {
            if (isCurrentUser) {
                updateUserDataIfRequired()
            }
        }
        adapter.handleStart()
        // Undoes the disable done by action-button taps that led to another screen.
        requireView().profile_action_button.enable()
        // These run only for a valid user, since each of them reads userEntity's fields.
        if (userEntity?.isValid == true) {
            fileProfileEvent()
            if (isCurrentUser) {
                setProfileProgress()
            }
            updateFollowBtn()
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop.
        context?.let {
            LocalBroadcastManager.getInstance(it)
                    .registerReceiver(
                            bottomBarPositionChangeReceiver,
                            IntentFilter("MAIN_FEED_POSITION_CHANGED")
                    )
        }
    }

    override fun onStateUpdated(segmentId: String, state: UPLOAD_STATE) {
        // Posted to the handler so the work runs there. It acts only for the signed-in user, with
        // a valid context and a SUCCESS state.
        handler.post {
            if (isCurrentUser && isContextValid() &&
                    state == UPLOAD_STATE.SUCCESS) {
                updateUserDataIfRequired()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        context?.let {
            LocalBroadcastManager.getInstance(it)
                    .unregisterReceiver(bottomBarPositionChangeReceiver)
        }
        // Logged on every stop with is_current_user and any reason_left or tap counters set by the
        // click handlers.
        eventPayload.put("is_current_user", isCurrentUser)
        logFragmentActivityEvent(RizzleEvent.in_profile)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ThirdPartyAnalytics.setKey("profile_screen_shown", true)
        // LOADING is set before anything else. The observer is added before loadUserFromDB, so
        // either of them may be the first to supply userEntity.
        setState(VIEW_STATE.LOADING)
        addObserver()
        setUpSectionView()
        initClickListeners()
        loadUserFromDB()
    }

    internal fun removeSection(sectionId: String?) {
        // Delegates removal of the section to the adapter.
        adapter.removeSection(sectionId)
    }

    fun sendFanQuest(aboutText: String?) {
        // Sends only when the text is not empty and the profile id is known. Success is ignored
        // and errors go to genericOnError.
        if (!aboutText.isNullOrEmpty() && profileUserID.isNotEmpty())
            subscriptions += model.requestFanQuest(aboutText, profileUserID)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({}, this::genericOnError)
    }

    /**
     * The screen states that setState switches between.
     */
    enum class VIEW_STATE{
        LOADING, LOADING_SECTION_DATA, LOADED_DB_DATA, LOADED_SECTION_DATA, EMPTY_USER, PROFILE_ERROR, SECTION_ERROR, EMPTY_SECTION, BLOCKED_USER
    }

    companion object {
        @JvmStatic
        fun newInstance(userId: String? = null, userName: String? = null) =
                UserProfileFragment().apply {
                    arguments = Bundle().apply {
                        putString("user", userId)
                        if (!userName.isNullOrEmpty()) {
                            putString("user_name", userName)
                        }
                    }
                }
    }
}
