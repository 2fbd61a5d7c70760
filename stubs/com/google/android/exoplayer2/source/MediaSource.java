// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which this registry does not serve.
// A media source names the media item it plays.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;

public interface MediaSource {
    MediaItem getMediaItem();

    /** Start and end of the part that plays, in microseconds (end C.TIME_END_OF_SOURCE = to the end). */
    default long getStartUs() {
        return 0;
    }

    default long getEndUs() {
        return com.google.android.exoplayer2.C.TIME_END_OF_SOURCE;
    }
}
