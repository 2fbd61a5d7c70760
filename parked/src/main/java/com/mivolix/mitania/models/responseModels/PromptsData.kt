package com.mivolix.mitania.models.responseModels

import com.melvonia.model.RealmList
import io.realm.RealmObject
import io.realm.annotations.Ignore

open class PromptsData : RealmObject() {
    var nodes : RealmList<Prompt>? = null
    @Ignore
    var pageInfo : PageInfo? = null
}
