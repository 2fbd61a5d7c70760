/*
 * Shows one of two journey screens in a generic layout, chosen in onCreate from the
 * JOURNEY_SCREEN_LAUNCHED_FROM extra. The value "USER_PROFILE_ACTIVE_JOURNEYS", which is also used
 * when that extra or all extras are missing, gives a gray container and JourneyIntroFragment. Any
 * other value gives ChannelsInJourneyFragment. Both screens take JOURNEY_ID and the channels
 * screen also takes "user", with missing strings passed as empty.
 */
package com.mivolix.mitania.views.program.journey

import android.os.Bundle
import android.widget.FrameLayout
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R

class JourneyActivity : BaseActivity() {

    enum class JourneyListType {
        ACTIVE_JOURNEYS,
        PARTICIPATED_JOURNEYS
    }

    fun openJourneyList(listType: JourneyListType) {

        when(listType){
            JourneyListType.ACTIVE_JOURNEYS -> {
                loadFragment(JourneyIntroFragment.newInstance(intent?.extras?.getString("JOURNEY_ID") ?: ""), BaseActivity.FragmentTransition.NONE, addToBackStack = false, replace = false)
            }
            JourneyListType.PARTICIPATED_JOURNEYS -> {
                loadFragment(ChannelsInJourneyFragment.newInstance(intent?.extras?.getString("JOURNEY_ID") ?: "" , intent?.extras?.getString("user") ?: ""), BaseActivity.FragmentTransition.NONE, addToBackStack = false, replace = false)
            }

        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)
        window?.setLightStatusBar()
        val journeyScreenType = intent?.extras?.getString("JOURNEY_SCREEN_LAUNCHED_FROM", "USER_PROFILE_ACTIVE_JOURNEYS") ?: "USER_PROFILE_ACTIVE_JOURNEYS"
        // The background is set on every creation because the view is rebuilt each time, while the
        // fragment is loaded only on a fresh start because a restored one already exists.
        if(journeyScreenType == "USER_PROFILE_ACTIVE_JOURNEYS"){
            //change color for fragment bg (to gray)
            findViewById<FrameLayout>(R.id.content_container).setBackgroundColor(com.app.resources.getColor(R.color.gray_main))
            if (savedInstanceState == null) openJourneyList(JourneyListType.ACTIVE_JOURNEYS)
        }else{
            if (savedInstanceState == null) openJourneyList(JourneyListType.PARTICIPATED_JOURNEYS)

        }

    }


}
