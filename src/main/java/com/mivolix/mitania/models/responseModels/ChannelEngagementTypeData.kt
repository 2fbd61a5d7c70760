/*
 * Declares the title, description and emoji text that each engagement type exposes.
 */
package com.mivolix.mitania.models.responseModels

interface ChannelEngagementTypeData {
    val title: String
    val desc: String
    val emoji: String
}
