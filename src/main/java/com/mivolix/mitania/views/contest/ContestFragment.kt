/*
 * Shows a single contest: a header with the journey's title, description, counts, image and
 * participate button, above a paged list of sections in a CommonSectionAdapter. fetchSections
 * reloads the header and the first page together; paginateSections appends further pages as the
 * list scrolls. setPostData then uses the view model's endCursor to tell the adapter whether more
 * pages remain. setState switches the progress, error and refresh indicators. Every query uses
 * journeyId, which onViewCreated reads from the arguments before it starts the first fetch, and
 * analytics fields gathered in eventPayload are logged in onStop.
 */
package com.mivolix.mitania.views.contest

import io.github.armcha.autolink.MODE_CUSTOM
import io.reactivex.rxkotlin.plusAssign
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.color
import com.mivolix.mitania.font
import com.mivolix.mitania.helpers.Constants
import com.mivolix.mitania.helpers.ImageResolution
import com.mivolix.mitania.helpers.getPlaceholderColor
import com.mivolix.mitania.helpers.attachPagination
import com.mivolix.mitania.helpers.attachSectionAnalytics
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.disable
import com.mivolix.mitania.helpers.enable
import com.mivolix.mitania.helpers.formatCool
import com.mivolix.mitania.helpers.getErrorMsg
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.inc
import com.mivolix.mitania.helpers.isNullString
import com.mivolix.mitania.helpers.load
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.requestModels.SHARING_OBJECT
import com.mivolix.mitania.models.responseModels.CommonSectionResponse
import com.mivolix.mitania.models.responseModels.Journey
import com.mivolix.mitania.string
import com.mivolix.mitania.viewModels.ContestViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.commonSectionAdapter.CommonSectionAdapter
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.mivolix.mitania.views.customViews.RizzleBottomSheetItem
import com.mivolix.mitania.views.program.journey.JourneyActivity
import com.mivolix.mitania.views.prompts.util.getVideoCreationData
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_contest_layout.*

class ContestFragment : BaseFragment() {
  // Stays empty until onViewCreated reads the argument; a missing argument also leaves it as "".
  internal var journeyId: String = ""
  private val adapter = CommonSectionAdapter(this)

  internal val model: ContestViewModel by viewModels()

  companion object {
    private const val JOURNEY_ID_ARG = "JOURNEY_ID_ARG"

    // A null journeyId is stored as given; onViewCreated turns it into "" when it reads the
    // arguments.
    fun newInstance(journeyId: String?): ContestFragment {
      val fragment = ContestFragment()
      val args = Bundle()
      args.putString(JOURNEY_ID_ARG, journeyId)
      fragment.arguments = args
      return fragment
    }
  }

  private fun fetchSections() {
    // The adapter is cleared only on success, so a failed pull-to-refresh keeps the old list and
    // just stops the spinner; the error layout appears only when nothing is listed yet.
    subscriptions += model.getMergedJourneySections(journeyId)
       .observeOn(AndroidSchedulers.mainThread())
       .subscribe(
          { (journey, section) ->
            adapter.clear()
            updateCount(journey)
            setPostData(section)
          },
          {
            // An empty list means the first load failed, so the error layout with its retry button
            // is the only thing left to show.
            if (adapter.itemCount == 0) {
              setState(UI_STATE.ERROR)
            } else {
              pull_to_refresh_container?.setRefreshing(false)
            }
          }
       )
  }

  private fun launchVideoCreation(channelId: String?) {
    // Stored before leaving so the event logged in onStop carries why the user left the screen.
    eventPayload.put("reason_left", "to_record")
    val intent = Intent(baseActivity, VideoCreationActivity::class.java)
    intent.putExtra(
       "video_creation_parcel",
       getVideoCreationData(
          channelId = channelId,
          type = Queries.PROVENANCE_TYPE.CONTEST_SCREEN
       )
    )
    intent.putExtra("SOURCE_SCREEN", Constants.CreatePostSourceScreen.CONTEST)
    baseActivity?.launchCreationFlow(intent)
  }

