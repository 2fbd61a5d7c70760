// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which this registry does not serve.
// A progressive (single file) source read through a data source factory.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ProgressiveMediaSource extends BaseMediaSource {
    private final DataSource.Factory dataSourceFactory;

    ProgressiveMediaSource(MediaItem mediaItem, DataSource.Factory dataSourceFactory) {
        super(mediaItem);
        this.dataSourceFactory = dataSourceFactory;
    }

    public DataSource.Factory getDataSourceFactory() {
        return dataSourceFactory;
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ProgressiveMediaSource createMediaSource(MediaItem mediaItem) {
            return new ProgressiveMediaSource(mediaItem, dataSourceFactory);
        }
    }
}
