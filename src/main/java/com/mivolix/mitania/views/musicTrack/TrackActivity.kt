/*
 * Hosts a TrackFragment for one music track, and its companion object builds the Intents that open
 * it. Each factory writes its arguments under fixed string extra keys, and onCreate reads them
 * back under the same keys, so renaming a key on only one side would give null on the reading
 * side. Either a full Track or a track id must be supplied; otherwise onCreate throws.
 */
package com.mivolix.mitania.views.musicTrack

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.Track

class TrackActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context, track: Track?): Intent {
            val intent = Intent(context, TrackActivity::class.java)
            // The Track is stored as a Parcelable, which matches the getParcelableExtra read in
            // onCreate.
            intent.putExtra("MUSIC_TRACK", track)
            return intent
        }

        /**
         * Optional arguments that are null are still written as extras and read back as null in
         * onCreate.
         */
        fun createIntentWithDetails(context: Context, track: Track?, justWatchedPostId: String?, trackCategoryId: String? = null, garvivikPlusRecreationPostId:String?=null): Intent {
            val intent = Intent(context, TrackActivity::class.java)
            intent.putExtra("MUSIC_TRACK", track)
            intent.putExtra("JUST_WATCHED_POST_ID", justWatchedPostId)
            intent.putExtra("TRACK_CATEGORY_ID", trackCategoryId)
            intent.putExtra("GARVIVIK_PLUS_RECREATION_POST_ID", garvivikPlusRecreationPostId)
            return intent
        }

        fun createIntentForTrackId(context: Context, trackId: String): Intent {
            val intent = Intent(context, TrackActivity::class.java)
            intent.putExtra("MUSIC_TRACK_ID", trackId)
            return intent
        }

        /**
         * Differs from createIntentForTrackId only in setting AUTO_TRACK_SELECT to true and adding
         * the hashtags string.
         */
        fun createAutoSelectIntent(context: Context, trackId: String, hashtags: String): Intent {
            val intent = Intent(context, TrackActivity::class.java)
            intent.putExtra("MUSIC_TRACK_ID", trackId)
            intent.putExtra("AUTO_TRACK_SELECT", true)
            intent.putExtra("HASHTAGS", hashtags)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)
        window?.setLightStatusBar()
        val track = intent?.getParcelableExtra<Track>("MUSIC_TRACK")
        val trackId = intent?.getStringExtra("MUSIC_TRACK_ID")
        // Falls back to false when the extra is missing, which happens for every factory except
        // createAutoSelectIntent.
        val autoTrackSelect = intent.getBooleanExtra("AUTO_TRACK_SELECT", false)
        val hashtags = intent?.getStringExtra("HASHTAGS")
        val justWatchedPostId = intent?.getStringExtra("JUST_WATCHED_POST_ID")
        val trackCategoryId = intent.getStringExtra("TRACK_CATEGORY_ID")
        val garvivikPlusRecreationPostId = intent.getStringExtra("GARVIVIK_PLUS_RECREATION_POST_ID")

        if (track != null || trackId != null) {
            // The fragment is added only on first creation; when savedInstanceState is non-null,
            // nothing is added here. A Track takes precedence over a trackId, and the !! runs only
            // when track is null, where the outer check guarantees that trackId is not.
            if (savedInstanceState == null) replaceFragment(if (track != null) TrackFragment.newInstance(track) else TrackFragment.newInstance(trackId!!), BaseActivity.AnimationType.NONE, addToBackStack = false)
        } else {
            throw IllegalArgumentException("Need track model or track id")
        }
    }
}
