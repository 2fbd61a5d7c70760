/*
 * Message-less exception, thrown by NotificationsRepo when no new messages arrive.
 */
package com.mivolix.mitania.models

class NullResponse : Exception()
