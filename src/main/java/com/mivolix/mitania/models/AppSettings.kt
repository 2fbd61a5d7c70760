/*
 * Keeps the GIF playback choice in a process-wide cache backed by the app's shared preferences.
 * The cache is loaded on the first read and written through on every set.
 */
package com.mivolix.mitania.models

import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.helpers.put

class AppSettings {
    companion object {
        private const val PREF_KEY_GIF_SETTING = "PREF_KEY_GIF_SETTING"

        /**
         * UNKNOWN means the cache is not loaded yet, so the getter reads preferences only while
         * this holds UNKNOWN.
         */
        private var gifPlaybackValue: GifPlayback = GifPlayback.UNKNOWN
        var gifPlayback: GifPlayback
            get() {
                if (gifPlaybackValue == GifPlayback.UNKNOWN) {
                    val playbackValue =
                        RizzleApplication.prefs.getString(PREF_KEY_GIF_SETTING, "WIFI_AND_MOBILE_DATA")
                    // A missing stored value falls back to WIFI_AND_MOBILE_DATA. A stored string
                    // that matches no constant name makes valueOf throw.
                    gifPlaybackValue = GifPlayback.valueOf(playbackValue ?: "WIFI_AND_MOBILE_DATA")
                }
                return gifPlaybackValue
            }
            set(value) {
                // UNKNOWN is never cached or saved. Setting it stores WIFI_AND_MOBILE_DATA
                // instead, so the getter never reloads after a set.
                gifPlaybackValue =
                        if (value == GifPlayback.UNKNOWN) GifPlayback.WIFI_AND_MOBILE_DATA
                        else value
                RizzleApplication.prefs.put(
                    PREF_KEY_GIF_SETTING to gifPlaybackValue.name
                )
            }
    }
    enum class GifPlayback {
        NEVER, WIFI_ONLY, WIFI_AND_MOBILE_DATA, UNKNOWN
    }
}
