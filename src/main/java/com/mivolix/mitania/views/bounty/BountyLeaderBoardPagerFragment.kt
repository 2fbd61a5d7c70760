/*
 * Shows a bounty's leaderboard as swipeable tabs, one per tab item in the response from the
 * activity-scoped view model. onViewCreated first wires the pager, tab strip and header, then
 * starts the load. The load runs on the io scheduler and delivers results on the main thread. On
 * subscribe the loader appears and the error layout hides. Success fills the adapter once and may
 * select the tab whose title matches the passed title, while failure shows the error layout, whose
 * button runs the same load again.
 */
package com.mivolix.mitania.views.bounty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.mivolix.mitania.R
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.responseModels.BountyLeaderBoardResponse
import com.mivolix.mitania.viewModels.BountyLeaderBoardViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.baseViews.PagerAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_bounty_leaderboard_pager.view.*

class BountyLeaderBoardPagerFragment : BaseFragment() {

    // Set only in the success branch of getLeaderBoard; it stays null until a load succeeds.
    internal var bountyResponse: BountyLeaderBoardResponse? = null
    // Scoped to the activity, so other fragments of the same activity share this instance.
    private val model: BountyLeaderBoardViewModel by activityViewModels()

    // Kept in the arguments, so a fragment recreated by the system still has them.
    private val bountyId: String get() = requireArguments().getString("BOUNTY_ID")!!
    // When absent, no tab is preselected and the pager keeps its current item.
    private val bountyTitle: String? get() = arguments?.getString("BOUNTY_TITLE")

    // Created once per fragment instance, so it can still hold tabs when the view is rebuilt and
    // the load runs again.
    private val pagerAdapter: PagerAdapter by lazy {
        PagerAdapter(childFragmentManager)
    }


    companion object {
        /**
         * The bundle keys must match those read by the bountyId and bountyTitle getters.
         */
        fun newInstance(bountyId: String,bountyTitle:String?): BountyLeaderBoardPagerFragment {
            return BountyLeaderBoardPagerFragment().apply {
                arguments = Bundle().apply {
                    putString("BOUNTY_ID", bountyId)
                    putString("BOUNTY_TITLE", bountyTitle)
                }
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bounty_leaderboard_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        getLeaderBoard()
    }

    private fun getLeaderBoard() {

        // The subscription is added to the inherited subscriptions collection rather than held
        // here.
        subscriptions += model.getBountyLeaderBoard(bountyId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                showLoader()
                showError(false)
            }
            .doFinally {
                hideLoading()
            }
            .subscribe({
                bountyResponse = it
                // Adds one tab fragment per item, in response order, unless the adapter already
                // holds the tabs from an earlier load. A null title gives an empty tab label.
                if (pagerAdapter.count == 0) it.leaderboardTabItems.forEach { tabItem ->
                    pagerAdapter.addFragment(
                        BountyLeaderBoardTabFragment.newInstance(bountyId, tabItem),
                        tabItem.title ?: ""
                    )
                }
                pagerAdapter.notifyDataSetChanged()


                bountyTitle?.let { mBountyTitle ->
                    //select the tab matching the requested title
                    val mIndex = it.leaderboardTabItems.indexOfFirst {leaderboardResponse-> leaderboardResponse.title==mBountyTitle }
                    // With tab titles Weekly and All time and a passed title of All time, the
                    // index is 1; with no equal title, indexOfFirst gives -1 and nothing changes.
                    if(mIndex!=-1)
                        requireView().leaderboard_view_pager.currentItem=mIndex
                }
                hideLoader()
            }, {
                // Any failure in the chain ends here, and the loader is hidden inside showError.
                showError(true)
            })
    }

    private fun hideLoader() {
        requireView().loading_leaderboard.gone()
    }

    private fun initViews() {
        // The tab strip follows the pager's adapter, so its tabs refresh when notifyDataSetChanged
        // runs after a load.
        requireView().tab_layout.setupWithViewPager(requireView().leaderboard_view_pager)
        requireView().leaderboard_view_pager.adapter = pagerAdapter

        requireView().header_layout.findViewById<ImageView>(R.id.left_icon).touch {
            (activity as? BaseActivity)?.onLeftBackIconPressed()
        }
        requireView().header_layout.findViewById<TextView>(R.id.header_text_view).text = string(R.string.text_leaderboard)
        requireView().header_layout.findViewById<ImageView>(R.id.right_icon).gone()
    }

    private fun showError(status: Boolean) {
        if (status) {
            requireView().error_layout.show()
            hideLoader()
            // A listener is set each time the error shows. A retry hides the error again through
            // doOnSubscribe.
            requireView().error_layout.findViewById<TextView>(R.id.error_action_btn).touch {
                getLeaderBoard()
            }
        } else {
            requireView().error_layout.gone()
        }
    }

    private fun showLoader() {
        requireView().loading_leaderboard.show()
    }

}
