/*
 * Shows a tabbed pager of categories fetched through the activity-scoped CreationViewModel, under
 * a header with back and search actions. initViews sets up the header and starts loadGarvivikList,
 * whose result goes to setData (build the adapter, wire the tabs, preselect a category) or to
 * setErrorState (show a retry layout). updateLoadState switches which of the loading indicator,
 * pager and error layout is visible. onResume reloads the list when a stored preference flag is
 * set, then clears the flag.
 */
package com.garvivik

import android.util.Pair
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.app.resources.getColor
import com.lanranex.CreationPagerFragment
import com.zalvovel.CreationViewModel
import com.google.android.material.tabs.TabLayout
import com.nexus.math.TabChangeListener
import com.nexus.math.addItemSafely
import com.nexus.math.containsString
import com.nexus.math.hideView
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.showView
import com.zennevik.GarvivikTemplateSearchFragment
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.evvalia.BaseBindingFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.databinding.FragmentGarvivikSelectPagerBinding
import com.mivolix.mitania.models.responseModels.GarvivikCategory
import com.mivolix.mitania.models.responseModels.GarvivikCategoryResponse
import com.mivolix.mitania.models.responseModels.GarvivikTemplate
import com.mivolix.mitania.views.createVideo.VideoCreationActivity

class GarvivikSelectFragment : BaseBindingFragment<FragmentGarvivikSelectPagerBinding>() {

    lateinit var pagerAdapter: GarvivikCategoryPagerAdapter
    /**
     * Null until the first successful load; then holds the response's category nodes, which are
     * also the pager's pages in the same order.
     */
    var garvivikCategories: List<GarvivikCategory>? = null
    var garvivikTemplate: GarvivikTemplate? = null
    /**
     * Scoped to the host activity, so other fragments of the same activity share this instance.
     */
    private val viewModel by activityViewModels<CreationViewModel>()

    override fun getScreenName() = "GarvivikScreen"

    private enum class LoadState {
        LOADING, LOADED, ERROR
    }

