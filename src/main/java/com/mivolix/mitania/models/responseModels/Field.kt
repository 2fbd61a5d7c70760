package com.mivolix.mitania.models.responseModels

/**
 * One form field of a signed multipart upload URL (SignedMultipartUrl.fields): the uploader sends
 * each pair with the file, and the "Key" field names where the file is stored.
 */
data class Field(var key: String = "", var value: String = "")
