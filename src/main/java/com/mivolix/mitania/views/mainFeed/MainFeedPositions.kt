/*
 * Position constants 0 to 3, reached from Java through the MainFragmentKt class.
 */
@file:JvmName("MainFragmentKt")

package com.mivolix.mitania.views.mainFeed

const val MAIN_FEED_POSITION_FEED=0
const val MAIN_FEED_POSITION_EXPLORE=1
const val MAIN_FEED_POSITION_NOTIFICATION=2
const val MAIN_FEED_POSITION_PROFILE=3
