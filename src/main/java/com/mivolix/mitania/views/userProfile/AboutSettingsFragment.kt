/*
 * Fills the about screen: hides the header's right icon, titles the header and the three link
 * rows, opens each row's page in a browser tab through the host activity, makes the left icon act
 * as back, and shows the app version. All wiring happens once in onViewCreated, after the layout
 * has been inflated.
 */
package com.mivolix.mitania.views.userProfile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.SystemUtils
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.string
import com.mivolix.mitania.views.baseViews.BaseFragment

class AboutSettingsFragment : BaseFragment() {

    private fun setUpViews() {
        requireView().findViewById<ImageView>(R.id.right_icon).hide()
        requireView().findViewById<TextView>(R.id.header_text_view).text = getString(R.string.text_about_us)
        // Each row includes the same label_text_view id, so the label is looked up inside its own
        // row rather than from the root view.
        requireView().findViewById<View>(R.id.privacy_policy_row).findViewById<TextView>(R.id.label_text_view).text =
                getText(R.string.privacy_policy_text)
        requireView().findViewById<View>(R.id.terms_of_service_row).findViewById<TextView>(R.id.label_text_view).text =
                getText(R.string.terms_of_service_text)
        requireView().findViewById<View>(R.id.license_policy_row).findViewById<TextView>(R.id.label_text_view).text =
                getText(R.string.license_policy_text)

        requireView().findViewById<View>(R.id.privacy_policy_row).click {
            // baseActivity is nullable; if it is null, the tap does nothing.
            baseActivity?.launchChromeTab("https://video-app.example/policy")
        }
        requireView().findViewById<View>(R.id.terms_of_service_row).click {
            baseActivity?.launchChromeTab("https://video-app.example/tos")
        }
        requireView().findViewById<View>(R.id.license_policy_row).click {
            baseActivity?.launchChromeTab("https://video-app.example/androidlib")
        }
        requireView().findViewById<ImageView>(R.id.left_icon).click {
            baseActivity?.onBackPressed()
        }

        // version_template receives the name first and the code second, so its placeholders must
        // follow that order.
        val vName = SystemUtils.versionName
        val vCode = SystemUtils.versionCode

        requireView().findViewById<TextView>(R.id.tvVersionInfo).show()
        requireView().findViewById<TextView>(R.id.tvVersionInfo).text = string(R.string.version_template).format(vName, vCode)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_about_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Views are set up before super.onViewCreated runs; requireView works here because the
        // inflated view is already set on the fragment.
        setUpViews()
        super.onViewCreated(view, savedInstanceState)
    }
}
