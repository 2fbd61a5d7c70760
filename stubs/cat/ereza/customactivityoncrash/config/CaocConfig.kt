// Stand-in for the crash-screen library "CustomActivityOnCrash" (cat.ereza:customactivityoncrash),
// which is not served here. Only the members the app calls; own code written from the callers.
package cat.ereza.customactivityoncrash.config

import android.app.Activity
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import java.io.Serializable

class CaocConfig : Serializable {
    var backgroundMode: Int = BACKGROUND_MODE_SHOW_CUSTOM
    var isEnabled: Boolean = true
    var errorActivityClass: Class<out Activity>? = null
    var restartActivityClass: Class<out Activity>? = null

    class Builder private constructor() {
        private val config = CaocConfig()

        fun backgroundMode(mode: Int): Builder = apply { config.backgroundMode = mode }

        fun enabled(enabled: Boolean): Builder = apply { config.isEnabled = enabled }

        fun errorActivity(activity: Class<out Activity>?): Builder = apply { config.errorActivityClass = activity }

        fun restartActivity(activity: Class<out Activity>?): Builder = apply { config.restartActivityClass = activity }

        /** Makes this the active configuration and installs the crash handler. */
        fun apply() {
            CustomActivityOnCrash.install(config)
        }

        companion object {
            @JvmStatic
            fun create(): Builder = Builder()
        }
    }

    companion object {
        const val BACKGROUND_MODE_SILENT = 0
        const val BACKGROUND_MODE_SHOW_CUSTOM = 1
        const val BACKGROUND_MODE_CRASH = 2
    }
}
