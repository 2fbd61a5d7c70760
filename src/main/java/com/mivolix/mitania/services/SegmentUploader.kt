/*
 * Uploads the local file that matches each signed URL's file type and retries failed uploads
 * through RetryFlow. Thumbnail and cover are sent as JPEG and the video as MP4 with the progress
 * listener, each tagged with the segment's id.
 */
package com.mivolix.mitania.services

import io.reactivex.Single
import io.reactivex.SingleSource
import com.mivolix.mitania.models.graphql.NetworkClient
import com.mivolix.mitania.models.responseModels.SignedMultipartUrl
import java.io.File

internal class SegmentUploader(
    private val coverPath : String,
    private val service : VideoUploadForegroundService,
    private val thumbnailPath : String,
    private val videoPath : String,
    private val progressListener : ProgressListener
) : Function1<SignedMultipartUrl, SingleSource<out SignedMultipartUrl>> {
    override fun invoke(url : SignedMultipartUrl) : SingleSource<out SignedMultipartUrl> {
        // Any other fileType gives an immediate error, and that error still goes through the retry
        // logic because retryWhen wraps the whole when expression.
        return when (url.fileType) {
            "thumbnail" -> NetworkClient.postData(url, File(thumbnailPath), "image/jpeg", uploadVideoId = service.segmentWrapper.id)
            "video" -> NetworkClient.postData(url, File(videoPath), "video/mp4", progressListener, service.segmentWrapper.id)
            "cover" -> NetworkClient.postData(url, File(coverPath), "image/jpeg", uploadVideoId = service.segmentWrapper.id)
            else -> Single.error<SignedMultipartUrl>(Exception("This should not happen"))
        }.retryWhen(RetryFlow(service))
    }
}
