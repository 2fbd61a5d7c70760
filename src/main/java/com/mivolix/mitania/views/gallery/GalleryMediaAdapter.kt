/*
 * Shows gallery media thumbnails as item_media rows and reports taps back through
 * MediaActionListener. setMedia replaces the whole list and marks each item as selected when it
 * appears in the given selection. Each holder loads its thumbnail with Glide, shows the expand
 * icon only in multi-select mode, and shows a duration label only for videos that have a nonzero
 * duration. Click handlers look up the item when the tap happens, so they act on the row's current
 * data.
 */
package com.mivolix.mitania.views.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.nexus.math.ImageSize
import com.nexus.math.setSize
import com.nexus.math.formatDurationMmSs
import com.nexus.math.replaceAll
import com.nexus.math.setVisibilityState
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.MediaModel
import com.mivolix.mitania.views.baseViews.BaseAdapter

class GalleryMediaAdapter(
    private val actions: MediaActionListener,
    private val multiSelect: Boolean
) : BaseAdapter<GalleryMediaAdapter.MediaViewHolder>() {

    val mediaList = mutableListOf<MediaModel>()

    inner class MediaViewHolder(
        itemView: View,
        private val position: Int
    ) : BaseViewHolder<MediaModel>(itemView) {
        // Listeners are set once per holder and read mediaList[adapterPosition] when tapped, so a
        // recycled holder reports the item it now shows.
        init {
            click(itemView) {
                actions.onMediaSelected(mediaList[adapterPosition])
            }
            click(itemView.findViewById<ImageView>(R.id.item_media_expand)) {
                actions.onMediaExpand(mediaList[adapterPosition])
            }
        }

        override fun bind(data: MediaModel) {
            Glide.with(itemView.context)
                .load(data.path)
                .placeholder(R.drawable.stock_placeholder)
                .apply(RequestOptions().setSize(ImageSize.MEDIA_THUMBNAIL))
                .into(itemView.findViewById<ImageView>(R.id.item_media_image))
            itemView.findViewById<ImageView>(R.id.item_media_expand).setVisibilityState(multiSelect)
            // The label is visible only for videos with a nonzero duration, but its text is set
            // for every item, so a recycled row never keeps an old value.
            itemView.findViewById<TextView>(R.id.item_media_video_duration).setVisibilityState(data.fileType == MediaModel.Type.VIDEO && data.duration != 0L)
            itemView.findViewById<TextView>(R.id.item_media_video_duration).text = data.duration.formatDurationMmSs()
        }
    }

    override fun getItemCount(): Int {
        return mediaList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_media, parent, false)
        return MediaViewHolder(view, viewType)
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        holder.bind(mediaList[position])
    }

    fun setMedia(list: List<MediaModel>, selectedMedia: List<MediaModel>) {
        mediaList.replaceAll(list)
        // Selection is decided by contains, so it depends on MediaModel equality. Items that are
        // not in selectedMedia are reset to false.
        mediaList.forEach {
            it.isSelected = selectedMedia.contains(it)
        }
        notifyDataSetChanged()
    }

    interface MediaActionListener {
        fun onMediaSelected(mediaModel: MediaModel)
        fun onMediaExpand(mediaModel: MediaModel)
    }
}
