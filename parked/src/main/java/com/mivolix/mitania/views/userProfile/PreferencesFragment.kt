/*
 * Builds the preferences screen from a fixed layout and wires each row to its setting. The
 * languages and categories rows open PersonaliseActivity with the matching flag. The video-quality
 * switch writes UserManager.highQualityVideo and records an analytics property. The GIF row opens
 * a bottom sheet whose choices write AppSettings.gifPlayback. Closing the sheet re-runs
 * setPreferenceViews, so the row's subtitle always reads back the stored value rather than
 * tracking the tap.
 */
package com.mivolix.mitania.views.userProfile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat

import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.analytics.UserProperty
import com.mivolix.mitania.analytics.set
import com.mivolix.mitania.helpers.SystemUtils
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.showIf
import com.mivolix.mitania.models.AppSettings
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.customViews.RizzleBottomSheet
import com.mivolix.mitania.views.personalise.PersonaliseActivity

class PreferencesFragment : BaseFragment() {

    /**
     * Maps the stored GIF setting to a subtitle string. NEVER and WIFI_ONLY get their own text,
     * and every other value, such as WIFI_AND_MOBILE_DATA, falls to the Wi-Fi-and-data text. It
     * calls requireView, so it must only run while the fragment's view exists.
     */
    private fun setPreferenceViews() {
        requireView().findViewById<View>(R.id.preferences_gif_playback).findViewById<TextView>(R.id.label_sub_text_view).text =
                string(when (AppSettings.gifPlayback) {
                    AppSettings.GifPlayback.NEVER -> R.string.desc_gifs_never
                    AppSettings.GifPlayback.WIFI_ONLY -> R.string.desc_gifs_wifi
                    else -> R.string.desc_gifs_wifi_data
                })
    }

    /**
     * Inflates a new sheet and content view on each call, so listeners never carry over between
     * openings.
     */
    private fun showGifPlaybackSettings() {
        val view = View.inflate(requireContext(), R.layout.layout_gif_playback_choice, null)
        val bottomSheet = RizzleBottomSheet(view.context)
        // Each choice writes the setting before calling dismiss. This means the dismiss listener
        // below already sees the new value.
        view.findViewById<TextView>(R.id.personalise_gifs_choice_never).click {
            AppSettings.gifPlayback = AppSettings.GifPlayback.NEVER
            bottomSheet.dismiss()
        }

        view.findViewById<TextView>(R.id.personalise_gifs_choice_wifi).click {
            AppSettings.gifPlayback = AppSettings.GifPlayback.WIFI_ONLY
            bottomSheet.dismiss()
        }

        view.findViewById<TextView>(R.id.personalise_gifs_choice_wifi_data).click {
            AppSettings.gifPlayback = AppSettings.GifPlayback.WIFI_AND_MOBILE_DATA
            bottomSheet.dismiss()
        }

        bottomSheet.setCustomView(view)
        // This also runs when the sheet is closed without a choice. In that case it simply redraws
        // the unchanged value.
        bottomSheet.setOnDismissListener {
            setPreferenceViews()
        }
        bottomSheet.show()
    }

    companion object {
        /**
         * Attaches an empty arguments bundle; the fragment reads nothing from it.
         */
        fun newInstance(): PreferencesFragment {
            val args = Bundle()
            val fragment = PreferencesFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_preferences, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The back arrow acts only if the host is a BaseActivity; under any other host, the safe
        // cast yields null and the tap does nothing.
        requireView().findViewById<ImageView>(R.id.right_icon).hide()
        requireView().findViewById<ImageView>(R.id.left_icon).click {
            (activity as? BaseActivity)?.onBackPressed()
        }

        requireView().findViewById<TextView>(R.id.header_text_view).text = string(R.string.text_preferences)

        requireView().findViewById<View>(R.id.preferences_languages)
            .findViewById<TextView>(R.id.label).text = string(R.string.text_select_languages)

        requireView().findViewById<View>(R.id.preferences_languages)
            .findViewById<AppCompatImageView>(R.id.icon).gone()

        // The row and its divider share the same SystemUtils.isIndia() condition, so they appear
        // or disappear together.
        requireView().findViewById<View>(R.id.preferences_languages)
            .showIf(SystemUtils.isIndia())

        requireView().findViewById<View>(R.id.preferences_languages_divider)
            .showIf(SystemUtils.isIndia())

        requireView().findViewById<View>(R.id.preferences_languages)
            .click {
                (activity as? BaseActivity)?.launchActivity(PersonaliseActivity.launchIntent(requireContext(), showLanguage = true))
            }

        requireView().findViewById<View>(R.id.preferences_categories)
            .findViewById<TextView>(R.id.label).text = string(R.string.text_select_categories)

        requireView().findViewById<View>(R.id.preferences_categories)
            .findViewById<AppCompatImageView>(R.id.icon).gone()

        requireView().findViewById<View>(R.id.preferences_categories)
            .click {
                (activity as? BaseActivity)?.launchActivity(PersonaliseActivity.launchIntent(requireContext(), showCategory = true))
            }

        // The switch is given its initial state before the listener is attached. This way, setting
        // it up does not rewrite UserManager or send an analytics event.
        requireView().findViewById<SwitchCompat>(R.id.switch_video_quality).isChecked = UserManager.highQualityVideo
        requireView().findViewById<SwitchCompat>(R.id.switch_video_quality).setOnCheckedChangeListener { buttonView, isChecked ->
            UserManager.highQualityVideo = isChecked
            // Records the choice as the text "true" or "false".
            UserProperty.hq_video_selected.set(isChecked.toString())
        }

        requireView().findViewById<View>(R.id.preferences_gif_playback)
            .click {
                showGifPlaybackSettings()
            }

        requireView().findViewById<View>(R.id.preferences_gif_playback)
            .findViewById<TextView>(R.id.label_text_view).text = string(R.string.personalise_gifs_title)

        // Makes the subtitle visible; its text is filled in by the setPreferenceViews call below.
        requireView().findViewById<View>(R.id.preferences_gif_playback)
            .findViewById<TextView>(R.id.label_sub_text_view).show()

        setPreferenceViews()
    }
}
