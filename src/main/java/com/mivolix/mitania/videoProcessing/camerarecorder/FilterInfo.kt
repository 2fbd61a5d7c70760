/*
 * Gives a camera filter default properties: the normal filter image, the name "untitled",
 * isEnabled false and isEnabledForPreview true.
 */
package com.mivolix.mitania.videoProcessing.camerarecorder

import com.mivolix.mitania.R

interface FilterInfo {
    val imageRes: Int
        get() = R.drawable.img_cam_filter_normal
    val filterName: String?
        get() = "untitled"
    val isEnabled: Boolean
        get() = false
    val isEnabledForPreview: Boolean
        get() = true
}
