/*
 * Switches the upload screen between scheduled and immediate posting as the toggle changes,
 * animating the layout change. Turning it on shows the time list, disables the post button and
 * restores any saved time through a posted runnable. Turning it off hides the list, enables
 * posting and erases the saved scheduled time.
 */
package com.mivolix.mitania.views.createVideo

import android.widget.CompoundButton
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.show
import kotlinx.android.synthetic.main.fragment_video_upload.*

class ScheduleToggleListener(val fragment: VideoUploadFragment): CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        fragment.beginDelayedTransition()
        if (isChecked) {
            fragment.schedule_post_time_label_disabled.show()
            fragment.schedule_post_time_label_enabled.gone()
            fragment.schedule_post_time_text.text = null
            fragment.schedule_post_recycler.show()
            fragment.enablePostButton(false)
            val time = fragment.model.segmentWrapper.postData?.scheduledTime
            // Posted rather than run directly, so the adapter change happens after this callback
            // returns.
            if (time != null) fragment.handler.post(ScheduleTimeSetter(time, this))
            else fragment.handler.post(ScheduleTimeClearer(this))
            return
        }
        fragment.schedule_post_time_label_enabled.show()
        fragment.schedule_post_time_label_disabled.gone()
        fragment.schedule_post_time_text.text = null
        fragment.schedule_post_recycler.gone()
        fragment.enablePostButton(true)
        fragment.model.segmentWrapper.postData?.scheduledTime = null
    }
}
