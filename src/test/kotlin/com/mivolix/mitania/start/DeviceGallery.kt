package com.mivolix.mitania.start

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import org.robolectric.Robolectric
import java.io.File

/**
 * Stands in for the device's MediaStore (authority "media"), which Robolectric lacks: its image,
 * video and file tables list the files given to [hold], with the columns the gallery asks for
 * (path, folder name, a video's length as MediaMetadataRetriever reads it). It answers queries only.
 */
class DeviceGallery : ContentProvider() {
    private var files: List<File> = emptyList()

    companion object {
        private val videoExtensions = setOf("mp4", "3gp", "webm", "mkv")

        /** Registers the stand-in for this app run, listing [paths] (newest first, as the gallery sorts them). */
        @JvmStatic
        fun hold(paths: List<String>) {
            Robolectric.buildContentProvider(DeviceGallery::class.java).create("media").get().files = paths.map(::File)
        }
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val columns = projection ?: arrayOf(MediaStore.MediaColumns.DATA)
        val rows = files.filter {
            val video = it.extension.lowercase() in videoExtensions
            when (uri.pathSegments.getOrNull(1)) {
                "images" -> !video
                "video" -> video
                else -> true
            }
        }
        return MatrixCursor(columns).apply {
            rows.forEach { file ->
                addRow(columns.map { column ->
                    when (column) {
                        MediaStore.MediaColumns.DATA -> file.path
                        MediaStore.MediaColumns.BUCKET_DISPLAY_NAME -> file.parentFile?.name
                        MediaStore.MediaColumns.DURATION -> if (file.extension.lowercase() in videoExtensions)
                            MediaMetadataRetriever().run { setDataSource(file.path); extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L } else 0L
                        else -> null
                    }
                })
            }
        }
    }

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}
