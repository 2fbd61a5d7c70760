/*
 * Shows a bottom sheet with a 0–100 seek bar that reports each change live as a 0–1 fraction
 * through ValueListener, and restores the starting value unless the user confirms. The starting
 * value arrives as a fraction in newInstance and is stored as a whole percent in arguments.
 * onCreate reads it back into position, which stays unchanged so it can be reported again on
 * cancel or dismissal.
 */
package com.sollevex

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import com.nexus.math.setTouchScaleFeedback
import com.mivolix.mitania.views.baseViews.BaseBottomSheetDialogFragment
import com.mivolix.mitania.R

class SeekBottomSheet : BaseBottomSheetDialogFragment(){

    private var listener: ValueListener? = null
    /**
     * Set only by the confirm button; onDismiss checks it to decide whether to report the starting
     * value again.
     */
    private var confirmed = false
    private var position = 100
    private var title = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // For example, opened at 50 and dragged to 80, the listener first heard 0.8; dismissing
        // without confirming reports 0.5 again.
        if(!confirmed) listener?.onValueChanged(position / 100.0F)
        listener?.onDismiss()
        super.onDismiss(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The 100 fallback applies only when there are no arguments; arguments without POSITION
        // give getInt's 0.
        position = arguments?.getInt("POSITION") ?: 100
        title = arguments?.getString("TITLE") ?: ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.layout_seek_bottom_sheet, container, false)

    private fun setupViews(){
        requireView().findViewById<TextView>(R.id.b_cancel)?.setTouchScaleFeedback{
            listener?.onValueChanged( position / 100.0F )
            dismiss()
        }
        requireView().findViewById<TextView>(R.id.b_confirm)?.setTouchScaleFeedback{
            confirmed = true
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.deselect_hint).text = title
        requireView().findViewById<AppCompatSeekBar>(R.id.seekBar).apply {
            progress = position
            setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(bar: SeekBar?, p: Int, from: Boolean) {
                    listener?.onValueChanged(p/100.0F)
                }
                override fun onStartTrackingTouch(bar: SeekBar?){}
                override fun onStopTrackingTouch(bar: SeekBar?){}
            })
        }
    }


    companion object  {
        fun newInstance( position: Float, string: String ) = SeekBottomSheet().apply {
            arguments = Bundle().apply {
                // Truncates to a whole percent, so 0.756 becomes 75.
                putInt( "POSITION", (position * 100).toInt() )
                putString( "TITLE", string )
            }
        }
    }

    fun setListener( listener: ValueListener ) { this.listener = listener }

    interface ValueListener{
        fun onValueChanged( value: Float )
        fun onDismiss(){}
    }
}
