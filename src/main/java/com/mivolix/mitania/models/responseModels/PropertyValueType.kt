/*
 * Lists thirteen value types; reordering them changes each constant's ordinal.
 */
package com.mivolix.mitania.models.responseModels

enum class PropertyValueType{
    NO_VALUE, ThreeD_SPATIAL, ThreeD, TwoD_SPATIAL, TwoD, OneD, COLOR,
    CUSTOM_VALUE, MARKER, LAYER_INDEX, MASK_INDEX, SHAPE, TEXT_DOCUMENT}
