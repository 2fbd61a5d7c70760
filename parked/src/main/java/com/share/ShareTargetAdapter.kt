/*
 * Shows a compact row of share targets and reports each tap through the onItemClicked callback
 * given by the caller. At construction it checks installed apps for only WhatsApp, Instagram and
 * Shorts, orders them by the default share sheet buttons, and adds a share-link item. Spacing is
 * added when attached and removed when detached. Each holder sets only an icon, picked from a
 * fixed drawable per option.
 */
package com.share

import android.content.pm.ApplicationInfo
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.databinding.ShareSheetUploadDownloadItemBinding
import com.fenlenia.SpacingItemDecoration
import com.app.resources.getDimension2
import com.mivolix.mitania.R
import com.nexus.math.DeviceHelper
import com.utils.replaceAll
import com.nexus.math.setTouchScaleFeedback

internal class ShareTargetAdapter(
    private val onItemClicked: (shareOption: ShareOption) -> Unit
) :
    RecyclerView.Adapter<ShareTargetAdapter.ShareTargetHolder>() {

    private val itemDecoration = SpacingItemDecoration(getDimension2(R.dimen.padding_24))

    private val items = mutableListOf<ShareOption>()

    init {
        // Built once, so apps installed while the adapter exists do not appear.
        items.replaceAll(buildShareItems())
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addItemDecoration(itemDecoration)
    }

    // Installed apps keep the default button order, the share link always comes last
    private fun buildShareItems(): List<ShareOption> {
        val collectedShareTargets = mutableListOf<ShareOption>()
        val appInfoList: List<ApplicationInfo> = DeviceHelper.getInstalledSupportedApps()

        // Other installed supported apps are skipped here, even though the share sheet list
        // recognises them.
        for (appInfo in appInfoList) {
            when (appInfo.packageName) {
                ShareOption.WHATSAPP.packageName -> {
                    collectedShareTargets.add(ShareOption.WHATSAPP)
                }
                ShareOption.INSTAGRAM.packageName -> {
                    collectedShareTargets.add(ShareOption.INSTAGRAM)
                }
                ShareOption.SHORTS.packageName -> {
                    collectedShareTargets.add(ShareOption.SHORTS)
                }
            }
        }

        // If none of the three apps is installed, the row contains only SHARE_LINK. An app that is
        // installed but absent from the defaults is left out.
        val requiredShareTargets =
            ShareOption.defaultShareSheetButtons.filter { it in collectedShareTargets }
                .toMutableList()
                .also { it.add(ShareOption.SHARE_LINK) }

        return requiredShareTargets
    }

    override fun onBindViewHolder(holder: ShareTargetHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ShareTargetHolder =
        ShareTargetHolder(
            ShareSheetUploadDownloadItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun getItemCount(): Int = items.size

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeItemDecoration(itemDecoration)
    }

    inner class ShareTargetHolder(val itemBinding: ShareSheetUploadDownloadItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(shareItems: ShareOption) {
            // Icons come from fixed drawables rather than each option's iconRes, and no title is
            // set.
            when (shareItems) {
                ShareOption.WHATSAPP -> {
                    itemBinding.shareIcon.setImageResource(R.drawable.ic_whatsapp)
                }
                ShareOption.INSTAGRAM -> {
                    itemBinding.shareIcon.setImageResource(R.drawable.ic_instagram)
                }
                ShareOption.SHORTS -> {
                    itemBinding.shareIcon.setImageResource(R.drawable.ic_shorts)
                }
                ShareOption.SHARE_LINK -> {
                    itemBinding.shareIcon.setImageResource(R.drawable.ic_share_sheet_share_btn)
                }
                else -> {}
            }

            // The click passes the option to the caller's callback.
            itemBinding.root.setTouchScaleFeedback {
                onItemClicked(shareItems)
            }
        }
    }
}
