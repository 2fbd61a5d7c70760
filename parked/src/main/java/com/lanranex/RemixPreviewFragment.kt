package com.lanranex

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.activityViewModels
import com.airbnb.lottie.LottieAnimationView
import com.app.resources.ViewIds
import com.app.resources.getString2
import com.dialog.DialogActionListener
import com.dialog.RizzleDialog
import com.dialog.StatusType
import com.dordavel.PreviewFragment
import com.zalvovel.CreationViewModel
import com.google.android.exoplayer2.ui.PlayerView
import com.nexus.math.MediaSourceFactory
import com.nexus.math.PlayerEventListener
import com.nexus.math.ViewKind
import com.nexus.math.addItemSafely
import com.nexus.math.addJsonNumber
import com.nexus.math.incrementJsonIntDefault
import com.nexus.math.makeInvisible
import com.nexus.math.setTouchScaleFeedbackDefault
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.views.createVideo.VideoCreationActivity

class RemixPreviewFragment : BaseUploadFragment() {

    private val tag = "RemixPreview"
    private var player: com.google.android.exoplayer2.j? = null

    private var discardDialog: RizzleDialog? = null
    private var remixDisposable: com.tp.c? = null
    private var progress = 0.0f
    private var remixListener: CreationViewModel.ExportListener? = null

    private val remixViewModel: CreationViewModel by activityViewModels()

    private var playerListener: PlayerEventListener? = object : PlayerEventListener {
        override fun Y(playWhenReady: Boolean, state: Int) {
            // The loader and thumbnail are hidden only when playWhenReady is set and the state is
            // 3. Other state changes leave them showing.
            if (state == 3 && playWhenReady) {
                postHideCommonLoader()
                makeInvisible(Y0()!!.findViewById<AppCompatImageView>(ViewIds.thumbnail))
            }
        }
    }

