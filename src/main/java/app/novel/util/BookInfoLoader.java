package app.novel.util;

import android.content.Context;

import com.cylerix.android.novel.account.view.LoginActivity;
import com.cylerix.android.novel.common.jump.JumpInfo;

import org.json.JSONObject;

import app.util.AppHelper;

/**
 * The native screens a web page can open (WebBridge.openNativeView): login, or an app page
 * routed like a push jump (page code, with the book id and chapter from the page's JSON).
 */
public enum BookInfoLoader {
    LOGIN(null), TOPUP("106"), BONUSCENTER("106"), BONUS("106"), COUPON("106"),
    LIBRARY("102"), DISCOVER("101"), BOOKDETAIL("1001"), READE("1002");

    public final String page;

    BookInfoLoader(String page) {
        this.page = page;
    }

    public void open(String input, Context context) {
        if (page == null) {
            LoginActivity.Companion.start(context, Boolean.TRUE);
            return;
        }
        JSONObject json;
        try {
            json = new JSONObject(input);
        } catch (Exception e) {
            json = new JSONObject();
        }
        JumpInfo info = new JumpInfo();
        info.setRedirectType("1");
        info.setRedirect_page(page);
        info.setParam_1(json.optString("bookId", null));
        info.setParam_2(json.optString("chapterId", null));
        AppHelper.handleJump(context, info);
    }
}
