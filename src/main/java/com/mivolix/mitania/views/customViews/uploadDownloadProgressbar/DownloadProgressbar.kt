package com.mivolix.mitania.views.customViews.uploadDownloadProgressbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.LifecycleOwner

class DownloadProgressbar constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RizzleProgressView(context, attrs, defStyleAttr) {

    @JvmField
    var views: MutableMap<Int, View> = LinkedHashMap()

    init {
        // Adopt the hosting context as lifecycle owner when none is set yet, otherwise register with the existing one
        if (lifecycleOwner == null && context is LifecycleOwner) {
            withLifecycleOwner(context)
            // Falls back to registering this view itself when no separate lifecycleObserver is
            // set.
            context.lifecycle.addObserver(lifecycleObserver ?: this)
        } else {
            lifecycleOwner?.lifecycle?.addObserver(lifecycleObserver ?: this)
        }
    }

}
