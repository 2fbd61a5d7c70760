/*
 * Fills one leaderboard tab of a bounty: its description, the list of participants and a
 * highlighted row for the current user, with taps that open either a rank screen or a secondary
 * feed. newInstance stores the bounty id and the tab data in fields. onViewCreated then calls
 * setRecyclerViewData, which reads those fields together with the bountyResponse of the parent
 * pager fragment. The fragment must be a child of BountyLeaderBoardPagerFragment, because that
 * parent is cast without a check. openSecondaryFeed turns a list index into a position in the
 * feed.
 */
package com.mivolix.mitania.views.bounty

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.mivolix.mitania.R
import com.mivolix.mitania.dimen
import com.mivolix.mitania.string
import com.mivolix.mitania.helpers.DateUtils
import com.mivolix.mitania.helpers.gone
import com.mivolix.mitania.helpers.ImageResolution
import com.mivolix.mitania.helpers.load
import com.mivolix.mitania.helpers.show
import com.mivolix.mitania.helpers.touch
import com.mivolix.mitania.models.responseModels.BountyLeaderBoardTabItem
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.mainFeed.MainActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.nexus.math.dpToPx

import io.github.armcha.autolink.AutoLinkTextView

class BountyLeaderBoardTabFragment : BaseFragment() {

    /**
     * Tab content, set only through newInstance; when it is null the tab shows only the no-record
     * message and hides the current-user row.
     */
    private var data: BountyLeaderBoardTabItem? = null
    /**
     * Id passed on to the rank screen; when it is null, taps on the rank link do nothing.
     */
    private var bountyId: String? = null

    companion object {
        /**
         * Both values are assigned straight to fields rather than put in the fragment arguments.
         */
        fun newInstance(
            bountyId: String?,
            data: BountyLeaderBoardTabItem?
        ): BountyLeaderBoardTabFragment {
            val fragment = BountyLeaderBoardTabFragment()
            fragment.bountyId = bountyId
            fragment.data = data
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_bounty_leaderboard_tab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setRecyclerViewData()
    }

    /**
     * Reads the fields, so it needs the view to exist; it is called from onViewCreated, where
     * requireView does not throw.
     */
    private fun setRecyclerViewData() {
        data?.let {
            // A null list does not match isEmpty() == true, so the message stays hidden; only an
            // empty list or null data shows it.
            if (it.leaderboardItems?.isEmpty() == true)
                requireView().findViewById<TextView>(R.id.no_record_found).show()

            requireView().findViewById<TextView>(R.id.bounty_description).text = it.description
            // The adapter is given this fragment so that item taps can reach openSecondaryFeed.
            BountyLeaderBoardAdapter(this)?.run {
                setItems(it.leaderboardItems)
                requireView().findViewById<RecyclerView>(R.id.bounty_participants).adapter = this
            }
        } ?: requireView().findViewById<TextView>(R.id.no_record_found).show()

        (
                requireView().findViewById<TextView>(R.id.bounty_leaderboard_order_number)
                    ?.layoutParams as ViewGroup.MarginLayoutParams
                )
            .setMargins(dimen(R.dimen.padding_12).toInt(), 0, 0, 0)
        (
                requireView().findViewById<ImageView>(R.id.bounty_leaderboard_post)
                    ?.layoutParams as ViewGroup.MarginLayoutParams
                )
            .setMargins(0, 0, dimen(R.dimen.padding_24).toInt(), 0)

        // The cast throws ClassCastException if the parent is not a
        // BountyLeaderBoardPagerFragment. Its result is used only for the moreFromSameUser check
        // below.
        val response = (parentFragment as BountyLeaderBoardPagerFragment).bountyResponse

        // Inside this block the name response means the current user's entry, which shadows the
        // pager response above.
        data?.currentUser?.let { response ->

            // user who is participating
            requireView().findViewById<LinearLayout>(R.id.bounty_participate).gone()

            requireView().findViewById<RelativeLayout>(R.id.bounty_current_user_layout).show()

            Glide.with(this)
                .load(
                    response.user?.profileImage?.originalUrl,
                    RequestOptions.circleCropTransform(),
                    ImageResolution.PROFILE_PIC_SMALL
                )
                .into(
                    requireView().findViewById<AppCompatImageView>(R.id.bounty_leaderboard_profile_pic)
                )

            Glide.with(this)
                .load(
                    response.post?.video?.coverUrl,
                    size = ImageResolution.GRID_4_4
                )
                .transform(RoundedCorners(2f.dpToPx()))
                .into(requireView().findViewById<ImageView>(R.id.bounty_leaderboard_post))

            requireView().findViewById<TextView>(R.id.bounty_leaderboard_name).text =
                String.format(string(R.string.current_user_name), response.user?.name)
            requireView().findViewById<TextView>(R.id.bounty_leaderboard_user_name).text =
                response.user?.username



            // Pads the order to two digits, so 7 gives "07" and 123 stays "123"; a null order
            // shows text_na.
            requireView().findViewById<TextView>(R.id.bounty_leaderboard_order_number).text =
                response.order?.run {
                    String.format("%02d", response.order)
                } ?: string(R.string.text_na)

            // A null participationTime sets the text to null, which leaves the view empty.
            requireView().findViewById<TextView>(R.id.bounty_leaderboard_post_time).text =
                response.participationTime?.let { DateUtils.prettyTimeFromNow(it) }
        } ?: run {
            // user who is not participating
            requireView().findViewById<RelativeLayout>(R.id.bounty_current_user_layout).gone()
        }
        
        // When true, both the ranking link and the current-user row open the rank screen.
        // Otherwise the row opens a feed holding just the user's post, and a tap does nothing if
        // that post id is null.
        if(response?.moreFromSameUser == true) {
            requireView().findViewById<AutoLinkTextView>(R.id.ranking_posts).show()

            requireView().findViewById<AutoLinkTextView>(R.id.ranking_posts).touch {
                launchBountyLeaderboardRankScreen(bountyId)
            }
            requireView().findViewById<RelativeLayout>(R.id.bounty_current_user_layout).touch {
                launchBountyLeaderboardRankScreen(bountyId)
            }

        } else {
            requireView().findViewById<RelativeLayout>(R.id.bounty_current_user_layout).touch {
                data?.currentUser?.post?.id?.let { postID ->
                    MainActivity.launchSecondaryFeed(
                        activity as BaseActivity,
                        listOf(postID)
                    )
                }
            }
        }
    }

    /**
     * Items without a post id are dropped before launch, so the feed gets only ids that exist, and
     * index is shifted back by the number of such items before it.
     */
    fun openSecondaryFeed(index: Int) {
        // Example: items A(id a), B(no id), C(id c) with index 2 give the ids [a, c], and the
        // start is the count of ids in the first two items, which is 1, pointing at c.
        data?.leaderboardItems?.let {
            MainActivity.launchSecondaryFeed(
                activity as BaseActivity,
                it.mapNotNull { it.post?.id },
                it.take(index).count { it.post?.id != null }
            )
        }
    }

    private fun launchBountyLeaderboardRankScreen(bountyId: String?) {
        // With no bounty id there is no screen to launch, so it returns without doing anything.
        bountyId ?: return
        launchActivity(BountyRankUserRankPostActivity.launchIntent(requireContext(), bountyId))
    }
}
