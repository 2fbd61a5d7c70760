/*
 * No-argument callback that calls the fragment's getTransitionPost with ExportOption.POST.
 */
package com.template.flow

import com.zalvovel.CreationViewModel

internal class PostActionFallbackHandler(
    private val fragment: TemplatePreviewFragment
) : () -> Unit {

    override fun invoke() {
        fragment.getTransitionPost(
            exportOption = CreationViewModel.ExportOption.POST
        )
    }
}
