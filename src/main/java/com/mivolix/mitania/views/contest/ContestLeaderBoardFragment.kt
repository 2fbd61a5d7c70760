/*
 * Shows a contest leaderboard for one journey, with a separate bottom row for the current user's
 * own stats. The journey id is read from the arguments in onCreate and reused by every fetch, by
 * the stats-row tap and by the learn-more link. onViewCreated wires the header, list and swipe
 * refresh, then fetches through the view model. Results are observed on the main thread and passed
 * to setState, which shows exactly one of the progress, error, list or empty views. Every Rx
 * subscription is added to the base fragment's subscriptions container.
 */
package com.mivolix.mitania.views.contest

import io.reactivex.rxkotlin.plusAssign
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.font
import com.mivolix.mitania.color
import com.mivolix.mitania.helpers.ImageResolution
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.helpers.enable
import com.mivolix.mitania.helpers.disable
import com.mivolix.mitania.helpers.load
import com.mivolix.mitania.helpers.formatCool
import com.mivolix.mitania.models.responseModels.ContestLeaderBoardItemResponse
import com.mivolix.mitania.viewModels.ContestLeaderBoardViewModel
import com.mivolix.mitania.views.baseViews.BaseFragment

import io.github.armcha.autolink.MODE_CUSTOM
import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.fragment_contest_leaderboard.*

