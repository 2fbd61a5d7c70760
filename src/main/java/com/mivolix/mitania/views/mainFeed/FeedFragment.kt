package com.mivolix.mitania.views.mainFeed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.viewModels.FeedViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.customViews.SwipeToRefreshLayout
import com.mivolix.mitania.views.mainFeed.feedAdapter.adapter.FeedAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import timber.log.Timber

/**
 * The feed page of the main screen: posts from FeedViewModel in a vertical list that snaps one post
 * per screen, with the next page fetched as the user nears the end. Opened normally it shows the
 * main feed; when MainActivity was started with post ids (MainActivity.FEED_DATA) it shows those
 * posts first, starting at MainActivity.INITIAL_FEED_INDEX, and pages through the screen they came
 * from (the bundle's NAVIGATED_FROM).
 */
class FeedFragment : BaseFragment() {

    enum class FeedState {
        PRIMARY_FEED,
        SECONDARY_FEED,
        RESPONSE_FEED,
        EXPAND_SECONDARY_FEED,
        COLLAPSE_SECONDARY_FEED,
        COLLAPSE_SECONDARY_FEED_TO_SEMI,
        EXPAND_SEMI_SECONDARY_FEED,
        COLLAPSE_SEMI_SECONDARY_FEED,
        EXPAND_RESPONSE_FEED,
        COLLAPSE_RESPONSE_FEED,
        COLLAPSE_RESPONSE_FEED_TO_SEMI,
        EXPAND_SEMI_RESPONSE_FEED,
        COLLAPSE_SEMI_RESPONSE_FEED
    }

    companion object {
        enum class SCROLL_DIRECTION {
            UP, DOWN
        }

        /**
         * The next page is asked for when the visible post is this close to the end of the list.
         */
        private const val PAGING_THRESHOLD = 3
    }

    val model: FeedViewModel by viewModels()

    var adapter: FeedAdapter? = null

    var currentFeedState = FeedState.PRIMARY_FEED

    /**
     * True while the feed shows a channel's posts beside the main feed (the channel page can then be
     * swiped to).
     */
    val isSecondaryFeed: Boolean
        get() = currentFeedState == FeedState.SECONDARY_FEED

    /**
     * Index, within the next list handed to addItemsToFeed, of the post to open at; -1 for none.
     */
    var initialScrollPosition = -1

    private var recyclerView: RecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_feed, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.feed_recycler_view)
        recyclerView = list
        list.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // One post per screen, as a vertical pager.
        PagerSnapHelper().attachToRecyclerView(list)
        val feedAdapter = adapter ?: FeedAdapter(this, list)
        feedAdapter.recyclerView = list
        adapter = feedAdapter
        list.adapter = feedAdapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    feedAdapter.onVisiblePostChanged()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val last = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                if (dy > 0 && last >= feedAdapter.itemCount - PAGING_THRESHOLD) {
                    fetchFeed(SCROLL_DIRECTION.DOWN)
                }
            }
        })
        view.findViewById<SwipeToRefreshLayout>(R.id.swipe_to_refresh_container).setOnRefreshListener {
            refreshFeed()
        }
        if (feedAdapter.itemCount == 0) loadInitialItems()
    }

    /**
     * The posts MainActivity was started with, or the first page of the main feed.
     */
    private fun loadInitialItems() {
        val extras = activity?.intent?.extras
        when {
            extras?.getString("NAVIGATED_FROM") == "CONTINUE_WATCHING" -> {
                model.isMainFeed = false
                showLoader()
                subscriptions += model.loadContinueWatchingData(extras)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        initialScrollPosition = it.first
                        addItemsToFeed(it.second)
                    }, ::onFeedError)
            }
            extras?.containsKey(MainActivity.FEED_DATA) == true -> {
                model.isMainFeed = false
                initialScrollPosition = extras.getInt(MainActivity.INITIAL_FEED_INDEX, 0)
                showLoader()
                subscriptions += model.addFeedItemsFromId(extras)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(HandleIntentDataConsumer(this), ::onFeedError)
            }
            else -> fetchFeed(SCROLL_DIRECTION.DOWN)
        }
    }

    /**
     * Asks the view model for the next page; a query already running or the end of the data is not
     * an error.
     */
    fun fetchFeed(direction: SCROLL_DIRECTION) {
        if (model.getQueryInProgress()) return
        if (adapter?.itemCount == 0) showLoader()
        subscriptions += model.fetchFeed(direction)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ addItemsToFeed(it) }, ::onFeedError)
    }

    private fun refreshFeed() {
        adapter?.clearItems()
        fetchFeed(SCROLL_DIRECTION.DOWN)
    }

    /**
     * Appends posts to the feed. When initialScrollPosition is set, the feed jumps to that post of
     * this list and the position is cleared.
     */
    fun addItemsToFeed(items: List<ForYouFeed>) {
        hideLoader()
        val start = adapter?.itemCount ?: 0
        adapter?.appendItems(items)
        if (initialScrollPosition != -1) {
            recyclerView?.scrollToPosition(start + initialScrollPosition)
            initialScrollPosition = -1
        }
        recyclerView?.post { adapter?.onVisiblePostChanged() }
    }

    private fun onFeedError(error: Throwable) {
        hideLoader()
        when (error) {
            is QueryAlreadyInProgress, is ErrorNoMoreData -> Timber.d("feed: ${error.javaClass.simpleName}")
            else -> {
                Timber.e(error)
                if (adapter?.itemCount == 0) showSnack(R.string.network_error_text, BaseActivity.SNACK.ERROR)
            }
        }
    }

    private fun showLoader() {
        view?.findViewById<ProgressBar>(R.id.feed_progress)?.show()
    }

    private fun hideLoader() {
        view?.findViewById<ProgressBar>(R.id.feed_progress)?.gone()
        view?.findViewById<SwipeToRefreshLayout>(R.id.swipe_to_refresh_container)?.isRefreshing = false
    }

    /**
     * Told by FeedPagerFragment when a horizontal swipe starts on the feed (DRAGGING) and when one
     * settles back on it (IDLE): playback pauses for the swipe and resumes after it.
     */
    fun onViewPagerStateChange(state: Int) {
        when (state) {
            ViewPager.SCROLL_STATE_DRAGGING -> model.pausePlayback()
            ViewPager.SCROLL_STATE_IDLE -> if (isResumed) model.startPlayback()
        }
    }

    override fun onResume() {
        super.onResume()
        model.startPlayback()
    }

    override fun onPause() {
        model.pausePlayback()
        super.onPause()
    }

    override fun onDestroyView() {
        adapter?.releasePlayer()
        recyclerView?.adapter = null
        recyclerView = null
        super.onDestroyView()
    }
}
