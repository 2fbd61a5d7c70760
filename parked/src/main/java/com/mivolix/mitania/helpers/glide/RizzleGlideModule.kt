/*
 * Configures app-wide image loading when the image library applies this module to its builder.
 * Every request inherits a preference for RGB_565 decoding, and Drawable and Bitmap targets each
 * get their own default transition. Connectivity monitoring is delegated to
 * createConnectivityMonitor, and a fixed log level is set.
 */
package com.mivolix.mitania.helpers.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.annotation.Keep
import com.bitmaps.BitmapTransitionFactory
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.annotation.GlideModule
import com.connectivity.ConnectivityMonitor
import com.decoding.DecodeFormat
import com.drawables.DrawableTransitions
import com.logging.Logger
import com.modules.GlideModuleBase
import com.network.DefaultConnectivityMonitor
import com.requests.ImageTransform

/**
 * App-wide Glide configuration: RGB_565 decoding, default transitions,
 * a custom connectivity monitor and the log level.
 */
@GlideModule
@Keep
class RizzleGlideModule : GlideModuleBase() {

    override fun applyOptions(context: Context, builder: GlideBuilder) {
        Logger.log("applyOptions glide module $context")
        builder
            .setDefaultRequestOptions(
                ImageTransform()
                    .format(DecodeFormat.PREFER_RGB_565)
            )
            .setDefaultTransitionOptions(Drawable::class.java, DrawableTransitions.defaultOptions())
            .setDefaultTransitionOptions(Bitmap::class.java, BitmapTransitionFactory.defaultOptions())
            .setConnectivityMonitorFactory {
                    // Invoked by the builder whenever it needs a monitor. ctx and listener are
                    // passed straight through, so the monitor reports network changes to the
                    // listener the library supplied.
                    ctx, listener ->
                createConnectivityMonitor(ctx, listener)
            }
            .setLogLevel(6)
    }

    private fun createConnectivityMonitor(context: Context, listener: ConnectivityMonitor.ConnectivityListener): ConnectivityMonitor {
        return DefaultConnectivityMonitor(context, listener)
    }
}
