/*
 * Shows a preview of a collaboration post fetched by id, plays its video on a loop, and on "next"
 * downloads the post's scenes, first asking for accept, decline or restrict when the post is
 * flagged isCollabForYou. Every change goes through setViewState, which records viewState and then
 * lets setState update the views, the progress dialog and the player. Download progress arrives on
 * a DownloadListener and is posted to the main thread, where a CollabDownloadProgressDialog is
 * opened lazily. Its buttons feed back into the same state machine. Lifecycle callbacks pause,
 * rebuild or release the player, and a download that finished in the background forwards the
 * activity once the fragment resumes.
 */
package com.mivolix.mitania.views.createVideo

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.google.gson.JsonObject
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleAnalytics
import com.mivolix.mitania.analytics.RizzleBaseEvent
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.helpers.DownloadListener
import com.mivolix.mitania.helpers.ExoEventListener
import com.mivolix.mitania.helpers.ExoHelper
import com.mivolix.mitania.helpers.ImageResolution
import com.mivolix.mitania.helpers.TouchType
import com.mivolix.mitania.helpers.disable
import com.mivolix.mitania.helpers.enable
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.getCustomizedBytes
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.load
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.prepareGood
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.ApiErrorException
import com.mivolix.mitania.models.NoScenesData
import com.mivolix.mitania.models.Progress
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries.COLLAB_ACTION
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.string
import com.mivolix.mitania.viewModels.SecondaryCreationViewModel
import com.mivolix.mitania.viewModels.VideoCreationViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.mivolix.mitania.views.customViews.dialog.CollabDownloadProgressDialog
import com.mivolix.mitania.views.customViews.dialog.DialogListener
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import okhttp3.internal.http2.StreamResetException

class CollabPreviewFragment : BaseFragment() {
    /**
     * Screen states. DOWNLOAD_RETRY is transient: setState answers it by calling downloadScenes,
     * which moves straight to DOWNLOAD_STARTED on subscribe.
     */
    enum class VIEW_STATE {
        LOADING,
        LOADED,
        ERROR,
        DOWNLOAD_STARTED,
        DOWNLOAD_COMPLETED,
        DOWNLOAD_FAIL,
        DOWNLOAD_CANCELLED,
        DOWNLOAD_RETRY,
        DOWNLOAD_RETRY_CANCELLED
    }

    /**
     * Stays null until fetchPost succeeds; while it is null, downloadScenes does nothing and
     * resumePlayer returns early.
     */
    var collaborationPost: ForYouFeed? = null
    private val model by activityViewModels<VideoCreationViewModel>()
    /**
     * Scoped to this fragment, while model is shared with the activity and holds the parcel that
     * later screens read.
     */
    private val secondaryModel by viewModels<SecondaryCreationViewModel>()
    /**
     * Held apart from subscriptions so that onDestroyView can dispose the running download.
     */
    private var videoDownloadSubscription: Disposable? = null
    /**
     * Created on the first progress update or on DOWNLOAD_FAIL, whichever comes first. It is
     * cleared on completion, on cancel, on a cancelled retry and in onDestroyView.
     */
    var processingDialog: CollabDownloadProgressDialog? = null
    private var player: SimpleExoPlayer? = null
    private var downloadListener: DownloadListener? = null
    /**
     * Result handed to exitScreen by onBackPressed; a non-accept collab action sets it to 10 and
     * fills resultIntent.
     */
    var resultCode = 11
    val resultIntent = Intent()

