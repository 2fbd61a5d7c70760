/*
 * Shows community grow cards in a user profile fragment, each with an image, a tinted background,
 * two texts, an action button and a dismiss control. loadSection appends cards, records each
 * card's first buttonAction in a map, and loads stored users from Realm so bind can tell whether a
 * card's user is already followed. Binding can overwrite a card's buttonAction with UNFOLLOW, and
 * the map holds the first value so unfollowing and dismissing can report or restore it. Follows,
 * navigation and sharing go through the host fragment and are skipped when host is null.
 */
package com.mivolix.mitania.views.userProfile.adapters

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.bumptech.glide.Glide
import com.mivolix.mitania.views.userProfile.UserProfileFragment
import com.ixnelio.SectionClickListener
import com.bumptech.glide.request.RequestOptions
import com.logging.Logger
import com.nexus.math.ImageSize
import com.nexus.math.addItemSafely
import com.nexus.math.addJsonString
import com.nexus.math.disableView
import com.nexus.math.enableView
import com.nexus.math.isValidIndex
import com.nexus.math.loadUrlImageDefault
import com.app.resources.getColor
import com.app.resources.getDrawable
import com.app.resources.getString2
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.realm.getUsers
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.responseModels.CommonSection
import com.mivolix.mitania.models.responseModels.CommunityCardAction
import com.mivolix.mitania.models.responseModels.CommunityGrowCard
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.userProfile.UserProfileActivity
import kotlinx.android.synthetic.main.item_community_card.view.*
import java.util.HashMap

