/*
 * Shows a paged list of users from BlockUserViewModel and switches between loading, list, error
 * and empty views. initViews builds the toolbar and RecyclerView, then loads the first page, and
 * scrolling asks for further pages. Each fetch runs on the io scheduler and returns to the main
 * thread, where its result or error sets the screen state and the adapter's noMoreData flag. Row
 * actions go to the view model or the host activity.
 */
package com.altato

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.app.resources.getString2
import com.zalvovel.BlockUserViewModel
import com.nexus.math.hideView
import com.nexus.math.makeInvisible
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setOnPaginationListener
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.showView
import com.nexus.math.addItemSafely
import com.evvalia.BaseBindingFragment
import com.evvalia.BaseBindingFragment.LoadState
import com.mivolix.mitania.R
import com.mivolix.mitania.databinding.FragmentBlockedUsersBinding
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.views.blockedusers.BlockedUserAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BlockedUsersFragment: BaseBindingFragment<FragmentBlockedUsersBinding>() {
    /**
     * Scoped to this fragment; its cursor tells whether more pages remain.
     */
    private val viewModel : BlockUserViewModel by viewModels()
    private val title :String = "BlockedUsers"
    private var userAdapter :BlockedUserAdapter? = null

    override fun getScreenName(): String {
        return title
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentBlockedUsersBinding = FragmentBlockedUsersBinding::inflate

    /**
     * setupToolbar runs first since it creates userAdapter, which fetch results are written into
     * through null-safe calls.
     */
    override fun initViews() {
        setupToolbar()
        setState(LoadState.LOADING)
        loadUsers(true)
        // Retry repeats the first-page load with the loader shown.
        binding.errorLayout.errorActionBtn.setTouchScaleFeedback{
            setState(LoadState.LOADING)
            loadUsers(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // Redraws all rows from the adapter's current data without fetching again.
        binding.blockedUsersRecycler.adapter?.notifyDataSetChanged()
    }

    private fun loadUsers(reload: Boolean){
        // A fresh load clears the end-of-list flag left by an earlier fetch, so paging can start
        // again.
        if (reload) userAdapter?.noMoreData = false
        disposables.addItemSafely(
            viewModel.fetchBlockedUsers(reload)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only an empty first page counts as an empty list; an empty later page, with
                    // reload false, still goes to updateUsers and LOADED.
                    if(reload && it.isEmpty()) {
                        setState(LoadState.EMPTY_LIST)
                    } else {
                        userAdapter?.updateUsers(it, reload)
                        setState(LoadState.LOADED)
                    }

                    // Runs after either branch, so a blank cursor query marks the end of data,
                    // even for an empty list.
                    userAdapter?.noMoreData = viewModel.cursor.isQueryBlank()
                }, { e ->
                    when (e) {
                        is ErrorNoMoreData -> {
                            // Marks the end of paging without changing the visible state.
                            userAdapter?.noMoreData = true
                        }
                        is QueryAlreadyInProgress,
                        is PaginationError -> {
                            // do nothing
                        }
                        else ->
                            setState(LoadState.ERROR)
                    }
                })
        )
    }

    /**
     * Each state sets the loader, error layout and list visibility together; any other LoadState
     * value changes nothing.
     */
    private fun setState(state: LoadState){
        when(state){
            LoadState.LOADING -> {
                postShowCommonLoader()
                binding.errorLayout.root.makeInvisible()
                binding.blockedUsersRecycler.makeInvisible()
            }

            LoadState.LOADED -> {
                postHideCommonLoader()
                binding.errorLayout.root.makeInvisible()
                binding.blockedUsersRecycler.showView()
            }

            LoadState.ERROR -> {
                postHideCommonLoader()
                binding.errorLayout.root.showView()
                binding.errorLayout.errorActionBtn.showView()
                binding.blockedUsersRecycler.makeInvisible()
            }

            // The empty view reuses the error layout with the retry button and icon hidden and its
            // own message.
            LoadState.EMPTY_LIST -> {
                postHideCommonLoader()
                binding.errorLayout.root.showView()
                binding.errorLayout.errorActionBtn.hideView()
                binding.errorLayout.errorIcon.hideView()
                binding.errorLayout.errorText.setText(getString2(R.string.not_blocked_yet_any_one))
                binding.blockedUsersRecycler.makeInvisible()
            }

            else -> {}
        }
    }

    private fun setupRecyclerView(){
        binding.blockedUsersRecycler.layoutManager = LinearLayoutManager(hostActivity)
        // Actions are matched by their type string; any other type is ignored, and the outcomes of
        // the block and unblock calls are not observed here.
        userAdapter = BlockedUserAdapter(this@BlockedUsersFragment){ action ->
            when(action.type){
                "block" -> viewModel.blockUser(action.id)
                "unblock" -> viewModel.unblockUser(action.id)
                "ITEM_CLICKED" -> hostActivity?.launchUserScreen(action.id)
            }
        }
        binding.blockedUsersRecycler.adapter = userAdapter
        // Each page request passes reload false through to the view model and to updateUsers.
        binding.blockedUsersRecycler.setOnPaginationListener { loadUsers(false) }
    }

    private fun setupToolbar(){
        with(binding.headerRow){
            rightIcon.makeInvisible()
            headerText.setText(getString2(R.string.blocked_users))
            leftIcon.setDebouncedClickAction{
                hostActivity?.onBackPressed()
            }
        }
        setupRecyclerView()
    }
}
