/*
 * Hosts two notification lists, an all feed and a mentions feed, in a tabbed pager, and keeps them
 * current from local broadcasts. For signed-in users, onStart registers two receivers and onStop
 * removes them. A push broadcast triggers loadNotifications, which asks the view model which kinds
 * of notification are new. When the parent's pager is on item 3, the matching tab gets its new tag
 * and indicator. Otherwise the parent is told and shouldRefresh is set, so the next onResume
 * refreshes both feeds. Tabs are built on the first resume, since they need the inflated view.
 */
package com.belrivio

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.evvalia.BaseUploadFragment
import com.evvalia.TabFragmentAdapter
import com.zalvovel.NotificationViewModel
import com.google.android.material.tabs.TabLayout
import com.logging.Logger
import com.login.BaseLoginSheet
import com.melsadex.MainFeedFragment
import com.app.resources.ViewIds
import com.quabetra.getString2
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.Notification
import com.mivolix.mitania.views.customViews.LockableViewPager
import com.utils.addItemSafely
import com.utils.makeInvisible
import com.utils.setupCustomTab
import com.utils.showView

class NotificationFragment : BaseUploadFragment() {


    /**
     * Each child fragment is built only on the first read of allFeed or mentionsFeed. That same
     * instance is then used by the adapter, the refreshes and both receivers.
     */
    private val allFeedLazy = lazy { NotificationsFragment() }
    private val mentionsFeedLazy = lazy { MentionsFragment() }
    private val allFeed by allFeedLazy
    private val mentionsFeed by mentionsFeedLazy

    private val viewModel by viewModels<NotificationViewModel>()

    private var title: String? = null
    private var pagerAdapter: TabFragmentAdapter? = null

    /**
     * Set when a new notification arrives while the parent's pager is on another item; the next
     * onResume reads it and clears it.
     */
    private var shouldRefresh: Boolean = false

    override val screenName
        get() = title

    /**
     * Guests get no tabs and no refreshes. pagerAdapter doubles as the flag that tabs were built,
     * so setupTabs runs once while the adapter is held. New tags are hidden on every resume,
     * before any pending refresh runs.
     */
    override fun onResume() {
        super.onResume()
        if (UserManager.isGuest())
            return
        if (pagerAdapter == null)
            setupTabs()
        mentionsFeed.setNewTagVisible(false)
        allFeed.setNewTagVisible(false)
        if (shouldRefresh) {
            refreshFeeds()
            shouldRefresh = false
        }
    }

    override fun onStart() {
        super.onStart()
        if (!UserManager.isGuest()) {
            registerReceivers()
        }
    }

    /**
     * Runs for guests too, for whom onStart registered nothing.
     */
    override fun onStop() {
        super.onStop()
        context?.let { v ->
            LocalBroadcastManager.getInstance(v).unregisterReceiver(pushReceiver)
            LocalBroadcastManager.getInstance(v).unregisterReceiver(messageReceiver)
        }
    }

    /**
     * Registers the receivers once a login sheet closes, whatever result it reports.
     */
    override fun onLoginResult(result: Boolean, signUpType: BaseLoginSheet.SheetType) {
        super.onLoginResult(result, signUpType)
        registerReceivers()
    }

    private fun loadNotifications() {
        // Each item in the emitted list is checked on its own; items whose available is null or
        // false are ignored.
        val notiDisposable = viewModel.checkNewNotifications()
                .subscribe({ it ->
                    it.forEach {
                        if (it.available == true) {
                            // Only when the parent's pager sits on position 3 are markers set in
                            // place inside the tabs.
                            if ((parentFragment as? MainFeedFragment)?.view?.findViewById<LockableViewPager>(ViewIds.U2)?.currentItem == 3) {
                                if (it.type == Queries.NOTIFICATION_TYPE.ALL.toString()) {
                                    showTabIndicator(1)
                                    allFeed.setNewTagVisible(true)
                                } else if (it.type == Queries.NOTIFICATION_TYPE.MENTION.toString()) {
                                    showTabIndicator(0)
                                    mentionsFeed.setNewTagVisible(true)
                                }
                            } else {
                                (parentFragment as? MainFeedFragment)?.onNewNotificationAvailable()
                                val notificationTab = view?.findViewById<ViewPager>(ViewIds.Pc)
                                notificationTab?.currentItem
                                // The reload is deferred to the next onResume instead of running
                                // now.
                                shouldRefresh = true
                            }
                        }
                    }
                }, {
                    Logger.instance.logError("onRefresh $it")
                })
        // Kept in the base class's disposables so the subscription can be disposed along with
        // them.
        disposables.addItemSafely(notiDisposable)
    }

