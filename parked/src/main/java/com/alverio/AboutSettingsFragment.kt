/*
 * Builds the about screen by inflating a layout, then filling the header, three link rows and a
 * version line, and wiring each row to open a fixed web address through the host activity. Tapping
 * the logo launches one flower animation, and a long press launches ten at once. Each flower is an
 * image handed to a FlowerAnimator together with the easter egg frame. The animator is created
 * during view setup and its animations are cancelled in onPause, so setup has to run before the
 * first pause.
 */
package com.alverio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.resources.ViewIds
import com.app.resources.getDrawable
import com.app.resources.getStringRes
import com.nexus.math.DeviceHelper
import com.nexus.math.FlowerAnimator
import com.nexus.math.makeInvisible
import com.nexus.math.setDebouncedClickActionDefault
import com.nexus.math.showView
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R

class AboutSettingsFragment : BaseUploadFragment() {

    override val screenName = "AboutSettings"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_about_settings, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireView already returns the inflated view at this point, so content setup can run
        // before the superclass handler.
        initAboutContent()
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Assigned in initAboutContent and read by onPause and animateFlowers; because it is lateinit,
     * any read before setup throws.
     */
    private lateinit var flowerAnimation: FlowerAnimator


    private fun initAboutContent() {

        // The shared header row has no right-hand action on this screen.
        requireView().findViewById<ImageView>(ViewIds.right_icon)
            .makeInvisible()

        requireView().findViewById<TextView>(ViewIds.header_title)
            .text = getStringRes(R.string.text_about_us)


        // Each row reuses one row layout, so the same row_title id appears three times; the title
        // is looked up inside each row rather than from the root.
        requireView().findViewById<View>(ViewIds.privacy_policy_row)
            .findViewById<TextView>(ViewIds.row_title)
            .text = getString(R.string.privacy_policy_text)

        requireView().findViewById<View>(ViewIds.terms_of_service_row)
            .findViewById<TextView>(ViewIds.row_title)
            .text = getString(R.string.terms_of_service_text)

        requireView().findViewById<View>(ViewIds.license_policy_row)
            .findViewById<TextView>(ViewIds.row_title)
            .text = getString(R.string.license_policy_text)


        // hostActivity can be null once the fragment is detached, and the safe call then makes a
        // tap do nothing.
        requireView().findViewById<View>(ViewIds.privacy_policy_row)
            .setDebouncedClickActionDefault {
                hostActivity?.openUrlInBrowser("https://shortvideo.example/policy")
            }

        requireView().findViewById<View>(ViewIds.terms_of_service_row)
            .setDebouncedClickActionDefault {
                hostActivity?.openUrlInBrowser("https://shortvideo.example/terms")
            }

        requireView().findViewById<View>(ViewIds.license_policy_row)
            .setDebouncedClickActionDefault {
                hostActivity?.openUrlInBrowser("https://shortvideo-tv.example/androidlib")
            }

        requireView().findViewById<ImageView>(ViewIds.left_icon)
            .setDebouncedClickActionDefault {
                hostActivity?.onBackPressed()
            }

        // apply puts the DeviceHelper getters in scope; the template receives the name and then
        // the code, so name 2.1 and code 45 fill its two placeholders in that order.
        DeviceHelper.apply {
            val versionName = getVersionName()
            val versionCode = getVersionCode()
            requireView().findViewById<TextView>(ViewIds.tvVersionInfo)
                .showView()
            requireView().findViewById<TextView>(ViewIds.tvVersionInfo).text =
                String.format(getStringRes(R.string.version_template), versionName, versionCode)
        }

        // When hostActivity is null, the animator receives a null window manager.
        flowerAnimation = FlowerAnimator(hostActivity?.windowManager)
        requireView().findViewById<RelativeLayout>(ViewIds.logo_parent_layout).apply {
            setDebouncedClickActionDefault {
                animateFlowers(false)
            }

            // Returning true consumes the long press, so releasing the finger does not also fire
            // the short click handler.
            setOnLongClickListener {
                animateFlowers(true)
                true
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Stops running flowers when the screen leaves the foreground; this relies on
        // initAboutContent having assigned the animator.
        flowerAnimation.cancelAll()
    }

    /**
     * When isTimer is true, ten flowers are spawned in one pass, and when false, only one; each is
     * a new 100 by 100 pixel ImageView passed with the easter egg frame to animateFlower.
     */
    private fun animateFlowers(isTimer: Boolean) {
        if (isTimer) {
            for (i in 1..10) {
                val flower = ImageView(requireContext())
                flower.layoutParams =
                    ViewGroup.LayoutParams(100, 100)

                flower.background = getDrawable(R.mipmap.ic_notification)
                val parentView = requireView().findViewById<FrameLayout>(ViewIds.easter_egg_layout)

                flowerAnimation.animateFlower(flower, parentView)
            }
        } else {
            // With one drawable in the list, random() always returns that drawable.
            val arr = listOf(getDrawable(R.mipmap.ic_notification))
            val flower = ImageView(requireContext())
            flower.layoutParams =
                ViewGroup.LayoutParams(100, 100)
            flower.background = arr.random()
            val parentView = requireView().findViewById<FrameLayout>(ViewIds.easter_egg_layout)
            flowerAnimation.animateFlower(flower, parentView)
        }
    }
}
