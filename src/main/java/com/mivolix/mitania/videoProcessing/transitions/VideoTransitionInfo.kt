/*
 * Describes a transition by name, shader path, preview image and duration, each with a placeholder
 * default.
 */
package com.mivolix.mitania.videoProcessing.transitions

import com.mivolix.mitania.R

interface VideoTransitionInfo {
    fun getTransitionName(): String = "untitled"
    fun getShaderPath(): String = "untitled"
    fun getImageRes(): Int = R.drawable.img_cam_filter_normal
    fun getDuration(): Long = 500
}
