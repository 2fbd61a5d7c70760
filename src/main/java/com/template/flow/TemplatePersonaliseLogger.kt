/*
 * Callback run with a personalised Template that writes one RIZZLE_TEMPLATE debug log marking the
 * step as finished.
 */
package com.template.flow

import com.mivolix.mitania.models.responseModels.Template

internal object TemplatePersonaliseLogger : (Template) -> Unit {

    override fun invoke(template: Template) {
        timber.log.Timber.tag("RIZZLE_TEMPLATE")
            .d("Personalise Template flow : Templated personalised")
    }
}
