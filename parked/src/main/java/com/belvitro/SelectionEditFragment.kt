/*
 * Lets the user brush away or bring back parts of a subject image laid over its background, then
 * writes the edited result back to disk. newInstance stores the two image paths and a destination
 * path in the arguments. onViewCreated decodes both files and then calls setupViews, which wires
 * the controls and, once the canvas is laid out, calls processImages to size the bitmaps through
 * the view model and hand them to the canvas. saveSelection composes the edited overlay with the
 * background, writes a PNG and returns a fragment result, while the saved flag decides whether
 * isPlaybackReady shows a discard dialog.
 */
package com.belvitro

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.dialog.DialogActionListener
import com.dialog.RizzleDialog
import com.dialog.StatusType
import com.extensions.addJsonBoolean
import com.extensions.hideView
import com.extensions.plusAssign
import com.extensions.saveBitmap
import com.extensions.setTouchScaleFeedback
import com.extensions.showView
import com.zalvovel.SelectionBitmapProcessor
import com.quabetra.getColor
import com.quabetra.getStringResource
import com.evvalia.BaseActivity
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.models.dataModels.TitanTemplate
import com.mivolix.mitania.views.customViews.EraseRestoreCanvasView
import kotlinx.android.synthetic.main.fragment_selection_edit.*

class SelectionEditFragment : BaseUploadFragment() {

    override val screenName: String
        get() = "SelectionEdit"

    companion object Factory {
        /**
         * The destination path is the same subjectPath used for the overlay, so a save overwrites
         * the overlay file this screen was opened with.
         */
        fun newInstance(titanTemplate: TitanTemplate): SelectionEditFragment {
            val args = Bundle()
            val fragment = SelectionEditFragment()
            args.putString("overlay_bitmap", titanTemplate.subjectPath)
            args.putString("original_bg_bitmap", titanTemplate.alignPath)
            args.putString("destination_path", titanTemplate.subjectPath)
            fragment.arguments = args
            return fragment
        }
    }

    enum class Mode {
        RESTORE,
        ERASE
    }


    private val viewModel: SelectionBitmapProcessor by viewModels()
    private lateinit var originalBgBitmap: Bitmap
    private lateinit var overlayBitmap: Bitmap
    private var destinationPath: String? = null
    private var saved: Boolean = false
    // Starts as ERASE, and processImages passes it to applyMode once the bitmaps are ready.
    private var mode: Mode = Mode.ERASE
    private var initialMode: Mode = mode

