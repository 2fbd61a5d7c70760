/*
 * Keeps an ordered list of media slots for a RecyclerView, usually pre-filled with empty
 * placeholders that addSelected fills in order and that clearItemAt and deselectMedia turn back
 * into empty slots. requiredMedia lines up with the slots by position and supplies each slot's
 * expected media type, duration, photoId and semi-static file. The first empty index is
 * highlighted and scrolled to, so each mutator rebinds the rows that were first empty before and
 * after the change. A long press starts a drag through the touch helper, onItemMove reorders the
 * list, and setDragHighlight(false) ends the drag and reports the new order to the listener.
 */
package com.mivolix.mitania.views.gallery

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.nexus.math.ImageSize
import com.nexus.math.setSize
import com.nexus.math.isValidPosition
import com.nexus.math.isValidIndex
import com.nexus.math.replaceAll
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setVisibilityState
import com.logging.Logger
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.MediaItem
import com.mivolix.mitania.models.responseModels.MediaModel
import com.mivolix.mitania.models.responseModels.PickType
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.lantenix.TouchHelperFactory
import java.util.ArrayList
import java.util.Collections

/**
 * maxSelection caps how many items can be selected and sets how many slots populateFromPath
 * creates; editMode switches the corner icon between replace and remove; reorderable gates
 * dragging; requiredMedia is read by slot position, not by item.
 */
