/*
 * Lets the user pick up to five posts that share one track, combine them into a remix and hand the
 * result to video creation. The arguments give the post id and, optionally, the track; without a
 * track it is fetched first, and then the header and the post grid load, with the first post
 * preselected. The selection list is the view model's feeds. The grid, the selected strip and the
 * user search all read and change that one list, and updateRemixControls re-derives the buttons
 * after each change. setState switches which views are shown and records currentState, which
 * isSearchActive reads when playback or back handling asks about search. startRemix turns the
 * selected posts' time ranges into a trim range, downloads and trims the track, then opens video
 * creation; the remix-lite button instead creates the remix directly and shows a closing dialog.
 */
package com.melsatec

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.dialog.DialogActionListener
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.dialog.StatusType
import com.zalvovel.RemixViewModel
import com.logging.Logger
import com.app.resources.getString2
import com.nexus.math.ImageSize
import com.nexus.math.addItemSafely
import com.nexus.math.addJsonBoolean
import com.nexus.math.addJsonNumber
import com.nexus.math.disableView
import com.nexus.math.dpToPx
import com.nexus.math.enableView
import com.nexus.math.formatDurationMmSs
import com.nexus.math.getApiErrorMessage
import com.nexus.math.hideView
import com.nexus.math.loadUrlImage
import com.nexus.math.makeInvisible
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setEnabledAlpha
import com.nexus.math.setOnPaginationListener
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.setVisibilityState
import com.nexus.math.showView
import com.nexus.math.textChangesObservable
import com.lannonia.TimeRange
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.TrackDownloadCancelled
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.dataModels.Remix
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.remix.RemixPostAdapter
import com.mivolix.mitania.views.remix.RemixSearchSectionAdapter
import com.mivolix.mitania.views.remix.RemixSelectedPostAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_remix.*
import java.util.concurrent.TimeUnit

/**
 * The limit of five selected posts is written as the literal 5 in several methods below, so
 * changing the limit means changing all of them.
 */
class RemixFragment : BaseFragment() {

