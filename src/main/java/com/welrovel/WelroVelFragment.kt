/*
 * Shows a vertically snapping feed of template projections, and when the create button is tapped
 * it downloads the current one and moves on to media picking or video creation. Arguments written
 * by newInstance give the first items, the category and the starting position, and
 * loadMoreTemplates appends further pages from the view model. A tap stores the current projection
 * as selectedProjection, which lives in the activity-scoped view model, and calls startDownload.
 * startDownload picks a pipeline by projection kind; its progress listeners set the button
 * background level, and isDownloading decides whether the button goes back to its idle look.
 * Downloads are cancelled when the fragment detaches.
 */
package com.welrovel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.zalvovel.CreationViewModel
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.altezo.MediaPickerSheet
import com.template.flow.TemplatePreviewFragment
import com.app.resources.getDrawable
import com.app.resources.getString2
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.helpers.StoppableLinearLayoutManager
import com.mivolix.mitania.models.DownloadCancelled
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.Progress
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.dataModels.TemplateProjection
import com.mivolix.mitania.models.dataModels.TitanTemplate
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.responseModels.MediaItem
import com.mivolix.mitania.models.responseModels.MediaModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseBottomSheetDialogFragment
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.mivolix.mitania.views.templateProjection.TemplateProjectionFeedAdapter
import com.nexus.math.DeviceHelper
import com.mivolix.mitania.helpers.DownloadListener
import com.nexus.math.DownloadCallback
import com.nexus.math.addItemSafely
import com.nexus.math.addJsonBoolean
import com.nexus.math.addJsonNumber
import com.nexus.math.addJsonString
import com.nexus.math.disableView
import com.nexus.math.enableView
import com.nexus.math.performHapticFeedback
import com.nexus.math.setOnPaginationListenerDefault
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.simulateTouch
import kotlinx.android.synthetic.main.fragment_template_feed.*
import java.io.InterruptedIOException

class WelroVelFragment : BaseFragment() {

    private val logTag = "WelroVel"

    /**
     * Scoped to the host activity, so the selected projection, segment wrapper and category state
     * are shared with other fragments of that activity rather than owned here.
     */
    val viewModel: CreationViewModel by activityViewModels()

    /**
     * Disposed when either download pipeline subscribes and again on detach.
     */
    private var pendingDownload: io.reactivex.disposables.Disposable? = null
    private var categoryId: String? = null

    /**
     * Holds the subscription returned by startDownload. The button handler disposes the previous
     * one before starting again, so at most one download subscription from this fragment is live.
     */
    private var downloadDisposable: io.reactivex.disposables.Disposable? = null
    private val feedAdapter = TemplateProjectionFeedAdapter(this)
    /**
     * Id of the projection at the POSITION argument; updateNexusSource compares the current
     * projection against it.
     */
    private var selectedProjectionId: String? = null

    /**
     * Returned from isTermsRequired; nothing in this class changes it, so it stays true.
     */
    private var isRetained: Boolean = true

    // The first download stage fills the button up to 100 of 110
    private val templateProgressListener = object : DownloadListener {
        override fun updateProgress(progress: Progress) {
            mainHandler.post {
                // Example: 55 gives 0.5 and level 5000, 100 gives level 9090, and 110 gives the
                // full 10000, the top of the Android drawable level range.
                val progressFraction = progress.progressPercent / 110f
                btn_create?.background?.level = (progressFraction * 10000).toInt()
            }
        }

        override fun downloadFailed(e: Exception) {
            // Cancellation-like failures only print a stack trace. Other failures are reported as
            // non-fatal, wrapped with the carrier name when one is available.
            if (e is InterruptedIOException || e.message?.contains("Canceled") == true || e is DownloadCancelled) e.printStackTrace()
            else {
                val carrier = DeviceHelper.getNetworkOperatorName()
                ThirdPartyAnalytics.logNonFatalError(carrier?.let { Throwable("Carrier: $it", e) } ?: e)
            }
        }

        override fun fileSize(size: Float) {}

        override fun downloadSuccess(filePath: String, isUnzip: Boolean) {}
    }

