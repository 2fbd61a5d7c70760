/*
 * Maps a front or back lens choice to the facing constant of each camera API, and converts a
 * request-model CAMERA value into that choice.
 */
package com.mivolix.mitania.videoProcessing.camerarecorder;

import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;

import com.mivolix.mitania.models.requestModels.CAMERA;

public enum LensFacing {
    FRONT(0),
    BACK(1);

    private final int facing;

    LensFacing(int facing) {
        this.facing = facing;
    }

    /**
     * Returns the raw facing value, independent of the camera engine.
     * Prefer {@link #getFacing(Class)}.
     *
     * @return facing
     */
    @Deprecated
    public int getFacing() {
        return facing;
    }

    /**
     * Matches the exact class object, so any other class, including a subclass of either engine,
     * gets the raw value (0 for FRONT, 1 for BACK).
     */
    public int getFacing(Class<?> engine) {
        if (engine == Camera1Engine.class) {
            if (this == FRONT) return Camera.CameraInfo.CAMERA_FACING_FRONT;
            return Camera.CameraInfo.CAMERA_FACING_BACK;
        }
        if (engine == Camera2Engine.class) {
            if (this == FRONT) return CameraCharacteristics.LENS_FACING_FRONT;
            return CameraCharacteristics.LENS_FACING_BACK;
        }
        return facing;
    }

    /**
     * Any value other than FRONT or REAR, null included, yields null, so callers must check the
     * result.
     */
    public static LensFacing getFacing(CAMERA camera) {
        if (camera == CAMERA.FRONT) {
            return FRONT;
        } else {
            if(camera == CAMERA.REAR) {
                return BACK;
            }
            return null;
        }
    }
}
