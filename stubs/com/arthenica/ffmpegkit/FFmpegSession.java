// Stand-in for FFmpegKit (com.arthenica:ffmpeg-kit), whose native libraries are not available here:
// each command runs with the system ffmpeg (/usr/bin/ffmpeg) through ProcessBuilder, on real files.
// One ffmpeg run: its command, state, return code, output and timing.
package com.arthenica.ffmpegkit;

import java.util.concurrent.atomic.AtomicLong;

public class FFmpegSession {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    private final long sessionId = NEXT_ID.getAndIncrement();
    private final String command;
    private final FFmpegRunner runner = new FFmpegRunner();
    private volatile SessionState state = SessionState.CREATED;
    private volatile ReturnCode returnCode;
    private volatile long startTime;
    private volatile long endTime;

    FFmpegSession(String command) {
        this.command = command;
    }

    void run(LogCallback logCallback, StatisticsCallback statisticsCallback) {
        state = SessionState.RUNNING;
        FFmpegKitConfig.register(this);
        startTime = System.currentTimeMillis();
        try {
            int rc = runner.run(command, (line, timeMs) -> {
                if (logCallback != null) logCallback.apply(new Log(sessionId, line));
                if (statisticsCallback != null && timeMs >= 0) statisticsCallback.apply(new Statistics(sessionId, timeMs));
            });
            returnCode = new ReturnCode(rc);
            state = SessionState.COMPLETED;
        } catch (RuntimeException e) {
            returnCode = new ReturnCode(1);
            state = SessionState.FAILED;
        } finally {
            endTime = System.currentTimeMillis();
            FFmpegKitConfig.unregister(this);
        }
    }

    void cancel() {
        runner.cancel();
    }

    public long getSessionId() {
        return sessionId;
    }

    public String getCommand() {
        return command;
    }

    public SessionState getState() {
        return state;
    }

    public ReturnCode getReturnCode() {
        return returnCode;
    }

    public String getOutput() {
        return runner.getOutput();
    }

    public String getAllLogsAsString() {
        return runner.getOutput();
    }

    /** The output of a failed run. */
    public String getFailStackTrace() {
        return ReturnCode.isSuccess(returnCode) ? null : runner.getOutput();
    }

    /** Milliseconds the run took. */
    public long getDuration() {
        return endTime > 0 ? endTime - startTime : 0;
    }
}
