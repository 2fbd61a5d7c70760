/*
 * Shows one prompt category as a vertical list, loading prompts through the activity-scoped
 * PromptsViewModel and using setState to switch between the progress bar, the error layout and the
 * RecyclerView. For ordinary categories the whole fetched list is kept in promptsData and shown
 * twenty at a time, and shuffle steps through those pages before fetching again. The "SAVED"
 * category instead loads saved prompts a page at a time through pagination attached to the list.
 * setupViews runs in onViewCreated, before onResume starts any fetch, so the adapter exists when
 * results arrive. Scroll pauses longer than PROMPT_VIEW_TIME record the ids of fully visible
 * prompts in the view model's viewedPromptList.
 */
package com.mivolix.mitania.views.prompts

import io.reactivex.rxkotlin.plusAssign
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.attachPagination
import com.mivolix.mitania.helpers.clearAndAddAll
import com.mivolix.mitania.helpers.getErrorMsg
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.responseModels.Prompt
import com.mivolix.mitania.models.responseModels.PromptCategory
import com.mivolix.mitania.viewModels.PromptsViewModel
import com.mivolix.mitania.views.baseViews.BaseFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_prompt_tab.view.*

import timber.log.Timber.d

class PromptTabFragment: BaseFragment() {

    /**
     * Set from arguments in onCreate. The literal "SAVED" switches the fragment into saved-prompts
     * mode, as tested by isSavedCategory.
     */
    private var promptCategoryId: String? = null
    private var promptsAdapter: PromptsAdapter? = null
    /**
     * Index of the page of promptsData that shuffle is currently showing. It is reset to 0 after
     * every successful category fetch.
     */
    private var shuffleClickCount = 0
    private val model: PromptsViewModel by activityViewModels()
    /**
     * Holds every prompt fetched for the category, not only the page on screen.
     * loadPromptsInCurrentCategory and shuffle take their slices from it.
     */
    private var promptsData = mutableListOf<Prompt>()
    /**
     * Time of the last scroll state change, in milliseconds. onResume resets it, so time spent
     * away from the screen does not count as viewing.
     */
    private var lastScrollTime = 0L



    /**
     * Saved categories go to the cursor-based fetch. forceRefresh is passed only to
     * loadPromptsByCat, so it has no effect for SAVED.
     */
    private fun fetchPromptData(forceRefresh: Boolean = false) {
        if(isSavedCategory()){
            fetchSavedPromptData()
        } else {
            subscriptions += model.loadPromptsByCat(promptCategoryId, forceRefresh)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { setState(STATE_LOADING) }
                    .subscribe({
                        // Replacing the list and zeroing the counter makes shuffle start again
                        // from the first page of the new data.
                        promptsData.clearAndAddAll(it)
                        shuffleClickCount = 0
                        loadPromptsInCurrentCategory()
                    }, {
                        setState(STATE_ERROR, it.getErrorMsg())
                        d("loadFreshPromptsForCat error loading new prompts")
                    })
        }
    }

    /**
     * When isFirstCursor is true, loading starts from the beginning and replaces promptsData. When
     * it is false (the pagination callback), the next page is appended.
     */
    private fun fetchSavedPromptData(isFirstCursor:Boolean=true) {
        if(isFirstCursor)
            // A fresh first-page load clears the end-of-data flag, so pagination can ask for more
            // again.
            promptsAdapter?.noMoreData = false
        subscriptions += model.loadSavedPrompts(isFirstCursor)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { if (promptsData.isEmpty()) {
                    setState(STATE_LOADING)
                }}
                .subscribe({
                    // Clears the flag that onResume checks, so saved prompts are not refetched on
                    // the next resume unless the view model sets it again.
                    model.updateSavedPrompt = false
                    if(isFirstCursor){
                        promptsData.clearAndAddAll(it)
                    } else {
                        promptsData.addAll(it)
                    }
                    promptsAdapter?.noMoreData = model.savedPromptQueryState.isLastCursor()
                    loadPromptsInCurrentCategory()
                }, {
                    // ErrorNoMoreData means the cursor is exhausted: the current list stays and
                    // the adapter is marked finished. An in-progress query or a pagination error
                    // also leaves the list as it is, without showing an error.
                    if(it is ErrorNoMoreData){
                        setState(STATE_LOADED)
                        promptsAdapter?.noMoreData = true
                    } else if (it is QueryAlreadyInProgress || it is PaginationError){
                        setState(STATE_LOADED)
                    } else{
                        setState(STATE_ERROR, it.getErrorMsg())
                        d("loadFreshPromptsForCat error loading new prompts")
                    }
                })
    }

