/*
 * Runs the track and sound-effect flows of an upload fragment: a trim sheet collects a time range,
 * the range is written onto the selected Track or SoundEffect, and a repository call downloads and
 * trims it while a ProgressLoaderDialog shows progress. A track download ends by opening the
 * fragment's trim bottom sheet, and an effect download ends by handing the effect to a
 * SoundEffectsFragment. All flows share one downloadDisposable, one progressDialog and the
 * dismissedByUser flag, so a new request replaces the previous one's handle. release() drops the
 * dialog, the listener and the track repo's state.
 */
package com.evvalia

import com.dialog.BaseDialog
import com.dialog.DialogDismissListener
import com.dialog.ProgressLoaderDialog
import com.quaveza.SoundEffectsFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.Progress
import com.mivolix.mitania.models.TrackRepo
import com.mivolix.mitania.models.dataModels.SoundEffect
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.responseModels.SoundEffectsRepo
import com.mivolix.mitania.models.responseModels.Track
import com.mitania.trackposts.TrackTrimSheet
import com.nexus.math.DownloadCallback
import com.utils.incrementJsonIntDefault

class MediaDownloadPresenter(private val fragment: BaseUploadFragment) {

    private var trackRepo: TrackRepo = TrackRepo()
    private var soundEffectsRepo: SoundEffectsRepo = SoundEffectsRepo()

    private var downloadDisposable: com.tp.c? = null
    /**
     * Set by showTrackTrimSheet; downloadTrack and onTrackDownloadSuccess read it, so calling the
     * public downloadTrack first throws UninitializedPropertyAccessException.
     */
    private lateinit var selectedTrack: Track
    /**
     * Set by showEffectTrimSheet before either effect path reads it.
     */
    private lateinit var selectedEffect: SoundEffect

    /**
     * Tells a user cancel apart from other errors: the dialog's dismiss listener sets it before
     * cancelling the network download. The second callback passed to x then skips the snackbar and
     * resets the flag to false, so the next download reports errors again.
     */
    private var dismissedByUser = false
    private var progressDialog: ProgressLoaderDialog? = null
    /**
     * Passed into the repository calls; each callback posts to fragment.mainHandler so dialog work
     * runs on that handler's thread, and both completion callbacks null progressDialog so later
     * progress posts find nothing to update.
     */
    private var downloadListener: DownloadCallback? = object : DownloadCallback {
        override fun downloadSuccess(filePath: String, ifNotExists: Boolean) {
            fragment.mainHandler.post {
                progressDialog?.X2()
                progressDialog = null
            }
        }

        override fun downloadFailed(e: Exception) {
            fragment.mainHandler.post {
                progressDialog?.X2()
                progressDialog = null
            }
        }

        override fun downloadUpdate(progress: Progress) {
            fragment.mainHandler.post {
                progressDialog?.updateProgress(progress)
            }
        }

    }

    fun release(){
        progressDialog?.W2()
        progressDialog = null
        // With the listener nulled, any later download passes null to the repository, so no dialog
        // updates are posted from here.
        downloadListener = null
        trackRepo.clear()
        downloadDisposable?.f()
    }

    private fun downloadSoundEffect() {
        progressDialog = ProgressLoaderDialog.newInstance(
                fragment.hostActivity, false).setOnDismissListener(object : DialogDismissListener {
            override fun onDismiss(dialog: BaseDialog) {
                dismissedByUser = true
                NetworkClient.cancelDownload("SOUND_DOWNLOADING_NETWORK_TAG")
            }
        })
        progressDialog?.showInActivity()
        downloadDisposable?.f()
        downloadDisposable = soundEffectsRepo.downloadEffectAndTrim(selectedEffect, downloadListener)
                .z(com.nq.a.d())
                .v(com.rp.b.e())
                .x({
                    notifyFragmentEffectSelected()
                }, {
                    if (!dismissedByUser) {
                        fragment.showSnackbar(R.string.network_error_text, BaseActivity.SnackType.ERROR)
                    }
                    dismissedByUser = false
                })
    }

     fun downloadTrack(videoUrl: String, provenance: String) {
        progressDialog = ProgressLoaderDialog.newInstance(
                fragment.hostActivity, false).setOnDismissListener(object : DialogDismissListener {
            override fun onDismiss(dialog: BaseDialog) {
                dismissedByUser = true
                NetworkClient.cancelDownload("MUSIC_DOWNLOADN_NETWORK_TAG")
            }
        })
        progressDialog?.showInActivity()
        downloadDisposable?.f()
        downloadDisposable = trackRepo.downloadMusicAndTrim(selectedTrack, downloadListener)
                .z(com.nq.a.d())
                .v(com.rp.b.e())
                .x({
                    onTrackDownloadSuccess(videoUrl, provenance)
                }, {
                    if(!dismissedByUser){
                        fragment.showSnackbar(R.string.network_error_text, BaseActivity.SnackType.ERROR)
                    }
                    dismissedByUser = false
                        // Counted on every error, including user dismissals, unlike the snackbar.
                        fragment.eventParams.incrementJsonIntDefault("track_download_failed")
                })
    }

