/*
 * Classifies a view as text, button or icon.
 */
package com.nexus.math

enum class ViewKind {
    TEXT,
    BUTTON,
    ICON
}
