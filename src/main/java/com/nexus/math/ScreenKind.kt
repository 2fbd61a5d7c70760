/*
 * Distinguishes channel page, channel settings and onboarding screens.
 */
package com.nexus.math

enum class ScreenKind {
    CHANNEL_PAGE,
    CHANNEL_SETTING,
    ONBOARDING
}
