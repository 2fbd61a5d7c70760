/*
 * Named image sizes, each holding a Resolutions built from two integers, so callers pick
 * dimensions by use.
 */
package com.mivolix.mitania.helpers

/**
 * data is a var on a singleton constant, so assigning it changes that size for every caller.
 */
enum class ImageResolution(var data: Resolutions){
    PROFILE_PIC_BIG(Resolutions(150, 150)),
    PROFILE_PIC_SMALL(Resolutions(100, 100)),
    CHANNEL_PROMO_FEED(Resolutions(152, 270)),
    FULL_SCREEN_VIDEO_THUMBNAIL(Resolutions(360, 640)),
    SMALL_VIDEO_THUMBNAIL(Resolutions(140, 250)),
    GRID_4_4(Resolutions(100, 178)),
    PROMPT_AUTHOR(Resolutions(50, 50)),
    PROMPT_MAJOR_IMAGE(Resolutions(400,  0)),
    BANNER(Resolutions(600,  0)),
    OTHER_USER_PROFILE_PIC(Resolutions(500, 500)),
    NOTIFICATION_SECONDARY_PIC(Resolutions(60,  107)),
    PROFILE_PIC_SQUARE(Resolutions(656,  656)),
    TRACK_ALBUM_ART(Resolutions(150,  150)),
    TRACK_ALBUM_ART_LARGE(Resolutions(300,  300)),
    OVERLAY(Resolutions(720, 1280)),

    ;


}
