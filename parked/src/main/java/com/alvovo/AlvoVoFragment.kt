/*
 * Shows a paged list of scheduled posts taken from a view model shared with the host activity,
 * with a loader, the list and an error panel as its visible states. On view creation it sets up
 * the toolbar and recycler, switches to the loading state and calls loadFeed, which resets the
 * view model's cursor and fills the adapter with the first page. After that, a near-end scroll
 * listener fetches further pages. Every fetch failure goes through handleError, and the adapter
 * exists only between setupRecycler and onDestroyView.
 */
package com.alvovo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.app.resources.getString2
import com.zalvovel.AlvoVoViewModel
import com.gt.Logger
import com.nexus.math.addItemSafely
import com.nexus.math.hideView
import com.nexus.math.setOnNearEndListener
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.showView
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.views.alvoVo.AlvoVoAdapter
import kotlinx.android.synthetic.main.fragment_scheduled_posts.*

class AlvoVoFragment : BaseUploadFragment() {

    // Scoped to the activity, so its cursorState can outlive this fragment's view; that is why
    // loadFeed resets it before fetching.
    val viewModel: AlvoVoViewModel by activityViewModels()
    // Nullable because it is created in setupRecycler and dropped in onDestroyView, and every use
    // goes through a safe call.
    private var adapter: AlvoVoAdapter? = null
    override val screenName = "AlvoVo"

    companion object {
        fun newInstance() = AlvoVoFragment().apply {
            arguments = Bundle()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.fragment_scheduled_posts, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupRecycler()
        setupViewState(LoadingState.LOADING)
        loadFeed()
    }

    private fun setupToolbar() {
        left_icon.setTouchScaleFeedbackDefault { hostActivity?.onBackPressed() }
        right_icon.hideView()
        toolbarTitle.text = getString2(R.string.scheduled_posts)
    }

    private fun setupRecycler() {
        adapter = AlvoVoAdapter(this)
        scheduled_post_recycler_view.adapter = adapter
        // Fetches the next page once the list nears its end
        scheduled_post_recycler_view.setOnNearEndListener(3) {
            // Unlike loadFeed, this passes false as updateItems' second argument, and it
            // recomputes the end-of-data flag from the cursor after each page.
            disposables.addItemSafely(
                viewModel.getScheduledFeed().B(
                    {
                        adapter?.updateItems(it.nodes?.toMutableList(), false)
                        adapter?.setNoMoreData(viewModel.cursorState.isLastPage())
                    },
                    ::handleError
                )
            )
        }
    }

    fun loadFeed() {
        // Resetting the cursor and clearing the no-more-data flag makes the error panel's retry
        // start again from the first page rather than from a stale position.
        viewModel.cursorState.reset()
        adapter?.setNoMoreData(false)
        disposables.addItemSafely(
            viewModel.getScheduledFeed()
                .l { postShowCommonLoader() }
                .j { postHideCommonLoader() }
                .B(
                    {
                        // The error panel stays visible during a retry until a page arrives here
                        // and this switches to the list.
                        setupViewState(LoadingState.LOADED)
                        adapter?.updateItems(it.nodes?.toMutableList())
                        adapter?.setNoMoreData(viewModel.cursorState.isLastPage())
                    },
                    ::handleError
                )
        )
    }

    private fun handleError(e: Throwable) {
        // Only unrecognised errors replace the list with the error panel, even during a near-end
        // fetch. Concurrent or pagination errors are just logged, and running out of data only
        // marks the list's end.
        when {
            e is ErrorNoMoreData -> adapter?.setNoMoreData(true)
            e is QueryAlreadyInProgress || e is PaginationError -> Logger.e(e)
            else -> setupViewState(LoadingState.ERROR)
        }
    }

    private fun setupViewState(state: LoadingState) {
        when (state) {
            LoadingState.LOADING -> {
                postShowCommonLoader()
                error_layout.hideView()
                scheduled_post_recycler_view.hideView()
            }
            LoadingState.LOADED -> {
                postHideCommonLoader()
                error_layout.hideView()
                scheduled_post_recycler_view.showView()
            }
            LoadingState.ERROR -> {
                postHideCommonLoader()
                error_layout.showView()
                scheduled_post_recycler_view.hideView()
                error_text.text = getString2(R.string.network_error_text)
                error_text.showView()
                // The click handler is set again on each entry into the error state, and it
                // retries through loadFeed.
                error_action_btn.setTouchScaleFeedbackDefault {
                    loadFeed()
                }
            }
        }
    }

    private enum class LoadingState {
        LOADING,
        LOADED,
        ERROR
    }

    override fun onDestroyView() {
        // Detaches the adapter from the recycler before the reference is dropped and before the
        // superclass tears down the view.
        scheduled_post_recycler_view.adapter = null
        adapter = null
        super.onDestroyView()
    }
}
