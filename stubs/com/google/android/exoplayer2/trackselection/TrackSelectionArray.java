// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which this registry does not serve.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
    public final int length = 0;
}
