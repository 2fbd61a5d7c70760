/*
 * Lets the user adjust the brightness, contrast and saturation of a template's image on a canvas,
 * then writes the result back to the template's files. onViewCreated decodes the template's
 * bitmaps, and only after that work finishes does bindControls wire three sliders. Each slider
 * stores its value, rebuilds the shared colorMatrix through createColorFilter and tints the
 * canvas's first image view. saveChanges applies that same matrix to the decoded align bitmap,
 * writes it and the rendered subject as PNGs, sets the fragment result and goes back. The saved
 * flag, set after saving or discarding, stops isPlaybackReady from raising the discard dialog
 * again.
 */
package com.belvitro

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import com.quatabex.ext.BundleBuilder
import com.dialog.DialogActionListener
import com.dialog.RizzleDialog
import com.dialog.StatusType
import com.nexus.math.ImageSize
import com.extensions.addItemSafely
import com.extensions.addJsonBoolean
import com.extensions.applyColorMatrix
import com.extensions.hideView
import com.extensions.loadFileImage
import com.extensions.saveBitmap
import com.extensions.setTouchScaleFeedback
import com.extensions.showView
import com.extensions.viewToBitmap
import com.quarevex.setFragmentResult
import com.app.resources.ViewIds
import com.quabetra.getString2
import com.evvalia.BaseActivity
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.models.dataModels.TitanTemplate
import com.mivolix.mitania.views.customViews.CenterStartSeekbar
import com.mivolix.mitania.views.customViews.label.CanvasView
import java.io.File

class StickerAdjustFragment : BaseUploadFragment() {

  private val screenName = "SelectionEdit"
  /**
   * These three start at neutral values: a brightness offset of 0 and factors of 1 leave colors
   * unchanged, and hasChanges compares against exactly these values.
   */
  private var brightness = 0F
  private var contrast = 1F
  private var saturation = 1F
  /**
   * The live preview filter and saveChanges share this matrix. It starts as the identity, so
   * saving before any slider moves applies an identity matrix to the background.
   */
  private val colorMatrix = ColorMatrix()
  /**
   * Set once the edit has been saved or discarded, which makes isPlaybackReady stop prompting.
   */
  private var saved = false
  /**
   * Decoded from alignPath, and the adjusted copy is written back to that same path.
   */
  private lateinit var originalBgBitmap: Bitmap
  private lateinit var overlayBitmap: Bitmap
  private lateinit var titanTemplate: TitanTemplate

  /**
   * setSaturation resets colorMatrix to a pure saturation matrix, so earlier calls don't
   * accumulate. postConcat then applies the contrast and brightness step after it, scaling each
   * RGB channel by contrast and adding brightness in 0–255 units. For example, contrast 1.2,
   * brightness 20 and saturation 1 map a red value of 100 to 140.
   */
  private fun createColorFilter(contrast: Float, brightness: Float, saturation: Float): ColorMatrixColorFilter {
    colorMatrix.setSaturation(saturation)
    colorMatrix.postConcat(
      ColorMatrix(
        floatArrayOf(
          contrast, 0f, 0f, 0f, brightness,
          0f, contrast, 0f, 0f, brightness,
          0f, 0f, contrast, 0f, brightness,
          0f, 0f, 0f, 1f, 0f
        )
      )
    )
    return ColorMatrixColorFilter(colorMatrix)
  }

  /**
   * An exact float comparison works because a slider back at 0 yields exactly 0*2 and 1+0/100.
   */
  private fun hasChanges(): Boolean {
    return brightness != 0F || contrast != 1F || saturation != 1F
  }

  /**
   * The subject is rendered from the canvas's first image view before the file writes in the
   * lambda below. If there is no such view, it is null.
   */
  private fun saveChanges() {
    val subject =
      requireView().findViewById<CanvasView>(ViewIds.titan_canvas_view).getImageViewAt(0)?.viewToBitmap()

    compositeDisposable.addItemSafely(
      com.sp.b.q {
        val background = originalBgBitmap.applyColorMatrix(colorMatrix)
        background.saveBitmap(titanTemplate.alignPath, 100, Bitmap.CompressFormat.PNG)
        subject.saveBitmap(titanTemplate.getSubjectPath(), 100, Bitmap.CompressFormat.PNG)
      }
        .v(com.rp.b.e())
        .z(com.nq.a.d())
        .m {
          postShowCommonLoader()
        }
        .i {
          postHideCommonLoader()
        }
        .x({
          // saved is set before going back so that isPlaybackReady returns false. The bitmaps are
          // recycled only after navigation and must not be drawn after this point.
          saved = true
          setFragmentResult("final_bitmap", BundleBuilder.create())
          (hostActivity as BaseActivity).onBackPressed()
          subject?.recycle()
          originalBgBitmap.recycle()
          overlayBitmap.recycle()
        }, ThrowableReporter)
    )
  }

