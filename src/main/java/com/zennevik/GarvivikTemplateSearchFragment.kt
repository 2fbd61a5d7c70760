/*
 * Lets the user search templates of one of two kinds, NEXUS or GARVIVIK, and shows suggestions
 * whenever the query is blank. onCreateView reads the kind from the arguments, and onViewCreated
 * wires the views before fetching suggestions. The view model is scoped to the activity and holds
 * the query, suggestions, history and search calls, so every load branches on searchType to pick
 * the matching getter or call. Typed text is trimmed, debounced and handed to the view model, then
 * either runs loadResults or restores suggestions. Results fill searchAdapter in a two-column grid
 * with pagination, suggestions fill sectionAdapter, and setSearchState toggles the loading text
 * and the error layout.
 */
package com.zennevik

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.android.schedulers.AndroidSchedulers
import com.mivolix.mitania.R
import com.app.resources.getColor
import com.app.resources.getString2
import com.zalvovel.CreationViewModel
import com.google.android.material.appbar.AppBarLayout
import com.nexus.math.addItemSafely
import com.nexus.math.hideView
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setOnPaginationListener
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.setVisibilityState
import com.nexus.math.showView
import com.nexus.math.textChangesObservable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.welrovel.WelroVelFragment
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.StaleDataError
import com.mivolix.mitania.models.dataModels.TemplateProjection
import com.mivolix.mitania.models.responseModels.GarvivikTemplateSuggestionResponse
import com.mivolix.mitania.views.templates.search.TemplateProjectionSearchAdapter
import com.mivolix.mitania.views.templates.search.TemplateProjectionSectionAdapter
import java.util.concurrent.TimeUnit

class GarvivikTemplateSearchFragment : BaseFragment(){

    companion object Factory {
        /**
         * Stores the kind under "SEARCH_TYPE". onCreateView casts that argument back with a
         * non-null cast, so a fragment created without this factory throws there.
         */
        fun newInstance(searchType: SearchType): GarvivikTemplateSearchFragment {
            val fragment = GarvivikTemplateSearchFragment()
            val args = Bundle()
            args.putSerializable("SEARCH_TYPE",searchType)
            fragment.arguments = args
            return fragment
        }
    }



    override fun getScreenName() : String = TAG

    val TAG = "GarvivikAndTemplateSearch"
    /**
     * Feeds filteredItemsRecyclerId with suggestion sections, while searchAdapter feeds
     * searchResultsRecyclerId. Both are created lazily on first use.
     */
    private val sectionAdapter by lazy { TemplateProjectionSectionAdapter(this) }
    private val searchAdapter by lazy { TemplateProjectionSearchAdapter(this) }

    val viewModel by activityViewModels<CreationViewModel>()
    /**
     * Stays null until onCreateView runs, and while null every when on it falls to its empty else
     * branch.
     */
    var searchType : SearchType? =null

    enum class SearchType {
        NEXUS,
        GARVIVIK
    }

    /**
     * Consumed only by applySearchState, where SEARCH_LOADED and SEARCH_EMPTY have the same
     * effect.
     */
    enum class SearchState{
        SEARCH_LOADING,
        SEARCH_EMPTY ,
        SEARCH_LOADED,
        SEARCH_ERROR,
    }

    override fun onDestroyView() {
        // Runs before super, while the shared view model still belongs to this screen's flow.
        viewModel.resetSearch()
        super.onDestroyView()
    }


    /**
     * Maps the cached suggestion response's template nodes to projections and appends them to
     * searchAdapter. A null response, templates or nodes leaves the adapter unchanged.
     */
    private fun populateSuggestionList() {

        val items: List<TemplateProjection>? = when (searchType) {

            SearchType.NEXUS -> {
                viewModel.getTemplateSuggestions()?.let { response ->
                    response.templates?.nodes?.map { TemplateProjection(it) }
                }
            }

            SearchType.GARVIVIK -> {
                viewModel.getSearchSuggestions()?.let { response ->
                    response.templates?.nodes?.map { TemplateProjection(it) }
                }
            }

            else -> {
                null
            }
        }
        items?.let { search ->
            searchAdapter.addSuggestions(search)

        }

    }