    // Maps the second download stage onto the last 100..110 of the shared progress
    private val nexusProgressListener = object : DownloadListener {
        // One Progress object is reused for every update, so templateProgressListener receives the
        // same instance each time.
        private val progressState = Progress()

        override fun updateProgress(progress: Progress) {
            // Example: stage progress 50 becomes 50/10 + 100 = 105, which templateProgressListener
            // turns into a level of about 9545.
            progressState.progressPercent = (progress.progressPercent/10 +100)
            templateProgressListener.updateProgress(progressState)
        }

        override fun downloadSuccess(filePath: String, isUnzip: Boolean) {
            // Success pins the value to 110 so the bar ends completely full, whatever the last
            // reported percentage was.
            progressState.progressPercent = 110
            templateProgressListener.updateProgress(progressState)
        }

        override fun downloadFailed(e: Exception) {
            // Failures of this stage are only logged locally; no analytics event is sent from
            // here.
            timber.log.Timber.e(e)
        }
    }

    /**
     * Single-stage download on a plain 0..100 scale: 40 gives level 4000.
     */
    private val garvivikProgressListener = object : DownloadListener {
        override fun updateProgress(progress: Progress) {
            mainHandler.post {
                val progressFraction = progress.progressPercent / 100f
                btn_create?.background?.level = (progressFraction * 10000).toInt()
            }
        }

        override fun downloadFailed(e: Exception) {
            if (e is InterruptedIOException || e.message?.contains("Canceled") == true || e is DownloadCancelled) e.printStackTrace()
            else {
                val carrier = DeviceHelper.getNetworkOperatorName()
                ThirdPartyAnalytics.logNonFatalError(carrier?.let { Throwable("Carrier: $it", e) } ?: e)
            }
        }

        override fun fileSize(size: Float) {}

        override fun downloadSuccess(filePath: String, isUnzip: Boolean) {}
    }

    override fun onDetach() {
        super.onDetach()
        // Disposes the subscription and cancels the tagged network downloads, so no further
        // progress posts reach the button.
        cancelAllDownloads()
        pendingDownload?.dispose()
    }

    override fun onPause() {
        super.onPause()
        // The screen stays on only while resumed; onResume and the gallery sheet's dismiss
        // listener switch it back on.
        view?.keepScreenOn = false
    }

    private var isDownloading = false
    /**
     * Public so the host can stop work. The button reset inside only takes effect while resumed,
     * so isDownloading is cleared here directly as well.
     */
    fun cancelAllDownloads() {
        showCreateNowState()
        downloadDisposable?.dispose()
        NetworkClient.cancelDownload("MUSIC_DOWNLOADN_NETWORK_TAG")
        NetworkClient.cancelDownload("EFFECT_DOWNLOAD_NETWORK_TAG")
        isDownloading = false
    }

