/*
 * Backs a multi-select list of languages, where each row shows a name and a tap toggles that
 * language in a separate selected list. updateLanguages supplies the rows and the starting
 * selection and redraws everything. A tap changes the selection and that row's look in place, then
 * calls itemClickNotifier, after which the owner can read getSelectedLanguageList or
 * isNoLanguageChecked. Selection is matched with contains, so it follows Language equality rather
 * than row position.
 */
package com.mivolix.mitania.views.personalise

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.resources.getColor
import com.app.resources.getDrawable
import com.nexus.math.replaceAll
import com.mivolix.mitania.R
import com.mivolix.mitania.models.Language
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.nexus.math.setTouchHighlightDefault
import kotlinx.android.synthetic.main.item_personalise_language_bottom_sheet.view.*

class PersonaliseLanguageAdapter(private var itemClickNotifier: () -> Unit) : BaseAdapter<PersonaliseLanguageAdapter.ViewHolder>() {


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private val languages = mutableListOf<Language>()
    // This list is kept apart from languages so a selection survives rebinding, and
    // onBindViewHolder restores each row's look from it.
    private val selectedLanguages = mutableListOf<Language>()

    override fun getItemCount(): Int = languages.size

    // Returns the internal list itself, so a reference the caller keeps also shows later taps.
    fun getSelectedLanguageList(): List<Language> = selectedLanguages

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.apply {
            val language = languages[position]
            txtLanguage.text = language.text
            setItemSelected(holder, selectedLanguages.contains(language))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_personalise_language_bottom_sheet, parent, false))
        // The listener is set once per holder, so the row is looked up from adapterPosition at tap
        // time rather than fixed at creation. Taps that arrive while the position is NO_POSITION
        // are ignored.
        holder.itemView.setTouchHighlightDefault {
            val position = holder.adapterPosition
            if (position == RecyclerView.NO_POSITION) return@setTouchHighlightDefault
            val language = languages.toMutableList()[position]
            // Toggling restyles the row directly instead of notifying the adapter. For example,
            // tapping a selected row removes it and switches it back to the grey plus style.
            if (selectedLanguages.contains(language)) {
                selectedLanguages.remove(language)
                setItemSelected(holder, false)
            } else {
                selectedLanguages.add(language)
                setItemSelected(holder, true)
            }
            itemClickNotifier()
        }
        return holder
    }

    // The selection argument defaults to an empty list. notifyDataSetChanged then rebinds every
    // row so its style matches the new lists.
    fun updateLanguages(languages: List<Language>, selected: List<Language> = mutableListOf()) {
        this.languages.replaceAll(languages)
        this.selectedLanguages.replaceAll(selected)
        notifyDataSetChanged()
    }

    fun isNoLanguageChecked() = selectedLanguages.isEmpty()

    // Selected rows get a white background, pink text and a tick, while unselected rows get grey,
    // white text and a plus.
    private fun setItemSelected(holder: ViewHolder, selected: Boolean) {
        holder.itemView.apply {
            containerConstraint.background = getDrawable(if (selected) R.drawable.curved_white_background else R.drawable.curved_grey_background)
            txtLanguage.setTextColor(getColor(if (selected) R.color.primary_pink else R.color.white))
            imgPlus.setImageResource(if (selected) R.drawable.ic_primary_pink_tick else R.drawable.ic_white_plus)
        }
    }
}
