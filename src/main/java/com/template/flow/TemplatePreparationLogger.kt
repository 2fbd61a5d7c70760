/*
 * Subscribe callback for template preparation that logs the template's id and title under
 * RIZZLE_TEMPLATE and turns on the fragment's progress indicator.
 */
package com.template.flow

import com.mivolix.mitania.models.responseModels.Template
import io.reactivex.disposables.Disposable

internal class TemplatePreparationLogger(
    private val template: Template,
    private val fragment: TemplatePreviewFragment
) : (Disposable) -> Unit {

    override fun invoke(disposable: Disposable) {
        timber.log.Timber.tag("RIZZLE_TEMPLATE")
            .d("Template Flow: Preparation started ${template.id} ${template.title}")
        fragment.setProgressVisible(true)
    }
}