  private fun paginateSections() {
    // Both the adapter's load-more callback and the scroll listener call this, so overlapping
    // requests can occur; those come back as QueryAlreadyInProgress and are ignored below.
    subscriptions += model.getMoreSection(journeyId)
       .observeOn(AndroidSchedulers.mainThread())
       .subscribe(
          {
            setPostData(it)
          },
          {
            when (it) {
              is ErrorNoMoreData -> {
                // Stops the adapter from asking for more pages once the server reports none are
                // left.
                adapter.noMoreData = true
              }
              is QueryAlreadyInProgress, is PaginationError -> {
                // these leave the current state untouched
              }
              else -> {
                // Other failures surface only when the list is empty; with items shown, the user
                // keeps what has already loaded.
                if (adapter.itemCount == 0) {
                  setState(UI_STATE.ERROR)
                }
              }
            }
          }
       )
  }

  // Shared by the first load and pagination: marks the screen loaded, hands the section list to
  // the adapter and recomputes whether further pages exist.
  private fun setPostData(section: CommonSectionResponse) {
    setState(UI_STATE.LOADED)
    adapter.setData(section.sections?.toList())
    // Whenever isNullString reports the model's endCursor, paging stops; any other cursor lets the
    // next paginateSections call go through.
    adapter.noMoreData = isNullString(model.queryState.endCursor)
  }

  private fun setState(state: UI_STATE) {
    // no_contest_running is hidden in every state, so nothing on this screen ever shows it.
    when (state) {
      UI_STATE.LOADING -> {
        error_layout.gone()
        progress_bar.show()
        no_contest_running.gone()
      }
      UI_STATE.LOADED -> {
        error_layout.gone()
        progress_bar.gone()
        // The refresh container is nullable here; the safe call avoids a crash when the view is
        // already gone.
        pull_to_refresh_container?.setRefreshing(false)
        no_contest_running.gone()
      }
      UI_STATE.ERROR -> {
        error_layout.show()
        progress_bar.gone()
        pull_to_refresh_container?.setRefreshing(false)
        no_contest_running.gone()
      }
    }
  }

