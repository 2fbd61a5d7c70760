package com.belrafen

import com.xh.a
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

class DiskCacheStore() {

    lateinit var diskLruCache: a

    constructor(dir: File, maxSize: Long) : this() {
        // maxSize is in megabytes; e.g. 50 becomes 52,428,800 bytes.
        diskLruCache = a.L0(dir, 1, 1, maxSize * 1024 * 1024)
    }

    fun contains(key: String): Boolean = diskLruCache.J0(key) != null

    fun copyEntryToFile(key: String, file: File): Boolean {
        // A missing entry returns false before the target file is opened, so the file is never
        // created or truncated.
        val snapshot = diskLruCache.J0(key) ?: return false
        snapshot.use {
            it.a(0).use { input ->
                FileOutputStream(file).use { output -> input.copyTo(output) }
            }
        }
        return true
    }

    fun writeFromFile(key: String, file: File) {
        // The edit is committed only after the source stream closes.
        diskLruCache.z0(key).apply {
            FileInputStream(file).use { input ->
                f(0).use { output -> input.copyTo(output) }
            }
            // commit the edit once the source file is closed
            e()
        }
    }

    companion object DiskCacheFactory {

        @Synchronized
        fun open2(dir: File, maxSizeMb: Long): DiskCacheStore {
            return DiskCacheStore(dir, maxSizeMb)
        }
    }
}
