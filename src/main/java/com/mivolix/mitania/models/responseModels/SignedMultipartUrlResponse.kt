/*
 * Wraps a mutable list of signed multipart URLs that starts empty, so items can be added later.
 */
package com.mivolix.mitania.models.responseModels

data class SignedMultipartUrlResponse(var list: MutableList<SignedMultipartUrl> = mutableListOf())
