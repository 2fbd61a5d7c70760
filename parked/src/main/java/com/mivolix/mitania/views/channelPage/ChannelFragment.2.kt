package com.mivolix.mitania.views.channelPage

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.mivolix.mitania.R
import com.mivolix.mitania.color
import com.mivolix.mitania.drawable
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.DateUtils
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.formatCool
import com.mivolix.mitania.helpers.getInCurrency
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.showIf
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.Channel
import com.mivolix.mitania.models.responseModels.ChannelEligibilityState
import com.mivolix.mitania.models.responseModels.ChannelPremiumLevel
import com.mivolix.mitania.models.responseModels.UserSponsorshipEnum
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.customViews.VerifiedUserTextView

class ChannelFragment : BaseFragment() {

    private lateinit var channelPageCategoryAdapter: ChannelPageCategoryAdapter
    private var isCurrentUser = false

    enum class UI_STATE {
        FULL_SCREEN_LOADING,
        HALF_SCREEN_LOADING,
        LOADED,
        ERROR,
        ARCHIVED,
        SECTIONS_ERROR,
        SECTIONS_LOADING,
        SECTIONS_LOADED,
        SECTIONS_NO_POSTS,
        SHOW_AGENT_STICKY_ROW,
        HIDE_AGENT_STICKY_ROW
    }


