/*
 * Plain share payload of text, title, URL and type, read field by field by the ShareDispatcher
 * constructor.
 */
package app.novel.mobile.feature.setting;

public class ShareData {
    public String text;
    public String title;
    public String url;
    public int type;
}
