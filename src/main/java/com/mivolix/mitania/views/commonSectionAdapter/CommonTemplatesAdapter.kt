/*
 * Shows a section's promo cards as template tiles and starts video creation from the tapped
 * template. The cards are copied from the section in init and again by onSectionSelected, which
 * reloads from the section given at construction rather than from its argument. Each bind loads
 * the tile image and fills its texts. It also sets a tap action that turns the card's JSON data
 * into a bundle, takes its template id and asks the host activity to open video creation for it.
 */
package com.mivolix.mitania.views.commonSectionAdapter

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixnelio.SectionClickListener
import com.nexus.math.ImageSize
import com.nexus.math.extractIdFromBundle
import com.mivolix.mitania.helpers.getPlaceholderColor
import com.nexus.math.jsonToBundle
import com.nexus.math.loadUrlImage
import com.nexus.math.setTextOrHide
import com.nexus.math.setTouchScaleFeedback
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.baseViews.BaseViewHolder
import com.mivolix.mitania.databinding.ItemTemplatePostBinding
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.CommonSection
import com.mivolix.mitania.models.responseModels.PromoCard
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.createVideo.VideoCreationActivity

class CommonTemplatesAdapter(private val fragment: BaseFragment, private val section: CommonSection) : BaseAdapter<CommonTemplatesAdapter.TemplateViewHolder>(fragment), SectionClickListener {
    /**
     * Filled only by loadPromos; a section with no promo nodes leaves it empty.
     */
    private val promoCards = mutableListOf<PromoCard>()

    init {
        loadPromos(section)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TemplateViewHolder(ItemTemplatePostBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: TemplateViewHolder, position: Int) = with(holder.binding) {
        val item = promoCards[position]
        // Prefers the animated GIF thumbnail and falls back to the cover image.
        Glide.with(fragment)
            .loadUrlImage(item.video?.thumbnailGifUrl ?: item.video?.coverUrl, RequestOptions.noTransformation().placeholder(ColorDrawable(getPlaceholderColor())), ImageSize.SMALL_VIDEO_THUMBNAIL)
            .into(postImage)
        titleText.setTextOrHide(item.headerText)
        viewsCount.text = item.viewCountDisplay
        mediaCountText.text = item.mediaCount.toString()
        root.setTouchScaleFeedback {
            // A card without data does nothing when tapped.
            item.data?.let {
                val bundle = it.jsonToBundle()
                bundle.extractIdFromBundle("template").let { templateId ->
                    fragment.hostActivity?.let { host ->
                        host.startVideoCreationForResult(VideoCreationActivity.createSingleTemplateIntent(host, templateId, Queries.PROVENANCE_TYPE.EXPLORE_SCREEN, Queries.NEXUS_POST_ORIGIN_TYPE.NEXUS_EXPLORE, sourceScreen = null))
                    }
                }
            }
        }
        // with returns its block's last value, so this makes the expression body evaluate to Unit
        // as onBindViewHolder requires.
        Unit
    }

    override fun getItemCount() = promoCards.size

    private fun loadPromos(section: CommonSection?) {
        promoCards.clear()
        section?.promos?.nodes?.let { promoCards.addAll(it) }
    }

    /**
     * The argument is ignored; the cards are reloaded from the section given at construction.
     */
    override fun onSectionSelected(section: CommonSection?) {
        loadPromos(this.section)
        notifyDataSetChanged()
    }

    class TemplateViewHolder(val binding: ItemTemplatePostBinding) : BaseViewHolder<PromoCard>(binding.root)
}
