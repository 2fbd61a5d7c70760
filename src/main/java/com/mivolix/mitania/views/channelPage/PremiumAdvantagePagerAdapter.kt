/*
 * Supplies a fixed three-page walkthrough of premium and channel tips to a ViewPager, and each
 * page's view serves as its own key object. instantiateItem inflates a shared layout and fills its
 * image, title and subtitle by position. It then adds the view to the pager and returns it, and
 * destroyItem later removes that same view.
 */
package com.mivolix.mitania.views.channelPage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.SystemUtils

import kotlinx.android.synthetic.main.item_premium_advantage_walk_trough.view.*

class PremiumAdvantagePagerAdapter(private val fragment: ChannelFragment) : PagerAdapter() {
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // This check works because instantiateItem returns the page view itself as the key object.
        return view == obj
    }

    override fun getCount(): Int {
        // This count must match positions 0 to 2 in instantiateItem; any other position would get
        // a layout with nothing filled in.
        return 3
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // The view is inflated without a parent so that it can be added to the pager container at
        // the given position below.
        val view = LayoutInflater.from(fragment.context).inflate(R.layout.item_premium_advantage_walk_trough, null)

        when (position) {
            0 -> {
                if(SystemUtils.isIndia) {
                    view?.emoji_image_view?.setImageResource(R.drawable.sponsor_card_india)
                } else {
                    view?.emoji_image_view?.setImageResource(R.drawable.sponsor_card_india)
                }
                view?.title_text?.text = string(R.string.premium_advantage_title)
                view?.sub_title_text?.text = string(R.string.premium_advantage_sub_title)
            }
            1 -> {
                view?.emoji_image_view?.setImageResource(R.drawable.channel_badge)
                view?.title_text?.text = string(R.string.achieve__channel_premium_badge_title)
                view?.sub_title_text?.text = string(R.string.achieve__channel_premium_badge_sub_title)
            }
            2 -> {
                view?.emoji_image_view?.setImageResource(R.drawable.channel_creation_hint)
                view?.title_text?.text = string(R.string.channel_creation_tips_title)
                view?.sub_title_text?.text = string(R.string.channel_creation_tips_sub_title)
            }
        }

        (container as ViewPager).addView(view, position)

        // The returned view is the key that isViewFromObject and destroyItem receive back.
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Removes the view that instantiateItem returned for this position.
        container.removeView((obj as? View))
    }
}