    /**
     * Returns a Disposable for every kind: template projections use the two-stage listeners,
     * garvivik projections use a single listener, and any other kind logs a non-fatal error and
     * subscribes to an already completed Completable. Work runs on the io scheduler and results
     * arrive on the main thread.
     */
    private fun startDownload(): io.reactivex.disposables.Disposable =
        if (selectedProjection?.isTemplateProjection == true)
            viewModel.fetchTemplate(templateProgressListener, nexusProgressListener)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doFinally {
                        // doFinally runs after success, error or disposal, so the button resets
                        // and isDownloading clears even when cancelAllDownloads disposes the
                        // stream.
                        showCreateNowState()
                        isDownloading = false
                    }
                    .doOnSubscribe {
                        eventParams.addJsonString("nexus_start_download", selectedProjection?.id)
                        // The flag is set before any work starts, so onResume will not reset the
                        // button while the download is still running.
                        isDownloading = true
                        pendingDownload?.dispose()
                        showPreparingState()
                        // Only slideshow templates log create_nexus, with template id, provenance
                        // and category.
                        if(selectedProjection?.template?.isSlideShow == true){
                            val bundle = Bundle().apply {
                                putString("template_id", selectedProjection?.id)
                                putString("provenance", viewModel.getProvenance())
                                putString("category",selectedProjection?.categoryName)
                            }
                            RizzleEvent.create_nexus.log(bundle)
                        }
                    }
                    .subscribe({templateModel ->
                        eventParams.addJsonString("nexus_download_success", selectedProjection?.id)
                        // The sheet is shown only when isResumed holds. The result can arrive after the
                        // view is gone.
                        if (isResumed) {
                            if(selectedProjection?.template?.isSlideShow == true){
                                // Only slideshow templates go on to the gallery sheet, which
                                // receives the editable media list from the downloaded config;
                                // other successful templates stop here.
                                showGallerySheet(templateModel.templateConfig?.userEditableMedia)
                            }
                        }
                    }, {error->
                        if(selectedProjection?.template?.isSlideShow == true){
                            val bundle =  Bundle().apply {
                                putString("id", selectedProjection?.id)
                            }
                            RizzleEvent.nexus_download_fail.log(bundle)
                        }
                        // An UnsupportedOperationException opens the update dialog instead of
                        // being reported; other errors are logged non-fatally with the
                        // projection's toString as the message.
                        if (error is UnsupportedOperationException) {
                            showUpdateDialog()
                        }else {
                            eventParams.addJsonString("nexus_download_fail", selectedProjection?.id)
                            ThirdPartyAnalytics.logNonFatalError(Throwable(selectedProjection.toString(), error))
                        }
                    })
        else if(selectedProjection?.isGarvivikProjection == true)
            viewModel.loadGarvivikTemplate(selectedProjection?.garvivik, garvivikProgressListener)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doFinally {
                        // This pipeline's doFinally only clears the flag; the button is reset in
                        // the success and error handlers instead.
                        isDownloading = false
                    }
                    .doOnSubscribe {
                        eventParams.addJsonString("garvivik_start_download", selectedProjection?.id)
                        isDownloading = true
                        pendingDownload?.dispose()
                        showPreparingState()
                        // Titan and plain garvivik projections log different creation events but
                        // carry the same id payload.
                        if(selectedProjection?.garvivik?.isTitan == true){
                            val bundle = Bundle().apply {
                                putString("id", selectedProjection?.id)
                            }
                            RizzleEvent.create_titan.log(bundle)
                        }else{
                            val bundle = Bundle().apply {
                                putString("id", selectedProjection?.id)
                            }
                            RizzleEvent.create_garvivik.log(bundle)
                        }
                    }
                    .subscribe({
                        eventParams.addJsonString("garvivik_download_success", selectedProjection?.id)
                        // Launching requires the fragment to be resumed; a result that arrives
                        // later is dropped and the user must tap again.
                        if (isResumed) {
                            showCreateNowState()
                            if(selectedProjection?.garvivik?.isTitan == true){
                                // Titan projections open the Titan creation intent built from
                                // TitanTemplate.from; others open the garvivik intent. Both pass
                                // the segment wrapper's parcel, and context must be a
                                // BaseActivity.
                                eventParams.addJsonBoolean("titan_camera_launch", true)
                                (context as BaseActivity).startVideoCreationForResult(VideoCreationActivity.createTitanIntent(context as BaseActivity,TitanTemplate.from(selectedProjection?.garvivik),viewModel.getSegmentWrapper().videoCreationParcel))
                            }else{
                                (context as BaseActivity).startVideoCreationForResult(VideoCreationActivity.createGarvivikIntent(context as BaseActivity,selectedProjection?.garvivik,viewModel.getSegmentWrapper().videoCreationParcel))
                            }
                        }
                    }, { error ->
                        if(selectedProjection?.garvivik?.isTitan == true){
                            val bundle = Bundle().apply {
                                putString("id", selectedProjection?.id)
                            }
                            RizzleEvent.titan_download_fail.log(bundle)
                        }else{
                            val bundle = Bundle().apply {
                                putString("id", selectedProjection?.id)
                            }
                            RizzleEvent.garvivik_download_fail.log(bundle)
                        }
                        eventParams.addJsonString("garvivik_download_fail", selectedProjection?.id)
                        showCreateNowState()
                        ThirdPartyAnalytics.logNonFatalError(error)
                    })
        else {
            // No download is started for unknown kinds, so nothing updates the button or
            // isDownloading on this path.
            ThirdPartyAnalytics.logNonFatalError(UnsupportedOperationException("Download of unknown type: not supported"))
            io.reactivex.Completable.complete()
                    .subscribe({/*no-op*/
                    }, {/*no-op*/
                    })
        }

    override fun onResume() {
        super.onResume()
        // Screen stays on while the feed plays; onPause turns it off.
        view?.keepScreenOn = true
        // Restore the idle button unless a download is still running
        if (!isDownloading and (btn_create.text != getString(R.string.create_now))) showCreateNowState()
    }

    override fun onStop() {
        super.onStop()
        // The type comes from the first projection in the arguments: nexus, garvivik or anarth. It
        // stays null if the list is missing or empty.
        val projections = requireArguments().getParcelableArrayList<TemplateProjection>("TEMPLATES")
        val projection = projections?.firstOrNull()
        val type = projection?.run {
            if (isTemplateProjection)
                "nexus"
            else if (isGarvivikProjection)
                "garvivik"
            else
                "anarth"
        }
        eventParams.addJsonString("projection_type", type)
        eventParams.addJsonString("provenance", viewModel.getProvenance())
        logTimeSpentEvent(RizzleEvent.in_nexus_feed)
    }

