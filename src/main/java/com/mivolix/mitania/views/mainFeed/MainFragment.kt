/*
 * Runs the app's main screen: a swipe-locked pager of child fragments, a custom bottom navigation
 * bar that drives it, and a respond/collab strip. The host activity's SHOW_BOTTOM_TAB extra, read
 * in onCreate, decides whether the pager holds only the feed or four pages. onViewCreated then
 * builds the pager, opens the launch page from the arguments and wires the icon listeners. Page
 * changes made through the icons go through selectPage, which records visits in an ordered set
 * used as a back stack, while the pager listener restyles the icons and sends a local broadcast.
 * Back presses go to the visible child first and only then pop that stack.
 */
package com.mivolix.mitania.views.mainFeed

import android.animation.Animator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieAnimationView
import com.mivolix.mitania.R
import com.mivolix.mitania.color
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.TouchType
import com.mivolix.mitania.helpers.disable
import com.mivolix.mitania.helpers.enable
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.isVisible
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.showIf
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.helpers.touchRequireLogin
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.baseViews.OnBackPressedInterface
import com.mivolix.mitania.views.baseViews.PagerAdapter
import com.mivolix.mitania.views.customViews.LockableViewPager
import com.mivolix.mitania.views.customViews.OnBoarding
import com.mivolix.mitania.views.customViews.SwipeToRefreshLayout
import com.mivolix.mitania.views.exploreScreen.newExplore.FragmentExplore
import com.mivolix.mitania.views.mainFeed.feedAdapter.utils.getBottomNavigationBarAnimator
import com.mivolix.mitania.views.mainFeed.feedAdapter.utils.getRespondItemAnimator
import com.mivolix.mitania.views.notifications.NotificationPagerFragment
import com.mivolix.mitania.views.preCamera.PreCameraActivity
import com.mivolix.mitania.views.userProfile.CurrentUserViewPagerFragment
import timber.log.Timber

class MainFragment : BaseFragment() {

    var url: String? = null
    /**
     * Set once in onCreate. When false, the pager holds only the feed, the bottom bar stays
     * hidden, showBottomBar() does nothing and FEED_LAUNCH_POSITION is ignored.
     */
    private var showBottomBar = false

    /**
     * Pages in adapter order, rebuilt in onViewCreated, so indices match pager positions.
     * onBackPressed indexes this list with getCurrentPage().
     */
    private var fragmentList: MutableList<Fragment> = ArrayList()

    /**
     * The child fragments are created once per MainFragment instance and re-added to the fresh
     * list each time the view is recreated.
     */
    private val userPagerFragment = CurrentUserViewPagerFragment()
    private val exploreFragment = FragmentExplore()
    internal val notificationPagerFragment = NotificationPagerFragment()
    internal val feedPagerFragment = FeedPagerFragment()
    /**
     * Visited pages in order of last selection, with no duplicates. It starts as {0}, the feed
     * slot in fragmentList. selectPage moves a revisited page to the end and resets the set when
     * the feed is chosen, and selectPrevious pops from the end.
     */
    private val pageBackStack = linkedSetOf(0)

    companion object {
        private const val IMMEDIATE_SHOW_LOGIN = "IMMEDIATE_SHOW_LOGIN"
        // The position is honored only when the bottom bar is shown (see
        // getSelectedFragmentPosition). When showLoginImmediate is true, onViewCreated asks for
        // login once the view exists.
        fun newInstance(position: Int, showLoginImmediate: Boolean): MainFragment {
            val mainFragment = MainFragment()
            mainFragment.arguments = Bundle().apply {
                putInt(
                    "FEED_LAUNCH_POSITION",
                    position
                )
                putBoolean(
                    IMMEDIATE_SHOW_LOGIN,
                    showLoginImmediate
                )
            }
            return mainFragment
        }
    }


    /**
     * Sends MAIN_FEED_POSITION_CHANGED with the page index through LocalBroadcastManager, so only
     * receivers in this process see it. TAPPED_ON_SELECTED is added only when a value is given:
     * selectPage passes true when the icon of the visible page is tapped again, and onPageSelected
     * passes none. Does nothing while context is null.
     */
    private fun broadcastBottomBarTap(position: Int, tappedOnSelected: Boolean? = null) {
        context?.also {
            LocalBroadcastManager.getInstance(it)
                .sendBroadcast(
                    Intent().setAction("MAIN_FEED_POSITION_CHANGED")
                        .putExtra("CURRENT_BOTTOM_BAR_POSITION", position)
                        .apply {
                            tappedOnSelected?.let {
                                putExtra("TAPPED_ON_SELECTED", it)
                            }
                        }
                )
        }
    }

