/*
 * Contract for screens that answer a back press with a Boolean result.
 */
package com.mivolix.mitania.views.baseViews

interface OnBackPressedInterface {
    fun onBackPressed(): Boolean
}
