// Stand-in for gotev UploadInfo: progress of one upload.
package net.gotev.uploadservice;

public class UploadInfo {
    private final String uploadId;
    private final long startTime = System.currentTimeMillis(), totalBytes;
    private volatile long uploadedBytes;

    public UploadInfo(String uploadId, long totalBytes) {
        this.uploadId = uploadId;
        this.totalBytes = totalBytes;
    }

    void setUploadedBytes(long bytes) { uploadedBytes = bytes; }

    public String getUploadId() { return uploadId; }
    public long getStartTime() { return startTime; }
    public long getElapsedTime() { return System.currentTimeMillis() - startTime; }
    public long getUploadedBytes() { return uploadedBytes; }
    public long getTotalBytes() { return totalBytes; }
    public int getProgressPercent() { return totalBytes == 0 ? 0 : (int) (uploadedBytes * 100 / totalBytes); }
}