        private fun displayChannelData() {
            // Stop when the view is gone, the context is invalid or there is no channel, because
            // every requireView() call below would throw without a view.
            if (view == null || !isContextValid() || model.channel == null)
                return

            val channel = model.channel
            fun showLifetimeEarnings(channel: Channel?) {
                // Visibility depends on the public amount in both branches, even when the current
                // user is shown the private total. Null and 0.0 both hide the left header.
                if (channel?.publicLifeTimeEarningsLocal != null && channel.publicLifeTimeEarningsLocal != 0.0f) {
                    if(isCurrentUser()){
                        requireView().findViewById<TextView>(R.id.header_left_text_view).show()
                        requireView().findViewById<TextView>(R.id.header_text_view).gone()
                        requireView().findViewById<TextView>(R.id.header_left_text_view)
                            .text = model.channel?.lifeTimeEarningsLocal?.getInCurrency()

                    }else {
                        requireView().findViewById<TextView>(R.id.header_text_view).show()
                        requireView().findViewById<TextView>(R.id.header_left_text_view).gone()
                        requireView().findViewById<TextView>(R.id.header_text_view)
                            .text = model.channel?.publicLifeTimeEarningsLocal?.getInCurrency()
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.header_left_text_view).gone()
                }
            }
            if (isCurrentUser) {
                showLifetimeEarnings(channel)
                // Only the channel owner can open the earnings screen from the header.
                requireView().findViewById<TextView>(R.id.header_left_text_view).touch{ gotoEarningsScreen() }
            } else {
                when(channel?.user?.meta?.displayEarnings)
                {
                    Queries.EARNING_TYPE.PUBLIC.name-> {
                       // Other users see earnings only if the owner chose PUBLIC display and the
                       // channel has a premium level other than NONE.
                       if(!(channel?.premiumLevel== null || channel.premiumLevel == ChannelPremiumLevel.NONE.name))
                        {
                            showLifetimeEarnings(channel)
                        }
                    }
                    else->{
                        requireView().findViewById<TextView>(R.id.header_left_text_view).gone()
                    }
                }

            }
            requireView().findViewById<TextView>(R.id.title_text_view).text = channel?.title
            requireView().findViewById<TextView>(R.id.description_text).text = channel?.description
            requireView().findViewById<VerifiedUserTextView>(R.id.username_with_verified_badge)
                .setData(channel?.user?.username, channel?.user?.isVerified)
            requireView().findViewById<ImageView>(R.id.navigate_arrow).showIf(
                !channel?.user?.username.isNullOrEmpty()
            )
            // Null categories pass null to the adapter.
            channelPageCategoryAdapter.setData(channel?.categories?.toList())
            requireView().findViewById<TextView>(R.id.featured_text_view)
                .showIf(channel?.channelStatus?.isFeatured == true)

            // "--" stands in for a missing episode count.
            val episodeCount = channel?.meta?.episodeCount?.toString() ?: "--"
            // A differing inclusive count marks the number with an asterisk and makes the row
            // explain it on tap. For example, 12 and 15 show "12*". Both null count as equal and
            // show "--".
            if (channel?.meta?.episodeCount != channel?.meta?.inclusiveEpisodeCount) {
                requireView().findViewById<View>(R.id.episodes_layout).findViewById<TextView>(
                    R.id.value_text_view
                ).text = "$episodeCount*"
                requireView().findViewById<View>(R.id.episodes_layout).touch { showEpisodeCountMismatchDialog() }
            }
            else {
                requireView().findViewById<View>(R.id.episodes_layout).findViewById<TextView>(
                    R.id.value_text_view
                ).text = episodeCount
                // The matching case gets a no-op handler in place of the mismatch dialog.
                requireView().findViewById<View>(R.id.episodes_layout).click { }
            }

            requireView().findViewById<View>(R.id.subscribers_layout)
                .findViewById<TextView>(R.id.value_text_view).text =
                channel?.meta?.subscriptionCount?.formatCool()
            requireView().findViewById<View>(R.id.views_layout)
                .findViewById<TextView>(R.id.value_text_view).text =
                channel?.meta?.postsViewCount?.formatCool()

            // ARCHIVED replaces LOADED so archived channels get their own state.
            if (channel?.isArchived == true)
                setState(UI_STATE.ARCHIVED)
            else
                setState(UI_STATE.LOADED)

            if (isCurrentUser) {
                requireView().findViewById<TextView>(R.id.edit_action_btn).show()
                // A missing description or an empty category list turns the edit button into a
                // prompt to add them.
                if (model.channel?.description.isNullOrEmpty() || model.channel?.categories.isNullOrEmpty())
                    requireView().findViewById<TextView>(R.id.edit_action_btn).setText(R.string.add_description_text)
                else
                    requireView().findViewById<TextView>(R.id.edit_action_btn).setText(R.string.edit)

                // NONE hides the button but still styles it and attaches the premium-help handler.
                // An unmatched or null state leaves the button unchanged.
                when (model.channel?.eligiblityState) {
                    ChannelEligibilityState.NONE.name -> {
                        requireView().findViewById<TextView>(R.id.action_btn).gone()
                        requireView().findViewById<TextView>(R.id.action_btn).text = string(R.string.upgrade_to_premium_text)
                        requireView().findViewById<TextView>(R.id.action_btn).setTextColor(color(R.color.dark_mode_common_white))
                        requireView().findViewById<TextView>(R.id.action_btn)
                            .setBackground(drawable(R.drawable.channel_blue_inactive_bg))
                        requireView().findViewById<TextView>(R.id.action_btn).alpha = 0.5f
                        requireView().findViewById<TextView>(R.id.action_btn).touch{ showHowToGetPremiumDialog() }
                    }
                    ChannelEligibilityState.QUALIFIED.name -> {
                        requireView().findViewById<TextView>(R.id.action_btn).show()
                        requireView().findViewById<TextView>(R.id.action_btn).text = string(R.string.upgrade_to_premium_text)
                        requireView().findViewById<TextView>(R.id.action_btn).alpha = 1.0f
                        // Only an explicit false opens the upgrade sheet automatically, and it
                        // opens on every call to this method. Null leaves it closed until the
                        // button is tapped.
                        if(model.channel?.premiumPopupClose == false){ showChannelUpgradeToPremiumBottomSheet() }
                        requireView().findViewById<TextView>(R.id.action_btn).touch{ showChannelUpgradeToPremiumBottomSheet() }
                    }
                    ChannelEligibilityState.CONVERTED.name -> {
                        requireView().findViewById<TextView>(R.id.action_btn).show()
                        val currency_symbol = model.channel?.user?.meta?.curSymbol
                        // The raw float follows the symbol with no currency formatting, so a
                        // symbol "€" and 12.5 give "€12.5". A null symbol or amount prints as the
                        // text "null".
                        requireView().findViewById<TextView>(R.id.action_btn).text = String.format(
                            "%s%s",
                            currency_symbol, model.channel?.lifeTimeEarningsLocal
                        )
                        requireView().findViewById<TextView>(R.id.action_btn).setTextColor(color(R.color.dark_mode_blue))
                        requireView().findViewById<TextView>(R.id.action_btn)
                            .setBackground(drawable(R.drawable.channel_trans_blue_bg))
                        requireView().findViewById<TextView>(R.id.action_btn).alpha = 1.0f
                        requireView().findViewById<TextView>(R.id.action_info_text).show()
                        requireView().findViewById<TextView>(R.id.action_info_text)
                                .text = string(R.string.channel_earnings_text)
                        requireView().findViewById<TextView>(R.id.action_btn).touch{ gotoEarningsScreen() }
                    }
                }
            } else {
                requireView().findViewById<TextView>(R.id.edit_action_btn).gone()
                if (model.channel?.isSponsored == true) {
                    val sponsored = model.channel?.context?.sponsorship
                    requireView().findViewById<TextView>(R.id.action_btn).show()
                    requireView().findViewById<TextView>(R.id.action_btn).setTextColor(color(R.color.dark_mode_common_white))
                    requireView().findViewById<TextView>(R.id.action_btn)
                            .setBackground(drawable(R.drawable.channel_trans_grey_bg))
                    requireView().findViewById<TextView>(R.id.action_btn).text =
                            string(R.string.text_sponsored)
                    var infoTextString: String? = null

                    // Comparing with a non-null name proves sponsored is non-null, which allows
                    // the plain access to expireTime below.
                    if(sponsored?.status == UserSponsorshipEnum.ACTIVE.name){

                        infoTextString = String.format(
                                string(R.string.renews_on_text),
                                DateUtils.getChannelExpiryDate(sponsored.expireTime)
                        )
                    }else if(sponsored?.status == UserSponsorshipEnum.ACTIVE_AND_CANCELED.name){
                        infoTextString = String.format(
                                string(R.string.expires_on_text),
                                DateUtils.getChannelExpiryDate(sponsored.expireTime)
                        )
                    }
                    // Any other sponsorship status leaves the info text and the button handler as
                    // they were.
                    if (infoTextString != null) {
                        requireView().findViewById<TextView>(R.id.action_info_text).show()
                        requireView().findViewById<TextView>(R.id.action_info_text).text =
                            infoTextString
                        requireView().findViewById<TextView>(R.id.action_btn).touch{ showBottomSheetForSponsored(it) }
                    }
                }
                else {
                    // Only an explicit false shows the subscribe button, so a null archive flag
                    // hides it.
                    if(model.channel?.isArchived == false) {
                        requireView().findViewById<TextView>(R.id.action_btn).show()
                        updateChannelSubscriptionBtn()
                    }else {
                        requireView().findViewById<TextView>(R.id.action_btn).gone()
                    }
                }
            }

            requireView().findViewById<TextView>(R.id.record_button_text_view).text =
                String.format(string(R.string.record_episode_text), model.channel?.nextEpisode.toString())
        }

}
