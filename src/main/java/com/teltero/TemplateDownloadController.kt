/*
 * Downloads a template by id through TemplateRepo and, on success, opens a media picker sheet
 * whose selection launches video creation. Both download entry points share one disposable. Each
 * call disposes the previous download before starting and registers the new subscription with the
 * fragment's disposables. downloadNexusMedia runs its own ProgressLoaderDialog, created on
 * subscribe and closed in doFinally, while the listener variant forwards progress and lifecycle
 * events to a DownloadCallback. DownloadCancelled and IOException end silently; other errors show
 * an error snackbar and are logged.
 */
package com.teltero

import com.nexus.math.DownloadCallback
import com.mivolix.mitania.helpers.DownloadListener
import com.mivolix.mitania.views.baseViews.BaseBottomSheetDialogFragment
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import com.nexus.math.addItemSafely
import com.nexus.math.getApiErrorMessage
import com.nexus.math.toJsonString
import com.dialog.DismissListener
import com.dialog.ProgressLoaderDialog
import com.altezo.MediaPickerSheet
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.DownloadCancelled
import com.mivolix.mitania.models.Progress
import com.mivolix.mitania.models.TemplateRepo
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.MediaModel
import com.mivolix.mitania.models.responseModels.Template
import com.mivolix.mitania.views.createVideo.VideoCreationActivity
import java.io.IOException

