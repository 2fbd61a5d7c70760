/*
 * Carries the fields of an API error, and toString puts message, query, code and name on separate
 * lines, leaving out displayMessage and path.
 */
package com.mivolix.mitania.models.responseModels

class ApiError {
    val message: String = ""
    val displayMessage: String = ""
    val code: Int? = null
    val name: String = ""
    val path: List<String> = emptyList()
    var query: String? = null

    override fun toString(): String {
        return "API Error exception \nMessage : $message \nQuery : $query \nCode : $code \nName : $name"
    }
}
