/*
 * Shows a bottom sheet where the user picks languages and reports the choice through a Single.
 * Subscribing to `languageSelectionObservable` stores the emitter, makes the sheet non-cancelable
 * and shows it. The Next button emits the selected languages, logs analytics and dismisses. The
 * exit button dismisses without emitting, and onDestroyView then fails the still-open emitter with
 * SystemError. Views are looked up through a per-id cache that is cleared with the view hierarchy.
 */
package com.login

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.nexus.math.setTouchScaleFeedbackDefault
import com.belvitro.TooltipHelper
import com.rx.Single
import com.rx.SingleEmitter
import com.evvalia.BaseActivity
import com.evvalia.BaseBottomSheetFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.ThirdPartyEvent
import com.mivolix.mitania.analytics.UserProperty
import com.mivolix.mitania.analytics.log
import com.mivolix.mitania.analytics.logProfileEvent
import com.mivolix.mitania.analytics.set
import com.mivolix.mitania.models.Language
import com.mivolix.mitania.models.SystemError
import com.mivolix.mitania.views.personalise.PersonaliseLanguageAdapter
import com.dialog.DialogResult

class LanguageSheet : BaseBottomSheetFragment() {

    companion object {
        /**
         * Host and languages are set on the instance before showing; onViewCreated reads
         * `languages` to fill the adapter.
         */
        fun create(baseActivity: BaseActivity?, languages: List<Language>): LanguageSheet = LanguageSheet().apply {
            host = baseActivity
            this.languages = languages
        }
    }

    /**
     * Set only when the Single is subscribed; null means no caller is waiting for a result.
     */
    private var emitter: SingleEmitter<DialogResult>? = null
    private var languages: List<Language> = emptyList()
    var languageAdapter: PersonaliseLanguageAdapter? = null
        private set
    private val viewCache = mutableMapOf<Int, View>()

    override fun onDestroyView() {
        if(emitter != null && emitter?.isDisposed == false) {
            emitter?.onError(SystemError())
        }
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * The Next button is selected only when at least one language is chosen. The cast throws if
     * the view is absent, so this must run only while the view exists.
     */
    private fun updateNextButton() {
        (findCachedView(R.id.languages_next) as TextView).isSelected = languageAdapter?.getSelectedLanguages()?.isNotEmpty() == true
    }

    fun languageSelectionObservable(): Single<DialogResult> {
        // Nothing is shown until the Single is subscribed; each subscription replaces the stored
        // emitter and shows the sheet again.
        return Single.create { emitter ->
            this.emitter = emitter
            // Back press and outside taps cannot close the sheet, so it closes only through Next
            // or the exit button.
            isCancelable = false
            // With no host or fragment manager, the sheet is never shown and the emitter stays
            // pending until the view is destroyed.
            host?.supportFragmentManager?.let {
                show(it, "LanguageChooser")
            }

            ThirdPartyEvent.language_popup_shown.log()

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The callback runs on each selection change, keeping the Next button's selected state in
        // step with the adapter.
        languageAdapter = PersonaliseLanguageAdapter {
            updateNextButton()
        }.apply {
            submitLanguages(languages)
        }
        view.findViewById<RecyclerView>(R.id.languages_recycler).adapter = languageAdapter
        // Sets the initial state before any tap, since the adapter callback only fires on changes.
        updateNextButton()

        view.findViewById<TextView>(R.id.languages_next).setTouchScaleFeedbackDefault {
            ThirdPartyEvent.language_popup_dismiss.log()
            // Emits even when nothing is selected, so the result value may be an empty list.
            emitter?.onSuccess(DialogResult("selected_languages",languageAdapter?.getSelectedLanguages()))
            if(languageAdapter?.getSelectedLanguages()?.isNotEmpty() == true) {
                // Each selected language becomes its own true flag; for example, languages named
                // Hindi and Tamil give keys language_Hindi and language_Tamil.
                val params = Bundle().apply {
                    languageAdapter?.getSelectedLanguages()?.forEach {
                        putBoolean("language_${it.name}", true)
                    }
                }
                logProfileEvent(RizzleEvent.select_language, params)
                set(UserProperty.primary_language_selected, languageAdapter?.getSelectedLanguages()?.firstOrNull()?.name)
            }
            dismiss()
        }

        (findCachedView(R.id.language_sheet_exit) as AppCompatImageView).setTouchScaleFeedbackDefault {
            dismiss()
        }

    }

    /**
     * Runs on every dismissal path, so the tooltip is marked seen whether the user chose languages
     * or exited.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        TooltipHelper.markSeen(TooltipHelper.TooltipId.LANGUAGE_BOTTOM_SHEET)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TransparentBottomSheet)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.layout_language_selection_bottom_sheet, container, true)
    }

    // Looks a view up once and keeps it until the view hierarchy is destroyed.
    fun findCachedView(id: Int): View? {
        // A missing hierarchy returns null without caching, so a later call after the view is
        // created looks the view up again.
        viewCache[id]?.let { return it }
        val found = view?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }

    override fun clearViewCache() {
        viewCache.clear()
    }
}
