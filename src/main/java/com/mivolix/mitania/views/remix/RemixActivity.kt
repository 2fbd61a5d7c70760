/*
 * Opens the remix screen for a post. Launcher builds an intent with the post id, the provenance
 * type, optional hashtags and, through createTrackIntent, a Track. onCreate reads those same extra
 * keys back and hands them to RemixFragment.newInstance, so the keys written by both builders must
 * stay identical to the ones read here.
 */
package com.mivolix.mitania.views.remix

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.nexus.math.setLightStatusBar
import com.melsatec.RemixFragment
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R
import com.mivolix.mitania.models.graphql.Queries.PROVENANCE_TYPE
import com.mivolix.mitania.models.responseModels.Track

class RemixActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_generic_layout)
        window?.setLightStatusBar()

        val clickedPostId = intent.getStringExtra("clicked_post_id").toString()
        // Only createTrackIntent stores this key, so an intent built by createIntent gives a null
        // Track here.
        val trackData = intent.getParcelableExtra<Track>("track_data")
        // putExtra stores the value as a Serializable, so it is read back with
        // getSerializableExtra and cast to PROVENANCE_TYPE.
        val provenanceType = intent.getSerializableExtra("PROVENANCE_INPUT") as PROVENANCE_TYPE
        val hashtagInput = intent.getStringExtra("HASHTAGS")
        if (savedInstanceState == null) addFragment(
            RemixFragment.newInstance(clickedPostId, trackData, provenanceType, hashtagInput),
            BaseActivity.FragmentAnimation.NONE,
            addToBackStack = false
        )
    }

    companion object Launcher {
        fun createIntent(
            context: Context?,
            postId: String,
            provenanceType: PROVENANCE_TYPE,
            hashtagInput: String? = null
        ): Intent {
            val intent = Intent(context, RemixActivity::class.java)
            intent.putExtra("clicked_post_id", postId)
            // hashtagInput defaults to null, and a null extra comes back as null when onCreate
            // reads HASHTAGS.
            intent.putExtra("HASHTAGS", hashtagInput)
            intent.putExtra("PROVENANCE_INPUT", provenanceType)
            return intent
        }

        fun createTrackIntent(
            context: Context?,
            postId: String,
            track: Track,
            provenanceType: PROVENANCE_TYPE,
            hashtagInput: String? = null
        ): Intent {
            val intent = Intent(context, RemixActivity::class.java)
            intent.putExtra("clicked_post_id", postId)
            intent.putExtra("track_data", track)
            intent.putExtra("PROVENANCE_INPUT", provenanceType)
            intent.putExtra("HASHTAGS", hashtagInput)

            return intent
        }
    }
}
