/*
 * Keeps a row of remix selection slots, normally maxCount of them, in which a ForYouFeed with an
 * empty id is shown as an open slot with a placeholder image. fillPosts loads a selection and pads
 * it, and replacePost fills a single slot. The cross button on a filled slot removes its post,
 * moves later posts up, appends an empty slot and reports the removed index to PostRemoveListener.
 */
package com.mivolix.mitania.views.remix

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.nexus.math.ImageSize
import com.mivolix.mitania.helpers.getPlaceholderColor
import com.nexus.math.hideView
import com.nexus.math.loadUrlImage
import com.nexus.math.replaceAll
import com.nexus.math.showView
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.views.baseViews.BaseAdapter

class RemixSelectedPostAdapter(val callback: PostRemoveListener, var maxCount: Int = 5) : BaseAdapter<RemixSelectedPostAdapter.SelectedPostViewHolder>() {

    var posts = mutableListOf<ForYouFeed>()
    /**
     * The initializer calls fillPosts with an empty list during construction, after posts already
     * exists, so a new adapter starts with maxCount empty slots while this list itself stays
     * empty.
     */
    var pendingPosts = mutableListOf<ForYouFeed>().also {
        fillPosts(it)
    }

    override fun getItemCount(): Int = posts.size

    override fun onBindViewHolder(holder: SelectedPostViewHolder, position: Int) {
        holder.bind(posts[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedPostViewHolder {
        return SelectedPostViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_layout_remix_selected_posts, parent, false))
    }

    inner class SelectedPostViewHolder(val parent: View) : BaseViewHolder<ForYouFeed>(parent) {
        init {
            click(parent.findViewById<ImageView>(R.id.iv_remix_cross)) {
                // A negative position means the holder is no longer bound to a row, so the tap is
                // ignored.
                if (adapterPosition < 0) return@click
                posts.remove(posts[adapterPosition])
                // Appending an empty slot keeps the list size unchanged, so the number of slots
                // stays the same after a removal.
                posts.add(ForYouFeed())
                // The callback receives the index before the removal is announced to the
                // RecyclerView.
                callback.onRemove(adapterPosition)
                notifyItemRemoved(adapterPosition)
                notifyItemInserted(posts.lastIndex)
            }
        }

        override fun bind(data: ForYouFeed) {
            // Holders are recycled, so the previous thumbnail and cross are cleared first; a slot
            // whose id is empty stays in this placeholder state.
            resetSlot(this)

            if(data.id.isNotEmpty()){
                Glide.with(parent).loadUrlImage(
                        data.video?.thumbnailUrl,
                        RequestOptions.noTransformation().placeholder(ColorDrawable(getPlaceholderColor())),
                        ImageSize.GRID_4_4)
                        .into(parent.findViewById<ImageView>(R.id.remix_thumbnail))
                parent.findViewById<ImageView>(R.id.iv_remix_cross).showView()
            }
        }
    }

    private fun resetSlot(holder: SelectedPostViewHolder) {
        holder.itemView.findViewById<ImageView>(R.id.remix_thumbnail).setImageResource(R.drawable.remix_placedholder)
        holder.itemView.findViewById<ImageView>(R.id.iv_remix_cross).hideView()
    }

    interface PostRemoveListener {
        fun onRemove(position: Int)
    }

    fun replacePost(index: Int, post: ForYouFeed) {
        // index must already exist in posts; this replaces one slot and never grows the list.
        posts[index] = post
        notifyItemChanged(index)
    }

    // Pads the list with empty posts up to maxCount slots
    fun fillPosts(selRemixVideos: List<ForYouFeed>) {
        posts.replaceAll(selRemixVideos)
        // Pads from the current size up to maxCount: with 2 posts and maxCount 5 the range 3..5
        // adds three empty slots, and at or above maxCount nothing is added or trimmed.
        for(i in posts.size + 1..maxCount) posts.add(ForYouFeed())
        notifyDataSetChanged()
    }

}
