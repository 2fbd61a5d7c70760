/*
 * A callback that updates the save button once it receives a string, which it ignores. It uses the
 * saved flag captured at creation to choose which views show, and plays the save animation when
 * that flag was false. Afterwards it flips the promo card's isSaved value.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.airbnb.lottie.LottieAnimationView
import com.app.resources.getString
import com.nexus.math.setVisibilityStateDefault
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.ForYouFeed

class SaveStateUpdateAction(private val view: View, private val saved: Boolean?, private val feed: ForYouFeed) : (String)->Unit {

    override fun invoke(s: String) {
        // When saved is false, true is passed for the Lottie animation. When saved is true, true
        // is passed for the text and icon. When saved is null, all three get false.
        view.findViewById<LottieAnimationView>(R.id.template_save).setVisibilityStateDefault(saved == false)
        view.findViewById<TextView>(R.id.tv_save).setVisibilityStateDefault(saved == true)
        view.findViewById<AppCompatImageView>(R.id.iv_save).setVisibilityStateDefault(saved == true)
        if(saved == false)
            view.findViewById<LottieAnimationView>(R.id.template_save).playAnimation()
        // The flip keeps null as null: true becomes false and false becomes true. A missing promo
        // card or context leaves nothing to set.
        feed.promoCard?.context?.isSaved = feed.promoCard?.context?.isSaved?.not()

        // When the flip lands on unsaved, the icon and label reset to the plain save state. For
        // example, isSaved true becomes false here and takes this branch.
        val ifUnsaved = feed.promoCard?.context?.isSaved == false
        if (ifUnsaved) {
            view.findViewById<AppCompatImageView>(R.id.iv_save).setImageResource(R.drawable.ic_bookmark_rounded_corners)
            view.findViewById<TextView>(R.id.tv_save).text = getString(R.string.text_save)
        }
    }
}
