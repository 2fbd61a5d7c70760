#!/usr/bin/python3
# Writes the placeholder drawables the code sets (R.drawable.*) as small PNGs into
# src/main/res/drawable-nodpi and removes the grey XML shape of the same name: one solid shape
# each, a colour per thing and state (on/selected bright, off/unselected dim), and the word an
# image-only button shows. Run once from the project root with Debian's python3-pil:
#   /usr/bin/python3 tools/placeholder_art.py
# Table: name, colour, word ("-" none, "_" breaks the line), then "o" for an oval and a size in
# pixels (96 unless given; nodpi, so 96 px is 32dp on the start's xxhdpi device).
import os
from PIL import Image, ImageDraw, ImageFont

TABLE = """
# bottom bar (MainFragment): selected bright, unselected dim; create set in its layout
ic_home_white_filled #FF9800 Home
ic_home #7A4A00 Home
ic_exlpore_filled #00BCD4 Explore
ic_explore #00606B Explore
ic_button_create #E91E63 Create
ic_notification_filled #AB47BC Inbox
ic_notification_black_empt #5A2466 Inbox
ic_notification_dot #FF1744 - o 24
ic_user_filled #2196F3 Me
ic_user_unselected #16497D Me
ic_feed_react #FFC107 React
ic_feed_respond #4CAF50 Respond
# feed post and its more-options sheet (FeedAdapter), rizzler rows
ic_share_white #FFEB3B Share
ic_more_black #CDDC39 More
ic_feed_like_on #FF3B5C Liked o
ic_feed_like_off #5A1E2A Like o
ic_follow_icon #FF5722 Follow
ic_followed_icon #5D4037 Followed
ic_subscribe #8BC34A Sub
ic_unsubscribe #33691E Unsub
ic_profile_placeholder #90A4AE - o
ic_person_placeholder #A1887F -
ic_award_placeholder #FFD54F Award
ic_report #E53935 Report
ic_delete_draft #6D4C41 Delete o
ic_moderate #7E57C2 Moderate
ic_bookmark_rounded_corners #5D4A00 Save
# camera (RecordVideoFragment): on bright, off dim
flash #FFEB3B Flash
non_flash #4A4500 Flash
grid #80DEEA Grid
no_grid #1C4448 Grid
ic_camera_unmute #A5D6A7 Sound
ic_camera_mute #5A1E1E Mute
zero_s_timer #37474F Timer
three_s_timer #FFB74D Timer_3s
ten_s_timer #FF7043 Timer_10s
ic_speed_normal #B39DDB Speed_1x
ic_speed_2x #9575CD Speed_2x
ic_speed_3x #7E57C2 Speed_3x
ic_speed_1_2x #CE93D8 Speed_1/2x
ic_speed_1_3x #BA68C8 Speed_1/3x
trim #F06292 Trim
eye #4DB6AC View
ic_align_enable #FFF176 Align
ic_align_disable #4A4520 Align
ic_cam_filters #F48FB1 Effects
ic_gallery_enabled #81C784 Gallery
ic_gallery_disabled #1E3B20 Gallery
ic_add_broll_pic #4FC3F7 Photo
ic_add_broll_video #0288D1 Video
ic_broll_pic_replace #4DD0E1 Replace
ic_remove_broll_pic #E57373 Remove
ic_draft #FFD54F Draft
ic_exit #EF5350 Exit
ic_reshoot #64B5F6 Reshoot
ic_loop_camera #00E676 Loop
ic_transition_camera #FF4081 Trans
ic_loops #00C853 Loop 48
ic_transitions_feed #F50057 Trans 48
ic_transition #FF4081 Trans o
ic_transition_none #78909C None o
inactive_background_progress_bar_notch #546E7A - 24
ic_white_strip #FFFFFF - 24
img_cam_filter_sepia #A0785A - 192
img_cam_filter_normal #81C784 - 192
img_cam_filter_beauty #F8BBD0 - 192
img_cam_filter_pink #F06292 - 192
img_cam_filter_warmth #FFB74D - 192
img_cam_filter_blue #64B5F6 - 192
img_cam_filter_rift #7E57C2 - 192
img_cam_filter_sun #FFD54F - 192
img_cam_filter_trex #8D6E63 - 192
img_cam_filter_bnw #808080 - 192
img_cam_filter_bw1 #E0E0E0 - 192
img_cam_filter_bw2 #9E9E9E - 192
img_cam_filter_bw3 #616161 - 192
img_cam_filter_saturn #FF8A65 - 192
img_cam_filter_phony #BA68C8 - 192
img_cam_filter_park #66BB6A - 192
img_cam_filter_mageia #4DB6AC - 192
img_cam_filter_moon #90A4AE - 192
img_cam_filter_filter1970 #BCAAA4 - 192
img_cam_filter_woodveil #A1887F - 192
img_cam_filter_monochrome #757575 - 192
img_cam_filter_tone_curve #4FC3F7 - 192
img_cam_filter_gray_scale #B0B0B0 - 192
img_cam_filter_vignette #455A64 - 192
img_cam_filter_invert #00BCD4 - 192
img_cam_filter_sharpen #FFF176 - 192
img_cam_filter_color_space #AB47BC - 192
# remix
ic_cam_remix #FF5252 Camera
ic_cam_remix_unsel #4D1A1A Camera
ic_next_remix #69F0AE Next
ic_next_remix_unsel #1B4D33 Next
search_icon #B0BEC5 Search
placeholder_album_art #3F51B5 -
placeholder_album_art_plane #7986CB -
remix_placedholder #78909C -
curved_rect_red_solid_record #E53935 - 24
remix_gray_light_deselect_video #616161 - 24
# back, close and the submit screen's sheet
ic_arrow_back_black #ECEFF1 Back
ic_back_arrow_white #37474F Back
ic_close #FF8A80 Close
ic_camera #4FC3F7 Camera
ic_gallery #AED581 Gallery
ic_take_picture #FFB74D Photo
ic_remove_profile_picture #E57373 Remove
# settings rows and dialogs
ic_edit_profile #42A5F5 Edit
ic_manage_channels #5C6BC0 Channels
ic_link_account #26A69A Link
ic_share_profile #FFCA28 Share
ic_profile_verification #66BB6A Verify
ic_subscriptions #EC407A Subs
ic_earnings #FFA726 Earn
ic_help #29B6F6 Help
ic_about_us #8D6E63 About
ic_privacy #78909C Privacy
ic_preferences_notepad #AB47BC Prefs
ic_faq #D4E157 FAQ
ic_coupon_applied_successfully #00C853 Coupon
ic_code_expired #FF6E40 Expired
ic_feedback #26C6DA Feedback
ic_tool_tip_exclamation #FFC107 !
# profile: top bar, social links (linked bright, not linked dim), sheet
ic_settings #B0BEC5 Settings
ic_social_link #4DD0E1 Links
ic_block #E57373 Block
ic_thanos #9575CD Mod
ic_facebook #1877F2 Facebook
facebook_disabled #1B2B45 Facebook
ic_instagram #E1306C Insta
instagram_disabled #4A1024 Insta
ic_insta_icon #5C1A33 Insta
ic_twitter #1DA1F2 Twitter
twitter_disabled #0E3A55 Twitter
ic_youtube #FF0000 YouTube
youtube_disabled #4D0000 YouTube
ic_spotify #1DB954 Spotify
ic_spotify_inactive #0B4020 Spotify
ic_edit_link #FFC107 Edit
ic_delete_link #F44336 Delete
ic_verified_profile_12 #2196F3 ✓ 36
ic_verified_profile_16 #2196F3 ✓ 48
# channel page sheet and rows
add_plus_icon #66BB6A Add
edit_pencil #FFCA28 Edit
ic_gallery_white #9CCC65 Gallery
ic_record_video #EF5350 Record
ic_nominate_agent #7986CB Agent
ic_remove_channel_promo #E57373 Remove
ic_share_2 #FFEE58 Share
ic_cancel_sponsorship #FF7043 Cancel
ic_restore_sponsorship #26C6DA Restore
ic_icons_unchecked_box #607D8B - 60
img_whats_app_logo #25D366 WhatsApp
# payout modes
ic_upi #5E35B1 UPI o
ic_paytm #00BAF2 Paytm o
ic_amazon_pay #FF9900 Amazon o
ic_account_transfer #43A047 Bank o
# saved / not saved, gift on / off, gallery upload on / off
ic_bookmark_solid #FFC400 Saved
ic_bookmark_stroke #4D3B00 Save
ic_bookmark_filled #FFC400 Saved
ic_bookmark_border_black #4D3B00 Save
ic_track_gift #FF4081 Gift
ic_disable_gift_icon #4A1526 Gift
ic_gallery_upload #81C784 Gallery
ic_disabled_gallery_icon #1E3B20 Gallery
ic_info #29B6F6 Info
# music and the track trim handles
ic_music_tab #7C4DFF Music o
ic_sound_effect_tab #FF6E40 Sounds o
ic_left_track_trim_normal #90CAF9 < 72
ic_right_track_trim_normal #90CAF9 > 72
ic_left_track_trim_hot #FF5252 < 72
ic_right_track_trim_hot #FF5252 > 72
ic_left_aroll_trim_icon #FFD740 < 72
ic_right_aroll_trim_icom #FFD740 > 72
ic_fan_quest #6200EA Fan_quest
# personalise, follow badge, sound buttons, voice-over, undo, gallery pick
ic_tickmark_enable #00E676 Done
ic_tickmark_disable #1B4332 Done
ic_primary_pink_tick #FF4081 ✓
ic_white_plus #FFFFFF +
ic_plus #FFFFFF + o
ic_tick #00E676 ✓ o
ic_unmute #A5D6A7 Sound
ic_mute #5A1E1E Mute
ic_voiceover_enabled #FF5252 Voice
ic_voiceover_stop #FFD600 Stop
ic_voiceover_disabled #4A1818 Voice
ic_undo_titan #FFFFFF Undo o
ic_undo_disabled #424242 Undo o
ic_proceed #00E676 Next
ic_proceed_disable #1B4332 Next
ic_gallery_photo #4FC3F7 Photo
ic_gallery_video #F06292 Video
ic_media_placeholder #455A64 -
ic_small_cross #E53935 X 48
ic_small_edit #FFCA28 Edit 48
# sections, prompts, responses, search, templates, drafts, uploads
ic_record_grey #5D4037 Record
ic_plus_grey #546E7A +
ic_matrix #26A69A Matrix
ic_video_white #EF5350 Video
ic_pause #FFD600 Pause
ic_play_episode #43A047 Play o
ic_white_lock_icon #616161 Locked
ic_search_history #90A4AE History
ic_trending_grey #FF7043 Trending
ic_retry #FFA726 Retry o
ic_retry_upload_download #FFA726 Retry
ic_base_upload_download #37474F -
ic_download #66BB6A Download
curved_settings #283593 - 24
template_btn_idle #1E88E5 - 24
ic_white_tick #00E676 OK
ic_close_icon_small #EF9A9A Close
ic_restrict #FFB74D Restrict
ic_crop #81D4FA Crop
# transitions and loops (TransitionsLoopsProjection), crew rows
ic_loop_placeholder #00E676 Loop o
ic_transition_profile_placeholder #FF4081 Trans o
ic_invite #FFCA28 Invite
circle_gradient_purple #9C27B0 - o
circle_gradient_orange #FF9800 - o
circle_gradient_pink #E91E63 - o
circle_gradient_green #4CAF50 - o
circle_gradient_blue #2196F3 - o
circle_background_grey #757575 - o
circle_background_record_video_screen #FF1744 - o
# label editor: box types, box modes, colour palette; time effects
box_type_title #FFAB40 Title
box_type_bubble #40C4FF Bubble
box_type_opinion #B2FF59 Opinion
ic_default_mode #E0E0E0 Default
ic_filled_mode #FFD740 Filled
ic_stroke_mode #536DFE Stroke
color_palette_gradient_0 #F44336 - 48
color_palette_gradient_1 #FF9800 - 48
color_palette_gradient_2 #FFEB3B - 48
color_palette_gradient_3 #4CAF50 - 48
color_palette_gradient_4 #00BCD4 - 48
color_palette_gradient_5 #2196F3 - 48
color_palette_gradient_6 #3F51B5 - 48
color_palette_gradient_7 #9C27B0 - 48
color_palette_gradient_8 #E91E63 - 48
ic_none #ECEFF1 None
ic_slow_motion #80CBC4 Slow
# channels, premium and sponsor levels; the code's backgrounds behind text (states: on bright, off dim)
channel_subscribe_bg #E53935 - 24
search_background #757575 - 24
channel_trans_grey_bg #455A64 - 24
accent_button_disabled #616161 - 24
silver_round_text #C0C0C0 S o
gold_round_text #FFC107 G o
platinum_round_text #80DEEA P o
premium_art #AB47BC Art
premium_cup #FFB300 Cup
premium_currency #43A047 Money
channel_badge #FF7043 Badge
channel_creation_hint #26A69A Create
sponsor_card_india #FF9933 Sponsor
placeholder_user_bg #8D6E63 - o
curved_rect_gray #CFD8DC - 24
curved_rect_gray_dark #FFE082 - 24
ripple_gray #FFFFFF - 24
curved_white_background #FFFFFF - 24
round_cornor_reject_post #FFCDD2 - 24
round_corner_new_post #BBDEFB - 24
round_corner_original_post #C8E6C9 - 24
round_corner_guest_post #E1BEE7 - 24
# flairs (Queries' flair types)
img_flair_bounty #FF6F00 Bounty
img_flair_collab #009688 Collab
img_flair_contest_winner #FFD600 Winner
img_flair_filmiplus #D500F9 Plus
img_flair_garvivik #6D4C41 Garvivik
img_flair_green_screen #00C853 Green
img_flair_loops #00E5FF Loops
img_flair_motiontracking #651FFF Motion
img_flair_originalcontent #2979FF Original
img_flair_participation #FF9100 Entry
img_flair_pip_flair #F50057 PiP
img_flair_react #FFEA00 React
img_flair_rimix #3D5AFE Remix
img_flair_rizzlemusic #AA00FF Music
img_flair_rizzleseries #C51162 Series
img_flair_rizzlestudio #00B8D4 Studio
img_flair_sound_effect #FF3D00 Sound
img_flair_template #64DD17 Template
img_flair_transition #2962FF Trans
# crash screen (AppCrashFragment): its picture restarts the app, as the text under it
ic_app_crash #FF7043 Restart o 288
# a prompt card's featured mark (item_common_prompts, is_featured)
ic_featured_mark #FFC107 Featured 72
"""

