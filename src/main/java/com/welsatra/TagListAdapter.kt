/*
 * Binds a list of hashtag suggestions into item_tag rows and sends a tapped tag back to
 * SubmitScreenFragment.addHashtagFromEditor. setTags replaces the whole list and the showViewCount
 * flag, then redraws every row. Each row shows the formatted tag name, and it shows a view count
 * line only when the tag's meta has a view count display.
 */
package com.welsatra

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.resources.getString2
import com.nexus.math.formatHashTag
import com.nexus.math.hideView
import com.nexus.math.replaceAll
import com.nexus.math.setDebouncedClickActionDefault
import com.nexus.math.showView
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.HashTag
import kotlinx.android.synthetic.main.item_tag.view.*

class TagListAdapter(private val fragment: SubmitScreenFragment) :
    RecyclerView.Adapter<TagListAdapter.TagViewHolder>() {

    val tags = ArrayList<HashTag>()
    var showViewCount = false

    class TagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        return TagViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_tag, parent, false)
        )
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val item = tags[position]
        val meta = item.meta
        // A missing meta and missing display text both hide the count view, so a recycled row
        // never keeps the previous tag's count.
        if (meta?.viewCountDisplay == null) {
            holder.itemView.post_views_count.hideView()
        } else {
            holder.itemView.post_views_count.showView()
            holder.itemView.post_views_count.text =
                getString2(R.string.views_format_text).format(item.meta?.viewCountDisplay)
        }
        holder.itemView.tagName.text = item.name.formatHashTag()
        holder.itemView.setDebouncedClickActionDefault {
            // The second argument is the inverse of showViewCount as set by the latest setTags
            // call, read at click time.
            fragment.addHashtagFromEditor(item.name, !showViewCount)
        }
    }

    override fun getItemCount(): Int = tags.size

    fun setTags(tags: List<HashTag>,showViewCount: Boolean = false) {
        this.showViewCount = showViewCount
        this.tags.replaceAll(tags)
        notifyDataSetChanged()
    }
}
