package com.mivolix.mitania.views.label

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenlenia.SpacingItemDecoration
import com.dialog.DialogActionListener
import com.dialog.StatusDialog
import com.dialog.StatusType
import com.nexus.math.ImageSize
import com.nexus.math.hideView
import com.nexus.math.isValidIndex
import com.nexus.math.loadFileImage
import com.nexus.math.makeInvisible
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.showView
import com.app.resources.getColor
import com.app.resources.getDimension
import com.app.resources.getDrawable
import com.app.resources.getString
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.dataModels.Label
import com.mivolix.mitania.models.dataModels.Sticker
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.customViews.RoundRectCornerImageView
import java.io.File
import kotlin.math.max

class CanvasPreviewAdapter(private val fragment: BaseFragment) : BaseAdapter<CanvasPreviewAdapter.CanvasPreviewViewHolder>() {
    
    interface CanvasPreviewListener {
        fun onItemSelected(item: Any, scrollToTime: Boolean)
        fun onSelectionCleared()
        fun onItemDeleteConfirmed(item: Any)
    }
    
    private val items = mutableListOf<Any>() // Holds either Label or Sticker objects
    private var listener: CanvasPreviewListener? = null
    private val itemDecoration = SpacingItemDecoration(getDimension(R.dimen.label_padding))
    /**
     * -1 means nothing is selected.
     */
    private var selectedIndex = -1
    
    fun setItems(newItems: List<Any>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }
    
    fun addItem(item: Any) {
        items.add(item)
        notifyItemInserted(items.size - 1)
        // New items become selected with scrollToTime false, so the listener gets
        // onItemSelected(item, false).
        setSelectedPosition(items.size - 1)
    }
    
    fun removeItem(item: Any) {
        val position = items.indexOf(item)
        if (position >= 0) {
            // Move the selection back if the removed item was at or before it
            if (position <= selectedIndex) {
                // Keeps the highlight on the same object. For example, with selection 3, removing
                // position 1 leaves selection 2. Removing the selected item at 0 keeps 0, so the
                // next item inherits the selection.
                selectedIndex = max(0, selectedIndex - 1)
            }
            
            // Remove the item from the list
            items.removeAt(position)
            
            // Notify that the item was removed
            notifyItemRemoved(position)
            
            // Refresh the item that now holds the selection
            notifyItemChanged(selectedIndex)
        }
        
        // Notify listeners when the removed position is not the selected one
        if (position != selectedIndex && items.isValidIndex(selectedIndex)) {
            // Compares against the already adjusted index. With selection 3, removing position 1
            // makes selection 2, so the item now at 2 is reported with scrollToTime true.
            listener?.onItemSelected(items[selectedIndex], true)
        }
    }
    
    fun setListener(listener: CanvasPreviewListener) {
        this.listener = listener
    }
    
    fun clearSelection() {
        notifyItemChanged(selectedIndex)
        selectedIndex = -1
    }
    
    /**
     * Only taps pass scrollToTime true. Programmatic calls use the default false and always
     * select.
     */
    private fun setSelectedPosition(position: Int, scrollToTime: Boolean = false) {
        // Allow toggling selection for a selected item to clear its properties
        if (scrollToTime && position == selectedIndex) {
            // First deselect the item
            selectedIndex = -1
            // Then clear highlight in UI
            notifyItemChanged(position)
            // Also notify the listener to clear properties
            listener?.onSelectionCleared()
            return  // Return early to prevent selecting again
        }
        
        // Remove highlight from old selection
        notifyItemChanged(selectedIndex)
        
        // Set new selection
        selectedIndex = position
        
        // Add highlight to new selection
        notifyItemChanged(position)
        recyclerView?.smoothScrollToPosition(selectedIndex)
        
        // Always notify listener about selection changes
        listener?.onItemSelected(items[position], scrollToTime)
    }
    
    override fun getItemCount(): Int = items.size
    
