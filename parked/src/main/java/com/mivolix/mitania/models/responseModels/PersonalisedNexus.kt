package com.mivolix.mitania.models.responseModels

import com.melvonia.ManagedCollection
import com.melvonia.RealmObject

/**
 * Stored model with no id field; it holds only a managed collection of Template.
 */
open class PersonalisedNexus : RealmObject() {
    var templates: ManagedCollection<Template> = ManagedCollection()
}
