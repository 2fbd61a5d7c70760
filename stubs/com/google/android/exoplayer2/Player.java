// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which this registry does not serve.
// The player interface: state constants, listener interfaces and the calls the app makes.
package com.google.android.exoplayer2;

import android.view.Surface;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoListener;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Only part of ExoPlayer's Player methods are declared here; calls such as getCurrentPeriodIndex
 * are absent.
 */
public interface Player {

    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ONE = 1;
    int REPEAT_MODE_ALL = 2;

    int DISCONTINUITY_REASON_AUTO_TRANSITION = 0;
    int DISCONTINUITY_REASON_SEEK = 1;
    int DISCONTINUITY_REASON_SEEK_ADJUSTMENT = 2;
    int DISCONTINUITY_REASON_SKIP = 3;
    int DISCONTINUITY_REASON_REMOVE = 4;
    int DISCONTINUITY_REASON_INTERNAL = 5;
    /** Old name of DISCONTINUITY_REASON_AUTO_TRANSITION. */
    int DISCONTINUITY_REASON_PERIOD_TRANSITION = DISCONTINUITY_REASON_AUTO_TRANSITION;

    int TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED = 0;
    int TIMELINE_CHANGE_REASON_SOURCE_UPDATE = 1;

    int MEDIA_ITEM_TRANSITION_REASON_REPEAT = 0;
    int MEDIA_ITEM_TRANSITION_REASON_AUTO = 1;
    int MEDIA_ITEM_TRANSITION_REASON_SEEK = 2;
    int MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED = 3;

    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({STATE_IDLE, STATE_BUFFERING, STATE_READY, STATE_ENDED})
    @interface State {}

    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({REPEAT_MODE_OFF, REPEAT_MODE_ONE, REPEAT_MODE_ALL})
    @interface RepeatMode {}

    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({DISCONTINUITY_REASON_AUTO_TRANSITION, DISCONTINUITY_REASON_SEEK,
            DISCONTINUITY_REASON_SEEK_ADJUSTMENT, DISCONTINUITY_REASON_SKIP,
            DISCONTINUITY_REASON_REMOVE, DISCONTINUITY_REASON_INTERNAL})
    @interface DiscontinuityReason {}

    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED, TIMELINE_CHANGE_REASON_SOURCE_UPDATE})
    @interface TimelineChangeReason {}

    /** Player events; every callback has an empty default. */
    interface EventListener {
        default void onTimelineChanged(Timeline timeline, int reason) {}

        default void onTimelineChanged(Timeline timeline, @Nullable Object manifest, int reason) {}

        default void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {}

        default void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}

        default void onIsLoadingChanged(boolean isLoading) {}

        default void onLoadingChanged(boolean isLoading) {}

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}

        default void onPlaybackStateChanged(int state) {}

        default void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {}

        default void onIsPlayingChanged(boolean isPlaying) {}

        default void onRepeatModeChanged(int repeatMode) {}

        default void onPlayerError(PlaybackException error) {}

        default void onPlayerError(ExoPlaybackException error) {}

        default void onPositionDiscontinuity(int reason) {}

        default void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

        default void onSeekProcessed() {}

        default void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

        default void onExperimentalOffloadSchedulingEnabledChanged(boolean offloadSchedulingEnabled) {}

        default void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {}
    }

    /** All player events, video ones included. */
    interface Listener extends EventListener, VideoListener {}

    /**
     * ExoPlayer's Player.Listener also takes audio, text, metadata and device events, whereas this
     * one joins only EventListener and VideoListener, so only those callbacks can be overridden
     * through it.
     */
    void addListener(Listener listener);

    void removeListener(Listener listener);

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    void setMediaItem(MediaItem mediaItem);

    void setMediaItem(MediaItem mediaItem, long startPositionMs);

    void setMediaItems(java.util.List<MediaItem> mediaItems);

    void addMediaItem(MediaItem mediaItem);

    void clearMediaItems();

    @Nullable
    MediaItem getCurrentMediaItem();

    int getMediaItemCount();

    void prepare();

    int getPlaybackState();

    boolean isPlaying();

    boolean isLoading();

    void play();

    void pause();

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void setRepeatMode(int repeatMode);

    int getRepeatMode();

    void seekToDefaultPosition();

    void seekTo(long positionMs);

    void seekTo(int windowIndex, long positionMs);

    void setPlaybackParameters(PlaybackParameters playbackParameters);

    PlaybackParameters getPlaybackParameters();

    void setPlaybackSpeed(float speed);

    void stop();

    void stop(boolean reset);

    void release();

    Timeline getCurrentTimeline();

    int getCurrentWindowIndex();

    long getDuration();

    long getCurrentPosition();

    long getBufferedPosition();

    long getContentPosition();

    void setVolume(float volume);

    float getVolume();

    void setVideoSurface(@Nullable Surface surface);

    void clearVideoSurface();
}
