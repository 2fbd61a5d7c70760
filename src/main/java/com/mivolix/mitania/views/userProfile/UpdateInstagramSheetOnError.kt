/*
 * Error callback for the Instagram update that delegates to the fragment's parameterless
 * handleError.
 */
package com.mivolix.mitania.views.userProfile

import io.reactivex.functions.Consumer

class UpdateInstagramSheetOnError(private val sheet: UpdateInstagramSheet): Consumer<Throwable> {
    override fun accept(e: Throwable) {
        sheet.fragment.handleError()
    }
}
