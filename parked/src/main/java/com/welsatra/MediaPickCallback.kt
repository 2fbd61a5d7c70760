/*
 * Handles a media picker result by closing the sheet and taking the path of the first picked item
 * only. That file's Uri goes to startImageCrop with the given crop request; an empty list or a
 * missing path is logged as a cancel.
 */
package com.welsatra

import android.net.Uri
import com.logging.Logger
import com.altezo.MediaPickerSheet
import com.mivolix.mitania.helpers.imagecropper.ImageCropper
import com.mivolix.mitania.models.responseModels.MediaModel
import java.io.File

class MediaPickCallback(
  private val sheet: MediaPickerSheet,
  private val fragment: SubmitScreenFragment,
  private val cropRequest: ImageCropper.CropRequest
) : MediaPickerSheet.Listener {

  override fun onMediaSelected(list: List<MediaModel>) {
    sheet.dismissSheet()
    val media = list.firstOrNull()?.path
    if (media != null) {
      val file = File(media)
      SubmitScreenFragment.startImageCrop(fragment, cropRequest, Uri.fromFile(file))
    } else
      Logger.log("Cancelled by user")
  }
}
