/*
 * Builds the styled multi-line text for a notification from a list of TextInput entries. Each
 * entry becomes one line: BOLD entries get a bold span, and all others are shortened to
 * SECONDARY_TEXT_LIMIT_COUNT characters and tinted with the sub color. The two-argument
 * prepareText calls the one-argument version first, then adds a relative time through the private
 * appendTimeStamp extension.
 */
package com.mivolix.mitania.views.notifications

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.mivolix.mitania.R
import com.mivolix.mitania.color
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.DateUtils
import com.mivolix.mitania.models.responseModels.TextInput

/**
 * A null text becomes an empty line. Lines are joined with "\n", with none after the last, and an
 * empty list gives an empty builder.
 */
fun prepareText(textInputs: java.util.ArrayList<TextInput>): SpannableStringBuilder {
    val sb = SpannableStringBuilder()
    textInputs.forEachIndexed { index, textInput ->
        var text = textInput.text ?: ""
        // Only non-bold lines are shortened to the secondary text limit
        if (textInput.action?.type != "BOLD") {
            if (text.length > SECONDARY_TEXT_LIMIT_COUNT)
                // A non-bold text of 80 characters keeps its first 70, which are formatted into
                // the end_noti_character string. Texts of 70 or fewer characters pass unchanged.
                text = string(R.string.end_noti_character).format(text.substring(0, SECONDARY_TEXT_LIMIT_COUNT))
        }
        // Each span covers the whole text after any shortening, so its end is the shortened
        // length.
        val span = SpannableString(text)
        if (textInput.action?.type == "BOLD") {
            span.setSpan(StyleSpan(Typeface.BOLD), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            span.setSpan(ForegroundColorSpan(color(R.color.dark_mode_common_sub_color_main)), 0, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        sb.append(span)
        if (index != textInputs.size - 1) sb.append("\n")
    }
    return sb
}

fun prepareText(textInputs: ArrayList<TextInput>, lastTimeStamp: String?): SpannableStringBuilder {
    val sb = prepareText(textInputs)
    // A null or empty timestamp adds nothing. The `?: ""` only satisfies the non-null parameter,
    // since isEmpty has already excluded null.
    if (!TextUtils.isEmpty(lastTimeStamp)) {
        sb.append("  ").appendTimeStamp(lastTimeStamp ?: "")
    }
    return sb
}

private fun SpannableStringBuilder.appendTimeStamp(lastTimeStamp: String): SpannableStringBuilder {
    val span = SpannableString(DateUtils.prettyTimeFromNow(lastTimeStamp))
    span.setSpan(ForegroundColorSpan(color(R.color.dark_mode_text_hint_color)), 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    return this.append(span)
}

const val SECONDARY_TEXT_LIMIT_COUNT = 70
