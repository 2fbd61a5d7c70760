/*
 * Holds the app's shared keys and fixed values in one stateless singleton. It contains integer
 * request codes for activity results and string keys for intent extras, navigation bundles,
 * broadcasts, report options and QR or notification parameters. It also holds page addresses on
 * the app's web domain, remote config key names and a few enums for network state, screen sources,
 * channel management and upload progress. Sender and receiver read the same constant, so changing
 * a value changes both sides at once. Keys whose block comments mark them as remote config or
 * notification fields are matched against names supplied from outside, so renaming those values
 * breaks the match.
 */
package com.mivolix.mitania.helpers

object Constants {

    // Intents
    const val REQUEST_FOR_LOGIN: Int = 1
    /**
     * The fourteen request codes in this block are all distinct (1 to 4, 7, 8, 10, 12, 19 to 23
     * and 142), so a result handler can tell them apart by value alone. Pick a number not yet in
     * that set when adding one.
     */
    const val REQUEST_FOR_ACCEPT_POST: Int = 2
    const val REQUEST_FOR_CREATE_VIDEO: Int = 3
    const val PURCHASE_FLOW_RESULT: Int = 4
    const val INTENT_AUTHENTICATE = 7
    const val INTENT_PAYPAL_LINK = 8
    const val LAUNCH_EDIT_PROFILE = 19
    const val REQUEST_AGENT_NOMINATION_ACCEPT_SCREEN = 20
    const val REQUEST_USER_SCREEN = 21
    const val REQUEST_CHANNEL_SCREEN = 22
    const val REQUEST_PROMO_UPLOAD = 23
    const val REQUEST_TAKE_GALLERY_VIDEO: Int = 10
    const val REQUEST_VIDEO_TRIM = 12
    const val REQUEST_UPDATE_CHANNEL = 142

    // File Names
    const val VIDEO_ = "video"
    const val THUMBNAIL_ = "thumbnail"
    const val COVER_ = "cover"
    const val INPUT_FILE = "input_file"

    // Login Params
    const val REFERRER = "referrer"
    const val USER_NAME = "user_name"

    // Analytics Events
    const val ERROR = "Error"

    // Firebase Token
    const val FIREBASE_TOKEN = "fireBaseToken"

    // Broad Cast Action
    const val NEW_FIREBASE_TOKEN_AVAILABLE = "NEW_FIREBASE_TOKEN_AVAILABLE"

    // Shared Data URI
    const val SENT_DATA_URI = "shared_image_uri"

    const val EMPTY_STRING = ""
    /**
     * This is the four-character text that a null prints as when turned into a string, not Kotlin
     * null itself, so it only matches values that were already stringified.
     */
    const val NULL_STRING = "null"

    // Constants Url
    const val RIZZLE_DOMAIN = "https://videoapp.example"
    /**
     * Every page address from here to LICENSE_URL repeats the domain held in RIZZLE_DOMAIN in full
     * rather than building on it, so a domain change must be made on each line.
     */
    const val FAQ = "https://videoapp.example/faq/"
    const val AGENT_URL = "https://videoapp.example/faq_agent/"
    const val USER_VERIFICATION_FAQ = "https://videoapp.example/profile-verification-guidelines/mob"
    const val SHARE_HASHTAG_URL = "https://videoapp.example/h/"
    const val TOS_URL = "https://videoapp.example/tos"
    const val PRIVACY_URL = "https://videoapp.example/policy"
    const val LICENSE_URL = "https://videoapp.example/androidlib"
    /**
     * These scheme prefixes include the double slash, so a check against them also covers the
     * separator.
     */
    const val HTTPS = "https://"
    const val HTTP = "http://"

    // Providers
    const val FACEBOOK = "Facebook"
    const val TWITTER = "Twitter"
    const val YOUTUBE = "Youtube"
    const val INSTAGRAM = "Instagram"
    const val SPOTIFY = "Spotify"

    //Magic Numbers
    const val MAX_DRAFT_COUNT = 10
    const val NAME_CHAR_LENGTH = 32

    // Dynamic Config keys
    const val LUMINANCE_THRESHOLD = "luminance_threshold"
    /**
     * These are the names of remote config entries, not the thresholds themselves. The numbers are
     * looked up at run time under these names.
     */
    const val FACE_WIDTH_THRESHOLD_PERCENT = "face_width_threshold_percent"
    const val DARK_PIXELS_THRESHOLD_PERCENT = "dark_pixels_threshold_percent"

    /**
     * This is two space characters, not one.
     */
    const val HASHTAG_SPACE = "  "

    // PayPal Launch Key
    const val PAYPAL_LAUNCH_KEY = "PAYPAL_LAUNCH_KEY"

    const val PAYPAL_EMAIL_INPUT = "PAYPAL_EMAIL_INPUT"

    // Accept Key
    const val ACCEPT = "Accept"

    const val USE_CAMERA_1 = "use_camera_1"

    const val RELATIVE_URL_KEY: String = "Key"

