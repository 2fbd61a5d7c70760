/*
 * Shows mention notifications in a paged list with pull-to-refresh, an empty message, an error
 * screen with retry and a tag for new items. Pages come from a NotificationsViewModel shared with
 * the parent fragment, through loadMentionNotifications. getNotifications(true) reloads from the
 * first page; swipe, the new-items tag, retry and the parent's mention dot all use it.
 * getNotifications(false) is driven by scrolling the list. Successful pages go through setData,
 * which updates the adapter and every status view, while failures go through the error branches
 * and handleError. setUpRecycleView must run before any load, because the adapter is null until
 * then and every adapter?. call is a no-op.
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
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.attachPagination
import com.mivolix.mitania.helpers.isVisible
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

class MentionsNotificationsFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    private var profileUserID = ""
    internal var adapter: NotificationsAdapter? = null
    /**
     * Scoped to the parent fragment, so this fragment and anything else using the parent as owner
     * get the same view model and its query state.
     */
    internal val model by viewModels<NotificationsViewModel>({
        requireParentFragment()
    })

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_notifications, container, false)
    }

    /**
     * When request code 3 comes back cancelled with a NOTIFICATION_ID extra, the matching row is
     * removed from the adapter; any other result, or a missing intent or extra, changes nothing.
     */
    override fun onBaseActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onBaseActivityResult(requestCode, resultCode, intent)
        if (requestCode == 3 && resultCode == Activity.RESULT_CANCELED) {
            intent?.getStringExtra("NOTIFICATION_ID")?.let { id ->
                adapter?.removeNotificationById(id)
            }
        }
    }

    override fun onRefresh() {
        getNotifications(true)
    }

    /**
     * Redraws the current rows, then checks the mention dot in the parent pager. The as? cast
     * gives null under any other parent, so no reload happens there. A visible dot triggers a
     * reload from the first page and is then hidden, so it fires once.
     */
    override fun onResume() {
        super.onResume()
        adapter?.refreshItems()
        val notificationImageDot = (parentFragment as? NotificationPagerFragment)?.view?.findViewById<View>(R.id.notification_dot_layout)
                ?.findViewById<AppCompatImageView>(R.id.image_mention)
        if (notificationImageDot != null && notificationImageDot.isVisible()) {
            refreshNotifications()
            notificationImageDot.gone()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        profileUserID = UserManager.userId
        super.onViewCreated(view, savedInstanceState)
        setUpRecycleView()
        setUpSwipeRefresh()
        this.view!!.findViewById<RelativeLayout>(R.id.new_notification_tag_layout).click {
            refreshNotifications()
        }
    }

    private fun setUpRecycleView() {
        // A row click first reports the notification to the parent pager, then passes the item to
        // the hosting MainActivity.
        adapter = NotificationsAdapter(this, true) {
            (parentFragment as NotificationPagerFragment).logMessageClick(it.notification)
            (activity as MainActivity).onNotificationClick(it)
        }
        view!!.findViewById<RecyclerView>(R.id.notifications_recycle_view)?.adapter = adapter
        view!!.findViewById<RecyclerView>(R.id.notifications_recycle_view)?.layoutManager = LinearLayoutManager(activity)
        view!!.findViewById<RecyclerView>(R.id.notifications_recycle_view)?.itemAnimator = DefaultItemAnimator()
        // Scrolling toward the end requests a following page, with isFirstCursor false, instead of
        // restarting from the first page.
        view!!.findViewById<RecyclerView>(R.id.notifications_recycle_view)?.attachPagination(5, onPaginated = { getNotifications(false) })
    }

    private fun setUpSwipeRefresh() {
        view!!.findViewById<SwipeToRefreshLayout>(R.id.swipe_to_refresh_container).setOnRefreshListener(this)
        with (view!!.findViewById<SwipeToRefreshLayout>(R.id.swipe_to_refresh_container)) {
            // Sets the refresh spinner's start and end positions from the two dimension resources,
            // with no scaling.
            setProgressViewOffset(false, resources.getDimensionPixelSize(R.dimen.refresher_offset), resources.getDimensionPixelSize(R.dimen.refresher_offset_end))
        }
    }

    private fun getNotifications(isFirstCursor: Boolean) {
        // Results are observed on the main thread because both handlers change views; the
        // disposable is kept in subscriptions.
        subscriptions += model.loadMentionNotifications(isFirstCursor, Queries.NOTIFICATION_TYPE.MENTION.toString()).observeOn(AndroidSchedulers.mainThread()).subscribe({ response ->
            setData(response, isFirstCursor)
            view!!.findViewById<View>(R.id.error_layout).gone()
        }, { throwable ->
            when (throwable) {
                is ErrorNoMoreData -> {
                    // No further pages exist, so pagination is switched off and the spinner stops,
                    // but the loaded rows stay.
                    adapter?.noMoreData = true
                    view!!.findViewById<SwipeToRefreshLayout>(R.id.swipe_to_refresh_container)?.isRefreshing = false
                }
                is QueryAlreadyInProgress -> {
                }
                is PaginationError -> {
                }
                else -> {
                    // A request already in progress or a failed following page is ignored by the
                    // empty branches above; any other error goes to handleError.
                    handleError()
                }
            }
        })
    }

    fun refreshNotifications() {
        // This sets the swipe layout to refreshing and reloads from the first page.
        view!!.findViewById<SwipeToRefreshLayout>(R.id.swipe_to_refresh_container)?.isRefreshing = true
        getNotifications(true)
    }

    /**
     * The isFirstCursor flag is passed on to the adapter, which combines the new page with the
     * current rows.
     */
    fun setData(notifications: List<Notification>, isFirstCursor: Boolean = false) {
        adapter?.replaceNotifications(notifications, isFirstCursor)
        // Visibility follows the row count after the update; for example, an empty first page
        // gives zero rows and shows the no-mentions text instead of the list.
        if (adapter?.itemCount == 0) {
            view!!.findViewById<RecyclerView>(R.id.notifications_recycle_view)?.hide()
            view!!.findViewById<TextView>(R.id.no_notification)?.show()
        } else {
            view!!.findViewById<RecyclerView>(R.id.notifications_recycle_view)?.show()
            view!!.findViewById<TextView>(R.id.no_notification)?.hide()
        }
        view!!.findViewById<TextView>(R.id.no_notification)?.text = string(R.string.no_mentions_found_message)
        view!!.findViewById<ProgressBar>(R.id.progress_bar)?.hide()
        view!!.findViewById<SwipeToRefreshLayout>(R.id.swipe_to_refresh_container)?.isRefreshing = false
        showNewNotificationTag(false)
        // Pagination stops once the view model's mention query state reports the last cursor.
        adapter?.noMoreData = model.mentionsQueryState.isLastCursor
    }

   /**
    * The retry listener is set again each time the error shows. A tap hides the list and the
    * error, shows the progress bar and reloads from the first page.
    */
   private fun showNetworkError() {
        view!!.findViewById<View>(R.id.error_layout)?.show()
        view!!.findViewById<TextView>(R.id.error_action_btn)?.click {
            view!!.findViewById<RecyclerView>(R.id.notifications_recycle_view)?.gone()
            view!!.findViewById<View>(R.id.error_layout)?.gone()
            view!!.findViewById<ProgressBar>(R.id.progress_bar)?.show()
            getNotifications(true)
        }
    }

    fun handleError() {
        view!!.findViewById<ProgressBar>(R.id.progress_bar)?.hide()
        // The error screen appears only when no rows are loaded, so a failed refresh over existing
        // rows just stops the spinners.
        if (adapter?.itemCount == 0) {
            showNetworkError()
        }
        view!!.findViewById<SwipeToRefreshLayout>(R.id.swipe_to_refresh_container)?.isRefreshing = false
    }

    /**
     * Uses view?. so the call does nothing when the fragment has no view.
     */
    fun showNewNotificationTag(visible: Boolean) {
        if (visible) view?.findViewById<RelativeLayout>(R.id.new_notification_tag_layout)?.show()
        else view?.findViewById<RelativeLayout>(R.id.new_notification_tag_layout)?.hide()
    }
}