    private fun isSavedCategory() = promptCategoryId == "SAVED"

    private fun loadPromptsInCurrentCategory() {
        if (promptsData.isEmpty()) {
            setState(STATE_EMPTY)
        } else {
            if(isSavedCategory()) {
                promptsAdapter?.setPrompts(promptsData)
            }else {
                // Non-saved categories show at most PROMPTS_TO_SHOW (20) prompts. For example,
                // with 45 fetched prompts, items 0 to 19 are shown and the rest are reached
                // through shuffle.
                promptsAdapter?.setPrompts(promptsData.subList(0, minOf(PROMPTS_TO_SHOW, promptsData.size)))
            }
            setState(STATE_LOADED)
        }
    }

    private fun setState(state: Int, errorMsg: String = string(R.string.network_error_text)) {
        // Rx callbacks can arrive after the fragment is detached. Returning early keeps
        // requireView from throwing.
        if(!isContextValid() || !isAdded) return
        // Each state leaves exactly one of the progress bar, error layout or list visible.
        // STATE_EMPTY reuses the error layout with its retry button and icon hidden.
        when (state) {
            STATE_LOADING -> {
                requireView().progress_bar.show()
                requireView().error_layout.gone()
                requireView().recycler_view.gone()
            }

            STATE_LOADED -> {
                requireView().recycler_view.show()
                requireView().progress_bar.gone()
                requireView().error_layout.gone()
            }

            STATE_ERROR -> {
                requireView().error_layout.show()
                requireView().error_layout.findViewById<TextView>(R.id.error_action_btn).show()
                requireView().error_layout.findViewById<AppCompatImageView>(R.id.error_icon).show()
                requireView().error_layout.findViewById<TextView>(R.id.error_text).text = errorMsg
                requireView().recycler_view.gone()
                requireView().progress_bar.gone()
            }

            STATE_EMPTY -> {
                requireView().error_layout.show()
                requireView().error_layout.findViewById<TextView>(R.id.error_action_btn).gone()
                requireView().error_layout.findViewById<AppCompatImageView>(R.id.error_icon).gone()
                requireView().error_layout.findViewById<TextView>(R.id.error_text).text = if(isSavedCategory()) string(R.string.error_no_saved_prompts) else string(R.string.error_no_prompts)
                requireView().recycler_view.gone()
                requireView().progress_bar.gone()
            }
        }
    }

