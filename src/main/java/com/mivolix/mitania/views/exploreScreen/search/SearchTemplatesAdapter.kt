/*
 * Shows template search results as rows followed by one footer row, and turns taps on a row into
 * opening that template for video creation or removing it from the list. Click handlers are
 * attached once when a holder is created. They look up the row's current position only when
 * tapped, and send the tap to performAction, which reads the shared templates list.
 * updateTemplates replaces the list and sets whether clear icons show. addTemplates appends. The
 * footer exists only while the list is non-empty, so every change has to send notifications that
 * match the item count.
 */
package com.mivolix.mitania.views.exploreScreen.search

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.nexus.math.ImageSize
import com.nexus.math.disableView
import com.nexus.math.enableView
import com.nexus.math.hideView
import com.nexus.math.loadUrlImage
import com.nexus.math.makeVisible
import com.nexus.math.replaceAll
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.showView
import com.app.resources.getString
import com.evvalia.BindingViewHolder
import com.search.SearchFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.databinding.LoadingItemBinding
import com.mivolix.mitania.databinding.ItemSearchTemplateRowBinding
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.realm.addToRecentTemplates
import com.mivolix.mitania.models.responseModels.Template
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.createVideo.VideoCreationActivity

class SearchTemplatesAdapter(val fragment: SearchFragment) : BaseAdapter<BindingViewHolder>() {

    enum class TemplateAction { GO_TO_TEMPLATE, CLEAR }

    companion object {
        /**
         * Builds the holder for the footer. It also serves as the fallback for any view type that
         * is not recognised.
         */
        private fun createPlaceholderHolder(parent: ViewGroup): BindingViewHolder {
            val binding = LoadingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return BindingViewHolder(binding)
        }

        /**
         * Listeners are attached once per holder and read holder.adapterPosition at tap time, so a
         * recycled row acts on whatever item it shows at that moment. The clear icon disables
         * itself before acting, which stops a double tap from removing two items. onBindViewHolder
         * enables it again when the row is bound next.
         */
        private fun createTemplateHolder(parent: ViewGroup, adapter: SearchTemplatesAdapter): BindingViewHolder {
            val holder = BindingViewHolder(ItemSearchTemplateRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
            val binding = holder.binding as ItemSearchTemplateRowBinding
            binding.root.setTouchScaleFeedbackDefault {
                adapter.performAction(holder.adapterPosition, TemplateAction.GO_TO_TEMPLATE)
            }
            binding.searchRowClearIcon.setTouchScaleFeedbackDefault {
                it.disableView()
                if (adapter.showClearIcon) {
                    adapter.performAction(holder.adapterPosition, TemplateAction.CLEAR)
                }
            }
            return holder
        }
    }

    private val templates = mutableListOf<Template>()
    private var showClearIcon: Boolean = false
    /**
     * Template rows use 1 and the footer uses 999. onCreateViewHolder and onBindViewHolder both
     * branch on these values.
     */
    private val templateViewType: Int = 1

    /**
     * One extra slot holds the footer. For example, 3 templates give 4 items, where positions 0 to
     * 2 are templates and 3 is the footer. An empty list shows nothing, not even the footer.
     */
    override fun getItemCount(): Int {
        if(templates.isEmpty()) return 0
        return templates.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        // the last position holds the footer
        if (position == itemCount - 1) return 999
        return templateViewType
    }

    /**
     * Replaces every row and the clear-icon flag together. A full refresh is needed because all
     * bound rows may need their icon visibility changed.
     */
    fun updateTemplates(templates: List<Template>, showClearIcon: Boolean = false) {
        this.templates.replaceAll(templates)
        this.showClearIcon = showClearIcon
        notifyDataSetChanged()
    }

    /**
     * When the list was empty, the footer did not exist yet, so it is inserted too. Adding 5 to an
     * empty list inserts 6 items at 0. Adding 3 to 5 existing inserts 3 at position 5, and the
     * footer moves from 5 to 8.
     */
    fun addTemplates(templates: List<Template>) {
        val lastIndex = this.templates.size
        this.templates.addAll(templates)
        if (lastIndex == 0 && templates.isNotEmpty()) notifyItemRangeInserted(0, templates.size + 1)
        else notifyItemRangeInserted(lastIndex, templates.size)
    }

    fun clearTemplates() {
        templates.clear()
        notifyDataSetChanged()
    }

    /**
     * Does nothing unless getHolderAtPosition gives back a holder whose binding is a template row.
     * The row's root is disabled first so that further taps cannot repeat the action before the
     * next bind.
     */
    private fun performAction(position: Int, action: TemplateAction) {
        (getHolderAtPosition(position)
                ?.binding as ItemSearchTemplateRowBinding?)
                ?.let { binding ->
                    val template = templates[position]
                    when (action) {
                        TemplateAction.GO_TO_TEMPLATE -> {
                            addToRecentTemplates(template)

                            binding.root.disableView()
                            fragment.hideKeyboard(binding.root)
                            startVideoCreation(template)
                        }
                        TemplateAction.CLEAR -> {
                            binding.root.disableView()
                            templates.removeAt(position)
                            // Removing the last template also removes the footer, because
                            // getItemCount drops from 2 to 0. A single notifyItemRemoved would not
                            // match that, so the whole list is refreshed.
                            if (templates.isEmpty()) notifyDataSetChanged()
                            else notifyItemRemoved(position)

                            fragment.viewModel.removeRecentTemplate(template)
                        }
                    }
                }
    }

    /**
     * If the fragment has no host activity, the tap is dropped silently.
     */
    private fun startVideoCreation(template: Template) {
        fragment.hostActivity?.let { host ->
            host.startVideoCreationForResult(
                VideoCreationActivity.createSingleTemplateIntent(host, template.id, Queries.PROVENANCE_TYPE.SEARCH_PAGE, Queries.NEXUS_POST_ORIGIN_TYPE.NEXUS_SEARCH, null))
        }
    }

    /**
     * Recycled holders may arrive with their root or clear icon disabled by an earlier tap, so
     * visibility and enabled state are reset before the row is filled.
     */
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        when (holder.itemViewType) {
            templateViewType -> {
                val binding = holder.binding as ItemSearchTemplateRowBinding
                val template = templates[position]
                binding.root.makeVisible()
                binding.searchRowClearIcon.makeVisible()
                binding.root.enableView()
                binding.searchRowClearIcon.enableView()

                val options = RequestOptions.centerCropTransform()
                        .placeholder(R.drawable.placeholder_channel_cover)
                        .error(R.drawable.placeholder_channel_cover)

                Glide.with(fragment)
                        .loadUrlImage(template.video?.thumbnailUrl, options, ImageSize.SMALL_VIDEO_THUMBNAIL)
                        .into(binding.postImage)
                binding.templateNameText.text = template.title
                binding.mediaCountText.text = template.imageCount.toString()
                binding.viewsText.text = String.format(getString(R.string.views_format_text), template.meta?.viewCountDisplay)

                // The clear icon shows only when the current result set was loaded with
                // showClearIcon set to true.
                if (showClearIcon) {
                    binding.searchRowClearIcon.makeVisible()
                    binding.searchRowClearIcon.showView()
                } else {
                    binding.searchRowClearIcon.hideView()
                }
            }
            999 -> {
                updateFooterHolder(holder)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        return when (viewType) {
            templateViewType -> createTemplateHolder(parent, this)
            999 -> createPlaceholderHolder(parent)
            else -> createPlaceholderHolder(parent)
        }
    }
}
