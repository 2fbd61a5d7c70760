// Stand-in for mobile-ffmpeg (com.arthenica:mobile-ffmpeg), whose native libraries are not available
// here: each command runs with the system ffmpeg (/usr/bin/ffmpeg) through ProcessBuilder.
package com.arthenica.mobileffmpeg;

public class Config {
    public static final int RETURN_CODE_SUCCESS = 0;
    public static final int RETURN_CODE_CANCEL = 255;

    static volatile String lastCommandOutput = "";
    static volatile int lastReturnCode;

    private Config() {}

    public static String getLastCommandOutput() {
        return lastCommandOutput;
    }

    public static int getLastReturnCode() {
        return lastReturnCode;
    }
}
