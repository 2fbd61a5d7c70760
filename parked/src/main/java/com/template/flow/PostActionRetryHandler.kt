/*
 * No-argument callback that makes the same getTransitionPost call with ExportOption.POST as
 * PostActionFallbackHandler.
 */
package com.template.flow

import com.zalvovel.CreationViewModel

internal class PostActionRetryHandler(
    private val fragment: TemplatePreviewFragment
) : () -> Unit {

    override fun invoke() {
        fragment.getTransitionPost(
            exportOption = CreationViewModel.ExportOption.POST
        )
    }
}
