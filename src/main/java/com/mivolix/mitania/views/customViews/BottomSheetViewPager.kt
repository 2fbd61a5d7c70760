package com.mivolix.mitania.views.customViews

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager hosted inside a bottom sheet (MediaPickerSheet, GalleryPickFragment2). A bottom sheet
 * looks up its scrolling child at layout time, so every page change asks for a new layout; the
 * sheet then scrolls the list of the page that is shown.
 */
class BottomSheetViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    init {
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                requestLayout()
            }
        })
    }

    fun setCurrentItemSmooth(item: Int, smoothScroll: Boolean) = setCurrentItem(item, smoothScroll)
}
