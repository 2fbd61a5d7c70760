// Stand-in for Glide's WebP integration (not served here): a frame decoder over a WebpImage.
// Frames are decoded with BitmapFactory, which yields the file's first picture, so an animated
// WebP shows its first frame on every advance. Only the members the app calls are present.
package com.bumptech.glide.integration.webp.decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.integration.webp.WebpImage;
import java.nio.ByteBuffer;

public class WebpDecoder {
    private final GifDecoder.BitmapProvider bitmapProvider;
    private WebpImage image;
    private final ByteBuffer rawData;
    private final int sampleSize;
    private final WebpFrameCacheStrategy cacheStrategy;
    private int currentFrame = -1;

    public WebpDecoder(GifDecoder.BitmapProvider provider, WebpImage image, ByteBuffer rawData,
                       int sampleSize, WebpFrameCacheStrategy cacheStrategy) {
        this.bitmapProvider = provider;
        this.image = image;
        this.rawData = rawData;
        this.sampleSize = Math.max(1, sampleSize);
        this.cacheStrategy = cacheStrategy;
    }

    public int getFrameCount() {
        return image == null ? 0 : image.getFrameCount();
    }

    public int getCurrentFrameIndex() {
        return currentFrame;
    }

    public void advance() {
        int count = getFrameCount();
        currentFrame = count == 0 ? -1 : (currentFrame + 1) % count;
    }

    /** A new bitmap for the current frame (the caller recycles it), or null once cleared. */
    public Bitmap getNextFrame() {
        if (image == null) return null;
        byte[] data = image.getData();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    public void clear() {
        image = null;
        currentFrame = -1;
    }
}
