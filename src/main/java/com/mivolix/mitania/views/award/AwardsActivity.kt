/*
 * Hosts AwardsFragment for one user, whose id must arrive as the USER_ID string extra that
 * createIntent puts on the intent.
 */
package com.mivolix.mitania.views.award

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.fenrato.selection.AwardsFragment
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R

class AwardsActivity : BaseActivity(){

 companion object{
     private const val USER_ID = "USER_ID"
     fun createIntent(context: Context, userId:String):Intent{
         val intent = Intent(context,AwardsActivity::class.java)
         with(intent){
             putExtra(USER_ID,userId)
         }
         return intent
     }
 }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)
        window?.setLightStatusBar()
        // A missing id ends the launch with an IllegalArgumentException. The fragment is added
        // only on first creation, because after recreation the fragment manager restores the
        // existing one and a second would be stacked on it.
        if(intent?.getStringExtra(USER_ID) != null) {
            if (savedInstanceState == null) replaceFragment(AwardsFragment.newInstance(intent?.getStringExtra(USER_ID)!!), BaseActivity.TransitionType.NONE, addToBackStack = false)
        }else{
            throw IllegalArgumentException("Need userId")
        }
    }
}
