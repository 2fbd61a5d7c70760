// Stand-in for Firebase ML Kit Vision (com.google.firebase:firebase-ml-vision), not served here:
// no face model is available, so detection completes with no faces.
// An image handed to a detector: a bitmap, encoded bytes or a camera frame, with its rotation in
// quarter turns.
package com.google.firebase.ml.vision.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Image;

public class FirebaseVisionImage {
    private final Bitmap bitmap;
    private final byte[] bytes;
    private final int width;
    private final int height;
    private final int rotation;

    private FirebaseVisionImage(Bitmap bitmap, byte[] bytes, int width, int height, int rotation) {
        this.bitmap = bitmap;
        this.bytes = bytes;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public static FirebaseVisionImage fromBitmap(Bitmap bitmap) {
        return new FirebaseVisionImage(bitmap, null, bitmap.getWidth(), bitmap.getHeight(), 0);
    }

    public static FirebaseVisionImage fromByteArray(byte[] bytes, int width, int height, int rotation) {
        return new FirebaseVisionImage(null, bytes, width, height, rotation);
    }

    /** A camera frame (JPEG or YUV_420_888); rotation is in quarter turns (0..3). */
    public static FirebaseVisionImage fromMediaImage(Image image, int rotation) {
        if (rotation < 0 || rotation > 3) throw new IllegalArgumentException("Invalid rotation: " + rotation);
        return new FirebaseVisionImage(null, null, image.getWidth(), image.getHeight(), rotation);
    }

    public Bitmap getBitmap() {
        if (bitmap != null) return bitmap;
        if (bytes != null) {
            Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (decoded != null) return decoded;
        }
        return Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }
}
