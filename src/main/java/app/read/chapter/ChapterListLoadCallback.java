package app.read.chapter;

import app.read.model.ChapterData;

import java.util.List;

/**
 * 响应章节列表加载结果的回调接口。
 * 实现此接口的类可以响应成功获取章节列表和加载过程中的错误。
 */
public interface ChapterListLoadCallback {
    /**
     * 当成功获取章节列表时调用此方法。
     *
     * @param chapters 章节数据列表。
     */
    void onSuccess2(List<ChapterData> chapters);

    /**
     * 当加载章节列表过程中发生错误时调用此方法。
     *
     * @param code 错误代码，表示错误的类型或状态。
     * @param message 错误消息，提供关于错误的详细描述。
     */
    void onError2(int code, String message);
}
