/*
 * Maps a Template to an empty CompletableSource, so an RxJava chain that expects work for each
 * template finishes at once.
 */
package com.template.flow

import io.reactivex.Completable
import io.reactivex.CompletableSource
import com.mivolix.mitania.models.responseModels.Template

internal object DefaultTemplateProvider : (Template) -> CompletableSource {

    /**
     * Ignores the template and always returns Completable.complete().
     */
    override fun invoke(template: Template): CompletableSource {
        return Completable.complete()
    }
}
