/*
 * Lists FAQ categories for reporting a problem, or the entries of one chosen category, depending
 * on a level passed in arguments. The factory functions write "KEY_FAQ_TYPE" and, optionally,
 * "SUB_CATEGORY". onCreate reads them back before onViewCreated runs. onViewCreated sets up the
 * toolbar and adapter, then either fetches categories through the view model or feeds the stored
 * category's list straight to the adapter. While fetching, showState moves the screen through
 * loading, loaded and error, and the error button retries.
 */
package com.velrivia.help

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.nexus.math.addItemSafely
import com.nexus.math.hideView
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.showView
import com.mivolix.mitania.viewModels.FeedbackViewModel
import com.app.resources.getDimension2
import com.app.resources.getString2
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.FaqCategory
import com.mivolix.mitania.views.feedbackScreen.FeedbackActivity
import com.mivolix.mitania.views.feedbackScreen.ReportProblemAdapter
import kotlinx.android.synthetic.main.fragment_report_problem.*
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class ReportProblemFragment : BaseFragment() {

    companion object Factory {
        /**
         * faqType must be exactly "CATEGORY" or "SUB_CATEGORY", since onCreate passes it to
         * ReportLevel.valueOf, which throws on any other string, including the empty default used
         * when it is null.
         */
        fun newSubCategory(faqCategory: FaqCategory?, faqType: String?): ReportProblemFragment =
            ReportProblemFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("SUB_CATEGORY", faqCategory)
                    putString("KEY_FAQ_TYPE", faqType)
                }
            }

        /**
         * Only the enum name is stored, so with the default CATEGORY the screen fetches its list
         * from the view model.
         */
        fun newWithType(type: ReportLevel = ReportLevel.CATEGORY): ReportProblemFragment =
            ReportProblemFragment().apply {
                arguments = Bundle().apply {
                    putString("KEY_FAQ_TYPE", type.name)
                }
            }
    }

    private val viewModel:FeedbackViewModel by viewModels()

    /**
     * Nullable so onDestroyView can drop it; every call goes through ?. and does nothing once it
     * is cleared.
     */
    private var adapter:ReportProblemAdapter?=null

    /**
     * Stays CATEGORY when the fragment is created without arguments.
     */
    private var level = ReportLevel.CATEGORY
    private var category:FaqCategory?=null

    enum class ViewState{
        LOADING, LOADED, ERROR
    }

    enum class ReportLevel{
        CATEGORY, SUB_CATEGORY
    }

    override fun getScreenName(): String = "ReportProblem"

    override fun onDestroyView() {
        adapter = null
        super.onDestroyView()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        when(level){
            ReportLevel.CATEGORY->{
                toolbar_title.text = getString2(R.string.text_report_problem)
                fetchFaqs()
            }
            ReportLevel.SUB_CATEGORY->{
                toolbar_title.text = category?.title
                // The sub-category path needs no fetch; a null category or faqList leaves the
                // adapter with an empty list.
                adapter?.addSubCategories(category?.faqList ?: ArrayList())
            }
        }
    }

    // Loads the FAQ categories and reflects loading, loaded or error state in the UI.
    private fun fetchFaqs(){
        // Work runs on the io scheduler and results arrive on the main thread. doOnSubscribe shows
        // the loader as soon as subscription starts. Each call, including every retry, adds a new
        // subscription to disposables.
        disposables.addItemSafely(viewModel.getFaqList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showState(ViewState.LOADING)
            }
            .subscribe({
                adapter?.addCategories(it.faqCategoryList ?: ArrayList())
                showState(ViewState.LOADED)
            },{
                Timber.e(it)
                showState(ViewState.ERROR)
            }))
    }

    private fun setupViews() {
        right_icon.setImageResource(R.drawable.ic_feedback)
        (right_icon?.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0,0,getDimension2(R.dimen.padding_8).toInt(),0)
        left_icon.setDebouncedClickAction {
            hostActivity?.forceBackPress()
        }
        right_icon.setTouchScaleFeedback {
            startActivityWithTransition(Intent(hostActivity, FeedbackActivity::class.java))
        }

        // Retrying goes through fetchFaqs again, so the loader reappears and the error layout
        // hides on subscribe.
        error_action_btn.setTouchScaleFeedback {
            fetchFaqs()
        }

        adapter = ReportProblemAdapter(this)
        recycler_view.adapter = adapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_report_problem, container, false)

    /**
     * Every state sets both the loader and error_layout, so no earlier combination lingers; LOADED
     * and ERROR differ only in whether error_layout is shown.
     */
    private fun showState(viewState: ViewState) {
        when(viewState){
            ViewState.LOADING->{
                postShowCommonLoader()
                error_layout.hideView()
            }
            ViewState.ERROR->{
                postHideCommonLoader()
                error_layout.showView()
            }
            ViewState.LOADED->{
                postHideCommonLoader()
                error_layout.hideView()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            level = ReportLevel.valueOf(getString("KEY_FAQ_TYPE", ""))
            // Reads the same bundle again; if "SUB_CATEGORY" is absent, category stays null.
            category = arguments?.getParcelable("SUB_CATEGORY")
        }
    }
}
