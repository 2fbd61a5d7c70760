/*
 * Shows a scrollable feed of transitions from the activity-scoped CreationViewModel and lets the
 * user try one or start a new one. fetchTransitions loads a fresh list or the next page into the
 * adapter, and applyFeedState switches four views between loading, loaded, error and empty.
 * onCreateView inflates the layout, and onViewCreated then calls initViews before the first fetch
 * so the recycler already has its adapter when items arrive. Choices go to the parent through the
 * "CreateNewTransitionCta" fragment result, and because applyFeedState uses requireView, it needs
 * the view to exist.
 */
package com.mitania.transitionfeed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvovel.CreationViewModel
import com.logging.Logger
import com.nexus.addItemSafely
import com.nexus.getErrorMessageDefault
import com.nexus.makeInvisible
import com.nexus.setOnPaginationListenerDefault
import com.nexus.setTouchScaleFeedbackDefault
import com.nexus.showView
import com.evvalia.BaseActivity
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.dataModels.TransitionsLoopsProjection
import com.mivolix.mitania.models.responseModels.TransitionPost
import com.mivolix.mitania.views.transition.adapters.TransitionLanneRioAdapter

class TransitionFeedFragment : BaseUploadFragment() {

    /**
     * Built when the fragment is constructed; the click listener reads viewModel only when an item
     * is tapped, so the lazy delegate declared below is ready by then.
     */
    private var adapter: TransitionLanneRioAdapter =
        TransitionLanneRioAdapter(this, object : TransitionLanneRioAdapter.OnItemClickListener {
            override fun onItemClick(projection: TransitionsLoopsProjection) {
                createFromTransition(projection.transition)
                log(RizzleEvent.transitions_try_it_tapped, Bundle().apply {
                    putString("provenance", viewModel.provenance)
                    putString("transition_id", projection.id)
                })
            }
        })
    private val viewModel: CreationViewModel by activityViewModels()


    /**
     * With loadNextPage false this is a fresh load; with true it appends the next page fetched
     * through the view model's taskHolder.
     */
    private fun fetchTransitions(loadNextPage: Boolean = false) {
        if (!loadNextPage) {
            // A fresh load cancels the holder's running task and clears the adapter's end-of-data
            // flag, so a retry or reload starts paging again from the beginning.
            viewModel.taskHolder.cancel()
            adapter.setNoMoreData(false)
        }
        getDisposables() addItemSafely viewModel.getTransitionsData2()
            .D(com.nq.a.d())
            .w(com.rp.b.e())
            .l {
                // Only a fresh load switches to LOADING; paging keeps the current list visible.
                if (!loadNextPage) applyFeedState(FeedState.LOADING)
            }
            .j { postHideCommonLoader() }
            .B({ it ->
                adapter.submitItems(
                    it.map { TransitionsLoopsProjection(it) },
                    loadNextPage,
                    if (!loadNextPage) {
                        // The current camera transition post id goes to the adapter only on a
                        // fresh load; later pages pass null.
                        viewModel.segmentWrapper.cameraTransitionPost?.id
                    } else null
                )
                // Checked for every page, fresh or next, so any empty result applies EMPTY_LIST.
                if (it.isEmpty()) {
                    applyFeedState(FeedState.EMPTY_LIST)
                } else {
                    applyFeedState(FeedState.LOADED)
                }
                // The end-of-data flag is taken from taskHolder.hasMore() after each successful
                // page.
                adapter.setNoMoreData(!viewModel.taskHolder.hasMore())
            }, {
                // ErrorNoMoreData marks the end of paging, and QueryAlreadyInProgress or
                // PaginationError are only logged as warnings. In both cases the visible state
                // stays as it was; any other error is logged and shows the error layout.
                when (it) {
                    is ErrorNoMoreData -> adapter.setNoMoreData(true)
                    is QueryAlreadyInProgress,
                    is PaginationError -> Logger.warn("QueryAlreadyInProgress|PaginationError")
                    else -> {
                        Logger.e(it)
                        applyFeedState(FeedState.ERROR)
                    }
                }
            })
    }

    /**
     * The visible screen state; applyFeedState turns each value into a set of visible and
     * invisible views.
     */
    enum class FeedState {
        LOADING,
        LOADED,
        ERROR,
        EMPTY_LIST
    }

