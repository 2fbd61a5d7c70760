package com.mivolix.mitania.services

/**
 * The action string that senders and the upload service must use to match.
 */
const val ACTION_START_FOREGROUND_SERVICE = "ACTION_START_FOREGROUND_SERVICE"