  /**
   * The setters only store the value. The preview is refreshed by the slider listeners, which call
   * createColorFilter after setting.
   */
  fun setBrightness(brightness: Float) {
    this.brightness = brightness
  }

  fun setContrast(contrast: Float) {
    this.contrast = contrast
  }

  fun setSaturation(saturation: Float) {
    this.saturation = saturation
  }

  fun getBrightness(): Float {
    return brightness
  }

  fun getContrast(): Float {
    return contrast
  }

  fun getSaturation(): Float {
    return saturation
  }

  /**
   * The positive action discards, marking the edit as settled and leaving. The negative action
   * saves instead, and that path leaves from saveChanges once its lambda runs.
   */
  private fun showDiscardDialog() {
    RizzleDialog.newInstance(hostActivity, StatusType.ERROR)
      .setTitle(getString2(R.string.text_discard_changes))
      .setMessage(getString2(R.string.text_discard_edit))
      .setPositiveText(getString2(R.string.text_discard))
      .setNegativeText(getString2(R.string.text_save))
      .setListener(
        object : DialogActionListener {
          override fun onPositiveAction(dialog: RizzleDialog) {
            saved = true // to prevent alert dialog to keep opening
            hostActivity?.onBackPressed()
          }

          override fun onNegativeAction(dialog: RizzleDialog) {
            saveChanges()
          }
        }
      )
      .showInActivity()
  }

  override fun onStop() {
    super.onStop()
    // changes_made is recorded into the event params before the time-spent event is logged.
    getEventParams().addJsonBoolean("changes_made", hasChanges())
    logTimeSpentEvent(RizzleEvent.in_titan_edit)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // This throws only when arguments exist but lack the key. With null arguments the check
    // passes, and the !! in the lambda below is what fails.
    if (!(arguments?.containsKey("titan_template") != false))
      throw IllegalArgumentException("arguments missing")

    // All three lateinit fields are assigned inside this lambda. bindControls runs only from the
    // lambda passed with ThrowableLogger, so the sliders and the save button get their listeners
    // only after the fields are set.
    compositeDisposable.addItemSafely(com.sp.b.p {
      titanTemplate = arguments?.getParcelable<TitanTemplate>("titan_template")!!
      overlayBitmap = BitmapFactory.decodeFile(titanTemplate.getSubjectPath())
      originalBgBitmap =
        BitmapFactory.decodeFile(titanTemplate.alignPath)
    }
      .v(com.rp.b.e())
      .z(com.nq.a.d())
      .m {
        postShowCommonLoader()
      }
      .i {
        postHideCommonLoader()
      }
      .x({
        bindControls()
      }, ThrowableLogger))
  }

  /**
   * Returns true when it opened the discard dialog. Returns false when nothing changed or the edit
   * was already saved or discarded.
   */
  override fun isPlaybackReady(): Boolean {
    if (!saved && hasChanges()) {
      showDiscardDialog()
      return true
    }
    return false
  }

