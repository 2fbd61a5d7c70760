/*
 * Lists the camera setups: front, rear, both, and front or rear green screen.
 */
package com.mivolix.mitania.models.requestModels

enum class CAMERA{
    FRONT, REAR, BOTH, GREEN_SCREEN_FRONT, GREEN_SCREEN_REAR
}