    /**
     * Rebuilds the suggestion view from the response already cached in the view model and fetches
     * nothing. shouldHideKeyboard is passed on to bindResponse, and loadResults passes true when a
     * search comes back empty.
     */
    fun reloadSuggestions(shouldHideKeyboard: Boolean = false) {
        searchAdapter.clearItems()
        when(searchType){
            SearchType.NEXUS->{
                viewModel.getTemplateSuggestions()?.let {response->
                    sectionAdapter.bindResponse(response,shouldHideKeyboard)
                }
            }
            SearchType.GARVIVIK->{
                viewModel.getSearchSuggestions()?.let { response ->
                    sectionAdapter.bindResponse(response,shouldHideKeyboard)
                }
            }
            else -> {}
        }

        // Runs after clearItems, so searchAdapter holds only suggestions and no leftover results.
        populateSuggestionList()

        searchAdapter.noMoreData = true
    }

    /**
     * Fetches fresh suggestions for the current kind. A null searchType yields a null Single, and
     * the safe-call chain then passes null to addItemSafely.
     */
    private fun loadSuggestions() {


        val loadSuggestionCall: Single<GarvivikTemplateSuggestionResponse>? = when (searchType) {
            SearchType.NEXUS -> {
                viewModel.fetchTemplateSuggestions()
            }
            SearchType.GARVIVIK ->{
                viewModel.getGarvivikSuggestions()
            }
            else ->{
                null
            }
        }
        // The request runs on the io scheduler, and its callbacks return to the main thread
        // because they touch views and adapters.
        disposables.addItemSafely((loadSuggestionCall)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe( { response ->

            setSearchState(SearchState.SEARCH_LOADED)

            when(searchType){

                SearchType.NEXUS->{
                    viewModel.setTemplateSearchSuggestion(response.template)
                    // History is attached to the response held by the view model; NEXUS and GARVIVIK
                    // read it through different getters.
                    response.template?.history = viewModel.getSearchHistory()
                }

                SearchType.GARVIVIK->{
                    viewModel.setSearchSuggestions(response.garvivik)
                    response.garvivik?.history = viewModel.loadSearchHistory()
                }

                else -> {}
            }

            // reloadSuggestions reads the suggestions back through the view model's getters, so it
            // must run after the set calls above.
            reloadSuggestions()

        }, {
            // The retry button in the error layout calls this method again while the search field
            // is blank.
            setSearchState(SearchState.SEARCH_ERROR)
        }))
    }

