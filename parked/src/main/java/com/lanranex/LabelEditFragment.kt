/*
 * Hosts an editor for one text label: the user types text, picks a box type, box fill mode,
 * gradient color, alignment and text size, and the result is reported to a LabelEditListener.
 * onCreate reads the mode and label from the arguments. onViewCreated makes the controls
 * transparent, wires them up and restores the label's saved state. onResume focuses the text
 * field, shows the keyboard and starts watching layout changes, which pad the root by the keyboard
 * height and fade the controls in the first time the keyboard shows. Each control changes one of
 * the style fields and restyles the LabelEditText, and saveLabel copies those fields into the
 * label before calling the listener.
 */
package com.lanranex

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.draterel.LabelConstants
import com.draterel.LabelConstants.GradientColor
import com.app.resources.getString2
import com.zalvovel.CreationViewModel
import com.nexus.math.dpToPx
import com.nexus.math.disableView
import com.nexus.math.hideView
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.showView
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.dataModels.Label
import com.mivolix.mitania.views.customViews.label.LabelEditText
import com.mivolix.mitania.views.label.BoxTypeAdapter
import com.mivolix.mitania.views.label.ColorPaletteAdapter
import com.mivolix.mitania.views.label.CustomSeekBar
import java.util.UUID

class LabelEditFragment : BaseUploadFragment(), LabelEditText.OnKeyBoardBackPressListener,
    ColorPaletteAdapter.ColorSelectionListener, BoxTypeAdapter.BoxTypeListener,
    CustomSeekBar.LabelTextSizeChangeListener {

    /**
     * Callbacks for the host. Each save calls exactly one of created, edited or discarded when
     * mode is CREATE or EDIT, then always calls onLabelEditDone.
     */
    interface LabelEditListener {
        fun onLabelEditDone()
        fun onLabelCreated(label: Label, bubbleHeight: Int, bubbleWidth: Int)
        fun onLabelEdited(label: Label, bubbleHeight: Int, bubbleWidth: Int)
        fun onLabelDiscarded()
    }

    companion object FACTORY {
        /**
         * Only the mode name goes into the arguments, so onCreate builds a fresh label. The
         * fragment must be made through one of these factories, because onCreate only sets the
         * lateinit label when arguments exist.
         */
        fun createFragment(mode: EditMode): LabelEditFragment {
            val fragment = LabelEditFragment()
            val bundle = Bundle()
            bundle.putString("MODE", mode.name)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * The parcelled label is read only when the mode is EDIT. With CREATE it is ignored and a
         * new label is made.
         */
        fun createFragmentWithLabel(mode: EditMode, label: Label): LabelEditFragment {
            val fragment = LabelEditFragment()
            val bundle = Bundle()
            bundle.putString("MODE", mode.name)
            bundle.putParcelable("LABEL", label)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Only each value's name is stored, and the rest of the class compares it against the literals
     * "CREATE" and "EDIT".
     */
    enum class EditMode {
        CREATE, EDIT
    }

    /**
     * Drives the alignment button's Lottie progress. Taps are ignored while it runs, and it is
     * cancelled on save and when the view is destroyed.
     */
    private var animator: ValueAnimator? = null

    private val tag = "LabelEdit"

    /**
     * Holds the EditMode name. Any other value makes saveLabel skip the created, edited and
     * discarded callbacks and only report done.
     */
    private var mode: String? = null

    /**
     * Zero means the keyboard hasn't been seen yet. Nothing here resets it, so the fade-in runs
     * once per fragment instance.
     */
    private var keyboardHeight: Int = 0

    private var labelEditListener: LabelEditListener? = null

    /**
     * Kept so the layout listener is removed from the same view tree it was added to.
     */
    private var rootView: View? = null

    /**
     * Starting color for a new label. In CREATE mode loadLabelState leaves it as is, so a new
     * label starts white.
     */
    private var selectedColor = GradientColor("#ffffff", "#ffffff")

    /**
     * These names are written into Label's string fields and parsed back with valueOf, so renaming
     * a constant breaks labels saved with the old name.
     */
    enum class BoxType { BUBBLE, OPINION, TITLE }

    enum class BoxMode { FILL, SEMI_FILL, NONE }

    enum class AlignmentType { CENTER, START, END }

    private var boxType: BoxType = BoxType.TITLE

    private var boxMode: BoxMode = BoxMode.FILL

    private var alignmentType: AlignmentType = AlignmentType.CENTER

    private lateinit var label: Label

    /**
     * The adapters are fields and outlive the fragment's view. clearAdapters detaches them in
     * onDestroyView.
     */
    private val colorPaletteAdapter = ColorPaletteAdapter()

    private val boxTypeAdapter = BoxTypeAdapter()

    /**
     * Scoped to the activity, so this fragment shares the creation state with its host.
     * createLabel reads the segment id from it.
     */
    private val viewModel: CreationViewModel by activityViewModels()

    /**
     * Held in a field so removeLayoutListener passes the same instance that addLayoutListener
     * registered.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        onGlobalLayout()
    }

    // region KeyBoard handling

    private fun addLayoutListener() {
        // Takes the first child of the activity's content frame. If there is no activity or the
        // content isn't a FrameLayout, rootView stays null and no listener is registered.
        rootView = (getHostActivity()?.findViewById<View>(
            android.R.id.content
        ) as? FrameLayout?)?.getChildAt(0)
        rootView?.viewTreeObserver?.addOnGlobalLayoutListener(
            globalLayoutListener
        )
    }

    /**
     * Works out the keyboard height from the visible window frame. For example, a 2000 px root
     * with a 1200 px visible frame gives 800, which is over 2000/4 = 500, so the bottom padding
     * becomes 800. A 100 px system bar stays under the quarter and is ignored.
     */
    private fun onGlobalLayout() {

        val r = Rect()
        val keypadHeight: Int
        val view = view?.findViewById<ConstraintLayout>(R.id.root_layout)
        view?.getWindowVisibleDisplayFrame(r)
        // This needs the fragment view to exist. The listener is removed in onPause so it doesn't
        // fire after the view is gone.
        val screenHeight = view!!.height

        keypadHeight = screenHeight - (r.bottom - r.top)
        if (keypadHeight > screenHeight / 4) { // if more than a quarter of the layout is covered, it's probably a keyboard

            // Changing the padding triggers another layout pass and calls this again. The equality
            // check ends that cycle and skips work when the height hasn't changed.
            if (keyboardHeight != keypadHeight) {

                view.setPadding(
                    view.paddingLeft,
                    view.paddingTop,
                    view.paddingRight,
                    keypadHeight
                )

                if (keyboardHeight == 0) {
                    animateViewsIn()
                }
                keyboardHeight = keypadHeight
            }
        }
    }

    /**
     * The layout listener is added here and removed in onPause, so it is active only while the
     * fragment is resumed.
     */
    override fun onResume() {
        super.onResume()

        addLayoutListener()

        view?.findViewById<LabelEditText>(R.id.edit_label)!!.requestFocus()
        showKeyboard(view?.findViewById<LabelEditText>(R.id.edit_label)!!)
    }

    override fun onPause() {
        super.onPause()
        removeLayoutListener()
    }

    // endregion

    override fun onBackPressed() {
        saveLabel()
    }

    override fun getScreenName(): String {
        return tag
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { bundle ->
            mode = bundle.getString("MODE") ?: ""
            // In EDIT mode without a parcelled label, it falls back to a fresh label, but
            // loadLabelState still takes the EDIT path.
            label = if (mode == "EDIT") {
                bundle.getParcelable("LABEL") ?: createLabel()
            } else createLabel()
        }

    }

    /**
     * Each new label gets the current segment's id and a random UUID as its own id.
     */
    private fun createLabel(): Label {
        return Label(viewModel.getSegmentWrapper().getId()).apply {
            id = UUID.randomUUID().toString()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_label_edit, container, false)

    /**
     * The controls are made transparent before setup. animateViewsIn brings them back once the
     * keyboard is detected.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideViews()
        setupViews()
    }

    /**
     * Unhooks listeners and adapters before the view goes away. Because labelEditListener is
     * cleared here, the host must set it again if the view is recreated.
     */
    override fun onDestroyView() {
        labelEditListener = null
        animator?.cancel()
        view?.findViewById<CustomSeekBar>(R.id.size_seekbar)!!.setLabelTextSizeChangeListener(null)
        view?.findViewById<LabelEditText>(R.id.edit_label)!!.clearLabel()
        view?.findViewById<ConstraintLayout>(R.id.root_layout)!!.clearFocus()
        clearAdapters()
        super.onDestroyView()
    }

    /**
     * loadLabelState runs last because it drives the adapters and the edit text that the setup
     * calls above attach.
     */
    private fun setupViews() {
        view?.findViewById<AppCompatImageView>(R.id.back_icon)!!.hideView()
        view?.findViewById<TextView>(R.id.save_text_view)!!.showView()
        view?.findViewById<TextView>(R.id.save_text_view)!!.text = getString2(R.string.text_done)

        setupLabelEditText()
        setupSeekBar()
        setupColorList()
        setupBoxTypeList()

        setupClickListeners()

        loadLabelState()
    }

    /**
     * Any running alignment animation is cancelled first so it can't write progress after the
     * save.
     */
    private fun saveLabel() {
        if (animator?.isRunning == true)
            animator?.cancel()

        // Whitespace-only input becomes "", which counts as empty below and discards the label.
        // Non-blank text is kept untrimmed, for example " hi ".
        val text = view?.findViewById<LabelEditText>(R.id.edit_label)!!.text?.toString().orEmpty()
            .takeIf { it.isNotBlank() } ?: ""
        label.text = text
        label.boxMode = boxMode.name
        label.boxType = boxType.name
        label.startColor = selectedColor.startColor
        label.endColor = selectedColor.endColor
        // The background is looked up in three steps: boxType, then boxMode, then selectedColor.
        // If any step is missing, it falls back to "".
        label.bgResourceId =
            LabelConstants.gradientDrawables[boxType]?.get(boxMode)?.get(selectedColor) ?: ""
        label.alignmentType = alignmentType.name


        // The listener gets the edit text's current measured height and width along with the
        // label.
        if (mode == "CREATE") {
            if (text.isEmpty()) {
                labelEditListener?.onLabelDiscarded()
            } else {
                labelEditListener?.onLabelCreated(
                    label,
                    view?.findViewById<LabelEditText>(R.id.edit_label)!!.height,
                    view?.findViewById<LabelEditText>(R.id.edit_label)!!.width
                )
            }
        } else if (mode == "EDIT") {
            if (text.isEmpty()) {
                labelEditListener?.onLabelDiscarded()
            } else {
                labelEditListener?.onLabelEdited(
                    label,
                    view?.findViewById<LabelEditText>(R.id.edit_label)!!.height,
                    view?.findViewById<LabelEditText>(R.id.edit_label)!!.width
                )
            }
        }
        // This runs for every outcome, including a discard, so the host always gets
        // onLabelEditDone after the keyboard is hidden.
        view?.findViewById<LabelEditText>(R.id.edit_label)!!.clearFocus()
        hideKeyboard(view?.findViewById<LabelEditText>(R.id.edit_label)!!)
        labelEditListener?.onLabelEditDone()
    }

    /**
     * CREATE applies fixed defaults and keeps the starting white color. Otherwise the state comes
     * from the label's stored names and colors.
     */
    private fun loadLabelState() {
        if (mode == "CREATE") {
            boxType = BoxType.TITLE
            boxMode = BoxMode.FILL
            alignmentType = AlignmentType.CENTER
            setAlignmentType(alignmentType)
            setBoxMode(boxMode)

        } else {
            // valueOf throws IllegalArgumentException if the stored string isn't an exact BoxType
            // name. The same holds for boxMode and alignmentType below.
            boxType = BoxType.valueOf(label.boxType)
            boxTypeAdapter.selectBoxType(boxType)
            boxMode = BoxMode.valueOf(label.boxMode)
            val color = GradientColor(label.startColor, label.endColor)
            // selectedColor gets its own GradientColor with the same two colors, separate from the
            // instance passed to the adapter.
            selectedColor = GradientColor(color.startColor, color.endColor)
            colorPaletteAdapter.selectColor(color)
            alignmentType = AlignmentType.valueOf(label.alignmentType)
            // These progress values match where the tap animations stop: 0.3 for START, 0.6 for
            // END and 1 for CENTER. The Lottie icon then shows the restored alignment without
            // playing.
            when (alignmentType) {
                AlignmentType.CENTER -> {
                    view?.findViewById<LottieAnimationView>(R.id.alignment_type)!!.progress = 1f
                }
                AlignmentType.START -> {
                    view?.findViewById<LottieAnimationView>(R.id.alignment_type)!!.progress = 0.3f
                }
                AlignmentType.END -> {
                    view?.findViewById<LottieAnimationView>(R.id.alignment_type)!!.progress = 0.6f
                }
            }
            setAlignmentType(alignmentType)
            setBoxMode(boxMode)
        }
        updateEditLabel()
    }

    private fun removeLayoutListener() {
        if (rootView != null)
            rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(globalLayoutListener)

        rootView = null
    }

    // region set data

    private fun setupLabelEditText() {
        view?.findViewById<LabelEditText>(R.id.edit_label)!!.setLabel(label)
        view?.findViewById<LabelEditText>(R.id.edit_label)!!.setOnKeyBoardBackPressListener(this)
    }

    private fun setupSeekBar() {
        // The size range is 18 to 50 dp, converted to pixels. This matches onLabelSizeChanged,
        // which applies sizes in pixel units.
        view?.findViewById<CustomSeekBar>(R.id.size_seekbar)!!.setRange(dpToPx(18f), dpToPx(50f))
        view?.findViewById<CustomSeekBar>(R.id.size_seekbar)!!.setProgress(label.textSize)
        view?.findViewById<CustomSeekBar>(R.id.size_seekbar)!!
            .setLabelTextSizeChangeListener(this)
    }

    private fun setupColorList() {
        colorPaletteAdapter.setListener(this)

        view?.findViewById<RecyclerView>(R.id.color_list)!!.layoutManager =
            LinearLayoutManager(
                context, LinearLayoutManager.HORIZONTAL, false
            )
        view?.findViewById<RecyclerView>(R.id.color_list)!!.adapter = colorPaletteAdapter
        view?.findViewById<RecyclerView>(R.id.color_list)!!.setHasFixedSize(true)
        // Removing the item animator turns off the default change animations when the selection
        // moves in the color list.
        view?.findViewById<RecyclerView>(R.id.color_list)!!.itemAnimator = null
    }

    private fun setupBoxTypeList() {
        boxTypeAdapter.setListener(this)

        view?.findViewById<RecyclerView>(R.id.box_type_list)!!.layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.HORIZONTAL, false
        )
        view?.findViewById<RecyclerView>(R.id.box_type_list)!!.adapter = boxTypeAdapter
    }

    private fun setupClickListeners() {
        // The Done button is disabled on the first tap so a second tap can't save twice.
        view?.findViewById<TextView>(R.id.save_text_view)!!.setTouchScaleFeedback { v ->
            v.disableView()
            saveLabel()
        }

        // Each tap moves to the next fill mode, updates the icon and the box type list, then
        // restyles the label.
        view?.findViewById<AppCompatImageView>(R.id.box_mode)!!.setDebouncedClickAction {
            boxMode = computeNextBoxMode()
            setBoxMode(boxMode)
            updateEditLabel()
        }

        // Alignment cycles CENTER to START to END to CENTER. The new alignment is applied at once,
        // while the icon plays the matching part of its animation over 500 ms.
        view?.findViewById<LottieAnimationView>(R.id.alignment_type)!!.setDebouncedClickAction {
            if (animator?.isRunning == true)
                return@setDebouncedClickAction

            when (alignmentType) {
                AlignmentType.CENTER -> {
                    animator = ValueAnimator.ofFloat(0.01f, 0.3f)
                    setAlignmentType(AlignmentType.START)
                }
                AlignmentType.START -> {
                    animator = ValueAnimator.ofFloat(0.4f, 0.6f)
                    setAlignmentType(AlignmentType.END)
                }
                AlignmentType.END -> {
                    animator = ValueAnimator.ofFloat(0.8f, 1f)
                    setAlignmentType(AlignmentType.CENTER)
                }
            }
            animator?.addUpdateListener { animation ->

                view?.findViewById<LottieAnimationView>(R.id.alignment_type)!!.progress =
                    animation?.animatedValue as Float
            }

            animator?.duration = 500
            animator?.start()
        }
    }

    /**
     * Detaching the adapters stops the RecyclerViews from holding adapters that outlive this view.
     */
    private fun clearAdapters() {
        view?.findViewById<RecyclerView>(R.id.color_list)!!.adapter = null
        view?.findViewById<RecyclerView>(R.id.box_type_list)!!.adapter = null
    }

    // endregion

    // region Listeners

    override fun onColorSelected(color: GradientColor) {
        selectedColor = color
        updateEditLabel()
    }

    override fun onBoxTypeSelected(type: BoxType) {
        boxType = type
        updateEditLabel()
    }

    /**
     * The size arrives in pixels and is applied with COMPLEX_UNIT_PX, so it isn't scaled again as
     * sp.
     */
    override fun onLabelSizeChanged(size: Int) {
        view?.findViewById<LabelEditText>(R.id.edit_label)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            size.toFloat())
    }

    /**
     * Must be set after each view creation, because onDestroyView clears it. If it is unset, saves
     * finish silently.
     */
    fun setLabelEditListener(labelEditListener: LabelEditListener) {
        this.labelEditListener = labelEditListener
    }

    // endregion

    // region util

    private fun setBoxMode(mode: BoxMode) {
        boxMode = mode
        updateBoxModeIcon()
        boxTypeAdapter.updateTypesForState(boxType, mode)
    }

    private fun updateBoxModeIcon() {
        when (boxMode) {
            BoxMode.FILL -> view?.findViewById<AppCompatImageView>(R.id.box_mode)
                ?.setImageResource(R.drawable.ic_filled_mode)
            BoxMode.SEMI_FILL -> view?.findViewById<AppCompatImageView>(R.id.box_mode)
                ?.setImageResource(R.drawable.ic_stroke_mode)
            BoxMode.NONE -> view?.findViewById<AppCompatImageView>(R.id.box_mode)
                ?.setImageResource(R.drawable.ic_default_mode)
        }
    }

    /**
     * Both the field and the edit text's alignment change here. saveLabel reads the field.
     */
    private fun setAlignmentType(type: AlignmentType) {
        alignmentType = type
        view?.findViewById<LabelEditText>(R.id.edit_label)?.applyAlignment(type)
    }

    /**
     * Restyles the preview from the current mode, type and color. It does nothing while the view
     * is absent.
     */
    private fun updateEditLabel() {
        view?.findViewById<LabelEditText>(R.id.edit_label)
            ?.applyStyle(boxMode, boxType, selectedColor)
    }

    /**
     * Only TITLE uses NONE. For example, BUBBLE goes from SEMI_FILL straight back to FILL, while
     * TITLE goes FILL, SEMI_FILL, NONE, FILL.
     */
    private fun computeNextBoxMode(): BoxMode {
        return when (boxMode) {
            BoxMode.FILL -> BoxMode.SEMI_FILL
            BoxMode.SEMI_FILL -> {
                if (boxType == BoxType.TITLE) {
                    BoxMode.NONE
                } else {
                    BoxMode.FILL
                }
            }
            BoxMode.NONE -> BoxMode.FILL
        }
    }

    // endregion

    // region Animation

    private fun animateViewsIn() {
        val firstListAnim =
            ObjectAnimator.ofFloat(view?.findViewById<RecyclerView>(R.id.color_list), "alpha", 1f)
        val secondListAnim =
            ObjectAnimator.ofFloat(view?.findViewById<RecyclerView>(R.id.box_type_list), "alpha", 1f)
        val boxFeatureAnim = ObjectAnimator.ofFloat(view?.findViewById<View>(R.id.box_features), "alpha", 1f)
        val alignBtnAnim = ObjectAnimator.ofFloat(view?.findViewById<LottieAnimationView>(R.id.alignment_type), "alpha", 1f)
        val boxModeBtnAnim =
            ObjectAnimator.ofFloat(view?.findViewById<AppCompatImageView>(R.id.box_mode), "alpha", 1f)
        val saveBtnAnim = ObjectAnimator.ofFloat(view?.findViewById<TextView>(R.id.save_text_view), "alpha", 1f)

        val sizeBarAnim =
            ObjectAnimator.ofFloat(view?.findViewById<CustomSeekBar>(R.id.size_seekbar), "alpha", 1f)

        val animatorSet = AnimatorSet()
        animatorSet.play(firstListAnim).with(secondListAnim).with(boxFeatureAnim)
            .with(alignBtnAnim).with(boxModeBtnAnim).with(saveBtnAnim).with(sizeBarAnim)
        animatorSet.duration = 500
        animatorSet.start()
    }

    /**
     * Sets alpha on exactly the seven views that animateViewsIn fades back in. Keep the two lists
     * matched, or a control stays invisible.
     */
    private fun hideViews() {
        view?.findViewById<RecyclerView>(R.id.color_list)!!.alpha = 0f
        view?.findViewById<RecyclerView>(R.id.box_type_list)!!.alpha = 0f
        view?.findViewById<View>(R.id.box_features)!!.alpha = 0f
        view?.findViewById<LottieAnimationView>(R.id.alignment_type)!!.alpha = 0f
        view?.findViewById<AppCompatImageView>(R.id.box_mode)!!.alpha = 0f
        view?.findViewById<TextView>(R.id.save_text_view)!!.alpha = 0f
        view?.findViewById<CustomSeekBar>(R.id.size_seekbar)!!.alpha = 0f
    }


    // endregion
}
