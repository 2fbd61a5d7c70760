/*
 * Shows one flair (a template, GARVIVIK_TEMPLATE template, transition, loop or motion-tracking
 * entry) as a header card above a three-column grid of posts, with buttons to create a video from
 * it, share it, report it and, for templates, bookmark it. onCreateView reads the arguments
 * written by newInstance and sets flairId, flair and the adapter. onViewCreated then wires the
 * header and calls fetchFeedAndTemplate, which routes to one setup method per flair kind; that
 * method starts a combined header-and-first-page request and binds the create-now button. Each
 * request's main-thread callback stores the projection, binds the header, feeds the adapter
 * through showPosts and moves the screen between LoadState values with setState, while later pages
 * arrive through fetchFeed. The share, save and report actions read the stored templateProjection
 * or transitionsLoopsProjection, so they only have data once the first request has succeeded, and
 * every subscription is added to disposables.
 */
package com.teltero

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.app.resources.getString2
import com.bumptech.glide.Glide
import com.logging.Logger
import com.mivolix.mitania.R
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.dataModels.TemplateProjection
import com.mivolix.mitania.models.dataModels.TransitionsLoopsProjection
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.requestModels.SHARING_OBJECT
import com.mivolix.mitania.models.responseModels.FlairPostsResponse
import com.mivolix.mitania.models.responseModels.ReportModel
import com.mivolix.mitania.models.responseModels.ShareableLinkResponse
import com.mivolix.mitania.viewModels.FeedViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.mivolix.mitania.views.customViews.RizzleBottomSheetItem
import com.mivolix.mitania.views.flair.FlairPostsAdapter
import com.nexus.math.ImageSize
import com.nexus.math.ReportOptions
import com.nexus.math.addItemSafely
import com.nexus.math.disableView
import com.nexus.math.enableView
import com.nexus.math.getApiErrorMessage
import com.nexus.math.hideView
import com.nexus.math.loadUrlImage
import com.nexus.math.makeInvisible
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setOnPaginationListener
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.showView
import com.nexus.math.buildUrl
import com.nexus.math.toSentenceCase
import com.nexus.math.performHapticFeedback
import com.nexus.math.addJsonString
import com.lanranex.createParcel
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_flair.*
import timber.log.Timber

