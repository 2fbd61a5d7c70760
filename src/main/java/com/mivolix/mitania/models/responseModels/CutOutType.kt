/*
 * Enumerates cut-out modes, NONE first, so its ordinal is zero.
 */
package com.mivolix.mitania.models.responseModels

enum class CutOutType {
    NONE, FULL_BODY, FACE_TRANSFORMATION, CARTOON, FULL_BODY_CARTOON, ZOOM_ANIM
}
