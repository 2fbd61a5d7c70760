/*
 * Error callback for the Spotify update that delegates to the fragment's parameterless
 * handleError.
 */
package com.mivolix.mitania.views.userProfile

import io.reactivex.functions.Consumer

class UpdateSpotifySheetOnError(private val sheet: UpdateSpotifySheet): Consumer<Throwable> {
    override fun accept(e: Throwable) {
        sheet.fragment.handleError()
    }
}
