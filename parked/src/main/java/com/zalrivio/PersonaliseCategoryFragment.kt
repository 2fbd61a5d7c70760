/*
 * Lets the user pick topic categories as chips and saves them through an activity-scoped view
 * model. Setup seeds the view model's selection from the current user's stored categories when it
 * is empty. It then fetches the category list and hands it to the adapter along with that
 * selection. The done button sends the adapter's picks through createFilter and, on success, tells
 * the host activity to finish. Each request drives the screen through loading, loaded or error,
 * and the error panel's button retries the fetch.
 */
package com.zalrivio

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import com.app.resources.getString2
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.zalvovel.CategoryLanguageViewModel
import com.nexus.math.disableView
import com.nexus.math.enableView
import com.nexus.math.hideView
import com.nexus.math.plusAssign
import com.nexus.math.replaceAll
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.showView
import com.evvalia.BaseUploadFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.views.channelPage.channelCategory.ChannelCategoryAdapter
import com.mivolix.mitania.views.personalise.PersonaliseActivity

class PersonaliseCategoryFragment : BaseUploadFragment() {

    private val screenName = "PersonaliseCategory"

    /**
     * Shared with the host activity, so the chosen categories outlive this fragment's view and are
     * visible to other fragments of the same activity.
     */
    val viewModel: CategoryLanguageViewModel by activityViewModels()
    val categoryAdapter = ChannelCategoryAdapter(draftCategories = false)

    companion object Factory {
        // The Bundle is set as arguments but nothing is put in it.
        fun newInstance(): PersonaliseCategoryFragment {
            val args = Bundle()
            val fragment = PersonaliseCategoryFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Copies the adapter's picks into the view model before createFilter runs, so the request sees
     * them. With nothing selected, a snackbar is shown and no request is made. On success the host
     * is cast to PersonaliseActivity, so it must be of that type. On failure the error panel
     * replaces the list and button, and the throwable is passed on.
     */
    private fun saveCategories() {
        val categories = categoryAdapter.selectedCategories
        if (categories.size < 1)
            showSnackWithResource(R.string.error_atleast_three_topics)
        else {
            viewModel.categories.replaceAll(categories)
            disposables += viewModel.createFilter()
                    .doOnSubscribe { updateViewState(ViewState.LOADING) }
                    .observeOn(com.rp.b.e())
                    .subscribeOn(com.nq.a.d())
                    .subscribe(
                            { (hostActivity as PersonaliseActivity).showSuccessSnackAndFinish() },
                            {
                                updateViewState(ViewState.ERROR)
                                com.gt.a.e(it)
                            }
                    )
        }
    }

    /**
     * If the view model still holds no categories when the view goes away, the current picks are
     * stored there. A recreated view then keeps them instead of reseeding from the user's profile.
     */
    override fun onDestroyView() {
        if (viewModel.categories.isNullOrEmpty())
            viewModel.categories.replaceAll(categoryAdapter.selectedCategories)
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_personalise_category, container, false)
    }

    override fun getScreenName(): String = screenName

    /**
     * setupViews must come first: it attaches the adapter and seeds viewModel.categories, which
     * the fetch result is paired with.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        loadCategories()
    }

    /**
     * The retry button calls this again, and each call adds another subscription to disposables.
     */
    private fun loadCategories() {
        disposables += viewModel.fetchCategories()
                .observeOn(com.rp.b.e())
                .doOnSubscribe { updateViewState(ViewState.LOADING) }
                .subscribeOn(com.nq.a.d())
                .subscribe(
                        {
                            updateViewState(ViewState.LOADED)
                            categoryAdapter.updateCategories(it, viewModel.categories)
                        },
                        {
                            updateViewState(ViewState.ERROR)
                            com.gt.a.e(it)
                        }
                )
    }

    private fun setupViews() {
        requireView().findViewById<TextView>(R.id.header_text_view).hideView()
        requireView().findViewById<ImageView>(R.id.right_icon).hideView()

        requireView().findViewById<ImageView>(R.id.left_icon).setTouchScaleFeedback {
            hostActivity?.onBackPressed()
        }

        requireView().findViewById<TextView>(R.id.error_text)
                .text = getString2(R.string.error_fetch_topics)

        requireView().findViewById<TextView>(R.id.error_action_btn).setTouchScaleFeedback {
            loadCategories()
        }

        requireView().findViewById<Button>(R.id.personalise_category_done).setTouchScaleFeedback {
            saveCategories()
        }

        requireView().findViewById<RecyclerView>(R.id.personalise_category_recycler).apply {
            this.adapter = categoryAdapter
            layoutManager = ChipsLayoutManager.newBuilder(requireContext()).build()
        }

        // Seeds only an empty selection; with no current user or no stored categories, an empty
        // mutable list is used.
        if (viewModel.categories.isNullOrEmpty())
            viewModel.setCategories(UserManager.getCurrentUser()?.meta?.categories?.toMutableList() ?: mutableListOf())
    }

    /**
     * Wrapped in runOnUiThread so the subscription callbacks can call it from any thread; with no
     * host activity nothing changes. LOADING disables the done button during a request, LOADED
     * shows the list and re-enables the button, and ERROR hides both behind the error panel.
     */
    private fun updateViewState(state: ViewState) {
        hostActivity?.runOnUiThread {
            when (state) {
                ViewState.LOADING -> {
                    postShowCommonLoader()
                    requireView().findViewById<View>(R.id.personalise_category_error).hideView()
                    requireView().findViewById<Button>(R.id.personalise_category_done).disableView()
                }

                ViewState.LOADED -> {
                    postHideCommonLoader()
                    requireView().findViewById<RecyclerView>(R.id.personalise_category_recycler).showView()
                    requireView().findViewById<View>(R.id.personalise_category_error).hideView()
                    requireView().findViewById<Button>(R.id.personalise_category_done).showView()
                    requireView().findViewById<Button>(R.id.personalise_category_done).enableView()
                }

                ViewState.ERROR -> {
                    requireView().findViewById<View>(R.id.personalise_category_error).showView()
                    postHideCommonLoader()
                    requireView().findViewById<RecyclerView>(R.id.personalise_category_recycler).hideView()
                    requireView().findViewById<Button>(R.id.personalise_category_done).hideView()
                }
            }
        }
    }

    private enum class ViewState {
        LOADING,
        LOADED,
        ERROR
    }

}
