/*
 * Shows prompt categories as tabs in a view pager and adds a search mode over prompts, plus
 * buttons that start the camera or a gallery upload. onViewCreated calls initViews to wire
 * listeners and a debounced text stream, then calls loadPrompts to fetch the categories and fill
 * the pager. Every visual change goes through setState, which records currentState on the UI
 * thread and toggles views. isSearchState and onBackPressed read that state to decide whether back
 * closes search. Query text and paging live in the activity-scoped PromptsViewModel: the text
 * stream resets it and sets searchText before search() asks it for results.
 */
package com.mivolix.mitania.views.prompts

import io.reactivex.rxkotlin.plusAssign
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.helpers.Constants
import com.mivolix.mitania.helpers.attachPagination
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.showIf
import com.mivolix.mitania.helpers.textChanges
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.ApiErrorException
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.Prompt
import com.mivolix.mitania.models.responseModels.PromptCategory
import com.mivolix.mitania.string
import com.mivolix.mitania.viewModels.PromptsViewModel
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.mivolix.mitania.views.draftVideos.getDefaultChannelId
import com.mivolix.mitania.views.prompts.util.getVideoCreationData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_prompts.*
import kotlinx.android.synthetic.main.fragment_prompts.view.*
import timber.log.Timber
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class PromptsFragment : BaseFragment() {

    /**
     * isSearchState treats every SEARCH_ value except SEARCH_INACTIVE as search mode, so a back
     * press in any of them closes search instead of leaving the screen.
     */
    enum class VIEW_STATE {
        LOADING,
        LOADED,
        ERROR,
        SEARCH_ACTIVE,
        SEARCH_INACTIVE,
        SEARCH_LOADING,
        SEARCH_EMPTY,
        SEARCH_LOADED,
        SEARCH_RECENT
    }

    /**
     * Stays null until setPagerData builds it after the categories load.
     */
    private var promptPagerAdapter: PromptTabPagerAdapter? = null
    /**
     * Starts as LOADING to match the first state that loadPrompts sets. Only setState writes it,
     * inside its UI-thread runnable.
     */
    private var currentState = VIEW_STATE.LOADING
    /**
     * activityViewModels gives every fragment of the same activity that asks for this type the
     * same instance, so search text and paging state are held at activity scope.
     */
    val model: PromptsViewModel by activityViewModels()
    /**
     * Each successful category fetch replaces it whole, and setPagerData reads it.
     */
    private var promptCatList: List<PromptCategory> = ArrayList()
    /**
     * Save and unsave go to the model only when the action carries a prompt. Launch actions record
     * reason_left in this fragment's own eventPayload, while the header buttons write to the
     * parent fragment's payload. Any other action type is ignored.
     */
    private val promptSearchAdapter = PromptsAdapter(this, false) { action ->
        when (action.type) {
            PromptsAdapter.ActionType.SAVE_PROMPT -> action.prompt?.let { model.savePrompt(it) }
            PromptsAdapter.ActionType.UNSAVE_PROMPT -> action.prompt?.let { model.unsavePrompt(it) }
            PromptsAdapter.ActionType.LAUNCH_TITLE -> eventPayload.put("reason_left", "search_title_launch")
            PromptsAdapter.ActionType.LAUNCH_CAMERA -> eventPayload.put("reason_left", "search_camera_launch")
            else -> {}
        }
    }

    /**
     * Uses synthetic view references, so it must run after inflation. onViewCreated calls it
     * before loadPrompts so the retry button and tabs are wired before any state change.
     */
    private fun initViews() {
        back_icon.setImageResource(R.drawable.ic_close)
        back_icon.click { activity?.onBackPressed() }

        // Records the reason on the parent's payload only when the parent is a BaseFragment, then
        // starts the camera with no prompt.
        save_text_view.touch {
            (parentFragment as? BaseFragment)?.eventPayload?.put("reason_left", "free_camera")
            launchCamera()
        }
        save_text_view.show()

        // The gallery branch is chosen once per view creation, and the icon and handler keep that
        // choice until the view is rebuilt.
        if (UserManager.isGalleryUploadEnabled()) {
            gallery_upload.setImageResource(R.drawable.ic_gallery_upload)
            gallery_upload.touch {
                activity?.launchGalleryUpload(null)
                (parentFragment as? BaseFragment)?.eventPayload?.put(
                        "reason_left", "gallery_upload")
            }
        } else {
            gallery_upload.setImageResource(R.drawable.ic_disabled_gallery_icon)
            gallery_upload.touch { showGalleryUploadAlertDialog() }
        }

        // Retrying reruns the whole category fetch, which returns the screen to LOADING through
        // doOnSubscribe.
        error_action_btn.touch { loadPrompts() }

        // The tabs are linked to the pager before it has an adapter, and setPagerData supplies the
        // adapter later.
        tab_layout.setupWithViewPager(prompts_view_pager)
        prompts_search.adapter = promptSearchAdapter
        prompts_search_bar.cancel_text.show()
        prompts_search_bar.cancel_text.click { setState(VIEW_STATE.SEARCH_INACTIVE) }
        // Gaining focus is enough to enter search mode. Losing focus does not leave it; only
        // cancel or back does.
        search_edit_text.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) setState(VIEW_STATE.SEARCH_ACTIVE)
        }
        // Pagination calls search(true), which appends results and skips the loading state.
        prompts_search.attachPagination { search(true) }
        prompts_search.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Dismiss the keyboard once the user scrolls down the results
                if (dy > 0) {
                    hideKeyBoard(search_edit_text)
                }
            }
        })
        // Enters search mode. If there are recent prompts, they are shown with noMoreData set, so
        // scrolling them does not trigger a paginated search.
        search_cta.touch {
            setState(VIEW_STATE.SEARCH_ACTIVE)
            loadRecentPrompts()
        }
        // Clears the field, hides this icon and empties the result list.
        clear_icon.click {
            prompts_search_bar.search_edit_text.text = null
            it.gone()
            promptSearchAdapter.clearPrompts()
        }
        prompts_search_bar.search_edit_text.hint = string(R.string.search_prompts)
        prompts_search_bar.search_edit_text.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear icon shows only while the text is non-empty, and a null text counts as
                // length 0.
                clear_icon.showIf((s?.length ?: 0) > 0)
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // Debounced search on the trimmed query text
        subscriptions += prompts_search_bar.search_edit_text
                .textChanges()
                .map { it.trim().toString() }
                .debounce(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ s ->
                    model.resetSearch()
                    // The reset comes before the new text so paging from the previous query is not
                    // carried into this one. Example: typing "cat " and pausing 300 ms emits "cat"
                    // and starts a fresh search, while an all-space query only clears the list and
                    // sends no request.
                    model.searchText = s

                    if (s.isBlank()) {
                        promptSearchAdapter.clearPrompts()
                    } else {
                        search()
                    }
                }, { Timber.e(it) })
    }

    private fun isSearchState() =
            currentState == VIEW_STATE.SEARCH_ACTIVE ||
                    currentState == VIEW_STATE.SEARCH_LOADING ||
                    currentState == VIEW_STATE.SEARCH_EMPTY ||
                    currentState == VIEW_STATE.SEARCH_LOADED ||
                    currentState == VIEW_STATE.SEARCH_RECENT

    /**
     * A null prompt means a free camera session. Both cases use PROMPT provenance and the default
     * channel. If the fragment is detached, activity is null and nothing is launched.
     */
    private fun launchCamera(prompt: Prompt? = null) {
        val intent = Intent(activity, VideoCreationActivity::class.java)
        val defaultChannelId = getDefaultChannelId()
        intent.putExtra("video_creation_parcel", getVideoCreationData(prompt = prompt,
                type = Queries.PROVENANCE_TYPE.PROMPT, channelId = defaultChannelId))

        intent.putExtra("SOURCE_SCREEN", Constants.CreatePostSourceScreen.PROMPT)
        activity?.launchCreationFlow(intent)
    }

    /**
     * The fetch moves the screen to LOADING when it is subscribed. On success it stores the list,
     * builds the pager and then sets LOADED. Any error is logged and shows the error layout with
     * its retry button.
     */
    private fun loadPrompts() {
        subscriptions += model.fetchPromptsCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { setState(VIEW_STATE.LOADING) }
                .subscribe({ list ->
                    promptCatList = list
                    setPagerData()
                    setState(VIEW_STATE.LOADED)
                }, {
                    Timber.e(it)
                    setState(VIEW_STATE.ERROR)
                })
    }

    /**
     * With no recent prompts, the state stays SEARCH_ACTIVE and the enter-query hint remains.
     */
    private fun loadRecentPrompts() {
        val recentPrompts = model.getRecentPrompts()
        if (recentPrompts.isNotEmpty()) {
            promptSearchAdapter.setPrompts(recentPrompts, true)
            promptSearchAdapter.noMoreData = true
            setState(VIEW_STATE.SEARCH_LOADED)
        }
    }

    /**
     * With paginated false, the search shows SEARCH_LOADING, replaces the list and scrolls to the
     * top. With true, it appends to the current list without showing a loading state. The model's
     * current searchText and paging state decide which results come back.
     */
    private fun search(paginated: Boolean = false) {
        subscriptions += model.searchPrompts()
                .doOnSubscribe { if (!paginated) setState(VIEW_STATE.SEARCH_LOADING) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    if (list.isEmpty()) {
                        setState(VIEW_STATE.SEARCH_EMPTY)
                    } else {
                        setState(VIEW_STATE.SEARCH_LOADED)
                        if (paginated) {
                            promptSearchAdapter.addPrompts(list)
                        } else {
                            promptSearchAdapter.setPrompts(list)
                            prompts_search.scrollToPosition(0)
                        }
                    }
                }, {
                    // The when has no else branch, so an ApiErrorException on a later page, and
                    // any ErrorNoMoreData, changes nothing. Other errors are only logged and the
                    // state is left as it was.
                    when {
                        it is ApiErrorException && !paginated -> setState(VIEW_STATE.SEARCH_EMPTY)
                        it !is ErrorNoMoreData && it !is ApiErrorException -> Timber.e(it)
                    }
                })
    }

    /**
     * Skipped once the context is no longer valid. Each call builds a new adapter on
     * childFragmentManager from the current promptCatList.
     */
    private fun setPagerData() {
        if (!isContextValid()) return

        promptPagerAdapter = PromptTabPagerAdapter(childFragmentManager, promptCatList)
        prompts_view_pager.adapter = promptPagerAdapter
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to page 0, and the page switches without a smooth scroll.
                prompts_view_pager.setCurrentItem(tab?.position ?: 0, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
        })
    }

    /**
     * Returns early when the context is invalid. Otherwise the change runs on the activity's UI
     * thread, so currentState updates only when that runnable runs. The SEARCH_LOADING,
     * SEARCH_EMPTY and SEARCH_LOADED cases only touch the info text and the result list, and rely
     * on SEARCH_ACTIVE having arranged the rest.
     */
    private fun setState(state: VIEW_STATE) {
        if (!isContextValid()) return

        activity?.runOnUiThread {
            currentState = state
            when (state) {
                // Loading hides the search bar completely, not just its cancel text.
                VIEW_STATE.LOADING -> {
                    header_row.show()
                    search_cta.show()
                    prompt_error_layout.gone()
                    prompt_progress_bar.show()
                    prompts_view_pager.gone()
                    prompts_search.gone()
                    prompts_search_bar.gone()
                    prompts_search_bar.cancel_text.gone()
                }
                VIEW_STATE.LOADED -> {
                    header_row.show()
                    prompt_error_layout.gone()
                    prompt_progress_bar.gone()
                    prompts_view_pager.show()
                    prompts_search.gone()
                    prompts_search_bar.cancel_text.gone()
                }
                VIEW_STATE.ERROR -> {
                    header_row.show()
                    prompt_error_layout.show()
                    prompt_progress_bar.gone()
                    prompts_view_pager.gone()
                    prompts_search.gone()
                    prompts_search_bar.cancel_text.gone()
                }
                VIEW_STATE.SEARCH_ACTIVE -> {
                    search_cta.gone()
                    prompts_search_bar.show()
                    header_row.gone()
                    prompt_error_layout.gone()
                    prompt_progress_bar.gone()
                    prompts_view_pager.gone()
                    prompts_search.show()
                    prompts_search_bar.cancel_text.show()
                    prompts_search_bar.search_edit_text.requestFocus()
                    showKeyBoard(prompts_search_bar.search_edit_text)
                    tab_layout.gone()
                    search_info_text.setText(R.string.enter_query)
                    search_info_text.show()
                }
                // Leaving search clears and unfocuses the field, hides the keyboard, empties the
                // results and resets the model's search. It then shows the pager and tabs again.
                VIEW_STATE.SEARCH_INACTIVE -> {
                    search_recents_text.gone()
                    search_cta.show()
                    header_row.show()
                    prompts_search_bar.gone()
                    prompts_search_bar.search_edit_text.text = null
                    prompts_search_bar.search_edit_text.clearFocus()
                    prompts_search_bar.cancel_text.gone()
                    prompts_search.gone()
                    prompt_error_layout.gone()
                    prompt_progress_bar.gone()
                    prompts_view_pager.show()
                    tab_layout.show()
                    search_info_text.gone()
                    hideKeyBoard(prompts_search_bar.search_edit_text)
                    promptSearchAdapter.clearPrompts()
                    model.resetSearch()
                }
                VIEW_STATE.SEARCH_LOADING -> {
                    search_recents_text.gone()
                    search_info_text.show()
                    search_info_text.setText(R.string.search_in_progress_text)
                    prompts_search.gone()
                }
                VIEW_STATE.SEARCH_EMPTY -> {
                    search_info_text.show()
                    search_info_text.setText(R.string.no_search_results_text)
                    prompts_search.gone()
                }
                VIEW_STATE.SEARCH_LOADED -> {
                    search_info_text.gone()
                    prompts_search.show()
                }
                VIEW_STATE.SEARCH_RECENT -> {
                    search_recents_text.show()
                }
            }
        }
    }

    /**
     * Shows a dialog with only a close button, used when gallery upload is disabled.
     */
    private fun showGalleryUploadAlertDialog() {
        RizzleDialog.newInstance(requireActivity())
                .setTitle(string(R.string.unlock_gallery_upload_title))
                .setMessage(string(R.string.unlock_gallery_upload_message))
                .setPositiveText(string(R.string.text_close))
                .hideNegativeText(true)
                .show()
    }

    /**
     * Returns true to consume the back press while in search mode, and false to let the host
     * handle it.
     */
    override fun onBackPressed() =
            if (isSearchState()) {
                setState(VIEW_STATE.SEARCH_INACTIVE)
                true
            } else {
                false
            }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_prompts, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        loadPrompts()
    }

    override fun onStop() {
        super.onStop()
        // Logs the in_prompts event each time the fragment stops.
        logFragmentActivityEvent(RizzleEvent.in_prompts)
    }

    companion object {
        fun newInstance(): PromptsFragment {
            // The arguments bundle is empty, but it is set so arguments is never null.
            val args = Bundle()

            val fragment = PromptsFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
