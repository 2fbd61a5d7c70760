/*
 * An abstract stateful fragment pager that pages over a fixed list of categories. The page count
 * and titles come straight from that list, and subclasses supply the page fragments. createTabView
 * builds a custom tab showing the category name, plus its icon when an icon URL exists. saveState
 * returns null, so no page state is bundled when the pager saves its instance state.
 */
package com.belvitro

import android.content.Context
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import com.nexus.math.ImageSize
import com.nexus.math.hideView
import com.nexus.math.loadUrlImage
import com.app.resources.getDimension2
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.BaseResponseCategory

/**
 * The behavior flag is passed unchanged to FragmentStatePagerAdapter.
 */
abstract class CategoryPagerAdapter<T: BaseResponseCategory>(fm: FragmentManager, val categories: List<T>, private val behavior: Int):
    androidx.fragment.app.FragmentStatePagerAdapter(fm, behavior) {

    override fun getCount(): Int {
        return categories.size
    }

    override fun getPageTitle(position: Int): String? {
        return categories[position].name
    }

    /**
     * A new view is inflated on each call, with no parent. The position must lie within the
     * categories list.
     */
    fun createTabView(position: Int, context: Context) : View {
        val view = View.inflate(context, R.layout.layout_category_tab, null)
        val category = categories[position]
        view.findViewById<TextView>(R.id.custom_tab_textview).text = category.name
        view.findViewById<TextView>(R.id.custom_tab_textview).setPadding(getDimension2(R.dimen.padding_10).toInt(), 0, getDimension2(
            R.dimen.padding_10).toInt(), 0)
        category.iconUrl?.let {
            // The icon loads asynchronously through Glide at the CATEGORY_ICON size. When iconUrl
            // is null, the image view is hidden instead.
            val request = Glide.with(context).loadUrlImage(category.iconUrl, size = ImageSize.CATEGORY_ICON)
            request.into(view.findViewById<ImageView>(R.id.custom_tab_imageview))
        } ?: run {
            (view.findViewById<ImageView>(R.id.custom_tab_imageview)).hideView()
            view.findViewById<TextView>(R.id.custom_tab_textview).setPadding(getDimension2(R.dimen.padding_10).toInt(), 0, getDimension2(
                R.dimen.padding_10).toInt(), 0)

        }
        return view
    }


    override fun saveState(): Parcelable? {
        return null
    }
}
