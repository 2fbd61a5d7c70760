/*
 * Wraps a DiskLruCache that holds one value file per key, and copies whole files into and out of
 * it. Build it through the secondary constructor or DiskCacheFactory.open. The no-arg constructor
 * leaves diskLruCache unset, so any call made before it is assigned throws.
 */
package com.belrafen

import com.bumptech.glide.disklrucache.DiskLruCache
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class DiskCacheStore() {

    lateinit var diskLruCache: DiskLruCache

    constructor(dir: File, maxSize: Long) : this() {
        // App version 1 and one value per entry. maxSize is in megabytes, so 50 becomes 52,428,800
        // bytes.
        diskLruCache = DiskLruCache.open(dir, 1, 1, maxSize * 1024 * 1024)
    }

    fun contains(key: String): Boolean = diskLruCache.get(key) != null

    fun copyEntryToFile(key: String, file: File): Boolean {
        // A missing key returns false and never opens the target file.
        val snapshot = diskLruCache.get(key) ?: return false
        snapshot.getFile(0).inputStream().use { input ->
            FileOutputStream(file).use { output -> input.copyTo(output) }
        }
        return true
    }

    fun writeFromFile(key: String, file: File) {
        diskLruCache.edit(key).apply {
            FileInputStream(file).use { input ->
                getFile(0).outputStream().use { output -> input.copyTo(output) }
            }
            // commit the edit once the source file is closed
            commit()
        }
    }

    companion object DiskCacheFactory {

        /**
         * Synchronized on the companion, so concurrent opens run one at a time.
         */
        @Synchronized
        fun open(dir: File, maxSizeMb: Long): DiskCacheStore {
            return DiskCacheStore(dir, maxSizeMb)
        }
    }
}
