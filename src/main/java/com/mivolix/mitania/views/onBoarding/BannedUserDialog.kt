/*
 * Dialog for a banned user with three touch targets. Close dismisses it. The FAQ text opens a web
 * page through BaseActivity.launchChromeTab and then dismisses. The second description text opens
 * an email chooser addressed to support. newInstance creates the dialog and hands it the activity
 * through setActivity.
 */
package com.mivolix.mitania.views.onBoarding

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import kotlinx.android.synthetic.main.layout_banned_user_dialog.view.*

class BannedUserDialog: RizzleDialog() {

    companion object {

        /**
         * The RFC 822 message type, set on an ACTION_SEND intent so the chooser offers apps that
         * handle email.
         */
        const val EMAIL_INTENT_TYPE = "message/rfc822"
        const val SUPPORT_EMAIL = "support@vendor.example"

        fun newInstance(activity: FragmentActivity?): BannedUserDialog {
            val dialog = BannedUserDialog()
            dialog.setActivity(activity)
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.layout_banned_user_dialog, container, false)
        v.close_tv.touch {
            dismiss()
        }
        // If the host is not a BaseActivity, the safe cast gives null and no page opens, but the
        // dialog still dismisses.
        v.faq_tv.touch {
            (activity as? BaseActivity)?.launchChromeTab("https://vendor.example/faq/")
            dismiss()
        }
        v.description_tv2.touch {
            val email = Intent(Intent.ACTION_SEND)
            // EXTRA_EMAIL expects an array of recipient addresses, not a single string.
            email.putExtra(Intent.EXTRA_EMAIL, arrayOf(SUPPORT_EMAIL))
            email.putExtra(Intent.EXTRA_SUBJECT, string(R.string.banned_user_mail_subject))

            email.type = EMAIL_INTENT_TYPE

            // The dialog stays open while the chooser is shown.
            startActivity(Intent.createChooser(email, getString(R.string.choose_email_app)))
        }
        return v
    }
}
