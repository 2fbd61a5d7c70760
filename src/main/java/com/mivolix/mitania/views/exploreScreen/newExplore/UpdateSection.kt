/*
 * Contract for pushing a CommonSection to an implementer, with a separate cleanUp call.
 */
package com.mivolix.mitania.views.exploreScreen.newExplore

import com.mivolix.mitania.models.responseModels.CommonSection

interface UpdateSection{
    fun update(section: CommonSection)
    fun cleanUp()
}
