/*
 * Decodes bitmaps from content URIs or resources, trying ImageDecoder first and falling back to
 * older decoders. It also runs image selection through the crop screen. select stores a fresh
 * SingleSubject and starts CropImageActivity. The screen's result must come back through
 * pushSelectResult, which completes that subject, and the result is then reduced to a Uri.
 */
package com.mivolix.mitania.models

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageDecoder
import android.net.Uri
import android.provider.MediaStore
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.helpers.imagecropper.CropBuilder
import com.mivolix.mitania.helpers.imagecropper.CropImageActivity
import com.mivolix.mitania.helpers.imagecropper.CropResult
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.subjects.SingleSubject
import java.io.IOException

class ImageRepo(private val context: Context) : BaseRepo() {

    /**
     * Only the subject from the latest select call is kept, so a result pushed after a newer
     * select goes to the newer caller.
     */
    private var selectResultSubject: SingleSubject<CropResult>? = null

    private fun startCrop(builder: CropBuilder) {
        val intent = builder.getIntent(context, true, CropImageActivity::class.java)
        // The crop screen is started from a plain Context, which may not be an Activity, so it
        // must open as a new task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    // Falls back to the legacy decoder when ImageDecoder fails
    @Throws(IOException::class)
    fun loadFromUri(uri: Uri): Bitmap {
        val resolver = context.contentResolver
        return kotlin.runCatching {
            val source = ImageDecoder.createSource(resolver, uri)
            val bitmap = ImageDecoder.decodeBitmap(source)
            // Copying gives the caller an immutable ARGB_8888 bitmap on this path, and the
            // decoder's own bitmap is released at once; the fallback path keeps whatever config it
            // decodes to.
            val b = bitmap.copy(Bitmap.Config.ARGB_8888, false)
            bitmap.recycle()
            b
        }.getOrElse { MediaStore.Images.Media.getBitmap(resolver, uri) }
    }

    // Falls back to BitmapFactory when ImageDecoder fails
    fun loadFromResources(valueRes: Int): Bitmap {
        val resources = context.resources
        return kotlin.runCatching {
            val source = ImageDecoder.createSource(resources, valueRes)
            val bitmap = ImageDecoder.decodeBitmap(source)
            val b = bitmap.copy(Bitmap.Config.ARGB_8888, false)
            bitmap.recycle()
            b
        }.getOrElse { BitmapFactory.decodeResource(resources, valueRes) }
    }

    fun pushSelectResult(result: CropResult) {
        // With no pending select, the result is logged and then dropped, because the safe call
        // below does nothing.
        if (selectResultSubject == null)
            ThirdPartyAnalytics.logNonFatalError(
                RuntimeException(
                    "Image for image selection provided, " +
                            "but select result subject doesn't exist"
                )
            )
        // A SingleSubject takes only its first success, so a second push for the same select is
        // ignored.
        selectResultSubject?.onSuccess(result)
    }

    // Opens the crop screen and waits for the result delivered through pushSelectResult
    fun select(builder: CropBuilder) = Maybe.defer<Uri> {
        // Deferring makes each subscription create its own subject and launch the crop screen
        // again.
        val subject = SingleSubject.create<CropResult>()
        selectResultSubject = subject
        Completable.fromAction { startCrop(builder) }
            .andThen(subject)
            .flatMapMaybe { if (it.error != null) Maybe.error(it.error) else it.uri?.let { uri -> Maybe.just(uri) }
                ?: it.fallbackUri?.let { uri -> Maybe.just(uri) } ?: Maybe.empty() }
    }
}
