/*
 * Shows languages as touchable rows, marks the one equal to the current user's default language as
 * selected, and passes a touched row's language to the listener given at construction. setData
 * replaces the held list and redraws every row, and each view holder reads that same list by its
 * adapter position when touched.
 */
package com.mivolix.mitania.views.createVideo

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.clearAndAddAll
import com.mivolix.mitania.models.Language
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.mivolix.mitania.views.baseViews.BaseViewHolder

import kotlinx.android.synthetic.main.item_personalise_language.*

class LanguageSelectionAdapter(val listener: (AdapterActions) -> Unit) :
    BaseAdapter<LanguageSelectionAdapter.ViewHolder>() {

    // Payload handed to the listener when a row is touched.
    data class AdapterActions(var language: Language?)

    private val languages: MutableList<Language> = mutableListOf()

    override fun getItemCount(): Int = languages.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(languages.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_personalise_language, parent, false))
    }

    fun setData(languages: List<Language>) {
        this.languages.clearAndAddAll(languages)
        notifyDataSetChanged()
    }

    inner class ViewHolder(val view: View) : BaseViewHolder<Language>(view) {

        init {
            touchItem(view) {
                val actions = AdapterActions(languages.get(adapterPosition))
                listener(actions)
            }
        }

        override fun bind(data: Language) {
            // With no current user the right side is null, which never equals a non-null Language,
            // so no row is selected.
            language_text.isSelected = data == UserManager.getCurrentUser()?.defaultLanguage
            language_text.text = data.text
        }
    }


}
