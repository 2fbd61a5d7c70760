/*
 * Enumerates eight plain click type constants, with no data or behaviour.
 */
package com.mivolix.mitania.models.responseModels

enum class MESSAGE_CLICK_TYPE {
    PRIMARY_IMAGE,
    SECONDARY_IMAGE,
    MESSAGE,
    BUTTON,
    PUSH_NOTIFICATION,
    BANNER,
    OVERLAY,
    INLINE_PROMO_CARD,
}
