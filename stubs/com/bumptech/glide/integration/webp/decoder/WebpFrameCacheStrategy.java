// Stand-in for Glide's WebP integration (not served here): how many decoded frames the decoder
// keeps. The stand-in decoder keeps none, so the strategy is only carried along.
package com.bumptech.glide.integration.webp.decoder;

public final class WebpFrameCacheStrategy {
    public static final WebpFrameCacheStrategy NONE = new WebpFrameCacheStrategy(0);
    public static final WebpFrameCacheStrategy AUTO = new WebpFrameCacheStrategy(1);
    public static final WebpFrameCacheStrategy ALL = new WebpFrameCacheStrategy(Integer.MAX_VALUE);

    private final int cacheSize;

    private WebpFrameCacheStrategy(int cacheSize) {
        this.cacheSize = cacheSize;
    }

    public int getCacheSize() {
        return cacheSize;
    }
}
