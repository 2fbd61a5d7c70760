/*
 * Shows one explore section's items in a three-column grid, loading pages from the view model and
 * adding more as the user scrolls. Arguments written by newInstance are read in onCreate.
 * onViewCreated then wires the header and retry button, attaches the layout manager, adapter and
 * pagination callback, shows the loading state and requests the first page. Each request's
 * subscription is added to subscriptions. Results either replace or extend the adapter data, and
 * setState switches which of the progress, error and list layouts is visible.
 */
package com.mivolix.mitania.views.exploreScreen.exploreViewAllSection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager

import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.attachPagination
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.viewModels.ExploreViewAllSectionModel
import com.mivolix.mitania.views.baseViews.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.fragment_explore_view_all_section.*

class ExploreViewAllFragment : BaseFragment() {

    private var sectionId: String? = null
    private var sectionName: String? = null
    private var adapter: ExploreViewAllAdapter = ExploreViewAllAdapter(this)
    internal val model: ExploreViewAllSectionModel by viewModels()

    enum class UI_STATE {
        LOADING, LOADED, ERROR
    }

    companion object {
        @JvmStatic
        fun newInstance(sectionName: String?, sectionId: String) = ExploreViewAllFragment().apply {
            arguments = Bundle().apply {
                putString("SECTION_NAME", sectionName)
                putString("SECTION_ID", sectionId)
            }
        }
    }

    // Three columns per row.
    private val mLayoutManager = GridLayoutManager(
        context,
        3
    )

    private fun getPostsData(isPagination: Boolean = false) {
        // When sectionId is null, no request is made.
        subscriptions += sectionId?.let { id ->
            model.getExploreSectionData(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // A page loaded by scrolling is appended to the current items. The first load
                    // or a retry replaces them.
                    if (isPagination) {
                        adapter.addData(it)
                    } else {
                        adapter.setData(it)
                    }
                    // The model's query state decides whether the adapter treats the loaded page
                    // as the last one.
                    adapter.setNoMoreData(model.queryState.isLastCursor())
                    setState(UI_STATE.LOADED)
                }, {
                    // ErrorNoMoreData only marks the end of the data. QueryAlreadyInProgress and
                    // PaginationError are ignored, so the loaded items stay on screen. Any other
                    // error shows the error layout only when nothing is loaded yet, for example a
                    // first load failing with itemCount 0.
                    if (it is ErrorNoMoreData) {
                        adapter.setNoMoreData(true)
                    } else if (!(it is QueryAlreadyInProgress || it is PaginationError)) {
                        if (adapter.itemCount == 0) {
                            setState(UI_STATE.ERROR)
                        }
                    }
                })
        }
    }

    // Each state shows exactly one of the three layouts and hides the other two.
    private fun setState(state: UI_STATE) {
        when (state) {
            UI_STATE.LOADING -> {
                progress_layout.show()
                error_layout.gone()
                recycler_view_all_section.gone()
            }
            UI_STATE.LOADED -> {
                progress_layout.gone()
                error_layout.gone()
                recycler_view_all_section.show()
            }
            UI_STATE.ERROR -> {
                progress_layout.gone()
                recycler_view_all_section.gone()
                error_layout.show()
            }
        }
    }

    private fun setUpViews() {
        left_icon.click {
            activity?.onLeftBackIconPressed()
        }
        right_icon.hide()
        header_text_view.text = sectionName
        // The retry reloads without the pagination flag, so a successful result replaces the
        // adapter data.
        error_action_btn.touch {
            getPostsData()
        }
    }

    private fun setupRecyclerView() {
        recycler_view_all_section?.apply {
            layoutManager = mLayoutManager
        }
        recycler_view_all_section?.apply {
            adapter = this@ExploreViewAllFragment.adapter
        }
        // The callback requests the next page with isPagination true, so its items are appended.
        recycler_view_all_section.attachPagination(5) {
            // pagination last item
            getPostsData(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These keys match the ones written by newInstance. If there are no arguments, both fields
        // stay null and getPostsData does nothing.
        arguments?.let {
            sectionName = it.getString("SECTION_NAME")
            sectionId = it.getString("SECTION_ID")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_explore_view_all_section, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpViews()
        setupRecyclerView()
        // The progress layout shows until the first result or error arrives.
        setState(UI_STATE.LOADING)
        getPostsData()
    }
}
