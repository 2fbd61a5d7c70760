/*
 * Shows notifications in two tabs, all notifications and mentions, and checks for unsent ones
 * every two minutes while the fragment is started and the user isn't a guest, as well as whenever
 * a local "PUSH_NOTIFICATION_RECEIVED" broadcast arrives. onResume builds the pager once, which
 * starts the poll, then fetches both lists when the all-notifications list is empty, or refreshes
 * them if a flag says so. A check that finds an unsent item either shows dots and tags, when the
 * parent's child pager is on item 2, or switches tabs and sets that refresh flag. onStop
 * unregisters both receivers and clears every pending handler callback, which ends the poll until
 * the next resume.
 */
package com.mivolix.mitania.views.notifications

import io.reactivex.rxkotlin.plusAssign
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.analytics.RizzleAnalytics
import com.mivolix.mitania.analytics.RizzleBaseEvent
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.helpers.addCustomTabStyle
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.responseModels.Notification
import com.mivolix.mitania.models.responseModels.NotificationResponse
import com.mivolix.mitania.viewModels.NotificationsViewModel
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.baseViews.PagerAdapter
import com.mivolix.mitania.views.customViews.LockableViewPager
import com.mivolix.mitania.views.mainFeed.MainFragment
import timber.log.Timber

class NotificationPagerFragment : BaseFragment() {
    companion object {
        /**
         * Poll period in milliseconds: 120000 ms is two minutes between checks.
         */
        private const val TIME_INTERVAL = 120000L
        private const val ALL_NOTIFICATIONS_VIEW_PAGER_POSITION = 0
        private const val MENTION_VIEW_PAGER_POSITION = 1
    }
    /**
     * Set by a check that finds an unsent item while the parent is not on item 2. Cleared by a
     * successful full fetch or by the refresh in onResume.
     */
    private var refreshNotifications = false
    internal val model: NotificationsViewModel by viewModels()
    private var notificationsAdapter: PagerAdapter? = null

    /**
     * Lazy, so the pager adapter, the receivers and the checks all use the same child instance.
     */
    internal val notificationsFragment: AllNotificationsFragment by lazy { AllNotificationsFragment() }
    private val mentionsFragment: MentionsNotificationsFragment by lazy { MentionsNotificationsFragment() }

    /**
     * Bound to the main looper, so the poll and the calls it makes run on the UI thread.
     */
    private var notificationHandler = Handler(Looper.getMainLooper())

    override fun onBackPressed(): Boolean {
        return false
    }

