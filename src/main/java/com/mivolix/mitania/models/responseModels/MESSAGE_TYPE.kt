/*
 * Enumerates message action types, ending with NONE. isCTAEnabledForGuest tells whether each type
 * is allowed for a guest.
 */
package com.mivolix.mitania.models.responseModels

enum class MESSAGE_TYPE {
    GOTO_POST,
    GOTO_FEED,
    GOTO_FAQ,
    GOTO_USER,
    CREATE_POST,
    GOTO_TEMPLATE,
    GOTO_TEMPLATE_CATEGORY,
    GOTO_GARVIVIK,
    GOTO_GARVIVIK_CATEGORY,
    GOTO_CAMERA,
    GOTO_PROMPT,
    GOTO_CHANNEL,
    GOTO_CREATE_CHANNEL,
    GOTO_EARNINGS,
    GOTO_HASHTAG,
    INTERNAL_WEB_LINK,
    EXTERNAL_WEB_LINK,
    COLLABORATE,
    COLLAB_SCREEN,
    GOTO_TEMPLATE_SCREEN,
    GOTO_TRACKS_BY_CATEGORY,
    GOTO_RIMIX,
    GOTO_PERSONALISED_TEMPLATE,
    GOTO_FLAIR,
    NONE;

    /**
     * Returns false only for GOTO_CREATE_CHANNEL and GOTO_EARNINGS. Every other constant, NONE
     * included, gives true.
     */
    fun isCTAEnabledForGuest() : Boolean {
        return when(this) {
            GOTO_CREATE_CHANNEL -> {
                return false
            }
            GOTO_EARNINGS -> {
                return false
            }
            else -> {
                return true
            }
        }
    }

}
