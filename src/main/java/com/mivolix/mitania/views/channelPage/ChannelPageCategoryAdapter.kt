/*
 * Lists category names in a RecyclerView, one text row per Category, from a private list that is
 * swapped whole on each update.
 */
package com.mivolix.mitania.views.channelPage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.nexus.math.replaceAll
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.Category
import com.mivolix.mitania.views.baseViews.BaseAdapter
import kotlinx.android.synthetic.main.item_channel_category.view.*

class ChannelPageCategoryAdapter : BaseAdapter<ChannelPageCategoryAdapter.CategoryViewHolder>() {

  class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

  private val categories = mutableListOf<Category>()

  override fun getItemCount(): Int = categories.size

  override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
    // Reads the holder's current adapter position instead of the bind parameter.
    holder.itemView.tvCategory.text = categories[holder.adapterPosition].name
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
    return CategoryViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_channel_category, parent, false))
  }

  // A null list is ignored and the current rows stay; otherwise the contents are replaced and
  // every row is redrawn, since no finer change notice is sent.
  fun setCategories(list: List<Category>?) = list?.run {
    categories.replaceAll(list)
    notifyDataSetChanged()
  }
}
