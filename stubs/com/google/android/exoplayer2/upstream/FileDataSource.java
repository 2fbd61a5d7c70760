// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which this registry does not serve.
package com.google.android.exoplayer2.upstream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileDataSource extends StreamDataSource {
    public FileDataSource() {
        super(false);
    }

    @Override
    InputStream openStream(DataSpec dataSpec, long[] lengthOut) throws IOException {
        File file = new File(dataSpec.uri.getPath());
        FileInputStream stream = new FileInputStream(file);
        // A short skip goes unchecked here, whereas ExoPlayer's FileDataSource throws when the
        // file ends before the requested position.
        long skipped = stream.skip(dataSpec.position);
        lengthOut[0] = file.length() - skipped;
        return stream;
    }

    public static final class Factory implements DataSource.Factory {
        private TransferListener listener;

        public Factory setListener(TransferListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public FileDataSource createDataSource() {
            FileDataSource source = new FileDataSource();
            if (listener != null) source.addTransferListener(listener);
            return source;
        }
    }
}
