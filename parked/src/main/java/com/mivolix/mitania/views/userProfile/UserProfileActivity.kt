package com.mivolix.mitania.views.userProfile

import android.os.Bundle
import com.alverio.ProfileFragment
import com.extensions.setLightStatusBar
import com.evvalia.BaseActivity
import com.mivolix.mitania.R

class UserProfileActivity: BaseActivity() {

    /**
     * Assigned in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var fragment: ProfileFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)
        window?.setLightStatusBar()
        // Any of these extras may be absent. Nulls are passed to the factory unchanged.
        val user = intent?.extras?.getString("user")
        val userName = intent?.extras?.getString("user_name")
        val sourceScreen = intent?.extras?.getString("SOURCE_SCREEN")
        fragment = ProfileFragment.factory.create(user, userName, sourceScreen)
        replaceFragment(fragment, anim = Transition.NONE, addToBackStack = false)
    }
}
