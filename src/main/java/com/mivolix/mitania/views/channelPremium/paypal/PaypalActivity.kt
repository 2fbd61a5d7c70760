/*
 * Hosts the PayPal flow in a generic layout, with PaypalEmailInputFragment as its first screen.
 * finishWithResult returns a bare result code to the caller and closes the activity.
 */
package com.mivolix.mitania.views.channelPremium.paypal

import android.content.Intent
import android.os.Bundle
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R

class PaypalActivity : BaseActivity() {

    fun finishWithResult(result: Int) {
        setResult(result, Intent())
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)
        window?.setLightStatusBar()

        // Only a fresh start adds the fragment, because a restored activity gets its fragments
        // back from saved state. Every launch key, including a missing one, opens the same email
        // input screen.
        if (savedInstanceState == null) when (intent?.getStringExtra("PAYPAL_LAUNCH_KEY")) {
            "PAYPAL_EMAIL_INPUT" -> {
                replaceFragment(fragment = PaypalEmailInputFragment(), animationType = BaseActivity.AnimationType.NONE, addToBackStack = false)
            }
            else -> replaceFragment(fragment = PaypalEmailInputFragment(), animationType = BaseActivity.AnimationType.NONE, addToBackStack = false)
        }
    }

}
