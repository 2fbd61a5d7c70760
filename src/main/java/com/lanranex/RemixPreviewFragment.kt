/*
 * Shows a remix being prepared, then hands off to the preview screen. onViewCreated starts the
 * export through the activity-scoped CreationViewModel. Its listener feeds a progress bar and, on
 * failure, a retry-or-cancel dialog. When the prepareRemix stream completes, navigateAfterRemix
 * replaces this fragment with PreviewFragment. Alongside this, each onStart builds a looping
 * player over the source posts' playback URLs and each onStop releases it, so a player exists only
 * between those calls. remixDisposable also serves as the flag the back button checks before it
 * asks whether to discard the work.
 */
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
import com.mivolix.mitania.R
import com.app.resources.getString2
import com.dialog.DialogActionListener
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.dialog.StatusType
import com.mivolix.mitania.views.createVideo.PreviewFragment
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
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.views.createVideo.VideoCreationActivity

class RemixPreviewFragment : BaseFragment() {

    private val tag = "RemixPreview"
    private var player: com.google.android.exoplayer2.ExoPlayer? = null

    private var discardDialog: RizzleDialog? = null
    private var remixDisposable: io.reactivex.disposables.Disposable? = null
    /**
     * Holds the value from the last onProgress call; onStop reports it under "data_saved" only
     * when it is above zero.
     */
    private var progress = 0.0f
    private var remixListener: CreationViewModel.ExportListener? = null

    /**
     * activityViewModels shares one CreationViewModel with the host activity, so the session,
     * segmentWrapper and remix posts seen here are the activity's.
     */
    private val remixViewModel: CreationViewModel by activityViewModels()

