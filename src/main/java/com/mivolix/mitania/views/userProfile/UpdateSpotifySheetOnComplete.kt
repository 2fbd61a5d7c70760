/*
 * Completion callback for the Spotify update that returns the editing fragment to its LOADED view
 * state.
 */
package com.mivolix.mitania.views.userProfile

import io.reactivex.functions.Action

class UpdateSpotifySheetOnComplete(private val sheet: UpdateSpotifySheet): Action {
    override fun run() {
        sheet.fragment.setState(EditProfileFragment.VIEW_STATE.LOADED)
    }
}
