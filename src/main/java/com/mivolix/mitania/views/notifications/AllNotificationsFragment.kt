/*
 * Shows the full notification list inside a parent pager fragment, sharing a
 * NotificationsViewModel with that parent. Pull-to-refresh, the new-notification tag, the error
 * retry button, resuming while the parent's dot is visible, and scrolling near the end all go
 * through getNotifications. Its results land in setData, and its failures end the list, are
 * ignored, or go to handleError. setData and handleError both stop the spinners, then use the
 * adapter's item count to choose between the list, the empty text and the error layout.
 */
package com.mivolix.mitania.views.notifications

import io.reactivex.rxkotlin.plusAssign
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.attachPagination
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.isVisible
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.Notification
import com.mivolix.mitania.viewModels.NotificationsViewModel
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.customViews.SwipeToRefreshLayout
import com.mivolix.mitania.views.mainFeed.MainActivity

import io.reactivex.android.schedulers.AndroidSchedulers

class AllNotificationsFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    var adapter: NotificationsAdapter? = null
    private var profileUserID: String = ""
    /**
     * Scoped to the parent fragment, so sibling fragments in the same parent get the same view
     * model and query state; requireParentFragment throws if this fragment is not nested.
     */
    internal val model: NotificationsViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_notifications, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        profileUserID = UserManager.userId
        super.onViewCreated(view, savedInstanceState)
        // The adapter is built here. Until then, every adapter?. call in setData and
        // getNotifications does nothing.
        setUpRecycleView()
        setUpSwipeRefresh()
        requireView().findViewById<RelativeLayout>(R.id.new_notification_tag_layout).click {
            refreshNotifications()
        }
    }

    fun refreshNotifications() {
        // The spinner is set here by hand because this path calls getNotifications directly rather
        // than going through onRefresh.
        requireView().findViewById<SwipeToRefreshLayout>(R.id.swipe_to_refresh_container)?.isRefreshing = true
        getNotifications(true)
    }

    /**
     * isFirstCursor is passed to the adapter so it can tell a fresh first page from a further
     * page. For example, an empty first page leaves itemCount at 0, so the list is hidden and the
     * no-notification text is shown.
     */
    fun setData(notifications: List<Notification>, isFirstCursor: Boolean = false) {
        adapter?.replaceNotifications(notifications, isFirstCursor)
        if (adapter?.itemCount == 0) {
            requireView().findViewById<RecyclerView>(R.id.notifications_recycle_view)?.hide()
            requireView().findViewById<TextView>(R.id.no_notification)?.show()
        } else {
            requireView().findViewById<RecyclerView>(R.id.notifications_recycle_view)?.show()
            requireView().findViewById<TextView>(R.id.no_notification)?.hide()
        }
        requireView().findViewById<ProgressBar>(R.id.progress_bar)?.hide()
        requireView().findViewById<SwipeToRefreshLayout>(R.id.swipe_to_refresh_container)?.isRefreshing =
                false
        showNewNotificationTag(false)
        // This is read from the query state after every page so that pagination stops once the
        // last cursor has been loaded.
        adapter?.noMoreData = model.notificationsQueryState.isLastCursor
    }

    private fun getNotifications(isFirstCursor: Boolean) {
        // A first-page load clears the end-of-data flag, so scrolling can page again after an
        // earlier ErrorNoMoreData.
        if(isFirstCursor) {
            adapter?.noMoreData = false
        }
        // The stream is observed on the main thread because both callbacks touch views. It is
        // added to the base fragment's subscriptions.
        subscriptions += model.loadNotifications(isFirstCursor, Queries.NOTIFICATION_TYPE.ALL.toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    setData(it, isFirstCursor)
                    requireView().findViewById<View>(R.id.error_layout)?.gone()
                }, {
                    // ErrorNoMoreData only marks the end and stops the spinner, keeping the
                    // current items. QueryAlreadyInProgress and PaginationError are left without
                    // any UI change. Every other error goes to handleError.
                    when(it) {
                        is ErrorNoMoreData -> {
                            adapter?.noMoreData = true
                            requireView().findViewById<SwipeToRefreshLayout>(R.id.swipe_to_refresh_container)?.isRefreshing = false
                        }
                        is QueryAlreadyInProgress, is PaginationError -> {
                        }
                        else -> {
                            handleError()
                        }
                    }
                })
    }

    private fun setUpRecycleView() {
        // The click handler casts the parent to NotificationPagerFragment and the activity to
        // MainActivity, so it assumes this fragment is hosted there.
        adapter = NotificationsAdapter(this, true) {
            (parentFragment as NotificationPagerFragment).logMessageClick(it.notification)
            (activity as MainActivity).onNotificationClick(it)
        }
        requireView().findViewById<RecyclerView>(R.id.notifications_recycle_view)?.apply {
            adapter = this@AllNotificationsFragment.adapter
            layoutManager = LinearLayoutManager(activity)
            itemAnimator = DefaultItemAnimator()
            // Pagination always asks for a following page (isFirstCursor false), so the adapter
            // receives the results as additions.
            attachPagination(5, onPaginated = {
                getNotifications(false)
            })
        }
    }

    private fun setUpSwipeRefresh() {
        requireView().findViewById<SwipeToRefreshLayout>(R.id.swipe_to_refresh_container)?.setOnRefreshListener(this)
        requireView().findViewById<SwipeToRefreshLayout>(R.id.swipe_to_refresh_container)?.setProgressViewOffset(false, resources.getDimensionPixelSize(R.dimen.refresher_offset), resources.getDimensionPixelSize(R.dimen.refresher_offset_end))
    }

    override fun onRefresh() {
        getNotifications(true)
    }

    private fun showNetworkError() {
        requireView().findViewById<View>(R.id.error_layout)?.show()
        // The retry handler is attached each time the error shows. It swaps the error for the
        // progress bar, hides the list and reloads from the first cursor.
        requireView().findViewById<TextView>(R.id.error_action_btn)?.click {
            requireView().findViewById<View>(R.id.error_layout)?.gone()
            requireView().findViewById<ProgressBar>(R.id.progress_bar)?.show()
            requireView().findViewById<RecyclerView>(R.id.notifications_recycle_view).gone()
            getNotifications(true)
        }
    }

    fun handleError() {
        requireView().findViewById<ProgressBar>(R.id.progress_bar)?.hide()
        requireView().findViewById<SwipeToRefreshLayout>(R.id.swipe_to_refresh_container)?.isRefreshing =
                false
        // The full-screen error appears only when nothing is listed. With items already present, a
        // failure just stops the spinners and keeps them.
        if (adapter?.itemCount == 0) {
            showNetworkError()
        }
    }

    override fun onPause() {
        super.onPause()
        adapter?.doNothing()
    }

    override fun onResume() {
        super.onResume()
        // Rebinds the visible rows, then reloads from the first page if the parent's image_all dot
        // is showing, and hides that dot so the next resume does not reload again.
        adapter?.notifyDataSetChanged()
        (parentFragment as? NotificationPagerFragment)?.requireView()?.findViewById<View>(R.id.notification_dot_layout)?.findViewById<AppCompatImageView>(R.id.image_all)?.also {
            if (it.isVisible()) {
                refreshNotifications()
                it.gone()
            }
        }
    }

    /**
     * Uses the nullable view, so a call while no view exists does nothing instead of throwing.
     * setData always passes false here.
     */
    fun showNewNotificationTag(value: Boolean) {
        if (value) {
            view?.findViewById<RelativeLayout>(R.id.new_notification_tag_layout)?.show()
        } else {
            view?.findViewById<RelativeLayout>(R.id.new_notification_tag_layout)?.hide()
        }
    }

    override fun onBaseActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onBaseActivityResult(requestCode, resultCode, data)
        // Request code 3 with RESULT_CANCELED removes the notification whose id comes back in the
        // NOTIFICATION_ID extra. If that extra is missing, the method returns without changes.
        when(requestCode) {
            3 -> {
                if(resultCode == Activity.RESULT_CANCELED) {
                    if (data != null) {
                        adapter?.removeNotificationById(data.getStringExtra("NOTIFICATION_ID") ?: return)
                    }
                }
            }
        }
    }
}
