/*
 * Shows template cards in a RecyclerView, followed by one loading-footer row. getItemCount and
 * getItemViewType put the footer at index templates.size, and onCreateViewHolder inflates the
 * layout for that view type. onBindViewHolder either shows or hides the footer by isLoading, or
 * fills a card with its thumbnail, image count, duration, title and first tag. Clicks on a card go
 * to the fragment's onTemplateSelected. templates and isLoading are public and read only at bind
 * time, so changes appear once rows are rebound.
 */
package com.mivolix.mitania.views.templates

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
import com.mivolix.mitania.helpers.ViewUtils
import com.mivolix.mitania.helpers.ViewUtils.loadThumbnail
import com.mivolix.mitania.models.responseModels.Template
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.baseViews.BaseViewHolder

class TemplateSelectListAdapter(val fragment: TemplateSelectFragment) : BaseAdapter(fragment) {

    val templates = mutableListOf<Template>()
    var isLoading: Boolean = false


    // One extra row at the end for the loading footer
    override fun getItemCount() : Int {
        // An empty list shows no footer at all; 10 templates give 11 rows, with the footer at
        // position 10.
        return if (templates.isEmpty()) 0 else templates.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // The footer is the only row whose position equals templates.size.
        return if (position == templates.size) VIEW_TYPE_LOADING else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, which always builds a TemplateHolder, so
        // this cast holds.
        holder as TemplateHolder
        if (holder.viewType == VIEW_TYPE_LOADING) {
            // The footer row is hidden rather than removed, so the item count does not change as
            // loading starts or stops.
            if (!isLoading) {
                ViewUtils.hide(holder.itemView)
            } else {
                ViewUtils.show(holder.itemView)

                val progressBar = holder.itemView.findViewById<ProgressBar>(R.id.progress_bar)
                ViewUtils.show(progressBar)
            }
        } else {
            // Only positions below templates.size reach this branch, so the index is in range.
            val templateItem = templates[position]

            val imageView = holder.itemView.findViewById<ImageView>(R.id.thumbnail_iv)

            ViewUtils.show(imageView)
            Glide.with(holder.itemView)
                    .loadThumbnail(templateItem.video?.glideUrl, size = ThumbnailSize.FULL_SCREEN_VIDEO_THUMBNAIL)
                    .placeholder(R.color.gray_darkest)
                    .error(R.color.gray_darkest)
                    .into(holder.itemView.findViewById<ImageView>(R.id.thumbnail_iv))

            val imageCount = templateItem.imageCount
            val n_photos_tv = holder.itemView.findViewById<TextView>(R.id.n_photos_tv)
            // A count of 1 gives "1 Image", and 3 gives "3 Images".
            n_photos_tv.text = if (imageCount != null && imageCount == 1) "1 Image" else "${imageCount} Images"
            val duration_tv = holder.itemView.findViewById<TextView>(R.id.duration_tv)
            // A missing video or duration sets the text to null.
            duration_tv.text = templateItem.video?.duration?.let { ViewUtils.formatDuration(it) }

            holder.itemView.findViewById<TextView>(R.id.template_name).text = templateItem.title

            val tags = templateItem.tags
            // Only the first tag is shown.
            if (tags != null && tags.isNotEmpty()) {
                ViewUtils.show(holder.itemView.findViewById(R.id.tag_tv))
                holder.itemView.findViewById<TextView>(R.id.tag_tv).text = templateItem.tags?.get(0)?.name
            } else {
                ViewUtils.hide(holder.itemView.findViewById(R.id.tag_tv))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_LOADING)
            TemplateHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_loading, parent, false))
        else
            TemplateHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_image_template, parent, false))
    }

    inner class TemplateHolder(itemView: View): BaseViewHolder<Template>(itemView){
        init {
            if (viewType != VIEW_TYPE_LOADING) {
                ViewUtils.setDebouncedClickListener(itemView) {
                    // The position is read when the click happens, not when the row is bound, so
                    // it follows any later moves of the row.
                    fragment.onTemplateSelected(templates[adapterPosition])
                }
            }
        }
    }

}
