/*
 * Lists hashtag search results or recent hashtags in a RecyclerView. tagList drives the rows, and
 * one footer row follows them whenever the list is non-empty. Tapping a row saves the tag as
 * recent and opens its hashtag page. Tapping the clear icon in clear mode calls removeTag, which
 * drops the row and asks the owning search fragment's model to forget the tag. setTags replaces
 * the list and sets clear mode together, then rebinds every row.
 */
package com.mivolix.mitania.views.exploreScreen.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.app.resources.getString2
import com.nexus.math.DeviceHelper
import com.nexus.math.disableView
import com.nexus.math.enableView
import com.nexus.math.formatHashTag
import com.nexus.math.replaceAll
import com.nexus.math.setDebouncedClickActionDefault
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.setVisibilityStateDefault
import com.search.SearchFragment
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.addToRecentHashTags
import com.mivolix.mitania.models.responseModels.HashTag
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.hashtag.HashTagActivity

class SearchHashTagsAdapter(private val fragment: BaseFragment) :
        BaseAdapter<SearchHashTagsAdapter.TagViewHolder>(fragment) {
    var isClearMode: Boolean = false
    val tagList: MutableList<HashTag> = mutableListOf()
    private val viewTypeTag = 1

    companion object {
        fun createLoadingViewHolder(group: ViewGroup): TagViewHolder {
            return TagViewHolder(
                    LayoutInflater.from(group.context)
                            .inflate(R.layout.item_loading, group, false)
            )
        }

        fun createTagViewHolder(group: ViewGroup, adapter: SearchHashTagsAdapter): TagViewHolder {
            val holder = TagViewHolder(
                    LayoutInflater.from(group.context)
                            .inflate(R.layout.item_search_tags_row, group, false)
            )
            // The row disables itself to avoid opening the page twice, and onBindViewHolder
            // re-enables it. The tag is looked up by the holder's position at tap time, so it
            // follows earlier removals.
            holder.itemView.setDebouncedClickActionDefault {
                it.disableView()
                adapter.saveRecentHashTag(adapter.tagList[holder.adapterPosition])
                adapter.openHashTagPage(adapter.tagList[holder.adapterPosition].name)
            }
            holder.itemView.findViewById<AppCompatImageView>(R.id.clear_icon)
                    .setTouchScaleFeedbackDefault {
                        it.disableView()
                        if(adapter.isClearMode) {
                            adapter.removeTag(holder)
                        }
                    }
            return holder
        }
    }

    /**
     * An empty list has zero items, with no footer; five tags give six items, the last being the
     * footer.
     */
    override fun getItemCount() = if (tagList.size == 0) 0 else tagList.size + 1

    override fun getItemViewType(position: Int): Int {
        // 999 marks the trailing footer row
        return when {
            position == itemCount - 1 -> 999
            else -> viewTypeTag
        }
    }

    fun addTags(tags: List<HashTag>) {
        val size = tagList.size
        tagList.addAll(tags)
        // The first non-empty batch also reports the footer: 4 tags into an empty list notify 5
        // items at 0, while 4 more then notify only 4 at position 4.
        notifyItemRangeInserted(size, if (size == 0 && tags.isNotEmpty()) tags.size + 1 else tags.size)
    }

    fun removeTag(holder: TagViewHolder) {
        val tag = tagList[holder.adapterPosition]
        holder.itemView.disableView()
        tagList.removeAt(holder.adapterPosition)
        // The notify runs after removeAt, yet adapterPosition still gives the removed index
        // because the change is not yet reported. Emptying the list removes the footer as well,
        // which the full refresh covers.
        if (tagList.isEmpty()) notifyDataSetChanged() else notifyItemRemoved(holder.adapterPosition)
        // Only the two search fragment types clear the stored recent tag; for others the removal
        // is on screen only.
        when (fragment) {
            is SearchFragment -> fragment.viewModel.removeRecentHashTag(tag.name)
            is SearchTabFragment -> fragment.model.clearRecentTag(tag.name)
            else -> {}
        }
    }

    fun clearTags() {
        tagList.clear()
        notifyDataSetChanged()
    }

    private fun saveRecentHashTag(tag: HashTag) {
        addToRecentHashTags(tag)
    }

    fun openHashTagPage(tag: String) {
        // The tag name is wrapped by the text_hash format string before it is passed to
        // HashTagActivity.
        val intent = HashTagActivity.createIntent(fragment.requireContext(), String.format(getString2(R.string.text_hash), tag))
        DeviceHelper.assertDebug(fragment is SearchFragment)
        intent.putExtra("VIEW_PROVENANCE_VALUE", Queries.PROVENANCE_TYPE.SEARCH_PAGE)
        fragment.hostActivity?.launchActivity(
                intent
        )
    }


    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        when (holder.itemViewType) {
            viewTypeTag -> {
                val hashTag = tagList[position]
                val h = holder.itemView
                h.findViewById<TextView>(R.id.tag_name).text = hashTag.name.formatHashTag()
                // Set on every bind so recycled rows follow the current clear mode. The icon
                // disables itself when tapped, so it is re-enabled on the next line.
                h.findViewById<AppCompatImageView>(R.id.clear_icon).setVisibilityStateDefault(
                        isClearMode
                )
                h.findViewById<AppCompatImageView>(R.id.clear_icon).enableView()
                h.findViewById<TextView>(R.id.views_text).text = String.format(getString2(R.string.views_format_text),
                        hashTag.meta?.viewCountDisplay)
                holder.itemView.enableView()
            }
            999 -> updateFooterHolder(holder)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        return when (viewType) {
            viewTypeTag -> createTagViewHolder(parent, this)
            999 -> createLoadingViewHolder(parent)
            else -> createLoadingViewHolder(parent)
        }
    }

    fun setTags(tags: List<HashTag>, clearMode: Boolean = false) {
        // Clear mode is shared by the whole list, so a full notifyDataSetChanged is used instead
        // of range updates.
        this.isClearMode = clearMode
        tagList.replaceAll(tags)
        notifyDataSetChanged()
    }


    class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
