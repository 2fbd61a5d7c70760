// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which this registry does not serve.
// Counts transferred bytes to estimate the bandwidth.
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.os.SystemClock;

public final class DefaultBandwidthMeter implements TransferListener {
    private long totalBytes;
    private long totalMs;
    private long startMs;

    private DefaultBandwidthMeter() {}

    @Override
    public synchronized void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        if (isNetwork) startMs = SystemClock.elapsedRealtime();
    }

    @Override
    public synchronized void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytes) {
        if (isNetwork) totalBytes += bytes;
    }

    @Override
    public synchronized void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {
        if (isNetwork) totalMs += SystemClock.elapsedRealtime() - startMs;
    }

    /** Bits per second over all network transfers so far, 0 before any. */
    public synchronized long getBitrateEstimate() {
        return totalMs == 0 ? 0 : totalBytes * 8000 / totalMs;
    }

    public static final class Builder {
        public Builder(Context context) {}

        public DefaultBandwidthMeter build() {
            return new DefaultBandwidthMeter();
        }
    }
}
