/*
 * Shows the recording speed options when the view is clicked, setting up the speed list the first
 * time it is needed.
 */
package com.mivolix.mitania.views.createVideo

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R

class ShowSpeedOptionsClick(private val fragment: RecordVideoFragment): (View) -> Unit {
    override fun invoke(it: View) {
        with(fragment) {
            // The layout manager and adapter are attached only while speed_rv has no adapter, so
            // later clicks reuse the first adapter. Its callback passes each chosen speed to
            // updateCurrentSpeed.
            if (view!!.findViewById<RecyclerView>(R.id.speed_rv).adapter == null) {
                view!!.findViewById<RecyclerView>(R.id.speed_rv).layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                view!!.findViewById<RecyclerView>(R.id.speed_rv).adapter = RecordingSpeedAdapter(fragment) {
                    fragment.updateCurrentSpeed(it)
                }
            }
            // Runs on every click, whether or not the list was just set up.
            fragment.setState(RecordVideoFragment.VIEW_STATE.STATE_SPEED_LAYOUT_SHOW, false)
        }
    }

}