    override fun getItemViewType(i: Int): Int {
        return when {
            // View type 1 is Label and 2 is Sticker. onCreateViewHolder, the holder's delete
            // wiring and the dialog texts rely on these same numbers.
            items[i] is Label -> 1
            items[i] is Sticker -> 2
            else -> throw IllegalStateException("Illegal Type")
        }
    }
    
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeItemDecoration(itemDecoration)
    }
    
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Added on attach and removed on detach, so reattaching does not stack extra spacing.
        recyclerView.addItemDecoration(itemDecoration)
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): CanvasPreviewViewHolder {
        return when(i) {
            1 -> CanvasPreviewViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_label_preview, parent, false), i)
            2 -> CanvasPreviewViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_sticker_preview, parent, false), i)
            else -> throw IllegalStateException("Illegal viewType $i")
        }
    }
    
    override fun onBindViewHolder(holder: CanvasPreviewViewHolder, i: Int) {
        holder.apply {
            itemView.apply {
                when(itemViewType) {
                    1 -> {
                        val label = items[i] as Label
                        findViewById<TextView>(R.id.label_text).text = label.text
                        
                        if (selectedIndex == i) {
                            findViewById<TextView>(R.id.label_text).setTextColor(getColor(R.color.gray_dark_alt))
                            findViewById<ConstraintLayout>(R.id.label_container).background = getDrawable(R.drawable.label_item_preview_selected)
                            findViewById<AppCompatImageView>(R.id.ic_delete_label).showView()
                        } else {
                            findViewById<TextView>(R.id.label_text).setTextColor(getColor(R.color.white))
                            findViewById<ConstraintLayout>(R.id.label_container).background = getDrawable(R.drawable.label_item_preview_unselected)
                            findViewById<AppCompatImageView>(R.id.ic_delete_label).hideView()
                        }
                    }
                    2 -> {
                        val sticker = items[i] as Sticker
                        Glide.with(this).loadFileImage(File(sticker.path ?: ""), size = ImageSize.PROFILE_PIC_SMALL).into(findViewById<RoundRectCornerImageView>(R.id.sticker_image))
                        
                        if (selectedIndex == i) {
                            findViewById<View>(R.id.select_view).apply {
                                background = getDrawable(R.drawable.sticker_item_preview_selected)
                                showView()
                            }
                            findViewById<AppCompatImageView>(R.id.ic_delete_sticker).showView()
                        } else {
                            findViewById<View>(R.id.select_view).makeInvisible()
                            findViewById<AppCompatImageView>(R.id.ic_delete_sticker).hideView()
                        }
                    }
                }
            }
        }
    }
    
    inner class CanvasPreviewViewHolder(itemView: View, type: Int) : RecyclerView.ViewHolder(itemView) {
        init {
            // Tapping an item selects it, tapping the selected item clears the selection
            itemView.setDebouncedClickAction {
                // true lets a second tap on the selected item clear it.
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    setSelectedPosition(adapterPosition, true)
                }
            }
            
            // Setup delete button click based on type
            when(type) {
                1 -> itemView.findViewById<AppCompatImageView>(R.id.ic_delete_label).setDebouncedClickAction { showDeleteDialog() }
                2 -> itemView.findViewById<AppCompatImageView>(R.id.ic_delete_sticker).setDebouncedClickAction { showDeleteDialog() }
            }
        }
        
        private fun showDeleteDialog() {
            StatusDialog.newInstance(fragment.hostActivity, StatusType.ERROR)
                .setTitle(if (itemViewType == 1) R.string.delete_label_title else R.string.delete_sticker_title)
                .setMessage(if (itemViewType == 1) R.string.delete_label_message else R.string.delete_sticker_message)
                .setPositiveText(getString(R.string.text_delete))
                .setNegativeText(getString(R.string.text_cancel))
                .setListener(object : DialogActionListener {
                    override fun onNegativeAction(dialog: StatusDialog) {
                    }
                    
                    override fun onPositiveAction(dialog: StatusDialog) {
                        // The position is checked again at confirm time because the list may have
                        // changed while the dialog was open. Removal itself is left to the
                        // listener.
                        if (items.isValidIndex(adapterPosition)) {
                            listener?.onItemDeleteConfirmed(items[adapterPosition])
                        }
                    }
                })
                .showInActivity()
        }
    }
    
    override fun release() {
        super.release()
        items.clear()
        listener = null
    }
    
    fun selectItem(selectedItem: Any?) {
        // This local shadows the field, which is reached as this.selectedIndex. A null or absent
        // item gives -1, which changes nothing.
        val selectedIndex = items.indexOf(selectedItem)
        
        // If item at this index is already selected, do nothing
        if (selectedIndex == this.selectedIndex) return
        
        // Only items that are in the list can be selected
        if (selectedIndex >= 0) {
            // Remove highlight from old selection
            notifyItemChanged(this.selectedIndex)
            
            // Update selection
            this.selectedIndex = selectedIndex
            
            // Add highlight to new selection
            notifyItemChanged(selectedIndex)
            
            // Notify listener if there is a valid selection
            if (selectedItem != null) {
                listener?.onItemSelected(selectedItem, true)
            }
        }
    }
    
    // Method to replace an item with a new version
    fun replaceItem(updatedItem: Any) {
        // Find the position of the original label based on its id
        val position = items.indexOfFirst { 
            // Only Labels are matched, by id. updatedItem must be a Label, or the cast throws
            // ClassCastException as soon as a Label is compared.
            it is Label && it.id == (updatedItem as Label).id
        }
        
        if (position >= 0) {
            // Replace the item in our list
            items[position] = updatedItem
            
            // Set selected position to this item
            setSelectedPosition(position)
        }
    }
    
    // Moves the selected item's start (0) or end (any other value) to the given time
    fun adjustTiming(newTime: Long, trimStartOrEnd: Int) {
        // Requires a current selection; with selectedIndex at -1 this throws
        // IndexOutOfBoundsException.
        val selectedItem = items[selectedIndex]
        var start: Long
        var dur: Long
        
        if (selectedItem is Label) {
            start = selectedItem.startTime
            dur = selectedItem.duration
        } else if (selectedItem is Sticker) {
            start = selectedItem.startTime
            dur = selectedItem.duration
        } else {
            return // Unsupported item type
        }
        
        when (trimStartOrEnd) {
            0 -> {
                // Adjusting start time, so update start time and calculate proper duration
                dur = (start - newTime) + dur // maintain the endpoint while adjusting start
                start = newTime
            }
            else -> {
                // Adjusting end time (duration), so only update duration
                dur = newTime - start
            }
        }
        
        // Save the updated values
        if (selectedItem is Label) {
            // No notify follows, because bound rows show only label text or the sticker image,
            // never timing.
            selectedItem.startTime = start
            selectedItem.duration = dur
        } else if (selectedItem is Sticker) {
            selectedItem.startTime = start
            selectedItem.duration = dur
        }
    }
}
