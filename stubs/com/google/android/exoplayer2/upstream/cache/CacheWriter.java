// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which this registry does not serve.
// Reads a data spec through a CacheDataSource so the resource lands in the cache.
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.io.InterruptedIOException;

public final class CacheWriter {
    public interface ProgressListener {
        void onProgress(long requestLength, long bytesCached, long newBytesCached);
    }

    private final CacheDataSource dataSource;
    private final DataSpec dataSpec;
    private final byte[] buffer;
    private final ProgressListener progressListener;
    private volatile boolean isCanceled;

    public CacheWriter(CacheDataSource dataSource, DataSpec dataSpec, byte[] temporaryBuffer, ProgressListener progressListener) {
        this.dataSource = dataSource;
        this.dataSpec = dataSpec;
        this.buffer = temporaryBuffer != null ? temporaryBuffer : new byte[128 * 1024];
        this.progressListener = progressListener;
    }

    /** The real five-argument form: allowShortContent (end of input before the spec's length is fine) is accepted as given. */
    public CacheWriter(CacheDataSource dataSource, DataSpec dataSpec, boolean allowShortContent, byte[] temporaryBuffer, ProgressListener progressListener) {
        this(dataSource, dataSpec, temporaryBuffer, progressListener);
    }

    public void cancel() {
        isCanceled = true;
    }

    public void cache() throws IOException {
        long length = dataSource.open(dataSpec);
        long cached = 0;
        try {
            int read;
            while ((read = dataSource.read(buffer, 0, buffer.length)) != -1) {
                if (isCanceled) throw new InterruptedIOException();
                cached += read;
                if (progressListener != null) progressListener.onProgress(length, cached, read);
            }
        } finally {
            dataSource.close();
        }
    }
}
