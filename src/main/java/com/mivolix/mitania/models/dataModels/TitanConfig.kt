/*
 * Carries a foreground flag, a frame count and an optional camera recording time as a Serializable
 * value.
 */
package com.mivolix.mitania.models.dataModels

import java.io.Serializable

data class TitanConfig(var foreground: Boolean, var frames: Int, var cameraRecordTime: Int? = null):Serializable
