/*
 * Builds bottom-sheet dialogs whose content is a caller-supplied view inside an inflated binding
 * root, a single view in the shared bottom_sheet_layout LinearLayout, or a stack of rows built
 * from RizzleBottomSheetItem entries. Each of the three setters replaces the dialog content
 * through setContentView, so only the last one called is shown.
 */
package com.belvitro

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.resources.getColor
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.nexus.math.ImageSize
import com.nexus.math.hideView
import com.nexus.math.loadUrlImage
import com.nexus.math.setDebouncedClickAction
import com.mivolix.mitania.R
import com.mivolix.mitania.databinding.BottomSheetBinding
import kotlinx.android.synthetic.main.bottom_sheet_row.view.*

open class RizzleBottomSheet(context: Context, theme: Int = R.style.RizzleBottomSheetTransparent) :
    BottomSheetDialog(context, theme) {


    fun setCustomView(customLayout: View) {
        val binding = BottomSheetBinding.inflate(layoutInflater, null, false)
        binding.root.addView(customLayout)
        setContentView(binding.root)
    }

    // Inflates one row per item into a vertical base layout in list order. Items with neither an
    // icon resource nor an icon URL have their icon hidden and a 10-pixel left title margin
    // instead of 30.
    fun populateRows(rowsList: List<RizzleBottomSheetItem>) {
        val baseLayout = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_layout, null) as LinearLayout
        rowsList.forEachIndexed { index, rowItem ->
            val row = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_row, null)
            // Disabled rows are only dimmed to half opacity; they still receive the click action
            // below.
            if (rowItem.disabled)
                row.bottom_sheet.setAlpha(0.5f)
            else
                row.bottom_sheet.setAlpha(1f)
            val layoutParams = row.bottom_sheet.text_title.layoutParams as ConstraintLayout.LayoutParams
            if (rowItem.icon == null && rowItem.iconUrl.isNullOrEmpty()) {
                row.bottom_sheet.action_icon_view.hideView()
                layoutParams.setMargins(10, 30, 30, 30)
                row.text_title.layoutParams = layoutParams
            } else {
                layoutParams.setMargins(30, 30, 30, 30)
                row.text_title.layoutParams = layoutParams
            }
            row.text_title.text = rowItem.text
            row.setDebouncedClickAction {
                // Dismissal is requested before the item's action runs.
                if (rowItem.autoDismiss) {
                    dismiss()
                }
                rowItem.clickAction()
            }
            // A non-empty URL takes precedence over the resource icon and is loaded with Glide
            // into the row's icon view, with a dark gray drawable passed to both chained options.
            if (rowItem.iconUrl.isNullOrEmpty()) {
                rowItem.icon?.let { row.action_icon_view.setImageResource(it) }
            } else {
                Glide.with(baseLayout)
                    .loadUrlImage(rowItem.iconUrl, imageSize = ImageSize.PROMPT_AUTHOR)
                    .d0(ColorDrawable(getColor(R.color.gray_dark)))
                    .k(ColorDrawable(getColor(R.color.gray_dark)))
                    .into(row.action_icon_view)
            }
            // For three items, index 2 equals size minus 1, so only the last row loses its
            // divider.
            if (rowsList.size - 1 == index) {
                row.action_text_divider.hideView()
            }
            baseLayout.addView(row)
        }
        setContentView(baseLayout)
    }

    fun setSingleView(view: View) {
        val baseLayout = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_layout, null, false) as LinearLayout
        baseLayout.addView(view)
        setContentView(baseLayout)
    }

}
