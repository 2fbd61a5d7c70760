/*
 * Defines three ways of engaging in a channel, each giving a title, a description and an emoji
 * taken from string resources through getString2. Each value is a val with an initializer, so it
 * is computed once, when the enum class is first initialized, and kept from then on.
 */
package com.mivolix.mitania.models.responseModels

import com.app.resources.getString2
import com.mivolix.mitania.R

enum class ChannelEngagementType : ChannelEngagementTypeData {
    /**
     * The enum class does not implement the interface's properties itself, so every constant,
     * including any new one, must override all three or the code will not compile.
     */
    JUST_TALK {
        override val title: String = getString2(R.string.channel_engagement_just_talk)
        override val desc: String = getString2(R.string.channel_engagement_just_talk_desc)
        override val emoji: String = getString2(R.string.channel_engagement_just_talk_emoji)
    },
    SHOW_AND_TELL{
        override val title: String = getString2(R.string.channel_engagement_show_and_tell)
        override val desc: String = getString2(R.string.channel_engagement_show_and_tell_desc)
        override val emoji: String = getString2(R.string.channel_engagement_show_and_tell_emoji)
    },
    COLLABS{
        override val title: String = getString2(R.string.channel_engagement_collabs)
        override val desc: String = getString2(R.string.channel_engagement_collabs_desc)
        override val emoji: String = getString2(R.string.channel_engagement_collabs_emoji)
    };
}
