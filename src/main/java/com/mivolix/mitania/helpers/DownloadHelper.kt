/*
 * Runs file downloads for a fragment, reports them to one DownloadListener and ties them to the
 * fragment's view lifecycle. startDownload stores the listener, records the URL in pendingUrls and
 * hands NetworkClient a callback that turns network results into listener calls. Stopping the
 * view, or confirming the stop dialog, cancels every pending URL and drops the listener and
 * dialog. Destroying the view removes the observer.
 */
package com.mivolix.mitania.helpers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.dialog.StatusType
import com.logging.Logger
import com.nexus.math.DeviceHelper
import com.nexus.math.addItemSafely
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.customViews.dialog.DialogListener
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.mivolix.mitania.R
import com.mivolix.mitania.models.DownloadCancelled
import com.mivolix.mitania.models.Progress
import com.mivolix.mitania.models.graphql.NetworkClient
import okhttp3.internal.http2.StreamResetException
import java.io.File
import java.net.UnknownHostException
import io.reactivex.schedulers.Schedulers

/**
 * Reading viewLifecycleOwner in init throws if the fragment has no view, so the helper must be
 * created while the view exists.
 */
class DownloadHelper(private val fragment: BaseFragment) : LifecycleEventObserver {
    /**
     * Unqualified, this is the nested interface below; downloadCallback uses the separate
     * top-level interface that NetworkClient reports to.
     */
    private var listener : DownloadListener? = null
    private var downloadCallback : com.mivolix.mitania.helpers.DownloadListener? = null
    /**
     * This is a set, so starting the same URL twice keeps one entry, and one success removes it
     * for both.
     */
    private val pendingUrls = mutableSetOf<String>()
    private var dialog : RizzleDialog? = null

    init {
        fragment.viewLifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        Logger.tag("DOWNLOAD_HELPER").debug("onStateChanged $source $event")
        // A stop cancels everything pending rather than pausing it; other events are only logged.
        when(event){
            Lifecycle.Event.ON_STOP -> handleStop()
            Lifecycle.Event.ON_DESTROY -> unregisterObserver()
            else -> {
                Logger.tag("DOWNLOAD_HELPER").debug("onStateChanged do not react")
            }
        }
    }

    fun cancelDownloads() {
        // onCancel is sent even when nothing is pending, provided a listener is set.
        listener?.onCancel()
        if (pendingUrls.isNotEmpty()) {
            Logger.tag("DOWNLOAD_HELPER").debug("downloadAndShare cancelling $pendingUrls")
            pendingUrls.forEach {
                NetworkClient.cancelDownload(it)
            }
            pendingUrls.clear()
        }
        // Clearing the listener means later results from the cancelled requests reach nobody,
        // because the callbacks read the field when they run.
        resetState()
    }

    private fun resetState() {
        downloadCallback = null
        listener = null
        dismissDialog()
    }

    private fun dismissDialog(){
        dialog?.dismiss()
        dialog = null
    }