    /**
     * Needs the view to exist, so it is called from onViewCreated. Many listeners look the search
     * EditText up again through search_bar each time they fire.
     */
    private fun setupSearchViews() {
        requireView().findViewById<TextView>(R.id.cancel_text).apply {
            showView(this)
            setDebouncedClickAction {
                hideKeyboard(requireView().findViewById<View>(R.id.search_bar).findViewById<EditText>(R.id.search_edit_text))
                // The keyboard is hidden before the back press, while the EditText is still
                // attached.
                hostActivity?.forceBackPress()
            }
            setTextColor(getColor(R.color.accent_blue))
        }

        requireView().findViewById<RecyclerView>(R.id.filteredItemsRecyclerId).adapter = sectionAdapter

        requireView().findViewById<View>(R.id.layout_search_error).findViewById<TextView>(R.id.error_action_btn).setDebouncedClickAction {

            // A blank search field means suggestions never loaded, so those are retried;
            // otherwise the last search is retried.
            if(requireView().findViewById<View>(R.id.search_bar).findViewById<EditText>(R.id.search_edit_text).text.isNullOrBlank())
            // Checks the field text at tap time, so typing after an error changes which call is
            // retried.
            loadSuggestions() else loadResults()

        }

        requireView().findViewById<View>(R.id.search_bar).findViewById<ImageView>(R.id.clear_icon).setTouchScaleFeedback {

            // Setting null also reaches the watcher and the debounced stream below, which after
            // 300 ms resets the view model search and sets SEARCH_EMPTY.
            requireView().findViewById<View>(R.id.search_bar).findViewById<EditText>(R.id.search_edit_text).setText(null)
            hideView(it)
            reloadSuggestions(false)
            requireView().findViewById<RecyclerView>(R.id.filteredItemsRecyclerId).smoothScrollToPosition(0)
        }


        // Uses two spans. For example, two consecutive type-2 items share one row, and any other
        // item takes a whole row.
        val layoutManager = GridLayoutManager(context, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // items of view type 2 take one column, all others fill the row
                    return if (searchAdapter.getItemViewType(position) == 2) {
                        1
                    } else {
                        2
                    }
                }
            }
        }

        requireView().findViewById<RecyclerView>(R.id.searchResultsRecyclerId).apply {

            // Pagination passes true, so loadResults skips the loading state and does not scroll
            // to the top.
            setOnPaginationListener { loadResults(true) }

            this.layoutManager = layoutManager
            adapter = searchAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // A positive dy means the list moved toward later items, and only that
                    // direction hides the keyboard.
                    if (dy > 0)
                        hideKeyboard(requireView().findViewById<View>(R.id.search_bar).findViewById<EditText>(R.id.search_edit_text))
                }
            })
        }

        requireView().findViewById<View>(R.id.search_bar).findViewById<EditText>(R.id.search_edit_text).setOnEditorActionListener { _, actionId, _ ->

            if(actionId == EditorInfo.IME_ACTION_DONE ){
                requireView().findViewById<View>(R.id.search_bar).findViewById<EditText>(R.id.search_edit_text).clearFocus()
                hideKeyboard(requireView().findViewById<View>(R.id.search_bar).findViewById<EditText>(R.id.search_edit_text))
                true
            }  else{
                false
            }
                    }

        // Any nonzero offset means the app bar has moved from its expanded position.
        requireView().findViewById<AppBarLayout>(R.id.appBarId).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (verticalOffset != 0) hideKeyboard(requireView().findViewById<View>(R.id.search_bar).findViewById<EditText>(R.id.search_edit_text))
        })

        val searchEditText =  requireView().findViewById<View>(R.id.search_bar).findViewById<EditText>(R.id.search_edit_text).apply {

            addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Shows the clear icon for non-empty text and hides it for empty or null text.
                    requireView().findViewById<ImageView>(R.id.clear_icon).setVisibilityState(!s.isNullOrEmpty())
                }
            })

            hint = getString2(R.string.search_for_templates)

            // Focuses the field and opens the keyboard so typing can start right away.
            requestFocus()
            showKeyboard(this)
        }

        // Trimming happens before the debounce, so only the last value of rapid edits passes. For
        // example, typing "cat " quickly emits one "cat", and "   " becomes a blank query. Each
        // emission resets the view model search and stores the text with setProjectName. Stream
        // errors are only logged.
        disposables.addItemSafely(searchEditText
            .textChangesObservable()
            .map { SearchTextTrimmer(it) }
            .debounce(300, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                viewModel.resetSearch()
                viewModel.setProjectName(it)
                if(it.isNotBlank()) {
                    searchAdapter.clearItems()
                    sectionAdapter.clearSections()
                    // Both adapters are cleared first so stale suggestions or results never sit
                    // beside the new search.
                    loadResults(false)
                }
                else{
                    reloadSuggestions()
                    setSearchState(SearchState.SEARCH_EMPTY)
                }
                 },
                { SearchErrorLogger(it) }))
    }

    fun setSearchText(searchText :String){

        // Selecting up to the text length puts the cursor at the end. The change also goes through
        // the watcher above.
        requireView().findViewById<View>(R.id.search_bar).findViewById<EditText>(R.id.search_edit_text).setText(searchText)

        requireView().findViewById<View>(R.id.search_bar).findViewById<EditText>(R.id.search_edit_text).setSelection(searchText.length)

    }

    /**
     * Clears the view model history for the current kind, and a null kind does nothing.
     */
    fun resetSearch() {

        when(searchType){
            SearchType.NEXUS -> {
                viewModel.clearNexusSearchHistory()
            }
            SearchType.GARVIVIK -> {
                viewModel.clearGarvivikSearchHistory()
            }
            else -> {}
        }

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views and listeners are wired first, so the suggestion callback finds the state views
        // and adapters already attached.
        setupSearchViews()
        loadSuggestions()
    }


    /**
     * The search calls take no arguments, so they act on the state held by the view model.
     * isPaginating is true only from the pagination listener.
     */
    private fun loadResults(isPaginating : Boolean = false) {



        val loadSearchCall :Single<List<TemplateProjection>>? = when(searchType ){
            SearchType.NEXUS -> {
                viewModel.searchNexusTemplates()
            }

            SearchType.GARVIVIK -> {
                viewModel.searchGarvivikTemplates()
            }

            else ->{
                null
            }

        }

        disposables.addItemSafely((loadSearchCall)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.doOnSubscribe { if(!isPaginating)setSearchState(SearchState.SEARCH_LOADING)  }
            ?.subscribe( { results->
                if (results.isEmpty())  {
                    // This also happens on a paginated call, and reloadSuggestions then clears the
                    // results already shown.
                    setSearchState(SearchState.SEARCH_EMPTY)
                    reloadSuggestions(true)
                }else{

                    setSearchState(SearchState.SEARCH_LOADED)
                    sectionAdapter.clearSections()
                    searchAdapter.updateResults(results,isPaginating)
                    // When segmentStore reports a blank query, searchAdapter stops at this page
                    // and the suggestion projections are appended after the results.
                    searchAdapter.noMoreData = viewModel.segmentStore.isQueryBlank()

                    if(viewModel.segmentStore.isQueryBlank()){
                        populateSuggestionList()
                    }


                    if(!isPaginating) requireView().findViewById<RecyclerView>(R.id.searchResultsRecyclerId).smoothScrollToPosition(0)
                }
            }, {
                // ErrorNoMoreData marks the suggestion adapter. In-progress, pagination and stale
                // errors change nothing.
                when (it) {

                    is ErrorNoMoreData -> {
                        sectionAdapter.noMoreData = true
                    }

                    is QueryAlreadyInProgress, is PaginationError -> {}

                    is StaleDataError -> {}

                    else -> {
                        // Any other error shows the error layout only when sectionAdapter has no
                        // items.
                        if(sectionAdapter.itemCount == 0)
                        setSearchState(SearchState.SEARCH_ERROR)
                    }

                }
            }))
    }

    /**
     * Returns early when isFragmentReady is false. Work is posted through the host activity, so
     * nothing happens while hostActivity is null. runOnUiThread runs at once when already on the
     * UI thread.
     */
    fun setSearchState(searchState : SearchState) {
        if (!isFragmentReady()) return
        hostActivity?.runOnUiThread {
            applySearchState(searchState)
        }       }

    /**
     * Only LOADING shows the info text and only ERROR shows the error layout. LOADED and EMPTY
     * hide both.
     */
    private fun applySearchState (searchState: SearchState){

        when(searchState){
            SearchState.SEARCH_LOADING -> {
                requireView().findViewById<TextView>(R.id.search_info_text).apply {
                    text = getString2(R.string.search_in_progress_text)
                    showView(this)
                }

                hideView(requireView().findViewById<View>(R.id.layout_search_error))
            }

            SearchState.SEARCH_LOADED -> {
                hideView(requireView().findViewById<TextView>(R.id.search_info_text))
                hideView(requireView().findViewById<View>(R.id.layout_search_error))
            }

            SearchState.SEARCH_EMPTY-> {
                hideView(requireView().findViewById<TextView>(R.id.search_info_text))
                hideView(requireView().findViewById<View>(R.id.layout_search_error))
            }
            SearchState.SEARCH_ERROR-> {
                hideView(requireView().findViewById<TextView>(R.id.search_info_text))
                showView(requireView().findViewById<View>(R.id.layout_search_error))
            }
        }
    }

    /**
     * Hides the keyboard, then replaces this screen with WelroVelFragment built from title,
     * templates and type. A null title opens nothing.
     */
    fun showResults(type : Int,title:String?, garvivikTemplates : List<TemplateProjection>){
        hideKeyboard(requireView().findViewById<View>(R.id.search_bar).findViewById<EditText>(R.id.search_edit_text))
        title?.let {
            hostActivity?.replaceFragment(WelroVelFragment.newInstance(it,garvivikTemplates,type), BaseActivity.Transition.NONE)

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The non-null cast throws if the fragment was created without newInstance.
        searchType = arguments?.getSerializable("SEARCH_TYPE") as SearchType

        return inflater.inflate(R.layout.fragment_garvivik_template_search, container, false)
    }

}
