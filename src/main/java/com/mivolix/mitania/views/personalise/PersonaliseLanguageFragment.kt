/*
 * Shows the languages the user can pick, keeps the picks in a view model shared with the host
 * activity, and then either saves them at once or moves on to the next personalise step. On view
 * creation, initViews seeds the selection from the current user and getLanguages loads the list,
 * switching the screen between loading, loaded and error panels through setState. The adapter
 * calls back on every check change so the tick button's icon tracks whether anything is selected.
 * Back handling depends on how the activity was reached: from login it offers logout, from the
 * feed it needs a double press, otherwise the default applies.
 */
package com.mivolix.mitania.views.personalise

import com.nexus.math.showTextForMoment
import io.reactivex.rxkotlin.plusAssign
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.mivolix.mitania.R
import com.mivolix.mitania.analytics.ThirdPartyAnalytics
import com.mivolix.mitania.analytics.ThirdPartyEvent
import com.mivolix.mitania.color
import com.mivolix.mitania.helpers.clearAndAddAll
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hideIf
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.Language
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.string
import com.mivolix.mitania.viewModels.PersonaliseViewModel
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.customViews.dialog.DialogListener
import com.mivolix.mitania.views.customViews.dialog.RizzleDialog
import com.mivolix.mitania.views.mainFeed.MainActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_personalise_language.view.*
import timber.log.Timber

class PersonaliseLanguageFragment : BaseFragment() {

    enum class ViewState {
        LOADING, LOADED, ERROR
    }

    /**
     * Scoped to the activity, so selectedLanguage outlives this fragment and is seen by the other
     * personalise screens.
     */
    val model: PersonaliseViewModel by activityViewModels()
    private var doubleBackToExitPressedOnce = false
    /**
     * The adapter runs this lambda on each check change, so the next icon switches between enabled
     * and disabled as the user taps.
     */
    var adapter = PersonaliseLanguageAdapter { handleButtonState() }

    private fun initViews() {
        requireView().header_text_view.gone()
        requireView().right_icon.gone()
        // Coming from the feed, the top-left back icon is hidden and back is handled only by
        // onBackPressed's double-press rule.
        requireView().left_icon.hideIf((activity as PersonaliseActivity).isNavFromFeed)
        requireView().left_icon.touch {
            fileEvent(ThirdPartyEvent.language_selection_back)
            if ((activity as PersonaliseActivity).isNavFromLogin) {
                showLogoutDialog()
            } else {
                activity?.onLeftBackIconPressed()
            }
        }

        requireView().error_text.setText(R.string.error_fetch_languages)
        requireView().description.setText(R.string.personalise_language_desc)
        requireView().error_action_btn.touch {
            getLanguages()
        }

        // Only sets the starting icon; once languages load, handleButtonState replaces it based on
        // the actual checks.
        if ((activity as PersonaliseActivity).onlyLangChange) {
            requireView().personalise_language_next.setImageResource(R.drawable.ic_tickmark_disable)
        }
        requireView().personalise_language_next.touch {
            fileEvent(ThirdPartyEvent.language_selected)
            goToNextScreen()
        }
        requireView().personalise_language_recycler.adapter = adapter
        // Seeds the selection only when the model has none, so a selection made earlier in this
        // activity is kept; a null user, meta or languages list gives an empty list. For example,
        // meta languages ["en", "hi"] become two Language entries.
        if(model.selectedLanguage == null || model.selectedLanguage.isNullOrEmpty()){
            val user = UserManager.getCurrentUser()
            val meta = user?.meta
            val languages = meta?.languages
            val list = if(user != null && meta != null && languages != null){
                languages.map { lang -> Language(lang) }.toMutableList()
            } else {
                mutableListOf()
            }
            model.selectedLanguage = list
        }
    }

    /**
     * Tags each analytics event with where the flow started; if both flags are set, login wins and
     * the state is "onboarding".
     */
    private fun fileEvent(event: ThirdPartyEvent){
        val bundle = Bundle()
        if((activity as PersonaliseActivity).isNavFromLogin){
            bundle.putString("state", "onboarding")
        } else if((activity as PersonaliseActivity).isNavFromFeed){
            bundle.putString("state", "feed")
        } else {
            bundle.putString("state", "settings")
        }
        ThirdPartyAnalytics.logFirebase(event, bundle)
    }

    /**
     * Returns early when the context is invalid, and posts the view changes to the handler so they
     * run after the current work. In every state exactly one of progress, list or error is
     * visible, and the next button shows only in LOADED.
     */
    private fun setState(viewState: ViewState) {
        if (!isContextValid()) return
        handler.post {
            when (viewState) {
                ViewState.LOADING -> {
                    requireView().personalise_language_progress.show()
                    requireView().personalise_language_recycler.gone()
                    requireView().personalise_language_error.gone()
                    requireView().personalise_language_next.gone()
                }
                ViewState.LOADED -> {
                    requireView().personalise_language_progress.gone()
                    requireView().personalise_language_recycler.show()
                    requireView().personalise_language_error.gone()
                    requireView().personalise_language_next.show()
                }
                ViewState.ERROR -> {
                    requireView().personalise_language_progress.gone()
                    requireView().personalise_language_recycler.gone()
                    requireView().personalise_language_error.show()
                    requireView().personalise_language_next.gone()
                }
            }
        }

    }