    /**
     * Each branch sets all four views, so the result never depends on the state before. The main
     * layout is shown only in LOADED, and the create button is shown in LOADED and EMPTY_LIST but
     * hidden in LOADING and ERROR.
     */
    private fun applyFeedState(fs: FeedState) {
        when (fs) {
            FeedState.LOADING -> {
                postShowCommonLoader()
                requireView().findViewById<CoordinatorLayout>(R.id.transition_feed_main_layout)
                    .makeInvisible()
                requireView().findViewById<View>(R.id.transition_feed_error_layout).makeInvisible()
                requireView().findViewById<AppCompatTextView>(R.id.transition_feed_no_post_available)
                    .makeInvisible()
                requireView().findViewById<LinearLayout>(R.id.transition_feed_btn_create_layout)
                    .makeInvisible()
            }
            FeedState.LOADED -> {
                postHideCommonLoader()
                requireView().findViewById<CoordinatorLayout>(R.id.transition_feed_main_layout)
                    .showView()
                requireView().findViewById<View>(R.id.transition_feed_error_layout).makeInvisible()
                requireView().findViewById<AppCompatTextView>(R.id.transition_feed_no_post_available)
                    .makeInvisible()
                requireView().findViewById<LinearLayout>(R.id.transition_feed_btn_create_layout)
                    .showView()
            }
            FeedState.ERROR -> {
                postHideCommonLoader()
                requireView().findViewById<View>(R.id.transition_feed_error_layout).showView()
                requireView().findViewById<CoordinatorLayout>(R.id.transition_feed_main_layout)
                    .makeInvisible()
                requireView().findViewById<AppCompatTextView>(R.id.transition_feed_no_post_available)
                    .makeInvisible()
                requireView().findViewById<LinearLayout>(R.id.transition_feed_btn_create_layout)
                    .makeInvisible()
            }
            FeedState.EMPTY_LIST -> {
                postHideCommonLoader()
                requireView().findViewById<AppCompatTextView>(R.id.transition_feed_no_post_available)
                    .showView()
                requireView().findViewById<CoordinatorLayout>(R.id.transition_feed_main_layout)
                    .makeInvisible()
                requireView().findViewById<View>(R.id.transition_feed_error_layout).makeInvisible()
                requireView().findViewById<LinearLayout>(R.id.transition_feed_btn_create_layout)
                    .showView()
            }
        }
    }


    /**
     * Passes the adapter's current center item position back to scheduleSelection; called on every
     * resume.
     */
    private fun refreshAdapter() {
        adapter.scheduleSelection(adapter.getCenterItemPosition())
    }

    override fun onResume() {
        super.onResume()
        refreshAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // Runs after initViews, because the first fetch submits items to the adapter that
        // initViews attaches to the recycler.
        fetchTransitions()
        // The retry button sits inside the error layout and starts a fresh load, which cancels any
        // running task first.
        view.findViewById<View>(R.id.transition_feed_error_layout)
            .findViewById<TextView>(R.id.error_action_btn).setTouchScaleFeedbackDefault {
                fetchTransitions()
            }
    }


    override fun getScreenName(): String = "TransitionFeed"
    /**
     * tp may be null, and its id is then passed to getTransitionPost as null.
     */
    private fun createFromTransition(tp: TransitionPost?) {
        viewModel.getTransitionPost(tp?.id)
            .D(com.nq.a.d())
            .w(com.rp.b.e())
            .l {
                postShowCommonLoader()
            }
            .j {
                postHideCommonLoader()
            }
            .B({
                // On success the fetched post is stored as the camera transition before the parent
                // is told. The result uses the same request key as the create button but carries
                // "tryTransitionCta" instead, so the listener can tell the two apart by the bundle
                // key.
                viewModel.setCameraTransition(it)
                setFragmentResult(
                    "CreateNewTransitionCta",
                    bundleOf("tryTransitionCta" to true)
                )
            }, {
                Logger.e(it)
                // A failure shows a snackbar with the error's default message, and the feed state
                // is left unchanged.
                showSnack(it.getErrorMessageDefault(), BaseActivity.SnackType.ERROR)
            })
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_transition_feed, container, false)
    }


    private fun initViews() {
        requireView().findViewById<AppCompatImageView>(R.id.transition_feed_btn_cancel)
            .setTouchScaleFeedbackDefault {
                // hostActivity is nullable; without a host activity the tap does nothing.
                hostActivity?.forceBackPress()
            }

        requireView().findViewById<LinearLayout>(R.id.transition_feed_btn_create_layout)
            .setTouchScaleFeedbackDefault {
                log(RizzleEvent.transitions_create_new_tapped, Bundle().apply {
                    putString("provenance", viewModel.provenance)
                })
                // Tells the parent to start a new transition; the bundle key matches the request
                // key.
                setFragmentResult(
                    "CreateNewTransitionCta",
                    bundleOf("CreateNewTransitionCta" to true)
                )
            }

        requireView().findViewById<RecyclerView>(R.id.transition_feed_recycler).apply {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = this@TransitionFeedFragment.adapter
            // Scrolling to the pagination point requests the next page rather than a fresh load.
            setOnPaginationListenerDefault {
                fetchTransitions(true)
            }
            androidx.recyclerview.widget.k().b(this)
        }
    }


    companion object {
        /**
         * Takes no arguments, so the fragment needs no bundle and reads everything from the shared
         * view model.
         */
        fun create() = TransitionFeedFragment()
    }
}
