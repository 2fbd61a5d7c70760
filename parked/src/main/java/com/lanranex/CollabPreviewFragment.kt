/*
 * Fetches a post by the string passed in the fragment arguments, shows its thumbnail and a looping
 * video preview, and lets the user continue either by downloading the post's scenes or, when the
 * post is a collab request for them, by accepting, declining or restricting first. Every screen
 * change goes through setStateAndHandle, which records a PreviewState and then lets handleState
 * update the views, the player and the download progress dialog. The player is built lazily once a
 * feed exists, paused in onPause and released in onStop. A completed download sends the host
 * VideoCreationActivity to capture, while a decline or restrict sets result code 10 and backs out.
 */
package com.lanranex

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import com.app.resources.getString2
import com.bumptech.glide.Glide
import com.dialog.CollabDownloadProgressDialog
import com.dialog.DialogActionListener
import com.dialog.RizzleDialog
import com.zalvovel.CreationViewModel
import com.zalvovel.DiscoveryViewModel
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.nexus.math.DownloadCallback
import com.nexus.math.ImageSize
import com.nexus.math.MediaSourceFactory
import com.nexus.math.PlayerEventListener
import com.nexus.math.ViewKind
import com.nexus.math.addJsonBoolean
import com.nexus.math.addJsonString
import com.nexus.math.addItemSafely
import com.nexus.math.disableView
import com.nexus.math.formatFileSize
import com.nexus.math.hideView
import com.nexus.math.loadUrlImage
import com.nexus.math.makeInvisible
import com.nexus.math.makeVisible
import com.nexus.math.prepare
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.showView
import com.nq.Schedulers
import com.rp.AndroidSchedulers
import com.belvitro.RizzleBottomSheet
import com.evvalia.BaseActivity
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.models.ApiErrorException
import com.mivolix.mitania.models.NoScenesData
import com.mivolix.mitania.models.Progress
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import com.tp.Disposable
import okhttp3.internal.http2.StreamResetException

class CollabPreviewFragment : BaseUploadFragment() {

