/*
 * Shows a contest screen for one journey and lets the user share it, opt out of its program,
 * record a video or open the journey screen. onViewCreated reads the journey id, wires the header
 * buttons and starts loadContest, which fetches the journey together with its first page of
 * sections from JourneySectionsViewModel and binds both on the main thread. Later pages come from
 * loadNextPage, which is triggered by the adapter's load-more callback and by the list's
 * pagination listener. setLoadState switches the error and empty views. The shouldRefresh flag
 * links a participate click to a refresh in onResume, and every subscription except the share and
 * opt-out calls is kept in disposables.
 */
package com.alrario

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.er.w
import com.app.resources.getColor
import com.app.resources.getString2
import com.app.resources.getTypeface
import com.lanranex.createParcel
import com.jo.d
import com.nexus.math.ImageSize
import com.nexus.math.JourneyListType
import com.nexus.math.addItemSafely
import com.nexus.math.addJsonString
import com.nexus.math.attachSectionAnalytics
import com.nexus.math.disableView
import com.nexus.math.enableView
import com.nexus.math.formatCompactNumber
import com.nexus.math.getApiErrorMessage
import com.nexus.math.getPlaceholderColor
import com.nexus.math.hideView
import com.nexus.math.incrementJsonInt
import com.nexus.math.isNullOrNullString
import com.nexus.math.loadUrlImage
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setOnPaginationListener
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.showView
import com.zalvovel.JourneySectionsViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity.SnackType
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.requestModels.SHARING_OBJECT
import com.mivolix.mitania.models.responseModels.Journey
import com.mivolix.mitania.models.responseModels.CommonSectionResponse
import com.mivolix.mitania.views.commonSectionAdapter.CommonSectionAdapter
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.program.journey.JourneyActivity
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.belvitro.RizzleBottomSheetItem
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_contest_layout.*

class ContestFragment : BaseFragment() {

    // Set only in onViewCreated from the "JOURNEY_ID_ARG" argument, and empty when that argument
    // is missing. Loading, sharing, the journey-screen intent and the contest_id analytics in
    // onStop all read it.
    var journeyId: String = ""
        private set
    // Created with the fragment, so it exists before the first load. loadContest clears it on
    // every full reload, and bindSectionsResponse appends to it. Its itemCount decides whether a
    // failed request shows the error layout or only stops the refresh indicator.
    private val sectionAdapter = CommonSectionAdapter(this)
    val viewModel: JourneySectionsViewModel by viewModels()
    override val screenName: String = "ContestScreen"
    // Set to true only by the participate click that opens the journey screen. onResume clears it
    // after triggering one refresh.
    private var shouldRefresh = false
    override val isTermsRequired: Boolean
        get() = true

    companion object {
        /**
         * A null id is stored as is, and onViewCreated turns a missing value into "".
         */
        fun newInstance(journeyId: String?) = ContestFragment().apply {
            arguments = Bundle().apply { putString("JOURNEY_ID_ARG", journeyId) }
        }
    }

    // Read only by setLoadState, which maps each state to the visibility of the error and empty
    // views.
    enum class LoadState { LOADING, LOADED, ERROR }

