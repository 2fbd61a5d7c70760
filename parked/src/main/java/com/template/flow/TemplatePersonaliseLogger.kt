package com.template.flow

import com.mivolix.mitania.models.responseModels.Template

internal object TemplatePersonaliseLogger : (Template) -> Unit {

    /**
     * The template is ignored; only completion is logged.
     */
    override fun invoke(template: Template) {
        com.gt.a.a_4.v("RIZZLE_TEMPLATE")
            .a("Personalise Template flow : Templated personalised")
    }
}
