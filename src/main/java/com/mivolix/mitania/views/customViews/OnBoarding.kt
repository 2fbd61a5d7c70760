/*
 * Tracks onboarding hints in shared preferences, using each feature's enum name as the key. A
 * feature is required until markAsDone writes true for it. createPopup builds the balloon hints
 * with shared styling.
 */
package com.mivolix.mitania.views.customViews

import com.skydoves.balloon.Balloon
import com.mivolix.mitania.R
import com.mivolix.mitania.RizzleApplication
import com.mivolix.mitania.font
import com.mivolix.mitania.views.baseViews.BaseFragment

object OnBoarding {
    enum class Feature {
        /**
         * Each constant's name is its preference key, so renaming a constant makes an already
         * completed hint show again.
         */
        FEED_SWIPE_UP,

        FEED_FAN_QUEST,
        FEED_CHANNEL,
        FEED_RESPONSES,
        START_RECORD,
        FEED_COLLAB,
        FEED_RESPOND,
        ADD_B_ROLL,
        SPEED_RECORDING,
        PIP,
        PREVIEW_MUSIC,
    }

    /**
     * Reading this property writes the flag as a side effect. apply() stores it without waiting
     * for the write to finish.
     */
    val Feature.markAsDone: Unit
        get() {
            with(RizzleApplication.prefs.edit()) {
                putBoolean(this@markAsDone.name, true)
                apply()
            }
        }

    /**
     * A missing key defaults to false, so a feature that has never been marked counts as required.
     */
    fun Feature.isRequired(): Boolean = !RizzleApplication.prefs.getBoolean(name, false)

    // Callers also ask in the plain form, OnBoarding.isRequired(feature) / getMarkAsDone(feature).
    @JvmName("isRequiredFeature") fun isRequired(feature: Feature) = feature.isRequired()

    /**
     * Calling this marks the feature as done. It returns Unit.
     */
    @JvmName("markFeatureAsDone") fun getMarkAsDone(feature: Feature) = feature.markAsDone

    fun createPopup(fragment: BaseFragment, customize: Balloon.Builder.() -> Unit): Balloon {
        val builder =
            Balloon.Builder(fragment.requireContext()).apply {
                setArrowSize(10)
                setHeight(65)
                setCornerRadius(10f)
                setMarginTop(8)
                setMarginBottom(8)
                setMarginRight(24)
                setMarginLeft(24)
                setIsVisibleOverlay(true)
                setBackgroundColorResource(R.color.dark_mode_black)
                setTextSize(14f)
                setTextTypeface(font(R.font.roboto_medium))
                setTextColorResource(R.color.dark_mode_white)
                // Ties the balloon to the fragment's lifecycle.
                setLifecycleOwner(fragment)
                // The customize block runs after the defaults, so it can override any of them.
                customize.invoke(this)
            }
        return builder.build()
    }
}
