/*
 * Shows the user's draft videos in a list and keeps each row's upload progress up to date. On
 * every onStart, refreshDrafts shows the loading state and then subscribes to the view model's
 * drafts stream, doing the work on the io scheduler and delivering results on the main thread.
 * setState then shows exactly one of the progress bar, the empty-state text or the list. As an
 * UploadListener, the fragment posts each progress or state callback through handler to update the
 * adapter, and a failed upload reloads the whole list.
 */
package com.mivolix.mitania.views.draftVideos

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.models.Progress
import com.mivolix.mitania.models.UPLOAD_STATE
import com.mivolix.mitania.models.UploadListener
import com.mivolix.mitania.viewModels.DraftsViewModel
import com.mivolix.mitania.views.baseViews.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_drafts.*
import kotlinx.android.synthetic.main.fragment_drafts.view.*
import timber.log.Timber

class DraftsFragment : BaseFragment(), UploadListener {

    val model: DraftsViewModel by viewModels()
    /**
     * The adapter is created with the fragment instance, so the same adapter is reattached
     * whenever the view is recreated.
     */
    var adapter = DraftsAdapter(this)

    enum class VIEW_STATE {
        LOADING,
        LOADED,
        EMPTY
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_drafts, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        header_row_draft.header_text_view.text = getString(R.string.drafts)
        initListeners()
        draft_recycler_view.layoutManager = LinearLayoutManager(context)
        draft_recycler_view.adapter =  adapter
    }

    /**
     * Reloading here rather than in onViewCreated refetches drafts every time the fragment becomes
     * visible again.
     */
    override fun onStart() {
        super.onStart()
        refreshDrafts()
    }

    private fun initListeners() {
        header_row_draft.left_icon.click {
            activity?.onBackPressed()
        }
        header_row_draft.right_icon.gone()
    }

    private fun refreshDrafts() {
        setState(VIEW_STATE.LOADING)
        // The subscription is kept in subscriptions together with the fragment's other
        // disposables.
        subscriptions.plusAssign(
                model.getDraftVideos()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // An empty result skips setPosts, so the adapter keeps any earlier posts and
                    // only hides the list.
                    if (it.isNotEmpty()) {
                        adapter.setPosts(it)
                        setState(VIEW_STATE.LOADED)
                    } else {
                       setState(VIEW_STATE.EMPTY)
                    }
                }, {
                    // An error is handled like an empty result, so the user sees the no-drafts
                    // text rather than an error.
                    Timber.d("refreshDrafts error getting drafts")
                    setState(VIEW_STATE.EMPTY)
                }))
    }

    private fun setState(state: VIEW_STATE) {
        // A late result or callback does nothing when isContextValid is false, and the views are
        // still reached through safe calls.
        if (!isContextValid())
            return
        when (state) {
            VIEW_STATE.LOADING -> {
                progress_bar?.show()
                no_draft_text_view?.gone()
                draft_recycler_view?.gone()
            }
            VIEW_STATE.LOADED -> {
                progress_bar?.gone()
                no_draft_text_view?.gone()
                draft_recycler_view?.show()
            }
            VIEW_STATE.EMPTY -> {
                progress_bar?.gone()
                no_draft_text_view?.show()
                draft_recycler_view?.gone()
            }
        }
    }

    override fun onProgressUpdated(segmentId: String, progress: Progress) {
        // Upload callbacks do not touch the adapter directly; they go through handler first.
        handler.post(object : Runnable{
            override fun run() {
                adapter.updateUploadProgress(segmentId, progress.progressPercent, false)
            }
        })
    }

    override fun onStateUpdated(segmentId: String, state: UPLOAD_STATE) {
        handler.post(object : Runnable{
            override fun run() {
                when (state) {
                    UPLOAD_STATE.SUCCESS -> {
                        // On success the row is set to 100 with the third argument true, unlike
                        // every other update.
                        adapter.updateUploadProgress(segmentId, 100, true)
                    }
                    UPLOAD_STATE.FAILED -> {
                        // After a failure the whole list is refetched instead of changing only the
                        // affected row.
                        refreshDrafts()
                    }
                    UPLOAD_STATE.UPLOADING -> {
                        // When an upload starts or restarts, the row's progress drops back to 0.
                        adapter.updateUploadProgress(segmentId, 0, false)
                    }
                    else -> {}
                }
            }
        })
    }
}