    /**
     * Falls back to 0 when the pager view is not found. requireView throws before onCreateView or
     * after the view is destroyed.
     */
    private fun getCurrentPage() =
        requireView().findViewById<LockableViewPager>(R.id.child_view_pager)?.currentItem
            ?: 0

    /**
     * Without the bottom bar only the feed exists, so the answer is 0. Missing arguments or a
     * missing key also give 0.
     */
    private fun getSelectedFragmentPosition() =
        if (showBottomBar) arguments?.getInt("FEED_LAUNCH_POSITION", 0) ?: 0 else 0


    /**
     * Each navBar*IconClicked method gives one icon its filled image at full opacity, sets the
     * other three to outline images at 0.6 alpha, and makes the bar background transparent. A new
     * tab needs a branch in all four.
     */
    private fun navBarExploreIconClicked() {
        requireView().findViewById<AppCompatImageView>(R.id.bottom_explore_icon).apply {
            setImageResource(R.drawable.ic_exlpore_filled)
            alpha = 1F

        }
        requireView().findViewById<AppCompatImageView>(R.id.bottom_nav_feed).apply {
            setImageResource(R.drawable.ic_home)
            alpha = 0.6F
        }
        requireView().findViewById<AppCompatImageView>(R.id.bottom_nav_user).apply {
            setImageResource(R.drawable.ic_user_unselected)
            alpha = 0.6F
        }
        requireView().findViewById<AppCompatImageView>(R.id.bottom_nav_notifications).apply {
            setImageResource(R.drawable.ic_notification_black_empt)
            alpha = 0.6F
        }
        requireView().findViewById<View>(R.id.bottom_layout)
            .setBackgroundColor(color(R.color.transparent))
    }

    private fun navBarHomeIconClicked() {
        requireView().findViewById<AppCompatImageView>(R.id.bottom_nav_feed).apply {
            setImageResource(R.drawable.ic_home_white_filled)
            alpha = 1F
        }
        requireView().findViewById<AppCompatImageView>(R.id.bottom_nav_user).apply {
            setImageResource(R.drawable.ic_user_unselected)
            alpha = 0.6F
        }
        requireView().findViewById<AppCompatImageView>(R.id.bottom_nav_notifications).apply {
            setImageResource(R.drawable.ic_notification_black_empt)
            alpha = 0.6F
        }
        requireView().findViewById<AppCompatImageView>(R.id.bottom_explore_icon).apply {
            setImageResource(R.drawable.ic_explore)
            alpha = 0.6F
        }
        requireView().findViewById<View>(R.id.bottom_layout)
            .setBackgroundColor(color(R.color.transparent))
    }

    private fun navBarNotificationIconClicked() {
        requireView().findViewById<AppCompatImageView>(R.id.bottom_nav_notifications)
            .apply {
                setImageResource(R.drawable.ic_notification_filled)
                alpha = 1F
            }
        requireView().findViewById<AppCompatImageView>(R.id.bottom_explore_icon).apply {
            setImageResource(R.drawable.ic_explore)
            alpha = 0.6F
        }
        requireView().findViewById<AppCompatImageView>(R.id.bottom_nav_feed).apply {
            setImageResource(R.drawable.ic_home)
            alpha = 0.6F
        }
        requireView().findViewById<AppCompatImageView>(R.id.bottom_nav_user).apply {
            setImageResource(R.drawable.ic_user_unselected)
            alpha = 0.6F
        }
        requireView().findViewById<View>(R.id.bottom_layout)
            .setBackgroundColor(color(R.color.transparent))
    }


    private fun navBarUserIconClicked() {
        requireView().findViewById<AppCompatImageView>(R.id.bottom_nav_user).apply {
            setImageResource(R.drawable.ic_user_filled)
            alpha = 1F
        }
        requireView().findViewById<AppCompatImageView>(R.id.bottom_nav_feed).apply {
            setImageResource(R.drawable.ic_home)
            alpha = 0.6F
        }
        requireView().findViewById<AppCompatImageView>(R.id.bottom_nav_notifications)
            .apply {
                setImageResource(R.drawable.ic_notification_black_empt)
                alpha = 0.6F
            }
        requireView().findViewById<AppCompatImageView>(R.id.bottom_explore_icon).apply {
            setImageResource(R.drawable.ic_explore)
            alpha = 0.6F
        }
        requireView().findViewById<View>(R.id.bottom_layout)
            .setBackgroundColor(color(R.color.transparent))
    }

