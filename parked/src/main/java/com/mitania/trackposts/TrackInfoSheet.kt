/*
 * Shows a bottom sheet with the album art, name, artist, lyrics and provider of one Track passed
 * in through newInstance. The track is read from the arguments in onCreate and bound to the views
 * in onViewCreated, so musicTrack is set before bindTrackInfo reads it.
 */
package com.mitania.trackposts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.nexus.math.ImageSize
import com.nexus.math.loadUrlImage
import com.nexus.math.setVisibilityState
import com.mivolix.mitania.views.baseViews.BaseBottomSheetDialogFragment
import com.mivolix.mitania.R
import com.mivolix.mitania.models.responseModels.Track
import kotlinx.android.synthetic.main.track_info_sheet.*

/**
 * This class used to show the track info sheet
 */
class TrackInfoSheet : BaseBottomSheetDialogFragment() {
    // Initialised in onCreate; because it is lateinit, reading it earlier throws.
    lateinit var musicTrack: Track

    companion object Factory {
        const val INPUT_TRACK = "INPUT_TRACK"

        fun newInstance(musicTrack: Track): TrackInfoSheet {
            val sheet = TrackInfoSheet()
            sheet.arguments = Bundle().apply {
                putParcelable(INPUT_TRACK, musicTrack)
            }
            return sheet
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or null parcel makes onCreate throw, so the sheet cannot be shown without a
        // track.
        musicTrack = arguments?.getParcelable(INPUT_TRACK) ?: throw IllegalArgumentException("Music Track not provided")
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.track_info_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindTrackInfo()
    }

    private fun bindTrackInfo() {
        // The placeholder drawable shows while the image loads, and a separate drawable shows if
        // the load fails.
        Glide.with(this).loadUrlImage(musicTrack.albumArtUrl, imageSize = ImageSize.TRACK_ALBUM_ART_LARGE)
                .placeholder(R.drawable.placeholder_album_art)
                .error(R.drawable.placeholder_album_art_plane)
                .into(track_album_art)
        track_name.text = musicTrack.trackName
        track_artist.text = musicTrack.artist
        // The same artist text fills two views.
        track_artist_secondary.text = musicTrack.artist
        // When lyrics are null, both the divider and the lyrics view's parent container are
        // hidden, so the whole row goes rather than just its text. The provider row below follows
        // the same rule.
        track_lyrics_divider.setVisibilityState(musicTrack.lyrics != null)
        (track_lyrics.parent as View).setVisibilityState(musicTrack.lyrics != null)
        with(track_lyrics) {
            text = musicTrack.lyrics
        }
        track_provider_divider.setVisibilityState(musicTrack.provider != null)
        (track_provider.parent as View).setVisibilityState(musicTrack.provider != null)
        with(track_provider) {
            text = musicTrack.provider
        }
    }
}
