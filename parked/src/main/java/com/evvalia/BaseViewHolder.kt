/*
 * Serves as a base for RecyclerView view holders, giving subclasses an entry animation for newly
 * reached positions and four click binders that differ only in which listener extension they
 * install. Each binder wraps the subclass action in the same guard. The action runs only when k()
 * does not return -1. Otherwise logInvalidPosition reports a non-fatal InvalidPosition error
 * through ThirdPartyAnalytics instead.
 */
package com.evvalia

import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.models.InvalidPosition
import com.utils.ViewType
import com.utils.setOnDebouncedClickListener
import com.utils.setOnFragmentClickListener
import com.utils.setOnSafeClickListener
import com.utils.setOnTouchClickListener

abstract class BaseViewHolder<T>(open val containerView: View) : RecyclerView.ViewHolder(containerView) {

    private var viewCache = mutableMapOf<Int, View?>()

    /**
     * Highest position this holder instance has animated; starting at -1 lets position 0 animate
     * on its first bind.
     */
    private var lastAnimatedPosition = -1

    protected fun animateItem(viewToAnimate: View, position: Int) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastAnimatedPosition) {
            val animation = AnimationUtils.loadAnimation(viewToAnimate.context, R.anim.come_up)
            viewToAnimate.startAnimation(animation)
            // Recording the position means later binds at or below it skip the animation: binding
            // positions 3, 5, then 4 animates 3 and 5 but not 4, since 4 is not above 5.
            lastAnimatedPosition = position
        }
    }

    protected fun bindClickListener(view: View, action: () -> Unit){
        view.setOnSafeClickListener{
            if(k() != -1){
                action()
            } else {
                logInvalidPosition()
            }
        }
    }

    protected fun bindDebouncedClick(view: View, action: () -> Unit){
        view.setOnDebouncedClickListener{
            if(k() != -1){
                action()
            } else {
                logInvalidPosition()
            }
        }
    }

    protected fun bindFragmentClick(fragment: BaseUploadFragment,
                                    view: View,
                                    viewType: ViewType,
                                    action: () -> Unit){
        view.setOnFragmentClickListener(fragment, viewType){
            if(k() != -1){
                action()
            } else {
                logInvalidPosition()
            }
        }
    }


    protected fun bindTouchListener(view: View, isRippleDrawable: Boolean = true, action: () -> Unit){
        view.setOnTouchClickListener(isRippleDrawable){
            if(k() != -1){
                action()
            } else {
                logInvalidPosition()
            }
        }
    }

    private fun logInvalidPosition(){
        // javaClass.name gives the runtime subclass, so the logged error names the concrete holder
        // rather than this base class.
        val viewHolderName = javaClass.name
        ThirdPartyAnalytics.logNonFatalError(InvalidPosition(viewHolderName))
    }
}
