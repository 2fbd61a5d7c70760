/*
 * Shows one category's templates as a paged list and opens the selected set in a WelroVelFragment.
 * onCreate reads the category id and optional deep-link template from the arguments built by
 * newInstance. onViewCreated wires the retry button and the two load-more triggers to
 * fetchTemplates. fetchTemplates subscribes to the activity-scoped CreationViewModel on the io
 * scheduler and handles results on the main thread. Each result is pushed into the adapter and
 * passed to updateState, which switches the loader, list, error and empty views. onResume chooses
 * between a full fetch and restarting playback of the already loaded list.
 */
package com.garvivik

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.app.resources.getString2
import com.zalvovel.CreationViewModel
import com.nexus.math.addItemSafely
import com.nexus.math.hideView
import com.nexus.math.setOnPaginationListener
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.setVisibilityState
import com.nexus.math.showView
import com.mivolix.mitania.views.baseViews.BaseActivity.Transition2
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.dataModels.TemplateProjection
import com.mivolix.mitania.models.responseModels.GarvivikCategory
import com.mivolix.mitania.models.responseModels.GarvivikTemplate
import com.mivolix.mitania.views.templateProjection.TemplateProjectionListAdapter
import com.welrovel.WelroVelFragment

class TemplateSelectFragment :
    BaseFragment(), TemplateProjectionListAdapter.OnProjectionClickListener {

    /**
     * Scoped to the host activity, so every category page in the pager shares this one
     * CreationViewModel instance.
     */
    private val viewModel by activityViewModels<CreationViewModel>()
    /**
     * Assigned in onCreate; reading it earlier throws because it is lateinit.
     */
    private lateinit var categoryId: String
    /**
     * Read from the arguments in onCreate and set to null in fetchTemplates once it has been
     * opened.
     */
    private var deepLinkTemplate: GarvivikTemplate? = null

    private enum class LoadState {
        STATE_LOADING, STATE_LOADED, STATE_ERROR
    }

    /**
     * Created with the fragment rather than the view, so loaded items survive view recreation;
     * isLoaded() in onResume depends on that.
     */
    private val projectionAdapter =
        TemplateProjectionListAdapter(this, this)

    override fun getScreenName(): String = super.getScreenName()

    private fun showProjections(
        selectedProjections: List<TemplateProjection>,
        position: Int,
        transition: Transition2
    ) {
        // When hostActivity is null, nothing is opened.
        hostActivity?.replaceFragment(
            WelroVelFragment.newInstance(categoryId, selectedProjections, position),
            transition
        )
    }

    private fun setupViews() {
        val pictureTemplateRv = requireView().findViewById<RecyclerView>(R.id.picture_template_rv)
        val errorInclude = requireView().findViewById<View>(R.id.error_layout)
        val errorActionBtn =
            errorInclude.findViewById<TextView>(R.id.error_action_btn)

        // Retry always reloads from the first page, not as load-more.
        errorActionBtn.setTouchScaleFeedback {
            fetchTemplates()
        }
        // Both the scroll listener and the adapter callback request the next page. An overlapping
        // request that fails with QueryAlreadyInProgress is ignored in fetchTemplates.
        pictureTemplateRv.setOnPaginationListener {
            fetchTemplates(true)
        }
        projectionAdapter.setLoadMoreCallback {
            fetchTemplates(true)
        }
        pictureTemplateRv.adapter = projectionAdapter
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter because it outlives this view.
        requireView().findViewById<RecyclerView>(R.id.picture_template_rv).adapter = null
    }

    override fun onResume() {
        super.onResume()
        // A first resume, or one where nothing has loaded yet, fetches the first page. Otherwise
        // the existing items are kept.
        if (!projectionAdapter.isLoaded()) {
            fetchTemplates()
        } else {
            // For the saved category, a set SAVE_TOGGLE_PREF_GARVIVIK flag forces a full refetch.
            if (categoryId == "garvivikSaveId" && pref.getBoolean("SAVE_TOGGLE_PREF_GARVIVIK", false)) {
                fetchTemplates()
                // The flag is removed after the refetch starts, so the next resume only refreshes
                // playback.
                pref.edit().remove("SAVE_TOGGLE_PREF_GARVIVIK").apply()
            } else
                refreshItems()
        }
        // Logged on every resume, including returns from the detail screen, with the category name
        // taken from the arguments.
        RizzleEvent.garvivik_category.log(
            Bundle().apply {
                putString(
                    "category",
                    arguments?.getString("INPUT_CAT_NAME_GARVIVIK")
                )
            })
    }

    private fun refreshItems() {
        // Restarts video playback from the first visible item instead of reloading data.
        projectionAdapter.startVideoPlay(projectionAdapter.firstVisiblePosition(), true)
    }

    private fun fetchTemplates(isLoadMore: Boolean = false) {
        disposables.addItemSafely(
            viewModel.getGarvivikByCategory(
                categoryId,
                isLoadMore
            ).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).doOnSubscribe {
                    // Only a first-page fetch shows the loader and hides the list, so load-more
                    // keeps the current items visible.
                    if (!isLoadMore)
                        updateState(LoadState.STATE_LOADING)
                }.subscribe({ response ->
                    // Add data to list and give it to adapter
                    projectionAdapter.updateProjections(response.templates.nodes.map {
                        TemplateProjection(it)
                    }, isLoadMore)
                    // A successful page clears a previous end-of-data flag, so pagination can
                    // trigger again.
                    projectionAdapter.noMoreData = false
                    updateState(LoadState.STATE_LOADED)
                    // The deep link is opened only after a first-page load. The template is put in
                    // front and distinctBy keeps the first occurrence. For example, deep link id 7
                    // with response ids [3, 7, 9] gives [7, 3, 9], opened at position 0.
                    if (!isLoadMore)
                        deepLinkTemplate?.let {
                            showProjections(
                                (listOf(it) + response.templates.nodes).distinctBy { it.id }
                                    .map { TemplateProjection(it) },
                                0,
                                Transition2.RIGHT_TO_LEFT
                            )
                            // Cleared so that later refetches and load-more calls do not open it
                            // again.
                            deepLinkTemplate = null
                        } ?: return@subscribe
                }, {
                    // End of data only marks the adapter and leaves the current view state
                    // unchanged.
                    if (it is ErrorNoMoreData) {
                        projectionAdapter.noMoreData = true
                    } else if (it is QueryAlreadyInProgress || it is PaginationError) {
                        // ignored
                    } else updateState(LoadState.STATE_ERROR)
                })
        )
    }

    private fun updateState(state: LoadState) {
        // Results can arrive after the view is gone, so the method returns early instead of
        // calling requireView.
        if (!isFragmentReady() || !isAdded)
            return
        val pictureTemplateRv = requireView().findViewById<RecyclerView>(R.id.picture_template_rv)
        val errorInclude = requireView().findViewById<View>(R.id.error_layout)
        val templateSelectionEmpty = requireView().findViewById<TextView>(R.id.template_selection_empty)
        when (state) {
            LoadState.STATE_LOADING -> {
                postShowCommonLoader()
                errorInclude.hideView()
                pictureTemplateRv.hideView()
                templateSelectionEmpty.hideView()
            }
            LoadState.STATE_LOADED -> {
                pictureTemplateRv.showView()
                postHideCommonLoader()
                errorInclude.hideView()
                // The empty message appears only for the saved category, and only once the adapter
                // has loaded and holds no projections.
                templateSelectionEmpty.text = getString2(R.string.no_saved_filmis)
                templateSelectionEmpty.setVisibilityState(
                    categoryId == "garvivikSaveId" && projectionAdapter.isLoaded() && projectionAdapter.isProjectionsEmpty()
                )
            }
            LoadState.STATE_ERROR -> {
                errorInclude.showView()
                postHideCommonLoader()
                pictureTemplateRv.hideView()
                templateSelectionEmpty.hideView()
            }
        }
    }

    override fun onProjectionClicked(
        projections: List<TemplateProjection>,
        position: Int
    ) {
        // A tap from the list opens the detail without a transition, unlike the deep-link path.
        showProjections(projections, position, Transition2.NONE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The category id is required, so an instance whose arguments lack it fails here.
        categoryId = arguments?.getString("INPUT_CAT_ID_GARVIVIK") ?: throw IllegalArgumentException("Category ID cannot be null")
        // Null when newInstance received no template.
        deepLinkTemplate = arguments?.getParcelable("INPUT_DEEP_LINK_GARVIVIK")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_template_select_list, container, false)
    }

    companion object {
        fun newInstance(
            garvivikCategory: GarvivikCategory,
            garvivikTemplate: GarvivikTemplate?
        ): TemplateSelectFragment {
            return TemplateSelectFragment().apply {
                arguments = Bundle().apply {
                    // These keys are read back in onCreate, plus the name in onResume, so they
                    // must stay in step.
                    putString("INPUT_CAT_ID_GARVIVIK", garvivikCategory.id)
                    putString("INPUT_CAT_NAME_GARVIVIK", garvivikCategory.name)
                    putParcelable("INPUT_DEEP_LINK_GARVIVIK", garvivikTemplate)
                }
            }
        }
    }
}