    /**
     * Only restyles the icons and never moves the pager. A position that matches none of the four
     * constants leaves the icons as they are.
     */
    private fun onNavBarSelected(position: Int) {
        when (position) {
            MAIN_FEED_POSITION_FEED -> navBarHomeIconClicked()
            MAIN_FEED_POSITION_EXPLORE -> navBarExploreIconClicked()
            MAIN_FEED_POSITION_NOTIFICATION -> navBarNotificationIconClicked()
            MAIN_FEED_POSITION_PROFILE -> navBarUserIconClicked()
        }
    }

    /**
     * The last entry is never removed, so the stack cannot empty here. With {feed, explore,
     * profile} and profile showing, profile is dropped and explore is selected. selectPage then
     * re-adds explore at the end.
     */
    private fun selectPrevious(pager: LockableViewPager) {
        if (pageBackStack.size > 1) pageBackStack.remove(pageBackStack.last())
        selectPage(pager, pageBackStack.last())
    }

    /**
     * Returns true when the press is consumed. On page 0, without the bottom bar, or with an empty
     * stack, the visible child decides, and the result is false if it does not implement
     * OnBackPressedInterface, which leaves the press to the activity. On any other page the press
     * is always consumed: the child gets the first chance, and if it declines, the pager goes back
     * one entry.
     */
    override fun onBackPressed(): Boolean {
        return if (
            getCurrentPage() == 0
            || !showBottomBar
            || pageBackStack.isEmpty()
        ) {
            (fragmentList[getCurrentPage()] as? OnBackPressedInterface)?.onBackPressed()
                ?: false
        } else {
            val onBackPressed = (fragmentList[getCurrentPage()] as? OnBackPressedInterface)
            if (onBackPressed?.onBackPressed() != true) {
                selectPrevious(requireView().findViewById(R.id.child_view_pager))
            }
            true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read here, before the view exists, because onViewCreated uses it to size the page list.
        // A null baseActivity leaves it false.
        showBottomBar = baseActivity?.intent?.getBooleanExtra("SHOW_BOTTOM_TAB", false) ?: false
        // When the activity intent carries this extra as true, a success snack about the saved
        // video is shown. The extra is not cleared here, so it is read again on every onCreate
        // with the same intent.
        baseActivity?.intent?.getBooleanExtra("main_activity_launched_from_draft_button_click", false)
            ?.let {
                if (it) {
                    showSnack(R.string.video_saved_successfully, BaseActivity.SNACK.SUCCESS)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_main_screen, container, false)

    /**
     * The cast throws if the host is not MainActivity. After the Firebase token update, pending
     * launch data wins: a dynamic link is processed first, otherwise sent data starts creation.
     * Only when neither is present does a greeting with the current user's name appear, worded by
     * isSignedIn. The base implementation runs last in every case.
     */
    override fun onLoginSuccess(isSignedIn: Boolean) {
        val baseActivity: MainActivity =
            this.baseActivity as MainActivity

        baseActivity.updateFirebaseToken()

        if(baseActivity.isDynamicLinkDataPresent()){

            baseActivity.processIntentData()

        }else if(baseActivity.isAppLaunchWithSentData()){

            baseActivity.launchCreationWithSentData(baseActivity.intent)

        }else{

            showSnack(
                string(if (isSignedIn) R.string.signed_in_as else R.string.welcome_back).format(
                    UserManager.getCurrentUser()?.name
                ), BaseActivity.SNACK.SUCCESS
            )

        }



        super.onLoginSuccess(isSignedIn)
    }

    /**
     * Starts login with an empty success callback only when the IMMEDIATE_SHOW_LOGIN argument is
     * true. Missing arguments do nothing. It is called last in onViewCreated, after the click
     * listeners are set.
     */
    private fun showLoginImmediateIfRequired() {
        arguments?.getBoolean(IMMEDIATE_SHOW_LOGIN)?.takeIf {
            it
        }?.also {
            requireLogin { }
        }
    }

    override fun onResume() {
        super.onResume()
        // The record icon is disabled by its own click handler, so returning to this screen makes
        // it tappable again.
        requireView().findViewById<AppCompatImageView>(R.id.bottom_nav_video)?.enable()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<View>(R.id.bottom_layout)?.showIf(showBottomBar)
        // The fragment instance and its child fragments outlive the view, so without this clear a
        // recreated view would add duplicate pages.
        fragmentList.clear()
        fragmentList.add(0, feedPagerFragment)
        if (showBottomBar) {
            fragmentList.add(1, exploreFragment)
            fragmentList.add(2, notificationPagerFragment)
            fragmentList.add(3, userPagerFragment)
        }
        (requireView().findViewById(R.id.child_view_pager) as LockableViewPager).offscreenPageLimit =
            fragmentList.size
        (requireView().findViewById(R.id.child_view_pager) as LockableViewPager).swipeLocked = true
        // The offscreen limit set above equals the page count, so every page stays alive. Swiping
        // is locked, so only code moves the pager. The adapter uses childFragmentManager so the
        // pages belong to this fragment, and each page is titled with its class's simple name.
        val pagerAdapter = PagerAdapter(childFragmentManager)
        fragmentList.forEach { pagerAdapter.addFragment(it, it::class.java.simpleName) }
        (requireView().findViewById(R.id.child_view_pager) as LockableViewPager).setAdapter(
            pagerAdapter
        )
        // Set before the page listener is attached, so no broadcast fires and the back stack stays
        // {0}. Pressing back from a launch page therefore returns to page 0. The icons are styled
        // directly instead.
        getSelectedFragmentPosition().also {
            (requireView().findViewById(R.id.child_view_pager) as LockableViewPager).currentItem =
                it
            onNavBarSelected(it)
        }
        (requireView().findViewById(R.id.child_view_pager) as LockableViewPager).addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {}
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {}

                // Fires for every pager move, including setCurrentItem from selectPage, so icon
                // styling and the broadcast follow each page change.
                override fun onPageSelected(position: Int) {
                    onNavBarSelected(position)
                    broadcastBottomBarTap(position)

                }
            })
        setBottomBarClickListeners()
        showLoginImmediateIfRequired()
    }

    /**
     * The feed icon works without login. The explore, notification, profile, record and collab
     * controls go through touchRequireLogin. Before leaving the feed, each of these records a
     * reason_left value in the feed fragment's eventPayload.
     */
    private fun setBottomBarClickListeners() {
        requireView().findViewById<AppCompatImageView>(R.id.bottom_nav_feed)
            .touch(TouchType.ICON) {
                selectPage(
                    requireView().findViewById(R.id.child_view_pager), MAIN_FEED_POSITION_FEED
                )
            }
        requireView().findViewById<AppCompatImageView>(R.id.bottom_explore_icon).touchRequireLogin(this, TouchType.ICON) {
            feedPagerFragment.feedFragment.eventPayload.put(
                "reason_left",
                "switched_to_explore"
            )
            selectPage(
                requireView().findViewById(R.id.child_view_pager), MAIN_FEED_POSITION_EXPLORE
            )
        }
        requireView().findViewById<AppCompatImageView>(R.id.bottom_nav_video).touchRequireLogin(this, TouchType.ICON) {
            feedPagerFragment.feedFragment.eventPayload.put(
                "reason_left",
                "record_clicked"
            )
            // Stays disabled until onResume, so repeated taps do not start the camera screen
            // twice.
            it.disable()
            baseActivity?.launchActivity(PreCameraActivity.launchIntent(requireContext()))
            // The user has found the record button, so the onboarding animation pointing at it is
            // no longer needed.
            if(requireView()
                    .findViewById<LottieAnimationView>(R.id.start_rizzling_onborading)
                    .isVisible()){
                requireView()
                    .findViewById<LottieAnimationView>(R.id.start_rizzling_onborading)
                    .gone()
            }

        }
        requireView().findViewById<ConstraintLayout>(R.id.bottom_notifications_layout).touchRequireLogin(this, TouchType.ICON) {
            feedPagerFragment.feedFragment.eventPayload.put(
                "reason_left",
                "switched_to_messages"
            )
            selectPage(
                requireView().findViewById(R.id.child_view_pager), MAIN_FEED_POSITION_NOTIFICATION
            )

        }
        requireView().findViewById<AppCompatImageView>(R.id.bottom_nav_user).touchRequireLogin(this, TouchType.ICON) {
            // marks the user as having seen the start rizzling page
            if (OnBoarding.isRequired(OnBoarding.Feature.START_RECORD)) {
                // Waits two seconds after the profile tap. The prompt is shown only if the
                // fragment is still resumed and the bottom bar is visible, and isResumed is
                // checked before requireView is reached. Tapping the prompt hides it and opens the
                // camera screen. The step is marked done only when the prompt is shown, so a
                // hidden bar leaves it pending for a later profile tap.
                handler.postDelayed({
                    if (!isResumed) return@postDelayed
                    if (requireView().findViewById<View>(R.id.bottom_layout).isVisible()) {
                        requireView()
                            .findViewById<LottieAnimationView>(R.id.start_rizzling_onborading)
                            .show()
                        requireView()
                            .findViewById<LottieAnimationView>(R.id.start_rizzling_onborading)
                            .touch {
                                it.gone()
                                baseActivity?.launchActivity(
                                    PreCameraActivity
                                        .launchIntent(requireContext())
                                )
                            }
                        OnBoarding.getMarkAsDone(OnBoarding.Feature.START_RECORD)
                    }
                }, 2000)
            }
            feedPagerFragment.feedFragment.eventPayload.put(
                "reason_left",
                "switched_to_user_profile"
            )
            selectPage(
                requireView().findViewById(R.id.child_view_pager), MAIN_FEED_POSITION_PROFILE
            )
        }
        // Slot 0 holds the feed pager. If it held another type, the as? cast would give null and
        // both calls would do nothing.
        requireView().findViewById<LinearLayout>(R.id.tap_to_collab).touchRequireLogin(this) {
            (fragmentList[0] as? FeedPagerFragment).also {
                it?.eventPayload?.put("reason_left", "collab_button_click")
                it?.launchCollabFlow()
            }
        }

    }

    /**
     * Public entry for callers outside this fragment; the view must exist.
     */
    fun selectPage(page: Int) = selectPage(requireView().findViewById(R.id.child_view_pager), page)

    /**
     * Tapping the feed icon while on the feed starts a refresh unless one is running, and choosing
     * notifications hides the unread dot. A different page makes the pager jump without animation
     * and updates the back stack. Re-selecting the visible page only broadcasts TAPPED_ON_SELECTED
     * true. Example: {feed, explore} plus profile gives {feed, explore, profile}; explore again
     * gives {feed, profile, explore}; the feed gives {feed}.
     */
    internal fun selectPage(pager: LockableViewPager, page: Int) {
        if (
            (getCurrentPage() == MAIN_FEED_POSITION_FEED) && (page == MAIN_FEED_POSITION_FEED)
        ) requireView().findViewById<SwipeToRefreshLayout>(R.id.swipe_to_refresh_container)
            ?.takeIf {
                !it.isRefreshing
            }?.also {
                //call refresh when the user taps on home bottom bar when a refresh isn't already in progress
                it.setRefreshing(true, true)
            }

        if(page == MAIN_FEED_POSITION_NOTIFICATION ){
            requireView().findViewById<AppCompatImageView>(R.id.notification_indicator)?.gone()
        }


        if (getCurrentPage() != page) {
            pager.setCurrentItem(page, false)
            pageBackStack.let {
                Timber.d("before $pageBackStack ")
                // A LinkedHashSet keeps an existing element at its first position, so the page is
                // removed before it is added to move it to the end.
                if (it.contains(page)) it.remove(page)
                // Choosing the feed drops all history. Back from the feed then goes to the child
                // and the activity instead of other tabs.
                if (page == MAIN_FEED_POSITION_FEED) it.clear()
                it.add(page)
                Timber.d("after $pageBackStack ")
            }
        } else broadcastBottomBarTap(getCurrentPage(), true)
    }

    fun hideRespondLayout() {
        requireView().findViewById<View>(R.id.bottom_respond_layout).gone()
    }

    /**
     * The record onboarding animation is hidden with the bar. The delayed profile prompt shows it
     * only while the bar is visible.
     */
    fun hideBottomBar() {
        requireView().findViewById<View>(R.id.bottom_layout).gone()
        requireView().findViewById<LottieAnimationView>(R.id.start_rizzling_onborading).gone()
    }

    fun showBottomBar() {
        // A feed-only screen never reveals the bar, even when a caller asks for it.
        if (showBottomBar) requireView().findViewById<View>(R.id.bottom_layout).show()
    }

    fun showRespondLayout() {
        requireView().findViewById<View>(R.id.bottom_respond_layout).show()
    }

    /**
     * Delegates to the top-level helper of the same name with this screen's bar view. The view
     * must exist.
     */
    fun getBottomNavigationBarAnimator(isHidden: Boolean): Animator = getBottomNavigationBarAnimator(
        requireView().findViewById<View>(R.id.bottom_layout),
        isHidden
    )

    fun getRespondItemAnimator(isHidden: Boolean): Animator = getRespondItemAnimator(
        requireView().findViewById<View>(R.id.bottom_respond_layout),
        isHidden
    )


    /**
     * A null item leaves the strip unchanged. COLLAB_ONLY shows only the collab button, and
     * RESPOND_AND_COLLAB shows both buttons with the separator and both labels. Any other value
     * shows only the respond button, whose icon, label and click action depend on reactionType:
     * REACT calls the feed adapter's tapToReact, and any other type launches a video response.
     * Click handlers on tap_to_respond are attached only in that last branch, on each call.
     */
    fun updateRespondLayout(forYouFeed: ForYouFeed?) {
        forYouFeed ?: return
        when (forYouFeed.respondAbility) {
            ForYouFeed.RESPONDABILITY.COLLAB_ONLY -> {
                requireView().findViewById<LinearLayout>(R.id.tap_to_collab).show()
                requireView().findViewById<LinearLayout>(R.id.tap_to_respond).gone()
                requireView().findViewById<View>(R.id.tap_to_separator).gone()

                requireView().findViewById<TextView>(R.id.tap_to_collab_text).run {
                    text = string(R.string.text_tap_to_collab)
                }
            }
            ForYouFeed.RESPONDABILITY.RESPOND_AND_COLLAB -> {
                requireView().findViewById<LinearLayout>(R.id.tap_to_respond).show()
                requireView().findViewById<View>(R.id.tap_to_separator).show()
                requireView().findViewById<LinearLayout>(R.id.tap_to_collab).show()

                requireView().findViewById<TextView>(R.id.tap_to_action_text).run {
                    text = string(R.string.text_respond)
                }
                requireView().findViewById<TextView>(R.id.tap_to_collab_text).run {
                    text = string(R.string.collab_now)
                }
            }
            else -> {
                requireView().findViewById<LinearLayout>(R.id.tap_to_respond).show()
                requireView().findViewById<View>(R.id.tap_to_separator).gone()
                requireView().findViewById<LinearLayout>(R.id.tap_to_collab).gone()

                if (ForYouFeed.ReactionType.REACT == forYouFeed.reactionType) {
                    requireView().findViewById<AppCompatImageView>(R.id.tap_to_action_icon)
                        .setImageResource(R.drawable.ic_feed_react)
                    requireView().findViewById<TextView>(R.id.tap_to_action_text).apply {
                        text = string(R.string.text_tap_to_react)
                    }
                    requireView().findViewById<LinearLayout>(R.id.tap_to_respond).touchRequireLogin(this) {
                        feedPagerFragment.feedFragment.adapter?.tapToReact()
                    }
                } else {
                    requireView().findViewById<AppCompatImageView>(R.id.tap_to_action_icon)
                        .setImageResource(R.drawable.ic_feed_respond)
                    requireView().findViewById<TextView>(R.id.tap_to_action_text).apply {
                        text = string(R.string.text_tap_to_respond)
                    }
                    requireView().findViewById<LinearLayout>(R.id.tap_to_respond).touchRequireLogin(this) {
                        feedPagerFragment.launchVideoRespond()
                    }
                }
            }
        }
    }

    fun updateOnNewNotification() {
        // The dot is skipped while notifications are already on screen; selectPage hides it when
        // that page is chosen.
        if (getCurrentPage() != MAIN_FEED_POSITION_NOTIFICATION) {
            requireView().findViewById<AppCompatImageView>(R.id.notification_indicator)?.show()
        }
    }
    fun setUserFragmentInPager() {
        // Delegates to the profile pager fragment, which is created with this fragment and exists
        // even before its page is shown.
        userPagerFragment.setUserFragmentInViewpager()
    }
}
