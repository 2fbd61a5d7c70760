/*
 * A generic value tagged with a timestamp, with data-class equality and copy.
 */
package com.mivolix.mitania.models.responseModels

data class KeyFrame<T>(
    var timeStamp: Long,
    var value: T
)
