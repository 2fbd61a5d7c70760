/*
 * Shows a privacy settings screen with a back button, a row that opens the blocked users screen,
 * and three switches: one for whether earnings are shown publicly and two for whether liked and
 * shared videos are private. Each switch starts from the current user's meta and has a flag that
 * holds the last value the server accepted. When a finger lifts off a switch, the opposite of its
 * flag is sent through the activity-scoped UserProfileViewModel. Success flips the flag; failure
 * resets the switch from the flag and shows a network error snack.
 */
package com.mivolix.mitania.views.userProfile

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.activityViewModels

import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.click
import com.mivolix.mitania.helpers.hide
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.graphql.Queries.EARNING_TYPE
import com.mivolix.mitania.viewModels.UserProfileViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.mivolix.mitania.views.blockedusers.BlockedActivity

class PrivacySettingsFragment:  BaseFragment() {
    private val model: UserProfileViewModel by activityViewModels()
    /**
     * True while earnings are public; it changes only after the server accepts a change.
     */
    private var isTouchedEarnings: Boolean = false
    /**
     * True while liked videos are not private, so it is the inverse of the liked switch's checked
     * state; isTouchedShared follows the same rule for shared videos.
     */
    private var isTouchedLiked: Boolean = false
    private var isTouchedShared: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_privacy_setting, container, false)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.right_icon).hide()

        requireView().findViewById<ImageView>(R.id.left_icon).click {
            activity?.onBackPressed()
        }


        requireView().findViewById<TextView>(R.id.header_text_view).text = getText(R.string.privacy_settings)

        requireView().findViewById<RelativeLayout>(R.id.blocked_users_row).findViewById<TextView>(R.id.label_text_view).text = getText(R.string.text_blocked)
        requireView().findViewById<RelativeLayout>(R.id.blocked_users_row).click {
            val intent = Intent(activity, BlockedActivity::class.java)
            activity?.launchActivity(intent, BaseActivity.TRANSITION.NONE, exitTransition = BaseActivity.TRANSITION.NONE)
        }

        val onOffSwitch= requireView().findViewById<SwitchCompat>(R.id.on_off_switch)

        // Here both the checked state and the flag mean public; if the user or meta is null, both
        // start false.
        onOffSwitch.isChecked = UserManager.getCurrentUser()?.meta?.displayEarnings == EARNING_TYPE.PUBLIC.name
        isTouchedEarnings = UserManager.getCurrentUser()?.meta?.displayEarnings == EARNING_TYPE.PUBLIC.name


        // Returning false leaves the touch unconsumed, so the switch still toggles itself; on
        // ACTION_UP, the state opposite to the flag is sent, e.g. a true flag (public) sends
        // PRIVATE.
        requireView().findViewById<SwitchCompat>(R.id.on_off_switch).setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_UP -> {
                    if (isTouchedEarnings) {
                        updateEarningTypeValue(EARNING_TYPE.PRIVATE.name)
                    } else {
                        updateEarningTypeValue(EARNING_TYPE.PUBLIC.name)
                    }
                }
            }
            return@setOnTouchListener false
        }


        val onOffSwitchLiked= requireView().findViewById<SwitchCompat>(R.id.on_off_switch_liked)

        onOffSwitchLiked.isChecked = UserManager.getCurrentUser()?.meta?.isLikedVideosPrivate == true
        // Example: if isLikedVideosPrivate is true, the switch starts checked and the flag false,
        // so the next tap sends true to the flag's branch check and calls
        // updateLikedPrivacyValue(false).
        isTouchedLiked = UserManager.getCurrentUser()?.meta?.isLikedVideosPrivate == false


        requireView().findViewById<SwitchCompat>(R.id.on_off_switch_liked).setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_UP -> {
                    if (isTouchedLiked) {
                        updateLikedPrivacyValue(true)
                    } else {
                        updateLikedPrivacyValue(false)
                    }
                }
            }
            return@setOnTouchListener false
        }


        val onOffSwitchShared= requireView().findViewById<SwitchCompat>(R.id.on_off_switch_shared)

        onOffSwitchShared.isChecked = UserManager.getCurrentUser()?.meta?.isSharedVideosPrivate == true
        isTouchedShared = UserManager.getCurrentUser()?.meta?.isSharedVideosPrivate == false


        // Works like the liked switch: a true flag (not private) sends true, otherwise false.
        requireView().findViewById<SwitchCompat>(R.id.on_off_switch_shared).setOnTouchListener { _, motionEvent ->
            when (motionEvent.action) {
                MotionEvent.ACTION_UP -> {
                    if (isTouchedShared) {
                        updateSharedPrivacyValue(true)
                    } else {
                        updateSharedPrivacyValue(false)
                    }
                }
            }
            return@setOnTouchListener false
        }
    }



    /**
     * On success, the flag is flipped to match the value sent. On error the flag still holds the
     * earlier value, and since checked means public, assigning it straight back undoes the
     * switch's own toggle.
     */
    private fun updateEarningTypeValue(type:String) {
        subscriptions += model.changeEarningsType(type).subscribe({
            isTouchedEarnings  = !isTouchedEarnings
        }, {
            requireView().findViewById<SwitchCompat>(R.id.on_off_switch).isChecked = isTouchedEarnings
            showSnack(R.string.network_error_text)
        })
    }

    private fun updateLikedPrivacyValue(type:Boolean) {
        // The disposable is added to subscriptions through the plusAssign helper.
        subscriptions += model.changeLikedPrivacy(type).subscribe({
            isTouchedLiked  = !isTouchedLiked
        }, {
            // This is negated because the flag means not private while checked means private.
            // Example: a flag of false restores a checked switch.
            requireView().findViewById<SwitchCompat>(R.id.on_off_switch_liked).isChecked = !isTouchedLiked
            showSnack(R.string.network_error_text)
        })
    }


    private fun updateSharedPrivacyValue(type:Boolean) {
        subscriptions += model.changeSharePrivacy(type).subscribe({
            isTouchedShared  = !isTouchedShared
        }, {
            // This is the same restore as the liked switch: the switch is checked exactly when
            // shared videos were private before the tap.
            requireView().findViewById<SwitchCompat>(R.id.on_off_switch_shared).isChecked = !isTouchedShared
            showSnack(R.string.network_error_text)
        })
    }



}
