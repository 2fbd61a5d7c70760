/*
 * Shows a user name in one TextView with an optional verified badge at its end. initView inflates
 * the layout once and reuses the TextView afterwards; setName only supplies a default color, size
 * and @-prefix flag before delegating to it. Both the @ prefix and the badge size are chosen by
 * comparing textSize with dimension resources.
 */
package com.mivolix.mitania.views.customViews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.app.resources.getColor
import com.app.resources.getDimension2
import com.app.resources.getString2
import com.nexus.math.hideView
import com.nexus.math.pxToSp
import com.nexus.math.showView
import com.mivolix.mitania.R

class VerifiedUserTextView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    fun initView(
            name: String?,
            isVerified: Boolean?,
            color: Int,
            textSize: Float,
            showAtSymbol: Boolean
    ) {
        // This inflates layout_verified_view into this layout on the first call and takes its vu_name
        // TextView.
        val view = findViewById<TextView?>(R.id.vu_name)
                ?: View.inflate(context, R.layout.layout_verified_view, this).findViewById<TextView>(R.id.vu_name)

        // A null or empty name hides the TextView, but the badge drawables below are still set.
        if (!name.isNullOrEmpty()) {
            showView(view)
            view.text =
                    if (textSize == getDimension2(R.dimen.user_name_text_size) && showAtSymbol) {
                        getString2(R.string.at_format_string).format(name)
                    } else {
                        name
                    }

            view.setTextColor(color)
            // textSize arrives in pixels, while the TextView.textSize setter takes sp, hence the
            // conversion.
            view.textSize = textSize.pxToSp()
        } else {
            hideView(view)
        }

        // Null counts as not verified and clears any earlier badge.
        if (isVerified == true) {
            // Only the exact profile_name_text_size gets the 16 badge; any other size gets 12.
            if (textSize == getDimension2(R.dimen.profile_name_text_size)) {
                view.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.ic_verified_profile_16,
                        0
                )
            } else {
                view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_verified_profile_12, 0)
            }
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    /**
     * The defaults give gray_lighter text at user_name_text_size with the @ prefix.
     */
    fun setName(
            name: String? = null,
            isVerified: Boolean? = false,
            color: Int = getColor(R.color.gray_lighter),
            textSize: Float = getDimension2(R.dimen.user_name_text_size),
            showAtSymbol: Boolean = true
    ) {
        initView(name, isVerified, color, textSize, showAtSymbol)
    }
}
