/*
 * Receives the feed list loaded for an incoming intent and adds it to the feed fragment. When an
 * initial scroll position is set, it checks whether the post at that position was rejected. For a
 * rejected post it shows a dialog with the rejection reason, offering a learn-more page or
 * dismissal. Loop playback is turned on while the dialog is up and off when it is dismissed.
 */
package com.mivolix.mitania.views.mainFeed

import com.mivolix.mitania.R
import com.mivolix.mitania.color
import com.mivolix.mitania.string
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.views.customViews.dialog.DialogListener
import com.mivolix.mitania.views.customViews.dialog.DismissListener
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import io.reactivex.functions.Consumer

class HandleIntentDataConsumer(private val feedFragment: FeedFragment) : Consumer<List<ForYouFeed>> {
    override fun accept(it: List<ForYouFeed>) {
        with(feedFragment) {
            // Read before addItemsToFeed runs. A value of -1 means there is no initial position,
            // and the rejection check is skipped.
            val scrollPosition = initialScrollPosition
            addItemsToFeed(it)
            if (scrollPosition != -1) {
                // The position indexes the incoming list, so a position at or past its size throws
                // IndexOutOfBoundsException. A null postStatus counts as not rejected.
                if (it[scrollPosition].postStatus?.isRejected == true) {
                    // Falls back to the generic rejection text when the post has no reason.
                    val rejectReason =
                        it[scrollPosition].rejectReason ?: string(R.string.post_rejected_dialog_content)
                    val postRejectedDialog = RizzleDialog.newInstance(requireActivity())
                        .setTitle(R.string.post_rejected_text)
                        .setMessage(rejectReason)
                        .setPositiveText(string(R.string.text_learn_more))
                        .setNegativeText(string(R.string.text_dismiss))
                        .setNegativeTextColor(color(R.color.common_text_color_white))
                        .setListener(object : DialogListener{
                            override fun onPositiveAction(dialog: RizzleDialog) {
                                baseActivity?.launchChromeTab("https://app.example/faq/")
                            }

                            override fun onNegativeAction(dialog: RizzleDialog) {
                            }
                        })
                        .onDismiss(object : DismissListener{
                            override fun onDismiss(dialog: RizzleDialog) {
                                adapter?.setLoopPlayback(false)
                            }
                        })
                    postRejectedDialog.show()
                    // Turned on after show. The dismiss listener turns it off, so looping lasts
                    // only while the dialog is open.
                    adapter?.setLoopPlayback(true)
                }
            }
        }
    }
}
