package com.mivolix.mitania.helpers.imagecropper

import android.content.Intent
import android.provider.MediaStore

object ImagePicker {

    enum class Source { GALLERY, CAMERA }

    /** The system intent that picks an image from the given source. */
    fun pickIntent(source: Source): Intent = when (source) {
        Source.GALLERY -> Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
        Source.CAMERA -> Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    }
}
