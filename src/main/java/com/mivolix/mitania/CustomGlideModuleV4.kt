/*
 * Sets app-wide Glide defaults when Glide builds its singleton. Decoding prefers RGB_565, and
 * Drawable and Bitmap loads both get a 300 ms cross-fade with cross-fading disabled on the
 * factory, so the incoming image fades in without the previous one fading out. Glide's own logging
 * is limited to errors.
 */
package com.mivolix.mitania

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Log
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import timber.log.Timber

@GlideModule
@Suppress("unused")
class CustomGlideModuleV4 : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        Timber.d("applyOptions glide module $context")
        // RGB_565 stores 2 bytes per pixel instead of 4, which halves bitmap memory; it is only a
        // preference, so Glide may still decode images with transparency as ARGB_8888.
        val default = RequestOptions().format(DecodeFormat.PREFER_RGB_565)
        builder.setDefaultRequestOptions(default)

        builder.setDefaultTransitionOptions(Drawable::class.java,
            DrawableTransitionOptions().crossFade(DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build()))

        builder.setDefaultTransitionOptions(Bitmap::class.java,
            BitmapTransitionOptions().crossFade(DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build()))
        // Only error-level Glide messages reach logcat.
        builder.setLogLevel(Log.ERROR)
    }
}
