package com.mivolix.mitania.views.customViews.uploadDownloadProgressbar

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.LifecycleOwner

/**
 * Registers a lifecycle observer when the view is created.
 */
class UploadProgressbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RizzleProgressView(context, attrs, defStyleAttr) {

    /**
     * If no owner is set and the context is a LifecycleOwner, that context becomes the owner. Otherwise the
     * existing owner is used. The observer falls back to this view.
     */
    init {
        if (lifecycleOwner == null && context is LifecycleOwner) {
            withLifecycleOwner(context)
            context.lifecycle.addObserver(lifecycleObserver ?: this)
        } else {
            lifecycleOwner?.lifecycle?.addObserver(lifecycleObserver ?: this)
        }
    }

}
