/*
 * Shows the crash screen and sends its taps to the hosting AppCrashActivity. The image and the
 * restart text both call handleCrashReport. Outside release mode a share text is also shown: a tap
 * saves the stack trace, and a long press saves it with true.
 */
package com.mivolix.mitania.views.appCrash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.SystemUtils
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.views.baseViews.BaseFragment

class AppCrashFragment : BaseFragment() {

    /**
     * Cast again on every access, so it throws if the fragment is detached or hosted by another
     * activity.
     */
    private val appCrashActivity
        get() = activity as AppCrashActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_app_crash, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if(!SystemUtils.isReleaseMode) {
            requireView().findViewById<TextView>(R.id.crash_share).apply {
                show()
                click { appCrashActivity.saveStackTrace() }
            }.setOnLongClickListener {
                appCrashActivity.saveStackTrace(true)
                true
            }
        }
        requireView().findViewById<AppCompatImageView>(R.id.crash_image).apply {
            click { appCrashActivity.handleCrashReport() }
        }
        requireView().findViewById<TextView>(R.id.crash_restart).apply {
            click { appCrashActivity.handleCrashReport() }
        }
    }

    companion object {
        /**
         * Arguments get an empty Bundle that nothing reads.
         */
        fun newInstance() = AppCrashFragment().apply {
            arguments = Bundle().apply {

            }
        }
    }
}
