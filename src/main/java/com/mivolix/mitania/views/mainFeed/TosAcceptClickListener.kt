/*
 * Click handler for a bottom sheet that asks the feed's model to accept the terms and dismisses
 * the sheet on the main thread once that succeeds.
 */
package com.mivolix.mitania.views.mainFeed

import android.view.View
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import io.reactivex.android.schedulers.AndroidSchedulers

class TosAcceptClickListener(private val sheet: RizzleBottomSheet, private val fragment: FeedFragment): (View)->Unit{
    override fun invoke(view: View) {
        // The subscription joins the fragment's subscriptions, and a failure only logs, leaving
        // the sheet open.
        fragment.subscriptions += fragment.model.acceptTOS().observeOn(AndroidSchedulers.mainThread()).subscribe( {
            sheet.dismiss()
        }, TosErrorLogger)
    }
}
