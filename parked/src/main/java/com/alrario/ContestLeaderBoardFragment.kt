/*
 * Shows a contest leaderboard for one journey: a ranked list plus a bottom panel for the current
 * user. newInstance writes the journey id into the arguments, onCreate reads it back, and every
 * view-model fetch uses it. Each fetch is observed on the main thread and its subscription is
 * added to compositeDisposable. loadLeaderboard chooses a LoadState from the response and
 * showState switches among loader, list, error layout and empty placeholder. A load runs when the
 * view is created, on pull-to-refresh and from the error retry button.
 */
package com.alrario

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.app.resources.getColor
import com.app.resources.getString2
import com.app.resources.getTypeface
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.zalvovel.ContestViewModel
import com.nexus.math.ImageSize
import com.nexus.math.addDisposables
import com.nexus.math.disableView
import com.nexus.math.formatCountInt
import com.nexus.math.hideView
import com.nexus.math.loadUrlImage
import com.nexus.math.makeInvisible
import com.nexus.math.performHapticFeedback
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.setViewGone
import com.nexus.math.showView
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.ContestLeaderBoardItemResponse
import com.mivolix.mitania.views.contest.ContestLeaderBoardAdapter
import com.mivolix.mitania.views.contest.UserAllContestPostActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_contest_leaderboard.*

class ContestLeaderBoardFragment : BaseUploadFragment(), SwipeRefreshLayout.OnRefreshListener {
    override val fragmentTag = "ContextLeaderBoard"

    // The adapter is built once per fragment instance, not per view, so the items it holds persist
    // while the fragment object exists.
    private val adapter = ContestLeaderBoardAdapter(this)

    // Null when the fragment was created without arguments; it is passed unchanged to the view
    // model and to the user-posts intent.
    var journeyId: String? = null

    companion object {
        private const val JOURNEY_ID_ARG = "JOURNEY_ID_ARG"

        /**
         * Keeping the id in the argument bundle lets it be restored with the fragment and read
         * again in onCreate.
         */
        fun newInstance(journeyId: String?) =
            ContestLeaderBoardFragment().apply {
                arguments = Bundle().apply { putString(JOURNEY_ID_ARG, journeyId) }
            }
    }

