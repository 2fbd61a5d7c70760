package com.lannonia;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * Creates a codec for a format and delivers its asynchronous callbacks on the given looper's
 * thread. The caller configures and starts the codec itself.
 */
public class MediaCodecHandler {
    private final Handler handler;
    private MediaCodec codec;

    public MediaCodecHandler(Looper looper) {
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /**
     * Creates an encoder or a decoder for the format's MIME type and sets the callback on this
     * handler's thread.
     */
    public void configure(boolean encoder, MediaFormat format, MediaCodec.Callback callback) {
        String mime = format.getString(MediaFormat.KEY_MIME);
        try {
            codec = encoder ? MediaCodec.createEncoderByType(mime) : MediaCodec.createDecoderByType(mime);
        } catch (IOException e) {
            throw new RuntimeException("Could not create codec for " + mime, e);
        }
        codec.setCallback(callback, handler);
    }

    public MediaCodec getCodec() {
        return codec;
    }
}
