/*
 * Shows the prompts of one category inside a pager tab, reading the category id and name from the
 * arguments that newInstance writes. The category id "SAVED" selects saved prompts, loaded through
 * loadSavedPrompts2 and extended by scroll pagination. Any other id uses fetchPromptsByCategory,
 * keeps the whole result in prompts and shows it 20 at a time, with the adapter's shuffle action
 * moving to the next chunk. Each load replaces or extends prompts, updateList renders it, and
 * showState switches between loader, list, error and empty views. When scrolling resumes after a
 * pause, the ids of prompts on screen are added to the shared view model's viewed set.
 */
package com.ralreria

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.resources.ViewIds
import com.quabetra.getString2
import com.zalvovel.PromptsViewModel
import com.logging.Logger
import com.math.addItemSafely
import com.math.addJsonString
import com.math.getApiErrorMessage
import com.math.hideView
import com.math.incrementJsonCounter
import com.math.replaceAll
import com.math.setOnPaginationListener
import com.math.setTouchScaleFeedback
import com.math.showView
import com.nq.Schedulers
import com.rp.AndroidSchedulers
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.responseModels.Prompt
import com.mivolix.mitania.models.responseModels.PromptCategory
import com.mivolix.mitania.views.prompts.PromptsAdapter

class PromptTabFragment : BaseUploadFragment() {

    /**
     * Scoped to the host activity, so every category tab shares this view model and its saved,
     * changed and viewed state.
     */
    private val viewModel: PromptsViewModel by activityViewModels()

    private var adapter: PromptsAdapter? = null
    private var title: String? = null
    private var categoryId: String? = null
    /**
     * Index of the 20-prompt chunk on screen for a normal category. It goes back to 0 when a
     * refetch starts and when fetched prompts are shown.
     */
    private var pageIndex = 0

    /**
     * Last fetched prompts; for normal categories only a 20-item slice of this list is handed to
     * the adapter.
     */
    private var prompts = mutableListOf<Prompt>()

    /**
     * Time of the last scroll-state change or resume, used to decide whether enough time has
     * passed to record visible prompts.
     */
    private var lastScrollTime: Long = 0L

