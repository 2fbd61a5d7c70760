// Stand-in for FFmpegKit (com.arthenica:ffmpeg-kit), whose native libraries are not available here:
// each command runs with the system ffmpeg (/usr/bin/ffmpeg) through ProcessBuilder, on real files.
// Keeps the sessions that are running, for getSessionsByState and cancel.
package com.arthenica.ffmpegkit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FFmpegKitConfig {
    private static final CopyOnWriteArrayList<FFmpegSession> SESSIONS = new CopyOnWriteArrayList<>();

    private FFmpegKitConfig() {}

    static void register(FFmpegSession session) {
        SESSIONS.add(session);
    }

    static void unregister(FFmpegSession session) {
        SESSIONS.remove(session);
    }

    static FFmpegSession find(long sessionId) {
        for (FFmpegSession s : SESSIONS) if (s.getSessionId() == sessionId) return s;
        return null;
    }

    public static List<FFmpegSession> getSessions() {
        return new ArrayList<>(SESSIONS);
    }

    public static List<FFmpegSession> getSessionsByState(SessionState state) {
        List<FFmpegSession> result = new ArrayList<>();
        for (FFmpegSession s : SESSIONS) if (s.getState() == state) result.add(s);
        return result;
    }

    /** The binary is the system ffmpeg, so there is no font or log configuration to apply. */
    public static void enableLogCallback(LogCallback callback) {}

    public static void enableStatisticsCallback(StatisticsCallback callback) {}
}
