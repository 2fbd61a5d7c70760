/*
 * Runs the trim-then-download flow for a music track or a sound effect for a host fragment. A trim
 * bottom sheet writes the chosen start and end times onto the item. That triggers either a
 * trim-only job or a download-and-trim job. Downloads show a progress dialog that one shared
 * listener updates through the fragment's handler, and one disposable field holds the running job.
 * On success a track opens the camera and an effect goes back to a sound-effect pager fragment;
 * dispose() tears the flow down.
 */
package com.mivolix.mitania.views.baseViews

import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.inc
import com.mivolix.mitania.models.Progress
import com.mivolix.mitania.models.TrackRepo
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.responseModels.SoundEffectsRepo
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.views.createVideo.soundEffects.SoundEffectPagerFragment
import com.mivolix.mitania.views.customViews.TrackTrimBottomSheet
import com.mivolix.mitania.views.customViews.dialog.DialogListener
import com.mivolix.mitania.views.customViews.dialog.ProgressDialog
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.mivolix.mitania.models.dataModels.SoundEffect
import com.mivolix.mitania.helpers.DownloadListener

import android.util.Log
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class TrackDownloadWrapper(private val fragment: BaseFragment) {
    internal var progressDialog: ProgressDialog? = null
    /**
     * Set by the cancel button so the error that follows a cancelled download is not shown as a
     * network-error snackbar. Only the error handlers clear it.
     */
    private var cancelledByUser = false
    /**
     * Assigned by showTrimBottomSheet before any download reads it. The listener checks
     * isInitialized because reading it unset would throw.
     */
    internal lateinit var selectedTrack: Track
    internal lateinit var selectedEffect: SoundEffect
    private var repo = TrackRepo()
    private var effectRepo = SoundEffectsRepo()
    /**
     * The download methods dispose the previous job before storing a new one, so an older download
     * stops reporting into the current dialog.
     */
    private var downloadDisposable: Disposable? = null
    /**
     * Set just before each download subscribes, so the progress callbacks pick the title of the
     * item now downloading.
     */
    private var downloadingEffect = false

    /**
     * Shared by track and effect downloads. Each callback posts to the fragment's handler, so
     * dialog work runs on that handler's thread whatever thread calls back.
     */
    private var musicDownloadListener: DownloadListener? = object : DownloadListener {
        override fun updateProgress(progress: Progress) {
            fragment.handler.post {
                progressDialog?.setProgress(progress)
                // The title names whichever item the current download is for.
                if (downloadingEffect && this@TrackDownloadWrapper::selectedEffect.isInitialized)
                    progressDialog?.setDynamicTitle(String.format(string(R.string.preparing_song), selectedEffect.name))
                else if (!downloadingEffect && this@TrackDownloadWrapper::selectedTrack.isInitialized)
                    progressDialog?.setDynamicTitle(String.format(string(R.string.preparing_song), selectedTrack.trackName))
            }
        }

        // Success and failure only close the dialog. The follow-up action and the error snackbar
        // come from the Rx subscribers.
        override fun downloadSuccess(filePath: String, local: Boolean) {
            fragment.handler.post {
                progressDialog?.dismissAllowingStateLoss()
                progressDialog = null
            }
        }

        override fun downloadFailed(e: Exception) {
            fragment.handler.post {
                progressDialog?.dismissAllowingStateLoss()
                progressDialog = null
            }
        }

    }

    /**
     * Requires selectedEffect to be set. The dialog cannot be dismissed by the user, so its cancel
     * button is the only way out, and that button cancels requests under the sound-download tag.
     */
    private fun downloadEffect() {
        progressDialog = ProgressDialog.newInstance(fragment.requireActivity())
                .setCancelButton(R.string.text_cancel)
                .setTitle(String.format(string(R.string.preparing_song), selectedEffect.name))
                .setCancellable(false)
                .setListener(object : DialogListener {
                    override fun onNegativeAction(dialog: RizzleDialog) {
                        cancelledByUser = true
                        NetworkClient.cancelDownload("SOUND_DOWNLOADING_NETWORK_TAG")
                    }
                })
        progressDialog?.show()
        downloadDisposable?.dispose()
        downloadingEffect = true
        downloadDisposable = effectRepo.downloadEffectAndTrim(selectedEffect, musicDownloadListener)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    (fragment as? SoundEffectPagerFragment)?.exitWith(selectedEffect)
                }, {
                    // After a user cancel the error stays silent. Resetting the flag here lets the
                    // next real failure show the snackbar.
                    if (!cancelledByUser) fragment.showSnack(R.string.network_error_text)
                    cancelledByUser = false
                })
    }

    private fun trimEffect() {
        // Trims with no progress dialog or cancel button, and nothing runs when it succeeds.
        downloadDisposable = effectRepo.trimSoundEffect(selectedEffect)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ }, {
                    Log.e("TrackDownloadWrapper", "Sound effect trim failed", it)
                    // Unlike the download paths, a trim failure always shows the snackbar, because
                    // the cancel flag is never set on this path.
                    fragment.showSnack(R.string.network_error_text)
                })
    }

    /**
     * Closes the dialog, clears the track repo and disposes the current job so its subscriber no
     * longer calls into the fragment.
     */
    fun dispose() {
        progressDialog?.dismissAllowingStateLoss()
        progressDialog = null
        musicDownloadListener = null
        repo.clear()
        downloadDisposable?.dispose()
    }

    /**
     * Requires selectedTrack, with its trim times, to be set first; showTrimBottomSheet does this.
     * The success and failure counters go into the fragment's event payload.
     */
    fun downloadTrackThenStartRecord() {
        progressDialog = ProgressDialog.newInstance(fragment.requireActivity())
                .setCancelButton(R.string.text_cancel)
                .setTitle(String.format(string(R.string.preparing_song), selectedTrack.trackName))
                .setCancellable(false)
                .setListener(object : DialogListener {
                    override fun onNegativeAction(dialog: RizzleDialog) {
                        cancelledByUser = true
                        NetworkClient.cancelDownload("MUSIC_DOWNLOADN_NETWORK_TAG")
                    }
                })
        progressDialog?.show()
        downloadDisposable?.dispose()
        downloadingEffect = false
        // downloadingEffect is false here, so progress titles use the track name.
        downloadDisposable = repo.downloadMusicAndTrim(selectedTrack, musicDownloadListener)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    fragment.eventPayload.inc("track_download_success")
                    fragment.launchCameraWithTrack(selectedTrack)
                }, {
                    if (!cancelledByUser) fragment.showSnack(R.string.network_error_text)
                    cancelledByUser = false
                    fragment.eventPayload.inc("track_download_failed")
                })
    }

    fun showTrimBottomSheet(track: Track, listener: BaseBottomSheetDialogFragment.DismissListener? = null, title: String? = null, allowSearch: Boolean) {
        // Stored before the sheet opens so downloadTrackThenStartRecord later reads the same
        // object that the trim callback changes.
        selectedTrack = track
        val trimSheet = TrackTrimBottomSheet.newInstance(track, title, allowSearch)
        trimSheet.setMusicBottomSheetListener(object : TrackTrimBottomSheet.TrackListener {
            override fun onTrackTrimmed(trimStartTime: Long, trimEndTime: Long) {
                // The times are written onto the track passed in. For example, a sheet result of
                // 5000 and 20000 is stored on the track, and the download then uses those values.
                track.trimStartTime = trimStartTime
                track.trimEndTime = trimEndTime
                downloadTrackThenStartRecord()
            }
        })
        if (listener != null) trimSheet.setOnDismissListener(listener)
        fragment.eventPayload.inc("trim_sheet_shown")
        trimSheet.show(fragment.childFragmentManager, "MusicTrimBottomSheet")
    }

    /**
     * With onlyTrim true the effect is trimmed in place with no dialog and no exit to the pager.
     * Otherwise it is downloaded under a progress dialog.
     */
    fun showTrimBottomSheet(effect: SoundEffect, listener: BaseBottomSheetDialogFragment.DismissListener? = null, onlyTrim: Boolean) {
        selectedEffect = effect
        val trimSheet = TrackTrimBottomSheet.newInstance(effect)
        trimSheet.setMusicBottomSheetListener(object : TrackTrimBottomSheet.TrackListener {
            override fun onTrackTrimmed(trimStartTime: Long, trimEndTime: Long) {
                // Writes to selectedEffect, not to effect. If another call replaced selectedEffect
                // before this sheet returns, the newer effect gets the times.
                selectedEffect.trimStartTime = trimStartTime
                selectedEffect.trimEndTime = trimEndTime
                if (onlyTrim) trimEffect()
                else downloadEffect()
            }
        })
        if (listener != null) trimSheet.setOnDismissListener(listener)
        fragment.eventPayload.inc("trim_sheet_shown_for_effects")
        trimSheet.show(fragment.childFragmentManager, "MusicTrimBottomSheet")
    }
}
