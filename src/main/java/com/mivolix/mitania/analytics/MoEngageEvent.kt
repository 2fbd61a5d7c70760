/*
 * Lists analytics event names in lowercase with underscores, so each constant's name can double as
 * the event string.
 */
package com.mivolix.mitania.analytics

enum class MoEngageEvent {
    /**
     * These entries follow sign-in from the sheet being shown through cancel, failure, API failure
     * and success.
     */
    login_sheet_shown,
    login_initiated,
    login_cancelled,
    login_failed,
    login_api_failed,
    login_success,
    registration_success,
    like,
    share,
    follow,
    subscribe,
    hashtags,
    track_tapped,
    create_garvivik,
    create_titan,
    create_template,
    template_tapped,
    garvivik_tapped,
    rimix_tapped,
    respond_tapped,
    rdec_tapped,
    garvivik_category,
    garvivik_video_success,
    templates_category,
    template_video_success,
    titan_video_success,
    select_prompt,
    rimix_video_success,
    upload_video_success,
    select_language,
    rimix_lite,
    earnings_screen,
    profile_edit_screen,
    /**
     * The last three entries cover leaving the account.
     */
    logout_clicked,
    pause_account,
    delete_account
}