    companion object {
        private const val ARG_CLICKED_POST_ID = "clicked_post_id"
        private const val ARG_TRACK = "track_data"
        private const val ARG_PROVENANCE = "PROVENANCE_INPUT"
        private const val ARG_HASHTAG_INPUT = "HASHTAGS"

        /**
         * The track is optional: when it is left out, readArguments calls fetchTrack to load it by
         * post id. The provenance is cast to a non-null type in readArguments, so it has to be
         * supplied.
         */
        fun newInstance(postId: String, track: Track?, provenanceType: Queries.PROVENANCE_TYPE, hashtagInput: String?) = RemixFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_CLICKED_POST_ID, postId)
                track?.let {
                    putParcelable(ARG_TRACK, it)
                }
                putSerializable(ARG_PROVENANCE, provenanceType)
                putString(ARG_HASHTAG_INPUT, hashtagInput)
            }
        }
    }

    private lateinit var postId: String
    /**
     * This is set either from the arguments or by fetchTrack. The error retry button checks
     * isInitialized to choose between fetching the track again and reloading posts. startRemix
     * reads it, so it must be set before the remix buttons are used.
     */
    private lateinit var track: Track
    private lateinit var provenance: Queries.PROVENANCE_TYPE
    private var hashtags: String? = null
    override fun getScreenName(): String = "RimixScreen"
    /**
     * This is written only inside setState's UI-thread block and read by isSearchActive.
     */
    private var currentState = RemixState.VIDEOS_LOADING
    private val viewModel: RemixViewModel by viewModels()

    /**
     * The adapter receives the live selection list, so it sees posts selected or removed through
     * the grid and the strip.
     */
    private val searchAdapter by lazy { RemixSearchSectionAdapter(this, selectedPosts) }

    private val selectedAdapter: RemixSelectedPostAdapter by lazy {
        RemixSelectedPostAdapter(object : RemixSelectedPostAdapter.PostRemoveListener {
            // The position indexes the same list as selectedPosts, because both are
            // viewModel.feeds. The post is deselected in the grid before removeAt, while the index
            // still points at it. When removal drops the count from 5 to 4, updateSelectionLimit
            // runs again; updateRemixControls only calls it at exactly 5.
            override fun onRemove(position: Int) {
                Logger.info("remix unselected position $position")
                postAdapter.deselectPost(viewModel.feeds[position])
                selectedPosts.removeAt(position)
                if (selectedPosts.size == 4) postAdapter.updateSelectionLimit()
                updateRemixControls()
            }
        })
    }
    private val postAdapter: RemixPostAdapter by lazy {
        RemixPostAdapter(object : RemixPostAdapter.SelectionCallback {
            // Returns 0 when the post is accepted and 1 when it is refused, either because it is
            // already in the list (by equality) or because five are already selected. An accepted
            // post is added right away through addRemixPost.
            override fun canSelect(post: ForYouFeed): Int {
                return if (!selectedPosts.contains(post) && selectedPosts.size < 5) {
                    addRemixPost(post)
                    0
                } else {
                    1
                }
            }

            override fun onDeselected(post: ForYouFeed) {
                // The match is by id rather than by instance, and the strip is refilled because
                // every later position shifts.
                selectedPosts.remove(selectedPosts.firstOrNull { it.id == post.id })
                selectedAdapter.fillPosts(selectedPosts)
                if (selectedPosts.size == 4) postAdapter.updateSelectionLimit()
                updateRemixControls()
            }
        }, this)
    }

    /**
     * This is re-read from the view model on each access, so all three adapters and the controls
     * work on one list that lives as long as the view model; onDestroyView clears it.
     */
    private val selectedPosts
        get() = viewModel.feeds

    val selectedPostsCount
        get() = selectedPosts.size

    enum class RemixState {
        VIDEOS_LOADING,
        VIDEOS_LOADED,
        ERROR,
        SEARCH_ACTIVE,
        SEARCH_INACTIVE,
        SEARCH_LOADING,
        SEARCH_EMPTY,
        SEARCH_LOADED,
        SEARCH_ERROR,
    }

    override fun onBaseActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger.info("onActivityResult $requestCode with data $data")
        // close the host screen once the video creation flow returns one of these results
        when (requestCode) {
            3 -> when (resultCode) {
                12,
                13 -> hostActivity?.finish()
            }
        }
    }

    /**
     * Clearing the shared list stops the view model's feeds from carrying an old selection into a
     * recreated view.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        // clear selected posts
        selectedPosts.clear()
        postAdapter.releasePlayer()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_remix, container, false)
    }

    /**
     * readArguments starts the track or post load. bindClicks and setupSearch then attach the
     * listeners, and the results of those loads arrive later on the main thread.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        bindClicks()
        setupSearch()
    }

    /**
     * Both paths end in setupTrackHeader. A parcelled track goes there directly, while fetchTrack
     * gets there only after its request succeeds. A null bundle throws.
     */
    private fun readArguments() {
        arguments?.let { args ->
            postId = args.getString(ARG_CLICKED_POST_ID).toString()
            provenance = args.getSerializable(ARG_PROVENANCE) as Queries.PROVENANCE_TYPE
            hashtags = args.getString(ARG_HASHTAG_INPUT)
            args.getParcelable<Track>(ARG_TRACK)?.let { trackData ->
                track = trackData
                setupTrackHeader()
            } ?: fetchTrack()
        } ?: throw IllegalArgumentException("Require atleast PostId for Remix")
    }

    private fun addRemixPost(post: ForYouFeed) {
        // The post is put into the strip slot whose index equals the current size before the list
        // grows. For example, with two posts selected the new one fills slot 2 and the list
        // becomes three long.
        selectedAdapter.replacePost(selectedPosts.size, post)
        post.selectedForRemix = true
        selectedPosts.add(post)
        updateRemixControls()
    }

    fun onSearchPostSelected(post: ForYouFeed) {
        // Duplicates are caught by id, since a search result can be a different instance of a post
        // already in the grid. The post is also inserted into the grid so it can be deselected
        // there. Search closes whether or not the post was added.
        if (selectedPosts.firstOrNull { it.id == post.id } == null && selectedPosts.size < 5) {
            postAdapter.insertPost(post)
            addRemixPost(post)
        }
        setState(RemixState.SEARCH_INACTIVE)
    }

    /**
     * The post is removed by equality. The strip is then refilled rather than updated in place,
     * because the positions after it shift.
     */
    fun removePost(post: ForYouFeed) {
        postAdapter.deselectPost(post)
        post.selectedForRemix = false
        selectedPosts.remove(post)
        selectedAdapter.fillPosts(selectedPosts)
        updateRemixControls()
    }

    /**
     * Sets up the click handlers for the remix buttons, the two error retries, search, clear and
     * back.
     */
    private fun bindClicks() {
        iv_next_remix.setTouchScaleFeedback {
            startRemix(false)
        }
        iv_cam_remix.setTouchScaleFeedback {
            startRemix(true)
        }
        rimix_lite_post.setTouchScaleFeedback {
            onRemixLiteClicked()
        }
        layout_error.findViewById<TextView>(R.id.error_action_btn).setTouchScaleFeedback {
            // A failed track fetch leaves track uninitialized, so the retry repeats the fetch;
            // otherwise only the post load failed.
            if (!::track.isInitialized) {
                fetchTrack()
            } else {
                loadPosts()
            }
        }
        layout_search_error.findViewById<TextView>(R.id.error_action_btn).setTouchScaleFeedback {
            setState(RemixState.SEARCH_LOADING)
            searchPosts()
        }
        right_icon.setTouchScaleFeedback {
            when {
                // Search opens only while fewer than five posts are selected; at five, the error
                // message is formatted with the limit 5.
                selectedPosts.size < 5 -> {
                    setState(RemixState.SEARCH_ACTIVE)
                    searchPosts()
                }
                else -> showSnack(String.format(getString2(R.string.text_remix_selection_error_msg), 5), BaseActivity.SnackType.ERROR)
            }
        }
        clear_icon.setDebouncedClickAction {
            // Clearing the field also emits an empty term into the debounced stream in
            // setupSearch, which clears results again; the icon is hidden at once instead of
            // waiting for onTextChanged.
            remix_search_bar.findViewById<EditText>(R.id.search_edit_text).setText(null)
            it.hideView()
            searchAdapter.clearSearch()
        }
        left_icon.setTouchScaleFeedback {
            hostActivity?.forceBackPress()
        }
    }

    /**
     * The button is disabled on subscribe and enabled again in doFinally, so it comes back after
     * both success and error. On success the dialog cannot be cancelled and has no negative
     * button; only its positive action closes the host.
     */
    private fun onRemixLiteClicked() {
        Logger.tag("CAPTAIN_REMIX").info("rimixLitePost clicked post")
        disposables.addItemSafely(
            viewModel.createRemix()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { rimix_lite_post.disableView() }
                .doFinally { rimix_lite_post.enableView() }
                .subscribe({
                    Logger.tag("CAPTAIN_REMIX").info("remixLitePost success")
                    RizzleDialog.create(hostActivity, StatusType.NEUTRAL)
                        .setTitle(getString2(R.string.dialog_rimix_lite_title))
                        .setMessage(getString2(R.string.dialog_rimix_lite_body))
                        .setPositiveText(getString2(R.string.got_it_text))
                        .setHideNegativeText(true)
                        .withCancelable(false)
                        .setListener(object : DialogActionListener {
                            override fun onPositiveAction(dialog: RizzleDialog) {
                                hostActivity?.finish()
                            }

                            override fun onNegativeAction(dialog: RizzleDialog) {
                            }
                        })
                        .showInActivity()
                }, {
                    Logger.tag("CAPTAIN_REMIX").error(it)
                    showSnack(it.getApiErrorMessage(), BaseActivity.SnackType.ERROR)
                })
        )
    }

    /**
     * Typing flows through textChangesObservable: each value is trimmed and debounced by 300 ms.
     * Then the view model's search is cleared and the term is stored; a non-blank term starts a
     * first-page search and a blank one empties the results. Scrolling to the end calls
     * searchPosts(true), which appends a page.
     */
    private fun setupSearch() {
        rv_remix_search_posts.layoutManager = LinearLayoutManager(context)
        rv_remix_search_posts.adapter = searchAdapter

        remix_search_bar.findViewById<TextView>(R.id.cancel_text).showView()
        remix_search_bar.findViewById<TextView>(R.id.cancel_text).setDebouncedClickAction {
            setState(RemixState.SEARCH_INACTIVE)
        }

        remix_search_bar.findViewById<EditText>(R.id.search_edit_text).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) setState(RemixState.SEARCH_ACTIVE)
        }

        rv_remix_search_posts.setOnPaginationListener { searchPosts(true) }

        rv_remix_search_posts.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Only downward scrolling, where dy is positive, hides the keyboard.
                if (dy > 0) {
                    hideKeyboard(remix_search_bar.findViewById<EditText>(R.id.search_edit_text))
                }
            }
        })

        remix_search_bar.findViewById<EditText>(R.id.search_edit_text).hint = getString2(R.string.text_enter_username)

        remix_search_bar.findViewById<EditText>(R.id.search_edit_text).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // The clear icon shows whenever the field holds any text.
                clear_icon.setVisibilityState(!p0.isNullOrEmpty())
            }
        })

        remix_search_bar.findViewById<EditText>(R.id.search_edit_text).setOnEditorActionListener { v, actionId, event ->
            onSearchEditorAction(v, actionId, event)
        }

        // The subscription is added to the fragment's disposables, so the text stream is tied to
        // their lifetime.
        disposables.addItemSafely(
            remix_search_bar.findViewById<EditText>(R.id.search_edit_text).textChangesObservable()
                .map { it.trim() }
                .debounce(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    viewModel
                        .clearSearch()
                    viewModel.searchTerm = it
                    if (it.isNotBlank()) {
                        searchAdapter.showSearchHeader()
                        searchPosts()
                    } else {
                        searchAdapter.clearSearch()
                    }
                }, { Logger.error(it) })
        )
    }

    /**
     * Only IME_ACTION_DONE is consumed, returning true; any other action returns false and gets
     * the default handling. The text passed to the adapter is the last debounced and trimmed term,
     * not the raw field.
     */
    private fun onSearchEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (viewModel.searchTerm.isNotEmpty()) {
                searchAdapter.setSearchText(viewModel.searchTerm)
            }
            hideKeyboard(remix_search_bar.findViewById<EditText>(R.id.search_edit_text))
            return true
        }
        return false
    }

    /**
     * bindTrackHeader sets the grid's layout manager before loadPosts can reach showPosts, where
     * the adapter is attached.
     */
    private fun setupTrackHeader() {
        bindTrackHeader()
        loadPosts()
    }

    /**
     * With isRefresh false (first page), the call shows the loader, preselects the first post and
     * shows the error screen on failure. With isRefresh true (pagination and load-more), it does
     * none of these and passes the flag on, so addPosts adds to the grid instead of refilling it.
     * An overlapping request is ignored. Running out of pages marks the adapter and settles the
     * state at VIDEOS_LOADED.
     */
    private fun loadPosts(isRefresh: Boolean = false) {
        disposables.addItemSafely(
            viewModel
                .getRemixVideos(postId, isRefresh)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    if (!isRefresh) setState(RemixState.VIDEOS_LOADING)
                }
                .subscribe({ resFeeds ->
                    setState(RemixState.VIDEOS_LOADED)
                    // Only a non-empty first page triggers preselection, which keeps the index 0
                    // access in selectSinglePost in range.
                    if (!isRefresh && resFeeds.isNotEmpty()) {
                        selectSinglePost(resFeeds)
                    }
                    showPosts(isRefresh, resFeeds)
                }, {
                    when (it) {
                        is QueryAlreadyInProgress,
                        -> Unit
                        is ErrorNoMoreData -> {
                            postAdapter.noMoreData = true
                            setState(RemixState.VIDEOS_LOADED)
                        }
                        else -> {
                            Logger.error(it)
                            if (!isRefresh) setState(RemixState.ERROR)
                        }
                    }
                })
        )
    }

    /**
     * Requires a non-empty list. Any earlier selection is replaced by exactly one post, the first
     * of the page.
     */
    private fun selectSinglePost(resFeeds: List<ForYouFeed>) {

        // clear previous selection
        selectedPosts.clear()

        // select the first post
        resFeeds[0].selectedForRemix = true
        selectedPosts.add(resFeeds[0])
    }

    /**
     * The grid adapter and both pagination hooks are attached only on the first result; later
     * pages reuse them.
     */
    private fun showPosts(isRefresh: Boolean, resFeeds: List<ForYouFeed>) {
        if (rv_remix_posts.adapter == null) {
            rv_remix_posts.adapter = postAdapter
            postAdapter.setLoadMoreCallback {
                loadPosts(true)
            }
            rv_remix_posts.setOnPaginationListener { loadPosts(true) }
        }
        postAdapter.addPosts(isRefresh, resFeeds)
        // The strip's maximum is the smaller of 5 and the grid size. For example, 7 posts give 5,
        // and 3 posts give 3 with the label "2 of 3" from updateSelectionLabel.
        if (postAdapter.allPosts.size >= 5) {
            selectedAdapter.maxCount = 5
            updateSelectionLabel(5)
        } else {
            selectedAdapter.maxCount = postAdapter.allPosts.size
            updateSelectionLabel(postAdapter.allPosts.size)
        }
        refreshSelected()
    }

    private fun setState(state: RemixState) {

        // When the fragment isn't ready, nothing changes, including currentState.
        if (!isFragmentReady()) return

        hostActivity?.runOnUiThread {

            // currentState is set inside the posted block, so a read made before that block runs
            // still sees the previous state.
            currentState = state

            when (state) {

                RemixState.VIDEOS_LOADING -> {
                    postShowCommonLoader()
                    layout_error.hideView()
                    track_layout.makeInvisible()
                    remix_header_row.makeInvisible()
                    right_icon.showView()
                }

                RemixState.VIDEOS_LOADED -> {
                    layout_error.hideView()
                    postHideCommonLoader()
                    bottom_layout.showView()
                    track_layout.showView()
                    remix_header_row.showView()
                    right_icon.showView()
                }

                RemixState.ERROR -> {
                    right_icon.hideView()
                    layout_error.showView()
                    postHideCommonLoader()
                }

                // The post grid and its bottom controls are hidden and the search list is shown.
                // The field takes focus and the keyboard opens. setMuted(false) here matches
                // onStop.
                RemixState.SEARCH_ACTIVE -> {
                    track_layout.hideView()
                    remix_header_row.hideView()
                    rv_remix_posts.hideView()
                    rv_remix_search_posts.showView()
                    bottom_layout.hideView()
                    layout_error.hideView()
                    remix_search_bar.showView()
                    postAdapter.setMuted(false)
                    remix_search_bar.findViewById<EditText>(R.id.search_edit_text).requestFocus()
                    showKeyboard(remix_search_bar.findViewById<EditText>(R.id.search_edit_text))
                }

                // This fully resets search: term, text, focus, results and keyboard.
                // setMuted(true) matches onResume. Emptying the field also sends a blank term into
                // the debounced stream, which clears results once more.
                RemixState.SEARCH_INACTIVE -> {
                    track_layout.showView()
                    remix_header_row.showView()
                    rv_remix_posts.showView()
                    rv_remix_search_posts.hideView()
                    bottom_layout.showView()
                    remix_search_bar.hideView()
                    postHideCommonLoader()
                    layout_search_error.hideView()
                    postAdapter.setMuted(true)
                    viewModel.searchTerm = ""
                    remix_search_bar.findViewById<EditText>(R.id.search_edit_text).setText(null)
                    remix_search_bar.findViewById<EditText>(R.id.search_edit_text).clearFocus()
                    searchAdapter.clearSearch()
                    hideKeyboard(remix_search_bar.findViewById<EditText>(R.id.search_edit_text))
                }

                RemixState.SEARCH_LOADING -> {
                    search_info_text.text = getString2(R.string.search_in_progress_text)
                    // With no results yet, the full loader shows; otherwise a progress line
                    // appears and the existing results stay visible.
                    if (searchAdapter.itemCount == 0) {
                        postShowCommonLoader()
                    } else {
                        search_info_text.showView()
                    }
                    layout_search_error.hideView()
                }

                RemixState.SEARCH_LOADED -> {
                    search_info_text.hideView()
                    postHideCommonLoader()
                    layout_search_error.hideView()
                }

                // This shows the same views as SEARCH_LOADED; the separate value matters only
                // through currentState.
                RemixState.SEARCH_EMPTY -> {
                    search_info_text.hideView()
                    postHideCommonLoader()
                    layout_search_error.hideView()
                }

                RemixState.SEARCH_ERROR -> {
                    search_info_text.hideView()
                    postHideCommonLoader()
                    layout_search_error.showView()
                }
            }
        }
    }

    private fun bindTrackHeader() {
        Glide.with(this)
            .loadUrlImage(
                track.albumArtUrl,
                RequestOptions(),
                ImageSize.TRACK_ALBUM_ART,
            )
            .placeholder(R.drawable.placeholder_album_art)
            .error(R.drawable.placeholder_album_art)
            .transform(CenterCrop(), RoundedCorners(4f.dpToPx()))
            .into(audioCoverImageView)

        trackDurationTextView.text = track.duration?.formatDurationMmSs()
        artistNameTextView.text = track.artist
        trackNameTextView.text = track.trackName

        // the first item spans the whole row
        val manager = GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position == 0) 4 else 1
            }
        }
        rv_remix_posts.layoutManager = manager
        selectedRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * setMuted(false) when stopping; onResume calls setMuted(true) only if search is closed, the
     * same pairing used by the search states.
     */
    override fun onStop() {
        super.onStop()
        logTimeSpentEvent(RizzleEvent.in_remix_sheet)
        postAdapter.setMuted(false)
    }

    override fun onResume() {
        super.onResume()
        if (!isSearchActive()) {
            postAdapter.setMuted(true)
        }
    }

    /**
     * An open search, including one showing an error, is closed and true is returned; otherwise
     * false, and nothing changes.
     */
    override fun isPlaybackReady(): Boolean {
        if (isSearchActive()) {
            setState(RemixState.SEARCH_INACTIVE)
            return true
        }
        return false
    }

    /**
     * The loader stays up while fetching. On success, the track is set and the header and posts
     * load. On failure, the ERROR state shows, and its retry comes back here because track is
     * still uninitialized.
     */
    private fun fetchTrack() {
        disposables.addItemSafely(
            viewModel
                .getPostTrack(postId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    setState(RemixState.VIDEOS_LOADING)
                }
                .subscribe({
                    track = it!!
                    setupTrackHeader()
                }, {
                    Logger.error(it)
                    setState(RemixState.ERROR)
                })
        )
    }

    /**
     * With isRefresh false, the loading state shows, the response replaces the results and the
     * list scrolls to the top. With isRefresh true (pagination), the page is appended without
     * moving the list. A null response means SEARCH_EMPTY. Whether more pages exist comes from the
     * view model's lazyPager. A failure shows the error layout only when nothing is listed, so
     * earlier results stay. Running out of pages, an overlapping query and pagination errors never
     * show it.
     */
    private fun searchPosts(
        isRefresh: Boolean = false
    ) {
        disposables.addItemSafely(
            viewModel
                .remixSearchByUser(postId)
                .doOnSubscribe {
                    if (!isRefresh) setState(RemixState.SEARCH_LOADING)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it == null) {
                        setState(RemixState.SEARCH_EMPTY)
                    } else {
                        setState(RemixState.SEARCH_LOADED)
                        if (!isRefresh) {
                            searchAdapter.applySearchResponse(it)
                        } else {
                            searchAdapter.updateSearchPosts(it)
                        }
                        if (!isRefresh) rv_remix_search_posts.scrollToPosition(0)
                        searchAdapter.noMoreData = viewModel.lazyPager.isQueryBlank()
                    }
                }, {
                    val noMoreData = it is ErrorNoMoreData
                    if (noMoreData) searchAdapter.noMoreData = true
                    else if (it !is QueryAlreadyInProgress && it !is PaginationError) {
                        if (searchAdapter.itemCount == 0)
                            setState(RemixState.SEARCH_ERROR)
                    }
                })
        )
    }

    private fun isSearchActive(): Boolean {
        // SEARCH_ERROR is counted too, so isPlaybackReady also closes a search that shows an
        // error.
        return when (currentState) {
            // SEARCH_INACTIVE, the VIDEOS states and ERROR count as not searching.
            RemixState.SEARCH_ACTIVE,
            RemixState.SEARCH_ERROR,
            RemixState.SEARCH_LOADING,
            RemixState.SEARCH_EMPTY,
            RemixState.SEARCH_LOADED,
            -> true
            else -> false
        }
    }

    /**
     * setMuted(true) happens only when the caller passes true and the post grid is actually shown.
     * While search hides the grid, the value stays false.
     */
    fun updateAdapterVisibility(visible: Boolean) {
        postAdapter.setMuted(visible && rv_remix_posts.isShown)
    }

    /**
     * The strip's adapter is attached lazily on the first call, then refilled from the shared
     * list.
     */
    private fun refreshSelected() {
        if (selectedRecyclerView.adapter == null) {
            selectedRecyclerView.adapter = selectedAdapter
        }
        selectedAdapter.fillPosts(selectedPosts)
        updateRemixControls()
    }

    /**
     * At five selected posts, the search icon dims to half alpha and the grid is told that the
     * limit is reached. With remix-lite, only its button shows, enabled by hasEnoughFeeds.
     * Otherwise, the next button appears only when the grid holds more than one post and is
     * enabled by hasEnoughFeeds, while the camera button follows hasAnyFeeds.
     */
    private fun updateRemixControls() {
        if (selectedPosts.size < 5) {
            right_icon.alpha = 1f
        } else {
            right_icon.alpha = 0.5f
        }

        if (selectedPosts.size == 5) {
            postAdapter.updateSelectionLimit()
        }

        if (UserManager.isRemixLiteEnabled) {
            rimix_lite_post.showView()
            camera_next_ui.hideView()
            rimix_lite_post.setEnabledAlpha(viewModel.hasEnoughFeeds)
        } else {
            rimix_lite_post.hideView()
            iv_next_remix.setVisibilityState(postAdapter.allPosts.size > 1)
            when {
                viewModel.hasEnoughFeeds -> {
                    iv_next_remix.setBackgroundResource(R.drawable.ic_next_remix)
                    iv_next_remix.enableView()
                }
                else -> {
                    iv_next_remix.setBackgroundResource(R.drawable.ic_next_remix_unsel)
                    iv_next_remix.disableView()
                }
            }
            when {
                viewModel.hasAnyFeeds -> {
                    iv_cam_remix.setBackgroundResource(R.drawable.ic_cam_remix)
                    iv_cam_remix.enableView()
                }
                else -> {
                    iv_cam_remix.setBackgroundResource(R.drawable.ic_cam_remix_unsel)
                    iv_cam_remix.disableView()
                }
            }
        }
    }

    private fun startRemix(isCamIncluded: Boolean) {
        // postList is the live selection list, not a copy, so the ids sent to video creation are
        // read when the download succeeds.
        val postList = selectedPosts

        Logger.tag("CAPTAIN_REMIX").info("Posts selected for remix")
        postList.forEachIndexed { index, forYouFeed -> Logger.tag("CAPTAIN_REMIX").info("$index -> ${forYouFeed.id} ${forYouFeed.meta?.trackStartTime}-${forYouFeed.meta?.trackEndTime}") }

        // A post without meta or with missing times contributes the range 0 to 0.
        val timeRanges = postList.map { TimeRange(it.meta?.trackStartTime ?: 0, it.meta?.trackEndTime ?: 0) }
        // The chosen segment, bounded by the track's maxDuration, is written into the track's trim
        // fields before downloading. That way the trimmed file and the launch intent both carry
        // it.
        val bestSegment = Remix.remixOutputRange(timeRanges, track.maxDuration)

        Logger.tag("CAPTAIN_REMIX").info("Trimming track from $bestSegment")

        track.apply {
            trimStartTime = bestSegment.start
            trimEndTime = bestSegment.end
        }

        eventParams.addJsonNumber("video_selected", postList.size)
        eventParams.addJsonBoolean("is_camera_included", isCamIncluded)
        disposables.addItemSafely(
            downloadAndTrimTrack(track, viewModel).subscribe(
                {
                    // Video creation is started for a result, and onBaseActivityResult handles
                    // what it returns.
                    hostActivity?.let { host -> host.startVideoCreationForResult(
                        VideoCreationActivity.createTrackRecordingIntent(
                            host,
                            track,
                            isCamIncluded,
                            postList.map { it.id },
                            provenance,
                            hashtags
                        )
                    ) }
                },
                {
                    Logger.error(it)
                    // A user cancellation is only logged; other failures show a network error,
                    // report it and flag the event.
                    if (it !is TrackDownloadCancelled) {
                        hostActivity?.showSnack(R.string.network_error_text)
                        ThirdPartyAnalytics.logNonFatalError(it)
                        eventParams.addJsonBoolean("track_trim_failed", true)
                    }
                },
            )
        )
        // This runs right after subscribing, not from the success callback, and only for the next
        // button.
        if (!isCamIncluded) {
            viewModel.submitRemix()
        }
    }

    /**
     * One post gives the record label and two give the select-or-record label. Any other count is
     * formatted with 2 and the count, so 5 becomes 2 and 5.
     */
    private fun updateSelectionLabel(selectedCount: Int) {
        selectionTextView.text = when (selectedCount) {
            1 -> getString2(R.string.remix_record_to_create)
            2 -> getString2(R.string.remix_select_or_record)
            else -> String.format(getString2(R.string.remix_video_select), 2, selectedCount)
        }
    }
}
