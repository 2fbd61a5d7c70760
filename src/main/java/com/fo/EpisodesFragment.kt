/*
 * Shows one section's posts as a paged four-column grid. The section is picked by the screen id,
 * section id and sort type that newInstance stores in the arguments and onCreate reads back.
 * onViewCreated sets up the toolbar and list, shows the loader and calls loadPosts. loadPosts
 * takes the Single from getPostsSource and passes its list through mapPosts, which can insert
 * placeholder episodes. It then hands the result to the adapter on the main thread. The pagination
 * listener and the retry button call loadPosts again, while the view model's cursorStore and the
 * adapter's noMoreData flag track paging progress.
 */
package com.fo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber
import com.nexus.math.addItemSafely
import com.nexus.math.makeGone
import com.nexus.math.makeInvisible
import com.nexus.math.setDebouncedClickAction
import com.nexus.math.setOnPaginationListener
import com.nexus.math.setTouchScaleFeedback
import com.nexus.math.makeVisible
import com.zalvovel.FeedSectionRepository
import com.mivolix.mitania.views.baseViews.BaseFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import com.mivolix.mitania.R
import com.mivolix.mitania.models.ErrorNoMoreData
import com.mivolix.mitania.models.PaginationError
import com.mivolix.mitania.models.QueryAlreadyInProgress
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.views.viewAllPosts.ViewAllPostAdapter

class EpisodesFragment : BaseFragment() {

    /**
     * LOADING shows the shared loader and hides both the list and the error layout, LOADED shows
     * only the list, and ERROR shows only the error layout.
     */
    enum class LoadState { LOADING, LOADED, ERROR }