    override fun onViewCreated(view: View,
            savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Views, listeners and the adapter are attached before items are added and before the
        // recycler view is scrolled.
        setupViews()
        val projections = requireArguments().getParcelableArrayList<TemplateProjection>("TEMPLATES")
        categoryId =  requireArguments().getString("CATEGORY_ID")
        val categoryState = viewModel.getAllCategoryState()
        // A missing CATEGORY_ID argument leaves the query untouched, as loadMoreTemplates tolerates
        // null.
        categoryId?.let { categoryState?.query = viewModel.getCategoryEndCursor(it) }

        val items = projections?.toList() ?: emptyList()
        feedAdapter.addProjections(items,false)

        // A blank query means there are no more pages, so the adapter is told to stop asking for
        // them.
        feedAdapter.noMoreData = viewModel.getAllCategoryState()?.isQueryBlank() == true
        // Example: POSITION 3 scrolls to the fourth item and remembers its id. The key is then
        // removed, so a later onViewCreated on this instance reads -1 and keeps its place.
        val position = requireArguments().getInt("POSITION", -1)
        if(position != -1) {
            templates_recycler_view.scrollToPosition(position)
            selectedProjectionId = projections?.get(position)?.id
        }
        requireArguments().remove("POSITION")
        // When the host's consumeAutoTrigger returns true, a simulated touch after 500 ms runs the
        // same handler as a user tap. The host must be a VideoCreationActivity.
        if ((hostActivity as VideoCreationActivity).consumeAutoTrigger(true)) {
            mainHandler.postDelayed({
                btn_layout?.simulateTouch()
            }, 500L)
        }
    }

    /**
     * Uses the same tag under which showGallerySheet adds the sheet.
     */
    fun hasGallerySheet() = childFragmentManager.findFragmentByTag("GALLERY_SHEET") != null
    /**
     * Called both from the adapter's load-more callback and from the pagination listener, so
     * overlapping calls can happen; QueryAlreadyInProgress and PaginationError are dropped
     * silently, and ErrorNoMoreData marks the end of the feed.
     */
    private fun loadMoreTemplates() {
        timber.log.Timber.tag("TEMPLATE_FEED").d("loadMoreTemplates ")
        if(categoryId == null)
            return

        disposables.addItemSafely(
                viewModel.fetchTemplatesByCategory(categoryId!!)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe({
                            val items = it.templates.nodes.map {
                                TemplateProjection(it)
                            }
                            feedAdapter.addProjections(items,true)
                            // After each page, the feed ends when the view model no longer reports
                            // the category as enabled.
                            feedAdapter.noMoreData = !viewModel.isCategoryEnabled(categoryId!!)
                        }, {
                            val noMoreData = it is ErrorNoMoreData
                            if(noMoreData)
                                feedAdapter.noMoreData = true
                            else if(it !is QueryAlreadyInProgress && it !is PaginationError)
                                timber.log.Timber.e(it)
                        })
        )
    }

    override fun isPlaybackReady(): Boolean {
        // With a video download helper present, its stop dialog is shown and true is returned;
        // otherwise false.
        return if (feedAdapter.videoDownloadHelper != null) {
            feedAdapter.videoDownloadHelper?.showStopDialog()
            true
        } else {
            false
        }
    }
    private fun showGallerySheet(userEditableMedia: List<MediaItem>?) {
        // The sheet gets the projection id, the editable media slots, a true flag, provenance and
        // the template's directory path.
        MediaPickerSheet.create(
                selectedProjection?.id,
                userEditableMedia,
                true,
                viewModel.getProvenance(),
                viewModel.template?.dirPath
        ).run {
            setListener(object : MediaPickerSheet.Listener {
                override fun onMediaSelected(list: List<MediaModel>) {
                    selectedProjection?.template?.let {
                        // An empty selection returns from onMediaSelected and leaves the sheet
                        // open. Otherwise the list is stored on the template, the preview fragment
                        // is pushed onto the back stack and the sheet closes.
                        if (list.isEmpty()) return
                        it.setSelectedList(list)
                        eventProperties.addJsonBoolean("gallery_selection_complete", true)
                        hostActivity?.addFragment(TemplatePreviewFragment.newInstance(), addToBackStack = true)
                        dismiss()
                    }
                }
            })
            setDismissListener(object : BaseBottomSheetDialogFragment.DismissListener {
                override fun onDismiss() {
                    // Dismissal undoes what showing the sheet did: playback resumes and the screen
                    // stays on again.
                    feedAdapter.resumePlayer()
                    this@WelroVelFragment.view?.keepScreenOn = true

                }
            })
            show(this@WelroVelFragment.childFragmentManager, "GALLERY_SHEET")
        }
        // Playback pauses and the screen may sleep while the sheet is open.
        feedAdapter.pausePlayer()
        eventParams.addJsonBoolean("gallery_sheet_shown",true)
        view?.keepScreenOn = false
    }

