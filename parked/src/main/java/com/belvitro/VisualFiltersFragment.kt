/*
 * Hosts the camera filter picker: a recycler of filter presets and a slider whose value goes to
 * the activity-scoped CreationViewModel. When the view is created, it builds the adapter and
 * subscribes to the view model's filter list. On each resume it reattaches the adapter and
 * restores the visible state, and on stop it logs time spent. Choosing a filter applies it, syncs
 * the slider from the view model and counts the choice in eventParams.
 */
package com.belvitro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.fragment.app.activityViewModels
import com.camera.filter.FilterPresetType
import com.zalvovel.CreationViewModel
import com.nexus.math.addItemSafely
import com.nexus.math.disableView
import com.nexus.math.enableView
import com.nexus.math.hideView
import com.nexus.math.incrementJsonInt
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.showView
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.views.createVideo.filters.VisualFiltersAdapter
import kotlinx.android.synthetic.main.visual_filters_fragment.*
import timber.log.Timber

class VisualFiltersFragment : BaseUploadFragment() {
    enum class FilterState {
        FILTERS_SELECTED, FILTERS_CHOSEN
    }


    companion object {
        fun create(): VisualFiltersFragment = VisualFiltersFragment()
    }

    override val screenName: String? = null

    private var filterState: FilterState = FilterState.FILTERS_SELECTED

    val viewModel: CreationViewModel by activityViewModels()

    private var filtersAdapter: VisualFiltersAdapter? = null

    override fun onResume() {
        super.onResume()
        showFilters()
    }

    override fun onStop() {
        super.onStop()
        logTimeSpentEvent(RizzleEvent.filter_sheet)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.visual_filters_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    fun refreshAdapter() {
        filtersAdapter?.notifyDataSetChanged()
    }

    /**
     * This relies on setupViews having already run, so filtersAdapter exists. A null
     * selectedPosition also passes the range check and scrolls to position 0.
     */
    private fun showFilters() {
        setState(FilterState.FILTERS_SELECTED)
        cam_filters_recycler.adapter = filtersAdapter
        cam_filters_recycler?.post {
            // Scroll only when the selection lies beyond the first item
            if (filtersAdapter?.selectedPosition !in -1..0) {
                cam_filters_recycler.smoothScrollToPosition(filtersAdapter?.selectedPosition ?: 0);
            }
        }
    }

    private fun observeFilters() {
        // The callback receives the chosen preset. Its slider progress is set in code, so the
        // listener in setupViews ignores it.
        filtersAdapter = VisualFiltersAdapter {
            viewModel.applyFilter(it)
            filter_slider.progress = viewModel.getVolumePercent(it)
            eventParams.incrementJsonInt(it.name)
            applyState(FilterState.FILTERS_CHOSEN)
        }
        // Each emitted filter list replaces the adapter data, together with the view model's
        // current filter type; errors are only logged.
        disposables.addItemSafely(viewModel.defaultRetry()
            .subscribe({
                filtersAdapter?.updateFilters(
                    currentFilter = viewModel.currentFilterType.value,
                    filters = it
                )
            }, { Timber.e(it) }))
    }

    private fun applyState(state: FilterState) {
        when (state) {
            FilterState.FILTERS_SELECTED -> {
                cam_filters_recycler.showView()
                filter_progress_bar_layout.hideView()
                filter_error_layout.hideView()
                filter_slider.showView()
                // After showing the list, this falls through to the FILTERS_CHOSEN rules, which
                // hide and disable the slider again when the current filter is NORMAL or unset.
                applyState(state = FilterState.FILTERS_CHOSEN)
            }
            FilterState.FILTERS_CHOSEN -> {
                if (viewModel.currentFilterType.value != FilterPresetType.NORMAL && viewModel.currentFilterType.value != null) {
                    filter_slider.showView()
                    filter_slider.enableView()
                } else {
                    filter_slider.hideView()
                    filter_slider.disableView()
                }
            }
        }
    }

    private fun setupViews() {
        observeFilters()
        // The list takes a quarter of the screen height; for example, 2400 pixels gives 600.
        cam_filters_recycler.layoutParams?.height =
            resources.displayMetrics.heightPixels / 4
        filter_slider.progress = viewModel.currentModeIndex()
        filter_slider.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // Maps progress to a fraction, so 75 becomes 0.75. The fromUser check keeps
                    // progress set in code from being sent back.
                    viewModel.setBeautyLevel(progress / 100f)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        // Retry reruns showFilters, which reattaches the adapter and reapplies the
        // FILTERS_SELECTED state.
        error_action_btn.setTouchScaleFeedback {
            showFilters()
        }
    }

    private fun setState(state: FilterState) {
        applyState(state)
    }
}
