// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which this registry does not serve.
// A plain FrameLayout that holds the player it shows and its controller settings.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Player;

/**
 * Keeps the player and its display settings as plain fields; nothing is drawn for video, shutter,
 * buffering or the controller, so the setters change only what the getters return.
 */
public class PlayerView extends FrameLayout {
    public static final int SHOW_BUFFERING_NEVER = 0;
    public static final int SHOW_BUFFERING_WHEN_PLAYING = 1;
    public static final int SHOW_BUFFERING_ALWAYS = 2;

    @Nullable
    private Player player;
    private boolean useController = true;
    private int resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT;
    private boolean keepContentOnPlayerReset;
    private int shutterBackgroundColor;
    private int showBuffering = SHOW_BUFFERING_NEVER;
    private boolean controllerVisible;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Nullable
    public Player getPlayer() {
        return player;
    }

    /**
     * Only stores the player, while ExoPlayer's view also attaches its surface and listeners to
     * it.
     */
    public void setPlayer(@Nullable Player player) {
        this.player = player;
    }

    public boolean getUseController() {
        return useController;
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
        if (!useController) controllerVisible = false;
    }

    /**
     * Shows nothing; it only marks the controller visible when useController is set.
     */
    public void showController() {
        controllerVisible = useController;
    }

    public void hideController() {
        controllerVisible = false;
    }

    public boolean isControllerVisible() {
        return controllerVisible;
    }

    public int getResizeMode() {
        return resizeMode;
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
    }

    public void setKeepContentOnPlayerReset(boolean keepContentOnPlayerReset) {
        this.keepContentOnPlayerReset = keepContentOnPlayerReset;
    }

    public void setShutterBackgroundColor(int color) {
        this.shutterBackgroundColor = color;
    }

    public void setShowBuffering(int showBuffering) {
        this.showBuffering = showBuffering;
    }
}
