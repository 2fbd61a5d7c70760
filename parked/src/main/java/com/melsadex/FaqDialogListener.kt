package com.melsadex

import com.dialog.AppDialog
import com.dialog.DialogActionListener

class FaqDialogListener(private val fragment: MainFeedFragment2) : DialogActionListener {
    override fun onPositiveAction(dialog: AppDialog) {
        // Skipped when the fragment has no host activity at that moment.
        fragment.hostActivity?.openUrlInBrowser("https://app.example/faq/")
    }

    override fun onNegativeAction(dialog: AppDialog) {
        // no-op
    }
}
