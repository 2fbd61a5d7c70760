/*
 * Realm transaction that inserts the label, or updates the stored object with the same primary
 * key.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.models.dataModels.Label
import io.realm.Realm

class UpdateLabelTransaction(private val label : Label) : Realm.Transaction {
    override fun execute(transactionRealm: Realm) {
        transactionRealm.copyToRealmOrUpdate(label)
    }

}
