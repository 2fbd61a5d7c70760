/*
 * Shows the pending collaboration requests in a paged list, with a header whose back icon closes
 * the screen and a retry button for failed loads. onViewCreated wires the views and then starts
 * the first load. Reaching the end of the list calls the same load method with paginated set, so
 * the adapter appends instead of replacing. Each load's subscription is added to the inherited
 * subscriptions. A failure is handled one of three ways: the end of data stops paging, in-progress
 * and pagination errors are ignored, and any other error shows the full error screen on a first
 * load or a snackbar while paging.
 */
package com.mivolix.mitania.views.valvoTro.collabRequests

import io.reactivex.rxkotlin.plusAssign
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels

import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.attachPagination
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.isNullString
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.viewModels.CollabRequestsViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.valvoTro.collabs.CollabsAdapter

import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_collab_requests.*

class CollabRequestsFragment: BaseFragment(){
    companion object {
        fun newInstance(): CollabRequestsFragment {
            return CollabRequestsFragment()
        }
    }

    // Scoped to the hosting activity, so the view model outlives this fragment's view and is
    // shared with other fragments of the same activity.
    private val model: CollabRequestsViewModel by activityViewModels()
    // Built when the fragment is constructed, not in onViewCreated, so one adapter instance serves
    // every view this fragment creates.
    private var adapter: CollabsAdapter = CollabsAdapter(this, false, false)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_collab_requests, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // The first load is not paginated, so its result replaces whatever the adapter holds.
        getPendingCollabs()
    }

    // With paginated true the result is appended and a general failure only shows a snackbar,
    // leaving the list in place.
    fun getPendingCollabs(paginated: Boolean = false) {
        subscriptions += model.getPendingCollabs()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                // A successful load clears any previous error state
                error_layout.gone()
                collab_requests_recycler.show()
            }
            .subscribe({
                // A null posts or nodes becomes an empty list, so a non-paginated load with no
                // data clears the list.
                adapter.updateFeeds(it.posts?.nodes ?: arrayListOf(), paginated)
                // Paging stops once isNullString reports that the page info has no end cursor,
                // which marks the last page.
                adapter.noMoreData = isNullString(it.posts?.pageInfo?.endCursor)
            }, {
                when(it) {
                    is ErrorNoMoreData -> {
                        adapter.noMoreData = true
                    }
                    is QueryAlreadyInProgress, is PaginationError -> { }
                    else -> {
                        // A failed first load has nothing worth showing, so the error layout
                        // replaces the list.
                        if(!paginated) {
                            error_layout.show()
                            collab_requests_recycler.gone()
                        } else showSnack(R.string.network_error_text, BaseActivity.SNACK.ERROR)
                    }
                }
            })
    }

    fun initViews() {
        left_icon.touch {
            activity?.onBackPressed()
        }
        right_icon.gone()
        header_text_view.setText(R.string.collab_requests)
        error_action_btn.click {
            // Retry reloads from the start rather than fetching the next page.
            getPendingCollabs()
        }
        collab_requests_recycler.also {
            it.adapter = adapter
            it.attachPagination {
                getPendingCollabs(true)
            }
        }
    }
}
