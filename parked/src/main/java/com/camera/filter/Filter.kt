package com.camera.filter

import com.mivolix.mitania.R

/**
 * Defaults: titled "untitled", the normal drawable, enabled and not disabled.
 */
internal interface Filter {

    val defaultTitle: String
        get() = "untitled"

    val defaultDrawableRes: Int
        get() = R.drawable.img_cam_filter_normal

    val isDefaultDisabled: Boolean
        get() = false

    val isDefaultEnabled:Boolean
        get() = true
}
