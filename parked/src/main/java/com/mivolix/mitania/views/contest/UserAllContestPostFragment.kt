/*
 * Shows one user's posts for a journey as a three-column grid that loads page by page. newInstance
 * puts the two ids into the arguments, and onCreate reads them back. onViewCreated then builds the
 * header and the grid, shows the loading state and asks the view model for the first page.
 * getPostsData handles each result on the main thread. It either replaces or appends the adapter's
 * data, then uses setState to show exactly one of the progress, list, error or empty layouts.
 * Later pages are requested through the scroll pagination hook, and every subscription is added to
 * the fragment's subscriptions.
 */
package com.mivolix.mitania.views.contest

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager

import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.attachPagination
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.isNullString
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.spannable
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.viewModels.UserContestPostViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_all_post_contest.view.*
import timber.log.Timber

class UserAllContestPostFragment : BaseFragment() {
    /**
     * The states are mutually exclusive, because each branch of setState shows one layout and
     * hides the other three.
     */
    enum class UI_STATE {
        LOADING,
        LOADED,
        ERROR,
        EMPTY
    }

    var userId: String? = null
    var journeyId: String? = null
    private val adapter = UserAllContestPostAdapter(this)
    internal val model: UserContestPostViewModel by viewModels()
    /**
     * The grid has three columns. Its span rules are only attached later, in setupRecyclerView.
     */
    internal val mLayoutManager = GridLayoutManager(context, 3)


    companion object {
        private const val USER_ID_ARG = "USER_ID_ARG"
        private const val JOURNEY_ID_ARG = "JOURNEY_ID_ARG"

        @JvmStatic
        fun newInstance(userId: String?, journeyId: String?): UserAllContestPostFragment {
            val frag = UserAllContestPostFragment()
            val args = Bundle()
            args.putString(USER_ID_ARG, userId)
            args.putString(JOURNEY_ID_ARG, journeyId)
            frag.arguments = args
            return frag
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the fragment was not built through newInstance, arguments can be null, and both ids
        // then stay null.
        arguments?.let {
            userId = it.getString(USER_ID_ARG)
            journeyId = it.getString(JOURNEY_ID_ARG)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_all_post_contest, container, false)
    }

    override fun onResume() {
        super.onResume()
        // This rebinds every row each time the fragment resumes.
        adapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
        setupRecyclerView()
        // These steps run here rather than in onCreate because they all call requireView. The
        // loading state is shown before the first request so the progress layout covers the fetch.
        setState(UI_STATE.LOADING)
        getPostsData()
    }

    /**
     * With pagination false (the first load or an error retry) the adapter's contents are
     * replaced. With true, the page is appended after the existing items.
     */
    private fun getPostsData(pagination: Boolean = false) {
        subscriptions += model.getJourneyPostsByUser(userId, journeyId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ pagedData ->
                    if (pagedData.isEmpty())
                        setState(UI_STATE.EMPTY)
                    else {
                        if (pagination) {
                            adapter.addData(pagedData)
                        } else {
                            adapter.setData(pagedData)
                        }
                        setState(UI_STATE.LOADED)
                    }
                    // A null-string end cursor means the server has no further page. For example,
                    // a final page of 5 posts is still shown, and then the adapter is flagged as
                    // having no more data.
                    if(model.queryState.endCursor.isNullString())
                        adapter.setNoMoreData(true)
                }, { e ->
                    Timber.e(e)
                    // Only ErrorNoMoreData changes the adapter. Overlapping queries and pagination
                    // errors are dropped, and any other error switches to ERROR only when nothing
                    // is displayed yet, so a failed later page leaves the loaded posts visible.
                    when (e) {
                        is ErrorNoMoreData -> {
                            adapter.setNoMoreData(true)
                        }
                        is QueryAlreadyInProgress, is PaginationError -> {
                            // ignored
                        }
                        else -> {
                            if (adapter.itemCount == 0) {
                                setState(UI_STATE.ERROR)
                            }
                        }
                    }
                })
    }

    private fun setState(state: UI_STATE) {
        when (state) {
            UI_STATE.LOADING -> {
                requireView().progress_layout.show()
                requireView().error_layout.gone()
                requireView().recycler_view.gone()
                requireView().no_post_yet.gone()
            }
            UI_STATE.LOADED -> {
                requireView().progress_layout.gone()
                requireView().error_layout.gone()
                requireView().recycler_view.show()
                requireView().no_post_yet.gone()
            }
            UI_STATE.ERROR -> {
                requireView().progress_layout.gone()
                requireView().recycler_view.gone()
                requireView().error_layout.show()
                requireView().no_post_yet.gone()
            }
            UI_STATE.EMPTY -> {
                requireView().progress_layout.gone()
                requireView().recycler_view.gone()
                requireView().error_layout.gone()
                requireView().no_post_yet.show()
            }
        }
    }

    /**
     * The header uses the left icon for back navigation and hides the title and right icon. The
     * error button retries a full, non-paginated load.
     */
    private fun setUpViews() {
        requireView().left_icon.click {
            (activity as BaseActivity?)?.onLeftBackIconPressed()
        }
        requireView().right_icon.show()
        requireView().header_text_view.gone()
        requireView().error_action_btn.touch {
            getPostsData()
        }
        requireView().right_icon.gone()
        // The username comes from the view model's cached user lookup. It is null if userId is
        // null or no user is found.
        val userName = userId?.let {
            model.getUser(it)?.username
        }
        // LinkMovementMethod is needed for taps on the clickable span below to be delivered to it.
        requireView().contest_post_from_user.movementMethod = LinkMovementMethod.getInstance()
        // The "@username" part of the formatted text becomes a clickable span that opens that
        // user's screen through the hosting BaseActivity.
        requireView().contest_post_from_user.text = string(R.string.contest_post_for_user).format(userName).spannable(
                "@$userName") {
            (activity as BaseActivity?)?.launchUserScreen(userId)
        }
    }

    private fun setupRecyclerView() {
        mLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Post rows take one of the three columns, so three posts fill a row. Any other view
            // type spans all 3 columns and sits on a row by itself.
            override fun getSpanSize(position: Int): Int = if (adapter.getItemViewType(position) == adapter.TYPE_POST)
                1
            else
                3
        }
        requireView().recycler_view?.layoutManager = mLayoutManager
        requireView().recycler_view?.adapter = adapter
        // When the helper's scroll trigger fires, the next page is requested in append mode.
        requireView().recycler_view.attachPagination {
            getPostsData(true)
        }
    }
}
