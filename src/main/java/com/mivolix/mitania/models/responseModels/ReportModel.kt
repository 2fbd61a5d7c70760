/*
 * Since enum and label are vals fixed at empty strings, only webLink can be reassigned from Kotlin
 * code.
 */
package com.mivolix.mitania.models.responseModels

class ReportModel {
    val enum: String = ""
    val label: String = ""
    var webLink: String? = null
}
