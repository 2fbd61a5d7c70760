package com.mivolix.mitania.videoProcessing.camerarecorder.capture;

import com.media.playback.AudioConfig;

/**
 * Capture settings shared by recording and audio processing.
 */
public final class CaptureConstants {
    private CaptureConstants() {}

    /** The sample rate recorded and resampled to: 48000 where the device records it, else 44100. */
    public static final int supportedSampleRate = AudioConfig.getSampleRate();

    public static int getSupportedSampleRate() {
        return supportedSampleRate;
    }
}
