/*
 * Holds a URL, its list of fields and a file type; url and fileType can be reassigned, but fields
 * cannot.
 */
package com.mivolix.mitania.models.responseModels

data class SignedMultipartUrl(var url: String, val fields: List<Field>, var fileType: String = "")
