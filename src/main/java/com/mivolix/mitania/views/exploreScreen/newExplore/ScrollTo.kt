/*
 * Declares one callback that asks an implementer to scroll to a section named by a string.
 */
package com.mivolix.mitania.views.exploreScreen.newExplore

interface ScrollTo{
    fun scrollTo(section:String)
}