    companion object {
        /**
         * The string is stored under "POST_ID", and loadFeed reads it back with a default of ""
         * and passes it to fetchPost2, both on first view creation and from the retry button.
         */
        fun newInstance(creatorUID: String?): CollabPreviewFragment {
            val fragment = CollabPreviewFragment()
            val args = Bundle()
            args.putString("POST_ID", creatorUID)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getScreenName(): String = screenName

    /**
     * DOWNLOAD_RETRY never stays current for long, because handling it starts a new download whose
     * subscription immediately moves the state to DOWNLOAD_STARTED.
     */
    enum class PreviewState {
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

    private val screenName = "CollabPreview"
    private var player: ExoPlayer? = null
    private var feed: ForYouFeed? = null

    private val feedViewModel: CreationViewModel by viewModels(
        ownerProducer = { requireActivity() }
    )

    private val collabViewModel: DiscoveryViewModel by viewModels()

    /**
     * resultCode 11 is kept unless a decline or restrict succeeds. That path switches it to 10 and
     * fills resultIntent, and both are then handed to finishOrReturn in isPlaybackReady.
     */
    private var resultCode = 11
    private val resultIntent = Intent()
    /**
     * Once the player is ready and actually playing, the loader and the thumbnail overlay are
     * hidden so the video shows through. loadThumbnail shows the thumbnail again on every LOADED.
     */
    private var playerListener: PlayerEventListener? = object : PlayerEventListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            if (playbackState == Player.STATE_READY && playWhenReady) {
                hideLoader()
                val ivPlay = requireView().findViewById<AppCompatImageView>(R.id.thumbnail)
                ivPlay.makeInvisible()
            }
        }
    }

    /**
     * This field is read by canPlayPreview, by onResume and by the download progress callback, so
     * it must be written only through setStateAndHandle to stay in step with the UI.
     */
    private var state: PreviewState = PreviewState.LOADING

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_collab_preview, container, false)
    }

    /**
     * The same tag is given to downloadScenes2 and to NetworkClient.cancelDownload, which lets the
     * dialog's negative action cancel this fragment's download. The error branch then treats a
     * StreamResetException as that cancel.
     */
    private val networkTag = CollabPreviewFragment::class.java.simpleName
    /**
     * The dialog is created lazily, either on the first progress update or on a failure. It is
     * dropped on completion, on either cancel state and in onDestroyView.
     */
    private var progressDialog3: CollabDownloadProgressDialog? = null
    private var downloadDisposable: Disposable? = null
    private var collabDisposable: Disposable? = null
    private var downloadListener: DownloadCallback? = null

    private fun setupViews() {
        val fabCamera = requireView().findViewById<ImageView>(R.id.right_icon)
        fabCamera.makeInvisible()

        val btnRetry = requireView().findViewById<TextView>(R.id.error_action_btn)
        btnRetry.setTouchScaleFeedback {
            // Retrying repeats the original fetch with the same argument, passing through LOADING
            // again.
            loadFeed(arguments?.getString("POST_ID", ""))
        }
        requireView().findViewById<ImageView>(R.id.left_icon).setTouchScaleFeedback(ViewKind.ICON) {
            hostActivity?.onBackPressed()
        }
        // The next button either opens the collab response sheet or starts the download, depending
        // on the post (see handleNextAction).
        requireView().findViewById<AppCompatImageView>(R.id.btn_next).setTouchScaleFeedback(ViewKind.ICON) {
            handleNextAction()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        loadFeed(arguments?.getString("POST_ID", ""))
    }

    private fun showLoadedContent() {
        loadThumbnail()
        preparePlayer()
    }

    private fun loadThumbnail() {
        Glide.with(this)
            .loadUrlImage(
                feed?.video?.thumbnailUrl,
                imageSize = ImageSize.FULL_SCREEN_VIDEO_THUMBNAIL
            ).into(requireView().findViewById<AppCompatImageView>(R.id.thumbnail))
        // The thumbnail covers the player until playerListener sees playback start.
        requireView().findViewById<AppCompatImageView>(R.id.thumbnail).showView()
    }

    private fun loadFeed(creatorUID: String?) {
        // doOnSubscribe sets LOADING before any result arrives, and results are handled on the
        // main thread. Any error shows the error layout with its retry button, and the
        // subscription is tracked in disposables.
        this.disposables.addItemSafely(
            feedViewModel.fetchPost2(creatorUID)
                .doOnSubscribe {
                    setStateAndHandle(PreviewState.LOADING)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { feed ->
                        feed.context?.let {
                            eventParams.addJsonBoolean(
                                "is_private_template",
                                it.isCollabForYou
                            )
                        }
                        // updateFeed must run before LOADED is handled, because preparePlayer
                        // returns early while feed is null.
                        updateFeed(feed)
                        setStateAndHandle(PreviewState.LOADED)
                    },
                    {
                        setStateAndHandle(PreviewState.ERROR)
                    }
                )
        )
    }

    /**
     * All three rows inflate the same child ids (btnAction, txtTitle, txtSubTitle), so each lookup
     * first finds its row container to keep the rows apart. Each row sends its own COLLAB_ACTION
     * to performCollabAction.
     */
    private fun showCollabActionDialog() {
        val dialog = RizzleBottomSheet(this.requireContext())
        val view =
            LayoutInflater.from(requireContext()).inflate(
                R.layout.layout_collab_responder_action,
                null,
                false
            )
        view.findViewById<View>(R.id.accept_layout).findViewById<AppCompatImageView>(
            R.id.btnAction
        ).setImageResource(
            R.drawable.ic_white_tick
        )
        view.findViewById<View>(R.id.accept_layout).findViewById<TextView>(R.id.txtTitle).text =
            getString2(R.string.text_accept_collab_request_title)
        view.findViewById<View>(R.id.accept_layout)
            .findViewById<TextView>(R.id.txtSubTitle).text =
            getString2(R.string.text_accept_collab_request_sub_title)
        view.findViewById<View>(R.id.reject_layout).findViewById<AppCompatImageView>(
            R.id.btnAction
        ).setImageResource(
            R.drawable.ic_close_icon_small
        )
        view.findViewById<View>(R.id.reject_layout).findViewById<TextView>(R.id.txtTitle).text =
            getString2(R.string.text_reject_collab_request_title)
        view.findViewById<View>(R.id.reject_layout)
            .findViewById<TextView>(R.id.txtSubTitle).text =
            getString2(R.string.text_reject_collab_request_sub_title)
        view.findViewById<View>(R.id.restrict_layout).findViewById<AppCompatImageView>(
            R.id.btnAction
        ).setImageResource(
            R.drawable.ic_restrict
        )
        view.findViewById<View>(R.id.restrict_layout).findViewById<TextView>(R.id.txtTitle).text =
            getString2(R.string.text_restrict_user_title)
        view.findViewById<View>(R.id.restrict_layout).findViewById<TextView>(R.id.txtSubTitle).text =
            getString2(R.string.text_restrict_user_sub_title)
        view.findViewById<View>(R.id.accept_layout).setTouchScaleFeedback {
            performCollabAction(dialog, Queries.COLLAB_ACTION.ACCEPT)
        }
        view.findViewById<View>(R.id.reject_layout).setTouchScaleFeedback {
            performCollabAction(dialog, Queries.COLLAB_ACTION.DECLINE)
        }
        view.findViewById<View>(R.id.restrict_layout).setTouchScaleFeedback {
            performCollabAction(dialog, Queries.COLLAB_ACTION.DECLINE_RESTRICT)
        }
        dialog.setSingleView(view)
        dialog.show()
    }

    override fun onResume() {
        super.onResume()
        // Coming back to this screen after a finished download goes straight to capture again
        // instead of resuming the preview. Otherwise preparePlayer either resumes the existing
        // player or rebuilds the one released in onStop.
        if (state == PreviewState.DOWNLOAD_COMPLETED) {
            (hostActivity as VideoCreationActivity)
                .navigateToState(
                    VideoCreationActivity.Destination.CAPTURE_VIDEO_FROM_COLLAB_PREVIEW
                )
        } else preparePlayer()
        setKeepScreenOn(true)
    }

    override fun onPause() {
        super.onPause()
        // Only playback is paused here. The player itself is kept until onStop, so a brief pause
        // resumes without rebuilding it.
        player?.playWhenReady = false
        setKeepScreenOn(false)
    }

    override fun onStop() {
        super.onStop()
        // Releasing sets player to null, which makes the next preparePlayer call build a fresh
        // instance.
        releasePlayer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The dialog is dismissed and both Rx subscriptions are disposed, so their callbacks do
        // not run against a view that no longer exists.
        progressDialog3?.dismiss()
        progressDialog3 = null
        downloadDisposable?.dispose()
        collabDisposable?.dispose()
    }

    /**
     * Clears the creation session and returns to the caller with the current resultIntent and
     * resultCode (11 by default, 10 after a decline or restrict), always reporting true.
     */
    override fun isPlaybackReady(): Boolean {
        feedViewModel.clearSession()
        (hostActivity as VideoCreationActivity).finishOrReturn(resultIntent, resultCode)
        return true
    }

    private fun handleNextAction() {
        // A post marked isCollabForYou needs an accept, decline or restrict answer first, and only
        // ACCEPT goes on to download. Every other post, including one with no context, downloads
        // directly.
        if (feed?.context?.isCollabForYou == true) {
            showCollabActionDialog()
        } else {
            startDownload()
        }
    }

    /**
     * The preview plays only in LOADED, DOWNLOAD_CANCELLED and DOWNLOAD_RETRY_CANCELLED. For
     * example, while in DOWNLOAD_STARTED or DOWNLOAD_FAIL, onResume keeps the player paused.
     */
    private fun canPlayPreview(): Boolean =
        isAdded && (state == PreviewState.LOADED || state == PreviewState.DOWNLOAD_CANCELLED || state == PreviewState.DOWNLOAD_RETRY_CANCELLED)

    private fun updateFeed(feedUpdated: ForYouFeed) {
        feed = feedUpdated
        feedViewModel.applyForYouFeed(feedUpdated)
    }

    private fun releasePlayer() {
        // The listener is detached before release so no state callback reaches a released player.
        playerListener?.let { player?.removeListener(it) }
        player?.stop()
        player?.release()
        player = null
    }

    private fun preparePlayer() {
        // There is nothing to play before the feed arrives, for example when onResume runs while
        // LOADING.
        if (feed == null) return
        // An existing player is reused, and only its play flag is refreshed from the current
        // state.
        if (player != null) {
            player?.playWhenReady = canPlayPreview()
            return
        }
        val newPlayer = MediaSourceFactory.createPlayer()
        // REPEAT_MODE_ONE loops the single preview clip indefinitely.
        newPlayer.repeatMode = Player.REPEAT_MODE_ONE
        player = newPlayer
        playerListener?.let { newPlayer.addListener(it) }
        // If no media source is built from the feed's uri, the player is still attached to the
        // view but never prepared.
        val mediaSource = MediaSourceFactory.createMediaSource(feed?.uri, true)
        mediaSource?.let { player?.prepare(it) }
        player?.playWhenReady = canPlayPreview()
        // Controls are hidden, so playback is driven only by playWhenReady as set from the state.
        requireView().findViewById<PlayerView>(R.id.playerView).apply {
            useController = false
            player = this@CollabPreviewFragment.player
        }
    }

    /**
     * When isFragmentReady is false this returns without touching views, but setStateAndHandle has
     * already recorded the state, so onResume and canPlayPreview still see it.
     */
    fun handleState(state: PreviewState) {
        if (!isFragmentReady())
            return
        when (state) {
            PreviewState.LOADING -> {
                showLoadingLayout()
                requireView().findViewById<View>(R.id.error_layout).hideView()
                requireView().findViewById<AppCompatImageView>(R.id.btn_next).makeInvisible()
            }
            PreviewState.LOADED -> {
                requireView().findViewById<View>(R.id.error_layout).hideView()
                requireView().findViewById<AppCompatImageView>(R.id.btn_next).showView()
                showLoadedContent()
                // A dialog left over from an earlier download attempt is closed once content is
                // shown.
                progressDialog3?.dismiss()
                progressDialog3 = null
            }
            PreviewState.ERROR -> {
                hideLoader()
                requireView().findViewById<View>(R.id.error_layout).showView()
                requireView().findViewById<AppCompatImageView>(R.id.btn_next).makeInvisible()
            }
            PreviewState.DOWNLOAD_STARTED -> {
                // The preview is paused and next is disabled for the whole download. The dialog is
                // switched to DOWNLOADING only when it already exists, as on a retry, while on a
                // first attempt the progress callback creates it.
                player?.playWhenReady = false
                requireView().findViewById<AppCompatImageView>(R.id.btn_next)
                    .disableView()
                progressDialog3?.setState(CollabDownloadProgressDialog.DownloadState.DOWNLOADING)
            }
            PreviewState.DOWNLOAD_COMPLETED -> {
                // Navigation is skipped when the fragment is detached, but the state is still
                // recorded, so onResume can navigate later.
                if (isAdded)
                    (hostActivity as VideoCreationActivity).navigateToState(
                        VideoCreationActivity.Destination.CAPTURE_VIDEO_FROM_COLLAB_PREVIEW
                    )
                progressDialog3?.dismiss()
                downloadListener = null
                progressDialog3 = null
            }
            PreviewState.DOWNLOAD_FAIL -> {
                // A failure can arrive before any progress update, so the dialog may not exist yet
                // and is created here.
                if (progressDialog3 == null) {
                    progressDialog3 = createResponderDialog().apply {
                        showInActivity()
                        // The dialog's view is made now, so RETRY below is not reset to DOWNLOADING.
                        hostActivity?.supportFragmentManager?.executePendingTransactions()
                    }
                }
                progressDialog3?.setState(
                    CollabDownloadProgressDialog.DownloadState.RETRY
                )
            }
            // Handled by starting a new download, which replaces downloadDisposable and the
            // listener.
            PreviewState.DOWNLOAD_RETRY -> startDownload()
            // Reached from the dialog's retry-ok action or when the post has no scene data. Next
            // is shown again and the preview resumes, since canPlayPreview allows this state.
            PreviewState.DOWNLOAD_RETRY_CANCELLED -> {
                requireView().findViewById<AppCompatImageView>(R.id.btn_next).makeVisible()
                preparePlayer()
                downloadListener = null
                progressDialog3 = null
            }
            // Reached when the download ends with a StreamResetException. The preview and next
            // button are restored just as for a cancelled retry, and the dialog is dismissed.
            PreviewState.DOWNLOAD_CANCELLED -> {
                progressDialog3?.dismiss()
                preparePlayer()
                requireView().findViewById<AppCompatImageView>(R.id.btn_next).makeVisible()
                downloadListener = null
                progressDialog3 = null
            }
        }
    }

    private fun setStateAndHandle(state: PreviewState) {
        this.state = state
        handleState(state)
    }

    /**
     * A missing or zero size gives "". A positive size is formatted with formatFileSize and
     * inserted into text_bytes, and the result goes into the dialog message.
     */
    private fun buildDownloadSizeText(): String {
        val size =
            if ((feed?.scenesDownloadSize ?: 0L) > 0L) {
                String.format(
                    getString2(R.string.text_bytes),
                    feed?.scenesDownloadSize?.formatFileSize()
                )
            } else {
                ""
            }
        return size
    }

    /**
     * doOnSubscribe closes the sheet and disables next, and doFinally makes next visible again
     * after either success or error. An error shows the API message when it is an
     * ApiErrorException, otherwise a generic network error.
     */
    private fun performCollabAction(dialog: RizzleBottomSheet, action: Queries.COLLAB_ACTION) {
        collabDisposable = collabViewModel.performCollabAction(feed?.id, action).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe {
                dialog.dismiss()
                view?.findViewById<AppCompatImageView>(R.id.btn_next)?.disableView()
            }.doFinally {
                view?.findViewById<AppCompatImageView>(R.id.btn_next)?.makeVisible()
            }.subscribe(
                {
                    if (action == Queries.COLLAB_ACTION.ACCEPT) {
                        // Accepting the request leads straight into the same download path used
                        // for posts that need no response.
                        startDownload()
                    } else {
                        run {
                            // Decline and restrict both return code 10 with the post id and the
                            // NOTIFICATION_ID copied from the host's intent, then leave through
                            // back navigation.
                            resultCode = 10
                            resultIntent.putExtra("post", feed?.id)
                            resultIntent.putExtra(
                                "NOTIFICATION_ID",
                                hostActivity?.intent?.getStringExtra(
                                    "NOTIFICATION_ID"
                                )
                            )
                            hostActivity?.onBackPressed()
                        }
                    }
                },
                { error ->
                    showSnack(
                        (error as? ApiErrorException)?.error?.message
                            ?: getString2(R.string.network_error_text), BaseActivity.SnackType.ERROR
                    )
                }
            )
    }

    private fun startDownload() {
        // Does nothing when no feed is loaded. downloadSuccess and downloadFailed are left empty
        // because the Rx subscription below decides the outcome.
        feed?.let { feed ->
            downloadListener = object : DownloadCallback {
                override fun downloadUpdate(progress: Progress) {
                    // Progress is posted to the main thread and applied only while still added and
                    // in DOWNLOAD_STARTED, so late updates after a cancel, failure or completion
                    // are dropped.
                    uiHandler.post {
                        if (isAdded && state == PreviewState.DOWNLOAD_STARTED) {
                            if (progressDialog3 == null) {
                                progressDialog3 = createResponderDialog()
                                progressDialog3?.showInActivity()
                            }
                            progressDialog3?.updateProgress(progress)
                        }
                    }
                }

                override fun downloadSuccess(filepath: String, isScene: Boolean) {
                }

                override fun downloadFailed(e: Exception) {
                }
            }
            // Each retry overwrites this field with the new subscription.
            downloadDisposable =
                feedViewModel.downloadScenes2(feed, downloadListener, networkTag)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).doOnSubscribe {
                        // The state moves to DOWNLOAD_STARTED before any work runs. The template
                        // download is logged with the collab post id from the segment wrapper.
                        setStateAndHandle(PreviewState.DOWNLOAD_STARTED)
                        log(
                            RizzleEvent.download_template,
                            Bundle().apply {
                                putString(
                                    "templateId",
                                    feedViewModel.getSegmentWrapper().videoCreationParcel
                                        ?.collabPostId
                                )
                            }
                        )
                        eventParams.addJsonBoolean("download_started", true)
                    }
                    .subscribe(
                        {
                            eventParams.addJsonBoolean("download_completed", true)
                            // The completion flag is recorded before handling the state, which
                            // navigates to capture.
                            setStateAndHandle(PreviewState.DOWNLOAD_COMPLETED)
                        },
                        { throwable ->
                            eventParams.addJsonString(
                                "download_failed",
                                when (throwable) {
                                    is StreamResetException -> {
                                        setStateAndHandle(PreviewState.DOWNLOAD_CANCELLED)
                                        "cancelled"
                                    }
                                    is NoScenesData -> {
                                        showSnack(
                                            getString2(R.string.error_no_scenes_data),
                                            BaseActivity.SnackType.ERROR
                                        )
                                        setStateAndHandle(PreviewState.DOWNLOAD_RETRY_CANCELLED)
                                        "no_scenes_data"
                                    }
                                    else -> {
                                        setStateAndHandle(PreviewState.DOWNLOAD_FAIL)
                                        "unknown"
                                    }
                                }
                            )
                        }
                    )
        }
    }

    /**
     * The message combines the creator's name with buildDownloadSizeText, which is empty when the
     * size is unknown. The negative action cancels the network download by networkTag, retry
     * starts a new download, retry-ok gives up and restores the preview, and the positive action
     * does nothing.
     */
    private fun createResponderDialog(): CollabDownloadProgressDialog {
        return CollabDownloadProgressDialog.newInstance(
            hostActivity,
            String.format(
                getString2(R.string.text_extra_info_responder),
                feed?.user?.name,
                buildDownloadSizeText()
            )
        ).setListener(object : DialogActionListener {
            override fun onPositiveAction(dialog: RizzleDialog) {
            }

            override fun onNegativeAction(dialog: RizzleDialog) {
                NetworkClient.cancelDownload(networkTag)
            }

            override fun onRetryAction(dialog: RizzleDialog) {
                setStateAndHandle(PreviewState.DOWNLOAD_RETRY)
            }

            override fun onRetryOkAction(dialog: RizzleDialog) {
                setStateAndHandle(PreviewState.DOWNLOAD_RETRY_CANCELLED)
            }
        })
    }
}