    fun showEffectTrimSheet(effect: SoundEffect, listener: BaseBottomSheetFragment.Listener?, withInfo: Boolean, trimTime: Long) {
        selectedEffect = effect
        val bottomSheet = TrackTrimSheet.newEffectInstance(effect, trimTime)
        bottomSheet.setListener(object : TrackTrimSheet.TrimListener {
            override fun onRangeSelected(startTime: Long, endTime: Long) {
                // Reads the field at callback time, so it updates whichever effect the latest
                // showEffectTrimSheet call stored.
                selectedEffect.trimStartTime = startTime
                selectedEffect.trimEndTime = endTime
                // withInfo true trims the effect without a progress dialog; false downloads it
                // under the dialog and passes the result to finishWithEffect.
                if (withInfo) {
                    trimSoundEffect(selectedEffect)
                } else {
                    downloadSoundEffect()
                }
            }
        })
        listener?.let { bottomSheet.setDismissListener(it) }
        fragment.eventParams.incrementJsonIntDefault("trim_sheet_shown_for_effects")
        bottomSheet.k3(fragment.childFragmentManager, "MusicTrimBottomSheet")
    }

    fun showTrackTrimSheet(track: Track, listener: BaseBottomSheetFragment.Listener?, provenance: String, withInfo: Boolean, trimTime: Long, dpRefType: String, dpRefId: String) {
        selectedTrack = track
        val bottomSheet = TrackTrimSheet.newTrackInstance(track, provenance, withInfo, trimTime)
        // The listener gets the same Track instance stored in selectedTrack, so the trim times it
        // writes are the ones downloadTrack sends, unless a later call has replaced selectedTrack.
        bottomSheet.setListener(TrackTrimListener(trimTime, track, this, dpRefType, dpRefId))
        listener?.let { bottomSheet.setDismissListener(it) }
        fragment.eventParams.incrementJsonIntDefault("trim_sheet_shown")
        bottomSheet.k3(fragment.childFragmentManager, "MusicTrimBottomSheet")
    }

    class TrackTrimListener(private val trimTime: Long,
                            private val track: Track,
                            private val presenter: MediaDownloadPresenter,
                            private val dpRefType: String,
                            private val dpRefId: String
    ) : TrackTrimSheet.TrimListener {
        override fun onRangeSelected(startTime: Long, endTime: Long) {
            val start = startTime
            // A trimTime of -1 means the selected range is not capped
            val end = if (trimTime != -1L && endTime - startTime > trimTime)
                startTime + trimTime
            else
                endTime

            track.trimStartTime = start
            track.trimEndTime = end

            // dpRefType and dpRefId fill downloadTrack's videoUrl and provenance parameters in
            // that order and are handed on to fragment.showTrimBottomSheet by
            // onTrackDownloadSuccess.
            presenter.downloadTrack(dpRefType, dpRefId)
        }
    }

    /**
     * Success is ignored and no dialog is shown; an error is logged and shown as a snackbar.
     */
    fun trimSoundEffect(selectedEffect: SoundEffect) {
        // Shares downloadDisposable with both downloads, so starting a trim replaces the handle of
        // any download still running.
        downloadDisposable?.f()
        downloadDisposable = soundEffectsRepo.trimSoundEffect(selectedEffect)
                .z(com.nq.a.d())
                .v(com.rp.b.e())
                .x({
                    doNothing()
                }, {
                    com.logging.Logger.e(it)
                    fragment.showSnackbar(R.string.network_error_text, BaseActivity.SnackType.ERROR)
                })
    }

    private fun doNothing() {
    }

    object NoOpErrorHandler : (Throwable) -> Unit {
        override fun invoke(p1: Throwable) {

        }

    }

    /**
     * The safe cast makes this a no-op when the fragment is not a SoundEffectsFragment.
     */
    private fun notifyFragmentEffectSelected() {
        (fragment as? SoundEffectsFragment)?.finishWithEffect(selectedEffect)
    }

    private fun onTrackDownloadSuccess(videoUrl: String, provenance: String) {
         fragment.eventParams.incrementJsonIntDefault("track_download_success")
            fragment.showTrimBottomSheet(selectedTrack, videoUrl, provenance)
    }
}