class FlairFragment : BaseFragment(),
    TemplateDownloadController.DownloadListenerCallbacks {

    // Producers backing the lazily created view model
    class GetFragment(private val fragment: Fragment) : () -> Fragment {
        /**
         * Returns the fragment it was built with, unchanged, on every call.
         */
        override fun invoke() : Fragment {
            return fragment
        }
    }

    /**
     * Delegates to the wrapped owner producer on each call, so the owner is looked up again every
     * time instead of being cached here.
     */
    class OwnerProducer(private val ownerProducer: () -> androidx.lifecycle.ViewModelStoreOwner) : () -> androidx.lifecycle.ViewModelStoreOwner {
        override fun invoke() : androidx.lifecycle.ViewModelStoreOwner {
            return ownerProducer()
        }
    }

    /**
     * Reads the owner's ViewModelStore through the lazy, which runs the lazy's initializer on the
     * first call; later calls reuse that same owner.
     */
    class StoreProducer(private val viewModelStoreOwner: Lazy<androidx.lifecycle.ViewModelStoreOwner>) : () -> androidx.lifecycle.ViewModelStore {
        override fun invoke() : androidx.lifecycle.ViewModelStore {
            return viewModelStoreOwner.value.viewModelStore
        }
    }

    /**
     * Picks creation extras in this order: the explicit producer's result when a producer was
     * given, else the owner's default extras when the owner implements
     * HasDefaultViewModelProviderFactory, else CreationExtras.Empty. The inner return leaves
     * invoke directly with that fallback.
     */
    class ExtrasProducer(private val mExtrasProducer: (() -> androidx.lifecycle.viewmodel.CreationExtras)?, private val owner: Lazy<androidx.lifecycle.ViewModelStoreOwner>) : () -> androidx.lifecycle.viewmodel.CreationExtras {
        override fun invoke() : androidx.lifecycle.viewmodel.CreationExtras {
            return mExtrasProducer?.invoke() ?: owner.value.let {
                return (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: androidx.lifecycle.viewmodel.CreationExtras.Empty
            }
        }
    }

    /**
     * Uses the owner's default factory when the owner provides one and otherwise falls back to the
     * fragment's own default factory; reading owner.value forces the lazy owner.
     */
    class ViewModelFactory(private val fragment: Fragment, private val owner: Lazy<androidx.lifecycle.ViewModelStoreOwner>) : () -> ViewModelProvider.Factory {
        override fun invoke() : ViewModelProvider.Factory {
            return (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
        }
    }

    /**
     * Builds share text for a link response. Each flair kind has its own format string, filled
     * with a title and then the link. Both template kinds take the title from templateProjection,
     * and transitions and loops take it from transitionsLoopsProjection. Any other flair, such as
     * MOTION_TRACKING, formats the link alone. The text reaches shareText only when baseActivity
     * is non-null.
     */
    class ShareFlairResponse(private val flair: Queries.FLAIRS, private val fragment: FlairFragment) : (ShareableLinkResponse) -> Unit {
        override fun invoke(response: ShareableLinkResponse) {
            when(flair) {
                Queries.FLAIRS.GARVIVIK_TEMPLATE -> {
                    val text = String.format(
                            getString2(R.string.text_share_flair_garvivik),
                            fragment.templateProjection?.title,
                            response.link
                    )
                    fragment.baseActivity?.shareText(text)
                }
                Queries.FLAIRS.TEMPLATE -> {
                    val text = String.format(
                            getString2(R.string.text_share_flair_template),
                            fragment.templateProjection?.title,
                            response.link
                    )
                    fragment.baseActivity?.shareText(text)
                }
                Queries.FLAIRS.TRANSITION -> {
                    val text = String.format(
                            getString2(R.string.text_share_flair_transition),
                            fragment.transitionsLoopsProjection?.title,
                            response.link
                    )
                    fragment.baseActivity?.shareText(text)
                }
                Queries.FLAIRS.LOOP -> {
                    val text = String.format(
                            getString2(R.string.text_share_flair_loop),
                            fragment.transitionsLoopsProjection?.title,
                            response.link
                    )
                    fragment.baseActivity?.shareText(text)
                }
                else -> {
                    // There is no projection title in this branch, so this format string takes the
                    // link as its only argument.
                    val text = String.format(
                            getString2(R.string.text_share_flair_motion_tracking),
                            response.link
                    )
                    fragment.baseActivity?.shareText(text)
                }
            }
        }
    }

    /**
     * Logs the failure and shows its API error message as an error snack on the given fragment.
     */
    class ShareFlairError(private val fragment: FlairFragment) : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
            Timber.e(throwable)
            fragment.showSnack(
                throwable.getApiErrorMessage(),
                BaseActivity.SNACK.ERROR
            )
        }
    }

    /**
     * Routes a report tap by flair: both template kinds open the template report menu, loops and
     * transitions open the reason menu, and any other flair does nothing.
     */
    private class FlairSelectionAction(private val fragment: FlairFragment) : () -> Unit {
        override fun invoke() {
            when(fragment.flair) {
                Queries.FLAIRS.TEMPLATE, Queries.FLAIRS.GARVIVIK_TEMPLATE -> fragment.showReportMenu()
                Queries.FLAIRS.LOOP, Queries.FLAIRS.TRANSITION -> fragment.showReasonMenu()
                else -> {}
            }
        }
    }

    /**
     * With a null or empty web link, the report's enum is submitted at once. Otherwise the link
     * goes to buildUrl together with the loaded template id, which is null when no template has
     * loaded, and the result opens in the browser.
     */
    private class ShareWebLinkAction(private val report: ReportModel, private val fragment: FlairFragment) : () -> Unit {
        override fun invoke() {
            if(report.webLink.isNullOrEmpty()) {
                fragment.submitReport(report.enum)
            } else {
                val webLink = report.webLink
                fragment.baseActivity?.openUrlInBrowser(buildUrl(webLink.orEmpty(), fragment.templateProjection?.id))
            }
        }
    }

    /**
     * Save-button handler for a template projection. It does nothing when the projection is null,
     * its id is empty, or getProjectionType returns null.
     */
    private class ProjectionSaveClickListener(private val projection: TemplateProjection?, private val fragment: FlairFragment) : (View) -> Unit {
        override fun invoke(view: View) {
            if (projection == null || projection.id == "") return
            val projectionType = projection.getProjectionType() ?: return
            // Toggles the saved state; the header button stays disabled while the request runs
            fragment.toggleSave(projection.isSaved, projection.id, projectionType)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // The header view is cast to AppCompatImageView for disableView; the cast
                    // throws if the layout's view is of another type.
                    disableView(fragment.generic_header_centered_extra_right as AppCompatImageView) }
                .doFinally {
                    // doFinally runs after success, error or disposal, so the button is re-enabled
                    // in every case.
                    enableView(fragment.generic_header_centered_extra_right as AppCompatImageView) }
                .subscribe({
                        // The flag is flipped only after the request succeeds: false becomes true,
                        // and any other value becomes false.
                        projection.isSaved = projection.isSaved == false
                        fragment.updateBookmarkIcon(projection)
                    }
                    , {
                        // On failure isSaved keeps its old value and the icon is not redrawn.
                        fragment.showSnack(it.getApiErrorMessage(), BaseActivity.SNACK.ERROR)
                    })
        }
    }

    /**
     * Returned by getScreenName.
     */
    private val screenName = "FlairScreen"
    /**
     * Stays empty until onCreateView reads FLAIR_ID, and a missing argument leaves it empty.
     */
    private var flairId = ""
    /**
     * Set in onCreateView from the FLAIR argument and read afterwards by every dispatch, share,
     * report and visibility decision.
     */
    private var flair: Queries.FLAIRS? = null
    /**
     * Built in onCreateView, so no setup, fetch or grid method may run before it.
     */
    private lateinit var adapter: FlairPostsAdapter
    /**
     * Scoped to this fragment by the viewModels delegate and created on first access; every feed,
     * save, share and report request goes through it.
     */
    val viewModel: FeedViewModel by viewModels()
    /**
     * Reported through isTermsRequired.
     */
    private val termsRequired = true
    /**
     * Filled by the two template fetches and written back by the save action in
     * bindTemplateHeader; it stays null for loops, transitions and motion tracking.
     */
    private var templateProjection: TemplateProjection? = null
    /**
     * Filled by the loop and transition fetches and read by their create-now intents, share text
     * and reports.
     */
    private var transitionsLoopsProjection: TransitionsLoopsProjection? = null
    /**
     * Built on first access only, which in this class happens in the non-TITAN branch of
     * setupTemplate's create-now action; this fragment is passed as both constructor arguments.
     */
    private val presenter by lazy {
        TemplateDownloadController(this, this)
    }

    override fun getScreenName() = screenName

    /**
     * Screen states applied by setState, which sets the visibility of the loader, error view,
     * empty-list message, header buttons and create-now button for each state.
     */
    enum class LoadState {
        LOADING, LOADED, ERROR, EMPTY_LIST
    }

    override fun isTermsRequired() = termsRequired

    companion object {
        /**
         * Packs the values into the arguments bundle under fixed string keys. onCreateView reads
         * FLAIR_ID, FLAIR and JUST_WATCHED_POST_ID, and setupTemplate reads IS_TITAN_TEMPLATE.
         */
        fun newInstance(
            flairId: String?,
            justWatchedPostId: String?,
            isTitanTemplate: Boolean,
            flair: Queries.FLAIRS,
            provenanceType: Queries.PROVENANCE_TYPE
        ): FlairFragment {
            val flairPostsFragment = FlairFragment()
            val bundle = Bundle()
            bundle.putString("JUST_WATCHED_POST_ID", justWatchedPostId)
            bundle.putString("FLAIR_ID", flairId)
            bundle.putSerializable("FLAIR", flair)
            bundle.putSerializable("PROVENANCE_INPUT", provenanceType)
            bundle.putBoolean("IS_TITAN_TEMPLATE", isTitanTemplate)
            flairPostsFragment.arguments = bundle
            return flairPostsFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The arguments are read here, before any view is wired, so flair and the adapter already
        // exist when onViewCreated runs.
        flairId = arguments?.getString("FLAIR_ID") ?: ""
        // A missing FLAIR argument stops creation with IllegalArgumentException, and the unchecked
        // cast below throws ClassCastException if FLAIR holds some other Serializable.
        val serializable = arguments?.getSerializable("FLAIR")
            ?: throw IllegalArgumentException("need flair value")
        flair = serializable as Queries.FLAIRS
        // The adapter receives the just-watched post id, which may be null.
        adapter = FlairPostsAdapter(this, arguments?.getString("JUST_WATCHED_POST_ID"))
        return inflater.inflate(R.layout.fragment_flair, container, false)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // Retry after an error returns the screen to LOADING and runs the whole per-flair setup
        // again, which binds the create-now and icon click actions afresh.
        error_action_btn.setDebouncedClickAction {
            setState(LoadState.LOADING)
            fetchFeedAndTemplate()
        }
        // hostActivity is nullable, so the back press is skipped when the fragment has no host.
        generic_header_centered_left_icon.setTouchScaleFeedback {
            hostActivity?.forceBackPress()
        }

        generic_header_centered_right.setTouchScaleFeedback {
            shareFlair()
        }
        // The fetch starts before setState(LOADING), but its callbacks are delivered through
        // AndroidSchedulers.mainThread after work on Schedulers.io. They therefore run only after
        // onViewCreated returns, and the LOADING state cannot overwrite a result.
        fetchFeedAndTemplate()
        setState(LoadState.LOADING)
        // For the same reason, the grid and adapter are attached before any fetch callback adds
        // posts.
        setupRecyclerViewGrid()
    }

    /**
     * Chooses the setup for the flair kind; a null flair starts nothing and the screen stays in
     * LOADING.
     */
    private fun fetchFeedAndTemplate() {
        when (flair) {
            Queries.FLAIRS.GARVIVIK_TEMPLATE -> setupGarvivikTemplate()
            Queries.FLAIRS.TEMPLATE -> setupTemplate()
            Queries.FLAIRS.TRANSITION -> setupTransition()
            Queries.FLAIRS.LOOP -> setupLoop()
            Queries.FLAIRS.MOTION_TRACKING -> setupMotionTracking()
            else -> {
            }
        }
    }

    /**
     * Starts the GARVIVIK_TEMPLATE fetch and binds two launch actions. Create-now opens the
     * template creator with shouldAutoTrigger set, while the flair icon opens it with that
     * argument left at its default.
     */
    private fun setupGarvivikTemplate() {
        fetchGarvivikTemplate()
        flair_icon.setImageResource(R.drawable.ic_garvivik)
        create_now_button_layout.setTouchScaleFeedback {
            it.performHapticFeedback()
            // The arguments are evaluated only after the safe call has found a non-null
            // hostActivity, so the !! reads the same host on the main thread.
            hostActivity?.launchActivity(
                VideoCreationActivity.createGarvivikTemplateIntent(
                    hostActivity!!,
                    flairId,
                    Queries.PROVENANCE_TYPE.FLAIR_SCREEN,
                    shouldAutoTrigger = true
                )
            )
        }
        flair_icon.setTouchScaleFeedback {
            hostActivity?.launchActivity(
                VideoCreationActivity.createGarvivikTemplateIntent(
                    hostActivity!!,
                    flairId,
                    Queries.PROVENANCE_TYPE.FLAIR_SCREEN
                )
            )
        }
    }

    /**
     * Loops have neither an icon action nor a bookmark, so both header views get makeInvisible.
     */
    private fun setupLoop() {
        fetchLoop()
        flair_icon.makeInvisible()
        generic_header_centered_extra_right.makeInvisible()
        create_now_button_layout.setTouchScaleFeedback {
            it.performHapticFeedback()
            // transitionsLoopsProjection is read at tap time. create_now_button_layout is hidden
            // by LOADING and shown again only inside fetchLoop's success callback, which also
            // stores the projection, so a tap normally sees the loaded loop.
            hostActivity?.launchActivity(
                VideoCreationActivity.createLoopIntent(
                    hostActivity!!,
                    transitionsLoopsProjection?.loop,
                    Queries.PROVENANCE_TYPE.FLAIR_SCREEN
                )
            )
        }
    }

    /**
     * Motion tracking fetches no projection. Create-now passes only a provenance parcel, and the
     * header is filled from fixed resources by bindMotionTrackingHeader.
     */
    private fun setupMotionTracking() {
        fetchMotionTrackingPosts()
        create_now_button_layout.setTouchScaleFeedback {
            it.performHapticFeedback()
            hostActivity?.launchActivity(
                VideoCreationActivity.createMotionTrackingIntent(
                    hostActivity!!,
                    createParcel(provenance = Queries.PROVENANCE_TYPE.FLAIR_SCREEN)
                )
            )
        }
    }

    private fun setupTemplate() {
        fetchTemplate()
        create_now_button_layout.setTouchScaleFeedback {
            it.performHapticFeedback()
            // When IS_TITAN_TEMPLATE is true, the creator opens directly with auto-trigger.
            // Otherwise the media is requested through presenter, so a missing argument, which
            // reads as false, takes the download path.
            if (arguments?.getBoolean("IS_TITAN_TEMPLATE") == true) {
                hostActivity?.launchActivity(
                    VideoCreationActivity.createSingleTemplateIntent(
                        hostActivity!!,
                        flairId,
                        Queries.PROVENANCE_TYPE.FLAIR_SCREEN,
                        Queries.NEXUS_POST_ORIGIN_TYPE.NEXUS_FLAIR,
                        null,
                        shouldAutoTrigger = true
                    )
                )
            } else {
                presenter.downloadNexusMedia(
                    Queries.PROVENANCE_TYPE.FLAIR_SCREEN,
                    Queries.NEXUS_POST_ORIGIN_TYPE.NEXUS_FLAIR,
                    flairId
                )
            }
        }
        // The icon opens the same creator without an origin type or auto-trigger.
        flair_icon.setTouchScaleFeedback {
            hostActivity?.launchActivity(
                VideoCreationActivity.createSingleTemplateIntent(
                    hostActivity!!,
                    flairId,
                    Queries.PROVENANCE_TYPE.FLAIR_SCREEN,
                    null,
                    null
                )
            )
        }
    }

    /**
     * Same arrangement as setupLoop, with the transition taken from transitionsLoopsProjection at
     * tap time.
     */
    private fun setupTransition() {
        fetchTransition()
        flair_icon.makeInvisible()
        generic_header_centered_extra_right.makeInvisible()
        create_now_button_layout.setTouchScaleFeedback {
            it.performHapticFeedback()
            hostActivity?.launchActivity(
                VideoCreationActivity.createTransitionIntent(
                    hostActivity!!,
                    transitionsLoopsProjection?.transition,
                    Queries.PROVENANCE_TYPE.FLAIR_SCREEN
                )
            )
        }
    }

    private fun setupRecyclerViewGrid() {
        val linearLayoutManager =
            GridLayoutManager(context, 3)
        // View type 0 takes a single column, every other type spans the whole row
        linearLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // With three spans, three consecutive type-0 items share one row, while an item of
                // any other type fills a row on its own.
                return if (adapter.getItemViewType(position) == 0) 1 else 3
            }
        }
        flair_posts_recycler.layoutManager = linearLayoutManager
        flair_posts_recycler.adapter = adapter
        // Each pagination trigger calls fetchFeed, which only logs QueryAlreadyInProgress and
        // PaginationError instead of showing them.
        flair_posts_recycler?.setOnPaginationListener {
            fetchFeed()
        }
    }

    /**
     * Fetches the next page from the view model's pager for this flair and appends it;
     * flair.toString() passes the enum constant's name. It never changes LoadState, so a failed
     * page leaves the posts already shown in place.
     */
    fun fetchFeed() {
        disposables.addItemSafely(
            viewModel.getPager(flairId, flair.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // A page with null posts or null nodes appends an empty list.
                        adapter.addFeeds(it.posts?.nodes
                            ?: emptyList())
                        // The adapter's end-of-data flag is taken from
                        // viewModel.flairPageQuery().isQueryBlank() after every page.
                        adapter.noMoreData = viewModel.flairPageQuery().isQueryBlank()
                    }, {
                        // ErrorNoMoreData ends pagination, the two pagination-state errors are
                        // only logged, and anything else shows the generic network-error snack.
                        if (it is ErrorNoMoreData) {
                            adapter.noMoreData = true
                        } else if (it is QueryAlreadyInProgress || it is PaginationError) {
                            Logger.log("QueryAlreadyInProgress|PaginationError")
                        } else {
                            Logger.e(it)
                            showSnack(R.string.network_error_text,
                                BaseActivity.SnackType.ERROR
                            )
                        }
                    }
                )
        )
    }

    /**
     * Resets noMoreData before a retry can reload, then loads the template and its first page in
     * one request: pair.first becomes templateProjection and pair.second supplies the posts.
     */
    private fun fetchGarvivikTemplate() {
        adapter.noMoreData = false
        disposables.addItemSafely(
            viewModel.getGarvivikTemplateWithPosts(flairId, flair.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ pair ->
                    templateProjection = TemplateProjection(pair.first)
                    bindTemplateHeader(templateProjection)
                    showPosts(pair.second)
                    adapter.noMoreData = viewModel.flairPageQuery().isQueryBlank()
                }, {
                    // A failure of the combined request shows the error layout with its retry
                    // button, and no header or posts are bound.
                    setState(LoadState.ERROR)
                })
        )
    }

    /**
     * Loop version of the template fetch. flair is passed as the enum itself, not its name; posts
     * are shown first, and the loop projection is stored and bound in the same callback.
     */
    private fun fetchLoop() {
        disposables.addItemSafely(
            viewModel.getLoopWithPosts(flairId, flair)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ pair ->
                    showPosts(pair.second)
                    transitionsLoopsProjection = TransitionsLoopsProjection(pair.first)
                    bindTransitionLoopHeader(transitionsLoopsProjection)
                    adapter.noMoreData = viewModel.flairPageQuery().isQueryBlank()
                }, {
                    setState(LoadState.ERROR)
                })
        )
    }

    /**
     * Loads the regular template and its first page together and stores the projection used by
     * share, save and report; noMoreData is set from the page query after the posts are added.
     */
    private fun fetchTemplate() {
        disposables.addItemSafely(
            viewModel.getTemplateWithPosts(flairId, flair.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ pair ->
                    templateProjection = TemplateProjection(pair.first)
                    bindTemplateHeader(templateProjection)
                    showPosts(pair.second)
                    adapter.noMoreData = viewModel.flairPageQuery().isQueryBlank()
                }, {
                    setState(LoadState.ERROR)
                })
        )
    }

    /**
     * Same flow as fetchLoop for transitions, with flair passed as its string name.
     */
    private fun fetchTransition() {
        disposables.addItemSafely(
            viewModel.getTransitionWithPosts(flairId, flair.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ pair ->
                    showPosts(pair.second)
                    transitionsLoopsProjection = TransitionsLoopsProjection(pair.first)
                    bindTransitionLoopHeader(transitionsLoopsProjection)
                    adapter.noMoreData = viewModel.flairPageQuery().isQueryBlank()
                }, {
                    setState(LoadState.ERROR)
                })
        )
    }

    /**
     * Only posts are fetched here, and the header comes from fixed resources; noMoreData is reset
     * before the request.
     */
    private fun fetchMotionTrackingPosts() {
        adapter.noMoreData = false
        disposables.addItemSafely(
            viewModel.getMotionTrackingPosts(flairId, flair.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    bindMotionTrackingHeader()
                    showPosts(it)
                    adapter.noMoreData = viewModel.flairPageQuery().isQueryBlank()
                }, {
                    setState(LoadState.ERROR)
                })
        )
    }

    /**
     * A null response, null posts, null nodes or an empty list all lead to EMPTY_LIST. For
     * example, posts.nodes of [] shows the no-posts message with the header and create-now button
     * visible, while a non-empty list goes to addFeeds and LOADED.
     */
    private fun showPosts(response: FlairPostsResponse?) {
        val list = response?.posts?.nodes?.toMutableList()
        if (list.isNullOrEmpty()) {
            setState(LoadState.EMPTY_LIST)
        } else {
            adapter.addFeeds(list)
            setState(LoadState.LOADED)
        }
    }

    /**
     * Fills the header from a template projection; a null projection leaves title, image URL and
     * view count null. The author line always formats by_username with the text_rizzle string.
     */
    private fun bindTemplateHeader(projection: TemplateProjection?) {
        flair_name.text = projection?.title
        by_user_name.text = getString2(R.string.by_username).format(getString2(R.string.text_rizzle))
        Glide.with(this)
            .loadUrlImage(projection?.thumbnailUrl, size = ImageSize.SMALL_VIDEO_THUMBNAIL)
            .into(flair_post_image)
        flair_post_image.showView()
        // views_count is formatted with the projection's viewCount, so a null projection passes
        // null to the format.
        flair_post_video_count.text = getString2(R.string.views_count).format(projection?.viewCount)
        // The heading shows the projection type's enum name in sentence case. isSelected is set
        // because a TextView scrolls a marquee only while selected.
        generic_header_centered_heading.text = projection?.getProjectionType()?.name?.toSentenceCase()
        generic_header_centered_heading.isSelected = true
        // The save action captures this call's projection and passes its current flag, id and type
        // to toggleSave; failures show the API error message.
        generic_header_centered_extra_right.setDebouncedClickAction {
            disposables.addItemSafely(
                toggleSave(projection?.isSaved, projection?.id, projection?.getProjectionType())
                    .subscribe({
                        // On success, true becomes false, while false or null becomes true.
                        projection?.isSaved = projection?.isSaved != true
                        // Writing the projection back keeps templateProjection pointing at the
                        // toggled object that share and report read.
                        templateProjection = projection
                        updateBookmarkIcon(projection)
                    }, {
                        showError(it)
                    })
            )
        }
        // Draws the initial bookmark icon from the loaded flag.
        updateBookmarkIcon(projection)
    }

    /**
     * Motion tracking has no projection, so the header uses fixed resources and hides the icon and
     * view count.
     */
    private fun bindMotionTrackingHeader() {
        flair_icon.hideView()
        flair_name.text = getString2(R.string.motion_tracking_title)
        by_user_name.text = getString2(R.string.by_username).format(getString2(R.string.text_rizzle))
        flair_post_video_count.hideView()
        Glide.with(this)
            .load(R.drawable.ic_motion_tracking_thumbnail)
            .into(flair_post_image)
        flair_post_image.showView()
    }

    /**
     * Only an explicit false draws the stroke icon; true, a null flag and a null projection all
     * draw the solid icon.
     */
    private fun updateBookmarkIcon(projection: TemplateProjection?) {
        if (projection?.isSaved == false) {
            generic_header_centered_extra_right.setImageResource(R.drawable.ic_bookmark_stroke)
        } else {
            generic_header_centered_extra_right.setImageResource(R.drawable.ic_bookmark_solid)
        }
    }

    /**
     * A missing user name falls back to text_rizzle. The heading is text_loop only when isLoop is
     * true, so a null projection shows text_transition.
     */
    private fun bindTransitionLoopHeader(projection: TransitionsLoopsProjection?) {
        flair_name.text = projection?.title
        by_user_name.text = getString2(R.string.by_username)
            .format(projection?.userName ?: getString2(R.string.text_rizzle))
        generic_header_centered_heading.text = getString(
            if (projection?.isLoop == true) R.string.text_loop else R.string.text_transition
        )
        generic_header_centered_heading.isSelected = true
        Glide.with(this)
            .loadUrlImage(projection?.glideUrl, size = ImageSize.SMALL_VIDEO_THUMBNAIL)
            .into(flair_post_image)
        flair_post_image.showView()
        flair_post_video_count.text = getString2(R.string.views_count).format(projection?.viewCount)
    }

    /**
     * Each state sets most views explicitly, and views a branch leaves alone keep their earlier
     * visibility. For example, EMPTY_LIST never touches generic_header_centered_extra_right, so
     * after LOADING it stays invisible, and ERROR leaves flair_meta_layout hidden.
     */
    private fun setState(state: LoadState) {
        when (state) {
            // The back icon and the error layout with its retry button are shown, while share,
            // create-now and the no-posts message are hidden.
            LoadState.ERROR -> {
                error_layout.showView()
                postHideCommonLoader()
                create_now_button_layout.hideView()
                no_post_available.hideView()
                generic_header_centered_left_icon.showView()
                generic_header_centered_right.hideView()
            }
            // The bookmark shows for any flair not listed below, which covers both template kinds;
            // TRANSITION, LOOP and MOTION_TRACKING hide it.
            LoadState.LOADED -> {
                flair_meta_layout.showView()
                error_layout.hideView()
                postHideCommonLoader()
                generic_header_centered_right.showView()
                generic_header_centered_left_icon.showView()
                create_now_button_layout.showView()
                when (flair) {
                    Queries.FLAIRS.TRANSITION -> generic_header_centered_extra_right.hideView()
                    Queries.FLAIRS.LOOP -> generic_header_centered_extra_right.hideView()
                    Queries.FLAIRS.MOTION_TRACKING -> generic_header_centered_extra_right.hideView()
                    else -> generic_header_centered_extra_right.showView()
                }
                no_post_available.hideView()
            }
            // The back icon is hidden too, so no header button can be tapped while loading.
            LoadState.LOADING -> {
                flair_meta_layout.hideView()
                error_layout.hideView()
                postShowCommonLoader()
                generic_header_centered_right.hideView()
                generic_header_centered_left_icon.hideView()
                generic_header_centered_extra_right.makeInvisible()
                create_now_button_layout.hideView()
                no_post_available.hideView()
            }
            // The header, meta card and create-now stay visible alongside the no-posts message, so
            // create-now can still be reached with zero posts.
            LoadState.EMPTY_LIST -> {
                error_layout.hideView()
                postHideCommonLoader()
                generic_header_centered_right.showView()
                generic_header_centered_left_icon.showView()
                flair_meta_layout.showView()
                create_now_button_layout.showView()
                no_post_available.showView()
            }
        }
    }

    /**
     * Builds a bottom sheet with one share row for the current flair kind and, for every kind
     * except MOTION_TRACKING, a report row.
     */
    private fun shareFlair() {
        val dialog = RizzleBottomSheet(requireActivity())
        val items = ArrayList<RizzleBottomSheetItem>()
        when (flair) {
            Queries.FLAIRS.GARVIVIK_TEMPLATE -> items.add(RizzleBottomSheetItem(
                R.drawable.ic_share_white,
                getString2(R.string.share_garvivik),
                {
                    // Each share row records an event parameter keyed by kind and requests a share
                    // link for the matching SHARING_OBJECT. It then opens the system chooser with
                    // an ACTION_SEND text/plain intent whose text is the link alone; failures show
                    // the API error message.
                    eventParams.addJsonString("share_garvivik", flairId)
                    disposables.addItemSafely(
                        viewModel.getShareLink(flairId, SHARING_OBJECT.FLAIR_GARVIVIK).subscribe({
                            startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, it.link), null))
                        }, {
                            showError(it)
                        })
                    )
                }
            ))
            Queries.FLAIRS.TEMPLATE -> items.add(RizzleBottomSheetItem(
                R.drawable.ic_share_white,
                getString2(R.string.share_template),
                {
                    eventParams.addJsonString("share_template", flairId)
                    disposables.addItemSafely(
                        viewModel.getShareLink(flairId, SHARING_OBJECT.FLAIR_TEMPLATE).subscribe({
                            startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, it.link), null))
                        }, {
                            showError(it)
                        })
                    )
                }
            ))
            Queries.FLAIRS.TRANSITION -> items.add(RizzleBottomSheetItem(
                R.drawable.ic_share_white,
                getString2(R.string.share_transition),
                {
                    eventParams.addJsonString("share_transition", flairId)
                    disposables.addItemSafely(
                        viewModel.getShareLink(flairId, SHARING_OBJECT.FLAIR_TRANSITION).subscribe({
                            startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, it.link), null))
                        }, {
                            showError(it)
                        })
                    )
                }
            ))
            Queries.FLAIRS.LOOP -> items.add(RizzleBottomSheetItem(
                R.drawable.ic_share_white,
                getString2(R.string.share_loop),
                {
                    eventParams.addJsonString("share_loop", flairId)
                    disposables.addItemSafely(
                        viewModel.getShareLink(flairId, SHARING_OBJECT.FLAIR_LOOP).subscribe({
                            startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, it.link), null))
                        }, {
                            showError(it)
                        })
                    )
                }
            ))
            Queries.FLAIRS.MOTION_TRACKING -> items.add(RizzleBottomSheetItem(
                R.drawable.ic_share_white,
                getString2(R.string.share_motion_tracking),
                {
                    eventParams.addJsonString("share_motion_tracking", flairId)
                    disposables.addItemSafely(
                        viewModel.getShareLink(flairId, SHARING_OBJECT.FLAIR_MOTION_TRACKING).subscribe({
                            startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, it.link), null))
                        }, {
                            showError(it)
                        })
                    )
                }
            ))
            else -> {
            }
        }
        // Motion tracking gets no report row; a null flair would still get one.
        if (flair != Queries.FLAIRS.MOTION_TRACKING) {
            items.add(RizzleBottomSheetItem(
                R.drawable.ic_report,
                getString2(R.string.title_report),
                {
                    // The report menu opens only through runWhenAttached with the key report_cta.
                    // Template kinds get the template options, and every other flair gets the
                    // track options.
                    runWhenAttached("report_cta") {
                        when (flair) {
                            Queries.FLAIRS.GARVIVIK_TEMPLATE, Queries.FLAIRS.TEMPLATE -> showReportMenu()
                            else -> showReasonMenu()
                        }
                    }
                }
            ))
        }
        dialog.addRows(items)
        dialog.show()
    }

    /**
     * Adds one row per template report option, without an icon; tapping a row passes that option's
     * enum to submitReport.
     */
    private fun showReportMenu() {
        val dialog = RizzleBottomSheet(requireActivity())

        val items = ArrayList<RizzleBottomSheetItem>()

        ReportOptions.getReportTemplateOptions().forEach {
            items.add(RizzleBottomSheetItem(
                null,
                it.label,
                { submitReport(it.enum) }
            ))
        }

        dialog.addRows(items)

        dialog.show()
    }

    /**
     * Same layout with the track report options; taps go to reportLoopOrTransition.
     */
    private fun showReasonMenu() {
        val dialog = RizzleBottomSheet(requireContext())

        val items = ArrayList<RizzleBottomSheetItem>()

        ReportOptions.getReportTrackOptions().forEach {
            items.add(RizzleBottomSheetItem(
                null,
                it.label,
                { reportLoopOrTransition(it.enum) }
            ))
        }

        dialog.addRows(items)

        dialog.show()
    }

    /**
     * An explicit false saves, while true or null unsaves; id and type are passed through
     * unchanged, nulls included.
     */
    private fun toggleSave(
        isSaved: Boolean?,
        id: String?,
        type: TemplateProjection.ProjectionType?
    ): Single<String> {
        return if (isSaved == false) viewModel.saveTemplate(id, type) else viewModel.unsaveTemplate(id, type)
    }

    /**
     * Only the two template kinds report here, and other flairs do nothing. With no
     * templateProjection loaded, let yields null, so no request is sent and null goes to
     * addItemSafely.
     */
    private fun submitReport(reason: String) {
        if (flair == Queries.FLAIRS.GARVIVIK_TEMPLATE || flair == Queries.FLAIRS.TEMPLATE) {
            disposables.addItemSafely(
                templateProjection?.let { t ->
                    viewModel.reportTemplate(t, reason).subscribe({
                        showSnack(R.string.report_success_snack, BaseActivity.SnackType.SUCCESS)
                    }, {
                        showSnack(it.getApiErrorMessage(), BaseActivity.SnackType.ERROR)
                    })
                }
            )
        }
    }

    /**
     * Transitions and loops both report through reportTransition with their own flair constant. A
     * missing projection or id skips the request and hands null to addItemSafely, and other flairs
     * do nothing.
     */
    private fun reportLoopOrTransition(reason: String) {
        when (flair) {
            Queries.FLAIRS.TRANSITION -> disposables.addItemSafely(
                transitionsLoopsProjection?.id?.let {
                    viewModel.reportTransition(it, Queries.FLAIRS.TRANSITION, reason)
                }?.subscribe({
                    onReportSuccess()
                }, {
                    showError(it)
                })
            )
            Queries.FLAIRS.LOOP -> disposables.addItemSafely(
                transitionsLoopsProjection?.id?.let {
                    viewModel.reportTransition(it, Queries.FLAIRS.LOOP, reason)
                }?.subscribe({
                    onReportSuccess()
                }, {
                    showError(it)
                })
            )
            else -> {
            }
        }
    }

    /**
     * Shared success snack for loop and transition reports.
     */
    private fun onReportSuccess() {
        showSnack(R.string.report_success_snack, BaseActivity.SnackType.SUCCESS)
    }

    /**
     * Shows the failure's API error message as an error snack; the share, save and report
     * callbacks use it.
     */
    private fun showError(it: Throwable) {
        showSnack(it.getApiErrorMessage(), BaseActivity.SnackType.ERROR)
    }
}
