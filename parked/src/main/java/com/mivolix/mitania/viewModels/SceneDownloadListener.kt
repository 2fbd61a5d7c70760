/*
 * Wraps one scene's download callbacks. It relabels progress with the scene's position in the post
 * and forwards every event to the parent's optional sceneDownloadListener. When that listener is
 * null, all events are dropped.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.DownloadListener
import com.mivolix.mitania.models.PROGRESS_TYPE
import com.mivolix.mitania.models.Progress
import com.mivolix.mitania.models.responseModels.PostScene
import com.mivolix.mitania.string

class SceneDownloadListener(val parent: DownloadScenesFunction, val scene: PostScene) :
    DownloadListener {
    /**
     * Built once per listener, with a 1-based scene index and the scene count: the third of five
     * scenes gives 3 and 5. A scene not in the list gives 0, and null scenes gives null for both.
     */
    val progressObj =
        Progress(
            0,
            PROGRESS_TYPE.DOWNLOAD,
            string(R.string.download_responder_title).format(
                parent.post.scenes?.indexOf(scene)?.plus(1),
                parent.post.scenes?.size
            )
        )

    /**
     * The same progressObj is reused each time, and only progressValue is copied, so the forwarded
     * title always names this scene.
     */
    override fun updateProgress(progress: Progress) {
        progressObj.progressValue = progress.progressValue
        parent.sceneDownloadListener?.updateProgress(progressObj)
    }

    override fun downloadFailed(e: Exception) {
        parent.sceneDownloadListener?.downloadFailed(e)
    }

    override fun downloadSuccess(filePath: String, isCached: Boolean) {
        parent.sceneDownloadListener?.downloadSuccess(filePath, isCached)
    }

}
