/*
 * Shows template categories as tabs over a pager within video creation. initViews wires the header
 * buttons and calls loadTemplates, which fetches categories on the io scheduler and moves
 * setViewState through loading, then loaded or error. setData builds the pager adapter, custom tab
 * views and a tab listener, then picks the starting tab. onResume reloads once when a save-toggle
 * preference is set and no saved category is present, and onStop logs time spent with the
 * provenance.
 */
package com.template.flow

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.app.resources.getColor
import com.lanranex.CreationPagerFragment
import com.zalvovel.CreationViewModel
import com.google.android.material.tabs.TabLayout
import com.logging.Logger
import com.nexus.math.TabChangeListener
import com.nexus.math.addItemSafely
import com.nexus.math.addJsonString
import com.nexus.math.containsString
import com.nexus.math.hideView
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.showView
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.evvalia.BaseBindingFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.databinding.FragmentTemplateSelectPagerBinding
import com.mivolix.mitania.models.responseModels.CategoriesAndTemplatesResponse
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.zennevik.GarvivikTemplateSearchFragment

class TemplatesFragment : BaseBindingFragment<FragmentTemplateSelectPagerBinding>() {

    /**
     * Each state picks which one of the common loader, the error layout and the pager is visible.
     */
    enum class LoadState {
        LOADING,
        LOADED,
        ERROR
    }

