/*
 * Lists candidate cover bitmaps that are added one at a time, and keeps one of them selected as
 * the cover preview. The first bitmap added becomes the preview, and because the selection starts
 * at 0 it is also selected. A click stores the item's position, redraws every item so only the
 * selected one shows its border, and pushes that bitmap to the fragment's preview. Release
 * recycles every bitmap.
 */
package com.mivolix.mitania.views.createVideo.coverArtSelection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.nexus.math.makeInvisible
import com.nexus.math.setDebouncedClickActionDefault
import com.nexus.math.showView
import com.cymevo.SelectCoverFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.views.baseViews.BaseAdapter

class CoverPhotoAdapter(val fragment: SelectCoverFragment) : BaseAdapter<CoverPhotoAdapter.CoverPhotoViewHolder>(fragment) {

    private var bitmapItems = mutableListOf<SelectCoverFragment.Companion.BitmapItem>()
    /**
     * Starts at 0, so the first added bitmap is selected before any click and matches the preview
     * set in addBitmapItem.
     */
    private var selectedPosition = 0

    fun addBitmapItem(bitmapItem: SelectCoverFragment.Companion.BitmapItem) {
        bitmapItems.add(bitmapItem)
        notifyItemInserted(bitmapItems.size - 1)
        // Only the first item sets the preview; later additions leave both the preview and the
        // selection unchanged. A null bitmap here leaves the preview unset.
        if (bitmapItems.size == 1) {
            bitmapItem.bitmap?.let { bmp -> fragment.setPreviewBitmap(bmp) }
        }
    }

    /**
     * Null while no item has been added.
     */
    fun getSelectedItem(): SelectCoverFragment.Companion.BitmapItem? = bitmapItems.getOrNull(selectedPosition)

    override fun getItemCount(): Int = bitmapItems.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoverPhotoViewHolder {
        val holder = CoverPhotoViewHolder(
            LayoutInflater.from(parent.context)
            .inflate(R.layout.item_cover_photo, parent, false)
        )
        // Attached once per holder when it is created, so the position is read at click time
        // rather than captured at bind.
        holder.itemView.setDebouncedClickActionDefault {
            val position = holder.adapterPosition
            // A holder with no position skips the redraw and preview update, and selectedPosition
            // keeps its previous value.
            if(position == RecyclerView.NO_POSITION) return@setDebouncedClickActionDefault
            selectedPosition = position
            notifyDataSetChanged()
            bitmapItems[selectedPosition].bitmap?.let { bmp -> fragment.setPreviewBitmap(bmp) }
        }
        return holder

    }

    override fun onBindViewHolder(holder: CoverPhotoViewHolder, position: Int) {
        holder.itemView.apply {
            findViewById<ImageView>(R.id.ivCoverPhoto).setImageBitmap(bitmapItems[position].bitmap)
            if (position == selectedPosition) findViewById<View>(R.id.border).showView()
            else findViewById<View>(R.id.border).makeInvisible()
        }
    }

    override fun release() {
        super.release()
        // Bitmap.recycle frees each bitmap's pixels, so after release the items can no longer be
        // drawn and the adapter must not be bound again.
        bitmapItems.forEach { it.bitmap?.recycle() }
    }

    class CoverPhotoViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
