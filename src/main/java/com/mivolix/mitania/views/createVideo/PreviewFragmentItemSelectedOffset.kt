/*
 * Computes an offset by summing six dimension resources covering the next button and its margin,
 * the label list padding, one label item and the timeline bar parent, then truncating to Int.
 */
package com.mivolix.mitania.views.createVideo

import com.mivolix.mitania.R
import com.mivolix.mitania.dimen

object PreviewFragmentItemSelectedOffset : () -> Int {
    override fun invoke(): Int =
        (dimen(R.dimen.btn_next_size) + dimen(R.dimen.btn_next_bottom_margin) + dimen(
            R.dimen.rv_label_preview_padding_top
        ) + dimen(R.dimen.rv_label_preview_padding_bottom) + dimen(R.dimen.label_item_height) + dimen(
            R.dimen.timeline_bar_parent_height
        )).toInt()

}
