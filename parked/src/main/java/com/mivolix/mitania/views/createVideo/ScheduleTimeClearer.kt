/*
 * Runnable that clears the chosen time on the schedule list's adapter, which must be a
 * ScheduleTimeAdapter.
 */
package com.mivolix.mitania.views.createVideo

import kotlinx.android.synthetic.main.fragment_video_upload.*

class ScheduleTimeClearer(private val listener: ScheduleToggleListener): Runnable {
    override fun run() = (listener.fragment.schedule_post_recycler.adapter as ScheduleTimeAdapter).setChosenTime(null)
}
