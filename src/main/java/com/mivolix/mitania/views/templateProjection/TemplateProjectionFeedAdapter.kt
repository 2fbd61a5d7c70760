/*
 * Drives a vertical feed of template projections in a RecyclerView, with a footer row after the
 * last projection and one ExoPlayer shared by every row. When scrolling settles, the first visible
 * holder takes the player and has its media source prepared; it plays unless a gallery sheet is
 * open. Once playback is ready, the next two projections in the scroll direction are handed to the
 * view model for prefetching. Each row offers save, share-link, download, download-then-share and
 * a long-press report flow, and downloads show a progress overlay that can cancel them. Lifecycle
 * hooks create, pause, resume and release the player; until initPlayer has run, playHolder binds
 * views but plays nothing.
 */
package com.mivolix.mitania.views.templateProjection

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.resources.getDimension
import com.app.resources.getString
import com.app.resources.getString2
import com.bumptech.glide.Glide
import com.zalvovel.CreationViewModel
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.nexus.math.DeviceHelper
import com.nexus.math.ImageSize
import com.nexus.math.MediaSourceFactory
import com.nexus.math.PlayerEventListener
import com.nexus.math.ReportOptions
import com.nexus.math.addItemSafely
import com.nexus.math.animatePopIn
import com.nexus.math.animatePopOut
import com.nexus.math.buildUrl
import com.nexus.math.dipToPx
import com.nexus.math.disableView
import com.nexus.math.enableView
import com.nexus.math.getApiErrorMessage
import com.nexus.math.hideView
import com.nexus.math.incrementJsonInt
import com.nexus.math.loadUrlImageDefault
import com.nexus.math.makeInvisible
import com.nexus.math.prepare
import com.nexus.math.replaceAll
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setOnAnimationEnd
import com.nexus.math.setVisible
import com.nexus.math.showView
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.mivolix.mitania.views.customViews.RizzleBottomSheetItem
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.welrovel.WelroVelFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.helpers.DownloadHelper
import com.mivolix.mitania.models.dataModels.TemplateProjection
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.requestModels.SHARING_OBJECT
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.google.android.exoplayer2.source.BaseMediaSource
import com.mivolix.mitania.views.customViews.uploadDownloadProgressbar.DownloadProgressbar
import com.mivolix.mitania.views.customViews.uploadDownloadProgressbar.RizzleProgressView
import com.tooltip.HighlightTooltip
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.item_feed_template.*
import kotlinx.android.synthetic.main.item_feed_template.view.*
import kotlinx.android.synthetic.main.item_user_feed_last.view.*
import timber.log.Timber
import java.io.File
import kotlin.math.max
import kotlin.math.min

/**
 * The adapter keeps the playing row in currentPosition and currentHolder, and keeps the one active
 * download in videoDownloadHelper, progressBar and highlightOverlay; all of these are overwritten
 * rather than queued.
 */
