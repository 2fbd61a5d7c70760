// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which this registry does not serve.
// Constants the app reads.
package com.google.android.exoplayer2;

public final class C {
    private C() {}

    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    public static final long TIME_END_OF_SOURCE = Long.MIN_VALUE;
    public static final long LENGTH_UNSET = -1;
    public static final int INDEX_UNSET = -1;
    public static final int TRACK_TYPE_DEFAULT = 0;
    public static final int TRACK_TYPE_AUDIO = 1;
    public static final int TRACK_TYPE_VIDEO = 2;
    public static final int TRACK_TYPE_TEXT = 3;
}
