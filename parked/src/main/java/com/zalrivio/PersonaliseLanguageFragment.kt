/*
 * Lets the user choose languages and saves the choice. Once the view exists it sets up the adapter
 * and fills the view model's stored languages from the current user's profile if that list is
 * empty. It then fetches the languages on offer and switches between loading, loaded and error
 * layouts. Pressing next stores the selection in the view model and logs it. It then either saves
 * a filter and closes the activity, when only the language is being changed, or moves on to the
 * next screen. State changes are posted to a handler, and only while the fragment reports it is
 * ready.
 */
package com.zalrivio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.app.resources.getString2
import com.zalvovel.CategoryLanguageViewModel
import com.nexus.math.addItemSafely
import com.nexus.math.hideView
import com.nexus.math.replaceAll
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.showView
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.RizzleEvent
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.analytics.ThirdPartyEvent
import com.mivolix.mitania.analytics.UserProperty
import com.mivolix.mitania.analytics.logProfileEvent
import com.mivolix.mitania.analytics.set
import com.mivolix.mitania.models.Language
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.views.personalise.PersonaliseActivity
import com.mivolix.mitania.views.personalise.PersonaliseLanguageAdapter
import kotlinx.android.synthetic.main.fragment_personalise_language.*

class PersonaliseLanguageFragment : BaseUploadFragment() {
    // Each state sets which of the recycler, the error panel and the next button are visible, and
    // shows or hides the common loader.
    enum class ViewState {
        LOADING, LOADED, ERROR;
    }

    private val screenName = "PersonaliseLanguage"
    // Scoped to the host activity, so the stored languages are shared with anything else in that
    // activity that uses this view model.
    val viewModel: CategoryLanguageViewModel by activityViewModels()
    // Assigned in setupViews. Any use before that, such as a load result or a click, throws
    // UninitializedPropertyAccessException.
    lateinit var adapter: PersonaliseLanguageAdapter