    /**
     * Attached to every player built in observeRemixPosts and detached again in releasePlayer. On
     * state 3 with playWhenReady set, it hides the common loader and the thumbnail, so the still
     * image covers the view until then.
     */
    private var playerListener: PlayerEventListener? = object : PlayerEventListener() {
        override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
            if (state == 3 && playWhenReady) {
                postHideCommonLoader()
                // requireView throws if the fragment has no view; releasePlayer in onStop detaches
                // this listener before the view can go.
                makeInvisible(requireView().findViewById<AppCompatImageView>(R.id.thumbnail))
            }
        }
    }

    companion object {
        fun newInstance(): RemixPreviewFragment {
            return RemixPreviewFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_remix_preview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Icons are wired before the export starts, so the back arrow works for the whole wait.
        setupActionIcons()
        startRemix()
    }

    private fun setupActionIcons() {
        // Hide right icon
        makeInvisible(requireView().findViewById<ImageView>(R.id.right_icon))

        val leftIcon = requireView().findViewById<ImageView>(R.id.left_icon)
        leftIcon.setTouchScaleFeedbackDefault(ViewKind.ICON) {
            hostActivity?.forceBackPress()
        }
    }

    /**
     * Clears the listener and disposes the export subscription when the fragment itself is
     * destroyed.
     */
    override fun onDestroy() {
        remixListener = null
        remixDisposable?.dispose()
        super.onDestroy()
    }

    private fun releasePlayer() {
        playerListener?.let { player?.removeListener(it) }
        player?.stop()
        player?.release()
        // Nulling the field makes the later player?. calls in onPause, onResume and retry do nothing.
        player = null
    }

    /**
     * Each call builds a fresh listener and subscription and overwrites remixDisposable. The retry
     * action in showRemixErrorDialog calls it again, and the Lottie loader loops (repeatCount -1)
     * for as long as it shows.
     */
    private fun startRemix() {
        val animationView = requireView().findViewById<LottieAnimationView>(R.id.loading_animation)
        animationView.repeatCount = -1
        animationView.playAnimation()
        remixListener = object : CreationViewModel.ExportListener {
            override fun onProgress(percent: Float) {
                progress = 0.0f
                progress += percent
            }

            // Treated as the failure path: it logs, shows the error dialog and increments a
            // counter chosen by isNetworkError, e.g. true adds to "remix_download_failed".
            override fun onFinished(isNetworkError: Boolean) {
                timber.log.Timber.tag("CAPTAIN_REMIX").d("Remix failed isNetworkError -> $isNetworkError")
                showRemixErrorDialog(isNetworkError)
                if (isNetworkError) {
                    eventParams.incrementJsonIntDefault("remix_download_failed")
                } else {
                    eventParams.incrementJsonIntDefault("remix_encode_failed")
                }
            }

            // Drives the progress UI: percent goes to the bar and status to the text, both posted
            // through mainHandler onto the main thread.
            override fun onError(percent: Int, status: String?) {
                timber.log.Timber.tag("CAPTAIN_REMIX").d("Remix progress $percent -> $status")
                // The view can be gone by the time the posted block runs, so both lookups go
                // through view?.
                mainHandler.post {
                    view?.findViewById<ProgressBar>(R.id.progress_bar)?.progress = percent
                    view?.findViewById<TextView>(R.id.progress_text)?.text = status
                }
            }
        }
        // Work runs on the io scheduler and results return on the main thread. doFinally drops the
        // listener however the stream ends. Only completion navigates onward; errors are logged
        // and nothing else.
        remixDisposable = remixViewModel.prepareRemix(remixListener)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .doFinally { remixListener = null }
            .subscribe({ navigateAfterRemix() }, { e -> timber.log.Timber.e(e) })
    }

    /**
     * isNetworkError picks the text: true uses the download_failed strings, false the
     * process_failed ones.
     */
    private fun showRemixErrorDialog(isNetworkError: Boolean) {
        RizzleDialog.create(hostActivity, StatusType.NEUTRAL)
            .setTitle(getString2(if (isNetworkError) R.string.download_failed else R.string.process_failed))
            .setMessage(getString2(if (isNetworkError) R.string.download_failed_sub_text else R.string.process_failed_sub_text))
            .setPositiveText(getString2(R.string.try_again))
            .setNegativeText(getString2(R.string.text_cancel))
            .setListener(object : DialogActionListener {
                // Retry resumes the player, if one exists, and restarts the whole export with a
                // new listener.
                override fun onPositiveAction(d: RizzleDialog) {
                    eventParams.incrementJsonIntDefault("retried_remix")
                    player?.play()
                    startRemix()
                }

                // Cancel stops the export and cancels the download before leaving through the
                // host's back handling.
                override fun onNegativeAction(d: RizzleDialog) {
                    disposeRemixTask()
                    hostActivity?.onBackPressed()
                }
            }).showInActivity()
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
        // keepScreenOn follows the player: off when it is paused here, on when it resumes in onResume.
        view?.keepScreenOn = false
    }

    override fun onResume() {
        super.onResume()
        player?.play()
        view?.keepScreenOn = true
    }

    override fun onStart() {
        super.onStart()
        // The player built from these posts is released in onStop through releasePlayer.
        observeRemixPosts()
    }

    override fun onStop() {
        super.onStop()
        releasePlayer()
        // progress stays 0 until onProgress first runs, so leaving before any progress records
        // nothing.
        if (progress > 0.0f) {
            eventParams.addJsonNumber("data_saved", progress)
        }
        logTimeSpentEvent(RizzleEvent.in_remix_preview)
    }

    override fun onBackPressed(): Boolean {
        // Consumes the back press while remixDisposable is non-null. Only disposeRemixTask resets
        // it to null.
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

                        // If the session requested camera recording, discarding goes back to the
                        // capture step and keeps the session; otherwise the session is cleared and
                        // the activity goes back.
                        if (remixViewModel.segmentWrapper.isCameraRecordingRequested) {
                            (hostActivity as VideoCreationActivity).navigateToState(VideoCreationActivity.Destination.CAPTURE_VIDEO)
                        } else {
                            remixViewModel.clearSession()
                            hostActivity?.onBackPressed()
                        }
                    }

                    override fun onNegativeAction(d: RizzleDialog) {}
                })
            // Keeping the dialog in discardDialog lets navigateAfterRemix dismiss it if the export
            // finishes while it is open.
            discardDialog!!.showInActivity()
            return true
        }
        return false
    }

    override fun getScreenName(): String = tag

    /**
     * Disposes the subscription first, then nulls the field so onBackPressed stops asking, then
     * cancels the download in the view model.
     */
    private fun disposeRemixTask() {
        remixDisposable?.dispose()
        remixDisposable = null
        remixViewModel.cancelRemixDownload()
    }

    private fun navigateAfterRemix() {
        discardDialog?.dismiss()
        val fragment = PreviewFragment.newInstance()
        // addToBackStack is false, so back from the preview does not return to this fragment.
        hostActivity?.navigateToFragment(fragment, addToBackStack = false, withoutAnimation = false)
    }

    private fun observeRemixPosts() {
        // This subscription goes into the base class's disposables, not remixDisposable, so it has
        // no effect on the back-press check.
        disposables.addItemSafely(remixViewModel.getRemixPosts()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe({ posts ->
                val exoPlayer = MediaSourceFactory.createPlayer(enableChunkless = false)
                exoPlayer.repeatMode = 2
                playerListener?.let { exoPlayer.addListener(it) }

                val videoUrls = posts.map { it.playbackUrl }
                // Posts are queued in list order. A URL for which createMediaSource returns null
                // is skipped, so three posts with one failing source give a two-item playlist.
                videoUrls.forEach { url ->
                    MediaSourceFactory.createMediaSource(Uri.parse(url), true)?.let {
                        exoPlayer.addMediaItem(it.mediaItem)
                    }
                }
                exoPlayer.prepare()
                exoPlayer.play()
                // The field is set only after prepare and play. It is then handed to PlayerView
                // with its controls hidden.
                player = exoPlayer

                requireView().findViewById<PlayerView>(R.id.player_view).apply {
                    useController = false
                    this.player = this@RemixPreviewFragment.player
                }
            }, { e ->
                timber.log.Timber.e(e)
                // On a load error, nothing but logging and a non-fatal report happens. No player
                // is created, so the player?. calls elsewhere do nothing.
                ThirdPartyAnalytics.logNonFatalError(e)
            }))
    }
}