    private fun showPreparingState() {
        with(btn_create) {
            text = getString2(R.string.preparing_template_text)
            // This background's level is what the progress listeners set from 0 to 10000.
            background = getDrawable(R.drawable.template_btn_progress_bg)
            setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
        btn_layout.disableView()
    }

    private fun showCreateNowState() {
        // Nothing is touched unless isResumed holds. Callers that must clear isDownloading regardless
        // set it themselves.
        if (!isResumed) return
        with(btn_create) {
            text = getString2(R.string.create_now)
            background = getDrawable(R.drawable.template_btn_idle)
            // 10_000 is the maximum drawable level, so a level-aware idle background is drawn
            // full.
            background.level = 10_000

        }
        btn_layout.enableView()
        isDownloading = false
    }

    /**
     * Marks the parcel as coming from the grid when the current projection is the one opened at
     * POSITION, and from the feed otherwise. Does nothing when the parcel is null.
     */
    private fun updateNexusSource() {
        with(viewModel.getSegmentWrapper().videoCreationParcel){
            this?.nexusSource = if(feedAdapter.currentProjection?.id == selectedProjectionId)
                "NEXUS_GRID"
            else
                "NEXUS_FEED"
        }
    }
    private fun setupViews() {
        left_icon.setTouchScaleFeedbackDefault {
            hostActivity?.onBackPressed()
        }

        right_icon.setTouchScaleFeedbackDefault {
            feedAdapter.showReportDialog()
        }

        btn_layout.setTouchScaleFeedbackDefault {
            it.performHapticFeedback()
            // The source is filled only for template projections and only while still null, so the
            // first value set stays.
            feedAdapter.currentProjection?.takeIf { it.isTemplateProjection }?.run {
                if(viewModel.getSegmentWrapper().videoCreationParcel?.nexusSource == null){
                    updateNexusSource()
                }
            }
            selectedProjection = feedAdapter.currentProjection?.also { item ->
                eventParams.addJsonNumber("selected_position", feedAdapter.indexOfProjection(item.id) + 1)
            }
            // Any earlier download subscription is disposed before a new one starts.
            downloadDisposable?.dispose()
            downloadDisposable = startDownload()
        }

        feedAdapter.setLoadMoreCallback {
            loadMoreTemplates()
        }
        templates_recycler_view.run {
            setOnPaginationListenerDefault {
                loadMoreTemplates()
            }
            layoutManager = StoppableLinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
            adapter = feedAdapter
            // Snaps so one item fills the view after each scroll.
            androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(this)
        }
    }

    private fun showUpdateDialog() {
        // No dialog is shown once the host activity is gone or the fragment is no longer added.
        val baseAct = hostActivity ?: return
        if (!isAdded) return
        RizzleDialog.newInstance(baseAct).show(baseAct.supportFragmentManager, "UpdateDialog")
    }

    /**
     * Has no backing field; reads and writes go through the shared view model.
     */
    private var selectedProjection: TemplateProjection?
        get() = viewModel.getTemplateProjection()
        set(value) = viewModel.setTemplateProjection(value)

    /**
     * Saves when isSaved is false; true or null leads to unsave. The Single comes from the view
     * model.
     */
    fun fetchProjectionById(isSaved: Boolean?, projectionId: String, projectionType: TemplateProjection.ProjectionType): io.reactivex.Single<String>
            = if (isSaved == false)
        viewModel.saveProjection(projectionId, projectionType)
    else
        viewModel.unsaveProjection(projectionId, projectionType)
    companion object {

        // The templates are copied into an ArrayList for the bundle. Pass -1 as position to skip
        // the initial scroll.
        fun newInstance(categoryId: String?, templates: List<TemplateProjection>, position: Int) = WelroVelFragment().apply {
            arguments = Bundle().apply {
                putString("CATEGORY_ID", categoryId)
                putParcelableArrayList("TEMPLATES", ArrayList(templates))
                putInt("POSITION", position)
            }
        }
    }

    override fun getScreenName() = logTag

    override fun isTermsRequired(): Boolean {
        return isRetained
    }

    override fun onCreateView(inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the view to its container.
        return inflater.inflate(R.layout.fragment_template_feed, container, false)

    }

}
