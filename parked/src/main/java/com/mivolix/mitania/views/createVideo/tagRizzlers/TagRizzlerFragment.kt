/*
 * Lets the user pick followers to tag on a post being created, from either the full follower list
 * or search results. onCreate loads any earlier selection from the activity-scoped creation model
 * into this fragment's model. The tag button writes model.selectedUsers back to the post, and
 * cancel clears the post's selection instead. Follower pages and search pages both feed one
 * TagRizzlerAdapter shared by two RecyclerViews. isSearchActive decides which list is shown and
 * whether scrolling loads more followers. Results and failures become UI_STATE values, which
 * updateUI turns into visibility changes.
 */
package com.mivolix.mitania.views.createVideo.tagRizzlers

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.attachPagination
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.clearAndAddAll
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.setEmptyText
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.textChanges
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.viewModels.TagRizzlersViewModel
import com.mivolix.mitania.viewModels.VideoCreationViewModel
import com.mivolix.mitania.views.baseViews.BaseFragment

import h.d.z.a.a

import io.reactivex.internal.operators.flowable.FlowableInternalHelper.RequestMax

import kotlinx.android.synthetic.main.fragment_tag_rumbler.view.*

import java.util.ArrayList
import java.util.concurrent.TimeUnit

class TagRizzlerFragment : BaseFragment() {
    /**
     * Each state except IN_ACTIVE is a set of visibility changes in updateUI; IN_ACTIVE instead
     * ends the search through cancelSearch.
     */
    enum class UI_STATE {
        ERROR,
        EMPTY_SEARCH_RESULT,
        SHOW_RESULT,
        NO_FOLLOWERS,
        IN_ACTIVE
    }

