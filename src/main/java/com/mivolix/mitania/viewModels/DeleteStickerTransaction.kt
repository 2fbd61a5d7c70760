/*
 * Realm transaction that deletes the stored sticker with this sticker's id. If getSticker returns
 * null, nothing is deleted.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.dataModels.Sticker
import com.mivolix.mitania.models.realm.getSticker
import io.realm.Realm

class DeleteStickerTransaction(private val sticker : Sticker) : Realm.Transaction {
    override fun execute(innerRealm: Realm) {
        innerRealm.getSticker(sticker.id)?.deleteFromRealm()
    }
}
