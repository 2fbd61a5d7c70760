/*
 * Completion callback for the Instagram update that returns the editing fragment to its LOADED
 * view state.
 */
package com.mivolix.mitania.views.userProfile

import io.reactivex.functions.Action

class UpdateInstagramSheetOnComplete(private val sheet: UpdateInstagramSheet): Action {
    override fun run() {
        sheet.fragment.setState(EditProfileFragment.VIEW_STATE.LOADED)
    }
}
