/*
 * Turns a list of text inputs into styled, multi-line text for a notification row, with optional
 * gray trailing text. buildNotificationTextWithSuffix calls buildNotificationText for the body,
 * then appendGrayText for the suffix. All of them write into one SpannableStringBuilder.
 */
package com.belrivio

import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.quabetra.getColor
import com.quabetra.getString2
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.TextInput
import com.nexus.math.DateUtils

/**
 * Appends the formatted text in a light gray color.
 */
fun appendGrayText(builder: SpannableStringBuilder, text: String): SpannableStringBuilder {
    // The text goes through DateUtils formatString before styling. The color span covers the whole
    // appended piece, and the same builder passed in is returned.
    val spannable = SpannableString(DateUtils.instance.formatString(text))
    spannable.setSpan(
        ForegroundColorSpan(
            getColor(R.color.gray_light_alt)
        ), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    builder.append(spannable)
    return builder
}

/**
 * Builds the notification text from the given text inputs, one line per input.
 * @return Text that needs to be set in textview.
 */
fun buildNotificationText(textInputs: ArrayList<TextInput>): SpannableStringBuilder {
    val builder = SpannableStringBuilder()
    var spannableText: SpannableString?
    val startIndex = 0
    // Example: inputs of a bold name and a 100-character plain text give the name in bold, a
    // newline, then the first 70 characters of the plain text in gray, passed through the
    // end_noti_character format string.
    for (i in textInputs.indices) {
        val textInput = textInputs[i]
        // A null text becomes empty but still gets its line break.
        var text = textInput.text ?: ""
        // Only non-bold inputs are cut; bold text of any length is kept whole.
        if (textInput.action?.type != "BOLD" && text.length > 70) {

            text = (getString2(R.string.end_noti_character)).format(text.substring(0, 70))
        }
        spannableText = SpannableString(text)
        if (textInput.action?.type == "BOLD") {
            spannableText.setSpan(
                StyleSpan(Typeface.BOLD),
                startIndex,
                text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        } else {
            spannableText.setSpan(
                ForegroundColorSpan(getColor(R.color.gray_lighter))
                , startIndex,
                text.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        builder.append(spannableText)
        // Newlines separate inputs, but none follows the last; an empty list yields an empty
        // builder.
        if (i != textInputs.size - 1) {
            builder.append("\n")
        }
    }
    return builder
}

fun buildNotificationTextWithSuffix(textInputs: ArrayList<TextInput>, suffix: String?): SpannableStringBuilder {
    val builder = buildNotificationText(textInputs)
    // isEmpty treats null and empty alike, so neither adds the two-space gap or any gray text.
    if (!TextUtils.isEmpty(suffix)) {
        builder.append("  ")
        appendGrayText(builder, suffix ?: "")
    }
    return builder
}
