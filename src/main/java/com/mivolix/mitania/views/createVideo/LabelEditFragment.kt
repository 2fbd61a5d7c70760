/*
 * Lets the user type a label and style it (box type, fill mode, gradient color, alignment and text
 * size), then reports the result to a LabelEditListener. onCreate reads the mode and label from
 * the arguments. onViewCreated hides the controls, wires the adapters, seek bar and click
 * handlers, and restores edit-mode state before styling the LabelEditText. While resumed, a global
 * layout listener pads the root by the keyboard height and fades the controls in the first time a
 * keyboard appears. Saving from the done button or a keyboard back press writes the chosen values
 * into the label and notifies the listener.
 */
package com.mivolix.mitania.views.createVideo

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
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.disable
import com.mivolix.mitania.helpers.getDpToPx
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.dataModels.Label
import com.mivolix.mitania.viewModels.VideoCreationViewModel
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.customViews.label.LabelEditText
import com.mivolix.mitania.views.label.BoxTypeAdapter
import com.mivolix.mitania.views.label.ColorPaletteAdapter
import com.mivolix.mitania.views.label.CustomSeekBar
import com.mivolix.mitania.views.label.LabelConstants
import com.mivolix.mitania.views.label.LabelConstants.GradientColor
import java.util.UUID

/**
 * Acts as the listener for the text field, palette, box type list and seek bar. Every style change
 * ends in onLabelPropertiesChanged, so the preview always reflects the current fields.
 */
