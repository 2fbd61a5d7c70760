/*
 * Matches stickers by id alone, ignoring all other fields.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.dataModels.Sticker

class DeleteStickerPredicate(private val sticker : Sticker) : (Sticker) -> Boolean {
    override fun invoke(t: Sticker): Boolean = t.id == sticker.id
}
