/*
 * Shows the user's posts on a bounty leaderboard and can open them in a secondary feed. The bounty
 * id is read from the host activity's intent in onCreate. onViewCreated then sets up the header
 * and list before starting the load. The load runs on the io scheduler and updates the loader and
 * error views on the main thread. On success it keeps the response for openSecondaryFeed.
 */
package com.mivolix.mitania.views.bounty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.responseModels.BountyLeaderBoardTabItem
import com.mivolix.mitania.viewModels.BountyLeaderBoardViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.mainFeed.MainActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class BountyRankUserPostFragment : BaseFragment() {

    companion object {
        fun newInstance() = BountyRankUserPostFragment()
    }

    lateinit var bountyId: String
    private val model: BountyLeaderBoardViewModel by activityViewModels()
    private var data: BountyLeaderBoardTabItem? = null
    /**
     * Built once with this fragment and kept across loads; each successful response only replaces
     * its items.
     */
    private val adapter: BountyLeaderBoardAdapter = BountyLeaderBoardAdapter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to an empty string when the activity or the BOUNTY_ID extra is missing, and
        // that value is still passed to getUserBountyPost.
        bountyId = activity?.intent?.getStringExtra("BOUNTY_ID") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_bounty_user_rank_posts, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        getUserLeaderBoardPosts()
    }

    private fun getUserLeaderBoardPosts() {
        // The subscription goes into the subscriptions container inherited from BaseFragment. The
        // error view's retry button calls this same method again.
        subscriptions += model.getUserBountyPost(bountyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoader()
                showError(false)
            }
            .doFinally {
                // Runs after either success or error. hideLoading comes from the base class and is
                // separate from this fragment's hideLoader, which hides the leaderboard loading
                // frame.
                hideLoading()
            }
            .subscribe({
                data = it
                adapter.setItems(it.leaderboardItems)
                hideLoader()
            }, {
                showError(true)
            })
    }

    private fun hideLoader() {
        requireView().findViewById<FrameLayout>(R.id.loading_leaderboard).gone()
    }

    private fun initViews() {
        requireView().findViewById<View>(R.id.header_layout).findViewById<TextView>(R.id.header_text_view).text =
            string(R.string.text_leaderboard)
        requireView().findViewById<View>(R.id.header_layout).findViewById<ImageView>(R.id.right_icon).gone()
        requireView().findViewById<RecyclerView>(R.id.bounty_recycler_view).layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.bounty_recycler_view).adapter = adapter
        requireView().findViewById<View>(R.id.header_layout).findViewById<ImageView>(R.id.left_icon).touch {
            (activity as? BaseActivity)?.onLeftBackIconPressed()
        }
    }

    private fun showError(show: Boolean) {
        if (show) {
            requireView().findViewById<View>(R.id.error_layout).show()
            requireView().findViewById<View>(R.id.error_layout)
                .findViewById<TextView>(R.id.error_action_btn)
                .touch { getUserLeaderBoardPosts() }
        } else {
            requireView().findViewById<View>(R.id.error_layout).gone()
        }
    }

    private fun showLoader() {
        requireView().findViewById<FrameLayout>(R.id.loading_leaderboard).show()
    }

    /**
     * Does nothing until a load has succeeded. Only the ids of items that have a post are passed,
     * so the start index is the number of posted items before position. For example, items A, one
     * without a post, B, C with position 3 give ids A, B, C and start index 2, which is C.
     */
    fun openSecondaryFeed(position: Int){
        data?.leaderboardItems?.let { postList ->
            MainActivity.launchSecondaryFeed(activity as? BaseActivity, postList.mapNotNull { it.post?.id }, postList.take(position).count { it.post?.id != null })
        }
    }
}
