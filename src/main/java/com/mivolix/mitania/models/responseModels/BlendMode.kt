/*
 * Memberless annotation kept only in source and absent at runtime.
 */
package com.mivolix.mitania.models.responseModels

@Retention(AnnotationRetention.SOURCE)
annotation class BlendMode