    fun startDownload(
        downloadSource: DownloadSource,
        downloadUrl: String,
        resume: Boolean,
        listener: DownloadListener,
        sourceFile: File = DeviceHelper.getDcimFile(downloadUrl)
    ) {
        // Starting again before an earlier download ends replaces the listener, so the earlier
        // download's results go to the new listener too.
        this.listener = listener
        this.listener?.onStart()
        downloadCallback = object : com.mivolix.mitania.helpers.DownloadListener {
            override fun downloadFailed(e: Exception) {
                Logger.tag("DOWNLOAD_HELPER").error(e)
                fragment.handler.post {
                    // Checked in order: an unknown host is a failure, and a stream reset whose
                    // message contains CANCEL is a cancel. A DownloadCancelled is also a cancel,
                    // and anything else is a failure. Each branch then resets state.
                    when {
                        e is UnknownHostException -> {
                            this@DownloadHelper.listener?.onFailure(e, downloadSource, downloadUrl)
                            resetState()
                        }
                        e is StreamResetException && e.message?.contains("CANCEL") == true -> {
                            Logger.tag("DOWNLOAD_HELPER").debug("downloadFailed cancelled by user")
                            this@DownloadHelper.listener?.onCancel()
                            resetState()
                        }
                        e is DownloadCancelled -> {
                            Logger.tag("DOWNLOAD_HELPER").debug("downloadFailed user action caused download cancellation")
                            this@DownloadHelper.listener?.onCancel()
                            resetState()
                        }
                        else -> {
                            this@DownloadHelper.listener?.onFailure(e, downloadSource, downloadUrl)
                            resetState()
                        }
                    }
                }
            }

            override fun fileSize(size: Float) {
                Logger.tag("DOWNLOAD_HELPER").debug("fileSize $size bytes")
            }

            override fun downloadSuccess(filePath: String, resume: Boolean) {
                Logger.tag("DOWNLOAD_HELPER").debug("downloadSuccess $filePath $resume")
                fragment.handler.post {
                    // Removes only this URL, so other pending downloads are still cancelled on
                    // stop.
                    pendingUrls.remove(downloadUrl)
                    this@DownloadHelper.listener?.onSuccess(resume, filePath, downloadSource)
                }
            }

            override fun updateProgress(progress: Progress) {
                Logger.tag("DOWNLOAD_HELPER").debug("updateProgress ${progress.progressPercent}")
                // progressPercent is divided by 10, so 750 is reported as 75.0. Unlike the other
                // callbacks, this one is not posted through the handler.
                this@DownloadHelper.listener?.onProgress(progress.progressPercent.toFloat() / 10)
            }
        }
        // The URL is recorded before the request starts, so a stop that arrives during setup still
        // cancels it.
        pendingUrls.add(downloadUrl)
        // The download runs on the io scheduler and its subscription goes into the fragment's
        // subscriptions. These handlers only log, since results reach the listener through
        // downloadCallback.
        fragment.subscriptions.addItemSafely(NetworkClient.downloadFile(downloadUrl, sourceFile, downloadCallback!!, resume).subscribeOn(Schedulers.io())
            .subscribe({ Logger.tag("DOWNLOAD_HELPER").debug("download successful") }, { Logger.tag("DOWNLOAD_HELPER").error(it) }))
    }

    /**
     * Drops the listener and dialog of a finished download and stops following the fragment's
     * lifecycle, so a later stop no longer reports a cancel (TemplateProjectionFeedAdapter calls it
     * after a success).
     */
    fun cleanUp() {
        resetState()
        unregisterObserver()
    }

    private fun unregisterObserver() {
        Logger.tag("DOWNLOAD_HELPER").debug("onDestroy")
        fragment.viewLifecycleOwner.lifecycle.removeObserver(this)
    }

    private fun handleStop() {
        Logger.tag("DOWNLOAD_HELPER").debug("onStop ")
        cancelDownloads()
    }

    fun showStopDialog() {
        dialog = RizzleDialog.newInstance(fragment.requireActivity(), StatusType.ERROR).apply {
            setTitle(R.string.stop_download)
            setMessage(R.string.stop_download_confirmation_message)
            setNegativeText(R.string.resume)
            setPositiveText(R.string.stop)
            setCancellable(false)
            // Resume only dismisses the dialog and leaves the download running. Stop goes through
            // cancelDownloads, which also dismisses and clears the dialog.
            withListener(object : DialogListener {
                override fun onNegativeAction(dialog: RizzleDialog) {
                    this@DownloadHelper.dialog?.dismiss()
                }

                override fun onPositiveAction(dialog: RizzleDialog) {
                    cancelDownloads()
                }

            })
            show()
        }
    }

    interface DownloadListener {
        fun onSuccess(resume: Boolean, filePath: String, downloadSource: DownloadSource)
        fun onProgress(progress: Float)
        fun onFailure(e: Exception, downloadSource: DownloadSource, downloadUrl: String)
        fun onStart()
        fun onCancel()
    }

    enum class DownloadSource {
        SAVE_POST, REACT, GARVIVIK_PLUS
    }

    companion object
}
