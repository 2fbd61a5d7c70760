/*
 * Error callback for the Youtube update that passes the text from the getErrorMsg extension to the
 * fragment's handleError.
 */
package com.mivolix.mitania.views.userProfile

import com.mivolix.mitania.helpers.getErrorMsg
import io.reactivex.functions.Consumer

class UpdateYoutubeSheetOnError(private val sheet: UpdateYoutubeSheet): Consumer<Throwable> {
    override fun accept(e: Throwable) {
        sheet.fragment.handleError(e.getErrorMsg())
    }
}
