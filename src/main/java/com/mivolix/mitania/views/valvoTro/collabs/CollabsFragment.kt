/*
 * Shows, in a paged list, the collaborations that the view model returns for a user id passed in
 * through the fragment arguments. Loading, paging and error handling follow the pending requests
 * screen, with two additions: every error is logged, and a fresh load clears the adapter's
 * end-of-data flag. onViewCreated must run its steps in order. It reads the id, builds the adapter
 * from whether that id is the current user, wires the views that attach the adapter, and only then
 * starts the first load.
 */
package com.mivolix.mitania.views.valvoTro.collabs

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
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.viewModels.CollabSentViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_collab_sent.*
import timber.log.Timber

class CollabsFragment  : BaseFragment() {
    companion object {
        /**
         * Bundle key that carries the user id from newInstance to onViewCreated.
         */
        private const val USER_ID = "USER_ID"

        fun newInstance(userId: String?): CollabsFragment {
            val fragment = CollabsFragment()
            val bundle = Bundle()
            // A null id is stored as is and read back as null.
            bundle.putString(CollabsFragment.USER_ID, userId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var userId: String? = null
    private val model: CollabSentViewModel by activityViewModels()
    /**
     * Created in onViewCreated because it needs the user id from the arguments, so any access
     * before then throws UninitializedPropertyAccessException.
     */
    lateinit var adapter: CollabsAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_collab_sent, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        userId = arguments?.getString(USER_ID)
        // The second argument tells the adapter whether the viewed user is the signed-in user.
        adapter =  CollabsAdapter(this, isCurrentUser())
        initViews()
        getSentCollabs()
    }

    private fun getSentCollabs(paginated: Boolean = false) {
        // A fresh load, such as a retry, clears the end-of-data flag so that paging can resume
        // after an earlier last page.
        if(!paginated) {
            adapter.noMoreData = false
        }
        // A null userId is sent as an empty string.
        subscriptions += model.getSentCollabs(userId.orEmpty())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                // A successful load clears any previous error state
                error_layout.gone()
                collab_requests_recycler.show()
            }
            .subscribe({
                // Null posts or nodes become an empty list, and with paginated false this empties
                // the list.
                adapter.updateFeeds(it.posts?.nodes ?: arrayListOf(), paginated)
                // A missing end cursor, as judged by isNullString, marks the last page and stops
                // further paging.
                adapter.noMoreData = isNullString(it.posts?.pageInfo?.endCursor)
            }, {
                // Every failure is logged, including the ones the branches below ignore.
                Timber.e(it)
                when(it) {
                    is ErrorNoMoreData -> {
                        adapter.noMoreData = true
                    }
                    is QueryAlreadyInProgress, is PaginationError -> { }
                    else -> {
                        // Only a first load swaps the list for the error layout, while a failed
                        // next page keeps the items already shown.
                        if(!paginated) {
                            error_layout.show()
                            collab_requests_recycler.gone()
                        } else showSnack(R.string.network_error_text, BaseActivity.SNACK.ERROR)
                    }
                }
            })
    }

    /**
     * This is a structural comparison, so a null id counts as the current user whenever
     * UserManager.userId is also null.
     */
    private fun isCurrentUser() = userId == UserManager.userId

    fun initViews() {
        left_icon.touch {
            activity?.onBackPressed()
        }
        right_icon.gone()
        header_text_view.setText(R.string.ongoing_collabs)
        error_action_btn.click {
            getSentCollabs()
        }
        collab_requests_recycler.also {
            it.adapter = adapter
            it.attachPagination {
                // Called by the pagination helper when the list needs more, and it appends the
                // next page to the adapter.
                getSentCollabs(true)
            }
        }
    }
}
