// Stand-in for Firebase ML Kit Vision (com.google.firebase:firebase-ml-vision), not served here:
// no face model is available, so detection completes with no faces.
package com.google.firebase.ml.common;

public class FirebaseMLException extends Exception {
    public static final int INVALID_ARGUMENT = 3;
    public static final int UNAVAILABLE = 14;

    private final int code;

    public FirebaseMLException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