class TemplateDownloadController(
    private val fragment: BaseFragment,
    private val downloadListenerCallbacks: DownloadListenerCallbacks,
) {

    /**
     * Both methods default to no-ops, so implementers override only what they need.
     * onDownloadStarted fires after the picker is shown, and onProgressDismissed fires when the
     * picker is dismissed.
     */
    interface DownloadListenerCallbacks {
        fun onDownloadStarted() {
            //noop
        }

        fun onProgressDismissed() {
            //noop
        }
    }

    /**
     * Holds only the most recent download. Replacing it after disposing the old one means starting
     * a new download stops the previous subscription.
     */
    private var downloadDisposable: Disposable? = null
    /**
     * Set only in downloadNexusMedia's doOnSubscribe, and cleared by onProgressDismissed.
     */
    private var progressDialog: ProgressLoaderDialog? = null
    private val templateRepo = TemplateRepo()

    /**
     * Stops both the Rx subscription and the repository's own transfer.
     */
    fun cancelDownload() {
        downloadDisposable?.dispose()
        templateRepo.cancelNexusDownload()
    }

    fun downloadNexusMedia(
        type: Queries.PROVENANCE_TYPE?,
        origin: Queries.NEXUS_POST_ORIGIN_TYPE,
        id: String?,
    ) {
        // A null id returns early and leaves any running download untouched.
        if (id == null) return
        downloadDisposable?.dispose()
        downloadDisposable = templateRepo.prepareNexusForMediaSheet(
            id, object : DownloadListener {
                // These are empty because the outcome arrives through the Rx stream's subscribe
                // handlers below.
                override fun downloadFailed(error: Exception) {}
                override fun downloadSuccess(path: String, isCached: Boolean) {}
                // Progress is posted to the main handler before touching the dialog. The dialog
                // may be null if no host activity existed or after doFinally cleared it.
                override fun updateProgress(progress: Progress) {
                    fragment.mainHandler.post {
                        progressDialog?.updateProgress(progress)
                    }
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Without a host activity, no dialog is shown, but the download still proceeds.
                fragment.hostActivity?.let {
                    progressDialog = ProgressLoaderDialog.newInstance(it, false).apply {
                        setOnDismissListener(object : DismissListener {
                            override fun onDismiss(dialog: com.mivolix.mitania.views.customViews.dialog.RizzleDialog) {
                                // Dismissing the progress dialog cancels the transfer in the
                                // repository.
                                templateRepo.cancelNexusDownload()
                            }
                        })
                        show(it.supportFragmentManager, "NewProgressDialog")
                    }
                }
            }
            .doFinally {
                // doFinally runs after success, error or disposal, so the progress dialog is
                // closed in every case.
                onProgressDismissed()
            }
            .subscribe({
                showGallerySheet(it, type, origin)
            }, {
                // Errors of these two types are dropped without a snackbar or log.
                if (it !is DownloadCancelled && it !is IOException) {
                    fragment.showSnack(it.getApiErrorMessage(), BaseActivity.SNACK.ERROR)
                    Timber.e(it)
                }
            })
        // Registering the subscription ties it to the fragment, so disposing the fragment's
        // disposables also ends this download.
        fragment.disposables.addItemSafely(downloadDisposable)
    }

    fun downloadNexusMediaWithListener(
        type: Queries.PROVENANCE_TYPE?,
        origin: Queries.NEXUS_POST_ORIGIN_TYPE,
        id: String?,
        downloadProgressListener: DownloadCallback
    ) {
        if (id == null) return
        downloadDisposable?.dispose()
        downloadDisposable = templateRepo.prepareNexusForMediaSheet(id, object : DownloadListener {
            // Each repository callback is forwarded unchanged to the caller's DownloadCallback.
            override fun updateProgress(progress: Progress) = downloadProgressListener.downloadUpdate(progress)
            override fun downloadFailed(error: Exception) = downloadProgressListener.downloadFailed(error)
            override fun downloadSuccess(path: String, isCached: Boolean) = downloadProgressListener.downloadSuccess(path, isCached)
        })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                downloadProgressListener.downloadStarted()
            }
            .doFinally {
                // Because this is in doFinally, downloadCanceled is reported after success and
                // after errors as well, not only after a cancel.
                downloadProgressListener.downloadCanceled()
            }
            .subscribe({
                showGallerySheet(it, type, origin)
            }, {
                if (it !is DownloadCancelled && it !is IOException) {
                    fragment.showSnack(it.getApiErrorMessage(), BaseActivity.SNACK.ERROR)
                    Timber.e(it)
                }
            })

        fragment.disposables.addItemSafely(downloadDisposable)
    }

    fun showGallerySheet(
        template: Template,
        type: Queries.PROVENANCE_TYPE?,
        origin: Queries.NEXUS_POST_ORIGIN_TYPE
    ) {
        // A missing config or an empty photos list shows an error snack, logs a non-fatal error
        // and skips the picker.
        if (
            template.templateConfig?.photos.isNullOrEmpty()
        ) {
            fragment.showSnack(R.string.template_renderer_error, BaseActivity.SNACK.ERROR)
            ThirdPartyAnalytics.logNonFatalError(Exception("Template Config Extraction failed. $template"))
        } else {
            MediaPickerSheet.create(
                template.id,
                template.templateConfig?.userEditableMedia,
                true,
                type?.name
            ).apply {
                setListener(
                    GalleryCallback(
                        template,
                        this,
                        type,
                        origin
                    )
                )
                setDismissListener(object : BaseBottomSheetDialogFragment.DismissListener {
                    override fun onDismiss() {
                        downloadListenerCallbacks.onProgressDismissed()
                    }
                })
                show(fragment.childFragmentManager, "GALLERY_SHEET")
                // Reported only after the picker sheet has been shown.
                downloadListenerCallbacks.onDownloadStarted()
            }
        }
    }

    /**
     * A second call finds progressDialog null and does nothing.
     */
    fun onProgressDismissed() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    class GalleryCallback(
        private val template: Template,
        private val sheet: MediaPickerSheet,
        private val type: Queries.PROVENANCE_TYPE?,
        private val origin: Queries.NEXUS_POST_ORIGIN_TYPE
    ) : MediaPickerSheet.Listener {
        override fun onMediaSelected(list: List<MediaModel>) {
            // An empty selection is ignored and the sheet stays open.
            if (list.isEmpty()) return
            // The selection is stored on the template before toJsonString serializes the template
            // into the intent.
            template.setSelectedList(list)
            sheet.dismiss()
            // If the sheet has no host, the sheet is still dismissed but no activity is launched.
            sheet.host?.launchIntent(
                VideoCreationActivity.createTemplateIntent(
                    sheet.requireContext(),
                    template.toJsonString(),
                    type,
                    origin
                )
            )
        }
    }
}
