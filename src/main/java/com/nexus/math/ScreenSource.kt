/*
 * Enumerates ten screens or features, from search prompts to the home screen.
 */
package com.nexus.math

enum class ScreenSource {
    SEARCH_PROMPTS,
    PROMPT_TITLE,
    FEED_RESPOND,
    CHANNEL_PAGE,
    CURRENT_USER_PROFILE,
    PROMPT,
    CONTEST,
    MUSIC,
    SPLASH_SCREEN,
    HOME_SCREEN
}
