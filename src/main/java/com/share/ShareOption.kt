package com.share

/**
 * Where a post is shared to, or which action the share sheet offers. The constant name is what
 * the sharePost mutation sends as platform. App targets carry the package of the app they open;
 * the sheet's own actions carry none.
 */
enum class ShareOption(val packageName: String = "") {
    WHATSAPP("com.whatsapp"),
    INSTAGRAM("com.instagram.android"),
    INSTAGRAM_STORIES("com.instagram.android"),
    FACEBOOK("com.facebook.katana"),
    SHORTS("com.google.android.youtube"),
    SNAPCHAT("com.snapchat.android"),
    TELEGRAM("org.telegram.messenger"),
    MESSENGER("com.facebook.orca"),
    TWITTER("com.twitter.android"),
    MESSAGE,
    COPY_LINK,
    SHARE_LINK,
    SAVE,
    REPORT,
    EDIT,
    DELETE,
    RIMIX,
    REACT_VIDEO,
    MORE,
    UNKNOWN
}
