package com.mivolix.mitania.views.customViews

/**
 * Fast scroller beside a RecyclerView. Only the adapter side is used in the program: an adapter
 * supplies the text of the popup shown next to the thumb for a position.
 */
class RecyclerViewFastScroller {

    interface OnPopupTextUpdate {
        fun onChange(position: Int): CharSequence
    }
}
