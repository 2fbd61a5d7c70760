/*
 * Separable Gaussian blur that chains two GaussianBlurFilter instances. The vertical pass runs
 * first, and its output is handed to the horizontal pass.
 */
package com.raltaren

class TwoPassBlur{
    private val horizontalBlur = GaussianBlurFilter()
    private val verticalBlur = GaussianBlurFilter()

    fun setSize(width : Int, height : Int){
        horizontalBlur.setViewSize(width,height)
        verticalBlur.setViewSize(width,height)
    }
    fun initialize(){
        // direction is set after initGl. It is read only in onPreDraw, so this order still applies
        // before the first draw.
        horizontalBlur.initGl()
        verticalBlur.initGl()
        horizontalBlur.direction = 0
        verticalBlur.direction = 1
    }
    fun setBlurSize(value: Float){
        horizontalBlur.blurSize = value
        verticalBlur.blurSize = value
    }
    fun release(){
        horizontalBlur.releaseGl()
        verticalBlur.releaseGl()
    }
    /**
     * The Int returned by the vertical pass's drawFrame is the input of the horizontal pass. The
     * caller gets the second pass's result.
     */
    fun blur(data : Int) : Int{
        val verticalBlurData = verticalBlur.drawFrame(data)
        return horizontalBlur.drawFrame(verticalBlurData)
    }
}
