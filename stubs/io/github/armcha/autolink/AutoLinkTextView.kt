// Stand-in for the AutoLinkTextView library (io.github.armcha:AutoLinkTextView), not served here:
// a TextView that turns matches of its link modes into coloured, clickable spans and reports a
// click with the matched item.
package io.github.armcha.autolink

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

open class AutoLinkTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val modes = LinkedHashSet<Mode>()
    private var onClick: ((AutoLinkItem) -> Unit)? = null
    private var hashTagModeColor = Color.BLUE
    private var mentionModeColor = Color.BLUE
    private var urlModeColor = Color.BLUE
    private var customModeColor = Color.BLUE
    /**
     * Stored but never read: LinkSpan draws a link in its mode colour whether pressed or not,
     * where the library draws a pressed link in this colour.
     */
    private var pressedTextColor = Color.LTGRAY

    fun addAutoLinkMode(vararg newModes: Mode) {
        modes.addAll(newModes)
        text?.let { setText(it.toString(), BufferType.NORMAL) }
    }

    fun onAutoLinkClick(listener: (AutoLinkItem) -> Unit) {
        onClick = listener
    }

    fun setHashTagModeColor(color: Int) {
        hashTagModeColor = color
    }

    fun setMentionModeColor(color: Int) {
        mentionModeColor = color
    }

    fun setUrlModeColor(color: Int) {
        urlModeColor = color
    }

    fun setCustomModeColor(color: Int) {
        customModeColor = color
    }

    fun setPressedTextColor(color: Int) {
        pressedTextColor = color
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // Called by the TextView constructor before this class's fields exist.
        @Suppress("SENSELESS_COMPARISON")
        if (text == null || modes == null || modes.isEmpty()) {
            super.setText(text, type)
            return
        }
        val spannable = SpannableString(text)
        val source = text.toString()
        for (mode in modes) {
            val matcher = mode.pattern.matcher(source)
            while (matcher.find()) {
                val start = matcher.start()
                val end = matcher.end()
                if (start == end) continue
                val item = AutoLinkItem(start, end, source.substring(start, end), source.substring(start, end), mode)
                spannable.setSpan(LinkSpan(item, colorOf(mode)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        super.setText(spannable, BufferType.SPANNABLE)
        movementMethod = LinkMovementMethod.getInstance()
    }

    private fun colorOf(mode: Mode): Int = mode.color ?: when (mode) {
        MODE_HASHTAG -> hashTagModeColor
        MODE_MENTION -> mentionModeColor
        MODE_URL -> urlModeColor
        else -> customModeColor
    }

    private inner class LinkSpan(private val item: AutoLinkItem, private val color: Int) : ClickableSpan() {
        override fun onClick(widget: View) {
            onClick?.invoke(item)
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = false
        }
    }
}
