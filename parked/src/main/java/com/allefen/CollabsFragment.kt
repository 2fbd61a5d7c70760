/*
 * Shows a paged list of a user's collabs, fetched through the activity-scoped
 * SentCollabsViewModel. onViewCreated reads the user id from the arguments, builds the adapter,
 * wires the toolbar, retry button and pagination listener, then starts the first load. Every load
 * goes through loadCollabs: with loadMore false it is a fresh load with the end-of-data flag
 * cleared, and with true it is a further page that scrolling asked for. Results go to the adapter,
 * and the error type decides whether a failure shows the error layout, a snackbar or nothing.
 */
package com.allefen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.app.resources.getString2
import com.zalvovel.SentCollabsViewModel
import com.logging.Logger
import com.nexus.math.addItemSafely
import com.nexus.math.hideView
import com.nexus.math.isNullOrNullString
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setOnPaginationListener
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.showView
import com.rp.b
import com.evvalia.BaseActivity
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.views.valvoTro.collabs.CollabsAdapter
import kotlinx.android.synthetic.main.fragment_collab_sent.*

class CollabsFragment : BaseUploadFragment() {
    companion object {
        /**
         * Stores userId under "USER_ID", the key onViewCreated reads back; a null id is stored as
         * is and later passed to fetchSentCollabs.
         */
        fun newInstance(userId: String?) =
            CollabsFragment().apply {
                arguments = Bundle().apply {
                    putString("USER_ID", userId)
                }
            }
    }

    override fun getScreenName(): String? {
        return title
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstance: Bundle?): View =
        inflater.inflate(R.layout.fragment_collab_sent, parent, false)

    lateinit var adapter: CollabsAdapter
    var userId: String? = null
    val title = "Collabs"
    // Scoped to the host activity, so the same instance is shared with the activity and outlives
    // this fragment's view.
    val viewModel: SentCollabsViewModel by activityViewModels()

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Order matters: userId must be set before the adapter is built because isOwnProfile reads
        // it, and the lateinit adapter must exist before setupViews and loadCollabs use it.
        userId = arguments?.getString("USER_ID")
        adapter = CollabsAdapter(this, isOwnProfile())
        setupViews()
        loadCollabs()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setupViews() {
        left_icon.setTouchScaleFeedback { getHostActivity()?.onBackPressed() }
        right_icon.hideView()
        toolbar_title.setText(getString2(R.string.ongoing_collabs))
        error_action_btn.setDebouncedClickAction { loadCollabs() }
        collab_requests_recycler.adapter = adapter
        // Pages requested by scrolling call loadCollabs(true), while the retry button above starts
        // a fresh load.
        collab_requests_recycler.setOnPaginationListener { loadCollabs(true) }

    }

    fun isOwnProfile(): Boolean {
        // Called once when the adapter is created, so the adapter keeps that result.
        return userId == UserManager.userId
    }

    fun loadCollabs(loadMore: Boolean = false) {
        // A fresh load clears any end-of-data flag left by an earlier load so that pagination can
        // resume; page loads leave it alone.
        if (!loadMore) {
            adapter.setNoMoreData(false)
        }
        disposables.addItemSafely(
            viewModel.fetchSentCollabs(userId)
                .w(b.e())
                .m {
                    error_layout.hideView()
                    collab_requests_recycler.showView()
                }
                .B({ collabFeed ->
                    val list = collabFeed.posts?.nodes ?: mutableListOf()
                    adapter.updateFeeds(list, loadMore)
                    // The end-of-data flag follows isNullOrNullString on this page's endCursor
                    // after every successful load.
                    adapter.setNoMoreData(collabFeed.posts?.pageInfo?.endCursor.isNullOrNullString())
                },
                    {
                        Logger.e(it)
                        // ErrorNoMoreData marks the end of data, QueryAlreadyInProgress and
                        // PaginationError are only logged, and any other error swaps the list for
                        // the error layout on a fresh load but only shows a snackbar for a later
                        // page, so items already shown stay visible.
                        when (it) {
                            is ErrorNoMoreData -> {
                                adapter.setNoMoreData(true)
                            }
                            is QueryAlreadyInProgress, is PaginationError -> {

                            }
                            else -> {
                                if (!loadMore) {
                                    error_layout.showView()
                                    collab_requests_recycler.hideView()
                                } else {
                                    showSnackbar(R.string.network_error_text, BaseActivity.SnackType.ERROR)
                                }
                            }
                        }
                    })
        )
    }
}
