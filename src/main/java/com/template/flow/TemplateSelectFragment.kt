/*
 * Shows one category's templates in a paged list and opens a tapped item, or templates queued by a
 * deep link, in a WelroVelFragment. The category id is read from the arguments in onCreate, and
 * loading needs it. Each load runs on the io scheduler, and its result comes back on the main
 * thread, where renderState switches between the loading, loaded and error layouts. onResume
 * chooses between a full load, a refresh of the saved category and resuming video, then logs a
 * category event two seconds later.
 */
package com.template.flow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.app.resources.getString2
import com.nexus.math.addItemSafely
import com.nexus.math.hideView
import com.nexus.math.setOnPaginationListenerDefault
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.setVisibilityStateDefault
import com.nexus.math.showView
import com.zalvovel.CreationViewModel
import io.reactivex.schedulers.Schedulers
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.dataModels.TemplateProjection
import com.mivolix.mitania.models.responseModels.Template
import com.mivolix.mitania.models.responseModels.TemplateCategory
import com.mivolix.mitania.views.templateProjection.TemplateProjectionListAdapter
import com.welrovel.WelroVelFragment
import kotlinx.android.synthetic.main.fragment_template_select_list.*

class TemplateSelectFragment : BaseFragment(), TemplateProjectionListAdapter.OnProjectionClickListener {

    private val title: String? = null

    // Scoped to the host activity, so the deep-link templates and provenance read here are kept on
    // a model that other fragments of that activity can also reach.
    val viewModel: CreationViewModel by activityViewModels()

    private val adapter = TemplateProjectionListAdapter(this, this)

    // The layouts that renderState can show.
    enum class ViewState { STATE_LOADING, STATE_LOADED, STATE_ERROR }

    // Assigned in onCreate; any read before that throws.
    private lateinit var categoryId: String

