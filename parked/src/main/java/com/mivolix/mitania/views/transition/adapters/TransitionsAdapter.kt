/*
 * Shows a list of video transition effects in a RecyclerView, keeps one selected position, and
 * reports the chosen effect through effectReady. For the GARVIVIK type, an effect that needs
 * downloading is first fetched through downloadEffect. A tap runs through EffectViewHolder's click
 * listener into selectPosition. That method rebinds the old and new rows, cancels any running
 * download, and then either reports the effect or starts a download. Download events arrive
 * through downloadCallback and are posted to the fragment's main handler. A generation check drops
 * events from cancelled downloads, and updateProgressView draws the rest on the selected row.
 */
package com.mivolix.mitania.views.transition.adapters

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import com.app.resources.getDrawable
import com.app.resources.getString
import com.bumptech.glide.Glide
import com.mivolix.mitania.databinding.TransitionItemBinding
import com.dialog.AppDialog
import com.dialog.DialogActionListener
import com.dialog.StatusType
import com.disposables.Disposable
import com.imageoptions.RequestOptions
import com.mainthread.AndroidSchedulers
import com.nexus.math.DownloadCallback
import com.nexus.math.ImageSize
import com.nexus.math.getPlaceholderColor
import com.nexus.math.hideView
import com.nexus.math.loadUrlImage
import com.nexus.math.replaceAll
import com.nexus.math.setVisibilityState
import com.nexus.math.showView
import com.reactive.Completable
import com.scheduling.Schedulers
import com.evvalia.BaseActivity
import com.evvalia.BaseUploadFragment
import com.evvalia.BaseViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.models.Progress
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.responseModels.VideoEffect
import com.mivolix.mitania.views.baseViews.BaseAdapter

