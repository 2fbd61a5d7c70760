// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which this registry does not serve.
// The ExoPlayer interface and its Builder; build() returns the stand-in SimpleExoPlayer.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

import java.util.List;

public interface ExoPlayer extends Player {

    void setMediaSource(MediaSource mediaSource);

    void setMediaSource(MediaSource mediaSource, long startPositionMs);

    void setMediaSource(MediaSource mediaSource, boolean resetPosition);

    void setMediaSources(List<MediaSource> mediaSources);

    void addMediaSource(MediaSource mediaSource);

    /** Old form: set the source and prepare. */
    void prepare(MediaSource mediaSource);

    void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState);

    Looper getApplicationLooper();

    TrackSelectionParameters getTrackSelectionParameters();

    void setTrackSelectionParameters(TrackSelectionParameters parameters);

    final class Builder {
        private final Context context;
        private Looper looper;
        private LoadControl loadControl;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLooper(Looper looper) {
            this.looper = looper;
            return this;
        }

        public Builder setLoadControl(LoadControl loadControl) {
            this.loadControl = loadControl;
            return this;
        }

        /**
         * Can be called again for another player, while the library's builder throws
         * IllegalStateException on a second build().
         */
        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(context, looper != null ? looper : (Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper()),
                    loadControl != null ? loadControl : new DefaultLoadControl());
        }
    }
}
