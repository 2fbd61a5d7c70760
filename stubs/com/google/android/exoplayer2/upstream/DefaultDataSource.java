// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which this registry does not serve.
// Picks a file or HTTP source by the URI scheme.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

public final class DefaultDataSource implements DataSource {
    private final DataSource.Factory httpFactory;
    private TransferListener transferListener;
    private DataSource current;

    DefaultDataSource(DataSource.Factory httpFactory) {
        this.httpFactory = httpFactory;
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        // A later listener replaces the earlier one, whereas ExoPlayer's DefaultDataSource keeps
        // every listener added.
        this.transferListener = transferListener;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        String scheme = dataSpec.uri.getScheme();
        // Every scheme other than file or none goes to the HTTP factory, while ExoPlayer reads
        // asset, content and data URIs with their own sources.
        current = scheme == null || "file".equals(scheme) ? new FileDataSource() : httpFactory.createDataSource();
        if (transferListener != null) current.addTransferListener(transferListener);
        return current.open(dataSpec);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return current.read(buffer, offset, length);
    }

    @Override
    public Uri getUri() {
        return current == null ? null : current.getUri();
    }

    @Override
    public void close() throws IOException {
        if (current != null) {
            try {
                current.close();
            } finally {
                current = null;
            }
        }
    }

    public static final class Factory implements DataSource.Factory {
        private final DataSource.Factory httpFactory;
        private TransferListener transferListener;

        public Factory(Context context) {
            this(context, new DefaultHttpDataSource.Factory());
        }

        public Factory(Context context, DataSource.Factory baseDataSourceFactory) {
            this.httpFactory = baseDataSourceFactory;
        }

        public Factory setTransferListener(TransferListener transferListener) {
            this.transferListener = transferListener;
            return this;
        }

        @Override
        public DefaultDataSource createDataSource() {
            DefaultDataSource source = new DefaultDataSource(httpFactory);
            if (transferListener != null) source.addTransferListener(transferListener);
            return source;
        }
    }
}
