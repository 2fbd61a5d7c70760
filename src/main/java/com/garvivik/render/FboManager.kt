/*
 * Cycles through a fixed ring of offscreen targets so that each draw gets its own output. render
 * calls prepare on the current target, runs the draw, then calls flush. It returns that target's
 * texture id and moves index on, wrapping to 0 after fboCount (5 → 0).
 */
package com.garvivik.render

import com.gl.FilterRenderer
import com.logging.Logger

class FboManager constructor(val fboCount: Int = 5) {
    val fbos = Array(fboCount) { FilterRenderer() }
    var index = 0

    fun bindCurrent() = fbos[index].flush()

    fun unbindCurrent() = fbos[index].prepare()

    fun resetAll() = fbos.forEach { it.release() }

    fun render(drawFun: () -> Unit): Int {
        unbindCurrent()
        drawFun()
        bindCurrent()
        return readAndAdvance()
    }

    fun resize(width: Int, height: Int) = fbos.forEach { it.setSize(width, height) }

    fun readAndAdvance(): Int {
        Logger.tag("FBO_MANAGER").debug("FBOManager using fbo=${index}")
        val res = fbos[index].textureId()
        index = ++index % fboCount
        return res
    }
}
