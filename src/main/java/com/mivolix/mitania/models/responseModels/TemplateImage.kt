/*
 * Open holder pairing an id with an optional file path that starts as null.
 */
package com.mivolix.mitania.models.responseModels

open class TemplateImage {
    var id: String = ""
    var filePath: String? = null
}
