/*
 * Crop strategies for CropData, whose default is CENTER_CROP.
 */
package com.mivolix.mitania.models.responseModels

enum class CropType{
    CENTER_CROP,
    FACE_CROP
}