    /**
     * Launches the video creation screen linked to the given [channelId].
     */
    private fun openVideoCreation(channelId: String?) {
        // Written into the same eventParameters that onStop adds contest_id to before it logs the
        // time-spent event.
        eventParameters.addJsonString("reason_left", "to_record")
        val intent = Intent(hostActivity, VideoCreationActivity::class.java)
        val params = createParcel(
            provenanceType = Queries.PROVENANCE_TYPE.CONTEST_SCREEN,
            channelId = channelId
        )
        intent.putExtra("video_creation_parcel", params)
        intent.putExtra("SOURCE_SCREEN", "CONTEST")
        // The safe call means nothing is launched when hostActivity is null.
        hostActivity?.startVideoCreationForResult(intent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        journeyId = arguments?.getString("JOURNEY_ID_ARG").orEmpty()

        left_icon.setDebouncedClickAction {
            hostActivity?.forceBackPress()
        }
        right_icon.setDebouncedClickAction {
            showShareMenu()
        }
        // Retry first resets the views to LOADING, then repeats the full load.
        error_action_btn.setTouchScaleFeedback(onClick = {
            setLoadState(LoadState.LOADING)
            loadContest()
        })
        loadContest()
        setLoadState(LoadState.LOADING)
        setupRecyclerView()
        // A pull-to-refresh reruns the full load, and on success the sections are replaced instead
        // of appended.
        sr.setOnRefreshListener { loadContest() }
        // The refresh gesture stays enabled only while the reported vertical offset is exactly 0.
        // Any other offset disables it, but only when no refresh is running, so an active refresh
        // is never cut off by scrolling.
        ab.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (verticalOffset == 0) {
                sr?.enableView()
            } else {
                if (sr?.isRefreshing == false) {
                    sr?.isRefreshing = false
                    sr?.disableView()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_contest_layout, container, false)

    override fun onStop() {
        super.onStop()
        // Added just before logging so the time-spent event carries the contest id.
        eventParameters.addJsonString("contest_id", journeyId)
        logTimeSpentEvent(RizzleEvent.in_contests)
    }

    private fun bindJourneyHeader(journey: Journey?) {
        // The closed-voting banner shows only when votingEnabled is explicitly false. A null
        // journey or a null flag leaves the banner as it is.
        if (journey?.votingEnabled == false) {
            voting_closed.apply {
                showView()
                text = String.format(getString2(R.string.text_voting_closed_contest), journey.title)
            }
        }

        tvTitle.text = journey?.title.orEmpty()

        // The text is the description followed by the same learn-more string passed to d. The
        // lambda given to r opens the journey screen.
        tvContentInfo?.apply {
            setTypeface(getTypeface(R.font.roboto))
            m(
                d(
                    getString2(R.string.contest_learn_more),
                    getColor(R.color.accent_blue_dark)
                )
            )
            text = "${journey?.description} ${getString2(R.string.contest_learn_more)}"
            r {
                openJourneyScreen()
            }
        }

        // A null count sets the text to null, so missing meta shows nothing.
        tvSubmissionCount.text =
            journey?.meta?.postCount?.let { formatCompactNumber(it) }
        tvVideoPlaysCount.text =
            journey?.meta?.viewCount?.let { formatCompactNumber(it) }
        tvLikesCount.text =
            journey?.meta?.likeCount?.let { formatCompactNumber(it) }

        // A placeholder colour fills the banner until the image loads, and RoundedCorners(12)
        // rounds it with a 12-pixel radius.
        Glide.with(requireContext())
            .loadUrlImage(
                journey?.journeyOngoingImageUrl,
                RequestOptions().placeholder(ColorDrawable(getPlaceholderColor())),
                ImageSize.PROMPT_MAJOR_IMAGE
            )
            .transform(RoundedCorners(12))
            .into(ivBanner)

        // Show the record button when the journey context carries a channel id.
        if (journey?.votingEnabled == true && journey.context?.channelId != null) {
            // Three cases are chosen in order. For example, votingEnabled=true with channelId "c1"
            // gives the record button, which opens video creation for "c1". The same journey
            // without a channel id does not get this branch.
            participate_btn?.text = getString2(R.string.record_now)
            participate_btn.apply {
                setTouchScaleFeedback(onClick = {
                    openVideoCreation(journey.context?.channelId)
                })
            }
        }
        // Hide participate button for ineligible users or when voting is closed
        else if (journey?.context?.isContestEligible == false ||
            (journey != null && journey.votingEnabled == false)
        ) {
            // This branch hides the button when the user is explicitly ineligible or a loaded
            // journey has voting closed. A journey with votingEnabled=true, no channel id and
            // eligibility not false falls through to the participate branch below.
            participate_btn.apply {
                hideView()
            }
        }
        // Otherwise the participate button opens the journey screen
        else {
            // shouldRefresh is set before leaving so that returning to this screen reloads the
            // contest, which may have changed after participating.
            participate_btn?.text = getString2(R.string.text_participate)
            participate_btn.apply {
                setTouchScaleFeedback(
                    onClick = {
                        shouldRefresh = true
                        openJourneyScreen()
                    }
                )
            }
        }
    }

    private fun loadContest() {
        // The emitted pair holds the journey first and the first sections response second. Both
        // are handled on the main thread because they touch views.
        addItemSafely(disposables, viewModel.getJourneySections(journeyId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Clearing before binding makes a reload replace the list instead of appending a
                // second copy of every section.
                sectionAdapter.clearSections()
                bindJourneyHeader(it.first)
                bindSectionsResponse(it.second)
            }, {
                // The error layout appears only when nothing is shown yet. Otherwise the existing
                // content stays and only the refresh indicator stops.
                if (sectionAdapter.itemCount == 0) {
                    setLoadState(LoadState.ERROR)
                } else {
                    sr?.isRefreshing = false
                }
            }))
    }

    private fun loadNextPage() {
        // Two triggers call this method, so overlapping requests can fail with
        // QueryAlreadyInProgress, which is ignored below.
        addItemSafely(disposables, viewModel.getMoreSections(journeyId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { bindSectionsResponse(it) },
                {
                    // ErrorNoMoreData marks the end of the list. In-progress and pagination errors
                    // are dropped silently. Any other error shows the error layout only if the
                    // list is empty.
                    when (it) {
                        is ErrorNoMoreData -> sectionAdapter.setNoMoreData(true)
                        is QueryAlreadyInProgress, is PaginationError ->
                            return@subscribe
                        else -> if (sectionAdapter.itemCount == 0) setLoadState(LoadState.ERROR)
                    }
                }
            ))
    }

    private fun bindSectionsResponse(response: CommonSectionResponse) {
        // Called for first and later pages alike, so each successful page also stops the refresh
        // indicator.
        setLoadState(LoadState.LOADED)
        sectionAdapter.appendSections(response.sections?.let { w.x0(it) })
        // After each page, the adapter's end flag follows the view model's cursor,
        // cursorPager.second, as checked by isNullOrNullString.
        sectionAdapter.setNoMoreData(viewModel.cursorPager.second.isNullOrNullString())
    }

    private fun setupRecyclerView() {
        rvSections.apply {
            layoutManager = LinearLayoutManager(hostActivity)
            // The value returned by setLoadMoreCallback is what gets assigned as the list's
            // adapter.
            adapter = sectionAdapter.setLoadMoreCallback { loadNextPage() }
            setOnPaginationListener { loadNextPage() }
            attachSectionAnalytics()
        }
    }

    // Every state hides no_contest_running, and only ERROR shows error_layout.
    private fun setLoadState(state: LoadState) {
        when (state) {
            LoadState.LOADING -> {
                error_layout.hideView()
                postHideCommonLoader()
                no_contest_running.hideView()
            }
            LoadState.LOADED -> {
                error_layout.hideView()
                postHideCommonLoader()
                // LOADED and ERROR stop the refresh indicator, but LOADING leaves it running.
                sr?.isRefreshing = false
                no_contest_running.hideView()
            }
            LoadState.ERROR -> {
                error_layout.showView()
                postShowCommonLoader()
                sr?.isRefreshing = false
                no_contest_running.hideView()
            }
        }
    }

    private fun showShareMenu(){
        val shareDialog = RizzleBottomSheet(requireActivity())
        // The share row is always first. The opt-out row is added only for participants.
        val rows = ArrayList<RizzleBottomSheetItem>()

        rows.add(RizzleBottomSheetItem(
            iconRes = R.drawable.ic_share_white,
            text = getString2(R.string.text_share_text),
            action = {
                // Share the journey link to other apps.
                viewModel.getShareableLink2(journeyId, SHARING_OBJECT.JOURNEY).subscribe({
                    // A successful share increments shared_contest and hands the link to the host
                    // activity. A failure is only printed.
                    eventParameters.incrementJsonInt("shared_contest")
                    hostActivity?.shareText(it.link)
                }, {
                    it.printStackTrace()
                })
            }
        ))

        // Show opt-out option when the user has participated in the journey.
        val journey = viewModel.journey
        // The channel is read from the view model when the menu is built, and its program title
        // fills both the row text and the success snack.
        if (journey?.hasUserParticipated() == true) {
            val channel = viewModel.channel
            rows.add(
                RizzleBottomSheetItem(
                    iconRes = null,
                    text = String.format(getString2(R.string.opt_out_of_program), channel?.program?.title),
                    action = {
                        viewModel.removeChannel(channel?.id)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // Uses the same call onResume uses to reload the screen after the
                                // removal succeeds.
                                sr.setRefreshingNotify(true, true)
                                showSnackMessage(
                                    String.format(
                                        getString2(R.string.opt_out_of_program_snack),
                                        channel?.program?.title),
                                    SnackType.SUCCESS
                                )
                            }, {
                                showSnackMessage(it.getApiErrorMessage(), SnackType.ERROR)
                            })
                    },
                    iconUrl = channel?.program?.programIconUrl
                )
            )
        }

        shareDialog.populateRows(rows)
        shareDialog.show()
    }

    private fun openJourneyScreen() {
        eventParameters.addJsonString("reason_left", "to_participate")
        // The extras identify the journey, the current user and that the launch came from the
        // active contest list.
        val intent = Intent(context, JourneyActivity::class.java)
        intent.putExtra("JOURNEY_ID", journeyId)
        intent.putExtra("user", UserManager.userId)
        intent.putExtra("JOURNEY_SCREEN_LAUNCHED_FROM", JourneyListType.CONTEST_ACTIVE_JOURNEYS)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // The refresh runs once, then the flag is cleared so later resumes do not reload again.
        if (shouldRefresh) {
            sr.setRefreshingNotify(true, true)
            shouldRefresh = false
        }
    }
}
