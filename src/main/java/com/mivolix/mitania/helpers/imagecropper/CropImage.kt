/*
 * Starts the crop screen and decodes its answer. ActivityBuilder collects settings into a
 * CropImageOptions and packs them, the optional source uri and the optional picker source into an
 * intent for CropImageActivity. The caller's fragment starts it with request code 203.
 * getActivityResult later reads back the output uri or the exception that the screen put into its
 * result intent. The extra keys below are shared with CropImageActivity, so both sides rely on the
 * same names.
 */
package com.mivolix.mitania.helpers.imagecropper

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.fragment.app.Fragment

/**
 * Entry point of the image cropper: build the options, start CropImageActivity for a result and
 * read the result back in onActivityResult.
 */
object CropImage {
    const val CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203
    /**
     * Result code CropImageActivity sets when it finishes with an error; callers see it instead of
     * RESULT_OK.
     */
    const val CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204

    internal const val CROP_IMAGE_EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE"
    internal const val CROP_IMAGE_EXTRA_OPTIONS = "CROP_IMAGE_EXTRA_OPTIONS"
    internal const val CROP_IMAGE_EXTRA_IMAGE_SOURCE = "CROP_IMAGE_EXTRA_IMAGE_SOURCE"
    internal const val CROP_IMAGE_EXTRA_RESULT_URI = "CROP_IMAGE_EXTRA_RESULT_URI"
    internal const val CROP_IMAGE_EXTRA_RESULT_ERROR = "CROP_IMAGE_EXTRA_RESULT_ERROR"

    /** Crops the given image; without one the image is first picked (gallery or camera). */
    @JvmStatic
    @JvmOverloads
    fun activity(uri: Uri? = null): ActivityBuilder = ActivityBuilder(uri)

    /** The result carried by the crop screen's result intent; an empty result for a null intent. */
    @JvmStatic
    fun getActivityResult(data: Intent?): ActivityResult = ActivityResult(
        data?.getParcelableExtra(CROP_IMAGE_EXTRA_RESULT_URI),
        data?.getSerializableExtra(CROP_IMAGE_EXTRA_RESULT_ERROR) as? Exception
    )

    /**
     * A null intent gives both fields null, and isSuccessful is then true with no uri.
     */
    class ActivityResult(val uri: Uri?, val error: Exception?) {
        val isSuccessful: Boolean get() = error == null
    }

    class ActivityBuilder internal constructor(private val source: Uri?) {
        /**
         * Filled by the setters below and sent whole as a Serializable extra; the screen falls
         * back to defaults when it is missing.
         */
        private val options = CropImageOptions()
        /**
         * Left null, the screen picks the source from options.appType instead.
         */
        private var imageSource: ImagePicker.Source? = null

        fun setGuidelines(guidelines: CropImageView.Guidelines) = apply { options.guidelines = guidelines }

        fun setCropShape(cropShape: CropImageView.CropShape) = apply { options.cropShape = cropShape }

        fun setFixAspectRatio(fixAspectRatio: Boolean) = apply { options.fixAspectRatio = fixAspectRatio }

        /** Also fixes the aspect ratio. */
        fun setAspectRatio(aspectRatioX: Int, aspectRatioY: Int) = apply {
            // A zero side would make the ratio the view computes from these infinite or zero.
            require(aspectRatioX > 0 && aspectRatioY > 0) { "Cannot set aspect ratio value to a number less than or equal to 0." }
            options.aspectRatioX = aspectRatioX
            options.aspectRatioY = aspectRatioY
            options.fixAspectRatio = true
        }

        /**
         * Stored as a string so the options stay Serializable; the screen parses it back, and null
         * makes it write to a cache file.
         */
        fun setOutputUri(outputUri: Uri?) = apply { options.outputUri = outputUri?.toString() }

        /**
         * Kept as the enum name; the screen turns it back with Bitmap.CompressFormat.valueOf.
         */
        fun setOutputCompressFormat(format: Bitmap.CompressFormat) = apply { options.outputCompressFormat = format.name }

        fun setOutputCompressQuality(quality: Int) = apply { options.outputCompressQuality = quality }

        /**
         * Zero in either size leaves the crop at its own size, as getCroppedImage skips resizing
         * then.
         */
        fun setMaxCropResultSize(maxWidth: Int, maxHeight: Int, requestSizeOptions: CropImageView.RequestSizeOptions) = apply {
            options.maxCropResultWidth = maxWidth
            options.maxCropResultHeight = maxHeight
            options.requestSizeOptions = requestSizeOptions
        }

        /**
         * Null becomes empty, which the screen reads as keeping its own title.
         */
        fun setActivityTitle(title: CharSequence?) = apply { options.activityTitle = title?.toString() ?: "" }

        fun setCropMenuCropButtonTitle(title: CharSequence?) = apply { options.cropMenuCropButtonTitle = title?.toString() }

        fun setAppType(appType: CropImageOptions.AppType) = apply { options.appType = appType }

        fun setImageSource(source: ImagePicker.Source) = apply { imageSource = source }

        /**
         * Null source and image source are put as they are; the screen treats a null source as
         * pick an image first.
         */
        fun getIntent(context: Context): Intent = Intent(context, CropImageActivity::class.java)
            .putExtra(CROP_IMAGE_EXTRA_SOURCE, source)
            .putExtra(CROP_IMAGE_EXTRA_OPTIONS, options)
            .putExtra(CROP_IMAGE_EXTRA_IMAGE_SOURCE, imageSource)

        /**
         * The result comes back to the fragment's onActivityResult with this request code.
         */
        @JvmOverloads
        fun start(context: Context, fragment: Fragment, requestCode: Int = CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            @Suppress("DEPRECATION")
            fragment.startActivityForResult(getIntent(context), requestCode)
        }
    }
}
