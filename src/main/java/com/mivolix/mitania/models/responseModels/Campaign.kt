/*
 * Holds a campaign's text, hashtag, sub-text and prompt. toString shows the text and the hashtag's
 * sequence number.
 */
package com.mivolix.mitania.models.responseModels

open class Campaign {
    var text: String? = null
    var hashtag: HashTag? = null
    var subText: String? = null
    var prompt: Prompt? = null

    override fun toString(): String {
        return "Text: $text Sequence: ${hashtag?.context?.sequenceNo}"
    }
}
