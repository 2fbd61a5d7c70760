/*
 * No-argument callback that forwards an advanced-options click on the view given at construction
 * to the fragment, with ExportOption.POST.
 */
package com.template.flow

import android.view.View
import com.zalvovel.CreationViewModel

internal class PostActionHandler(
    private val fragment: TemplatePreviewFragment,
    private val view: View
) : () -> Unit {

    override fun invoke() {
        fragment.forwardAdvancedOptionsClick(
            view,
            CreationViewModel.ExportOption.POST
        )
    }
}
