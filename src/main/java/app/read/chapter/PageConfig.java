package app.read.chapter;

import android.graphics.Paint;
import android.text.TextPaint;

import app.read.model.PageMode;
import app.read.model.ReadBackground;
import app.read.model.TextSize;

/**
 * Page layout of the reader: sizes in px and paints, filled by PageView, read by the paginator
 * and the page views.
 */
public class PageConfig {
    public PageMode pageMode;
    public ReadBackground readBackground;
    public TextSize textSize;
    // pages put in front of the first chapter of a new book (book info and intro)
    public int initialPage;
    public int contentWidth, contentHeight, marginWidth, topHeight, bottomHeight;
    public int rowSpacing, rowSpacingAlt, textParaSpacing, titleParaSpacing;
    public int recommendViewHeight, chapterEndCommentHeight, authorWordHeight, authorWordHeightBig;
    public Paint tipPaint, bgPaint;
    public TextPaint contentPaint, titlePaint;
}
