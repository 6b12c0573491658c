// Stand-in for TakePhoto CompressConfig: limits for the compressed copy of a picked image.
package org.devio.takephoto.compress;

public class CompressConfig {
    private int maxPixel = 1200, maxSize = 100 * 1024;
    private boolean enablePixelCompress = true, enableQualityCompress = true, enableReserveRaw = true;

    public static CompressConfig ofDefaultConfig() { return new CompressConfig(); }

    public int getMaxPixel() { return maxPixel; }
    public void setMaxPixel(int maxPixel) { this.maxPixel = maxPixel; }
    public int getMaxSize() { return maxSize; }
    public void setMaxSize(int maxSize) { this.maxSize = maxSize; }
    public boolean isEnablePixelCompress() { return enablePixelCompress; }
    public void enablePixelCompress(boolean b) { enablePixelCompress = b; }
    public boolean isEnableQualityCompress() { return enableQualityCompress; }
    public void enableQualityCompress(boolean b) { enableQualityCompress = b; }
    public boolean isEnableReserveRaw() { return enableReserveRaw; }
    public void enableReserveRaw(boolean b) { enableReserveRaw = b; }

    public static class Builder {
        private final CompressConfig config = new CompressConfig();

        public Builder setMaxPixel(int maxPixel) { config.setMaxPixel(maxPixel); return this; }
        public Builder setMaxSize(int maxSize) { config.setMaxSize(maxSize); return this; }
        public Builder enablePixelCompress(boolean b) { config.enablePixelCompress(b); return this; }
        public Builder enableQualityCompress(boolean b) { config.enableQualityCompress(b); return this; }
        public Builder enableReserveRaw(boolean b) { config.enableReserveRaw(b); return this; }
        public CompressConfig create() { return config; }
    }
}
