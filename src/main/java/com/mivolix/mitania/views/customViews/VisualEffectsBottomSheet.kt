/*
 * Lets the user pick either a colour filter, with an intensity slider, or a downloadable shader
 * effect, and writes each choice into a VideoCreationViewModel shared with the host activity.
 * onViewCreated calls setUpViews. That builds both adapters, wires the slider, restores the last
 * tab from preferences and hooks up the tab and retry buttons. Both tabs share one RecyclerView
 * and swap its adapter, and the effectsTabSelected flag makes late effect results be ignored once
 * the filters tab is showing. setState maps each ViewState to the visibility and enabled state of
 * the progress, error, list, tab and slider views.
 */
package com.mivolix.mitania.views.customViews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.color
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.helpers.DownloadListener
import com.mivolix.mitania.helpers.disable
import com.mivolix.mitania.helpers.enable
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.inc
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.helpers.getErrorMsg
import com.mivolix.mitania.models.Progress
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.responseModels.VideoEffect
import com.mivolix.mitania.videoProcessing.camerarecorder.VideoFilter
import com.mivolix.mitania.viewModels.VideoCreationViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseBottomSheetDialogFragment
import com.mivolix.mitania.views.createVideo.effects.VisualEffectsAdapter
import com.mivolix.mitania.views.createVideo.filters.VisualFiltersAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class VisualEffectsBottomSheet : BaseBottomSheetDialogFragment() {

    companion object {
        const val TAG = "CameraEffectsBottomSheet"

        /**
         * Values stored in preferences under LAST_SELECTED_TAB; setUpViews falls back to
         * TAB_FILTERS when nothing is stored.
         */
        const val TAB_FILTERS = 0
        const val TAB_EFFECTS = 1
        const val LAST_SELECTED_TAB = "LAST_SELECTED_TAB"

        @JvmStatic
        fun newInstance(): VisualEffectsBottomSheet {
            return VisualEffectsBottomSheet()
        }
        /**
         * Tag that cancelEffectDownload passes to NetworkClient.cancelDownload.
         */
        const val EFFECT_DOWNLOAD_NETWORK_TAG = "EFFECT_DOWNLOAD_NETWORK_TAG"
    }

    /**
     * The first three states drive the effect list's loading, error and loaded layouts; the rest
     * switch tabs or refresh the slider, and FILTERS_SELECTED also applies FILTERS_CHOSEN.
     */
    enum class ViewState {
        EFFECTS_LOADING,
        EFFECTS_ERROR,
        EFFECTS_LOADED,
        FILTERS_SELECTED,
        FILTERS_CHOSEN,
        EFFECTS_SELECTED
    }

    private var effectsAdapter: VisualEffectsAdapter? = null
    private var filtersAdapter: VisualFiltersAdapter? = null
    val model: VideoCreationViewModel by activityViewModels()
    private var viewState = ViewState.EFFECTS_LOADING
    /**
     * Set by progress callbacks and cleared on success or in the download error handler; while it
     * is true, a download error shows no snackbar.
     */
    private var isDownloadingInProgress = false
    private var effectsTabSelected = false
    /**
     * Each callback goes through handler.post, so adapter status updates run on the handler's
     * thread, not the download's; downloadFailed leaves the flag for the error handler to reset.
     */
    private val effectDownloadListener = object : DownloadListener {
        override fun updateProgress(progress: Progress) {
            isDownloadingInProgress = true
            handler.post { effectsAdapter?.updateStatus(progress, VisualEffectsAdapter.Status.DOWNLOADING) }
        }

        override fun downloadSuccess(filePath: String, cached: Boolean) {
            isDownloadingInProgress = false
            handler.post { effectsAdapter?.updateStatus(null, VisualEffectsAdapter.Status.SUCCESS) }
        }

        override fun downloadFailed(e: Exception) {
            handler.post { effectsAdapter?.updateStatus(null, VisualEffectsAdapter.Status.FAILED) }
        }
    }

    /**
     * Runs before every effect tap is handled, so an earlier download under this tag is cancelled
     * before the next one starts.
     */
    private fun cancelEffectDownload() {
        NetworkClient.cancelDownload(EFFECT_DOWNLOAD_NETWORK_TAG)
    }

    /**
     * Loads SHADER effects off the main thread, delivers them on the main thread, and shows the
     * loading layout as soon as it subscribes.
     */
    private fun fetchEffects() {
        subscriptions += model.fetchVideoEffects(VideoEffect.Type.SHADER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { setViewState(ViewState.EFFECTS_LOADING) }
                .subscribe({
                    // The user may have switched to filters before the result arrived; returning
                    // here keeps the filter list in the shared RecyclerView.
                    if (!effectsTabSelected) return@subscribe
                    if (requireView().findViewById<RecyclerView>(R.id.cam_filters_recycler).adapter != effectsAdapter)
                        requireView().findViewById<RecyclerView>(R.id.cam_filters_recycler).adapter = effectsAdapter
                    // After the list is set, the model's current effect, if any, is highlighted
                    // again so the selection survives a refetch.
                    effectsAdapter?.setEffects(it)
                    val selectedEffect = model.currentEffect.value
                    if (selectedEffect != null) effectsAdapter?.selectEffect(selectedEffect)
                    setViewState(ViewState.EFFECTS_LOADED)
                }, {
                    // Errors are shown only while the effects tab is active, matching the success
                    // path.
                    if (effectsTabSelected) setViewState(ViewState.EFFECTS_ERROR)
                })
    }

    private fun selectEffects() {
        effectsTabSelected = true
        setViewState(ViewState.EFFECTS_SELECTED)
        // Effects are refetched on every switch to this tab rather than cached here.
        fetchEffects()
    }

    private fun selectFilters() {
        effectsTabSelected = false
        setViewState(ViewState.FILTERS_SELECTED)
        requireView().findViewById<RecyclerView>(R.id.cam_filters_recycler).adapter = filtersAdapter
        // Posted so the scroll runs after the new adapter has been laid out.
        requireView().findViewById<ViewGroup>(R.id.cam_filters_recycler)?.post {
            // Scrolls only when the selection lies beyond the first item: -1 (none) and 0 stay
            // put, while for example 5 scrolls to row 5; a null position also falls outside the
            // range and scrolls to 0.
            if (filtersAdapter?.selectedPosition !in -1..0)
                requireView().findViewById<RecyclerView>(R.id.cam_filters_recycler).smoothScrollToPosition(filtersAdapter?.selectedPosition ?: 0)
        }
    }

    private fun setAdapters() {
        // On a tap, an effect that needs downloading becomes the current effect and is counted in
        // eventPayload only after the download completes; otherwise both happen at once.
        effectsAdapter = VisualEffectsAdapter(this) { effect ->
            cancelEffectDownload()
            if (effect.needToDownload) {
                subscriptions += model.downloadEffect(effect, effectDownloadListener)
                        .subscribe({
                            model.currentEffect.value = effect
                            effect.name?.let { eventPayload.inc(it) }
                        }, {
                            // A snackbar appears only if no progress update was seen; the flag is
                            // then reset for the next attempt.
                            if (!isDownloadingInProgress) showSnack(it.getErrorMsg(), BaseActivity.SNACK.ERROR)
                            isDownloadingInProgress = false
                        })
            } else {
                model.currentEffect.value = effect
                effect.name?.let { eventPayload.inc(it) }
            }
        }

        // On a filter tap, the model selects the filter, the slider jumps to that filter's stored
        // intensity, the tap is counted, and the slider's enabled state is re-evaluated.
        filtersAdapter = VisualFiltersAdapter {
            model.selectFilter(it)
            requireView().findViewById<AppCompatSeekBar>(R.id.filter_effect_slider).progress = model.getFilterIntensityPercent(it)
            eventPayload.inc(it.name)
            setState(ViewState.FILTERS_CHOSEN)
        }

        subscriptions += model.fetchFilters()
                .subscribe({
                    // Passes the model's current filter with the list so the adapter can mark it
                    // as selected.
                    filtersAdapter?.updateFilters(model.currentFilter.value, it)
                }, {
                    Timber.e(it)
                })
    }

    /**
     * Only touches views, so it needs the fragment's view to exist; requireView throws otherwise.
     */
    private fun setState(state: ViewState): Unit =
            with(state) {
                when (this) {
                    ViewState.EFFECTS_LOADING -> {
                        requireView().findViewById<FrameLayout>(R.id.progress_bar_layout).show()
                        requireView().findViewById<View>(R.id.error_layout).hide()
                        requireView().findViewById<RecyclerView>(R.id.cam_filters_recycler).hide()
                    }
                    ViewState.EFFECTS_ERROR -> {
                        requireView().findViewById<FrameLayout>(R.id.progress_bar_layout).gone()
                        requireView().findViewById<View>(R.id.error_layout).show()
                        requireView().findViewById<RecyclerView>(R.id.cam_filters_recycler).hide()
                    }
                    ViewState.EFFECTS_LOADED -> {
                        requireView().findViewById<FrameLayout>(R.id.progress_bar_layout).gone()
                        requireView().findViewById<View>(R.id.error_layout).gone()
                        requireView().findViewById<RecyclerView>(R.id.cam_filters_recycler).show()
                    }
                    ViewState.FILTERS_SELECTED -> {
                        requireView().findViewById<RecyclerView>(R.id.cam_filters_recycler).show()
                        requireView().findViewById<FrameLayout>(R.id.progress_bar_layout).gone()
                        requireView().findViewById<View>(R.id.error_layout).gone()
                        requireView().findViewById<TextView>(R.id.effects_tv).enable()
                        requireView().findViewById<TextView>(R.id.filters_tv).disable()
                        requireView().findViewById<TextView>(R.id.filters_tv).setTextColor(color(R.color.common_text_color_white))
                        requireView().findViewById<TextView>(R.id.effects_tv).setTextColor(color(R.color.dark_mode_sponsor_divider))
                        requireView().findViewById<AppCompatSeekBar>(R.id.filter_effect_slider).show()
                        // Reapplied here so that showing the slider also sets whether it is
                        // enabled for the current filter.
                        setState(ViewState.FILTERS_CHOSEN)
                    }
                    ViewState.FILTERS_CHOSEN -> {
                        // The slider is enabled only for a real filter other than NORMAL; null or
                        // NORMAL leaves it disabled.
                        if (model.currentFilter.value != VideoFilter.NORMAL && model.currentFilter.value != null)
                            requireView().findViewById<AppCompatSeekBar>(R.id.filter_effect_slider).enable()
                        else
                            requireView().findViewById<AppCompatSeekBar>(R.id.filter_effect_slider).disable()
                    }
                    ViewState.EFFECTS_SELECTED -> {
                        requireView().findViewById<TextView>(R.id.effects_tv).disable()
                        requireView().findViewById<TextView>(R.id.filters_tv).enable()
                        requireView().findViewById<TextView>(R.id.effects_tv).setTextColor(color(R.color.common_text_color_white))
                        requireView().findViewById<TextView>(R.id.filters_tv).setTextColor(color(R.color.dark_mode_sponsor_divider))
                        // The slider only applies to filters, so the effects tab hides it.
                        requireView().findViewById<AppCompatSeekBar>(R.id.filter_effect_slider).hide()
                    }
                }
            }


    private fun setUpViews() {
        // The adapters must exist before the tab is restored below, because selectEffects and
        // selectFilters attach them to the list.
        setAdapters()
        // Starts the slider at the current filter's intensity, as a percentage, before the
        // listener is attached.
        requireView().findViewById<AppCompatSeekBar>(R.id.filter_effect_slider).progress = model.getCurrentFilterIntensityPercent()
        requireView().findViewById<AppCompatSeekBar>(R.id.filter_effect_slider).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Progress is divided by 100, so 75 becomes 0.75; changes made in code, such as
                // the jump on a filter tap, are skipped because fromUser is false.
                if (fromUser) model.setCurrentFilterIntensity(progress / 100f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        // A stored value other than the two tab constants selects neither tab.
        when (pref.getInt(LAST_SELECTED_TAB, TAB_FILTERS)) {
            TAB_EFFECTS -> selectEffects()
            TAB_FILTERS -> selectFilters()
        }
        requireView().findViewById<TextView>(R.id.effects_tv).touch {
            selectEffects()
            // The tab is saved on each tap so the next time the sheet opens it restores it.
            pref.put(LAST_SELECTED_TAB to TAB_EFFECTS)
        }
        requireView().findViewById<TextView>(R.id.filters_tv).touch {
            selectFilters()
            pref.put(LAST_SELECTED_TAB to TAB_FILTERS)
        }
        // Retry reruns the fetch, which shows the loading layout again on subscribe.
        requireView().findViewById<TextView>(R.id.error_action_btn).touch {
            fetchEffects()
        }
    }

    private fun setViewState(state: ViewState) {
        setState(state)
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.camera_effect_bottom_sheet, viewGroup, false)
    }

    override fun onStop() {
        super.onStop()
        // The sheet event is logged each time the fragment stops, not only on dismissal.
        logBottomSheetEvent(RizzleEvent.effects_sheet)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dim amount of 0 removes the darkening behind the bottom sheet.
        dialog?.window?.setDimAmount(0f)
        setUpViews()
    }
}
