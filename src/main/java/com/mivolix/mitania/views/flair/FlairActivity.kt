/*
 * Shows a FlairFragment for one flair post, built from extras that the two createIntent methods
 * write. The second variant also stores the post just watched and whether it used the Titan
 * template. Without those extras, onCreate reads null and false.
 */
package com.mivolix.mitania.views.flair

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.teltero.FlairFragment
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R
import com.mivolix.mitania.models.graphql.Queries
import com.mivolix.mitania.models.responseModels.ForYouFeed

class FlairActivity : BaseActivity() {
    companion object{
        fun createIntent(context: Context, flairPostId: String, flair:  Queries.FLAIRS, provenanceType: Queries.PROVENANCE_TYPE): Intent {
            return Intent(context, FlairActivity::class.java).apply {
                putExtra( "FLAIR_POST_ID", flairPostId )
                putExtra( "FLAIR", flair )
                putExtra( "PROVENANCE_INPUT", provenanceType )
            }
        }

        /**
         * With a null feed, both feed-derived extras carry null, so onCreate finds no just-watched
         * id.
         */
        fun createIntentWithFeed(context: Context, flairPostId: String, feed: ForYouFeed?, flair:  Queries.FLAIRS, provenanceType: Queries.PROVENANCE_TYPE): Intent {
            return Intent(context, FlairActivity::class.java).apply {
                putExtra( "FLAIR_POST_ID", flairPostId )
                putExtra( "FLAIR", flair )
                putExtra( "JUST_WATCHED_POST_ID", feed?.id )
                putExtra( "PROVENANCE_INPUT", provenanceType )
                putExtra( "IS_TITAN_TEMPLATE", feed?.isTitan())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)
        window?.setLightStatusBar()
        // A missing post id falls through to the elvis and throws IllegalArgumentException, so
        // every caller must supply it.
        intent.getStringExtra( "FLAIR_POST_ID" )?.let { flairPostId ->

       val justWatchedPostId = intent.getStringExtra( "JUST_WATCHED_POST_ID" )
       // The non-null casts require FLAIR and PROVENANCE_INPUT to be present; both createIntent
       // methods always put them.
       val flair =intent.getSerializableExtra( "FLAIR" ) as Queries.FLAIRS
        // Defaults to false when the extra is absent, as happens after createIntent.
        val isTitanTemplate = intent.getBooleanExtra("IS_TITAN_TEMPLATE",false)
        val provenanceInput =intent.getSerializableExtra( "PROVENANCE_INPUT" ) as Queries.PROVENANCE_TYPE
        if (savedInstanceState == null) showFragment(FlairFragment.newInstance( flairPostId , justWatchedPostId,isTitanTemplate,flair,provenanceInput),
            BaseActivity.TRANSITION.NONE, allowStateLoss = false
    )}?:throw IllegalArgumentException("need flair Id")
    }
}
