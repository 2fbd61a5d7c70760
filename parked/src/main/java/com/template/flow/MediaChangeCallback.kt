/*
 * Reacts to a pick from MediaPickerSheet by recording a success event, then passes the chosen
 * media to TemplatePreviewFragment.onMediaListChanged with loadAPre set to false.
 */
package com.template.flow

import com.altezo.MediaPickerSheet
import com.nexus.math.incrementJsonIntDefault
import com.mivolix.mitania.models.responseModels.MediaModel

internal class MediaChangeCallback(
    private val mediaPickerSheet: MediaPickerSheet,
    private val model: MediaModel,
    private val fragment: TemplatePreviewFragment
) : MediaPickerSheet.Listener {

    override fun onMediaSelected(mediaList: List<MediaModel>) {
        mediaPickerSheet.eventProperties.incrementJsonIntDefault("media_change_success")
        // The first picked item takes over the replaced model's photoId. An empty list skips this
        // step without error.
        mediaList.firstOrNull()?.photoId = model.photoId
        TemplatePreviewFragment.onMediaListChanged(
            fragment,
            mediaList,
            loadAPre = false
        )
    }
}
