/*
 * Realm transaction that deletes the stored label with this label's id. If getLabel returns null,
 * nothing is deleted.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.dataModels.Label
import com.mivolix.mitania.models.realm.getLabel
import io.realm.Realm

class DeleteLabelTransaction(private val label : Label) : Realm.Transaction {
    override fun execute(innerRealm: Realm) {
        innerRealm.getLabel(label.id)?.deleteFromRealm()
    }
}