    companion object {
        fun create(): RemixPreviewFragment {
            return RemixPreviewFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_remix_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupActionIcons()
        startRemix()
    }

    private fun setupActionIcons() {
        // Hide right icon
        makeInvisible(Y0()!!.findViewById<ImageView>(ViewIds.right_icon))

        val leftIcon = Y0()!!.findViewById<ImageView>(ViewIds.left_icon)
        leftIcon.setTouchScaleFeedbackDefault(ViewKind.ICON) {
            hostActivity?.forceBackPress()
        }
    }

    override fun B1() {
        remixListener = null
        remixDisposable?.f()
        super.B1()
    }

    private fun releasePlayer() {
        playerListener?.let { player?.u(it) }
        player?.stop()
        player?.release()
        // Nulling the field makes the later player?. calls in K1, P1 and retry do nothing.
        player = null
    }

    private fun startRemix() {
        val animationView = Y0()!!.findViewById<LottieAnimationView>(ViewIds.loading_animation)
        // A repeat count of -1 makes Lottie loop the animation with no end.
        animationView.repeatCount = -1
        animationView.A()
        remixListener = object : CreationViewModel.ExportListener {
            override fun onProgress(percent: Float) {
                // Only the last reported percent is kept. Calls with 20 and then 50 leave progress
                // at 50, not 70.
                progress = 0.0f
                progress += percent
            }

            override fun onFinished(isNetworkError: Boolean) {
                com.gt.a.v("CAPTAIN_REMIX").a("Remix failed isNetworkError -> $isNetworkError")
                showRemixErrorDialog(isNetworkError)
                if (isNetworkError) {
                    eventParams.incrementJsonIntDefault("remix_download_failed")
                } else {
                    eventParams.incrementJsonIntDefault("remix_encode_failed")
                }
            }

            override fun onError(percent: Int, status: String) {
                com.gt.a.v("CAPTAIN_REMIX").a("Remix progress $percent -> $status")
                // The view can be gone by the time the posted block runs, so both lookups go
                // through Y0()?.
                mainHandler.post {
                    Y0()?.findViewById<ProgressBar>(ViewIds.progress_bar)?.progress = percent
                    Y0()?.findViewById<TextView>(ViewIds.progress_text)?.text = status
                }
            }
        }
        // The kept disposable is what onBackPressed checks before it offers the discard dialog.
        // Retrying replaces it along with the listener.
        remixDisposable = remixViewModel.prepareRemix(remixListener)
            .z(com.nq.a.d())
            .v(com.rp.b.e())
            .i { remixListener = null }
            .x({ navigateAfterRemix() }, { e -> com.gt.a.e(e) })
    }

    private fun showRemixErrorDialog(isNetworkError: Boolean) {
        RizzleDialog.create(hostActivity, StatusType.NEUTRAL)
            .setTitle(getString2(if (isNetworkError) R.string.download_failed else R.string.process_failed))
            .setMessage(getString2(if (isNetworkError) R.string.download_failed_sub_text else R.string.process_failed_sub_text))
            .setPositiveText(getString2(R.string.try_again))
            .setNegativeText(getString2(R.string.text_cancel))
            .setListener(object : DialogActionListener {
                override fun onPositiveAction(d: RizzleDialog) {
                    eventParams.incrementJsonIntDefault("retried_remix")
                    player?.f()
                    // A retry runs startRemix again, which builds a new listener and subscription.
                    startRemix()
                }

                override fun onNegativeAction(d: RizzleDialog) {
                    disposeRemixTask()
                    // The remix is cancelled before leaving, so it is not left running after the
                    // user gives up.
                    hostActivity?.onBackPressed()
                }
            }).showInActivity()
    }

    override fun K1() {
        super.K1()
        player?.pause()
        // keepScreenOn follows the player: off when it is paused here, on when it resumes in P1.
        keepScreenOn = false
    }

    override fun P1() {
        super.P1()
        player?.f()
        keepScreenOn = true
    }

    override fun R1() {
        super.R1()
        // The player built from these posts is released in S1 through releasePlayer.
        observeRemixPosts()
    }

    override fun S1() {
        super.S1()
        releasePlayer()
        // progress holds the last reported percent. data_saved is recorded only if some progress
        // was reported.
        if (progress > 0.0f) {
            eventParams.addJsonNumber("data_saved", progress)
        }
        logTimeSpentEvent(RizzleEvent.in_remix_preview)
    }

    override fun onBackPressed(): Boolean {
        // Returning true consumes the back press while the dialog is open. False lets the host
        // handle it.
        if (remixDisposable != null) {
            discardDialog = RizzleDialog.create(hostActivity, StatusType.ERROR)
                .setTitle(getString2(R.string.text_discard_changes))
                .setMessage(getString2(R.string.dialog_cancel_message))
                .setPositiveText(getString2(R.string.text_discard))
                .setNegativeText(getString2(R.string.text_cancel))
                .setListener(object : DialogActionListener {
                    override fun onPositiveAction(d: RizzleDialog) {
                        eventParams.incrementJsonIntDefault("remix_processing_cancelled")
                        disposeRemixTask()

                        // When camera recording was requested, the user goes back to capture and
                        // the session is kept. Otherwise the session is cleared first.
                        if (remixViewModel.getSegmentWrapper().isCameraRecordingRequested()) {
                            (hostActivity as VideoCreationActivity).navigateToState(VideoCreationActivity.Destination.CAPTURE_VIDEO)
                        } else {
                            remixViewModel.clearSession()
                            hostActivity?.onBackPressed()
                        }
                    }

                    override fun onNegativeAction(d: RizzleDialog) {}
                })
            discardDialog!!.showInActivity()
            return true
        }
        return false
    }

    override fun getScreenName(): String = tag

    private fun disposeRemixTask() {
        remixDisposable?.f()
        // This is nulled so later back presses no longer show the discard dialog.
        remixDisposable = null
        remixViewModel.cancelRemixDownload()
    }

    private fun navigateAfterRemix() {
        discardDialog?.X2()
        val intent = PreviewFragment.newIntent()
        // The preview replaces this screen without a back stack entry, so back does not return
        // here.
        hostActivity?.openIntent(intent, extendTransition = true, addToBackStack = false)
    }

    private fun observeRemixPosts() {
        disposables.addItemSafely(remixViewModel.getRemixPosts()
            .D(com.nq.a.d())
            .w(com.rp.b.e()).B({ posts ->
                val exoPlayer = MediaSourceFactory.createPlayer()
                exoPlayer.R(2)
                playerListener?.let { exoPlayer.H(it) }

                // URLs are added in post order. A URL for which createMediaSource returns null is
                // skipped, and an empty post list gives a player with no items.
                val videoUrls = posts.map { it.playbackUrl }
                videoUrls.forEach { url ->
                    MediaSourceFactory.createMediaSource(Uri.parse(url), true)?.let {
                        exoPlayer.r(it.g())
                    }
                }
                exoPlayer.a()
                exoPlayer.f()
                // The field is set only after the player is fully set up, so the pause, resume and
                // release paths act on a ready player.
                player = exoPlayer

                Y0()!!.findViewById<PlayerView>(ViewIds.player_view).apply {
                    // Playback controls are hidden.
                    useController = false
                    this.player = this@RemixPreviewFragment.player
                }
            }, { e ->
                com.gt.a.e(e)
                ThirdPartyAnalytics.logNonFatalError(e)
            }))
    }
}
