/*
 * Serializable photo record whose width and height can be read together as an Android Size through
 * size().
 */
package com.mivolix.mitania.models.responseModels

import android.util.Size
import java.io.Serializable

data class TemplatePhoto(
    var photoId: Int,
    var width: Int,
    var height: Int,
    var photoPath: String?
) :
    Serializable {
        fun size(): Size {
            return Size(width, height)
        }
    }
