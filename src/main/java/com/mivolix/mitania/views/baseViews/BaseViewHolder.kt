/*
 * Base RecyclerView holder whose click and touch helpers run the callback only while
 * adapterPosition is valid. Otherwise they log a non-fatal InvalidPosition error named after the
 * holder class. setAnimation plays a come-up animation on positions beyond those this holder has
 * already animated.
 */
package com.mivolix.mitania.views.baseViews

import android.view.View
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.RecyclerView

import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.helpers.touchItem
import com.mivolix.mitania.models.InvalidPosition

import kotlinx.android.extensions.LayoutContainer

abstract class BaseViewHolder<T>(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    // Holders that take their data another way (the binding holders) need not bind an item.
    open fun bind(item: T) {}

    /**
     * Highest position this holder has animated; starting at -1 lets position 0 animate. Because
     * it is per holder, a holder bound at 2, then 1, then 8 animates only for 2 and 8.
     */
    private var lastPosition = -1

    private fun error() = ThirdPartyAnalytics.logNonFatalError(InvalidPosition(javaClass.name))

    fun click(view: View, function: () -> Unit) = view.click {
        if (adapterPosition != RecyclerView.NO_POSITION) function() else error()
    }

    fun setAnimation(viewToAnimate: View, position: Int) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            val animation = AnimationUtils.loadAnimation(viewToAnimate.context, R.anim.come_up)
            viewToAnimate.startAnimation(animation)
            lastPosition = position
        }
    }

    fun touch(view: View, function: () -> Unit) = view.touch {
        if (adapterPosition != RecyclerView.NO_POSITION) function() else error()
    }

    fun touchItem(view: View, parentClick: Boolean = true, function: () -> Unit) =
            view.touchItem(parentClick) {
        if (adapterPosition != RecyclerView.NO_POSITION) function() else error()
    }
}