    /**
     * NO_INTERNET sits beside the transport kinds, so one value answers both which link is in use
     * and whether there is a link at all.
     */
    enum class NETWORK_TYPE {
        WIFI,
        MOBILE,
        BLUETOOTH,
        ETHERNET,
        NO_INTERNET
    }

    // QR Code Links parameters
    const val BOUNTY_ID = "bounty"
    /**
     * The QR link names here are short bare words, while the notification keys below use snake
     * case for the same idea, such as post versus post_id. Reading a post reference therefore
     * needs the key that matches its source.
     */
    const val POST_ID = "post"
    const val USER_ID = "user"
    const val CHANNEL_ID = "channel"
    const val JOURNEY_KEY = "journey"
    const val PROMPT_ID = "prompt"
    const val TRACK_ID = "track"
    const val HASHTAG = "hashtag"
    const val CONTINUE_WATCHING = "CONTINUE_WATCHING"
    const val NEXT_EPISODE = "NEXT_EPISODE"
    const val CANCEL_SPONSORSHIP = "CANCEL_SPONSORSHIP"

    // Notifications parameters
    const val POST_ID_NOTIFICATION = "post_id"
    const val CHANNEL_ID_NOTIFICATION = "channel_id"
    const val MAIN_FEED = "postsMainFeed"

    const val POST_IDS = "postIds"


    // Intent Bundle Keys
    const val ITEM_CLICKED = "ITEM_CLICKED"

    // Navigation Component Bundle Keys
    const val HASHTAG_SCREEN = "HASHTAG_SCREEN"
    /**
     * Every navigation bundle key from HASHTAG_SCREEN to PRIMARY_FEED_SCREEN has its own constant
     * name as its value, so a key seen in a logged bundle maps straight back to its constant.
     */
    const val CONTEST_SCREEN = "CONTEST_SCREEN"
    const val DRAFT_SCREEN = "DRAFT_SCREEN"
    const val TRACK_SCREEN = "TRACK_SCREEN"
    const val USER_PROFILE = "USER_PROFILE"
    const val LOGIN_SCREEN = "LOGIN_SCREEN"
    const val RESPONSE_SCREEN = "RESPONSE_SCREEN"
    const val AGENT_NOMINATION_ACCEPT_SCREEN = "AGENT_NOMINATION_ACCEPT_SCREEN"
    const val COLLAB_TEMPLATE_SCREEN = "COLLAB_TEMPLATE_SCREEN"
    const val PREMIUM_CHANNEL_TOS = "PREMIUM_CHANNEL_TOS"
    const val PREFRENCE_SCREEN = "PREFRENCE_SCREEN"
    const val PRIMARY_FEED_SCREEN = "PRIMARY_FEED_SCREEN"


    // Main Activity Key for intent
    const val DRAFT_ID = "DRAFT_ID"

    const val PROMPT_CLICK_FINISH = "prompt_click_finish"

    const val PROGRAM_ID = "PROGRAM_ID"

    const val CHANNEL_SCREEN = "CHANNEL_SCREEN"
    const val CREATION_MODE = "CREATION_MODE"

    // User earning keys
    const val USER_EARNING_DETAIL = "USER_EARNING_DETAIL"
    const val TAPPED_ON_SELECTED = "TAPPED_ON_SELECTED"

    //transaction key
    const val EARNING_OBJECT = "EARNING_OBJECT"


    //snackbar keys
    const val SNACK_MSG = "SNACK_MSG"
    const val SNACK_MSG_TYPE = "SNACK_MSG_TYPE"
    const val SNACK_INTENT = "SNACK_INTENT"

    //CREATION_MODE
    const val MUSIC_TRACK = "MUSIC_TRACK"
    const val MUSIC_TRACK_ID = "MUSIC_TRACK_ID"
    const val SOUND_EFFECT = "SOUND_EFFECT"

    const val CURRENT_BOTTOM_BAR_POSITION = "CURRENT_BOTTOM_BAR_POSITION"

    const val VIDEO_CREATION_PARCELABLE_KEY = "video_creation_parcel"

    const val SKIP_DB_DATA = "SKIP_DB_DATA"

    const val PROMPTS_TITLE = "PROMPTS_TITLE"

    const val SESSION_INVALID = "user.sesson.invalid"
    const val SESSION_ID = "session_id"

    //Journey Key For intent
    const val JOURNEY_ID = "JOURNEY_ID"

    // Feed Keys
    const val IS_PLAYLIST = "IS_PLAYLIST"
    const val FEED_VIDEO_CURSOR = "FEED_VIDEO_CURSOR"
    const val FEED_PAGINATION_SECTION_ID = "FEED_PAGINATION_SECTION_ID"
    const val SCROLL_TO_SECTION_ID = "SCROLL_TO_SECTION_ID"
    const val SCROLL_TO_ITEM_ID = "SCROLL_TO_ITEM_ID"
    const val FEED_LAUNCH_POSITION = "FEED_LAUNCH_POSITION"
    const val SECONDARY_FEED_ELIGIBLE = "SECONDARY_FEED_ELIGIBLE"