    private var rizzlersAdapter: TagRizzlerAdapter? = null
    /**
     * Becomes true when a non-empty term arrives from the search text stream, and false in
     * getFollowers and cancelSearch; setRecyclerView and follower pagination both read it.
     */
    private var isSearchActive = false
    val model: TagRizzlersViewModel by viewModels()
    private val creationModel: VideoCreationViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If there is no post data or no selected list, the model's list stays as it was.
        creationModel.segmentWrapper.getPostData()?.selectedUsers?.let {
            model.selectedUsers.clearAndAddAll(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tag_rumbler, container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().header_text_view.setText(R.string.tag_rizzlers)
        requireView().right_icon.hide()
        requireView().left_icon.click {
            getActivity()?.onBackPressed()
        }
        // Retry empties the search field, resets the adapter's follower data and reloads the first
        // follower page.
        requireView().error_action_btn?.click {
            requireView().search_edit_text.setEmptyText()
            requireView().search_edit_text.clearFocus()
            hideKeyBoard(requireView().search_edit_text)
            rizzlersAdapter?.resetFollowersData()
            getFollowers(false)
        }
        // This clears the post's whole selectedUsers list, including users tagged on an earlier
        // visit, not only changes made here.
        requireView().cancel_btn.touch {
            creationModel.segmentWrapper.getPostData()?.selectedUsers?.clear()
            getActivity()?.onBackPressed()
        }

        // An empty selection is refused with a snack message; otherwise the post receives this
        // fragment's list and the screen closes.
        requireView().tag_btn.touch {
            if(model.selectedUsers.isEmpty())
                showSnack(string(R.string.tagged_rizzler_empty_error))
            else {
                creationModel.segmentWrapper.getPostData()?.selectedUsers = model.selectedUsers
                getActivity()?.onBackPressed()
            }
        }
        // The adapter must exist before the first load, because result callbacks reach it through
        // ?. and would silently drop results while it is null.
        setUpRecycleView()
        setUpViews()
        getFollowers(false)

    }

    /**
     * After the adapter shows follower data again, setState picks the state from it; a null result
     * from getFollowersData leads to ERROR.
     */
    private fun cancelSearch() {
        requireView().search_edit_text.setEmptyText()
        hideKeyBoard(requireView().search_edit_text)
        isSearchActive = false
        rizzlersAdapter?.loadFollowersDetails(pagination = true)
        setState(rizzlersAdapter?.getFollowersData())
        requireView().search_edit_text.clearFocus()
    }

    /**
     * A first-page load (pagination false) clears the adapter's no-more-data flag so paging can
     * resume. A null node list reaches the adapter as an empty list, but setState gets the raw
     * null and shows ERROR. ErrorNoMoreData only marks the end of the list; QueryAlreadyInProgress
     * and PaginationError are ignored; any other failure shows ERROR.
     */
    private fun getFollowers(pagination: Boolean) {
        isSearchActive = false
        if(!pagination) rizzlersAdapter?.setNoMoreData(false)
        subscriptions += model.getFollowers(UserManager.getUserId(), pagination)
                .p(a.a())
                .s({
                    rizzlersAdapter?.loadFollowersDetails(it.users?.nodes ?: ArrayList(),pagination)
                    setState(it.users?.nodes)
                    rizzlersAdapter?.setNoMoreData(model.followersQuery.isLastCursor())
                },{
                    if (it is ErrorNoMoreData){
                        rizzlersAdapter?.setNoMoreData(true)
                    }else if (!(it is QueryAlreadyInProgress || it is PaginationError))
                        updateUI(UI_STATE.ERROR)
                })
    }

    private fun searchFor(searchTerm: String, pagination: Boolean) {
        if(!pagination) rizzlersAdapter?.setNoMoreData(false)
        subscriptions += model.getFollowersSearch(searchTerm, pagination)
                .p(a.a())
                .s({
                    // A result whose searchTerm differs from the requested term is stale. It only
                    // changes the UI when it is empty and the adapter holds no search results,
                    // which gives EMPTY_SEARCH_RESULT. An empty result for a later page leaves the
                    // current list in place.
                    if(it?.searchTerm == searchTerm) {
                        if (it.users?.nodes.isNullOrEmpty()) {
                            if(!pagination) updateUI(UI_STATE.EMPTY_SEARCH_RESULT)
                        } else {
                            updateUI(UI_STATE.SHOW_RESULT)
                            rizzlersAdapter?.addSearchFollowersDetails(it.users?.nodes ?: ArrayList(), pagination)
                        }
                    // result belongs to an older search term
                    }else if (it?.users?.nodes.isNullOrEmpty() && rizzlersAdapter?.getSearchResults()?.isEmpty() == true) updateUI(UI_STATE.EMPTY_SEARCH_RESULT)
                    // The no-more-data flag follows searchFollowersQuery's cursor, even for a
                    // stale result.
                    rizzlersAdapter?.setNoMoreData(model.searchFollowersQuery.isLastCursor())
                },{
                    if (it is ErrorNoMoreData) rizzlersAdapter?.setNoMoreData(true)
                    else if (!(it is QueryAlreadyInProgress || it is PaginationError)) updateUI(UI_STATE.ERROR)
                })
    }

    /**
     * The clear icon is visible only while the field has text.
     */
    private fun handleOnSearchTextEntered(searchTerm: String) {
        if (searchTerm.isEmpty()) {
            requireView().clear_icon.gone()
        } else {
            requireView().clear_icon.show()
        }
    }

    private fun setUpViews(){
        requireView().search_text_layout_tag_rumblr.show()
        requireView().search_edit_text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                handleOnSearchTextEntered(editable.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // Empty terms are skipped, so clearing the field does not leave search mode or restore the
        // follower list. A non-empty term switches search mode on and requests its first page; the
        // second callback receives stream errors.
        subscriptions += requireView().search_edit_text.textChanges()
                .g(SEARCH_DEBOUNCE_DELAY, TimeUnit.MILLISECONDS)
                .l(a.a())
                .n({
                    if (it.isNotEmpty()) {
                        isSearchActive = true
                        searchFor(it, false)
                    }
                }, {
                    o.a.a.d.d(it)
                }, h.d.d0.b.a.c, RequestMax.INSTANCE)

        // Losing focus hides cancel and clear and also empties the field. Because empty terms are
        // skipped, this alone does not reload followers.
        requireView().search_edit_text.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    requireView().cancel_text.show()
                    requireView().clear_icon.show()
                } else {
                    requireView().cancel_text.gone()
                    requireView().clear_icon.gone()

                    requireView().search_edit_text.setEmptyText()
                }
            }

        }

        requireView().clear_icon.touch {
            requireView().search_edit_text.setEmptyText()
        }

