/*
 * Opens the hashtag screen from an Intent carrying the tag and, optionally, a just-watched post id
 * and a provenance value. The companion builders and onCreate have to use the same extra keys.
 * onCreate reads those extras and adds HashTagFragment as the screen's only content.
 */
package com.mivolix.mitania.views.hashtag

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R
import com.mivolix.mitania.models.graphql.Queries
import com.nexus.math.setLightStatusBar

class HashTagActivity : BaseActivity() {
    companion object {
        /**
         * Carries no provenance or just-watched id, so both reach the fragment as null.
         */
        fun createIntent(context: Context, hashTag: String?): Intent {
            val intent = Intent(context, HashTagActivity::class.java)
            intent.putExtra("hashtag", hashTag)
            return intent
        }

        fun createIntentWithProvenance(context: Context, hashTag: String?, provenanceType: Queries.PROVENANCE_TYPE?): Intent {
            val intent = Intent(context, HashTagActivity::class.java)
            intent.putExtra("hashtag", hashTag)
            // Stored as a Serializable and read back in onCreate with getSerializableExtra.
            intent.putExtra("PROVENANCE_VALUE", provenanceType)
            return intent
        }

        fun createIntentWithJustWatched(context: Context, hashTag: String?, justWatchedPostId: String?, provenanceType: Queries.PROVENANCE_TYPE?): Intent {
            val intent = Intent(context, HashTagActivity::class.java)
            intent.putExtra("hashtag", hashTag)
            intent.putExtra("JUST_WATCHED_POST_ID", justWatchedPostId)
            intent.putExtra("PROVENANCE_VALUE", provenanceType)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)
        this.window?.setLightStatusBar()
        // An Intent with no extras adds no fragment, leaving the layout empty.
        intent?.run {
            if (extras != null) {
                // A missing tag becomes an empty string rather than null.
                val tag = getStringExtra("hashtag").orEmpty()
                val justWatchedPostId = getStringExtra("JUST_WATCHED_POST_ID")
                // The nullable cast yields null when the extra is absent.
                val provenanceType = getSerializableExtra("PROVENANCE_VALUE") as Queries.PROVENANCE_TYPE?
                if (savedInstanceState == null) addFragment(HashTagFragment.newInstance(tag, justWatchedPostId, provenanceType),
                        BaseActivity.TransitionType.NONE, addToBackStack = false)
            }
        }
    }
}
