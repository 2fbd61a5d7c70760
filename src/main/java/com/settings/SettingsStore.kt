package com.settings

import android.content.Context
import android.content.SharedPreferences
import com.mivolix.mitania.RizzleApplication

/**
 * The settings store: a preferences file of its own, apart from the app's default preferences
 * (RizzleApplication.prefs). UserManager.logout clears it.
 */
object SettingsStore {
    private const val NAME = "settings"

    fun getSharedPreferences(): SharedPreferences =
        RizzleApplication.instance.getSharedPreferences(NAME, Context.MODE_PRIVATE)
}
