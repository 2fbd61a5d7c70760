/*
 * Shows the user's draft videos in a list and keeps upload progress on them current. Drafts are
 * fetched from DraftVideosRepository on every onStart and again whenever an upload reports ready,
 * and each result picks one of three view states: loading, list or empty message. Progress and
 * state callbacks are posted through mainHandler and passed to the adapter per wrapper. Each
 * subscription is added to disposables, and showState does nothing until isFragmentReady is true.
 */
package com.qm

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.resources.getString2
import com.zalvovel.DraftVideosRepository
import com.gt.Logger
import com.nexus.math.addItemSafely
import com.nexus.math.hideView
import com.nexus.math.setDebouncedClickActionDefault
import com.nexus.math.showView
import com.evvalia.BaseBindingFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.logWithDraftCount
import com.mivolix.mitania.databinding.FragmentDraftsBinding
import com.mivolix.mitania.models.UPLOAD_STATE
import com.mivolix.mitania.models.WrapperUploadListener
import com.mivolix.mitania.models.dataModels.SegmentWrapper
import com.mivolix.mitania.views.draftVideos.DraftsAdapter

class DraftsFragment : BaseBindingFragment<FragmentDraftsBinding>(), WrapperUploadListener {

    private val title = "Drafts"
    var adapter = DraftsAdapter(this)
    private val viewModel by viewModels<DraftVideosRepository>()


    override fun getBindingInflater(): ((LayoutInflater, ViewGroup?, Boolean) -> FragmentDraftsBinding) = FragmentDraftsBinding::inflate

    override fun onStart() {
        super.onStart()
        loadDrafts()
    }

    /**
     * A ready upload refetches the whole draft list instead of changing a single row.
     */
    override fun onUploadReady() {
        mainHandler.post {
            loadDrafts()
        }
    }

    override fun getScreenName(): String = title

    override fun initViews() {
        binding.headerRowDraft.titleText.text = getString2(R.string.text_drafts)
        setupHeader()
        binding.draftRecyclerView.layoutManager =
                LinearLayoutManager(requireContext())
        binding.draftRecyclerView.adapter = adapter
        logWithDraftCount(RizzleEvent.screen_draft)

    }

    /**
     * Updates only the row matching wrapper.id; false is passed as the adapter's third flag.
     */
    override fun onProgress(wrapper: SegmentWrapper, progress: Int) {
        mainHandler.post {
            adapter.updateUploadProgress(wrapper.id, progress, false)
        }
    }

    override fun onStateUpdate(wrapper: SegmentWrapper, state: UPLOAD_STATE) {
        mainHandler.post {
            adapter.updateWrapper(wrapper, state)
        }
    }

    private fun setupHeader() {
        binding.headerRowDraft.leftIcon.setDebouncedClickActionDefault {
            baseActivity?.onBackPressed()
        }
        binding.headerRowDraft.rightIcon.hideView()
    }

    /**
     * Shows the loader first, then replaces it with the list or the empty message once the
     * repository responds.
     */
    private fun loadDrafts() {
        showState(LoadState.LOADING)
        disposables.addItemSafely(
                viewModel.loadDraftVideosAsync()
                        .D(com.nq.a.d())
                        .w(com.rp.b.e())
                        .subscribe ({
                            // An empty result leaves the adapter's earlier posts in place and only
                            // hides the list behind the empty message.
                            if(it.isNotEmpty()){
                                adapter.setPosts(it)
                                showState(LoadState.LOADED)
                            } else {
                                showState(LoadState.EMPTY)
                            }
                        },{
                            // A failed load is logged and shown as empty, so the loader is still
                            // hidden.
                            Logger.e(it)
                            showState(LoadState.EMPTY)
                        })
        )
    }

    private enum class LoadState {
        LOADING, LOADED, EMPTY
    }

    /**
     * Each state shows at most one of the list and the empty text, and only LOADING asks for the
     * shared loader.
     */
    private fun showState(state: LoadState) {
        // A result that arrives while the fragment is not ready is dropped, so the views are left
        // unchanged.
        if (!isFragmentReady) return
        when (state) {
            LoadState.LOADING -> {
                postShowCommonLoader()
                binding.noDraftTextView.hideView()
                binding.draftRecyclerView.hideView()
            }
            LoadState.LOADED -> {
                postHideCommonLoader()
                binding.noDraftTextView.hideView()
                binding.draftRecyclerView.showView()
            }
            LoadState.EMPTY -> {
                postHideCommonLoader()
                binding.noDraftTextView.showView()
                binding.draftRecyclerView.hideView()
            }
        }
    }

}
