/*
 * Builds Balloon tooltips bound to a fragment's lifecycle and records which tooltips the user has
 * seen. createTooltip applies a fixed white, rounded style before the caller's customization,
 * while createBasicTooltip sets only the lifecycle behavior. Either way the balloon is dismissed
 * when the fragment pauses. Seen flags live in the application prefs as booleans keyed by the enum
 * constant's name. shouldShow stays true until markSeen has stored that key.
 */
package com.belvitro

import com.app.resources.getTypeface
import com.skydoves.balloon.Balloon
import com.mivolix.mitania.helpers.put
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication

internal object TooltipHelper {

    /**
     * customize runs last, so any setting it makes overrides the defaults above.
     */
    fun createTooltip(
        fragment: BaseFragment,
        customize: Balloon.Builder.() -> Unit
    ): Balloon {
        return Balloon.Builder(fragment.requireContext()).apply {
            setArrowSize(8)
            setCornerRadius(8f)
            setHeight(50)
            setPaddingTop(6)
            setPaddingBottom(6)
            setPaddingLeft(14)
            setPaddingRight(14)
            setDismissWhenClicked(true)
            setTextColorResource(R.color.black)
            setTextSize(14f)
            setIconDrawableResource(R.drawable.ic_tool_tip_exclamation)
            setIconSize(20)
            setTextTypeface(getTypeface(R.font.roboto_medium))
            setBackgroundColorResource(R.color.white)
            setLifecycleOwner(fragment)
            // An arrow position of 0.7 places the arrow 70 percent of the way along the balloon's
            // edge.
            setArrowPosition(0.7f)
            setDismissWhenLifecycleOnPause(true)
            customize()
        }.build()
    }


    fun createBasicTooltip(
        fragment: BaseFragment,
        customize: Balloon.Builder.() -> Unit
    ): Balloon {
        return Balloon.Builder(fragment.requireContext()).apply {
            setLifecycleOwner(fragment)
            setDismissWhenLifecycleOnPause(true)
            customize()
        }.build()
    }

    /**
     * The key is the constant's name, so renaming a constant makes an already-seen tooltip show
     * again.
     */
    fun TooltipId.markSeen() {
        RizzleApplication.prefs.put(this.name to true)
    }

    fun TooltipId.shouldShow(): Boolean {
        // A missing key reads as false, so a tooltip that has never been marked returns true.
        return !RizzleApplication.prefs.getBoolean(this.name, false)
    }

    /**
     * Each constant's name is also its prefs key, so names must stay stable and unique.
     */
    enum class TooltipId {
        FEED_SWIPE_UP,
        FEED_CHANNEL,
        FEED_RESPONSES,
        START_RECORD,
        FEED_COLLAB,
        FEED_RESPOND,
        LANGUAGE_BOTTOM_SHEET,
        ADD_B_ROLL,
        SPEED_RECORDING,
        TRY_TRANSITIONS,
        TRY_LOOPS,
        PREVIEW_MUSIC,
        RIMIX_SHUFFLE,
        TITAN_REFINE,
        UPLOAD_AND_SHARE_INSTA,
        GALLEY_SHEET_EXPAND,
        TITAN_INTRO_VIDEO,
        TITAN_OBJECT_PLACEMENT,
        NEXUS_FEED_TO_TOP_FEED_NAVIGATION_GUIDE,
        NEXUS_FEED_SWIPE_UP_ANIMATION_FIRST_SESSION,
        NEXUS_FEED_SWIPE_UP_ANIMATION_SECOND_SESSION_ONWARDS,
        LIVE_PREVIEW_FIRST_TIME,
        SUBMIT_SCREEN_FIRST_TIME,
        FIRST_TRANSITION_BREAKPOINT,
        RECORD_FIRST_SEGMENT_TEXT,
        RECORD_NEXT_SEGMENT_TEXT,
        FIRST_LOOP_BREAKPOINT,
        LOOPS_IMITATE,
        TEXT_NEXUS_ENTER_TEXT,
        GARVIVIK_PLUS_ENABLE_TOOL_TIP,
        GARVIVIK_PLUS_EFFECTS_REMOVE_TOOL_TIP,
        GARVIVIK_PLUS_AUTO_COMPUTE,
        UPLOAD_IN_PROGRESS,
        DOWNLOAD_IN_PROGRESS,
        MOTION_TRACKING_TOOLTIP
    }
}
