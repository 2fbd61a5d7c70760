/*
 * Reloads the fragment's thumbnail view from the cover image file of its segment wrapper, first
 * clearing any earlier Glide request on that view.
 */
package com.mivolix.mitania.views.createVideo

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.mivolix.mitania.helpers.ImageResolution
import com.mivolix.mitania.helpers.load
import kotlinx.android.synthetic.main.fragment_video_upload.*
import java.io.File

class CoverArtImageLoader(private val fragment: VideoUploadFragment): () -> Unit {
    override fun invoke() {
        Glide.with(fragment).clear(fragment.thumbnail)
        // Loads at the small video thumbnail resolution, caches every form on disk and bypasses
        // the memory cache.
        Glide.with(fragment).load(File(fragment.model.segmentWrapper.coverImagePath()), resID = ImageResolution.SMALL_VIDEO_THUMBNAIL)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .skipMemoryCache(true)
        .into(fragment.thumbnail)
    }
}
