/*
 * Lists analytics event names and remembers, for each event, whether it has already been recorded.
 * The flag is a boolean in the application's shared preferences, keyed by the constant's name.
 * Callers can check isEventLogged before sending an event and call markLoggedInPref afterwards so
 * that it is sent only once.
 */
package com.mivolix.mitania.analytics

import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.helpers.put

/**
 * The preference key is the constant's name, so renaming a constant makes it read as not yet
 * logged. Declaration order changes only ordinals, not keys.
 */
enum class ThirdPartyEvent {
    add_channel_to_journey,
    camera_launched,
    channel_upgraded,
    create_channel,
    delete_account,
    posts_created_1,
    posts_created_2,
    posts_created_10,
    posts_created_30,
    posts_created_90,
    posts_created_3,
    posts_created_5,
    posts_created_7,
    posts_created_15,
    posts_created_21,
    upload_video_failure,
    upload_video_success,
    upload_video_success_promo,
    add_broll, add_broll_image, response_upload_successfull,
    collaborated_post_1,
    collaborated_post_3,
    collaborated_post_5,
    collaborated_post_7,
    collaborated_post_10,
    collaborated_post_15,
    collaborated_post_21,
    collaborated_post_30,
    collaborated_post_90,
    collab_template_create_1,
    collab_template_create_3,
    collab_template_create_5,
    collab_template_create_7,
    collab_template_create_10,
    collab_template_create_15,
    collab_template_create_21,
    collab_template_create_30,
    collab_template_create_90,
    bounty_post,
    bounty_post_first,
    rimix_video_1,
    login_screen_shown, login_sheet_shown,
    login_sheet_dismiss_with_logged_in,
    login_sheet_dismiss_without_log_in,
    login_initiated,
    login_cancelled,
    login_failed, login_api_failed,
    login_success,
    registration_success,
    language_popup_shown,
    language_popup_dismiss,
    left_during_lang_selection,
    language_selected,
    language_selection_back,
    app_launch,
    first_app_launch,
    bounty_prompt_select,
    bounty_prompt_participated,
    bounty_track_select,
    bounty_track_participated, rimix_video_success, garvivik_video_success, garvivik_video_1,titan_video_success ,titan_video_1,
    template_video_1, template_video_success,
    video_view, first_open_of_day, d1_retention, d2_retention, d7_retention,
    garvivik_plus_video_1, garvivik_plus_video_success, motion_tracking_video_1, share;

    /**
     * Reads the flag stored under the constant's name; an event that was never marked reads false.
     */
    val isEventLogged: Boolean
        get() = RizzleApplication.prefs.getBoolean(name, false)

    /**
     * Stores true under the constant's name through the put helper; nothing here clears it again.
     */
    fun markLoggedInPref() {
        RizzleApplication.prefs.put(name to true)
    }
}
