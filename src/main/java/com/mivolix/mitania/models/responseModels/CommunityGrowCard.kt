/*
 * Holds the text, icon, colour and two button actions of one community card, all nullable and
 * mutable.
 */
package com.mivolix.mitania.models.responseModels

/**
 * Represents a single card object.
 */
class CommunityGrowCard {
    var primaryText: String? = null
    var secondaryText: String? = null
    var buttonText: String? = null
    var iconUrl: String? = null
    var bgColor: String? = null
    var buttonAction: CommunityCardAction? = null
    var secondaryAction: CommunityCardAction? = null
    var meta: CommunityCardMeta? = null

    /**
     * Optional extra card data: a link and a user, either of which may be null.
     */
    class CommunityCardMeta {
        var url: String? = null
        var user: User? = null
    }
}
