/*
 * Builds the user preferences screen from a plainly inflated layout. onCreateView inflates it, and
 * onViewCreated then wires the header, a switch stored in UserManager, a GIF playback row and, on
 * debug or QA builds, an export-logs row. The GIF row's subtitle is derived from
 * AppSettings.gifPlayback. Choosing an option in the bottom sheet writes that setting, and the
 * sheet's dismiss listener refreshes the subtitle, so the summary matches the choice once the
 * sheet closes. All view lookups go through requireView(), so these methods may only run while the
 * fragment has a view.
 */
package com.alverio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.app.resources.getString2
import com.nexus.math.DeviceHelper
import com.nexus.math.makeInvisible
import com.nexus.math.setDebouncedClickActionDefault
import com.nexus.math.showView
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.UserProperty
import com.mivolix.mitania.analytics.logProfileEvent
import com.mivolix.mitania.analytics.set
import com.mivolix.mitania.models.AppSettings
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.customViews.RizzleBottomSheet

class UserPreferencesFragment : BaseFragment() {
    override fun getScreenName(): String {
        return "UserPreferences"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.right_icon).makeInvisible()
        requireView().findViewById<ImageView>(R.id.left_icon).setDebouncedClickActionDefault {
            hostActivity?.onBackPressed()
        }
        requireView().findViewById<TextView>(R.id.header_text).text = getString2(R.string.text_preferences)
        requireView().findViewById<SwitchCompat>(R.id.remix_lite_switch).apply {
            // The stored value is applied before the listener is attached, so this first
            // assignment does not save or log anything.
            isChecked = UserManager.isRemixLiteEnabled
            // Each toggle writes the new value, updates the matching user property and logs an
            // event whose bundle holds the new state under the key "status".
            setOnCheckedChangeListener { _, isChecked ->
                UserManager.isRemixLiteEnabled = isChecked
                UserProperty.rimix_lite_selected.set(isChecked)
                RizzleEvent.rimix_lite.logProfileEvent(Bundle().apply { putBoolean("status", isChecked) })
            }

        }

        // The row is an included layout, and its label views are looked up inside it, so ids such
        // as label_text_view can repeat in other rows.
        requireView().findViewById<View>(R.id.preferences_gif_playback).apply {
            setDebouncedClickActionDefault {
                showGifPlaybackChoiceDialog()
            }
            findViewById<TextView>(R.id.label_text_view).text = getString2(R.string.personalise_gifs_title)
            findViewById<TextView>(R.id.label_sub_text_view).showView()
            // This fills the subtitle with the current setting's text as soon as the row is set
            // up.
            updateGifPlaybackSummary()
        }
        // Both checks are always evaluated; either one enables the export logs row
        if (DeviceHelper.isDebug or DeviceHelper.isQa) {
            showExportLogsButton()
        }
    }

    /**
     * Maps the stored setting to a description. NEVER and WIFI_ONLY each have their own string,
     * and any other value, including WIFI_AND_MOBILE_DATA, falls to the else branch.
     */
    fun updateGifPlaybackSummary() {
        requireView().findViewById<View>(R.id.preferences_gif_playback).findViewById<TextView>(R.id.label_sub_text_view).text =
            when (AppSettings.gifPlayback) {
                AppSettings.GifPlayback.NEVER -> R.string.desc_gifs_never
                AppSettings.GifPlayback.WIFI_ONLY -> R.string.desc_gifs_wifi
                else -> R.string.desc_gifs_wifi_data
            }.let { getString2(it) }
    }

    fun showExportLogsButton() {
        requireView().findViewById<View>(R.id.export_logs_button).apply {
            showView()
            findViewById<TextView>(R.id.label_text_view).text = getString2(R.string.text_export_logs)
            setDebouncedClickActionDefault {
                // The dialog is shown through childFragmentManager, so it belongs to this fragment
                // rather than to the activity.
                LogcatFragment.newInstance(hostActivity).show(childFragmentManager, "ExportLogsDialog")
            }
        }
    }

    fun showGifPlaybackChoiceDialog() {
        // The view is inflated with a null parent because setCustomView hands it to the bottom
        // sheet instead of attaching it here.
        val sheetView =
            View.inflate(requireContext(), R.layout.layout_gif_playback_choice, null)
        val dialog = RizzleBottomSheet(sheetView.context)
        sheetView.findViewById<TextView>(R.id.personalise_gifs_choice_never).setDebouncedClickActionDefault {
            AppSettings.gifPlayback = AppSettings.GifPlayback.NEVER
            // Each choice saves first and dismisses second. The dismiss listener then reads the
            // saved value, and this order keeps the summary current.
            dialog.dismiss()
        }
        sheetView.findViewById<TextView>(R.id.personalise_gifs_choice_wifi).setDebouncedClickActionDefault {
            AppSettings.gifPlayback = AppSettings.GifPlayback.WIFI_ONLY
            dialog.dismiss()
        }
        sheetView.findViewById<TextView>(R.id.personalise_gifs_choice_wifi_data).setDebouncedClickActionDefault {
            AppSettings.gifPlayback = AppSettings.GifPlayback.WIFI_AND_MOBILE_DATA
            dialog.dismiss()
        }
        dialog.setCustomView(sheetView)
        // The refresh runs on every dismiss, including when the sheet is closed without a choice.
        // In that case the subtitle just shows the unchanged setting.
        dialog.setOnDismissListener {
            updateGifPlaybackSummary()
        }
        dialog.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_preferences, parent, false)
        return view
    }

    companion object {
        fun newInstance(): UserPreferencesFragment {
            // The bundle is empty but is still set, so the fragment's arguments are non-null.
            val args = Bundle()
            val argsFragment = UserPreferencesFragment()
            argsFragment.arguments = args
            return argsFragment
        }
    }
}
