/*
 * Shows the crash screen inside AppCrashActivity and passes its taps to that activity. Tapping the
 * image or the restart text calls handleCrashReport. Outside release builds a share text is also
 * shown: a tap shares the crash report and a long press calls saveStackTrace(true).
 */
package com.zalnemex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.app.resources.ViewIds
import com.nexus.math.DeviceHelper
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.showView
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.views.appCrash.AppCrashActivity

class AppCrashFragment : BaseUploadFragment() {

    companion object {
        fun createInstance() = AppCrashFragment().apply { arguments = Bundle() }
    }

    override fun getScreenName(): String = screenTag
    private val screenTag = "AppCrash"

    /**
     * Cast on every access, so the host must be an AppCrashActivity; any other host, or none,
     * makes the cast fail.
     */
    private val crashActivity get() = hostActivity as AppCrashActivity
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_app_crash, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Release builds skip this block, so the share view keeps its layout visibility and gets
        // no listeners.
        if(DeviceHelper.isReleaseBuild().not()){
            requireView().findViewById<TextView>(ViewIds.crashShare).showView()
            requireView().findViewById<TextView>(ViewIds.crashShare).setDebouncedClickAction {
                crashActivity.shareCrashReport()
            }
            // Returning true marks the long press as handled, so it is not followed by a click.
            requireView().findViewById<TextView>(ViewIds.crashShare).setOnLongClickListener {
                crashActivity.saveStackTrace(true)
                true
            }

        }
        requireView().findViewById<AppCompatImageView>(ViewIds.crashImage).setDebouncedClickAction {
            crashActivity.handleCrashReport()
        }
        requireView().findViewById<TextView>(ViewIds.crashRestart).setDebouncedClickAction {
            crashActivity.handleCrashReport()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
