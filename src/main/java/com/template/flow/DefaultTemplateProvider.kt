package com.template.flow

import io.reactivex.Completable
import io.reactivex.CompletableSource
import com.mivolix.mitania.models.responseModels.Template

internal object DefaultTemplateProvider : (Template) -> CompletableSource {

    /**
     * Ignores the template and always returns the result of b.f().
     */
    override fun invoke(template: Template): CompletableSource {
        return Completable.complete()
    }
}
