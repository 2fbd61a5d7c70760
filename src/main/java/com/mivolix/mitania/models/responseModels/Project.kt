/*
 * Holds a Long duration and Float width and height, all required.
 */
package com.mivolix.mitania.models.responseModels

data class Project(var duration: Long, var width: Float, var height: Float)
