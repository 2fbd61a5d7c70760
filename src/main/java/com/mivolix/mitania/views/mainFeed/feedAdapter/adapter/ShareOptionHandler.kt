/*
 * Acts on a fetched shareable link according to the chosen share option. It can copy the link,
 * share it as text, or send it to the default SMS app, and it records the option on the adapter.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.provider.Telephony
import com.share.ShareOption
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.ShareableLinkResponse

class ShareOptionHandler(
    private val option: ShareOption,
    private val adapter: FeedAdapter
) :
    (ShareableLinkResponse) -> Unit {

    override fun invoke(response: ShareableLinkResponse) {
        // Each handled option is stored on the adapter first. Any other option falls to the empty
        // else branch and leaves shareOption unchanged.
        when (option) {
            ShareOption.COPY_LINK -> {
                adapter.shareOption = ShareOption.COPY_LINK
                // When baseActivity is null the copy is skipped, but the success snackbar still
                // shows.
                adapter.fragment.baseActivity?.copyToClipboard(response.link)
                adapter.fragment.showSnack(
                    R.string.text_link_copied,
                    BaseActivity.SNACK.SUCCESS
                )
            }

            ShareOption.SHARE_LINK -> {
                adapter.shareOption = ShareOption.SHARE_LINK
                adapter.fragment.baseActivity?.shareText(
                    response.link
                )
            }

            ShareOption.MESSAGE -> {
                adapter.shareOption = ShareOption.MESSAGE
                // getDefaultSmsPackage returns null when no default SMS app is set, and
                // requireContext throws if the fragment is not attached.
                val smsPackageName =
                    Telephony.Sms.getDefaultSmsPackage(adapter.fragment.requireContext())
                adapter.fragment.baseActivity
                    ?.shareTextToPackage(response.link, smsPackageName)
            }

            else -> {}
        }
    }
}
