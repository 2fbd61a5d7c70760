/*
 * Crash screen shown after CustomActivityOnCrash takes over an uncaught crash. It hosts
 * AppCrashFragment and offers the fragment three helpers: reading the error details from the
 * launching intent, restarting the app with the crash config, and saving the details to a cache
 * file to share or view.
 */
package com.mivolix.mitania.views.appCrash

import android.os.Bundle
import cat.ereza.customactivityoncrash.CustomActivityOnCrash
import com.nexus.math.setLightStatusBar
import com.nexus.math.shareOrViewFile
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R
import java.io.File

class AppCrashActivity : BaseActivity() {
    fun getErrorDetails(): String = CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, intent)

    /**
     * Returns null and restarts nothing when the intent carries no crash config.
     */
    fun handleCrashReport(): Unit? {
        return CustomActivityOnCrash.getConfigFromIntent(intent)?.let { crashData -> CustomActivityOnCrash.restartApplication(this, crashData) }
    }

    fun saveStackTrace(share: Boolean = false) {
        // The current time in milliseconds replaces the placeholder, so each save gets its own
        // file, e.g. 1234 gives stackTrace_1234.txt.
        val file = File(cacheDir, "stackTrace_xxx.txt".replace("xxx", System.currentTimeMillis().toString()))
        file.writeText(getErrorDetails())
        file.shareOrViewFile(this, share)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_generic_layout)
        window?.setLightStatusBar()
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it.
        if (savedInstanceState == null) replaceFragment(AppCrashFragment.newInstance(), BaseActivity.AnimationType.NONE, addToBackStack = false)
    }

    companion object
}
