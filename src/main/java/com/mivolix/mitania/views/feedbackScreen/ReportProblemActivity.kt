/*
 * Opens a problem-report screen whose fragment depends on the two extras that createIntent writes:
 * a FaqCategory and the name of a ReportLevel.
 */
package com.mivolix.mitania.views.feedbackScreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.velrivia.help.ReportProblemFragment
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.FaqCategory

class ReportProblemActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context, data: FaqCategory, type: ReportProblemFragment.ReportLevel): Intent {
            return Intent(context, ReportProblemActivity::class.java).apply {
                putExtra("SUB_CATEGORY",data)
                putExtra("KEY_FAQ_TYPE",type.name)
                
            }
        }
    }

     override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)
        window?.setLightStatusBar()
        
        // Both extras are absent when the activity is started without createIntent; faqType is
        // then null and the else branch runs.
        val subCategory = intent?.getParcelableExtra<FaqCategory>("SUB_CATEGORY")
        val faqType = intent?.getStringExtra("KEY_FAQ_TYPE")
        val fragment = when {
            // The name of ReportLevel.SUB_CATEGORY is the string "SUB_CATEGORY", so only that
            // level passes the category on; any other level gets a fragment built without it.
            faqType == "SUB_CATEGORY" -> ReportProblemFragment.newSubCategory(subCategory, faqType)
            else -> ReportProblemFragment.newWithType()
        } 
        if (savedInstanceState == null) showFragment(fragment, BaseActivity.TransitionType.NONE, allowStateLoss = false)

    }
}
