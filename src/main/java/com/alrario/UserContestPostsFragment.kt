/*
 * Shows one user's posts in a single journey as a three-column grid. It loads them page by page
 * through the view model and switches the screen between loading, content, error and empty views.
 * The user and journey ids arrive as arguments and are read in onCreate before the view is built.
 * onViewCreated sets up the header and list, shows the loader and requests the first page.
 * Scrolling to the end appends further pages, while the retry button reloads the first page.
 */
package com.alrario

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.resources.getString2
import com.logging.Logger
import com.nexus.math.isNullOrNullString
import com.nexus.math.colorClickableSpan
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setOnPaginationListener
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.hideView
import com.nexus.math.showView
import com.nexus.math.addItemSafely
import io.reactivex.android.schedulers.AndroidSchedulers
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.views.contest.UserAllContestPostAdapter
import com.mivolix.mitania.viewModels.UserContestPostViewModel

class UserContestPostsFragment : BaseFragment() {

    var userId: String? = null
        private set
    var journeyId: String? = null
        private set

    private enum class LoadState { LOADING, LOADED, ERROR, EMPTY }

    override fun getScreenName() = "ContestPosts"

    private val adapter = UserAllContestPostAdapter(this)
    val viewModel: UserContestPostViewModel by viewModels()
    private val layoutManager = GridLayoutManager(context, 3)

    companion object {
        // The keys written here must match the ones read back in onCreate, and either id may be
        // null.
        fun newInstance(userId: String?, journeyId: String?): UserContestPostsFragment {
            return UserContestPostsFragment().apply {
                arguments = Bundle().apply {
                    putString("USER_ID_ARG", userId)
                    putString("JOURNEY_ID_ARG", journeyId)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_all_post_contest, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupHeader()
        setupRecyclerView()
        showState(LoadState.LOADING)
        loadPosts()
    }

    /**
     * nextPage chooses between replacing the adapter's posts (first load or retry) and appending
     * them (pagination). The same ids are passed on every call, so the view model decides which
     * page comes back.
     */
    private fun loadPosts(nextPage: Boolean = false) {
        disposables.addItemSafely(
            viewModel.getJourneyPostsByUser(journeyId, userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { posts ->
                        if (posts.isEmpty() && !nextPage) {
                            showState(LoadState.EMPTY)
                        } else {
                            if (nextPage) adapter.addPosts(posts)
                            else adapter.setPosts(posts)
                            showState(LoadState.LOADED)
                        }
                        // A cursor that is null or the text "null" means no later page can be
                        // requested, so the adapter is flagged as having no more data.
                        if (viewModel.queryState.endCursor.isNullOrNullString()) adapter.noMoreData = true
                    },
                    { toss ->
                        Logger.e(toss)
                        // The error layout appears only when the list is still empty, so a failed
                        // later page keeps the posts already shown. A query already running or a
                        // pagination error is only logged.
                        when (toss) {
                            is ErrorNoMoreData -> adapter.noMoreData = true
                            is QueryAlreadyInProgress, is PaginationError -> Unit
                            else -> if (adapter.itemCount == 0) showState(LoadState.ERROR)
                        }
                    }
                )
        )
    }


    private fun setupHeader() {
        requireView().run {
            findViewById<ImageView>(R.id.left_icon).setDebouncedClickAction {
                baseActivity?.forceBackPress()
            }
            findViewById<ImageView>(R.id.right_icon).showView()
            findViewById<TextView>(R.id.header_text_view).hideView()
            // Retry calls loadPosts with nextPage false, so a successful retry replaces the list
            // with the first page.
            findViewById<TextView>(R.id.error_action_btn).setTouchScaleFeedbackDefault {
                loadPosts()
            }
            findViewById<ImageView>(R.id.right_icon).hideView()
            //text view
            val userName = userId?.let { viewModel.getUser(it)?.username }
            // LinkMovementMethod lets the clickable span set below receive taps.
            findViewById<TextView>(R.id.contest_post_user_text).movementMethod = LinkMovementMethod.getInstance()
            findViewById<TextView>(R.id.contest_post_user_text).text = getString2(R.string.contest_post_for_user).format(userName)
                .colorClickableSpan("@$userName") {
                    baseActivity?.launchUserScreen(userId)
                }
        }
    }

    private fun setupRecyclerView() = with(layoutManager) {
        // post items take one column, every other item spans the full row
        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // With three columns, a non-post item at position 0 fills its own row, and posts at
            // positions 1 to 3 then share the next row.
            override fun getSpanSize(position: Int) =
                if (adapter.getItemViewType(position) == adapter.postViewType) 1 else 3
        }
        view?.findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = layoutManager
        view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter = adapter
        // Each pagination request appends the page returned by the view model.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).setOnPaginationListener {
            loadPosts(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Rebinds all items on every resume, so the rows are redrawn from the adapter's current
        // data.
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        // The layout manager is a field that the next view reuses, and a LayoutManager can belong
        // to only one RecyclerView at a time. Detaching it here frees it for that later attach.
        view?.findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = null
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            userId = this.getString("USER_ID_ARG")
            journeyId = this.getString("JOURNEY_ID_ARG")
        }
    }

    /**
     * Each state sets the visibility of the list, error layout and empty message, so any state can
     * follow any other. Only LOADING shows the common loader. requireView means this must run
     * while the view exists.
     */
    private fun showState(s: LoadState) {
        when (s) {
            LoadState.LOADING -> {
                postShowCommonLoader()
                requireView().findViewById<View>(R.id.error_layout).hideView()
                requireView().findViewById<RecyclerView>(R.id.recycler_view).hideView()
                requireView().findViewById<TextView>(R.id.no_post_yet).hideView()
            }
            LoadState.LOADED -> {
                postHideCommonLoader()
                requireView().findViewById<View>(R.id.error_layout).hideView()
                requireView().findViewById<RecyclerView>(R.id.recycler_view).showView()
                requireView().findViewById<TextView>(R.id.no_post_yet).hideView()
            }
            LoadState.ERROR -> {
                postHideCommonLoader()
                requireView().findViewById<RecyclerView>(R.id.recycler_view).hideView()
                requireView().findViewById<View>(R.id.error_layout).showView()
                requireView().findViewById<TextView>(R.id.no_post_yet).hideView()
            }
            LoadState.EMPTY -> {
                postHideCommonLoader()
                requireView().findViewById<RecyclerView>(R.id.recycler_view).hideView()
                requireView().findViewById<View>(R.id.error_layout).hideView()
                requireView().findViewById<TextView>(R.id.no_post_yet).showView()
            }
        }
    }
}