    companion object {
        /**
         * Arguments are set to an empty bundle, so nothing is read from them later.
         */
        fun newInstance(): PersonaliseLanguageFragment {
            val fragment = PersonaliseLanguageFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_personalise_language, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Must come after setupViews, because the success branch of loadLanguages uses the
        // adapter.
        loadLanguages()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Logs the back event every time it is queried and always returns false.
    override fun isPlaybackReady(): Boolean {
        logLanguageEvent(ThirdPartyEvent.language_selection_back)
        return false
    }

    override fun getScreenName(): String = screenName

    // Every event logged here carries state set to settings.
    private fun logLanguageEvent(event: ThirdPartyEvent) {
        val bundle = Bundle().apply {
            putString("state", "settings")
        }
        ThirdPartyAnalytics.logFirebase(event, bundle)
    }

    private fun saveLanguagesAndContinue() {
        // With nothing selected, only the error message is shown. Nothing is stored and no screen
        // change happens.
        if (adapter.hasNoSelectedLanguages()) {
            showMessage(R.string.error_atleast_one_language)
        } else {
            viewModel.getLanguages().replaceAll(adapter.getSelectedLanguages())
            if (adapter.getSelectedLanguages().isNotEmpty()) {
                val bundle = Bundle()
                // Adds one true flag per selected language. For example, a language named X
                // produces the key language_X.
                adapter.getSelectedLanguages().forEach { language -> bundle.putBoolean("language_${language.name}", true) }
                logProfileEvent(RizzleEvent.select_language, bundle)
                // The first selected language's name is recorded as the primary language.
                UserProperty.primary_language_selected.set(adapter.getSelectedLanguages().firstOrNull()?.name)
            }
            val activity = getHostActivity() as PersonaliseActivity
            // In language-only mode the loader is shown while createFilter runs. On success the
            // for-you feed is invalidated before the activity shows its success snackbar and
            // finishes. A failure switches to the error state.
            if (activity.isOnlyLanguageChange()) {
                addItemSafely(disposables, viewModel.createFilter()
                        .v(com.rp.b.e())
                        .z(com.nq.a.d())
                        .m { postShowCommonLoader() }
                        .i { postHideCommonLoader() }
                        .x({
                            UserManager.invalidateForYouFeed()
                            activity.showSuccessSnackAndFinish()
                        }, { error ->
                            postViewState(ViewState.ERROR)
                            com.gt.a.e(error)
                        }))
            } else {
                activity.openNextScreen()
            }
        }
    }

    private fun updateNextIcon() {
        // The tick icon is disabled whenever nothing is selected, but the click handler still runs
        // and shows the error instead.
        if (adapter.hasNoSelectedLanguages()) {
            personalise_language_next.setImageResource(R.drawable.ic_tickmark_disable)
        } else {
            personalise_language_next.setImageResource(R.drawable.ic_tickmark_enable)
        }
    }

    private fun setupViews() {
        header_text_view.hideView()
        right_icon.hideView()
        left_icon.setTouchScaleFeedback {
            logLanguageEvent(ThirdPartyEvent.language_selection_back)
            getHostActivity()?.forceBackPress()
        }
        tvError.text = getString2(R.string.error_fetch_languages)
        tvInfo.text = getString2(R.string.personalise_language_desc)
        error_action_btn.setTouchScaleFeedback {
            loadLanguages()
        }
        // In language-only mode the icon starts disabled until updateNextIcon runs.
        if ((getHostActivity() as PersonaliseActivity).isOnlyLanguageChange()) {
            personalise_language_next.setImageResource(R.drawable.ic_tickmark_disable)
        }
        personalise_language_next.setTouchScaleFeedback {
            logLanguageEvent(ThirdPartyEvent.language_selected)
            saveLanguagesAndContinue()
        }
        // The adapter's callback refreshes the next icon.
        adapter = PersonaliseLanguageAdapter(
                { updateNextIcon() }
        )
        personalise_language_recycler.adapter = adapter
        // The list is filled only when it is null or empty, so a selection already held by the
        // view model is kept. Each profile language string is wrapped in a Language. A missing
        // user or missing languages gives an empty list.
        if (viewModel.getLanguages().isNullOrEmpty()) {
            viewModel.setLanguages(
                    UserManager.getCurrentUser()?.meta?.languages
                            ?.map { Language(it) }
                            ?.toMutableList()
                            ?: arrayListOf()
            )
        }
    }

    private fun postViewState(viewState: ViewState) {
        // Results that arrive once the fragment is no longer ready are dropped, so views are not
        // touched. Otherwise the change runs later through the handler from getMainHandler.
        if (!isFragmentReady()) return
        getMainHandler().post { applyViewState(viewState) }
    }

    private fun applyViewState(viewState: ViewState) {
        when (viewState) {
            ViewState.LOADING -> {
                postShowCommonLoader()
                personalise_language_recycler.hideView()
                personalise_language_error.hideView()
                personalise_language_next.hideView()
            }

            ViewState.LOADED -> {
                postHideCommonLoader()
                personalise_language_recycler.showView()
                personalise_language_error.hideView()
                personalise_language_next.showView()
            }

            // In the error state the next button is hidden, so the retry button, which calls
            // loadLanguages again, is the way forward.
            ViewState.ERROR -> {
                personalise_language_error.showView()
                postHideCommonLoader()
                personalise_language_recycler.hideView()
                personalise_language_next.hideView()
            }
        }
    }

    private fun loadLanguages() {
        addItemSafely(disposables, viewModel.fetchLanguages()
                .w(com.rp.b.e())
                .D(com.nq.a.d())
                .l { postViewState(ViewState.LOADING) }
                .B({ languages ->
                    postViewState(ViewState.LOADED)
                    // The adapter gets both the fetched list and the view model's stored
                    // languages. The icon is refreshed afterwards to match the adapter's
                    // selection.
                    adapter.updateLanguages(languages, viewModel.getLanguages())
                    updateNextIcon()
                }, { error ->
                    postViewState(ViewState.ERROR)
                    com.gt.a.e(error)
                }))
    }
}
