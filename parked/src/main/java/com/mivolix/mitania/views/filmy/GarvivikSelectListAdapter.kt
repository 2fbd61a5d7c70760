/*
 * Shows template items as thumbnail cards, with one loading row after them, and passes a tapped
 * template to the fragment. templates is the only data source: getItemCount and getItemViewType
 * derive the extra row from its size, and onBindViewHolder indexes it directly. The loading row's
 * visibility follows the base adapter's isLoading each time the row is bound, so it must be
 * rebound for a change to show.
 */
package com.mivolix.mitania.views.filmy

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.ThumbnailSize
import com.mivolix.mitania.helpers.formatDuration
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.loadThumbnail
import com.mivolix.mitania.helpers.setDebouncedClickListener
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.models.responseModels.GarvivikTemplate
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.baseViews.BaseViewHolder

class GarvivikSelectListAdapter(val fragment: GarvivikFragment) : BaseAdapter(fragment) {

    /**
     * Every row lookup reads this list, but nothing in this class adds to it or calls notify, so
     * whoever changes it must notify the adapter.
     */
    val templates = mutableListOf<GarvivikTemplate>()
    var hasMorePages = false

    // The position right after the last template holds the loading indicator
    override fun getItemViewType(position: Int): Int {
        return if (position == templates.size) {
            viewTypeLoading
        } else {
            // Ordinary template rows use view type 0.
            0
        }
    }

    /**
     * Declared inner so that the click handler can read the adapter's templates and fragment.
     */
    inner class GarvivikViewHolder(itemView: View) : BaseViewHolder<GarvivikTemplate>(itemView) {
        init {
            // The listener is set once per holder and reads adapterPosition at tap time, so a
            // recycled holder reports the template it currently shows.
            itemView.setDebouncedClickListener {
                if (itemViewType != viewTypeLoading) {
                    fragment.onTemplateSelected(templates[adapterPosition])
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // An empty list gives zero rows, so no lone loading row appears; otherwise there is one
        // extra row, e.g. 5 templates give 6 rows with the loading row at position 5.
        return if (templates.isEmpty()) {
            0
        } else {
            templates.size.plus(1)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as GarvivikViewHolder
        // The loading row is hidden unless isLoading is set; when it is set, the row and its
        // progress bar are shown.
        if (holder.itemViewType == viewTypeLoading) {
            if (!isLoading) {
                holder.itemView.hide()
            } else {
                holder.itemView.show()
                holder.itemView.findViewById<ProgressBar>(
                    R.id.progress_bar
                ).show()
            }
        } else {
            // Here position is below templates.size, because only position templates.size has the
            // loading type.
            val template = templates[position]
            holder.itemView.findViewById<ImageView>(R.id.thumbnail_iv).show()
            // Loads the output video's thumbnail at full-screen size; while loading, or if the URL
            // is null or the load fails, the dark gray color is shown.
            Glide.with(holder.itemView)
                .loadThumbnail(
                    template.outputVideo?.encodeUrl,
                    thumbnailSize = ThumbnailSize.FULL_SCREEN_VIDEO_THUMBNAIL
                )
                .error(R.color.gray_darkest)
                .placeholder(R.color.gray_darkest)
                .into(holder.itemView.findViewById<ImageView>(R.id.thumbnail_iv))

            holder.itemView.findViewById<TextView>(
                R.id.meta_tv
            ).text = template.metaText
            // metaText must be non-null, because !! throws otherwise; a text of 18 or more
            // characters, e.g. 20, puts the view in the selected state, and 17 or fewer clears it.
            holder.itemView.findViewById<TextView>(R.id.meta_tv).isSelected =
                template.metaText!!.length >= 18
            // A missing output video or duration leaves the text null, so the view shows nothing.
            holder.itemView.findViewById<TextView>(R.id.duration_tv).text =
                template.outputVideo?.duration?.let { formatDuration(it) }
            holder.itemView.findViewById<TextView>(R.id.garvivik_name).text = template.title
            holder.itemView.findViewById<TextView>(R.id.tag_tv).text = template.tag
            // The tag text is filled in, but the view is hidden on every bind.
            holder.itemView.findViewById<TextView>(R.id.tag_tv).hide()
        }
    }

    /**
     * Both view types build a GarvivikViewHolder, which is why onBindViewHolder can cast without
     * checking.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            viewTypeLoading -> GarvivikViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_loading,
                    parent,
                    false
                )
            )
            else -> GarvivikViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.item_image_garvivik,
                        parent,
                        false
                    )
            )
        }
    }
}
