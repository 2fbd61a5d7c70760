/*
 * Wraps a call to the fragment's showTipView with false as a no-argument function.
 */
package com.mivolix.mitania.views.createVideo

class ShowTipViewAction(private val fragment: RecordVideoFragment) : () -> Unit {
    override fun invoke() = fragment.showTipView(false)
}
