// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which this registry does not serve.
// A timeline of windows; the stand-in player exposes one window per media item.
package com.google.android.exoplayer2;

/**
 * An abstract list of windows read by index; EMPTY has none, and each Window holds a media item, a
 * duration and a default position in microseconds.
 */
public abstract class Timeline {
    public static final Timeline EMPTY = new Timeline() {
        @Override
        public int getWindowCount() {
            return 0;
        }

        @Override
        public Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs) {
            throw new IndexOutOfBoundsException();
        }
    };

    public static final class Window {
        public MediaItem mediaItem;
        public long durationUs = C.TIME_UNSET;
        public long defaultPositionUs;
        public boolean isSeekable = true;

        public long getDurationMs() {
            return durationUs == C.TIME_UNSET ? C.TIME_UNSET : durationUs / 1000;
        }

        public long getDefaultPositionMs() {
            return defaultPositionUs / 1000;
        }
    }

    public boolean isEmpty() {
        return getWindowCount() == 0;
    }

    public abstract int getWindowCount();

    public final Window getWindow(int windowIndex, Window window) {
        return getWindow(windowIndex, window, 0);
    }

    public abstract Window getWindow(int windowIndex, Window window, long defaultPositionProjectionUs);
}
