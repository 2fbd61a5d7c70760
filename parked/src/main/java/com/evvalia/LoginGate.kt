/*
 * Lets an implementer gate an action behind login. For non-guests, showLoginSheetIfGuest runs the
 * action at once. For guests, it shows a login sheet that reports back through this interface's
 * callbacks and runs the action only when the sheet is dismissed.
 */
package com.evvalia

import androidx.fragment.app.FragmentManager
import com.login.BaseLoginSheet
import com.login.LoginSheet
import com.login.ReferrerLoginSheet
import com.mivolix.mitania.models.UserManager
import com.nexus.math.DeviceHelper

interface LoginGate {

    fun onLoginResult(isNewUser: Boolean, screenName: BaseLoginSheet.SheetType)

    fun onLoginError(error: Throwable) {
    }

    fun onLoginSkipped() {
    }

    fun showLoginSheetIfGuest(fragmentManager: FragmentManager, provenance: String, then: () -> Unit) {
        if (UserManager.isGuest()) {
            val loginSheet: BaseLoginSheet
            val simpleName: String
            // The referrer sheet is used only when both hold: the device is in India and a
            // referrer user name is stored; any other case gets the plain login sheet.
            if(DeviceHelper.isInIndia() && UserManager.getReferrerUserName().isNotEmpty()){
                loginSheet = ReferrerLoginSheet.newInstance()
                simpleName = ReferrerLoginSheet::class.java.simpleName
            } else {
                loginSheet = LoginSheet.newInstance()
                simpleName = LoginSheet::class.java.simpleName
            }
            loginSheet.setProvenance(provenance)
                    .setLoginCallback(this)
                    .setOnDismissCallback(then)
                    .k3(fragmentManager, simpleName)
        } else {
            then()
        }
    }
}