    /**
     * Hides the spinner and the thumbnail only when the player is ready and set to play. It calls
     * requireView, so it must be removed (releasePlayer does this) before the view is gone.
     */
    private var exoListener: ExoEventListener? = object : ExoEventListener() {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            if(playbackState == Player.STATE_READY && playWhenReady){
                requireView().findViewById<ProgressBar>(R.id.progress_bar).gone()
                requireView().findViewById<AppCompatImageView>(R.id.thumbnail).hide()
            }
        }
    }

    /**
     * Readable from outside but written only through setViewState, so the field and the views stay
     * in step.
     */
    var viewState = VIEW_STATE.LOADING
        private set

    /**
     * A null id is sent as an empty string. doOnSubscribe shows LOADING before the request. On
     * success the private-template flag goes into eventPayload when present, and then LOADED
     * starts the player. Any error shows the error layout, whose button calls this method again.
     */
    private fun fetchPost(postId : String?) {
        subscriptions +=
            model.fetchPost(postId.orEmpty())
                .doOnSubscribe {
                    setViewState(VIEW_STATE.LOADING)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result->
                    result?.context?.isCollabForYou?.let {
                        eventPayload.put("is_private_template", it)
                    }
                    setCollaborationPost(result!!)
                    setViewState(VIEW_STATE.LOADED)
                },{
                    setViewState(VIEW_STATE.ERROR)
                })
    }

    /**
     * The same tag is given to downloadScenes and to NetworkClient.cancelDownload, so the dialog's
     * negative action cancels this download.
     */
    private val NETWORK_TAG = CollabPreviewFragment::class.java.simpleName

    /**
     * Builds a fresh DownloadListener on each call, including retries, so progress always goes to
     * the current attempt. Only updateProgress does any work, because completion and failure come
     * through the Rx callbacks.
     */
    private fun downloadScenes(){
        collaborationPost?.let { post ->
            downloadListener = object : DownloadListener {
                override fun updateProgress(progress: Progress) {
                    // Progress is posted to the main thread. Updates that arrive after the state
                    // has left DOWNLOAD_STARTED, or while the fragment is paused, are dropped, so
                    // a late update cannot reopen a dismissed dialog.
                    handler.post {
                        if (isResumed && viewState == VIEW_STATE.DOWNLOAD_STARTED) {
                            if (processingDialog == null) {
                                processingDialog = getProgressDialog().apply {
                                    show()
                                }
                            }
                            processingDialog?.setProgress(progress)
                        }
                    }
                }

                override fun downloadSuccess(filePath: String, isBackgroundDownload: Boolean) {}
                override fun downloadFailed(e: Exception) {}
            }
            // doOnSubscribe sets DOWNLOAD_STARTED, which pauses the video and disables next. It
            // then logs the template id from the parcel, which setCollaborationPost filled through
            // updateParcel.
            videoDownloadSubscription = model.downloadScenes(post, downloadListener, NETWORK_TAG)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    setViewState(VIEW_STATE.DOWNLOAD_STARTED)
                    RizzleAnalytics.logRizzleEvent(
                        RizzleBaseEvent(
                            RizzleEvent.download_template,
                            JsonObject().put(
                                "templateId",
                                model.segmentWrapper.videoCreationParcel?.collabPostId
                            )
                        )
                    )
                    eventPayload.put("download_started", true)
                }
                .subscribe({
                    eventPayload.put("download_completed", true)
                    setViewState(VIEW_STATE.DOWNLOAD_COMPLETED)
                },{
                    // Each error class maps to both a view state and an analytics label. Example:
                    // a StreamResetException gives DOWNLOAD_CANCELLED with "cancelled", which
                    // closes the dialog, resumes the video and re-enables next.
                    eventPayload.put("download_failed", when(it) {
                        is StreamResetException -> {
                            setViewState(VIEW_STATE.DOWNLOAD_CANCELLED)
                            "cancelled"
                        }
                        is NoScenesData -> {
                            // There is nothing to retry, so a snack is shown and next and the
                            // video are restored instead of offering RETRY.
                            showSnack(string(R.string.error_no_scenes_data), BaseActivity.SNACK.ERROR)
                            setViewState(VIEW_STATE.DOWNLOAD_RETRY_CANCELLED)
                            "no_scenes_data"
                        }
                        else -> {
                            // Any other error switches the dialog, opening it if needed, to its
                            // RETRY state. Retry there calls downloadScenes again through DOWNLOAD_RETRY.
                            setViewState(VIEW_STATE.DOWNLOAD_FAIL)
                            "unknown"
                        }
                    })

                })
        }

    }


    /**
     * Formats the responder text with the poster's name and a size string. The size string is
     * empty when getScenesDownloadSize is null or 0. Example: 0 gives "" and the sentence has no
     * size, while a positive size is passed through getCustomizedBytes into text_bytes.
     */
    internal fun getProgressDialog(): CollabDownloadProgressDialog {
        return CollabDownloadProgressDialog.newInstance(
            baseActivity, string(R.string.text_extra_info_responder).format(
                collaborationPost?.user?.name,
                {
                    if ((collaborationPost?.getScenesDownloadSize() ?: 0L) > 0L) {
                        string(R.string.text_bytes).format(
                            collaborationPost?.getScenesDownloadSize()?.let { getCustomizedBytes(it) }
                        )
                    } else ""
                }.invoke()
            )
        ).setListener(object : DialogListener {
            // Cancels by tag; the failure that follows is mapped by downloadScenes to a view
            // state.
            override fun onNegativeAction(dialog: RizzleDialog) {
                NetworkClient.cancelDownload(NETWORK_TAG)
            }

            override fun onPositiveAction(dialog: RizzleDialog) {}
            // Retry passes through DOWNLOAD_RETRY, so downloadScenes runs again and the existing
            // dialog is switched back to DOWNLOADING.
            override fun onRetryAction(dialog: RizzleDialog) {
                setViewState(VIEW_STATE.DOWNLOAD_RETRY)
            }

            // Giving up after a failure restores next and the video.
            override fun onRetryOkAction(dialog: RizzleDialog) {
                setViewState(VIEW_STATE.DOWNLOAD_RETRY_CANCELLED)
            }
        })
    }

    companion object {
        /**
         * The id travels in the arguments so it survives fragment re-creation; readers fall back
         * to "" when it is absent.
         */
        fun newInstance(postId : String?): CollabPreviewFragment {
            val args = Bundle()
            args.putString(POST_ID, postId)
            val fragment = CollabPreviewFragment()
            fragment.arguments = args
            return fragment
        }
        private const val POST_ID = "POST_ID"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_collab_preview, container, false)
    }

    /**
     * Needs the view to exist, so it is called from onViewCreated. The error button refetches with
     * the same id, and the left icon goes through the activity's back handling, which ends in
     * onBackPressed below.
     */
    private fun initViewsAndListeners(){
        requireView().findViewById<ImageView>(R.id.right_icon).hide()
        requireView().findViewById<TextView>(R.id.error_action_btn).touch {
            fetchPost(arguments?.getString(POST_ID, ""))
        }
        requireView().findViewById<ImageView>(R.id.left_icon).touch(TouchType.ICON) {
            baseActivity?.onBackPressed()
        }

        requireView().findViewById<AppCompatImageView>(R.id.btn_next).touch(TouchType.ICON) {
            proceedToNextScreen()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewsAndListeners()
        // Runs on every view creation, so a recreated view loads the post again.
        fetchPost(arguments?.getString(POST_ID, ""))
    }

    private fun loadPlayer(){
        loadThumbnail()
        resumePlayer()
    }

    /**
     * The thumbnail covers the player until exoListener hides it when playback starts.
     */
    private fun loadThumbnail() {
        Glide.with(this)
            .load(collaborationPost?.video?.thumbnailUrl, size = ImageResolution.FULL_SCREEN_VIDEO_THUMBNAIL)
            .into(requireView().findViewById<AppCompatImageView>(R.id.thumbnail))
        requireView().findViewById<AppCompatImageView>(R.id.thumbnail).show()
    }

    /**
     * When isCollabForYou is true the bottom sheet opens first. When it is false, or the context
     * or flag is missing, the download starts at once.
     */
    private fun proceedToNextScreen(){
        collaborationPost?.context?.isCollabForYou?.let { isCollabForYou ->
            if (isCollabForYou) {
                openBottomSheet()
            }else{
                downloadScenes()
            }
        }?: downloadScenes()
    }

    /**
     * One layout holds three rows that share child ids, so each row is looked up first and then
     * filled with its own icon and texts.
     */
    private fun openBottomSheet() {
        val sheet = RizzleBottomSheet(requireContext())
        val view =
            LayoutInflater.from(requireContext()).inflate(R.layout.layout_collab_responder_action, null, false)
        view.findViewById<View>(R.id.accept_layout).findViewById<AppCompatImageView>(R.id.action_icon).setImageResource(R.drawable.ic_white_tick)
        view.findViewById<View>(R.id.accept_layout).findViewById<TextView>(R.id.title).text = string(R.string.text_accept_collab_request_title)
        view.findViewById<View>(R.id.accept_layout).findViewById<TextView>(R.id.sub_title).text = string(R.string.text_accept_collab_request_sub_title)
        view.findViewById<View>(R.id.reject_layout).findViewById<AppCompatImageView>(R.id.action_icon).setImageResource(R.drawable.ic_close_icon_small)
        view.findViewById<View>(R.id.reject_layout).findViewById<TextView>(R.id.title).text = string(R.string.text_reject_collab_request_title)
        view.findViewById<View>(R.id.reject_layout).findViewById<TextView>(R.id.sub_title).text = string(R.string.text_reject_collab_request_sub_title)
        view.findViewById<View>(R.id.restrict_layout).findViewById<AppCompatImageView>(R.id.action_icon).setImageResource(R.drawable.ic_restrict)
        view.findViewById<View>(R.id.restrict_layout).findViewById<TextView>(R.id.title).text = string(R.string.text_restrict_user_title)
        view.findViewById<View>(R.id.restrict_layout).findViewById<TextView>(R.id.sub_title).text = string(R.string.text_restrict_user_sub_title)

        // Sends the chosen action. The sheet is dismissed and next is disabled while the request
        // runs. doFinally enables next again on success and on error alike; it looks the view up
        // again and skips the step if the view is gone.
        val onAction = { action: COLLAB_ACTION ->
            secondaryModel.collabAction(collaborationPost?.id, action)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    sheet.dismiss()
                    this@CollabPreviewFragment.view?.findViewById<AppCompatImageView>(R.id.btn_next)?.disable()
                }.doFinally {
                    this@CollabPreviewFragment.view?.findViewById<AppCompatImageView>(R.id.btn_next)?.enable()
                }.subscribe({
                    // Only ACCEPT goes on to download. Decline or restrict records result code 10
                    // with the post id and the NOTIFICATION_ID from the launching intent, then
                    // leaves through onBackPressed, which passes them to exitScreen.
                    if(action != COLLAB_ACTION.ACCEPT){
                        resultCode = 10
                        resultIntent.putExtra("post", collaborationPost?.id)
                        resultIntent.putExtra(
                            "NOTIFICATION_ID",
                            baseActivity?.intent?.getStringExtra("NOTIFICATION_ID")
                        )
                        baseActivity?.onBackPressed()
                    }else{
                        downloadScenes()
                    }
                }, {
                    // Uses the server's message when the error is an ApiErrorException, and the
                    // generic network text otherwise.
                    showSnack(
                        (it as? ApiErrorException)?.error?.message
                            ?: string(R.string.network_error_text),
                        BaseActivity.SNACK.ERROR
                    )
                })
        }
        view.findViewById<View>(R.id.accept_layout).touch {
            onAction(COLLAB_ACTION.ACCEPT)
        }
        view.findViewById<View>(R.id.reject_layout).touch {
            onAction(COLLAB_ACTION.DECLINE)
        }
        view.findViewById<View>(R.id.restrict_layout).touch {
            onAction(COLLAB_ACTION.DECLINE_RESTRICT)
        }
        sheet.setCustomView(view)
        sheet.show()
    }

    /**
     * The JvmName avoids a JVM signature clash with the setter generated for the public
     * collaborationPost property.
     */
    @JvmName("updateCollaborationPost")
    private fun setCollaborationPost(collaborationPost: ForYouFeed) {
        this.collaborationPost = collaborationPost
        // Keeps the shared model's parcel in step with the loaded post; the download analytics
        // read collabPostId from it.
        model.updateParcel(collaborationPost)
    }

    /**
     * Clears the creation session and exits with the current resultCode and resultIntent.
     * Returning true marks the back press as handled. The host must be a VideoCreationActivity,
     * because the cast fails otherwise.
     */
    override fun onBackPressed(): Boolean {
        model.clearSession(true)
        (baseActivity as VideoCreationActivity).exitScreen(resultIntent, resultCode)
        return true
    }

    /**
     * Does nothing when isContextValid returns false, so late Rx callbacks leave the views
     * untouched. viewState has already been written by setViewState, though.
     */
    private fun setState(state: VIEW_STATE) {
        if (isContextValid() == false) return
        when (state) {
            VIEW_STATE.LOADING -> {
                requireView().findViewById<ProgressBar>(R.id.progress_bar).show()
                requireView().findViewById<View>(R.id.error_layout).gone()
                requireView().findViewById<AppCompatImageView>(R.id.btn_next).hide()
            }
            // Also closes any dialog left from an earlier attempt.
            VIEW_STATE.LOADED -> {
                requireView().findViewById<View>(R.id.error_layout).gone()
                requireView().findViewById<AppCompatImageView>(R.id.btn_next).show()
                loadPlayer()
                processingDialog?.dismiss()
                processingDialog = null
            }
            VIEW_STATE.ERROR -> {
                requireView().findViewById<ProgressBar>(R.id.progress_bar).gone()
                requireView().findViewById<View>(R.id.error_layout).show()
                requireView().findViewById<AppCompatImageView>(R.id.btn_next).hide()
            }
            // On the first start processingDialog is still null and the call is skipped; on a
            // retry the existing dialog goes back to DOWNLOADING.
            VIEW_STATE.DOWNLOAD_STARTED -> {
                player?.playWhenReady = false
                requireView().findViewById<AppCompatImageView>(R.id.btn_next).disable()
                processingDialog?.setState(CollabDownloadProgressDialog.PROGRESS_STATE.DOWNLOADING)
            }
            VIEW_STATE.DOWNLOAD_COMPLETED -> {
                // Navigates only when resumed; otherwise viewState stays DOWNLOAD_COMPLETED and
                // onResume does the navigation.
                if(isResumed) (baseActivity as VideoCreationActivity).setState(VideoCreationActivity.Destination.CAPTURE_VIDEO_FROM_COLLAB_PREVIEW)
                processingDialog?.dismiss()
                downloadListener = null
                processingDialog = null
            }
            VIEW_STATE.DOWNLOAD_FAIL -> {
                // A failure can come before any progress update, and then no dialog exists yet.
                if (processingDialog == null) {
                    processingDialog = getProgressDialog().apply {
                        show()
                        // The dialog's view is made now, so RETRY below is not reset to DOWNLOADING.
                        baseActivity?.supportFragmentManager?.executePendingTransactions()
                    }
                }
                processingDialog?.setState(CollabDownloadProgressDialog.PROGRESS_STATE.RETRY)
            }
            // Resumes the video; resumePlayer's check passes because viewState is already
            // DOWNLOAD_CANCELLED.
            VIEW_STATE.DOWNLOAD_CANCELLED -> {
                processingDialog?.dismiss()
                resumePlayer()
                requireView().findViewById<AppCompatImageView>(R.id.btn_next).enable()
                downloadListener = null
                processingDialog = null
            }
            VIEW_STATE.DOWNLOAD_RETRY -> {
                downloadScenes()
            }
            VIEW_STATE.DOWNLOAD_RETRY_CANCELLED ->{
                requireView().findViewById<AppCompatImageView>(R.id.btn_next).enable()
                resumePlayer()
                downloadListener = null
                processingDialog = null
            }
        }
    }

    /**
     * Reuses an existing player and only sets playWhenReady. Otherwise it builds a looping player,
     * prepares it from a cache source for the post's uri and binds it to the PlayerView without
     * controls. If the cache source is null the player is left unprepared. Example: LOADED arrives
     * before onResume, so isResumed is false and the player is built paused; onResume then calls
     * this again and play starts.
     */
    private fun resumePlayer() {
        if(collaborationPost == null) return
        // Evaluated at each use, so it always reflects the current viewState. Play is allowed only
        // while resumed and in LOADED, DOWNLOAD_CANCELLED or DOWNLOAD_RETRY_CANCELLED.
        val playState = {
            isResumed && (viewState == VIEW_STATE.LOADED
            || viewState == VIEW_STATE.DOWNLOAD_CANCELLED
            || viewState == VIEW_STATE.DOWNLOAD_RETRY_CANCELLED)}
        if(player != null){
            player?.playWhenReady = playState.invoke()
        }else{
            player = ExoHelper.getDefaultExoInstance().apply {
                repeatMode = Player.REPEAT_MODE_ONE
                exoListener?.let { listener -> addListener(listener) }
            }
            ExoHelper.getCacheDataSource(collaborationPost?.uri, true)?.let {
                player?.prepareGood(it)
            }
            player?.playWhenReady = playState.invoke()
            requireView().findViewById<PlayerView>(R.id.video_view).apply {
                useController = false
                this.player = this@CollabPreviewFragment.player
            }
        }
    }

    /**
     * The listener is removed before release so it can no longer reach the view. Setting player to
     * null makes the next resumePlayer build a new instance.
     */
    private fun releasePlayer() {
        exoListener?.let { player?.removeListener(it) }
        player?.stop(false)
        player?.release()
        player = null
    }

    /**
     * The field is written before setState runs, because branches there, such as resumePlayer,
     * read viewState.
     */
    private fun setViewState(viewState: VIEW_STATE) {
        this.viewState = viewState
        setState(viewState)
    }

    /**
     * A download that completed while the fragment was in the background forwards the activity
     * here; every other state simply restores playback.
     */
    override fun onResume() {
        super.onResume()
        if(viewState == VIEW_STATE.DOWNLOAD_COMPLETED){
            (baseActivity as VideoCreationActivity).setState(VideoCreationActivity.Destination.CAPTURE_VIDEO_FROM_COLLAB_PREVIEW)
        }else{
            resumePlayer()
        }
        setDisplayFlag(true)
    }

    /**
     * Pauses only; the player itself is kept until onStop.
     */
    override fun onPause() {
        super.onPause()
        player?.playWhenReady = false
        setDisplayFlag(false)
    }

    /**
     * Frees the player whenever the fragment is no longer visible; onResume rebuilds it.
     */
    override fun onStop() {
        super.onStop()
        releasePlayer()
        logFragmentActivityEvent(RizzleEvent.in_collab_preview)
    }

    /**
     * Closes the dialog and disposes the download so that its callbacks stop arriving once the
     * view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        processingDialog?.dismiss()
        processingDialog = null
        videoDownloadSubscription?.dispose()
    }
}
