/*
 * Supplies a ViewPager with three fixed walkthrough pages, each built from the same item layout
 * with its own image, title and subtitle. instantiateItem inflates a page, fills it by position,
 * adds it to the container and returns the view itself as the page key. isViewFromObject then
 * matches pages by equality, and destroyItem removes that same view. Texts come from the passed
 * ChannelFragment's resources.
 */
package com.mivolix.mitania.views.channelPage

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.ViewPager

import com.mivolix.mitania.R
import com.mivolix.mitania.string

import androidx.viewpager.widget.PagerAdapter

import kotlinx.android.synthetic.main.item_premium_upgrade_walk_through.view.*

class ViewPagerAdapter(private val fragment: ChannelFragment) : PagerAdapter() {
    // The key is the view returned by instantiateItem, so casting it back removes the exact page.
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) =
        container.removeView(obj as? View)

    // Must match the three branches in instantiateItem; a higher count would add pages showing
    // only the layout's default content.
    override fun getCount(): Int = 3

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun instantiateItem(container: ViewGroup, position: Int):
            Any {
        val currentView =
            LayoutInflater.from(fragment.context).inflate(R.layout.item_premium_upgrade_walk_through, null)
        // Throws ClassCastException if the adapter is given a container that is not a ViewPager.
        val viewPager = container as ViewPager
        when(position){
            0-> {
                currentView?.emoji_image_view?.setImageResource(R.drawable.premium_art)
                currentView?.title_text?.text = string(R.string.your_creativity)
                currentView?.sub_title_text?.text = string(R.string.your_fans_sponsor_you)

            }
            1-> {
                currentView?.emoji_image_view?.setImageResource(R.drawable.premium_currency)
                currentView?.title_text?.text = string(R.string.sponsors_your_content)
                currentView?.sub_title_text?.text = string(R.string.may_sponsor_your_channel)
            }
            2->{
                currentView?.emoji_image_view?.setImageResource(R.drawable.premium_cup)
                currentView?.title_text?.text = string(R.string.complete_weekly_goals)
                currentView?.sub_title_text?.text = string(R.string.start_channel_on_rizzle)
            }
        }
        // The page must be in the container before it is returned as its key.
        viewPager.addView(currentView)
        return currentView


    }
}
