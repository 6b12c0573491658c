/*
 * Records, per chapter, which read reports were marked as sent, using three boolean flags under a
 * text key. The full constructor or the setters fill it, with no validation.
 */
package com.cylerix.android.novelcore.db.bean;

/** Which read reports (start, end, unlock) were already sent for a chapter (key bookId + chapterId). */
public class ReportReadChapterInfoBean {
    /**
     * Not derived from bookId and chapterId here; setBookId and setChapterId leave it untouched.
     */
    public String bookIdChapterId;
    public long bookId;
    public String chapterId;
    /**
     * All three flags start false with the no-argument constructor, so a new bean marks no report
     * as sent.
     */
    public boolean startReport;
    public boolean endReport;
    public boolean unlockReport;

    public ReportReadChapterInfoBean(String bookIdChapterId, long bookId, String chapterId, boolean startReport,
            boolean endReport, boolean unlockReport) {
        this.bookIdChapterId = bookIdChapterId;
        this.bookId = bookId;
        this.chapterId = chapterId;
        this.startReport = startReport;
        this.endReport = endReport;
        this.unlockReport = unlockReport;
    }

    public ReportReadChapterInfoBean() {
    }

    public String getBookIdChapterId() {
        return this.bookIdChapterId;
    }

    public void setBookIdChapterId(String bookIdChapterId) {
        this.bookIdChapterId = bookIdChapterId;
    }

    public long getBookId() {
        return this.bookId;
    }

    public void setBookId(long bookId) {
        this.bookId = bookId;
    }

    public String getChapterId() {
        return this.chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    /**
     * Boolean getters use the get prefix rather than is, matching the setters' names.
     */
    public boolean getStartReport() {
        return this.startReport;
    }

    public void setStartReport(boolean startReport) {
        this.startReport = startReport;
    }

    public boolean getEndReport() {
        return this.endReport;
    }

    public void setEndReport(boolean endReport) {
        this.endReport = endReport;
    }

    public boolean getUnlockReport() {
        return this.unlockReport;
    }

    public void setUnlockReport(boolean unlockReport) {
        this.unlockReport = unlockReport;
    }
}
