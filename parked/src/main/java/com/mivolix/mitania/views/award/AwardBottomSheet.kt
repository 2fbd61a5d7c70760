/*
 * Shows a bottom sheet that lists the awards available for one post, loaded page by page through
 * AwardViewModel, and sends the picked awards when the sheet is dismissed. The post id comes in
 * through the fragment arguments and keys every request, so with no id nothing is fetched or sent.
 * getAllAwards fills the shared adapter and then calls setState, which switches between the list,
 * empty and error layouts. The adapter also holds the user's selections, which are read once, on
 * dismissal.
 */
package com.mivolix.mitania.views.award

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.attachPagination
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.viewModels.AwardViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseBottomSheetDialogFragment
import com.nexus.math.getApiErrorMessage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class AwardBottomSheet : BaseBottomSheetDialogFragment() {

    companion object {
        const val TAG = "AwardBottomSheet"
        private const val POST_ID = "POST_ID"

        @JvmStatic
        fun newInstance(postId: String?) = AwardBottomSheet().apply {
            arguments = Bundle().apply {
                putString(POST_ID, postId)
            }
        }
    }

    private val model: AwardViewModel by viewModels()

    /**
     * Built when the fragment is constructed; it keeps both the loaded awards and the selected
     * ones that awardPost reads on dismissal.
     */
    private var adapter: AwardBottomSheetAdapter = AwardBottomSheetAdapter(this)

    private var postId: String? = null

    enum class ViewState {LOADING, LOADED, ERROR, EMPTY}


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Read here so that the id is already set when onViewCreated runs initView and the first
        // load.
        postId = arguments?.getString(POST_ID)
        return inflater.inflate(R.layout.layout_award_selection, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // LOADING is set before the first request so the list layout is showing with the adapter's
        // loading state until a result arrives.
        setState(ViewState.LOADING)
        getAllAwards()
    }

    private fun initView() {
        requireView().findViewById<RecyclerView>(R.id.award_selection_rv).adapter = adapter
        // Scrolling to the end appends the next page (pagination = true), while the retry button
        // below reloads with false, which replaces the adapter's contents.
        requireView().findViewById<RecyclerView>(R.id.award_selection_rv).attachPagination {
            getAllAwards(true)
        }
        // The title is only built when a post id exists; otherwise the text is set to null.
        requireView().findViewById<TextView>(R.id.give_award_to_user).text = postId?.let { id ->
            string(R.string.give_award_to_user).format(model.getPost(id)?.user?.username)
        }
        requireView().findViewById<TextView>(R.id.error_action_btn).click {
            getAllAwards(false)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The selected awards are sent on every dismissal, however the sheet is closed; awardPost
        // returns at once when nothing was picked.
        awardPost()
        super.onDismiss(dialog)
    }

    private fun getAllAwards(pagination: Boolean = false) {
        // When postId is null the let block is skipped and no request is made.
        subscriptions += postId?.let { id ->
            model.getAllAwardList(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe({
                    // An empty page shows EMPTY even while paginating. A null awards or nodes
                    // value fails the == true check and goes to the else branch, which passes null
                    // to the adapter.
                    if(it.awards?.nodes?.isEmpty() == true)
                        setState(ViewState.EMPTY)
                    else{
                        if(pagination) adapter.addData(it.awards?.nodes)
                        else adapter.setData(it.awards?.nodes)
                        setState(ViewState.LOADED)
                    }
                    // After each successful page, the adapter's end-of-list flag follows the query
                    // state's last-cursor check.
                    adapter.setNoMoreData(model.queryState.isLastCursor())
                },{
                    // ErrorNoMoreData only marks the list as finished. PaginationError and
                    // QueryAlreadyInProgress leave the screen unchanged, and any other error
                    // switches to the error layout.
                    when(it){
                        is ErrorNoMoreData -> {
                            adapter.setNoMoreData(true)
                        }
                        is PaginationError, is QueryAlreadyInProgress -> {
                            /* Ignored */
                        } else -> setState(ViewState.ERROR)
                    }
                })
        }

    }

    /**
     * Each state sets only some views: EMPTY leaves the list layout as it was, and only ERROR
     * hides the no-data text.
     */
    private fun setState(state: ViewState){
        when(state){
            ViewState.LOADING -> {
                requireView().findViewById<View>(R.id.error_layout_view)?.gone()
                requireView().findViewById<RelativeLayout>(R.id.recycler_view_layout).show()
                adapter.setLoading()
                adapter.setNoMoreData(true)
            }
            ViewState.LOADED -> {
                requireView().findViewById<View>(R.id.error_layout_view)?.gone()
                requireView().findViewById<RelativeLayout>(R.id.recycler_view_layout).show()
            }
            ViewState.ERROR -> {
                requireView().findViewById<View>(R.id.error_layout_view)?.show()
                requireView().findViewById<AppCompatTextView>(R.id.no_data_available).gone()
                requireView().findViewById<RelativeLayout>(R.id.recycler_view_layout).hide()
            }
            ViewState.EMPTY -> {
                requireView().findViewById<View>(R.id.error_layout_view)?.gone()
                requireView().findViewById<AppCompatTextView>(R.id.no_data_available).show()
            }
        }
    }

    private fun awardPost() {
        // Nothing is sent when no award is selected.
        if (adapter.selectedAwardIds.isEmpty()) return
        postId?.let { id ->
            model.addAwardsToPost(id, adapter.selectedAwards)
            // Not added to subscriptions, as the sheet is closing; a refused or failed award is
            // told on the screen the sheet was shown over.
            val host = activity as? BaseActivity
            // addAwardsToPost runs before this request and is not undone if the request fails;
            // only the error message is shown through the host activity's snackbar.
            model.awardPost(id, adapter.selectedAwardIds)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({}, { host?.showSnack(it.getApiErrorMessage(), BaseActivity.SNACK.ERROR) })
        }
    }
}
