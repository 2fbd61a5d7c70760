/*
 * Shows a bottom sheet of picture-in-picture shapes that it loads through the activity-scoped
 * video creation view model. The sheet switches between loading, error and loaded views. Tapping a
 * shape either selects it at once or first downloads its background file and then its shape file.
 * Both downloads share one listener whose downloadFileIndex maps each file's progress onto half of
 * a single bar. shapesDownloadInProgress holds the ids of shapes being downloaded, so a shape
 * cannot start a second download until its first one ends.
 */
package com.mivolix.mitania.views.customViews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.helpers.DownloadListener
import com.mivolix.mitania.helpers.getErrorMsg
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.Progress
import com.mivolix.mitania.models.responseModels.PipShape
import com.mivolix.mitania.videoProcessing.camerarecorder.egl.PipRenderer
import com.mivolix.mitania.viewModels.VideoCreationViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseBottomSheetDialogFragment
import com.mivolix.mitania.views.createVideo.pip.CameraPipAdapter
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.pip_bottom_sheet.view.*
import java.util.LinkedHashSet

class CameraPipBottomSheet : BaseBottomSheetDialogFragment() {
    companion object {
        const val TAG = "CameraPipBottomSheet"
        const val PIP_DOWNLOAD_NETWORK_TAG = "PIP_DOWNLOAD_NETWORK_TAG"

        @JvmStatic
        fun newInstance() = CameraPipBottomSheet()
    }

    enum class ViewState {
        LOADING,
                ERROR,
        LOADED,
    }

    /**
     * States passed to the adapter with each progress update for one shape.
     */
    enum class PROGRESS {
        DOWNLOADING,
        SUCCESS,
        FAILED,
    }

    private val model: VideoCreationViewModel by activityViewModels()
    var pipAdapter: CameraPipAdapter? = null
    private var viewState = ViewState.LOADING
    /**
     * Ids of shapes whose two-step download has been subscribed to and has not yet terminated.
     */
    private val shapesDownloadInProgress: MutableSet<String> = LinkedHashSet()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.pip_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dim amount of zero leaves the screen behind the sheet undimmed.
        dialog?.window?.setDimAmount(0f)
        setUpRecyclerView()
        initClickListeners()
        // The adapter is created before the fetch, so the success handler's pipAdapter?.setData
        // has an adapter to fill.
        fetchPipShapes()
    }

    override fun onStop() {
        super.onStop()
        // Logs the sheet event each time the sheet stops.
        logBottomSheetEvent(RizzleEvent.pip_sheet)
    }

    private fun initClickListeners() {
        // Retry fetches again, and the fetch puts the sheet back into LOADING.
        requireView().error_action_btn.touch {
            fetchPipShapes()
        }
    }

    private fun setUpRecyclerView() {
        pipAdapter =
            CameraPipAdapter(model.selectedPipShape.value) {
                // Only SHAPE items that still need their background or shape file go through
                // downloadPip. Every other tap posts the selection straight to the view model.
                if (it.pipType == PipRenderer.PipState
                        .PipType.SHAPE &&
                    (it.bgImageNeedToDownload() || it.shapeNeedToDownload())
                )
                    downloadPip(it)
                else
                    model.selectedPipShape.postValue(it)
            }
        requireView().pip_rv.adapter = pipAdapter
    }

    private fun setViewState(state: ViewState) {
        setState(state)
    }

    /**
     * Each state shows exactly one of the list, error layout and progress layout.
     */
    private fun setState(state: ViewState) {
        when (state) {
            ViewState.LOADING -> {
                requireView().pip_rv.hide()
                requireView().error_layout.gone()
                requireView().progress_bar_layout.show()
            }
            ViewState.ERROR -> {
                requireView().pip_rv.hide()
                requireView().error_layout.show()
                requireView().progress_bar_layout.gone()
            }
            ViewState.LOADED -> {
                requireView().pip_rv.show()
                requireView().error_layout.gone()
                requireView().progress_bar_layout.gone()
            }
        }
    }

    private fun fetchPipShapes() {
        // The fetch runs on the io scheduler and is observed on the main thread. doOnSubscribe
        // shows LOADING before any result arrives.
        subscriptions +=
            model.fetchPipShapes()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    setViewState(ViewState.LOADING)
                }
                .subscribe(
                    {
                        pipAdapter?.setData(model.pipShapes)
                        setViewState(ViewState.LOADED)
                    },
                    {
                        setViewState(ViewState.ERROR)
                    }
                )
    }


    private fun downloadPip(pipShape: PipShape) {
        // Repeated taps on a shape that is already downloading are ignored.
        if (shapesDownloadInProgress.contains(pipShape.id))
            return

        val pipDownloadListener = object : DownloadListener {
            var downloadFileIndex = 0
            override fun updateProgress(progress: Progress) {
                // The incoming Progress is copied, so the caller's object is not changed. File 0
                // fills the lower half of the bar and file 1 the upper half: a value of 60 becomes
                // 30 for the background and 80 for the shape.
                val progress = Progress(progress.progressValue)
                if (downloadFileIndex == 0)
                    progress.progressValue /= 2
                else
                    progress.progressValue = (progress.progressValue + 100) / 2
                handler.post {
                    pipAdapter?.updateProgress(progress, PROGRESS.DOWNLOADING, pipShape)
                }
            }

            override fun downloadFailed(e: Exception) {
                handler.post {
                    pipAdapter?.updateProgress(null, PROGRESS.FAILED, pipShape)
                }
            }

            override fun downloadSuccess(filePath: String, alertUser: Boolean) {
                // The index is read when the callback fires, not when the posted block runs. By
                // the time the block runs, the chain may already have set the index to 1. SUCCESS
                // is reported only after the second file.
                val finishedFileIndex = downloadFileIndex
                handler.post {
                    if (finishedFileIndex == 1)
                        pipAdapter?.updateProgress(null, PROGRESS.SUCCESS, pipShape)
                }
            }
        }
        pipDownloadListener.downloadFileIndex = 0
        subscriptions += model.downloadPipBg(pipShape, pipDownloadListener)
            .andThen(
                Completable.defer {
                    // defer sets the index to 1 only after the background download completes.
                    // Without it, the index would be set while the chain is being built, and
                    // background progress would map into the upper half.
                    pipDownloadListener.downloadFileIndex = 1
                    return@defer model.downloadPipShape(pipShape, pipDownloadListener)
                }
            )
            .doOnSubscribe { shapesDownloadInProgress.add(pipShape.id) }
            .doAfterTerminate { shapesDownloadInProgress.remove(pipShape.id) }
            .subscribe(
                {
                    // The shape is applied only if the adapter's selected item is still this
                    // shape, so a different pick made during the download is not overridden.
                    if (pipAdapter?.selected == pipShape) {
                        model.selectedPipShape.postValue(pipShape)
                    }

                },
                {
                    // The per-item FAILED state comes from the listener. This handler adds a
                    // snackbar with the error message.
                    showSnack(it.getErrorMsg(), BaseActivity.SNACK.ERROR)
                }
            )

    }


}
