/*
 * Shows a paginated list of the users who gave one award on one post, with the post and award ids
 * taken from the fragment arguments. The first page either comes preloaded through
 * newInstanceWithPost or is fetched in onResume through the activity-scoped AwardsViewModel. Later
 * pages are fetched when the RecyclerView scrolls. The view model's awardListCursor is shared with
 * other fragments of the same activity, so each fragment keeps its own tabCursor and copies it
 * back before each scroll fetch. Every result or failure ends in showLoadState, which toggles the
 * common loader and the error view.
 */
package com.fenrato.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zalvovel.AwardsViewModel
import com.nexus.math.addItemSafely
import com.nexus.math.hideView
import com.nexus.math.setDebouncedClickActionDefault
import com.nexus.math.setOnPaginationListenerDefault
import com.nexus.math.showView
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.responseModels.AwardedUser
import com.mivolix.mitania.models.responseModels.AwardedUsersForPost
import com.mivolix.mitania.views.award.AwardTabAdapter

class AwardTabFragment : BaseFragment() {

    private val viewModel by activityViewModels<AwardsViewModel>()
    private val logTag = "AwardTab"
    private var postId: String? = null
    private var awardId: String? = null
    private var adapter: AwardTabAdapter? = null
    private var awardedPost: AwardedUsersForPost? = null
    /**
     * This tab's copy of the pagination cursor. It is written after every successful fetch and
     * after preloading, and is restored into the shared cursor before scroll fetches.
     */
    private var tabCursor: String? = null
    enum class LoadState {
        LOADING,
        LOADED,
        ERROR,
        EMPTY
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_award_tab, container, false)
    }

    override fun onResume() {
        super.onResume()
        // The itemCount check keeps a second resume from refetching once rows are shown.
        if(awardedPost==null &&  adapter?.itemCount==0){
            showLoadState(LoadState.LOADING)
            fetchAwardedUsers()
        }
        // Preloaded data fills the adapter once and seeds the shared cursor from the page's
        // endCursor. A blank cursor then marks that no further pages exist.
        if(awardedPost!=null && adapter?.itemCount==0){
            adapter?.setAwardedUsers(awardedPost?.awardedUsers?.nodes)
            viewModel.awardListCursor.query=awardedPost?.awardedUsers?.pageInfo?.endCursor
            tabCursor = viewModel.awardListCursor.query
            adapter?.noMoreData = viewModel.awardListCursor.isQueryBlank()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        view.findViewById<TextView>(R.id.retry_button)?.setDebouncedClickActionDefault {
            showLoadState(LoadState.LOADING)
            fetchAwardedUsers()
        }
    }

    private fun fetchAwardedUsers(fromScroll: Boolean = false) {
        // Another fragment may have moved the shared cursor, so this tab's own cursor is put back
        // first. First loads leave the shared cursor as it is.
        if (fromScroll) viewModel.awardListCursor.query = tabCursor
        // If either postId or awardId is null, the let chain yields null and no request is made.
        disposables.addItemSafely(postId?.let { postId ->
            awardId?.let { awardId ->
                viewModel.fetchAwardedUsers(postId, awardId, fromScroll)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // An empty first page shows the empty state, while an empty scroll page
                        // changes nothing visible. A null response or null nodes gives null here,
                        // not true, so it takes the else branch and passes a null list to the
                        // adapter.
                        if (it?.awardedUsers?.nodes?.isEmpty() == true) {
                            if (!fromScroll) {
                                showLoadState(LoadState.EMPTY)
                            }
                        } else {
                            val list: List<AwardedUser>? = it?.awardedUsers?.nodes
                            if (fromScroll) {
                                adapter?.appendAwardedUsers(list)
                            } else {
                                adapter?.setAwardedUsers(list)
                            }
                            showLoadState(LoadState.LOADED)
                        }
                        // This runs after every success, including empty pages, so tabCursor and
                        // noMoreData follow whatever cursor the view model left.
                        tabCursor = viewModel.awardListCursor.query
                        adapter?.noMoreData = viewModel.awardListCursor.isQueryBlank()
                    }, {
                        // ErrorNoMoreData stops further pagination. In-progress and pagination
                        // errors are ignored. Any other error shows the error view only while the
                        // list is empty, so a failed scroll load keeps the rows already shown.
                        when (it) {
                            is ErrorNoMoreData -> {
                                adapter?.noMoreData = true
                            }
                            is QueryAlreadyInProgress, is PaginationError -> {
                                // do nothing
                            }
                            else -> {
                                if (adapter?.itemCount == 0) {
                                    showLoadState(LoadState.ERROR)
                                }
                            }
                        }
                    })
            }
        })
    }

    override fun getScreenName() = logTag

    private fun setupRecyclerView() {
        // This runs from onViewCreated, after onCreate has built the adapter, so a non-null
        // adapter is attached. Reaching the pagination threshold fetches with fromScroll set.
        requireView().findViewById<RecyclerView>(R.id.award_user_recycler_view).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.award_user_recycler_view).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.award_user_recycler_view).setOnPaginationListenerDefault {
            fetchAwardedUsers(true)
        }
    }

    companion object {
        fun newInstance(awardId: String?, postId: String?): AwardTabFragment {
            return AwardTabFragment().apply {
                arguments = Bundle().apply {
                    putString("POST_ID", postId)
                    putString("AWARD_ID", awardId)
                }
            }
        }

        /**
         * The preloaded page is set on a field rather than put in the bundle. Only POST_ID and
         * AWARD_ID go into arguments.
         */
        fun newInstanceWithPost(awardId: String?, postId: String?, awardedUsers: AwardedUsersForPost?): AwardTabFragment {
            return AwardTabFragment().apply {
                awardedPost= awardedUsers
                arguments = Bundle().apply {
                    putString("POST_ID", postId)
                    putString("AWARD_ID", awardId)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        postId = arguments?.getString("POST_ID")
        awardId = arguments?.getString("AWARD_ID")
        // The adapter is built here, before the view exists, so it is held by the fragment across
        // view recreation.
        adapter = AwardTabAdapter(this)
    }

    /**
     * Every state except ERROR hides the error view. LOADING shows the common loader and the
     * others hide it. EMPTY falls under else, so it looks the same as LOADED.
     */
    private fun showLoadState(state: LoadState) {
        when(state) {
            LoadState.LOADING -> {
                postShowCommonLoader()
                view?.findViewById<View>(R.id.error_view)?.hideView()
            }
            LoadState.LOADED -> {
                postHideCommonLoader()
                view?.findViewById<View>(R.id.error_view)?.hideView()
            }
            LoadState.ERROR -> {
                postHideCommonLoader()
                view?.findViewById<View>(R.id.error_view)?.showView()
            }
            else -> {
                postHideCommonLoader()
                view?.findViewById<View>(R.id.error_view)?.hideView()
            }
        }
    }

}
