/*
 * Lets the user edit the text of one MediaItem, which arrives in the arguments bundle and is read
 * back in onCreate before initViews uses it. The field is preloaded with the item's saved text,
 * hinted with its suggested entry and capped at its text limit, and a counter follows the length
 * as the user types. The next button writes the chosen text into the item's textData and shows an
 * error snack if the limit is exceeded. Otherwise it passes the item to the listener from
 * withListener and dismisses the sheet.
 */
package com.template.flow

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.ViewGroup
import com.app.resources.getString2
import com.nexus.math.setTouchScaleFeedbackDefault
import com.evvalia.BaseActivity
import com.evvalia.BaseBindingSheet
import com.mivolix.mitania.R
import com.mivolix.mitania.databinding.LayoutNexusTextEditSheetBinding
import com.mivolix.mitania.models.responseModels.MediaItem

class TextEditSheet : BaseBindingSheet<LayoutNexusTextEditSheetBinding>() {

    companion object Factory {
        /**
         * The item travels only in the arguments bundle; a sheet built without this factory has no
         * item, and the non-null cast in onCreate throws.
         */
        fun newInstance(textMedia: MediaItem): TextEditSheet {
            val bundle = Bundle().apply {
                putSerializable(KEY_INPUT_MEDIA_ITEM, textMedia)
            }
            val sheet = TextEditSheet()
            sheet.arguments = bundle
            return sheet
        }

        private const val KEY_INPUT_MEDIA_ITEM = "INPUT_MEDIA_ITEM"
    }

    override val bindingInflater: (
        inflater: LayoutInflater,
        root: ViewGroup?,
        attachRoot: Boolean
    ) -> LayoutNexusTextEditSheetBinding = LayoutNexusTextEditSheetBinding::inflate

    private lateinit var currentText: MediaItem
    private var selectionListener: ((MediaItem) -> Unit)? = null

    // Stays null until the user edits the field; the saved text, or else the suggested entry, is
    // used otherwise.
    private var enteredText: String? = null
    private fun hasEnteredText() = enteredText != null

    /**
     * Returns the same instance so the call can be chained after newInstance.
     */
    fun withListener(listener: (MediaItem) -> Unit): TextEditSheet {
        selectionListener = listener
        return this
    }

    override fun initViews() {
        binding.textEntry.hint = currentText.textData?.textEntry
        // A null textLimit becomes 0 here, so the length filter then admits no characters at all.
        binding.textEntry.filters = arrayOf(
            InputFilter.LengthFilter(
                (currentText.textData?.textLimit
                    ?: 0)
            )
        )
        // The text is set before the watcher is added, so enteredText stays null and an untouched
        // field does not count as an edit.
        binding.textEntry.setText(currentText.textData?.text)
        binding.textLimit.text = String.format(
            getString2(R.string.entered_limit_length),
            binding.textEntry.text.length,
            currentText.textData?.textLimit
        )
        binding.textEntry.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(sequence: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Changes that arrive while the sheet is not attached and visible leave
                // enteredText and the counter unchanged.
                if (!isAttachedAndVisible()) return
                enteredText = sequence.toString()
                binding.textLimit.text = String.format(
                    getString2(R.string.entered_limit_length),
                    enteredText?.length ?: 0,
                    currentText.textData?.textLimit
                )
            }
        })

        binding.nextButton.setTouchScaleFeedbackDefault {
            currentText.textData?.apply {
                // Typed text wins, even when it is empty, then non-empty saved text, then the
                // suggested entry. For example, saved "" with entry "Hi" and no typing stores
                // "Hi", while typing and then clearing stores "".
                text = if (hasEnteredText()) enteredText else text.takeUnless { it.isNullOrEmpty() } ?: textEntry

                // This check runs after text is assigned, so on failure textData already holds the
                // new text while the sheet stays open.
                if (doesLimitExceeds) {
                    showSnack(
                        getString2(R.string.error_too_many_chars),
                        BaseActivity.SnackType.ERROR,
                        binding.root
                    )
                    return@setTouchScaleFeedbackDefault
                }

                persistSuggestion()
            }
            // This is also reached when textData is null, and the listener then gets the item
            // unchanged.
            selectionListener?.invoke(currentText)
            dismiss()
        }
        binding.textEntry.requestFocus()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Cleared before super so the sheet holds no callback once it is closed.
        selectionListener = null
        super.onDismiss(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val textMedia = arguments?.getSerializable(KEY_INPUT_MEDIA_ITEM) as MediaItem
        currentText = textMedia
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