  override fun onCreateView(
     inflater: LayoutInflater,
     container: ViewGroup?,
     savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_contest_layout, container, false)
  }

  enum class UI_STATE {
    LOADING,
    LOADED,
    ERROR
  }

  override fun onStop() {
    super.onStop()
    // Logged on every stop together with whatever reason_left was put earlier, so leaving to
    // record or to participate is told apart.
    eventPayload.put("contest_id", journeyId)
    logFragmentActivityEvent(RizzleEvent.in_contests)
  }

  private fun setUpContestViews() {
    recycler_view.layoutManager = LinearLayoutManager(baseActivity)
    // Assigning the returned value as the list's adapter registers the load-more callback and
    // attaches the adapter in one step.
    recycler_view.adapter = adapter.setLoadMoreCallback { paginateSections() }
    recycler_view?.attachPagination { paginateSections() }
    recycler_view?.attachSectionAnalytics()
  }

  // Set only by the participate button; onResume refreshes once on return from JourneyActivity and
  // then clears it.
  private var isClickedOnParticipateButton = false

  // The share row is always present; the opt-out row is added only when the loaded journey says
  // the user has participated.
  private fun showBottomSheet() {
    val sheet = RizzleBottomSheet(requireActivity())
    val sheetList = arrayListOf(
       RizzleBottomSheetItem(
          R.drawable.ic_share_white,
          string(R.string.text_share_text),
          {
            model.getShareLink(journeyId, SHARING_OBJECT.JOURNEY)
               .subscribe({
                 // Counted only after a share link has arrived.
                 eventPayload.inc("shared_contest")
                 baseActivity?.shareText(it.link)
               }, { it.printStackTrace() })
          }
       )
    )
    model.journey?.let {
      if (it.hasUserParticipated()) {
        // The channel may be null; the row text and icon then read the program title and icon
        // through safe calls.
        val channel = model.getChannel()
        sheetList.add(
           RizzleBottomSheetItem(
              null,
              text = String.format(string(R.string.opt_out_of_program), channel?.program?.title),
              iconUrl = channel?.program?.programIconUrl,
              clickAction = {
                model.removeChannelFromProgram(channel?.id)
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe({
                     // After opting out, the spinner is shown and everything is reloaded so the
                     // header and participate button reflect the change.
                     pull_to_refresh_container.isRefreshing = true
                     fetchSections()
                     showSnack(
                        String.format(
                           string(R.string.opt_out_of_program_snack),
                           channel?.program?.title
                        ), BaseActivity.SNACK.SUCCESS
                     )
                   }, {
                     showSnack(it.getErrorMsg(), BaseActivity.SNACK.ERROR)
                   })
              }
           )
        )
      }
    }
    sheet.addRows(sheetList)
    sheet.show()
  }

  private fun startJourneyActivity() {
    eventPayload.put("reason_left", "to_participate")
    val intent = Intent(context, JourneyActivity::class.java)
    intent.putExtra("JOURNEY_ID", journeyId)
    intent.putExtra("user", UserManager.userId)
    intent.putExtra(
       "JOURNEY_SCREEN_LAUNCHED_FROM",
       Constants.JourneyScreenSource.CONTEST_ACTIVE_JOURNEYS
    )
    startActivity(intent)
  }

  private fun updateCount(journey: Journey?) {
    // The banner is only ever shown here, never hidden, so it stays once voting has expired.
    if (journey?.isVotingTimeExpired() == true) {
      voting_closed.show()
      voting_closed.text =
         string(R.string.text_voting_closed_contest).format(journey.title)
    }
    header_text_view.text = journey?.title ?: ""
    contest_description?.let { descTextView ->
      descTextView.typeface = font(R.font.roboto)
      descTextView.addAutoLinkMode(
         MODE_CUSTOM(
            string(R.string.contest_learn_more),
            color(R.color.dark_mode_blue)
         )
      )
      // The learn-more phrase is appended to the description and also registered as the custom
      // autolink pattern, so tapping that phrase opens JourneyActivity.
      descTextView.text = "${journey?.description} ${string(R.string.contest_learn_more)}"
      descTextView.onAutoLinkClick {
        startJourneyActivity()
      }
    }
    // A null count leaves the text view empty instead of showing zero.
    post_count_text_view.text = journey?.meta?.postCount?.let { formatCool(it) }
    views_count_text_view.text = journey?.meta?.viewCount?.let { formatCool(it) }
    likes_count_text_view.text = journey?.meta?.likeCount?.let { formatCool(it) }

    com.bumptech.glide.Glide.with(requireContext())
       .load(
          journey?.journeyOngoingImageUrl,
          com.bumptech.glide.request.RequestOptions().placeholder(ColorDrawable(getPlaceholderColor())),
          ImageResolution.PROMPT_MAJOR_IMAGE
       )
       .transform(RoundedCorners(12))
       .into(contest_image)

    // Branches are checked in order. With voting open and channelId "c1", the button reads record
    // now and opens video creation for "c1". With voting expired or no channel, and
    // isContestEligible false, the button is hidden. Otherwise it reads participate and opens the
    // journey screen.
    when {
      (journey?.isVotingTimeExpired() != true
         && journey?.context?.channelId != null) -> {
        participate_btn?.text = string(R.string.record_now)
        participate_btn.touch {
          launchVideoCreation(journey?.context?.channelId)
        }
      }
      journey?.context?.isContestEligible == false -> {
        participate_btn.gone()
      }
      else -> {
        participate_btn?.text = string(R.string.text_participate)
        participate_btn.touch {
          // Set before launching so onResume knows to refresh once the user comes back.
          isClickedOnParticipateButton = true
          startJourneyActivity()
        }
      }
    }
  }

  override fun onResume() {
    super.onResume()
    // Refreshes only after a participate click, so returning from other screens does not trigger a
    // reload.
    if (isClickedOnParticipateButton) {
      pull_to_refresh_container.isRefreshing = true
      fetchSections()
      isClickedOnParticipateButton = false
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // A missing argument falls back to "", and every later query uses this value.
    journeyId = arguments?.getString(JOURNEY_ID_ARG) ?: ""

    header_text_view.hide()
    left_icon.click { baseActivity?.onLeftBackIconPressed() }
    right_icon.click { showBottomSheet() }
    error_action_btn.touch {
      setState(UI_STATE.LOADING)
      fetchSections()
    }
    // The fetch result is delivered through the main-thread scheduler after this call returns, so
    // the LOADING state set next is shown before it.
    fetchSections()
    setState(UI_STATE.LOADING)
    setUpContestViews()
    pull_to_refresh_container.setOnRefreshListener { fetchSections() }
    // Pull-to-refresh is allowed only when the app bar is fully expanded; once it scrolls, the
    // container is disabled unless a refresh is already running.
    appbar
       .addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
         // if reached top. Only then enable
         if (verticalOffset == 0) {
           pull_to_refresh_container?.enable()
         } else {
           // Scrolled from the top. so disable on pull
           if (pull_to_refresh_container?.isRefreshing == false) {
             pull_to_refresh_container?.setRefreshing(false)
             pull_to_refresh_container?.disable()
           }
         }
       })
  }
}
