/*
 * Shows a dialog telling a banned user about their status, with three tappable texts. Close
 * dismisses the dialog. FAQ opens a help page through the host activity's browser helper, then
 * dismisses. The description text starts an email to support with a localized subject. `create`
 * builds the dialog and attaches it to the given host before it is shown.
 */
package com.login

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.resources.getString2
import com.dialog.BaseDialog
import com.quarevex.TargetFragment
import com.nexus.math.setTouchScaleFeedbackDefault
import com.evvalia.BaseActivity
import com.mivolix.mitania.R

class BannedUserDialog : BaseDialog() {
    companion object {
        fun create(activity: TargetFragment?): BannedUserDialog {
            return BannedUserDialog().apply {
                attachToActivity(activity)
            }
        }
    }

    /**
     * Nothing in this class adds entries; it is only cleared, through clearViews, when the view is
     * destroyed.
     */
    private val viewCache = mutableMapOf<Int, View>()

    override fun clearViews() {
        viewCache.clear()
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.layout_banned_user_dialog, container, false)

        view.findViewById<TextView>(R.id.close_tv).setTouchScaleFeedbackDefault {
            dismiss()
        }
        // The safe cast skips the page when the host is not a BaseActivity, but the dialog still
        // dismisses either way.
        view.findViewById<TextView>(R.id.faq_tv).setTouchScaleFeedbackDefault {
            (hostActivity as? BaseActivity)?.openUrlInBrowser("https://videoapp.example/faq/")
            dismiss()
        }
        view.findViewById<TextView>(R.id.description_tv2).setTouchScaleFeedbackDefault {
            val email = Intent(Intent.ACTION_SEND)
            email.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@videoapp.example"))
            email.putExtra(Intent.EXTRA_SUBJECT, getString2(R.string.banned_user_mail_subject))
            // The message/rfc822 type limits the chooser to apps that handle email.
            email.type = "message/rfc822"
            // Unlike the other two actions, this one leaves the dialog open, so the user returns
            // to it after sending.
            startActivity(Intent.createChooser(email, getString(R.string.choose_email_app)))
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
