/*
 * Writes a JSON string to a new cache file and hands the file to the host activity to share or
 * view.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import com.nexus.math.AppUtils
import com.nexus.math.shareOrViewFile
import java.io.File
import java.util.UUID

class JsonSaveHandler(
    private val adapter: FeedAdapter
) : (String) -> Unit {

    override fun invoke(json: String) {
        // A random UUID name gives each call its own file. writeText encodes the string as UTF-8.
        // If hostActivity is null, the file is still written but never shown.
        val outputFile = File(AppUtils.getCacheDirectory(), "${UUID.randomUUID()}.json")
        outputFile.writeText(json)
        adapter.fragment.hostActivity?.let { outputFile.shareOrViewFile(it, true) }
    }
}