    companion object {
        /**
         * Preference key read in onResume: when true, the list is reloaded and the key is removed
         * so later resumes do not reload again.
         */
        private const val SAVE_TOGGLE_PREF_GARVIVIK: String = "SAVE_TOGGLE_PREF_GARVIVIK"
        fun createInstance(): GarvivikSelectFragment {
            return GarvivikSelectFragment()
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentGarvivikSelectPagerBinding
        get() = FragmentGarvivikSelectPagerBinding::inflate

    /**
     * Runs on the main thread with the loaded categories as first and the optional template as
     * second; the adapter and all tab custom views are rebuilt from them on each call.
     */
    private fun setData(pair: Pair<GarvivikCategoryResponse, GarvivikTemplate?>) {
        garvivikCategories = pair.first.garvivikCategories.nodes
        garvivikTemplate = pair.second
        updateLoadState(LoadState.LOADED)
        pagerAdapter = GarvivikCategoryPagerAdapter(
            childFragmentManager,
            garvivikCategories ?: emptyList(), garvivikTemplate
        )
        binding.garvivikPager.adapter = pagerAdapter
        // setupWithViewPager creates one tab per adapter page, so the custom views below must be
        // attached after this call.
        binding.tabLayout.setupWithViewPager(binding.garvivikPager)
        binding.tabLayout.addOnTabSelectedListener(object : TabChangeListener() {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Scrolling is smooth only when isNearSelected reports true for the target
                // position.
                binding.garvivikPager.setCurrentItem(tab.position, isNearSelected(tab.position))
                setTabTextColor(tab.position)
                super.onTabSelected(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Dims the tab being left so only the selected tab is drawn in white.
                setTabTextColor(tab.position, getColor(R.color.transparent_white_60))
            }

        })
        repeat(binding.tabLayout.getTabCount()) {
            val tab = binding.tabLayout.getTabAt(it)
            tab?.setCustomView(pagerAdapter.createTabView(it, requireContext()))
        }
        // Preselect the template's category, otherwise the category the camera was launched with
        val categoryName =
            if (garvivikTemplate?.category != null) garvivikTemplate?.category?.id else (baseActivity as VideoCreationActivity).let {
                // The first call only tests for null; the value used comes from a second call with
                // true, and launchCameraCategoryName is the fallback.
                if (it.consumeLaunchCameraCategory() != null) it.consumeLaunchCameraCategory(true) else (if (it.launchCameraCategoryName != null) it.launchCameraCategoryName else "")
            }
        // When the chosen id is null, no tab is recolored here at all.
        categoryName?.let {
            selectCategory(it)
        }


    }

    private fun setErrorState(it: Throwable) {
        updateLoadState(LoadState.ERROR)
        timber.log.Timber.e(it)
    }

    /**
     * Does nothing once the fragment is not ready; otherwise exactly one of the loading indicator,
     * error layout and pager is left visible.
     */
    private fun updateLoadState(state: LoadState) {
        if (!isFragmentReady()) return
        when (state) {
            LoadState.LOADING -> {
                showLoading()
                binding.garvivikErrorLayout.root.hideView()
                binding.garvivikPager.hideView()
            }
            LoadState.LOADED -> {
                hideLoading()
                binding.garvivikErrorLayout.root.hideView()
                binding.garvivikPager.showView()
            }
            LoadState.ERROR -> {
                hideLoading()
                binding.garvivikErrorLayout.root.showView()
                binding.garvivikPager.hideView()
            }
        }
    }

    // Returns null when the tab has no custom text view to color
    private fun setTabTextColor(it: Int, color: Int = getColor(R.color.white)): Unit? =
        binding.tabLayout.getTabAt(it)?.customView?.findViewById<TextView>(R.id.custom_tab_textview)
            ?.setTextColor(color)

    override fun onResume() {
        super.onResume()
        // onResume can run before any load has finished, and reading an uninitialized lateinit
        // property would throw UninitializedPropertyAccessException.
        if (::pagerAdapter.isInitialized) {
            // The list is reloaded only when no category contains "garvivikSaveId" and the save
            // toggle preference is true.
            if (!pagerAdapter.categories.containsString("garvivikSaveId") &&
                pref.getBoolean(SAVE_TOGGLE_PREF_GARVIVIK, false)
            ) {
                loadGarvivikList()
                pref.edit().remove(SAVE_TOGGLE_PREF_GARVIVIK).apply()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        viewModel.addAnalyticsParams(eventParams)
        logTimeSpentEvent(RizzleEvent.in_garvivik_selection)
    }

    /**
     * Returns true only when a parent fragment exists; that parent is cast to
     * CreationPagerFragment, so any other parent type throws ClassCastException, and its drafts
     * are refreshed as a side effect.
     */
    override fun isPlaybackReady(): Boolean {
        parentFragment?.let {
            (it as CreationPagerFragment).refreshDrafts()
            return true
        }
        return false
    }

    override fun initViews() {
        setupHeader()
        loadGarvivikList()
    }

    private fun loadGarvivikList() {
        val videoCreationActivity = (baseActivity as VideoCreationActivity)
        // The template id taken from the activity is passed to the request, so a template-driven
        // screen fetches its matching template together with the categories.
        val copyTarget = videoCreationActivity.consumeGarvivikTemplateId(true)
        // The request runs on the io scheduler and delivers on the main thread; the loading state
        // is set on subscription, success goes to setData and failure to setErrorState.
        disposables.addItemSafely(
            viewModel.getGarvivikCategories2(copyTarget)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    updateLoadState(LoadState.LOADING)
                }.subscribe(
                    ::setData,
                    ::setErrorState
                )
        )
    }

    private fun setupHeader() {
        binding.headerGarvivik.title.setText(R.string.text_garvivik)
        binding.headerGarvivik.leftIcon.setTouchScaleFeedbackDefault(action = {
            baseActivity?.onBackPressed()
        })
        // The retry button on the error layout starts a fresh load.
        binding.garvivikErrorLayout.errorActionBtn.setTouchScaleFeedbackDefault(action = {
            loadGarvivikList()
        })
        binding.headerGarvivik.searchCta.showView()
        binding.headerGarvivik.searchCta.setTouchScaleFeedbackDefault(action = {
            baseActivity?.addFragment(
                GarvivikTemplateSearchFragment.newInstance(GarvivikTemplateSearchFragment.SearchType.GARVIVIK),
                BaseActivity.AnimationType.NONE
            )
        })
    }

    /**
     * Example: a category named "Funny Memes" matches "FunnyMemes" as well as its own id.
     * indexOfFirst returns -1 when nothing matches and the safe call yields null when the list is
     * null.
     */
    private fun selectCategory(categoryName: String) {
        // Match either the category id or its name with the spaces removed
        val index = garvivikCategories?.indexOfFirst {
            it.id == categoryName || it.name.split(" ").joinToString("") == categoryName
        }
        // Also falls through to the first tab when the matched tab has no custom text view,
        // because setTabTextColor then returns null.
        if (index != -1 && index != null) {
            binding.garvivikPager.setCurrentItem(index, false)
            if (setTabTextColor(index) != null) return
        }
        // This is reached when nothing matches or garvivikCategories is null, so the first tab stays
        // highlighted.
        setTabTextColor(0)
    }
}