class ContestLeaderBoardFragment : BaseFragment(),
    SwipeRefreshLayout.OnRefreshListener {
  // In setState, each value shows exactly one of progress_layout, error_layout, recycler_view and
  // no_record_found and hides the other three.
  enum class UI_STATE { LOADING, LOADED, ERROR, EMPTY }

  companion object {
    private const val JOURNEY_ID_ARG = "JOURNEY_ID_ARG"

    @JvmStatic
    fun newInstance(journeyId: String?): ContestLeaderBoardFragment {
      return ContestLeaderBoardFragment().apply {
        arguments = Bundle().apply {
          putString(JOURNEY_ID_ARG, journeyId)
        }
      }
    }
  }

  // Created with the fragment, not the view, so the items it holds outlast a refresh. The fetch
  // error handler relies on this through itemCount.
  private val adapter: ContestLeaderBoardAdapter = ContestLeaderBoardAdapter(this)
  internal val model by viewModels<ContestLeaderBoardViewModel>()
  var journeyId: String? = null

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    // Inflate the layout for this fragment
    return inflater.inflate(
        R.layout.fragment_contest_leaderboard,
        container, false
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // journeyId may stay null; the view model calls then send an empty id.
    arguments?.let {
      journeyId = it.getString(JOURNEY_ID_ARG)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super<BaseFragment>.onViewCreated(view, savedInstanceState)
    setUpViews()
    setupRecyclerView()
    // LOADING is set before the fetch so the progress view is up while the request runs.
    setState(UI_STATE.LOADING)
    getLeaderBoardData()
    swipe_to_refresh_container?.setOnRefreshListener(this)
    swipe_to_refresh_container?.setProgressViewOffset(false,
        resources.getDimensionPixelSize(R.dimen.refresher_offset),
        resources.getDimensionPixelSize(R.dimen.refresher_offset_end))
  }

  // Does not switch to LOADING, so the current list stays visible under the swipe spinner until
  // setState or the error handler stops it.
  override fun onRefresh() {
    getLeaderBoardData()
  }

  override fun onResume() {
    super.onResume()
    // Re-enables the stats row that its click handler disables before launching the posts screen,
    // so it can be tapped again after returning.
    current_user_stats_layout.enable()
  }

  private fun setState(state: UI_STATE) {
    when (state) {
      UI_STATE.LOADING -> {
        progress_layout.show()
        error_layout.gone()
        recycler_view.gone()
        no_record_found.gone()
      }
      UI_STATE.LOADED -> {
        progress_layout.gone()
        error_layout.gone()
        recycler_view.show()
        no_record_found.gone()
        swipe_to_refresh_container?.isRefreshing = false
      }
      UI_STATE.ERROR -> {
        progress_layout.gone()
        recycler_view.gone()
        error_layout.show()
        no_record_found.gone()
        swipe_to_refresh_container?.isRefreshing = false
      }
      UI_STATE.EMPTY -> {
        progress_layout.gone()
        recycler_view.gone()
        error_layout.gone()
        no_record_found.show()
        swipe_to_refresh_container?.isRefreshing = false
      }
    }
  }

  private fun setUpViews() {
    left_icon.click {
      activity?.onLeftBackIconPressed()
    }
    right_icon.hide()
    header_text_view.text = string(R.string.text_leaderboard)
    // A retry resets to LOADING first because the error view is what is visible at this point.
    error_action_btn.touch {
      setState(UI_STATE.LOADING)
      getLeaderBoardData()
    }

  }

  private fun setupRecyclerView() {
    recycler_view?.layoutManager = LinearLayoutManager(requireContext())
    recycler_view?.adapter = adapter
  }

  private fun getLeaderBoardData() {
    subscriptions += model.getContestLeaderBoard(journeyId.orEmpty())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ data ->
          if (data.nodes?.isEmpty() == true && data.currentUser == null) {
            setState(UI_STATE.EMPTY)

          } else {
            data.nodes?.let { it1 -> adapter.setItems(it1.toMutableList()) }
            data.currentUser?.let { setCurrentUserStats(it) }
            setState(UI_STATE.LOADED)
          }
        }, {
          swipe_to_refresh_container?.isRefreshing = false
          // After an earlier successful load the adapter still has items, so a failed refresh
          // keeps the old list on screen instead of the error view.
          if (adapter.itemCount == 0) {
            setState(UI_STATE.ERROR)
          }
        })
  }

  private fun setCurrentUserStats(itemResponse: ContestLeaderBoardItemResponse?) {
    // The row is shown when user is null or isMySelf is true. A user whose isMySelf is false or
    // null hides it and skips the rest of the binding.
    if (itemResponse?.user == null || itemResponse?.user?.isMySelf == true)
      bottom_layout.show()
    else {
      bottom_layout.gone()
      return
    }
    bottom_layout.setBackgroundResource(R.color.dark_mode_settings_background)
    name.text = itemResponse?.user?.name
    user_name.text = itemResponse?.user?.username
    // Kotlin's toString on a null Any? yields the text "null", so a missing order is displayed
    // that way.
    order_number.text = itemResponse?.order.toString()
    total_votes.text = String.format(string(R.string.text_votes), itemResponse?.voteCount?.let { formatCool(it) })

    Glide.with(requireActivity())
        .load(itemResponse?.user?.profileImage?.originalUrl,
            RequestOptions.circleCropTransform().error(R.drawable.ic_person_placeholder)
                .placeholder(R.drawable.ic_person_placeholder),
            ImageResolution.PROFILE_PIC_SMALL)
        .into(add_profile_pic)
    if (itemResponse?.winnerText != null) {
      //Set Winner Text
      already_won_the_contest?.let { winnerTxv ->
        winnerTxv.show()
        winnerTxv.typeface = font(R.font.roboto)
        winnerTxv.addAutoLinkMode(MODE_CUSTOM(string(R.string.contest_learn_more), color(R.color.dark_mode_blue)))
        // The learn-more string is registered above as a custom link pattern, so appending it here
        // makes only that phrase clickable.
        winnerTxv.text = itemResponse.winnerText + " " + string(R.string.contest_learn_more)
        winnerTxv.onAutoLinkClick {
          launchChromeTab()
        }
      } ?: already_won_the_contest.gone()
    } else {
      already_won_the_contest.gone()
    }
    current_user_stats_layout.click {
      // Disabled before launching, so a second tap cannot start the activity twice. onResume turns
      // it back on.
      it.disable()
      activity?.launchActivity(
          UserAllContestPostActivity.createIntent(requireContext(),
              journeyId, itemResponse?.user?.id))
    }
  }

  private fun launchChromeTab() {
    // The journey is fetched only to get its title, which is formatted into the FAQ string.
    // Failures are only printed and no tab opens.
    subscriptions += model.fetchJourneyFromId(journeyId.orEmpty())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
          activity?.launchChromeTab(String.format(string(R.string.faq_contest_wise), it.title))
        }, {
          it.printStackTrace()
        })
  }
}