    override fun onResume() {
        super.onResume()
        // pagerAdapter is assigned only in setData, so before the first successful load this check
        // skips the reload test instead of throwing on an uninitialized property.
        if (::pagerAdapter.isInitialized) {
            // Reload when the save toggle changed and the saved tab is not shown yet
            if (!pagerAdapter.categories.containsString("templateSaveId") && pref.getBoolean("SAVE_TOGGLE_PREF", false)) {
                loadTemplates()
                // Removing the flag after reloading means later resumes do not reload again until
                // the preference is set anew.
                pref.edit().remove("SAVE_TOGGLE_PREF").apply()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Provenance is added to eventParams before the time-spent event is logged so the event
        // carries it.
        eventParams.addJsonString("provenance", videoCreationViewModel.getProvenance())
        logTimeSpentEvent(RizzleEvent.in_template_selection)
    }

    override val bindingInflater: (layoutInflater: LayoutInflater,
                                   viewGroup: ViewGroup?,
                                   attachToParent: Boolean) -> FragmentTemplateSelectPagerBinding =
            FragmentTemplateSelectPagerBinding::inflate

    override fun getScreenName(): String = "TemplatesScreen"

    private val videoCreationViewModel by activityViewModels<CreationViewModel>()
    lateinit var pagerAdapter: TemplateCategoryPagerAdapter
    private var tabSelectedListener: TabChangeListener? = null

    /**
     * Marks the exit as back_or_cancel unless a to_feed value was already recorded, then refreshes
     * drafts on the parent and returns true; with no parent fragment it returns false. The parent
     * is expected to be a CreationPagerFragment.
     */
    override fun isPlaybackReady(): Boolean {
        if(!eventParams.has("to_feed")) {
            eventParams.addJsonString("to_feed", "back_or_cancel")
        }
        parentFragment?.let {
            (it as CreationPagerFragment).refreshDrafts()
            return true
        }
        return false
    }

    override fun initViews() {
        setupHeader()
        loadTemplates()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun setErrorState(t: Throwable) {
        setViewState(LoadState.ERROR)
        Logger.e(t)
    }

    private fun setViewState(state: LoadState) {
        // Results that arrive once the fragment is no longer ready are ignored instead of touching
        // the binding.
        if (!isFragmentReady()) { return }
        when (state) {
            LoadState.LOADING -> {
                postShowCommonLoader()
                binding.templateErrorLayout.root.hideView()
                binding.templatePager.hideView()
            }
            LoadState.LOADED -> {
                postHideCommonLoader()
                binding.templateErrorLayout.root.hideView()
                binding.templatePager.showView()
            }
            LoadState.ERROR -> {
                postHideCommonLoader()
                binding.templateErrorLayout.root.showView()
                binding.templatePager.hideView()
            }
        }
    }

    /**
     * Defaults to white for the selected tab; the whole expression is null when the tab or its
     * custom text view is missing, which setData relies on for its fallback.
     */
    private fun applyTabTextColor(idx: Int, color: Int = getColor(R.color.white)) =
            binding.templateTabLayout.getTabAt(idx)?.customView?.findViewById<TextView>(R.id.custom_tab_textview)?.setTextColor(color)

    private fun loadTemplates() {
        // Slideshow template ids are consumed from the host activity for this request; the
        // subscription is kept in disposables, and doOnSubscribe shows the loading state before
        // results arrive on the main thread. The error button also calls this to retry.
        disposables.addItemSafely(videoCreationViewModel.getTemplateCategories((hostActivity as VideoCreationActivity).consumeSlideshowTemplateIds(shouldConsume = true))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe { setViewState(LoadState.LOADING) }
                .subscribe(::setData, ::setErrorState))
    }

    fun setupHeader() {
        binding.headerTemplate.title.setText(R.string.text_templates)
        binding.headerTemplate.leftIcon.setTouchScaleFeedbackDefault {
            hostActivity?.onBackPressed()
        }

        binding.templateErrorLayout.errorActionBtn.setTouchScaleFeedbackDefault{
            loadTemplates()
        }
        binding.headerTemplate.searchCta.showView()
        binding.headerTemplate.searchCta.setTouchScaleFeedbackDefault {
            hostActivity?.openFragment(GarvivikTemplateSearchFragment.newInstance(GarvivikTemplateSearchFragment.SearchType.NEXUS), BaseActivity.TransitionType.NONE)
        }
    }

    private fun setData(data: CategoriesAndTemplatesResponse) {
        val templateCategories = data.templateCategories

        setViewState(LoadState.LOADED)
        // Every successful load replaces the adapter, rebuilding the pager and its tabs from the
        // new categories.
        pagerAdapter = TemplateCategoryPagerAdapter(childFragmentManager, templateCategories)
        binding.templatePager.adapter = pagerAdapter
        binding.templateTabLayout.setupWithViewPager(binding.templatePager)

        val listener = object : TabChangeListener() {

            override fun onTabSelected(tab: TabLayout.Tab) {
                // isNearSelected decides whether the page change animates.
                binding.templatePager.setCurrentItem(tab.position, isNearSelected(tab.position))
                applyTabTextColor(tab.position)
                super.onTabSelected(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                applyTabTextColor(tab.position, getColor(R.color.transparent_white_60))
            }
        }
        // The previous listener is removed first so repeated loads do not stack listeners that
        // each recolor tabs.
        tabSelectedListener?.let { binding.templateTabLayout.removeOnTabSelectedListener(it) }
        tabSelectedListener = listener
        binding.templateTabLayout.addOnTabSelectedListener(listener)

        // Custom tab views are set after setupWithViewPager, which creates the tabs;
        // applyTabTextColor looks up its text view inside these.
        for(i in 0 until binding.templateTabLayout.tabCount) {
            binding.templateTabLayout.getTabAt(i)?.apply {
                customView = pagerAdapter.createTabView(i, requireContext())
            }
        }

        // The starting category is chosen in order: the category of the first returned template,
        // then the activity's launch camera category, then a name match with spaces removed, so a
        // category named "Birthday Wishes" matches the name "BirthdayWishes". The name is consumed
        // even when an earlier case wins.
        val templateCategoryName = (hostActivity as VideoCreationActivity).consumeTemplateCategoryName(shouldConsume = true)
        val id = if(data.templates != null && data.templates?.firstOrNull()?.category != null) {
                         data.templates?.firstOrNull()?.category?.id
                     } else if ((hostActivity as VideoCreationActivity).consumeLaunchCameraCategory() != null) {
                         (hostActivity as VideoCreationActivity).consumeLaunchCameraCategory(shouldConsume = true)
                     } else {
                         templateCategoryName?.let {name->
                             templateCategories.firstOrNull { it.name.split(" ").joinToString("") == name }?.id
                         }
                     }
        // idx is -1 when no case gave an id or no category has it, and then the first tab is
        // colored.
        val idx = templateCategories.indexOfFirst { category ->  category.id == id }
        if (idx >= 0) {
            binding.templatePager.setCurrentItem(idx, false)
            // If the tab at idx has no custom text view, the first tab is colored instead.
            applyTabTextColor(idx) ?: applyTabTextColor(0)
        } else {
            applyTabTextColor(0)
        }
    }

    companion object {
        fun create(): TemplatesFragment {
            return TemplatesFragment()
        }
    }
}
