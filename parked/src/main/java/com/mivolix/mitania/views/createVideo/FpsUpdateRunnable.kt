/*
 * Shows the DebugData FPS values in the fragment's two labels, then reposts itself on fpsHandler
 * every 300 ms.
 */
package com.mivolix.mitania.views.createVideo

import android.widget.TextView

import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.DebugData

class FpsUpdateRunnable(private val provider: FpsRunnableProvider) : Runnable {
    override fun run() {
        val fragment = provider.fragment
        // view!! throws if the fragment has no view.
        fragment.view!!.findViewById<TextView>(R.id.preview_fps).text = string(R.string.preview_fps).format(DebugData.previewFps)
        fragment.view!!.findViewById<TextView>(R.id.record_fps).text = string(R.string.record_fps).format(DebugData.recordingFps)
        fragment.fpsHandler.postDelayed(this, 300L)
    }
}
