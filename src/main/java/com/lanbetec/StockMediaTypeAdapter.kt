/*
 * Fills a list of media types for StockMediaFragment, one row each with a label, an icon and a
 * selected marker. updateList replaces the held types and refreshes the views; getView reuses rows
 * through a ViewHolder stored in the view tag. Each row's click calls fragment.showResourceType,
 * and the marker is shown for the type matching fragment.typeOfResource.
 */
package com.lanbetec

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.nexus.math.capitalizeFirstLetter
import com.nexus.math.hideView
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.showView
import com.app.resources.getString2
import com.mivolix.mitania.helpers.clearAndAddAll
import com.altezo.StockMediaFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.MediaModel

class StockMediaTypeAdapter(val fragment: StockMediaFragment) : BaseAdapter() {

    /**
     * Owned by this adapter and changed only through updateList, so outside lists are copied in
     * rather than kept.
     */
    private val types: MutableList<MediaModel.Type> = ArrayList()

    fun updateList(list: List<MediaModel.Type>) {
        types.clearAndAddAll(list)
        notifyDataSetChanged()
    }

    override fun getCount(): Int = types.size

    override fun getItem(position: Int): Any = types[position]

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The inflater comes from the fragment's host activity.
        val inflater = fragment.hostActivity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val type = types[position]
        val view: View
        val holder: ViewHolder
        // A new row is inflated and its three child views looked up once; a recycled row reuses
        // the holder kept in its tag.
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_stock_type, null)
            holder = ViewHolder()
            holder.name = view.findViewById(R.id.category_name)
            holder.image = view.findViewById(R.id.category_image)
            holder.selectedIcon = view.findViewById(R.id.item_album_selected_icon)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }
        // Only the IMAGE type gets the photos string; any other name, such as VIDEO, goes through
        // capitalizeFirstLetter.
        holder.name?.text = if (type.name.contentEquals("IMAGE")) getString2(R.string.text_photos)
        else type.name.capitalizeFirstLetter()
        holder.image?.let {
            // VIDEO gets the video icon and every other type the photo icon; Glide falls back to
            // the placeholder if loading fails.
            val icon = when (type) {
                MediaModel.Type.VIDEO -> R.drawable.ic_gallery_video
                else -> R.drawable.ic_gallery_photo
            }
            Glide.with(parent.context).load(icon).error(R.drawable.ic_media_placeholder).into(it)
        }
        // Set on every bind, since a recycled row may still show the marker from an earlier
        // position.
        if (type == fragment.typeOfResource) {
            holder.selectedIcon?.showView()
        } else {
            holder.selectedIcon?.hideView()
        }
        // Replaced on every bind so a reused row reports the type at its current position.
        view.setDebouncedClickAction {
            fragment.showResourceType(type)
        }
        return view
    }

    /**
     * Ids are just positions, so they change when updateList reorders the types.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    class ViewHolder {
        var name: TextView? = null
        var image: AppCompatImageView? = null
        var selectedIcon: AppCompatImageView? = null
    }
}
