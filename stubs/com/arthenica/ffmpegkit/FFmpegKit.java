// Stand-in for FFmpegKit (com.arthenica:ffmpeg-kit), whose native libraries are not available here:
// each command runs with the system ffmpeg (/usr/bin/ffmpeg) through ProcessBuilder, on real files.
package com.arthenica.ffmpegkit;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FFmpegKit {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ffmpeg-kit");
        t.setDaemon(true);
        return t;
    });

    private FFmpegKit() {}

    /** Runs the command and returns when it ends. */
    public static FFmpegSession execute(String command) {
        FFmpegSession session = new FFmpegSession(command);
        session.run(null, null);
        return session;
    }

    /** Runs the command on a background thread; the callbacks are called from that thread. */
    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback completeCallback,
                                             LogCallback logCallback, StatisticsCallback statisticsCallback) {
        FFmpegSession session = new FFmpegSession(command);
        EXECUTOR.execute(() -> {
            session.run(logCallback, statisticsCallback);
            if (completeCallback != null) completeCallback.apply(session);
        });
        return session;
    }

    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback completeCallback) {
        return executeAsync(command, completeCallback, null, null);
    }

    public static void cancel() {
        for (FFmpegSession s : FFmpegKitConfig.getSessions()) s.cancel();
    }

    public static void cancel(long sessionId) {
        FFmpegSession s = FFmpegKitConfig.find(sessionId);
        if (s != null) s.cancel();
    }
}
