/*
 * Lays out remix search results as a vertical list of section rows, followed by one footer row
 * that shows either a spinner or a no-more-data message. Each section row holds a nested
 * four-column grid driven by that section's own RemixSearchPostAdapter. applySearchResponse builds
 * the sections list, keeping a search section at index 0 and appending a suggestion section only
 * once. updateSearchPosts adds later pages to the existing search section's adapter instead of
 * rebuilding rows. searchText is used only by the no-results header, and all nested grids share
 * one decoration instance and one view pool.
 */
package com.mivolix.mitania.views.remix

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.resources.getString2
import com.melsatec.RemixFragment
import com.nexus.math.PageIndicatorDecoration
import com.nexus.math.hideView
import com.nexus.math.makeInvisible
import com.nexus.math.showView
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.RemixSearchResponse
import com.mivolix.mitania.models.responseModels.RemixSection
import com.mivolix.mitania.models.responseModels.RemixSectionType
import com.mivolix.mitania.views.baseViews.BaseAdapter

class RemixSearchSectionAdapter(private val fragment:RemixFragment, private val selectedPosts: List<ForYouFeed>): BaseAdapter<RemixSearchSectionAdapter.SectionViewHolder>(){

    /**
     * NORMAL marks section rows and PROGRESS_TYPE the trailing footer; getItemViewType chooses
     * between them by position alone.
     */
    companion object{
        private const val NORMAL = 0
        private const val PROGRESS_TYPE = 999
    }

    /**
     * Rows in display order; when a search section exists it sits at index 0, which setSearchText
     * and showSearchHeader rely on.
     */
    private val sections = mutableListOf<SectionData>()
    /**
     * Shared by every nested grid so post views can be reused across section rows; lazy, so it is
     * created on first bind.
     */
    val recycledViewPool by lazy {
        RecyclerView.RecycledViewPool()
    }

    /**
     * A single decoration instance, so onBindViewHolder can remove it before adding it again and a
     * rebound grid never gets duplicate spacing.
     */
    private val spacingDecoration = PageIndicatorDecoration()
    private var searchText: String = ""

    /**
     * Appends another page to the existing search section's adapter without changing this list or
     * notifying it; it does nothing when there is no search section or its adapter is of another
     * type.
     */
    fun updateSearchPosts(response: RemixSearchResponse) {
        val searchSection = sections.firstOrNull { it.section.type == RemixSectionType.SEARCH } ?: return
        val adapter = searchSection.adapter as? RemixSearchPostAdapter ?: return
        adapter.addPosts(response.posts?.nodes)
    }

    // One extra row at the end for the loading footer
    override fun getItemCount(): Int = if(sections.isEmpty()) 0 else sections.size + 1

    override fun onBindViewHolder(holder: SectionViewHolder, position: Int) {
        when {
            // The footer reflects noMoreData only at bind time, so a change to that flag shows
            // only after this row is rebound.
            holder.itemViewType == PROGRESS_TYPE -> {
                if (noMoreData) {
                    holder.itemView.findViewById<ProgressBar>(R.id.progress_bar).makeInvisible()
                    holder.itemView.findViewById<TextView>(R.id.text_no_more_data).showView()
                } else {
                    holder.itemView.findViewById<ProgressBar>(R.id.progress_bar).showView()
                    holder.itemView.findViewById<TextView>(R.id.text_no_more_data).makeInvisible()
                }
            }
            holder.itemViewType == NORMAL -> {
                holder.itemView.apply {
                    val sectionData = sections[position]
                    when {
                        // A suggestion section with posts gets a plain title; any section whose
                        // nodes list is empty (not null) gets the no-results title and subtitle;
                        // every other case, including a search section with posts or null nodes,
                        // hides the header.
                        sectionData.section.type == RemixSectionType.SUGGESTION && !sectionData.section.nodes.isNullOrEmpty() -> {
                            findViewById<TextView>(R.id.section_title).text = getString2(R.string.text_suggestions)
                            findViewById<TextView>(R.id.section_title).showView()
                            findViewById<TextView>(R.id.section_sub_title).hideView()
                            findViewById<LinearLayout>(R.id.header_layout).showView()
                        }
                        sections.isNotEmpty() && sectionData.section.nodes?.isEmpty() == true -> {
                            findViewById<TextView>(R.id.section_title).text = when {
                                // For example, searchText "cat" is passed to format on the
                                // search-text string, while an empty searchText uses the generic
                                // no-results text.
                                searchText.isEmpty() -> getString2(R.string.text_no_results)
                                else -> getString2(R.string.no_results_with_search_text).format(searchText)
                            }
                            findViewById<TextView>(R.id.section_title).showView()
                            findViewById<TextView>(R.id.section_sub_title).showView()
                            findViewById<LinearLayout>(R.id.header_layout).showView()
                        }
                        else -> {
                            findViewById<LinearLayout>(R.id.header_layout).hideView()
                        }
                    }
                    // The layout manager and adapter are set again on every bind, so a recycled
                    // row shows this section's grid rather than the one it last held.
                    findViewById<RecyclerView>(R.id.nested_rv).apply {
                        clipToPadding = false
                        removeItemDecoration(spacingDecoration)
                        addItemDecoration(spacingDecoration)
                        layoutManager = GridLayoutManager(fragment.requireContext(), 4)
                        adapter = sectionData.adapter
                        setRecycledViewPool(recycledViewPool)
                        invalidateItemDecorations()
                    }
                }
            }
        }
    }

