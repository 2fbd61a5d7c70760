/*
 * Shows a paged list of blocked users, with loading, error and empty states. onViewCreated builds
 * the header and list, switches to the loading state and asks the view model for the first page,
 * while the list's pagination callback asks for each later page. Each result arrives on the main
 * thread, goes into the adapter, and the adapter's no-more-data flag is then set from the view
 * model's query state. Row events from the adapter either open a profile or block or unblock a
 * user through the view model, and the retry button starts again from the first page.
 */
package com.mivolix.mitania.views.blockedusers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.attachPagination
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.viewModels.BlockedUserViewModel
import com.mivolix.mitania.views.baseViews.BaseFragment

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BlockedUsersFragment : BaseFragment() {

    private val model by viewModels<BlockedUserViewModel>()
    /**
     * Stays null until setupRecycleView runs, so every use goes through ?. and a result that
     * arrived before setup would be dropped.
     */
    private var adapter : BlockedUserAdapter? = null

    /**
     * True restarts from the first cursor and first clears the adapter's no-more-data flag so
     * paging can continue after a retry; false asks for the next page after the current cursor.
     */
    private fun fetchBlockedUsers(shouldFetchFirstCursor: Boolean){
        if(shouldFetchFirstCursor) {
            adapter?.setNoMoreData(false)
        }
        subscriptions += model.getBlockedUsers(shouldFetchFirstCursor)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Only an empty first page counts as an empty list; an empty later page is still
                // passed to the adapter, and the state stays LOADED.
                if(shouldFetchFirstCursor && it.isEmpty()) {
                    setState(VIEW_STATE.EMPTY_LIST)
                }else{
                    adapter?.addData(it,shouldFetchFirstCursor)
                    setState(VIEW_STATE.LOADED)
                }
                // Read after the page is applied, so the flag matches the query state left by this
                // request.
                adapter?.setNoMoreData(model.blockedUsersQueryState.isLastCursor)
            },{
                // ErrorNoMoreData only marks the end of the list, and an overlapping or pagination
                // failure leaves the screen as it is; any other error replaces the list with the
                // error layout.
                when (it) {
                    is ErrorNoMoreData -> adapter?.setNoMoreData(true)
                    is QueryAlreadyInProgress, is PaginationError -> {
                        // Do Nothing.
                    }
                    else -> setState(VIEW_STATE.ERROR)
                }
            })
    }

    /**
     * Each state sets the visibility of the progress bar, the error layout and the list.
     * EMPTY_LIST reuses the error layout, but removes its button and icon and swaps in the "not
     * blocked anyone yet" text.
     */
    private fun setState(viewState: VIEW_STATE) {
        when (viewState) {
            VIEW_STATE.LOADING -> {
                requireView().findViewById<ProgressBar>(R.id.progress_bar).show()
                requireView().findViewById<View>(R.id.error_layout).hide()
                requireView().findViewById<RecyclerView>(R.id.blocked_users_recyclerview).hide()
            }
            VIEW_STATE.LOADED -> {
                requireView().findViewById<ProgressBar>(R.id.progress_bar).hide()
                requireView().findViewById<View>(R.id.error_layout).hide()
                requireView().findViewById<RecyclerView>(R.id.blocked_users_recyclerview).show()
            }
            VIEW_STATE.ERROR -> {
                requireView().findViewById<ProgressBar>(R.id.progress_bar).hide()
                requireView().findViewById<View>(R.id.error_layout).show()
                requireView().findViewById<TextView>(R.id.error_action_btn).show()
                requireView().findViewById<RecyclerView>(R.id.blocked_users_recyclerview).hide()
            }
            VIEW_STATE.EMPTY_LIST -> {
                requireView().findViewById<ProgressBar>(R.id.progress_bar).hide()
                requireView().findViewById<View>(R.id.error_layout).show()
                requireView().findViewById<TextView>(R.id.error_action_btn).gone()
                requireView().findViewById<RecyclerView>(R.id.blocked_users_recyclerview).hide()
                requireView().findViewById<AppCompatImageView>(R.id.error_icon).gone()
                requireView().findViewById<TextView>(R.id.error_text).text = requireContext().getString(R.string.not_blocked_yet_any_one)
            }
        }
    }

    private fun setupRecycleView(){
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.blocked_users_recyclerview)
        recyclerView?.layoutManager = LinearLayoutManager(activity)
        // The adapter reports row events by type string: "ITEM_CLICKED" opens that user's screen,
        // "block" and "unblock" go to the view model, and any other type is ignored.
        adapter = BlockedUserAdapter(this) {
            if (it.type == "ITEM_CLICKED") {
                activity?.launchUserScreen(it.id)
            } else if (it.type == "block") {
                model.blockUser(it.id)
            } else if (it.type == "unblock") {
                model.unblockUser(it.id)
            }

        }
        recyclerView?.adapter = adapter

        // Loads the next page when the list is scrolled to its end
        recyclerView?.attachPagination {
            fetchBlockedUsers(false)
        }
    }

    private fun setupViews(){
        requireView().findViewById<ImageView>(R.id.right_icon).hide()

        requireView().findViewById<TextView>(R.id.header_text_view).text = requireContext().getString(R.string.blocked_users)

        requireView().findViewById<ImageView>(R.id.left_icon).click {
            activity?.onBackPressed()
        }
        setupRecycleView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_blocked_users, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Rebinds every row from the adapter's current data each time the fragment comes back to
        // the foreground.
        requireView().findViewById<RecyclerView>(R.id.blocked_users_recyclerview)?.adapter?.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before the first fetch, so the adapter exists when the first page arrives.
        setupViews()
        setState(VIEW_STATE.LOADING)
        fetchBlockedUsers(true)
        // Retry shows the spinner again and reloads from the first cursor, so the adapter gets the
        // page with the first-page flag set.
        requireView().findViewById<TextView>(R.id.error_action_btn).touch {
            setState(VIEW_STATE.LOADING)
            fetchBlockedUsers(true)
        }
    }

    enum class VIEW_STATE{
        LOADING,LOADED,ERROR,EMPTY_LIST
    }
}
