// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which this registry does not serve.
// Where to read: URI, start position, length and cache key.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import com.google.android.exoplayer2.C;

public final class DataSpec {
    public final Uri uri;
    public final long position;
    public final long length;
    public final String key;

    public DataSpec(Uri uri) {
        this(uri, 0, C.LENGTH_UNSET, null);
    }

    public DataSpec(Uri uri, long position, long length) {
        this(uri, position, length, null);
    }

    /**
     * Nothing is checked here, whereas ExoPlayer rejects a negative position or a length that is
     * neither positive nor LENGTH_UNSET.
     */
    public DataSpec(Uri uri, long position, long length, String key) {
        this.uri = uri;
        this.position = position;
        this.length = length;
        this.key = key;
    }

    public static final class Builder {
        private Uri uri;
        private long position;
        private long length = C.LENGTH_UNSET;
        private String key;

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder setUri(String uri) {
            this.uri = Uri.parse(uri);
            return this;
        }

        public Builder setPosition(long position) {
            this.position = position;
            return this;
        }

        public Builder setLength(long length) {
            this.length = length;
            return this;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        /**
         * This builds even with a null URI, where ExoPlayer's Builder throws.
         */
        public DataSpec build() {
            return new DataSpec(uri, position, length, key);
        }
    }
}
