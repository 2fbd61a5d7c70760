package com.template.flow

import com.sp.b
import com.sp.f
import com.mivolix.mitania.models.responseModels.Template

internal object DefaultTemplateProvider : (Template) -> f {

    /**
     * Ignores the template and always returns the result of b.f().
     */
    override fun invoke(template: Template): f {
        return b.f()
    }
}
