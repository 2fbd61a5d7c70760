/*
 * Draws one line of animated text into an offscreen bitmap and copies that bitmap to the view on
 * each draw. setConfig only stores the config, and onDraw applies it once the view has a size:
 * text data first, then the animations, then the text bounds. Each frame runs every animation in
 * list order against the shared TextPaint and buffer canvas, then draws the text. onLayout must
 * run before the first onDraw, because it creates the buffer bitmap and canvas.
 */
package com.nexus.textanim

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.util.Size
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.logging.Logger
import com.nexus.math.mapRange
import com.mivolix.mitania.models.responseModels.NexusTextConfig

class AnimatedTextView : AppCompatTextView {
    /**
     * Stays true from setConfig until onDraw applies the stored config, so each setConfig call is
     * applied once.
     */
    private var configPending = false
    private var currentProgress = 0f
    private lateinit var bufferBitmap: Bitmap
    private lateinit var bufferCanvas: Canvas
    private var config: NexusTextConfig? = null
    constructor(context: Context) : super(context)

    fun setConfig(config: NexusTextConfig) {
        this.config = config
        configPending = true
    }

    /**
     * Any non-null text replaces the paint and empties the animation list, which drops size,
     * colour, typeface and animations set earlier, so applyTextData and applyAnimations must run
     * after it.
     */
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        if(text != null){
            textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
            animations = mutableListOf()
        }
        super.setText(text, type)
    }

    var textBounds: Size = Size(0,0)
    var debugEnabled = false

    fun measureTextBounds(){
        val width = Math.round(textPaint.measureText(text.toString()))
        val height = ((textPaint.fontMetrics.descent - textPaint.fontMetrics.ascent) / 2f) - textPaint.fontMetrics.descent
        textBounds = Size(width, height.toInt())
    }

    private lateinit var textPaint: TextPaint
    private lateinit var animations: MutableList<TimedTextAnimation>

    /**
     * Appends to whatever list setText last created, so calling this twice without new text adds
     * every animation twice.
     */
    fun applyAnimations(config: NexusTextConfig){
        config.animations?.run {
            if(containsMatrixTransformation()){
                // Order matters because each draw mutates textPaint. Opacity runs after colour so its
                // alpha survives, since applyColor overwrites alpha.
                animations.add(
                    TransformAnimation(this, config.project.duration, Size(config.project.width.toInt(), config.project.height.toInt()), Size(width, height)).resetAnimator()
                )
            }
            if(containsColorAnimation()){
                animations.add(ColorAnimation(this, config.project.duration).resetAnimator())
            }
            if(containsFadeAnimation()){
                animations.add(OpacityAnimation(this, config.project.duration).resetAnimator())
            }
        }
        // Gives the new animators the last stored progress, so a config applied mid-timeline draws
        // at the same point.
        setProgress(currentProgress)
    }

    fun applyTextData(config: NexusTextConfig){
        config.textData?.text?.let { text ->
            setText(text)
        }
        config.textData?.let { textData ->
            textData.textSize.let { textSize ->
                textPaint.textSize = textSize!!.mapRange(0f, config.project.height.toFloat(), 0f, height.toFloat())
                if(debugEnabled) {
                    Logger.channel("NEXUS_TEXT_RENDERING")
                        .log("initTextData $text textSizeMap: $textSize -> ${textPaint.textSize}")
                }
            }
        }
        config.textData?.let { textData ->
            textData.textColor?.let { textColor ->
                textPaint.color = Color.parseColor(textColor)
            }
        }
        config.textData?.fontFilePath?.let { fontFilePath ->
            if(!debugEnabled) {
                textPaint.typeface = Typeface.createFromFile(fontFilePath)
                //font --> Typeface
            }
        }
    }

    fun applyConfig(config: NexusTextConfig){
        // applyTextData may call setText, which resets the paint and the animation list, so it
        // must come first, and measureTextBounds needs the final size and typeface.
        applyTextData(config)
        applyAnimations(config)
        measureTextBounds()
    }

    override fun onDraw(canvas: Canvas?) {
        config?.let { config->
            if(configPending){
                applyConfig(config)
                configPending = false
            }
        }
        val localCanvas: Canvas = bufferCanvas
        bufferBitmap.eraseColor(Color.TRANSPARENT)
        // The save and restore pair discards the matrix each TransformAnimation concatenates, so
        // transforms do not build up from frame to frame.
        localCanvas.save()
        animations.forEach { animation ->
            animation.draw(bufferCanvas, textPaint)
        }
        // An x of minus half the measured width centres the text on x = 0; for example, a width of
        // 200 starts drawing at -100. Any other placement comes only from the transform matrix.
        localCanvas.drawText(text.toString(), -textBounds.width / 2f, textBounds.height.toFloat(), textPaint)
        localCanvas.restore()
        canvas?.drawBitmap(bufferBitmap, 0f,0f, null)

        if(debugEnabled){
            canvas?.drawLine(0f, height / 2f, width.toFloat(), height / 2f, paint)
            canvas?.drawLine(width / 2f, 0f, width / 2f, height.toFloat(), paint)
        }
    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        bufferBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bufferCanvas = Canvas(bufferBitmap)
    }

    /**
     * Stores the value and hands it to each animation; this method asks for a redraw only in debug
     * mode.
     */
    fun setProgress(progress: Float){
        currentProgress = progress
        animations.forEach { anim ->
            anim.progress = progress
        }
        if(debugEnabled) {
            Logger.channel("NEXUS_TEXT_RENDERING").log("setProgress -> $progress")
            invalidate()
        }
    }
}
