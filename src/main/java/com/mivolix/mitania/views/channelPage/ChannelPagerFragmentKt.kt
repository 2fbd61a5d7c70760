/*
 * Page indexes shared by the channel pager and its back handling.
 */
package com.mivolix.mitania.views.channelPage

const val POSITION_CHANNEL_PAGE: Int = 0
const val POSITION_USER_PROFILE: Int = 1
