/*
 * When run, hides the controls as a user action unless the fragment is recording; the detector
 * supplies the fragment.
 */
package com.mivolix.mitania.views.createVideo

class PipTouchRunnable(val detector: RecordVideoFragment.PipCustomGestureDetector): Runnable {
    override fun run(){
        if (detector.fragment.currentState != RecordVideoFragment.VIEW_STATE.STATE_RECORDING)
            detector.fragment.setState(RecordVideoFragment.VIEW_STATE.STATE_HIDE_CONTROLS, fromUser = true)
    }
}
