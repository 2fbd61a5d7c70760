/*
 * Shows the list of all notifications inside a parent pager fragment, with pull-to-refresh, paging
 * and an error or empty state. Loading goes through a view model shared with the parent fragment,
 * and each request is added to the disposables collection. Results reach the adapter through
 * displayNotifications; errors either mark the end of data or fall back to onLoadFailed. The
 * adapter and swipe container are wired in onViewCreated, and onResume starts the first load only
 * when the existing adapter is empty. A refresh clears the adapter's no-more-data flag, and
 * displayNotifications sets it again from the view model's end-reached state.
 */
package com.belrivio

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.resources.ViewIds
import com.zalvovel.NotificationViewModel
import com.extensions.addItemSafely
import com.extensions.hideView
import com.extensions.isVisible
import com.extensions.makeInvisible
import com.extensions.performHapticFeedback
import com.extensions.setDebouncedClick
import com.extensions.setOnPaginationListener
import com.extensions.showView
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.Notification
import com.mivolix.mitania.views.customViews.SwipeToRefreshLayout
import com.mivolix.mitania.views.mainFeed.MainActivity
import com.mivolix.mitania.views.notifications.NotificationsAdapter

class NotificationsFragment : BaseUploadFragment(),
        SwipeRefreshLayout.OnRefreshListener {

    override val screenName: String = "AllNotifications"
    /**
     * Scoped to the parent fragment, so the view model and its paging state are shared with the
     * pager rather than owned by this page.
     */
    val viewModel: NotificationViewModel by viewModels(ownerProducer = {requireParentFragment()})
    var notificationsAdapter: NotificationsAdapter? = null
    var userId = ""

    /**
     * When request code 3 returns result code 0 with a notification id extra, that notification is
     * removed from the adapter without a reload; any other result is ignored here.
     */
    override fun onForwardedActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onForwardedActivityResult(requestCode, resultCode, data)
        if (requestCode == 3) {
            if (resultCode == 0) {
                data?.getStringExtra("NOTIFICATION_ID")?.let {
                    notificationsAdapter?.removeNotificationById(it)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_notifications, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        notificationsAdapter?.doNothing()
    }


    /**
     * Gives haptic feedback on the swipe container, then reloads from the first page.
     */
    override fun onRefresh() {
        performHapticFeedback(requireView().findViewById(ViewIds.swipeToRefreshContainer))
        loadNotifications(refreshing = true)
    }

    override fun onResume() {
        super.onResume()
        // With no adapter, itemCount is null and the comparison is false, so only an existing but
        // empty adapter triggers a load here.
        if (notificationsAdapter?.itemCount == 0) {
            loadNotifications(true)
        }
        // Rebinds every row on each resume, whether or not a load was started.
        notificationsAdapter?.notifyDataSetChanged()

        // The parent pager shows an indicator when new notifications arrived; consume it by refreshing
        val newNotificationIndicator = (parentFragment as? NotificationPagerFragment)?.view?.findViewById<View?>(ViewIds.allNotificationsTab)?.findViewById<AppCompatImageView>(ViewIds.newNotificationIndicator)
        if (newNotificationIndicator?.isVisible == true) {
            showRefreshing()
            newNotificationIndicator?.hideView()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        userId = UserManager.getUserId()
        super.onViewCreated(view, savedInstanceState)
        setupAdapter()
        setupSwipeRefresh()
        requireView().findViewById<RelativeLayout>(ViewIds.newNotificationTagLayout).setDebouncedClick {
            showRefreshing()
        }
    }

    /**
     * With refreshing true the no-more-data flag is cleared first, so paging can run again after a
     * reload; with false the next page is requested.
     */
    private fun loadNotifications(refreshing: Boolean) {
        if (refreshing) notificationsAdapter?.setNoMoreData(false)
        // The lambda given to l turns the spinner on, the first lambda given to B handles results
        // and the second handles errors.
        disposables addItemSafely viewModel.loadNotifications2(refreshing, Queries.NOTIFICATION_TYPE.ALL.toString())
            .w(com.rp.b.e()).l {
                view?.findViewById<SwipeToRefreshLayout?>(ViewIds.swipeToRefreshContainer).apply {
                    this?.setRefreshing(true)
                }
            }.B({
                displayNotifications(it, refreshing)
                // Hiding the error layout here also clears it after a successful retry.
                view?.findViewById<View?>(ViewIds.errorLayout)?.hideView()
            }, {
                // The end of data marks the adapter and stops the spinner. A query in progress is
                // ignored, leaving the spinner as it is. Any other error
                // goes to onLoadFailed.
                when (it) {
                    is ErrorNoMoreData -> {
                        notificationsAdapter?.setNoMoreData(true)
                        view?.findViewById<SwipeToRefreshLayout?>(ViewIds.swipeToRefreshContainer).apply {
                            this?.setRefreshing(false)
                        }
                    }
                    is QueryAlreadyInProgress -> {
                    }
                    else -> onLoadFailed()
                }
            })
    }

    /**
     * Stops the spinner; the error layout appears only when the list is empty, so a failed page
     * load keeps the rows already shown.
     */
    fun onLoadFailed() {
        view?.findViewById<SwipeToRefreshLayout?>(ViewIds.swipeToRefreshContainer).apply {
            this?.setRefreshing(false)
        }
        if (notificationsAdapter?.itemCount == 0) {
            showEmptyState()
        }
    }

    /**
     * Used both by the new-notification tag click and when onResume consumes the pager's
     * indicator.
     */
    fun showRefreshing() {
        view?.findViewById<SwipeToRefreshLayout?>(ViewIds.swipeToRefreshContainer)?.setRefreshingNotify(true, true)
    }

    fun displayNotifications(notifications: List<Notification>, isRefresh: Boolean) {
        // isRefresh is passed on so the adapter can tell a reload from a next page; afterwards a
        // non-empty list is shown with the empty text hidden, and an empty one the other way
        // round.
        notificationsAdapter?.replaceNotifications(notifications, isRefresh)
        if (notificationsAdapter?.itemCount != 0) {
            view?.findViewById<RecyclerView?>(ViewIds.notificationsRecycleView)?.showView()
            view?.findViewById<TextView?>(ViewIds.noNotificationsText)?.makeInvisible()
        } else {
            view?.findViewById<RecyclerView?>(ViewIds.notificationsRecycleView)?.makeInvisible()
            view?.findViewById<TextView?>(ViewIds.noNotificationsText)?.showView()
        }
        view?.findViewById<SwipeToRefreshLayout?>(ViewIds.swipeToRefreshContainer)?.setRefreshing(false)
        // Each successful load hides the new-notification tag and copies the view model's
        // end-reached state into the adapter, so paging stops once the view model reports the end.
        setNewTagVisible(false)
        notificationsAdapter?.setNoMoreData(viewModel.notificationsState.isEndReached())
    }

    fun setupAdapter() {
        // A click goes first to the parent pager, then to the host activity; both casts require
        // this fragment to sit in a NotificationPagerFragment inside MainActivity.
        notificationsAdapter =  NotificationsAdapter(this, true) {notification ->
                (parentFragment as NotificationPagerFragment).onNotificationClicked(notification.notification)
                (hostActivity as MainActivity).handleMessageAction(notification)
        }

        view?.findViewById<RecyclerView?>(ViewIds.notificationsRecycleView)?.adapter = notificationsAdapter
        view?.findViewById<RecyclerView?>(ViewIds.notificationsRecycleView)?.layoutManager = LinearLayoutManager(hostActivity)
        view?.findViewById<RecyclerView?>(ViewIds.notificationsRecycleView)?.itemAnimator = DefaultItemAnimator()
        // The pagination callback asks for the next page with refreshing false, so the
        // no-more-data flag is left unchanged.
        view?.findViewById<RecyclerView?>(ViewIds.notificationsRecycleView)?.setOnPaginationListener(5) {
            loadNotifications(false)
        }
    }

    fun setupSwipeRefresh() {
        view?.findViewById<SwipeToRefreshLayout?>(ViewIds.swipeToRefreshContainer)?.setOnRefreshListener(this)
        view?.findViewById<SwipeToRefreshLayout?>(ViewIds.swipeToRefreshContainer)?.setProgressViewOffset(false, resources.getDimensionPixelSize(R.dimen.refresher_offset), resources.getDimensionPixelSize(R.dimen.refresher_offset_end))
    }

    fun showEmptyState() {
        view?.findViewById<View?>(ViewIds.errorLayout)?.showView()
        // Retry hides the error layout and the list, then reloads from the first page;
        // displayNotifications shows the list again once data arrives.
        view?.findViewById<TextView?>(ViewIds.retryButton)?.setDebouncedClick {
             view?.findViewById<View?>(ViewIds.errorLayout)?.hideView()
            requireView().findViewById<RecyclerView>(ViewIds.notificationsRecycleView).hideView()
            loadNotifications(true)
        }
    }

    fun setNewTagVisible(newState: Boolean) {
        // True shows the tag; false makes it invisible rather than hiding it.
        if (newState) view?.findViewById<RelativeLayout?>(ViewIds.newNotificationTagLayout)?.showView() else view?.findViewById<RelativeLayout?>(ViewIds.newNotificationTagLayout)?.makeInvisible()
    }
}