class TransitionsAdapter(
        private val fragment: BaseUploadFragment,
        private var transitionType: TransitionType,
        private val downloadEffect: (VideoEffect, DownloadCallback) -> Completable,
        private val effectReady: (VideoEffect) -> Unit
) : BaseAdapter<TransitionsAdapter.EffectViewHolder>() {
    private val effects = mutableListOf<VideoEffect>()
    /**
     * Index 0 is the default: tapping the selected row returns to 0, and for GARVIVIK
     * selectPosition neither scrolls nor downloads at 0.
     */
    private var selectedPosition = 0

    private var downloadDisposable: Disposable? = null
    /**
     * Last status given to updateProgressView, cleared by cancelDownload; the click listener reads
     * it to ignore re-taps while DOWNLOADING.
     */
    private var downloadStatus: DownloadStatus? = null
    /**
     * Bumped by cancelDownload. Each callback captures it before posting, and the posted block
     * runs only if it is unchanged. So an event captured at 3 is discarded if a cancel has raised
     * the value to 4 by the time it runs. It is volatile because the callbacks read it on whatever
     * thread calls them.
     */
    @Volatile
    private var downloadGeneration = 0

    /**
     * Every callback method hops to the main thread before it touches views or downloadStatus.
     */
    private val downloadCallback = object : DownloadCallback {
        override fun downloadUpdate(progress: Progress) {
            val generation = downloadGeneration
            fragment.mainHandler.post { if (generation == downloadGeneration) notifyProgress(progress) }
        }

        override fun downloadSuccess(filePath: String, needsWarning: Boolean) {
            val generation = downloadGeneration
            fragment.mainHandler.post { if (generation == downloadGeneration) notifySuccess() }
        }

        override fun downloadFailed(e: Exception) {
            val generation = downloadGeneration
            fragment.mainHandler.post { if (generation == downloadGeneration) notifyFailed() }
        }

        private fun notifySuccess() {
            updateProgressView(null, DownloadStatus.SUCCESS)
        }

        private fun notifyFailed() {
            updateProgressView(null, DownloadStatus.FAILED)
        }

        private fun notifyProgress(progress: Progress) {
            updateProgressView(progress, DownloadStatus.DOWNLOADING)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EffectViewHolder {
        val viewBinding = TransitionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EffectViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: EffectViewHolder, position: Int) {
        holder.bindEffect(effects[position])
    }

    override fun getItemCount(): Int {
        return effects.size
    }

    /**
     * Matches on name, version and level. A null effect selects index 0, and no match
     * (indexOfFirst gives -1) leaves the selection unchanged. Unlike selectPosition, it never
     * calls effectReady or starts a download.
     */
    fun selectEffect(transitionEffect: VideoEffect?) {
        var selectedIndex = 0
        transitionEffect?.let {
            selectedIndex = effects.indexOfFirst { effect ->
                (it.name == effect.name
                        && it.version == effect.version && it.level == effect.level)
            }
        }

        if (selectedIndex > -1) {
            val previousPosition = selectedPosition
            selectedPosition = selectedIndex

            // Both rows are rebound, so the old one loses its highlight foreground and the new one
            // gains it.
            notifyItemChanged(previousPosition)
            notifyItemChanged(selectedPosition)
            if (selectedPosition != 0)
                // The scroll is posted on the root view, so it runs after the pending rebinds are
                // handled.
                fragment.mRoot?.post {
                    recyclerView?.smoothScrollToPosition(selectedPosition)
                }
        }
    }

    fun addEffects(transitionEffects: List<VideoEffect>) {
        // The selected position is kept, so the highlight stays on the same index of the new list.
        effects.replaceAll(transitionEffects)
        notifyDataSetChanged()
    }

    fun getEffectReady() = effectReady

    fun getFragment() = fragment

    fun getTransitionType() = transitionType

    /**
     * Disposing alone would still let already-posted callbacks land, so the generation bump makes
     * them no-ops. The tagged network call is cancelled too.
     */
    private fun cancelDownload() {
        downloadDisposable?.dispose()
        downloadDisposable = null
        downloadGeneration++
        downloadStatus = null
        NetworkClient.cancelDownload("EFFECT_DOWNLOAD_NETWORK_TAG")
    }

    /**
     * Completion and errors are observed on the main thread. Completion reports the effect, and
     * any error shows a generic snack. Progress does not come through here; it reaches
     * downloadCallback.
     */
    private fun startDownload(effect: VideoEffect) {
        downloadDisposable = downloadEffect(effect, downloadCallback)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    effectReady(effect)
                }, {
                    fragment.showErrorSnack(getString(R.string.error_generic), BaseActivity.SnackType.ERROR)
                })
    }

    /**
     * The status is always recorded. Views change only if the holder at selectedPosition is
     * currently attached; otherwise nothing is drawn.
     */
    fun updateProgressView(progress: Progress?, dStatus: DownloadStatus) {
        downloadStatus = dStatus
        (recyclerView?.findViewHolderForAdapterPosition(selectedPosition) as EffectViewHolder?)?.apply {
            when (dStatus) {
                DownloadStatus.DOWNLOADING -> {
                    viewBinding.ftProgressAnim.showView()
                    viewBinding.ftProgressMask.showView()
                    // Drawable levels run from 0 to 10000
                    val level = (((progress?.progressPercent
                            ?: 0) * 10000) / 100)
                    viewBinding.ftProgressMask.background?.level = level
                }
                DownloadStatus.SUCCESS -> {
                    viewBinding.ftProgressAnim.hideView()
                    viewBinding.ftDownloadIcon.hideView()
                    viewBinding.ftProgressMask.hideView()
                }
                // Unlike SUCCESS, this leaves the download icon as it was.
                DownloadStatus.FAILED -> {
                    viewBinding.ftProgressAnim.hideView()
                    viewBinding.ftProgressMask.hideView()
                }
            }
        }
    }

    /**
     * An inner class, so click handling and binding can read the adapter's list, selection and
     * download state.
     */
    inner class EffectViewHolder(val viewBinding: TransitionItemBinding) : BaseViewHolder<VideoEffect>(viewBinding.root) {
        init {
            bindClickListener(viewBinding.root) {
                // An incompatible effect only shows the dialog and never changes the selection.
                if (!effects[adapterPosition].isCompatible) {
                    showIncompatibleDialog()
                    return@bindClickListener
                }
                // Tapping the already-selected item resets the selection to index 0. For garvivik
                // transitions, the tap is ignored while a download is in progress.
                if (adapterPosition == selectedPosition) {
                    when (transitionType) {
                        TransitionType.BASIC_TRANSITION ->
                            selectPosition(0)
                        TransitionType.GARVIVIK_TRANSITION ->
                            if (downloadStatus == DownloadStatus.DOWNLOADING) {
                            } else {
                                selectPosition(0)
                            }
                    }
                } else selectPosition(adapterPosition)
            }
        }

        /**
         * GARVIVIK items get the download icon logic, and other items have all progress views
         * hidden. The highlight depends on adapterPosition matching selectedPosition at bind time.
         */
        override fun bindEffect(data: VideoEffect) {
            if (data.isGarvivikTransition)
                updateDownloadIcon(data)
            else
                hideProgress()

            if (data.isNoTransition) {
                viewBinding.ftNoTransitionIcon.showView()
                // Clearing the request stops a recycled row from showing an earlier item's
                // preview.
                Glide.with(fragment)
                        .clear(viewBinding.gifHolder)
            } else {
                viewBinding.ftNoTransitionIcon.hideView()
                val requestOpts = RequestOptions.noTransformation().placeholder(ColorDrawable(getPlaceholderColor()))
                loadUrlImage(Glide.with(fragment), data.gifPreviewUrl, requestOpts,
                        ImageSize.EFFECT_THUMBNAIL
                )
                        .into(viewBinding.gifHolder)
            }
            viewBinding.gifHolder.foreground =
                    if (adapterPosition == selectedPosition)
                        getDrawable(R.drawable.rect_bg)
                    else null
        }

        /**
         * Callers pass either 0 or the tapped adapterPosition, so the index is in range for the
         * current list.
         */
        private fun selectPosition(position: Int) {
            val previousPosition = selectedPosition
            selectedPosition = position

            notifyItemChanged(previousPosition)
            notifyItemChanged(selectedPosition)

            val effect = effects[selectedPosition]
            when (transitionType) {
                TransitionType.GARVIVIK_TRANSITION -> {
                    // Any earlier download is cancelled on every GARVIVIK selection, including
                    // position 0 and effects that need no download. This means only the newest
                    // selection's callbacks can update the progress views.
                    cancelDownload()
                    if (selectedPosition != 0) {
                        recyclerView?.smoothScrollToPosition(selectedPosition)
                        // Effects that need a download are reported only after startDownload
                        // completes; the rest are reported at once.
                        if (effect.needToDownload) {
                            startDownload(effect)
                        } else
                            effectReady(effect)
                    } else
                        effectReady(effect)
                }
                TransitionType.BASIC_TRANSITION -> {
                    effectReady(effect)
                }
            }
        }

        fun hideProgress() {
            viewBinding.ftProgressAnim.hideView()
            viewBinding.ftDownloadIcon.hideView()
            viewBinding.ftProgressMask.hideView()
        }

        fun updateDownloadIcon(data: VideoEffect) {
            viewBinding.ftProgressAnim.hideView()
            // The icon appears only on unselected rows that need downloading. The selected row
            // shows progress through updateProgressView instead.
            viewBinding.ftDownloadIcon.setVisibilityState(data.needToDownload &&
                    adapterPosition != selectedPosition && !data.isNoTransition)
        }

        /**
         * The dialog has only a positive button, which opens the store through the host activity;
         * the negative action does nothing.
         */
        private fun showIncompatibleDialog() {
            AppDialog.newInstance(fragment.hostActivity, StatusType.NEUTRAL)
                    .setTitle(getString(R.string.incompatible_title))
                    .setMessage(getString(R.string.incompatible_message))
                    .setPositiveText(getString(R.string.incompatible_positive))
                    .setHideNegativeText(true)
                    .setListener(object : DialogActionListener {
                        override fun onPositiveAction(dialog: AppDialog) {
                            fragment.hostActivity?.openPlayStore()
                        }

                        override fun onNegativeAction(dialog: AppDialog) {
                        }
                    })
                    .showInActivity()
        }
    }

    /**
     * DOWNLOADING blocks re-taps on the selected GARVIVIK row. SUCCESS and FAILED both hide the
     * progress views, but only SUCCESS hides the download icon.
     */
    enum class DownloadStatus {
        DOWNLOADING,
        SUCCESS,
        FAILED
    }

    /**
     * Chooses the click and selection behaviour: only GARVIVIK cancels, downloads, scrolls and
     * blocks re-taps during a download.
     */
    enum class TransitionType {
        GARVIVIK_TRANSITION,
        BASIC_TRANSITION
    }
}