        requireView().cancel_text.touch {
            cancelSearch()
        }
    }

    private fun setUpRecycleView() {
        requireView().tag_rumblrs_recycleview?.layoutManager = LinearLayoutManager(getActivity())
        rizzlersAdapter = TagRizzlerAdapter(this)
        requireView().tag_rumblrs_recycleview?.adapter = rizzlersAdapter
        // The follower list loads its next page only outside search mode. The search list below
        // pages with whatever text the field holds at that moment.
        requireView().tag_rumblrs_recycleview?.attachPagination { if (!isSearchActive) getFollowers(true) }

        requireView().tag_rumblrs_recycleview_search?.layoutManager = LinearLayoutManager(getActivity())
        // Both RecyclerViews use the same adapter instance, so follower data and search results
        // live in one object.
        requireView().tag_rumblrs_recycleview_search?.adapter = rizzlersAdapter
        requireView().tag_rumblrs_recycleview_search?.attachPagination { searchFor(requireView().search_edit_text.text.toString(), true) }
    }

    /**
     * The checks run in order, and the first match wins. Example: with search active, no search
     * results and the last search cursor reached, the state is EMPTY_SEARCH_RESULT even when
     * followers exist. With no followers and the last follower cursor reached, the state is
     * NO_FOLLOWERS; otherwise it is SHOW_RESULT.
     */
    private fun setState(followers: List<User>?) {
        if(followers == null)
            updateUI(UI_STATE.ERROR)
        else if (rizzlersAdapter?.getSearchResults()?.isEmpty() == true && isSearchActive && model.searchFollowersQuery.isLastCursor()) {
            updateUI(UI_STATE.EMPTY_SEARCH_RESULT)
        } else if (rizzlersAdapter?.getFollowersData()?.isEmpty() == true && model.followersQuery.isLastCursor()) {
            updateUI(UI_STATE.NO_FOLLOWERS)
        } else {
            rizzlersAdapter?.setNoMoreData(model.followersQuery.isLastCursor())
            updateUI(UI_STATE.SHOW_RESULT)
        }
    }

    /**
     * ERROR hides the whole search layout, so the user can only retry through error_action_btn.
     * EMPTY_SEARCH_RESULT and NO_FOLLOWERS hide both lists; SHOW_RESULT shows the list that
     * matches isSearchActive.
     */
    private fun updateUI(state: UI_STATE) {
        when (state) {
            TagRizzlerFragment.UI_STATE.ERROR -> {
                requireView().error_layout.show()
                requireView().tag_rumblrs_progress_bar.hide()
                setRecyclerView()
                requireView().error_text.show()
                requireView().error_text.setText(R.string.network_error_text)
                requireView().search_info_text.hide()
                requireView().search_text_layout_tag_rumblr.gone()
            }
            TagRizzlerFragment.UI_STATE.EMPTY_SEARCH_RESULT -> {
                requireView().tag_rumblrs_progress_bar.hide()
                requireView().search_info_text.show()
                requireView().tag_rumblrs_recycleview_search.gone()
                requireView().tag_rumblrs_recycleview.gone()
            }
            TagRizzlerFragment.UI_STATE.SHOW_RESULT -> {
                setRecyclerView()
                requireView().tag_rumblrs_progress_bar.hide()
                requireView().search_info_text.hide()
                requireView().error_layout.hide()
                requireView().search_text_layout_tag_rumblr.show()
            }
            TagRizzlerFragment.UI_STATE.NO_FOLLOWERS -> {
                requireView().tag_rumblrs_progress_bar.hide()
                requireView().no_followers_found_lay.show()
                requireView().search_text_layout_tag_rumblr.gone()
                requireView().tag_rumblrs_recycleview_search.gone()
                requireView().tag_rumblrs_recycleview.gone()
            }
            TagRizzlerFragment.UI_STATE.IN_ACTIVE -> cancelSearch()
        }
    }

    /**
     * Exactly one of the two lists is shown, chosen by isSearchActive.
     */
    private fun setRecyclerView() {
        if (isSearchActive) {
            requireView().tag_rumblrs_recycleview.gone()
            requireView().tag_rumblrs_recycleview_search.show()
        } else {
            requireView().tag_rumblrs_recycleview.show()
            requireView().tag_rumblrs_recycleview_search.gone()
        }
    }



    companion object {
        /**
         * Passed with TimeUnit.MILLISECONDS to the search text stream in setUpViews.
         */
        private const val SEARCH_DEBOUNCE_DELAY = 300L
        fun newInstance(): TagRizzlerFragment {
            return TagRizzlerFragment()
        }
    }

    /**
     * While the search field has focus, back ends the search through IN_ACTIVE and returns true.
     * Otherwise it returns false.
     */
    override fun onBackPressed(): Boolean {
        if (requireView().search_edit_text.hasFocus()) {
            updateUI(TagRizzlerFragment.UI_STATE.IN_ACTIVE)
            return true
        }
        return false
    }

}
