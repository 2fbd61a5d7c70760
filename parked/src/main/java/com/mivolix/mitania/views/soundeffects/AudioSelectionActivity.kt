/*
 * Hosts an audio selection screen inside the generic layout with a light status bar. The
 * companion's createIntent packs the track type, required duration, path and show-tracks flag into
 * intent extras, and onCreate reads the same four keys back to build the one fragment it shows,
 * then logs a "preview" event. The extra keys must stay identical in both places.
 */
package com.mivolix.mitania.views.soundeffects

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.solnelor.AudioSelectionFragment
import com.nexus.math.setLightStatusBar
import com.evvalia.BaseActivity
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.TrackType
import com.mivolix.mitania.views.createVideo.music.TrackSelectionActivity

class AudioSelectionActivity : BaseActivity() {

    companion object IntentFactory {
        fun createIntent(
            context: Context,
            requiredDuration: Long,
            path: String,
            type: TrackType?,
            showTracks: Boolean
        ) =
            Intent(context, AudioSelectionActivity::class.java).apply {
                putExtra("TRACK_TYPE", type)
                putExtra("REQUIRED_DURATION", requiredDuration)
                putExtra("PATH", path)
                putExtra("SHOW_TRACKS", showTracks)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_generic_layout)
        this.window?.setLightStatusBar()
        // The path extra must be present and the track type non-null when read here, while a
        // missing duration reads as -1 and a missing show-tracks flag as true.
        openFragment(
            AudioSelectionFragment.newInstance(
                intent.getLongExtra("REQUIRED_DURATION", -1),
                intent.getStringExtra("PATH")!!,
                intent.getSerializableExtra("TRACK_TYPE") as TrackType,
                intent.getBooleanExtra("SHOW_TRACKS", true)
            ), Transition2.NONE, addToBackStack = false
        )
        TrackSelectionActivity.logEvent("preview")
    }
}
