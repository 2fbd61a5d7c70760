/*
 * Enumerates the analytics event names used across the app and keeps a per-event "already logged"
 * flag in the app preferences. Each flag is stored under "collector_" plus the constant's name, so
 * isEventLogged reads what markLoggedInPref wrote. ThirdPartyAnalytics pairs the two to send
 * one-time events such as app_launch_first and app_exit_first only until their flag is stored, and
 * to fall back to the repeating variant afterwards.
 */
package com.mivolix.mitania.analytics

import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.helpers.put

/**
 * The declared names double as preference keys through name, so renaming a constant changes its
 * key and leaves any flag stored under the old name unread.
 */
enum class RizzleEvent {
    current_user_profile,
    other_user_profile,
    current_user_channel,
    other_user_channel,
    push_click,
    message_click,
    collab_screen,
    feed_engagement,
    collaborating_with_you,
    collaborating,
    download_template,
    create_post,

    in_feed,
    in_explore,
    in_profile,
    in_channel,
    in_hashtags,
    in_prompts,
    in_title,
    in_contests,
    in_track_screen,
    in_track_selection,
    in_track_trim_sheet,
    in_overlay,
    in_awards,
    in_login_sheet,
    in_nexus_feed,
    in_remix_sheet,
    in_remix_preview,
    in_preview,
    in_collab_preview,
    in_collab_now,
    in_trim,
    in_video_effects,
    in_upload,
    in_camera,
    in_template_preview,
    in_template_selection,
    in_garvivik_selection,
    in_titan_preview,
    in_titan_edit,
    in_transitions,


    camera_side_toggle_click,
    imitate_tapped,


    uploading_data,
    referrer,
    /**
     * Logged by ThirdPartyAnalytics.logAppLaunch on every launch after the first, with a
     * launch_count extra.
     */
    app_launch,
    /**
     * Its "collector_" key holds the time of the last logged open as a date string rather than a
     * Boolean flag; ThirdPartyAnalytics.logFirstOpenOfTheDay reads and writes it directly.
     */
    first_open_of_day ,
    rating_dialog_shown ,
    playback_failed ,
    effects_sheet ,
    pip_sheet ,
    filter_sheet ,
    banner_clicked ,
    payout_pressed,
    inline_promo_nexus_tap,
    create_nexus,
    template_video_success,


    screen_nexus_category,
    templates_category,
    screen_nexus_livepreview,
    screen_nexus_feed,
    nexus_download_fail,
    nexus_livepreview_crop_click,
    nexus_livepreview_galleryselection,
    nexus_livepreview_post_click,
    nexus_livepreview_save_select,
    nexus_livepreview_share_select,
    nexus_livepreview_advanceoptions_click,
    nexus_livepreview_limit_reached,
    nexus_livepreview_limit_action,
    screen_nexus_garvivik_feed,
    screen_nexus_galleryselection,
    inline_promo_click,
    inline_promo_viewed,
    share,
    screen_followingfeed,
    screen_topfeed,
    screen_secondaryfeed,
    top_feed_tapped,
    top_feed_guide_viewed,





    login_sheet_shown ,
    login_initiated ,
    login_cancelled ,
    login_failed ,
    login_api_failed ,
    login_success ,
    registration_success ,
    tos_shown ,
    tos_accepted ,
    like ,
    hashtags ,
    track_tapped ,
    flair_tapped ,
    garvivik_tapped ,
    garvivik_plus_tapped ,
    template_tapped,
    rimix_tapped,
    respond_tapped,
    react_tapped ,
    collab_tapped ,

    loop_tapped,
    transitions_tapped,
    transitions_tutorial_tapped,
    transition_preview_tapped,
    transitions_soundtrack_tapped,
    loop_preview_tapped,
    segment_thumbnail_tapped,
    motion_tracking_tapped,

    create_garvivik ,
    garvivik_download_fail ,
    garvivik_category ,
    garvivik_video_success ,

    create_titan ,
    titan_download_fail ,
    titan_video_success ,

    select_prompt ,
    rimix_video_success ,
    upload_video_success ,
    upload_video_failure ,
    select_language ,
    rimix_lite ,
    earnings_screen,
    profile_edit_screen,
    logout_clicked,
    pause_account,
    delete_account,
    channel_subscribe ,
    profile_follow ,
    /**
     * Logged on the first launch only; once its flag is stored, later launches log app_launch
     * instead.
     */
    app_launch_first ,
    /**
     * Logged on the first exit only; once its flag is stored, later exits log app_exit instead.
     */
    app_exit_first ,
    app_exit ,
    relative_feed_shown ,
    response_feed_shown ,
    relative_item_click ,
    response_item_click ,
    /**
     * Logged by ThirdPartyAnalytics.logPnSession with the stored push bundle, plus time_spent in
     * seconds when that bundle carried a launch_time.
     */
    pn_click ,
    pn_shown ,

    nexus_personalization_fail,

    decoder_incapable ,

    screen_garvivik_category ,
    screen_camera ,
    screen_preview ,
    screen_submit ,
    /**
     * Carries the screen under the key "name", sent from ThirdPartyAnalytics.logScreenViewEvent
     * alongside the Firebase screen_view event.
     */
    screen_view,

    media_codec_init_failure,
    hevc_unsupported,

    transitions_camera_tapped ,
    transitions_music_sheet_shown ,
    transitions_feed ,
    transitions_try_it_tapped ,
    screen_track_selection ,
    master_panel_transitions_options ,
    transitions_create_new_tapped ,
    transitions_video_success ,
    in_transitions_edit_breakpoint_sheet ,
    screen_transition_effect ,

    tracks_category ,

    loop_tutorial_tapped ,
    loop_camera_tapped ,
    camera_music_icon_tapped ,
    loop_video_success ,
    loop_music_sheet_shown ,
    loop_feed ,
    loop_create_new_tapped ,
    loop_audio_selection ,
    loop_try_it_tapped ,
    screen_loop_point_selection ,
    master_panel_loop_options ,
    master_panel_garvivik_plus ,
    garvivik_plus_shuffle_tapped ,
    garvivik_plus_video_success ,
    garvivik_plus_video_1 ,
    master_panel_motion_tracking ,
    motion_tracking_video_success ,
    motion_tracking_video_1 ,

    untag_user ,
    screen_hashtag ,
    save_as_drafts_tapped ,
    delete_draft_tapped ,
    screen_draft ,
    /**
     * The semicolon ends the constant list; Kotlin requires it before the enum's member functions.
     */
    master_key_corrupted;

    /**
     * Reads the flag with a false default, so an event that was never marked counts as not logged.
     */
    fun isEventLogged(): Boolean =
        RizzleApplication.prefs.getBoolean("collector_$name", false)

    /**
     * Stores true under the same key isEventLogged reads; nothing in this enum clears it again.
     */
    fun markLoggedInPref() {
        RizzleApplication.prefs.put("collector_$name" to true)
    }
}
