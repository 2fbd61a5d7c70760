/*
 * Holds one page of sound effects and its paging info, both nullable.
 */
package com.mivolix.mitania.models.responseModels

import com.mivolix.mitania.models.dataModels.SoundEffect

class SoundEffects {
    var nodes: MutableList<SoundEffect>? = null
    var pageInfo: PageInfo? = null
}
