// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which this registry does not serve.
package com.google.android.exoplayer2.upstream.cache;

public interface CacheEvictor {
    /** Called after a file was added; may delete others to stay in budget. */
    void onCacheFileAdded(SimpleCache cache);
}
