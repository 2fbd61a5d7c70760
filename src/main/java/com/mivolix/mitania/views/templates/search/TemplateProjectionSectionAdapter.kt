/*
 * Shows the search screen as a vertical list of sections, each hosting its own nested RecyclerView
 * filled by a child adapter. bindResponse rebuilds the list from a suggestion response: an
 * optional SEARCH section first, then HISTORY, then TRENDING. SectionViewHolder uses each
 * SectionData to set up the header, the grid span count, the child adapter and a pool shared by
 * nested lists of the same type. Tapping the history header's right-side text calls
 * removeHistorySection, which drops that row and then asks the fragment to reset its search.
 */
package com.mivolix.mitania.views.templates.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.dimen
import com.mivolix.mitania.string
import com.app.resources.getString2
import com.nexus.math.hideView
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.showView
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.GarvivikSearchSuggestionResponse
import com.mivolix.mitania.models.responseModels.SearchSectionType
import com.mivolix.mitania.models.responseModels.TemplateSearchSection
import com.mivolix.mitania.models.responseModels.TemplateSearchSuggestionResponse
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.zennevik.GarvivikTemplateSearchFragment
import kotlinx.android.synthetic.main.item_template_search_section.view.*

class TemplateProjectionSectionAdapter(val fragment: GarvivikTemplateSearchFragment) : BaseAdapter<TemplateProjectionSectionAdapter.SectionViewHolder>(fragment) {
    // Position N in the outer list is sections[N]; bindResponse replaces the list and
    // clearSections empties it.
    private val sections = mutableListOf<SectionData>()

    // One pool per section type, created on first use, so nested lists of the same type can reuse
    // item views instead of inflating new ones.
    private val searchPool by lazy { RecyclerView.RecycledViewPool() }
    private val trendingPool by lazy { RecyclerView.RecycledViewPool() }
    private val historyPool by lazy { RecyclerView.RecycledViewPool() }

    override fun getItemCount(): Int = sections.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val rootView = LayoutInflater.from(parent.context).inflate(R.layout.item_template_search_section, parent, false)

        return SectionViewHolder(rootView)
    }

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) = holder.bind(sections[position])

    fun clearSections() {
        sections.clear()
        notifyDataSetChanged()
    }

    // Clears first, so the order is always SEARCH, HISTORY, TRENDING. Example: showSearch true,
    // history ["cat","dog"], empty trending gives [SEARCH, HISTORY]. A response of any other type
    // adds no tag sections.
    fun bindResponse(response: Any, showSearch: Boolean) {
        sections.clear()

        // The section's template list is empty; its rows come from
        // TemplateProjectionSearchAdapter.
        if (showSearch) {
            sections.add(
                    SectionData(
                            TemplateSearchSection(templates = listOf(), type = SearchSectionType.SEARCH),
                            TemplateProjectionSearchAdapter(fragment)
                    )
            )
        }
        getHistoryTags(response)?.run {
            if (isNotEmpty() && hasSection(SearchSectionType.HISTORY)) {
                TemplateSearchSection(history = this, type = SearchSectionType.HISTORY)
                        .also {
                            sections.add(
                                    SectionData(it, TrendingAndHistoryAdapter(fragment, it))
                            )
                        }
            }
        }

        getTrendingTags(response)?.run {
            if (isNotEmpty() && hasSection(SearchSectionType.TRENDING)) {
                TemplateSearchSection(trendingTags = this, type = SearchSectionType.TRENDING)
                        .also {
                            sections.add(
                                    SectionData(it, TrendingAndHistoryAdapter(fragment, it))
                            )
                        }
            }
        }

        // A full refresh is used because both the number and the order of rows may change.
        notifyDataSetChanged()
    }

    // Only the two suggestion response types carry tags; for anything else, including null, the
    // caller adds no section.
    private fun getHistoryTags(response: Any?): List<String>? = when (response) {
        is TemplateSearchSuggestionResponse -> response.history
        is GarvivikSearchSuggestionResponse -> response.history
        else -> null
    }

    private fun getTrendingTags(response: Any?): List<String>? = when (response) {
        is TemplateSearchSuggestionResponse -> response.trendingTags
        is GarvivikSearchSuggestionResponse -> response.trendingTags
        else -> null
    }

    // indexOfFirst gives -1 when there is no HISTORY row; nothing is removed then, but the
    // fragment's search is still reset.
    fun removeHistorySection() {
        sections.indexOfFirst { it.section.type == SearchSectionType.HISTORY }
                .also {
                    if (it > -1) {
                        sections.removeAt(it)
                        notifyItemRemoved(it)
                    }
                }
        fragment.resetSearch()
    }

    // True when no section of this type has been added yet.
    private fun hasSection(type: SearchSectionType): Boolean = sections.none { it.section.type == type }

    // adapter is assigned straight to the nested list on each bind, so the same child instance is
    // reused.
    data class SectionData(val section: TemplateSearchSection, var adapter: BaseAdapter<*>?)

    inner class SectionViewHolder(itemView: View) : BaseViewHolder<SectionData>(itemView) {
        override fun bind(data: SectionData) {
            with(itemView) {
                // Reset on every bind because a recycled holder may keep the smaller padding from
                // the no-results branch.
                rv.setPadding(0, 0, 0, dimen(R.dimen.padding_16).toInt())

                if (data.section.type == SearchSectionType.HISTORY) {
                    section_title.text = string(R.string.text_history)
                    section_text_right_side.showView()
                    section_title.showView()
                    section_sub_title.hideView()
                    header_layout.showView()

                    section_text_right_side.setTouchScaleFeedbackDefault {
                        removeHistorySection()
                    }
                } else if (data.section.type == SearchSectionType.TRENDING) {
                    section_title.text = string(R.string.text_trending)
                    section_title.showView()
                    section_text_right_side.hideView()
                    section_sub_title.hideView()
                    header_layout.showView()
                } else if (sections.isNotEmpty() && data.section.templates?.isEmpty() == true) {
                    // Reached by a non-tag section whose templates list exists and is empty, such
                    // as the SEARCH section built by bindResponse; a null list falls through to
                    // the hidden header.
                    section_title.text = string(R.string.text_no_results)
                    section_sub_title.showView()
                    section_text_right_side.hideView()
                    section_title.showView()
                    header_layout.showView()
                    rv.setPadding(0, 0, 0, dimen(R.dimen.padding_8).toInt())
                } else {
                    header_layout.hideView()
                }

                when (data.section.type) {
                    // Tags go four per row and search results two per row; other types keep the
                    // recycled view's layout manager.
                    SearchSectionType.HISTORY, SearchSectionType.TRENDING -> rv.layoutManager = GridLayoutManager(fragment.requireContext(), 4)
                    SearchSectionType.SEARCH -> rv.layoutManager = GridLayoutManager(fragment.requireContext(), 2)
                    else -> {}
                }
                rv.adapter = data.adapter
                // A type with no pool keeps the nested list's current pool.
                when (data.section.type) {
                    SearchSectionType.SEARCH -> searchPool
                    SearchSectionType.TRENDING -> trendingPool
                    SearchSectionType.HISTORY -> historyPool
                    else -> null
                }?.let { rv.setRecycledViewPool(it) }
            }
        }
    }
}