    const val CHANNEL_SETTING_LAUNCHED_FROM = "CHANNEL_SETTING_LAUNCHED_FROM"

    /**
     * Unlike the string keys, enum values can't be mistyped. Adding a value forces a new branch in
     * any when expression over this type that is used as a value.
     */
    enum class ChannelScreenSource {
        CHANNEL_PAGE, CHANNEL_SETTING, ONBOARDING
    }

    // User change listeners
    const val MAIN_FEED_POSITION_CHANGED = "MAIN_FEED_POSITION_CHANGED"

    // report options
    const val REPORT_POST_OPTIONS = "report_post_options"
    const val REPORT_PROFILE_OPTIONS = "report_profile_options"
    const val REPORT_PROMPT_OPTIONS = "report_prompt_options"
    const val REPORT_HASHTAG_OPTIONS = "report_hashtag_options"
    const val REPORT_CHANNEL_OPTIONS = "report_channel_options"
    const val REPORT_CHANNEL_PROMO_OPTIONS = "report_channel_promo_options"

    // Firebase Dynamic Values
    const val SKIP_LOGIN_ENABLED = "skip_login_enabled"
    const val MAIN_FEED_LOOP = "main_feed_loop"
    const val OTHER_FEED_LOOP = "other_feed_loop"

    //Notification Channel ID
    const val NOTIFICATION_ID = "NOTIFICATION_ID"
    const val USER_POST_CONTEST_SCREEN = "USER_POST_CONTEST_SCREEN"

    // Intent parcelable keys
    const val SOURCE_SCREEN = "SOURCE_SCREEN"

    const val SPONSORSHIP_DATA = "SPONSORSHIP_DATA"

    /**
     * There are three journey sources: two profile lists and one contest list.
     */
    enum class  JourneyScreenSource {
        USER_PROFILE_ACTIVE_JOURNEYS, USER_PROFILE_PARTICIPATED_JOURNEYS, CONTEST_ACTIVE_JOURNEYS
    }

    // Push Notification Listeners
    const val PUSH_NOTIFICATION_RECEIVED = "PUSH_NOTIFICATION_RECEIVED"

    /**
     * The value is the word SAVED rather than an identifier.
     */
    const val SAVED_PROMPT_ID = "SAVED"
    const val CHANNEL_ENROLLED = "CHANNEL_ENROLLED"
    const val CHANNEL_ENROLLED_FROM_CONTEST = "CHANNEL_ENROLLED_FROM_CONTEST"

    /**
     * These action values are lowercase words, unlike most keys here, so comparisons must use the
     * same case.
     */
    const val UN_BLOCK = "unblock"
    const val BLOCK = "block"
    const val REASON_LEFT = "reason_left"

    // Sort Types
    const val CHANNEL_SORT_TYPE = "CHANNEL_SORT_TYPE"
    /**
     * CHANNEL_SORT_TYPE is the key, and the four constants after it each have their own name as
     * their value.
     */
    const val CHANNEL_SORT_OLDEST = "CHANNEL_SORT_OLDEST"
    const val CHANNEL_SORT_NEWEST = "CHANNEL_SORT_NEWEST"
    const val CHANNEL_SORT_DEFAULT = "CHANNEL_SORT_DEFAULT"
    const val CHANNEL_SORT_POPULAR = "CHANNEL_SORT_POPULAR"

    const val NAVIGATED_FROM = "NAVIGATED_FROM"

    // Moderation values
    const val REJECT = "Reject"

    const val KEY_MANAGE_CHANNEL_TYPE = "KEY_MANAGE_CHANNEL_TYPE"

    /**
     * Only two states exist, archived and unarchived, with no third value for channels in neither
     * list.
     */
    enum class ManageChannelType {
        ARCHIVED, UNARCHIVED
    }

    // Intent parcelable keys
    const val CREATION_SOURCE = "CREATION_SOURCE"

    /**
     * These are nine starting points for post creation, from search and feed through channel,
     * profile, contest and music screens to the splash screen.
     */
    enum class CreatePostSourceScreen {
        SEARCH_PROMPTS, PROMPT_TITLE, FEED_RESPOND, CHANNEL_PAGE, CURRENT_USER_PROFILE, PROMPT, CONTEST, MUSIC, SPLASH_SCREEN
    }

    /**
     * The three upload states cover in progress, failed and finished. There is no idle value.
     */
    enum class UPLOADING_SECTION {
        UPLOADING, FAILED, FINISH
    }

    const val MAIN_ACTIVITY_LAUNCHED_FROM_DRAFT_BUTTON_CLICK = "main_activity_launched_from_draft_button_click"

    const val CHANNEL_PAGE_SCREEN_LAUNCHED_FROM = "CHANNEL_PAGE_SCREEN_LAUNCHED_FROM"

    const val JOURNEY_SCREEN_LAUNCHED_FROM = "JOURNEY_SCREEN_LAUNCHED_FROM"

}
