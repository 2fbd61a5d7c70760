/*
 * Shows a chip list of categories for the user to pick from. It fetches the categories from the
 * activity-scoped view model and preselects the ones already stored on the current user. On
 * confirmation it saves the choice through the same view model and closes the hosting activity.
 * The view model's selectedCategories list is shared with the activity and its other fragments,
 * and setState switches the progress, list, error and done views.
 */
package com.mivolix.mitania.views.personalise

import io.reactivex.rxkotlin.plusAssign
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.*
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.viewModels.PersonaliseViewModel
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.channelPage.channelCategory.ChannelCategoryAdapter
import com.mivolix.mitania.views.mainFeed.MainActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class PersonaliseCategoryFragment : BaseFragment() {
    /**
     * Scoped to the activity, so selectedCategories outlives this fragment's view and is shared
     * with anything else using the same activity's view model.
     */
    val model by activityViewModels<PersonaliseViewModel>()

    /**
     * Holds the live chip selection, which updatePreferences and onDestroyView read back.
     */
    var adapter: ChannelCategoryAdapter = ChannelCategoryAdapter(false)

    enum class ViewState {
        LOADING, LOADED, ERROR
    }

    private fun getCategories() {
        // subscribeOn(io) sits below doOnSubscribe, so the LOADING call runs on an io thread,
        // which is why setState posts to the UI thread; results and errors arrive on the main
        // thread.
        subscriptions += model.getCategories()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { setState(ViewState.LOADING) }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    setState(ViewState.LOADED)
                    // Passing the stored selection lets the adapter mark those chips as already
                    // chosen.
                    adapter.updateCategories(it, model.selectedCategories)
                }, {
                    setState(ViewState.ERROR)
                    Timber.e(it)
                })
    }

    private fun initViews() {
        requireView().findViewById<TextView>(R.id.header_text_view).gone()
        requireView().findViewById<ImageView>(R.id.right_icon).gone()
        requireView().findViewById<ImageView>(R.id.left_icon).touch {
            activity?.onBackPressed()
        }
        requireView().findViewById<TextView>(R.id.error_text).setText(R.string.error_fetch_topics)
        // Retry runs the whole fetch again, which resets the screen to LOADING first.
        requireView().findViewById<TextView>(R.id.error_action_btn).touch {
            getCategories()
        }
        requireView().findViewById<Button>(R.id.personalise_category_done).touch {
            updatePreferences()
        }
        requireView().findViewById<RecyclerView>(R.id.personalise_category_recycler).also {
            it.adapter = adapter
            it.layoutManager = ChipsLayoutManager.newBuilder(requireContext()).build()
        }

        // Preselect the categories already stored on the current user
        if(model.selectedCategories.isNullOrEmpty())
            model.selectedCategories = UserManager.getCurrentUser()?.meta?.categories?.toMutableList() ?: arrayListOf()
    }

    private fun setState(viewState: ViewState) {
        // If the fragment is detached and activity is null, nothing happens.
        activity?.runOnUiThread {
            when(viewState) {
                // The list's visibility is left as it was while loading.
                ViewState.LOADING -> {
                    requireView().findViewById<ProgressBar>(R.id.personalise_category_progress).show()
                    requireView().findViewById<View>(R.id.personalise_category_error).gone()
                    requireView().findViewById<Button>(R.id.personalise_category_done).disable()
                }
                ViewState.LOADED -> {
                    requireView().findViewById<ProgressBar>(R.id.personalise_category_progress).gone()
                    requireView().findViewById<RecyclerView>(R.id.personalise_category_recycler).show()
                    requireView().findViewById<View>(R.id.personalise_category_error).gone()
                    requireView().findViewById<Button>(R.id.personalise_category_done).show()
                    requireView().findViewById<Button>(R.id.personalise_category_done).enable()

                }
                // Only the error panel with its retry button stays visible.
                ViewState.ERROR -> {
                    requireView().findViewById<View>(R.id.personalise_category_error).show()
                    requireView().findViewById<ProgressBar>(R.id.personalise_category_progress).gone()
                    requireView().findViewById<RecyclerView>(R.id.personalise_category_recycler).gone()
                    requireView().findViewById<Button>(R.id.personalise_category_done).gone()
                }
            }
        }
    }

    private fun updatePreferences() {
        // Copies the adapter's selection so later chip taps don't change what gets saved.
        val selected = adapter.selectedCategories.toList()
        // An empty selection is rejected with a snackbar and nothing is sent.
        if(selected.size < 1) {
            showSnack(R.string.error_atleast_three_topics)
            return
        }
        // Replaces the contents of the shared list in place rather than assigning a new list.
        model.selectedCategories.clearAndAddAll(selected)
        subscriptions += model.updateLanguageAndCategories()
                .doOnSubscribe { setState(ViewState.LOADING) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // Assumes the host is PersonaliseActivity; any other host makes this cast
                    // throw.
                    val activity = activity as PersonaliseActivity
                    // When the user came from the feed or from login, the main feed is launched
                    // fresh before this activity exits.
                    if(activity.isNavFromFeed || activity.isNavFromLogin)
                        MainActivity.freshLaunch(activity)

                    activity.exitWithSnack()

                }, {
                    setState(ViewState.ERROR)
                    Timber.e(it)
                })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_personalise_category, container, false)
    }

    override fun onDestroyView() {
        // Only when the shared list is still empty is the adapter's selection copied in, so chips
        // picked before the view is torn down survive it.
        if(model.selectedCategories.isNullOrEmpty()) {
            model.selectedCategories.clearAndAddAll(adapter.selectedCategories.toList())
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        getCategories()
    }

    companion object {
        fun newInstance(): PersonaliseCategoryFragment {
            val fragment = PersonaliseCategoryFragment()

            val args = Bundle()
            // The arguments bundle is empty; nothing is read from it.
            fragment.arguments = args
            return fragment
        }
    }
}
