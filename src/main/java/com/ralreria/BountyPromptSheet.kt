/*
 * Bottom sheet that loads the goals of the bounty whose id arrives in the arguments, lists them,
 * and lets the user start video creation or open a leaderboard. onCreate reads the id and parcel
 * from the arguments. onViewCreated then calls setupViews, which does nothing unless an id is
 * present; otherwise it starts the load and wires the list and buttons. loadBounty works on the io
 * scheduler, delivers results on the main thread and hands its subscription to
 * compositeDisposable. showState switches the progress bar and error layout for each stage.
 */
package com.ralreria

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.viewModels.PromptsViewModel
import com.logging.Logger
import com.nexus.math.addItemSafely
import com.nexus.math.hideView
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.showView
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import com.mivolix.mitania.views.baseViews.BaseBottomSheetDialogFragment
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.analytics.ThirdPartyEvent
import com.mivolix.mitania.models.dataModels.VideoCreationParcel
import com.mivolix.mitania.views.bounty.BountyLeaderboardActivity
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.createVideo.music.BountyAdapter

class BountyPromptSheet: BaseBottomSheetDialogFragment() {

    companion object {
        /**
         * These keys must match the ones read back in onCreate.
         */
        fun newInstance(bountyId: String?, videoCreationParcel: VideoCreationParcel?): BountyPromptSheet {
            val fragment = BountyPromptSheet()
            val args = Bundle()
            args.putString("BOUNTY_ID", bountyId)
            args.putParcelable("VIDEO_CREATION_PARCELABLE_KEY", videoCreationParcel)
            fragment.arguments = args
            return fragment
        }
    }

    private var bountyId: String? = null
    private var videoCreationParcel: VideoCreationParcel? = null

    private val viewModel: PromptsViewModel by viewModels()
    private val adapter: BountyAdapter by lazy { BountyAdapter(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * Passes both this sheet's bounty id and the id given by the caller. The result is null when
     * baseActivity is null.
     */
    fun openLeaderboard(bountyId: String?): Unit? =
        baseActivity?.launchActivity(BountyLeaderboardActivity.createIntent(requireContext(),this.bountyId,bountyId))

    fun openVideoCreation() {
        val intent = Intent(baseActivity, VideoCreationActivity::class.java)
        // Mutates the held parcel itself: "TITLE_USER" is set only when isPromptTitle is true,
        // otherwise "TITLE_SYSTEM". If the parcel is null, nothing is set and the extra is null.
        videoCreationParcel?.provenance = if (videoCreationParcel?.isPromptTitle == true) "TITLE_USER" else "TITLE_SYSTEM"
        intent.putExtra("video_creation_parcel", videoCreationParcel)
        baseActivity?.startVideoCreationForResult(intent)
    }

    private fun loadBounty() {
        // doOnSubscribe shows the loading state as soon as the chain is subscribed, before the io
        // work begins.
        compositeDisposable.addItemSafely(viewModel.getPromptBounty(bountyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showState(State.LOADING) }
                .subscribe({ bounty ->
                    showState(State.LOADED)
                    // A null bounty or null goal list leaves the adapter's current items in place,
                    // even though the state is LOADED.
                    bounty?.bountyGoals?.let { adapter.updateBounties(it) }
                }, { error ->

                    Logger.e(error)
                    // Shows the error layout, whose retry button calls loadBounty again and adds a
                    // new subscription.
                    showState(State.ERROR)
                }))
    }

    /**
     * Each branch sets both views. Only LOADING shows the progress bar and only ERROR shows the
     * error layout; LOADED and EMPTY hide both.
     */
    private fun showState(state: State) {
        when (state) {
            State.LOADING -> {
                requireView().findViewById<View>(R.id.bounty_error_layout).hideView()
                requireView().findViewById<ProgressBar>(R.id.bounty_progress_error).showView()
            }
            State.ERROR -> {
                requireView().findViewById<View>(R.id.bounty_error_layout).showView()
                requireView().findViewById<ProgressBar>(R.id.bounty_progress_error).hideView()
            }
            State.EMPTY -> {
                requireView().findViewById<View>(R.id.bounty_error_layout).hideView()
                requireView().findViewById<ProgressBar>(R.id.bounty_progress_error).hideView()
            }
            State.LOADED -> {
                requireView().findViewById<View>(R.id.bounty_error_layout).hideView()
                requireView().findViewById<ProgressBar>(R.id.bounty_progress_error).hideView()
            }
        }
    }

    private fun setupViews() {
        // With a null id, no load starts and no click handlers are attached, so the sheet stays as
        // inflated.
        bountyId?.let {
            loadBounty()
            requireView().findViewById<RecyclerView>(R.id.bounty_recycler).adapter = adapter
            requireView().findViewById<RecyclerView>(R.id.bounty_recycler).layoutManager = LinearLayoutManager(baseActivity)
            requireView().findViewById<TextView>(R.id.error_action_btn).setTouchScaleFeedbackDefault { loadBounty() }
            requireView().findViewById<RelativeLayout>(R.id.participate_btn_parent).setTouchScaleFeedbackDefault {
                ThirdPartyAnalytics.log(ThirdPartyEvent.bounty_prompt_select)
                openVideoCreation()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key leaves bountyId null, which later turns setupViews into a no-op.
        arguments?.let { args ->
            args.getString("BOUNTY_ID")?.let {
                bountyId = it
            }
        }
        // The parcel stays null when absent, so openVideoCreation would then send a null extra.
        arguments?.let { args ->
            args.getParcelable<VideoCreationParcel>("VIDEO_CREATION_PARCELABLE_KEY")?.let {
                videoCreationParcel = it
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.layout_prompt_bounty_sheet, container, false)
    }

    private enum class State {
        LOADING,
        LOADED,
        ERROR,
        EMPTY
    }

}
