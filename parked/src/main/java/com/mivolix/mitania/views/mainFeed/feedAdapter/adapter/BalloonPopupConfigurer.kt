/*
 * Applies a fixed set of calls to a Balloon builder on each invocation, handing it the tooltip
 * binding, a transparent color, a bounce animation and a callback built from index.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import com.app.resources.getColor
import com.mivolix.mitania.databinding.UploadDownloadTooltipBinding
import com.skydoves.balloon.Balloon
import com.mivolix.mitania.R

internal class BalloonPopupConfigurer(
    private val binding: UploadDownloadTooltipBinding,
    private val index: Int
) : (Balloon.a) -> Unit {
    override fun invoke(builder: Balloon.a) {
        with(builder) {
            I1(binding)
            y2(252)
            v1(70)
            c1(getColor(R.color.transparent))
            i1(R.anim.tooltip_vertical_bounce)
            a1(3000L)
            F1(false)
            // When run, this callback stores index + 1 under DOWNLOAD_IN_PROGRESS.
            V1(DownloadProgressToast(index))
        }
    }
}
