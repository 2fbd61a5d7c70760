package com.velbetec

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.MediaAlbum
import com.nexus.math.hideView

/**
 * One page per gallery album (GalleryPickFragment's pager), in the order the view model lists
 * them; each page is a GalleryAlbumFragment showing that album's media.
 */
class GalleryTabsAdapter(fm: FragmentManager, private val albums: MutableList<MediaAlbum>) :
    FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = albums.size

    override fun getPageTitle(position: Int): CharSequence? = albums[position].albumName

    override fun getItem(position: Int): Fragment = GalleryAlbumFragment.newInstance(albums[position].albumName)

    /**
     * The tab shows the album name only (albums have no icon), in the layout the category tabs use.
     */
    fun createTabView(position: Int, context: Context): View {
        val view = View.inflate(context, R.layout.layout_category_tab, null)
        view.findViewById<TextView>(R.id.custom_tab_textview).text = albums[position].albumName
        view.findViewById<ImageView>(R.id.custom_tab_imageview).hideView()
        return view
    }
}
