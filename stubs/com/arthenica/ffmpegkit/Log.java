// Stand-in for FFmpegKit (com.arthenica:ffmpeg-kit), whose native libraries are not available here:
// each command runs with the system ffmpeg (/usr/bin/ffmpeg) through ProcessBuilder, on real files.
package com.arthenica.ffmpegkit;

public class Log {
    private final long sessionId;
    private final String message;

    public Log(long sessionId, String message) {
        this.sessionId = sessionId;
        this.message = message;
    }

    public long getSessionId() {
        return sessionId;
    }

    public String getMessage() {
        return message;
    }
}
