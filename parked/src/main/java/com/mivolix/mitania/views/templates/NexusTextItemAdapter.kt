/*
 * Shows the text-type media items of a template in a list and forwards taps on a row to a
 * TextItemListener. updateItems must run first to fill the list. Its first call also copies each
 * item's textEntry into its editable text. While binding, a row whose textData is user-selected
 * shows its done marker, and the A call on that marker runs only for items not yet in
 * selectedItems.
 */
package com.mivolix.mitania.views.templates

import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import com.evvalia.BaseViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.MediaItem
import com.mivolix.mitania.models.responseModels.MediaModel
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.utils.hideView
import com.utils.replaceAll
import com.utils.setTouchHighlightDefault
import com.utils.showView
import kotlinx.android.synthetic.main.item_template_text.view.*

class NexusTextItemAdapter(
    private val listener: TextItemListener,
) : BaseAdapter<NexusTextItemAdapter.TextItemViewHolder>() {
    // Holds only the TEXT items from the last updateItems call, in their given order; getItemCount
    // and onBindViewHolder read from it.
    private val items = mutableListOf<MediaItem>()
    // Entries are added by updateItems and bind, and nothing in this class removes them, so an
    // item recorded here skips the A call on later binds.
    private val selectedItems = mutableSetOf<MediaItem>()

    fun animateFirstItem() {
        if (itemCount > 0) {
            // A null holder leaves the call without effect.
            val vh = getHolderAtPosition(0) as TextItemViewHolder?
            vh?.itemView?.let {
                val anim = AnimationUtils.loadAnimation(it.context, R.anim.pulse)
                it.startAnimation(anim)
            }
        }
    }

    private var textsInitialized = false

    override fun getItemCount(): Int = items.size

    // Turns a null text into an empty string for items that have textData, leaves items without
    // textData as they are, and returns the list itself.
    fun clearEmptyTexts() = items.onEach {
        val text = it.textData?.text
        if(text.isNullOrEmpty()) {
            it.textData?.text = ""
        }
    }

    override fun onBindViewHolder(holder: TextItemViewHolder, position: Int) {
        holder.bind(items[holder.k()])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextItemViewHolder {
        return TextItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_template_text, parent, false))
    }

    fun updateItems(
        mediaItems: List<MediaItem>,
    ) {
        items.replaceAll(mediaItems.filter { it.mediaType == MediaModel.Type.TEXT })
        // Reads every passed item, not only TEXT ones, and adds to what earlier calls recorded.
        selectedItems.addAll(mediaItems.filter { it.textData?.isUserSelected == true })
        // Only the first call seeds text from textEntry; later calls keep whatever text the
        // incoming items carry.
        if (!textsInitialized) {
            items.forEach {
                val textItem = it.textData ?: return@forEach
                textItem.text = it.textData?.textEntry
            }
            textsInitialized = true
        }

        notifyDataSetChanged()
    }

    inner class TextItemViewHolder(itemView: View) : BaseViewHolder<MediaItem>(itemView) {
        override fun bind(data: MediaItem) {
            itemView.text_content.text = data.textData?.text ?: ""
            itemView.text_content.filters = arrayOf<InputFilter>(
                InputFilter.LengthFilter(data.textData?.textLimit ?: 50)
            )
            itemView.setTouchHighlightDefault { listener.onTextItemClick(data) }
            if(data.textData?.isUserSelected == true) {
                itemView.item_template_done.showView()
                if(!selectedItems.contains(data)) {
                    itemView.item_template_done.A()
                    selectedItems.add(data)
                }
            } else itemView.item_template_done.hideView()
        }
    }
    interface TextItemListener {
        fun onTextItemClick(item: MediaItem)
    }

}
