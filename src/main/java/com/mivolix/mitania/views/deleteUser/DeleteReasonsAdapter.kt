/*
 * Lists account deletion reasons with a trailing free-text row and reports the choice to
 * DeleteAccountFragment through updateReason. Reasons arrive via addReasons. Each tap sets
 * selectedPosition and rebinds every row with notifyDataSetChanged, which redraws the highlighted
 * background and shows or hides the custom input. The custom row reports its text when it gains
 * focus and on each edit, so the fragment holds the latest reason and whether it is custom.
 */
package com.mivolix.mitania.views.deleteUser

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.nexus.math.hideView
import com.nexus.math.setTouchHighlightDefault
import com.nexus.math.showView
import com.mivolix.mitania.R
import com.mivolix.mitania.views.baseViews.BaseAdapter

class DeleteReasonsAdapter(
    val fragment: DeleteAccountFragment
) :
    BaseAdapter<DeleteReasonsAdapter.ReasonViewHolder>() {
    /**
     * Preset reason texts only; the custom row has no entry here, so its position equals
     * reasons.size.
     */
    private val reasons = mutableListOf<String>()
    /**
     * Index of the highlighted row; -1 while nothing is selected, so no row matches it.
     */
    private var selectedPosition = -1

    // The last row is the free-text "other" reason, shown only when there are reasons
    override fun getItemCount(): Int = if (reasons.isEmpty()) 0 else reasons.size + 1

    companion object {
        /**
         * Arbitrary view type ids; they only need to differ from each other.
         */
        private const val OTHER_VIEW = 999
        private const val REASON_VIEW = 245837
    }

    /**
     * With 3 reasons itemCount is 4, so position 3 is the custom row and positions 0 to 2 are
     * presets.
     */
    override fun getItemViewType(position: Int): Int =
        if(position == itemCount - 1) OTHER_VIEW else REASON_VIEW


    /**
     * Keeps the counter in step with the typed length and sends the trimmed text to the fragment
     * as a custom reason on every change.
     */
    class ReasonTextWatcher(private val holder: ReasonViewHolder, private val adapter: DeleteReasonsAdapter): TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            holder.itemView.findViewById<TextView>(R.id.delete_reason_other_counter).text = "${s?.length}/60"
            adapter.fragment.updateReason(s.toString().trim(), isCustomReason = true)
        }
        override fun afterTextChanged(s: Editable?) {

        }
    }

    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
        when (holder.itemViewType) {
            OTHER_VIEW -> {
                val otherInput = holder.itemView.findViewById<EditText>(R.id.delete_reason_other_input)
                otherInput.imeOptions = EditorInfo.IME_ACTION_DONE
                otherInput.setRawInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                // Re-sends the current text when the input gains focus, which covers switching
                // back from a preset reason without typing.
                otherInput.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                    if(hasFocus) fragment.updateReason(otherInput.text.toString().trim(), isCustomReason = true)
                }

                (otherInput.tag as? TextWatcher)?.let { otherInput.removeTextChangedListener(it) }
                // Without removing the watcher kept in the tag, a recycled or rebound row would
                // hold several watchers and call updateReason once per watcher on each keystroke.
                val watcher = ReasonTextWatcher(holder, this)
                otherInput.addTextChangedListener(watcher)
                otherInput.tag = watcher
                // Only the selected custom row shows the input, counter and keyboard; requestFocus
                // then triggers the focus listener above.
                if(position == selectedPosition) {
                    holder.itemView.findViewById<TextView>(R.id.delete_reason_other_counter).showView()
                    holder.itemView.findViewById<EditText>(R.id.delete_reason_other_input).showView()
                    fragment.showKeyboard(recyclerView!!)
                    holder.itemView.findViewById<EditText>(R.id.delete_reason_other_input).requestFocus()
                }
                else {
                    // Any rebind while another row is selected hides the input and closes the
                    // keyboard.
                    holder.itemView.findViewById<TextView>(R.id.delete_reason_other_counter).hideView()
                    holder.itemView.findViewById<EditText>(R.id.delete_reason_other_input).hideView()
                    fragment.hideKeyboard(recyclerView!!)
                }
            }
            REASON_VIEW -> {
                val reason = reasons[position]
                (holder.itemView as TextView).text = reason
            }
        }
        // Runs for both view types, so the bordered drawable marks exactly the selected row.
        holder.itemView.setBackgroundResource((
                if(position == selectedPosition) R.drawable.curved_rect_gray_bordered
                else R.drawable.curved_rect_gray
                ))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder {
        // Only REASON_VIEW gets the plain reason layout; any other type gets the layout with the
        // input and counter.
        val view = if(viewType == REASON_VIEW)
            LayoutInflater.from(parent.context).inflate(R.layout.item_delete_reason, parent, false)
        else
            LayoutInflater.from(parent.context).inflate(R.layout.item_delete_reason_last, parent, false)

        val holder = ReasonViewHolder(view)

        when (viewType) {
            OTHER_VIEW -> {
                // Selecting the custom row sends no reason itself; the rebind focuses the input,
                // whose focus listener reports its text.
                holder.itemView.setTouchHighlightDefault {
                    selectedPosition = holder.bindingAdapterPosition
                    notifyDataSetChanged()
                }
            }
            REASON_VIEW -> {
                holder.itemView.setTouchHighlightDefault {
                    val tapped = holder.bindingAdapterPosition
                    // Skips taps on a row that is not currently bound to a position, where
                    // reasons[tapped] would fail.
                    if (tapped != RecyclerView.NO_POSITION) {
                        selectedPosition = tapped
                        notifyDataSetChanged()
                        fragment.updateReason(reasons[selectedPosition], isCustomReason = false)
                    }
                }
            }
        }


        return holder
    }

    /**
     * Appends rather than replaces, so calling it twice lists the reasons twice; the result is
     * addAll's return value.
     */
    fun addReasons(reasons: List<String>) = this.reasons.addAll(reasons).also {
        notifyDataSetChanged()
    }

    class ReasonViewHolder(v: View) : RecyclerView.ViewHolder(v)
}
