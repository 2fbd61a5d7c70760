package com.mivolix.mitania.views.appCrash

import android.os.Bundle
import com.utils.setLightStatusBar
import com.utils.shareOrViewFile
import com.zalnemex.AppCrashFragment
import com.base.BaseActivity
import com.mivolix.mitania.R
import java.io.File

class AppCrashActivity : BaseActivity() {
    fun getErrorDetails(): String = com.g3.b.j(this, intent)

    fun handleCrashReport(): Unit? {
        return com.g3.b.m(intent)?.let { crashData -> com.g3.b.C(this, crashData) }
    }

    fun saveStackTrace(share: Boolean = false) {
        // The millisecond timestamp makes each save a new file in the cache dir rather than an
        // overwrite.
        val file = File(cacheDir, "stackTrace_xxx.txt".replace("xxx", System.currentTimeMillis().toString()))
        file.writeText(getErrorDetails())
        file.shareOrViewFile(this, share)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_generic_layout)
        window?.setLightStatusBar()
        replaceFragment(AppCrashFragment.newInstance(), BaseActivity.AnimationType.NONE, addToBackStack = false)
    }

    companion object
}