    /**
     * The error panel's retry button calls this again, re-entering LOADING; the subscription is
     * added to subscriptions along with the others.
     */
    private fun getLanguages() {
        subscriptions += model.getLanguages()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe { setState(ViewState.LOADING) }
                .subscribe({ list ->
                    setState(ViewState.LOADED)
                    // Passes the current selection so the adapter can pre-check languages chosen
                    // earlier or seeded from the user.
                    adapter.updateLanguages(list, model.selectedLanguage)
                    handleButtonState()
                }, { e ->
                    setState(ViewState.ERROR)
                    Timber.e(e)
                })
    }

    /**
     * Reads the adapter's check state directly, so it must run only after the view exists.
     */
    fun handleButtonState() {
        if (adapter.isNoLanguageChecked())
            requireView().personalise_language_next.setImageResource(R.drawable.ic_tickmark_disable)
        else
            requireView().personalise_language_next.setImageResource(R.drawable.ic_tickmark_enable)
    }

    // A second back press within two seconds finishes the activity
    private fun doubleBackPress() {
        // First press sets the flag and shows the hint for 2000 ms; a press before the delayed
        // reset finishes the activity. Presses at 0 and 1500 ms exit, while presses at 0 and 2500
        // ms only show the hint again.
        if (doubleBackToExitPressedOnce) {
            activity?.finish()
        }
        doubleBackToExitPressedOnce = true
        requireView().press_back_to_exit?.showTextForMoment(string(R.string.press_back_exit), 2000)
        handler.postDelayed({
            doubleBackToExitPressedOnce = false
        }, 2000)
    }

    /**
     * Returning true means this fragment consumed the back press; false leaves it to the caller.
     */
    override fun onBackPressed(): Boolean {
        fileEvent(ThirdPartyEvent.language_selection_back)
        if ((activity as PersonaliseActivity).isNavFromLogin) {
            showLogoutDialog()
            return true
        } else if ((activity as PersonaliseActivity).isNavFromFeed) {
            doubleBackPress()
            return true
        }
        return false
    }

    private fun showLogoutDialog(){
        RizzleDialog.newInstance(requireActivity())
                .setTitle(string(R.string.logout_dialog_title))
                .setMessage(string(R.string.logout_message))
                .setPositiveText(string(R.string.text_logout))
                .setPositiveTextColor(color(R.color.dark_mode_red_color))
                .setNegativeText(string(R.string.logout_dialog_negative))
                .setListener(object : DialogListener {
                    // Only the positive button logs out; the negative action does nothing.
                    override fun onPositiveAction(dialog: RizzleDialog) {
                        logOut()
                    }

                    override fun onNegativeAction(dialog: RizzleDialog) {
                    }
                }).show()
    }

    private fun logOut() {
        // The loading indicator is shown before subscribing, and doFinally hides it on success and
        // failure alike.
        showLoading()
        subscriptions += model.logOutUser(Queries.LOGOUT_TYPE.LOGOUT_THIS_DEVICE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally {
                    hideLoading()
                }
                .subscribe({
                    // Relaunches the main screen with the true flag once this device's session is
                    // logged out.
                    MainActivity.freshLaunch(activity, true)
                }, {
                    showSnack(R.string.network_error_text)
                })
    }

    private fun goToNextScreen() {
        // At least one language must be checked before anything is saved or navigated.
        if (adapter.isNoLanguageChecked()) {
            showSnack(R.string.error_atleast_one_language)
        } else {
            // Replaces the shared selection in place with the adapter's checks, so later screens
            // read the same list.
            model.selectedLanguage.clearAndAddAll(adapter.getSelectedLanguageList())
            val activity = (activity as PersonaliseActivity)
            if (activity.onlyLangChange) {
                // In language-only mode the choice is saved straight away instead of going through
                // the remaining personalise steps.
                subscriptions += model.updateLanguageAndCategories().observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .doOnSubscribe {
                            showLoading()
                        }
                        .doFinally {
                            hideLoading()
                        }
                        .subscribe({
                            // Marks the for-you feed stale so it is rebuilt for the new languages.
                            UserManager.invalidateForYouFeed()
                            // Reads the fragment's activity again at callback time, while the
                            // local activity captured above is used for the navigation calls.
                            if ((this@PersonaliseLanguageFragment.activity as PersonaliseActivity).isNavFromLogin || (this@PersonaliseLanguageFragment.activity as PersonaliseActivity).isNavFromFeed) {
                                activity.launchFeed()
                            } else {
                                activity.exitWithSnack()
                            }
                        }, { e ->
                            setState(ViewState.ERROR)
                            Timber.e(e)
                        })
            } else {
                // The selection travels to the next step through the shared model, not through
                // arguments.
                activity.openNextScreen()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_personalise_language, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        getLanguages()
    }

    companion object {
        /**
         * Always attaches an empty arguments bundle.
         */
        fun newInstance() = PersonaliseLanguageFragment().apply {
            arguments = Bundle()
        }
    }
}
