/*
 * Shows user rows for tagging, with selected users placed ahead of the rest and a loading row
 * added after the last user whenever the list is not empty. Selection lives in
 * fragment.searchViewModel.users. The adapter keeps allUsers for search results, taggedUsers for
 * pages passed to updateTaggedUsers, and displayedList, the list that is actually bound. Most
 * changes to those sources go through rebuildDisplayList, which puts the selected users first,
 * then the remaining source users not matched by id, and redraws everything. A row click toggles
 * the user in the selection, with a cap of five, refreshes the tag button and bottom layout, then
 * rebuilds.
 */
package com.mivolix.mitania.views.createVideo.tagRizzlers

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.mivolix.mitania.databinding.TagRumblersItemBinding
import com.mivolix.mitania.databinding.LoadingItemBinding
import com.evvanex.TagRizzlerSearchFragment
import com.bumptech.glide.request.RequestOptions
import com.app.resources.getColor
import com.app.resources.getDimension2
import com.app.resources.getString2
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.evvalia.BindingViewHolder
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.User
import com.mivolix.mitania.views.baseViews.BaseAdapter
import com.nexus.math.ImageSize
import com.nexus.math.loadUrlImage
import com.nexus.math.makeInvisible
import com.nexus.math.replaceAll
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setVisibilityStateDefault
import com.nexus.math.showView

