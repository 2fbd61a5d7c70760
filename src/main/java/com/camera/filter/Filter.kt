package com.camera.filter

import com.mivolix.mitania.R

/**
 * Defaults: titled "untitled", the normal drawable, enabled and not disabled for preview.
 */
interface Filter {

    val filterName: String
        get() = "untitled"

    val imageRes: Int
        get() = R.drawable.img_cam_filter_normal

    val isEnabledForPreview: Boolean
        get() = true

    val isEnabled: Boolean
        get() = true
}
