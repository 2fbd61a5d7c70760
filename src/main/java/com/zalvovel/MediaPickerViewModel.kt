/*
 * Queries the device MediaStore for images, videos or both, newest first, and groups the results
 * into albums: an "all" album, an optional recents album built from paths stored in Realm, then
 * one album per bucket display name. loadMedia chains queryMediaList and buildAlbums inside
 * Single.fromCallable, so the queries run only on subscription. buildAlbums rebuilds the shared
 * albums list, which getAlbums, getAlbumUris and selectAlbum read. The MediaRepo used for URI
 * validation is created lazily and cleared only if it was created.
 */
package com.zalvovel

import android.content.ContentResolver
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import androidx.core.net.toUri
import com.app.resources.getString2
import com.logging.Logger
import com.nexus.math.getMediaDurationMs
import com.lannonia.MediaRepo
import io.reactivex.Single
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.realm.getRecentlyUsedMedia
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.responseModels.MediaAlbum
import com.mivolix.mitania.models.responseModels.MediaModel

class MediaPickerViewModel : SocialActionsViewModel() {
  /**
   * Remembered between builds so the selection can be restored by album name after the list is
   * rebuilt.
   */
  private var selectedAlbum: MediaAlbum? = null

  private val albums = mutableListOf<MediaAlbum>()

  private val videoColumns = arrayOf(MediaStore.Video.Media.DATA,
          MediaStore.Video.Media.DURATION)

  private val imageColumns = arrayOf(MediaStore.Images.Media.DATA)

  /**
   * Nullable; with no resolver both queries give null and the lists come back empty.
   */
  private val contentResolver: ContentResolver? = RizzleApplication.getInstance().contentResolver

  /**
   * The Files table of the external volume lets a single query return both images and videos.
   */
  private val filesUri: Uri = MediaStore.Files.getContentUri("external")

  /**
   * Filters Files rows down to images or videos, leaving out other file types.
   */
  private val imageVideoSelection: String = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE +
          " OR " +
          MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO

  private val imageSortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC"

  private val videoSortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC"

  private val filesSortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC"

  /**
   * Lazy so the repository is built only when isMediaValid is first called.
   */
  private var repo: Lazy<MediaRepo> = lazy { MediaRepo() }

