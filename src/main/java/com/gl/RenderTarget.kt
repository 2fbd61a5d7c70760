package com.gl

/**
 * Something drawn into whose colour texture can be read by the next pass.
 */
interface RenderTarget {
    fun textureId(): Int
}