class SelectedMediaAdapter(
    private val maxSelection: Int,
    private val listener: Listener,
    private val editMode: Boolean = false,
    private val reorderable: Boolean = false,
    private val requiredMedia: MutableList<MediaItem> = ArrayList()
) :
    BaseAdapter<SelectedMediaAdapter.MediaViewHolder>(), TouchHelperFactory.DragListener {

    /**
     * Every method has a default body, so an implementer overrides only what it needs;
     * isInteractive gates every tap and long press handled by the view holders.
     */
    interface Listener {
        fun onMediaSelected(media: MediaModel) {}

        fun onMediaRemoved(media: MediaModel) {}

        fun onMediaReplaceRequested(media: MediaModel, position: Int) {}

        fun onSelectionChanged(list: List<MediaModel>) {}

        fun isInteractive(): Boolean = true
    }

    /**
     * Position of the last tapped item, updated in onItemMove so it keeps pointing at the same
     * item while rows are dragged.
     */
    private var movingPosition = -1
    /**
     * Row currently being dragged; setDragHighlight uses it to find the view to scale.
     */
    private var dragPosition = -1
    private var mediaList: MutableList<MediaModel> = ArrayList()

    /**
     * The touch helper reports moves and highlight changes back to this adapter as its
     * DragListener; it only takes effect once onAttachedToRecyclerView attaches it.
     */
    private val touchHelper = TouchHelperFactory(this).create()

    private var pendingPosition: Int = -1

    /**
     * Set on long press and cleared only when setDragHighlight(false) runs, so further long
     * presses cannot restart a drag until the current one ends.
     */
    private var dragging: Boolean = false

    inner class MediaViewHolder(val rootView: View) : BaseViewHolder<MediaModel?>(rootView) {
        init {
            val deleteImage = rootView.findViewById<ImageView>(R.id.media_delete_image)

            // Outside edit mode the icon asks the listener to replace the item at this position;
            // in edit mode it asks to remove it.
            deleteImage.setDebouncedClickAction {
                if (listener.isInteractive()) {
                    if (!editMode) {
                        listener.onMediaReplaceRequested(mediaList[adapterPosition], adapterPosition)
                    } else {
                        listener.onMediaRemoved(mediaList[adapterPosition])
                    }
                }
            }

            rootView.setDebouncedClickAction {
                if (listener.isInteractive()) {
                    movingPosition = adapterPosition
                    listener.onMediaSelected(mediaList[adapterPosition])
                }
            }

            // Returns false when not interactive so the long press is not consumed; otherwise it
            // is consumed even when a drag is already running.
            rootView.setOnLongClickListener {
                if(!listener.isInteractive()) return@setOnLongClickListener false
                
                if (!dragging) {
                    dragging = true
                    dragPosition = adapterPosition
                    beginDrag(this)
                }
                true
            }
        }

        /**
         * Required type and duration come from requiredMedia at this holder's position, so they
         * describe the slot rather than the media bound to it.
         */
        override fun bind(data: MediaModel?) {
            val mediaType = getRequiredMediaType(adapterPosition)
            val itemDuration = getRequiredMediaDuration(adapterPosition)
            // Milliseconds become seconds with one decimal, so 2500 shows as "2.5s". The default
            // locale sets the decimal separator. The required duration label uses this value.
            val formattedDuration = String.format("%.1fs", itemDuration / 1000.0F)

            // The corner icon shows only on selected items, and only when the item has an editable
            // pick type or the adapter is in edit mode.
            rootView.findViewById<ImageView>(R.id.media_delete_image).setVisibilityState(
                (data?.isSelected == true) and ((data?.isEditablePickTypes() == true) or editMode)
            )

            // Edit mode and non-editable pick types get the edit icon; everything else gets the
            // cross.
            rootView.findViewById<ImageView>(R.id.media_delete_image).setImageResource(
                when {
                    editMode -> R.drawable.ic_small_edit
                    data?.isNotEditablePickTypes() == true -> R.drawable.ic_small_edit
                    else -> R.drawable.ic_small_cross
                }
            )

            // Only the first empty slot is marked selected, which highlights the slot the next
            // addSelected will fill.
            rootView.findViewById<ConstraintLayout>(R.id.media_container)
                .isSelected = data?.isEmpty() == true && findFirstEmptyIndex() == adapterPosition

            (rootView.findViewById<ImageView>(R.id.media_image))
                .scaleType = if (data?.isSelected == true) ImageView.ScaleType.CENTER_CROP else ImageView.ScaleType.CENTER_INSIDE

            // Selected items load croppedPath when present, else path; other slots load an empty
            // string so only the placeholder shows. Disk and memory caching are both turned off
            // for these thumbnails.
            com.bumptech.glide.Glide.with(rootView.context)
                .load(
                    when {
                        data?.isSelected == true -> data.croppedPath ?: data.path
                        else -> ""
                    }
                )
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(
                    when {
                        // The image placeholder appears only for an empty slot whose required type
                        // is IMAGE.
                        data?.isEmpty() == true && mediaType == MediaModel.Type.IMAGE -> R.drawable.ic_media_placeholder
                        // 0 is Glide's "no placeholder".
                        else -> 0
                    }
                )
                .apply(com.bumptech.glide.request.RequestOptions().setSize(ImageSize.MEDIA_THUMBNAIL))
                .transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), com.bumptech.glide.load.resource.bitmap.RoundedCorners(20))
                .into(rootView.findViewById<ImageView>(R.id.media_image))


            // Shown for an empty slot that requires a non-image type and a nonzero duration; with
            // no required media the type is null but the duration is 0, so the label stays hidden.
            rootView.findViewById<TextView>(R.id.media_video_required_duration).setVisibilityState(
                data?.isEmpty() == true && mediaType != MediaModel.Type.IMAGE && itemDuration != 0L
            )

            rootView.findViewById<TextView>(R.id.media_video_required_duration).text = formattedDuration

            // Shows the picked video's own length, hidden for images and for zero duration.
            rootView.findViewById<TextView>(R.id.media_video_selected_duration).setVisibilityState(
                data?.fileType == MediaModel.Type.VIDEO && data.duration != 0L
            )
            rootView.findViewById<TextView>(R.id.media_video_selected_duration).text =
                String.format("%.1fs", (data?.duration ?: 0L) / 1000.0F)

        }
    }

    /**
     * Records the first empty index before and after block and rebinds both rows so the highlight
     * moves. Example: slots [A, empty, empty] with index 1 filled gives before 1 and after 2, so
     * rows 1 and 2 rebind.
     */
    fun runWithPositionRefresh(block: () -> Unit) {
        val pBefore = findFirstEmptyIndex()
        block()
        val pAfter = findFirstEmptyIndex()
        notifyItemChanged(pBefore)
        notifyItemChanged(pAfter)
    }

    /**
     * Returns a new list, so callers cannot change the adapter's order, but the MediaModel objects
     * inside are the same instances the adapter holds.
     */
    fun getMediaSnapshot(): List<MediaModel> {
        return mediaList.toList()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder {
        return MediaViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_selected_media, parent, false)
        )
    }

    override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
        holder.bind(mediaList[position])
    }

    override fun getItemCount(): Int = mediaList.size

    /**
     * True when no selected item has the USER pick type, including when the list is empty.
     */
    fun allPicksUnselected(): Boolean {
        return !mediaList.any { it.isSelected && it.pickType == PickType.USER }
    }

    /**
     * A null argument leaves the list unchanged; otherwise every slot is replaced by the editable
     * items only and all rows rebind.
     */
    fun setEditableMedia(taggedMedia: List<MediaModel>?) {
        if (taggedMedia == null) return
        mediaList.replaceAll(taggedMedia.filter { it.isEditablePickTypes() })
        notifyDataSetChanged()
    }

    /**
     * Builds exactly maxSelection slots. With required media, slot i becomes the file at
     * path/fileName when its entry is semi-static and an empty slot otherwise, so requiredMedia
     * must hold at least maxSelection entries.
     */
    fun populateFromPath(path: String) {
        mediaList.clear()
        if (requiredMedia.isEmpty()) {
            repeat(maxSelection) {
                mediaList.add(MediaModel.empty())
            }
        } else {
            repeat(maxSelection) {
                val oldMedia = requiredMedia[it]
                if (oldMedia.isSemiStaticPickType) {
                    mediaList.add(
                        MediaModel.fromPath(
                            "$path/${oldMedia.fileName}",
                            true,
                            pickType = oldMedia.pickType,
                            photoId = oldMedia.photoId
                        )
                    )
                } else {
                    mediaList.add(MediaModel.empty())
                }
            }
        }
        notifyDataSetChanged()
    }

    fun getSelectedMedia(): List<MediaModel> {
        return mediaList.filter { it.isSelected }
    }

    /**
     * Does nothing when reordering is disabled.
     */
    fun beginDrag(holder: MediaViewHolder) {
        if(!reorderable) return

        dragPosition = holder.adapterPosition
        pendingPosition = holder.adapterPosition
        touchHelper.startDrag(holder)
    }

    /**
     * A true argument scales the dragged row up to 1.15; false scales it back, clears dragging and
     * sends the current order to the listener. If the row has no view on screen, the animation is
     * skipped but the drag still ends.
     */
    override fun setDragHighlight(highlight: Boolean) {
        val rv = recyclerView
        val lm = rv?.layoutManager
        val v = if (rv != null && lm != null) lm.findViewByPosition(dragPosition) else null
        if (highlight) {
            v?.animate()?.scaleX(1.15F)?.scaleY(1.15F)?.start()
        } else {
            // On Drag end
            v?.animate()?.scaleX(1F)?.scaleY(1F)?.start()
            dragging = false
            listener.onSelectionChanged(mediaList)
        }
    }

    /**
     * If the tracked item is the one being moved, it follows the item to toPosition; if the move
     * lands on the tracked position, the tracked index takes fromPosition.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        if(fromPosition == movingPosition) {
            movingPosition = toPosition
        } else if(toPosition == movingPosition) {
            movingPosition = fromPosition
        }

        dragPosition = toPosition

        // Adjacent swaps shift the items in between by one. Example: moving from 1 to 3 in
        // [a,b,c,d] gives [a,c,d,b].
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(mediaList, i, i + 1)
            }
        } else if (fromPosition > toPosition) {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(mediaList, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        touchHelper.attachToRecyclerView(recyclerView)
    }

    /**
     * The slot stays in place and keeps its pickType, so it can be filled again with the same kind
     * of pick.
     */
    fun clearItemAt(position: Int) {
        val pBefore = findFirstEmptyIndex()

        if (mediaList.isValidIndex(position)) {
            val mediaType = mediaList[position].pickType
            mediaList.removeAt(position)
            mediaList.add(position, MediaModel.empty(pickType = mediaType))

            runWithPositionRefresh {
                notifyItemChanged(position)
            }

            notifyItemChanged(pBefore)
        }

        // Scrolls only when an empty slot exists.
        if (findFirstEmptyIndex().isValidPosition()) recyclerView?.smoothScrollToPosition(findFirstEmptyIndex())
    }

    /**
     * The target slot is found by photoId, and the incoming media takes that slot's pickType and
     * photoId so the slot keeps its identity.
     */
    fun replaceMedia(media: MediaModel) {
        val result = mediaList.indexOfFirst { it.photoId == media.photoId }
        if (result.isValidPosition()) {
            media.pickType = mediaList[result].pickType
            media.photoId = mediaList[result].photoId
            mediaList[result] = media
            runWithPositionRefresh {
                notifyItemChanged(result)
            }
        } else {
            Logger.d("Invalid position supplied")
        }
    }

    /**
     * Does not rebind any rows; the new entries are read on the next bind or populateFromPath.
     */
    fun setRequiredMedia(required: List<MediaItem>) {
        this.requiredMedia.replaceAll(required)
    }

    fun findFirstEmptyIndex() =
        mediaList.indexOfFirst { it.isEmpty() }

    fun addSelected(media: MediaModel) {
        val selected = mediaList.filter { it.isSelected }
        // Refuses the add once maxSelection items are already selected.
        if (selected.size > maxSelection - 1) return
        var mediaNew = media
        // Media equal to an item already in the list is rebuilt as a new MediaModel, so the new
        // slot does not share an object with the existing one.
        if (mediaList.contains(media)) {
            mediaNew = MediaModel.fromPath(
                media.path,
                media.isSelected,
                media.duration,
                media.pickType,
                media.photoId,
                media.croppedPath,
                media.segmentInfo
            )
        }

        // Takes the photoId of the required entry that matches the slot about to be filled.
        if (requiredMedia.isNotEmpty() && requiredMedia.isValidIndex(findFirstEmptyIndex())) {
            mediaNew.photoId = requiredMedia[findFirstEmptyIndex()].photoId
        }
        mediaNew.isSelected = true
        val selectedCount = selected.size
        runWithPositionRefresh {
            // While fewer items are selected than there are slots, the media fills the first empty
            // slot and takes its pickType; otherwise it is appended as a new row.
            if (selectedCount < mediaList.size) {
                // It exists. Notify.
                mediaNew.pickType = mediaList[findFirstEmptyIndex()].pickType
                mediaList[findFirstEmptyIndex()] = mediaNew
    
                notifyItemChanged(selectedCount)
            } else {
                mediaList.add(mediaNew)
                notifyItemInserted(mediaList.size - 1)
            }
        }

        if (findFirstEmptyIndex().isValidPosition()) recyclerView?.smoothScrollToPosition(findFirstEmptyIndex())
    }

    /**
     * isSelected is cleared on the passed object even when no equal item is found in the list.
     */
    fun deselectMedia(media: MediaModel) {
        media.isSelected = false
        val index = mediaList.indexOf(media)
        val pBefore = findFirstEmptyIndex()
        if(index.isValidPosition()) {
            mediaList.removeAt(index)
            mediaList.add(index, MediaModel.empty(pickType = media.pickType))

            runWithPositionRefresh {
                notifyItemChanged(index)
            }
            notifyItemChanged(pBefore)
        }

        if (findFirstEmptyIndex().isValidPosition()) recyclerView?.smoothScrollToPosition(findFirstEmptyIndex())
    }

    /**
     * Returns null when the position has no required entry, including when requiredMedia is empty.
     */
    fun getRequiredMediaType(position: Int): MediaModel.Type? {
        return if (requiredMedia.isValidIndex(position)) {
            requiredMedia[position].mediaType
        } else {
            null
        }
    }

    /**
     * Returns 0 for positions without a required entry and for entries whose duration is null.
     */
    fun getRequiredMediaDuration(position: Int): Long {
        return if (requiredMedia.isValidIndex(position)) {
            requiredMedia[position].duration ?: 0L
        } else {
            0L
        }
    }
}