class LabelEditFragment : BaseFragment(), LabelEditText.OnKeyBoardBackPressListener,
    ColorPaletteAdapter.ColorSelectionListener, BoxTypeAdapter.BoxTypeListener,
    CustomSeekBar.LabelTextSizeChangeListener {

    /**
     * Stored in the label by name and read back with valueOf, so renaming a constant breaks
     * restoring labels saved under the old name.
     */
    enum class BoxMode {
        FILL,
        SEMI_FILL,
        NONE
    }

    /**
     * Saved by name like BoxMode. TITLE is the only type whose mode cycle reaches NONE.
     */
    enum class BoxType {
        BUBBLE,
        OPINION,
        TITLE
    }

    /**
     * Saved by name. Each value matches a fixed Lottie progress that shows it.
     */
    enum class AlignmentType {
        CENTER,
        START,
        END
    }

    /**
     * Passed through the arguments as its name string and compared as a string, not parsed back.
     */
    enum class Mode {
        CREATE,
        EDIT
    }

    /**
     * After every save, exactly one of created, modified or cleared may fire first (cleared when
     * the text is empty), and onLabelEditingFinished always follows.
     */
    interface LabelEditListener {
        fun onLabelCreated(label: Label)

        fun onLabelModified(label: Label)

        fun onLabelCleared()

        fun onLabelEditingFinished()
    }

    companion object {

        const val MODE = "MODE"
        const val LABEL = "LABEL"

        /**
         * Builds no label here; onCreate creates a fresh one.
         */
        fun newInstance(mode: Mode) = LabelEditFragment().apply {
            arguments = Bundle().apply {
                putString(MODE, mode.name)
            }
        }

        /**
         * The passed label is read back only when mode is EDIT. With CREATE it is ignored and a
         * new label is made.
         */
        fun newInstance(mode: Mode, label: Label) = LabelEditFragment().apply {
            arguments = Bundle().apply {
                putString(MODE, mode.name)
                putParcelable(LABEL, label)
            }
        }
    }

    /**
     * Holds the Mode name, or an empty string when it is absent. populateData treats any value
     * other than CREATE as edit.
     */
    private var mode: String? = null
    /**
     * Assigned only in onCreate when arguments exist, so the fragment must be built through
     * newInstance before its view is created.
     */
    private lateinit var label: Label
    private var labelEditListener: LabelEditListener? = null

    private val model: VideoCreationViewModel by activityViewModels()

    /**
     * White-to-white gradient used until a palette color is picked or one is restored from an
     * edited label.
     */
    private var selectedColor: LabelConstants.GradientColor =
        LabelConstants.GradientColor("#ffffff", "#ffffff")
    private var boxType: BoxType = BoxType.TITLE
    private var boxMode: BoxMode = BoxMode.FILL
    /**
     * Each assignment pushes the alignment to the text field, so it may only be set once the view
     * exists. The initializer does not go through the setter.
     */
    private var alignmentType = AlignmentType.CENTER
        set(value) {
            field = value
            requireView().findViewById<LabelEditText>(R.id.edit_label)?.applyAlignment(value)
        }
    /**
     * Kept so taps during a running animation are ignored and onDestroyView can cancel it.
     */
    internal var alignmentAnimator: ValueAnimator? = null

    private val colorPaletteAdapter = ColorPaletteAdapter()
    private val boxTypeAdapter = BoxTypeAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before initViews so the controls stay invisible until the keyboard listener fades
        // them in.
        fadeOutViews()
        initViews()
    }

    /**
     * Uses alpha 0 rather than hiding, so the views keep their layout space and the "alpha"
     * animators can raise them to 1.
     */
    private fun fadeOutViews() {
        requireView().findViewById<RecyclerView>(R.id.rv_color_palette).alpha = 0f
        requireView().findViewById<RecyclerView>(R.id.rv_box_type).alpha = 0f
        requireView().findViewById<View>(R.id.separator).alpha = 0f
        requireView().findViewById<LottieAnimationView>(R.id.alignment_type).alpha = 0f
        requireView().findViewById<AppCompatImageView>(R.id.box_mode).alpha = 0f
        requireView().findViewById<TextView>(R.id.save_text_view).alpha = 0f
        requireView().findViewById<CustomSeekBar>(R.id.seek_bar).alpha = 0f
    }

    private fun initViews() {
        requireView().findViewById<AppCompatImageView>(R.id.back_icon).gone()
        requireView().findViewById<TextView>(R.id.save_text_view).show()
        requireView().findViewById<TextView>(R.id.save_text_view).setText(R.string.text_done)

        initLabelTextView()
        initSeekBar()
        initColorPaletteRecyclerView()
        initBoxModeRecyclerView()
        initClickListeners()

        // Comes last because it relies on the adapters, seek bar and text field set up above.
        populateData()
    }

    private fun initLabelTextView() {
        requireView().findViewById<LabelEditText>(R.id.edit_label)
            .label = label
        requireView().findViewById<LabelEditText>(R.id.edit_label)
            .setOnKeyBoardBackPressListener(this@LabelEditFragment)
    }

    private fun initSeekBar() {
        requireView().findViewById<CustomSeekBar>(R.id.seek_bar)
            .setRange(getDpToPx(18f), getDpToPx(50f))
        requireView().findViewById<CustomSeekBar>(R.id.seek_bar)
            .progress = label.textSize
        requireView().findViewById<CustomSeekBar>(R.id.seek_bar)
            .labelTextSizeChangeListener = this@LabelEditFragment

    }

    private fun initColorPaletteRecyclerView() {
        colorPaletteAdapter.setListener(this@LabelEditFragment)
        requireView().findViewById<RecyclerView>(R.id.rv_color_palette).run {
            layoutManager = LinearLayoutManager(this@LabelEditFragment.context, RecyclerView.HORIZONTAL, false)
            adapter = colorPaletteAdapter
            setHasFixedSize(true)
            // With no item animator, selection changes redraw without change animations.
            itemAnimator = null
        }
    }

    private fun initBoxModeRecyclerView() {
        boxTypeAdapter.setListener(this@LabelEditFragment)
        requireView().findViewById<RecyclerView>(R.id.rv_box_type).run {
            layoutManager = LinearLayoutManager(this@LabelEditFragment.context, RecyclerView.HORIZONTAL, false)
            adapter = boxTypeAdapter
        }
    }

    private fun initClickListeners() {
        requireView().findViewById<TextView>(R.id.save_text_view).run {
            touch {
                // Disables the done view before saving so further touches cannot save twice; it is
                // not re-enabled here.
                it.disable()
                onLabelSaved()
            }
        }
        requireView().findViewById<AppCompatImageView>(R.id.box_mode).click {
            // Advances the mode, swapping the icon and updating the type list, then restyles the
            // preview.
            setBoxMode(getNextBoxMode())
            onLabelPropertiesChanged()
        }
        requireView().findViewById<LottieAnimationView>(R.id.alignment_type).click {
            // Skips taps while a slice is still playing, so the alignment never runs ahead of the
            // icon.
            if(alignmentAnimator != null && alignmentAnimator!!.isRunning) return@click
            val startProgress: Float
            val endProgress: Float
            // Each tap moves CENTER, START, END, back to CENTER and plays that slice of the Lottie
            // animation. From CENTER it plays 0.01 to 0.3 and lands on START, matching the 0.3
            // that populateData uses for START.
            when (alignmentType) {
                AlignmentType.CENTER -> {
                    startProgress = 0.01f
                    endProgress = 0.3f
                    alignmentType = AlignmentType.START
                }
                AlignmentType.START -> {
                    startProgress = 0.4f
                    endProgress = 0.6f
                    alignmentType = AlignmentType.END
                }
                AlignmentType.END -> {
                    startProgress = 0.8f
                    endProgress = 1f
                    alignmentType = AlignmentType.CENTER
                }
            }
            // A new 500 ms animator is made per tap; its update listener writes each value into
            // the animation's progress.
            alignmentAnimator = ValueAnimator.ofFloat(startProgress, endProgress)
            alignmentAnimator?.apply {
                addUpdateListener { valueAnimator: ValueAnimator ->
                    requireView().findViewById<LottieAnimationView>(R.id.alignment_type).progress =
                        valueAnimator.animatedValue as Float
                }
                duration = 500L
            }
            alignmentAnimator?.start()

        }

    }

    private fun onLabelPropertiesChanged() {
        // Applies all three style fields together, so each setter that changes one must call this
        // afterwards.
        requireView().findViewById<LabelEditText>(R.id.edit_label)
            ?.applyStyle(boxMode, boxType, selectedColor)
    }

    private fun onLabelSaved() {
        val labelEditText = requireView().findViewById<LabelEditText>(R.id.edit_label)
        // A null text becomes an empty string, which then counts as clearing the label.
        val text = labelEditText.text?.toString() ?: ""

        label.text = text
        label.boxMode = boxMode.name
        label.boxType = boxType.name

        label.startColor = selectedColor.startColor
        label.endColor = selectedColor.endColor

        // Looks up box type, then mode, then color. A miss at any level stores an empty
        // bgResourceId.
        val bgResourceId = LabelConstants.boxTypeColorMap[boxType]?.get(boxMode)
                ?.get(selectedColor)
        label.bgResourceId = bgResourceId ?: ""
        label.alignmentType = alignmentType.name

        // Both modes report cleared when the text is empty; only non-empty text is created or
        // modified.
        if (mode == Mode.CREATE.name) {
            if (text.isEmpty())
                labelEditListener?.onLabelCleared()
            else
                labelEditListener?.onLabelCreated(label)
        } else if (mode == Mode.EDIT.name) {
            if (text.isEmpty())
                labelEditListener?.onLabelCleared()
            else
                labelEditListener?.onLabelModified(label)
        }
        // Focus is dropped and the keyboard hidden before the listener is told editing is
        // finished.
        labelEditText.clearFocus()
        hideKeyBoard(labelEditText)
        labelEditListener?.onLabelEditingFinished()
    }

    private fun populateData() {
        if (mode == Mode.CREATE.name) {
            // Type is set before setBoxMode, which hands the current type to the adapter.
            boxType = BoxType.TITLE
            setBoxMode(BoxMode.FILL)
            alignmentType = AlignmentType.CENTER
        } else {
            // Edit label
            val boxType = BoxType.valueOf(label.boxType)
            // valueOf throws if the stored name is not a constant of this enum.
            boxTypeAdapter.selectBoxType(boxType)
            this.boxType = boxType

            setBoxMode(BoxMode.valueOf(label.boxMode))

            val startSelectedColor = label.startColor
            val endSelectedColor = label.endColor
            val gradientColor: GradientColor = GradientColor(
                startSelectedColor
                    ,
                endSelectedColor
            )
            selectedColor = LabelConstants.GradientColor(
                gradientColor.startColor
                    ,
                gradientColor.endColor
            )
            // The palette is told which color to highlight, while selectedColor drives styling and
            // the background lookup.
            colorPaletteAdapter.selectColor(gradientColor)

            val alignmentType = AlignmentType.valueOf(label.alignmentType)

            val animationView =
                requireView().findViewById<LottieAnimationView>(R.id.alignment_type)
            // These progress values are the end points of the click slices: START ends at 0.3, END
            // at 0.6 and CENTER at 1.
            when (alignmentType) {
                AlignmentType.CENTER ->
                    animationView.progress = 1f
                AlignmentType.START ->
                    animationView.progress = 0.3f
                AlignmentType.END ->
                    animationView.progress = 0.6f

            }
            // Assigned through the setter so the restored alignment reaches the text field.
            this.alignmentType = alignmentType
        }
        onLabelPropertiesChanged()
    }

    /**
     * Keeps the field, the mode icon and the type list's state in step; boxType must already hold
     * the intended type.
     */
    private fun setBoxMode(boxMode: BoxMode) {
        this.boxMode = boxMode
        setBoxModeDrawable()
        boxTypeAdapter.updateTypesForState(boxType, boxMode)
    }

    private fun setBoxModeDrawable() {
        when (boxMode) {
            BoxMode.FILL -> requireView().findViewById<AppCompatImageView>(R.id.box_mode)
                ?.setImageResource(R.drawable.ic_filled_mode)
            BoxMode.SEMI_FILL -> requireView().findViewById<AppCompatImageView>(R.id.box_mode)
                ?.setImageResource(R.drawable.ic_stroke_mode)
            BoxMode.NONE -> requireView().findViewById<AppCompatImageView>(R.id.box_mode)
                ?.setImageResource(R.drawable.ic_default_mode)
        }
    }

    /**
     * TITLE cycles FILL, SEMI_FILL, NONE. Other types cycle FILL, SEMI_FILL, FILL, so for example
     * a BUBBLE never reaches NONE.
     */
    private fun getNextBoxMode(): BoxMode = when (boxMode) {
        BoxMode.FILL -> BoxMode.SEMI_FILL
        BoxMode.SEMI_FILL -> {
            if (boxType == LabelEditFragment.BoxType.TITLE) {
                LabelEditFragment.BoxMode.NONE
            } else {
                LabelEditFragment.BoxMode.FILL
            }
        }
        BoxMode.NONE -> BoxMode.FILL
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mode = it.getString(MODE, "") ?: ""
            // In EDIT mode the parceled label is used. Otherwise, or if none was passed, a new
            // label is tied to the view model's segment id and given a random UUID.
            label = (if (mode == Mode.EDIT.name) it.getParcelable<Label>(LABEL) else null)
                ?: Label(model.segmentWrapper.id).apply {
                    id = UUID.randomUUID().toString()
                }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_label_edit, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Attached on every resume and removed in onPause, so only one registration exists while
        // visible.
        attachGlobalLayoutListener()
        requireView().findViewById<LabelEditText>(R.id.edit_label).requestFocus()
        showKeyBoard(requireView().findViewById<LabelEditText>(R.id.edit_label))
    }


    /**
     * The view observed for layout changes, kept so onPause can unregister from the same one.
     */
    private var childOfContent: View? = null
    private fun attachGlobalLayoutListener() {
        // Observes the first child of the activity's content frame, so resizing from the keyboard
        // is seen.
        childOfContent = (activity?.findViewById(android.R.id.content) as? FrameLayout)?.getChildAt(0)
        childOfContent?.viewTreeObserver?.addOnGlobalLayoutListener(canvasGlobalLayoutListener)
    }


    /**
     * Zero means no keyboard has been seen yet. It blocks re-padding for an unchanged height and
     * limits the fade-in to once.
     */
    private var lastKeyboardHeight: Int = 0
    private val canvasGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val r = Rect()
            requireView().findViewById<ConstraintLayout>(R.id.root)?.getWindowVisibleDisplayFrame(r)
            val screenHeight = requireView().findViewById<ConstraintLayout>(R.id.root).height
            // Root height minus visible frame height. A root of 2000 px with 1200 px visible gives
            // 800, above the 500 px quarter, so the keyboard counts as open. Smaller values, as
            // when it closes, leave padding unchanged.
            val keyboardHeight = screenHeight - (r.bottom - r.top)
            if (keyboardHeight > screenHeight / 4 && lastKeyboardHeight != keyboardHeight) {
                requireView().findViewById<ConstraintLayout>(R.id.root)
                    .setPadding(
                        requireView().findViewById<ConstraintLayout>(R.id.root).paddingLeft,
                        requireView().findViewById<ConstraintLayout>(R.id.root).paddingTop,
                        requireView().findViewById<ConstraintLayout>(R.id.root).paddingRight,
                        keyboardHeight
                    )
                // Only the first detected keyboard triggers the fade-in; later height changes just
                // re-pad.
                if (lastKeyboardHeight == 0) {
                    startFadeInAnimation()
                }
                lastKeyboardHeight = keyboardHeight
            }
        }
    }

    /**
     * Raises every control hidden in fadeOutViews to full alpha.
     */
    private fun startFadeInAnimation() {
        val fadeInAnimator1 = ObjectAnimator.ofFloat(
                requireView().findViewById<RecyclerView>(R.id.rv_color_palette), "alpha", 1f
        )
        val fadeInAnimator2 = ObjectAnimator.ofFloat(
                requireView().findViewById<RecyclerView>(R.id.rv_box_type), "alpha", 1f
        )
        val fadeInAnimator3 = ObjectAnimator.ofFloat(
                requireView().findViewById<View>(R.id.separator), "alpha", 1f
        )
        val fadeInAnimator4 = ObjectAnimator.ofFloat(
                requireView().findViewById<LottieAnimationView>(R.id.alignment_type), "alpha", 1f
        )
        val fadeInAnimator5 = ObjectAnimator.ofFloat(
                requireView().findViewById<AppCompatImageView>(R.id.box_mode), "alpha", 1f
        )
        val fadeInAnimator6 = ObjectAnimator.ofFloat(
                requireView().findViewById<TextView>(R.id.save_text_view), "alpha", 1f
        )
        val fadeInAnimator7 = ObjectAnimator.ofFloat(
            requireView().findViewById<CustomSeekBar>(R.id.seek_bar), "alpha", 1f
        )
        // All seven animators run together over 500 ms.
        AnimatorSet().apply {
            play(fadeInAnimator1).with(fadeInAnimator2).with(fadeInAnimator3)
                .with(fadeInAnimator4).with(fadeInAnimator5).with(fadeInAnimator6)
                .with(fadeInAnimator7)
            duration = 500L
        }.start()
    }
    override fun onPause() {
        super.onPause()
        // Unregisters so layout passes while paused no longer call requireView in the listener.
        removeGlobalLayoutListener()
    }

    private fun removeGlobalLayoutListener() {
        childOfContent?.viewTreeObserver?.removeOnGlobalLayoutListener(canvasGlobalLayoutListener)
        childOfContent = null
    }

    override fun onDestroyView() {
        // Callbacks are dropped here, so a recreated view needs setLabelEditListener called again.
        // This runs before super while requireView still works.
        labelEditListener = null
        requireView().findViewById<CustomSeekBar>(R.id.seek_bar)
            .labelTextSizeChangeListener = null
        requireView().findViewById<LabelEditText>(R.id.edit_label).clearLabel()
        requireView().findViewById<ConstraintLayout>(R.id.root).clearFocus()
        clearAdapters()
        alignmentAnimator?.cancel()
        super.onDestroyView()
    }

    /**
     * The adapters are fields that outlive the view, so they are detached from the RecyclerViews
     * being destroyed.
     */
    private fun clearAdapters() {
        requireView().findViewById<RecyclerView>(R.id.rv_color_palette).adapter = null
        requireView().findViewById<RecyclerView>(R.id.rv_box_type).adapter = null
    }

    override fun onBoxTypeSelected(type: BoxType) {
        // Stores the type and restyles; the mode is left as is, even NONE after switching away
        // from TITLE.
        boxType = type
        onLabelPropertiesChanged()
    }

    override fun onColorSelected(color: GradientColor) {
        selectedColor = color
        onLabelPropertiesChanged()
    }

    override fun onKeyBoardBackPress() {
        // A keyboard back press saves exactly as the done button does.
        onLabelSaved()
    }

    override fun onLabelSizeChanged(size: Int) {
        // Sizes from the seek bar are pixels, matching its pixel range.
        requireView().findViewById<LabelEditText>(R.id.edit_label).setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
    }

    fun setLabelEditListener(labelEditListener: LabelEditListener) {
        // Nothing is reported on save unless this is called before saving.
        this.labelEditListener = labelEditListener
    }


}
