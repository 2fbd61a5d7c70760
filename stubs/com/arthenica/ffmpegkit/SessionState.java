// Stand-in for FFmpegKit (com.arthenica:ffmpeg-kit), whose native libraries are not available here:
// each command runs with the system ffmpeg (/usr/bin/ffmpeg) through ProcessBuilder, on real files.
package com.arthenica.ffmpegkit;

public enum SessionState {
    CREATED,
    RUNNING,
    FAILED,
    COMPLETED
}
