/*
 * Maps each PostScene to a Completable that downloads the scene's originalUrl into a new file path
 * taken from the view model. Progress goes through a SceneDownloadListener, and on completion a
 * SceneDownloadSegmentAction appends the scene as a segment. Both helpers read viewModel, post and
 * sceneDownloadListener back through this object as their parent.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.helpers.DownloadListener
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.PostScene
import io.reactivex.Completable
import io.reactivex.functions.Function
import java.io.File

class DownloadScenesFunction(
    val viewModel: VideoCreationViewModel,
    val sceneDownloadListener: DownloadListener?,
    val post: ForYouFeed,
    val tag: String) : Function<PostScene, Completable> {
    override fun apply(scene: PostScene): Completable {
        val path = viewModel.getRandomFilePath()
        // Overwrites the view model's shared downloadListener on every apply call, so the field
        // holds the listener of the most recently mapped scene.
        viewModel.downloadListener = SceneDownloadListener(
            this,
            scene
        )
        // doOnComplete runs the segment action only after the download completes, so a failed
        // download adds no segment.
        return NetworkClient.downloadFile(
            scene.originalUrl ?: "",
            File(path),
            viewModel.downloadListener,
            false, tag
        ).doOnComplete(
            SceneDownloadSegmentAction(
                this,
                path,
                scene
            )
        )
    }
}
