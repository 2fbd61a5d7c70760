/*
 * A download reports through these callbacks: progress, failure, success with path and cache flag,
 * and optional size.
 */
package com.mivolix.mitania.helpers

import com.mivolix.mitania.models.Progress

interface DownloadListener {

    fun updateProgress(progress: Progress)
    fun downloadFailed(error : Exception)
    fun downloadSuccess(path : String, isCached : Boolean = false)
    fun fileSize (size : Float) {

    }
}
