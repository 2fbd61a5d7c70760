/*
 * An EditText that keeps its content as a space-separated list of '#'-prefixed tags and reports
 * the tag being typed. A TextWatcher passes each edit to handleTextChange. That method adds a '#'
 * after a typed space, prefixes the first tag, cuts each tag to its first word and caps the list
 * at maxTags. It then reports the text between the cursor and the previous '#' to HashTagListener
 * as a search string. Before its own setText it sets ignoreTextChange, so the next
 * afterTextChanged returns without reprocessing. previousText holds the text after the last
 * handled edit, which lets deletions and a space typed after '#' be detected.
 */
package com.mivolix.mitania.views.customViews.hashtag

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import com.nexus.math.formatHashTag
import com.nexus.math.joinHashTags
import com.nexus.math.splitHashTags
import com.logging.Logger
import androidx.appcompat.widget.AppCompatEditText

class AllHashTagEditText(context: Context, attributeSet: AttributeSet?) :
    AppCompatEditText(context, attributeSet) {
    /**
     * Number of tags counted by the last normalizeHashTags call, taken before capping, and
     * compared with maxTags when a space is typed.
     */
    private var tagCount: Int = 0
    private var hashTagListener: HashTagListener? = null
    /**
     * When true, the next afterTextChanged that passes the empty-text checks clears the flag and
     * skips processing.
     */
    var ignoreTextChange = false
    fun setHashTagListener(listener: HashTagListener) {
        this.hashTagListener = listener
    }

    /**
     * Text as it stood after the last processed edit; handleTextChange compares the new text
     * against it.
     */
    private var previousText = StringBuilder()
    private val currentText = StringBuilder()
    var addAutoHashTag = true
    private val maxTags = 8

    val hashTags: List<String>
        get() = text.toString().splitHashTags()

    private val textWatcher: TextWatcher = object: TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(editable: Editable?) {
            // Empty text, or a lone space, reports an empty search string and returns before the
            // ignore flag is read, so a pending flag stays set.
            if (editable == null || editable.isEmpty()) {
                hashTagListener?.onHashTagsChanged(this@AllHashTagEditText, "")
                return
            }
            else if (editable.length == 1 && editable.toString() == " ") {
                hashTagListener?.onHashTagsChanged(this@AllHashTagEditText, "")
                return
            }
            if (ignoreTextChange) {
                ignoreTextChange = false
                return
            }
            handleTextChange(editable.toString())
            // Records the text after handleTextChange's own setText, so the normalized form is
            // kept.
            previousText.clear().append(text.toString())
        }
    }

    init {
        addTextChangedListener(textWatcher)
    }

    /**
     * With replaceWord, the characters between the nearest '#' before the cursor and the cursor
     * are replaced by the tag without '#'; for example "#ca" with cursor at 3 and "#cat" gives
     * "#cat" with cursor at 4. Otherwise the existing text is reformatted and the tag is appended.
     */
    fun insertHashTag(hashTag: String, replaceWord: Boolean, ignoreChange: Boolean) {
        requestFocus()
        ignoreTextChange = ignoreChange
        if (replaceWord) {
            val pos = selectionStart
            val origText = StringBuilder(text.toString())
            var startIndex = pos - 1
            // If no '#' precedes the cursor, startIndex ends at -1 and the replacement starts at
            // index 0.
            while (startIndex >= 0 && startIndex < origText.length && origText[startIndex] != '#') {
                startIndex--
            }
            val replaceText = hashTag.replace("#", "")
            origText.replace(startIndex + 1, pos, replaceText)
            setText(origText)
            val newPos = startIndex + 1 + replaceText.length
            this.setSelection(Math.min(newPos, text?.length ?: 0))
        } else {
            setText(
                formatHashTags(this.text.toString()) + " " + hashTag.formatHashTag()
            )
            this.setSelection(text?.length ?: 0)
        }
    }

    /**
     * Splits on '#', drops blank pieces and trims each, so "#a  # b#c" becomes "#a #b #c".
     */
    private fun formatHashTags(s: String): String {
        return s.split("#").filter { it.isNotBlank() }.joinToString(" ") { "#${it.trim()}" }
    }

    fun setHashTags(list: List<String>?, ignoreChange: Boolean) {
        val finalText = (list ?: emptyList()).joinHashTags()
        // The flag is only set for non-empty text, because empty text returns early in
        // afterTextChanged and would leave the flag to swallow the next real edit.
        ignoreTextChange = ignoreChange && finalText.trim().isNotEmpty()
        setText(finalText.trim())
    }

    private fun handleTextChange(s: String) {
        currentText.clear()
        currentText.append(s)
        var cursorPosition = selectionStart
        Logger.instance.log("cur pos $cursorPosition")
        Logger.instance.log("cur pos currentEditText.lastIndex ${currentText.lastIndex}")
        // A space typed right after '#' is removed, so no empty tag is started.
        if (!previousText.isEmpty()
            && previousText.last() == '#'
            && s.last() == ' '
        ) {
            currentText.deleteCharAt(currentText.lastIndex)

            cursorPosition -= 1
        }
        else if (!previousText.isEmpty()) {
            if (previousText.length > currentText.length && cursorPosition - 1 == currentText.lastIndex) {
                hashTagListener?.onHashTagsChanged(this, "")
                return
            }
        }
        // normalizeHashTags turns a trailing '#' into " #", for example "#a#" into "#a #", which
        // is one character longer, so the cursor moves by one.
        if (currentText.last() == '#')
            cursorPosition += 1
        // A trailing space starts a new tag when under the cap and addAutoHashTag is on; otherwise
        // the space is dropped and the text is set back without it.
        if (currentText.last().isWhitespace()) {
            if (tagCount < maxTags && addAutoHashTag) {
                currentText.append("#")
                cursorPosition += 1
            } else {
                currentText.deleteCharAt(currentText.lastIndex)
                hashTagListener?.onTooManyTags(this, tagCount)
                ignoreTextChange = true
                setText(currentText)
                setSelection(currentText.length)
                return
            }
        }
        if(currentText.first() != '#') {
            currentText.insert(0, '#')
            cursorPosition += 1
        }

        var trimmedText = currentText.toString()
        trimmedText = normalizeHashTags(trimmedText)

        if(cursorPosition >= trimmedText.length) {
            cursorPosition = trimmedText.length
        }
        // The search string is the tag fragment between the previous '#' and the cursor.
        val searchString = extractSearchString(cursorPosition, trimmedText).replace("#", "")
        if(searchString.length > 80) {
            hashTagListener?.onHashTagTooLong(this, searchString.length)
            // A fragment over 80 characters loses the character just before the cursor and is
            // reported as too long instead of being searched.
            trimmedText = StringBuilder(trimmedText).deleteCharAt(cursorPosition - 1).toString()
            cursorPosition -= 1
        } else {
            hashTagListener?.onHashTagsChanged(this, searchString)
        }

        ignoreTextChange = true
        setText(trimmedText)
        setSelection(if(cursorPosition < 0 || cursorPosition > trimmedText.length) trimmedText.length else cursorPosition)
    }

    /**
     * Example: "#foo bar#baz#" splits into "", "foo bar", "baz", ""; the filter keeps "foo bar"
     * and "baz", which map to "foo" and "baz"; the trailing '#' adds " #", giving "#foo #baz #".
     */
    private fun normalizeHashTags(text: String): String {
        val trimmedText = StringBuilder()
        var lastChar = text.last()
        // Each tag keeps only its first word
        var trimmedTags = text.toString().replace("\\s+".toRegex(), " ").split("#")
            .filter { it.isNotEmpty() && it != " " }
            .map {
                var word = it.trim()
                if(it.contains(' ')) {
                    word = word.split(' ')[0]
                }
                word
            }
        // Counted before slicing, so onTooManyTags receives the uncapped number.
        tagCount = trimmedTags.size
        var hasTagExceededLimit = false
        if(trimmedTags.size > maxTags) {
            trimmedTags = trimmedTags.slice(0 until maxTags)
            hasTagExceededLimit = true
        }
        for (splitTag in trimmedTags) {
            val splitTrimmedTag = splitTag.replace("#", "")
            if (splitTrimmedTag.isNotEmpty()) {
                trimmedText.append(" #$splitTrimmedTag")
            }
        }
        // When the cap was exceeded, no open " #" is added for a further tag.
        if(lastChar == '#' && !hasTagExceededLimit) {
            trimmedText.append(" #")
        }
        if(hasTagExceededLimit) {
            hashTagListener?.onTooManyTags(this, tagCount)
        }

        return trimmedText.toString().trim()
    }

    /**
     * Walks back from position-1 and collects characters until a '#' or index 0; the character at
     * index 0 is never included. For "#ab #cd" at position 7 it collects 'd' and 'c', stops at the
     * '#' at index 4 and returns "cd". Position 1 returns "".
     */
    private fun extractSearchString(position: Int, text: String): String {
        var searchString = ""
        var index = position - 1
        if (index == 0) return searchString

        val indexChar = StringBuilder()
        Logger.instance.log("position $index text $text")
        // Walk back from the cursor to the start of the current tag
        while (index > 0 && text[index] != '#') {
            indexChar.insert(0, text[index])
            index--
        }
        Logger.instance.log("SearchString is $indexChar")
        searchString = indexChar.toString()
        return searchString
    }

    interface HashTagListener {
        fun onHashTagsChanged(view: AllHashTagEditText, hashTagSearchString: CharSequence)
        fun onTooManyTags(view: AllHashTagEditText, numTags: Int)
        fun onHashTagTooLong(view: AllHashTagEditText, length: Int)
    }

}