    companion object Factory {
        /**
         * ICON_EXISTS is written only when iconUrl is non-null, so for a category without an icon
         * logTemplatesCategoryEvent reads the missing key as false.
         */
        fun newInstance(templateCategory: TemplateCategory) =
                TemplateSelectFragment().apply {
                    arguments = Bundle().apply {
                        putString("INPUT_CAT_ID", templateCategory.id)
                        putString("INPUT_CAT_NAME", templateCategory.name)
                        if (templateCategory.iconUrl != null) {
                            putBoolean("ICON_EXISTS", true)
                        }
                    }
                }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // An empty adapter always loads. A loaded saved category reloads only when
        // SAVE_TOGGLE_PREF is set. Any other loaded list just resumes video.
        if (!adapter.isLoaded()) {
            loadTemplates()
        } else if (categoryId == "templateSaveId" && pref.getBoolean("SAVE_TOGGLE_PREF", false)) {
            loadTemplates()
            // Clearing the flag after the reload starts means the next resume will not reload
            // again.
            pref.edit().remove("SAVE_TOGGLE_PREF").apply()
        } else {
            adapter.startVideoPlay(adapter.firstVisiblePosition(), true)
        }
        // The event fires two seconds after each resume, even if the user has left the screen by
        // then.
        mainHandler.postDelayed({
            logTemplatesCategoryEvent()
        }, 2000)

    }
    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter field outlives the view, so it is detached here and attached again by
        // setupViews when the view is recreated.
        picture_template_rv.adapter = null
    }

    //region click listeners
    override fun onProjectionClicked(projections: List<TemplateProjection>, position: Int) {
        // The tap is logged only when the category name argument exists, but the items open either
        // way.
        arguments?.getString("INPUT_CAT_NAME", null)?.let { catName ->
            val params = Bundle().apply {
                putString("category", catName)
                putString("template_id", projections[position].id)
                putString("provenance", viewModel.getProvenance())
            }
            RizzleEvent.screen_nexus_category.log(params)
        }
        displayProjections(projections, position, BaseActivity.Transition.NONE)
    }
    //endregion

    override fun getScreenName(): String = title ?: super.getScreenName()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fails at once, because every load and the saved-category checks depend on this id.
        categoryId = arguments?.getString("INPUT_CAT_ID")
                ?: throw IllegalArgumentException("Category ID cannot be null")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_template_select_list, container, false)

    // Does nothing when there is no host activity.
    private fun displayProjections(items: List<TemplateProjection>, selectedItem: Int, transition: BaseActivity.Transition) =
        hostActivity?.replaceFragment(WelroVelFragment.newInstance(categoryId, items, selectedItem), transition)

    // When silent is true (paging), the loading state is skipped and the flag goes on to the view
    // model and the adapter.
    private fun loadTemplates(silent: Boolean = false) {
        disposables.addItemSafely(viewModel.getTemplatesByCategory(categoryId, silent)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { if (!silent) renderState(ViewState.STATE_LOADING) }
            .subscribe({
            it.templates.nodes.map { TemplateProjection(it) }.let { templateProjections ->
                adapter.updateProjections(templateProjections, silent)
                // A category that the view model reports as disabled stops further paging.
                adapter.noMoreData = !viewModel.isCategoryEnabled(categoryId)
                renderState(ViewState.STATE_LOADED)
                // Deep-link templates come first and are then joined with the loaded page,
                // deduplicated by id, keeping the first copy. For example, [A,B] with [B,C] gives
                // [A,B,C], which opens at A. Clearing the list afterwards stops it opening again
                // on the next load.
                viewModel.templates?.let { templatesFromDeepLink ->
                    val cumulatedTemplates = mutableListOf<Template>().apply { addAll(templatesFromDeepLink); addAll(it.templates.nodes)}.distinctBy { it.id }.map { TemplateProjection(it) }
                    displayProjections(cumulatedTemplates, 0, BaseActivity.Transition.RIGHT_TO_LEFT)
                    viewModel.templates = null
                }
            }
        }, {
            // ErrorNoMoreData ends paging, QueryAlreadyInProgress and PaginationError keep the
            // current list as it is, and any other error shows the error layout.
            when (it) {
                is ErrorNoMoreData -> {
                    adapter.noMoreData = true
                }
                is QueryAlreadyInProgress, is PaginationError -> {
                }
                else -> {
                    renderState(ViewState.STATE_ERROR)

                }
            }
        }))
    }

    private fun setupViews() {
        error_layout.findViewById<TextView>(R.id.error_action_btn).setTouchScaleFeedbackDefault {
            loadTemplates()
        }
        // Both the scroll listener and the adapter callback ask for a silent load of more items.
        picture_template_rv.setOnPaginationListenerDefault {
            loadTemplates(true)
        }
        adapter.setLoadMoreCallback {
            loadTemplates(true)
        }


        picture_template_rv.adapter = adapter
    }

    private fun renderState(newState: ViewState) {
        // Skipped when the fragment cannot touch its views, for example after a late result.
        if (!isFragmentReady()) return
        when (newState) {
            ViewState.STATE_LOADING -> {
                postShowCommonLoader()
                error_layout.hideView()
                picture_template_rv.hideView()
                template_selection_empty.hideView()
            }

            ViewState.STATE_LOADED -> {
                picture_template_rv.showView()
                postHideCommonLoader()
                error_layout.hideView()
                template_selection_empty.apply {
                    text = getString2(R.string.no_saved_templates)
                    // The empty message shows only for the saved category once the adapter has
                    // loaded and holds no items.
                    setVisibilityStateDefault(categoryId == "templateSaveId" && adapter.isLoaded() && adapter.isProjectionsEmpty())
                }

            }

            ViewState.STATE_ERROR -> {
                error_layout.showView()
                postHideCommonLoader()
                picture_template_rv.hideView()
                template_selection_empty.hideView()
            }
        }
    }

    private fun logTemplatesCategoryEvent(){
        val params = Bundle().apply {
            putString("category", arguments?.getString("INPUT_CAT_NAME"))
            // Defaults to false when the arguments or the key are missing.
            putBoolean("icon_exists", arguments?.getBoolean("ICON_EXISTS") ?: false)
        }
        RizzleEvent.templates_category.log(params)
    }
}
