// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which this registry does not serve.
// Plays only startPositionUs..endPositionUs of the wrapped source.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.C;

/**
 * Wraps a media source and reports its clip bounds, where an end of zero or less means the end of
 * the source.
 */
public final class ClippingMediaSource extends BaseMediaSource {
    private final MediaSource mediaSource;
    private final long startPositionUs;
    private final long endPositionUs;

    public ClippingMediaSource(MediaSource mediaSource, long startPositionUs, long endPositionUs) {
        this(mediaSource, startPositionUs, endPositionUs, true, false, false);
    }

    /**
     * This stub ignores the three flags, which ExoPlayer applies when it clips.
     */
    public ClippingMediaSource(MediaSource mediaSource, long startPositionUs, long endPositionUs,
                               boolean enableInitialDiscontinuity, boolean allowDynamicClippingUpdates,
                               boolean relativeToDefaultPosition) {
        super(mediaSource.getMediaItem());
        this.mediaSource = mediaSource;
        this.startPositionUs = startPositionUs;
        this.endPositionUs = endPositionUs;
    }

    public MediaSource getMediaSource() {
        return mediaSource;
    }

    @Override
    public long getStartUs() {
        return startPositionUs;
    }

    @Override
    public long getEndUs() {
        return endPositionUs <= 0 ? C.TIME_END_OF_SOURCE : endPositionUs;
    }
}
