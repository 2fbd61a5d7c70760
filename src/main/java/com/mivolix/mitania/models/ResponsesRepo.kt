/*
 * Declares a BaseRepo subclass that adds no members of its own.
 */
package com.mivolix.mitania.models

class ResponsesRepo : BaseRepo()
