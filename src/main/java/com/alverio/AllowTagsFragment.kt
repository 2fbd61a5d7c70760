/*
 * Lets the user choose who may tag them from three rows, each marked with its own check. The first
 * check shown comes from the cached user's meta.tagPermission, and a missing or unknown value
 * shows the everyone row. Picking a row switches the checks and the cached value at once, then
 * sends the change through the shared ProfileViewModel. confirmedTagPermission holds the last
 * value confirmed by a successful request, so a failure can roll back both the cache and the
 * checks.
 */
package com.alverio

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.app.resources.getStringRes
import com.zalvovel.ProfileViewModel
import com.nexus.math.addItemSafely
import com.nexus.math.makeInvisible
import com.nexus.math.setDebouncedClickActionDefault
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.showView
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.evvalia.BaseBindingFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.databinding.FragmentAllowTagsBinding
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.graphql.Queries

class AllowTagsFragment :
    BaseBindingFragment<FragmentAllowTagsBinding>() {

    /**
     * activityViewModels gives every fragment of the same activity one shared ProfileViewModel
     * instance.
     */
    private val viewModel: ProfileViewModel by activityViewModels()
    /**
     * Seeded from the cached user in setupViews and replaced only when a request succeeds; it is
     * null when there is no user or meta.
     */
    private var confirmedTagPermission: String? = null
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAllowTagsBinding get() = FragmentAllowTagsBinding::inflate
    override fun getScreenName() = "AllowTagsScreen"

    override fun initViews() {
        setupViews()
    }

    private fun setupViews() {
        binding.headerRow.apply {
            rightIcon.makeInvisible()
            leftIcon.setDebouncedClickActionDefault {
                hostActivity?.onBackPressed()
            }
        }
        requireView().findViewById<TextView>(R.id.header_title)
            .text = getStringRes(R.string.text_tags_header)

        val user = UserManager.getCurrentUser()
        confirmedTagPermission = user?.meta?.tagPermission

        // Values must match these strings exactly, and anything else, including null, checks the
        // everyone row.
        when (user?.meta?.tagPermission) {
            "EVERY_ONE" -> binding.everyoneCheck.showView()
            "FOLLOWERS_ONLY" -> binding.peopleYouFollowCheck.showView()
            "NO_ONE" -> binding.noOneCheck.showView()
            else -> binding.everyoneCheck.showView()
        }

        binding.layoutEveryone.setTouchScaleFeedbackDefault {
            binding.everyoneCheck.showView()
            binding.peopleYouFollowCheck.makeInvisible()
            binding.noOneCheck.makeInvisible()

            // The cached user is changed before the request is sent, and the error handler
            // restores the last confirmed value.
            UserManager.getCurrentUser()?.meta?.tagPermission = "EVERY_ONE"
            updateTagPermission(Queries.TAG_PERMISSION.EVERY_ONE)
        }

        // Follows the same order as the everyone row: checks first, then the cache, then the
        // request.
        binding.layoutPeopleYouFollow.setTouchScaleFeedbackDefault {
            binding.everyoneCheck.makeInvisible()
            binding.peopleYouFollowCheck.showView()
            binding.noOneCheck.makeInvisible()

            UserManager.getCurrentUser()?.meta?.tagPermission = "FOLLOWERS_ONLY"
            updateTagPermission(Queries.TAG_PERMISSION.FOLLOWERS_ONLY)
        }

        binding.layoutNoOne.setTouchScaleFeedbackDefault {
            binding.everyoneCheck.makeInvisible()
            binding.peopleYouFollowCheck.makeInvisible()
            binding.noOneCheck.showView()

            UserManager.getCurrentUser()?.meta?.tagPermission = "NO_ONE"
            updateTagPermission(Queries.TAG_PERMISSION.NO_ONE)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun updateTagPermission(permission: Queries.TAG_PERMISSION) {
        // Success only records the value as confirmed because the check and the cached value
        // were already set. A failure restores the confirmed value and shows an error snackbar.
        val requested = UserManager.getCurrentUser()?.meta?.tagPermission
        // requested is read from the cache that the calling handler has just written, so every
        // handler must set tagPermission before calling here; the subscription is kept in
        // disposables.
        disposables.addItemSafely(viewModel.setTagPermission(permission).subscribe({
            confirmedTagPermission = requested
        }, {
            // For example, if the confirmed value is FOLLOWERS_ONLY and a tap on no one fails, the
            // cache returns to FOLLOWERS_ONLY and that row's check reappears.
            UserManager.getCurrentUser()?.meta?.tagPermission = confirmedTagPermission
            showTagPermissionCheck(confirmedTagPermission)
            showSnack(R.string.network_error_text, BaseActivity.SnackType.ERROR)
        }))
    }

    /**
     * Hiding all three checks first leaves exactly one visible; null or unknown values fall back
     * to the everyone row, matching setupViews.
     */
    private fun showTagPermissionCheck(value: String?) {
        binding.everyoneCheck.makeInvisible()
        binding.peopleYouFollowCheck.makeInvisible()
        binding.noOneCheck.makeInvisible()
        when (value) {
            "FOLLOWERS_ONLY" -> binding.peopleYouFollowCheck.showView()
            "NO_ONE" -> binding.noOneCheck.showView()
            else -> binding.everyoneCheck.showView()
        }
    }
}
