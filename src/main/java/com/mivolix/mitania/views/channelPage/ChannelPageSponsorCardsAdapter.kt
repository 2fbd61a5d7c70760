/*
 * Shows a channel's sponsor levels as cards in a RecyclerView, styling each card by coupon,
 * premium level and validity, and sending taps on valid cards to the owning fragment. setData
 * replaces the list, builds a billing helper around a purchase listener that only logs, and asks
 * the helper for store prices of the levels that have a subscription product id. Prices arrive on
 * the main thread, overwrite the matching levels' price and redraw the list. The fetch's
 * disposable is kept in a CompositeDisposable, and cleanUp disposes it and drops the helper and
 * fragment, after which taps on cards do nothing.
 */
package com.mivolix.mitania.views.channelPage

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.Purchase
import com.mivolix.mitania.R
import com.mivolix.mitania.color
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.RizzleBillingHelper
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.clearAndAddAll
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.strikethrough
import com.mivolix.mitania.helpers.touchItem
import com.mivolix.mitania.models.responseModels.ChannelPremiumLevel
import com.mivolix.mitania.models.responseModels.SponsorLevelV2

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener

import io.reactivex.disposables.CompositeDisposable

import java.util.ArrayList

import kotlinx.android.synthetic.main.item_channel_sponsor_card.view.*

import timber.log.Timber

/**
 * The fragment is a nullable var so cleanUp can release it; tap handlers read it when the tap
 * happens, not when the card is bound.
 */
class ChannelPageSponsorCardsAdapter(private var fragment: ChannelFragment?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val sponsorLevels = ArrayList<SponsorLevelV2>()
    private var subscription: CompositeDisposable? = CompositeDisposable()
    private var rizzleBillingHelper: RizzleBillingHelper? = null
    private var purchaseListener : PurchasesUpdatedListener? = null

    /**
     * Disposing before the other fields are cleared stops a pending price result from reaching
     * notifyDataSetChanged.
     */
    fun cleanUp() {
        subscription?.dispose()
        subscription = null
        purchaseListener = null
        rizzleBillingHelper?.clear()
        rizzleBillingHelper = null
        fragment = null
    }

    override fun getItemCount(): Int = sponsorLevels.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val tempItem = sponsorLevels[position]
        // couponAvailable is nullable, so null counts as no coupon; the coupon card shows the free
        // text on top and the normal price struck through below it.
        if ((tempItem.couponAvailable == true)) {
            holder.itemView.upper_text_view.text = R.string.text_free.string()
            
            holder.itemView.duration_text_view.text = tempItem.couponDuration
            holder.itemView.lower_text_view.text = tempItem.price
            holder.itemView.lower_text_view.strikethrough(true)

        } else {
            holder.itemView.upper_text_view.text = tempItem.price
            // The duration is put into the sponsor_time format string, so the price line and the
            // duration line come from separate fields.
            holder.itemView.duration_text_view.text = R.string.sponsor_time.string().format(tempItem.duration)
            holder.itemView.lower_text_view.gone()
        }
        val background = holder.itemView.sponsor_card.background
        // The safe cast means a background that is not a GradientDrawable just gets no coloured
        // stroke, while the icon and sub-header are still set.
        val gradientDrawable = (background as? GradientDrawable)
        when (tempItem.premiumLevel){
            ChannelPremiumLevel.SILVER-> {
                gradientDrawable?.setStroke(2, R.color.visual_color_silver.color())
                holder.itemView.premium_level_letter.setImageResource(R.drawable.silver_round_text)
                holder.itemView.sub_header_text_view.text = R.string.become_silver_sponsor_text.string()
            }
            ChannelPremiumLevel.GOLD-> {
                gradientDrawable?.setStroke(2, R.color.visual_color_gold.color())
                holder.itemView.sub_header_text_view.text = R.string.become_gold_sponsor_text.string()
                holder.itemView.premium_level_letter.setImageResource(R.drawable.gold_round_text)
            }
            ChannelPremiumLevel.PLATINUM-> {
                gradientDrawable?.setStroke(2, R.color.visual_color_platinum.color())
                holder.itemView.sub_header_text_view.text = R.string.become_platinum_sponsor_text.string()
                holder.itemView.premium_level_letter.setImageResource(R.drawable.platinum_round_text)
            }
            else -> {}
        }
        // isValid() is compared with true, so a null result is treated as an inactive card.
        if (tempItem.isValid() == true){
            holder.itemView.sponsor_card.alpha = 1F
            // tempItem is captured here, so a tap opens the sponsor screen for this card's level.
            holder.itemView.touchItem(false) {
                fragment?.goToSponsorScreen(tempItem)
            }
        } else {
            holder.itemView.sponsor_card.alpha = 0.5F
            // Inactive cards get a no-op click so they do not react to taps
            holder.itemView.click {  }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_channel_sponsor_card,
                parent, false
            )
        )

    /**
     * The list is replaced at once with the given levels; prices from the store are applied later,
     * when the request finishes.
     */
    fun setData(levels: List<SponsorLevelV2>) {
        sponsorLevels.clearAndAddAll(levels)

        purchaseListener = object: PurchasesUpdatedListener{
            override fun onPurchasesUpdated(p0: BillingResult, p1: MutableList<Purchase>?) {
                Timber.d("onPurchasesUpdated")
            }

        }
        purchaseListener?.let { rizzleBillingHelper = RizzleBillingHelper(it) }
        rizzleBillingHelper?.let {
            // Only levels with a subscription product id are priced; the rest keep the price they
            // arrived with.
            it.getBillingPrices(levels.filter {
                it.subscriptionProductId != null
            })
                ?.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                ?.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                ?.subscribe({
                    for(product in it) {
                        // indexOf relies on SponsorLevelV2 equality: if a later setData replaced
                        // the list, a returned level may no longer match, gives -1 and is skipped.
                        val index = sponsorLevels.indexOf(product.first)
                        if (index != -1) {
                            sponsorLevels[index].price = product.second
                        }
                    }
                    // One full refresh after all prices are applied, rather than one per item.
                    notifyDataSetChanged()
                }, {
                    // On failure the cards keep the prices already in the levels.
                    Timber.d("setData error getting price from google play")
                })
                ?.let { disposable -> subscription?.add(disposable) }
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
