/*
 * Names each kind of object that can be shared, from users and channels to posts, tracks and flair
 * variants.
 */
package com.mivolix.mitania.models.requestModels

enum class SHARING_OBJECT {
    USER,
    CHANNEL,
    PROMPT,
    POST,
    RESPONSE,
    COLLAB_TEMPLATE,
    JOURNEY,
    MUSIC_TRACK,
    TEMPLATE,
    GARVIVIK,
    FLAIR_TEMPLATE,
    FLAIR_GARVIVIK,
    FLAIR_TRANSITION,
    FLAIR_LOOP,
    FLAIR_MOTION_TRACKING
}
