/*
 * Fills the share sheet grid with one of two lists, chosen once at construction. When showTargets
 * is set, the list holds the installed share apps in the default button order, plus MESSAGE for
 * source code 101, plus MORE, with the last-used app moved to the front. Otherwise it holds feed
 * actions that depend on who owns the post and what the post allows. Each holder shows an option's
 * icon and title, dims SHORTS or TWITTER when the share mode does not support them, and on tap
 * notifies the sheet.
 */
package com.share

import android.content.pm.ApplicationInfo
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.databinding.ShareSheetItemBinding
import com.fenlenia.SpacingItemDecoration
import com.app.resources.getDimension2
import com.app.resources.getString2
import com.share.ShareOption.*
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.nexus.math.DeviceHelper
import com.utils.replaceAll
import com.nexus.math.setTouchScaleFeedback

internal class ShareSheetAdapter(
    val sheet: ShareSheetFragment,
    private val feed: ForYouFeed?,
    showTargets: Boolean,
    private val sourceCode: Int?,
    private val shareMode: Int
) : RecyclerView.Adapter<ShareSheetAdapter.ShareSheetHolder>() {

    /**
     * Added on attach and removed on detach, so attaching the adapter again does not stack extra
     * spacing.
     */
    private val itemDecoration = SpacingItemDecoration(getDimension2(R.dimen.padding_30))

    private val items = mutableListOf<ShareOption>()

    init {
        // The list is built only here, so later changes to the feed or to installed apps are not
        // picked up by this adapter.
        items.replaceAll(if (showTargets) buildShareTargets() else buildFeedShareOptions())
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addItemDecoration(itemDecoration)
    }

    /**
     * A null feed yields only the three link and save actions. REACT_VIDEO is added for every
     * non-null feed.
     */
    private fun buildFeedShareOptions(): List<ShareOption> {
        val collectedActions = mutableListOf<ShareOption>()
        collectedActions.add(ShareOption.COPY_LINK)
        collectedActions.add(ShareOption.SHARE_LINK)
        collectedActions.add(ShareOption.SAVE)

        feed?.let {
            // A null user makes both ownership checks false, so such a post gets neither REPORT
            // nor DELETE.
            if (it.user?.isMySelf() == false) {
                collectedActions.add(ShareOption.REPORT)
            }

            if (it.isEditable()) {
                collectedActions.add(ShareOption.EDIT)
            }

            if (it.user?.isMySelf() == true) {
                collectedActions.add(ShareOption.DELETE)
            }

            // Remix is offered only when the post keeps its audio and has a music track.
            if (!it.isAudioMuted() && it.musicTrack != null) {
                collectedActions.add(ShareOption.RIMIX)
            }

            collectedActions.add(ShareOption.REACT_VIDEO)

            if (it.isRespondEnabled()) {
                collectedActions.add(RESPOND_VIDEO)
            }
        }
        return collectedActions
    }

    // Installed apps keep the default button order; the last shared app is moved to the front
    private fun buildShareTargets(): List<ShareOption> {
        val collectedShareTargets = mutableListOf<ShareOption>()
        val appInfoList: List<ApplicationInfo> = DeviceHelper.getInstalledSupportedApps()

        for (appInfo in appInfoList) {
            when (appInfo.packageName) {
                ShareOption.WHATSAPP.packageName -> {
                    collectedShareTargets.add(ShareOption.WHATSAPP)
                }
                ShareOption.INSTAGRAM.packageName -> {
                    collectedShareTargets.add(ShareOption.INSTAGRAM)
                    // One Instagram install yields two buttons, the feed post and the stories
                    // target.
                    collectedShareTargets.add(ShareOption.INSTAGRAM_STORIES)
                }
                ShareOption.FACEBOOK.packageName -> {
                    collectedShareTargets.add(ShareOption.FACEBOOK)
                }
                ShareOption.SHORTS.packageName -> {
                    collectedShareTargets.add(ShareOption.SHORTS)
                }
                ShareOption.SNAPCHAT.packageName -> {
                    collectedShareTargets.add(ShareOption.SNAPCHAT)
                }
                ShareOption.TELEGRAM.packageName -> {
                    collectedShareTargets.add(ShareOption.TELEGRAM)
                }
                ShareOption.MESSENGER.packageName -> {
                    collectedShareTargets.add(ShareOption.MESSENGER)
                }
                ShareOption.TWITTER.packageName -> {
                    collectedShareTargets.add(ShareOption.TWITTER)
                }
            }
        }

        // Filtering the default list, not the collected one, sets the order and drops any option
        // that is missing from the defaults.
        val requiredShareTargets =
            ShareOption.defaultShareSheetButtons.filter { it in collectedShareTargets }
                .toMutableList()

        // MESSAGE is added only when there are fewer than 10 targets, and it goes before MORE.
        if (sourceCode == 101 && requiredShareTargets.size < 10) {
            requiredShareTargets.add(MESSAGE)
        }

        requiredShareTargets.add(ShareOption.MORE)

        // With nothing stored, WHATSAPP is used as the last shared app.
        val lastReferredAppName =
            RizzleApplication.sharedPref.getString("LAST_SOCIAL_MEDIA_SHARED", "WHATSAPP")

        // valueOf throws IllegalArgumentException if the stored name matches no ShareOption
        // constant.
        val lastReferredPackage: ShareOption = ShareOption.valueOf(lastReferredAppName!!)
        val packageIndex: Int = requiredShareTargets.indexOf(lastReferredPackage)


        // For example, [WHATSAPP, INSTAGRAM, MORE] with INSTAGRAM stored becomes [INSTAGRAM,
        // WHATSAPP, MORE]. A stored app that is not in the list leaves the order unchanged.
        if (packageIndex != -1) {
            requiredShareTargets.removeAt(packageIndex)
            requiredShareTargets.add(0, lastReferredPackage)
        }

        return requiredShareTargets
    }

    override fun onBindViewHolder(holder: ShareSheetHolder, position: Int) {
        holder.bind(items[position])
    }

    companion object

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ShareSheetHolder =
        ShareSheetHolder(
            ShareSheetItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    private fun setItemAlpha(
        isEnabled: Boolean,
        imageView: ImageView,
        textView: TextView
    ) {
        // A disabled item is drawn at half opacity; this changes only how it looks.
        if (isEnabled) {
            imageView.alpha = 1f
            textView.alpha = 1f
        } else {
            imageView.alpha = 0.5f
            textView.alpha = 0.5f
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeItemDecoration(itemDecoration)
    }

    inner class ShareSheetHolder(val itemBinding: ShareSheetItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(shareItems: ShareOption) {
            // Resets to full opacity first because holders are recycled, and a dimmed SHORTS or
            // TWITTER row could otherwise pass its alpha to the next option.
            setItemAlpha(true, itemBinding.shareIcon, itemBinding.shareText)
            when (shareItems) {
                COPY_LINK,
                SHARE_LINK,
                SAVE,
                REACT_VIDEO,
                RESPOND_VIDEO,
                RIMIX,
                DELETE,
                EDIT,
                REPORT,
                INSTAGRAM,
                SNAPCHAT,
                WHATSAPP,
                FACEBOOK,
                INSTAGRAM_STORIES,
                MESSENGER,
                TELEGRAM,
                MESSAGE,
                MORE -> {
                    bindShareItem(shareItems)
                }
                SHORTS -> {
                    // Whether Shorts is usable depends on the adapter's shareMode and not on the
                    // post.
                    val shortsEnabled: Boolean = ShareOption.SHORTS.isSupported(shareMode)
                    setItemAlpha(
                        shortsEnabled,
                        itemBinding.shareIcon,
                        itemBinding.shareText
                    )
                    bindShareItem(shareItems)
                }
                TWITTER -> {
                    val twitterEnabled: Boolean =
                        ShareOption.TWITTER.isSupported(shareMode)
                    setItemAlpha(
                        twitterEnabled,
                        itemBinding.shareIcon,
                        itemBinding.shareText
                    )
                    bindShareItem(shareItems)
                }
                else -> {}
            }

            // The click handler is set for dimmed items too, and W2 is called on the sheet before
            // the selection is passed on.
            itemBinding.root.setTouchScaleFeedback {
                sheet.W2()
                sheet.notifyShareSelected(shareItems)
            }
        }

        fun bindShareItem(shareItems: ShareOption) {
            itemBinding.shareIcon.setImageResource(shareItems.iconRes)
            itemBinding.shareText.text = getString2(shareItems.titleRes)
        }
    }
}