    private val viewModel by viewModels<ContestViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.fragment_contest_leaderboard, container, false)



    private fun setupViews() {
        left_icon.setDebouncedClickAction {
            hostActivity?.forceBackPress()
        }
        right_icon.makeInvisible()
        tvTitle.text = getString2(R.string.text_leaderboard)
        // Retry shows LOADING first, which hides the error layout before the new request starts.
        error_action_btn.setTouchScaleFeedback {
            showState(LoadState.LOADING)
            loadLeaderboard()
        }
    }

    private fun setupRecyclerView() {
        recycler_view?.layoutManager = LinearLayoutManager(requireContext())
        recycler_view?.adapter = adapter
    }

    // Pull-to-refresh does not call showState(LOADING), so the current list stays visible until
    // the response arrives; the spinner is stopped later by showState or the error handler.
    override fun onRefresh() {
        swipe_to_refresh_container.performHapticFeedback()
        loadLeaderboard()
    }


    override fun onResume() {
        super.onResume()
        // The stats layout is hidden on every resume, including a return from the activity
        // launched by its own click.
        current_user_stats_layout.setViewGone()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        setupRecyclerView()
        // The loader appears before the first request; onCreate has already set journeyId, so the
        // fetch uses the argument value.
        showState(LoadState.LOADING)
        loadLeaderboard()
        swipe_to_refresh_container?.setOnRefreshListener(this)
        swipe_to_refresh_container?.setProgressViewOffset(false, resources.getDimensionPixelSize(R.dimen.refresher_offset), resources.getDimensionPixelSize(R.dimen.refresher_offset_end))
    }

    private fun loadLeaderboard() {
        compositeDisposable.addDisposables(
            viewModel.fetchContestLeaderBoard(journeyId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ it ->
                    if (it.nodes?.isEmpty() == true && it.currentUser == null) {
                        showState(LoadState.EMPTY)
                    } else {
                        it.nodes?.let { adapter.setItems(it) }
                        if (it.currentUser != null) bindCurrentUser(it.currentUser)
                        showState(LoadState.LOADED)
                    }

                }, {
                    swipe_to_refresh_container?.isRefreshing = false
                    // If earlier items are loaded they stay on screen after a failed refresh; the
                    // error layout appears only when the adapter holds nothing.
                    if (adapter.itemCount == 0) showState(LoadState.ERROR)
                })
        )
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            journeyId = it.getString(JOURNEY_ID_ARG)
        }
    }

    private fun loadContestTitle() {
        compositeDisposable.addDisposables(
            viewModel.fetchJourney(journeyId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The journey title is inserted into the faq_contest_wise template and the
                    // result is opened in the browser; a failure only prints its stack trace.
                    hostActivity?.openUrlInBrowser(String.format(getString2(R.string.faq_contest_wise), it.title))
                }, {
                    it.printStackTrace()
                })
        )
    }

    // Every branch sets the loader and all three content views, so no view from the previous state
    // stays visible. LOADING hides all three, and every other branch also stops the swipe spinner.
    private fun showState(state: LoadState) = when (state) {
        LoadState.LOADING -> {
            postShowCommonLoader()
            error_layout.hideView()
            recycler_view.hideView()
            no_record_found.hideView()
        }
        LoadState.LOADED -> {
            postHideCommonLoader()
            error_layout.hideView()
            recycler_view.showView()
            no_record_found.hideView()
            swipe_to_refresh_container?.isRefreshing = false
        }
        LoadState.ERROR -> {
            postHideCommonLoader()
            recycler_view.hideView()
            error_layout.showView()
            no_record_found.hideView()
            swipe_to_refresh_container?.isRefreshing = false
        }
        LoadState.EMPTY -> {
            postHideCommonLoader()
            recycler_view.hideView()
            error_layout.hideView()
            no_record_found.showView()
            swipe_to_refresh_container?.isRefreshing = false
        }
    }

    enum class LoadState {
        LOADING,
        LOADED,
        ERROR,
        EMPTY
    }

    private fun bindCurrentUser(item: ContestLeaderBoardItemResponse?) {
        // Only an explicit false hides the panel. For example, a null item or a null isMySelf
        // takes the else branch, and the panel is shown with whatever fields are present.
        if (item?.user?.isMySelf == false) {
            bottom_layout.hideView()
        } else {
            bottom_layout.showView()
            bottom_layout.setBackgroundResource(R.color.gray_darkest)
            tvUserName.text = item?.user?.name
            tvUserUserName.text = item?.user?.username
            tvRank.text = item?.order.toString()
            // The vote count is formatted by formatCountInt and then placed into the text_votes
            // template.
            tvVotes.text = String.format(getString2(R.string.text_votes), item?.voteCount?.formatCountInt())
            Glide.with(requireActivity())
                .loadUrlImage(
                    item?.user?.profileImage?.originalUrl, RequestOptions.circleCropTransform()
                        .placeholder(R.drawable.ic_person_placeholder).error(R.drawable.ic_person_placeholder), ImageSize.PROFILE_PIC_SMALL
                )
                .into(
                    ivProfilePicture
                )
            // The winner line appears only when winnerText is present and the view exists in this
            // layout. Its text is the winner text followed by the learn-more string.
            if (item?.winnerText == null || already_won_the_contest == null) {
                already_won_the_contest.hideView()
            } else {
                already_won_the_contest?.showView()
                already_won_the_contest?.run{
                    setTypeface(getTypeface(R.font.roboto))
                    m(com.jo.d(getString2(R.string.contest_learn_more), getColor(R.color.accent_blue_dark)))
                    text = "${item.winnerText} ${getString2(R.string.contest_learn_more)}"
                    r {
                        loadContestTitle()
                    }
                }
            }
            // The click disables the view before the activity opens, which blocks repeat launches.
            // It then opens this user's posts for the same journey.
            current_user_stats_layout.setDebouncedClickAction{
                it.disableView()
                val intent = UserAllContestPostActivity.createIntent(requireContext(), journeyId, item?.user?.id)
                hostActivity?.startIntentForResult(intent)
            }
        }
    }


}
