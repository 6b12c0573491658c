// Stand-in for TakePhoto TImage: one picked or captured image file.
package org.devio.takephoto.model;

public class TImage {
    public enum FromType { CAMERA, OTHER }

    private String originalPath, compressPath;
    private boolean compressed;
    private final FromType fromType;

    private TImage(String path, FromType fromType) {
        this.originalPath = path;
        this.fromType = fromType;
    }

    public static TImage of(String path, FromType fromType) { return new TImage(path, fromType); }

    public String getOriginalPath() { return originalPath; }
    public void setOriginalPath(String path) { originalPath = path; }
    public String getCompressPath() { return compressPath; }
    public void setCompressPath(String path) { compressPath = path; }
    public boolean isCompressed() { return compressed; }
    public void setCompressed(boolean compressed) { this.compressed = compressed; }
    public FromType getFromType() { return fromType; }
}
