/*
 * Shows a row of box-type icons in a RecyclerView and tracks one selected position, which starts
 * at 0. A tap or selectBoxType moves the selection through setSelectedPosition, which rebinds the
 * old and new rows. Binding the selected row shows it at full alpha and the others at half alpha,
 * and reports its type to the listener, so the callback comes from onBindViewHolder and not from
 * the click itself. updateTypesForState swaps the visible list between the three-item set and the
 * title-only set, and posts matching range notifications.
 */
package com.mivolix.mitania.views.label

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.views.createVideo.LabelEditFragment
import com.nexus.math.replaceAll
import com.mivolix.mitania.R
import com.mivolix.mitania.views.baseViews.BaseAdapter

class BoxTypeAdapter : BaseAdapter<BoxTypeAdapter.BoxTypeViewHolder>() {
  
    /**
     * Pairs a box type with the drawable shown for it.
     */
    class BoxItem(val type: LabelEditFragment.BoxType, val iconRes: Int)
  
    interface BoxTypeListener {
      fun onBoxTypeSelected(boxType: LabelEditFragment.BoxType)
    }
  
    private val allItems = listOf(
      BoxItem(LabelEditFragment.BoxType.TITLE, R.drawable.box_type_title),
      BoxItem(LabelEditFragment.BoxType.BUBBLE, R.drawable.box_type_bubble),
      BoxItem(LabelEditFragment.BoxType.OPINION, R.drawable.box_type_opinion)
    )
    
    private val titleOnlyItems = listOf(
      BoxItem(LabelEditFragment.BoxType.TITLE, R.drawable.box_type_title)
    )
    
    /**
     * Backs getItemCount and binding, and holds either all three items or just the title item; the
     * size == 3 checks in updateTypesForState rely on that.
     */
    private val visibleItems = mutableListOf<BoxItem>()
  
    /**
     * Index into visibleItems; 0 selects TITLE on the first bind.
     */
    private var selectedPosition = 0
    private var listener: BoxTypeListener? = null
    
    init {
      visibleItems.replaceAll(allItems)
    }
  
    override fun getItemCount() = visibleItems.size
  
    inner class BoxTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener { setSelectedPosition(adapterPosition) }
        }
    }
  
    override fun onBindViewHolder(holder: BoxTypeViewHolder, i: Int) {
      holder.itemView.apply {
        val item = visibleItems[i]
        findViewById<AppCompatImageView>(R.id.box_type_image).setImageResource(item.iconRes)
        
        if (selectedPosition == i) {
          findViewById<AppCompatImageView>(R.id.box_type_image).alpha = 1f
          // Fires on every bind of the selected row, so each rebind after a selection change
          // reports the type again.
          listener?.onBoxTypeSelected(item.type)
        } else {
          findViewById<AppCompatImageView>(R.id.box_type_image).alpha = 0.5f
        }
      }
    }
    
    // Method to update visible types based on selected box type and mode
    fun updateTypesForState(type: LabelEditFragment.BoxType, mode: LabelEditFragment.BoxMode) {
      // Only the TITLE type limits the options, depending on its mode
      if (type == LabelEditFragment.BoxType.TITLE) {
        if (mode == LabelEditFragment.BoxMode.NONE) {
          // Show only the title option in NONE mode
          val hadAllItems = visibleItems.size == 3
          visibleItems.replaceAll(titleOnlyItems)
          // Positions 1 and 2 (BUBBLE, OPINION) leave the list; the notification is skipped when
          // the list was already title-only, so no removal is reported twice.
          if (hadAllItems) notifyItemRangeRemoved(1, 2)
        } else if (visibleItems.size != 3) {
          // Reset to all items if we previously had only one
          visibleItems.replaceAll(allItems)
          notifyItemRangeInserted(1, 2)
        }
      }
    }
  
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): BoxTypeViewHolder {
      return BoxTypeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_box_type, parent, false))
    }
  
    private fun setSelectedPosition(i: Int) {
      // Rebinding the old row drops its highlight, and rebinding the new row raises it and
      // triggers the listener through onBindViewHolder.
      notifyItemChanged(selectedPosition)
      selectedPosition = i
      notifyItemChanged(i)
      recyclerView?.smoothScrollToPosition(selectedPosition)
    }
  
    fun selectBoxType(boxType: LabelEditFragment.BoxType) {
      visibleItems.forEachIndexed { index, item ->
        if (item.type == boxType) {
          setSelectedPosition(index)
          recyclerView?.smoothScrollToPosition(index)
        }
      }
    }
  
    override fun release() {
      super.release()
      // Clears the listener after the base release so the adapter stops holding it.
      listener = null
    }
    
    fun setListener(listener: BoxTypeListener) {
      this.listener = listener
    }
  }
