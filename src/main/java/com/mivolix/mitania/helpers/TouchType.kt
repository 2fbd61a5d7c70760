/*
 * Enumerates four kinds of touch target: text, button, icon and card.
 */
package com.mivolix.mitania.helpers

enum class TouchType{
    TEXT,
    BUTTON,
    ICON,
    CARD
}
