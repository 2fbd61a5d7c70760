/*
 * Shows a premium-channel terms page in a web view and lets the user accept it to upgrade a
 * channel. The channel id travels from newInstance through the arguments bundle to onCreate, which
 * copies it into channelID before the accept button uses it. The web view client shows the
 * progress bar when a navigation starts and hides it when a page finishes. Accepting calls the
 * view model's upgrade; on a true response it finishes a hosting PaypalActivity with RESULT_OK,
 * and otherwise it shows an error snack. Back presses step back through the web view's history
 * first.
 */
package com.mivolix.mitania.views.channelPage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels

import com.mivolix.mitania.R
import com.mivolix.mitania.color
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.viewModels.ChannelPageViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.channelPremium.paypal.PaypalActivity

import kotlinx.android.synthetic.main.fragment_upgrade_premium.*
import kotlinx.android.synthetic.main.fragment_upgrade_premium.view.*

import java.net.URISyntaxException

class UpgradeToPremiumTOSFragment : BaseFragment() {

    /**
     * Page loaded into the web view once the view is created.
     */
    private val urlString = "https://app.example/terms-premium-channels/"
    internal val model by viewModels<ChannelPageViewModel>()
    /**
     * Stays empty until onCreate reads the "channel" argument, and stays empty if the fragment was
     * built without newInstance.
     */
    internal var channelID = ""

    companion object {
        @JvmStatic
        fun newInstance(channelId:String): UpgradeToPremiumTOSFragment {
            val fragment = UpgradeToPremiumTOSFragment( )
            val args = Bundle()
            args.putString("channel", channelId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The "" default covers a missing key, so channelID is never null.
            channelID = it.getString("channel", "")
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_upgrade_premium, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.left_icon.click {
            goToPreviousFragment()
        }
        view.right_icon.hide()
        view.header_text_view.setText(R.string.terms_conditions_text)

        view.web_view.setBackgroundColor(color(R.color.dark_background_main))
        view.web_view.webViewClient = object : WebViewClient() {

            // Returning false lets the web view load the URL itself, and true marks the navigation
            // as handled here. Web links load in place, intent links are redirected to their
            // fallback URL, and any other scheme falls through to false.
            override fun shouldOverrideUrlLoading(view: WebView, uri: String ): Boolean{
                progress_bar?.show()
                if (uri.startsWith("http") || uri.startsWith( "https")) {
                    return false
                } else if (uri.startsWith("intent")) {
                    // intent:// links open their browser fallback URL inside the web view
                    try {
                        // A malformed link throws URISyntaxException here; the empty catch
                        // swallows it, so the method ends at return false.
                        val intent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)
                        val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                        if (fallbackUrl != null) {
                            // Safe calls are used because synthetic view lookups return null once
                            // the fragment's view is gone.
                            web_view?.loadUrl(fallbackUrl)
                            return true
                        }
                    } catch (e: URISyntaxException) {
                    }

                }
                return false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // Hides the spinner shown by shouldOverrideUrlLoading or by the accept button.
                progress_bar?.gone()
            }
        }

        view.web_view.canGoBackOrForward(1)

        view.web_view.loadUrl(urlString)

        view.accept_btn.touch {
            progress_bar?.show()
            // Both callbacks hide the progress bar first, so it never stays visible after the
            // request ends, whether it succeeds or fails.
            subscriptions += model.upgradeChannelToPremium(channelID).subscribe ({ response ->
                progress_bar?.gone()
                // The safe cast yields null when the host is another activity, so a true response
                // then only hides the bar.
                if (response)
                    (activity as? PaypalActivity)?.finishWithResult(Activity.RESULT_OK)
                else
                    showSnack(R.string.network_error_text, BaseActivity.SNACK.ERROR)
            }, {
                progress_bar?.gone()
                showSnack(R.string.network_error_text, BaseActivity.SNACK.ERROR)
            })
        }
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Returns true when the web view's history consumed the back press, and false so the caller
     * handles it normally.
     */
    override fun onBackPressed(): Boolean {
        // requireView throws if this runs before onCreateView or after the view is destroyed.
        return if(requireView().web_view.canGoBack()){
            requireView().web_view.goBack()
            true
        }else{
            false
        }
    }

}