    private val bottomBarPositionChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Timber.d("onReceive received change")
            // A missing extra defaults to 1, which is not 2, so both child adapters get
            // handleStop.
            val currentPosition = intent?.extras?.getInt("CURRENT_BOTTOM_BAR_POSITION") ?: 1
            // Bottom bar position 2 is the notifications tab
            if (currentPosition != 2) {
                notificationsFragment.adapter?.handleStop()
                mentionsFragment.adapter?.handleStop()
            } else if(intent?.getBooleanExtra("TAPPED_ON_SELECTED", false) == true) {
                scrollToTop()
            }
        }
    }

    /**
     * Reposts itself after each run, so a single post keeps the poll going until its callbacks are
     * removed.
     */
    private val runnableCode: Runnable = object : Runnable {
        override fun run() {
            Timber.d("run checking new notification")
            checkIfNewNotificationAvailable()
            notificationHandler.postDelayed(this, TIME_INTERVAL)
        }
    }

    private val pushNotificationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            checkIfNewNotificationAvailable()
        }
    }

    /**
     * A return inside the inner forEach leaves the lambda for the current response, so at most one
     * unsent item per response acts before the next index is checked. The index i is compared with
     * the tab constants.
     */
    private fun checkIfNewNotification(responses: Array<NotificationResponse>) {
        responses.forEachIndexed { i, notificationResponse ->
            (notificationResponse?.notifications?.nodes ?: ArrayList<Notification>()).forEach {
                if (it.isSent == false) {
                    val parentView = parentFragment
                    // Item 2 of the parent's child pager is the notifications screen, so this
                    // branch only marks the new item and leaves the tab as it is.
                    if (parentView is MainFragment && parentView.requireView().findViewById<LockableViewPager>(R.id.child_view_pager)?.currentItem == 2) {
                        showBlueDot(i)
                        // New item at index 1 while tab 0 is shown: the all-notifications fragment
                        // shows its new tag.
                        if(i == MENTION_VIEW_PAGER_POSITION && requireView().findViewById<ViewPager>(R.id.notification_viewpager).currentItem == ALL_NOTIFICATIONS_VIEW_PAGER_POSITION) {
                            notificationsFragment.showNewNotificationTag(true)
                            return@forEachIndexed
                        }
                        if(i == ALL_NOTIFICATIONS_VIEW_PAGER_POSITION && requireView().findViewById<ViewPager>(R.id.notification_viewpager).currentItem == MENTION_VIEW_PAGER_POSITION) {
                            mentionsFragment.showNewNotificationTag(true)
                        }
                        return@forEachIndexed
                    }
                    (parentFragment as? MainFragment)?.updateOnNewNotification()
                    // Index 1 selects tab 0, and any other index selects tab 1. If both responses
                    // have unsent items, index 0 sets tab 1 and then index 1 sets tab 0, so the
                    // pager ends on tab 0.
                    requireView().findViewById<ViewPager>(R.id.notification_viewpager)?.currentItem = if(i == MENTION_VIEW_PAGER_POSITION) ALL_NOTIFICATIONS_VIEW_PAGER_POSITION else MENTION_VIEW_PAGER_POSITION
                    refreshNotifications = true
                    return@forEachIndexed
                }
            }
        }
    }

    private fun checkIfNewNotificationAvailable() {
        // Errors are only logged, and a failed check leaves the dots and the refresh flag
        // unchanged.
        subscriptions += model.loadMergedNotifications()
                .subscribe({ result ->
                    checkIfNewNotification(result)
                },{ error ->
                    Timber.d("onRefresh $error")
                })
    }

    private fun fetchAllMessages() {
        // If this fails, both children get handleError, and the refresh flag stays as it was.
        subscriptions += model.getAllAndMentionNotification().subscribe({ result ->
            refreshNotifications=  false
            // Index 1 holds all notifications, index 0 holds mentions
            notificationsFragment.setData(result[1]?.notifications?.nodes as MutableList<Notification>, true)
            mentionsFragment.setData(result[0]?.notifications?.nodes as MutableList<Notification>, true)
        }, {notificationsFragment.handleError() ; mentionsFragment.handleError()
        })
    }

    private fun scrollToTop() {
        // Scrolls whichever tab is shown. The child's view can be null before it is created, in
        // which case nothing scrolls.
        if (requireView().findViewById<ViewPager>(R.id.notification_viewpager)
                .currentItem == ALL_NOTIFICATIONS_VIEW_PAGER_POSITION
        ) {
            notificationsFragment.view?.findViewById<RecyclerView>(R.id.notifications_recycle_view)
                ?.smoothScrollToPosition(0)
        } else {
            mentionsFragment.view?.findViewById<RecyclerView>(R.id.notifications_recycle_view)
                ?.smoothScrollToPosition(0)
        }
    }

    private fun setupViewPager() {
        // Needs the view, so it runs from onResume. The order of addFragment calls sets tab
        // positions 0 and 1 to match the constants.
        requireView().findViewById<TabLayout>(R.id.notification_tabs).setupWithViewPager(requireView().findViewById<ViewPager>(R.id.notification_viewpager))
        //Setup viewpager with tabs
        notificationsAdapter = PagerAdapter(childFragmentManager)
        notificationsAdapter?.addFragment(notificationsFragment, string(R.string.text_all))
        notificationsAdapter?.addFragment(mentionsFragment, string(R.string.text_mentions))
        requireView().findViewById<ViewPager>(R.id.notification_viewpager).adapter = notificationsAdapter
        requireView().findViewById<ViewPager>(R.id.notification_viewpager).currentItem =
            ALL_NOTIFICATIONS_VIEW_PAGER_POSITION
        requireView().findViewById<AppCompatImageView>(R.id.back_icon).hide()
        requireView().findViewById<TextView>(R.id.header_label).text = string(R.string.notifications)
        //set Custom Tab style
        requireView().findViewById<TabLayout>(R.id.notification_tabs).addCustomTabStyle(requireView().findViewById<ViewPager>(R.id.notification_viewpager)
                , ALL_NOTIFICATIONS_VIEW_PAGER_POSITION, string(R.string.text_all)){ tab, titleText ->
            when (tab?.position) {
                ALL_NOTIFICATIONS_VIEW_PAGER_POSITION -> titleText.text = string(R.string.text_all)
                MENTION_VIEW_PAGER_POSITION -> titleText.text = string(R.string.text_mentions)
            }
        }
        // The poll first starts here; later resumes restart it from onResume.
        startNotificationRunnable()

    }

    /**
     * A dot appears only when the index matches the tab being shown. Index 1 on tab 1 shows
     * image_all, and index 0 on tab 0 shows image_mention.
     */
    private fun showBlueDot(position: Int) {
        when (position) {
            MENTION_VIEW_PAGER_POSITION -> if (requireView().findViewById<ViewPager>(R.id.notification_viewpager).currentItem == MENTION_VIEW_PAGER_POSITION) requireView().findViewById<View>(
                R.id.notification_dot_layout
            )
                ?.findViewById<AppCompatImageView>(R.id.image_all)?.show()
            ALL_NOTIFICATIONS_VIEW_PAGER_POSITION -> if (requireView().findViewById<ViewPager>(R.id.notification_viewpager).currentItem == ALL_NOTIFICATIONS_VIEW_PAGER_POSITION) requireView().findViewById<View>(
                R.id.notification_dot_layout
            )
                ?.findViewById<AppCompatImageView>(R.id.image_mention)?.show()
        }
    }

    private fun startNotificationRunnable() {
        // Guests never poll. Removing before posting keeps one chain running even if this is
        // called twice. The post runs the first check on the next loop pass, not after the full
        // interval.
        if (!UserManager.isGuest()) {
            notificationHandler.removeCallbacks(runnableCode)
            notificationHandler.post(runnableCode)
        }
    }

    /**
     * The click is logged every time. The message is only marked read while isNew is true.
     */
    fun logMessageClick(notification: Notification?) {
        RizzleAnalytics.logRizzleEvent(
            RizzleBaseEvent(
                RizzleEvent.message_click,
                notification?.type,
                JsonObject().apply { put("id", notification?.id) }
            )
        )
        if (notification?.isNew == true) {
            // Flipped locally before the call, so later clicks on the same item don't call
            // readMessage again.
            notification.isNew = false
            model.readMessage(notification.id)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_notification_viewpager_layout, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Guests get no pager setup, no fetch and no poll.
        if (UserManager.isGuest()) {
            return
        }
        // The adapter is non-null after the first setup, so later resumes skip the pager
        // setup and only restart the poll.
        if (notificationsAdapter == null) {
            setupViewPager()
        } else {
            startNotificationRunnable()
        }
        // Clears the new tags on both tabs each time the fragment resumes.
        mentionsFragment.showNewNotificationTag(false)
        notificationsFragment.showNewNotificationTag(false)

        // A null item count, meaning the child adapter does not exist yet, is treated like an
        // empty list and triggers a full fetch.
        if (notificationsFragment.adapter?.itemCount == null || notificationsFragment.adapter?.itemCount == 0) {
            fetchAllMessages()
        } else {
            if(refreshNotifications) {
                refreshMessages()
                refreshNotifications = false
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // With no context, neither receiver is registered. onStart runs before onResume, so the
        // receivers are in place before the poll restarts.
        context?.let {
            LocalBroadcastManager.getInstance(it).registerReceiver(pushNotificationReceiver, IntentFilter("PUSH_NOTIFICATION_RECEIVED"))
            LocalBroadcastManager.getInstance(it).registerReceiver(bottomBarPositionChangeReceiver, IntentFilter("MAIN_FEED_POSITION_CHANGED"))
        }
    }

    override fun onStop() {
        super.onStop()
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(pushNotificationReceiver)
            LocalBroadcastManager.getInstance(it).unregisterReceiver(bottomBarPositionChangeReceiver)
        }
        // Removes every pending post on this handler, so the poll stops until
        // startNotificationRunnable runs again on resume.
        notificationHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Asks both children to reload their lists.
     */
    internal fun refreshMessages() {
        notificationsFragment.refreshNotifications()
        mentionsFragment.refreshNotifications()
    }

}
