/*
 * Error results for chapter reading, each pairing a numeric code with a user-facing message.
 * getEnum maps a code back to its constant and treats any unknown code as a network error. For
 * example, 404 gives ERROR_NOT_FOUND, while 500 gives ERROR_NETWORK.
 */
package com.cylerix.android.novel.read.entity;

import com.cylerix.android.novel.free.R;

import app.core.AppManager;

public enum ReadResultCode {

    /**
     * Messages are read from resources once, when the enum class first loads.
     * AppManager.instance.application must already be set by then, and later language changes are
     * not reflected.
     */
    ERROR_NETWORK(-1000, AppManager.instance.application.getResources().getString(R.string.toast_network_error)), //网络错误
    ERROR_INSUFFICIENT(-2000, AppManager.instance.application.getResources().getString(R.string.download_toast_insufficient)),
    ERROR_NOT_FOUND(404, AppManager.instance.application.getResources().getString(R.string.read_chapter_lost)); // 章节不存在

    public int code;
    public String msg;

    ReadResultCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static ReadResultCode getEnum(int code) {
        ReadResultCode[] values = values();
        for (ReadResultCode one : values) {
            if (one.code == code) {
                return one;
            }
        }
        return ERROR_NETWORK;
    }
}
