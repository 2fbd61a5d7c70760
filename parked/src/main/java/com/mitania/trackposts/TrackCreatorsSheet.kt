/*
 * Shows a bottom sheet that fetches the creators of one track through TrackFollowViewModel and
 * lists them with follow buttons. The track id comes from the arguments bundle built by
 * newInstance and is read in onCreate. onViewCreated builds the adapter before starting the load,
 * so the result callbacks find it set. setLoadState switches between the loader, error and list
 * views. The follow-all button is shown only while at least one listed user is known to be
 * unfollowed, and every subscription is added to the inherited disposables.
 */
package com.mitania.trackposts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.zalvovel.TrackFollowViewModel
import com.gt.Logger
import com.nexus.math.addItemSafely
import com.nexus.math.disableView
import com.nexus.math.hideView
import com.nexus.math.makeGone
import com.nexus.math.makeInvisible
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.setVisibilityState
import com.nexus.math.setupButtonClick
import com.nexus.math.showView
import com.mivolix.mitania.views.baseViews.BaseBottomSheetDialogFragment
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.views.musicTrack.CommonUserFollowFollowingAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.layout_track_creators_sheet.*

/**
 * Bottom sheet that lists the creators of a track and lets the user follow them
 */
class TrackCreatorsSheet : BaseBottomSheetDialogFragment() {
    // Null when the sheet was created without a TRACK_ID argument; it is then passed unchanged to
    // getTrackCreators.
    private var trackId: String? = null
    // Created in setupViews, so it stays null until the view exists; every use goes through a safe
    // call.
    private var adapter: CommonUserFollowFollowingAdapter? = null

    companion object Factory {
        const val TRACK_ID = "TRACK_ID"

        /**
         * Keeping the id in the arguments bundle rather than a field lets the platform restore it
         * when the fragment is re-created.
         */
        fun newInstance(trackId: String?): TrackCreatorsSheet {
            val sheet = TrackCreatorsSheet()
            sheet.arguments = Bundle().apply {
                putString(TRACK_ID, trackId)
            }
            return sheet
        }
    }

    // Scoped to this fragment and shared by the load, per-user follow and follow-all calls.
    private val viewModel: TrackFollowViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackId = arguments?.getString(TRACK_ID)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.layout_track_creators_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        loadTrackCreators()
    }

    private fun loadTrackCreators() {
        // Runs the fetch on the io scheduler and delivers on the main thread, with the loader
        // shown at subscribe time. The retry button calls this same method, and a successful retry
        // passes its result to showCreators again.
        disposables.addItemSafely(viewModel.getTrackCreators(trackId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { setLoadState(LoadState.LOADING) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    setLoadState(LoadState.LOADED)
                    showCreators(it)
                }, {
                    // A failure shows the error layout only when nothing has been listed yet; if
                    // rows are already present, the list is kept.
                    if(adapter?.itemCount == 0) {
                        setLoadState(LoadState.ERROR)
                    }
                }))
    }

    private fun setupViews() {
        error_action_btn.setTouchScaleFeedback { loadTrackCreators() }
        btn_follow_all.setupButtonClick(this) {
            followAllCreators()
        }
        // Throws during onViewCreated unless this sheet is hosted as a child of a
        // BaseFragment.
        val fragment = (parentFragment as? BaseFragment)?: throw IllegalStateException("Parent fragment should be base fragment for this adapter to work")
        // Clicks other than profile and follow are ignored. A successful follow refreshes only
        // that user's button, then re-checks whether follow-all should still be shown.
        adapter = CommonUserFollowFollowingAdapter(fragment) { action ->
            when(action.clickType) {
                CommonUserFollowFollowingAdapter.ClickType.GOTO_PROFILE -> {
                    baseActivity?.startUserProfile(action.user?.id)
                }
                CommonUserFollowFollowingAdapter.ClickType.FOLLOW -> {
                    disposables.addItemSafely(viewModel.followUser(action.user)
                            .subscribe({
                                adapter?.refreshFollowButton(action.user)
                                updateFollowAllVisibility()
                            }, { ex ->
                                Logger.e(ex)
                            }))
                }
                else -> { /* Do nothing */ }
            }
        }
        track_creator_recycler_view.adapter = adapter
    }

    private fun showCreators(list: MutableList<User>) {
        adapter?.addUsers(list)
        // The single response is treated as the full list, so the adapter is told there is nothing
        // more to load.
        adapter?.setNoMoreData(true)
        updateFollowAllVisibility()
    }

    private fun updateFollowAllVisibility() {
        btn_follow_all.setVisibilityState(!unfollowedUsers().isNullOrEmpty())
    }

    // Returns null when the adapter is missing. Users whose context is null are left out because
    // null == false is false. For example, three users with isFollowed false, true and a null
    // context give a list of one.
    private fun unfollowedUsers() = adapter?.getTaggedUsers()?.mapNotNull { it.user }?.filter {
        it.context?.isFollowed == false
    }

    private fun followAllCreators() {
        // Stops when the adapter is null or nobody is unfollowed, so no empty request is sent.
        val userIds = unfollowedUsers()?.map { it.id } ?: return
        if (userIds.isEmpty()) return
        // The button is disabled while the request runs and re-enabled in doFinally whether it
        // succeeds or fails. On success it is hidden and all rows are re-bound.
        disposables.addItemSafely(viewModel.followMultipleUsers(userIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { btn_follow_all.disableView() }
                .doFinally { btn_follow_all.isEnabled = true }
                .subscribe({
                    btn_follow_all.makeGone()
                    adapter?.notifyDataSetChanged()
                }, { e ->
                    if (isAttachedAndVisible()) {
                        btn_follow_all.makeGone()
                        btn_follow_all.showView()
                    }
                }))
    }

    // LOADING leaves the list's visibility unchanged, so rows already shown stay visible during a
    // retry.
    private fun setLoadState(state: LoadState) {
        when (state) {
            LoadState.LOADING -> {
                error_layout.hideView()
                common_loader_view.showView()
            }
            LoadState.ERROR -> {
                common_loader_view.hideView()
                error_layout.showView()
                track_creator_recycler_view.hideView()
            }
            LoadState.LOADED -> {
                common_loader_view.hideView()
                error_layout.hideView()
                track_creator_recycler_view.showView()
            }
        }
    }

    // Re-binds the rows and recomputes the follow-all button each time the sheet resumes, for
    // example after returning from a profile opened from a row.
    override fun onResume() {
        super.onResume()
        adapter?.notifyDataSetChanged()
        updateFollowAllVisibility()
    }

    enum class LoadState {
        LOADING,
        LOADED,
        ERROR
    }
}
