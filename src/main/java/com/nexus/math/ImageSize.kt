/*
 * Named image slots, each mapped to a fixed Resolution; several slots share dimensions, so the
 * constant, not its size, identifies the use.
 */
package com.nexus.math

enum class ImageSize(val data: Resolution) {
    PROFILE_PIC_BIG(Resolution(150, 150)),
    PROFILE_PIC_SMALL(Resolution(100, 100)),
    CHANNEL_PROMO_FEED(Resolution(152, 270)),
    /**
     * 360 by 640 is a 9:16 ratio, shared with OVERLAY and SEGMENT_PREVIEW_CARD.
     */
    FULL_SCREEN_VIDEO_THUMBNAIL(Resolution(360, 640)),
    SMALL_VIDEO_THUMBNAIL(Resolution(140, 250)),
    GRID_4_4(Resolution(100, 178)),
    PROMPT_AUTHOR(Resolution(50, 50)),
    /**
     * Unlike most entries, this one and BANNER give 0 as the second dimension.
     */
    PROMPT_MAJOR_IMAGE(Resolution(400, 0)),
    BANNER(Resolution(600, 0)),
    OTHER_USER_PROFILE_PIC(Resolution(500, 500)),
    NOTIFICATION_SECONDARY_PIC(Resolution(60, 107)),
    PROFILE_PIC_SQUARE(Resolution(656, 656)),
    TRACK_ALBUM_ART(Resolution(150, 150)),
    TRACK_ALBUM_ART_LARGE(Resolution(300, 300)),
    MEDIA_THUMBNAIL(Resolution(200, 200)),
    OVERLAY(Resolution(720, 1280)),
    RECENT_GALLERY_MEDIA(Resolution(75, 75)),
    AWARD_SMALL(Resolution(100, 100)),
    AWARD_BIG(Resolution(200, 200)),
    EFFECT_THUMBNAIL(Resolution(150,150)),
    CATEGORY_ICON(Resolution(100,100)),
    SEGMENT_PREVIEW_CARD(Resolution(180, 320))
}
