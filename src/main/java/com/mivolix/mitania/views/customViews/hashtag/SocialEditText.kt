/*
 * Watches edits through a TextWatcher added at construction. After each change it finds the word
 * that ends at the cursor by scanning back to the last space or newline. The listener can be
 * replaced or cleared with null at any time, and it is called only when that word starts with '#'.
 * It receives the text from the '#' up to the cursor.
 */
package com.mivolix.mitania.views.customViews.hashtag

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * A text field that reports the hashtag being typed: after each change, the word at the cursor
 * is passed to the hashtag listener when it starts with '#'.
 */
open class SocialEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        AppCompatEditText(context, attrs) {

    fun interface OnHashtagChangedListener {
        fun onHashtagChanged(view: SocialEditText, hashtag: CharSequence)
    }

    private var hashtagListener: OnHashtagChangedListener? = null

    private val hashtagWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable?) {
            val listener = hashtagListener ?: return
            val text = editable?.toString() ?: return
            // selectionStart can be -1 when there is no selection; clamping keeps the indices
            // below valid.
            val cursor = selectionStart.coerceIn(0, text.length)
            // The scan starts at the character before the cursor. With no separator,
            // lastIndexOfAny returns -1, so the word starts at 0. E.g. "hi #tag" with the cursor
            // at 7 finds the space at 2, the word starts at 3, and "#tag" is reported.
            val wordStart = text.lastIndexOfAny(charArrayOf(' ', '\n'), (cursor - 1).coerceAtLeast(0)) + 1
            // wordStart < cursor rules out an empty word, such as when the cursor sits right after
            // a space.
            if (wordStart < cursor && text[wordStart] == '#') {
                listener.onHashtagChanged(this@SocialEditText, text.substring(wordStart, cursor))
            }
        }
    }

    init {
        addTextChangedListener(hashtagWatcher)
    }

    fun setHashtagTextChangedListener(listener: OnHashtagChangedListener?) {
        hashtagListener = listener
    }
}
