/*
 * Runnable that marks a stored time string as the chosen time in the schedule list's adapter.
 */
package com.mivolix.mitania.views.createVideo

import com.mivolix.mitania.models.dataModels.PostData
import kotlinx.android.synthetic.main.fragment_video_upload.*

class ScheduleTimeSetter(private val time: String, private val listener: ScheduleToggleListener): Runnable {
    // valueOf throws if the string names no ScheduleTime constant.
    override fun run() = (listener.fragment.schedule_post_recycler.adapter as ScheduleTimeAdapter).setChosenTime(PostData.ScheduleTime.valueOf(time))
}
