/*
 * When run, saves count + 1 in the app's prefs under DOWNLOAD_IN_PROGRESS, so a count of 2 saves
 * 3.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.helpers.put

internal class DownloadProgressToast(private val count: Int) : () -> Unit {
    override fun invoke() {
        RizzleApplication.prefs.put("DOWNLOAD_IN_PROGRESS" to (count + 1))
    }
}
