/*
 * Shows stock media for one media requirement, either as category pages in a view pager or as
 * search results, and downloads the resource the user picks so it can be passed to the parent
 * MediaPickerSheet. onCreateView reads the requirement and decides whether images or videos are
 * shown, setupViews wires the views and starts category loading, and loadCategories then
 * showResourceType build the pager. Search text is debounced into searchStock, and the result
 * moves the screen through ViewState values. Every visible change goes through setStateAsync,
 * which records searchState at once and applies the view changes on the UI thread. A pick goes to
 * onStockSelected, which checks the parent's slots and then runs one download at a time behind a
 * progress dialog.
 */
package com.altezo

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.ListPopupWindow
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.dialog.DismissListener
import com.dialog.PersonInImageIndicationDialog
import com.dialog.ProgressLoaderDialog
import com.zalvovel.MediaPickerViewModel
import com.google.android.material.tabs.TabLayout
import com.logging.Logger
import com.app.resources.getColor
import com.app.resources.getString2
import com.mivolix.mitania.views.baseViews.BaseActivity.SnackType
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.lanbetec.StockCategoryPagerAdapter
import com.lanbetec.StockMediaTypeAdapter
import com.mivolix.mitania.R
import com.mivolix.mitania.models.DownloadCancelled
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.FaceDetectionError
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.Progress
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.responseModels.MediaItem
import com.mivolix.mitania.models.responseModels.MediaModel
import com.mivolix.mitania.models.responseModels.StockResource
import com.mivolix.mitania.models.responseModels.StockResourceCategory
import com.mivolix.mitania.models.responseModels.getGalleryType
import com.mivolix.mitania.models.responseModels.isSatisfied
import com.mivolix.mitania.views.customViews.galleryBottomSheet.adapter.StockSelectionAdapter
import com.mivolix.mitania.helpers.DownloadListener
import com.nexus.math.TabChangeListener
import com.nexus.math.setOnPaginationListener
import com.nexus.math.hide
import com.nexus.math.isValidIndex
import com.nexus.math.makeInvisible
import com.nexus.math.plusAssign
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.show
import com.nexus.math.setVisibilityState
import com.nexus.math.textChanges
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_stock_pager.*
import kotlinx.android.synthetic.main.fragment_stock_pager.view.*
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import okhttp3.internal.http2.StreamResetException

/**
 * Fragment that lets the user browse stock media by category or search it, then downloads one
 * picked resource and hands it to the parent MediaPickerSheet. It must be hosted as a child of
 * MediaPickerSheet, because mediaPickSheet casts parentFragment.
 */
class StockMediaFragment : BaseFragment(), StockSelectionAdapter.SelectionListener {

    /**
     * Read from the arguments in onCreateView. When true, a pick is first checked against the
     * parent's empty slots and their media requirements.
     */
    var showBottomSelectedView: Boolean = false

    /**
     * Casts on every access, so any use before the fragment is attached, or under a parent of
     * another type, throws.
     */
    private val mediaPickSheet: MediaPickerSheet
        get() = parentFragment as MediaPickerSheet
    /**
     * Both view models are scoped to the host activity, so other fragments in the same activity
     * see the same instances and their cached query state.
     */
    private val viewModel: StockResourceViewModel by activityViewModels()
    private val stockViewModel: MediaPickerViewModel by activityViewModels()

    private val typeFilterAdapter: StockMediaTypeAdapter by lazy {
        StockMediaTypeAdapter(this)
    }
    /**
     * Set in setupViews on the first creation and changed only through showResourceType. It must
     * be set before any search or pager build reads it.
     */
    lateinit var typeOfResource : MediaModel.Type
    private lateinit var stockPagerAdapter: StockCategoryPagerAdapter

    /**
     * Empty until loadCategories succeeds. setupViews uses it to tell a first view creation from a
     * re-creation that can reuse the loaded data.
     */
    private var categories: List<StockResourceCategory> = emptyList()

    private var videoAllowed = true
    private var imageAllowed = true

    /**
     * Updated synchronously by setStateAsync, before the matching view change runs, so
     * isSearchActive and onBackPressed read the latest requested state.
     */
    private var searchState: ViewState = ViewState.LOADING
    /**
     * Trimmed text from the debounced search stream. Pagination reuses it so later pages belong to
     * the same query.
     */
    private var searchQuery: String = ""