  override fun getScreenName(): String {
    return screenName
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.fragment_selection_adjust, container, false)
  }

  /**
   * Resets the sliders to 0 before attaching any listener. It then wires the header buttons,
   * places the sticker and loads the background and foreground images.
   */
  private fun bindControls() {
    requireView().findViewById<CenterStartSeekbar>(ViewIds.brightness_seekbar).apply {
      setProgress(0.0)
    }
    requireView().findViewById<CenterStartSeekbar>(ViewIds.contrast_seekbar).apply {
      setProgress(0.0)
    }
    requireView().findViewById<CenterStartSeekbar>(ViewIds.saturation_seekbar).apply {
      setProgress(0.0)
    }

    requireView().findViewById<CenterStartSeekbar>(ViewIds.brightness_seekbar)
      .setOnSeekBarChangeListener(object : CenterStartSeekbar.OnSeekBarChangeListener {
        // Each listener rebuilds the filter from all three current values, so moving one slider
        // keeps the others' effect. The label truncates toward zero, so a progress of 12.7 shows
        // "12".
        override fun onProgressChanged(seekbar: CenterStartSeekbar, progress: Double) {
          // The brightness offset is twice the progress: a progress of 25 adds 50 to each RGB
          // channel.
          setBrightness((progress.toFloat() * 2))
          requireView().findViewById<CanvasView>(ViewIds.titan_canvas_view).getImageViewAt(0)?.colorFilter =
            createColorFilter(contrast, brightness, saturation)
          requireView().findViewById<TextView>(ViewIds.brightness_value).text = progress.toInt().toString()
        }
      })

    requireView().findViewById<CenterStartSeekbar>(ViewIds.contrast_seekbar)
      .setOnSeekBarChangeListener(object : CenterStartSeekbar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekbar: CenterStartSeekbar, progress: Double) {
          // The contrast factor is 1 + progress/100: a progress of -30 gives 0.7.
          setContrast(1 + (progress.toFloat() / 100))
          requireView().findViewById<CanvasView>(ViewIds.titan_canvas_view).getImageViewAt(0)?.colorFilter =
            createColorFilter(contrast, brightness, saturation)
          requireView().findViewById<TextView>(ViewIds.contrast_value).text = progress.toInt().toString()
        }
      })

    requireView().findViewById<CenterStartSeekbar>(ViewIds.saturation_seekbar)
      .setOnSeekBarChangeListener(object : CenterStartSeekbar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekbar: CenterStartSeekbar, progress: Double) {
          // A progress of 100 gives saturation 2, and a progress of -100 gives 0, which renders
          // grayscale.
          setSaturation(1 + (progress.toFloat() / 100))
          requireView().findViewById<CanvasView>(ViewIds.titan_canvas_view).getImageViewAt(0)?.colorFilter =
            createColorFilter(contrast, brightness, saturation)
          requireView().findViewById<TextView>(ViewIds.saturation_value).text = progress.toInt().toString()
        }
      })

    requireView().findViewById<ImageView>(ViewIds.left_icon).setTouchScaleFeedback {
      (hostActivity as BaseActivity).forceBackPress()
    }

    // The header's right slot shows a text button that saves, and the icon in that slot is hidden.
    requireView().findViewById<TextView>(ViewIds.right_text).showView()
    requireView().findViewById<ImageView>(ViewIds.right_icon).hideView()
    requireView().findViewById<TextView>(ViewIds.right_text).setTouchScaleFeedback {
      saveChanges()
    }

    // Skipped entirely when the template has no sticker.
    titanTemplate.sticker?.let { sticker ->
      requireView().findViewById<CanvasView>(ViewIds.titan_canvas_view).post {
        requireView().findViewById<CanvasView>(ViewIds.titan_canvas_view).setStopMovementAtBorder(false)
        val canvasView = requireView().findViewById<CanvasView>(ViewIds.titan_canvas_view)
        canvasView.addSticker(sticker)
        requireView().findViewById<CardView>(ViewIds.canvas_card).apply {
          // A top-center pivot keeps the card's top edge fixed. The scaled width becomes the
          // container height × 0.5625 and the scaled height becomes the container height. For
          // example, a container 1600 tall and a card of 450×800 give scaleX 2 and scaleY 2.
          pivotX = (width / 2).toFloat()
          pivotY = 0f
          scaleX = (requireView().findViewById<View>(ViewIds.preview_container).height * 0.5625f) / width
          scaleY = requireView().findViewById<View>(ViewIds.preview_container).height.toFloat() / height
        }
      }
    }
    requireView().findViewById<Group>(ViewIds.adjust_view).showView()

    val requestManager = com.bumptech.glide.a.w(this@StickerAdjustFragment)
    requestManager.loadFileImage(
      File(titanTemplate.backgroundPath), imageSize = ImageSize.FULL_SCREEN_VIDEO_THUMBNAIL
    ).into(requireView().findViewById<AppCompatImageView>(ViewIds.background_image))

    val requestManager2 = com.bumptech.glide.a.w(this@StickerAdjustFragment)
    requestManager2.loadFileImage(
      File(titanTemplate.foregroundPath), imageSize = ImageSize.FULL_SCREEN_VIDEO_THUMBNAIL
    ).into(requireView().findViewById<AppCompatImageView>(ViewIds.foreground_image))
  }

  companion object {
    /**
     * Stores the template under the key that onViewCreated checks and reads.
     */
    fun newInstance(titanTemplate: TitanTemplate): StickerAdjustFragment {
      return StickerAdjustFragment().apply {
        arguments = Bundle().apply {
          putParcelable("titan_template", titanTemplate)
        }
      }
    }
  }
}
