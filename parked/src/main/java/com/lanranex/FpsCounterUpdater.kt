/*
 * Writes the current frame rates into two text views, taking previewFPS from secondData and
 * recordFps from mainData. It then reposts itself on the fragment's handler, so once posted it
 * refreshes about every 300 ms.
 */
package com.lanranex

import android.widget.TextView
import com.app.resources.getString2
import com.nexus.math.FpsMonitor
import com.mivolix.mitania.R

class FpsCounterUpdater(private val fragment: CameraFragment) : Runnable {
    override fun run() {
        (fragment.findViewByIdCached(R.id.previewFPS) as TextView).text =
                String.format(
                        getString2(R.string.preview_fps),
                        FpsMonitor.instance.secondData.getFps()
                )
        (fragment.findViewByIdCached(R.id.recordFps) as TextView).text =
                String.format(
                        getString2(R.string.record_fps),
                        FpsMonitor.instance.mainData.getFps()
                )
        // Reposting at the end keeps the loop going; it continues until this runnable is removed
        // from the handler's queue.
        fragment.handler.postDelayed(this, 300L)
    }
}