    override fun getScreenName(): String = "StockMediaScreen"
    var downloadProgressDialog: ProgressLoaderDialog? = null
    private var downloadListener: DownloadListener? = null
    /**
     * Blocks a second pick while a download runs. Set just before prepareResource and cleared by
     * downloadSuccess or cancelDownload.
     */
    private var isDownloading: Boolean = false
    private var bottomSheet : ListPopupWindow? = null
    /**
     * Lets the category row act as a toggle between opening and closing the type popup.
     */
    private var isSheetShowing = false



    private val selectionAdapter = StockSelectionAdapter(this, this)

    companion object {
        // The two argument keys must match the ones onCreateView reads. A missing requirement
        // makes onCreateView throw.
        fun newInstance(requirement : MediaItem, showBottomSelectedView: Boolean):StockMediaFragment{
            val fragment = StockMediaFragment()
            fragment.arguments = Bundle().apply {
                putSerializable("INPUT_REQUIREMENT", requirement)
                putBoolean("SHOW_BOTTOM_SELECTED_VIEW",showBottomSelectedView)
            }
            return fragment
        }
    }

    /**
     * Gets its result in three steps: the slot and type checks, the single-download guard, then a
     * listener that reports progress and the outcome on mainHandler while prepareResource fetches
     * the file on the io scheduler.
     */
    override fun onStockSelected(resource: StockResource, isSelected: Boolean) {

        if (showBottomSelectedView) {
            // Despite its name, this holds the index of the parent's first empty slot. A negative
            // value means no slot is free.
            val adapter = mediaPickSheet.galleryFragment?.selectedMediaAdapter?.findFirstEmptyIndex()
            // Example: with all slots full the index is below zero, so if at least one item is
            // required the user sees the max-reached error and nothing is downloaded.
            if (adapter!! < 0 && mediaPickSheet.galleryFragment?.requiredMediaCount!! >= 1) {
                showSnack(R.string.gallery_pick_max_reach, SnackType.ERROR)
                return
            }

            // The type check runs only when the empty index points into mediaRequirements.
            // Example: a video picked for a slot whose requirement accepts only images is refused
            // before any download starts.
            if (mediaPickSheet.mediaRequirements.isValidIndex(
                    mediaPickSheet.galleryFragment?.selectedMediaAdapter?.findFirstEmptyIndex()!!
                )
            ) {
                val templateItems = mediaPickSheet.mediaRequirements
                val selection = mediaPickSheet.galleryFragment?.selectedMediaAdapter?.findFirstEmptyIndex()
                if (!templateItems[selection!!].mediaType.isSatisfied(resource.type)) {
                    showSnack(R.string.gallery_pick_template_unsupported_media_desc, SnackType.ERROR)
                    return
                }
            }
        }

        // Placed after the checks, so a refused pick still shows its error while a download is
        // running, but it never starts a second download.
        if (isDownloading) return

        downloadListener = object : DownloadListener {
            override fun updateProgress(progress: Progress) {
                Logger.d("updateProgress $progress")
                mainHandler.post{
                    downloadProgressDialog?.updateProgress(progress)
                }

            }

            // Each failure path ends in hideLoading and cancelDownload, which clears the dialog,
            // the listener and the busy flag so another pick can start.
            override fun downloadFailed(e: Exception) {
                e.printStackTrace()
                mainHandler.post {
                    when {
                        e is UnknownHostException -> showSnack(
                            R.string.text_error_sharing_network,
                            SnackType.NEUTRAL
                        )
                        // A stream reset whose message contains CANCEL is treated as a cancel by
                        // the user. It does the same cleanup and returns early, with no snack.
                        e is StreamResetException && e.message?.contains("CANCEL") == true -> {
                            Logger.d("downloadFailed cancelled by user")
                            hideLoading()
                            cancelDownload()
                            return@post
                        }
                        // A DownloadCancelled only logs, then falls through to the shared cleanup
                        // below.
                        e is DownloadCancelled -> {
                            Logger.d("downloadFailed user action caused download cancellation")
                        }
                        else -> {
                            e.printStackTrace()
                            showSnack(
                                R.string.text_error_saving,
                                SnackType.ERROR
                            )
                        }
                    }
                    hideLoading()
                    cancelDownload()
                }
            }

            override fun downloadSuccess(filePath: String, fromCache: Boolean) {
                // Set on the download thread before the post, so the guard is released even before
                // the main-thread work runs.
                isDownloading = false
                mainHandler.post {
                    val list = mutableListOf<MediaModel>()
                    list.add(MediaModel.fromPath(filePath))
                    downloadProgressDialog?.dismiss()
                    // Images go through the face check only when the gallery has a face cut-out
                    // selected. Any other download goes straight to handleSelection.
                    if (resource.type == MediaModel.Type.IMAGE && mediaPickSheet.galleryFragment?.hasFaceCutOutSelected()!!) {
                        // The requirement whose crop type decides the result: the only one when a
                        // single item is required, otherwise the one at the first empty slot.
                        val stockMediaItem =
                            if (mediaPickSheet.galleryFragment?.requiredMediaCount ==1){
                                mediaPickSheet.mediaRequirements[0]
                            }else{
                                mediaPickSheet.mediaRequirements[mediaPickSheet.galleryFragment?.selectedMediaAdapter?.findFirstEmptyIndex()!!]
                            }

                        // The face check runs on io and reports on the main thread. The shared
                        // loader is shown on subscribe and hidden when the check ends, whatever
                        // the outcome.
                        disposables += stockViewModel.isMediaValid(list.first().uri!!)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe { showLoading() }
                            .doAfterTerminate {
                                view?.findViewById<View>(R.id.common_loader_view)?.makeInvisible()
                            }
                            .subscribe({ isAccepted ->
                                if (isAccepted) {
                                    // An accepted image is handed on only when its requirement is
                                    // center-crop. A rejected image opens the dialog that asks for
                                    // a person in the image.
                                    if (stockMediaItem.isCenterCropType) {
                                        mediaPickSheet.handleSelection(list, false, true)
                                    }
                                } else {
                                    PersonInImageIndicationDialog.newInstance(hostActivity).show()
                                }
                            }, {
                                // A FaceDetectionError becomes a user-facing snack; any other
                                // error is only logged.
                                if (it is FaceDetectionError) {
                                    showSnack(
                                        getString2(R.string.face_find_failure),
                                        SnackType.ERROR
                                    )
                                } else {
                                    Logger.e(it)
                                }
                            })
                    } else {
                        mediaPickSheet.handleSelection(list, false, isSelected)
                    }
                }
            }
        }
        // The dismiss listener ties closing the progress dialog to cancelDownload.
        downloadProgressDialog = ProgressLoaderDialog.newInstance(requireActivity(), false)
            .setOnDismissListener(object : DismissListener {
                override fun onDismiss(dialog: RizzleDialog) {
                    cancelDownload()
                }
            })
        downloadProgressDialog?.show()
        isDownloading = true
        // Outcomes arrive through downloadListener, so the subscribe callbacks here do nothing.
        disposables += viewModel.prepareResource(resource, downloadListener!!)
            .subscribeOn(Schedulers.io()).subscribe({

            }, {

            })
    }

