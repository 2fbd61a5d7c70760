/*
 * Models one editable text entry with its font, size, colours and length limit, and can mirror its
 * text into secure preferences under suggestionKey. loadSuggestion pulls the stored value into
 * text, persistSuggestion writes text back, and textEntry prefers the stored value without
 * changing the field.
 */
package com.mivolix.mitania.models.responseModels

import android.graphics.Color
import com.nexus.math.DeviceHelper
import java.io.Serializable
import java.util.UUID

class TextData : Serializable {
    var fontFilePath: String? = null

    var isUserSelected = false

    /**
     * Random per instance and compared in equals, so two objects built separately are never equal,
     * even with identical fields.
     */
    private val id = UUID.randomUUID().toString()
    var text: String? = DEFAULT_TEXT_ENTRY

    var textLimit = DEFAULT_TEXT_LIMIT

    var textSize: Float = 150f
    var textColor = DEFAULT_TEXT_COLOR
    var textBgColor = DEFAULT_TEXT_BG_COLOR

    var suggestionKey: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as TextData

        if (id != other.id) return false
        if (text != other.text) return false
        if (suggestionKey != other.suggestionKey) return false
        if (textLimit != other.textLimit) return false
        if (fontFilePath != other.fontFilePath) return false
        if (textColor != other.textColor) return false
        if (textBgColor != other.textBgColor) return false
        return true
    }

    /**
     * True only when text is longer than the limit: 51 characters against 50 exceeds, 50 does not;
     * null text counts as 0.
     */
    val doesLimitExceeds: Boolean
        get() = textLimit < (text?.length ?: 0)

    // Text saved in preferences under suggestionKey, if any
    private fun getSuggestion(): String? {
        val key = suggestionKey ?: return null
        return DeviceHelper.getSecurePrefs().getString(key, null)
    }

    /**
     * Reads preferences on each access; a stored value wins over text, and an empty string is the
     * last fallback.
     */
    val textEntry: String
        get() = getSuggestion() ?: text ?: ""

    override fun hashCode(): Int {
        var result = text?.hashCode() ?: 0
        result = 31 * result + (suggestionKey?.hashCode() ?: 0)
        result = 31 * result + textLimit
        return result
    }

    fun loadSuggestion() {
        val text = getSuggestion()
        if (text != null) {
            this.text = text
        }
    }

    /**
     * Does nothing unless both the key and text are set.
     */
    fun persistSuggestion() {
        val key = suggestionKey ?: return
        val text = text ?: return
        DeviceHelper.getSecurePrefs().edit().putString(key, text).apply()
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
     */
    val isTextTransparent: Boolean
        get() = Color.parseColor(textColor) == Color.TRANSPARENT

    override fun toString(): String {
        return text.toString()
    }

    companion object {
        const val DEFAULT_TEXT_COLOR = "#FAFAFA"
        const val DEFAULT_TEXT_BG_COLOR = "#00000000"
        const val DEFAULT_TEXT_ENTRY = ""
        const val DEFAULT_TEXT_LIMIT = 50
    }
}
