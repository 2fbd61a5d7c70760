// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which this registry does not serve.
// Whole files kept in one folder, one file per cache key; a file being written ends in ".part".
package com.google.android.exoplayer2.upstream.cache;

import com.google.android.exoplayer2.database.DatabaseProvider;

import java.io.File;

public final class SimpleCache {
    private final File cacheDir;
    private final CacheEvictor evictor;

    public SimpleCache(File cacheDir, CacheEvictor evictor, DatabaseProvider databaseProvider) {
        this.cacheDir = cacheDir;
        this.evictor = evictor;
        //noinspection ResultOfMethodCallIgnored
        cacheDir.mkdirs();
    }

    public File getCacheDir() {
        return cacheDir;
    }

    File fileFor(String key) {
        return new File(cacheDir, Integer.toHexString(key.hashCode()) + "_" + key.length());
    }

    /** The complete cached file for the key, or null. */
    File getCachedFile(String key) {
        File f = fileFor(key);
        if (!f.exists()) return null;
        //noinspection ResultOfMethodCallIgnored
        f.setLastModified(System.currentTimeMillis());
        return f;
    }

    void commit(File part, String key) {
        //noinspection ResultOfMethodCallIgnored
        part.renameTo(fileFor(key));
        if (evictor != null) evictor.onCacheFileAdded(this);
    }

    public boolean isCached(String key, long position, long length) {
        File f = fileFor(key);
        return f.exists() && (length < 0 || f.length() >= position + length);
    }

    public long getCacheSpace() {
        File[] files = cacheDir.listFiles();
        long total = 0;
        if (files != null) for (File f : files) total += f.length();
        return total;
    }

    public void removeResource(String key) {
        //noinspection ResultOfMethodCallIgnored
        fileFor(key).delete();
    }

    public void release() {}
}