    /**
     * True for any of the five SEARCH_ states other than SEARCH_INACTIVE. The category states
     * LOADING, LOAD_FAILED and LOADING_SUCCESS count as not searching.
     */
    fun isSearchActive(): Boolean {
        val state = searchState
        return state == ViewState.SEARCH_LOADING ||
                state == ViewState.SEARCH_ACTIVE ||
                state == ViewState.SEARCH_LOAD_FAILED ||
                state == ViewState.SEARCH_LOADING_SUCCESS ||
                state == ViewState.SEARCH_EMPTY
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Throws when the fragment has no arguments, so it must be built through newInstance.
        showBottomSelectedView = arguments?.getBoolean("SHOW_BOTTOM_SELECTED_VIEW")!!
        val reqId = (arguments?.getSerializable("INPUT_REQUIREMENT") as? MediaItem)
        if (reqId == null) {
            throw IllegalArgumentException("Requirement is needed")
        }
        // The two flags exclude each other. A requirement that is neither IMAGE nor VIDEO leaves
        // both false, and setupViews then falls back to IMAGE.
        imageAllowed =
            reqId.mediaType ==MediaModel.Type.IMAGE
        videoAllowed =
            reqId.mediaType ==MediaModel.Type.VIDEO

        return inflater.inflate(R.layout.fragment_stock_pager, container, false)
    }

