/*
 * Saves or unsaves the template behind the promo card at the holder's current position. It passes
 * the card's current saved state to savePromo and hands the result to SaveSuccessAction and
 * SaveFailureAction, with SaveFirstAction and a save_layout hiding step wired into the same chain.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.er.P
import com.nexus.math.getTemplateIds
import com.nexus.math.hideView
import com.nexus.math.jsonToBundle
import com.mivolix.mitania.R

class PromoSaveAction(
    private val adapter: FeedAdapter,
    private val holder: FeedAdapter.FeedViewHolder,
    private val view: View
) :
    () -> Unit {

    fun saveOrUnsavePromo() {
        val position = holder.adapterPosition
        // NO_POSITION means the holder is no longer bound to a row, so returning here keeps -1
        // from indexing feedList.
        if (position == RecyclerView.NO_POSITION) return
        val feed = adapter.feedList[position]
        // getTemplateIds is called even when promoCard, data or the converted bundle is null, so
        // it receives a nullable receiver.
        val templateId = feed
            .promoCard
            ?.data
            ?.jsonToBundle()
            .getTemplateIds()
            .P()
        // A missing promoCard, context or isSaved flag is treated as not saved.
        val isSaved = feed
            .promoCard
            ?.context
            ?.isSaved ?: false
        adapter
            .savePromo(templateId, isSaved = isSaved)
            .w(com.rp.b.e())
            .l(SaveFirstAction(view))
            .j { view.findViewById<ConstraintLayout>(R.id.save_layout).hideView() }
            .subscribe(
                SaveSuccessAction(
                    view,
                    isSaved,
                    feed
                ), SaveFailureAction(adapter)
            )
    }

    override fun invoke() = saveOrUnsavePromo()
}
