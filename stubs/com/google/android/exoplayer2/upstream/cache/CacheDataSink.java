// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which this registry does not serve.
package com.google.android.exoplayer2.upstream.cache;

public final class CacheDataSink {
    public static final long DEFAULT_FRAGMENT_SIZE = 5 * 1024 * 1024;

    private CacheDataSink() {}

    /**
     * Unlike ExoPlayer's, this Factory creates no sink and only stores its settings.
     */
    public static final class Factory {
        SimpleCache cache;
        long fragmentSize = DEFAULT_FRAGMENT_SIZE;

        public Factory setCache(SimpleCache cache) {
            this.cache = cache;
            return this;
        }

        public Factory setFragmentSize(long fragmentSize) {
            this.fragmentSize = fragmentSize;
            return this;
        }
    }
}
