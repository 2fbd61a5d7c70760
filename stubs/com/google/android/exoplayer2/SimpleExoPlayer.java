// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which this registry does not serve.
// A player that decodes nothing: it keeps the playlist, play/pause state, position (advancing
// with the clock while playing, at the playback speed), repeat mode, volume and listeners, and
// reports READY once prepared. Local files get their duration from MediaMetadataRetriever; the
// end of an item is reported when its duration is known.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.video.VideoListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements ExoPlayer {
    private final Context context;
    private final Looper looper;
    private final Handler handler;
    private final LoadControl loadControl;
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<VideoListener> videoListeners = new CopyOnWriteArrayList<>();
    private final List<MediaSource> playlist = new ArrayList<>();
    private final Map<MediaSource, Long> durations = new HashMap<>();
    private final Runnable endCheck = this::onItemEnd;

    private int currentIndex;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private float volume = 1f;
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
    private TrackSelectionParameters trackSelectionParameters = TrackSelectionParameters.DEFAULT;
    private long positionAnchorMs;
    private long anchorRealtimeMs;
    private boolean released;
    @Nullable
    private Surface surface;

    SimpleExoPlayer(Context context, Looper looper, LoadControl loadControl) {
        this.context = context;
        this.looper = looper;
        this.handler = new Handler(looper);
        this.loadControl = loadControl;
    }

    /** Old public constructor form. */
    public static final class Builder {
        private final ExoPlayer.Builder builder;

        public Builder(Context context) {
            builder = new ExoPlayer.Builder(context);
        }

        public Builder setLooper(Looper looper) {
            builder.setLooper(looper);
            return this;
        }

        public Builder setLoadControl(LoadControl loadControl) {
            builder.setLoadControl(loadControl);
            return this;
        }

        public SimpleExoPlayer build() {
            return builder.build();
        }
    }

    // ---- listeners

    @Override
    public void addListener(Listener listener) {
        listeners.addIfAbsent(listener);
        videoListeners.addIfAbsent(listener);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
        videoListeners.remove(listener);
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void addVideoListener(VideoListener listener) {
        videoListeners.addIfAbsent(listener);
    }

    public void removeVideoListener(VideoListener listener) {
        videoListeners.remove(listener);
    }

    // ---- playlist

    private MediaSource sourceFor(MediaItem mediaItem) {
        return new ProgressiveMediaSource.Factory(new DefaultDataSource.Factory(context)).createMediaSource(mediaItem);
    }

    @Override
    public void setMediaItem(MediaItem mediaItem) {
        setMediaSource(sourceFor(mediaItem));
    }

    @Override
    public void setMediaItem(MediaItem mediaItem, long startPositionMs) {
        setMediaSource(sourceFor(mediaItem), startPositionMs);
    }

    @Override
    public void setMediaItems(List<MediaItem> mediaItems) {
        List<MediaSource> sources = new ArrayList<>();
        for (MediaItem item : mediaItems) sources.add(sourceFor(item));
        setMediaSources(sources);
    }

    @Override
    public void addMediaItem(MediaItem mediaItem) {
        addMediaSource(sourceFor(mediaItem));
    }

    @Override
    public void clearMediaItems() {
        setMediaSources(new ArrayList<>());
    }

    @Override
    public void setMediaSource(MediaSource mediaSource) {
        setMediaSource(mediaSource, 0L);
    }

    @Override
    public void setMediaSource(MediaSource mediaSource, long startPositionMs) {
        List<MediaSource> sources = new ArrayList<>();
        sources.add(mediaSource);
        setMediaSources(sources);
        setPosition(startPositionMs);
    }

    @Override
    public void setMediaSource(MediaSource mediaSource, boolean resetPosition) {
        long position = getCurrentPosition();
        setMediaSource(mediaSource, resetPosition ? 0L : position);
    }

    @Override
    public void setMediaSources(List<MediaSource> mediaSources) {
        playlist.clear();
        for (MediaSource source : mediaSources) addToPlaylist(source);
        currentIndex = 0;
        setPosition(0);
        if (playlist.isEmpty() && playbackState != STATE_IDLE) setPlaybackState(STATE_ENDED);
        notifyTimelineChanged();
    }

    @Override
    public void addMediaSource(MediaSource mediaSource) {
        addToPlaylist(mediaSource);
        notifyTimelineChanged();
    }

    /** A concatenating source adds its children. */
    private void addToPlaylist(MediaSource source) {
        if (source instanceof ConcatenatingMediaSource) {
            for (MediaSource child : ((ConcatenatingMediaSource) source).getMediaSources()) addToPlaylist(child);
        } else {
            playlist.add(source);
        }
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        setMediaSource(mediaSource);
        prepare();
    }

    @Override
    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        setMediaSource(mediaSource, resetPosition);
        prepare();
    }

    @Override
    @Nullable
    public MediaItem getCurrentMediaItem() {
        return currentIndex < playlist.size() ? playlist.get(currentIndex).getMediaItem() : null;
    }

    @Override
    public int getMediaItemCount() {
        return playlist.size();
    }

    // ---- state

    @Override
    public void prepare() {
        if (released) return;
        if (playlist.isEmpty()) {
            setPlaybackState(STATE_ENDED);
            return;
        }
        setPlaybackState(STATE_BUFFERING);
        // READY comes on the next looper message without reading any media, and the track callback
        // always gets empty groups. onRenderedFirstFrame fires even when no surface is set. The
        // library reaches READY only after buffering, reports the real tracks, and calls
        // onRenderedFirstFrame only once a frame is drawn.
        handler.post(() -> {
            if (released || playbackState != STATE_BUFFERING) return;
            setPlaybackState(STATE_READY);
            for (EventListener l : listeners) l.onTracksChanged(TrackGroupArray.EMPTY, new TrackSelectionArray());
            for (VideoListener l : videoListeners) l.onRenderedFirstFrame();
        });
    }

    private void setPlaybackState(int state) {
        if (state == playbackState) return;
        long position = getCurrentPosition();
        boolean wasPlaying = isPlaying();
        playbackState = state;
        setPosition(position);
        for (EventListener l : listeners) {
            l.onPlaybackStateChanged(state);
            l.onPlayerStateChanged(playWhenReady, state);
        }
        notifyIsPlaying(wasPlaying);
    }

    private void notifyIsPlaying(boolean wasPlaying) {
        boolean playing = isPlaying();
        if (playing != wasPlaying) {
            for (EventListener l : listeners) l.onIsPlayingChanged(playing);
        }
        scheduleEndCheck();
    }

    private void notifyTimelineChanged() {
        Timeline timeline = getCurrentTimeline();
        for (EventListener l : listeners) {
            l.onTimelineChanged(timeline, TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED);
            l.onTimelineChanged(timeline, null, TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED);
        }
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public boolean isPlaying() {
        return playWhenReady && playbackState == STATE_READY;
    }

    @Override
    public boolean isLoading() {
        return playbackState == STATE_BUFFERING;
    }

    @Override
    public void play() {
        setPlayWhenReady(true);
    }

    @Override
    public void pause() {
        setPlayWhenReady(false);
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        long position = getCurrentPosition();
        boolean wasPlaying = isPlaying();
        this.playWhenReady = playWhenReady;
        setPosition(position);
        for (EventListener l : listeners) {
            l.onPlayWhenReadyChanged(playWhenReady, 1);
            l.onPlayerStateChanged(playWhenReady, playbackState);
        }
        notifyIsPlaying(wasPlaying);
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        // Listeners hear of every call, even when the mode is unchanged, while the library
        // notifies them only on a change.
        for (EventListener l : listeners) l.onRepeatModeChanged(repeatMode);
    }

    @Override
    public int getRepeatMode() {
        return repeatMode;
    }

    // ---- position

    private void setPosition(long positionMs) {
        positionAnchorMs = Math.max(0, positionMs);
        anchorRealtimeMs = SystemClock.elapsedRealtime();
        scheduleEndCheck();
    }

    @Override
    public void seekToDefaultPosition() {
        seekTo(currentIndex, 0);
    }

    @Override
    public void seekTo(long positionMs) {
        seekTo(currentIndex, positionMs);
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        // An index outside a non-empty playlist is silently ignored, while the library throws
        // IllegalSeekPositionException.
        if (windowIndex < 0 || (windowIndex >= playlist.size() && !playlist.isEmpty())) return;
        boolean itemChanged = windowIndex != currentIndex;
        currentIndex = windowIndex;
        long duration = getDuration();
        setPosition(duration != C.TIME_UNSET ? Math.min(positionMs, duration) : positionMs);
        // Only a seek from ENDED changes the state, and it goes straight to READY. The library
        // moves any player that is not idle to BUFFERING on a seek before it becomes READY again.
        if (playbackState == STATE_ENDED) setPlaybackState(STATE_READY);
        for (EventListener l : listeners) {
            l.onPositionDiscontinuity(DISCONTINUITY_REASON_SEEK);
            l.onSeekProcessed();
            if (itemChanged) l.onMediaItemTransition(getCurrentMediaItem(), MEDIA_ITEM_TRANSITION_REASON_SEEK);
        }
    }

    @Override
    public long getDuration() {
        if (currentIndex >= playlist.size()) return C.TIME_UNSET;
        return durationOf(playlist.get(currentIndex));
    }

    private long durationOf(MediaSource source) {
        Long known = durations.get(source);
        if (known != null) return known;
        long duration = C.TIME_UNSET;
        MediaItem item = source.getMediaItem();
        Uri uri = item != null && item.playbackProperties != null ? item.playbackProperties.uri : null;
        if (uri != null && (uri.getScheme() == null || "file".equals(uri.getScheme()))) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(uri.getPath());
                String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (value != null) duration = Long.parseLong(value);
            } catch (RuntimeException ignored) {
                // Unreadable file: duration stays unknown.
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                    // Nothing left to free.
                }
            }
        }
        if (duration != C.TIME_UNSET) {
            long startMs = source.getStartUs() / 1000;
            long endUs = source.getEndUs();
            long endMs = endUs == C.TIME_END_OF_SOURCE ? duration : Math.min(duration, endUs / 1000);
            duration = Math.max(0, endMs - startMs);
        }
        durations.put(source, duration);
        return duration;
    }

    @Override
    public long getCurrentPosition() {
        long position = positionAnchorMs;
        if (isPlaying()) {
            position += (long) ((SystemClock.elapsedRealtime() - anchorRealtimeMs) * playbackParameters.speed);
        }
        long duration = getDuration();
        if (duration != C.TIME_UNSET && duration > 0) {
            position = repeatMode == REPEAT_MODE_OFF ? Math.min(position, duration) : position % duration;
        }
        return position;
    }

    @Override
    public long getBufferedPosition() {
        long duration = getDuration();
        // The whole known duration counts as buffered because nothing is loaded, while the library
        // reports how far data has actually been loaded.
        return duration != C.TIME_UNSET ? duration : getCurrentPosition();
    }

    @Override
    public long getContentPosition() {
        return getCurrentPosition();
    }

    private void scheduleEndCheck() {
        handler.removeCallbacks(endCheck);
        long duration = getDuration();
        if (!isPlaying() || duration == C.TIME_UNSET) return;
        long remaining = duration - (positionAnchorMs % Math.max(1, duration));
        handler.postDelayed(endCheck, Math.max(1, (long) (remaining / Math.max(0.01f, playbackParameters.speed))));
    }

    /** The current item played to its end: repeat it, move on, or end. */
    private void onItemEnd() {
        if (released || !isPlaying()) return;
        if (repeatMode == REPEAT_MODE_ONE || (repeatMode == REPEAT_MODE_ALL && playlist.size() == 1)) {
            setPosition(0);
            for (EventListener l : listeners) {
                l.onPositionDiscontinuity(DISCONTINUITY_REASON_AUTO_TRANSITION);
                l.onMediaItemTransition(getCurrentMediaItem(), MEDIA_ITEM_TRANSITION_REASON_REPEAT);
            }
        } else if (currentIndex + 1 < playlist.size() || repeatMode == REPEAT_MODE_ALL) {
            currentIndex = (currentIndex + 1) % playlist.size();
            setPosition(0);
            for (EventListener l : listeners) {
                l.onPositionDiscontinuity(DISCONTINUITY_REASON_AUTO_TRANSITION);
                l.onMediaItemTransition(getCurrentMediaItem(), MEDIA_ITEM_TRANSITION_REASON_AUTO);
            }
        } else {
            setPosition(getDuration());
            setPlaybackState(STATE_ENDED);
        }
    }

    // ---- parameters

    @Override
    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        long position = getCurrentPosition();
        this.playbackParameters = playbackParameters != null ? playbackParameters : PlaybackParameters.DEFAULT;
        setPosition(position);
        for (EventListener l : listeners) l.onPlaybackParametersChanged(this.playbackParameters);
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        setPlaybackParameters(playbackParameters.withSpeed(speed));
    }

    @Override
    public void setVolume(float volume) {
        this.volume = Math.max(0f, Math.min(1f, volume));
    }

    @Override
    public float getVolume() {
        return volume;
    }

    @Override
    public void setVideoSurface(@Nullable Surface surface) {
        this.surface = surface;
    }

    @Override
    public void clearVideoSurface() {
        this.surface = null;
    }

    @Nullable
    public Surface getVideoSurface() {
        return surface;
    }

    @Override
    public TrackSelectionParameters getTrackSelectionParameters() {
        return trackSelectionParameters;
    }

    @Override
    public void setTrackSelectionParameters(TrackSelectionParameters parameters) {
        this.trackSelectionParameters = parameters;
    }

    public LoadControl getLoadControl() {
        return loadControl;
    }

    @Override
    public Looper getApplicationLooper() {
        return looper;
    }

    // ---- timeline

    @Override
    public Timeline getCurrentTimeline() {
        final List<MediaSource> items = new ArrayList<>(playlist);
        return new Timeline() {
            @Override
            public int getWindowCount() {
                return items.size();
            }

            @Override
            public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
                MediaSource source = items.get(windowIndex);
                window.mediaItem = source.getMediaItem();
                long duration = durationOf(source);
                window.durationUs = duration == C.TIME_UNSET ? C.TIME_UNSET : duration * 1000;
                window.defaultPositionUs = 0;
                return window;
            }
        };
    }

    @Override
    public int getCurrentWindowIndex() {
        return currentIndex;
    }

    // ---- stop / release

    @Override
    public void stop() {
        stop(false);
    }

    @Override
    public void stop(boolean reset) {
        handler.removeCallbacks(endCheck);
        long position = getCurrentPosition();
        if (reset) {
            // Clearing the playlist here sends no onTimelineChanged, while the library's
            // stop(true) reports the emptied timeline to listeners.
            playlist.clear();
            currentIndex = 0;
            position = 0;
        }
        setPlaybackState(STATE_IDLE);
        setPosition(position);
    }

    @Override
    public void release() {
        handler.removeCallbacks(endCheck);
        handler.removeCallbacksAndMessages(null);
        released = true;
        playbackState = STATE_IDLE;
        listeners.clear();
        videoListeners.clear();
        surface = null;
    }
}
