/*
 * Shows the sound effects of one category, passed in as a serialized argument, and forwards taps
 * on them to the parent fragment. Loading starts from onResume, the retry button or the list's
 * pagination listener, and always goes through loadEffects. That call asks the activity-scoped
 * view model for the category's effects and feeds the result to the adapter. Each outcome becomes
 * a LoadState, which updateState hands to renderState on the UI thread to switch the loader, the
 * empty text, the error layout and the list.
 */
package com.quaveza

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.app.resources.ViewIds
import com.app.resources.getString2
import com.zalvovel.SoundEffectsViewModel
import com.nexus.math.addItemSafely
import com.nexus.math.hideView
import com.nexus.math.setOnPaginationListener
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.showView
import com.quaveza.SoundEffectSelectionFragment.LoadState.*
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.dataModels.SoundEffect
import com.mivolix.mitania.models.responseModels.SoundEffectCategory
import com.mivolix.mitania.views.createVideo.soundEffects.SoundEffectsSelectionAdapter
import com.mivolix.mitania.views.createVideo.soundEffects.SoundEffectsSelectionAdapter.EffectActionListener
import com.mivolix.mitania.views.createVideo.soundEffects.SoundEffectsSelectionAdapter.EffectActionListener.EffectAction

class SoundEffectSelectionFragment: BaseUploadFragment(), EffectActionListener {
    enum class LoadState{
        LOADING, LOADED,PAGINATING_IN_RECENT, ERROR,
    }

    companion object {
        fun newInstance(musicCategory: SoundEffectCategory): SoundEffectSelectionFragment {
            return SoundEffectSelectionFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("MUSIC_CATEGORY", musicCategory)
                }
            }
        }
    }

    override fun getScreenName(): String = screenTag
    private val screenTag = "SoundEffectSelection"

    private lateinit var category: SoundEffectCategory
    private val viewModel by activityViewModels<SoundEffectsViewModel>()

    /**
     * Created once per fragment instance rather than per view, so items loaded earlier are still
     * counted when onResume checks itemCount after the view is rebuilt.
     */
    private val adapter = SoundEffectsSelectionAdapter(this, this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reads the key written by newInstance, so the fragment must be created through
        // newInstance; missing arguments make the cast fail.
        category = arguments?.getSerializable("MUSIC_CATEGORY") as SoundEffectCategory
        return inflater.inflate(R.layout.fragment_track_selection_page, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // An empty adapter always gets a full load; a filled one reloads only when the view model
        // has set this category's flag to true, and the flag is then reset so the next resume
        // skips the reload.
        if (adapter.itemCount == 0) {
            loadEffects(false)
        } else {
            if(viewModel.categoryFlags[category.title] == true){
                loadEffects(false)
                viewModel.categoryFlags[category.title] = false
            }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * Actions are passed on only when the parent is a SoundEffectsFragment; under any other parent
     * they are dropped.
     */
    override fun onEffectAction(type: EffectAction, effectData: SoundEffect?) {
        (parentFragment as? SoundEffectsFragment)?.onEffectAction(type, effectData)

    }

    private fun setupViews() {
        requireView().findViewById<RecyclerView>(ViewIds.musicSelectionRecycler).itemAnimator = null
        requireView().findViewById<RecyclerView>(ViewIds.musicSelectionRecycler).adapter = adapter
        requireView().findViewById<TextView>(ViewIds.errorActionBtn).setTouchScaleFeedback {
            loadEffects(false)
        }

        requireView().findViewById<TextView>(ViewIds.musicSelectionEmpty).text =
            R.string.no_effects_available.getString2()
        requireView().findViewById<RecyclerView>(ViewIds.musicSelectionRecycler).setOnPaginationListener {
            loadEffects(true)
        }
    }

    private fun loadEffects(paginate: Boolean) {
        // A full load clears the no-more-data mark left by an earlier end of list, so the reloaded
        // list can page again.
        if (!paginate) adapter.setNoMoreData(false)
        // The "Recent" category is always loaded in full, never paginated
        val x = if (category.id == "Recent") {
            // With paginate true and category "Recent", x becomes false, so the request asks for
            // the whole list and the lambda below then switches the state to LOADING.
            updateState(PAGINATING_IN_RECENT)
            false
        } else paginate


        compositeDisposable.addItemSafely(viewModel.loadEffectsByCategory(
            category.id,
            x
        ).l {
            // Only full loads show the loader; a page request leaves the current list on screen.
            if (!x) updateState(LOADING)
        }.D(com.nq.a.d())
                .w(com.rp.b.e())
                .B({
                    adapter.updateEffects(it, x)
                    // The list is marked complete when the category state's query is blank or the
                    // category is "Recent"; a null category state counts as not complete.
                    adapter.setNoMoreData(viewModel.getCategoryState(category.id)?.isQueryBlank() == true || category.id == "Recent")
                    updateState(LOADED)
                }, { e ->
                    when(e){
                        is ErrorNoMoreData -> adapter.setNoMoreData(true)
                        is QueryAlreadyInProgress, is PaginationError -> {}
                        else -> if(!x){
                            // Other errors show the error layout only for full loads, so a failed
                            // page keeps the items already shown.
                            updateState(ERROR)
                        }
                    }
                }))
    }
    private fun updateState(newState: LoadState) {
        // Without a host activity nothing is rendered.
        hostActivity?.runOnUiThread {
            renderState(newState)
        }
    }

    private fun renderState(state: LoadState) {
        // The result can arrive after the view is gone, so rendering stops unless the fragment is
        // ready.
        if(!isFragmentReady()) return
        when (state) {
            LOADING -> {
                postShowCommonLoader()
                requireView().findViewById<TextView>(ViewIds.musicSelectionEmpty).hideView()
                requireView().findViewById<View>(ViewIds.errorLayout).hideView()
            }
            LOADED -> {
                requireView().findViewById<View>(ViewIds.errorLayout).hideView()
                // A successful load that leaves the adapter empty shows the empty text in place of
                // the list.
                if (adapter.itemCount == 0) {
                    requireView().findViewById<TextView>(ViewIds.musicSelectionEmpty).showView()
                    requireView().findViewById<RecyclerView>(ViewIds.musicSelectionRecycler).hideView()
                } else {
                    requireView().findViewById<RecyclerView>(ViewIds.musicSelectionRecycler).showView()
                    requireView().findViewById<TextView>(ViewIds.musicSelectionEmpty).hideView()
                }
                postHideCommonLoader()
            }
            PAGINATING_IN_RECENT -> {
                postHideCommonLoader()
            }
            ERROR -> {
                requireView().findViewById<View>(ViewIds.errorLayout).showView()
                postHideCommonLoader()
                requireView().findViewById<RecyclerView>(ViewIds.musicSelectionRecycler).hideView()
            }
        }
    }
}
