// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which this registry does not serve.
package com.google.android.exoplayer2;

public class ExoPlaybackException extends PlaybackException {
    public static final int TYPE_SOURCE = 0;
    public static final int TYPE_RENDERER = 1;
    public static final int TYPE_UNEXPECTED = 2;

    public final int type;

    public ExoPlaybackException(int type, Throwable cause, int errorCode) {
        // Uses the cause's message; the library writes one like "Source error".
        super(cause != null ? cause.getMessage() : null, cause, errorCode);
        this.type = type;
    }

    public static ExoPlaybackException createForSource(java.io.IOException cause, int errorCode) {
        return new ExoPlaybackException(TYPE_SOURCE, cause, errorCode);
    }
}
