/*
 * Produces a single static bitmap of one line of centred text, sized to the target and redrawn
 * only on prepare. prepare builds an off-screen layout with colors and font from the item's text
 * data and draws it once. nextBitmap returns that same bitmap on every call, or null before
 * prepare or after release.
 */
package com.nexus.render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.util.Size
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.models.responseModels.MediaItem

class TextFrameSource(mediaItem: MediaItem, private val templateDirectory: String) : FrameSource(mediaItem) {
    private var renderedLayout: FrameLayout? = null
    private var bitmap: Bitmap? = null
    override fun prepare(screenSize: Size, targetSize: Size) {
        val layout = FrameLayout(RizzleApplication.instance)
        layout.layoutParams = FrameLayout.LayoutParams(targetSize.width, targetSize.height)
        val textView = AppCompatTextView(RizzleApplication.instance)
        textView.textAlignment = View.TEXT_ALIGNMENT_CENTER
        textView.gravity = Gravity.CENTER
        textView.maxLines = 1
        // Throws if the item carries no text data.
        textView.text = mediaItem.textData!!.text
        mediaItem.textData!!.fontFilePath?.let {
            // Font files are looked up relative to the template directory.
            textView.typeface = Typeface.createFromFile(templateDirectory + "/" + it)
        }
        textView.setTextColor(Color.parseColor(mediaItem.textData!!.textColor ?: "#FAFAFA"))
        // Text auto-sizes in 1 px steps between 10% and 90% of the target height, e.g. 20 to 180
        // px for a 200 px target.
        textView.setAutoSizeTextTypeUniformWithConfiguration((targetSize.height * 0.1).toInt(), (targetSize.height * 0.9).toInt(), 1, 0)
        textView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.CENTER
        }
        layout.addView(textView)
        // Without a background color the layout stays fully transparent.
        layout.setBackgroundColor(Color.parseColor(mediaItem.textData!!.textBgColor ?: "#00000000"))
        layout.measure(
            View.MeasureSpec.makeMeasureSpec(targetSize.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(targetSize.height, View.MeasureSpec.EXACTLY)
        )
        layout.layout(0, 0, layout.measuredWidth, layout.measuredHeight)
        renderedLayout = layout

        bitmap = Bitmap.createBitmap(targetSize.width, targetSize.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap!!)
        renderedLayout?.draw(canvas)
    }

    override fun nextBitmap(): Bitmap? {
        return bitmap
    }

    override fun release() {
        bitmap?.recycle()
        bitmap = null
    }
}
