/*
 * Shows overlay video effects in a sheet and lets the user pick one, with a small state enum
 * deciding which of the progress, error and list layouts are visible. On resume and on the error
 * button, fetchEffects asks the activity-scoped view model for effects, switches to loading once
 * subscribed, then fills the adapter and highlights the view model's current effect, or shows the
 * error layout. Picking an effect cancels any running effect download, then either downloads it
 * with progress sent to downloadListener or applies it at once, counting the pick by name in
 * eventParams. The downloading flag is shared between the listener and the download error handler.
 */
package com.belvitro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.zalvovel.CreationViewModel
import com.nexus.math.DownloadCallback
import com.nexus.math.addItemSafely
import com.nexus.math.getErrorMessageDefault
import com.nexus.math.hideView
import com.nexus.math.incrementJsonIntDefault
import com.nexus.math.makeInvisible
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.showView
import com.belvitro.VisualEffectsFragment.EffectsState.*
import com.evvalia.BaseActivity
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.models.Progress
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.responseModels.VideoEffect
import com.mivolix.mitania.views.createVideo.effects.VisualEffectsAdapter
import kotlinx.android.synthetic.main.fragment_visual_effect.*

class VisualEffectsFragment : BaseUploadFragment() {
    companion object {
        fun createFragment() = VisualEffectsFragment()
    }

    // activityViewModels shares this view model with the host activity, so the chosen effect
    // outlives this fragment's views.
    private val viewModel: CreationViewModel by activityViewModels()
    private var downloading = false
    private var effectsAdapter: VisualEffectsAdapter? = null
    private var title: String? = null
    private var state: EffectsState = EffectsState.EFFECTS_LOADING

    enum class EffectsState {
        EFFECTS_LOADING,
        EFFECTS_ERROR,
        EFFECTS_LOADED,
        EFFECTS_SELECTED
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_visual_effect, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        onEffectSelected()
    }

    override fun onStop() {
        super.onStop()
        // Time spent is logged under effects_sheet each time the fragment stops, not only when it
        // is removed.
        logTimeSpentEvent(RizzleEvent.effects_sheet)
    }

    private fun setState(state: EffectsState) {
        renderState(state)
    }

    override fun getScreenName(): String? {
        return title
    }

    private fun setupViews() {
        createAdapter()
        // The list takes a quarter of the screen height, so a 2400 px tall screen gives a 600 px
        // list.
        cam_effect_recycler.layoutParams?.height =
            resources.displayMetrics.heightPixels / 4
        error_action_btn.setTouchScaleFeedbackDefault {
            fetchEffects()
        }
    }

    private fun cancelEffectDownload() {
        NetworkClient.cancelDownload("EFFECT_DOWNLOAD_NETWORK_TAG")
    }

    // Runs on every resume: SELECTED hides the progress and error layouts, and fetchEffects then
    // replaces it with LOADING as soon as the request is subscribed.
    private fun onEffectSelected() {
        setState(EFFECTS_SELECTED)
        fetchEffects()
    }

    private fun fetchEffects() {
        disposables.addItemSafely(viewModel.getEffects(VideoEffect.Type.OVERLAY)
            .subscribeOn(com.nq.a.d())
            .observeOn(com.rp.b.e())
            .doOnSubscribe {
                setState(EFFECTS_LOADING)
            }
            .subscribe({
                with(cam_effect_recycler) {
                    // The adapter is attached only after a successful load, and later loads skip
                    // reassigning it when it is already attached.
                    if (adapter != effectsAdapter) {
                        adapter = effectsAdapter
                    }
                }
                effectsAdapter?.setEffects(it)
                // After each refetch, the effect held by the view model is highlighted again, so a
                // chosen effect stays marked after returning to the screen.
                val selectedEffect = viewModel.effects.value
                selectedEffect?.let { effect ->
                    effectsAdapter?.selectEffect(effect)
                }
                setState(EFFECTS_LOADED)
            }, {
                setState(EFFECTS_ERROR)
            }))
    }

    fun refreshAdapter() {
        effectsAdapter?.notifyDataSetChanged()
    }

    private fun renderState(effectsState: EffectsState) {
        when (effectsState) {
            EFFECTS_LOADING -> {
                effect_progress_bar_layout.showView()
                effect_error_layout.makeInvisible()
                cam_effect_recycler.makeInvisible()
            }
            EFFECTS_ERROR -> {
                effect_progress_bar_layout.hideView()
                effect_error_layout.showView()
                cam_effect_recycler.makeInvisible()
            }
            EFFECTS_LOADED -> {
                effect_progress_bar_layout.hideView()
                effect_error_layout.hideView()
                cam_effect_recycler.showView()
            }
            // The list's visibility is left untouched here, so it keeps whatever the previous
            // state set.
            EFFECTS_SELECTED -> {
                effect_error_layout.hideView()
                effect_progress_bar_layout.hideView()
            }
        }
    }

    private fun createAdapter() {
        // The adapter calls this lambda with the effect the user tapped.
        effectsAdapter = VisualEffectsAdapter(this) {
            // Any running download under this tag is cancelled first, so only the latest pick
            // keeps downloading.
            cancelEffectDownload()
            if (it.needToDownload) {
                disposables.addItemSafely(
                    viewModel.downloadEffect(it, downloadListener)
                        .subscribe({
                            viewModel.effects.n(it)
                            // An effect without a name is applied but not counted.
                            it.name?.let { it1 -> eventParams.incrementJsonIntDefault(it1) }
                        }, { error ->
                            // Errors raised while a download was in progress are not reported here
                            if (!downloading) {
                                showMessage(error.getErrorMessageDefault(), BaseActivity.MessageType.ERROR)
                            }
                            // Cleared after each error so the next download starts from a clean
                            // flag.
                            downloading = false
                        })
                )
            } else {
                viewModel.effects.n(it)
                it.name?.let { it1 -> eventParams.incrementJsonIntDefault(it1) }
            }
        }
    }

    // Each callback posts its adapter update through mainHandler instead of touching the adapter
    // on the calling thread.
    private val downloadListener = object : DownloadCallback {
        override fun downloadUpdate(progress: Progress) {
            // Set on every progress update; while true, the error handler above shows no message.
            downloading = true
            mainHandler.post { effectsAdapter?.updateStatus(progress, VisualEffectsAdapter.Status.DOWNLOADING) }
        }

        override fun downloadSuccess(filePath: String, cached: Boolean) {
            // Cleared on success, and the adapter is told SUCCESS with no progress value.
            downloading = false
            mainHandler.post { effectsAdapter?.updateStatus(null, VisualEffectsAdapter.Status.SUCCESS) }
        }

        // Failure only marks the adapter FAILED with no progress value.
        override fun downloadFailed(e: Exception) {
            mainHandler.post { effectsAdapter?.updateStatus(null, VisualEffectsAdapter.Status.FAILED) }
        }
    }
}