  private fun queryMediaList(type: MediaModel.Type): List<MediaModel> {
    val allImagesList = mutableListOf<MediaModel>()
    val query = when (type) {
      MediaModel.Type.IMAGE -> {
        contentResolver?.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageColumns, null, null, imageSortOrder)
      }
      MediaModel.Type.VIDEO -> {
        contentResolver?.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoColumns, null, null, videoSortOrder)
      }
      MediaModel.Type.IMAGE_AND_VIDEO -> {
        // The combined query asks for the video columns, so a duration is read for every row,
        // images included.
        contentResolver?.query(filesUri, videoColumns, imageVideoSelection, null, filesSortOrder)
      }
      else -> {
        Logger.logError(NotImplementedError("Other types are not supported"))
        null
      }
    }
    // The row count is recorded, or 0 when no cursor was returned.
    ThirdPartyAnalytics.setKey("album_query_ran", query?.count ?: 0)
    query?.use { cursor: Cursor ->
      while (cursor.moveToNext()) {
        var duration = 0L
        // DATA is the file path column shared by the MediaStore tables, so the Images constant
        // also works on video and Files rows.
        val uri = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
        // Only the image query lacks a DURATION column, so images keep a duration of 0.
        if (type != MediaModel.Type.IMAGE) {
          duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION))
        }
        allImagesList.add(MediaModel.fromPath(uri, false, duration))
      }
    }
    ThirdPartyAnalytics.setKey("image_list_ready", allImagesList.size)
    return allImagesList
  }

  private fun buildAlbums(mediaList: List<MediaModel>, type: MediaModel.Type): List<MediaModel> {
    // Each build replaces every album; the first album is always "all", holding a copy of
    // mediaList.
    albums.clear()
    var album = MediaAlbum(getString2(R.string.text_all), true, mediaList.toMutableList())
    albums.add(album)
    try {
      // Realm is closed by use before the paths are mapped, so only the returned path list is used
      // afterwards.
      realm().use { realm ->
        realm.getRecentlyUsedMedia()?.paths
      }?.also {
        if (it.isNotEmpty()) {
          val recents = it.map { path ->
            val fileType = MediaModel.getFileType(path.toUri())
            // Durations are read from the file itself, and only for recent items detected as
            // video.
            val duration = if (fileType == MediaModel.Type.VIDEO) path.getMediaDurationMs() else 0L
            // A recent path is kept when its type matches the request, or for any type when
            // IMAGE_AND_VIDEO is requested; the rest are logged and dropped.
            if (type == fileType || type == MediaModel.Type.IMAGE_AND_VIDEO)
              MediaModel.fromPath(path, false, duration)
            else {
              Logger.logInfo("populateAlbumImageList $type")
              null
            }
          }.filterNotNull()
          // Recents is added only if some path survives, so the second album can also be a folder
          // album.
          if (recents.isNotEmpty()) {
            album = MediaAlbum(getString2(R.string.text_recents), true, recents.toMutableList())
            albums.add(album)
          }
        }
      }
    } catch (e: Exception) {
      // A Realm or file failure is logged and the build continues without a recents album.
      ThirdPartyAnalytics.logNonFatalError(e)
    }
    // This second query adds the bucket display name to group rows into folder albums; the image
    // projection has no duration.
    val query = when (type) {
      MediaModel.Type.IMAGE -> {
        contentResolver?.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME), null, null, imageSortOrder)
      }
      MediaModel.Type.VIDEO -> {
        contentResolver?.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DURATION), null, null, videoSortOrder)
      }
      MediaModel.Type.IMAGE_AND_VIDEO -> {
        contentResolver?.query(filesUri, arrayOf(MediaStore.Video.Media.DATA, MediaStore.Video.Media.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DURATION), imageVideoSelection, null, filesSortOrder)
      }
      else -> {
        Logger.logError(NotImplementedError("Other types are not supported"))
        null
      }
    }
    ThirdPartyAnalytics.setKey("media_query_ran", query?.count ?: 0)
    query?.use { cursor: Cursor ->
      val imageUriColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
      // Throws if the cursor has no bucket name column, while a missing duration column is
      // tolerated.
      val folderDirColumnIndexOrThrow = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
      val durationIndex = cursor.getColumnIndex(MediaStore.Video.Media.DURATION)
      while (cursor.moveToNext()) {
        val imageUri = cursor.getString(imageUriColumn)
        val folderUri = cursor.getString(folderDirColumnIndexOrThrow)
        // A duration index of -1, as with the image query, gives a duration of 0.
        val durationMs = if (durationIndex == -1) 0L else cursor.getLong(durationIndex)
        val mediaModel = MediaModel.fromPath(imageUri, false, durationMs)
        // Albums are matched by name, so a folder whose name equals the "all" or recents label has
        // its media added to that album.
        val position = albums.indexOfFirst { m -> m.albumName == folderUri }
        if (position != -1) {
          albums[position].urisList.add(mediaModel)
        } else {
          albums.add(MediaAlbum(folderUri, false, mutableListOf(mediaModel)))
        }
      }
    }
    ThirdPartyAnalytics.setKey("media_cursor_iteration", true)
    // The stored album is an object from an earlier build, so it is matched by name; if no album
    // has that name, every album is deselected. Without a selection the flags stay as built: "all"
    // and recents true, folders false.
    if (selectedAlbum != null) {
      albums.forEach {
        it.isSelected = it.albumName == selectedAlbum?.albumName
      }
    }
    // Returns the input list unchanged; the albums list is filled as a side effect.
    return mediaList
  }

  /**
   * Gives null when no album has that name.
   */
  fun getAlbumUris(albumName: String?) = albums.find { it.albumName == albumName }?.urisList

  fun getAlbums(): MutableList<MediaAlbum> {
    return albums
  }

  fun loadMedia(type: MediaModel.Type): Single<List<MediaModel>> {
    return Single.fromCallable { queryMediaList(type) }
            .flatMap { allMedia ->
              buildAlbumsAsync(type, allMedia)
            }
  }

  private fun buildAlbumsAsync(type: MediaModel.Type, mediaList: List<MediaModel>): Single<List<MediaModel>> =
          Single.fromCallable {
            buildAlbums(mediaList, type)
          }

  fun selectAlbum(position: Int) {
    // The position indexes the current albums list; a position outside it throws.
    selectedAlbum = albums[position]
  }

  fun isMediaValid(uri: Uri): Single<Boolean> =
          repo.value.validateUri(uri)

  override fun onCleared() {
    super.onCleared()
    // Checking isInitialized avoids building a repository only to clear it.
    if (repo.isInitialized()) {
      repo.value.clear()
    }
  }
}
