// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which this registry does not serve.
// A media item is its URI plus an id and a custom cache key.
package com.google.android.exoplayer2;

import android.net.Uri;

/**
 * There is no equals or hashCode here, so two items with the same id and URI compare unequal,
 * while the library's MediaItem compares them by value.
 */
public final class MediaItem {
    public static final String DEFAULT_MEDIA_ID = "";

    public final String mediaId;
    public final PlaybackProperties playbackProperties;
    public final PlaybackProperties localConfiguration;

    private MediaItem(String mediaId, PlaybackProperties properties) {
        this.mediaId = mediaId;
        this.playbackProperties = properties;
        this.localConfiguration = properties;
    }

    public static MediaItem fromUri(String uri) {
        return new Builder().setUri(uri).build();
    }

    public static MediaItem fromUri(Uri uri) {
        return new Builder().setUri(uri).build();
    }

    public Builder buildUpon() {
        Builder builder = new Builder().setMediaId(mediaId);
        if (playbackProperties != null) {
            builder.setUri(playbackProperties.uri).setCustomCacheKey(playbackProperties.customCacheKey);
        }
        return builder;
    }

    public static final class PlaybackProperties {
        public final Uri uri;
        public final String customCacheKey;

        PlaybackProperties(Uri uri, String customCacheKey) {
            this.uri = uri;
            this.customCacheKey = customCacheKey;
        }
    }

    public static final class Builder {
        private String mediaId;
        private Uri uri;
        private String customCacheKey;

        public Builder setUri(String uri) {
            this.uri = uri == null ? null : Uri.parse(uri);
            return this;
        }

        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public Builder setCustomCacheKey(String customCacheKey) {
            this.customCacheKey = customCacheKey;
            return this;
        }

        public MediaItem build() {
            return new MediaItem(mediaId != null ? mediaId : DEFAULT_MEDIA_ID,
                    uri != null ? new PlaybackProperties(uri, customCacheKey) : null);
        }
    }
}