    private fun setupViews() {
        // Posting defers processImages until the canvas has been laid out, so the width and height
        // passed to prepareBitmaps are its real measured size rather than zero.
        erase_restore_canvas_view.post {
            processImages()
        }
        erase_restore_canvas_view.setUndoRedoButtons(undo_button, redo_button)
        erase_restore_canvas_view.setLayerType(View.LAYER_TYPE_NONE, null)
        // The starting stroke width and slider value are both 21. Later user changes set the width
        // to progress + 1.
        erase_restore_canvas_view.setStrokeWidth(21)
        seekBar.progress = 21
        brush_radius_text.text = seekBar.progress.toString()
        restore_tv.setTouchScaleFeedback { applyMode(SelectionEditFragment.Mode.RESTORE) }
        erase_tv.setTouchScaleFeedback { applyMode(SelectionEditFragment.Mode.ERASE) }
        left_icon.setTouchScaleFeedback { (hostActivity as BaseActivity).forceBackPress() }
        right_text.showView()
        right_icon.hideView()
        right_text.setTouchScaleFeedback { saveSelection() }
        seekBar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    com.gt.a.k("progress changed")
                    if (fromUser) {
                        // Example: a progress of 50 gives a stroke width of 51, a preview icon
                        // scale of 0.5 and a label of "50". Changes that are not from the user
                        // leave the brush untouched.
                        erase_restore_canvas_view.setStrokeWidth(progress + 1)
                        ic_brush_size.scaleX = progress.toFloat() / 100
                        ic_brush_size.scaleY = progress.toFloat() / 100
                        brush_radius_text.text = progress.toString()
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    // A null seekBar counts as progress 0, which gives scale 0 and the label "0".
                    ic_brush_size.scaleX = (seekBar?.progress?.toFloat() ?: 0f) / 100
                    ic_brush_size.scaleY = (seekBar?.progress?.toFloat() ?: 0f) / 100
                    brush_radius_text.text = (seekBar?.progress?.toString() ?: "0")
                    ic_brush_size.showView()
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    ic_brush_size.hideView()
                }
            }
        )
    }

    private fun processImages() {
        // Prepares both bitmaps at the canvas size. On success, the canvas receives them and the
        // chosen mode is applied.
        disposables += viewModel.prepareBitmaps(
            overlayBitmap,
            originalBgBitmap,
            erase_restore_canvas_view.width,
            erase_restore_canvas_view.height
        )
            .D(com.nq.a.d())
            .w(com.rp.b.e())
            .l { mainHandler.post { postShowCommonLoader() } }
            .j { postHideCommonLoader() }
            .B({
                applyMode(mode)
                // The result pair is ordered background first and overlay second, which is the
                // reverse of the argument order passed to prepareBitmaps.
                originalBgBitmap = it.first
                overlayBitmap = it.second
                erase_restore_canvas_view.setBitmaps(originalBgBitmap, overlayBitmap)
            }, {
                com.gt.a.e(it)
            })
    }

    override fun onStart() {
        super.onStart()
        // The canvas receives eventParams each time the fragment starts.
        erase_restore_canvas_view.setPayloadJson(eventParams)
    }

    override fun onStop() {
        super.onStop()
        // Records whether the canvas reported edits before the time-spent event is logged with the
        // same eventParams.
        eventParams.addJsonBoolean("changes_made", erase_restore_canvas_view.changesMade)
        logTimeSpentEvent(RizzleEvent.in_titan_edit)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws only when arguments exist but lack one of the two image keys. When arguments is
        // null, both checks give null, which is not equal to false, so nothing is thrown.
        if (arguments?.containsKey("overlay_bitmap") == false || arguments?.containsKey("original_bg_bitmap") == false) {
            throw IllegalArgumentException("arguments missing")
        }
        // The file paths are read again from arguments inside the chain. setupViews runs only
        // after all three fields have been assigned.
        disposables += com.sp.b.p(
            {
                overlayBitmap = BitmapFactory.decodeFile(arguments?.getString("overlay_bitmap"))
                originalBgBitmap =
                    BitmapFactory.decodeFile(arguments?.getString("original_bg_bitmap"))
                destinationPath = arguments?.getString("destination_path")
            }
        ).v(com.rp.b.e())
            .z(com.nq.a.d())
            .m {
                postShowCommonLoader()
            }.i {
                postHideCommonLoader()
            }.x({
                setupViews()
            }, {
                com.gt.a.l(it)
            })

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_selection_edit,
            container,
            false
        )
    }


    // Makes the selected tab and its leading icon white and dims the other tab to gray_light. The
    // canvas action is switched first, so the brush matches the highlighted tab.
    private fun updateTabColors(m: Mode) {
        when (m) {
            Mode.RESTORE -> {
                erase_restore_canvas_view.setAction(EraseRestoreCanvasView.EraseMode.RESTORE)
                restore_tv.setTextColor(getColor(R.color.white))
                // Index 0 of getCompoundDrawables is the left drawable of the TextView.
                restore_tv.getCompoundDrawables()[0].setTint(getColor(R.color.white))
                erase_tv.setTextColor(getColor(R.color.gray_light))
                erase_tv.getCompoundDrawables()[0].setTint(getColor(R.color.gray_light))
            }
            Mode.ERASE -> {
                erase_restore_canvas_view.setAction(EraseRestoreCanvasView.EraseMode.ERASE)
                erase_tv.setTextColor(getColor(R.color.white))
                erase_tv.getCompoundDrawables()[0].setTint(getColor(R.color.white))
                restore_tv.setTextColor(getColor(R.color.gray_light))
                restore_tv.getCompoundDrawables()[0].setTint(getColor(R.color.gray_light))
            }
        }
    }

    // Only updates the tab colours and the canvas action. The mode field itself is not changed
    // here.
    private fun applyMode(m: Mode) {
        updateTabColors(m)
    }

    // Returns true only when the canvas reports changes and nothing has been saved or discarded
    // yet, and in that case it opens the discard dialog. In every other case it returns false.
    override fun isPlaybackReady(): Boolean {
        if (!saved && erase_restore_canvas_view.changesMade) {
            showDiscardDialog()
            return true
        }
        return false
    }

    private fun showDiscardDialog() {
        RizzleDialog.newInstance(hostActivity, StatusType.ERROR).setTitle(getStringResource(R.string.text_discard_changes))
            .setMessage(getStringResource(R.string.text_discard_edit))
            .setPositiveText(getStringResource(R.string.text_discard))
            .setNegativeText(getStringResource(R.string.text_save))
            .setListener(object : DialogActionListener {
                // The negative button is labelled as save and runs the same save path as the
                // toolbar text.
                override fun onNegativeAction(dialog: RizzleDialog) {
                    saveSelection()
                }

                override fun onPositiveAction(dialog: RizzleDialog) {
                    // Setting saved before onBackPressed makes isPlaybackReady return false on the
                    // next check, so the dialog does not reopen.
                    saved = true
                    hostActivity?.onBackPressed()
                }
            }).showInActivity()
    }

    private fun saveSelection() {
        // When the canvas has no overlay bitmap, no save chain is built.
        val bitmap = erase_restore_canvas_view.overLayBitmap
        disposables += if (bitmap != null) {
            viewModel.composeBitmap(bitmap, originalBgBitmap)
                .q { it ->
                    it.saveBitmap(destinationPath, 100, Bitmap.CompressFormat.PNG)
                    it.recycle()
                    com.sp.b.f()
                }
                .v(com.rp.b.e())
                .z(com.nq.a.d())
                .m { postShowCommonLoader() }
                .i { postHideCommonLoader() }
                .x({
                    // Sets saved before leaving so the discard dialog is skipped. The empty
                    // "final_bitmap" result only signals that a save happened, and listeners read
                    // the image from the destination path.
                    saved = true
                    setFragmentResult("final_bitmap", bundleOf())
                    (hostActivity as BaseActivity).onBackPressed()
                }, { com.gt.a.e(it) })
        } else null
    }

}
