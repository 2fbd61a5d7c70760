// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which this registry does not serve.
// A list of sources played one after another; the stand-in player plays its children as its
// playlist.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Keeps child sources in a synchronized list, and getMediaSources hands back a copy of it.
 */
public final class ConcatenatingMediaSource implements MediaSource {
    private static final MediaItem PLACEHOLDER = new MediaItem.Builder().setMediaId("ConcatenatingMediaSource").build();

    private final boolean isAtomic;
    private final List<MediaSource> sources = new ArrayList<>();

    public ConcatenatingMediaSource(MediaSource... mediaSources) {
        this(false, mediaSources);
    }

    public ConcatenatingMediaSource(boolean isAtomic, MediaSource... mediaSources) {
        this.isAtomic = isAtomic;
        sources.addAll(Arrays.asList(mediaSources));
    }

    public boolean isAtomic() {
        return isAtomic;
    }

    public synchronized void addMediaSource(MediaSource mediaSource) {
        sources.add(mediaSource);
    }

    public synchronized void addMediaSource(int index, MediaSource mediaSource) {
        sources.add(index, mediaSource);
    }

    public synchronized void addMediaSources(Collection<? extends MediaSource> mediaSources) {
        sources.addAll(mediaSources);
    }

    public synchronized MediaSource removeMediaSource(int index) {
        return sources.remove(index);
    }

    public synchronized void clear() {
        sources.clear();
    }

    public synchronized int getSize() {
        return sources.size();
    }

    public synchronized MediaSource getMediaSource(int index) {
        return sources.get(index);
    }

    /** The children in order. */
    public synchronized List<MediaSource> getMediaSources() {
        return new ArrayList<>(sources);
    }

    @Override
    public synchronized MediaItem getMediaItem() {
        // Gives the first child's media item, or a placeholder when the list is empty, unlike
        // ExoPlayer, which always gives a placeholder.
        return sources.isEmpty() ? PLACEHOLDER : sources.get(0).getMediaItem();
    }
}
