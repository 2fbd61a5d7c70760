/*
 * Completion callback for the Youtube update that returns the editing fragment to its LOADED view
 * state.
 */
package com.mivolix.mitania.views.userProfile

import io.reactivex.functions.Action

class UpdateYoutubeSheetOnComplete(private val sheet: UpdateYoutubeSheet): Action {
    override fun run() {
        sheet.fragment.setState(EditProfileFragment.VIEW_STATE.LOADED)
    }
}