    /**
     * Wires the views each time the view is created, because the synthetic view references are new
     * on each creation.
     */
    private fun setupViews() {

        // Categories are still loaded when the view is re-created while the fragment instance
        // stays alive. Then the pager is rebuilt from memory with the type already chosen, and no
        // request is made.
        if (categories.isEmpty()) {

            typeOfResource = when {
                videoAllowed -> MediaModel.Type.VIDEO
                imageAllowed -> MediaModel.Type.IMAGE
                else -> MediaModel.Type.IMAGE
            }
            loadCategories()
        } else {
            showResourceType(typeOfResource)
        }

        tab_layout.setupWithViewPager(view_pager)

        // Debounced taps toggle the type popup: they close it if it is open, otherwise they open
        // it anchored to the tapped view.
        category_ll.setDebouncedClickAction {
            if (isSheetShowing) dismissSheetFrom() else showCategoryMenu(
                it
            )
        }

        search_rv.adapter = selectionAdapter

        // Pagination asks for the next page of the current query. searchStock passes loadMore so
        // results are appended.
        search_rv.setOnPaginationListener {
            searchStock(true)
        }

        search_rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only scrolling toward later items (dy > 0) hides the keyboard, so scrolling back
                // up leaves it as it is.
                if (dy > 0) hideKeyboard(search_edit_text)
            }
        })

        // Clearing the text keeps search mode open: the screen goes back to SEARCH_ACTIVE, which
        // shows the enter-query prompt.
        clear_icon.setDebouncedClickAction {
            search_text_layout.search_edit_text.setText(null)
            setStateAsync(ViewState.SEARCH_ACTIVE)
            it.makeInvisible()
        }
        error_layout.setBackgroundColor(getColor(R.color.gray_darkest))
        // Retries category loading from the error layout that LOAD_FAILED shows.
        error_action_btn.setTouchScaleFeedback {
            loadCategories()
        }


        // Fully leaves search: it drops the results and the text, returns to the category pager
        // and hides the keyboard and the tapped button.
        val closeSearchListener = { v: View ->
            selectionAdapter.clearItems()
            search_text_layout.search_edit_text.setText(null)

            setStateAsync(ViewState.SEARCH_INACTIVE)
            hideKeyboard(search_edit_text)

            v.makeInvisible()

        }

        search_text_layout.cancel_text.setDebouncedClickAction { closeSearchListener(it) }

        // Focusing the search field is what enters search mode. Losing focus does not leave it.
        search_edit_text.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                setStateAsync(ViewState.SEARCH_ACTIVE)
            }
        }

        search_text_layout.search_edit_text.addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable) {}

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                clear_icon.setVisibilityState(s.length > 0)
            }
        })


        // Trimmed text is debounced by 300 ms, so fast typing sends one search for the final text.
        // Example: typing "cat" quickly runs one query for "cat"; text that is only spaces clears
        // the results instead of searching.
        disposables += search_text_layout.search_edit_text.textChanges()
            .map {
                return@map it.trim()
            }
            .debounce(300, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                searchQuery = it
                if (it.isBlank()) selectionAdapter.clearItems() else searchStock()
            }, { Logger.e(it) })
    }

    private fun dismissSheetFrom() {
        isSheetShowing = false
        bottomSheet?.dismiss()
    }


    /**
     * Cancels network work under the stock media tag and resets all download state, so the next
     * onStockSelected can start a new download.
     */
    private fun cancelDownload() {
        NetworkClient.cancelDownload("STOCK_MEDIA_NETWORK_TAG")
        downloadProgressDialog?.dismiss()
        downloadProgressDialog = null
        downloadListener = null
        isDownloading = false
    }

    /**
     * A fresh search (loadMore false) resets noMoreData so pagination can start again. A load-more
     * request keeps the flag and appends to the list.
     */
    fun searchStock(loadMore: Boolean = false) {
        if (!loadMore) {
            selectionAdapter.noMoreData = false
        }
        // The doOnSubscribe after subscribeOn fires on the subscribing thread and the one before
        // it on the io thread. setStateAsync moves both state changes onto the UI thread.
        disposables += viewModel.fetchResources(searchQuery, loadMore, typeOfResource)
            .doOnSubscribe { if (!loadMore) setStateAsync(ViewState.LOADING) }
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { this.setStateAsync(ViewState.SEARCH_LOADING) }
            .observeOn(AndroidSchedulers.mainThread()).subscribe({ resources ->
                if (resources.isEmpty()) {
                    setStateAsync(ViewState.SEARCH_EMPTY)
                } else {
                    selectionAdapter.updateItems(resources.toMutableList(), loadMore,showBottomSelectedView)
                    selectionAdapter.noMoreData =
                            viewModel.getQueryState(searchQuery)?.isQueryBlank() == true
                    setStateAsync(ViewState.SEARCH_LOADING_SUCCESS)
                }
            }, {
                // The end of the data only stops pagination. Pagination and query-in-progress
                // errors change nothing. Other errors show the failure text only for a first page,
                // so a failed load-more keeps the results already shown.
                when (it) {
                    is ErrorNoMoreData -> selectionAdapter.noMoreData = true
                    is PaginationError, is QueryAlreadyInProgress -> {
                    }
                    else -> if (!loadMore) setStateAsync(ViewState.SEARCH_LOAD_FAILED)
                }
            })
    }

    /**
     * Back is consumed while search is active and returns to the category pager. Otherwise the
     * caller handles it.
     */
    override fun onBackPressed(): Boolean {
        return if (isSearchActive()) {
            setStateAsync(ViewState.SEARCH_INACTIVE)
            true
        } else false
    }

    /**
     * Moves to LOADING on subscribe, then to LOADING_SUCCESS with a rebuilt pager, or to
     * LOAD_FAILED, which shows the retry layout.
     */
    private fun loadCategories() {
        disposables +=
            viewModel.fetchCategories().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { setStateAsync(ViewState.LOADING) }.subscribe({
                    categories = it
                    showResourceType(
                        typeOfResource
                    )
                    setStateAsync(ViewState.LOADING_SUCCESS)
                }, {
                    Logger.e(it)
                    setStateAsync(ViewState.LOAD_FAILED)
                })

    }

    /**
     * Builds a new popup on each open and keeps it in bottomSheet so dismissSheetFrom can close
     * it.
     */
    private fun showCategoryMenu(v: View) {
        val popupWindow = ListPopupWindow(requireContext())
        bottomSheet = popupWindow

        popupWindow.setBackgroundDrawable(
            ColorDrawable(getColor(R.color.gray_main))
        )

        popupWindow.setAdapter(typeFilterAdapter)

        val mediaQueryOn= mutableListOf<MediaModel.Type>()
        // Example: requirements whose gallery type is IMAGE offer only images, VIDEO offers only
        // videos, and any other value offers both.
        val mediaType  = mediaPickSheet.mediaRequirements.getGalleryType()
        when(mediaType){
            MediaModel.Type.IMAGE  -> {
                mediaQueryOn.add(MediaModel.Type.IMAGE)
            }
            MediaModel.Type.VIDEO ->{
                mediaQueryOn.add(MediaModel.Type.VIDEO)
            }
            else -> {
                mediaQueryOn.add(MediaModel.Type.IMAGE)
                mediaQueryOn.add(MediaModel.Type.VIDEO)
            }
        }

        typeFilterAdapter.updateList(mediaQueryOn)


        // The popup content is as wide as the whole display, read from the host activity's default
        // display.
        val displayMetrics = DisplayMetrics()

        hostActivity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        popupWindow.setContentWidth(displayMetrics.widthPixels)
        popupWindow.anchorView = v
        popupWindow.show()
        isSheetShowing = true
    }

    /**
     * Does nothing until the fragment is ready. Each call builds a new adapter from the current
     * categories and typeOfResource, so changing the type replaces every page.
     */
    private fun setupPager() {
        if (!isFragmentReady()) return

        stockPagerAdapter =
            StockCategoryPagerAdapter(
                childFragmentManager,
                categories,
                typeOfResource
            )

        view_pager.adapter = stockPagerAdapter
        tab_layout.setupWithViewPager(view_pager)
        tab_layout.addOnTabSelectedListener(object :
            TabChangeListener() {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab taps move the pager directly. Whether the move is smooth comes from
                // isNearSelected for the tapped position.
                view_pager.setCurrentItem(tab.position, isNearSelected(tab.position))
                super.onTabSelected(tab)
            }
        })
    }

    /**
     * Closes an open popup, then records the type and updates the label. Types other than IMAGE
     * and VIDEO leave the type and label unchanged, but the pager is still rebuilt.
     */
    fun showResourceType(newType: MediaModel.Type) {
        if (isSheetShowing) {
            dismissSheetFrom()
        }
        when (newType) {
            MediaModel.Type.IMAGE -> {
                typeOfResource = MediaModel.Type.IMAGE
                tv_category.text = getString2(R.string.text_photos)
            }
            MediaModel.Type.VIDEO -> {
                typeOfResource = MediaModel.Type.VIDEO
                tv_category.text = getString2(R.string.text_video)
            }
            else -> {
            }
        }
        setupPager()
    }


    /**
     * Ignores requests until the fragment is ready, so a callback that arrives after the view is
     * gone changes neither the state nor the views.
     */
    private fun setStateAsync(state: ViewState) {
        if (!isFragmentReady()) return
        searchState = state
        hostActivity?.runOnUiThread {
            applyState(state)
        }
    }

    /**
     * Shows and hides the view groups for each state. SEARCH_EMPTY, SEARCH_LOAD_FAILED, LOADING
     * and LOAD_FAILED change only part of the screen and keep the rest from the state before.
     */
    private fun applyState(state: ViewState) {
        when (state) {
            ViewState.SEARCH_INACTIVE -> {
                search_text_layout.cancel_text.makeInvisible()
                search_info_text.hide()
                view_pager.show()
                search_rv.hide()
                tab_layout.show()
                tv_category.show()
                powered_by_tv.show()
                category_arrow.show()

            }
            ViewState.SEARCH_ACTIVE -> {
                hideLoading()
                search_info_text.show()
                search_text_layout.cancel_text.show()
                search_info_text.text = getString2(R.string.enter_query)
                view_pager.hide()
                search_rv.show()
                tab_layout.hide()
                tv_category.hide()
                powered_by_tv.hide()
                category_arrow.hide()
            }
            ViewState.SEARCH_LOADING -> {
                search_info_text.text = getString2(R.string.title_loading)
                view_pager.hide()
                hideLoading()
                tab_layout.hide()
                tv_category.hide()
                powered_by_tv.hide()
                category_arrow.hide()
                search_rv.show()
            }

            ViewState.SEARCH_LOADING_SUCCESS -> {
                search_info_text.hide()
                view_pager.hide()
                hideLoading()
                tab_layout.hide()
                category_arrow.hide()
                tv_category.hide()
                powered_by_tv.hide()
                search_rv.show()
            }
            ViewState.SEARCH_EMPTY -> {
                search_info_text.text = getString2(R.string.no_result_found)
                // Made invisible rather than hidden, so the results list keeps its space while the
                // no-result text is shown.
                search_rv.makeInvisible()
                search_info_text.show()
                hideLoading()
            }
            ViewState.SEARCH_LOAD_FAILED -> {
                hideLoading()
                search_info_text.text = getString2(R.string.download_failed)
                search_info_text.show()
            }
            ViewState.LOADING -> {
                showLoading()
                search_info_text.hide()
                error_layout.hide()
                tv_category.hide()
                powered_by_tv.hide()
                category_arrow.hide()
            }
            ViewState.LOADING_SUCCESS -> {
                error_layout.hide()
                hideLoading()
                view_pager.show()
                search_rv.hide()
                search_info_text.hide()
                tab_layout.show()
                tv_category.show()
                powered_by_tv.show()
                category_arrow.show()
            }
            ViewState.LOAD_FAILED -> {
                error_layout.show()
                hideLoading()
                search_info_text.hide()
            }

        }

    }


    /**
     * The first three values follow category loading and the SEARCH_ values follow the search
     * overlay. isSearchActive depends on this split.
     */
    enum class ViewState {
        LOADING, LOAD_FAILED, LOADING_SUCCESS,

        SEARCH_LOADING, SEARCH_LOAD_FAILED, SEARCH_LOADING_SUCCESS, SEARCH_ACTIVE, SEARCH_INACTIVE, SEARCH_EMPTY
    }

}
