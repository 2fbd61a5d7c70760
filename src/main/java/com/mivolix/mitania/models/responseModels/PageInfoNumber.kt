/*
 * Holds a numeric end cursor, nullable and null by default.
 */
package com.mivolix.mitania.models.responseModels

data class PageInfoNumber(var endCursor: Int? = null)
