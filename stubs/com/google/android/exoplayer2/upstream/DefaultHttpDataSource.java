// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which this registry does not serve.
// Reads over HTTP(S) with HttpURLConnection, asking for the spec's byte range.
package com.google.android.exoplayer2.upstream;

import com.google.android.exoplayer2.C;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DefaultHttpDataSource extends StreamDataSource {
    public static final int DEFAULT_CONNECT_TIMEOUT_MILLIS = 8000;
    public static final int DEFAULT_READ_TIMEOUT_MILLIS = 8000;

    private final String userAgent;
    private HttpURLConnection connection;

    DefaultHttpDataSource(String userAgent) {
        super(true);
        this.userAgent = userAgent;
    }

    @Override
    InputStream openStream(DataSpec dataSpec, long[] lengthOut) throws IOException {
        connection = (HttpURLConnection) new URL(dataSpec.uri.toString()).openConnection();
        connection.setConnectTimeout(DEFAULT_CONNECT_TIMEOUT_MILLIS);
        connection.setReadTimeout(DEFAULT_READ_TIMEOUT_MILLIS);
        if (userAgent != null) connection.setRequestProperty("User-Agent", userAgent);
        if (dataSpec.position != 0 || dataSpec.length != C.LENGTH_UNSET) {
            String end = dataSpec.length == C.LENGTH_UNSET ? "" : String.valueOf(dataSpec.position + dataSpec.length - 1);
            connection.setRequestProperty("Range", "bytes=" + dataSpec.position + "-" + end);
        }
        int code = connection.getResponseCode();
        // Any non-2xx code throws a plain IOException here, whereas ExoPlayer throws
        // InvalidResponseCodeException, which carries the code.
        if (code < 200 || code > 299) {
            connection.disconnect();
            throw new IOException("HTTP " + code + " for " + dataSpec.uri);
        }
        // If the server ignores Range and answers 200, nothing is skipped and reading starts at
        // byte 0, while ExoPlayer skips to the requested position.
        lengthOut[0] = connection.getContentLengthLong();
        return connection.getInputStream();
    }

    @Override
    public void close() throws IOException {
        try {
            super.close();
        } finally {
            if (connection != null) connection.disconnect();
            connection = null;
        }
    }

    public static final class Factory implements DataSource.Factory {
        private String userAgent;
        private TransferListener transferListener;

        public Factory setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        public Factory setTransferListener(TransferListener transferListener) {
            this.transferListener = transferListener;
            return this;
        }

        @Override
        public DefaultHttpDataSource createDataSource() {
            DefaultHttpDataSource source = new DefaultHttpDataSource(userAgent);
            if (transferListener != null) source.addTransferListener(transferListener);
            return source;
        }
    }
}
