package app.read.chapter;

import app.read.model.ChapterData;

import java.util.List;

// ChapterContentCallback接口：用于处理章节内容加载过程中的回调
public interface ChapterContentCallback {
    /**
     * 章节内容加载成功时的回调方法
     * @param chapters 加载成功的章节数据列表
     */
    void onSuccess(List<ChapterData> chapters);

    /**
     * 章节内容加载失败时的回调方法
     * @param code 错误码，标识错误类型
     * @param message 错误信息，描述错误详情
     */
    void onError(int code, String message);
}
