/*
 * Shows the privacy settings screen as a fragment built on a view binding: the binding factory
 * below supplies the layout, and initViews hands off to setupContent. That method fills a header
 * row and a single row that opens the blocked-users list.
 */
package com.alverio

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import com.app.resources.ViewIds
import com.app.resources.getString2
import com.nexus.math.makeInvisible
import com.nexus.math.setDebouncedClickActionDefault
import com.evvalia.BaseActivity
import com.evvalia.BaseBindingFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.databinding.FragmentPrivacySettingBinding
import com.mivolix.mitania.views.blockedusers.BlockedActivity

class PrivacySettingsFragment : BaseBindingFragment<FragmentPrivacySettingBinding>() {

    override fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentPrivacySettingBinding {
        // The constructor reference matches the (inflater, parent, attach) function type the base
        // class asks for, so no wrapping lambda is needed.
        return FragmentPrivacySettingBinding::inflate
    }

    override fun getScreenName() = "PrivacySettings"

    override fun initViews() {
        setupContent()
    }

    fun setupContent() {
        binding.headerRow.apply {
            // Only the left icon is active; it acts as back, and the right icon is hidden.
            rightIcon.makeInvisible()
            leftIcon.setDebouncedClickActionDefault {
                getHostActivity()?.onBackPressed()
            }
            headerText.text = getString2(R.string.privacy_settings)
        }

        binding.blockedUsersRow.apply {
            findViewById<TextView>(ViewIds.label_text_view).text =
                getString(R.string.text_blocked)
            setDebouncedClickActionDefault {
                // If getHostActivity() returns null, the safe call below skips the start, so the
                // tap does nothing.
                val intent = Intent(getHostActivity(), BlockedActivity::class.java)
                getHostActivity()?.startActivityWithTransition(intent, BaseActivity.Transition2.NONE, transition1 = BaseActivity.Transition2.NONE)
            }
        }
    }
}
