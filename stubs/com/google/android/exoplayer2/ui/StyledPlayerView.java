// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which this registry does not serve.
// The styled variant of the player view: here the same plain FrameLayout as PlayerView.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class StyledPlayerView extends PlayerView {
    public static final int SHOW_BUFFERING_NEVER = PlayerView.SHOW_BUFFERING_NEVER;
    public static final int SHOW_BUFFERING_WHEN_PLAYING = PlayerView.SHOW_BUFFERING_WHEN_PLAYING;
    public static final int SHOW_BUFFERING_ALWAYS = PlayerView.SHOW_BUFFERING_ALWAYS;

    public StyledPlayerView(Context context) {
        super(context);
    }

    public StyledPlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StyledPlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
