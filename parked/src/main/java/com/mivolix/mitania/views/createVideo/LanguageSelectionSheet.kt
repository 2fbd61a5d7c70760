/*
 * Bottom sheet that loads languages from the activity-scoped view model into a two-column grid;
 * when one is picked, it saves it as the user's default language and closes. setUpRecyclerView
 * must run before getLanguages, because the success callback writes into the adapter it creates.
 * setState decides which of the list, progress bar and error view is visible, and touching the
 * error view retries the load.
 */
package com.mivolix.mitania.views.createVideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager

import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.viewModels.LanguageSelectionViewModel
import com.mivolix.mitania.views.baseViews.BaseBottomSheetDialogFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.layout_language_selection.*

class LanguageSelectionSheet : BaseBottomSheetDialogFragment() {

    companion object {

        @JvmStatic
        fun newInstance() = LanguageSelectionSheet()

    }

    // Scoped to the host activity, so this sheet shares the same view model instance with that
    // activity.
    val model : LanguageSelectionViewModel by activityViewModels()

    private lateinit var adapter: LanguageSelectionAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.layout_language_selection , container , false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpRecyclerView()
        setState(ViewState.LOADING)
        getLanguages()
        error_layout_view?.click {
            setState(ViewState.LOADING)
            getLanguages()
        }
    }

    private fun setUpRecyclerView(){
        language_selection_rv.layoutManager = GridLayoutManager(context, 2)
        // Touching a row stores its language as the default and closes the sheet.
        adapter = LanguageSelectionAdapter{
            UserManager.updateDefaultLanguage(it.language)
            dismiss()
        }
        language_selection_rv.adapter = adapter
    }

    // Exactly one of the three views is shown in each state.
    private fun setState(state: ViewState) {
        when (state) {
            ViewState.LOADING -> {
                language_selection_rv?.gone()
                progress_bar_view?.show()
                error_layout_view?.gone()
            }
            ViewState.LOADED -> {
                language_selection_rv?.show()
                progress_bar_view?.gone()
                error_layout_view?.gone()
            }
            ViewState.ERROR -> {
                language_selection_rv?.gone()
                progress_bar_view?.gone()
                error_layout_view?.show()
            }
        }
    }

    private fun getLanguages() {
        // The load runs on the io scheduler, while results and errors arrive on the main thread,
        // so both callbacks may touch views.
        subscriptions += model.getLanguages()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnSubscribe { setState(ViewState.LOADING) }
            .subscribe({ languages ->
                setState(ViewState.LOADED)
                adapter.setData(languages)
            }, {
                // The error itself is dropped, and the error view then offers a retry.
                setState(ViewState.ERROR)
            })
    }

    enum class ViewState {
        LOADING, LOADED, ERROR
    }
}
