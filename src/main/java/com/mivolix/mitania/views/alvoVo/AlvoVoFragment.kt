/*
 * Shows a paged list of scheduled posts from a view model shared with the host activity, switching
 * between loading, list and error views. The first page is requested once the view is created, and
 * further pages are requested whenever the list is scrolled near its end. Both kinds of request go
 * through the model's getAlvoVo and the same error handler, and their subscriptions are added to
 * the base fragment's subscriptions. The model's schedulePostQueryState decides, after each page,
 * whether the adapter is told that no more data exists.
 */
package com.mivolix.mitania.views.alvoVo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.doWhenLastItems
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.viewModels.AlvoVoViewModel
import com.mivolix.mitania.views.baseViews.BaseFragment
import kotlinx.android.synthetic.main.fragment_scheduled_posts.*
import timber.log.Timber

class AlvoVoFragment : BaseFragment() {
    companion object {
        fun newInstance(): AlvoVoFragment {
            val fragment = AlvoVoFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    private var adapter: AlvoVoAdapter? = null
    /**
     * Scoped to the activity, so the paging state is shared with the activity and any other
     * fragment that uses it there.
     */
    internal val model: AlvoVoViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_scheduled_posts, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initRecycler()
        setState(VIEW_STATE.LOADING)
        fetchAlvoVo()
    }

    private fun initViews(){
    left_icon.touch {
            activity?.onBackPressed()
        }
        right_icon.gone()
        header_text_view.setText(R.string.scheduled_posts)
    }

    private fun initRecycler(){
        adapter = AlvoVoAdapter(this)
        scheduled_post_recycler_view.adapter=adapter
        // Load the next page when the last items come into view
        scheduled_post_recycler_view.doWhenLastItems(3) {
            // Paging requests show no progress bar and do not change the view state; results are
            // passed with false, unlike the first load.
            subscriptions += model.getAlvoVo()
                .subscribe({ response ->
                    adapter?.updateFeeds(response.nodes?.toMutableList(), false)
                    adapter?.noMoreData = model.schedulePostQueryState.isLastCursor
                },
                    { e -> handleErrors(e) }
                )
        }
    }

    fun fetchAlvoVo(){
        // Resets the model's paging state before each full load, including a retry from the error
        // view.
        model.schedulePostQueryState.reset()
        adapter?.noMoreData = false
        subscriptions += model.getAlvoVo()
            .doOnSubscribe { scheduled_post_progress.show() }
            .doFinally { scheduled_post_progress.gone() }
            .subscribe({ response ->
                setState(VIEW_STATE.LOADED)
                adapter?.updateFeeds(response.nodes?.toMutableList())
                adapter?.noMoreData = model.schedulePostQueryState.isLastCursor
            },
                { e ->
                    handleErrors(e)
                }
            )
    }

    /**
     * ErrorNoMoreData only stops further paging; in-progress and pagination errors are just
     * logged; any other error, even during paging, shows the error view.
     */
    private fun handleErrors(e: Throwable){
        when(e){
            is ErrorNoMoreData -> { adapter?.noMoreData = true }
            is QueryAlreadyInProgress, is PaginationError -> Timber.d(e)
            else -> {
                setState(VIEW_STATE.ERROR)
            }
        }
    }

    private fun setState(viewstate: VIEW_STATE) {
        when (viewstate) {
            VIEW_STATE.LOADING -> { scheduled_post_progress.show(); scheduled_post_recycler_view.gone(); error_layout.gone() }
            VIEW_STATE.LOADED -> { scheduled_post_progress.gone(); scheduled_post_recycler_view.show(); error_layout.gone() }
            VIEW_STATE.ERROR -> {
                scheduled_post_progress.gone(); scheduled_post_recycler_view.gone(); error_layout.show()
                error_text.text = string(R.string.network_error_text); error_text.show()
                // A retry shows the progress bar through doOnSubscribe, but the error view stays
                // visible until a successful response sets LOADED.
                error_action_btn.touch { fetchAlvoVo() }
            }
        }
    }

    enum class VIEW_STATE {
        LOADING, LOADED, ERROR
    }
}
