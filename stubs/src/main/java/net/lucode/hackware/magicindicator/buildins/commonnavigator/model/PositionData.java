// Stand-in for MagicIndicator PositionData: where a title (and its text) sits in the navigator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft, mTop, mRight, mBottom, mContentLeft, mContentTop, mContentRight, mContentBottom;

    public int width() { return mRight - mLeft; }
    public int height() { return mBottom - mTop; }
    public int contentWidth() { return mContentRight - mContentLeft; }
    public int contentHeight() { return mContentBottom - mContentTop; }
    public int horizontalCenter() { return mLeft + width() / 2; }
    public int verticalCenter() { return mTop + height() / 2; }
}
