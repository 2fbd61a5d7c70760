/*
 * Copies the resolved URLs into the segment: index 0 becomes the video URL, 1 the thumbnail and 2
 * the cover, and a null entry sets that field to null.
 */
package com.mivolix.mitania.services

import com.mivolix.mitania.models.responseModels.SignedMultipartUrl

internal class UrlAssigner(
    private val service : VideoUploadForegroundService,
    private val urls : Array<SignedMultipartUrl?>
) : Function0<Unit> {
    override fun invoke() {
        service.segmentWrapper.videoUrl = urls[0]?.url
        service.segmentWrapper.thumbnailUrl = urls[1]?.url
        service.segmentWrapper.coverImageUrl = urls[2]?.url
    }
}
