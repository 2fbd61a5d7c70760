/*
 * Groups optional animation tracks by property. Each contains check only tests whether its track
 * is set, and scale, position and rotation together count as a matrix transformation.
 */
package com.mivolix.mitania.models.responseModels

data class Animation(
    var scale: AnimationData<ThreeD>? = null,
    var position: AnimationData<ThreeD>? = null,
    var rotation: AnimationData<Float>? = null,
    var opacity: AnimationData<Float>? = null,
    var color: AnimationData<String>? = null
) {
    fun containsColorAnimation(): Boolean {
        return color != null
    }

    fun containsFadeAnimation(): Boolean {
        return opacity != null
    }

    fun containsMatrixTransformation(): Boolean {
        return scale != null || position != null || rotation != null
    }
}