    companion object {
        /**
         * Minimum gap between scroll-state changes, in milliseconds, before the prompts on screen
         * are recorded as viewed.
         */
        private var refreshIntervalMs = 2000L

        /**
         * Copies the category's id and name into the arguments under the keys onCreate reads back.
         */
        fun newInstance(promptCategoryId: PromptCategory): PromptTabFragment {
            val args = Bundle()
            args.putString("PROMPT_CATEGORY_ID", promptCategoryId.id)
            args.putString("PROMPT_CATEGORY_NAME", promptCategoryId.name)
            val fragment = PromptTabFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getScreenName(): String? {
        return title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            categoryId = it.getString("PROMPT_CATEGORY_ID")
            title = it.getString("PROMPT_CATEGORY_NAME")
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_prompt_tab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpAdapter()
    }

    override fun onResume() {
        super.onResume()
        // Resetting here means a scroll starting within refreshIntervalMs of resuming records
        // nothing.
        lastScrollTime = System.currentTimeMillis()
        // Reloads when the view model reports changed prompts or the list is still empty;
        // otherwise the current list stays as it is.
        if (viewModel.isPromptsChanged()) {
            loadPromptsForCategory()
        } else {
            if (adapter?.itemCount == 0) {
                loadPromptsForCategory()
            }
        }

        (parentFragment as? PromptsFragment)?.let {
            // Each resume of a tab adds one to the parent's "categories_scrolled" counter.
            incrementJsonCounter(it.getEventParams(), "categories_scrolled")
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter held in the field from the RecyclerView of the view being
        // destroyed.
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = null
    }

    private fun setUpAdapter() {
        // The retry button on the error layout runs the same load as onResume.
        requireView().findViewById<View>(ViewIds.errorLayout)!!.findViewById<TextView>(ViewIds.errorActionBtn)
                .setTouchScaleFeedback {
                    loadPromptsForCategory()
                }

        // Shuffle moves to the next chunk, save and unsave go to the view model, and either launch
        // action records this category's name as "reason_left" in the parent's event params.
        adapter = PromptsAdapter(this, !isSaved()) { action ->
            when (action.type) {
                PromptsAdapter.ActionType.SHUFFLE -> {
                    loadNextPage()
                }
                PromptsAdapter.ActionType.UNSAVE_PROMPT -> {
                    action.prompt?.let {
                        viewModel.unsavePrompt(it)
                    }
                }
                PromptsAdapter.ActionType.SAVE_PROMPT -> {
                    action.prompt?.let {
                        viewModel.savePrompt(it)
                    }
                }
                PromptsAdapter.ActionType.LAUNCH_CAMERA, PromptsAdapter.ActionType.LAUNCH_TITLE -> {
                    (parentFragment as? PromptsFragment)?.getEventParams()?.let { params ->
                        addJsonString(params, "reason_left", arguments?.getString("PROMPT_CATEGORY_NAME"))
                    }
                }
                else -> {
                    Logger.instance.log("setUpPromptAdapter nothing to do")
                }
            }
        }

        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@PromptTabFragment.context, RecyclerView.VERTICAL, false)
            adapter = this@PromptTabFragment.adapter
            // Only the saved tab pages on scroll, appending the next page instead of replacing the
            // list.
            setOnPaginationListener {
                if (isSaved()) {
                    loadFreshPrompts(false)
                }
            }

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    Logger.instance.log("onScrollStateChanged last scroll was before ${System.currentTimeMillis() - lastScrollTime}")
                    // Example: with the last change at 1000 ms and this one at 3500 ms the gap of
                    // 2500 exceeds 2000, so ids are recorded; a further change at 3600 ms gives
                    // 100 and records nothing.
                    if (System.currentTimeMillis() - lastScrollTime > refreshIntervalMs) {
                        addVisibleIds()
                    }
                    // Updated on every state change, so continuous scrolling keeps the gap short
                    // and records nothing until a pause.
                    lastScrollTime = System.currentTimeMillis()
                }

                // Records the ids of the prompts currently on screen as viewed
                private fun addVisibleIds() {

                    // A layout manager that is not linear gives 0 for both ends; an empty list
                    // gives RecyclerView.NO_POSITION (-1), which the range check below rejects.
                    var firstVisible =
                            (requireView().findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
                                    ?: 0
                    var lastVisible =
                            (requireView().findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()
                                    ?: 0

                    if (firstVisible >= 0 && lastVisible >= 0 && firstVisible <= lastVisible) {
                        // Walks the visible range inclusively: first 3 and last 5 visit positions
                        // 3, 4 and 5, skipping null or empty ids.
                        while (true) {
                            val promptId = this@PromptTabFragment.adapter?.getPromptAt(firstVisible)?.id
                            if (!promptId.isNullOrEmpty()) {
                                Logger.instance.log("adding prompt to view list -> $promptId")
                                viewModel.viewedPromptIds.add(promptId)
                            }
                            if (firstVisible == lastVisible)
                                break
                            firstVisible++
                        }
                    }
                }
            })
        }
    }

