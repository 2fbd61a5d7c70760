/*
 * RecyclerView adapter that shows category chips and keeps the chosen ones in the public
 * selectedCategories list. Each click toggles a chip. With multiSelectEnabled, a fourth pick is
 * refused and onLimitReached runs instead. updateCategories swaps in new data and redraws every
 * row, and each bind reads the selected look back from selectedCategories.
 */
package com.mivolix.mitania.views.channelPage.channelCategory

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.nexus.math.hideView
import com.nexus.math.replaceAll
import com.nexus.math.setDebouncedClickActionDefault
import com.nexus.math.showView
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.Category
import com.mivolix.mitania.views.baseViews.BaseAdapter
import kotlinx.android.synthetic.main.item_channel_category_select.view.*

class ChannelCategoryAdapter(private val multiSelectEnabled: Boolean = true, private val onLimitReached: (() -> Unit)? = null,
                             private var onSelectionChanged: (() -> Unit)? = null)
    : BaseAdapter<ChannelCategoryAdapter.ChannelCategoryViewHolder>() {

    companion object {
    }
    // Rows shown by the adapter; it is changed only through updateCategories.
    private val categories = mutableListOf<Category>()
    // Kept in click order; contains and remove rely on Category equality, so an equal but
    // different instance still counts as selected.
    val selectedCategories = mutableListOf<Category>()

    override fun getItemCount(): Int {
        return categories.size;
    }

    // Ignores case, so "whatsapp status" also matches and gets the logo instead of its chip name.
    fun isWhatsAppStatus(it: Category): Boolean {
        return it.name.equals("WhatsApp Status",true)
    }

    override fun onBindViewHolder(holder: ChannelCategoryViewHolder, position: Int) {
        // Reads the holder's current adapter position rather than the position argument, so the
        // row matches the holder's present slot.
        val category = categories[holder.adapterPosition]
        // The selected state is rebuilt from the list on each bind, so a recycled view does not
        // keep a stale highlight.
        holder.itemView.category_name_parent.isSelected = selectedCategories.contains(category)
        if(isWhatsAppStatus(category)){
            holder.itemView.tvSelectCategory.text = category.name
            holder.itemView.category_emoji_helper.setImageResource(R.drawable.img_whats_app_logo)
            holder.itemView.category_emoji_helper.showView()
        }else {
            holder.itemView.tvSelectCategory.text = category.getChipName()
            holder.itemView.category_emoji_helper.hideView()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelCategoryViewHolder {
        val vh = ChannelCategoryViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_channel_category_select,
                parent, false));

        // The listener is set once per holder and looks up the category when clicked, so it
        // follows whatever row the holder is bound to at that moment.
        vh.itemView.category_name_parent.setDebouncedClickActionDefault {
            // The view's own selected flag decides whether this click removes or adds.
            if(it.isSelected) {
                selectedCategories.remove(categories[vh.adapterPosition])
                it.isSelected = false
            }
            // In multi-select mode at most three categories can be selected
            else if(multiSelectEnabled.not() || selectedCategories.size < 3) {
                selectedCategories.add(categories[vh.adapterPosition])
                it.isSelected = true
            }
            else {
                if(it.isSelected)
                    it.isSelected = false
                onLimitReached?.invoke()
            }
            // Runs after every click, including a refused one, so listeners should re-read
            // selectedCategories rather than assume a change.
            onSelectionChanged?.invoke()
        }
        return vh;

    }

    // A null argument leaves that list untouched; updateCategories(null, picks) only resets the
    // selection over the existing rows.
    fun updateCategories(newCategories: List<Category>?, newSelectedCategories: List<Category>?) {
        newCategories?.let { safeCategories ->
            categories.replaceAll(safeCategories)
        }
        newSelectedCategories?.let { safeSelectedCategories ->
            selectedCategories.replaceAll(safeSelectedCategories)
        }
        // Redraws every row, since either list may have changed wholesale.
        notifyDataSetChanged()
    }

    class ChannelCategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