    /**
     * Logs a click event whose id is null when notification is null. An unread notification is
     * marked read once: isNew is cleared locally before the view model call, so a second click on
     * the same object sends no second request.
     */
    fun onNotificationClicked(notification: Notification?) {
        Bundle().also {
            it.putString("id", notification?.id)
            log(RizzleEvent.message_click, notification?.type, bundle = it)
        }
        if (notification != null && notification.isNew == true) {
            notification.isNew = false
            viewModel.markNotificationRead(notification.id)
        }
    }

    private fun refreshFeeds() {
        // The all feed shows its refreshing state, while the mentions feed is asked to refresh.
        allFeed.showRefreshing()
        mentionsFeed.triggerRefresh()
    }

    // Stops the adapters when another bottom bar tab is selected; scrolls to top when this tab is tapped again.
    private val messageReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            Logger.instance.logMessage("onReceive received change")
            // A missing extras bundle or key falls back to 2, which takes the else branch and
            // stops both adapters.
            when (intent?.extras?.getInt("CURRENT_BOTTOM_BAR_POSITION") ?: 2) {
                3 -> intent?.let {
                    if (it.getBooleanExtra("TAPPED_ON_SELECTED", false)) {
                        scrollToTop()
                    }
                }
                else -> {
                    allFeed.notificationsAdapter?.handleStop()
                    mentionsFeed.adapter?.handleStop()
                }
            }
        }
    }

    /**
     * Any broadcast matching its filter starts a fresh check; the intent contents are not read.
     */
    private val pushReceiver = object : BroadcastReceiver() {
        override fun onReceive(p0: Context?, p1: Intent?) {
            loadNotifications()
        }
    }

    override fun isPlaybackReady(): Boolean {
        return false
    }

    /**
     * Called from onStart and after login. When the fragment has no context, nothing is
     * registered.
     */
    private fun registerReceivers() {
        context?.let { v ->
            LocalBroadcastManager.getInstance(v).registerReceiver(pushReceiver, IntentFilter("PUSH_NOTIFICATION_RECEIVED"))
            LocalBroadcastManager.getInstance(v).registerReceiver(messageReceiver, IntentFilter("MAIN_FEED_POSITION_CHANGED"))
        }
    }

    private fun scrollToTop() {
        // Page 0 is the all feed and any other page is the mentions feed, matching the order in
        // which setupTabs adds them.
        val pager = requireView().findViewById<ViewPager>(ViewIds.Pc)
        when (pager.currentItem) {
            0 -> allFeed.view?.findViewById<RecyclerView>(ViewIds.Qc)?.scrollToPosition(0)
            else -> mentionsFeed.view?.findViewById<RecyclerView>(ViewIds.Qc)?.scrollToPosition(0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_notification_viewpager_layout, container, false)
    }


    /**
     * Must run after onCreateView, since every lookup uses requireView, which throws when there is
     * no view. The all feed is added first and mentions second, so page 0 is All and page 1 is
     * Mentions. The pager opens on page 0.
     */
    private fun setupTabs() {
        val tabLayout = requireView().findViewById<TabLayout>(ViewIds.Oc)
        tabLayout.setupWithViewPager(requireView().findViewById<ViewPager>(ViewIds.Pc))
        pagerAdapter = TabFragmentAdapter(childFragmentManager).apply {
            addFragment(allFeed, getString2(R.string.text_all))
        }
        pagerAdapter?.addFragment(mentionsFeed, getString2(R.string.text_mentions))
        requireView().findViewById<ViewPager>(ViewIds.Pc).adapter = pagerAdapter
        requireView().findViewById<ViewPager>(ViewIds.Pc).currentItem = 0
        val backArrow = requireView().findViewById<AppCompatImageView>(ViewIds.w0)
        backArrow.makeInvisible()
        requireView().findViewById<TextView>(ViewIds.a8).text = getString2(R.string.notifications)
        // Custom tab views are labelled by position; positions other than 0 and 1 keep their text
        // unchanged.
        requireView().findViewById<TabLayout>(ViewIds.Oc).setupCustomTab(requireView().findViewById<ViewPager>(ViewIds.Pc), 0, getString2(R.string.text_all)) { tab, titleText ->
            when (tab?.position) {
                0 -> titleText.text = getString2(R.string.text_all)
                1 -> titleText.text = getString2(R.string.text_mentions)
            }
        }
    }

    /**
     * The indicator is shown only when the pager is already on the page equal to tabNo; any other
     * tabNo value does nothing.
     */
    private fun showTabIndicator(tabNo: Int) {
        when (tabNo) {
            0 -> {
                if (requireView().findViewById<ViewPager>(ViewIds.Pc).currentItem == 0)
                    requireView().findViewById<View>(ViewIds.Nc)
                            ?.findViewById<AppCompatImageView>(ViewIds.D8)?.showView()
            }
            1 -> {
                if (requireView().findViewById<ViewPager>(ViewIds.Pc).currentItem == 1)
                    requireView().findViewById<View>(ViewIds.Nc)?.findViewById<AppCompatImageView>(ViewIds.y8)?.showView()
            }

        }
    }
}