    // Shows the next chunk of 20 prompts; after the third page or when no chunk is left, fresh prompts are fetched
    private fun loadNextPage() {
        // Example with 50 prompts giving chunks of 20, 20 and 10: shuffles show chunk 1, then
        // chunk 2, then the third shuffle reaches pageIndex 3 and refetches; with 30 prompts the
        // second shuffle refetches because only two chunks exist.
        pageIndex++
        val groupedData = prompts.chunked(20)

        if (pageIndex < 3 && groupedData.size > pageIndex) {
            adapter?.setItems(groupedData[pageIndex].let {
                it.subList(0, minOf(20, it.size))
            })
            showState(1)
        } else {
            pageIndex = 0
            loadPromptsForCategory(true)
        }

        // Returns to the top after every shuffle, including one that starts a refetch.
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).scrollToPosition(0)
    }

    /**
     * refresh reaches fetchPromptsByCategory and is true only when loadNextPage runs out of
     * chunks; the saved tab ignores it and reloads from the start.
     */
    private fun loadPromptsForCategory(refresh: Boolean = false) {
        if (isSaved()) {
            loadFreshPrompts()
        } else {
            disposables.addItemSafely(
                    viewModel.fetchPromptsByCategory(categoryId, refresh)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe {
                                showState(0)
                            }
                            .subscribe({ data ->
                                replaceAll(prompts, data)
                                // New data always starts again at the first chunk, which
                                // updateList shows.
                                pageIndex = 0
                                updateList()
                            }, { error ->
                                showState(2, getApiErrorMessage(error))
                                Logger.instance.log("loadFreshPromptsForCat error loading new prompts")
                            })
            )
        }
    }

    /**
     * replace true resets the no-more-data flag and swaps in the first page; false, from scroll
     * pagination, appends the next page.
     */
    private fun loadFreshPrompts(replace: Boolean = true) {
        if (replace) {
            adapter?.setNoMoreData(false)
        }
        disposables.addItemSafely(
                viewModel.loadSavedPrompts2(replace)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            // The loader is shown only while nothing is listed, so appending a
                            // page keeps the current list visible.
                            if (prompts.isEmpty()) {
                                showState(0)
                            }
                        }
                        .subscribe({ data ->
                            viewModel.setPromptsChanged(false)
                            if (replace) {
                                replaceAll(prompts, data)
                            } else {
                                prompts.addAll(data)
                            }
                            // The adapter's end-of-list flag follows the view model's paging state
                            // after each page.
                            adapter?.setNoMoreData(viewModel.getPagingState().hasNoMoreData)
                            updateList()
                        }, { error ->
                            when (error) {
                                is ErrorNoMoreData -> {
                                    showState(1)
                                    adapter?.setNoMoreData(true)
                                }
                                is QueryAlreadyInProgress, is PaginationError -> {
                                    showState(1)
                                }
                                else -> {
                                    showState(2, getApiErrorMessage(error))
                                    Logger.instance.log("loadFreshPromptsForCat error loading new prompts")
                                }
                            }
                        }))
    }

    private fun updateList() {
        // An empty result shows the empty message instead of the list.
        if (prompts.isEmpty()) {
            showState(4)
        } else {
            if (isSaved()) {
                // The saved tab shows every loaded prompt; other tabs show the first 20, matching
                // pageIndex 0.
                adapter?.setItems(prompts)
            } else {
                adapter?.setItems(prompts.subList(0, minOf(20, prompts.size)))
            }
            showState(1)
        }
    }

    private fun isSaved(): Boolean {
        // The "SAVED" id switches loading, paging, empty text and adapter setup throughout this
        // fragment.
        return categoryId == "SAVED"
    }

    // state: 0 loading, 1 loaded, 2 error, 4 no data
    private fun showState(state: Int, message: String = getString2(R.string.network_error_text)) {
        // All view changes are skipped unless isFragmentReady and e1() both hold, so late results
        // after the view is gone change nothing.
        if (!isFragmentReady || !e1()) return
        when (state) {
            // Loading hides both the error layout and the list while the common loader is posted.
            0 -> {
                postShowCommonLoader()
                requireView().findViewById<View>(ViewIds.errorLayout).hideView()
                requireView().findViewById<RecyclerView>(ViewIds.recyclerView).hideView()

            }
            1 -> {
                requireView().findViewById<RecyclerView>(ViewIds.recyclerView).showView()
                postHideCommonLoader()
                requireView().findViewById<View>(ViewIds.errorLayout).hideView()
            }
            // Error shows the retry button, icon and message, which defaults to the network error
            // text.
            2 -> {
                requireView().findViewById<View>(ViewIds.errorLayout).apply {
                    showView()
                    findViewById<TextView>(ViewIds.errorActionBtn).showView()
                    findViewById<AppCompatImageView>(ViewIds.errorIcon).showView()
                    findViewById<TextView>(ViewIds.errorText).text = message
                }
                requireView().findViewById<RecyclerView>(ViewIds.recyclerView).hideView()
                postHideCommonLoader()
            }
            // No-data reuses the error layout without the retry button or icon, with text chosen
            // by whether this is the saved tab.
            4 -> {
                requireView().findViewById<View>(ViewIds.errorLayout).apply {
                    showView()
                    findViewById<TextView>(ViewIds.errorActionBtn).hideView()
                    findViewById<AppCompatImageView>(ViewIds.errorIcon).hideView()
                    findViewById<TextView>(ViewIds.errorText).text =
                            if (isSaved()) getString2(R.string.error_no_saved_prompts) else getString2(R.string.error_no_prompts)
                }
                requireView().findViewById<RecyclerView>(ViewIds.recyclerView).hideView()
                postHideCommonLoader()
            }
            else -> {
            }
        }
    }

}
