/*
 * Copies edited text onto the entry with the same photoId, marks the view model pending, then
 * refreshes the text adapter and restarts playback.
 */
package com.template.flow

import com.mivolix.mitania.models.responseModels.MediaItem

internal class TextItemUpdateHandler(
    private val list: List<MediaItem>,
    private val fragment: TemplatePreviewFragment
) : (MediaItem) -> Unit {

    override fun invoke(updatedText: MediaItem) {
        val position = list.indexOfFirst { it.photoId == updatedText.photoId }
        // If no entry shares the photoId, nothing changes, and the pending flag stays untouched.
        if (position == -1) {
            return
        }

        fragment.getViewModel().setPending(true)
        list[position].textData?.text = updatedText.textData?.text
        list[position].textData?.userSelected = true

        fragment.getTextAdapter().updateItems(list)
        fragment.getPlayer()?.restartPlayer()
    }
}
