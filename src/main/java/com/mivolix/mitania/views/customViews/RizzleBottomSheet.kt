/*
 * Shows a bottom-sheet dialog whose content is either a list of action rows built from
 * RizzleBottomSheetItem values or one view supplied by the caller. Both are wrapped in a newly
 * inflated bottom_sheet_layout container, and each call replaces the dialog's whole content. Rows
 * are dimmed when disabled and show either a drawable or an image loaded through Glide. A tap runs
 * the item's action, first dismissing the sheet when autoDismiss is set.
 */
package com.mivolix.mitania.views.customViews

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.toDrawable

import com.bumptech.glide.Glide
import com.mivolix.mitania.R
import com.mivolix.mitania.color
import com.mivolix.mitania.helpers.ImageResolution
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.load

import com.google.android.material.bottomsheet.BottomSheetDialog

class RizzleBottomSheet(context: Context) : BottomSheetDialog(context) {



    fun addRows(rowsList: List<RizzleBottomSheetItem>) {
        val layout = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_layout, null) as LinearLayout

        rowsList.forEachIndexed { index, item ->
            val row = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_row, null)


            if(item.disabled) {
                row.findViewById<ViewGroup>(R.id.bottom_sheet).alpha = .5f

            }
            else {
                row.findViewById<ViewGroup>(R.id.bottom_sheet).alpha = 1f

            }
            val textView = row.findViewById<ConstraintLayout>(R.id.bottom_sheet).findViewById<TextView>(R.id.action_text_view)
            val params = textView.layoutParams as ConstraintLayout
                .LayoutParams
            // The margins are in pixels. The text keeps a 30 px left margin when there is a
            // drawable or an icon URL. Only when both are absent is the icon view hidden and the
            // left margin cut to 10.
            when {
                item.icon !=null ->  params.setMargins(30, 30, 30, 30)

                item.iconUrl.isNullOrEmpty() -> {
                    row.findViewById<ConstraintLayout>(R.id.bottom_sheet).findViewById<ImageView>(R.id.action_icon_view).gone()
                    params.setMargins(10, 30, 30, 30)
                }

                else -> params.setMargins(30, 30, 30, 30)
            }
            textView.layoutParams = params

            textView.text = item.text

            // dismiss is called before the item's action runs.
            val clickAction : () -> Unit = {
                if(item.autoDismiss)
                    dismiss()
                item.clickAction()
            }
            row.click {
                clickAction()
            }

            // A non-empty URL wins over the drawable resource. Glide shows prompt_bg_color while
            // loading and when loading fails.
            if (item.iconUrl.isNullOrEmpty()) {
                item.icon?.let { row.findViewById<ImageView>(R.id.action_icon_view).setImageResource(it) }
            } else {
                Glide.with(layout)
                    .load(item.iconUrl, size = ImageResolution.PROMPT_AUTHOR)
                    .placeholder(color(R.color.prompt_bg_color).toDrawable())
                    .error(color(R.color.prompt_bg_color).toDrawable())
                    .into(row.findViewById(R.id.action_icon_view))
            }

            // Only the final row loses its divider, so a list with one item shows none.
            if (rowsList.size - 1 == index) {

                row.findViewById<View>(R.id.action_text_divider).gone()
            }
            layout.addView(row)
        }

        setContentView(layout)
    }

    fun setCustomView(view : View) {
        val layout = LayoutInflater.from(context).inflate(R.layout.bottom_sheet_layout, null) as LinearLayout

        layout.addView(view)

        setContentView(layout)
    }

}