class CommonCommunityCardAdapter(
        private val host: UserProfileFragment?,
        section: CommonSection
) : BaseAdapter<CommonCommunityCardAdapter.ViewHolder>(host), SectionClickListener {
    private val cards = mutableListOf<CommunityGrowCard>()
    /**
     * Holds each card's buttonAction as first loaded. bind rewrites data.buttonAction, so this is
     * the only record of the server's action. Lookups rely on the card's equals and hashCode.
     */
    private val buttonActions = HashMap<CommunityGrowCard, CommunityCardAction?>()
    /**
     * Users stored in Realm whose ids match the cards' users. This list is replaced on every
     * loadSection call.
     */
    private var users: List<User>? = null

    init {
        loadSection(section)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        // Cancels any pending image load so a late result for the previous card cannot land in a
        // recycled holder.
        Glide.with(holder.itemView).clear(holder.itemView.cardImage)
    }

    inner class ViewHolder(view: View) : BaseViewHolder<CommunityGrowCard>(view) {
        override fun bind(data: CommunityGrowCard) {
            itemView.enableView()

            Glide.with(itemView).loadUrlImageDefault(data.iconUrl, imageSize = ImageSize.MEDIA_THUMBNAIL)
                    .apply(RequestOptions())
                    .error(R.drawable.ic_person_placeholder)
                    .placeholder(R.drawable.ic_person_placeholder)
                    .into(itemView.cardImage)

            val bgDrawable = getDrawable(R.drawable.curved_rect_gray)?.apply {
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse,
                // such as a missing leading '#'.
                setTint(Color.parseColor(data.bgColor))
            }
            itemView.background = bgDrawable
            itemView.cardPrimaryText.text = data.primaryText
            itemView.cardSecondaryText.text = data.secondaryText

            // A card whose user is stored as followed shows UNFOLLOW whatever the server sent.
            // Otherwise the first action comes back from the map, and it may be null.
            data.buttonAction = if (isFollowed(data.meta?.user)) CommunityCardAction.UNFOLLOW else getButtonAction(data)

            if (data.buttonAction == CommunityCardAction.UNFOLLOW) {
                itemView.community_card_action.text = getString2(R.string.text_following)
                itemView.community_card_action.background = getDrawable(R.drawable.subscribed_btn_bg)
                itemView.community_card_action.setTextColor(getColor(R.color.white))
            } else {
                itemView.community_card_action.text = data.buttonText
                itemView.community_card_action.background = getDrawable(R.drawable.feed_rounded_corner_white_border)
                itemView.community_card_action.setTextColor(getColor(R.color.black))
            }


            // data.buttonAction is read when the tap happens, so a tap after a follow toggle uses
            // the updated action.
            touch(itemView.community_card_action) {
                executeCardAction(data, data.buttonAction, itemView.community_card_action)
            }

            touch(itemView.community_card_dismiss) {
                // Disabling the item blocks a second tap, which would otherwise remove whatever
                // card has moved into this position.
                itemView.disableView()
                // The check skips removal when adapterPosition no longer points into cards.
                if (cards.isValidIndex(adapterPosition)) {
                    cards.removeAt(adapterPosition)
                    notifyItemRemoved(adapterPosition)
                }
                // Reports the first action where one is recorded. For example, a FOLLOW card
                // followed in place now holds UNFOLLOW but is still reported as FOLLOW.
                val action = (getButtonAction(data) ?: data.buttonAction)?.name
                host?.model?.dismissCommunityCard(action, data.meta?.user?.id)
                // Once the last card is gone, the host removes the whole section.
                if(itemCount == 0) {
                    host?.removeSection("COMMUNITY_CARD")
                }
                ThirdPartyAnalytics.setKey("community_card_dismissed", true)
            }

            touch(itemView) {
                // A tap on the card body runs the secondary action with no button, so no button
                // styling changes.
                executeCardAction(data, data.secondaryAction, null)
            }
        }
    }

    /**
     * Returns null for a card never passed through loadSection.
     */
    fun getButtonAction(card: CommunityGrowCard) = buttonActions[card]

    private fun executeCardAction(data: CommunityGrowCard, action: CommunityCardAction?, button: Button?) {
        // The analytics key is set before the host check, so it is recorded even when nothing else
        // runs.
        ThirdPartyAnalytics.setKey("community", action?.name.orEmpty())
        host ?: return
        when (action) {
            CommunityCardAction.FOLLOW,
            CommunityCardAction.FOLLOW_BACK ->
                host.disposables.addItemSafely(host.model.followToggle(data.meta?.user).doOnSubscribe {
                    button?.disableView()
                }.doFinally {
                    button?.enableView()
                }.subscribe({
                    button?.apply {
                        text = getString2(R.string.text_following)
                        background = getDrawable(R.drawable.subscribed_btn_bg)
                        setTextColor(getColor(R.color.white))
                        // Inside button?.apply, so this update happens only when a button was
                        // passed in. A follow from a card-body tap leaves buttonAction unchanged.
                        data.buttonAction = CommunityCardAction.UNFOLLOW
                    }
                }, {
                    // On failure the button keeps its old look and action.
                    host.showSnack(R.string.network_error_text, BaseActivity.SnackType.ERROR)
                }))

            CommunityCardAction.UNFOLLOW -> {
                host.disposables.addItemSafely(host.model.followToggle(data.meta?.user).doOnSubscribe {
                    button?.disableView()
                }.doFinally {
                    button?.enableView()
                }.subscribe({
                    button?.apply {
                        text = data.buttonText
                        background = getDrawable(R.drawable.feed_rounded_corner_white_border)
                        setTextColor(getColor(R.color.black))
                        // Restores the action recorded at load time, for example FOLLOW_BACK.
                        data.buttonAction = getButtonAction(data)
                    }
                }, {
                    host.showSnack(R.string.network_error_text, BaseActivity.SnackType.ERROR)
                }))
            }

            CommunityCardAction.JOIN -> {
                // Marks the exit reason in the host's event parameters before leaving for the
                // browser.
                host.eventParams.addJsonString("reason_left", "COMMUNITY_CARD")
                (host.hostActivity as BaseActivity).openUrlInBrowser(data.meta?.url.orEmpty())
            }

            CommunityCardAction.INVITE -> {
                host.eventParams.addJsonString("reason_left", "COMMUNITY_CARD")
                // The current user's name fills both format arguments of the invite text. The card
                // url follows on a new line, and it reads "null" when meta or url is null.
                val userName = UserManager.getCurrentUser()?.name
                (host.hostActivity as BaseActivity).shareText(getString2(R.string.invite_text).format(userName
                        , userName) + "\n" + data.meta?.url)
            }

            CommunityCardAction.GOTO_USER -> {
                host.eventParams.addJsonString("reason_left", "COMMUNITY_CARD")
                // Opens the profile of the card's user. The "user" extra carries that user's id,
                // which may be null.
                val intent = Intent(host.requireContext(), UserProfileActivity::class.java)
                intent.putExtra("user", data.meta
                        ?.user
                        ?.id)
                (host.hostActivity as BaseActivity).launchActivity(intent, finishCurrent = false)
            }

            else -> Logger.e("performCardAction WTF")
        }

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(cards[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_community_card, parent, false))
    }

    override fun getItemCount() = cards.size

    override fun onSectionSelected(section: CommonSection?) {

        // Cards are only appended. If the count did not grow, the adapter does a full refresh.
        // Otherwise only the new range is inserted: going from 3 to 5 cards inserts 2 items
        // starting at position 3.
        val previousCount = cards.size
        loadSection(section)

        if (previousCount >= cards.size) {
            notifyDataSetChanged()
        } else {
            notifyItemRangeInserted(previousCount, cards.size - previousCount)
        }

        recyclerView?.scrollToPosition(0)
    }

    /**
     * Returns false when users is null or when no stored user has a matching id with
     * context.isFollowed true.
     */
    private fun isFollowed(user: User?): Boolean {
        return (users?.firstOrNull {
            it.id == user?.id
        }?.context?.isFollowed == true)
    }

    fun loadSection(section: CommonSection?) {
        // A null section or null nodes leaves the list as it is, but users are still reloaded
        // below.
        section?.communityGrowCards?.nodes?.let { cards.addAll(it) }
        // Records the buttonAction of cards not recorded yet; cards loaded earlier keep their value.
        cards.forEach {
            if (!buttonActions.containsKey(it)) buttonActions[it] = it.buttonAction
        }
        // use closes the Realm instance after the query. Users are fetched for the ids of every
        // card, not only the new ones.
        realm().use {
            users = it.getUsers(cards.mapNotNull { it.meta?.user?.id }.toTypedArray())
        }

    }
}
