package com.mivolix.mitania.helpers

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import java.io.File

/**
 * Resolves picked media uris to files on disk.
 */
object FileUtils {

    /**
     * A file uri gives its path; a content uri gives the file path the media store holds for it.
     * Null when the uri cannot be resolved to a file.
     */
    fun getPath(context: Context?, uri: Uri?): String? {
        if (uri == null) return null
        if (ContentResolver.SCHEME_FILE.equals(uri.scheme, ignoreCase = true)) return uri.path
        if (context == null || !ContentResolver.SCHEME_CONTENT.equals(uri.scheme, ignoreCase = true)) return null
        return try {
            context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use { cursor ->
                val index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA)
                if (index >= 0 && cursor.moveToFirst()) cursor.getString(index) else null
            }
        } catch (e: Exception) {
            null
        }
    }

    fun getFile(context: Context?, uri: Uri?): File? = getPath(context, uri)?.let { File(it) }

    /** The file uri of the media behind the given uri, or the uri itself when it has no file. */
    fun getUri(context: Context, uri: Uri): Uri = getPath(context, uri)?.let { Uri.fromFile(File(it)) } ?: uri
}
