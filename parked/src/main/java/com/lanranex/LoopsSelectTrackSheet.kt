/*
 * Offers two audio choices for a loop in a bottom sheet. Choose-track asks for confirmation in a
 * dialog first, while camera-audio acts at once. Both close the sheet and pass com.n1.k.b the
 * LOOPS_SELECT_TRACK_SHEET_RESULT_KEY key with a NAVIGATE_TO value that differs per choice. Each
 * tap is logged with the provenance given to newInstance.
 */
package com.lanranex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.resources.getString2
import com.dialog.DialogActionListener
import com.dialog.RizzleDialog
import com.dialog.StatusType
import com.nexus.math.setTouchScaleFeedback
import com.evvalia.BaseBottomSheetFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.log

class LoopsSelectTrackSheet : BaseBottomSheetFragment() {
    companion object Factory {
        /**
         * Provenance goes into the arguments Bundle, not a field, so it is restored when the
         * system recreates the fragment; null is stored and read back as null.
         */
        fun newInstance(inputProvenance : String?) =
                LoopsSelectTrackSheet().apply {
                    this.arguments = Bundle().apply {
                        putString("INPUT_PROVENANCE", inputProvenance)
                    }
                }
    }

    /**
     * Only the positive button acts, closing the sheet and reporting NAVIGATE_TO 6548. The
     * negative handler is empty, so cancelling leaves the sheet open and reports nothing.
     */
    fun showTrackSyncDialog() {
        RizzleDialog.newInstance(requireHostActivity(), StatusType.NEUTRAL)
                .setTitle(R.string.text_track_may_not_sync)
                .setMessage(R.string.text_track_may_not_sync_message)
                .setPositiveText(getString2(R.string.continue_anyways))
                .setNegativeText(getString2(R.string.text_cancel))
                .setListener(object : DialogActionListener {
                    override fun onPositiveAction(dialog: RizzleDialog) {
                        dismissAllowingStateLoss()
                        com.n1.k.b(this@LoopsSelectTrackSheet, "LOOPS_SELECT_TRACK_SHEET_RESULT_KEY",
                                com.s0.d.b(
                                        "NAVIGATE_TO" to 6548
                                )
                        )
                    }

                    override fun onNegativeAction(dialog: RizzleDialog) {
                    }
                })
                .showInActivity()
    }

    fun getInputProvenance(): String? {
        return arguments?.getString("INPUT_PROVENANCE")
    }

    fun setupTrackSelectionActions() {
        (findViewByIdCached(R.id.loop_select_action_choose_track) as TextView).apply {
            setTouchScaleFeedback {
                showTrackSyncDialog()
                // This is logged on tap, before the dialog is answered, so a choose_track event
                // does not mean a result was sent.
                log(RizzleEvent.loop_audio_selection, Bundle().apply {
                    putString("provenance", getInputProvenance())
                    putString("mode", "choose_track")
                })
            }
        }
        (findViewByIdCached(R.id.loop_select_action_camera_audio) as TextView).apply {
            setTouchScaleFeedback {
                // No confirmation here: the sheet closes and NAVIGATE_TO 3377 is reported at once,
                // and only then is the choice logged.
                dismissAllowingStateLoss()
                com.n1.k.b(this@LoopsSelectTrackSheet, "LOOPS_SELECT_TRACK_SHEET_RESULT_KEY",
                        com.s0.d.b(
                                "NAVIGATE_TO" to 3377
                        )
                )
                log(RizzleEvent.loop_audio_selection, Bundle().apply {
                    putString("provenance", getInputProvenance())
                    putString("mode", "camera_audio")
                })
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Wiring runs here, not in onCreateView, because findViewByIdCached searches getView(),
        // which stays null until onCreateView has returned.
        setupTrackSelectionActions()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_loops_select_track_bottomsheet, container, false)
    }

    /**
     * Maps a view id to the view found; only hits are stored, so a missing id is searched again on
     * every call.
     */
    val viewCache = mutableMapOf<Int, View>()
    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache stops views of the destroyed hierarchy from being returned once a new
        // view is created.
        clearViewCache()
    }
    /**
     * The first call for an id searches getView() and stores the result; later calls return the
     * stored view. Before the view exists or after it is destroyed, this returns null.
     */
    fun findViewByIdCached(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    override fun clearViewCache() {
        viewCache.clear()
    }
}
