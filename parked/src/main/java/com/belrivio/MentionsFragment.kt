/*
 * Shows the user's mention notifications in a paged list, loaded through a view model shared with
 * the parent pager fragment. onViewCreated sets up the adapter, list and swipe container.
 * fetchMentions handles every load: refresh=true reloads from the start, and false asks for the
 * next page when scrolling nears the end. Results go to showNotifications, and failures either
 * stop paging or go to handleLoadError. A cancelled detail result that carries a notification id
 * removes that item from the adapter.
 */
package com.belrivio

import android.app.Activity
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
import com.app.resources.ViewIds
import com.quabetra.getStringResource
import com.zalvovel.NotificationViewModel
import com.j2.c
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

/**
 * The fragment implements c.j and passes itself to the swipe container's setOnRefreshListener.
 */
class MentionsFragment : BaseUploadFragment(), c.j {
  /**
   * Null until setupRecycler runs, and every use goes through a safe call, so calls made before
   * then do nothing.
   */
  var adapter: NotificationsAdapter? = null
  var userId = ""
  
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Only a cancelled result with data for request code 3 removes an item. An OK result or any
    // other request code leaves the list as it is.
    if (requestCode == DETAIL_REQUEST_ID && resultCode == Activity.RESULT_CANCELED && data != null) {
      val notificationId = data.getStringExtra("NOTIFICATION_ID")
      if (notificationId != null) {
        adapter?.removeNotificationById(notificationId)
      }
    }
  }


  /**
   * Also returned as the screen name by getScreenName.
   */
  val title = "Mentions"
  // Shared with the parent pager fragment
  val viewModel: NotificationViewModel by viewModels({ requireParentFragment() })

  /**
   * Gives haptic feedback on the swipe container, then reloads from the first page.
   */
  override fun N() {
    performHapticFeedback(requireView().findViewById(ViewIds.swipe_to_refresh_container))
    fetchMentions(true)
  }

  override fun P1() {
    super.P1()
    // A full reload happens only when the list is empty. A populated list keeps its items and is
    // only redrawn by refreshItems.
    if (adapter?.getItemCount() == 0) {
      fetchMentions(true)
    }
    adapter?.refreshItems()
    // A visible indicator on the parent means new mentions arrived: reload and clear it
    val newMentionsIndicator = (parentFragment as? NotificationPagerFragment)
        ?.view
        ?.findViewById<View>(ViewIds.notification_tab_layout)
        ?.findViewById<AppCompatImageView>(ViewIds.new_mentions_indicator)
    // The indicator is hidden after triggering the refresh, so a later P1 call does not reload
    // again for the same mentions.
    if (newMentionsIndicator != null && newMentionsIndicator.isVisible()) {
      triggerRefresh()
      newMentionsIndicator.hideView()
    }
  }


  override fun getScreenName() = title

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.fragment_notifications, container, false)
  }


  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Read before super.onViewCreated, so userId is set by the time the base class runs.
    userId = UserManager.getUserId()
    super.onViewCreated(view, savedInstanceState)
    setupRecycler()
    setupRefresher()
    requireView().findViewById<RelativeLayout>(ViewIds.new_notification_tag_layout).setDebouncedClick {
      triggerRefresh()
    }
  }
  
  /**
   * refresh is passed both to the view model query, together with the MENTION type string, and to
   * replaceNotifications.
   */
  fun fetchMentions(refresh: Boolean) {
    addItemSafely(disposables,
        viewModel.loadMentionNotifications(refresh, Queries.NOTIFICATION_TYPE.MENTION.toString())
        .w(com.rp.b.e())
        .l {
          // view? is used so that a fragment whose view is gone skips the spinner instead of
          // failing.
          view?.findViewById<SwipeToRefreshLayout?>(ViewIds.swipe_to_refresh_container)?.setRefreshing(true)
        }
        .B({
          showNotifications(it, refresh)
          // A successful load hides any error layout left over from an earlier failure.
          requireView().findViewById<View>(ViewIds.error_layout).hideView()
        }, {
          // ErrorNoMoreData ends paging and stops the spinner. QueryAlreadyInProgress and
          // PaginationError are ignored and leave the spinner as it is. Any other error goes to
          // handleLoadError.
          when (it) {
            is ErrorNoMoreData -> {
              adapter?.setNoMoreData(true)
              view?.findViewById<SwipeToRefreshLayout?>(ViewIds.swipe_to_refresh_container)?.setRefreshing(false)
            }
            is QueryAlreadyInProgress, is PaginationError -> {
            }
            else -> handleLoadError()
          }
        }))
  }

  fun triggerRefresh() {
    view?.findViewById<SwipeToRefreshLayout?>(ViewIds.swipe_to_refresh_container)?.n(true, true)
  }
  
  fun showNotifications(notifications: List<Notification>, refresh: Boolean) {
    adapter?.replaceNotifications(notifications, refresh)
    // The count is checked after the replace. For example, 0 items makes the list invisible and
    // shows the empty message, while any other count does the reverse.
    if (adapter?.getItemCount() != 0) {
      view?.findViewById<RecyclerView?>(ViewIds.notifications_recycler_view)?.showView()
      view?.findViewById<TextView?>(ViewIds.empty_list_message)?.makeInvisible()
    } else {
      view?.findViewById<RecyclerView?>(ViewIds.notifications_recycler_view)?.makeInvisible()
      view?.findViewById<TextView?>(ViewIds.empty_list_message)?.showView()
    }
    // The empty message text is set on every load, whichever branch ran.
    view?.findViewById<TextView>(ViewIds.empty_list_message)?.text = getStringResource(R.string.no_mentions_found_message)

    view?.findViewById<SwipeToRefreshLayout?>(ViewIds.swipe_to_refresh_container)?.setRefreshing(false)
    setNewTagVisible(false)
    // Paging stops once viewModel.mentionsState is null.
    adapter?.setNoMoreData(viewModel.mentionsState.isNull())
  }

  fun showErrorLayout() {
    view?.findViewById<View>(ViewIds.error_layout)?.showView()
    // The retry listener is reattached each time the layout is shown. A tap hides the list and the
    // error, then reloads from the start.
    view?.findViewById<TextView>(ViewIds.retry_button)?.setDebouncedClick {
      view?.findViewById<RecyclerView?>(ViewIds.notifications_recycler_view)?.hideView()
      view?.findViewById<View>(ViewIds.error_layout)?.hideView()
      fetchMentions(true)
    }
  }
  
  fun handleLoadError() {
    // The error layout only appears over an empty list. When items are already shown, a failure
    // just stops the spinner.
    if (adapter?.getItemCount() == 0) {
      showErrorLayout()
    }
    view?.findViewById<SwipeToRefreshLayout?>(ViewIds.swipe_to_refresh_container)?.setRefreshing(false)
  }

  fun setupRecycler() {
    // The click lambda first tells the parent pager, then casts the host activity to MainActivity,
    // so this fragment expects that host.
    adapter = NotificationsAdapter(
        this,
        true
    ) {
      (parentFragment as? NotificationPagerFragment)?.onNotificationClicked(it.notification)
      (getHostActivity() as MainActivity).handleMessageAction(it)
    }
    view?.findViewById<RecyclerView?>(ViewIds.notifications_recycler_view)?.adapter = adapter
    view?.findViewById<RecyclerView?>(ViewIds.notifications_recycler_view)?.layoutManager = LinearLayoutManager(getHostActivity())
    view?.findViewById<RecyclerView?>(ViewIds.notifications_recycler_view)?.itemAnimator = DefaultItemAnimator()
    // Passes 5 and reverseScroll = false to the pagination helper, whose callback requests the
    // next page.
    view?.findViewById<RecyclerView?>(ViewIds.notifications_recycler_view)
        ?.setOnPaginationListener(5, reverseScroll = false) {
          fetchMentions(false)
        }
  }
  
  fun setupRefresher() {
    val swipe = requireView().findViewById<SwipeToRefreshLayout>(ViewIds.swipe_to_refresh_container)
    swipe.setOnRefreshListener(this)
    swipe.m(false, resources.getDimensionPixelSize(R.dimen.refresher_offset), resources.getDimensionPixelSize(R.dimen.refresher_offset_end))
  }
  
  /**
   * showNotifications calls this with false after every successful load.
   */
  fun setNewTagVisible(visible: Boolean) {
    if (visible) {
      view?.findViewById<RelativeLayout?>(ViewIds.new_notification_tag_layout)?.showView()
    } else {
      view?.findViewById<RelativeLayout?>(ViewIds.new_notification_tag_layout)?.makeInvisible()
    }
  }
  
  companion object {
    /**
     * The request code that onActivityResult checks for detail results.
     */
    const val DETAIL_REQUEST_ID = 3
  }
}
