/*
 * Shows one sound effect category as a list page inside SoundEffectPagerFragment. The category
 * arrives as a serializable argument and is read in onCreateView. Each load asks the
 * activity-scoped SoundEffectSelectionViewModel for that category's effects on the io scheduler
 * and delivers them on the main thread to the adapter, and setState then switches between the
 * progress bar, the list, the empty text and the error layout. Loads start from onResume, the
 * retry button and scroll pagination, while effect actions from list rows are passed up to the
 * parent pager fragment.
 */
package com.mivolix.mitania.views.createVideo.soundEffects

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels

import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.attachPagination
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.responseModels.SoundEffectCategory
import com.mivolix.mitania.viewModels.SoundEffectSelectionViewModel
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.models.dataModels.SoundEffect

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.fragment_track_selection_page.*

class SoundEffectSelectionFragment : BaseFragment(),SoundEffectsSelectionAdapter.EffectActionListener {


    enum class ViewState {
        LOADING, LOADED, PAGINATING_IN_RECENT, ERROR
    }

    private lateinit var category : SoundEffectCategory
    // Scoped to the activity, so all category pages share one model, including its per-category
    // query state and its updateCatTab flags.
    private val model by activityViewModels<SoundEffectSelectionViewModel>()



    private var adapter = SoundEffectsSelectionAdapter(fragment = this, listener = this)

    companion object {
        private const val MUSIC_CATEGORY = "MUSIC_CATEGORY";
        fun newInstance(musicCategory: SoundEffectCategory) = SoundEffectSelectionFragment().apply {
            arguments = Bundle().apply {
                putSerializable(MUSIC_CATEGORY, musicCategory);
            }
        }

    }

    private fun initViews() {
        music_selection_recycler.itemAnimator = null;
        music_selection_recycler.adapter = adapter;
        error_action_btn.touch {
            loadEffects(false)
        }

        music_selection_empty.text = string(R.string.no_effects_available);

        music_selection_recycler.attachPagination {
            loadEffects(true)
        }

    }

    // A non-pagination call resets noMoreData so that the scroll listener may request pages again
    // after a reload.
    private fun loadEffects(isPagination: Boolean) {
        if (!isPagination) adapter.noMoreData = false;
        var paginate = isPagination
        // The Recent category is never paginated: a scroll request there becomes a full reload
        // that replaces the list, and noMoreData is then set to true below.
        if (category.id == "Recent") {
            paginate = false;
            setState(ViewState.PAGINATING_IN_RECENT)

        }
        subscriptions += model.getSoundEffectsByCat(category.id, paginate)
                .doOnSubscribe {
                    if (!paginate) setState(SoundEffectSelectionFragment.ViewState.LOADING)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    adapter.updateEffects(it, paginate);
                    // Paging stops when the view model marks this category's cursor as the last
                    // one, and it always stops for Recent.
                    adapter.noMoreData = model.getQueryState(category.id)?.isLastCursor == true || category.id == "Recent"
                    setState(SoundEffectSelectionFragment.ViewState.LOADED)
                }, {
                    // Only a failed first load that is not a no-more-data, in-progress or
                    // pagination error shows the error layout; a failed page keeps what is already
                    // shown.
                    when {
                        it is ErrorNoMoreData -> adapter.noMoreData = true
                        it is QueryAlreadyInProgress -> {
                        }
                        it is PaginationError -> {
                        }
                        paginate -> {
                        }
                        else -> setState(SoundEffectSelectionFragment.ViewState.ERROR);
                    }
                })
    }


    // Posts to the UI thread because doOnSubscribe sits upstream of subscribeOn and so runs on an
    // io thread.
    private fun setState(state: ViewState) {
        activity?.runOnUiThread {
            // Nothing is touched when isContextValid() is false, since results may arrive after
            // the view is gone.
            if (!isContextValid()) return@runOnUiThread
            when (state) {
                SoundEffectSelectionFragment.ViewState.LOADING -> {
                    music_selection_progress_bar.show()
                    music_selection_empty.gone()
                    error_layout.gone()
                }
                SoundEffectSelectionFragment.ViewState.LOADED -> {
                    error_layout.gone()
                    if (adapter.itemCount == 0) {
                        music_selection_empty.show()
                        music_selection_recycler.gone()
                    } else {
                        music_selection_recycler.show()
                        music_selection_empty.gone()
                    }
                    music_selection_progress_bar.gone()
                }
                SoundEffectSelectionFragment.ViewState.PAGINATING_IN_RECENT -> {
                    music_selection_progress_bar.gone()
                }
                SoundEffectSelectionFragment.ViewState.ERROR -> {
                    error_layout.show()
                    music_selection_progress_bar.gone();
                    music_selection_recycler.gone()

                }
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The argument must be set, as newInstance does; if it is missing, the cast throws here.
        category = arguments?.getSerializable(MUSIC_CATEGORY) as SoundEffectCategory;
        return inflater.inflate(R.layout.fragment_track_selection_page, container, false)
    }

    override fun onEffectAction(type: SoundEffectsSelectionAdapter.EffectActionListener.EffectAction, effect: SoundEffect?) {
        (parentFragment as? SoundEffectPagerFragment)?.onEffectAction(type,effect);
    }

    // The pager resumes only the current page, so each category loads when it is first shown. On a
    // later return it reloads only if the model flagged its title in updateCatTab, and the flag is
    // then cleared.
    override fun onResume() {
            super.onResume()
            if (adapter.itemCount == 0) loadEffects(false);
            else if (model.updateCatTab[category.title] == true) {
                loadEffects(false);
                model.updateCatTab[category.title!!] = false;
            }
        }


            override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
                super.onViewCreated(view, savedInstanceState)
                initViews()
            }
}
