/*
 * Runs one crop session. onCreate reads the options from the intent and builds a CropImageView
 * with a crop button over it. It then either shows the given image or launches a gallery or camera
 * picker, whose answer arrives in onActivityResult. The image shown is remembered as a uri, or for
 * a camera thumbnail as the bitmap itself, and both are saved across recreation. The screen
 * finishes with RESULT_OK and an output uri, RESULT_CANCELED, or the error result code carrying
 * the exception.
 */
package com.mivolix.mitania.helpers.imagecropper

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import java.io.File

/**
 * The crop screen. Without a source image it first asks the gallery or the camera for one, then
 * shows it in a CropImageView; the crop button writes the cropped image to the output uri (or a
 * cache file) and returns it.
 */
class CropImageActivity : Activity() {

    private lateinit var options: CropImageOptions
    private lateinit var cropImageView: CropImageView
    /**
     * Set only after a successful decode, so saved state holds only an image that loaded.
     */
    private var imageUri: Uri? = null
    /**
     * Held only for camera results that came back as a bitmap without a uri.
     */
    private var thumbnailBitmap: Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or unreadable options extra falls back to the defaults.
        options = intent.getSerializableExtra(CropImage.CROP_IMAGE_EXTRA_OPTIONS) as? CropImageOptions ?: CropImageOptions()
        // An empty title keeps the activity's own title.
        if (options.activityTitle.isNotEmpty()) title = options.activityTitle

        cropImageView = CropImageView(this).apply {
            guidelines = options.guidelines
            cropShape = options.cropShape
            fixAspectRatio = options.fixAspectRatio
            aspectRatioX = options.aspectRatioX
            aspectRatioY = options.aspectRatioY
        }
        val density = resources.displayMetrics.density
        val cropButton = TextView(this).apply {
            text = options.cropMenuCropButtonTitle ?: "Crop"
            setTextColor(Color.WHITE)
            textSize = 16f
            val pad = (16 * density).toInt()
            setPadding(pad, pad, pad, pad)
            setOnClickListener { cropAndFinish() }
        }
        setContentView(FrameLayout(this).apply {
            setBackgroundColor(Color.BLACK)
            addView(cropImageView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            addView(cropButton, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
        })

        // Only a fresh start loads or picks; on recreation the saved image is restored instead, so
        // the picker is not launched a second time.
        if (savedInstanceState == null) {
            val source: Uri? = intent.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE)
            if (source != null) {
                showImage(source)
            } else {
                // An explicit picker source wins; otherwise appType chooses camera or gallery.
                val imageSource = intent.getSerializableExtra(CropImage.CROP_IMAGE_EXTRA_IMAGE_SOURCE) as? ImagePicker.Source
                    ?: if (options.appType == CropImageOptions.AppType.CAMERA) ImagePicker.Source.CAMERA else ImagePicker.Source.GALLERY
                @Suppress("DEPRECATION")
                startActivityForResult(ImagePicker.pickIntent(imageSource), PICK_IMAGE_REQUEST)
            }
        } else {
            @Suppress("DEPRECATION")
            val savedUri: Uri? = savedInstanceState.getParcelable(STATE_IMAGE_URI)
            @Suppress("DEPRECATION")
            val savedThumbnail: Bitmap? = savedInstanceState.getParcelable(STATE_THUMBNAIL)
            // A saved uri is decoded again from its source; the thumbnail is restored only when no
            // uri was saved.
            if (savedUri != null) {
                showImage(savedUri)
            } else if (savedThumbnail != null) {
                thumbnailBitmap = savedThumbnail
                cropImageView.setImageBitmap(savedThumbnail)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        imageUri?.let { outState.putParcelable(STATE_IMAGE_URI, it) }
        // The thumbnail bitmap itself goes into the bundle.
        thumbnailBitmap?.let { outState.putParcelable(STATE_THUMBNAIL, it) }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // Only the picker request started in onCreate is handled here.
        if (requestCode != PICK_IMAGE_REQUEST) return
        if (resultCode != RESULT_OK) {
            // Any non-OK picker result, including the user backing out, ends the screen as
            // cancelled.
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        val picked = data?.data
        // A camera without an output file hands back only a thumbnail bitmap.
        val thumbnail = data?.extras?.get("data") as? Bitmap
        // A uri wins over a thumbnail when the picker returns both.
        when {
            picked != null -> showImage(picked)
            thumbnail != null -> {
                thumbnailBitmap = thumbnail
                cropImageView.setImageBitmap(thumbnail)
            }
            else -> finishWithError(IllegalStateException("No image was picked"))
        }
    }

    private fun showImage(uri: Uri) {
        try {
            // The first pass reads only the dimensions and allocates no pixels.
            val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
            val decode = BitmapFactory.Options().apply {
                // Keeps the decoded bitmap near MAX_DECODE_SIZE. An 8000x6000 image gets 2 and
                // decodes at 4000x3000, while a 4000x3000 image gets 1 because half of 3000 is
                // below 2048.
                inSampleSize = ImageCropBitmapResizer.calculateSampleSize(bounds.outWidth, bounds.outHeight, MAX_DECODE_SIZE, MAX_DECODE_SIZE)
            }
            // The stream is opened again because the first pass consumed it.
            val bitmap = contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, decode) }
                ?: throw IllegalArgumentException("Cannot decode image $uri")
            cropImageView.setImageBitmap(bitmap)
            imageUri = uri
        } catch (e: Exception) {
            // Any open or decode failure ends the screen with the error result.
            finishWithError(e)
        }
    }

    private fun cropAndFinish() {
        try {
            // A max width or height of zero leaves the crop unscaled.
            val cropped = cropImageView.getCroppedImage(options.maxCropResultWidth, options.maxCropResultHeight, options.requestSizeOptions)
                ?: throw IllegalStateException("No image to crop")
            // Throws for a name that is not a CompressFormat constant, which the catch below turns
            // into an error result.
            val format = Bitmap.CompressFormat.valueOf(options.outputCompressFormat)
            // Without an output uri the crop goes to a new temp file in cacheDir; PNG gets .png,
            // every other format .jpg.
            val output = options.outputUri?.let { Uri.parse(it) } ?: Uri.fromFile(
                File.createTempFile("cropped", if (format == Bitmap.CompressFormat.PNG) ".png" else ".jpg", cacheDir)
            )
            // a file uri (the cache file above) is written directly; other uris through their provider
            (if (output.scheme == "file") File(output.path!!).outputStream() else contentResolver.openOutputStream(output))
                ?.use { cropped.compress(format, options.outputCompressQuality, it) }
                ?: throw IllegalStateException("Cannot write $output")
            // The output uri goes back under the key getActivityResult reads.
            setResult(RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT_URI, output))
            finish()
        } catch (e: Exception) {
            finishWithError(e)
        }
    }

    private fun finishWithError(error: Exception) {
        // The exception travels as a Serializable extra under the key getActivityResult reads.
        setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT_ERROR, error))
        finish()
    }

    companion object {
        /**
         * Request code for the picker started from onCreate.
         */
        private const val PICK_IMAGE_REQUEST = 2011
        /**
         * Target size per side, in pixels, for the sample-size calculation.
         */
        private const val MAX_DECODE_SIZE = 2048
        private const val STATE_IMAGE_URI = "crop_image_uri"
        private const val STATE_THUMBNAIL = "crop_image_thumbnail"
    }
}
