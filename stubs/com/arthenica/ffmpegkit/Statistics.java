// Stand-in for FFmpegKit (com.arthenica:ffmpeg-kit), whose native libraries are not available here:
// each command runs with the system ffmpeg (/usr/bin/ffmpeg) through ProcessBuilder, on real files.
// Progress of a running session: the media time reached, in milliseconds.
package com.arthenica.ffmpegkit;

public class Statistics {
    private final long sessionId;
    private final double time;

    public Statistics(long sessionId, double time) {
        this.sessionId = sessionId;
        this.time = time;
    }

    public long getSessionId() {
        return sessionId;
    }

    public double getTime() {
        return time;
    }
}