    private fun setupViews() {
        // Retry runs the normal fetch, which for SAVED means starting again from the first page.
        requireView().error_layout.findViewById<TextView>(R.id.error_action_btn).touch { fetchPromptData() }
        // The flag passed to the adapter is false only for SAVED. The callback sends each adapter
        // action to the matching fragment or view model call.
        promptsAdapter = PromptsAdapter(this, !isSavedCategory()) {
            when (it.type) {
                PromptsAdapter.ActionType.SHUFFLE -> shuffle()
                PromptsAdapter.ActionType.SAVE_PROMPT -> it.prompt?.let { prompt -> model.savePrompt(prompt) }
                PromptsAdapter.ActionType.UNSAVE_PROMPT -> it.prompt?.let { prompt -> model.unsavePrompt(prompt) }
                // Both launch actions record the category name under "reason_left" in the parent's
                // event payload, but only when the parent is a PromptsFragment.
                PromptsAdapter.ActionType.LAUNCH_TITLE,
                PromptsAdapter.ActionType.LAUNCH_CAMERA -> {
                    (parentFragment as? PromptsFragment)?.eventPayload?.put("reason_left", arguments?.getString(PROMPT_CATEGORY_NAME))
                }

                else -> {
                    d("setUpPromptAdapter nothing to do")
                }
            }
        }
        requireView().recycler_view.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        requireView().recycler_view.adapter = promptsAdapter
        // Only SAVED loads more on reaching the end of the list, because ordinary categories
        // already hold their full list in promptsData.
        requireView().recycler_view?.attachPagination { if(isSavedCategory()) { fetchSavedPromptData(false) } }
        requireView().recycler_view?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                d("onScrollStateChanged last scroll was before ${System.currentTimeMillis() - lastScrollTime}")
                // A long gap since the last state change means the list rested that long, so the
                // items fully visible now count as viewed. For example, a last change at 10,000 ms
                // and a current time of 13,000 ms gives 3,000 > 2,000, so the items are recorded.
                if(System.currentTimeMillis() - lastScrollTime > PROMPT_VIEW_TIME){
                    addAllVisibleItemsInList()
                }
                lastScrollTime = System.currentTimeMillis()
            }
        })
    }

    private fun addAllVisibleItemsInList(){

        // Only completely visible rows count. If the layout manager is not a LinearLayoutManager,
        // both positions fall back to 0.
        val firstVisiblePosition = (requireView().recycler_view.layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: 0
        val lastVisiblePosition = (requireView().recycler_view.layoutManager as? LinearLayoutManager)?.findLastCompletelyVisibleItemPosition() ?: 0
        // RecyclerView reports -1 when no row is fully visible. This guard also skips an inverted
        // range.
        if(firstVisiblePosition<0 || lastVisiblePosition<0 || firstVisiblePosition > lastVisiblePosition){
            return
        }
        (firstVisiblePosition..lastVisiblePosition).forEach { position->
            promptsAdapter?.getPromptAt(position)?.id?.apply { if(isNotEmpty()){
                d("adding prompt to view list -> $this")
                // Prompts with empty ids are skipped. The same id can be added again after each
                // later qualifying pause.
                model.viewedPromptList.add(this)
            }}
        }
    }

    // Shows the next page of already loaded prompts; after the third page (or when pages run out) a fresh set is fetched
    private fun shuffle() {
        shuffleClickCount++
        promptsData.chunked(PROMPTS_TO_SHOW).apply {
            // Example: 50 prompts give pages of 20, 20 and 10. Clicks 1 and 2 show pages 1 and 2,
            // and click 3 fails the count check and refetches. With 25 prompts there are two
            // pages, so click 2 already fails the size check and refetches.
            if (shuffleClickCount < 3 && this.size > shuffleClickCount) {
                val promptList = this[shuffleClickCount]
                promptsAdapter?.setPrompts(promptList.subList(0, minOf(PROMPTS_TO_SHOW, promptList.size)))
                setState(STATE_LOADED)
            } else {
                shuffleClickCount = 0
                // A successful forced fetch resets shuffleClickCount again and shows the first
                // page of the new data.
                fetchPromptData(true)
            }
        }
        // Returns to the top so the newly shown page starts at its first prompt.
        requireView().recycler_view.smoothScrollToPosition(0)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // If arguments are missing, the id stays null and is passed as null to
            // loadPromptsByCat.
            promptCategoryId = getString(PROMPT_CATEGORY_ID)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_prompt_tab, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }



    override fun onResume() {
        super.onResume()
        lastScrollTime = System.currentTimeMillis()
        // A refetch happens when the view model marks saved prompts as changed, or when the
        // adapter is empty. Otherwise the current list is kept across resumes.
        if(model.updateSavedPrompt) {
            fetchPromptData()
        }else if (promptsAdapter?.itemCount == 0) {
            fetchPromptData()
        }
        (parentFragment as? PromptsFragment)?.eventPayload += "categories_scrolled"
    }

    companion object {
        private const val PROMPTS_TO_SHOW = 20
        private const val STATE_LOADING = 0
        private const val STATE_LOADED = 1
        private const val STATE_ERROR = 2
        /**
         * setState matches states by value, so only distinct values matter here.
         */
        private const val STATE_EMPTY = 4
        private const val PROMPT_CATEGORY_ID = "PROMPT_CATEGORY_ID"
        private const val PROMPT_CATEGORY_NAME = "PROMPT_CATEGORY_NAME"
        /**
         * Scroll inactivity, in milliseconds, needed before visible prompts count as viewed.
         */
        private var PROMPT_VIEW_TIME = 2*1000L
        /**
         * Stores both the id and the name of the category. The name is used only for the
         * "reason_left" event value.
         */
        @JvmStatic
        fun newInstance(promptCategoryId: PromptCategory) =
                PromptTabFragment().apply {
                    arguments = Bundle().apply {
                        putString(PROMPT_CATEGORY_ID, promptCategoryId.id)
                        putString(PROMPT_CATEGORY_NAME, promptCategoryId.name)
                    }
                }
    }
}
