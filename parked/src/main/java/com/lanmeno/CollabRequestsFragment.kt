/*
 * Shows a list of pending collab requests, loaded through the activity-scoped
 * PendingCollabsViewModel into a CollabsAdapter. onViewCreated wires the toolbar, retry button and
 * pagination, then starts the first load. Each loadRequests call subscribes to
 * fetchPendingCollabs, keeps the subscription in disposables, passes the page to the adapter and,
 * on failure, shows either the error layout or a snackbar depending on reload.
 */
package com.lanmeno

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.base.BaseActivity
import com.evvalia.BaseUploadFragment
import com.extensions.addItemSafely
import com.extensions.hideView
import com.extensions.isNullOrNullString
import com.extensions.setDebouncedClickAction
import com.extensions.setOnPaginationListener
import com.extensions.setTouchScaleFeedbackDefault
import com.extensions.showView
import com.zalvovel.PendingCollabsViewModel
import com.quabetra.getString2
import com.mivolix.mitania.R
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.views.valvoTro.collabs.CollabsAdapter
import kotlinx.android.synthetic.main.fragment_collab_requests.*

class CollabRequestsFragment : BaseUploadFragment() {

    override val screenName: String = "CollabRequest"

    // Scoped to the host activity, so the same instance is shared with other fragments of that
    // activity and outlives this fragment's view.
    private val viewModel: PendingCollabsViewModel by activityViewModels()

    private val adapter = CollabsAdapter(this, false, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        loadRequests()
    }

    private fun setupViews(){

        left_icon.setTouchScaleFeedbackDefault {
            hostActivity?.onBackPressed()
        }

        right_icon.hideView()

        toolbar_title.text = getString2(R.string.collab_requests)

        // The retry button repeats a first load with reload false, so a second failure shows the
        // error layout again rather than a snackbar.
        error_action_btn.setDebouncedClickAction {
            loadRequests()
        }

        collab_requests_recycler.adapter = adapter

        // Pagination passes reload as true, so a failure while the list is showing only raises a
        // snackbar and keeps the loaded items visible.
        collab_requests_recycler.setOnPaginationListener {
            loadRequests(reload = true)
        }
    }

    fun loadRequests(reload: Boolean = false){
        // The block given to m hides the error layout and brings the list back before results
        // arrive; the first lambda of B handles data and the second handles errors.
        disposables.addItemSafely(
            viewModel.fetchPendingCollabs()
                .w(com.rp.b.e())
                .m {
                    error_layout.hideView()
                    collab_requests_recycler.showView()
                }
                .B({
                    // A null posts or nodes becomes an empty list, so updateFeeds is still called
                    // and the adapter still gets its reload flag.
                    val items = it.posts?.nodes ?: arrayListOf()
                    adapter.updateFeeds(items, reload)
                    // A page whose end cursor is null, or passes isNullOrNullString, marks the
                    // list as finished so pagination stops asking.
                    adapter.setNoMoreData(it.posts?.pageInfo?.endCursor.isNullOrNullString())
                }, {
                    // ErrorNoMoreData also ends pagination; QueryAlreadyInProgress and
                    // PaginationError are ignored so an overlapping or paging failure leaves the
                    // screen unchanged.
                    if (it is ErrorNoMoreData) adapter.setNoMoreData(true)
                    else if(it is QueryAlreadyInProgress || it is PaginationError){
                        // nothing to show for these errors
                    }else{
                        // Other errors on a first load swap the list for the error layout with its
                        // retry button.
                        if (!reload){
                            error_layout.showView()
                            collab_requests_recycler.hideView()
                        }else {
                            showSnackBar(R.string.network_error_text, BaseActivity.SnackType.ERROR)
                        }
                    }
                })
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_collab_requests, container, false)
    }

    companion object {
        fun newInstance() = CollabRequestsFragment()
    }
}
