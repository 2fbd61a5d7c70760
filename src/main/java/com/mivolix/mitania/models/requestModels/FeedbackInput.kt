/*
 * A mutable feedback form: links starts as an empty list, and text, payload, email, memory figures
 * and the issue type start null.
 */
package com.mivolix.mitania.models.requestModels

import com.mivolix.mitania.models.graphql.Queries

class FeedbackInput{
    var text:String ?=null
    var payload:String?=null
    var email:String ?=null
    var currentMemory:Int ?=null
    var totalMemory:Int ?=null
    var links:MutableList<String> = mutableListOf()
    var type: Queries.ISSUE_TYPE ?=null
}