class TemplateProjectionFeedAdapter(private val fragment: WelroVelFragment) :
    BaseAdapter<TemplateProjectionFeedAdapter.TemplateViewHolder>(fragment) {

    private val presenter: CreationViewModel
        get() = fragment.viewModel
    /**
     * Set only by a replacing addProjections call; while false, getItemCount reports zero rows, so
     * appended projections stay hidden until a replace has happened.
     */
    private var hasMore: Boolean = false
    private val projections: MutableList<TemplateProjection> = ArrayList()
    /**
     * Starts at -1, the same value as RecyclerView.NO_POSITION, so isValidPosition rejects it
     * until a holder has been played.
     */
    private var currentPosition = -1
    private var currentHolder: TemplateViewHolder? = null
    /**
     * Makes the first holder attached after start or after a reset begin playing without waiting
     * for a scroll to settle.
     */
    private var hasPlayedFirst = false
    private var player: ExoPlayer? = null

    /**
     * Counts manual retries offered after a failed download; it goes back to zero whenever any row
     * detaches from the window.
     */
    private var retryCount = 0
    private var highlightOverlay: HighlightTooltip? = null
    private var progressBar: DownloadProgressbar? = null
    var videoDownloadHelper: DownloadHelper? = null

    companion object {
        private const val TAG = "TEMPLATE_FEED"
        private const val VIEW_TYPE_PROJECTION = 2
        private const val VIEW_TYPE_FOOTER = 999
    }

    /**
     * Resolves to null while nothing is playing, for example after removeCurrentProjection or
     * releasePlayer.
     */
    val currentProjection: TemplateProjection?
        get() = if (isValidPosition(currentPosition)) projections[currentPosition] else null


    /**
     * The report is sent only when a projection is given, but the current row is removed and the
     * success snack is shown either way.
     */
    private fun reportProjection(reportEnum: String, projection: TemplateProjection?) {
        projection?.let {
            fragment.viewModel.reportTemplate(it, reportEnum)
        }
        removeCurrentProjection()

        fragment.showSnack(
            R.string.report_success_snack,
            BaseActivity.SnackType.SUCCESS
        )
    }

    private fun downloadProjection(projection: TemplateProjection) {
        downloadProjectionWithCallback(projection) {
            fragment.showSnack(
                R.string.download_video,
                BaseActivity.SnackType.SUCCESS
            )
        }
    }

    /**
     * Does nothing when the projection has no shareUrl. The helper is stored after startDownload
     * so the overlay's cancel tap and handlePause can reach it, and the same listener object is
     * passed on to handleDownloadFailure, so a retried download still ends in this onSuccess
     * callback.
     */
    fun downloadProjectionWithCallback(projection: TemplateProjection, onSuccess: (filePath: String) -> Unit) {
        val videoUrl = projection.shareUrl ?: return
        val helper = DownloadHelper(fragment)
        helper.startDownload(
            DownloadHelper.DownloadSource.SAVE_POST,
            videoUrl,
            true,
            object : DownloadHelper.DownloadListener {
                override fun onStart() {
                    // Start and progress callbacks are posted to the fragment handler because they
                    // create and update views.
                    fragment.handler.post {
                        showDownloadProgress(fragment.requireContext())
                        progressBar?.animateToProgress(0f)
                    }
                }

                override fun onProgress(progress: Float) {
                    fragment.handler.post {
                        progressBar?.animateToProgress(progress)
                    }
                }

                override fun onSuccess(
                    isCompleted: Boolean,
                    filePath: String,
                    downloadSource: DownloadHelper.DownloadSource
                ) {
                    // The caller's callback runs only after the success animation of the progress
                    // bar completes, and only then is the helper cleaned up and dropped.
                    progressBar?.updateProgressState(RizzleProgressView.ProgressState.SUCCESS) {
                        highlightOverlay?.dismiss()
                        onSuccess(filePath)
                        videoDownloadHelper?.cleanUp()
                        videoDownloadHelper = null
                    }
                }

                override fun onFailure(
                    e: Exception,
                    downloadSource: DownloadHelper.DownloadSource,
                    downloadUrl: String
                ) {
                    // Uses the original videoUrl rather than the downloadUrl argument, so a retry
                    // restarts the same download with this same listener.
                    handleDownloadFailure(downloadSource, videoUrl, true, this)
                }

                override fun onCancel() {
                    fragment.handler.post {
                        progressBar?.updateProgressState(RizzleProgressView.ProgressState.CANCELLED) {
                            highlightOverlay?.dismiss()
                            videoDownloadHelper = null
                        }
                    }
                }
            }
        )
        videoDownloadHelper = helper
    }

    /**
     * Returns up to two projections beyond currentPosition in the current scroll direction. With
     * 10 projections at position 5, scrolling down gives 6 and 7, and scrolling up gives 4 then 3.
     * At position 8 scrolling down gives only 9. At position 0 scrolling up, the range -1 downTo 0
     * is empty.
     */
    fun prefetchNextProjections(): List<TemplateProjection> {
        // The last projection has nothing after it, so nothing is returned when scrolling down.
        if (currentPosition == projections.size - 1 && scrollListener.scrollDirection != BaseAdapter.ScrollDirection.UP) return ArrayList()
        val range = if (scrollListener.scrollDirection == BaseAdapter.ScrollDirection.UP)
            (currentPosition - 1) downTo max(0, currentPosition - 2)
        else (currentPosition + 1)..min(projections.size - 1, currentPosition + 2)

        val prefetchProjections = ArrayList<TemplateProjection>()
        Timber.tag(TAG).d("prefetchNextVideos for currentPosition $currentPosition --> ${range.toList()}")
        for (position in range) {
            prefetchProjections.add(projections[position])
        }
        return prefetchProjections
    }

    private val playerListener = object : PlayerEventListener() {
        // READY shows or hides the play button to match playWhenReady and starts prefetching only
        // while playback is wanted; BUFFERING asks the view model to release its requests.
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                Player.STATE_READY -> {
                    currentHolder?.itemView?.template_play_button?.let {
                        if (playWhenReady) {
                            it.animatePopOut()
                        } else {
                            it.animatePopIn()
                        }
                    }
                    if (playWhenReady)
                        presenter.prefetchTemplates(prefetchNextProjections())
                }

                Player.STATE_BUFFERING -> {
                    presenter.releaseRequests()
                }
            }
        }

        // The thumbnail stays visible until frames actually play, which hides the black player
        // view during preparation.
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying)
                fragment.handler.post {
                    currentHolder?.itemView?.thumbnail_iv?.makeInvisible()
                    currentHolder?.itemView?.player_view?.showView()
                }
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // Stays DOWN until the first scroll event; only the listener itself can change it.
        var scrollDirection = BaseAdapter.ScrollDirection.DOWN
            private set

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Playback switches only when scrolling comes to rest and a different row is first
            // visible, so rows passed during a fling are never prepared.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val firstVisibleItemPosition = getFirstVisibleItemPosition()
                if (currentPosition != firstVisibleItemPosition) {
                    getHolderAtPosition(firstVisibleItemPosition)?.let { holder ->
                        playHolder(holder)
                    }
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // A dy of zero counts as DOWN, so prefetching looks forward unless the last movement
            // went up.
            scrollDirection = if (dy >= 0) BaseAdapter.ScrollDirection.DOWN else BaseAdapter.ScrollDirection.UP
        }
    }

    /**
     * Gives NO_POSITION when there is no RecyclerView or its layout manager is not a
     * LinearLayoutManager; the idle handler then passes NO_POSITION on to getHolderAtPosition.
     */
    private fun getFirstVisibleItemPosition() =
        (recyclerView?.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
            ?: RecyclerView.NO_POSITION

    fun initPlayer() {
        Timber.tag(TAG).d("initPlayer ")
        // Repeated calls keep the existing player, so handleStart can call this on every start.
        if (player != null)
            return
        player = MediaSourceFactory.createFeedPlayer().apply {
            // REPEAT_MODE_ONE loops the current projection until another holder is played.
            repeatMode = Player.REPEAT_MODE_ONE
            addListener(playerListener)
            volume = 1f
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateViewHolder {
        return when (viewType) {
            VIEW_TYPE_PROJECTION -> newProjectionHolder(parent)
            // Unknown view types fall back to a projection row.
            VIEW_TYPE_FOOTER -> newFooterHolder(parent)
            else -> newProjectionHolder(parent)
        }
    }


    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) {
        when {
            holder.itemViewType == VIEW_TYPE_FOOTER -> holder.bindLastItem()
            else -> holder.bind(projections[position])
        }
    }

    override fun isValidPosition(position: Int): Boolean {
        // Only the NO_POSITION value is rejected on the low side; other negative numbers are not
        // checked.
        return position != RecyclerView.NO_POSITION && position < projections.size
    }

    private fun newFooterHolder(parent: ViewGroup): TemplateViewHolder {
        return TemplateViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_user_feed_last, parent, false)
        )
    }

    private fun newProjectionHolder(parent: ViewGroup): TemplateViewHolder {
        val holder =
                TemplateViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_feed_template, parent, false)
                )


        // Listeners are attached once per created holder and read holder.adapterPosition when
        // tapped, so a recycled holder acts on the projection it currently shows.
        with(holder.itemView) {
            save_layout.setDebouncedClickAction {
                fragment.eventParams.incrementJsonInt("save_tapped")
                fragment.runWhenAttached("save_template") {
                    val projection = projections[holder.adapterPosition]
                    // The save call is skipped for an empty id or when no projection type can be
                    // resolved.
                    if (projection.id != "") {
                        projection.getProjectionType()?.let { projectionType ->
                            fragment.fetchProjectionById(projection.isSaved, projection.id, projectionType)
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnSubscribe { save_layout.disableView() }
                                .doFinally { save_layout.enableView() }
                                .subscribe({
                                    // These checks use the state from before the toggle: saving
                                    // shows the animation and hides the label and icon, while
                                    // unsaving shows the label and icon and hides the animation. A
                                    // null isSaved hides all three and stays null after the
                                    // toggle.
                                    template_save.setVisible(projection.isSaved == false)
                                    tv_save.setVisible(projection.isSaved == true)
                                    iv_save.setVisible(projection.isSaved == true)
                                    if (projection.isSaved == false) {
                                        template_save.playAnimation()
                                    }
                                    // The flag is flipped only after the server call succeeds; on
                                    // error the row keeps its old state.
                                    projection.isSaved = projection.isSaved?.not()
                                    if (projection.isSaved == false) {
                                        iv_save.setImageResource(R.drawable.ic_bookmark_stroke)
                                        tv_save.text = R.string.text_save.getString()
                                    }
                                }, {
                                    fragment.showSnack(it.getApiErrorMessage(), BaseActivity.SnackType.ERROR)
                                })
                        }
                    }
                }
            }
            player_container.setOnClickListener {
                // Taps do nothing before initPlayer or after releasePlayer, because player is null
                // then.
                player?.let {
                    if (it.isPlaying) {
                        pausePlayer()
                    } else {
                        resumePlayer()
                    }
                }
            }
            player_container.setOnLongClickListener {
                showReportDialog()
                // Returning true consumes the long press, so it does not also count as a click.
                true
            }

            share_link_layout.setDebouncedClickAction {
                fragment.eventParams.incrementJsonInt("share_link_tapped")
                shareProjectionLink(projections[holder.adapterPosition])
            }
            download_layout.setDebouncedClickAction {
                fragment.eventParams.incrementJsonInt("download_tapped")
                downloadProjection(projections[holder.adapterPosition])
            }
            share_layout.setDebouncedClickAction {
                fragment.eventParams.incrementJsonInt("share_tapped")
                downloadAndShare(projections[holder.adapterPosition])
            }
        }

        return holder
    }

    private fun downloadAndShare(projection: TemplateProjection) {
        downloadProjectionWithCallback(projection) { filePath ->
            shareFile(filePath)
        }
    }

    private fun showDownloadProgress(context: Context) {
        // Each call replaces the previous progress bar and overlay, so only the newest download is
        // shown and can be cancelled.
        progressBar = DownloadProgressbar(context).apply {
            progressType = RizzleProgressView.ProgressType.SECONDARY
            lifecycle = fragment.lifecycle
        }
        highlightOverlay = HighlightTooltip(context).apply {
            id = R.id.downloading_highlight_overlay_view
            setAutoDismiss(false)

            // Centres a 60 dp square progress view inside the overlay.
            val progressParams = RelativeLayout.LayoutParams(60.dipToPx(context), 60.dipToPx(context)).apply {
                addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
            }
            // Tapping the highlighted area cancels whichever download videoDownloadHelper
            // currently holds; auto-dismiss is off, so the overlay stays until a download callback
            // dismisses it.
            setClickOverlayDismissType(HighlightTooltip.DismissType.HIGHLIGHT_AREA)
            setStateListener(object : HighlightTooltip.StateListener {
                override fun onOverlayClick(hightlightOverlayDismissType: HighlightTooltip.DismissType) {
                    videoDownloadHelper?.cancelDownloads()
                }

                override fun onDismiss(dismissType: HighlightTooltip.DismissType) {}
            })

            progressBar?.let { view -> attachToTarget(view, progressParams, false) }
            show()
        }
    }

    fun handleDownloadFailure(
        downloadSource: DownloadHelper.DownloadSource,
        url: String,
        saveToGallery: Boolean,
        listener: DownloadHelper.DownloadListener,
        file: File = DeviceHelper.getDcimFile(url)
    ) {
        // Runs after the failed-state animation. Only the first failure since retryCount was last
        // reset offers a retry action; that action starts a fresh helper with the same source,
        // url, gallery flag, listener and target file, and counts the retry.
        progressBar?.updateProgressState(RizzleProgressView.ProgressState.FAILED) {
            highlightOverlay?.dismiss()
            videoDownloadHelper = null
            // Only one manual retry is offered, later failures just show an error
            if (retryCount < 1) {
                fragment.showSnack(
                    R.string.download_failed_tap_to_retry,
                    BaseActivity.SnackType.ERROR,
                    duration = -2,
                    iconRes = R.drawable.ic_retry_upload_download,
                    action = {
                        val helper = DownloadHelper(fragment)
                        helper.startDownload(downloadSource, url, saveToGallery, listener, file)
                        videoDownloadHelper = helper
                        retryCount++
                    }
                )
            } else {
                fragment.showSnack(
                    R.string.download_failed_snackbar,
                    BaseActivity.SnackType.ERROR,
                    duration = -1
                )
            }
        }
    }

    fun showReportDialog() {
        // A one-item sheet whose report row opens the full list of report reasons, but only while
        // the fragment is attached.
        RizzleBottomSheet(fragment.requireContext()).apply {
            addRows(
                mutableListOf(
                    RizzleBottomSheetItem(
                        icon = R.drawable.ic_report,
                        text = R.string.title_report.getString(),
                        clickAction = {
                            fragment.runWhenAttached("report_cta") { showReportMenu() }
                        }
                    )
                )
            )
        }.show()
    }

    private fun showReportMenu() {
        RizzleBottomSheet(fragment.requireContext()).apply {
            addRows(
                ReportOptions.getReportPostOptions().map { reportModel ->
                    RizzleBottomSheetItem(
                        icon = null,
                        text = reportModel.label,
                        clickAction = {
                            if (reportModel.webLink.isNullOrEmpty()) {
                                reportProjection(reportModel.enum, currentProjection)
                            } else {
                                val webLink = reportModel.webLink
                                fragment.baseActivity?.openUrlInBrowser(
                                    buildUrl(webLink.orEmpty(), templateId = currentProjection?.id)
                                )
                            }
                        }
                    )
                }.toMutableList()
            )
        }.show()
    }

    private fun shareFile(filePath: String) {
        // The file is scanned into the media store before its URI is shared, and the chooser lets
        // the user pick the target app.
        DeviceHelper.scanMediaFile(filePath)
        val fileUri = DeviceHelper.getFileUri(File(filePath))

        val shareIntent = Intent(Intent.ACTION_SEND).apply {
            type = "video/*"
            putExtra(Intent.EXTRA_STREAM, fileUri)
        }
        fragment.startActivity(
            Intent.createChooser(shareIntent, "Share to")
        )
    }


    private fun shareProjectionLink(projection: TemplateProjection) {
        // The sharing object type follows isTemplateProjection, but the text format follows
        // isGarvivikProjection; the subscription is added to the fragment's disposables.
        fragment.disposables.addItemSafely(
            fragment.viewModel.getShareableLink(projection.id, if (projection.isTemplateProjection) SHARING_OBJECT.TEMPLATE else SHARING_OBJECT.GARVIVIK)
                .subscribe({ shareResponse ->
                    val shareText =
                        if (projection.isGarvivikProjection) String.format(
                            R.string.text_share_garvivik.getString(),
                            shareResponse.link
                        ) else {
                            String.format(
                                R.string.text_share_template.getString(),
                                shareResponse.link
                            )
                        }
                    fragment.baseActivity?.shareText(shareText)
                }, {
                    fragment.showSnack(it.getApiErrorMessage(), BaseActivity.SnackType.ERROR)
                })
        )
    }

    fun resumePlayer() {
        player?.play()
        // The button animation is posted to the handler, so it runs after the player call even
        // when invoked from a click.
        fragment.handler.post {
            currentHolder?.itemView?.template_play_button?.animatePopOut()
        }
    }

    fun pausePlayer() {
        player?.pause()
        fragment.handler.post {
            currentHolder?.itemView?.template_play_button?.animatePopIn()
        }
    }

    override fun getItemCount(): Int {
        // Counts one extra row for the footer: 3 projections give 4 rows when hasMore is true.
        return if (hasMore) projections.size + 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Only the index equal to projections.size is the footer; with 3 projections, position
            // 3 is the footer.
            position == projections.size -> VIEW_TYPE_FOOTER
            else -> VIEW_TYPE_PROJECTION
        }
    }

    private fun playHolder(holder: TemplateViewHolder) {
        // The footer never takes the player.
        if (holder.itemViewType == VIEW_TYPE_FOOTER) return
        fragment.eventParams.incrementJsonInt("projection_scrolled")
        // The view is tracked before currentPosition changes, so it is recorded for the outgoing
        // projection with the player's current position.
        trackViewEvent()
        currentPosition = holder.adapterPosition
        currentHolder = holder
        // The shared player moves to this row's view, and the thumbnail stays up until
        // onIsPlayingChanged reports playback.
        holder.itemView.player_view.player = player
        holder.itemView.thumbnail_iv.showView()
        holder.itemView.template_play_button.animatePopOut()
        // A holder without a media source keeps the player attached but prepares and plays
        // nothing.
        holder.getMediaSource()?.let { mediaSource ->
            player?.prepare(mediaSource)
            if (!fragment.hasGallerySheet()) {
                player?.play()
            }
        }
    }

    /**
     * Does nothing unless currentPosition is valid; the removal is notified before the index is cleared
     * because notifyItemRemoved uses it.
     */
    fun removeCurrentProjection() {
        if (!isValidPosition(currentPosition)) return
        pausePlayer()
        // Clearing this flag lets the next attached holder start playing by itself, since nothing
        // is current after the removal.
        hasPlayedFirst = false
        projections.removeAt(currentPosition)
        notifyItemRemoved(currentPosition)
        currentPosition = RecyclerView.NO_POSITION
        currentHolder = null
    }

    fun trackViewEvent() {
        // Views are tracked only while a projection row is current and its index is still in
        // range; the playback position comes from the shared player, or null when there is none.
        if (currentHolder?.itemViewType == VIEW_TYPE_PROJECTION && isValidPosition(currentPosition)) {
            fragment.viewModel.trackNexusView(currentProjection, player?.currentPosition, Queries.NEXUS_VIEW.NEXUS_FEED)
        }
    }

    /**
     * Linear scan returning the first index with a matching id, or -1 when none matches.
     */
    fun indexOfProjection(templateId: String): Int {
        projections.forEachIndexed { index, projection ->
            if (projection.id == templateId)
                return index
        }
        return -1
    }

    fun releasePlayer() {
        Timber.tag(TAG).d("releasePlayer ")
        player?.let {
            // The listener is removed before stop so no state-change callbacks reach the adapter
            // during teardown.
            it.removeListener(playerListener)
            it.stop()
            it.release()
        }
        player = null
        // Resetting the position and hasPlayedFirst makes the next attached holder autoplay on a
        // new player; currentHolder is left as is.
        currentPosition = RecyclerView.NO_POSITION
        hasPlayedFirst = false
    }

    fun addProjections(newProjections: List<TemplateProjection>, isInsert: Boolean) {
        if (isInsert) {
            // The range is notified from the old size, so 5 existing projections plus 3 new ones
            // inserts rows 5 to 7 and the footer moves to index 8.
            projections.size.let {
                projections.addAll(newProjections)
                notifyItemRangeInserted(it, newProjections.size)
            }
        } else {
            // A replace also turns on hasMore and redraws everything, because row counts and
            // positions may all change.
            projections.replaceAll(newProjections)
            hasMore = true
            notifyDataSetChanged()
        }
    }

    override fun handlePause() {
        super.handlePause()
        // The view is tracked before pausing so the recorded position is taken where playback
        // stopped; the helper reference is dropped but its download is not cancelled here.
        trackViewEvent()
        pausePlayer()
        highlightOverlay?.dismiss()
        videoDownloadHelper = null
    }


    override fun handleResume() {
        super.handleResume()
        // A visible gallery sheet keeps the feed paused after resume, matching the check in
        // playHolder.
        if (fragment.hasGallerySheet())
            pausePlayer()
        else
            resumePlayer()
    }

    override fun handleStart() {
        super.handleStart()
        initPlayer()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The listener goes on the base adapter's recyclerView property rather than the parameter;
        // if that property is null here, the safe call registers nothing.
        this.recyclerView?.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView?.removeOnScrollListener(scrollListener)
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onViewAttachedToWindow(holder: TemplateViewHolder) {
        super.onViewAttachedToWindow(holder)
        trackViewEvent()
        // Only the first attached holder after start, reset or removal autoplays; later rows begin
        // playing when scrolling settles.
        if (!hasPlayedFirst) {
            hasPlayedFirst = true
            playHolder(holder)
        }
    }

    override fun onViewDetachedFromWindow(holder: TemplateViewHolder) {
        super.onViewDetachedFromWindow(holder)

        if (holder.itemViewType == VIEW_TYPE_PROJECTION) {
            with(holder.itemView) {
                // Detaching the shared player from an off-screen view keeps it rendering only into
                // the current row, and the thumbnail is shown ready for the next time the row
                // appears.
                player_view.player = null
                thumbnail_iv.showView()
                template_save.pauseAnimation()
            }
        }
        // Any row detaching resets the retry allowance for downloads.
        retryCount = 0
    }

    override fun release() {
        super.release()
        // Releases the player and clears pending view model requests, after the base adapter's own
        // release.
        releasePlayer()
        presenter.releaseRequests()
    }

    inner class TemplateViewHolder(itemView: View) : BaseViewHolder<TemplateProjection>(itemView) {
        /**
         * Built at bind time from the playback URL, so each holder carries the source for the
         * projection it currently shows.
         */
        private var mediaSource: BaseMediaSource? = null

        /**
         * Every view is reset on bind because holders are recycled; the save label and icon always
         * start from isSaved, with the save animation hidden.
         */
        override fun bind(data: TemplateProjection) {
            with(itemView) {
                template_caption.text = data.title
                template_event_duration.text = data.duration
                template_play_button.animatePopOut()
                descriptionView.text = data.metaText
                thumbnail_iv.showView()
                template_save.hideView()
                tv_save.showView()
                iv_save.showView()
                tv_save.text = (if (data.isSaved == true) R.string.text_saved else R.string.text_save).getString()
                iv_save.setImageResource(if (data.isSaved == true) R.drawable.ic_bookmark_solid else R.drawable.ic_bookmark_stroke)


                data.templateTag?.let { tag ->
                    tag_tv.showView()
                    tag_tv.text = tag.name
                    // The tag drawable gets a corner radius from padding_8, truncated to whole
                    // pixels before being used as a float.
                    tag_tv.background = tag.drawable.apply {
                        cornerRadius =
                            R.dimen.padding_8.getDimension().toInt().toFloat()
                    }
                    tag_tv.isAllCaps = false
                    tag_tv.setPadding(R.dimen.padding_8.getDimension().toInt(), 0, R.dimen.padding_8.getDimension().toInt(), 1.dipToPx(fragment.requireContext()))
                } ?: tag_tv.hideView()

                Glide.with(this)
                    .loadUrlImageDefault(data.firstFrameUrl, ImageSize.FULL_SCREEN_VIDEO_THUMBNAIL)
                    .placeholder(R.color.gray_main)
                    .error(R.color.gray_main)
                    .into(thumbnail_iv)
                // A missing playback URL clears mediaSource and logs a non-fatal error.
                mediaSource = null
                data.playbackUrl?.let {
                    mediaSource =
                        MediaSourceFactory.createMediaSource(Uri.parse(it), true)
                } ?: ThirdPartyAnalytics.logNonFatalError(IllegalStateException("Invalid playback url : $data"))
            }

            // The second trending animation is chained to start when the first one ends.
            if (data.trend != null) {
                animation_layout.showView()
                trending_anim_part_1.setAnimation("lottie_files/trending_animation_part_1.json")
                trending_anim_part_1.setOnAnimationEnd {
                    trending_anim_part_2.setAnimation("lottie_files/trending_animation_part_2.json")
                    trending_anim_part_2.playAnimation()
                }
            } else {
                animation_layout.hideView()
            }
        }

        fun bindLastItem() {
            itemView.apply {
                last_item_image?.apply {
                    // The previous animation is cancelled before the file is set, and repeatCount
                    // 0 plays it once per bind.
                    cancelAnimation()
                    setAnimation("lottie_files/feed_last_item_end.json")
                    repeatCount = 0
                    playAnimation()
                }
                // The footer's views are reached through safe calls, so a missing view is skipped
                // instead of failing.
                last_item_text?.text = R.string.last_item_done.getString()
                showView()
            }
        }

        fun getMediaSource() = mediaSource
    }
}
