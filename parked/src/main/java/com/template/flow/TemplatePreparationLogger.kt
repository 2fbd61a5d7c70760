package com.template.flow

import com.mivolix.mitania.models.responseModels.Template
import com.tp.c

internal class TemplatePreparationLogger(
    private val template: Template,
    private val fragment: TemplatePreviewFragment
) : (c) -> Unit {

    /**
     * Logs the template's id and title, then shows progress; the argument is unused.
     */
    override fun invoke(disposable: c) {
        com.gt.a.a_4.v("RIZZLE_TEMPLATE")
            .a("Template Flow: Preparation started ${template.id} ${template.title}")
        fragment.setProgressVisible(true)
    }
}
