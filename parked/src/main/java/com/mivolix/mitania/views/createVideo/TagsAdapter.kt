/*
 * Shows a list of hashtags, each with an optional view count, and passes a tapped tag's name to
 * the upload fragment. setData replaces the whole list and the trending flag together and redraws
 * every row, and each bound row reads both.
 */
package com.mivolix.mitania.views.createVideo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.clearAndAddAll
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hashify
import com.mivolix.mitania.models.responseModels.HashTag
import com.mivolix.mitania.string
import kotlinx.android.synthetic.main.item_tag.view.*

class TagsAdapter(private val fragment: VideoUploadFragment) : RecyclerView.Adapter<TagsAdapter.ViewHolder>() {

    private val tags = mutableListOf<HashTag>()
    private var isTrending = false

    override fun getItemCount(): Int = tags.size

    // The flag covers the whole batch, so one list never mixes trending and non-trending tags.
    fun setData(tags: List<HashTag>, isTrending: Boolean = false) {
        this.isTrending = isTrending
        this.tags.clearAndAddAll(tags)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = with(holder.itemView) {
        val tag = tags[position]
        // Visibility is set in both branches because a recycled row may still show the count of a
        // tag bound earlier; a null meta also hides the count.
        if (tag.meta?.viewCountDisplay == null) {
            post_views_count.gone()
        } else {
            post_views_count.visibility = View.VISIBLE
            post_views_count.text = string(R.string.views_format_text).format(tag.meta?.viewCountDisplay)
        }
        tag_name.text = tag.name.hashify()
        // isTrending is read when the block runs, not at bind time, so it follows the latest
        // setData, while tag is fixed at bind.
        click {
            fragment.setFromSelectedTag(tag.name, !isTrending)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_tag, parent, false))
    }
}
