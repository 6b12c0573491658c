package app.read.chapter;

/**
 * 章节内容下载回调接口
 */
public interface ChapterDownloadCallback {
    /**
     * 下载成功回调
     */
    void onSuccess();

    /**
     * 下载失败回调
     * @param errorCode 错误码
     * @param errorMsg 错误信息
     */
    void onError(int errorCode, String errorMsg);
}