    companion object Factory {
        /**
         * The bundle keys written here must match the ones onCreate reads, or the fields stay
         * null.
         */
        fun newInstance(
            title: String,
            genericId: String,
            setType: String,
            sectionId: String,
            navigateFrom: String,
            isPlaylist: Boolean
        ): EpisodesFragment {
            val bundle = Bundle()
            bundle.putString("ID_ARG", genericId)
            bundle.putString("SORT_ARG", setType)
            bundle.putString("SECTION_NAME_ARG", title)
            bundle.putString("SECTION_ID_ARG", sectionId)
            bundle.putString("SCREEN_ID_ARG", navigateFrom)
            bundle.putBoolean("IS_PLAYLIST", isPlaylist)
            return EpisodesFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Passed to the channel section query, and it also picks the direction insertMissingEpisodes
     * walks: "CHANNEL_SORT_OLDEST" means ascending episode numbers, and any other value means
     * descending.
     */
    var sortType: String? = null
        private set


    /**
     * Scoped to this fragment, it supplies every section source, the draft episode numbers and the
     * paging cursor.
     */
    val viewModel: FeedSectionRepository by viewModels()

    var genericId: String? = null
        private set
    var screenId: String? = null
        private set
    var sectionId: String? = null
        private set
    private val tag = "ViewAll"
    private var sectionName: String? = null
    /**
     * The lowest episode number expected at the start of the next oldest-first page; it starts at
     * 1 and moves past the last episode of each such page.
     */
    private var nextEpisode = 1
    /**
     * Four spans per row; setupRecyclerView decides how many spans each item takes.
     */
    val layoutManager = GridLayoutManager(context, 4)
    var isPlaylist: Boolean = false
        private set

    /**
     * Created once per fragment instance, so posts already added stay in it when the view is
     * recreated.
     */
    private var adapter = ViewAllPostAdapter(this)

    /**
     * A null sectionId makes most screens return null, and loadPosts then subscribes to nothing.
     * An unknown or null screenId gives a failing source.
     */
    private fun getPostsSource(): Single<List<ForYouFeed>>? {
        val id = screenId ?: return Single.error(NotImplementedError())
        return when (id) {
            "PROMPTS_TITLE" -> {
                sectionId?.let { sectionId ->
                    viewModel.getPromptSectionsById(genericId, sectionId)
                }
            }

            "TRACK_SCREEN" -> {
                sectionId?.let {
                    viewModel.getTrackSectionsById(genericId, it)

                }
            }

            "USER_PROFILE" -> {
                sectionId?.let {
                    viewModel.getUserSectionsById(genericId, it)
                }
            }

            "COLLAB_TEMPLATE_SCREEN" -> {
                sectionId?.let {
                    viewModel.getCollabTemplateSectionsById(genericId, it)
                }
            }

            "CHANNEL_SCREEN" -> {
                // The channel screen does not need a section id: "GUEST_POST" selects guest posts,
                // and any other value, null included, loads the channel sorted by sortType.
                if (sectionId == "GUEST_POST") {
                    viewModel.guestPostByChannel(genericId)
                } else {
                    viewModel.getChannelSectionById(genericId, sortType)

                }
            }

            "RESPONSE_SCREEN" -> {
                sectionId?.let {
                    viewModel.getResponseSectionsById(genericId, it)
                }
            }
            "CONTEST_SCREEN" -> {
                sectionId?.let {
                    viewModel.getJourneySectionsById(genericId, it)
                }
            }
            "HASHTAG_SCREEN" -> {
                sectionId?.let {
                    viewModel.getHashTagSectionsById(genericId, it)
                }
            }
            else -> Single.error(NotImplementedError())
        }
    }


    /**
     * Uses requireView, so it must run only while the fragment's view exists.
     */
    private fun setLoadState(state: LoadState) {
        when (state) {
            LoadState.LOADING -> {
                postShowCommonLoader()
                requireView().findViewById<View>(R.id.error_layout).makeGone()
                requireView().findViewById<View>(R.id.recycler_view).makeGone()
            }

            LoadState.LOADED -> {
                postHideCommonLoader()
                requireView().findViewById<View>(R.id.error_layout).makeGone()
                requireView().findViewById<View>(R.id.recycler_view).makeVisible()
            }

            LoadState.ERROR -> {
                postHideCommonLoader()
                requireView().findViewById<View>(R.id.recycler_view).makeGone()
                requireView().findViewById<View>(R.id.error_layout).makeVisible()
            }
        }
    }

    private fun setupToolbar() {
        requireView().findViewById<ImageView>(R.id.left_icon).setDebouncedClickAction {
            hostActivity?.onBackPressed()
        }

        requireView().findViewById<ImageView>(R.id.right_icon).makeInvisible()
        requireView().findViewById<TextView>(R.id.titleText).text = sectionName
        // Retry empties the adapter, then calls loadPosts with its default, so the cursor store is
        // not reset.
        requireView().findViewById<TextView>(R.id.error_action_btn).setTouchScaleFeedback {
            adapter.clearPosts()
            loadPosts()
        }
    }

    private fun setupRecyclerView() {
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // A view type of 0 takes one of the four spans, so four such items share a row;
                // every other view type fills the whole row.
                return if (adapter.getItemViewType(position) == 0) 1 else 4
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recycler_view)?.adapter = adapter
        // Each time the listener fires, it requests the next page through loadPosts, using
        // threshold 5.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).setOnPaginationListener(
            threshold = 5
        ) { loadPosts() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupRecyclerView()
        // The loader is shown before the first request, so the list and error layout stay hidden
        // until a result arrives.
        setLoadState(LoadState.LOADING)
        loadPosts()
    }

    private fun mapPosts(list: List<ForYouFeed>): Single<List<ForYouFeed>> {
        // Placeholders are added only on a channel screen whose first post belongs to the current
        // user.
        if (isChannelScreen() && list.firstOrNull()?.user?.isMySelf == true) {
            // Fills gaps in the episode numbering with placeholder entries
            return Single.fromCallable { insertMissingEpisodes(list as MutableList<ForYouFeed>) }
        } else {
            return Single.just(list)
        }
    }

    /**
     * With oldest-first sorting, nextEpisode 1 and episodes [1,2,4,5], the loop finds 3 missing
     * and inserts it at 3-1=2, giving [1,2,P3,4,5], and nextEpisode becomes 6. With newest-first
     * sorting and [9,8,6], it finds 7 and inserts it at 9-7=2, giving [9,8,P7,6]. Each placeholder
     * is flagged as a draft when its number is among the draft ids. genericId must be non-null
     * here.
     */
    private fun insertMissingEpisodes(posts: MutableList<ForYouFeed>): MutableList<ForYouFeed> {
        val draftIds = viewModel.getDraftEpisodeNumbers(genericId!!)
        var start: Int
        var end: Int
        var index: Int
        val missingIds = mutableListOf<Int>()
        val ids = mutableListOf<Int>()
        // Posts without an episode number add nothing to ids.
        ids.addAll(posts.mapNotNull { it.episodeNum })
        if (sortType == "CHANNEL_SORT_OLDEST") {
            // If the last post has no number, end falls back to nextEpisode and the loop runs zero
            // times.
            end = posts.last().episodeNum ?: nextEpisode
            start = nextEpisode
            index = 0
            for (id in start until end) {
                if (id != ids[index]) {
                    missingIds.add(id)
                } else {
                    index++
                }
            }
            missingIds.forEach {
                val feed = ForYouFeed()
                feed.episodeNum = it
                feed.isPostInDraft = draftIds.contains(it)
                // The page starts at nextEpisode, so episode n belongs at index n - nextEpisode;
                // inserting in ascending order keeps the earlier insertions below later positions.
                posts.add(it - nextEpisode, feed)
            }
            nextEpisode = end + 1
        } else {
            end = ids[0]
            start = ids.last()
            // The gap search runs only when the first number is at least the last, i.e. the page
            // really is descending.
            if (start <= end) {
                index = 0
                for (id in end downTo start) {
                    if (id != ids[index]) {
                        missingIds.add(id)
                    } else {
                        index++
                    }
                }
            }
            missingIds.forEach {
                val feed = ForYouFeed()
                feed.episodeNum = it
                feed.isPostInDraft = draftIds.contains(it)
                posts.add(ids[0] - it, feed)
            }
        }
        return posts
    }

    override fun getScreenName(): String {
        return tag ?: super.getScreenName()
    }


    /**
     * A fresh load clears the cursor and the end-of-data flag. Each subscription is added to
     * disposables. On error, ErrorNoMoreData marks the end and shows the list.
     * QueryAlreadyInProgress and PaginationError change nothing on screen. Any other error shows
     * the error layout only when the adapter is empty, so posts already shown stay visible.
     */
    private fun loadPosts(fresh: Boolean = false) {
        if (fresh) {
            viewModel.cursorStore.reset()
            adapter.noMoreData = false
        }
        disposables.addItemSafely(
            getPostsSource()
                ?.flatMap { mapPosts(it) }
                ?.observeOn(AndroidSchedulers.mainThread())
                ?.subscribe({
                    adapter.addPosts(it as MutableList<Any>)
                    // When the cursor's query is blank, there are no further pages, and the
                    // adapter is told so.
                    adapter.noMoreData = viewModel.cursorStore.isQueryBlank()
                    setLoadState(LoadState.LOADED)
                }, {
                    Timber.e(it)
                    when (it) {
                        is ErrorNoMoreData -> {
                            adapter.noMoreData = true
                            setLoadState(LoadState.LOADED)
                        }
                        is QueryAlreadyInProgress -> {
                            return@subscribe
                        }
                        is PaginationError -> {
                            return@subscribe
                        }
                        else -> {
                            if (adapter.itemCount == 0) {
                                setLoadState(LoadState.ERROR)
                            }
                        }
                    }
                }
                )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_episodes, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the keys written in newInstance; without arguments every field keeps its default
        // of null or false.
        arguments?.let {
            genericId = it.getString("ID_ARG")
            sortType = it.getString("SORT_ARG")
            sectionName = it.getString("SECTION_NAME_ARG")
            sectionId = it.getString("SECTION_ID_ARG")
            screenId = it.getString("SCREEN_ID_ARG")
            isPlaylist = it.getBoolean("IS_PLAYLIST")
        }
    }

    private fun isChannelScreen() = screenId == "CHANNEL_SCREEN"


    override fun onDestroyView() {
        // The layout manager is a fragment field reused across views, so it is detached from the
        // destroyed view's RecyclerView before that view is released.
        view?.findViewById<RecyclerView>(R.id.recycler_view)?.layoutManager = null
        super.onDestroyView()
    }
}
