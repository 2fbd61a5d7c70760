/*
 * Enumerates the track kinds BGM, VOCAL and NONE.
 */
package com.mivolix.mitania.models.responseModels

enum class TrackType{
    BGM, VOCAL, NONE
}
