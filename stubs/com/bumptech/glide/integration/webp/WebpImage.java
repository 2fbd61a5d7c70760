// Stand-in for Glide's WebP integration (com.bumptech.glide.integration.webp), which is not
// served here. It holds the file's bytes and reads the picture size with BitmapFactory; only the
// members the app calls are present.
package com.bumptech.glide.integration.webp;

import android.graphics.BitmapFactory;

public class WebpImage {
    private final byte[] data;
    private final int width;
    private final int height;

    private WebpImage(byte[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public static WebpImage create(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        return new WebpImage(data, Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    public byte[] getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** BitmapFactory decodes the first picture of a file, so every image counts as one frame. */
    public int getFrameCount() {
        return 1;
    }
}
