package com.mivolix.mitania.models.responseModels

import com.melvonia.ManagedList
import com.melvonia.RealmObject

/**
 * The reference is val, so ids are added or removed in place on this list.
 */
open class PersonalisedTemplateIds : RealmObject() {
    val templateIds: ManagedList<String> = ManagedList()
}
