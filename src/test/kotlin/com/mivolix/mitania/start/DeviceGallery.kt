package com.mivolix.mitania.start

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowContentResolver
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.ConcurrentSkipListMap

/**
 * Stands in for the device's MediaStore (authority "media"), which Robolectric lacks: its image,
 * video and file tables list the files given to [hold], with the columns the gallery asks for
 * (path, folder name, a video's length as MediaMetadataRetriever reads it). It takes the app's inserts
 * as a device's MediaStore does: a row's file is <external storage>/<RELATIVE_PATH>/<DISPLAY_NAME>, the
 * content uri returned for it opens that file (what the app streams there lands in it), and a delete of
 * the row (by its uri, or by its display name) removes the row and its file. Inserted rows are listed
 * before the given files.
 */
class DeviceGallery : ContentProvider() {
    private var files: List<File> = emptyList()
    private val inserted = ConcurrentSkipListMap<Long, File>()
    private var lastId = 0L

    companion object {
        private val videoExtensions = setOf("mp4", "3gp", "webm", "mkv")

        /** Registers the stand-in for this app run (once), listing [paths] too (newest first, as the gallery sorts them). */
        @JvmStatic
        fun hold(paths: List<String>) {
            val gallery = ShadowContentResolver.getProvider(MediaStore.AUTHORITY_URI) as? DeviceGallery
                ?: Robolectric.buildContentProvider(DeviceGallery::class.java).create("media").get()
            gallery.files += paths.map(::File)
        }
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor {
        val columns = projection ?: arrayOf(MediaStore.MediaColumns.DATA)
        val rows = (inserted.descendingMap().values + files).filter {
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

    @Synchronized
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        val name = values?.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) ?: return null
        val folder = File(Environment.getExternalStorageDirectory(), values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH).orEmpty())
        folder.mkdirs()
        val id = ++lastId
        inserted[id] = File(folder, name)
        return ContentUris.withAppendedId(uri, id)
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(uri.lastPathSegment?.toLongOrNull()?.let(inserted::get) ?: throw FileNotFoundException("$uri"), ParcelFileDescriptor.parseMode(mode))

    /** Deletes the inserted row [uri] names, or the inserted rows whose [MediaStore.MediaColumns.DISPLAY_NAME] is the selection's argument. */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        val id = uri.lastPathSegment?.toLongOrNull()
        val gone = inserted.filter { (row, file) ->
            if (id != null) row == id else selection?.startsWith(MediaStore.MediaColumns.DISPLAY_NAME) == true && file.name == selectionArgs?.firstOrNull()
        }
        gone.forEach { (row, file) -> inserted.remove(row); file.delete() }
        return gone.size
    }
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
}