    /**
     * Drops every section, suggestions included, so getItemCount falls to 0 and the footer
     * disappears too.
     */
    fun clearSearch() {
        sections.clear()
        searchText = ""
        notifyDataSetChanged()
    }

    /**
     * Unlike clearSearch, this keeps the suggestion section, and the footer stays while any
     * section remains.
     */
    fun removeSearchSection() {
        sections.firstOrNull { it.section.type == RemixSectionType.SEARCH }?.let { sections.remove(it) }
        searchText = ""
        notifyDataSetChanged()
    }

    /**
     * Hides, rather than shows, the header of the row at position 0, and only when a search
     * section exists, which is then that row; nothing happens if no holder is returned for it.
     */
    fun showSearchHeader() {
        val searchSection = sections.filter { it.section.type == RemixSectionType.SEARCH }
        if(searchSection.isEmpty()) return
        val vh = getHolderAtPosition(0) as SectionViewHolder?
        vh?.itemView?.findViewById<LinearLayout>(R.id.header_layout)?.hideView()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionViewHolder {
        val rootView = LayoutInflater.from(parent.context).inflate(
                when(viewType) {
                    PROGRESS_TYPE -> R.layout.item_loading
                    else -> R.layout.item_remix_search_section
                },
                parent,
                false)
        return SectionViewHolder(rootView)
    }

    override fun getItemViewType(position: Int): Int {
        return when(position) {
            // The last position is always the footer; with an empty list itemCount is 0, so no
            // position is requested.
            itemCount - 1 -> PROGRESS_TYPE
            else -> NORMAL
        }
    }

    fun setSearchText(searchText: String) {
        this.searchText = searchText
        // Rebinds only row 0, the search section when present, so its no-results title picks up
        // the new text.
        notifyItemChanged(0)
    }

    fun applySearchResponse(response: RemixSearchResponse) {
        // This check must run before the suggestions step. The first response into an empty list
        // (the blank term's, on opening the search) adds only suggestions; a searched term's
        // response puts its posts in front of them.
        if(sections.isNotEmpty() || !response.searchTerm.isNullOrBlank()) {
            // A new search section with a fresh adapter replaces any old one, so pages added
            // earlier through updateSearchPosts are dropped.
            val searchSection = sections.firstOrNull { it.section.type == RemixSectionType.SEARCH }
            if (searchSection != null)
                sections.remove(searchSection)

            RemixSection(response.posts?.nodes, RemixSectionType.SEARCH).also {
                // Inserting at index 0 keeps search results above the suggestions.
                sections.add(0, SectionData(it, RemixSearchPostAdapter(fragment, it, selectedPosts)))
            }
        }

        // The section is added only when the list has none yet and the response carries
        // suggestions.
        if(!response.suggestions?.nodes.isNullOrEmpty() && sections.none { it.section.type == RemixSectionType.SUGGESTION }) {
            RemixSection(response.suggestions?.nodes, RemixSectionType.SUGGESTION).also {
                sections.add(SectionData(it, RemixSearchPostAdapter(fragment, it, selectedPosts)))
            }
        }
        notifyDataSetChanged()
    }

    class SectionViewHolder(view: View): RecyclerView.ViewHolder(view)

    /**
     * adapter is typed loosely; updateSearchPosts casts it back to RemixSearchPostAdapter before
     * appending.
     */
    data class SectionData(val section: RemixSection, var adapter: BaseAdapter<*>?)
}
