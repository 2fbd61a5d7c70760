/*
 * Collects recording settings for a CameraRecorder through chained setters and passes them all to
 * its constructor in build(). Defaults are the front lens, a 540x960 output file, a 960x540 camera
 * size and a bitrate of 4,000,000.
 */
package com.mivolix.mitania.videoProcessing.camerarecorder;

import android.opengl.GLSurfaceView;

public class CameraRecorderBuilder {

    private final int RECORDING_WIDTH = 540;
    private final int RECORDING_HEIGHT = 960;

    private final GLSurfaceView glSurfaceView;
    private LensFacing lensFacing = LensFacing.FRONT;

    private int fileWidth = RECORDING_WIDTH;
    private int fileHeight = RECORDING_HEIGHT;
    private int cameraWidth = RECORDING_HEIGHT;
    private int cameraHeight = RECORDING_WIDTH;
    private int videoBitrate = 4000000;
    private CameraRecordListener cameraRecordListener;


    public CameraRecorderBuilder(GLSurfaceView glSurfaceView) {
        this.glSurfaceView = glSurfaceView;
    }

    /**
     * Only the surface view is checked; a null listener or lens facing is passed to the recorder
     * as is.
     */
    public CameraRecorder build() {
        if (glSurfaceView == null) {
            throw new IllegalArgumentException("glSurfaceView and windowManager, multiVideoEffects is NonNull !!");
        }
        return new CameraRecorder(cameraRecordListener, glSurfaceView, fileWidth, fileHeight, cameraWidth,
                cameraHeight, lensFacing, videoBitrate);
    }

    public CameraRecorderBuilder cameraRecordListener(CameraRecordListener cameraRecordListener) {
        this.cameraRecordListener = cameraRecordListener;
        return this;
    }

    public CameraRecorderBuilder lensFacing(LensFacing lensFacing) {
        this.lensFacing = lensFacing;
        return this;
    }

    /**
     * The camera size is the file size with width and height swapped, so recordingSize(720, 1280)
     * gives a 720x1280 file and a 1280x720 camera size; this must be called before build(), which
     * reads the fields once.
     */
    public CameraRecorderBuilder recordingSize(int width, int height) {
        fileWidth = width;
        fileHeight = height;
        cameraWidth = height;
        cameraHeight = width;
        return this;
    }

    public CameraRecorderBuilder videoBitrate(int bitrate) {
        videoBitrate = bitrate;
        return this;
    }

}
