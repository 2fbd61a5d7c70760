/*
 * Shows the posts in which an award was received or given by one user, as one page of the pager in
 * AwardDetailSheet. The award and user id come from the arguments. The tab index is read again
 * from the parent's pager on each resume, and it picks the view model fetch and the cursor to use.
 * loadPosts runs the request on the IO scheduler and handles the result on the main thread. The
 * first page binds the whole response, later pages append nodes, and onResponse then chooses a
 * LoadState that setLoadState turns into visible views.
 */
package com.fenrato.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.app.resources.getString2
import com.zalvovel.AwardsViewModel
import com.nexus.math.addItemSafely
import com.nexus.math.hideView
import com.nexus.math.setOnPaginationListenerDefault
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.showView
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.responseModels.AwardReceiverOrGivenResponse
import com.mivolix.mitania.views.award.AwardReceiverGivenAdapter

class AwardGiveReceiveFragment : BaseFragment() {
    override fun getScreenName() = "AwardGiveReceive"

    /**
     * Created in setupRecyclerView, so it is null before the view exists and every adapter?. call
     * is skipped until then.
     */
    private var adapter: AwardReceiverGivenAdapter? = null
    /**
     * award and userId are filled in onCreate from the arguments; if either is null, createRequest
     * returns null and loadPosts sends no request.
     */
    var award: String? = null
    var userId: String? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model outlives the view, so its paging cursors are cleared here and a recreated
        // view starts again from fresh cursor state.
        viewModel.clearCursors()
    }

    // 0 shows received awards, any other tab shows given awards
    var selectedTab = 0
        private set

    override fun onResume() {
        super.onResume()
        // With no parent sheet, no parent view or no pager, the tab falls back to 0, the received
        // tab. It is read before loadPosts so the request and hasMorePages use the current tab.
        selectedTab = (parentFragment as? AwardDetailSheet)?.view?.findViewById<ViewPager>(R.id.award_viewpager)?.currentItem ?: 0
        // Only an existing, empty adapter starts a load; a null adapter gives a null count, which
        // is not 0.
        if (adapter?.itemCount == 0) {
            loadPosts()
        }
        adapter?.notifyDataSetChanged()
    }

    fun onResponse(it: AwardReceiverOrGivenResponse) {
        // The cursor is checked after the fetch, so it tells whether a further page exists.
        if (!hasMorePages()) adapter?.noMoreData = true
        // A null nodes list counts as not empty here, so it also gives LOADED.
        if (selectedTab == 0) {
            if (it.receivedPosts
                    ?.nodes
                    ?.isEmpty() != true
            ) {
                setLoadState(LoadState.LOADED)
                return
            }
        } else {
            if (it.givenPosts
                    ?.nodes
                    ?.isEmpty() != true
            ) {
                setLoadState(LoadState.LOADED)
                return
            } else if (adapter == null || adapter?.itemCount ?: 0 != 0) {
                setLoadState(LoadState.LOADED)
                return
            }
        }
        // Reached only when the current tab returned an empty node list. A special award then
        // gives SPECIAL_AWARD, which does not show the empty text.
        if (it.receivedSpl == null) {
            setLoadState(LoadState.EMPTY_LIST)
        } else {
            setLoadState(LoadState.SPECIAL_AWARD)
        }
    }

    enum class LoadState {
        LOADING, LOADED, EMPTY_LIST, ERROR, SPECIAL_AWARD
    }

    fun loadPosts(pagination: Boolean = false) {
        disposables.addItemSafely(createRequest()?.subscribeOn(io.reactivex.schedulers.Schedulers.io())?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())?.subscribe({
            if (pagination) {
                // Which list is appended depends on whether givenPosts is null, not on
                // selectedTab.
                if (it.givenPosts == null)
                    adapter?.addItems(it.receivedPosts?.nodes)
                else
                    adapter?.addItems(it.givenPosts?.nodes)
            } else {
                (parentFragment as? AwardDetailSheet)?.bindAward(it.award)
                adapter?.bindResponse(it)
            }
            onResponse(it)
        }, {
            // A failed later page keeps the items already shown. The error layout appears only
            // when the list is still empty, while in-progress and pagination errors are ignored.
            when (it) {
                is ErrorNoMoreData -> {
                    adapter?.noMoreData = true
                }
                is QueryAlreadyInProgress, is PaginationError -> {

                }
                else -> {
                    if (adapter?.itemCount == 0) {
                        setLoadState(LoadState.ERROR)
                    }
                }
            }
        }))
    }

    val viewModel: AwardsViewModel by viewModels()

    /**
     * Each tab has its own cursor, so paging on one tab does not move the other.
     */
    fun hasMorePages() =
        if (selectedTab == 0) viewModel.receivedCursor.hasQuery() else viewModel.givenCursor.hasQuery()

    fun createRequest(): io.reactivex.Single<AwardReceiverOrGivenResponse>? {
        return if (selectedTab == 0) {
            if (award == null || userId == null) null
            else viewModel.fetchAwardReceivedPosts(award!!, userId!!)
        } else {
            if (award == null || userId == null) null
            else
                viewModel.fetchAwardGivenPosts(award!!, userId!!)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys match the ones written in newInstance.
        award = arguments?.getString("AWARD")
        userId = arguments?.getString("USER_ID")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecyclerView()
        // The first fetch starts in onResume, which runs after this, once it finds the new adapter
        // empty.
        setLoadState(LoadState.LOADING)
        // Retry shows the loader again and reloads the first page.
        view.findViewById<TextView>(R.id.refresh_text_view).setTouchScaleFeedback {
            setLoadState(LoadState.LOADING)
            loadPosts()
        }
    }

    fun setLoadState(state: LoadState) {
        // requireView throws when there is no view, so every state change returns early unless the
        // fragment is ready.
        if (!isFragmentReady()) return
        when (state) {
            LoadState.LOADING -> {
                postShowCommonLoader()
                requireView().findViewById<View>(R.id.error_layout).hideView()
                requireView().findViewById<TextView>(R.id.no_award_text).hideView()
            }
            LoadState.LOADED -> {
                requireView().findViewById<TextView>(R.id.no_award_text).hideView()
                postHideCommonLoader()
                requireView().findViewById<View>(R.id.error_layout).hideView()
            }
            LoadState.EMPTY_LIST -> {
                requireView().findViewById<View>(R.id.error_layout).hideView()
                postHideCommonLoader()
                // The message depends on the tab and on whether the user is the current user;
                // otherwise the user's name is inserted into the text.
                val user = userId?.let { viewModel.getUserById(it) }
                if (selectedTab == 0)
                    requireView().findViewById<TextView>(R.id.no_award_text).text =
                        if (user?.isMySelf == true) getString2(R.string.text_received_error_for_cur_user) else String.format(
                            getString2(R.string.text_received_error_for_other_user),
                            user?.name
                        )
                else
                    requireView().findViewById<TextView>(R.id.no_award_text).text =
                        if (user?.isMySelf == true) getString2(R.string.text_given_error_for_cur_user) else String.format(
                            getString2(R.string.text_given_error_for_other_user),
                            user?.name
                        )
                requireView().findViewById<TextView>(R.id.no_award_text).showView()
            }
            // ERROR leaves no_award_text as it was.
            LoadState.ERROR -> {
                postHideCommonLoader()
                requireView().findViewById<View>(R.id.error_layout).showView()
            }
            LoadState.SPECIAL_AWARD -> {
                requireView().findViewById<View>(R.id.error_layout).hideView()
                postHideCommonLoader()
            }
        }
    }

    fun setupRecyclerView() {
        // Must run after the view exists; it is called from onViewCreated.
        view?.findViewById<RecyclerView?>(R.id.award_recycler_view)?.layoutManager = LinearLayoutManager(hostActivity)
        adapter = AwardReceiverGivenAdapter(this)
        view?.findViewById<RecyclerView?>(R.id.award_recycler_view)?.adapter = adapter
        // Scrolling to the end requests a further page with pagination set, which appends to the
        // list.
        requireView().findViewById<RecyclerView>(R.id.award_recycler_view).setOnPaginationListenerDefault {
            loadPosts(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_given_reciever_award, container, false)
    }

    companion object {
        /**
         * Null values are allowed and stored; the fragment then shows its loader but makes no
         * request.
         */
        fun newInstance(award: String?, userId: String?): AwardGiveReceiveFragment {
            return AwardGiveReceiveFragment().apply {
                arguments = Bundle().apply {
                    putString("AWARD", award)
                    putString("USER_ID", userId)
                }
            }
        }
    }

}
