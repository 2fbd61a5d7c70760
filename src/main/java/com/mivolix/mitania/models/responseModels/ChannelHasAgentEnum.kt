/*
 * Lists three agent states for a channel: true, never or removed.
 */
package com.mivolix.mitania.models.responseModels

enum class ChannelHasAgentEnum{
    TRUE, NEVER, REMOVED;
}