class TagRizzlerAdapter(private val fragment: TagRizzlerSearchFragment) :
    BaseAdapter<BindingViewHolder>() {
    /**
     * View type of the trailing loading row; getItemViewType gives it only to the last position.
     */
    private val LOADING_ITEM = 999
    private val allUsers = mutableListOf<User>()
    private val taggedUsers = mutableListOf<User>()
    private var displayedList = mutableListOf<User>()
    private val glideOptions = RequestOptions.circleCropTransform()
        .error(R.drawable.ic_person_placeholder).placeholder(R.drawable.ic_person_placeholder)
    /**
     * Stays 0 and serves as the user-row view type in both when blocks.
     */
    private var itemViewType = 0

    fun updateTaggedUsers(
        updateList: List<User> = mutableListOf(),
        isRefresh: Boolean
    ){
        if(isRefresh){
            taggedUsers.replaceAll(updateList)
        }else{
            // A next page is appended, so the same user can be added twice.
            taggedUsers.addAll(updateList)
        }
        // Uses the non-search rebuild, so every selected user is shown even when the new pages do
        // not contain it.
        rebuildDisplayList(taggedUsers, fragment.searchViewModel.users ,false)
    }

    /**
     * Clears the term and the tagged pages without notifying, so the rows on screen stay until the
     * next rebuild.
     */
    fun clearSearch() = with(fragment) {
        searchViewModel.searchTerm = ""
        taggedUsers.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        return when (viewType) {
            itemViewType -> {
                BindingViewHolder(
                    TagRumblersItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            LOADING_ITEM -> {
                BindingViewHolder(
                    LoadingItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            else -> {
                BindingViewHolder(
                    TagRumblersItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        when (holder.itemViewType) {
            itemViewType -> {
                // The only position past the users is the loading row, so position is always a
                // valid index into displayedList here.
                val user = displayedList[position]
                val binding = holder.binding as TagRumblersItemBinding

                binding.secondaryName.text = user.username

                binding.primaryName.setName(
                    user.name,
                    user.isVerified,
                    getColor(R.color.white),
                    getDimension2(R.dimen.name_text_size)
                )
                val requestManager = Glide.with(fragment)
                val imageUrl = user.profileImage?.originalUrl
                requestManager.loadUrlImage(imageUrl, glideOptions, ImageSize.PROFILE_PIC_SMALL)
                    .into(binding.tagRumblersAddProfilePic)

                // The tick and plain background are reset first because the holder may be recycled
                // from a tagged user; the check further down sets them again for tagged users.
                binding.isRizzlerTagged.makeInvisible()

                binding.container.setBackgroundColor(getColor(R.color.gray_main))

                binding.container.setDebouncedClickAction{
                    with(fragment) {
                        // Selection lives in searchViewModel.users and is matched by id, not
                        // by instance.
                        val isTagged = searchViewModel.users.find { it.id == user.id }
                        if (isTagged != null) {
                            binding.isRizzlerTagged.makeInvisible()
                            binding.container.setBackgroundColor(getColor(R.color.gray_main))
                            removeTaggedUser(user)
                            updateTagCount()
                            getTagRumblerBinding().tagBottomLayout.setVisibilityStateDefault(searchViewModel.users.size > 0)
                        } else {
                            // The check runs before the add, so four selected users can still be
                            // joined by one more, giving five; with five already selected the
                            // snackbar is shown and nothing is added.
                            if (searchViewModel.users.size <= 4) {
                                binding.isRizzlerTagged.showView()
                                binding.container.setBackgroundResource(R.drawable.curved_settings)
                                addTaggedUser(user)
                            } else {
                                showSnack(
                                    getString2(R.string.only_five_rizzlers_allowed),
                                    BaseActivity.SNACK.NEUTRAL
                                )
                            }
                            updateTagCount()
                            getTagRumblerBinding().tagBottomLayout.showView()
                        }
                        // While searching, the rebuild uses allUsers and the fragment's search is
                        // then cancelled; otherwise the tagged pages are rebuilt.
                        if (fragment.isSearching) {
                            rebuildDisplayList(allUsers, searchViewModel.users, true)
                            fragment.cancelSearch()
                        } else {
                            rebuildDisplayList(taggedUsers, searchViewModel.users, false)
                        }
                    }
                }

                val isTagged =
                    fragment.searchViewModel.users.find { it.id == user.id }
                if (isTagged != null) {
                    binding.isRizzlerTagged.showView()
                    // Recomputes the button count each time a tagged row is bound, so the text
                    // follows the selection after any rebuild.
                    updateTagCount()
                    binding.container.setBackgroundResource(R.drawable.curved_settings)
                    fragment.getTagRumblerBinding().tagBottomLayout.showView()
                }
            }
            LOADING_ITEM -> {
                bindLoadingItem(holder.binding)
            }
        }
    }

    override fun getItemCount(): Int {
        return when (displayedList.size) {
            // An empty list shows no loading row either; e.g. three users give a count of four,
            // with position 3 as the loading row.
            0 -> 0
            else -> displayedList.size + 1
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount - 1) LOADING_ITEM else itemViewType
    }

    internal fun setUsers(users: List<User>) = with(displayedList) {
        this@TagRizzlerAdapter.allUsers.replaceAll(users)
        rebuildDisplayList(allUsers, fragment.searchViewModel.users, true)
    }

    internal fun appendUsers(users: List<User>) {
        allUsers.addAll(users)
        rebuildDisplayList(allUsers, fragment.searchViewModel.users, true)
    }

    /**
     * Shows exactly the given users in their order, without the other source users and without
     * notifying through rebuildDisplayList.
     */
    internal fun setSelectedUsers(selectedUser: MutableList<User>) = with(displayedList) {
        clear()
        val itemSet = hashSetOf<String?>()
        selectedUser.forEach {
            itemSet.add(it.id)
            add(it)
        }
        this@TagRizzlerAdapter.notifyDataSetChanged()
    }

    /**
     * Removes by id, so every entry with that id goes, not only the same instance.
     */
    private fun removeTaggedUser(user: User) =
        fragment.searchViewModel.users.removeAll { it.id == user.id }

    private fun addTaggedUser(user: User) =
        fragment.searchViewModel.users.add(user)

    internal fun clearDisplayed() = displayedList.clear()

    fun getAllUsers(): MutableList<User> = allUsers

    fun getTaggedUsers(): List<User> = taggedUsers

    private fun rebuildDisplayList(
        originalList: List<User>,
        selectedList: MutableList<User>,
        isSearchActive: Boolean
    ) = with(fragment) {

        displayedList.clear()
        val itemSet = hashSetOf<String?>()
        // In search mode a selected user is shown only when the source list holds its id, and the
        // source's instance is used; e.g. selected [B, Z] over source [A, B, C] gives [B, A, C].
        if(isSearchActive){
            selectedList.forEach {selectedItem ->
                val originalItem = originalList.find {it.id == selectedItem.id}
                if(originalItem != null){
                    itemSet.add(originalItem.id)
                    displayedList.add(originalItem)
                }
            }
        }else{
            // Outside search every selected user comes first even when the source lacks it;
            // selected [Z] over [A, B] gives [Z, A, B].
            selectedList.forEach {
                itemSet.add(it.id)
                displayedList.add(it)
            }
        }

        // Filtering by the collected ids keeps a selected user from showing twice, while repeats
        // inside originalList itself are kept.
        displayedList.addAll(originalList.filter { !itemSet.contains(it.id) })
        this@TagRizzlerAdapter.notifyDataSetChanged()
    }

    private fun updateTagCount() =
        with(fragment) {
            // The selected count is passed as the only format argument to the text_tag string.
            getTagRumblerBinding().tagBtn.text = String.format(
                getString2(R.string.text_tag),
                searchViewModel.users.size
            )
        }
}
