// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which this registry does not serve.
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
    default void onTransferStart(DataSource source, DataSpec dataSpec, boolean isNetwork) {}

    default void onBytesTransferred(DataSource source, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {}

    default void onTransferEnd(DataSource source, DataSpec dataSpec, boolean isNetwork) {}
}
