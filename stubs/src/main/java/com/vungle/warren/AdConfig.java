// Stand-in for Vungle AdConfig: play options of an ad.
package com.vungle.warren;

public class AdConfig {
    public static final int PORTRAIT = 0, LANDSCAPE = 1, AUTO_ROTATE = 2, MATCH_VIDEO = 3;
    private boolean muted;
    private int ordinal, adOrientation = AUTO_ROTATE;

    public void setMuted(boolean muted) { this.muted = muted; }
    public boolean isMuted() { return muted; }
    public void setOrdinal(int ordinal) { this.ordinal = ordinal; }
    public int getOrdinal() { return ordinal; }
    public void setAdOrientation(int adOrientation) { this.adOrientation = adOrientation; }
    public int getAdOrientation() { return adOrientation; }
}
