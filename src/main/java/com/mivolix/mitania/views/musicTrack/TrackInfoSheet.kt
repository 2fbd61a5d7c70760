/*
 * Bottom sheet that shows one music track's album art, name, artist, lyrics and provider.
 * newInstance places the Track in the fragment arguments, and onCreate reads it back, throwing if
 * it is missing, so the sheet must be created through newInstance. After the layout is inflated,
 * onViewCreated fills the views and hides the lyrics and provider rows when those values are null.
 */
package com.mivolix.mitania.views.musicTrack

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.ImageResolution
import com.mivolix.mitania.helpers.load
import com.mivolix.mitania.helpers.showIf
import com.mivolix.mitania.models.responseModels.Track
import com.mivolix.mitania.views.baseViews.BaseBottomSheetDialogFragment

import com.bumptech.glide.Glide

import kotlinx.android.synthetic.main.track_info_sheet.*

class TrackInfoSheet : BaseBottomSheetDialogFragment() {

    companion object {
        private const val INPUT_TRACK = "INPUT_TRACK"
        const val TAG = "TrackInfoSheet"

        /**
         * Arguments are kept when the fragment is recreated, so the track is restored without a
         * custom constructor.
         */
        fun newInstance(musicTrack: Track): TrackInfoSheet {
            val args = Bundle()
            args.putParcelable(INPUT_TRACK, musicTrack)
            val trackInfoSheet = TrackInfoSheet()
            trackInfoSheet.arguments = args
            return trackInfoSheet
        }
    }

    lateinit var musicTrack: Track

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws when there are no arguments or they hold no Track under INPUT_TRACK.
        musicTrack = arguments?.getParcelable<Track>(INPUT_TRACK)
            ?: throw IllegalArgumentException(
                "Music Track not provided"
            )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.track_info_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    // Needs the inflated layout, since the synthetic view properties look up views in the
    // fragment's view.
    fun initViews() {
        // Shows the plane placeholder while loading and the album-art placeholder if loading
        // fails.
        com.bumptech.glide.Glide.with(this)
            .load(musicTrack.albumArtUrl, size = ImageResolution.TRACK_ALBUM_ART_LARGE)
            .error(R.drawable.placeholder_album_art)
            .placeholder(R.drawable.placeholder_album_art_plane)
            .into(track_album_art)
        track_name.text = musicTrack.trackName
        track_artist.text = musicTrack.artist
        track_artists.text = musicTrack.artist
        // The divider and the row's parent container are shown only when lyrics are non-null; the
        // provider rows below follow the same rule.
        track_lyrics_divider.showIf(musicTrack.lyrics != null)
        (track_lyrics.parent as View).showIf(musicTrack.lyrics != null)
        track_lyrics.text = musicTrack.lyrics
        track_provider_divider.showIf(musicTrack.provider != null)
        (track_provider.parent as View).showIf(musicTrack.provider != null)
        track_provider.text = musicTrack.provider
    }

}
