// Stand-in for mobile-ffmpeg (com.arthenica:mobile-ffmpeg), whose native libraries are not available
// here: each command runs with the system ffmpeg (/usr/bin/ffmpeg) through ProcessBuilder.
package com.arthenica.mobileffmpeg;

import com.arthenica.ffmpegkit.FFmpegRunner;

public class FFmpeg {
    private static volatile FFmpegRunner current;

    private FFmpeg() {}

    /** Runs the command and returns its return code: 0 success, 255 cancelled. */
    public static synchronized int execute(String command) {
        FFmpegRunner runner = new FFmpegRunner();
        current = runner;
        int rc = runner.run(command, null);
        current = null;
        Config.lastCommandOutput = runner.getOutput();
        Config.lastReturnCode = rc;
        return rc;
    }

    public static void cancel() {
        FFmpegRunner runner = current;
        if (runner != null) runner.cancel();
    }
}
