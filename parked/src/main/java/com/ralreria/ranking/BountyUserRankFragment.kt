/*
 * Shows the leaderboard entries of one bounty as a full-screen list under a header with a back
 * button. onCreate reads the bounty id from the host activity's intent, which must happen before
 * onViewCreated starts the load. The load goes through the activity-scoped BountyViewModel; its
 * result is kept in tabItem and handed to the adapter, while a failure shows an error panel whose
 * button repeats the load.
 */
package com.ralreria.ranking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.app.resources.getString2
import com.nexus.math.gone
import com.nexus.math.onClick
import com.nexus.math.plusAssign
import com.nexus.math.visible
import com.zalvovel.BountyViewModel
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.BountyLeaderBoardTabItem
import com.mivolix.mitania.views.bounty.BountyLeaderBoardAdapter
import com.mivolix.mitania.views.mainFeed.MainActivity
import kotlinx.android.synthetic.main.fragment_bounty_user_rank_posts.*

class BountyUserRankFragment : BaseFragment() {
    private val title = "BountyUserRank"
    // Read by loadLeaderboard, so onCreate must set it first; a missing BOUNTY_ID extra leaves it
    // empty rather than unset.
    lateinit var bountyId: String
    // Scoped to the host activity, so fragments in the same activity share one instance.
    private val viewModel: BountyViewModel by activityViewModels()
    // Null until the first successful load; until then openFeedAt does nothing.
    private var tabItem: BountyLeaderBoardTabItem? = null

    companion object {
        fun create(): BountyUserRankFragment {
            return BountyUserRankFragment()
        }
    }
    // Built when the fragment is constructed, before any view exists; setupHeader attaches it to
    // the list.
    private val adapter = BountyLeaderBoardAdapter(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_bounty_user_rank_posts, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bountyId =  getHostActivity()?.intent?.getStringExtra("BOUNTY_ID") ?: ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupHeader()
        loadLeaderboard()
    }

    private fun setupHeader() {
        header_layout.apply {
            findViewById<TextView>(R.id.header_title).text = getString2(R.string.text_leaderboard)
            findViewById<ImageView>(R.id.right_icon).gone()
        }
        leaderboard_list.layoutManager = LinearLayoutManager(requireContext())
        leaderboard_list.adapter = adapter

        header_layout.apply {
            findViewById<ImageView>(R.id.left_icon).onClick {
                getHostActivity()?.forceBackPress()
            }
        }
    }


    private fun loadLeaderboard(){
        // doOnSubscribe shows the loader and hides any earlier error before each attempt;
        // doFinally hides the loader after success or failure, so the error path needs no hide
        // call of its own. The subscription is added to the fragment's disposables.
        getDisposables() += viewModel.loadUserBountyPosts(bountyId).subscribeOn(com.nq.a.d())
            .observeOn(com.rp.b.e())
            .doOnSubscribe { showLoading(); setErrorVisible(false) }
            .doFinally { postHideCommonLoader() }
            .subscribe({ tabItem = it; adapter.setItems(it.leaderboardItems); hideLoading() }, { setErrorVisible(true) })
    }

    private fun showLoading(){
        postShowCommonLoader()
    }

    private fun hideLoading(){
        postHideCommonLoader()
    }

    private fun setErrorVisible(showError: Boolean){
        if(showError){
            error_layout.apply {
                visible()
                // Each retry reruns the whole load, which hides this panel again when it
                // subscribes.
                findViewById<TextView>(R.id.error_action_btn).onClick { loadLeaderboard() }
            }
        } else {
            error_layout.gone()
        }
    }

    override fun getScreenName(): String {
        return title
    }

    // Opens the feed with all loaded posts, starting at the given position.
    fun openFeedAt(position: Int) {
        // Entries without a post id are dropped from the feed, so the start index counts only
        // id-bearing entries before position: for entries A (id), B (no id), C (id) and position
        // 2, the feed is A, C and the index is 1, which is C.
        tabItem?.leaderboardItems?.let { items ->
            MainActivity.launchWithPostIds(getHostActivity(), feedIds = items.mapNotNull { it.post?.id },
                initialFeedIndex = items.take(position).count { it.post?.id != null })
        }
    }
}
