/*
 * Inflates the referral layout, sets up the header's back icon and title, then requests the
 * referral info from ReferRepo. It writes the title, description and amount into three text views,
 * or shows an error snack when the request fails. The repo is created with the fragment and
 * cleared in onDestroy.
 */
package com.mivolix.mitania.views.referAndEarn

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.getErrorMsg
import com.mivolix.mitania.helpers.plusAssign
import com.mivolix.mitania.models.responseModels.ReferRepo
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.views.baseViews.BaseFragment
import com.nexus.math.setDebouncedClickAction
import io.reactivex.android.schedulers.AndroidSchedulers

/** ReferAndEarnActivity's screen: the server's referral page info (title, description, the referee's amount). */
class ReferAndEarnFragment : BaseFragment() {

    companion object {
        fun newInstance() = ReferAndEarnFragment()
    }

    private val repo = ReferRepo()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_refer_and_earn, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The back tap is debounced and does nothing while no host activity is attached.
        view.findViewById<View>(R.id.left_icon).setDebouncedClickAction { hostActivity?.forceBackPress() }
        view.findViewById<TextView>(R.id.header_text_view).setText(R.string.text_refer_and_earn)
        // The result is switched to the main thread before any view is set, and the disposable is
        // kept in subscriptions instead of being dropped.
        subscriptions += repo.getReferralInfo()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view.findViewById<TextView>(R.id.referral_title).text = it.title
                view.findViewById<TextView>(R.id.referral_description).text = it.description
                view.findViewById<TextView>(R.id.referral_amount).text = it.refereeAmount
            }, {
                // On failure the three text views keep their layout text, and only the snack
                // reports the error.
                showSnack(it.getErrorMsg(), BaseActivity.SNACK.ERROR)
            })
    }

    override fun onDestroy() {
        repo.clear()
        super.onDestroy()
    }
}
