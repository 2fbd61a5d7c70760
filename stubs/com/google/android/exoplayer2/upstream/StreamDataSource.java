// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which this registry does not serve.
// Shared part of the stand-in data sources: reads an InputStream from the spec's position, up to
// its length, and tells the transfer listener.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import com.google.android.exoplayer2.C;

import java.io.IOException;
import java.io.InputStream;

abstract class StreamDataSource implements DataSource {
    private final boolean isNetwork;
    private TransferListener transferListener;
    private InputStream stream;
    private DataSpec dataSpec;
    private long bytesRemaining;

    StreamDataSource(boolean isNetwork) {
        this.isNetwork = isNetwork;
    }

    /** Opens the stream already positioned at dataSpec.position; returns its length or LENGTH_UNSET. */
    abstract InputStream openStream(DataSpec dataSpec, long[] lengthOut) throws IOException;

    @Override
    public void addTransferListener(TransferListener transferListener) {
        this.transferListener = transferListener;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        this.dataSpec = dataSpec;
        long[] length = {C.LENGTH_UNSET};
        stream = openStream(dataSpec, length);
        bytesRemaining = dataSpec.length != C.LENGTH_UNSET ? dataSpec.length : length[0];
        // Only start, bytes and end are reported, while ExoPlayer's sources also call
        // onTransferInitializing before opening.
        if (transferListener != null) transferListener.onTransferStart(this, dataSpec, isNetwork);
        return bytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) return 0;
        if (bytesRemaining == 0) return -1;
        int toRead = bytesRemaining == C.LENGTH_UNSET ? length : (int) Math.min(bytesRemaining, length);
        int read = stream.read(buffer, offset, toRead);
        if (read == -1) return -1;
        if (bytesRemaining != C.LENGTH_UNSET) bytesRemaining -= read;
        if (transferListener != null) transferListener.onBytesTransferred(this, dataSpec, isNetwork, read);
        return read;
    }

    @Override
    public Uri getUri() {
        return dataSpec == null ? null : dataSpec.uri;
    }

    @Override
    public void close() throws IOException {
        if (stream != null) {
            try {
                stream.close();
            } finally {
                stream = null;
                if (transferListener != null) transferListener.onTransferEnd(this, dataSpec, isNetwork);
            }
        }
    }
}
