/*
 * Lists camera pre-processing filters; GREEN_SCREEN is the only one defined.
 */
package com.mivolix.mitania.models.dataModels

enum class CameraPreProcessFilter {
    GREEN_SCREEN
}
