/*
 * Manages the screenshot slots of a feedback screen. Each slot holds a picked image URI, the value
 * returned by its upload and an uploaded flag. Tapping a slot's add area records its position and
 * asks the fragment for an image source; setImage later fills that recorded slot. Binding a slot
 * that has an image but is not yet uploaded starts the upload through the fragment's view model,
 * and applyState switches the slot's views and the shared selectable flag as the upload runs,
 * succeeds or fails. Deleting a slot always leaves at least one slot in the list.
 */
package com.velrivia.help

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.resources.ViewIds
import com.bumptech.glide.Glide
import com.l5.ImageTransform
import com.nexus.math.ImageSize
import com.nexus.math.addItemSafely
import com.nexus.math.applyImageSize
import com.nexus.math.disableView
import com.nexus.math.enableView
import com.nexus.math.hideView
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.showView
import com.mivolix.mitania.R

class ScreenshotAdapter(private val fragment: FeedbackFragment) :
    RecyclerView.Adapter<ScreenshotAdapter.ScreenshotHolder>() {
    /**
     * Starts with one slot. An empty URI string marks a slot with no image, which shows the add
     * area and is never uploaded.
     */
    val items = mutableListOf(
        ImageUrls(
            uri = Uri.parse("")
        )
    )
    /**
     * Written by the add-area tap and read by setImage, so setImage fills whichever slot was
     * tapped last.
     */
    private var selectedPosition = 0
    private var selectable: Boolean = true

    fun setImage(imageUri: Uri) {
        // Appends a new empty slot only while there are fewer than 10 slots. Example: [empty] with
        // selectedPosition 0 becomes [empty, empty], then [picked, empty]. At 10 slots nothing is
        // appended, and the selected slot's image is replaced.
        if (items.isEmpty() || items.size < 10) {
            items.add(
                ImageUrls(
                    uri = Uri.parse("")
                )
            )
            notifyItemInserted(items.lastIndex)
        }
        items[selectedPosition].uri = imageUri
        // The rebind reaches onBindViewHolder, which starts the upload because the slot's status
        // is still false.
        notifyItemChanged(selectedPosition)
    }

    enum class LoadState {
        LOADING,
        LOADED,
        ERROR
    }

    /**
     * LOADING sets selectable to false, so no other slot can be picked while an upload is in
     * flight. The upload callbacks write to the slot they uploaded, whatever its index now.
     */
    private fun applyState(state: LoadState, itemView: View) {
        when (state) {
            LoadState.LOADING -> {
                itemView.findViewById<RelativeLayout>(ViewIds.add_screen_shot_layout).hideView()
                (fragment.findCachedViewById(ViewIds.save_text_view) as TextView).disableView()
                itemView.findViewById<ImageView>(ViewIds.delete_feedback_screen).hideView()
                itemView.findViewById<ProgressBar>(ViewIds.progress_bar).showView()
                selectable = false
            }
            LoadState.LOADED -> {
                itemView.findViewById<ImageView>(ViewIds.delete_feedback_screen).showView()
                itemView.findViewById<ProgressBar>(ViewIds.progress_bar).hideView()
                itemView.findViewById<RelativeLayout>(ViewIds.add_screen_shot_layout).hideView()
                (fragment.findCachedViewById(ViewIds.save_text_view) as TextView).enableView()
                selectable = true
            }
            // ERROR leaves the add area as it is and the status unchanged, so the next bind of
            // this slot tries the upload again.
            LoadState.ERROR -> {
                itemView.findViewById<ImageView>(ViewIds.delete_feedback_screen).hideView()
                (fragment.findCachedViewById(ViewIds.save_text_view) as TextView).enableView()
                itemView.findViewById<ProgressBar>(ViewIds.progress_bar).hideView()
                selectable = true
            }
        }
    }

    private fun loadImage(item: ImageUrls, itemView: View) {
        // Empty slots return here, so they never show the progress bar or lock selection.
        if (item.uri.toString().isEmpty())
            return
        applyState(LoadState.LOADING, itemView)
        // The upload result is added to the fragment's disposables through addItemSafely.
        fragment.disposables addItemSafely
                fragment.viewModel.uploadImage(item.uri)
                    .D(com.nq.a.d())
                    .w(com.rp.b.e())
                    .B({
                        // Stores the value returned by the upload for the slot it started for,
                        // even when a deletion has moved that slot, and marks the slot as
                        // uploaded, so later binds show the delete button and do not upload it
                        // again.
                        item.imageUrl = it
                        item.status = true
                        applyState(LoadState.LOADED, itemView)
                    }) {
                        applyState(LoadState.ERROR, itemView)
                        it.printStackTrace()
                    }
    }

    override fun onBindViewHolder(holder: ScreenshotHolder, position: Int) {
        // Guards the items[position] lookup below against an empty list.
        if (items.isEmpty())
            return
        val item = items[position]
        val imageBg = holder.itemView.findViewById<ImageView>(ViewIds.screenshot_image)
        Glide.with(fragment).load(item.uri).apply(
            ImageTransform().applyImageSize(ImageSize.GRID_4_4)
        ).into(imageBg)
        // Uploaded slots only show their delete button. Any other slot gets the gray background
        // and no delete button, and loadImage starts an upload unless the slot is empty.
        if (item.status)
            holder.itemView.findViewById<ImageView>(ViewIds.delete_feedback_screen).showView()
        else {
            imageBg.setBackgroundResource(R.drawable.curved_feedback_gray)
            holder.itemView.findViewById<ImageView>(ViewIds.delete_feedback_screen).hideView()
            loadImage(item, holder.itemView)
        }
        // The add area is shown only on empty slots, so only they can be tapped to pick an image.
        if (item.uri.toString().isNotEmpty())
            holder.itemView.findViewById<RelativeLayout>(ViewIds.add_screen_shot_layout).hideView()
        else
            holder.itemView.findViewById<RelativeLayout>(ViewIds.add_screen_shot_layout).showView()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScreenshotHolder {
        val holder = ScreenshotHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_feedback,
                parent,
                false
            )
        )
        // The listener is set once per holder and reads adapterPosition when tapped, so it follows
        // the slot after deletions move it. Taps are ignored while an upload is in progress.
        holder.itemView.findViewById<RelativeLayout>(ViewIds.add_screen_shot_layout).setTouchScaleFeedbackDefault {
            if (selectable) {
                selectedPosition = holder.adapterPosition
                fragment.showImageSourceSheet()
            }
        }
        holder.itemView.findViewById<ImageView>(ViewIds.delete_feedback_screen).setTouchScaleFeedbackDefault {
            // Removes the slot at the holder's current position, even if it is still uploading.
            items.removeAt(holder.adapterPosition)
            // Example: deleting the only slot empties the list, so a fresh empty slot is added and
            // selectedPosition returns to 0.
            if (items.isEmpty()) {
                selectedPosition = 0
                items.add(
                    ImageUrls(
                        uri = Uri.parse("")
                    )
                )
                notifyDataSetChanged()
            } else if (items.all { it.status }) {
                // every remaining screenshot is uploaded, so offer an empty slot again
                items.add(
                    ImageUrls(
                        uri = Uri.parse("")
                    )
                )
                notifyItemRemoved(holder.adapterPosition)
                notifyItemInserted(items.lastIndex)
            } else {
                notifyItemRemoved(holder.adapterPosition)
            }
        }
        return holder
    }

    /**
     * uri is the picked image, imageUrl is the value the upload returns, and status turns true
     * once the upload succeeds.
     */
    data class ImageUrls(var uri: Uri, var imageUrl: String = "", var status: Boolean = false)

    inner class ScreenshotHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