RES = "src/main/res"
FONT = RES + "/font/dejavu_sans.ttf"


def draw(name, colour, word, oval, size):
    img = Image.new("RGBA", (size, size), (0, 0, 0, 0))
    d = ImageDraw.Draw(img)
    rgb = tuple(int(colour[i:i + 2], 16) for i in (1, 3, 5))
    (d.ellipse if oval else d.rectangle)((0, 0, size - 1, size - 1), fill=rgb)
    if word != "-":
        text = word.replace("_", "\n")
        ink = "black" if 0.299 * rgb[0] + 0.587 * rgb[1] + 0.114 * rgb[2] > 150 else "white"
        room = size * (0.7 if oval else 0.88)
        pt = size // 2
        while True:
            font = ImageFont.truetype(FONT, pt)
            box = d.multiline_textbbox((0, 0), text, font=font, align="center")
            if pt <= 8 or (box[2] - box[0] <= room and box[3] - box[1] <= room):
                break
            pt -= 1
        d.multiline_text((size / 2, size / 2), text, fill=ink, font=font, anchor="mm", align="center")
    img.save(f"{RES}/drawable-nodpi/{name}.png", optimize=True)
    xml = f"{RES}/drawable/{name}.xml"
    if os.path.exists(xml):
        os.remove(xml)


for line in TABLE.strip().splitlines():
    if not line.startswith("#"):
        name, colour, word, *rest = line.split()
        draw(name, colour, word, "o" in rest, int(next((r for r in rest if r.isdigit()), 96)))
