/*
 * Contract with only a CommonSection update callback and no cleanUp, unlike UpdateSection.
 */
package com.mivolix.mitania.views.exploreScreen.newExplore

import com.mivolix.mitania.models.responseModels.CommonSection

interface UpdateUserSection {
    fun update(section: CommonSection)
}
