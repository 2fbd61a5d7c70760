package com.mivolix.mitania.services

import com.sp.b
import com.sp.f
import com.mivolix.mitania.models.responseModels.SignedMultipartUrl

/**
 * The URL argument is ignored; the result never depends on it.
 */
internal object EmptyCompletion : Function1<SignedMultipartUrl, f> {
    override fun invoke(it : SignedMultipartUrl) : f {
        return b.f()
    }
}
