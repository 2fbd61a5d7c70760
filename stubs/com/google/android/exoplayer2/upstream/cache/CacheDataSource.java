// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which this registry does not serve.
// Reads a cached file when the whole resource is cached; otherwise reads upstream and, when a
// write sink is set and the read starts at 0, keeps a copy that is committed once the end of the
// resource is reached.
package com.google.android.exoplayer2.upstream.cache;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class CacheDataSource implements DataSource {
    public static final int FLAG_BLOCK_ON_CACHE = 1;
    public static final int FLAG_IGNORE_CACHE_ON_ERROR = 2;
    public static final int FLAG_IGNORE_CACHE_FOR_UNSET_LENGTH_REQUESTS = 4;

    public interface EventListener {
        default void onCachedBytesRead(long cacheSizeBytes, long cachedBytesRead) {}

        default void onCacheIgnored(int reason) {}
    }

    private final SimpleCache cache;
    private final DataSource.Factory upstreamFactory;
    private final DataSource.Factory cacheReadFactory;
    private final boolean writeToCache;
    private final CacheKeyFactory cacheKeyFactory;
    private TransferListener transferListener;

    private DataSource current;
    private FileOutputStream partOut;
    private File partFile;
    private String key;
    private boolean reachedEnd;

    CacheDataSource(Factory factory) {
        this.cache = factory.cache;
        this.upstreamFactory = factory.upstreamFactory;
        this.cacheReadFactory = factory.cacheReadFactory != null ? factory.cacheReadFactory : new FileDataSource.Factory();
        this.writeToCache = factory.sinkFactory != null;
        this.cacheKeyFactory = factory.cacheKeyFactory != null ? factory.cacheKeyFactory : CacheKeyFactory.DEFAULT;
    }

    public SimpleCache getCache() {
        return cache;
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        this.transferListener = transferListener;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        key = cacheKeyFactory.buildCacheKey(dataSpec);
        reachedEnd = false;
        File cached = cache != null ? cache.getCachedFile(key) : null;
        if (cached != null) {
            // The cache is read only when the whole file is cached, and the transfer listener is
            // not added to that source, whereas ExoPlayer serves cached spans of a partial
            // resource and reports cache reads too.
            current = cacheReadFactory.createDataSource();
            return current.open(new DataSpec(Uri.fromFile(cached), dataSpec.position, dataSpec.length, key));
        }
        current = upstreamFactory.createDataSource();
        if (transferListener != null) current.addTransferListener(transferListener);
        long length = current.open(dataSpec);
        // A copy is written only when reading starts at byte 0, and close() keeps it only if end
        // of input was reached, while ExoPlayer's CacheDataSource writes any span it reads, in
        // fragments.
        if (cache != null && writeToCache && dataSpec.position == 0) {
            partFile = new File(cache.getCacheDir(), cache.fileFor(key).getName() + ".part");
            partOut = new FileOutputStream(partFile);
        }
        return length;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read = current.read(buffer, offset, length);
        if (read == -1) {
            reachedEnd = true;
        } else if (partOut != null) {
            partOut.write(buffer, offset, read);
        }
        return read;
    }

    @Override
    public Uri getUri() {
        return current == null ? null : current.getUri();
    }

    @Override
    public void close() throws IOException {
        try {
            if (current != null) current.close();
        } finally {
            current = null;
            if (partOut != null) {
                partOut.close();
                partOut = null;
                if (reachedEnd) {
                    cache.commit(partFile, key);
                } else {
                    //noinspection ResultOfMethodCallIgnored
                    partFile.delete();
                }
                partFile = null;
            }
        }
    }

    public static final class Factory implements DataSource.Factory {
        SimpleCache cache;
        DataSource.Factory upstreamFactory;
        DataSource.Factory cacheReadFactory;
        CacheDataSink.Factory sinkFactory;
        CacheKeyFactory cacheKeyFactory;
        /**
         * The flags and event listener are stored but never read, so blocking, falling back on
         * error and cache-read callbacks do not happen here as they do in ExoPlayer.
         */
        int flags;
        EventListener eventListener;

        public Factory setCache(SimpleCache cache) {
            this.cache = cache;
            return this;
        }

        public SimpleCache getCache() {
            return cache;
        }

        public Factory setUpstreamDataSourceFactory(DataSource.Factory upstreamFactory) {
            this.upstreamFactory = upstreamFactory;
            return this;
        }

        public Factory setCacheReadDataSourceFactory(DataSource.Factory cacheReadFactory) {
            this.cacheReadFactory = cacheReadFactory;
            return this;
        }

        public Factory setCacheWriteDataSinkFactory(CacheDataSink.Factory sinkFactory) {
            this.sinkFactory = sinkFactory;
            return this;
        }

        public Factory setCacheKeyFactory(CacheKeyFactory cacheKeyFactory) {
            this.cacheKeyFactory = cacheKeyFactory;
            return this;
        }

        public Factory setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public Factory setEventListener(EventListener eventListener) {
            this.eventListener = eventListener;
            return this;
        }

        @Override
        public CacheDataSource createDataSource() {
            return new CacheDataSource(this);
        }
    }
}
