package com.mivolix.mitania.views.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * ViewPager hosted inside a bottom sheet (MediaPickerSheet, GalleryPickFragment). A bottom sheet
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

    override fun getChildAt(index: Int): View? {
        val current = currentPageView() ?: return super.getChildAt(index)
        return when {
            index == 0 -> current
            super.getChildAt(index) === current -> super.getChildAt(0)
            else -> super.getChildAt(index)
        }
    }

    private fun currentPageView(): View? {
        for (i in 0 until childCount) {
            val child = super.getChildAt(i) ?: continue
            val lp = child.layoutParams as? ViewPager.LayoutParams ?: continue
            if (!lp.isDecor && positionField.getInt(lp) == currentItem) return child
        }
        return null
    }

    private companion object {
        val positionField = ViewPager.LayoutParams::class.java.getDeclaredField("position").apply { isAccessible = true }
    }
}
