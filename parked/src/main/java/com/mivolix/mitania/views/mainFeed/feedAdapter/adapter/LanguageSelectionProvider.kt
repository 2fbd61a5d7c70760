/*
 * Turns a list of languages into the result source of a language sheet, which is built on the
 * adapter fragment's host activity.
 */
package com.mivolix.mitania.views.mainFeed.feedAdapter.adapter

import com.dialog.DialogResult
import com.login.LanguageSheet
import io.reactivex.SingleSource
import com.mivolix.mitania.models.Language

class LanguageSelectionProvider(
    private val adapter: FeedAdapter
) : (List<Language>) -> v<out DialogResult> {

    /**
     * Each call creates a new LanguageSheet and returns its languageSelectionObservable directly.
     */
    override fun invoke(languages: List<Language>): v<out DialogResult> =
        LanguageSheet.create(adapter.fragment.hostActivity, languages).languageSelectionObservable()
}
