/*
 * Shows the sign-in bottom sheet: a terms text with clickable links, a sign-in button and an exit
 * button. Tapping sign-in calls `startSignIn` from BaseLoginSheet. The base class then drives
 * `updateLoading`, which swaps the button for a progress bar while a sign-in is in progress. Views
 * come from a per-id cache that is cleared when the view hierarchy is destroyed, so a recreated
 * view never reuses stale references.
 */
package com.login

import android.graphics.Color
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import com.app.resources.getString2
import com.nexus.math.buildTermsSpannable
import com.nexus.math.disableView
import com.nexus.math.enableView
import com.nexus.math.hideView
import com.nexus.math.makeInvisible
import com.nexus.math.setTouchScaleFeedbackDefault
import com.nexus.math.showView
import com.mivolix.mitania.R

class LoginSheet : BaseLoginSheet() {

    private val viewCache = mutableMapOf<Int, View>()

    companion object {
        fun create(): LoginSheet {
            return LoginSheet()
        }
    }

    /**
     * The movement method makes the link spans react to taps; without it the text would render but
     * clicks would do nothing. Each link opens its URL through the host's browser helper.
     */
    fun setupTerms() {
        (findCachedView(R.id.terms_tv) as TextView).movementMethod = LinkMovementMethod.getInstance()
        (findCachedView(R.id.terms_tv) as TextView).text = getString2(R.string.login_terms_of_services).buildTermsSpannable {
            host?.openUrlInBrowser(it)
        }
        (findCachedView(R.id.terms_tv) as TextView).highlightColor = Color.TRANSPARENT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.TransparentBottomSheet)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupTerms()

        // The `!!` assumes the layout always has this button; a missing id throws here.
        findCachedView(R.id.sign_in_button)!!.setTouchScaleFeedbackDefault {
            startSignIn()
        }


        (findCachedView(R.id.sign_in_exit) as AppCompatImageView).setTouchScaleFeedbackDefault {
            dismiss()
        }
    }


    override fun updateLoading(loading: Boolean) {
        // Returning early avoids touching views once the sheet is detached or hidden, for example
        // when a sign-in result arrives after dismissal.
        if(!isAttachedAndVisible()) return
        // While loading, the button is hidden and disabled so it cannot start a second sign-in;
        // clearing the flag reverses both.
        if(loading) {
            (findCachedView(R.id.progress_bar) as ProgressBar).showView()
            findCachedView(R.id.sign_in_button)!!.run {
                makeInvisible()
                disableView()
            }
        } else {
            (findCachedView(R.id.progress_bar) as ProgressBar).hideView()
            findCachedView(R.id.sign_in_button)!!.run {
                showView()
                enableView()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the base teardown so the next view hierarchy starts with an empty cache.
        clearViewCache()
    }

    // Looks a view up once and keeps it until the view hierarchy is destroyed.
    fun findCachedView(id: Int): View? {
        // Returns null without caching when the fragment has no view, so lookups before
        // onCreateView or after destruction can be retried later.
        viewCache[id]?.let { return it }
        val found = view?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }

    override fun clearViewCache() {
        viewCache.clear()
    }
}
