package com.mivolix.mitania.helpers.imagecropper

import android.graphics.Bitmap
import java.io.Serializable

/**
 * Everything the crop screen is started with; carried in the start intent.
 */
class CropImageOptions : Serializable {

    /** Where the image comes from when the cropper is started without one. */
    enum class AppType { GALLERY, CAMERA }

    var guidelines: CropImageView.Guidelines = CropImageView.Guidelines.ON_TOUCH
    var cropShape: CropImageView.CropShape = CropImageView.CropShape.RECTANGLE
    var fixAspectRatio: Boolean = false
    var aspectRatioX: Int = 1
    var aspectRatioY: Int = 1
    var outputUri: String? = null
    var outputCompressFormat: String = Bitmap.CompressFormat.JPEG.name
    var outputCompressQuality: Int = 90
    var maxCropResultWidth: Int = 0
    var maxCropResultHeight: Int = 0
    var requestSizeOptions: CropImageView.RequestSizeOptions = CropImageView.RequestSizeOptions.NONE
    var activityTitle: String = ""
    var cropMenuCropButtonTitle: String? = null
    var appType: AppType = AppType.GALLERY
}
